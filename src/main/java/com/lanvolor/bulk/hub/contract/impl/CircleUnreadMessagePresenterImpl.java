package com.lanvolor.bulk.hub.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.hub.api.HubApiHelper;
import com.lanvolor.bulk.hub.contract.CircleUnreadMessageContract;
import com.lanvolor.bulk.hub.entity.CircleMessageListEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子未读消息 presenter: loads the unread messages of the user's posts and marks them read.
 */
public class CircleUnreadMessagePresenterImpl extends BasePresenter<CircleUnreadMessageContract.CircleUnreadMessageView> implements CircleUnreadMessageContract.CircleUnreadMessagePresenter {

    @Override
    public void getMeassageCount(final Context context, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("firstGradeBiz", "0100");       //消息类型: 0100 圈子
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HubApiHelper.getInstance().getMessageCountList(context, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CircleMessageListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CircleMessageListEntity entity) {
                        if (mView == null) {
                            return;
                        }
                        if (entity.isSuccess()) {
                            mView.returnData(entity.getData() == null
                                    ? new ArrayList<CircleMessageListEntity.DataBean>() : entity.getData());
                        } else {
                            mView.returnDataError(entity.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.returnDataError(Commutils.netWorkingError(e, context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getReadMessage(final Context context, String firstGradeBiz) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("firstGradeBiz", firstGradeBiz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HubApiHelper.getInstance().getReadMessageList(context, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommEntity commEntity) {
                        if (mView != null && commEntity.isSuccess()) {
                            mView.returnRead();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

package com.lanvolor.bulk.hub.contract.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lanvolor.bulk.hub.api.HubApiHelper;
import com.lanvolor.bulk.hub.api.HubApiUrl;
import com.lanvolor.bulk.hub.contract.CircleDetailContract;
import com.lanvolor.bulk.hub.entity.CircleDetailHeaderEntity;
import com.lanvolor.bulk.hub.entity.CircleDetailListEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子详情 presenter: header, paged post list, join and quit.
 */
public class CircleDetailPresenterImpl extends BasePresenter<CircleDetailContract.CircleDetailView> implements CircleDetailContract.CircleDetailPresenter {

    /** The page size, also the threshold of hasMore. */
    private static final int PAGE_SIZE = 10;

    @Override
    public void getHeaderData(final Context context, String circleId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", circleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HubApiHelper.getInstance().getCircleDetailHeader(Commutils.getApiHost() + HubApiUrl.HUB_CIRCLE_DETAIL_HEADER, Commutils.getToken(context), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CircleDetailHeaderEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CircleDetailHeaderEntity entity) {
                        if (mView == null) {
                            return;
                        }
                        if (entity.success && entity.data != null) {
                            mView.returnHeaderData(entity);
                        } else if (!TextUtils.isEmpty(entity.message)) {
                            mView.toastShow(entity.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getListData(final Context context, String circleId, int pageNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", circleId);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HubApiHelper.getInstance().getCircleDetailList(Commutils.getApiHost() + HubApiUrl.HUB_CIRCLE_DETAIL_LIST, Commutils.getToken(context), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CircleDetailListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CircleDetailListEntity entity) {
                        if (mView == null) {
                            return;
                        }
                        if (entity.success) {
                            List<CircleDetailListEntity.CircleDetailItem> list = entity.data == null
                                    ? new ArrayList<CircleDetailListEntity.CircleDetailItem>() : entity.data;
                            mView.returnListData(list, list.size() >= PAGE_SIZE);
                        } else {
                            mView.returnListData(new ArrayList<CircleDetailListEntity.CircleDetailItem>(), false);
                            if (!TextUtils.isEmpty(entity.message)) {
                                mView.toastShow(entity.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void jsonCircle(final Context context, String circleId, String extend) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", circleId);
            if (!TextUtils.isEmpty(extend)) {
                jsonObject.put("extend1", extend);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HubApiHelper.getInstance().jsonCircle(Commutils.getApiHost() + HubApiUrl.HUB_CIRCLE_DETAIL_JOIN, Commutils.getToken(context), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinOrQuitObserver(context, 1));
    }

    @Override
    public void quitCircle(final Context context, String circleId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("circleId", circleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HubApiHelper.getInstance().quitCircle(Commutils.getApiHost() + HubApiUrl.HUB_CIRCLE_DETAIL_QUIT, Commutils.getToken(context), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinOrQuitObserver(context, 2));
    }

    /**
     * Hands the join (flag 1) or quit (flag 2) reply to the view, which checks its success.
     */
    private class JoinOrQuitObserver implements Observer<CommEntity> {
        private final Context context;
        private final int flag;

        JoinOrQuitObserver(Context context, int flag) {
            this.context = context;
            this.flag = flag;
        }

        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(CommEntity commEntity) {
            if (mView == null) {
                return;
            }
            mView.returnJoinOrQuit(commEntity, flag);
            if (!commEntity.isSuccess() && !TextUtils.isEmpty(commEntity.getMessage())) {
                mView.toastShow(commEntity.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.toastShow(Commutils.netWorkingError(e, context));
            }
        }

        @Override
        public void onComplete() {

        }
    }
}

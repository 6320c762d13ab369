/*
 * Presenter for the business news list. getListData posts a page number and page size through
 * LoreApiHelper.loginBusinessNoList and returns the whole InfoBusinessEntity to the view. The
 * request runs on the IO scheduler with callbacks on the main thread, and a failure becomes a
 * toast built by Commutils.netWorkingError. The view must be attached with attachView before any
 * result can reach it.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.InfoBusinessNoContract;
import com.lanvolor.bulk.lore.entity.InfoBusinessEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商讯列表
 */

public class InfoBusinessNoPresenterImp extends BasePresenter<InfoBusinessNoContract.InfoBusinessNoView> implements
        InfoBusinessNoContract.InfoBusinessNoPresenter<InfoBusinessNoContract.InfoBusinessNoView> {
    @Override
    public void attachView(@NonNull InfoBusinessNoContract.InfoBusinessNoView view) {
        // Stores the view in the inherited mView field read by the callbacks. Nothing else is set
        // up here.
        mView = view;
    }


    /**
     * 商讯列表接口
     */
    @Override
    public void getListData(final Context context, int pageNum,int pageSize) {
        // The body carries only paging, with no filter keys. For example, page 2 with size 10
        // gives {"pageSize":10,"pageNum":2}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<InfoBusinessEntity> loginBusinessNoList = LoreApiHelper.getInstance().loginBusinessNoList(context,jsonObject);
        loginBusinessNoList.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<InfoBusinessEntity>() {
            // The disposable is passed to addDisposable here. The null checks on mView also
            // protect the callbacks after the view is cleared.
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(InfoBusinessEntity infoBusinessEntity) {
                //请求数据的返回数据
                if (mView != null){
                    // No success flag is checked here, so every entity that arrives is passed to
                    // the view whole.
                    mView.returnListView(infoBusinessEntity);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed page is only reported as a toast; returnListView is not called for it.
                if (mView != null){
                    mView.toastShow(Commutils.netWorkingError(e,context));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

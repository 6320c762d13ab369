/*
 * Fetches one page of recommended list entries and hands each response to the attached view.
 * getData builds a JSON request body from paging, channel, info and category arguments. It asks
 * the API helper for an observable, runs the call on the IO scheduler and delivers the result on
 * the Android main thread. The view stored by attachView is the one that receives each result.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.RecommendMoreContract;
import com.lanvolor.bulk.lore.entity.NormalListEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendMorePresenterImpl extends BasePresenter<RecommendMoreContract.RecommendMoreView> implements RecommendMoreContract.RecommendMoreListPresenter<RecommendMoreContract.RecommendMoreView> {
    @Override
    public void attachView(@NonNull RecommendMoreContract.RecommendMoreView view) {
        // Stores the view straight into the inherited field that onNext later reads.
        mView = view;
    }

    @Override
    public void getData(Context context, int pageNum, int pageSize, String categoryLevel1Name, String categoryLevel2Name, String categoryLevel3Name, String channelCode, String infoId) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNum);
            object.put("pageSize", pageSize);
            object.put("channelCode", channelCode);
            object.put("infoId", infoId);
            // Each category name is sent under its level key; with Android's JSONObject, putting a
            // null value removes the key, so a null name leaves that level out of the body.
            object.put("categoryLevel1Id", categoryLevel1Name);
            object.put("categoryLevel2Id", categoryLevel2Name);
            object.put("categoryLevel3Id", categoryLevel3Name);
        } catch (JSONException e) {
            // The keys are fixed literals and the paging values are ints, so put has nothing here
            // that makes it throw; the request is built either way.
            e.printStackTrace();
        }
        Observable<NormalListEntity> observable=LoreApiHelper.getInstance().getRecommendList(context, object);

        // The request runs on the IO scheduler and the callbacks run on the main thread, so onNext
        // can update the view directly.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NormalListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NormalListEntity dataBean) {
                // The whole entity is passed on unchanged; no paging or emptiness check is made
                // here.
                mView.ReturnData(dataBean);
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

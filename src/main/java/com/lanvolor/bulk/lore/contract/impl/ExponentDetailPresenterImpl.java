/*
 * Presenter for an index detail screen: it adds or removes the index from the user's followed
 * list, checks whether the index is followed, and loads its top data block, all through
 * LoreApiHelper. Each call builds a JSON body, runs the request on the IO scheduler, delivers the
 * result on the main thread and registers the subscription with addDisposable. A successful follow
 * or unfollow response also posts a RefreshOptionalEvent on the default EventBus so that screens
 * showing followed data can reload. Network errors become toasts, except in checkSelect, which
 * reports failure to the view as a null entity.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.ExponentDetailContract;
import com.lanvolor.bulk.lore.entity.ExponentEntity;
import com.lanvolor.bulk.lore.entity.TopDataInfoEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.widget.EventBusEvent.RefreshOptionalEvent;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指数详情
 */
public class ExponentDetailPresenterImpl extends BasePresenter<ExponentDetailContract.ExponentDetailView> implements
        ExponentDetailContract.ExponentDetailPresenter<ExponentDetailContract.ExponentDetailView> {
    @Override
    public void getData(int pageNum, int pageSize) {

    }

    @Override
    public void addSelect(final Context context, String spotpriceName, String productArea, String spotpriceTempletId) {
        // The follow body wraps one relation in a list. For example, name "X" and templet id "7"
        // give {"cmsAbssmeiRelationList":[{"smeiClassName":"X","abssmeiTempletId":"7"}]}.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("smeiClassName", spotpriceName);
            jsonObject.put("abssmeiTempletId", spotpriceTempletId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is added to the array even if a put above failed, so the list always holds
        // exactly one entry.
        jsonArray.put(jsonObject);
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("cmsAbssmeiRelationList", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both followExponent and deleteExponent answer with a plain CommEntity, which goes to the
        // same view callback.
        Observable<CommEntity> followExponent = LoreApiHelper.getInstance().followExponent(context,jsonObject2);
        followExponent.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(CommEntity commEntity) {
                // The RefreshOptionalEvent below is posted outside this null check, so
                // followed-data listeners reload even after the view has been cleared.
                if (mView != null){
                    // returnSelectState serves both follow and unfollow, so the view has to track
                    // which action it started.
                    mView.returnSelectState(commEntity);
                }
                //收藏指数后发送刷新自选数据Event
                EventBus.getDefault().post(new RefreshOptionalEvent());
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null){
                    mView.toastShow(Commutils.netWorkingError(e,context));
                }
            }

            @Override
            public void onComplete() {

            }
        });


    }

    @Override
    public void checkSelect(final Context context, String name) {
        // Follow state is checked with a fixed first page of ten entries and type "1".
        // smeiClassName is added only for a non-empty name, so a null or empty name sends the
        // query without a name filter.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", 10);
            jsonObject.put("pageNum", 1);
            jsonObject.put("type","1");
            if (!TextUtils.isEmpty(name)){
                jsonObject.put("smeiClassName",name);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Observable<ExponentEntity> selectState = LoreApiHelper.getInstance().isfollowExponent(context,jsonObject);
        selectState.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ExponentEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ExponentEntity exponentEntity) {
                if (mView !=null){
                    mView.isSelected(exponentEntity);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure is reported as isSelected(null) instead of a toast, so the view's
                // isSelected must accept null.
                mView.isSelected(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void removeSelect(final Context context, String abssmeiRelationId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unfollowing identifies the entry by its relation id alone. No index name or templet
            // id is sent.
            jsonObject.put("abssmeiRelationId",abssmeiRelationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<CommEntity> removeSelect = LoreApiHelper.getInstance().deleteExponent(context,jsonObject);
        removeSelect.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(CommEntity commEntity) {
                // The RefreshOptionalEvent is again posted regardless of whether a view is
                // attached.
                if (mView !=null){
                    mView.returnSelectState(commEntity);
                }
                //取消收藏指数后发送刷新自选数据Event
                EventBus.getDefault().post(new RefreshOptionalEvent());
            }

            @Override
            public void onError(Throwable e) {
                if (mView !=null){
                    mView.toastShow(Commutils.netWorkingError(e,context));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getTopDataInfo(final Context context, String templetId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // dataType is fixed to "ZS" here, and only templetId varies between indexes.
            jsonObject.put("dataType","ZS");
            jsonObject.put("templetId",templetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This uses the same getBasePriceTopInfo call as other top-data requests, and only the
        // body tells them apart.
        Observable<TopDataInfoEntity> infoEntityObservable = LoreApiHelper.getInstance().getBasePriceTopInfo(context,jsonObject);
        infoEntityObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TopDataInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(TopDataInfoEntity topDataInfoEntity) {
                if (mView != null){
                    mView.returnTopDataInfo(topDataInfoEntity);
                }
            }

            @Override
            public void onError(Throwable e) {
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

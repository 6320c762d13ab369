/*
 * Sends the network requests behind the base-price detail screen and passes each reply to the
 * attached view. The requests add a price to the watch list, remove it, check whether it is
 * already watched, load the header and footer data, and load a code dictionary. Each method builds
 * a JSON body, gets an Observable from LoreApiHelper, runs the request on the RxJava io scheduler
 * and delivers the callbacks on the Android main thread. Each subscription is handed to
 * addDisposable, and each callback checks mView for null because the view may already be detached
 * when the reply arrives. The add and remove calls also post a RefreshOptionalEvent on the default
 * EventBus so that any subscriber learns the watch list changed.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.BasePriceDetailContract;
import com.lanvolor.bulk.lore.entity.BasePriceEntity;
import com.lanvolor.bulk.lore.entity.SearchNameEntity;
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
 * desc：基价详情页的P
 **/
public class BasePriceDetailPresenterImpl extends BasePresenter<BasePriceDetailContract.BasePriceDetailView> implements BasePriceDetailContract.BasePriceDetailPresenter<BasePriceDetailContract.BasePriceDetailView> {

    /**
     * 新增基价自选
     */
    @Override
    public void addSelect(Context context, String spotpriceName, String productArea, String spotpriceTempletId) {
        // The body holds a list with a single element, for example
        // {"cmsSpotpriceRelationList":[{"spotpriceName":"A","productArea":"B","spotpriceTempletId":"7"}]},
        // and the keys used here are the field names the request carries.
        JSONArray cmsSpotpriceRelationList = new JSONArray();
        JSONObject cmsSpotpriceObj = new JSONObject();
        // A JSONException is only printed, so the request still goes out with whatever fields were
        // stored before the failure.
        try {
            cmsSpotpriceObj.put("spotpriceName", spotpriceName);
            cmsSpotpriceObj.put("productArea", productArea);
            cmsSpotpriceObj.put("spotpriceTempletId", spotpriceTempletId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cmsSpotpriceRelationList.put(cmsSpotpriceObj);


        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("cmsSpotpriceRelationList", cmsSpotpriceRelationList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Nothing is sent until subscribe below: subscribeOn puts the work on the io scheduler,
        // and observeOn moves every callback to the main thread so that it can touch the view.
        Observable<CommEntity> observable = LoreApiHelper.getInstance().followBasePrice(context, jsonParam);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // addDisposable receives the subscription as soon as it starts, before any
                        // reply.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommEntity data) {
                        // The reply goes to returnSelectState whatever its contents, and the view
                        // decides how to read it. The RefreshOptionalEvent below is posted even
                        // when no view is attached and whatever the reply says.
                        if (mView != null) {
                            mView.returnSelectState(data);
                        }
                        //通知更新
                        EventBus.getDefault().post(new RefreshOptionalEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // A failure becomes a message through Commutils.netWorkingError and is
                            // shown as a toast, and returnSelectState is not called.
                            mView.toastShow(Commutils.netWorkingError(e, context));

                        }
                    }

                    @Override
                    public void onComplete() {

                    }


                });

    }

    /**
     * 查询该信息是否为自选
     */

    @Override
    public void isSelect(Context context, String title, String content) {

        // This asks for the first page of ten entries filtered by name and area: title becomes
        // spotpriceName and content becomes productArea. type is sent as the string "1", not as a
        // number.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("pageSize", 10);
            jsonParam.put("pageNum", 1);
            jsonParam.put("productArea", content);
            jsonParam.put("spotpriceName", title);
            jsonParam.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Observable<BasePriceEntity> observable = LoreApiHelper.getInstance().isfollowBasePrice(context, jsonParam);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BasePriceEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BasePriceEntity data) {

                        if (mView != null) {
                            // The view receives the raw page and decides from it whether the item
                            // is watched.
                            mView.isSelect(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // On failure the view first gets isSelect(null) and then the toast, so
                            // implementations of isSelect receive null on this path and must not
                            // dereference it blindly.
                            mView.isSelect(null);
                            mView.toastShow(Commutils.netWorkingError(e, context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }


                });

    }


    /**
     * 移除基价自选
     */

    @Override
    public void removeSelect(Context context, String cmsSpotPriceRelationId) {
        // Removal is keyed only by the relation id, not by the name and area that addSelect sends.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("spotpriceRelationId", cmsSpotPriceRelationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Observable<CommEntity> observable = LoreApiHelper.getInstance().deleteBasePrice(context, jsonParam);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommEntity data) {
                        if (mView != null) {
                            // Handled the same way as addSelect: returnSelectState on success,
                            // then RefreshOptionalEvent is posted whether or not a view is
                            // attached.
                            mView.returnSelectState(data);
                        }
                        //通知更新
                        EventBus.getDefault().post(new RefreshOptionalEvent());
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

    /**
     * 获取详情头部和底部的基本数据
     */
    @Override
    public void getTopDataInfo(Context context, String id) {
        // The id is sent as templetId next to a fixed dataType string, and both the header and the
        // footer data come from this one response.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("dataType", "JJ");
            jsonParam.put("templetId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<TopDataInfoEntity> observable = LoreApiHelper.getInstance().getBasePriceTopInfo(context, jsonParam);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TopDataInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(TopDataInfoEntity data) {

                        if (mView != null) {
                            // This runs only on success; on error the view gets a toast and no
                            // returnTopDataInfo call.
                            mView.returnTopDataInfo(data);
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

    /**
     * 获取业务字典
     */

    @Override
    public void queryCodeSetList(Context context, String setCode) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("setCode", "TRADE_INFORMATION");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<SearchNameEntity> observable = LoreApiHelper.getInstance().queryCodeSetList(context, jsonParam);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchNameEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(SearchNameEntity data) {

                        if (mView != null) {
                            // The reply goes to returnSearchName. On failure this method calls
                            // returnSearchNameFalse and shows no toast, unlike the other methods
                            // in this class.
                            mView.returnSearchName(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.returnSearchNameFalse();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }


                });

    }
}

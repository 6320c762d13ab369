/*
 * Loads a paged, filterable list of base prices for the user to pick from, and submits the picked
 * entries as a follow request. getNetData sends paging, a fixed type and optional area, kind and
 * keyword filters together with the stored token. commitSelect gathers every item flagged isSelect
 * into a relation list and posts it through the API helper. Both calls subscribe on the IO
 * scheduler, deliver on the main thread and register their disposable with addDisposable so the
 * base presenter can track them. A successful commit also posts a RefreshOptionalEvent on the
 * default EventBus.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.SelectBasePriceContract;
import com.lanvolor.bulk.lore.entity.BasePriceEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.widget.EventBusEvent.RefreshOptionalEvent;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectBasePricePresenterImpl extends BasePresenter<SelectBasePriceContract.SelectBasePriceView>
        implements SelectBasePriceContract.SelectBasePricePresenter<SelectBasePriceContract.SelectBasePriceView> {
    @Override
    public void getNetData(final Context context, int pageNum, int pageSize, String city, String kind, String keyword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
            // type is always sent as 2, whatever the caller passes.
            jsonObject.put("type", 2);
            // Empty or null filters are left out of the body rather than sent as empty strings;
            // for example, a blank city adds no productArea key.
            if (!TextUtils.isEmpty(city)) {
                jsonObject.put("productArea", city);
            }
            if (!TextUtils.isEmpty(kind)) {
                jsonObject.put("resourceTypeBigName", kind);
            }
            if (!TextUtils.isEmpty(keyword)) {
                jsonObject.put("spotpriceName", keyword);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The token is read from the context when the request is built, not cached in the
        // presenter.
        Observable<BasePriceEntity> observable = LoreApiHelper.getInstance().getSelectBasePriceData(jsonObject, Commutils.getToken(context));

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BasePriceEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the disposable lets the base presenter keep hold of this
                // subscription.
                addDisposable(d);
            }

            @Override
            public void onNext(BasePriceEntity dataBeen) {
                if (null != mView) {
                    // The flag tells the view whether another page may follow. A page of exactly
                    // 10 items gives true, and 7 items gives false. The check uses the literal 10
                    // rather than pageSize, so 20 items with a pageSize of 20 also gives false.
                    mView.returnData(dataBeen.getData(), dataBeen.getData().size() == 10);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null != mView) {
                    // Commutils.netWorkingError turns the throwable into the message shown in the
                    // toast.
                    mView.toastShow(Commutils.netWorkingError(e, context));

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void commitSelect(final Context context, List<BasePriceEntity.BasePriceItem> basePriceItemList) {
        JSONArray array = new JSONArray();
        // Only flagged items are sent. An empty list, or one with nothing selected, still sends a
        // request with an empty relation array.
        for (BasePriceEntity.BasePriceItem item : basePriceItemList) {
            if (item.isSelect) {
                JSONObject object = new JSONObject();
                try {
                    object.put("spotpriceName", item.spotpriceName);
                    object.put("productArea", item.productArea);
                    // Name, area and template id together identify one followed price entry.
                    object.put("spotpriceTempletId", item.spotpriceTempletId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(object);
            }
        }

        JSONObject object1 = new JSONObject();
        try {
            // The server receives the relations wrapped under this single key rather than as a
            // bare array.
            object1.put("cmsSpotpriceRelationList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Observable<CommEntity> observable = LoreApiHelper.getInstance().followBasePrice(context, object1);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(CommEntity data) {
                // The view update is skipped when no view is set, but the refresh event below sits
                // outside this check, so it is posted on every successful response.
                if (null != mView) {
                    mView.returnSelelectData(data);
                }
                //刷新自选列表
                EventBus.getDefault().post(new RefreshOptionalEvent());
            }

            @Override
            public void onError(Throwable e) {
                if (null != mView) {
                    mView.toastShow(Commutils.netWorkingError(e, context));
                }
            }

            @Override
            public void onComplete() {

            }
        });


    }
}

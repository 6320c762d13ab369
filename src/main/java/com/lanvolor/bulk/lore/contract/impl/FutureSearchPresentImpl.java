/*
 * Presenter for the futures contract search screen: it loads the list of futures types, searches
 * contracts by class and keyword, and adds or removes a contract from the user's followed list.
 * Each request goes through LoreApiHelper on the IO scheduler and is filtered on the main thread.
 * Responses not marked success, or with null data where that is checked, never reach the view and
 * produce no toast. A successful follow change calls back to the view, shows a toast naming the
 * action and posts a RefreshOptionalEvent so followed lists elsewhere reload. Subscriptions are
 * registered with addDisposable.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.FutureSearchContract;
import com.lanvolor.bulk.lore.entity.AddFutureOptionalEntity;
import com.lanvolor.bulk.lore.entity.FutureSearchEntity;
import com.lanvolor.bulk.lore.entity.FutureSearchResultEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.widget.EventBusEvent.FutureOptionalEvent;
import com.lanvolor.bulk.widget.EventBusEvent.RefreshOptionalEvent;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 期货合约查询
 */

public class FutureSearchPresentImpl extends BasePresenter<FutureSearchContract.futureSearchView> implements
        FutureSearchContract.futureSearchPresenter<FutureSearchContract.futureSearchView> {

    private List<FutureSearchEntity.FutureSearchItemEntity> dataList;
    private Map<String, List<FutureSearchEntity.FutureSearchItemEntity>> listMap;
    private List<String> typeList;
    private String shanghai = "SHF";
    private String zhengzhou = "ZCE";
    private String dalian = "DCE";


    @Override
    public void attachView(@NonNull FutureSearchContract.futureSearchView view) {
        // attachView must run before any callback can reach a view. Each call also replaces the
        // three collections with new empty ones.
        mView = view;
        dataList = new ArrayList<>();
        listMap = new HashMap<>();
        typeList = new ArrayList<>();
    }




    /*********************************************
     *
     * 获取期货合约查询数据
     *
     *******************************************/
    @Override
    public void getRequestData(final Context context) {

        // The types request sends an empty body and, unlike the other requests in this presenter,
        // no token.
        JSONObject jsonObject = new JSONObject();
        Observable<FutureSearchEntity> observable = LoreApiHelper.getInstance().getOptionalTypesListData(jsonObject);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<FutureSearchEntity>() {
                    @Override
                    public boolean test(FutureSearchEntity futureSearchEntity) throws Exception {
                        // Entities whose success is false or whose data is null are dropped, so
                        // the view only receives a non-null list.
                        return futureSearchEntity.success && futureSearchEntity.data != null;
                    }
                }).map(new Function<FutureSearchEntity, List<FutureSearchEntity.FutureSearchItemEntity>>() {
            @Override
            public List<FutureSearchEntity.FutureSearchItemEntity> apply(FutureSearchEntity futureSearchEntity) throws Exception {
                // Passes the data list through unchanged; the filter above has already ensured it
                // is non-null.
                return futureSearchEntity.data == null ? null : futureSearchEntity.data;
            }
        }).subscribe(new Observer<List<FutureSearchEntity.FutureSearchItemEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }


            @Override
            public void onNext(List<FutureSearchEntity.FutureSearchItemEntity> dataBeen) {
                if (mView != null) {
                    mView.returnSearchData(dataBeen);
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

    /*******************************************
     *
     * 添加删除自选
     *
     *
     ********************************************/
    @Override
    public void addOptaionalRequest(final Context context, final FutureOptionalEvent event) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        Observable<AddFutureOptionalEntity> observable;

        // isFollow true means the contract is currently followed, so the request removes it by
        // futuresRelationId. false adds it instead.
        if (event.isFollow()) {
            try {
                jsonObject.put("futuresRelationId", event.getFuturesRelationId());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            observable = LoreApiHelper.getInstance().deleteFutureOptional(jsonObject, Commutils.getToken(context));
        } else {
            try {
                // The add body holds one relation. For example, class "A" and instrument "B" give
                // {"cmsFuturesRelationList":[{"dataFutureClass":"A","instrumentId":"B"}]}.
                jsonObject1.put("dataFutureClass", event.getDataFutureClass());
                jsonObject1.put("instrumentId",event.getInstrumentId());
                jsonArray.put(jsonObject1);
                jsonObject.put("cmsFuturesRelationList", jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            observable = LoreApiHelper.getInstance().addFutureOptional(jsonObject, Commutils.getToken(context));
        }

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<AddFutureOptionalEntity>() {
                    @Override
                    public boolean test(AddFutureOptionalEntity addFutureOptionalEntity) throws Exception {
                        // Only the success flag is checked, and the response entity's data is
                        // never read.
                        return addFutureOptionalEntity.success;
                    }
                }).subscribe(new Observer<AddFutureOptionalEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(AddFutureOptionalEntity dataBeen) {
                // The RefreshOptionalEvent is posted inside this null check, so with no view
                // attached the other followed lists are not told to reload.
                if (mView != null) {
                    mView.retureChangeOptional();
                    // The toast is chosen from the same final event that picked the request, so an
                    // unfollow shows "取消自选成功" and a follow shows "添加自选成功".
                    if (event.isFollow()) {
                        mView.toastShow("取消自选成功");
                    } else {
                        mView.toastShow("添加自选成功");
                    }
                    //添加或取消自选后刷新自选数据
                    EventBus.getDefault().post(new RefreshOptionalEvent());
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
    public void getSearchResultRequest(final Context context, String dataFutureClass, String keyWord) {
        JSONObject jsonObject = new JSONObject();
        try {
            // dataFutureClass and keyWord are sent as given. With Android's org.json, a null value
            // leaves that key out of the body.
            jsonObject.put("dataFutureClass",dataFutureClass);
            jsonObject.put("keyWord",keyWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Observable<FutureSearchResultEntity> searchResultEntityObservable = LoreApiHelper.getInstance().getFutureSearchResultData(jsonObject, Commutils.getToken(context));
        searchResultEntityObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                filter(new Predicate<FutureSearchResultEntity>() {
                    @Override
                    public boolean test(FutureSearchResultEntity futureSearchResultEntity) throws Exception {
                        // Responses whose success is false or whose data is null are dropped
                        // before the view is called.
                        return futureSearchResultEntity.success && futureSearchResultEntity.data != null;
                    }
                }).subscribe(new Observer<FutureSearchResultEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(FutureSearchResultEntity dataBeen) {
                if (mView != null) {
                    mView.retureSearchResultData(dataBeen.getData());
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

}

/*
 * Presenter for the column opinion list: it loads the category tabs and the paged list of column
 * posts through LoreApiHelper and hands each result to the attached ColumnListView. Each request
 * runs on the RxJava IO scheduler, and its callbacks come back on the Android main thread. Each
 * subscription is registered with the base presenter's addDisposable. attachView must run first so
 * results have a view to reach. Every callback checks mView for null, and any error becomes a
 * toast built by Commutils.netWorkingError.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.ColumnListContract;
import com.lanvolor.bulk.lore.entity.BusinessNoIndustryEntity;
import com.lanvolor.bulk.lore.entity.ColumnEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 栏目观点列表
 */

public class ColumnListPresenterImp extends BasePresenter<ColumnListContract.ColumnListView> implements
        ColumnListContract.ColumnListPresenter<ColumnListContract.ColumnListView> {
    @Override
    public void attachView(@NonNull ColumnListContract.ColumnListView view) {
        // Stores the view in the inherited mView field that every callback below reads.
        mView = view;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * 栏目观点tab数据
     */
    @Override
    public void getTabData(final Context context) {
        // The tab request sends an empty JSON body.
        JSONObject jsonObject = new JSONObject();
        Observable<BusinessNoIndustryEntity> BusinessNoIndustry = LoreApiHelper.getInstance().getBusinessIndustry(context,jsonObject);
        BusinessNoIndustry.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BusinessNoIndustryEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(BusinessNoIndustryEntity businessNoIndustryEntity) {
                if (mView != null){
                    // The entity's data is cast to a raw List, so its element type is not checked
                    // here.
                    mView.returnTabView((List) businessNoIndustryEntity.getData());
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

    /**
     * 栏目观点列表
     */
    @Override
    public void getColumnListData(final Context context, int pageNum, int pageSize, String categoryName, String keyword) {

        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, and the request still goes out with whatever keys were
        // put before it.
        try {
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
            // The "最新" (latest) tab sends an empty industryName, and any other category name is
            // sent as is. For example, categoryName "最新" gives industryName "". categoryName must
            // not be null because equals is called on it.
            jsonObject.put("industryName",categoryName.equals("最新")?"":categoryName);
            // With Android's org.json, putting a null keyword removes the key, so the request then
            // carries no keyword.
            jsonObject.put("keyword",keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<ColumnEntity> ColumnList = LoreApiHelper.getInstance().getColumnList(context,jsonObject);
        ColumnList.subscribeOn(Schedulers.io()). observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ColumnEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ColumnEntity columnEntity) {
                if (mView != null){
                    mView.returnColumnList(columnEntity);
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

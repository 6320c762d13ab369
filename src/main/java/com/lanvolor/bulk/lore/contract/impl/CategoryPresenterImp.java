/*
 * Loads the industry category tree one level at a time: first the top level, then the children of
 * a chosen parent id. Both methods fetch a CategoryEntity through LoreApiHelper on the io
 * scheduler and observe it on the main thread. On success they hand getData to the view as a raw
 * List, and on failure they show a network-error toast. The two levels arrive through separate
 * view callbacks, so the view can tell which level a list belongs to.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.CategoryContract;
import com.lanvolor.bulk.lore.entity.CategoryEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * desc：行业分类详情Presenter
 **/
public class CategoryPresenterImp extends BasePresenter<CategoryContract.CategoryView> implements CategoryContract.CategoryPresenter<CategoryContract.CategoryView> {

    @Override
    public void attachView(@NonNull CategoryContract.CategoryView view) {
        // attachView only stores mView, and both callbacks check it for null.
        mView = view;
    }

    /**
     * 获取一级行业分类
     */

    @Override
    public void getFirstKindData(Context context) {
        Observable<CategoryEntity> observable = LoreApiHelper.getInstance().getFirstLevelKind(context);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CategoryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {




                    }

                    @Override
                    public void onNext( CategoryEntity data) {
                        if(mView !=null){
                            // The payload is cast to a raw List with no element check, so
                            // returnFirstResponse has to expect the item type that the API sends.
                            mView.returnFirstResponse((List) data.getData());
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
     * 获取下一级行业分类
     */
    @Override
    public void getNextLevelData(Context context,String parentKindID) {


        // parentKindID selects whose children are returned and is passed to the helper unchanged.
        Observable<CategoryEntity> observable=LoreApiHelper.getInstance().getNextLevelKind(context,parentKindID);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CategoryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {




                    }

                    @Override
                    public void onNext( CategoryEntity data) {
                        if(mView !=null){
                            // Same raw List hand-off as the first level, but through
                            // retuenNextResponse, so the view can tell the two levels apart by
                            // callback.
                            mView.retuenNextResponse((List) data.getData());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Errors at either level show a toast built the same way by
                            // Commutils.netWorkingError.
                            mView.toastShow(Commutils.netWorkingError(e, context));

                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }




}

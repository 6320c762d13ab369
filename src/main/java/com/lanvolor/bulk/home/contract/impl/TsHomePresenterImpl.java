/*
 * Loads home banners for a publish id through LoreApiHelper and delivers the list to the attached
 * view. The network call runs on the RxJava io scheduler, and results switch to the Android main
 * thread before the view is touched. Each subscription is stored in the inherited mDisposable
 * rather than dropped.
 */
package com.lanvolor.bulk.home.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.home.contract.TsHomeContract;
import com.lanvolor.bulk.home.entity.TsHomeBannerEntity;
import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TsHomePresenterImpl extends BasePresenter<TsHomeContract.TsHomeView> implements TsHomeContract.TsHomePresenter{

    @Override
    public void getBannerData(Context context, String publishId) {

        LoreApiHelper.getInstance().getTsHomeBanner(context,publishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<TsHomeBannerEntity>() {
                    @Override
                    public boolean test(TsHomeBannerEntity tsHomeBannerEntity) throws Exception {
                        return false;
                    }
                })
                .map(new Function<TsHomeBannerEntity, List<TsHomeBannerEntity.DataBean>>() {
                    @Override
                    public List<TsHomeBannerEntity.DataBean> apply(TsHomeBannerEntity entity) throws Exception {
                        return null;
                    }
                })
                .subscribe(new Observer<List<TsHomeBannerEntity.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription handle to the inherited mDisposable collection
                        // instead of discarding it.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<TsHomeBannerEntity.DataBean> dataBeanList) {
                        // mView is the view held by BasePresenter, and it receives the banner list
                        // on the main thread.
                        mView.returnBannerData(dataBeanList);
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

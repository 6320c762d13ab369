/*
 * Loads the channel tabs for the lore screen: it sends a fixed setCode to the API, unwraps a valid
 * response into its list of channel items and hands that list to the attached view. The
 * subscription is registered through addDisposable, and mView must already be set by attachView
 * for either results or errors to reach the screen.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.LoreContract;
import com.lanvolor.bulk.lore.entity.LoreChannelEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LorePresenterImpl extends BasePresenter<LoreContract.LoreView> implements LoreContract.LorePresenter<LoreContract.LoreView> {

    @Override
    public void attachView(@NonNull LoreContract.LoreView view) {
        mView=view;
    }

    /**
     * context is final because the anonymous onError uses it to turn the error into a message
     * through Commutils.netWorkingError; the request itself is made without it.
     */
    @Override
    public void getTabView(final Context context) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("setCode","NEW_CHANEL_CODE_LIST");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Observable<LoreChannelEntity> mObservable= LoreApiHelper.getInstance().getLoreTabView(jsonObject);
            // filter and map sit after observeOn, so they run on the main thread; only the request
            // runs on io.
            mObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Predicate<LoreChannelEntity>() {
                        @Override
                        public boolean test(LoreChannelEntity loreChannelEntity) throws Exception {
                            // Responses that are unsuccessful or have no data are reported
                            // through onError, so the view still gets a callback.
                            if(!(loreChannelEntity.success&&loreChannelEntity.data!=null)){
                                throw new IllegalStateException("Channel list unavailable");
                            }
                            return true;
                        }
                    }).map(new Function<LoreChannelEntity, List<LoreChannelEntity.ChannelItemEntity>>() {
                @Override
                public List<LoreChannelEntity.ChannelItemEntity> apply(LoreChannelEntity loreChannelEntity) throws Exception {
                    // The filter has already rejected a null data field, so by this point this
                    // simply returns the list.
                    return  loreChannelEntity.data==null?null:loreChannelEntity.data;
                }
            }).subscribe(new Observer<List<LoreChannelEntity.ChannelItemEntity>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(List<LoreChannelEntity.ChannelItemEntity> dataBeen) {
                    if(mView!=null){
                        mView.returnTabVIew(dataBeen);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Both network failures and the IllegalStateException thrown by the filter are
                    // turned into display text here, using the captured context.
                    if(mView!=null){
                        mView.toastShow(Commutils.netWorkingError(e,context));
                    }
                }

                @Override
                public void onComplete() {

                }
            });
    }
}

/*
 * Fetches the user's selected list in a single request and passes the whole response entity to the
 * view. getSelectedData asks for page 1 with a page size of 100 and sends the stored token. It
 * runs the call on the IO scheduler, delivers on the main thread and registers the subscription
 * with addDisposable. The view stored by attachView receives the result.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.SelectedContract;
import com.lanvolor.bulk.lore.entity.SelectedEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectedPresenterImpl extends BasePresenter<SelectedContract.SelectedView>
        implements SelectedContract.SelectedPresenter<SelectedContract.SelectedView> {
    @Override
    public void attachView(@NonNull SelectedContract.SelectedView view) {
        // Assigns the inherited view field directly; onNext reads this field when the response
        // arrives.
        mView = view;
    }

    @Override
    public void getSelectedData(Context context) {
        JSONObject jsonObject=new JSONObject();
        try {
            // Paging is sent as strings and is fixed, so at most one page of 100 entries is
            // requested; nothing here asks for page 2.
            jsonObject.put("pageSize","100");
            jsonObject.put("pageNum","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token comes from the context at call time.
        Observable<SelectedEntity> observable= LoreApiHelper.getInstance().getSelectedListData(jsonObject, Commutils.getToken(context));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SelectedEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(SelectedEntity dataBeen) {
                // The full entity, not just its data list, is handed to the view.
                mView.returnData(dataBeen);
            }

            @Override
            public void onError(Throwable e) {
                if (null!=mView){

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

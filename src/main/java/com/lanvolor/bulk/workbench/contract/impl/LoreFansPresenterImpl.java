/*
 * Loads one page of the user's fans and, after a page is delivered, posts a read-message request
 * so the server can clear the unread fans state. getFansList sends pageNum and pageSize through
 * WorkBenchApiHelper. It filters out replies that are null, unsuccessful or without data, and
 * passes the rest to the view on the main thread. updateUnreadFans is called from that success
 * path and sends its body with the token stored under "icry_token" as the Authorization header.
 * attachView is overridden to set mView directly, and the getFansList callbacks check it before
 * use.
 */
package com.lanvolor.bulk.workbench.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.hub.api.HubApiUrl;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.contract.LoreFansContract;
import com.lanvolor.bulk.workbench.entity.LoreFansListEntity;
import com.ralvato.framework.mvp.BasePresenter;
import com.velnevik.util.BLDZCacheUtil;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class LoreFansPresenterImpl extends BasePresenter<LoreFansContract.LoreFansView> implements LoreFansContract.LoreFansPresenter<LoreFansContract.LoreFansView> {
    @Override
    public void attachView(@NonNull LoreFansContract.LoreFansView view) {
        // Sets mView without calling the base implementation. Any result that arrives while mView
        // is still null is discarded by the callbacks.
        mView = view;
    }

    @Override
    public void getFansList(final Context mContext, int pageNum, int pageSize) {
        // The keys are literals and the values are ints, so put does not throw here. The catch
        // only satisfies the checked exception.
        JSONObject jsob = new JSONObject();
        try {
            jsob.put("pageNum", pageNum);
            jsob.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body looks like {"pageNum": 2, "pageSize": 20} when asking for the second
        // page of twenty.
        Observable<LoreFansListEntity> detailsEntityObservable = WorkBenchApiHelper.getInstance().getFansList(jsob,mContext);
        detailsEntityObservable.subscribeOn(Schedulers.io())
                .filter(new Predicate<LoreFansListEntity>() {
                    @Override
                    public boolean test(LoreFansListEntity o) throws Exception {
                        return (o != null && o.success && o.getData() != null);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoreFansListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers only the fans-list subscription with the base presenter. The
                        // read-message request below is not registered.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(LoreFansListEntity dataBeen) {
                        if (mView != null) {
                            // The page reaches the view before the read-message request is sent. A
                            // failed or filtered page therefore never triggers updateUnreadFans.
                            mView.returnDataList(dataBeen);
                            updateUnreadFans();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Network errors on the list request become a toast. In that case the
                            // unread state is left untouched, because updateUnreadFans is not
                            // called.
                            mView.toastShow(Commutils.netWorkingError(e, mContext));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void updateUnreadFans() {
        // The body names the message category to mark as read. The category code is the one given
        // in the inline note below.
        JSONObject jsob = new JSONObject();
        try {
            jsob.put("firstGradeBiz", "0104");       //消息类型{消息类型}:	0104：我的粉丝
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 刷新未读粉丝数据
        Rx2AndroidNetworking.post(HubApiUrl.READMESSAGE)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsob)
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject data) {
                        try {
                            data.getInt("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures of the read-message request are swallowed, so the view never learns
                    // whether it went through.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }
}

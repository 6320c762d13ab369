/*
 * Requests one page of referees, optionally filtered by name, and reports the page or the server's
 * failure message to the attached view. The body is built as JSON, and the WorkBenchApiHelper call
 * runs on the IO scheduler with results on the Android main thread. The subscription is registered
 * through addDisposable. Network errors become a toast instead of a returnDataFail call.
 */
package com.lanvolor.bulk.workbench.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.contract.BLDZInvitationContract;
import com.lanvolor.bulk.workbench.entity.RefereeListEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    邀请好友Presenter的实现
 */
public class BLDZInvitationPresentImpl extends
        BasePresenter<BLDZInvitationContract.BLDZInvitationView>
        implements BLDZInvitationContract.BLDZInvitationPresenter<BLDZInvitationContract.BLDZInvitationView> {
    /**
     * Loads one page of the referee list filtered by name. A null name leaves "name" out of the body.
     */
    @Override
    public void getRefereeList(Context context,String name, int pageNum, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name",name);
            // pageNum and pageSize are sent exactly as given; nothing here checks that they are
            // positive, so paging limits are left to the server.
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WorkBenchApiHelper.getInstance().getRefereeList(jsonObject,context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RefereeListEntity>() {
                    @Override public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override public void onNext(RefereeListEntity refereeListEntity) {
                        if (refereeListEntity != null){
                            if (mView!=null){
                                // When the success flag is false, the server's message goes to
                                // returnDataFail without a null or empty check, so the view has to
                                // handle either.
                                if (refereeListEntity.success){
                                    mView.returnData(refereeListEntity);
                                }else{
                                    mView.returnDataFail(refereeListEntity.getMessage());
                                }
                            }
                        }
                    }

                    // Failures that never produce an entity, such as a dropped connection, arrive
                    // here rather than in onNext.
                    @Override public void onError(Throwable e) {
                        if (mView!=null)
                            mView.toastShow(Commutils.netWorkingError(e, context));
                    }

                    @Override public void onComplete() {

                    }
                });
    }
}

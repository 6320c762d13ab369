/*
 * Loads preference lists and sends preference updates through the WorkBenchApiHelper singleton,
 * then reports each result to the attached view. Two methods query lists keyed by a device token.
 * Three methods build a JSONObject body and post it: one sends device and preferences, and two
 * send keys, deviceId and empId. Every chain runs its request on the RxJava io scheduler and
 * delivers results to an Observer on the Android main thread. Each chain also registers its
 * Disposable through addDisposable and checks mView before touching it, so a callback with no view
 * does nothing.
 */
package com.lanvolor.bulk.workbench.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.contract.PreferenceSettingChildContract;
import com.lanvolor.bulk.workbench.entity.PreferenceSettingEntity;
import com.lanvolor.bulk.workbench.entity.RecordUnloginUserPreferenceEntity;
import com.lanvolor.bulk.workbench.entity.UpdatePrefEnterpriseEntity;
import com.lanvolor.bulk.workbench.entity.UpdatePrefPersonalEntity;
import com.ralvato.framework.mvp.BasePresenter;
import com.ta.utdid2.android.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state used is mView and addDisposable, both reached here but declared outside this
 * class; each method builds and subscribes its own independent chain.
 */
public class PreferenceSettingChildPresenterImpl extends BasePresenter<PreferenceSettingChildContract.PreferenceSettingChildView> implements PreferenceSettingChildContract.PreferenceSettingChildPresenter<PreferenceSettingChildContract.PreferenceSettingChildView> {
    @Override
    public void getData(Context context, String deviceToken) {
        // Fetches the preference list for deviceToken; on success the list goes to returnData, and
        // on failure a non-empty server message is toasted.
        WorkBenchApiHelper.getInstance().queryUserPreferenceList(deviceToken,context)
                .map(new Function<PreferenceSettingEntity, PreferenceSettingEntity>() {
                    @Override
                    public PreferenceSettingEntity apply(PreferenceSettingEntity transactionDetailEntity) throws Exception {
                        return transactionDetailEntity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PreferenceSettingEntity>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is handed to addDisposable and kept nowhere else in this
                        // class, so that is the only handle that could cancel this request.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(PreferenceSettingEntity data) {
                        // A null response or a null mView ends handling silently, so the user sees
                        // neither data nor a message.
                        if (data != null && mView != null) {
                            // success picks the branch; the list from getData is passed to the
                            // view as returned, with no null or empty check here.
                            if (data.success) {
                                List<PreferenceSettingEntity.DataBean> dataBeanList = data.getData();
                                mView.returnData(dataBeanList);
                            } else if(mView != null){
                                String message = data.message;
                                // An empty message, as StringUtils.isEmpty judges it, means a
                                // failed response gives the user no feedback at all.
                                if(!StringUtils.isEmpty(message)){
                                    mView.toastShow(message);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the chain reaches the view only as a bare onError call,
                        // and the Throwable itself is not passed on.
                        if (mView != null) {
                            mView.onError();
                        }
                    }

                    // Left empty because the single result is fully handled in onNext and onError.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void queryPreferenceByMemberId(Context context, String deviceToken) {
        // Same flow as getData, but against the helper's queryPreferenceByMemberId; only
        // deviceToken is sent, and a successful list goes to returnLoginPreferenceByMemberId.
        WorkBenchApiHelper.getInstance().queryPreferenceByMemberId(deviceToken,context)
                .map(new Function<PreferenceSettingEntity, PreferenceSettingEntity>() {
                    @Override
                    public PreferenceSettingEntity apply(PreferenceSettingEntity transactionDetailEntity) throws Exception {
                        return transactionDetailEntity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PreferenceSettingEntity>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked the same way as in getData, through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(PreferenceSettingEntity data) {
                        if (data != null && mView != null) {
                            if (data.success) {
                                List<PreferenceSettingEntity.DataBean> dataBeanList = data.getData();
                                mView.returnLoginPreferenceByMemberId(dataBeanList);
                            } else if(mView != null){
                                String message = data.message;
                                if(!StringUtils.isEmpty(message)){
                                    mView.toastShow(message);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onError();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    @Override
    public void recordUnloginUserPreference(Context context, String device, String preferences) {
        // Request body with two string fields; preferences is stored as a plain string value, not
        // as nested JSON.
        JSONObject object = new JSONObject();
        try {
            object.put("device", device);
            object.put("preferences", preferences);
        }catch (JSONException e) {
            // A JSONException is only printed; the request below is still sent with whichever
            // fields were put before the failure.
            e.printStackTrace();
        }
        WorkBenchApiHelper.getInstance().recordUnloginUserPreference(object,context)
                .map(new Function<RecordUnloginUserPreferenceEntity, RecordUnloginUserPreferenceEntity>() {
                    @Override
                    public RecordUnloginUserPreferenceEntity apply(RecordUnloginUserPreferenceEntity transactionDetailEntity) throws Exception {
                        return transactionDetailEntity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RecordUnloginUserPreferenceEntity>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(RecordUnloginUserPreferenceEntity data) {
                        // Unlike the list queries, there is no success check: the whole entity
                        // goes to returnUnloginUserPreference, and any status in it is left to the
                        // view.
                        if (data != null && mView != null) {
                            mView.returnUnloginUserPreference(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors collapse to onError with no detail, matching the other chains.
                        if (mView != null) {
                            mView.onError();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void updatePrefPersonal(Context context, String keys, String deviceId, String empId) {
        // Body of three string fields; updatePrefEnterprise builds the identical shape and differs
        // only in the helper call and the view callback.
        JSONObject object = new JSONObject();
        try {
            object.put("keys", keys);
            object.put("deviceId", deviceId);
            object.put("empId", empId);
        }catch (JSONException e) {
            // As in recordUnloginUserPreference, a failed put is printed and the request still
            // goes out.
            e.printStackTrace();
        }
        WorkBenchApiHelper.getInstance().updatePrefPersonal(object,context)
                .map(new Function<UpdatePrefPersonalEntity, UpdatePrefPersonalEntity>() {
                    @Override
                    public UpdatePrefPersonalEntity apply(UpdatePrefPersonalEntity transactionDetailEntity) throws Exception {
                        return transactionDetailEntity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdatePrefPersonalEntity>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(UpdatePrefPersonalEntity data) {
                        // The whole entity goes to returnUpdatePrefPersonal with no success check;
                        // only a null response or a null mView stops delivery.
                        if (data != null && mView != null) {
                            mView.returnUpdatePrefPersonal(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onError();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void updatePrefEnterprise(Context context, String keys, String deviceId, String empId) {
        // Same keys, deviceId and empId body as updatePrefPersonal, sent instead to the helper's
        // updatePrefEnterprise.
        JSONObject object = new JSONObject();
        try {
            object.put("keys", keys);
            object.put("deviceId", deviceId);
            object.put("empId", empId);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        WorkBenchApiHelper.getInstance().updatePrefEnterprise(object,context)
                .map(new Function<UpdatePrefEnterpriseEntity, UpdatePrefEnterpriseEntity>() {
                    @Override
                    public UpdatePrefEnterpriseEntity apply(UpdatePrefEnterpriseEntity transactionDetailEntity) throws Exception {
                        return transactionDetailEntity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdatePrefEnterpriseEntity>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(UpdatePrefEnterpriseEntity data) {
                        // The view gets the entity unchecked through returnUpdatePrefEnterprise,
                        // so any failure status carried inside it must be handled there.
                        if (data != null && mView != null) {
                            mView.returnUpdatePrefEnterprise(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onError();
                        }
                    }

                    // Nothing to do on completion; the result was already delivered in onNext.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}

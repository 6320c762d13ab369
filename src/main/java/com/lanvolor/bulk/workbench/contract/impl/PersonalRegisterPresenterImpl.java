/*
 * Backs the personal registration and phone binding screens with six requests. registerUser and
 * getBinding use AndroidNetworking request builders, and they pass the raw OkHttp response with
 * its JSON body straight to the view, leaving any success check to it. getPhone, phoneLoginCode,
 * getRequestAgreement and getBindCode use RxJava observables that run on the IO scheduler and
 * deliver on the main thread. Each of those four registers its subscription with the base
 * presenter. Of these four, only getPhone reports a failed reply to the view; the other three
 * forward successful replies and otherwise stay silent. Errors in all six requests become a toast
 * through Commutils.netWorkingError.
 */
package com.lanvolor.bulk.workbench.contract.impl;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.covering.api.CoverApiUrl;
import com.lanvolor.bulk.covering.entity.PhoneLoginCodeEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.api.WorkBenchApiURL;
import com.lanvolor.bulk.workbench.contract.PersonalRegisterContract;
import com.lanvolor.bulk.workbench.entity.AuthcodeEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;
import com.velnevik.bean.BLDZAgreementBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalRegisterPresenterImpl extends BasePresenter<PersonalRegisterContract.BLDZPersonalRegisterView> implements PersonalRegisterContract.BLDZPersonalRegisterPresenter<PersonalRegisterContract.BLDZPersonalRegisterView> {

    @Override
    public void registerUser(final Context context, String account, String agreementId, String identifyingCode, String loginPwd, String regSource, String validateKey, String refereePhone) {
        // Every argument is put as given. With org.json, a null value removes the key, so a null
        // argument leaves that field out of the body.
        JSONObject jsob = new JSONObject();
        try {
            jsob.put("account", account);
            jsob.put("agreementId", agreementId);
            jsob.put("identifyingCode", identifyingCode);
            jsob.put("loginPwd", loginPwd);
            jsob.put("regSource", regSource);
            jsob.put("validateKey", validateKey);
            jsob.put("refereePhone", refereePhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener form returns the OkHttp Response alongside the parsed JSON, so the view can
        // read the status and headers as well as the body. Because this is not an observable,
        // nothing is passed to addDisposable.
        WorkBenchApiHelper.getInstance().QuickRegister(jsob, WorkBenchApiURL.registerUser).getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
            @Override
            public void onResponse(Response okHttpResponse, JSONObject response) {
                if (mView != null) {
                    // No success check is made here. The view gets every response, including
                    // server-side failures that still parse as JSON.
                    mView.returnRegister(okHttpResponse, response);
                }
            }

            @Override
            public void onError(ANError anError) {
                if (mView != null) {
                    // ANError is passed to the same helper as the Rx errors, so all six requests
                    // share one toast format.
                    mView.toastShow(Commutils.netWorkingError(anError, context));
                }
            }
        });
    }

    @Override
    public void getPhone(final Context mContext, String account, String accountType, String bizId) {
        // The body is sent to WorkBenchApiHelper.getPhone as account, accountType and bizId, with
        // no change to the values.
        JSONObject jsob = new JSONObject();
        try {
            jsob.put("account", account);
            jsob.put("accountType", accountType);
            jsob.put("bizId", bizId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<CommEntity> detailsEntityObservable = WorkBenchApiHelper.getInstance().getPhone(jsob, mContext);
        detailsEntityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommEntity data) {
                        if (data != null) {
                            // A reply with success false calls returnDataFail with no message,
                            // unlike returnData, which receives the whole entity.
                            if (data.success) {
                                if (mView != null) {
                                    mView.returnData(data);
                                }
                            } else {
                                mView.returnDataFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, mContext));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void phoneLoginCode(final Context mContext, String phone, String isCheck) {
        JSONObject jsob = new JSONObject();
        try {
            // Both values are sent as strings. The phone number goes under the key "mobile", not
            // "phone".
            jsob.put("isCheck", isCheck);
            jsob.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CoverApiHelper.getInstance().phoneLoginCode(mContext, CoverApiUrl.PHOEN_LOGIN_CODE, jsob)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<PhoneLoginCodeEntity>() {
                    @Override
                    protected void onStart() {
                        // DisposableObserver is itself the Disposable, so it registers itself in
                        // onStart. That runs on subscription, before any item arrives.
                        addDisposable(this);
                    }

                    @Override
                    public void onNext(PhoneLoginCodeEntity phoneLoginCodeEntity) {
                        if (mView != null) {
                            // Only a successful reply reaches the view. When success is false,
                            // neither a callback nor a toast follows.
                            boolean success = phoneLoginCodeEntity.isSuccess();
                            if (success) {
                                // Passes only the payload from getData, not the wrapper entity.
                                mView.returnCode(phoneLoginCodeEntity.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, mContext));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getRequestAgreement(final Context mContext) {
        // The agreement request sends an empty JSON object as its body.
        JSONObject jsob = new JSONObject();
        CoverApiHelper.getInstance().getAgreement(mContext, CoverApiUrl.GETAGREEMENT, jsob)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BLDZAgreementBean>() {
                    @Override
                    protected void onStart() {
                        addDisposable(this);
                    }

                    @Override
                    public void onNext(BLDZAgreementBean bldzAgreementBean) {
                        if (mView != null) {
                            boolean success = bldzAgreementBean.isSuccess();
                            if (success) {
                                // The whole bean is passed on, so the view reads the agreement
                                // fields itself. It can later send the agreement id back through
                                // registerUser.
                                mView.returnAgreement(bldzAgreementBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, mContext));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getBindCode(final Context mContext, String mobile) {
        JSONObject jsob = new JSONObject();
        try {
            // The phone is sent under the key "phoneNo" here, whereas phoneLoginCode uses
            // "mobile".
            jsob.put("phoneNo", mobile);
            // isPersonal is fixed to the string "1" in this presenter, and callers cannot change
            // it.
            jsob.put("isPersonal", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CoverApiHelper.getInstance().BandCode(mContext, CoverApiUrl.BAINCODE, jsob)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<AuthcodeEntity>() {
                    @Override
                    protected void onStart() {
                        addDisposable(this);
                    }

                    @Override
                    public void onNext(AuthcodeEntity authcodeEntity) {
                        if (mView != null) {
                            boolean success = authcodeEntity.isSuccess();
                            if (success) {
                                // As with the other Cover requests, a reply with success false
                                // produces no callback, so the view gets nothing for it.
                                mView.returnBandCode(authcodeEntity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, mContext));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getBinding(final Context mContext, JSONObject object) {
        // The caller builds the whole binding body, which is sent as given to CoverApiUrl.BINDING.
        // Nothing here adds or checks fields.
        CoverApiHelper.getInstance()
                .getBinding(object, CoverApiUrl.BINDING)
                .getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {
                    @Override
                    public void onResponse(Response okHttpResponse, JSONObject response) {
                        if (mView != null) {
                            // Like registerUser, this passes the raw response and JSON on, so any
                            // success or failure handling belongs to the view.
                            mView.returnBinging(okHttpResponse, response);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(anError, mContext));
                        }
                    }
                });
    }
}

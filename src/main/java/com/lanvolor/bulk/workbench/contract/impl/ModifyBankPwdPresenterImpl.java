/*
 * Drives the bank password screen through three requests: a check for whether a password has been
 * set, setting a first password, and changing an existing one. Each method builds a JSON body and
 * sends it through WorkBenchApiHelper on the IO scheduler. Any password is first passed through
 * MD5Util.encryptMD5Str, so the plain text is not put in the body. Replies are handled on the main
 * thread. A null reply or a detached view produces no callback, the success flag chooses between
 * the view's success and failure methods, and network errors become a toast. IsFrist reports which
 * path applies through FirstSetPwd or NoFirstPwd.
 */
package com.lanvolor.bulk.workbench.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.contract.ModifyBankPwdContract;
import com.lanvolor.bulk.workbench.entity.SetPwdEntity;
import com.ralvato.framework.mvp.BasePresenter;
import com.velnevik.icolleague2.utils.MD5Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class ModifyBankPwdPresenterImpl extends BasePresenter<ModifyBankPwdContract.ModifyBankPwdView> implements ModifyBankPwdContract.ModifyBankPwdPresenter<ModifyBankPwdContract.ModifyBankPwdView> {
    @Override
    public void IsFrist(final Context mContext) {
        // The check sends an empty JSON object as its body.
        JSONObject jsob = new JSONObject();
        Observable<SetPwdEntity> isFirstObservale = WorkBenchApiHelper.getInstance().isFirst(jsob, mContext);
        isFirstObservale.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetPwdEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every method here registers its subscription the same way, so all three
                        // requests are tracked by the base presenter.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(SetPwdEntity setPwdEntity) {
                        // Both the reply and the view must be present before anything is shown, so
                        // a late reply after detaching is ignored.
                        if(setPwdEntity != null) {
                            if (mView != null) {
                                if (setPwdEntity.isSuccess()) {
                                    // A data value of 0 selects FirstSetPwd. Any other value, for
                                    // example 1, selects NoFirstPwd.
                                    if(setPwdEntity.getData() == 0){
                                        mView.FirstSetPwd();
                                    }else{
                                        mView.NoFirstPwd();
                                    }

                                }else{
                                    // A reply with success false goes to FirstFail with the
                                    // server's message, not to the toast used for network errors.
                                    mView.FirstFail(setPwdEntity.getMessage());
                                }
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
    public void setPwd(final Context mContext, String newPassword) {
        JSONObject jsob = new JSONObject();
        try {
            // The new password is replaced by its MD5Util digest before it goes in the body. If
            // hashing throws, put is never reached, and the request is still sent without
            // newPassword.
            jsob.put("newPassword",MD5Util.encryptMD5Str(newPassword) );
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observable<SetPwdEntity> setPwdEntityObservable = WorkBenchApiHelper.getInstance().setPwd(jsob, mContext);
        setPwdEntityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetPwdEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(SetPwdEntity setPwdEntity) {
                        if(setPwdEntity != null) {
                            if (mView != null) {
                                if (setPwdEntity.isSuccess()) {
                                    // returnData takes no arguments. A successful set carries no
                                    // payload back to the view.
                                    mView.returnData();
                                }else{
                                    // The failure message comes from the server reply, whereas a
                                    // thrown error below goes through Commutils instead.
                                    mView.returnDataFail(setPwdEntity.getMessage());
                                }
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
    public void getModify(final Context mContext, String oldPassword, String newPassword) {
        JSONObject jsob = new JSONObject();
        try {
            // Both passwords are hashed with the same call, in this order. If hashing the new
            // password throws, the body holds only oldPassword, and the request is still sent.
            jsob.put("oldPassword",MD5Util.encryptMD5Str(oldPassword) );
            jsob.put("newPassword",MD5Util.encryptMD5Str(newPassword) );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the modifyPwd endpoint, which differs from the setPwd endpoint used for a first
        // password.
        Observable<SetPwdEntity> agreementObservable = WorkBenchApiHelper.getInstance().modifyPwd(jsob, mContext);
        agreementObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetPwdEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(SetPwdEntity data) {
                        if(data != null) {
                            if (mView != null) {
                                // A password change reports through ModifyPwdSuccess and
                                // ModifyPwdFail. These are separate from the returnData pair used
                                // by setPwd, so the view can tell the two flows apart.
                                if (data.isSuccess()) {
                                    mView.ModifyPwdSuccess();
                                } else {
                                    mView.ModifyPwdFail(data.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Network errors are shown as a toast rather than through
                            // ModifyPwdFail.
                            mView.toastShow(Commutils.netWorkingError(e, mContext));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

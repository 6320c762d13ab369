/*
 * Base RxJava observer that can toast an error's message and sends the user to the login route
 * when the error is one of three account-status exceptions. Callers opt into toasts with showMsg
 * or showMsgLong before subscribing. The stored context is dropped when the stream ends.
 */
package com.lanvolor.bulk.common.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.bulk.exception.AccountStatus;

import io.reactivex.observers.DisposableObserver;

public abstract class TradeObserver<T> extends DisposableObserver<T> {

    private Context mContext;

    private boolean showMsg;

    private boolean showMsgLong;

    @Override
    public void onError(Throwable e) {
        if ((showMsg || showMsgLong) && e != null) {
            toast(e.getMessage());
        }
        // These three account-status failures open the "/cover/login" route, whether or not a
        // toast was requested.
        if (e instanceof AccountStatus.TimeOutException
                || e instanceof AccountStatus.LimitedException
                || e instanceof AccountStatus.WrongInfoException) {
            goLogin();
        }
        // Released on both terminal events so the observer does not keep the context after the
        // stream ends.
        mContext = null;
    }

    @Override
    public void onComplete() {
        mContext = null;
    }

    private void toast(String message) {
        if (mContext != null && !TextUtils.isEmpty(message)) {
            // If both flags are set, the long duration wins.
            if (showMsgLong) {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void goLogin() {
        ARouter.getInstance().build("/cover/login").navigation();
    }

    public TradeObserver<T> showMsg(Context context) {
        // The application context is stored, so an activity passed here is not retained.
        mContext = context.getApplicationContext();
        showMsg = true;
        return this;
    }

    public TradeObserver<T> showMsgLong(Context context) {
        mContext = context.getApplicationContext();
        showMsgLong = true;
        return this;
    }

}

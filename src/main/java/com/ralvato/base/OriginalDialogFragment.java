/*
 * Dialog fragment base that keeps the first context it is attached to and the dialog built by
 * createDialog, runs a one-time hook on the first onStart, and can turn the dialog window into a
 * full-width bottom sheet.
 */
package com.ralvato.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

public abstract class OriginalDialogFragment extends AppCompatDialogFragment {

    private Context mContext;

    private Dialog mDialog;

    private boolean isFirst = true;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mContext == null)
            mContext = context;
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // createDialog runs only once per fragment instance, and later calls return the same
        // dialog.
        if (mDialog == null) {
            mDialog = createDialog();
        }
        return mDialog;
    }

    @Override public void onStart() {
        super.onStart();
        // isFirst makes initializeWhenFirstShow run on the first start only, not on each later
        // return to the foreground.
        if (isFirst) {
            isFirst = false;
            initializeWhenFirstShow();
        }
    }

    protected void initializeWhenFirstShow() {

    }

    public void initializeBottomSheet() {
        // Needs mDialog, so call it only after onCreateDialog has run. Here -1 is MATCH_PARENT
        // width and -2 is WRAP_CONTENT height.
        Window w = mDialog.getWindow();
        w.setLayout(-1, -2);
        w.getDecorView().setPadding(0, 0, 0, 0);
        w.getDecorView().setBackgroundColor(Color.WHITE);
        WindowManager.LayoutParams p = w.getAttributes();
        p.gravity = Gravity.BOTTOM;
        w.setAttributes(p);
    }

    @Override public void onDetach() {
        if (mContext != null) {
            mContext = null;
        }
        super.onDetach();
    }

    @Override
    public Context getContext() {
        // Returns null before attach and after detach, because onDetach clears mContext.
        return mContext;
    }

    public LayoutInflater getLayoutInflaterCompat() {
        if (!(mContext instanceof AppCompatActivity)) {
            throw new RuntimeException("context must be instanceof AppCompatActivity");
        }
        return ((AppCompatActivity) mContext).getLayoutInflater();
    }

    @NonNull
    public abstract Dialog createDialog();
}

/*
 * A non-cancelable, centered dialog that shows upload progress as a circular bar plus
 * "current/max" text. The max and current values live in fields. Values set before showing are
 * applied in onCreate. Later changes to the current value show only after notifyProgress posts a
 * refresh to the UI thread.
 */
package com.velnevik.runyi.enterprise.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;

public class BLDZUploadPictureProgressDialog extends Dialog {
    private int mMaxProgress;
    private int mCurrentProgress;
    private Context mContext;
    private View.OnClickListener mListener;
    private TextView mProgressTv;
    private BLDZCustomeCircleProgress mCustomeProgress;

    public BLDZUploadPictureProgressDialog(Context context) {
        super(context, R.style.BldzUploadPictureDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window exists by the time onCreate runs, so the gravity set here centers the dialog.
        getWindow().setGravity(Gravity.CENTER);
        View mUploadPictureView = LayoutInflater.from(mContext).inflate(R.layout.bldz_upload_picture, null);
        mProgressTv = (TextView) mUploadPictureView.findViewById(R.id.icry_upload_picture_tv);
        mCustomeProgress = (BLDZCustomeCircleProgress) mUploadPictureView.findViewById(R.id.icry_upload_picture_custome_progress);
        mCustomeProgress.setMaxProgress(mMaxProgress);
        mCustomeProgress.setProgress(mCurrentProgress);
        // E.g. current 3 and max 9 display as "3/9".
        mProgressTv.setText(mCurrentProgress + "/" + mMaxProgress);
        // Back presses and outside taps do not dismiss the dialog; the caller must dismiss it.
        setCancelable(false);
        setContentView(mUploadPictureView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
    }

    public void setmMaxProgress(int mMaxProgress) {
        this.mMaxProgress = mMaxProgress;
    }

    /**
     * Stores the value only; call notifyProgress to redraw after the dialog is shown.
     */
    public void setmCurrentProgress(int mCurrentProgress) {
        this.mCurrentProgress = mCurrentProgress;
    }

    public void setCancelListner(View.OnClickListener listner) {
        this.mListener = listner;
    }

    /**
     * Requires mContext to be an Activity, or the cast throws. Also requires onCreate to have run,
     * since that is where the progress views are assigned. It may be called from a worker thread
     * because the view update goes through runOnUiThread.
     */
    public void notifyProgress() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCustomeProgress.setProgress(mCurrentProgress);
                mProgressTv.setText(mCurrentProgress + "/" + mMaxProgress);
            }
        });
    }
}

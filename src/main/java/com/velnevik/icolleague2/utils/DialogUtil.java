package com.velnevik.icolleague2.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * One shared progress dialog for the whole app plus toast helpers. Showing a new progress dialog
 * closes the previous one; cancelProgressDialog may be called from any thread and when nothing is
 * shown.
 */
public class DialogUtil {

    private static final String DEFAULT_MESSAGE = "加载中...";
    private static DialogUtil instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;
    private DialogInterface.OnCancelListener onCancelListener;

    private DialogUtil() {
    }

    public static synchronized DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    public void showProgressDialog(Context context) {
        showProgressDialog(context, null, true);
    }

    public void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, true);
    }

    /**
     * The dialog needs a live Activity (the context itself or the one it wraps); otherwise, or for
     * a finishing activity, nothing is shown.
     */
    public void showProgressDialog(final Context context, final String message, final boolean cancelable) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismissInternal();
                Activity activity = findActivity(context);
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(TextUtils.isEmpty(message) ? DEFAULT_MESSAGE : message);
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (onCancelListener != null) {
                            onCancelListener.onCancel(dialog);
                        }
                    }
                });
                try {
                    progressDialog.show();
                } catch (RuntimeException e) {
                    // the window of the activity is already gone
                    progressDialog = null;
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /**
     * Listener for the user cancelling the current progress dialog (back key); null removes it.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    public void cancelProgressDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismissInternal();
            }
        });
    }

    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    private void dismissInternal() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (RuntimeException e) {
                // the window of the activity is already gone
            }
            progressDialog = null;
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void showToast(final Context context, final String message) {
        if (context == null || message == null) {
            return;
        }
        getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A toast placed by gravity (e.g. Gravity.CENTER) instead of the default bottom position.
     */
    public static void showCustomToast(final Context context, final String message, final int gravity) {
        if (context == null || message == null) {
            return;
        }
        getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        });
    }
}

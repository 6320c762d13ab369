package com.velnevik.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnevik.bean.BLDZUpdateResponseBean;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.BLDZVersionUpdateNoticeDialog;
import com.velnevik.request.BLDZCheckUpdateRequst;

import okhttp3.Response;

/**
 * Checks the server for a newer app version and shows a blocking dialog that opens a download page
 * or, for a forced update, exits the app.
 */
public class ICUpdateUtil {

    /**
     * Only one update dialog is held at a time; each handled response dismisses and replaces it.
     */
    private static BLDZVersionUpdateNoticeDialog versionUpdateDialog;

    private static final String TAG = ICUpdateUtil.class.getSimpleName();

    /**
     * Sends the version check with the tag "update" and handles the reply without a callback;
     * failures are ignored.
     */
    public static void sendUpdateRequest() {
        NetWork.getInstance().sendRequest(new BLDZCheckUpdateRequst(ICContext.getInstance().getAndroidContext()), new NetWorkCallback() {
            @Override
            public void success(final String responseString, final Response response, Object... arg1) {
                // The dialog and toasts must be built on the main thread, so the reply is posted
                // to the last activity in activitySet, which must not be empty here.
                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dealUpdateRespose(responseString, response, null);
                    }
                });
            }

            @Override
            public void fail(int statusCode, String headers, Object... arg2) {

            }
        }, "update");
    }

    public static void sendUpdateRequest(ICUpdateCallback callback) {
        NetWork.getInstance().sendRequest(new BLDZCheckUpdateRequst(ICContext.getInstance().getAndroidContext()), new NetWorkCallback() {
            @Override
            public void success(final String responseString, final Response response, Object... arg1) {
                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void fail(int statusCode, String headers, Object... arg2) {

            }
        });
    }

    /**
     * Shows the dialog only when message is "success", data.updatable is true and data.url is
     * non-empty; any exception while parsing or building the dialog is caught and only printed.
     */
    public static void dealUpdateRespose(String responseString, Response response, ICUpdateCallback callback) {
        // Dismissed first so a repeated check never leaves two dialogs stacked.
        if (versionUpdateDialog != null) {
            versionUpdateDialog.dismiss();
            versionUpdateDialog = null;
        }
        // Replies to any other request class are ignored; the tag is compared as a string.
        if (TextUtils.equals(response.request().tag().toString(), "BLDZCheckUpdateRequst")) {
            try {
                BLDZUpdateResponseBean updateBean = new Gson().fromJson(responseString, BLDZUpdateResponseBean.class);
                if (updateBean != null && updateBean.message.equalsIgnoreCase("success")) {
                    // The callback runs before the dialog, whether or not an update is available.
                    if (callback != null) {
                        callback.onUpdate(updateBean);
                    }

                    if (updateBean.data.updatable) {
                        String apkUrl = updateBean.data.url;
                        // data.url only decides whether the dialog appears; the page opened on
                        // confirm comes from the controller or the root URL.
                        if (TextUtils.isEmpty(apkUrl)) {
                            Toast.makeText(ICContext.getInstance().getAndroidContext(), "请求出错！请联系后台管理员。", Toast.LENGTH_SHORT).show();
                        } else {

                            final boolean forceUpdate = updateBean.data.forceUpdate;
                            Context context = null;
                            // Prefer the top activity as the dialog's context, falling back to the
                            // application context.
                            if (ConfigUtil.getInst().activitySet != null && ConfigUtil.getInst().activitySet.size() > 0) {
                                context = ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1);
                            }

                            versionUpdateDialog = new BLDZVersionUpdateNoticeDialog(context == null ? ICContext.getInstance().getAndroidContext() : context);
                            // Not cancelable, and back and search keys are swallowed, so the user
                            // has to press one of the two buttons.
                            versionUpdateDialog.setCancelable(false);
                            versionUpdateDialog.setCanceledOnTouchOutside(false);
                            versionUpdateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            versionUpdateDialog.show();
                            // A null or empty updateInfo clears the text.
                            if (!TextUtils.isEmpty(updateBean.data.updateInfo)) {
                                versionUpdateDialog.tvUpdateInfo.setText(updateBean.data.updateInfo);
                            } else {
                                versionUpdateDialog.tvUpdateInfo.setText("");
                            }

                            versionUpdateDialog.ivCancleUpdate.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    versionUpdateDialog.dismiss();
                                    // Declining a forced update exits the whole app through
                                    // ConfigUtil.exit().
                                    if (forceUpdate) {
                                        versionUpdateDialog.dismiss();
                                        ConfigUtil.getInst().exit();
                                    } else {
                                        versionUpdateDialog.dismiss();
                                    }
                                }
                            });
                            versionUpdateDialog.ivEnsureUpdate.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    versionUpdateDialog.dismiss();
                                    String url = "";
                                    if (ICContext.getInstance().getIcryController() != null) {
                                        url = ICContext.getInstance().getIcryController().getUpdateUrl();
                                    }
                                    // Falls back to the root URL plus the page path, e.g. root
                                    // "R/" and trade mode give
                                    // "R/app/web/QR-code.html?version=trade".
                                    if (TextUtils.isEmpty(url)) {
                                        url = BLDZConfigUtil.getInst().getRootUrl(false) + "app/web/QR-code.html";
                                    }

                                    ICContext.getInstance().getAndroidContext().getPackageName();
                                    // The query parameter selects the app variant: "opportunity"
                                    // unless isTrade is set.
                                    if (!BLDZStyleUtil.isTrade) {
                                        url = url + "?version=opportunity";
                                    } else {
                                        url = url + "?version=trade";
                                    }

                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    // The page opens from the top activity; for a forced update
                                    // the app exits right after launching it.
                                    ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1).startActivity(intent);
                                    if (forceUpdate) {
                                        ConfigUtil.getInst().exit();
                                    }

                                }
                            });
                        }
                    }
                } else {
                    Log.e(TAG, "error:" + responseString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public interface ICUpdateCallback {
        void onUpdate(BLDZUpdateResponseBean updateBean);
    }

    /**
     * Dismisses and forgets the current update dialog; does nothing when none is held.
     */
    public static void cancelDialog() {
        if (versionUpdateDialog != null) {
            versionUpdateDialog.dismiss();
            versionUpdateDialog = null;
        }
    }
}

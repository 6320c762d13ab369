/*
 * Handles server error responses and forced logout. onErrorNotice reads the code of a JSON
 * response, treats TK00 to TK05 as failures and toasts the server message on the UI thread.
 * TokenOutJumpLogin clears the cached token and user profile, logs out of messaging and opens the
 * login screen. isForeground checks whether a named activity class is at the top of the most
 * recent task.
 */
package com.velnevik.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.velnevik.icolleague2.context.ICContext;

import java.util.List;

import org.json.JSONObject;

public class BLDZErrorNoticeUtil {

    /**
     * 解析返回的错误码，TK00-TK05时提示消息并返回false
     * @param responseStr
     */
    public static Boolean onErrorNotice(final Activity activity, String responseStr) {
        // Starts true, so unparseable JSON or a missing code, which makes getString throw, also
        // returns true.
        boolean success = true;
        try {
            JSONObject json = new JSONObject(responseStr);
            String mseeage = json.optString("message", "");
            String code = json.getString("code");
            switch (code) {
                case "TK00":
                    success = false;
                    break;
                case "TK01":
                    success = false;
                    break;
                case "TK02":
                    success = false;
                    break;
                case "TK03":
                    success = false;
                    break;
                case "TK04":
                    success = false;
                    break;
                case "TK05":
                    success = false;
                    break;
                // TK06 and any other code count as success, with no toast.
                case "TK06":
                    success = true;
                    break;
                default:
                    success = true;
                    break;
            }
            if (!success) {
                // The toast is posted with runOnUiThread, so this method can be called from a
                // background thread; with a null activity the failure is returned without a toast.
                if(activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An empty or absent message shows no toast, since optString
                                // defaults to "".
                                if (!TextUtils.isEmpty(mseeage)) {
                                    Toast.makeText(activity, TextUtils.isEmpty(mseeage) ? "" : mseeage, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {

                                e.printStackTrace();


                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }



    public static void TokenOutJumpLogin(final Activity activity){

        // Credentials are cleared before navigating, so the login screen starts with an empty
        // token.
        BLDZCacheUtil.setToken("", BLDZCacheUtil.TOKEN);
        QuickRegisterEntity userinfo = new QuickRegisterEntity();
        // A blank entity replaces the stored profile, so readObject now returns it rather than
        // null.
        BLDZCacheUtil.saveObject(activity,BLDZCacheUtil.USERINFO,userinfo);
        // Each controller is optional; a null one skips only its own step.
        if (ICContext.getInstance().getMessageController() != null) {
            ICContext.getInstance().getMessageController().logoutIC(activity);
        }
        if (ICContext.getInstance().getIcryController() != null) {
            Intent loginIntent = ICContext.getInstance().getIcryController().getLoginIntent(activity);
            loginIntent.putExtra("loginfrom_code_key", 101);
            activity.startActivity(loginIntent);
        }
    }

    public static boolean isForeground(Activity context, String className) {
        // A null activity or empty class name gives false without querying the system.
        if (context == null || TextUtils.isEmpty(className))
            return false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is fetched; the result is true when its top activity's class name
        // equals className exactly.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }
        return false;
    }
}

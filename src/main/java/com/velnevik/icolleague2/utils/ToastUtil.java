/*
 * Shows toasts and turns JSON server responses into user feedback. showToast first cancels the
 * shared progress dialog, then on the UI thread reuses one static Toast, so a new message replaces
 * the text of the toast on screen instead of queuing another. Responses are read for "code",
 * "success" and "data": session codes send a local login broadcast, permission and credential
 * codes show fixed messages, and other failures show the server's message.
 */
package com.velnevik.icolleague2.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Toast工具类
 */
public class ToastUtil {

	/**
	 * Created once from the application context on the first show and reused by every later call.
	 */
	protected static Toast toast = null;
	private static String oldMsg;
	private static long oneTime=0;
	private static long twoTime=0;

	/**
	 * 带Context参数的
	 * @param activity
	 * @param msg
	 */
	public static void showToast(final Activity activity, final String msg) {
		//隐藏对话框
		DialogUtil.getInstance().cancelProgressDialog();

		// A null activity shows nothing, though the progress dialog above has already been
		// cancelled.
		if(activity != null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (toast == null) {
						if(activity != null){
							toast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
							toast.show();//调用
						}
						oneTime = System.currentTimeMillis();
					} else {
						twoTime = System.currentTimeMillis();
						// oldMsg is set only in the else branch, so the message that created the
						// toast is not recorded and its first repeat goes through setText.
						if (msg.equals(oldMsg)) {
							if (twoTime - oneTime > 0) {
								if(activity != null){
									toast.show();//调用
								}
							}
						} else {
							oldMsg = msg;
							if(activity != null){
								toast.setText(msg);
								toast.show();//调用
							}
						}
					}
					oneTime = twoTime;
				}
			});
		}
	}

	/**
	 * 带StringId参数的
	 * @param activity
	 * @param resid
	 */
	public static void showToast(final Activity activity ,final int resid){
		// activity is used here before the null check in the other overload, so it must not be
		// null.
		showToast(activity, activity.getString(resid));
	}

	public static final int LOGIN_BRODCAST = 100;
	public static final int SHARE_BRODCAST = 101;

	/**
	 * Login-only mode still reacts to the TK codes but suppresses messages supplied by the server.
	 */
	public static void handleOnlyLoginInfo(Activity activity, String response) {
		onHandResponseInfoInternal(activity, response, true);
	}

	public static void onHandResponseInfo(Activity activity, String response) {
		onHandResponseInfoInternal(activity, response, false);
	}

	/**
	 * 判断异常代码处理
	 * @param response
	 * @param onlyHandLoginInfo
	 */
	private static void onHandResponseInfoInternal(Activity activity, String response, boolean onlyHandLoginInfo) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A response without "code" throws, so the catch only cancels the dialog and shows
			// nothing. A missing "message" reads as "".
			String code = jsonObject.getString("code");
			String message = jsonObject.optString("message", "");

			boolean success = false;
			boolean result=false;
			// A response without "success" is parsed but gives no feedback at all.
			if (jsonObject.has("success")) {
				success = jsonObject.getBoolean("success");
			}
			boolean flag=false;
			// flag records that "data" is a Boolean; for example
			// {"success":true,"data":false,"message":"m"} shows "m", while "data":true or
			// non-Boolean data shows nothing.
			if (jsonObject.has("data")) {
				Object dataObj=jsonObject.get("data");
				if(dataObj instanceof Boolean){
					flag=true;
					result=jsonObject.getBoolean("data");
				}
			}
			if (jsonObject.has("success")) {
				if (!success){
					// The literal string "null" counts as no code and falls to the plain-message
					// branch.
					if (!TextUtils.isEmpty(code) && !TextUtils.equals("null", code)) {
						switch (code) {
							case "TK00":
							case "TK01":
							case "TK02":
							case "TK03":
							case "TK05":
								onSendLoginBrodcast(activity);
								break;
							case "TK06":
							case "TK07":
								showToast(activity, "您还没有此项权限，如有疑问，请联系平台客服400-0000000");
								break;
							// Shown even in login-only mode, like the other TK cases.
							case "TK04":
								showToast(activity, "账号或密码错误");
								break;
							default:
								if (!onlyHandLoginInfo && !TextUtils.isEmpty(message) && !TextUtils.equals("null", message)) {
									showToast(activity, message);
								}
								break;
						}
					} else {
						if (!onlyHandLoginInfo && !TextUtils.isEmpty(message) && !TextUtils.equals("null", message)) {
							showToast(activity, message);
						}
					}
				}else{
					if(!result&&flag){
						if (!onlyHandLoginInfo && !TextUtils.isEmpty(message) && !TextUtils.equals("null", message)) {
							showToast(activity, message);
						}
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			DialogUtil.getInstance().cancelProgressDialog();
		}
	}

	/**
	 * Sets the login-jump flag in CacheUtil, then sends a local broadcast whose "type" extra is
	 * LOGIN_BRODCAST (100).
	 */
	public static void onSendLoginBrodcast(final Activity activity){
		if(activity != null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CacheUtil.getInstance().setLoginJumpBool(true);
					Intent intent = new Intent();
					intent.setAction("com.velnevik.icolleague.CustomDialog_RECEIVER_ACTION");
					intent.putExtra("type", LOGIN_BRODCAST);
					LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
				}
			});
		}
	}
}

/*
 * Answers Cordova page calls for app data. It reads cached user details, skin and unread counts
 * from CacheUtil and stores key-value pairs there. It also encrypts and decrypts strings with
 * JQEncrypt and records and plays audio through VoiceManager. Two actions broadcast intents to
 * show or hide browser bar parts. startVoice and stopVoice share the startTime and recordFileName
 * fields, so stopVoice expects a preceding startVoice to report the right file and duration.
 */
package com.velnevik.icolleague2.browser.plugins;

import android.content.Intent;
import android.text.TextUtils;

import com.velnevik.base.util.JQEncrypt;
import com.velnevik.icolleague.portal.VoiceManager;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.utils.FileUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataPlugin extends CordovaPlugin {


    /**
     * Millisecond timestamp set by startVoice; stopVoice subtracts it to get the recording length.
     */
    private long startTime = 0;
    /**
     * Random name given to the current recording; stopVoice appends it to the audio folder path in
     * its reply.
     */
    private String recordFileName;

    @Override
    public boolean execute(String action, String args, CallbackContext callbackContext) throws JSONException {


        // Stays false for unknown actions and for any exception caught below; every handled case
        // returns true directly.
        boolean result = false;
        try {
            switch (action) {
                case "getUserInfo":
                    String uid = CacheUtil.getInstance().getUserId();
                    String username = CacheUtil.getInstance().getUserName();
                    String pwd = CacheUtil.getInstance().getPwd();

                    // Builds the JSON text by concatenation, so cached values go in unescaped and
                    // a null value appears as the text null.
                    String callbackStr = "{\n" + "    \"passWord\": \"" + pwd + "\",\n" + "    \"userId\": \"" + uid + "\",\n" + "    \"userName\": \"" + username + "\"\n" + "}";
                    callbackContext.success(callbackStr);
                    result = true;
                    return result;
                case "getUserDetailInfo":
                    String result1 = "";
                    // Without a controller the page receives an empty string.
                    if(ICContext.getInstance().getIcryController()!=null){
                        result1  = ICContext.getInstance().getIcryController().getICRYUserDetailInfo();
                    }
                    callbackContext.success(result1);
                    result = true;
                    return result;
                case "username":
                    String userNamestr = CacheUtil.getInstance().getUserName();
                    String mPwd = CacheUtil.getInstance().getPwd();

                    // Name and password are joined with "^^^^", e.g. "amy" and "pw" give
                    // "amy^^^^pw".
                    callbackContext.success(userNamestr + "^^^^" + mPwd);
                    result = true;
                    return result;
                case "skin":
                    boolean isBlue = CacheUtil.getInstance().getSkinColor(CacheUtil.getInstance().getUserId());
                    // The boolean skin setting for the current user maps to "blue" when true and
                    // "red" otherwise.
                    callbackContext.success(isBlue ? "blue" : "red");
                    result = true;
                    return result;
                case "terminal":
                    String air = CacheUtil.getInstance().getValueByKey("mine_air_station");
                    // Rewrites the stored "####" separators as "^^^^", e.g. "A####B" becomes
                    // "A^^^^B".
                    air = air.replaceAll("####", "^^^^");
                    callbackContext.success(air);
                    result = true;
                    return result;
                case "getdata":
                    // Empty args send no reply but still return true; a non-string first element
                    // throws a ClassCastException that the outer catch swallows.
                    if (!TextUtils.isEmpty(args)) {
                        JSONArray jsonArr = new JSONArray(args);
                        String key = (String) jsonArr.get(0);
                        callbackContext.success(CacheUtil.getInstance().getAppData(key));
                    }
                    result = true;
                    return result;

                case "savadata":
                    if (!TextUtils.isEmpty(args)) {
                        JSONArray jsonArr = new JSONArray(args);
                        String key = (String) jsonArr.get(0);
                        String value = (String) jsonArr.get(1);
                        CacheUtil.getInstance().saveAppData(key, value);

                        // Success carries a fixed text, not the saved value.
                        callbackContext.success("成功了");
                    }
                    result = true;
                    return result;
                case "encrypt":
                case "decrypt":
                    // Expects args like [{"string":"abc","type":"XMAS"}]; both actions share this
                    // parsing and differ only in the call made.
                    JSONArray jsonArr = new JSONArray(args);
                    String finalResult = "未知错误";
                    if(jsonArr!=null&&jsonArr.length()>0){
                        JSONObject bizObject = jsonArr.getJSONObject(0);
                        if(bizObject != null){
                            String  string = "";
                            String  type = "XMAS";
                            try {
                                // JSONObject.get throws on a missing key, so a missing "string"
                                // leaves it empty and a missing "type" keeps the default.
                                if(bizObject.get("string") != null){
                                    string = bizObject.getString("string");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                if(bizObject.get("type") != null){
                                    type = bizObject.getString("type");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Any type other than the default skips both calls and ends in the
                            // error reply with the unknown-error text.
                            if(TextUtils.equals(type, "XMAS")){
                                if(TextUtils.equals("decrypt", action)){
                                    try {
                                        finalResult = JQEncrypt.decrypt(string);
                                        callbackContext.success(finalResult);
                                        result = true;
                                        // This break leaves the switch after a successful reply,
                                        // so the error reply below is skipped and execute returns
                                        // true.
                                        break;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        finalResult = "解密失败";
                                    }
                                }else if(TextUtils.equals("encrypt", action)){
                                    try {
                                        finalResult = JQEncrypt.encrypt(string);
                                        callbackContext.success(finalResult);
                                        result = true;
                                        break;
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                        finalResult = "加密失败";
                                    }
                                }

                            }
                        }
                    }
                    // Reached on parse problems, an unsupported type or a failed call; the error
                    // is a JSON object whose msg holds the matching failure text.
                    callbackContext.error("{\"msg\":\"" + finalResult + "\"}");
                    result = true;
                    return result;



                case "getSSO":
                    String session = CacheUtil.getInstance().getSession();
                    // Wraps the cached session as {"xmas_session":"..."}.
                    String temp = "{\"xmas_session\":\"" + session + "\"}";
                    callbackContext.success(temp);
                    result = true;
                    return result;
                case "startVoice":
                    startTime = System.currentTimeMillis();
                    // Success is sent before recording starts, so a failure in start() is not
                    // reported to the page.
                    callbackContext.success("{\"msg\":\"success\"}");
                    recordFileName = FileUtil.getRandomFileName();
                    VoiceManager.getInstance().start(recordFileName);
                    result = true;
                    return result;

                case "stopVoice":

                    // Integer division gives whole seconds, e.g. 2500 ms of recording reports 2.
                    long time = (System.currentTimeMillis() - startTime) / 1000;
                    VoiceManager.getInstance().stop();

                    // The reply joins the audio folder path and the recording name, plus msg and
                    // the duration in seconds.
                    String temp1 = "{\"filepath\":\"" + FilePathUtil.getInstance().getAudioPath() + recordFileName + "\",\"msg\": \"success\",\"time\": " + time + "}";

                    callbackContext.success(temp1);
                    result = true;
                    return result;

                case "playVoice":
                    if (!TextUtils.isEmpty(args)) {
                        JSONArray jsonArr1 = new JSONArray(args);
                        // Expects args like [{"filepath":"..."}]; no reply is sent on success or
                        // for empty args.
                        JSONObject jsonObject = (JSONObject) jsonArr1.get(0);
                        String path = (String) jsonObject.get("filepath");
                        VoiceManager.getInstance().startPlay(path);
                    }
                    result = true;
                    return result;
                case "stopPlayVoice":
                    VoiceManager.getInstance().stopPlay();
                    result = true;
                    return result;

                case "jqSetBrowserTopBarShow":
                    JSONArray jsonArr2 = new JSONArray(args);
                    Intent intent = new Intent();
                    intent.setAction("com.velnevik.icolleague2.SET_APPBAR_SHOW");
                    // Only the exact string "1" shows the bar; anything else hides it.
                    intent.putExtra("show", TextUtils.equals((String) jsonArr2.get(0),"1"));
                    intent.putExtra("type", 0);
                    // A system-wide broadcast, unlike the local broadcasts in the other plugins;
                    // type 0 here and type 1 in the next case tell the receiver which bar part to
                    // change.
                    cordova.getActivity().sendBroadcast(intent);

                    result = true;
                    return result;
                case "jqSetBrowserTopBarCloseShow":
                    JSONArray array = new JSONArray(args);
                    Intent intent1 = new Intent();
                    intent1.setAction("com.velnevik.icolleague2.SET_APPBAR_SHOW");
                    intent1.putExtra("type", 1);
                    intent1.putExtra("show", TextUtils.equals((String) array.get(0),"1"));
                    cordova.getActivity().sendBroadcast(intent1);
                    result = true;
                    return result;
                case "getUnreadMessageNum":
                    String unReadMsg = "0";
                    // A null or empty cached count is reported as "0".
                    if(!TextUtils.isEmpty(CacheUtil.getInstance().getMessageUnReadCount())){
                        unReadMsg = CacheUtil.getInstance().getMessageUnReadCount();
                    }
                    callbackContext.success(unReadMsg);
                    result = true;
                    return result;

                default:
                    break;
            }
        } catch (Exception e) {
            // Exceptions are only logged: no error reply is sent and execute returns false.
            e.printStackTrace();
        }
        return result;
    }

}

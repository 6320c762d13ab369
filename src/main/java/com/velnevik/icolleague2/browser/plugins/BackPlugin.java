/*
 * Serves JavaScript calls from a Cordova page: closing the hosting activity, optionally after
 * broadcasting the name of a refresh function; broadcasting that name alone; and picking one image
 * from the camera or the Matisse gallery. Image requests are launched in one of two ways. When the
 * host is WebActivity, the plugin registers itself as its camera callback and the activity starts
 * the intent. Otherwise cordova starts it, so the result comes back to this plugin's
 * onActivityResult. Picked or captured files are shrunk by BitmapUtil, Base64-encoded and sent as
 * a path and data pair on the stored callback context.
 */
package com.velnevik.icolleague2.browser.plugins;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.velnevik.icolleague2.browser.activity.WebActivity;
import com.velnevik.icolleague2.browser.util.ICameraCallBack;
import com.velnevik.icolleague2.utils.BitmapUtil;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.FileUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.ui.MatisseActivity;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.iharder.Base64;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackPlugin extends CordovaPlugin implements ICameraCallBack {

    public static final String TAG = "BackPlugin";
    /**
     * Context of the latest execute call; the camera and gallery results arrive later and reply on
     * it, and each new call overwrites it, so an older pending request is answered on the newest
     * context.
     */
    private CallbackContext mCallbackContext;
    /**
     * Chunk size for each read in inputStreamTOByte.
     */
    private static final int BUFFER_SIZE = 8192;

    @Override
    public boolean execute(String action, String args, final CallbackContext callbackContext) throws JSONException {
        boolean result;
        this.mCallbackContext = callbackContext;

        Log.i("info", "BackPlugin" + "   action = " + action);
        // Success is sent before finish() so the reply is dispatched before the activity starts
        // closing.
        if ("back".equals(action)) {
            CordovaActivity activity = (CordovaActivity) cordova.getActivity();
            callbackContext.success();
            activity.finish();
            result = true;
        } else if (TextUtils.equals("pickImage", action)){
            Activity activity = cordova.getActivity();
            boolean isFragment = true;
            // Registering as the camera callback only happens for WebActivity; any other host
            // keeps isFragment true and relies on cordova routing the result back to
            // onActivityResult.
            if(activity instanceof  WebActivity){
                ((WebActivity)activity).setCameraCallBack(this);
                isFragment = false;
            }
            // Args is the raw JSON array text from the page, e.g. ["camera","avatar"] takes a
            // photo saved as avatar.jpg, while ["album"] opens the gallery with a generated name
            // unused.
            JSONArray jsonArr = new JSONArray(args);
            String type = (String) jsonArr.get(0);
            String picName = "";
            if(jsonArr.length()>1) {
                picName = (String) jsonArr.get(1);
            }
            // Any first element other than "camera" goes to the gallery picker, always in
            // single-selection mode.
            if(TextUtils.equals(type, "camera")) {
                gotoCamera(picName, isFragment);
            }else{
                gotoPicImg(isFragment, false);
            }
            result = true;

        } else if ("backAndRefresh".equals(action)) {
            try {
                // With null args or an empty array neither success nor error is sent, yet execute
                // still returns true.
                if (args != null) {
                    JSONArray array = new JSONArray(args);
                    int count = array.length();
                    if (count > 0) {
                        JSONObject obj = array.getJSONObject(0);
                        // A missing "refreshFn" key makes getString throw, which the catch below
                        // turns into an error reply with the exception message.
                        String refreshMothed = obj.getString("refreshFn");
                        CordovaActivity activity = (CordovaActivity) cordova.getActivity();
                        Intent intent = new Intent();
                        intent.putExtra("refresh", refreshMothed);
                        intent.setAction("com.js.refresh_action");
                        // LocalBroadcastManager keeps the broadcast inside this app process; for
                        // [{"refreshFn":"reload"}] the intent carries refresh="reload".
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                        callbackContext.success();
                        activity.finish();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error(e.getMessage());
            }
            result = true;
        } else if ("setLastPageRefreshFn".equals(action)) {
            try {

                JSONArray array = new JSONArray(args);
                int count = array.length();
                if (count > 0) {
                    JSONObject obj = array.getJSONObject(0);
                    // Same broadcast as backAndRefresh but read from "lastPageRefreshFn", and the
                    // activity stays open.
                    String refreshMothed = obj.getString("lastPageRefreshFn");
                    CordovaActivity activity = (CordovaActivity) cordova.getActivity();
                    Intent intent = new Intent();
                    intent.putExtra("refresh", refreshMothed);
                    intent.setAction("com.js.refresh_action");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    callbackContext.success();

                }


            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error(e.getMessage());
            }
            result = true;
        } else {
            // Unknown actions get an error with code 0 and a false return.
            callbackContext.error(0);
            result = false;
        }
        return result;
    }


    private void gotoPicImg(boolean isFragment, boolean isMulti) {
        // isMulti true allows up to 9 images, false allows 1; execute only passes false.
        int selectCoune = isMulti?9:1;
        SelectionCreator creator = Matisse.from(cordova.getActivity())
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(selectCoune)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine());
        // In the cordova route a plain MatisseActivity intent is started through cordova so
        // request code 1002 comes back to this plugin; otherwise the configured creator starts the
        // picker from the activity.
        if (isFragment) {
            cordova.startActivityForResult(this, new Intent(cordova.getActivity(), MatisseActivity.class), 1002);
        } else {
            creator.forResult(1002);
        }
    }

    private void gotoCamera(String picName, boolean isFragment) {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = "";
        // A given name "avatar" gives avatar.jpg; an empty one falls back to the current
        // millisecond time plus .jpg.
        if(!TextUtils.isEmpty(picName)){
            fileName = picName + ".jpg";
        }else {
            fileName = System.currentTimeMillis() + ".jpg";
        }
        File photoFile = new File(FileUtil.getImageTempPath() + fileName);
        Uri photoUri = FileUtil.getCameraOutputUri(cordova.getActivity(), photoFile);
        // With EXTRA_OUTPUT the camera writes the full picture to this uri, and the
        // write-permission flag lets the camera app write to it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The result intent is not read for a path; onActivityResult recovers the file from this
        // cached path instead.
        CacheUtil.getInstance().setCameraPhotoPath(photoFile.getAbsolutePath());
        if (isFragment) {
            cordova.startActivityForResult(this, intent, 1001);
        } else {
            cordova.getActivity().startActivityForResult(intent, 1001);
        }
    }

    /**
     * Copies the stream into memory in chunks of up to BUFFER_SIZE bytes until read returns -1;
     * the stream is not closed here.
     */
    private byte[] inputStreamTOByte(InputStream in) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[BUFFER_SIZE];
        int count = -1;
        while ((count = in.read(data, 0, BUFFER_SIZE)) != -1) {
            outStream.write(data, 0, count);
        }
        return outStream.toByteArray();
    }

    @Override
    public void onCameraCallBack(String path) {
        try {
            if (mCallbackContext != null){
                // A null result from getSmallBitmap is reported as a decode failure instead of an
                // empty reply.
                byte[] smallBitmap = BitmapUtil.getSmallBitmap(path);
                if (smallBitmap != null) {
                    String photo = Base64.encodeBytes(smallBitmap);
                    JSONArray jsonArr = new JSONArray();
                    // The reply array is [path, base64], the same shape the gallery branch sends.
                    jsonArr.put(path);
                    jsonArr.put(photo);
                    mCallbackContext.success(jsonArr);
                } else {
                    mCallbackContext.error("image decode failed");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mCallbackContext != null) {
                mCallbackContext.error(e.getMessage());
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        String filePath = "";
        switch (requestCode) {
            // camera capture
            case 1001:
                // On a non-OK result filePath stays empty, so the existence check at the end does
                // nothing and only the cancel error goes out.
                if (resultCode == Activity.RESULT_OK) {
                    filePath = CacheUtil.getInstance().getCameraPhotoPath();
                } else if (mCallbackContext != null) {
                    mCallbackContext.error("canceled");
                }
                break;
            // gallery pick
            case 1002:
                if (intent != null) {
                    List<String> mSelected;
                    // Matisse returns the chosen file paths; a null or empty list counts as a
                    // cancel.
                    mSelected = Matisse.obtainPathResult(intent);
                    if(mCallbackContext!=null&&mSelected!=null&&mSelected.size()>0) {
                        JSONArray jsonArr = new JSONArray();
                        // Only the first selected path is processed, matching the single-selection
                        // limit.
                        int picCount = 1;
                        String base64str;
                        for (int i = 0; i < picCount; i++) {
                            try {
                                byte[] smallBitmap = BitmapUtil.getSmallBitmap(mSelected.get(i));
                                // A file that fails to shrink is skipped, so success may carry an
                                // empty array.
                                if (smallBitmap != null) {
                                    base64str = Base64.encodeBytes(smallBitmap);
                                    jsonArr.put(mSelected.get(i));
                                    jsonArr.put(base64str);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mCallbackContext.success(jsonArr);
                    } else if (mCallbackContext != null) {
                        mCallbackContext.error("canceled");
                    }
                } else if (mCallbackContext != null) {
                    mCallbackContext.error("canceled");
                }
                break;
            default:
                break;
        }
        // The camera reply is sent only when the cached file really exists on disk.
        if (!TextUtils.isEmpty(filePath)) {
            File photoFile = new File(filePath);
            if (photoFile.exists()) {
                onCameraCallBack(filePath);
            }
        }
    }
}

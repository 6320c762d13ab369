/*
 * Lets a Cordova page add one photo through an action sheet offering the camera or the Matisse
 * gallery. The "choosePhotos" action stores the callback context and shows the sheet. If the host
 * is WebActivity, the plugin registers as its camera callback and the activity starts the picker
 * intents; otherwise cordova starts them so results return to onActivityResult here. Captured or
 * picked images are shrunk by BitmapUtil and answered as a one-element array holding only the
 * Base64 data, and failures reply with error code 0.
 */
package com.velnevik.icolleague2.browser.plugins;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.velnevik.icolleague2.browser.activity.WebActivity;
import com.velnevik.icolleague2.browser.util.ICameraCallBack;
import com.velnevik.icolleague2.utils.BitmapUtil;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.FileUtil;
import com.velnevik.icolleague2.view.ActionSheet;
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
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class CordovaControlPlugin extends CordovaPlugin implements ICameraCallBack {

    public static final String TAG = "BackPlugin";
    /**
     * Set by every execute call and used later by the camera and gallery results, so only the
     * latest call's context receives a reply.
     */
    private CallbackContext mCallbackContext;
    private static final int BUFFER_SIZE = 8192;

    @Override
    public boolean execute(String action, String args, final CallbackContext callbackContext) throws JSONException {
        boolean result;
        this.mCallbackContext = callbackContext;

        Log.i("info", "BackPlugin" + "   action = " + action);


        if ("choosePhotos".equals(action)) {

            Activity activity = cordova.getActivity();
            boolean isFragment = true;
            // With WebActivity as host the activity starts the intents itself; any other host
            // keeps isFragment true and uses cordova routing.
            if (activity instanceof WebActivity) {
                ((WebActivity) activity).setCameraCallBack(this);
                isFragment = false;
            }
            onShowAddPictureDialog(isFragment);

            result = true;
        } else {
            // Any other action gets error code 0 and returns false.
            callbackContext.error(0);
            result = false;
        }
        return result;
    }


    private void onShowAddPictureDialog(final boolean isFragment) {
        // The sheet holds two items: the first launches the camera, the second the gallery picker.
        ActionSheet actionSheet = new ActionSheet(cordova.getActivity());
        actionSheet.addMenuItem("拍照片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name is the current millisecond time plus .jpg, so each capture gets a
                // new file in the temp image folder.
                String picName = System.currentTimeMillis() + ".jpg";
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = new File(FileUtil.getImageTempPath() + picName);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getCameraOutputUri(cordova.getActivity(), photoFile));
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The path is cached before the availability check, so it is stored even when no
                // camera app exists.
                CacheUtil.getInstance().setCameraPhotoPath(photoFile.getAbsolutePath());
                // resolveActivity returns null when no installed app can handle image capture;
                // that case only shows a toast and no callback is sent.
                if (takePictureIntent.resolveActivity(cordova.getActivity().getPackageManager()) != null) {
                    Uri photoURI = FileUtil.getCameraOutputUri(cordova.getActivity(), photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    if (isFragment) {
                        cordova.startActivityForResult(CordovaControlPlugin.this, takePictureIntent, 1001);
                    } else {
                        cordova.getActivity().startActivityForResult(takePictureIntent, 1001);
                    }
                } else {
                    DialogUtil.showCustomToast(cordova.getActivity(), "系统摄像头被禁用!", Gravity.CENTER);
                }
            }
        });
        actionSheet.addMenuItem("媒体库", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionCreator creator = Matisse.from(cordova.getActivity())
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine());
                // Cordova route starts a plain MatisseActivity intent with request code 1002; the
                // activity route uses the configured single-selection creator.
                if (isFragment) {
                    cordova.startActivityForResult(CordovaControlPlugin.this, new Intent(cordova.getActivity(), MatisseActivity.class), 1002);
                } else {
                    creator.forResult(1002);
                }
            }
        });

        actionSheet.show();

    }


    private void gotoPicImg(boolean isFragment, boolean isMulti) {
        // Launches the gallery from the activity with request code 1002 and a limit of one image.
        Matisse.from(cordova.getActivity())
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(1002);
    }

    /**
     * Same camera launch as the sheet item, except that a non-empty picName names the file, e.g.
     * "scan" becomes scan.jpg.
     */
    private void gotoCamera(String picName, boolean isFragment) {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String picNamestr = "";
        if (!TextUtils.isEmpty(picName)) {
            picNamestr = picName + ".jpg";
        } else {
            picNamestr = System.currentTimeMillis() + ".jpg";
        }
        File photoFile = new File(FileUtil.getImageTempPath() + picNamestr);
        Uri photoUri = FileUtil.getCameraOutputUri(cordova.getActivity(), photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        CacheUtil.getInstance().setCameraPhotoPath(photoFile.getAbsolutePath());
        if (isFragment) {
            cordova.startActivityForResult(this, intent, 1001);
        } else {
            cordova.getActivity().startActivityForResult(intent, 1001);
        }

    }

    /**
     * Reads the whole stream into a byte array in chunks of up to BUFFER_SIZE bytes; closing the
     * stream is left to the caller.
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
            if (mCallbackContext != null) {
                // A null shrink result or any exception is reported as error code 0.
                byte[] smallBitmap = BitmapUtil.getSmallBitmap(path);
                if (smallBitmap != null) {
                    String photo = Base64.encodeBytes(smallBitmap);
                    JSONArray jsonArr = new JSONArray();
                    // Unlike the gallery path in other plugins, the reply array holds just the
                    // encoded image, with no file path.
                    jsonArr.put(photo);
                    mCallbackContext.success(jsonArr);
                } else {
                    mCallbackContext.error(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mCallbackContext != null) {
                mCallbackContext.error(0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        String filePath = "";
        switch (requestCode) {
            // camera capture
            case 1001:
                // resultCode is not checked; the file-existence test at the end decides whether a
                // reply is sent, so a cancelled capture with no file sends nothing.
                filePath = CacheUtil.getInstance().getCameraPhotoPath();
                break;
            // gallery pick
            case 1002:
                if (intent != null) {
                    List<String> mSelected;
                    mSelected = Matisse.obtainPathResult(intent);
                    // A null intent or empty selection falls through without any callback.
                    if (mCallbackContext != null && mSelected != null && mSelected.size() > 0) {
                        JSONArray jsonArr = new JSONArray();
                        int picCount = 1;
                        String base64str;
                        // Only the first path is encoded; a file that fails to shrink leaves the
                        // array empty but success is still sent.
                        for (int i = 0; i < picCount; i++) {
                            try {
                                byte[] smallBitmap = BitmapUtil.getSmallBitmap(mSelected.get(i));
                                if (smallBitmap != null) {
                                    base64str = Base64.encodeBytes(smallBitmap);
                                    jsonArr.put(base64str);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mCallbackContext.success(jsonArr);
                    }
                }
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(filePath)) {
            File photoFile = new File(filePath);
            if (photoFile.exists()) {
                onCameraCallBack(filePath);
            }
        }
    }
}

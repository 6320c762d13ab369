/*
 * Lets the user attach one certificate photo and its number, upload the photo, and then show the
 * saved number. Tapping the add layout opens a builder dialog. The picture slot in that dialog
 * offers the camera or a Matisse gallery pick, and onActivityResult stores the shrunken local path
 * in urlMap. Confirming with a new local picture posts two handler messages: the first shows a
 * progress dialog and the second starts the upload. The network callback records the returned
 * server path in uploadResultUrlMap through setCertificateNumberData. The host activity seeds
 * existing data with setData and reads the result through the getters.
 */
package com.velnevik.runyi.enterprise.fragment.certification;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZEnterpriseCertificationBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.UIProgressListener;
import com.velnevik.icolleague2.view.ActionSheet;
import com.velnevik.request.BLDZUploadRequest;
import com.velnevik.response.BLDZUploadResponse;
import com.velnevik.runyi.enterprise.activity.cerfitication.BLDZEnterpriseCertificationActivity;
import com.velnevik.runyi.enterprise.view.BLDZAddCertificatePictureDialog;
import com.velnevik.runyi.enterprise.view.BLDZUploadPictureProgressDialog;
import com.velnevik.util.BLDZBitmapUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZPiaccsoUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import com.velnevik.icolleague2.utils.FileUtil;

public class BLDZThreeCardOneCentificationFragment extends BaseFragment implements NetWorkCallback {

    private RelativeLayout mAddThreeCardOneLayout;              //添加复印件layout

    private RelativeLayout mThreeCardOneInfoLayout;             //证书信息layout

    private TextView mThreeCardOneNumberTv;                    //证书号码

    private TextView mThreeCardOneEditeTv;                  //修改按钮

    private String mThreeCardOneNumber;                    //证书号码

    /**
     * Holds the number typed at confirm time until the upload callback, which has no other way to
     * get it, writes it into the display.
     */
    private String mTempNumber;

    /**
     * Server store path of the current picture, taken from setData or from a successful upload;
     * the click handler turns it into a preview URL.
     */
    private String mThreecardoneUrl;                   //上传后获取到的地址

    /**
     * Refreshed from the host activity before each click; while it is true the add layout ignores
     * taps, and setData hides the modify button.
     */
    private boolean isConfirmFlag;

    private String memberId;

    private BLDZAddCertificatePictureDialog dialog;               //弹框

    private BLDZUploadPictureProgressDialog progressDialog;      //进度条

    private ImageView imageView;                      //布局图片iv

    /**
     * Measured size of the dialog's picture slot, captured when the slot is tapped and reused to
     * size both the dialog image and the loaded picture.
     */
    private int mWidth;

    private int mHeight;

    /**
     * Local file path of a newly picked picture, keyed by urlkey; an entry here is what makes
     * confirm start an upload.
     */
    private Map<String, String> urlMap = new HashMap<>();

    /**
     * Server path per key, filled by setData or by a successful upload; confirm accepts it as
     * proof a picture already exists.
     */
    private Map<String, String> uploadResultUrlMap = new HashMap<String, String>();//存储上传后地址

    private String imageUrl;

    /**
     * Every assignment in this class sets it to THREECARDONE_URL_KEY; it selects the map entries
     * used by the dialog, upload and callback.
     */
    private String urlkey;   //url标识

    private int mMaxProgress = 100;

    /**
     * Handler message codes: the first shows the progress dialog, the second performs the upload.
     */
    public static final int SHOWPROGRESS_DIALOG_CODE = 100;
    public static final int UPLOAD_PICTURE_CODE = 101;
    public static final String THREECARDONE_URL_KEY = "ThreeCardOne";  //三证合一地址上传标识

    /**
     * Bean received through setData, kept under "ThreeCardOne" for the host to read back.
     */
    private Map<String,BLDZEnterpriseCertificationBean> queryMap = new HashMap<String,BLDZEnterpriseCertificationBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the container.
        View view = inflater.inflate(R.layout.bldz_centerprise_centification_threecardone, null);
        initView(view);
        initListener();
        return view;
    }

    /**
     * 初始化view
     *
     * @param view
     */
    private void initView(View view) {
        mAddThreeCardOneLayout = (RelativeLayout) view.findViewById(R.id.icry_add_threecardone_layout);
        mThreeCardOneInfoLayout = (RelativeLayout) view.findViewById(R.id.bldz_threecardone_info_layout);
        mThreeCardOneNumberTv = (TextView) view.findViewById(R.id.icry_certificate_threecardone_number_tv);
        mThreeCardOneEditeTv = (TextView) view.findViewById(R.id.bldz_threecardone_modify_tv);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        //点添加三证合一后弹出dialog
        mAddThreeCardOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the flag so a confirm state set in the activity after setData is still
                // honoured.
                onGetIsConfirmFlag();
                if (!isConfirmFlag) {
                    // Chooses what the dialog previews: a local pick in urlMap wins; otherwise a
                    // stored server path becomes a URL; with neither, the dialog opens in add mode
                    // with an empty URL.
                    boolean isAdd = true;
                    urlkey = THREECARDONE_URL_KEY;
                    String url = "";
                    if (urlMap.size() > 0) {
                        if (urlMap.containsKey(urlkey)) {
                            isAdd = false;
                            url = urlMap.get(urlkey);
                        } else {
                            if (!TextUtils.isEmpty(mThreecardoneUrl)) {
                                isAdd = false;
                                // An empty memberId falls back to the id cached under "userInfo",
                                // e.g. path "a/b.jpg" gives prefix + "a/b.jpg&memberId=" + cached
                                // id.
                                if (TextUtils.isEmpty(memberId)) {
                                    url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mThreecardoneUrl + "&memberId=" + BLDZCacheUtil.getMemberId(getActivity(), "userInfo");
                                } else {
                                    url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mThreecardoneUrl + "&memberId=" + memberId;
                                }
                            }

                        }
                    } else {
                        if (!TextUtils.isEmpty(mThreecardoneUrl)) {
                            isAdd = false;
                            if (TextUtils.isEmpty(memberId)) {
                                url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mThreecardoneUrl + "&memberId=" + BLDZCacheUtil.getMemberId(getActivity(), "userInfo");
                            } else {
                                url = BLDZConfigUtil.getInst().getCertificatePrefixionUrl() + mThreecardoneUrl + "&memberId=" + memberId;
                            }
                        }

                    }

                    // Passes the current number so an edit starts from the saved value.
                    onAddPicture("营业执照", isAdd, url, mThreeCardOneNumber);
                }
            }
        });
    }

    /**
     * 获取修改识别
     */

    private void onGetIsConfirmFlag() {
        if (this.getActivity() != null) {
            isConfirmFlag = ((BLDZEnterpriseCertificationActivity) getActivity()).getIsConfirmFlag();
        }
    }

    /**
     * 添加营业执照图片
     */
    private void onAddPicture(String certificateName, boolean isAdd, String url, String certificateNumber) {
        BLDZAddCertificatePictureDialog.Builder builder = new BLDZAddCertificatePictureDialog.Builder(getActivity());
        builder.setNegativeButton(getResources().getString(R.string.bldz_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling discards any unsent local pick, so the next open previews the server
                // copy again.
                if (urlMap.containsKey(urlkey)) {
                    urlMap.remove(urlkey);
                }
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.bldz_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String certificateNumber = builder.getCertificateNumber();
                // The number is checked first, so an invalid number is rejected even when a
                // picture is present.
                if (TextUtils.isEmpty(certificateNumber) || !BLDZRegularCheckUtil.isSerialNumber(certificateNumber)) {
                    Toast.makeText(getActivity(), "请输入正确的统一社会信用代码编号", Toast.LENGTH_SHORT).show();
                } else {
                    // Three outcomes: no picture at all is refused; a new local picture goes to
                    // upload; with only a server picture, just the number is updated and the
                    // dialog closes without a network call.
                    if (TextUtils.isEmpty(uploadResultUrlMap.get(urlkey)) && TextUtils.isEmpty(urlMap.get(urlkey))) {
                        Toast.makeText(getActivity(), "请添加证书图片", Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(urlMap.get(urlkey))) {//有本地新图片时才走上传
                        // The dialog stays open here; it is closed by the upload success callback.
                        onSendMessage(certificateNumber);
                    } else {
                        mThreeCardOneNumber = certificateNumber;
                        mThreeCardOneNumberTv.setText(getResources().getString(R.string.bldz_certificate_number) +"  " + certificateNumber);
                        dialog.dismiss();
                    }
                }
            }
        });
        builder.setUrl(url);
        builder.isAddPicture(isAdd);
        builder.setCertificationName(certificateName);
        builder.setIsThreeCard("1");
        builder.setImageVieWidth(mWidth);
        builder.setImageViewHeight(mHeight);
        builder.setCertificateNumber(certificateNumber);
        builder.setAddCertificationNotice("添加" + certificateName + "照片");
        builder.setAddPictureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture ImageView is only found when the tapped slot is a RelativeLayout;
                // otherwise imageView keeps its earlier value and setImageData may do nothing.
                if (v instanceof RelativeLayout) {
                    imageView = (ImageView) v.findViewById(R.id.icry_picture_iv);
                }
                mWidth = v.getMeasuredWidth();
                mHeight = v.getMeasuredHeight();
                onShowAddPictureDialog();
            }
        });

        // Kept in a field so the upload callback can dismiss it after success.
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 发送message
     */

    private void onSendMessage(String certificateNumber) {
        // Routed through the handler so the progress dialog is shown before the upload begins.
        Message message = new Message();
        message.what = SHOWPROGRESS_DIALOG_CODE;
        message.obj = certificateNumber;
        mHandler.sendMessage(message);
    }

    /**
     * Two-step sequence on the thread that created the fragment: the show-progress message shows
     * the dialog and re-posts the number under the upload code 200 ms later, giving the dialog
     * time to appear before the request starts.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOWPROGRESS_DIALOG_CODE:
                    onShowProgress();
                    Message message = new Message();
                    message.what = UPLOAD_PICTURE_CODE;
                    message.obj = msg.obj;
                    mHandler.sendMessageDelayed(message, 200);
                    break;
                case UPLOAD_PICTURE_CODE:
                    // msg.obj always holds the certificate number put there by onSendMessage.
                    String certificateNumber = msg.obj.toString();
                    onUpload(certificateNumber);
                    break;
            }
        }
    };


    /**
     * 显示进度条
     */

    private void onShowProgress() {
        // The dialog is skipped when the fragment is detached; display errors are only logged.
        try {
            if (this.getActivity() != null) {
                progressDialog = new BLDZUploadPictureProgressDialog(getActivity());
                progressDialog.setmMaxProgress(mMaxProgress);
                progressDialog.setmCurrentProgress(0);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     */
    private void onUpload(String certificateNumber) {
        ArrayList<String> url = new ArrayList();
        // Saved so success() can show this number once the server replies.
        mTempNumber = certificateNumber;
        switch (urlkey) {
            case THREECARDONE_URL_KEY:
                // Only the local path from urlMap is uploaded; it exists because the confirm
                // button checked it.
                url.add(urlMap.get(THREECARDONE_URL_KEY));
                break;
        }
        BLDZUploadRequest request = new BLDZUploadRequest(url, new UIProgressListener() {
            @Override
            public void onUIProgress(long currentBytes, long contentLength, boolean done) {
                // Equal byte counts set the bar to its maximum, which also covers a zero-length
                // body without dividing by zero; otherwise the percentage is computed, e.g. 512 of
                // 2048 bytes gives (100*512)/2048 = 25.
                if (currentBytes == contentLength) {
                    progressDialog.setmCurrentProgress(mMaxProgress);
                    progressDialog.notifyProgress();
                } else {
                    progressDialog.setmCurrentProgress((int) ((100 * currentBytes) / contentLength));
                    progressDialog.notifyProgress();
                }
            }
        });
        // Results come back through success() or fail() on this fragment.
        NetWork.getInstance().sendRequest(request, this);
    }

    /**
     * 显示添加图片dialog
     */
    private void onShowAddPictureDialog() {
        final ActionSheet actionSheet = new ActionSheet(getActivity());
        actionSheet.addMenuItem("拍照片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name is saved in CacheUtil because the camera result does not carry it;
                // request 51 rebuilds the path from this name.
                String picName = System.currentTimeMillis() + ".jpg";
                CacheUtil.getInstance().savePicName(picName);
                //调用相机
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // Starts the camera only if some activity can handle the intent; otherwise a toast
                // reports that the camera is disabled.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    File file = new File(FilePathUtil.getInstance().getImagePath(), picName);
                    // The camera writes to a URI from FileUtil, and the write-permission flag lets
                    // the camera app write to it.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getCameraOutputUri(getActivity(), file));
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 51);
                } else {
                    DialogUtil.showCustomToast(getActivity(), "系统摄像头被禁用!", Gravity.CENTER);
                }
            }
        });
        actionSheet.addMenuItem("媒体库", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Authority string handed to Matisse's capture strategy.
                String authority = new StringBuffer("com.lanvolor.transaction").append("fileprovider").toString();
                // Single image, portrait only, result delivered to onActivityResult under request
                // code 50.
                Matisse.from(BLDZThreeCardOneCentificationFragment.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .captureStrategy(new CaptureStrategy(true, authority))
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(50);
            }
        });
        actionSheet.show();
    }

    /**
     * 使用图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 50:   //从相册选取
                if (resultCode == Activity.RESULT_OK) {
                    List<String> chooseImageList = Matisse.obtainPathResult(data);
                    if (chooseImageList != null && !chooseImageList.isEmpty()) {
                        // Only the first chosen path is used, matching maxSelectable(1).
                        for (String path : chooseImageList) {
                            // Each picture is reduced through BLDZBitmapUtil before display, and
                            // the reduced file's path is what goes into urlMap and is uploaded.
                            String smallFilePath = BLDZBitmapUtil.getSmallBitmapPath(path, 800);
                            setImageData(smallFilePath);
                            break;
                        }
                    }
                }
                break;
            case 51:   //拍照片
                if (resultCode == Activity.RESULT_OK) {
                    String picName = CacheUtil.getInstance().getPicName();
                    // Plain string concatenation, so it relies on getImagePath() ending with a
                    // separator.
                    String url = FilePathUtil.getInstance().getImagePath() + picName;
                    String smallFilePath = BLDZBitmapUtil.getSmallBitmapPath(url, 800);
                    setImageData(smallFilePath);
                }
                break;
        }

    }

    /**
     * 设置图片信息
     *
     * @param url
     */
    private void setImageData(String url) {
        if (imageView != null) {
            try {
                // Remote URLs are only displayed; a local path is displayed and also stored in
                // urlMap, which marks it for upload on confirm.
                if (url.startsWith("http") || url.startsWith("https")) {
                    imageView.setVisibility(View.VISIBLE);
                    BLDZPiaccsoUtil.getImageLoader(getActivity()).load(url).resize(mWidth, mHeight).centerCrop().into(imageView);
                } else {
                    File file = new File(url);
                    // A missing file, such as a cancelled or failed capture, leaves the view and
                    // urlMap unchanged.
                    if (file.exists()) {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(this.getActivity()).load(file).override(mWidth, mHeight).centerCrop().into(imageView);
                        urlMap.put(urlkey, url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 设置三证合一证书
     *
     * @param data
     */
    public void setData(List<BLDZEnterpriseCertificationBean> data, boolean confirmFlag, String merberId) {
        // Called by the host activity with loaded certificate data.
        this.memberId = merberId;
        isConfirmFlag = confirmFlag;
        String certNum = "";
        // A confirmed record hides the modify button but keeps its space (INVISIBLE, not GONE).
        if (isConfirmFlag) {
            mThreeCardOneEditeTv.setVisibility(View.INVISIBLE);
        } else {
            mThreeCardOneEditeTv.setVisibility(View.VISIBLE);
        }
        for (BLDZEnterpriseCertificationBean bean : data) {
            // Only authType "21" is handled; other entries are skipped, and with no match the view
            // keeps its previous state.
            switch(bean.authType){
                case "21":
                    certNum = bean.certNum;
                    // With no files, mThreecardoneUrl keeps any earlier value and that value is
                    // stored as the server path.
                    if (bean.files != null && bean.files.size() > 0) {
                        mThreecardoneUrl = bean.files.get(0).storePath;
                    }
                    queryMap.put("ThreeCardOne", bean);
                    setCertificateNumberData("ThreeCardOne", certNum, mThreecardoneUrl);
                    break;
            }
        }
    }

    /**
     * 设置证书号码
     *
     * @param key
     * @param certificateNumber
     */
    private void setCertificateNumberData(String key, String certificateNumber, String storePath) {
        // Shared by setData and the upload callback: stores the number, shows the info layout and
        // records storePath as the server copy, which later lets confirm succeed without a new
        // picture.
        switch (key) {
            case THREECARDONE_URL_KEY:
                mThreeCardOneNumber = certificateNumber;
                mThreeCardOneInfoLayout.setVisibility(View.VISIBLE);
                mThreeCardOneNumberTv.setText(getResources().getString(R.string.bldz_certificate_number) + "  " + certificateNumber);
                urlkey = THREECARDONE_URL_KEY;
                uploadResultUrlMap.put(urlkey, storePath);
                break;
        }
    }

    /**
     * The host reads these maps and the number directly; edits made through them change this
     * fragment's state.
     */
    public Map<String,String> getUrlMap() {
        return urlMap;
    }

    public Map<String, String> getUploadResultUrlMap() {
        return uploadResultUrlMap;
    }

    public String getThreeCardOneNumber() {
        return mThreeCardOneNumber;
    }

    public Map<String, BLDZEnterpriseCertificationBean> getQueryMap() {
        return queryMap;
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // Network callbacks may arrive off the main thread, so all UI work is posted to the
        // activity's UI thread, and only while the fragment is attached.
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Hands the raw response to ToastUtil before any parsing.
                        ToastUtil.onHandResponseInfo(BLDZThreeCardOneCentificationFragment.this.getActivity(), responseString);
                        if (!TextUtils.isEmpty(responseString)) {
                            if (response != null) {
                                Request request = response.request();
                                if(request!=null) {
                                    // The request tag picks the handler; only upload requests are
                                    // handled here.
                                    String tagName= request.tag().toString();
                                    switch (tagName) {
                                        case "BLDZUploadRequest":
                                            BLDZUploadResponse bldzUploadResponse = new Gson().fromJson(responseString, BLDZUploadResponse.class);
                                            boolean success = bldzUploadResponse.success;
                                            String message = bldzUploadResponse.message;
                                            // The progress dialog is closed whatever the server's
                                            // success flag is.
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // A failed upload leaves the add dialog open so the
                                            // user can retry; the local pick stays in urlMap.
                                            if (success) {
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                mThreecardoneUrl = bldzUploadResponse.data;
                                                // Uses the number saved in onUpload, not the
                                                // dialog's current text.
                                                setCertificateNumberData(urlkey, mTempNumber, bldzUploadResponse.data);
                                            }
                                            break;
                                    }
                                }
                            }
                        } else {
                            // An empty body counts as a failed upload.
                            Toast.makeText(getActivity(), "上传图片失败！", Toast.LENGTH_SHORT).show();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        // Parsing or UI errors are shown as a failed upload, and any open progress
                        // dialog is closed.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "上传图片失败！", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, final String message, final Object... args) {
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            });
        }

    }
}

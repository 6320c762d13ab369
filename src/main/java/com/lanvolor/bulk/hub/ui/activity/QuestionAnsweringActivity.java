/*
 * Lets the user write a text answer of up to 800 characters with up to three pictures, then
 * submits it through the presenter. Each picture-slot tap sets urlkey, and the camera or gallery
 * result stores a local path in urlMap. An AsyncTask uploads that file to OSS; on success it puts
 * the object key in uploadResultUrlMap and shows the image in that slot. On submit, the keys still
 * in uploadResultUrlMap become the attachment list, the text is checked, and the presenter replies
 * through returnData or returnDataFail. The OSS client must exist before any upload, and init
 * builds it before any slot can be tapped.
 */
package com.lanvolor.bulk.hub.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lanvolor.R;
import com.lanvolor.bulk.hub.contract.QuestionAnsweringContract;
import com.lanvolor.bulk.hub.contract.impl.QuestionAnsweringPresenterImpl;
import com.lanvolor.bulk.hub.entity.HubCommentEntity;
import com.bumptech.glide.Glide;
import com.ralvato.framework.mvp.BaseActivity;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.initdata.ServerConfig;
import com.velnevik.icolleague2.view.ActionSheet;
import com.velnevik.util.BLDZBitmapUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.velnevik.util.DateUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import com.velnevik.icolleague2.utils.FileUtil;

/**
 * Reached through the router path below; the extras regionId, regionName and questionId are read
 * from the launching Intent and only passed on to the presenter at submit.
 */
@Route(path = "/hub/questionanswering")
public class QuestionAnsweringActivity extends BaseActivity<QuestionAnsweringContract.QuestionAnsweringPresenter> implements QuestionAnsweringContract.QuestionAnsweringView {

    @BindView(R.id.header_bar_tv_back)
    TextView tvBack;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.text_num)
    TextView tvNum;

    @BindView(R.id.bldz_information_publish_dash_delete1)
    ImageView ivDelete1;
    @BindView(R.id.bldz_information_publish_dash_delete2)
    ImageView ivDelete2;
    @BindView(R.id.bldz_information_publish_dash_delete3)
    ImageView ivDelete3;

    @BindView(R.id.bldz_information_publish_dash_iv)
    ImageView ivShow1;
    @BindView(R.id.bldz_information_publish_dash_iv2)
    ImageView ivShow2;
    @BindView(R.id.bldz_information_publish_dash_iv3)
    ImageView ivShow3;

    @BindView(R.id.bldz_information_publish_dash_layout)
    RelativeLayout mImageLayout;
    @BindView(R.id.bldz_information_publish_dash_layout2)
    RelativeLayout mImageLayout2;
    @BindView(R.id.bldz_information_publish_dash_layout3)
    RelativeLayout mImageLayout3;

    /**
     * Client built once in initOSS and used by every upload from the AsyncTask's background
     * thread.
     */
    private OSS oss;
    private static final String uploadObject_pre = "app/socilality/cms/";
    /**
     * Prefix of every uploaded object key; the rest of the key is a date string and a random UUID
     * added in doInBackground.
     */
    private static final String questionObject_pre = "circle/";
    /**
     * Passed with the secret below to the plain-text credential provider in initOSS.
     */
    private static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";
    /**
     * Read from the launching Intent in initView; getStringExtra gives null when the extra is
     * absent, and the value goes unchanged to the presenter on submit.
     */
    private String regionId;
    private String regionName;
    private String questionId;


    //资讯动态图片
    public static final String URL_KEY_DASH1 = "dash_pic1";
    public static final String URL_KEY_DASH2 = "dash_pic2";
    public static final String URL_KEY_DASH3 = "dash_pic3";
    /**
     * Key of the picture slot tapped last, set by onViewClicked and read again by
     * onActivityResult, by the upload and by its UI update, so all three act on whatever slot it
     * names at that moment.
     */
    private String urlkey;

    /**
     * Slot key to local file path of the picked or captured picture; a new pick overwrites the
     * entry, and deleting a slot leaves it in place.
     */
    private Map<String, String> urlMap = new HashMap<>();//用于保存本地图片路径
    /**
     * Slot key to uploaded object key; only successful uploads add entries, delete taps remove
     * them, and submit builds the attachment list from what remains.
     */
    private Map<String, String> uploadResultUrlMap = new HashMap<>();//用于保存上传成功之后的对象路径
    /**
     * Number of chars inserted by the last change, which started at mIndex. Example: a two-char
     * emoji typed at 3 gives mIndex 3 and mLength 2, so afterTextChanged deletes from 3 to 5 and
     * only the new emoji goes.
     */
    private static int mLength;//本次新输入的字符数
    /**
     * Start offset of the last text change, set in onTextChanged and used by afterTextChanged as
     * the start of the range to delete.
     */
    private static int mIndex;

    /**
     * 1 when the attachment list is not empty, else 0; recomputed on each submit.
     */
    private int hasAttachment;
    /**
     * Rebuilt on every submit in slot order 1, 2, 3 from uploadResultUrlMap.
     */
    private List<String> attachments = new ArrayList<>();

    /**
     * Creates and attaches the presenter only when the base class has not supplied one, and hides
     * the three delete icons until an upload succeeds. It then installs the text watcher and
     * builds the OSS client.
     */
    @Override
    protected void init() {
        if (mPresenter == null) {
            mPresenter = new QuestionAnsweringPresenterImpl();
            mPresenter.attachView(this);
        }

        ivDelete1.setVisibility(View.GONE);
        ivDelete2.setVisibility(View.GONE);
        ivDelete3.setVisibility(View.GONE);

        initView();
        initOSS();
    }

    public void initView(){
        attachments.clear();

        // These three values are read once here and kept for the presenter call on submit.
        regionId = getIntent().getStringExtra("regionId");
        regionName = getIntent().getStringExtra("regionName");
        questionId = getIntent().getStringExtra("questionId");
        // Keeps the remaining-character label current and removes emoji as they are typed.
        edtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This value is overwritten in onTextChanged before afterTextChanged reads
                // mLength.
                mLength = edtContent.getText().toString().trim().length()-start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIndex = start;
                mLength = count;
                // Counts raw chars, so 12 typed chars shows 788 left; pasted text can push the
                // number below zero, and submit then refuses anything over 800.
                tvNum.setText("还可以输入"+(800-s.toString().length())+"个字");
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The whole text is checked, but only the range of the last change is deleted,
                // from mIndex for mLength chars; the delete itself runs this watcher again.
                boolean hasEmoji = BLDZRegularCheckUtil.isEmoji(s.toString());
                if(hasEmoji){
                    Editable edit = edtContent.getText();
                    edit.delete(mIndex, mIndex + mLength);
                }

                if (hasEmoji) {
                    ToastUtil.showToast(QuestionAnsweringActivity.this, "暂不支持输入表情符号");
                }
            }
        });
    }

    /**
     * The comment callbacks of the shared view contract are left empty, since this screen lists no
     * comments.
     */
    @Override
    public void returnComment(List<HubCommentEntity.DataBean> commentBeanList, boolean isAll) {

    }

    @Override
    public void returnCommentFail(String errInfo) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_question_answering;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void toastShow(@NonNull String prompt) {

    }

    /**
     * Success reply from the presenter: closes the progress dialog opened on submit, shows the
     * message, hides the soft keyboard and finishes the screen.
     */
    @Override
    public void returnData(String message) {
        DialogUtil.getInstance().cancelProgressDialog();
        ToastUtil.showToast(this, message);
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(imm!=null){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0) ;
        }
        finish();
    }

    /**
     * On failure the screen stays open with its text and pictures, so the user can submit again.
     */
    @Override
    public void returnDataFail(String message) {
        DialogUtil.getInstance().cancelProgressDialog();
        ToastUtil.showToast(this, message);
    }

    @OnClick({R.id.header_bar_tv_back,R.id.bldz_information_publish_dash_layout,R.id.bldz_information_publish_dash_delete1,
            R.id.bldz_information_publish_dash_layout2,R.id.bldz_information_publish_dash_delete2,
            R.id.bldz_information_publish_dash_layout3,R.id.bldz_information_publish_dash_delete3,
            R.id.right_tv})
    public void onViewClicked(View view) {
        // A slot tap sets urlkey before opening the picker so the result lands in that slot. A
        // delete tap hides that slot's image and icon and drops its uploaded key, leaving urlMap
        // unchanged.
        switch (view.getId()) {
            case R.id.header_bar_tv_back:
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if(imm!=null){
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0) ;
                }
                finish();
                break;

            case R.id.bldz_information_publish_dash_layout:
                urlkey = URL_KEY_DASH1;
                onShowAddPictureDialog();
                break;
            case R.id.bldz_information_publish_dash_delete1:
                urlkey = URL_KEY_DASH1;
                ivShow1.setVisibility(View.GONE);
                ivDelete1.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(uploadResultUrlMap.get(urlkey))) {
                    uploadResultUrlMap.remove(urlkey);
                }
                break;

            case R.id.bldz_information_publish_dash_layout2:
                urlkey = URL_KEY_DASH2;
                onShowAddPictureDialog();
                break;

            case R.id.bldz_information_publish_dash_delete2:
                urlkey = URL_KEY_DASH2;
                ivShow2.setVisibility(View.GONE);
                ivDelete2.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(uploadResultUrlMap.get(urlkey))) {
                    uploadResultUrlMap.remove(urlkey);
                }
                break;

            case R.id.bldz_information_publish_dash_layout3:
                urlkey = URL_KEY_DASH3;
                onShowAddPictureDialog();
                break;

            case R.id.bldz_information_publish_dash_delete3:
                urlkey = URL_KEY_DASH3;
                ivShow3.setVisibility(View.GONE);
                ivDelete3.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(uploadResultUrlMap.get(urlkey))) {
                    uploadResultUrlMap.remove(urlkey);
                }
                break;

            case R.id.right_tv:
                String content = edtContent.getText().toString();
                // Rebuilt from scratch each time, so a slot deleted after an earlier failed submit
                // is not sent. Example: slots 1 and 3 uploaded and slot 2 empty gives [key1, key3]
                // and hasAttachment 1.
                attachments.clear();
                if(uploadResultUrlMap.containsKey(URL_KEY_DASH1)){
                    attachments.add(uploadResultUrlMap.get(URL_KEY_DASH1));
                }
                if(uploadResultUrlMap.containsKey(URL_KEY_DASH2)){
                    attachments.add(uploadResultUrlMap.get(URL_KEY_DASH2));
                }
                if(uploadResultUrlMap.containsKey(URL_KEY_DASH3)){
                    attachments.add(uploadResultUrlMap.get(URL_KEY_DASH3));
                }


                // Checks run in this order: blank after trim, over 800 chars, contains emoji. The
                // first one that fails shows its toast and nothing is sent.
                if(TextUtils.isEmpty(content.trim())){
                    ToastUtil.showToast(this, "请输入回答内容");
                    return;
                }
                if(content.length()>800){
                    ToastUtil.showToast(this, "最多输入800个字");
                    return;
                }
                if(BLDZRegularCheckUtil.isEmoji(content)){
                    ToastUtil.showToast(this, "暂不支持输入表情符号");
                    return;
                }

                if(attachments!=null&&attachments.size()>0){
                    hasAttachment=1;
                }else{
                    hasAttachment=0;
                }

                // This dialog is closed by returnData or returnDataFail when the presenter
                // replies.
                DialogUtil.getInstance().showProgressDialog(this);
                mPresenter.getData(content, hasAttachment, questionId, regionId, regionName ,0 ,attachments ,this);
                break;
        }
    }

    /**
     * Offers camera or gallery; both come back to onActivityResult, the camera with request code
     * 51 and the gallery with 50.
     */
    private void onShowAddPictureDialog() {
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.addMenuItem("拍照片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamped name is saved in CacheUtil because the camera writes to the
                // EXTRA_OUTPUT file, and onActivityResult must rebuild that path from the name.
                String picName = System.currentTimeMillis() + ".jpg";
                CacheUtil.getInstance().savePicName(picName);
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // When no app handles the capture intent, a centred toast is shown instead of
                // launching it.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileUtil.getCameraOutputUri(QuestionAnsweringActivity.this, new File(FilePathUtil.getInstance().getImagePath(), picName)));
                    // Lets the camera app write into the URI built by FileUtil for the target
                    // file.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // 拍照请求码
                    startActivityForResult(intent, 51);
                } else {
                    DialogUtil.showCustomToast(QuestionAnsweringActivity.this, "系统摄像头被禁用!", Gravity.CENTER);
                }
            }
        });
        // The gallery picker allows images only, one at a time, with capture inside the picker
        // through the FileProvider authority below. It is locked to portrait and returns with
        // request code 50.
        actionSheet.addMenuItem("媒体库", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenates to "com.lanvolor.transactionfileprovider" with no dot; it must equal
                // the authority of the FileProvider used for capture.
                String authority = new StringBuffer("com.lanvolor.transaction").append("fileprovider").toString();
                // 选图请求码 50
                Matisse.from(QuestionAnsweringActivity.this)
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
     * Each successful branch stores a local path under the current urlkey and starts one upload; a
     * cancelled result changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picName;
        String url = "";
        switch (requestCode) {
            case 50:
                if (resultCode == RESULT_OK) {
                    List<String> chooseimagePathList = Matisse.obtainPathResult(data);
                    if (chooseimagePathList != null && !chooseimagePathList.isEmpty()) {
                        // Only the first path is used because the loop breaks after it, matching
                        // maxSelectable(1).
                        for (String imagePath : chooseimagePathList) {
                            urlMap.put(urlkey, imagePath);
                            asyncPutObjectFromLocalFile();
                            break;
                        }
                    }
                }
                break;
            case 51:
                if (resultCode == RESULT_OK) {
                    // The camera saved the picture to the file chosen before launch, so the path
                    // comes from the name kept in CacheUtil rather than from data.
                    picName = CacheUtil.getInstance().getPicName();
                    url = FilePathUtil.getInstance().getImagePath() + picName;
                    urlMap.put(urlkey, url);
                    asyncPutObjectFromLocalFile();
                }
                break;
        }
    }

    /**
     * Uploads the file of the current urlkey on a background thread behind a progress dialog; the
     * local path is read here on the calling thread before the task starts.
     */
    private void asyncPutObjectFromLocalFile() {

        final String filePath = urlMap.get(urlkey);

        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                DialogUtil.getInstance().showProgressDialog(QuestionAnsweringActivity.this);
            }

            @Override
            protected Boolean doInBackground(Void... objects) {

                // The key is questionObject_pre, then DateUtil's date text, then a random UUID, so
                // two uploads of the same file get different keys.
                String uuidName = DateUtil.publishInfoDate(System.currentTimeMillis())+ UUID.randomUUID().toString();
                // 文件名
                final String uploadObject = questionObject_pre + uuidName;

                // The file sent is the one at the path BLDZBitmapUtil returns for the picked file,
                // not necessarily the picked path itself.
                final String uploadFilePath = BLDZBitmapUtil.getPublishImagePath(filePath);
                boolean uploadResult = false;

                // 构造上传请求
                PutObjectRequest put = new PutObjectRequest(ServerConfig.getInstance().bldzObjectBucket, uploadObject, uploadFilePath);
                PutObjectResult putResult = null;
                try {
                    putResult = oss.putObject(put);
                    // Counts as success only for a non-null result with HTTP status 200; either
                    // exception leaves uploadResult false.
                    if (putResult != null && putResult.getStatusCode() == 200) {
                        uploadResult = true;
                    }
                } catch (ClientException e) {
                    uploadResult = false;
                    e.printStackTrace();
                } catch (ServiceException e) {
                    // 服务异常
                    Log.e("RequestId", e.getRequestId());
                    Log.e("ErrorCode", e.getErrorCode());
                    Log.e("HostId", e.getHostId());
                    Log.e("RawMessage", e.getRawMessage());
                    DialogUtil.getInstance().cancelProgressDialog();
                }
                DialogUtil.getInstance().cancelProgressDialog();

                final boolean finalUploadResult = uploadResult;
                // Success updates the views from here on the UI thread, while failure is reported
                // in onPostExecute from the returned value.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalUploadResult) {
                            // Stores the object key, not a full URL; the shown image URL is the
                            // picture prefix from BLDZConfigUtil followed by that key.
                            uploadResultUrlMap.put(urlkey, uploadObject);
                            String imagePath = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + uploadObject;
                            // Shows the delete icon and image of the matching slot; a key other
                            // than the three slot keys updates no view.
                            switch (urlkey){
                                case URL_KEY_DASH1:
                                    ivDelete1.setVisibility(View.VISIBLE);
                                    setImageData(ivShow1, imagePath);
                                    ivShow1.setVisibility(View.VISIBLE);
                                    break;
                                case URL_KEY_DASH2:
                                    ivDelete2.setVisibility(View.VISIBLE);
                                    setImageData(ivShow2, imagePath);
                                    ivShow2.setVisibility(View.VISIBLE);
                                    break;
                                case URL_KEY_DASH3:
                                    ivDelete3.setVisibility(View.VISIBLE);
                                    setImageData(ivShow3, imagePath);
                                    ivShow3.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }

                    }
                });
                return uploadResult;
            }

            @Override
            protected void onPostExecute(Boolean uploadResult) {
                // On failure the maps and the slot views are left unchanged, so the slot shows
                // what it showed before and the user can pick again.
                if (!uploadResult) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                            ToastUtil.showToast(QuestionAnsweringActivity.this, "上传照片失败，请重试");
                        }
                    });
                }
            }
        }.execute();
    }

    /**
     * Strings starting with http are loaded as remote URLs; anything else is treated as a local
     * path and skipped if no file exists there. Exceptions from the load are caught and printed,
     * leaving the view as it was.
     */
    private void setImageData(ImageView ivShow, String url) {
        if (ivShow != null) {
            try {
                if (url.startsWith("http") || url.startsWith("https")) {
                    Glide.with(this).load(url).centerCrop().into(ivShow);
                } else {
                    File file = new File(url);
                    if (file.exists()) {
                        Glide.with(this).load(file).centerCrop().into(ivShow);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the client with 30-second connect and socket timeouts, at most 5 concurrent requests
     * and 2 retries after a failure. The endpoint is BLDZConfigUtil's publish photo URL, and the
     * client gets the application context.
     */
    private void initOSS() {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        oss = new OSSClient(getApplicationContext(), BLDZConfigUtil.getInst().getPublishPhotoUrl(), credentialProvider, conf);
    }

}

/*
 * Lets the user add a note of up to 100 characters to a shared item, shows a preview card of that
 * item, and on share captures the card as an image, uploads it to OSS and posts the note to the
 * circle-share endpoint. onCreate finds the views, attaches the listeners and then runs initdata,
 * which fills the preview and builds the OSS client. doShare relies on both shareParam and oss
 * being set by then. The upload runs in an AsyncTask, and the share request's reply comes back
 * through the NetWorkCallback success or fail methods. Those methods close the progress dialog and
 * make the share button clickable again.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.lanvolor.bulk.widget.EventBusEvent.DetailFinishEvent;
import com.lanvolor.bulk.widget.EventBusEvent.RefreshBusinessCircle;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZShareParam;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.FileUtil;
import com.velnevik.icolleague2.utils.SoftInputUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.initdata.ServerConfig;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZCircleShareRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.util.BLDZBitmapUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own NetWorkCallback, so the share request sent from the upload task reports back to
 * success or fail here.
 */
public class BLDZCircleShareActivity extends BaseActivity implements NetWorkCallback{
    private TextView mTitleTv;//标题
    private TextView mLeftTv;//返回键
    private TextView rightTv;//右边文本
    private EditText contentEt;
    private TextView textCount;
    private TextView linkTitle;
    private TextView intentionType;

    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;

    private TextView newsContent;
    private TextView newsTitle;

    private RelativeLayout newsLayout;
    private ImageView newsPhoto;


    private LinearLayout shareRoot;
    private View line;
    private RelativeLayout trackLayout;

    /**
     * The key of the Bundle extra that holds the Parcelable under "shareParam"; callers must put
     * the parameters there before starting this screen.
     */
    public static final String INTENT_PARAMS_SHARE = "bundle";
    /**
     * Set once in initdata; it drives both the preview layout and the link URL sent with the
     * share.
     */
    private BLDZShareParam shareParam;
    /**
     * Built in initdata and used from the background upload thread in doShare.
     */
    private OSS oss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_circle_share);
        initView();
        initListener();
        initdata();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mLeftTv.setVisibility(View.VISIBLE);
        rightTv = (TextView) findViewById(R.id.header_bar_tv_more);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(BLDZStyleUtil.getColor());
        contentEt = (EditText) findViewById(R.id.content);
        textCount = (TextView) findViewById(R.id.text_count);
        shareRoot = (LinearLayout) findViewById(R.id.share_root);
        trackLayout = (RelativeLayout) findViewById(R.id.track_layout);
        linkTitle = (TextView) findViewById(R.id.linkTitle);
        line = findViewById(R.id.line);
        intentionType = (TextView) findViewById(R.id.intentionType);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        newsLayout = (RelativeLayout)findViewById(R.id.news_layout);
        newsPhoto = (ImageView)findViewById(R.id.news_photo);
        newsContent = (TextView)findViewById(R.id.news_content);
        newsTitle = (TextView)findViewById(R.id.news_title);
    }

    private void initListener(){
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelShare();
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
            }
        });
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts the whole field after every edit, so pasting or deleting updates the
                // counter too; typing 7 characters shows "7/100". The limit itself is only
                // enforced in doShare.
                int count = contentEt.getText().length();
                textCount.setText(count + "/100");
            }
        });


    }

    private void initdata(){
        mTitleTv.setText(R.string.bldz_share_circle_title);
        rightTv.setText(R.string.bldz_share);
        // If the intent carries no Bundle under this key, getBundleExtra returns null and this
        // chained call throws before anything is shown.
        shareParam = getIntent().getBundleExtra(INTENT_PARAMS_SHARE).getParcelable("shareParam");
        // Intention type "3" selects the news card with an image, content and title. Any other
        // value selects the commodity card with its link title, divider and attribute rows.
        if("3".equals(shareParam.getIntentionType())){
            if(!TextUtils.isEmpty(shareParam.getNewsImageUrl())){
                // The image is loaded only when a URL is given, scaled to 60dp square and
                // center-cropped; a failed load shows the launcher icon.
                Glide.with(BLDZCircleShareActivity.this).load(shareParam.getNewsImageUrl())
                        .override(DisplayUtil.dip2px(BLDZCircleShareActivity.this,60),DisplayUtil.dip2px(BLDZCircleShareActivity.this,60))
                        .error(R.drawable.ic_launcher)
                        .centerCrop()
                        .into(newsPhoto);
            }
            newsContent.setText(shareParam.getNewsContent());
            newsTitle.setText(shareParam.getLinkTitle());
            newsLayout.setVisibility(View.VISIBLE);
        }else {
            text1.setText(shareParam.getCommodityName());
            linkTitle.setText(shareParam.getLinkTitle());
            // Type "1" fills the sale layout, where the price and unit go last in text5 in orange.
            // Every other type gets the purchase layout.
            if("1".equals(shareParam.getIntentionType())){
                intentionType.setText("销售");
                intentionType.setBackgroundResource(R.drawable.bldz_share_circle_intention_sale);
                text2.setText(shareParam.getCoreAttribute());
                text3.setText(shareParam.getImportantAttribute());
                text4.setText(shareParam.getIntentionSource());
                text5.setText(shareParam.getPrice()+shareParam.getPriceUnit());
                text5.setTextColor(getResources().getColor(R.color.bldz_orange_color));
            }
            else {
                intentionType.setText("采购");
                intentionType.setBackgroundResource(R.drawable.bldz_share_circle_intention_purchase);
                // Cleared so the purchase layout shows no core-attribute line in text2. Here the
                // price moves up to text3 in blue.
                text2.setText("");
                text3.setText(shareParam.getPrice()+shareParam.getPriceUnit());
                text4.setText(shareParam.getCoreAttribute());
                text5.setText(shareParam.getImportantAttribute());
                text3.setTextColor(getResources().getColor(R.color.bluea1));
            }
            linkTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            trackLayout.setVisibility(View.VISIBLE);
        }

        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30000); // 连接超时
        conf.setSocketTimeout(30000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        // The endpoint comes from BLDZConfigUtil, and the client uses the timeouts, concurrency
        // and retry limits set just above.
        oss = new OSSClient(getApplicationContext(), BLDZConfigUtil.getInst().getPublishPhotoUrl(), credentialProvider, conf);

    }

    @Override
    public void success(final String responseString, final Response response, Object... obj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    ToastUtil.onHandResponseInfo(BLDZCircleShareActivity.this,responseString);
                    try {
                        if(response != null && response.request() != null){
                            Request request = response.request();
                            // Only responses tagged "BLDZCircleShareRequest" are handled. Any
                            // exception here, including a bad JSON body, is caught and printed,
                            // and the dialog and button are reset.
                            switch (request.tag().toString()) {
                                case "BLDZCircleShareRequest":
                                    BLDZBaseResponse baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    DialogUtil.getInstance().cancelProgressDialog();
                                    // On success the keyboard is hidden, a toast is shown and the
                                    // screen finishes. Otherwise the server's message is shown and
                                    // the user can try again.
                                    if (baseResponse.success) {
                                        onPublishSuccess();
                                    }else {
                                        ToastUtil.showToast(BLDZCircleShareActivity.this,baseResponse.message);
                                    }
                                    rightTv.setClickable(true);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.getInstance().cancelProgressDialog();
                        rightTv.setClickable(true);
                    }

                } else {
                    // An empty body counts as a failure. The dialog is closed and the button
                    // re-enabled without any message.
                    DialogUtil.getInstance().cancelProgressDialog();
                    rightTv.setClickable(true);
                }
            }
        });
    }

    @Override
    public void fail(final int code, final String message, Object... obj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    rightTv.setClickable(true);
            }
        });
    }

    /**
     * Finishes without calling setResult, so the caller gets whatever result it had before.
     */
    private void onPublishSuccess() {
        hideSoftInput();

        Toast.makeText(BLDZCircleShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void gotoCircleHome(){
        SelectMenuEvent enent = new SelectMenuEvent();
        enent.level_one = 3;
        EventBus.getDefault().post(enent);
        EventBus.getDefault().post(new DetailFinishEvent());
        EventBus.getDefault().post(new RefreshBusinessCircle());
        finish();
    }

    private void cancelShare(){
        // Both the header back button and the hardware back key come here, so leaving always
        // reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void hideSoftInput() {
        SoftInputUtil.hideSoftInputMode(this,contentEt);
    }


    /**
     * Validates the note, snapshots the preview card as a bitmap on the UI thread, then uploads it
     * and sends the share request in the background.
     */
    private void doShare() {
        final String content = contentEt.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastUtil.showToast(BLDZCircleShareActivity.this, R.string.bldz_forward_count_empty_alert);
            return;
        }
        // Matches the "/100" counter. A 101-character note is rejected here and nothing is
        // uploaded.
        if (content.length() > 100) {
            ToastUtil.showToast(BLDZCircleShareActivity.this, R.string.bldz_forward_count_alert);
            return;
        }
        hideSoftInput();
        // Disabling the button stops a second tap from starting another upload. Every failure path
        // and the success callback turn it back on.
        rightTv.setClickable(false);
        // The drawing cache must be built on the UI thread before the task starts. The task saves
        // this same Bitmap object to a file.
        shareRoot.setDrawingCacheEnabled(true);
        shareRoot.buildDrawingCache();
        final Bitmap bitmap = shareRoot.getDrawingCache();
        AsyncTask<Void, Void, Boolean> bitmapAsyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                DialogUtil.getInstance().showProgressDialog(BLDZCircleShareActivity.this);
            }

            @Override
            protected Boolean doInBackground(Void... arrayObject) {
                // A fresh UUID names the OSS object under "app/socilality/circle/". The same UUID
                // is also passed to BLDZCircleShareRequest along with the note and the link URL.
                String uuidName = UUID.randomUUID().toString();
                String uploadObject = "app/socilality/circle/"+uuidName;
                String imageTempDir = FileUtil.getImageTempPath();
                // The temp file name uses the current millisecond time. BLDZBitmapUtil then
                // derives the path of the file that is actually uploaded.
                String saveFilePath = imageTempDir + System.currentTimeMillis() + ".jpg";
                FileUtil.saveBitmap(bitmap,saveFilePath);
                String uploadFilePath = BLDZBitmapUtil.getPublishImagePath(saveFilePath);
                PutObjectRequest put = new PutObjectRequest(ServerConfig.getInstance().bldzObjectBucket, uploadObject, uploadFilePath);
                boolean success = false;
                try {
                    PutObjectResult getResult = oss.putObject(put);
                    // Only a non-null result with HTTP status 200 counts as uploaded. Client and
                    // service exceptions are logged and counted as failure.
                    if(getResult != null && getResult.getStatusCode() == 200){
                        success = true;
                    }else {
                        success = false;
                    }
                } catch (ClientException e) {
                    e.printStackTrace();
                    success = false;
                } catch (ServiceException e) {
                    // 服务异常
                    Log.e("RequestId", String.valueOf(e.getRequestId()));
                    Log.e("ErrorCode", e.getErrorCode());
                    Log.e("HostId", String.valueOf(e.getHostId()));
                    Log.e("RawMessage", String.valueOf(e.getRawMessage()));
                    success = false;
                }
                // The share request is sent only after a successful upload. Its outcome arrives
                // later in success or fail, so the progress dialog stays open until then.
                if(success){
                    String url = BLDZConfigUtil.getInst().getCircleShareUrl();
                    NetWork.getInstance().sendRequest(new BLDZCircleShareRequest("",content,uuidName,shareParam.getLinkUrl(),url), BLDZCircleShareActivity.this);
                }
                return success;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // Only a failed upload is handled here. On success the UI is reset by the network
                // callback, not by the task.
                if(!aBoolean){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                            rightTv.setClickable(true);
                            ToastUtil.showToast(BLDZCircleShareActivity.this, "分享失败，请重试");
                        }
                    });
                }
            }
        };
        bitmapAsyncTask.execute();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is consumed and routed to cancelShare, returning true. Every other key
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelShare();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}

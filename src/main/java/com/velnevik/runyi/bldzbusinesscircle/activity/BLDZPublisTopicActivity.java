/*
 * Runs the compose screen for a new post: the user types text, adds "@" mentions, "#" hot-topic
 * tags and emoji, and picks photos, then publishes. onCreate finds the views, attaches listeners,
 * then configures the OSS upload client and requests the hot-topic list and the paged concern
 * list. Both responses and the publish response come back through success and fail, and success
 * tells them apart by the request tag. Publishing uploads each selected image to OSS on a
 * background task under a random UUID key, then sends the add-topic request with the UUIDs joined
 * by "@". A successful publish ends the activity with RESULT_OK, and the publish button's
 * clickability blocks a second submission while a publish is running.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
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
import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZConcernUserBean;
import com.velnevik.bean.BLDZHotTopicBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.emotion.FaceViewPagerManager;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.SoftInputUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.initdata.ServerConfig;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZAddTopicRequest;
import com.velnevik.request.BLDZConcernListRequest;
import com.velnevik.request.BLDZHotTopicRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZConcernListResponse;
import com.velnevik.response.BLDZHotTopicResponse;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZPublishMoodConcernAdapter;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZRecyclerViewAdapter;
import com.velnevik.runyi.bldzbusinesscircle.utils.FullGridLayoutManager;
import com.velnevik.runyi.bldzbusinesscircle.view.WrapLayout;
import com.velnevik.runyi.bldzbusinesscircle.view.photopick.bean.ImageInfo;
import com.velnevik.util.BLDZBitmapUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

/**
 * (发布朋友圈页面)
 */
public class BLDZPublisTopicActivity extends BaseActivity implements View.OnClickListener,
        BLDZRecyclerViewAdapter.OnFooterViewClickListener, NetWorkCallback, WrapLayout.MarkClickListener {

    private TextView mTitleTv;
    private TextView mLeftTv;
    private TextView rightTv;

    private EditText contentEdit;
    private FrameLayout layoutAtRoot;
    private ScrollView tagScrollView;

    private RadioButton bqianBtn;
    private RadioButton picBtn;
    private RadioButton faceBtn;
    private RadioButton atBtn;
    private LinearLayout faceLinearLayout;
    private RecyclerView mRecyclerView;
    private TextView textCount;

    private XRefreshView mRefreshView;
    private BLDZPublishMoodConcernAdapter concernAdapter;
    private GridView gridviewAt;
    private WrapLayout wrapLayout;

    /**
     * One-based page of the concern list. onLoadMore increments it, and fail decrements it after a
     * failed load-more, so the next attempt asks for the same page again.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Set from pageCount of each non-empty concern response and compared with the adapter's item
     * count in onLoadMore. It stays 0 until the first such response arrives.
     */
    private int totalCount;
    private FaceViewPagerManager facePagerManager;
    /**
     * Records whether this activity last showed or hid the keyboard. Only showSoftInput and
     * hideSoftInput change it, and the toolbar buttons read it to decide whether to wait before
     * showing a panel.
     */
    private boolean isShowSoftInput = true;
    /**
     * True while a load-more page request is outstanding, so fail knows to undo the pageNum
     * increment.
     */
    private boolean isLoadingMore = false;

    // 选择的图片集合
    private ArrayList<ImageInfo> mSelectImgList = new ArrayList<>();
    /**
     * Bare UUIDs from the latest upload attempt, in the same order as mSelectImgList. These are
     * joined into the photo field of the add-topic request without the key prefix.
     */
    private ArrayList<String> uuidNameList = new ArrayList<String>();
    /**
     * Replaced as a whole by each non-empty hot-topic response. clickMark indexes it by WrapLayout
     * child position, so the tag order must match this list's order.
     */
    private List<BLDZHotTopicBean> hotTopicBeanList = new ArrayList<>();

    // oss
    private OSS oss;
    /**
     * The key pair is handed to OSSPlainTextAKSKCredentialProvider in initData to sign uploads.
     */
    private static final String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private static final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    /**
     * Prepended to each UUID to form the OSS object key, e.g. the prefix followed by the UUID
     * string. Only the UUID itself is sent to the server.
     */
    private static final String uploadObject_pre = "app/socilality/circle/";

    /**
     * Intent extra key read by getTopicId and sent as the topic id of the new post.
     */
    public static final String REQUST_PARAM_TOPICID = "topicId";


    /**
     * Order matters here: initView must run first because initListener attaches to the views it
     * finds. initData runs last because it starts network requests whose callbacks update those
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_publish_mood);
        initView();
        initListener();
        initData(savedInstanceState);
    }

    private void initListener() {
        /*返回*/
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing so it is dismissed together with this
                // screen.
                hideSoftInput();
                finish();
            }
        });
        /*发布动态*/
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishMood();
            }
        });
        // Recounts after every change, including text inserted by the emoji panel, "@" mentions
        // and "#" tags, because those edits go through the same Editable.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateContentLength();
            }
        });
        // Touching the editor closes every panel, unchecks all four toolbar buttons and brings the
        // keyboard back. It returns false so the EditText still handles the touch itself, for
        // example to place the cursor.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideFaceLayout();
                hideAtLayout();
                hideTagLayout();
                bqianBtn.setChecked(false);
                atBtn.setChecked(false);
                picBtn.setChecked(false);
                faceBtn.setChecked(false);
                showSoftInput();
                return false;
            }
        });

        /*XRefreshView加载更多*/
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Loads another page only while fewer users are shown than totalCount. With
                // totalCount 45 and pageSize 20, pages 2 and 3 are requested (20, then 40 items
                // shown), and at 45 the toast appears and load-more is switched off.
                if (concernAdapter.getCount() < totalCount) {
                    pageNum++;
                    // Set before sending so a failure can roll pageNum back.
                    isLoadingMore = true;
                    onRequestUserConcernData();
                } else {
                    Toast.makeText(BLDZPublisTopicActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });

        /*@功能实现*/
        gridviewAt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAtItemClicked(position);
            }
        });
        // WrapLayout reports the index of a tapped tag to clickMark.
        wrapLayout.setMarkClickListener(this);
        // The four toolbar buttons share onClick, which tells them apart by view id.
        bqianBtn.setOnClickListener(this);
        picBtn.setOnClickListener(this);
        faceBtn.setOnClickListener(this);
        atBtn.setOnClickListener(this);
    }


    private synchronized void onAtItemClicked(int position) {
        BLDZConcernUserBean userBean = (BLDZConcernUserBean) concernAdapter.getItem(position);
        String atString = "@" + userBean.nickName;
        insertContent(atString);
    }

    /**
     * Checks the input, disables the publish button, then uploads the images and sends the post on
     * an AsyncTask. Text is rejected when both it and the image list are empty, when it equals the
     * prefilled "title" extra, or when it is over 200 characters.
     */
    private void publishMood() {
        final String content = contentEdit.getText().toString();
        // 文字和图片不能同时为空
        if (TextUtils.isEmpty(content) && (mSelectImgList.size() == 0)) {
            return;
        }
        // 文字和上次信息一样时 提示用户修改内容
        if (content.equals(getIntent().getStringExtra("title"))) {
            ToastUtil.showToast(this, R.string.bldz_publish_mood_non_alert);
            return;
        }
        // Matches the "/200" counter, so 201 characters are refused while 200 pass. Length is
        // counted the same way as in calculateContentLength.
        if (content.length() > 200) {
            ToastUtil.showToast(this, R.string.bldz_publish_mood_count_alert);
            return;
        }
        hideSoftInput();
        // Blocks a second tap while this publish is in progress. It is re-enabled when the upload
        // fails, in fail, and after the add-topic response is handled.
        rightTv.setClickable(false);
        // putObject is a blocking OSS call, so the uploads and the follow-up request run in
        // doInBackground rather than on the UI thread.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                DialogUtil.getInstance().showProgressDialog(BLDZPublisTopicActivity.this);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // Starts true so a text-only post skips the loop and goes straight to the request.
                boolean isUpLoadSuccess = true;
                // Cleared so that a retry after a failed attempt does not carry over names from
                // the earlier run.
                uuidNameList.clear();
                for (ImageInfo i : mSelectImgList) {
                    // Each image gets a fresh random UUID as its name. The name is recorded before
                    // the upload is tried, but the list is only used when every upload succeeded.
                    String uuidName = UUID.randomUUID().toString();
                    String uploadObject = uploadObject_pre + uuidName;
                    uuidNameList.add(uuidName);
                    // Uploads the file at the path BLDZBitmapUtil.getPublishImagePath returns for
                    // the picked image, not the picked file path itself.
                    String uploadFilePath = BLDZBitmapUtil.getPublishImagePath(i.getImageFile().getAbsolutePath());
                    PutObjectRequest put = new PutObjectRequest(ServerConfig.getInstance().bldzObjectBucket, uploadObject, uploadFilePath);
                    try {
                        PutObjectResult putResult = oss.putObject(put);
                        // Only a non-null result with HTTP 200 counts as success. Any other
                        // status, or either exception, stops the loop at the first failing image,
                        // and no request is sent.
                        if (putResult != null && (putResult.getStatusCode() == HttpURLConnection.HTTP_OK)) {
                            isUpLoadSuccess = true;
                        } else {
                            isUpLoadSuccess = false;
                            break;
                        }
                    } catch (ClientException e) {
                        e.printStackTrace();
                        isUpLoadSuccess = false;
                        break;
                    } catch (ServiceException e) {
                        Log.e("RequestId", String.valueOf(e.getRequestId()));
                        Log.e("ErrorCode", e.getErrorCode());
                        Log.e("HostId", String.valueOf(e.getHostId()));
                        Log.e("RawMessage", String.valueOf(e.getRawMessage()));
                        isUpLoadSuccess = false;
                        break;
                    }
                }
                // Joins the names with "@" between them: a, b, c become "a@b@c", one name stays
                // "a", and no images give "".
                if (isUpLoadSuccess) {
                    int index = 0;
                    StringBuilder photoBuilder = new StringBuilder("");
                    String topicId = getTopicId();
                    for (String str : uuidNameList) {
                        photoBuilder.append(str);
                        if (index != uuidNameList.size() - 1) {
                            photoBuilder.append("@");
                        }
                        index++;
                    }
                    // 没有uuid 则是纯文字
                    String url = BLDZConfigUtil.getInst().getNewsAddPostUrl();
                    // Sent from the background thread. Its outcome arrives later through success
                    // or fail, not through onPostExecute, so the progress dialog stays open until
                    // then.
                    NetWork.getInstance().sendRequest(new BLDZAddTopicRequest(topicId, content, photoBuilder.toString(), "0","",  url), BLDZPublisTopicActivity.this);
                }
                // Reports only the upload outcome. True means the add-topic request was sent, not
                // that the server accepted the post.
                return isUpLoadSuccess;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // Only an upload failure is handled here: it closes the dialog, re-enables
                // publishing and shows a retry toast. On success the network callbacks close the
                // dialog.
                if (!aBoolean) {
                    BLDZPublisTopicActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                            rightTv.setClickable(true);
                            ToastUtil.showToast(BLDZPublisTopicActivity.this, "上传照片失败，请重试");
                        }
                    });
                }
            }
        }.execute();
    }

    /**
     * Finds the views, prefills the editor and starts with all three panels hidden.
     */
    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mLeftTv.setVisibility(View.VISIBLE);
        rightTv = (TextView) findViewById(R.id.header_bar_tv_more);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(BLDZStyleUtil.getColor());
        contentEdit = (EditText) findViewById(R.id.content);
        textCount = (TextView) findViewById(R.id.text_count);
        faceLinearLayout = (LinearLayout) findViewById(R.id.face_ll);
        bqianBtn = (RadioButton) findViewById(R.id.group_radio_bqian);
        picBtn = (RadioButton) findViewById(R.id.group_radio_pic);
        faceBtn = (RadioButton) findViewById(R.id.group_radio_emotion);
        atBtn = (RadioButton) findViewById(R.id.group_radio_at);
        mRecyclerView = (RecyclerView) findViewById(R.id.photo_list);
        layoutAtRoot = (FrameLayout) findViewById(R.id.layout_at_root);
        mRefreshView = (XRefreshView) findViewById(R.id.bldz_xrefreshview);
        gridviewAt = (GridView) findViewById(R.id.gridview_at);
        tagScrollView = (ScrollView) findViewById(R.id.tag_scroll_layout);
        wrapLayout = (WrapLayout) findViewById(R.id.wrapLayout);

        // Prefills from the "title" extra, the same value publishMood compares against to reject
        // unchanged text.
        contentEdit.setText(getIntent().getStringExtra("title"));
        Editable etext = contentEdit.getText();
        // Puts the cursor at the end so typing continues after the prefilled text.
        Selection.setSelection(etext, etext.length());

        calculateContentLength();
        hideFaceLayout();
        hideAtLayout();
        hideTagLayout();
    }

    /**
     * 计算内容长度
     */
    private void calculateContentLength() {
        // Shows the current length against the limit, e.g. 57 characters show "57/200". The count
        // is not capped, so it can pass 200 and publishMood then refuses the post.
        int count = contentEdit.getText().length();
        textCount.setText(count + "/200");
    }

    /**
     * Sets titles and the refresh view, builds the emoji panel and the empty concern adapter,
     * creates the OSS client, and then fires the two initial requests.
     */
    private void initData(Bundle savedInstanceState) {
        mTitleTv.setText(R.string.bldz_publish_mood_title);
        rightTv.setText(R.string.bldz_publish_mood);
        // Pull-to-refresh is off and load-more is on, so paging the concern grid happens only
        // through onLoadMore.
        mRefreshView.setPullRefreshEnable(false);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);
        facePagerManager = new FaceViewPagerManager(this, faceLinearLayout, contentEdit);
        facePagerManager.init();
        concernAdapter = new BLDZPublishMoodConcernAdapter(new ArrayList<BLDZConcernUserBean>());
        gridviewAt.setAdapter(concernAdapter);
        wrapLayout.setStyle(wrapLayout.BUTTON_STYLE);

        // Opens the keyboard from a Handler post 100 ms later instead of directly inside onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput();
            }
        }, 100);
        // The OSS client uses 30-second connect and socket timeouts, at most 5 concurrent requests
        // and 2 retries after an error. The endpoint comes from getPublishPhotoUrl, and the client
        // is built before any publish can use it.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30000);
        conf.setSocketTimeout(30000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        oss = new OSSClient(getApplicationContext(), BLDZConfigUtil.getInst().getPublishPhotoUrl(), credentialProvider, conf);

        // Both requests report to this activity, and success tells them apart by request tag.
        onRequestHotTopicData();
        onRequestUserConcernData();
    }

    /**
     * 请求用户关注列表
     */
    private void onRequestUserConcernData() {
        // Uses the current pageNum, so callers must set pageNum before calling.
        String url = BLDZConfigUtil.getInst().getUserConcernUrl();
        NetWork.getInstance().sendRequest(new BLDZConcernListRequest(pageNum, pageSize, url), this);
    }


    /**
     * 请求热门topic数据
     */
    private void onRequestHotTopicData() {
        String url = BLDZConfigUtil.getInst().getHotTopicUrl();
        // Asks once for page 1 with a page size of 200, and the result fills the tag panel.
        NetWork.getInstance().sendRequest(new BLDZHotTopicRequest(1, 200, url), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Request code 10001 matches gotoPhotoPicker. On RESULT_OK with data, the picker's list
     * replaces mSelectImgList entirely and the grid is rebuilt. Any other result leaves the
     * current selection unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // 获得选取的图片
                    case 10001:
                        if (data != null) {
                            mSelectImgList = data
                                    .getParcelableArrayListExtra("selectedImglist");
                            initImgList();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * On return, for example from the photo picker, closes the first checked panel in the order
     * tag, emoji, "@" and unchecks its button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bqianBtn.isChecked()) {
            hideTagLayout();
            bqianBtn.setChecked(false);
        } else if (faceBtn.isChecked()) {
            hideFaceLayout();
            faceBtn.setChecked(false);
        } else if (atBtn.isChecked()) {
            hideAtLayout();
            atBtn.setChecked(false);
        }
    }

    private String getTopicId() {
        // Returns null when the extra is absent, and the value is passed on unchanged into the
        // add-topic request.
        return getIntent().getStringExtra(REQUST_PARAM_TOPICID);
    }

    private void hideSoftInput() {
        // Keeps the flag in step with the keyboard state this activity last requested.
        isShowSoftInput = false;
        SoftInputUtil.hideSoftInputMode(this, contentEdit);
    }

    private void showSoftInput() {
        isShowSoftInput = true;
        contentEdit.requestFocus();
        SoftInputUtil.showSoftInputMode(this, contentEdit);
    }

    private void showFaceLayout() {
        faceLinearLayout.setVisibility(View.VISIBLE);
    }

    private void hideFaceLayout() {
        faceLinearLayout.setVisibility(View.GONE);
    }

    private void showTagLayout() {
        tagScrollView.setVisibility(View.VISIBLE);
    }

    private void hideTagLayout() {
        tagScrollView.setVisibility(View.GONE);
    }

    private void showAtLayout() {
        layoutAtRoot.setVisibility(View.VISIBLE);
    }

    private void hideAtLayout() {
        layoutAtRoot.setVisibility(View.GONE);
    }

    /**
     * The tag, emoji and "@" buttons each uncheck the other buttons, hide the other panels and
     * then show their own. The picture button only opens the picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_radio_bqian:
                atBtn.setChecked(false);
                picBtn.setChecked(false);
                faceBtn.setChecked(false);
                hideAtLayout();
                hideFaceLayout();
                // If the keyboard is believed shown, it is hidden first and the panel appears 100
                // ms later; otherwise the panel appears at once. The emoji and "@" branches follow
                // the same pattern.
                if (isShowSoftInput) {
                    hideSoftInput();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTagLayout();
                        }
                    }, 100);
                } else {
                    showTagLayout();
                }

                break;
            case R.id.group_radio_pic:
                // Leaves the other buttons and panels as they are, and onResume closes any checked
                // panel when the picker returns.
                if (isShowSoftInput) {
                    hideSoftInput();
                }
                gotoPhotoPicker();
                break;
            case R.id.group_radio_emotion:
                if (isShowSoftInput) {
                    hideSoftInput();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showFaceLayout();
                        }
                    }, 100);
                } else {
                    showFaceLayout();
                }

                bqianBtn.setChecked(false);
                atBtn.setChecked(false);
                picBtn.setChecked(false);
                hideTagLayout();
                hideAtLayout();
                break;
            case R.id.group_radio_at:

                bqianBtn.setChecked(false);
                picBtn.setChecked(false);
                faceBtn.setChecked(false);
                hideFaceLayout();
                hideTagLayout();
                if (isShowSoftInput) {
                    hideSoftInput();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAtLayout();
                        }
                    }, 100);
                } else {
                    showAtLayout();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds a new three-column adapter over mSelectImgList each time photos come back. This
     * activity is its footer listener, so the footer reopens the picker.
     */
    public void initImgList() {
        mRecyclerView.setVisibility(View.VISIBLE);
        FullGridLayoutManager gridLayoutManager = new FullGridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        BLDZRecyclerViewAdapter imgListAdapter = new BLDZRecyclerViewAdapter(mSelectImgList, this);
        imgListAdapter.setOnFooterViewClickListener(this);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(imgListAdapter);
    }

    /**
     * Adds `space` pixels above every item and sets no other offset.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
        }
    }

    @Override
    public void OnFooterViewClick() {
        // Tapping the grid's footer opens the picker again with the current selection.
        gotoPhotoPicker();
    }

    /**
     * Passes the current selection to the picker and waits for its result under request code
     * 10001, which onActivityResult handles.
     */
    private void gotoPhotoPicker() {
        Intent intent = new Intent(BLDZPublisTopicActivity.this,
                BLDZPhotoPickerActivity.class);
        intent.putParcelableArrayListExtra("selectedImglist",
                mSelectImgList);
        startActivityForResult(intent,
                10001);
    }

    /**
     * Back closes an open panel first, in the order tag, emoji, "@", and consumes the event. Only
     * when no panel button is checked does default back handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bqianBtn.isChecked()) {
                hideTagLayout();
                bqianBtn.setChecked(false);
                return true;
            }
            if (faceBtn.isChecked()) {
                hideFaceLayout();
                faceBtn.setChecked(false);
                return true;
            }
            if (atBtn.isChecked()) {
                hideAtLayout();
                atBtn.setChecked(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    ToastUtil.onHandResponseInfo(BLDZPublisTopicActivity.this, responseString);
                    // Declared outside the try so the catch can tell whether the exception came
                    // from the publish response and restore the dialog and button.
                    int requstType = -1;
                    try {
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            String tag = request.tag().toString();
                            switch (tag) {
                                case "BLDZConcernListRequest":
                                    requstType = 0;
                                    break;
                                case "BLDZHotTopicRequest":
                                    requstType = 1;
                                    break;
                                case "BLDZAddTopicRequest":
                                    requstType = 2;
                                    break;
                                default:
                                    break;
                            }
                            switch (requstType) {
                                /*用户关注列表*/
                                case 0:
                                    Log.i("BLDZConcernListRequest", responseString);
                                    // Stops both loading indicators and clears isLoadingMore
                                    // before the body is parsed.
                                    mRefreshView.stopRefresh(true);
                                    mRefreshView.stopLoadMore(true);
                                    isLoadingMore = false;
                                    BLDZConcernListResponse concernResponse = new Gson().fromJson(responseString, BLDZConcernListResponse.class);
                                    // A non-empty page replaces the list on page 1 and is appended
                                    // on later pages. A missing or empty page disables load-more,
                                    // and on page 1 also disables refresh.
                                    if ((concernResponse != null) && (concernResponse.data != null) && (!concernResponse.data.isEmpty())) {
                                        if (pageNum == 1) {
                                            concernAdapter.replaceDataList(concernResponse.data);
                                        } else {
                                            concernAdapter.addDataList(concernResponse.data);
                                        }

                                        totalCount = concernResponse.pageCount;
                                    } else {
                                        if (pageNum == 1) {
                                            mRefreshView.setPullLoadEnable(false);
                                            mRefreshView.setPullRefreshEnable(false);
                                        } else {
                                            mRefreshView.setPullLoadEnable(false);
                                        }
                                    }
                                    break;
                                /*热门标签*/
                                case 1:
                                    Log.i("BLDZHotTopicRequest", responseString);
                                    BLDZHotTopicResponse hotTopicResponse = new Gson().fromJson(responseString, BLDZHotTopicResponse.class);
                                    if ((hotTopicResponse != null) && (hotTopicResponse.data != null) && (!hotTopicResponse.data.isEmpty())) {
                                        // An empty or missing list keeps the previous tags and
                                        // layout.
                                        hotTopicBeanList = hotTopicResponse.data;
                                        initHotTopicLayout();
                                    }
                                    break;
                                /*发贴子*/
                                case 2:
                                    BLDZBaseResponse baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    // The dialog is closed before the result is checked. Success
                                    // finishes the activity; a failure shows the server's message
                                    // and re-enables publishing. If parsing yields null, the
                                    // resulting exception is caught and the catch re-enables the
                                    // button.
                                    DialogUtil.getInstance().cancelProgressDialog();
                                    if (baseResponse.success) {
                                        onPublishSuccess();
                                    } else {
                                        ToastUtil.showToast(BLDZPublisTopicActivity.this, baseResponse.message);
                                    }
                                    rightTv.setClickable(true);
                                    break;
                                default:

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (requstType == 2) {
                            DialogUtil.getInstance().cancelProgressDialog();
                            rightTv.setClickable(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the titles in list order so WrapLayout child i matches hotTopicBeanList.get(i), which
     * clickMark depends on. Tags use 13-size text, 8 dp horizontal padding and 12 dp left and top
     * margins.
     */
    private void initHotTopicLayout() {
        final String[] topics = new String[hotTopicBeanList.size()];
        int index = 0;
        for (BLDZHotTopicBean bean : hotTopicBeanList) {
            topics[index] = bean.title;
            index++;
        }
        int textSize = 13;
        int paddingH = DisplayUtil.dip2px(this, 8);
        int paddingV = 0;
        int paddingCenterH = paddingH;
        int paddingCenterV = paddingV;
        int marginL = DisplayUtil.dip2px(this, 12);
        int marginT = DisplayUtil.dip2px(this, 12);
        int marginR = 0;
        int marginB = marginR;
        wrapLayout.setData(topics, textSize, paddingH, paddingV, paddingCenterH, paddingCenterV, marginL, marginT, marginR, marginB);
    }


    /**
     * RESULT_OK lets the activity that started this screen react to the new post.
     */
    private void onPublishSuccess() {
        hideSoftInput();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Does not know which request failed, so it always closes the dialog and re-enables
     * publishing, even for a concern or hot-topic failure. A failed load-more rolls back its page,
     * e.g. pageNum 3 returns to 2.
     */
    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                rightTv.setClickable(true);
                if (isLoadingMore) {
                    isLoadingMore = false;
                    pageNum--;
                    mRefreshView.stopLoadMore(false);
                }
            }
        });
    }

    @Override
    public void clickMark(int position) {
        BLDZHotTopicBean bean = hotTopicBeanList.get(position);
        String atString = "#" + bean.title + "#";
        insertContent(atString);
        wrapLayout.getChildAt(position).setVisibility(View.GONE);
        wrapLayout.invalidate();
    }

    /**
     * Inserts at the selection start without replacing any selected text. The TextWatcher then
     * updates the character counter.
     */
    private void insertContent(String content) {
        int index = contentEdit.getSelectionStart();
        Editable editable = contentEdit.getText();
        editable.insert(index, content);
    }
}

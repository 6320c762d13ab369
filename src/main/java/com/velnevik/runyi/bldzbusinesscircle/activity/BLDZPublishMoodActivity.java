/*
 * Lets the user compose a post for a circle: up to 200 characters of text, optional images,
 * @-mentions of followed users and #-tags from a hot-topic list. Four radio buttons switch between
 * panels under the text box (tags, emoji, @ list) or open the photo picker; when the soft keyboard
 * is up it is hidden first and the panel appears 100 ms later. On start the screen requests hot
 * topics and the first page of followed users. Those responses and the publish response all come
 * back through success/fail, which tell them apart by the request tag. Publishing uploads each
 * selected image to object storage on a background thread, then sends the post with the image
 * names and the collected mention IDs.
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
import com.velnevik.request.BLDZAddPostRequest;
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 发布说说。
 */
public class BLDZPublishMoodActivity extends BaseActivity implements View.OnClickListener, BLDZRecyclerViewAdapter.OnFooterViewClickListener, NetWorkCallback, WrapLayout.MarkClickListener {

    /**
     * Read by getCircleId when the post is built; getStringExtra yields null if the caller did not
     * put a value under this name.
     */
    public static final String REQUST_PARAM_CIRCLEID = "circleId";//圈子ID入参名称。

    /**
     * Passed with the secret to the plain-text credential provider that the OSS client is built
     * with in initData.
     */
    public static final String accessKeyId = "YOUR_ACCESS_KEY_ID";
    public static final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    /**
     * Object key prefix for uploads: each image is stored under this prefix plus a random UUID,
     * while the post itself carries only the UUIDs.
     */
    public static final String uploadObject_pre = "app/socilality/circle/";

    private TextView mLeftTv;
    private TextView mTitleTv;
    private TextView rightTv;
    private ScrollView tagScrollView;//简签。
    private RecyclerView mRecyclerView;

    private EditText contentEdit;
    private TextView textCount;
    private LinearLayout faceLinearLayout;//存放表情图片的布局。

    private RadioButton bqianBtn;
    private RadioButton picBtn;
    private RadioButton faceBtn;
    private RadioButton atBtn;

    private FaceViewPagerManager facePagerManager;

    private FrameLayout layoutAtRoot;
    private XRefreshView mRefreshView;
    private GridView gridviewAt;//@人的列表

    private BLDZPublishMoodConcernAdapter concernAdapter;//@人数据源

    /**
     * Page of the followed-user list to fetch. It starts at 1, is raised before each load-more
     * request and lowered again in fail, so a retry asks for the same page.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Set from the list response's pageCount; load-more continues only while the adapter holds
     * fewer entries than this.
     */
    private int totalCount;//总共可以@人的数量。
    /**
     * True only between a load-more request and its response; fail reads it to decide whether to
     * roll back pageNum.
     */
    private boolean isLoadingMore;//是否正在加载更多@人数据。

    private WrapLayout wrapLayout;//简签图层。

    private List<String> empIdlist = new ArrayList<String>();//@人中员工的ID集合。
    private List<String> memberIdsList = new ArrayList<String>();//@人的memberID集合。
    private String type;//@人的类型，0为员工，1为其他

    private boolean isShowSoftInput = true;//标记是否显示键盘，用来根据键盘是否显示进行布局显示优化。

    /**
     * Images chosen in the picker; the picker result replaces the whole list, and every entry is
     * uploaded on publish.
     */
    private ArrayList<ImageInfo> mSelectImgList = new ArrayList<>();

    /**
     * Built in initData and used from the AsyncTask's background thread in publishMood.
     */
    private OSS oss;
    /**
     * UUID names from the latest publish attempt, in the same order as mSelectImgList; cleared at
     * the start of each attempt.
     */
    private ArrayList<String> uuidNameList = new ArrayList<>();
    /**
     * Hot topics in server order; index i here is also child i of wrapLayout, which clickMark
     * relies on.
     */
    private List<BLDZHotTopicBean> hotTopicBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_publish_mood);
        // Views must be found before listeners are attached and before data setup. initData
        // creates concernAdapter, which the load-more listener only reads later.
        initView();
        initListener();
        initData(savedInstanceState);
    }

    private void initListener() {
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击左边的返回按钮隐藏输入框
                hideSoftInput();
                finish();
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishMood();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the "n/200" counter after every edit, including text inserted by
                // insertContent.
                calculateContentLength();
            }
        });
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text box closes every panel and unchecks all four buttons before
                // showing the keyboard.
                hideFaceLayout();
                hideAtLayout();
                hideTagLayout();
                bqianBtn.setChecked(false);
                atBtn.setChecked(false);
                picBtn.setChecked(false);
                faceBtn.setChecked(false);
                showSoftInput();
                // Returning false leaves the touch to the EditText, so cursor placement still
                // works.
                return false;
            }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // More followed users are requested only while fewer are loaded than totalCount.
                // For example, with totalCount 45 and 40 loaded after two pages of 20, pageNum
                // becomes 3; otherwise load-more is switched off.
                if (concernAdapter.getCount() < totalCount) {
                    isLoadingMore = true;
                    pageNum++;
                    onRequestUserConcernData();
                } else {
                    Toast.makeText(BLDZPublishMoodActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
        gridviewAt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAtItemClicked(position);
            }
        });
        wrapLayout.setMarkClickListener(this);
        bqianBtn.setOnClickListener(this);
        picBtn.setOnClickListener(this);
        faceBtn.setOnClickListener(this);
        atBtn.setOnClickListener(this);
    }

    /**
     * 点击@人列表中人员事件
     *
     * @param position 被点击人员在列表中的位置
     */
    private synchronized void onAtItemClicked(int position) {
        // The chosen user's nickname is inserted at the cursor as "@nickName". The ID goes to
        // memberIdsList for type "1", to empIdlist for type "0", and to neither for other types.
        // Picking the same user again adds the ID a second time.
        BLDZConcernUserBean userBean = (BLDZConcernUserBean) concernAdapter.getItem(position);
        String atString = "@" + userBean.nickName;
        type = userBean.type;
        if (type.equals("1")) {
            memberIdsList.add(userBean.memberId);
        } else if (type.equals("0")) {
            empIdlist.add(userBean.memberId);
        }
        insertContent(atString);
    }

    /**
     * 发布说说。
     */
    private void publishMood() {

        final String content = contentEdit.getText().toString();

        // With no text and no images nothing is sent and no message is shown.
        if (TextUtils.isEmpty(content) && mSelectImgList.size() == 0) {
            return;
        }

        // Same 200-character limit as the counter; longer text shows a toast and stops here.
        if (content.length() > 200) {
            ToastUtil.showToast(this, R.string.bldz_publish_mood_count_alert);
            return;
        }

        hideSoftInput();

        // Blocks a second submit while uploading. The button is re-enabled on upload failure, on
        // any request failure, and after the add-post response.
        rightTv.setClickable(false);

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                DialogUtil.getInstance().showProgressDialog(BLDZPublishMoodActivity.this, "", false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // Starts true, so with no images the loop is skipped and the post is sent with an
                // empty photo string.
                boolean uploadResult = true;

                // Cleared so names from an earlier failed attempt are not sent again.
                uuidNameList.clear();

                for (ImageInfo imageInfo : mSelectImgList) {
                    String uuidName = UUID.randomUUID().toString();
                    String uploadObject = uploadObject_pre + uuidName;
                    uuidNameList.add(uuidName);
                    String uploadFilePath = BLDZBitmapUtil.getPublishImagePath(imageInfo.getImageFile().getAbsolutePath());
                    PutObjectRequest put = new PutObjectRequest(ServerConfig.getInstance().bldzObjectBucket, uploadObject, uploadFilePath);
                    try {
                        PutObjectResult putResult = oss.putObject(put);
                        // A put counts as successful only when a result is returned with HTTP
                        // status 200.
                        uploadResult = putResult != null && putResult.getStatusCode() == 200;
                    } catch (ClientException e) {
                        e.printStackTrace();
                        uploadResult = false;
                        // A client or service exception stops the loop, so the remaining images
                        // are not uploaded and the post request is not sent.
                        break;
                    } catch (ServiceException e) {
                        Log.e("RequestId", String.valueOf(e.getRequestId()));
                        Log.e("ErrorCode", e.getErrorCode());
                        Log.e("HostId", String.valueOf(e.getHostId()));
                        Log.e("RawMessage", String.valueOf(e.getRawMessage()));
                        uploadResult = false;
                        break;
                    }
                }
                if (uploadResult) {
                    // Joins the names with "@" separators and no trailing one. For names a, b and
                    // c the result is "a@b@c"; a single name is sent alone.
                    int i = 0;
                    StringBuilder photoBuilder = new StringBuilder("");
                    String circleId = getCircleId();
                    for (String name : uuidNameList) {
                        photoBuilder.append(name);
                        if (i != uuidNameList.size() - 1) {
                            photoBuilder.append("@");
                        }
                        i++;
                    }
                    String url = BLDZConfigUtil.getInst().getNewsAddPostUrl();
                    // The post request is started from the background thread; its answer arrives
                    // in success or fail, which close the progress dialog.
                    NetWork.getInstance().sendRequest(new BLDZAddPostRequest(circleId, content, photoBuilder.toString(), "0", "", url, empIdlist, memberIdsList), BLDZPublishMoodActivity.this);
                }
                return uploadResult;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // Only upload failure is handled here; after a successful upload the dialog stays
                // open until the add-post response arrives.
                if (!aBoolean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                            rightTv.setClickable(true);
                            ToastUtil.showToast(BLDZPublishMoodActivity.this, "上传照片失败，请重试");
                        }
                    });
                }
            }
        }.execute();
    }

    /**
     * 初始化视图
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
        // Shows the counter before any typing happens; the panels below all start hidden.
        calculateContentLength();
        hideFaceLayout();
        hideAtLayout();
        hideTagLayout();
    }

    /**
     * 动态改变文本框长度。
     */
    private void calculateContentLength() {
        // Counts characters in the editor without capping them. For example, 12 characters show
        // "12/200", and 230 characters show "230/200" until publishMood rejects the text.
        int count = contentEdit.getText().length();
        textCount.setText(count + "/200");
    }

    /**
     * 初始化数据
     */
    private void initData(Bundle savedInstanceState) {

        mTitleTv.setText(R.string.bldz_publish_mood_title);

        rightTv.setText(R.string.bldz_publish_mood);//标题和右侧按钮标签。

        // The @ list pages only by load-more; pull-to-refresh is off.
        mRefreshView.setPullRefreshEnable(false);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);

        facePagerManager = new FaceViewPagerManager(this, faceLinearLayout, contentEdit);
        facePagerManager.init();

        // Starts empty and is filled by the followed-user response.
        concernAdapter = new BLDZPublishMoodConcernAdapter(new ArrayList<BLDZConcernUserBean>());
        gridviewAt.setAdapter(concernAdapter);
        wrapLayout.setStyle(wrapLayout.BUTTON_STYLE);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                showSoftInput();
            }
        }, 100);

        // The OSS client below uses this provider with 30-second connect and socket timeouts, at
        // most 5 concurrent requests and up to 2 retries per failed request.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();

        // The endpoint comes from configuration, while the bucket name is read in publishMood.
        oss = new OSSClient(getApplicationContext(), BLDZConfigUtil.getInst().getPublishPhotoUrl(), credentialProvider, conf);

        // Both requests report back to this activity; success sorts the responses by the tag of
        // the originating request.
        onRequestHotTopicData();
        onRequestUserConcernData();
    }

    /**
     * 获取关注人数据。
     */
    private void onRequestUserConcernData() {
        String url = BLDZConfigUtil.getInst().getUserConcernUrl();
        // Uses the current pageNum, so the load-more listener must update pageNum before calling
        // this.
        NetWork.getInstance().sendRequest(new BLDZConcernListRequest(pageNum, pageSize, url), this);
    }

    /**
     * 获取简签热门话题
     */
    private void onRequestHotTopicData() {
        String url = BLDZConfigUtil.getInst().getHotTopicUrl();
        // Always asks for page 1 with up to 200 topics; there is no paging for tags.
        NetWork.getInstance().sendRequest(new BLDZHotTopicRequest(1, 200, url), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used by gotoPhotoPicker; other codes and non-OK results are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001://获取图片
                    if (data != null) {
                        // The current selection was sent to the picker under the same key.
                        // Whatever list comes back replaces the selection, and initImgList
                        // rebuilds the grid from it.
                        mSelectImgList = data.getParcelableArrayListExtra("selectedImglist");
                        initImgList();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen comes back, for example from the picker, it closes the first checked
        // panel in the order tags, emoji, @. Only one branch runs.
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

    /**
     * 获取当前圈子ID。
     *
     * @return 当前圈子ID。
     */
    private String getCircleId() {
        // Null when the caller did not supply the extra.
        String circleId = getIntent().getStringExtra(REQUST_PARAM_CIRCLEID);
        return circleId;
    }

    //隐藏软键盘
    private void hideSoftInput() {
        // Clearing the flag makes later panel buttons show their panel at once instead of after a
        // delay.
        isShowSoftInput = false;
        SoftInputUtil.hideSoftInputMode(this, contentEdit);
    }

    //显示软键盘
    private void showSoftInput() {
        isShowSoftInput = true;
        // Focus is requested first so the keyboard attaches to the text box.
        contentEdit.requestFocus();
        SoftInputUtil.showSoftInputMode(this, contentEdit);
    }

    //显示表情图层。
    private void showFaceLayout() {
        faceLinearLayout.setVisibility(View.VISIBLE);
    }

    //隐藏表情图层。
    private void hideFaceLayout() {
        faceLinearLayout.setVisibility(View.GONE);
    }

    //显示简签图层。
    private void showTagLayout() {
        tagScrollView.setVisibility(View.VISIBLE);
    }

    //隐藏简签图层。
    private void hideTagLayout() {
        tagScrollView.setVisibility(View.GONE);
    }

    //显示@图层。
    private void showAtLayout() {
        layoutAtRoot.setVisibility(View.VISIBLE);
    }

    //隐藏@图层。
    private void hideAtLayout() {
        layoutAtRoot.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The three panels are mutually exclusive: each branch unchecks the other buttons and
        // hides the other panels. Picking photos leaves the panels as they are; onResume closes
        // the checked one when the user returns.
        if (id == R.id.group_radio_bqian) {//简签。
            atBtn.setChecked(false);
            picBtn.setChecked(false);
            faceBtn.setChecked(false);
            hideAtLayout();
            hideFaceLayout();
            // If the keyboard is up, it is hidden and the tag panel appears 100 ms later;
            // otherwise the panel appears at once.
            if (isShowSoftInput) {
                hideSoftInput();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        showTagLayout();
                    }
                }, 100);
            } else {
                showTagLayout();
            }
        } else if (id == R.id.group_radio_pic) {

            // Only the keyboard is hidden before the picker opens; open panels and checked states
            // are left unchanged.
            if (isShowSoftInput) {
                hideSoftInput();
            }
            gotoPhotoPicker();

        } else if (id == R.id.group_radio_emotion) {//表情。
            if (isShowSoftInput) {
                hideSoftInput();
                new Handler().postDelayed(new Runnable() {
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
        } else if (id == R.id.group_radio_at) {//@人。
            bqianBtn.setChecked(false);
            picBtn.setChecked(false);
            faceBtn.setChecked(false);
            hideFaceLayout();
            hideTagLayout();
            if (isShowSoftInput) {
                hideSoftInput();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        showAtLayout();
                    }
                }, 100);
            } else {
                showAtLayout();
            }
        }

    }

    /**
     * Gives every item `space` pixels of top offset and no offset on the other sides.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // 添加顶部间距
            outRect.top = space;

        }
    }

    public void initImgList() {

        mRecyclerView.setVisibility(View.VISIBLE);
        // Each call builds a new 3-column layout manager and adapter over mSelectImgList. The
        // adapter's footer click reopens the picker through OnFooterViewClick.
        FullGridLayoutManager gridLayoutManager = new FullGridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        BLDZRecyclerViewAdapter imgListAdapter = new BLDZRecyclerViewAdapter(mSelectImgList, BLDZPublishMoodActivity.this);
        imgListAdapter.setOnFooterViewClickListener(this);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(imgListAdapter);
    }

    @Override
    public void OnFooterViewClick() {
        //跳转到图片选择
        gotoPhotoPicker();
    }

    /**
     * 打开照相机或图库页面。
     */
    private void gotoPhotoPicker() {
        Intent intent = new Intent(BLDZPublishMoodActivity.this, BLDZPhotoPickerActivity.class);
        // Passes the current selection so the picker can start from it; the result comes back in
        // onActivityResult.
        intent.putParcelableArrayListExtra("selectedImglist", mSelectImgList);
        startActivityForResult(intent, 10001);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the first open panel in the order tags, emoji, @ and consumes the key. Only
        // when no panel button is checked does the default handling run.
        boolean onKeyCodeBock = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bqianBtn.isChecked()) {
                hideTagLayout();
                bqianBtn.setChecked(false);
                return onKeyCodeBock;
            } else if (faceBtn.isChecked()) {
                hideFaceLayout();
                faceBtn.setChecked(false);
                return onKeyCodeBock;
            } else if (atBtn.isChecked()) {
                hideAtLayout();
                atBtn.setChecked(false);
                return onKeyCodeBock;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void success(final String responseString, final Response response, final Object... tags) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty response body is not processed at all.
                if (!TextUtils.isEmpty(responseString)) {
                    // Runs for every response kind before any kind-specific handling.
                    ToastUtil.onHandResponseInfo(BLDZPublishMoodActivity.this, responseString);
                    int responseKind = -1;
                    try {
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // The request tag's text is matched against request class names. An
                            // unknown tag leaves responseKind at -1, so nothing below runs.
                            switch (request.tag().toString()) {
                                case "BLDZConcernListRequest":
                                    responseKind = 0;
                                    break;
                                case "BLDZHotTopicRequest":
                                    responseKind = 1;
                                    break;
                                case "BLDZAddPostRequest":
                                    responseKind = 2;
                                    break;
                            }
                            switch (responseKind) {
                                case 0:
                                    Log.i("BLDZConcernListRequest", responseString);
                                    // Stops both indicators and clears the flag for every list
                                    // response, whether or not it carries data.
                                    isLoadingMore = false;
                                    mRefreshView.stopRefresh(true);
                                    mRefreshView.stopLoadMore(true);
                                    BLDZConcernListResponse concernResponse = new Gson().fromJson(responseString, BLDZConcernListResponse.class);
                                    if (concernResponse != null && concernResponse.data != null && !concernResponse.data.isEmpty()) {
                                        // Page 1 replaces the adapter's data and later pages
                                        // append to it.
                                        if (pageNum == 1) {
                                            concernAdapter.replaceDataList(concernResponse.data);
                                        } else {
                                            concernAdapter.addDataList(concernResponse.data);
                                        }
                                        totalCount = concernResponse.pageCount;
                                    } else {
                                        // An empty page turns off load-more, and pull-to-refresh
                                        // too when it was the first page.
                                        if (pageNum == 1) {
                                            mRefreshView.setPullLoadEnable(false);
                                            mRefreshView.setPullRefreshEnable(false);
                                        } else {
                                            mRefreshView.setPullLoadEnable(false);
                                        }
                                    }
                                    break;
                                case 1:
                                    Log.i("BLDZHotTopicRequest", responseString);
                                    BLDZHotTopicResponse hotTopicResponse = new Gson().fromJson(responseString, BLDZHotTopicResponse.class);
                                    if (hotTopicResponse != null && hotTopicResponse.data != null && !hotTopicResponse.data.isEmpty()) {
                                        // Only a non-empty topic list replaces the stored list and
                                        // rebuilds the tag panel.
                                        hotTopicBeanList = hotTopicResponse.data;
                                        //初始化简签图层。
                                        initHotTopicLayout();
                                    }
                                    break;
                                case 2:
                                    BLDZBaseResponse baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    DialogUtil.getInstance().cancelProgressDialog();
                                    // If parsing yields null, the exception lands in the catch
                                    // below, which still closes the dialog and re-enables the
                                    // button because responseKind is already 2.
                                    if (baseResponse.success) {
                                        onPublishSuccess();
                                    } else {
                                        ToastUtil.showToast(BLDZPublishMoodActivity.this, baseResponse.message);
                                    }
                                    rightTv.setClickable(true);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only a failed add-post response needs the dialog and button reset here;
                        // list and topic errors are just logged.
                        if (responseKind == 2) {
                            DialogUtil.getInstance().cancelProgressDialog();
                            rightTv.setClickable(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化简签图层。
     */
    private void initHotTopicLayout() {
        // Titles are copied in list order, so tag i on screen maps back to hotTopicBeanList entry
        // i in clickMark.
        String[] stringArray = new String[hotTopicBeanList.size()];
        int i = 0;
        for (BLDZHotTopicBean bean : hotTopicBeanList) {
            stringArray[i] = bean.title;
            i++;
        }
        int txtSize = 13;
        // Text size 13 is passed unconverted; paddings and margins are converted from dp. For
        // example, 8 dp becomes 16 px on a density of 2.
        int leftPadding = DisplayUtil.dip2px(this, 8);
        int topPadding = 0;
        int rightPadding = DisplayUtil.dip2px(this, 8);
        int bottomPadding = 0;
        int leftMargin = DisplayUtil.dip2px(this, 12);
        int topMargin = DisplayUtil.dip2px(this, 12);
        int rightMargin = 0;
        int bottomMargin = 0;
        wrapLayout.setData(stringArray, txtSize, leftPadding, topPadding, rightPadding, bottomPadding, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    /**
     * 数据发布成功后操作。
     */
    private void onPublishSuccess() {

        //隐藏键盘。
        hideSoftInput();

        //返回成功结果。
        setResult(RESULT_OK);

        // Finishing after setResult(RESULT_OK) lets the caller's onActivityResult see the success.
        finish();
    }

    @Override
    public void fail(int code, String msg, Object... tags) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //请求失败时恢复按钮可点击
                DialogUtil.getInstance().cancelProgressDialog();
                // Runs for any failed request, including the topic and list loads, so the button
                // is re-enabled even when no publish was in progress.
                rightTv.setClickable(true);
                // Rolls back a failed load-more. For example, pageNum 3 returns to 2, so the next
                // load-more asks for page 3 again.
                if (isLoadingMore) {
                    isLoadingMore = false;
                    pageNum--;
                    mRefreshView.stopLoadMore();
                }
            }
        });
    }

    @Override
    public void clickMark(int position) {
        // Inserts the topic as "#title#" at the cursor; a title "Travel" becomes "#Travel#".
        BLDZHotTopicBean topicBean = hotTopicBeanList.get(position);
        String atString = "#" + topicBean.title + "#";
        insertContent(atString);
        // Hides the tapped tag so the same topic cannot be inserted twice.
        wrapLayout.getChildAt(position).setVisibility(View.GONE);
        wrapLayout.invalidate();
    }

    /**
     * 插入文本。
     *
     * @param insertContent 要插入的文本
     */
    private void insertContent(String insertContent) {
        // Inserts at the selection start, shifting any text after the cursor; the text watcher
        // then updates the counter.
        int index = contentEdit.getSelectionStart();//获取光标所在位置
        Editable editable = contentEdit.getText();
        editable.insert(index, insertContent);//光标所在位置插值
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden whenever the screen pauses, which also clears isShowSoftInput.
        super.onPause();
        // 隐藏键盘
        hideSoftInput();
    }
}

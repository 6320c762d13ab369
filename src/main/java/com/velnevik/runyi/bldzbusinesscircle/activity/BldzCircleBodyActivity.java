/*
 * Shows one business circle, chosen by the "id" intent extra: a header with the circle's name,
 * theme, member count, avatar and a status button, and below it a pull-to-refresh list of posts
 * loaded five at a time. Every onResume re-requests the header and page 1. The join, quit, header
 * and post-list requests all report back to this activity's success/fail pair, which tells them
 * apart by the request's tag string. The header response is stored in headerbean, and its
 * isUserBulid, isPublic and requestStatus fields decide what the status and publish buttons do.
 * Screens opened from a row report back through onActivityResult, and likes and comment counts are
 * updated in place on the visible row by two small callbacks.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCircleMsgBean;
import com.velnevik.bean.BLDZDeleteCircleGroupEvent;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZLikePostRequest;
import com.velnevik.request.BLDZNewsDetailCountRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZCircleMsgListResponse;
import com.velnevik.response.BLDZNewsDetailListResponse;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZCircleHomeAdapter;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZCircleBodyHeaderResponse;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZCircleHeaderBean;
import com.velnevik.runyi.bldzbusinesscircle.utils.BusinessCircleHeaderRequest;
import com.velnevik.runyi.bldzbusinesscircle.utils.BusinessCircleJoinRequest;
import com.velnevik.runyi.bldzbusinesscircle.utils.BusinessCircleQuitRequest;
import com.velnevik.runyi.bldzbusinesscircle.utils.BusinessCirclesResourceRequest;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The ARouter annotation maps this path to the activity so it can be opened by route; whoever
 * opens it is expected to pass the "id" and "tag" extras that initData reads.
 */
@Route(path = "/hub/circle/body")
public class BldzCircleBodyActivity extends BaseActivity implements View.OnClickListener, NetWorkCallback, BLDZCircleHomeAdapter.CircleItemClickListener {

    private TextView mTitleTv;
    private TextView mLeftTv;
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private LoadViewHelper mLoadViewHelper;
    /**
     * Created once in initData with an empty list; a page-1 response replaces its rows and later
     * pages append to them.
     */
    BLDZCircleHomeAdapter adapter;
    /**
     * One-based page index sent with every post-list request. It is reset to 1 on resume, on pull
     * refresh and after a forward or publish result, and it is raised only by onLoadMore.
     */
    private int pageNum = 1;
    /**
     * True from a load-more request until its response or failure; fail uses it to undo the page
     * increment so that the same page is asked for again, e.g. a failed request for page 3 puts
     * pageNum back to 2 and the next pull asks for 3 again.
     */
    private boolean loadingMore;
    /**
     * Number of posts asked for per request.
     */
    private int pageSize = 5;
    private TextView rightTv;

    private TextView nameTv;
    private TextView instroduceTv;
    private TextView circleCountTv;
    private Button btn_status;
    private ImageView imageIv;

    private String name;
    private String instroduce;
    private String circleCount;
    private String image;
    /**
     * Last parsed header data, null until the first header response arrives; the status and
     * publish buttons return early while it is null, and onRequestIntentionJoin reads isPublic
     * from it.
     */
    BLDZCircleHeaderBean headerbean;
    /**
     * Set from pageCount of the latest non-empty page response; onLoadMore keeps fetching only
     * while the adapter holds fewer rows than this, e.g. with 12 and 10 rows loaded the next page
     * is requested, with 12 rows loading stops.
     */
    private int totalCount;
    /**
     * Circle id from the intent; sent as "id" in the header, post-list and join bodies, and as
     * "circleId" for quit and to the publish screen.
     */
    private String id;


    /**
     * Only passed on to the manage screen; the local tag inside success is a different variable
     * that shadows it.
     */
    private String tag;

    private Button btn_commit;
    private EditText et_content;
    /**
     * The reason panel (rl_content with btn_commit) and the header, list and divider below are
     * shown one set at a time; the status button and the commit button swap them.
     */
    private RelativeLayout rl_content;
    private RelativeLayout rl_header;
    private View line;
    private TextView textCount;
    /**
     * Trimmed join reason typed in the panel; it is sent only when the circle is private (isPublic
     * "0").
     */
    private String extend1;

    //转跳评论界面所需参数
    public static final String REQUST_PARAM_POSITION = "position";
    /**
     * Result codes: CONTENT and COMMENT refresh one row's comment count, FORWARD and PUBLISH
     * reload the first page.
     */
    public static final int REQUEST_CODE_CONTENT = 1001;
    public static final int REQUEST_CODE_FORWARD = 1002;
    public static final int REQUEST_CODE_COMMENT = 1003;
    public static final int REQUEST_CODE_PUBLISH = 1004;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_circle_body);
        // Registered so onEventMainThread can receive the delete event; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
        // Order matters: initData and initListener use views that initview looks up, so initview
        // must run first.
        initview();
        initData();
        initListener();
    }

    private void initview() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        // The back text in the header bar just closes the screen.
        mLeftTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                BldzCircleBodyActivity.this.finish();
            }
        });
        rightTv = (TextView) findViewById(R.id.header_bar_tv_more);
        this.rightTv.setVisibility(View.VISIBLE);
        this.mLeftTv.setVisibility(View.VISIBLE);
        this.rightTv.setTextColor(BLDZStyleUtil.getColor());
        nameTv = (TextView) findViewById(R.id.textview_topic_title);
        instroduceTv = (TextView) findViewById(R.id.circletitle);
        circleCountTv = (TextView) findViewById(R.id.count);
        imageIv = (ImageView) findViewById(R.id.bldz_enterprise_myaccount_userIv);
        btn_status = (Button) findViewById(R.id.bldz_circle_set_tijiao);
        textCount = (TextView) findViewById(R.id.text_count);
        rl_content = (RelativeLayout) findViewById(R.id.rlayout_content);
        et_content = (EditText) findViewById(R.id.content);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        // isTrade picks one of two button drawables; restoreStatusButton repeats the same choice
        // when the status button leaves its grey review look.
        if (BLDZStyleUtil.isTrade) {
            btn_status.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            btn_commit.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        } else {
            btn_status.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
            btn_commit.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
        }
        rl_header = (RelativeLayout) findViewById(R.id.icry_recomment_enterprise_item_layout);
        line = findViewById(R.id.line);
        mRefreshView = (XRefreshView) findViewById(R.id.bldz_circle_xrefreshview);
        mDataLv = (ListView) findViewById(R.id.bldz_sticky_list);
        // Wraps the list so empty and loading views can be swapped in; restore is called on each
        // non-empty response to put the list back.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getApplicationContext()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getApplicationContext()));
        // Commit checks the reason length, and if it is within 100 characters hides the panel,
        // brings back the header and list, and sends the join request carrying the reason; over
        // 100 only shows a toast and keeps the panel open.
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed like the counter, so leading and trailing spaces count toward neither
                // the counter nor the 100-character limit; 101 characters after trimming are
                // rejected.
                extend1 = et_content.getText().toString().toString().trim();
                if (extend1.length() > 100) {
                    ToastUtil.showToast(BldzCircleBodyActivity.this, "理由不能超过100个字！");
                } else {
                    rl_content.setVisibility(View.GONE);
                    btn_commit.setVisibility(View.GONE);
                    rl_header.setVisibility(View.VISIBLE);
                    mRefreshView.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    onRequestIntentionJoin();
                }
            }
        });
        // Shows the counter for whatever the field holds before the text watcher is attached.
        calculateContentLength();
    }

    private void initListener() {
        // Only afterTextChanged does work, keeping the counter in step with each edit.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculateContentLength();
            }
        });
    }

    @Override
    protected void onResume() {
        // Both the header and the first page of posts are requested on every resume, including
        // the first one after onCreate. This keeps membership state current after returning from
        // the manage or publish screens.
        super.onResume();
        // Load more is turned back on because an earlier end-of-list or empty response may have
        // switched it off.
        pageNum = 1;
        mRefreshView.setPullLoadEnable(true);
        onRequestIntentionAll();
        onRequestIntentionHeader();
    }

    /**
     * Counts trimmed characters and shows them against 100, e.g. "42/100". The count is not
     * capped, so 120 characters show "120/100", and the commit button then refuses them.
     */
    private void calculateContentLength() {
        String content = et_content.getText().toString().trim();
        int textCounts = content.length();
        textCount.setText(textCounts + "/100");
    }

    /**
     * Undoes the grey, unclickable "under review" state set by the header and join handlers, and
     * shows the publish button again; used when the user is a member or can join.
     */
    private void restoreStatusButton() {
        if (BLDZStyleUtil.isTrade) {
            btn_status.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        } else {
            btn_status.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
        }
        btn_status.setClickable(true);
        rightTv.setVisibility(View.VISIBLE);
    }

    private void initData() {
        this.mTitleTv.setText("圈子正文");
        this.rightTv.setText("发表");
        // Both extras may be absent, in which case the requests go out with a null id.
        id = getIntent().getStringExtra("id");
        tag = getIntent().getStringExtra("tag");
        // The adapter gets the screen width in pixels, and this activity receives its row clicks.
        adapter = new BLDZCircleHomeAdapter(this, new ArrayList<BLDZCircleMsgBean>(), DisplayUtil.getWidthPixel(this));
        adapter.setItemClickListener(this);
        mDataLv.setAdapter(adapter);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);
        // Pull refresh starts over at page 1. Load more asks for the next page only while rows
        // remain, otherwise it toasts that all posts are loaded and turns load more off.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                onRequestIntentionAll();
                // Re-enabled because reaching the end of the list earlier switches load more off.
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                int counts = adapter.getCount();
                if (counts < totalCount) {
                    pageNum++;
                    // Marked before the request so that fail knows to roll pageNum back.
                    loadingMore = true;
                    onRequestIntentionAll();
                } else {
                    Toast.makeText(BldzCircleBodyActivity.this, BldzCircleBodyActivity.this.getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }

            }
        });
        // Creator: opens the manage screen. Public circle: requestStatus "2" joins at once and "1"
        // quits. Private circle: "2" opens the reason panel instead of joining and "1" quits.
        // Status "0" needs no branch because the header handler makes the button unclickable for
        // it.
        btn_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (headerbean == null) {
                    return;
                }
                if (headerbean.isUserBulid) {
                    Intent intent = new Intent(BldzCircleBodyActivity.this, BLDZCircleManganerActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("tag", tag);
                    startActivity(intent);
                } else {
                    if (headerbean.isPublic.equals("1")) {
                        if (headerbean.requestStatus.equals("2")) {
                            onRequestIntentionJoin();
                        } else if (headerbean.requestStatus.equals("1")) {
                            onRequestIntentionQuit();
                        }
                    } else {
                        if (headerbean.requestStatus.equals("2")) {
                            // The header and list stay hidden until commit is pressed with a valid
                            // reason.
                            rl_content.setVisibility(View.VISIBLE);
                            btn_commit.setVisibility(View.VISIBLE);
                            rl_header.setVisibility(View.GONE);
                            mRefreshView.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        } else if (headerbean.requestStatus.equals("1")) {
                            onRequestIntentionQuit();
                        }
                    }
                }

            }
        });
        // Publishing is allowed only when requestStatus is "1"; a successful publish comes back as
        // REQUEST_CODE_PUBLISH and reloads page 1.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (headerbean == null) {
                    return;
                }
                if (headerbean.requestStatus.equals("1")) {
                    Intent intent = new Intent(BldzCircleBodyActivity.this, BLDZPublishMoodActivity.class);
                    intent.putExtra("circleId", id);
                    startActivityForResult(intent, REQUEST_CODE_PUBLISH);
                } else {
                    ToastUtil.showToast(BldzCircleBodyActivity.this, "你还没有加入该圈子");
                }


            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; for content and comment results the returned intent
        // must carry the position and "postId".
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CONTENT:
                case REQUEST_CODE_COMMENT:
                    // Defaults to -1 when the result carries no position.
                    int position = data.getIntExtra(REQUST_PARAM_POSITION, -1);
                    String postId = data.getStringExtra("postId");
                    String url = BLDZConfigUtil.getInst().getUserSinglePostCountUrl();
                    // Uses a callback bound to the position, so the reply updates that row without
                    // going through this activity's success handler.
                    NetWork.getInstance().sendRequest(new BLDZNewsDetailCountRequest(postId, url), new CommentCountNetWorkCallback(position));
                    break;
                // Falls through into the publish case on purpose, so a forward and a publish both
                // reload the list.
                case REQUEST_CODE_FORWARD:
                    //转发成功，刷新全部数据
                case REQUEST_CODE_PUBLISH:
                    //发表成功，刷新全部数据
                    DialogUtil.getInstance().showProgressDialog(this);
                    pageNum = 1;
                    onRequestIntentionAll();
                    break;
            }
        }
    }

    /**
     * Body holds "id", plus "extend1" only for private circles; headerbean must already be set,
     * since isPublic is read from it.
     */
    private void onRequestIntentionJoin() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            if (headerbean.isPublic.equals("0")) {
                jsonObject.put("extend1", extend1);
            }
            String url = BLDZConfigUtil.getInst().getjoinCircleUrl();

            NetWork.getInstance().sendRequest(new BusinessCircleJoinRequest(jsonObject, url), this);
        } catch (Exception e) {
            // Building the JSON body can throw; the progress dialog is closed so that it does not
            // stay up.
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    /**
     * Quit names the circle with "circleId", not "id" as the other requests do.
     */
    private void onRequestIntentionQuit() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("circleId", id);
            String url = BLDZConfigUtil.getInst().getquitCircleUrl();
            NetWork.getInstance().sendRequest(new BusinessCircleQuitRequest(jsonObject, url), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    /**
     * The response fills headerbean and the header views in case 1 of success.
     */
    private void onRequestIntentionHeader() {//圈子正文头部
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            String url = BLDZConfigUtil.getInst().getcirclePostUrl();
            NetWork.getInstance().sendRequest(new BusinessCircleHeaderRequest(jsonObject, url), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    /**
     * Sends the current pageNum; callers set or change pageNum before calling.
     */
    private void onRequestIntentionAll() {//圈子正文内容详情
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
            String url = BLDZConfigUtil.getInst().getcirclePostAllUrl();
            NetWork.getInstance().sendRequest(new BusinessCirclesResourceRequest(jsonObject, url), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        if (null != getApplicationContext()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    if (!TextUtils.isEmpty(responseString)) {
                        mLoadViewHelper.restore();
                        try {
                            if (null != response && null != response.request()) {
                                Request request = response.request();
                                int action = -1;
                                // The request's tag string picks the action; a tag that matches no
                                // case leaves action at -1, and the response is ignored.
                                String tag = request.tag().toString();
                                switch (tag) {
                                    case "BusinessCirclesResourceRequest":
                                        action = 0;
                                        break;
                                    case "BusinessCircleHeaderRequest":
                                        action = 1;
                                        break;
                                    case "BusinessCircleJoinRequest":
                                        action = 2;
                                        break;
                                    case "BusinessCircleQuitRequest":
                                        action = 3;
                                        break;

                                }

                                switch (action) {
                                    case 0:
                                        DialogUtil.getInstance().cancelProgressDialog();
                                        loadingMore = false;
                                        final BLDZCircleMsgListResponse msgListResponse = new Gson().fromJson(responseString, BLDZCircleMsgListResponse.class);
                                        if (null != msgListResponse && null != msgListResponse.data && !msgListResponse.data.isEmpty()) {
                                            // Page 1 replaces the rows and scrolls to the top, so
                                            // a refresh does not leave the list mid-scroll; later
                                            // pages are appended.
                                            if (pageNum == 1) {
                                                adapter.replaceDataList(msgListResponse.data);
                                                mDataLv.setSelection(0);
                                            } else {
                                                adapter.addDatas(msgListResponse.data);
                                            }
                                            // Updated only on non-empty pages, so an empty page
                                            // keeps the previous total.
                                            totalCount = msgListResponse.pageCount;
                                        } else {
                                            // An empty page 1 turns off both pulls and shows an
                                            // empty view whose tap re-enables them and asks again.
                                            // An empty later page only stops load more.
                                            if (pageNum == 1) {
                                                mRefreshView.setPullLoadEnable(false);
                                                mRefreshView.setPullRefreshEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        onRequestIntentionAll();
                                                    }
                                                });
                                            } else {
                                                mRefreshView.setPullLoadEnable(false);
                                            }
                                        }
                                        break;
                                    case 1:
                                        BLDZCircleBodyHeaderResponse bodyResponse = new Gson().fromJson(responseString, BLDZCircleBodyHeaderResponse.class);
                                        if (null != bodyResponse && null != bodyResponse.data) {
                                            // Creator sees "管理". Otherwise "0" (under review)
                                            // greys the button, makes it unclickable and hides
                                            // publish, "1" offers quit, and "2" offers join. Other
                                            // values leave the button as it was.
                                            headerbean = bodyResponse.data;
                                            if (headerbean.isUserBulid == true) {//判断是否为管理员
                                                btn_status.setText("管理");
                                            } else {
                                                if (headerbean.requestStatus.equals("0")) {
                                                    btn_status.setText("审核中 ");
                                                    btn_status.setBackgroundColor(getResources().getColor(R.color.grey1));
                                                    btn_status.setClickable(false);
                                                    rightTv.setVisibility(View.GONE);
                                                } else if (headerbean.requestStatus.equals("1")) {
                                                    btn_status.setText("退出 ");
                                                    restoreStatusButton();
                                                } else if (headerbean.requestStatus.equals("2")) {
                                                    btn_status.setText("加入 ");
                                                    restoreStatusButton();
                                                }
                                            }
                                            // Each text is overwritten only when the response has
                                            // a value, so empty fields keep what was shown before.
                                            if (!TextUtils.isEmpty(headerbean.name)) {
                                                nameTv.setText(headerbean.name);
                                            }
                                            if (!TextUtils.isEmpty(headerbean.instroduce)) {
                                                instroduceTv.setText("主题: " + headerbean.instroduce);
                                            }
                                            if (!TextUtils.isEmpty(headerbean.circleCount)) {
                                                circleCountTv.setText("成员：" + headerbean.circleCount);
                                            }
                                            if (!TextUtils.isEmpty(headerbean.image)) {
                                                // Loads the avatar at 40dp square, centre-cropped,
                                                // with a default logo on error.
                                                Glide.with(BldzCircleBodyActivity.this.getApplicationContext())
                                                        .load(headerbean.image)
                                                        .override(DisplayUtil.dip2px(BldzCircleBodyActivity.this.getApplicationContext(), 40), DisplayUtil.dip2px(BldzCircleBodyActivity.this.getApplicationContext(), 40))
                                                        .centerCrop()
                                                        .error(R.drawable.bldz_moren_log)
                                                        .into(imageIv);
                                            }
                                        }
                                        break;
                                    case 2:
                                        BLDZBaseResponse joinResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                        DialogUtil.getInstance().cancelProgressDialog();
                                        // A private circle shows "under review" locally without
                                        // asking for the header again. A public circle asks for
                                        // the header again so the button turns into quit.
                                        if (joinResponse.success) {
                                            if (headerbean.isPublic.equals("0")) {
                                                ToastUtil.showToast(BldzCircleBodyActivity.this, "审核中");
                                                btn_status.setText("审核中 ");
                                                btn_status.setBackgroundColor(getResources().getColor(R.color.grey1));
                                                btn_status.setClickable(false);
                                                rightTv.setVisibility(View.GONE);
                                            } else {
                                                ToastUtil.showToast(BldzCircleBodyActivity.this, "加入成功");
                                                onRequestIntentionHeader();
                                            }
                                        } else {
                                            // On a failed join the server's message is shown and
                                            // the button stays as it was.
                                            ToastUtil.showToast(BldzCircleBodyActivity.this, joinResponse.message);
                                        }
                                        break;
                                    case 3:
                                        BLDZBaseResponse quitResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                        DialogUtil.getInstance().cancelProgressDialog();
                                        // After quitting, the header is fetched again so the
                                        // button goes back to join.
                                        if (quitResponse.success) {
                                            ToastUtil.showToast(BldzCircleBodyActivity.this, "退出成功");
                                            onRequestIntentionHeader();
                                        } else {
                                            ToastUtil.showToast(BldzCircleBodyActivity.this, quitResponse.message);
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling a response, including a header, join or
                            // quit response, shows the empty view, and its retry reloads only the
                            // post list.
                            mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mLoadViewHelper.showLoading();
                                    onRequestIntentionAll();
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (null != getApplicationContext()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    DialogUtil.getInstance().cancelProgressDialog();
                    // The pageNum > 1 check keeps the page index from dropping below 1.
                    if (loadingMore && pageNum > 1) {
                        pageNum--;
                    }
                    loadingMore = false;
                }
            });
        }
    }

    @Override
    public void onUserImageClick(BLDZCircleMsgBean data) {

    }

    //正文
    @Override
    public void onContentClick(int position, BLDZCircleMsgBean data) {
        Intent intent = new Intent(this, BLDZNewsDetailActivity.class);
        intent.putExtra("postId", data.id);
        intent.putExtra(REQUST_PARAM_POSITION, position);
        startActivityForResult(intent, REQUEST_CODE_CONTENT);
    }

    //转发
    @Override
    public void onForwardClick(BLDZCircleMsgBean data) {
        Intent intent = new Intent(this, BLDZForwardActivity.class);
        intent.putExtra("postParentId", data.id);

        intent.putExtra("userName", data.userName);

        intent.putExtra("newsContent", data.content);
        if (data.photoList != null && data.photoList.size() > 0) {
            intent.putExtra("photoUrl", data.photoList.get(0).url);
        }
        startActivityForResult(intent, REQUEST_CODE_FORWARD);
    }

    //评论
    @Override
    public void onCommentClick(int position, BLDZCircleMsgBean data) {
        Intent intent = new Intent(this, BLDZAllCommentActivity.class);
        intent.putExtra("postId", data.id);
        intent.putExtra(REQUST_PARAM_POSITION, position);
        startActivityForResult(intent, REQUEST_CODE_COMMENT);
    }

    @Override
    public void onLikeClick(int position, BLDZCircleMsgBean data) {
        String url = BLDZConfigUtil.getInst().getAddLikePostUrl();
        NetWork.getInstance().sendRequest(new BLDZLikePostRequest(data.id, url), new LikeNetWorkCallback(position, data));
    }

    @Override
    public void openWebView(String url) {
        if (ICContext.getInstance().getAppStoreController() != null) {
            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(this, url, "");
            startActivity(intent);
        }
    }

    /**
     * Carries the row position from onActivityResult to the comment-count reply; the reply is
     * parsed on the calling thread and the row is changed through runOnUiThread.
     */
    class CommentCountNetWorkCallback implements NetWorkCallback {
        private int position;

        CommentCountNetWorkCallback(int position) {
            this.position = position;
        }

        @Override
        public void success(final String responseString, final okhttp3.Response response, Object... args) {
            // Only a reply whose tag is BLDZNewsDetailCountRequest and whose body says success
            // changes anything; failures are ignored.
            if (!TextUtils.isEmpty(responseString) && null != response) {
                try {
                    if (null != response && null != response.request()) {
                        Request request = response.request();
                        String tag = request.tag().toString();
                        switch (tag) {
                            case "BLDZNewsDetailCountRequest":
                                final BLDZNewsDetailListResponse baseResponse = new Gson().fromJson(responseString, BLDZNewsDetailListResponse.class);
                                if (null != baseResponse && baseResponse.success) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The row is looked up by the position saved when the
                                            // screen was opened, its commentCount is replaced with
                                            // the server's value, and only that row is redrawn.
                                            BLDZCircleMsgBean data = (BLDZCircleMsgBean) adapter.getItem(position);
                                            data.commentCount = baseResponse.data.commentCount;
                                            updateCommentCount(position);
                                        }
                                    });
                                }

                                break;
                            default:
                                break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }

        @Override
        public void fail(int code, String message, Object... args) {

        }
    }

    /**
     * Holds the liked bean and its row position, so the reply toggles that bean directly.
     */
    class LikeNetWorkCallback implements NetWorkCallback {
        private BLDZCircleMsgBean data;
        private int postion;

        LikeNetWorkCallback(int postion, BLDZCircleMsgBean data) {
            this.data = data;
            this.postion = postion;
        }

        @Override
        public void success(final String responseString, final okhttp3.Response response, Object... args) {
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    ToastUtil.onHandResponseInfo(BldzCircleBodyActivity.this, responseString);
                    if (null != response && null != response.request()) {
                        Request request = response.request();
                        String tag = request.tag().toString();
                        switch (tag) {
                            case "BLDZLikePostRequest":
                                final BLDZBaseResponse baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                if (null != baseResponse && baseResponse.success && null != BldzCircleBodyActivity.this) {
                                    BldzCircleBodyActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A message of "add" means the like was recorded,
                                            // anything else that it was removed. The haslike
                                            // checks stop the count drifting, e.g. likeCount 4 and
                                            // haslike false with "add" becomes 5 and true, while a
                                            // second "add" changes nothing.
                                            if ("add".equals(baseResponse.message)) {
                                                if (!data.haslike) {
                                                    data.haslike = true;
                                                    data.likeCount = data.likeCount + 1;
                                                }
                                            } else {
                                                if (data.haslike) {
                                                    data.haslike = false;
                                                    data.likeCount = data.likeCount - 1;
                                                }
                                            }
                                            // The row is redrawn even when the guard left the bean
                                            // unchanged.
                                            updateLickeCount(postion);
                                        }
                                    });
                                }
                                break;
                            default:
                                break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void fail(int code, String message, Object... args) {

        }
    }

    /**
     * ListView only has child views for visible rows, so the child index is the position minus the
     * first visible position, e.g. first visible 3 and position 5 gives child 2; rows off screen
     * are skipped here.
     */
    public void updateLickeCount(int position) {
        int firstVisibleItemPosition = mDataLv.getFirstVisiblePosition();
        int lastVisibleItemPosition = mDataLv.getLastVisiblePosition();
        if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
            View view = mDataLv.getChildAt(position - firstVisibleItemPosition);
            adapter.refreshLikeStatue(this, position, view);
        }
    }

    /**
     * Same visible-row check as updateLickeCount, but redraws the comment count.
     */
    private void updateCommentCount(int position) {
        int firstVisibleItemPosition = mDataLv.getFirstVisiblePosition();
        int lastVisibleItemPosition = mDataLv.getLastVisiblePosition();
        if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
            View view = mDataLv.getChildAt(position - firstVisibleItemPosition);
            adapter.refreshCommentCOunt(this, position, view);
        }
    }

    /**
     * Closes the screen whenever a BLDZDeleteCircleGroupEvent is posted.
     */
    @Subscribe
    public void onEventMainThread(BLDZDeleteCircleGroupEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the super call, balancing the register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}

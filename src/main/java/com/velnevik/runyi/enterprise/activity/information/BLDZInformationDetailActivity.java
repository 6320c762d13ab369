/*
 * Shows one information article: it loads the article detail, reward users and a paged comment
 * list, and lets the user like, collect, follow, comment, report, tip and share it. onCreate reads
 * the article id, then runs initview, initListener and initdata in that order, because the
 * handlers and requests need views and lists those steps create. Most requests go through NetWork
 * with this activity as callback, and success() routes each reply by request tag to the UI update.
 * Collection and recommendation calls use Rx observers. State such as the page counters, the reply
 * target and the optimistic like count is shared between the click handlers and success().
 */
package com.velnevik.runyi.enterprise.activity.information;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.LoreNormalAdapter;
import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.api.LoreApiURL;
import com.lanvolor.bulk.lore.entity.NormalListEntity;
import com.lanvolor.bulk.lore.ui.activity.BusinessNoDetailActivity;
import com.lanvolor.bulk.lore.ui.activity.RecommendMoreListActivity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.widget.EventBusEvent.DetailFinishEvent;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.base.CommEntity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCommentsAndReplyBean;
import com.velnevik.bean.BLDZInfoNewsDetailsBean;
import com.velnevik.bean.BLDZInformationTagBean;
import com.velnevik.bean.BLDZRewardUserInfoBean;
import com.velnevik.bean.BLDZShareParam;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.WordWrapView;
import com.velnevik.request.BLDZAddReplyCommentRequest;
import com.velnevik.request.BLDZDeleteCommentRequest;
import com.velnevik.request.BLDZDeleteReplyRequest;
import com.velnevik.request.BLDZInforAddPostRequest;
import com.velnevik.request.BLDZInforFabRequest;
import com.velnevik.request.BLDZInforNewDetailsDelFocusOn;
import com.velnevik.request.BLDZInforNewDetailsFocusOn;
import com.velnevik.request.BLDZInforNewDetailsItemRequest;
import com.velnevik.request.BLDZInforNewDetailsRequest;
import com.velnevik.request.BLDZRewardUserInfoRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZInfoNewsDetailsItemsResponse;
import com.velnevik.response.BLDZInfoNewsDetailsResponse;
import com.velnevik.response.BLDZRewardUserInfoResponse;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZCircleShareUtil;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.reward.BLDZInformationRewardActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZInforDetailsCommentNewAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZInforDetailsIteamsAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZShareListener;
import com.velnevik.runyi.enterprise.view.BLDZSubscribePopWindow;
import com.velnevik.runyi.enterprise.view.CertifiedUsersDialog;
import com.velnevik.smallvideo.utils.ToastUtils;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZContactsApi;
import com.velnevik.util.BLDZInformationApi;
import com.velnevik.util.BLDZUmShareUtil;
import com.velnevik.util.DateUtil;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.white.easysp.EasySP;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BLDZInformationDetailActivity extends BaseActivity
        implements NetWorkCallback, BLDZInforDetailsCommentNewAdapter.DeleteCommentListener, IListener {

    /**
     * Registered with EventBus in onCreate, so posting a DetailFinishEvent closes every detail
     * page that is still registered, including ones stacked under this one.
     */
    @Subscribe
    public void onEventMainThread(DetailFinishEvent event) {
        finish();
    }
    /**
     * Adapter of the recommendation RecyclerView in the header. It is backed by dataList, which
     * getRecommendList refills after the detail arrives.
     */
    private LoreNormalAdapter mAdapter;
    private WebView mRichEditor;
    private BLDZInforDetailsCommentNewAdapter commentAdapter;
    private List<BLDZInfoNewsDetailsBean> dataItems;
    private BLDZInforDetailsIteamsAdapter mBldzInforDetailsIteamsAdapter;
    /**
     * The loaded article. It stays null until the detail request succeeds, so handlers that read
     * it either check for null or can only be reached once the detail views have been filled.
     */
    private BLDZInfoNewsDetailsBean data;
    /**
     * Becomes true after a comment posts or a started activity returns RESULT_OK. onActFinished
     * then reports RESULT_OK to the caller.
     */
    private boolean commentSucc = false;
    /**
     * mInformationId comes from the deep-link "infoId" query parameter or the "informationId"
     * extra. packageName is set only from extras, and the top share button compares it with this
     * app's package.
     */
    private String mInformationId, packageName, infoDetailUrl;
    private TextView tvTime;
    private TextView mTitleName;
    private TextView tvFrom;
    private TextView tvDate;
    private TextView mTitleTv;
    private TextView mResourceName;
    private TextView mPostPer;
    /**
     * Whether the current user has liked the article. It is seeded from hasFabulous in
     * showDetailInfo and flipped locally on each like tap.
     */
    private boolean isClickZan = false;
    /**
     * Collected state. It only changes after the server confirms, so the Collection click chooses
     * between the delete and add endpoints.
     */
    private boolean isCollection = false;
    private ImageView ivReward;
    private LinearLayout headerLayout;
    private TextView mReadNumber;
    private ListView lvIteams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_information_detail_new_list);
        // Registers for ListenerManager broadcasts handled in notifyAllActivity. onDestroy
        // unregisters it, along with EventBus.
        ListenerManager.getInstance().registerListtener(this);
        // A launch URI takes precedence: when present, the id comes from its query and packageName
        // stays null.
        Uri uri = getIntent().getData();
        EventBus.getDefault().register(BLDZInformationDetailActivity.this);
        if (uri != null) {
            mInformationId = uri.getQueryParameter("infoId");
        } else {
            mInformationId = getIntent().getStringExtra("informationId");
            packageName = getIntent().getStringExtra("packageName");
        }
        //判断是否收藏了
        getCollect();
        isLive = getIntent().getBooleanExtra("isLive", true);
        // The public page URL for this article, used as the share link. For id 123 it ends in
        // "html/info-detail.html?infoId=123", which onShowShareDialog later splits to recover the
        // id.
        infoDetailUrl = BLDZInformationApi.getInformationDetailUrl() + "html/info-detail.html?infoId=" + mInformationId;
        isTryRead = getIntent().getBooleanExtra("isTryRead", false);
        isPushInfo = getIntent().getBooleanExtra("isPushInfo", false);
        // Pages opened from a push disable swipe-back, because closing them must route to the main
        // screen (see onBackPressed) rather than simply finish.
        if (isPushInfo || isFromeH5Back) {
            setSwipeBackEnable(false);
        } else {
            setSwipeBackEnable(true);
        }
        // A user without a cached employee id is sent as "0" when replying to comments.
        commentUserId = TextUtils.isEmpty(BLDZCacheUtil.getEmpId(BLDZInformationDetailActivity.this, "userInfo")) ? "0" : BLDZCacheUtil.getEmpId(BLDZInformationDetailActivity.this, "userInfo");
        // Header and footer are inflated here, before initview, because initview looks up most
        // child views inside them and attaches both to the comment ListView.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_bldz_information_detail_new_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_bldz_information_detail_new_footer, null);
        // Order matters: initview binds views, initListener wires them, and initdata fills
        // roleList and starts the requests. showCertifiedUsersDialog runs last, after roleList
        // exists.
        initview();
        initListener();
        initdata();
        certifiedUsersDialog = new CertifiedUsersDialog(this);
        showCertifiedUsersDialog();
    }

    /**
     * 显示认证用户弹框
     */
    private void showCertifiedUsersDialog() {
        // Two preferences track the certification prompt: the time it was last shown, and whether
        // it has ever been shown.
        EasySP instance = EasySP.init(this);
        if (instance != null) {
            long loginShowDialogLatTime = instance.getLong("loginShowDialogLatTime");
            boolean loginShowCertifiedDialog = instance.getBoolean("loginShowCertifiedDialog");
            long currentTime = System.currentTimeMillis();
            //是否登录
            if (!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                //距上次弹框超过1天
                if (loginShowCertifiedDialog) {
                    // Integer division by one day in milliseconds is above 0 only once at least 24
                    // hours have passed. After 23 h the quotient is 0 and nothing shows; after 25
                    // h it is 1 and the role check runs.
                    if ((currentTime - loginShowDialogLatTime) / (24 * 60 * 60 * 1000) > 0) {
                        showCertifiedDialogJudge(currentTime);
                    }
                } else {
                    // A logged-in user who has never seen the prompt is checked without any time
                    // limit.
                    showCertifiedDialogJudge(currentTime);
                }
            }
        }
    }

    //是否游客
    private void showCertifiedDialogJudge(long currentTime) {
        // Reads the cached user object. When it or its role tags are missing, nothing is shown and
        // the preferences are left untouched.
        QuickRegisterEntity userbean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this, "userInfo");
        if (userbean != null && userbean.roleTags != null) {
            boolean isShowCertifer = true;
            // The dialog is suppressed if any one of the user's role tags appears in roleList.
            // Users with no matching tag, including an empty tag list, get the prompt.
            for (QuickRegisterEntity.RoleTagsBean tagsBean : userbean.roleTags) {
                if (roleList.contains(tagsBean.tagType)) {
                    isShowCertifer = false;
                }
            }
            if (isShowCertifer) {
                String nickName = userbean.nickName;
                if (!StringUtils.isEmpty(nickName)) {
                    certifiedUsersDialog.setName(nickName);
                }
                // Type 0 is passed to the dialog as is. The show time and the shown flag are
                // stored only when the dialog is actually displayed, which restarts the one-day
                // wait.
                certifiedUsersDialog.setCertifiedType(0);
                certifiedUsersDialog.show();
                EasySP.init(this).putLong("loginShowDialogLatTime", currentTime);
                EasySP.init(this).putBoolean("loginShowCertifiedDialog", true);
            }
        }
    }

    //判断是否收藏了
    public void getCollect() {
        // Only logged-in users are asked. For guests the icon keeps its layout default and
        // isCollection stays false.
        if (!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            JSONObject object = new JSONObject();
            try {
                object.put("informationId", mInformationId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Rx2AndroidNetworking.post(LoreApiURL.ISCOLLECTION)
                    .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                    .addJSONObjectBody(object)
                    .build()
                    .getObjectObservable(CommEntity.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<CommEntity>() {

                        @Override
                        public void onNext(CommEntity downloadEntity) {
                            // A successful reply means the article is already collected, so the
                            // filled icon is shown. Any other reply leaves the default state in
                            // place.
                            if (downloadEntity.isSuccess()) {
                                Collection.setImageResource(R.mipmap.collection);
                                isCollection = true;
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            Log.d("TAG", t.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    /**
     * Root list of the screen. Position 0 is the header (the article body), then come the comment
     * rows, then the footer with the load-more controls.
     */
    private ListView commentRoot;
    private EditText commentEt;
    private TextView textCount;
    private RelativeLayout commentBottom;
    private LinearLayout llRewardLayout, llDianzan, llRewardHeadImg;
    private RelativeLayout rlDianzan, rlNoRewardLayout;
    private ImageView ivRewardDianzan, Collection;
    private LinearLayout llShareBusiness, llRewardShareBusiness, llShowRewardNumLayout;
    private TextView mZanNum, tvRewardZanNum, tvRewardNum;
    private View headerView;
    private View footerView;
    private RecyclerView mRecommendRv;
    private TextView tvMore;
    private TextView tvNoRewardReport, tvRewardReport;
    private RelativeLayout rlLayout, moreLayout, rlNoMoreLayout;
    private TextView tvCommetnNum;
    private TextView more;
    private TextView mLeftTv;
    private TextView rightTv;
    /**
     * Reply mode: when true, commentId holds the id of the comment being answered. Tapping a
     * comment row sets it, and a scroll resets it (see the touch listener).
     */
    private boolean isReplyComment = false;
    private String commentId = "";
    private String commentUserId = "";
    /**
     * While false, scrolling the list does not clear the reply target or the typed text. Tapping
     * the bottom input bar clears it, and a successful post or reply sets it back to true.
     */
    private boolean isCanMove = true;
    private int commentCount;
    /**
     * When true, the next comment reply is appended to the list. When false, it replaces the list.
     */
    private boolean isOtherPage = false;
    /**
     * The comment page to request next. pageCount comes from the server, and success() overwrites
     * both from each comment reply.
     */
    private int pageNum = 1;
    private int pageCount = 1;
    private boolean isPushInfo = false;

    private void initview() {
        Collection = (ImageView) findViewById(R.id.Collection);
        rlLayout = (RelativeLayout) findViewById(R.id.rl_activity_information_details_layout);
        headerLayout = (LinearLayout) findViewById(R.id.header);
        //标题
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mLeftTv.setVisibility(View.VISIBLE);
        rightTv = (TextView) findViewById(R.id.header_bar_tv_more);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(BLDZStyleUtil.getColor());
        commentBottom = (RelativeLayout) findViewById(R.id.bottom);
        commentRoot = (ListView) findViewById(R.id.comment_root);
        commentEt = (EditText) findViewById(R.id.comment_et);
        textCount = (TextView) findViewById(R.id.text_count);
        // Attachment list used instead of the WebView for "YB" channel articles; see
        // showDetailInfo.
        lvIteams = (ListView) headerView.findViewById(R.id.lv_iteams);
        tvTime = (TextView) headerView.findViewById(R.id.tv_title_time);
        mRecommendRv = headerView.findViewById(R.id.rv_recommend);
        tvMore = (TextView) headerView.findViewById(R.id.tv_more);
        // The recommendation list needs a layout manager before an adapter is set in initListener.
        mRecommendRv.setLayoutManager(new LinearLayoutManager(this));
        mTitleName = (TextView) headerView.findViewById(R.id.title_name);
        tvFrom = (TextView) headerView.findViewById(R.id.tv_from);
        tvDate = (TextView) headerView.findViewById(R.id.tv_release_date);
        mResourceName = (TextView) headerView.findViewById(R.id.resource_name);
        mPostPer = (TextView) headerView.findViewById(R.id.post_per);
        mReadNumber = (TextView) headerView.findViewById(R.id.read_number);
        tvCommetnNum = (TextView) headerView.findViewById(R.id.bldz_activity_infomation_detail_comment_number);
        tvNoRewardReport = (TextView) headerView.findViewById(R.id.tv_info_details_no_reward_report);
        tvRewardReport = (TextView) headerView.findViewById(R.id.tv_info_details_reward_report);
        tvCommetnNum.setTextColor(BLDZStyleUtil.getColor());
        // 用户信息
        authorArea = (RelativeLayout) headerView.findViewById(R.id.author_area);
        authorHeanderIv = (ImageView) headerView.findViewById(R.id.author_heander);
        authorName = (TextView) headerView.findViewById(R.id.author_name);
        authorLevelIv = (ImageView) headerView.findViewById(R.id.author_level_iv);
        authorLevelTv = (TextView) headerView.findViewById(R.id.author_level_tv);
        attentionAction = (TextView) headerView.findViewById(R.id.attention_action);

        disclaimer = (TextView) headerView.findViewById(R.id.disclaimer);
        copyright = (TextView) headerView.findViewById(R.id.copyright);
        mRichEditor = headerView.findViewById(R.id.editor);
        // JavaScript is on so the onload script in the generated HTML can resize images.
        mRichEditor.getSettings().setJavaScriptEnabled(true);
        mRichEditor.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tapped inside the article opens in the app's separate web activity.
                // Returning true stops the inline WebView from navigating away from the article.
                Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(BLDZInformationDetailActivity.this, url, "详情");
                startActivity(intent);
                return true;
            }
        });

        // There are two like/share/report layouts: this one for articles without tipping, and
        // llRewardLayout for articles with it. showDetailInfo shows at most one of them based on
        // rewardFlag.
        rlNoRewardLayout = headerView.findViewById(R.id.relativeLayout_zan);

        //打赏部分
        llRewardLayout = headerView.findViewById(R.id.ll_reward_show_layout);
        llDianzan = headerView.findViewById(R.id.ll_dianzan);
        rlDianzan = headerView.findViewById(R.id.dianzan);
        ivRewardDianzan = headerView.findViewById(R.id.iv_reward_dianzan);
        llShareBusiness = headerView.findViewById(R.id.ll_share_business_quan);
        llRewardShareBusiness = headerView.findViewById(R.id.ll_reward_share_business_quan);
        llShowRewardNumLayout = headerView.findViewById(R.id.ll_show_reward_num);
        mZanNum = headerView.findViewById(R.id.dianzan_num);
        tvRewardZanNum = headerView.findViewById(R.id.tv_reward_dianzan_num);
        ivReward = headerView.findViewById(R.id.iv_reward_money);
        tvRewardNum = headerView.findViewById(R.id.tv_reward_num);
        llRewardHeadImg = headerView.findViewById(R.id.ll_reward_head_image);

        //更多
        more = (TextView) footerView.findViewById(R.id.more);
        more.setTextColor(BLDZStyleUtil.getColor());
        moreLayout = (RelativeLayout) footerView.findViewById(R.id.more_layout);
        rlNoMoreLayout = (RelativeLayout) footerView.findViewById(R.id.rl_no_more_comment);

        isShowCommentlayout = (LinearLayout) headerView.findViewById(R.id.linearLayout_pingjia);
        isshowline1 = headerView.findViewById(R.id.view_zantoliuyan);
        isshowline2 = headerView.findViewById(R.id.view_line2);
        // Header and footer must be added before setAdapter in initdata, as ListView requires on
        // older platform versions.
        commentRoot.addHeaderView(headerView);
        commentRoot.addFooterView(footerView);

    }

    private void initListener() {
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the next page only while pages remain. For example, with pageNum 1 and
                // pageCount 3, a tap asks for page 2 and marks the reply to be appended.
                if (pageNum < pageCount) {
                    ++pageNum;
                    isOtherPage = true;
                    onRequestCommentData();
                }
            }
        });
        rlNoMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = commentEt.getText().length();
                // Typed length is read here, but nothing is done with it.
                if (count > 0 && BLDZStyleUtil.isTrade) {
                }
            }
        });
        commentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        //收藏
        Collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject object = new JSONObject();
                try {
                    object.put("informationId", mInformationId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The endpoint is chosen from the confirmed state: delete when collected, add
                // otherwise. The icon, the flag and the toast change only after a successful
                // reply.
                if (isCollection) {
                    Rx2AndroidNetworking.post(LoreApiURL.DELINFOCOLLECTION)
                            .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                            .addJSONObjectBody(object)
                            .build()
                            .getObjectObservable(CommEntity.class)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableObserver<CommEntity>() {

                                @Override
                                public void onNext(CommEntity downloadEntity) {
                                    if (downloadEntity.isSuccess()) {
                                        Collection.setImageResource(R.mipmap.collection_nol);
                                        isCollection = false;
                                        ToastUtil.showToast(BLDZInformationDetailActivity.this, "取消收藏");
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    Log.d("TAG", t.toString());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    Rx2AndroidNetworking.post(LoreApiURL.COLLECTION)
                            .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                            .addJSONObjectBody(object)
                            .build()
                            .getObjectObservable(CommEntity.class)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableObserver<CommEntity>() {

                                @Override
                                public void onNext(CommEntity downloadEntity) {
                                    if (downloadEntity.isSuccess()) {
                                        Collection.setImageResource(R.mipmap.collection);
                                        isCollection = true;
                                        ToastUtil.showToast(BLDZInformationDetailActivity.this, "收藏成功");
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    Log.d("TAG", t.toString());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        });
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Screens opened from a push have no caller to return to, so the main screen is
                // opened through the router before finishing. Other screens go through
                // onActFinished to report comment changes.
                if (isPushInfo || isFromeH5Back) {
                    ARouter.getInstance().build("/common/main").greenChannel().navigation();
                    finish();
                } else {
                    onActFinished();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until the detail has loaded.
                if (data != null) {

                    String general;

                    // A missing summary becomes a single space and a long one is cut to its first
                    // 50 characters. A 120-character summary is shared as characters 0 to 49.
                    if (TextUtils.isEmpty(data.general)) {
                        general = " ";
                    } else {
                        general = data.general;
                    }
                    if (general.length() > 50) {
                        general = general.substring(0, 50);
                    }

                    String title;

                    if (TextUtils.isEmpty(data.title)) {
                        title = "";
                    } else {
                        title = data.title;
                    }
                    //图片分享链接-----------
                    String imagePath = data.imagePath;

                    UMImage image;
                    // The share board opens only when the launching intent carried this app's
                    // package name, as recommendation clicks do. The image falls back from
                    // imagePath to the first attachment's path, and then to the bundled default
                    // logo.
                    if (TextUtils.equals(packageName, getPackageName())) {
                        if (TextUtils.isEmpty(imagePath)) {

                            if (data.cmsInfoAttRes != null && data.cmsInfoAttRes.size() > 0) {
                                if (!TextUtils.isEmpty(data.cmsInfoAttRes.get(0).attachmentPath)) {
                                    image = new UMImage(BLDZInformationDetailActivity.this, data.cmsInfoAttRes.get(0).attachmentPath);
                                } else {
                                    image = new UMImage(BLDZInformationDetailActivity.this, R.drawable.bldz_share_default_logo);
                                }
                            } else {
                                image = new UMImage(BLDZInformationDetailActivity.this, R.drawable.bldz_share_default_logo);
                            }
                        } else {
                            image = new UMImage(BLDZInformationDetailActivity.this, imagePath);
                        }

                        onShowShareDialog(image, infoDetailUrl, general, title);
                    }

                }
            }
        });
        commentRoot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions include the header at 0, so comment n sits at position n+1.
                // Header and footer taps fall outside the adapter's range and are ignored.
                if (position < 1 || position - 1 >= commentAdapter.getData().size()) {
                    return;
                }
                BLDZCommentsAndReplyBean bean = commentAdapter.getData().get(position - 1);
                // Only top-level comments can be answered. Tapping a reply row does nothing.
                if (bean.isComment) {
                    isReplyComment = true;
                    commentId = bean.objectId;
                    commentEt.setFocusable(true);
                    commentEt.setFocusableInTouchMode(true);
                    commentEt.requestFocus();
                    InputMethodManager inputManager =
                            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(commentEt, 0);
                    // Names that are empty or the literal text "null" are shown as an empty
                    // string, so the hint reads just the reply prefix.
                    String userName = (TextUtils.isEmpty(bean.createUserName) || "null".equals(bean.createUserName) || "NULL".endsWith(bean.createUserName) ? "" : bean.createUserName);
                    commentEt.setText("");
                    commentEt.setHint("回复" + userName);
                }
            }
        });
        // The like button of the tipping layout. The toggle request goes out first, then the icon
        // and count change at once without waiting for the reply; the tag's case in success() does
        // nothing. fabulousCount is the numeric string set in showDetailInfo: "7" becomes "8" on
        // like and "6" on unlike.
        llDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent intent = new Intent(BLDZInformationDetailActivity.this, LoginActivity.class);
                    BLDZInformationDetailActivity.this.startActivity(intent);
                } else {
                    String urlZan = BLDZConfigUtil.getInst().getFabInfoUrl();
                    NetWork.getInstance().sendRequest(new BLDZInforFabRequest(mInformationId, "10", "10", urlZan), BLDZInformationDetailActivity.this);
                    if (isClickZan) {
                        isClickZan = false;
                        ivRewardDianzan.setImageResource(R.drawable.bldz_reward_huizan);
                        int count = Integer.valueOf(fabulousCount) - 1;
                        fabulousCount = "" + count;
                        tvRewardZanNum.setText(fabulousCount);
                    } else {
                        isClickZan = true;
                        ivRewardDianzan.setImageResource(R.drawable.bldz_reward_dianzan_blue);
                        int count = Integer.valueOf(fabulousCount) + 1;
                        fabulousCount = "" + count;
                        tvRewardZanNum.setText(fabulousCount);
                    }
                }
            }
        });
        // Same optimistic toggle for the layout without tipping. It updates the background and
        // mZanNum instead of the tipping layout's icon and count, and both share isClickZan and
        // fabulousCount.
        rlDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent intent = new Intent(BLDZInformationDetailActivity.this, LoginActivity.class);
                    BLDZInformationDetailActivity.this.startActivity(intent);
                } else {
                    String urlZan = BLDZConfigUtil.getInst().getFabInfoUrl();
                    NetWork.getInstance().sendRequest(new BLDZInforFabRequest(mInformationId, "10", "10", urlZan), BLDZInformationDetailActivity.this);
                    if (isClickZan) {
                        isClickZan = false;
                        rlDianzan.setBackgroundResource(R.drawable.bldz_infor_details_huisezan);
                        int count = Integer.valueOf(fabulousCount) - 1;
                        fabulousCount = "" + count;
                        mZanNum.setText(fabulousCount);
                    } else {
                        isClickZan = true;
                        rlDianzan.setBackgroundResource(R.drawable.bldz_zhan_information_details);
                        int count = Integer.valueOf(fabulousCount) + 1;
                        fabulousCount = "" + count;
                        mZanNum.setText(fabulousCount);
                    }
                }
            }
        });
        //没有打赏部分的业务圈
        llShareBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent intent = new Intent(BLDZInformationDetailActivity.this, LoginActivity.class);
                    BLDZInformationDetailActivity.this.startActivity(intent);
                } else {
                    if (data != null) {
                        // The post uses the article title (or a fixed default text), the public
                        // article URL, the first available image and the plain-text body.
                        // Intention type "3" is passed to the circle share as is.
                        BLDZShareParam shareParam = new BLDZShareParam();
                        shareParam.setLinkTitle(TextUtils.isEmpty(data.title) ? "分享来自百联大宗" : data.title);
                        shareParam.setLinkUrl(infoDetailUrl);
                        String imageUrl = "";
                        if (!TextUtils.isEmpty(data.imagePath)) {
                            imageUrl = data.imagePath;
                        } else {
                            if (data.cmsInfoAttRes != null && data.cmsInfoAttRes.size() > 0) {
                                if (!TextUtils.isEmpty(data.cmsInfoAttRes.get(0).attachmentPath)) {
                                    imageUrl = data.cmsInfoAttRes.get(0).attachmentPath;
                                }
                            }
                        }
                        shareParam.setNewsImageUrl(imageUrl);
                        shareParam.setIntentionType("3");
                        shareParam.setNewsContent(TextUtils.isEmpty(data.tex) ? "" : data.tex);
                        BLDZCircleShareUtil.shareToCircle(BLDZInformationDetailActivity.this, shareParam);
                    }
                }
            }
        });
        //有打赏部分的业务圈
        llRewardShareBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent intent = new Intent(BLDZInformationDetailActivity.this, LoginActivity.class);
                    BLDZInformationDetailActivity.this.startActivity(intent);
                } else {
                    if (data != null) {
                        // Same circle-share payload as the layout without tipping; only the button
                        // differs.
                        BLDZShareParam shareParam = new BLDZShareParam();
                        shareParam.setLinkTitle(TextUtils.isEmpty(data.title) ? "分享来自百联大宗" : data.title);
                        shareParam.setLinkUrl(infoDetailUrl);
                        String imageUrl = "";
                        if (!TextUtils.isEmpty(data.imagePath)) {
                            imageUrl = data.imagePath;
                        } else {
                            if (data.cmsInfoAttRes != null && data.cmsInfoAttRes.size() > 0) {
                                if (!TextUtils.isEmpty(data.cmsInfoAttRes.get(0).attachmentPath)) {
                                    imageUrl = data.cmsInfoAttRes.get(0).attachmentPath;
                                }
                            }
                        }
                        shareParam.setNewsImageUrl(imageUrl);
                        shareParam.setIntentionType("3");
                        shareParam.setNewsContent(TextUtils.isEmpty(data.tex) ? "" : data.tex);
                        BLDZCircleShareUtil.shareToCircle(BLDZInformationDetailActivity.this, shareParam);
                    }
                }
            }
        });
        commentBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the reply target and draft while the user interacts with the input bar,
                // because the list's move handler checks this flag before clearing them.
                isCanMove = false;
            }
        });
        // 点击打赏
        ivReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // roleCode, creatUserId and infoTitle are copied from the detail in
                // showDetailInfo. Before it loads they are still empty strings.
                Intent intent = new Intent(BLDZInformationDetailActivity.this, BLDZInformationRewardActivity.class);
                intent.putExtra("infoId", mInformationId);
                intent.putExtra("roleCode", roleCode);
                intent.putExtra("createUser", creatUserId);
                intent.putExtra("title", infoTitle);
                startActivity(intent);
            }
        });
        // 没有打赏的 点击举报
        tvNoRewardReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent intent = new Intent(BLDZInformationDetailActivity.this, LoginActivity.class);
                    BLDZInformationDetailActivity.this.startActivity(intent);
                } else {
                    // Reporting needs a login. The article id is passed as the "id" extra.
                    Intent intent = new Intent(BLDZInformationDetailActivity.this, BldzFreedBlackActivity.class);
                    intent.putExtra("id", mInformationId);
                    startActivity(intent);
                }
            }
        });
        // 有打赏的 点击举报
        tvRewardReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent intent = new Intent(BLDZInformationDetailActivity.this, LoginActivity.class);
                    BLDZInformationDetailActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(BLDZInformationDetailActivity.this, BldzFreedBlackActivity.class);
                    intent.putExtra("id", mInformationId);
                    startActivity(intent);
                }
            }
        });

        // 关注
        attentionAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a column article the button opens the column page instead of toggling.
                // Otherwise it unfollows or follows the publisher through releaseId, and
                // isAttention is updated only by the matching reply in success().
                if (data.isColumn) {
                    // 跳到专栏
                    Intent intent = new Intent(BLDZInformationDetailActivity.this, BLDZSpecialColumnActivity.class);
                    intent.putExtra("id", data.bizId);
                    BLDZInformationDetailActivity.this.startActivity(intent);
                } else if (BLDZInformationDetailActivity.this.isAttention) {
                    onRequestDelFocusOn();
                } else {
                    onRequestFocusOn();
                }
            }
        });
        authorHeanderIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar leads to the column page for column articles and to the author's
                // member page otherwise.
                if (data.isColumn) {
                    Intent intent = new Intent(BLDZInformationDetailActivity.this, BLDZSpecialColumnActivity.class);
                    intent.putExtra("id", data.bizId);
                    BLDZInformationDetailActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(BLDZInformationDetailActivity.this, BusinessNoDetailActivity.class);
                    intent.putExtra("memberId", data.createUser);
                    startActivity(intent);
                }
            }
        });
        commentRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {//获取动作代码
                    case MotionEvent.ACTION_DOWN:

                        break;
                    // Any scroll that is not in input-bar mode leaves reply mode and resets the
                    // field to the plain comment hint. Returning false lets the list still handle
                    // the scroll itself.
                    case MotionEvent.ACTION_MOVE:
                        if (isCanMove) {
                            isReplyComment = false;
                            commentId = "";
                            commentEt.setText("");
                            commentEt.setHint("写评论");
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZInformationDetailActivity.this, RecommendMoreListActivity.class);
                // Forwards the same channel and category ids that getRecommendList sends, so the
                // full list matches the preview.
                intent.putExtra("channelCode", data.channelCode); //频道id
                intent.putExtra("categoryLevel1Id", data.categoryLevel1Id);
                intent.putExtra("categoryLevel2Id", data.categoryLevel2Id);
                intent.putExtra("categoryLevel3Id", data.categoryLevel3Id);
                intent.putExtra("infoId", mInformationId);
                startActivity(intent);
            }
        });

        mAdapter = new LoreNormalAdapter(dataList, this);
        mRecommendRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                NormalListEntity.NormalListItemEntity bean = dataList.get(i);
                // Items whose author equals this fixed source name carry their own page URL and
                // open in the web activity. All other items open a new instance of this screen,
                // with this package name so that sharing works there.
                if (!TextUtils.isEmpty(bean.author) && bean.author.equals("一点资讯")) {
                    if (ICContext.getInstance().getAppStoreController() != null) {
                        Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(BLDZInformationDetailActivity.this, bean.infoDetailUrl, bean.author);
                        intent.putExtra("infoTitle", bean.title);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(BLDZInformationDetailActivity.this, BLDZInformationDetailActivity.class);
                    intent.putExtra("informationId", bean.infoId);
                    intent.putExtra("infoDetailUrl", bean.infoDetailUrl);
                    intent.putExtra("packageName", getPackageName());
                    startActivity(intent);
                }
            }
        });
    }

    private String fabulousCount;
    private ImageView authorHeanderIv, authorLevelIv;
    private TextView authorName, authorLevelTv, disclaimer, copyright;
    TextView attentionAction;
    RelativeLayout authorArea;
    boolean isAttention;
    private boolean isUrl;
    private boolean isTryRead = false;
    private boolean isFromeH5Back = false;
    private ArrayList<String> roleList;
    private CertifiedUsersDialog certifiedUsersDialog;
    private BLDZSubscribePopWindow popWindow;
    private Boolean isLive;

    private void initdata() {
        // Role tags that exempt a user from the certification prompt; showCertifiedDialogJudge
        // checks the cached user's tags against this list.
        roleList = new ArrayList<>();
        roleList.add("R10");
        roleList.add("R11");
        roleList.add("R19");
        roleList.add("R99");
        roleList.add("R55");
        roleList.add("R21");
        roleList.add("R20");
        roleList.add("R22");
        roleList.add("R29");
        tvNoRewardReport.setTextColor(BLDZStyleUtil.getColor());
        tvRewardReport.setTextColor(BLDZStyleUtil.getColor());
        commentAdapter = new BLDZInforDetailsCommentNewAdapter(this);
        // The adapter calls back into deleteComment when a row's delete action is used.
        commentAdapter.setDeleteCommentListener(this);
        commentRoot.setAdapter(commentAdapter);
        mTitleTv.setText(R.string.bldz_information_detail_title);
        rightTv.setText(R.string.bldz_information_share);
        commentSucc = false;
        // Three independent requests; their replies may arrive in any order and are routed by tag
        // in success().
        onRequestInfoDetails();
        onRequestRewardUserInfo();
        onRequestCommentData();
    }

    /**
     * The same list instance is kept for the adapter's lifetime, so refreshing it with clear and
     * addAll keeps the adapter and the click handler reading the same data.
     */
    private List<NormalListEntity.NormalListItemEntity> dataList = new ArrayList<>();

    /**
     * Reads category fields from data, so it is only called from showDetailInfo after data has
     * been set.
     */
    private void getRecommendList() {
        JSONObject object = new JSONObject();
        try {
            object.put("channelCode", data.channelCode);
            object.put("infoId", mInformationId);
            object.put("categoryLevel1Id", data.categoryLevel1Id);
            object.put("categoryLevel2Id", data.categoryLevel2Id);
            object.put("categoryLevel3Id", data.categoryLevel3Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<NormalListEntity> request1 = LoreApiHelper.getInstance().getRecommendList(this, object);
        request1.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NormalListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NormalListEntity dataBean) {
                // Each reply replaces the previous recommendations rather than adding to them.
                // Errors are ignored and the old list stays.
                dataList.clear();
                dataList.addAll(dataBean.getData());
                mAdapter.setMaxLenth();
                mAdapter.setNewData(dataList);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取资讯资讯详情
     */
    private void onRequestInfoDetails() {
        // An empty id skips the request, so without an id the page stays blank. The progress
        // dialog is closed in success() or fail().
        if (!TextUtils.isEmpty(mInformationId)) {
            DialogUtil.getInstance().showProgressDialog(BLDZInformationDetailActivity.this);
            String url = BLDZConfigUtil.getInst().getInforNewsDetailUrl();
            NetWork.getInstance().sendRequest(new BLDZInforNewDetailsRequest(mInformationId, url), BLDZInformationDetailActivity.this);
        }
    }

    /**
     * 获取打赏用户信息
     */
    private void onRequestRewardUserInfo() {
        if (!TextUtils.isEmpty(mInformationId)) {
            NetWork.getInstance().sendRequest(new BLDZRewardUserInfoRequest(mInformationId), BLDZInformationDetailActivity.this);
        }
    }

    /**
     * 获取评论列表数据
     */
    private void onRequestCommentData() {
        if (!TextUtils.isEmpty(mInformationId)) {
            // Pages are requested 10 comments at a time. The threshold of 10 in showDetailInfo is
            // based on this page size.
            NetWork.getInstance().sendRequest(new BLDZInforNewDetailsItemRequest(mInformationId, "" + pageNum, "10"), BLDZInformationDetailActivity.this);
        }
    }

    private String releaseId;


    /**
     * The guard tests the article id, but the request itself sends releaseId, which exists only
     * after the detail has loaded.
     */
    private void onRequestFocusOn() {
        if (!TextUtils.isEmpty(mInformationId)) {
            NetWork.getInstance().sendRequest(new BLDZInforNewDetailsFocusOn(releaseId), BLDZInformationDetailActivity.this);
        }
    }

    private void onRequestDelFocusOn() {
        if (!TextUtils.isEmpty(mInformationId)) {
            NetWork.getInstance().sendRequest(new BLDZInforNewDetailsDelFocusOn(releaseId), BLDZInformationDetailActivity.this);
        }
    }


    /**
     * Posts a new top-level comment. Empty input does nothing, guests go to login, and more than
     * 100 characters shows a limit toast without sending.
     */
    private void addCommentRequest() {
        String contentStr = commentEt.getText().toString();
        if (!TextUtils.isEmpty(contentStr)) {
            if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                Intent intent = new Intent(this, LoginActivity.class);
                this.startActivity(intent);
            } else {

                if (contentStr.length() > 100) {
                    ToastUtil.showToast(BLDZInformationDetailActivity.this, R.string.bldz_comment_count_alert);
                    return;
                }
                String url = BLDZConfigUtil.getInst().getInforNewsAddPostUrl();
                DialogUtil.getInstance().showProgressDialog(BLDZInformationDetailActivity.this);
                NetWork.getInstance().sendRequest(new BLDZInforAddPostRequest(contentStr, mInformationId, url), BLDZInformationDetailActivity.this);
            }
        }
    }

    /**
     * Sends a reply to the comment in commentId, with the same empty, login and 100-character
     * rules as a new comment.
     */
    private void addReplyRequest() {
        String replyContent = commentEt.getText().toString();
        if (!TextUtils.isEmpty(replyContent)) {
            if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                Intent intent = new Intent(this, LoginActivity.class);
                this.startActivity(intent);
            } else {
                if (replyContent.length() > 100) {
                    ToastUtil.showToast(BLDZInformationDetailActivity.this, R.string.bldz_reply_comment_count_alert);
                    return;
                }
                DialogUtil.getInstance().showProgressDialog(BLDZInformationDetailActivity.this);
                NetWork.getInstance().sendRequest(new BLDZAddReplyCommentRequest(commentId, commentUserId, mInformationId, replyContent), BLDZInformationDetailActivity.this);

            }
        }
    }

    private void deleteCommentRequest(String commentId, String informationId) {
        DialogUtil.getInstance().showProgressDialog(BLDZInformationDetailActivity.this);
        NetWork.getInstance().sendRequest(new BLDZDeleteCommentRequest(commentId, informationId), BLDZInformationDetailActivity.this);
    }

    private void deleteReplyRequest(String replyId) {
        DialogUtil.getInstance().showProgressDialog(BLDZInformationDetailActivity.this);
        NetWork.getInstance().sendRequest(new BLDZDeleteReplyRequest(replyId), BLDZInformationDetailActivity.this);
    }

    /**
     * 当activity结束时所做的相应操作
     */
    private void onActFinished() {

        // Returns the launching intent with RESULT_OK only when comments changed here, so the
        // caller can tell when to refresh.
        if (commentSucc) {
            Intent intent = getIntent();
            setResult(RESULT_OK, intent);
        }
        finish();

    }

    private LinearLayout isShowCommentlayout;
    private View isshowline1;
    private View isshowline2;

    /**
     * 显示资讯详情
     */
    private void showDetailInfo(BLDZInfoNewsDetailsResponse response) {
        if (response != null && response.data != null) {
            // data must be set before getRecommendList, which reads its category fields.
            data = response.data;
            getRecommendList();
            releaseId = response.data.releaseId;

            // Articles in channel "ZB" never get the summary block in the generated HTML.
            if (data.channelCode.equals("ZB")) {
                isLive = false;
            }

            // The author area and its follow button appear only when topLevel is present.
            // Otherwise the date is shown in tvTime and the author views keep their layout
            // defaults.
            if (response.data.topLevel != null) {
                authorArea.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
                authorName.setText((response.data.authorName == null) ? "" : response.data.authorName);
                if (!TextUtils.isEmpty(response.data.authorImageUrl)) {
                    // Relative image paths from the server get the configured picture prefix, and
                    // the avatar is cropped to a circle.
                    Glide.with(this).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + response.data.authorImageUrl).centerCrop().transform(new GlideCircleTransform(BLDZInformationDetailActivity.this)).into(authorHeanderIv);
                }
                authorLevelTv.setText((response.data.gradeName == null) ? "" : response.data.gradeName);
                if (!TextUtils.isEmpty(response.data.gradeUrl)) {
                    Glide.with(this).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + response.data.gradeUrl).centerCrop().into(authorLevelIv);
                }


                if (response.data.releaseDate != null) {
                    tvDate.setText(DateUtil.convertInfoDate(Long.parseLong(response.data.releaseDate)));
                }

                if (response.data.isShowOrigin) {
                    tvFrom.setVisibility(View.VISIBLE);
                } else {
                    tvFrom.setVisibility(View.GONE);
                }

                isAttention = response.data.isAttention;
                // Column articles label the button as subscribe/subscribed, other articles as
                // follow/followed; both use the same isAttention flag.
                if (response.data.isColumn) {
                    if (response.data.isAttention) {
                        attentionAction.setText("已订阅");
                    } else {
                        attentionAction.setText("订阅");
                    }
                } else {
                    if (isAttention) {
                        attentionAction.setText("已关注");
                    } else {
                        attentionAction.setText("关注");
                    }
                }
            }

            if (response.data.releaseDate != null) {
                tvTime.setText(DateUtil.convertInfoDate(Long.parseLong(response.data.releaseDate)));
            }
            if (response.data.isShowDisclaimer != null) {
                if (response.data.isShowDisclaimer.equals("1")) {
                    disclaimer.setVisibility(View.VISIBLE);
                    disclaimer.setText(getResources().getString(R.string.detail_disclaimer));
                }
            }
            if (response.data.isShowCopyright != null) {
                if (response.data.isShowCopyright.equals("1")) {
                    copyright.setVisibility(View.VISIBLE);
                    copyright.setText(getResources().getString(R.string.detail_copyright));
                }
            }

            roleCode = response.data.roleCode;
            creatUserId = response.data.createUser;
            infoTitle = response.data.title;

            if (response.data.releaseId != null) {
                commentAdapter.setReleaseId(response.data.releaseId);
            }

            // Status "30" is the only value that shows the interactive parts (tipping or like
            // area, comments, footer and input bar). Any other status hides them and the share
            // button.
            if (data.status.equals("30")) {
                // A type "10" article opened without try-read, whose column the user does not
                // follow, gets a non-dismissable subscribe popup under the back button that leads
                // to the column page. A later refresh that reports attention closes it.
                if (!isTryRead && data.articleType != null) {
                    if (data.articleType.equals("10")) {
                        if (!data.isAttention) {
                            popWindow = new BLDZSubscribePopWindow(BLDZInformationDetailActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 跳转专栏页面
                                    Intent intent = new Intent(BLDZInformationDetailActivity.this, BLDZSpecialColumnActivity.class);
                                    intent.putExtra("id", data.bizId);
                                    BLDZInformationDetailActivity.this.startActivity(intent);
                                }
                            });
                            popWindow.setOutsideTouchable(false);
                            popWindow.showAsDropDown(mLeftTv);
                        } else {
                            if (popWindow != null && popWindow.isShowing()) {
                                popWindow.dismiss();
                            }
                        }
                    }
                }


                // rewardFlag "0" or missing selects the layout without tipping; any other value
                // selects the tipping layout.
                if (data.rewardFlag != null) {
                    if (data.rewardFlag.equals("0")) {
                        llRewardLayout.setVisibility(View.GONE);
                        rlNoRewardLayout.setVisibility(View.VISIBLE);
                    } else {
                        llRewardLayout.setVisibility(View.VISIBLE);
                        rlNoRewardLayout.setVisibility(View.GONE);
                    }
                } else {
                    llRewardLayout.setVisibility(View.GONE);
                    rlNoRewardLayout.setVisibility(View.VISIBLE);
                }
                // 显示
                isShowCommentlayout.setVisibility(View.VISIBLE);
                isshowline1.setVisibility(View.VISIBLE);
                isshowline2.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);
                commentBottom.setVisibility(View.VISIBLE);


            } else {
                // 隐藏
                rightTv.setVisibility(View.GONE);
                rlNoRewardLayout.setVisibility(View.GONE);
                llRewardLayout.setVisibility(View.GONE);

                isShowCommentlayout.setVisibility(View.GONE);
                isshowline1.setVisibility(View.GONE);
                isshowline2.setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);
                commentBottom.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(response.data.title)) {
                mTitleName.setVisibility(View.INVISIBLE);
            } else {
                mTitleName.setVisibility(View.VISIBLE);
                mTitleName.setText(response.data.title);
            }

            if (TextUtils.isEmpty(response.data.ext2)) {

                mResourceName.setVisibility(View.GONE);
            } else {
                // The source label is shown with a prefix when ext2 is set and hidden when it is
                // empty.
                mResourceName.setText("来源：" + response.data.ext2);
            }

            if (TextUtils.isEmpty(response.data.browseCount)) {
                mReadNumber.setVisibility(View.GONE);
            } else {
                mReadNumber.setVisibility(View.GONE);
                mReadNumber.setText("阅读:" + response.data.browseCount);
            }

            // An empty like count becomes "0" so the like handlers can parse and change it.
            this.fabulousCount = TextUtils.isEmpty(response.data.fabulousCount) ? "0" : response.data.fabulousCount;

            mZanNum.setText(this.fabulousCount);
            tvRewardZanNum.setText(this.fabulousCount);

            // Sets both like layouts from the server and resets isClickZan, overriding any local
            // toggles made before a refresh.
            if (response.data.hasFabulous) {
                ivRewardDianzan.setImageResource(R.drawable.bldz_reward_dianzan_blue);
                rlDianzan.setBackgroundResource(R.drawable.bldz_zhan_information_details);
                isClickZan = true;
            } else {
                ivRewardDianzan.setImageResource(R.drawable.bldz_reward_huizan);
                rlDianzan.setBackgroundResource(R.drawable.bldz_infor_details_huisezan);
                isClickZan = false;
            }

            if (TextUtils.isEmpty(response.data.commentCount)) {
                commentCount = 0;
            } else {
                commentCount = Integer.valueOf(response.data.commentCount);
            }
            tvCommetnNum.setText("(共" + commentCount + "条评论)");
            // Fewer than 10 comments fit on one page, so the load-more row is swapped for the end
            // row. At 10 or more, load-more is shown until a comment reply says otherwise.
            if (commentCount == 0 || commentCount < 10) {
                rlNoMoreLayout.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.GONE);
            } else {
                rlNoMoreLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.VISIBLE);
            }
            WordWrapView mFlagName = (WordWrapView) findViewById(R.id.flag_name);
            // Tags are rebuilt from scratch on each refresh; tags with an empty name are skipped.
            mFlagName.removeAllViews();
            if (response.data.tagList.size() > 0) {
                for (int i = 0; i < response.data.tagList.size(); i++) {
                    BLDZInformationTagBean bean = response.data.tagList.get(i);
                    if (!TextUtils.isEmpty(bean.tagName)) {
                        View view = View.inflate(this, R.layout.bldz_information_details_item_tag, null);
                        TextView textview = (TextView) view.findViewById(R.id.tv_bldz_info_details_tag);
                        textview.setText(bean.tagName);
                        mFlagName.addView(view);
                    }
                }

            }
            // "YB" articles show their attachments as a list instead of rendered HTML. If that
            // channel has no attachments, neither view is changed.
            if ("YB".equals(response.data.channelCode)) {
                if (response.data.cmsInfoAttRes != null && response.data.cmsInfoAttRes.size() > 0) {
                    mRichEditor.setVisibility(View.GONE);
                    lvIteams.setVisibility(View.VISIBLE);
                    mBldzInforDetailsIteamsAdapter = new BLDZInforDetailsIteamsAdapter(this, response.data.cmsInfoAttRes);
                    lvIteams.setAdapter(mBldzInforDetailsIteamsAdapter);
                }
            } else {
                mRichEditor.setVisibility(View.VISIBLE);
                lvIteams.setVisibility(View.GONE);

                // Wrapper that sets body and table CSS and an onload script which stretches each
                // image to full width with auto height. It is put before all other parts of the
                // page.
                String imgStyle = "<html> <head> <meta name=\"viewport\" content=\"initial-scale=1.0\" /><style type=\"text/css\"> body {font-size:19px; word-wrap: break-word;line-height:32px}table{ border-collapse:collapse; }table td{border:#ddd solid 1px; padding:5px;}p{text-align:justify;font-size:19px!important;line-height:32px!important}</style> </head> <body><script type='text/javascript'>window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%';$img[p].style.height ='auto';$img[p].style.padding ='18px 0';}}</script></body></html>";
                String appImageStyle = "";
                String appGeneralStyle = "";
                if (response.data.appImageStyle != null) {
                    appImageStyle = response.data.appImageStyle;
                }
                // appImageStyle is used only when the body itself has no img tag.
                if (response.data.texHtml.contains("<img")) {
                    appImageStyle = "";
                }
                // 摘要样式
                if (response.data.isShowGeneral != null && response.data.isShowGeneral.equals("1") && isLive) {
                    appGeneralStyle = "<div style=\"margin-top:40px;position:relative;border:2px solid #e1e1e1;box-sizing:border-box;padding:20px 10px 10px;background:#f8f7f5;\"><span style=\"width:50px;height:25px;position:absolute;left:10px;top:-10px;background:url(" + Commutils.getApiHost() + "/app/base/img/general.jpg)\"></span><p style=\"color:#4a4947!important;font-size:16px!important;text-indent:32px;margin:0;padding:0;line-height:24px!important\">" + response.data.general + "</p></div><p style=\"margin-left:10px;background:#a2a2a2;height:4px;margin-top:0px;padding-top:0px;\"></p>";
                }
                //样式 +HTMl
                String html = appImageStyle + appGeneralStyle + response.data.texHtml;

                html = imgStyle + html;
                // Loaded as a string with no base URL, so links are handled by the WebViewClient
                // set in initview.
                mRichEditor.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

            }
        }

    }

    /**
     * 设置打赏用户信息
     */
    private void setRewardUserInfo(BLDZRewardUserInfoResponse response) {

        if (response != null && response.data != null) {
            // Cleared first because notifyAllActivity can reload this data, and new avatars would
            // otherwise pile up.
            llRewardHeadImg.removeAllViews();
            // The total count label appears only above 5 tippers, and the avatar row is hidden
            // when there are none. With total 8 the row shows "8" next to the avatars.
            if (response.total > 5) {
                //显示
                llShowRewardNumLayout.setVisibility(View.VISIBLE);
                llRewardHeadImg.setVisibility(View.VISIBLE);
                tvRewardNum.setText(response.total + "");
            } else {
                //默认not
                llShowRewardNumLayout.setVisibility(View.GONE);
                if (response.total == 0) {
                    llRewardHeadImg.setVisibility(View.GONE);
                } else {
                    llRewardHeadImg.setVisibility(View.VISIBLE);
                }
            }
            // Shows at most 5 avatars, each 35dp square with 3dp side margins. With 8 entries only
            // the first 5 are drawn; with 3 entries all 3 are.
            if (response.data.size() > 5) {
                for (int i = 0; i < 5; i++) {
                    BLDZRewardUserInfoBean bean = response.data.get(i);
                    ImageView ivHead = new ImageView(this);
                    ivHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 35), DisplayUtil.dip2px(this, 35));
                    params.setMargins(DisplayUtil.dip2px(this, 3), 0, DisplayUtil.dip2px(this, 3), 0);
                    ivHead.setLayoutParams(params);
                    Glide.with(this).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.logoUrl).override(DisplayUtil.dip2px(this, 35),
                            DisplayUtil.dip2px(this, 35)).centerCrop().error(R.drawable.bldz_touxiang_information).into(ivHead);
                    llRewardHeadImg.addView(ivHead);
                }
            } else {
                for (BLDZRewardUserInfoBean bean : response.data) {
                    ImageView ivHead = new ImageView(this);
                    ivHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 35), DisplayUtil.dip2px(this, 35));
                    params.setMargins(DisplayUtil.dip2px(this, 3), 0, DisplayUtil.dip2px(this, 3), 0);
                    ivHead.setLayoutParams(params);
                    Glide.with(this).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.logoUrl).override(DisplayUtil
                            .dip2px(this, 35), DisplayUtil.dip2px(this, 35)).centerCrop().error(R.drawable.bldz_touxiang_information).into(ivHead);
                    llRewardHeadImg.addView(ivHead);
                }
            }
        }

    }

    private String roleCode = "";
    private String creatUserId = "";
    private String infoTitle = "";

    @Override
    public void success(String responseString, Response response, Object... args) {
        // Network callbacks may come off the main thread, so all view work is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Closes the shared progress dialog and passes the raw reply to the toast
                        // helper before any request-specific handling.
                        DialogUtil.getInstance().cancelProgressDialog();
                        ToastUtil.onHandResponseInfo(BLDZInformationDetailActivity.this, responseString);

                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Matches the tag of the originating request against these names.
                            // Unknown tags fall through without effect, and parse errors are
                            // caught below and only printed.
                            switch (request.tag().toString()) {
                                case "BLDZInforNewDetailsRequest":
                                    BLDZInfoNewsDetailsResponse response1 = new Gson().fromJson(responseString, BLDZInfoNewsDetailsResponse.class);
                                    if (response1.success) {
                                        showDetailInfo(response1);
                                    }

                                    break;
                                case "BLDZInforNewDetailsItemRequest":
                                    BLDZInfoNewsDetailsItemsResponse Itemresponse = new Gson().fromJson(responseString, BLDZInfoNewsDetailsItemsResponse.class);
                                    if (Itemresponse.success) {
                                        // Server page values replace the local ones. The end row
                                        // shows when the last page is reached or the page came
                                        // back empty.
                                        pageCount = Itemresponse.pageCount;
                                        pageNum = Itemresponse.pageNum;
                                        if (pageNum == pageCount || Itemresponse.data == null || Itemresponse.data.size() == 0) {
                                            rlNoMoreLayout.setVisibility(View.VISIBLE);
                                            moreLayout.setVisibility(View.GONE);
                                        } else {
                                            rlNoMoreLayout.setVisibility(View.GONE);
                                            moreLayout.setVisibility(View.VISIBLE);
                                        }
                                        // Load-more replies are appended; first-page reloads after
                                        // posting, deleting or refreshing replace the list.
                                        if (isOtherPage) {
                                            commentAdapter.addData(Itemresponse.data);
                                        } else {
                                            commentAdapter.setData(Itemresponse.data);
                                        }
                                    }
                                    break;
                                case "BLDZInforAddPostRequest":
                                    BLDZBaseResponse baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    if (baseResponse.success) {
                                        isCanMove = true;
                                        commentSucc = true;
                                        commentEt.setText("");
                                        // The header count is updated locally (for example 12
                                        // becomes 13), and the list reloads from page 1 so the new
                                        // comment appears.
                                        commentCount += 1;
                                        tvCommetnNum.setText("(共" + String.valueOf(commentCount) + "条评论)");
                                        pageNum = 1;
                                        isOtherPage = false;
                                        onRequestCommentData();
                                        ToastUtil.showToast(BLDZInformationDetailActivity.this, "评论发表成功");
                                    } else {
                                        ToastUtil.showToast(BLDZInformationDetailActivity.this, baseResponse.message);
                                    }
                                    break;
                                case "BLDZDeleteCommentRequest":
                                    LogUtil.getInstance().info(LogLevel.INFO, "删除评论" + responseString);
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    boolean succ1 = jsonObject.getBoolean("success");
                                    if (succ1) {
                                        // Deleting a comment lowers the local count by one before
                                        // reloading page 1. Deleting a reply below leaves the
                                        // count as it is.
                                        commentCount -= 1;
                                        tvCommetnNum.setText("(共" + String.valueOf(commentCount) + "条评论)");
                                        pageNum = 1;
                                        isOtherPage = false;
                                        onRequestCommentData();
                                    }
                                    break;
                                case "BLDZDeleteReplyRequest":
                                    JSONObject jsonObject1 = new JSONObject(responseString);
                                    boolean succ2 = jsonObject1.getBoolean("success");
                                    if (succ2) {
                                        pageNum = 1;
                                        isOtherPage = false;
                                        onRequestCommentData();
                                    }
                                    break;
                                case "BLDZAddReplyCommentRequest":
                                    JSONObject obj = new JSONObject(responseString);
                                    boolean succ = obj.getBoolean("success");
                                    if (succ) {
                                        // A successful reply keeps the reply target fields as they
                                        // are. The next scroll clears them, since isCanMove is
                                        // true again.
                                        isCanMove = true;
                                        commentEt.setText("");
                                        pageNum = 1;
                                        isOtherPage = false;
                                        onRequestCommentData();
                                        ToastUtil.showToast(BLDZInformationDetailActivity.this, "回复发表成功");
                                    } else {
                                        ToastUtil.showToast(BLDZInformationDetailActivity.this, obj.getString("message"));
                                    }
                                    break;
                                case "BLDZRewardUserInfoRequest":
                                    BLDZRewardUserInfoResponse rewardUserInfoResponse = new Gson().fromJson(responseString, BLDZRewardUserInfoResponse.class);
                                    boolean success = rewardUserInfoResponse.success;
                                    if (success) {
                                        setRewardUserInfo(rewardUserInfoResponse);
                                    }
                                    break;
                                // Following and unfollowing only flip isAttention and the label
                                // after the server confirms; these labels are the ones for
                                // non-column articles.
                                case "BLDZInforNewDetailsFocusOn":
                                    BLDZBaseResponse result = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    if (result.success) {
                                        isAttention = true;
                                        attentionAction.setText("已关注");
                                        ToastUtils.getInstance().showShortToast(BLDZInformationDetailActivity.this, "关注成功");
                                    }
                                    break;
                                case "BLDZInforNewDetailsDelFocusOn":
                                    BLDZBaseResponse result2 = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    if (result2.success) {
                                        isAttention = false;
                                        attentionAction.setText("关注");
                                        ToastUtils.getInstance().showShortToast(BLDZInformationDetailActivity.this, "取消关注成功");
                                    }
                                    break;
                                // Like replies are ignored, because the like handlers already
                                // updated the UI.
                                case "BLDZInforFabRequest":

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share library so its callbacks can finish. Any RESULT_OK, for
        // example from a screen opened here, also marks the caller for a refresh.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            commentSucc = true;
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Failures only close the progress dialog; the screen keeps its current content.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });

    }

    private void onShowShareDialog(final UMImage image, final String url, final String general, final String title) {
        // Opens a share board with four platforms. The chosen one is checked for installation, the
        // share is logged with the article id, and it is posted with the summary text, the image
        // and the link.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media != null) {
                            String informationId = "";
                            // Takes the text after the first "=" in the link. For
                            // "…info-detail.html?infoId=123" the split gives ["…?infoId", "123"],
                            // so the id is "123".
                            if (url.contains("infoId=")) {
                                String[] split = url.split("=");
                                if (split.length >= 2) {
                                    informationId = split[1];
                                }
                            }
                            if (!BLDZUmShareUtil.getInst().isInstallApp(BLDZInformationDetailActivity.this, share_media)) {
                                Toast.makeText(BLDZInformationDetailActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
                            } else {
                                String mTitle = title;
                                String mPlatfrom;
                                if (share_media == SHARE_MEDIA.SINA) {
                                    mPlatfrom = "新浪";

                                } else if (share_media == SHARE_MEDIA.QQ) {
                                    mPlatfrom = "QQ";

                                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                                    mPlatfrom = "微信";
                                } else {
                                    // The moments platform gets the summary added to its title,
                                    // since only the title is shown there.
                                    mTitle = title + " " + general;
                                    mPlatfrom = "微信朋友圈";
                                }
                                String url2 = url;
                                String userPhone = BLDZCacheUtil.getPhone(BLDZInformationDetailActivity.this, "userInfo");
                                if (!TextUtils.isEmpty(userPhone)) {
                                    // When a phone number is cached, it is added to the link as
                                    // sMobile, followed by the app version. The link then ends
                                    // "?infoId=123&sMobile=…&version=…".
                                    url2 += "&sMobile=" + userPhone;
                                }
                                BLDZUmShareUtil.getInst().onShare(BLDZInformationDetailActivity.this, informationId, mPlatfrom);
                                new ShareAction(BLDZInformationDetailActivity.this).setPlatform(share_media).withText(general)
                                        .withMedia(image)
                                        .withTargetUrl(url2 + "&version=" + BLDZContactsApi.getVersionName()).withTitle(mTitle).setCallback(new BLDZShareListener(BLDZInformationDetailActivity.this)).share();
                            }
                        }
                    }
                })
                .open();


    }

    @Override
    public void scrollToFinishActivity() {
        super.scrollToFinishActivity();
        // Swipe-back closes the screen through onActFinished as well, so the caller still gets
        // RESULT_OK after comments changed.
        onActFinished();
    }

    @Override
    public void onBackPressed() {
        // Push-opened pages go to the main screen instead of the previous one, as the back button
        // in the title bar does.
        if (isPushInfo || isFromeH5Back) {
            ARouter.getInstance().build("/common/main").greenChannel().navigation();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onActFinished sets the result and finishes before the normal key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onActFinished();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every new touch closes any swiped-open comment rows before the event reaches the list.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (commentAdapter != null)
                commentAdapter.closeAllItems();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void deleteComment(BLDZCommentsAndReplyBean bean) {
        // Top-level comments are deleted with the article id; replies need only their own id. The
        // success() handlers reload page 1 afterwards.
        if (bean.isComment) {
            deleteCommentRequest(bean.objectId, mInformationId);
        } else {
            deleteReplyRequest(bean.objectId);
        }
    }

    /**
     * 打赏完成或专栏变化后刷新页面数据
     */
    @Override
    public void notifyAllActivity(String str) {
        // Both broadcasts reload the detail, the tippers and the first comment page. Any other
        // string is ignored.
        if (str.equals("rewardFinish")) {
            onRequestInfoDetails();
            onRequestRewardUserInfo();
            pageNum = 1;
            isOtherPage = false;
            onRequestCommentData();
        } else if (str.equals("specialColumn")) {
            onRequestInfoDetails();
            onRequestRewardUserInfo();
            pageNum = 1;
            isOtherPage = false;
            onRequestCommentData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes both registrations from onCreate, so a closed page no longer gets broadcasts or
        // finish events.
        ListenerManager.getInstance().unRegisterListener(this);
        EventBus.getDefault().unregister(BLDZInformationDetailActivity.this);
    }

}

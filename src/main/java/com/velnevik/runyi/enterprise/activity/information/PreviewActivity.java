/*
 * Shows a preview of an information article and lets the user publish it. On creation it takes the
 * article id from a deep-link URI query or from intent extras, reads the draft fields from extras,
 * and requests the article detail and reward-user info. The shared success callback routes each
 * response by its OkHttp request tag, and showDetailInfo fills the header, author area, counters,
 * tags and body from the detail. The send button posts the draft fields through its own callback,
 * which on success posts a PublishEvent on EventBus and closes the screen. Like, share-to-circle,
 * reward and author taps either start requests or open other activities, and commentSucc decides
 * whether leaving returns RESULT_OK.
 */
package com.velnevik.runyi.enterprise.activity.information;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.activity.BusinessNoDetailActivity;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZInfoNewsDetailsBean;
import com.velnevik.bean.BLDZInformationHotBiggerBean;
import com.velnevik.bean.BLDZInformationTagBean;
import com.velnevik.bean.BLDZShareParam;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.WordWrapView;
import com.velnevik.request.BLDZInforFabRequest;
import com.velnevik.request.BLDZInforNewDetailsDelFocusOn;
import com.velnevik.request.BLDZInforNewDetailsFocusOn;
import com.velnevik.request.BLDZInforNewDetailsRequest;
import com.velnevik.request.BLDZInformationPublishSaveRequest;
import com.velnevik.request.BLDZRewardUserInfoRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZInfoNewsDetailsItemsResponse;
import com.velnevik.response.BLDZInfoNewsDetailsResponse;
import com.velnevik.response.BLDZRewardUserInfoResponse;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZCircleShareUtil;
import com.velnevik.runyi.enterprise.activity.information.event.PublishEvent;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.reward.BLDZInformationRewardActivity;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Requests that pass this activity as callback report back to success and fail. As an IListener it
 * receives broadcast strings in notifyAllActivity, from registration in onCreate until
 * unregistration in onDestroy.
 */
public class PreviewActivity extends BaseActivity implements NetWorkCallback, IListener {

    private TextView mLeftTv;
    private TextView rightTv;
    private TextView mTitleTv;
    private TextView mTitleName;
    private TextView mResourceName;
    private TextView tvFrom;
    private Button bldz_information_publish_action_send_btn;
    private TextView mPostPer;
    private TextView mReadNumber;
    private WebView mRichEditor;
    private LinearLayout headerLayout;
    private ImageView authorHeanderIv;
    private TextView authorName;
    private ImageView authorLevelIv;
    private TextView authorLevelTv;
    private TextView disclaimer;
    private TextView copyright;

    private List<BLDZInfoNewsDetailsBean> dataItems;
    private TextView mZanNum;
    private RelativeLayout rlDianzan;
    private ImageView ivRewardDianzan;
    private LinearLayout llDianzan;
    private LinearLayout llRewardShareBusiness;
    private LinearLayout llShowRewardNumLayout;
    private ImageView ivReward;
    private TextView tvRewardNum;
    private LinearLayout llRewardHeadImg;
    private RelativeLayout rlNoRewardLayout;
    private LinearLayout llRewardLayout;

    private TextView tvCommetnNum;

    private BLDZSubscribePopWindow popWindow;

    private CertifiedUsersDialog certifiedUsersDialog;

    private LinearLayout isShowCommentlayout;
    private View isshowline1;
    private View isshowline2;
    private ListView lvIteams;
    /**
     * Set only when a detail response for the "YB" channel carries attachments, and then backs the
     * list adapter.
     */
    private List<BLDZInfoNewsDetailsBean> cmsInfoAttRes;

    private BLDZInforDetailsIteamsAdapter mBldzInforDetailsIteamsAdapter;

    /*文章id*/
    private String mInformationId;

    /**
     * When true, onActFinished returns RESULT_OK to the caller. It is set by a successful comment
     * post or by any RESULT_OK child result, and reset in initdata.
     */
    private boolean commentSucc = false;

    /**
     * Mirrors whether the current user has liked the article. showDetailInfo sets it from
     * hasFabulous, and both like controls flip it at once without waiting for the server.
     */
    private boolean isClickZan = false;
    private TextView tvRewardZanNum;

    private boolean	isOtherPage = false;
    private boolean	isReplyComment = false;
    private String commentId = "";
    private String commentUserId = "";
    private boolean isCanMove = true;
    /**
     * Paging state for detail items. A successful item response overwrites both values, and a
     * successful comment post resets pageNum to 1.
     */
    private int pageNum = 1;
    private int pageCount = 1;
    /**
     * Parsed from the detail response, with 0 used when it is empty. A successful comment post
     * increments it, and the header label is rebuilt from it each time.
     */
    private int commentCount;
    /**
     * roleCode, creatUserId and infoTitle are filled by showDetailInfo and forwarded to the reward
     * screen. They stay "" if the reward icon is tapped before the detail arrives.
     */
    private String roleCode = "";
    private int isShowDisclaimer;
    private int isShowOrigin;
    private String packageName;
    private String origin;
    private String creatUserId = "";
    private String infoTitle = "";
    /**
     * Draft fields from the launching intent, passed unchanged to the publish request. Each is
     * null when its extra is absent.
     */
    private String displayMode;
    private boolean isTryRead = false;
    private String probationFlag;
    private String rewardFlag;

    private String infoId;
    private String tags;
    /**
     * Starts as the draft HTML from the intent. For a non-"YB" channel, showDetailInfo replaces it
     * with the style prefix plus the server's texHtml, and the send button sends whatever it holds
     * at the moment of the tap.
     */
    private String html;
    private String title;
    private String channelId;
    private String channelName;
    private String channelCode;
    private ArrayList<String> imagePathList;

    /**
     * Set when the screen was opened from a URI rather than from extras.
     */
    private boolean isFromeH5Back = false;

    /**
     * Publish type sent with the draft. The send button sets it to "50" again just before sending.
     */
    public String type = "50";
    private String requestType = "";
    /**
     * The "10" default is replaced in onCreate by the articleType extra, which is null if that
     * extra is absent.
     */
    private String articleType = "10";

    /**
     * Taken from the detail response and used as the target of the follow and unfollow requests.
     */
    private String releaseId;
    /**
     * Like count kept as a string. It is "0" when the response has none and is parsed and
     * rewritten by each like tap.
     */
    private String fabulousCount;
    /**
     * Share link built in onCreate from the configured detail base and the article id.
     */
    private String infoDetailUrl;

    /*是否主页跳转来*/
    private boolean isMain;

    /**
     * Latest article detail. It is null until the first successful detail response, and the author
     * and share handlers read from it.
     */
    private BLDZInfoNewsDetailsBean data;

    /**
     * The order matters here. Ids and extras are read first, initview must run before initListener
     * so the views exist, and initdata runs last because its responses write into those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview);
        // Paired with the unregister call in onDestroy so broadcasts stop reaching a destroyed
        // screen.
        ListenerManager.getInstance().registerListtener(this);
        Uri uri = getIntent().getData();//获取H5中返回的数据
        // For a deep link, a query such as infoId=123 gives mInformationId "123". The package name
        // comes from the app itself because the link carries none.
        if(uri!=null){
            isFromeH5Back = true;
            mInformationId = uri.getQueryParameter("infoId");
            packageName=getPackageName();
        }else{
            // For a normal launch, both the id and the package name come from extras and may be
            // null.
            mInformationId = getIntent().getStringExtra("informationId");
            packageName = getIntent().getStringExtra("packageName");
        }

        isMain = getIntent().getBooleanExtra("isMain",false);
        // With id "123" this yields base + "html/info-detail.html?infoId=123". With a null id,
        // Java string concatenation writes "infoId=null".
        infoDetailUrl = BLDZInformationApi.getInformationDetailUrl() + "html/info-detail.html?infoId="+mInformationId;

        isTryRead = getIntent().getBooleanExtra("isTryRead",false);

        tags = getIntent().getStringExtra("tag");
        articleType = getIntent().getStringExtra("articleType");
        html = getIntent().getStringExtra("html");
        title = getIntent().getStringExtra("title");
        channelCode = getIntent().getStringExtra("channelCode");
        channelId = getIntent().getStringExtra("channelId");
        channelName = getIntent().getStringExtra("channelName");
        imagePathList = getIntent().getStringArrayListExtra("imagePathList");
        displayMode = getIntent().getStringExtra("displayMode");
        infoId = getIntent().getStringExtra("infoId");
        probationFlag = getIntent().getStringExtra("probationFlag");
        rewardFlag = getIntent().getStringExtra("rewardFlag");
        isShowOrigin = getIntent().getIntExtra("isShowOrigin",0);
        isShowDisclaimer = getIntent().getIntExtra("isShowDisclaimer",0);
        origin = getIntent().getStringExtra("origin");
        // Falls back to "0" when no employee id is cached under "userInfo".
        commentUserId = TextUtils.isEmpty(BLDZCacheUtil.getEmpId(this, "userInfo")) ? "0" : BLDZCacheUtil
                .getEmpId(
                        this, "userInfo");

        initview();
        initListener();
        initdata();

    }

    /**
     * Binds every view field the listeners and showDetailInfo use, so it must run before either.
     */
    private void initview() {

        headerLayout = (LinearLayout) findViewById(R.id.header);
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);

        mLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mLeftTv.setVisibility(View.VISIBLE);
        rightTv = (TextView) findViewById(R.id.header_bar_tv_more);
        rightTv.setVisibility(View.VISIBLE);
        // Share text is tinted with the app's style colour, matching the comment counter.
        rightTv.setTextColor(BLDZStyleUtil.getColor());

        tvFrom = (TextView) findViewById(R.id.tv_from);
        tvDate = (TextView) findViewById(R.id.tv_release_date);
        mTitleName = (TextView) findViewById(R.id.title_name);
        mResourceName = (TextView) findViewById(R.id.resource_name);
        mPostPer = (TextView) findViewById(R.id.post_per);
        mReadNumber = (TextView) findViewById(R.id.read_number);
        tvCommetnNum = (TextView) findViewById(R.id.bldz_activity_infomation_detail_comment_number);
        tvCommetnNum.setTextColor(BLDZStyleUtil.getColor());
        authorArea = (RelativeLayout) findViewById(R.id.author_area);
        authorHeanderIv = (ImageView) findViewById(R.id.author_heander);
        authorName = (TextView) findViewById(R.id.author_name);
        authorLevelIv = (ImageView) findViewById(R.id.author_level_iv);
        authorLevelTv = (TextView) findViewById(R.id.author_level_tv);
        attentionAction = (TextView) findViewById(R.id.attention_action);
        disclaimer = (TextView) findViewById(R.id.disclaimer);
        copyright = (TextView) findViewById(R.id.copyright);

        bldz_information_publish_action_send_btn = (Button) findViewById(R.id.bldz_information_publish_action_send_btn);

        mRichEditor = (WebView) findViewById(R.id.editor);
        // JavaScript is needed because the style prefix added in showDetailInfo runs a load script
        // that resizes images.
        mRichEditor.getSettings().setJavaScriptEnabled(true);
        mRichEditor.setWebViewClient(new WebViewClient() {
            // Every link tapped inside the article opens the app's own web activity titled "详情".
            // Returning true stops the WebView from navigating itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(PreviewActivity.this,url,"详情");
                startActivity(intent);
                return true;//是否允许系统解析(true:不允许)
            }
        });


        rlNoRewardLayout = (RelativeLayout) findViewById(R.id.relativeLayout_zan);
        llRewardLayout = (LinearLayout) findViewById(R.id.ll_reward_show_layout);
        llDianzan = (LinearLayout) findViewById(R.id.ll_dianzan);
        rlDianzan = (RelativeLayout) findViewById(R.id.dianzan);
        ivRewardDianzan = (ImageView) findViewById(R.id.iv_reward_dianzan);
        llRewardShareBusiness = (LinearLayout) findViewById(R.id.ll_reward_share_business_quan);
        llShowRewardNumLayout = (LinearLayout) findViewById(R.id.ll_show_reward_num);


        mZanNum = (TextView) findViewById(R.id.dianzan_num);
        tvRewardZanNum = (TextView) findViewById(R.id.tv_reward_dianzan_num);
        ivReward = (ImageView) findViewById(R.id.iv_reward_money);
        tvRewardNum = (TextView) findViewById(R.id.tv_reward_num);
        llRewardHeadImg = (LinearLayout) findViewById(R.id.ll_reward_head_image);

        lvIteams = (ListView) findViewById(R.id.lv_iteams);

        isShowCommentlayout = (LinearLayout)findViewById(R.id.linearLayout_pingjia);
        isshowline1 = findViewById(R.id.view_zantoliuyan);
        isshowline2 = findViewById(R.id.view_line2);


    }

    private void initListener() {
        // Reads data, so it relies on a detail response having arrived. Column authors open the
        // column screen by bizId, and other authors open the member screen with the bean's
        // biggerId.
        authorHeanderIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data.isColumn){
                    Intent intent = new Intent(PreviewActivity.this, BLDZSpecialColumnActivity.class);
                    intent.putExtra("id", data.bizId);
                    startActivity(intent);
                }else{
                    BLDZInformationHotBiggerBean bean = new BLDZInformationHotBiggerBean(data.createUser,data.authorName,data.gradeName, data.authorImageUrl,data.fansCount,data.isAttention,data.gradeUrl);
                    Intent intent = new Intent(PreviewActivity.this,BusinessNoDetailActivity.class);
                    intent.putExtra("memberId",bean.biggerId);
                    startActivity(intent);
                }

            }
        });

        // Like control inside the reward layout. Without a cached token it opens login. Otherwise
        // it sends the like request and immediately flips the icon and count: from "5" and not
        // liked, a tap shows "6" in blue, and a second tap shows "5" again.
        llDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){
                    Intent intent = new Intent(PreviewActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    String urlZan = BLDZConfigUtil.getInst().getFabInfoUrl();
                    // The like request's success case does nothing, so the optimistic count below
                    // is never corrected from the server.
                    NetWork.getInstance().sendRequest(new BLDZInforFabRequest(mInformationId, "10", "10",urlZan),PreviewActivity.this);
                    if(isClickZan){
                        isClickZan = false;
                        ivRewardDianzan.setImageResource(R.drawable.bldz_reward_huizan);
                        // Parses fabulousCount, which showDetailInfo sets to a numeric string or
                        // "0".
                        int count = Integer.valueOf(fabulousCount)-1;
                        fabulousCount = count +"";
                        tvRewardZanNum.setText(fabulousCount);
                    }else{
                        isClickZan = true;
                        ivRewardDianzan.setImageResource(R.drawable.bldz_reward_dianzan_blue);
                        int count = Integer.valueOf(fabulousCount)+1;
                        fabulousCount = count +"";
                        tvRewardZanNum.setText(fabulousCount);
                    }
                }
            }
        });

        // Like control for the layout without rewards, with the same login check and optimistic
        // toggle. It updates mZanNum and a background instead of tvRewardZanNum and an icon.
        // showDetailInfo shows only one of the two layouts, depending on rewardFlag.
        rlDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){
                    Intent intent = new Intent(PreviewActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    String urlZan = BLDZConfigUtil.getInst().getFabInfoUrl();
                    NetWork.getInstance().sendRequest(new BLDZInforFabRequest(mInformationId, "10", "10",urlZan),PreviewActivity.this);
                    if(isClickZan){
                        isClickZan = false;
                        rlDianzan.setBackgroundResource(R.drawable.bldz_infor_details_huisezan);
                        int count = Integer.valueOf(fabulousCount)-1;
                        fabulousCount = count +"";
                        mZanNum.setText(fabulousCount);
                    }else{
                        isClickZan = true;
                        rlDianzan.setBackgroundResource(R.drawable.bldz_zhan_information_details);
                        int count = Integer.valueOf(fabulousCount)+1;
                        fabulousCount = count +"";
                        mZanNum.setText(fabulousCount);
                    }
                }
            }
        });

        // Shares the article to the business circle after a login check, and only once a detail is
        // loaded. The link title falls back to a fixed text when the article title is empty.
        llRewardShareBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){
                    Intent intent = new Intent(PreviewActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else{
                        if(data != null){
                            BLDZShareParam shareParam = new BLDZShareParam();
                            String title = TextUtils.isEmpty(data.title)?"分享来自示例平台":data.title;
                            shareParam.setLinkTitle(title);
                            shareParam.setLinkUrl(infoDetailUrl);

                            // Image preference is the article's imagePath, then the first
                            // attachment path, then an empty string when neither exists.
                            String imageUrl = "";
                            if(!TextUtils.isEmpty(data.imagePath)){
                                imageUrl = data.imagePath;
                            }else if (data.cmsInfoAttRes!=null && data.cmsInfoAttRes.size() > 0 && !TextUtils.isEmpty(data.cmsInfoAttRes.get(0).attachmentPath)) {
                                imageUrl = data.cmsInfoAttRes.get(0).attachmentPath;
                            }

                            shareParam.setNewsImageUrl(imageUrl);
                            shareParam.setIntentionType("3");
                            shareParam.setNewsContent(TextUtils.isEmpty(data.tex)?"":data.tex);
                            BLDZCircleShareUtil.shareToCircle(PreviewActivity.this,shareParam);
                        }
                }
            }
        });

        // No login check here. The fields forwarded to the reward screen are those last written by
        // showDetailInfo.
        ivReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreviewActivity.this,BLDZInformationRewardActivity.class);
                intent.putExtra("infoId",mInformationId);
                intent.putExtra("roleCode", roleCode);
                intent.putExtra("createUser", creatUserId);
                intent.putExtra("title", infoTitle);
                startActivity(intent);
            }
        });

        // Back text goes through onActFinished so a posted comment still reports RESULT_OK.
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActFinished();
            }
        });

        // Sets requestType to "send" and shows the progress dialog, which the publish callback's
        // success or fail handler cancels.
        bldz_information_publish_action_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "50";
                requestType = "send";
                DialogUtil.getInstance().showProgressDialog(PreviewActivity.this);
                sendRequest(html, title, tags);
            }
        });
    }


    /**
     * Jsoup parses the HTML so doc.text() can send a tag-free copy of the content next to the HTML
     * itself. The anonymous callback handles only the publish response, separately from the
     * activity's shared callback.
     */
    public void sendRequest(String content, String title, String tagList) {
        Document doc = Jsoup.parse(content);
        NetWork.getInstance().sendRequest(new BLDZInformationPublishSaveRequest(articleType,channelCode,channelId,channelName,imagePathList,displayMode,infoId,tagList,content,doc.text(),title,type, probationFlag, rewardFlag,isShowOrigin,isShowDisclaimer,origin), new NetWorkCallback() {
            @Override
            public void success(final String responseString, Response response, Object... args) {

                // UI work is posted with runOnUiThread because views, toasts and finish must run
                // on the main thread.
                PreviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(responseString)) {
                            try {
                                // The dialog is cancelled before any parsing, so it closes even if
                                // the JSON handling below throws.
                                DialogUtil.getInstance().cancelProgressDialog();
                                ToastUtil.onHandResponseInfo(PreviewActivity.this, responseString);
                                if (response != null && response.request() != null) {
                                    Request request = response.request();
                                    // Only the publish request's tag is acted on. Any other tag
                                    // leaves the screen open after the toast.
                                    switch (request.tag().toString()) {
                                        case "BLDZInformationPublishSaveRequest":
                                            Log.i("ICRYPublishSaveRequest", responseString);
                                            JSONObject jsonObject = new JSONObject(responseString);
                                            // getBoolean throws when "success" is missing or not
                                            // boolean, and the catch below only logs it.
                                            boolean success = jsonObject.getBoolean("success");
                                            if (success) {
                                                Toast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
                                                // When launched from the main page, the user's
                                                // article list is opened with worktableflush set.
                                                if(isMain){
                                                    Intent it = new Intent(PreviewActivity.this, BLDZMyInformationListActivity.class);
                                                    it.putExtra("worktableflush", true);
                                                    startActivity(it);
                                                }

                                                /*发布成功，通知刷新*/
                                                PublishEvent event = new PublishEvent();
                                                event.isRefresh = true;
                                                // The event is posted before finish so listeners
                                                // refresh while this screen closes.
                                                EventBus.getDefault().post(event);
                                                finish();
                                            }
                                            break;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void fail(int statusCode, String errorMessage, Object... args) {
                // A failure only closes the dialog. No message is shown and the screen stays open
                // for another try.
                if (PreviewActivity.this != null) {
                    PreviewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                        }
                    });
                }
            }
        });
    }


    private void onSetResult() {

    }

    /**
     * Clears commentSucc and fires both requests. The header texts are set right away, before
     * either response arrives.
     */
    private void initdata() {
        commentSucc=false;
        onRequestInfoDetails();
        onRequestRewardUserInfo();

        mTitleTv.setText(R.string.bldz_information_detail_title);
        rightTv.setText(R.string.bldz_information_share);


    }

    private void onRequestInfoDetails() {
        // The dialog is shown only when a request goes out that will close it.
        if (!TextUtils.isEmpty(mInformationId)) {
            DialogUtil.getInstance().showProgressDialog(this);
            String url = BLDZConfigUtil.getInst().getInforNewsDetailUrl();
            // The response is handled in success under the "BLDZInforNewDetailsRequest" case,
            // which cancels the dialog shown above.
            NetWork.getInstance().sendRequest(
                    new BLDZInforNewDetailsRequest(mInformationId, url), this);
        }
    }

    /**
     * No dialog is shown for this request. Its response is parsed in success, but nothing on
     * screen changes.
     */
    private void onRequestRewardUserInfo(){
        if(!TextUtils.isEmpty(mInformationId)){
            NetWork.getInstance().sendRequest(new BLDZRewardUserInfoRequest(mInformationId),this);
        }
    }

    /**
     * Guarded on the article id but sent with releaseId from the detail. On success it sets
     * isAttention and the label to the followed state.
     */
    private void onRequestFocusOn() {
        if (!TextUtils.isEmpty(mInformationId)) {
            NetWork.getInstance().sendRequest(
                    new BLDZInforNewDetailsFocusOn(releaseId), this);
        }
    }

    /**
     * Counterpart of onRequestFocusOn. On success it clears isAttention and resets the label.
     */
    private void onRequestDelFocusOn() {
        if (!TextUtils.isEmpty(mInformationId)) {
            NetWork.getInstance().sendRequest(
                    new BLDZInforNewDetailsDelFocusOn(releaseId), this);
        }
    }

    /**
     * isAttention is written only by the follow responses, while the initial label text comes from
     * the detail's isAttention.
     */
    boolean isAttention;
    TextView attentionAction;
    RelativeLayout authorArea;
    private TextView tvDate;
    private String topLevel;


    /**
     * Returns RESULT_OK with the launching intent only when commentSucc is set, and otherwise
     * finishes without setting a result. The back text, the back key and swipe-to-finish all route
     * through here.
     */
    private void onActFinished() {
        if (commentSucc) {
            Intent intent = this.getIntent();
            setResult(RESULT_OK, intent);
        }
        this.finish();
    }

    /**
     * Applies one successful detail response to the screen. It does nothing when the response or
     * its data is null. It runs inside the try block in success, so a parse error in a number
     * field stops the rest of the update and is only logged.
     */
    private void showDetailInfo(BLDZInfoNewsDetailsResponse response) {
        if(response != null && response.data != null){
            data = response.data;
            // Stored for the follow and unfollow requests.
            releaseId = response.data.releaseId;
            // The author area appears only when topLevel is non-null. Otherwise it keeps its
            // layout visibility.
            if(response.data.topLevel != null){
                authorArea.setVisibility(View.VISIBLE);
                authorName.setText(response.data.authorName==null?"":response.data.authorName);
                if(!TextUtils.isEmpty(response.data.authorImageUrl)) {
                    // Author images are stored as relative paths, so the configured picture prefix
                    // is prepended before Glide loads them with a circular transform.
                    Glide.with(this)
                            .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + response.data.authorImageUrl)
                            .centerCrop()
                            .transform(new GlideCircleTransform(this))
                            .into(authorHeanderIv);
                }
                authorLevelTv.setText(response.data.gradeName==null?"":response.data.gradeName);
                String s = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + response.data.gradeUrl;
                if(!TextUtils.isEmpty(response.data.gradeUrl)) {
                    Glide.with(this)
                            .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + response.data.gradeUrl)
                            .centerCrop()
                            .into(authorLevelIv);
                }
                if(response.data.releaseDate != null){
                    // releaseDate is parsed as a long before DateUtil formats it. A non-numeric
                    // value throws and ends the update.
                    tvDate.setText(DateUtil.convertInfoDate(Long.parseLong(response.data.releaseDate)));
                }
                //从哪里来
                if(response.data.ext2==null){
                    tvFrom.setVisibility(View.VISIBLE);
                }else{
                    tvFrom.setVisibility(View.GONE);
                }
                // Columns use subscribe wording and other authors use follow wording, each with a
                // done and a not-done form.
                if(response.data.isColumn){
                    if(response.data.isAttention){
                        attentionAction.setText("已订阅");
                    }else{
                        attentionAction.setText("订阅");
                    }
                }else{
                    if(response.data.isAttention){
                        attentionAction.setText("已关注");
                    }else{
                        attentionAction.setText("关注");
                    }
                }
            }

            //是否显示免责声明
            if(response.data.isShowDisclaimer!=null && response.data.isShowDisclaimer.equals("1")){
                // Made visible only when the flag is "1". Nothing here hides it again on a later
                // reload.
                disclaimer.setVisibility(View.VISIBLE);
                disclaimer.setText(getResources().getString(R.string.detail_disclaimer));
            }

            //是否显示版权声明
            if(response.data.isShowCopyright!=null && response.data.isShowCopyright.equals("1")){
                copyright.setVisibility(View.VISIBLE);
                copyright.setText(getResources().getString(R.string.detail_copyright));
            }

            roleCode = response.data.roleCode;
            creatUserId = response.data.createUser;
            infoTitle = response.data.title;

            // Status "30" shows the like or reward area plus the comment area and its separators,
            // and any other status hides all of them. Within "30", a rewardFlag of null or "0"
            // picks the plain like layout and any other value picks the reward layout.
            if(data.status.equals("30")){
                if(data.rewardFlag == null || data.rewardFlag.equals("0")){
                    llRewardLayout.setVisibility(View.GONE);
                    rlNoRewardLayout.setVisibility(View.VISIBLE);
                }else{
                    llRewardLayout.setVisibility(View.VISIBLE);
                    rlNoRewardLayout.setVisibility(View.GONE);
                }
                isShowCommentlayout.setVisibility(View.VISIBLE);
                isshowline1.setVisibility(View.VISIBLE);
                isshowline2.setVisibility(View.VISIBLE);
            }else{
                rlNoRewardLayout.setVisibility(View.GONE);
                llRewardLayout.setVisibility(View.GONE);
                isShowCommentlayout.setVisibility(View.GONE);
                isshowline1.setVisibility(View.GONE);
                isshowline2.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(response.data.title)) {
                mTitleName.setVisibility(View.INVISIBLE);
            } else {
                mTitleName.setVisibility(View.VISIBLE);
                // The title field is overwritten, so a later publish sends the server's title
                // instead of the draft's.
                title = response.data.title;
                mTitleName.setText(title);
            }


            if (TextUtils.isEmpty(response.data.ext2)) {
                mResourceName.setVisibility(View.GONE);
            } else {
                mResourceName.setText("来源：" + response.data.ext2);
            }

            // The poster line is hidden when the author or topLevel is empty, or when origin is
            // "平台发布". Otherwise it reads topLevel, a colon, then the author.
            if (TextUtils.isEmpty(response.data.author) || TextUtils.isEmpty(response.data.topLevel)) {
                mPostPer.setVisibility(View.INVISIBLE);
            } else {
                if(response.data.origin.equals("平台发布")){
                    mPostPer.setVisibility(View.INVISIBLE);
                }else{
                    mPostPer.setVisibility(View.VISIBLE);
                    mPostPer.setText(response.data.topLevel + "：" + response.data.author);
                }

            }
            //有作者栏时隐藏来源和发布人
            topLevel = response.data.topLevel;
            // Any non-null topLevel, even an empty one, hides both the source and poster labels,
            // overriding the branches above.
            if(topLevel != null){
                mResourceName.setVisibility(View.INVISIBLE);
                mPostPer.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isEmpty(response.data.browseCount)) {
                mReadNumber.setVisibility(View.GONE);
            } else {
                mReadNumber.setVisibility(View.GONE);
                mReadNumber.setText("阅读:" + response.data.browseCount);
            }
            // Both like counters get the same value because only one of the two layouts is visible
            // at a time.
            fabulousCount = TextUtils.isEmpty(response.data.fabulousCount)?"0":response.data.fabulousCount;
            mZanNum.setText(fabulousCount);
            tvRewardZanNum.setText(fabulousCount);

            // Syncs isClickZan and both like visuals with the server, so the next tap toggles from
            // the true state.
            if(response.data.hasFabulous){
                ivRewardDianzan.setImageResource(R.drawable.bldz_reward_dianzan_blue);
                rlDianzan.setBackgroundResource(R.drawable.bldz_zhan_information_details);
                isClickZan = true;
            }else{
                ivRewardDianzan.setImageResource(R.drawable.bldz_reward_huizan);
                rlDianzan.setBackgroundResource(R.drawable.bldz_infor_details_huisezan);
                isClickZan = false;
            }
            if (TextUtils.isEmpty(response.data.commentCount)){
                commentCount = 0;
            }else{
                // Integer.valueOf throws on non-numeric text, which ends the update in the catch
                // block of success.
                commentCount = Integer.valueOf(response.data.commentCount);
            }
            tvCommetnNum.setText("(共" + commentCount + "条评论)");
            WordWrapView mFlagName = (WordWrapView) findViewById(R.id.flag_name);

            // Cleared first because a repeated detail load from notifyAllActivity would otherwise
            // add the tags twice. Tags with empty names are skipped.
            mFlagName.removeAllViews();
            if (response.data.tagList.size() > 0) {
                for (int i = 0; i < response.data.tagList.size(); i++) {
                    BLDZInformationTagBean bean = response.data.tagList.get(i);
                    if (TextUtils.isEmpty(bean.tagName)) {
                        continue;
                    }
                    View view = View.inflate(this, R.layout.bldz_information_details_item_tag, null);
                    TextView textview = (TextView) view.findViewById(R.id.tv_bldz_info_details_tag);
                    textview.setText(bean.tagName);
                    mFlagName.addView(view);

                }
            }

        /* 不是应笔的时候取texHtml值赋予WebView */
            if ("YB".equals(response.data.channelCode)) {
                // For "YB" with attachments, the body is shown as a list of attachments instead of
                // HTML. With no attachments, neither view's visibility is changed here.
                if (response.data.cmsInfoAttRes != null && response.data.cmsInfoAttRes.size() > 0) {
                    mRichEditor.setVisibility(View.GONE);
                    lvIteams.setVisibility(View.VISIBLE);
                    cmsInfoAttRes = response.data.cmsInfoAttRes;
                    mBldzInforDetailsIteamsAdapter = new BLDZInforDetailsIteamsAdapter(this, cmsInfoAttRes);
                    lvIteams.setAdapter(mBldzInforDetailsIteamsAdapter);
                }

            } else {
                mRichEditor.setVisibility(View.VISIBLE);
                lvIteams.setVisibility(View.GONE);
                // Prefix that sets a 1.0 viewport scale, 15px text with wrapping and spacing, and
                // bordered tables. Its load script sets every image to full width with auto height
                // and vertical padding. The article HTML is appended after this complete document.
                final String imgStyle = "<html> <head> <meta name=\"viewport\" content=\"initial-scale=1.0\" /><style type=\"text/css\"> body {font-size:15px; word-wrap: break-word;line-height:20px; letter-spacing:1.5px}table{ border-collapse:collapse; }table td{border:#ddd solid 1px; padding:5px;}</style> </head> <body><script type='text/javascript'>window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){ $img[p].style.width = '100%'; $img[p].style.height ='auto'; $img[p].style.padding ='18px 0';}}</script></body></html>";
                html = response.data.texHtml;
                html = imgStyle + html;
                // With a null base URL, relative links and images in the article have no host to
                // resolve against.
                mRichEditor.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }

        }

    }

    /**
     * Shared handler for every request sent with this activity as callback. Work moves to the UI
     * thread, and the dialog is cancelled for any non-empty response, including responses for
     * requests that never showed it.
     */
    @Override
    public void success(final String responseString, Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        DialogUtil.getInstance().cancelProgressDialog();
                        ToastUtil.onHandResponseInfo(PreviewActivity.this, responseString);
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                case "BLDZInforNewDetailsRequest":
                                    // Gson builds the detail response, and the screen updates only
                                    // when its success flag is true.
                                    BLDZInfoNewsDetailsResponse response1 = new Gson().fromJson(responseString, BLDZInfoNewsDetailsResponse.class);
                                    Log.i("结果", responseString.toString());
                                    if (response1.success) {
                                        showDetailInfo(response1);
                                    }
                                    break;
                                case "BLDZInforNewDetailsItemRequest":
                                    BLDZInfoNewsDetailsItemsResponse Itemresponse = new Gson().fromJson(responseString, BLDZInfoNewsDetailsItemsResponse.class);
                                    Log.i("InforNewDetailsItem结果", responseString.toString());
                                    if (Itemresponse.success) {
                                        // Keeps the server's paging position for the detail items.
                                        pageCount = Itemresponse.pageCount;
                                        pageNum = Itemresponse.pageNum;
                                    }
                                    break;
                                case "BLDZInforAddPostRequest":
                                    BLDZBaseResponse baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    Log.i("InforAddPost结果", responseString.toString());
                                    // A posted comment increments the count, so 4 becomes
                                    // "(共5条评论)". It also sets commentSucc so leaving reports
                                    // RESULT_OK and returns paging to the first page.
                                    if (baseResponse.success) {
                                        isCanMove = true;
                                        commentSucc = true;
                                        commentCount ++;
                                        tvCommetnNum.setText("(共" + String.valueOf(commentCount) + "条评论)");
                                        pageNum = 1;
                                        isOtherPage = false;
                                        ToastUtil.showToast(PreviewActivity.this, "评论发表成功");
                                    } else {
                                        ToastUtil.showToast(PreviewActivity.this, baseResponse.message);
                                    }
                                    break;
                                // Nothing to do, because the like controls already changed the
                                // local state before sending.
                                case "BLDZInforFabRequest":
                                    break;
                                case "BLDZInforNewDetailsFocusOn":
                                    BLDZBaseResponse result = new Gson().fromJson(responseString,BLDZBaseResponse.class);
                                    // The followed label is set only on success. A failed follow
                                    // leaves the label unchanged and shows no message.
                                    if (result.success){
                                        isAttention = true;
                                        attentionAction.setText("已关注");
                                        ToastUtils.getInstance().showShortToast(PreviewActivity.this,"关注成功");
                                    }
                                    break;
                                case "BLDZInforNewDetailsDelFocusOn":
                                    BLDZBaseResponse result1 = new Gson().fromJson(responseString,BLDZBaseResponse.class);
                                    if (result1.success){
                                        isAttention = false;
                                        attentionAction.setText("关注");
                                        ToastUtils.getInstance().showShortToast(PreviewActivity.this,"取消关注成功");
                                    }
                                    break;
                                case "BLDZRewardUserInfoRequest":
                                    BLDZRewardUserInfoResponse rewardUserInfoResponse = new Gson().fromJson(responseString,BLDZRewardUserInfoResponse.class);
                                    // The success flag is read, but nothing on screen depends on
                                    // it.
                                    boolean success = rewardUserInfoResponse.success;
                                    break;
                                default:
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        // Any parse or parameter error in the cases above is only logged, and the
                        // dialog was already cancelled.
                        e.printStackTrace();
                    }

                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    /**
     * Forwards results to UMShareAPI so Umeng's share flow can finish. Any RESULT_OK from a child
     * activity also marks commentSucc.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            commentSucc = true;
        }
    }

    /**
     * Failures from the shared requests only close the dialog. The optimistic like state is not
     * rolled back.
     */
    @Override
    public void fail(int statusCode, String errorMessage, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    /**
     * Opens the Umeng share board with four targets and shares the chosen one after an install
     * check.
     */
    private void onShowShareDialog(final UMImage image, final String url, final String general, final String title) {
        new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media != null) {
                    String informationId = "";
                    // Takes the text between the first and second "=", so a URL ending
                    // "?infoId=42" gives "42" for the share statistics.
                    if (url.contains("infoId=")) {
                        String[] parts = url.split("=");
                        if (parts.length >= 2) {
                            informationId = parts[1];
                        }
                    }
                    if (!BLDZUmShareUtil.getInst().isInstallApp(PreviewActivity.this, share_media)) {
                        Toast.makeText(PreviewActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
                    } else {
                        // Readable platform name for statistics. Any target not matched earlier
                        // falls through to the last label.
                        String platfrom = "";
                        if (share_media == SHARE_MEDIA.SINA) {
                            platfrom = "新浪";
                        } else if (share_media == SHARE_MEDIA.QQ) {
                            platfrom = "QQ";
                        } else if (share_media == SHARE_MEDIA.WEIXIN) {
                            platfrom = "微信";
                        } else {
                            platfrom = "微信朋友圈";
                        }
                        //分享统计代码
                        String htmlUrl = url;
                        // When a phone number is cached, it is appended as sMobile. The version
                        // name is then appended when setting the target URL, and the URL is
                        // assumed to already hold a query string.
                        if (!TextUtils.isEmpty(BLDZCacheUtil.getPhone(PreviewActivity.this, "userInfo"))) {
                            htmlUrl = htmlUrl + "&sMobile=" + BLDZCacheUtil.getPhone(PreviewActivity.this, "userInfo");
                        }

                        // Statistics are reported before the share is sent, so cancelled shares
                        // are counted too.
                        BLDZUmShareUtil.getInst().onShare(PreviewActivity.this, informationId, platfrom);
                        new ShareAction(PreviewActivity.this)
                                .setPlatform(share_media)
                                .withText(general)
                                .withMedia(image)
                                .withTargetUrl(htmlUrl + "&version=" + BLDZContactsApi.getVersionName())
                                .withTitle(title)
                                .setCallback(new BLDZShareListener(PreviewActivity.this))
                                .share();
                    }
                }
            }
        }).open();
    }

    /**
     * Swipe-to-close runs the base behaviour and then onActFinished, which sets any result and
     * finishes.
     */
    @Override
    public void scrollToFinishActivity() {
        super.scrollToFinishActivity();
        onActFinished();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onActFinished for the result, and the event is still passed to
        // super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onActFinished();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void notifyAllActivity(String str) {
        // Only "rewardFinish" and "specialColumn" reload the detail and reward info, and other
        // broadcasts are ignored. The reload reapplies everything through showDetailInfo.
        if (str.equals("rewardFinish")||str.equals("specialColumn")){
            onRequestInfoDetails();
            onRequestRewardUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so broadcasts stop reaching this activity after it is destroyed.
        ListenerManager.getInstance().unRegisterListener(this);
    }
}

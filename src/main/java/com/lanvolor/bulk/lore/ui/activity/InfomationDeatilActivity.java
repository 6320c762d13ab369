/*
 * Shows one information article in a WebView, either as the detail page or, when type is 2, as its
 * comment page, and links the page's JavaScript to native screens and requests. init reads the
 * article id and extras from a deep-link Uri or the launching Intent and builds infoDetailUrl. It
 * then attaches the presenter, sets up the WebView and starts the collection, hot-comment, detail
 * and comment-count requests. Presenter callbacks update the favourite icon, the share fields and
 * page scripts. Fields such as title, general, imageUrl, type and from are shared by init, the
 * JavaScript bridge, the share paths and the EventBus handlers, and a from value of "preview"
 * turns most interactions off.
 */
package com.lanvolor.bulk.lore.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.InfoDetailContract;
import com.lanvolor.bulk.lore.contract.impl.InfoDeatilPresenterImpl;
import com.lanvolor.bulk.lore.entity.BasePriceEntity;
import com.lanvolor.bulk.lore.entity.CommentCountEntity;
import com.lanvolor.bulk.lore.entity.HotCommendEntity;
import com.lanvolor.bulk.lore.entity.InfomationDetailEntity;
import com.lanvolor.bulk.lore.entity.jsEntity.InfoAttentionEntity;
import com.lanvolor.bulk.lore.entity.jsEntity.InfoPersionEntity;
import com.lanvolor.bulk.lore.entity.jsEntity.InfoPraiseMoneyEntity;
import com.lanvolor.bulk.lore.entity.jsEntity.InfoSubscribeEntity;
import com.lanvolor.bulk.lore.entity.jsEntity.MoreInfoEntity;
import com.lanvolor.bulk.lore.event.CommentCollectionEvent;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.utils.ShareUtils;
import com.lanvolor.bulk.utils.Utils;
import com.lanvolor.bulk.widget.SharePopManager;
import com.lanvolor.bulk.widget.TextSizePopManager;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BaseActivity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZShareParam;
import com.velnevik.icolleague2.browser.activity.PersonalStyleActivity;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZCircleShareUtil;
import com.velnevik.runyi.enterprise.activity.information.BLDZMyInformationListActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZSpecialColumnActivity;
import com.velnevik.runyi.enterprise.activity.information.BldzFreedBlackActivity;
import com.velnevik.runyi.enterprise.activity.information.event.PublishEvent;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.reward.BLDZInformationRewardActivity;
import com.velnevik.runyi.enterprise.view.BLDZSubscribePopWindow;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.cordova.LOG;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 资源详情
 */
@Route(path = "/lore/infomation")
public class InfomationDeatilActivity extends BaseActivity<InfoDetailContract.LorePresenter> implements InfoDetailContract.InfoDetailView , View.OnLayoutChangeListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_button_share)
    ImageView tvButtonShare;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Article id, taken in init from the Uri's infoId parameter or the informationId extra; it
     * goes into every page URL, presenter request and forwarded Intent.
     */
    private String mInformationId;
    @BindView(R.id.iv_commend_list)
    TextView tvCommendList;
    @BindView(R.id.Collection)
    ImageView Collection;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.progressBar1)
    ProgressBar mProgre;//  进度条
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Chooses what a tap on the Collection icon does: delete when true, add when false;
     * returnisCollect, returnConllect and returnDelCollect keep it in step with the icon.
     */
    private boolean isCollection = false;//是否收藏
    /**
     * Set during a load by onReceivedError or by an error-like page title, cleared in
     * onPageStarted, and read in onPageFinished to show or hide the error layout.
     */
    private boolean isLoadError = false;
    /**
     * Reassigned by init, getShareUrl and returnInfoDetail, so its isinsideapp value depends on
     * which of these ran last; shareBldz sends whatever it holds at that moment.
     */
    private String infoDetailUrl;//分享地址
    private String title, general, imageUrl;//分享标题和 内容
    /**
     * Also decides the URL route, the title bar text, the badge text and what back, share and
     * comment-list taps do.
     */
    private int type = 1;//1=正常内容，2=评论列表
    @BindView(R.id.ll_icon)
    LinearLayout llIcon;
    /**
     * Makes the back button route to the main screen instead of just finishing.
     */
    private boolean isPushInfo;//true pushInfo跳转进来的
    @BindView(R.id.error_layout)
    RelativeLayout mErrorIv;

    private boolean isColumn = false;  //false表示不是专栏，true表示专栏
    /**
     * Column id from the latest isSpecialColumn_app message; the popup's click listener reads this
     * field when tapped, so a later message changes where the popup leads.
     */
    private String bizId = "";

    /**
     * Created once on first use and then reused, so only one subscribe popup exists per activity.
     */
    private BLDZSubscribePopWindow popWindow;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;

    /**
     * author and hotCommend hold the first hot comment from returnHotCommend; a non-empty
     * hotCommend makes type 2 sharing open ShareinfoDetailActivity instead of the share dialog.
     */
    private String author="";  //最新评论作者
    private String hotCommend="";  //最新评论内容
    /**
     * Attention state reported by the page in zxAttentionFn_app; returnChangeAttention sends its
     * negation back to the page.
     */
    private boolean isHAttention;
    /**
     * Holds 0 until the text size popup sets a value from 1 to 4; init puts the value held at that
     * moment into the comment page URL as Size.
     */
    private int textSize;
    /**
     * Only the value "preview" is checked; it selects the preview URL, hides the comment bar and
     * makes most bridge calls do nothing.
     */
    private String from;
    /**
     * Read only in preview mode; after a successful save it asks the information list screen to
     * refresh.
     */
    private boolean isMain;
    private int CommentTotal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two @Subscribe methods receive
        // events during the whole lifetime of the activity.
        EventBus.getDefault().register(this);
    }

    /**
     * The URL has to be built before initView, because initView loads infoDetailUrl right away,
     * and the presenter has to be attached before any of the requests below.
     */
    @Override
    protected void init() {
        // keyHeight is one third of the display height, for example 1920 / 3 = 640 px;
        // onLayoutChange treats a root-view shrink larger than this as the soft keyboard opening.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;

        // A deep link supplies only infoId, so type stays 1 and title and general stay null, which
        // later forces the getInfoDeatil request.
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            mInformationId = uri.getQueryParameter("infoId");
        } else {
            mInformationId = this.getIntent().getStringExtra("informationId");
            title = this.getIntent().getStringExtra("title");
            general = this.getIntent().getStringExtra("general");
            type = getIntent().getIntExtra("type", 1);
            imageUrl = this.getIntent().getStringExtra("imageUrl");
            isPushInfo = this.getIntent().getBooleanExtra("isPushInfo", false);
            from = getIntent().getStringExtra("from");

        }
        // The preview URL ignores type and adds preview=1, so a preview always shows the article
        // page, never the comment page.
        if (TextUtils.equals(from,"preview")){
            infoDetailUrl = BLDZInformationApi.getInformationDetailUrl() + "html/info-newDetail.html?infoId=" + mInformationId + "&version=trade&isinsideapp=1&preview=1";

        }else {
            if (type == 1) {
                infoDetailUrl = BLDZInformationApi.getInformationDetailUrl() + "html/info-newDetail.html?infoId=" + mInformationId + "&version=trade&isinsideapp=1";
            } else {
                // Type 2 uses the comment-detail route, and Size carries textSize as it stands
                // now.
                infoDetailUrl = BLDZInformationApi.getInformationDetailUrl() + "eventEntry.html#!/comment-detail?infoId=" + mInformationId + "&Size=" + textSize + "&isinsideapp=1";

            }
        }
        if (type == 2) {
            tvTitle.setText("评论详情");
            // setCompoundDrawables does not size the drawable itself, so bounds are set to its
            // minimum size first, or the back icon would not be drawn.
            Drawable drawable = getResources().getDrawable(R.mipmap.comment_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            tvCommendList.setCompoundDrawables(drawable, null, null, null);

        }
        // A presenter is built and attached here only if the base class did not already supply
        // one.
        if (mPresenter == null) {
            mPresenter = new InfoDeatilPresenterImpl();
            mPresenter.attachView(this);
        }
        initView();
        // The collection state is queried only when a token is cached; without one, the icon keeps
        // its layout default.
        if (!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            mPresenter.getIsCollect(this, mInformationId);//判断是否收藏
        }
        if (type == 2) {
            // Only the comment page loads the hot comment, because only type 2 sharing uses author
            // and hotCommend.
            mPresenter.getHotCommend(this, mInformationId);
        }

        // Preview skips the detail request. Otherwise the request runs for deep links or when
        // either share field is missing, so an Intent that carries both title and general avoids a
        // network call.
        if (TextUtils.equals(from,"preview")){

        }else {
            if (uri != null || title == null || general == null) {
                //如果是从消息通知进来，或者title和general为空，直接通过id请求详情数据
                mPresenter.getInfoDeatil(this, mInformationId);
            }

        }


        // The badge count is queried in every mode, including preview.
        queryCommentCount();

    }

    /**
     * Rebuilds infoDetailUrl with the given isinsideapp value and returns it. Callers here pass 0,
     * so after any share the field holds the isinsideapp=0 form until returnInfoDetail resets it.
     */
    private String getShareUrl(int isNative) {
        infoDetailUrl = BLDZInformationApi.getInformationDetailUrl() + "html/info-newDetail.html?infoId=" + mInformationId + "&version=trade&isinsideapp=" + isNative;
        return infoDetailUrl;
    }

    /**
     * Asks for page 1 of the comment list with size 50, but the badge uses the server's total, not
     * the number of items returned. The request runs on the IO scheduler and its result comes back
     * on the main thread.
     */
    private void queryCommentCount() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("informationId", mInformationId);
            jsonObject.put("pageNum", "1");
            jsonObject.put("pageSize", "50");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoreApiHelper.getInstance().commentList(this, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentCountEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommentCountEntity couponsEntity) {
                        if (couponsEntity.isSuccess()) {
                            // The bound view is checked before use, because the response may
                            // arrive when the view is no longer available.
                            if (tvCommendList != null) {
                                final Integer total = couponsEntity.total;
                                CommentTotal=total;
                                if (type == 2) {
                                    tvCommendList.setText("");

                                } else {
                                    // For example, a total of 99 shows "99" and a total of 120
                                    // shows "99+". On the comment page the text is cleared,
                                    // because there the view shows the back drawable instead.
                                    if (total <= 99) {
                                        tvCommendList.setText(Integer.toString(total));

                                    } else {
                                        tvCommendList.setText("99+");

                                    }
                                    tvCommendList.setTextColor(ContextCompat.getColor(InfomationDeatilActivity.this, R.color.bluea1));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged; the badge keeps its previous text and
                        // CommentTotal keeps its previous value.
                        LOG.e("TAG","sss"+e);
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_info_detail;
    }


    /**
     * Presenter callback for the initial query; it sets the icon and the flag together so the next
     * tap does the matching add or delete.
     */
    @Override
    public void returnisCollect(boolean isCollection) {
        if (isCollection) {
            this.Collection.setImageResource(R.mipmap.collection);
        } else {
            this.Collection.setImageResource(R.mipmap.collection_nol);
        }
        this.isCollection = isCollection;
    }

    @Override
    public void returnDelCollect() {
        this.Collection.setImageResource(R.mipmap.collection_nol);
        isCollection = false;
        ToastUtil.showToast(InfomationDeatilActivity.this, "取消收藏");
    }

    /**
     * title and general are replaced only by non-null values, so values from the Intent survive a
     * partial response. The image falls back to the first attachment when imagePath is empty. The
     * URL is reset to the isinsideapp=1 form, but the WebView is not reloaded.
     */
    @Override
    public void returnInfoDetail(InfomationDetailEntity bean) {
        if (bean.getData().getTitle() != null) {
            title = bean.getData().getTitle();
        }
        if (bean.getData().getGeneral() != null) {
            general = bean.getData().getGeneral();
        }
        imageUrl = bean.getData().getImagePath();
        if (TextUtils.isEmpty(imageUrl)&&bean.getData().getCmsInfoAttList()!=null&&bean.getData().getCmsInfoAttList().size()>0&&!TextUtils.isEmpty(bean.getData().getCmsInfoAttList().get(0))){
            imageUrl = bean.getData().getCmsInfoAttList().get(0);
        }
        infoDetailUrl = BLDZInformationApi.getInformationDetailUrl() + "html/info-newDetail.html?infoId=" + mInformationId + "&version=trade&isinsideapp=1";

    }

    /**
     * Called after a preview publish. It optionally refreshes the information list screen, posts a
     * refresh PublishEvent for other subscribers, and closes this screen.
     */
    @Override
    public void saveSuccess(CommEntity entity) {
        Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
        //刷新工作台
        if (isMain) {
            Intent it = new Intent(this, BLDZMyInformationListActivity.class);
            it.putExtra("worktableflush", true);
            startActivity(it);
        }
        PublishEvent publishEvent = new PublishEvent();
        publishEvent.isRefresh = true;
        EventBus.getDefault().post(publishEvent);
        finish();
    }

    @Override
    public void returnConllect() {
        this.Collection.setImageResource(R.mipmap.collection);
        isCollection = true;
        ToastUtil.showToast(InfomationDeatilActivity.this, "收藏成功");
        //收藏成功
    }

    /**
     * Passes the server's code string into the page's likeStatusFn so the page can update its like
     * state, then refreshes the comment badge.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void returnPraise(String cdoe) {
        webView.evaluateJavascript("javascript:likeStatusFn('" + cdoe + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
        queryCommentCount();
    }

    /**
     * Clearing focus lets the focus listener bring back the icon row in place of the send button.
     * commentLiseFn('1') asks the page to reload its comment list, and type 2 also reloads the hot
     * comment used for sharing.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void returnCommend() {
        commentEt.setText("");
        commentEt.clearFocus();
        Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
        webView.evaluateJavascript("javascript:commentLiseFn('1')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
        if (type == 2) {
            mPresenter.getHotCommend(this, mInformationId);
        }
    }

    /**
     * On the comment page a comment like may change which comment is hottest, so the share text is
     * reloaded.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void returnCommendPraise() {
        if (type == 2) {
            mPresenter.getHotCommend(this, mInformationId);
        }
    }

    /**
     * Only the first entry is used. Its content is URL-decoded as UTF-8. If the list is empty, or
     * the decoding throws, the earlier author and hotCommend values stay in place.
     */
    @Override
    public void returnHotCommend(HotCommendEntity bean) {
        if (bean.getData() != null && bean.getData().size() > 0) {
            author=bean.getData().get(0).getCommentUserName();
            try {
                this.hotCommend = URLDecoder.decode(bean.getData().get(0).getCommentContent(),"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The page receives the opposite of the state it last reported; for example, isHAttention true
     * produces attentionFn (false,false).
     */
    @Override
    public void returnChangeAttention(boolean isAttention) {
        String string = "javascript:attentionFn (false,"+!isHAttention+")";
        webView.evaluateJavascript(string, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }


    public class AndroidtoJs {
        /**
         * 打赏用户
         *
         * @param msg
         */
        @JavascriptInterface
        public void zxAdmireFn_app(String msg) {
            if (!TextUtils.equals(from,"preview")){
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    ARouter.getInstance().build("/cover/login").navigation();
                    return;
                }
                InfoPraiseMoneyEntity bean = new Gson().fromJson(msg, InfoPraiseMoneyEntity.class);
                final Intent intent = new Intent(InfomationDeatilActivity.this, BLDZInformationRewardActivity.class);
                intent.putExtra("infoId", mInformationId);
                intent.putExtra("roleCode", bean.getRoleCode());
                intent.putExtra("createUser", bean.getCreateUser());
                intent.putExtra("title", title);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                    }
                });

            }

        }

        /**
         * 用户个人信息
         *
         * @param msg
         */
        @JavascriptInterface
        public void zxGoToPersonalStyle_app(String msg) {
            // isperson picks the personal style page, which also gets the API host as head;
            // otherwise the business page opens with the same member id.
            if (!TextUtils.equals(from,"preview")){
                final InfoPersionEntity bean = new Gson().fromJson(msg, InfoPersionEntity.class);
                if (bean.isIsperson()) {
                    Intent intent = new Intent(InfomationDeatilActivity.this, PersonalStyleActivity.class);
                    intent.putExtra("memberId", bean.getId());
                    intent.putExtra("head", Commutils.getApiHost());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(InfomationDeatilActivity.this, BusinessNoDetailActivity.class);
                    intent.putExtra("memberId", bean.getId());
                    startActivity(intent);
                }
                //个人信息

            }

        }


        /**
         * 关注
         *
         * @param msg
         */
        @JavascriptInterface
        public void zxAttentionFn_app(String msg) {
            // Both flags are stored before branching, because returnChangeAttention later reads
            // isHAttention. A column opens its column page; anything else toggles attention
            // through the presenter using the release id.
            if (!TextUtils.equals(from,"preview")){
                final InfoAttentionEntity bean = new Gson().fromJson(msg, InfoAttentionEntity.class);
                isColumn = bean.isIsColumn();
                isHAttention = bean.isIsAttention();
                if (isColumn) {
                    Intent intent = new Intent(InfomationDeatilActivity.this, BLDZSpecialColumnActivity.class);
                    intent.putExtra("id", bean.getBizId());
                    startActivity(intent);
                } else {
                    mPresenter.getAddAttention(InfomationDeatilActivity.this, bean.isIsAttention(), bean.getReleaseId());
                }
            }

        }

        /**
         * Publishes the preview by parsing the "json" extra of the launching Intent. A
         * JSONException is printed and nothing is saved; on success, saveSuccess closes the
         * screen.
         */
        @JavascriptInterface
        public void isReleaseBtn_app() {
            // 发布
            InfomationDeatilActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mPresenter.saveInformation(InfomationDeatilActivity.this,new JSONObject(getIntent().getStringExtra("json")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        /**
         * 资讯点赞
         *
         * @param
         */
        @JavascriptInterface
        public void zxArticleLikeFn_app() {
            // The tap is ignored if it comes within 1000 ms of the last accepted one. For example,
            // lastClickTime 4500 and t 5000 give 500, so it is dropped. lastClickTime is shared
            // with commentFabulousFn_app, so either action throttles the other.
            if (!TextUtils.equals(from,"preview")){
                InfomationDeatilActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long t = System.currentTimeMillis();
                        if (t - lastClickTime > 1000) {
                            lastClickTime = t;
                            mPresenter.getPraise(InfomationDeatilActivity.this, mInformationId, 10, 10);
                        }
                    }
                });
            }

        }


        /**
         * 分享让app控制
         */
        @JavascriptInterface
        public void zxShareFn_app() {
            if (!TextUtils.equals(from,"preview")){
                InfomationDeatilActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSharePop();
                    }
                });

            }

        }

        /**
         * 举报让app控制
         */
        @JavascriptInterface
        public void zxReportFn_app() {
            if (!TextUtils.equals(from,"preview")){
                InfomationDeatilActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        report();
                    }
                });
            }

        }

        /**
         * 专栏订阅
         */
        @JavascriptInterface
        public void isSpecialColumn_app(final String msg) {
            // Parsing and all popup work run on the UI thread. The right icon is hidden, and the
            // popup is shown under the title bar only if it is not already showing, so repeated
            // calls do not stack it.
            InfomationDeatilActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InfoSubscribeEntity bean = new Gson().fromJson(msg, InfoSubscribeEntity.class);
                    bizId = bean.getBizId();
                    tvRight.setVisibility(View.GONE);
                    if (popWindow == null) {
                        popWindow = new BLDZSubscribePopWindow(InfomationDeatilActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(InfomationDeatilActivity.this, BLDZSpecialColumnActivity.class);
                                //专栏Id
                                intent.putExtra("id", bizId);
                                startActivity(intent);
                            }
                        });
                        popWindow.setOutsideTouchable(false);
                    }
                    if (!popWindow.isShowing()) {
                        popWindow.showAsDropDown(layoutTitle);
                    }
                }
            });



        }

        /**
         * 更多推荐
         */
        @JavascriptInterface
        public void moreRecommend_app(String msg) {
            // The page's channel and three category ids, together with the article id, are
            // forwarded to the recommendation list.
            MoreInfoEntity bean = new Gson().fromJson(msg, MoreInfoEntity.class);
            final Intent intent = new Intent(InfomationDeatilActivity.this, RecommendMoreListActivity.class);
            intent.putExtra("channelCode", bean.getChannelCode());
            intent.putExtra("categoryLevel1Id", bean.getCategoryLevel1Id());
            intent.putExtra("categoryLevel2Id", bean.getCategoryLevel2Id());
            intent.putExtra("categoryLevel3Id", bean.getCategoryLevel3Id());
            intent.putExtra("infoId", mInformationId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                }
            });

        }

        /**
         * 抢沙发
         */
        @JavascriptInterface
        public void robCommentFn_app() {
            // The focus calls make the field focusable and focused before showSoftInput is called;
            // the focus change then swaps the icon row for the send button.
            InfomationDeatilActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    commentEt.setFocusable(true);
                    commentEt.setFocusableInTouchMode(true);
                    commentEt.requestFocus();
                    commentEt.findFocus();
                    InputMethodManager inputManager =
                            (InputMethodManager) commentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(commentEt, 0);

                }
            });

        }

        @JavascriptInterface
        public void commentList_app(){
            InfomationDeatilActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    toCommendList();
                }
            });
        }

        /**
         * 评论点赞
         * android.commentFabulousFn_app(obj)
         * 参数，评论点赞 obj.bizId 评论ID
         */
        @JavascriptInterface
        public void commentFabulousFn_app(String msg) {
            // Parses the comment id from bizId and throttles it with the same 1000 ms window and
            // lastClickTime as article likes. Unlike those, the check runs on the bridge thread,
            // and the result comes back through returnCommendPraise.
            InfoAttentionEntity bean = new Gson().fromJson(msg, InfoAttentionEntity.class);
            long t = System.currentTimeMillis();
            if (t - lastClickTime > 1000) {
                lastClickTime = t;
                //评论点赞
                mPresenter.getCommendPraise(InfomationDeatilActivity.this, bean.getBizId());
            }
        }

        /**
         * 保存发布信息（数据来自intent中的json）
         */
        @JavascriptInterface
        public void isReleaseBtn_app(String msg) {
            // Reads the same "json" extra as the no-argument overload and calls the presenter
            // directly on the thread that invoked it.
            try {
                mPresenter.saveInformation(InfomationDeatilActivity.this,new JSONObject(getIntent().getStringExtra("json")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void initView() {

        // Preview hides the whole comment bar, and isMain is read only here, for use in
        // saveSuccess.
        if (TextUtils.equals(from,"preview")){
            isMain = getIntent().getBooleanExtra("isMain",false);
            rlComment.setVisibility(View.GONE);
        }else {
            rlComment.setVisibility(View.VISIBLE);
        }


        WebSettings webSettings = this.webView.getSettings();
        // The page's scripts need JavaScript and DOM storage; the app cache is turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //不允许缓存
        webSettings.setAppCacheEnabled(false);
        //交互
        webView.addJavascriptInterface(new AndroidtoJs(), "android");
        webView.loadUrl(infoDetailUrl);
        //错误处理
        webView.setWebViewClient(new WebViewClient() {
            // Each new load starts without the error flag, so a failure on an earlier page does
            // not carry over.
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                isLoadError = false;
                mErrorIv.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //评论过来设置评论标题
                if (type == 2) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!isInformationPage(webView.getUrl())) {
                                return;
                            }
                            String token = BLDZCacheUtil.getToken("icry_token");
                            if (token.isEmpty()) {
                                token = "";
                            }
                            webView.evaluateJavascript("javascript:setloginFn('" + token + "')", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                }
                            });
                        }
                    }, 250);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // 标题作为JS字符串字面量转义后传入
                            webView.evaluateJavascript("javascript:setCommetTit(" + JSONObject.quote(title) + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                }
                            });
                        }
                    }, 250);

                } else {
                    //资讯那边判断 是否登陆
                    String token = BLDZCacheUtil.getToken("icry_token");

                    if (token.isEmpty()) {
                        token = "";
                    }

                    if (isInformationPage(url)) {
                        webView.evaluateJavascript("javascript:setloginFn('" + token + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                    }


                }


                // Whatever error state was set during this load decides whether the error layout
                // is shown once the page has finished.
                if (isLoadError) {
                    mErrorIv.setVisibility(View.VISIBLE);

                } else {
                    mErrorIv.setVisibility(View.GONE);
                }
            }

            // This overload also fires for failed subresources, so a single failed image or script
            // marks the whole page as errored.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                isLoadError = true;


            }

            /**
             * 实现跳转连接 内部重定向
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links off the information host go to the system as ACTION_VIEW, and a missing
                // handler is swallowed. Both branches return true, so on-host links are loaded
                // explicitly into this same view.
                if (!isInformationPage(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                view.loadUrl(url);
                return true;
            }



            /**
             * 实现跳转连接 内部重定向
             */
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Word and Excel files open through a chooser. Other URLs go to super, whose
                // default passes the URL string to the overload above, so the host check still
                // applies to them.
                if (request == null) {
                    return super.shouldOverrideUrlLoading(view, request);
                } else {
                    String url = request.getUrl().toString();
                    // The suffix check is case-sensitive and includes the query string, so ".DOCX"
                    // or "a.doc?x=1" falls through to normal handling.
                    if (url.endsWith(".docx") || url.endsWith(".doc") || url.endsWith(".xls") || url.endsWith(".xlsx")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = request.getUrl();
                        intent.setData(uri);
                        startActivity(Intent.createChooser(intent, "打开方式"));
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                }
            }


        });
        //处理监听事件   进度条
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden at 100 and otherwise shown with the current value, so it
                // reappears for every new load.
                if (newProgress >= 100) {
                    mProgre.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    mProgre.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    mProgre.setProgress(newProgress);//设置进度值
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The check is case-insensitive, so a title such as "404 Error" marks the load as
                // failed even without a network error.
                if (!TextUtils.isEmpty(title)) {
                    if (title.toLowerCase().contains("error")) {
                        isLoadError = true;
                    }
                }
            }

        });

        commentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, final boolean hasFocus) {

                // The swap between the icon row and the send button waits 100 ms; hasFocus is
                // captured from the call that triggered it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        if (hasFocus) {
                            llIcon.setVisibility(View.GONE);
                            tvSend.setVisibility(View.VISIBLE);

                        } else {
                            llIcon.setVisibility(View.VISIBLE);
                            tvSend.setVisibility(View.GONE);

                        }
                    }
                }, 100);

            }
        });

        // Treats the keyboard as open when the root view height minus the bottom of the visible
        // frame exceeds 200 px. For example, 1920 - 1100 = 820 requests focus; a smaller gap
        // clears it, which in turn restores the icon row.
        rlComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前窗口实际的可见区域
                rlComment.getWindowVisibleDisplayFrame(r);
                int height = rlComment.getRootView().getHeight();
                int diff = height - r.bottom;
                if (diff > 200) {
                    commentEt.requestFocus();//获取焦点
                } else {
                    //当前界面没有显示键盘，或者键盘被隐藏
                    commentEt.clearFocus();
                }
            }
        });




    }


    private boolean isInformationPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri base = Uri.parse(BLDZInformationApi.getInformationDetailUrl());
        Uri page = Uri.parse(url);
        String scheme = page.getScheme();
        return page.getHost() != null && base.getHost() != null
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && page.getHost().equalsIgnoreCase(base.getHost());
    }

    /**
     * Reporting needs a login; the report screen receives the article id as id.
     */
    private void report() {
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            Intent intent = new Intent(InfomationDeatilActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(InfomationDeatilActivity.this, BldzFreedBlackActivity.class);
            intent.putExtra("id", mInformationId);
            startActivity(intent);
        }
    }

    /**
     * A push launch goes to the main route through greenChannel, which skips ARouter interceptors.
     * The comment page posts a refresh event, and other pages broadcast "refreshAttention" before
     * this screen closes.
     */
    @OnClick(R.id.iv_back)
    protected void onClick() {
        if (isPushInfo) {
            ARouter.getInstance().build("/common/main").greenChannel().navigation();
        } else if (type == 2) {
            CommentCollectionEvent event = new CommentCollectionEvent();
            event.isRefresh = true;
            EventBus.getDefault().post(event);
        }else {
            ListenerManager.getInstance().sendBroadCast("refreshAttention");
        }
        this.finish();
    }



    /**
     * Time of the last accepted like; shared by the article-like and comment-like throttles.
     */
    private long lastClickTime;

    /**
     * Article pages show the share popup. Comment pages share the hot comment as an image page
     * when one is loaded, and otherwise open the share dialog with the isinsideapp=0 URL.
     */
    @OnClick(R.id.tv_button_share)
    protected void onShare() {

        if (!TextUtils.equals(from,"preview")){
            if (type == 1) {
                showSharePop();

            }else{
                if (TextUtils.isEmpty(hotCommend)) {
                    ShareUtils.onShowShareDialog(InfomationDeatilActivity.this, imageUrl, getShareUrl(0), general, title);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(this, ShareinfoDetailActivity.class);
                    intent.putExtra("title",title);
                    intent.putExtra("hotCommend",hotCommend);
                    intent.putExtra("author",author);
                    startActivity(intent);
                }

            }
        }


    }


    /**
     * Requires a login and a non-blank comment. The trimmed text goes through Utils.toUtf8 before
     * sending, and a success comes back through returnCommend.
     */
    @OnClick(R.id.tv_send)
    protected void onCommend() {
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            ARouter.getInstance().build("/cover/login").navigation();
        } else if (commentEt.getText().toString().trim().isEmpty()) {
            Toast.makeText(InfomationDeatilActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String content = Utils.toUtf8(commentEt.getText().toString().trim());
            mPresenter.getCommend(this, content, mInformationId);
        }
    }

    /**
     * On the comment page this icon acts as a back button that asks the detail page underneath to
     * refresh.
     */
    @OnClick(R.id.iv_commend_list)
    protected void OnCommendList() {
        if (type==2){
            CommentCollectionEvent event = new CommentCollectionEvent();
            event.isRefresh = true;
            EventBus.getDefault().post(event);
            this.finish();
        }else {
            toCommendList();
        }

    }

    /**
     * Starts a new instance of this activity as the comment page and passes title and general, so
     * the new instance skips the detail request when both are non-null.
     */
    private void toCommendList() {
        Intent intent = new Intent(InfomationDeatilActivity.this, InfomationDeatilActivity.class);
        intent.putExtra("informationId", mInformationId);
        intent.putExtra("title", title);
        intent.putExtra("general", general);
        intent.putExtra("type", 2);
        startActivity(intent);
    }


    /**
     * The Collection icon toggles based on isCollection, and the outcome arrives through
     * returnConllect or returnDelCollect.
     */
    @OnClick({R.id.Collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Collection:
                if (isCollection) {
                    mPresenter.getDelCollect(this, mInformationId);
                } else {
                    mPresenter.getCollect(this, mInformationId);
                }
                break;
            case R.id.tv_button_share:

                if (type == 1) {
                    showSharePop();

                } else {
                    if (TextUtils.isEmpty(hotCommend)) {
                        ShareUtils.onShowShareDialog(InfomationDeatilActivity.this, imageUrl, getShareUrl(0), general, title);
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(this, ShareinfoDetailActivity.class);
                        intent.putExtra("title",title);
                        intent.putExtra("hotCommend",hotCommend);
                        intent.putExtra("author",author);
                        startActivity(intent);
                    }


                }

                break;
        }
    }

    /**
     * super finishes the activity first; the refresh notifications match the back button's, but
     * the push-launch route is not taken here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (type == 2) {
            CommentCollectionEvent event = new CommentCollectionEvent();
            event.isRefresh = true;
            EventBus.getDefault().post(event);
        } else {
            ListenerManager.getInstance().sendBroadCast("refreshAttention");
        }
    }

    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onEventMainThread(BasePriceEntity event) {
        webView.evaluateJavascript("javascript:getRewardUserList()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }


    /**
     * This activity both posts and receives this event, so a closing comment page makes the detail
     * page underneath reload its comments. The badge count and collection state are refreshed only
     * for a refresh event with a token present.
     */
    @Subscribe
    public void onEventMainThread(CommentCollectionEvent event) {
        webView.evaluateJavascript("javascript:commentLiseFn('1')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
        if (event.isRefresh && !TextUtils.isEmpty(Commutils.getToken(this))) {
            queryCommentCount();
            mPresenter.getIsCollect(this, mInformationId);  //收藏状态查询

        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed instance stops receiving events.
        EventBus.getDefault().unregister(this);
    }



    /**
     * All social targets share the isinsideapp=0 URL from getShareUrl. The in-app circle share
     * needs a login, sends the current infoDetailUrl, and writes a default title into the title
     * field when it is empty.
     */
    private void showSharePop() {
        new SharePopManager(this, new SharePopManager.SharePopClickListener() {
            @Override
            public void shareWexin() {
                ShareUtils.customViewShare(InfomationDeatilActivity.this, imageUrl, getShareUrl(0), general, title, SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void shareWexinCircle() {
                ShareUtils.customViewShare(InfomationDeatilActivity.this, imageUrl, getShareUrl(0), general, title, SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void shareQQ() {
                ShareUtils.customViewShare(InfomationDeatilActivity.this, imageUrl, getShareUrl(0), general, title, SHARE_MEDIA.QQ);
            }

            @Override
            public void shareSina() {
                ShareUtils.customViewShare(InfomationDeatilActivity.this, imageUrl, getShareUrl(0), general, title, SHARE_MEDIA.SINA);
            }

            @Override
            public void shareBldz() {
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent intent = new Intent(InfomationDeatilActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    BLDZShareParam bldzShareParam = new BLDZShareParam();
                    if (TextUtils.isEmpty(title)) title = "分享来自百联大宗";
                    bldzShareParam.setLinkTitle(title);
                    bldzShareParam.setLinkUrl(infoDetailUrl);
                    bldzShareParam.setNewsImageUrl(imageUrl);
                    bldzShareParam.setIntentionType("3");
                    bldzShareParam.setNewsContent(general);
                    BLDZCircleShareUtil.shareToCircle(InfomationDeatilActivity.this, bldzShareParam);
                }
            }

            @Override
            public void shareTextsize() {
                setWebviewTextSize();
            }

            @Override
            public void shareReport() {
                report();
            }
        }).ShowPop(rlRoot, Gravity.BOTTOM);
    }

    /**
     * 设置webview字体大小
     */
  public void setWebviewTextSize() {
        new TextSizePopManager(this, new TextSizePopManager.PopClickListener() {
            @Override
            public void samll() {
                textSize = 1;
                webView.evaluateJavascript("javascript:zxSetSize('1')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
            @Override
            public void normal() {
                textSize = 2;
                webView.evaluateJavascript("javascript:zxSetSize('2')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }

            @Override
            public void bigger() {
                textSize = 3;
                webView.evaluateJavascript("javascript:zxSetSize('3')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }

            @Override
            public void biggest() {
                textSize = 4;

                webView.evaluateJavascript("javascript:zxSetSize('4')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        }).ShowPop(rlRoot, Gravity.BOTTOM);
    }

    /**
     * Both values are filled in init before any layout listener runs.
     */
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    /**
     * Ignores zero bottoms, as on the first layout. With keyHeight 640, a bottom change from 1920
     * to 1100 (a shrink of 820) shows the long hint, and the reverse change restores the short
     * hint.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            commentEt.setHint("分享你的观点，让市场听到你的声音...");
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            commentEt.setHint("写评论");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //添加layout大小发生改变监听器
        rlRoot.addOnLayoutChangeListener(this);
    }

    @Override
    public void toastShow(@NonNull String msg) {
        ToastUtil.showToast(InfomationDeatilActivity.this, msg);
    }
}

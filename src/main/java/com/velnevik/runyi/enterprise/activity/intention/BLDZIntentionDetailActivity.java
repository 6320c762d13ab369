package com.velnevik.runyi.enterprise.activity.intention;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.util.AuthUtils;
import com.lanvolor.bulk.business.util.DimenUtils;
import com.lanvolor.bulk.utils.DecimalLengthInputFilter;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.ui.activity.RealNameAuthenticationActivity;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZIntentionDetailBean;
import com.velnevik.bean.BLDZIntentionDetailIntentionBean;
import com.velnevik.bean.BLDZIntentionHistoryBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomGridView;
import com.velnevik.icolleague2.view.CustomListView;
import com.velnevik.request.BLDZIntentionPublishInfoRequest;
import com.velnevik.request.BLDZSaveIntentionResponseRequest;
import com.velnevik.response.BLDZIntentionDetailResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZIntentionDetailIntentionAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZIntentionHistoryPriceAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZItnetionAttrGridviewAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZShareListener;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.BLDZUmShareUtil;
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

import org.json.JSONObject;

/**
 * 意向详情
 * */
@Route(path = "/transaction/workbench/cuohe_details")
public class BLDZIntentionDetailActivity extends BaseActivity implements NetWorkCallback {
    /**
     * These are values for the "dicker_button_type" extra. Only DICKER_BUTTON_HAS shows the quote
     * and counteroffer area.
     */
    public static final String DICKER_BUTTON_HAS = "dicker_button_has";
    public static final String DICKER_BUTTON_NO = "dicker_button_no";
    private TextView mTitleTv;
    private TextView mBackTv;
    private TextView mShareTv;
    private RestTimeCount restTimeCount;
    private TextView mSellOrBuyTv;
    private TextView mNumberTv;
    private TextView mQuotemakerTv;
    private TextView mQuotePriceTv;
    private Button mCancelBtn;
    private Button mRefuseBtn;
    private Button mSureBtn;
    private CustomGridView mGoodsInfoGv;
    private TextView mCountdownView;
    private TextView mSurplusTimeTv;
    private RelativeLayout mGoodsNameLayout;
    private TextView mGoodsNameTv;
    private CustomListView mIntentoinDetailLv;
    private LinearLayout mQuoteInfoLayout;
    private LinearLayout QuotationhistoryLayout, mCommitLayout;
    private TextView mAgreementTv;
    private CustomListView mQuotationhistoryLv;
    private Button mCommitBtn;
    private BLDZIntentionDetailIntentionAdapter mAdapter;
    private ArrayList<String> mCounterofferList;
    private BLDZItnetionAttrGridviewAdapter mPropertyAdapter;
    private BLDZIntentionHistoryPriceAdapter mHistoryPriceAdapter;
    private ImageView mQuotationhistoryOpenTv;
    private RelativeLayout mQuotationhistoryOpenLayout;
    private LinearLayout mQuoteDetailLayout, mCountdownviewLayout;
    private String mShareTitle, mShareContent, mShareLink;
    private List<BLDZIntentionDetailIntentionBean> mDataList;
    private List<BLDZIntentionHistoryBean> priceHistoryList;
    private List<String> propertyNameList = new ArrayList<>();
    private List<String> propertyValueList = new ArrayList<>();
    /**
     * These are the step sizes for the counteroffer steppers, replaced per intention in
     * InitDialog. shijianRule is 1 for hours and 2 for minutes.
     */
    private double danjiaRule = 100, shuliangRule = 1000, shijianRule = 1;
    private String mIntentionId, mDickerButtonType;
    LinearLayout llContact;
    private TextView tvName, tvProductName, tvRefPrice;
    ImageView tvChat, tvCall;
    private boolean isPushInfo = false;
    private String intentionSource = "";
    private boolean isUploadAPP = false, isHasShare;
    private LinearLayout ll_btns;
    private AppCompatImageView ivAuth;

    private TextView tvPrice;
    private TextView tvTime;
    private TextView tvTimeShow;
    private TextView tvMark;
    private int noRelease;

    private boolean isFromeH5Back = false; //true代表是H5打开的该页面，返回时需要回到app首页


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_intention_detail);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        llContact = findViewById(R.id.ll_contact);
        tvName = findViewById(R.id.tv_name);
        tvChat = findViewById(R.id.tv_chat);
        tvCall = findViewById(R.id.tv_call);
        mTitleTv = findViewById(R.id.header_bar_tv_title);
        mBackTv = findViewById(R.id.header_bar_tv_back);
        mShareTv = findViewById(R.id.header_bar_tv_more);
        mShareTv.setTextColor(BLDZStyleUtil.getColor());
        tvMark = findViewById(R.id.bldz_intention_item_mark_tv);
        tvProductName = findViewById(R.id.tv_shop_product_name);
        tvPrice = findViewById(R.id.tv_product_price);   //价格
        tvRefPrice = findViewById(R.id.tv_price);
        mIntentoinDetailLv = findViewById(R.id.bldz_intention_detail_listview);
        mSurplusTimeTv = findViewById(R.id.bldz_intention_detail_time_tv);
        mAgreementTv = findViewById(R.id.bldz_intention_detail_agreement_tv);
        mGoodsNameTv = findViewById(R.id.bldz_intention_detail_goods_name_tv);
        mGoodsNameLayout = findViewById(R.id.bldz_intention_detail_goods_layout);
        mGoodsInfoGv = findViewById(R.id.bldz_intention_detail_goodsinfo_gridview);
        mCountdownView = findViewById(R.id.bldz_intention_detail_countdown);
        mSellOrBuyTv = findViewById(R.id.bldz_intention_detail_buyorsell_tv);
        mNumberTv = findViewById(R.id.bldz_intention_detail_number_tv);
        mQuotemakerTv = findViewById(R.id.bldz_intention_detail_quotemaker_tv);
        mQuotePriceTv = findViewById(R.id.bldz_sell_quoteprice_tv);
        mSureBtn = findViewById(R.id.bldz_intention_detail_sure_btn);
        mCancelBtn = findViewById(R.id.bldz_intention_detail_cancle_btn);
        mRefuseBtn = findViewById(R.id.bldz_intention_detail_refuse_btn);
        mQuotationhistoryOpenTv = findViewById(R.id.bldz_intention_detail_open_tv);
        mQuotationhistoryLv = findViewById(R.id.bldz_intention_detail_quotationhistory_listview);
        ll_btns = findViewById(R.id.ll_btns);
        ivAuth = findViewById(R.id.iv_auth);
        checkAuth();//判断是否需要展示认证入口
        mCommitBtn = findViewById(R.id.bldz_intention_detail_commit_btn);
        mCommitLayout = findViewById(R.id.bldz_intention_detail_commit_layout);
        mQuoteInfoLayout = findViewById(R.id.bldz_intention_detail_quote_info_layout);
        QuotationhistoryLayout = findViewById(R.id.bldz_intention_detail_quotehistory_layout);
        mQuoteDetailLayout = findViewById(R.id.bldz_intention_detail_quotedetail_layout);
        tvTimeShow = findViewById(R.id.tv_goods_time_show); // 交货时间固定
        tvTime = findViewById(R.id.tv_goods_time);   // 时间
        mCountdownviewLayout = findViewById(R.id.bldz_countdownview_layout);
        mQuotationhistoryOpenLayout = findViewById(R.id.bldz_intention_detail_layout);
        mDataList = new ArrayList<>();
        priceHistoryList = new ArrayList<>();
        //加价折价
        mCounterofferList = new ArrayList<>();
        mCounterofferList.add(getString(R.string.bldz_intention_detail_premium));
        mCounterofferList.add(getString(R.string.bldz_intention_detail_discount));
        mCounterofferList.add("平水");
        mAdapter = new BLDZIntentionDetailIntentionAdapter(this, mDataList);
        mPropertyAdapter = new BLDZItnetionAttrGridviewAdapter(this, propertyNameList, propertyValueList);
        mHistoryPriceAdapter = new BLDZIntentionHistoryPriceAdapter(this);
        mIntentoinDetailLv.setAdapter(mAdapter);
        mGoodsInfoGv.setAdapter(mPropertyAdapter);
        mQuotationhistoryLv.setAdapter(mHistoryPriceAdapter);
        mGoodsNameLayout.setVisibility(View.GONE);


        mSurplusTimeTxt = (TextView) findViewById(R.id.bldz_intention_detail_time_txt);  // 剩余

    }

    private TextView mSurplusTimeTxt;  //剩余

    private void initData() {
        // 判断该页面是否是从H5返回
        Uri uri = getIntent().getData();
        // A data URI means the page was opened from H5. In that case the id comes from the
        // "intentionId" query parameter, and the counteroffer controls are always enabled.
        if (uri != null) {
            isFromeH5Back = true;
            mIntentionId = uri.getQueryParameter("intentionId");
            mDickerButtonType = DICKER_BUTTON_HAS;

        } else {
            // Without a data URI, the caller must pass "dicker_button_type". The equals call below
            // needs it to be non-null.
            mDickerButtonType = getIntent().getStringExtra("dicker_button_type");
            mIntentionId = getIntent().getStringExtra("intentionId");

        }
        isHasShare = getIntent().getBooleanExtra("isHasShare", true);
        noRelease = getIntent().getIntExtra("noRelease", 0);
        isPushInfo = getIntent().getBooleanExtra("isPushInfo", false);
        setSwipeBackEnable(!(isPushInfo || isFromeH5Back));
        mAgreementTv.setText(Html.fromHtml("<u>" + getString(R.string.bldz_intention_detail_rules) + "</u>"));
        mTitleTv.setText(getString(R.string.bldz_intention_detail_title));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否是推送过来的 推送过来的执行返回首页
                if (isPushInfo || isFromeH5Back) {
                    // greenChannel skips ARouter interceptors on the way to the main page. The
                    // page is still finished afterwards.
                    ARouter.getInstance().build("/common/main").greenChannel().navigation();
                }
                finish();
            }
        });
        mShareTv.setText(getString(R.string.bldz_information_share));
        mAgreementTv.setTextColor(BLDZStyleUtil.getColor());
        mCommitBtn.setBackgroundColor(BLDZStyleUtil.getColor());
        // Any type other than DICKER_BUTTON_HAS hides the quote area and turns the commit button
        // into a plain back button.
        if (!mDickerButtonType.equals(DICKER_BUTTON_HAS)) {
            mQuoteInfoLayout.setVisibility(View.GONE);
            mCommitBtn.setText(getString(R.string.bldz_login_back));
            mCommitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (isHasShare) {
            mShareTv.setVisibility(View.VISIBLE);
            mShareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShare();
                }
            });
        } else {
            mShareTv.setVisibility(View.GONE);
        }
        onNetWorkRequest();
    }

    @Override
    public void onBackPressed() {
        // Pages opened from a push or from H5 return to the main page rather than to whatever lies
        // below them.
        if (isPushInfo || isFromeH5Back) {
            ARouter.getInstance().build("/common/main").greenChannel().navigation();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 分享信息
     */
    private void onShare() {
        UMImage image = new UMImage(this, R.drawable.bldz_share_default_logo);
        // The suffix starts with "&", so the base URL plus link must already contain a query
        // string.
        String shareUrl = BLDZConfigUtil.getInst().getIntentionDetailShareUrl() + mShareLink;
        if (BLDZStyleUtil.isTrade) {
            shareUrl = shareUrl + "&versionFlag=" + "trade";
        } else {
            shareUrl = shareUrl + "&versionFlag=" + "opportunity";
        }
        onShowShareDialog(image, shareUrl, mShareContent, mShareTitle);
    }

    /**
     * 显示分享
     */
    private void onShowShareDialog(final UMImage image, final String shareUrl, final String general, final String title) {
        new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media != null) {
                    if (BLDZUmShareUtil.getInst().isInstallApp(BLDZIntentionDetailActivity.this, share_media)) {
                        String titles = title;
                        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            titles += " " + general;
                        }
                        // The share is recorded only once a platform is picked and its app is
                        // installed. The toast below covers the other case.
                        BLDZUmShareUtil.getInst().onIntentionShare(mIntentionId);
                        String generalStr = general;
                        // Empty share text is replaced by two spaces, and longer text is cut to
                        // its first 50 characters.
                        if (TextUtils.isEmpty(generalStr)) {
                            generalStr = "  ";
                        }
                        if (generalStr.length() > 50) {
                            generalStr = generalStr.substring(0, 50);
                        }
                        ShareAction shareAction = new ShareAction(BLDZIntentionDetailActivity.this).setPlatform(share_media).withText(generalStr).withMedia(image)
                                .withTargetUrl(shareUrl).withTitle(titles).setCallback(new BLDZShareListener(BLDZIntentionDetailActivity.this));
                        shareAction.share();
                    } else {
                        Toast.makeText(BLDZIntentionDetailActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }).open();
    }

    private void onNetWorkRequest() {
        String intentionUrl = BLDZConfigUtil.getInst().getIntentionAllItemRequest();
        onRequestIntentionDetail(intentionUrl);
    }

    /**
     * 获取意向详情
     */
    private void onRequestIntentionDetail(String intentionUrl) {
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZIntentionPublishInfoRequest(mDickerButtonType, mIntentionId, intentionUrl), this);
    }

    /**
     * 添加事件监听
     */
    private void initListener() {
        // 展开收起报价事件
        mQuotationhistoryOpenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuotationhistoryLayout.getVisibility() == View.GONE) {
                    QuotationhistoryLayout.setVisibility(View.VISIBLE);
                    mQuotationhistoryOpenTv.setImageResource(R.drawable.bldz_intention_up);
                } else {
                    QuotationhistoryLayout.setVisibility(View.GONE);
                    mQuotationhistoryOpenTv.setImageResource(R.drawable.bldz_area_select_arrow);
                }
            }
        });
        /** 交易公约**/
        mAgreementTv.setOnClickListener(new View.OnClickListener() {
            //跳转到H5界面
            @Override
            public void onClick(View v) {
                String detailProt = BLDZConfigUtil.getInst().getSetProtocolUrl();
                onCheckSetProtocol(detailProt);
            }
        });
    }

    /**
     * 处理协议
     */
    private void onCheckSetProtocol(String setProtocol) {
        // Without an app store controller, tapping the rules does nothing.
        if (ICContext.getInstance().getAppStoreController() != null) {
            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(this, setProtocol, "");
            startActivity(intent);
        }
    }

    /**
     * 初始化联系人
     */
    private void initContactLayout(BLDZIntentionDetailBean data) {
        // The contact bar is only set up for source "2". Chat needs both a member id and a name.
        if (TextUtils.equals("2", data.intentionSource)) {
            llContact.setVisibility(View.VISIBLE);
            final String userName = data.memberName;
            tvName.setText("撮合人：");
            tvName.append(userName);
            tvChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String userId = data.memberId;
                    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
                        if (ICContext.getInstance().getMessageController() != null) {
                            ICContext.getInstance().getMessageController().sendPrivateChat(userId, userName, BLDZIntentionDetailActivity.this);
                        }
                    }
                }
            });
            tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phoneNumber = data.contractMobile;
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri telUri = Uri.parse("tel:" + phoneNumber);
                    intent.setData(telUri);
                    // The dialer is only started when some activity can handle ACTION_DIAL.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The spinner is closed before parsing. A parse exception caught below
                        // then cannot leave it showing.
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Responses are routed by the request tag. Only the two request types
                            // this screen sends are handled; any other tag is ignored.
                            switch (request.tag().toString()) {
                                case "BLDZIntentionPublishInfoRequest":
                                    ToastUtil.onHandResponseInfo(BLDZIntentionDetailActivity.this, responseString);
                                    BLDZIntentionDetailResponse detailResponse = new Gson().fromJson(responseString, BLDZIntentionDetailResponse.class);
                                    boolean detialsuccess = detailResponse.success;
                                    if (detialsuccess) {
                                        if (detailResponse != null && detailResponse.data != null) {
                                            initContactLayout(detailResponse.data); //联系人
                                            mShareTitle = detailResponse.data.title;
                                            mShareContent = detailResponse.data.content;
                                            mShareLink = detailResponse.data.link;
                                            priceHistoryList = detailResponse.data.priceHistoryList;
                                            intentionSource = detailResponse.data.intentionSource;

                                            tvProductName.setText(detailResponse.data.commodityName);     // 商品名称
                                            initRefPrice(detailResponse.data.intentionReferencePriceVO);     // 实时价格

                                            // This must run before onSetQuoteInfo. It sets
                                            // isUploadAPP, and onSetQuoteInfo only rebinds the
                                            // commit button to the counteroffer dialog when
                                            // isUploadAPP is false.
                                            onSetPriceButtonShow(detailResponse.data);
                                            setPriceShow(detailResponse.data);

                                            onSetIntentionDetail(detailResponse.data);
                                            onSetProperty(detailResponse.data.property);
                                            if (TextUtils.equals(mDickerButtonType, DICKER_BUTTON_HAS)) {
                                                // A successful save triggers onNetWorkRequest again,
                                                // which ends up here once more. The previous timer
                                                // is cancelled first so that two timers never write
                                                // to mCountdownView.
                                                if (restTimeCount != null) {
                                                    restTimeCount.cancel();
                                                    restTimeCount = null;
                                                }
                                                onSetQuoteInfo(detailResponse.data);

                                            }

                                        }
                                        // If data was null, the list from the previous load is set
                                        // again unchanged.
                                        mHistoryPriceAdapter.setListData(priceHistoryList);
                                    }
                                    break;
                                case "BLDZSaveIntentionResponseRequest":
                                    BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                    String simplemessage = simpleResponse.message;
                                    boolean data = simpleResponse.data;
                                    if (!TextUtils.isEmpty(simplemessage)) {
                                        Toast.makeText(BLDZIntentionDetailActivity.this, simplemessage, Toast.LENGTH_LONG).show();
                                    }
                                    // After any save reply, the details are reloaded regardless of
                                    // the returned flag, so the buttons reflect the new server
                                    // state.
                                    onNetWorkRequest();
                                    break;
                                default:
                                    break;
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty body only closes the spinner; the screen keeps its old content.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });

    }

    /**
     * 实时参考价格
     *
     * @param intentionReferencePriceVO
     */
    private void initRefPrice(List<BLDZIntentionDetailBean.ReferencePrice> intentionReferencePriceVO) {
        // Only the first reference price is shown. A null or empty list leaves the text as it was.
        if (intentionReferencePriceVO != null && intentionReferencePriceVO.size() > 0) {
            BLDZIntentionDetailBean.ReferencePrice referencePrice = intentionReferencePriceVO.get(0);
            tvRefPrice.setText("实时价格： " + referencePrice.price);
        }


    }


    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed request only closes the spinner. No message is shown and nothing is
                // retried.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    /**
     * 控制按钮是否显示
     */
    private void onSetPriceButtonShow(final BLDZIntentionDetailBean detailBean) {
        // Who may counteroffer depends on the build variant. In the trade variant it is a broker
        // who is not an enterprise, on an intention with source "1". In the other variant it is an
        // enterprise that is not a broker, on source "2". Users who fail these checks get no
        // commit button for that source. Users matching neither branch keep whatever the earlier
        // setup left.
        if (BLDZStyleUtil.isTrade) {
            if (!BLDZCacheUtil.isEnterprise(this, "userInfo")) {
                if (!TextUtils.isEmpty(intentionSource) && (intentionSource.equals("1"))
                        && BLDZCacheUtil.isBroker(this, "userInfo")) {
                    // When true, the counteroffer listener bound here is kept; onSetQuoteInfo will
                    // not replace it.
                    isUploadAPP = true;
                    mCommitBtn.setText("还价");
                    mCommitBtn.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          DialogCreate(detailBean);
                                                      }
                                                  }
                    );
                } else {
                    isUploadAPP = false;
                    mCommitBtn.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(intentionSource) && (intentionSource.equals("1"))) {
                isUploadAPP = false;
                mCommitBtn.setVisibility(View.GONE);
            }
        } else {
            if (!BLDZCacheUtil.isBroker(this, "userInfo")) {
                if (!TextUtils.isEmpty(intentionSource) && (intentionSource.equals("2"))
                        && BLDZCacheUtil.isEnterprise(this, "userInfo")) {
                    mCommitBtn.setText("还价");
                    ll_btns.setVisibility(View.GONE);
                    isUploadAPP = true;
                    mCommitBtn.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          if (isCanDicker()) {
                                                              DialogCreate(detailBean);
                                                          }
                                                      }
                                                  }
                    );
                } else {
                    isUploadAPP = false;
                    mCommitBtn.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(intentionSource) && (intentionSource.equals("2"))) {
                isUploadAPP = false;
                mCommitBtn.setVisibility(View.GONE);
            }
        }
    }

    private void onToDownloadWebPage() {
        String url = BLDZConfigUtil.getInst().getUpdateAddressUrl();
        if (BLDZStyleUtil.isTrade) {
            url = url + "?version=" + "trade";
        } else {
            url = url + "?version=" + "trade";
        }
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1).startActivity(it);
    }

    private void setPriceShow(BLDZIntentionDetailBean data) {
        String result = "";
        String priceId = data.priceQuotationId;
        //挂钩成交
        if (TextUtils.equals("02", priceId)) {
            String price = data.price;
            // "0" or any value that parses to zero, such as "0.00", is shown as 平水 0.00.
            if (TextUtils.equals("0", price) || (!TextUtils.isEmpty(price) && 0 == Float.parseFloat(price.replaceAll(",", "")))) {
                result = "平水" + "0.00" + "\n" + data.referencePriceName ;
            } else {
                // The sign comes as a leading "-", which means 贴水 and is stripped for display. For
                // example, "-1,200" is shown as 贴水 with the digits 1200 reformatted to two
                // decimals.
                if (data.price.contains("-")) {
                    result = "贴水" + BLDZFormattingUtil.insertComma(data.price.replaceAll(",", "").replaceAll("-", ""), 2) + "\n" + data.referencePriceName;
                } else {
                    result = "升水" + BLDZFormattingUtil.insertComma(data.price.replaceAll(",", ""), 2) + "\n" + data.referencePriceName;
                }
            }
            tvPrice.setText(result);//设置价格

        } else {
            //定价
            result = BLDZFormattingUtil.insertComma(data.price.replaceAll(",", ""), 2);
            tvPrice.setText(result);
            tvPrice.append(" ");
            String result1 = "" + "元/" + data.quantityUnitName;
            if (!TextUtils.isEmpty(result1)) {
                // AbsoluteSizeSpan(int) takes pixels, so 12 dp is converted first. Only the unit
                // suffix is drawn smaller.
                int sp12 = DimenUtils.dip2px(this, 12);
                AbsoluteSizeSpan unitSpan = new AbsoluteSizeSpan(sp12);
                SpannableString ssTmp1 = new SpannableString(result1);
                ssTmp1.setSpan(unitSpan, 0, result1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvPrice.append(ssTmp1);   //追加单位
            }
        }
    }

    /**
     * 设置型号详情
     */
    private void onSetIntentionDetail(BLDZIntentionDetailBean detailBean) {
        // mAdapter was built around this same list instance, so the list is cleared and refilled
        // in place rather than replaced.
        mDataList.clear();
        final BLDZIntentionDetailIntentionBean intentionBean = new BLDZIntentionDetailIntentionBean();
        intentionBean.mNumberName = "数量";
        intentionBean.mNumberValue = BLDZFormattingUtil.insertComma(detailBean.quantity, 3) + detailBean.quantityUnitName;
        intentionBean.mQuoteName = "单价";
        String result = BLDZFormattingUtil.getIntentionPriceFormat(detailBean.priceQuotationId,
                detailBean.price, detailBean.quantityUnitName,
                TextUtils.isEmpty(detailBean.referencePriceName) ? "" : detailBean.referencePriceName);
        intentionBean.mQuoteValue = result;

        final BLDZIntentionDetailIntentionBean intentionBean2 = new BLDZIntentionDetailIntentionBean();

        // intentionType "1" uses the selling labels (起订量, 部分销售, 交货地/交货时间). Any other value uses
        // the buying ones.
        if (TextUtils.equals("1", detailBean.intentionType)) {
            intentionBean2.mNumberName = "起订量";
        } else {
            intentionBean2.mNumberName = "起购量";
        }

        intentionBean2.mNumberValue = BLDZFormattingUtil.insertComma(detailBean.minOrderQuantity, 3) + detailBean.quantityUnitName;
        intentionBean2.mQuoteName = "佣金";
        final String commission = BLDZFormattingUtil.getCommissionValue(detailBean.commissionId, detailBean.commissionValue, detailBean.quantityUnitName, detailBean.commissionType);
        intentionBean2.mQuoteValue = commission;
        final BLDZIntentionDetailIntentionBean intentionBean3 = new BLDZIntentionDetailIntentionBean();
        if (TextUtils.equals("1", detailBean.intentionType)) {
            intentionBean3.mNumberName = "部分销售";
            intentionBean3.mQuoteName = "已售量";
        } else {
            intentionBean3.mNumberName = "部分采购";
            intentionBean3.mQuoteName = "已购量";
        }
        intentionBean3.mNumberValue = TextUtils.equals("1", detailBean.splitFlag) ? "是" : "否";
        String saleQuantity = BLDZFormattingUtil.insertComma(detailBean.saleQuantity, 3);
        intentionBean3.mQuoteValue = saleQuantity + detailBean.quantityUnitName;

        final BLDZIntentionDetailIntentionBean intentionBean4 = new BLDZIntentionDetailIntentionBean();
        intentionBean4.mNumberName = "保证金";
        String deposit = BLDZFormattingUtil.getPublishDeposit(detailBean.publishDepositId, detailBean.publishDeposit, detailBean.quantityUnitName);
        intentionBean4.mQuoteName = "交货方式";
        intentionBean4.mNumberValue = deposit;
        intentionBean4.mQuoteValue = TextUtils.isEmpty(detailBean.deliveryName) ? "" : detailBean.deliveryName;

        String warehouseName;
        if (TextUtils.equals("1", detailBean.intentionType)) {
            warehouseName = "交货地";
        } else {
            warehouseName = "收货地";
        }

        // The four fixed rows come first; each delivery place then adds one more row.
        mDataList.add(intentionBean);
        mDataList.add(intentionBean2);
        mDataList.add(intentionBean3);
        mDataList.add(intentionBean4);


        onAddDeliveryPlace(warehouseName, "仓库", detailBean.deliveryPlaceList);

        mAdapter.setDataList(mDataList);
        if (detailBean.intentionType.equals("1")) {
            tvMark.setText(getString(R.string.bldz_intention_sales));
            tvMark.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        } else {
            tvMark.setText(getString(R.string.bldz_intention_buy));
            tvMark.setBackgroundResource(R.drawable.bldz_intention_buy_shape);
        }
        tvTime.setText(detailBean.deliveryDate);
        // An end date is appended only when it exists and differs from the start date.
        if (!TextUtils.isEmpty(detailBean.deliveryEndDate) && !TextUtils.equals(detailBean.deliveryDate, detailBean.deliveryEndDate)) {
            tvTime.append(" 至 ");
            tvTime.append(detailBean.deliveryEndDate); //交货结束时间
        }


        if (TextUtils.equals("1", detailBean.intentionType)) {
            tvTimeShow.setText("交货时间:");
        } else {
            tvTimeShow.setText("收货时间:");
        }
        // noRelease defaults to 0 when the extra is absent. When it is 1, the time text depends on
        // statusDetails: "2" and "3" show the formatted remainTime, and other statuses show
        // validPeriods as hours.
        if (noRelease == 1) {
            if (detailBean.statusDetails.equals("3") || detailBean.statusDetails.equals("2")) {
                // The server may send the literal string "null"; it is treated as missing, and the
                // text then reads 已过期.
                if (!TextUtils.isEmpty(detailBean.remainTime) && !"null".equals(detailBean.remainTime)) {
                    String timeStr = BLDZFormattingUtil.getFormatTimeStr(Long.parseLong(detailBean.remainTime));
                    if (TextUtils.equals("已过期", timeStr)) {
                        mSurplusTimeTv.setText(timeStr);
                        mSurplusTimeTv.setTextColor(getResources().getColor(R.color.bldz_zixun_list_no_publish));
                    } else {
                        mSurplusTimeTv.setText("剩余:" + timeStr);
                        mSurplusTimeTv.setTextColor(getResources().getColor(R.color.grey1));
                    }
                } else {
                    mSurplusTimeTv.setText("已过期");
                    mSurplusTimeTv.setTextColor(getResources().getColor(R.color.bldz_zixun_list_no_publish));
                }
            } else {
                if (!TextUtils.isEmpty(detailBean.validPeriods) && !TextUtils.equals("null", detailBean.validPeriods)) {
                    String timeStr = detailBean.validPeriods;
                    mSurplusTimeTv.setText("剩余:");
                    mSurplusTimeTv.setTextColor(getResources().getColor(R.color.grey1));
                    mSurplusTimeTxt.setText(timeStr + "小时");
                }

            }
        } else {
            if (!TextUtils.isEmpty(detailBean.remainTime) && !TextUtils.equals("null", detailBean.remainTime)) {
                String timeStr = BLDZFormattingUtil.getFormatTimeStr(Long.valueOf(detailBean.remainTime));
                if (timeStr.contains("已过期")) {
                    mSurplusTimeTv.setText("已过期");
                    mSurplusTimeTv.setTextColor(getResources().getColor(R.color.bldz_zixun_list_no_publish));
                } else {
                    mSurplusTimeTv.setText("剩余:");
                    mSurplusTimeTxt.setText(timeStr);
                    mSurplusTimeTv.setTextColor(getResources().getColor(R.color.grey1));
                }
            } else {
                mSurplusTimeTv.setText("已过期");
                mSurplusTimeTv.setTextColor(getResources().getColor(R.color.bldz_zixun_list_no_publish));
            }
        }
    }

    /**
     * @param warehouseName
     * @param warehouse
     * @param deliveryPlaceList
     */
    private void onAddDeliveryPlace(String warehouseName, String warehouse, List<BLDZIntentionDetailBean.DeliveryPlace> deliveryPlaceList) {
        // A null or empty list adds no rows.
        if (deliveryPlaceList != null && deliveryPlaceList.size() > 0) {
            for (BLDZIntentionDetailBean.DeliveryPlace deliveryPlace : deliveryPlaceList) {
                BLDZIntentionDetailIntentionBean intentionBean = new BLDZIntentionDetailIntentionBean();
                intentionBean.mQuoteValue = deliveryPlace.warehouseName;
                intentionBean.mQuoteName = warehouse;
                intentionBean.mNumberName = warehouseName;
                intentionBean.mNumberValue = deliveryPlace.deliveryName;
                mDataList.add(intentionBean);
            }
        }
    }

    /**
     * 设置支付方式
     *
     * @param value value
     * @return string
     */
    private String onSetPayType(String value) {
        String payTypeStr = "";
        if (!TextUtils.isEmpty(value)) {
            switch (value) {
                case "0":
                    payTypeStr = "不收承兑";
                    break;
                case "1":
                    payTypeStr = "现款";
                    break;
                case "2":
                    payTypeStr = "承兑汇票";
                    break;
                case "4":
                    payTypeStr = "承兑";
                    break;
                default:
                    payTypeStr = "";
                    break;
            }
        }
        return payTypeStr;
    }


    /**
     * 设置属性
     */
    private void onSetProperty(List<BLDZIntentionDetailBean.Property> propertyList) {
        // Both lists are refilled in the same order so that names and values stay index-aligned.
        // They are the instances mPropertyAdapter was built with.
        propertyNameList.clear();
        propertyValueList.clear();
        for (BLDZIntentionDetailBean.Property property : propertyList) {
            propertyNameList.add(property.propertyName);
            propertyValueList.add(property.propertyValue);
        }
        mPropertyAdapter.notifyDataSetChanged();
    }

    /**
     * 设置回执报价
     */
    private void onSetQuoteInfo(final BLDZIntentionDetailBean detailBean) {
        // Without a previous counteroffer, the countdown is left untouched. An absent remaining
        // time shows zeros.
        if (detailBean.responseCopy != null) {
            if (!TextUtils.isEmpty(detailBean.responseCopy.remainTime) && !TextUtils.equals("null", detailBean.responseCopy.remainTime)) {
                long qouteTime = Long.valueOf(detailBean.responseCopy.remainTime);
                // remainTime is taken as seconds and converted to milliseconds, with one tick per
                // second. For example, 90 becomes a 90000 ms countdown.
                restTimeCount = new RestTimeCount(qouteTime * 1000, 1000);
                restTimeCount.start();
            } else {
                mCountdownView.setText("00:00:00");
            }
        }
        if (TextUtils.equals(mDickerButtonType, DICKER_BUTTON_HAS)) {
            mQuoteInfoLayout.setVisibility(View.VISIBLE);
            mCountdownView.setVisibility(View.VISIBLE);
            mCountdownviewLayout.setVisibility(View.VISIBLE);
            // people "4" hides the whole quote area and the commit button. For "1", "2" and "3",
            // the commit layout is shown, and each case decides which buttons appear.
            if (TextUtils.equals("4", detailBean.people)) {
                mCountdownView.setVisibility(View.GONE);
                mQuoteDetailLayout.setVisibility(View.GONE);
                mCommitBtn.setVisibility(View.GONE);
                mCommitLayout.setVisibility(View.GONE);
                mCountdownviewLayout.setVisibility(View.GONE);
            } else {
                mCommitLayout.setVisibility(View.VISIBLE);
                switch (detailBean.people) {
                    case "1":
                        mCountdownView.setVisibility(View.GONE);
                        mCountdownviewLayout.setVisibility(View.GONE);
                        mQuoteDetailLayout.setVisibility(View.GONE);
                        if (!isUploadAPP) {
                            mCommitBtn.setText("还价");
                            mCommitBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isCanDicker()) {
                                        DialogCreate(detailBean);
                                    }
                                }
                            });
                        }
                        break;
                    case "2":
                        mSureBtn.setVisibility(View.GONE);
                        mQuoteDetailLayout.setVisibility(View.VISIBLE);
                        mCancelBtn.setVisibility(View.VISIBLE);
                        mCancelBtn.setText(getString(R.string.bldz_intention_mineresponse_info_discker));
                        mCancelBtn.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
                        mCancelBtn.setTextColor(getResources().getColor(R.color.bldz_orange_color));
                        mRefuseBtn.setVisibility(View.VISIBLE);
                        mRefuseBtn.setText(getString(R.string.bldz_intention_mineresponse_info_termination));
                        mRefuseBtn.setTextColor(getResources().getColor(R.color.bldz_intention_button_black));
                        mRefuseBtn.setBackgroundResource(R.drawable.edittext_fang_black_cicle);
                        mRefuseBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The refuse button here sends responseType "4".
                                onAgreeOrRefuse("1", "4", detailBean.intentionId, detailBean.responseCopy.responseId);
                            }
                        });
                        mSellOrBuyTv.setText("撮合量：");
                        mNumberTv.setText(BLDZFormattingUtil.insertComma(detailBean.responseCopy.quantity, 3) + detailBean.quantityUnitName);
                        mQuotemakerTv.setText("报价：");
                        String result = BLDZFormattingUtil.getPriceFormat(detailBean.priceQuotationId,
                                detailBean.responseCopy.price, detailBean.quantityUnitName,
                                TextUtils.isEmpty(detailBean.referencePriceName) ? "" : detailBean.referencePriceName);
                        mQuotePriceTv.setText(Html.fromHtml(result));
                        if (!isUploadAPP) {
                            mCommitBtn.setText("还价");
                            mCommitBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isCanDicker()) {
                                        DialogCreate(detailBean);
                                    }
                                }
                            });
                        }
                        mCancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isCanDicker()) {
                                    DialogCreate(detailBean);
                                }
                            }
                        });
                        break;
                    case "3":
                        mSureBtn.setVisibility(View.VISIBLE);
                        mCancelBtn.setVisibility(View.VISIBLE);
                        mCancelBtn.setText(getString(R.string.bldz_intention_mineresponse_info_discker));
                        mCancelBtn.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
                        mCancelBtn.setTextColor(getResources().getColor(R.color.bldz_orange_color));
                        mQuoteDetailLayout.setVisibility(View.VISIBLE);
                        mRefuseBtn.setVisibility(View.VISIBLE);
                        mRefuseBtn.setBackgroundResource(R.drawable.edittext_fang_black_cicle);
                        mRefuseBtn.setTextColor(getResources().getColor(R.color.bldz_intention_button_black));
                        mSureBtn.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
                        mSureBtn.setTextColor(getResources().getColor(R.color.bluea1));
                        mSureBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm button sends responseType "3".
                                onAgreeOrRefuse("1", "3", detailBean.intentionId, detailBean.responseCopy.responseId);
                            }
                        });
                        mCancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isCanDicker()) {
                                    DialogCreate(detailBean);
                                }
                            }
                        });
                        mRefuseBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The refuse button in this case sends responseType "2".
                                onAgreeOrRefuse("1", "2", detailBean.intentionId, detailBean.responseCopy.responseId);
                            }
                        });
                        mSellOrBuyTv.setText("撮合量：");
                        mNumberTv.setText(BLDZFormattingUtil.insertComma(detailBean.responseCopy.quantity, 3) + detailBean.quantityUnitName);
                        mQuotemakerTv.setText("报价：");
                        String result2 = BLDZFormattingUtil.getPriceFormat(detailBean.priceQuotationId,
                                detailBean.responseCopy.price, detailBean.quantityUnitName,
                                TextUtils.isEmpty(detailBean.referencePriceName) ? "" : detailBean.referencePriceName);
                        mQuotePriceTv.setText(Html.fromHtml(result2));
                        if (!isUploadAPP) {
                            mCommitBtn.setText("还价");
                            mCommitBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isCanDicker()) {
                                        DialogCreate(detailBean);
                                    }
                                }
                            });

                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * 是否可以发起还价
     *
     * @return
     */
    private boolean isCanDicker() {
        QuickRegisterEntity registerBean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this, "userInfo");
        StringBuffer stringBuffer = new StringBuffer();
        if (registerBean != null && registerBean.roleTags != null && registerBean.roleTags.size() > 0) {
            for (QuickRegisterEntity.RoleTagsBean roleTags : registerBean.roleTags) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(roleTags.tagType);
            }
        }
        return !AuthUtils.check(this);
    }

    /**
     * 同意或拒绝*
     *
     * @param type
     * @param operateType
     */
    private void onAgreeOrRefuse(String type, String operateType, String intentionId, String intResponseId) {
        // These are the same fields onDicker sends, minus the validity and the bid object.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bidType", type);
            jsonObject.put("intResponseId", intResponseId); // 回执id
            jsonObject.put("intentionId", intentionId); // 意向id


            jsonObject.put("responseType", operateType);
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZSaveIntentionResponseRequest(jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 还价
     *
     * @param type
     * @param operateType
     */
    private void onDicker(String type, String operateType, String time, String price, String number, BLDZIntentionDetailBean detailBean) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bidType", type);
            // Without a previous counteroffer, both response id fields are sent as empty strings.
            jsonObject.put("intResponseId", detailBean.responseCopy == null ? "" : detailBean.responseCopy.responseId);
            jsonObject.put("intentionId", detailBean.intentionId);  // 意向id

            jsonObject.put("responseType", operateType);
            // The validity is typed as whole hours or minutes. The hours tab (shijianRule 1) is
            // converted to minutes before sending: the default "2" hours goes out as "120". On the
            // minutes tab the value is sent as typed.
            int times = Integer.valueOf(time);
            if (shijianRule == 1) {
                times = times * 60;
            }
            jsonObject.put("validPeriodMutual", String.valueOf(times));  // 分钟

            JSONObject obj = new JSONObject();
            obj.put("price", price);
            obj.put("priceQuotation", detailBean.priceQuotationId);
            obj.put("quantity", number);
            obj.put("quantityUnit", detailBean.quantityUnitName);
            // The reference price fields are only included when present.
            if (!TextUtils.isEmpty(detailBean.referencePriceName)) {
                obj.put("referencePriceName", detailBean.referencePriceName);
            }
            if (!TextUtils.isEmpty(detailBean.referencePriceId)) {
                obj.put("referencePriceId", detailBean.referencePriceId);
            }
            obj.put("responseId", detailBean.responseCopy == null ? "" : detailBean.responseCopy.responseId);

            jsonObject.put("intBidVO", obj);
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZSaveIntentionResponseRequest(jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加价折价*
     */
    private void onSingleSelect(final ArrayList<String> counteroffer, final TextView textView, int h) {
        // An empty option list shows no picker. h is a height in pixels; the caller converts 255
        // dp.
        if (counteroffer == null || counteroffer.size() == 0) {
            return;
        }
        SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView<>(this);
        single.setPicker(counteroffer);
        single.setCyclic(false);
        single.setOnoptionsSelectListener(new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1) {
                textView.setText(mCounterofferList.get(options1));
            }
        });
        single.setCancelable(true);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  // 为获取屏幕宽、高

        single.onShowDialog(d.getWidth(), h, R.style.BldzCustomDialog);
    }

    /**
     * 创建Dialog*
     */
    public void DialogCreate(final BLDZIntentionDetailBean detailBean) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(this, R.style.BldzCustomDialog);

        View layout = inflater.inflate(R.layout.activity_bldz_mineresponse_infodialog, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        // Window attributes are applied after the content is set and before show. This gives a
        // bottom-anchored dialog as wide as the display.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        InitDialog(dialog, layout, detailBean);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);

        dialog.show();
    }


    /**
     * 初始化Dialog中的控件
     **/
    private void InitDialog(final Dialog dialog, View v, final BLDZIntentionDetailBean detailBean) {
        final RelativeLayout addressLaout = v.findViewById(R.id.bldz_mineresponse_info_dialog_jiaoyidilayout);
        final EditText danjianEt = v.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jian_etiv);
        final EditText shuliangEt = v.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_edit);
        danjianEt.setFilters(new InputFilter[]{new DecimalLengthInputFilter(12, 3)});
        shuliangEt.setFilters(new InputFilter[]{new DecimalLengthInputFilter(12, 3)});
        final EditText shixiaoEt = v.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_edit);
        TextView true_tv = v.findViewById(R.id.bldz_mineresponse_info_dialog_true);
        true_tv.setBackgroundColor(BLDZStyleUtil.getColor());
        TextView cancle = v.findViewById(R.id.bldz_mineresponse_info_dialog_cancle);
        final TextView unit = v.findViewById(R.id.icry_unit_tv);
        final TextView priceunit = v.findViewById(R.id.bldz_price_unit_tv);
        final TextView productname = v.findViewById(R.id.bldz_productname_tv);
        final TextView total = v.findViewById(R.id.bldz_intention_detail_total_tv);
        final TextView surplus = v.findViewById(R.id.bldz_intention_detail_surplus_tv);
        final TextView minsell = v.findViewById(R.id.bldz_intention_detail_minsell_tv);
        final TextView minsellname = v.findViewById(R.id.bldz_intention_detail_minsellname_tv);
        final TextView startingprice = v.findViewById(R.id.bldz_intention_detail_startingprice_tv);
        final TextView numberIntro = v.findViewById(R.id.bldz_intention_detail_numberintro_tv);
        final TextView priceIntro = v.findViewById(R.id.bldz_intention_detail_priceintro_tv);


        final TextView timeunit = v.findViewById(R.id.icry_time_tv);
        Button danjianJian = v.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jian);
        Button danjianJia = v.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jia);
        Button shulianJian = v.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_jian);
        Button shuliangJia = v.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_jia);
        Button shixiaoJian = v.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_jian);
        Button shixiaoJia = v.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_jia);
        Button min = v.findViewById(R.id.bldz_mineresponse_info_dialog_hour);
        Button se = v.findViewById(R.id.bldz_mineresponse_info_dialog_second);
        final LinearLayout dickerLayout = v.findViewById(R.id.bldz_dicker_intro_layout);
        final TextView dickerAmount = v.findViewById(R.id.bldz_dicker_amount_tv);
        final TextView lockMargin = v.findViewById(R.id.bldz_lock_margin_tv);
        SegmentTabLayout segmentTabLayout = v.findViewById(R.id.bldz_intention_detail_exchange_stb);
        segmentTabLayout.setDividerColor(BLDZStyleUtil.getColor());
        segmentTabLayout.setTextUnselectColor(BLDZStyleUtil.getColor());
        segmentTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        segmentTabLayout.setTabData(getResources().getStringArray(R.array.intention_detail));
        // With a null bean, no defaults or listeners are set, so confirm and the steppers do
        // nothing.
        if (detailBean != null) {
            unit.setText(detailBean.quantityUnitName);
            shixiaoEt.setText("2");
            timeunit.setText("小时");

            // Tab 1 is hours (shijianRule 1) and tab 0 is minutes (shijianRule 2). This initial
            // tab agrees with the default "2" and the "小时" label.
            segmentTabLayout.setCurrentTab(1);
            productname.setText(detailBean.commodityName);
            if (!TextUtils.isEmpty(detailBean.quantity)) {
                total.setText(BLDZFormattingUtil.insertComma(detailBean.quantity, 3) + detailBean.quantityUnitName);
            }
            if (!TextUtils.isEmpty(detailBean.surplusQuantity)) {
                surplus.setText(BLDZFormattingUtil.insertComma(detailBean.surplusQuantity, 3) + detailBean.quantityUnitName);
            }
            if (!TextUtils.isEmpty(detailBean.minOrderQuantity)) {
                minsell.setText(BLDZFormattingUtil.insertComma(detailBean.minOrderQuantity, 3) + detailBean.quantityUnitName);
            }
            if ("1".equals(detailBean.intentionType)) {
                minsellname.setText(getString(R.string.bldz_intention_detail_minsell));
            } else {
                minsellname.setText(getString(R.string.bldz_intention_detail_minbuy));
            }

            String priceQuotationId = detailBean.priceQuotationId;
            if (TextUtils.equals(priceQuotationId, "02")) {
                if (!TextUtils.isEmpty(detailBean.price)) {
                    // 价格为0时按平水显示
                    String price = detailBean.price;
                    if (TextUtils.equals("0", price) || (!TextUtils.isEmpty(price) && 0 == Float.parseFloat(price.replaceAll(",", "")))) {
                        startingprice.setText("平水0.00");
                        priceunit.setText("平水");
                    } else {
                        if (detailBean.price.contains("-")) {
                            startingprice.setText("贴水" + BLDZFormattingUtil.insertComma(detailBean.price.replaceAll("-", "").replaceAll(",", ""), 2));
                            priceunit.setText("贴水");
                        } else {
                            startingprice.setText("升水" + BLDZFormattingUtil.insertComma(detailBean.price.replaceAll(",", ""), 2));
                            priceunit.setText("升水");
                        }
                    }
                }
                Drawable drawableRight = getResources().getDrawable(R.drawable.bldz_area_select_arrow);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                priceunit.setCompoundDrawables(null, null, drawableRight, null);
                priceunit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSingleSelect(mCounterofferList, priceunit, DisplayUtil.dip2px(BLDZIntentionDetailActivity.this, 255));
                    }
                });
                priceunit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (TextUtils.equals("平水", priceunit.getText().toString())) {
                            danjianEt.setText("0.00");
                            danjianEt.setEnabled(false);
                            danjianJia.setClickable(false);
                            danjianJian.setClickable(false);
                        } else {
                            danjianEt.setEnabled(true);
                            danjianJia.setClickable(true);
                            danjianJian.setClickable(true);
                        }
                    }
                });
            } else {
                startingprice.setText(BLDZFormattingUtil.insertComma(detailBean.price, 2));
                startingprice.append("元/");
                startingprice.append(detailBean.quantityUnitName);
                priceunit.setText("元");
            }

            // shijianRule is a field shared with onDicker. It is reset on every dialog open so a
            // minutes selection from an earlier dialog does not carry over. It matches the hours
            // tab chosen above.
            shijianRule = 1;
            if (!TextUtils.isEmpty(detailBean.price)) {
                danjianEt.setText(BLDZFormattingUtil.insertComma(detailBean.price.replaceAll("-", ""), 2));
            }

            // The fields start from the intention's own price and quantity. When a previous
            // counteroffer exists, its values replace them, so the new offer starts from the last
            // one.
            if (detailBean.responseCopy != null && !TextUtils.isEmpty(detailBean.responseCopy.price)) {
                if (TextUtils.equals(priceQuotationId, "02")) {
                    String price = detailBean.responseCopy.price;
                    if (TextUtils.equals("0", price) || (!TextUtils.isEmpty(price) && 0 == Float.parseFloat(price))) {
                        priceunit.setText("平水");
                    } else {
                        if (detailBean.responseCopy.price.contains("-")) {
                            priceunit.setText("贴水");
                        } else {
                            priceunit.setText("升水");
                        }
                    }
                }
                // The sign is stripped because priceunit, set just above, already records 升水, 贴水
                // or 平水.
                danjianEt.setText(BLDZFormattingUtil.insertComma(detailBean.responseCopy.price.replaceAll("-", ""), 2));
            }

            if (!TextUtils.isEmpty(detailBean.markupGradient)) {
                danjiaRule = Double.valueOf(detailBean.markupGradient);
                priceIntro.setText("单价：(" + BLDZFormattingUtil.insertComma("" + danjiaRule, 2) + "元/梯度)");
            } else {
                // With no markup gradient, danjiaRule is 0 and the price buttons leave the value
                // unchanged.
                danjiaRule = 0;
            }
            // Only divisible intentions (splitFlag "1") let the quantity be edited or stepped.
            // Otherwise the full quantity is shown and all quantity controls are disabled.
            if (TextUtils.equals(detailBean.splitFlag, "1")) {   // 是
                if (!TextUtils.isEmpty(detailBean.minOrderQuantity)) {
                    shuliangEt.setText(BLDZFormattingUtil.insertComma(detailBean.minOrderQuantity, 3));
                }
                if (!TextUtils.isEmpty(detailBean.additiveGradient)) {
                    shuliangRule = Double.valueOf(detailBean.additiveGradient);
                    numberIntro.setText("数量：(" + shuliangRule + detailBean.quantityUnitName + "/梯度)");
                } else {
                    // With no additive gradient, shuliangRule is 0. "−" then returns early unless
                    // the quantity is positive, and "+" adds nothing.
                    shuliangRule = 0;
                }
            } else {    // 否
                if (!TextUtils.isEmpty(detailBean.splitFlag)) {
                    shuliangEt.setText(BLDZFormattingUtil.insertComma(detailBean.quantity, 3));
                }
                shuliangEt.setEnabled(false);
                shulianJian.setEnabled(false);
                shuliangJia.setEnabled(false);
            }

            if (detailBean.responseCopy != null && !TextUtils.isEmpty(detailBean.responseCopy.quantity)) {
                shuliangEt.setText(BLDZFormattingUtil.insertComma(detailBean.responseCopy.quantity, 3));
            }
            // 佣金计算类型 00 无佣金 01按数量收取 02按金额比例收取 03一口价
            if (TextUtils.equals(priceQuotationId, "01")) {
                /** 此次交易服务费&保证金**/
                if (TextUtils.equals("1", detailBean.intentionSource)) {
                    if (TextUtils.equals("1", detailBean.intentionType)) {
                        // For a sales intention from source "1", the summary is hidden only when
                        // there is neither commission ("00") nor a positive deposit.
                        double depositAmount = Double.valueOf(TextUtils.isEmpty(detailBean.depositAmount) ? "0" : detailBean.depositAmount);
                        if (TextUtils.equals("00", detailBean.commissionId) && depositAmount <= 0) {
                            dickerLayout.setVisibility(View.GONE);
                        } else {
                            dickerLayout.setVisibility(View.VISIBLE);
                        }
                        onSetMarginCommission(dickerLayout, dickerAmount, lockMargin, danjianEt.getText().toString(), shuliangEt.getText().toString(), detailBean.commissionId,
                                detailBean.commissionValue, depositAmount, detailBean.publishDepositId, detailBean.intentionSource);
                    } else {
                        // Buying intentions from source "1" pass a deposit of 0, so only the
                        // commission decides whether the summary shows.
                        if (TextUtils.equals("00", detailBean.commissionId)) {
                            dickerLayout.setVisibility(View.GONE);
                        } else {
                            dickerLayout.setVisibility(View.VISIBLE);
                        }
                        onSetMarginCommission(dickerLayout, dickerAmount, lockMargin, danjianEt.getText().toString(), shuliangEt.getText().toString(), detailBean.commissionId,
                                detailBean.commissionValue, 0, detailBean.publishDepositId, detailBean.intentionSource);
                    }
                } else {
                    double depositAmount = Double.valueOf(TextUtils.isEmpty(detailBean.publishDeposit) ? "0" : detailBean.publishDeposit);
                    if (TextUtils.equals("00", detailBean.commissionId) && depositAmount <= 0) {
                        dickerLayout.setVisibility(View.GONE);
                    } else {
                        dickerLayout.setVisibility(View.VISIBLE);
                    }
                    onSetMarginCommission(dickerLayout, dickerAmount, lockMargin, danjianEt.getText().toString(), shuliangEt.getText().toString(), detailBean.commissionId,
                            detailBean.commissionValue, depositAmount, detailBean.publishDepositId, detailBean.intentionSource);
                }
            }
            // 确定按钮事件

            true_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String time = shixiaoEt.getText().toString();
                    // Commas are removed from both values so that they can be parsed and sent as
                    // plain numbers.
                    String price = danjianEt.getText().toString().replaceAll(",", "");
                    String number = shuliangEt.getText().toString().replaceAll(",", "");
                    if (TextUtils.isEmpty(price)) {
                        Toast.makeText(BLDZIntentionDetailActivity.this, "单价不能为空！", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(number)) {
                        Toast.makeText(BLDZIntentionDetailActivity.this, "数量不能为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        // The minimum order check applies only to divisible intentions, and only
                        // when a non-zero minimum is set.
                        if (TextUtils.equals(detailBean.splitFlag, "1")) {   // 可拆分
                            double minBuer = 0;
                            if (!TextUtils.isEmpty(detailBean.minOrderQuantity)) {
                                minBuer = Double.valueOf(detailBean.minOrderQuantity);
                            }
                            if (minBuer != 0) {
                                if (Double.valueOf(number) < minBuer) {
                                    Toast.makeText(BLDZIntentionDetailActivity.this, "数量不能小于起订量！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(detailBean.additiveGradient) && !TextUtils.equals("0", detailBean.additiveGradient)) {
                        }
                        if (TextUtils.isEmpty(time)) {
                            Toast.makeText(BLDZIntentionDetailActivity.this, "时效不能为空！", Toast.LENGTH_SHORT).show();
                        } else {
                            double timedouble = Double.valueOf(time);
                            // Zero or negative validity is rejected before anything is sent.
                            if (timedouble <= 0) {
                                Toast.makeText(BLDZIntentionDetailActivity.this, " 时效不能为0！", Toast.LENGTH_SHORT).show();
                            } else {
                                // The dialog is dismissed before the request goes out. The result
                                // arrives in success under "BLDZSaveIntentionResponseRequest".
                                dialog.dismiss();
                                // The price field only ever holds a magnitude, and the sign lives
                                // in priceunit. A discount (贴水) is therefore sent as a negative
                                // number: a field of "30.00" with 贴水 selected goes out as
                                // "-30.00". A leading "-" is never doubled.
                                if (TextUtils.equals(priceQuotationId, "02") && priceunit.getText().toString().contains("贴水") && !price.contains("-")) {
                                    price = "-" + price;
                                }
                                onDicker("1", "1", time, price, number, detailBean);
                            }
                        }
                    }
                }
            });

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    switch (position) {
                        case 0:
                            shijianRule = 2;
                            timeunit.setText("分钟");
                            break;
                        case 1:
                            shijianRule = 1;
                            timeunit.setText("小时");
                            break;
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            addressLaout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            danjianJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String price = danjianEt.getText().toString();
                        if (TextUtils.isEmpty(price)) {
                            price = "0.00";
                        } else {
                            price = price.replaceAll(",", "");
                        }
                        double danjia = Double.parseDouble(price);
                        // For a premium/discount quote ("02") the "+" button moves the signed
                        // value upward. With 升水 it adds the gradient. With 贴水 or 平水 it subtracts
                        // from the magnitude. Once the result reaches zero or below, the unit
                        // flips to 升水 and the absolute value is shown. Example with a gradient of
                        // 100: 贴水 50 gives 50 − 100 = −50, shown as 升水 50.
                        if (TextUtils.equals(priceQuotationId, "02")) {
                            if (priceunit.getText().toString().trim().contains("升水")) {
                                danjia += danjiaRule;
                            } else {
                                danjia -= danjiaRule;
                            }
                            if (danjia <= 0) {
                                priceunit.setText("升水");
                            }
                        } else {
                            danjia += danjiaRule;
                        }

                        // Math.abs is required because the sign is carried by priceunit, not by
                        // the number in the field.
                        danjianEt.setText(BLDZFormattingUtil.insertComma("" + Math.abs(danjia), 2));
                        onSetMargin(dickerLayout, dickerAmount, lockMargin, danjianEt.getText().toString(), shuliangEt.getText().toString(), detailBean);
                    } catch (Exception e) {
                        Toast.makeText(BLDZIntentionDetailActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            danjianJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String price = danjianEt.getText().toString();
                        double danjia = 0;
                        if (TextUtils.isEmpty(price)) {
                            price = "0.00";
                        } else {
                            price = price.replaceAll(",", "");
                        }
                        danjia = Double.parseDouble(price);
                        // A fixed price only decreases while it is larger than one gradient, so
                        // the "−" button never takes it to zero. Example with a gradient of 100:
                        // 150 becomes 50, and further clicks at 50 leave it unchanged.
                        if (!TextUtils.equals(priceQuotationId, "02")) {
                            if (danjia > danjiaRule) {
                                danjia -= danjiaRule;
                            } else {
                                return;
                            }
                            if (danjia <= 0) {
                                danjia = 0;
                            }
                        } else {
                            // This mirrors the "+" button. With 贴水 it adds to the magnitude;
                            // otherwise it subtracts. Only a strictly negative result flips the
                            // unit to 贴水. Example with a gradient of 100: 升水 50 gives −50, shown
                            // as 贴水 50, while 升水 100 gives 0 and stays 升水.
                            if (priceunit.getText().toString().trim().contains("贴水")) {
                                danjia += danjiaRule;
                            } else {
                                danjia -= danjiaRule;
                            }
                            if (danjia < 0) {
                                priceunit.setText("贴水");
                            }
                        }
                        danjianEt.setText(BLDZFormattingUtil.insertComma("" + Math.abs(danjia), 2));
                        onSetMargin(dickerLayout, dickerAmount, lockMargin, danjianEt.getText().toString(), shuliangEt.getText().toString(), detailBean);
                    } catch (Exception e) {
                        Toast.makeText(BLDZIntentionDetailActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            shuliangJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String number = shuliangEt.getText().toString();
                        double danjia = 0;
                        if (TextUtils.isEmpty(number)) {
                            number = "0.000";
                        } else {
                            number = number.replaceAll(",", "");
                        }
                        danjia = Double.parseDouble(number);
                        // An empty field starts from 0, so the first click yields one gradient,
                        // for example 1000.
                        danjia += shuliangRule;
                        shuliangEt.setText(BLDZFormattingUtil.insertComma("" + danjia, 3));
                        onSetMargin(dickerLayout, dickerAmount, lockMargin, danjianEt.getText().toString(), shuliangEt.getText().toString(), detailBean);
                    } catch (Exception e) {
                        Toast.makeText(BLDZIntentionDetailActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            shulianJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String number = shuliangEt.getText().toString();
                        double danjia = 0;
                        if (TextUtils.isEmpty(number)) {
                            number = "0.000";
                        } else {
                            number = number.replaceAll(",", "");
                        }
                        danjia = Double.parseDouble(number);
                        // Like the fixed price, the quantity only decreases while it exceeds one
                        // gradient. With a gradient of 1000, 1500 becomes 500 and then stays at
                        // 500.
                        if (danjia > shuliangRule) {
                            danjia -= shuliangRule;
                        } else {
                            return;
                        }
                        if (danjia <= 0) {
                            danjia = 0;
                        }
                        shuliangEt.setText(BLDZFormattingUtil.insertComma("" + danjia, 3));
                        onSetMargin(dickerLayout, dickerAmount, lockMargin, danjianEt.getText().toString(), shuliangEt.getText().toString(), detailBean);
                    } catch (Exception e) {
                        Toast.makeText(BLDZIntentionDetailActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            shixiaoJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int danjia = 0;
                        if (TextUtils.isEmpty(shixiaoEt.getText().toString())) {
                            danjia = 0;
                        } else {
                            danjia = Integer.parseInt(shixiaoEt.getText().toString());
                        }
                        // The validity steps by one. A value that is not an integer only shows the
                        // format toast.
                        danjia++;

                        shixiaoEt.setText(danjia + "");
                    } catch (NumberFormatException e) {
                        Toast.makeText(BLDZIntentionDetailActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            shixiaoJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int danjia = 0;
                        String riqi = shixiaoEt.getText().toString();
                        if (TextUtils.isEmpty(riqi)) {
                            danjia = 0;
                        } else {
                            danjia = Integer.parseInt(shixiaoEt.getText().toString());
                        }
                        danjia--;
                        // Decrementing never goes below 0. The confirm button rejects 0 anyway.
                        if (danjia <= 0) {
                            danjia = 0;
                        }
                        shixiaoEt.setText(danjia + "");
                    } catch (Exception e) {
                        Toast.makeText(BLDZIntentionDetailActivity.this, "请输入正确的数字格式", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * 服务费&保证金
     *
     * @param layout
     * @param mrginTv
     * @param lcokMarginTv
     * @param priceStr
     * @param numberStr
     * @param detailBean
     */
    private void onSetMargin(LinearLayout layout, TextView mrginTv, TextView lcokMarginTv, String priceStr, String numberStr, BLDZIntentionDetailBean detailBean) {
        // Source "1" takes the deposit from depositAmount; every other source takes it from
        // publishDeposit. An empty value or the literal string "null" counts as 0.
        double depositAmount = 0;   //保证金金额
        if (TextUtils.equals("1", detailBean.intentionSource)) {
            depositAmount = Double.valueOf(TextUtils.isEmpty(detailBean.depositAmount) || TextUtils.equals("null", detailBean.depositAmount) ? "0" : detailBean.depositAmount);
        } else {
            depositAmount = Double.valueOf(TextUtils.isEmpty(detailBean.publishDeposit) || TextUtils.equals("null", detailBean.publishDeposit) ? "0" : detailBean.publishDeposit);
        }
        onSetMarginCommission(layout, mrginTv, lcokMarginTv, priceStr, numberStr, detailBean.commissionId, detailBean.commissionValue, depositAmount, detailBean.publishDepositId, detailBean.intentionSource);
    }

    /**
     * @param priceStr            价格
     * @param numberStr           数量
     * @param commissionId        计算方式
     * @param commissioinValueStr 佣金
     * @param depositAmount       保证金值
     * @param publishDepositId    计算方式
     * @param intentionResource   意向来源
     */
    private void onSetMarginCommission(LinearLayout layout, TextView mrginTv, TextView lcokMarginTv, String priceStr, String numberStr,
                                       String commissionId, String commissioinValueStr, double depositAmount, String publishDepositId, String intentionResource) {
        // Nothing is computed while the summary layout is hidden. This is why the steppers can
        // call in for every quote type.
        if (layout.getVisibility() == View.VISIBLE) {
            double price = 0;

            price = Double.valueOf(priceStr.replaceAll(",", ""));
            double number = Double.valueOf(numberStr.replaceAll(",", ""));
            String money = getString(R.string.bldz_dicker_amount) + BLDZFormattingUtil.insertComma(String.valueOf(price * number), 2) + "元";
            String commission = "";
            // commissioinValueStr must parse as a number even when commissionId is "00". Likewise,
            // priceStr and numberStr must parse once their commas are removed.
            double commissionValue = Double.valueOf(commissioinValueStr);
            // Commission by commissionId. "01" is per unit: 50 units × 2 = 100. "02" is a
            // percentage of the amount: 50 × 3000 × 0.5 / 100 = 750. "03" is a flat value. "00" or
            // any other id adds no commission line.
            if (!TextUtils.equals("00", commissionId)) {
                switch (commissionId) {
                    case "01":
                        commission = String.valueOf(number * commissionValue);
                        break;
                    case "02":
                        commission = String.valueOf(number * price * commissionValue / 100);
                        break;
                    case "03":
                        commission = String.valueOf(commissionValue);
                        break;
                    default:
                        break;
                }
            }
            if (!TextUtils.isEmpty(commission)) {
                money += "，" + getString(R.string.bldz_dicker_commission) + BLDZFormattingUtil.insertComma(commission, 2) + "元";
            }
            mrginTv.setText(money);  // 金额
            // The deposit is only scaled for intentions whose source is not "1". "00" means none.
            // "01" is per unit: 20 × 50 = 1000. "02" is a percentage: 50 × 3000 × 2 / 100 = 3000.
            // "03" keeps the amount as given. For source "1", the passed amount is used unchanged.
            if (!TextUtils.equals("1", intentionResource) && !TextUtils.isEmpty(publishDepositId)) {
                switch (publishDepositId) {
                    case "00"://不收取
                        depositAmount = 0;
                        break;
                    case "01"://按数量收取
                        depositAmount = depositAmount * number;
                        break;
                    case "02"://按金额比例收取
                        depositAmount = number * price * depositAmount / 100;
                        break;
                    case "03"://一口价
                        break;
                    default:
                        break;
                }
            }
            if (depositAmount > 0) {
                lcokMarginTv.setVisibility(View.VISIBLE);
                // The sales flag passed on is true only when tvMark shows exactly "销售". That text
                // is set in onSetIntentionDetail.
                lcokMarginTv.setText(BLDZFormattingUtil.getPublishDepositIntro(intentionResource, tvMark.getText().equals("销售"), String.valueOf(depositAmount)));
            } else {
                lcokMarginTv.setVisibility(View.GONE);
            }
        }
    }


    class RestTimeCount extends CountDownTimer {

        public RestTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks are floored to whole seconds.
            long seconds = millisUntilFinished / 1000;
            String formatTime = BLDZFormattingUtil.secondsFormat((int) seconds);
            mCountdownView.setText(formatTime);
            // onFinish does nothing, so the zero display is written on the last one-second tick
            // instead.
            if (seconds == 1) {
                mCountdownView.setText("00:00:00");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped so that onTick no longer writes to the destroyed activity's views.
        if (restTimeCount != null) {
            restTimeCount.cancel();
            restTimeCount = null;
        }
    }

    private void checkAuth() {
        if (ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
            // 若已经登录，根据角色标签判断是否展示认证入口
            QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this, "userInfo");
            if (bean != null
                    && bean.roleTags != null && bean.roleTags.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (QuickRegisterEntity.RoleTagsBean b : bean.roleTags) {
                    sb.append(b.tagType);
                }

                String tags = sb.toString();
                // Role tags are joined without separators and matched by substring. The personal
                // entry takes precedence, and at most one entry is shown.
                if (tags.contains("R19") && !tags.contains("R11")) {
                    // 个人认证入口
                    ivAuth.setVisibility(View.VISIBLE);
                    initIvAuth(true);
                    checkUserBeforeGoAuth(true);
                } else {
                    if (tags.contains("R29") && !tags.contains("R22") && !tags.contains("R20")) {
                        // 企业认证入口
                        ivAuth.setVisibility(View.VISIBLE);
                        initIvAuth(false);
                        checkUserBeforeGoAuth(false);
                    }
                }
            }
        }
    }

    /**
     * icon展示
     *
     * @param isPersonal
     */
    private void initIvAuth(boolean isPersonal) {
        if (isPersonal) {
            Glide.with(this).load(R.drawable.ic_auth_person).into(ivAuth);
        } else {
            Glide.with(this).load(R.drawable.ic_auth_enterprise).into(ivAuth);
        }
    }

    /**
     * 点击前置条件处理
     *
     * @param isPersonal
     */
    private void checkUserBeforeGoAuth(final boolean isPersonal) {
        ivAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAuth(isPersonal);
            }
        });
    }

    /**
     * 直接跳转到认证
     *
     * @param isPersonal
     */
    private void goAuth(boolean isPersonal) {
        // Both entries open the same screen. Only the request code (4097 or 4098) tells them
        // apart.
        if (isPersonal) {
            Intent intent = new Intent(BLDZIntentionDetailActivity.this, RealNameAuthenticationActivity.class);
            startActivityForResult(intent, 4097);
        } else {
            Intent it = new Intent(BLDZIntentionDetailActivity.this, RealNameAuthenticationActivity.class);
            startActivityForResult(it, 4098);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwards results to UMShareAPI so the Umeng share SDK receives the results of the
        // platform apps it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

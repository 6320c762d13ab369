package com.velnevik.runyi.enterprise.fragment.workingtable;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.RedPoint;
import com.lanvolor.bulk.business.model.BenchBidNumModel;
import com.lanvolor.bulk.business.util.StateUtils;
import com.lanvolor.bulk.business.util.ViewUtils;
import com.lanvolor.bulk.common.http.BldzObserver;
import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.entity.SellOrBuyEntity;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.lanvolor.bulk.hub.event.PrefenenceDeviceEvent;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.api.WorkBenchApiURL;
import com.lanvolor.bulk.workbench.coupon.dialog.ObtainCouponDialog;
import com.lanvolor.bulk.workbench.coupon.entity.CouponDotEntity;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.event.MyLorePonitEvent;
import com.lanvolor.bulk.workbench.ui.activity.BLDZMyWalletActivity;
import com.lanvolor.bulk.workbench.ui.activity.LoreAllListActivity;
import com.lanvolor.bulk.workbench.ui.activity.LoreFansListActivity;
import com.lanvolor.bulk.workbench.ui.activity.LoreListActivity;
import com.lanvolor.bulk.workbench.ui.activity.RealNameAuthenticationActivity;
import com.bumptech.glide.Glide;
import com.ralvato.framework.base.BaseEvent;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZGradeBean;
import com.velnevik.bean.BLDZWorktableGoralItem;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZAccountGradeInfoRequest;
import com.velnevik.request.BLDZQueryCommodTradeOrderRequest;
import com.velnevik.request.BLDZWorkTablePersonGvroleRequest;
import com.velnevik.request.BLDZWorktableBuyerOderRequest;
import com.velnevik.request.BLDZWorktableEnsureOderRequest;
import com.velnevik.request.BLDZWorktableMyNewsRequest;
import com.velnevik.request.BLDZWorktableResponseRequest;
import com.velnevik.request.BLDZWorktableStatisticRequest;
import com.velnevik.response.BLDZAccountGradeInfoResponse;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZQueryCommodTradeOrderResponse;
import com.velnevik.runyi.enterprise.activity.account.BLDZEnterpriseMyAccountActivity;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBiddingMineMoreParttakeActivity;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBiddingMineParttakeActivity;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBiddingMinePublishActivity;
import com.velnevik.runyi.enterprise.activity.business.BLDZMyGoodsActivity;
import com.velnevik.runyi.enterprise.activity.contacts.BLDZCommunicateActivity;
import com.velnevik.runyi.enterprise.activity.customergroup.BLDZMineCustomerActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationPublishActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZMyInformationListActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZCreateIntentionActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZDealingslipManagerActivity;
import com.velnevik.runyi.enterprise.activity.pickup.BldzPickUpManagerActivity;
import com.velnevik.runyi.enterprise.activity.pintuan.BLDZMinePinTuanActivity;
import com.velnevik.runyi.enterprise.activity.pintuan.BLDZMyJoinedPinTuanActivity;
import com.velnevik.runyi.enterprise.activity.points.BLDZGrowUpListActivity;
import com.velnevik.runyi.enterprise.activity.publish.BLDZMinePublishActivity;
import com.velnevik.runyi.enterprise.activity.response.BLDZMineResponseActivity;
import com.velnevik.runyi.enterprise.activity.reward.BLDZRewordListActivity;
import com.velnevik.runyi.enterprise.activity.setting.BLDZSettingPageActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZMineOrderActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZSellOrderActivity;
import com.velnevik.runyi.personal.accountinfo.BLDZPersonalInfoActivity;
import com.velnevik.runyi.personal.accountsafe.BLDZPersonalMyAccountUserSafeActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.BLDZInformationApi;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.white.easysp.EasySP;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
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

/**
 * Implements NetWorkCallback so that every NetWork.getInstance().sendRequest(..., this) reply
 * lands in success or fail, and IListener so that a ListenerManager broadcast reaches
 * notifyAllActivity while the view exists.
 */
public class BLDZEnterpriseWorkTableFragment extends BaseFragment implements NetWorkCallback, IListener {

    //是否是个人用户 0否，1是
    private String isPersonal="0";
    //是否是业务管理员
    private String isAdmin="0";
    /**
     * Employee id taken from the "userInfo" cache in initData; an empty cached value is stored as
     * "0" rather than left empty.
     */
    private String empId="";
    /**
     * Member id from the same cache, also defaulting to "0"; both response-count requests send it
     * as their second argument.
     */
    private String memberId="";
    /**
     * Handed to BLDZEnterpriseMyAccountActivity as the "gvRole" extra; being an ArrayList of the
     * bean type lets putExtra take it through the Serializable overload.
     */
    private ArrayList<BLDZWorktableGoralItem> gvRole = new ArrayList<>();

    /**
     * titleLayout and userLayout are tinted with BLDZStyleUtil.getColor() in initView;
     * layoutColumn is shown and enabled only when the news reply carries showColumn true.
     */
    private RelativeLayout titleLayout,userLayout,layoutColumn,mAccountMineSubscriptionLayout;

    /**
     * Header button that opens the station-letter route without greenChannel, so router
     * interceptors still apply to it.
     */
    private ImageButton rightBtn;
    /**
     * Avatar view: Glide fills it in initTopUserInfo when a usable image path exists, initData
     * resets it to the default drawable when logged out, and a click opens personal info or the
     * login route.
     */
    private ImageView userIv;

    // 我的响应布局
    private LinearLayout myresponseLayout;

    /**--------------------------------------------我的账户-----------------------------------------------**/

    //zh个人中心
    private LinearLayout zhjumpLayout;
    //zh我的订单
    private LinearLayout myorderLayout;

    //mycommodity我的商品
    private LinearLayout mycommodityLayout;
    //mypublish我的发布
    private LinearLayout mypublishLayout;
    //mynews我的资讯
    private LinearLayout mynewsLayout;
    //buttom底部
    private LinearLayout butomLayout;

    /****** 我的竞拍 ******/

    private LinearLayout biddingsale_layout;
    /**
     * Rows of the second bidding block's participation area; their handlers send type "2", while
     * the matching mBldzBiddingWoketableMytake rows send type "1".
     */
    private RelativeLayout bidding_sale_mytake_more;
    private RelativeLayout bidding_saling_mytake;
    private RelativeLayout bidding_sale_mytaked;
    private RelativeLayout bidding_sale_mytake_not;

    /**
     * Container for the type "2" participation rows; logged-out users, personal accounts and the
     * single-tag R29 case hide it.
     */
    private LinearLayout bidding_sale_mytake_layout;
    /**
     * 总共3种状态
     * 发布中：01；
     * 待响应：03；
     * 已关闭：05；
     */
    private RelativeLayout biddingsale_more;
    /**
     * These three rows open BLDZBiddingMinePublishActivity with type "2" and differ only in the
     * status extra they send: "01", "03" and "05".
     */
    private RelativeLayout bidding_saling;  //发布中
    private RelativeLayout bidding_saleed;  //待响应
    private RelativeLayout bidding_sale_not;//已关闭

    // 竞拍 我的发布
    public RelativeLayout mBldzBiddingWoketableMypublishAdd;
    /**
     * Publish rows of the type "1" bidding block; Announced, Bidding and Finish send status "01",
     * "03" and "05" and use startActivityForResult so the counts reload on return.
     */
    public RelativeLayout mBldzBiddingWoketableMypublishAnnounced;
    public RelativeLayout mBldzBiddingWoketableMypublishBidding;
    public RelativeLayout mBldzBiddingWoketableMypublishFinish;
    /**
     * Container that initListener forces visible and initData may hide again, since initData runs
     * after initListener in onCreateView.
     */
    public LinearLayout mBldzBiddingWoketableMypublishLayout;
    public RelativeLayout mBldzBiddingWoketableMypublishMore;
    // 竞拍 我的参与
    public RelativeLayout mBldzBiddingWoketableMytakeBegin;
    /**
     * Participation rows of the type "1" bidding block; each sends its own mix of status and
     * resultsWay extras, traced in initListener.
     */
    public RelativeLayout mBldzBiddingWoketableMytakeBid;
    public RelativeLayout mBldzBiddingWoketableMytakeBidding;
    public LinearLayout mBldzBiddingWoketableMytakeLayout;
    public RelativeLayout mBldzBiddingWoketableMytakeMore;
    public RelativeLayout mBldzBiddingWoketableMytakeNobid;


    //myOrder我的订单
    //待付订单
    private RelativeLayout myorderDfk;
    //待提订单
    private RelativeLayout myorderDth;
    //待评订单
    private RelativeLayout myorderDpj;
    //退换订单
    private RelativeLayout myorderThh;

    //我的商品
    private RelativeLayout mMineGoodsLayout;
    //我的订单顶部区域更多跳转
    private RelativeLayout myorderJump;
    //mycommodity我的商品
    //待付商品
    private RelativeLayout mycommodityDgp;
    //待提商品
    private RelativeLayout mycommodityShz;
    //待评加入的
    private RelativeLayout mycommodityYgp;
    //我的商品顶部区域更多跳转
    private RelativeLayout mycommodityJump;
    //mypublish我的发布
    //发布
    private RelativeLayout mypublishAddnew;
    //待回复
    private RelativeLayout mypublishDhf;
    //待确认
    private RelativeLayout mypublishDqr;
    //待付款
    private RelativeLayout mypublishDfk;
    //我的发布顶部区域更多跳转
    private RelativeLayout mypublishJump;
    //myresponse我的响应商
    //待报价
    private RelativeLayout myresponseDbj;
    //待付款
    private RelativeLayout myresponseDfk;
    //待确认
    private RelativeLayout myresponseDqr;
    //我的响应顶部区域更多跳转
    private RelativeLayout myresponseJump;
    //mynews我的资讯
    //转发
    private RelativeLayout mynewsForward;
    //赞赏
    private RelativeLayout mynewsCommend;
    //点赞
    private RelativeLayout mynewspriseCount;
    //粉丝
    private RelativeLayout mynewsFans;

    //发布文章
    private RelativeLayout mynewsFb;
    //文章
    private RelativeLayout mynewsWz;
    //我的资讯顶部区域更多跳转
    private RelativeLayout mynewsJump;
    //newsRedOt小红点
    private TextView redPoint;
    //bntomWdkh我的客户
    private RelativeLayout bntomWdkh;
    //bntomWdsc我的收藏
    private RelativeLayout bntomWdsc;
    //bntomGzyx关注意向
    private RelativeLayout bntomGzyx;
    //bntomGzzx关注资讯
    private RelativeLayout bntomGzzx;


    //订单的数量
    private Button myorderDfknum,myorderThhnum,myorderDthnum,myorderDpjnum;
    //我的商品数量
    private Button mycommodityDgpnum,mycommodityShznum,mycommodityYgpnum;
    //竞拍作为买家我的竞拍数量
    Button publishBidBuyNum,publishBidBuyingNum,publishBidBoughtNum;
    /**
     * Participation counts of the buy side, filled by getBidNumber from the
     * BenchBidNumModel.bidBuy reply.
     */
    Button attendBidBuyingNum,attendBidBoughtNum,attendBidBuyNum;
    //卖家我的竞拍数量
    Button publishBidSellNum,publishBidSellingNum,publishBidSoldNum;
    /**
     * Participation counts of the sell side, filled by getBidNumber from the
     * BenchBidNumModel.bidSell reply with the same entity fields as the buy side.
     */
    Button attendBidSellingNum,attendBidSoldNum,attendBidSellNum;
    //发布的数量
    private Button mypublishXznum , mypublishDhfnum  ,mypublishDqrnum  ,mypublishDfknum;
    //响应的数量
    private Button myresponseDbjnum,myresponseDfknum,myresponseDqrnum;
    //资讯我的留言数量
    private TextView wenzhangnumber,yuduliangnumber,pinglunnumber,zhuangfanumber,fensinumber;
    //composity的数量
    private Button circlesocialWgzdnum,circlesocialAtwdnum,circlesocialWdfsnum,circlesocialPlwddnum;
    //企业名称
    private TextView complanyname;
    //用户名称
    private TextView username;

    //我的响应待确认文字
    private TextView mypublishDqrTv;
    /**
     * Relabelled with the "pending generation" text only when BLDZStyleUtil.isTrade is false;
     * trade mode keeps the layout's own text.
     */
    private TextView myIntentionDqrTv;
    private TextView myresponseDqrTv;

    /****** 我的拼团 ******/

    private RelativeLayout rl_my_pintuan_more;
    private TextView tv_my_pintuan;

    // 发布的拼团
    private LinearLayout ll_my_publish_pintuan;
    /**
     * Rows of the published group-buy block; they open BLDZMinePinTuanActivity with tabIndex 0 to
     * 3 in the order more, waiting, in progress, ended.
     */
    private RelativeLayout rl_publish_pintuan_more,publish_wait_pintuan,publish_in_progress_pintuan,publish_end_pintuan;

    // 参与的拼团
    private LinearLayout ll_my_joined_pintuan;
    /**
     * Rows of the joined group-buy block; they open BLDZMyJoinedPinTuanActivity with the same
     * tabIndex order 0 to 3.
     */
    private RelativeLayout rl_joined_pintuan_more,joined_in_progress_pintuan,joined_wait_sure_pintuan,joined_end_pintuan;
    private TextView tv_joined_pintuan_record,tv_joined_in_progress_pintuan,tv_joined_wait_sure_pintuan,tv_joined_end_pintuan;

    // 发布拼团数量
    private Button publish_wait_pintuan_number,publish_in_progress_pintuan_number,publish_end_pintuan_number;
    // 参与拼团数量
    private Button joined_in_progress_pintuan_number,joined_wait_sure_pintuan_number,joined_end_pintuan_number;

    /****************************************交易管理*************************************/

    //交易管理布局
    private LinearLayout mTradeManageLayout;

    //交易管理更多跳转
    private RelativeLayout mTradeManageMoreLayout;

    //已确认，待定，已完成
    private TextView mConfirmedTv,mPendingTv,mFinishTv;

    //待确认,待定数量显示
    private Button mConfirmedNumberBtn,mPendingNumberBtn;

    //已确认，待定，已完成布局
    private RelativeLayout mConfirmedLayout,mPendingLayout,mFinishLayout;

    /**
     * Its background drawable depends on trade mode and is set once in initView alongside the
     * matching label texts.
     */
    private ImageView mPendingIv;



    /**
     * ---------------------------------企业认证相关--------------------------------
     */
    private RelativeLayout rlMyWalletLayout;  //我的钱包
    /**
     * Opens the preference-setting router path with isRegister false, and only while the fragment
     * is attached to an activity.
     */
    private RelativeLayout rlMyInterestLayout;  //我的
    /**
     * Certification row whose click target depends on the first role tag; tvCertification supplies
     * its label.
     */
    private RelativeLayout rlMyCertificationLyout;
    /**
     * Account-safety row; the click routes to login when there is no cached token.
     */
    private RelativeLayout rlMySafeSettingLayout;
    /**
     * Its text is set by initViewLayout only in the certification-only branches: the personal R19
     * case and the enterprise R29 case.
     */
    private TextView tvCertification;
    private TextView tv_enterprie_line;
    /**
     * 用户的角色标签
     */
    private List<QuickRegisterEntity.RoleTagsBean> roleTags;
    /**
     * Cached QuickRegisterEntity read in initData; it may be null, in which case initTopUserInfo
     * returns at once and initViewLayout runs with no role tags.
     */
    private QuickRegisterEntity userbean;

    //---------------------------销售订单相关区域-------------------------

    //销售订单订单布局
    private LinearLayout mSellLayout;
    //销售更多订单跳转
    private RelativeLayout mSellMoreLayout;

    //待美化，销售订单，交货订单，已完成数量显示
    private Button mForCollectionBtn,mPickupGoodsBtn,mMakeInvoiceBtn,mSellFinishBtn;

    //待美化，销售订单，交货订单，已完成布局
    private RelativeLayout mForCollectionLayout,mPickupGoodsLayout,mMakeInvoiceLayout,mSellFinishLayout;


    //---------------------------------店铺管理相关区域----------------------------------------

    //店铺管理布局
    private LinearLayout mStoresLayout;

    //店铺管理更多跳转
    private RelativeLayout mStoresMoreLayout;

    //企业简介布局
    private RelativeLayout mCompanyProfileLayout;

    //我的店铺布局
    private RelativeLayout mMineStoresLayout;

    //****************************我的资金****************************************
    private LinearLayout llMyCapitalLayout;
    /**
     * Shown for enterprise accounts and hidden for personal ones; rl_placeholder goes INVISIBLE in
     * the personal case, so it still takes up room in the row.
     */
    private RelativeLayout rlEnterpriseCapitalLayout;  //提现申请
    private RelativeLayout rl_placeholder;  //占位

    //******************************数据统计***********************************************
    private LinearLayout llStatisticsLayout;
    /**
     * llStatisticsContentLayout is the outer block whose visibility gates the statistics area;
     * llStatisticsLayout is the row that initViewLayout empties and refills with tiles.
     */
    private LinearLayout llStatisticsContentLayout;  //数据统计主布局

    //******************************打赏记录****************************************
    private RelativeLayout mExceptionalRecordLayout;

    //******************************认购记录****************************************
    private LinearLayout mSubscriptionLayout;   //认购记录主布局
    /**
     * Opens the subscription-record router path through greenChannel, so router interceptors are
     * skipped.
     */
    private RelativeLayout mMineSubscriptionLayout;
    /**
     * Settings block: visible when logged out or for a single certification-only tag, hidden by
     * setLoginViewVisible and at the start of initViewLayout otherwise.
     */
    private LinearLayout myAccountSettingLayout;

    /**
     * Divider that follows the login state: setLoginViewVisible shows it and the logged-out branch
     * of initData hides it.
     */
    private View mLineView;

    //******************************收藏记录****************************************
    private RelativeLayout mCollectionLayout;


    /**
     * Opens BLDZSettingPageActivity with the worktableflush flag that most launches here also
     * send.
     */
    private RelativeLayout mSettingLayout;

    /*****************************************************************
     * 闪转交易
     ******************************************************************/
    private TextView tvPutOrder; //挂单管理
    /**
     * Opens the pending-order router path with tradeType "0".
     */
    private TextView tvStorage; //我的库存
    /**
     * Inventory entry in the quick-transfer row, routed through greenChannel.
     */
    private TextView tvBlank; //占位
    /**
     * Opens the confirmed-trade router path of the quick-transfer module.
     */
    private RelativeLayout rlOrder;//成交订单
    /**
     * onChainOrderAuthority shows this entry when the reply's isShow is "1" and otherwise swaps
     * tvBlank in to hold its slot.
     */
    private TextView tvChainOrder;
    /**
     * Quick-transfer row; personal R10 and R11 tags, the personal R19 case and the enterprise R29
     * case hide it after setLoginViewVisible has shown it.
     */
    private LinearLayout llFastLayout;
    /**
     * Badge filled by queryFastOrderNum: hidden for zero or less, "99+" above 99.
     */
    private Button btnOrderNum;   //闪转订单数量
    private TextView tv_char;
    /**
     * Coupon dot whose visibility showCouponDot sets from the red-dot reply on every resume while
     * logged in.
     */
    private Button btn_coupon_dot;
    /**
     * Opens the coupon-list router path through greenChannel.
     */
    private RelativeLayout rl_coupons;
    private ObtainCouponDialog obtainCouponDialog;

    /**
     * EventBus registration is tied to onCreate and onDestroy, so the subscription spans the
     * fragment's life rather than that of its view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first so the base fragment finishes its own creation before
        // this fragment subscribes.
        super.onCreate(savedInstanceState);
        // Registering here is what lets onEventMainThread receive MyLorePonitEvent and
        // PrefenenceDeviceEvent posts.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // A MyLorePonitEvent clears the news red dot, which preMyNewsJson may show again on the
        // next news reply.
        MyLorePonitEvent myLorePonitEvent = event instanceof MyLorePonitEvent ? (MyLorePonitEvent) event : null;
        if (myLorePonitEvent != null) {
            redPoint.setVisibility(View.GONE);
        }

        // For a PrefenenceDeviceEvent, isShow true hides the preference dot and false shows it;
        // any other event, a MyLorePonitEvent included, falls to the final else and hides it.
        PrefenenceDeviceEvent action=event instanceof PrefenenceDeviceEvent ? (PrefenenceDeviceEvent) event : null;
        if(action!=null){
            if(action.isShow){
                // The dot is bound in initView, so an event arriving before onCreateView finds the
                // field null; each branch checks for that.
                if(btn_preference_red!=null)
                btn_preference_red.setVisibility(View.GONE);
            }else {
                if(btn_preference_red!=null)
                btn_preference_red.setVisibility(View.VISIBLE);
            }
        }else {
            if(btn_preference_red!=null)
            btn_preference_red.setVisibility(View.GONE);
        }
    }

    /**
     * Preference dot also driven by onResume, which hides it when the EasySP flag
     * isShowPreferenceRedDot is true and shows it otherwise.
     */
    private Button btn_preference_red;
    /**
     * Exactly one of these two headers is visible: rl_login_title after login, ll_nologin_title
     * before it.
     */
    private RelativeLayout rl_login_title;
    private LinearLayout ll_nologin_title;
    /**
     * Both texts open the same login router path.
     */
    private TextView tv_login,tv_register;

    /**
     * Builds the view and then hands control to the three init steps in a fixed order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not turned into
        // LayoutParams at this point.
        View view = inflater.inflate(R.layout.activity_bldz_home_worktable, null);
        // initView binds every field, initListener dereferences those fields to attach handlers,
        // and initData toggles visibility and sends requests; swapping the order would hit null
        // fields.
        initView(view);
        // The handlers only read state such as gvRole and roleTags when clicked, so they see
        // whatever initData has stored by then.
        initListener();
        // Fills the screen from cached user data and starts the count requests; notifyAllActivity
        // reruns it later through onRefresh.
        initData();
        // Registered so that notifyAllActivity can trigger a full refresh of this workbench from
        // elsewhere in the app, until onDestroyView.
        ListenerManager.getInstance().registerListtener(this);
        // The returned view becomes the fragment's view; every field bound in initView points into
        // this tree.
        return view;
    }

    /**
     * Pairs with the registration in onCreateView so a recreated view does not leave a stale
     * listener behind.
     */
    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so a broadcast cannot reach notifyAllActivity
        // after this point.
        ListenerManager.getInstance().unRegisterListener(this);
        super.onDestroyView();
    }


    /**
     * Binds every view field once per created view and applies the trade-mode colors, backgrounds
     * and label texts that never change afterwards.
     */
    private void initView(View mView) {

        // Bound first because onEventMainThread and onResume both set its visibility.
        btn_preference_red = (Button) mView.findViewById(R.id.btn_preference_red);

        // The two headers toggled by initData and setLoginViewVisible depending on the cached
        // token.
        rl_login_title = (RelativeLayout) mView.findViewById(R.id.rl_login_title);
        ll_nologin_title = (LinearLayout) mView.findViewById(R.id.ll_nologin_title);
        tv_register = (TextView) mView.findViewById(R.id.tv_register);
        tv_login = (TextView) mView.findViewById(R.id.tv_login);

        // Coupon area views; btn_coupon_dot is driven by showCouponDot.
        tv_char = (TextView)mView.findViewById(R.id.tv_char);
        btn_coupon_dot = (Button) mView.findViewById(R.id.btn_coupon_dot);

        // 拼团 待发布数量挂载
        publish_wait_pintuan_number = (Button) mView.findViewById(R.id.publish_wait_pintuan_number);

        // 拼团 进行中数量挂载
        publish_in_progress_pintuan_number = (Button) mView.findViewById(R.id.publish_in_progress_pintuan_number);

        // 拼团 已结束数量挂载
        publish_end_pintuan_number = (Button) mView.findViewById(R.id.publish_end_pintuan_number);

        // 我的参团 进行中数量挂载
        joined_in_progress_pintuan_number = (Button) mView.findViewById(R.id.joined_in_progress_pintuan_number);

        // 我的参团 待确认数量挂载
        joined_wait_sure_pintuan_number = (Button) mView.findViewById(R.id.joined_wait_sure_pintuan_number);

        // 我的参团 已结束数量挂载
        joined_end_pintuan_number = (Button) mView.findViewById(R.id.joined_end_pintuan_number);


        //我的竞拍
        //我的参与区
        bidding_sale_mytake_more = (RelativeLayout) mView.findViewById(R.id.bidding_sale_mytake_more);
        // Participation rows of the type "2" bidding block.
        bidding_saling_mytake = (RelativeLayout) mView.findViewById(R.id.bidding_saling_mytake);
        bidding_sale_mytaked = (RelativeLayout) mView.findViewById(R.id.bidding_sale_mytaked);
        bidding_sale_mytake_not = (RelativeLayout) mView.findViewById(R.id.bidding_sale_mytake_not);
        //我的发布区
        biddingsale_more = (RelativeLayout) mView.findViewById(R.id.biddingsale_more);
        // Publish rows of the type "2" bidding block.
        bidding_saling = (RelativeLayout) mView.findViewById(R.id.bidding_saling);
        bidding_saleed = (RelativeLayout) mView.findViewById(R.id.bidding_saleed);
        bidding_sale_not = (RelativeLayout) mView.findViewById(R.id.bidding_sale_not);

        //title
        mSettingLayout = mView.findViewById(R.id.icry_setting_layout);

        // Column entry that preMyNewsJson toggles between VISIBLE with clicks on and INVISIBLE
        // with clicks off.
        layoutColumn = (RelativeLayout) mView.findViewById(R.id.layout_column);

        //rightBtn
        rightBtn = (ImageButton) mView.findViewById(R.id.header_bar_btn_more);
        /**
         * zh个人中心
         */
        zhjumpLayout = (LinearLayout) mView.findViewById(R.id.icryun_yi_home_woketable_zhjump);

        /**********************************我的账户*****************************************************/
        /**
         * 我的订单
         */
        //layout布局
        myorderLayout = (LinearLayout) mView.findViewById(R.id.icryun_yi_home_woketable_myorder_layout);

        /**
         * 我的商品
         */
        //layout布局
        mycommodityLayout = (LinearLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mycommodity_layout);

        /**
         * 我的发布
         */
        //layout布局
        mypublishLayout = (LinearLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mypublish_layout);

        /**
         * 我的响应
         */
        //layout布局
        myresponseLayout = (LinearLayout) mView.findViewById(R.id.icryun_yi_home_woketable_myresponse_layout);

        /**
         * 我的资讯
         */
        //layout布局
        mynewsLayout = (LinearLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mynews_layout);
        /**
         * 底部订单布局
         */
        butomLayout = (LinearLayout) mView.findViewById(R.id.icryun_yi_home_woketable_butom_layout);

        //我的订单更多跳转
        myorderJump = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_myorder);
        //待付订单
        myorderDfk = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_myorder_daifukuan);
        //待提订单
        myorderDth = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_myorder_daitihuo);
        //待评订单
        myorderDpj = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_myorder_daipingjia);
        //退换订单
        myorderThh = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_myorder_tuihuanhuo);

        //我的商品更多跳转
        mycommodityJump = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mycommodity);
        //待付商品
        mycommodityDgp = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mycommodity_daifukuan);
        //我的商品
        mMineGoodsLayout = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_minegoods);
        //待提商品
        mycommodityShz = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mycommodity_daitihuo);
        //待评加入的
        mycommodityYgp = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mycommodity_tuihuanhuo);
        //我的发布更多跳转
        mypublishJump = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mypublish);
        //我的发布
        mypublishAddnew = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mypublish_addnew);
        //待回复
        mypublishDhf = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mypublish_daihuifu);
        //待确认
        mypublishDqr = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mypublish_daiqueren);
        //待付款
        mypublishDfk = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mypublish_daifukuan);
        //我的响应更多跳转
        myresponseJump = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_myresponse);
        //我的响应待报价
        myresponseDbj = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_myresponse_daibaojia);
        //我的响应待付款
        myresponseDfk = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_myresponse_daifukuan);
        //我的响应待确认
        myresponseDqr = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_myresponse_daiqueren);
        //我的咨讯更多跳转
        mynewsJump = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mynews);
        //我的咨讯发布
        mynewsFb = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mynews_fabiao);
        //文章
        mynewsWz = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_mynews_wenzhang);
        //我的点赞
        mynewsCommend = (RelativeLayout) mView.findViewById(R.id.layout_myLore_commend);
        //我的赞赏
        mynewspriseCount = (RelativeLayout) mView.findViewById(R.id.layout_prise_count);
        //我的转发
        mynewsForward = (RelativeLayout) mView.findViewById(R.id.layout_forward);
        //我的粉丝
        mynewsFans = (RelativeLayout) mView.findViewById(R.id.layout_fans);
        //小红点
        redPoint = (TextView) mView.findViewById(R.id.red_point);

        //我的客户
        bntomWdkh = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_butom_wodekehu);
        //我的收藏
        bntomWdsc = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_butom_wodeshoucang);
        //关注意向
        bntomGzyx = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_butom_guanzhuyixiang);
        //关注资讯
        bntomGzzx = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_butom_guanzhuzixun);

        //我的订单数量
        myorderDfknum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_myorder_daifukuan_number);
        // Order badges are filled by preBuyerOrderJson, which hides all four before showing any.
        myorderDthnum =(Button) mView.findViewById(R.id.icryun_yi_home_woketable_myorder_daitihuo_number);
        myorderDpjnum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_myorder_daipingjia_number);
        myorderThhnum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_myorder_tuihuahuo_number);
        //我的商品数量
        mycommodityDgpnum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_mycommodity_daifukuan_number);
        // Goods badges; mycommodityShznum is filled by onRequestPublish, and its row's click
        // handler hides it on the spot.
        mycommodityShznum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_mycommodity_daitihuo_number);
        mycommodityYgpnum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_mycommodity_tuihuahuo_number);

        //我的竞拍：我的购买
        publishBidBuyNum = (Button) mView.findViewById(R.id.ic_num_publish_bid_buy);
        // Buy-side publish and participation counts set by getBidNumber through setNumBtnText.
        publishBidBuyingNum = (Button) mView.findViewById(R.id.ic_num_publish_bid_buying);
        publishBidBoughtNum = (Button) mView.findViewById(R.id.ic_num_publish_bid_bought);
        attendBidBuyingNum = (Button) mView.findViewById(R.id.ic_num_attend_bid_buying);
        attendBidBoughtNum = (Button) mView.findViewById(R.id.ic_num_attend_bid_bought);
        attendBidBuyNum = (Button) mView.findViewById(R.id.ic_num_attend_bid_buy);
        //我的竞拍：我的出售
        publishBidSellNum = (Button) mView.findViewById(R.id.ic_num_publish_bid_sell);
        // Sell-side counterparts of the buy-side counts, filled from the bidSell reply.
        publishBidSellingNum = (Button) mView.findViewById(R.id.ic_num_publish_bid_selling);
        publishBidSoldNum = (Button) mView.findViewById(R.id.ic_num_publish_bid_sold);
        attendBidSellingNum = (Button) mView.findViewById(R.id.ic_num_attend_bid_selling);
        attendBidSoldNum = (Button) mView.findViewById(R.id.ic_num_attend_bid_sold);
        attendBidSellNum = (Button) mView.findViewById(R.id.ic_num_attend_bid_sell);

        //我的发布数量
        mypublishXznum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_mypublish_addnew_number);
        // Publish badges; both intention parsers hide them first and then set them from their own
        // keys.
        mypublishDhfnum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_mypublish_daihuifu_number);
        //mypublishDqrnum  待确认数量
        mypublishDqrnum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_mypublish_daiqueren_number);
        mypublishDfknum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_mypublish_daifukuan_number);
        //我的响应数量
        myresponseDbjnum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_myresponse_daibaojia_number);
        // Response badges reset by the same parsers before each update.
        myresponseDfknum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_myresponse_daifukuan_number);
        myresponseDqrnum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_myresponse_daiqueren_number);


        //composity我的留言数量
        circlesocialWgzdnum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_circlesocial_woguanzhude_number);
        // Circle badges filled by preStatisticJson without a 99+ cap.
        circlesocialAtwdnum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_circlesocial_aitewode_number);
        circlesocialWdfsnum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_circlesocial_wodefensi_number);
        circlesocialPlwddnum = (Button) mView.findViewById(R.id.icryun_yi_home_woketable_circlesocial_pinglunwode_number);




        //企业名称
        complanyname = (TextView) mView.findViewById(R.id.icryun_yi_home_woketable_complanyname);
        //用户名称
        username = (TextView) mView.findViewById(R.id.icryun_yi_home_woketable_username);
        // Bound here so that initTopUserInfo and the logged-out branch of initData can set the
        // image.
        userIv = (ImageView)mView.findViewById(R.id.icryun_yi_home_woketable_userIv);

        //头像下面的区域数量记载
        wenzhangnumber = (TextView) mView.findViewById(R.id.icryun_yi_home_woketable_mynews_wenzhangnumber);
        // Counters under the avatar that preMyNewsJson resets to "0" and then overwrites from the
        // news reply.
        yuduliangnumber = (TextView) mView.findViewById(R.id.icryun_yi_home_woketable_mynews_yuduliangnumber);
        pinglunnumber = (TextView) mView.findViewById(R.id.icryun_yi_home_woketable_mynews_pinglunnumber);
        zhuangfanumber = (TextView) mView.findViewById(R.id.icryun_yi_home_woketable_mynews_zhuangfanumber);
        fensinumber = (TextView) mView.findViewById(R.id.icryun_yi_home_woketable_mynews_fensinumber);

        // Labels of the publish, intention and response pending sections; the trade-mode block at
        // the end of initView rewrites two of them.
        mypublishDqrTv = (TextView) mView.findViewById(R.id.icryun_yi_home_woketable_mypublish_daiqueren_tv);
        myIntentionDqrTv = (TextView) mView.findViewById(R.id.icryun_yi_home_woketable_myintention_daiqueren_tv);
        myresponseDqrTv = (TextView) mView.findViewById(R.id.icryun_yi_home_woketable_myresponse_daiqueren_tv);
        // titleLayout is tinted just below with the color of the current style.
        titleLayout = (RelativeLayout) mView.findViewById(R.id.title_layout_bg);
        userLayout = (RelativeLayout) mView.findViewById(R.id.user_layout_bg);
        // Grade containers that initGvroleView empties and refills each time a grade reply
        // arrives.
        llGradeOne = (LinearLayout) mView.findViewById(R.id.ll_grade_one_layout);
        llGradeTwo = (LinearLayout) mView.findViewById(R.id.ll_grade_two_layout);
        //setting title background color
        titleLayout.setBackgroundColor(BLDZStyleUtil.getColor());

        //---------------------chain data---------------------
        llFastLayout = (LinearLayout)mView.findViewById(R.id.ll_trande_fast_layout);
        // Quick-transfer entries whose clicks open router paths under the fasttransfer group.
        tvPutOrder = (TextView)mView.findViewById(R.id.tv_put_order);
        tvStorage = (TextView)mView.findViewById(R.id.tv_my_storage);
        rlOrder = (RelativeLayout)mView.findViewById(R.id.rl_my_order);
        tvChainOrder = (TextView)mView.findViewById(R.id.tv_chain_order);
        tvBlank = (TextView)mView.findViewById(R.id.tv_blank);
        btnOrderNum = (Button)mView.findViewById(R.id.btn_fast_number);
        // Bound here so initListener can attach the coupon-route handler.
        rl_coupons = (RelativeLayout)mView.findViewById(R.id.rl_coupons);
        //setting user background res
        if (BLDZStyleUtil.isTrade) {// trade user
            // Trade users get one background drawable and match users another; the choice follows
            // BLDZStyleUtil.isTrade.
            userLayout.setBackgroundResource(R.drawable.bldz_worktable_trade_bg);
        } else {// match user
            userLayout.setBackgroundResource(R.drawable.bldz_worktable_shangji_bg);
        }
        //setting user background color
        userLayout.setBackgroundColor(BLDZStyleUtil.getColor());
//      我的设置信息栏
        myAccountSettingLayout = (LinearLayout) mView.findViewById(R.id.icryun_yi_home_woketable_myaccount_layout);
        // Settings rows whose handlers mostly check the cached token before opening anything.
        rlMyInterestLayout = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_myinterest_setting);
        rlMyCertificationLyout = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_enterprise_certification);
        rlMySafeSettingLayout = (RelativeLayout) mView.findViewById(R.id.icryun_yi_home_woketable_safe_setting);
        // Label text for the certification row, rewritten by initViewLayout.
        tvCertification = (TextView) mView.findViewById(R.id.tv_yi_home_woketable_enterprise_certification);

        /****************************************竞拍*************************************/

        biddingsale_layout = (LinearLayout) mView.findViewById(R.id.biddingsale_layout);
        // Participation container of the type "2" bidding block.
        bidding_sale_mytake_layout = (LinearLayout) mView.findViewById(R.id.bidding_sale_mytake_layout);

        // 我的发布（出售）
        mBldzBiddingWoketableMypublishMore = (RelativeLayout) mView.findViewById(R.id.bldz_bidding_woketable_mypublish_more);
        // Type "1" publish rows and their container.
        mBldzBiddingWoketableMypublishAdd = (RelativeLayout) mView.findViewById(R.id.bldz_bidding_woketable_mypublish_add);
        mBldzBiddingWoketableMypublishAnnounced = (RelativeLayout) mView.findViewById(R.id.bldz_bidding_woketable_mypublish_announced);
        mBldzBiddingWoketableMypublishBidding = (RelativeLayout) mView.findViewById(R.id.bldz_bidding_woketable_mypublish_bidding);
        mBldzBiddingWoketableMypublishFinish = (RelativeLayout) mView.findViewById(R.id.bldz_bidding_woketable_mypublish_finish);
        mBldzBiddingWoketableMypublishLayout = (LinearLayout) mView.findViewById(R.id.bldz_bidding_woketable_mypublish_layout);

        // 我的参与（售出）
        mBldzBiddingWoketableMytakeMore = (RelativeLayout) mView.findViewById(R.id.bldz_bidding_woketable_mytake_more);
        // Type "1" participation rows and their container.
        mBldzBiddingWoketableMytakeBegin = (RelativeLayout) mView.findViewById(R.id.bldz_bidding_woketable_mytake_begin);
        mBldzBiddingWoketableMytakeBidding = (RelativeLayout) mView.findViewById(R.id.bldz_bidding_woketable_mytake_bidding);
        mBldzBiddingWoketableMytakeBid = (RelativeLayout) mView.findViewById(R.id.bldz_bidding_woketable_mytake_bid);
        mBldzBiddingWoketableMytakeNobid = (RelativeLayout) mView.findViewById(R.id.bldz_bidding_woketable_mytake_nobid);
        mBldzBiddingWoketableMytakeLayout = (LinearLayout) mView.findViewById(R.id.bldz_bidding_woketable_mytake_layout);

        //****************************************************************
        //交易管理布局
        mTradeManageLayout = (LinearLayout) mView.findViewById(R.id.bldz_tradeconfirmations_layout);

        //更多跳转布局
        mTradeManageMoreLayout = (RelativeLayout) mView.findViewById(R.id.bldz_tradeconfirmations_more_layout);

        //待确认，待定，已完成图标,待生成
        mConfirmedTv = (TextView) mView.findViewById(R.id.bldz_trade_confirmed_tv);
        // Trade-management labels whose texts depend on trade mode, set at the end of initView.
        mPendingTv = (TextView) mView.findViewById(R.id.bldz_pending_tv);
        mFinishTv = (TextView) mView.findViewById(R.id.bldz_finish_tv);

        //待确认，待定数量显示
        mConfirmedNumberBtn = (Button) mView.findViewById(R.id.bldz_trade_confirmations_number_btn);
        // Badges filled by onParsingCommodTradeOrder from waitPublishConfirm and waitFinish.
        mPendingNumberBtn = (Button) mView.findViewById(R.id.bldz_pending_number_btn);

        //已确认，待定，已完成布局
        mConfirmedLayout = (RelativeLayout) mView.findViewById(R.id.bldz_trade_confirmations_sure_layout);
        // Trade-management rows; confirmed and pending open pageCode 0, finished opens pageCode 1.
        mPendingLayout = (RelativeLayout) mView.findViewById(R.id.bldz_pending_layout);
        mFinishLayout = (RelativeLayout) mView.findViewById(R.id.bldz_finish_layout);

        //待处理IV
        mPendingIv = (ImageView) mView.findViewById(R.id.bldz_pending_iv);

//线
        tv_enterprie_line = (TextView) mView.findViewById(R.id.tv_yi_home_woketable_enterprise_certification_line);

        //---------------------------------订单管理-----------------------------------
        //销售订单布局
        mSellLayout = (LinearLayout) mView.findViewById(R.id.bldz_sell_order_layout);

        //销售订单跳转布局
        mSellMoreLayout = (RelativeLayout) mView.findViewById(R.id.bldz_sell_order_title_layout);

        //待美化，交货订单，待配单，已完成数量
        mForCollectionBtn = (Button) mView.findViewById(R.id.bldz_sell_order_waitmake_number_btn);
        // Sales-order badges set by preNoEnsureOrderJson from order30, bill1015, order35 and
        // order50 in that order of fields.
        mPickupGoodsBtn = (Button) mView.findViewById(R.id.bldz_sell_order_wait_pickup_number_btn);
        mMakeInvoiceBtn = (Button) mView.findViewById(R.id.bldz_sell_order_waitinvoince_number_btn);
        mSellFinishBtn = (Button) mView.findViewById(R.id.bldz_sell_order_finish_number_btn);

        //待美化，交货订单，待配单，已完成布局
        mForCollectionLayout = (RelativeLayout) mView.findViewById(R.id.bldz_sell_order_waitmake_layout);
        // Sales-order rows; all but the pickup row open BLDZSellOrderActivity with currentItem 1
        // to 3.
        mPickupGoodsLayout = (RelativeLayout) mView.findViewById(R.id.bldz_sell_order_wait_pickup_layout);
        mMakeInvoiceLayout = (RelativeLayout) mView.findViewById(R.id.bldz_sell_order_waitinvoince_layout);
        mSellFinishLayout = (RelativeLayout) mView.findViewById(R.id.bldz_sell_order_finish_layout);

        //---------------------------------店铺管理-----------------------------------
        //店铺管理布局
        mStoresLayout = (LinearLayout) mView.findViewById(R.id.bldz_mine_store_info_layout);

        //店铺管理跳转布局
        mStoresMoreLayout = (RelativeLayout) mView.findViewById(R.id.bldz_mine_store_more_layout);

        //企业简介布局
        mCompanyProfileLayout = (RelativeLayout) mView.findViewById(R.id.bldz_mine_store_enterprise_intro_layout);

        //我的店铺跳转布局
        mMineStoresLayout = (RelativeLayout) mView.findViewById(R.id.bldz_mine_store_layout);
        // Hidden at bind time; setLoginViewVisible shows it after login and the role checks in
        // initViewLayout may hide it again.
        mStoresLayout.setVisibility(View.GONE);

        // *************************************我的资金****************************************
        llMyCapitalLayout = (LinearLayout) mView.findViewById(R.id.ll_my_capital_layout);
        // Capital views; initViewLayout swaps rlEnterpriseCapitalLayout and rl_placeholder for
        // personal accounts.
        rlMyWalletLayout = (RelativeLayout) mView.findViewById(R.id.rl_my_wallet_layout);
        rlEnterpriseCapitalLayout = (RelativeLayout) mView.findViewById(R.id.rl_apply_withdraw_layout);
        rl_placeholder = (RelativeLayout) mView.findViewById(R.id.rl_placeholder);

        /***************************************数据统计******************************************/

        llStatisticsContentLayout = (LinearLayout) mView.findViewById(R.id.ll_statistics_content_layout);
        // Row into which initViewLayout inflates statistics tiles.
        llStatisticsLayout = (LinearLayout) mView.findViewById(R.id.ll_data_statistics_layout);

        /***************************************打赏记录******************************************/

        mExceptionalRecordLayout = (RelativeLayout) mView.findViewById(R.id.bldz_wallet_exceptional_record_layout);

        /***************************************认购记录******************************************/
        // 公开认购
        mSubscriptionLayout = (LinearLayout) mView.findViewById(R.id.bldz_subscription_layout);
        // Public subscription record row, opened through a router path.
        mMineSubscriptionLayout = (RelativeLayout) mView.findViewById(R.id.bldz_mine_subscription_layout);

        // 定向认购
        mAccountMineSubscriptionLayout = (RelativeLayout) mView.findViewById(R.id.bldz_myaccount_mine_subscription_layout);

        // 线
        mLineView = mView.findViewById(R.id.bldz_line_view);

        /***************************************收藏记录******************************************/
        mCollectionLayout = (RelativeLayout) mView.findViewById(R.id.collection_record_layout);

        // 发布的拼团
        ll_my_publish_pintuan = (LinearLayout)mView.findViewById(R.id.ll_my_publish_pintuan);
        // Published group-buy rows wired in initListener.
        rl_publish_pintuan_more =(RelativeLayout)mView.findViewById(R.id.rl_publish_pintuan_more);
        publish_wait_pintuan = (RelativeLayout)mView.findViewById(R.id.publish_wait_pintuan);
        publish_in_progress_pintuan = (RelativeLayout)mView.findViewById(R.id.publish_in_progress_pintuan);
        publish_end_pintuan = (RelativeLayout)mView.findViewById(R.id.publish_end_pintuan);

        // 参与的拼团
        ll_my_joined_pintuan = (LinearLayout)mView.findViewById(R.id.ll_my_joined_pintuan);
        // Joined group-buy rows wired in initListener.
        rl_joined_pintuan_more =(RelativeLayout)mView.findViewById(R.id.rl_joined_pintuan_more);
        joined_in_progress_pintuan = (RelativeLayout)mView.findViewById(R.id.joined_in_progress_pintuan);
        joined_wait_sure_pintuan = (RelativeLayout)mView.findViewById(R.id.joined_wait_sure_pintuan);
        joined_end_pintuan = (RelativeLayout)mView.findViewById(R.id.joined_end_pintuan);


        /*****************************************购物车***************************************/
        rlCartLayout = (RelativeLayout)mView.findViewById(R.id.rl_shopping_cart_layout);
        // Cart badge filled by getShoppingCartNum, which also shows a count of zero.
        tvCartMessageNum = (TextView)mView.findViewById(R.id.tv_message_num);

        // Trade mode uses string resources for these labels; match mode sets two of the labels
        // from literal text and the others from different resources, and swaps the pending icon.
        if (BLDZStyleUtil.isTrade) {
            mypublishDqrTv.setText(getString(R.string.bldz_trade_confirmed));
            mConfirmedTv.setText(getString(R.string.bldz_trade_confirmed));
            mPendingTv.setText(getString(R.string.bldz_trade_pending));
            mPendingIv.setBackgroundResource(R.drawable.bldz_pending);
        } else {
            mypublishDqrTv.setText("待生成");
            myIntentionDqrTv.setText("待生成");
            mConfirmedTv.setText(getString(R.string.bldz_trade_intheconfirmation));
            mPendingTv.setText(getString(R.string.bldz_trade_forcollection));
            mPendingIv.setBackgroundResource(R.drawable.bldz_forcollection);
        }

    }

    /**
     * 功能描述 : 首页工作台列表点击跳转
     */
    private void initListener() {

        // Attaches a click handler to each bound entry; no request is sent here, only navigation
        // set up.
        rl_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // greenChannel makes the router skip its interceptors for this path.
                ARouter.getInstance().build("/work/couponsactivity").greenChannel().navigation();
            }
        });


        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login and register both go to the same login path.
                ARouter.getInstance().build("/cover/login").greenChannel().navigation();
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/cover/login").greenChannel().navigation();
            }
        });

        // The four published group-buy rows share one activity and differ only in tabIndex: 0 for
        // the "more" row, then 1, 2 and 3 for the waiting, in-progress and ended rows.
        rl_publish_pintuan_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZMinePinTuanActivity.class);
                intent.putExtra("tabIndex",0);
                startActivity(intent);
            }
        });

        publish_wait_pintuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZMinePinTuanActivity.class);
                intent.putExtra("tabIndex",1);
                startActivity(intent);
            }
        });

        publish_in_progress_pintuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZMinePinTuanActivity.class);
                intent.putExtra("tabIndex",2);
                startActivity(intent);
            }
        });

        publish_end_pintuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZMinePinTuanActivity.class);
                intent.putExtra("tabIndex",3);
                startActivity(intent);
            }
        });

        // The four joined group-buy rows use the same tabIndex scheme, 0 to 3, against the joined
        // activity.
        rl_joined_pintuan_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZMyJoinedPinTuanActivity.class);
                intent.putExtra("tabIndex",0);
                startActivity(intent);
            }
        });

        joined_in_progress_pintuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZMyJoinedPinTuanActivity.class);
                intent.putExtra("tabIndex",1);
                startActivity(intent);
            }
        });

        joined_wait_sure_pintuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZMyJoinedPinTuanActivity.class);
                intent.putExtra("tabIndex",2);
                startActivity(intent);
            }
        });

        joined_end_pintuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZMyJoinedPinTuanActivity.class);
                intent.putExtra("tabIndex",3);
                startActivity(intent);
            }
        });

        //setting跳转
        mSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings page launch with the true worktableflush flag.
                Intent intent = new Intent(getActivity(), BLDZSettingPageActivity.class);
                intent.putExtra("worktableflush", true);
                startActivity(intent);
            }
        });

        //站内信
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No greenChannel here, unlike most router calls in this method, so interceptors
                // run for the station-letter path.
                ARouter.getInstance().build("/cover/station_letter").navigation();
            }
        });
        //zh个人中心
        zhjumpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty cached token sends the user to login instead of the account page.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    ARouter.getInstance().build("/cover/login").greenChannel().navigation();
                } else {

                    Intent it = new Intent(getActivity(), BLDZEnterpriseMyAccountActivity.class);
                    it.putExtra("worktableflush", true);
                    // Passes the current gvRole list along with the account page launch.
                    it.putExtra("gvRole", gvRole);
                    startActivity(it);
                }
            }
        });
        /**********************************我的账户*****************************************************/
        /**
         * 头顶部区域按钮
         */
        //我的订单管理跳转
        myorderJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" row of orders opens BLDZMineOrderActivity without a currentItem; the
                // three rows below pass currentItem 1, 2 and 3.
                Intent it = new Intent(getActivity(), BLDZMineOrderActivity.class);
                it.putExtra("worktableflush", true);
                startActivity(it);
            }
        });
        //待付款商品
        myorderDfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order list on tab 1.
                Intent it = new Intent(getActivity(), BLDZMineOrderActivity.class);
                it.putExtra("worktableflush", true);
                // 代付款的下标
                it.putExtra("currentItem", 1);
                startActivity(it);
            }
        });
        //待提货商品按钮
        myorderDth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order list on tab 2.
                Intent it = new Intent(getActivity(), BLDZMineOrderActivity.class);
                it.putExtra("worktableflush", true);
                // 代提货的下标
                it.putExtra("currentItem", 2);
                startActivity(it);
            }
        });
        //退换货按钮
        myorderThh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order list on tab 3.
                Intent it = new Intent(getActivity(), BLDZMineOrderActivity.class);
                it.putExtra("worktableflush", true);
                // 退换货的下标
                it.putExtra("currentItem", 3);
                startActivity(it);
            }
        });
        myorderDpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pickup manager with type "1"; the sales-order pickup row opens the
                // same activity with type "2".
                Intent i = new Intent(getActivity(), BldzPickUpManagerActivity.class);
                i.putExtra("type","1");
                startActivity(i);
            }
        });
        /**
         * 我的商品区域按钮跳转
         */
        //待付商品
        mycommodityDgp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three goods rows open BLDZMyGoodsActivity on tab 0 and differ by pageType:
                // "Sell", "Buy" and "Presell".
                Intent it = new Intent(getActivity(), BLDZMyGoodsActivity.class);
                it.putExtra("currentItem", 0);
                it.putExtra("pageType", "Sell");
                it.putExtra("worktableflush", true);
                startActivity(it);
            }
        });
        //待提商品
        mycommodityShz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the badge before navigating; it reappears only when onRequestPublish runs
                // again with a positive count.
                mycommodityShznum.setVisibility(View.GONE);

                Intent it = new Intent(getActivity(), BLDZMyGoodsActivity.class);
                it.putExtra("currentItem", 0);
                it.putExtra("pageType", "Buy");
                it.putExtra("worktableflush", true);
                startActivity(it);
            }
        });
        //待评加盟商品
        mycommodityYgp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this badge on click; nothing else in the shown code sets it.
                mycommodityYgpnum.setVisibility(View.GONE);
                Intent it = new Intent(getActivity(), BLDZMyGoodsActivity.class);
                it.putExtra("currentItem", 0);
                it.putExtra("pageType", "Presell");
                it.putExtra("worktableflush", true);
                startActivity(it);
            }
        });
        //我的商品跳转
        mMineGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fully qualified because this BLDZMyGoodsActivity lives in the intention package,
                // while the imported class of the same simple name comes from the business
                // package.
                Intent it = new Intent(getActivity(), com.velnevik.runyi.enterprise.activity.intention.BLDZMyGoodsActivity.class);
                startActivity(it);
            }
        });
        /**
         * 我的发布跳转
         */
        //我的发布
        mypublishJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publish list with no tab extra.
                Intent intent = new Intent(getActivity(), BLDZMinePublishActivity.class);
                intent.putExtra("worktableflush", true);
                startActivity(intent);
            }
        });
        //我的意向发布按钮
        mypublishAddnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates a purchase intention: isSell false together with the matching result
                // label; the row at 1137 opens the same screen with isSell true.
                Intent intent = new Intent(getActivity(), BLDZCreateIntentionActivity.class);
                intent.putExtra("worktableflush", true);
                intent.putExtra("result", "采购意向");
                intent.putExtra("isSell", false);
                startActivity(intent);
            }
        });

        //待回复按钮
        mypublishDhf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Badge hidden on click; the next intention reply sets it again.
                mypublishDhfnum.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), BLDZMinePublishActivity.class);
                // Both this row and the confirm row below open the publish list on tab 1.
                intent.putExtra("currentItem", 1);
                intent.putExtra("worktableflush", true);
                startActivity(intent);
            }
        });
        //待确认按钮   待确定
        mypublishDqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the confirm badge before opening tab 1.
                mypublishDqrnum.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), BLDZMinePublishActivity.class);
                intent.putExtra("currentItem", 1);
                intent.putExtra("worktableflush", true);
                startActivity(intent);
            }
        });
        //待付款按钮
        mypublishDfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the intention editor in sell mode: isSell true with the sell label as
                // result.
                Intent intent = new Intent(getActivity(), BLDZCreateIntentionActivity.class);
                intent.putExtra("worktableflush", true);
                intent.putExtra("result", "销售意向");
                intent.putExtra("isSell", true);
                startActivity(intent);
            }

        });

        /**
         * 我的响应跳转
         */
        //我的响应跳转按钮
        myresponseJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the response list with no tab extra.
                Intent intent = new Intent(getActivity(), BLDZMineResponseActivity.class);
                intent.putExtra("worktableflush", true);
                startActivity(intent);
            }
        });
        //待报价按钮
        myresponseDbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each response row hides its own badge before opening the list; quote and payment
                // both open tab 0 and confirm opens tab 1.
                myresponseDbjnum.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), BLDZMineResponseActivity.class);
                intent.putExtra("currentItem", 0);
                intent.putExtra("worktableflush", true);
                startActivity(intent);
            }
        });
        //待付款按钮
        myresponseDfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myresponseDfknum.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), BLDZMineResponseActivity.class);
                intent.putExtra("currentItem", 0);
                intent.putExtra("worktableflush", true);
                startActivity(intent);
            }
        });
        //待确认按钮
        myresponseDqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myresponseDqrnum.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), BLDZMineResponseActivity.class);
                intent.putExtra("currentItem", 1);
                intent.putExtra("worktableflush", true);
                startActivity(intent);
            }
        });
        /**
         * 我的资讯
         */
        //我的资讯跳转按钮
        mynewsJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" row and the article row below open the same news list.
                Intent intent = new Intent(getActivity(), BLDZMyInformationListActivity.class);
                intent.putExtra("worktableflush", true);
                startActivity(intent);
            }
        });
        //文章
        mynewsWz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZMyInformationListActivity.class);
                intent.putExtra("worktableflush", true);
                startActivity(intent);
            }
        });
        //转发
        mynewsForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoreListActivity is opened with type "03" here, "0001" for the praise row and
                // "02" for the commend row; only the type extra differs.
                Intent intent = new Intent(getActivity(), LoreListActivity.class);
                intent.putExtra("type", "03");
                startActivity(intent);
            }
        });
        //粉丝
        mynewsFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fans list with no extras.
                Intent intent = new Intent(getActivity(), LoreFansListActivity.class);
                startActivity(intent);
            }
        });
        //点赞
        mynewspriseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoreListActivity.class);
                intent.putExtra("type", "0001");
                startActivity(intent);
            }
        });
        //赞赏
        mynewsCommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoreListActivity.class);
                intent.putExtra("type", "02");
                startActivity(intent);
            }
        });

        //发布
        mynewsFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the news editor with the worktableflush flag.
                Intent it = new Intent(getActivity(), BLDZInformationPublishActivity.class);
                it.putExtra("worktableflush", true);
                startActivity(it);

            }
        });

        //竞拍发布 展开更多数据
        mBldzBiddingWoketableMypublishLayout.setVisibility(View.VISIBLE);
        // The setVisibility call just above runs during initListener; initData runs afterwards and
        // may hide the block again for logged-out or personal accounts.
        mBldzBiddingWoketableMypublishMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "more" publish row sends an empty status with type "1" and uses
                // startActivity, so returning from it does not reload the bid counts.
                Intent intent = new Intent(getActivity(), BLDZBiddingMinePublishActivity.class);
                intent.putExtra("worktableflush", true);
                intent.putExtra("status", "");
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        //竞拍发布  跳转发布列表
        mBldzBiddingWoketableMypublishAnnounced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "01" with type "1"; request code 4103 makes onActivityResult call
                // getBidNumber when this activity returns.
                Intent intent = new Intent(getActivity(), BLDZBiddingMinePublishActivity.class);
                intent.putExtra("status", "01");
                intent.putExtra("type", "1");
                intent.putExtra("worktableflush", true);
                startActivityForResult(intent, 4103);
            }
        });
        mBldzBiddingWoketableMypublishBidding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "03" with type "1", also under request code 4103.
                Intent intent = new Intent(getActivity(), BLDZBiddingMinePublishActivity.class);
                intent.putExtra("status", "03");
                intent.putExtra("worktableflush", true);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 4103);
            }
        });

        mBldzBiddingWoketableMypublishFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "05" with type "1", also under request code 4103.
                Intent intent = new Intent(getActivity(), BLDZBiddingMinePublishActivity.class);
                intent.putExtra("status", "05");
                intent.putExtra("type", "1");
                intent.putExtra("worktableflush", true);
                startActivityForResult(intent, 4103);
            }
        });


        // 竞拍响应 我的参与 更多
        bidding_sale_mytake_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Participation "more" for type "2": empty status, and unlike the publish "more"
                // rows it uses startActivityForResult with 4103.
                Intent intent = new Intent(getActivity(), BLDZBiddingMineMoreParttakeActivity.class);
                intent.putExtra("status", "");
                intent.putExtra("worktableflush", true);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 4103);
            }
        });

        //竞拍响应 跳转竞拍中的我的参与
        bidding_saling_mytake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "2" participation in progress: status "03".
                Intent intent = new Intent(getActivity(), BLDZBiddingMineMoreParttakeActivity.class);
                intent.putExtra("status", "03");
                intent.putExtra("worktableflush", true);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 4103);
            }
        });
        // 竞拍响应 已成交
        bidding_sale_mytaked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "2" won bids go to BLDZBiddingMineParttakeActivity with resultsWay "01" and
                // no status extra.
                Intent intent = new Intent(getActivity(), BLDZBiddingMineParttakeActivity.class);
                intent.putExtra("resultsWay", "01");
                intent.putExtra("worktableflush", true);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 4103);
            }
        });

        // 竞拍响应 未成交跳转竞拍的我的参与
        bidding_sale_mytake_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "2" unsuccessful bids go to the "more" activity with resultsWay "00" and no
                // status extra.
                Intent intent = new Intent(getActivity(), BLDZBiddingMineMoreParttakeActivity.class);
                intent.putExtra("resultsWay", "00");
                intent.putExtra("worktableflush", true);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 4103);
            }
        });

        // 竞拍发布 我的发布 更多
        biddingsale_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "2" publish "more": empty status, launched with startActivity so no count
                // reload on return.
                Intent intent = new Intent(getActivity(), BLDZBiddingMinePublishActivity.class);
                intent.putExtra("worktableflush", true);
                intent.putExtra("status", "");
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        // 竞拍发布 发布中
        bidding_saling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "2" publish rows send status "01", "03" and "05" under request code 4103.
                Intent intent = new Intent(getActivity(), BLDZBiddingMinePublishActivity.class);
                intent.putExtra("status", "01");
                intent.putExtra("type", "2");
                intent.putExtra("worktableflush", true);
                startActivityForResult(intent, 4103);
            }
        });

        //竞拍发布  待响应
        bidding_saleed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BLDZBiddingMinePublishActivity.class);
                intent.putExtra("status", "03");
                intent.putExtra("worktableflush", true);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 4103);
            }
        });

        //竞拍发布 已关闭
        bidding_sale_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BLDZBiddingMinePublishActivity.class);
                intent.putExtra("status", "05");
                intent.putExtra("type", "2");
                intent.putExtra("worktableflush", true);
                startActivityForResult(intent, 4103);
            }
        });

        //竞拍响应  我的参与
        mBldzBiddingWoketableMytakeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "1" participation "more": empty status, launched with startActivity.
                Intent intent = new Intent(getActivity(), BLDZBiddingMineMoreParttakeActivity.class);
                intent.putExtra("status", "");
                intent.putExtra("worktableflush", true);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        //竞拍响应 已参与  全部
        mBldzBiddingWoketableMytakeBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "1" participation start row: status "02" to
                // BLDZBiddingMineParttakeActivity.
                Intent intent = new Intent(getActivity(), BLDZBiddingMineParttakeActivity.class);
                intent.putExtra("status", "02");
                intent.putExtra("worktableflush", true);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 4103);
            }
        });
        //竞拍响应  竞拍中
        mBldzBiddingWoketableMytakeBidding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "1" participation in progress: status "03" to the "more" activity.
                Intent intent = new Intent(getActivity(), BLDZBiddingMineMoreParttakeActivity.class);
                intent.putExtra("status", "03");
                intent.putExtra("worktableflush", true);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 4103);
            }
        });
        //竞拍响应  已成交
        mBldzBiddingWoketableMytakeBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "1" won bids: resultsWay "01" with no status.
                Intent intent = new Intent(getActivity(), BLDZBiddingMineParttakeActivity.class);
                intent.putExtra("resultsWay", "01");
                intent.putExtra("worktableflush", true);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 4103);
            }
        });
        //竞拍响应  未成交
        mBldzBiddingWoketableMytakeNobid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "1" unsuccessful bids send both status "05" and resultsWay "00", unlike the
                // type "2" row which sends only resultsWay.
                Intent intent = new Intent(getActivity(), BLDZBiddingMineMoreParttakeActivity.class);
                intent.putExtra("status", "05");
                intent.putExtra("resultsWay", "00");
                intent.putExtra("worktableflush", true);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 4103);
            }
        });
        //竞拍响应区域
        mBldzBiddingWoketableMytakeLayout.setVisibility(View.VISIBLE);
        bntomWdkh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer list launch with no extras.
                Intent intent = new Intent(getActivity(), BLDZMineCustomerActivity.class);
                startActivity(intent);
            }
        });
        bntomWdsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Communication screen launch with no extras.
                Intent intent = new Intent(getActivity(), BLDZCommunicateActivity.class);
                startActivity(intent);
            }
        });
        bntomGzyx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        bntomGzzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //头像修改和信息跳转
        userIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Token check before opening personal info; an empty token opens the login path.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    ARouter.getInstance().build("/cover/login").greenChannel().navigation();
                } else {
                    Intent intent = new Intent(getActivity(), BLDZPersonalInfoActivity.class);
                    intent.putExtra("worktableflush",true);
                    startActivity(intent);
                }
            }
        });
        rlMyInterestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the router call while the fragment is detached.
                if(getActivity()!=null) {
                    ARouter.getInstance()
                            .build("/preference/setting/child")
                            .withBoolean("isRegister",false)
                            .greenChannel()
                            .navigation();
                }
            }
        });

        rlMyCertificationLyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first role tag is checked here: R19 first opens real-name
                // authentication with isFirst false, and any other case opens it with isFirst
                // false and isCertification false. initViewLayout instead requires exactly one R19
                // tag.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    ARouter.getInstance().build("/cover/login").greenChannel().navigation();
                } else if (roleTags != null && !roleTags.isEmpty() && "R19".equals(roleTags.get(0).tagType)) {
//                    用户认证
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), RealNameAuthenticationActivity.class);
                        intent.putExtra("isFirst", false);
                        startActivity(intent);
                    }
                } else {
//                    企业认证
                    if (getActivity() != null) {
                        Intent it = new Intent(getActivity(), RealNameAuthenticationActivity.class);
                        it.putExtra("isFirst", false);
                        it.putExtra("isCertification", false);
                        startActivity(it);
                    }
                }
            }
        });

        rlMySafeSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attachment check wraps the token check, so a detached fragment does nothing
                // even when logged out.
                if (getActivity() != null) {
                    if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                        ARouter.getInstance().build("/cover/login").greenChannel().navigation();
                    } else {
                        Intent intent = new Intent(getActivity(), BLDZPersonalMyAccountUserSafeActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });


//========================= 交易管理 ===========================
        mTradeManageMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more", confirmed and pending rows open BLDZDealingslipManagerActivity with
                // pageCode 0; only the finished row below sends pageCode 1.
                Intent intent = new Intent(getActivity(), BLDZDealingslipManagerActivity.class);
                intent.putExtra("pageCode", 0);
                intent.putExtra("worktableflush", true);
                startActivity(intent);
            }
        });

        mConfirmedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZDealingslipManagerActivity.class);
                intent.putExtra("pageCode", 0);
                intent.putExtra("worktableflush", true);
                startActivity(intent);
            }
        });

        mPendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), BLDZDealingslipManagerActivity.class);
                intent.putExtra("pageCode", 0);
                intent.putExtra("worktableflush", true);
                startActivity(intent);
            }
        });

        mFinishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finished trades: pageCode 1.
                Intent intent = new Intent(getActivity(), BLDZDealingslipManagerActivity.class);
                intent.putExtra("pageCode", 1);
                intent.putExtra("worktableflush", true);
                startActivity(intent);
            }
        });


        //---------------------------销售订单管理跳转-------------------------------
        mSellMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sales "more" opens currentItem 0; the collection, invoice and finished rows open
                // currentItem 1, 2 and 3.
                Intent it = new Intent(getActivity(), BLDZSellOrderActivity.class);

                it.putExtra("worktableflush", true);
                it.putExtra("currentItem", 0);

                startActivity(it);
            }
        });

        //待配单跳转
        mForCollectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent it = new Intent(getActivity(), BLDZSellOrderActivity.class);

                it.putExtra("worktableflush", true);
                it.putExtra("currentItem", 1);
                startActivity(it);
            }
        });

        //待交货跳转
        mPickupGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickup row leaves BLDZSellOrderActivity and opens the pickup manager with
                // type "2".
                Intent i = new Intent(getActivity(), BldzPickUpManagerActivity.class);
                i.putExtra("type","2");
                startActivity(i);
            }
        });

        //待收款跳转
        mMakeInvoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent it = new Intent(getActivity(), BLDZSellOrderActivity.class);

                it.putExtra("worktableflush", true);
                it.putExtra("currentItem", 2);
                startActivity(it);
            }
        });

        mSellFinishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent it = new Intent(getActivity(), BLDZSellOrderActivity.class);

                it.putExtra("worktableflush", true);
                it.putExtra("currentItem", 3);
                startActivity(it);
            }
        });



//---------------------------店铺管理跳转----------------------------------------
        //店铺管理
        mStoresMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //企业简介
        mCompanyProfileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //我的店铺
        mMineStoresLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        //---------------------------- 我的钱包，提现申请点击事件------------------------------

        rlMyWalletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wallet launch with isWithdraw "0".
                Intent intent = new Intent(getActivity(), BLDZMyWalletActivity.class);
                intent.putExtra("isWithdraw", "0");
                startActivity(intent);
            }
        });

        // Withdraw application goes through the router with the activity passed as the navigation
        // context.
        rlEnterpriseCapitalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提现申请
                ARouter.getInstance().build("/work/myfounds")
                        .greenChannel()
                        .navigation(getActivity());
            }
        });

        //--------------------------------- 认购记录 ---------------------------------

        // 公开认购记录
        mAccountMineSubscriptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login; logged-in users get an EventBus post instead of an
                // activity launch.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    ARouter.getInstance().build("/cover/login").greenChannel().navigation();
                } else {
                    // Sends a SelectMenuEvent with level_two 7, leaving the menu switch to
                    // whichever EventBus subscriber handles that event.
                    SelectMenuEvent enent = new SelectMenuEvent();
                    if ("chance".equals("transaction")) {
                        enent.level_one = 1;
                    } else {
                        enent.level_one = 2;
                    }
                    enent.level_two = 7;
                    EventBus.getDefault().post(enent);
                }
            }
        });

        /****************************************打赏记录********************************************/

        mExceptionalRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reward list launch with no extras.
                Intent intent = new Intent(getActivity(), BLDZRewordListActivity.class);
                startActivity(intent);
            }
        });

        mCollectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collection route without greenChannel, so interceptors run.
                ARouter.getInstance().build("/work/collection").navigation();
            }
        });

        //我的栏目跳转
        layoutColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoreAllListActivity.class);
                // Column list opens LoreAllListActivity with type "04".
                intent.putExtra("type", "04");
                startActivity(intent);
            }
        });

        mMineSubscriptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/work/subrecord").greenChannel().navigation();
            }
        });

        tvPutOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick-transfer pending orders, tradeType "0".
                ARouter.getInstance().build("/fasttransfer/myPendingOrderActivity").withString("tradeType", "0").greenChannel().navigation();

            }
        });

        tvStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/fasttransfer/myStorageActivity").greenChannel().navigation();

            }
        });

        rlOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/fasttransfer/myEnsureTradeActivity").greenChannel().navigation();

            }
        });

        tvChainOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order-input path; its entry is visible only when onChainOrderAuthority allowed
                // it.
                ARouter.getInstance().build("/fasttransfer/InputOrderActivity").greenChannel().navigation();

            }
        });
        rlCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cart path; the cart row is hidden for logged-out users.
                ARouter.getInstance().build("/transaction/workbench/shopping_cart").greenChannel().navigation();

            }
        });
    }


    /**
     * Runs from onCreateView and again from onRefresh, so every step here must cope with running
     * more than once on the same view.
     */
    private void initData() {

        // No cached token: shows the login header and the settings block, resets the avatar and
        // hides every business section; no count request is sent in this branch.
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            userIv.setImageResource(R.drawable.bldz_moren_log);
            rl_login_title.setVisibility(View.GONE);
            ll_nologin_title.setVisibility(View.VISIBLE);
            myAccountSettingLayout.setVisibility(View.VISIBLE);
            myorderLayout.setVisibility(View.GONE);
            mSellLayout.setVisibility(View.GONE);
            mycommodityLayout.setVisibility(View.GONE);
            ll_my_publish_pintuan.setVisibility(View.GONE);
            ll_my_joined_pintuan.setVisibility(View.GONE);
            llFastLayout.setVisibility(View.GONE);
            mypublishLayout.setVisibility(View.GONE);
            myresponseLayout.setVisibility(View.GONE);
            mTradeManageLayout.setVisibility(View.GONE);
            mBldzBiddingWoketableMypublishLayout.setVisibility(View.GONE);
            mBldzBiddingWoketableMytakeLayout.setVisibility(View.GONE);
            biddingsale_layout.setVisibility(View.GONE);
            bidding_sale_mytake_layout.setVisibility(View.GONE);
            mStoresLayout.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
            mynewsLayout.setVisibility(View.GONE);
            mSubscriptionLayout.setVisibility(View.GONE);
            llStatisticsContentLayout.setVisibility(View.GONE);
            llMyCapitalLayout.setVisibility(View.GONE);
            butomLayout.setVisibility(View.GONE);
            rlCartLayout.setVisibility(View.GONE);

        } else {
            // setLoginViewVisible shows every section first, then initViewLayout hides by role, so
            // the pruning must come after this call.
            setLoginViewVisible();
            // Each cache getter is called twice, once to test and once to read; an empty value
            // becomes "0".
            empId = TextUtils.isEmpty(BLDZCacheUtil.getEmpId(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getEmpId(getActivity(), "userInfo");
            memberId = TextUtils.isEmpty(BLDZCacheUtil.getMemberId(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getMemberId(getActivity(), "userInfo");
            // isPersonal "1" means a personal account; it picks branches in initTopUserInfo,
            // initViewLayout and the requests below.
            isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo");
            isAdmin = TextUtils.isEmpty(BLDZCacheUtil.getIsAdmin(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getIsAdmin(getActivity(), "userInfo");
            // The cached user may be null. initTopUserInfo returns early in that case, and
            // initViewLayout then works with no role tags.
            userbean = (QuickRegisterEntity) BLDZCacheUtil.readObject(getActivity(), "userInfo");
            // Fills the header from userbean before the role pruning runs.
            initTopUserInfo();
            // Prunes sections by personal flag, role tags and trade mode.
            initViewLayout();
            // News counts are requested here and on every resume.
            onRequestMyNews();
            // Grade request; its reply goes to initGvroleView through success.
            onRequestGvrole();

            // The buyer-order, sales-order and goods counts are requested only for enterprise
            // accounts, matching the sections initViewLayout leaves visible for them.
            if (isPersonal.equals("0")) {
                onRequestBuyerOrder();
                onRequestNoEnsureOrder();
                onRequestPublish();
            }
            // Match mode requests the "1" response counts and, for brokers, type "2"
            // trade-management counts; trade mode requests the "0" response counts plus the
            // quick-transfer, cart, group-buy and order-input data.
            if (!BLDZStyleUtil.isTrade) {
                onRequestResponseGerenAll();
                if (BLDZCacheUtil.isBroker(getActivity(), "userInfo")) {
                    // Type "2" trade-order counts, for brokers in match mode.
                    onRequestCommodTradeOrder("2");
                }
            } else {
                onRequestResponseQiyeAll();
                queryFastOrderNum();
                getShoppingCartNum();
                getPartakeList();
                getQueryPublishListCount();
                onChainOrderAuthority();
                if (BLDZCacheUtil.isEnterprise(getActivity(), "userInfo")) {
                    // Type "1" trade-order counts, for enterprise users in trade mode.
                    onRequestCommodTradeOrder("1");
                }
            }
            // Bid counts are requested in both modes.
            getBidNumber();
        }
    }

    /**
     * The reply carries the BLDZQueryCommodTradeOrderRequest tag and is parsed by
     * onParsingCommodTradeOrder.
     */
    private void onRequestCommodTradeOrder(String type) {
        NetWork.getInstance().sendRequest(new BLDZQueryCommodTradeOrderRequest(type), this);
    }

    private void reflush() {
    }

    /**
     * Builds a one-button dialog whose positive button only dismisses it.
     */
    private void onSureMessage() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("您还没有此项权限，如有疑问，请联系平台客服400-0000000");
        builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
        builder.setPositiveButton(getResources().getString(R.string.bldz_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }


    /**
     * Sets the header texts and avatar from userbean; returns before touching any view when
     * userbean is null.
     */
    private void initTopUserInfo() {

        // Avatar size of 50 in sp units converted to pixels, so it grows with the user's font
        // scale; the same numbers are sent in the image-resize query and passed to Glide's
        // override.
        int width = DisplayUtil.sp2px(getActivity(), 50.0F);
        int height = DisplayUtil.sp2px(getActivity(), 50.0F);
        if (userbean == null) {
            return;
        }
        // Enterprise accounts show the member name over the nickname; personal accounts put the
        // nickname in the company slot and hide the second line. Concatenating with "" turns a
        // null field into the text "null".
        if (isPersonal.equals("0")) {
            complanyname.setText("" + userbean.memberName);
            username.setText("" + userbean.nickName);
            // A null path or the literal string "null" skips the load and leaves whatever image
            // the view already had.
            if (userbean.imgurl != null && !"null".equals(userbean.imgurl)) {
                // The URL is the configured picture prefix, then imgurl, then a fill-resize query;
                // with 50 sp at 3 pixels per sp it ends in h_150,w_150.
                Glide.with(getActivity())
                        .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + userbean.imgurl + "?x-oss-process=image/resize,m_fill,h_" + height + ",w_" + width)
                        .error(R.drawable.bldz_moren_log)
                        .placeholder(R.drawable.bldz_moren_log)
                        .override(width, height)
                        .centerCrop()
                        .into(userIv);
            }
        } else {
            complanyname.setText("" + userbean.nickName);
            username.setVisibility(View.GONE);
            if (userbean.imgurl != null && !"null".equals(userbean.imgurl)) {
                Glide.with(getActivity())
                        .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + userbean.imgurl + "?x-oss-process=image/resize,m_fill,h_" + height + ",w_" + width)
                        .error(R.drawable.bldz_moren_log)
                        .placeholder(R.drawable.bldz_moren_log)
                        .override(width, height)
                        .centerCrop()
                        .into(userIv);
            }
        }

    }

    /**
     * Shows every section and the login header and hides the settings block; initViewLayout then
     * hides what the role does not allow.
     */
    private void setLoginViewVisible() {
        myAccountSettingLayout.setVisibility(View.GONE);
        myorderLayout.setVisibility(View.VISIBLE);
        mSellLayout.setVisibility(View.VISIBLE);
        mycommodityLayout.setVisibility(View.VISIBLE);
        ll_my_publish_pintuan.setVisibility(View.VISIBLE);
        ll_my_joined_pintuan.setVisibility(View.VISIBLE);
        llFastLayout.setVisibility(View.VISIBLE);
        mypublishLayout.setVisibility(View.VISIBLE);
        myresponseLayout.setVisibility(View.VISIBLE);
        mTradeManageLayout.setVisibility(View.VISIBLE);
        mBldzBiddingWoketableMypublishLayout.setVisibility(View.VISIBLE);
        mBldzBiddingWoketableMytakeLayout.setVisibility(View.VISIBLE);
        biddingsale_layout.setVisibility(View.VISIBLE);
        bidding_sale_mytake_layout.setVisibility(View.VISIBLE);
        mStoresLayout.setVisibility(View.VISIBLE);
        mLineView.setVisibility(View.VISIBLE);
        mynewsLayout.setVisibility(View.VISIBLE);
        mSubscriptionLayout.setVisibility(View.VISIBLE);
        llStatisticsContentLayout.setVisibility(View.VISIBLE);
        llMyCapitalLayout.setVisibility(View.VISIBLE);
        butomLayout.setVisibility(View.VISIBLE);
        rlCartLayout.setVisibility(View.VISIBLE);

        rl_login_title.setVisibility(View.VISIBLE);
        ll_nologin_title.setVisibility(View.GONE);
    }

    /**
     * Applies the role rules in three passes: a personal or enterprise branch that also builds the
     * statistics tiles, a role-flag pass over all tags, and a final trade-mode pass for trade
     * management.
     */
    private void initViewLayout() {
        // Hidden first so that only the certification-only branches end up showing the settings
        // block.
        myAccountSettingLayout.setVisibility(View.GONE);
        // A null userbean gives null roleTags, which skips every tag loop below.
        roleTags = userbean != null ? userbean.roleTags : null;
        // Four tiles fill a row, so each is a quarter of the screen: 1080 pixels gives tiles 270
        // wide.
        int width = DisplayUtil.getScreenWidth(getActivity()) / 4;

        // Personal accounts: certification-only handling, R10 and R11 tiles, then hiding of the
        // enterprise-only sections.
        if (isPersonal.equals("1")) {
//            是个人用户的账号
//            隐藏发布与响应的布局

//            用户认证
            if (roleTags != null && roleTags.size() == 1 && "R19".equals(roleTags.get(0).tagType)) {
                mypublishLayout.setVisibility(View.GONE);
                myresponseLayout.setVisibility(View.GONE);
                mynewsLayout.setVisibility(View.GONE);
                tvCertification.setText("用户认证");
                mStoresLayout.setVisibility(View.GONE);
                myAccountSettingLayout.setVisibility(View.VISIBLE);
                llMyCapitalLayout.setVisibility(View.GONE);
                mSubscriptionLayout.setVisibility(View.GONE);
                llStatisticsContentLayout.setVisibility(View.GONE);
                llFastLayout.setVisibility(View.GONE);
            }

            // The row is rebuilt from scratch on each call, and number counts the real tiles added
            // across all tags.
            if (roleTags != null) {
                int number = 0;
                // Cleared so that a refresh through onRefresh does not stack a second set of
                // tiles.
                llStatisticsLayout.removeAllViews();

                for (int k = 0; k < roleTags.size(); k++) {
                    // R10 adds one news-statistics tile and hides the quick-transfer and store
                    // sections.
                    if ("R10".equals(roleTags.get(k).tagType)) {

                        number += 1;
                        llFastLayout.setVisibility(View.GONE);
                        mStoresLayout.setVisibility(View.GONE);
                        llStatisticsContentLayout.setVisibility(View.VISIBLE);
                        // Inflated without a parent; the LayoutParams set just below give it the
                        // quarter width and a 60 dp height.
                        View itemView = View.inflate(getActivity(), R.layout.bldz_data_statistics_item, null);
                        RelativeLayout rlDataLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bldz_publish_statistics_layout);
                        ImageView ivImage = (ImageView) itemView.findViewById(R.id.iv_data_statistics_image);
                        TextView tvShow = (TextView) itemView.findViewById(R.id.tv_data_statistics_show);
                        TextView tvLine = (TextView) itemView.findViewById(R.id.tv_date_line);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DisplayUtil.dp2Px(getResources(), 60));

                        // 5 dp top and bottom margins, none at the sides, so four tiles add up to
                        // the full width.
                        params.setMargins(0, DisplayUtil.dp2Px(getResources(), 5), 0, DisplayUtil.dp2Px(getResources(), 5));
                        rlDataLayout.setLayoutParams(params);


                        ivImage.setBackgroundResource(R.drawable.bldz_info_statistics);
                        tvShow.setText(getResources().getString(R.string.bldz_info_statistics));
                        tvLine.setVisibility(View.VISIBLE);

                        rlDataLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Appends a fragment route to the news detail base URL; the web
                                // page opens only when the app-store controller is present.
                                String url = BLDZInformationApi.getInformationDetailUrl() + "index.html#!/statistics-analyst";
                                if (ICContext.getInstance().getAppStoreController() != null) {
                                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "资讯统计");
                                    startActivity(intent);
                                }
                            }
                        });

                        // Appended after any tiles that earlier tags added.
                        llStatisticsLayout.addView(itemView);

                    } else if ("R11".equals(roleTags.get(k).tagType)) {
                        // 公开撮合，“发布统计和促合统计”

                        llFastLayout.setVisibility(View.GONE);
                        mStoresLayout.setVisibility(View.GONE);
                        llStatisticsContentLayout.setVisibility(View.VISIBLE);

                        // R11 adds two tiles: i 0 is publish statistics and i 1 is matching
                        // statistics, each counted in number.
                        for (int i = 0; i < 2; i++) {

                            number += 1;
                            View itemView = View.inflate(getActivity(), R.layout.bldz_data_statistics_item, null);
                            RelativeLayout rlDataLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bldz_publish_statistics_layout);
                            ImageView ivImage = (ImageView) itemView.findViewById(R.id.iv_data_statistics_image);
                            TextView tvShow = (TextView) itemView.findViewById(R.id.tv_data_statistics_show);
                            TextView tvLine = (TextView) itemView.findViewById(R.id.tv_date_line);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DisplayUtil.dp2Px(getResources(), 60));

                            params.setMargins(0, DisplayUtil.dp2Px(getResources(), 5), 0, DisplayUtil.dp2Px(getResources(), 5));
                            rlDataLayout.setLayoutParams(params);

                            if (i == 0) {

                                ivImage.setBackgroundResource(R.drawable.bldz_publish_statistics);
                                tvShow.setText(getResources().getString(R.string.bldz_publish_statistics));
                                tvLine.setVisibility(View.VISIBLE);
                                rlDataLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Publish statistics page of the match section, opened as
                                        // a web activity.
                                        String url = BLDZInformationApi.getInformationDetailUrl() + "index.html#!/statistics-match";
                                        if (ICContext.getInstance().getAppStoreController() != null) {
                                            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "发布统计");
                                            startActivity(intent);
                                        }
                                    }
                                });

                            } else if (i == 1) {

                                ivImage.setBackgroundResource(R.drawable.bldz_cuohe_statistics);
                                tvShow.setText(getResources().getString(R.string.bldz_cuohe_statistics));
                                tvLine.setVisibility(View.VISIBLE);
                                rlDataLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Matching statistics page, opened the same way.
                                        String url = BLDZInformationApi.getInformationDetailUrl() + "index.html#!/statistics-intention";
                                        if (ICContext.getInstance().getAppStoreController() != null) {
                                            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "撮合统计");
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }

                            // Each of the two tiles is appended in order.
                            llStatisticsLayout.addView(itemView);
                        }
                    }

                }

                // Padding runs only while the block is visible; with tags but no R10 or R11 it is
                // still visible from setLoginViewVisible, so number stays 0 and four invisible
                // tiles are added.
                if (llStatisticsContentLayout.getVisibility() == View.VISIBLE) {

                    // Pads the row with invisible tiles. The loop starts at number and runs
                    // through j = 3. With one real tile (number = 1) it adds tiles for j = 1, 2,
                    // 3, three in all. With three real tiles (number = 3) it adds the tile for
                    // j = 3. The tile at j == 3 has its divider hidden.
                    for (int j = number; j < 4; j++) {
                        // Padding tiles use the same layout and size as real tiles so the row
                        // keeps its columns.
                        View itemView = View.inflate(getActivity(), R.layout.bldz_data_statistics_item, null);
                        RelativeLayout rlDataLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bldz_publish_statistics_layout);
                        TextView tvLine = (TextView) itemView.findViewById(R.id.tv_date_line);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DisplayUtil.dp2Px(getResources(), 60));

                        params.setMargins(0, DisplayUtil.dp2Px(getResources(), 5), 0, DisplayUtil.dp2Px(getResources(), 5));

                        rlDataLayout.setLayoutParams(params);
                        // INVISIBLE rather than GONE, so each padding tile keeps its quarter of
                        // the row.
                        rlDataLayout.setVisibility(View.INVISIBLE);

                        if (j == 3) {
                            tvLine.setVisibility(View.GONE);
                        } else {
                            tvLine.setVisibility(View.VISIBLE);
                        }

                        llStatisticsLayout.addView(itemView);
                    }
                }

            } else {
                // No role tags: the statistics block is hidden outright.
                llStatisticsContentLayout.setVisibility(View.GONE);
            }

            // Personal accounts lose orders, sales, goods, group-buy and bidding; the withdraw
            // tile is hidden and the placeholder keeps its slot.
            myorderLayout.setVisibility(View.GONE);
            mSellLayout.setVisibility(View.GONE);
            ll_my_publish_pintuan.setVisibility(View.GONE);
            ll_my_joined_pintuan.setVisibility(View.GONE);
            mycommodityLayout.setVisibility(View.GONE);
            mBldzBiddingWoketableMypublishLayout.setVisibility(View.GONE);
            mBldzBiddingWoketableMytakeLayout.setVisibility(View.GONE);
            biddingsale_layout.setVisibility(View.GONE);
            bidding_sale_mytake_layout.setVisibility(View.GONE);
            rlEnterpriseCapitalLayout.setVisibility(View.GONE);
            rl_placeholder.setVisibility(View.INVISIBLE);
        } else {
            // Enterprise accounts get the withdraw tile and drop the placeholder.
            rlEnterpriseCapitalLayout.setVisibility(View.VISIBLE);
            rl_placeholder.setVisibility(View.GONE);



            // Enterprise tiles: each R20, R21 or R22 tag builds four tiles of its own, with no
            // shared padding pass.
            if(roleTags!=null) {

                // Cleared once before the loop; two matching tags would append eight tiles.
                llStatisticsLayout.removeAllViews();
                for (int k = 0; k < roleTags.size(); k++) {
                    // R20 builds publish, trade and matching statistics tiles, then one invisible
                    // fourth tile with its divider hidden.
                    if ("R20".equals(roleTags.get(k).tagType)) {
                        llStatisticsContentLayout.setVisibility(View.VISIBLE);

                        for (int i=0; i<4; i++){

                            View itemView = View.inflate(getActivity(), R.layout.bldz_data_statistics_item, null);
                            RelativeLayout rlDataLayout = (RelativeLayout)itemView.findViewById(R.id.rl_bldz_publish_statistics_layout);
                            ImageView ivImage = (ImageView)itemView.findViewById(R.id.iv_data_statistics_image);
                            TextView tvShow = (TextView)itemView.findViewById(R.id.tv_data_statistics_show);
                            TextView tvLine = (TextView)itemView.findViewById(R.id.tv_date_line);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DisplayUtil.dp2Px(getResources(), 60));

                            params.setMargins(0,DisplayUtil.dp2Px(getResources(), 5),0,DisplayUtil.dp2Px(getResources(), 5));
                            rlDataLayout.setLayoutParams(params);

                            if(i==0){
                                ivImage.setBackgroundResource(R.drawable.bldz_publish_statistics);
                                tvShow.setText(getResources().getString(R.string.bldz_publish_statistics));
                                tvLine.setVisibility(View.VISIBLE);

                                rlDataLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Seller publish statistics page.
                                        String url = BLDZInformationApi.getInformationDetailUrl() + "index.html#!/statistics-seller";
                                        if (ICContext.getInstance().getAppStoreController() != null) {
                                            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "发布统计");
                                            startActivity(intent);
                                        }
                                    }
                                });

                            }else if(i==1){
                                ivImage.setBackgroundResource(R.drawable.bldz_trade_statistics);
                                tvShow.setText(getResources().getString(R.string.bldz_trade_statistics));
                                tvLine.setVisibility(View.VISIBLE);

                                rlDataLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Seller trade statistics page.
                                        String url = BLDZInformationApi.getInformationDetailUrl() + "index.html#!/statistics-transaction-seller";
                                        if (ICContext.getInstance().getAppStoreController() != null) {
                                            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "交易统计");
                                            startActivity(intent);
                                        }
                                    }
                                });

                            }else if(i==2){
                                ivImage.setBackgroundResource(R.drawable.bldz_cuohe_statistics);
                                tvShow.setText(getResources().getString(R.string.bldz_cuohe_statistics));
                                tvLine.setVisibility(View.VISIBLE);

                                rlDataLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Seller matching statistics page.
                                        String url = BLDZInformationApi.getInformationDetailUrl() + "index.html#!/statistics-intention-seller";
                                        if (ICContext.getInstance().getAppStoreController() != null) {
                                            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "撮合统计");
                                            startActivity(intent);
                                        }
                                    }
                                });

                            }else {
                                // Fourth tile of R20: invisible to hold the slot, with the divider
                                // removed as the row's last tile.
                                rlDataLayout.setVisibility(View.INVISIBLE);
                                tvLine.setVisibility(View.GONE);
                            }

                            llStatisticsLayout.addView(itemView);
                        }

                    }else if ("R21".equals(roleTags.get(k).tagType)) {
                        // 企业资讯
                        llStatisticsContentLayout.setVisibility(View.VISIBLE);

                        // R21 builds one news-statistics tile and three invisible ones; the
                        // divider is hidden only on the last, at i 3.
                        for (int i=0; i<4; i++){

                            View itemView = View.inflate(getActivity(), R.layout.bldz_data_statistics_item, null);
                            RelativeLayout rlDataLayout = (RelativeLayout)itemView.findViewById(R.id.rl_bldz_publish_statistics_layout);
                            ImageView ivImage = (ImageView)itemView.findViewById(R.id.iv_data_statistics_image);
                            TextView tvShow = (TextView)itemView.findViewById(R.id.tv_data_statistics_show);
                            TextView tvLine = (TextView)itemView.findViewById(R.id.tv_date_line);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DisplayUtil.dp2Px(getResources(), 60));

                            params.setMargins(0,DisplayUtil.dp2Px(getResources(), 5),0,DisplayUtil.dp2Px(getResources(), 5));
                            rlDataLayout.setLayoutParams(params);

                            if(i==0){

                                ivImage.setBackgroundResource(R.drawable.bldz_info_statistics);
                                tvShow.setText(getResources().getString(R.string.bldz_info_statistics));
                                tvLine.setVisibility(View.VISIBLE);

                                rlDataLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same news statistics page as the personal R10 tile.
                                        String url = BLDZInformationApi.getInformationDetailUrl() + "index.html#!/statistics-analyst";
                                        if (ICContext.getInstance().getAppStoreController() != null) {
                                            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "资讯统计");
                                            startActivity(intent);
                                        }
                                    }
                                });

                            }else {
                                rlDataLayout.setVisibility(View.INVISIBLE);
                                // Invisible tiles at i 1 and 2 keep their dividers; i 3 is the row
                                // end.
                                if(i==3){
                                    tvLine.setVisibility(View.GONE);
                                }else {
                                    tvLine.setVisibility(View.VISIBLE);
                                }
                            }

                            llStatisticsLayout.addView(itemView);

                        }

                    } else if ("R22".equals(roleTags.get(k).tagType)) {
                        // 复合：发布统计和促合统计 （聚合）
                        llStatisticsContentLayout.setVisibility(View.VISIBLE);

                        // R22 builds publish and matching statistics tiles, then two invisible
                        // ones.
                        for (int i=0; i<4; i++){

                            View itemView = View.inflate(getActivity(), R.layout.bldz_data_statistics_item, null);
                            RelativeLayout rlDataLayout = (RelativeLayout)itemView.findViewById(R.id.rl_bldz_publish_statistics_layout);
                            ImageView ivImage = (ImageView)itemView.findViewById(R.id.iv_data_statistics_image);
                            TextView tvShow = (TextView)itemView.findViewById(R.id.tv_data_statistics_show);
                            TextView tvLine = (TextView)itemView.findViewById(R.id.tv_date_line);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DisplayUtil.dp2Px(getResources(), 60));

                            params.setMargins(0,DisplayUtil.dp2Px(getResources(), 5),0,DisplayUtil.dp2Px(getResources(), 5));
                            rlDataLayout.setLayoutParams(params);

                            if(i==0){
                                ivImage.setBackgroundResource(R.drawable.bldz_publish_statistics);
                                tvShow.setText(getResources().getString(R.string.bldz_publish_statistics));
                                tvLine.setVisibility(View.VISIBLE);

                                rlDataLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same publish and matching pages as the personal R11
                                        // tiles, not the seller pages used by R20.
                                        String url = BLDZInformationApi.getInformationDetailUrl() + "index.html#!/statistics-match";
                                        if (ICContext.getInstance().getAppStoreController() != null) {
                                            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "发布统计");
                                            startActivity(intent);
                                        }
                                    }
                                });

                            }else if(i==1){
                                ivImage.setBackgroundResource(R.drawable.bldz_cuohe_statistics);
                                tvShow.setText(getResources().getString(R.string.bldz_cuohe_statistics));
                                tvLine.setVisibility(View.VISIBLE);

                                rlDataLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String url = BLDZInformationApi.getInformationDetailUrl() + "index.html#!/statistics-intention";
                                        if (ICContext.getInstance().getAppStoreController() != null) {
                                            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "撮合统计");
                                            startActivity(intent);
                                        }
                                    }
                                });

                            }else {
                                // Tiles at i 2 and 3 are invisible; the divider is hidden at i 3.
                                rlDataLayout.setVisibility(View.INVISIBLE);
                                if(i==3){
                                    tvLine.setVisibility(View.GONE);
                                }else {
                                    tvLine.setVisibility(View.VISIBLE);
                                }
                            }
                            llStatisticsLayout.addView(itemView);
                        }
                    }
                }
            }

            // Exactly one tag, and that tag R29: enterprise certification only, so every business
            // section, the capital, subscription and statistics blocks are hidden and the settings
            // block is shown.
            if (roleTags != null && roleTags.size() == 1 && "R29".equals(roleTags.get(0).tagType)) {
//            用户认证隐藏企业订单管理
                llFastLayout.setVisibility(View.GONE);
                mypublishLayout.setVisibility(View.GONE);
                myresponseLayout.setVisibility(View.GONE);
                mynewsLayout.setVisibility(View.GONE);
                myorderLayout.setVisibility(View.GONE);
                mSellLayout.setVisibility(View.GONE);
                mycommodityLayout.setVisibility(View.GONE);
                mStoresLayout.setVisibility(View.GONE);
                ll_my_publish_pintuan.setVisibility(View.GONE);
                ll_my_joined_pintuan.setVisibility(View.GONE);
                mBldzBiddingWoketableMypublishLayout.setVisibility(View.GONE);
                mBldzBiddingWoketableMytakeLayout.setVisibility(View.GONE);
                biddingsale_layout.setVisibility(View.GONE);
                bidding_sale_mytake_layout.setVisibility(View.GONE);
                // The certification row gets the enterprise label in this case.
                tvCertification.setText("企业认证");
                myAccountSettingLayout.setVisibility(View.VISIBLE);
                llMyCapitalLayout.setVisibility(View.GONE);
                mSubscriptionLayout.setVisibility(View.GONE);
                llStatisticsContentLayout.setVisibility(View.GONE);

            } else {
                // Any other enterprise account gets the business sections and the cart row back,
                // including after an earlier run took the R29 path.
                llFastLayout.setVisibility(View.VISIBLE);
                myorderLayout.setVisibility(View.VISIBLE);
                mSellLayout.setVisibility(View.VISIBLE);
                ll_my_publish_pintuan.setVisibility(View.VISIBLE);
                ll_my_joined_pintuan.setVisibility(View.VISIBLE);
                mycommodityLayout.setVisibility(View.VISIBLE);
                mBldzBiddingWoketableMypublishLayout.setVisibility(View.VISIBLE);
                mBldzBiddingWoketableMytakeLayout.setVisibility(View.VISIBLE);
                biddingsale_layout.setVisibility(View.VISIBLE);
                bidding_sale_mytake_layout.setVisibility(View.VISIBLE);
                rlCartLayout.setVisibility(View.VISIBLE);
            }

        }
        // The bottom block is hidden for every logged-in account.
        butomLayout.setVisibility(View.GONE);
        // Flags collected over all tags: R10 and R11 on the personal side, R21 and R22 on the
        // enterprise side.
        boolean fenxishi = false;
        boolean broker = false;
        boolean fenxishiQy = false;
        boolean brokerQy = false;
        // The null check sits in the loop condition, so a null roleTags runs no iterations.
        for (int i = 0; roleTags != null && i < roleTags.size(); i++) {
            // R10 sets fenxishi and hides quick-transfer and stores again, even when the personal
            // branch already did.
            if ("R10".equals(roleTags.get(i).tagType)) {//个人分析师
                llFastLayout.setVisibility(View.GONE);
                mStoresLayout.setVisibility(View.GONE);
                fenxishi = true;

            }
            // R11 sets broker and hides the same two sections.
            if ("R11".equals(roleTags.get(i).tagType)) {//个人商户
                llFastLayout.setVisibility(View.GONE);
                mStoresLayout.setVisibility(View.GONE);
                broker = true;

            }

            // R22 sets both broker and brokerQy, so it counts as a broker in the match-mode checks
            // below.
            if ("R22".equals(roleTags.get(i).tagType)) {//企业：复合：发布统计和促合统计 （聚合）
                broker = true;
                brokerQy = true;
            }

            // R21 sets fenxishiQy; no section is hidden here, only in the final check.
            if ("R21".equals(roleTags.get(i).tagType)) {//企业：资讯分析
                fenxishiQy = true;
            }
        }

        // Match mode only: fenxishi without broker strips publish, response, stores and bidding;
        // broker without fenxishi hides the news block.
        if (!BLDZStyleUtil.isTrade) {
            if (fenxishi && !broker) {//个人分析
                mypublishLayout.setVisibility(View.GONE);
                myresponseLayout.setVisibility(View.GONE);
                //隐藏我的店铺布局
                mStoresLayout.setVisibility(View.GONE);
                mBldzBiddingWoketableMypublishLayout.setVisibility(View.GONE);
                mBldzBiddingWoketableMytakeLayout.setVisibility(View.GONE);
                biddingsale_layout.setVisibility(View.GONE);
                bidding_sale_mytake_layout.setVisibility(View.GONE);
            } else if (!fenxishi && broker) {
                mynewsLayout.setVisibility(View.GONE);
            }

            // brokerQy shows news again after the broker-only branch hid it; an R22 tag with no
            // R10 ends with news visible.
            if (brokerQy) {// 显示企业：复合：发布统计和促合统计 （聚合）
                mynewsLayout.setVisibility(View.VISIBLE);
            }
            // In match mode trade management follows the broker flag from the cache, not the tags.
            if (BLDZCacheUtil.isBroker(getActivity(), "userInfo")) {
                mTradeManageLayout.setVisibility(View.VISIBLE);
            } else {
                mTradeManageLayout.setVisibility(View.GONE);
            }
        }
        // In trade mode trade management shows for enterprise or matchmaker users from the cache.
        if (BLDZStyleUtil.isTrade) {
            if (BLDZCacheUtil.isEnterprise(getActivity(), "userInfo")) {
                mTradeManageLayout.setVisibility(View.VISIBLE);
            } else if (BLDZCacheUtil.isMatchMaker(getActivity(), "userInfo")) {
                mTradeManageLayout.setVisibility(View.VISIBLE);
            } else {
                mTradeManageLayout.setVisibility(View.GONE);
            }

        }
        // Hides publish and response for an analyst without the broker counterpart: R21 alone
        // gives fenxishiQy true and brokerQy false, so both hide; R21 with R22 leaves them.
        if ((fenxishi && !broker) || (fenxishiQy && !brokerQy)) {//个人 or 分析师
            mypublishLayout.setVisibility(View.GONE);
            myresponseLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Grade request with argument "1"; the reply is read in success under the
     * BLDZAccountGradeInfoRequest tag.
     */
    private void onRequestGvrole() {
        NetWork.getInstance().sendRequest(new BLDZAccountGradeInfoRequest("1"), this);
    }

    private void onRequestPersonRole(String empId) {
        NetWork.getInstance().sendRequest(new BLDZWorkTablePersonGvroleRequest(empId), this);
    }

    /**
     * Buyer-order counts; parsed by preBuyerOrderJson.
     */
    private void onRequestBuyerOrder() {
        NetWork.getInstance().sendRequest(new BLDZWorktableBuyerOderRequest(), this);
    }

    /**
     * Sales-order counts; parsed by preNoEnsureOrderJson.
     */
    private void onRequestNoEnsureOrder() {
        NetWork.getInstance().sendRequest(new BLDZWorktableEnsureOderRequest(), this);
    }

    /**
     * Response counts with "0" and the member id, sent in trade mode.
     */
    private void onRequestResponseQiyeAll() {
        NetWork.getInstance().sendRequest(new BLDZWorktableResponseRequest("0", memberId), this);
    }

    /**
     * Response counts with "1", sent in match mode; both variants share the
     * BLDZWorktableResponseRequest tag, so success picks the parser by isTrade again.
     */
    private void onRequestResponseGerenAll() {
        NetWork.getInstance().sendRequest(new BLDZWorktableResponseRequest("1", memberId), this);
    }

    /**
     * News counts; the reply goes to preMyNewsJson.
     */
    private void onRequestMyNews() {
        NetWork.getInstance().sendRequest(new BLDZWorktableMyNewsRequest("  ", "2"), this);
    }

    /**
     * Circle statistics; the reply goes to preStatisticJson.
     */
    private void onRequestMyInfoStatistic() {
        NetWork.getInstance().sendRequest(new BLDZWorktableStatisticRequest(), this);
    }

    /**
     * Called by NetWork off the UI thread; all view work is posted to the UI thread, and a
     * detached fragment drops the reply.
     */
    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty body skips the handling below.
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // Shows server messages or login broadcasts before any parsing,
                            // whatever the tag.
                            onHandResponseInfo(getActivity(), responseString);
                            //请求成功之后返回的数据
                            if (response == null || response.request() == null) {
                                return;
                            }
                            Request request = response.request();
                            // A first parse just for the success flag; a false flag skips every
                            // parser, leaving the badges as they were.
                            BLDZBaseResponse baseResponse = (new Gson()).fromJson(responseString, BLDZBaseResponse.class);
                            boolean success = baseResponse.success;
                            String message = baseResponse.message;
                            if (success) {
                                // Dispatches on the tag's string form; an unlisted tag falls to
                                // default and is ignored.
                                switch (request.tag().toString()) {
                                    case "BLDZAccountGradeInfoRequest":
                                        //账户等级
                                        LogUtil.getInstance().info(LogLevel.INFO, "等级信息" + responseString);
                                        // Parsed again into the grade type, and its own success
                                        // flag is checked before the views change.
                                        BLDZAccountGradeInfoResponse gradeInfoResponse = (new Gson()).fromJson(responseString, BLDZAccountGradeInfoResponse.class);
                                        boolean isSuccess = gradeInfoResponse.success;
                                        if (isSuccess) {
                                            initGvroleView(gradeInfoResponse);
                                        }
                                        break;
                                    // Logged only; no view changes for this tag.
                                    case "BLDZWorkTablePersonGvroleRequest":
                                        //账户等级
                                        LogUtil.getInstance().info(LogLevel.INFO, "等级信息" + responseString);
                                        break;
                                    case "BLDZWorktableBuyerOderRequest":
                                        //我的订单统计
                                        LogUtil.getInstance().info(LogLevel.INFO, "我的订单统计" + responseString);

                                        // Fills the four order badges.
                                        preBuyerOrderJson(responseString);
                                        break;
                                    case "BLDZWorktableEnsureOderRequest":
                                        //销售订单统计
                                        preNoEnsureOrderJson(responseString);
                                        break;
                                    case "BLDZWorktableResponseRequest":
                                        //我的响应商统计
                                        LogUtil.getInstance().info(LogLevel.INFO, "响应意向统计" + responseString);

                                        // Chooses the parser by mode, since both response requests
                                        // come back under one tag.
                                        if (!BLDZStyleUtil.isTrade) {
                                            preIntentionGerenJson(responseString);
                                        } else {
                                            preIntentionQiyeJson(responseString);
                                        }
                                        break;
                                    case "BLDZWorktableMyNewsRequest":
                                        //我的资讯统计
                                        LogUtil.getInstance().info(LogLevel.INFO, "我的资讯统计" + responseString);
                                        preMyNewsJson(responseString);
                                        break;
                                    case "BLDZWorktableStatisticRequest":
                                        //发布文章统计
                                        LogUtil.getInstance().info(LogLevel.INFO, "发布文章统计" + responseString);
                                        preStatisticJson(responseString);
                                        break;
                                    case "BLDZQueryCommodTradeOrderRequest":
                                        // Fills the trade-management badges.
                                        onParsingCommodTradeOrder(responseString);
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
            });
        }
    }

    /**
     * Waiting-confirm and waiting-finish counts go to the confirmed and pending badges; an empty
     * or "null" value hides the badge.
     */
    private void onParsingCommodTradeOrder(String responseString) {
        BLDZQueryCommodTradeOrderResponse response = (new Gson()).fromJson(responseString, BLDZQueryCommodTradeOrderResponse.class);
        if (response.success) {
            if (!TextUtils.isEmpty(response.data.waitPublishConfirm) && !TextUtils.equals("null", response.data.waitPublishConfirm)) {
                // Integer.valueOf takes the raw text, so "150" shows "99+", "7" shows "7", and "0"
                // or "-2" hide the badge; a value such as "3.0" throws into the catch in success.
                int iCount = Integer.valueOf(response.data.waitPublishConfirm);
                if (iCount > 0) {
                    if (iCount > 99) {
                        mConfirmedNumberBtn.setText("99+");
                    } else {
                        mConfirmedNumberBtn.setText(response.data.waitPublishConfirm);
                    }
                    mConfirmedNumberBtn.setVisibility(View.VISIBLE);
                } else {
                    mConfirmedNumberBtn.setVisibility(View.GONE);
                }
            } else {
                mConfirmedNumberBtn.setVisibility(View.GONE);
            }

            // Same rules for waitFinish into the pending badge.
            if (!TextUtils.isEmpty(response.data.waitFinish) && !TextUtils.equals("null", response.data.waitFinish)) {
                int iCount = Integer.valueOf(response.data.waitFinish);
                if (iCount > 0) {
                    if (iCount > 99) {
                        mPendingNumberBtn.setText("99+");
                    } else {
                        mPendingNumberBtn.setText(response.data.waitFinish);
                    }
                    mPendingNumberBtn.setVisibility(View.VISIBLE);
                } else {
                    mPendingNumberBtn.setVisibility(View.GONE);
                }
            } else {
                mPendingNumberBtn.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 统一处理接口返回的错误码与提示信息
     *
     * @param activity
     * @param responseStr
     */
    public void onHandResponseInfo(final Activity activity, final String responseStr) {
        // Parses only for messages: it toasts or sends the login broadcast and does not change any
        // count.
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // getString throws when "code" is absent. Such a body falls into the catch and shows
            // the network-error toast unless the app is in the background. A missing "message"
            // reads as "".
            String code = jsonObject.getString("code");

            // A missing "message" reads as an empty string, which suppresses every toast below.
            String message = jsonObject.optString("message", "");
            boolean success = false;
            // success stays false unless the key exists; a body without "success" returns at the
            // check further down.
            if (jsonObject.has("success")) {
                success = jsonObject.getBoolean("success");
            }
            boolean data = false;
            int isDataBoolean = 0;
            // data counts only when it is a JSON boolean; objects, arrays and numbers leave
            // isDataBoolean at 0.
            if (jsonObject.has("data")) {
                Object obj = jsonObject.get("data");
                if ((obj instanceof Boolean)) {
                    data = jsonObject.getBoolean("data");
                    isDataBoolean = 1;
                }
            }
            if (!jsonObject.has("success")) {
                return;
            }
            // A success with a boolean data of false toasts the message:
            // {"success":true,"data":false,"message":"m"} shows m, while
            // {"success":true,"data":{}} shows nothing.
            if (success) {
                if (!data) {
                    if (isDataBoolean == 1) {
                        if (!TextUtils.isEmpty(message) && !TextUtils.equals("null", message)) {
                            ToastUtil.showToast(activity, message);
                        }
                    }

                }
            } else {
                // A failure with an empty or "null" code shows nothing.
                if (TextUtils.isEmpty(code) || TextUtils.equals("null", code)) {
                    return;
                }
                switch (code) {
                    // TK00 to TK05 send the login broadcast instead of a toast.
                    case "TK00":
                    case "TK01":
                    case "TK02":
                    case "TK03":
                    case "TK04":
                    case "TK05":
                        ToastUtil.onSendLoginBrodcast(activity);
                        break;
                    // TK06 and TK07 stay silent.
                    case "TK06":
                    case "TK07":
                        break;
                    default:
                        // Other failure codes toast the message when there is one.
                        if (!TextUtils.isEmpty(message) && !TextUtils.equals("null", message)) {
                            ToastUtil.showToast(activity, message);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error toast is skipped while the app is in the background; the check uses
            // getActivity while the toast uses the activity argument.
            if (!StateUtils.isBackground(getActivity())) {
                ToastUtil.showToast(activity, "网络被小怪兽抢走了，奥特曼这就来救它!");
            }
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {


                }
            });
        }
    }


    //等级相关的布局
    private LinearLayout llGradeOne;
    private LinearLayout llGradeTwo;


    //根据返回数据显示等级
    private void initGvroleView(BLDZAccountGradeInfoResponse response) {
        if (response == null || response.data == null) {
            return;
        }
        //首先初始化等级及状态信息
        llGradeOne.removeAllViews();
        llGradeTwo.removeAllViews();
        if (response.data.gradeList != null && response.data.gradeList.size() != 0) {
            //有返回员工等级信息啊逻辑
            if (response.data.gradeList.size() == 1) {
                llGradeOne.setVisibility(View.VISIBLE);
                llGradeTwo.setVisibility(View.GONE);
            } else {
                llGradeOne.setVisibility(View.VISIBLE);
                llGradeTwo.setVisibility(View.VISIBLE);
            }
        } else {
            //没有返回员工等级信息啊逻辑

            llGradeOne.setVisibility(View.GONE);
            llGradeTwo.setVisibility(View.GONE);

        }
        //数据塞入视图
        if (response.data.gradeList != null) {
            // Only indices 0 and 1 are drawn; a third grade in the list is passed over without a
            // view.
            for (int i = 0; i < response.data.gradeList.size(); i++) {
                final BLDZGradeBean bean = response.data.gradeList.get(i);
                //刷新gvrole 信息
                if (i == 0) {
                    // A 15 dip icon loaded from the picture prefix plus gradeUrl, with a fallback
                    // drawable on error and while loading.
                    ImageView iv = new ImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 15));//控制控件显示的大小,此处长.宽单位为dip
                    iv.setLayoutParams(params);

                    Glide.with(getActivity())
                            .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.gradeUrl)
                            .override(DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 15))
                            .error(R.drawable.bldz_enterprise_myaccount_jinpaidlr)
                            .placeholder(R.drawable.bldz_enterprise_myaccount_jinpaidlr)
                            .centerCrop()
                            .into(iv);
                    TextView tvGradeTwoName = new TextView(getActivity());
                    tvGradeTwoName.setText(TextUtils.isEmpty(bean.gradeName) ? "" : bean.gradeName);
                    tvGradeTwoName.setTextColor(getResources().getColor(R.color.white));
                    tvGradeTwoName.setTextSize(10);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so the name sits 2 pixels to the right of the icon.
                    lp.setMargins(2, 0, 0, 0);
                    llGradeOne.addView(iv);
                    llGradeOne.addView(tvGradeTwoName, lp);
                    // The final bean is captured, so each slot opens the growth list for its own
                    // gvType; isPersonal "1" is sent in both slots.
                    llGradeOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), BLDZGrowUpListActivity.class);
                            intent.putExtra("gvType", bean.gvType);
                            intent.putExtra("isPersonal", "1");
                            startActivity(intent);
                        }
                    });
                } else if (i == 1) {
                    ImageView iv = new ImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 15));//控制控件显示的大小,此处长.宽单位为dip
                    iv.setLayoutParams(params);
                    Glide.with(getActivity())
                            .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.gradeUrl)
                            .override(DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 15))
                            .error(R.drawable.bldz_enterprise_myaccount_jinpaidlr)
                            .placeholder(R.drawable.bldz_enterprise_myaccount_jinpaidlr)
                            .centerCrop()
                            .into(iv);
                    TextView tvGradeTwoName = new TextView(getActivity());
                    tvGradeTwoName.setText(TextUtils.isEmpty(bean.gradeName) ? "" : bean.gradeName);
                    tvGradeTwoName.setTextColor(getResources().getColor(R.color.white));
                    tvGradeTwoName.setTextSize(10);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(2, 0, 0, 0);
                    llGradeTwo.addView(iv);
                    llGradeTwo.addView(tvGradeTwoName, lp);
                    llGradeTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), BLDZGrowUpListActivity.class);
                            intent.putExtra("gvType", bean.gvType);
                            intent.putExtra("isPersonal", "1");
                            startActivity(intent);
                        }
                    });
                }
            }
        }


    }

    /**
     * Order counts: order20 feeds the payment badge, order35 the pickup badge, order50 the return
     * badge and bill20 the bill badge.
     */
    private void preBuyerOrderJson(String responseString) {

        String order20 = "";
        String order35 = "";
        String order50 = "";
        String bill20 = "";

        JSONObject mjso;
        // Keys missing from data leave their value "", which hides the badge; a JSONException
        // midway keeps what was read so far.
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            String data = jsonObject.getString("data");
            mjso = new JSONObject(data);
            //order20
            if (mjso.has("order20")) {
                order20 = mjso.getString("order20");
            }
            if (mjso.has("order35")) {
                order35 = mjso.getString("order35");
            }
            if (mjso.has("order50")) {
                order50 = mjso.getString("order50");
            }
            //bill20未确认账单
            if (mjso.has("bill20")) {
                bill20 = mjso.getString("bill20");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        //先隐藏
        myorderDfknum.setVisibility(View.GONE);
        myorderDthnum.setVisibility(View.GONE);
        myorderDpjnum.setVisibility(View.GONE);
        myorderThhnum.setVisibility(View.GONE);

        // Shown when not "", "0" or "null"; Double.valueOf gives the cap, so "120" shows "99+" and
        // "7" shows "7".
        if (!"".equals(bill20) && !"0".equals(bill20) && !"null".equals(bill20)) {
            if (Double.valueOf(bill20) > 99) {
                myorderDpjnum.setText("99+");
            } else {
                myorderDpjnum.setText(bill20);
            }
            myorderDpjnum.setVisibility(View.VISIBLE);

        }
        if (!"".equals(order20) && !"0".equals(order20) && !"null".equals(order20)) {
            if (Double.valueOf(order20) > 99) {
                myorderDfknum.setText("99+");
            } else {
                myorderDfknum.setText(order20);
            }
            myorderDfknum.setVisibility(View.VISIBLE);

        }

        if (!"".equals(order35) && !"0".equals(order35) && !"null".equals(order35)) {
            if (Double.valueOf(order35) > 99) {
                myorderDthnum.setText("99+");
            } else {
                myorderDthnum.setText(order35);
            }
            myorderDthnum.setVisibility(View.VISIBLE);
        }
        if (!"".equals(order50) && !"0".equals(order50) && !"null".equals(order50)) {
            if (Double.valueOf(order50) > 99) {
                myorderThhnum.setText("99+");
            } else {
                myorderThhnum.setText(order50);
            }
            myorderThhnum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sales counts: order30 feeds collection, order50 finished, order35 invoice and bill1015
     * pickup.
     */
    private void preNoEnsureOrderJson(String responseString) {

        String order30 = "";
        String order50 = "";
        String order35 = "";
        String bill = "";

        JSONObject mjso;

        try {

            // Hidden inside the try, before parsing, so a body that fails to parse leaves all four
            // hidden.
            mForCollectionBtn.setVisibility(View.GONE);
            mPickupGoodsBtn.setVisibility(View.GONE);
            mMakeInvoiceBtn.setVisibility(View.GONE);
            mSellFinishBtn.setVisibility(View.GONE);
            JSONObject jsonObject = new JSONObject(responseString);
            String data = jsonObject.getString("data");
            mjso = new JSONObject(data);
            if (mjso.has("order30")) {
                order30 = mjso.getString("order30");//待配单
            }
            if (mjso.has("order50")) {
                order50 = mjso.getString("order50");//已完成
            }

            if (mjso.has("order35")) {
                order35 = mjso.getString("order35");//待确认收款
            }

            if (mjso.has("bill1015")) {
                bill = mjso.getString("bill1015");//待提货
            }

            // Same show-and-cap rule as the order badges: "", "0" and "null" hide; above 99 shows
            // "99+".
            if (!"".equals(order30) && !"0".equals(order30) && !"null".equals(order30)) {
                if (Double.valueOf(order30) > 99) {
                    mForCollectionBtn.setText("99+");
                } else {
                    mForCollectionBtn.setText(order30);
                }
                mForCollectionBtn.setVisibility(View.VISIBLE);
            }

            if (!"".equals(order50) && !"0".equals(order50) && !"null".equals(order50)) {
                if (Double.valueOf(order50) > 99) {
                    mSellFinishBtn.setText("99+");
                } else {
                    mSellFinishBtn.setText(order50);
                }
                mSellFinishBtn.setVisibility(View.VISIBLE);
            }

            if (!"".equals(order35) && !"0".equals(order35) && !"null".equals(order35)) {
                if (Double.valueOf(order35) > 99) {
                    mMakeInvoiceBtn.setText("99+");
                } else {
                    mMakeInvoiceBtn.setText(order35);
                }
                mMakeInvoiceBtn.setVisibility(View.VISIBLE);
            }

            if (!"".equals(bill) && !"0".equals(bill) && !"null".equals(bill)) {
                if (Double.valueOf(bill) > 99) {
                    mPickupGoodsBtn.setText("99+");
                } else {
                    mPickupGoodsBtn.setText(bill);
                }
                mPickupGoodsBtn.setVisibility(View.VISIBLE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Trade-mode response counts: waitPublishConfirm feeds the publish-confirm badge,
     * waitPublishReply the reply badge, waitResponsePrice the quote badge and waitResponseConfirm
     * the payment badge.
     */
    private void preIntentionQiyeJson(String responseString) {

        String waitPublishConfirm = "";
        String waitPublishReply = "";
        String waitResponseConfirm = "";
        String waitResponsePrice = "";
        String responseFinished = "";

        JSONObject mjso;
        try {

            JSONObject jsonObject = new JSONObject(responseString);
            String data = jsonObject.getString("data");
            mjso = new JSONObject(data);

            if (mjso.has("waitPublishConfirm")) {
                waitPublishConfirm = mjso.getString("waitPublishConfirm");//待确认
            }
            // responseFinished is read but drives no badge.
            if (mjso.has("responseFinished")) {
                responseFinished = mjso.getString("responseFinished");//已响应
            }

            if (mjso.has("waitPublishReply")) {
                waitPublishReply = mjso.getString("waitPublishReply");
            }

            if (mjso.has("waitResponseConfirm")) {
                waitResponseConfirm = mjso.getString("waitResponseConfirm");//待付款
            }

            if (mjso.has("waitResponsePrice")) {
                waitResponsePrice = mjso.getString("waitResponsePrice");//待报价
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Five badges are hidden first; myresponseDqrnum is among them and none of the keys here
        // shows it again.
        mypublishDhfnum.setVisibility(View.GONE);
        mypublishDqrnum.setVisibility(View.GONE);
        myresponseDbjnum.setVisibility(View.GONE);
        myresponseDfknum.setVisibility(View.GONE);
        myresponseDqrnum.setVisibility(View.GONE);
        // Same rule: hidden for "", "0" and "null", capped at "99+".
        if (!"".equals(waitPublishConfirm) && !"0".equals(waitPublishConfirm) && !"null".equals(waitPublishConfirm)) {
            if (Double.valueOf(waitPublishConfirm) > 99) {
                mypublishDqrnum.setText("99+");
            } else {
                mypublishDqrnum.setText(waitPublishConfirm);
            }
            mypublishDqrnum.setVisibility(View.VISIBLE);
        }
        if (!"".equals(waitPublishReply) && !"0".equals(waitPublishReply) && !"null".equals(waitPublishReply)) {
            if (Double.valueOf(waitPublishReply) > 99) {
                mypublishDhfnum.setText("99+");
            } else {
                mypublishDhfnum.setText(waitPublishReply);
            }
            mypublishDhfnum.setVisibility(View.VISIBLE);
        }

        if (!"".equals(waitResponsePrice) && !"0".equals(waitResponsePrice) && !"null".equals(waitResponsePrice)) {
            if (Double.valueOf(waitResponsePrice) > 99) {
                myresponseDbjnum.setText("99+");
            } else {
                myresponseDbjnum.setText(waitResponsePrice);
            }
            myresponseDbjnum.setVisibility(View.VISIBLE);
        }

        if (!"".equals(waitResponseConfirm) && !"0".equals(waitResponseConfirm) && !"null".equals(waitResponseConfirm)) {
            if (Double.valueOf(waitResponseConfirm) > 99) {
                myresponseDfknum.setText("99+");
            } else {
                myresponseDfknum.setText(waitResponseConfirm);
            }
            myresponseDfknum.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Match-mode response counts: waitPublishFinish feeds the publish-confirm badge and
     * waitResponseFinish the payment badge, the other two as in the trade parser.
     */
    private void preIntentionGerenJson(String responseString) {
        String waitPublishFinish = "";
        String waitPublishReply = "";
        String waitResponsePrice = "";
        String waitResponseFinish = "";
        String responseFinished = "";

        JSONObject mjso;
        try {

            JSONObject jsonObject = new JSONObject(responseString);
            String data = jsonObject.getString("data");
            mjso = new JSONObject(data);

            if (mjso.has("waitPublishFinish")) {
                waitPublishFinish = mjso.getString("waitPublishFinish");
            }

            if (mjso.has("waitResponseFinish")) {
                waitResponseFinish = mjso.getString("waitResponseFinish");
            }
            if (mjso.has("waitPublishReply")) {
                waitPublishReply = mjso.getString("waitPublishReply");
            }
            if (mjso.has("waitResponsePrice")) {
                waitResponsePrice = mjso.getString("waitResponsePrice");
            }
            if (mjso.has("responseFinished")) {
                responseFinished = mjso.getString("responseFinished");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same five badges reset before the match-mode keys are applied.
        mypublishDhfnum.setVisibility(View.GONE);
        mypublishDqrnum.setVisibility(View.GONE);
        myresponseDbjnum.setVisibility(View.GONE);
        myresponseDfknum.setVisibility(View.GONE);
        myresponseDqrnum.setVisibility(View.GONE);

        if (!"".equals(waitPublishFinish) && !"0".equals(waitPublishFinish) && !"null".equals(waitPublishFinish)) {
            if (Double.valueOf(waitPublishFinish) > 99) {
                mypublishDqrnum.setText("99+");
            } else {
                mypublishDqrnum.setText(waitPublishFinish);
            }
            mypublishDqrnum.setVisibility(View.VISIBLE);
        }

        if (!"".equals(waitPublishReply) && !"0".equals(waitPublishReply) && !"null".equals(waitPublishReply)) {
            if (Double.valueOf(waitPublishReply) > 99) {
                mypublishDhfnum.setText("99+");
            } else {
                mypublishDhfnum.setText(waitPublishReply);
            }
            mypublishDhfnum.setVisibility(View.VISIBLE);
        }

        if (!"".equals(waitResponsePrice) && !"0".equals(waitResponsePrice) && !"null".equals(waitResponsePrice)) {
            if (Double.valueOf(waitResponsePrice) > 99) {
                myresponseDbjnum.setText("99+");
            } else {
                myresponseDbjnum.setText(waitResponsePrice);
            }
            myresponseDbjnum.setVisibility(View.VISIBLE);
        }

        if (!"".equals(waitResponseFinish) && !"0".equals(waitResponseFinish) && !"null".equals(waitResponseFinish)) {
            if (Double.valueOf(waitResponseFinish) > 99) {
                myresponseDfknum.setText("99+");
            } else {
                myresponseDfknum.setText(waitResponseFinish);
            }
            myresponseDfknum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes only the news counts and coupon dot while logged in; the other counts wait for
     * initData or a broadcast.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Token from Commutils.getToken, a different getter from the BLDZCacheUtil.getToken used
        // elsewhere in this class.
        if (!TextUtils.isEmpty(Commutils.getToken(getActivity()))) {

            onRequestMyNews();

            showCouponDot();

        }
        // Defaults to false, so the preference dot shows until the flag is stored as true.
        boolean isShowPreferenceRedDot= EasySP.init(getContext()).getBoolean("isShowPreferenceRedDot", false);

        if (isShowPreferenceRedDot){
            btn_preference_red.setVisibility(View.GONE);
        }else {
            btn_preference_red.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks whether the coupon dot should show and applies the answer on the main thread.
     */
    private void showCouponDot() {

        if (!TextUtils.isEmpty(Commutils.getToken(getContext()))) {
            WorkBenchApiHelper.getInstance().isRedDotShow(getContext())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Predicate<CouponDotEntity>() {
                        @Override
                        public boolean test(CouponDotEntity couponCountEntity) throws Exception {
                            if (!couponCountEntity.isSuccess()) {
                                btn_coupon_dot.setVisibility(View.GONE);
                                return false;
                            }
                            return true;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<CouponDotEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CouponDotEntity dataBeans) {
                            // A successful reply shows the dot when isData is true and hides it
                            // otherwise.
                            btn_coupon_dot.setVisibility(dataBeans.isData() ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    //---------------------资讯统计布局
    private void preMyNewsJson(String responseString) {
        String fabAndRewardCount = "";     //赞赏
        String commentCount = "";   //评论
        String fansCount = "";     //粉丝
        String infoCount = "";    //资讯
        String shareCount = "";    //转发

        boolean showRedPoint = false;    //主页小红点
        boolean showColumn = false;    //栏目

        JSONObject mjso;
        try {

            JSONObject jsonObject = new JSONObject(responseString);
            String data = jsonObject.getString("data");
            mjso = new JSONObject(data);
            if (mjso.has("fabAndRewardCount")) {
                fabAndRewardCount = mjso.getString("fabAndRewardCount");
                // Each count passes through BLDZFormattingUtil.initNumberValue before the "0"
                // check below.
                fabAndRewardCount = BLDZFormattingUtil.initNumberValue(fabAndRewardCount);
            }//赞赏
            if (mjso.has("commentCount")) {
                commentCount = mjso.getString("commentCount");
                commentCount = BLDZFormattingUtil.initNumberValue(commentCount);
            }//评论

            if (mjso.has("fansCount")) {
                fansCount = mjso.getString("fansCount");
                fansCount = BLDZFormattingUtil.initNumberValue(fansCount);
            }//粉丝
            if (mjso.has("infoCount")) {
                infoCount = mjso.getString("infoCount");
                infoCount = BLDZFormattingUtil.initNumberValue(infoCount);
            }//资讯
            if (mjso.has("shareCount")) {
                shareCount = mjso.getString("shareCount");
                shareCount = BLDZFormattingUtil.initNumberValue(shareCount);
            }//转发
            if (mjso.has("showRedPoint")) {
                showRedPoint = mjso.getBoolean("showRedPoint");
            }
            if (mjso.has("showColumn")) {
                showColumn = mjso.getBoolean("showColumn");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // All five counters read "0" first, so a missing key shows zero rather than an old value.
        wenzhangnumber.setText("0");
        yuduliangnumber.setText("0");
        pinglunnumber.setText("0");
        zhuangfanumber.setText("0");
        fensinumber.setText("0");

        // infoCount feeds the article counter, fabAndRewardCount the praise counter, commentCount
        // the comment counter, shareCount the share counter and fansCount the fans counter.
        if (!"".equals(infoCount) && !"0".equals(infoCount) && !"null".equals(infoCount)) {
            wenzhangnumber.setText(infoCount);
        }
        if (!"".equals(fabAndRewardCount) && !"0".equals(fabAndRewardCount) && !"null".equals(fabAndRewardCount)) {
            yuduliangnumber.setText(fabAndRewardCount);
        }
        if (!"".equals(commentCount) && !"0".equals(commentCount) && !"null".equals(commentCount)) {
            pinglunnumber.setText(commentCount);
        }
        if (!"".equals(shareCount) && !"0".equals(shareCount) && !"null".equals(shareCount)) {
            zhuangfanumber.setText(shareCount);
        }
        if (!"".equals(fansCount) && !"0".equals(fansCount) && !"null".equals(fansCount)) {
            fensinumber.setText(fansCount);
        }

        // The red dot follows showRedPoint, which defaults to false when the key is absent.
        if (showRedPoint) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the column's space when hidden, and disabling it stops clicks.
        if (showColumn) {
            layoutColumn.setVisibility(View.VISIBLE);
            layoutColumn.setEnabled(true);
        } else {
            layoutColumn.setVisibility(View.INVISIBLE);
            layoutColumn.setEnabled(false);
        }


    }

    //----------------------圈子统计布局
    private void preStatisticJson(String responseString) {
        String atUserCount = "";     //@我的
        String commentUserCount = "";   //评论我的
        String concernUser = "";     //我的粉丝
        String userConcern = "";    //我关注的

        JSONObject mjso;
        try {

            JSONObject jsonObject = new JSONObject(responseString);
            String data = jsonObject.getString("data");
            mjso = new JSONObject(data);
            if (mjso.has("atUserCount")) {
                atUserCount = mjso.getString("atUserCount");
            }
            if (mjso.has("commentUserCount")) {
                commentUserCount = mjso.getString("commentUserCount");
            }

            if (mjso.has("concernUser")) {
                concernUser = mjso.getString("concernUser");
            }
            if (mjso.has("userConcern")) {
                userConcern = mjso.getString("userConcern");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // All four hidden before any is shown.
        circlesocialWgzdnum.setVisibility(View.GONE);
        circlesocialAtwdnum.setVisibility(View.GONE);
        circlesocialWdfsnum.setVisibility(View.GONE);
        circlesocialPlwddnum.setVisibility(View.GONE);
        if (!"".equals(userConcern) && !"0".equals(userConcern) && !"null".equals(userConcern)) {

            circlesocialWgzdnum.setText(userConcern);
            circlesocialWgzdnum.setVisibility(View.VISIBLE);
        }
        if (!"".equals(atUserCount) && !"0".equals(atUserCount) && !"null".equals(atUserCount)) {

            circlesocialAtwdnum.setText(atUserCount);
            circlesocialAtwdnum.setVisibility(View.VISIBLE);
        }
        if (!"".equals(concernUser) && !"0".equals(concernUser) && !"null".equals(concernUser)) {

            circlesocialWdfsnum.setText(concernUser);
            circlesocialWdfsnum.setVisibility(View.VISIBLE);
        }
        if (!"".equals(commentUserCount) && !"0".equals(commentUserCount) && !"null".equals(commentUserCount)) {

            circlesocialPlwddnum.setText(commentUserCount);
            circlesocialPlwddnum.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void notifyAllActivity(String str) {
        // A detached fragment ignores the broadcast.
        if (getActivity() == null) {
            return;
        }
        if ("worktable".equals(str) || "refresh".equals(str)) {
            onRefresh();
        }
    }

    /**
     * A full refresh: login check, visibility rules and every count request run again.
     */
    public void onRefresh() {
        initData();
    }


    /**
     * 闪转订单数量
     */
    private void queryFastOrderNum() {
        JSONObject object = new JSONObject();
        Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append("/quicktrade/turn/queryOrderNum").toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(object)
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            int data = object.getInt("data");
                            // 0 or less hides the badge, 1 to 99 show the number, and 150 shows
                            // "99+"; a missing or non-integer data field goes to the catch and
                            // leaves the badge unchanged.
                            if (data > 0) {
                                btnOrderNum.setVisibility(View.VISIBLE);

                                if (data > 99) {
                                    btnOrderNum.setText("99+");
                                } else {
                                    btnOrderNum.setText("" + data);
                                }

                            } else {
                                btnOrderNum.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors leave the badge as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Fills mycommodityShznum from an integer data field; initData calls it only for enterprise
     * accounts.
     */
    private void onRequestPublish() {
        JSONObject object = new JSONObject();
        Rx2AndroidNetworking.post(WorkBenchApiURL.PURCHSAING)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(object)
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            int data = object.getInt("data");
                            // Same rule as the quick-transfer badge: positive counts are shown and
                            // capped at "99+".
                            if (data > 0) {
                                mycommodityShznum.setVisibility(View.VISIBLE);

                                if (data > 99) {
                                    mycommodityShznum.setText("99+");
                                } else {
                                    mycommodityShznum.setText("" + data);
                                }

                            } else {
                                mycommodityShznum.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
     * Unpublished and published group-buy counts are shown as raw text with no 99+ cap. Each badge
     * is shown when its count is not "0" and hidden when it is.
     */
    private void getQueryPublishListCount() {
        JSONObject object = new JSONObject();
        Rx2AndroidNetworking.post(WorkBenchApiURL.POSTED)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(object)
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            String data = object.getString("data");
                            JSONObject mjso = new JSONObject(data);
                            // A missing unpublishedCount throws before either badge changes; a
                            // missing publishedCount throws after the first badge is already set.
                            String publish = mjso.getString("unpublishedCount");
                            if (!publish.equals("0")) {
                                publish_wait_pintuan_number.setVisibility(View.VISIBLE);
                                publish_wait_pintuan_number.setText(publish);
                            } else {
                                publish_wait_pintuan_number.setVisibility(View.GONE);
                            }
                            String count = mjso.getString("publishedCount");
                            if (!count.equals("0")) {
                                publish_in_progress_pintuan_number.setVisibility(View.VISIBLE);
                                publish_in_progress_pintuan_number.setText(count);
                            } else {
                                publish_in_progress_pintuan_number.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
     * Reads keys "20" and "30" of the data object into the joined in-progress and wait-confirm
     * badges.
     */
    private void getPartakeList() {
        JSONObject object = new JSONObject();
        Rx2AndroidNetworking.post(WorkBenchApiURL.INVOLVEMENT)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(object)
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            String data = object.getString("data");
                            JSONObject mjso = new JSONObject(data);
                            // Counts 1 to 98 show as-is, and 99 or more, or any negative value,
                            // show "99"; zero hides the badge.
                            int spelling = mjso.getInt("20");
                            if (spelling != 0) {
                                if (spelling > 0 && spelling < 99) {
                                    joined_in_progress_pintuan_number.setVisibility(View.VISIBLE);
                                    joined_in_progress_pintuan_number.setText(spelling + "");
                                } else {
                                    joined_in_progress_pintuan_number.setVisibility(View.VISIBLE);
                                    joined_in_progress_pintuan_number.setText("99");
                                }

                            } else {
                                joined_in_progress_pintuan_number.setVisibility(View.GONE);
                            }

                            // Same rule for key "30"; a missing key throws and leaves this badge
                            // unchanged.
                            int confirmed = mjso.getInt("30");
                            if (confirmed != 0) {
                                if (confirmed > 0 && confirmed < 99) {
                                    joined_wait_sure_pintuan_number.setVisibility(View.VISIBLE);
                                    joined_wait_sure_pintuan_number.setText(confirmed + "");
                                } else {
                                    joined_wait_sure_pintuan_number.setVisibility(View.VISIBLE);
                                    joined_wait_sure_pintuan_number.setText("99");
                                }
                            } else {
                                joined_wait_sure_pintuan_number.setVisibility(View.GONE);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the badges keep their old state.
                        Log.d("TAG", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /* ************************** BidNumber ***************************/

    private void getBidNumber() {
        BenchBidNumModel.getNum(BenchBidNumModel.bidBuy)
                .subscribe(new BldzObserver<RedPoint.BidNumEntity>() {
                    @Override
                    public void onNext(RedPoint.BidNumEntity entity) {
                        // Each field goes through setNumBtnText, which hides zero or less and caps
                        // above 99.
                        setNumBtnText(publishBidBuyNum, entity.wfb_dfbCount);
                        setNumBtnText(publishBidBuyingNum, entity.wfb_jjzCount);
                        setNumBtnText(publishBidBoughtNum, entity.wfb_yjsCount);
                        setNumBtnText(attendBidBuyingNum, entity.wcy_jjzCount);
                        setNumBtnText(attendBidBoughtNum, entity.wcy_zbCount);
                        setNumBtnText(attendBidBuyNum, entity.wcy_wzbCount);
                    }
                });

        BenchBidNumModel.getNum(BenchBidNumModel.bidSell)
                .subscribe(new BldzObserver<RedPoint.BidNumEntity>() {
                    @Override
                    public void onNext(RedPoint.BidNumEntity entity) {
                        setNumBtnText(publishBidSellNum, entity.wfb_dfbCount);
                        setNumBtnText(publishBidSellingNum, entity.wfb_jjzCount);
                        setNumBtnText(publishBidSoldNum, entity.wfb_yjsCount);
                        setNumBtnText(attendBidSellingNum, entity.wcy_jjzCount);
                        setNumBtnText(attendBidSoldNum, entity.wcy_zbCount);
                        setNumBtnText(attendBidSellNum, entity.wcy_wzbCount);
                    }
                });
    }

    /**
     * Request code 4103 is the one used by the bidding launches; any result code for it reloads
     * the bid counts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4103) {
            getBidNumber();
        }
    }

    /**
     * Shared badge rule for the bid counts: -3 or 0 hide, 42 shows "42", and 100 shows "99+".
     */
    private void setNumBtnText(Button btn, int num) {
        if (num <= 0) {
            ViewUtils.setViewVisible(btn, View.GONE);
        } else if (num > 99) {
            ViewUtils.setViewVisible(btn, View.VISIBLE);
            btn.setText("99+");
        } else {
            ViewUtils.setViewVisible(btn, View.VISIBLE);
            btn.setText(String.valueOf(num));
        }
    }

    /**
     * Ends the EventBus subscription taken in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /* ***************************************** 购物车******************************************** */

    private RelativeLayout rlCartLayout;
    private TextView tvCartMessageNum;

    /**
     * Cart count with the same request shape as the quick-transfer count.
     */
    private void getShoppingCartNum() {
        JSONObject object = new JSONObject();
        Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append("/listing/shopping/countByEmpId").toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(object)
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            int data = object.getInt("data");
                            // Unlike the other badges, a count of zero is shown as "0"; only a
                            // negative count hides it, and above 99 shows "99+".
                            if (data >= 0) {
                                tvCartMessageNum.setVisibility(View.VISIBLE);

                                if (data > 99) {
                                    tvCartMessageNum.setText("99+");
                                } else {
                                    tvCartMessageNum.setText("" + data);
                                }

                            } else {
                                tvCartMessageNum.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
     * Decides whether the order-input entry or the blank spacer fills its slot.
     */
    private void onChainOrderAuthority() {
        JSONObject object = new JSONObject();
        TransferAPiHelper.getInstance().queryAppConceal(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SellOrBuyEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SellOrBuyEntity sellOrBuyEntity) {

                        // Only a successful reply changes the slot; isShow "1" shows the entry and
                        // any other value shows the spacer.
                        if (sellOrBuyEntity.success) {
                            if ("1".equals(sellOrBuyEntity.data.isShow)) {
                                tvChainOrder.setVisibility(View.VISIBLE);
                                tvBlank.setVisibility(View.GONE);
                            } else {
                                tvChainOrder.setVisibility(View.GONE);
                                tvBlank.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}

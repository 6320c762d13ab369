/*
 * Holds the endpoint addresses used by the workbench as public static final strings. Most are
 * built by joining the string that Commutils.getICRYDomain returns for a service key (information,
 * pay, basic, transaction, promotion) with a path. Because they are static finals, each of those
 * calls runs once, in declaration order, when the class is first initialized, and the joined value
 * stays fixed after that. A few constants hold only a path, with no domain prefix.
 */
package com.lanvolor.bulk.workbench.api;

import com.lanvolor.bulk.utils.Commutils;

public class WorkBenchApiURL {
    /**
     * Evaluated during class initialization, so an exception thrown by getICRYDomain here surfaces
     * as an ExceptionInInitializerError on first use of any constant in this class.
     */
    public final static String MYLORE_NO_READ_LIST = Commutils.getICRYDomain("information")+"/cms/messageList";
    public final static String MYLORE_ALL_LIST = Commutils.getICRYDomain("information")+"/cms/getMoreInfo";
    public final static String MYLORE_PRAISE_LIST = "";
    public final static String MYLORE_FORWARD_LIST = "";
    public final static String MYLORE_COMMENT_LIST = "";
    public final static String MYLORE_COLUMN_LIST = "";
    public final static String MYLORE_PULL_MESSAGE = "";
    /**
     * Resolves to exactly the same string as FANS_COUNT below, so both names reach one endpoint;
     * editing one path without the other would split them.
     */
    public final static String MYLORE_FANS_LIST = Commutils.getICRYDomain("information")+"/relation/concernUser";
    /**
     * Holds only a path: no getICRYDomain prefix is joined on, unlike the constants above, so the
     * value carries no host part.
     */
    public final static String MY_SUBSCRIBE_COLUMN = "/sociality/cms/appMySubscribeColumn";

    public final static String BE_SUBSCRIBE_COLUMN = "/sociality/cms/querySubscribeMeList";

    /**
     * The pay paths start without a slash, and concatenation adds no separator, so the full value
     * is the domain text followed directly by this path.
     */
    public final static String MYFUNDS = Commutils.getICRYDomain("pay")+"bankAccount/getNetBank";
    public final static String BALANCE = Commutils.getICRYDomain("pay")+"bankAccount/bankAccountList";
    public final static String CHECKACCOUNT = Commutils.getICRYDomain("basic")+"/member/checkAccount";
    public final static String MODIFYPWD = Commutils.getICRYDomain("pay")+"fund/createFundAccountPwd";
    public final static String MYWALLET = Commutils.getICRYDomain("pay")+"fund/getFundAccountRecords";
    public final static String FUNDSETACCOUNT = Commutils.getICRYDomain("pay")+"fund/settAccount/getFundSettAccount";
    public final static String REQUESTWITHDRAWAL = Commutils.getICRYDomain("pay")+"fund/settAccount/createOrUpdateAccount";
    public final static String INTEGRATION = Commutils.getICRYDomain("information")+"/relation/myIntegration";
    public final static String REFEREELIST = Commutils.getICRYDomain("information")+"/relation/refereeList";
    public final static String INVOLVEMENT = Commutils.getICRYDomain("transaction")+"/partake/partakeListToMemberCount";
    /**
     * Sits directly under the domain without the /partake segment that its two neighbours use.
     */
    public final static String PURCHSAING = Commutils.getICRYDomain("transaction")+"/pchQueryPublisherValidDiscussCount";
    public final static String POSTED = Commutils.getICRYDomain("transaction")+"/partake/queryPublishListCount";
    public final static String FANS_COUNT = Commutils.getICRYDomain("information")+"/relation/concernUser";
    public final static String INVITATION_DETAILS = Commutils.getICRYDomain("information")+"/relation/customerInformation";
    public final static String USER_QUERY_USER_PREFERENCE_LIST =Commutils.getICRYDomain("basic")+"/user/queryUserPreferenceList";
    public static final String USER_REOCRD_UNLOGIN_USE_RPREFERENCE =Commutils.getICRYDomain("basic")+"/user/recordUnloginUserPreference";
    public static final String USER_QUERY_USER_PREFERENCE_BYMEMBERID =Commutils.getICRYDomain("basic")+"/user/queryPreferenceByMemberId";
    public static final String USER_DELETE_UNLOGINUSER_PREFERENCE =Commutils.getICRYDomain("basic")+"/user/deleteUnloginUserPreference";
    public static final String USER_UPDATE_PREFENTERPRISE =Commutils.getICRYDomain("basic")+"/user/prefEnterprise/update";
    public static final String USER_UNLOGIN_USER_ATTENTIONS_DELETE =Commutils.getICRYDomain("basic")+"/mobile/unloginUserAttentions/delete";
    /**
     * These camel-case names match the presenter methods registerUser in PersonalRegisterContract
     * and getEmployeeRole and getMemberRole in AuthenticationContract, but they follow the same
     * domain-plus-path pattern as the upper-case constants.
     */
    public static final String registerUser=Commutils.getICRYDomain("basic")+"/login/registerUser";
    public static final String getEmployeeRole=Commutils.getICRYDomain("basic")+"/mem/getEmployeeRole";
    public static final String getMemberRole=Commutils.getICRYDomain("basic")+"/mem/getMemberRole";
    public static final String addEnterpriseAccount=Commutils.getICRYDomain("basic")+"/mem/addEnterpriseAccount";
    public static final String USER_UPDATE_PREF_PERSONAL =Commutils.getICRYDomain("basic")+"/user/prefPersonal/update";
    public final static String USER_PREFERENCE_DEVICE = Commutils.getICRYDomain("basic")+"/user/preference/device";
    public final static String INIT_DEVICE_ATTENTION = Commutils.getICRYDomain("basic")+"/mem/initDeviceAttention";
    /**
     * The three coupon endpoints here use the promotion key, while the later promotion paths
     * (IS_RED_DOT_SHOW, UPDATE_COUPONS_LOOKS and the two tips) carry no domain at all.
     */
    public final static String MY_COUPON_LIST = Commutils.getICRYDomain("promotion")+"/prom/getMyCoupons";
    public final static String MY_COUPON_COUNT = Commutils.getICRYDomain("promotion")+"/prom/getMyCouponsCount";
    public final static String USE_COUPON_LIST = Commutils.getICRYDomain("promotion")+"/prom/useCouponList";
    //获取流量红点
    public final static String IS_RED_DOT_SHOW = "/promotion/prom/isRedDotShow";
    public final static String CIRCLECOMMENT = Commutils.getICRYDomain("information")+"/post/userSinglePostCount";
    public final static String CIRCLEDETAILS = Commutils.getICRYDomain("information")+"/post/allOtherPost";
    public final static String CIRCLELIKE = Commutils.getICRYDomain("information")+"/post/addLikePost";
    //收益合计
    public final static String MY_INCOME = "/sociality/cms/myIncome";
    //支出合计
    public final static String MY_TOTAL_EXPENDITURE = "/sociality/cms/myTotalExpenditure";

    //设置优惠券已经被查看
    public final static String UPDATE_COUPONS_LOOKS = "/promotion/prom/updateCouponsLooked";

    //提示用户将要过期优惠券数量
    public final static String TIP_WILL_OVERDUE_COUPONS = "/promotion/prom/tipWillOverdueCoupons";

    //提示用户获得的新优惠券数量
    public final static String TIP_GET_NEW_COUPONS = "/promotion/prom/tipGetNewCoupons";

    //取消对用户的订阅
    public final static String UNSUBSCRIBE_COUPON = Commutils.getICRYDomain("information")+"/cms/unsubscribe";
}

/*
 * Builds authenticated POST requests for the workbench, coupon, preference, circle and
 * subscription endpoints, and maps each reply into an Rx Observable of a response entity. Every
 * method follows the same pattern: pick a URL, attach a body and headers, build, then ask for an
 * object or JSON Observable. All methods except QuickRegister, queryUserPreferenceList and
 * recordUnloginUserPreference add an Authorization header from
 * BLDZCacheUtil.getToken("icry_token"). The token is read when the method is called, not when the
 * Observable is subscribed, so a request built before login or before a token refresh keeps the
 * old value. The only shared state is the lazily created singleton.
 */
package com.lanvolor.bulk.workbench.api;

import android.content.Context;

import com.lanvolor.bulk.hub.entity.CircleCommentEntity;
import com.lanvolor.bulk.hub.entity.CircleDetailsEntity;
import com.lanvolor.bulk.hub.entity.InitDeviceAttentionEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.coupon.entity.CouponCountEntity;
import com.lanvolor.bulk.workbench.coupon.entity.CouponDotEntity;
import com.lanvolor.bulk.workbench.coupon.entity.CouponPayEntity;
import com.lanvolor.bulk.workbench.coupon.entity.CouponsEntity;
import com.lanvolor.bulk.workbench.coupon.entity.MyExpenditureEntity;
import com.lanvolor.bulk.workbench.coupon.entity.MyIncomeEntity;
import com.lanvolor.bulk.workbench.coupon.entity.SubMineRecordListEntity;
import com.lanvolor.bulk.workbench.coupon.entity.SubscriptionRecordEntity;
import com.lanvolor.bulk.workbench.coupon.entity.WorkbeachCouponEntity;
import com.lanvolor.bulk.workbench.entity.BalanceEntity;
import com.lanvolor.bulk.workbench.entity.DeleteUnloginAttiontionsEntity;
import com.lanvolor.bulk.workbench.entity.DeleteUnloginUserPreferenceEntity;
import com.lanvolor.bulk.workbench.entity.EmployeeRoleEntity;
import com.lanvolor.bulk.workbench.entity.FoundDepositEntity;
import com.lanvolor.bulk.workbench.entity.IntegrationEntity;
import com.lanvolor.bulk.workbench.entity.InvitationDetailsEntity;
import com.lanvolor.bulk.workbench.entity.LoreFansListEntity;
import com.lanvolor.bulk.workbench.entity.LorePullMessageEntity;
import com.lanvolor.bulk.workbench.entity.LoreWorkbeanchEntity;
import com.lanvolor.bulk.workbench.entity.MemberRoleEntity;
import com.lanvolor.bulk.workbench.entity.MyFoundsEntity;
import com.lanvolor.bulk.workbench.entity.MyWallerEntity;
import com.lanvolor.bulk.workbench.entity.PreferenceDeviceEntity;
import com.lanvolor.bulk.workbench.entity.PreferenceSettingEntity;
import com.lanvolor.bulk.workbench.entity.RecordUnloginUserPreferenceEntity;
import com.lanvolor.bulk.workbench.entity.RefereeListEntity;
import com.lanvolor.bulk.workbench.entity.SetPwdEntity;
import com.lanvolor.bulk.workbench.entity.UpdatePrefEnterpriseEntity;
import com.lanvolor.bulk.workbench.entity.UpdatePrefPersonalEntity;
import com.ralvato.framework.base.CommEntity;
import com.velnevik.util.BLDZCacheUtil;
import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * @ClassName:WorkBenchApiHelper
 * @Description:业务接口类
 */
public class WorkBenchApiHelper {


    /**
     * Holds the single shared instance created by getInstance. The helper has no other fields, so
     * one instance can be used from any thread without per-call setup.
     */
    private static WorkBenchApiHelper apiHelper;

	/**
	 * 获取单例对象
	 */
	public static  synchronized WorkBenchApiHelper getInstance() {
		// The static synchronized method and this block both lock WorkBenchApiHelper.class, the
		// same monitor. Two threads calling at once therefore cannot both see null, and only one
		// instance is ever created.
		synchronized (WorkBenchApiHelper.class) {
			if (apiHelper == null) {
				apiHelper = new WorkBenchApiHelper();
			}
		}

		return apiHelper;
	}

	/**
	 * 获取我的账户
	 */
	public Observable<MyFoundsEntity> getMyFunds(Context context) {
		// The body is an empty string, so the server receives no parameters. The caller is
		// identified only by the Authorization token.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.MYFUNDS)
				.addStringBody("")
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(MyFoundsEntity.class);
	}

	/**
	 * 查询我的金融余额
	 * @param context
	 * @return
	 */
	public Observable<BalanceEntity> getMyBalance(String bankCodes,Context context){
		// bankCodes is sent verbatim as the raw request body, so any format or separator the
		// server expects has to be built by the caller.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.BALANCE)
				.addStringBody(bankCodes)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build().getObjectObservable(BalanceEntity.class);
	}

	/**
	 * 查询我的积分
	 * @param context
	 * @param object
	 * @return
	 */
	public Observable<IntegrationEntity> getIntegration(Context context, JSONObject object){

		// The caller's JSONObject becomes the request body unchanged. The reply is parsed into
		// IntegrationEntity through getObjectObservable.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.INTEGRATION)
				.addJSONObjectBody(object)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(IntegrationEntity.class);
	}
	/**
	 * 查询需要修改密码 注册的号码
	 * @param object
	 * @return
	 */
	public Observable<CommEntity> getPhone(JSONObject object,Context context){
		// Posts to the CHECKACCOUNT endpoint. The reply is the generic CommEntity, so the caller
		// must read the phone number from that common wrapper.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.CHECKACCOUNT)
				.addJSONObjectBody(object)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build().getObjectObservable(CommEntity.class);
	}

	/**
	 * 判断是否需要进行设置密码
	 * @param object
	 * @param context
	 * @return
	 */
	public Observable<SetPwdEntity> isFirst(JSONObject object, Context context){
		// isFirst, setPwd and modifyPwd all post to MODIFYPWD and parse SetPwdEntity. The only
		// difference between checking, setting and changing a password is the content of the
		// JSONObject the caller passes.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.MODIFYPWD)
				.addJSONObjectBody(object)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build().getObjectObservable(SetPwdEntity.class);
	}


	/**
	 * 设置密码
	 * @param object
	 * @param context
	 * @return
	 */
	public Observable<SetPwdEntity> setPwd(JSONObject object, Context context) {
		// Same request as isFirst. Whether the server sets a password depends entirely on the
		// fields in object.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.MODIFYPWD)
				.addJSONObjectBody(object)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(SetPwdEntity.class);
	}

	/**
	 * 修改密码
	 * @param object
	 * @param context
	 * @return
	 */
	public Observable<SetPwdEntity> modifyPwd(JSONObject object, Context context) {
		// Same request as setPwd. A change of password must be expressed through the JSONObject
		// the caller builds.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.MODIFYPWD)
				.addJSONObjectBody(object)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(SetPwdEntity.class);
	}

	/**
	 * 查询结算账户信息
	 * @param context
	 * @return
	 */
	public Observable<FoundDepositEntity> getFundSettAccount(Context context){
		// Like getMyFunds, this sends an empty string body, so the settlement account returned is
		// chosen by the token alone.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.FUNDSETACCOUNT)
				.addStringBody("")
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(FoundDepositEntity.class);
	}

	/**
	 * 创建或者修改结算账户信息
	 * @param object
	 * @param context
	 * @return
	 */
	public Observable<CommEntity> createOrUpdateAccount(JSONObject object,Context context){
		// Create and update share one call to the REQUESTWITHDRAWAL URL. Any distinction between
		// the two has to be carried in the caller's JSONObject.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.REQUESTWITHDRAWAL)
				.addJSONObjectBody(object)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(CommEntity.class);

	}

	/**
	 * 查询金融账户记录
	 * @param object
	 * @param context
	 * @return
	 */
	public Observable<MyWallerEntity> getFundAccountRecords(JSONObject object, Context context){
		// Paging or filter fields for the record list come from object. The reply is parsed into
		// MyWallerEntity.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.MYWALLET)
				.addJSONObjectBody(object)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(MyWallerEntity.class);
	}

	/**
	 * 获取某个会员推荐的推荐用户列表
	 * @param context
	 * @return
	 */
	public Observable<RefereeListEntity> getRefereeList(JSONObject object, Context context){
		// Which member's referrals are listed is decided by the fields the caller puts in object.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.REFEREELIST)
				.addJSONObjectBody(object)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(RefereeListEntity.class);
	}

	/**
	 * 获取PullMessage
	 * @return
	 */
	public Observable<LorePullMessageEntity> getPullMessage(JSONObject object, Context context){
		return Rx2AndroidNetworking.post("")
				.addJSONObjectBody(object)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(LorePullMessageEntity.class);
	}



	/**
	 * 粉乐工作台内容
	 * @return
	 */
	public Observable<LoreWorkbeanchEntity> getLoreWorkbenchList(JSONObject object, Context context){
		// Both this method and getLoreWorkbenchMoreList parse LoreWorkbeanchEntity. This one hits
		// MYLORE_NO_READ_LIST, so one list adapter can render the results of either call.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.MYLORE_NO_READ_LIST)
				.addJSONObjectBody(object)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(LoreWorkbeanchEntity.class);
	}

	/**
	 * 粉乐工作台更多
	 * @param object
	 * @param context
	 * @return
	 */
	public Observable<LoreWorkbeanchEntity> getLoreWorkbenchMoreList(JSONObject object,Context context){
		// Same response type as getLoreWorkbenchList, but requests MYLORE_ALL_LIST for the
		// expanded view.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.MYLORE_ALL_LIST)
				.addJSONObjectBody(object)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(LoreWorkbeanchEntity.class);
	}

	/**
	 * 获取粉丝列表
	 * @param object
	 * @param context
	 * @return
	 */
	public Observable<LoreFansListEntity> getFansList(JSONObject object,Context context){
		// Fan list paging or filter fields come from object. The reply is parsed into
		// LoreFansListEntity.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.MYLORE_FANS_LIST)
				.addJSONObjectBody(object)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(LoreFansListEntity.class);
	}

	/**
	 * 邀请码的解析
	 * @param empId
	 * @param context
	 * @return
	 */
	public Observable<InvitationDetailsEntity> getInvitationDetails(String empId, Context context){
		// empId is posted as the raw string body. The parsed invitation details come back in
		// InvitationDetailsEntity.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.INVITATION_DETAILS)
				.addStringBody(empId)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(InvitationDetailsEntity.class);

	}

	/**
	 * 快速注册
	 * @return
	 */
	public Rx2ANRequest QuickRegister(JSONObject jsonObject,String url){
		// Returns the built request rather than an Observable, so the caller picks the response
		// type. The URL comes from the caller, and no Authorization header is added.
		return Rx2AndroidNetworking.post(url)
				.addJSONObjectBody(jsonObject)
				.build();

	}


	/**
	 * 查询指定用户偏好
	 * @param deviceToken
	 * @param context
	 * @return
	 */
	public Observable<PreferenceSettingEntity> queryUserPreferenceList(String deviceToken,Context context){

		// The URL constant is copied into a local. Unlike most calls here, this request carries no
		// Authorization header.
		String url=WorkBenchApiURL.USER_QUERY_USER_PREFERENCE_LIST;

		// deviceToken is the raw body, so preferences are looked up by device rather than by a
		// logged-in account.
		return Rx2AndroidNetworking.post(url)
				.addStringBody(deviceToken)
				.build()
				.getObjectObservable(PreferenceSettingEntity.class);
	}

	/**
	 * 记录未登录用户偏好
	 * @param object
	 * @param context
	 * @return
	 */
	public Observable<RecordUnloginUserPreferenceEntity> recordUnloginUserPreference(JSONObject object,Context context){
		// Another unauthenticated call. It records preferences for a user who is not logged in.
		String url=WorkBenchApiURL.USER_REOCRD_UNLOGIN_USE_RPREFERENCE;

		// The caller's JSONObject is posted as is. The reply is parsed into
		// RecordUnloginUserPreferenceEntity.
		return Rx2AndroidNetworking.post(url)
				.addJSONObjectBody(object)
				.build()
				.getObjectObservable(RecordUnloginUserPreferenceEntity.class);
	}

	/**
	 * 根据机构id查询偏好接口
	 * @param deviceToken
	 * @param context
	 * @return
	 */
	public Observable<PreferenceSettingEntity> queryPreferenceByMemberId(String deviceToken,Context context){
		String url=WorkBenchApiURL.USER_QUERY_USER_PREFERENCE_BYMEMBERID;
		String token= BLDZCacheUtil.getToken("icry_token");
		// Unlike queryUserPreferenceList, this call adds the token header, so the server can
		// resolve the member from it. deviceToken is still sent as the raw body.
		return Rx2AndroidNetworking.post(url)
				.addStringBody(deviceToken)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(PreferenceSettingEntity.class);
	}

	/**
	 * 删除机构id指定
	 * @param deviceToken
	 * @param context
	 * @return
	 */
	public Observable<DeleteUnloginUserPreferenceEntity> deleteUnloginUserPreference(String deviceToken,Context context){
		// Sends the device token together with the login token. This lets the server drop
		// preferences that were stored against the device before login.
		String url=WorkBenchApiURL.USER_DELETE_UNLOGINUSER_PREFERENCE;
		return Rx2AndroidNetworking.post(url)
				.addStringBody(deviceToken)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(DeleteUnloginUserPreferenceEntity.class);

	}

	/**
	 * 更新个人用户
	 * @param jsonObject
	 * @param context
	 * @return
	 */
	public Observable<UpdatePrefPersonalEntity>updatePrefPersonal(JSONObject jsonObject,Context context){
		// updatePrefPersonal and updatePrefEnterprise differ only in URL and response entity.
		// Which one to call follows the account type the caller holds.
		String url=WorkBenchApiURL.USER_UPDATE_PREF_PERSONAL;
		return Rx2AndroidNetworking.post(url)
				.addJSONObjectBody(jsonObject)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(UpdatePrefPersonalEntity.class);
	}

	/**
	 * 更新企业用户
	 * @param jsonObject
	 * @param context
	 * @return
	 */
	public Observable<UpdatePrefEnterpriseEntity>updatePrefEnterprise(JSONObject jsonObject,Context context){
		// Enterprise variant of updatePrefPersonal. Same body and header handling.
		String url=WorkBenchApiURL.USER_UPDATE_PREFENTERPRISE;
		return Rx2AndroidNetworking.post(url)
				.addJSONObjectBody(jsonObject)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(UpdatePrefEnterpriseEntity.class);
	}

	/**
	 * 取消关注接口
	 * @param deviceToken
	 * @param context
	 * @return
	 */
	public Observable<DeleteUnloginAttiontionsEntity>unloginUserAttentionsDelete(String deviceToken,Context context){
		// Sends the device token as the raw body to the unlogged-user attention delete endpoint.
		// The token header is included.
		String url=WorkBenchApiURL.USER_UNLOGIN_USER_ATTENTIONS_DELETE;
		return Rx2AndroidNetworking.post(url)
				.addStringBody(deviceToken)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(DeleteUnloginAttiontionsEntity.class);
	}

	/**
	 * 获取员工角色
	 * @return
	 */
	public Observable<EmployeeRoleEntity> getEmployeeRole(){
		// Takes no arguments. The role is resolved from the Authorization token, and the body is
		// an empty string.
		String url=WorkBenchApiURL.getEmployeeRole;
		return Rx2AndroidNetworking.post(url)
				.addStringBody("")
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(EmployeeRoleEntity.class);
	}
	/**
	 * Member counterpart of getEmployeeRole. Same empty body, token header only, and the reply is
	 * parsed into MemberRoleEntity.
	 */
	public Observable<MemberRoleEntity> getMemberRole(){
		String url=WorkBenchApiURL.getMemberRole;
		return Rx2AndroidNetworking.post(url)
				.addStringBody("")
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(MemberRoleEntity.class);
	}

	/**
	 * 对手机进行偏好设置的接口
	 * @param deviceToken
	 * @param context
	 * @return
	 */
	public Observable<PreferenceDeviceEntity>preferenceDevice(String deviceToken, Context context){
		// deviceToken is posted as the raw body for the device preference endpoint.
		String url=WorkBenchApiURL.USER_PREFERENCE_DEVICE;
		return Rx2AndroidNetworking.post(url)
				.addStringBody(deviceToken)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(PreferenceDeviceEntity.class);
	}

	/**
	 * 首页初始化是否关注请求
	 * @param isPersonal
	 * @param context
	 * @return
	 */
	public Observable<InitDeviceAttentionEntity>initDeviceAttention(String isPersonal, Context context){
		// isPersonal is sent as a raw string body, not a boolean. Its textual form must match what
		// the server expects.
		String url=WorkBenchApiURL.INIT_DEVICE_ATTENTION;
		return Rx2AndroidNetworking.post(url)
				.addStringBody(isPersonal)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build()
				.getObjectObservable(InitDeviceAttentionEntity.class);
	}

	/**
	 * 可用的优惠券
	 * @return
	 */
	public Observable<CouponsEntity> getCouponList(Context context, JSONObject object){
		// The header is added before the body here. The builder collects both before build, so
		// this order gives the same request as elsewhere.
		String url=WorkBenchApiURL.MY_COUPON_LIST;
		return Rx2AndroidNetworking.post(url)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.addJSONObjectBody(object)
				.build().getObjectObservable(CouponsEntity.class);
	}

	/**
	 * 优惠券的个数
	 * @param context
	 * @return
	 */
	public Observable<CouponCountEntity> getMyCouponsCount(Context context){
		String url=WorkBenchApiURL.MY_COUPON_COUNT;
		// An empty JSONObject serializes to {}. The body is therefore a JSON object with no
		// fields, not the empty string used by getMyFunds.
		JSONObject jsonObject = new JSONObject();
		return Rx2AndroidNetworking.post(url)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.addJSONObjectBody(jsonObject)
				.build().getObjectObservable(CouponCountEntity.class);
	}

	/**
	 * 获取新增优惠券提示弹窗
	 * @param context
	 * @return
	 */
	public Observable<WorkbeachCouponEntity> getNewCoupons(Context context){
		// The URL is rebuilt from Commutils.getApiHost() on each call, so a host change takes
		// effect on the next request. No body is attached.
		String url = new StringBuffer(Commutils.getApiHost()).append("/promotion/prom/tipGetNewCoupons").toString();
		return Rx2AndroidNetworking.post(url)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build().getObjectObservable(WorkbeachCouponEntity.class);
	}

	/**
	 * 即将过期提示
	 * @param context
	 * @return
	 */
	public Observable<CouponsEntity> willOverdueCoupons(Context context){
		// Built the same way as getNewCoupons, but parsed into CouponsEntity so the soon-to-expire
		// coupons can reuse the coupon list model.
		String url = new StringBuffer(Commutils.getApiHost()).append("/promotion/prom/tipWillOverdueCoupons").toString();
		return Rx2AndroidNetworking.post(url)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build().getObjectObservable(CouponsEntity.class);
	}

	/**
	 * 圈子详情
	 * @param jsonObject
	 * @return
	 */
	public Observable<CircleDetailsEntity>getCircleDetails(JSONObject jsonObject){

		// The circle is chosen by the fields in jsonObject. The reply is parsed into
		// CircleDetailsEntity.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.CIRCLEDETAILS)
				.addJSONObjectBody(jsonObject)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build().getObjectObservable(CircleDetailsEntity.class);
	}

	/**
	 * 圈子评论
	 * @param jsonObject
	 * @return
	 */
	public Observable<CircleCommentEntity>getCircleComment(JSONObject jsonObject){

		// Comments are requested with the caller's JSONObject. The reply is parsed into
		// CircleCommentEntity.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.CIRCLECOMMENT)
				.addJSONObjectBody(jsonObject)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build().getObjectObservable(CircleCommentEntity.class);
	}

	/**
	 * 点赞
	 * @param jsonObject
	 * @return
	 */
	public Observable<JSONObject>getCircleLike(JSONObject jsonObject){


		// Returns the raw JSONObject reply instead of a typed entity, so the caller reads the like
		// result fields directly.
		return Rx2AndroidNetworking.post(WorkBenchApiURL.CIRCLELIKE)
				.addJSONObjectBody(jsonObject)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build().getJSONObjectObservable();
	}

	/**
	 * 可用的优惠券
	 * @return
	 */
	public Observable<CouponsEntity> useCouponList(Context context, JSONObject object){
		// Parses the same CouponsEntity as getCouponList but posts to USE_COUPON_LIST. Which
		// coupons come back depends on that endpoint and the fields in object.
		String url=WorkBenchApiURL.USE_COUPON_LIST;
		return Rx2AndroidNetworking.post(url)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.addJSONObjectBody(object)
				.build().getObjectObservable(CouponsEntity.class);
	}

	/**
	 * 退订专栏或资讯
	 * @param context
	 * @param object
	 * @return
	 */
	public Observable<CouponPayEntity> unsubscribe(Context context, JSONObject object){
		// The unsubscribe reply is parsed into CouponPayEntity, the same model used for coupon
		// payment results.
		String url=WorkBenchApiURL.UNSUBSCRIBE_COUPON;
		return Rx2AndroidNetworking.post(url)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.addJSONObjectBody(object)
				.build().getObjectObservable(CouponPayEntity.class);
	}

	/**
	 * 红点是否展示
	 * @param context
	 * @return
	 */
	public Observable<CouponDotEntity> isRedDotShow(Context context){
		// isRedDotShow and updateCouponsLooked share CouponDotEntity and send no body. This one
		// only reads whether the dot should show.
		String url = new StringBuffer(Commutils.getApiHost()).append("/promotion/prom/isRedDotShow").toString();
		return Rx2AndroidNetworking.post(url)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build().getObjectObservable(CouponDotEntity.class);
	}

	/**
	 * 更新红点展示状态
	 * @param context
	 * @return
	 */
	public Observable<CouponDotEntity> updateCouponsLooked(Context context){
		// Posts to the updateCouponsLooked endpoint with no body. The reply is parsed into the
		// same CouponDotEntity as isRedDotShow.
		String url = new StringBuffer(Commutils.getApiHost()).append("/promotion/prom/updateCouponsLooked").toString();
		return Rx2AndroidNetworking.post(url)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.build().getObjectObservable(CouponDotEntity.class);
	}

	/**
	 * 我订阅的专栏
	 * @param jsonObject
	 * @return
	 */
	public Observable<SubscriptionRecordEntity> mySubscribeColumn(Context context, JSONObject jsonObject){
		// This and the three methods below build their URLs under /sociality/cms from the current
		// API host. Each posts the caller's JSONObject with the token header.
		String url = new StringBuffer(Commutils.getApiHost()).append("/sociality/cms/appMySubscribeColumn").toString();
		return Rx2AndroidNetworking.post(url)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.addJSONObjectBody(jsonObject)
				.build().getObjectObservable(SubscriptionRecordEntity.class);
	}

	/**
	 * 被订阅记录
	 * @param jsonObject
	 * @return
	 */
	public Observable<SubMineRecordListEntity> beSubscribed(Context context, JSONObject jsonObject){
		// Lists the users subscribed to the current account. The URL comes from the same host and
		// path prefix as mySubscribeColumn.
		String url = new StringBuffer(Commutils.getApiHost()).append("/sociality/cms/querySubscribeMeList").toString();
		return Rx2AndroidNetworking.post(url)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.addJSONObjectBody(jsonObject)
				.build().getObjectObservable(SubMineRecordListEntity.class);
	}

	/**
	 * 我的收益（订阅收益）
	 * @param jsonObject
	 * @return
	 */
	public Observable<MyIncomeEntity> myIncome(Context context, JSONObject jsonObject){
		// Subscription income is parsed into MyIncomeEntity. Any date range or paging must be
		// supplied in jsonObject.
		String url = new StringBuffer(Commutils.getApiHost()).append("/sociality/cms/myIncome").toString();
		return Rx2AndroidNetworking.post(url)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.addJSONObjectBody(jsonObject)
				.build().getObjectObservable(MyIncomeEntity.class);
	}

	/**
	 * 订阅/打赏支出总额
	 * @param jsonObject
	 * @return
	 */
	public Observable<MyExpenditureEntity> myTotalExpenditure(Context context, JSONObject jsonObject){
		// Returns the total spent on subscriptions and rewards, parsed into MyExpenditureEntity.
		// It is built the same way as myIncome.
		String url = new StringBuffer(Commutils.getApiHost()).append("/sociality/cms/myTotalExpenditure").toString();
		return Rx2AndroidNetworking.post(url)
				.addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
				.addJSONObjectBody(jsonObject)
				.build().getObjectObservable(MyExpenditureEntity.class);
	}
}

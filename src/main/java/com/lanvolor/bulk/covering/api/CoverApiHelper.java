/*
 * Wraps the app's backend calls for login, in-site mail, device records, sharing, and home or
 * market data as POST requests built with Rx2AndroidNetworking. Each method builds a URL in one of
 * three ways: a host getter plus a path from CoverApiUrl, a URL read from BLDZConfigUtil, or a URL
 * the caller passes. It then attaches a JSON or raw string body and, in most methods, an
 * Authorization header. Methods returning Rx2ANRequest leave parsing and execution to the caller,
 * while the rest return an Observable that parses the reply into an entity. Three of them pass the
 * raw JSON through HomeCacheHelper.checkCache before Gson conversion, and the singleton instance
 * is the only shared state.
 */
package com.lanvolor.bulk.covering.api;

import android.content.Context;

import com.lanvolor.bulk.common.http.HomeCacheHelper;
import com.lanvolor.bulk.common.http.ResponseUtils;
import com.lanvolor.bulk.covering.entity.DeviceMessageEntity;
import com.lanvolor.bulk.covering.entity.LoginOutDeviceMessageEntity;
import com.lanvolor.bulk.covering.entity.PhoneLoginCodeEntity;
import com.lanvolor.bulk.covering.entity.SendBusinessEntity;
import com.lanvolor.bulk.covering.entity.ShareEntity;
import com.lanvolor.bulk.covering.entity.StationLetterEntity;
import com.lanvolor.bulk.covering.entity.ThirdAuthorizeEntity;
import com.lanvolor.bulk.home.entity.CodeEntity;
import com.lanvolor.bulk.home.entity.HomeBannerEntity;
import com.lanvolor.bulk.home.entity.InquiryEntity;
import com.lanvolor.bulk.home.entity.TsHomeRollingNewsEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.entity.AuthcodeEntity;
import com.lanvolor.transaction.entity.TradingHallEntity;
import com.velnevik.bean.BLDZAgreementBean;
import com.velnevik.bean.SpecialPlantformEntity;
import com.velnevik.bean.SpecialTopImagesEntity;
import com.velnevik.response.BLDZEnterpriseShopListResponse;
import com.velnevik.response.BLDZInformationHotBiggerListResponse;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class CoverApiHelper {

    /**
     * Lazily created single instance returned by getInstance; the class holds no other field, so
     * sharing it carries no per-request state between callers.
     */
    private static CoverApiHelper apiHelper;

    /**
     * The whole method is synchronized on the class, so the null check and the construction run as
     * one step and concurrent first callers all receive the same object.
     */
    public static synchronized CoverApiHelper getInstance() {
        if (apiHelper == null) {
            synchronized (CoverApiHelper.class) {
                apiHelper = new CoverApiHelper();
            }
        }
        return apiHelper;
    }

    /**
     * 登录
     *
     * @param jsonObject
     * @return
     */
    public Rx2ANRequest login(JSONObject jsonObject) {
        // Joins the Commutils API host with the login path and sends no Authorization header; the
        // request is only built, not executed, so the caller picks the response type and
        // subscribes.
        return Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append(CoverApiUrl.COVER_LOGIN).toString())
                .addJSONObjectBody(jsonObject)
                .build();
    }

    /**
     * 授权
     *
     * @param jsonObject
     * @return
     */
    public Observable<ThirdAuthorizeEntity> thirdAuthorize(JSONObject jsonObject) {
        // Same host and body pattern as login, but the reply is parsed here into
        // ThirdAuthorizeEntity through getObjectObservable instead of being left to the caller.
        return Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append(CoverApiUrl.COVER_THIRD_AUTHORIZE).toString())
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(ThirdAuthorizeEntity.class);
    }

    /**
     * 第三放登录
     *
     * @param jsonObject
     * @return
     */
    public Rx2ANRequest thirdLogin(JSONObject jsonObject) {
        // Returns an unparsed request like login, so the caller decides how to read the
        // third-party login reply.
        return Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append(CoverApiUrl.COVER_THIRD_LOGIN).toString())
                .addJSONObjectBody(jsonObject)
                .build();
    }

    /**
     * 站内信
     *
     * @param context
     * @param url
     * @param jsonObject
     * @return
     */
    public Observable<StationLetterEntity> getStationLetter(Context context, String url, JSONObject jsonObject) {
        // The caller supplies the whole URL, so host and path are chosen outside this class; the
        // token comes from Commutils.getToken using the given context.
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(StationLetterEntity.class);
    }

    /**
     * 推送业务
     *
     * @param jsonObject
     * @return
     */
    public Observable<SendBusinessEntity> getPushBusiness(Context context, JSONObject jsonObject) {
        // Host from Commutils.getApiHost plus the push-business path, with the context-based
        // Commutils token as Authorization.
        return Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append(CoverApiUrl.COVER_PUSH_BUSINESS).toString())
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(SendBusinessEntity.class);
    }

    /**
     * 检查设备是否改变
     *
     * @param jsonObject
     * @return
     */
    public Observable<DeviceMessageEntity> pushDeviceMessage(Context context, JSONObject jsonObject) {
        // Domain is the "basic" entry from BLDZConfigUtil, joined to COVER_PUSH_DEVICE_MESSAGE
        // with no separator added between them.
        String url = new StringBuffer().append(BLDZConfigUtil.getInst().getICRYDomain("basic"))
                .append(CoverApiUrl.COVER_PUSH_DEVICE_MESSAGE).toString();

        // Here the token is read from BLDZCacheUtil under the "icry_token" key, whereas
        // loginOutDeviceMessage takes it from Commutils.getToken, so the two device calls may
        // carry tokens from different stores.
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(DeviceMessageEntity.class);
    }

    /**
     * 退出登录接口
     *
     * @param jsonObject
     * @return
     */
    public Observable<LoginOutDeviceMessageEntity> loginOutDeviceMessage(Context context, JSONObject jsonObject) {
        // Uses the same "basic" domain as pushDeviceMessage, with the offline-device path appended
        // directly.
        String url = new StringBuffer().append(BLDZConfigUtil.getInst().getICRYDomain("basic"))
                .append(CoverApiUrl.COVER_LOGIN_OUT_DEVICE_MESSAGE).toString();

        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(LoginOutDeviceMessageEntity.class);
    }

    /**
     * 资讯轮播
     *
     * @param context
     * @param jsonObject
     * @return
     */
    public Observable<TsHomeRollingNewsEntity> rollingNews(Context context, JSONObject jsonObject) {
        // The URL is kept in a local because it is both the request target and the argument handed
        // to checkCache below.
        String url = new StringBuffer().append(BLDZConfigUtil.getInst().getICRYDomain("information"))
                .append(CoverApiUrl.DATAINFO_ROLLING_MEWS).toString();

        // The reply is taken as a raw JSONObject first so that it passes through
        // HomeCacheHelper.checkCache before conversion; the Gson step then works on whatever
        // JSONObject that function returns.
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getJSONObjectObservable()
                .map(HomeCacheHelper.checkCache(context, url))
                .map(new Function<JSONObject, TsHomeRollingNewsEntity>() {
                    @Override
                    public TsHomeRollingNewsEntity apply(JSONObject jsonObject) throws Exception {
                        // Converts by re-serialising the JSONObject to a string for the shared
                        // Gson from ResponseUtils; if parsing throws, the exception from apply
                        // ends the Observable with an error instead of emitting an entity.
                        return ResponseUtils.getGson().fromJson(jsonObject.toString(), TsHomeRollingNewsEntity.class);
                    }
                });
    }


    /**
     * 删除一个站内信
     *
     * @param context
     * @param url
     * @param bean
     * @return
     */
    public Observable<JSONObject> deleteStationLetter(Context context, String url, String bean) {
        // The body is sent as the given string rather than as a JSONObject, so the caller must
        // already have serialised it into the form the endpoint expects.
        return Rx2AndroidNetworking.post(url)
                .addStringBody(bean)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getJSONObjectObservable();
    }

    /**
     * 未读站内信变已读接口
     *
     * @param context
     * @param url
     * @param mailId
     * @return
     */
    public Observable<JSONObject> unReadStatueChangeRead(Context context, String url, String mailId) {
        // Same raw-string body pattern as deleteStationLetter, here carrying the mail id, with the
        // Commutils token.
        return Rx2AndroidNetworking.post(url)
                .addStringBody(mailId)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getJSONObjectObservable();
    }

    /**
     * 分享之后在后台记录
     *
     * @param context
     * @param jsonObject
     * @return
     */
    public Observable<ShareEntity> saveShare(Context context, JSONObject jsonObject) {
        // Uses the "platform" domain from BLDZConfigUtil with the save-share path, and the cached
        // "icry_token" as Authorization.
        String url = new StringBuffer().append(BLDZConfigUtil.getInst().getICRYDomain("platform"))
                .append(CoverApiUrl.PLATFORM_BUSINESS_SAVESHARE).toString();

        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(ShareEntity.class);
    }

    /**
     * 快速登录
     *
     * @param context
     * @param url
     * @param jsonObject
     * @return
     */
    public Rx2ANRequest phoneLogin(Context context, String url, JSONObject jsonObject) {
        // Built with no Authorization header and left unexecuted, so the caller chooses how to
        // parse the quick-login reply.
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .build();
    }

    /**
     * 获取协议内容
     *
     * @param context
     * @param url
     * @param jsonObject
     * @return
     */
    public Observable<BLDZAgreementBean> getAgreement(Context context, String url, JSONObject jsonObject) {

        // Caller-supplied URL, JSON body, and the context-based Commutils token, parsed into
        // BLDZAgreementBean.
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(BLDZAgreementBean.class);
    }

    /**
     * 获取验证码
     *
     * @param context
     * @param url
     * @param jsonObject
     * @return
     */
    public Observable<PhoneLoginCodeEntity> phoneLoginCode(Context context, String url, JSONObject jsonObject) {

        // Same shape as getAgreement, but the reply is parsed into PhoneLoginCodeEntity.
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(PhoneLoginCodeEntity.class);
    }

    /**
     * 绑定授权码
     *
     * @param context    当前Activity
     * @param url        请求地址
     * @param jsonObject 请求参数--标准json格式
     * @return
     */
    public Observable<AuthcodeEntity> BandCode(Context context, String url, JSONObject jsonObject) {

        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(AuthcodeEntity.class);
    }

    public Rx2ANRequest getBinding(JSONObject jsonObject, String url) {
        // Takes the URL after the body, the reverse of the argument order used elsewhere here, and
        // returns an unexecuted request with no Authorization header.
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .build();
    }

    /**
     * 轮播
     *
     * @param context
     * @param content
     * @return
     */
    public Observable<HomeBannerEntity> HomeSlides(Context context, String content) {
        // Target URL comes from BLDZConfigUtil and is reused as the checkCache argument, as in
        // rollingNews, while the body is a pre-serialised string.
        String url = BLDZConfigUtil.getInst().getMainHomeViewPagerUrl();
        return Rx2AndroidNetworking.post(url)
                .addStringBody(content)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getJSONObjectObservable()
                .map(HomeCacheHelper.checkCache(context,url))
                .map(new Function<JSONObject, HomeBannerEntity>() {
                    @Override
                    public HomeBannerEntity apply(JSONObject jsonObject) throws Exception {
                        // Same Gson conversion step as rollingNews, applied after the cache check,
                        // here into HomeBannerEntity.
                        return ResponseUtils.getGson().fromJson(jsonObject.toString(),HomeBannerEntity.class);
                    }
                });
    }

    /**
     * 获取验证码
     */
    public Observable<CodeEntity> getVerificationCode(Context context, String content) {
        // Domain comes from Commutils.getICRYDomain rather than BLDZConfigUtil, and the path is
        // written inline with a leading slash instead of being taken from CoverApiUrl.
        String url = new StringBuffer()
                .append(Commutils.getICRYDomain("basic"))
                .append("/mem/getVerificationCode").toString();
        return Rx2AndroidNetworking.post(url)
                .addStringBody(content)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(CodeEntity.class);
    }

    /**
     * 询价
     */
    public Observable<InquiryEntity> submitNewInquiry(Context context, JSONObject jsonObject) {
        // Same inline URL pattern as getVerificationCode, but with a JSON body instead of a
        // string.
        String url = new StringBuffer()
                .append(Commutils.getICRYDomain("basic"))
                .append("/sem/submitNewInquiry").toString();
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(InquiryEntity.class);
    }

    /**
     * 热门商务号
     */
    public Observable<BLDZInformationHotBiggerListResponse> getBusinessNumber(Context context, String url, JSONObject jsonObject) {
        // The caller's URL is both the target and the checkCache argument, so the cache step sees
        // exactly the URL that was requested.
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getJSONObjectObservable()
                .map(HomeCacheHelper.checkCache(context,url))
                .map(new Function<JSONObject, BLDZInformationHotBiggerListResponse>() {
                    @Override
                    public BLDZInformationHotBiggerListResponse apply(JSONObject jsonObject) throws Exception {
                        return ResponseUtils.getGson().fromJson(jsonObject.toString(), BLDZInformationHotBiggerListResponse.class);
                    }
                });
    }


    //商品分类接口
    public Observable<TradingHallEntity> queryMenu(Context content, JSONObject jsonObject) {
        // Path is written inline under the Commutils "basic" domain, with the cached "icry_token"
        // as Authorization.
        String url = new StringBuffer().append(Commutils.getICRYDomain("basic"))
                .append("/market/queryMenu").toString();
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(TradingHallEntity.class);
    }

    /**
     * 商城数据
     */
    public Observable<BLDZEnterpriseShopListResponse> queryShopStoreList(Context content, JSONObject jsonObject) {
        // URL comes whole from BLDZConfigUtil.getEnterpriseSpecialShopList, so no path from
        // CoverApiUrl is appended.
        String url = BLDZConfigUtil.getInst().getEnterpriseSpecialShopList();
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(BLDZEnterpriseShopListResponse.class);
    }

    /**
     * 平台数据的接口
     *
     * @param context
     * @param jsonObject
     * @return
     */
    public Observable<SpecialPlantformEntity> querySpecialDatas(Context context, JSONObject jsonObject) {
        // Adds a second header, api-ver, with a fixed value next to the Commutils token;
        // requestTopImages sends the same pair of headers.
        return Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append(CoverApiUrl.SPECIAL_LIST).toString())
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .addHeaders("api-ver", "5.26")
                .build()
                .getObjectObservable(SpecialPlantformEntity.class);
    }

    /**
     * 特产顶部海报
     *
     * @param context
     * @param jsonObject
     * @return
     */
    public Observable<SpecialTopImagesEntity> requestTopImages(Context context, JSONObject jsonObject) {
        return Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append(CoverApiUrl.SPECIAL_IMAGES).toString())
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .addHeaders("api-ver", "5.26")
                .build()
                .getObjectObservable(SpecialTopImagesEntity.class);
    }
}

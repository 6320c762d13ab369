/*
 * Wraps each server call of the information module as an Rx2AndroidNetworking POST whose reply is
 * parsed into an entity class and handed back as an Observable; the request is made when the
 * caller subscribes. Each method gets its URL in one of four ways: a getter on BLDZInformationApi,
 * a LoreApiURL constant, a literal path appended to Commutils.getApiHost(), or a URL passed in by
 * the caller. The Authorization header comes from a token argument, from
 * Commutils.getToken(context) or from a fixed value, and exactly one method,
 * getOptionalTypesListData, sends no such header. The one shared instance holds no fields, so the
 * methods need no call order and keep no state between requests.
 */
package com.lanvolor.bulk.lore.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.home.entity.TsHomeBannerEntity;
import com.lanvolor.bulk.lore.entity.AddFutureOptionalEntity;
import com.lanvolor.bulk.lore.entity.ArticPicsEntity;
import com.lanvolor.bulk.lore.entity.BasePriceEntity;
import com.lanvolor.bulk.lore.entity.BusinessNoIndustryEntity;
import com.lanvolor.bulk.lore.entity.BusinessNoInfoEntity;
import com.lanvolor.bulk.lore.entity.BusinessNoListEntity;
import com.lanvolor.bulk.lore.entity.CategoryEntity;
import com.lanvolor.bulk.lore.entity.CollectionEntity;
import com.lanvolor.bulk.lore.entity.ColumnEntity;
import com.lanvolor.bulk.lore.entity.CommentCountEntity;
import com.lanvolor.bulk.lore.entity.ExponentEntity;
import com.lanvolor.bulk.lore.entity.ExponentPriceEntity;
import com.lanvolor.bulk.lore.entity.FansCountsEntity;
import com.lanvolor.bulk.lore.entity.FutureListEntity;
import com.lanvolor.bulk.lore.entity.FutureSearchEntity;
import com.lanvolor.bulk.lore.entity.FutureSearchResultEntity;
import com.lanvolor.bulk.lore.entity.HotCommendEntity;
import com.lanvolor.bulk.lore.entity.InfoBusinessEntity;
import com.lanvolor.bulk.lore.entity.InfomationDetailEntity;
import com.lanvolor.bulk.lore.entity.LoreChannelEntity;
import com.lanvolor.bulk.lore.entity.NormalListEntity;
import com.lanvolor.bulk.lore.entity.SearchNameEntity;
import com.lanvolor.bulk.lore.entity.SelectedEntity;
import com.lanvolor.bulk.lore.entity.TopDataInfoEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.velnevik.util.BLDZInformationApi;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * 资讯网络请求接口管理类
 */

public class LoreApiHelper {

    /**
     * Lazily created single instance handed out by getInstance; since the class has no instance
     * fields, every caller sharing it sees the same stateless behaviour.
     */
    private static LoreApiHelper apiHelper;

    /**
     * Being static synchronized, the whole method holds the LoreApiHelper.class lock, so the null
     * check and the creation cannot interleave between threads and the instance made by the first
     * caller is the one every later call returns.
     */
    public synchronized static LoreApiHelper getInstance() {
        // Null only until the first call completes; after that this branch is skipped and the
        // stored instance is returned unchanged.
        if (apiHelper == null) {
            synchronized (LoreApiHelper.class) {
                apiHelper = new LoreApiHelper();
            }
        }
        return apiHelper;
    }

    /**
     * tab 接口
     *
     * @param object
     * @return
     */
    public Observable<LoreChannelEntity> getLoreTabView(@NonNull JSONObject object) {
        // The URL comes from a BLDZInformationApi getter, and the Authorization header is a fixed
        // literal rather than a user token, so the channel request is built the same way whatever
        // user is signed in.
        return Rx2AndroidNetworking.post(BLDZInformationApi.getInformationAppChannelMListUrl())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", "")
                .build()
                .getObjectObservable(LoreChannelEntity.class);
    }

    /**
     * 解读和分析接口
     *
     * @param object
     * @return
     */
    public Observable<NormalListEntity> getAnalysisListView(@NonNull JSONObject object) {
        // Built like getLoreTabView, with the same fixed Authorization value, but parsed into
        // NormalListEntity, the type that getNoramlListView and getRecommendList also return.
        return Rx2AndroidNetworking.post(BLDZInformationApi.getInformationCommentReportUrl())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", "")
                .build()
                .getObjectObservable(NormalListEntity.class);
    }

    /**
     * Posts the caller's JSON to the information list URL with the token read through
     * Commutils.getToken(context); the context is used for nothing else here.
     */
    public Observable<NormalListEntity> getNoramlListView(@NonNull JSONObject object, Context context) {
        return Rx2AndroidNetworking.post(BLDZInformationApi.getInformationListUrl())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(NormalListEntity.class);
    }

    /**
     * 获取期货列表
     *
     * @param object
     * @return
     */
    public Observable<FutureListEntity> getFutureListData(String token, @NonNull JSONObject object) {
        // Unlike the methods that read the token from a Context, this one puts the caller's token
        // string into the header as given, so the caller decides which credentials authorize the
        // request.
        return Rx2AndroidNetworking.post(BLDZInformationApi.getInformationDataFutureListUrl())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", token)
                .build()
                .getObjectObservable(FutureListEntity.class);
    }

    /**
     * 获取精选列表
     *
     * @param object
     * @return
     */
    public Observable<SelectedEntity> getSelectedListData(@NonNull JSONObject object, @NonNull String token) {
        // LoreApiURL.SELECTED_LIST is passed to post as it stands, with no host prefix added here,
        // so the constant itself must hold the complete address.
        return Rx2AndroidNetworking.post(LoreApiURL.SELECTED_LIST)
                .addJSONObjectBody(object)
                .addHeaders("Authorization", token)
                .build()
                .getObjectObservable(SelectedEntity.class);
    }

    /**
     * 获取期货搜索列表
     *
     * @param object
     * @return
     */
    public Observable<FutureSearchEntity> getOptionalTypesListData(@NonNull JSONObject object) {
        // The only request in this class built without an Authorization header; only the JSON body
        // and the URL from BLDZInformationApi go out.
        return Rx2AndroidNetworking.post(BLDZInformationApi.getFutureTypeListUrl())
                .addJSONObjectBody(object)
                .build()
                .getObjectObservable(FutureSearchEntity.class);
    }


    /**
     * 期货搜索结果
     *
     * @param object
     * @return
     */
    public Observable<FutureSearchResultEntity> getFutureSearchResultData(@NonNull JSONObject object, String token) {
        // Token comes from the caller; the reply is mapped to FutureSearchResultEntity, a
        // different type from the FutureSearchEntity returned by getOptionalTypesListData.
        return Rx2AndroidNetworking.post(BLDZInformationApi.getFutureSearchResultUrl())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", token)
                .build()
                .getObjectObservable(FutureSearchResultEntity.class);
    }

    /**
     * 期货搜索添加自选
     *
     * @param object
     * @return
     */
    public Observable<AddFutureOptionalEntity> addFutureOptional(@NonNull JSONObject object, String token) {
        // Adding and removing a future from the optional list both return AddFutureOptionalEntity,
        // so one consumer can handle the reply of either call.
        return Rx2AndroidNetworking.post(BLDZInformationApi.getFutureOptionaAdd())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", token)
                .build()
                .getObjectObservable(AddFutureOptionalEntity.class);
    }

    /**
     * 期货搜索取消自选
     *
     * @param object
     * @return
     */
    public Observable<AddFutureOptionalEntity> deleteFutureOptional(@NonNull JSONObject object, @NonNull String token) {
        // Mirror of addFutureOptional with the delete URL; the body and header are assembled
        // identically.
        return Rx2AndroidNetworking.post(BLDZInformationApi.getFutureOptionaDelete())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", token)
                .build()
                .getObjectObservable(AddFutureOptionalEntity.class);
    }


    /**
     * 指数/现货详情的价格数据
     *
     * @param jsonObject
     * @return
     */
    public Observable<ExponentPriceEntity> getExponentPriceData(@NonNull JSONObject jsonObject, String token) {
        // The URL is Commutils.getApiHost() followed directly by a literal path that starts with a
        // slash; no separator is inserted, so a host ending in a slash would yield a double slash.
        // Every StringBuffer-built URL below follows this same pattern.
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/queryAbssmeiAndSpotprice");

        // Reply is mapped into ExponentPriceEntity; getpricedata posts to the very same path with
        // the same body and header.
        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", token)
                .build()
                .getObjectObservable(ExponentPriceEntity.class);

    }

    /**
     * 指数/现货详情的价格数据
     *
     * @param jsonObject
     * @return
     */
    public Observable<JSONObject> getpricedata(@NonNull JSONObject jsonObject, String token) {
        // Same path, body and token as getExponentPriceData, but getJSONObjectObservable hands
        // back the raw JSONObject without mapping, so the caller reads fields by key and can reach
        // data the entity class does not model.
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/queryAbssmeiAndSpotprice");

        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", token)
                .build()
                .getJSONObjectObservable();

    }

    /**
     * 现货是否收藏
     *
     * @param jsonObject
     * @return
     */
    public Observable<BasePriceEntity> getSelectBasePriceData(@NonNull JSONObject jsonObject, String token) {
        // Uses the isFollowSpotprice path with a caller token; isfollowBasePrice uses a different
        // path, alreadyFollowSpotprice, and reads the token from a Context, yet both return
        // BasePriceEntity.
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/isFollowSpotprice");

        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", token)
                .build()
                .getObjectObservable(BasePriceEntity.class);

    }

    /**
     * 指数是否收藏
     *
     * @param jsonObject
     * @return
     */
    public Observable<ExponentEntity> getSelectExponentData(@NonNull JSONObject jsonObject, String token) {
        // Uses the isFollowAbssmeiList path with a caller token; isfollowExponent posts to
        // alreadyFollowAbssmeiList with a context token, and both map the reply into
        // ExponentEntity.
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/isFollowAbssmeiList");

        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", token)
                .build()
                .getObjectObservable(ExponentEntity.class);

    }

    /**
     * 现货收藏
     *
     * @param object
     * @return
     */
    public Observable<CommEntity> followBasePrice(Context context, JSONObject object) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/followSpotprice");
        // Pairs with deleteBasePrice, which posts to delFollowSpotprice; both take the token from
        // the context and return CommEntity.
        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * 指数收藏
     *
     * @param object
     * @return
     */
    public Observable<CommEntity> followExponent(Context context, JSONObject object) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/followAbssmei");
        // Pairs with deleteExponent, which posts to delFollowAbssmei; the request shape is
        // otherwise identical.
        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * 删除指数收藏
     *
     * @param object
     * @return
     */
    public Observable<CommEntity> deleteExponent(Context context, JSONObject object) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/delFollowAbssmei");
        // The removal counterpart of followExponent, differing from it only in the path appended
        // to the host.
        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * 指数是否被收藏
     *
     * @param object
     * @return
     */
    public Observable<ExponentEntity> isfollowExponent(Context context, JSONObject object) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/alreadyFollowAbssmeiList");
        // Same ExponentEntity reply type as getSelectExponentData, but reached through a different
        // path and with the token taken from the context.
        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(ExponentEntity.class);
    }

    /**
     * 现货是否被收藏
     *
     * @param object
     * @return
     */
    public Observable<BasePriceEntity> isfollowBasePrice(Context context, JSONObject object) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/alreadyFollowSpotprice");
        // Same BasePriceEntity reply type as getSelectBasePriceData, through the
        // alreadyFollowSpotprice path and a context token.
        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(BasePriceEntity.class);
    }

    /**
     * 删除现货收藏
     *
     * @param object
     * @return
     */
    public Observable<CommEntity> deleteBasePrice(Context context, JSONObject object) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/delFollowSpotprice");
        // The removal counterpart of followBasePrice, differing from it only in the appended path.
        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * 获取一级品种
     *
     * @return
     */
    public Observable<CategoryEntity> getFirstLevelKind(Context context) {
        // The body is a constant string rather than JSON, because the method takes no query
        // argument beyond the context.
        return Rx2AndroidNetworking.post(LoreApiURL.ONE_KIND_URL)
                .addStringBody("")
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CategoryEntity.class);
    }

    /**
     * 获取二级品种
     *
     * @param categoryId
     * @return
     */
    public Observable<CategoryEntity> getNextLevelKind(Context context, String categoryId) {
        // categoryId is sent as the raw string body, not wrapped in a JSON object, so whatever
        // text the caller passes is exactly what the server receives.
        return Rx2AndroidNetworking.post(LoreApiURL.NEXT_KIND_URL)
                .addStringBody(categoryId)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CategoryEntity.class);
    }

    /**
     * 获取 banner 接口
     *
     * @param requestType
     * @return
     */
    public Observable<TsHomeBannerEntity> getTsHomeBanner(Context context, String requestType) {
        // TRANSACTION_HOME_BANNER is the only LoreApiURL constant in this class that is prefixed
        // with Commutils.getApiHost(); the others are passed to post as they stand, so this one
        // must hold just a path. requestType goes out as the raw string body.
        return Rx2AndroidNetworking.post(Commutils.getApiHost() + LoreApiURL.TRANSACTION_HOME_BANNER)
                .addStringBody(requestType)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(TsHomeBannerEntity.class);
    }

    /**
     * 商号列表筛选
     *
     * @return
     */
    public Observable<BusinessNoIndustryEntity> getBusinessIndustry(Context context, JSONObject object) {
        // Host plus the queryIndustryAll path; the reply is parsed into BusinessNoIndustryEntity.
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/basic/member/queryIndustryAll");
        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(BusinessNoIndustryEntity.class);
    }

    /**
     * 商号列表，url 为拼接在 API 主机之后的路径
     *
     * @return
     */
    public Observable<BusinessNoListEntity> getBusinessNoList(Context context, JSONObject object, String url) {
        // The caller's url is appended to the host with nothing between them, so it should begin
        // with a slash like the literal paths here: a value of "/a/b" yields the host followed by
        // "/a/b".
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append(url);
        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(BusinessNoListEntity.class);
    }

    /**
     * 添加关注
     *
     * @return
     */
    public Observable<BusinessNoListEntity> getAttention(Context context, String id) {
        // The id travels as a raw string body; getAttention and cancleAttention differ only in the
        // path, yesFollow against noFollow, and both parse the reply into BusinessNoListEntity.
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/yesFollow");
        return Rx2AndroidNetworking.post(buffer.toString())
                .addStringBody(id)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(BusinessNoListEntity.class);
    }

    /**
     * 取消关注
     *
     * @return
     */
    public Observable<BusinessNoListEntity> cancleAttention(Context context, String id) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/noFollow");
        return Rx2AndroidNetworking.post(buffer.toString())
                .addStringBody(id)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(BusinessNoListEntity.class);
    }

    /**
     * Posts JSON to the columnList path with a context token and maps the reply into
     * InfoBusinessEntity, not the BusinessNoListEntity that getBusinessNoList returns.
     */
    public Observable<InfoBusinessEntity> loginBusinessNoList(Context context, JSONObject object) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/columnList");
        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(InfoBusinessEntity.class);
    }


    /**
     * 商品综合详情数据接口
     *
     * @return
     */
    public Observable<TopDataInfoEntity> getBasePriceTopInfo(Context context, JSONObject object) {
        // Host plus the transatcionPriceDetail path under datainfo; the reply is parsed into
        // TopDataInfoEntity.
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/datainfo/transatcionPriceDetail");
        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(TopDataInfoEntity.class);
    }


    /**
     * 查询期货、现货、指数名称
     *
     * @return
     */
    public Observable<SearchNameEntity> queryCodeSetList(Context context, JSONObject object) {
        // Host plus the queryCodeSetList path; the reply is parsed into SearchNameEntity.
        StringBuffer buffer = new StringBuffer();
        buffer.append(Commutils.getApiHost())
                .append("/sociality/cms/queryCodeSetList");
        return Rx2AndroidNetworking.post(buffer.toString())
                .addJSONObjectBody(object)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(SearchNameEntity.class);
    }

    /**
     * 推荐列表
     *
     * @param object
     * @return
     */
    public Observable<NormalListEntity> getRecommendList(Context context, @NonNull JSONObject object) {
        // DETAIL_RECOMMEND_LIST is used without a host prefix, and the reply shares
        // NormalListEntity with the other list calls.
        return Rx2AndroidNetworking.post(LoreApiURL.DETAIL_RECOMMEND_LIST)
                .addJSONObjectBody(object)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(NormalListEntity.class);
    }


    /**
     * Declared with a raw Observable type, so subscribers receive plain Object items and must cast
     * each one to ArticPicsEntity, the class getObjectObservable parses into.
     */
    public Observable getArcticPics(Context context, @NonNull JSONObject object) {
        return Rx2AndroidNetworking.post(LoreApiURL.ARTIC_PICS_URL)
                .addJSONObjectBody(object)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(ArticPicsEntity.class);
    }

    /**
     * 详情页 商家信息
     *
     * @param memberId
     * @return
     */
    public Observable<BusinessNoInfoEntity> getBusinessNoInfo(Context context, @NonNull String memberId) {
        // memberId is the raw string body; getFansConunts sends the same kind of id to
        // BUSINESSNO_FANS and differs only in URL and reply type.
        return Rx2AndroidNetworking.post(LoreApiURL.BUSINESSNO_INFO)
                .addStringBody(memberId)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(BusinessNoInfoEntity.class);
    }

    /**
     * 粉丝数
     *
     * @param memberId
     * @return
     */
    public Observable<FansCountsEntity> getFansConunts(Context context, @NonNull String memberId) {
        // Reply is parsed into FansCountsEntity; the URL constant is used without a host prefix.
        return Rx2AndroidNetworking.post(LoreApiURL.BUSINESSNO_FANS)
                .addStringBody(memberId)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(FansCountsEntity.class);
    }

    /**
     * 收藏
     *
     * @param jsonObject
     * @return
     */
    public Observable<CommEntity> getCollection(Context context, JSONObject jsonObject) {
        // LoreApiURL.COLLECTION is also used by getCollect, so both methods issue identical
        // requests for the same JSON and context.
        return Rx2AndroidNetworking.post(LoreApiURL.COLLECTION)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }


    /**
     * 是否收藏
     *
     * @param jsonObject
     * @return
     */
    public Observable<CommEntity> getIsCollection(Context context, JSONObject jsonObject) {
        // ISCOLLECTION is shared with getIsCollect; the two methods build identical requests.
        return Rx2AndroidNetworking.post(LoreApiURL.ISCOLLECTION)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * 删除收藏
     *
     * @param jsonObject
     * @return
     */
    public Observable<CommEntity> getDelCollection(Context context, JSONObject jsonObject) {
        // DELINFOCOLLECTION is shared with getDelCollect; the two methods build identical
        // requests.
        return Rx2AndroidNetworking.post(LoreApiURL.DELINFOCOLLECTION)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * 批量删除收藏
     *
     * @param jsonObject
     * @return
     */
    public Observable<CommEntity> getBatchDelCollection(Context context, JSONObject jsonObject) {
        // Posts to its own BATCHDELINFOCOLLECTION constant; the caller's JSON carries whatever set
        // of items is to be removed in one request.
        return Rx2AndroidNetworking.post(LoreApiURL.BATCHDELINFOCOLLECTION)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * 收藏列表
     *
     * @param jsonObject
     * @return
     */
    public Observable<CollectionEntity> getCollectionList(Context context, JSONObject jsonObject) {
        // Reply is parsed into CollectionEntity rather than CommEntity, since this call returns
        // list data instead of a plain outcome.
        return Rx2AndroidNetworking.post(LoreApiURL.COLLECTIONLIST)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CollectionEntity.class);
    }

    /**
     * 是否收藏
     *
     * @param jsonObject
     * @return
     */
    public Observable<CommEntity> getIsCollect(Context context, JSONObject jsonObject) {
        // Same URL, header, body and reply type as getIsCollection, so calling either one yields
        // the same request.
        return Rx2AndroidNetworking.post(LoreApiURL.ISCOLLECTION)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * 资讯收藏
     *
     * @param jsonObject
     * @return
     */
    public Observable<CommEntity> getCollect(Context context, JSONObject jsonObject) {
        // Same URL, header, body and reply type as getCollection.
        return Rx2AndroidNetworking.post(LoreApiURL.COLLECTION)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }


    /**
     * 取消资讯收藏
     *
     * @param jsonObject
     * @return
     */
    public Observable<CommEntity> getDelCollect(Context context, JSONObject jsonObject) {
        // Same URL, header, body and reply type as getDelCollection.
        return Rx2AndroidNetworking.post(LoreApiURL.DELINFOCOLLECTION)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * 资讯点赞
     *
     * @param jsonObject
     * @return
     */
    public Observable<CommEntity> getPraise(Context context, JSONObject jsonObject) {
        // Posts the caller's JSON to INFO_PRAISE_URL with a context token and maps the reply into
        // CommEntity.
        return Rx2AndroidNetworking.post(LoreApiURL.INFO_PRAISE_URL)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * Posts the caller's JSON to INFO_COMMEND_URL with the token from the context, parsing the
     * reply into CommEntity.
     */
    public Observable<CommEntity> sendCommend(Context context, JSONObject jsonObject) {
        return Rx2AndroidNetworking.post(LoreApiURL.INFO_COMMEND_URL)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * Uses INFO_COMMEND_PRAISE_URL, a different constant from INFO_PRAISE_URL in getPraise, with
     * the same JSON body, header and reply type.
     */
    public Observable<CommEntity> getCommendPraise(Context context, JSONObject jsonObject) {
        return Rx2AndroidNetworking.post(LoreApiURL.INFO_COMMEND_PRAISE_URL)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * Posts the caller's JSON to COLUNMN_LIST_URL and maps the reply into ColumnEntity.
     */
    public Observable<ColumnEntity> getColumnList(Context context, JSONObject jsonObject) {
        return Rx2AndroidNetworking.post(LoreApiURL.COLUNMN_LIST_URL)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(ColumnEntity.class);
    }

    /**
     * The URL constant and parsed type are COMMENT_COUNT and CommentCountEntity, so the reply is
     * read as that entity whatever the method name suggests.
     */
    public Observable<CommentCountEntity> commentList(Context context, JSONObject jsonObject) {
        return Rx2AndroidNetworking.post(LoreApiURL.COMMENT_COUNT)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommentCountEntity.class);
    }

    /**
     * 关注
     *
     * @param jsonObject
     * @return
     */
    public Observable<CommEntity> infoChangeAttention(Context context, JSONObject jsonObject, String url) {
        // The caller's url is passed to post as it stands, with no host prefix, so it must be a
        // complete address; the caller picks the endpoint while the JSON body and context token
        // are added here.
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * 关注
     *
     * @param releaseId
     * @return
     */
    public Observable<CommEntity> detailChangeAttention(Context context, String releaseId, String url) {
        // Same as infoChangeAttention except that releaseId is sent as a raw string body instead
        // of a JSON object; url again must be a complete address.
        return Rx2AndroidNetworking.post(url)
                .addStringBody(releaseId)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }


    /**
     * Posts the caller's JSON to INFO_HOT_COMMEND and maps the reply into HotCommendEntity.
     */
    public Observable<HotCommendEntity> getHotcommend(Context context, JSONObject jsonObject) {
        return Rx2AndroidNetworking.post(LoreApiURL.INFO_HOT_COMMEND)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(HotCommendEntity.class);
    }

    /**
     * Posts the caller's JSON to INFO_DETAIL_RUL and maps the reply into InfomationDetailEntity.
     */
    public Observable<InfomationDetailEntity> getInfoDeatil(Context context, JSONObject jsonObject) {
        return Rx2AndroidNetworking.post(LoreApiURL.INFO_DETAIL_RUL)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(InfomationDetailEntity.class);
    }

    /**
     * Posts the caller's JSON to INFO_SEND_RUL with the context token and maps the reply into
     * CommEntity.
     */
    public Observable<CommEntity> saveInfomation(Context context, JSONObject jsonObject) {
        return Rx2AndroidNetworking.post(LoreApiURL.INFO_SEND_RUL)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);
    }
}

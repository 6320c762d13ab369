/*
 * Builds the HTTP calls of the quick-transfer trade screens as RxJava Observables over
 * Rx2AndroidNetworking, with one public method per server endpoint. Every method except
 * queryIndexCondition joins the host from Commutils.getApiHost() with a fixed path under
 * /quicktrade/turn, adds an Authorization header, posts the caller's body, and returns an
 * Observable of either a parsed entity or the raw JSONObject. The shared singleton holds no
 * request state, so the calls are independent and can be made in any order. The token comes from
 * the Context-based Commutils.getToken in some methods and from BLDZCacheUtil under the key
 * icry_token in the rest.
 */
package com.lanvolor.bulk.fasttransfer.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvolor.bulk.common.LogUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;
import com.lanvolor.bulk.covering.entity.BrandFilterEntity;
import com.lanvolor.bulk.fasttransfer.entity.AttentionEntity;
import com.lanvolor.bulk.fasttransfer.entity.BargainEntity;
import com.lanvolor.bulk.fasttransfer.entity.BrandAndAddressEntity;
import com.lanvolor.bulk.fasttransfer.entity.CancelOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.DeleteGuadanEntity;
import com.lanvolor.bulk.fasttransfer.entity.FilterChooseEntity;
import com.lanvolor.bulk.fasttransfer.entity.GuaDanListEntity;
import com.lanvolor.bulk.fasttransfer.entity.LockDepositEntity;
import com.lanvolor.bulk.fasttransfer.entity.MyEnsureTradeEntity;
import com.lanvolor.bulk.fasttransfer.entity.PendPayOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.ProductEntity;
import com.lanvolor.bulk.fasttransfer.entity.QuickPutOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.ReleasePayDepositEntity;
import com.lanvolor.bulk.fasttransfer.entity.ResponseOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.RetractGuadanByIdEntity;
import com.lanvolor.bulk.fasttransfer.entity.SaveSuccessEntity;
import com.lanvolor.bulk.fasttransfer.entity.SearchListEntity;
import com.lanvolor.bulk.fasttransfer.entity.SellOrBuyEntity;
import com.lanvolor.bulk.fasttransfer.entity.SellOrBuyOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandInfoEntity;
import com.lanvolor.bulk.fasttransfer.entity.StorageDetailsEntity;
import com.lanvolor.bulk.fasttransfer.entity.StorageDistributeEntity;
import com.lanvolor.bulk.fasttransfer.entity.StorageListEntity;
import com.lanvolor.bulk.fasttransfer.entity.TransactionDetailEntity;
import com.lanvolor.bulk.fasttransfer.entity.TransferMainListEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.google.gson.Gson;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快转模块网络请求相关API
 */

public class TransferAPiHelper {
    /**
     * Lazily created single instance and the class's only field, so the helper carries no
     * per-request state between calls.
     */
    private static TransferAPiHelper apiHelper;

    /**
     * Returns the shared helper and creates it on the first call. The method itself is
     * synchronized on the class, and the inner block takes that same monitor again, so two threads
     * can never both see null and each build an instance.
     */
    public static synchronized TransferAPiHelper getInstance() {
        if (apiHelper == null) {
            synchronized (TransferAPiHelper.class) {
                apiHelper = new TransferAPiHelper();
            }
        }
        return apiHelper;
    }

    /**
     * Posts the caller's query body to queryMyValidGuadan and lets the networking library parse
     * the reply into PendPayOrderEntity. The Authorization value comes from
     * Commutils.getToken(context), so a Context must be supplied. The token is read when this
     * method runs, not on subscribe, so an Observable that is kept and resubscribed later sends
     * that same value. Nothing goes over the network until the returned Observable is subscribed.
     */
    public Observable<PendPayOrderEntity> queryMyValidGuada(@NonNull JSONObject jsonObject, Context context) {
        // The host is looked up on every call, so a change of host affects only requests built
        // afterwards, not Observables already returned.
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryMyValidGuadan");

        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", Commutils.getToken(context))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(PendPayOrderEntity.class);
    }

    /**
     * Posts the body to releaseGuadan with the Context-based token and parses the reply as
     * SaveSuccessEntity, the same result type that createOrder and paymentGoodsPrice use.
     */
    public Observable<SaveSuccessEntity> releaseGuada(@NonNull JSONObject jsonObject, Context context) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/releaseGuadan");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", Commutils.getToken(context))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(SaveSuccessEntity.class);
    }

    /**
     * Posts to retractGuadanById with the Context-based token and parses RetractGuadanByIdEntity.
     * Compare retractGuadans, which posts to retractGuadanByIds and yields a plain CommEntity
     * instead.
     */
    public Observable<RetractGuadanByIdEntity> retractGuadanById(@NonNull JSONObject jsonObject, Context context) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/retractGuadanById");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", Commutils.getToken(context))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(RetractGuadanByIdEntity.class);
    }

    /**
     * Unlike most methods here, this one asks for the raw JSONObject and converts it itself: the
     * map step logs the JSON and then parses it with Gson into TransactionDetailEntity. Body and
     * header are added in the opposite order to the methods above, which does not change the
     * request the builder produces.
     */
    public Observable<TransactionDetailEntity> queryMyOrderDeatil(@NonNull JSONObject jsonObject, Context context) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryMyOrderDeatil");
        return Rx2AndroidNetworking.post(url.toString())
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getJSONObjectObservable()
                .map(new Function<JSONObject, TransactionDetailEntity>() {
                    @Override
                    public TransactionDetailEntity apply(@io.reactivex.annotations.NonNull JSONObject jsonObject) throws Exception {
                        // Logs the full response text before parsing, so the log holds it even
                        // when the Gson step below fails.
                        LogUtils.json(jsonObject.toString());
                        // Creates a fresh Gson for each response rather than using
                        // ResponseUtils.getGson() as queryMyOrderList does. An exception thrown
                        // here ends the Observable with onError instead of emitting an entity.
                        return new Gson().fromJson(jsonObject.toString(), TransactionDetailEntity.class);
                    }
                });
    }

    /**
     * Posts the payment body to paymentGoodsPrice and parses SaveSuccessEntity. This method and
     * every later one except getMemberTradeAuth and applyMemberTradeAuth take no Context. They
     * read the token through BLDZCacheUtil.getToken with the key icry_token, again at call time
     * rather than on subscribe.
     */
    public Observable<SaveSuccessEntity> paymentGoodsPrice(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/paymentGoodsPrice");
        return Rx2AndroidNetworking.post(url.toString())
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(SaveSuccessEntity.class);
    }


    /**
     * Fetches the order list as raw JSON, passes it through a filter, then maps it into
     * MyEnsureTradeEntity using the Gson instance supplied by ResponseUtils.
     */
    public Observable<MyEnsureTradeEntity> queryMyOrderList(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryMyOrderList");
        return Rx2AndroidNetworking.post(url.toString())
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getJSONObjectObservable()
                .filter(new Predicate<JSONObject>() {
                    // The predicate returns true for every response, so nothing is dropped and
                    // each reply reaches the map step unchanged.
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull JSONObject jsonObject) throws Exception {
                        return true;
                    }
                })
                .map(new Function<JSONObject, MyEnsureTradeEntity>() {
                    @Override
                    public MyEnsureTradeEntity apply(@io.reactivex.annotations.NonNull JSONObject jsonObject) throws Exception {
                        // Re-serialises the JSONObject to text before parsing. A reply that does
                        // not fit MyEnsureTradeEntity surfaces as onError on the returned
                        // Observable.
                        return ResponseUtils.getGson().fromJson(jsonObject.toString(), MyEnsureTradeEntity.class);
                    }
                });
    }

    /**
     * Posts the body to deleteGuadanById and parses the reply as DeleteGuadanEntity, with the
     * header added before the body as in most methods.
     */
    public Observable<DeleteGuadanEntity> deleteGuadanById(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/deleteGuadanById");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build().getObjectObservable(DeleteGuadanEntity.class);
    }

    /**
     * Despite its name, this does not post to the queryIndexCondition path. Its URL is the
     * fast-filter list URL from BLDZConfigUtil.getInst(), not one built from
     * Commutils.getApiHost(), so the host used by every other method does not apply here. The
     * reply parses as SearchListEntity; queryFilterData is the method that posts to
     * /quicktrade/turn/queryIndexCondition.
     */
    public Observable<SearchListEntity> queryIndexCondition(@NonNull JSONObject jsonObject) {
        return Rx2AndroidNetworking
                .post(BLDZConfigUtil.getInst().getFastFilterListUrl())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build().getObjectObservable(SearchListEntity.class);
    }

    /**
     * Picks the endpoint by whether confirmType is empty: null or "" posts to lockDeposit, and any
     * other text, for example "1", posts to confirmOrderTypeThree. Only emptiness matters, because
     * confirmType itself is never added to the request. Both branches parse a LockDepositEntity,
     * whereas chainOrederEnsure posts to the same confirmOrderTypeThree path and parses a
     * CommEntity.
     */
    public Observable<LockDepositEntity> lockDeposit(@NonNull JSONObject jsonObject, String confirmType) {
        // The buffer starts from the host, and the branch below appends exactly one of the two
        // paths.
        StringBuffer url = new StringBuffer(Commutils.getApiHost());
        if (TextUtils.isEmpty(confirmType)) {
            url.append("/quicktrade/turn/lockDeposit");
        } else {
            url.append("/quicktrade/turn/confirmOrderTypeThree");
        }
        return Rx2AndroidNetworking
                .post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(LockDepositEntity.class);
    }

    /**
     * Posts to payDeposit and parses the reply as ReleasePayDepositEntity.
     */
    public Observable<ReleasePayDepositEntity> payDeposit(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/payDeposit");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build().getObjectObservable(ReleasePayDepositEntity.class);
    }

    /**
     * Returns the unparsed JSONObject from queryMemberTradeAuth and leaves the caller to read the
     * fields it needs. Context is the first parameter here, the reverse of the earlier
     * Context-based methods.
     */
    public Observable<JSONObject> getMemberTradeAuth(Context context, @NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryMemberTradeAuth");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", Commutils.getToken(context))
                .addJSONObjectBody(jsonObject)
                .build().getJSONObjectObservable();
    }

    /**
     * Posts to directionalApply with the Context-based token and parses the reply into the
     * framework's generic CommEntity.
     */
    public Observable<CommEntity> applyMemberTradeAuth(Context context, @NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/directionalApply");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", Commutils.getToken(context))
                .addJSONObjectBody(jsonObject)
                .build().getObjectObservable(CommEntity.class);
    }

    /**
     * Sends orderId as a plain string body, not wrapped in JSON, to queryGuadanAndStandard. The
     * caller's text is therefore the whole request body. The reply parses as
     * ResponsePutOrderEntity.
     */
    public Observable<ResponsePutOrderEntity> queryGuadanInfoById(@NonNull String orderId) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryGuadanAndStandard");
        return Rx2AndroidNetworking
                .post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addStringBody(orderId)
                .build().getObjectObservable(ResponsePutOrderEntity.class);
    }

    /**
     * Posts to queryProductPlaceAndBrand and parses a BrandFilterEntity from the covering package.
     * The body parameter carries no nullness annotation, unlike its neighbours.
     */
    public Observable<BrandFilterEntity> queryBrandList(JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryProductPlaceAndBrand");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(BrandFilterEntity.class);
    }

    /**
     * Takes no input: it posts a new empty JSON object, {}, to queryMyFollowCate and parses the
     * reply as AttentionEntity.
     */
    public Observable<AttentionEntity> queryAttentionData() {
        JSONObject jo = new JSONObject();
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryMyFollowCate");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jo)
                .build()
                .getObjectObservable(AttentionEntity.class);
    }

    /**
     * The only method with a JSON array body. jsonArray is sent as given to saveMyFollowCate, and
     * the reply parses as CommEntity.
     */
    public Observable<CommEntity> commitAttention(JSONArray jsonArray) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/saveMyFollowCate");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONArrayBody(jsonArray)
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * Posts to the same queryProductPlaceAndBrand path as queryBrandList with the same kind of
     * body, but maps the reply into BrandAndAddressEntity, so the two differ only in the entity
     * type they produce.
     */
    public Observable<BrandAndAddressEntity> queryBrandOrAddressData(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryProductPlaceAndBrand");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(BrandAndAddressEntity.class);
    }

    /**
     * Posts to queryStockListPage and parses a StorageListEntity; whatever the request needs
     * travels in the caller's body.
     */
    public Observable<StorageListEntity> queryStorageData(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryStockListPage");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(StorageListEntity.class);
    }

    /**
     * Posts to the queryIndexCondition path, which the method named queryIndexCondition does not
     * use, and parses the reply as FilterChooseEntity.
     */
    public Observable<FilterChooseEntity> queryFilterData(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryIndexCondition");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(FilterChooseEntity.class);
    }

    /**
     * Posts to queryStandardList and parses the reply as QuickPutOrderEntity.
     */
    public Observable<QuickPutOrderEntity> queryPutOrderData(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryStandardList");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(QuickPutOrderEntity.class);
    }

    /**
     * The path is queryStockList/standard/quantity, one segment longer than the
     * queryStockList/standard used by queryStorageDetailsData. The two must stay distinct, since
     * each reply is parsed into a different entity.
     */
    public Observable<StorageDistributeEntity> queryStorageDistrbutionData(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryStockList/standard/quantity");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(StorageDistributeEntity.class);
    }

    /**
     * Posts to queryStockList/standard and parses StorageDetailsEntity; see the path note on
     * queryStorageDistrbutionData.
     */
    public Observable<StorageDetailsEntity> queryStorageDetailsData(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryStockList/standard");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(StorageDetailsEntity.class);
    }

    /**
     * Posts to queryIndexStandardList and parses the reply as TransferMainListEntity.
     */
    public Observable<TransferMainListEntity> queryMainDataList(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryIndexStandardList");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(TransferMainListEntity.class);
    }

    /**
     * Posts to queryStandardById and parses the reply as StandInfoEntity.
     */
    public Observable<StandInfoEntity> queryStandInfo(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryStandardById");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(StandInfoEntity.class);
    }

    /**
     * Posts to queryIndexStandardDetail3 and parses SellOrBuyOrderEntity. queryAppConceal parses
     * the similarly named SellOrBuyEntity from a different path, so the two types should not be
     * swapped.
     */
    public Observable<SellOrBuyOrderEntity> queryBuyAndSell(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryIndexStandardDetail3");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(SellOrBuyOrderEntity.class);
    }

    /**
     * 查询买入卖出挂单列表
     */
    public Observable<GuaDanListEntity> queryGuadanList(@NonNull JSONObject jsonObject) {
        // Posts to queryGuadanListIndex and parses the reply as GuaDanListEntity.
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryGuadanListIndex");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(GuaDanListEntity.class);
    }

    /**
     * 创建交易挂单
     */
    public Observable<SaveSuccessEntity> createOrder(@NonNull JSONObject jsonObject) {
        // Posts the listing body to saveAndReleaseGuadan as a single request and parses
        // SaveSuccessEntity, the type releaseGuada also returns.
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/saveAndReleaseGuadan");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(SaveSuccessEntity.class);
    }

    /**
     * 更新挂单
     */
    public Observable<CommEntity> updateGuadanInfo(@NonNull JSONObject jsonObject) {
        // Posts the edited listing to updateGuadanByQuick and parses the reply into the generic
        // CommEntity.
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/updateGuadanByQuick");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(CommEntity.class);
    }

    /**
     * 查询最新挂单
     */
    public Observable<BargainEntity> requestBarGain(@NonNull JSONObject jsonObject) {
        // Posts to queryTheLatestGuadan and parses the reply as BargainEntity, despite the
        // method's name.
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryTheLatestGuadan");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(BargainEntity.class);
    }

    /**
     * 查询成交支付详情
     */
    public Observable<ResponseOrderEntity> responseOrder(@NonNull JSONObject jsonObject) {
        // Posts to turnDealPayDetail and parses the reply as ResponseOrderEntity.
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/turnDealPayDetail");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(ResponseOrderEntity.class);
    }

    /**
     * 确认交割单通过  达成交易
     */
    public Observable<JSONObject> turnPay(@NonNull JSONObject jsonObject) {
        // Returns the raw JSONObject from turnDealPay rather than an entity, so the caller must
        // read the reply itself to learn its outcome.
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/turnDealPay");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getJSONObjectObservable();
    }

    /**
     * Posts to queryExistGuadanInfo and parses the reply as CancelOrderEntity.
     */
    public Observable<CancelOrderEntity> queryGuadanExist(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryExistGuadanInfo");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build().getObjectObservable(CancelOrderEntity.class);
    }

    /**
     * Posts to retractGuadanByIds, the plural counterpart of the retractGuadanById path, and
     * parses a CommEntity.
     */
    public Observable<CommEntity> retractGuadans(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/retractGuadanByIds");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build().getObjectObservable(CommEntity.class);
    }

    /**
     * Posts to saveChainedOrder and parses the reply into the generic CommEntity.
     */
    public Observable<CommEntity> saveChainOrder(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/saveChainedOrder");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build().getObjectObservable(CommEntity.class);
    }

    /**
     * Posts to queryAppConceal and parses the reply as SellOrBuyEntity.
     */
    public Observable<SellOrBuyEntity> queryAppConceal(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryAppConceal");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build().getObjectObservable(SellOrBuyEntity.class);
    }

    public Observable<ProductEntity> chooseProduct(@Nullable JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryStandardListConceal");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build().getObjectObservable(ProductEntity.class);
    }

    /**
     * Posts to confirmOrderTypeThree, the same path lockDeposit uses for a non-empty confirmType,
     * but parses the reply as CommEntity instead of LockDepositEntity.
     */
    public Observable<CommEntity> chainOrederEnsure(@Nullable JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/confirmOrderTypeThree");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build().getObjectObservable(CommEntity.class);
    }

    /**
     * Returns the raw JSONObject from queryStockDetail, and the caller reads the fields it needs
     * from it.
     */
    public Observable<JSONObject> getStorageNum(@NonNull JSONObject jsonObject) {
        StringBuffer url = new StringBuffer().append(Commutils.getApiHost())
                .append("/quicktrade/turn/queryStockDetail");
        return Rx2AndroidNetworking.post(url.toString())
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build().getJSONObjectObservable();
    }
}

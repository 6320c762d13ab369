/*
 * Keeps the server endpoints used by the fast-transfer feature as named String constants, grouped
 * under short headings by feature, so request code can use a name instead of repeating a path.
 * Most are relative paths under /quicktrade/turn/ with no host, so they only form a full address
 * once joined to a base. A few sit under other roots, and one WebSocket address is already
 * complete.
 */
package com.lanvolor.bulk.fasttransfer.api;

/**
 * Every public static final field here that is set from a literal is a compile-time constant, and
 * Java copies its value into each class that reads it; after editing a path, recompile those
 * classes as well, not only this one.
 */
public class TransferApiURL {
    //赶单 和 创建订单或者库存时候调用
    public static final String ORDER_NUMBER_URL = "/quicktrade/turn/queryOrderNum";
    //购物车 创建订单或者库存时候调用
    public static final String SHOPING_CART_NUMBER_URL = "/listing/shopping/countByEmpId";

    //申请交易权限
    public static final String APPLY_MEMBER_AUTH = "/quicktrade/turn/directionalApply";
    //查询交易权限
    public static final String GET_MEMBER_AUTH = "/quicktrade/turn/queryMemberTradeAuth";
    //关注列表数据
    public static final String ATTENTION_DATAS = "/quicktrade/turn/queryMyFollowCate";
    //首页列表数据
    public static final String MAIN_LIST_DATA = "/quicktrade/turn/queryIndexStandardList";
    //创建订单时候调用的接口
    public static final String BUY_OR_SELL = "/quicktrade/turn/queryIndexStandardDetail3";
    //首页筛选
    public static final String FILTER_URL = "/quicktrade/turn/queryIndexCondition";

    //查询品名下的产地，品牌
    public static final String BRAND_FILTER_LIST = "/quicktrade/turn/queryProductPlaceAndBrand";
    //选择要关注的品种
    public static final String CHOOSE_PRODUCT = "/quicktrade/turn/queryStandardListConceal";
    //提交关注的品种给接口
    public static final String COMMITE_ATTENTION = "/quicktrade/turn/saveMyFollowCate";
    //赶单列表
    public static final String GUANDAN_LIST = "/quicktrade/turn/queryGuadanListIndex";
    //立即下单列表
    public static final String QUICK_PUT_ORDER = "/quicktrade/turn/queryStandardList";


    //赶单
    public static final String releaseGuadan = "/quicktrade/turn/releaseGuadan";
    /**
     * Holds the same path as RETRACT_GUADAN below; releaseGuadan above matches RELEASE_GUADAN in
     * the same way, and BRAND_FILTER_LIST matches QUERY_BRAND_DATA. Each pair is two separate
     * fields, so an endpoint change has to be made in both.
     */
    public static final String retractGuadanById = "/quicktrade/turn/retractGuadanById";

    //财权状态 额度锁定
    //赶单现货列表（我关注的且有库存的）
    public static final String QUARY_MY_GUADAN = "/quicktrade/turn/queryMyValidGuadan";
    //回盘--查询最晚的赶单
    public static final String REPLY_BARGAIN = "/quicktrade/turn/queryTheLatestGuadan";
    //查询是否存在赶单信息
    public static final String QUERY_GUADAN_EXIST = "/quicktrade/turn/queryExistGuadanInfo";
    //查询规格信息
    public static final String STAND_INFO = "/quicktrade/turn/queryStandardById";
    //创建赶单
    public static final String CREADTE_ORDER = "/quicktrade/turn/saveAndReleaseGuadan";
    //撤回赶单
    public static final String RETRACT_GUADAN = "/quicktrade/turn/retractGuadanById";


    // 报价详情
    public static final String QUERY_BRAND_DATA = "/quicktrade/turn/queryProductPlaceAndBrand";
    public static final String QUERY_GUADAN_INFO = "/quicktrade/turn/queryGuadanAndStandard";
    public static final String UPADATE_GUADAN_INFO = "/quicktrade/turn/updateGuadanByQuick";
    public static final String PAY_GOODS_PRICE = "/quicktrade/turn/paymentGoodsPrice";
    /**
     * Differs from RETRACT_GUADAN only by a trailing s on the last path segment, so check which of
     * the two a request needs.
     */
    public static final String RETRACT_GUADANS = "/quicktrade/turn/retractGuadanByIds";

    /**
     * Declared without static, unlike every other constant here, so it belongs to each
     * TransferApiURL object and can only be read through an instance.
     */
    public final String FIRE = "";
    //储位列表
    public static final String STORAGE_LIST = "/quicktrade/turn/queryStockListPage";
    //库存明细列表
    public static final String STORAGE_DETAILS = "/quicktrade/turn/queryStockList/standard";
    //库存分配列表 待售库存
    public static final String STORAGE_DISTRIBUTE = "/quicktrade/turn/queryStockList/standard/quantity";
    //现货剩余数量
    public static final String STORAGE_STILL_NUM  = "/quicktrade/turn/queryStockDetail";



    //订单列表数据
    public static final String QUERY_ORDER_LIST = "/quicktrade/turn/queryMyOrderList";

    //判断锁定额度，是否显示下单页面
    public static final String JUDGE_ORDER_SHOW = "/quicktrade/turn/queryAppConceal";
    //挂单成功后扣除额度
    public static final String LOCK_DEPOSIT = "/quicktrade/turn/lockDeposit";
    //保存并发布
    public static final String RELEASE_GUADAN = "/quicktrade/turn/releaseGuadan";

    //删除挂单
    public static final String DELETE_GUADAN = "/quicktrade/turn/deleteGuadanById";

    //订单详情
    public static final String QUERY_ORDER_DETAILS = "/quicktrade/turn/queryMyOrderDeatil";
    //买方支付额度
    public static final String PAY_DEPOSIT = "/quicktrade/turn/payDeposit";
    //调订单状态(我的待履约)
    public static final String CHAIN_ORDER_ENSURE = "/quicktrade/turn/confirmOrderTypeThree";

    //保存链路订单信息
    public static final String SAVE_CHAIN_ORDER = "/quicktrade/turn/saveChainedOrder";

    //交易明细支付金额明细 （我的履约）
    public static final String TURN_DETAIL_PAY = "/quicktrade/turn/turnDealPay";
    //交易明细支付金额明细详情
    public static final String TURN_PAY_DETAILS = "/quicktrade/turn/turnDealPayDetail";

    //报价详情里的规格信息
    public static final String OFFER_PRICE_DETAIL_SUBCRIBE = "/ipublish/quicktrade/app/";
    /**
     * The one complete address in the class, with its own wss scheme and host, so it is used as it
     * stands rather than joined to a base. The path just above ends in a slash so that a further
     * segment can be appended to it.
     */
    public static final String OFFER_PRICE_DETAIL_CONNECT = "wss://push.example/ipublish/websocket";

    /**
     * Ends with the query key and an equals sign, so the id is appended as text: an id of 42 gives
     * /app/web/goodsShare.html?guadanId=42, and Java string concatenation turns a null id into the
     * word null.
     */
    public static final String SHARE_URL = "/app/web/goodsShare.html?guadanId=";

    private static TransferApiURL apiURL;

}

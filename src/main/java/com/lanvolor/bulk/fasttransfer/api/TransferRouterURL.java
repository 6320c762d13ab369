/*
 * Names each fast-transfer screen by a route string made of /fasttransfer/ and a page name, with
 * one public static final constant per screen, so navigation code can refer to the constant
 * instead of the literal.
 */
package com.lanvolor.bulk.fasttransfer.api;

/**
 * The values keep their exact letter case, including the capitalised ContractActivity,
 * CancelOrderActivity and InputOrderActivity segments. QUICK_PUT_ORDER shares its name with a
 * server path in TransferApiURL, so keep the class qualifier when both classes are in use.
 */
public class TransferRouterURL {

    //转电商主页
    public static final String TRANSFER_MAIN_URL = "/fasttransfer/transferMainActivity";
    //添加关注页面
    public static final String ADD_ATTENTION_URL = "/fasttransfer/addAtteintionActivity";
    //买单列表
    public static final String BUY_ORDER_URL = "/fasttransfer/responseBuyOrderActivity";
    //挂单列表
    public static final String PEND_ORDER_URL = "/fasttransfer/myPendingOrderActivity";
    //选择品种或者收货地址
    public static final String CHOOSE_BRAND_ADDRESS_URL = "/fasttransfer/chooseBrandOrAddressActivity";
    //我的库存主页
    public static final String MY_STORAGE_URL = "/fasttransfer/myStorageActivity";
    //转电商 确认交易
    public static final String TRADE_ENSURE_URL = "/fasttransfer/tradeEnsureActivity";
    //转电商 报价
    public static final String OFFER_PRICE_DETAILS = "/fasttransfer/offerPriceDetailsActivity";
    //转电商 交易明细
    public static final String TRANSACTION_DETAIL_URL = "/fasttransfer/transactionDetailsActivity";
    //合同
    public static final String CONTRACT_URL = "/fasttransfer/ContractActivity";


    //立即下单
    public static final String QUICK_PUT_ORDER = "/fasttransfer/quickPutOrderActivity";

    //储位详情
    public static final String STORAGE_DETAILS_URL = "/fasttransfer/storageDetailsActivity";
    //分配库存详情
    public static final String STORAGE_DISTRIBUTE_URL = "/fasttransfer/storageDistributionActivity";
    //撤单
    public static final String CANCEL_ORDER_URL = "/fasttransfer/CancelOrderActivity";
    //下单
    public static final String INPUT_ORDER_URL = "/fasttransfer/InputOrderActivity";

    //创建卖单
    public static final String CREATE_SELL_ORDER = "/fasttransfer/createSellOrderActivity";

    //应价 接盘
    public static final String MY_ENSURE_TRADE="/fasttransfer/myEnsureTradeActivity";




}

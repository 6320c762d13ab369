/*
 * Central table of route path strings, grouped by business module: start-up and login screens, a
 * browser, notices, news, and the trading module's detail, publish, order, bidding, group-buy,
 * pick-up and cart screens. Each path's first segment names its module, such as /cover,
 * /information, /hub, /transaction or /trade, and the rest names the screen within it.
 */
package com.ralvato.api;

/**
 * Holds constants only. Using them instead of typing paths means a route string changes in one
 * place, and every caller asking for a screen sends exactly the same key.
 */
public class RouterApi {

    // Covers 业务模块

    /**
     * app启动页
     */
    public static final String COVER_SPLASH ="/cover/splash";
    /**
     * app引导页
     */
    public static final String COVER_GUIDE = "/cover/guide";
    /**
     * 登录页
     */
    public static final String COVER_LOGIN = "/cover/login";
    /**
     * A second login path beside COVER_LOGIN in the same /cover group. Which login screen opens
     * depends only on which of the two constants a caller passes.
     */
    public static final String NEW_COVER_LOGIN = "/cover/new_login";

    /**
     * 浏览器
     */
    public static final String SONIC_BROWSER = "/browser/sonic";


    /**
     * 公告详情
     */
    public static final String PUBLIC_NOTICE_DETAILS = "/cover/public/notice/details";




    // 资讯模块

    /**
     * 资讯详情
     */
    public static final String INFORMATION_DETAILS = "/information/details";

    /**
     * 资讯模块=>资讯门户=>我的栏目
     */
    public static final String INFORMATION_WORKBENCH_MY_COLUMN = "/information/workbench/my_column";
    

    // 交易模块

    /**
     * 站内信
     */
    public static final String COVER_STATION_LETTER = "/cover/station_letter";

    /**
     * 圈子
     */
    public static final String HUB_TAB_CIRCLE = "/hub/circle";

    /**
     * 交易模块=>交易门户=>采购详情
     */
    public static final String TRANSACTION_WORKBENCH_BUY_DETAILS = "/transaction/workbench/buy/details";

    /**
     * 交易模块=>交易门户=>出售详情
     */
    public static final String TRANSACTION_WORKBENCH_SELL_DETAILS = "/transaction/workbench/sell/details";

    /**
     * 交易模块=>交易门户=>撮合详情
     */
    public static final String TRANSACTION_WORKBENCH_CUOHE_DETAILS = "/transaction/workbench/cuohe_details";

    /**
     * 交易模块=>交易门户=>撮合发布
     */
    public static final String TRANSACTION_WORKBENCH_CUOHE_PUBLISH = "/transaction/workbench/cuohe_publish";

    /**
     * 交易模块=>交易门户=>竞价订单(采购订单)
     */
    public static final String TRANSACTION_WORKBENCH_BUYERORDER = "/transaction/workbench/buyer_order";

    /**
     * 交易模块=>交易门户=>竞价订单(采购订单)
     */
    public static final String TRANSACTION_WORKBENCH_BUYERORDER_NEW = "/transaction/workbench/buyer_order_new";

    /**
     * 交易模块=>交易门户=>竞价订单(销售订单)
     */
    public static final String TRANSACTION_WORKBENCH_SELLORDER = "/transaction/workbench/sell_order";

    /**
     * 交易模块=>交易门户=>撮合回复
     */
    public static final String TRANSACTION_WORKBENCH_CUOHE_REPLY = "/transaction/workbench/cuohe_publish";

    /**
     * 交易模块=>交易门户=>我的拼团
     */
    public static final String TRANSACTION_WORKBENCH_MY_TAKING_PINTUAN = "/transaction/workbench/taking_pintuan";

    /**
     * 交易模块=>交易门户=>我的竞价
     */
    public static final String TRANSACTION_WORKBENCH_MY_TAKING_BIDDING = "/transaction/workbench/taking_bidding";

    /**
     * 交易模块=>交易门户=>我的确单
     */
    public static final String TRANSACTION_WORKBENCH_MY_ENSURE_ORDER = "/transaction/workbench/ensure_order";
    /**
     * 交易模块=>交易门户=>我发布的竞价
     */
    public static final String TRANSACTION_WORKBENCH_MY_PUBLISH_BIDDING = "/transaction/workbench/publish_bidding";

    /**
     * 采购绑定详情
     */
    public static final String TRADE_BINDDING_DETAILS = "/trade/bindding/buy_details";

    /**
     * 交易模块=>交易门户=>订单详情
     */
    public static final String TRANSACTION_WORKBENCH_ORDER_DETAILS = "/transaction/workbench/order_details";
    /**
     * 项目经理=>捡货单详情
     */
    public static final String TRANSACTION_WORKBENCH_MANAGER_PICKUP_DETAILS = "/transaction/workbench/manager_pickup_details";

    /**
     * Order management path. Like buy/details and sell/details, it nests an extra /order segment
     * under /transaction/workbench rather than using a single underscored name.
     */
    public static final String TRANSACTION_WORKBENCH_ORDER_MANAGER = "/transaction/workbench/order/manager";

    /**
     * 交易模块=>交易门户=>购物车
     */
    public static final String TRANSACTION_WORKBENCH_SHOPPING_CART = "/transaction/workbench/shopping_cart";

}

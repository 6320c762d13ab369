/*
 * Holds the relative endpoint paths for the workbench order flow. Each one begins with "/", and
 * BusinessApiHelper appends it directly after the API host.
 */
package com.lanvolor.bulk.business;

/**
 * Only static String constants; nothing here is instantiated or changed at runtime.
 */
public class BusinessApiUrl {

    /**
     * 工作台-买入单(易货买入+易货售出)
     */
    public static final String WORKBENCH_BUY_ORDER = "/platform/order/queryBuyerOrder";

    /**
     * 工作台-卖出单
     */
    public static final String WORKBENCH_SELL_ORDER = "/platform/order/querySellerOrder";

    /**
     * 快运到货-确认到货信息
     */
    public static final String QUICK_ARRIVAL_CONFIRMATION = "/platform/order/prepareCashier";

    /**
     * 快运到货-移动端确认到票
     */
    public static final String ARRIVAL_TICKET_CONFIRMATION = "/platform/order/makeSureInvoice";

    /**
     * 确认支付
     */
    public static final String CONFIRM_PAY = "/platform/order/completeTrade";
    /**
     * 盛酬买单
     */
    public static final String TICKET_CASHIER = "/platform/order/ticketCashier";

    /**
     * 盛酬买单-买家确认付款
     */
    public static final String BUYER_CONFIRM_PAYMENT = "/platform/order/buyerConfirmPayment";

    /**
     * 盛酬买单-免票买单
     */
    public static final String TAKE_UP_PAYMENT = "/platform/order/immediateOverBill";
}

/*
 * Groups full request URLs by feature into nested interfaces. Each is built by appending an
 * endpoint name to a base prefix from Const, so every URL is fixed once the config root has been
 * read. The only exception is BASE_PIC, which comes straight from the config utility.
 */
package com.lanvolor;

import com.velnevik.util.BLDZConfigUtil;

public interface Url {

    interface TradeList {
        String LIST_SELL_OR_GROUP = Const.BASE_TRADE + "searchResource";
        String LIST_BUY = Const.BASE_TRADE + "pchSearchResource";
        String LIST_INTENTION = Const.BASE_INTENTION + "intention/queryIntentionList";

        /**
         * Buyer-side bid lists use the "au/" prefix while the seller-side lists below use "auc/";
         * each side has its own upcoming, ongoing and history list.
         */
        String BUY_TO_BID = Const.BASE_BID + "au/soonList"; // 即将开始
        String BUY_BIDDING = Const.BASE_BID + "au/goingList"; // 进行中
        String BUY_BIDED = Const.BASE_BID + "au/historyList"; // 历史

        String SELL_TO_BID = Const.BASE_BID + "auc/soonList"; // 即将开始
        String SELL_BIDDING = Const.BASE_BID + "auc/goingList"; // 进行中
        String SELL_BIDED = Const.BASE_BID + "auc/historyList"; // 历史
    }

    interface Publish {

        String LIST_SELL = Const.BASE_TRADE + "queryPublishList";
        String LIST_PRE_SELL = Const.BASE_TRADE + "fuQueryPublishList";
        String LIST_BUY = Const.BASE_TRADE + "pchQueryPublishList";

    }

    /**
     * Both bank-info endpoints sit under the bidding base, not under the quick transfer base used
     * by Commerce.
     */
    interface Bank {
        String BUYER = Const.BASE_BID + "au/getBuyBankInfo"; // 买家
        String SELLER = Const.BASE_BID + "au/getSellerBankInfo";// 卖家
    }

    interface Commerce {
        String DETAIL_HANG_BILL = Const.BASE_QUICK_TRANSFER + "queryGuadanAndStandard"; // 挂票详情
        String DETAIL_ORDER = Const.BASE_QUICK_TRANSFER + "queryMyOrderDeatil";// 订单详情
        String SETTLEMENT_BUYER_CONFIRM = Const.BASE_QUICK_TRANSFER + "confirmSettlement"; // 买家-结算确认
        String SETTLEMENT_SELLER_DECLARE = Const.BASE_QUICK_TRANSFER + "announceSettlementDate"; // 卖家-结算声明

        String DETAIL_BARGAIN_PAY_OFFLINE = Const.BASE_QUICK_TRANSFER + "orderOnToOff"; //易货-乙方付款

        String BANK_LIST = Const.BASE_QUICK_TRANSFER + "getMemberPayAccount"; // 用户银行卡列表

        String PAY_DEPOSIT_OR_BOND = Const.BASE_QUICK_TRANSFER + "payDepositAndBond"; // 提交缴纳保证金或定金的支付信息(保证金)

        /**
         * These two URLs point into the web app's hash route rather than the API, and end in "?"
         * so query parameters can be appended directly.
         */
        String CONTRACT_OIL = Const.BASE_QUICK_CONTRACT + "trun-terms-trade-cpy?";  //详请-电子合同
        String CONTRACT = Const.BASE_QUICK_CONTRACT + "trun-terms-trade?";  //详请-电子合同

    }


    // 图片访问域名
    String BASE_PIC =  BLDZConfigUtil.getInst().getICRYDomain("imageHead");
}

/*
 * Holds a public list of QuickPutOrderBean records in which every field, dates and amounts
 * included, is a public String with no accessors or checks.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class QuickPutOrderEntity extends CommEntity {

    public List<QuickPutOrderBean> data;

    /**
     * Unlike PendPayOrderEntity.DataBean, deliveryDate, tradeDate and accountsDate are Strings
     * here, so a long value taken from there has to be converted first. Every field starts out
     * null.
     */
    public static class QuickPutOrderBean {
        public String standardId;
        public String memberId;
        public String categoryId;
        public String qualityCriterion;
        /**
         * basePrice and lastBasePrice are kept apart, and nothing here relates one to the other.
         */
        public String basePrice;
        public String deliveryDate;
        public String deliveryPlace;
        public String depositPrice;
        public String bondPrice;
        public String payType;
        public String aliveFlag;
        public String langVersion;
        public String createUser;
        public String updateUser;
        public String lastBasePrice;
        public String tradeDate;
        public String createDate;
        public String updateDate;
        public String deliveryDateStr;
        public String categoryName;
        public String productPlace;
        public String deliveryModeId;
        public String deliveryModeName;
        public String payModeId;
        public String payModeName;
        public String memberName;
        public String accountsDate;
    }
}

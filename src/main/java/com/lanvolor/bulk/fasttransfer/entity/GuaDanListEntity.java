/*
 * Holds a public list of DataBean records, each a flat set of public String fields plus one nested
 * TurnWhetherBean, with no accessors or logic. Unlike CancelOrderEntity's record, every value
 * here, dates and fees included, is text, so readers parse as needed. Fields are read and written
 * directly, so nothing guards against null or bad values.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class GuaDanListEntity extends CommEntity {

    /**
     * Public and unchecked, so it may be null or empty; null-check it before iterating.
     */
    public List<DataBean> data;

    public static class DataBean {
        public String tradeSource;
        public String guadanCode;
        /**
         * A String here, whereas CancelOrderEntity keeps validDate as a long, so moving values
         * between the two needs a conversion.
         */
        public String validDate;
        public String tradeType;
        public String guadanId;
        public String productPlace;
        public String categoryId;
        public String memberName;
        public String payModeName;
        public String feePrice;
        public String isSupplier;
        public String deliveryModeName;
        public String brand;

        public String isOwner;
        /**
         * Null unless supplied; its three fields are String, so flag checks compare text.
         */
        public TurnWhetherBean turnWhether;
        public String quantity;
        public String accountsFee;
        public String minOrderQuantity;
        public String depositPrice;
        public String validDateMin;
        public String spreadBond;
        public String splitFlag;
        public String tradeFee;
        public String deliveryDateStr;
        public String memberId;
        public String price;
        public String initPrice;
        public String categoryName;
        public String tradeStatus;
        public String deliveryFee;
        public String updateDate;
        public String deliveryModeId;
        public String warehouse;
        public String langVersion;
        public String supperBond;
        public String saleQuantity;
        public String payModeId;
        public String standardId;
        public String bankCode;
        public String deliveryPlace;
        public String aliveFlag;
        public String bondPrice;
        public String qualityCriterion;
        public String stockId;
        public String updateUser;
        public String createUser;
        public String createDate;
        public String paidBond;
        public String remark;
        public String firstBond;
        public String totalBond;


        public static class TurnWhetherBean {
            public String isShowProductplace;
            public String isShowBrand;
            /**
             * The field name is spelled isShowWarehoiuse, and anything that refers to it by name
             * must use that exact spelling.
             */
            public String isShowWarehoiuse;
        }
    }
}

/*
 * Holds one DataBean whose members are all private Strings reached through plain getters and
 * setters, with no parsing or checks.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

public class RetractGuadanByIdEntity extends CommEntity {
    /**
     * Null until setData is called; getData returns this same object, not a copy.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Carries the same member names as ReleaseGuadanEntity.DataBean, but every one of them is a
     * String here. An unset amount is therefore null rather than 0, and orderId is fixed to String
     * instead of Object.
     */
    public static class DataBean {
        private String guadanId;
        private String price;
        private String bondPrice;
        private String depositPrice;
        private String feePrice;
        /**
         * Held as a single String rather than a list of account records, so any account detail it
         * carries has to be read out of the text by the caller.
         */
        private String payAccountList;
        private String payFlag;
        private String payDesc;
        private String title;
        private String orderId;

        public String getGuadanId() {
            return guadanId;
        }

        public void setGuadanId(String guadanId) {
            this.guadanId = guadanId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getBondPrice() {
            return bondPrice;
        }

        public void setBondPrice(String bondPrice) {
            this.bondPrice = bondPrice;
        }

        public String getDepositPrice() {
            return depositPrice;
        }

        public void setDepositPrice(String depositPrice) {
            this.depositPrice = depositPrice;
        }

        public String getFeePrice() {
            return feePrice;
        }

        public void setFeePrice(String feePrice) {
            this.feePrice = feePrice;
        }

        public String getPayAccountList() {
            return payAccountList;
        }

        public void setPayAccountList(String payAccountList) {
            this.payAccountList = payAccountList;
        }

        public String getPayFlag() {
            return payFlag;
        }

        public void setPayFlag(String payFlag) {
            this.payFlag = payFlag;
        }

        public String getPayDesc() {
            return payDesc;
        }

        public void setPayDesc(String payDesc) {
            this.payDesc = payDesc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}

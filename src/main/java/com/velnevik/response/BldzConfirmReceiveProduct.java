package com.velnevik.response;

import java.util.List;

/**
 * 到货确认（提货）预览：提单（提单号、实提量、实提金额）与支付账户余额及说明。Amounts are the server's text.
 */
public class BldzConfirmReceiveProduct extends BLDZBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private BillMResBean billMRes;
        private QueryBalanceResBean queryBalanceRes;

        public BillMResBean getBillMRes() {
            return billMRes;
        }

        public void setBillMRes(BillMResBean billMRes) {
            this.billMRes = billMRes;
        }

        public QueryBalanceResBean getQueryBalanceRes() {
            return queryBalanceRes;
        }

        public void setQueryBalanceRes(QueryBalanceResBean queryBalanceRes) {
            this.queryBalanceRes = queryBalanceRes;
        }

        public static class BillMResBean {
            private String billMId;
            private String billNo;
            private String orderId;
            private String actualWeight;
            private String actualAmount;

            public String getBillMId() {
                return billMId;
            }

            public void setBillMId(String billMId) {
                this.billMId = billMId;
            }

            public String getBillNo() {
                return billNo;
            }

            public void setBillNo(String billNo) {
                this.billNo = billNo;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getActualWeight() {
                return actualWeight;
            }

            public void setActualWeight(String actualWeight) {
                this.actualWeight = actualWeight;
            }

            public String getActualAmount() {
                return actualAmount;
            }

            public void setActualAmount(String actualAmount) {
                this.actualAmount = actualAmount;
            }
        }

        public static class QueryBalanceResBean {
            private String bankCode;
            private String totalPrice;
            private List<String> bizDescList;

            public String getBankCode() {
                return bankCode;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public List<String> getBizDescList() {
                return bizDescList;
            }

            public void setBizDescList(List<String> bizDescList) {
                this.bizDescList = bizDescList;
            }
        }
    }
}

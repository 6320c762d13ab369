package com.velnevik.response;

import java.util.List;

/**
 * 快捷到货确认：订单（订单号、数量与单位、金额）与可用的支付账户。Amounts are the server's text.
 */
public class BldzQuickConfirmReceive extends BLDZBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean {
        private ListBean list;
        private List<AccountListBean> accountList;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public List<AccountListBean> getAccountList() {
            return accountList;
        }

        public void setAccountList(List<AccountListBean> accountList) {
            this.accountList = accountList;
        }

        public static class ListBean {
            private String orderNo;
            private String totalQuantity;
            private String weightUnitDesc;
            private String orderAmount;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getTotalQuantity() {
                return totalQuantity;
            }

            public void setTotalQuantity(String totalQuantity) {
                this.totalQuantity = totalQuantity;
            }

            public String getWeightUnitDesc() {
                return weightUnitDesc;
            }

            public void setWeightUnitDesc(String weightUnitDesc) {
                this.weightUnitDesc = weightUnitDesc;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(String orderAmount) {
                this.orderAmount = orderAmount;
            }
        }

        public static class AccountListBean {
            private String bankCode;
            private String usablePrice;

            public String getBankCode() {
                return bankCode;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }

            public String getUsablePrice() {
                return usablePrice;
            }

            public void setUsablePrice(String usablePrice) {
                this.usablePrice = usablePrice;
            }
        }
    }
}

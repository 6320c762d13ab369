package com.velnevik.response;

import java.util.List;

/**
 * 提货付货款预览：说明、本次货款金额、支付账户及提单。Amounts are the server's text.
 */
public class BldzZhiFuResponse extends BLDZBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String bizDesc;
        private ListBean list;
        private List<AccountListBean> accountList;
        private BillInfoBean billInfo;

        public String getBizDesc() {
            return bizDesc;
        }

        public void setBizDesc(String bizDesc) {
            this.bizDesc = bizDesc;
        }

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

        public BillInfoBean getBillInfo() {
            return billInfo;
        }

        public void setBillInfo(BillInfoBean billInfo) {
            this.billInfo = billInfo;
        }

        public static class ListBean {
            private String thisAmounts;

            public String getThisAmounts() {
                return thisAmounts;
            }

            public void setThisAmounts(String thisAmounts) {
                this.thisAmounts = thisAmounts;
            }
        }

        public static class AccountListBean {
            private String bankCode;
            private String totalPrice;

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
        }

        public static class BillInfoBean {
            private String billMId;
            private String orderId;

            public String getBillMId() {
                return billMId;
            }

            public void setBillMId(String billMId) {
                this.billMId = billMId;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }
        }
    }
}

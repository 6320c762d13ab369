package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：挂牌发布初始化数据（发布信息、商品、收款账户、保证金规则、付款期限）。
 * sellerBondRule is read as a public field, the rest through getters; every value is the
 * server's string.
 */
public class BldzTransationBean implements Serializable {

    private PublishInfoBean publishInfo;
    private ProductInfoBean productInfo;
    private AccountListBean accountList;
    private List<BonRuleListBean> bonRuleList;
    private List<PaymentLimitListBean> paymentLimitList;
    private List<BuyerBondRuleBean> buyerBondRule;
    public List<SellerBondRuleBean> sellerBondRule;

    public PublishInfoBean getPublishInfo() {
        return publishInfo;
    }

    public void setPublishInfo(PublishInfoBean publishInfo) {
        this.publishInfo = publishInfo;
    }

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfoBean productInfo) {
        this.productInfo = productInfo;
    }

    public AccountListBean getAccountList() {
        return accountList;
    }

    public void setAccountList(AccountListBean accountList) {
        this.accountList = accountList;
    }

    public List<BonRuleListBean> getBonRuleList() {
        return bonRuleList;
    }

    public void setBonRuleList(List<BonRuleListBean> bonRuleList) {
        this.bonRuleList = bonRuleList;
    }

    public List<PaymentLimitListBean> getPaymentLimitList() {
        return paymentLimitList;
    }

    public void setPaymentLimitList(List<PaymentLimitListBean> paymentLimitList) {
        this.paymentLimitList = paymentLimitList;
    }

    public List<BuyerBondRuleBean> getBuyerBondRule() {
        return buyerBondRule;
    }

    public void setBuyerBondRule(List<BuyerBondRuleBean> buyerBondRule) {
        this.buyerBondRule = buyerBondRule;
    }

    public static class PublishInfoBean implements Serializable {
        private String publishId;
        private String publishTitle;
        private String accountMode;

        public String getPublishId() {
            return publishId;
        }

        public void setPublishId(String publishId) {
            this.publishId = publishId;
        }

        public String getPublishTitle() {
            return publishTitle;
        }

        public void setPublishTitle(String publishTitle) {
            this.publishTitle = publishTitle;
        }

        public String getAccountMode() {
            return accountMode;
        }

        public void setAccountMode(String accountMode) {
            this.accountMode = accountMode;
        }
    }

    public static class ProductInfoBean implements Serializable {
        private String productId;
        private String productName;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }

    public static class AccountListBean implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }


        public static class DataBean implements Serializable {
            private String bankCode;
            private String statusCode;

            public String getBankCode() {
                return bankCode;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }

            public String getStatusCode() {
                return statusCode;
            }

            public void setStatusCode(String statusCode) {
                this.statusCode = statusCode;
            }
        }
    }

    public static class BonRuleListBean implements Serializable {
        private String ruleMethodId;
        private String ruleValue;

        public String getRuleMethodId() {
            return ruleMethodId;
        }

        public void setRuleMethodId(String ruleMethodId) {
            this.ruleMethodId = ruleMethodId;
        }

        public String getRuleValue() {
            return ruleValue;
        }

        public void setRuleValue(String ruleValue) {
            this.ruleValue = ruleValue;
        }
    }

    public static class PaymentLimitListBean implements Serializable {
        public String itemCode;
        public String itemName;

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }

    public static class BuyerBondRuleBean implements Serializable {
        public String itemCode;
        public String itemName;

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }

    public static class SellerBondRuleBean implements Serializable {
        public String itemCode;
        public String itemName;

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }
}

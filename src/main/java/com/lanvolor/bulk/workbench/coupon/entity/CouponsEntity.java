package com.lanvolor.bulk.workbench.coupon.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Coupon list reply: the user's coupons (available, used, expired or usable for one subscription).
 */
public class CouponsEntity extends CommEntity implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String couponCode;
        private String name;
        private String type;
        private String mode;
        private String preferentialValue;
        private String hasThreshold;
        private String threshold;
        private String startUseDate;
        private String expiryDate;
        private String willExpiry;
        private String explain;
        private String useScopeType;
        private List<UseScopeListBean> useScopeList;
        private boolean check;

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getPreferentialValue() {
            return preferentialValue;
        }

        public void setPreferentialValue(String preferentialValue) {
            this.preferentialValue = preferentialValue;
        }

        public String getHasThreshold() {
            return hasThreshold;
        }

        public void setHasThreshold(String hasThreshold) {
            this.hasThreshold = hasThreshold;
        }

        public String getThreshold() {
            return threshold;
        }

        public void setThreshold(String threshold) {
            this.threshold = threshold;
        }

        public String getStartUseDate() {
            return startUseDate;
        }

        public void setStartUseDate(String startUseDate) {
            this.startUseDate = startUseDate;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getWillExpiry() {
            return willExpiry;
        }

        public void setWillExpiry(String willExpiry) {
            this.willExpiry = willExpiry;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getUseScopeType() {
            return useScopeType;
        }

        public void setUseScopeType(String useScopeType) {
            this.useScopeType = useScopeType;
        }

        public List<UseScopeListBean> getUseScopeList() {
            return useScopeList;
        }

        public void setUseScopeList(List<UseScopeListBean> useScopeList) {
            this.useScopeList = useScopeList;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public static class UseScopeListBean implements Serializable {
            private String bizId;
            private String bizName;

            public String getBizId() {
                return bizId;
            }

            public void setBizId(String bizId) {
                this.bizId = bizId;
            }

            public String getBizName() {
                return bizName;
            }

            public void setBizName(String bizName) {
                this.bizName = bizName;
            }

        }

    }

}

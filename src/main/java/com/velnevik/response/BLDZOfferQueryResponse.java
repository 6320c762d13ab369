package com.velnevik.response;

import java.io.Serializable;
import java.util.List;

/**
 * 报价查询：挂牌信息（商品、数量与单位、截止时间、交货城市、是否拆单 "00"=否、起订量）及商品属性列表。
 */
public class BLDZOfferQueryResponse implements Serializable {

    private boolean success;
    private String message;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private PublishInfoBean publishInfo;
        private List<PropertyListInfoBean> propertyListInfo;

        public PublishInfoBean getPublishInfo() {
            return publishInfo;
        }

        public void setPublishInfo(PublishInfoBean publishInfo) {
            this.publishInfo = publishInfo;
        }

        public List<PropertyListInfoBean> getPropertyListInfo() {
            return propertyListInfo;
        }

        public void setPropertyListInfo(List<PropertyListInfoBean> propertyListInfo) {
            this.propertyListInfo = propertyListInfo;
        }

        public static class PublishInfoBean implements Serializable {
            private String productName;
            private String totalQuantity;
            private String weightUnitDesc;
            private String publishEndDateStr;
            private String deliveryCity;
            private String splitFlag;
            private String moq;
            private String publishId;
            private int version;

            public String getPublishId() {
                return publishId;
            }

            public int getVersion() {
                return version;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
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

            public String getPublishEndDateStr() {
                return publishEndDateStr;
            }

            public void setPublishEndDateStr(String publishEndDateStr) {
                this.publishEndDateStr = publishEndDateStr;
            }

            public String getDeliveryCity() {
                return deliveryCity;
            }

            public void setDeliveryCity(String deliveryCity) {
                this.deliveryCity = deliveryCity;
            }

            public String getSplitFlag() {
                return splitFlag;
            }

            public void setSplitFlag(String splitFlag) {
                this.splitFlag = splitFlag;
            }

            public String getMoq() {
                return moq;
            }

            public void setMoq(String moq) {
                this.moq = moq;
            }
        }

        public static class PropertyListInfoBean implements Serializable {
            private String properytKey;
            private String properytValue;

            public String getProperytKey() {
                return properytKey;
            }

            public void setProperytKey(String properytKey) {
                this.properytKey = properytKey;
            }

            public String getProperytValue() {
                return properytValue;
            }

            public void setProperytValue(String properytValue) {
                this.properytValue = properytValue;
            }
        }
    }
}

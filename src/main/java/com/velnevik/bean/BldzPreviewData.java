package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述：订单评价预览（订单号、品类、数量与单位、金额、商品ID）。
 */
public class BldzPreviewData implements Serializable {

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
        private String orderNo;
        private String resourceTypeSmall;
        private String totalQuantity;
        private String weightUnitDesc;
        private String orderAmount;
        private String productId;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getResourceTypeSmall() {
            return resourceTypeSmall;
        }

        public void setResourceTypeSmall(String resourceTypeSmall) {
            this.resourceTypeSmall = resourceTypeSmall;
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

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}

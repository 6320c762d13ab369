package com.velnevik.runyi.enterprise.activity.pickup;

import java.io.Serializable;

/**
 * 提货单管理列表的返回：分页信息和提货单（含提货明细 billDList）
 */
public class BldzPickUpOrderManagerBean implements Serializable {

    private boolean success;
    private String code;
    private String message;
    private int pageCount;
    private java.util.List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public java.util.List<DataBean> getData() {
        return data;
    }

    public void setData(java.util.List<DataBean> data) {
        this.data = data;
    }

    /**
     * 提货单
     */
    public static class DataBean implements Serializable {

        private String billMId;
        private String billNo;
        private String orderId;
        private String billStatus;
        private String billStatusDesc;
        private double billWeight;
        private double actualWeight;
        private String weightUnitDesc;
        private String billDate;
        private String deliveryCity;
        private String aliveFlag;
        private String ext1;
        private java.util.List<BillDListBean> billDList;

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

        public String getBillStatus() {
            return billStatus;
        }

        public void setBillStatus(String billStatus) {
            this.billStatus = billStatus;
        }

        public String getBillStatusDesc() {
            return billStatusDesc;
        }

        public void setBillStatusDesc(String billStatusDesc) {
            this.billStatusDesc = billStatusDesc;
        }

        public double getBillWeight() {
            return billWeight;
        }

        public void setBillWeight(double billWeight) {
            this.billWeight = billWeight;
        }

        public double getActualWeight() {
            return actualWeight;
        }

        public void setActualWeight(double actualWeight) {
            this.actualWeight = actualWeight;
        }

        public String getWeightUnitDesc() {
            return weightUnitDesc;
        }

        public void setWeightUnitDesc(String weightUnitDesc) {
            this.weightUnitDesc = weightUnitDesc;
        }

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getDeliveryCity() {
            return deliveryCity;
        }

        public void setDeliveryCity(String deliveryCity) {
            this.deliveryCity = deliveryCity;
        }

        public String getAliveFlag() {
            return aliveFlag;
        }

        public void setAliveFlag(String aliveFlag) {
            this.aliveFlag = aliveFlag;
        }

        public String getExt1() {
            return ext1;
        }

        public void setExt1(String ext1) {
            this.ext1 = ext1;
        }

        public java.util.List<BillDListBean> getBillDList() {
            return billDList;
        }

        public void setBillDList(java.util.List<BillDListBean> billDList) {
            this.billDList = billDList;
        }

    }

    /**
     * 提货明细
     */
    public static class BillDListBean implements Serializable {

        private String billDId;
        private String orderDId;
        private String productName;
        private String deliveryName;

        public String getBillDId() {
            return billDId;
        }

        public void setBillDId(String billDId) {
            this.billDId = billDId;
        }

        public String getOrderDId() {
            return orderDId;
        }

        public void setOrderDId(String orderDId) {
            this.orderDId = orderDId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

    }
}

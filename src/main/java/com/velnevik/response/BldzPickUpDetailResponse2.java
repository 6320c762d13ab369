/*
 * Holds a two-level result made of plain mutable fields: an outer list of DataBean entries, each
 * with its own list of OrderDBean entries. Both levels repeat orderMId, totalQuantity, billWeight,
 * deliveryCity and address, so a child can be matched to its parent by comparing orderMId values.
 * No accessor validates, copies or computes anything. Each getter returns exactly what the
 * matching setter last stored, or the field's default if the setter was never called.
 */
package com.velnevik.response;

import java.util.List;

public class BldzPickUpDetailResponse2 {
    /**
     * Stays null until setData is called, so callers that iterate it must handle both a null list
     * and an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances can be created without an enclosing response object.
     */
    public static class DataBean {

        /**
         * Declared int, so an unset value reads as 0 rather than null, unlike the String fields
         * below.
         */
        private int publishBondAmount;
        private String orderNo;
        private String address;
        /**
         * billAmounts and totalAccount are kept as text. Any arithmetic on them needs parsing
         * first, and no format is enforced here.
         */
        private String billAmounts;
        private String totalAccount;
        private String orderMId;
        /**
         * Whole-number weight; weightUnitDesc below holds its unit as free text.
         */
        private int billWeight;
        private String deliveryCity;
        private int totalQuantity;
        private String weightUnitDesc;
        /**
         * Child lines of this entry; null when never set.
         */
        private List<OrderDBean> orderD;

        public int getPublishBondAmount() {
            return publishBondAmount;
        }

        public void setPublishBondAmount(int publishBondAmount) {
            this.publishBondAmount = publishBondAmount;
        }

        public int getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(int totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public String getWeightUnitDesc() {
            return weightUnitDesc;
        }

        public void setWeightUnitDesc(String weightUnitDesc) {
            this.weightUnitDesc = weightUnitDesc;
        }

        public String getBillAmounts() {
            return billAmounts;
        }

        public void setBillAmounts(String billAmounts) {
            this.billAmounts = billAmounts;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTotalAccount() {
            return totalAccount;
        }

        public void setTotalAccount(String totalAccount) {
            this.totalAccount = totalAccount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderMId() {
            return orderMId;
        }

        public void setOrderMId(String orderMId) {
            this.orderMId = orderMId;
        }

        public int getBillWeight() {
            return billWeight;
        }

        public void setBillWeight(int billWeight) {
            this.billWeight = billWeight;
        }

        public String getDeliveryCity() {
            return deliveryCity;
        }

        public void setDeliveryCity(String deliveryCity) {
            this.deliveryCity = deliveryCity;
        }

        public List<OrderDBean> getOrderD() {
            return orderD;
        }

        /**
         * Keeps the passed list reference itself, so later changes to that list show through
         * getOrderD.
         */
        public void setOrderD(List<OrderDBean> orderD) {
            this.orderD = orderD;
        }

        /**
         * Static nested inside DataBean, so outside code refers to it as DataBean.OrderDBean.
         */
        public static class OrderDBean {

            private String orderDId;
            /**
             * Has the same name as the parent's orderMId field, but nothing here checks that the
             * two values agree.
             */
            private String orderMId;
            private String propertyStr;
            private int totalQuantity;
            private int billWeight;
            private String deliveryCity;
            private String address;
            /**
             * The unit sits at child level here, while the parent carries weightUnitDesc instead.
             */
            private String quantityUnit;

            public String getOrderDId() {
                return orderDId;
            }

            public void setOrderDId(String orderDId) {
                this.orderDId = orderDId;
            }

            public String getOrderMId() {
                return orderMId;
            }

            public void setOrderMId(String orderMId) {
                this.orderMId = orderMId;
            }

            public String getPropertyStr() {
                return propertyStr;
            }

            public void setPropertyStr(String propertyStr) {
                this.propertyStr = propertyStr;
            }

            public int getTotalQuantity() {
                return totalQuantity;
            }

            public void setTotalQuantity(int totalQuantity) {
                this.totalQuantity = totalQuantity;
            }

            public int getBillWeight() {
                return billWeight;
            }

            public void setBillWeight(int billWeight) {
                this.billWeight = billWeight;
            }

            public String getDeliveryCity() {
                return deliveryCity;
            }

            public void setDeliveryCity(String deliveryCity) {
                this.deliveryCity = deliveryCity;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getQuantityUnit() {
                return quantityUnit;
            }

            public void setQuantityUnit(String quantityUnit) {
                this.quantityUnit = quantityUnit;
            }
        }
    }
}

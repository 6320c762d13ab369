/*
 * Order detail split into one header record and a list of line records. The header (OrderMBean)
 * carries the order number, total amount, three integer review scores, the seller comment and
 * delivery data; each line (OrderDBean) carries a product's name, brand, quantity, unit price,
 * type and comment. Both nested classes are static, so they can be created without an outer
 * instance, and every field is private behind getters and setters that do no checking or
 * conversion.
 */
package com.velnevik.bean;

import java.util.List;

/**
 * 订单详情
 */
public class BldzOrderDetail {
    private OrderMBean orderM;
    /**
     * Line records of the order; null until set, and nothing here guards against a null or empty
     * list.
     */
    private List<OrderDBean> orderD;

    public OrderMBean getOrderM() {
        return orderM;
    }

    public void setOrderM(OrderMBean orderM) {
        this.orderM = orderM;
    }

    public List<OrderDBean> getOrderD() {
        return orderD;
    }

    public void setOrderD(List<OrderDBean> orderD) {
        this.orderD = orderD;
    }

    /**
     * Order header; the sample values in the comment below show the expected shapes, such as
     * scores of 3 and an amount of 298.8.
     */
    public static class OrderMBean {

        /**
         * satisfyScore : 3
         * orderNo : 000125-20160715-000000001
         * orderAmount : 298.8
         * sellerServiceScore : 3
         * productQuatityScore : 3
         * deliveryDate : null
         * sellerEvalute : 点评0715
         * deliveryCity : 330000
         */
        private String orderNo;
        /**
         * Scores are ints, so an absent value reads as 0, indistinguishable from a real zero
         * score.
         */
        private int satisfyScore;
        /**
         * Stored as a double, so an amount like 298.8 is a binary approximation; summing or
         * comparing amounts can show rounding error.
         */
        private double orderAmount;
        private int sellerServiceScore;
        private int productQuatityScore;
        /**
         * Declared as Object, so any value may be stored, including null as in the sample; callers
         * must check the type before casting.
         */
        private Object deliveryDate;
        private String sellerEvalute;
        private String sellerCustomerIdName;
        /**
         * City kept as a code string, such as 330000 in the sample, not as a name.
         */
        private String deliveryCity;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getSatisfyScore() {
            return satisfyScore;
        }

        public void setSatisfyScore(int satisfyScore) {
            this.satisfyScore = satisfyScore;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public int getSellerServiceScore() {
            return sellerServiceScore;
        }

        public void setSellerServiceScore(int sellerServiceScore) {
            this.sellerServiceScore = sellerServiceScore;
        }

        public int getProductQuatityScore() {
            return productQuatityScore;
        }

        public void setProductQuatityScore(int productQuatityScore) {
            this.productQuatityScore = productQuatityScore;
        }

        public Object getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(Object deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public String getSellerEvalute() {
            return sellerEvalute;
        }

        public void setSellerEvalute(String sellerEvalute) {
            this.sellerEvalute = sellerEvalute;
        }

        public String getSellerCustomerIdName() {
            return sellerCustomerIdName;
        }

        public void setSellerCustomerIdName(String sellerCustomerIdName) {
            this.sellerCustomerIdName = sellerCustomerIdName;
        }

        public String getDeliveryCity() {
            return deliveryCity;
        }

        public void setDeliveryCity(String deliveryCity) {
            this.deliveryCity = deliveryCity;
        }
    }

    /**
     * One product line of the order; the class only stores values and computes no line total from
     * quantity and unit price.
     */
    public static class OrderDBean {
        /**
         * productName : 产品001
         * totalQuantity : 1.0
         * productBrand : 品牌1
         * unitPrice : 1.0
         * resourceTypeSmall : 资源类型小001
         * commentContent : 这是一个商品的点评0715
         * weightUnitDesc : 普通商品重量单位001
         */
        private String productName;
        /**
         * Double, so fractional quantities such as 1.5 can be held; an absent value reads as 0.0.
         */
        private double totalQuantity;
        private String productBrand;
        private double unitPrice;
        private String resourceTypeSmall;
        private String commentContent;
        private String weightUnitDesc;

        public double getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(double totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public String getProductBrand() {
            return productBrand;
        }

        public void setProductBrand(String productBrand) {
            this.productBrand = productBrand;
        }

        public String getResourceTypeSmall() {
            return resourceTypeSmall;
        }

        public void setResourceTypeSmall(String resourceTypeSmall) {
            this.resourceTypeSmall = resourceTypeSmall;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getWeightUnitDesc() {
            return weightUnitDesc;
        }

        public void setWeightUnitDesc(String weightUnitDesc) {
            this.weightUnitDesc = weightUnitDesc;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}

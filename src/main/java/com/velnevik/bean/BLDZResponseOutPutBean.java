/*
 * Flat holder in which every value is a String, prices and quantities included, with further
 * details in a nested IntentionDetails object.
 */
package com.velnevik.bean;

/**
 * 功能描述：生意动账首页列表项Bean
 **/
public class BLDZResponseOutPutBean {

    public String userName;
    public String memberName;
    public String responseStatus;
    public String intentionType;
    public String sellerOrBuyer;
    public String intentionId;
    public String intentionQuantity;
    public String commissionId;
    public String buyerMemberName;
    public String sellerMemberName;
    public String commodityName;
    public String remainTime;
    public String intentionPrice;
    public String priceQuotation;
    public String brokerOrCompany;
    public String intentionUser;
    public String responsePrice;
    public String deliveryPlace;
    public String responseQuantity;
    public String bidStatus;
    /**
     * Null until assigned. Several of its fields, such as remainTime and commodityName, share
     * names with fields of this class, but they are separate copies that nothing keeps in step.
     */
    public IntentionDetails intentionDetails;
    public String priceQuotationName;
    public String commissionType;
    public String reponseRole;
    public String quantityUnitName;
    public String commissionAmounts;
    public String referencePriceName;
    public String buttonStatus;
    public String validPeriod;
    public String userId;
    public String finalAmounts;
    public String importStr;
    public String quantityUnit;
    public String commissionValue;
    public String priceQuotationId;
    public String finalPrice;
    public String intResponseId; /*意向和采详情id*/

    /**
     * This is an inner class, not a static one. Creating it with new needs an enclosing instance,
     * as in row.new IntentionDetails(), and the object keeps a reference to that instance.
     */
    public class IntentionDetails {

        public String remainTime;
        public String referencePriceName;
        public String quantityUnitName;
        public String commodityName;
        public String price;
        public String intentionType;
        public String priceQuotationId;
        public String responsePerson;
        public String referencePriceId;
        public String importStr;
        /**
         * quantity, surplusQuantity and minOrderQuantity are text. Parse them before comparing
         * numerically, because as strings "9" sorts after "10".
         */
        public String quantity;
        public String deliveryPlace;
        public String additiveGradient;
        public String splitFlag;
        public String surplusQuantity;
        public String minOrderQuantity;
        public String markupGradient;
    }
}

/*
 * Serializable JavaBean for one confirmed response: private fields, each with a plain getter and
 * setter, plus a toString for debugging. Every field is a string except payTypeList, a list of
 * BLDZPayTypeBean, so unset values read as null. Four fields (commissionId, responseDepositId,
 * splitFlag and commodityName) are declared after methods that use them, which Java allows because
 * instance fields are visible across the whole class body. toString prints most fields but not
 * all, so it is not a full dump.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BLDZMineResponseSureItem implements Serializable {

    private String agreementUrl;
    private String bidStatus;
    /**
     * Accessed as getBuyerContractEmall and setBuyerContractEmall. Without a serialVersionUID,
     * renaming any field changes the derived id, and copies serialized earlier will no longer read
     * back.
     */
    private String buyerContractEmall;
    private String buyerContractMobile;
    private String buyerContractName;
    private String buyerMemberName;
    /**
     * deliveryName, deliveryAddress and deliveryPlace are three separate strings; nothing here
     * derives one from another.
     */
    private String deliveryName;
    private String commissionValue;
    private String deliveryAddress;
    private String category;
    private String trade;
    /**
     * xqdeliveryPlace further down is a distinct field with its own accessors; neither setter
     * copies into the other.
     */
    private String deliveryPlace;
    private String intentionCode;
    private String intentionId;
    private String minOrderQuantity;//起订量
    /**
     * isCommission and the two deposit flags below are strings, not booleans, so callers compare
     * their text, and null means unset.
     */
    private String isCommission;
    private String isPublishDeposit;
    private String isResponseDeposit;
    private String memberId;
    private String memberName;
    private String payType;
    /**
     * price, quantity and saleQuantity are text; any arithmetic must parse them and handle null or
     * empty values.
     */
    private String price;
    private String priceQuotation;
    private String quantity;
    private String quantityUnit;
    /**
     * responseId and intentionId are independent strings, with no check that they belong together.
     */
    private String responseId;
    private String responsePerson;
    private String responseStatus;
    private String sellerMemberName;
    private String sellerName;
    private String sellerTel;
    private String validPeriod;
    /**
     * Null until set. Serializing this bean with a non-empty list needs each BLDZPayTypeBean to be
     * Serializable, or writeObject throws NotSerializableException.
     */
    private ArrayList<BLDZPayTypeBean> payTypeList;
    /**
     * responseDeposit and responseDepositId are separate fields, each with its own setter.
     */
    private String responseDeposit;
    private String intentionType;
    private String xqdeliveryPlace;
    private String referencePriceName; //参考价名称
    private String priceQuotationId; //报价条件Code
    private String saleQuantity;//可售数量

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show in this
     * bean. Passing null clears it.
     */
    public void setPayTypeList(ArrayList<BLDZPayTypeBean> payTypeList) {
        this.payTypeList = payTypeList;
    }

    /**
     * Writes a field declared further down; declaration order does not affect instance fields
     * here.
     */
    public void setResponseDepositId(String responseDepositId) {
        this.responseDepositId = responseDepositId;
    }

    public String getResponseDepositId() {
        return responseDepositId;
    }

    public void setCommissionId(String commissionId) {
        this.commissionId = commissionId;
    }

    public String getCommissionId() {
        return commissionId;
    }

    /**
     * Declared after the methods that already use them; like the other fields they start null.
     */
    private String commissionId;
    private String responseDepositId;
    private String splitFlag;//是否拆分单

    /**
     * Returns the stored list itself, so callers that add or remove items change this bean's list.
     */
    public ArrayList<BLDZPayTypeBean> getPayTypeList() {
        return payTypeList;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getResponseDeposit() {
        return responseDeposit;
    }

    public void setResponseDeposit(String responseDeposit) {
        this.responseDeposit = responseDeposit;
    }

    public String getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(String saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    /**
     * Returned as stored text, null if never set. No values for it are defined in this bean.
     */
    public String getSplitFlag() {
        return splitFlag;
    }

    public void setSplitFlag(String splitFlag) {
        this.splitFlag = splitFlag;
    }

    /**
     * referencePriceName and priceQuotationId are among the fields toString leaves out, so they
     * never show in logs of this bean.
     */
    public String getReferencePriceName() {
        return referencePriceName;
    }

    public void setReferencePriceName(String referencePriceName) {
        this.referencePriceName = referencePriceName;
    }

    public String getPriceQuotationId() {
        return priceQuotationId;
    }

    public void setPriceQuotationId(String priceQuotationId) {
        this.priceQuotationId = priceQuotationId;
    }

    /**
     * A plain string, compared by callers as text.
     */
    public String getIntentionType() {
        return intentionType;
    }

    public void setIntentionType(String intentionType) {
        this.intentionType = intentionType;
    }

    public String getXqdeliveryPlace() {
        return xqdeliveryPlace;
    }

    public void setXqdeliveryPlace(String xqdeliveryPlace) {
        this.xqdeliveryPlace = xqdeliveryPlace;
    }

    /**
     * A string, so comparing it against quantity or saleQuantity needs parsing first.
     */
    public String getMinOrderQuantity() {
        return minOrderQuantity;
    }

    public void setMinOrderQuantity(String minOrderQuantity) {
        this.minOrderQuantity = minOrderQuantity;
    }

    public String getResponsePerson() {
        return responsePerson;
    }

    public void setResponsePerson(String responsePerson) {
        this.responsePerson = responsePerson;
    }

    /**
     * Reads a field declared just below the setter.
     */
    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    /**
     * Placed between accessors; toString prints it as its last entry.
     */
    private String commodityName;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerTel() {
        return sellerTel;
    }

    public void setSellerTel(String sellerTel) {
        this.sellerTel = sellerTel;
    }

    /**
     * Stores and returns the text as given, with no format check.
     */
    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getBidStatus() {
        return bidStatus;
    }

    public void setBidStatus(String bidStatus) {
        this.bidStatus = bidStatus;
    }

    /**
     * Keeps the field's spelling, so bean-style tools see the property as buyerContractEmall.
     */
    public String getBuyerContractEmall() {
        return buyerContractEmall;
    }

    public void setBuyerContractEmall(String buyerContractEmall) {
        this.buyerContractEmall = buyerContractEmall;
    }

    public String getBuyerContractMobile() {
        return buyerContractMobile;
    }

    public void setBuyerContractMobile(String buyerContractMobile) {
        this.buyerContractMobile = buyerContractMobile;
    }

    public String getBuyerContractName() {
        return buyerContractName;
    }

    public void setBuyerContractName(String buyerContractName) {
        this.buyerContractName = buyerContractName;
    }

    public String getBuyerMemberName() {
        return buyerMemberName;
    }

    public void setBuyerMemberName(String buyerMemberName) {
        this.buyerMemberName = buyerMemberName;
    }

    public String getCommissionValue() {
        return commissionValue;
    }

    public void setCommissionValue(String commissionValue) {
        this.commissionValue = commissionValue;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getDeliveryPlace() {
        return deliveryPlace;
    }

    public void setDeliveryPlace(String deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
    }

    public String getIntentionCode() {
        return intentionCode;
    }

    public void setIntentionCode(String intentionCode) {
        this.intentionCode = intentionCode;
    }

    public String getIntentionId() {
        return intentionId;
    }

    public void setIntentionId(String intentionId) {
        this.intentionId = intentionId;
    }

    /**
     * Returns the flag as text; callers decide which strings count as set.
     */
    public String getIsCommission() {
        return isCommission;
    }

    public void setIsCommission(String isCommission) {
        this.isCommission = isCommission;
    }

    public String getIsPublishDeposit() {
        return isPublishDeposit;
    }

    public void setIsPublishDeposit(String isPublishDeposit) {
        this.isPublishDeposit = isPublishDeposit;
    }

    public String getIsResponseDeposit() {
        return isResponseDeposit;
    }

    public void setIsResponseDeposit(String isResponseDeposit) {
        this.isResponseDeposit = isResponseDeposit;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Returned as text; null means unset.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceQuotation() {
        return priceQuotation;
    }

    public void setPriceQuotation(String priceQuotation) {
        this.priceQuotation = priceQuotation;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getSellerMemberName() {
        return sellerMemberName;
    }

    public void setSellerMemberName(String sellerMemberName) {
        this.sellerMemberName = sellerMemberName;
    }

    /**
     * The last accessor pair; validPeriod is also the last field in toString's first group.
     */
    public String getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    @Override
    public String toString() {
        // Prints 34 of the 43 fields in a fixed order, ending with commodityName. It leaves out
        // deliveryName, payTypeList, responseDeposit, referencePriceName, priceQuotationId,
        // saleQuantity, commissionId, responseDepositId and splitFlag. A new field shows up only
        // if added here by hand.
        return "BLDZMineResponseSureItem{" +
                "agreementUrl='" + agreementUrl + '\'' +
                ", bidStatus='" + bidStatus + '\'' +
                ", buyerContractEmall='" + buyerContractEmall + '\'' +
                ", buyerContractMobile='" + buyerContractMobile + '\'' +
                ", buyerContractName='" + buyerContractName + '\'' +
                ", buyerMemberName='" + buyerMemberName + '\'' +
                ", commissionValue='" + commissionValue + '\'' +
                ", deliveryAddress='" + deliveryAddress + '\'' +
                ", deliveryPlace='" + deliveryPlace + '\'' +
                ", intentionCode='" + intentionCode + '\'' +
                ", intentionId='" + intentionId + '\'' +
                ", isCommission='" + isCommission + '\'' +
                ", isPublishDeposit='" + isPublishDeposit + '\'' +
                ", isResponseDeposit='" + isResponseDeposit + '\'' +
                ", memberId='" + memberId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", payType='" + payType + '\'' +
                ", price='" + price + '\'' +
                ", priceQuotation='" + priceQuotation + '\'' +
                ", quantity='" + quantity + '\'' +
                ", quantityUnit='" + quantityUnit + '\'' +
                ", responseId='" + responseId + '\'' +
                ", responseStatus='" + responseStatus + '\'' +
                ", sellerMemberName='" + sellerMemberName + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", sellerTel='" + sellerTel + '\'' +
                ", validPeriod='" + validPeriod + '\'' +
                ", category='" + category + '\'' +
                ", trade='" + trade + '\'' +
                ", intentionType='" + intentionType + '\'' +
                ", xqdeliveryPlace='" + xqdeliveryPlace + '\'' +
                ", minOrderQuantity='" + minOrderQuantity + '\'' +
                ", responsePerson='" + responsePerson + '\'' +
                ", commodityName='" + commodityName + '\'' +
                '}';
    }
}

/*
 * Holds one order as a mutable JavaBean. It has a flat set of order-level fields on BldzInnerBean,
 * a list of OrderDBean line entries in orderD, and two nested holder types for seller and buyer.
 * Every field is private and is read and written only through its own getter and setter, which
 * store and return the value as given with no checks, conversion or copying, so setters can be
 * called in any order. Fields typed Object take any value and must be type-checked and cast by the
 * reader, while primitive double and long fields read as 0 until set. Neither class overrides
 * equals or hashCode, so two instances with identical contents still compare unequal and
 * collections treat them as distinct.
 */
package com.velnevik.response;

import java.util.List;

/**
 * Declares no constructor, so the default no-argument constructor yields an instance with every
 * reference field null, every double 0.0 and every long 0; after that the instance changes only
 * through setter calls.
 */
public class BldzInnerBean {

    /**
     * Stored independently of orderMId, and each OrderDBean in orderD carries its own orderMId;
     * nothing in this class checks that the order's orderMId and its lines' orderMId values agree.
     */
    private String orderNo;
    private String orderMId;
    /**
     * Typed as Object, not List, so whatever the setter receives keeps its runtime type; a reader
     * has to test it with instanceof before iterating, and it is null until set.
     */
    private Object orderRecordList;
    /**
     * The order-level doubles, starting here, default to 0.0 and can never be null, so an amount
     * that was never set reads exactly like one explicitly set to zero.
     */
    private double publishBondAmount;
    private double paidAmounts;
    private Object payAssignList;
    /**
     * Object while paidAmounts above is a double, so the two cannot be added or compared directly:
     * the unpaid value needs a cast or conversion first and may be null, whereas paidAmounts never
     * is.
     */
    private Object unpaidAmounts;
    private Object totalAccount;
    private double thisAmounts;
    /**
     * Separate from the depositAmounts on each OrderDBean; no code here sums the lines into this
     * field, so the order total and the line deposits agree only when callers set both.
     */
    private double depositAmounts;
    private Object clearingWeight;
    private Object clearingAmounts;
    private String invoiceHead;
    private Object billAmounts;
    private Object notBillAmounts;
    private double billLimitation;
    private Object transferAmount;
    private Object transferQuantity;
    /**
     * billWeight and notBillWeight are doubles but realBillWeight and realBillAmounts below are
     * Object, so comparing actual against billed weight needs a cast on the Object side and a null
     * check.
     */
    private double billWeight;
    private double notBillWeight;
    private Object realBillWeight;
    private Object realBillAmounts;
    /**
     * A plain double with no range check, so values such as 0.3, 30 or a negative number are all
     * stored unchanged; the setter does not normalise between fraction and percentage.
     */
    private double lastRatio;
    private String lastType;
    private Object lastAmount;
    /**
     * Each code field and its Desc partner are independent Strings, as with paymentMode,
     * paymentType, deliveryMode, weightUnit and orderStatus; setting a code never updates or
     * clears its description, so the two can disagree.
     */
    private String accountMode;
    private String accountModeDesc;
    private double sellerTradeFee;
    /**
     * String here while sellerTradeFeeStatus further down is Object, so code treating buyer and
     * seller fee status the same way must convert the seller value before comparing.
     */
    private String buyerTradeFeeStatus;
    private double buyerTradeFee;
    private String tradeMode;
    private String tradeType;
    /**
     * Object although tradeType is a String, so unlike the other Desc fields it needs a cast
     * before string operations.
     */
    private Object tradeTypeDesc;
    private Object paymentLimitation;
    private Object marketId;
    /**
     * Points at a nested type with no fields, so this field records only whether a holder is
     * present (non-null) and which instance it is.
     */
    private BldzInnerBean.SellerInfoBean sellerInfo;
    private BldzInnerBean.BuyerInfoBean buyerInfo;
    /**
     * Customer ids and their IdName display fields are separate Strings; setting an id does not
     * look up, fill or clear the matching name.
     */
    private String sellerCustomerId;
    private String buyerCustomerId;
    private String buyerCustomerIdName;
    private String sellerCustomerIdName;
    /**
     * Flags are Strings rather than booleans, so any text can be stored and a never-set flag is
     * null; comparing with "value".equals(flag) avoids a NullPointerException on the null case.
     */
    private String contractFlag;
    private String evaluateFlag;
    /**
     * paymentTime and createDate are primitive longs, so an unset value reads 0 and cannot be told
     * apart from an explicit 0, whereas the Object date fields in this class read null when unset.
     */
    private long paymentTime;
    private String aliveFlag;
    /**
     * A long here but a String on OrderDBean, so copying a line's createDate up needs something
     * like Long.parseLong, which throws NumberFormatException on non-numeric text and on null.
     */
    private long createDate;
    private Object remark;
    private String invalidFlag;
    private Object invalidReason;
    private Object createUser;
    private Object updateDate;
    private Object updateUser;
    private Object langVer;
    /**
     * ext1 is the only String among ext1 to ext8 on this class; OrderDBean reverses the pattern,
     * with ext5 a String and ext1 to ext4 Object, so same-named ext fields cannot be copied across
     * without a check.
     */
    private String ext1;
    private Object ext2;
    private Object ext3;
    private Object ext4;
    private Object ext5;
    private Object ext6;
    private Object ext7;
    private Object ext8;
    private String paymentMode;
    private String paymentModeDesc;
    private String paymentType;
    private String paymentTypeDesc;
    private Object productAre;
    private String deliveryMode;
    private String deliveryModeDesc;
    private String deliveryCity;
    private String buyerPerson;
    private String buyerPersonName;
    private String buyerBank;
    private String sellerPerson;
    private String sellerPersonName;
    private String sellerBank;
    /**
     * Object here while buyerTradeFeeStatus is a String; see the note on that field.
     */
    private Object sellerTradeFeeStatus;
    private Object deliveryDate;
    /**
     * The invoice address, bank, taxpayer number and bank number are Strings, but invoiceProvince
     * and invoiceCity just below are Object, so building a full invoice address text needs
     * toString and null handling for those two.
     */
    private String invoiceAddress;
    private String invoiceBank;
    private String invoiceTaxpayerNo;
    private String invoiceBankNo;
    private Object invoiceProvince;
    private Object invoiceCity;
    private Object paymentArrivalTime;
    private Object buyerMobile;
    private Object invoiceArrivalTime;
    private Object invoiceEndDate;
    private Object billMList;
    private Object billEndDate;
    /**
     * beginDate and endDate are both Object, so nothing enforces that either holds a date or that
     * beginDate comes before endDate.
     */
    private Object beginDate;
    private Object endDate;
    private Object invoiceArrivalLimitation;
    private Object paymentArrivalLimitation;
    private Object goodsArrivalLimitation;
    private Object billAccount;
    private Object bankCode;
    private Object address;
    private Object deliveryName;
    private Object sellerMobile;
    private Object deliveryProvince;
    /**
     * The three resourceType fields are Object here but String on OrderDBean; passing a line's
     * String into these setters works as is, while reading them back as String needs a cast.
     */
    private Object resourceTypeBig;
    private Object resourceTypeMiddel;
    private Object resourceTypeSmall;
    /**
     * Object while orderAmount just below is a double, so the two money values differ in null
     * handling and need a cast before arithmetic.
     */
    private Object goodsAmounts;
    /**
     * Not derived from orderD: nothing here multiplies each line's unitPrice by totalQuantity and
     * sums. For lines of 2.0 at 100.0 and 1.5 at 40.0 the lines total 200.0 + 60.0 = 260.0, yet
     * orderAmount keeps whatever value setOrderAmount last stored, or 0.0.
     */
    private double orderAmount;
    /**
     * Also independent of the lines; with the two lines above the line quantities sum to 3.5, but
     * this field stays at its own stored value.
     */
    private double totalQuantity;
    private String weightUnit;
    private String weightUnitDesc;
    private String orderStatus;
    private String orderStatusDesc;
    /**
     * Object here, String on OrderDBean, matching the split noted for the other delivery location
     * fields.
     */
    private Object deliveryArea;
    /**
     * Starts null, not as an empty list, so readers must check for null before iterating; element
     * order is whatever order the supplied list holds.
     */
    private List<BldzInnerBean.OrderDBean> orderD;

    /**
     * Accessors below follow no particular field order; every one is a direct read or overwrite of
     * a single field, with no side effect on any other field.
     */
    public double getPublishBondAmount() {
        return publishBondAmount;
    }

    public void setPublishBondAmount(double publishBondAmount) {
        this.publishBondAmount = publishBondAmount;
    }

    public Object getEndDate() {
        return endDate;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public String getInvoiceTaxpayerNo() {
        return invoiceTaxpayerNo;
    }

    public void setInvoiceTaxpayerNo(String invoiceTaxpayerNo) {
        this.invoiceTaxpayerNo = invoiceTaxpayerNo;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public Object getGoodsAmounts() {
        return goodsAmounts;
    }

    public void setGoodsAmounts(Object goodsAmounts) {
        this.goodsAmounts = goodsAmounts;
    }

    public String getSellerCustomerId() {
        return sellerCustomerId;
    }

    public void setSellerCustomerId(String sellerCustomerId) {
        this.sellerCustomerId = sellerCustomerId;
    }

    public Object getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(Object transferAmount) {
        this.transferAmount = transferAmount;
    }

    public String getBuyerCustomerIdName() {
        return buyerCustomerIdName;
    }

    public void setBuyerCustomerIdName(String buyerCustomerIdName) {
        this.buyerCustomerIdName = buyerCustomerIdName;
    }

    public Object getRealBillWeight() {
        return realBillWeight;
    }

    public void setRealBillWeight(Object realBillWeight) {
        this.realBillWeight = realBillWeight;
    }

    public Object getLastAmount() {
        return lastAmount;
    }

    public void setLastAmount(Object lastAmount) {
        this.lastAmount = lastAmount;
    }

    public String getDeliveryModeDesc() {
        return deliveryModeDesc;
    }

    public void setDeliveryModeDesc(String deliveryModeDesc) {
        this.deliveryModeDesc = deliveryModeDesc;
    }

    /**
     * Returns the stored order-level quantity; it is not recomputed, so after setOrderD with new
     * lines it still returns its earlier value until setTotalQuantity is called.
     */
    public double getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(double totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public Object getPaymentArrivalLimitation() {
        return paymentArrivalLimitation;
    }

    public void setPaymentArrivalLimitation(Object paymentArrivalLimitation) {
        this.paymentArrivalLimitation = paymentArrivalLimitation;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public Object getNotBillAmounts() {
        return notBillAmounts;
    }

    public void setNotBillAmounts(Object notBillAmounts) {
        this.notBillAmounts = notBillAmounts;
    }

    public Object getExt8() {
        return ext8;
    }

    public void setExt8(Object ext8) {
        this.ext8 = ext8;
    }

    public Object getExt7() {
        return ext7;
    }

    public void setExt7(Object ext7) {
        this.ext7 = ext7;
    }

    public Object getExt6() {
        return ext6;
    }

    public void setExt6(Object ext6) {
        this.ext6 = ext6;
    }

    public Object getInvoiceArrivalLimitation() {
        return invoiceArrivalLimitation;
    }

    public void setInvoiceArrivalLimitation(Object invoiceArrivalLimitation) {
        this.invoiceArrivalLimitation = invoiceArrivalLimitation;
    }

    public Object getExt5() {
        return ext5;
    }

    public void setExt5(Object ext5) {
        this.ext5 = ext5;
    }

    public Object getExt4() {
        return ext4;
    }

    public void setExt4(Object ext4) {
        this.ext4 = ext4;
    }

    public Object getInvoiceEndDate() {
        return invoiceEndDate;
    }

    public void setInvoiceEndDate(Object invoiceEndDate) {
        this.invoiceEndDate = invoiceEndDate;
    }

    public Object getExt3() {
        return ext3;
    }

    public void setExt3(Object ext3) {
        this.ext3 = ext3;
    }

    /**
     * Returns 0.0 both for a bean where nothing was ever set and for one where 0.0 was set
     * explicitly.
     */
    public double getPaidAmounts() {
        return paidAmounts;
    }

    public void setPaidAmounts(double paidAmounts) {
        this.paidAmounts = paidAmounts;
    }

    public Object getRealBillAmounts() {
        return realBillAmounts;
    }

    public void setRealBillAmounts(Object realBillAmounts) {
        this.realBillAmounts = realBillAmounts;
    }

    public Object getExt2() {
        return ext2;
    }

    public void setExt2(Object ext2) {
        this.ext2 = ext2;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getBuyerBank() {
        return buyerBank;
    }

    public void setBuyerBank(String buyerBank) {
        this.buyerBank = buyerBank;
    }

    public Object getResourceTypeMiddel() {
        return resourceTypeMiddel;
    }

    public void setResourceTypeMiddel(Object resourceTypeMiddel) {
        this.resourceTypeMiddel = resourceTypeMiddel;
    }

    public String getWeightUnitDesc() {
        return weightUnitDesc;
    }

    public void setWeightUnitDesc(String weightUnitDesc) {
        this.weightUnitDesc = weightUnitDesc;
    }

    public String getInvalidFlag() {
        return invalidFlag;
    }

    public void setInvalidFlag(String invalidFlag) {
        this.invalidFlag = invalidFlag;
    }

    /**
     * The return type is written SellerInfoBean while the field says BldzInnerBean.SellerInfoBean;
     * inside this class both name the same nested type.
     */
    public SellerInfoBean getSellerInfo() {
        return sellerInfo;
    }

    /**
     * Accepts null, which removes the holder; the passed instance is stored by reference, not
     * copied.
     */
    public void setSellerInfo(SellerInfoBean sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public Object getLangVer() {
        return langVer;
    }

    public void setLangVer(Object langVer) {
        this.langVer = langVer;
    }

    public String getSellerPerson() {
        return sellerPerson;
    }

    public void setSellerPerson(String sellerPerson) {
        this.sellerPerson = sellerPerson;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public Object getTradeTypeDesc() {
        return tradeTypeDesc;
    }

    public void setTradeTypeDesc(Object tradeTypeDesc) {
        this.tradeTypeDesc = tradeTypeDesc;
    }

    public Object getDeliveryArea() {
        return deliveryArea;
    }

    public void setDeliveryArea(Object deliveryArea) {
        this.deliveryArea = deliveryArea;
    }

    public Object getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(Object deliveryName) {
        this.deliveryName = deliveryName;
    }

    public Object getInvoiceArrivalTime() {
        return invoiceArrivalTime;
    }

    public void setInvoiceArrivalTime(Object invoiceArrivalTime) {
        this.invoiceArrivalTime = invoiceArrivalTime;
    }

    public Object getGoodsArrivalLimitation() {
        return goodsArrivalLimitation;
    }

    public void setGoodsArrivalLimitation(Object goodsArrivalLimitation) {
        this.goodsArrivalLimitation = goodsArrivalLimitation;
    }

    public Object getInvalidReason() {
        return invalidReason;
    }

    public void setInvalidReason(Object invalidReason) {
        this.invalidReason = invalidReason;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public double getBillLimitation() {
        return billLimitation;
    }

    public void setBillLimitation(double billLimitation) {
        this.billLimitation = billLimitation;
    }

    public String getSellerPersonName() {
        return sellerPersonName;
    }

    public void setSellerPersonName(String sellerPersonName) {
        this.sellerPersonName = sellerPersonName;
    }

    public Object getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Object updateDate) {
        this.updateDate = updateDate;
    }

    public Object getBillAmounts() {
        return billAmounts;
    }

    public void setBillAmounts(Object billAmounts) {
        this.billAmounts = billAmounts;
    }

    public Object getDeliveryProvince() {
        return deliveryProvince;
    }

    public void setDeliveryProvince(Object deliveryProvince) {
        this.deliveryProvince = deliveryProvince;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public Object getTransferQuantity() {
        return transferQuantity;
    }

    public void setTransferQuantity(Object transferQuantity) {
        this.transferQuantity = transferQuantity;
    }

    /**
     * Returns the stored value only; see the orderAmount field for why it can differ from the sum
     * of the lines.
     */
    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getLastRatio() {
        return lastRatio;
    }

    public void setLastRatio(double lastRatio) {
        this.lastRatio = lastRatio;
    }

    public String getEvaluateFlag() {
        return evaluateFlag;
    }

    public void setEvaluateFlag(String evaluateFlag) {
        this.evaluateFlag = evaluateFlag;
    }

    public Object getPayAssignList() {
        return payAssignList;
    }

    public void setPayAssignList(Object payAssignList) {
        this.payAssignList = payAssignList;
    }

    public Object getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Object deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * Returns 0 for a bean whose createDate was never set, never null.
     */
    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public Object getBankCode() {
        return bankCode;
    }

    public void setBankCode(Object bankCode) {
        this.bankCode = bankCode;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public String getBuyerTradeFeeStatus() {
        return buyerTradeFeeStatus;
    }

    public void setBuyerTradeFeeStatus(String buyerTradeFeeStatus) {
        this.buyerTradeFeeStatus = buyerTradeFeeStatus;
    }

    public Object getClearingWeight() {
        return clearingWeight;
    }

    public void setClearingWeight(Object clearingWeight) {
        this.clearingWeight = clearingWeight;
    }

    public String getBuyerCustomerId() {
        return buyerCustomerId;
    }

    public void setBuyerCustomerId(String buyerCustomerId) {
        this.buyerCustomerId = buyerCustomerId;
    }

    public Object getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Object updateUser) {
        this.updateUser = updateUser;
    }

    public String getSellerCustomerIdName() {
        return sellerCustomerIdName;
    }

    public void setSellerCustomerIdName(String sellerCustomerIdName) {
        this.sellerCustomerIdName = sellerCustomerIdName;
    }

    public Object getResourceTypeSmall() {
        return resourceTypeSmall;
    }

    public void setResourceTypeSmall(Object resourceTypeSmall) {
        this.resourceTypeSmall = resourceTypeSmall;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public Object getResourceTypeBig() {
        return resourceTypeBig;
    }

    public void setResourceTypeBig(Object resourceTypeBig) {
        this.resourceTypeBig = resourceTypeBig;
    }

    public String getSellerBank() {
        return sellerBank;
    }

    public void setSellerBank(String sellerBank) {
        this.sellerBank = sellerBank;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public double getDepositAmounts() {
        return depositAmounts;
    }

    public void setDepositAmounts(double depositAmounts) {
        this.depositAmounts = depositAmounts;
    }

    public Object getInvoiceProvince() {
        return invoiceProvince;
    }

    public void setInvoiceProvince(Object invoiceProvince) {
        this.invoiceProvince = invoiceProvince;
    }

    public Object getProductAre() {
        return productAre;
    }

    public void setProductAre(Object productAre) {
        this.productAre = productAre;
    }

    public Object getUnpaidAmounts() {
        return unpaidAmounts;
    }

    public void setUnpaidAmounts(Object unpaidAmounts) {
        this.unpaidAmounts = unpaidAmounts;
    }

    public String getInvoiceBank() {
        return invoiceBank;
    }

    public void setInvoiceBank(String invoiceBank) {
        this.invoiceBank = invoiceBank;
    }

    public Object getTotalAccount() {
        return totalAccount;
    }

    public void setTotalAccount(Object totalAccount) {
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

    public Object getInvoiceCity() {
        return invoiceCity;
    }

    public void setInvoiceCity(Object invoiceCity) {
        this.invoiceCity = invoiceCity;
    }

    public BuyerInfoBean getBuyerInfo() {
        return buyerInfo;
    }

    /**
     * BuyerInfoBean is a separate type from SellerInfoBean, so a seller holder cannot be passed
     * here even though both declare no members.
     */
    public void setBuyerInfo(BuyerInfoBean buyerInfo) {
        this.buyerInfo = buyerInfo;
    }

    public String getAccountModeDesc() {
        return accountModeDesc;
    }

    public void setAccountModeDesc(String accountModeDesc) {
        this.accountModeDesc = accountModeDesc;
    }

    public Object getBillAccount() {
        return billAccount;
    }

    public void setBillAccount(Object billAccount) {
        this.billAccount = billAccount;
    }

    public Object getPaymentArrivalTime() {
        return paymentArrivalTime;
    }

    public void setPaymentArrivalTime(Object paymentArrivalTime) {
        this.paymentArrivalTime = paymentArrivalTime;
    }

    public Object getBuyerMobile() {
        return buyerMobile;
    }

    public void setBuyerMobile(Object buyerMobile) {
        this.buyerMobile = buyerMobile;
    }

    public String getPaymentModeDesc() {
        return paymentModeDesc;
    }

    public void setPaymentModeDesc(String paymentModeDesc) {
        this.paymentModeDesc = paymentModeDesc;
    }

    public String getAliveFlag() {
        return aliveFlag;
    }

    public void setAliveFlag(String aliveFlag) {
        this.aliveFlag = aliveFlag;
    }

    public Object getBillMList() {
        return billMList;
    }

    public void setBillMList(Object billMList) {
        this.billMList = billMList;
    }

    public Object getSellerTradeFeeStatus() {
        return sellerTradeFeeStatus;
    }

    public void setSellerTradeFeeStatus(Object sellerTradeFeeStatus) {
        this.sellerTradeFeeStatus = sellerTradeFeeStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Object getClearingAmounts() {
        return clearingAmounts;
    }

    public void setClearingAmounts(Object clearingAmounts) {
        this.clearingAmounts = clearingAmounts;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getBillEndDate() {
        return billEndDate;
    }

    public void setBillEndDate(Object billEndDate) {
        this.billEndDate = billEndDate;
    }

    public Object getPaymentLimitation() {
        return paymentLimitation;
    }

    public void setPaymentLimitation(Object paymentLimitation) {
        this.paymentLimitation = paymentLimitation;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public Object getMarketId() {
        return marketId;
    }

    public void setMarketId(Object marketId) {
        this.marketId = marketId;
    }

    public String getInvoiceBankNo() {
        return invoiceBankNo;
    }

    public void setInvoiceBankNo(String invoiceBankNo) {
        this.invoiceBankNo = invoiceBankNo;
    }

    public double getBuyerTradeFee() {
        return buyerTradeFee;
    }

    public void setBuyerTradeFee(double buyerTradeFee) {
        this.buyerTradeFee = buyerTradeFee;
    }

    public double getNotBillWeight() {
        return notBillWeight;
    }

    public void setNotBillWeight(double notBillWeight) {
        this.notBillWeight = notBillWeight;
    }

    public double getBillWeight() {
        return billWeight;
    }

    public void setBillWeight(double billWeight) {
        this.billWeight = billWeight;
    }

    public long getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(long paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getDeliveryCity() {
        return deliveryCity;
    }

    public void setDeliveryCity(String deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    public Object getOrderRecordList() {
        return orderRecordList;
    }

    public void setOrderRecordList(Object orderRecordList) {
        this.orderRecordList = orderRecordList;
    }

    public String getBuyerPersonName() {
        return buyerPersonName;
    }

    public void setBuyerPersonName(String buyerPersonName) {
        this.buyerPersonName = buyerPersonName;
    }

    public double getThisAmounts() {
        return thisAmounts;
    }

    public void setThisAmounts(double thisAmounts) {
        this.thisAmounts = thisAmounts;
    }

    public String getAccountMode() {
        return accountMode;
    }

    public void setAccountMode(String accountMode) {
        this.accountMode = accountMode;
    }

    public Object getSellerMobile() {
        return sellerMobile;
    }

    public void setSellerMobile(Object sellerMobile) {
        this.sellerMobile = sellerMobile;
    }

    public Object getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Object beginDate) {
        this.beginDate = beginDate;
    }

    public String getBuyerPerson() {
        return buyerPerson;
    }

    public void setBuyerPerson(String buyerPerson) {
        this.buyerPerson = buyerPerson;
    }

    public String getLastType() {
        return lastType;
    }

    public void setLastType(String lastType) {
        this.lastType = lastType;
    }

    public double getSellerTradeFee() {
        return sellerTradeFee;
    }

    public void setSellerTradeFee(double sellerTradeFee) {
        this.sellerTradeFee = sellerTradeFee;
    }

    public String getPaymentTypeDesc() {
        return paymentTypeDesc;
    }

    public void setPaymentTypeDesc(String paymentTypeDesc) {
        this.paymentTypeDesc = paymentTypeDesc;
    }

    public String getTradeMode() {
        return tradeMode;
    }

    public void setTradeMode(String tradeMode) {
        this.tradeMode = tradeMode;
    }

    public String getContractFlag() {
        return contractFlag;
    }

    public void setContractFlag(String contractFlag) {
        this.contractFlag = contractFlag;
    }

    /**
     * Returns the same List object that was stored, not a copy, so adding or removing entries
     * through the result changes this bean's lines; returns null if setOrderD was never called or
     * was given null.
     */
    public List<OrderDBean> getOrderD() {
        return orderD;
    }

    /**
     * Keeps the caller's list reference, so the caller and this bean share one list and a later
     * change made through either is seen by both; the lines' own orderMId values are not touched.
     */
    public void setOrderD(List<OrderDBean> orderD) {
        this.orderD = orderD;
    }


    /**
     * Declares no fields or methods, so an instance carries no data beyond its identity; being
     * static, it can be created without an enclosing BldzInnerBean.
     */
    public static class SellerInfoBean {

    }

    public static class BuyerInfoBean {

    }

    /**
     * One entry of the order's orderD list. It is static, so an instance holds no reference to a
     * BldzInnerBean and links to its order only through its own orderMId text. Like the outer
     * class it has just the default constructor, setters without checks, and identity-based
     * equality.
     */
    public static class OrderDBean {

        private String orderDId;
        /**
         * Not filled from the containing bean: a line added to orderD keeps whatever orderMId it
         * already had, including null.
         */
        private String orderMId;
        private String customerId;
        private String publishPerson;
        private String publishId;
        private String publishTitle;
        private String productId;
        private String propertyStr;
        /**
         * Held separately from unitPrice and totalQuantity and not computed from them; a line with
         * unitPrice 50.0 and totalQuantity 3.0 has orderdAmounts 150.0 only if a caller stores
         * 150.0.
         */
        private double orderdAmounts;
        private String productName;
        private String productBrand;
        private double unitPrice;
        private double totalQuantity;
        private double billWeight;
        /**
         * Object alongside the double totalQuantity above; the two are stored independently and
         * may disagree, and only quantity can be null.
         */
        private Object quantity;
        private String weightUnit;
        /**
         * The delivery location fields are Strings here while the outer bean types province, area
         * and name as Object, so copying a line's values up needs no conversion, but copying the
         * order's values down needs a cast or toString.
         */
        private String deliveryProvince;
        private String deliveryCity;
        private String deliveryArea;
        private String deliveryName;
        private String address;
        /**
         * depositRatio and depositAmounts are independent; no code derives one from the other, so
         * a ratio of 0.2 on orderdAmounts of 500.0 does not fill in 100.0.
         */
        private double depositRatio;
        private double depositAmounts;
        private double publishBondAmount;
        private String categoryStr;
        private String categoryId;
        /**
         * Text here, unlike the outer long createDate; an unset value is null rather than 0.
         */
        private String createDate;
        private String aliveFlag;
        private String ext5;

        private String resourceTypeBig;
        private String resourceTypeMiddel;
        private String resourceTypeSmall;
        private String createUser;
        private Object coverImg;
        private Object quantityUnit;
        private Object ext4;
        private Object ext3;
        private Object ext2;
        private Object ext1;
        private Object productAre;
        private Object langVer;
        private Object marketId;
        private Object updateUser;
        private Object updateDate;
        /**
         * deliveryModeDesc and deliveryMode are Object here, but Strings on the outer bean, so the
         * order-level values can be stored here directly while reading these back as String needs
         * a cast.
         */
        private Object deliveryModeDesc;
        private Object deliveryMode;
        private Object weightUnitDesc;

        /**
         * warrantId and warrantSubId are both Object with no link enforced, so warrantSubId can be
         * set while warrantId is null.
         */
        private Object warrantId;
        private Object warrantSubId;

        /**
         * The lowercase d followed by an uppercase letter matters for bean introspection: the
         * accessors are getDNotBillWeight and setDNotBillWeight, and
         * java.beans.Introspector.decapitalize leaves "DNotBillWeight" unchanged because its first
         * two letters are uppercase, so the bean property name is DNotBillWeight rather than the
         * field name dNotBillWeight.
         */
        private Object dNotBillWeight;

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

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getPublishPerson() {
            return publishPerson;
        }

        public void setPublishPerson(String publishPerson) {
            this.publishPerson = publishPerson;
        }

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

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getPropertyStr() {
            return propertyStr;
        }

        public void setPropertyStr(String propertyStr) {
            this.propertyStr = propertyStr;
        }

        public Object getWarrantId() {
            return warrantId;
        }

        public void setWarrantId(Object warrantId) {
            this.warrantId = warrantId;
        }

        public Object getWarrantSubId() {
            return warrantSubId;
        }

        public void setWarrantSubId(Object warrantSubId) {
            this.warrantSubId = warrantSubId;
        }

        public double getOrderdAmounts() {
            return orderdAmounts;
        }

        public void setOrderdAmounts(double orderdAmounts) {
            this.orderdAmounts = orderdAmounts;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductBrand() {
            return productBrand;
        }

        public void setProductBrand(String productBrand) {
            this.productBrand = productBrand;
        }

        public String getResourceTypeBig() {
            return resourceTypeBig;
        }

        public void setResourceTypeBig(String resourceTypeBig) {
            this.resourceTypeBig = resourceTypeBig;
        }

        public String getResourceTypeMiddel() {
            return resourceTypeMiddel;
        }

        public void setResourceTypeMiddel(String resourceTypeMiddel) {
            this.resourceTypeMiddel = resourceTypeMiddel;
        }

        public String getResourceTypeSmall() {
            return resourceTypeSmall;
        }

        public void setResourceTypeSmall(String resourceTypeSmall) {
            this.resourceTypeSmall = resourceTypeSmall;
        }

        public Object getProductAre() {
            return productAre;
        }

        public void setProductAre(Object productAre) {
            this.productAre = productAre;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public double getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(double totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public double getBillWeight() {
            return billWeight;
        }

        public void setBillWeight(double billWeight) {
            this.billWeight = billWeight;
        }

        /**
         * Returns the raw Object, which may be null; unlike the double billWeight above it has no
         * 0.0 default, so arithmetic on it needs a null check and a cast.
         */
        public Object getDNotBillWeight() {
            return dNotBillWeight;
        }

        public void setDNotBillWeight(Object dNotBillWeight) {
            this.dNotBillWeight = dNotBillWeight;
        }

        public Object getQuantity() {
            return quantity;
        }

        public void setQuantity(Object quantity) {
            this.quantity = quantity;
        }

        public String getWeightUnit() {
            return weightUnit;
        }

        public void setWeightUnit(String weightUnit) {
            this.weightUnit = weightUnit;
        }

        public Object getWeightUnitDesc() {
            return weightUnitDesc;
        }

        public void setWeightUnitDesc(Object weightUnitDesc) {
            this.weightUnitDesc = weightUnitDesc;
        }

        public String getDeliveryProvince() {
            return deliveryProvince;
        }

        public void setDeliveryProvince(String deliveryProvince) {
            this.deliveryProvince = deliveryProvince;
        }

        public String getDeliveryCity() {
            return deliveryCity;
        }

        public void setDeliveryCity(String deliveryCity) {
            this.deliveryCity = deliveryCity;
        }

        public String getDeliveryArea() {
            return deliveryArea;
        }

        public void setDeliveryArea(String deliveryArea) {
            this.deliveryArea = deliveryArea;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

        public Object getDeliveryMode() {
            return deliveryMode;
        }

        public void setDeliveryMode(Object deliveryMode) {
            this.deliveryMode = deliveryMode;
        }

        public Object getDeliveryModeDesc() {
            return deliveryModeDesc;
        }

        public void setDeliveryModeDesc(Object deliveryModeDesc) {
            this.deliveryModeDesc = deliveryModeDesc;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Object getQuantityUnit() {
            return quantityUnit;
        }

        public void setQuantityUnit(Object quantityUnit) {
            this.quantityUnit = quantityUnit;
        }

        public double getDepositRatio() {
            return depositRatio;
        }

        public void setDepositRatio(double depositRatio) {
            this.depositRatio = depositRatio;
        }

        public double getDepositAmounts() {
            return depositAmounts;
        }

        public void setDepositAmounts(double depositAmounts) {
            this.depositAmounts = depositAmounts;
        }

        public double getPublishBondAmount() {
            return publishBondAmount;
        }

        public void setPublishBondAmount(double publishBondAmount) {
            this.publishBondAmount = publishBondAmount;
        }

        public Object getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(Object coverImg) {
            this.coverImg = coverImg;
        }

        public String getCategoryStr() {
            return categoryStr;
        }

        public void setCategoryStr(String categoryStr) {
            this.categoryStr = categoryStr;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        /**
         * Returns the text exactly as stored; no parsing or format check happens here.
         */
        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Object getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(Object updateUser) {
            this.updateUser = updateUser;
        }

        public Object getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(Object updateDate) {
            this.updateDate = updateDate;
        }

        public String getAliveFlag() {
            return aliveFlag;
        }

        public void setAliveFlag(String aliveFlag) {
            this.aliveFlag = aliveFlag;
        }

        public Object getMarketId() {
            return marketId;
        }

        public void setMarketId(Object marketId) {
            this.marketId = marketId;
        }

        public Object getLangVer() {
            return langVer;
        }

        public void setLangVer(Object langVer) {
            this.langVer = langVer;
        }

        public Object getExt1() {
            return ext1;
        }

        public void setExt1(Object ext1) {
            this.ext1 = ext1;
        }

        public Object getExt2() {
            return ext2;
        }

        public void setExt2(Object ext2) {
            this.ext2 = ext2;
        }

        public Object getExt3() {
            return ext3;
        }

        public void setExt3(Object ext3) {
            this.ext3 = ext3;
        }

        public Object getExt4() {
            return ext4;
        }

        public void setExt4(Object ext4) {
            this.ext4 = ext4;
        }

        /**
         * The only String among ext1 to ext5 on a line, so it can be read without a cast while
         * ext1 to ext4 cannot.
         */
        public String getExt5() {
            return ext5;
        }

        public void setExt5(String ext5) {
            this.ext5 = ext5;
        }

    }
}

/*
 * Paged response wrapper holding a success flag, a code, a message and paging numbers, plus a list
 * of DataEntity records stored almost entirely as text. Every field here is private behind plain
 * get/set pairs. These store and return values unchanged, with no checks, no parsing and no
 * copying. Nothing ties the paging numbers to the list, so callers get them exactly as they were
 * set.
 */
package com.velnevik.bean;

import java.util.List;

/**
 * 功能描述：卖方资源
 */
public class BLDZSellerResourceBean {

    /**
     * Defaults to false, so an instance that was never filled in reads as unsuccessful through
     * isSuccess.
     */
    private boolean success;
    /**
     * Typed as Object, so it may hold a number, a String or null. Check its runtime type before
     * comparing, because Integer 1 does not equal the String "1".
     */
    private Object code;
    private String message;
    /**
     * The three paging ints default to 0 and are stored exactly as set. pageCount is not derived
     * here from pageSize or from the size of the list.
     */
    private int pageNum;
    private int pageSize;
    private int pageCount;
    /**
     * Null until setData runs, so callers must handle a missing list separately from an empty one.
     */
    private List<DataEntity> data;

    /**
     * Boolean getter with the is prefix, matching the success field; there is no getSuccess
     * method.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getCode() {
        return code;
    }

    /**
     * Accepts any object, including null, and stores it without conversion.
     */
    public void setCode(Object code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * No range check, so a zero or negative page number set here is returned unchanged.
     */
    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Stores the size as given; setting 0 does not clear or trim data.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Set independently of everything else. For example, pageSize 20 with 45 records would need 3
     * pages, but this bean only records whatever count it is given.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing entries through it changes
     * this bean's data.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Static nested class, so a record can be built with new BLDZSellerResourceBean.DataEntity()
     * without an outer instance. The inner classes in the other beans here cannot be built that
     * way.
     */
    public static class DataEntity {

        private String paymentLimitation;
        /**
         * ext3 is the only int field in the record. It reads 0 when unset, so an absent value and
         * a real 0 look the same.
         */
        private int ext3;
        private String bondRatio;
        /**
         * brandName is the only public field and has no accessors; every other field is private
         * behind a getter and setter.
         */
        public String brandName;
        private String accountModeDesc;
        private String publishEndDateStr;
        private String quantityUnit;
        private String publishBondAmount;
        private String moqGradient;
        /**
         * Prices, quantities, ratios and counts are all Strings. Arithmetic on unitPrice or
         * quantity needs parsing first, and an empty or null value must be handled before that.
         */
        private String unitPrice;
        private String publishStatusDesc;
        private String customerId;
        private String deliveryCity;
        private String hideFlag;
        private String publishLimitation;
        private String directionalFlag;
        private String createDate;
        private String aliveFlag;
        private String quantity;
        private String publishTitle;
        private String splitFlag;
        private String accountMode;
        private String tradeType;
        private String billLimitation;
        private String paymentMode;
        private String version;
        private String langVer;
        private String priceMode;
        private String lockWeight;
        private String weightUnit;
        private String paymentType;
        private String moq;
        private String publishStatus;
        private String deliveryMode;
        private String propertyStr;
        private String createUser;
        private String publishId;
        private String categoryStr;
        private String productName;
        private String totalQuantity;
        private String publishType;
        private String publishBondRatio;
        private String weightUnitDesc;
        private String lookCount;
        private String productId;
        private String deliveryDate;
        /**
         * A String array, so getDeliveryDateDesc hands out the array itself, and writing an
         * element through it changes this record.
         */
        private String[] deliveryDateDesc;
        private String publishLeftTimeDesc;
        private String publishPerson;
        private String publishTime;

        /**
         * Returns the stored description unchanged; it is text and is not recomputed from any date
         * field.
         */
        public String getPublishLeftTimeDesc() {
            return publishLeftTimeDesc;
        }

        public void setPublishLeftTimeDesc(String publishLeftTimeDesc) {
            this.publishLeftTimeDesc = publishLeftTimeDesc;
        }

        /**
         * Primitive return, so an unset value comes back as 0 rather than null.
         */
        public int getExt3() {
            return ext3;
        }

        public void setExt3(int ext3) {
            this.ext3 = ext3;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public String getAccountModeDesc() {
            return accountModeDesc;
        }

        public void setAccountModeDesc(String accountModeDesc) {
            this.accountModeDesc = accountModeDesc;
        }

        /**
         * Kept as text; no date parsing happens in this class.
         */
        public String getPublishEndDateStr() {
            return publishEndDateStr;
        }

        public void setPublishEndDateStr(String publishEndDateStr) {
            this.publishEndDateStr = publishEndDateStr;
        }

        public String getPublishBondAmount() {
            return publishBondAmount;
        }

        public void setPublishBondAmount(String publishBondAmount) {
            this.publishBondAmount = publishBondAmount;
        }

        public String getMoqGradient() {
            return moqGradient;
        }

        public void setMoqGradient(String moqGradient) {
            this.moqGradient = moqGradient;
        }

        /**
         * Returns the price text as stored; for example, "12.50" stays "12.50" with no rounding or
         * formatting.
         */
        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        /**
         * bondRatio and publishBondRatio are separate fields with separate accessors, so setting
         * one leaves the other unchanged.
         */
        public String getBondRatio() {
            return bondRatio;
        }

        public void setBondRatio(String bondRatio) {
            this.bondRatio = bondRatio;
        }

        public String getPublishStatusDesc() {
            return publishStatusDesc;
        }

        public void setPublishStatusDesc(String publishStatusDesc) {
            this.publishStatusDesc = publishStatusDesc;
        }

        /**
         * hideFlag, directionalFlag, aliveFlag and splitFlag are Strings, not booleans, so their
         * values are compared as text.
         */
        public String getHideFlag() {
            return hideFlag;
        }

        public void setHideFlag(String hideFlag) {
            this.hideFlag = hideFlag;
        }

        public String getDirectionalFlag() {
            return directionalFlag;
        }

        public void setDirectionalFlag(String directionalFlag) {
            this.directionalFlag = directionalFlag;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getBillLimitation() {
            return billLimitation;
        }

        public void setBillLimitation(String billLimitation) {
            this.billLimitation = billLimitation;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        /**
         * deliveryDate and deliveryDateDesc are independent; setting the date does not refresh the
         * description array.
         */
        public String getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public String getPublishLimitation() {
            return publishLimitation;
        }

        public void setPublishLimitation(String publishLimitation) {
            this.publishLimitation = publishLimitation;
        }

        /**
         * Returns the same array reference that was set, or null if setDeliveryDateDesc was never
         * called.
         */
        public String[] getDeliveryDateDesc() {
            return deliveryDateDesc;
        }

        /**
         * Stores the array reference without copying it, so the caller's later edits to that array
         * appear here.
         */
        public void setDeliveryDateDesc(String[] deliveryDateDesc) {
            this.deliveryDateDesc = deliveryDateDesc;
        }

        /**
         * quantity and totalQuantity are stored separately and are never compared or summed here.
         */
        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getAliveFlag() {
            return aliveFlag;
        }

        public void setAliveFlag(String aliveFlag) {
            this.aliveFlag = aliveFlag;
        }

        public String getPublishTitle() {
            return publishTitle;
        }

        public void setPublishTitle(String publishTitle) {
            this.publishTitle = publishTitle;
        }

        public String getDeliveryCity() {
            return deliveryCity;
        }

        public void setDeliveryCity(String deliveryCity) {
            this.deliveryCity = deliveryCity;
        }

        public String getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(String totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public String getAccountMode() {
            return accountMode;
        }

        public void setAccountMode(String accountMode) {
            this.accountMode = accountMode;
        }

        public String getSplitFlag() {
            return splitFlag;
        }

        public void setSplitFlag(String splitFlag) {
            this.splitFlag = splitFlag;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getLangVer() {
            return langVer;
        }

        public void setLangVer(String langVer) {
            this.langVer = langVer;
        }

        /**
         * weightUnit and weightUnitDesc are separate; setting the unit leaves its description
         * unchanged.
         */
        public String getWeightUnit() {
            return weightUnit;
        }

        public void setWeightUnit(String weightUnit) {
            this.weightUnit = weightUnit;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getDeliveryMode() {
            return deliveryMode;
        }

        public void setDeliveryMode(String deliveryMode) {
            this.deliveryMode = deliveryMode;
        }

        public String getCategoryStr() {
            return categoryStr;
        }

        public void setCategoryStr(String categoryStr) {
            this.categoryStr = categoryStr;
        }

        /**
         * moq and moqGradient are both plain text, and no link between them is enforced.
         */
        public String getMoq() {
            return moq;
        }

        public void setMoq(String moq) {
            this.moq = moq;
        }

        public String getPublishStatus() {
            return publishStatus;
        }

        public void setPublishStatus(String publishStatus) {
            this.publishStatus = publishStatus;
        }

        public String getPriceMode() {
            return priceMode;
        }

        public void setPriceMode(String priceMode) {
            this.priceMode = priceMode;
        }

        public String getPublishPerson() {
            return publishPerson;
        }

        public void setPublishPerson(String publishPerson) {
            this.publishPerson = publishPerson;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        /**
         * Returned exactly as set; nothing here checks that it is present, so it may be null.
         */
        public String getPublishId() {
            return publishId;
        }

        public void setPublishId(String publishId) {
            this.publishId = publishId;
        }

        public String getPaymentLimitation() {
            return paymentLimitation;
        }

        public void setPaymentLimitation(String paymentLimitation) {
            this.paymentLimitation = paymentLimitation;
        }

        public String getQuantityUnit() {
            return quantityUnit;
        }

        public void setQuantityUnit(String quantityUnit) {
            this.quantityUnit = quantityUnit;
        }

        public String getPropertyStr() {
            return propertyStr;
        }

        public void setPropertyStr(String propertyStr) {
            this.propertyStr = propertyStr;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPublishType() {
            return publishType;
        }

        public void setPublishType(String publishType) {
            this.publishType = publishType;
        }

        public String getPublishBondRatio() {
            return publishBondRatio;
        }

        public void setPublishBondRatio(String publishBondRatio) {
            this.publishBondRatio = publishBondRatio;
        }

        public String getWeightUnitDesc() {
            return weightUnitDesc;
        }

        public void setWeightUnitDesc(String weightUnitDesc) {
            this.weightUnitDesc = weightUnitDesc;
        }

        public String getLockWeight() {
            return lockWeight;
        }

        public void setLockWeight(String lockWeight) {
            this.lockWeight = lockWeight;
        }

        /**
         * lookCount is text, so comparing counts as strings puts "9" after "10"; parse before
         * comparing.
         */
        public String getLookCount() {
            return lookCount;
        }

        public void setLookCount(String lookCount) {
            this.lookCount = lookCount;
        }
    }
}

/*
 * Plain data holder nested three levels deep. The outer class extends CommEntity and carries one
 * DataBean. That DataBean carries an isExit string and a list of GuaDanListBean records, each a
 * flat set of private fields reached only through matching getters and setters. No method
 * computes, copies or validates anything, so each value read back is either exactly what was last
 * set or the Java default: null for String and List, 0 for long, 0.0 for double. Most values,
 * prices, quantities and flags among them, are kept as text, while a few dates are long and three
 * buyer fees are double, so callers parse or format field by field.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * Everything below data is reached through getData, which returns null until setData has been
 * called with a non-null DataBean.
 */
public class CancelOrderEntity extends CommEntity{

    /**
     * Single nested payload that stays null unless set, so callers check it before calling
     * getIsExit or getGuaDanList on it, or a NullPointerException follows.
     */
    private DataBean data;



    /**
     * Returns the stored reference itself, so changes made through the returned DataBean are seen
     * by every other holder of this entity.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference without copying; passing null clears the payload, and later changes
     * to the passed object show through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Declared static, so it can be built on its own without an enclosing CancelOrderEntity
     * instance.
     */
    public static class DataBean {

        /**
         * Kept as a String rather than a boolean, so any text is accepted and callers must compare
         * strings; null when never set.
         */
        private String isExit;
        /**
         * May be null, empty or hold duplicate records; nothing in this class checks for any of
         * these.
         */
        private List<GuaDanListBean> guaDanList;

        /**
         * Returns the raw text as set; no normalisation of case or whitespace takes place.
         */
        public String getIsExit() {
            return isExit;
        }

        public void setIsExit(String isExit) {
            this.isExit = isExit;
        }

        /**
         * Hands back the live list, not a copy, so adding or removing entries through the result
         * changes this DataBean directly.
         */
        public List<GuaDanListBean> getGuaDanList() {
            return guaDanList;
        }

        /**
         * Stores the caller's list as is; later edits to that same list show through
         * getGuaDanList, and null is accepted.
         */
        public void setGuaDanList(List<GuaDanListBean> guaDanList) {
            this.guaDanList = guaDanList;
        }

        /**
         * One record of guaDanList, static nested like DataBean; every field starts at its Java
         * default until its setter runs, and no setter rejects any value.
         */
        public static class GuaDanListBean {

            /**
             * Identifiers and codes are free text; neither format nor uniqueness is enforced, so
             * two records may share an id.
             */
            private String guadanId;
            private String guadanCode;
            private String standardId;
            private String stockId;
            private String tradeSource;
            private String tradeStatus;
            private String tradeType;
            private String isChecked;
            private String empId;
            /**
             * Member id and name are set separately, so nothing here keeps the name in step with
             * the id.
             */
            private String memberId;
            private String memberName;
            private String categoryId;
            private String categoryName;
            private String brand;
            private String productPlace;
            private String warehouse;
            /**
             * Price, bond and deposit amounts are held as String, so any arithmetic needs parsing
             * first, and a blank or non-numeric value fails at that parse rather than when it is
             * set.
             */
            private String maxBasePrice;
            private String minBasePrice;
            private String depositPrice;
            private String bondPrice;
            private String supperBond;
            private String totalBond;
            private String paidBond;
            private String payBond;
            private String firstBond;
            private String spreadBond;
            /**
             * Deposit totals and parts are independent strings; nothing here checks that paid and
             * pay parts add up to totalDeposit.
             */
            private String totalDeposit;
            private String firstDeposit;
            private String paidDeposit;
            private String payDeposit;
            private String supperDeposit;
            private String deliveryPlace;
            /**
             * Both quantities are text as well, and no rule ties saleQuantity to quantity or to
             * minOrderQuantity.
             */
            private String saleQuantity;
            private String quantity;
            /**
             * Delivery appears twice, as deliveryDateStr here and as the long deliveryDate below;
             * their setters are independent, so the two can disagree.
             */
            private String deliveryDateStr;
            private String qualityCriterion;
            private String initPrice;
            private String price;
            private String splitFlag;
            /**
             * validDateMin is text while validDate further down is a long, so the two are read and
             * compared in different ways.
             */
            private String validDateMin;
            private String buyerBankCode;
            private String sellerBankCode;
            /**
             * These long dates default to 0 when unset, which cannot be told apart from an
             * explicit 0.
             */
            private long tradeDate;
            private long deliveryDate;
            private long accountsDate;
            /**
             * The three buyer fees are primitive double and default to 0.0, while the matching
             * seller fees below are String and default to null; code that compares the two sides
             * must handle both types.
             */
            private double buyerTradeFee;
            private double buyerDeliveryFee;
            private double buyerAccountsFee;
            /**
             * Buyer surplus and fee prices return to String, unlike the three buyer fees just
             * above.
             */
            private String buyerSurplusFeePrice;
            private String buyerFeePrice;
            /**
             * Seller fees stay as text, for example "12.5", which must be parsed with
             * Double.parseDouble or BigDecimal before it can be set against getBuyerTradeFee.
             */
            private String sellerTradeFee;
            private String sellerDeliveryFee;
            private String sellerAccountsFee;
            private String sellerSurplusFeePrice;
            private String sellerFeePrice;
            /**
             * Each mode is kept as an id and a name set separately; nothing keeps a name in step
             * with its id.
             */
            private String deliveryModeId;
            private String deliveryModeName;
            private String payModeId;
            private String payModeName;
            /**
             * A primitive long like the other dates, so an unset validDate reads as 0.
             */
            private long validDate;
            private String remark;
            private String minOrderQuantity;
            private String aliveFlag;
            private String langVersion;
            /**
             * Create and update dates are long, create and update users are String; the four are
             * set independently and none is stamped automatically.
             */
            private long createDate;
            private String createUser;
            private long updateDate;
            private String updateUser;
            private String isRealName;
            /**
             * ext1 to ext6 are plain text slots with no meaning or rule attached in this class.
             */
            private String ext1;
            private String ext2;
            private String ext3;
            private String ext4;
            private String ext5;
            private String ext6;
            private String payType;
            /**
             * Despite the List suffix these three are single Strings, not collections; any list
             * format inside them is left to whoever writes and reads them.
             */
            private String brandList;
            private String productPlaceList;
            private String warehouseList;

            /**
             * Like every getter in this record, returns the field exactly as stored, or null if
             * its setter never ran.
             */
            public String getGuadanId() {
                return guadanId;
            }

            /**
             * Like every setter here, overwrites without checks, so null or empty text is stored
             * as given.
             */
            public void setGuadanId(String guadanId) {
                this.guadanId = guadanId;
            }

            public String getGuadanCode() {
                return guadanCode;
            }

            public void setGuadanCode(String guadanCode) {
                this.guadanCode = guadanCode;
            }

            public String getStandardId() {
                return standardId;
            }

            public void setStandardId(String standardId) {
                this.standardId = standardId;
            }

            public String getStockId() {
                return stockId;
            }

            public void setStockId(String stockId) {
                this.stockId = stockId;
            }

            public String getTradeSource() {
                return tradeSource;
            }

            public void setTradeSource(String tradeSource) {
                this.tradeSource = tradeSource;
            }

            /**
             * Status and type are free text, so no set of allowed values is enforced here.
             */
            public String getTradeStatus() {
                return tradeStatus;
            }

            public void setTradeStatus(String tradeStatus) {
                this.tradeStatus = tradeStatus;
            }

            public String getTradeType() {
                return tradeType;
            }

            public void setTradeType(String tradeType) {
                this.tradeType = tradeType;
            }

            /**
             * Returns text, not a boolean, so a flag test is a string comparison that must also
             * allow for null.
             */
            public String getIsChecked() {
                return isChecked;
            }

            public void setIsChecked(String isChecked) {
                this.isChecked = isChecked;
            }

            public String getEmpId() {
                return empId;
            }

            public void setEmpId(String empId) {
                this.empId = empId;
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

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getProductPlace() {
                return productPlace;
            }

            public void setProductPlace(String productPlace) {
                this.productPlace = productPlace;
            }

            public String getWarehouse() {
                return warehouse;
            }

            public void setWarehouse(String warehouse) {
                this.warehouse = warehouse;
            }

            /**
             * Returned as text; comparing max and min needs parsing first, since string order puts
             * "100" before "9".
             */
            public String getMaxBasePrice() {
                return maxBasePrice;
            }

            public void setMaxBasePrice(String maxBasePrice) {
                this.maxBasePrice = maxBasePrice;
            }

            public String getMinBasePrice() {
                return minBasePrice;
            }

            public void setMinBasePrice(String minBasePrice) {
                this.minBasePrice = minBasePrice;
            }

            public String getDepositPrice() {
                return depositPrice;
            }

            public void setDepositPrice(String depositPrice) {
                this.depositPrice = depositPrice;
            }

            public String getBondPrice() {
                return bondPrice;
            }

            public void setBondPrice(String bondPrice) {
                this.bondPrice = bondPrice;
            }

            public String getSupperBond() {
                return supperBond;
            }

            public void setSupperBond(String supperBond) {
                this.supperBond = supperBond;
            }

            public String getTotalBond() {
                return totalBond;
            }

            public void setTotalBond(String totalBond) {
                this.totalBond = totalBond;
            }

            public String getPaidBond() {
                return paidBond;
            }

            public void setPaidBond(String paidBond) {
                this.paidBond = paidBond;
            }

            public String getPayBond() {
                return payBond;
            }

            public void setPayBond(String payBond) {
                this.payBond = payBond;
            }

            public String getFirstBond() {
                return firstBond;
            }

            public void setFirstBond(String firstBond) {
                this.firstBond = firstBond;
            }

            public String getSpreadBond() {
                return spreadBond;
            }

            public void setSpreadBond(String spreadBond) {
                this.spreadBond = spreadBond;
            }

            public String getTotalDeposit() {
                return totalDeposit;
            }

            public void setTotalDeposit(String totalDeposit) {
                this.totalDeposit = totalDeposit;
            }

            public String getFirstDeposit() {
                return firstDeposit;
            }

            public void setFirstDeposit(String firstDeposit) {
                this.firstDeposit = firstDeposit;
            }

            public String getPaidDeposit() {
                return paidDeposit;
            }

            public void setPaidDeposit(String paidDeposit) {
                this.paidDeposit = paidDeposit;
            }

            public String getPayDeposit() {
                return payDeposit;
            }

            public void setPayDeposit(String payDeposit) {
                this.payDeposit = payDeposit;
            }

            public String getSupperDeposit() {
                return supperDeposit;
            }

            public void setSupperDeposit(String supperDeposit) {
                this.supperDeposit = supperDeposit;
            }

            public String getDeliveryPlace() {
                return deliveryPlace;
            }

            public void setDeliveryPlace(String deliveryPlace) {
                this.deliveryPlace = deliveryPlace;
            }

            public String getSaleQuantity() {
                return saleQuantity;
            }

            public void setSaleQuantity(String saleQuantity) {
                this.saleQuantity = saleQuantity;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getDeliveryDateStr() {
                return deliveryDateStr;
            }

            public void setDeliveryDateStr(String deliveryDateStr) {
                this.deliveryDateStr = deliveryDateStr;
            }

            public String getQualityCriterion() {
                return qualityCriterion;
            }

            public void setQualityCriterion(String qualityCriterion) {
                this.qualityCriterion = qualityCriterion;
            }

            public String getInitPrice() {
                return initPrice;
            }

            public void setInitPrice(String initPrice) {
                this.initPrice = initPrice;
            }

            /**
             * Returns text, as do initPrice and the base prices; no relation between price and
             * initPrice is enforced.
             */
            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSplitFlag() {
                return splitFlag;
            }

            public void setSplitFlag(String splitFlag) {
                this.splitFlag = splitFlag;
            }

            public String getValidDateMin() {
                return validDateMin;
            }

            public void setValidDateMin(String validDateMin) {
                this.validDateMin = validDateMin;
            }

            public String getBuyerBankCode() {
                return buyerBankCode;
            }

            public void setBuyerBankCode(String buyerBankCode) {
                this.buyerBankCode = buyerBankCode;
            }

            public String getSellerBankCode() {
                return sellerBankCode;
            }

            public void setSellerBankCode(String sellerBankCode) {
                this.sellerBankCode = sellerBankCode;
            }

            /**
             * Returns 0 when no trade date has been set.
             */
            public long getTradeDate() {
                return tradeDate;
            }

            public void setTradeDate(long tradeDate) {
                this.tradeDate = tradeDate;
            }

            /**
             * Returns the numeric delivery date, which may not match getDeliveryDateStr because
             * each is set on its own.
             */
            public long getDeliveryDate() {
                return deliveryDate;
            }

            public void setDeliveryDate(long deliveryDate) {
                this.deliveryDate = deliveryDate;
            }

            public long getAccountsDate() {
                return accountsDate;
            }

            public void setAccountsDate(long accountsDate) {
                this.accountsDate = accountsDate;
            }

            /**
             * Returns 0.0 when not set, so an unset fee and a real zero fee read the same.
             */
            public double getBuyerTradeFee() {
                return buyerTradeFee;
            }

            public void setBuyerTradeFee(double buyerTradeFee) {
                this.buyerTradeFee = buyerTradeFee;
            }

            public double getBuyerDeliveryFee() {
                return buyerDeliveryFee;
            }

            public void setBuyerDeliveryFee(double buyerDeliveryFee) {
                this.buyerDeliveryFee = buyerDeliveryFee;
            }

            public double getBuyerAccountsFee() {
                return buyerAccountsFee;
            }

            public void setBuyerAccountsFee(double buyerAccountsFee) {
                this.buyerAccountsFee = buyerAccountsFee;
            }

            public String getBuyerSurplusFeePrice() {
                return buyerSurplusFeePrice;
            }

            public void setBuyerSurplusFeePrice(String buyerSurplusFeePrice) {
                this.buyerSurplusFeePrice = buyerSurplusFeePrice;
            }

            public String getBuyerFeePrice() {
                return buyerFeePrice;
            }

            public void setBuyerFeePrice(String buyerFeePrice) {
                this.buyerFeePrice = buyerFeePrice;
            }

            /**
             * Returns text, unlike getBuyerTradeFee, which returns double, so a null here means
             * unset where the buyer side would show 0.0.
             */
            public String getSellerTradeFee() {
                return sellerTradeFee;
            }

            public void setSellerTradeFee(String sellerTradeFee) {
                this.sellerTradeFee = sellerTradeFee;
            }

            public String getSellerDeliveryFee() {
                return sellerDeliveryFee;
            }

            public void setSellerDeliveryFee(String sellerDeliveryFee) {
                this.sellerDeliveryFee = sellerDeliveryFee;
            }

            public String getSellerAccountsFee() {
                return sellerAccountsFee;
            }

            public void setSellerAccountsFee(String sellerAccountsFee) {
                this.sellerAccountsFee = sellerAccountsFee;
            }

            public String getSellerSurplusFeePrice() {
                return sellerSurplusFeePrice;
            }

            public void setSellerSurplusFeePrice(String sellerSurplusFeePrice) {
                this.sellerSurplusFeePrice = sellerSurplusFeePrice;
            }

            public String getSellerFeePrice() {
                return sellerFeePrice;
            }

            public void setSellerFeePrice(String sellerFeePrice) {
                this.sellerFeePrice = sellerFeePrice;
            }

            public String getDeliveryModeId() {
                return deliveryModeId;
            }

            public void setDeliveryModeId(String deliveryModeId) {
                this.deliveryModeId = deliveryModeId;
            }

            public String getDeliveryModeName() {
                return deliveryModeName;
            }

            public void setDeliveryModeName(String deliveryModeName) {
                this.deliveryModeName = deliveryModeName;
            }

            public String getPayModeId() {
                return payModeId;
            }

            public void setPayModeId(String payModeId) {
                this.payModeId = payModeId;
            }

            public String getPayModeName() {
                return payModeName;
            }

            public void setPayModeName(String payModeName) {
                this.payModeName = payModeName;
            }

            /**
             * Returns 0 when unset; compare against getValidDateMin only after parsing that
             * string.
             */
            public long getValidDate() {
                return validDate;
            }

            public void setValidDate(long validDate) {
                this.validDate = validDate;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getMinOrderQuantity() {
                return minOrderQuantity;
            }

            public void setMinOrderQuantity(String minOrderQuantity) {
                this.minOrderQuantity = minOrderQuantity;
            }

            public String getAliveFlag() {
                return aliveFlag;
            }

            public void setAliveFlag(String aliveFlag) {
                this.aliveFlag = aliveFlag;
            }

            public String getLangVersion() {
                return langVersion;
            }

            public void setLangVersion(String langVersion) {
                this.langVersion = langVersion;
            }

            /**
             * Returns 0 when unset; nothing here fills this in on creation.
             */
            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            public String getIsRealName() {
                return isRealName;
            }

            public void setIsRealName(String isRealName) {
                this.isRealName = isRealName;
            }

            /**
             * Returns whatever text was stored; this class gives the value no meaning.
             */
            public String getExt1() {
                return ext1;
            }

            public void setExt1(String ext1) {
                this.ext1 = ext1;
            }

            public String getExt2() {
                return ext2;
            }

            public void setExt2(String ext2) {
                this.ext2 = ext2;
            }

            public String getExt3() {
                return ext3;
            }

            public void setExt3(String ext3) {
                this.ext3 = ext3;
            }

            public String getExt4() {
                return ext4;
            }

            public void setExt4(String ext4) {
                this.ext4 = ext4;
            }

            public String getExt5() {
                return ext5;
            }

            public void setExt5(String ext5) {
                this.ext5 = ext5;
            }

            public String getExt6() {
                return ext6;
            }

            public void setExt6(String ext6) {
                this.ext6 = ext6;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            /**
             * Returns one String, not a List; splitting it, if needed, is up to the caller.
             */
            public String getBrandList() {
                return brandList;
            }

            public void setBrandList(String brandList) {
                this.brandList = brandList;
            }

            public String getProductPlaceList() {
                return productPlaceList;
            }

            public void setProductPlaceList(String productPlaceList) {
                this.productPlaceList = productPlaceList;
            }

            public String getWarehouseList() {
                return warehouseList;
            }

            /**
             * Last setter of the record; like the rest it stores the value with no check and no
             * side effect.
             */
            public void setWarehouseList(String warehouseList) {
                this.warehouseList = warehouseList;
            }


        }
    }
}

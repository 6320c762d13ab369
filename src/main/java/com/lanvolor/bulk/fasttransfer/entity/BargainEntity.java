/*
 * Holds one bargain record as a plain JavaBean: the outer class extends CommEntity and adds a
 * single nested DataBean under data, and that DataBean carries every field of the record. Each
 * value, whether a price, quantity, date, fee, bond, deposit or flag, is stored as a String, with
 * no parsing, defaults, range checks or links between fields. A null getter result therefore means
 * the field was never set or was set to null, and any conversion or arithmetic is up to the
 * caller. The only behaviour is get and set. Callers fill a DataBean through its setters, attach
 * it with setData, and read it back through getData and the getters; contractTemplet is the one
 * field reached directly rather than through accessors.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

public class BargainEntity extends CommEntity {
    /**
     * Null until setData is called, so code reading getData() must handle a missing payload.
     */
    private DataBean data;

    /**
     * Returns the stored instance itself, not a copy, so changes made through the returned
     * DataBean are seen by every later getData() caller.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the payload reference as given, including with null; nothing is copied over from
     * the previous DataBean.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being a static nested class, a DataBean can be built on its own with new
     * BargainEntity.DataBean() and attached later through setData. It declares no constructor, so
     * Java's implicit no-argument constructor leaves every field null.
     */
    public static class DataBean {

        /**
         * Every field below is a String, whatever it records: nothing in DataBean parses, trims,
         * range-checks or defaults a value.
         */
        private String tradeSource;
        private String guadanId;
        private String guadanCode;
        private String tradeType;
        private String empId;
        /**
         * This is the only DataBean field that is public and has no getter or setter, so code
         * reaches it as dataBean.contractTemplet; a search for getContractTemplet finds nothing.
         */
        public String contractTemplet;
        private String tradeStatus;
        /**
         * Held as text, not boolean; the class gives no meaning to any particular value, so
         * comparing it against a value is left to the caller.
         */
        private String isChecked;
        private String memberId;
        private String memberName;
        private String categoryId;
        private String categoryName;
        private String brand;
        private String productPlace;
        private String warehouse;
        /**
         * initPrice and price are independent: setting one never updates the other, and neither is
         * checked against minBasePrice or maxBasePrice.
         */
        private String initPrice;
        private String price;
        /**
         * saleQuantity and quantity are separate values, and no rule here ties them together; a
         * saleQuantity larger than quantity is stored without complaint. Arithmetic needs parsing
         * first, e.g. new BigDecimal(getQuantity()), which throws NullPointerException if the
         * field was never set.
         */
        private String saleQuantity;
        private String quantity;
        /**
         * deliveryDate and deliveryDateStr sit side by side with no conversion between them, so a
         * caller that changes one must set the other itself if both are read later.
         */
        private String deliveryDate;
        private String deliveryDateStr;

        private String qualityCriterion;
        private String remark;
        private String stockId;
        private String standardId;
        /**
         * Free text like the other flag-style fields; which values count as set is decided outside
         * this class.
         */
        private String splitFlag;
        /**
         * validDate and validDateMin, declared further down, are unrelated at this level: neither
         * setter compares them, so any pair of values is stored as given.
         */
        private String validDate;
        /**
         * Both bank codes are plain strings; nothing checks that either is present or that they
         * differ.
         */
        private String buyerBankCode;
        private String sellerBankCode;
        /**
         * tradeDate and accountsDate are texts in whatever format the producer used; no format is
         * enforced here.
         */
        private String tradeDate;
        private String accountsDate;
        /**
         * The buyer fee fields are set one by one, and no value such as buyerFeePrice is computed
         * here from buyerTradeFee, buyerDeliveryFee or buyerAccountsFee; any relation between them
         * comes from the code that fills the bean.
         */
        private String buyerTradeFee;
        private String buyerDeliveryFee;
        private String buyerAccountsFee;
        private String buyerSurplusFeePrice;
        private String buyerFeePrice;
        /**
         * These seller-side counterparts of the buyer fees are also never derived from one
         * another, and a buyer value passed to a seller setter by mistake would not be caught.
         */
        private String sellerTradeFee;
        private String sellerDeliveryFee;
        private String sellerAccountsFee;
        private String sellerSurplusFeePrice;
        private String sellerFeePrice;
        /**
         * deliveryPlace is one string, kept apart from warehouse and warehouseList.
         */
        private String deliveryPlace;
        /**
         * Each mode is carried as both an id and a name, and the setters do not keep the pair in
         * step: updating deliveryModeId alone leaves the old deliveryModeName in place. The same
         * holds for payModeId and payModeName.
         */
        private String deliveryModeId;
        private String deliveryModeName;
        private String payModeId;
        private String payModeName;
        /**
         * payType is its own field, independent of payModeId and payModeName.
         */
        private String payType;
        /**
         * The bond fields, bondPrice through spreadBond, are stored as given. Setting totalBond to
         * 100 and paidBond to 40 does not make payBond 60; it keeps whatever was last set, or
         * null.
         */
        private String bondPrice;
        private String supperBond;
        private String totalBond;
        private String paidBond;
        private String payBond;
        private String firstBond;
        private String spreadBond;
        /**
         * The deposit fields mirror the bond fields one for one under the same rule: none is
         * computed from another, so totalDeposit, paidDeposit and payDeposit can disagree if
         * callers set them inconsistently.
         */
        private String depositPrice;
        private String totalDeposit;
        private String firstDeposit;
        private String paidDeposit;
        private String payDeposit;
        private String supperDeposit;
        /**
         * These two form a range only by name; nothing checks that the minimum is not above the
         * maximum. Compared as Strings, "9".compareTo("10") is positive and puts 9 after 10, so
         * they must be parsed before comparing.
         */
        private String minBasePrice;
        private String maxBasePrice;

        private String minOrderQuantity;//最小订货量
        /**
         * Declared apart from validDate, but like every other field it is stored and returned
         * unchanged.
         */
        private String validDateMin;
        /**
         * aliveFlag and isShow are text flags; no value is assumed when they are null.
         */
        private String aliveFlag;
        /**
         * Stored with each record; this class chooses no language from it.
         */
        private String langVersion;
        /**
         * The four audit fields are plain strings; no setter stamps the current time or user, so
         * callers supply both.
         */
        private String createDate;
        private String createUser;
        private String updateDate;
        private String updateUser;
        /**
         * Kept apart from isGuadanRealname below; the two can hold different values.
         */
        private String isRealName;
        /**
         * ext1 to ext6 are untyped spare slots whose meaning exists only in the code that reads
         * and writes them, so check every caller before reusing one.
         */
        private String ext1;
        private String ext2;
        private String ext3;
        private String ext4;
        private String ext5;
        private String ext6;
        /**
         * These three list fields are single Strings here, unlike the List<String> fields of the
         * same names in BrandAndAddressEntity; splitting them into items or joining items back is
         * done by the caller.
         */
        private String brandList;
        private String productPlaceList;
        private String warehouseList;
        private String isShow;
        /**
         * daytradeTime, settlementEndDate and boundAmountTime are date or time texts, with no
         * parsing and no ordering checks among them.
         */
        private String daytradeTime;
        private String settlementEndDate;
        private String boundAmountTime;
        /**
         * isDistribution and isSeparate are independent flags; setting one never clears the other.
         */
        private String isDistribution;
        private String isSeparate;
        /**
         * No quantity field in DataBean is checked against this step; for example, a quantity of
         * 25 with a step of 10 is stored as is.
         */
        private String quantityStep;
        private String isGuadanRealname;
        private String isShowBrand;//是否显示品牌
        private String isShowProductplace;//是否显示产地
        /**
         * Its getter and setter are getIsShowWarehoiuse and setIsShowWarehoiuse, matching the
         * field name exactly, so any lookup by property name must use that exact spelling.
         */
        private String isShowWarehoiuse;//是否显示仓库
        /**
         * Only stored; nothing in DataBean reads it to work out a bond value.
         */
        private String bondType;//保证金计算方式


        public String getGuadanId() {
            return guadanId;
        }

        /**
         * Like every setter in DataBean, this stores the argument reference unchanged; null is
         * accepted and the getter later returns it.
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

        public String getMaxBasePrice() {
            return maxBasePrice;
        }

        public void setMaxBasePrice(String maxBasePrice) {
            this.maxBasePrice = maxBasePrice;
        }

        public String getMinBasePrice() {
            return minBasePrice;
        }

        /**
         * Accepts any text; a value above maxBasePrice is not rejected.
         */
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

        /**
         * Sets only totalBond; paidBond, payBond and spreadBond keep their current values.
         */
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

        /**
         * Stores the sale quantity without comparing it to quantity or minOrderQuantity.
         */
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

        /**
         * Sets only the text date; deliveryDate is untouched.
         */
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

        public String getPrice() {
            return price;
        }

        /**
         * Replaces price only; initPrice keeps its earlier value, so the two can be read side by
         * side.
         */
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

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        /**
         * Changing deliveryDate does not refresh deliveryDateStr.
         */
        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public String getAccountsDate() {
            return accountsDate;
        }

        public void setAccountsDate(String accountsDate) {
            this.accountsDate = accountsDate;
        }

        public String getBuyerTradeFee() {
            return buyerTradeFee;
        }

        public void setBuyerTradeFee(String buyerTradeFee) {
            this.buyerTradeFee = buyerTradeFee;
        }

        public String getBuyerDeliveryFee() {
            return buyerDeliveryFee;
        }

        public void setBuyerDeliveryFee(String buyerDeliveryFee) {
            this.buyerDeliveryFee = buyerDeliveryFee;
        }

        public String getBuyerAccountsFee() {
            return buyerAccountsFee;
        }

        public void setBuyerAccountsFee(String buyerAccountsFee) {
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

        /**
         * Set directly, not summed from the other buyer fee fields.
         */
        public void setBuyerFeePrice(String buyerFeePrice) {
            this.buyerFeePrice = buyerFeePrice;
        }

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

        /**
         * Updates only the id; deliveryModeName must be set separately if it has to match.
         */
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

        public String getValidDate() {
            return validDate;
        }

        /**
         * No check against validDateMin is made.
         */
        public void setValidDate(String validDate) {
            this.validDate = validDate;
        } public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
        public String getMinOrderQuantity() {
            return minOrderQuantity;
        }

        /**
         * Accepts any text; quantity and saleQuantity are not checked against it.
         */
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

        public String getCreateDate() {
            return createDate;
        }

        /**
         * Not filled in automatically; the caller supplies the creation date.
         */
        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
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

        public String getBrandList() {
            return brandList;
        }

        /**
         * Takes the whole list as one String; no separator is assumed or enforced here.
         */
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

        public void setWarehouseList(String warehouseList) {
            this.warehouseList = warehouseList;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getDaytradeTime() {
            return daytradeTime;
        }

        public void setDaytradeTime(String daytradeTime) {
            this.daytradeTime = daytradeTime;
        }

        public String getSettlementEndDate() {
            return settlementEndDate;
        }

        public void setSettlementEndDate(String settlementEndDate) {
            this.settlementEndDate = settlementEndDate;
        }

        public String getBoundAmountTime() {
            return boundAmountTime;
        }

        public void setBoundAmountTime(String boundAmountTime) {
            this.boundAmountTime = boundAmountTime;
        }

        public String getIsDistribution() {
            return isDistribution;
        }

        public void setIsDistribution(String isDistribution) {
            this.isDistribution = isDistribution;
        }

        public String getIsSeparate() {
            return isSeparate;
        }

        public void setIsSeparate(String isSeparate) {
            this.isSeparate = isSeparate;
        }

        public String getQuantityStep() {
            return quantityStep;
        }

        /**
         * Only stored; nothing in DataBean rounds quantities to this step.
         */
        public void setQuantityStep(String quantityStep) {
            this.quantityStep = quantityStep;
        }

        public String getIsGuadanRealname() {
            return isGuadanRealname;
        }

        public void setIsGuadanRealname(String isGuadanRealname) {
            this.isGuadanRealname = isGuadanRealname;
        }

        public String getIsShowBrand() {
            return isShowBrand;
        }

        public void setIsShowBrand(String isShowBrand) {
            this.isShowBrand = isShowBrand;
        }

        public String getIsShowProductplace() {
            return isShowProductplace;
        }

        public void setIsShowProductplace(String isShowProductplace) {
            this.isShowProductplace = isShowProductplace;
        }

        public String getIsShowWarehoiuse() {
            return isShowWarehoiuse;
        }

        public void setIsShowWarehoiuse(String isShowWarehoiuse) {
            this.isShowWarehoiuse = isShowWarehoiuse;
        }

        public String getBondType() {
            return bondType;
        }

        /**
         * Only stored; no bond or deposit field is recalculated when it changes.
         */
        public void setBondType(String bondType) {
            this.bondType = bondType;
        }
    }
}

/*
 * Holds a list of order records, each a DataBean carrying member, category, goods, quantity, bond,
 * deposit, fee and date values. Nothing in it computes or checks anything: every getter returns
 * its field as stored and every setter overwrites it, so each value is whatever the code filling
 * the object put there. Most amounts and quantities are Strings that callers must parse, while
 * deliveryDate, tradeDate, accountsDate and validDate are long. A few members of DataBean are
 * public fields with no accessors and are read and written directly.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * Extends CommEntity, so whatever CommEntity declares comes along with the record list; this class
 * adds only the list and its accessors.
 */
public class PendPayOrderEntity extends CommEntity {

    /**
     * Null until setData is called; getData hands back this same list object, so a change made
     * through it is seen by every holder of this entity.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the given list itself, not a copy, and passing null simply clears the field.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order record. Its fields are declared in several blocks spread among the accessors; Java
     * lets a method use a field declared below it, so where a field sits has no effect on
     * behaviour.
     */
    public static class DataBean {

        /**
         * bankCode has its accessors near the end of the class.
         */
        private String bankCode;
        /**
         * guadanId is used as it stands; guadanCode, declared further down, is a separate field
         * set on its own, and neither is derived from the other.
         */
        private String guadanId;
        private String memberId;
        private String memberName;
        private String categoryId;
        private String categoryName;
        private String standardId;
        private String qualityCriterion;
        private String brand;
        /**
         * A long, so a record whose delivery date was never set holds 0 rather than null, and an
         * absent date cannot be told from a zero one. deliveryDateStr holds a text form in a
         * separate field, and setting one never updates the other.
         */
        private long deliveryDate;
        private String deliveryPlace;
        private String warehouse;
        private String productPlace;
        /**
         * firstBond, spreadBond, paidBond, supperBond, totalBond and bondPrice are six separate
         * Strings; none is computed from the others here, so a total is not kept in step with its
         * parts.
         */
        private String firstBond;
        /**
         * quantity and saleQuantity are independent Strings, and no rule ties saleQuantity to
         * quantity.
         */
        private String quantity;
        private String saleQuantity;
        private String spreadBond;
        private String tradeType;
        private String tradeSource;
        private String tradeStatus;
        /**
         * splitFlag is a flag kept as text, so it is null when unset and any check must handle
         * null as well as the exact text expected.
         */
        private String splitFlag;
        private String bondPrice;
        private String supperBond;
        private String paidBond;
        /**
         * depositPrice, payDeposit, paidDeposit, totalDeposit and supperDeposit form a group like
         * the bond fields, each set and read on its own with no sum kept between them.
         */
        private String depositPrice;
        private String totalBond;
        private String payDeposit;
        private String paidDeposit;
        private String totalDeposit;
        private String supperDeposit;
        /**
         * maxBasePrice and minBasePrice are Strings with no check that the minimum is below the
         * maximum. Comparing them needs numeric parsing, because as text "10" sorts before "9".
         */
        private String maxBasePrice;
        private String minBasePrice;
        /**
         * Public with no getter or setter, so it is read and written directly; the same goes for
         * turnWhether and the four fields after TurnWhetherBean.
         */
        public String payType;
        /**
         * Null unless assigned, so check it before reading its flags.
         */
        public TurnWhetherBean turnWhether;
        /**
         * Three public String flags; the member names are used as written, including
         * isShowWarehoiuse, and code that reads them must spell them the same way.
         */
        public static class TurnWhetherBean {

            public String isShowWarehoiuse;
            public String isShowBrand;
            public String isShowProductplace;


        }
        /**
         * isRealName, isSeparate and isDistribution are flags held as Strings, not booleans, so a
         * missing value is null.
         */
        public String isRealName;
        public String isSeparate;
        public String isDistribution;
        /**
         * contractTemplet is another public String with no accessors.
         */
        public String contractTemplet;
        public String getWarehouse() {
            return warehouse;
        }

        public void setWarehouse(String warehouse) {
            this.warehouse = warehouse;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getGuadanId() {
            return guadanId;
        }

        public void setGuadanId(String guadanId) {
            this.guadanId = guadanId;
        }

        public String getStandardId() {
            return standardId;
        }

        public void setStandardId(String standardId) {
            this.standardId = standardId;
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

        public String getProductPlace() {
            return productPlace;
        }

        public void setProductPlace(String productPlace) {
            this.productPlace = productPlace;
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

        /**
         * Returns the text field declared further down; it stays null when only the long
         * deliveryDate was set.
         */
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

        /**
         * initPrice and price are independent Strings; nothing here relates one to the other.
         */
        public String getInitPrice() {
            return initPrice;
        }

        public void setInitPrice(String initPrice) {
            this.initPrice = initPrice;
        }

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
        /**
         * validDateMin is text kept apart from the long validDate, and the two are never
         * synchronized.
         */
        public String getValidDateMin() {
            return validDateMin;
        }

        public void setValidDateMin(String validDateMin) {
            this.validDateMin = validDateMin;
        }
        private String deliveryDateStr;
        private String initPrice;
        private String price;

        /**
         * guadanCode and stockId are plain Strings with accessors just below; like every other
         * String field they start out null.
         */
        private String guadanCode;
        private String stockId;
        private String validDateMin;


        public String getGuadanCode() {
            return guadanCode;
        }

        public void setGuadanCode(String guadanCode) {
            this.guadanCode = guadanCode;
        }

        public String getStockId() {
            return stockId;
        }

        public void setStockId(String stockId) {
            this.stockId = stockId;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        /**
         * Returns 0 when the date was never set, because the field is a primitive long.
         */
        public long getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(long deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        /**
         * The delivery mode and pay mode each come as an id and a name in separate fields; setting
         * an id does not update its name, so both must be set together.
         */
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
         * accountsDate is a long as well, so an unset value reads as 0.
         */
        public long getAccountsDate() {
            return accountsDate;
        }

        public void setAccountsDate(long accountsDate) {
            this.accountsDate = accountsDate;
        }

        /**
         * buyerTradeFee, buyerDeliveryFee, buyerAccountsFee and buyerFeePrice are stored
         * separately; buyerFeePrice is not computed from the other three here, so a caller that
         * wants them to agree has to set it itself.
         */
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

        public String getBuyerFeePrice() {
            return buyerFeePrice;
        }

        public void setBuyerFeePrice(String buyerFeePrice) {
            this.buyerFeePrice = buyerFeePrice;
        }

        /**
         * The seller fee fields mirror the buyer ones, each held on its own with no total derived
         * from them.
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

        public String getSellerFeePrice() {
            return sellerFeePrice;
        }

        public void setSellerFeePrice(String sellerFeePrice) {
            this.sellerFeePrice = sellerFeePrice;
        }

        /**
         * tradeDate and accountsDate default to 0 when unset, while the fee Strings below default
         * to null.
         */
        private long tradeDate;
        private long accountsDate;

        private String buyerTradeFee;
        private String buyerDeliveryFee;
        private String buyerAccountsFee;
        private String buyerFeePrice;
        private String sellerTradeFee;
        private String sellerDeliveryFee;
        private String sellerAccountsFee;
        private String sellerFeePrice;

        public long getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(long tradeDate) {
            this.tradeDate = tradeDate;
        }

        private String deliveryModeId;
        private String deliveryModeName;
        private String payModeId;
        private String payModeName;
        /**
         * validDate is a long with a 0 default, unlike the text in validDateMin.
         */
        private long validDate;
        private String remark;
        /**
         * minOrderQuantity is only stored; it is never compared with quantity or saleQuantity
         * here, so nothing in this class rejects an order below it.
         */
        private String minOrderQuantity;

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
    }
}

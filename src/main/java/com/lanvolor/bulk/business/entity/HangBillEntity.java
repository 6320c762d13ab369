/*
 * Holds one order-style record of many public String fields plus a nested HangBillDetailEntity,
 * and makes it Parcelable. writeToParcel flattens the fields in one fixed sequence, and the
 * protected constructor, reached through CREATOR, reads them back in that same sequence. The
 * nested detail record is written and read partway through that sequence using its own format.
 * Prices, fees, quantities, deposits and dates are all Strings, so any arithmetic has to happen in
 * callers after parsing.
 */
package com.lanvolor.bulk.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel values carry no names, only positions, so the constructor and writeToParcel form a single
 * contract: a field added, removed or moved in one must change in the same way in the other.
 */
public class HangBillEntity implements Parcelable {

    public String originQuantity;
    public String bondType;
    public String settlementDate;
    public String onToOffFlag;
    public String isAgreeFlag;
    public String payder;
    public String orderId;
    public String orderCode;
    public String parentOrderId;
    public String invalidOrderId;
    public String firstOrderId;
    public String invalidStatus;
    public String orderStatus;
    public String guadanMemberId;
    public String buyerMemberId;
    public String buyerMemberName;
    public String sellerMemberId;
    public String sellerMemberName;
    public String stockPrice;
    public String totalPrice;
    public String supperPrice;
    public String supperQuantity;
    public String paidPrice;
    public String needPayPrice;
    public String hierarchy;
    public String trader;
    public String feePrice;
    public String guadanCode;
    public String tradeStatus;
    public String isChecked;
    public String empId;
    public String memberId;
    public String memberName;
    public String warehouse;
    public String saleQuantity;
    public String initPrice;
    public String buyerBankCode;
    public String sellerBankCode;
    public String buyerSurplusFeePrice;
    public String sellerSurplusFeePrice;
    public String validDate;
    public String aliveFlag;
    public String langVersion;
    public String createUser;
    public String createDate;
    public String updateDate;
    public String updateUser;
    public String isRealName;
    public String ext1;
    public String ext2;
    public String ext3;
    public String ext4;
    public String ext5;
    public String ext6;
    public String payType;
    /**
     * Embeds the full detail record. Fields such as standardId, bondPrice and depositPrice exist
     * both here and on this object, and nothing in this class keeps the two copies equal.
     */
    public HangBillDetailEntity standard;
    public String categoryId;
    public String remark;
    public String deliveryDate;
    public String tradeDate;
    public String sellerFeePrice;
    public String sellerDeliveryFee;
    public String sellerAccountsFee;
    public String buyerTradeFee;
    public String buyerDeliveryFee;
    public String buyerAccountsFee;
    public String buyerFeePrice;
    public String sellerTradeFee;
    public String deliveryModeId;
    public String deliveryModeName;
    public String payModeId;
    public String payModeName;
    public String brand;
    public String validDateMin;
    public String quantity;
    public String price;
    public String supperBond;
    public String supperDeposit;
    public String guadanId;
    public String standardId;
    public String tradeType;
    public String stockId;
    public String bankCode;
    public String depositPrice;
    public String bondPrice;
    public String maxBasePrice;
    public String minBasePrice;
    public String totalDeposit;
    public String firstDeposit;
    public String paidDeposit;
    public String payDeposit;
    public String deliveryPlace;
    public String deliveryDateStr;
    public String categoryName;
    public String productPlace;
    public String qualityCriterion;
    public String totalBond;
    public String paidBond;
    public String payBond;
    public String firstBond;
    public String spreadBond;

    /**
     * Declared near the end but parcelled partway through, just after createDate; declaration
     * order has no effect on the parcel format.
     */
    public String minOrderQuantity;//最小销售量
    public String splitFlag;//不可拆单

    public String tradeSource;
    public String accountsDate;//结款日期


    /**
     * Each read takes the next value in write order. For example, if writeToParcel gained a new
     * string right after bondType but this constructor did not read it, settlementDate would
     * receive that new value and onToOffFlag would receive settlementDate's text. Every later
     * field would shift by one up to the nested standard read, which would then misparse.
     */
    protected HangBillEntity(Parcel in) {
        originQuantity = in.readString();
        bondType = in.readString();
        settlementDate = in.readString();
        onToOffFlag = in.readString();
        isAgreeFlag = in.readString();
        payder = in.readString();
        orderId = in.readString();
        orderCode = in.readString();
        parentOrderId = in.readString();
        invalidOrderId = in.readString();
        firstOrderId = in.readString();
        invalidStatus = in.readString();
        orderStatus = in.readString();
        guadanMemberId = in.readString();
        buyerMemberId = in.readString();
        buyerMemberName = in.readString();
        sellerMemberId = in.readString();
        sellerMemberName = in.readString();
        stockPrice = in.readString();
        totalPrice = in.readString();
        supperPrice = in.readString();
        supperQuantity = in.readString();
        paidPrice = in.readString();
        needPayPrice = in.readString();
        hierarchy = in.readString();
        trader = in.readString();
        feePrice = in.readString();
        guadanCode = in.readString();
        tradeStatus = in.readString();
        isChecked = in.readString();
        empId = in.readString();
        memberId = in.readString();
        memberName = in.readString();
        warehouse = in.readString();
        saleQuantity = in.readString();
        initPrice = in.readString();
        buyerBankCode = in.readString();
        sellerBankCode = in.readString();
        buyerSurplusFeePrice = in.readString();
        sellerSurplusFeePrice = in.readString();
        validDate = in.readString();
        aliveFlag = in.readString();
        langVersion = in.readString();
        createUser = in.readString();
        // updateDate is read before updateUser, with createUser just above, while createDate waits
        // until after categoryId; writeToParcel uses the same sequence.
        updateDate = in.readString();
        updateUser = in.readString();
        isRealName = in.readString();
        ext1 = in.readString();
        ext2 = in.readString();
        ext3 = in.readString();
        ext4 = in.readString();
        ext5 = in.readString();
        ext6 = in.readString();
        payType = in.readString();
        // The class loader lets readParcelable resolve HangBillDetailEntity's CREATOR, which runs
        // that class's constructor and consumes exactly its fields before categoryId is read. A
        // null standard that was written out comes back as null.
        standard = in.readParcelable(HangBillDetailEntity.class.getClassLoader());
        categoryId = in.readString();
        createDate = in.readString();
        minOrderQuantity = in.readString();
        remark = in.readString();
        accountsDate = in.readString();
        deliveryDate = in.readString();
        tradeDate = in.readString();
        sellerFeePrice = in.readString();
        sellerDeliveryFee = in.readString();
        sellerAccountsFee = in.readString();
        buyerTradeFee = in.readString();
        buyerDeliveryFee = in.readString();
        buyerAccountsFee = in.readString();
        buyerFeePrice = in.readString();
        sellerTradeFee = in.readString();
        deliveryModeId = in.readString();
        deliveryModeName = in.readString();
        payModeId = in.readString();
        payModeName = in.readString();
        brand = in.readString();
        // splitFlag sits between brand and validDateMin, and tradeSource below sits between
        // standardId and tradeType, matching their write positions rather than their declarations.
        splitFlag = in.readString();
        validDateMin = in.readString();
        quantity = in.readString();
        price = in.readString();
        supperBond = in.readString();
        supperDeposit = in.readString();
        guadanId = in.readString();
        standardId = in.readString();
        tradeSource = in.readString();
        tradeType = in.readString();
        stockId = in.readString();
        bankCode = in.readString();
        depositPrice = in.readString();
        bondPrice = in.readString();
        maxBasePrice = in.readString();
        minBasePrice = in.readString();
        totalDeposit = in.readString();
        firstDeposit = in.readString();
        paidDeposit = in.readString();
        payDeposit = in.readString();
        deliveryPlace = in.readString();
        deliveryDateStr = in.readString();
        categoryName = in.readString();
        productPlace = in.readString();
        qualityCriterion = in.readString();
        totalBond = in.readString();
        paidBond = in.readString();
        payBond = in.readString();
        firstBond = in.readString();
        spreadBond = in.readString();
    }

    /**
     * Android looks this field up by its name CREATOR through reflection when recreating the
     * object; createFromParcel delegates to the protected constructor, and newArray backs typed
     * arrays.
     */
    public static final Creator<HangBillEntity> CREATOR = new Creator<HangBillEntity>() {
        @Override
        public HangBillEntity createFromParcel(Parcel in) {
            return new HangBillEntity(in);
        }

        @Override
        public HangBillEntity[] newArray(int size) {
            return new HangBillEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(originQuantity);
        dest.writeString(bondType);
        dest.writeString(settlementDate);
        dest.writeString(onToOffFlag);
        dest.writeString(isAgreeFlag);
        dest.writeString(payder);
        dest.writeString(orderId);
        dest.writeString(orderCode);
        dest.writeString(parentOrderId);
        dest.writeString(invalidOrderId);
        dest.writeString(firstOrderId);
        dest.writeString(invalidStatus);
        dest.writeString(orderStatus);
        dest.writeString(guadanMemberId);
        dest.writeString(buyerMemberId);
        dest.writeString(buyerMemberName);
        dest.writeString(sellerMemberId);
        dest.writeString(sellerMemberName);
        dest.writeString(stockPrice);
        dest.writeString(totalPrice);
        dest.writeString(supperPrice);
        dest.writeString(supperQuantity);
        dest.writeString(paidPrice);
        dest.writeString(needPayPrice);
        dest.writeString(hierarchy);
        dest.writeString(trader);
        dest.writeString(feePrice);
        dest.writeString(guadanCode);
        dest.writeString(tradeStatus);
        dest.writeString(isChecked);
        dest.writeString(empId);
        dest.writeString(memberId);
        dest.writeString(memberName);
        dest.writeString(warehouse);
        dest.writeString(saleQuantity);
        dest.writeString(initPrice);
        dest.writeString(buyerBankCode);
        dest.writeString(sellerBankCode);
        dest.writeString(buyerSurplusFeePrice);
        dest.writeString(sellerSurplusFeePrice);
        dest.writeString(validDate);
        dest.writeString(aliveFlag);
        dest.writeString(langVersion);
        dest.writeString(createUser);
        dest.writeString(updateDate);
        dest.writeString(updateUser);
        dest.writeString(isRealName);
        dest.writeString(ext1);
        dest.writeString(ext2);
        dest.writeString(ext3);
        dest.writeString(ext4);
        dest.writeString(ext5);
        dest.writeString(ext6);
        dest.writeString(payType);
        // Forwards the flags to the nested write so the detail record is flattened under the same
        // conditions; its bytes fill the slot the constructor reads with readParcelable.
        dest.writeParcelable(standard, i);
        dest.writeString(categoryId);
        dest.writeString(createDate);
        dest.writeString(minOrderQuantity);
        dest.writeString(remark);
        dest.writeString(accountsDate);
        dest.writeString(deliveryDate);
        dest.writeString(tradeDate);
        dest.writeString(sellerFeePrice);
        dest.writeString(sellerDeliveryFee);
        dest.writeString(sellerAccountsFee);
        dest.writeString(buyerTradeFee);
        dest.writeString(buyerDeliveryFee);
        dest.writeString(buyerAccountsFee);
        dest.writeString(buyerFeePrice);
        dest.writeString(sellerTradeFee);
        dest.writeString(deliveryModeId);
        dest.writeString(deliveryModeName);
        dest.writeString(payModeId);
        dest.writeString(payModeName);
        dest.writeString(brand);
        dest.writeString(splitFlag);
        dest.writeString(validDateMin);
        dest.writeString(quantity);
        dest.writeString(price);
        dest.writeString(supperBond);
        dest.writeString(supperDeposit);
        dest.writeString(guadanId);
        dest.writeString(standardId);
        dest.writeString(tradeSource);
        dest.writeString(tradeType);
        dest.writeString(stockId);
        dest.writeString(bankCode);
        dest.writeString(depositPrice);
        dest.writeString(bondPrice);
        dest.writeString(maxBasePrice);
        dest.writeString(minBasePrice);
        dest.writeString(totalDeposit);
        dest.writeString(firstDeposit);
        dest.writeString(paidDeposit);
        dest.writeString(payDeposit);
        dest.writeString(deliveryPlace);
        dest.writeString(deliveryDateStr);
        dest.writeString(categoryName);
        dest.writeString(productPlace);
        dest.writeString(qualityCriterion);
        dest.writeString(totalBond);
        dest.writeString(paidBond);
        dest.writeString(payBond);
        dest.writeString(firstBond);
        // spreadBond is the last value written, so anything appended after it must also be read
        // after spreadBond in the constructor.
        dest.writeString(spreadBond);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one; it
     * leaves every field, including standard, null.
     */
    public HangBillEntity() {

    }
}

/*
 * Holds one detail record of public String fields plus one nested TurnWhetherEntity, and makes it
 * Parcelable so it can be placed in a Parcel, as Bundles and Intents require. The Parcel
 * constructor and writeToParcel are its only logic. writeToParcel flattens the fields in one fixed
 * order, and the constructor, reached through CREATOR, reads them back in that same order.
 * HangBillEntity embeds an instance of this class as its nested standard record, so that parcel
 * format depends on this one.
 */
package com.lanvolor.bulk.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcel holds values by position only, with no field names, so the read sequence in the
 * constructor and the write sequence in writeToParcel must stay identical; a new field has to be
 * added at the same place in both.
 */
public class HangBillDetailEntity implements Parcelable {

    public String standardId;
    public String memberId;
    public String memberName;
    public String categoryId;
    public String categoryName;
    public String brand;
    public String productPlace;
    public String bondPrice;
    public String basePrice;
    public String nextBasePrice;
    public String lastBasePrice;
    public String depositPrice;
    public String deliveryPlace;
    public String tradeDate;
    public String deliveryDate;
    public String accountsDate;
    public String qualityCriterion;
    public String remark;
    public String price;
    public String dealDate;
    public String deliveryModeId;
    public String deliveryModeName;
    public String payModeId;
    public String payModeName;
    public String isRecommand;
    public String aliveFlag;
    public String langVersion;
    public String createUser;
    public String createDate;
    public String updateUser;
    public String updateDate;
    public String ext1;
    public String ext2;
    public String ext3;
    public String ext4;
    public String ext5;
    public String ext6;
    public String isRealName;
    public String quantityStep;
    public String standardStatus;
    public String deliveryDateStr;

    /**
     * This is the only non-String field, and it travels as a nested Parcelable, so
     * TurnWhetherEntity's own read and write order becomes part of this class's parcel format.
     */
    public TurnWhetherEntity turnWhether;
    public String whetherId;
    public String isShowBrand;
    public String isShowProductplace;
    public String isShowWarehoiuse;
    public String payType;//付款方式
    public String isShow;//显示品牌
    public String warehouse;//交货地

    public String daytradeTime;//交易日清算截至时间
    public String settlementEndDate;//申报锁金截止日和申报截止日

    public String isDistribution;//是否转到市场
    public String isSeparate;//是否允许在线分单  1允许 0不允许
    public String boundAmountTime;//费用变动时点（0：成交锁金，1：申报锁金）

    public String bondType;




    /**
     * Called through CREATOR; each readString consumes the next value in write order. If the
     * deliveryDateStr read were removed, qualityCriterion would receive the deliveryDateStr text,
     * price would receive qualityCriterion's, and so on to the end.
     */
    protected HangBillDetailEntity(Parcel in) {
        standardId = in.readString();
        memberId = in.readString();
        memberName = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        brand = in.readString();
        productPlace = in.readString();
        bondPrice = in.readString();
        basePrice = in.readString();
        nextBasePrice = in.readString();
        lastBasePrice = in.readString();
        depositPrice = in.readString();
        deliveryPlace = in.readString();
        tradeDate = in.readString();
        deliveryDate = in.readString();
        accountsDate = in.readString();
        // Read right after accountsDate, as the 17th value, rather than where the field is
        // declared; what counts is matching the 17th write in writeToParcel.
        deliveryDateStr = in.readString();
        qualityCriterion = in.readString();
        price = in.readString();
        dealDate = in.readString();
        deliveryModeId = in.readString();
        deliveryModeName = in.readString();
        payModeId = in.readString();
        payModeName = in.readString();
        // remark here, and createDate before createUser below, follow write order rather than
        // declaration order.
        remark = in.readString();
        isRecommand = in.readString();
        aliveFlag = in.readString();
        langVersion = in.readString();
        createDate = in.readString();
        createUser = in.readString();
        updateDate = in.readString();
        updateUser = in.readString();
        ext1 = in.readString();
        ext2 = in.readString();
        ext3 = in.readString();
        ext4 = in.readString();
        ext5 = in.readString();
        ext6 = in.readString();
        payType = in.readString();
        isShow = in.readString();
        warehouse = in.readString();

        isRealName = in.readString();
        daytradeTime = in.readString();
        settlementEndDate = in.readString();
        boundAmountTime = in.readString();
        isDistribution = in.readString();
        isSeparate = in.readString();
        quantityStep = in.readString();
        standardStatus = in.readString();
        // The class loader lets readParcelable find TurnWhetherEntity's CREATOR; when null was
        // written, null comes back, so turnWhether may be null after unparcelling.
        turnWhether = in.readParcelable(TurnWhetherEntity.class.getClassLoader());
        whetherId = in.readString();
        isShowBrand = in.readString();
        isShowProductplace = in.readString();
        isShowWarehoiuse = in.readString();
        bondType = in.readString();
    }

    /**
     * Android finds this public static field by its name CREATOR through reflection;
     * createFromParcel delegates to the protected constructor, and newArray supplies typed arrays.
     */
    public static final Creator<HangBillDetailEntity> CREATOR = new Creator<HangBillDetailEntity>() {
        @Override
        public HangBillDetailEntity createFromParcel(Parcel in) {
            return new HangBillDetailEntity(in);
        }

        @Override
        public HangBillDetailEntity[] newArray(int size) {
            return new HangBillDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(standardId);
        dest.writeString(memberId);
        dest.writeString(memberName);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(brand);
        dest.writeString(productPlace);
        dest.writeString(bondPrice);
        dest.writeString(basePrice);
        dest.writeString(nextBasePrice);
        dest.writeString(lastBasePrice);
        dest.writeString(depositPrice);
        dest.writeString(deliveryPlace);
        dest.writeString(tradeDate);
        dest.writeString(deliveryDate);
        dest.writeString(accountsDate);
        dest.writeString(deliveryDateStr);
        dest.writeString(qualityCriterion);
        dest.writeString(price);
        dest.writeString(dealDate);
        dest.writeString(deliveryModeId);
        dest.writeString(deliveryModeName);
        dest.writeString(payModeId);
        dest.writeString(payModeName);
        dest.writeString(remark);
        dest.writeString(isRecommand);
        dest.writeString(aliveFlag);
        dest.writeString(langVersion);
        dest.writeString(createDate);
        dest.writeString(createUser);
        dest.writeString(updateDate);
        dest.writeString(updateUser);
        dest.writeString(ext1);
        dest.writeString(ext2);
        dest.writeString(ext3);
        dest.writeString(ext4);
        dest.writeString(ext5);
        dest.writeString(ext6);
        dest.writeString(payType);
        dest.writeString(isShow);
        dest.writeString(warehouse);
        dest.writeString(isRealName);
        dest.writeString(daytradeTime);
        dest.writeString(settlementEndDate);
        dest.writeString(boundAmountTime);
        dest.writeString(isDistribution);
        dest.writeString(isSeparate);
        dest.writeString(quantityStep);
        dest.writeString(standardStatus);
        // The flags argument is forwarded so the nested object is written under the same
        // conditions as this one.
        dest.writeParcelable(turnWhether, i);
        dest.writeString(whetherId);
        dest.writeString(isShowBrand);
        dest.writeString(isShowProductplace);
        dest.writeString(isShowWarehoiuse);
        dest.writeString(bondType);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one is needed to build an instance with every field null.
     */
    public HangBillDetailEntity() {

    }
}

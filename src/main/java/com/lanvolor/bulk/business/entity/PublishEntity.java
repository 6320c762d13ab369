/*
 * Carries one published listing, covering its product, pricing, quantity, bond and margin terms,
 * delivery, invoice and status fields, and lets it travel inside an Android Parcel. writeToParcel
 * and the Parcel constructor form one contract: they must handle the same fields in the same order
 * with the same read and write types, because a Parcel stores values by position only. CREATOR is
 * the entry the Parcelable mechanism uses to rebuild instances through that constructor.
 * getDeliveryDateDesc is the only way to read the private deliveryDateDesc array.
 */
package com.lanvolor.bulk.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishEntity implements Parcelable {

    /**
     * Every field except ext3, unitPrice and deliveryDateDesc is a String, including counts,
     * prices and dates, so values such as quantity or totalAmount must be parsed before any
     * arithmetic.
     */
    public String customerName;
    public String publishPersonName;

    public String warrantId;
    public String warrantSubId;
    public String productBrand;
    public String resourceTypeBig;
    public String resourceTypeMiddel;
    public String resourceTypeThree;
    public String categoryId;
    public String productArea;
    /**
     * deliveryCity and weightUnitDesc are declared here but parceled near the end, after
     * unitPrice; what matters is the order shared by writeToParcel and the Parcel constructor, and
     * that order differs from declaration order.
     */
    public String deliveryCity;
    public String weightUnitDesc;
    public String accountUnit;
    public String publishBondFlag;
    public String publishBondMode;
    public String bondFlag;
    public String matchFlag;
    public String matchAmount;
    public String originalPrice;
    public String invoiceEndDate;
    public String publishEndDate;
    public String paymentEndDate;
    public String coverImg;
    public String invoiceId;
    public String invoiceName;
    public String updateUser;
    public String updateDate;
    public String marketId;
    public String ext1;
    public String ext2;
    /**
     * The String ext fields jump from ext2 to ext4, because ext3 is declared further down as an
     * int.
     */
    public String ext4;
    public String ext5;
    public String ext6;
    public String ext7;
    public String ext8;
    public String ext9;
    public String ext10;
    public String ext11;
    public String ext12;
    public String ext13;
    public String ext14;
    public String ext15;
    public String ext16;
    public String ext17;
    public String ext18;
    public String ext19;
    public String ext20;
    public String groupQuantity;
    public String gradientFlag;
    public String groupType;
    public String orderPrice;
    public String groupNo;
    public String directionalIsVisible;
    public String invoiceStr;
    public String customizedFlg;
    public String videoUrl;
    public String isSpecialGift;
    public String brandName;
    public String margin;
    public String marginInfo;
    public String marginMode;
    public String marginRatio;
    public String marginAmount;
    public String moblieDetailUrl;
    public String resourceTypeSmall;
    public String totalAmount;
    public String tradeType;
    public String paymentMode;
    public String accountModeDesc;
    public String publishEndDateStr;
    public String publishBondAmount;
    public String moqGradient;
    public String bondRatio;
    public String hideFlag;
    public String directionalFlag;
    public String version;
    public String billLimitation;
    public String customerId;
    public String deliveryDate;
    public String publishLimitation;
    public String quantity;
    /**
     * createDate is a String here, while OrderEntity and ProductInfoEntity hold createDate as a
     * long.
     */
    public String createDate;
    public String aliveFlag;
    public String publishTitle;
    public String accountMode;
    public String splitFlag;
    public String publishTime;
    public String langVer;
    public String weightUnit;
    public String paymentType;
    public String deliveryMode;
    public String categoryStr;
    public String moq;
    public String publishStatus;
    public String priceMode;
    public String publishPerson;
    public String productId;
    public String createUser;
    public String paymentLimitation;
    public String quantityUnit;
    public String publishType;
    public String publishBondRatio;
    public String lookCount;
    /**
     * An int, unlike every other ext field, so it goes through writeInt and readInt, and it
     * defaults to 0 rather than null.
     */
    public int ext3;
    public String productName;
    public String publishStatusDesc;
    public String propertyStr;
    /**
     * A double, parceled with writeDouble and readDouble; it defaults to 0.0 when never set.
     */
    public double unitPrice;
    public String totalQuantity;
    public String lockWeight;
    public String publishLeftTimeDesc;
    public String publishId;
    /**
     * Private and, within this class, assigned only by the Parcel constructor; outside code
     * reaches it only through getDeliveryDateDesc.
     */
    private String[] deliveryDateDesc;


    // Joins the first three parts, skipping the second one
    public String getDeliveryDateDesc() {
        // Stays null when the array is null or has no elements, so callers must handle a null
        // result.
        String value = null;
        if (null != deliveryDateDesc && deliveryDateDesc.length > 0) {
            StringBuilder sb = new StringBuilder();
            // Stops at index 2 or at the array end, whichever comes first: ["A","B","C","D"]
            // yields "AC", ["A","B"] yields "A", and ["A"] yields "A".
            for (int i = 0; i < 3 && i < deliveryDateDesc.length; i++) {
                if (i != 1) {
                    // StringBuilder appends a null element as the text null, so [null, "B", "C"]
                    // yields "nullC".
                    sb.append(deliveryDateDesc[i]);
                }
            }
            value = sb.toString();
        }
        return value;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in a fixed order that the Parcel constructor reads back one to one; flags
     * is not used. Adding a field means adding a write here and a read at the same position in the
     * constructor, with matching types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // First value in the sequence; writeString accepts null, and readString returns null for
        // it.
        dest.writeString(this.customerName);
        dest.writeString(this.publishPersonName);
        dest.writeString(this.warrantId);
        dest.writeString(this.warrantSubId);
        dest.writeString(this.productBrand);
        dest.writeString(this.resourceTypeBig);
        dest.writeString(this.resourceTypeMiddel);
        dest.writeString(this.resourceTypeThree);
        dest.writeString(this.categoryId);
        dest.writeString(this.productArea);
        dest.writeString(this.accountUnit);
        dest.writeString(this.publishBondFlag);
        dest.writeString(this.publishBondMode);
        dest.writeString(this.bondFlag);
        dest.writeString(this.matchFlag);
        dest.writeString(this.matchAmount);
        dest.writeString(this.originalPrice);
        dest.writeString(this.invoiceEndDate);
        dest.writeString(this.publishEndDate);
        dest.writeString(this.paymentEndDate);
        dest.writeString(this.coverImg);
        dest.writeString(this.invoiceId);
        dest.writeString(this.invoiceName);
        dest.writeString(this.updateUser);
        dest.writeString(this.updateDate);
        dest.writeString(this.marketId);
        dest.writeString(this.ext1);
        dest.writeString(this.ext2);
        // ext3 is not written here between ext2 and ext4; it is written later with writeInt, after
        // lookCount.
        dest.writeString(this.ext4);
        dest.writeString(this.ext5);
        dest.writeString(this.ext6);
        dest.writeString(this.ext7);
        dest.writeString(this.ext8);
        dest.writeString(this.ext9);
        dest.writeString(this.ext10);
        dest.writeString(this.ext11);
        dest.writeString(this.ext12);
        dest.writeString(this.ext13);
        dest.writeString(this.ext14);
        dest.writeString(this.ext15);
        dest.writeString(this.ext16);
        dest.writeString(this.ext17);
        dest.writeString(this.ext18);
        dest.writeString(this.ext19);
        dest.writeString(this.ext20);
        dest.writeString(this.groupQuantity);
        dest.writeString(this.gradientFlag);
        dest.writeString(this.groupType);
        dest.writeString(this.orderPrice);
        dest.writeString(this.groupNo);
        dest.writeString(this.directionalIsVisible);
        dest.writeString(this.invoiceStr);
        dest.writeString(this.customizedFlg);
        dest.writeString(this.videoUrl);
        dest.writeString(this.isSpecialGift);
        dest.writeString(this.brandName);
        dest.writeString(this.margin);
        dest.writeString(this.marginInfo);
        dest.writeString(this.marginMode);
        dest.writeString(this.marginRatio);
        dest.writeString(this.marginAmount);
        dest.writeString(this.moblieDetailUrl);
        dest.writeString(this.resourceTypeSmall);
        dest.writeString(this.totalAmount);
        dest.writeString(this.tradeType);
        dest.writeString(this.paymentMode);
        dest.writeString(this.accountModeDesc);
        dest.writeString(this.publishEndDateStr);
        dest.writeString(this.publishBondAmount);
        dest.writeString(this.moqGradient);
        dest.writeString(this.bondRatio);
        dest.writeString(this.hideFlag);
        dest.writeString(this.directionalFlag);
        dest.writeString(this.version);
        dest.writeString(this.billLimitation);
        dest.writeString(this.customerId);
        dest.writeString(this.deliveryDate);
        dest.writeString(this.publishLimitation);
        dest.writeString(this.quantity);
        dest.writeString(this.createDate);
        dest.writeString(this.aliveFlag);
        dest.writeString(this.publishTitle);
        dest.writeString(this.accountMode);
        dest.writeString(this.splitFlag);
        dest.writeString(this.publishTime);
        dest.writeString(this.langVer);
        dest.writeString(this.weightUnit);
        dest.writeString(this.paymentType);
        dest.writeString(this.deliveryMode);
        dest.writeString(this.categoryStr);
        dest.writeString(this.moq);
        dest.writeString(this.publishStatus);
        dest.writeString(this.priceMode);
        dest.writeString(this.publishPerson);
        dest.writeString(this.productId);
        dest.writeString(this.createUser);
        dest.writeString(this.paymentLimitation);
        dest.writeString(this.quantityUnit);
        dest.writeString(this.publishType);
        dest.writeString(this.publishBondRatio);
        dest.writeString(this.lookCount);
        // The one int in the sequence; the constructor must call readInt at this same position, or
        // every later field is misread.
        dest.writeInt(this.ext3);
        dest.writeString(this.productName);
        dest.writeString(this.publishStatusDesc);
        dest.writeString(this.propertyStr);
        // The one double in the sequence, matched by readDouble in the constructor.
        dest.writeDouble(this.unitPrice);
        // weightUnitDesc, totalQuantity, lockWeight, deliveryCity, publishLeftTimeDesc and
        // publishId follow unitPrice in this order on both sides.
        dest.writeString(this.weightUnitDesc);
        dest.writeString(this.totalQuantity);
        dest.writeString(this.lockWeight);
        dest.writeString(this.deliveryCity);
        dest.writeString(this.publishLeftTimeDesc);
        dest.writeString(this.publishId);
        // Written last; writeStringArray records the length before the elements, and
        // createStringArray reads a null array back as null.
        dest.writeStringArray(this.deliveryDateDesc);
    }

    /**
     * Declaring the Parcel constructor removes Java's default constructor, so this one keeps plain
     * new PublishEntity() possible, with every field null, 0 or 0.0.
     */
    public PublishEntity() {
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel, reading each value back in
     * exactly the order it was written; the reads assume the Parcel is positioned at the start of
     * this object's data.
     */
    protected PublishEntity(Parcel in) {
        this.customerName = in.readString();
        this.publishPersonName = in.readString();
        this.warrantId = in.readString();
        this.warrantSubId = in.readString();
        this.productBrand = in.readString();
        this.resourceTypeBig = in.readString();
        this.resourceTypeMiddel = in.readString();
        this.resourceTypeThree = in.readString();
        this.categoryId = in.readString();
        this.productArea = in.readString();
        this.accountUnit = in.readString();
        this.publishBondFlag = in.readString();
        this.publishBondMode = in.readString();
        this.bondFlag = in.readString();
        this.matchFlag = in.readString();
        this.matchAmount = in.readString();
        this.originalPrice = in.readString();
        this.invoiceEndDate = in.readString();
        this.publishEndDate = in.readString();
        this.paymentEndDate = in.readString();
        this.coverImg = in.readString();
        this.invoiceId = in.readString();
        this.invoiceName = in.readString();
        this.updateUser = in.readString();
        this.updateDate = in.readString();
        this.marketId = in.readString();
        this.ext1 = in.readString();
        this.ext2 = in.readString();
        // Reads ext4 right after ext2, mirroring writeToParcel; ext3 comes later through readInt.
        this.ext4 = in.readString();
        this.ext5 = in.readString();
        this.ext6 = in.readString();
        this.ext7 = in.readString();
        this.ext8 = in.readString();
        this.ext9 = in.readString();
        this.ext10 = in.readString();
        this.ext11 = in.readString();
        this.ext12 = in.readString();
        this.ext13 = in.readString();
        this.ext14 = in.readString();
        this.ext15 = in.readString();
        this.ext16 = in.readString();
        this.ext17 = in.readString();
        this.ext18 = in.readString();
        this.ext19 = in.readString();
        this.ext20 = in.readString();
        this.groupQuantity = in.readString();
        this.gradientFlag = in.readString();
        this.groupType = in.readString();
        this.orderPrice = in.readString();
        this.groupNo = in.readString();
        this.directionalIsVisible = in.readString();
        this.invoiceStr = in.readString();
        this.customizedFlg = in.readString();
        this.videoUrl = in.readString();
        this.isSpecialGift = in.readString();
        this.brandName = in.readString();
        this.margin = in.readString();
        this.marginInfo = in.readString();
        this.marginMode = in.readString();
        this.marginRatio = in.readString();
        this.marginAmount = in.readString();
        this.moblieDetailUrl = in.readString();
        this.resourceTypeSmall = in.readString();
        this.totalAmount = in.readString();
        this.tradeType = in.readString();
        this.paymentMode = in.readString();
        this.accountModeDesc = in.readString();
        this.publishEndDateStr = in.readString();
        this.publishBondAmount = in.readString();
        this.moqGradient = in.readString();
        this.bondRatio = in.readString();
        this.hideFlag = in.readString();
        this.directionalFlag = in.readString();
        this.version = in.readString();
        this.billLimitation = in.readString();
        this.customerId = in.readString();
        this.deliveryDate = in.readString();
        this.publishLimitation = in.readString();
        this.quantity = in.readString();
        this.createDate = in.readString();
        this.aliveFlag = in.readString();
        this.publishTitle = in.readString();
        this.accountMode = in.readString();
        this.splitFlag = in.readString();
        this.publishTime = in.readString();
        this.langVer = in.readString();
        this.weightUnit = in.readString();
        this.paymentType = in.readString();
        this.deliveryMode = in.readString();
        this.categoryStr = in.readString();
        this.moq = in.readString();
        this.publishStatus = in.readString();
        this.priceMode = in.readString();
        this.publishPerson = in.readString();
        this.productId = in.readString();
        this.createUser = in.readString();
        this.paymentLimitation = in.readString();
        this.quantityUnit = in.readString();
        this.publishType = in.readString();
        this.publishBondRatio = in.readString();
        this.lookCount = in.readString();
        // Must stay readInt to match writeInt; a readString here would misalign every field after
        // it.
        this.ext3 = in.readInt();
        this.productName = in.readString();
        this.publishStatusDesc = in.readString();
        this.propertyStr = in.readString();
        this.unitPrice = in.readDouble();
        this.weightUnitDesc = in.readString();
        this.totalQuantity = in.readString();
        this.lockWeight = in.readString();
        this.deliveryCity = in.readString();
        this.publishLeftTimeDesc = in.readString();
        this.publishId = in.readString();
        // Reads the array written last; a null array comes back as null, which getDeliveryDateDesc
        // treats like an empty one.
        this.deliveryDateDesc = in.createStringArray();
    }

    /**
     * Required by the Parcelable contract: the static field must be named CREATOR so the framework
     * can find it and rebuild PublishEntity objects from a Parcel.
     */
    public static final Parcelable.Creator<PublishEntity> CREATOR = new Parcelable.Creator<PublishEntity>() {
        @Override
        public PublishEntity createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which this anonymous class can call because
            // it is nested in PublishEntity.
            return new PublishEntity(source);
        }

        @Override
        public PublishEntity[] newArray(int size) {
            // Allocates an array of nulls of the requested size; the framework fills it when it
            // unparcels an array of these objects.
            return new PublishEntity[size];
        }
    };
}

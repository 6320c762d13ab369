/*
 * Bundles the data a listing screen starts from: an account entry, publish info and its extension,
 * price, unit and expiry option lists, and dispatch groups. Only the nested DispatchGroupEntity
 * can travel through an Android Parcel. The outer bean implements neither Parcelable nor
 * Serializable.
 */
package com.velnevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BLDZListingInitBean {

    public BldzTransationBean.AccountListBean accountList;
    public BLDZPublishInfoBean publishInfo;
    public BLDZPublishInfoExtendBean publishInfoExtend;
    public List<BLDZQihuoPriceTypePriceBean> premiumAndDiscountList;
    public List<BLDZIntentionQuotationPriceBean> priceModeList;
    public List<BLDZBuyerweightUnitListBean> weightUnitList;
    public List<BLDZBuyerexpiryModeResultBean> expiryModeResult;

    /**
     * Null until set, and may hold any number of groups.
     */
    public ArrayList<DispatchGroupEntity> dispatchGroupList;

    /**
     * Static nested, so it needs no outer instance. Its Parcel form is fixed by writeToParcel and
     * the Parcel constructor, which must read the same fields in exactly the same order and types.
     */
    public static class DispatchGroupEntity implements Parcelable{
        public String customerId;

        public String groupId;
        public String personId;
        public String groupName;
        public String remark;
        public String createUser;
        public long createDate;
        /**
         * Starts false for a new entry and crosses a Parcel as a single byte.
         */
        public boolean isChecked;


        /**
         * Returns 0 because nothing here writes file descriptors into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is the Parcel layout: six strings, then createDate as a long, then
            // isChecked as byte 1 or 0. A new field must go in at the same position in the Parcel
            // constructor below, or every later read shifts.
            dest.writeString(this.customerId);
            dest.writeString(this.groupId);
            dest.writeString(this.personId);
            dest.writeString(this.groupName);
            dest.writeString(this.remark);
            dest.writeString(this.createUser);
            dest.writeLong(this.createDate);
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        }

        /**
         * No-arg constructor for building entries directly: strings start null, createDate 0 and
         * isChecked false.
         */
        public DispatchGroupEntity() {
        }

        protected DispatchGroupEntity(Parcel in) {
            // Reads back in write order. Any nonzero byte becomes true, so 1 gives true and 0
            // gives false.
            this.customerId = in.readString();
            this.groupId = in.readString();
            this.personId = in.readString();
            this.groupName = in.readString();
            this.remark = in.readString();
            this.createUser = in.readString();
            this.createDate = in.readLong();
            this.isChecked = in.readByte() != 0;
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild entries from a
         * Parcel.
         */
        public static final Parcelable.Creator<DispatchGroupEntity> CREATOR = new Parcelable.Creator<DispatchGroupEntity>() {
            @Override
            public DispatchGroupEntity createFromParcel(Parcel source) {
                return new DispatchGroupEntity(source);
            }

            @Override
            public DispatchGroupEntity[] newArray(int size) {
                // Returns an array of size empty slots, used when unparceling typed arrays.
                return new DispatchGroupEntity[size];
            }
        };
    }

}

/*
 * Gives BaseEntity a payload that is a list of listBean records, each a Parcelable bundle of
 * strings, booleans and a double. writeToParcel flattens an item into a Parcel, and the protected
 * constructor reads it back field by field. The two must therefore list fields in the same order
 * and with the same types. CREATOR connects that constructor to Android's Parcelable mechanism.
 */
package com.lanvolor.bulk.lore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvato.base.BaseEntity;

import java.util.List;

public class BusinessNoListEntity extends BaseEntity<List<BusinessNoListEntity.listBean>> {
    public static class listBean implements Parcelable {

        public String biggerId;
        public String biggerLogoUrl;
        public String biggerName;
        public String biggerNickName;
        public String title;
        public String iconUrl;
        public String gradeName;
        public String gradeCode;
        public boolean isAttention;
        public String infoDetailUrl;
        public String fansCount;
        public String introduction;
        public String tex;
        public String isColumn;
        public String columnId;
        public String columnTitle;
        public String columnCyc;
        public String columnCycValue;
        /**
         * Held as a double, so it is written with writeDouble rather than writeString and takes 8
         * bytes in the parcel stream.
         */
        public double columnPrice;
        public boolean hasInvited;


        /**
         * Returns 0 since no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here must mirror listBean(Parcel). columnPrice comes before columnCycValue in
         * both, even though the fields are declared the other way round.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.biggerId);
            dest.writeString(this.biggerLogoUrl);
            dest.writeString(this.biggerName);
            dest.writeString(this.biggerNickName);
            dest.writeString(this.title);
            dest.writeString(this.iconUrl);
            dest.writeString(this.gradeName);
            dest.writeString(this.gradeCode);
            // The flag is written as a single byte, 1 for true and 0 for false.
            dest.writeByte(this.isAttention ? (byte) 1 : (byte) 0);
            dest.writeString(this.infoDetailUrl);
            dest.writeString(this.fansCount);
            dest.writeString(this.introduction);
            dest.writeString(this.tex);
            dest.writeString(this.isColumn);
            dest.writeString(this.columnId);
            dest.writeString(this.columnTitle);
            dest.writeString(this.columnCyc);
            dest.writeDouble(this.columnPrice);
            dest.writeString(this.columnCycValue);
        }

        public listBean() {
        }

        protected listBean(Parcel in) {
            this.biggerId = in.readString();
            this.biggerLogoUrl = in.readString();
            this.biggerName = in.readString();
            this.biggerNickName = in.readString();
            this.title = in.readString();
            this.iconUrl = in.readString();
            this.gradeName = in.readString();
            this.gradeCode = in.readString();
            // Any non-zero byte reads as true, which matches the 1 written for true.
            this.isAttention = in.readByte() != 0;
            this.infoDetailUrl = in.readString();
            this.fansCount = in.readString();
            this.introduction = in.readString();
            this.tex = in.readString();
            this.isColumn = in.readString();
            this.columnId = in.readString();
            this.columnTitle = in.readString();
            this.columnCyc = in.readString();
            this.columnPrice = in.readDouble();
            this.columnCycValue = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field to rebuild listBean objects. newArray
         * only allocates an array of nulls of the given size.
         */
        public static final Parcelable.Creator<listBean> CREATOR = new Parcelable.Creator<listBean>() {
            @Override
            public listBean createFromParcel(Parcel source) {
                return new listBean(source);
            }

            @Override
            public listBean[] newArray(int size) {
                return new listBean[size];
            }
        };
    }
}

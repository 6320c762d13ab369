/*
 * Defines a BaseEntity payload as a list of listBean records, each a set of nine strings that can
 * pass between Android components as a Parcelable. writeToParcel and the Parcel constructor move
 * the fields in the same fixed order. CREATOR lets the platform rebuild single instances and
 * arrays from a Parcel.
 */
package com.lanvolor.bulk.lore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvato.base.BaseEntity;

import java.util.List;

public class BusinessNoIndustryEntity extends BaseEntity<List<BusinessNoIndustryEntity.listBean>> {
    public static class listBean implements Parcelable {
        public String industryId;
        public String industryName;
        public String industryCode;
        public String categoryId;
        public String categoryCode;
        public String categoryName;
        public String marketId;
        public String langVer;
        public String aliveFlag;


        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here must match the read order in listBean(Parcel). Adding, removing or
         * reordering a field on only one side shifts every later value. Null strings are accepted
         * by writeString.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.industryId);
            dest.writeString(this.industryName);
            dest.writeString(this.industryCode);
            dest.writeString(this.categoryId);
            dest.writeString(this.categoryCode);
            dest.writeString(this.categoryName);
            dest.writeString(this.marketId);
            dest.writeString(this.langVer);
            dest.writeString(this.aliveFlag);
        }

        public listBean() {
        }

        protected listBean(Parcel in) {
            this.industryId = in.readString();
            this.industryName = in.readString();
            this.industryCode = in.readString();
            this.categoryId = in.readString();
            this.categoryCode = in.readString();
            this.categoryName = in.readString();
            this.marketId = in.readString();
            this.langVer = in.readString();
            this.aliveFlag = in.readString();
        }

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

/*
 * Describes a response whose payload is a list of column entries. Each entry is a set of text
 * fields plus an int fan count, a long release date and a boolean attention flag. The payload type
 * is passed to BaseEntity as its type argument. Only the entries are Parcelable, so an entry or a
 * list of entries can travel in a Parcel, but the DataBean wrapper cannot.
 */
package com.lanvolor.bulk.lore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvato.base.BaseEntity;

import java.util.List;

public class InfoBusinessEntity extends BaseEntity<InfoBusinessEntity.DataBean>{
    public static class DataBean {
        private List<ColumnListBean> columnList;

        public List<ColumnListBean> getColumnList() {
            return columnList;
        }

        public void setColumnList(List<ColumnListBean> columnList) {
            this.columnList = columnList;
        }

        public static class ColumnListBean implements Parcelable {

            public String  biggerName;
            public String  columnTitle;
            public String  isColumn;
            public String  biggerId;
            public String  iconUrl;
            public String  biggerLogoUrl;
            public String  biggerNickName;
            public String  columnId;
            public int     fansCount;
            public String  gradeCode;
            public String  gradeName;
            public String  columnCyc;
            public String  columnCycValue;
            public String  columnPrice;
            public String  subscribeCount;
            public String  introduction;
            public String  title;
            public long    releaseDate;
            public String  isPerson;
            public boolean isAttention;


            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes all 20 fields in a fixed order that differs from the declaration order. The
             * Parcel constructor must read them back in exactly this order and with the same
             * types. For example, inserting a new string after fansCount here but not there would
             * give gradeCode the new value and shift every later field by one.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.biggerId);
                dest.writeString(this.biggerLogoUrl);
                dest.writeString(this.biggerName);
                dest.writeString(this.biggerNickName);
                dest.writeString(this.columnCyc);
                dest.writeString(this.columnCycValue);
                dest.writeString(this.columnId);
                dest.writeString(this.columnPrice);
                dest.writeString(this.columnTitle);
                dest.writeInt(this.fansCount);
                dest.writeString(this.gradeCode);
                dest.writeString(this.gradeName);
                dest.writeString(this.iconUrl);
                dest.writeString(this.introduction);
                // The flag goes out as one byte, 1 for true and 0 for false; the constructor
                // treats any nonzero byte as true.
                dest.writeByte(this.isAttention ? (byte) 1 : (byte) 0);
                dest.writeString(this.isColumn);
                dest.writeString(this.subscribeCount);
                dest.writeString(this.title);
                dest.writeLong(this.releaseDate);
                dest.writeString(this.isPerson);
            }

            /**
             * Leaves every field at its default (null, 0, false) for code that fills the fields
             * directly.
             */
            public ColumnListBean() {
            }

            protected ColumnListBean(Parcel in) {
                this.biggerId = in.readString();
                this.biggerLogoUrl = in.readString();
                this.biggerName = in.readString();
                this.biggerNickName = in.readString();
                this.columnCyc = in.readString();
                this.columnCycValue = in.readString();
                this.columnId = in.readString();
                this.columnPrice = in.readString();
                this.columnTitle = in.readString();
                this.fansCount = in.readInt();
                this.gradeCode = in.readString();
                this.gradeName = in.readString();
                this.iconUrl = in.readString();
                this.introduction = in.readString();
                this.isAttention = in.readByte() != 0;
                this.isColumn = in.readString();
                this.subscribeCount = in.readString();
                this.title = in.readString();
                this.releaseDate = in.readLong();
                this.isPerson = in.readString();
            }

            /**
             * Android looks up this public static final field named CREATOR to rebuild entries
             * from a Parcel. newArray only allocates an array of nulls of the requested size.
             */
            public static final Parcelable.Creator<ColumnListBean> CREATOR = new Parcelable.Creator<ColumnListBean>() {
                @Override
                public ColumnListBean createFromParcel(Parcel source) {
                    return new ColumnListBean(source);
                }

                @Override
                public ColumnListBean[] newArray(int size) {
                    return new ColumnListBean[size];
                }
            };
        }
    }

}

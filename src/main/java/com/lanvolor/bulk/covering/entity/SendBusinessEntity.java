/*
 * Response entity whose payload is a list of dataBean records, each made of eight string fields.
 * dataBean implements Parcelable, so a record can be written to a Parcel and rebuilt from it.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.lanvolor.bulk.covering.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvato.base.BaseEntity;

import java.util.List;

public class SendBusinessEntity extends BaseEntity<List<SendBusinessEntity.dataBean>> {


    public static class dataBean implements Parcelable {

        public String ext1;
        public String sendMode;
        public String sendUrl;
        public String topicContent;
        public String updateDate;
        public String sendId;
        public String goodsName;
        public String goodsCoreAttr;

        @Override
        public int describeContents() {
            // Returns 0 because only strings are written and no file descriptors are involved.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ext1);
            dest.writeString(this.sendMode);
            dest.writeString(this.sendUrl);
            dest.writeString(this.topicContent);
            dest.writeString(this.updateDate);
            dest.writeString(this.sendId);
            dest.writeString(this.goodsName);
            dest.writeString(this.goodsCoreAttr);
        }

        public dataBean() {
        }

        /**
         * Reads the fields in the order writeToParcel wrote them. Because every field is a String,
         * swapping two reads would not fail; it would quietly put values into the wrong fields.
         */
        protected dataBean(Parcel in) {
            this.ext1 = in.readString();
            this.sendMode = in.readString();
            this.sendUrl = in.readString();
            this.topicContent = in.readString();
            this.updateDate = in.readString();
            this.sendId = in.readString();
            this.goodsName = in.readString();
            this.goodsCoreAttr = in.readString();
        }

        /**
         * The Parcelable mechanism uses this CREATOR to rebuild instances and to allocate typed
         * arrays of them.
         */
        public static final Creator<dataBean> CREATOR = new Creator<dataBean>() {
            @Override
            public dataBean createFromParcel(Parcel source) {
                return new dataBean(source);
            }

            @Override
            public dataBean[] newArray(int size) {
                return new dataBean[size];
            }
        };
    }


}

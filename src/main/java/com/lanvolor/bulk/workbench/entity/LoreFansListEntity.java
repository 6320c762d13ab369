/*
 * Models a list of user records: BaseEntity is parameterised with a list of DataBean, and each
 * entry holds eleven string fields about one user. DataBean implements Parcelable so entries can
 * be put into a Parcel and rebuilt from it. writeToParcel and the Parcel constructor use the same
 * field order, and Android uses CREATOR to rebuild entries.
 */
package com.lanvolor.bulk.workbench.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvato.base.BaseEntity;

import java.util.List;

/**
 * 学问点赞的实体
 */
public class LoreFansListEntity extends BaseEntity<List<LoreFansListEntity.DataBean>> {

    /**
     * One user record. Every field is a String and may be null, which Parcel's writeString and
     * readString carry through unchanged.
     */
    public static class DataBean implements Parcelable{
        /**
         * id : 15
         * relationType : 01
         * empId :
         * memberId :
         * loginName :
         * nickName :
         * imgurl : !
         * instruction :
         * gradeUrl :
         * gradeName :
         */
        public String id;
        public String relationType;
        public String empId;
        public String memberId;
        public String loginName;
        public String nickName;
        public String imgurl;
        public String instruction;
        public String gradeUrl;
        public String gradeName;
        public String fans;

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.relationType);
            dest.writeString(this.empId);
            dest.writeString(this.memberId);
            dest.writeString(this.loginName);
            dest.writeString(this.nickName);
            dest.writeString(this.imgurl);
            dest.writeString(this.instruction);
            dest.writeString(this.gradeUrl);
            dest.writeString(this.gradeName);
            dest.writeString(this.fans);
        }

        public DataBean() {
        }

        /**
         * Reads the fields back in exactly the order that writeToParcel wrote them.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.relationType = in.readString();
            this.empId = in.readString();
            this.memberId = in.readString();
            this.loginName = in.readString();
            this.nickName = in.readString();
            this.imgurl = in.readString();
            this.instruction = in.readString();
            this.gradeUrl = in.readString();
            this.gradeName = in.readString();
            this.fans = in.readString();
        }

        /**
         * Android calls createFromParcel to rebuild one entry and newArray to allocate arrays of
         * entries when reading them back.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}

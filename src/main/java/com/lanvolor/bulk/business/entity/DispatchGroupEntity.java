/*
 * Holds one dispatch group and implements Parcelable so it can be passed through Bundles and
 * Intents. writeToParcel and the Parcel constructor walk the same field sequence, which differs
 * from the declaration order. The two must stay in step, or every later read picks up the wrong
 * value.
 */
package com.lanvolor.bulk.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

// 派送
public class DispatchGroupEntity implements Parcelable {

    public String customerId;
    public String remark;
    public String groupName;
    public boolean isChecked;
    public String groupId;
    public String personId;

    public String createUser;
    public String aliveFlag;
    public long createDate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, isChecked true writes byte 1, and the constructor turns any nonzero byte
        // back into true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.groupId);
        dest.writeString(this.customerId);
        dest.writeString(this.personId);
        dest.writeString(this.groupName);
        dest.writeString(this.remark);
        dest.writeString(this.createUser);
        dest.writeString(this.aliveFlag);
        dest.writeLong(this.createDate);
    }

    public DispatchGroupEntity() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: one byte, seven strings, then one long.
     */
    protected DispatchGroupEntity(Parcel in) {
        this.isChecked = in.readByte() != 0;
        this.groupId = in.readString();
        this.customerId = in.readString();
        this.personId = in.readString();
        this.groupName = in.readString();
        this.remark = in.readString();
        this.createUser = in.readString();
        this.aliveFlag = in.readString();
        this.createDate = in.readLong();
    }

    public static final Parcelable.Creator<DispatchGroupEntity> CREATOR = new Parcelable.Creator<DispatchGroupEntity>() {
        @Override
        public DispatchGroupEntity createFromParcel(Parcel source) {
            return new DispatchGroupEntity(source);
        }

        @Override
        public DispatchGroupEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new DispatchGroupEntity[size];
        }
    };
}

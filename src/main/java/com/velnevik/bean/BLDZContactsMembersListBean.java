package com.velnevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 功能描述：分组成员列表。Parcelable, so the whole list can be handed to the next screen in an
 * Intent. contactStatus tells whether the member is a contact; userStatus 3 marks a member
 * without a head image of its own.
 */
public class BLDZContactsMembersListBean implements Parcelable {

    private String code;
    private String message;
    private List<DataEntity> data;

    public BLDZContactsMembersListBean() {
    }

    protected BLDZContactsMembersListBean(Parcel in) {
        code = in.readString();
        message = in.readString();
        data = in.createTypedArrayList(DataEntity.CREATOR);
    }

    public static final Creator<BLDZContactsMembersListBean> CREATOR = new Creator<BLDZContactsMembersListBean>() {
        @Override
        public BLDZContactsMembersListBean createFromParcel(Parcel in) {
            return new BLDZContactsMembersListBean(in);
        }

        @Override
        public BLDZContactsMembersListBean[] newArray(int size) {
            return new BLDZContactsMembersListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
        dest.writeTypedList(data);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Parcelable {

        private String userId;
        private String userName;
        private String remark;
        private String cellphone;
        private String deptName;
        private int contactStatus;
        private int userStatus;

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            userId = in.readString();
            userName = in.readString();
            remark = in.readString();
            cellphone = in.readString();
            deptName = in.readString();
            contactStatus = in.readInt();
            userStatus = in.readInt();
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(userName);
            dest.writeString(remark);
            dest.writeString(cellphone);
            dest.writeString(deptName);
            dest.writeInt(contactStatus);
            dest.writeInt(userStatus);
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getRemark() {
            return remark;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getDeptName() {
            return deptName;
        }

        public int getContactStatus() {
            return contactStatus;
        }

        public int getUserStatus() {
            return userStatus;
        }
    }
}

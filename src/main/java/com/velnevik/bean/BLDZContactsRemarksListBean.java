package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：联系人备注列表（remarkTime in milliseconds）。
 */
public class BLDZContactsRemarksListBean implements Serializable {

    private String code;
    private String message;
    private List<DataEntity> data;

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

    public static class DataEntity implements Serializable {
        private String userId;
        private String remark;
        private long remarkTime;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getRemarkTime() {
            return remarkTime;
        }

        public void setRemarkTime(long remarkTime) {
            this.remarkTime = remarkTime;
        }
    }
}

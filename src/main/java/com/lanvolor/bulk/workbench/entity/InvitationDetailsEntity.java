package com.lanvolor.bulk.workbench.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;

/**
 * Details of one invited member.
 */
public class InvitationDetailsEntity extends CommEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String nickName;
        private String mobile;
        private String role;
        private String imgUrl;
        private long createDate;
        private long auditDate;
        private String industryName;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getAuditDate() {
            return auditDate;
        }

        public void setAuditDate(long auditDate) {
            this.auditDate = auditDate;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

    }

}

package com.lanvolor.bulk.home.entity;

import com.ralvato.framework.base.CommEntity;

/**
 * 店铺及店主会员信息
 */
public class AddStoreFollowsEntity extends CommEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String userId;
        private String userName;
        private String storeRemark;
        private String tradeName;
        private String shopLogo;
        private String appTopImgUrl;
        private String storeName;
        private int followNumber;
        private TemplateBean template;
        private MemberMsgBean memberMsg;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getStoreRemark() {
            return storeRemark;
        }

        public String getTradeName() {
            return tradeName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getAppTopImgUrl() {
            return appTopImgUrl;
        }

        public String getStoreName() {
            return storeName;
        }

        public int getFollowNumber() {
            return followNumber;
        }

        public TemplateBean getTemplate() {
            return template;
        }

        public MemberMsgBean getMemberMsg() {
            return memberMsg;
        }

        public static class TemplateBean {
            /** 模板: default-template / template-one / template-two */
            private String appShowUrl;

            public String getAppShowUrl() {
                return appShowUrl;
            }
        }

        public static class MemberMsgBean {
            private String gradeName;

            public String getGradeName() {
                return gradeName;
            }
        }
    }
}

package com.lanvolor.bulk.workbench.coupon.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's own columns, each with the records of who subscribed to it.
 */
public class SubMineRecordListEntity extends CommEntity implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String columnId;
        private String columnTitle;
        private List<CmsSubscribeMeRecordVosBean> cmsSubscribeMeRecordVos;

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getColumnTitle() {
            return columnTitle;
        }

        public void setColumnTitle(String columnTitle) {
            this.columnTitle = columnTitle;
        }

        public List<CmsSubscribeMeRecordVosBean> getCmsSubscribeMeRecordVos() {
            return cmsSubscribeMeRecordVos;
        }

        public void setCmsSubscribeMeRecordVos(List<CmsSubscribeMeRecordVosBean> cmsSubscribeMeRecordVos) {
            this.cmsSubscribeMeRecordVos = cmsSubscribeMeRecordVos;
        }

        /**
         * A subscription record of one of the user's columns: the fields of a record the user
         * subscribed to, with the subscriber, the price and the settled and unsettled amounts.
         */
        public static class CmsSubscribeMeRecordVosBean extends SubscriptionRecordEntity.DataBean.ListBean {
            private String subscribeUserName;
            private String subscribePrice;
            private String settledAmount;
            private String unSettleAmount;

            public String getSubscribeUserName() {
                return subscribeUserName;
            }

            public void setSubscribeUserName(String subscribeUserName) {
                this.subscribeUserName = subscribeUserName;
            }

            public String getSubscribePrice() {
                return subscribePrice;
            }

            public void setSubscribePrice(String subscribePrice) {
                this.subscribePrice = subscribePrice;
            }

            public String getSettledAmount() {
                return settledAmount;
            }

            public void setSettledAmount(String settledAmount) {
                this.settledAmount = settledAmount;
            }

            public String getUnSettleAmount() {
                return unSettleAmount;
            }

            public void setUnSettleAmount(String unSettleAmount) {
                this.unSettleAmount = unSettleAmount;
            }

            public boolean getFirstItem() {
                return isFirstItem();
            }

            public boolean getLastItem() {
                return isLastItem();
            }
        }

    }

}

package com.lanvolor.bulk.workbench.coupon.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Columns the user subscribed to, each with its subscription records.
 */
public class SubscriptionRecordEntity extends CommEntity implements Serializable {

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
        private String columnStatus;
        private List<ListBean> list;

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

        public String getColumnStatus() {
            return columnStatus;
        }

        public void setColumnStatus(String columnStatus) {
            this.columnStatus = columnStatus;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable, MultiItemEntity {
            private String author;
            private String authorName;
            private String columnId;
            private String columnName;
            private String columnTitle;
            private String columnStatus;
            private String lastDate;
            private String subscribeDate;
            private String realAmount;
            private String startEffectiveDate;
            private String endEffectiveDate;
            private boolean firstItem;
            private boolean lastItem;
            private int itemType;

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getAuthorName() {
                return authorName;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public String getColumnId() {
                return columnId;
            }

            public void setColumnId(String columnId) {
                this.columnId = columnId;
            }

            public String getColumnName() {
                return columnName;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }

            public String getColumnTitle() {
                return columnTitle;
            }

            public void setColumnTitle(String columnTitle) {
                this.columnTitle = columnTitle;
            }

            public String getColumnStatus() {
                return columnStatus;
            }

            public void setColumnStatus(String columnStatus) {
                this.columnStatus = columnStatus;
            }

            public String getLastDate() {
                return lastDate;
            }

            public void setLastDate(String lastDate) {
                this.lastDate = lastDate;
            }

            public String getSubscribeDate() {
                return subscribeDate;
            }

            public void setSubscribeDate(String subscribeDate) {
                this.subscribeDate = subscribeDate;
            }

            public String getRealAmount() {
                return realAmount;
            }

            public void setRealAmount(String realAmount) {
                this.realAmount = realAmount;
            }

            public String getStartEffectiveDate() {
                return startEffectiveDate;
            }

            public void setStartEffectiveDate(String startEffectiveDate) {
                this.startEffectiveDate = startEffectiveDate;
            }

            public String getEndEffectiveDate() {
                return endEffectiveDate;
            }

            public void setEndEffectiveDate(String endEffectiveDate) {
                this.endEffectiveDate = endEffectiveDate;
            }

            public boolean isFirstItem() {
                return firstItem;
            }

            public void setFirstItem(boolean firstItem) {
                this.firstItem = firstItem;
            }

            public boolean isLastItem() {
                return lastItem;
            }

            public void setLastItem(boolean lastItem) {
                this.lastItem = lastItem;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

        }

    }

}

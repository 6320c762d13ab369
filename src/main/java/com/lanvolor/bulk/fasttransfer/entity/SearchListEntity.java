package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * 挂单筛选条件: categories, delivery dates and delivery places to filter by.
 */
public class SearchListEntity extends CommEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** 商品列表 */
        private List<CateListBean> cateList;
        /** 交货日期列表 */
        private List<String> deliveryDateList;
        /** 交货地点列表 */
        private List<String> deliveryList;

        public List<CateListBean> getCateList() {
            return cateList;
        }

        public void setCateList(List<CateListBean> cateList) {
            this.cateList = cateList;
        }

        public List<String> getDeliveryDateList() {
            return deliveryDateList;
        }

        public void setDeliveryDateList(List<String> deliveryDateList) {
            this.deliveryDateList = deliveryDateList;
        }

        public List<String> getDeliveryList() {
            return deliveryList;
        }

        public void setDeliveryList(List<String> deliveryList) {
            this.deliveryList = deliveryList;
        }

        public static class CateListBean {
            private String categoryId;
            private String categoryName;

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }
        }
    }
}

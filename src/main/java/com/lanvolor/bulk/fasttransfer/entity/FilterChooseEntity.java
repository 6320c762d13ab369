/*
 * Holds filter choices: one public DataBean carrying delivery-date and delivery text lists plus
 * category id and name pairs, all fields read and written directly.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class FilterChooseEntity extends CommEntity{
    public DataBean data;

    public static class DataBean {
        public List<String> deliveryDateList;
        public List<String> deliveryList;
        public List<CateListBean> cateList;

        /**
         * Non-static inner class, so each instance needs an enclosing DataBean.
         */
        public class CateListBean {
            public String categoryId;
            public String categoryName;

        }
    }
}

package com.lanvolor.transaction.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * 交易大厅菜单（/market/queryMenu）：one entry per tab, with its name and its sort number
 * (starting at 1).
 */
public class TradingHallEntity extends CommEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * menuName : 挂牌
         * sort : 1
         */
        private String menuName;
        private int sort;

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}

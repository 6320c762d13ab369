package com.lanvolor.bulk.home.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * 首页可选菜单
 */
public class TsHomeSelectMenuEntity extends CommEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /** 菜单图标地址 */
        private String menuUrl;
        /** 菜单名称 */
        private String menuDes;

        public String getMenuUrl() {
            return menuUrl;
        }

        public void setMenuUrl(String menuUrl) {
            this.menuUrl = menuUrl;
        }

        public String getMenuDes() {
            return menuDes;
        }

        public void setMenuDes(String menuDes) {
            this.menuDes = menuDes;
        }
    }
}

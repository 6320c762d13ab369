package com.lanvolor.bulk.home.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * 首页轮播图
 */
public class HomeBannerEntity extends CommEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /** 图片地址 */
        private String imageUrl;
        /** 点击跳转的地址 */
        private String gotoUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }
    }
}

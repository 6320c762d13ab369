package com.lanvolor.bulk.home.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * 首页轮播图(按请求类型)
 */
public class TsHomeBannerEntity extends CommEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String imageUrl;

        private String gotoUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }
    }
}

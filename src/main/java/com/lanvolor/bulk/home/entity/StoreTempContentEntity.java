package com.lanvolor.bulk.home.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * 店铺模板内容: contentCode 标明内容类型(如 st00002 为轮播图), contentKey 为内容(图片路径以 ";" 分隔)
 */
public class StoreTempContentEntity extends CommEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String contentCode;

        private String contentKey;

        public String getContentCode() {
            return contentCode;
        }

        public void setContentCode(String contentCode) {
            this.contentCode = contentCode;
        }

        public String getContentKey() {
            return contentKey;
        }

        public void setContentKey(String contentKey) {
            this.contentKey = contentKey;
        }
    }
}

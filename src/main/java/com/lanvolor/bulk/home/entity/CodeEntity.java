package com.lanvolor.bulk.home.entity;

import com.ralvato.framework.base.CommEntity;

/**
 * 获取短信验证码的返回, data.key 在提交时与验证码一起校验
 */
public class CodeEntity extends CommEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}

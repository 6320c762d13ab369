package com.lanvolor.bulk.covering.entity;

import com.ralvato.framework.base.CommEntity;

/**
 * 获取手机验证码的返回: data.key 用于校验验证码, data.code 不为空时表示手机号的状态(如已注册)
 */
public class PhoneLoginCodeEntity extends CommEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String code;

        private String key;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}

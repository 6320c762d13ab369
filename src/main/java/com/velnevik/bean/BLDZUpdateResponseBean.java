/*
 * Response of the update check: code, message and result strings, plus a nested Data carrying the
 * version, file address and whether updating is possible or forced.
 */
package com.velnevik.bean;

/**
 * 更新接口返回实体
 */
public class BLDZUpdateResponseBean {
    public String code;
    public String message;
    public String result;

    public Data data;

    public class Data {
        /**
         * 版本号
         */
        public String appVersion;
        /**
         * 更新文件地址
         */
        public String url;
        /**
         * 是否强制更新（false非强制；true，强制）
         */
        public boolean forceUpdate;
        /**
         * 是否可以更新（true）
         */
        public boolean updatable;
        /**
         * 更新内容
         */
        public String updateInfo;
    }
}

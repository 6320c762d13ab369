package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述：初始化配置版本查询结果；data is the address of the configuration file to download.
 */
public class RelustDataBean implements Serializable {

    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

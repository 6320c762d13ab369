package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述：资金流水筛选项（业务类型代码 key 与名称 value）。
 */
public class BLDZFundSearchBean implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

package com.lanvolor.bulk.covering.entity;

import com.ralvato.framework.base.CommEntity;

/**
 * 分享记录保存后的返回, data 为分享ID
 */
public class ShareEntity extends CommEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

package com.lanvolor.bulk.lore.entity.jsEntity;

import java.io.Serializable;

/**
 * 【资讯-订阅专栏】 message from the article page.
 */
public class InfoSubscribeEntity implements Serializable {

    private String bizId;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

}

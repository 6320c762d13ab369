package com.velnevik.icolleague2.cmp.message.service.util;

import java.util.UUID;

/**
 * 生成本地临时 id（消息、附件、会话）。
 */
public class UUIDBuilder {

    private static UUIDBuilder instance;

    private UUIDBuilder() {
    }

    public static synchronized UUIDBuilder getInstance() {
        if (instance == null) {
            instance = new UUIDBuilder();
        }
        return instance;
    }

    public String getRandomUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

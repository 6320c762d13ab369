package com.velnevik.icolleague2.cmp.message.service.impl;

/**
 * 单聊业务。
 */
public class ChatControlBizService {

    private final PrivateChatControlNetService privateChatControlNetService = new PrivateChatControlNetService();

    public PrivateChatControlNetService getPrivateChatControlNetService() {
        return privateChatControlNetService;
    }
}

package com.velnevik.icolleague2.cmp.message.service.impl;

/**
 * 讨论组（多人会话）业务。
 */
public class DiscussControlBizService {

    private final DiscussControlNetService discussControlNetService = new DiscussControlNetService();

    public DiscussControlNetService getDiscussControlNetService() {
        return discussControlNetService;
    }
}

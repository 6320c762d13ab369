package com.velnevik.icolleague2.cmp.message.service.impl;

/**
 * 会话业务：本地库操作与网络请求两部分。
 */
public class ChatRoomControlBizService {

    private final ChatRoomControlLocalService chatRoomControlLocalService = new ChatRoomControlLocalService();
    private final ChatRoomControlNetService chatRoomControlNetService = new ChatRoomControlNetService();

    public ChatRoomControlLocalService getChatRoomControlLocalService() {
        return chatRoomControlLocalService;
    }

    public ChatRoomControlNetService getChatRoomControlNetService() {
        return chatRoomControlNetService;
    }
}

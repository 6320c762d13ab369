package com.velnevik.icolleague2.cmp.message.service.core;

import com.velnevik.icolleague2.cmp.message.service.impl.ChatControlBizService;
import com.velnevik.icolleague2.cmp.message.service.impl.ChatRoomControlBizService;
import com.velnevik.icolleague2.cmp.message.service.impl.DiscussControlBizService;
import com.velnevik.icolleague2.cmp.message.service.impl.MessageManagerService;

/**
 * 界面调用的业务服务入口：会话（本地库 + 网络）、单聊创建、讨论组创建、消息后台服务。
 */
public class UIControlBizServiceContext {

    private static UIControlBizServiceContext instance;

    private final ChatRoomControlBizService chatRoomControlBizService = new ChatRoomControlBizService();
    private final ChatControlBizService chatControlBizService = new ChatControlBizService();
    private final DiscussControlBizService discussControlBizService = new DiscussControlBizService();

    private UIControlBizServiceContext() {
    }

    public static synchronized UIControlBizServiceContext getInstance() {
        if (instance == null) {
            instance = new UIControlBizServiceContext();
        }
        return instance;
    }

    public ChatRoomControlBizService getChatRoomControlBizService() {
        return chatRoomControlBizService;
    }

    public ChatControlBizService getChatControlBizService() {
        return chatControlBizService;
    }

    public MessageManagerService getMessageManagerService() {
        return MessageManagerService.getInstance();
    }

    public DiscussControlBizService getDiscussControlBizService() {
        return discussControlBizService;
    }
}

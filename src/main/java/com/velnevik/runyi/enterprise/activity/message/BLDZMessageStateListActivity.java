package com.velnevik.runyi.enterprise.activity.message;

import com.velnevik.icolleague2.cmp.message.activity.MessageStatusDetailActivity;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.request.BLDZMessageStateListRequest;

/**
 * 聊天消息的已读/未读人员列表（消息ID由 "chat_message_id_key" 传入），两个标签切换显示; the screen of the chat
 * module, asked through the trade platform's message API
 */
public class BLDZMessageStateListActivity extends MessageStatusDetailActivity {

    @Override
    protected String messageIdKey() {
        return "chat_message_id_key";
    }

    @Override
    protected NetWorkRequest statusRequest(String msgId) {
        return new BLDZMessageStateListRequest(msgId);
    }
}

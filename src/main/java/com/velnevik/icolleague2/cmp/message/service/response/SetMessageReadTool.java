package com.velnevik.icolleague2.cmp.message.service.response;

import android.text.TextUtils;

import com.velnevik.icolleague2.cmp.message.service.bean.SetMessageReadBean;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.utils.CacheUtil;

/**
 * "消息已读"通知：自己在别处读了会话时清掉该会话的未读数；别人读了我的消息时，这些消息的未读人数减一。
 */
public class SetMessageReadTool {

    public static void setMessageRead(SetMessageReadBean bean) {
        String userId = CacheUtil.getInstance().getUserId();
        if (TextUtils.equals(bean.getUserId(), userId) || bean.getMessageIds() == null) {
            if (!TextUtils.isEmpty(bean.getChatId())) {
                ChatDBUtil.getInstance().clearChatRoomBadgeNum(bean.getChatId());
            }
            return;
        }
        for (String messageId : bean.getMessageIds()) {
            MessageUiVo message = MessageDBUtil.getInstance().queryMessageUiById(messageId);
            if (message != null && !TextUtils.isEmpty(message.getMessageId()) && message.getNoticeCount() > 0) {
                MessageDBUtil.getInstance().updateMessageUnreadCount(messageId, message.getNoticeCount() - 1);
            }
        }
    }
}

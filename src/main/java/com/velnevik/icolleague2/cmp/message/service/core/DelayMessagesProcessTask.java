package com.velnevik.icolleague2.cmp.message.service.core;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.model.SendStatus;
import com.velnevik.icolleague2.cmp.message.service.impl.ChatRoomControlNetService;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;

import java.util.List;

/**
 * 发出在等待中的消息。
 * <ul>
 * <li>单聊创建成功后（tempId 为本地临时会话 id）：临时会话中的消息转到正式会话，再把其中待发送的消息发出；</li>
 * <li>附件重新上传成功后（tempId 为消息 id）：把这条消息发出。</li>
 * </ul>
 */
public class DelayMessagesProcessTask extends AsyncTask<Void, Void, Void> {

    private final String tempId;
    private final String chatId;

    public DelayMessagesProcessTask(String tempId, String chatId) {
        this.tempId = tempId;
        this.chatId = chatId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (TextUtils.isEmpty(chatId)) {
            return null;
        }
        boolean tempChat = !TextUtils.isEmpty(tempId) && !tempId.equals(chatId)
                && !TextUtils.isEmpty(ChatDBUtil.getInstance().queryChatRoomById(tempId).getChatId());
        if (tempChat) {
            moveTempChat();
        }
        List<MessageUiVo> messages = MessageDBUtil.getInstance().queryMessagesByChatId(chatId);
        ChatRoomControlNetService netService = MessageBizControl.getInstance().getUiControlBizServiceContext()
                .getChatRoomControlBizService().getChatRoomControlNetService();
        for (MessageUiVo message : messages) {
            if (message.getSendStatus() != SendStatus.SENDING) {
                continue;
            }
            if (!tempChat && !TextUtils.equals(message.getMessageId(), tempId)) {
                continue;
            }
            send(netService, message);
        }
        return null;
    }

    /**
     * 正式会话已由 CreateChat 响应写入时删除临时会话，否则把临时会话改成正式 id。
     */
    private void moveTempChat() {
        MessageDBUtil.getInstance().updateMessage(chatId, tempId);
        if (TextUtils.isEmpty(ChatDBUtil.getInstance().queryChatRoomById(chatId).getChatId())) {
            ContentValues values = new ContentValues();
            values.put("chat_id", chatId);
            ChatDBUtil.getInstance().updateChatRoom(tempId, values);
        } else {
            ChatDBUtil.getInstance().deleteChatRoom(tempId);
        }
    }

    private void send(ChatRoomControlNetService netService, MessageUiVo message) {
        String messageId = message.getMessageId();
        MimeType mimeType = message.getMimeType() == null ? MimeType.TEXT : message.getMimeType();
        switch (mimeType) {
            case TEXT:
                netService.sendTextMessage(chatId, messageId, message.getContent());
                break;
            case IMAGE:
                netService.sendImageMessage(chatId, messageId, message.getAttachId());
                break;
            case AUDIO:
                netService.sendVoiceMessage(chatId, messageId, message.getAttachId());
                break;
            case VIDEO:
                netService.sendVideoMessage(chatId, messageId, message.getAttachId());
                break;
            case APPLICATION:
                netService.sendFileMessage(chatId, messageId, message.getAttachId());
                break;
            case EXPANDTEXT:
                netService.sendAttachMessage(chatId, messageId, message.getAttachId(), message.getContent());
                break;
            default:
                break;
        }
    }
}

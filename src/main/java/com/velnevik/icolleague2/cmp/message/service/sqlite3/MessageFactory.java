package com.velnevik.icolleague2.cmp.message.service.sqlite3;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.model.CommandType;
import com.velnevik.icolleague2.cmp.message.model.DownloadStatus;
import com.velnevik.icolleague2.cmp.message.model.MessageType;
import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.model.SendStatus;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.CommandEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.DownloadEntityStatus;
import com.velnevik.icolleague2.cmp.message.service.entity.MessageEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.MessageEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.MimeEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.SendEntityStatus;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts messages between protocol records, SQLite rows of messagetbl and UI objects, and maps
 * the stored integers of message type, mime type, send status and command type to their enums.
 */
public class MessageFactory {

    private static MessageFactory instance;

    private MessageFactory() {
    }

    public static synchronized MessageFactory getInstance() {
        if (instance == null) {
            instance = new MessageFactory();
        }
        return instance;
    }

    // ------------------------------------------------------------------ 本地发送的消息

    private MessageEntity buildLocalMessageEntity(String chatId, ChatEntityType chatType, String tempMessageId,
                                                  long sendTime, SendEntityStatus sendStatus, MimeEntityType mimeType) {
        MessageEntity entity = new MessageEntity();
        entity.setMessageId(tempMessageId);
        entity.setChatId(chatId);
        entity.setChatType(chatType);
        entity.setSendTime(sendTime);
        entity.setSendStatus(sendStatus);
        entity.setMimeType(mimeType);
        entity.setMessageType(MessageEntityType.INFO);
        entity.setCommandType(CommandEntityType.CHATING);
        entity.setSenderId(CacheUtil.getInstance().getUserId());
        entity.setSenderName(CacheUtil.getInstance().getUserName());
        entity.setRead(true);
        entity.setAudioRead(true);
        entity.setDownloadStatus(DownloadEntityStatus.DOWNLOAD_SUCCESS);
        return entity;
    }

    public MessageEntity buildTextMessageEntity(String chatId, ChatEntityType chatType, String content, String tempMessageId,
                                                long sendTime, SendEntityStatus sendStatus) {
        MessageEntity entity = buildLocalMessageEntity(chatId, chatType, tempMessageId, sendTime, sendStatus, MimeEntityType.TEXT);
        entity.setContent(content);
        return entity;
    }

    private MessageEntity buildFileTypeMessageEntity(String chatId, ChatEntityType chatType, String attachId, String fileName,
                                                     String filePath, String md5, String tempMessageId, long sendTime,
                                                     SendEntityStatus sendStatus, MimeEntityType mimeType) {
        MessageEntity entity = buildLocalMessageEntity(chatId, chatType, tempMessageId, sendTime, sendStatus, mimeType);
        entity.setAttachId(attachId);
        entity.setFileName(fileName);
        entity.setFilePath(filePath);
        entity.setMd5(md5);
        if (!TextUtils.isEmpty(filePath)) {
            java.io.File file = new java.io.File(filePath);
            if (file.exists()) {
                entity.setFileSize(file.length());
            }
        }
        return entity;
    }

    public MessageEntity buildImageMessageEntity(String chatId, ChatEntityType chatType, String attachId, String fileName,
                                                 String filePath, String md5, String tempMessageId, long sendTime,
                                                 SendEntityStatus sendStatus) {
        return buildFileTypeMessageEntity(chatId, chatType, attachId, fileName, filePath, md5, tempMessageId, sendTime,
                sendStatus, MimeEntityType.IMAGE);
    }

    public MessageEntity buildVideoMessageEntity(String chatId, ChatEntityType chatType, String attachId, String fileName,
                                                 String filePath, String md5, String tempMessageId, long sendTime,
                                                 SendEntityStatus sendStatus) {
        return buildFileTypeMessageEntity(chatId, chatType, attachId, fileName, filePath, md5, tempMessageId, sendTime,
                sendStatus, MimeEntityType.VIDEO);
    }

    public MessageEntity buildFileMessageEntity(String chatId, ChatEntityType chatType, String attachId, String fileName,
                                                String filePath, String md5, String tempMessageId, long sendTime,
                                                SendEntityStatus sendStatus) {
        return buildFileTypeMessageEntity(chatId, chatType, attachId, fileName, filePath, md5, tempMessageId, sendTime,
                sendStatus, MimeEntityType.APPLICATION);
    }

    public MessageEntity buildVoiceMessageEntity(String chatId, ChatEntityType chatType, String attachId, String fileName,
                                                 String filePath, String md5, String voiceTime, String tempMessageId,
                                                 long sendTime, SendEntityStatus sendStatus) {
        MessageEntity entity = buildFileTypeMessageEntity(chatId, chatType, attachId, fileName, filePath, md5, tempMessageId,
                sendTime, sendStatus, MimeEntityType.AUDIO);
        entity.setVoiceTime(voiceTime);
        return entity;
    }

    public MessageEntity buildExpandMessageEntity(String chatId, ChatEntityType chatType, String attachId, String tempMessageId,
                                                  long sendTime, SendEntityStatus sendStatus, String content) {
        MessageEntity entity = buildLocalMessageEntity(chatId, chatType, tempMessageId, sendTime, sendStatus, MimeEntityType.EXPANDTEXT);
        entity.setAttachId(attachId);
        entity.setContent(content);
        return entity;
    }

    // ------------------------------------------------------------------ 服务端推送的消息

    public MessageEntity bulidMessageEntity(IcolleagueProtocol.MessageRecord record) {
        MessageEntity entity = new MessageEntity();
        entity.setMessageId(record.getMsgId());
        entity.setChatId(record.getChatId());
        entity.setChatType(ChatFactory.getInstance().getChatEntityType(record.getChatType()));
        entity.setSenderId(record.getUserId());
        entity.setSenderName(record.getUserName());
        entity.setContent(record.getContent());
        entity.setSendTime(record.getSendtime());
        entity.setMessageType(getMessageEntityType(record.getMessageType()));
        entity.setCommandType(getCommandEntityType(record));
        entity.setSendStatus(SendEntityStatus.SEND_SUCCESS);
        entity.setNoticeCount(record.getCount());
        entity.setMessageStatus(record.hasStatus() ? record.getStatus().getNumber() : 0);
        entity.setDownloadStatus(DownloadEntityStatus.DEFAULT);
        // 自己发出的消息（在别的设备上）视为已读
        boolean own = TextUtils.equals(record.getUserId(), CacheUtil.getInstance().getUserId());
        entity.setRead(own);
        entity.setAudioRead(own);
        if (record.hasAttachment()) {
            IcolleagueProtocol.Attachment attachment = record.getAttachment();
            entity.setAttachId(attachment.getAttachId());
            entity.setMimeType(AttachFactory.getInstance().getMimeEntityType(attachment.getAttachmentType()));
            if (attachment.getAttachmentType() == IcolleagueProtocol.AttachmmentType.RICHTEXT) {
                entity.setContent(attachment.getContent());
            } else {
                readAttachContent(entity, attachment.getContent());
            }
        } else {
            entity.setMimeType(MimeEntityType.TEXT);
        }
        return entity;
    }

    /**
     * 附件内容是 JSON（文件名、大小、md5、语音时长），能读出的字段写进消息。
     */
    private void readAttachContent(MessageEntity entity, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            if (json.has("fileName")) {
                entity.setFileName(json.optString("fileName"));
            }
            if (json.has("fileSize")) {
                entity.setFileSize(json.optLong("fileSize"));
            }
            if (json.has("md5")) {
                entity.setMd5(json.optString("md5"));
            }
            if (json.has("time")) {
                entity.setVoiceTime(json.optString("time"));
            }
        } catch (Exception e) {
            // 不是 JSON 的附件内容不带文件信息
        }
    }

    public List<MessageEntity> buildMessageEntityList(List<IcolleagueProtocol.MessageRecord> records) {
        List<MessageEntity> list = new ArrayList<MessageEntity>();
        for (IcolleagueProtocol.MessageRecord record : records) {
            list.add(bulidMessageEntity(record));
        }
        return list;
    }

    public MessageUiVo buildMessageUiVo(IcolleagueProtocol.MessageRecord record) {
        return toUiVo(bulidMessageEntity(record), record.getTitle());
    }

    private MessageUiVo toUiVo(MessageEntity e, String title) {
        MessageUiVo vo = new MessageUiVo();
        vo.setMessageId(e.getMessageId());
        vo.setChatId(e.getChatId());
        vo.setChatType(getChatType(e.getChatType() == null ? 0 : e.getChatType().getValue()));
        vo.setSenderId(e.getSenderId());
        vo.setSenderName(e.getSenderName());
        vo.setContent(e.getContent());
        vo.setSendTime(e.getSendTime());
        vo.setMessageType(getMessageType(e.getMessageType() == null ? 0 : e.getMessageType().getValue()));
        vo.setCommandType(getCommandType(e.getCommandType() == null ? 0 : e.getCommandType().getValue()));
        vo.setMimeType(getMimeType(e.getMimeType() == null ? 0 : e.getMimeType().getValue()));
        vo.setSendStatus(getSendStatus(e.getSendStatus() == null ? 1 : e.getSendStatus().getValue()));
        vo.setDownloadStatus(getDownloadStatus(e.getDownloadStatus() == null ? -1 : e.getDownloadStatus().getValue()));
        vo.setAttachId(e.getAttachId());
        vo.setFileName(e.getFileName());
        vo.setFilePath(e.getFilePath());
        vo.setFileSize(e.getFileSize());
        vo.setMd5(e.getMd5());
        vo.setVoiceTime(e.getVoiceTime());
        vo.setNoticeCount(e.getNoticeCount());
        vo.setTotalCount(e.getTotalCount());
        vo.setMessageStatus(e.getMessageStatus());
        vo.setRead(e.isRead());
        vo.setIsAudioRead(e.isAudioRead());
        vo.setTitle(title);
        return vo;
    }

    // ------------------------------------------------------------------ 数据库

    public ContentValues buildContentValues(MessageEntity e) {
        ContentValues values = new ContentValues();
        values.put("message_id", e.getMessageId());
        values.put("message_type", e.getMessageType() == null ? MessageEntityType.INFO.getValue() : e.getMessageType().getValue());
        values.put("content", e.getContent());
        values.put("send_time", e.getSendTime());
        values.put("ring_shake_status", e.getRingShakeStatus());
        values.put("chat_id", e.getChatId());
        values.put("chat_type", e.getChatType() == null ? ChatEntityType.PRIVATE.getValue() : e.getChatType().getValue());
        if (!TextUtils.isEmpty(e.getAttachId())) {
            values.put("attach_id", e.getAttachId());
        }
        values.put("sender_id", e.getSenderId());
        values.put("send_status", e.getSendStatus() == null ? SendEntityStatus.SEND_SUCCESS.getValue() : e.getSendStatus().getValue());
        values.put("command_type", e.getCommandType() == null ? CommandEntityType.CHATING.getValue() : e.getCommandType().getValue());
        values.put("message_status", e.getMessageStatus());
        values.put("is_read", e.isRead() ? 1 : 0);
        if (!TextUtils.isEmpty(e.getFileName())) {
            values.put("file_name", e.getFileName());
        }
        if (!TextUtils.isEmpty(e.getFilePath())) {
            values.put("file_path", e.getFilePath());
        }
        if (!TextUtils.isEmpty(e.getMd5())) {
            values.put("md5", e.getMd5());
        }
        if (!TextUtils.isEmpty(e.getVoiceTime())) {
            values.put("voice_time", e.getVoiceTime());
        }
        values.put("file_size", e.getFileSize());
        values.put("download_status", e.getDownloadStatus() == null ? DownloadEntityStatus.DEFAULT.getValue() : e.getDownloadStatus().getValue());
        values.put("mime_type", e.getMimeType() == null ? MimeEntityType.TEXT.getValue() : e.getMimeType().getValue());
        values.put("sender_name", e.getSenderName());
        values.put("notice_count", e.getNoticeCount());
        values.put("audio_read", e.isAudioRead() ? 1 : 0);
        values.put("total_count", e.getTotalCount());
        return values;
    }

    private static String getString(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? null : c.getString(i);
    }

    private static long getLong(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? 0 : c.getLong(i);
    }

    private static int getInt(Cursor c, String column, int def) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? def : c.getInt(i);
    }

    public MessageEntity bulidMessageEntity(Cursor c) {
        MessageEntity e = new MessageEntity();
        e.setMessageId(getString(c, "message_id"));
        e.setMessageType(getMessageEntityType(getInt(c, "message_type", 0)));
        e.setContent(getString(c, "content"));
        e.setSendTime(getLong(c, "send_time"));
        e.setRingShakeStatus(getInt(c, "ring_shake_status", 0));
        e.setChatId(getString(c, "chat_id"));
        e.setChatType(getChatEntityType(getInt(c, "chat_type", 1)));
        e.setAttachId(getString(c, "attach_id"));
        e.setSenderId(getString(c, "sender_id"));
        e.setSendStatus(getSendEntityStatus(getInt(c, "send_status", 1)));
        e.setCommandType(getCommandEntityType(getInt(c, "command_type", 0)));
        e.setMessageStatus(getInt(c, "message_status", 0));
        e.setRead(getInt(c, "is_read", 0) == 1);
        e.setFileName(getString(c, "file_name"));
        e.setFilePath(getString(c, "file_path"));
        e.setMd5(getString(c, "md5"));
        e.setVoiceTime(getString(c, "voice_time"));
        e.setFileSize(getLong(c, "file_size"));
        e.setDownloadStatus(getDownloadEntityStatus(getInt(c, "download_status", -1)));
        e.setMimeType(getMimeEntityType(getInt(c, "mime_type", 0)));
        e.setSenderName(getString(c, "sender_name"));
        e.setNoticeCount(getInt(c, "notice_count", 0));
        e.setAudioRead(getInt(c, "audio_read", 0) == 1);
        e.setTotalCount(getInt(c, "total_count", 0));
        return e;
    }

    public MessageUiVo bulidMessageUiVo(Cursor c) {
        return toUiVo(bulidMessageEntity(c), getString(c, "title"));
    }

    // ------------------------------------------------------------------ 数值与枚举

    public MessageEntityType getMessageEntityType(int value) {
        for (MessageEntityType t : MessageEntityType.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return MessageEntityType.INFO;
    }

    public MessageType getMessageType(int value) {
        for (MessageType t : MessageType.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return MessageType.INFO;
    }

    public MimeEntityType getMimeEntityType(int value) {
        for (MimeEntityType t : MimeEntityType.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return MimeEntityType.TEXT;
    }

    public MimeType getMimeType(int value) {
        for (MimeType t : MimeType.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return MimeType.TEXT;
    }

    public SendEntityStatus getSendEntityStatus(int value) {
        for (SendEntityStatus t : SendEntityStatus.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return SendEntityStatus.SEND_SUCCESS;
    }

    public SendStatus getSendStatus(int value) {
        for (SendStatus t : SendStatus.values()) {
            if (t.getVlaue() == value) {
                return t;
            }
        }
        return SendStatus.SEND_SUCCESS;
    }

    public DownloadEntityStatus getDownloadEntityStatus(int value) {
        for (DownloadEntityStatus t : DownloadEntityStatus.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return DownloadEntityStatus.DEFAULT;
    }

    public DownloadStatus getDownloadStatus(int value) {
        for (DownloadStatus t : DownloadStatus.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return DownloadStatus.DEFAULT;
    }

    public ChatEntityType getChatEntityType(int value) {
        for (ChatEntityType t : ChatEntityType.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return ChatEntityType.PRIVATE;
    }

    public ChatType getChatType(int value) {
        for (ChatType t : ChatType.values()) {
            if (t.getVlaue() == value) {
                return t;
            }
        }
        return ChatType.PRIVATE;
    }

    public CommandEntityType getCommandEntityType(int value) {
        for (CommandEntityType t : CommandEntityType.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return CommandEntityType.CHATING;
    }

    public CommandType getCommandType(int value) {
        for (CommandType t : CommandType.values()) {
            if (t.getVlaue() == value) {
                return t;
            }
        }
        return CommandType.CHATING;
    }

    /**
     * 系统消息（邀请、申请、转让、加好友）的内容是 JSON，其中 type 为 CommandType 的数值；
     * 没有 type 时按记录类型对应，其余消息按聊天处理。
     */
    private CommandEntityType getCommandEntityType(IcolleagueProtocol.MessageRecord record) {
        if (getMessageEntityType(record.getMessageType()) == MessageEntityType.INFO) {
            return CommandEntityType.CHATING;
        }
        if (!TextUtils.isEmpty(record.getContent())) {
            try {
                JSONObject json = new JSONObject(record.getContent());
                if (json.has("type")) {
                    return getCommandEntityType(json.optInt("type", 0));
                }
            } catch (Exception e) {
                // 非 JSON 内容
            }
        }
        if (!record.hasType()) {
            return CommandEntityType.CHATING;
        }
        switch (record.getType()) {
            case DestroyChat:
                return CommandEntityType.DISSOLVE_CHAT;
            case QuitChat:
            case QuitGroup:
                return CommandEntityType.QUIT_CHAT;
            case KickChat:
                return CommandEntityType.KICK_CHAT;
            case ChangeTitle:
                return CommandEntityType.CHANGE_TITLE;
            case ChangeMemberStatus:
                return CommandEntityType.CHANGE_MEMBER_STATUS;
            case ChangeTop:
                return CommandEntityType.CHANGE_TOP;
            case ChangeSearchable:
                return CommandEntityType.CHANGE_SEARCHABLE;
            case ChangeDesc:
                return CommandEntityType.CHANGE_DESC;
            case ChangeMemberLevel:
                return CommandEntityType.CHANGE_MANAGER_LEVEL;
            case SetChatingRead:
                return CommandEntityType.SET_CHATING_READ;
            case ShakeScreen:
            case ShakeGroup:
                return CommandEntityType.SHAKE_NOTIFY;
            case Interactive:
                return CommandEntityType.INTERACTIVE_HANDLE;
            case Notify:
                return CommandEntityType.NOTIFY;
            default:
                return CommandEntityType.CHATING;
        }
    }
}

package com.velnevik.icolleague2.cmp.message.service.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.model.CommandType;
import com.velnevik.icolleague2.cmp.message.model.DownloadStatus;
import com.velnevik.icolleague2.cmp.message.model.MessageType;
import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.model.SendStatus;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.core.NetWork;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.MimeEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.SendEntityStatus;
import com.velnevik.icolleague2.cmp.message.service.impl.ChatRoomControlBizService;
import com.velnevik.icolleague2.cmp.message.service.resource.IResourceObserver;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessage;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessageSubject;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceTask;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceTaskMethod;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.AttachDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatFactory;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;

import java.util.Date;

/**
 * 发送消息的公用方法：为聊天界面拼出"发送中"的消息行，以及在聊天界面之外（转发、扩展消息）
 * 把消息写入本地库并发给服务端。
 */
public class MessageSendUtil {

    private static MessageSendUtil instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MessageSendUtil() {
    }

    public static synchronized MessageSendUtil getInstance() {
        if (instance == null) {
            instance = new MessageSendUtil();
        }
        return instance;
    }

    // ------------------------------------------------------------------ 界面上的消息行

    private MessageUiVo buildMessageUiVo(String chatId, String tempMessageId, long sendTime, SendStatus sendStatus,
                                         MimeType mimeType) {
        MessageUiVo vo = new MessageUiVo();
        vo.setChatId(chatId);
        vo.setMessageId(tempMessageId);
        vo.setTempMessageId(tempMessageId);
        vo.setSendTime(sendTime);
        vo.setSendStatus(sendStatus);
        vo.setMimeType(mimeType);
        vo.setMessageType(MessageType.INFO);
        vo.setCommandType(CommandType.CHATING);
        vo.setSenderId(CacheUtil.getInstance().getUserId());
        vo.setSenderName(CacheUtil.getInstance().getUserName());
        ChatRoomVo room = ChatDBUtil.getInstance().queryChatRoomById(chatId);
        vo.setChatType(room.getChatType() == null ? ChatType.PRIVATE : room.getChatType());
        vo.setTitle(room.getTitle());
        vo.setRead(true);
        vo.setIsAudioRead(true);
        vo.setDownloadStatus(DownloadStatus.DOWNLOAD_SUCCESS);
        return vo;
    }

    private MessageUiVo buildFileTypeMessageUiVo(String chatId, String tempMessageId, long sendTime, SendStatus sendStatus,
                                                 MimeType mimeType, String attachId, String fileName, String filePath,
                                                 String md5) {
        MessageUiVo vo = buildMessageUiVo(chatId, tempMessageId, sendTime, sendStatus, mimeType);
        vo.setAttachId(attachId);
        vo.setFileName(fileName);
        vo.setFilePath(filePath);
        vo.setMd5(md5);
        if (!TextUtils.isEmpty(filePath)) {
            java.io.File file = new java.io.File(filePath);
            if (file.exists()) {
                vo.setFileSize(file.length());
            }
        }
        return vo;
    }

    public MessageUiVo buildTextMessageUiVo(String chatId, String content, String tempMessageId, long sendTime,
                                            SendStatus sendStatus) {
        MessageUiVo vo = buildMessageUiVo(chatId, tempMessageId, sendTime, sendStatus, MimeType.TEXT);
        vo.setContent(content);
        return vo;
    }

    public MessageUiVo buildImageMessageUiVo(String chatId, String tempMessageId, long sendTime, SendStatus sendStatus,
                                             String attachId, String fileName, String filePath, String md5) {
        return buildFileTypeMessageUiVo(chatId, tempMessageId, sendTime, sendStatus, MimeType.IMAGE, attachId, fileName,
                filePath, md5);
    }

    public MessageUiVo buildVideoMessageUiVo(String chatId, String tempMessageId, long sendTime, SendStatus sendStatus,
                                             String attachId, String fileName, String filePath, String md5) {
        return buildFileTypeMessageUiVo(chatId, tempMessageId, sendTime, sendStatus, MimeType.VIDEO, attachId, fileName,
                filePath, md5);
    }

    public MessageUiVo buildFileMessageUiVo(String chatId, String tempMessageId, long sendTime, SendStatus sendStatus,
                                            String attachId, String fileName, String filePath, String md5) {
        return buildFileTypeMessageUiVo(chatId, tempMessageId, sendTime, sendStatus, MimeType.APPLICATION, attachId,
                fileName, filePath, md5);
    }

    public MessageUiVo buildAudioMessageUiVo(String chatId, String tempMessageId, long sendTime, SendStatus sendStatus,
                                             String attachId, String fileName, String filePath, String md5,
                                             String voiceTime) {
        MessageUiVo vo = buildFileTypeMessageUiVo(chatId, tempMessageId, sendTime, sendStatus, MimeType.AUDIO, attachId,
                fileName, filePath, md5);
        vo.setVoiceTime(voiceTime);
        return vo;
    }

    // ------------------------------------------------------------------ 聊天界面之外发送

    private ChatRoomControlBizService chatRoomService() {
        return MessageBizControl.getInstance().getUiControlBizServiceContext().getChatRoomControlBizService();
    }

    private ChatEntityType chatEntityType(String chatId) {
        ChatRoomVo room = ChatDBUtil.getInstance().queryChatRoomById(chatId);
        return room.getChatType() == null ? ChatEntityType.PRIVATE : ChatFactory.getInstance().getChatEntityType(room.getChatType());
    }

    private void toast(final Activity activity, final String text) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 把一段文字发到 chatId 会话（如转发）：写入本地库和会话列表，交给发送队列。
     * 未连接时消息留在队列中，提示 warnErrorMsg。
     */
    public void sendTextMessage(Activity activity, String chatId, String content, String warnMsg, String warnErrorMsg) {
        if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(content)) {
            toast(activity, warnErrorMsg);
            return;
        }
        String tempMessageId = UUIDBuilder.getInstance().getRandomUUID();
        long sendTime = System.currentTimeMillis();
        chatRoomService().getChatRoomControlLocalService().addTextMessage(chatId, chatEntityType(chatId), content,
                tempMessageId, sendTime, SendEntityStatus.SENDING);
        chatRoomService().getChatRoomControlLocalService().updateChatRoom(chatId, content, tempMessageId, sendTime,
                SendEntityStatus.SENDING, MimeEntityType.TEXT);
        chatRoomService().getChatRoomControlNetService().sendTextMessage(chatId, tempMessageId, content);
        toast(activity, NetWork.getInstance().isConnected() ? warnMsg : warnErrorMsg);
    }

    /**
     * 发送扩展消息：msgType 为 MimeType.EXPANDTEXT 的值时按富文本附件发送，其余按文字发送。
     */
    public void sendExpandMessage(int msgType, String chatId, String param, Activity activity, String warnMsg,
                                  String warnErrorMsg) {
        if (msgType == MimeType.EXPANDTEXT.getValue()) {
            sendExpandAttach(activity, chatId, UUIDBuilder.getInstance().getRandomUUID(), param, warnMsg, warnErrorMsg);
        } else {
            sendTextMessage(activity, chatId, param, warnMsg, warnErrorMsg);
        }
    }

    /**
     * 发送富文本附件：先把内容作为 RICHTEXT 附件上传，上传成功后用服务端附件 id 发出消息。
     */
    public void sendExpandAttach(final Activity activity, final String chatId, final String tempMessageId, final String param,
                                 final String warnMsg, final String warnErrorMsg) {
        if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(param)) {
            toast(activity, warnErrorMsg);
            return;
        }
        final String tempAttachId = UUIDBuilder.getInstance().getRandomUUID();
        long sendTime = System.currentTimeMillis();
        chatRoomService().getChatRoomControlLocalService().addExpandAttach(tempAttachId);
        chatRoomService().getChatRoomControlLocalService().addExpandMessage(chatId, chatEntityType(chatId), tempAttachId,
                tempMessageId, sendTime, SendEntityStatus.SENDING, param);
        chatRoomService().getChatRoomControlLocalService().updateChatRoom(chatId, param, tempMessageId, sendTime,
                SendEntityStatus.SENDING, MimeEntityType.EXPANDTEXT);

        ResourceMessageSubject.getInstance().addObserver(new IResourceObserver() {
            @Override
            public void notifyMessage(ResourceMessage resourceMessage) {
                if (!resourceMessage.isFinish()) {
                    return;
                }
                ResourceMessageSubject.getInstance().removeObserver(tempAttachId, tempMessageId, this);
                if (resourceMessage.isSuccess() && !TextUtils.isEmpty(resourceMessage.getAttachId())) {
                    String attachId = resourceMessage.getAttachId();
                    chatRoomService().getChatRoomControlNetService().sendAttachMessage(chatId, tempMessageId, attachId, param);
                    MessageDBUtil.getInstance().updateAttachMessage(tempMessageId, attachId);
                    AttachDBUtil.getInstance().updateAttach(tempAttachId, attachId);
                    toast(activity, warnMsg);
                } else {
                    toast(activity, warnErrorMsg);
                }
            }
        }, tempAttachId, tempMessageId);

        ResourceTask task = new ResourceTask();
        task.setAdded(new Date());
        task.setMessageId(tempMessageId);
        task.setChatId(chatId);
        task.setTempAttachId(tempAttachId);
        task.setMethod(ResourceTaskMethod.UPLOAD);
        task.setUrl(ConfigUtil.getInst().getFileUploadUrl());
        task.setMimeType(IcolleagueProtocol.AttachmmentType.RICHTEXT);
        task.setCont(param);
        MessageBizControl.getInstance().getIcResourceControl().upload(chatId, task);
    }
}

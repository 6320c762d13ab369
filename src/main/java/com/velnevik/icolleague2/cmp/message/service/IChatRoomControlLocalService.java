package com.velnevik.icolleague2.cmp.message.service;

import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.MimeEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.SendEntityStatus;
import com.velnevik.icolleague2.cmp.message.service.vo.ChatRoomUiVo;
import java.util.List;

/**
 * 会话的本地库操作。
 */
public interface IChatRoomControlLocalService {

    void clearChatRoomBadgeNum(String chatId);

    long clearSysMessageBadgeNum();

    int getTotalBadgeNum();

    ChatRoomVo getChatRoomById(String chatId);

    List<ChatRoomUiVo> getFragmentChatRoomList();

    long addTextMessage(String chatId, ChatEntityType chatType, String content, String tempMessageId, long sendTime, SendEntityStatus sendStatus);

    long addImageMessage(String chatId, ChatEntityType chatType, String attachId, String fileName, String filePath, String md5, String tempMessageId, long sendTime, SendEntityStatus sendStatus);

    long addImageAttach(String attachId, String fileName, String filePath, String md5);

    long addAudioMessage(String chatId, ChatEntityType chatType, String attachId, String fileName, String filePath, String md5, String voiceTime, String tempMessageId, long sendTime, SendEntityStatus sendStatus);

    long addAudioAttach(String attachId, String fileName, String filePath, String md5, String voiceTime);

    long addVideoMessage(String chatId, ChatEntityType chatType, String attachId, String fileName, String filePath, String md5, String tempMessageId, long sendTime, SendEntityStatus sendStatus);

    long addExpandMessage(String chatId, ChatEntityType chatType, String attachId, String tempMessageId, long sendTime, SendEntityStatus sendStatus, String content);

    long addVideoAttach(String attachId, String fileName, String filePath, String md5);

    long addExpandAttach(String attachId);

    long updateChatRoom(String chatId, String content, String tempMessageId, long sendTime, SendEntityStatus sendStatus, MimeEntityType mimeEntityType);

    long addFileMessage(String chatId, ChatEntityType chatType, String attachId, String fileName, String filePath, String md5, String tempMessageId, long sendTime, SendEntityStatus sendStatus);

    long addFileAttach(String attachId, String fileName, String filePath, String md5);
}

/*
 * Records chat content in local storage: each method fetches a singleton (ChatDBUtil,
 * MessageDBUtil, AttachDBUtil, MessageFactory or AttachFactory) through getInstance and hands it
 * the arguments. Message methods have MessageFactory build a MessageEntity, then store it with
 * addMessageAndInitStatus and return that call's long result. Attachment methods do the same with
 * AttachFactory and addAttach. A message and its attachment are stored by separate calls that
 * share only the attachId the caller passes to both. The class keeps no state; all shared state
 * lives behind the singletons.
 */
package com.velnevik.icolleague2.cmp.message.service.impl;

import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.service.IChatRoomControlLocalService;
import com.velnevik.icolleague2.cmp.message.service.entity.AttachEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.MessageEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.MimeEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.SendEntityStatus;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.AttachDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.AttachFactory;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageFactory;
import com.velnevik.icolleague2.cmp.message.service.vo.ChatRoomUiVo;
import com.velnevik.icolleague2.utils.FileUtil;

import java.io.File;
import java.util.List;

/**
 * Has no fields, so one instance behaves like any other; only the synchronized list query
 * serializes callers.
 */
public class ChatRoomControlLocalService implements IChatRoomControlLocalService {
	
	
	public void clearChatRoomBadgeNum(String chatId) {
		
		// Resets the unread badge of one chat only; other chats and system messages keep their
		// counts.
		ChatDBUtil.getInstance().clearChatRoomBadgeNum(chatId);
		
	}
	
	public long clearSysMessageBadgeNum() {
		
		// Clearing happens through an update in MessageDBUtil, and the long it returns is passed
		// back unchanged.
		return MessageDBUtil.getInstance().updateSysMessageBadgeNum();
		
	}

	public int getTotalBadgeNum() {
		
		// Sums two separate counts, one from the message store and one from the chat store; for
		// example, 2 from MessageDBUtil plus 5 from ChatDBUtil gives a badge total of 7.
		return MessageDBUtil.getInstance().queryTotalChatNoticeCount() + ChatDBUtil.getInstance().queryTotalChatNoticeCount();
	}
	
	/**
	 * 查询聊天窗口
	 * @param chatId
	 * @return
	 */
	public ChatRoomVo getChatRoomById(String chatId) {
		
		return ChatDBUtil.getInstance().queryChatRoomById(chatId);
	}
	
	/**
	 * Synchronized on this instance, so concurrent calls to this method on the same object run one
	 * at a time; no other method here takes the lock, so it does not block them.
	 */
	public synchronized List<ChatRoomUiVo> getFragmentChatRoomList() {
		
		return ChatDBUtil.getInstance().queryFragmentChatRoomList();
	}
	
	public long addTextMessage(String chatId, ChatEntityType chatType, String content, String tempMessageId, long sendTime, SendEntityStatus sendStatus) {
		
		// The text builder receives no attachment fields; content carries the whole message.
		MessageEntity messageEntity = MessageFactory.getInstance().buildTextMessageEntity(chatId, chatType, content, tempMessageId, sendTime, sendStatus);
		
		return MessageDBUtil.getInstance().addMessageAndInitStatus(messageEntity);
		
	}
	
	
	public long addImageMessage(String chatId, ChatEntityType chatType, String attachId, String fileName, String filePath, String md5, String tempMessageId, long sendTime, SendEntityStatus sendStatus) {
		
		// Stores only the message row; the image file's attachment record is written separately by
		// addImageAttach with the same attachId.
		MessageEntity imageMessageEntity = MessageFactory.getInstance().buildImageMessageEntity(chatId, chatType, attachId, fileName, filePath, md5, tempMessageId, sendTime, sendStatus);
		
		return MessageDBUtil.getInstance().addMessageAndInitStatus(imageMessageEntity);
		
	}
	
	public long addImageAttach(String attachId, String fileName, String filePath, String md5) {
		
		AttachEntity attachEntity = AttachFactory.getInstance().buildImageAttachEntity(attachId, fileName, filePath, md5);
		
		return AttachDBUtil.getInstance().addAttach(attachEntity);
		
	}
	
	public long addAudioMessage(String chatId, ChatEntityType chatType, String attachId, String fileName, String filePath, String md5, String voiceTime, String tempMessageId, long sendTime, SendEntityStatus sendStatus) {
		
		// voiceTime is the only argument that separates the voice builder's input from the image
		// and file builders' input.
		MessageEntity audioMessageEntity = MessageFactory.getInstance().buildVoiceMessageEntity(chatId, chatType, attachId, fileName, filePath, md5, voiceTime, tempMessageId, sendTime, sendStatus);
		
		return MessageDBUtil.getInstance().addMessageAndInitStatus(audioMessageEntity);
		
	}
	
	public long addAudioAttach(String attachId, String fileName, String filePath, String md5, String voiceTime) {
		
		// Audio attachments go through the generic buildAttachEntity with voiceTime rather than a
		// media-specific builder.
		AttachEntity attachEntity = AttachFactory.getInstance().buildAttachEntity(attachId, fileName, filePath, md5, voiceTime);
		
		return AttachDBUtil.getInstance().addAttach(attachEntity);
		
	}
	
	public long addVideoMessage(String chatId, ChatEntityType chatType, String attachId, String fileName, String filePath, String md5, String tempMessageId, long sendTime, SendEntityStatus sendStatus) {
		
		MessageEntity videoMessageEntity = MessageFactory.getInstance().buildVideoMessageEntity(chatId, chatType, attachId, fileName, filePath, md5, tempMessageId, sendTime, sendStatus);
		
		return MessageDBUtil.getInstance().addMessageAndInitStatus(videoMessageEntity);
		
	}
	
	public long addExpandMessage(String chatId, ChatEntityType chatType, String attachId, String tempMessageId, long sendTime, SendEntityStatus sendStatus, String content) {
		
		// The argument order differs from the other builders: content comes last, after
		// sendStatus.
		MessageEntity expandMessageEntity = MessageFactory.getInstance().buildExpandMessageEntity(chatId, chatType, attachId, tempMessageId, sendTime, sendStatus, content);
		
		return MessageDBUtil.getInstance().addMessageAndInitStatus(expandMessageEntity);
		
	}
	
	public long addVideoAttach(String attachId, String fileName, String filePath, String md5) {
		
		AttachEntity videoAttachEntity = AttachFactory.getInstance().buildVideoAttachEntity(attachId, fileName, filePath, md5);
		
		return AttachDBUtil.getInstance().addAttach(videoAttachEntity);
		
	}
	
	public long addExpandAttach(String attachId) {
		
		// An expand attachment is built from its id alone, with no file name, path or md5.
		AttachEntity attachEntity = AttachFactory.getInstance().buildExpandAttachEntity(attachId);
		
		return AttachDBUtil.getInstance().addAttach(attachEntity);
		
	}
	
	/**
	 * 更新聊天窗口
	 * @param chatId
	 * @param content
	 * @param tempMessageId
	 * @param sendTime
	 * @param sendStatus
	 * @param mimeEntityType
	 */
	public long updateChatRoom(String chatId, String content, String tempMessageId, long sendTime, SendEntityStatus sendStatus, MimeEntityType mimeEntityType) {
		
		// The preview content, id, time, status and mime type are passed straight to ChatDBUtil,
		// and its long result is returned.
		return ChatDBUtil.getInstance().updateChatRoom(chatId, content, tempMessageId, sendTime, sendStatus, mimeEntityType);
		
	}
	
	public long addFileMessage(String chatId, ChatEntityType chatType, String attachId, String fileName, String filePath, String md5, String tempMessageId, long sendTime, SendEntityStatus sendStatus) {
			
		MessageEntity imageMessageEntity = MessageFactory.getInstance().buildFileMessageEntity(chatId, chatType, attachId, fileName, filePath, md5, tempMessageId, sendTime, sendStatus);
		
		// Fall back to the size on disk when the factory left it unset
		if (imageMessageEntity.getFileSize() == 0) {
			
			// Zero is treated as unset, so an empty file is measured again on disk. new File
			// throws NullPointerException if filePath is null, so file messages need a non-null
			// path.
			imageMessageEntity.setFileSize(FileUtil.getFileSize(new File(filePath)));
			
		}
		// The insert comes after the size check, so the stored row holds the corrected size.
		return MessageDBUtil.getInstance().addMessageAndInitStatus(imageMessageEntity);
		
	}
	
	public long addFileAttach(String attachId, String fileName, String filePath, String md5) {
		
		AttachEntity attachEntity = AttachFactory.getInstance().buildFileAttachEntity(attachId, fileName, filePath, md5);
		
		return AttachDBUtil.getInstance().addAttach(attachEntity);
		
	}
	
}

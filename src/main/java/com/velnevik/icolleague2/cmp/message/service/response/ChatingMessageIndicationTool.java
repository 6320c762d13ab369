/*
 * Applies pushed chat messages to the local database and tells the chat list to refresh. For each
 * record newer than the chat's last cached operation time, the message type picks the steps. INFO
 * and NOTIFY make sure the room is known, rewrite the room's latest message and store the message,
 * and INFO also stores a new attachment. COMMAND and INTERACTIVE only check the room and store the
 * message. The room check runs first in every branch, so a missing room is requested from the
 * server before anything is written.
 */
package com.velnevik.icolleague2.cmp.message.service.response;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.service.core.IColleagueClient;
import com.velnevik.icolleague2.cmp.message.service.entity.AttachEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatRoomEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.MessageEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.MessageEntityType;
import com.velnevik.icolleague2.cmp.message.service.request.GetChatRequestTool;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.AttachDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.AttachFactory;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatFactory;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageFactory;
import com.velnevik.icolleague2.cmp.message.service.vo.AttachUiVo;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;

/**
 * <h3>ChatingMessageIndication 协议处理</h3>
 * 
 *
 */

public class ChatingMessageIndicationTool {

	public static void processChatingMessageIndication(
			IcolleagueProtocol.MessageRecord... messageRecordList) {
		Log.i("testLog", "processChatingMessageIndication()");
		// A null or empty array stores nothing and sends no broadcast.
		if (messageRecordList == null || messageRecordList.length <= 0) {
			return;
		}

		for (IcolleagueProtocol.MessageRecord messageRecord : messageRecordList) {
			long time = CacheUtil.getInstance().getLastChatRoomOperateTime(
					messageRecord.getChatId());
			// A record is skipped unless it is strictly newer than the chat's last operation time.
			// For example, a cached time of 1000 skips a send time of 1000 but processes 1001.
			if (time >= messageRecord.getSendtime()) {
				continue;
			}
			MessageEntityType entityType = MessageFactory.getInstance()
					.getMessageEntityType(messageRecord.getMessageType());
			// Types other than these four store nothing, yet they still reach the broadcast below.
			if (entityType.equals(MessageEntityType.INFO)) {
				checkLocalHasChatRoom(messageRecord);
				updateMsgToChatRoom(messageRecord);
				addMsgToMsgTable(messageRecord);
				// 判断是否存在附件，若存在附件得附件写入附件表
				addAttachToAttachTable(messageRecord);
			} else if (entityType.equals(MessageEntityType.NOTIFY)) {
				if (TextUtils.isEmpty(messageRecord.getChatId())) {
					Log.i("testLog", " ChatId = null");
				} else {
					Log.i("testLog",
							"NOTIFY UserName :" + messageRecord.getChatId());
				}
				checkLocalHasChatRoom(messageRecord);
				updateMsgToChatRoom(messageRecord);
				addMsgToMsgTable(messageRecord);
			} else if (entityType.equals(MessageEntityType.COMMAND)) {
				Log.i("testLog",
						"COMMAND UserName :" + messageRecord.getUserName());
				checkLocalHasChatRoom(messageRecord);
				addMsgToMsgTable(messageRecord);
			} else if (entityType.equals(MessageEntityType.INTERACTIVE)) {
				Log.i("testLog",
						"INTERACTIVE UserName :" + messageRecord.getUserName());
				checkLocalHasChatRoom(messageRecord);
				addMsgToMsgTable(messageRecord);
			}

			// 广播通知会话列表界面刷新
			Intent intent = new Intent("com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION");
			// One broadcast is sent for each record that was not skipped, so five new records send
			// five broadcasts.
			ICContext.getInstance().getAndroidContext().sendBroadcast(intent);
		}
	}

	/**
	 * 检查是否有对应的群，若没有，向服务发送，获取群请求
	 * 
	 * @param messageRecord
	 */
	private static void checkLocalHasChatRoom(IcolleagueProtocol.MessageRecord messageRecord) {
		String chatId = messageRecord.getChatId();
		long sendtime = messageRecord.getSendtime();
		// A record without a chat id has no room to look up, so no request is sent.
		if (TextUtils.isEmpty(chatId)) {
			return;
		}
		// 查询数据库，判断是否存在该群
		ChatRoomVo chatRoomVo = ChatDBUtil.getInstance()
				.queryChatRoomById(chatId);
		// A missing room shows up as an empty chat id on the returned object, not as null.
		boolean empty = TextUtils.isEmpty(chatRoomVo.getChatId());
		if (empty) {
			// 通过协议，向服务发送获取群的请求
			IcolleagueProtocol.Message message = GetChatRequestTool.buildGetChatRequestMessage(
					chatId, sendtime);
			// The request carries the record's send time along with the chat id. No reply is read
			// here, and the caller goes on with its own writes.
			IColleagueClient.getInstance().sendMessage(message);
		}
	}

	/**
	 * 若具有附件数据
	 * 
	 * @param messageRecord
	 */
	private static void addAttachToAttachTable(IcolleagueProtocol.MessageRecord messageRecord) {
		if (messageRecord.hasAttachment()) {
			// 判断服务端返回的消息中是否具有附件数据
			IcolleagueProtocol.Attachment attachment = messageRecord.getAttachment();
			// 构建附件的Bean对象
			AttachEntity attachEntity = AttachFactory.getInstance()
					.bulidAttachEntity(attachment);
			// An attachment that fails to build, or has no attachment id, is not stored.
			if (attachEntity != null
					&& !TextUtils.isEmpty(attachEntity.getAttachId())) {
				// 判断附件表中是否存在相关的数据
				AttachUiVo attachUiVo = AttachDBUtil.getInstance()
						.queryAttachById(attachEntity.getAttachId());
				boolean empty = TextUtils.isEmpty(attachUiVo.getAttachId());

				// Only an id not yet in the table is inserted, so a repeated delivery of the same
				// attachment adds no second row.
				if (empty) {
					// 如果没有相关的数据在数据库中，则直接向数据库中添加；
					AttachDBUtil.getInstance().addAttach(attachEntity);
				}
			}
		}
	}

	/**
	 * Every handled type ends here. The entity is built from the whole record and passed straight
	 * to addMessage, with no lookup first, unlike the attachment path.
	 */
	private static void addMsgToMsgTable(IcolleagueProtocol.MessageRecord messageRecord) {
		// 构建msg的Bean对象
		MessageEntity messageEntity = MessageFactory.getInstance()
				.bulidMessageEntity(messageRecord);
		// 向数据库中添加数据
		MessageDBUtil.getInstance().addMessage(messageEntity);
	}

	/**
	 * 更新会话列表的最近消息
	 * 
	 * @param messageRecord
	 */
	private static void updateMsgToChatRoom(IcolleagueProtocol.MessageRecord messageRecord) {

		// 查询数据库，判断是否存在该会话
		ChatRoomVo chatRoomVo = ChatDBUtil.getInstance().queryChatRoomById(
				messageRecord.getChatId());
		// The entity is built from the incoming record, so its message fields replace the room's
		// stored latest message.
		ChatRoomEntity chatRoomEntity = ChatFactory.getInstance()
				.buildChatRoomEntity(messageRecord);
		// Top, outer visible, dnd and feedback are taken from the stored row. This way the update
		// keeps the values already saved locally instead of the ones built from the record.
		if (chatRoomVo != null) { //更新聊天室最近消息时，更新某些本地设置字段
			chatRoomEntity.setTop(chatRoomVo.isTop());
			chatRoomEntity.setOuterVisible(chatRoomVo.isOuterVisible());
			chatRoomEntity.setDnd(chatRoomVo.isDed());
			chatRoomEntity.setFeedBack(chatRoomVo.isFeedBack());
		}
        ChatDBUtil.getInstance().updateChatRoom(chatRoomEntity);
	}
}

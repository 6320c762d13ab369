/*
 * Handles the answer to a chat creation request according to the chat type. Colleague and Discuss
 * chats are written locally, first the room and then its members in one batch; Discuss reuses the
 * Colleague path. Private chats store nothing here and pass the chat's temp id and chat id to
 * DelayMessagesProcessTask. Any other chat type is ignored.
 */
package com.velnevik.icolleague2.cmp.message.service.response;

import com.velnevik.icolleague2.cmp.message.service.core.DelayMessagesProcessTask;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatMemberEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatRoomEntity;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatFactory;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberFactory;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import java.util.List;

/**
 * <h3>CreateChatResponse协议处理</h3>
 * 
 *
 */

public class CreateChatResponseTool {

	public static void processCreateChatResponse(IcolleagueProtocol.Message message) {
		// 获得Response对象
		IcolleagueProtocol.Response response = message.getResponse();
		// 获得CreateChatResponse对象
		IcolleagueProtocol.CreateChatResponse createChatResponse = response.getCreateChat();
		// 获得Chat对象
		IcolleagueProtocol.Chat chat = createChatResponse.getChat();
		// 根据Chat类型，分别进行处理
		IcolleagueProtocol.ChatType chatType = chat.getChatType();
		// The constant is the receiver of equals, so a null chat type matches no branch and
		// nothing happens.
		if (IcolleagueProtocol.ChatType.Colleague.equals(chatType)) {
			// 处理同事群创建
			processColleagueCreateChatResponse(chat);
			LogUtil.getInstance().info(LogLevel.DEBUG, "处理同事群创建");
		} else if (IcolleagueProtocol.ChatType.Discuss.equals(chatType)) {
			// 处理讨论组创建
			processDiscussCreateChatResponse(chat);
			LogUtil.getInstance().info(LogLevel.DEBUG, "处理讨论组创建");

		} else if (IcolleagueProtocol.ChatType.Private.equals(chatType)) {
			// 处理私聊创建
			processPrivateCreateChatResponse(chat);
			LogUtil.getInstance().info(LogLevel.DEBUG, "处理私聊创建");

		}

	}

	/**
	 * 私聊创建的相关处理。
	 * 
	 * @param chat
	 */
	private static void processPrivateCreateChatResponse(IcolleagueProtocol.Chat chat) {
		String tempChatId = chat.getTempId();
		String chatId = chat.getChatId();
		// Only the two ids are handed on. Nothing is written to the room or member tables on this
		// path.
		DelayMessagesProcessTask task = new DelayMessagesProcessTask(tempChatId, chatId);
		task.execute();
	}

	/**
	 * 同事群创建的相关处理
	 * 
	 * @param chat
	 */
	private static void processColleagueCreateChatResponse(IcolleagueProtocol.Chat chat) {
		// 将数据插入数据库
		// 添加Chat到ChatRoom表
		ChatRoomEntity chatRoomEntity = ChatFactory.getInstance()
				.buildChatRoomEntity(chat);
		
		int searchable = chat.getSearchable().getNumber();
		// Only a searchable number of 2 marks the room outer visible. Every other value, 0
		// included, stores false.
		chatRoomEntity.setOuterVisible(searchable == 2);
		
		// The room row is added before its members are batch-inserted.
		ChatDBUtil.getInstance().addChatRoom(chatRoomEntity);
		// 添加ChatMember到ChatMemberTable
		List<IcolleagueProtocol.ChatMember> chatMemberList = chat.getChatMemberList();
		List<ChatMemberEntity> chatMemberEntities = ChatMemberFactory
				.getInstance().buildChatMemberEntityList(chatMemberList);
		// 批量添加群成员
		ChatMemberDBUtil.getInstance().batchAddChatMembers(chatMemberEntities);

	}

	/**
	 * 讨论组创建的相关处理
	 * 
	 * @param chat
	 */
	private static void processDiscussCreateChatResponse(IcolleagueProtocol.Chat chat) {
		// Discuss chats are stored exactly like colleague chats, including the searchable check.
		processColleagueCreateChatResponse(chat);
	}

}

/*
 * Sends chat requests to the server: each method builds an IcolleagueProtocol.Message with
 * ChatSayRequestTool or SetReadIndicationTool and hands it to the IColleagueClient singleton on
 * QueueType.FIRST. Every method returns void, so callers get no send result here. The class holds
 * no state.
 */
package com.velnevik.icolleague2.cmp.message.service.impl;

import com.velnevik.icolleague2.cmp.message.service.IChatRoomControlNetService;
import com.velnevik.icolleague2.cmp.message.service.core.IColleagueClient;
import com.velnevik.icolleague2.cmp.message.service.core.QueueType;
import com.velnevik.icolleague2.cmp.message.service.request.ChatSayRequestTool;
import com.velnevik.icolleague2.cmp.message.service.request.SetReadIndicationTool;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

import java.util.List;

public class ChatRoomControlNetService implements IChatRoomControlNetService {
	
	
	public void sendTextMessage(String chatId, String tempId,String content) {
		
		// The argument order for text messages is content, tempId, chatId and then null, which is
		// not the order used by buildAttachRequestMessage.
		IcolleagueProtocol.Message textMessage = ChatSayRequestTool.buildRequestMessage(content, tempId, chatId, null);
		
		IColleagueClient.getInstance().sendMessage(textMessage, QueueType.FIRST);
		
	}

	public void sendImageMessage(String chatId,String tempId, String attachId) {
		
		// Image, voice, video and file sends all call the same builder with empty content, so for
		// equal arguments they produce identical requests.
		IcolleagueProtocol.Message imageMessage = ChatSayRequestTool.buildAttachRequestMessage(chatId, tempId, attachId, "");
		
		IColleagueClient.getInstance().sendMessage(imageMessage, QueueType.FIRST);
		
	}
	
	public void sendVoiceMessage(String chatId,String tempId, String attachId) {
		
		IcolleagueProtocol.Message imageMessage = ChatSayRequestTool.buildAttachRequestMessage(chatId, tempId, attachId, "");
		
		IColleagueClient.getInstance().sendMessage(imageMessage, QueueType.FIRST);
		
	}

	public void sendVideoMessage(String chatId,String tempId, String attachId) {
		
		IcolleagueProtocol.Message imageMessage = ChatSayRequestTool.buildAttachRequestMessage(chatId, tempId, attachId, "");
		
		IColleagueClient.getInstance().sendMessage(imageMessage, QueueType.FIRST);
		
	}

	public void sendFileMessage(String chatId,String tempId, String attachId) {
		
		IcolleagueProtocol.Message imageMessage = ChatSayRequestTool.buildAttachRequestMessage(chatId, tempId, attachId, "");
		
		IColleagueClient.getInstance().sendMessage(imageMessage, QueueType.FIRST);
		
	}

	public void sendAttachMessage(String chatId, String tempId, String attachId,
			String content) {
		
		// The only attachment send that forwards caller-supplied content instead of an empty
		// string.
		IcolleagueProtocol.Message imageMessage = ChatSayRequestTool.buildAttachRequestMessage(chatId, tempId, attachId, content);
		
		IColleagueClient.getInstance().sendMessage(imageMessage, QueueType.FIRST);
		
	}
	
	
	public void requestSetReadIndication(String chatId,IcolleagueProtocol.MessageRecord.Type type) {
		
		// Builds a badge-cancel indication for one chat, scoped by the message record type the
		// caller gives.
		IcolleagueProtocol.Message removeChatBadge = SetReadIndicationTool.buildCancelChatBadgeIndicationMessage(chatId, type);
		
		IColleagueClient.getInstance().sendMessage(removeChatBadge, QueueType.FIRST);
		
	}

	
	public void requestMessageList(String chatId,int count) {
		
	}
	
	public void completionMessages(String chatId, String startMessageId, String lastMessageId, String totalCount)
	{

	}


	public void requestReadMessageIndication(List<String> msgIdList) {
		
		// The list overload covers many message ids with one request.
		IcolleagueProtocol.Message removeChatBadge = SetReadIndicationTool.buildReadMessageIndication(msgIdList);
		
		IColleagueClient.getInstance().sendMessage(removeChatBadge, QueueType.FIRST);
		
	}

	
	public void requestReadMessageIndication(String msgid) {
		
		// The single-id overload sends one read indication per call.
		IcolleagueProtocol.Message removeChatBadge = SetReadIndicationTool.buildReadMessageIndication(msgid);
		
		IColleagueClient.getInstance().sendMessage(removeChatBadge, QueueType.FIRST);
		
	}
	
}

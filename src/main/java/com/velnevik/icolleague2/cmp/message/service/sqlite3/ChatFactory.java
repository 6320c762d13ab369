/*
 * Converts chat-room data between server protocol records, rows of the local SQLite chat table,
 * and the view objects the message list works with. Protocol Chat and MessageRecord objects become
 * ChatRoomEntity; setContentValues turns an entity into column values for writing, and the cursor
 * readers turn a row back into an entity, a ChatRoomUiVo or a ChatRoomVo by fixed column position.
 * Several overloaded mappers translate between the protocol ChatType, the model ChatType,
 * ChatEntityType and stored integers, each with its own fallback for unknown input. Other builders
 * make summary list rows for circle notices, system messages and app messages. Callers reach every
 * method through the lazily created singleton, which has no state besides that instance.
 */
package com.velnevik.icolleague2.cmp.message.service.sqlite3;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.velnevik.icolleague2.cmp.appstore.model.AppInfoVo;
import com.velnevik.icolleague2.cmp.appstore.model.AppMsgVo;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.model.MessageType;
import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.model.SendStatus;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatRoomEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.MessageEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.MimeEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.SendEntityStatus;
import com.velnevik.icolleague2.cmp.message.service.vo.ChatRoomUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.cmp.workingcircle.model.WCNoticeMsgVo;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.initdata.InitConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-call state, so one shared instance can serve every caller; methods depend only on
 * their arguments and on the MessageFactory, AttachFactory, InitConfig and ICContext singletons.
 */
public class ChatFactory {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static ChatFactory instance;

	/**
	 * Private so that the only way to get an instance is getInstance.
	 */
	private ChatFactory() {
	}

	/**
	 * 对外公开的方法，获取单例类的实例
	 */
	public static synchronized ChatFactory getInstance() {
		// The method is synchronized, so two threads making the first call at once still end up
		// sharing one instance.
		if (instance == null) {
			instance = new ChatFactory();
		}
		return instance;
	}
	
	/**
	 * 构建一个会话对象
	 */
	public ChatRoomEntity buildChatRoomEntity(IcolleagueProtocol.Chat chatVo){
		// Copies the room-level fields of a server chat; message preview fields such as content
		// and message id stay at the entity's defaults, and the room is always marked visible.
		ChatRoomEntity ch = new ChatRoomEntity();
		ch.setChatId(chatVo.getChatId());
		ch.setChatType(this.getChatEntityType(chatVo.getChatType()));
		ch.setCreaterId(chatVo.getCreatorId());
		// Only status 1 counts as enabled; for example status 0 or 3 gives a disabled room.
		ch.setEnabled(chatVo.getStatus()==1?true : false);
		ch.setIntroduction(chatVo.getDesc());
		ch.setLastAction(chatVo.getLastAction());
		ch.setTitle(chatVo.getTitle());
		ch.setVisible(true);
		ch.setFeedBack(chatVo.getIsFeedback());
		ch.setDnd(chatVo.getIsDnd());
		ch.setCreateTime(chatVo.getCreateTime());
		// Searchable number 2 makes the room visible to outsiders; any other number, such as 1,
		// gives false.
		ch.setOuterVisible(chatVo.getSearchable().getNumber()==2?true:false);
		// The send time is taken from the last action time.
		ch.setSendTime(chatVo.getLastAction());
		ch.setTop(chatVo.getIsTop());
		ch.setMember(chatVo.getChatMemberList());
		ch.setDnd(chatVo.getIsDnd());
		ch.setFeedBack(chatVo.getIsFeedback());
		return ch;
	}
	
	/**
	 * 构建一个圈动态服务号对象
	 */
	public ChatRoomEntity buildChatRoomEntityByWc(WCNoticeMsgVo wcNoticeMsgVo){
		// Builds the single summary row for circle notices from the latest notice; the chat id is
		// the constant "wc", so each notice yields the same chat id and a stored row for it
		// carries that one key.
		ChatRoomEntity ch = new ChatRoomEntity();
		ch.setChatType(ChatEntityType.WC);
		ch.setTitle("圈动态");
		ch.setContent(wcNoticeMsgVo.title);
		// Passes NOTIFY's own value through MessageFactory so the type is resolved the same way as
		// for server messages.
		ch.setMessageType(MessageFactory.getInstance().getMessageEntityType(MessageEntityType.NOTIFY.getValue()));
		ch.setMimeType(MimeEntityType.EXPANDTEXT);
		// Numeric ids are turned into strings by concatenating with an empty string, for example
		// createBy 42 becomes "42".
		ch.setSenderId(""+wcNoticeMsgVo.createBy);
		ch.setSendStatus(SendEntityStatus.SEND_SUCCESS);
		ch.setMessageId(""+wcNoticeMsgVo.id);
		ch.setNoticeCount(wcNoticeMsgVo.noticeCount);
		ch.setChatId("wc");
		ch.setCreaterId(""+wcNoticeMsgVo.createBy);
		ch.setEnabled(true);
		ch.setIntroduction(wcNoticeMsgVo.content);
		// The notice date fills last action, create time and send time alike.
		ch.setLastAction(wcNoticeMsgVo.date);
		ch.setVisible(true);
		ch.setCreateTime(wcNoticeMsgVo.date);
		ch.setSendTime(wcNoticeMsgVo.date);
		ch.setOuterVisible(true);
		ch.setTop(false);
		return ch;
	}
	
	/**
	 * 构造会话列表
	 */
	public List<ChatRoomEntity> buildChatRoomList(List<IcolleagueProtocol.Chat> chatList){
		// Keeps the input order and gives an empty list for an empty input; a null list makes the
		// for-each loop throw.
		List<ChatRoomEntity> chatRoomList = new ArrayList<ChatRoomEntity>();
		for (IcolleagueProtocol.Chat chatVo : chatList) {
			chatRoomList.add(this.buildChatRoomEntity(chatVo));
		}
		return chatRoomList;
	}

	/**
	 * 用消息记录制作一个会话记录
	 */
	public ChatRoomEntity buildChatRoomEntity(IcolleagueProtocol.MessageRecord messageRecord) {
		// Builds a chat entity from one message record, filling both room fields and the preview
		// of that message.
		ChatRoomEntity ce = new ChatRoomEntity();
		ce.setChatId(messageRecord.getChatId());
		ce.setChatType(this.getChatEntityType(messageRecord.getChatType()));
		ce.setContent(messageRecord.getContent());
		ce.setMessageId(messageRecord.getMsgId());
		ce.setMessageType(MessageFactory.getInstance().getMessageEntityType(messageRecord.getMessageType()));
		// With an attachment the mime type comes from AttachFactory, and for RICHTEXT the
		// attachment's content replaces the record's own content; without one the preview is plain
		// TEXT.
		if (messageRecord.hasAttachment()) {
			IcolleagueProtocol.Attachment attachment = messageRecord.getAttachment();
			IcolleagueProtocol.AttachmmentType mimeType = attachment.getAttachmentType();
			ce.setMimeType(AttachFactory.getInstance().getMimeEntityType(mimeType));
			if(mimeType.equals(IcolleagueProtocol.AttachmmentType.RICHTEXT)){
				ce.setContent(attachment.getContent());
			}
		} else {
			ce.setMimeType(MimeEntityType.TEXT);
		}
		// The record's count becomes the room's unread notice count.
		ce.setNoticeCount(messageRecord.getCount());
		ce.setSenderId(messageRecord.getUserId());
		// Records from the server are treated as already sent.
		ce.setSendStatus(SendEntityStatus.SEND_SUCCESS);
		ce.setSendTime(messageRecord.getSendtime());
		ce.setTitle(messageRecord.getTitle());
		ce.setSenderName(messageRecord.getUserName());
		ce.setVisible(true);
		return ce;
	}
	
	/**
	 * 会话列表信息插入sql
	 */
	public ContentValues setContentValues(ChatRoomEntity chatRoomEntity) {
		// Builds the column values for one chat row; string columns are written only when
		// non-empty, so on an update those columns keep their stored values and on an insert they
		// take the table default.
		ContentValues values = new ContentValues();
		String chat_id = chatRoomEntity.getChatId();
		String creater_id = chatRoomEntity.getCreaterId();
		String title = chatRoomEntity.getTitle();
		ChatEntityType chat_type = chatRoomEntity.getChatType();
		long last_action = chatRoomEntity.getLastAction();
		boolean enabled = chatRoomEntity.isEnabled();
		String head_pic_path = chatRoomEntity.getHeadPicPath();
		int notice_count = chatRoomEntity.getNoticeCount();
		String sender_id = chatRoomEntity.getSenderId();
		String sender_name = chatRoomEntity.getSenderName();
		String content = chatRoomEntity.getContent();
		long sendTime = chatRoomEntity.getSendTime();
		String message_id = chatRoomEntity.getMessageId();
		MessageEntityType message_type = chatRoomEntity.getMessageType();
		String introduction = chatRoomEntity.getIntroduction();
		boolean visible_to_outer = chatRoomEntity.isOuterVisible();
		boolean is_top = chatRoomEntity.isTop();
		boolean is_dnd = chatRoomEntity.isDnd();
		long create_time = chatRoomEntity.getCreateTime();
		MimeEntityType mime_type = chatRoomEntity.getMimeType();
		SendEntityStatus send_status = chatRoomEntity.getSendStatus();
		boolean is_visible = chatRoomEntity.isVisible();

		// TextUtils.isEmpty covers both null and "", so neither overwrites a stored id.
		if (!TextUtils.isEmpty(chat_id)) {
			values.put("chat_id", chat_id);
		}
		if (!TextUtils.isEmpty(creater_id)) {
			values.put("creater_id", creater_id);
		}
		if (!TextUtils.isEmpty(title)) {
			values.put("title", title);
		}
		// A missing chat type is stored as PRIVATE, a missing message type as INFO.
		values.put("chat_type", chat_type == null ? ChatEntityType.PRIVATE.getValue() : chat_type.getValue());
		values.put("last_action", last_action);
		// Booleans are stored as 1 or 0, matching the "== 1" checks in the cursor readers.
		values.put("enabled", enabled ? 1 : 0);
		if (!TextUtils.isEmpty(head_pic_path)) {
			values.put("head_pic_path", head_pic_path);
		}
		values.put("notice_count", notice_count);
		if (!TextUtils.isEmpty(sender_name)) {
			values.put("sender_name", sender_name);
		}
		if (!TextUtils.isEmpty(sender_id)) {
			values.put("sender_id", sender_id);
		}
		if (!TextUtils.isEmpty(content)) {
			values.put("content", content);
		}
		values.put("send_time", sendTime);
		if (!TextUtils.isEmpty(message_id)) {
			values.put("message_id", message_id);
		}
		values.put("message_type", message_type == null ? MessageEntityType.INFO.getValue() : message_type.getValue());
		if (!TextUtils.isEmpty(introduction)) {
			values.put("introduction", introduction);
		}
		values.put("visible_to_outer", visible_to_outer ? 1 : 0);
		values.put("is_top", is_top ? 1 : 0);
		values.put("create_time", create_time);
		// Missing mime type and send status fall back to the raw numbers 0 and 2.
		values.put("mime_type", mime_type == null ? 0 : mime_type.getValue());
		values.put("send_status", send_status == null ? 2 : send_status.getValue());
		values.put("is_visible", is_visible ? 1 : 0);
		values.put("is_dnd", is_dnd ? 1 : 0);
		values.put("is_feedback", chatRoomEntity.isFeedBack() ? 1 : 0);
		return values;
	}

	/**
	 * 从游标中读取一行数据转化成一个ChatRoomEntity
	 */
	public ChatRoomEntity setChatRoomEntity(Cursor cursor) {
		// Reads one row by column position 0 to 19, so the query must select columns in exactly
		// this order; here content is at index 9, while setChatRoomUiVo expects sender name at 9
		// and content at 10.
		ChatRoomEntity chatRoomEntity = new ChatRoomEntity();
		chatRoomEntity.setChatId(cursor.getString(0));
		chatRoomEntity.setCreaterId(cursor.getString(1));
		chatRoomEntity.setTitle(cursor.getString(2));
		// Stored chat types go through the private int mapper, which turns unknown values into
		// DEPART.
		chatRoomEntity.setChatType(this.getChatEntityType(cursor.getInt(3)));
		chatRoomEntity.setLastAction(cursor.getLong(4));
		chatRoomEntity.setEnabled(cursor.getInt(5) == 1 ? true : false);
		chatRoomEntity.setHeadPicPath(cursor.getString(6));
		chatRoomEntity.setNoticeCount(cursor.getInt(7));
		chatRoomEntity.setSenderId(cursor.getString(8));
		chatRoomEntity.setContent(cursor.getString(9));
		chatRoomEntity.setSendTime(cursor.getLong(10));
		chatRoomEntity.setMessageId(cursor.getString(11));
		chatRoomEntity.setMessageType(this.getMessageEntityType(cursor.getInt(12)));
		chatRoomEntity.setIntroduction(cursor.getString(13));
		chatRoomEntity.setOuterVisible(cursor.getInt(14) == 1);
		chatRoomEntity.setTop(cursor.getInt(15) == 1 ? true : false);
		chatRoomEntity.setCreateTime(cursor.getLong(16));
		// Mime type and send status are decoded by MessageFactory from their stored numbers.
		chatRoomEntity.setMimeType(MessageFactory.getInstance().getMimeEntityType(cursor.getInt(17)));
		chatRoomEntity.setSendStatus(MessageFactory.getInstance().getSendEntityStatus(cursor.getInt(18)));
		chatRoomEntity.setVisible(cursor.getInt(19) == 1 ? true : false);
		return chatRoomEntity;
	}
	
	/**
	 * Maps a stored message type number to its enum; 0 to 3 map directly and any other value, for
	 * example 9, falls back to INFO.
	 */
	private MessageEntityType getMessageEntityType(int value){
		MessageEntityType mt ;
		switch (value) {
		case 0:
			mt = MessageEntityType.INFO;
			break;
		case 1:
			mt = MessageEntityType.NOTIFY;
			break;
		case 2:
			mt = MessageEntityType.COMMAND;
			break;
		case 3:
			mt =MessageEntityType.INTERACTIVE;
			break;
		default:
			mt = MessageEntityType.INFO;
			break;
		}
		return mt;
	}

	/**
	 * 从ChatRoomVo中获取ChatRoomEntity对象
	 */
	public ChatRoomEntity setChatRoomEntity(ChatRoomVo chatRoomVo) {
		// Copies only room-level fields; empty strings are skipped so the entity keeps its
		// defaults, and a null chat type ends up as SYS through the model ChatType mapper.
		String chat_id = chatRoomVo.getChatId();
		ChatType chat_type = chatRoomVo.getChatType();
		String creater_id = chatRoomVo.getCreaterId();
		long create_time = chatRoomVo.getCreateTime();
		String head_pic_path = chatRoomVo.getHeadPicPath();
		String introduction = chatRoomVo.getIntroduction();
		long last_action = chatRoomVo.getLastAction();
		int notice_count = chatRoomVo.getNoticeCount();
		String title = chatRoomVo.getTitle();
		boolean isEnabled = chatRoomVo.isEnabled();
		boolean isOuterVisible = chatRoomVo.isOuterVisible();
		boolean isTop = chatRoomVo.isTop();
		boolean isVisible = chatRoomVo.isVisible();

		ChatRoomEntity chatRoomEntity = new ChatRoomEntity();
		if (!TextUtils.isEmpty(chat_id)) {
			chatRoomEntity.setChatId(chat_id);
		}
		chatRoomEntity.setChatType(this.getChatEntityType(chat_type));
		if(!TextUtils.isEmpty(creater_id)){
			chatRoomEntity.setCreaterId(creater_id);
		}
		chatRoomEntity.setCreateTime(create_time);
		if(!TextUtils.isEmpty(head_pic_path)){
			chatRoomEntity.setHeadPicPath(head_pic_path);
		}
		if(!TextUtils.isEmpty(introduction)){
			chatRoomEntity.setIntroduction(introduction);
		}
		chatRoomEntity.setLastAction(last_action);
		chatRoomEntity.setNoticeCount(notice_count);
		if(!TextUtils.isEmpty(title)){
			chatRoomEntity.setTitle(title);
		}
		chatRoomEntity.setEnabled(isEnabled);
		chatRoomEntity.setOuterVisible(isOuterVisible);
		chatRoomEntity.setTop(isTop);
		chatRoomEntity.setVisible(isVisible);
		return chatRoomEntity;
	}
	
	/**
	 * 从ChatRoomUiVo中获取ChatRoomEntity对象，并带上发送状态
	 */
	public ChatRoomEntity setChatRoomEntity(ChatRoomUiVo chatRoomVo) {
		// Same copy as the ChatRoomVo overload, plus the send status.
		String chat_id = chatRoomVo.getChatId();
		ChatType chat_type = chatRoomVo.getChatType();
		String creater_id = chatRoomVo.getCreaterId();
		long create_time = chatRoomVo.getCreateTime();
		String head_pic_path = chatRoomVo.getHeadPicPath();
		String introduction = chatRoomVo.getIntroduction();
		long last_action = chatRoomVo.getLastAction();
		int notice_count = chatRoomVo.getNoticeCount();
		String title = chatRoomVo.getTitle();
		boolean isEnabled = chatRoomVo.isEnabled();
		boolean isOuterVisible = chatRoomVo.isOuterVisible();
		boolean isTop = chatRoomVo.isTop();
		boolean isVisible = chatRoomVo.isVisible();

		ChatRoomEntity chatRoomEntity = new ChatRoomEntity();
		if (!TextUtils.isEmpty(chat_id)) {
			chatRoomEntity.setChatId(chat_id);
		}
		chatRoomEntity.setChatType(this.getChatEntityType(chat_type));
		if(!TextUtils.isEmpty(creater_id)){
			chatRoomEntity.setCreaterId(creater_id);
		}
		chatRoomEntity.setCreateTime(create_time);
		if(!TextUtils.isEmpty(head_pic_path)){
			chatRoomEntity.setHeadPicPath(head_pic_path);
		}
		if(!TextUtils.isEmpty(introduction)){
			chatRoomEntity.setIntroduction(introduction);
		}
		chatRoomEntity.setLastAction(last_action);
		chatRoomEntity.setNoticeCount(notice_count);
		if(!TextUtils.isEmpty(title)){
			chatRoomEntity.setTitle(title);
		}
		chatRoomEntity.setEnabled(isEnabled);
		chatRoomEntity.setOuterVisible(isOuterVisible);
		chatRoomEntity.setTop(isTop);
		chatRoomEntity.setVisible(isVisible);
		
		// getVlaue 1 maps to SEND_SUCCESS, 2 to SENDING and 0 to SEND_FAIL; a null status or any
		// other number leaves the entity's default untouched.
		if (chatRoomVo.getSendStatus() != null) {
			if (chatRoomVo.getSendStatus().getVlaue() == 1) {
				chatRoomEntity.setSendStatus(SendEntityStatus.SEND_SUCCESS);
			} else if (chatRoomVo.getSendStatus().getVlaue() == 2) {
				chatRoomEntity.setSendStatus(SendEntityStatus.SENDING);
			} else if (chatRoomVo.getSendStatus().getVlaue() == 0) {
				chatRoomEntity.setSendStatus(SendEntityStatus.SEND_FAIL);
			}
		}
		return chatRoomEntity;
	}

	/**
	 * Depart is tested with equals on the constant and the rest with ==, so a null input passes
	 * every test; anything that matches none of the six listed types, null included, becomes WC.
	 */
	public ChatEntityType getChatEntityType(IcolleagueProtocol.ChatType chatType) {
		return IcolleagueProtocol.ChatType.Depart.equals(chatType) ? ChatEntityType.DEPART
				: IcolleagueProtocol.ChatType.Private == chatType ? ChatEntityType.PRIVATE
						: IcolleagueProtocol.ChatType.Colleague == chatType ? ChatEntityType.COLLEAGUE
								: IcolleagueProtocol.ChatType.Discuss == chatType ? ChatEntityType.DISCUSS
										: IcolleagueProtocol.ChatType.Subscribe == chatType ? ChatEntityType.SUBSCRIBE
												: IcolleagueProtocol.ChatType.Sys == chatType ? ChatEntityType.SYS
														: ChatEntityType.WC;
	}
	
	/**
	 * Each test calls equals on a constant, so null is handled; an unmatched value such as APP, or
	 * null, becomes SYS.
	 */
	public ChatEntityType getChatEntityType(ChatType chatType){
		return ChatType.COLLEAGUE.equals(chatType) ? ChatEntityType.COLLEAGUE : ChatType.DEPART.equals(chatType) ? ChatEntityType.DEPART : ChatType.DISCUSS.equals(chatType)
				? ChatEntityType.DISCUSS
						: ChatType.PRIVATE.equals(chatType) ? ChatEntityType.PRIVATE
				: ChatType.SUBSCRIBE.equals(chatType) ? ChatEntityType.SUBSCRIBE : ChatType.WC.equals(chatType) ? ChatEntityType.WC : ChatEntityType.SYS;
	}
	
	/**
	 * Decodes a stored chat type; 1 to 7 map in order from PRIVATE to WC, and any other value, for
	 * example 0, becomes DEPART.
	 */
	private ChatEntityType getChatEntityType(int value){
		ChatEntityType mt ;
		switch (value) {
		case 1:
			mt = ChatEntityType.PRIVATE;
			break;
		case 2:
			mt = ChatEntityType.DEPART;
			break;
		case 3:
			mt =ChatEntityType.COLLEAGUE;
			break;
		case 4:
			mt = ChatEntityType.DISCUSS;
			break;
		case 5:
			mt = ChatEntityType.SUBSCRIBE;
			break;
		case 6:
			mt = ChatEntityType.SYS;
			break;
		case 7: 
			mt = ChatEntityType.WC;
			break;
		default:
			mt = ChatEntityType.DEPART;
			break;
		}
		return mt;
	}

	/**
	 * 从游标中获取一个ChatRoomUiVo
	 */
	public ChatRoomUiVo setChatRoomUiVo(Cursor cursor) {
		// Reads positions 0 to 20 in a fixed order that includes sender name at 9, so the query
		// must match this layout; the optional columns after that are looked up by name.
		ChatRoomUiVo chatRoomUiVo = new ChatRoomUiVo();
		chatRoomUiVo.setChatId(cursor.getString(0));
		chatRoomUiVo.setCreaterId(cursor.getString(1));
		chatRoomUiVo.setTitle(cursor.getString(2));
		chatRoomUiVo.setChatType(this.getChatType(cursor.getInt(3)));
		chatRoomUiVo.setLastAction(cursor.getLong(4));
		chatRoomUiVo.setEnabled(cursor.getInt(5) == 1 ? true : false);
		chatRoomUiVo.setHeadPicPath(cursor.getString(6));
		chatRoomUiVo.setNoticeCount(cursor.getInt(7));
		chatRoomUiVo.setSenderId(cursor.getString(8));
		chatRoomUiVo.setSenderName(cursor.getString(9));
		chatRoomUiVo.setContent(cursor.getString(10));
		chatRoomUiVo.setSendTime(cursor.getLong(11));
		chatRoomUiVo.setMessageId(cursor.getString(12));
		chatRoomUiVo.setMessageType(MessageFactory.getInstance().getMessageType(cursor.getInt(13)));
		chatRoomUiVo.setIntroduction(cursor.getString(14));
		chatRoomUiVo.setOuterVisible(cursor.getInt(15) == 1 ? true : false);
		chatRoomUiVo.setTop(cursor.getInt(16) == 1 ? true : false);
		chatRoomUiVo.setCreateTime(cursor.getLong(17));
		chatRoomUiVo.setMimeType(MessageFactory.getInstance().getMimeType(cursor.getInt(18)));
		chatRoomUiVo.setSendStatus(MessageFactory.getInstance().getSendStatus(cursor.getInt(19)));
		chatRoomUiVo.setVisible((cursor.getInt(20) == 1) ? true : false);
		
		// getColumnIndex returns -1 for a column the query did not select, so is_dnd is read only
		// when it exists.
		int ded_index = cursor.getColumnIndex("is_dnd");
		if (ded_index > -1)
			chatRoomUiVo.setDed(cursor.getInt(ded_index) == 1 ? true : false);
		int feedback_index = cursor.getColumnIndex("is_feedback");
		// The feedback and remark columns are read only when their index is above 0.
		if (feedback_index > 0)
			chatRoomUiVo.setFeedBack(cursor.getInt(feedback_index) == 1 ? true : false);
		
		int remarktitle_index = cursor.getColumnIndex("remarktitle");
		if (remarktitle_index > 0)
			chatRoomUiVo.setRemarkTitle(cursor.getString(remarktitle_index));
		int remark_index = cursor.getColumnIndex("remark");
		if (remark_index > 0)
			chatRoomUiVo.setRemark(cursor.getString(remark_index));
		
		return chatRoomUiVo;
	}
	
	public ChatRoomUiVo setSysChatRoomUiVo(MessageUiVo msgEntity, int unread) {
		// Builds the pinned summary row for system messages, carrying the given unread count; with
		// a null message only the fixed fields are set and chat id, times and content stay unset.
		ChatRoomUiVo chatRoomUiVo = new ChatRoomUiVo();
		chatRoomUiVo.setTitle("系统消息");
		chatRoomUiVo.setChatType(ChatType.SYS);
		chatRoomUiVo.setHeadPicPath("");
		chatRoomUiVo.setNoticeCount(unread);
		chatRoomUiVo.setIntroduction("");
		chatRoomUiVo.setOuterVisible(true);
		chatRoomUiVo.setTop(true);
		chatRoomUiVo.setMimeType(MimeType.TEXT);
		chatRoomUiVo.setSendStatus(SendStatus.SEND_SUCCESS);
		chatRoomUiVo.setVisible(true);
		
		if (msgEntity != null) {
			chatRoomUiVo.setChatId(msgEntity.getChatId());
			// The creator id is filled with the sender's name rather than the sender id.
			chatRoomUiVo.setCreaterId(msgEntity.getSenderName());
			chatRoomUiVo.setLastAction(msgEntity.getSendTime());
			chatRoomUiVo.setEnabled(true);
			chatRoomUiVo.setSenderId(msgEntity.getSenderId());
			chatRoomUiVo.setContent(msgEntity.getContent());
			chatRoomUiVo.setSendTime(msgEntity.getSendTime());
			chatRoomUiVo.setMessageId(msgEntity.getMessageId());
			chatRoomUiVo.setMessageType(msgEntity.getMessageType());
			chatRoomUiVo.setCreateTime(msgEntity.getSendTime());
		}
		return chatRoomUiVo;
	}
	
	public ChatRoomUiVo setAppMsgChatRoomUiVo(AppMsgVo vo, int num) {
		// Builds the pinned summary row for all app messages; the title comes from InitConfig's
		// defaultAppMessage when it is non-empty, otherwise from the fixed text.
		ChatRoomUiVo chatRoomUiVo = new ChatRoomUiVo();
		if (TextUtils.isEmpty(InitConfig.getInstance().defaultAppMessage)) {
			chatRoomUiVo.setTitle("应用消息");
		} else {
			chatRoomUiVo.setTitle(InitConfig.getInstance().defaultAppMessage);
		}
		chatRoomUiVo.setChatType(ChatType.APP);
		chatRoomUiVo.setNoticeCount(num);
		
		chatRoomUiVo.setMessageType(MessageType.NOTIFY);
		
		chatRoomUiVo.setOuterVisible(true);
		chatRoomUiVo.setTop(true);
		chatRoomUiVo.setMimeType(MimeType.TEXT);
		chatRoomUiVo.setSendStatus(SendStatus.SEND_SUCCESS);
		
		if(vo!=null){
			// Ids, head picture and introduction are blank in both branches; only a present
			// message adds its title, id and send time.
			chatRoomUiVo.setChatId("");
			chatRoomUiVo.setCreaterId("");
			chatRoomUiVo.setSenderId("");
			chatRoomUiVo.setHeadPicPath("");
			chatRoomUiVo.setIntroduction("");
			
			chatRoomUiVo.setLastAction(vo.getSendTime());
			chatRoomUiVo.setEnabled(true);
			chatRoomUiVo.setContent(vo.getTitle());
			chatRoomUiVo.setSendTime(vo.getSendTime());
			chatRoomUiVo.setMessageId(vo.getMessageId());
			chatRoomUiVo.setCreateTime(vo.getSendTime());
		}else{
			chatRoomUiVo.setContent("");
			chatRoomUiVo.setChatId("");
			chatRoomUiVo.setCreaterId("");
			chatRoomUiVo.setSenderId("");
			chatRoomUiVo.setHeadPicPath("");
			chatRoomUiVo.setIntroduction("");
		}
		chatRoomUiVo.setVisible(true);
		return chatRoomUiVo;
	}
	
	public ChatRoomUiVo setAppMsgChatRoomUiVo(AppInfoVo app) {
		// Builds one row per app, using the app code as chat id and fetching the app's latest
		// message from the app store controller to fill the preview.
		AppMsgVo vo = ICContext.getInstance().getAppStoreController().getAppMsg(app.getLatestMsgID());
		ChatRoomUiVo chatRoomUiVo = new ChatRoomUiVo();
		chatRoomUiVo.setChatId(app.getAppCode());
		chatRoomUiVo.setCreaterId("");
		chatRoomUiVo.setTitle(app.getAppName());
		chatRoomUiVo.setChatType(ChatType.APP);
		// Last action is the fixed value 1 rather than a real time.
		chatRoomUiVo.setLastAction(1);
		chatRoomUiVo.setEnabled(true);
		chatRoomUiVo.setHeadPicPath(app.getIconUrl());
		// A red dot is shown as exactly one unread notice; otherwise the count is 0.
		chatRoomUiVo.setNoticeCount(app.isHasRedDot() ? 1 : 0);
		chatRoomUiVo.setSenderId("");
		// Send time and create time are set only when the latest message was found; otherwise they
		// stay at the object's defaults.
		if(vo != null){
			chatRoomUiVo.setContent(vo.getTitle());
			chatRoomUiVo.setSendTime(vo.getSendTime());
		}else{
			chatRoomUiVo.setContent("");
		}
		chatRoomUiVo.setMessageId("");
		chatRoomUiVo.setMessageType(MessageType.NOTIFY);
		
		chatRoomUiVo.setIntroduction("");
		chatRoomUiVo.setOuterVisible(true);
		chatRoomUiVo.setTop(false);
		if(vo!=null){
			chatRoomUiVo.setCreateTime(vo.getSendTime());
		}
		
		chatRoomUiVo.setMimeType(MimeType.TEXT);
		chatRoomUiVo.setSendStatus(SendStatus.SEND_SUCCESS);
		chatRoomUiVo.setVisible(true);
		return chatRoomUiVo;
	}
	
	public ChatRoomVo setChatRoomVo(Cursor cursor){
		// Reads positions 0 to 11, 14 to 18, 24 and 25, so the query must return at least 26
		// columns in this layout; positions 12, 13 and 19 to 23 are not used.
		ChatRoomVo flagVo = new ChatRoomVo();
		flagVo.setChatId(cursor.getString(0));
		flagVo.setCreaterId(cursor.getString(1));
		flagVo.setTitle(cursor.getString(2));
		flagVo.setChatType(this.getChatType(cursor.getInt(3)));
		flagVo.setLastAction(cursor.getLong(4));
		flagVo.setEnabled(cursor.getInt(5) == 1 ? true : false);
		flagVo.setHeadPicPath(cursor.getString(6));
		flagVo.setNoticeCount(cursor.getInt(7));
		flagVo.setSender_id(cursor.getString(8));
		flagVo.setSenderName(cursor.getString(9));
		flagVo.content = cursor.getString(10);
		flagVo.sendTime = cursor.getLong(11);
		// Top is true for any positive value at index 16, not only 1.
		flagVo.setTop((cursor.getInt(16)>0)?true:false);
		flagVo.setOuterVisible((cursor.getInt(15) == 1) ? true : false);
		flagVo.mimeType = MessageFactory.getInstance().getMimeType(cursor.getInt(18));
		flagVo.setIntroduction(cursor.getString(14));
		flagVo.setCreateTime(cursor.getLong(17));
		flagVo.setFeedBack(cursor.getInt(24) == 1 ? true:false);
		flagVo.setDed(cursor.getInt(25) == 1? true:false);
		return flagVo;
	}
	
	/**
	 * Decodes a stored chat type into the model enum with the same numbering as the entity mapper;
	 * any value outside 1 to 7 becomes DEPART.
	 */
	private ChatType getChatType(int chatType){
		ChatType ct;
		switch (chatType) {
		case 1:
			ct = ChatType.PRIVATE;
			break;
		case 2:
			ct = ChatType.DEPART;
			break;
		case 3:
			ct = ChatType.COLLEAGUE;
			break;
		case 4:
			ct = ChatType.DISCUSS;
			break;
		case 5:
			ct = ChatType.SUBSCRIBE;
			break;
		case 6:
			ct = ChatType.SYS;
			break;
		case 7:
			ct = ChatType.WC;
			break;
		default:
			ct = ChatType.DEPART;
			break;
		}
		return ct;
	}
}

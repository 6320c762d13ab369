/*
 * Stores a batch of chat messages from a ChatingMessageResponse. Each MessageRecord becomes an
 * entity, and the whole list is written in one batch call. Any exception is caught and logged, so
 * a failed write drops the batch without reaching the caller.
 */
package com.velnevik.icolleague2.cmp.message.service.response;

import android.util.Log;

import com.velnevik.icolleague2.cmp.message.service.entity.MessageEntity;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageFactory;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

import java.util.List;

/**
 * <h3>ChatingMessageResponse协议处理</h3>
 * 
 *
 */

public class ChatingMessageResponseTool {

	public static void processChatingMessageRespons(IcolleagueProtocol.Message message) {
		// 获得Response对象
		IcolleagueProtocol.Response response = message.getResponse();
		// 获得ChatingMessageResponse对象
		IcolleagueProtocol.ChatingMessageResponse chatingMessageResponse = response
				.getChatingMessage();
		// 从ChatingMessageResponse中获得MessageRecord列表
		List<IcolleagueProtocol.MessageRecord> messageRecordList = chatingMessageResponse
				.getMessageRecordList();
		List<MessageEntity> MessageEntityList = null;
		// The size stays 0 unless the entity list was built, so the log shows 0 when the
		// conversion itself failed.
		int size = 0;
		if (messageRecordList != null) {
			try {
				// A null or empty record list writes nothing.
				if (!messageRecordList.isEmpty()) {
					MessageEntityList = MessageFactory.getInstance()
							.buildMessageEntityList(messageRecordList);
					size = MessageEntityList.size();
					// 批量插入或更新数据
					MessageDBUtil.getInstance().batchAddMessages(MessageEntityList);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("testLog", "数据库写入异常：》 " + e.toString() + "\t/n messageRecordList.size:"
						+ messageRecordList.size() + "\tMessageEntityList.size:"
						+ size);
			}
		}
	}
}

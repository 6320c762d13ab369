package com.velnevik.icolleague2.cmp.appstore.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用消息已读通知（APP_MESSAGE_READ_INDICATION）：reset 为 true 时全部已读，否则只有列出的消息已读
 */
public class AppMsgReadVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean reset;
	private List<String> messageIdList;

	public boolean isReset() {
		return reset;
	}

	public void setReset(boolean reset) {
		this.reset = reset;
	}

	public List<String> getMessageIdList() {
		return messageIdList == null ? new ArrayList<String>() : messageIdList;
	}

	public void setMessageIdList(List<String> messageIdList) {
		this.messageIdList = messageIdList;
	}
}

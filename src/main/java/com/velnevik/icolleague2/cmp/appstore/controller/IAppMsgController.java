package com.velnevik.icolleague2.cmp.appstore.controller;

import android.content.Context;

import com.velnevik.icolleague2.cmp.appstore.model.AppMsgVo;

import java.util.List;

/**
 * 应用消息模块接口
 */
public interface IAppMsgController {

	/**
	 * 切换用户后重新打开应用商店数据库
	 */
	void initDatabase(Context context);

	/**
	 * 保存一条推送来的应用消息
	 */
	void processAppMsg(AppMsgVo appMsgVo);

	List<AppMsgVo> queryAllAppMsg();

	List<AppMsgVo> queryAllUnreadAppMsg();

	int queryAllAppMsgTotal();

	AppMsgVo queryAppMsg(String msgId);

	void setAppMsgNotify(boolean sound, boolean vibrate);

	int queryUnreadNum();

	void cleanAppHistoryMsg();

	AppMsgVo queryLatestAppMsg();

	void updateAppRedDotStatus(String appIDStr, boolean readflag);

	void updateAppMsgReadStatus(String itemIdStr, boolean readflag);

	void setAllAppMsgRead();
}

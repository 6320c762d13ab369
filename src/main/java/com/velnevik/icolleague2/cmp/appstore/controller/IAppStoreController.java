package com.velnevik.icolleague2.cmp.appstore.controller;

import android.app.Activity;
import android.content.Intent;

import com.velnevik.icolleague2.cmp.appstore.model.AppDownInfoVo;
import com.velnevik.icolleague2.cmp.appstore.model.AppInfoVo;
import com.velnevik.icolleague2.cmp.appstore.model.AppMsgVo;
import com.velnevik.icolleague2.cmp.appstore.model.ModuleVo;

import java.util.List;

/**
 * 应用商店主入口类
 * 		 通信业务处理相关接口
 * 		 
 *
 */
public interface IAppStoreController {
	
	/**
	 * The implementation swallows every exception here, so a failed setup never reaches the
	 * caller.
	 */
	void initAppStoreDisplay();
	
	void startDownload(AppDownInfoVo appDownInfo);
	
	void stopDownload(AppDownInfoVo appDownInfo);
	
	//open web activity with activity context
	Intent openWebActivity(Activity context, String url, String title);
	
	//open web activity with activigy context and is need a 'on-screen-html'
	Intent openWebActivity(Activity context, String url, String title, String flag);
	
	Intent openAirStationSetActivity(Activity context);
	
	List<AppInfoVo> getAllConcernedApps();
	
	List<ModuleVo> getAllConcernedModules();
	
	List<AppInfoVo> getPushEnableAndGotMsgApps();
	
	AppMsgVo getAppMsg(String msgId);
	
	//get app info by appcode
	AppInfoVo getApp(String appcode);
	
	/**
	 * The implementation passes "android_phone" as deviceType and a package-prefixed IMEI as
	 * deviceId.
	 */
	void requestAttentionAppList(String username, String deviceType, String deviceId);
	
	/**
	 * The implementation also clears the download list after closing the stores.
	 */
	void closeDB();
}

/*
 * Starts and stops the Android MessageNoticeService through explicit intents, and is reached
 * through a lazily created singleton. Each operation has two overloads: one takes a Context, and
 * the other uses the context held by ICContext.
 */
package com.velnevik.icolleague2.cmp.message.service.impl;

import android.content.Context;
import android.content.Intent;

import com.velnevik.icolleague2.cmp.message.service.IMessageManagerService;
import com.velnevik.icolleague2.cmp.message.service.core.MessageNoticeService;
import com.velnevik.icolleague2.context.ICContext;

/**
 * 消息管理服务类
 */
public class MessageManagerService implements IMessageManagerService {

	/**
	 * Created on the first getInstance call; the synchronized accessor keeps two threads from each
	 * creating one.
	 */
	private static MessageManagerService instance;

	/**
	 * Private so that instances are only obtained through getInstance.
	 */
	private MessageManagerService() {

	}

	public static synchronized MessageManagerService getInstance() {

		if (instance == null) {
			instance = new MessageManagerService();
		}

		return instance;

	}

	/**
	 * 启动消息服务
	 * 
	 * @param context
	 */
	@Override
	public void startMessageManagerService(Context context) {

		Intent intent = new Intent();
		intent.setClass(context, MessageNoticeService.class);
		// The action is set in addition to the explicit class, and the class alone picks the
		// service that receives the intent.
		intent.setAction("com.velnevik.icolleague2.NOTICE_SERVICE");
		context.startService(intent);

	}
	
	@Override
	public void startMessageManagerService() {
		
		Intent intent = new Intent();
		// This overload depends on ICContext already holding an Android context.
		intent.setClass(ICContext.getInstance().getAndroidContext(), MessageNoticeService.class);
		intent.setAction("com.velnevik.icolleague2.NOTICE_SERVICE");
		ICContext.getInstance().getAndroidContext().startService(intent);
		
	}

	@Override
	public void stopMessageManagerService(Context context) {

		Intent intent = new Intent();
		intent.setClass(context, MessageNoticeService.class);
		intent.setAction("com.velnevik.icolleague2.NOTICE_SERVICE");
		// Stops the service named by the same class that the start overloads used.
		context.stopService(intent);

	}
	
	@Override
	public void stopMessageManagerService() {
		
		Intent intent = new Intent();
		intent.setClass(ICContext.getInstance().getAndroidContext(), MessageNoticeService.class);
		intent.setAction("com.velnevik.icolleague2.NOTICE_SERVICE");
		ICContext.getInstance().getAndroidContext().stopService(intent);
		
	}

}

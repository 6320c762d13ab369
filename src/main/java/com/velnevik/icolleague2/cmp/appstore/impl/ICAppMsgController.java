/*
 * Offers app-message and red-dot operations through a lazily created singleton that passes reads
 * and writes on to the per-table SQLite helpers. Creating the singleton also binds the four table
 * managers to helpers opened for the user id cached at that moment. initDatabase closes the helper
 * instances and binds the managers again for the user id cached when it runs. Message data goes
 * through AppMsgDBUtil and red-dot state through AppInfoDBUtil.
 */
package com.velnevik.icolleague2.cmp.appstore.impl;

import android.content.Context;
import android.text.TextUtils;

import com.velnevik.icolleague2.cmp.appstore.controller.IAppMsgController;
import com.velnevik.icolleague2.cmp.appstore.model.AppMsgVo;
import com.velnevik.icolleague2.cmp.appstore.service.sqlite.AppInfoDBUtil;
import com.velnevik.icolleague2.cmp.appstore.service.sqlite.AppInfoManager;
import com.velnevik.icolleague2.cmp.appstore.service.sqlite.AppMsgDBUtil;
import com.velnevik.icolleague2.cmp.appstore.service.sqlite.AppMsgManager;
import com.velnevik.icolleague2.cmp.appstore.service.sqlite.AppStoreDBOpenHelper;
import com.velnevik.icolleague2.cmp.appstore.service.sqlite.AppTypeDBUtil;
import com.velnevik.icolleague2.cmp.appstore.service.sqlite.AppTypeManager;
import com.velnevik.icolleague2.cmp.appstore.service.sqlite.ModuleDBUtil;
import com.velnevik.icolleague2.cmp.appstore.service.sqlite.ModuleManager;
import com.velnevik.icolleague2.utils.CacheUtil;

import java.util.List;

/**
 * 应用消息controller, 提供给外部调用
 * 
 *
 */
public class ICAppMsgController implements IAppMsgController {
	
	private static ICAppMsgController instance;
	
	private ICAppMsgController() {
		
	}
	
	/**
	 * Synchronized, so concurrent first calls create one instance and run dbInit once. Later calls
	 * ignore their context and return the same object.
	 */
	public synchronized static ICAppMsgController getInstance(Context context) {
		if(instance == null) {
			instance = new ICAppMsgController();
			// dbInit runs only at first creation. If no user id is cached then, the managers stay
			// unbound until initDatabase is called.
			dbInit(context);
		}
		return instance;
	}
	/**
	 * 初始化appstore db
	 * @param context
	 */
	public static void dbInit(Context context) {
		// Each of the four managers gets its own AppStoreDBOpenHelper, built from the same context
		// and user id.
		String userid = CacheUtil.getInstance().getUserId();
		// With an empty or null user id nothing is initialized, and any earlier manager bindings
		// are left as they were.
		if (!TextUtils.isEmpty(userid)) {
			AppInfoManager.initializeInstance(new AppStoreDBOpenHelper(context, userid));
			ModuleManager.initializeInstance(new AppStoreDBOpenHelper(context, userid));
			AppTypeManager.initializeInstance(new AppStoreDBOpenHelper(context, userid));
			AppMsgManager.initializeInstance(new AppStoreDBOpenHelper(context, userid));
		}
	}

	@Override
	public void initDatabase(Context context) {
		// Close database
		AppInfoDBUtil.getInstance().destory();
		AppMsgDBUtil.getInstance().destory();
		ModuleDBUtil.getInstance().destory();
		AppTypeDBUtil.getInstance().destory();
		// Init database
		dbInit(context);
	}

	@Override
	public void processAppMsg(AppMsgVo appMsgVo) {
		// Only stores the incoming message through the message helper. No notification or counter
		// is updated here.
		AppMsgDBUtil.getInstance().addAppNoticeMessage(appMsgVo);
	}
    @Override
    public List<AppMsgVo> queryAllAppMsg() {
        return null;
    }

    @Override
    public List<AppMsgVo> queryAllUnreadAppMsg() {
        return null;
    }

    @Override
    public int queryAllAppMsgTotal() {
        return 0;
    }

    @Override
    public AppMsgVo queryAppMsg(String msgId) {
        return null;
    }

	@Override
	public void setAppMsgNotify(boolean sound, boolean vibrate) {
		
	}

	@Override
	public int queryUnreadNum() {
		return AppMsgDBUtil.getInstance().queryUnreadNum();
	}

	@Override
	public void cleanAppHistoryMsg() {
        AppMsgDBUtil.getInstance().deleteAllMsg();
	}

	@Override
	public AppMsgVo queryLatestAppMsg() {
        return AppMsgDBUtil.getInstance().queryLatestAppMessage();
	}
	
	@Override
	public void updateAppRedDotStatus(String appIDStr, boolean readflag) {
        // appIDStr is handed unchanged to the app helper, which applies the flag.
        AppInfoDBUtil.getInstance().updateAppRedDotStatus(appIDStr, readflag);
	}

	@Override
	public void updateAppMsgReadStatus(String itemIdStr, boolean readflag) {
        AppMsgDBUtil.getInstance().updateAppMsgReadStatus(itemIdStr, readflag);
	}
	@Override
	public void setAllAppMsgRead() {
        AppMsgDBUtil.getInstance().updateAllAppMsgRead();
	}

}

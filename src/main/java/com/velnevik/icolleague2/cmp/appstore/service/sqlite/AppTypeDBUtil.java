package com.velnevik.icolleague2.cmp.appstore.service.sqlite;

/**
 * AppType store access; the callers only close it when the stores are reopened or closed.
 */
public class AppTypeDBUtil {

	private static AppTypeDBUtil instance;

	private AppTypeDBUtil() {
	}

	public static synchronized AppTypeDBUtil getInstance() {
		if (instance == null) {
			instance = new AppTypeDBUtil();
		}
		return instance;
	}

	public void destory() {
		AppTypeManager manager = AppTypeManager.getInstance();
		if (manager != null) {
			manager.closeAll();
		}
	}
}

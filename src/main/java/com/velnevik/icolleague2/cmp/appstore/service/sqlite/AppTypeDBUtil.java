package com.velnevik.icolleague2.cmp.appstore.service.sqlite;

/**
 * AppType store access; the callers only close it when the stores are reopened or closed.
 */
public class AppTypeDBUtil extends StoreDBUtil {

	private static AppTypeDBUtil instance;

	private AppTypeDBUtil() {
	}

	public static synchronized AppTypeDBUtil getInstance() {
		if (instance == null) {
			instance = new AppTypeDBUtil();
		}
		return instance;
	}

	@Override
	CountedDatabase manager() {
		return AppTypeManager.getInstance();
	}
}

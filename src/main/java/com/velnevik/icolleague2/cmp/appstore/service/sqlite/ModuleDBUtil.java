package com.velnevik.icolleague2.cmp.appstore.service.sqlite;

/**
 * Module store access; the callers only close it when the stores are reopened or closed.
 */
public class ModuleDBUtil extends StoreDBUtil {

	private static ModuleDBUtil instance;

	private ModuleDBUtil() {
	}

	public static synchronized ModuleDBUtil getInstance() {
		if (instance == null) {
			instance = new ModuleDBUtil();
		}
		return instance;
	}

	@Override
	CountedDatabase manager() {
		return ModuleManager.getInstance();
	}
}

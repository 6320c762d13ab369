/*
 * Persists app state in one private SharedPreferences file: session token, user identity, a
 * password passed through JQEncrypt, cached list text, unread counters, and display and
 * notification settings. Callers get one shared instance from getInstance and must call init with
 * a Context before use. Every accessor reopens the same file by name, so the instance methods and
 * the static helpers read and write one common set of keys. Many accessors return "", false or 0
 * when no Context is set, while others use the Context directly and need init to have run first.
 * Several keys end with the stored "userId", so setUserId must come before the per-user list and
 * system-message calls.
 */
package com.velnevik.icolleague2.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class CacheUtil {
	/**
	 * Created lazily by getInstance; null until the first call, then returned to every later
	 * caller.
	 */
	private static CacheUtil instance = null;
	/**
	 * Set only by init. The guarded accessors test it so they can return a default without
	 * touching storage. It is an instance field, so each instance needs its own init.
	 */
	protected Context context = null;

	/** sharedPreferences的file name  */
	public static final String ICOLLEAGUE2_CACHE_JQ = "iColleague2_cache.jq";

	/**
	 * Protected, so classes in this package and subclasses can create more instances. Each such
	 * instance starts with a null context and needs its own init call.
	 */
	protected CacheUtil() {

	}

	/**
	 * Static synchronized locks on the class, so two threads calling at once cannot both see null
	 * and each create an instance.
	 */
	public synchronized static CacheUtil getInstance() {
		if (instance == null) {
			instance = new CacheUtil();
		}
		return instance;
	}

	/**
	 * Must run before any accessor that lacks a null check. A later call replaces the stored
	 * Context, and every later read and write uses the new one.
	 */
	public void init(Context context) {
		this.context = context;
	}

	/**
	 * Writes any string under a key the caller chooses, in the same file. A key such as "token" or
	 * "userId" therefore overwrites the value the dedicated setters manage. It behaves the same as
	 * setValueByKey.
	 */
	public void saveAppData(String key, String value) {
		if (context != null) {
			// commit writes synchronously, and its boolean result is ignored throughout this class.
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString(key, value).commit();
		}
	}

	/**
	 * Returns "" both when no Context is set and when the key is absent, so a caller cannot tell
	 * those two cases apart.
	 */
	public String getAppData(String key) {
		if (context == null)
			return "";
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public void setUserName(String userName) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("userName", userName).commit();
		}
	}

	public String getUserName() {
		if (context == null)
			return "";
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("userName", "");
	}

	public void setPmdMd5Data(String md5Data) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("Md5Data", md5Data).commit();
		}
	}

	public String getPmdMd5Data() {
		if (context == null)
			return "";
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// Unlike the other string getters, an absent key gives the four-character text "null",
		// while a missing Context still gives "". A check for "nothing stored" must compare
		// against both.
		return sp.getString("Md5Data", "null");
	}

	public void setChineseName(String ChineseName) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("ChineseName", ChineseName).commit();
		}
	}
	/**
	 * The value is stored as a String, although the setter's parameter is named bool. Any flag
	 * kept here must be written and compared as text, and "" means unset or no Context.
	 */
	public String getIsCarch(){
		if (context == null)
			return "";
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("ISCarch", "");
	}

	public void setIsCarch(String bool) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("ISCarch", bool).commit();
		}
	}

	public String getChineseName() {
		if (context == null)
			return "";
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("ChineseName", "");
	}

	/**
	 * Returns a boxed Boolean. The missing-Context and absent-key cases both yield false.
	 */
	public Boolean getLoginJumpBool() {
		if (context == null)
			return false;
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getBoolean("LoginJumpBool", false);
	}

	public void setLoginJumpBool(Boolean bool) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putBoolean("LoginJumpBool", bool).commit();
		}
	}

	public void setSession(String session) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("Session", session).commit();
		}
	}

	public String getSession() {
		if (context == null)
			return "";
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("Session", "");
	}
	
	/**
	 * Reads no stored data. It picks one of two fixed identifiers from the static
	 * BLDZStyleUtil.isTrade flag, so it gives a result even before init.
	 */
	public String getVersionName(){
		String versionName;
		if (BLDZStyleUtil.isTrade) {
			versionName = "app_android_trade";
		} else {
			versionName = "app_android_oppor";
		}
		return versionName;
	}
	
	/**
	 * Stores the given text as one string. Nothing here parses or checks it, and getTodoList
	 * returns it unchanged, or "" when unset.
	 */
	public void setTodoList(String resultJson) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("todolist", resultJson).commit();
		}
	}
	
	public String getTodoList() {
		if (context == null)
			return "";
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("todolist", "");
	}
	
	/**
	 * getAppList, setAppList, both attention-list methods and the system-message time methods read
	 * this value and append it to their keys. Changing it moves all of them to a different set of
	 * entries.
	 */
	public void setUserId(String userId) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("userId", userId).commit();
		}
	}

	/** 记住密码  */
	public static boolean isRemenberPwd(Context ctx) {
		// Static and independent of init: it uses the Context passed in, so it works even when the
		// singleton has none stored.
		SharedPreferences sp = ctx.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getBoolean("remenber_password", false);
	}

	/**
	 * Writes through the Context passed in, not the stored one, to the same file. isRemenberPwd
	 * reads the value back, with false as the default.
	 */
	public static void setRemenberPwd(Context ctx, boolean remenberPwd) {
		SharedPreferences sp = ctx.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		sp.edit().putBoolean("remenber_password", remenberPwd).commit();
	}

	/**
	 * 获取	 应用列表
	 * @return
	 */
	public String getAppList() {
		if (context == null) {
			return "";
		} else {
			// The id is read through the singleton, not necessarily this instance. A stored userId
			// of "42" gives the key "applist_42". With no userId stored the key is just
			// "applist_", and every session without an id shares it.
			String uid = CacheUtil.getInstance().getUserId();
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			String listStr = sp.getString("applist_" + uid, "");
			return listStr;
		}
	}
	
	
	public void setAttentionAppList(String str) {
		if (context != null) {
			// Keyed as "attention_applist_" plus the current user id, separate from the "applist_"
			// entry. After userId changes, a list saved earlier is found again only once that same
			// id is set back.
			String uid = CacheUtil.getInstance().getUserId();
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("attention_applist_" + uid, str).commit();
		}
	}
	
	public String getAttentionAppList() {
		if (context == null) {
			return "";
		} else {
			String uid = CacheUtil.getInstance().getUserId();
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			String listStr = sp.getString("attention_applist_" + uid, "");
			return listStr;
		}
	}

	/**
	 * 设置应用列表
	 * 
	 * @param str
	 */
	public void setAppList(String str) {
		if (context != null) {
			// Writes the key that getAppList reads. A value saved here reads back only while the
			// stored userId is the same for both calls.
			String uid = CacheUtil.getInstance().getUserId();
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("applist_" + uid, str).commit();
		}
	}

	/**
	 * 获取用户id
	 * @return
	 */
	public String getUserId() {
		if (context == null)
			return "";
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("userId", "");
	}

	public void setPwd(String pwd) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			// The stored value is the result of JQEncrypt.encrypt on the argument, not the
			// argument itself. getPwd applies JQEncrypt.decrypt to read it back.
			sp.edit().putString("password", JQEncrypt.encrypt(pwd)).commit();
		}
	}

	public String getPwd() {
		if (context == null)
			return "";
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		String pwd = "";
		// Any exception thrown while reading or decrypting is printed and swallowed. pwd keeps its
		// initial "", so failure looks the same as having no Context.
		try {
			String pwdEncrypt = sp.getString("password", "");
			pwd = JQEncrypt.decrypt(pwdEncrypt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pwd;
	}

	public String getToken() {
		if (context == null)
			return "";
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("token", "");
	}

	public void setToken(String token) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("token", token).commit();
		}
	}

	/**
	 * Writes "" instead of removing the key. getToken then returns "", the same as for a key never
	 * written, and isLogin reports false.
	 */
	public void clearToken() {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("token", "").commit();
		}
	}

	/**
	 * Same pattern as clearToken. getDBName then returns "", exactly as it would for a key never
	 * written.
	 */
	public void clearDBName() {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("DBName", "").commit();
		}
	}

	public void setDBName(String DBName) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("DBName", DBName).commit();
		}
	}

	public String getDBName() {
		if (context == null)
			return "";
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("DBName", "");
	}

	/**
	 * The "addUnid" key holds a single string. Each call replaces the previous value rather than
	 * adding to it.
	 */
	public void setNewCommon(String addUnid) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("addUnid", addUnid).commit();
		}
	}

	public String getNewCommon() {
		if (context == null)
			return "";
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("addUnid", "");
	}

	/**
	 * Stored under "REMOVE_COMMON", a key separate from setNewCommon's "addUnid", so both values
	 * can be present at once.
	 */
	public void setRemoveCommon(String addUnid) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString("REMOVE_COMMON", addUnid).commit();
		}
	}

	public String getRemoveCommon() {
		if (context == null)
			return "";
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("REMOVE_COMMON", "");
	}

	/**
	 * 判断当前是否登录
	 * 
	 * @return
	 */
	public boolean isLogin() {
		// Login state comes only from the stored token. Any non-empty token counts as logged in,
		// and with no Context getToken gives "", so the result is false.
		String token = getToken();
		return !TextUtils.isEmpty(token);
	}

	/**
	 * Returns a stored flag, not a live connectivity check. It is only as current as the last
	 * setNetWorkAvailable call, and it is false when unset or without a Context.
	 */
	public boolean isNetWorkAvailable() {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			return sp.getBoolean("is_network_available", false);
		}
		return false;
	}

	public void setNetWorkAvailable(boolean is_network_available) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putBoolean("is_network_available", is_network_available).commit();
		}
	}

	/**
	 * Unlike the guarded methods above, this pair uses context directly, so init must have
	 * supplied a Context first.
	 */
	public void setCountDown(boolean count_down) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		sp.edit().putBoolean("count_down", count_down).commit();
	}

	public boolean isCountDown() {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getBoolean("count_down", false);
	}

	/**
	 * 保存最后一次的spx文件名
	 * 
	 * @param spxPath
	 */
	public void saveLastSpx(String spxPath) {
		// The "spx" key holds one path, and each save overwrites the previous one. getLasgSpx
		// returns it, or "" when unset.
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		sp.edit().putString("spx", spxPath).commit();
	}

	/**
	 * 获取最后一次的spx文件名
	 * 
	 * @return
	 */
	public String getLasgSpx() {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("spx", "");
	}

	/** 保存一张图片的名字 */
	public void savePicName(String picName) {
		// Same single-value pattern as saveLastSpx: "picName" keeps only the most recent name.
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		sp.edit().putString("picName", picName).commit();
	}

	/** 获取图片的名字 */
	public String getPicName() {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("picName", "");
	}

	/**
	 * "video_file_name" keeps only the last name saved. getVideoFileName returns "" when nothing
	 * is stored.
	 */
	public void saveVideoFileName(String video_file_name) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		sp.edit().putString("video_file_name", video_file_name).commit();
	}

	public String getVideoFileName() {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("video_file_name", "");
	}

	/**
	 * Guarded like the network flag: false both when unset and when no Context is set.
	 */
	public boolean isVoiceTooShort() {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			return sp.getBoolean("is_voice_too_short", false);
		}
		return false;
	}

	public void setVoiceTooShort(boolean is_voice_too_short) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putBoolean("is_voice_too_short", is_voice_too_short).commit();
		}
	}

	/**
	 * Writes only the per-user key "mine_skin_color_" plus userid. The unsuffixed
	 * "mine_skin_color" key, which getSkinColor uses as a fallback, is not changed here.
	 */
	public void saveSkinColor(boolean isBlue, String userid) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		sp.edit().putBoolean("mine_skin_color_"+userid, isBlue).commit();
	}

	public boolean getSkinColor(String userid) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// Lookup order: the per-user key first, then the shared "mine_skin_color" value, then
		// false. For example, a new user with no entry inherits whatever the shared key holds.
		return sp.getBoolean("mine_skin_color_"+userid, sp.getBoolean("mine_skin_color", false));
	}

	public void savePinState(boolean isPinOn, String userid) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// Writes only the per-user key. The shared "mine_pin_state" fallback read by getPinState
		// is not changed by this method.
		sp.edit().putBoolean("mine_pin_state_"+userid, isPinOn).commit();
	}

	public boolean getPinState(String userid) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// A user with no saved value gets the legacy shared "mine_pin_state" value, and true
		// when that is unset too.
		return sp.getBoolean("mine_pin_state_"+userid, sp.getBoolean("mine_pin_state", true));
	}

	/**
	 * Read-and-clear: returns the stored flag and then writes false. After setChangeApp(true), the
	 * first isChangeApp() returns true and a second call returns false.
	 */
	public Boolean isChangeApp() {
		if (context == null)
			return false;
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		boolean value = sp.getBoolean("isChangeApp", false);
		setChangeApp(false);
		return value;
	}

	public void setChangeApp(boolean bool) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putBoolean("isChangeApp", bool).commit();
		}
	}
	/**
	 * Float stored per user. getTextSize returns 16 when this user has no value saved.
	 */
	public void setTextSize(String userid, float textSize) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		sp.edit().putFloat("text_size_"+userid, textSize).commit();
	}

	public float getTextSize(String userid) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getFloat("text_size_"+userid, 16);
	}
	
	public void setIsFirstUse(boolean isFirstUse) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// The key includes PackageUtils.getVersionName(context), so each distinct value of that
		// string reads a separate key. getIsFirstUse defaults to true until it is set under the
		// current key.
		sp.edit().putBoolean("is_first_use_"+PackageUtils.getVersionName(context), isFirstUse).commit();
	}

	public boolean getIsFirstUse() {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getBoolean("is_first_use_"+PackageUtils.getVersionName(context), true);
	}
	
	public void setDeviceToken(String userId, String deviceToken) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// Keyed by the userId argument, not the stored one. A null argument builds the key
		// "device_token_null" through string concatenation.
		sp.edit().putString("device_token_"+userId, deviceToken).commit();
	}

	public String getDeviceToken(String userId) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("device_token_"+userId, "");
	}

	public long getXmasLastLoginTime() {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			// Stored as a long, read back with a default of 0. 0 also comes back when no Context
			// is set.
			return sp.getLong("xmas_last_login_time", 0);
		}
		return 0;
	}

	public void setXmasLastLoginTime(long xmas_last_login_time) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putLong("xmas_last_login_time", xmas_last_login_time).commit();
		}
	}
	public void savePushState(String userid, boolean isPinOn) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// The parameter is named isPinOn but is saved under the push-state key. getPushState
		// defaults to false, unlike getPinState's true.
		sp.edit().putBoolean("mine_push_state_"+userid, isPinOn).commit();
	}
	
	public boolean getPushState(String userid) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getBoolean("mine_push_state_"+userid, false);
	}

	public void setTopItemUnReadCount(int TOP_ITEM_UNREAD_COUNT) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// Counters are stored as ints with a default of 0. Nothing here bounds or checks them, so
		// a negative value is saved as given.
		sp.edit().putInt("TOP_ITEM_UNREAD_COUNT", TOP_ITEM_UNREAD_COUNT).commit();
	}

	public int getTopItemUnReadCount() {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getInt("TOP_ITEM_UNREAD_COUNT", 0);
	}
	
	public void setTodoCount(int TODO_COUNT) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		sp.edit().putInt("TODO_COUNT", TODO_COUNT).commit();
	}

	public int getTodoCount() {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getInt("TODO_COUNT", 0);
	}
	
	public void setMailUnread(int mailUnread) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// Plain int counter; getMailUnread returns 0 when it has never been set.
		sp.edit().putInt("MAIL_UNREAD", mailUnread).commit();
	}

	public int getMailUnread() {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getInt("MAIL_UNREAD", 0);
	}
	
	public void setTodoUrl(String TODO_URL) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// Stores the string as given; getTodoUrl returns "" when unset.
		sp.edit().putString("TODO_URL", TODO_URL).commit();
	}

	public String getTodoUrl() {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("TODO_URL", "");
	}

	
	public void setSound(String isOpen){
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// Sound and vibration settings are strings whose default is "1" when absent. The setters
		// store whatever text they receive.
		sp.edit().putString("isOpenSound", isOpen).commit();
	}
	
	public String getSound(){
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("isOpenSound", "1");
	}
	
	public void setVibration(String isOpen){
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		sp.edit().putString("isOpenVibration", isOpen).commit();
	}
	
	public String getVibration(){
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("isOpenVibration", "1");
	}
	
	public void setMailDetailTextSize(String userid, float textSize) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// Uses the key "mail_detail_text_size_" plus userid, separate from setTextSize's key, so
		// the two sizes change independently. Both default to 16.
		sp.edit().putFloat("mail_detail_text_size_"+userid, textSize).commit();
	}

	public float getMailDetailTextSize(String userid) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getFloat("mail_detail_text_size_"+userid, 16);
	}
	/**
	 * Two overloads share this name: the one taking a boolean writes "HAS_NEWCOMMON", and the one
	 * with no argument reads it, with a default of false.
	 */
	public void hasNewCommon(boolean hasNewCommon) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		sp.edit().putBoolean("HAS_NEWCOMMON", hasNewCommon).commit();
	}
	public boolean hasNewCommon() {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getBoolean("HAS_NEWCOMMON", false);
	}
	public void setCameraPhotoPath(String value) {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// Holds one path; each call replaces the last. getCameraPhotoPath returns "" when none is
		// stored.
		sp.edit().putString("camera_photo_path", value).commit();
	}

	public String getCameraPhotoPath() {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString("camera_photo_path", "");
	}
	public void setAppMsgChatRoomRedDot(boolean iconTag){
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// Boolean flag with a default of false when absent.
		sp.edit().putBoolean("app_msg_chat_room_red_dot",iconTag).commit();
	}
	public boolean getAppMsgChatRoomRedDot() {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getBoolean("app_msg_chat_room_red_dot", false);
	}
	public void setAppMsgChatRoomMode(int message){
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		// Int value; getAppMsgChatRoomMode returns 2 when none has been stored.
		sp.edit().putInt("app_msg_chat_room_mode",message).commit();
	}
	public int getAppMsgChatRoomMode() {
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getInt("app_msg_chat_room_mode", 2);
	}
	/**
	 * Same behavior as saveAppData. Generic keys share one set of names with every dedicated key
	 * in this file, so they can overwrite those values.
	 */
	public void setValueByKey(String key, String value) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString(key, value).commit();
		}
	}

	public String getValueByKey(String key) {
		if (context == null)
			return "";
		SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}
	
	public void setLastChatRoomOperateTime(String chatId, long value) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			// Stored under "last_delete_time_" followed by the chat id, one entry per chat. The
			// getter reads the same key and returns 0 when it is absent or there is no Context.
			sp.edit().putLong("last_delete_time_"+chatId, value).commit();
		}
	}

	public long getLastChatRoomOperateTime(String chatId) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			return sp.getLong("last_delete_time_"+chatId, 0);
		}
		return 0;
	}

	public void setMessageUnReadCount(String messageNumStr) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			// The count is stored and returned as text. "" means unset or no Context.
			sp.edit().putString("message_unread_count", messageNumStr).commit();
		}
	}

	public String getMessageUnReadCount() {
		if (context == null) {
			return "";
		} else {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			String listStr = sp.getString("message_unread_count", "");
			return listStr;
		}
	}
	/**
	 * @param lastTime
	 * 存储系统消息的最后通知时间，只在比已存时间新时写入
	 */
	public void saveSysMsgLastTime(Context context, long lastTime) {
		// Storage uses the Context argument, but the user id in the key comes from getUserId,
		// which reads the stored field. Without init that id is "", so the key becomes
		// "_sys_msg_last_time".
		if(null != context) {
			long oldTime = getSysMsgLastTime(context);
			// Only a strictly newer time is written. With 1000 stored, 900 or 1000 is ignored and
			// 1200 replaces it. The first save for a user compares against the default 0.
			if (lastTime > oldTime) {
				SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
				sp.edit().putLong(getUserId()+"_sys_msg_last_time", lastTime).commit();
			}
		}

	}
	
	public long getSysMsgLastTime(Context context) {
		long l = 0;
		if(null != context) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			// Returns 0 for a null argument or an absent key. Same key rule as saveSysMsgLastTime.
			l = sp.getLong(getUserId()+"_sys_msg_last_time", 0);
		}
		return l;
	}
	public String getDeviceId(){
		if (context == null) {
			return "";
		} else {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			// Reads the fixed key "phone_app_id". saveDeviceId writes under whatever key it is
			// given, so a value shows up here only if the caller passed "phone_app_id".
			return sp.getString("phone_app_id", "");
		}
	}
	public void saveDeviceId(String key, String value) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString(key, value).commit();
		}
	}

	public String getDeviceName() {
		if (context == null) {
			return "";
		} else {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			// Reads the fixed key "device_Name". saveDeviceName stores under its key argument, so
			// the two match only when the caller passes exactly "device_Name".
			return sp.getString("device_Name", "");
		}
	}

	public void saveDeviceName(String key, String value) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE);
			sp.edit().putString(key, value).commit();
		}
	}
}

package com.velnevik.icolleague2.cmp.mycontacts.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示的格式化
 */
public class TimeUtil {

	/**
	 * 毫秒时间 → "yyyy-MM-dd HH:mm"
	 */
	public static String getYearTimes(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	/**
	 * 毫秒时间 → "yyyy-MM-dd"
	 */
	public static String geteYearMonthDay(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}
}

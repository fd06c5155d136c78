/*
 * Gathers stateless helpers for blank checks, password format, dp-to-pixel conversion, the app
 * version name, and weekday and date arithmetic on yyyy-MM-dd strings.
 */
package com.sellato.schooldemo.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 密码为6到16位字母、数字或下划线
	 */
	public static boolean isNotPassword(String password) {
		// The pattern must match the whole string, so 5 or 17 characters fail. A null password
		// throws NullPointerException.
		return !password.matches("[A-Za-z0-9_]{6,16}");
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 9dp at density 1.5 gives 13.5 + 0.5 = 14.
		return (int) (dpValue * scale + 0.5f);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// When the package is not found, callers get an empty string instead of an exception.
			return "";
		}
	}

	/**
	 * 星期几：1为星期一 .. 7为星期日；日期无法解析时为0
	 */
	public static int getWeek(String date) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date));
		} catch (ParseException e) {
			return 0;
		}
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar counts Sunday as 1 and Saturday as 7, so Monday's 2 becomes 1, Saturday's 7
		// becomes 6, and Sunday maps straight to 7.
		return day == Calendar.SUNDAY ? 7 : day - 1;
	}

	/**
	 * 前后若干天的日期，格式同为yyyy-MM-dd；日期无法解析时为空串
	 */
	public static String getBeforeAfterDate(String date, int days) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(date));
		} catch (ParseException e) {
			return "";
		}
		// Adding days rolls over month and year ends, and a negative count moves backwards.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return format.format(calendar.getTime());
	}
}

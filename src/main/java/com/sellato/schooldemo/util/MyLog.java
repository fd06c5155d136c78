/*
 * Forwards info and error logs to android.util.Log only while Constants.IS_SHOW_LOG is true;
 * otherwise both calls do nothing.
 */
package com.sellato.schooldemo.util;

import android.util.Log;

public class MyLog {

	public static void i(String tag, String msg) {
		if (Constants.IS_SHOW_LOG) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (Constants.IS_SHOW_LOG) {
			Log.e(tag, msg);
		}
	}
}

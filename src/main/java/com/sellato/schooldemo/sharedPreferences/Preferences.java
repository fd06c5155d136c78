/*
 * Keeps the signed-in user's name, password, id, role and login name in the app's default
 * SharedPreferences through static accessors that all share one Context. getInstance only stores
 * that Context. It must run before any getter or setter, because each call looks the preferences
 * up again from mContext. Getters return null when a key has never been written. Setters write one
 * key and commit synchronously, so the next getter call reads the new value.
 */
package com.sellato.schooldemo.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
	/**
	 * Shared by every accessor and held statically, so whichever Context was last passed to
	 * getInstance is the one every call uses.
	 */
	private static Context mContext;

	/**
	 * Keys under which each value is stored; renaming one makes values saved under the old key
	 * unreachable.
	 */
	private static String USERNAME = "USERNAME";
	private static String PASSWORD = "PASSWORD";
	private static String USERID = "USERID";
	private static String USERROLE = "USERROLE";
	private static String LOGINNAME = "LOGINNAME";

	/**
	 * Despite its name it returns nothing; a later call replaces the stored Context for all
	 * accessors.
	 */
	public static void getInstance(Context context) {
		mContext = context;
	}

	public static String getUsername() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		return settings.getString(USERNAME, null);

	}

	public static void setUsername(String username) {
		SharedPreferences curPrefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = curPrefs.edit();
		editor.putString(USERNAME, username);
		// commit blocks until the value is written; every other setter follows the same
		// read-edit-commit pattern.
		editor.commit();
	}

	public static String getPassword() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		return settings.getString(PASSWORD, null);

	}

	public static void setPassword(String psw) {
		SharedPreferences curPrefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = curPrefs.edit();
		editor.putString(PASSWORD, psw);
		editor.commit();
	}

	public static String getUserId() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		return settings.getString(USERID, null);

	}

	public static void setUserId(String id) {
		SharedPreferences curPrefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = curPrefs.edit();
		editor.putString(USERID, id);
		editor.commit();
	}

	public static String getUserRole() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		return settings.getString(USERROLE, null);

	}

	public static void setUserRole(String userrole) {
		SharedPreferences curPrefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = curPrefs.edit();
		editor.putString(USERROLE, userrole);
		editor.commit();
	}
	
	public static String getLoginName() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		return settings.getString(LOGINNAME, null);

	}

	public static void setLoginName(String loginName) {
		SharedPreferences curPrefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = curPrefs.edit();
		editor.putString(LOGINNAME, loginName);
		editor.commit();
	}

}

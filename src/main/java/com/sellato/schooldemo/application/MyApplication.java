/*
 * Application subclass that keeps a static handle to itself, records opened activities, and reads
 * or clears the stored login through Preferences. Activities register with addActivity.
 * changeLogin finishes them all and blanks the saved credentials, while realExit only finishes
 * them. getCurrentUser builds a User from the values Preferences holds.
 */
package com.sellato.schooldemo.application;

import android.app.Activity;
import android.app.Application;

import com.sellato.schooldemo.entity.User;
import com.sellato.schooldemo.sharedPreferences.Preferences;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
	
	/**
	 * Set in onCreate, so from then on it refers to the running application.
	 */
	private static MyApplication instance;
	
	/**
	 * Activities in the order they registered; changeLogin and realExit finish them in that order.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance(){
		if(instance ==null){
			instance = new MyApplication();
		}
		return instance;
	}
	
	public void addActivity(Activity activity){
		activityList.add(activity);
	}
	
	public void changeLogin(){
        try {
            for (Activity activity : activityList) {
                if (activity != null) {
                    activity.finish();
                }
            }
            // Obtained before any static setter is used, in the same order as getCurrentUser.
            Preferences.getInstance(this);
            Preferences.setUsername("");
            Preferences.setPassword("");
            Preferences.setLoginName("");
            Preferences.setUserId("");
            Preferences.setUserRole("");
           
        } catch (Exception e) {
            // Any exception, whether from finish or from Preferences, is printed and swallowed, so
            // callers never see a failure.
            e.printStackTrace();
        }
	}
	
	public void realExit(){
        try {
            for (Activity activity : activityList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            // Same handling as changeLogin: an exception part-way through stops the loop and is
            // only printed.
            e.printStackTrace();
        }
	}
	
	public User getCurrentUser(){
		Preferences.getInstance(this);
		User user = new User();
		user.setLoginname(Preferences.getLoginName());
		user.setPassword(Preferences.getPassword());
		user.setRoleNames(Preferences.getUserRole());
		user.setUserid(Preferences.getUserId());
		user.setUsername(Preferences.getUsername());
		return user;
	}
	
}

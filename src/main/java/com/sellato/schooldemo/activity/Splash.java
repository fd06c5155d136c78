/*
 * Shows the splash layout and, four seconds later, its handler loads the saved login name,
 * password, user id, username and role from Preferences into a User. When the login name, password
 * and user id are all non-null and non-empty it opens MainActivity for auto-login; otherwise it
 * opens LoginActivity and finishes. The delayed message is the only link between onCreate and the
 * handler, and onDestroy cancels it.
 */
package com.sellato.schooldemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.application.MyApplication;
import com.sellato.schooldemo.entity.User;
import com.sellato.schooldemo.sharedPreferences.Preferences;

public class Splash extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication mApplication = (MyApplication) getApplication();
        mApplication.addActivity(this);
        setContentView(R.layout.splash);
        // Code 1 is the only message handleMessage acts on, and 4000 ms is how long the splash
        // stays up before choosing the next screen.
        mHandler.sendEmptyMessageDelayed(1, 4000);
    }

    @Override
    protected void onDestroy() {
        // A splash closed within the four seconds opens no next screen.
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * 跳转handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent i = new Intent();
            switch (msg.what) {
                case 1:
                    // 判断用户是否第一次要先判断相应的sharedPreferences里面是否存在用户的内容
                    Preferences.getInstance(getApplicationContext());
                    User currentUser = new User();
                    currentUser.setUsername(Preferences.getUsername());
                    currentUser.setPassword(Preferences.getPassword());
                    currentUser.setLoginname(Preferences.getLoginName());
                    currentUser.setUserid(Preferences.getUserId());
                    currentUser.setRoleNames(Preferences.getUserRole()); // 将用户的角色也一起设置进去
                    // Username and role are copied but not checked; a saved login name and user id
                    // with an empty password still lead to LoginActivity.
                    if (currentUser != null
                            && currentUser.getLoginname() != null
                            && !currentUser.getLoginname().equals("")
                            && currentUser.getPassword() != null
                            && !currentUser.getPassword().equals("")
                            && currentUser.getUserid() != null
                            && !currentUser.getUserid().equals("")) {
                        // 如果不为空则进入自动登录跳转
                        Intent mIntent = new Intent();
                        mIntent.setClass(getApplicationContext(),
                                MainActivity.class);
                        // Unlike the login branch, this branch does not call finish, so the splash
                        // stays on the back stack under MainActivity.
                        startActivityForResult(mIntent, 1000);
                    } else {
                        // 登录界面
                        i.setClass(getApplicationContext(),
                                LoginActivity.class);
                        startActivity(i);
                        // Finishing takes the splash off the back stack, so pressing Back on the
                        // login screen does not return here.
                        finish();
                    }
            }
        }
    };
}

/*
 * Login screen: checks the typed user name and password, runs LoginTask in the background and,
 * when the reply carries a user id, saves the account in Preferences and moves on to the main
 * screen. doLogin stores the typed password in a field before starting the task, and LoginSuccess
 * later saves that same field, so it relies on doLogin having run first.
 */
package com.sellato.schooldemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.entity.User;
import com.sellato.schooldemo.net.task.LoginTask;
import com.sellato.schooldemo.sharedPreferences.Preferences;
import com.sellato.schooldemo.util.MyLog;
import com.sellato.schooldemo.util.Utils;

public class LoginActivity extends BaseActivity{

	private static final String TAG = "LoginActivity";

	private String password;

	private String username;

	private EditText txtPassword;

	private EditText txtUsername;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initViews();
	}

	private void initViews() {
		txtUsername = (EditText) findViewById(R.id.edit_username);
		txtPassword = (EditText) findViewById(R.id.edit_password);

		findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doLogin();
			}
		});
	}

	/**
	 * The checks stop at the first failure, focus the field at fault and show its message, in this
	 * order: empty name, empty password, then a password that Utils.isNotPassword rejects.
	 */
	private void doLogin() {
		this.username = this.txtUsername.getText().toString();
		this.password = this.txtPassword.getText().toString();

		if (Utils.isNull(this.username)) {
			this.txtUsername.requestFocus();
			Toast.makeText(this, R.string.login_zh_null, Toast.LENGTH_SHORT)
					.show();
		} else if (Utils.isNull(this.password)) {
			this.txtPassword.requestFocus();
			Toast.makeText(this, R.string.login_mm_null, Toast.LENGTH_SHORT)
					.show();
		} else if (Utils.isNotPassword(this.password)) {
			this.txtPassword.requestFocus();
			Toast.makeText(this, R.string.login_mm_not_password,
					Toast.LENGTH_SHORT).show();
		} else {
			if (isNetworkAvailable(this)) {
				// The overlay cannot be cancelled, so the user waits until do_result closes it.
				showProgressDialog(false);
				LoginTask loginTask = new LoginTask();
				loginTask.execute(this, this.username, this.password);
			} else {
				this.showNetworkErrorDialog();
			}
		}
	}

	/**
	 * A failed call, a null user, or a user id that Utils.isNull rejects all end with the same
	 * load-error toast, and the screen stays open for another attempt.
	 */
	public void do_result(boolean isOK, User user) {
		MyLog.e(TAG, "isOK:" + isOK);
		this.closeProgressDialog();
		if (!isOK || user == null) {
			Toast.makeText(this, R.string.load_data_error, Toast.LENGTH_SHORT)
					.show();
		} else {
			String userid = user.getUserid();
			if (Utils.isNull(userid)) {
				Toast.makeText(this, R.string.load_data_error,
						Toast.LENGTH_SHORT).show();
			} else if (userid != null) {
				this.LoginSuccess(user);
			} else {
				Toast.makeText(this, R.string.load_data_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void LoginSuccess(User user) {
		Preferences.getInstance(getApplicationContext());
		Preferences.setUsername(user.getUsername());
		Preferences.setPassword(this.password);
		Preferences.setUserId(user.getUserid());
		Preferences.setUserRole(user.getRoleNames());
		Preferences.setLoginName(user.getLoginname());

		Intent myIntent = new Intent();
		myIntent.setClass(getApplicationContext(), MainActivity.class);
		// The main screen opens and this one finishes, so back does not return to the login form.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(myIntent);
		finish();
	}

}

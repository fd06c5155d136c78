/*
 * Common base for the app's screens. Every subclass registers itself with the application object
 * on creation and gets helpers for a connectivity check, a single progress overlay, a
 * network-error dialog and a logout confirmation. Subclasses usually call isNetworkAvailable
 * before starting a background task, call showProgressDialog while it runs and closeProgressDialog
 * from their result callback. When there is no network they call showNetworkErrorDialog instead.
 */
package com.sellato.schooldemo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.application.MyApplication;
import com.sellato.schooldemo.util.MyLog;
import com.sellato.schooldemo.view.ProgressHUD;

public class BaseActivity extends Activity implements DialogInterface.OnCancelListener {
	private static final String TAG = "BaseActivity";

	/**
	 * The one progress overlay this activity owns; each show dismisses the previous one before
	 * replacing it, so at most one is on screen.
	 */
	ProgressHUD mProgressHUD;
	private AlertDialog mNetworkErrorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		MyLog.i(TAG, this.getClass().getName());
	}

	/**
	 * Returns false when there is no active network at all, otherwise whatever the active network
	 * reports as available; the passed context is used only to reach the connectivity service.
	 */
	public boolean isNetworkAvailable(Context mContext) {
		boolean networkAvailable = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			networkAvailable = activeNetInfo.isAvailable();
		}
		return networkAvailable;
	}

	public void showProgressDialog(boolean isCancelable) {
		showWaiting(0, isCancelable);
	}

	/**
	 * A resid of 0 means no message, so the overlay is shown with null text; any other value is
	 * looked up as a string resource.
	 */
	private final void showWaiting(int resid, boolean isCancelable) {
		dismiss();
		String t = null;
		if (resid != 0) {
			t = getResources().getString(resid);
		}
		// An activity embedded in a parent activity shows the overlay on the parent's window, but
		// this activity is still passed as the cancel listener.
		if (getParent() != null) {
			mProgressHUD = ProgressHUD.show(getParent(), t, true, isCancelable,
					this);
		} else {
			mProgressHUD = ProgressHUD.show(this, t, true, isCancelable, this);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	public void closeProgressDialog() {
		hideWaiting();
	}

	private final void hideWaiting() {
		dismiss();
	}

	/**
	 * Does nothing when no overlay was ever shown or it is already gone, so callers can close it
	 * without checking first.
	 */
	private void dismiss() {
		if (mProgressHUD != null && mProgressHUD.isShowing()) {
			mProgressHUD.dismiss();
		}
	}

	/**
	 * Shows a short toast plus a dialog offering to open the wireless settings; both buttons close
	 * the dialog through cancelNetworkErrorDialog, and a touch outside also closes it.
	 */
	public void showNetworkErrorDialog() {
		Toast.makeText(this, R.string.network_error_title, Toast.LENGTH_SHORT)
				.show();
		this.mNetworkErrorDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.network_error_title)
				.setMessage(R.string.network_error_message)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent mIntent = new Intent();
								mIntent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
								// If no activity handles this settings action, a toast reports it
								// instead of letting the exception escape the click handler.
								try {
									startActivity(mIntent);
								} catch (ActivityNotFoundException e) {
									Toast.makeText(BaseActivity.this,
											R.string.setting_activity_not_found,
											Toast.LENGTH_SHORT).show();
								}
								cancelNetworkErrorDialog();
							}
						})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								cancelNetworkErrorDialog();
							}
						}).create();
		mNetworkErrorDialog.setCanceledOnTouchOutside(true);
		mNetworkErrorDialog.show();
	}

	/**
	 * The field is cleared only when the dialog is still showing at this point; a dialog closed by
	 * a touch outside keeps its reference until the next showNetworkErrorDialog replaces it.
	 */
	public void cancelNetworkErrorDialog() {
		if (mNetworkErrorDialog != null && mNetworkErrorDialog.isShowing()) {
			mNetworkErrorDialog.dismiss();
			mNetworkErrorDialog = null;
		}
	}

	/**
	 * Asks for confirmation before logging out. On yes, the application switches its login state,
	 * the pre-login news screen opens and this activity finishes; on no, the dialog just closes.
	 */
	public void changeLogin() {
		AlertDialog mAlertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.logout)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								((MyApplication) getApplication())
										.changeLogin();
								Intent myIntent = new Intent();
								myIntent.setClass(getApplicationContext(),
										BeforeNewsActivity.class);
								// SINGLE_TOP reuses the news screen if it is already at the top of
								// the task instead of stacking another copy.
								myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(myIntent);
								BaseActivity.this.finish();
							}
						})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).create();
		mAlertDialog.show();
	}
}

/*
 * Shows one notice, with its header fields taken from the launching Intent's extras and its HTML
 * body fetched over the network. GetNoticeDetailTask is handed this activity, the notice id and
 * the current user's login name and password. The result arrives in do_result, which either loads
 * the HTML into the WebView or closes the progress dialog and shows an error toast. On success the
 * dialog opened in onCreate stays up until the WebView's onPageFinished closes it, so it spans
 * both the fetch and the page render.
 */
package com.sellato.schooldemo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.application.MyApplication;
import com.sellato.schooldemo.entity.User;
import com.sellato.schooldemo.net.task.GetNoticeDetailTask;
import com.sellato.schooldemo.view.Title;

public class NoticeDetailActivity extends BaseActivity {
	private Title mTitle;
	/**
	 * Comes from MyApplication.getCurrentUser; it must be non-null whenever the network is
	 * available, because onCreate reads its login name and password.
	 */
	private User user;
	private WebView mWebView;
	private String noticeid;
	private String title;
	private String publishDetpName;
	private String publishDateTime;
	private String viewCount;
	MyApplication myApplication;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_detail);
		myApplication = (MyApplication) getApplication();
		user = myApplication.getCurrentUser();
		Intent intent = getIntent();
		// A missing extra gives null; the fields below are only shown in TextViews, and noticeid
		// is only passed to the task.
		noticeid = intent.getStringExtra("noticeid");
		title = intent.getStringExtra("title");
		publishDetpName = intent.getStringExtra("publishDetpName");
		publishDateTime = intent.getStringExtra("publishDateTime");
		viewCount = intent.getStringExtra("viewCount");
		initView();
		// isNetworkAvailable comes from BaseActivity; when it fails, no task starts and no
		// progress dialog is opened, so only the network error dialog appears.
		if (this.isNetworkAvailable(NoticeDetailActivity.this)) {
			GetNoticeDetailTask task = new GetNoticeDetailTask();
			task.execute(NoticeDetailActivity.this, noticeid,
					user.getLoginname(), user.getPassword());
			// The dialog opened here is closed either in onPageFinished after the HTML renders or
			// in do_result on failure.
			showProgressDialog(true);
		} else {
			showNetworkErrorDialog();
		}
	}
	
	private void initView(){
		mTitle = (Title) findViewById(R.id.title_layout);
        mTitle.setTitleText("通知");
        mTitle.setBackButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        mTitle.setBackButtonVisibility(View.VISIBLE);
        mTitle.setRightButtonVisibility(View.INVISIBLE);
		
		TextView tv_source = (TextView) findViewById(R.id.pub_notice_source);
		TextView tv_title = (TextView) findViewById(R.id.pub_notice_title);
		TextView tv_time = (TextView) findViewById(R.id.pub_notice_time);
		TextView tv_count = (TextView) findViewById(R.id.pub_notice_viewCount);

		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.setBackgroundColor(Color.TRANSPARENT);

		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setPluginsEnabled(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Also runs for the content loaded through loadDataWithBaseURL, which is what ends
				// the dialog opened in onCreate.
				closeProgressDialog();
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from loading the URL; false lets the WebView
				// navigate to it itself. Only http and https URLs are checked, so any other scheme
				// always returns false.
				boolean hadHandle = false;
				if (url.startsWith("http://") || url.startsWith("https://")) {
					// The URL is lowercased, so a link ending in ".PDF" matches ".pdf"; the forms
					// with a trailing "/" catch links such as one ending in ".zip/".
					if (url.toLowerCase().endsWith(".doc")
							|| url.toLowerCase().endsWith(".docx")
							|| url.toLowerCase().endsWith(".ppt")
							|| url.toLowerCase().endsWith(".pptx")
							|| url.toLowerCase().endsWith(".xls")
							|| url.toLowerCase().endsWith(".xlsx")
							|| url.toLowerCase().endsWith(".png")
							|| url.toLowerCase().endsWith(".gif")
							|| url.toLowerCase().endsWith(".jpg")
							|| url.toLowerCase().endsWith(".pdf")
							|| url.toLowerCase().endsWith(".zip")
							|| url.toLowerCase().endsWith(".xlsm")
							|| url.toLowerCase().endsWith(".exe")
							|| url.toLowerCase().endsWith(".rar")
							|| url.toLowerCase().endsWith(".apk")
							|| url.toLowerCase().endsWith(".doc/")
							|| url.toLowerCase().endsWith(".docx/")
							|| url.toLowerCase().endsWith(".ppt/")
							|| url.toLowerCase().endsWith(".pptx/")
							|| url.toLowerCase().endsWith(".xls/")
							|| url.toLowerCase().endsWith(".xlsx/")
							|| url.toLowerCase().endsWith(".png/")
							|| url.toLowerCase().endsWith(".gif/")
							|| url.toLowerCase().endsWith(".jpg/")
							|| url.toLowerCase().endsWith(".pdf/")
							|| url.toLowerCase().endsWith(".zip/")
							|| url.toLowerCase().endsWith(".xlsm/")
							|| url.toLowerCase().endsWith(".exe/")
							|| url.toLowerCase().endsWith(".rar/")
							|| url.toLowerCase().endsWith(".apk/")) {
						// ACTION_VIEW lets whichever installed app claims the URI open or download
						// the file outside the WebView.
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							// When no app can handle the URI, a toast is shown, but hadHandle is
							// still set below, so the WebView does not try to load the file
							// itself.
							Toast.makeText(NoticeDetailActivity.this, R.string.load_data_error,
									Toast.LENGTH_SHORT).show();
						}
						hadHandle = true;
					}
				}
				return hadHandle;
			}
		});
		
		tv_title.setText(title);
		tv_time.setText(publishDateTime);
		tv_source.setText(publishDetpName);
		// The count is wrapped in the label text with full-width parentheses around it.
		tv_count.setText("阅读（"+viewCount+"）");
		ColorStateList color = getResources().getColorStateList(R.color.text_orange); 
		tv_count.setTextColor(color);
	}

	private void loadContent(String data) {
		// With a null base URL, relative links in the HTML are not resolved against the notice's
		// server; the content is treated as UTF-8 text/html.
		mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", "");
	}

	/**
	 * On success the progress dialog is left open for onPageFinished to close. A null result is
	 * treated as a failure even when isOK is true.
	 */
	public void do_result(boolean isOK, String result) {
		if (isOK && result != null) {
			loadContent(result);
		} else {
			closeProgressDialog();
			Toast.makeText(NoticeDetailActivity.this, R.string.load_data_error,
					Toast.LENGTH_SHORT).show();
		}
	}

}

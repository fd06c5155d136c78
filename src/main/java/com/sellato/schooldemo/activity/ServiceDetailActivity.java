/*
 * Opens a web page for a convenience-service entry, with its title and base URL taken from Intent
 * extras. The current user's login name and password are joined into a query string, DES-encoded
 * with DESCoderUtils, and appended as one parameters value before loadUrl. The WebView is set up
 * like the notice screen. The progress dialog opened after loadUrl is closed in onPageFinished,
 * and http or https links ending in a listed file extension are passed to an external viewer.
 */
package com.sellato.schooldemo.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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
import com.sellato.schooldemo.util.DESCoderUtils;
import com.sellato.schooldemo.view.Title;

/**
 * 便捷服务显示内容
 */
public class ServiceDetailActivity extends BaseActivity {
	private WebView mWebView;
	private String title;
	private String url;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_detail);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		init();
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		Title mTitle = (Title) findViewById(R.id.title_layout);
        // The title bar shows the app name; the title extra goes to the pub_notice_title TextView
        // instead.
        mTitle.setTitleText(getString(R.string.app_name));
        mTitle.setBackButtonVisibility(View.VISIBLE);
        mTitle.setRightButtonVisibility(View.INVISIBLE);
        mTitle.setBackButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.pub_notice_title);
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
				// Closes the dialog opened at the end of init once the service page has loaded.
				closeProgressDialog();
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading the link; all other pages,
				// including non-http schemes, load inside the WebView.
				boolean hadHandle = false;
				if (url.startsWith("http://") || url.startsWith("https://")) {
					// Matching is done on the lowercased URL, so an https link ending in ".XLSX/"
					// matches the ".xlsx/" entry and is opened externally.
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
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							// When no app can open the file, a toast is shown, and the link still
							// counts as handled, so the WebView stays on the current page.
							Toast.makeText(ServiceDetailActivity.this, R.string.load_data_error,
									Toast.LENGTH_SHORT).show();
						}
						hadHandle = true;
					}
				}
				return hadHandle;
			}
		});
		
		tv_title.setText(title);
		// For a login name "abc" and password "xyz", the string before encoding is
		// "loginName=abc&password=xyz".
		String paramsstr = "loginName="+((MyApplication)getApplication()).getCurrentUser().getLoginname()+"&password="+((MyApplication)getApplication()).getCurrentUser().getPassword();
		try {
			// The encoded result replaces the plain string and becomes the value of the single
			// parameters query field.
			paramsstr = DESCoderUtils.desEncode(paramsstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// "?" is appended directly, so the url extra is expected to have no query string of its
		// own; "a/b" becomes "a/b?parameters=" followed by the encoded value.
		url=url+"?parameters="+paramsstr;
		mWebView.loadUrl(url);
		// The dialog is shown after loadUrl starts; it is closed only by onPageFinished.
		showProgressDialog(true);
	}
}

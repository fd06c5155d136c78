/*
 * Shows one news article: header fields come from the launching intent, and the body HTML is
 * loaded into a WebView. onCreate reads the extras, builds the views, then, when the network is
 * available, starts GetNewsDetailTask with this activity and the news id and shows a progress
 * dialog. do_result takes the fetched HTML and loads it; the progress dialog closes either when
 * the WebView finishes the page or at once on failure. Links to documents, images and archives are
 * handed to another app instead of loading in the WebView.
 */
package com.sellato.schooldemo.activity;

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
import com.sellato.schooldemo.net.task.GetNewsDetailTask;
import com.sellato.schooldemo.view.Title;

public class NewsDetailActivity extends BaseActivity {
	private Title mTitle;
	private WebView mWebView;
	private String mNewsId;
	MyApplication myApplication;
	private String mNewsTitle;
	private String mPublishDept;
	private String mPublishDate;
	private String mAuthor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		myApplication = (MyApplication) getApplication();
		// 取上一页传递过来的数据
		Intent intent = this.getIntent();
		// getStringExtra gives null for a missing key, so a missing department or author would
		// show as "来自：null" or "作者：null" in the header.
		mNewsTitle = intent.getStringExtra("title");
		mNewsId = intent.getStringExtra("newsId");
		mPublishDate = intent.getStringExtra("publishDate");
		mPublishDept = intent.getStringExtra("publishDept");
		mAuthor = intent.getStringExtra("author");
		initView();
		// 数据
		if (isNetworkAvailable(NewsDetailActivity.this)) {
			GetNewsDetailTask getNewsDetailTask = new GetNewsDetailTask();
			getNewsDetailTask.execute(NewsDetailActivity.this, mNewsId);
			showProgressDialog(true);
		} else {
			showNetworkErrorDialog();
		}

	}

	private void initView() {
		mTitle = (Title) findViewById(R.id.title_layout);
		mTitle.setTitleText("新闻");
		mTitle.setBackButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NewsDetailActivity.this.onBackPressed();
			}
		});
		mTitle.setBackButtonVisibility(View.VISIBLE);
		mTitle.setRightButtonVisibility(View.INVISIBLE);
		TextView mNewsSource = (TextView) findViewById(R.id.pub_notice_source);
		TextView mNewsTitleText = (TextView) findViewById(R.id.pub_notice_title);
		TextView mNewsTime = (TextView) findViewById(R.id.pub_notice_time);
		TextView mNewsViewCount = (TextView) findViewById(R.id.pub_notice_viewCount);

		mWebView = (WebView) findViewById(R.id.webview);

		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setPluginsEnabled(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		mWebView.getSettings().setSupportZoom(true);
		// The client closes the progress dialog once the loaded HTML is rendered and routes file
		// links out of the WebView.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView webview, String url) {
				closeProgressDialog();
				super.onPageFinished(webview, url);
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean ret = false;
				// Only http and https URLs are matched; the lower-cased URL must end in one of the
				// listed extensions, with or without a trailing slash, so a URL ending in ".PDF/"
				// still matches.
				if ((url.startsWith("http://") || url.startsWith("https://"))
						&& (url.toLowerCase().endsWith(".doc")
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
								|| url.toLowerCase().endsWith(".rar/") || url
								.toLowerCase().endsWith(".apk/"))) {
					// ACTION_VIEW with the file URL lets the system pick a viewer or browser for
					// it; when no app can take it the load-error toast is shown.
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					try {
						startActivity(intent); // 启动另一个程序维护该Url
					} catch (ActivityNotFoundException e) {
						Toast.makeText(NewsDetailActivity.this, R.string.load_data_error,
								Toast.LENGTH_SHORT).show();
					}
					// True tells the WebView not to load the URL itself; for all other URLs false
					// lets the WebView navigate in place.
					ret = true;
				}
				return ret;
			}
		});
		// 设置新闻标题等
		mNewsTitleText.setText(mNewsTitle);
		mNewsSource.setText("来自：" + mPublishDept);
		mNewsTime.setText(mPublishDate);
		mNewsViewCount.setText("作者：" + mAuthor);
	}

	private void loadContent(String content) {
		// With a null base URL the HTML has no origin to resolve relative paths against, so only
		// absolute links and resources in the content load.
		mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", "");
	}

	/**
	 * On success the HTML goes to the WebView and onPageFinished closes the progress dialog later;
	 * on failure or a null body the dialog is closed here and an error toast is shown.
	 */
	public void do_result(boolean isok, String result) {
		if (isok && result != null) {
			loadContent(result);
		} else {
			closeProgressDialog();
			Toast.makeText(this, R.string.load_data_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

}

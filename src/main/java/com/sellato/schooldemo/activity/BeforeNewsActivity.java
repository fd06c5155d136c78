/*
 * Pre-login news screen: a pull-to-refresh list of news items, with a title button that opens the
 * login screen. GetNewsListTask does the loading, first from onCreate behind a cancelable progress
 * overlay and then again on every header pull. The task reports back through do_result, which
 * replaces mList and pushes it into the adapter. Item clicks read the tapped entry from mList and
 * pass its fields as extras to NewsDetailActivity.
 */
package com.sellato.schooldemo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.adapter.NewsListAdapter;
import com.sellato.schooldemo.application.MyApplication;
import com.sellato.schooldemo.entity.NewsList;
import com.sellato.schooldemo.entity.NewsListItem;
import com.sellato.schooldemo.net.task.GetNewsListTask;
import com.sellato.schooldemo.view.PullToRefreshView;
import com.sellato.schooldemo.view.Title;

import java.util.ArrayList;
import java.util.List;

public class BeforeNewsActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView refreshView;
	private ListView mListView;
	/**
	 * Holds the items last shown; do_result replaces the whole list rather than appending to it,
	 * so click positions index the same list that was handed to the adapter.
	 */
	private List<NewsListItem> mList = new ArrayList<NewsListItem>();
	private NewsListAdapter mAdapter;
	private Title mTitle;

	MyApplication myApplication;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.before_login_news_list);

		myApplication = (MyApplication) getApplication();
		initView();

		// Without a network no task is started, and the list stays empty until a later header pull
		// gets a result.
		if (isNetworkAvailable(this)) {
			GetNewsListTask task = new GetNewsListTask();
			task.execute(this);
			showProgressDialog(true);
		} else {
			this.showNetworkErrorDialog();
		}
	}

	private void initView() {
		mTitle = (Title) findViewById(R.id.title_layout);
		mTitle.setTitleText(getString(R.string.app_name));
		mTitle.setBackButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BeforeNewsActivity.this.onBackPressed();
			}

		});
		mTitle.setBackButtonVisibility(View.GONE);
		mTitle.setRightButtonVisibility(View.VISIBLE);
		mTitle.setRightButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BeforeNewsActivity.this, LoginActivity.class);
				startActivityForResult(intent, 10001);
			}
		});

		refreshView = (PullToRefreshView) this.findViewById(R.id.refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		// The footer is hidden and onFooterRefresh loads nothing, so only the header pull fetches
		// data.
		refreshView.setFooterViewVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.list_content);
		mAdapter = new NewsListAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignores taps while the list is still empty, such as before the first load
				// returns.
				if (mList != null && mList.size()>0) {
					Intent localIntent = new Intent();
					localIntent.setClass(getApplicationContext(), NewsDetailActivity.class);			
					localIntent.putExtra("title", mList.get(position).title);
					localIntent.putExtra("newsId", mList.get(position).newsId);
					localIntent.putExtra("publishDate", mList.get(position).publishDate);
					localIntent.putExtra("author", mList.get(position).author);
					localIntent.putExtra("publishDept", mList.get(position).publishDept);
					startActivity(localIntent);
				}
			}
		});
	}

	private void refreshData() {
		mAdapter.setData(mList);
	}

	/**
	 * Both refresh indicators are ended whichever one started the load. On failure the previous
	 * list stays on screen and only a toast appears; on success a null or empty page leaves an
	 * empty list.
	 */
	public void do_result(boolean isOK, NewsList mPageNews) {
		this.closeProgressDialog();
		this.refreshView.onHeaderRefreshComplete();
		this.refreshView.onFooterRefreshComplete();
		if (isOK) {
			mList = new ArrayList<NewsListItem>();
			if (mPageNews != null && mPageNews.mNews != null && mPageNews.mNews.size() > 0) {
				mList.addAll(mPageNews.mNews);
			}
			refreshData();
		} else {
			Toast.makeText(this, R.string.load_data_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Nothing is loaded from the footer; the refresh state ends at once so the footer does not
		// stay in its loading state.
		refreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Unlike onCreate, a pull neither checks the network nor shows the overlay; the header
		// indicator shows progress until do_result ends it.
		GetNewsListTask task = new GetNewsListTask();
		task.execute(this);
	}
}

/*
 * Shows the news list inside a pull-to-refresh container hosted by MainActivity. Construction
 * inflates the layout, configures the activity's shared title bar, and posts a delayed message
 * that starts the first load through GetNewsListTask. Pulling the header reloads without the
 * progress dialog. do_result ends both refresh indicators and, on success, replaces mPublicNews
 * and pushes it to the adapter. The item-click handler reads that list by position to open
 * NewsDetailActivity, and a footer pull completes at once without loading anything.
 */
package com.sellato.schooldemo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.activity.MainActivity;
import com.sellato.schooldemo.activity.NewsDetailActivity;
import com.sellato.schooldemo.adapter.NewsListAdapter;
import com.sellato.schooldemo.entity.NewsList;
import com.sellato.schooldemo.entity.NewsListItem;
import com.sellato.schooldemo.net.task.GetNewsListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表
 */
public class NewsListView extends RelativeLayout implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private ListView mListView;
	private NewsListAdapter mAdapter;
	/**
	 * Replaced by a new list on each successful load. The adapter and the click handler both index
	 * into it, so they stay in step as long as it only changes through do_result.
	 */
	private List<NewsListItem> mPublicNews = new ArrayList<NewsListItem>();

	private MainActivity parent;
	private PullToRefreshView refreshView;

	public NewsListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		parent = (MainActivity) context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.notice_list, this);
		parent.mTitle.setBackButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				parent.onBackPressed();
			}
		});
		parent.mTitle.setRightButtonVisibility(View.INVISIBLE);
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		// The footer is hidden and onFooterRefresh only closes it, so no further items are loaded
		// from the footer.
		refreshView.setFooterViewVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.list_content);

		mAdapter = new NewsListAdapter(parent);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Guards an empty list; position comes from the adapter that was fed this same
				// list, so it is in range when the list is non-empty.
				if (null != mPublicNews && mPublicNews.size() > 0) {
					Intent localIntent = new Intent();
					localIntent.setClass(parent.getApplicationContext(),
							NewsDetailActivity.class);
					localIntent.putExtra("title",
							mPublicNews.get(position).title);
					localIntent.putExtra("newsId",
							mPublicNews.get(position).newsId);
					localIntent.putExtra("publishDate",
							mPublicNews.get(position).publishDate);
					localIntent.putExtra("author",
							mPublicNews.get(position).author);
					localIntent.putExtra("publishDept",
							mPublicNews.get(position).publishDept);
					parent.startActivity(localIntent);
				}
			}
		});
		// The Handler binds to the looper of the thread building this view, so the first load runs
		// there about 100 ms after construction rather than inside the constructor; 10000 is only
		// the message tag checked below.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 10000) {
					parent.showProgressDialog(true);
					// initData(true) asks for the progress dialog again after its own network
					// check.
					initData(true);
				}
			}
		}.sendEmptyMessageDelayed(10000, 100);
	}

	private void refreshData() {
		if (null != mPublicNews) {
			mAdapter.setData(mPublicNews);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void do_result(boolean isOK, NewsList mNews) {
		parent.closeProgressDialog();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		if (isOK) {
			// A fresh list is built rather than the old one cleared. An empty or null response
			// therefore leaves an empty list, while a failed load keeps the previous items on
			// screen.
			mPublicNews = new ArrayList<NewsListItem>();
			if (null != mNews && mNews.mNews != null && mNews.mNews.size() > 0) {
				mPublicNews.addAll(mNews.mNews);
			}
			refreshData();
		} else {
			Toast.makeText(parent, R.string.load_data_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void initData(boolean isShowProgressDialog) {
		if (parent.isNetworkAvailable(parent)) {
			if (isShowProgressDialog) {
				parent.showProgressDialog(true);
			}
			GetNewsListTask task = new GetNewsListTask();
			task.execute(this);
		} else {
			// When offline no task is started and do_result never runs, so the pull indicators are
			// closed here.
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
			parent.showNetworkErrorDialog();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads with the dialog off; the pulled header stays visible until do_result or the
		// offline branch completes it.
		initData(false);
	}
}

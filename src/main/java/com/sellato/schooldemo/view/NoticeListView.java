/*
 * Shows academic notices in a pull-to-refresh list and opens NoticeDetailActivity for a tapped
 * item. It reads the current user from MyApplication during construction. Every load passes
 * MainActivity, this view and that user's login name and password to GetNoticeListTask. do_result
 * closes the progress dialog and both refresh indicators before replacing mPublicNotices. The
 * first load is posted through a Handler 100 ms after construction, header pulls reload silently,
 * and footer pulls complete at once. The Context must be a MainActivity, as it is cast and used
 * for dialogs, the title bar and starting activities.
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
import com.sellato.schooldemo.activity.NoticeDetailActivity;
import com.sellato.schooldemo.adapter.NoticeListAdapter;
import com.sellato.schooldemo.application.MyApplication;
import com.sellato.schooldemo.entity.NoticeList;
import com.sellato.schooldemo.entity.NoticeListItem;
import com.sellato.schooldemo.entity.User;
import com.sellato.schooldemo.net.task.GetNoticeListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 教务通知列表
 */
public class NoticeListView extends RelativeLayout implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
{
    /**
     * The rows shown and the items opened on tap; replaced as a whole on each successful load,
     * never set to null by this view.
     */
    private List<NoticeListItem> mPublicNotices = new ArrayList<NoticeListItem>();
    private MainActivity parent;
    private ListView mListView;
    private NoticeListAdapter mAdapter;
    private PullToRefreshView refreshView;
    /**
     * Overwritten in init with the application's current user; the credentials sent on every load
     * are read from this object.
     */
    private User curuser = new User();

    public NoticeListView(Context context)
    {
        super(context);
        init(context);
    }


    private void init(Context context)
    {
        parent = (MainActivity) context;
        curuser = ((MyApplication)parent.getApplication()).getCurrentUser();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.notice_list, this);
        // The title bar belongs to MainActivity; while this view is built, its back button is
        // pointed at onBackPressed and its right button is hidden.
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
        // Footer refresh never requests data (see onFooterRefresh), so the footer is hidden.
        refreshView.setFooterViewVisibility(View.GONE);
        mListView = (ListView) findViewById(R.id.list_content);

        mAdapter = new NoticeListAdapter(parent);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position comes from the adapter that was given this same list, so indexing is in
                // range whenever the list is non-empty.
                if(null != mPublicNotices && mPublicNotices.size() > 0){
                    Intent localIntent=new Intent();
                    localIntent.setClass(parent.getApplicationContext(),NoticeDetailActivity.class);
                    // Each extra copies one field of the tapped item under a fixed key; renaming a
                    // key changes what the receiving activity can look up.
                    localIntent.putExtra("noticeid" , mPublicNotices.get(position).noticeId);
                    localIntent.putExtra("title" , mPublicNotices.get(position).title);
                    localIntent.putExtra("publishDetpName", mPublicNotices.get(position).publishDetpName);
                    localIntent.putExtra("publishDateTime", mPublicNotices.get(position).publishDateTime);
                    localIntent.putExtra("viewCount", mPublicNotices.get(position).viewCount);
                    parent.startActivity(localIntent);
                }
            }
        });
        // The Handler binds to the looper of the thread constructing the view, deferring the first
        // load by about 100 ms instead of running it inside the constructor; 10000 is only the tag
        // compared in handleMessage.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 10000) {
                    parent.showProgressDialog(true);
                    initData(true);
                }
            }
        }.sendEmptyMessageDelayed(10000, 100);
    }


    private void refreshData()
    {
        // The adapter receives the list itself, and notifyDataSetChanged redraws the rows from it.
        if(null != mPublicNotices)
        {
            mAdapter.setData(mPublicNotices);
            mAdapter.notifyDataSetChanged();
        }
    }


    public void do_result(boolean isOK, NoticeList mNotices)
    {
        parent.closeProgressDialog();
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
        if(isOK)
        {

            // A new list is built each time, so an empty or null result shows no rows, while a
            // failed load leaves the previous rows in place.
            mPublicNotices = new ArrayList<NoticeListItem>();
            if(null != mNotices && mNotices.mNotices != null && mNotices.mNotices.size() > 0){
                mPublicNotices.addAll(mNotices.mNotices);
            }
            refreshData();
        }
        else
        {
            Toast.makeText(parent,R.string.load_data_error,Toast.LENGTH_SHORT).show();
        }
    }

    private void initData(boolean isShowProgressDialog) {
        if(parent.isNetworkAvailable(parent)){
            if(isShowProgressDialog){
                parent.showProgressDialog(true);
            }
            GetNoticeListTask task = new GetNoticeListTask();
            // Arguments are passed in this order: the activity, this view, then the login name and
            // password of curuser.
            task.execute(parent,this,curuser.getLoginname(),curuser.getPassword());
        }else{
            // Offline, no task runs and do_result is never reached, so both pull indicators are
            // completed here before the error dialog.
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();
            parent.showNetworkErrorDialog();
        }
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Completes the footer pull immediately; no further notices are requested.
        refreshView.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Passes false so no dialog appears; the pulled header remains the busy indicator until
        // do_result completes it.
        initData(false);
    }
}

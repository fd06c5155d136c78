/*
 * Builds the service home page: a pull-to-refresh container holding one inflated content view with
 * three grids of service entries, each section shown or hidden by the current user's role name.
 * init chooses the visible sections, starts GetServiceListTask with the activity, this view and
 * the user's credentials, and adds the content view to the container. do_result ends any running
 * refresh, stores the returned ServiceList and calls refreshData. refreshData builds a
 * ServiceGridAdapter for each non-empty list, and a tapped entry opens ServiceDetailActivity with
 * its name and url. Pulling the header reloads through the same task; the footer is hidden and
 * loads nothing.
 */
package com.sellato.schooldemo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.activity.CourseListActivity;
import com.sellato.schooldemo.activity.MainActivity;
import com.sellato.schooldemo.activity.SchedulesListActivity;
import com.sellato.schooldemo.activity.ServiceDetailActivity;
import com.sellato.schooldemo.adapter.ServiceGridAdapter;
import com.sellato.schooldemo.application.MyApplication;
import com.sellato.schooldemo.entity.ServiceList;
import com.sellato.schooldemo.entity.User;
import com.sellato.schooldemo.net.task.GetServiceListTask;

public class ServiceMainView extends RelativeLayout  implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	
	private User curuser = new User();
	/**
	 * Starts non-null, but do_result replaces it with whatever the task returns, so refreshData
	 * and the click handlers still check for null.
	 */
	private ServiceList mList = new ServiceList();
	private Context mContext = null;
	private MainActivity parent = null;
	private View mView = null;
	/**
	 * This view is both refresh listener; onHeaderRefresh reloads and onFooterRefresh only ends
	 * the footer state.
	 */
	private PullToRefreshView refreshView = null;
	private LinearLayout groupView = null;
	private ImageView topImage = null;
	private LinearLayout studentLayout = null;
	private LinearLayout teacherLayout = null;
	private LinearLayout leaderLayout = null;
	private MyGridView studentGridView = null;
	private MyGridView teacherGridView = null;
	private MyGridView leaderGridView = null;

	public ServiceMainView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	private void init(){
		parent = (MainActivity)mContext;
		curuser = ((MyApplication)parent.getApplication()).getCurrentUser();
		((LayoutInflater)mContext.getSystemService(
    			Context.LAYOUT_INFLATER_SERVICE)).inflate(
    			R.layout.pull_refresh_scrollview, this);
		
		groupView = (LinearLayout)findViewById(R.id.fresh_list_view);
		refreshView = (PullToRefreshView)findViewById(R.id.fresh_list_refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setFooterViewVisibility(View.GONE);
		
		// The container is cleared before the content view is added at the end of init, so it ends
		// up holding exactly one child.
		groupView.removeAllViews();
		// Inflated with no parent, so it is attached by hand with addView at the end of init and
		// again in refreshData.
		mView = parent.getLayoutInflater().inflate(R.layout.service_main_view, null);
		topImage = (ImageView)mView.findViewById(R.id.top_image);
		topImage.setVisibility(View.GONE);
		studentLayout = (LinearLayout)mView.findViewById(R.id.student_layout);
		studentGridView = (MyGridView)mView.findViewById(R.id.student_gridview);
		teacherLayout = (LinearLayout)mView.findViewById(R.id.teacher_layout);
		teacherGridView = (MyGridView)mView.findViewById(R.id.teacher_gridview);
		leaderLayout = (LinearLayout)mView.findViewById(R.id.leader_layout);
		leaderGridView = (MyGridView)mView.findViewById(R.id.leader_gridview);
		
		// Role names are compared exactly and case-sensitively. "xld" shows the teacher and leader
		// grids, "jzg" only the teacher grid, and "xs" only the student grid. A null or any other
		// value hides all three sections.
		if(curuser.getRoleNames() != null
				&& curuser.getRoleNames().equals("xld")){
			topImage.setBackgroundResource(R.drawable.work_top_bg);
			// Both the "xld" and "jzg" branches open SchedulesListActivity with the extra "from"
			// set to "servicemain"; the "xs" branch below opens CourseListActivity with no extras.
			topImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(parent, SchedulesListActivity.class);
					intent.putExtra("from", "servicemain");
					parent.startActivity(intent);
				}
			});
			studentLayout.setVisibility(View.GONE);
			teacherLayout.setVisibility(View.VISIBLE);
			leaderLayout.setVisibility(View.VISIBLE);
		}else if(curuser.getRoleNames() != null
				&& curuser.getRoleNames().equals("jzg")){
			topImage.setBackgroundResource(R.drawable.work_top_bg);
			topImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(parent, SchedulesListActivity.class);
					intent.putExtra("from", "servicemain");
					parent.startActivity(intent);
				}
			});
			studentLayout.setVisibility(View.GONE);
			teacherLayout.setVisibility(View.VISIBLE);
			leaderLayout.setVisibility(View.GONE);
		}else if(curuser.getRoleNames() != null
				&& curuser.getRoleNames().equals("xs")){
			topImage.setBackgroundResource(R.drawable.course_top_bg);
			topImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(parent, CourseListActivity.class);
					parent.startActivity(intent);
				}
			});
			studentLayout.setVisibility(View.VISIBLE);
			teacherLayout.setVisibility(View.GONE);
			leaderLayout.setVisibility(View.GONE);
		}else{
			topImage.setVisibility(View.GONE);
			studentLayout.setVisibility(View.GONE);
			teacherLayout.setVisibility(View.GONE);
			leaderLayout.setVisibility(View.GONE);
		}
		
		// With no network only the error dialog appears and no load starts, so the grids stay
		// empty until a header pull triggers onHeaderRefresh.
		if(parent.isNetworkAvailable(mContext)){
	    	GetServiceListTask task = new GetServiceListTask();
	    	task.execute(parent, ServiceMainView.this, curuser.getLoginname(), 
	    			curuser.getPassword());
	    	parent.showProgressDialog(true);
	    }else{
	    	parent.showNetworkErrorDialog();
	    }
		// Added after the task is started; refreshData later clears the container and re-adds this
		// same view.
		groupView.addView(mView);
	}
	
	private void refreshData(){
		// Each of the three blocks below sets up its grid only when its list has entries; a null
		// or empty list leaves that grid with whatever adapter it had before.
		if(mList != null && mList.mLeaderList != null && mList.mLeaderList.size() > 0){
			DisplayMetrics dm = new DisplayMetrics();
	        parent.getWindowManager().getDefaultDisplay().getMetrics(dm);
	        int screenWidth = dm.widthPixels;
	        int pagesize = 4;
	        int spacingwidth = 0;
	        // Four cells per screen width, by integer division: a 1080 px wide screen gives 270 px
	        // cells, and a 1082 px screen also gives 270, dropping the remainder.
	        int cellwidth = screenWidth / pagesize;
	        
	        ServiceGridAdapter adapter = new ServiceGridAdapter(mContext);
			adapter.setData(mList.mLeaderList);
			// The grid's width grows with the item count: three entries at 270 px give an 810 px
			// wide grid, while NO_STRETCH keeps each column at exactly the cell width.
			int gridviewwidth = adapter.getCount() * cellwidth;
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(gridviewwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			leaderGridView.setLayoutParams(param);
			leaderGridView.setColumnWidth(cellwidth);
			leaderGridView.setHorizontalSpacing(spacingwidth);
			leaderGridView.setVerticalSpacing(spacingwidth);
			leaderGridView.setStretchMode(GridView.NO_STRETCH);
			leaderGridView.setNumColumns(pagesize);
			leaderGridView.setAdapter(adapter);
			// A transparent selector: pressed items show no highlight.
			leaderGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			leaderGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view, int position,
						long id) {
					// mList is read at click time, so after a reload the position refers to the
					// new list; the size check skips any position beyond its end.
					if(mList != null && mList.mLeaderList != null && position < mList.mLeaderList.size()){
						Intent localIntent = new Intent();
						localIntent.setClass(parent.getApplicationContext(), ServiceDetailActivity.class);
						localIntent.putExtra("title", mList.mLeaderList.get(position).name);
						localIntent.putExtra("url", mList.mLeaderList.get(position).url);
						parent.startActivity(localIntent);
					}
				}
			});
		}
		
		if(mList != null && mList.mStudentList != null && mList.mStudentList.size() > 0){
			DisplayMetrics dm = new DisplayMetrics();
	        parent.getWindowManager().getDefaultDisplay().getMetrics(dm);
	        int screenWidth = dm.widthPixels;
	        int pagesize = 4;
	        int spacingwidth = 0;
	        int cellwidth = screenWidth / pagesize;
	        
	        ServiceGridAdapter adapter = new ServiceGridAdapter(mContext);
			adapter.setData(mList.mStudentList);
			int gridviewwidth = adapter.getCount() * cellwidth;
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(gridviewwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			studentGridView.setLayoutParams(param);
			studentGridView.setColumnWidth(cellwidth);
			studentGridView.setHorizontalSpacing(spacingwidth);
			studentGridView.setVerticalSpacing(spacingwidth);
			studentGridView.setStretchMode(GridView.NO_STRETCH);
			studentGridView.setNumColumns(pagesize);
			studentGridView.setAdapter(adapter);
			studentGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			studentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view, int position,
						long id) {
					if(mList != null && mList.mStudentList != null && position < mList.mStudentList.size()){
						Intent localIntent = new Intent();
						localIntent.setClass(parent.getApplicationContext(), ServiceDetailActivity.class);
						localIntent.putExtra("title", mList.mStudentList.get(position).name);
						localIntent.putExtra("url", mList.mStudentList.get(position).url);
						parent.startActivity(localIntent);
					}
				}
			});
		}
		
		if(mList != null && mList.mTeacherList != null && mList.mTeacherList.size() > 0){
			DisplayMetrics dm = new DisplayMetrics();
	        parent.getWindowManager().getDefaultDisplay().getMetrics(dm);
	        int screenWidth = dm.widthPixels;
	        int pagesize = 4;
	        int spacingwidth = 0;
	        int cellwidth = screenWidth / pagesize;
	        
	        ServiceGridAdapter adapter = new ServiceGridAdapter(mContext);
			adapter.setData(mList.mTeacherList);
			int gridviewwidth = adapter.getCount() * cellwidth;
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(gridviewwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			teacherGridView.setLayoutParams(param);
			teacherGridView.setColumnWidth(cellwidth);
			teacherGridView.setHorizontalSpacing(spacingwidth);
			teacherGridView.setVerticalSpacing(spacingwidth);
			teacherGridView.setStretchMode(GridView.NO_STRETCH);
			teacherGridView.setNumColumns(pagesize);
			teacherGridView.setAdapter(adapter);
			teacherGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			teacherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view, int position,
						long id) {
					if(mList != null && mList.mTeacherList != null && position < mList.mTeacherList.size()){
						Intent localIntent = new Intent();
						localIntent.setClass(parent.getApplicationContext(), ServiceDetailActivity.class);
						localIntent.putExtra("title", mList.mTeacherList.get(position).name);
						localIntent.putExtra("url", mList.mTeacherList.get(position).url);
						parent.startActivity(localIntent);
					}
				}
			});
		}
		
		// Removing and re-adding mView keeps the container at one child after each reload.
		groupView.removeAllViews();
		groupView.addView(mView);
	}
	
	public void do_result(boolean isOK, ServiceList mPageNews) {
		// Both refresh states end first, whether the load came from init or a header pull, so the
		// spinner stops even when the load fails.
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		if(isOK) {
			mList = mPageNews;
			refreshData();
		}else{
			Toast.makeText(mContext, R.string.load_data_error, Toast.LENGTH_SHORT).show();
		}
		// Closed after every result, including header-pull reloads that opened no dialog.
		parent.closeProgressDialog();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Unlike init, this reload neither checks the network nor shows a progress dialog.
		GetServiceListTask task = new GetServiceListTask();
		task.execute(parent, ServiceMainView.this, curuser.getLoginname(), 
    			curuser.getPassword());
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer is hidden in init, so this only clears any footer refresh state and loads
		// nothing more.
		refreshView.onFooterRefreshComplete();
	}

}

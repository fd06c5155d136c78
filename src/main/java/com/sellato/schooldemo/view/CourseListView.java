/*
 * Shows the current user's course timetable as an expandable list of days that stays fully open.
 * Construction reads the user from the application and inflates the layout. When online, it starts
 * GetCourseListTask with this view and the user's login name and password while a progress dialog
 * is shown. do_result closes that dialog and either hands the data to setData or shows an error
 * toast. The Context passed in must be a MainActivity, since it is cast and used for the
 * application, dialogs and the adapter.
 */
package com.sellato.schooldemo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.activity.MainActivity;
import com.sellato.schooldemo.adapter.CoursesListAdapter;
import com.sellato.schooldemo.application.MyApplication;
import com.sellato.schooldemo.entity.CourseDayList;
import com.sellato.schooldemo.entity.CourseList;
import com.sellato.schooldemo.entity.User;
import com.sellato.schooldemo.net.task.GetCourseListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程表列表
 */
public class CourseListView extends RelativeLayout
{
    private MainActivity parent;
    private ExpandableListView expandableListView;
    private CoursesListAdapter mAdapter;
    private CourseList mList;
    private User curuser = new User();

    public CourseListView(Context context)
    {
        super(context);
        parent = (MainActivity) context;
        init(context);
    }


    private void init(Context context)
    {
        curuser = ((MyApplication)parent.getApplication()).getCurrentUser();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.schedules_list_view, this);
        this.findViewById(R.id.title_layout).setVisibility(View.GONE);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        mAdapter = new CoursesListAdapter(parent);
        expandableListView.setAdapter(mAdapter);
        expandableListView.setGroupIndicator(null);
        // Returning true consumes the tap, so groups cannot be collapsed and stay expanded after
        // setData.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView listView, View v, int groupPosition, long id) {
                return true;
            }
        });
        if(parent.isNetworkAvailable(parent)){
            GetCourseListTask task = new GetCourseListTask();
            task.execute(this,curuser.getLoginname(),curuser.getPassword());
            // The dialog opened here is closed again at the start of do_result, whether the load
            // succeeded or not.
            parent.showProgressDialog(true);
        }else{
            parent.showNetworkErrorDialog();
        }
    }


    public void do_result(boolean isOK, CourseList mPageNews)
    {
        parent.closeProgressDialog();
        if(isOK){
            mList = mPageNews;
            setData(mPageNews);
        }
        else
        {
            Toast.makeText(parent,R.string.load_data_error,Toast.LENGTH_SHORT).show();
        }
    }

    public void setData(CourseList list){
        mList = list;
        // mList is assigned before this check, so a null list still replaces the old one, while
        // the adapter keeps showing its previous rows.
        if(mList == null || mList.mDayCourses ==null){
            return;
        }
        // The day entries are copied into a new list before reaching the adapter, so the adapter
        // does not hold the CourseList's own list.
        List<CourseDayList> arraylist =  new ArrayList<CourseDayList>();
        for(int i = 0;i<mList.mDayCourses.size();i++){
            arraylist.add(mList.mDayCourses.get(i));
        }
        mAdapter.setData(arraylist);
        // Every group is expanded after the data is set; with five days, groups 0 to 4 are opened.
        int count = mAdapter.getGroupCount();
        for (int i = 0; i < count; i++)
        {
            expandableListView.expandGroup(i);
        }
    }
}

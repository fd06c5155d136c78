/*
 * Backs an expandable timetable. Each group is a CourseDayList whose mWeek, from 1 to 7, picks a
 * weekday header, and its children are that day's courses, shown as a period range plus the course
 * name. setData swaps in the caller's list and refreshes. Tapping a child row opens
 * CourseDetailActivity with the course's fields as extras. Both group and child views are inflated
 * fresh on every call, and the convertView handed in is ignored.
 */
package com.sellato.schooldemo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.activity.CourseDetailActivity;
import com.sellato.schooldemo.entity.CourseDayList;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程表适配器
 */
public class CoursesListAdapter extends BaseExpandableListAdapter {
    private Context mContext;

    /**
     * Starts as an empty list so the counts are zero before setData runs; setData may later
     * replace it with null, which getGroupCount reports as zero groups.
     */
    private List<CourseDayList> mList;

    public CoursesListAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<CourseDayList>();
    }

    public void setData(List<CourseDayList> list) {
        // The caller's list is held by reference, not copied, so later edits to it appear only
        // after another notifyDataSetChanged.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null only when the list is null or empty; otherwise both indexes are used
        // directly.
        if (mList != null && mList.size() > 0) {
            return this.mList.get(groupPosition).mCourses.get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the index within its own group, so the same id repeats across groups, which
        // matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // A new row is inflated each time with a null root, so the layout's root params are not
        // resolved against the list.
        convertView = layoutInflater.inflate(R.layout.schedules_second_item,
                null, false);
        final RelativeLayout secondbg = (RelativeLayout) convertView
                .findViewById(R.id.img_bg);
        final ImageView secondimg = (ImageView) convertView
                .findViewById(R.id.img_avatar);
        final TextView secondtext = (TextView) convertView
                .findViewById(R.id.title_text);
        secondimg.setVisibility(View.INVISIBLE);
        String startstr = mList.get(groupPosition).mCourses.get(childPosition).start;
        // start and count are strings parsed as integers; a non-numeric value throws
        // NumberFormatException here.
        int startcourse = Integer.valueOf(mList.get(groupPosition).mCourses
                .get(childPosition).start);
        // The end period is inclusive: start "3" with count "2" gives 2 + 3 - 1 = 4, so the text
        // reads 第3~4节 followed by the course name.
        int endcourse = Integer
                .valueOf(mList.get(groupPosition).mCourses.get(childPosition).count)
                + startcourse - 1;
        secondtext.setText("第" + startstr + "~" + endcourse + "节" + " "
                + mList.get(groupPosition).mCourses.get(childPosition).courseName);
        final int groupId = groupPosition;
        final int childId = childPosition;
        // isChildSelectable returns false, so taps are caught on the row's background layout
        // instead of through the list's child-click callback.
        secondbg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The course is read again from mList when the row is tapped, so after a setData
                // the extras come from whatever course now sits at those indexes.
                Intent intent = new Intent();
                intent.setClass(mContext, CourseDetailActivity.class);
                intent.putExtra("courseName",
                        mList.get(groupId).mCourses.get(childId).courseName);
                intent.putExtra("courseNum",
                        mList.get(groupId).mCourses.get(childId).courseNum);
                intent.putExtra("count",
                        mList.get(groupId).mCourses.get(childId).count);
                intent.putExtra("place",
                        mList.get(groupId).mCourses.get(childId).place);
                intent.putExtra("start",
                        mList.get(groupId).mCourses.get(childId).start);
                intent.putExtra("teacherName",
                        mList.get(groupId).mCourses.get(childId).teacherName);
                intent.putExtra("week",
                        mList.get(groupId).mCourses.get(childId).week);
                intent.putExtra("weekDay",
                        mList.get(groupId).mCourses.get(childId).weekDay);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.mList.get(groupPosition).mCourses.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        convertView = layoutInflater.inflate(R.layout.schedules_first_item,
                null, false);
        final TextView text = (TextView) convertView
                .findViewById(R.id.title_text);
        // Values 1 to 7 map Monday to Sunday; any other mWeek leaves the header text as the layout
        // defines it.
        switch (mList.get(groupPosition).mWeek) {
            case 1:
                text.setText("星期一");
                break;
            case 2:
                text.setText("星期二");
                break;
            case 3:
                text.setText("星期三");
                break;
            case 4:
                text.setText("星期四");
                break;
            case 5:
                text.setText("星期五");
                break;
            case 6:
                text.setText("星期六");
                break;
            case 7:
                text.setText("星期日");
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return false;
    }

    public static class GViewHolder {
        ImageView giv;
    }
}

/*
 * Backs an expandable personal schedule. Each group is a SchedulesDayList shown as a weekday name
 * taken from mWeek, followed by its mDate. Each child is one schedule entry showing its content,
 * or 无标题 when there is none. setData swaps in the caller's list and refreshes. Tapping a child row
 * opens SchedulesDetailActivity with the entry's seven fields as extras. Views are inflated fresh
 * on every call, and the convertView handed in is ignored.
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
import com.sellato.schooldemo.activity.SchedulesDetailActivity;
import com.sellato.schooldemo.entity.SchedulesDayList;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人日程表适配器
 */
public class SchedulesListAdapter extends BaseExpandableListAdapter {
    private Context mContext;

    /**
     * Starts as an empty list so the counts are zero before setData runs; setData may later
     * replace it with null, which getGroupCount reports as zero groups.
     */
    private List<SchedulesDayList> mList;

    public SchedulesListAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<SchedulesDayList>();
    }

    public void setData(List<SchedulesDayList> list) {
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
            return this.mList.get(groupPosition).mSchedules.get(childPosition);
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
        // Both a real null and the four-letter text "null" count as no content, so either one
        // shows the 无标题 placeholder.
        if (mList.get(groupPosition).mSchedules.get(childPosition).content != null
                && !mList.get(groupPosition).mSchedules.get(childPosition).content
                        .equals("null")) {
            secondtext.setText(mList.get(groupPosition).mSchedules
                    .get(childPosition).content);
        } else {
            secondtext.setText("无标题");
        }
        // Final copies of the indexes are captured by the click listener below.
        final int groupId = groupPosition;
        final int childId = childPosition;
        // isChildSelectable returns false, so taps are caught on the row's background layout
        // instead of through the list's child-click callback.
        secondbg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The entry is read again from mList when the row is tapped, so after a setData
                // the extras come from whatever entry now sits at those indexes. Content is passed
                // as stored, even when it is the text "null".
                Intent intent = new Intent();
                intent.setClass(mContext, SchedulesDetailActivity.class);
                intent.putExtra("content",
                        mList.get(groupId).mSchedules.get(childId).content);
                intent.putExtra("meetingDate",
                        mList.get(groupId).mSchedules.get(childId).meetingDate);
                intent.putExtra("meetingTime",
                        mList.get(groupId).mSchedules.get(childId).meetingTime);
                intent.putExtra("meetingPlace",
                        mList.get(groupId).mSchedules.get(childId).meetingPlace);
                intent.putExtra("manager",
                        mList.get(groupId).mSchedules.get(childId).manager);
                intent.putExtra("participant",
                        mList.get(groupId).mSchedules.get(childId).participant);
                intent.putExtra("publishDeptName",
                        mList.get(groupId).mSchedules.get(childId).publishDeptName);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.mList.get(groupPosition).mSchedules.size();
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
        // Values 1 to 7 map Monday to Sunday, with three full-width spaces before the date; any
        // other mWeek leaves the header, date included, as the layout defines it.
        switch (mList.get(groupPosition).mWeek) {
            case 1:
                text.setText("星期一" + "　　　" + mList.get(groupPosition).mDate);
                break;
            case 2:
                text.setText("星期二" + "　　　" + mList.get(groupPosition).mDate);
                break;
            case 3:
                text.setText("星期三" + "　　　" + mList.get(groupPosition).mDate);
                break;
            case 4:
                text.setText("星期四" + "　　　" + mList.get(groupPosition).mDate);
                break;
            case 5:
                text.setText("星期五" + "　　　" + mList.get(groupPosition).mDate);
                break;
            case 6:
                text.setText("星期六" + "　　　" + mList.get(groupPosition).mDate);
                break;
            case 7:
                text.setText("星期日" + "　　　" + mList.get(groupPosition).mDate);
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

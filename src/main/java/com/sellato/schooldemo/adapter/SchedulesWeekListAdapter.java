/*
 * Feeds a list view with weekly schedule summaries. setData stores a list of SchedulesWeekItem and
 * triggers a redraw, and getView builds a notice_list_item row for the requested position. Each
 * row shows the title, the schedule count and the date range, each label prefixed with a fixed
 * caption. It also shows a circular badge drawn into a bitmap, whose ring and text colour cycle
 * through four pairs by position. The badge text is the first character of the title, or a
 * placeholder when the title is missing.
 */
package com.sellato.schooldemo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.entity.SchedulesWeekItem;
import com.sellato.schooldemo.util.Utils;

import java.util.List;

public class SchedulesWeekListAdapter extends BaseAdapter {

	/**
	 * Null until setData is called; getCount treats null the same as an empty list.
	 */
	private List<SchedulesWeekItem> mDataList;
	private Context mContext;

	public SchedulesWeekListAdapter(Context parent) {
		this.mContext = parent;
	}

	@Override
	public int getCount() {
		// Returns 0 for both a null and an empty list, so the view requests no rows before
		// setData.
		if (mDataList != null && mDataList.size() > 0)
			return mDataList.size();
		
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id.
		return position;
	}

	public void setData(List<SchedulesWeekItem> data) {

		this.mDataList = data;
		
		// Makes the attached view call getCount again and rebind its visible rows.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mDataList != null && mDataList.size() > 0) {
			// A new row is inflated on every call and convertView is not reused. The cast requires
			// mContext to be an Activity.
			convertView = ((Activity) mContext).getLayoutInflater().inflate(
					R.layout.notice_list_item, parent, false);
			MyHolder myHolder = new MyHolder(convertView);
			SchedulesWeekItem info = mDataList.get(position);

			// A title that is null, empty or the literal text "null" shows a fixed placeholder
			// instead.
			if (info.title == null || info.title.equals("") || info.title.equals("null")) {
				myHolder.text_title.setText("无标题");
			} else {
				myHolder.text_title.setText(info.title);
			}
			// The row reuses the notice layout's ids: the source slot carries the count, the time
			// slot the end date and the view-count slot the start date.
			myHolder.text_source.setText("事件数量："+info.scheduleCount);
			myHolder.text_time.setText("结束时间："+info.endDate);
			myHolder.text_viewcount.setText("起始时间："+info.startDate);
			
			// Square bitmap 60 dp on a side, converted to pixels by Utils.dip2px, that will hold
			// the badge ring.
			Bitmap baseBitmap = Bitmap.createBitmap(Utils.dip2px(mContext, 60),
					Utils.dip2px(mContext, 60), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(baseBitmap);
			int cx = Utils.dip2px(mContext, 60) / 2;
			int cy = Utils.dip2px(mContext, 60) / 2;
			// The radius is half the side less 5 px: if dip2px returns 180, then cx = cy = 90 and
			// radius = 85.
			int radius = Utils.dip2px(mContext, 60) / 2 - 5;
			int strokeWidth = 4;

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);

			Resources resource = mContext.getResources();
			ColorStateList circle_color_6 = resource.getColorStateList(R.color.circle_color_6);
			ColorStateList circle_color_3 = resource.getColorStateList(R.color.circle_color_3);
			ColorStateList circle_color_2 = resource.getColorStateList(R.color.circle_color_2);
			ColorStateList circle_color_4 = resource.getColorStateList(R.color.circle_color_4);

			// Colours repeat every four rows: positions 0, 4 and 8 get the first pair, positions
			// 1, 5 and 9 the second, and so on. The ring ARGB and the text colour resource always
			// change together.
			switch (position % 4) {
			case 0:
				paint.setARGB(255, 255, 92, 92);
				myHolder.img_icon.setTextColor(circle_color_6);
				break;
			case 1:
				paint.setARGB(255, 255, 124, 0);
				myHolder.img_icon.setTextColor(circle_color_3);
				break;
			case 2:
				paint.setARGB(255, 0, 184, 247);
				myHolder.img_icon.setTextColor(circle_color_2);
				break;
			case 3:
				paint.setARGB(255, 62, 199, 55);
				myHolder.img_icon.setTextColor(circle_color_4);
				break;
			}

			// The drawn radius adds 1 plus half the stroke, so 85 + 1 + 2 = 88 in the example. The
			// 4 px stroke then spans 86 to 90, and its outer edge meets the bitmap border.
			canvas.drawCircle(cx, cy, radius + 1 + strokeWidth / 2, paint);
			// The ring bitmap becomes the button background, and the title's initial is drawn over
			// it as button text.
			myHolder.img_icon.setBackgroundDrawable(new BitmapDrawable(
					baseBitmap));
			if (info.title == null || info.title.equals("") || info.title.equals("null")) {
				myHolder.img_icon.setText("无");
			} else {
				// substring(0, 1) takes the first UTF-16 char; the empty check above guarantees
				// the title has one.
				myHolder.img_icon.setText(info.title.substring(0, 1));
			}

		}

		return convertView;
	}

	/**
	 * Holds one row's child views, looked up once per inflated row. All fields stay null if the
	 * view passed in is null.
	 */
	public class MyHolder {

		public TextView text_time;
		public TextView text_source;
		public TextView text_title;
		public TextView text_viewcount;
		public Button img_icon;

		public MyHolder(View view) {
			if (view != null) {
				text_time = (TextView) view.findViewById(R.id.date_time);
				text_source = (TextView) view
						.findViewById(R.id.tv_notice_source);
				text_title = (TextView) view.findViewById(R.id.title);
				text_viewcount = (TextView) view
						.findViewById(R.id.tv_notice_view_count);
				img_icon = (Button) view.findViewById(R.id.icon);
			}
		}
	}

}

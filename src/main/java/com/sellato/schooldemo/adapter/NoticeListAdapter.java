/*
 * Fills a flat list of notices. Each row shows the source department, the title, the first ten
 * characters of the publish time and an orange view count, plus a round button. The button's
 * background is a ring drawn into a fresh bitmap, and its text is the department's first
 * character. Ring and button text colors cycle through four sets by row position. setData swaps in
 * the list and refreshes, and until data arrives getCount reports zero rows.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.entity.NoticeListItem;
import com.sellato.schooldemo.util.Utils;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Stays null until setData; getCount and getView both treat null or empty as no rows.
     */
    private List<NoticeListItem> mDataList;

    public NoticeListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        if (mDataList != null && mDataList.size() > 0) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置数据部分
     * 
     * @param mData
     */
    public void setData(List<NoticeListItem> mData) {
        mDataList = mData;
        // 更新数据
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no data the convertView passed in is returned unchanged, which may be null;
        // getCount is zero then, so the list does not normally ask for a row.
        if (null == mDataList || mDataList.size() <= 0)
            return convertView;
        // The context passed to the constructor must be an Activity, otherwise this cast throws
        // ClassCastException.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        convertView = inflater.inflate(R.layout.notice_list_item, parent, false);
        // A new holder and a new inflated view are made for every row; convertView is not reused.
        MyHolder holder = new MyHolder(convertView);
        NoticeListItem item = mDataList.get(position);
        // 设置数据
        holder.text_source.setText("来自：" + item.publishDetpName);
        holder.text_title.setText(item.title);
        // Keeps only the first ten characters, so publishDateTime must be non-null and at least
        // ten characters long or substring throws.
        holder.text_time.setText(item.publishDateTime.substring(0, 10));
        // The count is shown in the same view the layout labels for view counts, with its color
        // set to the orange resource just below.
        holder.text_viewcount.setText("阅读（" + item.viewCount + "）");
        Resources res = mContext.getResources();
        ColorStateList orange = res.getColorStateList(R.color.text_orange);
        holder.text_viewcount.setTextColor(orange);
        // 设置按钮背景为圆形图案
        Bitmap mBitmap = Bitmap.createBitmap(Utils.dip2px(mContext, 60),
                Utils.dip2px(mContext, 60), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        // If dip2px returns 120, the centre is 60 and rd is 55. The ring is drawn at radius 58
        // with a 4-pixel centred stroke, so it spans 56 to 60 and reaches the bitmap edge.
        int wh = Utils.dip2px(mContext, 60) / 2;
        int rd = Utils.dip2px(mContext, 60) / 2 - 5;
        int thin = 4;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thin);
        // resource对象 draw对象===========>画布 ----------->画笔
        ColorStateList circle_1 = res.getColorStateList(R.color.circle_color_7);
        ColorStateList circle_2 = res.getColorStateList(R.color.circle_color_3);
        ColorStateList circle_3 = res.getColorStateList(R.color.circle_color_2);
        ColorStateList circle_4 = res.getColorStateList(R.color.circle_color_4);
        // Rows 0, 4, 8 take the first color pair, rows 1, 5 the second, and so on; a negative
        // position would match no case and leave the paint's default color.
        switch (position % 4) {
            // 设置圆的颜色
            case 0:
                paint.setARGB(255, 255, 100, 100);
                holder.img_icon.setTextColor(circle_1);
                break;
            case 1:
                paint.setARGB(255, 255, 124, 0);
                holder.img_icon.setTextColor(circle_2);
                break;
            case 2:
                paint.setARGB(255, 0, 184, 247);
                holder.img_icon.setTextColor(circle_3);
                break;
            case 3:
                paint.setARGB(255, 62, 199, 55);
                holder.img_icon.setTextColor(circle_4);
                break;
        }
        canvas.drawCircle(wh, wh, rd + 1 + 2, paint);
        // 设置text里面的文本内容
        holder.img_icon.setBackgroundDrawable(new BitmapDrawable(mBitmap));
        // publishDetpName must be non-null and non-empty, or substring throws.
        holder.img_icon.setText(item.publishDetpName.substring(0, 1));
        return convertView;
    }

    /**
     * Looks up the row's five views once; if the view passed in is null, every field stays null.
     */
    public class MyHolder {

        public TextView text_time;
        public TextView text_source;
        public TextView text_title;
        public TextView text_viewcount;
        public Button img_icon;

        public MyHolder(View convertView) {
            if (convertView != null) {
                text_time = (TextView) convertView
                        .findViewById(R.id.date_time);
                text_source = (TextView) convertView
                        .findViewById(R.id.tv_notice_source);
                text_title = (TextView) convertView
                        .findViewById(R.id.title);
                text_viewcount = (TextView) convertView
                        .findViewById(R.id.tv_notice_view_count);
                img_icon = (Button) convertView
                        .findViewById(R.id.icon);
            }
        }
    }
}

/*
 * Fills a flat list of news items. Each row shows the title, publish date, source department and
 * author, plus a round button. The button's background is a ring drawn into a fresh bitmap, and
 * its text is the department's first character. Ring and text colors cycle through four sets by
 * row position. setData swaps in the list and refreshes, and until data arrives getCount reports
 * zero rows.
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
import com.sellato.schooldemo.entity.NewsListItem;
import com.sellato.schooldemo.util.Utils;

import java.util.List;

/**
 * 校园新闻列表适配器
 */
public class NewsListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Stays null until setData; getCount and getView both treat null or empty as no rows.
     */
    private List<NewsListItem> mDataList;

    public NewsListAdapter(Context context) {
        mContext = context;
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
    public void setData(List<NewsListItem> mData) {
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
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it yet.
        convertView = inflater.inflate(R.layout.notice_list_item, parent, false);
        // A new holder and a new inflated view are made for every row; convertView is not reused
        // and no holder is stored as a tag.
        MyHolder holder = new MyHolder(convertView);
        NewsListItem item = mDataList.get(position);
        // 设置数据
        holder.text_title.setText(item.title);
        holder.text_time.setText(item.publishDate);
        holder.text_source.setText("来自：" + item.publishDept);
        holder.text_viewCount.setText("作者：" + item.author);
        // 设置按钮背景为圆形图案
        Bitmap mBitmap = Bitmap.createBitmap(Utils.dip2px(mContext, 60),
                Utils.dip2px(mContext, 60), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        // If dip2px returns 120, then wh is 60 (the centre) and rd is 55. The ring is drawn at
        // radius 58 with a 4-pixel stroke centred on it, so it spans 56 to 60 and just meets the
        // bitmap edge.
        int wh = Utils.dip2px(mContext, 60) / 2;
        int rd = Utils.dip2px(mContext, 60) / 2 - 5;
        int thin = 4;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thin);
        Resources res = mContext.getResources();
        ColorStateList circle_1 = res.getColorStateList(R.color.circle_color_2);
        ColorStateList circle_2 = res.getColorStateList(R.color.circle_color_4);
        ColorStateList circle_3 = res.getColorStateList(R.color.circle_color_5);
        ColorStateList circle_4 = res.getColorStateList(R.color.circle_color_6);
        // Rows 0, 4, 8 use the first color pair, rows 1, 5 the second, and so on; the default
        // branch is not reached for non-negative positions.
        switch (position % 4) {
        // 设置圆的颜色
            case 0:
                paint.setARGB(255, 0, 184, 247);
                holder.img_icon.setTextColor(circle_1);
                break;
            case 1:
                paint.setARGB(255, 62, 199, 55);
                holder.img_icon.setTextColor(circle_2);
                break;
            case 2:
                paint.setARGB(255, 0, 199, 164);
                holder.img_icon.setTextColor(circle_3);
                break;
            case 3:
                paint.setARGB(255, 255, 92, 92);
                holder.img_icon.setTextColor(circle_4);
                break;
            default:
                break;
        }
        canvas.drawCircle(wh, wh, rd + 1 + 2, paint);
        holder.img_icon.setBackgroundDrawable(new BitmapDrawable(mBitmap));
        // publishDept must be non-null and at least one character long, or substring throws.
        holder.img_icon.setText(item.publishDept.substring(0, 1));
        return convertView;
    }

    /**
     * Looks up the row's five views once; if the view passed in is null, every field stays null.
     */
    public class MyHolder {

        public TextView text_time;
        public TextView text_source;
        public TextView text_title;
        public TextView text_viewCount;
        public Button img_icon;

        public MyHolder(View convertView) {
            if (convertView != null) {
                text_time = (TextView) convertView
                        .findViewById(R.id.date_time);
                text_source = (TextView) convertView
                        .findViewById(R.id.tv_notice_source);
                text_title = (TextView) convertView
                        .findViewById(R.id.title);
                text_viewCount = (TextView) convertView
                        .findViewById(R.id.tv_notice_view_count);
                img_icon = (Button) convertView
                        .findViewById(R.id.icon);
            }
        }
    }
}

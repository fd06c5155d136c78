/*
 * Backs a four-column service grid. setData swaps in a list of ServiceListItem, and getView
 * inflates a service_grid_item cell showing the item's trimmed name and its logo. getCount pads
 * the list to a multiple of four, and padded cells keep their layout's defaults. Only cells in the
 * first four positions show a top divider.
 */
package com.sellato.schooldemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellato.schooldemo.R;
import com.sellato.schooldemo.entity.ServiceListItem;

import java.util.ArrayList;
import java.util.List;

public class ServiceGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ServiceListItem> appList = new ArrayList<ServiceListItem>();

	public ServiceGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Rounds the size up to a multiple of four: 6 items give 6 + (4 - 2) = 8 cells, 8 items
		// stay 8, and an empty list gives 0.
		return null == appList ? 0
				: appList.size() % 4 == 0 ? appList.size() : (appList.size() + (4 - appList
						.size() % 4));
	}

	@Override
	public Object getItem(int position) {
		return appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.service_grid_item, null);
		TextView text = (TextView) view.findViewById(R.id.local_app_name);
		ImageView image = (ImageView) view.findViewById(R.id.local_app_logo);
		ImageView top_divide_image = (ImageView) view.findViewById(R.id.top_divide);
		// Positions 0 to 3 make up the first row of four.
		if(position>3){
			top_divide_image.setVisibility(View.GONE);
		}else{
			top_divide_image.setVisibility(View.VISIBLE);
		}
		// Padded positions past the real list skip binding and keep the inflated defaults.
		if (position < appList.size()) {
			text.setText(appList.get(position).name.trim());
			// A logoResId of 0 or below falls back to the drawable s_15.
			if (appList.get(position).logoResId > 0) {
				image.setBackgroundResource(appList.get(position).logoResId);
			} else {
				image.setBackgroundResource(R.drawable.s_15);
			}
		}
		return view;
	}

	public void setData(List<ServiceListItem> list) {
		this.appList = list;
		notifyDataSetChanged();
	}
}

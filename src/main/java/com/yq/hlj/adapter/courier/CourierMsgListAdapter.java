/*
 * Shows a list of CourierMsgItemBean entries as rows of courier_progress_item_layout, drawn as a
 * progress timeline in which the first row is highlighted. getView inflates a row only when no
 * recycled view is passed in. It caches the row's child views in a ViewHolder stored as the view's
 * tag, then restyles and refills the row from getItem. The constructor keeps the caller's list
 * reference, so getCount and getItem read whatever the list holds when they are called.
 */
package com.yq.hlj.adapter.courier;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.hlj.bean.courier.CourierMsgItemBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递业务消息数据适配器。
 */
public class CourierMsgListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<CourierMsgItemBean> list = new ArrayList<>();

	/**
	 * The given list replaces the empty default list, so passing null makes getCount throw a
	 * NullPointerException.
	 */
	public CourierMsgListAdapter(Context context, List<CourierMsgItemBean> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.courier_progress_item_layout, null);
			holder = new ViewHolder();
			holder.progress_iv = (ImageView) convertView
					.findViewById(R.id.progress_iv);
			holder.content_tv = (TextView) convertView
					.findViewById(R.id.content_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.top_line = convertView.findViewById(R.id.top_line);
			holder.test_ll = convertView.findViewById(R.id.test_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CourierMsgItemBean bean = getItem(position);
		// Position 0 hides the top connector line and test_ll, uses the "on" icon and darker text.
		// Every other row gets the opposite settings. Both branches set every property because a
		// recycled row may still carry the other style.
		if (position == 0) {
			holder.top_line.setVisibility(View.INVISIBLE);
			holder.test_ll.setVisibility(View.GONE);
			holder.progress_iv.setImageResource(R.drawable.courier_progress_on);
			holder.content_tv.setTextColor(Color.parseColor("#363636"));
			holder.time_tv.setTextColor(Color.parseColor("#363636"));
		} else {
			holder.top_line.setVisibility(View.VISIBLE);
			holder.test_ll.setVisibility(View.VISIBLE);
			holder.progress_iv.setImageResource(R.drawable.courier_progress_off);
			holder.content_tv.setTextColor(Color.parseColor("#757575"));
			holder.time_tv.setTextColor(Color.parseColor("#757575"));
		}
		if (!TextUtils.isEmpty(bean.getContext())) {
			holder.content_tv.setText(bean.getContext());
		}
		if (!TextUtils.isEmpty(bean.getTime())) {
			holder.time_tv.setText(bean.getTime());
		}
		// The text is set unconditionally here, so a recycled row never keeps the previous entry's
		// content or time.
		holder.content_tv.setText(bean.getContext());
		holder.time_tv.setText(bean.getTime());
		return convertView;
	}

	public class ViewHolder {
		ImageView progress_iv;
		TextView content_tv, time_tv;
		View top_line, test_ll;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CourierMsgItemBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}

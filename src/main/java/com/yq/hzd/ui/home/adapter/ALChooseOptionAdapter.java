/*
 * Shows a single-choice list of amount options for one insurance plan item and writes the chosen
 * option back into that plan bean. Two parallel lists from the bean drive it, matched by position:
 * one holds the values stored on selection, the other the text shown. A row is drawn as checked
 * when its shown text equals the bean's current local amount. A click on either the text or the
 * icon updates the bean and redraws the whole list, which moves the check mark.
 */
package com.yq.hzd.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.hlj.bean.anxin.AxInsurePlanBean;
import com.yq.yh.R;

import java.util.List;

public class ALChooseOptionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Values stored into the bean on selection. Its size sets the row count, so the shown list
	 * must be at least as long.
	 */
	private List<String> list;
	private List<String> showList;
	private AxInsurePlanBean planBean;

	private LayoutInflater inflater;

	public ALChooseOptionAdapter(Context context, AxInsurePlanBean planBean) {
		super();
		this.context = context;
		this.planBean = planBean;
		list = planBean.getProAmoutArray();
		showList = planBean.getLocalAmoutArray();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.al_option_item_layout, null);
			holder = new ViewHolder();
			holder.option_cb = (ImageView) convertView.findViewById(R.id.option_cb);
			holder.option_tv = (TextView) convertView.findViewById(R.id.option_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The check state is taken from the bean rather than a saved position, so only rows whose
		// shown text matches the current amount are checked.
		if (planBean.getLocalAmount().equals(showList.get(position))) {
			holder.option_cb.setImageResource(R.drawable.al_single_check_on);
		} else {
			holder.option_cb.setImageResource(R.drawable.al_single_check_off);
		}
		
		holder.option_tv.setText(showList.get(position));
		holder.option_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				planBean.setProDefaultAmout(list.get(position));
				planBean.setLocalAmount(showList.get(position));
				notifyDataSetChanged();
			}
		});
		holder.option_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				planBean.setProDefaultAmout(list.get(position));
				planBean.setLocalAmount(showList.get(position));
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		ImageView option_cb;
		TextView option_tv;
	}
}

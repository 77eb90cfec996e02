/*
 * Shows search-history keywords in a list, and each row offers two actions. The delete icon asks
 * the server, through TravelApi.deleteHistorySearch with the "remove" action, to drop the keyword,
 * and removes the row locally once the server answers "00". Tapping the row sends a broadcast
 * carrying the keyword in the "search_keyword" extra, so whichever receiver is registered for that
 * action runs the search.
 */
package com.yq.hlj.adapter.Travel;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.travel.HistorySearchBean;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HistorySearchAdapter extends BaseAdapter {

	private Context context;
	private List<HistorySearchBean> list = new ArrayList<HistorySearchBean>();

	public HistorySearchAdapter(Context context, List<HistorySearchBean> list) {
		this.context = context;
		// The caller's list is stored as is, not copied.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HistorySearchBean getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;
		if (convertView == null) {
			holder = new MyViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.history_item_layout, null);
			holder.history_ll = (RelativeLayout) convertView.findViewById(R.id.history_ll);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.delImg = (ImageView) convertView.findViewById(R.id.item_del_img);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		final HistorySearchBean bean = getItem(position);

		holder.text.setText(bean.getKeyword());

		// The delete and row listeners are rebound on each bind so that they capture the bean
		// shown now rather than the one from a recycled row.
		holder.delImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TravelApi.deleteHistorySearch(context, "remove",
						bean.getKeyword(), new IApiCallBack() {
							@Override
							public void onGetResult(String requestUrl,
													JSONObject response, int errorCode) {
								// An errorCode of -1 means the request failed and gives the "删除失败"
								// toast. Otherwise the server's own errorcode decides: anything
								// other than "00" changes nothing and shows no message.
								if (errorCode != -1) {
									try {
										String errorcode = response
												.getString("errorcode");
										if ("00".equals(errorcode)) {
											// The list is the caller's own instance, so this
											// removal also shows up there. The entry removed is the
											// bean captured at bind time.
											list.remove(bean);
											notifyDataSetChanged();
											ToastUtil.showToast(context,
													response.getString("msg"));
										}
									} catch (Exception e) {
										// Any exception while reading the response ends the
										// callback with no toast and no change to the list.
										return;
									}
								} else {
									ToastUtil.showToast(context, "删除失败");
								}

							}
						});
			}
		});

		holder.history_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("search_keyword", bean.getKeyword());
				// Only this broadcast intent is sent; the receiver must listen for this exact
				// action string and read "search_keyword".
				Intent clickIntent =  new Intent("com.yq.yh.wallet.binding.toast.broadcast");
				clickIntent.putExtra("search_keyword", bean.getKeyword());
				context.sendBroadcast(clickIntent);
			}
		});
		return convertView;
	}

	class MyViewHolder{
		RelativeLayout history_ll;
		TextView text;
		ImageView delImg;
	}
}

/*
 * Displays the quoted insurance items of an order, one row per item with its name, optional amount
 * and premium. A second line appears when the item carries the deductible-waiver mark. The amount
 * text comes from handleLSpecialList, which turns small codes into option labels and larger values
 * into a currency amount.
 */
package com.yq.hzd.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yq.hlj.bean.anxin.InsureQuotesItemBean;
import com.yq.yh.R;

import java.util.List;

public class ALOrderInsureItemAdapter extends BaseAdapter {

	private List<InsureQuotesItemBean> list;
	private LayoutInflater inflater;

	public ALOrderInsureItemAdapter(Context context, List<InsureQuotesItemBean> list) {
		super();
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public InsureQuotesItemBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.al_order_bussiness_item, null);
			holder = new ViewHolder();
			holder.insure_tv = (TextView) convertView.findViewById(R.id.insure_tv);
			holder.total_tv = (TextView) convertView.findViewById(R.id.total_tv);
			
			holder.is_deductible_ll = (RelativeLayout) convertView.findViewById(R.id.is_deductible_ll);
			holder.deductible_tv = (TextView) convertView.findViewById(R.id.deductible_tv);
			holder.deductible_total_tv = (TextView) convertView.findViewById(R.id.deductible_total_tv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InsureQuotesItemBean itemBean = getItem(position);
		//369003有不计免赔
		if ("369003".equals(itemBean.getcDductMrk())) {
			holder.is_deductible_ll.setVisibility(View.VISIBLE);
			String d_str = itemBean.getcCustCvrgNme()+" 不计免赔";
			holder.deductible_tv.setText(d_str);
			holder.deductible_total_tv.setText("投保");
		}else{
			// The waiver line must be hidden explicitly because a recycled view may still show it
			// from an earlier item.
			holder.is_deductible_ll.setVisibility(View.GONE);
		}
		// A blank result leaves the name alone. Otherwise the label or amount is added in
		// parentheses, giving for example the name followed by "(￥50000)".
		String amout = TextUtils.isEmpty(handleLSpecialList(itemBean.getnAmt())) ? "": "(" + handleLSpecialList(itemBean.getnAmt()) + ")";
		holder.insure_tv.setText(itemBean.getcCustCvrgNme() + amout);
		if (!TextUtils.isEmpty(itemBean.getnPrm())) {
			holder.total_tv.setText(String.format("￥%s", itemBean.getnPrm()));
		}else{
			// Cleared so a recycled row does not keep an earlier premium.
			holder.total_tv.setText("");
		}
		
		
		
		return convertView;
	}

	/**
	 * Empty input gives an empty string. Values below 10 match only the exact strings "1" to "4",
	 * so "5" or "1.0" give an empty string. Values of 10 and above get a ￥ prefix. Text that is
	 * not a number throws inside the try and also gives an empty string.
	 */
	private String handleLSpecialList(String amout) {
		String amountNumberStr = "";
		try {

			if (!TextUtils.isEmpty(amout)) {// <10的都认为是列表项
				if (Float.valueOf(amout.trim()) < 10.0F) {
					if (amout.equals("1")) {
						amountNumberStr = "进口玻璃";
					}
					if (amout.equals("2")) {
						amountNumberStr = "国产玻璃";
					}
					if (amout.equals("3")) {
						amountNumberStr = "进口特种";
					}
					if (amout.equals("4")) {
						amountNumberStr = "国产特种";
					}
				} else {
					amountNumberStr = String.format("￥%s", amout);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return amountNumberStr;
	}

	private static class ViewHolder {
		TextView insure_tv;
		TextView total_tv;
		
		RelativeLayout is_deductible_ll;
		TextView deductible_tv;
		TextView deductible_total_tv;
	}
}

/*
 * Lists car model options, each as one text line with a check icon, for two different host
 * activities. The hosting activity decides the checked row and whether the divider shows. The
 * adapter reads that activity's public index field, so the host must update index and refresh the
 * adapter to move the check.
 */
package com.yq.hzd.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.hzd.ui.home.bean.AxCarTypeBean;
import com.yq.hzd.ui.home.ui.insure.CheckCarByVehicleNameActivity;
import com.yq.hzd.ui.home.ui.insure.ChooseCarTypeActivity;
import com.yq.yh.R;

import java.util.List;

public class ChooseCarTypeAdapter extends BaseAdapter {
	private List<AxCarTypeBean> list;
	private LayoutInflater inflater;
	private Context mContext;
	
	public ChooseCarTypeAdapter(Context context,List<AxCarTypeBean> mList){
		this.mContext = context;
		this.list = mList;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AxCarTypeBean getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.car_type_item_layout, null);
			holder = new ViewHolder();
			holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
			holder.check_box = (ImageView) convertView.findViewById(R.id.check_box);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		AxCarTypeBean bean = list.get(i);
		// With any other context neither branch runs, so the divider and icon keep whatever a
		// recycled view last showed.
		if (mContext instanceof ChooseCarTypeActivity) {
			holder.line.setVisibility(View.GONE);
			if (i==((ChooseCarTypeActivity)mContext).index) {
				holder.check_box.setImageResource(R.drawable.car_type_check_on_icon);
			}else{
				holder.check_box.setImageResource(R.drawable.car_type_check_off_icon);
			}
		}
		if (mContext instanceof CheckCarByVehicleNameActivity) {
			holder.line.setVisibility(View.VISIBLE);
			if (i==((CheckCarByVehicleNameActivity)mContext).index) {
				holder.check_box.setImageResource(R.drawable.car_type_check_on_icon);
			}else{
				holder.check_box.setImageResource(R.drawable.car_type_check_off_icon);
			}
		}
		// Builds the remark, a space and the body type, then adds the year with its suffix and the
		// seat count with its suffix and a trailing space, each only when non-empty. It ends with
		// the displacement plus L and the reference price. When year and seats are both empty, the
		// body type runs straight into the displacement.
		String str = bean.getRemark()+" "+bean.getBodyType()+(TextUtils.isEmpty(bean.getModelOfYear())?"":(bean.getModelOfYear()+"款"))+(TextUtils.isEmpty(bean.getSeatingCapacity())?"":(bean.getSeatingCapacity()+"座"+" ")) + bean.getDisplacement() + "L" +" "+ String.format("(参考价：￥%s)", bean.getNewCarValue());
		holder.type_tv.setText(str);
		return convertView;
	}
	
	private static class ViewHolder {
		TextView type_tv;
		ImageView check_box;
		View line;
	}

}

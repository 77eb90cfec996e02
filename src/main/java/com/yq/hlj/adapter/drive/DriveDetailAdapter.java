/*
 * Renders the body of a trip detail as a vertical list of typed blocks taken from EditDetailBean.
 * getView reuses rows through a ViewHolder. Based on the bean's type, it shows one part of
 * drive_detail_item_layout: plain text (0), a centred photo from a web address or a local file
 * (1), or an icon plus a text line for a place (2) or a time (3). Place text goes through
 * stringMatcher first, so embedded coordinate tags are not displayed.
 */
package com.yq.hlj.adapter.drive;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yq.hlj.bean.drive.EditDetailBean;
import com.yq.yh.R;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DriveDetailAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<EditDetailBean> list ;

	public DriveDetailAdapter(Context context,
			List<EditDetailBean> list) {
		super();
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	/** Strips the [longitude]...[/longitude] and [latitude]...[/latitude] tags from the text. */
	public String stringMatcher(String str){
		String longitude,latitude;
		// Each non-greedy match is removed with String.replace, which also deletes any identical
		// repeats. The matcher keeps scanning the original string. For example,
		// "Park[longitude]116.3[/longitude][latitude]39.9[/latitude]" becomes "Park". Because "."
		// does not match line breaks, tags whose content spans lines are left in place.
		Matcher m = Pattern.compile("\\[longitude\\].*?\\[\\/longitude\\]").matcher(str);
		while(m.find()){
			longitude = m.group();
			str = str.replace(longitude, "");
			Log.i("longitude", longitude);
			}
		m = Pattern.compile("\\[latitude\\].*?\\[\\/latitude\\]").matcher(str);
		while(m.find()){
			latitude = m.group();
			str = str.replace(latitude, "");
			Log.i("latitude", latitude);
		}
		return str;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public EditDetailBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.drive_detail_item_layout, null);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.photo);
			holder.message_ll = (LinearLayout) convertView.findViewById(R.id.message_ll);
			holder.img = (ImageView) convertView.findViewById(R.id.detail_message_img);
			holder.timeOrPlaceTv = (TextView) convertView.findViewById(R.id.detail_message_txt);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		EditDetailBean bean = getItem(position);
		// Each branch sets the gravity and the visibility of all three child views, since a
		// recycled row may come from another type. A type outside 0 to 3 matches no branch and
		// leaves the recycled row as it was.
		if(bean.getType() == 0){
			holder.layout.setGravity(Gravity.LEFT);
			holder.text.setVisibility(View.VISIBLE);
			holder.photo.setVisibility(View.GONE);
			holder.message_ll.setVisibility(View.GONE);
			holder.text.setText(bean.getContent());
		}else if(bean.getType() == 1){
			holder.layout.setGravity(Gravity.CENTER_HORIZONTAL);
			holder.text.setVisibility(View.GONE);
			holder.photo.setVisibility(View.VISIBLE);
			holder.message_ll.setVisibility(View.GONE);
			Uri uri = Uri.fromFile(new File(bean.getContent()));
			String imgurl = uri.getScheme()+"://"+ uri.getPath();
			if (!bean.getContent().contains("http://") && !bean.getContent().contains("https://")) {
				holder.photo.setImageURI(imgurl);
			} else {
				holder.photo.setImageURI(bean.getContent());
			}
		}else if(bean.getType() == 2){
			holder.layout.setGravity(Gravity.LEFT);
			holder.text.setVisibility(View.GONE);
			holder.photo.setVisibility(View.GONE);
			holder.message_ll.setVisibility(View.VISIBLE);
			holder.img.setImageResource(R.drawable.item_place_img);
			// Place blocks have the [longitude] and [latitude] tags removed by stringMatcher. Time
			// blocks below show their content as stored.
			holder.timeOrPlaceTv.setText(stringMatcher(bean.getContent()));
		}else if(bean.getType() == 3){
			holder.layout.setGravity(Gravity.LEFT);
			holder.text.setVisibility(View.GONE);
			holder.photo.setVisibility(View.GONE);
			holder.message_ll.setVisibility(View.VISIBLE);
			holder.img.setImageResource(R.drawable.item_time_img);
			holder.timeOrPlaceTv.setText(bean.getContent());
		}
		return convertView;
	}
	
	private static class ViewHolder{
		LinearLayout layout, message_ll;
		TextView text, timeOrPlaceTv;
		ImageView img;
		SimpleDraweeView photo;
	}
	
}

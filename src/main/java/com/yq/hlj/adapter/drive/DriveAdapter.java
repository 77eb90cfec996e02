/*
 * Shows self-drive trip entries (DriveBean) as rows of drive_item and opens DriveDetailActivity
 * when a row is tapped. getView reuses recycled rows through a ViewHolder tag and fills the title,
 * creator avatar and name, creation time, paid tag, sign-up count, cover thumbnail, image count,
 * route, start date and cost. It then attaches a click listener that sends the entry's id to the
 * detail screen with REQUEST_CODE_DETAIL.
 */
package com.yq.hlj.adapter.drive;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.android.utils.other.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.bean.ImageBean;
import com.yq.hlj.bean.drive.DriveBean;
import com.yq.hlj.bean.drive.MemberBean;
import com.yq.hzd.ui.drive.DriveDetailActivity;
import com.yq.yh.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 描述: 自驾游列表适配器
 */
public class DriveAdapter extends BaseAdapter {
	/**
	 * Request code passed to IntentUtil.startActivityForResult when a row is tapped, so the
	 * hosting screen can tell the detail screen's result apart from other results.
	 */
	public static final int REQUEST_CODE_DETAIL = 201;
    private Context context;
    private LayoutInflater inflater;
    private List<DriveBean> list;

    public DriveAdapter(Context context, List<DriveBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DriveBean getItem(int position) {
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
            convertView = inflater.inflate(R.layout.drive_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.drive_item_title);
            holder.ceartorFace = (SimpleDraweeView) convertView.findViewById(R.id.drive_item_creator_face);
            holder.ceartorName = (TextView) convertView.findViewById(R.id.drive_item_creator_name);
            holder.cearteTime = (TextView) convertView.findViewById(R.id.drive_item_create_time);
            holder.signNum = (TextView) convertView.findViewById(R.id.drive_item_sign_num);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.drive_item_img);
            holder.imgNum = (TextView) convertView.findViewById(R.id.drive_item_img_num);
            holder.route = (TextView) convertView.findViewById(R.id.drive_item_route);
            holder.time = (TextView) convertView.findViewById(R.id.drive_item_time);
            holder.estimate = (TextView) convertView.findViewById(R.id.drive_item_estimate);
            holder.isPaid = (ImageView) convertView.findViewById(R.id.drive_item_paid_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DriveBean bean = getItem(position);
        List<ImageBean> files = bean.getFiles();
        List<MemberBean> members = bean.getMembers();
        holder.title.setText(bean.getActivityTitle());
        holder.ceartorFace.setImageURI(Uri.parse(bean.getPicUrl()));
        holder.ceartorName.setText(bean.getName());
        // getCreateTime is treated as epoch milliseconds, and the resulting Date is formatted by
        // DateUtil.
        String createTime = DateUtil.getDynamicFormateDateByDate(new Date(bean.getCreateTime()));
        holder.cearteTime.setText(createTime);
        // getIsPay is checked for null before comparing, because comparing a null Integer with 1
        // would unbox it and throw. Only the value 1 shows the paid tag.
        if (bean.getIsPay() != null && bean.getIsPay() == 1) {
            holder.isPaid.setVisibility(View.VISIBLE);
        } else {
            holder.isPaid.setVisibility(View.GONE);
        }
        // A null or empty member list shows a count of 0. Otherwise the count is the number of
        // members, for example 3 members gives "已有3人报名".
        int num = 0;
        if ((null != members) && (members.size() > 0)) {
            num = members.size();
        }
        holder.signNum.setText(String.format("已有%d人报名", num));
        // imgNum counts every entry in getFiles, while the cover thumbnail below comes from
        // getPics, so the count and the picture come from separate fields.
        int imgNum = 0;
        if ((null != files) && (files.size() > 0)) {
            files.get(0).getThumbnail();
            imgNum =  files.size();
        }
        if (bean.getPics() != null) {
            String url =  bean.getPics().getThumbnail();
            holder.img.setImageURI(Uri.parse(url));
        } else {
            // A null Uri clears the image, so a recycled row does not keep the previous entry's
            // cover.
            holder.img.setImageURI((Uri) null);
        }
        holder.imgNum.setText(String.format("%d张", imgNum));
        holder.route.setText(String.format("路线：%s-%s", bean.getStartingPlace(), bean.getTerminus()));
        // The same millisecond value is formatted twice: SimpleDateFormat gives month-day such as
        // "05-03", and %tA appends the weekday name in the default locale, separated by two
        // spaces.
        String startTime = String.format("%s  %tA", new SimpleDateFormat("MM-dd").format(bean.getStartTime()), new Date(bean.getStartTime()));
        holder.time.setText(String.format("出发：%s", startTime));
        holder.estimate.setText(String.format("费用：%s元/人", bean.getCostEstimate()));

        // The listener is replaced on every bind so that a recycled row opens the entry now at its
        // position. getItem is called again at click time, so it reads whatever the list holds at
        // that position when tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("id", getItem(position).getId());
				IntentUtil.startActivityForResult(context, DriveDetailActivity.class, REQUEST_CODE_DETAIL,bundle);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        SimpleDraweeView ceartorFace;
        TextView ceartorName;
        TextView cearteTime;
        TextView signNum;
        SimpleDraweeView img;
        TextView imgNum;
        TextView route;
        TextView time;
        TextView estimate;
        ImageView isPaid;
    }
}

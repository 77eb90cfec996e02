/*
 * Draws one row per circle message. Each row has the sender's avatar loaded through the image
 * loader, the sender's name, the content and the time.
 */
package com.yq.hlj.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.android.utils.other.DateUtil;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yq.hlj.bean.circle.NeighborCircleMsgBean;
import com.yq.hlj.hx.chatuidemo.utils.SmileUtils;
import com.yq.hlj.util.UrlUtil;
import com.yq.yh.R;

import java.util.Date;
import java.util.List;

/**
 * Circle messages: who commented (type 1, with the text) or praised (type 0), and when.
 */
public class CircleMsgAdapter extends ArrayAdapter<NeighborCircleMsgBean> {

    public CircleMsgAdapter(Context context, List<NeighborCircleMsgBean> msgs) {
        // Passes the same layout id that getView inflates itself.
        super(context, R.layout.circle_msg_item, msgs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.circle_msg_item, parent, false);
        }
        // Type 1 shows the comment text with emoticon codes turned into images, and any other type
        // shows the fixed praised text. getTime is read as epoch milliseconds and shown in
        // DateUtil's relative format.
        NeighborCircleMsgBean msg = getItem(position);
        // The face link goes through UrlUtil before loading, with avatar display options built for
        // this view.
        ImageView faceIv = (ImageView) convertView.findViewById(R.id.iv_circle_msg_face);
        ImageLoader.getInstance().displayImage(UrlUtil.getImageDisplayUrl(getContext(), msg.getFaceUrl()), faceIv,
                RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(getContext(), faceIv));
        ((TextView) convertView.findViewById(R.id.tv_circle_msg_name)).setText(msg.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_circle_msg_content)).setText(msg.getType() == 1
                ? SmileUtils.getSmiledText(getContext(), msg.getContent()) : getContext().getString(R.string.circle_praised_you));
        ((TextView) convertView.findViewById(R.id.tv_circle_msg_time)).setText(
                DateUtil.getDynamicFormateDateByDate(new Date(msg.getTime())));
        return convertView;
    }
}

/*
 * Adapts a list of CommitCarPicBean slots to cells. Each cell shows the slot name looked up by
 * type in NAMES, and either the bean's picture or the add placeholder. The adapter keeps a
 * reference to the caller's list, so changes to that list show after notifyDataSetChanged.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yq.hlj.bean.anxin.CommitCarPicBean;
import com.yq.yh.R;

import java.util.List;

/**
 * The five car-inspection photo slots: the chosen (local) or uploaded photo, else a placeholder, with the slot's name.
 */
public class CommitCarPicUiAdapter extends BaseAdapter {
    /** Slot names by CommitCarPicBean type (0 front, 1 rear, 2 VIN, 3 left, 4 right). */
    static final String[] NAMES = {"车头照", "车尾照", "车辆识别号照", "车辆左侧照", "车辆右侧照"};

    private Context context;
    private List<CommitCarPicBean> list;

    public CommitCarPicUiAdapter(Context context, List<CommitCarPicBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CommitCarPicBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflating with a null parent ignores the layout root's layout parameters. A recycled
            // view is reused as it is, so the name and picture below are set again for every
            // position.
            view = LayoutInflater.from(context).inflate(R.layout.commit_car_pic_item_layout, null);
        }
        CommitCarPicBean bean = list.get(position);
        ImageView picIv = (ImageView) view.findViewById(R.id.pic_iv);
        int type = bean.getType();
        ((TextView) view.findViewById(R.id.name_tv)).setText(type >= 0 && type < NAMES.length ? NAMES[type] : "");
        if (TextUtils.isEmpty(bean.getUrl())) {
            // Cancelling a pending load stops a recycled cell from later receiving the picture of
            // the position it showed before.
            ImageLoader.getInstance().cancelDisplayTask(picIv);
            picIv.setImageResource(R.drawable.commit_car_pic_add);
        } else {
            String url = bean.getUrl();
            ImageLoader.getInstance().displayImage(url.contains("://") ? url : "file://" + url, picIv);
        }
        return view;
    }
}

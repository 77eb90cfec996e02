/*
 * Adapts a list of CommitCarPicBean entries to rows of an AdapterView. Every row shows the same
 * example drawable and a caption taken from CommitCarPicUiAdapter.NAMES at the row's position.
 * getView never reads the beans themselves; the list only sets the row count and backs getItem.
 */
package com.yq.hzd.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.hlj.bean.anxin.CommitCarPicBean;
import com.yq.yh.R;

import java.util.List;

/**
 * The example photos, one per slot in slot order; a tap opens the full examples.
 */
public class CommitCarTipPicUiAdapter extends BaseAdapter {
    private Context context;
    private List<CommitCarPicBean> list;

    public CommitCarTipPicUiAdapter(Context context, List<CommitCarPicBean> list) {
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
            // Inflating with a null parent means the row layout's own root layout params are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.commit_car_pic_item_layout, null);
        }
        ((ImageView) view.findViewById(R.id.pic_iv)).setImageResource(R.drawable.commit_car_pic_example);
        // A position past the end of NAMES gets an empty name, so the caption reads only the
        // prefix instead of throwing. For example, position 5 when NAMES has 5 entries shows just
        // 示例：.
        String name = position < CommitCarPicUiAdapter.NAMES.length ? CommitCarPicUiAdapter.NAMES[position] : "";
        ((TextView) view.findViewById(R.id.name_tv)).setText("示例：" + name);
        return view;
    }
}

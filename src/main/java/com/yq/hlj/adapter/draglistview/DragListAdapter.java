/*
 * Keeps the list of itinerary items the caller passed in, not a copy, and edits it in place.
 * move() and the delete buttons change that same list, so the caller sees the new order and
 * removals. Each edit is followed by notifyDataSetChanged. Each row shows either a picture or
 * text, by the item's type. Item ids are just positions, so they change whenever rows move.
 */
package com.yq.hlj.adapter.draglistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yq.hlj.bean.drive.EditDetailBean;
import com.yq.yh.R;

import java.util.List;

/**
 * The itinerary being written: text (type 0), photo (1, a local path or a link), place (2) and time (3) rows,
 * each with a delete button; DragListView reorders them through move.
 */
public class DragListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference; the caller's list and this adapter change together.
     */
    private final List<EditDetailBean> list;

    public DragListAdapter(Context context, List<EditDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Moves the row at from to to. */
    public void move(int from, int to) {
        // The target index counts after the removal: with [A, B, C, D], move(0, 2) removes A to
        // give [B, C, D], then inserts it at 2, giving [B, C, A, D].
        list.add(to, list.remove(from));
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drag_list_item, parent, false);
        }
        EditDetailBean bean = getItem(position);
        TextView text = (TextView) convertView.findViewById(R.id.drag_item_text);
        ImageView image = (ImageView) convertView.findViewById(R.id.drag_item_img);
        ImageView icon = (ImageView) convertView.findViewById(R.id.drag_item_icon);
        // A null content is treated as empty, so the prefix and regex steps below never see null.
        String content = bean.getContent() == null ? "" : bean.getContent();
        // Type 1 shows only the picture, and every other type only the text. The small icon
        // appears only for types 2 and above, so text rows (type 0) have none.
        image.setVisibility(bean.getType() == 1 ? View.VISIBLE : View.GONE);
        text.setVisibility(bean.getType() == 1 ? View.GONE : View.VISIBLE);
        icon.setVisibility(bean.getType() >= 2 ? View.VISIBLE : View.GONE);
        if (bean.getType() == 1) {
            ImageLoader.getInstance().displayImage(content.startsWith("http") ? content : "file://" + content, image,
                    RoundedBitmapDisplayerUtil.getDisplayImageOptions());
        } else {
            // Strips tagged coordinates before display, so
            // "Park[longitude]1.5[/longitude][latitude]2.5[/latitude]" shows as "Park". "." does
            // not match line breaks here, so a tag pair split across lines stays visible. Type 2
            // gets the place icon; any other type of 2 or more gets the time icon.
            text.setText(content.replaceAll("\\[longitude\\].*?\\[/longitude\\]|\\[latitude\\].*?\\[/latitude\\]", ""));
            icon.setImageResource(bean.getType() == 2 ? R.drawable.item_place_img : R.drawable.item_time_img);
        }
        // A new listener is set on every bind, replacing the recycled row's old one, so each click
        // removes the position this row was last bound to.
        convertView.findViewById(R.id.drag_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}

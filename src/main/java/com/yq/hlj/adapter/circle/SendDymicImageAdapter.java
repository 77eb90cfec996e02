/*
 * Shows the pictures of a post being written in a grid, with one extra cell at the end for adding
 * more.
 */
package com.yq.hlj.adapter.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yq.yh.R;

import java.util.List;

/**
 * The chosen pictures (local paths or links) of a post being written; the last cell adds more.
 */
public class SendDymicImageAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> picList;

    public SendDymicImageAdapter(Context context, List<String> picList) {
        this.context = context;
        this.picList = picList;
    }

    @Override
    public int getCount() {
        // One more than the list, for the add cell. An empty list still shows the add cell.
        return picList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell's item is null, which tells it apart from a picture.
        return position < picList.size() ? picList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.images_grid_item, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_grid_image);
        if (position < picList.size()) {
            String path = picList.get(position);
            // Paths starting with http load as they are. Anything else is treated as a local path
            // and gets the file scheme.
            ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : "file://" + path, imageView,
                    RoundedBitmapDisplayerUtil.getDisplayImageOptions());
        } else {
            // Cancels any load still running for a reused view so that it cannot replace the add
            // icon.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(R.drawable.circle_add_pic);
        }
        return convertView;
    }
}

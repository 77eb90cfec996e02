/*
 * Fills a grid from a fixed array of picture URLs, one image_grid_item cell per entry. Each URL
 * goes through UrlUtil.getImageDisplayUrl before ImageLoader loads it. getOptions is the hook that
 * subclasses override to change how the picture is displayed.
 */
package com.yq.hlj.adapter.imgcomment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yq.hlj.util.UrlUtil;
import com.yq.yh.R;

/**
 * A grid of pictures from their URLs.
 */
public class ImagesGridAdapter extends BaseAdapter {
    /**
     * Protected so subclasses can read it; the cell count is this array's length, so its length
     * never changes.
     */
    protected final String[] urls;
    protected final Context context;

    public ImagesGridAdapter(String[] urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent; recycled cells skip this and only get a new image request.
            convertView = View.inflate(context, R.layout.images_grid_item, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_grid_image);
        // Options are built per ImageView, since the helper receives the view itself.
        ImageLoader.getInstance().displayImage(UrlUtil.getImageDisplayUrl(context, urls[position]), imageView,
                getOptions(imageView));
        return convertView;
    }

    /**
     * The default display options; ImagesFaceGridAdapter overrides this to use avatar options.
     */
    protected DisplayImageOptions getOptions(ImageView imageView) {
        return RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(context, imageView);
    }
}

/*
 * Shows faces from their URLs through ImagesGridAdapter's loading. The only change is the image
 * options: the avatar options replace the default ones.
 */
package com.yq.hlj.adapter.imgcomment;

import android.content.Context;
import android.widget.ImageView;

import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * A grid of people's faces from their URLs.
 */
public class ImagesFaceGridAdapter extends ImagesGridAdapter {

    public ImagesFaceGridAdapter(String[] urls, Context context) {
        super(urls, context);
    }

    @Override
    protected DisplayImageOptions getOptions(ImageView imageView) {
        // Uses the protected context kept by ImagesGridAdapter.
        return RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(context, imageView);
    }
}

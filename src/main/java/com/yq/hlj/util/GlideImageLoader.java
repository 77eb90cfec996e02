package com.yq.hlj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner pages: a ready bitmap is shown as it is, anything else (url, path, resource) through Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) path);
        } else {
            Glide.with(context).load(path).into(imageView);
        }
    }
}

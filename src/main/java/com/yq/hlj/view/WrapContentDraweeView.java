/*
 * Shows a Fresco image whose height tracks the image's shape. The view starts at a 4:3 aspect
 * ratio. Each setImageURI builds a controller whose listener resets the ratio to the decoded
 * image's width over height once the final image arrives.
 */
package com.yq.hlj.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * A full-width picture whose height follows the loaded image's aspect ratio.
 */
public class WrapContentDraweeView extends SimpleDraweeView {

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ratio used until an image loads, so the view has a height before the real size is known.
        setAspectRatio(4f / 3);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // Passing the current controller as the old one lets Fresco reuse it rather than build a
        // new one on every call.
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setCallerContext(callerContext)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // A zero height would divide by zero, so such info keeps the current
                        // ratio. A 1200×600 image gives ratio 2, making the view half as tall as
                        // it is wide.
                        if (imageInfo != null && imageInfo.getHeight() > 0) {
                            setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                        }
                    }
                })
                .build());
    }
}

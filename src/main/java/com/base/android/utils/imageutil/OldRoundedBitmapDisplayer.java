package com.base.android.utils.imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Shows bitmaps with rounded corners, scaled to the view's size.
 */
public class OldRoundedBitmapDisplayer implements BitmapDisplayer {
    private final int roundPixels;

    public OldRoundedBitmapDisplayer(int roundPixels) {
        this.roundPixels = roundPixels;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(roundCornersImageView(bitmap, imageAware.getWidth(), imageAware.getHeight(),
                imageAware instanceof ImageViewAware ? ImageView.ScaleType.CENTER_CROP : null, roundPixels));
    }

    public static Bitmap roundCorners(Bitmap bitmap, ImageViewAware imageAware, int roundPixels) {
        ImageView view = imageAware.getWrappedView();
        return roundCornersImageView(bitmap, imageAware.getWidth(), imageAware.getHeight(),
                view != null ? view.getScaleType() : ImageView.ScaleType.CENTER_CROP, roundPixels);
    }

    /** A view size of 0 (not laid out yet) keeps the bitmap's own size. */
    public static Bitmap roundCornersImageView(Bitmap bitmap, int width, int height, ImageView.ScaleType scaleType, int roundPixels) {
        if (bitmap == null) {
            return null;
        }
        int w = width > 0 ? width : bitmap.getWidth();
        int h = height > 0 ? height : bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader;
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
            shader.setLocalMatrix(matrix);
        } else {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            shader = new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
        paint.setShader(shader);
        canvas.drawRoundRect(new RectF(0, 0, w, h), roundPixels, roundPixels, paint);
        return output;
    }
}

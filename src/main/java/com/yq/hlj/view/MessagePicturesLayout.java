/*
 * Lays out picture URLs as a grid of square thumbnails, 80dp each. set() clears the old views,
 * then opens a new horizontal row every three pictures. Each URL is loaded into its image view
 * through the shared ImageLoader with the default rounded display options. Callback declares the
 * tap notification with the tapped view, all thumbnails and their URLs.
 */
package com.yq.hlj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The pictures of a circle dynamic as thumbnails, three to a row.
 */
public class MessagePicturesLayout extends LinearLayout {

    /** Told when a thumbnail is tapped, with all thumbnails and their pictures' URLs. */
    public interface Callback {
        void onThumbPictureClick(ImageView imageView, List<ImageView> imageGroupList, List<String> urlList);
    }

    private static final int COLUMNS = 3;

    public MessagePicturesLayout(Context context) {
        this(context, null);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows these pictures; none hides the layout. */
    public void set(List<String> urls) {
        removeAllViews();
        // A null or empty list hides the layout. For an empty list the loop below runs zero times,
        // leaving no rows.
        setVisibility(urls == null || urls.isEmpty() ? GONE : VISIBLE);
        if (urls == null) {
            return;
        }
        // Sizes are converted from dp: on a density-2 screen a thumbnail is 160 px, with an 8 px
        // gap to its right and below it.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            // Positions 0, 3, 6 and so on start a new row, so seven pictures give rows of 3, 3 and
            // 1. row is set before first use because index 0 always creates one.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, 0, margin, margin);
            row.addView(imageView, params);
            ImageLoader.getInstance().displayImage(urls.get(i), imageView,
                    RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(getContext(), imageView));
        }
    }
}

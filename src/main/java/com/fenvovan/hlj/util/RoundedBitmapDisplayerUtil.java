/*
 * Builds Universal Image Loader DisplayImageOptions with placeholder drawables for different kinds
 * of images. Most public getters pass a drawable id to getListOptions(), which uses that one
 * resource for the loading, empty-URI and failure states. The circle and insure variants instead
 * decode a placeholder, round it to the given ImageView's current width, height and scale type,
 * and pair it with a rounded displayer. The shared static roundPixels sets the corner radius for
 * roundCorners() and for those two placeholders, so changing it affects every later call.
 */
package com.fenvovan.hlj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.base.android.utils.imageutil.OldRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.fenvovan.hlj.data.R;

public class RoundedBitmapDisplayerUtil {
	
	/**
	 * Public and mutable, so any caller can change the corner radius used by later calls.
	 */
	public static int roundPixels = 5;
	public static Bitmap roundCorners(Bitmap bitmap, ImageViewAware imageAware){
		return OldRoundedBitmapDisplayer.roundCorners(bitmap, imageAware, roundPixels);
	}
	
	public static DisplayImageOptions getAvatarDisplayImageOptions(Context context, ImageView imageView){
		return getListOptions(R.drawable.person_face_img);
	}
	
	public static DisplayImageOptions getCircleDisplayImageOptions(Context context, ImageView imageView){
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.person_face_img);
		// The placeholder is rounded using the view's size and scale type at the moment of the
		// call, so it is shaped for that one view.
		Bitmap bmp = OldRoundedBitmapDisplayer.roundCornersImageView(bitmap, imageView.getWidth(), imageView.getHeight(), imageView.getScaleType(), roundPixels);
		DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
	    .cacheInMemory()
	    .cacheOnDisc()
	    .displayer(new OldRoundedBitmapDisplayer(roundPixels))
        .showImageOnFail(new BitmapDrawable(bmp))
	    .showImageOnLoading(new BitmapDrawable(bmp))
	    .showImageForEmptyUri(new BitmapDrawable(bmp))
	    .build();
		return avatarOptions;
	}
	public static DisplayImageOptions getInsureImageOptions(Context context, ImageView imageView){
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo_for_circle);
		Bitmap bmp = OldRoundedBitmapDisplayer.roundCornersImageView(bitmap, imageView.getWidth(), imageView.getHeight(), imageView.getScaleType(), roundPixels);
		// Loaded images are rounded with a fixed radius of 10, while the placeholder uses
		// roundPixels, so changing roundPixels only changes the placeholder here.
		DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.displayer(new OldRoundedBitmapDisplayer(10))
				.showImageOnFail(new BitmapDrawable(bmp))
				.showImageOnLoading(new BitmapDrawable(bmp))
				.showImageForEmptyUri(new BitmapDrawable(bmp))
				.build();
		return avatarOptions;
	}
	
	public static DisplayImageOptions getDefaultDisplayImageOptions(Context context, ImageView imageView){
		return getListOptions(R.drawable.empty_photo_for_circle);
	}
	
	public static DisplayImageOptions getLinkImageOptions(Context context, ImageView imageView){
		return getListOptions(R.drawable.link_default);
	}
	
	public static DisplayImageOptions getDefaultYWHImageOptions(Context context, ImageView imageView){
		return getListOptions(R.drawable.ywh_icon);
	}
	
	public static DisplayImageOptions getGroupAvatarDisplayImageOptions(Context context, ImageView imageView){
		return getListOptions(R.drawable.group_icon);
	}
	
	/**
	 * Same result as getDefaultDisplayImageOptions(), but needs no Context or view.
	 */
	public static DisplayImageOptions getDisplayImageOptions(){
		return getListOptions(R.drawable.empty_photo_for_circle);
	}
	
	/**
	 * RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. EXACTLY_STRETCHED scales the
	 * decoded image to the target size, and may enlarge it.
	 */
	private static DisplayImageOptions getListOptions(int resId){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.showImageOnLoading(resId)
		.showImageForEmptyUri(resId)
		.showImageOnFail(resId)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.build();
		
		return options;
	}
}

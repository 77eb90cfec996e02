/*
 * Popup offering four actions on a car photo: view the current picture full screen, take a new one
 * with the camera, pick one from the gallery, or cancel. Each action starts its screen from the
 * host activity and closes the popup. Results return to the host under request code 1000 for the
 * camera, and under 1002 or 0 for the gallery.
 */
package com.yq.hlj.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenvovan.hlj.imagebrowse.image.ImagePagerActivity;
import com.fenvovan.hlj.imageloader.imageloader.SelectPicMainActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.SDCardTools;
import com.yq.hlj.util.UrlUtil;
import com.yq.hzd.ui.home.ui.insure.ALCarOcrActivity;
import com.yq.yh.R;

import java.io.File;
import java.util.Date;

/**
 * 上传图片等界面
 * 
 */

public class TakeCarPicPopupView extends PopupWindow {
	/**
	 * The panel whose top edge the touch listener compares against.
	 */
	private View topView;
	private Activity mActivity;
	/**
	 * Stored image path, turned into a display URL only when the view button is tapped.
	 */
	private String picUrl="";

	public TakeCarPicPopupView(Activity activity,String picUrl) {
		super(activity);
		this.mActivity = activity;
		this.picUrl=picUrl;
		initView(activity);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.take_car_pic_popupview, null);
		topView = rootView.findViewById(R.id.relativelayout);

		this.setContentView(rootView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.Animation_AppCompat_Dialog);// 动画模式
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int top = topView.getTop();
				int y = (int) event.getY();
				// Here a release below the panel's top (y greater than top) closes the popup;
				// touches consumed by the buttons never reach this listener.
				if (event.getAction() == MotionEvent.ACTION_UP && y > top) {
					dismiss();
				}
				return true;
			}
		});
		
		rootView.findViewById(R.id.showPicLL).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		        // Single-element array for the pager, built from picUrl; index 1 and an empty id
		        // are passed along unchanged.
		        String[] url={UrlUtil.getImageDisplayUrl(mActivity, picUrl)};
				Bundle bundle=new Bundle();
				bundle.putInt("image_index", 1);
		        bundle.putStringArray("image_urls", url);
		        bundle.putString("id", "");
		        IntentUtil.startActivity(context, ImagePagerActivity.class, bundle);
		        dismiss();
			}
		});
		rootView.findViewById(R.id.repeatLL).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 判断存储卡是否可用，存储照片文件
				if (SDCardTools.hasSdcard()) {
					// The file name is the current date string plus "ocrImage.jpg", kept by the
					// OCR activity; any other activity gets the camera's own result.
					if(context instanceof ALCarOcrActivity){
						((ALCarOcrActivity)context).ocrUrlLocal=new Date().toString();
						// The host must rebuild this same path from ocrUrlLocal to read the photo,
						// so ocrUrlLocal must not change before the result arrives.
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment
										.getExternalStorageDirectory(),((ALCarOcrActivity)context).ocrUrlLocal+"ocrImage.jpg")));
					}
				}
				// Launched even without storage, under request code 1000, which the host's result
				// handler must match.
				mActivity.startActivityForResult(intentFromCapture,1000);
				dismiss();
			}
		});
		rootView.findViewById(R.id.chooseLL).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putInt("maxCount", 1);
				// Request code 0 for ordinary hosts and 1002 for the OCR activity; maxCount 1
				// limits the picker to one image.
				int code=0;
				if(mActivity instanceof ALCarOcrActivity){
					code=1002;
				}
				IntentUtil.startActivityForResult(mActivity, SelectPicMainActivity.class,code , bundle);
				dismiss();
			}
		});
		rootView.findViewById(R.id.cancleLL).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}

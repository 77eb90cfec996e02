/*
 * Shows a popup with three actions for a picture: retake it with CameraActivity, pick one image
 * from the gallery through SelectPicMainActivity, or cancel. The camera and gallery actions both
 * start their screen for a result on the hosting activity, pass viewHolderID along, and then
 * dismiss the popup. Before opening the gallery, the popup asks for READ_EXTERNAL_STORAGE when it
 * is not yet granted. A touch released below the content's top edge also dismisses the popup.
 */
package com.yq.hlj.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.fenvovan.hlj.imageloader.imageloader.SelectPicMainActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.ui.me.myclient.AddClientActivity;
import com.yq.hlj.view.camera.CameraActivity;
import com.yq.yh.R;

public class ChooseOrShowPicPopupView extends PopupWindow {

    private String picUrl = "";
    private Activity mActivity;
    private View topView;
    /**
     * When false, the camera screen receives a framing tip string.
     */
    private boolean isNormal = false;
    /**
     * Passed to the picker on every pick, and to the camera only when the host is
     * AddClientActivity.
     */
    private int viewHolderID;

    public ChooseOrShowPicPopupView(Activity context, String picUrl) {
        super(context);
        this.mActivity = context;
        this.picUrl = picUrl;
        initView(context);
    }

    /**
     * isNormal and viewHolderID are assigned after initView, which works because the listeners
     * read these fields only when clicked.
     */
    public ChooseOrShowPicPopupView(Activity context, boolean isNormal, int viewHolderID) {
        super(context);
        this.mActivity = context;
        initView(context);
        this.isNormal = isNormal;
        this.viewHolderID = viewHolderID;
    }

    private void initView(final Context context) {

        //        此方法相当于View的onCreate
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.choose_or_show_pic_popupview, null);
        topView = popupView.findViewById(R.id.relativelayout);
        this.setContentView(popupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a non-null background lets the popup take focus, receive the back
        // key and handle touches outside it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.Animation_AppCompat_Dialog);
        // Semi-transparent black: 0xb0 alpha is 176 out of 255.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        popupView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A release below relativelayout's top, in root coordinates, dismisses.
                        // For example, with the top at 80 px, releasing at y=200 dismisses and at
                        // y=40 does not.
                        int height = topView.getTop();
                        int y = (int) event.getY();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (y > height) {
                                dismiss();
                            }
                        }
                        return true;
                    }
                });
        popupView.findViewById(R.id.repeatLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                重拍
                Intent intent = new Intent(context, CameraActivity.class);
                // The tip is added only for shots that are not normal.
                if (!isNormal) {
                    intent.putExtra("tipStr", "请对准红框拍摄");
                }

                // The request code defaults to 0. AddClientActivity hosts get 2 plus retake flags,
                // so that host sees 2 for retakes and 0 for gallery picks.
                int code = 0;
                if (mActivity instanceof AddClientActivity) {
                    // AddClientActivity 的拍照请求码
                    code = 2;
                    intent.putExtra("isReTake", true);
                    intent.putExtra("isNormal", isNormal);
                    intent.putExtra("viewHolderID", viewHolderID);
                }

                mActivity.startActivityForResult(intent, code);
                dismiss();
            }
        });

        popupView.findViewById(R.id.chooseLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                从相册中选选择
                if (!PermissionsUtil.hasPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    PermissionsUtil.requestPermission(mActivity, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permission) {
                            Bundle bundle = new Bundle();
                            // maxCount 1 limits the picker to a single image.
                            bundle.putInt("maxCount", 1);
                            bundle.putInt("viewHolderID", viewHolderID);

                            int code = 0;
                            if (mActivity instanceof AddClientActivity) {
                                // AddClientActivity 的选图请求码
                                code = 0;
                            }
                            IntentUtil.startActivityForResult(mActivity, SelectPicMainActivity.class, code, bundle);
                            dismiss();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permission) {
                            dismiss();
                        }
                    }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                } else {
                    // Same launch as in permissionGranted, used when the permission is already
                    // held.
                    Bundle bundle = new Bundle();
                    bundle.putInt("maxCount", 1);
                    bundle.putInt("viewHolderID", viewHolderID);

                    int code = 0;
                    if (mActivity instanceof AddClientActivity) {
                        // AddClientActivity 的选图请求码
                        code = 0;
                    }
                    IntentUtil.startActivityForResult(mActivity, SelectPicMainActivity.class, code, bundle);
                    dismiss();
                }

            }
        });

        // Cancel only closes the popup and starts nothing.
        popupView.findViewById(R.id.cancleLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                取消
                dismiss();
            }
        });
    }

}

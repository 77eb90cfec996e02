/*
 * Builds a full-width bottom menu from a layout and wires its three buttons. Both picture options
 * go to the caller's listener, which tells them apart by view id; cancel dismisses the menu.
 */
package com.yq.hlj.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.yq.yh.R;

/**
 * Bottom menu for a picture: take a photo (btn_take_photo_1) or pick one (btn_pick_photo_1);
 * the caller's listener gets both clicks, cancel just closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_pic_popup_window, null);
        view.findViewById(R.id.btn_take_photo_1).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_pick_photo_1).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_cancel_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key events such as back. The translucent background
        // drawable lets a touch outside the popup dismiss it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}

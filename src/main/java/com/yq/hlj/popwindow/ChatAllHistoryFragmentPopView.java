/*
 * Popup menu with two entries, add friend and create group, each of which starts its activity and
 * then dismisses the popup. While the popup exists the host activity's window is dimmed to 0.4
 * alpha, and dismiss sets it back to 1.
 */
package com.yq.hlj.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.hx.chatuidemo.activity.GroupPickContactsActivity;
import com.yq.hlj.ui.contact.AddFriendActivity;
import com.yq.yh.R;

public class ChatAllHistoryFragmentPopView extends PopupWindow {
	

    private Activity mActivity;
    
    public ChatAllHistoryFragmentPopView(Activity activity) {
        super(activity);
        this.mActivity = activity;
        initView(activity);
        // Dimming happens when the popup is built, not when it is shown; only dismiss undoes it.
        backgroundAlpha(0.4f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity on every dismiss, including the ones triggered by the menu
        // entries.
        backgroundAlpha(1f);
    }

    //设置屏幕透明度
    public void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    private void initView(Context context) {
    	View rootView=((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chat_history_popview, null); //加载view
    	setContentView(rootView);  //设置view
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT); //宽
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT); //高
        setFocusable(true); //获取焦点
        setAnimationStyle(R.style.Animation_AppCompat_Dialog); //动画
        // Alpha 0 makes the popup's own background fully transparent, so only the inflated layout
        // is visible.
        getBackground().setAlpha(0);  //背景
        
        //查询好友
        rootView.findViewById(R.id.ll_add_friend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//执行查询
				IntentUtil.startActivity(mActivity, AddFriendActivity.class);
				// Dismissing after starting the activity also restores the host window's alpha.
				dismiss();
			}
		});
        
        //创建群组
        rootView.findViewById(R.id.ll_create_group).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//创建群组
				IntentUtil.startActivity(mActivity, GroupPickContactsActivity.class);
				dismiss();
			}
		});     
    }
}

/*
 * Drop-down list of previously used cars that reports the chosen one back through an OnGetData
 * callback. Each showAsDropDown refills the shared list from BaseApplication's history in reverse
 * order and notifies the adapter. A click on a list item passes the position and the list to the
 * callback and closes the popup. setOnData must be called before any item is clicked, because the
 * callback is invoked without a null check.
 */
package com.yq.hlj.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hzd.ui.home.adapter.HistoryCarAdapter;
import com.yq.hzd.ui.home.bean.HistoryCarBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseHistoryCarPopView extends PopupWindow {
	
	private Activity mActivity;
	private OnGetData mOnGetData;
	private HistoryCarAdapter adapter;
	/**
	 * The same list object is handed to the adapter, so it is cleared and refilled in place
	 * instead of being replaced.
	 */
	private List<HistoryCarBean> mList = new ArrayList<HistoryCarBean>();
	
	public interface OnGetData {  
		public void onDataCallBack(int position,ArrayList<HistoryCarBean> mList);
    }  
  
    public void setOnData(OnGetData sd) {  
    	mOnGetData = sd;  
    }  
	
    public ChooseHistoryCarPopView(Activity activity) {
        super(activity);
        mActivity = activity;
        initView(mActivity);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
	public void showAsDropDown(View anchor) {
    	super.showAsDropDown(anchor);
    	mList.clear();
    	// 历史车辆倒序显示，最新的在前
    	List<HistoryCarBean> historyCarList = BaseApplication.getHistoryCarList();
    	// Walks the history from its end: a history of [A, B, C] becomes [C, B, A], so position 0
    	// is the newest car.
    	for (int i = historyCarList.size() - 1; i >= 0; i--) {
    		mList.add(historyCarList.get(i));
		}
    	adapter.notifyDataSetChanged();
    }

	private void initView(Context context) {
    	View rootView=((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.choose_history_car_list_layout, null); //加载view
    	setContentView(rootView);  //设置view
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT); //宽
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT); //高
        getBackground().setAlpha(255);  //背景
        
        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        adapter = new HistoryCarAdapter(mActivity, mList);
        listView.setAdapter(adapter);
        
        LinearLayout topView = (LinearLayout) rootView.findViewById(R.id.topView);
        
        //listView以外默认关闭了
        rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// v is the root view here, so a touch that the root receives itself, not one
				// handled by the list, closes the popup; returning true consumes it.
				if (v.getId() != R.id.listView) {
					dismiss();
				}	
				return true;
			}
		});
        
        //返回给Activity
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast holds because mList is created as an ArrayList; position indexes the
				// reversed list.
				mOnGetData.onDataCallBack(position,(ArrayList<HistoryCarBean>) mList);
				dismiss();
			}
		});
    }
}

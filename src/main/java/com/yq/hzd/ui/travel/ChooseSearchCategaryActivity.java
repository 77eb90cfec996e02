/*
 * Lets the user tick search categories and returns the ticked ones to the caller. Earlier choices
 * arrive as the first element of a parcelable list under "list". TravelApi.getSearchCategary then
 * loads the categories, onGetResult rebuilds list with an extra leading entry, and intData ticks
 * entries whose value matches an earlier choice. The confirm view collects entries with isCheck 1
 * and sends them back with RESULT_OK, wrapped the same way under "list".
 */
package com.yq.hzd.ui.travel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.Travel.SearchCategaryHandleAdapter;
import com.yq.hlj.bean.travel.SearchCategaryBean;
import com.yq.hlj.bean.travel.SearchCategaryResponseBean;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.view.NoScrollGridView;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseSearchCategaryActivity extends BaseActivity implements OnClickListener, IApiCallBack{
	
	private TextView confirm_tv;
	
	private SearchCategaryHandleAdapter adapter;
	/**
	 * The grid adapter is built with this list; each successful load clears and refills it in
	 * place.
	 */
	private List<SearchCategaryBean> list = new ArrayList<SearchCategaryBean>();
	/**
	 * Choices passed in by the caller; only their values are used, to tick matching entries.
	 */
	private List<SearchCategaryBean> hasChooseList = new ArrayList<SearchCategaryBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_search_categary_layout);

		changeStatusBarColor();
		
		context = this;
		getBundle();
		initView();
		setListenter();
	}
	
	private void getBundle(){
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			if (bundle.containsKey("list")) {
				// The extra is a list whose first element is the chosen list, the same shape
				// onClick puts into its result.
				hasChooseList = (List) bundle.getParcelableArrayList("list").get(0);
			}
		}
	}
	
	private void initView(){
		confirm_tv = (TextView) findViewById(R.id.confirm_tv);
		
		adapter = new SearchCategaryHandleAdapter(context, list);
		((NoScrollGridView)findViewById(R.id.choose_gv)).setAdapter(adapter);
		TravelApi.getSearchCategary(context, this);
	}
	
	private void setListenter(){
		confirm_tv.setOnClickListener(this);
	}
	
	/**
	 * Keeps list order; for example, entries checked at positions 0 and 3 give a two-item list.
	 */
	private List<SearchCategaryBean> commitHasChoose(){
		List<SearchCategaryBean> commitList = new ArrayList<SearchCategaryBean>();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIsCheck()==1) {
				commitList.add(list.get(i));
			}
		}
		return commitList;
	}
	
	/**
	 * Compares every chosen value with every entry, so each entry equal to any chosen value is
	 * ticked, the leading entry included. It runs after list is refilled, because ticks set
	 * earlier would be lost with the replaced beans.
	 */
	private void intData(){
		if (hasChooseList.size()>0) {
			for (int i = 0; i < hasChooseList.size(); i++) {
				String value = hasChooseList.get(i).getValue();
				for (int j = 0; j < list.size(); j++) {
					if (list.get(j).getValue().equals(value)) {
						list.get(j).setIsCheck(1);
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
		if (errorCode != -1) {
			try {
				SearchCategaryResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), SearchCategaryResponseBean.class);
				if (responseBean != null && responseBean.isSuccess()) {
					list.clear();
					// A locally built entry with a fixed value always goes first, unchecked, ahead
					// of the server items.
					SearchCategaryBean bean = new SearchCategaryBean();
					bean.setValue("\u5168\u90e8");
					bean.setIsCheck(0);
					list.add(bean);
					list.addAll(responseBean.getResponse().getItem());
					intData();
				} else {
					ToastUtil.showToast(context, response.getString("msg"));
				}
			} catch (Exception e) {
				ToastUtil.showToast(context, "\u89e3\u6790\u9519\u8bef");
			}
		} else {
			ToastUtil.showToast(context, "\u83b7\u53d6\u6807\u7b7e\u6570\u636e\u5931\u8d25");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm_tv:
			Intent intent = new Intent();
			// This local list shadows the field; it only wraps the result so the caller reads
			// element 0.
			ArrayList<List<SearchCategaryBean>> list = new ArrayList<List<SearchCategaryBean>>();
			list.add(commitHasChoose());
			intent.putExtra("list", list);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}
}

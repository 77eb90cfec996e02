/*
 * Shows one travel note's header and its comments, loaded with the note and comment ids from the
 * CommentsNoticeListBean passed in the intent. onCreate reads that bean, builds the views with a
 * list that refreshes when pulled from the end, wires the clicks and calls getCommentDetail. Its
 * callback stores tourStrategy, replaces comList and fills the header through initLayout. The
 * avatar and view-original clicks read tourStrategy, so they act only after a successful load.
 */
package com.yq.hzd.ui.travel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.Travel.CommentsDetailAdapter;
import com.yq.hlj.bean.travel.CommentsDetailResponseBean;
import com.yq.hlj.bean.travel.CommentsListBean;
import com.yq.hlj.bean.travel.CommentsNoticeListBean;
import com.yq.hlj.bean.travel.TourStategyBean;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.PageJumplUtil;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.SystemBarTintManager;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentsDetailActivity extends BaseActivity implements OnClickListener{
	
	/**
	 * Sent with every request; nothing in this class changes it, so each pull reloads page 1 and
	 * replaces the list.
	 */
	private int page = 1;
	private Context context;
	private LinearLayout back;
	private TextView look_original;
	
	private TextView travel_title,name,look_count,good_count,comment_count;
	private ImageView create_head;
	/**
	 * Set only from the intent; while it is null, getCommentDetail sends nothing.
	 */
	private CommentsNoticeListBean bean;
	/**
	 * Null until the first successful response.
	 */
	private TourStategyBean tourStrategy;
	
	private List<CommentsListBean> comList = new ArrayList<CommentsListBean>();
	private CommentsDetailAdapter adapter;
	private ProgressDialog dialog;
	
	private PullToRefreshListView comments_lv;
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comments_detail_activity);
		changeStatusBarColor();
		
		context = this;

		getBundle();
		intView();
		intListener();
		getCommentDetail();
	}

    /**
     * On API 19 and later the status bar is made translucent and tinted with app_theme_color; on
     * older versions nothing changes.
     */
    @Override
    public void changeStatusBarColor(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager=new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_theme_color);//通知栏所需颜色
        }
    }
	
	private void getBundle(){
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("CommentsNoticeListBean")) {
			bean = (CommentsNoticeListBean) bundle.getSerializable("CommentsNoticeListBean");
		}
	}
	
	private void intView(){
		dialog = new ProgressDialog(context);
		
		back = (LinearLayout) findViewById(R.id.ll_back);
		
		create_head = (ImageView) findViewById(R.id.create_head);
		travel_title = (TextView) findViewById(R.id.travel_title);
		name = (TextView) findViewById(R.id.name);
		look_count = (TextView) findViewById(R.id.look_count);
		good_count = (TextView) findViewById(R.id.good_count);
		comment_count = (TextView) findViewById(R.id.comment_count);
		
		look_original = (TextView) findViewById(R.id.look_original);
		
		comments_lv = (PullToRefreshListView) findViewById(R.id.comments_lv);
		// Only pulling from the bottom of the list triggers onRefresh, which reloads the comments.
		comments_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		listView = comments_lv.getRefreshableView();
		listView.setVisibility(View.VISIBLE);
		
		adapter = new CommentsDetailAdapter(context, comList);
		listView.setAdapter(adapter);
	}
	
	private void intListener(){
		back.setOnClickListener(this);
		look_original.setOnClickListener(this);
		create_head.setOnClickListener(this);
		comments_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getCommentDetail();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.create_head:
			// details may not be loaded yet
			if (tourStrategy!=null) {
				PageJumplUtil.getInstance(this).toUserDetailActivity(tourStrategy.getCreater());
			}
			break;
		// Opens TravelNotesDetailActivity with the note's id, creator head image, creator and
		// category from the loaded tourStrategy.
		case R.id.look_original:
			if (tourStrategy!=null) {
				Intent intent = new Intent();
				intent.setClass(context, TravelNotesDetailActivity.class);
				intent.putExtra("id", tourStrategy.getId());
				intent.putExtra("headImage", tourStrategy.getCreater_head());
				intent.putExtra("creater", tourStrategy.getCreater());
				intent.putExtra("categary",tourStrategy.getCategary());
				startActivity(intent);
			}else {
				ToastUtil.showToast(context, "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Fills the header from travelbean; a null bean leaves it untouched. Each count view is hidden
	 * when its count is zero or less and otherwise shows the number followed by a fixed suffix, so
	 * a browse count of 12 shows 12 then the suffix. comments_count comes from the response, not
	 * from travelbean.
	 */
	private void initLayout(TourStategyBean travelbean,int comments_count){
		if (travelbean!=null) {
			ImageLoader.getInstance().displayImage(UrlUtil.getImageDisplayUrl(context, travelbean.getCreater_head()), create_head, RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(context, create_head));
			travel_title.setText(travelbean.getTitle());
			// TextUtils.isEmpty covers both null and empty names, which get a fixed placeholder.
			name.setText(TextUtils.isEmpty(travelbean.getCreater_cn())?"\u672a\u547d\u540d":travelbean.getCreater_cn());
			
			if (travelbean.getBrowse_count() > 0) {
				look_count.setVisibility(View.VISIBLE);
				look_count.setText(String.format("%s\u6d4f\u89c8", String.valueOf(travelbean.getBrowse_count())));
			} else {
				look_count.setVisibility(View.GONE);
			}
			
			if (travelbean.getReview_count() > 0) {
				good_count.setVisibility(View.VISIBLE);
				good_count.setText(String.format("%s\u8d5e", String.valueOf(travelbean.getReview_count())));
			} else {
				good_count.setVisibility(View.GONE);
			}
			
			if (comments_count > 0) {
				comment_count.setVisibility(View.VISIBLE);
				comment_count.setText(String.format("%s\u8bc4\u8bba", String.valueOf(comments_count)));
			} else {
				comment_count.setVisibility(View.GONE);
			}
		}
	}
	
	public void getCommentDetail(){
		if (bean!=null) {
			dialog.setMessage("\u6b63\u5728\u52a0\u8f7d...");
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			// Both ids come from the intent bean; the callback dismisses the dialog shown here
			// whatever the outcome.
			TravelApi.commentsDetail(context, bean.getKey_id(), bean.getComment_id(), page, new IApiCallBack() {
				
				@Override
				public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					// Ends the pull-to-refresh animation on every response, including failures.
					comments_lv.onRefreshComplete();
					
					if (errorCode != -1) {
						try {
							Gson gson = new Gson();
							// The TypeToken gives Gson the concrete type to bind the JSON into.
							CommentsDetailResponseBean responseBean = gson.fromJson(response.toString(), new TypeToken<CommentsDetailResponseBean>(){}.getType());
							if (responseBean != null && responseBean.isSuccess()) {
								tourStrategy = responseBean.getResponse().getTourStrategy();
								// Clearing before adding makes each load replace the shown
								// comments rather than append to them.
								comList.clear();
								comList.addAll(responseBean.getResponse().getComments());
								adapter.notifyDataSetChanged();
								initLayout(tourStrategy, responseBean.getResponse().getComments_count());
							} else {
								ToastUtil.showToast(context, response.getString("msg"));
							}
						} catch (Exception e) {
							// Parse errors are logged and the user gets a toast.
							Log.i("comments", "\u89e3\u6790\u8bc4\u8bba\u8be6\u60c5\u5931\u8d25");
							ToastUtil.showToast(context, "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
						}
					} else {
						ToastUtil.showToast(context, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
					}
				}
			});
		}
	}
}

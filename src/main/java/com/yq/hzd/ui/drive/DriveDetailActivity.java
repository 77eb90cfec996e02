/*
 * Shows the details of one group trip and lets the viewer act on it according to their role:
 * creator, joined member or outsider. onCreate reads an "id" extra and fetches the trip with
 * DriveApi.TourDetails, which stores the parsed DriveBean in the shared bean field. initData then
 * renders every view from bean and chooses which action buttons appear. The join, cancel, stop and
 * close actions post to the server, patch bean locally on success and call initData again to
 * redraw. A successful payment result instead triggers a full refetch through getDriveDetail.
 * Leaving by the back row or the back key returns bean to the caller as the "bean" extra.
 */
package com.yq.hzd.ui.drive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DateUtil;
import com.base.android.utils.other.DialogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.weavey.loading.lib.LoadingLayout;
import com.fenvovan.hlj.bean.base.ResponseBean;
import com.fenvovan.hlj.imagebrowse.image.ImagePagerActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.drive.DriveDetailHttpAdapter;
import com.yq.hlj.adapter.imgcomment.ImagesFaceGridAdapter;
import com.yq.hlj.adapter.imgcomment.ImagesGridAdapter;
import com.yq.hlj.bean.GoupResponseListBean;
import com.yq.hlj.bean.UGroup;
import com.yq.hlj.bean.chat.CardExt;
import com.yq.hlj.bean.drive.CreateDriveShowBean;
import com.yq.hlj.bean.drive.DriveBean;
import com.yq.hlj.bean.drive.DriveResponseBean;
import com.yq.hlj.bean.drive.EditDetailBean;
import com.yq.hlj.bean.drive.InforsBean;
import com.yq.hlj.bean.drive.MemberBean;
import com.yq.hlj.db.GroupDBHelper;
import com.yq.hlj.http.drive.DriveApi;
import com.yq.hlj.http.group.GroupApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.activity.ChatActivity;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.PageJumplUtil;
import com.yq.hlj.util.ShareUtils;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.NoScrollGridView;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 去哪玩详情
 */

public class DriveDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The fixed trip layout lives in the header and footer views, and the rows between them come
	 * from infors through DriveDetailHttpAdapter.
	 */
	private ListView driveDetail;// 有可能存在自定义的项目
	private NoScrollGridView memberGv,  fileGv;
	private LinearLayout backLl, shareLl, creatorLl;
	private Button chatAndJoinBtn, payBtn, cancelJoinBtn, stopJoinBtn, closeTripBtn;// 聊天加入（未加入），已缴费（未缴费），取消加入(已加入)，停止组团（未成团），关闭行程（已成团）
	private TextView titleTv, creatorNameTv, costEstimateTv, createTimeTv,
			startCityTv, endCityTv, startTimeTv, returnTimeTv, costDescriptionTv, memberNumTv, routeTv, travelNotesTv;
	private ImageView creatorFaceIv,coverPhoto,isPaidIv;;
	private LoadingLayout loadingLayout;
	private Button reRelease;
	private Context context;
	private DriveDetailHttpAdapter adapter;
	private Gson gson = new Gson();
	/**
	 * The adapter holds this exact list object, so it must be refilled in place and never
	 * reassigned, or the adapter would keep showing the old list.
	 */
	private List<InforsBean> infors = new ArrayList<InforsBean>();;// 自定义布局
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Every renderer and action handler reads this trip. It stays null until a fetch succeeds, and
	 * initData treats null as an error state.
	 */
	private DriveBean bean = null;
	/**
	 * Taken from the "id" extra. When it is empty, no fetch is made and initData runs against the
	 * current bean.
	 */
	private String id;
	/**
	 * Set by toGroupChatActivity, either from the local database or from the server reply, and
	 * read by toChat, so it must be resolved before toChat runs.
	 */
	private UGroup group = null;
	/**
	 * onActivityResult matches on this code to pick out the payment screen's reply.
	 */
	public static final int REQUEST_CODE_PAY = 10001;
	/**
	 * Request code for the edit screen started by reSubmit. onActivityResult has no case for it,
	 * so that result reaches the default branch.
	 */
	private static final int RESUBMIT = 0x0064;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts window features before content is added, so this call has to come
		// before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.drive_detail_activity);
		changeStatusBarColor();
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		// The screen starts in the loading state. The reload listener enters that state again and
		// refetches with the same id.
		loadingLayout.setStatus(LoadingLayout.Loading);
		loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {

			@Override
			public void onReload(View v) {
				loadingLayout.setStatus(LoadingLayout.Loading);
				initHttpData();
			}
		});
		// context is used by initView's LayoutInflater calls and by every later API call, so it is
		// assigned before initView runs.
		context = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("id")) {
			id = bundle.getString("id");
		}	
		// initListener attaches handlers to views that initView looks up, so the two calls must
		// keep this order.
		initView();
		initListener();
		if (!TextUtils.isEmpty(id)){//通过id获取
			initHttpData();
		} else {//通过bean获取
			initData();
		}
	}

	private void initView() {
		driveDetail = (ListView) findViewById(R.id.drive_detail);
		// ListView's view lookup also searches its header and footer views, so the findViewById
		// calls below reach the widgets inflated here. The headers are added before initData sets
		// any adapter.
		driveDetail.addHeaderView(LayoutInflater.from(context).inflate(
				R.layout.new_drive_detail_top, null));
		driveDetail.addFooterView(LayoutInflater.from(context).inflate(
				R.layout.new_drive_detail_bottom, null));
		backLl = (LinearLayout) findViewById(R.id.ll_back);
		shareLl = (LinearLayout) findViewById(R.id.ll_share);
		titleTv = (TextView) findViewById(R.id.drive_item_title);
		creatorLl = (LinearLayout) findViewById(R.id.drive_item_creator);
		creatorFaceIv = (ImageView) findViewById(R.id.drive_item_creator_face);
		creatorNameTv = (TextView) findViewById(R.id.drive_item_creator_name);
		createTimeTv = (TextView) findViewById(R.id.drive_item_create_time);
		startCityTv = (TextView) findViewById(R.id.drive_item_start_city);
		endCityTv = (TextView) findViewById(R.id.drive_item_end_city);
		startTimeTv = (TextView) findViewById(R.id.drive_item_start_time);
		returnTimeTv = (TextView) findViewById(R.id.drive_item_return_time);
		costEstimateTv = (TextView) findViewById(R.id.drive_item_cost_estimate);
		costDescriptionTv = (TextView) findViewById(R.id.drive_item_cost_description);
		routeTv = (TextView) findViewById(R.id.drive_item_route);
		travelNotesTv = (TextView) findViewById(R.id.drive_item_travel_notes);
		fileGv = (NoScrollGridView) findViewById(R.id.drive_item_pics);
		memberNumTv = (TextView) findViewById(R.id.drive_item_member_num);
		memberGv = (NoScrollGridView) findViewById(R.id.drive_item_sign_menbers);
		chatAndJoinBtn = (Button) findViewById(R.id.btn_chat_and_join);
		payBtn = (Button) findViewById(R.id.btn_pay);
		cancelJoinBtn = (Button) findViewById(R.id.btn_cancel_join);
		stopJoinBtn = (Button) findViewById(R.id.btn_stop_join);
		closeTripBtn = (Button) findViewById(R.id.btn_close_trip);
		isPaidIv = (ImageView) findViewById(R.id.drive_item_paid_tag);
		coverPhoto = (ImageView) findViewById(R.id.cover_photo_imgView);
		reRelease = (Button) findViewById(R.id.re_release);
	}
	
	private void initHttpData(){
		// errorCode -1 counts as a network failure and shows No_Network with a toast. Otherwise
		// the reply's "errorcode" must be "00" before its "response" object is parsed into bean.
		// Any other code, or any exception while parsing, shows the Error state.
		DriveApi.TourDetails(context, id, new IApiCallBack() {
			
			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				if (errorCode != -1) {
					try {
						String code = response.getString("errorcode");
						if ("00".equals(code)) {
							bean = gson.fromJson(response.getJSONObject("response").toString(),new TypeToken<DriveBean>(){}.getType());
							initData();
						} else {
							loadingLayout.setStatus(LoadingLayout.Error);
						}
					} catch (Exception e) {
						loadingLayout.setStatus(LoadingLayout.Error);
						e.printStackTrace();
					}
				} else {
					loadingLayout.setStatus(LoadingLayout.No_Network);
					ToastUtil.showToast(context,"获取数据失败");
				}
			}
		});
	}

	/**
	 * Re-runnable renderer: it rebuilds every view from bean and is called again after each local
	 * change made by joinDrive, operateDrive or getDriveDetail.
	 */
	private void initData() {		
		// 获得一切数据
		if(bean ==null){
			loadingLayout.setStatus(LoadingLayout.Error);
			ToastUtil.showToast(context,"数据异常");
		}else{
			loadingLayout.setStatus(LoadingLayout.Success);
			infors.clear();
			// A null or empty infors list from the server leaves the adapter with no rows.
			if(bean.getInfors() != null && bean.getInfors().size() > 0) {
				infors.addAll(bean.getInfors());
			}
			// The adapter is created once around the infors list. Later calls only notify it,
			// because it reads the same list object that clear and addAll refill.
			if (adapter == null) {
				// 得到布局
				adapter = new DriveDetailHttpAdapter(context,infors);
				driveDetail.setAdapter(adapter);
			}else(adapter).notifyDataSetChanged();
			// The cover is only loaded when pics exists. Otherwise coverPhoto keeps whatever image
			// it already shows.
			if(bean.getPics() != null){
				String covePicUrl= bean.getPics().getThumbnail();//封面图片
				imageLoader.displayImage(
						UrlUtil.getImageDisplayUrl(context, covePicUrl),
						coverPhoto,
						RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(context,coverPhoto));
			}	
			titleTv.setText(bean.getActivityTitle());
			imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, bean.getPicUrl()), creatorFaceIv,RoundedBitmapDisplayerUtil
					.getAvatarDisplayImageOptions(context, creatorFaceIv));
			creatorNameTv.setText(bean.getName());
			// createTime goes to Date's millisecond constructor before the relative-date
			// formatting.
			createTimeTv.setText(DateUtil.getDynamicFormateDateByDate(new Date(bean.getCreateTime())));
			startCityTv.setText(bean.getStartingPlace());
			endCityTv.setText(bean.getTerminus());
			// %tF prints year-month-day joined by dashes and needs a long, Date or Calendar
			// argument.
			startTimeTv.setText(String.format("%tF", bean.getStartTime()));
			returnTimeTv.setText(String.format("%tF", bean.getReturnTime()));
			// costEstimate is a string slotted in through %s, so "300" becomes "费用概算   300元/人".
			costEstimateTv.setText("费用概算   "+String.format("%s元/人", bean.getCostEstimate()));
			costEstimateTv.setTextSize(18);
			// This one span instance is attached to all three builders below. Each time it covers
			// characters 0 to 4, which are exactly the four-character label.
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#298bfb"));  
			// An empty description is replaced by a placeholder, so the text after the label and
			// spaces is never blank.
			SpannableStringBuilder coseBuilder = new SpannableStringBuilder("费用说明   "+" "+(!TextUtils.isEmpty(bean.getCostDescription())? bean.getCostDescription():"未填写费用说明"));   
			coseBuilder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
			costDescriptionTv.setText(coseBuilder);  
			costDescriptionTv.setTextSize(18);
			
			SpannableStringBuilder traveBuilder = new SpannableStringBuilder("出行必读   "+" "+(!TextUtils.isEmpty(bean.getTravelTip())?bean.getTravelTip():"未填写出行必读事项"));   
			traveBuilder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			travelNotesTv.setText(traveBuilder);
			travelNotesTv.setTextSize(18);
			SpannableStringBuilder routeBuilder = new SpannableStringBuilder("行程安排   "+" "+(!TextUtils.isEmpty(bean.getStrokeDescription())?bean.getStrokeDescription():"未填写行程安排"));   
			routeBuilder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			routeTv.setText(routeBuilder);
			routeTv.setTextSize(18);

			// Two parallel arrays are built: thumbnails fill the grid, and originals go to the
			// image pager. The originals are only turned into display URLs when an image is
			// clicked.
			if(bean.getFiles() != null && bean.getFiles().size() > 0){
				
				String[] urls = new String[bean.getFiles().size()];//图片原图
				String[] thumbUrls = new String[bean.getFiles().size()];//用于显示的图片
				for(int i = 0;i<urls.length;i++){
					urls[i]= bean.getFiles().get(i).getPic();
					thumbUrls[i]= bean.getFiles().get(i).getThumbnail();
				}
				// Width and height are reset to match-parent by wrap-content before showing the
				// grid. With no files, the grid keeps its layout default.
				fileGv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				fileGv.setAdapter(new ImagesGridAdapter(thumbUrls, context));
				fileGv.setVisibility(View.VISIBLE);
				fileGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {						
						// urls为原图地址，转换为可显示的完整地址
						String[] urlList = new String[urls.length];

						for (int i = 0; i < urls.length; i++) {
							urlList[i] = UrlUtil.getImageDisplayUrl(context, urls[i]);
						}
						Bundle bundle = new Bundle();
						// The pager opens at the clicked position within the full original-image
						// list.
						bundle.putInt("image_index", position);
						bundle.putStringArray("image_urls", urlList);
						IntentUtil.startActivity(context,
								ImagePagerActivity.class, bundle);
					}
				});
			}				
			
			// wkIdUrls and faceUrls share indexes, so clicking face N opens the profile of member
			// N.
			if (bean.getMembers() != null) {
				final String[] wkIdUrls = new String[bean.getMembers().size()];
				String[] faceUrls = new String[bean.getMembers().size()];
				for (int i = 0; i < faceUrls.length; i++) {
					wkIdUrls[i] = bean.getMembers().get(i).getWkId();
					faceUrls[i] = bean.getMembers().get(i).getPicUrl();
				}
				// Three members, for example, give "已报名（3人）". An empty list shows 0 and hides the
				// grid.
				memberNumTv.setText(String.format("已报名（%d人）", bean.getMembers().size()));
				memberGv.setAdapter(new ImagesFaceGridAdapter(faceUrls, context));
				if(faceUrls.length > 0){
					memberGv.setVisibility(View.VISIBLE);
				}else{
					memberGv.setVisibility(View.GONE);
				}
							
				memberGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
						PageJumplUtil.getInstance(context).toUserDetailActivity(wkIdUrls[position]);
					}
				});
			}
			// Only an isPay of exactly 1 shows the paid tag. A null value counts as unpaid.
			if (bean.getIsPay() != null && bean.getIsPay() == 1) {
				isPaidIv.setVisibility(View.VISIBLE);
			} else {
				isPaidIv.setVisibility(View.GONE);
			}
			// This button is visible in every role. Its text is set only in the non-creator
			// branches below.
			chatAndJoinBtn.setVisibility(View.VISIBLE);
			if (bean.getIsmine()) {// 我发布的
				payBtn.setVisibility(View.GONE);
				cancelJoinBtn.setVisibility(View.GONE);// 不显示取消加入
				stopJoinBtn.setVisibility(View.VISIBLE);
				closeTripBtn.setVisibility(View.VISIBLE);
				reRelease.setVisibility(View.VISIBLE);
				// There is no default branch: state 0, or any value other than 1 or 2, leaves the
				// stop and close buttons with their current text and enabled state.
				switch (bean.getState()) {// 0：未成团；1：已截止报名；2：已关闭
				case 1:
					stopJoinBtn.setText("已截止报名");
					stopJoinBtn.setEnabled(false);
					break;
				case 2:
					stopJoinBtn.setText("已截止报名");
					stopJoinBtn.setEnabled(false);
					closeTripBtn.setText("活动已取消");
					closeTripBtn.setEnabled(false);
					break;
				}
			} else {// 我没发布的
				reRelease.setVisibility(View.GONE);
				// A member who has paid sees neither pay nor cancel. An unpaid member can always
				// cancel, but sees pay only while the state is 0 or 1.
				if (bean.getIsJoin() == 1) {// 我已加入的
					chatAndJoinBtn.setText("队友群聊");
					if(bean.getIsPay() != null && bean.getIsPay() == 1){
						payBtn.setVisibility(View.GONE);
						cancelJoinBtn.setVisibility(View.GONE);// 不显示取消加入
					}else{
						cancelJoinBtn.setVisibility(View.VISIBLE);//显示取消加入
						if (bean.getState() == 0 || bean.getState() == 1) { // 未成团、已截止报名
							payBtn.setVisibility(View.VISIBLE);
						} else {
							payBtn.setVisibility(View.GONE);
						}
					}
				} else {// 我没加入的
					// Outsiders can sign up only while the state is 0. Any other state disables
					// the button with a closed label.
					if (bean.getState() == 0) {// 未成团
						chatAndJoinBtn.setText("报名");
						chatAndJoinBtn.setEnabled(true);
					} else {
						chatAndJoinBtn.setText("已截止报名");
						chatAndJoinBtn.setEnabled(false);
					}
					payBtn.setVisibility(View.GONE);
					cancelJoinBtn.setVisibility(View.GONE);// 不显示取消加入
				}
				// Only the creator branch shows the stop and close buttons.
				stopJoinBtn.setVisibility(View.GONE);
				closeTripBtn.setVisibility(View.GONE);
			}
		}
		

	}

	/**
	 * Every fixed button routes to onClick. The two grids get their item listeners in initData
	 * instead, because they depend on loaded data.
	 */
	private void initListener() {
		backLl.setOnClickListener(this);
		shareLl.setOnClickListener(this);
		creatorLl.setOnClickListener(this);
		chatAndJoinBtn.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		cancelJoinBtn.setOnClickListener(this);
		stopJoinBtn.setOnClickListener(this);
		closeTripBtn.setOnClickListener(this);
		reRelease.setOnClickListener(this);
	}

	/**
	 * Copies bean into a CreateDriveShowBean for the edit screen. Each custom info becomes a type
	 * and content pair, and the cost string is parsed to a double. The screen is then started for
	 * a RESUBMIT result.
	 */
	private void reSubmit() {
		if (null != bean) {
			List<EditDetailBean> mData = new ArrayList<EditDetailBean>();
			// 获得是否有自定义项
			if (bean.getInfors() !=null && bean.getInfors().size() > 0) {
				for (int i = 0; i < bean.getInfors().size(); i++) {
					EditDetailBean inforDetails = new EditDetailBean();
					inforDetails.setType(bean.getInfors().get(i).getType());
					inforDetails
							.setContent(bean.getInfors().get(i).getContent());
					mData.add(inforDetails);
				}
			}
			CreateDriveShowBean showBean = new CreateDriveShowBean();
			showBean.setPicUrl(bean.getPics() != null ? bean.getPics().getPicUrl() : null);
			showBean.setTitle(bean.getActivityTitle());
			showBean.setStartCity(bean.getStartingPlace());
			showBean.setEndCity(bean.getTerminus());
			showBean.setStartTime(bean.getStartTime());
			showBean.setReturnTime(bean.getReturnTime());
			showBean.setCostEstimate(Double.parseDouble(bean.getCostEstimate()));
			showBean.setCostDescription(bean.getCostDescription());
			showBean.setStrokeDescription(bean.getStrokeDescription());
			showBean.setTravelTip(bean.getTravelTip());
			showBean.setInforDetails(mData);
			Bundle bundle = new Bundle();
			bundle.putSerializable("CreateDriveShowBean", showBean);
			IntentUtil.startActivityForResult(context,
					CreateDriveActivity.class, RESUBMIT, bundle);
		}
	}

	private void shareHandle() {
		if (bean == null) {
			return;
		}
		// Type 4 marks the card as a trip. Its object id and picture let the share target link
		// back to this trip.
		CardExt cardExt = new CardExt();
		cardExt.setType(4);
		cardExt.setName(bean.getActivityTitle());
		cardExt.setObjId(bean.getId());
		cardExt.setPic(bean.getPics().getPicUrl());
		ShareUtils.getShareInstance().postShare(
				this,
				"去哪玩详情",
				bean != null ? bean.getId() : "",
				cardExt, "去哪玩");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			// Returns the current bean, including any join or state changes made on this screen,
			// as the result before finishing.
			Intent intent = new Intent();
			intent.putExtra("bean", bean);
			setResult(Activity.RESULT_OK, intent);
			this.finish();
			break;
		case R.id.ll_share: // 分享
			shareHandle();
			break;
		case R.id.btn_chat_and_join: // 聊天(已加入或我发布的)||报名
			if (bean == null) {
				break;
			}
			// Only a non-creator who has not joined signs up here. Creators and joined members are
			// sent to the group chat instead.
			if(!bean.getIsmine() && bean.getIsJoin() == 0){
				joinDrive(0);
			}else{
				toGroupChatActivity(bean.getGroupId());
			}
			break;
		case R.id.btn_pay: // 支付
			// The cost string is parsed again, so "0" or a negative amount only shows a toast and
			// never opens DrivePayActivity.
			if(Double.valueOf(bean.getCostEstimate())<=0){
				ToastUtil.showToast(context, "无需支付任何费用！");
			}else{
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", bean);
				IntentUtil.startActivityForResult(context, DrivePayActivity.class, REQUEST_CODE_PAY, bundle);
			}			
			break;
		case R.id.btn_cancel_join: // 取消加入(已加入，未缴费)
			// joinDrive type 1 means cancel, and type 0 means join.
			joinDrive(1);
			break;
		case R.id.btn_stop_join: // 停止组团(未成团)
			// operateDrive type 0 moves the trip to state 1 and type 1 moves it to state 2, once
			// the server accepts the request.
			operateDrive(0);
			break;
		case R.id.btn_close_trip: // 关闭行程
			operateDrive(1);
			break;
		case R.id.re_release: // 重新发布
			reSubmit();//重新编辑
			break;
		case R.id.drive_item_creator:
			if(bean != null)
			PageJumplUtil.getInstance(context).toUserDetailActivity(bean.getWkId());
			break;	
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key the same way as the back row. Other keys return false and are left
		// unconsumed.
		boolean consume = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("bean", bean);
			setResult(Activity.RESULT_OK, intent);
			this.finish();
			consume = true;
		}
		return consume;
	}
	
	private void joinDrive(final int type) {
		DialogUtil.showProgressDialog(context, "正在提交请求，请稍候...");
		// Sends the logged-in user's wkId, the trip id and the type. The reply is parsed with
		// FastJson into a ResponseBean, and its success flag decides whether bean is patched.
		DriveApi.NewJoinDrive(context, BaseApplication.getAuser().getWkId(),String.valueOf(bean.getId()), type,
				new IApiCallBack() {
					@Override
					public void onGetResult(String requestUrl, JSONObject response,int errorCode) {
						try {
							ResponseBean responsebean = FastJsonUtil.parseObject(response.toString(), ResponseBean.class);
							if(responsebean !=null && responsebean.isSuccess()){
								if(type == 0){//加入
									// On a successful join, the current user is added as a member,
									// but only if the members list already exists. isJoin is then
									// set to 1 so initData shows the member buttons.
									MemberBean newMember = new MemberBean();
									newMember.setPicUrl(BaseApplication.getAuser().getPicUrl());
									newMember.setWkId(BaseApplication.getAuser().getWkId());
									newMember.setName(BaseApplication.getAuser().getName());
									if (bean.getMembers() != null) {
										bean.getMembers().add(newMember);
									}
									bean.setIsJoin(1);	
								}else if(type == 1){//取消报名
									// On a successful cancel, members whose wkId equals the
									// current user's are removed, and isJoin returns to 0.
									for(int i = 0;i<bean.getMembers().size();i++){
										if(bean.getMembers().get(i).getWkId().equals(BaseApplication.getAuser().getWkId())){
											bean.getMembers().remove(i);
										}
									}
									bean.setIsJoin(0);
								}
								// Redraws from the patched bean, so the member grid and buttons
								// change without another fetch.
								initData();
								ToastUtil.showToast(context, responsebean.getMsg());
							}else{
								ToastUtil.showToast(context, responsebean!=null?responsebean.getMsg():getResources().getString(R.string.fail_access));
							}
						} catch (Exception e) {	
							e.printStackTrace();
							ToastUtil.showToast(context, "客户端异常");
						}
						// Placed after the try/catch so the dialog also closes when parsing
						// throws.
						DialogUtil.closeProgressDialog();
					}
				});
	}
	private void operateDrive(final int type) {
		DialogUtil.showProgressDialog(context, "正在提交请求，请稍候...");
		// Same request shape as joinDrive, but on success only bean's state changes before the
		// redraw.
		DriveApi.NewOperateDrive(context, BaseApplication.getAuser().getWkId(),String.valueOf(bean.getId()), type, new IApiCallBack() {

			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				try {
					ResponseBean responsebean = FastJsonUtil.parseObject(response.toString(), ResponseBean.class);
					if(responsebean !=null && responsebean.isSuccess()){
						if(type == 0){//停止组团
							bean.setState(1);
						}else if(type == 1){//关闭行程
							bean.setState(2);
						}
						initData();
						ToastUtil.showToast(context, responsebean.getMsg());
					}else{
						ToastUtil.showToast(context, responsebean!=null?responsebean.getMsg():getResources().getString(R.string.fail_access));
					}
				} catch (Exception e) {	
					e.printStackTrace();
					ToastUtil.showToast(context, "客户端异常");
				}
				DialogUtil.closeProgressDialog();
			}
		});
	}

	/** 聊天Activity */
	private void toGroupChatActivity(String groupId) {
		// 通过群Id去查找群
		try {
			// The local group table is checked first. Tag 0 or 1 means the user may enter the
			// chat, so no network call is needed.
			group = GroupDBHelper.getInstance(context).getGroup(groupId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (null != group
				&& (group.getTag() == 0 || group.getTag() == 1)) {
			toChat();
		} else {
			// 通过群id去服务器查询该群
			DialogUtil.showProgressDialog(context,
					context.getString(R.string.loading_ing_tip));
			// With no usable local group, the server is asked for this group id and only its first
			// returned item is used.
			GroupApi.getGroupsByIds(context,
					groupId,
					new IApiCallBack() {
						@Override
						public void onGetResult(String requestUrl,
								JSONObject response, int errorCode) {
							if (errorCode != -1) {
								if (null != response) {
									GoupResponseListBean groupBean = FastJsonUtil
											.parseObject(
													response.toString(),
													GoupResponseListBean.class);
									try {
										if (groupBean != null && groupBean.isSuccess()
												&& groupBean.getResponse().getItem() != null
												&& groupBean.getResponse().getItem().size() > 0) {
											group = groupBean.getResponse()
													.getItem().get(0);
											// 判断是否加入群聊
											if (group.getTag() == 1
													|| group.getTag() == 0) {
												// The group is cached locally so that the next tap
												// can take the fast path.
												GroupDBHelper.getInstance(context).insertOrUpdataGroup(group);
												toChat();
											} else {
												ToastUtil.showToast(
														context,
														"尚未加入群聊");
											}
										} else {
											ToastUtil.showToast(context,
													groupBean != null ? groupBean.getMsg() : getResources().getString(R.string.fail_access));
										}
									} catch (SQLException e) {
										e.printStackTrace();
									}

								} else {
									ToastUtil
											.showToast(
													context,
													getResources()
															.getString(
																	R.string.fail_access));
								}
							} else {
								ToastUtil.showToast(context, getResources()
										.getString(R.string.fail_access));
							}
							// Closed after every branch above, whether the chat opened or a toast
							// was shown.
							DialogUtil.closeProgressDialog();
						}
					});
		}
	}
	
	private void toChat(){
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("chatType", 2);// 群聊
		// Reads the group field, so it depends on toGroupChatActivity having set it just before.
		intent.putExtra("groupId", group.getGroupId());
		startActivity(intent);
	}
	
	private void getDriveDetail() {
		DialogUtil.showProgressDialog(context,
				context.getString(R.string.loading_ing_tip));
		// Refetches the trip through a separate endpoint after payment. On success the reply
		// replaces bean completely, and initData redraws from it.
		DriveApi.getDriveDetail(context, String.valueOf(bean.getId()), new IApiCallBack() {
					@Override
					public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
						try {
							DriveResponseBean responsebean = FastJsonUtil.parseObject(response.toString(),DriveResponseBean.class);
							if (responsebean != null && responsebean.isSuccess()) {
								if(responsebean.getResponse()!=null){
									bean = responsebean.getResponse();
									initData();
								}else{
									ToastUtil.showToast(context, "刷新数据失败");
								}
							} else {
								ToastUtil.showToast(context,responsebean!=null?responsebean.getMsg():"刷新数据失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(context, "客户端异常");
						}
						// The dialog closes whether the refresh succeeded, failed or threw.
						DialogUtil.closeProgressDialog();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_PAY:// 支付结果返回
			if (data != null) {
				// This local id hides the field of the same name. It is the trip id reported by
				// the payment screen.
				String id = data.getStringExtra("id");
				Boolean isPaid = data.getBooleanExtra("isPaid", false);
				// The trip is refreshed only when the returned id matches the one shown and the
				// payment screen reports isPaid as true.
				if (bean != null && id.equals(bean.getId())) {
					if (isPaid) {
						getDriveDetail();
					}
				}
			}
			break;
		default:
			// Any other request code is passed to the share library's single sign-on handler for
			// that code, if one is registered.
			UMSocialService mController = UMServiceFactory.getUMSocialService("com.fenvovan.hlj");
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
			if(ssoHandler != null){
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}	
			break;
		}
	}
}

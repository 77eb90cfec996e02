/*
 * Collects the fields of a drive event (cover picture, title, cities, start and return dates,
 * cost, cost text, route, travel notes and a list of detail entries), checks them on save and
 * passes them as a CreateDriveShowBean to CreateDriveShowActivity. Cities, pictures, the detail
 * list and the three long texts are each edited in another activity started for a result, and
 * onActivityResult writes the returned value back into the matching view or list. assignment()
 * copies the views into the String fields that the save check, exitWindow and createDriveShow
 * read, so it must run before any of them. When the starting intent carries a CreateDriveShowBean,
 * its values prefill the form.
 */
package com.yq.hzd.ui.drive;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.android.utils.other.DateUtil;
import com.base.android.utils.other.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.imageloader.imageloader.SelectPicMainActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.circle.SendDymicImageAdapter;
import com.yq.hlj.bean.drive.CreateDriveShowBean;
import com.yq.hlj.bean.drive.EditDetailBean;
import com.yq.hlj.bean.drive.InforDetailsBean;
import com.yq.hlj.hx.chatuidemo.activity.AlertDialog;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.group.accounts.EditInputFilter;
import com.yq.hlj.ui.location.RegionProvinceActivity;
import com.yq.hlj.ui.me.myinfo.HZDEditActivity;
import com.yq.hlj.util.DatePickDialogUtil;
import com.yq.hlj.util.DateUtils;
import com.yq.hlj.view.NoScrollGridView;
import com.yq.yh.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CreateDriveActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the AlertDialog activity opened by exitWindow; an OK result from it
	 * finishes this screen.
	 */
	private static final int REQUEST_CODE_EXIT_WINDOW = 1;

	/**
	 * Request code for IntroduceDetailActivity; its OK result replaces saveBean, mData and
	 * picListDetail.
	 */
	private final int DRIVE_DETAIL = 500;
	/**
	 * Request code for CreateDriveShowActivity; an OK result passes RESULT_OK back to this
	 * screen's caller and closes it.
	 */
	private final int SAVE = 501;
	private Context context;
	private ImageView coverPhoto;// 封面图片
	private ImageView coverEmpty;// 封面空图片
	private LinearLayout create_drive_top;// 上传封面图片
	private LinearLayout detail;// 活动详情
	private LinearLayout backLl;// 返回
	private TextView explainNumTv;// 活动说明
	private EditText itemExplainEt, itemNameEt, itemCityEt, itemPlaceEt, itemClassEt;
	private TextView itemStartTimeTv, itemTripEt, priceDetailEt, toursDetailEt,saveTv, itemEndTimeTv;
	/**
	 * Picked pictures; element 0 becomes the cover URL in createDriveShow, and the save check
	 * refuses an empty list.
	 */
	private List<String> picList = new ArrayList<String>();
	/**
	 * Contents of the type 1 detail entries, rebuilt on each DRIVE_DETAIL result and read only by
	 * exitWindow to decide whether to ask before leaving.
	 */
	private List<String> picListDetail = new ArrayList<String>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Detail entries put into the bean on save; filled from reSendBean or replaced by the
	 * DRIVE_DETAIL result.
	 */
	private List<EditDetailBean> mData = new ArrayList<EditDetailBean>();
	/**
	 * Shared day format: the default dates are written with it and both date views are parsed back
	 * with it on save, so date text in any other form fails to parse.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private TextView firstText;
	private ImageView firstView;
	private ImageView img_1, img_2;
	private RelativeLayout price_detail_re, item_trip_re, tours_detail_re;
	/**
	 * Request codes for the city pickers and the three text editors; onActivityResult matches each
	 * one to choose the view that receives the returned value.
	 */
	private final int STARCITY_CODE = 300;
	private final int ENDCITY_CODE = 301;
	private final int PRICE_DETAILL = 302;
	private final int TRIP_EDIT = 303;
	private final int TOURS_EDIT = 304;

	private DatePickDialogUtil datePicKDialog;
	private NoScrollGridView imgGridView;
	/**
	 * Set only when the starting intent carries a CreateDriveShowBean extra; null means a new,
	 * empty form.
	 */
	private CreateDriveShowBean reSendBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_drive_activity);
		changeStatusBarColor();
		context = this;
		datePicKDialog = new DatePickDialogUtil(CreateDriveActivity.this);
		// The bean is read before the views exist, and initReSendData runs last because it writes
		// into the views found by initView and overrides the default dates and cover state set
		// there.
		getBundle();
		initView();
		initListener();
		initImgGridView();
		initReSendData();
	}

	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("CreateDriveShowBean")) {
			reSendBean = (CreateDriveShowBean) getIntent().getSerializableExtra("CreateDriveShowBean");
		}
	}

	/**
	 * Prefills every field from reSendBean and keeps its cover URL as picList's single entry, so
	 * the save check passes without picking a new cover.
	 */
	private void initReSendData() {
		if (reSendBean != null) {
			//显示封面
			if (TextUtils.isEmpty(reSendBean.getPicUrl())) {
				coverEmpty.setVisibility(View.VISIBLE);
				coverPhoto.setVisibility(View.GONE);
			} else {
				coverEmpty.setVisibility(View.GONE);
				coverPhoto.setVisibility(View.VISIBLE);
				imageLoader.displayImage(reSendBean.getPicUrl(), coverPhoto,
						RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(context, coverPhoto));
				picList.add(reSendBean.getPicUrl());
				Log.i("PicUrl", reSendBean.getPicUrl().toString());
			}
			itemNameEt.setText(reSendBean.getTitle());
			itemCityEt.setText(reSendBean.getStartCity());
			itemPlaceEt.setText(reSendBean.getEndCity());
			itemStartTimeTv.setText(DateUtil.getTravelTime(new Date(reSendBean.getStartTime())));
			itemEndTimeTv.setText(DateUtil.getTravelTime(new Date(reSendBean.getReturnTime())));
			itemClassEt.setText(String.valueOf(reSendBean.getCostEstimate()));
			priceDetailEt.setText(reSendBean.getCostDescription());
			itemTripEt.setText(reSendBean.getStrokeDescription());
			toursDetailEt.setText(reSendBean.getTravelTip());

			// A fresh InforDetailsBean holding the old entries lets the detail editor reopen with
			// them, since the drive_detail click sends saveBean only when it has entries.
			saveBean = new InforDetailsBean();
			saveBean.setInforDetails(reSendBean.getInforDetails());
			mData.addAll(reSendBean.getInforDetails());

			// The first detail entry drives the preview: type 0 is shown as text, anything else is
			// loaded as an image. Without any entry the preview is left as it is.
			if (!reSendBean.getInforDetails().isEmpty() && reSendBean.getInforDetails().get(0).getType() == 0) {
				firstText.setText(reSendBean.getInforDetails().get(0).getContent().trim());
				firstText.setVisibility(View.VISIBLE);
				firstView.setVisibility(View.GONE);
			} else if (!reSendBean.getInforDetails().isEmpty()) {
				imageLoader.displayImage(reSendBean.getInforDetails().get(0).getContent(), firstView,
						RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(context, firstView));
				firstText.setVisibility(View.GONE);
				firstView.setVisibility(View.VISIBLE);
			}
			//变量赋值
			assignment();
		}
	}

	private void initView() {
		create_drive_top = (LinearLayout) findViewById(R.id.create_drive_top);
		coverPhoto = (ImageView) findViewById(R.id.cover_photo);
		coverEmpty=(ImageView) findViewById(R.id.empty_img);
		detail = (LinearLayout) findViewById(R.id.drive_detail);
		backLl = (LinearLayout) findViewById(R.id.ll_back);
		saveTv = (TextView) findViewById(R.id.tv_save);

		itemNameEt = (EditText) findViewById(R.id.et_item_name);
		itemExplainEt = (EditText) findViewById(R.id.et_item_explain);
		explainNumTv = (TextView) findViewById(R.id.tv_explain_number);
		itemCityEt = (EditText) findViewById(R.id.et_item_city);
		itemPlaceEt = (EditText) findViewById(R.id.et_item_place);
		itemStartTimeTv = (TextView) findViewById(R.id.tv_item_start_time);
		itemEndTimeTv = (TextView) findViewById(R.id.tv_item_end_time);
		itemClassEt = (EditText) findViewById(R.id.et_item_class);

		itemTripEt = (TextView) findViewById(R.id.et_item_trip);
		priceDetailEt = (TextView) findViewById(R.id.et_price_detail);
		toursDetailEt = (TextView) findViewById(R.id.ed_tours_detail);

		imgGridView = (NoScrollGridView) findViewById(R.id.image_gridview);

		firstText = (TextView) findViewById(R.id.first_text);
		firstView = (ImageView) findViewById(R.id.first_img);

		img_1 = (ImageView) findViewById(R.id.img_1);
		img_2 = (ImageView) findViewById(R.id.img_2);
		price_detail_re = (RelativeLayout) findViewById(R.id.price_detail_re);
		item_trip_re = (RelativeLayout) findViewById(R.id.item_trip_re);
		tours_detail_re = (RelativeLayout) findViewById(R.id.tours_detail_re);
		// This filter array is replaced in initListener by one built with 99999, so that later
		// filter is the one that stays on the cost field.
		InputFilter[] filters = { new EditInputFilter(999999) };
		itemClassEt.setFilters(filters);

		// Defaults: start is today and return is one day later; Calendar.add rolls over month and
		// year ends, so the last day of a month is followed by the first of the next.
		itemStartTimeTv.setText(sdf.format(new Date()));

		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.DAY_OF_MONTH, 1);
		itemEndTimeTv.setText(sdf.format(c.getTime()));
		
		// picList is still empty at this point in onCreate, so the empty placeholder shows;
		// initReSendData or a picker result later switches to the photo.
		if (picList != null && picList.size() > 0) {
			coverEmpty.setVisibility(View.GONE);
			coverPhoto.setVisibility(View.VISIBLE);
		}else{
			coverEmpty.setVisibility(View.VISIBLE);
			coverPhoto.setVisibility(View.GONE);
		}

	}

	private void initListener() {
		create_drive_top.setOnClickListener(this);
		item_trip_re.setOnClickListener(this);
		tours_detail_re.setOnClickListener(this);
		detail.setOnClickListener(this);
		backLl.setOnClickListener(this);
		saveTv.setOnClickListener(this);
		itemStartTimeTv.setOnClickListener(this);
		itemEndTimeTv.setOnClickListener(this);
		img_1.setOnClickListener(this);
		img_2.setOnClickListener(this);
		price_detail_re.setOnClickListener(this);
		InputFilter[] filters = { new EditInputFilter(99999) };
		itemClassEt.setFilters(filters);

		itemExplainEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Counter shows the current length over 150, e.g. 42 characters give 42/150; no
				// limit on the text is applied here.
				explainNumTv.setText(s.length() + "/150");// 活动说明字数
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only a tap on the last grid cell opens the picker. With 4 paths in picList it
				// asks for at most 9 - 4 = 5 more; at 9 or more it only shows a toast.
				if (position + 1 == parent.getCount()) {
					if (picList.size() >= 9) {
						ToastUtil.showToast(getApplicationContext(), "最多只能选择9张图片！");
					} else {
						Bundle bundle = new Bundle();
						bundle.putInt("maxCount", 9 - picList.size());
						IntentUtil.startActivityForResult(context, SelectPicMainActivity.class, REQUESTCODE, bundle);
					}
				}

			}
		});
	}

	private void initImgGridView() {
		// A new adapter over picList is set each time, and onActivityResult calls this again after
		// the list changes so the grid is redrawn.
		SendDymicImageAdapter sendDymicImageAdapter = new SendDymicImageAdapter(this, picList);
		imgGridView.setAdapter(sendDymicImageAdapter);
	}

	private static final int REQUESTCODE = 101;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save://保存按钮
			// Fields are refreshed first because every check below reads the values assignment()
			// copies from the views.
			assignment();
			Date nowDate = new Date();
			Date startDate = new Date();
			Date endDate = new Date();
			// If either text fails to parse with sdf, that date keeps the current time set above
			// and the checks still run.
			try {
				startDate = sdf.parse(itemStartTimeTv.getText().toString());
				endDate = sdf.parse(itemEndTimeTv.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Checks run in this order and only the first failure shows its toast; createDriveShow
			// runs only when all of them pass.
			if (picList.size()<=0){
				ToastUtil.showToast(this, "请上传封面图片！");
			}else if (StringUtil.isEmpty(title)){
				ToastUtil.showToast(this, "请输入活动标题！");
			}else if (StringUtil.isEmpty(startCity)){
				ToastUtil.showToast(this, "请输入出发城市！");
			}else if (StringUtil.isEmpty(endCity)){
				ToastUtil.showToast(this, "请输入目的地！");
			}else if(DateUtils.compare(sdf,nowDate,startDate)){
				ToastUtil.showToast(this, "出发时间不能早于当前时间！");
			}else if(DateUtils.compare(sdf,startDate,endDate)){
				ToastUtil.showToast(this, "返程时间不能早于出发时间！");
			}else if(StringUtil.isEmpty(costEstimate)){
				ToastUtil.showToast(this, "请输入费用概算！");
			}else if(Double.valueOf(costEstimate)<=0){
				ToastUtil.showToast(this, "费用不能为0！");
			}else if(StringUtil.isEmpty(costDescription)){
				ToastUtil.showToast(this, "请输入费用说明！");
			}else if(StringUtil.isEmpty(route)){
				ToastUtil.showToast(this, "请输入行程安排！");
			}else if(StringUtil.isEmpty(travelNotes)){
				ToastUtil.showToast(this, "请输入出行必读内容！");
			}else{
				createDriveShow();
			}
			break;
		case R.id.create_drive_top://封面图片
			// The cover picker shares REQUESTCODE with the grid picker, so its result also
			// replaces picList as a whole.
			Bundle bundle = new Bundle();
			bundle.putInt("maxCount", 1);
			IntentUtil.startActivityForResult(context, SelectPicMainActivity.class, REQUESTCODE, bundle);
			break;
		case R.id.drive_detail://活动详情
			Bundle sendBundle = new Bundle();
			// Existing entries are passed only when saveBean has at least one; otherwise the
			// editor starts from an empty bundle.
			if (saveBean != null && saveBean.getInforDetails().size() > 0) {
				sendBundle.putSerializable("InforDetails", saveBean);
			}
			IntentUtil.startActivityForResult(CreateDriveActivity.this, IntroduceDetailActivity.class, DRIVE_DETAIL,
					sendBundle);
			break;
		case R.id.ll_back://顶部返回按钮
			exitWindow();
			break;
		case R.id.img_1://出发城市
			Bundle starbundle = new Bundle();
			starbundle.putBoolean("drive", true);
			IntentUtil.startActivityForResult(context, RegionProvinceActivity.class, STARCITY_CODE, starbundle);
			break;
		case R.id.img_2://目的地
			Bundle sendbundle = new Bundle();
			sendbundle.putBoolean("drive", true);
			IntentUtil.startActivityForResult(context, RegionProvinceActivity.class, ENDCITY_CODE, sendbundle);
			break;

		case R.id.tv_item_start_time://出发时间
			datePicKDialog.datePicKDialog(itemStartTimeTv);
			break;
		case R.id.tv_item_end_time://返程时间
			datePicKDialog.datePicKDialog(itemEndTimeTv);
			break;
		case R.id.price_detail_re://费用说明
			Intent intent = new Intent(this, HZDEditActivity.class);
			// If the view still shows its hint text, the editor receives an empty value instead of
			// the hint.
			if ("请输入费用说明".equals(priceDetailEt.getText().toString()))
				intent.putExtra("value", "");
			else
				intent.putExtra("value", priceDetailEt.getText().toString());
			intent.putExtra("drive", true);
			intent.putExtra("type", "price_detail");
			startActivityForResult(intent, PRICE_DETAILL);
			break;
		case R.id.item_trip_re://行程安排
			Intent tripIntent = new Intent(this, HZDEditActivity.class);
			// Same hint check as for the cost text, here against the item_trip_hint resource
			// string.
			String itemTripHint = getResources().getString(R.string.item_trip_hint);
			if (itemTripHint.equals(itemTripEt.getText().toString())) {
				tripIntent.putExtra("value", "");
			} else {
				tripIntent.putExtra("value", itemTripEt.getText().toString());
			}
			tripIntent.putExtra("drive", true);
			tripIntent.putExtra("type", "item_trip");
			startActivityForResult(tripIntent, TRIP_EDIT);
			break;
		case R.id.tours_detail_re://出行必读
			Intent toursIntent = new Intent(this, HZDEditActivity.class);
			String toursDetailHint = getResources().getString(R.string.tours_detail_hint);
			if (toursDetailHint.equals(toursDetailEt.getText().toString())) {
				toursIntent.putExtra("value", "");
			} else {
				toursIntent.putExtra("value", toursDetailEt.getText().toString());
			}
			toursIntent.putExtra("drive", true);
			toursIntent.putExtra("type", "tours_detail");
			startActivityForResult(toursIntent, TOURS_EDIT);
			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed and sent to exitWindow; other keys return false without
		// reaching the superclass handler.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitWindow();
			result = true;
		}
		return result;
	}

	private String title;
	/**
	 * Set in createDriveShow from the date views as milliseconds at the start of that day in the
	 * device time zone.
	 */
	long startTime;
	long returnTime;
	private String startCity;
	private String endCity;
	private String costEstimate;
	private String costDescription;
	private String route;
	private String travelNotes;
	private InforDetailsBean saveBean;

	/**
	 * Copies the views into the fields read by the save check, exitWindow and createDriveShow. The
	 * three long-text views may still show hint text, which is turned into an empty string so a
	 * form left at its hints counts as empty.
	 */
	public void assignment() {
		title = itemNameEt.getText().toString();
		startCity = itemCityEt.getText().toString();
		endCity = itemPlaceEt.getText().toString();
		costEstimate = itemClassEt.getText().toString();
		costDescription = priceDetailEt.getText().toString();
		if ("请输入费用说明".equals(costDescription)) {
			costDescription = "";
		}
		route = itemTripEt.getText().toString();
		if (getResources().getString(R.string.item_trip_hint).equals(route)) {
			route = "";
		}
		travelNotes = toursDetailEt.getText().toString();
		if (getResources().getString(R.string.tours_detail_hint).equals(travelNotes)) {
			travelNotes = "";
		}
	}

	/**
	 * Leaves at once only when title, both cities, cost, route and both picture lists are all
	 * empty; anything else opens the AlertDialog activity, and its OK result finishes this screen
	 * through REQUEST_CODE_EXIT_WINDOW.
	 */
	public void exitWindow() {
		assignment();
		if (StringUtil.isEmpty(title)
				&& (StringUtil.isEmpty(startCity) && StringUtil.isEmpty(endCity) && StringUtil.isEmpty(costEstimate))
				&& (StringUtil.isEmpty(route)) && picList.size() == 0 && picListDetail.size() == 0) {
			finish();
		} else {
			Intent intent = new Intent(CreateDriveActivity.this, AlertDialog.class);
			intent.putExtra("titleIsCancel", true).putExtra("msg", "确定退出编辑吗？").putExtra("cancel", true);
			startActivityForResult(intent, REQUEST_CODE_EXIT_WINDOW);
		}
	}

	/**
	 * startTime and returnTime keep their previous values if a date fails to parse. picList.get(0)
	 * relies on the save check having already refused an empty list.
	 */
	private void createDriveShow() {
		try {
			Date data = sdf.parse(itemStartTimeTv.getText().toString());
			startTime = data.getTime();
			returnTime = sdf.parse(itemEndTimeTv.getText().toString()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		CreateDriveShowBean bean = new CreateDriveShowBean();
		bean.setPicUrl(picList.get(0));
		bean.setTitle(title);
		bean.setStartCity(startCity);
		bean.setEndCity(endCity);
		bean.setStartTime(startTime);
		bean.setReturnTime(returnTime);
		bean.setCostEstimate(Double.parseDouble(costEstimate));
		bean.setCostDescription(costDescription);
		bean.setStrokeDescription(route);
		bean.setTravelTip(travelNotes);
		bean.setInforDetails(mData);

		// The bean travels as a Serializable extra under the same key getBundle reads, and the
		// SAVE result decides whether this screen closes.
		Bundle bundle = new Bundle();
		bundle.putSerializable("CreateDriveShowBean", bean);
		IntentUtil.startActivityForResult(context, CreateDriveShowActivity.class, SAVE, bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; a cancelled child activity leaves the form
		// unchanged.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case REQUESTCODE:// 添加封面图片返回
					// The returned paths replace picList entirely, whichever of the two pickers
					// returned them.
					List<String> datas = data.getStringArrayListExtra("data");
					if (picList != null && picList.size() > 0) {
						picList.clear();
					}
					picList.addAll(datas);
					initImgGridView();
					Uri uri = Uri.fromFile(new File(datas.get(0)));
					String path = uri.getScheme() + "://" + uri.getPath();
					imageLoader.displayImage(path, coverPhoto, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
					if (picList.size()>0) {
						coverEmpty.setVisibility(View.GONE);
						coverPhoto.setVisibility(View.VISIBLE);
					}
				break;
			case 3000:
				String idNum = data.getStringExtra("idNum");
				ToastUtil.showToast(context, idNum);
				break;
			case DRIVE_DETAIL:
				// The returned bean replaces both saveBean and mData, so the next detail edit and
				// the save see the returned entries.
				if (data.getSerializableExtra("InforDetails") != null) {
					InforDetailsBean bean = (InforDetailsBean) data.getSerializableExtra("InforDetails");
					saveBean = (InforDetailsBean) data.getSerializableExtra("InforDetails");
					if (mData != null && mData.size() > 0) {
						mData.clear();
					}
					mData = bean.getInforDetails();
					// picListDetail is rebuilt below from the type 1 entries only; type 0 entries
					// are shown as text and are not counted.
					picListDetail.clear();
					if (mData != null && mData.size() > 0) {
						if (mData.get(0).getType() == 0) {
							firstText.setText(mData.get(0).getContent().trim());
							firstText.setVisibility(View.VISIBLE);
							firstView.setVisibility(View.GONE);
						} else {
							// 网络图片直接加载，本地图片转成 file:// 路径
							if (mData.get(0).getContent().contains("http://") || mData.get(0).getContent().contains("https://")) {
								imageLoader.displayImage(mData.get(0).getContent(), firstView,
										RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(context, firstView));
							} else {
								// Same file URI conversion as for the cover, applied to a first
								// entry that holds a local path.
								Uri firstUrl = Uri.fromFile(new File(mData.get(0).getContent()));
								String firstPath = firstUrl.getScheme() + "://" + firstUrl.getPath();
								imageLoader.displayImage(firstPath, firstView,
										RoundedBitmapDisplayerUtil.getDisplayImageOptions());
							}
							firstText.setVisibility(View.GONE);
							firstView.setVisibility(View.VISIBLE);

						}

						for (int i = 0; i < mData.size(); i++) {
							if (mData.get(i).getType() == 1) {
								picListDetail.add(mData.get(i).getContent());
							}
						}

					}
				}
				break;
			case STARCITY_CODE:
				String cityName = data.getStringExtra("cityName");
				itemCityEt.setText(cityName);
				break;
			case ENDCITY_CODE:
				String endName = data.getStringExtra("cityName");
				itemPlaceEt.setText(endName);
				break;
			case PRICE_DETAILL:
				priceDetailEt.setText(data.getStringExtra("value"));
				break;
			case TRIP_EDIT:
				itemTripEt.setText(data.getStringExtra("value"));
				break;
			case TOURS_EDIT:
				toursDetailEt.setText(data.getStringExtra("value"));
				break;
			case SAVE:
				// Tells the caller the drive was created before this screen closes.
				setResult(RESULT_OK);// 确定
				finish();
				break;
			case REQUEST_CODE_EXIT_WINDOW:
				// Reached only when the exit dialog returns OK; a cancel keeps the user on the
				// form.
				finish();
				break;
			}

	}
}

/*
 * Collects vehicle and owner details for an insurance quote, checks them, saves them per plate,
 * and opens the car-type screen with a filled quote bean. onCreate fixes the order: bundle extras
 * are read, picker lists are built, views and adapters are bound, listeners are attached, the two
 * lookup lists are requested, and then the form is pre-filled. The chosen lookup codes live in
 * cCertfCde and cUsageCde, the new-car and transfer switches live in isNewCar, isNewCarUi and
 * isTransfer, and the area screen supplies newCarNo. A custom plate keyboard is created on the
 * plate field's first focus, and nearly every other interaction hides it before acting. Results
 * from the camera, photo picker, area and quote screens come back through onActivityResult, keyed
 * by the request-code fields.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.imageloader.imageloader.SelectPicMainActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.anxin.AXQuotePriceBean;
import com.yq.hlj.bean.anxin.AuatxCarOwnerBean;
import com.yq.hlj.bean.anxin.AuatxVhlBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.Constant;
import com.yq.hlj.hx.chatuidemo.activity.BaseActivity;
import com.yq.hlj.hx.chatuidemo.utils.SmallSmileUtils;
import com.yq.hlj.util.CarNumKeyboardUtil;
import com.yq.hlj.util.DatePickerCallBack;
import com.yq.hlj.util.DatePickerLimitUtil;
import com.yq.hlj.util.MatcherUtil;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.CarNumberEditPopupView;
import com.yq.hlj.view.NoScrollListView;
import com.yq.hlj.view.PublicAlertDialog;
import com.yq.hlj.view.camera.CameraActivity;
import com.yq.hzd.ui.home.adapter.ChooseDocumentAdapter;
import com.yq.hzd.ui.home.bean.CarMessageResponseBean;
import com.yq.hzd.ui.home.bean.HistoryCarBean;
import com.yq.hzd.ui.home.bean.InsureAllConfigListBean;
import com.yq.hzd.ui.home.bean.InsureAllConfigResponseBean;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.hzd.ui.home.ui.breakrules.http.ViolationApi;
import com.yq.yh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class EditCarAndPersonActivity extends BaseActivity implements OnClickListener {

	private TextView car_area_tv, car_first_tv, type_tv, timeTv, text_tv, use_type_tv, transfer_time_tv;
	private EditText frame_et, license_et, engine_et, user_name_et, user_id_et;
	private LinearLayout ll_transfer_data;
	private InputMethodManager inputMethodManager;
	/**
	 * Request codes that onActivityResult uses to tell results apart; the camera screen uses the
	 * literal 1000 instead of a field.
	 */
	private final int QUOTE_SUCCESS = 100;
	private final int INIT_CAR_DATA = 102;
	private final int REQUESTCODE = 103;
	private final int AREA_CHOOSE_CODE = 104;
	private DatePickerLimitUtil datePickerLimitUtil;
	private AlertDialog dialog;
	private CarNumKeyboardUtil keyboardUtil;
	private OptionsPickerView pvOptions;
	private ImageView mIv1, mIv2, mIv3;
	private CarNumberEditPopupView popupWindow;
	private NoScrollListView use_type_lv;
	private ChooseDocumentAdapter uAdapter;
	private NoScrollListView choose_type_lv;
	private ChooseDocumentAdapter cAdapter;
	/**
	 * Photo slot waiting for a picker result: 1, 2 or 3 map to mIv1/ownerCardPic,
	 * mIv2/carInvoicePic and mIv3/carCertificatePic, and -1 means no pick has been started, so
	 * onActivityResult ignores picker results.
	 */
	private int PIC_TYPE_CODE = -1;
	private boolean isTransfer = false;//是否过户车
	
	/**
	 * Tracks which new-car option the screen shows; selectIsNewCarUi copies it into isNewCar so
	 * that validation and plate choice follow the toggle.
	 */
	private boolean isNewCarUi = false;//是否是新车
	private boolean isReadApi = false;
	
	private String carNo = "";
	private String carName = "";
	private String engineNo = "";
	private String vin = "";
	private String data = "";
	
	private TextView area_tv;
	
	public String ocrUrlLocal = "";
	/**
	 * Data for the two-column plate picker: one province entry, and for each province the same
	 * list of plate letters, so options2Items.get(i) always matches options1Items.get(i).
	 */
	private List<String> options1Items = new ArrayList<String>();
	private List<List<String>> options2Items = new ArrayList<List<String>>();
	private String[] provinceCodes = new String[] { "粤" };
	private String[] plateLetters = new String[] { "A", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y" };

	private AuatxVhlBean carBean = null;
	private AuatxCarOwnerBean ownerBean = null;
	private boolean isNewCar = false;

	private List<String> picList = new ArrayList<>();
	private String ownerCardPic = "";
	private String carInvoicePic = "";
	private String carCertificatePic = "";
	private String newCarNo = "";
	
	/**
	 * Both lists are owned by this activity and shared by reference with their adapters, so the
	 * code refills them in place with clear/addAll and then notifies the adapter instead of
	 * replacing the list.
	 */
	private List<InsureAllConfigListBean> certificatesList = new ArrayList<>();
	private List<InsureAllConfigListBean> carUseTypeList = new ArrayList<>();

	/**
	 * Codes of the chosen certificate type and vehicle-use type; they start empty and are set by
	 * the lookup callbacks, their local fallbacks, or handleItemClick. nextHandle and
	 * saveDataOnFinish then copy them into the beans.
	 */
	private String cCertfCde = "";
	private String cUsageCde = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initConfigData and initEditData, because their callbacks and
		// setters touch adapters and text views that initView binds; initSelectData must fill the
		// picker lists before showPickerView can use them.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_car_and_person_msg_layout);
		changeStatusBarColor();
		getBundle();
		initSelectData();
		initView();
		initListener();
		initConfigData();
		initEditData();
	}

	private void getBundle() {
		// Each extra is read only when its key is present, so any missing key leaves the field
		// default: empty string, false, or a null bean.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if(bundle.containsKey("isReadApi")) {
				isReadApi = bundle.getBoolean("isReadApi");
			}
			if(bundle.containsKey("carNo")) {
				carNo = bundle.getString("carNo");
			}
			if(bundle.containsKey("carName")) {
				carName = bundle.getString("carName");
			}
			if(bundle.containsKey("engineNo")) {
				engineNo = bundle.getString("engineNo");
			}
			if(bundle.containsKey("vin")) {
				vin = bundle.getString("vin");
			}
			if(bundle.containsKey("data")) {
				data = bundle.getString("data");
			}
			if(bundle.containsKey("carBean")) {
				carBean = (AuatxVhlBean) bundle.getSerializable("carBean");
			}
			if(bundle.containsKey("ownerBean")) {
				ownerBean = (AuatxCarOwnerBean) bundle.getSerializable("ownerBean");
			}
			if(bundle.containsKey("isNewCar")) {
				isNewCar = bundle.getBoolean("isNewCar");
			}
		}
	}

	private void initConfigData() {
		// Requests the certificate-type list. The callback starts the vehicle-use request first,
		// so the two lookups run one after the other whatever this one returns.
		InsurancesApi.getDoumentData(context, "CertificatesType", new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				initCarUseTypeData();
				if(errorCode != -1) {
					try {
						InsureAllConfigResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), InsureAllConfigResponseBean.class);
						// Only a non-empty server list replaces the local one; a -1 error code, an
						// empty or missing item list, or any parse exception falls back to
						// packLocalDataToCer.
						if(responseBean != null && responseBean.getResponse() != null && responseBean.getResponse().getItem() != null && responseBean.getResponse().getItem().size() > 0) {
							certificatesList.clear();
							certificatesList.addAll(responseBean.getResponse().getItem());
							cAdapter.notifyDataSetChanged();
							// Preselects the entry whose value equals the owner's saved code. For
							// example, a saved code equal to the third entry's value selects that
							// entry, while a code found nowhere, or no saved owner, selects the
							// first entry. get(0) is reached only after the size check above.
							if(ownerBean != null && ownerBean.getcCertfCde() != null) {
								boolean noFoundTheSame = true;
								for(int i=0;i<certificatesList.size();i++) {
									if(ownerBean.getcCertfCde().equals(certificatesList.get(i).getValue())) {
										cCertfCde = certificatesList.get(i).getValue();
										type_tv.setText(certificatesList.get(i).getContent());
										noFoundTheSame = false;
										break;
									}
								}
								if(noFoundTheSame) {
									cCertfCde = certificatesList.get(0).getValue();
									type_tv.setText(certificatesList.get(0).getContent());
								}
							} else {
								cCertfCde = certificatesList.get(0).getValue();
								type_tv.setText(certificatesList.get(0).getContent());
							}
						} else {
							packLocalDataToCer();
						}
					} catch (Exception e) {
						e.printStackTrace();
						packLocalDataToCer();
					}
				} else {
					packLocalDataToCer();
				}
			}
		});
	}

	private void initCarUseTypeData() {
		// Same flow as the certificate lookup, but for vehicle-use categories, matched against the
		// saved vehicle bean's usage code and falling back to packLocalDataToCarUseType.
		InsurancesApi.getDoumentData(context, "CarUserCategory", new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				if(errorCode != -1) {
					try {
						InsureAllConfigResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), InsureAllConfigResponseBean.class);
						if(responseBean != null && responseBean.getResponse() != null && responseBean.getResponse().getItem() != null && responseBean.getResponse().getItem().size() > 0) {
							carUseTypeList.clear();
							carUseTypeList.addAll(responseBean.getResponse().getItem());
							uAdapter.notifyDataSetChanged();
							if(carBean != null && carBean.getcUsageCde() != null) {
								boolean noFoundTheSame = true;
								for(int i=0;i< carUseTypeList.size();i++) {
									if(carBean.getcUsageCde().equals(carUseTypeList.get(i).getValue())) {
										cUsageCde = carUseTypeList.get(i).getValue();
										use_type_tv.setText(carUseTypeList.get(i).getContent());
										noFoundTheSame = false;
										break;
									}
								}
								if(noFoundTheSame) {
									cUsageCde = carUseTypeList.get(0).getValue();
									use_type_tv.setText(carUseTypeList.get(0).getContent());
								}
							} else {
								cUsageCde = carUseTypeList.get(0).getValue();
								use_type_tv.setText(carUseTypeList.get(0).getContent());
							}
						} else {
							packLocalDataToCarUseType();
						}
					} catch (Exception e) {
						e.printStackTrace();
						packLocalDataToCarUseType();
					}
				} else {
					packLocalDataToCarUseType();
				}
			}
		});
	}

	/**
	 * Offline fallback list of usage categories; because it always holds eleven entries, the
	 * first-entry default below never indexes an empty list.
	 */
	private void packLocalDataToCarUseType() {
		carUseTypeList.clear();
		carUseTypeList.add(new InsureAllConfigListBean("家庭自用汽车","364111001"));
		carUseTypeList.add(new InsureAllConfigListBean("企业非营业客车","364113002"));
		carUseTypeList.add(new InsureAllConfigListBean("非营业货车","364113007"));
		carUseTypeList.add(new InsureAllConfigListBean("出租、租赁营业客车","364113012"));
		carUseTypeList.add(new InsureAllConfigListBean("党政机关、事业团体非营业客车","364111003"));
		carUseTypeList.add(new InsureAllConfigListBean("公路客运营业客车","364113006"));
		carUseTypeList.add(new InsureAllConfigListBean("营业货车","364113009"));
		carUseTypeList.add(new InsureAllConfigListBean("城市公交营业车","364113005"));
		carUseTypeList.add(new InsureAllConfigListBean("营业挂车","364113015"));
		carUseTypeList.add(new InsureAllConfigListBean("非营业挂车","364113016"));
		carUseTypeList.add(new InsureAllConfigListBean("特种车","364115030"));
		uAdapter.notifyDataSetChanged();
		if(carBean != null && carBean.getcUsageCde() != null) {
			boolean noFoundTheSame = true;
			for(int i=0;i< carUseTypeList.size();i++) {
				if(carBean.getcUsageCde().equals(carUseTypeList.get(i).getValue())) {
					cUsageCde = carUseTypeList.get(i).getValue();
					use_type_tv.setText(carUseTypeList.get(i).getContent());
					noFoundTheSame = false;
					break;
				}
			}
			if(noFoundTheSame) {
				cUsageCde = carUseTypeList.get(0).getValue();
				use_type_tv.setText(carUseTypeList.get(0).getContent());
			}
		} else {
			cUsageCde = carUseTypeList.get(0).getValue();
			use_type_tv.setText(carUseTypeList.get(0).getContent());
		}
	}

	/**
	 * Offline fallback list of certificate types with five fixed entries, followed by the same
	 * match-or-first-entry selection as the network path.
	 */
	private void packLocalDataToCer() {
		certificatesList.clear();
		certificatesList.add(new InsureAllConfigListBean("居民身份证", "120001"));
		certificatesList.add(new InsureAllConfigListBean("护照", "120002"));
		certificatesList.add(new InsureAllConfigListBean("军人证", "120003"));
		certificatesList.add(new InsureAllConfigListBean("组织机构代码", "110001"));
		certificatesList.add(new InsureAllConfigListBean("工商注册号码", "110002"));
		cAdapter.notifyDataSetChanged();
		if(ownerBean != null && ownerBean.getcCertfCde() != null) {
			boolean noFoundTheSame = true;
			for(int i=0;i<certificatesList.size();i++) {
				if(ownerBean.getcCertfCde().equals(certificatesList.get(i).getValue())) {
					cCertfCde = certificatesList.get(i).getValue();
					type_tv.setText(certificatesList.get(i).getContent());
					noFoundTheSame = false;
					break;
				}
			}
			if(noFoundTheSame) {
				cCertfCde = certificatesList.get(0).getValue();
				type_tv.setText(certificatesList.get(0).getContent());
			}
		} else {
			cCertfCde = certificatesList.get(0).getValue();
			type_tv.setText(certificatesList.get(0).getContent());
		}
	}

	private void initEditData() {
		//有直连api
		if(isReadApi) {
			// Direct-API mode pre-fills from the loose bundle strings. Each value is written only
			// when non-empty, so the views keep their layout text otherwise.
			if (!TextUtils.isEmpty(carNo)) {
				license_et.setText(carNo);
			}
			if (!TextUtils.isEmpty(carName)) {
				user_name_et.setText(carName);
			}
			if (!TextUtils.isEmpty(data)) {
				timeTv.setText(data);
				timeTv.setTextColor(Color.parseColor("#424242"));
			}
			if (!TextUtils.isEmpty(engineNo)) {
				engine_et.setText(engineNo);
			}
			if (!TextUtils.isEmpty(vin)) {
				frame_et.setText(vin);
			}
		} else {
			if(carBean != null) {
				if(!TextUtils.isEmpty(carBean.getcPlateNo())) {
					license_et.setText(carBean.getcPlateNo().trim());
				}
				if(!TextUtils.isEmpty(carBean.getcEngNo())) {
					engine_et.setText(carBean.getcEngNo().trim());
				}
				if(!TextUtils.isEmpty(carBean.getcFrmNo())) {
					frame_et.setText(carBean.getcFrmNo().trim());
				}
				if(!TextUtils.isEmpty(carBean.getcFstRegYm())) {
					timeTv.setText(carBean.getcFstRegYm());
					timeTv.setTextColor(Color.parseColor("#424242"));
				}
				if(!TextUtils.isEmpty(carBean.getcDevice1Mrk())) {
					// selectTransfer toggles isTransfer, so the flag is first set to the opposite
					// of the wanted state. With a mark of "1", isTransfer becomes false, the
					// toggle makes it true and the transfer-date row appears; this matches
					// nextHandle, which writes "1" when isTransfer is true.
					isTransfer = !"1".equals(carBean.getcDevice1Mrk().trim());
					selectTransfer();
					if(isTransfer) {
						transfer_time_tv.setText(TextUtils.isEmpty(carBean.gettTransferDate()) ? "" : carBean.gettTransferDate());
						transfer_time_tv.setTextColor(Color.parseColor("#424242"));
					}
				}
			}
			if(ownerBean != null) {
				if(!TextUtils.isEmpty(ownerBean.getcOwnerNme())) {
					user_name_et.setText(ownerBean.getcOwnerNme().trim());
				}
				// The ID-number field is filled from the owner bean's getcCertfCls value.
				if(!TextUtils.isEmpty(ownerBean.getcCertfCls())) {
					user_id_et.setText(ownerBean.getcCertfCls().trim());
				}
			}
		}
		//新车
		if(isNewCar) {
			user_name_et.setText(carName);
			isNewCarUi = true;
			findViewById(R.id.choose_area_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.new_car_no_tv).setSelected(false);
			findViewById(R.id.new_car_yes_tv).setSelected(true);
			findViewById(R.id.car_num_ll).setVisibility(View.GONE);
			findViewById(R.id.transfer_ll).setVisibility(View.GONE);
		}else {
			isNewCarUi = false;
			findViewById(R.id.new_car_no_tv).setSelected(true);
			findViewById(R.id.new_car_yes_tv).setSelected(false);
			findViewById(R.id.choose_area_ll).setVisibility(View.GONE);
			findViewById(R.id.car_num_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.transfer_ll).setVisibility(View.VISIBLE);
		}
	}

	private void initSelectData() {
		// Fills the picker's first column from provinceCodes and gives every province row the same
		// fixed letter list as its second column.
		options1Items.addAll(Arrays.asList(provinceCodes));
		List<String> letter = Arrays.asList(plateLetters);
		for (int i = 0; i < options1Items.size(); i++) { 
			options2Items.add(letter); 
		} 
	}

	private void initView() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		datePickerLimitUtil = new DatePickerLimitUtil(this);
		area_tv = (TextView) findViewById(R.id.area_tv);
		timeTv = (TextView) findViewById(R.id.data);
		frame_et = (EditText) findViewById(R.id.frame_et);
		car_area_tv = (TextView) findViewById(R.id.car_area_tv);
		car_first_tv = (TextView) findViewById(R.id.car_first_tv);
		license_et = (EditText) findViewById(R.id.license_et);
		engine_et = (EditText) findViewById(R.id.engine_et);
		user_name_et = (EditText) findViewById(R.id.user_name_et);
		user_id_et = (EditText) findViewById(R.id.user_id_et);
		ll_transfer_data = (LinearLayout) findViewById(R.id.ll_transfer_data);
		transfer_time_tv = (TextView) findViewById(R.id.transfer_time_tv);
		text_tv = (TextView) findViewById(R.id.text_tv);
		mIv1 = (ImageView) findViewById(R.id.iv1);
		mIv2 = (ImageView) findViewById(R.id.iv2);
		mIv3 = (ImageView) findViewById(R.id.iv3);
		findViewById(R.id.transfer_no_tv).setSelected(true);

		use_type_tv = (TextView) findViewById(R.id.use_type_tv);
		use_type_lv = (NoScrollListView) findViewById(R.id.use_type_lv);
		uAdapter = new ChooseDocumentAdapter(context, carUseTypeList);
		use_type_lv.setAdapter(uAdapter);
		type_tv = (TextView) findViewById(R.id.type_tv);
		choose_type_lv = (NoScrollListView) findViewById(R.id.choose_type_lv);
		cAdapter = new ChooseDocumentAdapter(context, certificatesList);
		choose_type_lv.setAdapter(cAdapter);
		// Engine and frame fields accept only digits, ASCII letters and '*'. AllCaps comes first
		// in the filter chain, so a typed lowercase letter is converted before the digits check;
		// the frame number is also capped at 17 characters.
		DigitsKeyListener digits = DigitsKeyListener.getInstance("*1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM");
		engine_et.setFilters(new InputFilter[]{new InputFilter.AllCaps(),digits});
		frame_et.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(17),digits});
		
		StringBuilder sb = new StringBuilder();
		sb.append("投保须知\n(1) 您可以自主选择要投保的险种和保障额度。\n(2) 保险责任请参考《机动车综合商业保险条款》，并敬请特别留意条款中的“责任免除”部分。\n(3)我已阅读《投保声明》本人已充分理解并接受上述内容，同意以此作为订立保险合同的依据。");

		SpannableString ss = new SpannableString(sb.toString());
	    // LinkMovementMethod is what sends taps to the ClickableSpans that filterNumber attaches
	    // to the two bracketed titles; without it, the titles would not respond.
	    text_tv.setMovementMethod(LinkMovementMethod.getInstance());
	    filterNumber(ss,"《机动车综合商业保险条款》",UrlUtil.ocrCommercialClausesUrl(context));
	    filterNumber(ss,"《投保声明》",UrlUtil.ocrDeclarationUrl(context));
	    text_tv.setText(SmallSmileUtils.getSmiledText(context, ss));
	    
		// Sets the same row visibility as initEditData, which runs later in onCreate and sets it
		// again.
		if(isNewCar) {
			findViewById(R.id.car_num_ll).setVisibility(View.GONE);
			findViewById(R.id.transfer_ll).setVisibility(View.GONE);
		} else {
			findViewById(R.id.car_num_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.transfer_ll).setVisibility(View.VISIBLE);
		}
	}

	private void initListener() {
		findViewById(R.id.ax_search_ll).setOnClickListener(this);
		findViewById(R.id.use_type_ll).setOnClickListener(this);
		findViewById(R.id.choose_type_ll).setOnClickListener(this);
		findViewById(R.id.choose_area_ll).setOnClickListener(this);
		findViewById(R.id.new_car_no_tv).setOnClickListener(this);
		findViewById(R.id.new_car_yes_tv).setOnClickListener(this);
		findViewById(R.id.choose_car_area_ll).setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.ll_data).setOnClickListener(this);
		findViewById(R.id.transfer_no_tv).setOnClickListener(this);
		findViewById(R.id.transfer_yes_tv).setOnClickListener(this);
		findViewById(R.id.transfer_help).setOnClickListener(this);
		findViewById(R.id.next_btn).setOnClickListener(this);
		findViewById(R.id.goto_ocr_ll).setOnClickListener(this);
		findViewById(R.id.iv1).setOnClickListener(this);
		findViewById(R.id.iv2).setOnClickListener(this);
		findViewById(R.id.iv3).setOnClickListener(this);
		ll_transfer_data.setOnClickListener(this);
		transfer_time_tv.setOnClickListener(this);

		// The first time the plate field gains focus, it creates the custom plate keyboard bound
		// to license_et; later focus gains reuse that instance and only show it again.
		license_et.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if(keyboardUtil == null) {
						keyboardUtil = new CarNumKeyboardUtil(EditCarAndPersonActivity.this, license_et);
						keyboardUtil.hideSoftInputMethod();
						keyboardUtil.showKeyboard();
					}else {
						keyboardUtil.showKeyboard();
					}
				}else {
					keyboardUtil.hideKeyboard();
				}
			}
		});
		// The other input fields hide the custom plate keyboard when they gain focus, so it does
		// not stay on screen while typing elsewhere.
		frame_et.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if(keyboardUtil!=null && keyboardUtil.isShow()) {
						keyboardUtil.hideKeyboard();
					}
				}
			}
		});
		engine_et.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if(keyboardUtil!=null && keyboardUtil.isShow()) {
						keyboardUtil.hideKeyboard();
					}
				}
			}
		});
		user_id_et.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if(keyboardUtil!=null && keyboardUtil.isShow()) {
						keyboardUtil.hideKeyboard();
					}
				}
			}
		});
		user_name_et.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if(keyboardUtil!=null && keyboardUtil.isShow()) {
						keyboardUtil.hideKeyboard();
					}
				}
			}
		});

		license_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Any touch on the form body hides the custom keyboard. Returning false lets the touch
		// carry on to the normal view handling.
		findViewById(R.id.body_ll).setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(keyboardUtil != null && keyboardUtil.isShow()) {
					keyboardUtil.hideKeyboard();
				}
				return false;
			}
		});
	}
	
	/**
	 * Receives an entry tapped in either list and uses its category to decide which code and label
	 * to update. It then collapses that list and resets its arrow icon.
	 */
	public void handleItemClick(InsureAllConfigListBean bean) {
		if(bean != null) {
			if ("CarUserCategory".equals(bean.getCategory())) {
				cUsageCde = bean.getValue();
				use_type_tv.setText(bean.getContent());
				use_type_lv.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.use_type_right_iv)).setImageResource(R.drawable.black_down_icon);
			}
			if ("CertificatesType".equals(bean.getCategory())) {
				cCertfCde = bean.getValue();
				type_tv.setText(bean.getContent());
				choose_type_lv.setVisibility(View.GONE);
				((ImageView) findViewById(R.id.type_right_iv)).setImageResource(R.drawable.black_down_icon);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			// Back first only closes the custom keyboard; only a press with the keyboard hidden
			// saves the form and leaves.
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}else {
				saveDataOnFinish();
				finish();
			}
			break;
		case R.id.choose_car_area_ll:
			hideSoftKeyboard();
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			showPickerView();
			break;
		case R.id.ll_data:
			hideSoftKeyboard();
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			showRegisterDatePicker();
			break;
		case R.id.transfer_no_tv:
		case R.id.transfer_yes_tv:
			hideSoftKeyboard();
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			// Toggles only when the tapped option differs from the current state. For example,
			// with isTransfer false, tapping yes gives true != false and toggles, while tapping no
			// again does nothing.
			if((v.getId() == R.id.transfer_yes_tv) != isTransfer) {
				selectTransfer();
			}
			break;
		case R.id.transfer_help:
			hideSoftKeyboard();
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			startActivity(new Intent(context, PublicAlertDialog.class)
					.putExtra("title", "什么是过户车？")
					.putExtra("textIsLeft", true)
					.putExtra("msg", getResources().getString(R.string.transfer_help_str)));
			break;
		case R.id.ll_transfer_data:
		case R.id.transfer_time_tv:
			hideSoftKeyboard();
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			showTransferDatePicker();
			break;
		case R.id.use_type_ll:
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			// Each header works as an expand/collapse switch for its inline list, using isShown to
			// decide and swapping the arrow icon to match.
			if(use_type_lv.isShown()) {
				((ImageView) findViewById(R.id.use_type_right_iv)).setImageResource(R.drawable.black_down_icon);
				use_type_lv.setVisibility(View.GONE);
			} else {
				((ImageView) findViewById(R.id.use_type_right_iv)).setImageResource(R.drawable.black_up_icon);
				use_type_lv.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.choose_type_ll:
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			if(choose_type_lv.isShown()) {
				((ImageView) findViewById(R.id.type_right_iv)).setImageResource(R.drawable.black_down_icon);
				choose_type_lv.setVisibility(View.GONE);
			} else {
				((ImageView) findViewById(R.id.type_right_iv)).setImageResource(R.drawable.black_up_icon);
				choose_type_lv.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.next_btn:
			hideSoftKeyboard();
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			nextHandle();
			break;
		case R.id.goto_ocr_ll:
			hideSoftKeyboard();
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			// Asks for the camera permission first, then storage, one per tap. The listeners do
			// nothing, so after granting, the user has to tap again to reach the camera screen.
			if (!PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA)) {
				PermissionsUtil.requestPermission(this, new PermissionListener() {
					@Override
					public void permissionGranted(@NonNull String[] permissions) {}

					@Override
					public void permissionDenied(@NonNull String[] permissions) {}
				}, new String[]{Manifest.permission.CAMERA});
			}else if (!PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				PermissionsUtil.requestPermission(this, new PermissionListener() {
					@Override
					public void permissionGranted(@NonNull String[] permissions) {}

					@Override
					public void permissionDenied(@NonNull String[] permissions) {}
				}, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
			} else{
				Intent intent = new Intent(context,CameraActivity.class);
				intent.putExtra("isNormal", false);
				// The photo path comes back under request code 1000 and is handed on to the
				// recognition screen.
				startActivityForResult(intent, 1000);
			}
			break;
		case R.id.ax_search_ll:
			editMessageWindow();
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			break;
		case R.id.new_car_no_tv:
		case R.id.new_car_yes_tv:
			hideSoftKeyboard();
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			// Same rule as the transfer toggle: only a tap on the option that is not already
			// selected calls selectIsNewCarUi.
			if((v.getId() == R.id.new_car_yes_tv) != isNewCarUi) {
				selectIsNewCarUi();
			}
			break;
		case R.id.choose_area_ll:
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			// The area screen returns carNo and showArea under AREA_CHOOSE_CODE; onActivityResult
			// stores the carNo as newCarNo.
			IntentUtil.startActivityForResult(context, ChooseInsureAreaActivity.class, AREA_CHOOSE_CODE);
			break;
		case R.id.iv1:
			choosePic(1);
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			break;
		case R.id.iv2:
			choosePic(2);
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			break;
		case R.id.iv3:
			choosePic(3);
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks storage, then camera, in the opposite order from the recognition button. Only when
	 * both are granted does it record which slot is waiting and open the picker limited to one
	 * photo.
	 */
	private void choosePic(int type) {
		if (!PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			PermissionsUtil.requestPermission(this, new PermissionListener() {
				@Override
				public void permissionGranted(@NonNull String[] permissions) {}

				@Override
				public void permissionDenied(@NonNull String[] permissions) {}
			}, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
		}else if (!PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA)) {
			PermissionsUtil.requestPermission(this, new PermissionListener() {
				@Override
				public void permissionGranted(@NonNull String[] permissions) {}

				@Override
				public void permissionDenied(@NonNull String[] permissions) {}
			}, new String[]{Manifest.permission.CAMERA});
		} else{
			PIC_TYPE_CODE = type;
			startActivityForResult(new Intent(this, SelectPicMainActivity.class).putExtra("maxCount", 1), REQUESTCODE);
		}
	}

	private void showRegisterDatePicker() {
		try{
			JSONObject jsonObject = new JSONObject();
			// Passes the field's current date as the picker default, or an empty default while the
			// field still shows its placeholder label. nextHandle reads the chosen date back from
			// the text of the same view.
			jsonObject.put("defaultDate", "注册日期".equals(timeTv.getText().toString()) ? "" : timeTv.getText().toString());
			datePickerLimitUtil.showDatePickerWithDefaultDate(timeTv, jsonObject.toString(), new DatePickerCallBack() {@Override public void onGetResult(boolean isSetting, String date) {}});
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void showTransferDatePicker() {
		try{
			JSONObject jsonObject = new JSONObject();
			// Same default rule for the transfer date, using its own placeholder label.
			jsonObject.put("defaultDate", "过户时间".equals(transfer_time_tv.getText().toString()) ? "" : transfer_time_tv.getText().toString());
			datePickerLimitUtil.showDatePickerWithDefaultDate(transfer_time_tv, jsonObject.toString(), new DatePickerCallBack() {@Override public void onGetResult(boolean isSetting, String date) {}});
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void showPickerView() {// 弹出选择器
		// The picker is built once and reused, so a later show keeps the last selection. A
		// selection writes the province and the letter at the chosen indices into the two
		// plate-prefix views.
		if (pvOptions != null) {
			pvOptions.show();
		} else {
			pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int options2, int options3, View v) {
					car_area_tv.setText(options1Items.get(options1));
					car_first_tv.setText(options2Items.get(options1).get(options2));
				}
			}).setTitleText("")
					.setDividerColor(Color.BLACK)
					.setTextColorCenter(Color.BLACK).setContentTextSize(22)
					.setOutSideCancelable(false)
					.build();
			pvOptions.setPicker(options1Items, options2Items);
			pvOptions.show();
		}
	}
	
	private void nextHandle() {
		// New cars skip the plate check. Their plate is replaced below by newCarNo, which comes
		// from the area screen, so they need an area instead.
		if(!isNewCar) {
			if(TextUtils.isEmpty(license_et.getText().toString().trim())) {
				ToastUtil.showToast(context,"车牌号码不能为空哦！");
				return;
			}
		} else if(TextUtils.isEmpty(newCarNo)) {
			ToastUtil.showToast(context,"请选择投保地区");
			return;
		}
		// Checks stop at the first failure with a toast. Each later field is checked only when
		// every earlier one has passed.
		if(TextUtils.isEmpty(engine_et.getText().toString().trim())) {
			ToastUtil.showToast(context,"发动机号不能为空哦！");
			return;
		}
		if(TextUtils.isEmpty(frame_et.getText().toString().trim())) {
			ToastUtil.showToast(context,"车架号不能为空哦！");
			return;
		} else {
			// Rejects a frame number made only of letters or only of digits. For example, "12345"
			// and "ABCDE" fail, while "LSV123" passes the format checks.
			if(frame_et.getText().toString().trim().matches("[a-zA-Z]+")) {
				ToastUtil.showToast(context,"车架号格式不正确哦～");
				return;
			}
			if(frame_et.getText().toString().trim().matches("[0-9]+")) {
				ToastUtil.showToast(context,"车架号格式不正确哦～");
				return;
			}
		}
		// The date views hold their placeholder labels until a date is picked, so matching the
		// label is how the code detects a missing date.
		if("注册日期".equals(timeTv.getText())) {
			ToastUtil.showToast(context,"注册日期不能为空哦！");
			return;
		}
		if(TextUtils.isEmpty(user_name_et.getText().toString().trim())) {
			ToastUtil.showToast(context,"车主姓名不能为空哦！");
			return;
		}
		if(TextUtils.isEmpty(user_id_et.getText().toString().trim())) {
			ToastUtil.showToast(context,"证件号码不能为空哦！");
			return;
		}
		if(TextUtils.isEmpty(use_type_tv.getText().toString())) {
			ToastUtil.showToast(context,"请选择车辆使用性质");
			return;
		}
		if(TextUtils.isEmpty(type_tv.getText().toString())) {
			ToastUtil.showToast(context,"请选择证件类型");
			return;
		}
		if(isTransfer && "过户时间".equals(transfer_time_tv.getText())) {
			ToastUtil.showToast(context,"过户车需要选择过户时间！");
			return;
		}

		// New cars send the area code from the area screen in place of the typed plate.
		String licenseStr = license_et.getText().toString().trim();
		if (isNewCar) {
			licenseStr = newCarNo;
		}

		AXQuotePriceBean bean = new AXQuotePriceBean();

		String ownerName = user_name_et.getText().toString().trim();
		String ownerId = user_id_et.getText().toString().trim();

		//车主信息
		AuatxCarOwnerBean ownerBean = new AuatxCarOwnerBean(cCertfCde, ownerId, ownerName);
		AuatxVhlBean auatxVhl=new AuatxVhlBean();
		auatxVhl.setcUsageCde(cUsageCde);
		auatxVhl.setcFrmNo(frame_et.getText().toString().trim());
		auatxVhl.setcEngNo(engine_et.getText().toString().trim());
		auatxVhl.setcPlateNo(licenseStr);
		// A transfer is stored as "1" and anything else as "0"; initEditData reads this mark back
		// when it pre-fills the form.
		auatxVhl.setcDevice1Mrk(isTransfer ? "1" : "0");
		if(isTransfer) {
			auatxVhl.settTransferDate(transfer_time_tv.getText().toString().trim());
		}
		auatxVhl.setcFstRegYm(timeTv.getText().toString());

		bean.setAuatxCarOwner(ownerBean);
		bean.setAuatxVhl(auatxVhl);
		
		// Only used cars are saved. Each plate gets its own preferences file named from
		// CAR_DATA_CODE plus the plate, cleared first so old keys go away, and the two beans are
		// stored as Gson JSON under the keys that getBundle's callers pass back as extras.
		if (!isNewCar) {
			try {
				BaseApplication.addHistoryCarList(new HistoryCarBean(licenseStr, ownerName));
				SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.CAR_DATA_CODE + licenseStr, 0);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.clear();
				editor.putString("carBean",new Gson().toJson(auatxVhl));
				editor.putString("ownerBean",new Gson().toJson(ownerBean));
				editor.apply();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Starts the violation registration alongside the quote flow; its result is ignored.
		checkBreakRules(licenseStr, engine_et.getText().toString().trim(), frame_et.getText().toString().trim(), user_name_et.getText().toString().trim());
		
		Bundle bundle = new Bundle();
		bundle.putString("frameNo",frame_et.getText().toString().trim());
		bundle.putString("licenseNo",licenseStr);
		bundle.putSerializable("AXQuotePriceBean", bean);
		// The car-type screen reports back under QUOTE_SUCCESS; onActivityResult either refills
		// the frame number or closes this screen.
		IntentUtil.startActivityForResult(context,ChooseCarTypeActivity.class,QUOTE_SUCCESS, bundle);
	}
	
	private void checkBreakRules(final String carCode, String engine, String vin, String cOwnerNme) {
		// The callback is empty, so neither success nor failure changes this screen. The request
		// carries the logged-in user's getWkId value.
		ViolationApi.addBreakRules(context, carCode, engine, vin, cOwnerNme, BaseApplication.getAuser().getWkId(), new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {}
		});
	}

	/**
	 * Switches between the plate and the area rows; nextHandle follows the switch.
	 */
	private void selectIsNewCarUi() {
		// Flips the flag and both option views' selected state; only the area and plate rows
		// change visibility here.
		if(isNewCarUi) {
			isNewCarUi = false;
			findViewById(R.id.new_car_no_tv).setSelected(true);
			findViewById(R.id.new_car_yes_tv).setSelected(false);
			findViewById(R.id.choose_area_ll).setVisibility(View.GONE);
			findViewById(R.id.car_num_ll).setVisibility(View.VISIBLE);
		}else {
			isNewCarUi = true;
			findViewById(R.id.new_car_no_tv).setSelected(false);
			findViewById(R.id.new_car_yes_tv).setSelected(true);
			findViewById(R.id.choose_area_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.car_num_ll).setVisibility(View.GONE);
		}
		isNewCar = isNewCarUi;
	}

	private void selectTransfer() {
		// The transfer-date row is visible exactly when isTransfer is true, and nextHandle then
		// requires a transfer date.
		if(isTransfer) {
			isTransfer = false;
			findViewById(R.id.transfer_no_tv).setSelected(true);
			findViewById(R.id.transfer_yes_tv).setSelected(false);
			ll_transfer_data.setVisibility(View.GONE);
		}else {
			isTransfer = true;
			findViewById(R.id.transfer_no_tv).setSelected(false);
			findViewById(R.id.transfer_yes_tv).setSelected(true);
			ll_transfer_data.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A photo from the camera screen is handed to the recognition screen, and this screen
		// finishes, so the form is not kept behind it.
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			if (data != null && data.getExtras() != null && data.getExtras().containsKey("path")) {
				Bundle bundle = new Bundle();
				bundle.putString("path", data.getExtras().getString("path"));
				IntentUtil.startActivity(context,ALCarOcrActivity.class,bundle);
				finish();
			}
		}
		if (requestCode == QUOTE_SUCCESS && resultCode == Activity.RESULT_OK) {
			// If the quote screen returns a frame number, this screen refills the frame field and
			// stays open. An OK result without one is passed on to this screen's caller, and this
			// screen closes.
			if(data != null && data.getExtras() != null && data.getExtras().containsKey("frameNo")) {
				frame_et.setText(data.getStringExtra("frameNo"));
			}else{
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
		if (requestCode == AREA_CHOOSE_CODE && resultCode == Activity.RESULT_OK && data != null) {
			// Both extras must be present. newCarNo then replaces the plate in nextHandle for new
			// cars, and the area label turns to the filled-in text color.
			if(data.getExtras().containsKey("carNo") && data.getExtras().containsKey("showArea")) {
				newCarNo = data.getExtras().getString("carNo");
				area_tv.setText(data.getExtras().getString("showArea"));
				area_tv.setTextColor(Color.parseColor("#424242"));
			}
		}
		if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK && PIC_TYPE_CODE != -1) {
			if(PIC_TYPE_CODE == 1) {
				List<String> datas = (List<String>) data.getStringArrayListExtra("data");
				Uri uri = Uri.fromFile(new File(datas.get(0)));
				String path = uri.getScheme() + "://" + uri.getPath();
				ownerCardPic = path;
				ImageLoader.getInstance().displayImage(path, mIv1, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
			}
			if(PIC_TYPE_CODE == 2) {
				List<String> datas = (List<String>) data.getStringArrayListExtra("data");
				Uri uri = Uri.fromFile(new File(datas.get(0)));
				String path = uri.getScheme() + "://" + uri.getPath();
				carInvoicePic = path;
				ImageLoader.getInstance().displayImage(path, mIv2, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
			}
			if(PIC_TYPE_CODE == 3) {
				List<String> datas = (List<String>) data.getStringArrayListExtra("data");
				Uri uri = Uri.fromFile(new File(datas.get(0)));
				String path = uri.getScheme() + "://" + uri.getPath();
				carCertificatePic = path;
				ImageLoader.getInstance().displayImage(path, mIv3, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
			}
		}
	}
	
	/**
	 * Finds the first match of the literal title in the text, using a pattern built by
	 * MatcherUtil, and attaches a link span to that range only. A title that does not appear
	 * leaves the text unchanged.
	 */
	private void filterNumber(Spannable s,String mStr,final String url) {
		Pattern pt = Pattern.compile(MatcherUtil.formatRegexPattern(mStr));
		Matcher mr = pt.matcher(s.toString());
		if(mr.find()){
			final String text  = mr.group();
			ClickableSpan clickable = new TextClickableSpan(text,url);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title outside the
            // link.
            s.setSpan(clickable, mr.start(), mr.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
	/**
	 * Link span that opens its URL when tapped. It draws without an underline in a fixed blue
	 * instead of the default link style.
	 */
	public class TextClickableSpan extends ClickableSpan{
		private String url;
		private String text;
		public TextClickableSpan(String text,String url){
			this.text = text;
			this.url = url;
		}
		@Override
		public void onClick(View v) {
			gotoUrl(url);
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(Color.parseColor("#298bfb"));
		}
	}
	private void gotoUrl(String url) {
		// Opens the URL with a VIEW intent, leaving the choice of app to the system.
		Intent intent = new Intent();        
		intent.setAction("android.intent.action.VIEW");    
		Uri content_url = Uri.parse(url);   
		intent.setData(content_url);  
		startActivity(intent);
	}
	void hideSoftKeyboard() {
		// Skips hiding when the window's soft-input mode is exactly the hidden state, and when no
		// view has focus, because the window token comes from the focused view.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void saveDataOnFinish() {
		// Saves only when the plate has at least 7 characters and a name is present. For example,
		// a 7-character plate such as "粤A1234" is saved, but a 6-character one is not. It writes
		// the same keys and format as nextHandle, so either write can be read back the same way.
		if (!TextUtils.isEmpty(license_et.getText().toString().trim()) && license_et.getText().toString().trim().length() >= 7
				&& !TextUtils.isEmpty(user_name_et.getText().toString().trim())) {

			String licenseStr = license_et.getText().toString().trim();
			String ownerName = user_name_et.getText().toString().trim();
			String ownerId = user_id_et.getText().toString().trim();

			//车主信息
			AuatxCarOwnerBean ownerBean = new AuatxCarOwnerBean(cCertfCde, ownerId, ownerName);
			AuatxVhlBean auatxVhl=new AuatxVhlBean();
			auatxVhl.setcUsageCde(cUsageCde);
			auatxVhl.setcFrmNo(frame_et.getText().toString().trim());
			auatxVhl.setcEngNo(engine_et.getText().toString().trim());
			auatxVhl.setcPlateNo(licenseStr);
			auatxVhl.setcDevice1Mrk(isTransfer ? "1" : "0");
			if(isTransfer) {
				auatxVhl.settTransferDate(transfer_time_tv.getText().toString().trim());
			}
			auatxVhl.setcFstRegYm(timeTv.getText().toString());
			
			try {
				BaseApplication.addHistoryCarList(new HistoryCarBean(licenseStr, ownerName));
				SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.CAR_DATA_CODE + licenseStr, 0);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.clear();
				editor.putString("carBean",new Gson().toJson(auatxVhl));
				editor.putString("ownerBean",new Gson().toJson(ownerBean));
				editor.apply();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void editMessageWindow() {
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the edit fields in this dialog's custom layout open
		// the soft keyboard.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  
		window.setContentView(R.layout.edit_car_name_dialog);

		final EditText name_et = (EditText) window.findViewById(R.id.name_et);
		final EditText car_num_et = (EditText) window.findViewById(R.id.car_num_et);
		TextView confirm_tv = (TextView) window.findViewById(R.id.confirm_tv);
		ImageView close_iv = (ImageView) window.findViewById(R.id.close_iv);

		// The dialog opens with the name and plate currently on the form.
		name_et.setText(user_name_et.getText().toString().trim());
		car_num_et.setText(license_et.getText().toString().trim());

		confirm_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are required. Confirm closes the dialog only when both have text,
				// then starts the lookup.
				if(TextUtils.isEmpty(name_et.getText().toString().trim())) {
					ToastUtil.showToast(EditCarAndPersonActivity.this, "车主姓名不能为空");
					return;
				}
				if(TextUtils.isEmpty(car_num_et.getText().toString().trim())) {
					ToastUtil.showToast(EditCarAndPersonActivity.this, "车牌号码不能为空");
					return;
				}
				dialog.dismiss();
				getCarMessage(name_et.getText().toString().trim(), car_num_et.getText().toString().trim());
			}
		});

		close_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	//查询车辆参数
	private void getCarMessage(final String ownerName, String plateNo) {
		// Writes the queried name and plate into the form and history before the request, so they
		// stay even if the lookup fails.
		user_name_et.setText(ownerName);
		license_et.setText(plateNo);
		
		BaseApplication.addHistoryCarList(new HistoryCarBean(plateNo, ownerName));
		
		DialogUtil.showProgressDialog(this,"正在查询");
		InsurancesApi.getCarInterval(this, plateNo, ownerName, new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				if(errorCode != -1) {
					try {
						CarMessageResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), CarMessageResponseBean.class);
						// Only a successful, non-null response overwrites the engine number, VIN
						// and registration date. The progress dialog closes after every outcome,
						// including a -1 error code and parse exceptions.
						if(responseBean != null && responseBean.isSuccess() && responseBean.getResponse() != null) {
							engine_et.setText(responseBean.getResponse().getEngineNo());
							frame_et.setText(responseBean.getResponse().getVin());
							timeTv.setText(responseBean.getResponse().getRegisterDate());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				DialogUtil.closeProgressDialog();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is always consumed, so the system does not finish the activity by itself. It either
		// hides the custom keyboard or saves and finishes, like the back button; other keys return
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(keyboardUtil!=null && keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}else {
				saveDataOnFinish();
				finish();
			}
			handled = true;
		}
		return handled;
	}
}

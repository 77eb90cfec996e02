/*
 * Builds a travel note from a cover image, a title, a type picked from a list and an ordered list
 * of itinerary steps, then hands them to CreateTravelPreviewActivity for submission. onCreate
 * reads the id, isReCommit and isMain extras, requests the type list from TravelApi and, in its
 * callback, can prefill every field from a TravelNotesDetailModel extra. The cover picker,
 * itinerary editor, type dialog and exit dialog are each started for a result. onActivityResult
 * then updates picList, mData and saveBean, which, and the cover and first-step previews. A
 * RESULT_OK from the preview is passed on, and this screen finishes.
 */
package com.yq.hzd.ui.travel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.imageloader.imageloader.SelectPicMainActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.drive.CreateDriveShowBean;
import com.yq.hlj.bean.drive.EditDetailBean;
import com.yq.hlj.bean.drive.InforDetailsBean;
import com.yq.hlj.bean.travel.TravelNotesDetailModel;
import com.yq.hlj.bean.travel.TypeBean;
import com.yq.hlj.bean.travel.TypeResponseBean;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.hx.chatuidemo.activity.AlertDialog;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.DXDialogUtil;
import com.yq.hlj.util.UrlUtil;
import com.yq.yh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 游记 编辑 创建 修改
 */
public class CreateTravelActivity extends BaseActivity implements View.OnClickListener {
	private ImageView coverPhoto;
	private ImageView coverEmpty;
	private LinearLayout create_drive_top;
	private LinearLayout drive_detail;
	private LinearLayout ll_back;
	private TextView firstText;
	private ImageView firstView;
	private EditText et_item_name;
	private TextView type_text;
	private Context context;
	/**
	 * Holds the cover picture. Only element 0 is sent on save, and an empty list blocks saving.
	 */
	private List<String> picList = new ArrayList<>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LinearLayout create_type;
	private final int DRIVE_DETAIL = 500;// 行程 的请求码
	private final int GP_TO_TRAVEL_PREVIEW = 2;// 预览的请求码;
	// 要传入预览 的bean
	private List<EditDetailBean> mData = new ArrayList<>();
	/**
	 * Holds the contents of the type-1 steps, rebuilt by setTravelDetailFirstView. exitWindow
	 * reads it to tell whether there is anything worth confirming before leaving.
	 */
	private List<String> picListDetail = new ArrayList<>();
	/**
	 * Wraps the current steps so the itinerary editor opens with them. It is null for a new note
	 * until the editor first returns.
	 */
	private InforDetailsBean saveBean;
	/**
	 * Index into items of the selected type. It is sent as "categary" on save and as the initial
	 * selection to the type dialog.
	 */
	private int which = 0;
	private TextView tv_save;
	/**
	 * Taken from the "id" extra and passed on unchanged to the preview. It stays null when the
	 * extra is absent.
	 */
	private String id;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_create_travel);
		changeStatusBarColor();
		context = this;
		getBundle();
		getCreateType();// 获取游记类型
		findView();
		initView();
	}

	private Boolean isReCommit = false;//用来判断是否是再次编辑
	private Boolean isMain=false;
	private void getBundle(){
		Bundle bundle=getIntent().getExtras();
		if (bundle!=null){
			if (bundle.containsKey("id")){
				id=getIntent().getStringExtra("id");
			}
			if (bundle.containsKey("isReCommit")){
				isReCommit=bundle.getBoolean("isReCommit");
			}
			if (bundle.containsKey("isMain")){
				isMain=bundle.getBoolean("isMain",false);
			}
		}
	}
	/**
	 * Type names, either from the server in response order or from the five-entry fallback.
	 * setType and the type-dialog result index into this array.
	 */
	private String[] items ;
	private TravelNotesDetailModel travelNotesDetailModel = new TravelNotesDetailModel();
	private void getCreateType() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在获取数据...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Stays on screen until the type request's callback reaches its end and dismisses it.
        progressDialog.show();
		TravelApi.getType(context, new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				// An errorCode of -1, or a response that yields no types, falls back to a fixed list
				// of type names; otherwise the names come from the server response in order.
				if(errorCode!=-1){
					TypeResponseBean typeResponseBean = FastJsonUtil
							.parseObject(response.toString(), TypeResponseBean.class);
					if (typeResponseBean != null && typeResponseBean.isSuccess()) {
						List<TypeBean> list = new ArrayList<>();
						list.addAll(typeResponseBean.getResponse().getItem());
						if (list.size() > 0) {
							items = new String[list.size()];
							for (int j = 0; j < list.size(); j++) {
								items[j] = list.get(j).getValue();
							}
							// Prefilling from a passed model happens only inside the branch where
							// the server returned at least one type. With the fallback list, the
							// fields start empty.
							if (getIntent().getSerializableExtra("travelNotesDetailModel") != null) {
								try {
									travelNotesDetailModel = ((TravelNotesDetailModel) getIntent()
											.getSerializableExtra("travelNotesDetailModel"));
									//获取游记类型
									setType();
									if (!TextUtils.isEmpty(((TravelNotesDetailModel.Item) travelNotesDetailModel.getResponse()
												.getItem().get(0)).getThumbnail())) {
											String coverPicHttpUrl = ((TravelNotesDetailModel.Item) travelNotesDetailModel
													.getResponse().getItem().get(0)).getThumbnail();
											imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, coverPicHttpUrl),
													coverPhoto, RoundedBitmapDisplayerUtil
															.getDefaultDisplayImageOptions(context, coverPhoto));
											// The existing cover URL becomes the single entry of
											// picList, which passes the save check without picking
											// a new image.
											picList.add(coverPicHttpUrl);
											coverEmpty.setVisibility(View.GONE);
											coverPhoto.setVisibility(View.VISIBLE);
									} else {
										coverEmpty.setVisibility(View.VISIBLE);
										coverPhoto.setVisibility(View.GONE);
									}

									// 获取标题
									et_item_name.setText(((TravelNotesDetailModel.Item) travelNotesDetailModel
											.getResponse().getItem().get(0)).getTitle());

									// 获取bean

									for (int k = 0; k < ((TravelNotesDetailModel.Item) travelNotesDetailModel.getResponse()
											.getItem().get(0)).getTourStrategyInfo().size(); k++) {
										EditDetailBean bean = new EditDetailBean();
										bean.setContent(((TravelNotesDetailModel.DetailItem) (((TravelNotesDetailModel
												.Item) (travelNotesDetailModel.getResponse().getItem().get(0))).getTourStrategyInfo()
												.get(k))).getContent());
										// type_sig must be a numeric string; a parse failure jumps
										// to the catch, which drops the steps read so far from mData
										// and leaves saveBean unset.
										bean.setType(Integer.parseInt(((TravelNotesDetailModel.DetailItem) (((TravelNotesDetailModel
												.Item) (travelNotesDetailModel.getResponse().getItem().get(0))).getTourStrategyInfo()
												.get(k))).getType_sig()));
										mData.add(bean);
									}

									// saveBean wraps the same mData instance, so the itinerary
									// editor receives exactly the prefilled steps.
									saveBean = new InforDetailsBean();
									saveBean.setInforDetails(mData);
								} catch (Exception e) {
									Log.i("getType","解析异常");
									mData.clear();
								}
								// 设置显示
								setTravelDetailFirstView();
							}
							}
						}

				}
				if (items == null) {
					items=new String[]{"游记","路书","直播","汽车评测","保养技术"};
				}
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}

			}
		});
	}

	// 设置 游记类型
	private void setType() {
		// Categary selects the matching entry of items; a value outside items falls back to
		// the first.
		int categary=((TravelNotesDetailModel.Item) travelNotesDetailModel
				.getResponse().getItem().get(0)).getCategary();
		// With five items, categary 4 shows items[4] and categary 7 falls back to items[0].
		if (categary == 0) {
			type_text.setText(items[0]);
			which = 0;
		} else if (categary == 1) {
			type_text.setText(items[1]);
			which = 1;
		} else if (categary == 2) {
			type_text.setText(items[2]);
			which = 2;
		} else if (categary > 2 && categary < items.length) {
			type_text.setText(items[categary]);
			which = categary;
		}else{
			type_text.setText(items[0]);
			which = 0;
		}
	}

	private void findView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		et_item_name = (EditText) findViewById(R.id.et_item_name);
		create_drive_top = (LinearLayout) findViewById(R.id.create_drive_top);
		coverPhoto = (ImageView) findViewById(R.id.cover_photo);
		coverEmpty = (ImageView) findViewById(R.id.empty_img);
		drive_detail = (LinearLayout) findViewById(R.id.drive_detail);
		firstText = (TextView) findViewById(R.id.first_text);
		firstView = (ImageView) findViewById(R.id.first_img);
		tv_save = (TextView) findViewById(R.id.tv_save);
		// 游记类型
		create_type = (LinearLayout) findViewById(R.id.create_type);
		type_text = (TextView) findViewById(R.id.type_text);
		// The screen title depends on isReCommit, so getBundle has to run before findView, as it
		// does in onCreate.
		if (isReCommit){
			((TextView)findViewById(R.id.textViewTitle)).setText("编辑");
		}else{
			((TextView)findViewById(R.id.textViewTitle)).setText("创建");
		}
	}

	private void initView() {
		ll_back.setOnClickListener(this);
		create_drive_top.setOnClickListener(this);
		drive_detail.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		create_type.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_save:// 保存
				// Checks run in this order: cover, title, then at least one step. The first
				// failing check shows a toast and nothing is sent.
				if (picList.size() <= 0) {
					ToastUtil.showToast(this, "请上传封面图片！");
				} else if (TextUtils.isEmpty(et_item_name.getText().toString())) {
					ToastUtil.showToast(this, "标题不能为空");
				} else if (mData.size() <= 0) {
					ToastUtil.showToast(this, "行程不能为空！");
				} else {
					String title = et_item_name.getText().toString();
					CreateDriveShowBean bean = new CreateDriveShowBean();
					bean.setPicUrl(picList.get(0));
					bean.setTitle(title);
					bean.setInforDetails(mData);
					Bundle bundleSave = new Bundle();
					bundleSave.putSerializable("CreateDriveShowBean", bean);
					bundleSave.putString("id", id);
					bundleSave.putBoolean("isReCommit", isReCommit);
					bundleSave.putInt("categary", which);
					if (isMain) {
						bundleSave.putBoolean("isMain", true);
					}
					Intent intent = new Intent(this, CreateTravelPreviewActivity.class);
					intent.putExtras(bundleSave);
					// The preview is started for a result, and its RESULT_OK also finishes this
					// screen.
					startActivityForResult(intent, GP_TO_TRAVEL_PREVIEW);
				}
				break;
			case R.id.ll_back:
				exitWindow();
				break;
			case R.id.create_drive_top:// 修改封面图片
				Bundle bundle = new Bundle();
				// maxCount 1 limits the picker to a single image, matching the one cover used on
				// save.
				bundle.putInt("maxCount", 1);
				IntentUtil.startActivityForResult(CreateTravelActivity.this, SelectPicMainActivity.class,
						REQUESTCODE, bundle);
				break;
			case R.id.drive_detail:// 编辑 行程
				Bundle sendBundle = new Bundle();
				if (saveBean != null) {
					sendBundle.putSerializable("InforDetails", saveBean);
				}
				IntentUtil.startActivityForResult(this, CreateTravelDetailActivity.class, DRIVE_DETAIL,
						sendBundle);
				break;
			case R.id.create_type:// 选择 游记类型
				// The dialog receives every type name and the current index. Its choice returns
				// under SELECT_TYPE_CODE.
				startActivityForResult(
						new Intent(context, DXDialogUtil.class).putExtra("ListStr", items).putExtra("which", which),
						SELECT_TYPE_CODE);
				break;
			default:
				break;
		}
	}
	// 游记 类型 返回请求码
	private static final int SELECT_TYPE_CODE = 1000;
	private static final int REQUESTCODE = 101;

	/**
	 * Previews step 0, as trimmed text for type 0 and as an image for any other type, then
	 * rebuilds picListDetail from every type-1 step. With no steps nothing changes, so the
	 * previous preview stays.
	 */
	private void setTravelDetailFirstView() {
		if (mData != null && mData.size() > 0) {
			if (mData.get(0).getType() == 0) {
				firstText.setText(mData.get(0).getContent().trim());
				firstText.setVisibility(View.VISIBLE);
				firstView.setVisibility(View.GONE);
			} else {
				Uri firstUrl = Uri.fromFile(new File(mData.get(0).getContent()));
				String firstPath = firstUrl.getScheme() + "://" + firstUrl.getPath();
				if (!mData.get(0).getContent().contains("http://") && !mData.get(0).getContent().contains("https://")) {
					imageLoader.displayImage(firstPath, firstView, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
				} else {
					imageLoader.displayImage(mData.get(0).getContent(), firstView,
							RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(context, firstView));
				}
				firstText.setVisibility(View.GONE);
				firstView.setVisibility(View.VISIBLE);
			}
			// Clearing before the loop keeps repeated calls from adding the same pictures twice.
			if (picListDetail != null && picListDetail.size() > 0) {
				picListDetail.clear();
			}
			for (int i = 0; i < mData.size(); i++) {
				if (mData.get(i).getType() == 1) {
					picListDetail.add(mData.get(i).getContent());
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_EXIT_WINDOW:// 确认退出编辑
					finish();
					break;
				case REQUESTCODE:// 修改封面图片回调
					List<String> datas = new ArrayList<>();// 获取图片
					if (data != null) {
						if (data.hasExtra("data")) {
							datas.addAll(data.getStringArrayListExtra("data"));
						}
					}

					// An empty picker result breaks out early, keeping the previous cover.
					if (datas.isEmpty()) {
						break;
					}
					if (picList != null && picList.size() > 0) {
						picList.clear();
					}
					// The returned list replaces picList. Only its first path is shown, loaded as
					// a local file URI.
					picList = datas;
					Uri firstUrl = Uri.fromFile(new File(datas.get(0)));
					String firstPath = firstUrl.getScheme() + "://" + firstUrl.getPath();
					imageLoader.displayImage(firstPath, coverPhoto, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
					if (picList.size() > 0) {
						coverEmpty.setVisibility(View.GONE);
						coverPhoto.setVisibility(View.VISIBLE);
					}
					break;
				case DRIVE_DETAIL:// 行程详情 编辑回调
					// The editor's returned wrapper replaces both saveBean and mData, so the next
					// editor launch and the next save both use the edited steps.
					if (data.getSerializableExtra("InforDetails") != null) {
						InforDetailsBean bean = (InforDetailsBean) data.getSerializableExtra("InforDetails");
						saveBean = ((InforDetailsBean) data.getSerializableExtra("InforDetails"));
						if (mData != null && mData.size() > 0) {
							mData.clear();
						}
						mData = bean.getInforDetails();
						setTravelDetailFirstView();
					}
					break;
				case GP_TO_TRAVEL_PREVIEW:// 预览
					// Passes the preview's success back to this screen's caller before closing.
					setResult(RESULT_OK);
					finish();
					break;
				case SELECT_TYPE_CODE:// 选择 创建类型
					// Missing extras default to index 0, the first type name.
					int num = data.getIntExtra("which", 0);
					which = num;
					type_text.setText(items[num]);
					type_text.setTextColor(Color.parseColor("#363636"));
					break;
			}
		}
		// super runs for every result, including the non-OK ones skipped above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the same unsaved-content check as the back button. Other keys
		// return false and are not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitWindow();
			return true;
		}
		return false;
	}
	/**
	 * Value 1 differs from the other request codes (2, 101, 500, 1000), so the result switch cases
	 * cannot collide.
	 */
	private static final int REQUEST_CODE_EXIT_WINDOW = 1;

	/**
	 * Leaves at once when there is no title, no cover and no type-1 step. Otherwise it asks for
	 * confirmation, and finish runs only on RESULT_OK. Text-only steps do not count as content
	 * here.
	 */
	public void exitWindow() {
		if (StringUtil.isEmpty(et_item_name.getText().toString()) && picList.size() == 0
				&& picListDetail.size() == 0) {
			finish();
		} else {
			startActivityForResult(new Intent(this, AlertDialog.class)
					.putExtra("titleIsCancel", true)
					.putExtra("msg", "确定退出编辑吗？")
					.putExtra("cancel", true),
					REQUEST_CODE_EXIT_WINDOW);
		}
	}
}

/*
 * Collects the inspection photos for an insurance order and uploads them before moving on to order
 * submission. The order detail arrives as JSON in the "alResponseBean" extra. Its orderId drives a
 * detail query whose non-empty picList replaces the five blank slots in list. Tapping a slot
 * stores its position in index and opens a one-picture picker, and onActivityResult writes the
 * chosen path and its Base64 content into that slot. The next button uploads list only when every
 * slot has a URL or content. On success the raw JSON goes on to ALSubmitOrderActivity, and an OK
 * result from there closes this screen as well.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.other.DialogUtil;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.fenvovan.hlj.imagebrowse.image.ImagePagerActivity;
import com.fenvovan.hlj.imageloader.imageloader.SelectPicMainActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.anxin.CommitCarPicBean;
import com.yq.hlj.bean.anxin.OrderDetailResponseBean;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.PictureUtil;
import com.yq.hlj.util.TextSpanUtil;
import com.yq.hlj.view.NoScrollGridView;
import com.yq.hzd.ui.home.adapter.CommitCarPicUiAdapter;
import com.yq.hzd.ui.home.adapter.CommitCarTipPicUiAdapter;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.yh.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：提交车辆照片
 */
public class CommitCarPicActivity extends BaseActivity {
	/**
	 * Request code for the picture picker, matched in onActivityResult to fill the slot at index.
	 */
	private int CHOOSE_PIC_CODE = 100;
	/**
	 * Request code for ALSubmitOrderActivity; an OK result under this code finishes this activity
	 * too.
	 */
	private int GOTO_PAY_CODE = 101;

	private SweetAlertDialog mDialog;
	private CommitCarPicUiAdapter adapter;
	private OrderDetailResponseBean alResponseBean;

	/**
	 * Slot whose picture is awaited. It is set in selectPic and read back in onActivityResult, so
	 * only one pick can be pending at a time.
	 */
	private int index=0;
	/**
	 * Backing list of the upload grid and the payload sent by commitHandle; the adapter holds this
	 * same object, so it is refilled in place rather than reassigned.
	 */
	private List<CommitCarPicBean> list=new ArrayList<>();

	/**
	 * Raw extra JSON forwarded unchanged to the submission screen; while it is empty, a successful
	 * upload only shows an error toast.
	 */
	private String responseStr="";

	private String orderId="";

	//服务器返回的已上传图片列表
	private List<CommitCarPicBean> picList=new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.insure_video_material_layout);
		changeStatusBarColor();
		getBundle();
		initView();
		initData();
		setListener();
	}

	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("alResponseBean")) {
				// Parsed only to read orderId; the unparsed string is kept alongside it for
				// forwarding.
				alResponseBean =new Gson().fromJson(getIntent().getStringExtra("alResponseBean"), OrderDetailResponseBean.class);
				responseStr =getIntent().getStringExtra("alResponseBean");
			}
		}

		// Without the extra, orderId stays empty and no detail query runs, so the grid keeps its
		// five blank slots.
		if (alResponseBean!=null){
			orderId =alResponseBean.getResponse().getOrderId();
			// This runs before initView creates adapter; initData inside the callback relies on
			// the response arriving after onCreate has finished.
			checkPicFormHttp(orderId);
		}
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mDialog = new SweetAlertDialog(context);

		String tipText="您的车辆处于脱保状态，请上传车辆验车照片，完成验车后投保（所有验车照必须有当天报纸日期）";
		String highlightText="（所有验车照必须有当天报纸日期）";
		TextView tip1=(TextView)findViewById(R.id.tip1);
		TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(context,
				tip1, tipText, highlightText, Color.parseColor("#666666"), 13);

		adapter =new CommitCarPicUiAdapter(context,list);
		NoScrollGridView gridView = (NoScrollGridView)findViewById(R.id.gridView1);
		gridView.setAdapter(adapter);

		// Five placeholders, one for each example URL in packResourcesPic; a tapped position
		// becomes image_index into that array, so the two counts must match.
		List<CommitCarPicBean> tipList=new ArrayList<>();
		tipList.add(new CommitCarPicBean());
		tipList.add(new CommitCarPicBean());
		tipList.add(new CommitCarPicBean());
		tipList.add(new CommitCarPicBean());
		tipList.add(new CommitCarPicBean());
		CommitCarTipPicUiAdapter shoPicAdapter =new CommitCarTipPicUiAdapter(context,tipList);
		NoScrollGridView showPicGridview = (NoScrollGridView)findViewById(R.id.gridView2);
		showPicGridview.setAdapter
				(shoPicAdapter);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		//默认显示5张记录
		list.clear();
		// A non-empty server picList takes precedence; otherwise slot i is built from i and an
		// empty string, so positions 0 to 4 line up with the cases of getTipWithType.
		if (picList.size()>0){
			list.addAll(picList);
		}else {
			for (int i = 0; i < 5; i++) {
				CommitCarPicBean bean=new CommitCarPicBean(i,"");
				list.add(bean);
			}
		}

		// Needed because list is mutated in place behind the adapter.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		//下一步按键
		findViewById(R.id.next_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commitPicToOss();
			}
		});

		//上传图片
		NoScrollGridView gridView = (NoScrollGridView)findViewById(R.id.gridView1);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectPic(position);
			}
		});

		//预览图片
		NoScrollGridView showPicGridview = (NoScrollGridView)findViewById(R.id.gridView2);
		showPicGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle=new Bundle();
				bundle.putInt("image_index", position);
				bundle.putBoolean("needIndicator", true);
				bundle.putStringArray("image_urls", packResourcesPic());
				IntentUtil.startActivity(context, ImagePagerActivity.class, bundle);
			}
		});
	}

	private String[] packResourcesPic(){
		String[] imagePathList=new String[5];
		imagePathList[0]="https://pic.example/2017/10/31/58018455-3e6b-4d42-b31e-67a88a0b8738.png";
		imagePathList[1]="https://pic.example/2017/10/31/db8ea43e-d337-445e-aeec-232ffb7111eb.png";
		imagePathList[2]="https://pic.example/2017/10/31/c943af19-be59-4b15-b26f-ee246fa59057.png";
		imagePathList[3]="https://pic.example/2017/10/31/1f8b050c-8cce-4b95-bdd0-ca40d89ac278.png";
		imagePathList[4]="https://pic.example/2017/10/31/14b97074-0756-46be-a89e-2381b80be993.png";
		return imagePathList;
	}

	/**
	 * 照片上传操作方法
	 *
	 * @param position
	 *            当前点击的position
	 */
	private void selectPic(final int position) {
		// When a permission is missing, it is requested and the method returns without opening the
		// picker, so the user must tap the slot again once access is granted.
		if (!PermissionsUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			PermissionsUtil.requestPermission(this, new PermissionListener() {
				@Override
				public void permissionGranted(@NonNull String[] permissions) {
				}

				@Override
				public void permissionDenied(@NonNull String[] permissions) {
				}
			}, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
			return;
		}

		if (!PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA)) {
			PermissionsUtil.requestPermission(this, new PermissionListener() {
				@Override
				public void permissionGranted(@NonNull String[] permissions) {
				}

				@Override
				public void permissionDenied(@NonNull String[] permissions) {
				}
			}, new String[]{Manifest.permission.CAMERA});
			return;
		}

		// Index is recorded only after both permission checks pass, so a refused tap leaves the
		// previous value.
		index = position;
		Bundle bundle=new Bundle();
		// One picture at most, which is why onActivityResult reads only element 0 of the returned
		// list.
		bundle.putInt("maxCount", 1);
		IntentUtil.startActivityForResult(context,
				SelectPicMainActivity.class, CHOOSE_PIC_CODE, bundle);
	}

	/**
	 * 查询安心车险订单详情
	 */
	public void checkPicFormHttp(String orderId) {
		DialogUtil.showProgressDialog(context,getString(R.string.loading_ing_tip));
		DialogUtil.setPogressDialogCancelable();
		InsurancesApi.insureOrderDetail(context, orderId,new IApiCallBack() {

			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				try {
					// errorCode -1 means no usable response; "00" is the success code. The
					// progress dialog is closed after the try block on every path, including
					// exceptions.
					if (errorCode != -1 && "00".equals(response.getString("errorcode"))) {
						OrderDetailResponseBean responseBean =new Gson().fromJson(response.toString(), OrderDetailResponseBean.class);

						// Only a successful response with at least one picture replaces the slots;
						// anything else leaves the current ones.
						if (responseBean != null && responseBean.getResponse() != null && responseBean.isSuccess()
								&&responseBean.getResponse().getPicList()!=null&&responseBean.getResponse().getPicList().size()>0) {
							picList.clear();
							picList.addAll(responseBean.getResponse().getPicList());
							initData();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				DialogUtil.closeProgressDialog();
			}
		});
	}

	private void commitHandle(List<CommitCarPicBean>list){
		mDialog.setMessage("正在上传");
		mDialog.show();
		InsurancesApi.uplodInsFiles(context,orderId, list,new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				// Dismissed first so the dialog closes even on errorCode -1 or a JSON exception.
				mDialog.dismiss();
				if (errorCode != -1) {
					try {
						// The server message is shown for success and failure codes alike.
						ToastUtil.showToast(context,response.getString("msg"));
						if ("00".equals(response.getString("errorcode"))) {
							if (!TextUtils.isEmpty(responseStr)){
								Bundle send=new Bundle();
								send.putString("alResponseBean", responseStr);
								// Started for a result so that its RESULT_OK can be passed back
								// through onActivityResult.
								IntentUtil.startActivityForResult(context, ALSubmitOrderActivity.class, GOTO_PAY_CODE,send);
							}else {
								ToastUtil.showToast(context,"数据异常");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 上传图片到服务器
	 */
	private void commitPicToOss() {
		if (list!=null&&list.size()>=0){
			for (int i = 0; i < list.size(); i++) {
				// A slot counts as filled when it has either a URL or image content. The loop
				// stops at the first empty slot; for example, with slots 0 and 3 empty, only the
				// front-view tip appears.
				if (TextUtils.isEmpty(list.get(i).getUrl())&&TextUtils.isEmpty(list.get(i).getImageContent())){
					ToastUtil.showToast(context,getTipWithType(list.get(i).getType()));
					return;
				}
			}

			commitHandle(list);
		}
	}

	/**
	 * Maps a slot type to its missing-photo tip; types outside 0 to 4 yield the empty string.
	 */
	private String getTipWithType(int type){
		String tip="";
		switch (type) {
			case 0:
				tip="请上传车辆车头照";
				break;
			case 1:
				tip="请上传车辆车尾照";
				break;
			case 2:
				tip="请上传车辆识别号照";
				break;
			case 3:
				tip="请上传车辆左侧照";
				break;
			case 4:
				tip="请上传车辆右侧照";
				break;
		}

		return tip;
	}

	/**
	 * 将文件编码为Base64字符串，jpg/png图片先压缩
	 */
	public String encodeBase64File(String path) throws IOException {
		// The extension is the text after the last dot and is compared case-sensitively. So
		// "a.JPG" takes the raw-file branch, and a path with no dot yields the whole path, since
		// lastIndexOf returns -1 and the substring starts at 0.
		String type = path.substring(path.lastIndexOf(".") + 1);
		String encoder=null;

		if (type.equals("jpg") || type.equals("png")) {
			// jpg and png are both downscaled and re-encoded as JPEG at quality 80. If decoding
			// yields no bitmap, the method returns null, and that null becomes the slot's content.
			Bitmap mBitmap=PictureUtil.getSmallBitmap(path);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if (mBitmap==null){
				return null;
			}else{
				mBitmap.compress(Bitmap.CompressFormat.JPEG,80,baos);
				byte[] byteArray = baos.toByteArray();
				encoder = Base64.encodeToString(byteArray, Base64.DEFAULT);
			}
		} else {
			File file = new File(path);
			FileInputStream inputFile = new FileInputStream(file);
			// Other files are read whole into a buffer sized by their length; Base64.DEFAULT
			// inserts a line break every 76 output characters.
			byte[] buffer = new byte[(int) file.length()];
			inputFile.read(buffer);
			inputFile.close();
			encoder = Base64.encodeToString(buffer, Base64.DEFAULT);
		}
		return encoder;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a picker result carrying at least one path is handled here.
		if (requestCode == CHOOSE_PIC_CODE
				&& resultCode == RESULT_OK
				&&data.getStringArrayListExtra("data") != null
				&&data.getStringArrayListExtra("data").size()>0) {
			String path =data.getStringArrayListExtra("data").get(0);
			// Guards against index pointing past the list, for example when a shorter server
			// picList replaced the slots after the tap.
			if (list==null||list.size()<=index){
				return;
			}
			// The path is stored before encoding, so an IOException still leaves the URL set and
			// keeps the slot's previous content.
			list.get(index).setUrl(path);
			try {
				list.get(index).setImageContent(encodeBase64File(path));
			} catch (IOException e) {
				e.printStackTrace();
			}
			adapter.notifyDataSetChanged();
		}

		// Passes the submission screen's OK back to this screen's caller and closes this screen.
		if (requestCode==GOTO_PAY_CODE&&resultCode==RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}

	}
}

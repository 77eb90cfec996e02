/*
 * Collects a new client's details and one or more car blocks, then posts them through
 * MyClientApi.saveClient. Every photo picked is recorded in picfiles as a CarPicPostBean whose
 * pic_type (0 to 3) names its slot and whose id ties license photos to a car block. Each photo is
 * uploaded through OssUploader as soon as it arrives, and the stored local path is swapped for the
 * returned link; the front photos also go to a recognition call that fills the form. Before
 * opening the photo popup, the click handlers set the shared field type, which setPicToView reads
 * when the result comes back. The province, city and area lists for the area picker are parsed on
 * a worker thread and unlocked through mHandler.
 */
package com.yq.hlj.ui.me.myclient;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.SDCardTools;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.ImageBean;
import com.yq.hlj.bean.JsonBean;
import com.yq.hlj.bean.myclient.CarPicPostBean;
import com.yq.hlj.bean.myclient.CarsBean;
import com.yq.hlj.bean.myclient.ContentBean;
import com.yq.hlj.bean.myclient.DriveLicenseMessageBean;
import com.yq.hlj.bean.myclient.IdCardMessageBean;
import com.yq.hlj.bean.myclient.IdCardMessageResponseBean;
import com.yq.hlj.bean.myclient.LicenseMessageResponseBean;
import com.yq.hlj.http.myclient.MyClientApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.activity.AlertDialog;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.GetJsonDataUtil;
import com.yq.hlj.util.OssUploadCallback;
import com.yq.hlj.util.OssUploader;
import com.yq.hlj.util.PictureUtil;
import com.yq.hlj.view.ChooseOrShowPicPopupView;
import com.yq.hlj.view.MyDatePickerDialog;
import com.yq.yh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddClientActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code for the confirm-exit AlertDialog started by the back row and the back key;
     * onActivityResult finishes the activity only when that dialog returns RESULT_OK.
     */
    private final int EXIT_WINDOW_CODE = 200;
    /**
     * IMAGE_REQUEST_CODE and CAMERA_REQUEST_CODE are matched in onActivityResult only in its last
     * branch, which runs only when resultCode is non-zero (RESULT_CANCELED is 0).
     */
    public final int IMAGE_REQUEST_CODE = 0;
    public final int CAMERA_REQUEST_CODE = 1;
    public final int RETAKE_PIC_CODE = 2;
    /**
     * The picture slot the next returned photo fills: 0 and 1 are the client ID card faces, 2 and
     * 3 are a car's license faces. It is set by the click that opens the popup, and -1 (or any
     * other value) makes setPicToView ignore the result.
     */
    private int type = -1;
    private LinearLayout mLl_back;
    private FrameLayout mFl_idcard_left;
    private FrameLayout mFl_idcard_right;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<CarPicPostBean> picfiles = new ArrayList<>();
    private EditText mEt_client_name,mEt_client_number,mEt_client_idcard,mEt_client_address;
    private TextView mTv_client_area;
    private ImageView mIv_client_left,mIv_client_right;
    private LinearLayout mLl_parent;
    /**
     * Child index in mLl_parent where the next car block is inserted. It starts at 0, so the first
     * block goes in front of the views the layout already holds; each add raises it by one and
     * each delete lowers it by one.
     */
    private int mark = 0;
    private Button mBtn_ensure;
    private ContentBean mContentBean;
    private ProgressDialog dialog;
    /**
     * One holder per car block still on screen, in the order added; validation and request
     * building both walk this list.
     */
    private List<CarViewHolder> ls_vh;
    private LayoutInflater inflater;
    /**
     * The most recently inflated car block; getViewInstance hands it to the block's delete
     * listener right after it is assigned, so each listener keeps its own block.
     */
    private View carView;
    /**
     * Id given to the next CarViewHolder. It is only ever incremented, so a deleted block's id is
     * not handed out again and picture entries can be matched to holders by id.
     */
    private int viewID = 0;
    /**
     * Worker thread that parses the area data; it is kept so MSG_LOAD_DATA starts it at most once.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * The three picker lists must line up by index: options2Items.get(p) lists the cities of
     * province p, and options3Items.get(p).get(c) lists the areas of city c in that province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Camera output file name, read from the root of external storage when a CAMERA_REQUEST_CODE
     * result comes back.
     */
    private static final String IMAGE_FILE_NAME = "myClientImage.jpg";
    /**
     * Request code whose result carries a "data" string list; only its first path is used.
     */
    private static final int REQUESTCODE = 101;
    /**
     * Gates the area picker. It is written only on the main thread, in mHandler.
     */
    private boolean isLoaded = false;
    /**
     * Builds the screen and the shared progress dialog, and queues the area data load; the queued
     * message is handled only after onCreate returns, so the views exist by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_client);
        this.changeStatusBarColor();
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        initView();
        setListener();
        // The single ProgressDialog shared by photo recognition, the upload before saving, and the
        // save itself; each of those changes its message and cancel mode before showing it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在保存...");
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Routes the five fixed controls to this activity's onClick switch. Car block controls get
     * their own listeners in getViewInstance.
     */
    private void setListener(){
        mLl_back.setOnClickListener(this);
        mFl_idcard_left.setOnClickListener(this);
        mFl_idcard_right.setOnClickListener(this);
        mTv_client_area.setOnClickListener(this);
        mBtn_ensure.setOnClickListener(this);
    }

    /**
     * Looks up the client form views and inflates the first car block at index mark (0). That
     * block gets holder id 0, matching the default viewHolderID used in onActivityResult.
     */
    private void initView(){
        mLl_parent = (LinearLayout)findViewById(R.id.ll_parent);
        mLl_back = (LinearLayout)findViewById(R.id.ll_back);
        mFl_idcard_left = (FrameLayout)findViewById(R.id.fl_idcard_left);
        mFl_idcard_right = (FrameLayout)findViewById(R.id.fl_idcard_right);
        mEt_client_name = (EditText)findViewById(R.id.et_client_name);
        mEt_client_number = (EditText)findViewById(R.id.et_client_number);
        mEt_client_idcard = (EditText)findViewById(R.id.et_client_idcard);
        mTv_client_area = (TextView)findViewById(R.id.tv_client_area);
        mEt_client_address = (EditText)findViewById(R.id.et_client_address);
        mIv_client_left = (ImageView)findViewById(R.id.iv_client_left);
        mIv_client_right = (ImageView)findViewById(R.id.iv_client_right);
        TextView tv_car_add = (TextView)findViewById(R.id.tv_car_add);
        mBtn_ensure = (Button)findViewById(R.id.btn_ensure);
        tv_car_add.setOnClickListener(addCarListener);
        ls_vh = new ArrayList<>();
        inflater = LayoutInflater.from(this);
        carView = inflater.inflate(R.layout.layout_add_client_car,null,false);
        mLl_parent.addView(carView,mark);
        getViewInstance(carView);
        // setFilters replaces any filters from the layout. The mobile field is cut to 11
        // characters and only digits are accepted, so typing "138a" leaves "138".
        mEt_client_number.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(11),DigitsKeyListener.getInstance("1234567890")});
        // ID card number: at most 18 characters, letters and digits only, and lower case letters
        // are turned into capitals as typed.
        mEt_client_idcard.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(18),DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")});
    }

    /**
     * Builds a CarViewHolder for one inflated car block, using the current viewID as its id, wires
     * the block's photo, delete and date listeners to that holder, and appends it to ls_vh.
     * Callers must have updated viewID beforehand, or two blocks would share an id and their
     * photos would mix.
     */
    private void getViewInstance(View addView){
        CarViewHolder vh = new CarViewHolder();
        vh.setId(viewID);
        FrameLayout fl_driver_left = (FrameLayout) addView.findViewById(R.id.fl_driver_left);
        FrameLayout fl_driver_right = (FrameLayout) addView.findViewById(R.id.fl_driver_right);
        ImageView iv_car_delete = (ImageView)addView.findViewById(R.id.iv_car_delete);
        ImageView iv_driver_leift = (ImageView)addView.findViewById(R.id.iv_driver_leift);
        ImageView iv_driver_right = (ImageView)addView.findViewById(R.id.iv_driver_right);
        EditText et_owner_name = (EditText)addView.findViewById(R.id.et_owner_name);
        EditText et_car_number = (EditText)addView.findViewById(R.id.et_car_number);
        EditText et_car_model = (EditText)addView.findViewById(R.id.et_car_model);
        EditText et_car_vin = (EditText)addView.findViewById(R.id.et_car_vin);
        EditText et_car_engine = (EditText)addView.findViewById(R.id.et_car_engine);
        TextView tv_car_register = (TextView)addView.findViewById(R.id.tv_car_register);
        et_car_number.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // Engine and frame numbers are capped at 17 upper-case letters or digits; the plate and
        // model fields are only upper-cased.
        et_car_engine.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(17),DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")});
        et_car_vin.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(17),DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")});
        et_car_model.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // Every block shows its delete icon, including the first one created in initView.
        iv_car_delete.setVisibility(View.VISIBLE);
        fl_driver_left.setOnClickListener(new DriverLeftListener(vh));
        fl_driver_right.setOnClickListener(new DriverRightListener(vh));
        // carView is the field set just before this call, so it is the same view as addView here.
        iv_car_delete.setOnClickListener(new DealetListener(vh,carView));
        tv_car_register.setOnClickListener(new SelectTimeLister(vh));
        vh.setFl_driver_left(fl_driver_left);
        vh.setFl_driver_right(fl_driver_right);
        vh.setIv_car_delete(iv_car_delete);
        vh.setIv_driver_left(iv_driver_leift);
        vh.setIv_driver_right(iv_driver_right);
        vh.setEt_owner_name(et_owner_name);
        vh.setEt_car_number(et_car_number);
        vh.setEt_car_model(et_car_model);
        vh.setEt_car_vin(et_car_vin);
        vh.setEt_car_engine(et_car_engine);
        vh.setTv_car_register(tv_car_register);
        ls_vh.add(vh);
    }

    /**
     * Adds another car block below the previous one. mark and viewID are both raised first: after
     * the initial block (mark 0, id 0), one tap inserts at child index 1 with holder id 1, and the
     * next at index 2 with id 2.
     */
    View.OnClickListener addCarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mark+=1;
            viewID+=1;
            carView=inflater.inflate(R.layout.layout_add_client_car,null);
            mLl_parent.addView(carView,mark);
            getViewInstance(carView);
        }
    };

    /**
     * Opens the pick-or-show popup at the bottom of the window. viewHolderID is passed along;
     * onActivityResult later reads a "viewHolderID" extra from the result to find the car block.
     */
    private void showPopWindow(boolean isNormal,int viewHolderID) {
        ChooseOrShowPicPopupView popupWindow = new ChooseOrShowPicPopupView(AddClientActivity.this,isNormal,viewHolderID);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Runs from the confirm button once mContentBean is built. It compresses and uploads every
     * picfiles entry that still holds a local path, rewrites those paths with the returned links,
     * and calls the confirm handler again. On that second pass no local paths remain, so this
     * method finds no files and calls save().
     */
    private void sendPicToOSS(){
        dialog.setMessage("请稍候...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Files are gathered in picfiles order, skipping entries that already hold a link, so the
        // k-th file belongs to the k-th local entry.
        final List<File> files = new ArrayList<>();
        for (CarPicPostBean bean : picfiles) {
            String picUrl = bean.getPic_url();
            if (!picUrl.contains("http://")){
                File f = PictureUtil.compressedImage(AddClientActivity.this,picUrl);
                files.add(f);
            }
        }

        if(files.size()>0) {
            OssUploader ossUploader = new OssUploader();
            ossUploader.putObjectFromLocalFile(AddClientActivity.this, files, new OssUploadCallback() {
                @Override
                public void onGetResult(final List<OssUploader.OssImgBean> ossFilePath, int errcode) {
                    // 200 is the only code treated as a successful upload; any other code
                    // dismisses the dialog and shows a toast, leaving picfiles unchanged.
                    if (errcode == 200) {
                        List<ImageBean> list = new ArrayList<>();
                        for (int i = 0;i<ossFilePath.size();i++){
                            ImageBean imageBean = new ImageBean();
                            imageBean.setPic(ossFilePath.get(i).getImgLink());
                            imageBean.setThumbnail(ossFilePath.get(i).getThumbnailLink());
                            list.add(imageBean);
                        }
                        // j walks the returned links while i walks picfiles, so local entries get
                        // links in upload order. With entries [local A, link B, local C], A gets
                        // the first link and C the second; this relies on ossFilePath keeping the
                        // order of files.
                        int j = 0;
                        for (int i = 0;i<picfiles.size();i++){
                            if (!picfiles.get(i).getPic_url().contains("http://")){
                                picfiles.get(i).setPic_url(list.get(j).getPic());
                                j++;
                            }
                        }
                        // Rebuild the request from the uploaded links; no local paths remain now.
                        onClick(mBtn_ensure);
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        ToastUtil.showToast(context, "上传图片失败");
                    }
                }
            });
        }else {
            // Nothing local is left. The dialog shown above is still up, so save() does not show
            // it again and dismisses it when the request ends.
            save();
        }
    }

    /**
     * Posts mContentBean, which must already be built by the confirm handler. errorCode -1 is
     * treated as a network failure. A response errorcode of "00" shows the server msg, returns
     * RESULT_OK and closes the screen; any other code only shows msg. The dialog is dismissed on
     * every path, including a JSONException.
     */
    private void save(){
        if (!dialog.isShowing()){
            dialog.setMessage("请稍候...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        MyClientApi.saveClient(this, mContentBean, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        String code = response.getString("errorcode");
                        if ("00".equals(code)) {
                            ToastUtil.showToast(AddClientActivity.this,response.getString("msg"));
                            setResult(RESULT_OK);
                            AddClientActivity.this.finish();
                        }else{
                            ToastUtil.showToast(AddClientActivity.this,response.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.showToast(context, "请检查网络！");
                }

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Handles the fixed controls. The ID card frames set type before opening the popup, since
     * setPicToView reads type when the photo comes back. The confirm button validates the form,
     * builds the request, and then either uploads the pictures first or saves directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                startActivityForResult(new Intent(this, AlertDialog.class)
                                .putExtra("titleIsCancel", true).putExtra("msg", "确定退出编辑吗？")
                                .putExtra("cancel", true), EXIT_WINDOW_CODE);
                break;
            case R.id.fl_idcard_left:
                type = 0;
                // ID card photos belong to no car block, so holder id 0 is passed; setPicToView
                // ignores the id for types 0 and 1.
                showPopWindow(true,0);
                break;
            case R.id.fl_idcard_right:
                type = 1;
                showPopWindow(true,0);
                break;
            case R.id.tv_client_area:
                // Until mHandler has received MSG_LOAD_SUCCESS the option lists may still be
                // filling on the worker thread, so the picker is refused with a toast.
                if (isLoaded){
                    ShowPickerView();
                }else{
                    Toast.makeText(this,"数据暂未解析成功，请等待",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_ensure:
                // Only name and mobile are required at client level; the ID number, area and
                // address may be empty and are sent as empty strings.
                if (!(TextUtils.isEmpty(mEt_client_name.getText().toString().trim()))&&!(TextUtils.isEmpty(mEt_client_number.getText().toString().trim()))){
                    boolean isFull = true;
                    // Checks each car block in ls_vh order and stops at the first empty field,
                    // testing owner, plate, model, frame number, engine number and registration
                    // date in that order, so only one toast is shown.
                    for (CarViewHolder holder:ls_vh){
                        if (TextUtils.isEmpty(holder.getEt_owner_name().getText().toString().trim())){
                            ToastUtil.showToast(context,"请输入完整的车主姓名");
                            isFull = false;
                            break;
                        }else if (holder.getEt_car_number().getText().toString().trim().length()<1){
                            ToastUtil.showToast(context,"请输入完整的车牌号码");
                            isFull = false;
                            break;
                        }else if (TextUtils.isEmpty(holder.getEt_car_model().getText().toString().trim())){
                            ToastUtil.showToast(context,"请输入完整的品牌型号");
                            isFull = false;
                            break;
                        }else if (TextUtils.isEmpty(holder.getEt_car_vin().getText().toString().trim())){
                            ToastUtil.showToast(context,"请输入完整的车架号");
                            isFull = false;
                            break;
                        }else if (TextUtils.isEmpty(holder.getEt_car_engine().getText().toString().trim())){
                            ToastUtil.showToast(context,"请输入完整的发动机号");
                            isFull = false;
                            break;
                        }else if (TextUtils.isEmpty(holder.getTv_car_register().getText().toString().trim())){
                            ToastUtil.showToast(context,"请输入完整的注册日期");
                            isFull = false;
                            break;
                        }
                    }
                    if (isFull){
                        mContentBean = new ContentBean();
                        // The request is rebuilt from the current view contents on every press,
                        // including the second pass started by sendPicToOSS, so uploaded links
                        // replace local paths.
                        mContentBean.setUserId(BaseApplication.getAuser().getWkId());
                        mContentBean.setName(mEt_client_name.getText().toString().trim());
                        mContentBean.setMobile(mEt_client_number.getText().toString().trim());
                        mContentBean.setIdCardNo(mEt_client_idcard.getText().toString().trim());
                        mContentBean.setDeliveryAddressArea(mTv_client_area.getText().toString().trim());
                        mContentBean.setDeliveryAddressDetail(mEt_client_address.getText().toString().trim());
                        // If a face was picked more than once, each later entry overwrites the
                        // URL, so the last entry of that type in picfiles wins.
                        for (CarPicPostBean bean:picfiles){
                            if (bean.getPic_type()==0){//身份证正面
                                mContentBean.setFaceIdCardUrl(bean.getPic_url());
                            }else if (bean.getPic_type()==1){
                                mContentBean.setSideIdCardUrl(bean.getPic_url());
                            }
                        }
                        List<CarsBean> carsBeanList = new ArrayList<>();
                        for (CarViewHolder holder1:ls_vh){
                            CarsBean carsBean = new CarsBean();
                            carsBean.setName(holder1.getEt_owner_name().getText().toString().trim());
                            carsBean.setCardNo(holder1.getEt_car_number().getText().toString().trim());
                            carsBean.setModel(holder1.getEt_car_model().getText().toString().trim());
                            carsBean.setFrameNo(holder1.getEt_car_vin().getText().toString().trim());
                            carsBean.setEngineNumber(holder1.getEt_car_engine().getText().toString().trim());
                            carsBean.setRegistDate(holder1.getTv_car_register().getText().toString().trim());
                            // Attaches license photos whose id equals this holder's id. The
                            // pic_type test keeps ID card entries out even when their id matches.
                            for (int j = 0;j<picfiles.size();j++){
                                CarPicPostBean bean = picfiles.get(j);
                                if (bean!=null){
                                    if (bean.getId()==holder1.getId()){
                                        if (bean.getPic_type() == 2){//行驶证正面
                                            carsBean.setFaceDrivingLicenseUrl(bean.getPic_url());
                                        }else if (bean.getPic_type()==3){
                                            carsBean.setSideDrivingLicenseUrl(bean.getPic_url());
                                        }
                                    }
                                }
                            }
                            carsBeanList.add(carsBean);
                        }
                        mContentBean.setCars(carsBeanList);
                        // Any picture entry goes through the upload path, which calls back into
                        // this handler once links are in place; with no pictures the request is
                        // saved at once.
                        if (picfiles!=null&&picfiles.size()>0){
                            sendPicToOSS();
                        }else{
                            save();
                        }
                    }
                }else{
                    ToastUtil.showToast(context,"请完善基础资料！");
                }
                break;
        }
    }

    /**
     * The back key shows the same exit confirmation as the back row and consumes the event. Any
     * other key returns false here without being passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startActivityForResult(new Intent(this, AlertDialog.class)
                        .putExtra("titleIsCancel", true).putExtra("msg", "确定退出编辑吗？")
                        .putExtra("cancel", true), EXIT_WINDOW_CODE);
                handled = true;
                break;
        }
        return handled;
    }

    private void setPicToView(String picUrl,int viewHolderID) {
        Uri uri = Uri.fromFile(new File(picUrl));
        String path = uri.getScheme()+"://"+uri.getPath();
        Log.i("path",path);
        switch (type) {
            case 0://身份证正面
                // Each pick adds a new entry, and earlier entries of the same slot stay in
                // picfiles.
                CarPicPostBean bean1 = new CarPicPostBean();
                bean1.setPic_type(0);
                bean1.setPic_url(picUrl);
                picfiles.add(bean1);
                // Switching the image view to MATCH_PARENT makes the photo fill its frame.
                ViewGroup.LayoutParams cLeftparams = mIv_client_left.getLayoutParams();
                cLeftparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                cLeftparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mIv_client_left.setLayoutParams(cLeftparams);
                imageLoader.displayImage(path,mIv_client_left, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
                // Uploads this photo and uses its link for ID card recognition, which also
                // rewrites every type 0 entry with that link.
                checkIdCardMessage(picUrl);
                break;
            case 1://身份证反面
                CarPicPostBean bean2 = new CarPicPostBean();
                bean2.setPic_type(1);
                bean2.setPic_url(picUrl);
                picfiles.add(bean2);
                ViewGroup.LayoutParams cRightparams = mIv_client_right.getLayoutParams();
                cRightparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                cRightparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                imageLoader.displayImage(path,mIv_client_right,RoundedBitmapDisplayerUtil.getDisplayImageOptions());
                // The back of the ID card is uploaded without recognition; its callback rewrites
                // the type 1 entries.
                uoloadFacePic(picUrl);
                break;
            case 2://行驶证正面
                CarPicPostBean bean3 = new CarPicPostBean();
                bean3.setPic_type(2);
                bean3.setId(viewHolderID);
                bean3.setPic_url(picUrl);
                picfiles.add(bean3);
                // Falls back to the first block's view when no holder matches, so at least one car
                // block must exist here. The matching holder also gets the recognized license
                // fields.
                ImageView iv_driver_left = ls_vh.get(0).getIv_driver_left();
                for (CarViewHolder h : ls_vh){
                    if (h.getId()==viewHolderID){
                        iv_driver_left = h.getIv_driver_left();
                        checkLicenseMessage(picUrl,h);
                    }
                }
                ViewGroup.LayoutParams dLeftparams = iv_driver_left.getLayoutParams();
                dLeftparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dLeftparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                imageLoader.displayImage(path,iv_driver_left,RoundedBitmapDisplayerUtil.getDisplayImageOptions());
                break;
            case 3://行驶证反面
                CarPicPostBean bean4 = new CarPicPostBean();
                bean4.setPic_type(3);
                bean4.setId(viewHolderID);
                bean4.setPic_url(picUrl);
                picfiles.add(bean4);
                ImageView iv_driver_right = ls_vh.get(0).getIv_driver_right();
                for (CarViewHolder h : ls_vh){
                    if (h.getId()==viewHolderID){
                        iv_driver_right = h.getIv_driver_right();
                        // The back of the license is only uploaded; its link is written to this
                        // holder's type 3 entries.
                        uoloadSidePic(picUrl,h);
                    }
                }
                ViewGroup.LayoutParams dRightparams = iv_driver_right.getLayoutParams();
                dRightparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dRightparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                imageLoader.displayImage(path,iv_driver_right,RoundedBitmapDisplayerUtil.getDisplayImageOptions());
                break;
            default:
                // type outside 0 to 3 drops the result without recording anything.
                return;
        }
    }

    /**
     * Uploads one ID card back photo. On success, every type 1 entry in picfiles, earlier picks
     * included, takes the first returned link. The dialog is not shown here; it is dismissed only
     * on failure.
     */
    private void uoloadFacePic(String picUrl){
        final List<File> files = new ArrayList<>();

        if (!picUrl.contains("http://")){
            File f = PictureUtil.compressedImage(AddClientActivity.this,picUrl);
            files.add(f);
        }

        if (files.size()>0){
            OssUploader ossUploader = new OssUploader();
            ossUploader.putObjectFromLocalFile(AddClientActivity.this, files, new OssUploadCallback() {
                @Override
                public void onGetResult(final List<OssUploader.OssImgBean> ossFilePath, int errcode) {
                    if (errcode == 200) {
                        if (ossFilePath!=null&&ossFilePath.size()>0){
                            for (int i = 0;i<picfiles.size();i++){
                                if (picfiles.get(i).getPic_type()==1){
                                    picfiles.get(i).setPic_url(ossFilePath.get(0).getImgLink());
                                }
                            }
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        ToastUtil.showToast(context, "上传图片失败");
                    }
                }
            });
        }
    }

    /**
     * Uploads one license back photo. On success, only type 3 entries whose id equals this
     * holder's id take the first returned link, so other car blocks keep their own photos.
     */
    private void uoloadSidePic(String picUrl, final CarViewHolder holder){
        final List<File> files = new ArrayList<>();

        if (!picUrl.contains("http://")){
            File f = PictureUtil.compressedImage(AddClientActivity.this,picUrl);
            files.add(f);
        }

        if (files.size()>0){
            OssUploader ossUploader = new OssUploader();
            ossUploader.putObjectFromLocalFile(AddClientActivity.this, files, new OssUploadCallback() {
                @Override
                public void onGetResult(final List<OssUploader.OssImgBean> ossFilePath, int errcode) {
                    if (errcode == 200) {
                        if (ossFilePath!=null&&ossFilePath.size()>0){
                            for (int i = 0;i<picfiles.size();i++){
                                if (picfiles.get(i)!=null){
                                    if (picfiles.get(i).getPic_type()==3&&picfiles.get(i).getId()==holder.getId()){
                                        picfiles.get(i).setPic_url(ossFilePath.get(0).getImgLink());
                                    }
                                }
                            }
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        ToastUtil.showToast(context, "上传图片失败");
                    }
                }
            });
        }
    }

    /**
     * Shows the dialog, uploads the ID card front, stores the link in every type 0 entry, and
     * sends the link to MyClientApi.checkIdCardMessage. A successful parse into
     * IdCardMessageResponseBean fills name, ID number and address. Once the upload succeeds, the
     * dialog is dismissed after the recognition reply, whatever its outcome.
     */
    private void checkIdCardMessage(String picUrl){
        dialog.setMessage("正在识别身份证信息...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final List<File> files = new ArrayList<>();
        if (!picUrl.contains("http://")){
            File f = PictureUtil.compressedImage(AddClientActivity.this,picUrl);
            files.add(f);
        }

        if (files.size()>0){
            OssUploader ossUploader = new OssUploader();
            ossUploader.putObjectFromLocalFile(AddClientActivity.this, files, new OssUploadCallback() {
                @Override
                public void onGetResult(final List<OssUploader.OssImgBean> ossFilePath, int errcode) {
                    if (errcode == 200) {
                        if (ossFilePath!=null&&ossFilePath.size()>0){
                            for (int i = 0;i<picfiles.size();i++){
                                if (picfiles.get(i).getPic_type()==0){
                                    picfiles.get(i).setPic_url(ossFilePath.get(0).getImgLink());
                                }
                            }
                            // The recognition call gets the uploaded link, not the local file,
                            // which is why it waits for the upload callback.
                            MyClientApi.checkIdCardMessage(context, ossFilePath.get(0).getImgLink(), new IApiCallBack() {
                                @Override
                                public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                                    if (errorCode != -1) {
                                        try{
                                            // Any parse exception, a null result, or isSuccess()
                                            // false all lead to the same failure toast, and the
                                            // form is left as it was.
                                            IdCardMessageResponseBean responseBean = FastJsonUtil.parseObject(response.toString(),IdCardMessageResponseBean.class);
                                            if (responseBean!=null){
                                                if (responseBean.isSuccess()){
                                                    setIdResponseMessageToView(responseBean.getResponse());
                                                }else{
                                                    ToastUtil.showToast(context,"识别身份证信息失败");
                                                }
                                            }else{
                                                ToastUtil.showToast(context,"识别身份证信息失败");
                                            }
                                        }catch(Exception e){
                                            ToastUtil.showToast(context,"识别身份证信息失败");
                                        }

                                    } else {
                                        ToastUtil.showToast(context, "识别身份证信息失败");
                                    }

                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        ToastUtil.showToast(context, "上传图片失败");
                    }
                }
            });
        }
    }

    /**
     * Works like checkIdCardMessage for a license front: the link goes only to this holder's type
     * 2 entries, and the recognized fields fill only this holder's block.
     */
    private void checkLicenseMessage(String picUrl,final CarViewHolder holder){
        dialog.setMessage("正在识别行驶证信息...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final List<File> files = new ArrayList<>();
        if (!picUrl.contains("http://")){
            File f = PictureUtil.compressedImage(AddClientActivity.this,picUrl);
            files.add(f);
        }

        if (files.size()>0) {
            OssUploader ossUploader = new OssUploader();
            ossUploader.putObjectFromLocalFile(AddClientActivity.this, files, new OssUploadCallback() {
                @Override
                public void onGetResult(final List<OssUploader.OssImgBean> ossFilePath, int errcode) {
                    if (errcode == 200) {
                        if (ossFilePath!=null&&ossFilePath.size()>0){
                            for (int i = 0;i<picfiles.size();i++){
                                if (picfiles.get(i)!=null){
                                    if (picfiles.get(i).getPic_type()==2&&picfiles.get(i).getId()==holder.getId()){
                                        picfiles.get(i).setPic_url(ossFilePath.get(0).getImgLink());
                                    }
                                }
                            }

                            MyClientApi.checkDriveLicenseMessage(context, ossFilePath.get(0).getImgLink(), new IApiCallBack() {
                                @Override
                                public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                                    if (errorCode != -1) {
                                        try{
                                            // A null field in the recognized data makes trim() in
                                            // setResponseMessageToView throw. The catch below
                                            // turns that into the failure toast, with fields set
                                            // before the null already written.
                                            LicenseMessageResponseBean responseBean = FastJsonUtil.parseObject(response.toString(),LicenseMessageResponseBean.class);
                                            if (responseBean!=null){
                                                if (responseBean.isSuccess()){
                                                    setResponseMessageToView(responseBean.getResponse(),holder);
                                                }else{
                                                    ToastUtil.showToast(context,"识别行驶证信息失败");
                                                }
                                            }else{
                                                ToastUtil.showToast(context,"识别行驶证信息失败");
                                            }
                                        }catch(Exception e){
                                            ToastUtil.showToast(context,"识别行驶证信息失败");
                                        }

                                    } else {
                                        ToastUtil.showToast(context, "识别行驶证信息失败");
                                    }

                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        ToastUtil.showToast(context, "上传图片失败");
                    }
                }
            });
        }
    }

    /**
     * Overwrites this block's plate, owner, model, engine number, frame number and registration
     * date with the recognized values. The filters on those fields also apply to text set here, so
     * the engine and frame numbers are upper-cased and cut to 17 characters.
     */
    private void setResponseMessageToView(DriveLicenseMessageBean bean,CarViewHolder holder){
        if (bean!=null){
            holder.getEt_car_number().setText(bean.getLicensePlate().trim());
            holder.getEt_owner_name().setText(bean.getName().trim());
            holder.getEt_car_model().setText(bean.getVehicleType().trim());
            holder.getEt_car_engine().setText(bean.getEngineNum().trim());
            holder.getEt_car_vin().setText(bean.getChassisNum().trim());
            holder.getTv_car_register().setText(bean.getRegisterDate());
        }
    }

    /**
     * Fills the client name, ID number and address from ID card recognition; the ID field's
     * filters cap the number at 18 letters or digits.
     */
    private void setIdResponseMessageToView(IdCardMessageBean bean){
        if (bean!=null){
            mEt_client_name.setText(bean.getName());
            mEt_client_idcard.setText(bean.getNum());
            mEt_client_address.setText(bean.getAddress());
        }
    }

    /**
     * Sends each returned result to its handler. viewHolderID comes from the "viewHolderID" extra
     * and is 0 when there is no data, which is also the first car block's id. Exit, REQUESTCODE
     * and RETAKE_PIC_CODE are matched first; the image and camera codes are checked only when
     * resultCode is not 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int viewHolderID = 0;
        if (data!=null){
            viewHolderID = data.getIntExtra("viewHolderID", 0);
        }
        if (requestCode==EXIT_WINDOW_CODE){
            if (resultCode==RESULT_OK){
                // The confirm dialog returned OK, so the screen closes without saving.
                this.finish();
            }
        }else if (requestCode==REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                List<String> datas = data.getStringArrayListExtra("data");
                if (datas!=null&&datas.size()>0){
                    // Only the first selected path is used; an empty list is ignored.
                    setPicToView(datas.get(0),viewHolderID);
                }
            }
        }else if (requestCode==RETAKE_PIC_CODE) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle!=null){
                    // A retaken photo arrives as a "path" string in the extras and is recorded
                    // like a new pick, adding another picfiles entry.
                    if (bundle.containsKey("path")) {
                        String path = bundle.getString("path");
                        if (path != null) {
                            setPicToView(path,viewHolderID);
                        }
                    }
                }
            }
        }else if (resultCode!=0){
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    List<String> datas = data.getStringArrayListExtra("data");
                    if (datas!=null&&datas.size()>0){
                        setPicToView(datas.get(0),viewHolderID);
                    }
                    break;
                case CAMERA_REQUEST_CODE:
                    // The camera result carries no path, so the fixed file IMAGE_FILE_NAME at the
                    // external storage root is read; without external storage a toast is shown and
                    // nothing is recorded.
                    if (SDCardTools.hasSdcard()) {
                        File tempFile = new File(
                                Environment.getExternalStorageDirectory()+"/"+IMAGE_FILE_NAME);
                        setPicToView(tempFile.toString(),viewHolderID);
                    } else {
                        Toast.makeText(AddClientActivity.this, "未找到存储卡，无法存储照片！",
                                Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    /**
     * Bound to one car block's front license frame: it sets type to 2 and opens the popup with
     * that block's id, so the result is filed under this block.
     */
    private class DriverLeftListener implements View.OnClickListener{
        CarViewHolder mHolder;
        public DriverLeftListener(CarViewHolder holder){
            mHolder = holder;
        }
        @Override
        public void onClick(View view) {

            type = 2;
            showPopWindow(false,mHolder.getId());
        }
    }

    /**
     * Bound to one car block's back license frame: it sets type to 3 and opens the popup with that
     * block's id.
     */
    private class DriverRightListener implements View.OnClickListener{
        CarViewHolder mHolder;
        public DriverRightListener(CarViewHolder holder){
            mHolder = holder;
        }
        @Override
        public void onClick(View view) {
            type = 3;
            showPopWindow(true,mHolder.getId());
        }
    }

    /**
     * After confirmation, removes one car block's view, lowers mark, drops that block's license
     * photos (types 2 and 3 with its id) from picfiles, and removes its holder from ls_vh. ID card
     * photos are not touched.
     */
    private class DealetListener implements View.OnClickListener{
        CarViewHolder holder;
        View mView;
        public DealetListener(CarViewHolder holder,View carView){
            this.holder = holder;
            this.mView = carView;
        }
        @Override
        public void onClick(View view) {
            new android.app.AlertDialog.Builder(AddClientActivity.this)
                    .setMessage("是否要删除该项?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int j) {
                            mLl_parent.removeView(mView);
                            mark-=1;
                            for (int i = 0;i<picfiles.size();i++){
                                if (picfiles.get(i)!=null){
                                    // Removing shifts later elements left, which is why i is
                                    // stepped back after each removal.
                                    if (picfiles.get(i).getPic_type()>=2&&picfiles.get(i).getId()==holder.getId()){
                                        picfiles.remove(i);
                                        // stay on this index, the next element has moved into it
                                        i--;
                                    }
                                }
                            }
                            // remove(Object) takes the holder out on the first pass; later passes
                            // find nothing more to remove, and the loop ends as the list shrinks.
                            for(int i = 0;i<ls_vh.size();i++){
                                if (ls_vh.size()>0){
                                    ls_vh.remove(holder);
                                }
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Opens a date picker for one car block and writes the chosen registration date into that
     * block's text view.
     */
    private class SelectTimeLister implements View.OnClickListener{
        CarViewHolder mHolder;
        SelectTimeLister(CarViewHolder holder){
            this.mHolder = holder;
        }
        @Override
        public void onClick(View view) {
            new MyDatePickerDialog(AddClientActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int mouth, int day) {
                    //选择的日期晚于今天时，使用今天的日期
                    Time time = new Time("GMT+8");
                    // Today is read in the "GMT+8" zone, and a picked date later than today is
                    // replaced by today.
                    time.setToNow();
                    int nowyear = time.year;
                    int nowmonth = time.month;
                    int nowday = time.monthDay;

                    // Compares year, then month, then day; DatePicker months are 0-based like
                    // Time.month, so both sides use the same scale.
                    if(nowyear<year||(nowyear==year&&nowmonth<mouth)||(nowyear==year&&nowmonth==mouth&&nowday<day)){
                        mHolder.getTv_car_register().setText(time.year+"-"+(time.month+1)+"-"+time.monthDay);
                    }else{
                        // Months are shown 1-based with no zero padding: month index 2 and day 5
                        // end in "-3-5".
                        mHolder.getTv_car_register().setText(year+"-"+(mouth+1)+"-"+day);
                    }
                }
            }).show();
        }
    }

    /**
     * Shows the three-level area picker over the parsed lists and writes the chosen province, city
     * and area into mTv_client_area, joined with no separator. A city with no areas adds the empty
     * placeholder, so only province and city appear.
     */
    private void ShowPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                mTv_client_area.setText(tx);
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        // The three lists share their index structure, which is why initJsonData adds a
        // placeholder area for cities with none.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Created on the main thread, so handleMessage runs there. This lets the worker thread hand
     * back results and lets isLoaded and the toast be touched only on the main thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // A repeated MSG_LOAD_DATA does not start a second parse, because the thread
                    // reference is kept.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // From here on the area row opens the picker.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(AddClientActivity.this, "获取地区数据失败", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    /**
     * Runs on the worker thread. It reads "province.json" through GetJsonDataUtil, converts it
     * with parseData, and builds the city and area lists to match the provinces. It posts
     * MSG_LOAD_SUCCESS even when parseData has already posted MSG_LOAD_FAILED, so the picker is
     * then enabled with whatever entries were parsed.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//读取省市区json数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // Each province adds exactly one city list and one list of area lists, keeping index p the
        // same across all three option lists.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // Each city adds one name to CityList and one area list to Province_AreaList, so city
            // index c also lines up between levels two and three.
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Sent only after all three lists are filled, so the main thread never sees isLoaded true
        // while they are still growing.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Parses a JSON array and converts each element to a JsonBean with Gson. The first failure
     * (bad JSON, or a non-object element whose null optJSONObject result throws) stops the loop,
     * keeps the entries already parsed, and posts MSG_LOAD_FAILED; the returned list is never
     * null.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
}

/*
 * Lets a user edit a saved client and that client's cars. An Item passed in the intent fills the
 * form, car rows can be added or removed, and ID card and driving licence photos can be picked,
 * uploaded through OssUploader and sent to recognition calls that fill the fields. Every photo is
 * tracked in picfiles by pic_type (0 and 1 for the ID card, 2 and 3 for a licence) and by the id
 * of the car row it belongs to, and onClick reads that list when it builds the ContentBean. Saving
 * validates the form, uploads any photos still on local paths, rebuilds the request from the
 * uploaded links, then calls updateClient and, on success, deletes the queued cars. A worker
 * thread parses the province JSON for the three-level area picker, which opens only after the
 * Handler learns that parsing finished.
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
import com.yq.hlj.bean.myclient.list.Cars;
import com.yq.hlj.bean.myclient.list.Item;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form's state across asynchronous callbacks: picfiles, ls_vh, mark and viewID change as
 * rows and photos come and go, and the upload and API callbacks read them whenever they arrive, so
 * any change to how rows are numbered must keep picfiles ids matching CarViewHolder ids.
 */
public class EditClientActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Handler message codes for starting the area-data parse, its completion and its failure; each
     * is posted to mHandler and handled on the main thread.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * File at the external storage root that the camera branch of onActivityResult reads back as
     * the taken photo.
     */
    private static final String IMAGE_FILE_NAME = "myClientImage.jpg";//客户端拍照返回图片名称
    /**
     * Request code whose result carries a list of picked paths under "data"; only the first path
     * is used.
     */
    private static final int REQUESTCODE = 101;

    /**
     * Request code for the exit confirmation screen; a RESULT_OK reply finishes this activity.
     */
    private final int EXIT_WINDOW_CODE = 200;
    /**
     * Further request codes handled in onActivityResult: IMAGE_REQUEST_CODE reads a "data" list,
     * CAMERA_REQUEST_CODE reads IMAGE_FILE_NAME, and RETAKE_PIC_CODE reads a "path" extra.
     */
    public final int IMAGE_REQUEST_CODE = 0;
    public final int CAMERA_REQUEST_CODE = 1;
    public final int RETAKE_PIC_CODE = 2;


    /**
     * Slot that the next picked photo fills, set by the click that opened the chooser: 0 and 1 are
     * the ID card frames, 2 and 3 a car row's licence frames. setPicToView switches on it.
     */
    private int type = -1;//判断要展示图片的地址


    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Request body for updateClient; onClick rebuilds it on every save attempt and save() sends
     * whatever it last holds.
     */
    private ContentBean mContentBean;

    /**
     * Back arrow; it opens the exit confirmation rather than finishing directly.
     */
    private LinearLayout mLl_back;

    private EditText mEt_client_name;
    private EditText mEt_client_number;
    private EditText mEt_client_idcard;
    private TextView mTv_client_area;
    private EditText mEt_client_address;
    private FrameLayout mFl_idcard_left;
    private FrameLayout mFl_idcard_right;
    private ImageView mIv_client_left;
    private ImageView mIv_client_right;
    private Button mBtn_ensure;
    private TextView mTv_save;
    private ProgressDialog dialog;

    /**
     * Client being edited, read from the intent. onClick dereferences it for the client id and
     * each car's custid, so saving needs it non-null.
     */
    private Item mItemBean;
    private LinearLayout mLl_parent;
    private View carView;
    private LayoutInflater inflater;
    /**
     * One holder per car row on screen, in insertion order; validation and the request's cars list
     * both walk it.
     */
    private List<CarViewHolder> ls_vh;

    /**
     * Every photo known to the form, as a remote URL or a local path. pic_type names the slot, and
     * for types 2 and 3 id names the CarViewHolder it belongs to. Picking a new photo appends an
     * entry rather than replacing one.
     */
    private List<CarPicPostBean> picfiles = new ArrayList<>();//所有图片的路径
    /**
     * Child index in mLl_parent where the next car row is inserted, so rows stack from the top in
     * the order they were added; deleting a row decrements it.
     */
    private int mark = 0;//用来定记录加入Cargview的位置
    /**
     * Source of CarViewHolder ids. Loaded rows take it before it is incremented, so their ids are
     * 0, 1, ... matching the loop index, while addCarListener increments first. With two loaded
     * cars viewID ends at 2 and the next added row gets id 3.
     */
    private int viewID = 0;//用来标记View位置
    /**
     * Parsing thread, kept so that a repeated MSG_LOAD_DATA does not start a second one.
     */
    private Thread thread;


    /**
     * Picker columns kept index-aligned: options2Items.get(p) lists province p's cities and
     * options3Items.get(p).get(c) lists the areas of city c in that province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Server ids of removed rows; deleteCar runs for each only after updateClient has succeeded.
     */
    private List<String> deleteCarIDs = new ArrayList<>();
    /**
     * Set on MSG_LOAD_SUCCESS; the area field opens the picker only once this is true.
     */
    private boolean isLoaded = false;

    /**
     * Runs on the main thread, so isLoaded and the toasts are touched there even though parsing
     * runs on a worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        // The worker only fills the option lists and posts a message back; it
                        // touches no views.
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
                    isLoaded = true;
                    break;

                // parseData posts this on a parse error. initJsonData still posts MSG_LOAD_SUCCESS
                // afterwards, so the picker then opens with whatever entries were parsed before
                // the error.
                case MSG_LOAD_FAILED:
                    Toast.makeText(EditClientActivity.this, "获取地区数据失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_client);
        changeStatusBarColor();
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        getBundle();
        initView();
        setListener();

        // One progress dialog is shared by saving, uploads and recognition; each flow sets its own
        // message and dismisses the dialog only if it is still showing.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在保存...");
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Reads the client passed under "clientBean". It is null when the extra is absent, and
     * initView then leaves the form empty.
     */
    public void getBundle() {
        mItemBean = (Item) getIntent().getSerializableExtra("clientBean");
    }

    /**
     * The add-car link is wired in initView, and each car row's frames get their own listeners in
     * getViewInstance.
     */
    private void setListener() {
        mLl_back.setOnClickListener(this);
        mFl_idcard_left.setOnClickListener(this);
        mFl_idcard_right.setOnClickListener(this);
        mTv_client_area.setOnClickListener(this);
        mBtn_ensure.setOnClickListener(this);
        mTv_save.setOnClickListener(this);
    }

    /**
     * Binds the views and sets input filters. When a client was passed, it also fills the form,
     * seeds picfiles with the existing photo URLs and inflates one row per saved car.
     */
    private void initView() {
        mLl_parent = (LinearLayout) findViewById(R.id.ll_parent);
        mLl_back = (LinearLayout) findViewById(R.id.ll_back);
        mFl_idcard_left = (FrameLayout) findViewById(R.id.fl_idcard_left);
        mFl_idcard_right = (FrameLayout) findViewById(R.id.fl_idcard_right);

        mEt_client_name = (EditText) findViewById(R.id.et_client_name);
        mEt_client_number = (EditText) findViewById(R.id.et_client_number);
        mEt_client_idcard = (EditText) findViewById(R.id.et_client_idcard);
        mTv_client_area = (TextView) findViewById(R.id.tv_client_area);
        mEt_client_address = (EditText) findViewById(R.id.et_client_address);
        mIv_client_left = (ImageView) findViewById(R.id.iv_client_left);
        mIv_client_right = (ImageView) findViewById(R.id.iv_client_right);

        mBtn_ensure = (Button) findViewById(R.id.btn_ensure);
        mTv_save = (TextView) findViewById(R.id.tv_save);
        TextView tv_car_add = (TextView) findViewById(R.id.tv_car_add);
        tv_car_add.setOnClickListener(addCarListener);

        ls_vh = new ArrayList<>();

        // Mobile allows at most 11 characters, digits only. ID card allows at most 18 characters
        // from digits and letters, and AllCaps runs first so lowercase input is kept as uppercase.
        mEt_client_number.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(11), DigitsKeyListener.getInstance("1234567890")});
        mEt_client_idcard.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(18), DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")});
        if (mItemBean != null) {
            // Stretches the ID card images to fill their frames before the stored URLs load into
            // them.
            setParams(mIv_client_left);
            setParams(mIv_client_right);

            imageLoader.displayImage(mItemBean.getFaceIdCardUrl(), mIv_client_left);
            imageLoader.displayImage(mItemBean.getSideIdCardUrl(), mIv_client_right);

            mEt_client_name.setText(mItemBean.getName());
            mEt_client_number.setText(mItemBean.getMobile());
            mEt_client_idcard.setText(mItemBean.getIdCardNo() != null ? mItemBean.getIdCardNo() : "");
            mTv_client_area.setText(mItemBean.getDeliveryAddressArea() != null ? mItemBean.getDeliveryAddressArea() : "");
            mEt_client_address.setText(mItemBean.getDeliveryAddressDetail() != null ? mItemBean.getDeliveryAddressDetail() : "");
            CarPicPostBean carPicPostBean = new CarPicPostBean();
            carPicPostBean.setPic_type(0);
            carPicPostBean.setPic_url(mItemBean.getFaceIdCardUrl());
            picfiles.add(carPicPostBean);
             carPicPostBean = new CarPicPostBean();
            carPicPostBean.setPic_type(1);
            carPicPostBean.setPic_url(mItemBean.getSideIdCardUrl());
            picfiles.add(carPicPostBean);

            //初始化汽车
            inflater = LayoutInflater.from(this);
            List<Cars> cars = mItemBean.getCars();
            // For each saved car: insert its row at index mark, build its holder with id viewID
            // (equal to i here), then seed type 2 and 3 entries with id i so that onClick pairs
            // those licence URLs with this row.
            for (int i = 0; i < cars.size(); i++) {
                Cars car = cars.get(i);
                carView = inflater.inflate(R.layout.layout_add_client_car, null);
                mLl_parent.addView(carView, mark);
                getViewInstance(carView, car);
                mark++;
                viewID++;
                CarPicPostBean driverPicPostBean2 = new CarPicPostBean();
                driverPicPostBean2.setId(i);
                driverPicPostBean2.setPic_type(2);
                driverPicPostBean2.setPic_url(car.getFaceDrivingLicenseUrl());
                picfiles.add(driverPicPostBean2);
                CarPicPostBean driverPicPostBean3 = new CarPicPostBean();
                driverPicPostBean3.setId(i);
                driverPicPostBean3.setPic_type(3);
                driverPicPostBean3.setPic_url(car.getSideDrivingLicenseUrl());
                picfiles.add(driverPicPostBean3);
            }
        }
    }

    /**
     * Mutates the image's existing LayoutParams to MATCH_PARENT in both directions and sets them
     * back, so the view must already have params from its layout.
     */
    private void setParams(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(params);
    }

    /**
     * Adds an empty car row. It inflates the row at index mark and bumps mark and viewID, then
     * builds the row's holder, which therefore gets the incremented viewID.
     */
    View.OnClickListener addCarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            carView = inflater.inflate(R.layout.layout_add_client_car, null);
            mLl_parent.addView(carView, mark);
            mark++;
            viewID++;
            getViewInstance(carView);
        }
    };

    //初始化空的View
    private void getViewInstance(View addView) {
        // Builds the holder for an empty row: finds its views, sets input filters, hooks listeners
        // that carry this holder, and registers it in ls_vh. The caller has just set carView to
        // this row, so the delete listener captures this row's view.
        final CarViewHolder vh = new CarViewHolder();
        vh.setId(viewID);

        FrameLayout fl_driver_left = (FrameLayout) addView.findViewById(R.id.fl_driver_left);
        FrameLayout fl_driver_right = (FrameLayout) addView.findViewById(R.id.fl_driver_right);
        ImageView iv_car_delete = (ImageView) addView.findViewById(R.id.iv_car_delete);
        ImageView iv_driver_leift = (ImageView) addView.findViewById(R.id.iv_driver_leift);
        setParams(iv_driver_leift);
        ImageView iv_driver_right = (ImageView) addView.findViewById(R.id.iv_driver_right);
        setParams(iv_driver_right);
        EditText et_owner_name = (EditText) addView.findViewById(R.id.et_owner_name);
        EditText et_car_number = (EditText) addView.findViewById(R.id.et_car_number);
        EditText et_car_model = (EditText) addView.findViewById(R.id.et_car_model);
        EditText et_car_vin = (EditText) addView.findViewById(R.id.et_car_vin);
        EditText et_car_engine = (EditText) addView.findViewById(R.id.et_car_engine);
        TextView tv_car_register = (TextView) addView.findViewById(R.id.tv_car_register);
        // Plate allows up to 7 characters, uppercased. Engine number and VIN allow up to 17
        // letters or digits. Model is only uppercased.
        et_car_number.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(7)});
        et_car_engine.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(17), DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")});
        et_car_vin.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(17), DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")});
        et_car_model.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // addCarListener increments mark before calling this, so mark is at least 1 here and the
        // delete icon shows.
        if (mark > 0) {
            iv_car_delete.setVisibility(View.VISIBLE);
        }

        fl_driver_left.setOnClickListener(new DriverLeftListener(vh));
        fl_driver_right.setOnClickListener(new DriverRightListener(vh));

        // Each listener holds this row's holder, so its clicks act on this row alone whatever
        // ls_vh later contains.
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
     * Works like the empty-row version but keeps the server car id for the update and delete
     * calls, always shows the delete icon, and fills fields and licence images from the saved car.
     * The plate field here is only uppercased, with no length limit.
     */
    private void getViewInstance(View addView, Cars cars) {
        final CarViewHolder vh = new CarViewHolder();
        vh.setId(viewID);
        vh.setCarID(cars.getId());

        FrameLayout fl_driver_left = (FrameLayout) addView.findViewById(R.id.fl_driver_left);
        FrameLayout fl_driver_right = (FrameLayout) addView.findViewById(R.id.fl_driver_right);
        ImageView iv_car_delete = (ImageView) addView.findViewById(R.id.iv_car_delete);
        ImageView iv_driver_leift = (ImageView) addView.findViewById(R.id.iv_driver_leift);
        setParams(iv_driver_leift);
        ImageView iv_driver_right = (ImageView) addView.findViewById(R.id.iv_driver_right);
        setParams(iv_driver_right);
        EditText et_owner_name = (EditText) addView.findViewById(R.id.et_owner_name);
        EditText et_car_number = (EditText) addView.findViewById(R.id.et_car_number);
        EditText et_car_model = (EditText) addView.findViewById(R.id.et_car_model);
        EditText et_car_vin = (EditText) addView.findViewById(R.id.et_car_vin);
        EditText et_car_engine = (EditText) addView.findViewById(R.id.et_car_engine);
        TextView tv_car_register = (TextView) addView.findViewById(R.id.tv_car_register);

        et_car_number.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        et_car_engine.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(17), DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")});
        et_car_vin.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(17), DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")});
        et_car_model.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        iv_car_delete.setVisibility(View.VISIBLE);
        fl_driver_left.setOnClickListener(new DriverLeftListener(vh));
        fl_driver_right.setOnClickListener(new DriverRightListener(vh));

        iv_car_delete.setOnClickListener(new DealetListener(vh,carView));
        tv_car_register.setOnClickListener(new SelectTimeLister(vh));

        //显示出原有的图片
        imageLoader.displayImage(cars.getFaceDrivingLicenseUrl(), iv_driver_leift);
        imageLoader.displayImage(cars.getSideDrivingLicenseUrl(), iv_driver_right);

        et_owner_name.setText(cars.getName());
        et_car_number.setText(cars.getCardNo());
        et_car_model.setText(cars.getModel());
        et_car_vin.setText(cars.getFrameNo());
        et_car_engine.setText(cars.getEngineNumber());
        tv_car_register.setText(cars.getRegistDate());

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
     * Opens the photo chooser at the bottom of the window. isNormal is false only for a licence
     * front frame. viewHolderID is 0 for the ID card frames and the row's id for licence frames,
     * and onActivityResult later reads a viewHolderID extra to find the row.
     */
    private void showPopWindow(boolean isNormal, int viewHolderID) {
        ChooseOrShowPicPopupView popupWindow = new ChooseOrShowPicPopupView(this, isNormal, viewHolderID);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void uoloadFacePic(String picUrl) {
        List<File> files = new ArrayList<>();

        if (!picUrl.contains("http://")) {
            File f = PictureUtil.compressedImage(this,picUrl);
            files.add(f);
        }
        if (files.size() > 0) {
            OssUploader ossUploader = new OssUploader();
            ossUploader.putObjectFromLocalFile(this, files, new OssUploadCallback() {
                @Override
                public void onGetResult(List<OssUploader.OssImgBean> ossFilePath, int errcode) {
                    // Any code other than 200 counts as failure: the dialog closes, a toast shows,
                    // and picfiles keeps the local path for sendPicToOSS to upload later.
                    if (errcode == 200) {
                        if (ossFilePath != null && ossFilePath.size() > 0) {
                            for (int i = 0; i < picfiles.size(); i++) {
                                if (picfiles.get(i).getPic_type() == 1) {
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
     * Performs the same upload as uoloadFacePic, but the link goes only to pic_type 3 entries
     * whose id equals this holder's id, leaving other rows' licence backs untouched.
     */
    private void uoloadSidePic(String picUrl, final CarViewHolder holder) {
        List<File> files = new ArrayList<>();

        if (!picUrl.contains("http://")) {
            File f = PictureUtil.compressedImage(this,picUrl);
            files.add(f);
        }
        if (files.size() > 0) {
            OssUploader ossUploader = new OssUploader();
            ossUploader.putObjectFromLocalFile(this, files, new OssUploadCallback() {
                @Override
                public void onGetResult(List<OssUploader.OssImgBean> ossFilePath, int errcode) {
                    if (errcode == 200) {
                        if (ossFilePath != null && ossFilePath.size() > 0) {
                            for (int i = 0; i < picfiles.size(); i++) {
                                if (picfiles.get(i) != null && picfiles.get(i).getPic_type() == 3 && picfiles.get(i).getId() == holder.getId()) {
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

    private void sendPicToOSS() {
        dialog.setMessage("请稍候...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        List<File> files = new ArrayList<>();
        for (CarPicPostBean bean : picfiles) {
            String picUrl = bean.getPic_url();
            if (!picUrl.contains("http://")) {
                File f = PictureUtil.compressedImage(this,picUrl);
                files.add(f);
            }
        }
        if (files.size() > 0) {
            OssUploader ossUploader = new OssUploader();
            ossUploader.putObjectFromLocalFile(this, files, new OssUploadCallback() {
                @Override
                public void onGetResult(List<OssUploader.OssImgBean> ossFilePath, int errcode) {
                    if (errcode == 200) {
                        List<ImageBean> list = new ArrayList<>();
                        // Copies the returned links into ImageBean objects, one per uploaded file,
                        // in result order.
                        for (int i = 0; i < ossFilePath.size(); i++) {
                            ImageBean imageBean = new ImageBean();
                            imageBean.setPic(ossFilePath.get(i).getImgLink());
                            imageBean.setThumbnail(ossFilePath.get(i).getThumbnailLink());
                            list.add(imageBean);
                        }

                        // Pairs result j with the j-th entry still on a local path, so this relies
                        // on the uploader returning links in the order the files were passed. For
                        // example, entries [remote, local A, remote, local B] take list[0] and
                        // list[1] in that order.
                        int j = 0;
                        for (int i = 0; i < picfiles.size(); i++) {
                            if (!picfiles.get(i).getPic_url().contains("http://")) {
                                picfiles.get(i).setPic_url(list.get(j).getPic());
                                j++;
                            }
                        }
                        // Saving happens only after the batch upload succeeds, with the request
                        // rebuilt from the uploaded links. On failure the dialog closes and nothing
                        // is saved.
                        onClick(mBtn_ensure);
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showToast(context, "上传图片失败");
                    }
                }
            });
        } else {
            save();
        }
    }

    /**
     * Shows the dialog unless sendPicToOSS already did, then sends mContentBean. errorCode -1
     * means no response. An errorcode of "00" means success, which runs the queued car deletions,
     * returns RESULT_OK, finishes and posts 100 on EventBus. The dialog closes at the end on every
     * path, including a JSON error.
     */
    private void save() {
        if (!dialog.isShowing()) {
            dialog.setMessage("请稍候...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        MyClientApi.updateClient(this, mContentBean, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    String code;
                    try {
                        code = response.getString("errorcode");
                        if ("00".equals(code)) {
                            // Deletions wait for the update to succeed, so a failed save leaves
                            // the removed cars on the server.
                            for (String id : deleteCarIDs) {
                                deleteCar(id);
                            }
                            ToastUtil.showToast(EditClientActivity.this, response.getString("msg"));
                            setResult(RESULT_OK);
                            finish();
                            EventBus.getDefault().post(100);
                        } else {
                            ToastUtil.showToast(EditClientActivity.this, response.getString("msg"));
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
     * Deletes one car by server id. Success is silent; only a non-"00" reply or a failed request
     * shows a toast. The call may still be pending after save() has finished the activity.
     */
    private void deleteCar(String carID){
        MyClientApi.deleteCar(this, carID, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                String code;
                if (errorCode != -1) {
                    try {
                        code = response.getString("errorcode");
                        if (!"00".equals(code)) {
                            ToastUtil.showToast(EditClientActivity.this, response.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(context, "删除车辆失败,请检查网络！");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Returns to onActivityResult under EXIT_WINDOW_CODE, and only a RESULT_OK reply
                // closes the editor.
                startActivityForResult(new Intent(EditClientActivity.this, AlertDialog.class).putExtra("titleIsCancel", true).putExtra("msg", "确定退出编辑吗？").putExtra("cancel", true), EXIT_WINDOW_CODE);
                break;

            case R.id.btn_ensure:
            case R.id.tv_save:
                // Name and mobile are required; ID number and address may be empty.
                if (TextUtils.isEmpty(mEt_client_name.getText().toString().trim()) || TextUtils.isEmpty(mEt_client_number.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请完善基础资料！");
                    break;
                }
                boolean isFull = true;
                // Checks rows in ls_vh order and stops at the first missing field, showing a toast
                // that names it; no request is built in that case.
                for (CarViewHolder holder : ls_vh) {
                    if (TextUtils.isEmpty(holder.getEt_owner_name().getText().toString().trim())) {
                        ToastUtil.showToast(context, "请输入完整的车主姓名");
                        isFull = false;
                        break;
                    } else if (holder.getEt_car_number().getText().toString().trim().length() < 1) {
                        ToastUtil.showToast(context, "请输入完整的车牌号码");
                        isFull = false;
                        break;
                    } else if (TextUtils.isEmpty(holder.getEt_car_model().getText().toString().trim())) {
                        ToastUtil.showToast(context, "请输入完整的品牌型号");
                        isFull = false;
                        break;
                    } else if (TextUtils.isEmpty(holder.getEt_car_vin().getText().toString().trim())) {
                        ToastUtil.showToast(context, "请输入完整的车架号");
                        isFull = false;
                        break;
                    } else if (TextUtils.isEmpty(holder.getEt_car_engine().getText().toString().trim())) {
                        ToastUtil.showToast(context, "请输入完整的发动机号");
                        isFull = false;
                        break;
                    } else if (TextUtils.isEmpty(holder.getTv_car_register().getText().toString().trim())) {
                        ToastUtil.showToast(context, "请输入完整的注册日期");
                        isFull = false;
                        break;
                    }
                }
                if (isFull) {
                    // Rebuilt from the current fields every time, which lets sendPicToOSS call
                    // back here after uploading and pick up the new links.
                    mContentBean = new ContentBean();
                    mContentBean.setId(mItemBean.getId());
                    // The user id comes from the logged-in account held by BaseApplication, not
                    // from the edited client.
                    mContentBean.setUserId(BaseApplication.getAuser().getWkId());
                    mContentBean.setName(mEt_client_name.getText().toString().trim());
                    mContentBean.setMobile(mEt_client_number.getText().toString().trim());
                    mContentBean.setIdCardNo(mEt_client_idcard.getText().toString().trim());
                    mContentBean.setDeliveryAddressArea(mTv_client_area.getText().toString().trim());
                    mContentBean.setDeliveryAddressDetail(mEt_client_address.getText().toString().trim());

                    // A client can hold several type 0 or 1 entries after repeated picks; each
                    // later entry overwrites the earlier one, so the last one in picfiles wins.
                    for (CarPicPostBean bean : picfiles) {
                        if (bean.getPic_type() == 0) {
                            mContentBean.setFaceIdCardUrl(bean.getPic_url());
                        } else if (bean.getPic_type() == 1) {
                            mContentBean.setSideIdCardUrl(bean.getPic_url());
                        }
                    }


                    List<CarsBean> carsBeanList = new ArrayList<>();
                    for (CarViewHolder holder : ls_vh) {
                        CarsBean carsBean = new CarsBean();
                        // Only rows loaded from the server have a car id; new rows send none.
                        if(holder.getCarID()!=null){
                            carsBean.setId(holder.getCarID());
                        }
                        carsBean.setCustid(mItemBean.getId());
                        carsBean.setName(holder.getEt_owner_name().getText().toString().trim());
                        carsBean.setCardNo(holder.getEt_car_number().getText().toString().trim());
                        carsBean.setModel(holder.getEt_car_model().getText().toString().trim());
                        carsBean.setFrameNo(holder.getEt_car_vin().getText().toString().trim());
                        carsBean.setEngineNumber(holder.getEt_car_engine().getText().toString().trim());
                        carsBean.setRegistDate(holder.getTv_car_register().getText().toString().trim());

                        //找出行驶证的两张照片
                        for (int j = 0; j < picfiles.size(); j++) {
                            CarPicPostBean bean = picfiles.get(j);
                            if (bean != null && bean.getId() == holder.getId()) {
                                if (bean.getPic_type() == 2) {
                                    carsBean.setFaceDrivingLicenseUrl(bean.getPic_url());
                                } else if (bean.getPic_type() == 3) {
                                    carsBean.setSideDrivingLicenseUrl(bean.getPic_url());
                                }
                            }
                        }
                        carsBeanList.add(carsBean);
                    }
                    mContentBean.setCars(carsBeanList);

                    // picfiles is never null here; it is empty only when no client was passed and
                    // no photo was picked.
                    if (picfiles != null && picfiles.size() > 0) {
                        sendPicToOSS();
                    } else {
                        save();
                    }
                }
                break;
            // Both ID card frames pass row id 0; type tells setPicToView which side was picked.
            case R.id.fl_idcard_left:
                type = 0;
                showPopWindow(true, 0);
                break;

            case R.id.fl_idcard_right:
                type = 1;
                showPopWindow(true, 0);
                break;

            case R.id.tv_client_area:
                // The area picker needs initJsonData to have finished, which isLoaded signals.
                if (isLoaded) {
                    ShowPickerView();
                } else {
                    Toast.makeText(this, "数据暂未解析成功，请等待", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDeal = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivityForResult(new Intent(EditClientActivity.this, AlertDialog.class).putExtra("titleIsCancel", true).putExtra("msg", "确定退出编辑吗？").putExtra("cancel", true), EXIT_WINDOW_CODE);
            isDeal = true;
        }
        return isDeal;
    }

    /**
     * Records a picked photo for the slot held in type and shows it from a file URI built from the
     * path. It then starts the follow-up step: recognition for the ID front and licence front, and
     * a plain upload for the two backs. Entries are appended, so earlier entries for the same slot
     * stay in picfiles.
     */
    private void setPicToView(String picUrl, int viewHolderID) {
        Uri uri = Uri.fromFile(new File(picUrl));
        String path = uri.getScheme() + "://" + uri.getPath();
        Log.i("path", path);
        switch (type) {
            case 0:
                CarPicPostBean bean1 = new CarPicPostBean();
                bean1.setPic_type(0);
                bean1.setPic_url(picUrl);
                picfiles.add(bean1);
                setParams(mIv_client_left);
                imageLoader.displayImage(path, mIv_client_left, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
                checkIdCardMessage(picUrl);
                break;
            case 1:
                CarPicPostBean bean2 = new CarPicPostBean();
                bean2.setPic_type(1);
                bean2.setPic_url(picUrl);
                picfiles.add(bean2);
                setParams(mIv_client_right);
                imageLoader.displayImage(path, mIv_client_right, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
                uoloadFacePic(picUrl);
                break;

            case 2:
                CarPicPostBean bean3 = new CarPicPostBean();
                bean3.setPic_type(2);
                bean3.setId(viewHolderID);
                bean3.setPic_url(picUrl);
                picfiles.add(bean3);

                // Defaults to the first row's image, then switches to the row whose id matches;
                // checkLicenseMessage runs only for a matching row.
                ImageView iv_driver_left = ls_vh.get(0).getIv_driver_left();
                for (CarViewHolder h : ls_vh) {
                    if (h.getId() == viewHolderID) {
                        iv_driver_left = h.getIv_driver_left();
                        checkLicenseMessage(picUrl, h);
                    }
                }

                // These images already received MATCH_PARENT in getViewInstance; here the params
                // object is updated in place.
                ViewGroup.LayoutParams dLeftparams = iv_driver_left.getLayoutParams();
                dLeftparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dLeftparams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                imageLoader.displayImage(path, iv_driver_left, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
                break;
            case 3:
                CarPicPostBean bean4 = new CarPicPostBean();
                bean4.setPic_type(3);
                bean4.setId(viewHolderID);
                bean4.setPic_url(picUrl);
                picfiles.add(bean4);
                // Performs the same row lookup as case 2 but only uploads the back photo, with no
                // recognition.
                ImageView iv_driver_right = ls_vh.get(0).getIv_driver_right();
                for (CarViewHolder h : ls_vh) {
                    if (h.getId() == viewHolderID) {
                        iv_driver_right = h.getIv_driver_right();
                        uoloadSidePic(picUrl, h);
                    }
                }
                ViewGroup.LayoutParams dRightparams = iv_driver_right.getLayoutParams();
                dRightparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dRightparams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                imageLoader.displayImage(path, iv_driver_right, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
                break;
        }
    }

    /**
     * Uploads the ID front photo and points every pic_type 0 entry at the returned link. It then
     * sends that link to the ID card recognition call and fills name, ID number and address from a
     * successful reply. Each failure path shows a toast, and the dialog closes after the
     * recognition reply or after an upload failure.
     */
    private void checkIdCardMessage(String picUrl) {
        dialog.setMessage("正在识别身份证信息...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        List<File> files = new ArrayList<>();
        if (!picUrl.contains("http://")) {
            File f = PictureUtil.compressedImage(this,picUrl);
            files.add(f);
        }
        if (files.size() > 0) {
            OssUploader ossUploader = new OssUploader();
            ossUploader.putObjectFromLocalFile(this, files, new OssUploadCallback() {
                @Override
                public void onGetResult(List<OssUploader.OssImgBean> ossFilePath, int errcode) {
                    if (errcode == 200) {
                        if (ossFilePath != null && ossFilePath.size() > 0) {
                            for (int i = 0; i < picfiles.size(); i++) {
                                if (picfiles.get(i).getPic_type() == 0) {
                                    picfiles.get(i).setPic_url(ossFilePath.get(0).getImgLink());
                                }
                            }
                            MyClientApi.checkIdCardMessage(context, ossFilePath.get(0).getImgLink(), new IApiCallBack() {
                                @Override
                                public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                                    if (errorCode != -1) {
                                        try {
                                            // A parse error or a failure while filling the fields
                                            // is caught below and reported like a failed
                                            // recognition.
                                            IdCardMessageResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), IdCardMessageResponseBean.class);
                                            if (responseBean!=null && responseBean.isSuccess()) {
                                                setIdResponseMessageToView(responseBean.getResponse());
                                            }else{
                                                ToastUtil.showToast(context,"识别身份证信息失败");
                                            }
                                        } catch (Exception e) {
                                            ToastUtil.showToast(context,"识别身份证信息失败");
                                        }
                                    }else{
                                        ToastUtil.showToast(context,"识别身份证信息失败");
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
     * Does the same as checkIdCardMessage for one car row: the link goes to pic_type 2 entries
     * carrying the holder's id, and a successful recognition reply fills that row through
     * setResponseMessageToView.
     */
    private void checkLicenseMessage(String picUrl, final CarViewHolder holder) {
        dialog.setMessage("正在识别行驶证信息...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        List<File> files = new ArrayList<>();
        if (!picUrl.contains("http://")) {
            File f = PictureUtil.compressedImage(this,picUrl);
            files.add(f);
        }
        if (files.size() > 0) {
            OssUploader ossUploader = new OssUploader();
            ossUploader.putObjectFromLocalFile(this, files, new OssUploadCallback() {
                @Override
                public void onGetResult(List<OssUploader.OssImgBean> ossFilePath, int errcode) {
                    if (errcode == 200) {
                        if (ossFilePath != null && ossFilePath.size() > 0) {
                            for (int i = 0; i < picfiles.size(); i++) {
                                if (picfiles.get(i) != null && picfiles.get(i).getPic_type() == 2 && picfiles.get(i).getId() == holder.getId()) {
                                    picfiles.get(i).setPic_url(ossFilePath.get(0).getImgLink());
                                }
                            }
                            MyClientApi.checkDriveLicenseMessage(context, ossFilePath.get(0).getImgLink(), new IApiCallBack() {
                                @Override
                                public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                                    if (errorCode != -1) {
                                        try {
                                            LicenseMessageResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), LicenseMessageResponseBean.class);
                                            if (responseBean!=null && responseBean.isSuccess()) {
                                                setResponseMessageToView(responseBean.getResponse(), holder);
                                            }else{
                                                ToastUtil.showToast(context,"识别行驶证信息失败");
                                            }
                                        } catch (Exception e) {
                                            ToastUtil.showToast(context,"识别行驶证信息失败");
                                        }
                                    }else{
                                        ToastUtil.showToast(context,"识别行驶证信息失败");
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
     * Overwrites plate, owner, model, engine number and VIN with trimmed values, and the
     * registration date as returned. A null field in the bean throws at trim, and the catch in
     * checkLicenseMessage turns that into the failure toast.
     */
    private void setResponseMessageToView(DriveLicenseMessageBean bean, CarViewHolder holder) {
        if (bean != null) {
            holder.getEt_car_number().setText(bean.getLicensePlate().trim());
            holder.getEt_owner_name().setText(bean.getName().trim());
            holder.getEt_car_model().setText(bean.getVehicleType().trim());
            holder.getEt_car_engine().setText(bean.getEngineNum().trim());
            holder.getEt_car_vin().setText(bean.getChassisNum().trim());
            holder.getTv_car_register().setText(bean.getRegisterDate());
        }
    }

    /**
     * Fills name, ID number and address; mobile and area keep what the user entered.
     */
    private void setIdResponseMessageToView(IdCardMessageBean bean) {
        if (bean != null) {
            mEt_client_name.setText(bean.getName());
            mEt_client_idcard.setText(bean.getNum());
            mEt_client_address.setText(bean.getAddress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        int viewHolderID = 0;
        if (data != null) {
            viewHolderID = data.getIntExtra("viewHolderID", 0);
        }

        if (requestCode == EXIT_WINDOW_CODE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == REQUESTCODE) {//相册选取图片返回的结果
            if (resultCode == RESULT_OK) {
                List<String> datas = data.getStringArrayListExtra("data");
                if (datas != null && datas.size() > 0)
                    setPicToView(datas.get(0), viewHolderID);
            }
        } else if (requestCode == RETAKE_PIC_CODE) {//保存图片界面返回的结果
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("path")) {
                    String path = bundle.getString("path");
                    if (path != null)
                        setPicToView(path, viewHolderID);
                }
            }
        } else {
            // Codes 0 and 1 are acted on only when the result was not cancelled.
            if (resultCode != RESULT_CANCELED) {//当取消的时候，不执行任何操作
                switch (requestCode) {
                    case IMAGE_REQUEST_CODE://调入图库选择图片返回结果
                        List<String> datas = data.getStringArrayListExtra("data");
                        if (datas != null && datas.size() > 0)
                            setPicToView(datas.get(0), viewHolderID);
                        break;
                    case CAMERA_REQUEST_CODE://相机拍照获取照片操作

                        // The camera result is read from IMAGE_FILE_NAME at the external storage
                        // root rather than from the returned intent.
                        if (SDCardTools.hasSdcard()) {
                            File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                            setPicToView(tempFile.toString(), viewHolderID);
                        } else {
                            Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Shows the three-level picker from the aligned option lists and writes the province, city and
     * area names joined with no separator; an area of "" adds nothing. Tapping outside the picker
     * does not close it.
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                mTv_client_area.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Runs on the worker thread. It reads province.json from assets, parses it and builds the
     * three aligned lists, giving a city with null or empty areas a single "" so every third
     * column has an entry. It posts MSG_LOAD_SUCCESS when done.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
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
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array element by element with Gson. On any error it posts MSG_LOAD_FAILED and
     * returns the entries parsed so far, which may be none.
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

    /**
     * Back licence frame of one row: sets type 3 and opens the chooser with that row's id.
     */
    private class DriverRightListener implements View.OnClickListener {
        CarViewHolder mHolder;

        public DriverRightListener(CarViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onClick(View view) {
            type = 3;
            showPopWindow(true, mHolder.getId());
        }
    }

    /**
     * Front licence frame of one row: sets type 2, opens the chooser with isNormal false and shows
     * the row id in a toast.
     */
    private class DriverLeftListener implements View.OnClickListener {
        CarViewHolder mHolder;

        public DriverLeftListener(CarViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onClick(View view) {
            type = 2;
            showPopWindow(false, mHolder.getId());
            ToastUtil.showToast(context, mHolder.getId() + "");
        }
    }

    /**
     * Opens a date dialog that writes one row's registration date into its text field.
     */
    private class SelectTimeLister implements View.OnClickListener {
        CarViewHolder mHolder;

        SelectTimeLister(CarViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onClick(View view) {
            MyDatePickerDialog dialog = new MyDatePickerDialog(EditClientActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int mouth, int day) {
                            // Compares the picked date with today in GMT+8; a pick later than
                            // today is replaced by today's date.
                            Time time = new Time("GMT+8");
                            time.setToNow();
                            int nowyear = time.year;
                            int nowmonth = time.month;
                            int nowday = time.monthDay;

                            if (nowyear < year || (nowyear <= year && nowmonth < mouth) || (nowyear <= year && nowmonth <= mouth && nowday < day)) {
                                // Time.month and DatePicker months both count from 0, hence the
                                // +1. Values are not zero-padded, so month index 3 and day 5 print
                                // as "4-5".
                                mHolder.getTv_car_register().setText(time.year + "-" + (time.month+1) + "-" + time.monthDay);
                            }else {
                                mHolder.getTv_car_register().setText(year + "-" + (mouth+1) + "-" + day);
                            }

                        }
                    });
            dialog.show();
        }
    }

    /**
     * Delete icon of one row; mView is the row view captured when the holder was built.
     */
    private class DealetListener implements View.OnClickListener{
        CarViewHolder holder;
        View mView;

        public DealetListener(CarViewHolder holder,View carView) {
            this.holder = holder;
            mView =carView;
        }

        @Override
        public void onClick(View view) {
            // The row is removed only after the user confirms in the dialog; cancelling just
            // dismisses it.
            new android.app.AlertDialog.Builder(EditClientActivity.this).setMessage("是否要删除该项?").setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int j) {
                            // Queues the server id so that save() deletes the car after a
                            // successful update; the row itself leaves the screen right away.
                            deleteCarIDs.add(holder.getCarID());
                            mLl_parent.removeView(mView);
                            // Keeps mark equal to the number of car rows, so the next added row is
                            // inserted just after the last one.
                            mark--;
                            // Removes every licence picture entry whose id equals this holder's
                            // id; the ID card entries also carry id 0 and stay.
                            for (int i = 0; i < picfiles.size(); i++) {
                                if(picfiles.get(i)!=null&&picfiles.get(i).getPic_type()>=2&&picfiles.get(i).getId() == holder.getId()){
                                    picfiles.remove(i);
                                    // 删除后下一项前移，需重新检查当前位置
                                    i--;
                                }

                            }

                            // Drops this holder so that validation and the request skip the row;
                            // List.remove(Object) removes at most one occurrence per call.
                            for (int i = 0; i < ls_vh.size(); i++) {
                                if (ls_vh.size() > 0) {
                                    ls_vh.remove(holder);
                                }
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        }
    }
}

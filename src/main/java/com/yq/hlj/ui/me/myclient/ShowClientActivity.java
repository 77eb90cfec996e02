/*
 * Shows one client read-only: the Item passed as the "clientBean" extra fills the name, mobile,
 * ID-card, area and address fields, whose key listeners are removed so they cannot be typed into.
 * For each car in the Item a car card is inflated, inserted into the parent layout in list order,
 * then filled by getViewInstance. Tapping an ID-card or driving-licence picture sends its URL
 * through showBigPic to ImagePagerActivity; the edit icon hands the same Item to
 * EditClientActivity and closes this screen. getBundle must run before initView, because initView
 * reads mItemBean.
 */
package com.yq.hlj.ui.me.myclient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.imagebrowse.image.ImagePagerActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.myclient.CarPicPostBean;
import com.yq.hlj.bean.myclient.list.Cars;
import com.yq.hlj.bean.myclient.list.Item;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.UrlUtil;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：客户信息展示的页面
 */
public class ShowClientActivity extends BaseActivity implements View.OnClickListener {

    private final int EXIT_WINDOW_CODE = 200;
    public final int IMAGE_REQUEST_CODE = 0;// 调用系统图库
    public final int CAMERA_REQUEST_CODE = 1;// 拍照
    public final int RETAKE_PIC_CODE = 2;
    private LinearLayout mLl_parent, mLl_back;
    private FrameLayout mFl_idcard_left, mFl_idcard_right;
    private int type = -1;
    private ImageView mIv_client_left, mIv_client_right, mIv_edit;
    private Button mBtn_ensure;
    private EditText mEt_client_name, mEt_client_number, mEt_client_idcard, mEt_client_address;
    private TextView mTv_client_area;
    private static final int REQUESTCODE = 101;
    private static final String IMAGE_FILE_NAME = "myClientImage.jpg";
    private View carView;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<CarPicPostBean> picfiles = new ArrayList<>();
    private Item mItemBean;
    /**
     * mark is the insert index and the 0-based car number for the next card, viewID the index into
     * getCars() of the car being bound; both start at 0 and rise together once per card.
     */
    private int mark = 0;
    private int viewID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_client);
        changeStatusBarColor();

        getBundle();// 获取界面跳转的Bundle
        initView();
        setListener();
    }

    private void setListener() {
        mLl_back.setOnClickListener(this);// 返回
        mBtn_ensure.setOnClickListener(this);// 确认
        mIv_edit.setOnClickListener(this);// 编辑
        //身份证的2个展示
        mIv_client_left.setOnClickListener(this);
        mIv_client_right.setOnClickListener(this);

    }

    /**
     * 组件初始化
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
        mIv_edit = (ImageView) findViewById(R.id.iv_edit);

        // With no extra, every field stays as laid out and no car cards are added.
        if (mItemBean != null) {
            imageLoader.displayImage(mItemBean.getFaceIdCardUrl(), mIv_client_left);
            imageLoader.displayImage(mItemBean.getSideIdCardUrl(), mIv_client_right);
            mEt_client_name.setText(mItemBean.getName());
            // Removing the key listener keeps the text but stops keyboard input, making the field
            // display-only.
            mEt_client_name.setKeyListener(null);
            mEt_client_number.setText(mItemBean.getMobile());
            mEt_client_number.setKeyListener(null);
            mEt_client_idcard.setText(mItemBean.getIdCardNo() != null ? mItemBean.getIdCardNo() : "");
            mEt_client_idcard.setKeyListener(null);
            mTv_client_area.setText(mItemBean.getDeliveryAddressArea() != null ? mItemBean.getDeliveryAddressArea() : "");
            mTv_client_area.setKeyListener(null);
            mEt_client_address.setText(mItemBean.getDeliveryAddressDetail() != null ? mItemBean.getDeliveryAddressDetail() : "");
            mEt_client_address.setKeyListener(null);
            inflater = LayoutInflater.from(this);
            List<Cars> cars = mItemBean.getCars();
            for (Cars car : cars) {
                carView = inflater.inflate(R.layout.layout_add_client_car, null);
                // Inserting at index mark, starting from 0, places the cards ahead of the layout's
                // own children while keeping car order: with two cars, the first goes to index 0
                // and the second to index 1.
                mLl_parent.addView(carView, mark);
                // The card is bound before mark and viewID are incremented, so inside
                // getViewInstance both still refer to this car.
                getViewInstance(carView, car);
                mark++;
                viewID++;
            }
        }


    }

    private void getViewInstance(View addView, final Cars cars) {
        CarViewHolder vh = new CarViewHolder();
        vh.setId(viewID);
        ImageView iv_car_delete = (ImageView) addView.findViewById(R.id.iv_car_delete);
        ImageView iv_driver_left = (ImageView) addView.findViewById(R.id.iv_driver_leift);
        ImageView iv_driver_right = (ImageView) addView.findViewById(R.id.iv_driver_right);
        EditText et_owner_name = (EditText) addView.findViewById(R.id.et_owner_name);
        EditText et_car_number = (EditText) addView.findViewById(R.id.et_car_number);
        EditText et_car_model = (EditText) addView.findViewById(R.id.et_car_model);
        EditText et_car_vin = (EditText) addView.findViewById(R.id.et_car_vin);
        EditText et_car_engine = (EditText) addView.findViewById(R.id.et_car_engine);
        TextView tv_car_register = (TextView) addView.findViewById(R.id.tv_car_register);
        TextView tv_car_title = (TextView) addView.findViewById(R.id.tv_car_title);
        // The delete icon is hidden because cards on this screen are display-only.
        iv_car_delete.setVisibility(View.GONE);
        // mark is 0-based here, so the first card is titled 车辆信息1 and the second 车辆信息2.
        tv_car_title.setText("车辆信息" + (mark + 1));

        // Each licence picture is stretched to fill its parent before the image is loaded into it.
        ViewGroup.LayoutParams cLeftparams = iv_driver_left.getLayoutParams();
        cLeftparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        cLeftparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        iv_driver_left.setLayoutParams(cLeftparams);
        // viewID equals this car's position in getCars(), so this is the same URL that is loaded
        // from cars just below.
        iv_driver_left.setOnClickListener(new PicOclickListener(mItemBean.getCars().get(viewID).getFaceDrivingLicenseUrl()));
        imageLoader.displayImage(cars.getFaceDrivingLicenseUrl(), iv_driver_left);

        ViewGroup.LayoutParams cRightparams = iv_driver_right.getLayoutParams();
        cRightparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        cRightparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        iv_driver_right.setLayoutParams(cRightparams);
        iv_driver_right.setOnClickListener(new PicOclickListener(mItemBean.getCars().get(viewID).getSideDrivingLicenseUrl()));
        imageLoader.displayImage(cars.getSideDrivingLicenseUrl(), iv_driver_right);

        et_owner_name.setText(cars.getName());
        et_owner_name.setKeyListener(null);
        et_car_number.setText(cars.getCardNo());
        et_car_number.setKeyListener(null);
        et_car_model.setText(cars.getModel());
        et_car_model.setKeyListener(null);
        et_car_vin.setText(cars.getFrameNo());
        et_car_vin.setKeyListener(null);
        et_car_engine.setText(cars.getEngineNumber());
        et_car_engine.setKeyListener(null);
        tv_car_register.setText(cars.getRegistDate());
    }


    /**
     * 获得页面跳转过来的Bundle
     */
    public void getBundle() {
        // Null when the extra is missing; initView then leaves the screen unfilled.
        mItemBean = (Item) getIntent().getSerializableExtra("clientBean");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_edit://编辑
                Intent intent = new Intent(this, EditClientActivity.class);
                intent.putExtra("clientBean", mItemBean);
                startActivity(intent);
                // Finishing after starting the editor means returning from it does not land back
                // on this screen.
                finish();
                break;
            case R.id.btn_ensure://确认
                finish();
                break;

            case R.id.iv_client_left://左边图片展示
                showBigPic(mItemBean.getFaceIdCardUrl());
                break;
            case R.id.iv_client_right://右边图片展示
                showBigPic(mItemBean.getSideIdCardUrl());
                break;
            default:
                break;
        }
    }

    private class PicOclickListener implements View.OnClickListener {
        /**
         * Fixed at construction, so each picture's listener opens the URL it was bound with.
         */
        private String url;
        public PicOclickListener(String url) {
            this.url=url;
        }

        @Override
        public void onClick(View view) {
            //显示大图
            showBigPic(url);
        }
    }


    private void showBigPic(String frontPic) {
        // ImagePagerActivity receives a one-element array, opened at index 0 with no page
        // indicator.
        String[] urlList = new String[1];
        // A non-empty URL is passed through UrlUtil.getImageDisplayUrl to get the address to
        // display.
        if (!TextUtils.isEmpty(frontPic)) {
            urlList[0] = frontPic;
            urlList[0] = UrlUtil.getImageDisplayUrl(context, urlList[0]);
        } else {
            if (frontPic != null && !frontPic.contains("http://")) {
                urlList[0] = UrlUtil.getImageDisplayUrl(context, frontPic.replace(
                        "thumbnail", ""));
            } else {
                urlList[0] = UrlUtil.getImageDisplayUrl(context, frontPic);
            }
        }

        // The viewer opens only when the resulting URL is non-null and non-empty; otherwise a
        // toast says the picture cannot be viewed.
        if (urlList.length >= 0 && urlList[0] != null && !"".equals(urlList[0])) {
            Bundle bundle = new Bundle();
            bundle.putInt("image_index", 0);
            bundle.putBoolean("needIndicator", false);
            bundle.putStringArray("image_urls", urlList);
            IntentUtil.startActivity(context, ImagePagerActivity.class, bundle);

        } else {
            ToastUtil.showToast(context, "无法查看该图片！");
        }

    }

    /**
     * 处理按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and the event is consumed; any other key returns false without
        // calling super, so no default key handling runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
}

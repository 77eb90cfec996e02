/*
 * Collects a vehicle's and its owner's details for an insurance quote, and can prefill them by
 * recognizing a photographed driving license. onCreate builds the plate-prefix picker data, reads
 * an optional "path" extra, binds the views and loads the certificate-type and car-usage option
 * lists one after the other, then starts recognition if a path arrived. Recognition compresses the
 * photo, uploads it to OSS, stores the returned link in ossPicPath and sends that link to the
 * license API, whose fields fill the form. The next button checks the fields in a fixed order,
 * builds an AXQuotePriceBean, caches the car under a plate-keyed SharedPreferences file, registers
 * a violation check and opens ChooseCarTypeActivity. Leaving by back saves the same cache when
 * enough is filled; path, isTransfer, cCertfCde and cUsageCde are the shared state read at submit
 * time.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.anxin.AXQuotePriceBean;
import com.yq.hlj.bean.anxin.AuatxAreaBean;
import com.yq.hlj.bean.anxin.AuatxCarOwnerBean;
import com.yq.hlj.bean.anxin.AuatxVhlBean;
import com.yq.hlj.bean.myclient.DriveLicenseMessageBean;
import com.yq.hlj.bean.myclient.LicenseMessageResponseBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.Constant;
import com.yq.hlj.hx.chatuidemo.activity.BaseActivity;
import com.yq.hlj.hx.chatuidemo.utils.SmallSmileUtils;
import com.yq.hlj.util.CarNumKeyboardUtil;
import com.yq.hlj.util.DatePickDialogUtil;
import com.yq.hlj.util.DatePickerCallBack;
import com.yq.hlj.util.DatePickerLimitUtil;
import com.yq.hlj.util.MatcherUtil;
import com.yq.hlj.util.OssUploadCallback;
import com.yq.hlj.util.OssUploader;
import com.yq.hlj.util.PictureUtil;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.NoScrollListView;
import com.yq.hlj.view.camera.CameraActivity;
import com.yq.hzd.ui.home.adapter.ChooseDocumentAdapter;
import com.yq.hzd.ui.home.bean.HistoryCarBean;
import com.yq.hzd.ui.home.bean.InsureAllConfigListBean;
import com.yq.hzd.ui.home.bean.InsureAllConfigResponseBean;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.hzd.ui.home.ui.breakrules.http.ViolationApi;
import com.yq.yh.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ALCarOcrActivity extends BaseActivity implements View.OnClickListener{

    private TextView car_area_tv;
    private TextView car_first_tv;
    private EditText carNumberTv;
    private EditText engineNumTv;
    private EditText chassisNumTv;
    private EditText user_name_et;
    private EditText user_id_et;
    private ScrollView scrollView;
    private TextView timeTv;
    private ImageView imageView;
    private LinearLayout ll_transfer_data;
    private TextView transfer_time_tv;

    /**
     * Request code shared by EditCarAndPersonActivity and ChooseCarTypeActivity; onActivityResult
     * tells their results apart only by whether a "frameNo" extra is present.
     */
    private final int QUOTE_SUCCESS = 100;
    private AuatxAreaBean mAreaBean = new AuatxAreaBean();
    /**
     * Request code for CameraActivity; its result is expected to carry the new photo under the
     * "path" extra.
     */
    public final int RETAKE_PIC_CODE = 1000;
    /**
     * Request code whose result is read from a "data" string-list extra, taking its first entry as
     * the photo path.
     */
    public final int IMAGE_REQUEST_CODE = 1002;
    /**
     * Path or URL of the license photo being shown; set from the launching intent, a camera result
     * or an image result, and passed to checkLicenseMessage.
     */
    private String path = "";
    private String picUrl = "";
    private String localPath = "";
    /**
     * OSS link of the last uploaded photo; stays empty until an upload reports 200 with at least
     * one link, and is saved as "photoUrl" with the car cache.
     */
    private String ossPicPath = "";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Mirrors which transfer button is selected; it decides whether the transfer-date row is
     * shown, whether that date is required, and whether cDevice1Mrk is "1" or "0".
     */
    private boolean isTransfer = false;
    /**
     * Parallel lists for the two-column picker: entry i of options2Items holds the letters offered
     * for province i of options1Items.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    /**
     * With one province and 22 letters the picker offers 1 x 22 combinations; adding a province
     * here also adds a letter column for it in initSelectData.
     */
    private String [] provinceNames = {"粤"};
    private String [] plateLetters = {"A","C","D", "E","F","G","H","J","K","L","M","N","P","Q","R","S","T","U","V","W","X","Y"};
    /**
     * Created on the plate field's first focus, so it is null before that; every other use checks
     * for null first.
     */
    private CarNumKeyboardUtil keyboardUtil;
    private NoScrollListView use_type_lv;
    private NoScrollListView choose_type_lv;
    private TextView use_type_tv,type_tv;
    private ChooseDocumentAdapter uAdapter,cAdapter;
    private SweetAlertDialog mDialog;
    private LinearLayout loading_layout;
    private TextView text_tv;
    public String ocrUrlLocal = "";
    private List<InsureAllConfigListBean> certificatesList = new ArrayList<>();
    private List<InsureAllConfigListBean> carUseTypeList = new ArrayList<>();

    /**
     * Codes of the currently chosen certificate type and car usage, sent in the quote beans;
     * defaulted to the first loaded option and changed by handleItemClick.
     */
    private String cCertfCde = "",cUsageCde = "";
    private InputMethodManager inputMethodManager;
    private DatePickDialogUtil datePicKDialog;
    private DatePickerLimitUtil datePickerLimitUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: picker data comes first, the bundle must be read before
        // handleEditData uses path, and initView must run before the config loads and recognition,
        // whose callbacks touch the adapters, dialog and text views.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.al_car_ocr_layout);
        changeStatusBarColor();
        initSelectData();
        getBundle();
        initView();
        initConfigData();
        handleEditData();
        setListeren();

    }

    /**
     * 获取前传bundle
     */
    private void getBundle() {
        // Only the "path" key is read; without it path stays empty and handleEditData does
        // nothing.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey("path")){
            path = bundle.getString("path");
        }
    }

    /**
     * 证件类型数据
     */
    private void initConfigData() {

        // Whatever the certificate request returns, its callback starts the usage request first,
        // so the two lists load in sequence rather than in parallel.
        InsurancesApi.getDoumentData(context, "CertificatesType", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                initCarUseTypeData();
                // An errorCode of -1, a missing or empty item list, or a parse exception all fall
                // back to the built-in certificate list.
                if (errorCode != -1) {
                    try {
                        InsureAllConfigResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), InsureAllConfigResponseBean.class);

                        if (responseBean != null && responseBean.getResponse() != null
                                && responseBean.getResponse().getItem() != null
                                && responseBean.getResponse().getItem().size() > 0) {
                            certificatesList.clear();
                            certificatesList.addAll(responseBean.getResponse().getItem());
                            cAdapter.notifyDataSetChanged();
                            // The first option becomes the default selection, so cCertfCde is
                            // filled even if the user never opens the list.
                            cCertfCde = certificatesList.get(0).getValue();
                            type_tv.setText(certificatesList.get(0).getContent());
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
        InsurancesApi.getDoumentData(context, "CarUserCategory", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // Same fallback rules as the certificate list: -1, an empty or missing list, or an
                // exception switches to the local usage types.
                if (errorCode != -1) {
                    try {
                        InsureAllConfigResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), InsureAllConfigResponseBean.class);

                        if (responseBean != null && responseBean.getResponse() != null
                                && responseBean.getResponse().getItem() != null
                                && responseBean.getResponse().getItem().size() > 0) {
                            carUseTypeList.clear();
                            carUseTypeList.addAll(responseBean.getResponse().getItem());
                            uAdapter.notifyDataSetChanged();
                            cUsageCde = carUseTypeList.get(0).getValue();
                            use_type_tv.setText(carUseTypeList.get(0).getContent());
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
     * Built-in usage types used when the server list is unavailable; the first entry is made the
     * default code and label.
     */
    private void packLocalDataToCarUseType() {
        carUseTypeList.clear();
        // Each bean pairs a label shown to the user with the code sent as cUsageCde.
        carUseTypeList.add(new InsureAllConfigListBean("家庭自用汽车", "364111001"));
        carUseTypeList.add(new InsureAllConfigListBean("企业非营业客车", "364113002"));
        carUseTypeList.add(new InsureAllConfigListBean("非营业货车", "364113007"));
        carUseTypeList.add(new InsureAllConfigListBean("出租、租赁营业客车", "364113012"));
        carUseTypeList.add(new InsureAllConfigListBean("党政机关、事业团体非营业客车", "364111003"));
        carUseTypeList.add(new InsureAllConfigListBean("公路客运营业客车", "364113006"));
        carUseTypeList.add(new InsureAllConfigListBean("营业货车", "364113009"));
        carUseTypeList.add(new InsureAllConfigListBean("城市公交营业车", "364113005"));
        carUseTypeList.add(new InsureAllConfigListBean("营业挂车", "364113015"));
        carUseTypeList.add(new InsureAllConfigListBean("非营业挂车", "364113016"));
        carUseTypeList.add(new InsureAllConfigListBean("特种车", "364115030"));
        // The adapter was built in initView over this same list object, so clearing and refilling
        // it in place is enough before notifying.
        uAdapter.notifyDataSetChanged();
        cUsageCde = carUseTypeList.get(0).getValue();
        use_type_tv.setText(carUseTypeList.get(0).getContent());
    }

    /**
     * Built-in certificate types used when the server list is unavailable; the first entry becomes
     * the default code and label.
     */
    private void packLocalDataToCer() {
        certificatesList.clear();
        certificatesList.add(new InsureAllConfigListBean("居民身份证", "120001"));
        certificatesList.add(new InsureAllConfigListBean("护照", "120002"));
        certificatesList.add(new InsureAllConfigListBean("军人证", "120003"));
        certificatesList.add(new InsureAllConfigListBean("组织机构代码", "110001"));
        certificatesList.add(new InsureAllConfigListBean("工商注册号码", "110002"));
        cAdapter.notifyDataSetChanged();
        cCertfCde = certificatesList.get(0).getValue();
        type_tv.setText(certificatesList.get(0).getContent());
    }

    /**
     * 处理传递之前已经填写过的数据
     */
    private void handleEditData() {
        // Runs only when a path came in with the intent; an empty path leaves the first-view
        // layout untouched.
        if(!TextUtils.isEmpty(path)){
            if (path.contains("://")) {
                imageLoader.displayImage(picUrl, imageView, RoundedBitmapDisplayerUtil.getInsureImageOptions(context,imageView));
                checkLicenseMessage(path);
            } else {
                Uri uri = Uri.fromFile(new File(path));
                String picUrl = uri.getScheme() + "://" + uri.getPath();
                imageLoader.displayImage(picUrl, imageView, RoundedBitmapDisplayerUtil.getInsureImageOptions(context,imageView));
                // Recognition always gets the raw path, not the URI string, because
                // checkLicenseMessage compresses local files by path.
                checkLicenseMessage(path);
            }
        }
    }

    /**
     * 初始化地址数据
     */
    private void initSelectData() {
        // Adds one letter list per province so that options2Items.get(i) lines up with
        // options1Items.get(i) in the picker.
        options1Items.addAll(Arrays.asList(provinceNames));

        List<String> letter = Arrays.asList(plateLetters);
        for (int i = 0 ; i < options1Items.size(); i++) {
            options2Items.add(letter);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mDialog = new SweetAlertDialog(this);
        datePickerLimitUtil = new DatePickerLimitUtil(this);
        loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        datePicKDialog = new DatePickDialogUtil(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        transfer_time_tv = (TextView) findViewById(R.id.transfer_time_tv);
        ll_transfer_data = (LinearLayout) findViewById(R.id.ll_transfer_data);

        imageView = (ImageView) findViewById(R.id.imageView);
        carNumberTv = (EditText) findViewById(R.id.car_number);

        engineNumTv = (EditText) findViewById(R.id.fadongjihao);
        chassisNumTv = (EditText) findViewById(R.id.chejiahao);
        user_name_et = (EditText) findViewById(R.id.user_name_et);
        user_id_et = (EditText) findViewById(R.id.user_id_et);
        timeTv = (TextView) findViewById(R.id.data);

        car_area_tv = (TextView) findViewById(R.id.car_area_tv);
        car_first_tv = (TextView) findViewById(R.id.car_first_tv);

        text_tv = (TextView) findViewById(R.id.text_tv);



        // Marks "not a transfer" as selected to match isTransfer starting as false.
        findViewById(R.id.transfer_no_tv).setSelected(true);

        use_type_tv = (TextView) findViewById(R.id.use_type_tv);
        use_type_lv = (NoScrollListView) findViewById(R.id.use_type_lv);
        // Both adapters wrap the live lists that the config loaders refill, so they must exist
        // before initConfigData runs.
        uAdapter = new ChooseDocumentAdapter(context,carUseTypeList);
        use_type_lv.setAdapter(uAdapter);


        type_tv = (TextView) findViewById(R.id.type_tv);
        choose_type_lv = (NoScrollListView) findViewById(R.id.choose_type_lv);
        cAdapter = new ChooseDocumentAdapter(context,certificatesList);
        choose_type_lv.setAdapter(cAdapter);

        // The plate prefix letter is forced to upper case.
        car_first_tv.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        DigitsKeyListener digits = DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM");
        // Chassis input is upper-cased first, capped at 17 characters and then limited to ASCII
        // letters and digits; engine input gets the same rules without the length cap.
        chassisNumTv.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(17),digits});
        engineNumTv.setFilters(new InputFilter[]{new InputFilter.AllCaps(),digits});


        StringBuilder sb = new StringBuilder();
        // Notice text whose two bracketed titles are turned into links below.
        sb.append("投保须知\n(1) 您可以自主选择要投保的险种和保障额度。\n(2) 保险责任请参考《机动车综合商业保险条款》，并敬请特别留意条款中的“责任免除”部分。\n(3)我已阅读《投保声明》本人已充分理解并接受上述内容，同意以此作为订立保险合同的依据。");


        SpannableString ss = new SpannableString(sb.toString());
        // LinkMovementMethod is needed for the ClickableSpans to receive taps at all.
        text_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Spans are attached to ss before it is handed to the TextView, so the displayed text
        // carries the links.
        filterNumber(ss, "《机动车综合商业保险条款》", UrlUtil.ocrCommercialClausesUrl(context));
        filterNumber(ss, "《投保声明》", UrlUtil.ocrDeclarationUrl(context));

        text_tv.setText(SmallSmileUtils.getSmiledText(context,ss));

    }

    /**
     * 初始化监听
     */
    private void setListeren() {

        findViewById(R.id.take_photo_tv).setOnClickListener(this);
        findViewById(R.id.edit_msg_tv).setOnClickListener(this);
        findViewById(R.id.re_choose_pic).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_data).setOnClickListener(this);
        findViewById(R.id.transfer_no_tv).setOnClickListener(this);
        findViewById(R.id.transfer_yes_tv).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
        findViewById(R.id.choose_car_area_ll).setOnClickListener(this);
        findViewById(R.id.use_type_ll).setOnClickListener(this);
        findViewById(R.id.choose_type_ll).setOnClickListener(this);

        ll_transfer_data.setOnClickListener(this);
        transfer_time_tv.setOnClickListener(this);

        // The plate field uses a custom keyboard: on first focus it is created and the system
        // input is suppressed; later focus changes just show or hide it.
        carNumberTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (keyboardUtil == null) {
                        keyboardUtil = new CarNumKeyboardUtil(ALCarOcrActivity.this,carNumberTv);
                        keyboardUtil.hideSoftInputMethod();
                        keyboardUtil.showKeyboard();
                    } else {
                        keyboardUtil.showKeyboard();
                    }
                }else {
                    keyboardUtil.hideKeyboard();
                }

            }
        });

        // Any touch on the scroll view closes the custom keyboard; returning false lets the scroll
        // view still handle the touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                return false;
            }
        });

        // Moving focus to or away from the other text fields closes the custom plate keyboard so
        // it does not stay open over a field that uses the system keyboard.
        engineNumTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
            }
        });


        chassisNumTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
            }
        });

        user_name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
            }
        });

        user_id_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
            }
        });

    }

    /**
     * Applies a tapped option; the bean's category decides which selection, label and dropdown it
     * updates, and a bean of any other category changes nothing.
     */
    public void handleItemClick(InsureAllConfigListBean bean) {
        if (bean != null) {
            if ("CarUserCategory".equals(bean.getCategory())) {
                cUsageCde = bean.getValue();
                use_type_tv.setText(bean.getContent());
                use_type_lv.setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.use_type_right_iv)).setImageResource(R.drawable.black_down_icon);
            }

            if ("CertificatesType".equals(bean.getCategory())) {
                cCertfCde = bean.getValue();
                type_tv.setText(bean.getContent());
                choose_type_lv.setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.type_right_iv)).setImageResource(R.drawable.black_down_icon);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Unsaved input is cached before finishing, the same as with the hardware back key.
            case R.id.ll_back:
                hideSoftKeyboard();
                saveDataOnFinish();
                finish();
                break;
            case R.id.re_choose_pic:
                hideSoftKeyboard();
                // Retaking a photo opens the camera without a storage-permission check, unlike
                // take_photo_tv.
                Intent intent = new Intent(context, CameraActivity.class);
                intent.putExtra("isNormal",false);
                startActivityForResult(intent,RETAKE_PIC_CODE);
                break;
            case R.id.take_photo_tv:
                hideSoftKeyboard();
                // Without read-storage permission the tap only asks for it; both listener methods
                // are empty, so the camera opens only on a tap made once the permission is held.
                if (!PermissionsUtil.hasPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permission) {

                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permission) {

                        }
                    }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                } else {
                    Intent i = new Intent(context, CameraActivity.class);
                    i.putExtra("isNormal",false);
                    startActivityForResult(i,RETAKE_PIC_CODE);
                }

                break;
            case R.id.edit_msg_tv:
                hideSoftKeyboard();
                // Shares QUOTE_SUCCESS with the quote flow; a result with "frameNo" only rewrites
                // the chassis field.
                IntentUtil.startActivityForResult(context, EditCarAndPersonActivity.class, QUOTE_SUCCESS);
                break;
            case R.id.choose_car_area_ll:
                hideSoftKeyboard();
                showPickerView();
                break;
            case R.id.ll_data:
                hideSoftKeyboard();
                showRegisterDatePicker();
                break;
            case R.id.transfer_no_tv:
            case R.id.transfer_yes_tv:
                hideSoftKeyboard();
                // A transfer button flips the state only when it is not already the selected one.
                if ((v.getId() == R.id.transfer_yes_tv) != isTransfer) {
                    setTransfer();
                }
                break;
            case R.id.ll_transfer_data:
            case R.id.transfer_time_tv:
                hideSoftKeyboard();
                showTransferDatePicker();
                break;
            case R.id.use_type_ll:
                // Toggles the dropdown and its arrow; isShown also reflects ancestor visibility,
                // not just the list's own.
                if (use_type_lv.isShown()) {
                    ((ImageView)findViewById(R.id.use_type_right_iv)).setImageResource(R.drawable.black_down_icon);
                    use_type_lv.setVisibility(View.GONE);
                } else {
                    ((ImageView)findViewById(R.id.use_type_right_iv)).setImageResource(R.drawable.black_up_icon);
                    use_type_lv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.choose_type_ll:
                if (choose_type_lv.isShown()) {
                    ((ImageView)findViewById(R.id.type_right_iv)).setImageResource(R.drawable.black_down_icon);
                    choose_type_lv.setVisibility(View.GONE);
                } else {
                    ((ImageView)findViewById(R.id.type_right_iv)).setImageResource(R.drawable.black_up_icon);
                    choose_type_lv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.next_btn:
                // Checks run in this order and only the first failing one shows a toast; the quote
                // starts only when all pass.
                if (TextUtils.isEmpty(carNumberTv.getText().toString().trim())) {
                    ToastUtil.showToast(context, "车牌号码不能为空哦！");
                } else if (TextUtils.isEmpty(engineNumTv.getText().toString().trim())) {
                    ToastUtil.showToast(context, "发动机号不能为空哦！");
                } else if (TextUtils.isEmpty(chassisNumTv.getText().toString().trim())) {
                    ToastUtil.showToast(context, "车架号不能为空哦！");
                } else if (chassisNumTv.getText().toString().trim().matches("[a-zA-Z]+") || chassisNumTv.getText().toString().trim().matches("[0-9]+")) {
                    ToastUtil.showToast(context, "车架号格式不正确哦～");
                } else if ("注册日期".equals(timeTv.getText())) {
                    ToastUtil.showToast(context, "注册日期不能为空哦！");
                } else if (TextUtils.isEmpty(user_name_et.getText().toString().trim())) {
                    ToastUtil.showToast(context, "车主姓名不能为空哦！");
                } else if (TextUtils.isEmpty(user_id_et.getText().toString().trim())) {
                    ToastUtil.showToast(context, "证件号码不能为空哦！");
                }else if (TextUtils.isEmpty(use_type_tv.getText().toString())) {
                    ToastUtil.showToast(context, "请选择车辆使用性质");
                } else if (TextUtils.isEmpty(type_tv.getText().toString())) {
                    ToastUtil.showToast(context, "请选择证件类型");
                } else if (isTransfer && "过户时间".equals(transfer_time_tv.getText())) {
                    ToastUtil.showToast(context, "过户车需要选择过户时间！");
                } else {
                    nextHandle();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示时间View
     */
    private void showRegisterDatePicker() {

        try {
            // The picker gets its default as JSON {"defaultDate": ...}, empty while the
            // placeholder is shown, together with timeTv itself; the callback here does nothing.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("defaultDate", TextUtils.equals("注册日期", timeTv.getText().toString()) ? "" : timeTv.getText().toString());

            datePickerLimitUtil.showDatePickerWithDefaultDate(timeTv, jsonObject.toString(), new DatePickerCallBack() {
                @Override
                public void onGetResult(boolean isSetting, String date) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示时间View
     */
    private void showTransferDatePicker() {

        try {
            JSONObject jsonObject = new JSONObject();
            // Same as the registration picker, but the default comes from transfer_time_tv and is
            // empty while "过户时间" is still shown.
            jsonObject.put("defaultDate", TextUtils.equals("过户时间", transfer_time_tv.getText().toString()) ? "" : transfer_time_tv.getText().toString());

            datePickerLimitUtil.showDatePickerWithDefaultDate(transfer_time_tv, jsonObject.toString(), new DatePickerCallBack() {
                @Override
                public void onGetResult(boolean isSetting, String date) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示地区选择器
     */
    private void showPickerView() {// 弹出选择器
        // The selected indices map back through the parallel lists, e.g. options1 = 0 and options2
        // = 2 set "粤" and "D".
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                car_area_tv.setText(options1Items.get(options1));
                car_first_tv.setText(options2Items.get(options1).get(options2));
            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();

    }

    /**
     * 是否设置是过户车
     */
    private void setTransfer() {
        // Flips isTransfer and keeps the two buttons' selected states opposite; the transfer-date
        // row is visible only while the car is a transfer.
        if (isTransfer) {
            isTransfer = false;
            findViewById(R.id.transfer_no_tv).setSelected(true);
            findViewById(R.id.transfer_yes_tv).setSelected(false);

            ll_transfer_data.setVisibility(View.GONE);
        } else {
            isTransfer = true;
            findViewById(R.id.transfer_no_tv).setSelected(false);
            findViewById(R.id.transfer_yes_tv).setSelected(true);

            ll_transfer_data.setVisibility(View.VISIBLE);
        }

    }

    private void nextHandle() {

        // Collects the form into the quote bean; the codes come from the current selections, not
        // from the label texts.
        AXQuotePriceBean bean = new AXQuotePriceBean();
        String ownerName = user_name_et.getText().toString().trim();
        String ownerId = user_id_et.getText().toString().trim();
        AuatxCarOwnerBean ownerBean = new AuatxCarOwnerBean(cCertfCde, ownerId, ownerName);
        AuatxVhlBean auatxVhl = new AuatxVhlBean();
        auatxVhl.setcUsageCde(cUsageCde);
        auatxVhl.setcFrmNo(chassisNumTv.getText().toString().trim());
        auatxVhl.setcEngNo(engineNumTv.getText().toString().trim());
        auatxVhl.setcPlateNo(carNumberTv.getText().toString().trim());
        // "1" marks a transferred car; the transfer date is set only in that case and otherwise
        // left unset on the bean.
        auatxVhl.setcDevice1Mrk(isTransfer ? "1" : "0");
        if (isTransfer) {
            auatxVhl.settTransferDate(transfer_time_tv.getText().toString().trim());
        }
        // The registration date is sent as the displayed text; validation has already rejected the
        // placeholder.
        auatxVhl.setcFstRegYm(timeTv.getText().toString());

        bean.setAuatxCarOwner(ownerBean);
        bean.setAuatxVhl(auatxVhl);


        Bundle send = new Bundle();

        // frameNo is the untrimmed chassis text, while licenseNo is trimmed.
        send.putString("frameNo",chassisNumTv.getText().toString());
        send.putString("licenseNo",carNumberTv.getText().toString().trim());

        send.putSerializable("AXQuotePriceBean",bean);
        try {
            BaseApplication.addHistoryCarList(new HistoryCarBean(carNumberTv.getText().toString().trim(), ownerName));
            String str = carNumberTv.getText().toString().trim();
            // The cache file name is CAR_DATA_CODE plus the trimmed plate; clear() drops any
            // earlier keys for that plate before the three values are written.
            SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.CAR_DATA_CODE + str, 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.putString("photoUrl",ossPicPath);
            editor.putString("carBean",new Gson().toJson(auatxVhl));
            editor.putString("ownerBean",new Gson().toJson(ownerBean));
            editor.apply();

        } catch (Exception e) {
            // A failure while caching is only logged, so the violation check and the next screen
            // still go ahead.
            e.printStackTrace();
        }

        // The violation check is sent without waiting for an answer, and the next screen opens
        // immediately after.
        checkBreakRules(carNumberTv.getText().toString().trim(),engineNumTv.getText().toString().trim(),chassisNumTv.getText().toString().trim(),user_name_et.getText().toString().trim());


        IntentUtil.startActivityForResult(context, ChooseCarTypeActivity.class, QUOTE_SUCCESS,send);
    }

    /**
     * 检测违章
     * @param carCode
     * @param engine
     * @param vin
     * @param cOwnerNme
     */
    private void checkBreakRules(String carCode, String engine, String vin, String cOwnerNme) {
        // The user's wkId comes from BaseApplication.getAuser(); the response is ignored.
        ViolationApi.addBreakRules(context, carCode, engine, vin, cOwnerNme, BaseApplication.getAuser().getWkId(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {

            }
        });
    }

    /**
     * 检测行驶证信息
     */
    private void checkLicenseMessage(String picUrl) {

        // The dialog may be dismissed by an outside tap; otherwise it is closed when recognition
        // answers or the upload fails.
        mDialog.setMessage("正在获取行驶证信息");
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        // Swaps the first-time prompt for the retake button and loading area as soon as
        // recognition starts.
        findViewById(R.id.first_view_ll).setVisibility(View.GONE);
        findViewById(R.id.re_choose_pic).setVisibility(View.VISIBLE);
        loading_layout.setVisibility(View.VISIBLE);


        List<File> files = new ArrayList<File>();
        if (!picUrl.contains("http://")) {
            File f = PictureUtil.compressedImage(context, picUrl);
            files.add(f);
        }

        if (files.size() > 0) {

            OssUploader ossUploader = new OssUploader();
            ossUploader.putObjectFromLocalFile(this, files, new OssUploadCallback() {
                @Override
                public void onGetResult(List<OssUploader.OssImgBean> ossFilePath, int errcode) {
                    // The recognition request uses the first uploaded link, which is also kept in
                    // ossPicPath for caching.
                    if (errcode == 200) {

                        if (ossFilePath != null && ossFilePath.size() > 0) {
                            ossPicPath = ossFilePath.get(0).getImgLink();

                            InsurancesApi.checkDriveLicenseMessage(context, ossPicPath, new IApiCallBack() {
                                @Override
                                public void onGetResult(String requestUrl, JSONObject response, int errorCode) {

                                    if (errorCode != -1) {
                                        try {
                                            LicenseMessageResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), LicenseMessageResponseBean.class);

                                            // On a parsed success the fields are filled; otherwise
                                            // the server's "msg" is shown, and a missing "msg"
                                            // throws into the catch, where it is only logged.
                                            if (responseBean != null && responseBean.isSuccess()) {
                                                setResponseMessageToView(responseBean.getResponse());
                                            } else {
                                                ToastUtil.showToast(context, response.getString("msg"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The dialog is closed after the recognition answer whatever
                                    // its errorCode.
                                    mDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        mDialog.dismiss();
                        ToastUtil.showToast(context,"行驶证上传失败");
                    }
                }
            });
        }
    }

    /**
     * 填写识别后数据
     * @param bean
     */
    private void setResponseMessageToView(DriveLicenseMessageBean bean) {

        // Only non-empty recognized values overwrite fields, so anything the license did not yield
        // keeps what the user typed.
        if (bean != null) {

            if (!TextUtils.isEmpty(bean.getEngineNum())) {
                engineNumTv.setText(bean.getEngineNum().trim());
            }

            if (!TextUtils.isEmpty(bean.getChassisNum())) {
                chassisNumTv.setText(bean.getChassisNum().trim());
            }

            if (!TextUtils.isEmpty(bean.getName())) {
                user_name_et.setText(bean.getName().trim());
            }

            if (!TextUtils.isEmpty(bean.getRegisterDate())) {
                timeTv.setText(bean.getRegisterDate());
                // Darkens the date text to show a real value instead of the placeholder.
                timeTv.setTextColor(Color.parseColor("#424242"));

            }

            if (!TextUtils.isEmpty(bean.getLicensePlate())) {
                carNumberTv.setText(bean.getLicensePlate().trim());
            }

        }
    }


    /**
     * 将文件转换成Base64编码
     *
     * @param file 需要转换的文件
     * @return Base64编码
     */
    public static String fileToBase64(File file) {
        // Sizes the buffer by available() and encodes the bytes one read() returned; it returns
        // null if opening or reading the file throws an IOException.
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    /**
     * 去除非车牌的字符
     * @param s
     * @return
     */
    private String filterStr(String s) {
        String reg = "[\u4e00-\u9fa5]";
        Pattern pat = Pattern.compile(reg);
        String carNo = pat.matcher(s).replaceAll("");

        if (!TextUtils.isEmpty(carNo)) {
            // The first remaining character goes to the prefix view; if at least 5 remain it is
            // also cut from the result, e.g. "粤B12345" gives "B12345", shows "B" and returns
            // "12345".
            if (carNo.length() >= 1) {
                car_first_tv.setText(carNo.substring(0,1));
            }

            if (carNo.length() >= 5) {
                carNo = carNo.substring(1,carNo.length());
            }
        } else {
            // Input made only of removed characters gives an empty result and leaves the prefix
            // view unchanged.
            carNo = "";
        }

        return carNo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 调用摄像头重拍回调
        if (requestCode == RETAKE_PIC_CODE) {
            // 响应返回码
            if (resultCode == Activity.RESULT_OK) {
                if (null != data && null != data.getExtras()) {
                    if (data.getExtras().containsKey("path")) {
                        // An empty returned path keeps the previous one, so the earlier photo is
                        // shown and recognized again.
                        String newPath = data.getExtras().getString("path");
                        if (!TextUtils.isEmpty(newPath)) {
                            path = newPath;
                        }
                        // The file path is turned into a file URI string for display, and the raw
                        // path goes to recognition.
                        Uri uri = Uri.fromFile(new File(path));
                        String picUrl = uri.getScheme() + "://" + uri.getPath();
                        imageLoader.displayImage(picUrl, imageView, RoundedBitmapDisplayerUtil.getInsureImageOptions(context,imageView));
                        checkLicenseMessage(path);
                    }
                }

            }
        }

        if (requestCode == IMAGE_REQUEST_CODE) {
            // ocr识别
            if (resultCode == Activity.RESULT_OK) {
                // Only the first entry of the "data" list is used as the new photo path.
                if (null != data.getStringArrayListExtra("data") && data.getStringArrayListExtra("data").size() > 0) {
                    path = data.getStringArrayListExtra("data").get(0);
                    Uri uri = Uri.fromFile(new File(path));
                    String picUrl = uri.getScheme() + "://" + uri.getPath();
                    imageLoader.displayImage(picUrl, imageView, RoundedBitmapDisplayerUtil.getInsureImageOptions(context,imageView));
                    checkLicenseMessage(path);
                }
            }
        }
        // 报价结束
        if (requestCode == QUOTE_SUCCESS) {

            // A result carrying "frameNo" only updates the chassis field; any other RESULT_OK is
            // passed back to this screen's caller and closes this screen.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("frameNo")) {
                    chassisNumTv.setText(data.getStringExtra("frameNo"));
                } else {
                    this.setResult(RESULT_OK);
                    this.finish();
                }
            }
        }

    }


    /**
     * base64编码，传入文件路径
     * @param path
     * @return String
     * @throws IOException
     */

    public String encodeBase64File(String path) throws IOException {
        // The type is the text after the last dot, matched case-sensitively: "a.jpg" is
        // re-encoded, while "a.JPG" or a name without a dot is read as raw bytes.
        String type = path.substring(path.lastIndexOf(".") + 1);
        String s = null;
        if (type.equals("jpg") || type.equals("png")) {
            // Images are decoded at reduced size and re-compressed as JPEG quality 80 before
            // encoding; null is returned if decoding fails.
            Bitmap bm = PictureUtil.getSmallBitmap(path);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if(bm == null){
                return null;
            }

            bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);

            byte[] b = baos.toByteArray();
            s = Base64.encodeToString(b, Base64.DEFAULT);

        } else {
            File file = new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            // Other files are read whole into a buffer sized by the file length and encoded
            // unchanged.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            s = Base64.encodeToString(buffer, Base64.DEFAULT);
        }
        return s;
    }

    private void filterNumber(Spannable s,String mStr,String url){

        // The title is turned into a pattern by MatcherUtil; only its first match in the text gets
        // a link span.
        String patternStr = MatcherUtil.formatRegexPattern(mStr);

        Pattern pattern = Pattern.compile(patternStr);
        Matcher m = pattern.matcher(s.toString());
        if (m.find()) {
            String text = m.group();
            TextClickableSpan textClickableSpan = new TextClickableSpan(text,url); //自定义了一个Spannable 类
            s.setSpan(textClickableSpan, m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Link span for the notice titles: a tap opens its URL, and it is drawn in blue without an
     * underline.
     */
    public class TextClickableSpan extends ClickableSpan {
        private String url;
        private String text;

        public TextClickableSpan(String text, String url){
            this.text = text;
            this.url = url;
        }
        @Override
        public void onClick(View widget) {
            gotoUrl(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);//不显示下划线
            ds.setColor(Color.parseColor("#298bfb"));        //设置文本颜色
        }

    }

    /**
     * Opens the URL through an ACTION_VIEW intent, leaving the choice of app to the system.
     */
    private void gotoUrl(String url){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Closes the custom plate keyboard first, then the system keyboard, unless the window's soft
     * input mode is SOFT_INPUT_STATE_HIDDEN; the system one needs a focused view for its window
     * token.
     */
    void hideSoftKeyboard() {

        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }

        if(getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

            if(getCurrentFocus()!=null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Caches the form on exit only when the trimmed plate has at least 7 characters and an owner
     * name is present, e.g. "粤B12345" is 7 characters and qualifies, "粤B1234" is not.
     */
    private void saveDataOnFinish() {
        // 保存一波数据
        if (!TextUtils.isEmpty(carNumberTv.getText().toString().trim()) &&
                carNumberTv.getText().toString().trim().length() >= 7 && !TextUtils.isEmpty(user_name_et.getText().toString().trim())) {
            String ownerName = user_name_et.getText().toString().trim();
            String ownerId = user_id_et.getText().toString().trim();
            // Unlike nextHandle, the owner bean here has no certificate code and the vehicle bean
            // no usage code; it is written under the same plate key, so it replaces what a submit
            // stored.
            AuatxCarOwnerBean ownerBean = new AuatxCarOwnerBean(ownerId, ownerName);
            AuatxVhlBean auatxVhl = new AuatxVhlBean();
            auatxVhl.setcFrmNo(chassisNumTv.getText().toString().trim());
            auatxVhl.setcEngNo(engineNumTv.getText().toString().trim());
            auatxVhl.setcPlateNo(carNumberTv.getText().toString().trim());
            auatxVhl.setcDevice1Mrk(isTransfer ? "1" : "0");
            if (isTransfer) {
                auatxVhl.settTransferDate(transfer_time_tv.getText().toString().trim());
            }
            auatxVhl.setcFstRegYm(timeTv.getText().toString());

            try {
                BaseApplication.addHistoryCarList(new HistoryCarBean(carNumberTv.getText().toString().trim(), ownerName));
                String str = carNumberTv.getText().toString().trim();
                SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.CAR_DATA_CODE + str, 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.putString("photoUrl",ossPicPath);
                editor.putString("carBean",new Gson().toJson(auatxVhl));
                editor.putString("ownerBean",new Gson().toJson(ownerBean));
                editor.apply();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves and finishes and returns true to consume the event; any other key
        // returns false without calling super.
        boolean flag = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            hideSoftKeyboard();
            flag = true;
            saveDataOnFinish();
            finish();
        }

        return flag;
    }
}

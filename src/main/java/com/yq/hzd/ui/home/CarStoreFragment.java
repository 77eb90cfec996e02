/*
 * Home-screen fragment where the user enters a plate number and owner name to start a car
 * insurance entry, opens related service screens, and sees a list of recommended non-car insurance
 * products. onCreateView inflates the layout once and reuses it, wires the listeners, and starts
 * async requests for a tip text and a server id. onResume refills the form from the application's
 * history list and loads products if none are held yet. The commit button goes through
 * checkLocalCarData, which either opens EditCarAndPersonActivity with vehicle and owner data
 * cached in SharedPreferences, or falls back to getCarMessage. getCarMessage records a history
 * entry and launches the same screen with isReadApi set to true. Touch and focus listeners close
 * the history popup and hide whichever keyboard is not in use: the system one, or the custom plate
 * keyboard stored on MainActivity.
 */
package com.yq.hzd.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.anxin.AppTipValueResponseBean;
import com.yq.hlj.bean.anxin.AuatxCarOwnerBean;
import com.yq.hlj.bean.anxin.AuatxVhlBean;
import com.yq.hlj.bean.insurances.NoCarInsureBean;
import com.yq.hlj.bean.insurances.NoCarInsureResponseBean;
import com.yq.hlj.http.update.UpdateVesionApi;
import com.yq.hlj.http.violation.ViolationApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.Constant;
import com.yq.hlj.popwindow.ChooseHistoryCarPopView;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.util.CarNumKeyboardUtil;
import com.yq.hlj.view.CarNumberEditPopupView;
import com.yq.hlj.view.NoScrollListView;
import com.yq.hlj.view.PublicWebViewActivity;
import com.yq.hzd.ui.home.adapter.NoCarInsureAdapter;
import com.yq.hzd.ui.home.bean.HistoryCarBean;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.hzd.ui.home.ui.CompensationServerActivity;
import com.yq.hzd.ui.home.ui.breakrules.BreakRulesActivity;
import com.yq.hzd.ui.home.ui.insure.ALCarOcrActivity;
import com.yq.hzd.ui.home.ui.insure.EditCarAndPersonActivity;
import com.yq.hzd.ui.home.ui.insure.SalesManageActivity;
import com.yq.hzd.ui.home.ui.insure.WarrantyActivity;
import com.yq.yh.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles clicks itself for the views registered in initView. Several listeners cast getActivity()
 * to MainActivity to reach its shared keyboardUtil, so this fragment must be hosted by that
 * activity.
 */
public class CarStoreFragment extends Fragment implements View.OnClickListener {


    private EditText license_et, name_et;

    /**
     * view is cached across onCreateView calls; line is the anchor under which the history popup
     * drops down.
     */
    private View view,line;
    private CarNumberEditPopupView popupWindow;
    private OptionsPickerView pvOptions;
    private TextView car_area_tv, car_first_tv;
    /**
     * Filled asynchronously by getServerWkid; stays an empty string until a successful reply
     * arrives.
     */
    private String serverWkid = "";
    private LinearLayout hot_insure_ll;
    private InputMethodManager inputMethodManager;
    private TextView tip_tv;
    public ImageView choose_icon;
    /**
     * Created lazily on the first tap of choose_icon and reused afterwards.
     */
    public ChooseHistoryCarPopView popView;

    private Boolean isFirst = true;
    /**
     * Column data for the plate picker: options1Items holds provinces, and options2Items holds one
     * letter list per province at the same index.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private String[] plateProvinces = { "粤"};
    private String[] plateLetters = {"A", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y"};
    /**
     * Backs both the product list adapter and its item clicks. While it is empty, onResume
     * requests the products again.
     */
    private List<NoCarInsureBean> noCarInsureList = new ArrayList<>();
    /**
     * Local copy of the application's history cars, refreshed on every resume.
     */
    private List<HistoryCarBean> mList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only the first time, so the same widgets and their typed text survive later
        // onCreateView calls.
        if (view == null) {
            view = inflater.inflate(R.layout.insure_store_layout, container, false);
        }
        // A cached view may still be attached to its previous container; detaching it here avoids
        // the "child already has a parent" error when it is returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // initSelectData must run before the picker is first shown. The two requests below are
        // sent again each time the view is created.
        initSelectData();
        initView();
        getServerWkid();
        getAppTipValue();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Prefer the application's cached tip text. Only when it is empty is the tip fetched over
        // the network.
        if (!TextUtils.isEmpty(BaseApplication.getCarInsureTipStr())){
            tip_tv.setText(BaseApplication.getCarInsureTipStr());
        }else {
            getAppTipValue();
        }
        // Reload the history list each time, so entries added by getCarMessage on an earlier
        // commit are picked up on return.
        mList.clear();
        mList.addAll(BaseApplication.getHistoryCarList());
        if (mList.size()>0) {
            choose_icon.setVisibility(View.VISIBLE);
            // Auto-fill happens only when both fields are empty, so user input is never
            // overwritten. It uses the newest entry: with 3 entries it reads index 2.
            if (TextUtils.isEmpty(license_et.getText().toString())&&TextUtils.isEmpty(name_et.getText().toString())) {
                license_et.setText(mList.get(mList.size() - 1).getCarNo());
                name_et.setText(mList.get(mList.size() - 1).getOwnerName());
            }
        }else {
            choose_icon.setVisibility(View.GONE);
        }
        // After a successful load with items, later resumes skip this request. An empty or failed
        // reply keeps the list empty, so the next resume tries again.
        if (noCarInsureList.size()==0){
            getInsureProducts();
        }
    }

    /**
     * Builds the two-level picker data. Both lists are cleared first, so repeated onCreateView
     * calls do not duplicate rows. With one province, options1Items gets 1 entry and options2Items
     * gets one list of the 22 letters.
     */
    private void initSelectData() {
        options1Items.clear();
        options2Items.clear();
        options1Items.addAll(Arrays.asList(plateProvinces));
        List<String> letter = Arrays.asList(plateLetters);
        for (int i = 0; i < options1Items.size(); i++) {
            // Every province row shares the same letter list instance.
            options2Items.add(letter);
        }
    }

    private void initView() {
        // Runs after inflation, because every lookup below goes through the cached view.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.findViewById(R.id.commit_tv).setOnClickListener(this);
        view.findViewById(R.id.choose_car_area_ll).setOnClickListener(this);
        view.findViewById(R.id.imageView).setOnClickListener(this);
        view.findViewById(R.id.compensation_server_ll).setOnClickListener(this);
        view.findViewById(R.id.break_rules_ll).setOnClickListener(this);
        view.findViewById(R.id.ll_sell).setOnClickListener(this);
        view.findViewById(R.id.ll_warranty).setOnClickListener(this);
        tip_tv=(TextView) view.findViewById(R.id.tip_tv);
        line=view.findViewById(R.id.line);
        hot_insure_ll = (LinearLayout) view.findViewById(R.id.hot_insure_ll);
        car_area_tv = (TextView) view.findViewById(R.id.car_area_tv);
        car_first_tv = (TextView) view.findViewById(R.id.car_first_tv);
        license_et = (EditText) view.findViewById(R.id.car_num_et);
        name_et = (EditText) view.findViewById(R.id.car_name_et);
        choose_icon = (ImageView) view.findViewById(R.id.choose_icon);

        // Touching the plate field closes the history popup and shows the custom plate keyboard.
        // The keyboard is created once and stored on MainActivity, bound to the license_et that
        // existed at that moment. Later touches only show it again.
        license_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (popView != null && popView.isShowing()) {
                    popView.dismiss();
                    choose_icon.setImageResource(R.drawable.drop);
                }
                if (((MainActivity) getActivity()).keyboardUtil == null) {
                    ((MainActivity) getActivity()).keyboardUtil = new CarNumKeyboardUtil(getActivity(), license_et);
                    //屏蔽自带软键盘
                    ((MainActivity) getActivity()).keyboardUtil.hideSoftInputMethod();
                    //显示我们自定义的键盘
                    ((MainActivity) getActivity()).keyboardUtil.showKeyboard();
                } else {
                    ((MainActivity) getActivity()).keyboardUtil.showKeyboard();
                }
                // Returning false lets the EditText still process the touch, for cursor placement
                // and focus.
                return false;
            }
        });
        // Any focus change on the plate field, gained or lost, hides the system keyboard, because
        // the plate uses the custom keyboard instead.
        license_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideSoftKeyboard();
            }
        });
        // Apart from logging, the watcher exists to close the popup on every edit.
        license_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Log.e("字符变换后", "afterTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("字符变换前", s + "-" + start + "-" + count + "-" + after);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("字符变换中", s + "--" + start + "-" + before + "-" + count);
                // Choosing a history entry calls setText while the popup is still open. That edit
                // reaches here and dismisses the popup, which is why the selection callback does
                // not dismiss it itself.
                if (popView != null && popView.isShowing()) {
                    popView.dismiss();
                    choose_icon.setImageResource(R.drawable.drop);
                }
            }
        });
        // When the name field takes focus, the popup and the custom plate keyboard are closed,
        // leaving the system keyboard for name input.
        name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (popView != null && popView.isShowing()) {
                        popView.dismiss();
                        choose_icon.setImageResource(R.drawable.drop);
                    }
                    if (((MainActivity) getActivity()).keyboardUtil != null && ((MainActivity) getActivity()).keyboardUtil.isShow()) {
                        ((MainActivity) getActivity()).keyboardUtil.hideKeyboard();
                    }
                }
            }
        });
        // A touch anywhere in the body closes the custom keyboard and the popup. Returning false
        // leaves the touch free for other handling.
        view.findViewById(R.id.body_ll).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (((MainActivity) getActivity()).keyboardUtil != null && ((MainActivity) getActivity()).keyboardUtil.isShow()) {
                    ((MainActivity) getActivity()).keyboardUtil.hideKeyboard();
                }
                if (popView != null && popView.isShowing()) {
                    popView.dismiss();
                    choose_icon.setImageResource(R.drawable.drop);
                }

                return false;
            }
        });
        // Toggles the history popup. The icon shows drop while the popup is closed and rise while
        // it is open.
        choose_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup and its selection callback are set up only once; later taps just
                // toggle visibility.
                if (popView == null) {
                    popView = new ChooseHistoryCarPopView(getActivity());
                    popView.setBackgroundDrawable(null);
                    //点击回来的数据
                    popView.setOnData(new ChooseHistoryCarPopView.OnGetData() {
                        @Override
                        public void onDataCallBack(int nSelect, ArrayList<HistoryCarBean> mArrayList) {
                            // The index comes from the popup's own list, and the chosen entry
                            // fills both fields.
                            license_et.setText(mArrayList.get(nSelect).getCarNo());
                            name_et.setText(mArrayList.get(nSelect).getOwnerName());
                            choose_icon.setImageResource(R.drawable.drop);
                        }
                    });
                }
                //显示或者消失
                if (popView.isShowing()) {
                    choose_icon.setImageResource(R.drawable.drop);
                    popView.dismiss();
                } else {
                    choose_icon.setImageResource(R.drawable.rise);
                    //隐藏键盘
                    hideSoftKeyboard();
                    // The popup opens below the line view, after the system keyboard has been
                    // hidden so it is not covered.
                    popView.showAsDropDown(line);
                }
            }
        });
        ((NoScrollListView) view.findViewById(R.id.noInsureLv)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes noCarInsureList directly, because the adapter was built on that
                // same list. The target URL is passed as both url and shareUrl.
                String url = noCarInsureList.get(position).getTagetUrl();
                startActivity(new Intent(getActivity(), PublicWebViewActivity.class)
                        .putExtra("url", url)
                        .putExtra("isNoCarInsure", true)
                        .putExtra("shareUrl", url)
                        .putExtra("pType", noCarInsureList.get(position).getpType())
                );
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView:
                // Camera, write-storage and read-storage permissions are checked in that order.
                // The first missing one is requested and the click returns. The listeners do
                // nothing, so the user must tap again: with none granted, taps one to three each
                // request one permission, and the fourth opens ALCarOcrActivity.
                if (!PermissionsUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                    PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                        }
                    },
                    new String[]{Manifest.permission.CAMERA});
                    return;
                }
                if (!PermissionsUtil.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    return;
                }
                if (!PermissionsUtil.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                        }
                    }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                    return;
                }
                IntentUtil.startActivity(getActivity(), ALCarOcrActivity.class);
                break;
            case R.id.choose_car_area_ll:
                showPickerView();
                break;
            case R.id.commit_tv:
                // Only the owner name is required. An empty plate is allowed and leads to the
                // new-car branch of checkLocalCarData.
                if (TextUtils.isEmpty(name_et.getText())) {
                    ToastUtil.showToast(getActivity(), "车主姓名不能为空哦~");
                } else {
                    checkLocalCarData();
                }
                break;
            case R.id.ll_sell:
                IntentUtil.startActivity(getActivity(), SalesManageActivity.class);
                break;
            case R.id.ll_warranty:
                IntentUtil.startActivity(getActivity(), WarrantyActivity.class);
                break;
            case R.id.compensation_server_ll:
                IntentUtil.startActivity(getActivity(), CompensationServerActivity.class);
                break;
            case R.id.break_rules_ll:
                IntentUtil.startActivity(getActivity(), BreakRulesActivity.class);
                break;


        }

    }

    /**
     * Requests the tip stored under key homepageText. An errorCode of -1 is ignored, and any
     * exception while parsing or updating views is only printed.
     */
    private void getAppTipValue() {
        UpdateVesionApi.getAppTipValue(getActivity(), "homepageText", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        AppTipValueResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), AppTipValueResponseBean.class);
                        if (responseBean != null && responseBean.getResponse() != null && responseBean.getResponse().getItem() != null && responseBean.getResponse().getItem().size() > 0) {
                            // Only the first item's value is used.
                            String tip = responseBean.getResponse().getItem().get(0).getValue();
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("mainCarInsureTipStr", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Clearing first leaves tipStr as the only entry in the
                            // mainCarInsureTipStr preferences file.
                            editor.clear();
                            editor.putString("tipStr", tip);
                            editor.apply();
                            // An empty tip hides the banner rather than showing blank space.
                            if (TextUtils.isEmpty(tip)){
                                tip_tv.setVisibility(View.GONE);
                            }else {
                                tip_tv.setVisibility(View.VISIBLE);
                                tip_tv.setText(tip);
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
     * 检查本地保存的数据
     */
    private void checkLocalCarData() {
        // The try covers the whole method, and any exception falls back to getCarMessage, the API
        // path.
        try {
            if (!TextUtils.isEmpty(license_et.getText().toString().trim())) {
                String carNo = license_et.getText().toString().trim();
                // Cached data is kept in a separate preferences file per plate, named
                // Constant.CAR_DATA_CODE followed by the trimmed plate.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constant.CAR_DATA_CODE+carNo, Context.MODE_PRIVATE);
                // A missing key yields an empty string, meaning nothing is cached for that bean.
                String carBeanStr = sharedPreferences.getString("carBean", "");
                String ownerBeanStr = sharedPreferences.getString("ownerBean", "");

                AuatxVhlBean carBean = null;
                AuatxCarOwnerBean ownerBean = null;
                if (!TextUtils.isEmpty(carBeanStr)) {
                    Gson gson = new Gson();
                    // The TypeToken gives Gson the target type for deserializing the stored JSON
                    // string.
                    Type type = new TypeToken<AuatxVhlBean>() {
                    }.getType();
                    carBean = gson.fromJson(carBeanStr, type);
                }
                if (!TextUtils.isEmpty(ownerBeanStr)) {
                    Gson gsonOwner = new Gson();
                    Type typeOwner = new TypeToken<AuatxCarOwnerBean>() {
                    }.getType();
                    ownerBean = gsonOwner.fromJson(ownerBeanStr, typeOwner);
                }
                if (carBean != null) {
                    // The cache is used only when both engine and frame numbers are present. The
                    // owner bean is optional and added only if it parsed.
                    if(!TextUtils.isEmpty(carBean.getcEngNo()) && !TextUtils.isEmpty(carBean.getcFrmNo())){
                        Bundle bundle = new Bundle();
                        // isReadApi false marks this launch as using cached beans; getCarMessage
                        // sets it to true.
                        bundle.putBoolean("isReadApi", false);
                        bundle.putString("carNo", license_et.getText().toString());
                        bundle.putString("carName", name_et.getText().toString());
                        bundle.putSerializable("carBean", carBean);
                        if (ownerBean != null) {
                            bundle.putSerializable("ownerBean", ownerBean);
                        }
                        IntentUtil.startActivity(getActivity(), EditCarAndPersonActivity.class, bundle);
                    } else {
                        // An incomplete cache is wiped, so it is not read again, and the API path
                        // is taken instead.
                        sharedPreferences.edit().clear().apply();
                        getCarMessage(license_et.getText().toString().trim(), name_et.getText().toString().trim());
                    }
                } else {
                    getCarMessage(license_et.getText().toString().trim(), name_et.getText().toString().trim());
                }
            } else {
                // With no plate, the edit screen opens as a new car with only the name. No history
                // entry is recorded on this branch.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNewCar", true);
                bundle.putString("carName", name_et.getText().toString());
                IntentUtil.startActivity(getActivity(), EditCarAndPersonActivity.class, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            getCarMessage(license_et.getText().toString().trim(), name_et.getText().toString().trim());
        }

    }

    /**
     * Records the trimmed plate and name in the application history before launching, so the next
     * onResume can offer them. The bundle re-reads the EditTexts untrimmed; carName is used only
     * for the history entry.
     */
    private void getCarMessage(final String carNo, String carName) {
        BaseApplication.addHistoryCarList(new HistoryCarBean(carNo, carName));
        Bundle publicBundle = new Bundle();

        publicBundle.putBoolean("isReadApi", true);
        publicBundle.putString("carNo", license_et.getText().toString());
        publicBundle.putString("carName", name_et.getText().toString());
        IntentUtil.startActivity(getActivity(), EditCarAndPersonActivity.class, publicBundle);
    }

    /**
     * The picker is built once and reused. Outside taps do not cancel it, and the third option
     * index is ignored.
     */
    private void showPickerView() {
        if (pvOptions != null) {
            pvOptions.show();
        } else {
            pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    car_area_tv.setText(options1Items.get(options1));
                    // options1 selects the province row and options2 the letter within it:
                    // options1 0 and options2 1 give C.
                    car_first_tv.setText(options2Items.get(options1).get(options2));
                }
            }).setTitleText("")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(22)
                    .setOutSideCancelable(false)
                    .build();
            // setPicker links each first-column row to its list in options2Items.
            pvOptions.setPicker(options1Items, options2Items);
            pvOptions.show();
        }
    }

    /**
     * 获取服务器wkid
     */
    private void getServerWkid() {
        // Reads response.server_wkid. If the request or parsing fails, serverWkid keeps its
        // previous value.
        ViolationApi.violationServer(getActivity(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        serverWkid = response.getJSONObject("response").getString("server_wkid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获得热门非车险推荐
     */
    private void getInsureProducts() {
        // Requests the recommended non-car products and fills the section only on a successful
        // reply that has items.
        InsurancesApi.noCarProducts(getActivity(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        NoCarInsureResponseBean responseBean = new Gson().fromJson(response.toString(), NoCarInsureResponseBean.class);
                        if (responseBean != null && responseBean.isSuccess()) {
                            // An item list that is present but empty hides the whole section. A
                            // reply that is not successful leaves visibility unchanged.
                            if (responseBean.getResponse() != null && responseBean.getResponse().getItem().size() > 0) {
                                hot_insure_ll.setVisibility(View.VISIBLE);
                                noCarInsureList.clear();
                                noCarInsureList.addAll(responseBean.getResponse().getItem());
                                // Each successful load creates a new adapter over the same list
                                // and sets it on the list view.
                                NoCarInsureAdapter adapter = new NoCarInsureAdapter(getActivity(), noCarInsureList);
                                ((NoScrollListView) view.findViewById(R.id.noInsureLv)).setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                hot_insure_ll.setVisibility(View.GONE);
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
     * 隐藏键盘
     */
    void hideSoftKeyboard() {
        // Compares the window's whole softInputMode value with SOFT_INPUT_STATE_HIDDEN. A window
        // token from the focused view is required, so nothing happens when no view has focus.
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED in place.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}

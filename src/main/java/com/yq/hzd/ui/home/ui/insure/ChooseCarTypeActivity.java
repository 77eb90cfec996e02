/*
 * Lets the user pick a vehicle model for the frame number received in the launching extras, then
 * passes the chosen model on to the next step of a quote. getBundle reads the frame number,
 * licence number and quote bean, and starts a lookup through InsurancesApi with this activity as
 * the callback. onGetResult fills the list, preselects its first row and shows either the list
 * panels or the empty view. nextHandle copies the selected row into the quote bean's vehicle data
 * and opens the plan screen. Both child screens use the QUOTE_SUCCESS request code, so a
 * successful result from either closes this screen with RESULT_OK as well. Back paths instead
 * return the current frame number.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.anxin.AXQuotePriceBean;
import com.yq.hlj.bean.anxin.AuatxVhlBean;
import com.yq.hlj.hx.chatuidemo.Constant;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.TextSpanUtil;
import com.yq.hlj.view.NoScrollListView;
import com.yq.hzd.ui.home.adapter.ChooseCarTypeAdapter;
import com.yq.hzd.ui.home.bean.AxCarTypeBean;
import com.yq.hzd.ui.home.bean.AxCarTypeResponseBean;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseCarTypeActivity extends BaseActivity implements IApiCallBack, View.OnClickListener {

    private Context context;
    private AXQuotePriceBean bean;

    private List<AxCarTypeBean> list = new ArrayList<>();
    private ChooseCarTypeAdapter adapter;
    /**
     * Position of the selected row in list, with -1 meaning nothing is selected; nextHandle
     * refuses to continue while it is -1, and a non-empty lookup result sets it to 0 to match the
     * row that handleListSelect marks.
     */
    public int index = -1;
    private SweetAlertDialog mDialog;

    private EditText query_et;
    private InputMethodManager inputMethodManager;
    private TextView bottomTipTv;

    /**
     * Request code shared by both screens started from here; onActivityResult only reacts to
     * results carrying this code.
     */
    private final int QUOTE_SUCCESS = 100;

    /**
     * Both start empty so that the back paths can tell whether a frame number was ever set;
     * licenseNo also forms part of the SharedPreferences file name used by upDataLocalData.
     */
    private String frameNo = "";
    private String licenseNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_car_type_layout);
        // Tint the status bar with the title bar colour
        changeStatusBarColor();

        // context must be assigned before the dialog and initView use it. initView must run before
        // getBundle, because getBundle writes to chassis_num_tv and queryHandle shows mDialog.
        context = ChooseCarTypeActivity.this;
        mDialog = new SweetAlertDialog(context);
        initView();
        getBundle();
        setListener();
    }

    private void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        bottomTipTv = findViewById(R.id.bottom_tip_tv);
        query_et = findViewById(R.id.query_et);
        adapter = new ChooseCarTypeAdapter(context, list);
        NoScrollListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // The filters run in array order: AllCaps upper-cases the text, LengthFilter keeps at most
        // 17 characters, and the key listener keeps only ASCII letters, digits and '*'. For
        // example, typing "lsv" shows "LSV".
        DigitsKeyListener digits = DigitsKeyListener.getInstance("*1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM");
        query_et.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(17), digits});

        String bottomTipText = "\u6ca1\u6709\u60a8\u7684\u8f66\u578b\uff1f\u8bd5\u8bd5\u54c1\u724c\u578b\u53f7\u641c\u7d22";
        // Shows the tip text with its second string drawn in blue at size 14; the same styling is
        // applied to the centre tip below.
        TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(context, bottomTipTv, bottomTipText, "\u54c1\u724c\u578b\u53f7", Color.parseColor("#298bfb"), 14);
        String centerTipText = "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8f66\u67b6\u53f7\n\u6216\u8bd5\u8bd5\u54c1\u724c\u578b\u53f7\u641c\u7d22";
        TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(context, (TextView) findViewById(R.id.center_tip_tv), centerTipText, "\u54c1\u724c\u578b\u53f7", Color.parseColor("#298bfb"), 14);
    }

    private void setListener() {
        bottomTipTv.setOnClickListener(this);
        findViewById(R.id.center_tip_tv).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.next_tv).setOnClickListener(this);
        findViewById(R.id.edit_iv).setOnClickListener(this);
        findViewById(R.id.search_tv).setOnClickListener(this);
        ((NoScrollListView) findViewById(R.id.listView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single selection: only the tapped row gets isSelect 1, every other row gets 0,
                // and index follows the tap.
                index = i;
                for (int j = 0; j < list.size(); j++) {
                    if (j == i) {
                        list.get(j).setIsSelect(1);
                    } else {
                        list.get(j).setIsSelect(0);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A lookup only starts when the intent has extras; keys that are absent keep their defaults,
     * so the query can run with an empty frame number or licence number.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("frameNo")) {
                frameNo = bundle.getString("frameNo");
            }
            if (bundle.containsKey("licenseNo")) {
                licenseNo = bundle.getString("licenseNo");
            }
            if (bundle.containsKey("AXQuotePriceBean")) {
                bean = (AXQuotePriceBean) bundle.getSerializable("AXQuotePriceBean");
            }
            ((TextView) findViewById(R.id.chassis_num_tv)).setText(frameNo);
            queryHandle(frameNo);
        }
    }

    private void queryHandle(String frameNo) {
        mDialog.setMessage("\u6b63\u5728\u67e5\u8be2");
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        String date = "";
        // The first registration date comes from the quote bean's vehicle object when a bean was
        // passed in; otherwise an empty string is sent.
        if (bean != null) {
            date = bean.getAuatxVhl().getcFstRegYm();
        }
        InsurancesApi.queryVehicleByFrameNo(context, frameNo, licenseNo, date, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Takes the trimmed input as the new frame number, switches from the input panel to
            // the display panel and queries again.
            case R.id.search_tv:
                hideSoftKeyboard();
                frameNo = query_et.getText().toString().trim();
                findViewById(R.id.query_ll).setVisibility(View.GONE);
                findViewById(R.id.show_ll).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.chassis_num_tv)).setText(frameNo);
                queryHandle(frameNo);
                break;
            case R.id.edit_iv:
                // Prefills the input with the current frame number so the user edits it rather
                // than retyping it.
                query_et.setText(frameNo);
                findViewById(R.id.query_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.show_ll).setVisibility(View.GONE);
                break;
            case R.id.ll_back:
                // With an empty frame number no result is set, so the caller receives Android's
                // default RESULT_CANCELED.
                if (!TextUtils.isEmpty(frameNo)) {
                    Intent intent = new Intent();
                    intent.putExtra("frameNo", frameNo);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            // Both tip views open the brand and model search screen, after first writing the
            // current frame number into the stored car data and into the quote bean.
            case R.id.center_tip_tv:
            case R.id.bottom_tip_tv:
                hideSoftKeyboard();
                upDataLocalData(frameNo);
                bean.getAuatxVhl().setcFrmNo(frameNo);
                Bundle send = new Bundle();
                send.putString("frameNo", frameNo);
                send.putString("licenseNo", licenseNo);
                send.putSerializable("AXQuotePriceBean", bean);
                IntentUtil.startActivityForResult(context, CheckCarByVehicleNameActivity.class, QUOTE_SUCCESS, send);
                break;
            case R.id.next_tv:
                hideSoftKeyboard();
                nextHandle();
                break;
        }
    }

    /**
     * Copies the selected row's vehicle code, seating capacity, new car value, body type and name
     * into the quote bean's vehicle object before opening the plan screen.
     */
    private void nextHandle() {
        if (index == -1) {
            ToastUtil.showToast(context, "\u8bf7\u5148\u9009\u62e9\u60a8\u7684\u8f66\u578b");
        } else {
            upDataLocalData(frameNo);
            bean.getAuatxVhl().setcFrmNo(frameNo);
            Bundle send = new Bundle();
            bean.getAuatxVhl().setcModelCde(list.get(index).getVehicleCode());
            bean.getAuatxVhl().setSeatingCapacity(list.get(index).getSeatingCapacity());
            bean.getAuatxVhl().setNewCarValue(list.get(index).getNewCarValue());
            bean.getAuatxVhl().setBodyType(list.get(index).getBodyType());
            bean.getAuatxVhl().setCarName(list.get(index).getCarName());
            send.putSerializable("AXQuotePriceBean", bean);
            IntentUtil.startActivityForResult(context, ALChooseInsurePlanActivity.class, QUOTE_SUCCESS, send);
        }
    }

    /**
     * Marks only the first element as selected and returns the same list, changed in place; three
     * items end as 1, 0, 0, and an empty list is returned unchanged.
     */
    private List<AxCarTypeBean> handleListSelect(List<AxCarTypeBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) list.get(i).setIsSelect(1);
            else list.get(i).setIsSelect(0);
        }
        return list;
    }

    /**
     * Rewrites the stored car data only when a "carBean" JSON string already exists: it replaces
     * that bean's frame number and writes both entries back. If nothing is stored, nothing is
     * written.
     */
    private void upDataLocalData(String frameNo) {
        AuatxVhlBean carBean;
        SharedPreferences sharedPreferences = getSharedPreferences(Constant.CAR_DATA_CODE + licenseNo, MODE_PRIVATE);
        String carBeanStr = sharedPreferences.getString("carBean", "");
        String ownerBeanStr = sharedPreferences.getString("ownerBean", "");
        if (!TextUtils.isEmpty(carBeanStr)) {
            Gson gson = new Gson();
            carBean = gson.fromJson(carBeanStr, new TypeToken<AuatxVhlBean>() {
            }.getType());
            carBean.setcFrmNo(frameNo);
            try {
                SharedPreferences savePreferences = context.getSharedPreferences(Constant.CAR_DATA_CODE + licenseNo, MODE_PRIVATE);
                SharedPreferences.Editor editor = savePreferences.edit();
                // clear() drops every key in this preferences file, so only "carBean" and
                // "ownerBean" remain, and "ownerBean" is written back exactly as it was read, even
                // if that is "".
                editor.clear();
                editor.putString("carBean", gson.toJson(carBean));
                editor.putString("ownerBean", ownerBeanStr);
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
        // An errorCode of -1 is treated as a network failure, and only the toast is shown.
        if (errorCode != -1) {
            try {
                // This local bean is the lookup response and hides the quote bean field within
                // this method.
                AxCarTypeResponseBean bean = FastJsonUtil.parseObject(response.toString(), AxCarTypeResponseBean.class);
                if (bean != null && bean.isSuccess()) {
                    if (bean.getResponse().getItem() != null && bean.getResponse().getItem().size() > 0) {
                        list.clear();
                        list.addAll(handleListSelect(bean.getResponse().getItem()));
                        index = 0;
                        findViewById(R.id.null_view_ll).setVisibility(View.GONE);
                        findViewById(R.id.next_tv).setVisibility(View.VISIBLE);
                        findViewById(R.id.list_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.body_ll).setVisibility(View.VISIBLE);
                    } else {
                        // An empty item list clears the selection and the list, and shows the
                        // empty view in place of the list, bottom bar and next button.
                        index = -1;
                        list.clear();
                        findViewById(R.id.null_view_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.body_ll).setVisibility(View.GONE);
                        findViewById(R.id.bottom_ll).setVisibility(View.GONE);
                        findViewById(R.id.list_ll).setVisibility(View.GONE);
                        findViewById(R.id.next_tv).setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    index = -1;
                    list.clear();
                    findViewById(R.id.null_view_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.body_ll).setVisibility(View.GONE);
                    findViewById(R.id.bottom_ll).setVisibility(View.GONE);
                    findViewById(R.id.list_ll).setVisibility(View.GONE);
                    findViewById(R.id.next_tv).setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    // The server's "msg" is shown; if that key is missing, getString throws and
                    // the catch below skips the toast.
                    ToastUtil.showToast(context, response.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(context, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
        }
        // Placed outside the try so that the dialog closes on success, failure and parse errors
        // alike.
        mDialog.dismiss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from either child screen is passed on upward, so the whole chain of
        // screens closes.
        if (requestCode == QUOTE_SUCCESS && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    void hideSoftKeyboard() {
        // Hides the keyboard only when some view currently has focus, since the window token comes
        // from that view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

        // The hardware back key follows the same path as ll_back; any other key returns false
        // without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftKeyboard();
            if (!TextUtils.isEmpty(frameNo)) {
                Intent intent = new Intent();
                intent.putExtra("frameNo", frameNo);
                setResult(RESULT_OK, intent);
            }
            finish();
            return true;
        }

        return false;

    }
}

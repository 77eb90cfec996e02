/*
 * Edits one text value and either returns it to the caller or saves it to the server. Intent
 * extras set the mode. With drive true, the screen picks a length limit and title from type, shows
 * a remaining-character counter and returns the trimmed text as the activity result. Otherwise it
 * limits input to 30 characters, uses the passed title and posts ACTION, KEY and VALUE through
 * MyInfoApi. onCreate reads the extras before building views because intView already branches on
 * KEY, and it sets the text watcher before intData loads VALUE so the counter starts from the
 * loaded text.
 */
package com.yq.hlj.ui.me.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.other.DialogUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.myinfo.MyInfoApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.view.MaxByteLengthEditText;
import com.yq.yh.R;

import org.json.JSONObject;

public class HZDEditActivity extends BaseActivity implements View.OnClickListener {
    private EditText content_tv;
    private TextView confirm_tv;
    private MaxByteLengthEditText name_edittext;
    private InputMethodManager inputMethodManager;
    private TextView title_tv;
    private LinearLayout back;
    private TextView textLenght;
    private LinearLayout textLenghtLin;
    private String ACTION = "";
    private String KEY = "";
    private String VALUE = "";
    private String title = "";
    /**
     * Boxed Boolean, set only from the drive extra; false selects the server-save path.
     */
    private Boolean drive = false;
    private String type = "";
    /**
     * Limit shown by the counter; only the drive branch of intData changes it, and the counter is
     * hidden otherwise.
     */
    private int maxLeng = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hzd_edit_layout);
        changeStatusBarColor();
        getBundle();
        intView();
        setListener();
        intData();
    }

    /**
     * Each field keeps its default unless its extra is present, so a missing key extra leaves KEY
     * empty and intView shows the plain content field.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("action"))
                ACTION = getIntent().getExtras().getString("action");
            if (bundle.containsKey("key"))
                KEY = getIntent().getExtras().getString("key");
            if (bundle.containsKey("value"))
                VALUE = getIntent().getExtras().getString("value");
            if (bundle.containsKey("title"))
                title = getIntent().getExtras().getString("title");
            if (bundle.containsKey("drive"))
                drive = getIntent().getExtras().getBoolean("drive", false);
            if (bundle.containsKey("type"))
                type = getIntent().getStringExtra("type");
        }
    }

    private void intData() {
        if (drive) {
            textLenghtLin.setVisibility(View.VISIBLE);
            if ("price_detail".equals(type)) {
                maxLeng = 500;
                // The filter is set before setText, so a passed VALUE longer than 500 characters
                // is cut to the limit when it is loaded.
                content_tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                content_tv.setText(VALUE);
                title_tv.setText("费用说明");
            } else if ("item_trip".equals(type)) {
                maxLeng = 2000;
                content_tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
                content_tv.setText(VALUE);
                title_tv.setText("行程安排");
            } else if ("tours_detail".equals(type)) {
                maxLeng = 2000;
                content_tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
                content_tv.setText(VALUE);
                title_tv.setText("出行必读");
            } else {
                maxLeng = 2000;
                content_tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
                content_tv.setText(VALUE);
                title_tv.setText("添加一段文字");
            }
        } else {
            textLenghtLin.setVisibility(View.GONE);
            // Profile edits are capped at 30 characters; maxLeng stays at its default, but the
            // counter row is hidden.
            content_tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            content_tv.setText(VALUE);
            title_tv.setText(title);
            if ("年龄".equals(title)) {
                // Only the numeric keyboard is requested here; the range check happens on confirm.
                content_tv.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
    }

    private void setListener() {
        confirm_tv.setOnClickListener(this);
        back.setOnClickListener(this);
        content_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left; for example, in price_detail mode with 120 characters
                // typed it reads 380.
                textLenght.setText(String.valueOf(maxLeng - s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void intView() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        title_tv = (TextView) findViewById(R.id.title_tv);
        confirm_tv = (TextView) findViewById(R.id.confirm_tv);
        content_tv = (EditText) findViewById(R.id.content_tv);
        textLenght = (TextView) findViewById(R.id.text);
        textLenghtLin = (LinearLayout) findViewById(R.id.text_lenght_lin);
        back = (LinearLayout) findViewById(R.id.ll_back);

        name_edittext = (MaxByteLengthEditText) findViewById(R.id.name_edittext);
        // For the name key, the byte-limited field replaces the content field, and onClick's empty
        // check and save path read from it instead.
        if (KEY.equals("name")) {
            name_edittext.setVisibility(View.VISIBLE);
            content_tv.setVisibility(View.GONE);
        } else {
            name_edittext.setVisibility(View.GONE);
            content_tv.setVisibility(View.VISIBLE);
        }
    }

    void hideSoftKeyboard() {
        // Hides the keyboard only when the window is not already in the hidden state and some view
        // has focus, since the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                hideSoftKeyboard();
                finish();
                break;
            case R.id.confirm_tv:
                // Rejects blank input after trimming, reading the field chosen by KEY; a title of
                // 签名 skips this check, so an empty value can be saved.
                if (!"签名".equals(title) && TextUtils.isEmpty((KEY.equals("name") ? name_edittext.getText().toString() : content_tv.getText().toString()).trim())) {
                    ToastUtil.showToast(this, "内容不能为空");
                    break;
                }
                if (drive) {
                    Intent intent = new Intent();
                    // Drive mode returns the trimmed text under "value" and leaves the caller to
                    // store it; nothing is sent to the server.
                    intent.putExtra("value", content_tv.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    hideSoftKeyboard();
                    finish();
                } else {
                    DialogUtil.closeProgressDialog();
                    if (KEY.equals("name"))
                        VALUE = name_edittext.getText().toString().trim();
                    else {
                        VALUE = content_tv.getText().toString().trim();
                        if ("年龄".equals(title)) {
                            int age;
                            try {
                                // Text that is not an integer becomes Integer.MAX_VALUE, so the
                                // same over-100 check rejects it: "35" goes on to save, while
                                // "120" or "abc" shows the toast and stays on screen.
                                age = Integer.parseInt(VALUE);
                            } catch (NumberFormatException e) {
                                age = Integer.MAX_VALUE;
                            }
                            if (age > 100) {
                                DialogUtil.closeProgressDialog();
                                Toast.makeText(this, "请输入0-100之间的整数", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                    }
                    // Sends the edited value for the signed-in user's id, with the action and key
                    // from the extras.
                    MyInfoApi.alterMyInfo(this, "EditPersonalInfo", BaseApplication.getAuser().getWkId(), ACTION, KEY, VALUE, new IApiCallBack() {
                        @Override
                        public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                            // Any error code other than -1 counts as success and closes the
                            // screen; on -1 nothing is shown and the user can retry.
                            if (errorCode != -1) {
                                ToastUtil.showToast(HZDEditActivity.this, "修改成功");
                                DialogUtil.closeProgressDialog();
                                finish();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}

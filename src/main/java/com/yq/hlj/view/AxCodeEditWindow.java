/*
 * Shows one or two Base64-encoded captcha images, for compulsory (jq) and commercial (sy)
 * insurance, and collects the code typed for each. Intent extras choose which captchas are
 * offered; when both are, jq is shown first and commit moves on to sy before returning. The typed
 * codes go back as the "jqCode" and "syCode" result extras with RESULT_OK, while cancel finishes
 * without setting a result.
 */
package com.yq.hlj.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

public class AxCodeEditWindow extends BaseActivity  {

    /**
     * Whether each captcha is requested; each stays false when its extra is absent.
     */
    private boolean jq;
    private boolean sy;
    private String jqCode;//交强险验证码
    private String syCode;//商业险验证码

    /**
     * Set to 1 in initView only when sy is the only captcha; otherwise commit moves it from 0 to
     * 1.
     */
    private int          selectIndex    = 0;//当前显示，0是交强险，1是商业险
    private ImageView    code_iv;
    private EditText     code_et;
    private LinearLayout jq_select_ll;
    private LinearLayout sy_select_ll;

    /**
     * Codes returned to the caller; a captcha that was never shown keeps "".
     */
    private String editJq = "";
    private String editSy = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ax_code_dialog_layout);

        // Must run before initView, which reads the flags and image strings set here.
        getBundle();
        initView();
    }

    private void getBundle() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("jq")) {
                jq = b.getBoolean("jq", false);
            }
            if (b.containsKey("sy")) {
                sy = b.getBoolean("sy", false);
            }
            if (b.containsKey("jqCode")) {
                jqCode = b.getString("jqCode", "");
            }
            if (b.containsKey("syCode")) {
                syCode = b.getString("syCode", "");
            }

        }
    }

    private void initView() {
        code_iv = (ImageView) findViewById(R.id.code_iv);
        code_et = (EditText) findViewById(R.id.code_et);
        jq_select_ll = (LinearLayout) findViewById(R.id.jq_select_ll);
        sy_select_ll = (LinearLayout) findViewById(R.id.sy_select_ll);

        if (jq) {
            jq_select_ll.setVisibility(View.VISIBLE);
            jq_select_ll.setSelected(true);
            jq_select_ll.getChildAt(0).setSelected(true);
            jq_select_ll.getChildAt(1).setSelected(true);

            code_iv.setImageBitmap(strToBitmap(jqCode));
            code_et.setHint("请输入交强险验证码");
        } else {
            jq_select_ll.setVisibility(View.GONE);
        }

        if (sy) {
            sy_select_ll.setVisibility(View.VISIBLE);
            // When jq is also shown it takes the first turn, so sy stays visible but unselected
            // until the jq code is committed.
            if (!jq){
                sy_select_ll.setSelected(true);
                sy_select_ll.getChildAt(0).setSelected(true);
                sy_select_ll.getChildAt(1).setSelected(true);
                code_iv.setImageBitmap(strToBitmap(syCode));
                code_et.setHint("请输入商业险验证码");
                selectIndex=1;
            }
        } else {
            sy_select_ll.setVisibility(View.GONE);
        }

        findViewById(R.id.commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or whitespace-only input is refused with a toast and the current step does
                // not change.
                if (TextUtils.isEmpty(code_et.getText().toString().trim())) {
                    ToastUtil.showToast(context, "验证码不能为空");
                    return;
                }
                // Example with both captchas: the first commit stores editJq, selects sy, shows
                // its image and clears the field; the second commit stores editSy and returns
                // both. With jq alone, the first commit returns editJq with an empty editSy.
                if (selectIndex == 0) {
                    editJq = code_et.getText().toString().trim();
                    if (sy) {
                        sy_select_ll.setSelected(true);
                        sy_select_ll.getChildAt(0).setSelected(true);
                        sy_select_ll.getChildAt(1).setSelected(true);
                        jq_select_ll.setSelected(false);
                        jq_select_ll.getChildAt(0).setSelected(false);
                        jq_select_ll.getChildAt(1).setSelected(false);
                        code_iv.setImageBitmap(strToBitmap(syCode));
                        code_et.setHint("请输入商业险验证码");
                        code_et.setText("");
                        selectIndex=1;
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("jqCode", editJq);
                        intent.putExtra("syCode", editSy);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else {
                    editSy = code_et.getText().toString().trim();
                    Intent intent = new Intent();
                    intent.putExtra("jqCode", editJq);
                    intent.putExtra("syCode", editSy);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult leaves the caller's result as RESULT_CANCELED.
                finish();
            }
        });
    }


    //将字符串转换成Bitmap类型
    public Bitmap strToBitmap(String string) {
        // Decodes Base64 text into image bytes; returns null when the text is null or not Base64,
        // since the exception is caught, or when the bytes are not a decodable image.
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }
}

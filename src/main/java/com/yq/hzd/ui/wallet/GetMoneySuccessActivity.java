/*
 * Shows a fixed confirmation after a withdrawal request is submitted: the title 提现详情, a line
 * saying the request was submitted and one saying it should arrive within two working days. The
 * confirm text and the 知道了 button both set RESULT_OK and finish, which GetMoneyActivity takes as
 * its signal to close as well.
 */
package com.yq.hzd.ui.wallet;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.yq.hlj.hx.chatuidemo.activity.BaseActivity;
import com.yq.hlj.view.SystemBarTintManager;
import com.yq.yh.R;

/**
 * 点击提现申请后展示的界面
 */
public class GetMoneySuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView confirm_tv;
    private Button check_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_onresp_layout);
        changeStatusBarColor();

        initView();

        initListener();
    }

    @Override
    public void changeStatusBarColor() {
        // Below KITKAT the status bar is left as is; from KITKAT on it is made translucent and
        // tinted with the app theme color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            setTranslucentStatus(true);
            //设置状态栏背景色
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_theme_color);//通知栏所需颜色
        }
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("提现详情");
        TextView black_txt = (TextView) findViewById(R.id.black_txt);
        black_txt.setText("提现申请已经提交");
        TextView gray_txt = (TextView) findViewById(R.id.gray_txt);
        gray_txt.setText("预计2个工作日内到账");
        findViewById(R.id.gray_txt).setVisibility(View.VISIBLE);

        confirm_tv = (TextView) findViewById(R.id.confirm_tv);
        check_money = (Button) findViewById(R.id.check_money);
        check_money.setText("知道了");
    }

    private void initListener() {
        confirm_tv.setOnClickListener(this);
        check_money.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both views give the same OK result; other clicks do nothing.
        if (v == confirm_tv || v == check_money) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

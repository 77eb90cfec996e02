/*
 * Recharge amount entry. A text watcher rewrites the input as it changes: at most two decimals, a
 * bare "." becomes "0.", and a leading zero not followed by a dot is kept alone. It also enables
 * the next button only for a positive amount. Next hides the keyboard and opens a PayPopupWindow
 * carrying the entered amount.
 */
package com.yq.hzd.ui.wallet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.group.accounts.EditInputFilter;
import com.yq.hlj.view.PayPopupWindow;
import com.yq.yh.R;

/**
 * 设置充值余额
 */
public class SetMoneyActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private LinearLayout back;
	private Button next_btn;
	private EditText money_et;
	private double num;
	private InputMethodManager inputMethodManager;
	String money;
	public static String serial_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_money_to_wallet_layout);
		changeStatusBarColor();
		this.context = this;
		initView();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		back = (LinearLayout) findViewById(R.id.ll_back);
		next_btn = (Button) findViewById(R.id.next_btn);
		money_et = (EditText) findViewById(R.id.money_et);
		InputFilter[] filters = {new EditInputFilter(999999)};
		money_et.setFilters(filters);

	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		back.setOnClickListener(this);
		next_btn.setOnClickListener(this);
		money_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Styles the button from the raw text before the corrections below; each setText
				// call re-enters this watcher with the corrected text.
				setButtonStyle(s);
				// 最多保留两位小数
				if (s.toString().contains(".")) {
					// Digits after the dot are counted as length - 1 - index. For "12.345" that is
					// 6 - 1 - 2 = 3 > 2, so the text is cut to index + 3 = 5 chars, giving
					// "12.34".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						money_et.setText(s);
						money_et.setSelection(s.length());
					}
				}
				// A lone "." becomes "0.", and the cursor goes after the dot at position 2.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					money_et.setText(s);
					money_et.setSelection(2);
				}
				// "05" is reduced to "0", while "0.5" passes because its second char is the dot.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1
						&& !s.toString().substring(1, 2).equals(".")) {
					money_et.setText(s.subSequence(0, 1));
					money_et.setSelection(1);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 设置按钮样式
	 */
	private void setButtonStyle(CharSequence s) {
		try {
			// When the text does not parse (for example "."), num keeps its previous value; the
			// re-entry with "0." then parses to 0 and disables the button.
			num = Double.valueOf(s.toString());
		} catch (Exception e) {
		}
		// An empty field always disables the button, whatever num last held.
		if (s.length() > 0 && num > 0) {
			next_btn.setTextColor(Color.parseColor("#ffffff"));
			next_btn.setEnabled(true);
			next_btn.setBackgroundResource(R.drawable.login_button_bg);
		} else {
			next_btn.setTextColor(Color.parseColor("#a7b3c3"));
			next_btn.setEnabled(false);
			next_btn.setBackgroundResource(R.drawable.login_new_draw);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.next_btn:
			hideSoftKeyboard();
			money = money_et.getText().toString().trim();
			// Covers text that still starts with a dot, so ".5" is sent as "0.5".
			if (money.startsWith(".")) {
				money = "0" + money;
			}
			PayPopupWindow popupWindow = new PayPopupWindow(SetMoneyActivity.this, money, true, false, false, null);
			popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;

		default:
			break;
		}

	}

	/**
	 * 隐藏软键盘
	 */
	void hideSoftKeyboard() {
		// The keyboard is hidden only when some view has focus to supply a window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

}

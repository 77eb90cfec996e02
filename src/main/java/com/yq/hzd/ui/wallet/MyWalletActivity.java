/*
 * Wallet home screen: on every resume and every pull-down it requests the balance and transaction
 * list, then chains a binding check that records whether a phone and a payment password are bound
 * and which phone number to use. The network callbacks fill the shared fields totalFee,
 * is_mobile_binding, is_password_binding and phone, and the click handlers later read them to
 * choose where withdraw and the settings row lead. Until the first binding check succeeds, both
 * flags stay -1 and phone stays null, so withdraw opens GetMoneyActivity with the last balance
 * received, initially "0".
 */
package com.yq.hzd.ui.wallet;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.wallet.WalletDetailAdapter;
import com.yq.hlj.bean.wallet.BindingMessage;
import com.yq.hlj.bean.wallet.CheckBindingResponBean;
import com.yq.hlj.bean.wallet.MoneyDetail;
import com.yq.hlj.bean.wallet.MoneyDetailResponBean;
import com.yq.hlj.http.pay.AppToPayApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.util.NumAnim;
import com.yq.hlj.view.NoScrollListView;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private LinearLayout back, ll_more, moreDetails;
	private TextView balabceTv, balance_instructions, text;
	private Button set_money_btn;
	private ImageView get_money_btn;
	private NoScrollListView transaction_details;
	private WalletDetailAdapter adapter;
	private View footview;
	private PullToRefreshScrollView scrollView;

	private final int GETCODE_TO_SETPSW = 100;
	private final int GOTO_GET_MONEY = 102;
	private final int SET_OR_CHANGE_PSW = 103;
	private List<MoneyDetail> detailList = new ArrayList<MoneyDetail>();
	/**
	 * -1 means not yet known; 0 sends the user into a binding flow, and any other value counts as
	 * bound.
	 */
	private int is_password_binding = -1;
	private int is_mobile_binding = -1;
	private String phone;
	private String totalFee = "0";
	private List<BindingMessage> item = new ArrayList<BindingMessage>();
	/**
	 * Only ever set to 1 in this class, because pull-up does nothing, so every request asks for
	 * the first page.
	 */
	private int page = 1;
	private Boolean isNeedSort = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_wallet_layout);

		changeStatusBarColor();
		this.context = this;
		initView();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		footview = LayoutInflater.from(context).inflate(R.layout.my_wallet_footview_more_detail, null);
		back = (LinearLayout) findViewById(R.id.ll_back);
		ll_more = (LinearLayout) findViewById(R.id.ll_more);
		balabceTv = (TextView) findViewById(R.id.balabceTv);
		text = (TextView) findViewById(R.id.text);
		balance_instructions = (TextView) findViewById(R.id.balance_instructions);
		set_money_btn = (Button) findViewById(R.id.set_money_btn);
		get_money_btn = (ImageView) findViewById(R.id.get_money_btn);
		moreDetails = (LinearLayout) footview.findViewById(R.id.ll_more_details);
		transaction_details = (NoScrollListView) findViewById(R.id.transaction_details);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
		// The adapter holds the same detailList object, so the callback refills it in place and
		// only needs notifyDataSetChanged.
		adapter = new WalletDetailAdapter(context, isNeedSort, detailList);
		transaction_details.setAdapter(adapter);
		// The footer with the "more details" link is hidden here and shown by the callback once a
		// response holds at least one item.
		transaction_details.addFooterView(footview);
		footview.setVisibility(View.GONE);

	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		back.setOnClickListener(this);
		ll_more.setOnClickListener(this);
		balabceTv.setOnClickListener(this);
		set_money_btn.setOnClickListener(this);
		get_money_btn.setOnClickListener(this);
		moreDetails.setOnClickListener(this);
		balance_instructions.setOnClickListener(this);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				page = 1;
				moneyDetail();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on resume refreshes the balance after returning from recharge, withdraw or
		// password screens.
		moneyDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮监听
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_more_details:
			IntentUtil.startActivity(context, MoneyRecordActivity.class);
			break;
		case R.id.ll_more:

			// Forwards the binding state so the next screen can choose between setting and
			// changing the password.
			Bundle bundle = new Bundle();
			bundle.putString("phone", phone);
			bundle.putInt("is_mobile_binding", is_mobile_binding);
			bundle.putInt("is_password_binding", is_password_binding);
			IntentUtil.startActivityForResult(context, SetAndChangePswActivity.class, SET_OR_CHANGE_PSW, bundle);
			break;
		case R.id.balance_instructions:
			IntentUtil.startActivity(context, BalanceInstructionsActivity.class);
			break;
		case R.id.get_money_btn:
			getMoney();
			break;
		case R.id.set_money_btn:
			IntentUtil.startActivity(context, SetMoneyActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * 点击提现
	 */
	private void getMoney() {
		// Checked in order: bind a phone first, then set a password, then withdraw. With the phone
		// bound, no password and an empty phone, the tap does nothing.
		if (is_mobile_binding == 0) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isGetMoney", true);
			IntentUtil.startActivity(context, BindingPhoneActivity.class, bundle);
		} else if (is_password_binding == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("phone", phone);
			bundle.putBoolean("isGetMoney", true);
			if (!TextUtils.isEmpty(phone)) {
				IntentUtil.startActivityForResult(context, GetCodeSetPswActivity.class, GETCODE_TO_SETPSW, bundle);
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("phone", phone);
			bundle.putString("money", totalFee);
			IntentUtil.startActivityForResult(context, GetMoneyActivity.class, GOTO_GET_MONEY, bundle);
		}

	}

	/**
	 * 进入界面获取钱包数据
	 */
	private void moneyDetail() {
		AppToPayApi.moneyDetailList(context, page, new IApiCallBack() {
			@Override
			public void onGetResult(String url, JSONObject response, int errorCode) {
				// -1 is treated as a failed request; any other code is parsed.
				if (errorCode != -1) {
					try {
						MoneyDetailResponBean responBean = FastJsonUtil.parseObject(response.toString(),
								MoneyDetailResponBean.class);
						if (responBean != null && responBean.isSuccess()) {
							// The balance comes from the top-level total_fee key of the raw JSON,
							// not from the bean.
							totalFee = response.getString("total_fee");
							balabceTv.setText(String.format("￥%s", totalFee));
							// The size test always holds, so any non-null item list, including an
							// empty one, replaces detailList.
							if (responBean.getResponse().getItem() != null
									&& responBean.getResponse().getItem().size() >= 0) {
								detailList.clear();
								detailList.addAll(responBean.getResponse().getItem());
								if (detailList.size() > 0) {
									text.setVisibility(View.VISIBLE);
									footview.setVisibility(View.VISIBLE);
								}
									
								adapter.notifyDataSetChanged();
							}
							// Only balances above 1 are animated. For "0.50" the label keeps the
							// static "￥0.50", while for "12.5" NumAnim counts up to 12.5. A
							// non-numeric value throws and is caught below.
							if (Float.valueOf(response.getString("total_fee")) > 1) {
								NumAnim.startAnim(balabceTv, Float.valueOf(response.getString("total_fee")));
							}
						} else {
							ToastUtil.showToast(context, "获取数据失败");
						}

					} catch (Exception e) {
						// Parse failures are only logged; the binding check below still runs.
						Log.i("AAAA", "数据异常");
					}
					// Runs after every reply that is not -1, even if parsing failed, so the
					// binding flags can update while the list does not.
					checkBinding();
				} else {
					ToastUtil.showToast(context, "获取数据失败");
				}
				// Called on both branches so the pull-to-refresh indicator always stops.
				scrollView.onRefreshComplete();
			}
		});

	}

	/**
	 * 验证是否设置密码，绑定手机号
	 */
	private void checkBinding() {
		AppToPayApi.checkBinding(context, new IApiCallBack() {
			@Override
			public void onGetResult(String url, JSONObject response, int errorCode) {
				if (errorCode != -1) {
					CheckBindingResponBean responBean = FastJsonUtil.parseObject(response.toString(),
							CheckBindingResponBean.class);

					if (responBean != null && responBean.isSuccess()) {
						is_mobile_binding = responBean.getIs_mobile_binding();
						is_password_binding = responBean.getIs_password_binding();
						// Copied into a static field that SetUpToPayPswActivity reads to choose
						// its hint text.
						MainActivity.is_password_binding = is_password_binding;
						List<BindingMessage> messageList = responBean.getResponse().getItem();
						if (messageList != null && messageList.size() > 0) {
							item.clear();
							item.addAll(messageList);
							// The first binding entry supplies the phone; an empty or null list
							// keeps the previous value.
							phone = item.get(0).getMobile();// 获取用户的手机号
						}
					}
				}

			}
		});

	}

}

/*
 * Shows four privacy switches loaded from the logged-in user's USetting and sends each toggle to
 * the server through UpdateVesionApi.editSetting. It also opens a blacklist and two
 * circle-visibility lists. initData sets the switches before initOnCheckedChangeListener attaches
 * the listener, so filling them sends no requests. A toggle calls editInfo with a server key and 1
 * or 0, then writes configBean to BaseApplication and the database at once, without waiting for
 * the reply. The reply either copies the new value into uSetting and the cached Auser, or turns
 * the checkbox back.
 */
package com.yq.hlj.ui.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.bean.setting.SettingConfigBean;
import com.fenvovan.hlj.bean.setting.USetting;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.db.SettingConfigDBHelper;
import com.yq.hlj.http.update.UpdateVesionApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.activity.BlacklistActivity;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateInfoActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	private CheckBox addFriendYz;
	private CheckBox searchName;
	private CheckBox searchTel;
	private CheckBox showTelLj;
	private LinearLayout back;
	private LinearLayout blackLl;
	private LinearLayout noLl;
	private LinearLayout refuseLl;
	/**
	 * Taken from the cached Auser. The success callback changes it and attaches it to the user
	 * again.
	 */
	private USetting uSetting;
	private SettingConfigDBHelper configDBHelper;
	private SettingConfigBean configBean;
	/**
	 * editInfo sends a request only when this is true; onCheckedChanged sets it before each call
	 * and nothing here resets it.
	 */
	private boolean isSwich = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_private_setting_activity);
		changeStatusBarColor();
		initView();
		initOnClickListener();
		initData();
		// Listeners are attached after initData so the setChecked calls there do not reach
		// onCheckedChanged and send requests.
		initOnCheckedChangeListener();
	}

	private void initOnClickListener() {
		back.setOnClickListener(this);
		blackLl.setOnClickListener(this);
		noLl.setOnClickListener(this);
		refuseLl.setOnClickListener(this);
	}

	private void initData() {
		// Needs a logged-in user in BaseApplication. If the user has no USetting, the switches
		// keep their layout defaults.
		uSetting = BaseApplication.getAuser().getUsetting();
		try {
			configDBHelper = SettingConfigDBHelper
					.getInstance(this);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		configBean = BaseApplication.getSettingConfigBean();
		if (uSetting != null) {
			// A stored value of 1 means on; any other value leaves the switch off.
			if (uSetting.getAddFriendCheck()==1) {
				addFriendYz.setChecked(true);
			} else {
				addFriendYz.setChecked(false);
			}

			if (uSetting.getNameAddFriend() == 1) {
				searchName.setChecked(true);
			} else {
				searchName.setChecked(false);
			}
			if (uSetting.getTelAddFriend() == 1) {
				searchTel.setChecked(true);
			} else {
				searchTel.setChecked(false);
			}

			if (uSetting.getRoomNoShow() == 1) {
				showTelLj.setChecked(true);
			} else {
				showTelLj.setChecked(false);
			}
		}
	}

	private void initOnCheckedChangeListener() {
		addFriendYz.setOnCheckedChangeListener(this);
		searchName.setOnCheckedChangeListener(this);
		searchTel.setOnCheckedChangeListener(this);
		showTelLj.setOnCheckedChangeListener(this);
	}

	private void initView() {
		addFriendYz = (CheckBox) findViewById(R.id.add_me);
		searchName = (CheckBox) findViewById(R.id.search_name_cb);
		searchTel = (CheckBox) findViewById(R.id.search_tel_cb);
		showTelLj = (CheckBox) findViewById(R.id.show_lj_cb);
		back = (LinearLayout) findViewById(R.id.ll_back);
		blackLl = (LinearLayout) findViewById(R.id.ll_black_list);
		noLl = (LinearLayout) findViewById(R.id.ll_no_see);
		refuseLl = (LinearLayout) findViewById(R.id.ll_refuse_see);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		isSwich = true;
		switch (buttonView.getId()) {
		case R.id.add_me:
			if (isChecked) {
				// Each switch maps to one server key with 1 for on and 0 for off; ticking
				// search_tel_cb, for example, sends ("tel_friend", 1).
				editInfo(buttonView, isChecked, "add_friend_check", 1);
			} else {
				editInfo(buttonView, isChecked, "add_friend_check", 0);
			}
			break;
		case R.id.search_name_cb:
			if (isChecked) {
				editInfo(buttonView, isChecked, "name_friend", 1);
			} else {
				editInfo(buttonView, isChecked, "name_friend", 0);
			}
			break;
		case R.id.search_tel_cb:
			if (isChecked) {
				editInfo(buttonView, isChecked, "tel_friend", 1);
			} else {
				editInfo(buttonView, isChecked, "tel_friend", 0);
			}
			break;
		case R.id.show_lj_cb:
			if (isChecked) {
				editInfo(buttonView, isChecked, "room_no_show", 1);
			} else {
				editInfo(buttonView, isChecked, "room_no_show", 0);
			}
			break;
		default:
			break;
		}
		// Runs right after the request is issued and before any reply arrives. configBean is not
		// changed here, so this only stores the current bean again.
		getBaseApplication().setSettingConfigBean(configBean);
		try {

			configDBHelper.updateSettingConfigBean(configBean);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void editInfo(final CompoundButton buttonView,
			final boolean isChecked, final String key, final int value) {
		// Requests and their replies are handled asynchronously through IApiCallBack. The captured
		// buttonView, isChecked, key and value let the reply act on the switch that was toggled.
		if (isSwich) {
			UpdateVesionApi.editSetting(this, key, value,
					new IApiCallBack() {

						@Override
						public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
							// An errorCode of -1 shows the fail_access message and flips the
							// checkbox back.
							if (errorCode != -1) {
								// Success requires the response's "errorcode" to equal the string
								// "00"; any other value, including a non-string, takes the failure
								// path. A missing field throws JSONException, which is only
								// logged, and the switch stays as toggled.
								try {
									if ("00".equals(response.get("errorcode"))) {
										ToastUtil.showToast(
												PrivateInfoActivity.this,
												"修改设置成功");
										if (uSetting == null) {
											// No local settings object to update.
										} else if ("room_no_show".equals(key)) {
											uSetting.setRoomNoShow(value);
										} else if ("base_info_show".equals(key)) {
											uSetting.setBaseInfoShow(value);
										} else if ("xq_show".equals(key)) {
											uSetting.setXqShow(value);
										} else if ("search_friend"
												.equals(key)) {
											uSetting.setSearchFriend(value);
										} else if ("name_friend".equals(key)) {
											uSetting.setNameAddFriend(value);
										} else if ("tel_friend".equals(key)) {
											uSetting.setTelAddFriend(value);
										} else if ("add_friend_check"
												.equals(key)) {
											uSetting.setAddFriendCheck(value);
										}
										// Writes the changed USetting back into the cached user,
										// so the next initData on this screen shows the new value.
										Auser user = BaseApplication
												.getAuser();
										user.setUsetting(uSetting);
										BaseApplication
												.setAuser(user);
									} else {
										// The listener is removed while the switch is reverted.
										// Otherwise setChecked would call onCheckedChanged again,
										// send a second request and write configBean again.
										buttonView
												.setOnCheckedChangeListener(null);
										if (isChecked) {
											buttonView.setChecked(false);
										} else {
											buttonView.setChecked(true);

										}
										buttonView
												.setOnCheckedChangeListener(PrivateInfoActivity.this);
										ToastUtil.showToast(
												PrivateInfoActivity.this,
												"修改设置失败");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								buttonView
										.setOnCheckedChangeListener(null);
								buttonView.setChecked(!isChecked);
								buttonView
										.setOnCheckedChangeListener(PrivateInfoActivity.this);
								ToastUtil
										.showToast(
												PrivateInfoActivity.this,
												getString(R.string.fail_access));
							}
						}
					});
		}

	}

	@Override
	public void onClick(View v) {
		// The first switch handles back and the blacklist. The second opens
		// CircleBlacklistActivity with TAG 0 for the refuse-to-see list or TAG 1 for the no-see
		// list. Both switches run on every click, and the default cases ignore the other rows.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_black_list:
			IntentUtil.startActivity(this, BlacklistActivity.class);
			break;
		default:
			break;
		}
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.ll_refuse_see:
			bundle.putInt("TAG", 0);
			IntentUtil.startActivity(this, CircleBlacklistActivity.class,bundle);
			break;
		case R.id.ll_no_see:
			bundle.putInt("TAG", 1);
			IntentUtil.startActivity(this, CircleBlacklistActivity.class,bundle);
			break;
		default:
			break;
		}
	}
}

/*
 * Lets the user switch a do-not-disturb mode on or off and choose its start and end times. The
 * values live in the SettingConfigBean shared through BaseApplication. onCreate binds the views
 * and attaches the checkbox listener before initData fills the checkbox and the two time labels.
 * Times are kept as minutes since midnight and shown as H:MM. The checkbox listener and the two
 * time-picker listeners each change the bean, put it back into BaseApplication and write it
 * through SettingConfigDBHelper.
 */
package com.yq.hlj.ui.me.setting;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fenvovan.hlj.bean.setting.SettingConfigBean;
import com.yq.hlj.db.SettingConfigDBHelper;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Locale;

public class NoDisturbSettingActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private CheckBox noDisturb;
	private LinearLayout back;
	private TextView startTv;
	private TextView endTv;
	/**
	 * Minutes since midnight from the last start and end picks; each is assigned before the null
	 * check on configBean, so it changes even when nothing is saved.
	 */
	private int start;
	private int end;
	private LinearLayout no_disturb_lin;
	private RelativeLayout time_start;
	private RelativeLayout time_end;
	/**
	 * Captured once when the activity is created, so both pickers open at that moment's hour and
	 * minute, not at the stored times.
	 */
	private Calendar calendar = Calendar.getInstance();
	private SettingConfigDBHelper configDBHelper;
	private SettingConfigBean configBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_no_disturb_setting_activity);
		changeStatusBarColor();
		initView();
		initOnCheckedChangeListener();
		initOnClickListener();
		initData();
	}

	private void initOnClickListener() {
		back.setOnClickListener(this);
		time_start.setOnClickListener(this);
		time_end.setOnClickListener(this);
	}

	private void initData() {

		// If getInstance throws, the exception is only logged and configDBHelper keeps its
		// previous value.
		try {
			configDBHelper = SettingConfigDBHelper
					.getInstance(this);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		configBean = BaseApplication.getSettingConfigBean();
		if (configBean != null) {
			// The listener is already attached at this point, so setChecked calls onCheckedChanged
			// whenever the stored state differs from the checkbox's current state. That call sets
			// the panel's visibility and saves the same value again.
			if (configBean.getDistrict() == 1) {
				noDisturb.setChecked(true);
			} else {
				noDisturb.setChecked(false);
			}

			// Stored minutes are split into hours and zero-padded minutes; for example 1350 gives
			// 1350/60 = 22 and 1350%60 = 30, shown as "22:30".
			startTv.setText(String.format(Locale.US, "%d:%02d", configBean.getStartTime() / 60, configBean.getStartTime()%60));
			endTv.setText(String.format(Locale.US, "%d:%02d", configBean.getEndTime() / 60, configBean.getEndTime()%60));
		}

	}

	private void initOnCheckedChangeListener() {
		noDisturb.setOnCheckedChangeListener(this);
	}

	private void initView() {
		noDisturb = (CheckBox) findViewById(R.id.no_disturb_cb);
		back = (LinearLayout) findViewById(R.id.ll_back);
		startTv = (TextView) findViewById(R.id.tv_start);
		endTv = (TextView) findViewById(R.id.tv_end);
		no_disturb_lin = (LinearLayout) findViewById(R.id.no_disturb_lin);
		time_start = (RelativeLayout) findViewById(R.id.time_start);
		time_end = (RelativeLayout) findViewById(R.id.time_end);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Without a loaded bean, only the panel's visibility follows the checkbox and nothing is
		// stored.
		if (configBean == null) {
			no_disturb_lin.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			return;
		}
		if (buttonView.getId() == R.id.no_disturb_cb) {
			if (isChecked) {
				no_disturb_lin.setVisibility(View.VISIBLE);
				configBean.setDistrict(1);
			} else {
				configBean.setDistrict(0);
				no_disturb_lin.setVisibility(View.GONE);
			}
		}

		// The bean is put back into the application-wide holder before it is written to the
		// database, so the shared copy changes even if the write fails.
		getBaseApplication().setSettingConfigBean(configBean);
		try {
			configDBHelper.updateSettingConfigBean(configBean);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.time_start:
			setTimeStart();
			break;
		case R.id.time_end:
			setTimeEnd();
			break;
		default:
			break;
		}
	}

	private void setTimeStart() {
		TimePickerDialog tpd = new TimePickerDialog(this,
				new NoDisturbSettingActivity.MyTimePicketDialog(),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), true);
		tpd.show();
	}

	private void setTimeEnd() {
		TimePickerDialog tpd = new TimePickerDialog(this,
				new NoDisturbSettingActivity.MyTimePicketDialog1(),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), true);
		tpd.show();
	}

	private class MyTimePicketDialog implements
			TimePickerDialog.OnTimeSetListener {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Converts the pick to minutes, e.g. 7:05 gives 7*60+5 = 425. The start time is not
			// compared with the stored end time.
			start = hourOfDay * 60 + minute;
			if (configBean == null) {
				return;
			}

			startTv.setText(String.format(Locale.US, "%d:%02d", hourOfDay, minute));

			configBean.setStartTime(start);
			BaseApplication.setSettingConfigBean(configBean);
			try {
				configDBHelper.updateSettingConfigBean(configBean);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
	}

	private class MyTimePicketDialog1 implements
			TimePickerDialog.OnTimeSetListener {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			end = hourOfDay * 60 + minute;
			if (configBean == null) {
				return;
			}
			// An end time is accepted only if it is strictly later than the stored start. With a
			// start of 1320 (22:00), picking 7:00 gives 420, which is rejected. So the window
			// cannot cross midnight, and a rejected pick leaves the stored end time and its label
			// unchanged.
			if (end <= configBean.getStartTime()) {
				Toast.makeText(NoDisturbSettingActivity.this, "结束时间不能小于开始时间",
						Toast.LENGTH_SHORT).show();
			} else {
				configBean.setEndTime(end);
				BaseApplication.setSettingConfigBean(configBean);
				try {
					configDBHelper.updateSettingConfigBean(configBean);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				// The label changes only after the bean has been updated and the save attempted.
				endTv.setText(String.format(Locale.US, "%d:%02d", hourOfDay, minute));
			}
		}
	}

}

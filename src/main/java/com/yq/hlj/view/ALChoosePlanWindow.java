/*
 * Shows the amount options of one cover in a list inside a titleless activity. OK returns the
 * cover bean to the caller, and cancel closes with no result.
 */
package com.yq.hlj.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.yq.hlj.bean.anxin.AxInsurePlanBean;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hzd.ui.home.adapter.ALChooseOptionAdapter;
import com.yq.yh.R;

/**
 * Lets the user pick one amount of a cover (extra "AxInsurePlanBean"); OK returns the changed
 * cover as "InsurePlanBean".
 */
public class ALChoosePlanWindow extends BaseActivity implements View.OnClickListener {
    /**
     * The same bean object is given to the list adapter and returned on OK.
     */
    private AxInsurePlanBean planBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.al_choose_plan_window_layout);
        planBean = (AxInsurePlanBean) getIntent().getSerializableExtra("AxInsurePlanBean");
        // Without the bean or either amount array there is nothing to list, so the screen closes
        // at once and returns no result.
        if (planBean == null || planBean.getProAmoutArray() == null || planBean.getLocalAmoutArray() == null) {
            finish();
            return;
        }
        // Makes sure the current amount is never null once the list is built.
        if (planBean.getLocalAmount() == null) {
            planBean.setLocalAmount("");
        }
        ((TextView) findViewById(R.id.title_tv)).setText(planBean.getProName());
        ((ListView) findViewById(R.id.option_lv)).setAdapter(new ALChooseOptionAdapter(this, planBean));
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only confirm sets a result. Cancel leaves the default, so the caller sees
        // RESULT_CANCELED.
        if (v.getId() == R.id.confirm_tv) {
            setResult(RESULT_OK, new Intent().putExtra("InsurePlanBean", planBean));
        }
        finish();
    }
}

package com.yq.hzd.ui.travel;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.yq.hlj.http.activites.NewYearActivitesApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.ShareUtils;
import com.yq.yh.R;

import org.json.JSONObject;

/**
 * The campaign's claim page (extras status, tipStr, startTime, endTime): the server's answer, the period and
 * a share button; after a share to WeChat moments the answer is asked for again.
 */
public class NewYearActionActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_year_action_layout);
        changeStatusBarColor();
        ((TextView) findViewById(R.id.new_year_time)).setText(getString(R.string.travel_activity_time,
                getIntent().getStringExtra("startTime"), getIntent().getStringExtra("endTime")));
        findViewById(R.id.ll_share).setOnClickListener(this);
        ((TextView) findViewById(R.id.new_year_tip)).setText(getIntent().getStringExtra("tipStr"));
    }

    @Override
    public void onClick(View v) {
        ShareUtils.getShareInstance().postShare(this, getString(R.string.travel_activity_title), BaseApplication.getAuser().getWkId());
    }

    /** Called by the share board once the server has the share: the claim is asked for again. */
    public void shareSuccessBack() {
        NewYearActivitesApi.checkUserStatus(this, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                JSONObject answer = response == null ? null : response.optJSONObject("response");
                if (errorCode != -1 && answer != null) {
                    ((TextView) findViewById(R.id.new_year_tip)).setText(answer.optString("msg"));
                }
            }
        });
    }
}

/*
 * Shows the invite-friends screen with two actions: opening InvitePosterActivity, or fetching
 * share content and handing its first item to ShareUtils. onDestroy sets the mDestroyed flag, and
 * the asynchronous share callback reads it so that a reply arriving after the activity has gone
 * does nothing. onCreate creates one SweetAlertDialog, which is reused as the progress indicator.
 */
package com.yq.hlj.ui.invited;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.Share.Share;
import com.yq.hlj.bean.Share.ShareResponse;
import com.yq.hlj.http.share.ShareApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.activity.BaseActivity;
import com.yq.hlj.util.ShareUtils;
import com.yq.yh.R;

import org.json.JSONObject;

/**
 * @Description: 邀请好友页面
 */
public class InviteActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_invite)
    LinearLayout mBtnInvite;
    @BindView(R.id.invite_poster)
    LinearLayout mInvitePoster;
    private SweetAlertDialog mDialog;
    /**
     * Set only in onDestroy and checked first in the getShareData callback.
     */
    private boolean mDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        changeStatusBarColor();
        mDialog = new SweetAlertDialog(context);
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        // Closes a progress dialog that is still showing when the activity ends before the share
        // reply arrives.
        mDialog.dismiss();
        super.onDestroy();
    }

    /**
     * One handler serves the three bound views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.invite_poster, R.id.btn_invite, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invite_poster:
                IntentUtil.startActivity(context, InvitePosterActivity.class);
                break;
            case R.id.btn_invite:
                getShareData();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 获取分享内容
     */
    private void getShareData() {
        mDialog.setMessage("获取分享数据");
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        // Requests share content for the current user's WkId; the dialog shown above is closed at
        // the end of the callback on every path except the destroyed one.
        ShareApi.getShareContent(context, "优和分享", BaseApplication.getAuser().getWkId(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject jsonObjectResult, int responseCode) {
                if (mDestroyed) {
                    return;
                }
                // A response code of -1 goes straight to the failure toast; other codes are
                // parsed, and only a successful response leads to sharing the first item.
                if (responseCode != -1) {
                    try {
                        ShareResponse responseBean = FastJsonUtil.parseObject(jsonObjectResult.toString(), ShareResponse.class);
                        if (responseBean != null && responseBean.isSuccess()) {
                            Share share = responseBean.getResponse().getItem().get(0);
                            ShareUtils.getShareInstance().postShare(context, share);
                        } else {
                            ToastUtil.showToast(context, "获取分享数据失败");
                        }
                    } catch (Exception e) {
                        // Parse errors and any failure while reading or posting the item end in
                        // the same failure toast as a bad response.
                        e.printStackTrace();
                        ToastUtil.showToast(context, "获取分享数据失败");
                    }
                } else {
                    ToastUtil.showToast(context, "获取分享数据失败");
                }
                mDialog.dismiss();
            }
        });
    }
}

/*
 * Shows the signed-in user's profile screen: avatar, name, invitation code, all-time and
 * current-month earnings, and a set of rows that each open another screen. The inflated view is
 * cached in a field across onCreateView calls, detached from any old parent and rebound each time.
 * onResume then refills it from BaseApplication's current user and from a network earnings
 * request, so the data is refreshed on every return to the screen, not only when it is created.
 * Clicks from every row go to one onClick switch that maps view ids to target activities, some of
 * them carrying the user's wkId in a Bundle.
 */
package com.yq.hlj.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.Share.Share;
import com.yq.hlj.bean.Share.ShareResponse;
import com.yq.hlj.http.share.ShareApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.circle.CircleMyDynamicActivity;
import com.yq.hlj.ui.invited.InviteActivity;
import com.yq.hlj.ui.me.bean.MySaleBean;
import com.yq.hlj.ui.me.bean.MySaleRpBean;
import com.yq.hlj.ui.me.myclient.NewMyClientAactivity;
import com.yq.hlj.ui.me.setting.SettingActivity;
import com.yq.hlj.ui.regist.YoheEditPersonMessage;
import com.yq.hlj.util.DateUtils;
import com.yq.hlj.util.ShareUtils;
import com.yq.hlj.util.UrlUtil;
import com.yq.hzd.ui.earn.EarnActivity;
import com.yq.hzd.ui.integral.MyIntegralActivity;
import com.yq.hzd.ui.myplace.MyPlaceActivity;
import com.yq.hzd.ui.myteam.http.TeamApi;
import com.yq.hzd.ui.policy.PolicyListActivity;
import com.yq.hzd.ui.travel.MyTravelNotesActivity;
import com.yq.hzd.ui.wallet.MyWalletActivity;
import com.yq.yh.R;

import org.json.JSONObject;

public class MeFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view kept across onCreateView calls so the layout is inflated only once; onResume
     * treats a non-null value as proof that the widgets have been bound.
     */
    private View view;

    /**
     * ImageLoader singleton, fetched once in the constructor and used only to load the avatar in
     * initData.
     */
    private ImageLoader imageLoader;

    /**
     * 头像
     */
    private SelectableRoundedImageView faceImg;

    /**
     * 名字
     */
    private TextView name;

    /**
     * 个人签名
     */
    private TextView myCodeTv;

    /**
     * Menu rows found in initView, given this fragment as click listener in initListener, and told
     * apart by view id in onClick.
     */
    private LinearLayout ll_my_answer, ll_invite_friend, ll_my_article, ll_my_client, ll_ll_my_earn, ll_setting, ll_my_integral;
    /**
     * Both policy rows open the same list screen, which is told which one was tapped through the
     * "sign" extra; initData shows the company row only for permission sign 1.
     */
    private LinearLayout company_policy_ll, person_policy_ll;

    private RelativeLayout top_re;

    /**
     * All-time and this-month earnings, written only from the getMyselfFree callback.
     */
    private TextView mTv_money_total, mTv_money_now;

    private ScrollView scrollview;

    public MeFragment() {
        imageLoader = ImageLoader.getInstance();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Before the first onCreateView the widgets are unbound, so initData is skipped; after
        // that it refreshes the header and earnings every time the fragment resumes.
        if (view != null)
            initData();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls reuse the cached tree, so widget state
        // survives while the fragment instance lives.
        if (view == null) {
            view = inflater.inflate(R.layout.new_fragment_me, container, false);
        }

        // 缓存的view需要判断是否已经被加过parent
        // 如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) view.getParent();
        // A cached view may still be attached to the container it was added to last time, and
        // adding a view that already has a parent throws IllegalStateException, so it is detached
        // first.
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs on every call, re-finding the same widgets in the cached tree; initListener must
        // follow initView because it uses the fields initView assigns.
        initView(view);
        initListener();
        return view;
    }

    /**
     * Fills the header from BaseApplication's current user; when there is no user nothing is
     * touched and the widgets keep their previous content.
     */
    private void initData() {
        Auser user = BaseApplication.getAuser();
        if (user != null) {
            // The avatar URL is built from the user's big picture URL and loaded asynchronously
            // with the rounded avatar display options.
            imageLoader
                    .displayImage(UrlUtil.getImageDisplayUrl(getActivity(), user.getBigPicUrl()),
                            faceImg,
                            RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(getActivity(), faceImg));
            name.setText(user.getName());
            Log.i("name", String.valueOf(user.getName()));
            // Starts the earnings request here; the two earnings views change later, in its
            // callback, not before initData returns.
            getMyselfFree();
            // Permission sign 1 shows the company policy row; any other value uses GONE, so the
            // row takes no space.
            if (user.getPermissionSign() == 1) {
                company_policy_ll.setVisibility(View.VISIBLE);
            } else {
                company_policy_ll.setVisibility(View.GONE);
            }

            // Only user type "1" with role 0 loses the invite entry and the invitation code. The
            // constant-first equals also handles a null type. INVISIBLE keeps the code's
            // space, so the layout does not shift.
            if ("1".equals(user.getUsrType())&&user.getRole()==0) {//员工
                ll_invite_friend.setVisibility(View.GONE);
                myCodeTv.setVisibility(View.INVISIBLE);

            }else {
                ll_invite_friend.setVisibility(View.VISIBLE);
                myCodeTv.setVisibility(View.VISIBLE);

                // Null or empty codes become "", so the view is cleared rather than keeping an
                // older user's code.
                myCodeTv.setText(
                        TextUtils.isEmpty(user.getMyCode()) ? "" : user.getMyCode());
            }

        }

    }

    /**
     * Requests the current user's sales figures by wkId. An errorCode of -1 is ignored without a
     * message. On success the two fee strings are shown exactly as received. A parse failure or a
     * missing field is caught and printed, and the views keep their earlier text.
     */
    private void getMyselfFree() {
        TeamApi.getMySelfSaleData(getContext(), BaseApplication.getAuser().getWkId(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        MySaleBean responseBean = FastJsonUtil.parseObject(response.toString(), MySaleBean.class);
                        if (responseBean != null && responseBean.isSuccess()) {
                            MySaleRpBean bean = responseBean.getResponse();
                            mTv_money_total.setText(bean.getMyTotalFee());
                            mTv_money_now.setText(bean.getMyMonthTotalFee());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the string, or "-" when it is null or empty: "12.5" is shown as is, and "" or null
     * shows "-".
     */
    private void setStr2View(TextView view, String str) {
        if (!TextUtils.isEmpty(str)) {
            view.setText(str);
        } else {
            view.setText("-");
        }
    }

    private void initView(View view) {
        top_re = (RelativeLayout) view.findViewById(R.id.top_re);

        mTv_money_total = (TextView) view.findViewById(R.id.tv_money_total);
        mTv_money_now = (TextView) view.findViewById(R.id.tv_money_now);
        TextView mTv_month_now = (TextView) view.findViewById(R.id.tv_month_now);
        // Label is the value from DateUtils.getCurrentMonth() followed by the fixed earnings
        // suffix; it is set when the view is bound, not in onResume.
        mTv_month_now.setText(DateUtils.getCurrentMonth() + "月收益（元）");

        /**
         * 头像
         */
        faceImg = (SelectableRoundedImageView) view.findViewById(R.id.face_img_iv);
        /**
         * 名字
         */
        name = (TextView) view.findViewById(R.id.name_tv);
        /**
         * 个人签名
         */
        myCodeTv = (TextView) view.findViewById(R.id.signature_tv);

        ll_my_answer = (LinearLayout) view.findViewById(R.id.ll_my_answer);
        ll_invite_friend = (LinearLayout) view.findViewById(R.id.ll_invite_friend);

        ll_my_article = (LinearLayout) view.findViewById(R.id.ll_my_article);
        ll_my_client = (LinearLayout) view.findViewById(R.id.ll_my_client);
        ll_ll_my_earn = (LinearLayout) view.findViewById(R.id.ll_my_earn);
        ll_setting = (LinearLayout) view.findViewById(R.id.ll_setting);
        ll_my_integral = (LinearLayout) view.findViewById(R.id.ll_my_integral);
        company_policy_ll = (LinearLayout) view.findViewById(R.id.company_policy_ll);
        person_policy_ll = (LinearLayout) view.findViewById(R.id.person_policy_ll);

        scrollview = (ScrollView) view.findViewById(R.id.scrollview);


    }

    private void initListener() {

        top_re.setOnClickListener(this);
        ll_my_answer.setOnClickListener(this);
        ll_invite_friend.setOnClickListener(this);

        ll_my_article.setOnClickListener(this);
        ll_my_client.setOnClickListener(this);
        ll_ll_my_earn.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ll_my_integral.setOnClickListener(this);
        // The wallet and place rows are not kept in fields; they are looked up in the cached view
        // here and recognised in onClick only by id.
        view.findViewById(R.id.ll_my_wallet).setOnClickListener(this);
        company_policy_ll.setOnClickListener(this);
        person_policy_ll.setOnClickListener(this);
        view.findViewById(R.id.ll_my_place).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {


            case R.id.top_re://个人信息
                // isFirst is passed as false so the edit screen opens as an edit of an existing
                // profile.
                startActivity(new Intent(getActivity(), YoheEditPersonMessage.class).putExtra("isFirst", false));
                break;

            case R.id.ll_setting://设置
                IntentUtil.startActivity(getActivity(), SettingActivity.class);
                break;

            case R.id.ll_my_answer://我的回答
                Bundle bundle = new Bundle();
                // The current user's wkId is sent under the key "wkId"; the article row below
                // sends the same id under "creater".
                bundle.putString("wkId", BaseApplication.getAuser().getWkId());
                IntentUtil.startActivity(getActivity(), CircleMyDynamicActivity.class, bundle);
                break;

            case R.id.ll_invite_friend://邀请好友

                IntentUtil.startActivity(getActivity(), InviteActivity.class);
                break;
            case R.id.ll_my_article://我的文章
                Bundle bundle1 = new Bundle();
                bundle1.putString("creater", BaseApplication.getAuser().getWkId());
                IntentUtil.startActivity(getActivity(), MyTravelNotesActivity.class, bundle1);
                break;

            case R.id.ll_my_client://我的客户

                IntentUtil.startActivity(getActivity(), NewMyClientAactivity.class);
                break;
            case R.id.ll_my_earn://我的收益
                IntentUtil.startActivity(getActivity(), EarnActivity.class);

                break;
            case R.id.ll_my_integral://我的积分
                IntentUtil.startActivity(getActivity(), MyIntegralActivity.class);
                break;
            case R.id.ll_my_wallet://我的钱包
                IntentUtil.startActivity(getActivity(), MyWalletActivity.class);
                break;
            case R.id.company_policy_ll://保单管理
            case R.id.person_policy_ll:
                Bundle bundle2 = new Bundle();
                // One case serves both rows: sign is 0 for the company row and 1 for the personal
                // row.
                bundle2.putInt("sign", v.getId() == R.id.company_policy_ll ? 0 : 1);
                IntentUtil.startActivity(getActivity(), PolicyListActivity.class, bundle2);
                break;
            case R.id.ll_my_place://地址管理
                IntentUtil.startActivity(getActivity(), MyPlaceActivity.class);
                break;

        }
    }


    /**
     * 获取分享内容
     */
    private void getShareData() {
        // The progress dialog can be cancelled by the user while the share content request is
        // pending.
        DialogUtil.showProgressDialog(getActivity(), "获取分享数据...");
        DialogUtil.setDialogCancelable(true);


        // The callback takes the first item of a successful response and hands it to ShareUtils;
        // an errorCode of -1 shows a failure toast.
        ShareApi.getShareContent(getActivity(), "优和分享", BaseApplication.getAuser().getWkId(),
                new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        if (errorCode != -1) {
                            try {
                                ShareResponse shareResponse = FastJsonUtil.parseObject(response.toString(),
                                        ShareResponse.class);
                                if (shareResponse != null && shareResponse.isSuccess()) {

                                    Share share = (Share) shareResponse.getResponse().getItem().get(0);
                                    ShareUtils.getShareInstance().postShare(getActivity(), share);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), "获取分享数据失败");
                        }
                        // Runs after success, after the failure toast, and after a caught parse
                        // error alike, so the dialog is closed on every path through the callback.
                        DialogUtil.closeProgressDialog();
                    }
                });
    }
}

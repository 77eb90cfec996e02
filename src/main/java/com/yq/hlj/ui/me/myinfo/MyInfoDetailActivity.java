/*
 * Shows the signed-in user's profile (name, signature, age, a sex badge, avatar and default
 * department) from the user object held by BaseApplication. onCreate binds the views, attaches the
 * listeners and then fills the views from the cached user. Each onResume asks the server for fresh
 * user info, stores the first returned item back into BaseApplication and calls initData again, so
 * the screen and the shared cached user stay in step. Tapping the avatar opens a one-image pager
 * with the best picture URL available, and tapping the dynamics row opens the user's own circle
 * posts. getCircleDetail fills that row with the first picture, the total count and the text of
 * the latest post.
 */
package com.yq.hlj.ui.me.myinfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.bean.UDeptBean;
import com.fenvovan.hlj.imagebrowse.image.ImagePagerActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.yq.hlj.bean.circle.NeighborCircleBean;
import com.yq.hlj.bean.circle.NeighborCircleDetailBean;
import com.yq.hlj.bean.circle.bean.NeighborCircleContent;
import com.yq.hlj.bean.userinfos.MyAusersBean;
import com.yq.hlj.http.circle.CircleApi;
import com.yq.hlj.http.getuser.GetUserInfosApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.utils.SmileUtils;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.circle.CircleMyDynamicActivity;
import com.yq.hlj.util.UrlUtil;
import com.yq.yh.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的个人信息详细页
 *
 */
public class MyInfoDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared ImageLoader singleton, used for both the avatar and the dynamics picture.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LinearLayout back;
    private SelectableRoundedImageView faceImageIv;
    private TextView nameTv, age_tv, sex_tv, grqmTv, addressTv;
    private LinearLayout age_sex_tv;
    /**
     * Hold the results of indexOf for each sex symbol in sex_tv's text. Because that text is
     * exactly one symbol, one value is 0 and the other is -1; for example, sex "1" gives boy 0 and
     * girl -1.
     */
    int boy;
    int girl;
    /**
     * Set in onCreate; onResume checks it before refreshing.
     */
    private Activity activity;

    private LinearLayout ll_travel;
    private TextView travel_count;
    private ImageView travel_img;
    private TextView travel_text;

    private LinearLayout myPicLl;
    private TextView totalTv;
    private ImageView personIv;
    private TextView txtTv;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_person_info_activity);
        changeStatusBarColor();
        activity = this;
        // initView has to run first, because initListener and initData both dereference the view
        // fields it assigns.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // activity is always non-null after onCreate, so the refresh runs on every resume,
        // including the first one right after initData has shown the cached values.
        if (activity != null) {
            getMyInfo();
        }
    }

    /**
     * Fills the views from BaseApplication's current user. It runs once in onCreate with the
     * cached user and again from the getMyInfo callback after that user has been replaced.
     */
    private void initData() {
        Auser auser = BaseApplication.getAuser();
        nameTv.setText((auser.getName()));
        // Only a null signature gets the placeholder text; an empty string is shown as is.
        if (auser.getSignature() == null) {
            grqmTv.setText("这个人很懒，什么都没有留下~");
        } else {
            grqmTv.setText(auser.getSignature());
        }
        age_tv.setText(auser.getAge());
        // Only "1" counts as male. Any other value, null included, gets the female symbol and
        // background, and calling "1".equals keeps a null sex from throwing.
        if ("1".equals(auser.getSex())) {
            sex_tv.setText("♂");
            age_sex_tv.setBackgroundResource(R.drawable.age_sex_boy_color);
        } else {
            sex_tv.setText("♀");
            age_sex_tv.setBackgroundResource(R.drawable.age_sex_girl_color);
        }
        imageLoader.displayImage(UrlUtil.getImageDisplayUrl(MyInfoDetailActivity.this, BaseApplication.getAuser().getPicUrl()), faceImageIv, RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(MyInfoDetailActivity.this, faceImageIv));
        String sexSubString = sex_tv.getText().toString();
        boy = sexSubString.indexOf("♂");
        girl = sexSubString.indexOf("♀");
        // In the loop, each non-default entry before the first default one writes "未填写", which the
        // default entry then overwrites before the break. For example, flags [0, 1] end up showing
        // the second entry's department and parent names. With no default the text ends as "未填写",
        // and with an empty list the address keeps whatever text it already had.
        List<UDeptBean> resList = BaseApplication.getAuser().getUdept();
        for (UDeptBean uDeptBean : resList) {
            if (uDeptBean.getIsDefault() == 1) {
                addressTv.setText(uDeptBean.getDeptName() + " " + uDeptBean.getParentName());
                break;
            } else {
                addressTv.setText("未填写");
            }
        }
    }

    private void getMyInfo() {
        // The id is wrapped in single quotes before it is sent; for example, id 42 becomes '42'.
        String wkId = "'" + BaseApplication.getAuser().getWkId() + "'";
        GetUserInfosApi.getUserInfos(this, "PersonalInfo", wkId, new IApiCallBack() {
            @Override
            public void onGetResult(final String requestUrl, JSONObject response, int state) {
                // A state of -1 is treated as failure, and the cached user and the views are left
                // unchanged.
                if (state != -1) {
                    MyAusersBean ausersbean = FastJsonUtil.parseObject(response.toString(), MyAusersBean.class);
                    // The global user is replaced only when parsing succeeded, the success flag is
                    // set and the item list is non-empty; only the first item is used.
                    if (ausersbean != null && ausersbean.isSuccess() && ausersbean.getResponse() != null && ausersbean.getResponse().getItem() != null && ausersbean.getResponse().getItem().size() > 0) {
                        // The user is stored before initData runs, because initData reads
                        // BaseApplication.getAuser() rather than taking a parameter.
                        BaseApplication.setAuser(ausersbean.getResponse().getItem().get(0));
                        initData();
                    }
                }
            }
        });
    }

    private void initListener() {
        back.setOnClickListener(this);
        myPicLl.setOnClickListener(this);
        faceImageIv.setOnClickListener(this);
        ll_travel.setOnClickListener(this);
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.ll_back);
        faceImageIv = (SelectableRoundedImageView) findViewById(R.id.iv_face_img);
        age_sex_tv = (LinearLayout) findViewById(R.id.age_sex_tv);
        age_tv = (TextView) findViewById(R.id.age_tv);
        sex_tv = (TextView) findViewById(R.id.sex_tv);
        grqmTv = (TextView) findViewById(R.id.grqm_tv);
        addressTv = (TextView) findViewById(R.id.address_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);

        ll_travel = (LinearLayout) findViewById(R.id.ll_travel);
        travel_count = (TextView) findViewById(R.id.travel_count);
        travel_img = (ImageView) findViewById(R.id.travel_img);
        travel_text = (TextView) findViewById(R.id.travel_text);

        //邻居动态的布局
        myPicLl = (LinearLayout) findViewById(R.id.ll_my_pic);
        totalTv = (TextView) findViewById(R.id.total_count_tv);
        personIv = (ImageView) findViewById(R.id.iv_pic_person);
        txtTv = (TextView) findViewById(R.id.tv_txt_content);
    }

    /**
     * Dispatches on the id of the clicked view.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_face_img:
                Auser auser = BaseApplication.getAuser();
                String[] strs = new String[1];
                if (auser.getBigPicUrl() != null && !"".equals(auser.getBigPicUrl())) {
                    strs[0] = UrlUtil.getImageDisplayUrl(this, auser.getBigPicUrl());
                } else if (auser.getPicUrl() != null && auser.getPicUrl().indexOf("http://") < 0) {
                    strs[0] = UrlUtil.getImageDisplayUrl(this, auser.getPicUrl().replace("thumbnail", ""));
                } else {
                    strs[0] = UrlUtil.getImageDisplayUrl(this, auser.getPicUrl());
                }
                Bundle bundle = new Bundle();
                // The pager gets a single URL, starts at index 0 and shows no page indicator.
                bundle.putInt("image_index", 0);
                bundle.putBoolean("needIndicator", false);
                bundle.putStringArray("image_urls", strs);
                IntentUtil.startActivity(this, ImagePagerActivity.class, bundle);
                break;
            case R.id.ll_my_pic:
                Bundle bundles = new Bundle();
                // The dynamics screen receives the user's own wkId.
                bundles.putString("wkId", BaseApplication.getAuser().getWkId());
                IntentUtil.startActivity(this, CircleMyDynamicActivity.class, bundles);
                break;
        }
    }


    /**
     * Asks for the latest circle post, passing the user's own wkId for both id arguments.
     */
    private void getCircleDetail() {
        CircleApi.getPersonNewDetail(this,
                BaseApplication.getAuser().getWkId(),
                BaseApplication.getAuser().getWkId(),
                new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        // Results with error code -1 or a null response are ignored, and the row
                        // keeps its current state.
                        if (errorCode != -1 && response != null) {
                            NeighborCircleDetailBean bean = FastJsonUtil.parseObject(response.toString(), NeighborCircleDetailBean.class);
                            if (bean != null) {
                                // Only errorcode "00" counts as success.
                                if ("00".equals(bean.getErrorcode())) {
                                    NeighborCircleBean resBean = bean.getResponse();
                                    if (resBean != null) {
                                        myPicLl.setVisibility(View.VISIBLE);
                                        // The picture of the first content entry is shown; with no
                                        // content entries the picture view is hidden.
                                        if (resBean.getNeighborCircleContents() != null && resBean.getNeighborCircleContents().size() > 0) {
                                            imageLoader.displayImage(UrlUtil.getImageDisplayUrl(MyInfoDetailActivity.this, ((NeighborCircleContent) resBean.getNeighborCircleContents().get(0)).getPicUrl()), personIv, RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(MyInfoDetailActivity.this, personIv));
                                        } else {
                                            personIv.setVisibility(View.GONE);
                                        }
                                        try {
                                            // totalCout is read from the top level of the raw
                                            // JSON, not from the parsed bean. If the key is
                                            // missing, the JSONException is caught and the count
                                            // keeps its previous text, but the post text below is
                                            // still set.
                                            String count = response.getString("totalCout");
                                            totalTv.setText(count);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // SmileUtils turns the post content into displayable text
                                        // with emoji before it is shown.
                                        txtTv.setText(SmileUtils.getSmiledText(MyInfoDetailActivity.this, resBean.getContent()));
                                    }
                                }
                            }
                        }
                    }
                });
    }
}

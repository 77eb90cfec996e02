/*
 * Screen form that collects a policy name, a goods item, an area, a car use category and an
 * insurance type with one or two numeric point values, then submits them through
 * PolicyApi.createPolicy. onCreate starts three asynchronous loads (areas, car use categories,
 * goods) that fill paired bean and display-string lists. Tapping a row opens an OptionsPickerView
 * built from those lists, or, if they are still empty, reloads them and opens the picker when the
 * reply arrives. Each picker's select callback writes the chosen id, code or index into a field
 * that starts at a sentinel (-1 or empty), and createPolicy refuses to submit while any sentinel
 * remains. A reply with errorcode "00" sets RESULT_OK and finishes the activity.
 */
package com.yq.hzd.ui.policy;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.group.accounts.EditInputFilter;
import com.yq.hzd.ui.home.bean.InsureAllConfigListBean;
import com.yq.hzd.ui.home.bean.InsureAllConfigResponseBean;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.hzd.ui.policy.bean.AreaChildBean;
import com.yq.hzd.ui.policy.bean.AreaParentBean;
import com.yq.hzd.ui.policy.bean.AreaResponseBean;
import com.yq.hzd.ui.policy.bean.PolicyGoodsBean;
import com.yq.hzd.ui.policy.bean.PolicyGoodsResponseBean;
import com.yq.yh.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CreatePolicyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.right_view1)
    TextView mRightView1;
    @BindView(R.id.titleTv)
    TextView mTitleTv;
    @BindView(R.id.goods_type_tv)
    TextView mGoodsTypeTv;
    @BindView(R.id.left_view1)
    TextView mLeftView1;
    @BindView(R.id.goods_ll)
    LinearLayout mGoodsLl;
    @BindView(R.id.area_tv)
    TextView mAreaTv;
    @BindView(R.id.left_view2)
    TextView mLeftView2;
    @BindView(R.id.area_ll)
    LinearLayout mAreaLl;
    @BindView(R.id.car_type_tv)
    TextView mCarTypeTv;
    @BindView(R.id.car_type_ll)
    LinearLayout mCarTypeLl;
    @BindView(R.id.insure_type_tv)
    TextView mInsureTypeTv;
    @BindView(R.id.insure_type_ll)
    LinearLayout mInsureTypeLl;
    @BindView(R.id.jq_et)
    EditText mJqEt;
    @BindView(R.id.sy_et)
    EditText mSyEt;
    @BindView(R.id.commit_tv)
    TextView mCommitTv;
    @BindView(R.id.right_view2)
    TextView mRightView2;
    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.jq_et_ll)
    RelativeLayout mJqEtLl;
    @BindView(R.id.sy_et_ll)
    RelativeLayout mSyEtLl;

    /**
     * Each picker is created on first use and kept, so later taps show the same instance with the
     * option lists bound at its creation.
     */
    private OptionsPickerView areaPicker, carTypePicker, goodsTypePicker, insureTypePicker;

    /**
     * Selected goods id; -1 means none chosen yet and blocks createPolicy.
     */
    private int goodsId = -1;
    /**
     * Selected area id from getSelectAreaId; -1 blocks createPolicy.
     */
    private int areaId = -1;
    /**
     * getValue() of the chosen car use entry; an empty string means none chosen and blocks
     * createPolicy.
     */
    private String categoryCode = "";
    /**
     * Index picked in the insurance type picker: 0 shows only the jq field, 1 only the sy field, 2
     * both; -1 means not chosen. It is sent unchanged to PolicyApi.createPolicy.
     */
    private int jqOrSy = -1;

    /**
     * Area data in two levels: parents and, per parent index, that parent's child beans; the two
     * show lists hold names at the same indexes and feed the picker's two columns.
     */
    private ArrayList<AreaParentBean> areaParentList = new ArrayList<>();
    private ArrayList<ArrayList<AreaChildBean>> areaChildList = new ArrayList<>();
    private ArrayList<String> areaParentShowList = new ArrayList<>();
    private ArrayList<ArrayList<String>> areaChildShowList = new ArrayList<>();

    /**
     * goodsTypeShowList holds getGoodsname() of goodsTypeList at the same index, so a picker index
     * maps straight back to the bean.
     */
    private ArrayList<PolicyGoodsBean> goodsTypeList = new ArrayList<PolicyGoodsBean>();
    private ArrayList<String> goodsTypeShowList = new ArrayList<String>();

    /**
     * carUseTypeShowList holds getContent() of carUseTypeList at matching indexes.
     */
    private ArrayList<InsureAllConfigListBean> carUseTypeList = new ArrayList<InsureAllConfigListBean>();
    private ArrayList<String> carUseTypeShowList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android throws when a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_policy_layout);
        // Binds the @BindView fields; every use of them must follow this call.
        ButterKnife.bind(this);
        changeStatusBarColor();

        // One filter array is shared by both point fields.
        InputFilter[] filters = new InputFilter[]{new EditInputFilter(100)};
        mJqEt.setFilters(filters);
        mSyEt.setFilters(filters);
        
        // Preload with isFirstEnter=true so the lists are cached without opening a picker; if a
        // load has not filled its list when the row is tapped, the show method reloads with false.
        getAreaData(true);
        getCarUseTypeData(true);
        getGoodsData(true);
        setListener();
    }

    private void setListener() {
        mGoodsLl.setOnClickListener(this);
        mAreaLl.setOnClickListener(this);
        mCarTypeLl.setOnClickListener(this);
        mInsureTypeLl.setOnClickListener(this);
        mCommitTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes taps from the rows registered in setListener; any other view id is ignored.
        switch (v.getId()) {
            case R.id.commit_tv:
                createPolicy();
                break;
            case R.id.goods_ll:
                showGoodsPickerView();
                break;
            case R.id.area_ll:
                showAreaPickerView();
                break;
            case R.id.car_type_ll:
                showCarTypePickerView();
                break;
            case R.id.insure_type_ll:
                showInsureTypePickerView();
                break;
        }
    }

    //region ---获取地区数据---
    private void getAreaData(final boolean isFirstEnter) {
        // Replies with errorCode -1 are dropped with no message.
        PolicyApi.getPolicyArea(context, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        AreaResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), AreaResponseBean.class);
                        // Requires isSuccess plus a non-null item list; otherwise the server msg
                        // is toasted, and a reply without a msg key throws into the catch below.
                        if (responseBean != null && responseBean.isSuccess() && responseBean.getResponse() != null && responseBean.getResponse().getItem() != null) {
                            // Cleared before refilling so a reload replaces rather than appends
                            // entries.
                            areaParentList.clear();
                            areaParentShowList.clear();
                            areaParentList.addAll(responseBean.getResponse().getItem());
                            for (int i = 0; i < areaParentList.size(); i++) {
                                areaParentShowList.add(areaParentList.get(i).getAreaName());
                            }

                            areaChildList.clear();
                            areaChildShowList.clear();
                            // For each parent, builds its child display names; a null node shows
                            // the parent's own name in its place. A null getNodeList() throws and
                            // ends in the data_error toast.
                            for (int i = 0; i < areaParentList.size(); i++) {
                                ArrayList<String> child = new ArrayList<>();
                                for (int j = 0; j < areaParentList.get(i).getNodeList().size(); j++) {
                                    if (areaParentList.get(i).getNodeList().get(j) != null) {
                                        child.add(areaParentList.get(i).getNodeList().get(j).getAreaName());
                                    } else {
                                        child.add(areaParentList.get(i).getAreaName());
                                    }
                                }
                                areaChildShowList.add(child);

                                // A parent without child nodes gets a one-element bean list made
                                // from its parentId and name, while its show list stays empty, so
                                // the id list always has an entry at index 0 for that parent.
                                if (areaParentList.get(i).getNodeList().size() > 0) {
                                    areaChildList.add(areaParentList.get(i).getNodeList());
                                } else {
                                    AreaChildBean bean = new AreaChildBean(areaParentList.get(i).getParentId(), areaParentList.get(i).getAreaName());
                                    ArrayList<AreaChildBean> list = new ArrayList<>();
                                    list.add(bean);
                                    areaChildList.add(list);
                                }
                            }

                            // Only a load started by tapping the row opens the picker once data
                            // arrives.
                            if (!isFirstEnter)
                                showAreaPickerView();
                        } else {
                            ToastUtil.showToast(context, response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures and any exception from the loops show the generic
                        // data_error string.
                        ToastUtil.showToast(context, getString(R.string.data_error));
                    }
                }
            }
        });
    }

    /**
     * Resolves the picked pair to an id: the child bean's getId when both indexes fall inside
     * areaChildList and the entry is non-null, else the parent's getParentId. Example: options1=2,
     * options2=5 with three children under parent 2 gives areaParentList.get(2).getParentId().
     */
    private int getSelectAreaId(int options1, int options2) {
        int id;
        try {
            if (options1 <= areaChildList.size() - 1 && options2 <= areaChildList.get(options1).size() - 1 && areaChildList.get(options1).get(options2) != null) {
                id = areaChildList.get(options1).get(options2).getId();
            } else {
                id = areaParentList.get(options1).getParentId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            id = areaParentList.get(options1).getParentId();
        }
        return id;
    }

    /**
     * Builds the label "parent - child" from the show lists, or just the parent name. For a parent
     * with no child nodes its show list is empty, so get(options2) throws and the catch returns
     * the parent name alone.
     */
    private String getSelectAreaName(int options1, int options2) {
        String name;
        try {
            if (options1 <= areaChildShowList.size() && options2 <= areaChildShowList.get(options1).size() && areaChildShowList.get(options1).get(options2) != null) {
                name = String.format("%s - %s", areaParentShowList.get(options1), areaChildShowList.get(options1).get(options2));
            } else {
                name = areaParentShowList.get(options1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            name = areaParentShowList.get(options1);
        }
        return name;
    }

    private void showAreaPickerView() {
        hideSoftKeyboard();
        // Empty lists mean the initial load failed or is still pending, so load again and let the
        // callback open the picker.
        if (areaParentList.size() == 0 && areaChildList.size() == 0) {
            getAreaData(false);
        } else {
            if (areaPicker == null) {
                areaPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Id and label are resolved separately, from the bean lists and the show
                        // lists respectively.
                        areaId = getSelectAreaId(options1, options2);
                        mAreaTv.setText(getSelectAreaName(options1, options2));
                    }
                }).setTitleText("选择地区").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false).build();
                // Two linked columns: parent names and, per parent, child names.
                areaPicker.setPicker(areaParentShowList, areaChildShowList);
                areaPicker.show();
            } else {
                areaPicker.show();
            }
        }
    }
    //endregion

    //region ---获取车型数据---
    private void getCarUseTypeData(final boolean isFirstEnter) {
        // Loads the list keyed "CarUserCategory"; an empty item list counts as a failure and
        // toasts the server msg.
        InsurancesApi.getDoumentData(context, "CarUserCategory", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        InsureAllConfigResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), InsureAllConfigResponseBean.class);
                        if (responseBean != null && responseBean.getResponse() != null && responseBean.getResponse().getItem() != null && responseBean.getResponse().getItem().size() > 0) {
                            carUseTypeList.clear();
                            carUseTypeList.addAll(responseBean.getResponse().getItem());
                            carUseTypeShowList.clear();
                            for (int i = 0; i < carUseTypeList.size(); i++) {
                                carUseTypeShowList.add(carUseTypeList.get(i).getContent());
                            }
                            if (!isFirstEnter)
                                showCarTypePickerView();
                        } else {
                            ToastUtil.showToast(context, response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(context, getString(R.string.data_error));
                    }
                }
            }
        });
    }

    private void showCarTypePickerView() {
        hideSoftKeyboard();
        // Reloads when nothing has been loaded yet; the callback then opens the picker.
        if (carUseTypeList.size() == 0 && carUseTypeList.size() == 0) {
            getCarUseTypeData(false);
        } else {
            if (carTypePicker == null) {
                carTypePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // getValue() becomes the categoryCode sent on submit, getContent() is the
                        // label shown.
                        categoryCode = carUseTypeList.get(options1).getValue();
                        mCarTypeTv.setText(carUseTypeList.get(options1).getContent());
                    }
                }).setTitleText("选择车型").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false).build();
                carTypePicker.setPicker(carUseTypeShowList);
                carTypePicker.show();
            } else {
                carTypePicker.show();
            }
        }
    }
    //endregion

    //region ---获取商品数据---
    private void getGoodsData(final boolean isFirstEnter) {
        // A reply that fails the checks leaves the lists unchanged and shows nothing; parse errors
        // are only printed.
        InsurancesApi.getGoodsList(context, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        PolicyGoodsResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), PolicyGoodsResponseBean.class);
                        if (responseBean != null && responseBean.isSuccess() && responseBean.getResponse() != null && responseBean.getResponse().getItem() != null) {
                            goodsTypeList.clear();
                            goodsTypeList.addAll(responseBean.getResponse().getItem());
                            goodsTypeShowList.clear();
                            for (int i = 0; i < goodsTypeList.size(); i++) {
                                goodsTypeShowList.add(goodsTypeList.get(i).getGoodsname());
                            }

                            if (!isFirstEnter)
                                showGoodsPickerView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void showGoodsPickerView() {
        hideSoftKeyboard();
        if (goodsTypeList.size() == 0 && goodsTypeList.size() == 0) {
            getGoodsData(false);
        } else {
            if (goodsTypePicker == null) {
                goodsTypePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The picked index addresses goodsTypeList directly because both lists are
                        // filled in the same loop.
                        goodsId = goodsTypeList.get(options1).getId();
                        mGoodsTypeTv.setText(goodsTypeList.get(options1).getGoodsname());
                    }
                }).setTitleText("选择商品").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false).build();
                goodsTypePicker.setPicker(goodsTypeShowList);
                goodsTypePicker.show();
            } else {
                goodsTypePicker.show();
            }
        }
    }
    //endregion

    private void showInsureTypePickerView() {
        hideSoftKeyboard();
        // Fixed three options whose indexes 0, 1 and 2 become jqOrSy.
        final ArrayList<String> insureTypeList = new ArrayList<String>();
        insureTypeList.add("交强险");
        insureTypeList.add("商业险");
        insureTypeList.add("交强险 + 商业险");

        if (insureTypePicker == null) {
            // The callback reads the list from the first call, which is the one bound to the
            // picker.
            insureTypePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    jqOrSy = options1;
                    mInsureTypeTv.setText(insureTypeList.get(options1));
                    // Toggles the point rows so only the fields the chosen type needs are visible;
                    // GONE rows take no layout space.
                    if (options1 == 0) {
                        mJqEtLl.setVisibility(View.VISIBLE);
                        mSyEtLl.setVisibility(View.GONE);
                    }
                    if (options1 == 1) {
                        mJqEtLl.setVisibility(View.GONE);
                        mSyEtLl.setVisibility(View.VISIBLE);
                    }
                    if (options1 == 2) {
                        mJqEtLl.setVisibility(View.VISIBLE);
                        mSyEtLl.setVisibility(View.VISIBLE);
                    }
                }
            }).setTitleText("选择类型").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false).build();
            insureTypePicker.setPicker(insureTypeList);
            insureTypePicker.show();
        } else {
            insureTypePicker.show();
        }
    }

    /**
     * Validates in a fixed order and stops at the first missing choice with a toast: name, goods,
     * area, car type, insurance type.
     */
    private void createPolicy() {
        hideSoftKeyboard();

        if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
            ToastUtil.showToast(context, "政策名字不能为空！");
        } else if (goodsId == -1) {
            ToastUtil.showToast(context, "请选择商品类型！");
        } else if (areaId == -1) {
            ToastUtil.showToast(context, "请选择地区！");
        } else if (TextUtils.isEmpty(categoryCode)) {
            ToastUtil.showToast(context, "请选择车型！");
        } else if (jqOrSy == -1) {
            ToastUtil.showToast(context, "请选择保险类型！");
        } else {

            // Points not needed by the chosen type stay 0 even if their field holds text. Example:
            // jqOrSy=1 with jq field "5" and sy field "12.5" sends jq=0, sy=12.5.
            double jq = 0;
            double sy = 0;
            if (jqOrSy == 0) {
                if (TextUtils.isEmpty(mJqEt.getText().toString().trim())) {
                    ToastUtil.showToast(context, "交强险点数不能为空!");
                    return;
                }
                try {
                    // Double.valueOf throws NumberFormatException on text such as "1.2.3", which
                    // is reported and stops submission.
                    jq = Double.valueOf(mJqEt.getText().toString().trim());
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast(context, "交强险点数输入有误");
                    return;
                }
            }

            if (jqOrSy == 1) {
                if (TextUtils.isEmpty(mSyEt.getText().toString().trim())) {
                    ToastUtil.showToast(context, "商业险险点数不能为空!");
                    return;
                }
                try {
                    sy = Double.valueOf(mSyEt.getText().toString().trim());
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast(context, "商业险点数输入有误");
                    return;
                }
            }

            // Both values are required; the jq field is checked and parsed before the sy field, so
            // a bad jq value is reported first.
            if (jqOrSy == 2) {
                if (TextUtils.isEmpty(mJqEt.getText().toString().trim())) {
                    ToastUtil.showToast(context, "交强险点数不能为空!");
                    return;
                }
                try {
                    jq = Double.valueOf(mJqEt.getText().toString().trim());
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast(context, "交强险点数输入有误");
                    return;
                }


                if (TextUtils.isEmpty(mSyEt.getText().toString().trim())) {
                    ToastUtil.showToast(context, "商业险险点数不能为空!");
                    return;
                }
                try {
                    sy = Double.valueOf(mSyEt.getText().toString().trim());
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast(context, "商业险点数输入有误");
                    return;
                }
            }

            // Sends the trimmed name with the chosen ids, category code, type index and both point
            // values.
            PolicyApi.createPolicy(context, mNameEt.getText().toString().trim(), goodsId, areaId, categoryCode, jqOrSy, jq, sy, new IApiCallBack() {
                @Override
                public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                    if (errorCode != -1) {
                        try {
                            // The server msg is toasted whatever the outcome; only errorcode "00"
                            // closes the screen with RESULT_OK for the caller. A missing key
                            // throws JSONException, caught below, and the screen stays open.
                            ToastUtil.showToast(context, response.getString("msg"));
                            if ("00".equals(response.getString("errorcode"))) {
                                CreatePolicyActivity.this.setResult(RESULT_OK);
                                CreatePolicyActivity.this.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Called before every picker and before submission; it does nothing when the window's soft
     * input mode equals SOFT_INPUT_STATE_HIDDEN or no view has focus, since the window token comes
     * from the focused view.
     */
    void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

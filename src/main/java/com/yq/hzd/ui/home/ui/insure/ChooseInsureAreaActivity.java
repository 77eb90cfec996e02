/*
 * Two-level area picker: top-level areas appear in one list and the children of the selected area
 * in the other, and the chosen pair is returned to the caller. getParentList loads the top level
 * with id 0 and selects the first entry through refreshParentList. refreshParentList reuses the
 * children already cached on the entry, or fetches them by id through getChildList.
 * refreshChildList selects a child and stores a copy of the child list on the matching top-level
 * entry, so a later return to that entry needs no new request. The current choice lives in four
 * string fields. Submit returns the two codes joined together and the two names separated by a
 * space.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.weavey.loading.lib.LoadingLayout;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hzd.ui.home.adapter.InsureAreaChildAdapter;
import com.yq.hzd.ui.home.adapter.InsureAreaParentAdapter;
import com.yq.hzd.ui.home.bean.InsureAreaBean;
import com.yq.hzd.ui.home.bean.InsureAreaResponseBean;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseInsureAreaActivity extends BaseActivity {


    /**
     * Backing lists for the two adapters; childList holds only the children currently shown and is
     * replaced whenever the top-level selection changes.
     */
    private List<InsureAreaBean> parentList = new ArrayList<>();
    private List<InsureAreaBean> childList = new ArrayList<>();

    private SweetAlertDialog mDialog;
    private LoadingLayout loadingLayout;

    /**
     * Id of the selected top-level entry, sent as the request argument when its children are
     * fetched.
     */
    private int provinceId = 0;

    /**
     * Selection state read by submit; all four fields are cleared whenever a child fetch fails or
     * returns no items.
     */
    private String areaParentStr = "", areaChildStr = "";
    private String areaParentNo = "", areaChildNo = "";

    private ListView child_lv;

    private InsureAreaParentAdapter pAdapter;
    private InsureAreaChildAdapter cAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_insure_area_layout);
        // Tint the status bar with the title bar colour
        changeStatusBarColor();
        initView();
        getParentList();
    }

    private void initView() {
        mDialog = new SweetAlertDialog(context);
        loadingLayout = findViewById(R.id.loadingLayout);
        ListView parent_lv = findViewById(R.id.parent_lv);
        child_lv = findViewById(R.id.child_lv);
        pAdapter = new InsureAreaParentAdapter(context, parentList);
        parent_lv.setAdapter(pAdapter);
        cAdapter = new InsureAreaChildAdapter(context, childList);
        child_lv.setAdapter(cAdapter);
        parent_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                refreshParentList(i);
            }
        });
        child_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                refreshChildList(i);
            }
        });
        findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both codes must be set. For example, parent code "A" and child code "B" return
                // carNo "AB" and showArea made of the two names with a space between them.
                if (!TextUtils.isEmpty(areaChildNo) && !TextUtils.isEmpty(areaParentNo)) {
                    Intent intent = new Intent();
                    intent.putExtra("carNo", areaParentNo + areaChildNo);
                    intent.putExtra("showArea", areaParentStr + " " + areaChildStr);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast(context, "\u60a8\u8fd8\u672a\u9009\u62e9\u57ce\u5e02\uff01");
                }
            }
        });
    }

    private void getParentList() {
        mDialog.setMessage(getString(R.string.loading_ing_tip));
        mDialog.show();
        // Id 0 requests the top level.
        InsurancesApi.insureArea(context, 0, new IApiCallBack() {
            @Override
            public void onGetResult(String s, JSONObject jsonObject, int i) {
                // The dialog is dismissed in both branches; a network failure (-1) shows no toast
                // here.
                if (i != -1) {
                    mDialog.dismiss();
                    try {
                        InsureAreaResponseBean bean = FastJsonUtil.parseObject(jsonObject.toString(), InsureAreaResponseBean.class);
                        if (bean != null && bean.isSuccess() && bean.getResponse() != null) {
                            if (bean.getResponse().getItem() != null && bean.getResponse().getItem().size() > 0) {
                                parentList.clear();
                                parentList.addAll(bean.getResponse().getItem());
                                // Selecting the first entry cascades to showing or fetching its
                                // children, so the screen starts with a complete default choice.
                                refreshParentList(0);
                            } else {
                                ToastUtil.showToast(context, jsonObject.getString("msg"));
                            }
                        } else {
                            ToastUtil.showToast(context, jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(context, getString(R.string.data_error));
                    }
                } else {
                    mDialog.dismiss();
                }
            }
        });

    }

    private void getChildList(int id) {
        // The loading layout covers only the child list and ends in Success, Empty or Error
        // depending on the response.
        loadingLayout.setStatus(LoadingLayout.Loading);
        InsurancesApi.insureArea(context, id, new IApiCallBack() {
            @Override
            public void onGetResult(String s, JSONObject jsonObject, int i) {
                if (i != -1) {
                    try {
                        InsureAreaResponseBean bean = FastJsonUtil.parseObject(jsonObject.toString(), InsureAreaResponseBean.class);
                        if (bean != null && bean.isSuccess() && bean.getResponse() != null) {
                            loadingLayout.setStatus(LoadingLayout.Success);
                            if (bean.getResponse().getItem() != null && bean.getResponse().getItem().size() > 0) {
                                childList.clear();
                                childList.addAll(bean.getResponse().getItem());
                                refreshChildList(0);
                            } else {
                                // An empty child list also clears the parent code, so submit is
                                // rejected until another selection succeeds, although the layout
                                // stays in Success.
                                areaChildNo = "";
                                areaParentNo = "";
                                areaParentStr = "";
                                areaChildStr = "";
                                ToastUtil.showToast(context, jsonObject.getString("msg"));
                            }
                        } else {
                            areaChildNo = "";
                            areaParentNo = "";
                            areaParentStr = "";
                            areaChildStr = "";
                            loadingLayout.setStatus(LoadingLayout.Empty);
                            ToastUtil.showToast(context, jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        areaChildNo = "";
                        areaParentNo = "";
                        areaParentStr = "";
                        areaChildStr = "";
                        loadingLayout.setStatus(LoadingLayout.Error);
                        ToastUtil.showToast(context, getString(R.string.data_error));
                    }
                } else {
                    areaChildNo = "";
                    areaParentNo = "";
                    areaParentStr = "";
                    areaChildStr = "";
                    loadingLayout.setStatus(LoadingLayout.Error);
                }
            }
        });
    }

    /**
     * Expects index to be valid for parentList, because get(index) is called after the loop. It
     * records the entry's code, name and id, then reuses the cached children or fetches them.
     */
    private void refreshParentList(int index) {
        for (int i = 0; i < parentList.size(); i++) {
            if (i == index) {
                areaParentNo = parentList.get(i).getCarNo();
                areaParentStr = parentList.get(i).getAreaName();
                parentList.get(i).setIsCheck(1);
                provinceId = parentList.get(i).getId();
            } else {
                parentList.get(i).setIsCheck(0);
            }
        }
        pAdapter.notifyDataSetChanged();
        if (parentList.get(index).getChildList() != null && parentList.get(index).getChildList().size() > 0) {
            childList.clear();
            childList.addAll(parentList.get(index).getChildList());
            refreshChildList(0);
        } else {
            // The child selection is cleared before the fetch, so a city left over from the
            // previous entry cannot be submitted while the request is pending.
            childList.clear();
            cAdapter.notifyDataSetChanged();
            areaChildNo = "";
            areaChildStr = "";
            getChildList(provinceId);
        }
    }

    /**
     * On an empty childList the loop does nothing and the child code and name keep their previous
     * values.
     */
    private void refreshChildList(int index) {
        for (int i = 0; i < childList.size(); i++) {
            if (i == index) {
                childList.get(i).setIsCheck(1);
                areaChildNo = childList.get(i).getCarNo();
                areaChildStr = childList.get(i).getAreaName();
            } else {
                childList.get(i).setIsCheck(0);
            }
        }
        cAdapter.notifyDataSetChanged();
        // Keep a copy of the current child list on the matching parent entry
        if (parentList.size() > 0 && childList.size() > 0) {
            for (int i = 0; i < parentList.size(); i++) {
                // The cache goes on the first parent whose getId equals the first child's
                // getParentId.
                if (parentList.get(i).getId() == childList.get(0).getParentId()) {
                    // A new list is cached instead of childList itself, because refreshParentList
                    // later clears childList in place and would otherwise empty the cache.
                    List<InsureAreaBean> list = new ArrayList<>();
                    list.addAll(childList);
                    parentList.get(i).setChildList(list);
                    break;
                }
            }
        }
    }


}

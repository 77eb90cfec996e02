/*
 * Two-level area picker: provinces on the left, their child areas on the right; the chosen area's
 * name and code are returned as the activity result. onCreate loads the provinces and selects the
 * first one. Selecting a province reuses the child list cached on that province, or fetches it
 * when none is cached. Selecting a child records areaCode and areaName, and copies the child list
 * onto its province so the next visit skips the network. provinceId, areaCode and areaName are the
 * shared selection state, and submit requires the last two to be set.
 */
package com.yq.hlj.ui.regist;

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
import com.yq.hlj.http.myinfo.MyInfoApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.regist.bean.ChildAreaBean;
import com.yq.hlj.ui.regist.bean.ChildAreaResponseBean;
import com.yq.hlj.ui.regist.bean.ParentAreaBean;
import com.yq.hlj.ui.regist.bean.ParentAreaResponseBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the current selection in provinceId, areaCode and areaName, which the click handlers and
 * network callbacks update.
 */
public class ChooseAreaActivity extends BaseActivity {

    private SweetAlertDialog mDialog;
    /**
     * Backing lists for the two adapters; they are changed in place, so the adapters keep the same
     * list objects.
     */
    private List<ParentAreaBean> parentList = new ArrayList<>();
    private List<ChildAreaBean> childList = new ArrayList<>();
    private ListView child_lv;
    private AreaChildAdapter cAdapter;
    private AreaParentAdapter pAdapter;
    /**
     * The province whose children are currently wanted; getChildList compares against it to
     * discard replies from earlier selections.
     */
    private String provinceId = "";
    private String areaCode = "";
    private String areaName = "";
    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_area_layout);
        changeStatusBarColor();
        initView();
        getParentList();
    }

    private void initView(){
        mDialog = new SweetAlertDialog(context);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        ListView parent_lv = (ListView) findViewById(R.id.parent_lv);
        child_lv = (ListView) findViewById(R.id.child_lv);
        pAdapter = new AreaParentAdapter(context,parentList);
        parent_lv.setAdapter(pAdapter);

        cAdapter = new AreaChildAdapter(context,childList);
        child_lv.setAdapter(cAdapter);

        parent_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                refreshParentList(position);
            }
        });

        child_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                refreshChildList(position);
            }
        });

        findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit goes through only when both name and code are non-empty; every failure
                // path in getChildList clears them, so a failed load blocks submit until another
                // child is chosen.
                if(!TextUtils.isEmpty(areaName)&&!TextUtils.isEmpty(areaCode)){
                    Intent intent = new Intent();
                    intent.putExtra("area",areaName);
                    intent.putExtra("code",areaCode);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    ToastUtil.showToast(context,"您还未选择城市！");
                }
            }
        });
    }

    /**
     * Loads the provinces behind a blocking dialog, which is dismissed on every path. On success
     * the list is replaced and index 0 is selected. That is the only call with a fixed index, and
     * it is made only when the list is non-empty.
     */
    private void getParentList(){
        mDialog.setMessage(getString(R.string.loading_ing_tip));
        mDialog.show();
        MyInfoApi.getParentAreaList(context, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // A transport failure (errorCode -1) only dismisses the dialog, with no message.
                if(errorCode!=-1){
                    mDialog.dismiss();
                    try{
                        ParentAreaResponseBean responseBean = FastJsonUtil.parseObject(response.toString(),ParentAreaResponseBean.class);
                        if(responseBean!=null&&responseBean.isSuccess()&&responseBean.getResponse()!=null){
                            if(responseBean.getResponse().getItem()!=null&&responseBean.getResponse().getItem().size()>0){
                                parentList.clear();
                                parentList.addAll(responseBean.getResponse().getItem());
                                refreshParentList(0);
                            }else{
                                // response.getString throws when "msg" is absent, which lands in
                                // the catch and shows the data_error toast instead.
                                ToastUtil.showToast(context,response.getString("msg"));
                            }
                        }else{
                            ToastUtil.showToast(context,response.getString("msg"));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        ToastUtil.showToast(context,getString(R.string.data_error));
                    }
                }else{
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the child areas of one province and shows loading, success, empty or error in
     * loadingLayout.
     */
    private void getChildList(final String provinceId){
        loadingLayout.setStatus(LoadingLayout.Loading);
        MyInfoApi.getChildAreaList(context, provinceId, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // Drops stale replies: after tapping province P1 and then P2, P1's reply finds
                // provinceId equal to P2 and is ignored, so it can't overwrite P2's list.
                if(!TextUtils.equals(provinceId, ChooseAreaActivity.this.provinceId)){
                    return;
                }
                if(errorCode!=-1){
                    try{
                        ChildAreaResponseBean responseBean = FastJsonUtil.parseObject(response.toString(),ChildAreaResponseBean.class);
                        if(responseBean!=null&&responseBean.isSuccess()&&responseBean.getResponse()!=null){
                            loadingLayout.setStatus(LoadingLayout.Success);
                            // A successful reply with no items keeps the Success status but clears
                            // the selection, so submit stays blocked.
                            if(responseBean.getResponse().getItem()!=null&&responseBean.getResponse().getItem().size()>0){
                                childList.clear();
                                childList.addAll(responseBean.getResponse().getItem());
                                refreshChildList(0);
                            }else{
                                areaName = "";
                                areaCode = "";
                                ToastUtil.showToast(context,response.getString("msg"));
                            }
                        }else{
                            areaName = "";
                            areaCode = "";
                            loadingLayout.setStatus(LoadingLayout.Empty);
                            ToastUtil.showToast(context,response.getString("msg"));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        areaName = "";
                        areaCode = "";
                        loadingLayout.setStatus(LoadingLayout.Error);
                        ToastUtil.showToast(context,getString(R.string.data_error));
                    }
                }else{
                    areaName = "";
                    areaCode = "";
                    loadingLayout.setStatus(LoadingLayout.Error);
                }
            }
        });
    }

    /**
     * Marks exactly the tapped province as checked and makes it the current provinceId. The
     * position must be within parentList.
     */
    private void refreshParentList(int position){
        for(int i=0;i<parentList.size();i++){
            if(i==position){
                parentList.get(i).setIsCheck(1);
                provinceId = parentList.get(i).getProvinceId();
            }else{
                parentList.get(i).setIsCheck(0);
            }
        }
        pAdapter.notifyDataSetChanged();
        // A cached child list is shown at once and its first entry is selected; otherwise the
        // selection is cleared before the fetch so submit can't return a child of the previous
        // province.
        if(parentList.get(position).getChildList()!=null&&parentList.get(position).getChildList().size()>0){
            loadingLayout.setStatus(LoadingLayout.Success);
            childList.clear();
            childList.addAll(parentList.get(position).getChildList());
            refreshChildList(0);
        }else{
            childList.clear();
            areaName = "";
            areaCode = "";
            getChildList(provinceId);
        }
    }

    /**
     * Marks the tapped child as checked and records its code and name; callers pass 0 only when
     * childList is non-empty.
     */
    private void refreshChildList(int position){
        for(int i=0;i<childList.size();i++){
            if(i==position){
                childList.get(i).setIsCheck(1);
                areaCode = childList.get(i).getAreaCode();
                areaName = childList.get(i).getAreaName();
            }else{
                childList.get(i).setIsCheck(0);
            }
        }
        cAdapter.notifyDataSetChanged();
        // Caches the children on the province whose id matches the first child's province. A copy
        // is stored because childList is cleared and refilled on the next province tap, which
        // would otherwise empty the cache.
        if(parentList.size()>0&&childList.size()>0){
            for(int i=0;i<parentList.size();i++){
                if(parentList.get(i).getProvinceId().equals(childList.get(0).getProvince())){
                    List<ChildAreaBean> list = new ArrayList<>();
                    list.addAll(childList);
                    parentList.get(i).setChildList(list);
                    break;
                }
            }
        }
    }
}

/*
 * Shows a car insurance order passed in the launching Intent as a JSON string. onCreate parses
 * that string with Gson into an OrderDetailResponseBean. It then writes the order's compulsory
 * policy, commercial policy, vehicle, owner and delivery parts into the layout, showing or hiding
 * rows according to which values are present. Two small code-to-label tables are built first so
 * vehicle usage and certificate codes can be shown as text. Later taps in onClick expand or
 * collapse each section by flipping its visibility and the selected flag on its indicator view.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.anxin.AuatxVhlBean;
import com.yq.hlj.bean.anxin.CarOwnerDetail;
import com.yq.hlj.bean.anxin.DeliveryDetailBean;
import com.yq.hlj.bean.anxin.OrderDetailResponseBean;
import com.yq.hlj.hx.chatuidemo.activity.BaseActivity;
import com.yq.hlj.view.NoScrollListView;
import com.yq.hzd.ui.home.adapter.ALOrderInsureItemAdapter;
import com.yq.hzd.ui.home.bean.InsureAllConfigListBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

public class ALOrderReadActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds the parsed order. It stays null when the extra is missing, and then initData is never
     * called and the layout keeps its XML defaults.
     */
    private OrderDetailResponseBean alResponseBean;
    /**
     * Filled by packListData and searched by initData to turn the owner's certificate code into a
     * readable label.
     */
    private List<InsureAllConfigListBean> certificatesList=new ArrayList<>();//证件类型
    /**
     * Filled by packListData and searched by initData to turn the vehicle usage code into a
     * readable label.
     */
    private List<InsureAllConfigListBean> carUseTypeList=new ArrayList<>();//车辆使用类型
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds the content,
        // so this call must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.al_order_read_detail_layout);
        changeStatusBarColor();
        // The order is fixed: packListData fills the lookup tables that initData (run by getBundle)
        // reads, then setListener sets the starting collapsed or expanded state of each section.
        packListData();
        getBundle();
        setListener();
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("alResponseBean")) {
                // The extra is read again as a string and parsed here, outside initData's try
                // block, so Gson exceptions from a malformed string are not caught here.
                alResponseBean = new Gson().fromJson(getIntent().getStringExtra("alResponseBean"), OrderDetailResponseBean.class);
            }
        }
        if (alResponseBean!=null){
            initData();
        }
    }
    /**
     * 设置监听事件
     */
    private void setListener() {
        findViewById(R.id.ll_back).setOnClickListener(this);//返回键
        findViewById(R.id.top_insure_msg_ll).setOnClickListener(this);//投保信息
        findViewById(R.id.business_insure_btn).setOnClickListener(this);
        findViewById(R.id.business_insure_btn).setSelected(true);
        findViewById(R.id.car_msg_ll).setOnClickListener(this);
        findViewById(R.id.car_msg_btn).setOnClickListener(this);
        findViewById(R.id.car_owner_body_ll).setVisibility(View.GONE);
        findViewById(R.id.car_owner_ll).setOnClickListener(this);
        findViewById(R.id.car_owner_btn).setOnClickListener(this);
        findViewById(R.id.car_owner_msg_ll).setVisibility(View.GONE);
        findViewById(R.id.insure_msg_ll).setOnClickListener(this);
        findViewById(R.id.insure_msg_btn).setOnClickListener(this);
        findViewById(R.id.insure_msg_msg_ll).setVisibility(View.GONE);
        findViewById(R.id.be_insure_ll).setOnClickListener(this);
        findViewById(R.id.be_insure_btn).setOnClickListener(this);
        findViewById(R.id.be_insure_msg_ll).setVisibility(View.GONE);
    }

    /**
     * 界面显示
     */
    private void initData(){
        // Any exception while filling the views is caught below and turned into a toast, for
        // example a NullPointerException when getResponse() yields null. Views filled before the
        // failure keep their new values.
        try{
            if (alResponseBean != null) {
                String total = "";
                // The total gets a 元 suffix only when present, for example "1200.5" becomes
                // "1200.5元". Otherwise the field is cleared to an empty string.
                if (!TextUtils.isEmpty(alResponseBean.getResponse().getTotoAmt()))
                    total = String.format("%s元", alResponseBean.getResponse().getTotoAmt());
                ((TextView) findViewById(R.id.total_tv)).setText(total);//保费合计
                // The compulsory insurance rows are shown only when a compulsory order id exists.
                // Without one, all three rows are hidden and none of their fields are written.
                if (!TextUtils.isEmpty(alResponseBean.getResponse().getJqOrderId())) {
                    findViewById(R.id.jq_time_ll).setVisibility(View.VISIBLE);//交强险起止时间
                    findViewById(R.id.forced_ll).setVisibility(View.VISIBLE);//交强险信息LinearLayout
                    findViewById(R.id.jq_order_ll).setVisibility(View.VISIBLE);//交强险订单
                    // A policy number, once issued, is shown in place of the order id. The label
                    // tip1 is changed only in that case, so otherwise it keeps its layout text.
                    if (!TextUtils.isEmpty(alResponseBean.getResponse().getJqcPlyNo())){
                        ((TextView) findViewById(R.id.tip1)).setText("交强险保单号");//交强险保单号
                        ((TextView) findViewById(R.id.jq_order_tv)).setText(alResponseBean.getResponse().getJqcPlyNo());
                    }else{
                        ((TextView) findViewById(R.id.jq_order_tv)).setText(alResponseBean.getResponse().getJqOrderId());//订单号
                    }
                    // Both ends are cut to their first 10 characters by handleTimeStr. A value
                    // shaped like "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd", and a missing end
                    // shows as blank on its side of 至.
                    String jqTime=handleTimeStr(alResponseBean.getResponse().gettInsrncBgnTmForJQ())+"至"+handleTimeStr(alResponseBean.getResponse().gettInsrncEndTmForJQ());
                    ((TextView) findViewById(R.id.jq_time_tv)).setText(jqTime);
                    String jqTotal="";
                    // The premium and the vehicle tax below each get a ￥ prefix only when
                    // non-empty, so an absent value leaves an empty field rather than a bare
                    // symbol.
                    if(!TextUtils.isEmpty(alResponseBean.getResponse().getnPrmForJq()))
                        jqTotal=String.format("￥%s",alResponseBean.getResponse().getnPrmForJq());
                    ((TextView) findViewById(R.id.forced_insure_tv)).setText(jqTotal);//交强险合计
                    String s="";
                    if(!TextUtils.isEmpty(alResponseBean.getResponse().getnAggTax()))
                        s=String.format("￥%s",alResponseBean.getResponse().getnAggTax());
                    ((TextView) findViewById(R.id.travel_tax_tv)).setText(s);//车船税
                } else {
                    findViewById(R.id.forced_ll).setVisibility(View.GONE);
                    findViewById(R.id.jq_time_ll).setVisibility(View.GONE);
                    findViewById(R.id.jq_order_ll).setVisibility(View.GONE);
                }
                // This mirrors the compulsory branch: the rows appear only with a commercial order
                // id, and the policy number replaces the order id once it exists.
                if (!TextUtils.isEmpty(alResponseBean.getResponse().getSyOrderId())) {//商业险
                    findViewById(R.id.sy_time_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.business_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.sy_order_ll).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(alResponseBean.getResponse().getSycPlyNo())){
                        ((TextView) findViewById(R.id.tip2)).setText("商业险保单号");//商业险保单号
                        ((TextView) findViewById(R.id.sy_order_tv)).setText(alResponseBean.getResponse().getSycPlyNo());
                    }else{
                        ((TextView) findViewById(R.id.sy_order_tv)).setText(alResponseBean.getResponse().getSyOrderId());//订单号
                    }
                    String syTime=handleTimeStr(alResponseBean.getResponse().gettInsrncBgnTmForSY())+"至"+handleTimeStr(alResponseBean.getResponse().gettInsrncEndTmForSY());
                    ((TextView) findViewById(R.id.sy_time_tv)).setText(syTime);
                    // Unlike the compulsory premium, the ￥ prefix is always added here, so an
                    // absent commercial total displays as "￥" alone.
                    String s=TextUtils.isEmpty(alResponseBean.getResponse().getTotoAmtSY())?"":alResponseBean.getResponse().getTotoAmtSY();
                    ((TextView) findViewById(R.id.business_insure_tv)).setText(String.format("￥%s",s));//商业险保费合计
                    // The per-coverage list gets an adapter only when the list has items. With an
                    // empty or null list, the NoScrollListView is left without one.
                    if (alResponseBean.getResponse().getSy()!=null&&alResponseBean.getResponse().getSy().size()>0){//商业险详情列表
                        ALOrderInsureItemAdapter adapter=new ALOrderInsureItemAdapter(context,alResponseBean.getResponse().getSy());
                        ((NoScrollListView)findViewById(R.id.listView)).setAdapter(adapter);
                    }
                } else {
                    findViewById(R.id.sy_time_ll).setVisibility(View.GONE);
                    findViewById(R.id.business_ll).setVisibility(View.GONE);
                    findViewById(R.id.sy_order_ll).setVisibility(View.GONE);
                }
                if(alResponseBean.getResponse().getCarDetail()!=null){
                    // The model, plate and registration fields fall back to an empty string. The
                    // engine and frame numbers fall back to "-".
                    AuatxVhlBean carBean=alResponseBean.getResponse().getCarDetail();
                    ((TextView)findViewById(R.id.car_brand)).setText(TextUtils.isEmpty(carBean.getcModelCde())?"":carBean.getcModelCde());//车型
                    ((TextView)findViewById(R.id.car_number)).setText(TextUtils.isEmpty(carBean.getcPlateNo())?"":carBean.getcPlateNo());//车牌号
                    ((TextView)findViewById(R.id.fdjh_tv)).setText(TextUtils.isEmpty(carBean.getcEngNo())?"-":carBean.getcEngNo());//发动机号
                    ((TextView)findViewById(R.id.cjh_tv)).setText(TextUtils.isEmpty(carBean.getcFrmNo())?"-":carBean.getcFrmNo());//车架号
                    ((TextView)findViewById(R.id.registerTime)).setText(TextUtils.isEmpty(carBean.getcFstRegYm())?"":carBean.getcFstRegYm());//注册时间
                    // Only the exact string "0" shows 否. Any other value, including null or an
                    // empty string, shows 是.
                    if ("0".equals(carBean.getcDevice1Mrk())) {
                        ((TextView) findViewById(R.id.isTransfer)).setText("否");
                    } else
                        ((TextView) findViewById(R.id.isTransfer)).setText("是");//是否过户
                    // Linear search for the first matching usage code. The use-type row is made
                    // visible only on a match, so an unknown code leaves that row at its layout
                    // default.
                    if (!TextUtils.isEmpty(carBean.getcUsageCde())){
                        for (int i = 0; i < carUseTypeList.size(); i++) {//这个是车辆使用类型
                            if (carBean.getcUsageCde().equals(carUseTypeList.get(i).getValue())) {
                                findViewById(R.id.use_type_ll).setVisibility(View.VISIBLE);
                                ((TextView)findViewById(R.id.use_type_tv)).setText(carUseTypeList.get(i).getContent());
                                break;
                            }
                        }
                    }
                    // Both province and city being set marks a new car. In that case the plate
                    // text written a few lines above is overwritten with 新车, and the insured area
                    // shows as "province city" separated by one space.
                    if (!TextUtils.isEmpty(carBean.getProvince())&&!TextUtils.isEmpty(carBean.getCity())) {//新车
                        findViewById(R.id.insure_area_ll).setVisibility(View.VISIBLE);
                        ((TextView)findViewById(R.id.car_number)).setText("新车");//车牌号
                        ((TextView)findViewById(R.id.insure_area_tv)).setText(String.format("%s %s", carBean.getProvince(), carBean.getCity()));//投保地区
                    }else{
                        findViewById(R.id.insure_area_ll).setVisibility(View.GONE);
                    }
                }
                if(alResponseBean.getResponse().getCarOwnerDetail()!=null){//车主
                    // The text in car_owner_id_tv comes from getcCertfCls with a "-" fallback. The
                    // certificate label below is looked up separately from getcCertfCde.
                    CarOwnerDetail ownerBean=alResponseBean.getResponse().getCarOwnerDetail();
                    ((TextView)findViewById(R.id.car_owner_name)).setText(TextUtils.isEmpty(ownerBean.getcOwnerNme())?"":ownerBean.getcOwnerNme());//名称
                    ((TextView)findViewById(R.id.car_owner_id_tv)).setText(TextUtils.isEmpty(ownerBean.getcCertfCls())?"-":ownerBean.getcCertfCls());
                    // Unlike the usage lookup, this loop has no break and scans every entry, so a
                    // later matching entry would overwrite an earlier one. With the distinct codes
                    // in packListData, at most one entry matches.
                    if (!TextUtils.isEmpty(ownerBean.getcCertfCde())){
                        for (int i = 0; i < certificatesList.size(); i++) {//证件类型
                            if (ownerBean.getcCertfCde().equals(certificatesList.get(i).getValue())) {
                                findViewById(R.id.type_ll).setVisibility(View.VISIBLE);
                                ((TextView)findViewById(R.id.type_tv)).setText(certificatesList.get(i).getContent());
                            }
                        }
                    }
                }
                // The phone, address and email rows are each shown only when their value is
                // non-empty. They are decided independently, so any mix of the three can appear.
                if (alResponseBean.getResponse().getDeliveryDetail() != null) {
                    DeliveryDetailBean bean = alResponseBean.getResponse().getDeliveryDetail();
                    if (TextUtils.isEmpty(bean.getMobile())) {
                        findViewById(R.id.owner_phone_ll).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.owner_phone_ll).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.car_owner_phone_tv)).setText(bean.getMobile());
                    }
                    if (TextUtils.isEmpty(bean.getAddress())) {
                        findViewById(R.id.address_ll).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.address_ll).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.car_owner_adress_tv)).setText(bean.getAddress());
                    }
                    if (TextUtils.isEmpty(bean.getEmail())) {
                        findViewById(R.id.email_ll).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.email_ll).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.car_owner_email_tv)).setText(bean.getEmail());
                    }
                }
            }
        }catch (Exception e){
            // Shows a generic parse-error toast and leaves the screen partly filled rather than
            // closing it.
            e.printStackTrace();
            ToastUtil.showToast(context,"抱歉！解析错误！");
        }
    }

    /**
     * Builds the two lookup tables, pairing each display label with a code that initData compares
     * against getValue(). This method must run before initData. The lists are fields, so a second
     * call would append duplicate entries.
     */
    private void packListData(){
        certificatesList.add(new InsureAllConfigListBean("居民身份证","120001"));
        certificatesList.add(new InsureAllConfigListBean("护照","120002"));
        certificatesList.add(new InsureAllConfigListBean("军人证","120003"));
        certificatesList.add(new InsureAllConfigListBean("组织机构代码","110001"));
        certificatesList.add(new InsureAllConfigListBean("工商注册号码","110002"));

        carUseTypeList.add(new InsureAllConfigListBean("家庭自用汽车", "364111001"));
        carUseTypeList.add(new InsureAllConfigListBean("企业非营业客车", "364113002"));
        carUseTypeList.add(new InsureAllConfigListBean("非营业货车", "364113007"));
        carUseTypeList.add(new InsureAllConfigListBean("出租、租赁营业客车", "364113012"));
        carUseTypeList.add(new InsureAllConfigListBean("党政机关、事业团体非营业客车", "364111003"));
        carUseTypeList.add(new InsureAllConfigListBean("公路客运营业客车", "364113006"));
        carUseTypeList.add(new InsureAllConfigListBean("营业货车", "364113009"));
        carUseTypeList.add(new InsureAllConfigListBean("城市公交营业车", "364113005"));
        carUseTypeList.add(new InsureAllConfigListBean("营业挂车", "364113015"));
        carUseTypeList.add(new InsureAllConfigListBean("非营业挂车", "364113016"));
        carUseTypeList.add(new InsureAllConfigListBean("特种车", "364115030"));
    }
    /**
     * 处理时间字符串的转化
     */
    private String handleTimeStr(String time) {
        String mTime = "";
        // Returns "" for null, empty or shorter-than-10-character input, so a short value such as
        // "2019" is dropped entirely rather than shown partly.
        if (!TextUtils.isEmpty(time)&&time.length()>=10) {
            mTime = time.substring(0, 10);
        }
        return mTime;
    }

    @Override
    public void onClick(View v) {
        // A header row and its button share one case where both exist, so tapping either toggles
        // the same section. Each case flips the body's visibility and keeps the selected flag on
        // the indicator in step with it.
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.top_insure_msg_ll://点击之后，投保信息
                // isShown is true only when the view and all its ancestors are visible, so the
                // toggle reads what is actually on screen rather than the view's own visibility
                // flag alone.
                if (findViewById(R.id.top_msg_ll).isShown()) {
                    findViewById(R.id.top_msg_ll).setVisibility(View.GONE);
                    findViewById(R.id.insure_msg_right_icon).setSelected(false);
                } else {
                    findViewById(R.id.top_msg_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.insure_msg_right_icon).setSelected(true);
                }
                break;
            case R.id.business_insure_btn:
                // The button's selected flag was set to true in setListener, so the first tap on a
                // visible list hides it and clears the flag.
                if (findViewById(R.id.listView).isShown()) {
                    findViewById(R.id.listView).setVisibility(View.GONE);
                    findViewById(R.id.business_insure_btn).setSelected(false);
                } else {
                    findViewById(R.id.listView).setVisibility(View.VISIBLE);
                    findViewById(R.id.business_insure_btn).setSelected(true);
                }
                break;
            case R.id.car_msg_ll:
            case R.id.car_msg_btn:
                // setListener starts this body as GONE, so the first tap shows it and marks
                // car_msg_btn as selected. The three cases below start collapsed and behave the
                // same way.
                if (findViewById(R.id.car_owner_body_ll).isShown()) {
                    findViewById(R.id.car_owner_body_ll).setVisibility(View.GONE);
                    findViewById(R.id.car_msg_btn).setSelected(false);
                } else {
                    findViewById(R.id.car_owner_body_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.car_msg_btn).setSelected(true);
                }
                break;
            case R.id.car_owner_ll:
            case R.id.car_owner_btn:
                if (findViewById(R.id.car_owner_msg_ll).isShown()) {
                    findViewById(R.id.car_owner_msg_ll).setVisibility(View.GONE);
                    findViewById(R.id.car_owner_btn).setSelected(false);
                } else {
                    findViewById(R.id.car_owner_msg_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.car_owner_btn).setSelected(true);
                }
                break;
            case R.id.insure_msg_ll:
            case R.id.insure_msg_btn:
                if (findViewById(R.id.insure_msg_msg_ll).isShown()) {
                    findViewById(R.id.insure_msg_msg_ll).setVisibility(View.GONE);
                    findViewById(R.id.insure_msg_btn).setSelected(false);
                } else {
                    findViewById(R.id.insure_msg_msg_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.insure_msg_btn).setSelected(true);
                }
                break;
            case R.id.be_insure_ll:
            case R.id.be_insure_btn://点击之后，被保险人信息
                if (findViewById(R.id.be_insure_msg_ll).isShown()) {
                    findViewById(R.id.be_insure_msg_ll).setVisibility(View.GONE);
                    findViewById(R.id.be_insure_btn).setSelected(false);
                } else {
                    findViewById(R.id.be_insure_msg_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.be_insure_btn).setSelected(true);
                }
                break;
        }
    }

}

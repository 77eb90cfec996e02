/*
 * Collects one order's detail in a single serializable holder: order ids, begin and end times for
 * the JQ and SY sides, policy numbers, vehicle, owner and delivery details, several amount
 * strings, a list of InsureQuotesItemBean lines under sy and a picture list. Nothing here computes
 * totals or checks that the two sides are filled consistently, so totoAmt, totoAmtSY, nPrmForJq
 * and nAggTax are only what callers stored. Nested beans and lists are held by reference, so
 * changes made through a getter show up in this object.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;
import java.util.List;

public class InsureDetailBean implements Serializable {

    /**
     * int that reads 0 until set; no allowed values are checked.
     */
    private int          genIns;
    //安心订单ID
    private String       syOrderId;
    //金桥订单ID
    private String       jqOrderId;
    //订单ID
    private String       orderId;

    /**
     * createTime is a long while the period times below are strings; an unset createTime reads 0.
     */
    private long         createTime;

    /**
     * Begin and end times are kept as unparsed strings, and nothing checks that a begin time comes
     * before its end.
     */
    private String       tInsrncBgnTmForJQ;
    private String       tInsrncEndTmForJQ;
    //安心
    private String       tInsrncBgnTmForSY;//非必传
    private String       tInsrncEndTmForSY;//非必传
    private String       jqcPlyNo;//保单号 非必传
    private String       sycPlyNo;//安心传就必传非必传

    /**
     * Vehicle detail is an AuatxVhlBean reference, null until setCarDetail runs.
     */
    private AuatxVhlBean carDetail;

    /**
     * channel is an int that reads 0 when unset, the same as a real 0.
     */
    private int          channel;

    //金桥交强险费用
    private String       nPrmForJq;

    //车船税
    private String       nAggTax;
    /**
     * totoAmt is not derived from nPrmForJq, nAggTax or totoAmtSY; each amount is set on its own
     * and may disagree with the others.
     */
    private String       totoAmt;
    //安心
    private String       totoAmtSY;

    /**
     * Owner and delivery details are nested beans, each null until its setter is called.
     */
    private CarOwnerDetail       carOwnerDetail;
    private DeliveryDetailBean   deliveryDetail;

    /**
     * int flag that reads 0 until set; no allowed values are checked here.
     */
    private int          cDeprotectionFlag;
    //安心险种详情
    private List<InsureQuotesItemBean>      sy;

    /**
     * Picture list of CommitCarPicBean, held by reference and null until setPicList runs.
     */
    private List<CommitCarPicBean> picList;

    public String getJqcPlyNo() {
        return jqcPlyNo;
    }

    public void setJqcPlyNo(String jqcPlyNo) {
        this.jqcPlyNo = jqcPlyNo;
    }

    public String getSycPlyNo() {
        return sycPlyNo;
    }

    public void setSycPlyNo(String sycPlyNo) {
        this.sycPlyNo = sycPlyNo;
    }

    public int getcDeprotectionFlag() {
        return cDeprotectionFlag;
    }

    public void setcDeprotectionFlag(int cDeprotectionFlag) {
        this.cDeprotectionFlag = cDeprotectionFlag;
    }

    public List<CommitCarPicBean> getPicList() {
        return picList;
    }

    public void setPicList(List<CommitCarPicBean> picList) {
        this.picList = picList;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTotoAmt() {
        return totoAmt;
    }

    public void setTotoAmt(String totoAmt) {
        this.totoAmt = totoAmt;
    }

    public String getnPrmForJq() {
        return nPrmForJq;
    }

    public void setnPrmForJq(String nPrmForJq) {
        this.nPrmForJq = nPrmForJq;
    }

    public String getnAggTax() {
        return nAggTax;
    }

    public void setnAggTax(String nAggTax) {
        this.nAggTax = nAggTax;
    }

    public String getTotoAmtSY() {
        return totoAmtSY;
    }

    public void setTotoAmtSY(String totoAmtSY) {
        this.totoAmtSY = totoAmtSY;
    }

    public DeliveryDetailBean getDeliveryDetail() {
        return deliveryDetail;
    }

    public void setDeliveryDetail(DeliveryDetailBean deliveryDetail) {
        this.deliveryDetail = deliveryDetail;
    }

    public List<InsureQuotesItemBean> getSy() {
        return sy;
    }

    public void setSy(List<InsureQuotesItemBean> sy) {
        this.sy = sy;
    }

    public String getJqOrderId() {
        return jqOrderId;
    }

    public void setJqOrderId(String jqOrderId) {
        this.jqOrderId = jqOrderId;
    }

    public String getSyOrderId() {
        return syOrderId;
    }

    public void setSyOrderId(String syOrderId) {
        this.syOrderId = syOrderId;
    }

    /**
     * Accessors for the t-prefixed time fields keep the lowercase t (gettInsrncEndTmForSY,
     * settInsrncBgnTmForJQ), so property-based readers derive the names from these exact
     * spellings.
     */
    public String gettInsrncEndTmForSY() {
        return tInsrncEndTmForSY;
    }

    public void settInsrncEndTmForSY(String tInsrncEndTmForSY) {
        this.tInsrncEndTmForSY = tInsrncEndTmForSY;
    }

    public String gettInsrncEndTmForJQ() {
        return tInsrncEndTmForJQ;
    }

    public void settInsrncEndTmForJQ(String tInsrncEndTmForJQ) {
        this.tInsrncEndTmForJQ = tInsrncEndTmForJQ;
    }

    public String gettInsrncBgnTmForSY() {
        return tInsrncBgnTmForSY;
    }

    public void settInsrncBgnTmForSY(String tInsrncBgnTmForSY) {
        this.tInsrncBgnTmForSY = tInsrncBgnTmForSY;
    }

    public String gettInsrncBgnTmForJQ() {
        return tInsrncBgnTmForJQ;
    }

    public void settInsrncBgnTmForJQ(String tInsrncBgnTmForJQ) {
        this.tInsrncBgnTmForJQ = tInsrncBgnTmForJQ;
    }

    public int getGenIns() {
        return genIns;
    }

    public void setGenIns(int genIns) {
        this.genIns = genIns;
    }

    public AuatxVhlBean getCarDetail() {
        return carDetail;
    }

    public void setCarDetail(AuatxVhlBean carDetail) {
        this.carDetail = carDetail;
    }

    public CarOwnerDetail getCarOwnerDetail() {
        return carOwnerDetail;
    }

    public void setCarOwnerDetail(CarOwnerDetail carOwnerDetail) {
        this.carOwnerDetail = carOwnerDetail;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

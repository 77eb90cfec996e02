/*
 * Stores one quote outcome: an order id, an int channel, and five pairs of string fields, one of
 * each pair suffixed Jq and the other Sy, holding a query code, an error text, a check code and a
 * flag; it only stores and returns them.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class AxQuoteBean implements Serializable{
    //安心金桥订单ID
    private String orderId;
    //订单是否成功
    private int    channel;
	//金桥是否有商业险
	private String cQryCdeJq;
    //安心是否有商业险
    private String cQryCdeSy;
	//金桥失败原因
	private String cerrResJq;
    //安心失败原因
    private String cerrResSy;
	//核保码-金桥
	private String cHeckCodeJq;
    //核保码-安心
    private String cHeckCodeSy;
	//金桥交强险
	private String flagJq;
    //安心交强险
    private String flagSy;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * channel is an int, so a bean whose channel was never set reads 0 and cannot be told apart
     * from a real 0 result.
     */
    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Accessors for the c-prefixed fields keep a lowercase c after get or set (getcQryCdeJq,
     * getcHeckCodeSy), while the cerrRes pair is spelled getCerrResJq; property-based mapping sees
     * exactly these spellings, so renaming a field or accessor changes the key it is read under.
     */
    public String getcQryCdeJq() {
        return cQryCdeJq;
    }

    public void setcQryCdeJq(String cQryCdeJq) {
        this.cQryCdeJq = cQryCdeJq;
    }

    public String getcQryCdeSy() {
        return cQryCdeSy;
    }

    public void setcQryCdeSy(String cQryCdeSy) {
        this.cQryCdeSy = cQryCdeSy;
    }

    public String getCerrResJq() {
        return cerrResJq;
    }

    public void setCerrResJq(String cerrResJq) {
        this.cerrResJq = cerrResJq;
    }

    public String getCerrResSy() {
        return cerrResSy;
    }

    public void setCerrResSy(String cerrResSy) {
        this.cerrResSy = cerrResSy;
    }

    public String getcHeckCodeJq() {
        return cHeckCodeJq;
    }

    public void setcHeckCodeJq(String cHeckCodeJq) {
        this.cHeckCodeJq = cHeckCodeJq;
    }

    public String getcHeckCodeSy() {
        return cHeckCodeSy;
    }

    public void setcHeckCodeSy(String cHeckCodeSy) {
        this.cHeckCodeSy = cHeckCodeSy;
    }

    public String getFlagJq() {
        return flagJq;
    }

    public void setFlagJq(String flagJq) {
        this.flagJq = flagJq;
    }

    public String getFlagSy() {
        return flagSy;
    }

    public void setFlagSy(String flagSy) {
        this.flagSy = flagSy;
    }
}

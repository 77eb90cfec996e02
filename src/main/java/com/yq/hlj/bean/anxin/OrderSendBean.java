/*
 * Collects what is sent for a policy order: the insurer's id and name, the vehicle owner, the
 * plate, engine and chassis numbers, the recipient's name, mobile and address, the trade order
 * number, the price, the platform policy id, and a list of OrderPicBean files. Fields and
 * accessors keep snake_case (getKey_id), so any mapping by name sees those exact names. Every
 * value except files is a string, so no amount or number is parsed or checked here.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;
import java.util.List;

public class OrderSendBean implements Serializable{

    /**
     * key_id names the insurer, while policy_id names the policy on the platform, so the two ids
     * must not be swapped.
     */
    private String key_id;//	保险公司ID
    private String insurer_cn;	//保险公司名称
    private String car_owner;	//车主名称
    private String license_plate;//	牌照号码
    private String engine_number;//	发动机号码
    /**
     * The vehicle fields hold the raw strings as given, with no format check.
     */
    private String chassis_number;//	车架号码
    private String order_receive_name;	//收件人姓名
    private String order_receive_mobile;//	收件人手机
    private String order_receive_addr;//	收件人地址
    /**
     * The trade order number is separate from policy_id and identifies the payment trade.
     */
    private String trade_order_number;	//交易订单号
    /**
     * total_fee is a string, while QuoteToOfferBean.total is a float, so moving a price between
     * them needs parsing.
     */
    private String total_fee;	//交易价格
    private String policy_id;	//安心保平台保单ID
    /**
     * Java serialization of this bean works only if the list object and its OrderPicBean items are
     * serializable; the list is null until set.
     */
    private List<OrderPicBean> files;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getInsurer_cn() {
        return insurer_cn;
    }

    public void setInsurer_cn(String insurer_cn) {
        this.insurer_cn = insurer_cn;
    }

    public String getCar_owner() {
        return car_owner;
    }

    public void setCar_owner(String car_owner) {
        this.car_owner = car_owner;
    }

    public String getLicense_plate() {
        return license_plate;
    }

    public void setLicense_plate(String license_plate) {
        this.license_plate = license_plate;
    }

    public String getEngine_number() {
        return engine_number;
    }

    public void setEngine_number(String engine_number) {
        this.engine_number = engine_number;
    }

    public String getChassis_number() {
        return chassis_number;
    }

    public void setChassis_number(String chassis_number) {
        this.chassis_number = chassis_number;
    }

    public String getOrder_receive_name() {
        return order_receive_name;
    }

    public void setOrder_receive_name(String order_receive_name) {
        this.order_receive_name = order_receive_name;
    }

    public String getOrder_receive_mobile() {
        return order_receive_mobile;
    }

    public void setOrder_receive_mobile(String order_receive_mobile) {
        this.order_receive_mobile = order_receive_mobile;
    }

    public String getOrder_receive_addr() {
        return order_receive_addr;
    }

    public void setOrder_receive_addr(String order_receive_addr) {
        this.order_receive_addr = order_receive_addr;
    }

    public String getTrade_order_number() {
        return trade_order_number;
    }

    public void setTrade_order_number(String trade_order_number) {
        this.trade_order_number = trade_order_number;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getPolicy_id() {
        return policy_id;
    }

    public void setPolicy_id(String policy_id) {
        this.policy_id = policy_id;
    }

    public List<OrderPicBean> getFiles() {
        return files;
    }

    /**
     * The caller's list reference is kept, so later changes to that list show through this bean.
     */
    public void setFiles(List<OrderPicBean> files) {
        this.files = files;
    }
}

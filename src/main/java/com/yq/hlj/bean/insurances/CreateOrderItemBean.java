/*
 * Holds the result of creating an insurance order and maps part of it to the insureOrder table
 * through ORMLite annotations. Only fields marked @DatabaseField are persisted. car_owner,
 * license_plate, engine_number, policy_id and chassis_number live only in memory, so they come
 * back null when an order is loaded from the table. Getters and setters store and return values
 * unchanged.
 */
package com.yq.hlj.bean.insurances;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 创建保险订单返回的实体类
 *
 */
@DatabaseTable(tableName = "insureOrder")
public class CreateOrderItemBean implements Serializable {

    @DatabaseField
    private String insurer_cn;//承保公司
    /**
     * total_fee, discount and promote_cost are Strings, so these amounts are stored as text in
     * their columns.
     */
    @DatabaseField
    private String total_fee;//订单支付总金额
    @DatabaseField
    private String trade_order_number;//交易订单号
    @DatabaseField
    private String discount;//折扣
    @DatabaseField
    private String promote_cost;//推销费用
    private String car_owner;//车主 (行车证车主）
    @DatabaseField
    private int id;//订单id
    private String license_plate;//车牌号
    private String engine_number;//发动机号
    
    private String policy_id;//保单id

    /**
     * Persisted, while policy_id above is not, so an order loaded from the table keeps its key_id
     * but has policy_id null.
     */
    @DatabaseField
    private String key_id;//上游供应商的订单id
    @DatabaseField
    private String payment_serial_number;//总订单号
    
    private String chassis_number;//车架号
    /**
     * All three receiver fields are persisted, so a loaded order keeps its delivery name, phone
     * and address.
     */
    @DatabaseField
    private String order_receive_name;//订单收件人的姓名
    @DatabaseField
    private String order_receive_mobile;//订单收件人的电话
    @DatabaseField
    private String order_receive_addr;//订单收件人的地址

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPromote_cost() {
        return promote_cost;
    }

    public void setPromote_cost(String promote_cost) {
        this.promote_cost = promote_cost;
    }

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

    /**
     * Returns the stored int, which is 0 until setId is called or a row supplies it.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPayment_serial_number() {
        return payment_serial_number;
    }

    public void setPayment_serial_number(String payment_serial_number) {
        this.payment_serial_number = payment_serial_number;
    }

}

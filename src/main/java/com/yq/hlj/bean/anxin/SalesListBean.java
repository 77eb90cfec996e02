/*
 * Represents one vehicle in a sales list: the owner's name, plate number, certificate class and
 * car id, the car's details as an AuatxVhlBean, and its quotes as a list of InsureManageItemBean.
 * Every accessor only stores or returns a field.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;
import java.util.List;

public class SalesListBean implements Serializable{

    /**
     * The certificate class is a raw string code with no check on its values.
     */
    private String cCertfCls;
    private String carId;
    private String cOwnerNme;
    private String cPlateNo;
    /**
     * carDetail is null until it is set, so readers must handle a vehicle that has no details.
     */
    private AuatxVhlBean carDetail;//车辆信息
    /**
     * The list is stored and returned by reference, so changes through either side show in both;
     * it is null, not empty, until set.
     */
    private List<InsureManageItemBean> orderDetail;//报价

    public List<InsureManageItemBean> getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(List<InsureManageItemBean> orderDetail) {
        this.orderDetail = orderDetail;
    }

    public AuatxVhlBean getCarDetail() {
        return carDetail;
    }

    public void setCarDetail(AuatxVhlBean carDetail) {
        this.carDetail = carDetail;
    }

    public String getcCertfCls() {
        return cCertfCls;
    }

    public void setcCertfCls(String cCertfCls) {
        this.cCertfCls = cCertfCls;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getcOwnerNme() {
        return cOwnerNme;
    }

    public void setcOwnerNme(String cOwnerNme) {
        this.cOwnerNme = cOwnerNme;
    }

    public String getcPlateNo() {
        return cPlateNo;
    }

    public void setcPlateNo(String cPlateNo) {
        this.cPlateNo = cPlateNo;
    }
}

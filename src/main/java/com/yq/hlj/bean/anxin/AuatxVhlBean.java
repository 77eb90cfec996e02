/*
 * Serializable holder for a vehicle, with every value kept as a string: carName, province, city,
 * newCarValue, tTransferDate and bodyType, plus a set of c-prefixed codes and flags. It does no
 * parsing or validation, so number-like values such as seatingCapacity and date-like values such
 * as tTransferDate are stored exactly as set. Fields are declared in two groups, the second after
 * the first group's accessors. Every field has a plain getter and setter.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class AuatxVhlBean implements Serializable{
    /**
     * Declared first, but its getter and setter are the last methods in the class.
     */
    private String cVhlTyp;

    private String carName;//车型

    /**
     * Province and city are held apart from cPlateNo; nothing here keeps them consistent with it.
     */
    private String province;//省份 (车牌号)

    private String city;//市级(车牌)

    /**
     * Kept as text, so a value like "120000.00" is stored unparsed; any arithmetic must convert it
     * first.
     */
    private String newCarValue; //新车购置价

    private String tTransferDate;//汽车过户日期
    private String bodyType;

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNewCarValue() {
        return newCarValue;
    }

    public void setNewCarValue(String newCarValue) {
        this.newCarValue = newCarValue;
    }

    public String gettTransferDate() {
        return tTransferDate;
    }

    public void settTransferDate(String tTransferDate) {
        this.tTransferDate = tTransferDate;
    }

    /**
     * The second group of fields starts here, after the first group's accessors; where a field
     * sits in the class body does not change how it is used.
     */
    private String cPlateNo;

    private String cModelCde;

    private String cFrmNo;

    private String cEngNo;

    private String cProdPlace;

    private String cPlateTyp;

    /**
     * A string, not a number, so "5" and "five" are accepted alike.
     */
    private String seatingCapacity;

    private String cFstRegYm;

    private String cRegVhlTyp;

    private String cFleetMrk;

    private String cUsageCde;

    private String cTravelAreaCde;

    private String cGlassTyp;

    private String cDevice1Mrk;

    private String cEcdemicMrk;

    private String cRiskDesc;

    /**
     * Accessors for the second group start with seatingCapacity, then cover the c-prefixed fields
     * alphabetically from cDevice1Mrk to cVhlTyp rather than in declaration order.
     */
    public String getSeatingCapacity() {
        return seatingCapacity;
    }

    public void setSeatingCapacity(String seatingCapacity) {
        this.seatingCapacity = seatingCapacity;
    }

    public String getcDevice1Mrk() {
        return cDevice1Mrk;
    }

    public void setcDevice1Mrk(String cDevice1Mrk) {
        this.cDevice1Mrk = cDevice1Mrk;
    }

    public String getcEcdemicMrk() {
        return cEcdemicMrk;
    }

    public void setcEcdemicMrk(String cEcdemicMrk) {
        this.cEcdemicMrk = cEcdemicMrk;
    }

    public String getcEngNo() {
        return cEngNo;
    }

    public void setcEngNo(String cEngNo) {
        this.cEngNo = cEngNo;
    }

    public String getcFleetMrk() {
        return cFleetMrk;
    }

    public void setcFleetMrk(String cFleetMrk) {
        this.cFleetMrk = cFleetMrk;
    }

    public String getcFrmNo() {
        return cFrmNo;
    }

    public void setcFrmNo(String cFrmNo) {
        this.cFrmNo = cFrmNo;
    }

    public String getcFstRegYm() {
        return cFstRegYm;
    }

    public void setcFstRegYm(String cFstRegYm) {
        this.cFstRegYm = cFstRegYm;
    }

    public String getcGlassTyp() {
        return cGlassTyp;
    }

    public void setcGlassTyp(String cGlassTyp) {
        this.cGlassTyp = cGlassTyp;
    }

    public String getcModelCde() {
        return cModelCde;
    }

    public void setcModelCde(String cModelCde) {
        this.cModelCde = cModelCde;
    }

    public String getcPlateNo() {
        return cPlateNo;
    }

    public void setcPlateNo(String cPlateNo) {
        this.cPlateNo = cPlateNo;
    }

    public String getcPlateTyp() {
        return cPlateTyp;
    }

    public void setcPlateTyp(String cPlateTyp) {
        this.cPlateTyp = cPlateTyp;
    }

    public String getcProdPlace() {
        return cProdPlace;
    }

    public void setcProdPlace(String cProdPlace) {
        this.cProdPlace = cProdPlace;
    }

    public String getcRegVhlTyp() {
        return cRegVhlTyp;
    }

    public void setcRegVhlTyp(String cRegVhlTyp) {
        this.cRegVhlTyp = cRegVhlTyp;
    }

    public String getcRiskDesc() {
        return cRiskDesc;
    }

    public void setcRiskDesc(String cRiskDesc) {
        this.cRiskDesc = cRiskDesc;
    }

    public String getcTravelAreaCde() {
        return cTravelAreaCde;
    }

    public void setcTravelAreaCde(String cTravelAreaCde) {
        this.cTravelAreaCde = cTravelAreaCde;
    }

    public String getcUsageCde() {
        return cUsageCde;
    }

    public void setcUsageCde(String cUsageCde) {
        this.cUsageCde = cUsageCde;
    }

    /**
     * Accessors for the cVhlTyp field declared at the top of the class; the getter name keeps the
     * lowercase c.
     */
    public String getcVhlTyp() {
        return cVhlTyp;
    }

    public void setcVhlTyp(String cVhlTyp) {
        this.cVhlTyp = cVhlTyp;
    }
}

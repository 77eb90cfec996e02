/*
 * Mutable, serializable record of one vehicle: identity and registration text, violation count,
 * money and score, a delete sign, model attributes, owner references, a selection flag, an
 * optional CarListInsuranceBean and two picture lists. Values pass through accessors with no
 * conversion or validation, and every setter stores what it is given, including list references.
 * The two picture lists have different element types, CarPicPostBean in picfiles and
 * CarPicResultBean in files, and nothing in the bean links or converts between them.
 */
package com.yq.hlj.bean.anxin;

import com.yq.hlj.bean.myclient.CarPicPostBean;

import java.io.Serializable;
import java.util.List;

public class CarResultListBean implements Serializable{

    // 车辆信息
    private String id;
    private String name;
    private String licensePlate;
    private String travelArea;
    private String engineNum;
    private String chassisNum;
    private String vehicleType;
    /**
     * long with no unit stated in this bean; it reads 0 when never set.
     */
    private long registerTime;
    private String transferVehicle;
    private int illegalCount;
    /**
     * Money held as a float, which cannot store most decimal fractions exactly (0.1f is held as
     * about 0.100000001), so sums of these values should be rounded before display or compared
     * within a tolerance.
     */
    private float illegalMoney;
    private float illegalScore;
    /**
     * int that reads 0 until set; the bean attaches no meaning to its values.
     */
    private int delSign;
    private String carType;
    private String carName;
    /**
     * Holds CarPicPostBean items and is independent of files below; a null picfiles does not mean
     * files is empty.
     */
    private List<CarPicPostBean> picfiles;
    /**
     * Fields named with a capital first letter (OwnerType and VehicleCode through Remark) get
     * lowercase-first properties from their accessors, for example getOwnerType exposes ownerType,
     * while field-based readers see OwnerType. An unset OwnerType reads 0, which is neither 1 nor
     * 2.
     */
    private int OwnerType;//  被保险人类型 1个人，2机构
    /**
     * owner_id uses snake case and its accessors keep it (getOwner_id), so its property name stays
     * owner_id.
     */
    private String owner_id;
    private String VehicleCode;
    private String ModelCode;
    private String Tonnage;
    private String NewCarValue;
    private String Make;
    private String WholeWeight;
    private String SeatingCapacity;
    private String Displacement;
    private String Remark;
    private String wkId;
    /**
     * The explicit 0 matches the int default, so every new instance starts unselected; only
     * setIsChoose changes it.
     */
    private int isChoose = 0;//是否选中 1选中  0不选
    /**
     * null until setInsurance runs, so callers must check for null before reading expiry or
     * insurer from it.
     */
    private CarListInsuranceBean          insurance;

    /**
     * Holds CarPicResultBean items, separate from the CarPicPostBean items in picfiles; each list
     * is null until its own setter is called.
     */
    private List<CarPicResultBean> files;

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public List<CarPicPostBean> getPicfiles() {
        return picfiles;
    }

    public void setPicfiles(List<CarPicPostBean> picfiles) {
        this.picfiles = picfiles;
    }

    public int getOwnerType() {
        return OwnerType;
    }

    public void setOwnerType(int ownerType) {
        OwnerType = ownerType;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getVehicleCode() {
        return VehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        VehicleCode = vehicleCode;
    }

    public String getModelCode() {
        return ModelCode;
    }

    public void setModelCode(String modelCode) {
        ModelCode = modelCode;
    }

    public String getTonnage() {
        return Tonnage;
    }

    public void setTonnage(String tonnage) {
        Tonnage = tonnage;
    }

    public String getNewCarValue() {
        return NewCarValue;
    }

    public void setNewCarValue(String newCarValue) {
        NewCarValue = newCarValue;
    }

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }

    public String getWholeWeight() {
        return WholeWeight;
    }

    public void setWholeWeight(String wholeWeight) {
        WholeWeight = wholeWeight;
    }

    public String getSeatingCapacity() {
        return SeatingCapacity;
    }

    public void setSeatingCapacity(String seatingCapacity) {
        SeatingCapacity = seatingCapacity;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String displacement) {
        Displacement = displacement;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public CarListInsuranceBean getInsurance() {
        return insurance;
    }

    public void setInsurance(CarListInsuranceBean insurance) {
        this.insurance = insurance;
    }

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getTravelArea() {
        return travelArea;
    }

    public void setTravelArea(String travelArea) {
        this.travelArea = travelArea;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getChassisNum() {
        return chassisNum;
    }

    public void setChassisNum(String chassisNum) {
        this.chassisNum = chassisNum;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getTransferVehicle() {
        return transferVehicle;
    }

    public void setTransferVehicle(String transferVehicle) {
        this.transferVehicle = transferVehicle;
    }

    public int getIllegalCount() {
        return illegalCount;
    }

    public void setIllegalCount(int illegalCount) {
        this.illegalCount = illegalCount;
    }

    public float getIllegalMoney() {
        return illegalMoney;
    }

    public void setIllegalMoney(float illegalMoney) {
        this.illegalMoney = illegalMoney;
    }

    public float getIllegalScore() {
        return illegalScore;
    }

    public void setIllegalScore(float illegalScore) {
        this.illegalScore = illegalScore;
    }

    public int getDelSign() {
        return delSign;
    }

    public void setDelSign(int delSign) {
        this.delSign = delSign;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }

    public List<CarPicResultBean> getFiles() {
        return files;
    }

    public void setFiles(List<CarPicResultBean> files) {
        this.files = files;
    }
}

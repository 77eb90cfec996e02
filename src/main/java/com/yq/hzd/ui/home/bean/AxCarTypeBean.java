/*
 * Plain data holder for one vehicle model with no logic; its state changes only through the
 * setters. Every descriptive attribute is kept as a string exactly as it was set. So
 * numeric-looking values such as displacement, seating capacity or price must be parsed by any
 * caller that compares or calculates with them. The only non-string field is the isSelect marker.
 */
package com.yq.hzd.ui.home.bean;

/** A car model found by the insurer's vehicle lookup; isSelect 1 for the chosen row. */
public class AxCarTypeBean {
    private String vehicleCode;
    private String carName;
    private String remark;
    private String bodyType;
    private String modelOfYear;
    private String displacement;
    private String seatingCapacity;
    /**
     * Kept as text; parse it before comparing or summing values.
     */
    private String newCarValue;
    /**
     * An int rather than a boolean, so checks must compare against 1 explicitly. A fresh bean
     * starts at 0, which counts as unselected.
     */
    private int isSelect;

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getModelOfYear() {
        return modelOfYear;
    }

    public void setModelOfYear(String modelOfYear) {
        this.modelOfYear = modelOfYear;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getSeatingCapacity() {
        return seatingCapacity;
    }

    public void setSeatingCapacity(String seatingCapacity) {
        this.seatingCapacity = seatingCapacity;
    }

    public String getNewCarValue() {
        return newCarValue;
    }

    public void setNewCarValue(String newCarValue) {
        this.newCarValue = newCarValue;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}

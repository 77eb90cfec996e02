/*
 * Holds driving-licence fields as Strings: plate, owner name, vehicle type, engine number, chassis
 * number and registration date. None of the setters validates its input.
 */
package com.yq.hlj.bean.myclient;

public class DriveLicenseMessageBean {
    private String licensePlate;
    private String name;
    private String vehicleType;
    /**
     * These names differ from CarsBean, which uses engineNumber, frameNo and registDate. Mapping
     * between the two classes has to pair the fields by hand.
     */
    private String engineNum;
    private String chassisNum;
    private String registerDate;

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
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

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }
}

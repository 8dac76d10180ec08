/*
 * Holds one reading of one factor for one device: the device's id and type, the factor's code and
 * name, a value of any type, the acquisition time as a long, and a creation date. Each constructor
 * fills a different subset of these fields, and the rest keep their defaults until a setter is
 * called. The class is Serializable, so its field types determine what a serialized instance can
 * carry.
 */
package com.valdanix.sds.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * @message Title:因子数据
 */
public class DeviceFactorData implements Serializable {
    private String deviceId;
    private String deviceType;
    private String deviceFactorCode;
    private String deviceFactorName;
    /**
     * Because the field is typed Object, a caller must check the value's runtime type before doing
     * arithmetic on it.
     */
    private Object deviceFactorValue; //value 应该支持 非 Double类型
    /**
     * This field is a primitive long, so any constructor that does not set it leaves it at 0
     * rather than null.
     */
    private long acquisitionDatetime;
    private Date createDate;

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public DeviceFactorData() {
    }

    /**
     * This constructor leaves deviceType, deviceFactorName and acquisitionDatetime unset.
     */
    public DeviceFactorData(Date createDate, String deviceId, Object deviceFactorValue, String deviceFactorCode) {
        this.deviceId = deviceId;
        this.deviceFactorValue = deviceFactorValue;
        this.createDate = createDate;
        this.deviceFactorCode = deviceFactorCode;
    }

    /**
     * A call whose first argument is a Date and whose third argument is a String matches both
     * four-argument constructors, and Java rejects it as ambiguous unless one argument is cast.
     */
    public DeviceFactorData(Object deviceFactorValue, String deviceId, String deviceType, String deviceFactorCode) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.deviceFactorCode = deviceFactorCode;
        this.deviceFactorValue = deviceFactorValue;
    }

    /**
     * This is the only constructor that sets the acquisition time; createDate and deviceFactorName
     * stay null.
     */
    public DeviceFactorData(String deviceId, String deviceType, String deviceFactorCode,
                            Object deviceFactorValue, long acquisitionDatetime) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.deviceFactorCode = deviceFactorCode;
        this.deviceFactorValue = deviceFactorValue;
        this.acquisitionDatetime = acquisitionDatetime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceFactorCode() {
        return deviceFactorCode;
    }

    public void setDeviceFactorCode(String deviceFactorCode) {
        this.deviceFactorCode = deviceFactorCode;
    }

    public String getDeviceFactorName() {
        return deviceFactorName;
    }

    public void setDeviceFactorName(String deviceFactorName) {
        this.deviceFactorName = deviceFactorName;
    }

    public Object getDeviceFactorValue() {
        return deviceFactorValue;
    }

    public void setDeviceFactorValue(Object deviceFactorValue) {
        this.deviceFactorValue = deviceFactorValue;
    }

    public long getAcquisitionDatetime() {
        return acquisitionDatetime;
    }

    public void setAcquisitionDatetime(long acquisitionDatetime) {
        this.acquisitionDatetime = acquisitionDatetime;
    }

    @Override
    public String toString() {
        // createDate is not included in the printed text, so two records that differ only by
        // creation date print the same.
        return "DeviceFactorData{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceFactorCode='" + deviceFactorCode + '\'' +
                ", deviceFactorName='" + deviceFactorName + '\'' +
                ", deviceFactorValue=" + deviceFactorValue +
                ", acquisitionDatetime=" + acquisitionDatetime +
                '}';
    }
}

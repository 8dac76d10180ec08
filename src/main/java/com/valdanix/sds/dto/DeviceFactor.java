/*
 * Definition of one measured quantity for a device type, identified by type plus code; its name is
 * copied onto readings. The id stays null until the service assigns one on first save, and saving
 * it again with that id updates it.
 */
package com.valdanix.sds.dto;

import java.io.Serializable;

public class DeviceFactor implements Serializable {
    private Long id;
    private String deviceType;
    private String factorCode;
    private String factorName;

    public DeviceFactor(String deviceType, String factorCode, String factorName) {
        this.deviceType = deviceType;
        this.factorCode = factorCode;
        this.factorName = factorName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFactorCode() {
        return factorCode;
    }

    public String getFactorName() {
        return factorName;
    }
}

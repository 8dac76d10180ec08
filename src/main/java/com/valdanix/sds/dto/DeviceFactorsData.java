/*
 * One acquisition from a device: its id and type, a timestamp in epoch milliseconds, and values
 * keyed by factor code. The service turns each map entry into its own reading with this timestamp,
 * named after the factor registered under the same type and code.
 */
package com.valdanix.sds.dto;

import java.io.Serializable;
import java.util.Map;

public class DeviceFactorsData implements Serializable {
    private String deviceId;
    private String deviceType;
    private long acquisitionDatetime;
    private Map<String, Object> factors;

    public DeviceFactorsData(String deviceId, String deviceType, long acquisitionDatetime, Map<String, Object> factors) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.acquisitionDatetime = acquisitionDatetime;
        this.factors = factors;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public long getAcquisitionDatetime() {
        return acquisitionDatetime;
    }

    public Map<String, Object> getFactors() {
        return factors;
    }
}

/*
 * Pairs an untyped Map, held as id, with one DeviceFactorStatisticsData value; both are set
 * through setters and printed together by toString.
 */
package com.valdanix.sds.dto;

import java.util.Map;

public class ValueMap {
    /**
     * The raw Map type means no key or value types are checked when id is set or read.
     */
    private Map id;
    private DeviceFactorStatisticsData value;

    public Map getId() {
        return id;
    }

    public void setId(Map id) {
        this.id = id;
    }

    public DeviceFactorStatisticsData getValue() {
        return value;
    }

    public void setValue(DeviceFactorStatisticsData value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ValueMap{" +
                "id=" + id +
                ", value=" + value +
                '}';
    }
}

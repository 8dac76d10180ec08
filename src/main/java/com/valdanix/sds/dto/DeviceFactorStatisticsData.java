/*
 * Max, min, average and sum of a set of numeric readings, filled by the service from one
 * DoubleSummaryStatistics pass. When no numeric reading exists, every field is 0. The service's
 * statistics rows carry one of these as their value.
 */
package com.valdanix.sds.dto;

import java.io.Serializable;

public class DeviceFactorStatisticsData implements Serializable {
    private double max;
    private double min;
    private double avg;
    private double sum;

    public DeviceFactorStatisticsData(double max, double min, double avg, double sum) {
        this.max = max;
        this.min = min;
        this.avg = avg;
        this.sum = sum;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public double getAvg() {
        return avg;
    }

    public double getSum() {
        return sum;
    }

    @Override
    public String toString() {
        return "DeviceFactorStatisticsData{" +
                "max=" + max +
                ", min=" + min +
                ", avg=" + avg +
                ", sum=" + sum +
                '}';
    }
}

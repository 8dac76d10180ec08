/*
 * Declares the device data service on top of IService. It covers defining, looking up and deleting
 * factors, reading real-time values, and querying raw or processed history with paging. It also
 * offers aggregates of raw data over a time window (average, maximum, minimum, sum and count),
 * daily extremes, batch saving, value correction, and statistics for one device or many. Only the
 * contracts are shown here, so the interface itself imposes no order of calls.
 */
package com.valdanix.sds.service;

import com.valdanix.IService;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.sds.dto.DeviceFactor;
import com.valdanix.sds.dto.DeviceFactorData;
import com.valdanix.sds.dto.DeviceFactorsData;

import java.util.List;
import java.util.Map;

/**
 * @message Title:实时数据查询接口
 */
public interface ISimpleDataService extends IService {
    /**
     * This overload takes a time value in addition to the device id, unlike the one-argument
     * getRealTimeData declared further down.
     */
    List<DeviceFactorData> getRealTimeData(String deviceId, long dateTime);

    Result<?> saveOrUpdateDeviceFactor(DeviceFactor deviceFactor);

    /**
     * @param df         批量保存或更新因子
     * @param isContinue 当执行false时（当有保错时，停止不执行），true 保错时，继续执行
     * @return 保存后的因子list
     */
    Result<?> saveOrUpdateDeviceFactor(List<DeviceFactor> df, boolean isContinue);

    /**
     * Deletion is by the factor's numeric id, and the outcome comes back wrapped in a Result
     * rather than thrown.
     */
    Result<?> deleteDeviceFactor(Long id);

    DeviceFactor getDeviceFactor(Long factorId);

    /**
     * A factor definition is found by the pair of device type and factor code, not by device id,
     * so the same code can exist under different device types.
     */
    DeviceFactor getDeviceFactorByFactorCode(String deviceType, String factorCode);

    /**
     * This check uses the same device-type and factor-code pair as getDeviceFactorByFactorCode.
     */
    boolean isExistDeviceFactor(String deviceType, String factorCode);

    // --------------------------------查询实时数据-------------------------------

    List<DeviceFactorData> getRealTimeData(String deviceId);

    // -------------------------查询历史数据(未处理过的原始数据分页)----------------
    QueryResult<?> getHistoryDataRaw(String deviceId, long startTime, long endTime, List<String> deviceFactorCodes, int pageNo, int pageSize);

    /**
     * This method takes the same arguments as getHistoryDataRaw, with the time range, factor code
     * list and page number and size.
     */
    QueryResult<?> getHistoryDataRawPage(String deviceId, long startTime, long endTime, List<String> deviceFactorCodes, int pageNo, int pageSize);
    // -------------------------查询历史数据(已处理过数据分页)----------------
    QueryResult<?> getHistoryData(String deviceId, long startTime, long endTime, List<String> deviceFactorCodes, int pageNo, int pageSize);

    /**
     * Like getHistoryDataRawPage, this method mirrors the argument list of its non-Page sibling,
     * here over processed rather than raw data.
     */
    QueryResult<?> getHistoryDataPage(String deviceId, long startTime, long endTime, List<String> deviceFactorCodes, int pageNo, int pageSize);
    // -------------------------------平均值-------------------------------------

    double avgOfRaw(String deviceId, String factorCode, long time, long currentTime);

    // -------------------------------最大值-------------------------------------

    double maxOfRaw(String deviceId, String factorCode, long time, long currentTime);

    // -------------------------------最小值-------------------------------------

    double minOfRaw(String deviceId, String factorCode, long time, long currentTime);

    // -------------------------------求和值-------------------------------------
    double sumOfRaw(String deviceId, String factorCode, long time, long currentTime);

    // -------------------------------个数-------------------------------------

    long countOfRaw(String deviceId, long time, long currentTime);

    /**
     * This overload restricts the count to one factor code, while the overload without a factor
     * code counts over the device as a whole.
     */
    long countOfRaw(String deviceId, String factorCode, long time, long currentTime);


    // -------------------------------某天的最大值-------------------------------------

    double maxOfDay(String deviceId, String factorCode, long time);

    // -------------------------------某天的最小值-------------------------------------

    double minOfDay(String deviceId, String factorCode, long time);


    /**
     * Saves a whole DeviceFactorsData batch in one call and returns the outcome as a Result.
     */
    Result<?> saveDeviceFactorsData(DeviceFactorsData deviceFactorsData);

    /**
     * The record to correct is identified by device id, device type, factor code and acquisition
     * time together, and the int return lets callers check how many matched.
     */
    int updateCorrectValue(String deviceId, String deviceType, String deviceFactorCode, long acquisitionDatetime, Object correctValue, int status);

    // ---------------------------按天-取某个因子的数据(最大值、最小值、平均值、总和)------------------------------
    List<DeviceFactorData> getStatisticsDeviceFactorData(String deviceId, int timeSign, List<String> deviceFactorCode, long startTime, long endTime);

    /**
     * This is the multi-device form of getStatisticsDeviceFactorData: it takes a list of device
     * ids and returns the lists grouped under String keys.
     */
    Map<String, List<DeviceFactorData>> getAllStatisticsDeviceFactorData(List<String> deviceIds, int timeSign, List<String> deviceFactorCode, long startTime, long endTime);

    // ---------------------------raw_data-按天-取某个因子的数据(最大值、最小值、平均值、总和)------------------------------
    List<DeviceFactorData> getStatisticsDeviceFactorDataRaw(String deviceId, int timeSign, List<String> deviceFactorCode, long startTime, long endTime);

    /**
     * Multi-device form of the raw statistics query, with the same argument list as
     * getAllStatisticsDeviceFactorData.
     */
    Map<String, List<DeviceFactorData>> getAllStatisticsDeviceFactorDataRaw(List<String> deviceIds, int timeSign, List<String> deviceFactorCode, long startTime, long endTime);

    /**
     * Unlike the history queries, this one takes no page arguments and returns a QueryResult typed
     * to DeviceFactorData.
     */
    QueryResult<DeviceFactorData> getFactorsByDeviceId(String deviceId, long startTime, long endTime);

    // -----------------------获取因子的最新统计数据-------------------------------------
    List<List<DeviceFactorData>> getFactorLatestStatData(String deviceId,List<String> factors);
}

/*
 * Keeps device factor definitions and readings in memory and answers queries over them. Each saved
 * acquisition is split into one reading per code and stored twice: rawData keeps values as
 * received, while data holds separate objects that updateCorrectValue may overwrite. Queries start
 * from find, which filters one device, optional codes and an inclusive time range and sorts newest
 * first. They then reduce that list with latest, rows, page, stats or statistics. Period
 * boundaries come from start, in the default time zone.
 */
package com.valdanix.sds.service;

import com.valdanix.dto.*;
import com.valdanix.sds.dto.*;

import java.util.*;
import java.util.stream.Stream;

import static java.util.Calendar.*;
import static java.util.stream.Collectors.*;

/** Keeps factors, raw and processed readings in memory. */
public class SimpleDataService implements ISimpleDataService {
    /**
     * Factor definitions keyed by ids taken from nextId; since nextId only grows, a deleted id is
     * never handed out again.
     */
    private final Map<Long, DeviceFactor> factors = new HashMap<>();
    /**
     * Both reading lists only grow, and deleting a factor leaves its readings in place.
     */
    private final List<DeviceFactorData> rawData = new ArrayList<>(), data = new ArrayList<>();
    private long nextId = 1;

    /**
     * Adds the factor when its id is null and replaces the stored one when the id is set; type and
     * code must be non-empty either way. The argument object itself is stored and returned.
     */
    public Result<?> saveOrUpdateDeviceFactor(DeviceFactor deviceFactor) {
        Long id = deviceFactor.getId();
        if (isEmpty(deviceFactor.getDeviceType()) || isEmpty(deviceFactor.getFactorCode())) {
            return Result.fail("deviceType and factorCode needed");
        }
        // Without an id, an existing type and code pair is refused; with an id, only an id already
        // in the map is accepted, so an update never creates an entry.
        if (id == null ? isExistDeviceFactor(deviceFactor.getDeviceType(), deviceFactor.getFactorCode()) : !factors.containsKey(id)) {
            return Result.fail(id == null ? "factor already exists" : "no factor with id " + id);
        }
        // nextId advances only after both checks pass, so refused saves use up no id: two new
        // factors get ids 1 and 2.
        deviceFactor.setId(id == null ? nextId++ : id);
        factors.put(deviceFactor.getId(), deviceFactor);
        return Result.success(deviceFactor);
    }

    /**
     * With isContinue false the first failure is returned as is, and factors saved before it stay
     * saved; with true, failures are skipped and only saved factors are listed.
     */
    public Result<?> saveOrUpdateDeviceFactor(List<DeviceFactor> df, boolean isContinue) {
        List<Object> saved = new ArrayList<>();
        for (DeviceFactor deviceFactor : df) {
            Result<?> result = saveOrUpdateDeviceFactor(deviceFactor);
            if (result.isSuccess()) {
                saved.add(result.getData());
            } else if (!isContinue) {
                return result;
            }
        }
        return Result.success(saved);
    }

    public Result<?> deleteDeviceFactor(Long id) {
        DeviceFactor removed = factors.remove(id);
        return removed == null ? Result.fail("no factor with id " + id) : Result.success(removed);
    }

    public DeviceFactor getDeviceFactor(Long factorId) {
        return factors.get(factorId);
    }

    /**
     * Stored factors always have a type and code, so a null argument finds nothing; if several
     * matched, HashMap order picks one.
     */
    public DeviceFactor getDeviceFactorByFactorCode(String deviceType, String factorCode) {
        return factors.values().stream().filter(factor -> factor.getDeviceType().equals(deviceType) && factor.getFactorCode().equals(factorCode))
                .findFirst().orElse(null);
    }

    public boolean isExistDeviceFactor(String deviceType, String factorCode) {
        return getDeviceFactorByFactorCode(deviceType, factorCode) != null;
    }

    /**
     * Only the device id is required; codes without a registered factor are still stored with a
     * null name, and the name is copied at save time.
     */
    public Result<?> saveDeviceFactorsData(DeviceFactorsData deviceFactorsData) {
        if (isEmpty(deviceFactorsData.getDeviceId())) {
            return Result.fail("deviceId needed");
        }
        List<DeviceFactorData> saved = new ArrayList<>();
        deviceFactorsData.getFactors().forEach((code, value) -> {
            DeviceFactor deviceFactor = getDeviceFactorByFactorCode(deviceFactorsData.getDeviceType(), code);
            // A new reading is built for each store, so that correcting one in data cannot change
            // the copy in rawData.
            for (List<DeviceFactorData> store : Arrays.asList(saved, data)) {
                DeviceFactorData reading = new DeviceFactorData(deviceFactorsData.getDeviceId(), deviceFactorsData.getDeviceType(),
                        code, value, deviceFactorsData.getAcquisitionDatetime());
                reading.setDeviceFactorName(deviceFactor == null ? null : deviceFactor.getFactorName());
                reading.setCreateDate(new Date());
                store.add(reading);
            }
        });
        // rawData receives the same objects that the caller gets back.
        rawData.addAll(saved);
        return Result.success(saved);
    }

    public List<DeviceFactorData> getRealTimeData(String deviceId) {
        return getRealTimeData(deviceId, Long.MAX_VALUE);
    }

    /**
     * Keeps the newest data reading per code at or before dateTime; readings of the same instant
     * keep the order in which they were saved.
     */
    public List<DeviceFactorData> getRealTimeData(String deviceId, long dateTime) {
        return latest(find(data, deviceId, null, Long.MIN_VALUE, dateTime));
    }

    /**
     * Pages single raw readings, while the Page variants group the readings of one timestamp into
     * a row and page those rows; total counts readings or rows before paging.
     */
    public QueryResult<?> getHistoryDataRaw(String deviceId, long startTime, long endTime, List<String> deviceFactorCodes, int pageNo, int pageSize) {
        return page(find(rawData, deviceId, deviceFactorCodes, startTime, endTime), pageNo, pageSize);
    }

    public QueryResult<?> getHistoryDataRawPage(String deviceId, long startTime, long endTime, List<String> deviceFactorCodes, int pageNo, int pageSize) {
        return page(rows(find(rawData, deviceId, deviceFactorCodes, startTime, endTime)), pageNo, pageSize);
    }

    public QueryResult<?> getHistoryData(String deviceId, long startTime, long endTime, List<String> deviceFactorCodes, int pageNo, int pageSize) {
        return page(find(data, deviceId, deviceFactorCodes, startTime, endTime), pageNo, pageSize);
    }

    public QueryResult<?> getHistoryDataPage(String deviceId, long startTime, long endTime, List<String> deviceFactorCodes, int pageNo, int pageSize) {
        return page(rows(find(data, deviceId, deviceFactorCodes, startTime, endTime)), pageNo, pageSize);
    }

    /**
     * Raw aggregates run stats over uncorrected rawData with both bounds inclusive; non-numeric
     * values are ignored, and no numeric match yields 0.
     */
    public double avgOfRaw(String deviceId, String factorCode, long time, long currentTime) {
        return stats(find(rawData, deviceId, Arrays.asList(factorCode), time, currentTime)).getAvg();
    }

    public double maxOfRaw(String deviceId, String factorCode, long time, long currentTime) {
        return stats(find(rawData, deviceId, Arrays.asList(factorCode), time, currentTime)).getMax();
    }

    public double minOfRaw(String deviceId, String factorCode, long time, long currentTime) {
        return stats(find(rawData, deviceId, Arrays.asList(factorCode), time, currentTime)).getMin();
    }

    public double sumOfRaw(String deviceId, String factorCode, long time, long currentTime) {
        return stats(find(rawData, deviceId, Arrays.asList(factorCode), time, currentTime)).getSum();
    }

    /**
     * Counts every matching raw reading, numeric or not.
     */
    public long countOfRaw(String deviceId, long time, long currentTime) {
        return find(rawData, deviceId, null, time, currentTime).size();
    }

    public long countOfRaw(String deviceId, String factorCode, long time, long currentTime) {
        return find(rawData, deviceId, Arrays.asList(factorCode), time, currentTime).size();
    }

    /**
     * Day extremes read corrected data and cover the whole calendar day containing time.
     */
    public double maxOfDay(String deviceId, String factorCode, long time) {
        return dayStats(deviceId, factorCode, time).getMax();
    }

    public double minOfDay(String deviceId, String factorCode, long time) {
        return dayStats(deviceId, factorCode, time).getMin();
    }

    /**
     * Sets correctValue on data readings matching device, code, exact time and type, and returns
     * how many changed; rawData keeps the value as received.
     */
    public int updateCorrectValue(String deviceId, String deviceType, String deviceFactorCode, long acquisitionDatetime, Object correctValue, int status) {
        // find returns a new list, so removeIf filters only this result and not the store.
        List<DeviceFactorData> found = find(data, deviceId, Arrays.asList(deviceFactorCode), acquisitionDatetime, acquisitionDatetime);
        found.removeIf(reading -> !Objects.equals(reading.getDeviceType(), deviceType));
        found.forEach(reading -> reading.setDeviceFactorValue(correctValue));
        return found.size();
    }

    public List<DeviceFactorData> getStatisticsDeviceFactorData(String deviceId, int timeSign, List<String> deviceFactorCode, long startTime, long endTime) {
        return statistics(data, deviceId, timeSign, deviceFactorCode, startTime, endTime);
    }

    public Map<String, List<DeviceFactorData>> getAllStatisticsDeviceFactorData(List<String> deviceIds, int timeSign, List<String> deviceFactorCode, long startTime, long endTime) {
        // distinct is needed because toMap throws on a duplicate key.
        return deviceIds.stream().distinct().collect(toMap(deviceId -> deviceId, deviceId -> statistics(data, deviceId, timeSign, deviceFactorCode, startTime, endTime)));
    }

    public List<DeviceFactorData> getStatisticsDeviceFactorDataRaw(String deviceId, int timeSign, List<String> deviceFactorCode, long startTime, long endTime) {
        return statistics(rawData, deviceId, timeSign, deviceFactorCode, startTime, endTime);
    }

    public Map<String, List<DeviceFactorData>> getAllStatisticsDeviceFactorDataRaw(List<String> deviceIds, int timeSign, List<String> deviceFactorCode, long startTime, long endTime) {
        return deviceIds.stream().distinct().collect(toMap(deviceId -> deviceId, deviceId -> statistics(rawData, deviceId, timeSign, deviceFactorCode, startTime, endTime)));
    }

    /**
     * With pageNo 1 the skip is 0, so the Integer.MAX_VALUE page size returns every code's newest
     * reading in one page.
     */
    public QueryResult<DeviceFactorData> getFactorsByDeviceId(String deviceId, long startTime, long endTime) {
        return page(latest(find(data, deviceId, null, startTime, endTime)), 1, Integer.MAX_VALUE);
    }

    /**
     * For each code, takes its newest data reading and, for the hour, day and month containing it,
     * computes statistics from that period's start up to the reading. Each range lies in one
     * period, so each call gives at most one row, and none if no numeric reading falls in it,
     * which can happen when the newest value is not a number. A code with no readings gets an
     * empty list.
     */
    public List<List<DeviceFactorData>> getFactorLatestStatData(String deviceId, List<String> factors) {
        return factors.stream().map(factor -> latest(find(data, deviceId, Arrays.asList(factor), Long.MIN_VALUE, Long.MAX_VALUE)).stream()
                .flatMap(reading -> Stream.of(HOUR_OF_DAY, DAY_OF_MONTH, MONTH).flatMap(timeSign -> statistics(data, deviceId, timeSign, Arrays.asList(factor),
                        start(reading.getAcquisitionDatetime(), timeSign), reading.getAcquisitionDatetime()).stream()))
                .collect(toList())).collect(toList());
    }

    private boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Matches the device exactly, any code when codes is null or empty, and times within both
     * bounds inclusive, then sorts newest first into a new list that callers may change.
     */
    private List<DeviceFactorData> find(List<DeviceFactorData> store, String deviceId, List<String> codes, long startTime, long endTime) {
        return store.stream().filter(reading -> reading.getDeviceId().equals(deviceId)
                && (codes == null || codes.isEmpty() || codes.contains(reading.getDeviceFactorCode()))
                && reading.getAcquisitionDatetime() >= startTime && reading.getAcquisitionDatetime() <= endTime)
                .sorted(Comparator.comparingLong(DeviceFactorData::getAcquisitionDatetime).reversed()).collect(toList());
    }

    /**
     * Keeps the first reading per code; fed newest first, that is the newest, and the
     * LinkedHashMap keeps that order.
     */
    private List<DeviceFactorData> latest(List<DeviceFactorData> found) {
        return new ArrayList<>(found.stream().collect(toMap(DeviceFactorData::getDeviceFactorCode, reading -> reading, (first, next) -> first, LinkedHashMap::new)).values());
    }

    /**
     * One list per timestamp, with rows in the order received.
     */
    private List<List<DeviceFactorData>> rows(List<DeviceFactorData> found) {
        return new ArrayList<>(found.stream().collect(groupingBy(DeviceFactorData::getAcquisitionDatetime, LinkedHashMap::new, toList())).values());
    }

    /**
     * pageNo counts from 1: page 2 of size 10 skips 10 items, and a pageNo below 1 makes the skip
     * negative, which Stream.skip rejects.
     */
    private <T> QueryResult<T> page(List<T> found, int pageNo, int pageSize) {
        return new QueryResult<>(found.size(), found.stream().skip((pageNo - 1) * pageSize).limit(pageSize).collect(toList()));
    }

    private DeviceFactorStatisticsData stats(List<DeviceFactorData> readings) {
        DoubleSummaryStatistics s = readings.stream().filter(reading -> reading.getDeviceFactorValue() instanceof Number)
                .mapToDouble(reading -> ((Number) reading.getDeviceFactorValue()).doubleValue()).summaryStatistics();
        // An empty DoubleSummaryStatistics reports infinities as max and min, so those are
        // replaced by 0; its average and sum are already 0.
        boolean none = s.getCount() == 0;
        return new DeviceFactorStatisticsData(none ? 0 : s.getMax(), none ? 0 : s.getMin(), s.getAverage(), s.getSum());
    }

    private DeviceFactorStatisticsData dayStats(String deviceId, String factorCode, long time) {
        long day = start(time, DAY_OF_MONTH);
        List<DeviceFactorData> found = find(data, deviceId, Arrays.asList(factorCode), day, Long.MAX_VALUE);
        // The lower bound excludes earlier days and this drops later ones, leaving only readings
        // on the same day.
        found.removeIf(reading -> start(reading.getAcquisitionDatetime(), DAY_OF_MONTH) != day);
        return stats(found);
    }

    /**
     * Truncates time to the start of timeSign's period by setting each finer field to its minimum,
     * from MILLISECOND upward: HOUR_OF_DAY clears minute, second and millisecond, and YEAR also
     * moves to day 1 of the first month.
     */
    private long start(long time, int timeSign) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int[] fields = {YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND, MILLISECOND};
        // timeSign must be one of these seven fields; any other value, such as Calendar.HOUR,
        // drives the index below 0 and throws ArrayIndexOutOfBoundsException.
        for (int i = fields.length - 1; fields[i] != timeSign; i--) {
            calendar.set(fields[i], calendar.getActualMinimum(fields[i]));
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Groups numeric readings by period start and then by code; the TreeMaps order rows by
     * ascending period, then alphabetical code, undoing find's newest-first order. Each group
     * becomes one reading stamped with the period start and carrying stats over the group, so
     * readings 10 and 20 in one hour give a row with sum 30.
     */
    private List<DeviceFactorData> statistics(List<DeviceFactorData> store, String deviceId, int timeSign, List<String> codes, long startTime, long endTime) {
        List<DeviceFactorData> rows = new ArrayList<>();
        find(store, deviceId, codes, startTime, endTime).stream().filter(reading -> reading.getDeviceFactorValue() instanceof Number)
                .collect(groupingBy(reading -> start(reading.getAcquisitionDatetime(), timeSign), TreeMap::new,
                        groupingBy(DeviceFactorData::getDeviceFactorCode, TreeMap::new, toList())))
                .forEach((time, byCode) -> byCode.forEach((code, readings) -> {
                    ValueMap valueMap = new ValueMap();
                    valueMap.setId(Collections.singletonMap(code, time));
                    valueMap.setValue(stats(readings));
                    // The device type comes from the group's first reading.
                    rows.add(new DeviceFactorData(deviceId, readings.get(0).getDeviceType(), code, valueMap.getValue(), time));
                }));
        return rows;
    }
}

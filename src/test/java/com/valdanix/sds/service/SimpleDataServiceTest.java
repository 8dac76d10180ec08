/*
 * JUnit builds a fresh service for each test, with factor t registered for type m. Device d gets
 * t=10 at hour 1, t=20 and an unregistered h=50 at hour 2, and a non-numeric t at hour 30, which
 * the lenient GregorianCalendar rolls into the next day of the same month.
 */
package com.valdanix.sds.service;

import com.valdanix.sds.dto.*;
import org.junit.Test;

import java.util.*;

import static org.junit.Assert.*;

public class SimpleDataServiceTest {
    private final SimpleDataService service = new SimpleDataService();

    public SimpleDataServiceTest() {
        service.saveOrUpdateDeviceFactor(new DeviceFactor("m", "t", "temperature"));
        for (Object[] reading : new Object[][]{{1, "t", 10}, {2, "t", 20}, {2, "h", 50}, {30, "t", "n/a"}}) {
            service.saveDeviceFactorsData(new DeviceFactorsData("d", "m", at((int) reading[0]), Collections.singletonMap((String) reading[1], reading[2])));
        }
    }

    private static long at(int hour) {
        return new GregorianCalendar(2026, Calendar.JANUARY, 5, hour, 0).getTimeInMillis();
    }

    /**
     * Statistics rows print their sum and plain readings their value, each followed by a space.
     */
    private static String values(List<?> readings) {
        String values = "";
        for (Object reading : readings) {
            Object value = ((DeviceFactorData) reading).getDeviceFactorValue();
            values += (value instanceof DeviceFactorStatisticsData ? ((DeviceFactorStatisticsData) value).getSum() : value) + " ";
        }
        return values;
    }

    @Test
    public void registersLooksUpAndDeletesCompleteNewFactorsOnly() {
        assertFalse(service.saveOrUpdateDeviceFactor(new DeviceFactor("m", "", "none")).isSuccess());
        List<DeviceFactor> factors = Arrays.asList(new DeviceFactor("m", "t", "again"), new DeviceFactor("m", "h", "h"));
        // The first factor repeats t, so stopping on failure returns before h is saved; continuing
        // skips t and gives h id 2.
        assertFalse(service.saveOrUpdateDeviceFactor(factors, false).isSuccess());
        assertTrue(service.saveOrUpdateDeviceFactor(factors, true).isSuccess());
        assertEquals("h", service.getDeviceFactor(2L).getFactorCode());
        assertTrue(service.deleteDeviceFactor(1L).isSuccess());
        assertFalse(service.isExistDeviceFactor("m", "t"));
    }

    @Test
    public void realTimeDataAndFactorsOfDeviceAreLatestNamedReadingPerCode() {
        assertEquals("temperature", service.getRealTimeData("d").get(0).getDeviceFactorName());
        assertEquals("10 ", values(service.getRealTimeData("d", at(1))));
        assertEquals("20 50 ", values(service.getFactorsByDeviceId("d", 0, at(2)).getItems()));
    }

    @Test
    public void historyIsPagedNewestFirstAndCorrectionLeavesRawData() {
        assertEquals(1, service.updateCorrectValue("d", "m", "t", at(2), 25, 1));
        // The corrected hour-2 row is the newest in range, so a page of one row holds 25 and 50.
        assertEquals("25 50 ", values((List<?>) service.getHistoryDataPage("d", 0, at(2), null, 1, 1).getItems().get(0)));
        // Raw t readings newest first are n/a, 20, 10, so page 2 of size 1 is 20.
        assertEquals("20 ", values(service.getHistoryDataRaw("d", 0, at(30), Arrays.asList("t"), 2, 1).getItems()));
    }

    @Test
    public void aggregatesSkipNonNumbers() {
        // Only 10 and 20 are numbers, giving an average of 15; hour 30 falls on the next day, so
        // the day's maximum is 20.
        assertEquals(15, service.avgOfRaw("d", "t", 0, at(30)), 0);
        assertEquals(20, service.maxOfDay("d", "t", at(0)), 0);
    }

    @Test
    public void statisticsPerPeriodAndCode() {
        // Hour 1 has t=10, and hour 2 lists h before t because codes sort alphabetically; n/a is
        // dropped.
        assertEquals("10.0 50.0 20.0 ", values(service.getStatisticsDeviceFactorData("d", Calendar.HOUR_OF_DAY, null, 0, at(30))));
        // The newest t is n/a, so its hour and day have no numeric reading, and only the month
        // row, 10 plus 20, remains.
        assertEquals("30.0 ", values(service.getFactorLatestStatData("d", Arrays.asList("t")).get(0)));
    }
}

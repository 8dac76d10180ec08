/*
 * Registers temperature and humidity factors for type meter, saves t readings 20, 21 and 22 at
 * times 0 to 2, and corrects the time-0 value in the processed store. It then prints the latest
 * readings and yearly statistics, and the failure message for a reading with an empty device id.
 */
import com.valdanix.sds.dto.*;
import com.valdanix.sds.service.SimpleDataService;

import java.util.*;

public class Example {
    public static void main(String[] args) {
        SimpleDataService service = new SimpleDataService();
        service.saveOrUpdateDeviceFactor(Arrays.asList(new DeviceFactor("meter", "t", "temperature"), new DeviceFactor("meter", "h", "humidity")), true);
        Map<String, Object> values = new HashMap<>();
        for (long time = 0; time < 3; time++) {
            values.put("t", 20.0 + time);
            service.saveDeviceFactorsData(new DeviceFactorsData("m1", "meter", time, values));
        }
        service.updateCorrectValue("m1", "meter", "t", 0, 19.5, 1);
        System.out.println(service.getRealTimeData("m1"));
        System.out.println(service.getStatisticsDeviceFactorData("m1", Calendar.YEAR, null, 0, 2));
        System.out.println(service.saveDeviceFactorsData(new DeviceFactorsData("", "", 3, values)).getMessage());
    }
}

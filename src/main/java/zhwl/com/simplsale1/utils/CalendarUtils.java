package zhwl.com.simplsale1.utils;

import java.util.Calendar;

/**
 * 日期工具
 */
public class CalendarUtils {

    /**
     * 今天的 {年, 月, 日}，月从 0 开始，与 DatePickerDialog 一致
     */
    public static int[] getData() {
        // Calendar.getInstance uses the device's default time zone, so this is the local date.
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)};
    }
}

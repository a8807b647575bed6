package zhwl.com.simplsale1.utils;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 弹窗工具
 */
public class DialogUtils {

    /**
     * 日期选择框，date 为初始的 {年, 月(从 0 开始), 日}，选好后回调 listener
     */
    public static void showDatePickerDialog(Context context, int[] date, DatePickerDialog.OnDateSetListener listener) {
        // date needs at least three elements, as CalendarUtils.getData returns; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        new DatePickerDialog(context, listener, date[0], date[1], date[2]).show();
    }
}

/*
 * Converts density-independent pixels to screen pixels with the display's density factor.
 */
package zhwl.com.simplsale1.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    /**
     * dp 转像素，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dpValue * density + 0.5f);
    }
}

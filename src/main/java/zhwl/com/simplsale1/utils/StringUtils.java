package zhwl.com.simplsale1.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.config.PrintUtils2;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或长度为 0 时为空；不去空格，只有空格的字符串不算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 打印用：null 变成空串，拼接时留下的 "null" 字样也去掉，例如 null + "\n" 得到 "\n"
     */
    public static String EmptyToNothing(String str) {
        if (str == null) {
            return "";
        }
        return str.replace("null", "");
    }

    /**
     * 按给定格式返回当前时间，例如 "yyyy-MM-dd"
     */
    public static String getFormatTime(String pattern) {
        // A new SimpleDateFormat is made on each call with the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 本机毫秒时间加上与服务器的时差（PrintUtils2.lastTimestamp，登录时算出），
     * 写成服务器的日期格式 /Date(毫秒+0800)/
     */
    public static String getTimeServer(long timeMillis) {
        // Example: timeMillis 1000 with lastTimestamp 500 gives "/Date(1500+0800)/".
        return "/Date(" + (timeMillis + PrintUtils2.lastTimestamp) + "+0800)/";
    }

    /**
     * 把 \\uXXXX 形式的转义还原成汉字，其他字符原样保留
     */
    public static String toChinese(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            // Only a backslash directly followed by 'u' starts an escape; any other backslash is
            // copied.
            if (c == '\\' && i + 1 < str.length() && str.charAt(i + 1) == 'u') {
                int code = hex4(str, i + 2);
                if (code >= 0) {
                    sb.append((char) code);
                    i += 6;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    private static int hex4(String str, int start) {
        // Fewer than four characters left means no escape.
        if (start + 4 > str.length()) {
            return -1;
        }
        int code = 0;
        for (int k = start; k < start + 4; k++) {
            int d = Character.digit(str.charAt(k), 16);
            if (d < 0) {
                return -1;
            }
            // Each hex digit shifts the code one place: "0041" gives 4 * 16 + 1 = 65.
            code = code * 16 + d;
        }
        return code;
    }
}

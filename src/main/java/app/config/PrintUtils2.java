/*
 * Static helpers and shared static state: session and printer fields, Android permission groups,
 * two-decimal rounding, conversion between "/Date(millis...)/" strings and formatted times,
 * Chinese-character detection, and spelling an amount in Chinese capital numerals. The sound pool
 * and its id map are static too; playSound creates both on its first call and reuses them on later
 * calls from any instance.
 */
package app.config;

import android.Manifest;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import zhwl.com.simplsale1.R;

public class PrintUtils2 {
    public static String tenantCode;
    public static String userName;
    public static String sessionKey;
    public static String storeName;
    public static String printerAddress;
    public static String printerModel;
    /**
     * Starts at 0; nothing here changes it, so any update comes from other code.
     */
    public static int connectState = 0;
    public static long lastTimestamp = 0;
    public static final String[] PERMISSIONS_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    public static final String[] PERMISSIONS_CAMERA_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_WIFI_MULTICAST = {Manifest.permission.CHANGE_WIFI_MULTICAST_STATE};
    public static SoundPool soundPool;
    public static HashMap<Integer, Integer> soundIdMap;

    /**
     * Scales by 100, rounds to the nearest whole float, then scales back. For example, 3.0 becomes
     * 300 and returns Integer 3, while 1.5 stays a Float 1.5. The work is done in float precision.
     */
    public static Number roundTo2Decimals(Number value) {
        float num = Math.round(value.floatValue() * 100);
        num /= 100;
        return num == (int) num ? Integer.valueOf((int) num) : (Number) num;
    }


    /**
     * 转换成时和分
     */

    public static String toHourMinute(String value) {
        // The formatter uses the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        // Characters 6 to 18 hold the 13 digits after the six-character "/Date(" prefix. Input
        // shorter than 19 characters throws.
        long lcc = Long.valueOf(value.substring(6, 19));
        String time = formatter.format(new Date(lcc));
        return time;
    }

    /**
     * type 为 0 时将 /Date(毫秒)/ 转成 yyyy-MM-dd HH:mm:ss，否则反向转换
     */
    public static String formatJsonDate(int type, String date) {
        if (type == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // This takes the same 13 milliseconds digits as toHourMinute.
            long lcc = Long.valueOf(date.substring(6, 19));
            String ForDatetime = formatter.format(new Date(lcc));
            return ForDatetime;
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt = null;
            try {
                dt = formatter.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long lcc = dt.getTime();
            // The "+0800" offset is fixed text and does not come from the formatter's zone.
            String foramtTxt = "/Date(" + lcc + "+0800)/";
            return foramtTxt;
        }
    }

    /**
     * 判断是否存在中文
     */
    public static boolean containsChinese(String s) {
        // The range covers the basic CJK Unified Ideographs block. Because find is used, one such
        // character anywhere is enough.
        String regex = "[\u4e00-\u9fa5]"; //中文范围
        Pattern pat = Pattern.compile(regex);
        Matcher matcher = pat.matcher(s);
        return matcher.find();
    }

    /**
     * 判断字符串作为正则能否在自身中找到匹配
     */
    public static boolean matchesRegex(String s) {
        // The input is compiled as a pattern, so text that is not valid regex throws
        // PatternSyntaxException.
        String regex = s;
        Pattern pat = Pattern.compile(regex);
        Matcher matcher = pat.matcher(s);
        return matcher.find();
    }


    /**
     * 将金额装成中文
     */

    public static String toChineseCurrency(String totalMoney) {
        String str = totalMoney;
        String strCN = "";
        // A "-" anywhere removes every hyphen. The marker is put in strCN first, so it ends up in
        // front of the spelled amount.
        if (str.indexOf("-") != -1) {
            str = str.replace("-", "");
            strCN = " (退)";
        }
        String[] digits = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
        String[] units = {"", "拾", "佰", "仟"};
        String[] bigUnits = {"元", "万", "亿", "万亿"};
        float tempMoney = Float.parseFloat(str);
        // Zero returns here before the two-digit split below, which needs at least two digits.
        if (tempMoney == 0) {
            return "零元";
        }
        // The float is scaled by 100 and truncated, not rounded. The last two digits are jiao and
        // fen. For example, "12.5" gives 1250, so the integer part is "12" and the decimal part is
        // "50".
        BigDecimal decimal1 = new BigDecimal(String.valueOf(tempMoney));
        BigDecimal decimal2 = new BigDecimal(100);
        BigInteger temp2Int = decimal1.multiply(decimal2).toBigInteger();
        String tempStr = String.valueOf(temp2Int);
        String zhengshu = tempStr.substring(0, tempStr.length() - 2);
        String xiaoshu = tempStr.substring(tempStr.length() - 2);

        String xiaoshuStr = "";
        // "00" gives 整. A nonzero first digit gives digit+角, and "0x" gives 零. A nonzero second
        // digit then adds digit+分. For example, "50" gives 伍角 and "05" gives 零伍分.
        if ("00".equals(xiaoshu)) {
            xiaoshuStr = "整";
        } else if (!xiaoshu.substring(0, 1).equals("0")) {
            xiaoshuStr = xiaoshuStr + digits[Integer.valueOf(xiaoshu.substring(0, 1))] + "角";
        } else if (xiaoshu.substring(0, 1).equals("0") && !xiaoshu.substring(1, 2).equals("0")) {
            xiaoshuStr = xiaoshuStr + "零";
        }
        if (!xiaoshu.substring(1, 2).equals("0")) {
            xiaoshuStr = xiaoshuStr + digits[Integer.valueOf(xiaoshu.substring(1, 2))] + "分";
        }

        char[] chars = zhengshu.toCharArray();
        HashMap<String, Boolean> map = new HashMap<>();
        //将字符串形式的数字转成十进制数字 对应 “中文形式数字单位”
        boolean travelZero = false;
        // Digits are read from most significant to least. indexUnit is the position inside a group
        // of four (拾/佰/仟), and indexWan picks the group (元/万/亿).
        for (int i = 0; i < chars.length; i++) {
            //根据循环次数，计算单位
            int indexUnit = (chars.length - 1 - i) % 4;
            // 万级单位
            int indexWan = (chars.length - 1 - i) / 4;
            // 将第i位的阿拉伯数字转成 中文形式的数字
            String strMiddle = digits[Integer.valueOf(String.valueOf(chars[i]))];
            if (!"零".equals(strMiddle)) {
                // 如果是 非零 的 中文形式数字时
                strCN = strCN + strMiddle + units[indexUnit] + bigUnits[indexWan];
                travelZero = false;
            } else if (i != chars.length - 1 && map.get("zero" + indexWan) == null) {
                //当“零”不是最后一个时
                strCN = strCN + strMiddle;
                travelZero = true;
                map.put("zero" + indexWan, true);
            } else {
                //是最后一位或者已经选取过一次
                strCN = strCN + "";
            }
            //如果不是个位，将 之前的单位移除，添加当前的单位
            if (indexWan != 0 || i == chars.length - 1) {
                // Every earlier copy of this big unit is removed and one is appended at the end.
                // Tracing "12": 壹拾元, then 壹拾元贰元, and at the last digit 壹拾贰元.
                strCN = strCN.replaceAll(bigUnits[indexWan], "") + bigUnits[indexWan];
            }
            // When the last thing written was 零 and this digit ends a group, every 零 in the string
            // is stripped.
            if (travelZero && (chars.length - 1 - i) % 4 == 0) {
                strCN = strCN.replaceAll("零", "");
            }
        }
        return strCN + xiaoshuStr;
    }

/**
 * Instance method that uses the shared static pool.
 */
public void playSound(Context context, int soundType) {
        if (soundPool == null) {
            SoundPool.Builder builder = new SoundPool.Builder();
            // One stream means a new sound can cut off the one already playing.
            builder.setMaxStreams(1);
            AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
            // 3 = AudioManager.STREAM_MUSIC
            attributesBuilder.setLegacyStreamType(3);
            builder.setAudioAttributes(attributesBuilder.build());
            soundPool = builder.build();
        }

        if (soundIdMap == null) {
            // On the first call, resources are loaded under the keys 1–4. SoundPool loads
            // asynchronously, so a sound requested right after loading may not be ready to play
            // yet.
            soundIdMap = new HashMap();
            soundIdMap.put(1, Integer.valueOf(soundPool.load(context, R.raw.alert, 1)));
            soundIdMap.put(2, Integer.valueOf(soundPool.load(context, R.raw.check, 2)));
            soundIdMap.put(3, Integer.valueOf(soundPool.load(context, R.raw.more, 3)));
            soundIdMap.put(4, Integer.valueOf(soundPool.load(context, R.raw.neterror, 4)));
        }

        // A type of 0 only sets up the pool and loads sounds. Any other value must be 1–4, or get
        // returns null and intValue throws. The play call uses full volume on both sides, priority
        // 5, no loop and normal speed.
        if (soundType != 0) {
            soundPool.play(soundIdMap.get(soundType).intValue(), 1.0F, 1.0F, 5, 0, 1.0F);
        }
    }

    public JSONObject getJson() {
        return null;
    }
}

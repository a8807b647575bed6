/*
 * Static helpers that read device and print flags from the "logininfo" and "settings"
 * SharedPreferences, format numbers, times and phone strings, and build bitmaps for printing.
 * Bitmaps come from QR encoding, from drawing a view onto a fixed-size white canvas, or from
 * scaling and rotating an existing bitmap. draw2PxPoint then turns a bitmap into ESC/POS 24-dot
 * image bytes, using px2Byte and RGB2Gray for each dot. initBytes chooses receive-code images from
 * the settings by paper size, renders them through PrintModle and writes the bytes to print.by on
 * external storage. Other helpers drive the soft keyboard, size dialogs and views from the display
 * size, and change the Wi-Fi sleep policy or take a multicast lock depending on SDK level.
 */
package zhwl.com.simplsale1.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.PrintConfig;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.activity.LoginActivity;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.view.ReceiveTwoCodeNeedleView;

/**
 * Every member is static except WifiNeverDormancy, and the class keeps no fields; shared state
 * lives in preferences, external-storage files and BaseApplication.
 */
public class Utils {

    /**
     * 判断是否是立迪机型
     */
    public static boolean Is_Landi(Context context) {
        // The brand is whatever string was saved under DEVICE_BRAND; the empty default, or any
        // other case such as "Landi", gives false.
        SharedPreferences sharedPreferences = context.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        String DEVICE_BRAND = sharedPreferences.getString("DEVICE_BRAND", "");
        if (DEVICE_BRAND.equals("LANDI")) {//立迪机型
            return true;
        } else {
            return false;
        }
    }

    public static boolean getWifiPrint(Context context) {
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Defaults to false when the flag has never been written.
        return sp.getBoolean("OPEN_WIFI_PRINT", false);
    }

    /**
     * 将RGB值转换为灰度值
     *
     * @return 灰度值;
     */
    public static int RGB2Gray(int r, int g, int b) {
        // Weighted sum of the channels, truncated to int; for pure red (255,0,0) it gives 76.245,
        // so 76, which px2Byte treats as a dark dot.
        int gray = (int) (0.299 * r + 0.587 * g + 0.114 * b);  //灰度转化公式
        return gray;
    }

    /**
     * 二维码生成
     *
     * @param str
     * @param width
     * @param height
     * @return
     */
    public static Bitmap createQRImage(String str, int width, int height) {
        try {
            // A null or empty string gives null rather than an exception, so callers must check
            // the result.
            if (str == null || "".equals(str) || str.length() < 1) {
                return null;
            }

            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            // Sets the character set so text outside ASCII is encoded as UTF-8 bytes instead of
            // the QR writer's default encoding.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE,
                    width, height,
                    hst);

            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];

            // The matrix is copied row by row into a row-major array, so pixel (x, y) lands at
            // index y * width + x.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Both colours carry a full alpha byte, so the bitmap has no transparent
                        // pixels.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);

            // The stride equals the width because the array has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String doubleSaveOne(double value) {
        // Keeps one to three fraction digits, using DecimalFormat's default half-even rounding and
        // the default locale's separator: 2 gives "2.0", 2.5 gives "2.5", 1.23456 gives "1.235".
        DecimalFormat fnum = new DecimalFormat("0.0##");
        return fnum.format(value);
    }

    public static String doubleSaveTwo(double value) {
        // Same scheme with two to four fraction digits: 2 gives "2.00", 1.23456 gives "1.2346".
        DecimalFormat fnum = new DecimalFormat("0.00##");
        return fnum.format(value);
    }

    /**
     * 读取文件的全部字节
     *
     * @param path 文件路径
     * @return 字节流
     */
    public static byte[] getBytes(String path) {

        try {
            File imgFile = new File(path);
            FileInputStream fin = new FileInputStream(imgFile);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            int len = 0;
            // Copies the file in 1000-byte chunks until read returns -1 at end of stream.
            while ((len = fin.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            fin.close();
            baos.close();
            byte[] bytes = baos.toByteArray();
            return bytes;
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        // Reached only when opening or reading the file threw; the caller gets null instead of an
        // empty array.
        return null;
    }

    public static byte[] draw2PxPoint(Bitmap bmp) {
        int widthDots = bmp.getWidth();
        int heightDots = bmp.getHeight();
        // The array is sized from the pixel count plus 1000 spare bytes for command bytes. For a
        // 600x230 bitmap it holds 17250 + 1000 = 18250 bytes, while 3 + 10 * (5 + 1800 + 1) =
        // 18063 are written, so the returned array ends in unused zero bytes.
        byte[] codecontent = new byte[heightDots * widthDots / 8 + 1000];
        int k = 0;
        // ESC 3 with n = 0 sets the printer's line spacing to zero, so consecutive 24-dot bands
        // print with no gap.
        codecontent[k++] = 0x1B;
        codecontent[k++] = 0x33;
        codecontent[k++] = 0x00;
        // Comparing against a float quotient rounds the band count up: a height of 230 gives 9.58,
        // so bands j = 0..9 are sent and the last band covers rows 216 to 239.
        for (int j = 0; j < heightDots / 24f; j++) {
            codecontent[k++] = 0x1B;
            codecontent[k++] = 0x2A;
            codecontent[k++] = 33;
            // The column count is sent as a low byte and a high byte; a width of 600 gives nL = 88
            // and nH = 2, because 2 * 256 + 88 = 600.
            codecontent[k++] = (byte) (bmp.getWidth() % 256); //nL
            codecontent[k++] = (byte) (bmp.getWidth() / 256); //nH

            for (int i = 0; i < bmp.getWidth(); i++) {
                // Each column of a band is three bytes, covering the 24 rows from top to bottom in
                // three groups of eight.
                for (int m = 0; m < 3; m++) {
                    for (int n = 0; n < 8; n++) {
                        byte b = px2Byte(i, j * 24 + m * 8 + n, bmp);
                        // Adding the byte to itself plus the new bit computes 2 * byte + bit,
                        // shifting earlier bits left, so the first row lands in the highest bit.
                        // Bits 1, 0, 1 give 1, then 2, then 5.
                        codecontent[k] += codecontent[k] + b;
                    }
                    k++;
                }
            }
            // A line feed ends the band; with spacing set to zero the next band starts directly
            // below it.
            codecontent[k++] = 10;// 换行
        }
        return codecontent;
    }

    public static byte px2Byte(int x, int y, Bitmap bit) {
        // Coordinates past the bitmap edge give 0, so the rows of a last band that run beyond the
        // height print as white.
        if (x < bit.getWidth() && y < bit.getHeight()) {
            byte b;
            int pixel = bit.getPixel(x, y);
            // The alpha byte is masked off, so a fully transparent pixel (all zero) reads as
            // black.
            int red = (pixel & 0x00ff0000) >> 16; // 取高两位
            int green = (pixel & 0x0000ff00) >> 8; // 取中两位
            int blue = pixel & 0x000000ff; // 取低两位
            int gray = RGB2Gray(red, green, blue);
            // Dark pixels, gray 0 to 127, become a printed dot (1); gray 128 to 255 stays blank.
            if (gray < 128) {
                b = 1;
            } else {
                b = 0;
            }
            return b;
        }
        return 0;

    }

    /**
     * @return 获取当前系统时间
     */
    public static String getCurrentTimeStr() {
        // Uses the default locale and time zone of the device.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * @return 获取当前系统时间
     */
    public static String getCurrentTimeDay() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String formatTime(String time) {
        // Returns "" when StringUtils.isEmpty reports the input empty, and returns inputs shorter
        // than 19 characters unchanged.
        if (StringUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (time.length() < 19) {
            return time;
        }
        String re_time = null;
        // Takes characters 6 to 18, the 13 millisecond digits after a six-character "/Date("
        // prefix. Any zone offset after them is ignored, and the date is formatted in the device's
        // time zone. A non-numeric slice throws NumberFormatException to the caller.
        long l = Long.parseLong(time.substring(6, 19));
        Date d = new Date(l);
        re_time = format.format(d);
        return re_time;
    }

    public static String formatTimestampToChineseDate(String timestamp) {
        // 1. 判空检查
        if (timestamp == null || timestamp.trim().isEmpty()) {
            return "";
        }

        try {
            // 2. 处理微软JSON日期格式（示例："/Date(1751520795536+0800)/"）
            if (timestamp.length() < 19) {
                return timestamp;
            }
            long l = Long.parseLong(timestamp.substring(6, 19));
            Date d = new Date(l);

            // 4. 格式化
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String formattedDate = format.format(d);

            // 5. 拆分日期并加单位
            String[] dateParts = formattedDate.split("-");
            // Parsing each part to int drops zero padding, so a month of "03" is written as "3月".
            int year = Integer.parseInt(dateParts[0]);
            int month = Integer.parseInt(dateParts[1]);
            int day = Integer.parseInt(dateParts[2]);

            return year + "年" + month + "月" + day + "日";
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // 6. 异常处理
            e.printStackTrace();
            // Both a non-numeric millisecond slice and an unexpected split end here with a fixed
            // error text instead of an exception.
            return "格式错误";
        }
    }


    public static String getImageUrlBase(Context context) {
        SharedPreferences sp = context.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        String strHost = sp.getString("strHost", "");
        String tcpPort = sp.getString("tcpPort", "");
        String strPort = sp.getString("strPort", "");
        String strUrl = sp.getString("strUrl", "");
        String imageUrlBase = "";
        // Only strHost and strPort go into the URL; the other values read above do not affect the
        // result.
        imageUrlBase = "https://" + strHost + ":" + strPort + "/";
        return imageUrlBase;
    }

    public static String replicePointZero(String value) {
        if (StringUtils.isEmpty(value)) {
            // Empty input, as judged by StringUtils.isEmpty, is reported as "0".
            return 0 + "";
        }
        String res = value;
        // A string without a point, or one ending in a point such as "12.", has no second split
        // part and is returned as given.
        if (res.contains(".")) {
            String[] resSplit = res.split("\\.");
            if (resSplit.length > 1) {
                // One fraction digit: "12.0" becomes "12", while "12.5" is kept.
                if (resSplit[1].length() == 1) {
                    if (resSplit[1].startsWith("0")) {
                        res = resSplit[0];
                    }
                } else if (resSplit[1].length() == 2) {
                    // Two fraction digits: "12.00" becomes "12"; any other pair such as "12.05" is
                    // passed to NumberUtils.saveToUp.
                    if (resSplit[1].startsWith("00")) {
                        res = resSplit[0];
                    } else {
                        res = NumberUtils.saveToUp(res) + "";
                    }
                } else if (resSplit[1].length() > 2) {
                    // Three or more fraction digits are always passed to NumberUtils.saveToUp.
                    res = NumberUtils.saveToUp(res) + "";
                }
            }
        }
        return res;
    }

    public static String hidePhone(String phone) {
        String result = "";
        String front = "";
        String behind = "";
        // Keeps up to the first three characters; strings of three or fewer characters are kept
        // whole. A null phone throws.
        if (phone.length() > 3) {
            front = result + phone.substring(0, 3);
        } else {
            front = phone;
        }
        if (phone.length() > 7) {
            // The text from index 7 onward is appended after four asterisks, so "12345678901"
            // becomes "123****8901". Lengths 4 to 7 lose everything after the third character, and
            // all results contain "****".
            behind = front + "****" + phone.substring(7, phone.length());
        } else {
            behind = front + "****";
        }
        result = behind;
        return result;
    }

    public static boolean isWeChatAppInstalled(Context mContext) {
        final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");//appid=your wx appid
        // First asks the WeChat SDK; if it reports the app missing or an API level of 0, the
        // installed package list is scanned instead.
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() > 0) {
            return true;
        }
        final PackageManager packageManager = mContext.getPackageManager();
        // Compares package names case-insensitively and returns on the first match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static double parseDouble(String lengthStr) {
        try {
            // Any exception, including NumberFormatException and the NullPointerException for a
            // null string, maps to 0.
            return Double.valueOf(Double.parseDouble(lengthStr));
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDoubleSafe(String value, double defaultValue) {
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // Leading and trailing spaces are trimmed before parsing; null, blank or unparsable
            // input returns the caller's default.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    public static void hideKeyBoard(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so the outcome depends on whether it
        // is showing when this runs.
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏指定view所在窗口的虚拟键盘
     */
    public static void hideKeyBoardBreak(Context mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides only the keyboard attached to the given view's window; the view must already
            // be attached so that its window token exists.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示虚拟键盘
     */
    public static void showKeyBoard(Context mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        // The keyboard is requested only when the input method reports no active view; otherwise
        // nothing happens.
        if (!isOpen) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 显示虚拟键盘
     */
    public static void showSoftInput(final View view) {
        // The request runs on a new Timer thread after 300 ms, giving the view time to be laid out
        // and focused before the keyboard is asked for it.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }, 300);
    }

    /**
     * 虚拟键盘是否处于活动状态
     */
    public static Boolean softInputShowed(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    /**
     * 获取屏幕的高度
     */
    public static int getWindowHeight(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        return height;
    }

    public static Bitmap getViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);

        // The view's cache flag and cache background colour are saved here and restored after the
        // copy, so the view keeps its own settings.
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);

        // A non-zero background colour means an existing cache may have been drawn with that
        // colour, so it is dropped before being rebuilt with colour 0.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // The cache bitmap is copied before destroyDrawingCache, which releases the cache, so the
        // returned bitmap outlives it.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    public static Bitmap creatNewBit(Bitmap bitmap, float needSize) {
        Matrix mt = new Matrix();
        // Scales both axes by the same factor with filtering: 0.5 turns a 600x230 bitmap into
        // 300x115.
        mt.postScale(needSize, needSize);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mt, true);
    }

    /**
     * 按角度旋转图片，并平移到宽高互换的新画布内
     *
     * @param bitmap
     * @param degree
     * @return
     */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, final int degree) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix matrix = new Matrix();

        // 以中心点为原点做旋转变换
        matrix.setRotate(degree, (float) w / 2, (float) h / 2);

        float translateX = 0;
        float translateY = 0;

        // The translations put the rotated image back inside a canvas of height x width. For 90
        // degrees, (x, y) maps to (h - y, x); for 270 degrees, it maps to (y, w - x). Any other
        // degree uses (h, w).
        if (degree == 90) {
            translateX = bitmap.getHeight();
            translateY = 0;
        } else if (degree == 270) {
            translateX = 0;
            translateY = bitmap.getWidth();
        } else {
            translateX = bitmap.getHeight();
            translateY = bitmap.getWidth();
        }

        final float[] values = new float[9];
        matrix.getValues(values);

        // setRotate with a pivot already stores a translation in the matrix; it is read here so it
        // can be cancelled.
        float x1 = values[Matrix.MTRANS_X];
        float y1 = values[Matrix.MTRANS_Y];

        // Subtracting the stored translation makes the final translation exactly (translateX,
        // translateY), whatever the pivot added.
        matrix.postTranslate(translateX - x1, translateY - y1);

//得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);

        final Paint paint = new Paint();
        final Canvas canvas = new Canvas(newBitmap);

        // The target canvas always has width and height swapped, matching the 90 and 270 degree
        // cases.
        canvas.drawBitmap(bitmap, matrix, paint);

        return newBitmap;
    }

    public static Bitmap creatReceiveTwoCode(View view) {

        int width = 600;

        int height = 230;

        // Fixed 600x230 canvas. The white fill matters because a new ARGB bitmap starts
        // transparent, and px2Byte ignores alpha, so transparent pixels would print as solid
        // black.
        Bitmap ReceiveTwoCode = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(ReceiveTwoCode);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.layout(0, 0, width, height);
        // The view is laid out to exactly the canvas size without a measure pass, then drawn into
        // the canvas.
        view.draw(c);
        return ReceiveTwoCode;
    }

    public static Bitmap creatShelfSignPicture(View view) {
        // 580x270 canvas: same white fill and layout as creatReceiveTwoCode, with different
        // dimensions.
        int width = 580;

        int height = 270;
        Bitmap ReceiveTwoCode = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(ReceiveTwoCode);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.layout(0, 0, width, height);
        view.draw(c);
        return ReceiveTwoCode;
    }

    public static Bitmap creatReceiveTwoCode2(View view) {

        int width = 620;

        int height = 150;

        Bitmap ReceiveTwoCode = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(ReceiveTwoCode);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.layout(0, 0, width, height);
        view.draw(c);
        return ReceiveTwoCode;
    }

    public static Bitmap creatReceiveTwoCode2_1(View view) {

        // Portrait 200x400 canvas; the view must fit a layout twice as tall as it is wide.
        int width = 200;

        int height = 400;

        Bitmap ReceiveTwoCode = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(ReceiveTwoCode);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.layout(0, 0, width, height);
        view.draw(c);
        return ReceiveTwoCode;
    }

    public static Bitmap creatReceiveTwoCode_241_1(View view) {
        // 960x230 canvas, the widest of these renderers.
        int width = 960;

        int height = 230;
        Bitmap ReceiveTwoCode = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(ReceiveTwoCode);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.layout(0, 0, width, height);
        view.draw(c);
        return ReceiveTwoCode;
    }

    public static Bitmap creatReceiveTwoCode_241(View view) {
        // 600x220 canvas, 10 pixels shorter than creatReceiveTwoCode.
        int width = 600;

        int height = 220;
        Bitmap ReceiveTwoCode = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(ReceiveTwoCode);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.layout(0, 0, width, height);
        view.draw(c);
        return ReceiveTwoCode;
    }

    public static Bitmap creatShelfSignPicture1(View view) {

        // 504x100 canvas; creatShelfSignPicture2 uses the same width with a height of 160.
        int width = 504;

        int height = 100;

        Bitmap ReceiveTwoCode = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(ReceiveTwoCode);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.layout(0, 0, width, height);
        view.draw(c);
        return ReceiveTwoCode;
    }

    public static Bitmap creatShelfSignPicture2(View view) {

        int width = 504;

        int height = 160;

        Bitmap ReceiveTwoCode = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(ReceiveTwoCode);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.layout(0, 0, width, height);
        view.draw(c);
        return ReceiveTwoCode;

    }

    /**
     * 强制退出到登录页面
     */
    public static void gotoLogin(Context context) {
        BaseApplication app = BaseApplication.getInstance();
        // Relies on BaseApplication tracking the foreground activity.
        Activity activity = app.getCurrentShowActivity();
        String localClassName = activity.getLocalClassName();
        // getLocalClassName returns the name relative to the app package, so this check skips the
        // restart when the login screen is already showing.
        if (!localClassName.equals("activity.LoginActivity")) {
            // All tracked activities are cleared before the login screen starts, so back
            // navigation cannot return to them.
            app.removeAll();
            context.startActivity(new Intent(activity, LoginActivity.class));
        }
        return;
    }

    public static int getWindowWidth(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        return width;
    }

    /**
     * Unlike the rest of the class this is an instance method, so a Utils object is needed to call
     * it.
     */
    public void WifiNeverDormancy(Context context) {
        /**
         * 修改系统wifi参数,设置wifi永不休眠
         * wifi_sleep_policy_never   = 2;
         * wifi_sleep_policy_never_while_plugged = 1;
         * wifi_sleep_policy_default = 0;
         */
        //修改前
        ContentResolver cr = context.getContentResolver();
        // Reads the current policy, falling back to the default constant when the setting has no
        // value.
        int value = Settings.System.getInt(cr, Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
        //存储默认值（以便在页面退出时恢复原始设置）
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the saved original value is on disk before the system
        // setting is changed.
        sp.edit().putInt(context.getString(R.string.wifi_sleep_policy_default), value).commit();
        //修改
        if (Settings.System.WIFI_SLEEP_POLICY_NEVER != value) {
            // Writes only when the policy is not already "never"; writing system settings needs
            // the WRITE_SETTINGS permission.
            Settings.System.putInt(cr, Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_NEVER);
        }
        System.out.println("wifi value:" + value);
    }

    /**
     * 设置窗口中根布局的高度
     */
    public static void resizeAllRootView(Activity activity, View view) {
        // The view's parent must use LinearLayout.LayoutParams, otherwise this cast throws
        // ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParams.height = Utils.getWindowHeight(activity);
        view.setLayoutParams(linearParams);
    }

    /**
     * 设置窗口中根布局的高度
     */
    public static void resizeRootView(Activity activity, View view) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Reserves 500 pixels below the view: a window height of 1280 gives 780.
        linearParams.height = Utils.getWindowHeight(activity) - 500;
        view.setLayoutParams(linearParams);
    }

    public static void resizeRootView(Activity activity, View view, int height) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParams.height = height;
        view.setLayoutParams(linearParams);
    }

    public static void resizeRootView1(Activity activity, View view, int height) {
        // Works with any parent layout, because only the generic height field is set.
        ViewGroup.LayoutParams linearParams = view.getLayoutParams();
        linearParams.height = height;
        view.setLayoutParams(linearParams);
    }

    public static void handleForOlderVersions(Context context) {
        // 获取系统设置中的底层资源
        ContentResolver contentResolver = context.getContentResolver();
        // A failed write, for example without permission to change system settings, is caught and
        // logged, so callers never see the exception.
        try {
            // 获取修改前的 Wi-Fi 休眠策略值
            int oldWifiSleepPolicy = Settings.System.getInt(contentResolver,
                    Settings.System.WIFI_SLEEP_POLICY,
                    Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
            System.out.println("---> 修改前的 Wi-Fi 休眠策略值 WIFI_SLEEP_POLICY=" + oldWifiSleepPolicy);
            // 修改 Wi-Fi 休眠策略为：永不休眠
            Settings.System.putInt(contentResolver,
                    Settings.System.WIFI_SLEEP_POLICY,
                    Settings.System.WIFI_SLEEP_POLICY_NEVER);
            // 获取修改后的 Wi-Fi 休眠策略值
            int newWifiSleepPolicy = Settings.System.getInt(contentResolver,
                    Settings.System.WIFI_SLEEP_POLICY,
                    Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
            System.out.println("---> 修改后的 Wi-Fi 休眠策略值 WIFI_SLEEP_POLICY=" + newWifiSleepPolicy);
        } catch (Exception e) {
            System.out.println("---> 修改 Wi-Fi 休眠策略失败：" + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void handleForNewerVersions(Context context) {
        // 获取系统 Wi-Fi 服务
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Acquiring a multicast lock is the only Wi-Fi change made on this path; the sleep policy
        // itself is not touched.
        if (wifiManager != null) {
            // 获取 Wi-Fi 的多播锁（适用于 Android 12 及以上版本）
            @SuppressLint("InvalidWakeLockTag") WifiManager.MulticastLock multicastLock = wifiManager.createMulticastLock("my_multicast_lock");
            // 持有多播锁
            multicastLock.acquire();
            System.out.println("---> 已设置 Wi-Fi 为高性能模式，永不休眠（适用于 Android 12+）");
        } else {
            System.out.println("---> 无法获取 WifiManager 实例");
        }
    }

    public static boolean initBytes(Context mContext) {
        byte[] bs = null;
        // The output file and all three code images are read from or written to the root of
        // external storage.
        String sdcard = Environment.getExternalStorageDirectory().getPath();

        File tempFile = new File(sdcard, "print.by");
        // Any earlier output is deleted first, so print.by exists afterwards only if new bytes
        // were produced.
        if (tempFile.exists()) {
            tempFile.delete();
        }

        String aliCodeFileName = "/aliCode.jpg";
        String wxCodeFileName = "/wxCode.jpg";
        String bankCodeFileName = "/bankCode.jpg";

        SharedPreferences settings = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String printSize = settings.getString("printSize", "80mm");
        String title = settings.getString("printTitle", "");
        String aliPicturePath = sdcard + aliCodeFileName;
        String wxPicturePath = sdcard + wxCodeFileName;
        String bankPicturePath = sdcard + bankCodeFileName;
        /**是否支付宝打印*/
        int alipay_print = settings.getInt(PrintConfig.printMethodNames[1], 0);
        /**是否微信打印*/
        int wx_print = settings.getInt(PrintConfig.printMethodNames[2], 0);
        /**是否银行打印*/
        int bank_print = settings.getInt(PrintConfig.printMethodNames[3], 0);
        // The flags are read from the keys PrintConfig.printMethodNames[1..3]; 1 means the code is
        // enabled, and any other value, including the 0 default, means disabled.
        PrintModle printModle = new PrintModle(mContext);
        boolean printSuccess = false;
        // The paper size is matched by substring. The "80mm" default contains neither "76" nor
        // "241", so it falls to the final else and returns false.
        if (printSize.contains("76")) {
            /**根据配置选择要打印的收款码*/
            if (alipay_print == 1) {
                // At most two codes fit this layout, chosen in the order ali, wx, bank. With all
                // three enabled bank is dropped; ali = 0, wx = 0, bank = 1 prints bank alone.
                if (wx_print == 1) {
                    bs = printModle.printReceiveMoneyCode_76_toone(aliPicturePath, wxPicturePath);
                } else {
                    if (bank_print == 1) {
                        bs = printModle.printReceiveMoneyCode_76_toone(aliPicturePath, bankPicturePath);
                    } else {
                        bs = printModle.printReceiveMoneyCode_76_toone(aliPicturePath, "");
                    }
                }
            } else {
                if (wx_print == 1) {
                    if (bank_print == 1) {
                        bs = printModle.printReceiveMoneyCode_76_toone(wxPicturePath, bankPicturePath);
                    } else {
                        bs = printModle.printReceiveMoneyCode_76_toone(wxPicturePath, "");
                    }
                } else {
                    if (bank_print == 1) {
                        bs = printModle.printReceiveMoneyCode_76_toone(bankPicturePath, "");
                    } else {
                        bs = null;
                    }
                }
            }
        } else if (printSize.contains("241")) {
            // The 241 layout needs a title; with an empty title nothing is printed, whatever the
            // flags.
            if (StringUtils.isEmpty(title)) {
                printSuccess = false;
                bs = null;
            } else {
                /** 241 打印方式*/
                boolean hasCode = false;
                // Instead of choosing two codes, this layout blanks the path of each disabled code
                // and passes all three, so up to three codes can be printed. hasCode is false only
                // when all flags are off.
                if (alipay_print == 1) {//表示需要支付宝
                    if (wx_print == 1) {//表示需要微信
                        if (bank_print == 1) {
                            hasCode = true;
                        } else {
                            hasCode = true;
                            bankPicturePath = "";
                        }
                    } else {//表示不需要微信
                        if (bank_print == 1) {
                            hasCode = true;
                            wxPicturePath = "";
                        } else {
                            hasCode = true;
                            bankPicturePath = "";
                            wxPicturePath = "";
                        }
                    }
                } else {//表示不需要支付宝
                    if (wx_print == 1) {//表示需要微信
                        if (bank_print == 1) {
                            hasCode = true;
                            aliPicturePath = "";
                        } else {
                            hasCode = true;
                            bankPicturePath = "";
                            aliPicturePath = "";
                        }
                    } else {//表示不需要微信
                        if (bank_print == 1) {
                            hasCode = true;
                            wxPicturePath = "";
                            aliPicturePath = "";
                        } else {
                            hasCode = false;
                            bankPicturePath = "";
                            wxPicturePath = "";
                            aliPicturePath = "";
                        }
                    }
                }
                if (hasCode) {
                    ReceiveTwoCodeNeedleView view = new ReceiveTwoCodeNeedleView(mContext, aliPicturePath, wxPicturePath, bankPicturePath, title, "", "");
                    bs = printModle.printReceiveMoneyCode_241_TOONE(view);
                } else {
                    bs = null;
                }
            }
        } else {
            printSuccess = false;
            bs = null;
        }
        /** 图片生成成功，将字节流内容写入sdcard*/
        if (bs != null) {
            // Reached only when a PrintModle call returned bytes; the file is recreated and the
            // whole array is written.
            BufferedOutputStream bw = null;
            FileOutputStream fw = null;
            try {
                tempFile.createNewFile();
                fw = new FileOutputStream(tempFile);
                bw = new BufferedOutputStream(fw);
                bw.write(bs);
                bw.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            printSuccess = true;
        }
        // true is returned only when some bytes were produced; every branch that leaves bs null
        // returns false.
        return printSuccess;
    }

    /**
     * 对话框靠底部显示，宽度为屏幕宽度的80%
     *
     * @param diagram 对话框
     */
    public static void setDialogWidth(Activity activity, AlertDialog diagram) {
        Window window = diagram.getWindow();
        // Multiplying before dividing keeps integer precision: a width of 719 gives 719 * 80 / 100
        // = 575.
        int width = Utils.getWindowWidth(activity) * 80 / 100;
        Window win = window;
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);
    }

    /**
     * 对话框靠底部显示，宽度为屏幕宽度，高度为屏幕高度的82.5%
     *
     * @param diagram 对话框
     */
    public static void setDialogHeight(Activity activity, AlertDialog diagram) {
        Window window = diagram.getWindow();
        int width = Utils.getWindowWidth(activity);
        // The height is computed in double and truncated: a window height of 1280 gives 1056.
        int height = (int) (Utils.getWindowHeight(activity) * 82.5 / 100);
        Window win = window;
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }

    /**
     * 对话框宽度设为屏幕宽度的90%
     *
     * @param diagram 对话框
     */
    public static void setDialogWidthCenter(Activity activity, AlertDialog diagram) {
        Window window = diagram.getWindow();
        // Unlike setDialogWidth, gravity is left alone, so the dialog keeps its default position.
        int width = Utils.getWindowWidth(activity) * 90 / 100;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);
    }

    /**
     * 输入内容超过两位小数时截断为两位小数
     *
     * @param s        当前输入内容
     * @param editText 输入框
     */
    public static void setMoreTwoInput(CharSequence s, EditText editText) {
        String sString = s.toString();
        // Truncates when more than two characters follow the point: "12.345" has 6 - 1 - 2 = 3, so
        // it is cut to "12.34".
        if (sString.contains(".") && (sString.length() - 1 - sString.indexOf(".") > 2)) {
            s = sString.subSequence(0,
                    sString.indexOf(".") + 3);
            // setText fires the text watchers again, but the shortened text has only two decimals,
            // so the second pass changes nothing and the calls do not loop. The cursor is moved to
            // the end afterwards.
            editText.setText(s);
            editText.setSelection(s.length());
        }
    }

    public static Bitmap stringToBitmap(String string) {
        // Input that is not valid Base64 makes decode throw IllegalArgumentException; bytes that
        // are not an image make decodeByteArray return null.
        byte[] bytes = Base64.decode(string, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static boolean isLandi(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        String DEVICE_BRAND = sharedPreferences.getString("DEVICE_BRAND", "");
        String DEVICE_MODEL = sharedPreferences.getString("DEVICE_MODEL", "");
        // Same brand test as Is_Landi, but the device whose DEVICE_MODEL equals "k39tv1_bsp_512"
        // is excluded.
        if (DEVICE_BRAND.equals("LANDI") && !DEVICE_MODEL.equals("k39tv1_bsp_512")) {//立迪机型
            return true;
        } else {
            return false;
        }
    }

    public static boolean isApls(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        String DEVICE_BRAND = sharedPreferences.getString("DEVICE_BRAND", "");
        String DEVICE_MODEL = sharedPreferences.getString("DEVICE_MODEL", "");
        // Brand matching is exact and case-sensitive, and the same model string is excluded as in
        // isLandi.
        if (DEVICE_BRAND.equals("alps") && !DEVICE_MODEL.equals("k39tv1_bsp_512")) {
            return true;
        } else {
            return false;
        }
    }

    public static String readErrorFile() {
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        File errorFile = new File(sdcard, "minierror.txt");
        StringBuffer text = new StringBuffer();
        // A missing file gives an empty string, not null.
        if (errorFile.exists()) {
            FileInputStream fis = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                String line;
                fis = new FileInputStream(errorFile);
                isr = new InputStreamReader(fis);
                br = new BufferedReader(isr);
                // Lines are joined with no separator, so line breaks in the file are lost; the
                // platform default charset is used for decoding.
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null && fis != null) {
                    try {
                        br.close();
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return text.toString();
    }

    public static void deleteErrorFile() {
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        File errorFile = new File(sdcard, "minierror.txt");
        if (errorFile.exists()) {
            errorFile.delete();
        }
    }

    public static void setWifiNeverSleep(Context mContext) {
        if (mContext == null) {

            System.out.println("---> 上下文为空，无法设置 Wi-Fi 休眠策略");
            return;

        }
        // Below API level S (Android 12) the system sleep-policy setting is written; from S on,
        // only the multicast lock is taken.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Utils.handleForOlderVersions(mContext);
        } else {
            // Android 12 及以上的处理逻辑
            Utils.handleForNewerVersions(mContext);
        }
    }

    /**
     * 判断是否为手机号（11位，1开头，第二位3-9）
     */
    public static boolean isPhone(String phone) {
        // Trims, then requires exactly 11 digits, with 1 first and 3 to 9 second: " 19012345678 "
        // passes, "12012345678" fails, and null gives false.
        return phone != null && phone.trim().matches("1[3-9]\\d{9}");
    }
}

package app.common;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.landicorp.android.eptapi.emv.data.TerminalConfiguration;
import com.landicorp.android.eptapi.emv.data.TerminalFixData;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import printer.ResponsePacket;
import printer.StatusFlags;
import zhwl.com.simplsale1.BaseApplication;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Static helpers shared by the screens, the receipt encoders, the raster printer and the EMV flow:
 * pixel conversion and screen width, the camera torch, tab colours and pager binding, ESC/POS
 * command bytes, byte and hex helpers, the raster printer's frames, card data and the terminal's
 * EMV parameters.
 */
public class CameraFlashControl {
    /**
     * Printer text is encoded with this charset; see toBytes.
     */
    private static final String TAG = "CameraFlashControl";
    private static final Charset GBK = Charset.forName("GBK");

    /** Screen width in pixels, set once by BaseApplication. */
    public static int screenWidth;

    // ---- pixels

    /** Pixels to dp for the given context, rounded. */
    public static int convertPixels(Context context, int px) {
        // The 0.5 rounds to the nearest dp. For example, 45 px at density 2 gives 22.5 + 0.5,
        // which is 23.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, double dp) {
        // For example, 1.5 dp at density 3 gives 4.5 + 0.5, which is 5 px.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, double dp) {
        return dip2px(context, dp);
    }

    // ---- camera torch (scan screen)

    /**
     * Turns the flash of the first camera that has one on or off. Does nothing on a device without
     * a flash or while the torch cannot be reached.
     */
    public static void setTorch(boolean on) {
        // Without an application instance there is no camera service to ask, so the call does
        // nothing.
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return;
        }
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Only the first camera reporting a flash is switched; the loop stops there.
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    manager.setTorchMode(id, on);
                    return;
                }
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            Log.e(TAG, "setTorch: " + e.getMessage());
        }
    }

    // ---- tabs

    /** Colour between from (fraction 0) and to (fraction 1), each ARGB channel interpolated. */
    public static int evaluateArgb(float fraction, int from, int to) {
        return (Integer) new ArgbEvaluator().evaluate(fraction, from, to);
    }

    public static int evaluateColor(float fraction, int from, int to) {
        return evaluateArgb(fraction, from, to);
    }

    /** Makes the indicator follow the pager's scrolling and page changes. */
    public static void bind(final MagicIndicator indicator, ViewPager pager) {
        // Each call adds another listener. Binding the same pair twice forwards every event twice.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    public static void bindIndicator(MagicIndicator indicator, ViewPager pager) {
        bind(indicator, pager);
    }

    public static void bindPager(MagicIndicator indicator, ViewPager pager) {
        bind(indicator, pager);
    }

    public static void bindViewPager(MagicIndicator indicator, ViewPager pager) {
        bind(indicator, pager);
    }

    // ---- ESC/POS commands

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public static byte[] alignment(int n) {
        // Only the low 8 bits of n are sent.
        return new byte[]{0x1B, 0x61, (byte) n};
    }

    public static byte[] alignCommand(int n) {
        return alignment(n);
    }

    /** ESC ! n: print mode, 8 emphasized (bold), 0 normal. */
    public static byte[] bold(int n) {
        return new byte[]{0x1B, 0x21, (byte) n};
    }

    public static byte[] printModeCommand(int n) {
        return bold(n);
    }

    /** GS ! n: character size, 0x11 double width and height, 0 normal. */
    public static byte[] fontStyle(int n) {
        return new byte[]{0x1D, 0x21, (byte) n};
    }

    public static byte[] charSizeCommand(int n) {
        return fontStyle(n);
    }

    /** GS L nL nH: left margin in dots. */
    public static byte[] leftMargin(int dots) {
        // The width is sent as 16 bits, low byte first. For example, 300 dots (0x12C) gives 2C 01;
        // bits above 16 are lost.
        return new byte[]{0x1D, 0x4C, (byte) (dots & 0xFF), (byte) ((dots >> 8) & 0xFF)};
    }

    public static byte[] leftMarginCommand(int dots) {
        return leftMargin(dots);
    }

    /** GS W nL nH: printing area width in dots. */
    public static byte[] printWidthCommand(int dots) {
        // Same byte order as leftMargin: 384 dots gives 80 01.
        return new byte[]{0x1D, 0x57, (byte) (dots & 0xFF), (byte) ((dots >> 8) & 0xFF)};
    }

    /** GS k m d1..dk NUL: barcode system m (0 UPC-A .. 6 CODABAR) with its data. */
    public static byte[] barcode(int m, byte[] data) {
        byte[] head = new byte[]{0x1D, 0x6B, (byte) m};
        // The printer takes NUL as the end of the data, so the data itself must not contain 0x00.
        // Null data gives the command with no data.
        return concat(concat(head, data), new byte[]{0x00});
    }

    public static byte[] barcodeCommand(int m, byte[] data) {
        return barcode(m, data);
    }

    /** Printer text: GBK bytes. */
    public static byte[] toBytes(String text) {
        // Characters GBK cannot map become the charset's replacement byte.
        return text.getBytes(GBK);
    }

    public static byte[] textToBytes(String text) {
        return toBytes(text);
    }

    /** Kernel log text for a log file, UTF-8. */
    public static byte[] encodeLog(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** QR code picture of the text, width x height pixels. */
    public static Bitmap createQrBitmap(String text, int width, int height) {
        return Utils.createQRImage(text, width, height);
    }

    public static Bitmap loadBitmap(String text, int width, int height) {
        return createQrBitmap(text, width, height);
    }

    // ---- bytes and hex

    /** first followed by second; either may be null. */
    public static byte[] concat(byte[] first, byte[] second) {
        // Inputs are cloned, so the result never shares an array with the caller. Both null gives
        // null.
        if (first == null) {
            return second == null ? null : second.clone();
        }
        if (second == null) {
            return first.clone();
        }
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static byte[] concatBytes(byte[] first, byte[] second) {
        return concat(first, second);
    }

    /**
     * Copies length bytes of src from srcPos into dest at destPos and returns dest, or a longer
     * copy of dest when it is too short to take them.
     */
    public static byte[] copyBytes(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        // A zero or negative length leaves dest untouched, even a null one.
        if (length <= 0) {
            return dest;
        }
        // Grows to exactly destPos + length and keeps the old bytes. For example, dest of 4,
        // destPos 2 and length 5 gives 7 bytes. Callers must use the returned array.
        if (dest.length < destPos + length) {
            byte[] bigger = new byte[destPos + length];
            System.arraycopy(dest, 0, bigger, 0, dest.length);
            dest = bigger;
        }
        System.arraycopy(src, srcPos, dest, destPos, length);
        return dest;
    }

    /** Bytes from index from to index to, both included; null when that range is empty. */
    public static byte[] subBytes(byte[] data, int from, int to) {
        if (data == null || from < 0 || to < from || from >= data.length) {
            return null;
        }
        // to is clamped to the last index. For example, 10 bytes, from 8, to 20 gives 2 bytes.
        int end = Math.min(to, data.length - 1);
        byte[] result = new byte[end - from + 1];
        System.arraycopy(data, from, result, 0, result.length);
        return result;
    }

    /** data cut into pieces of at most size bytes. */
    public static List<byte[]> splitChunks(byte[] data, int size) {
        List<byte[]> chunks = new ArrayList<>();
        // size must be positive, or start never advances. For example, 10 bytes in size 4 gives 4,
        // 4 and 2 bytes. Empty data gives an empty list.
        for (int start = 0; start < data.length; start += size) {
            int length = Math.min(size, data.length - start);
            byte[] chunk = new byte[length];
            System.arraycopy(data, start, chunk, 0, length);
            chunks.add(chunk);
        }
        return chunks;
    }

    /** Upper-case hex, two digits a byte; null gives "". */
    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The mask drops sign extension, so byte -1 gives "FF". forDigit yields lower case,
            // hence toUpperCase.
            builder.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
        }
        return builder.toString().toUpperCase();
    }

    public static String bytesToHex(byte[] data) {
        return toHexString(data);
    }

    public static String describe(byte[] data) {
        return toHexString(data);
    }

    /** Hex text to bytes; an odd last digit is dropped. */
    public static byte[] hexToBytes(String hex) {
        // For example, "ABC" gives the single byte AB. A non-hex digit throws
        // NumberFormatException.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    /** "outTradeNo,tradeNo" to its two parts. */
    public static String[] split(String text) {
        // String.split drops trailing empty parts, so "a," gives one element and text without a
        // comma gives one element.
        return text.split(",");
    }

    // ---- raster printer frames: 0x1A, opcode, sequence, length (low, high), payload, CRC32 of
    // ---- everything before it (little endian); the length counts the payload and the CRC.

    private static final byte OPCODE_DATA = 0x12;

    /** Print data frame for one chunk: data.length + 9 bytes. */
    public static byte[] buildPacket(byte[] data, int sequence) {
        // The length covers payload plus CRC. For example, a 100-byte chunk gives length 104 (68
        // 00) in a 109-byte frame: 5 header, 100 data, 4 CRC.
        int length = data.length + 4;
        byte[] frame = new byte[data.length + 9];
        frame[0] = 0x1A;
        frame[1] = OPCODE_DATA;
        // Only the low byte is sent, so sequences repeat every 256.
        frame[2] = (byte) sequence;
        frame[3] = (byte) (length & 0xFF);
        frame[4] = (byte) ((length >> 8) & 0xFF);
        System.arraycopy(data, 0, frame, 5, data.length);
        // The CRC covers header and payload and fills the last four bytes.
        putCrc(frame, frame.length - 4);
        return frame;
    }

    /**
     * A frame read back from the printer (0x1A 0x18 ...). Its payload is the package type, the
     * result, the state byte, then the content. Null when the frame is short, is for another
     * sequence (0xFF matches any) or fails its CRC.
     */
    public static ResponsePacket parsePacket(byte[] frame, int sequence) {
        // 12 bytes is the least a frame can hold: 5 header, package type, result, state and 4 CRC.
        // The content may then be empty.
        if (frame == null || frame.length < 12 || frame[0] != 0x1A || frame[1] != 0x18) {
            return null;
        }
        // Both sides are compared as unsigned bytes. A frame carrying 0xFF answers any sequence.
        if ((frame[2] & 0xFF) != (sequence & 0xFF) && frame[2] != (byte) 0xFF) {
            return null;
        }
        int crcAt = frame.length - 4;
        CRC32 crc = new CRC32();
        crc.update(frame, 0, crcAt);
        long value = crc.getValue();
        for (int i = 0; i < 4; i++) {
            if (frame[crcAt + i] != (byte) ((value >> (8 * i)) & 0xFF)) {
                return null;
            }
        }
        ResponsePacket packet = new ResponsePacket();
        packet.packageType = frame[5] & 0xFF;
        packet.result = frame[6] & 0xFF;
        int state = frame[7] & 0xFF;
        // This bit is inverted against the others: a clear bit 0 means connected.
        packet.isConnect = (state & 0x01) == 0;
        packet.isMoneyBoxOpen = (state & 0x02) != 0;
        packet.isCoverOpen = (state & 0x04) != 0;
        packet.isPaperDeplenish = (state & 0x08) != 0;
        packet.isKnifeError = (state & 0x10) != 0;
        packet.isOtherError = (state & 0x20) != 0;
        // The length field in bytes 3 and 4 is not read. The content runs from byte 8 up to the
        // CRC, so its size follows the frame's size.
        packet.contentData = new byte[crcAt - 8];
        System.arraycopy(frame, 8, packet.contentData, 0, packet.contentData.length);
        return packet;
    }

    /** The printer's status byte: bit 0 printing, 1 cover open, 2 paper out, 3 cutter error,
     * 4 receipt not taken, 5 other error. */
    public static StatusFlags parseStatus(byte status) {
        // This layout differs from the state byte in parsePacket: there bit 0 is connection and
        // bit 2 cover open, here bit 0 is printing and bit 1 cover open.
        StatusFlags flags = new StatusFlags();
        flags.printing = (status & 0x01) != 0;
        flags.coverOpen = (status & 0x02) != 0;
        flags.paperOut = (status & 0x04) != 0;
        flags.knifeError = (status & 0x08) != 0;
        flags.receiptOpen = (status & 0x10) != 0;
        flags.otherError = (status & 0x20) != 0;
        return flags;
    }

    /**
     * frame must hold length + 4 bytes; the CRC is written low byte first right after the covered
     * bytes.
     */
    private static void putCrc(byte[] frame, int length) {
        CRC32 crc = new CRC32();
        crc.update(frame, 0, length);
        long value = crc.getValue();
        for (int i = 0; i < 4; i++) {
            frame[length + i] = (byte) ((value >> (8 * i)) & 0xFF);
        }
    }

    // ---- card data

    /** Index of the PAN separator ('=' or 'D') in track 2 data, -1 when there is none. */
    public static int findSeparator(String track2) {
        if (track2 == null) {
            return -1;
        }
        for (int i = 0; i < track2.length(); i++) {
            char c = track2.charAt(i);
            // Lower-case 'd' is accepted as well.
            if (c == '=' || c == 'D' || c == 'd') {
                return i;
            }
        }
        return -1;
    }

    /** The 3 digits after the separator and the 4-digit expiry date; "" when the track is short. */
    public static String getServiceCode(String track2) {
        // +5 skips the separator and the 4 expiry digits. A missing separator or null track gives
        // -1 + 5 = 4 and returns "" before the track's length is read.
        int start = findSeparator(track2) + 5;
        if (start == 4 || start + 3 > track2.length()) {
            return "";
        }
        return track2.substring(start, start + 3);
    }

    public static String serviceCodeOf(String track2) {
        return getServiceCode(track2);
    }

    /** Card sequence number as 3 digits: "01" gives "001", "" stays "". */
    public static String formatCardSn(String sn) {
        if (sn == null || sn.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder(sn);
        // Only shorter numbers are padded; "1234" stays as it is.
        while (builder.length() < 3) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    /** Electronic cash balance: the BCD digits read as a number of cents; malformed data gives 0. */
    public static int parseBalance(String hex) {
        try {
            // The digits are read as decimal. For example, "000000010000" gives 10000. Null,
            // non-digits or a value past int range give 0.
            return Integer.parseInt(hex.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Amount digits as a number; malformed text gives 0. */
    public static long parseLong(String text) {
        try {
            // Null or a value past long range also gives 0.
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    // ---- the terminal's EMV parameters: country and currency China (0156, 2 decimals), an
    // ---- attended online terminal (9F35 22) with IC, magnetic and keyed input, PIN and signature.

    public static TerminalFixData terminalFixData;
    public static TerminalConfiguration terminalConfiguration;
    /** The same object as terminalConfiguration, read by the transaction. */
    public static TerminalConfiguration terminalInfo;

    /** Sets the default parameters; setEMVData may change them later. */
    public static void init() {
        TerminalFixData fixData = new TerminalFixData();
        fixData.setCountryCode(new byte[]{0x01, 0x56});
        fixData.setTransactionCurrency(new byte[]{0x01, 0x56});
        // An exponent of 2 means amounts are counted in hundredths.
        fixData.setTransactionCurrencyExp((byte) 2);
        fixData.setReferenceCurrency(new byte[]{0x01, 0x56});
        fixData.setReferenceCurrencyExp((byte) 2);
        fixData.setMerchantCategoryCode(new byte[]{0x00, 0x00});
        fixData.setAquirerID(new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x01});
        TerminalConfiguration configuration = new TerminalConfiguration();
        configuration.setTmType((byte) 0x22);
        configuration.setTmCap(new byte[]{(byte) 0xE0, (byte) 0xE1, (byte) 0xC8});
        configuration.setTmCapAd(new byte[]{(byte) 0x6F, 0x00, (byte) 0xF0, (byte) 0xF0, 0x01});
        // The fields are set only after both objects are filled. terminalInfo and
        // terminalConfiguration are one object, so a change through either shows in both.
        terminalFixData = fixData;
        terminalConfiguration = configuration;
        terminalInfo = configuration;
    }

    /** Before a transaction: the parameters set so far, or the defaults when none are. */
    public static void load() {
        // Parameters already set are kept; the defaults replace them only when one of the two is
        // missing.
        if (terminalFixData == null || terminalConfiguration == null) {
            init();
        }
    }
}

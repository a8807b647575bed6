/*
 * Fixed printer control byte sequences, mostly in ON/OFF pairs that switch a text style on and
 * then back to normal, along with line break, form feed and printer reset sequences.
 */
package zhwl.com.simplsale1.wifiprinter;

/**
 * Callers must not write into these arrays, because final fixes only the reference, and changing
 * an element would alter it for every later use.
 */
public class Command {
    public static final byte[] CRLF = { 0x0D, 0x0A };// 换行
    public static final byte[] CHINESE_MODE_ON = { 0x1C, 0x26 };// 中文模式开
    public static final byte[] CHINESE_MODE_OFF = { 0x1C, 0x2E };// 中文模式关

    public static final byte[] INIT_PRINTER = { 0x1B, 0x40 };

    public static final byte[] ITALIC_ON = { 0x1b, 0x34 };// 斜体
    public static final byte[] ITALIC_OFF = { 0x1b, 0x35 };

    public static final byte[] BOLD_ON = { 0x1B, 0x45 };// 加粗
    public static final byte[] BOLD_OFF = { 0x1B, 0x46 };

    public static final byte[] DOUBLE_STRIKE_ON = { 0x1b, 0x47 };
    public static final byte[] DOUBLE_STRIKE_OFF = { 0x1b, 0x48 };

    /**
     * The three underline sequences share their first seven bytes and differ only in the last one:
     * 0x01, 0x05, or 0x00 to turn it off.
     */
    public static final byte[] UNDERLINE_DOT_1 = { 0x1b, 0x28, 0x2d, 0x03, 0x00, 0x01, 0x01, 0x01 };// 0.1mm下划线
    public static final byte[] UNDERLINE_DOT_5 = { 0x1b, 0x28, 0x2d, 0x03, 0x00, 0x01, 0x01, 0x05 };// 0.5mm下划线
    public static final byte[] UNDERLINE_DOT_OFF = { 0x1b, 0x28, 0x2d, 0x03, 0x00, 0x01, 0x01, 0x00 };// 取消下划线


    // 英文双倍和单倍正常
    public static final byte[] DOUBLE_WIDTH_ON = { 0x1B, 0x57, 0x01 };// 英文双倍
    public static final byte[] DOUBLE_WIDTH_OFF = { 0x1B, 0x57, 0x00 };// 英文单倍

    public static final byte[] CHINESE_DOUBLE_WIDTH_ON = { 0x1C, 0x57, 0x01 };// 中文双倍
    public static final byte[] CHINESE_DOUBLE_WIDTH_OFF = { 0x1C, 0x57, 0x00 };// 中文单倍


    /**
     * These carry the same bytes as CHINESE_DOUBLE_HEIGHT and CHINESE_NORMAL_SIZE, so each pair
     * has the same effect.
     */
    public static final byte[] CHINESE_UNDERLINE_ON = { 0x1C, 0x21, 0x08 };
    public static final byte[] CHINESE_UNDERLINE_OFF = { 0x1C, 0x21, 0x00 };

    public static final byte[] FORM_FEED = { 0x0c };// 进纸

    public static final byte[] CHINESE_ROTATE_ON = { 0x1C, 0x76, 0x01 };// 右旋转90,反白效果
    public static final byte[] CHINESE_ROTATE_OFF = { 0x1C, 0x76, 0x00 };// 取消右旋转90

    /**
     * 0x0C in CHINESE_DOUBLE_SIZE is 0x04 | 0x08, the width and height values combined.
     */
    public static final byte[] CHINESE_DOUBLE_WIDTH = { 0x1C, 0x21, 0x04 };// 中文倍宽
    public static final byte[] CHINESE_DOUBLE_HEIGHT = { 0x1C, 0x21, 0x08 };// 中文倍高
    public static final byte[] CHINESE_DOUBLE_SIZE = { 0x1C, 0x21, 0x0C };// 中文倍宽高

    public static final byte[] CHINESE_NORMAL_SIZE = { 0x1C, 0x21, 0x00 };// 中文正常

    /**
     * FONT_DOUBLE_SIZE's 0x30 is 0x20 | 0x10, setting width and height at once; 0x00 in
     * FONT_NORMAL_SIZE clears both.
     */
    public static final byte[] FONT_DOUBLE_WIDTH = { 0x1B, 0x21, 0x20 };// 倍宽
    public static final byte[] FONT_DOUBLE_HEIGHT = { 0x1B, 0x21, 0x10 };// 倍高
    public static final byte[] FONT_DOUBLE_SIZE = { 0x1B, 0x21, 0x30 };// 倍宽倍高
    public static final byte[] FONT_NORMAL_SIZE = { 0x1B, 0x21, 0x00 };// 英文正常

}

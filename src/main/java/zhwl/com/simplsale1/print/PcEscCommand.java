package zhwl.com.simplsale1.print;

/**
 * Setup and Chinese font size commands sent before the wide (241) layouts and a few others.
 */
public class PcEscCommand {
    public static final byte[] ESC_STANDARD = {0x1B, 'S'};// 进入标准模式
    public static final byte[] ESC_CANCEL_DEFINE_FONT = {0x1B, '%', 0x00};// 取消用户自定义字符
    public static final byte[] ESC_FONTA = {0x1B, 'M', 0x00};// 选择字体A(缺省字符)
    public static final byte[] ESC_SELECT_CHARACTER = {0x1B, 'R', 0x00};// 选择国际字符集
    /**
     * FS W sets only the Chinese character size, so send FS_FONT_ALIGN after double-size text to
     * bring later lines back to normal.
     */
    public static final byte[] FS_FONT_DOUBLE = {0x1C, 'W', 0x01};// 汉字倍高倍宽
    public static final byte[] FS_FONT_ALIGN = {0x1C, 'W', 0x00};// 汉字正常大小
}

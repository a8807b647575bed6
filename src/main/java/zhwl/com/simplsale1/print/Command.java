package zhwl.com.simplsale1.print;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * ESC/POS commands for the receipt printers (Bluetooth, 58/76/80mm). The arrays are shared and
 * the callers write their parameter byte (index 2, for ESC_B_m_n also index 3) before each send.
 */
public class Command {
    /**
     * ESC and GS are the lead bytes of every command built in this class.
     */
    private static final byte ESC = 0x1B, GS = 0x1D;

    public static byte[] ESC_Init = {ESC, '@'};// 初始化打印机
    public static byte[] LF = {0x0A};// 打印并换行

    public static byte[] ESC_Align = {ESC, 'a', 0x00};// 对齐: 0 居左, 1 居中, 2 居右
    public static byte[] GS_ExclamationMark = {GS, '!', 0x00};// 字符大小: 高4位倍宽, 低4位倍高
    public static byte[] ESC_B_m_n = {ESC, 'B', 0x00, 0x00};// 蜂鸣: m 次, 每次 n*50ms
    public static byte[] GS_V_m_n = {GS, 'V', 0x42, 0x00};// 走纸到切刀位置并半切纸

    public static byte[] GS_H = {GS, 'H', 0x00};// 条码可识别字符位置: 2 条码下方
    public static byte[] GS_h = {GS, 'h', (byte) 0xA2};// 条码高度(点)
    public static byte[] GS_w = {GS, 'w', 0x03};// 条码模块宽度
    // 二维码: m=97, v 版本(0 自动), r 纠错等级, nL nH 数据长度
    public static byte[] GS_k_m_v_r_nL_nH = {GS, 'k', 0x61, 0x00, 0x01, 0x00, 0x00};

    /**
     * ESC J n: prints the buffer and feeds the paper n dots (0-255).
     */
    public static byte[] POS_Set_PrtAndFeedPaper(int feed) {
        return new byte[]{ESC, 'J', (byte) feed};
    }

    /**
     * GS k 73 n: a CODE128 barcode of content in code set codeSet ("A", "B" or "C"). Code set C
     * packs each pair of digits into one byte; an odd last digit, or content that is not all
     * digits, is sent in code set B. Empty content gives no command.
     */
    public static byte[] POS_BarcodePrint(String codeSet, String content) {
        if (content == null || content.length() == 0) {
            return new byte[0];
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int i = 0;
        // Code set C is used only when the whole content is digits, at least two of them; "{C" is
        // the code set switch inside the GS k 73 data.
        if ("C".equals(codeSet) && content.matches("[0-9]{2,}")) {
            data.write('{');
            data.write('C');
            // The loop stops before a lone last digit, leaving i on it for the code set B tail:
            // "12345" sends bytes 12 and 34, then "{B5".
            for (; i + 1 < content.length(); i += 2) {
                // Each digit pair, 00 to 99, becomes one byte of that value.
                data.write(Integer.parseInt(content.substring(i, i + 2)));
            }
        }
        // With code set C skipped, i is still 0, so the whole content goes out in code set A or B.
        if (i < content.length()) {
            data.write('{');
            data.write("A".equals(codeSet) ? 'A' : 'B');
            // Characters outside US-ASCII come out as '?'.
            byte[] text = content.substring(i).getBytes(Charset.forName("US-ASCII"));
            data.write(text, 0, text.length);
        }
        ByteArrayOutputStream cmd = new ByteArrayOutputStream();
        cmd.write(GS);
        cmd.write('k');
        cmd.write(73);
        // n is a single byte and counts the code set switches too, so the data must stay within
        // 255 bytes.
        cmd.write(data.size());
        cmd.write(data.toByteArray(), 0, data.size());
        return cmd.toByteArray();
    }
}

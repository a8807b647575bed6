/*
 * Builds warehouse in and out slips as printer byte streams. printInDepotOrder picks a layout from
 * PrintBean.printSize, and each layout writes command arrays and encoded text, in order, through
 * sendDataByte to the PrintUtils held by the instance. Column alignment depends on the padding
 * helpers. They measure text in width units, where selected characters count two (three when
 * isNomalModel is set) and the rest count one, and then pad, centre, right-align or cut the text
 * to a column width. Settings such as phone masking, trailing feed lines and the width mode are
 * read from SharedPreferences once in the constructor and kept in public fields. The layouts also
 * write into static command arrays, so those bytes persist from one print job to the next.
 */
package zhwl.com.simplsale1.print;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import app.text.EditTextReader;

import app.config.PrintConfig;
import app.config.PrintUtils2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModelInStore {

    /**
     * Output channel for every byte array built here, obtained from PrintUtils.getInstance with
     * the constructing context.
     */
    public PrintUtils printUtils;
    /**
     * Settings store opened once in the constructor; every preference-backed field below is a
     * snapshot taken at construction time, so later changes to the store are not seen by this
     * instance.
     */
    public SharedPreferences sp_setting;
    //默认
    public boolean isNomalModel;
    /**
     * Starts at 10, and 10 is also the fallback used when the preference is absent.
     */
    public int showNumber = 10;
    /**
     * The three payment flags are read from preferences under PrintConfig.printMethodNames entries
     * 1 to 3; each is 0 when its key is absent.
     */
    public int bank_code_print, ali_code_print, wx_code_print, sw_bottom_double;

    public int totalNumber = 12;

    /**
     * Read once from preferences and fixed for the life of the instance because the field is
     * final.
     */
    public final String connectedSuccessdeviceName;

    public boolean isPrintAddress;
    /**
     * When true, printInDepotOrder prints the customer phone through Utils.hidePhone instead of in
     * full.
     */
    public boolean isPrintPhoneHide;
    /**
     * Number of extra newline bytes printInDepotOrder sends before its feed-and-cut commands on
     * one size branch; defaults to 1, and 0 or less sends none.
     */
    public int printSpace;
    public Context context;

    /**
     * Loads every setting at construction, so a settings change only takes effect for instances
     * created afterwards.
     */
    public PrintModelInStore(Context context) {

        printUtils = PrintUtils.getInstance(context);
        sp_setting = context.getSharedPreferences("", Context.MODE_PRIVATE);
        connectedSuccessdeviceName = sp_setting.getString("", "");
        sw_bottom_double = sp_setting.getInt("", 0);
        ali_code_print = sp_setting.getInt(PrintConfig.printMethodNames[1], 0);
        wx_code_print = sp_setting.getInt(PrintConfig.printMethodNames[2], 0);
        bank_code_print = sp_setting.getInt(PrintConfig.printMethodNames[3],0);

        Environment.getExternalStorageDirectory().getPath();
        showNumber = sp_setting.getInt("", 10);
        isNomalModel = sp_setting.getBoolean("", false);
        // Replaces the stored value just read, so every new instance measures text in the two-unit
        // mode; callers can still change the public field afterwards.
        isNomalModel = false;
        isPrintPhoneHide = sp_setting.getBoolean("", false);
        printSpace = sp_setting.getInt("", 1);
        isPrintAddress = sp_setting.getBoolean("", false);
        this.context = context;
    }


    /**
     * Single funnel to the printer: bytes reach the device in the exact order of these calls, so
     * the order of statements in the layout methods is the print order.
     */
    private void sendDataByte(byte[] cmd) {
        printUtils.print(cmd);
    }

    /**
     * Cuts goodsName to a prefix no wider than gCNameLenth units, counting two units for each
     * character that passes the appendMatches test or is in the listed punctuation set and one for
     * anything else; it ignores isNomalModel. goodsName must not be null, since trim is called on
     * it directly.
     */
    private String subStringName(String goodsName, int gCNameLenth) {
        goodsName = goodsName.trim();
        char[] cGNameCharList = goodsName.toCharArray();
        int CGNameLength = 0;//假定一个数字英文为1个字符,中文为2个字符
        String CGNameTempStr = "";
        for (int i = 0; i < cGNameCharList.length; i++) {
            if (EditTextReader.appendMatches(new StringBuilder(), cGNameCharList[i], "")
                    || '\u3001' == cGNameCharList[i] || '\uFF0C' == cGNameCharList[i]
                    || '\u3002' == cGNameCharList[i] || '\uFF1B' == cGNameCharList[i]
                    || '\uFF0A' == cGNameCharList[i] || "".equals(cGNameCharList[i])
                    || "".equals(cGNameCharList[i])
                    || '\u00D7' == cGNameCharList[i] || '\uFF0B' == cGNameCharList[i]
                    || '\uFF1D' == cGNameCharList[i] || "".equals(cGNameCharList[i])
                    || "".equals(cGNameCharList[i]) || "".equals(cGNameCharList[i])
                    || '\uFF08' == cGNameCharList[i] || '\uFF09' == cGNameCharList[i]) {
                CGNameLength += 2;
            } else {
                CGNameLength += 1;
            }


            // The check runs after the current character's width is added, so the character that
            // would overflow is dropped and scanning stops. Example: limit 5 with two narrow then
            // two wide characters gives running widths 1, 2, 4, 6, and the first three characters
            // are returned.
            if (CGNameLength > gCNameLenth) {
                break;
            }
            CGNameTempStr += "" + cGNameCharList[i];
        }
        return CGNameTempStr;
    }


    /**
     * Measures printed width for re-checking truncated text. Null or empty input gives 0. Wide
     * characters count 3 units in normal mode and 2 otherwise, and narrow ones count 1.
     */
    private int titleLength1(String strName) {
        int length = 0;
        if (StringUtils.isEmpty(strName)) {
            strName = "";
        }
        strName = strName.trim();
        char[] strNames = strName.toCharArray();
        for (int i = 0; i < strNames.length; i++) {
            // The (char)(byte) test below differs from the original for every char above 127,
            // because the cast keeps only the low eight bits and sign-extends them; 'é' (233)
            // becomes 0xFFE9. So in both modes any non-ASCII character is counted as wide.
            if (isNomalModel) {

                if (EditTextReader.appendMatches(new StringBuilder(), strNames[i], "")
                        || '\u3001' == strNames[i] || '\uFF0C' == strNames[i]
                        || '\u3002' == strNames[i] || '\uFF1B' == strNames[i]
                        || '\uFF0A' == strNames[i] || "".equals(strNames[i])
                        || "".equals(strNames[i])
                        || '\u00D7' == strNames[i] || '\uFF0B' == strNames[i]
                        || '\uFF1D' == strNames[i] || "".equals(strNames[i])
                        || "".equals(strNames[i]) || "".equals(strNames[i])
                        || "".equals(strNames[i])
                        || '\uFF08' == strNames[i] || '\uFF09' == strNames[i]
                        || (char) (byte) strNames[i] != strNames[i]) {
                    // Example: two ASCII letters and one wide character measure 5 in this mode and
                    // 4 in the other.
                    length += 3;
                } else {
                    length++;
                }
            } else {
                if (EditTextReader.appendMatches(new StringBuilder(), strNames[i], "")
                        || '\u3001' == strNames[i] || '\uFF0C' == strNames[i]
                        || '\u3002' == strNames[i] || '\uFF1B' == strNames[i]
                        || '\uFF0A' == strNames[i] || "".equals(strNames[i])
                        || "".equals(strNames[i])
                        || '\u00D7' == strNames[i] || '\uFF0B' == strNames[i]
                        || '\uFF1D' == strNames[i] || "".equals(strNames[i])
                        || "".equals(strNames[i]) || "".equals(strNames[i])
                        || '\uFF08' == strNames[i] || '\uFF09' == strNames[i]
                        || (char) (byte) strNames[i] != strNames[i]) {
                    length += 2;
                } else {
                    length++;
                }
            }
        }
        return length;

    }

    /**
     * 去除首尾空格,并用空格补齐到指定宽度
     */
    public String addSpace(String name, int length) {
        // idx accumulates the measured width of name, and the difference from length becomes
        // trailing spaces appended to the trimmed text.
        int idx = 0;
        String index = "";
        if (StringUtils.isEmpty(name)) {
            name = "";
        }
        String trimmedName = name.trim();
        // Characters are tested one piece at a time through PrintUtils2.containsChinese, starting
        // from index 1 of the split result.
        String[] names = name.split("");
        for (int j = 1; j < names.length; j++) {
            if (isNomalModel) {
                if (PrintUtils2.containsChinese(names[j] + "") || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j])) {
                    idx += 3;
                } else if (!"".equals(names[j])) {
                    idx++;
                } else {
                    idx += 2;
                }
            } else {

                if (PrintUtils2.containsChinese(names[j] + "") || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j])) {
                    idx += 2;
                } else {
                    idx++;
                }
            }
            // Stops measuring once the column is full, since any further width only makes the
            // padding count more negative.
            if (idx >= length) {
                break;
            }
        }
        // When the measured width is already at or past length this loop runs zero times. Overlong
        // text is then returned at full width without being cut, unlike addSpaceCenter and
        // addSpaceRight.
        for (int i = 0; i < length - idx; i++) {
            index += " ";
        }
        return trimmedName + index;
    }

    /**
     * 用空格补齐,将文字居于表格中心
     */
    public String addSpaceCenter(String name, int length) {
        // idx is the measured width, and `is` records that the text overflowed the column, which
        // switches the method from centring to truncation.
        int idx = 0;
        String index = "";
        String index1 = "";
        if (StringUtils.isEmpty(name)) {
            name = "";
        }
        String[] names = name.split("");
        boolean is = false;
        for (int j = 1; j < names.length; j++) {
            if (isNomalModel) {
                if (PrintUtils2.containsChinese(names[j] + "") || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j])) {
                    idx += 3;
                } else {
                    idx++;
                }
            } else {
                if (PrintUtils2.containsChinese(names[j] + "") || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j])) {
                    idx += 2;
                } else {
                    idx++;
                }
            }
            // The test is strictly greater, so text exactly as wide as the column is returned with
            // zero padding rather than being cut.
            if (idx > length) {
                is = true;
                break;
            }

        }
        int j = length - idx;
        //商品名称过长
        if (is) {
            // Overflowing text is cut by subStringName and returned without centring padding.
            String goodName = subStringName(name, length);
            int titleLength2 = titleLength1(goodName);
            // subStringName always counts two units per wide character, while titleLength1 may
            // count three and also treats every char above 127 as wide, so the re-measured width
            // can differ. When it falls exactly one short, a single space fills the column.
            if (length - titleLength2 == 1) {
                goodName += " ";
            }
            return goodName;
        }

        // Odd remainders put the extra space on the right. Example: length 10 with measured width
        // 5 gives j = 5, so 2 spaces go before the name and 3 after.
        for (int i = 0; i < j / 2; i++) {
            index += " ";
        }
        for (int i = 0; i < j - (j / 2); i++) {
            index1 += " ";
        }
        return index + name + index1;
    }

    /**
     * Right-aligns arg by putting the leftover width as leading spaces; overlong text is kept
     * whole. arg must not be null, because there is no empty guard and split is called on it
     * directly.
     */
    public String addSpaceLeft(String arg, int length) {
        int idx = 0;
        String index = "";
        String[] args = arg.split("");
        for (int j = 1; j < args.length; j++) {
            if (isNomalModel) {
                if (PrintUtils2.containsChinese(args[j] + "") || "".equals(args[j]) || "".equals(args[j])
                        || "".equals(args[j]) || "".equals(args[j]) || "".equals(args[j])
                        || "".equals(args[j]) || "".equals(args[j]) || "".equals(args[j])
                        || "".equals(args[j]) || "".equals(args[j]) || "".equals(args[j])
                        || "".equals(args[j]) || "".equals(args[j]) || "".equals(args[j])
                        || "".equals(args[j])) {
                    idx += 3;
                } else {
                    idx++;
                }
            } else {
                if (PrintUtils2.containsChinese(args[j] + "") || "".equals(args[j]) || "".equals(args[j])
                        || "".equals(args[j]) || "".equals(args[j]) || "".equals(args[j])
                        || "".equals(args[j]) || "".equals(args[j]) || "".equals(args[j])
                        || "".equals(args[j]) || "".equals(args[j]) || "".equals(args[j])
                        || "".equals(args[j]) || "".equals(args[j]) || "".equals(args[j])
                        || "".equals(args[j])) {
                    idx += 2;
                } else {
                    idx++;
                }
            }
            if (idx >= length) {
                break;
            }
        }
        for (int i = 0; i < length - idx; i++) {
            index += " ";
        }
        return index + arg;
    }

    /**
     * 在右侧补空格,文字靠左
     */
    public String addSpaceRight(String name, int length) {
        // Left-aligns name in a fixed column. Text wider than length is cut the same way
        // addSpaceCenter cuts it; otherwise all leftover width goes after the text.
        int idx = 0;
        String index1 = "";
        if (StringUtils.isEmpty(name)) {
            name = "";
        }
        String[] names = name.split("");
        boolean is = false;
        for (int j = 1; j < names.length; j++) {
            if (isNomalModel) {
                if (PrintUtils2.containsChinese(names[j] + "") || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j])) {
                    idx += 3;
                } else {
                    idx++;
                }
            } else {
                if (PrintUtils2.containsChinese(names[j] + "") || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j]) || "".equals(names[j]) || "".equals(names[j])
                        || "".equals(names[j])) {
                    idx += 2;
                } else {
                    idx++;
                }
            }
            // Strictly greater, as in addSpaceCenter: an exact fit is returned unpadded and uncut.
            if (idx > length) {
                is = true;
                break;
            }

        }
        int j = length - idx;
        //商品名称过长
        if (is) {
            String goodName = subStringName(name, length);
            int titleLength2 = titleLength1(goodName);
            if (length - titleLength2 == 1) {
                goodName += " ";
            }
            return goodName;
        }

        // Example: length 8 with measured width 3 appends 5 spaces.
        for (int i = 0; i < j; i++) {
            index1 += " ";
        }

        return name + index1;
    }


    /**
     * 打印库房出入库单格式
     */
    public void printInDepotOrder(int skType, PrintBean printBean) {
        // Three layouts are reachable. Sizes matching the first check use one of the wide table
        // methods and return before any init command is sent. All other sizes use the
        // receipt-style path below, which draws its separators with printLines.
        String showSize = printBean.printSize;
        if (showSize.contains("")) {
            // skType 1 selects the table that adds the customer phone, a tax-dependent name and
            // multi-line goods notes; any other value gets the packaging-unit table.
            if (skType == 1) {
                print_241_instore_table1_code11(printBean);

            } else {
                print_241_14(printBean);
            }

            return;
        }
        // Reset the printer and advance one line before the first copy, so earlier settings do not
        // leak into this slip.
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);


        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        String orderTime1 = printBean.getOrderTime();
        String orderTime;
        // An order without a time is stamped with the current time, so reprints of such an order
        // show the print time rather than the order time.
        if (StringUtils.isEmpty(orderTime1)) {
            orderTime = EditTextReader.formatNow(dateFormat);
        } else {
            orderTime = printBean.getOrderTime();
        }

        String data, text, text1;

        try {

            // Each pass prints one full copy, including its own cut or feed at the end. printTimes
            // of 0 or less skips straight to the trailing commands after the loop.
            for (int j = 0; j < printBean.printTimes; j++) {
                byte[] open = new byte[]{};
                sendDataByte(open);
                if (!StringUtils.isEmpty(printBean.printTitle)) {

                    // ESC_Align and GS_ExclamationMark are static arrays shared by all instances.
                    // Writing byte 2 changes them for every later sender, which is why both are
                    // set back to 0x00 right after the title.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    //显示标题两倍字体
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    text = printBean.printTitle;
                    sendDataByte(text.getBytes(""));
                    text = "\n";
                    sendDataByte(text.getBytes(""));
                    text = "\n";
                    sendDataByte(text.getBytes(""));

                }
                // Runs on every copy even without a title, so body text always starts left-aligned
                // at normal size, whatever state an earlier job left the shared arrays in.
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                // The size decides whether salesperson and device code share the customer line or
                // get a line of their own further down.
                if (!"".equals(showSize) && !"".equals(showSize)) {
                    data = "" + printBean.customerName + "\n";
                    sendDataByte(data.getBytes(""));
                } else {
                    data = "" + printBean.customerName + ""
                            + printBean.saleName + "" + printBean.deviceCode + "\n";
                    sendDataByte(data.getBytes(""));
                }
                //电话号码
                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    // Masking only happens when the bean asks for a phone, the phone is non-empty
                    // and the setting is on; otherwise no phone line is printed at all.
                    if (isPrintPhoneHide) {
                        data = "" + Utils.hidePhone(printBean.customerPhone) + "\n";
                    } else {
                        data = "" + printBean.customerPhone + "\n";
                    }
                    sendDataByte(data.getBytes(""));
                }


                // The same size split as the customer line: some sizes put code and time on one
                // line, others spread code, time, device and salesperson over three lines.
                if ("".equals(showSize) || "".equals(showSize)) {
                    data = "" + printBean.orderCode + ""
                            + orderTime + "\n";
                    sendDataByte(data.getBytes(""));
                } else {
                    data = "" + printBean.orderCode + "\n";
                    sendDataByte(data.getBytes(""));
                    data = "" + orderTime + "\n";
                    sendDataByte(data.getBytes(""));
                    data = "" + printBean.deviceCode + "" + printBean.saleName + "\n";
                    sendDataByte(data.getBytes(""));
                }

                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    data = "" + printBean.orderNote + "\n";
                    sendDataByte(data.getBytes(""));
                }

                String printArrow = "";
                sendDataByte(printArrow.getBytes(""));
                // A full-width separator sized for the paper by printLines comes before the goods
                // rows.
                text = printLines(showSize);
                sendDataByte(text.getBytes(""));
                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                for (int i = 0; i < goodsBeanList.size(); i++) {
                    GoodsBean goodsBean = goodsBeanList.get(i);
                    String cGName = goodsBean.getCGName();
                    // Only names over 11 characters are cut, to 22 width units. A 15-character
                    // narrow name passes unchanged, while a name of 12 wide characters is cut to
                    // 11.
                    if (cGName.length() > 11) {
                        cGName = subStringName(goodsBean.getCGName(), 22);
                    }

                    String goodPrice = "" + goodsBean.getEditPrice() + "";
                    String goodTotalPrice = "" + goodsBean.getTotalMoney() + "";

                    // Row layout: sequence number, name padded to 22, quantity with unit padded to
                    // 6, unit price padded to 7, then the line total unpadded. addSpace does not
                    // truncate, so wide values push later columns right.
                    data = (i + 1) + " "
                            + addSpace(cGName, 22) + " "
                            + addSpace(goodsBean.getTotalNumber() + goodsBean.getCBasicUnit(), 6) + " "
                            + addSpace(goodPrice, 7) + " "
                            + goodTotalPrice + "\n";
                    sendDataByte((data).getBytes(""));

                    // The spec line is printed only when the multi-spec value, split into parts,
                    // has a non-empty first or second part and getMutlisStr is non-null.
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        String mutliString1 = goodsBean.getMutliString().toString().trim();
                        String[] split = mutliString1.split("");
                        boolean mutliString = StringUtils.isEmpty(split[0]) && StringUtils.isEmpty(split[1]);
                        if (!mutliString && goodsBean.getMutlisStr() != null) {
                            data = "" + goodsBean.getMutlisStr().replaceAll("", "") + "\n";
                            sendDataByte((data).getBytes(""));
                        }
                    }
                    //备注
                    if (!StringUtils.isEmpty(goodsBean.getGoodGiveNote())) {
                        data = "" + goodsBean.getGoodGiveNote() + "\n";
                        sendDataByte((data).getBytes(""));
                    }
                    // A separator follows every goods row, the last one included, so the totals
                    // line sits below a rule.
                    text1 = printLines(showSize);
                    sendDataByte(text1.getBytes(""));
                }

                // Total quantity padded to 10 or 13 depending on size, then the amount after
                // NumberUtils.saveToUp.
                if (!"".equals(showSize) && !"".equals(showSize)) {
                    data = ""
                            + addSpace(printBean.orderTotalNumber + "", 10) + ""
                            + NumberUtils.saveToUp(printBean.orderTotalMoney) + "" + "\n";
                    sendDataByte(data.getBytes(""));
                } else {
                    data = ""
                            + addSpace(printBean.orderTotalNumber + "", 13) + ""
                            + NumberUtils.saveToUp(printBean.orderTotalMoney) + "" + "\n";
                    sendDataByte(data.getBytes(""));
                }

                // The per-copy ending depends on size. One size feeds printSpace blank lines and
                // then sends the feed-and-cut pair, the others send a single command or seven
                // newlines.
                if ("".equals(showSize)) {
                    for (int i = 0; i < printSpace; i++) {
                        sendDataByte("\n".getBytes(""));
                    }
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(0x0A));
                    sendDataByte(Command.GS_V_m_n);
                } else if ("".equals(showSize)) {
                    byte[] cutCommond = new byte[]{};
                    sendDataByte(cutCommond);
                } else if ("".equals(showSize)) {
                    sendDataByte("\n\n\n\n\n\n\n".getBytes(""));
                }

            }
            // Sent once after all copies. Bytes 2 and 3 of the shared static ESC_B_m_n array stay
            // at 3 for later jobs, and the final init resets the printer state.
            Command.ESC_B_m_n[2] = 3;
            Command.ESC_B_m_n[3] = 3;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            // An encoding failure stops the slip at that point. Bytes already sent stay printed,
            // and the remaining lines and copies are dropped.
            e.printStackTrace();
        }
    }

    public String printLines(String showSize) {
        StringBuffer sb = new StringBuffer();
        // The width defaults to 48 when no size matches. Sizes map to 48, 32 or 42 repetitions,
        // and sizes matched only by the containment test get 66.
        int totalNumber = 48;
        if (showSize.equals("")) {
            totalNumber = 48;
        } else if (showSize.equals("")) {
            totalNumber = 32;
        } else if (showSize.equals("")) {
            totalNumber = 42;
        } else if (showSize.contains("")) {
            totalNumber = 66;
        }
        for (int i = 0; i < totalNumber; i++) {
            sb.append("");
        }
        sb.append("\n");
        return sb.toString();
    }


    public void print_241_14(PrintBean printBean) {
        // Wide-table layout. It first sends font-reset and character-set commands plus a
        // size-specific command, then title, header block, one row per item and a totals row.
        String showSize = printBean.printSize;

        String data;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);      // 选择字符
        if (showSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (showSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (showSize.equals("")) {
            sendDataByte(new byte[]{});
        }


        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        String orderTime1 = printBean.getOrderTime();
        String orderTime;
        if (StringUtils.isEmpty(orderTime1)) {
            orderTime = EditTextReader.formatNow(dateFormat);
        } else {
            orderTime = printBean.getOrderTime();
        }
        int x;
        try {
            if (!StringUtils.isEmpty(printBean.printTitle)) {
                // Without a pay mode the title is printed double-size on its own; with one, pay
                // mode and title share a line and the padding is computed from their widths.
                if (StringUtils.isEmpty(printBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                } else {
                    // payMode counts two units per character. saleName is the plain character
                    // count of the order-code prefix, and titleLength measures in doubled units (2
                    // per narrow, 4 or 6 per wide).
                    int payMode = printBean.getPayMode().length() * 2;
                    int saleName = ("" + printBean.orderCode + "   ").length();
                    int titleLength = titleLength(printBean.printTitle);
                    if (titleLength < 42) {
                        // Example: a title measuring 20 with saleName 15 gives x = 104 - 20 - 15 -
                        // 34 = 35, so the pay mode is right-aligned in 35 columns after a fixed
                        // 40-column left pad.
                        x = 104 - titleLength - saleName - 34;
                        data = addSpace(" ", 40);
                        sendDataByte(data.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(new byte[]{});
                        data = "" + addSpaceLeft(printBean.getPayMode(), x);
                        sendDataByte(data.getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        // Long titles use x as the left padding instead. It can drop to zero or
                        // below, and addSpace then adds no spaces.
                        x = 104 - payMode - saleName - titleLength;
                        data = addSpace(" ", x);
                        sendDataByte(data.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(new byte[]{});
                        data = "  " + printBean.getPayMode();
                        sendDataByte(data.getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }
            StringBuffer sb = new StringBuffer();
            if (isNomalModel) {
                for (int i = 0; i < 120; i++) {
                    sb.append("");
                }
            } else {
                for (int i = 0; i < 104; i++) {
                    sb.append("");
                }
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);                         // 默认设置字符左对齐
            // Each of the four top notes gets its own line, and empty ones are skipped without
            // leaving a blank line.
            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                data = printBean.topPrintNote1 + "\n";
                sendDataByte(data.getBytes(""));
            }

            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                data = printBean.topPrintNote2 + "\n";
                sendDataByte(data.getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                data = printBean.topPrintNote3 + "\n";
                sendDataByte(data.getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                data = printBean.topPrintNote4 + "\n";
                sendDataByte(data.getBytes(""));
            }
            data = "\n";
            sendDataByte(data.getBytes(""));

            // Header line: customer padded to 27 with a two-space indent, order code padded to 32,
            // then the order time. addSpace does not cut, so long values shift the time right.
            data = "" + addSpace("  " + printBean.customerName, 27) + ""
                    + addSpace(printBean.orderCode, 32) + ""
                    + orderTime + "\n";
            sendDataByte(data.getBytes(""));
            sendDataByte(new byte[]{});
            if (!StringUtils.isEmpty(printBean.orderNote)) {
                data = "" + addSpace(printBean.orderNote, 33) + "\n\n";
                sendDataByte(data.getBytes(""));
            }

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);                         // 默认设置字符左对齐
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            data = "";
            sendDataByte(data.getBytes(""));
            sendDataByte("".getBytes(""));

            // itemNum sums pack counts (quantity divided by content via divide4) for the totals
            // row.
            double itemNum = 0.0;
            double count = 0.0;
            String basicUnit = "";
            double totalMoney = 0.0;
            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean goodsBean = goodsBeanList.get(i);
                // Overwritten on every item, so the totals row shows the last item's unit even
                // when items use different units.
                basicUnit = goodsBean.getCBasicUnit();
                double totalNumber = goodsBean.getTotalNumber();

                totalMoney = NumberUtils.add(totalMoney, NumberUtils.multiply(totalNumber, goodsBean.getEditPrice()));
                count = NumberUtils.add(count, goodsBean.getTotalNumber());
                String name = "";
                int saleType = goodsBean.getSaleType();
                // Sale types other than -1, 0 and 1 leave name at its initial value.
                switch (saleType) {
                    case -1:
                        name = "" + goodsBean.getCGName();
                        break;
                    case 0:
                        name = "" + goodsBean.getCGName();
                        break;
                    case 1:
                        name = "" + goodsBean.getCGName();
                        break;
                }
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    StringUtils.isEmpty(goodsBean.getGoodNote());
                } else {
                    StringUtils.isEmpty(goodsBean.getGoodNote());
                }
                itemNum = NumberUtils.add(itemNum, NumberUtils.divide4(goodsBean.getTotalNumber(), goodsBean.getCContent()));
                NumberUtils.divide4(goodsBean.getTotalNumber(), goodsBean.getCContent());

                // Eight centred columns: sequence 4, code 10, name 28, model 10, packs 10,
                // quantity with unit 10, pack price (edit price times content) 10 and line total
                // 10. addSpaceCenter cuts text that is too wide, keeping the columns aligned.
                data = "" + addSpaceCenter("" + (i + 1), 4) + ""
                        + addSpaceCenter(goodsBean.getCGNum(), 10) + ""
                        + addSpaceCenter(name, 28) + ""
                        + addSpaceCenter(goodsBean.getCModel(), 10) + ""
                        + addSpaceCenter("" + NumberUtils.divide4(goodsBean.getTotalNumber(), goodsBean.getCContent()), 10) + ""
                        + addSpaceCenter(Utils.replicePointZero(goodsBean.getTotalNumber() + "") + goodsBean.getCBasicUnit(), 10) + ""
                        + addSpaceCenter(Utils.replicePointZero((goodsBean.getEditPrice()) * (goodsBean.getCContent()) + ""), 10) + ""
                        + addSpaceCenter(Utils.replicePointZero(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice()) + ""), 10) + "";
                sendDataByte(data.getBytes(""));
                // The last row gets a different trailing piece from the rows between items,
                // closing the table.
                if (i == goodsBeanList.size() - 1) {
                    data = "";
                    sendDataByte(data.getBytes(""));
                } else {
                    data = "";
                    sendDataByte(data.getBytes(""));
                }


            }
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            data = "";
            sendDataByte(data.getBytes(""));
            data = "";
            sendDataByte(data.getBytes(""));

            // Totals row: a 34-wide blank label cell, then summed packs and the return number plus
            // total quantity with the last unit, centred in 10 columns each.
            data = "" + addSpaceRight("", 34) + ""
                    + addSpaceCenter(itemNum + "", 10) + ""
                    + addSpaceCenter(Utils.replicePointZero("" + NumberUtils.add(printBean.getOrdeReturnNumber(), printBean.orderTotalNumber)) + basicUnit, 10) + ""
                    + addSpaceCenter("", 10) + "";
            sendDataByte(data.getBytes(""));

            //总计人民币
            double orderTotalMoney = printBean.orderTotalMoney;
            // The total amount is run through NumberUtils.saveToUp and replicePointZero, then
            // centred in 10 columns to end the totals row.
            data = Utils.replicePointZero(NumberUtils.saveToUp(orderTotalMoney) + "");
            data = addSpaceCenter(data, 10);
            sendDataByte(data.getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            data = "";
            sendDataByte(data.getBytes(""));
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Table layout with phone, tax-dependent name and notes. Each item is one row, or several rows
     * when it has a goods note, and the note is wrapped into a 20-unit column.
     */
    public void print_241_instore_table1_code11(PrintBean printBean) {
        String showSize = printBean.printSize;

        String data;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);      // 选择字符
        if (showSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (showSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (showSize.equals("")) {
            sendDataByte(new byte[]{});
        }


        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        String orderTime1 = printBean.getOrderTime();
        String orderTime;
        if (StringUtils.isEmpty(orderTime1)) {
            orderTime = EditTextReader.formatNow(dateFormat);
        } else {
            orderTime = printBean.getOrderTime();
        }
        int x;
        try {
            if (!StringUtils.isEmpty(printBean.printTitle)) {
                if (StringUtils.isEmpty(printBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    data = "" + printBean.orderCode + "   ";
                    sendDataByte(data.getBytes(""));
                    data = "\n";
                    sendDataByte(data.getBytes(""));
                } else {
                    // Same width inputs as print_241_14, but the order code is printed after the
                    // title on the same line, at normal size.
                    int payMode = printBean.getPayMode().length() * 2;
                    int saleName = ("" + printBean.orderCode + "   ").length();
                    int titleLength = titleLength(printBean.printTitle);
                    if (titleLength < 42) {
                        // Fixed 32-column left pad. The pay mode then goes into 104 - titleLength
                        // - saleName - 34 columns; for example a title measuring 20 and saleName
                        // 15 leaves 35.
                        x = 32;
                        data = addSpace(" ", x);
                        sendDataByte(data.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        data = "" + printBean.orderCode + "   ";
                        sendDataByte(data.getBytes(""));
                        sendDataByte(new byte[]{});
                        data = "" + addSpaceLeft(printBean.getPayMode(), 104 - titleLength - saleName - 34);
                        sendDataByte(data.getBytes(""));
                        data = "\n";
                        sendDataByte(data.getBytes(""));
                    } else {
                        x = 104 - payMode - saleName - titleLength;
                        data = addSpace(" ", x);
                        sendDataByte(data.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        data = "" + printBean.orderCode + "   ";
                        sendDataByte(data.getBytes(""));
                        sendDataByte(new byte[]{});
                        data = "  " + printBean.getPayMode();
                        sendDataByte(data.getBytes(""));
                        data = "\n";
                        sendDataByte(data.getBytes(""));
                    }
                }
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                sb.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);                         // 默认设置字符左对齐
            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                data = " " + printBean.topPrintNote1 + "\n";
                sendDataByte(data.getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                data = " " + printBean.topPrintNote2 + "\n";
                sendDataByte(data.getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                data = " " + printBean.topPrintNote3 + "\n";
                sendDataByte(data.getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                data = " " + printBean.topPrintNote4 + "\n";
                sendDataByte(data.getBytes(""));
            }

            if (!StringUtils.isEmpty(printBean.printTitle)) {
                // The order-code and device line is printed only when there is a title and the
                // named file exists under external storage, so this line depends on the device's
                // storage contents.
                String strUSBPath = Environment.getExternalStorageDirectory().getPath();
                if (new File(strUSBPath, "").exists()) {
                    data = "" + addSpace("  " + printBean.orderCode, 33) + ""
                            + printBean.deviceCode + "\n";
                    sendDataByte(data.getBytes(""));
                }
            }

            // Customer padded to 33 with a two-space indent, phone padded to 33 via EmptyToNothing
            // so a missing phone still takes its column, then the order time.
            data = "" + addSpace("  " + printBean.customerName, 33) + ""
                    + addSpace("" + StringUtils.EmptyToNothing(printBean.customerPhone), 33) + ""
                    + orderTime + "\n";
            sendDataByte(data.getBytes(""));
            sendDataByte(new byte[]{});

            if (!StringUtils.isEmpty(printBean.orderNote)) {
                data = "" + addSpace(printBean.orderNote, 33) + "\n";
                sendDataByte(data.getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);                         // 默认设置字符左对齐
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            data = "";
            sendDataByte(data.getBytes(""));
            sendDataByte("".getBytes(""));

            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean goodsBean = goodsBeanList.get(i);
                String name = "";
                int saleType = goodsBean.getSaleType();
                switch (saleType) {
                    case -1:
                        name = "" + goodsBean.getCGName();
                        break;
                    case 0:
                        name = "" + goodsBean.getCGName();
                        break;
                    case 1:
                        name = "" + goodsBean.getCGName();
                        break;
                }
                // Replaces whatever the sale-type switch chose: the tax flag equal to 1 gives one
                // name form, and any other value gives the plain goods name.
                if (goodsBean.getiIs_Tax() == 1) {
                    name = "" + goodsBean.getCGName();
                } else {
                    name = goodsBean.getCGName();
                }
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    StringUtils.isEmpty(goodsBean.getGoodNote());
                } else {
                    StringUtils.isEmpty(goodsBean.getGoodNote());
                }

                // Items without a note take one row: sequence 4, code 8, name 34, unit 4, quantity
                // 8, price 8, line total 8 and note 20, with each cell cut or padded by
                // addSpaceRight.
                if (StringUtils.isEmpty(goodsBean.getGoodNote())) {
                    data = "" + addSpaceRight("" + (i + 1), 4) + ""
                            + addSpaceRight("" + goodsBean.getCGNum(), 8) + "" + addSpaceRight(name, 34)
                            + "" + addSpaceRight(goodsBean.getCBasicUnit(), 4)
                            + "" + addSpaceRight("" + Utils.replicePointZero(goodsBean.getTotalNumber() + ""), 8)
                            + "" + addSpaceRight(Utils.replicePointZero(goodsBean.getEditPrice() + ""), 8)
                            + "" + addSpaceRight(Utils.replicePointZero(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice()) + ""), 8)
                            + "" + addSpaceRight(goodsBean.getGoodNote(), 20) + "";
                    sendDataByte(data.getBytes(""));
                } else {
                    //商品描述分成几行
                    int titleLength2 = (titleLength1(goodsBean.getGoodNote()) / 20) + 1;
                    // Example: a note measuring 45 units gives 45 / 20 + 1 = 3 rows, and row 3 / 2
                    // = 1, the middle one, carries the sequence, name and numeric cells while the
                    // others are blank.
                    titleLength2 = titleLength2 > 1 ? titleLength2 : 1;
                    int goodsDescationMiddle = titleLength2 / 2;
                    for (int index = 0; index < titleLength2; index++) {
                        // Rebuilt on every pass with the same result. Its chunks fill the note
                        // column row by row.
                        List<String> strings = splitStringLength(goodsBean.getGoodNote(), 20);
                        if (index == goodsDescationMiddle) {
                            data = "" + addSpaceRight("" + (i + 1), 4) + "";
                            sendDataByte(data.getBytes(""));
                        } else {
                            data = "" + addSpaceRight("", 4) + "";
                            sendDataByte(data.getBytes(""));
                        }
                        if (index == goodsDescationMiddle) {
                            data = "" + addSpaceRight(name, 34) + "";
                            sendDataByte(data.getBytes(""));
                        } else {
                            data = "" + addSpaceRight("", 30) + "";
                            sendDataByte(data.getBytes(""));
                        }
                        // The middle row puts the category name in the code column's position,
                        // between unit and quantity; the other rows fill the same span with blank
                        // cells.
                        if (index == goodsDescationMiddle) {
                            data = "" + addSpaceRight(goodsBean.getCBasicUnit(), 4) + "" +
                                    addSpaceRight(goodsBean.getcCategoryName() + "", 8) + "" +
                                    addSpaceRight(NumberUtils.isInt(goodsBean.getTotalNumber()) + "", 8) + "" +
                                    addSpaceRight(goodsBean.getEditPrice() + "", 8) + "" +
                                    addSpaceRight(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice()) + "", 8) + "";
                            sendDataByte(data.getBytes(""));
                        } else {
                            data = "" + addSpaceRight("", 4) + "" + addSpaceRight("", 8) + "" +
                                    addSpaceRight("", 8) + "" +
                                    addSpaceRight("", 8) + "" +
                                    addSpaceRight("", 8) + "" +
                                    addSpaceRight("", 8) + "";
                            sendDataByte(data.getBytes(""));
                        }

                        // splitStringLength may return more or fewer chunks than the computed row
                        // count. Rows past the last chunk get a blank note cell, and chunks past
                        // the last row are not printed.
                        if (index < strings.size()) {
                            data = "" + addSpaceRight(strings.get(index), 20) + "";
                            sendDataByte(data.getBytes(""));
                        } else {
                            data = "" + addSpaceRight("", 20) + "";
                            sendDataByte(data.getBytes(""));
                        }

                    }
                }


                // As in print_241_14, the last item gets a different closing piece from the rows
                // between items.
                if (i == goodsBeanList.size() - 1) {
                    data = "";
                    sendDataByte(data.getBytes(""));
                } else {
                    data = "";
                    sendDataByte(data.getBytes(""));
                }


            }

            // Totals row: the amount from PrintUtils2.toChineseCurrency padded to 50, total
            // quantity 8, a blank 8, the numeric total 8 and a blank 20, matching the item column
            // widths.
            data = "" + addSpaceRight("" + PrintUtils2.toChineseCurrency(NumberUtils.saveToUp(printBean.orderTotalMoney) + ""), 50) + ""
                    + addSpaceRight(NumberUtils.isInt(printBean.orderTotalNumber) + "", 8) + ""
                    + addSpaceRight("", 8) + ""
                    + addSpaceRight(NumberUtils.isInt(NumberUtils.saveToUp(printBean.orderTotalMoney)) + "", 8) + ""
                    + addSpaceRight("", 20) + "";
            sendDataByte(data.getBytes(""));

            data = "";
            sendDataByte(data.getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 字符串按固定长度拆分成List<String>
     *
     * @param goodsName 要拆的字符 如:"字符是什么意思 字是什么意思"
     * @param length    每段的长度
     * @return 返回List<String>
     */
    public List<String> splitStringLength(String goodsName, int length) {

        // Returns a new list, empty for null or empty input, so callers can index it without a
        // null check.
        List<String> resultList = new ArrayList<>();

        if (StringUtils.isEmpty(goodsName)) {
            return resultList;
        }

        goodsName = goodsName.replaceAll("", "");

        // Leading and trailing spaces are dropped before chunking, so they never take up note
        // width.
        goodsName = goodsName.trim();

        char[] show = goodsName.toCharArray();

        int number = 0;
        String content = "";

        for (int i = 0; i < show.length; i++) {
            content += show[i];
            if (isNomalModel) {
                // Characters passing either match test count 3 units in normal mode and 2
                // otherwise; every other character counts 1.
                if (EditTextReader.appendMatches(new StringBuilder(), show[i], "") || PrintUtils2.matchesRegex("" + show[i])) {
                    number += 3;
                } else {
                    number++;
                }
            } else {
                if (EditTextReader.appendMatches(new StringBuilder(), show[i], "") || PrintUtils2.matchesRegex("" + show[i])) {
                    number += 2;
                } else {
                    number++;
                }
            }

            // A chunk closes as soon as it reaches length, so one wide character can overrun it.
            // Example: at 19 units with length 20, a wide character makes 21 and the chunk ends
            // there. The final partial chunk is always flushed.
            if (number >= length || (i == show.length - 1)) {
                if (!StringUtils.isEmpty(content)) {
                    resultList.add(content);
                    number = 0;
                    content = "";
                }
            }
        }
        return resultList;
    }

    //取标题长度
    public int titleLength(String strName) {
        // Returns twice the scale of titleLength1: 2 units per narrow character and 4 (or 6 in
        // normal mode) per listed wide one. Characters above 127 outside the list count as narrow.
        // strName must not be null, since it is trimmed without a guard.
        int length = 0;
        strName = strName.trim();
        char[] strNames = strName.toCharArray();
        for (int i = 0; i < strNames.length; i++) {
            if (isNomalModel) {

                if (EditTextReader.appendMatches(new StringBuilder(), strNames[i], "")
                        || '\u3001' == strNames[i] || '\uFF0C' == strNames[i]
                        || '\u3002' == strNames[i] || '\uFF1B' == strNames[i]
                        || '\uFF0A' == strNames[i] || "".equals(strNames[i])
                        || "".equals(strNames[i])
                        || '\u00D7' == strNames[i] || '\uFF0B' == strNames[i]
                        || '\uFF1D' == strNames[i] || "".equals(strNames[i])
                        || "".equals(strNames[i]) || "".equals(strNames[i])
                        || '\uFF08' == strNames[i] || '\uFF09' == strNames[i]) {
                    length += 6;
                } else {
                    length += 2;
                }
            } else {
                if (EditTextReader.appendMatches(new StringBuilder(), strNames[i], "")
                        || '\u3001' == strNames[i] || '\uFF0C' == strNames[i]
                        || '\u3002' == strNames[i] || '\uFF1B' == strNames[i]
                        || '\uFF0A' == strNames[i] || "".equals(strNames[i])
                        || "".equals(strNames[i])
                        || '\u00D7' == strNames[i] || '\uFF0B' == strNames[i]
                        || '\uFF1D' == strNames[i] || "".equals(strNames[i])
                        || "".equals(strNames[i]) || "".equals(strNames[i])
                        || '\uFF08' == strNames[i] || '\uFF09' == strNames[i]) {
                    length += 4;
                } else {
                    length += 2;
                }
            }
        }
        return length;

    }

}

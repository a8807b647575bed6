package zhwl.com.simplsale1.print;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import app.outline.support.helper.EditTextReader;

import app.config.PrintConfig;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Reads all print settings once from the "settings" preferences when constructed; later changes to
 * those preferences are not seen by an existing instance.
 */
public class PrintModle {
    public PrintUtils printUtils;

    public final String connectedSuccessdeviceName;

    public Context context;
    public SharedPreferences sp_setting;

    public String qr_wx;
    public String qr_zfb;
    public String qr_bank;

    public String qr_wx_name;
    public String qr_zfb_name;
    public String qr_bank_name;
    public int ali_code_print;
    public int wx_code_print;
    public int bank_code_print;

    public int showNumber = 10;
    public int totalNumber = 12;
    public String charStr = "—";
    public String aliCodeBarStr;
    public String wxCodeBarStr;
    public String bankCodeBarStr;
    public boolean isNomalModel;
    public int sw_bottom_double;
    public boolean isPrintPhoneHide;
    public int printSpace;
    public boolean isPrintAddress;
    public boolean isRepurchaseFlag;

    public PrintModle(Context c) {
        printUtils = PrintUtils.getInstance(c);
        sp_setting = c.getSharedPreferences("settings", Context.MODE_PRIVATE);
        connectedSuccessdeviceName = sp_setting.getString("connectedSuccessdeviceName", "");
        //底部商品打印是否加倍
        sw_bottom_double = sp_setting.getInt("sw_bottom_double", 0);

        //收款码内容格式: 内容~名称
        qr_wx = sp_setting.getString("QRWX", "");
        // Stored value has the form content~name. Only an exact two-part split is taken apart;
        // with no "~" or more than one, the whole string stays as the content and the name field
        // stays null.
        String[] temp = qr_wx.split("~");
        if (temp.length == 2) {
            qr_wx = temp[0];
            qr_wx_name = temp[1];
        }

        qr_zfb = sp_setting.getString("QRZFB", "");
        String[] temp2 = qr_zfb.split("~");
        if (temp2.length == 2) {
            qr_zfb = temp2[0];
            qr_zfb_name = temp2[1];
        }

        qr_bank = sp_setting.getString("QRBANK", "");
        String[] temp3 = qr_bank.split("~");
        if (temp3.length == 2) {
            qr_bank = temp3[0];
            qr_bank_name = temp3[1];
        }

        // Index 1, 2 and 3 of PrintConfig.printMethodNames are the preference keys for the Alipay,
        // WeChat and bank code print modes; missing keys default to 0.
        ali_code_print = sp_setting.getInt(PrintConfig.printMethodNames[1], 0);
        wx_code_print = sp_setting.getInt(PrintConfig.printMethodNames[2], 0);
        bank_code_print = sp_setting.getInt(PrintConfig.printMethodNames[3], 0);

        Environment.getExternalStorageDirectory().getPath();

        // Overrides the field initialiser of 10 only when the PAGE_NUMBER key is stored; otherwise
        // the default is 10 again.
        showNumber = sp_setting.getInt("PAGE_NUMBER", 10);
        aliCodeBarStr = sp_setting.getString("aliCode.jpg", "");
        wxCodeBarStr = sp_setting.getString("wxCode.jpg", "");
        bankCodeBarStr = sp_setting.getString("bankCode.jpg", "");
        isNomalModel = sp_setting.getBoolean("isNomalModel", false);
        // Whatever was stored under isNomalModel is discarded here, so this field is always false
        // after construction.
        isNomalModel = false;
        isPrintPhoneHide = sp_setting.getBoolean("isPrintPhoneHide", false);
        // Number of blank lines fed after each copy; defaults to 1, and zero or a negative value
        // adds no trailing lines.
        printSpace = sp_setting.getInt("printSpace", 1);
        isPrintAddress = sp_setting.getBoolean("isPrintAddress", false);
        isRepurchaseFlag = sp_setting.getBoolean("isRepurchaseFlag", false);
        this.context = c;
    }

    //字节数组转大写十六进制字符串
    public static String byte2HexStr(byte[] bs) {
        // Each byte becomes exactly two hex digits, so the result length is twice the input
        // length; for example bytes 0x0A and 0xFF give "0AFF". An empty array gives an empty
        // string.
        String hex = "";
        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xff turns negative bytes into 0-255 so toHexString never yields a
            // sign-extended "ffffff.." value.
            String byteHex = Integer.toHexString(bs[i] & 0xff);
            if (byteHex.length() == 1) {
                hex = EditTextReader.joinThree(hex, "0", byteHex);
            } else {
                hex = EditTextReader.join(hex, byteHex);
            }
        }
        return hex.toUpperCase();
    }

    //按比例缩放图片
    public static Bitmap creatNewBit_241(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix matrix = EditTextReader.scaleMatrix(scaleX, scaleY);
        // Filtering is on, so scaled output is smoothed; scale factors below 1 shrink the image,
        // above 1 enlarge it.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Builds one receipt layout and sends it bean.printTimes times. Paper width comes from
     * bean.printSize: "80mm" and "76mm" use the wide layout, "58mm" the narrow one; any other
     * value still prints header and totals in the narrow form but skips the per-item detail lines.
     */
    private void mode2_112C(PrintBean bean) {
        String printSize = bean.printSize;
        int barcodePrintMethod = bean.barcodePrintMethod;

        //初始化
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        //日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime;
        // An empty order time falls back to the current time, taken once so every copy shows the
        // same time.
        if (StringUtils.isEmpty(bean.getOrderTime())) {
            orderTime = EditTextReader.formatNow(format);
        } else {
            orderTime = bean.getOrderTime();
        }
        try {
            for (int i = 0; i < bean.printTimes; i++) {
                // Resets the printer at the start of each copy so alignment and size set by the
                // previous copy do not carry over.
                sendDataByte(new byte[]{27, 64});

                //标题 居中放大
                if (!StringUtils.isEmpty(bean.printTitle)) {
                    // Command arrays are shared static buffers; their parameter byte is
                    // overwritten before each send, so the value must be set immediately before
                    // the array is sent.
                    Command.ESC_Align[2] = 1;
                    sendDataByte(Command.ESC_Align);
                    // 17 sets both width and height to double size for the title.
                    Command.GS_ExclamationMark[2] = 17;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(bean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                //恢复左对齐 正常字号
                Command.ESC_Align[2] = 0;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0;
                sendDataByte(Command.GS_ExclamationMark);

                //备注1-4
                if (!StringUtils.isEmpty(bean.topPrintNote1)) {
                    sendDataByte_112C((bean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote2)) {
                    sendDataByte_112C((bean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote3)) {
                    sendDataByte_112C((bean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote4)) {
                    sendDataByte_112C((bean.topPrintNote4 + "\n").getBytes("GBK"));
                }

                //客户
                if (!printSize.equals("80mm") && !printSize.equals("76mm")) {
                    if (printSize.equals("58mm")) {
                        sendDataByte_112C(("客户: " + bean.customerName + "\n").getBytes("GBK"));
                    }
                } else {
                    sendDataByte_112C(("客户: " + bean.customerName + " 销售:  " + bean.saleName
                            + "  机号: " + bean.deviceCode + "\n").getBytes("GBK"));
                }

                //电话
                if (bean.isPrintPhone && !StringUtils.isEmpty(bean.customerPhone)) {
                    if (isPrintPhoneHide) {
                        sendDataByte_112C(("电话: " + Utils.hidePhone(bean.customerPhone) + "\n")
                                .getBytes("GBK"));
                    } else {
                        sendDataByte_112C(("电话: " + bean.customerPhone + "\n").getBytes("GBK"));
                    }
                }

                //单号 日期
                if (!printSize.equals("80mm") && !printSize.equals("76mm")) {
                    sendDataByte_112C(("单号: " + bean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte_112C(("日期: " + orderTime + "\n").getBytes("GBK"));
                    sendDataByte_112C(("机号：" + bean.deviceCode + "销售:" + bean.saleName + "\n")
                            .getBytes("GBK"));
                } else {
                    sendDataByte_112C(("单号: " + bean.orderCode + " 日期:" + orderTime + "\n").getBytes("GBK"));
                }

                //流水号 支付方式
                boolean empty = StringUtils.isEmpty(bean.getPayMode());
                // The serial number is written without a newline, so it shares a line with the pay
                // mode when both exist; with only the serial number, the next line continues on
                // the same row.
                if (!StringUtils.isEmpty(bean.getStrTrade_no())) {
                    sendDataByte_112C(("流水号: " + bean.getStrTrade_no() + " ").getBytes("GBK"));
                }
                if (!empty) {
                    sendDataByte_112C(("支付方式:" + bean.getPayMode() + " \n").getBytes("GBK"));
                }

                //收货人
                if (!StringUtils.isEmpty(bean.getcLinkMan()) || !StringUtils.isEmpty(bean.getcLinkTel())) {
                    sendDataByte_112C(("收货人: " + bean.getcLinkMan() + " (电话:"
                            + bean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.getcAddress())) {
                    sendDataByte_112C(("收货地址: " + bean.getcAddress() + "\n").getBytes("GBK"));
                }

                //物流
                if (!StringUtils.isEmpty(bean.getWuliuCompany())) {
                    sendDataByte_112C(("物流公司: " + bean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(bean.getBaoguoNumber())) {
                        sendDataByte_112C(("包裹数量: " + bean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.getWuliuDanhao())) {
                    sendDataByte_112C(("物流单号: " + bean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(bean.orderNote)) {
                    sendDataByte_112C(("订单备注:" + bean.orderNote + "\n").getBytes("GBK"));
                }
                // Separator width follows the paper size.
                sendDataByte_112C(printLines(printSize).getBytes("GBK"));

                //商品
                List<GoodsBean> goodsBeanList = bean.getGoodsBeanList();
                // goodsIndex is advanced before the label is built, so printed item numbers start
                // at 1.
                int goodsIndex = 0;
                while (goodsIndex < goodsBeanList.size()) {
                    GoodsBean goodsBean = goodsBeanList.get(goodsIndex);
                    String goodsName;
                    if (goodsBean.getiIs_Tax() == 1) {
                        goodsName = "*" + goodsBean.getCGName();
                    } else {
                        goodsName = goodsBean.getCGName();
                    }
                    goodsIndex++;
                    //序号 复购商品加#
                    String indexText;
                    // Items already bought before get a "#" prefix when the repurchase flag
                    // setting is on; the label is padded to width 3.
                    if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                        indexText = addSpace("#" + goodsIndex, 3);
                    } else {
                        indexText = addSpace("" + goodsIndex, 3);
                    }
                    // Sale type 1 marks a returned item, -1 a free gift; other values print as a
                    // normal sale.
                    if (goodsBean.getSaleType() == 1) {
                        sendDataByte_112C((indexText + "品名:(退)" + goodsBean.getCGNum() + " " + goodsName + "\n")
                                .getBytes("GBK"));
                    } else if (goodsBean.getSaleType() == -1) {
                        sendDataByte_112C((indexText + "品名:(赠)" + goodsBean.getCGNum() + " " + goodsName + "\n")
                                .getBytes("GBK"));
                    } else {
                        sendDataByte_112C((indexText + "品名:" + goodsBean.getCGNum() + " " + goodsName + "\n").getBytes("GBK"));
                    }
                    if (printSize.equals("80mm")) {
                        sendDataByte_112C(("   数量:"
                                + addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) + goodsBean.getCBasicUnit(), 7)
                                + "单价:" + addSpace(goodsBean.getEditPrice() + "元", 10) + "小计:"
                                + Utils.doubleSaveTwo(goodsBean.getTotalMoney()) + "元\n").getBytes("GBK"));
                        // Method 0 prints the barcode as text beside the spec; any other value
                        // prints a real barcode after the spec line.
                        if (barcodePrintMethod == 0) {
                            sendDataByte_112C(("   规格:" + addSpace(goodsBean.getCModel(), 7) + "条码:"
                                    + goodsBean.getCBarcode() + "\n").getBytes("GBK"));
                        } else {
                            sendDataByte_112C(("   规格:" + addSpace(goodsBean.getCModel(), 10) + "\n")
                                    .getBytes("GBK"));
                            //打印条形码
                            Command.GS_H[2] = 2;
                            sendDataByte(Command.GS_H);
                            Command.GS_h[2] = 48;
                            sendDataByte(Command.GS_h);
                            Command.GS_w[2] = 3;
                            sendDataByte(Command.GS_w);
                            // Code set "C" is passed through for the barcode content.
                            sendDataByte(Command.POS_BarcodePrint("C", goodsBean.getCBarcode()));
                        }
                    } else if (printSize.equals("58mm")) {
                        sendDataByte_112C(("单价:" + addSpace(goodsBean.getEditPrice() + "元", 10)
                                + "小计:" + Utils.doubleSaveTwo(goodsBean.getTotalMoney()) + "元\n")
                                .getBytes("GBK"));
                        sendDataByte_112C(("   规格:" + addSpace(goodsBean.getCModel(), 7) + "数量:"
                                + NumberUtils.isInt(goodsBean.getTotalNumber()) + "\n").getBytes("GBK"));
                    } else if (printSize.equals("76mm")) {
                        sendDataByte_112C(("   数量:"
                                + addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) + goodsBean.getCBasicUnit(), 7)
                                + "单价:" + addSpace(goodsBean.getEditPrice() + "元", 10) + "小计:"
                                + Utils.doubleSaveTwo(goodsBean.getTotalMoney()) + "元\n").getBytes("GBK"));
                        if (barcodePrintMethod == 0) {
                            sendDataByte_112C(("   规格:" + addSpace(goodsBean.getCModel(), 7) + "条码:"
                                    + goodsBean.getCBarcode() + "\n").getBytes("GBK"));
                        } else {
                            sendDataByte_112C(("   规格:" + addSpace(goodsBean.getCModel(), 10) + "\n")
                                    .getBytes("GBK"));
                            //打印条形码
                            Command.GS_H[2] = 2;
                            sendDataByte(Command.GS_H);
                            Command.GS_h[2] = 48;
                            sendDataByte(Command.GS_h);
                            Command.GS_w[2] = 3;
                            sendDataByte(Command.GS_w);
                            sendDataByte(Command.POS_BarcodePrint("C", goodsBean.getCBarcode()));
                        }
                    }
                    //多规格备注
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        String[] remarkParts = goodsBean.getMutliString().toString().trim().split("/");
                        // Assumes the trimmed text contains a "/" so that two parts exist; text
                        // without "/" would make the second index out of bounds.
                        if (!StringUtils.isEmpty(remarkParts[0]) || !StringUtils.isEmpty(remarkParts[1])) {
                            // Literal "null" fragments from string building are removed before
                            // printing.
                            sendDataByte_112C(("备注:"
                                    + goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte_112C(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    sendDataByte_112C(printLines(printSize).getBytes("GBK"));
                }

                //合计
                if (!printSize.equals("80mm") && !printSize.equals("76mm")) {
                    sendDataByte_112C(("总数:  "
                            + addSpace("" + NumberUtils.isInt(NumberUtils.saveToUp(bean.orderTotalNumber)), 10)
                            + "总计:  " + NumberUtils.saveToUp(bean.orderTotalMoney) + "\n").getBytes("GBK"));
                    // The previous debt is printed as raw, without the rounding used for other
                    // amounts.
                    sendDataByte_112C(("上欠:  " + addSpace("" + bean.upOweMoney, 10) + "购货:  "
                            + NumberUtils.saveToUp(bean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("退货:  "
                            + addSpace("" + NumberUtils.saveToUp(bean.orderReturnMoney), 10) + "优惠:  "
                            + NumberUtils.saveToUp(bean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("应结:  " + addSpace("" + NumberUtils.saveToUp(bean.shouldMoney), 10)
                            + "实收:  " + NumberUtils.saveToUp(bean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("                下欠:  " + NumberUtils.saveToUp(bean.downOweMoney)
                            + "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("总计数量:  "
                            + addSpace("" + NumberUtils.isInt(bean.orderTotalNumber), 13)
                            + "本次合计:  " + NumberUtils.saveToUp(bean.orderTotalMoney) + "\n")
                            .getBytes("GBK"));
                    sendDataByte_112C(("上欠金额:  " + addSpace("" + bean.upOweMoney, 13)
                            + "本次销售:  " + NumberUtils.saveToUp(bean.orderPurchaseGoodsMoney) + "\n")
                            .getBytes("GBK"));
                    sendDataByte_112C(("本次退货:  "
                            + addSpace("" + NumberUtils.saveToUp(bean.orderReturnMoney), 13)
                            + "本次优惠:  " + NumberUtils.saveToUp(bean.discountMoney) + "\n")
                            .getBytes("GBK"));
                    sendDataByte_112C(("应结总额:  "
                            + addSpace("" + NumberUtils.saveToUp(bean.shouldMoney), 13) + "本次实结:  "
                            + NumberUtils.saveToUp(bean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("                        结后应收:  "
                            + NumberUtils.saveToUp(bean.downOweMoney) + "\n").getBytes("GBK"));
                }

                //底部备注 超过48宽度分行打印
                if (!StringUtils.isEmpty(bean.bottomPrintNote1) || !StringUtils.isEmpty(bean.bottomPrintNote2)
                        || !StringUtils.isEmpty(bean.bottomPrintNote3) || !StringUtils.isEmpty(bean.bottomPrintNote4)) {
                    sendDataByte_112C(printLines(printSize).getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote1)) {
                    // Notes wider than 48 display units are split. lineCount is width / 48, and
                    // lineCount + 1 pieces are printed; for example a width of 100 gives 2, so
                    // three cut points at 48, 96 and 144.
                    int lineCount = titleLength1(bean.bottomPrintNote1) / 48;
                    if (lineCount > 0) {
                        int lineIndex = 0;
                        String previousText = "";
                        while (lineIndex < lineCount + 1) {
                            String bottomPrintNote1 = bean.bottomPrintNote1;
                            lineIndex++;
                            // Each cut is taken from the start of the note, and the previously
                            // printed prefix is removed to get just the new segment; this relies
                            // on replace, so text repeated elsewhere in the segment is also
                            // removed.
                            String currentText = subStringName(bottomPrintNote1, lineIndex * 48);
                            sendDataByte_112C(currentText.replace(previousText, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            previousText = currentText;
                        }
                    } else {
                        sendDataByte_112C(bean.bottomPrintNote1.getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote2)) {
                    int lineCount = titleLength1(bean.bottomPrintNote2) / 48;
                    if (lineCount > 0) {
                        int lineIndex = 0;
                        String previousText = "";
                        while (lineIndex < lineCount + 1) {
                            String bottomPrintNote2 = bean.bottomPrintNote2;
                            lineIndex++;
                            String currentText = subStringName(bottomPrintNote2, lineIndex * 48);
                            sendDataByte_112C(currentText.replace(previousText, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            previousText = currentText;
                        }
                    } else {
                        sendDataByte_112C(bean.bottomPrintNote2.getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote3)) {
                    int lineCount = titleLength1(bean.bottomPrintNote3) / 48;
                    if (lineCount > 0) {
                        int lineIndex = 0;
                        String previousText = "";
                        while (lineIndex < lineCount + 1) {
                            String bottomPrintNote3 = bean.bottomPrintNote3;
                            lineIndex++;
                            String currentText = subStringName(bottomPrintNote3, lineIndex * 48);
                            sendDataByte_112C(currentText.replace(previousText, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            previousText = currentText;
                        }
                    } else {
                        sendDataByte_112C(bean.bottomPrintNote3.getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote4)) {
                    int lineCount = titleLength1(bean.bottomPrintNote4) / 48;
                    if (lineCount > 0) {
                        int lineIndex = 0;
                        String previousText = "";
                        while (lineIndex < lineCount + 1) {
                            String bottomPrintNote4 = bean.bottomPrintNote4;
                            lineIndex++;
                            String currentText = subStringName(bottomPrintNote4, lineIndex * 48);
                            sendDataByte_112C(currentText.replace(previousText, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            previousText = currentText;
                        }
                    } else {
                        sendDataByte_112C(bean.bottomPrintNote4.getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }

                //收款码
                printMoneyCode();

                //底部留白
                for (int j = 0; j < printSpace; j++) {
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }
            // Sent once after all copies, not per copy; both parameter bytes are set to 3 before
            // the send.
            Command.ESC_B_m_n[2] = 3;
            Command.ESC_B_m_n[3] = 3;
            sendDataByte(Command.ESC_B_m_n);
            // Final reset leaves the printer in default state for the next job.
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}

package zhwl.com.simplsale1.print;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import app.common.CameraFlashControl;
import app.config.PrintConfig;
import app.config.PrintUtils2;
import app.text.EditTextReader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.CustFinacialFlowBean;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PanYingKuiLouPingBean;
import zhwl.com.simplsale1.bean.PandianBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.bean.PrintCustBean;
import zhwl.com.simplsale1.bean.TuiKuanBean;
import zhwl.com.simplsale1.pay.BrashCardPayResultBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.ReceiveThreeCode110View;
import zhwl.com.simplsale1.view.ReceiveTwoCode80View;
import zhwl.com.simplsale1.view.ReceiveTwoCodeView;
import zhwl.com.simplsale1.view.ShelfSignView;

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
        // Stored value has the form content~name. Only an exact two-part split is taken apart
        // (the limit -1 keeps an empty name); with no "~" or more than one, the whole string
        // stays as the content and the name field stays null.
        String[] temp = qr_wx.split("~", -1);
        if (temp.length == 2) {
            qr_wx = temp[0];
            qr_wx_name = temp[1];
        }

        qr_zfb = sp_setting.getString("QRZFB", "");
        String[] temp2 = qr_zfb.split("~", -1);
        if (temp2.length == 2) {
            qr_zfb = temp2[0];
            qr_zfb_name = temp2[1];
        }

        qr_bank = sp_setting.getString("QRBANK", "");
        String[] temp3 = qr_bank.split("~", -1);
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

    private void printBarCode() {
        printMoneyCode();
    }

    private void printTwoBar(String type, String text, String text2) {

        sendDataByte(Command.ESC_Init);
        try {
            sendDataByte(new byte[]{});
            sendDataByte(Command.GS_k_m_v_r_nL_nH);
            sendDataByte(type.getBytes(""));
            sendDataByte(text.getBytes(""));
            sendDataByte(text2.getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
            sendDataByte(Command.GS_V_m_n);
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    private void printTwoBarRight(String type, int correct, int module, int mode) {
        if (StringUtils.isEmpty(type)) return;
        sendDataByte(Command.ESC_Init);
        StringBuilder sb = new StringBuilder();
        sb.append("" + module + " " + mode + "" + correct + "" + type + "\r\nENDQR\r\nPRINT\r\n");
        try {
            sendDataByte(sb.toString().getBytes(""));
            sendDataByte("\n".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void sendDataByte(byte[] bytes) {
        printUtils.print(bytes);
    }

    private void sendDataByte_110(byte[] bytes80) {
        try {
            printUtils.print(addSpaceRight("", 3).getBytes(""));
            printUtils.print(bytes80);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void sendDataByte_112C(byte[] bytes80) {
        try {
            printUtils.print(addSpaceRight("", 11).getBytes(""));
            printUtils.print(bytes80);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private String subStringName(String head, int length) {
        String nameTail = "";
        int nameLen = 0;
        char[] name = head.trim().toCharArray();
        for (int i = 0; i < name.length; i++) {
            if (containsChinaOrFlag(name[i])) {
                nameLen += 2;
            } else {
                nameLen++;
            }
            if (nameLen > length) {
                break;
            }
            nameTail += name[i];
        }
        return nameTail;
    }

    // Characters counted as wide when measuring printed text
    private boolean containsChinaOrFlag(char c) {

        return EditTextReader.containsChar(new StringBuilder(), c, "") || '、' == c || '，' == c || '。' == c || '；' == c || '＊' == c || "".equals(c) ||
                "".equals(c) || '×' == c || '＋' == c || '＝' == c || "".equals(c) ||
                "".equals(c) || "".equals(c) || '（' == c || '）' == c;
    }

    private int titleLength1(String str) {

        int titleLength = 0;
        if (StringUtils.isEmpty(str)) {
            str = "";
        }
        char[] title = str.trim().toCharArray();

        for (int i = 0; i < title.length; i++) {
            if(isNomalModel){
                if    (containsChinaOrFlag(title[i]) ||
                        (char)(byte)(title[i]) != title[i]){
                    titleLength += 3;
                }else {
                    titleLength ++;
                }
            }else {
                if    (containsChinaOrFlag(title[i]) ||
                        (char)(byte)(title[i]) != title[i]){
                    titleLength += 2;
                }else {
                    titleLength ++;
                }
            }

        }
        return titleLength;
    }

    private int titleLength2(String str) {

        int titleLength = 0;
        if (StringUtils.isEmpty(str)) {
            str = "";
        }
        char[] title = str.trim().toCharArray();

        for (int i = 0; i < title.length; i++) {
            if(isNomalModel){
                if    (containsChinaOrFlag(title[i]) ||
                        (char)(byte)(title[i]) != title[i]){
                    titleLength += 6;
                }else {
                    titleLength +=2 ;
                }
            }else {
                if    (containsChinaOrFlag(title[i]) ||  (char)(byte)(title[i]) != title[i]){
                    titleLength += 4;
                }else {
                    titleLength +=2 ;

                }
            }

        }
        return titleLength;
    }

    public Bitmap CreateOneDCode(String info) throws WriterException {

        MultiFormatWriter writer = new MultiFormatWriter();

        BitMatrix matrix = writer.encode(info, BarcodeFormat.EAN_13, 350, 100);

        int width = matrix.getWidth();

        int height = matrix.getHeight();

        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {

            for (int x = 0; x < width; x++) {

                if (matrix.get(x, y))

                    pixels[y * width + x] = 0xff000000;

            }

        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;

    }

    public String addSpace(String title, int titleSpaceNum) {

        int titleLength = 0;
        String str = title;
        if (StringUtils.isEmpty(str)) {
            str = "";
        }
        String nonChinese = str.trim();
        String[] title1 = str.split("");

        for (int i = 1; i < title1.length; i++) {
            if (isNomalModel) {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i])) {
                    titleLength += 3;
                }else if(!"".equals(title1[i])) {
                    titleLength++;
                }else {
                    titleLength +=2;
                }
            }else {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i])) {
                    titleLength += 2;
                }else {
                    titleLength++;
                }
            }

            if(titleLength >= titleSpaceNum) break;
        }

        for (int j = 0; j < titleSpaceNum - titleLength; j++) {
            nonChinese = EditTextReader.concat(nonChinese, " ");
        }
        return nonChinese;
    }

    public String addSpaceCenter(String title, int titleSpaceNum) {

        int titleLength = 0;
        if (StringUtils.isEmpty(title)) {
            title = "";
        }

        String[] title1 = title.split("");

        boolean outLengthFlag = false;
        for (int i = 1; i < title1.length; i++) {
            if (isNomalModel) {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i])){
                    titleLength += 3;
                }else {
                    titleLength++;
                }
            }else {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i])){
                    titleLength += 2;
                }else {
                    titleLength++;
                }
            }
            if(titleLength > titleSpaceNum) {
                outLengthFlag = true;
                break;
            }
        }
        if(outLengthFlag) {
            String nonChinese = "";
           String nameTail = subStringName(title, titleSpaceNum);
            if(titleSpaceNum - titleLength1(nameTail) == 1){
                nonChinese = EditTextReader.concat(nameTail, " ");
            }else {
                nonChinese = nameTail;
            }
            return nonChinese;
        }else {
            int surplusSpaceNum = titleSpaceNum - titleLength;
            int spaceLen1 = surplusSpaceNum / 2;
            int spaceLen2 = surplusSpaceNum - spaceLen1;

            String space1 = "";
            for (int j = 0; j < spaceLen1; j++) {
                space1 = EditTextReader.concat(space1, " ");
            }
            String space2 = "";
            for (int j = 0; j < spaceLen2; j++) {
                space2 = EditTextReader.concat(space2, " ");
            }
            return EditTextReader.concat3(space1, title, space2);
        }

    }

    public String addSpaceLeft(String title, int titleSpaceNum) {

        int titleLength = 0;
        String nonChinese = "";
        String[] title1 = title.split("");

        for (int i = 1; i < title1.length; i++) {
            if (isNomalModel) {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i])){
                    titleLength += 3;
                }else {
                    titleLength++;
                }
            }else {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i])){
                    titleLength += 2;
                }else {
                    titleLength++;
                }
            }
            if(titleLength >= titleSpaceNum) break;
        }
        for (int j = 0; j < titleSpaceNum - titleLength; j++) {
            nonChinese = EditTextReader.concat(nonChinese, " ");
        }
        return EditTextReader.concat(nonChinese, title);
    }

    public String addSpaceRight(String title, int titleSpaceNum) {

        int titleLength = 0;
        if (StringUtils.isEmpty(title)) {
            title = "";
        }

        String[] title1 = title.split("");

        boolean outLengthFlag = false;
        for (int i = 1; i < title1.length; i++) {
            if (isNomalModel) {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i])){
                    titleLength += 3;
                }else {
                    titleLength++;
                }
            }else {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i])){
                    titleLength += 2;
                }else {
                    titleLength++;
                }
            }
            if(titleLength > titleSpaceNum) {
                outLengthFlag = true;
                break;
            }
        }
        if(outLengthFlag) {
            String nonChinese = "";
            String nameTail = subStringName(title, titleSpaceNum);
            if(titleSpaceNum - titleLength1(nameTail) == 1){
                nonChinese = EditTextReader.concat(nameTail, " ");
            }else {
                nonChinese = nameTail;
            }
            return nonChinese;
        }else {
            String nonChinese = "";
            for (int j = 0; j < titleSpaceNum - titleLength; j++) {
                nonChinese = EditTextReader.concat(nonChinese, " ");
            }
            return EditTextReader.concat(title, nonChinese);
        }
    }

    public byte[] bytesToOne(byte[] b1, byte[] b2) {
        return CameraFlashControl.concatBytes(b1, b2);
    }

    public Bitmap createQRImage(String url, int widthPix, int heightPix) {
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 正常长单模式，根据纸张宽度，一些版块不显示
     */
    public void mode1(PrintBean printBean) {
        String type = printBean.printSize;
        String orderDate = printBean.getOrderTime();

        // 初始化并换行
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If the order has no time, the current time is printed in place of it. orderDate is
        // worked out once, so every copy shows the same date.
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderDate = EditTextReader.formatDate(sdfDate);
        }
        try {
            // The whole receipt is sent printTimes times. If printTimes is zero or less, only the
            // setup and finishing commands are sent.
            for (int n = 0; n < printBean.printTimes; n++) {
                // ESC @ (0x1b 0x40) resets the printer at the start of each copy, so styles from
                // the previous copy do not carry over.
                sendDataByte(new byte[]{(byte) 0x1b, 0x40});
                // 开始打印标题
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // Command.ESC_Align and Command.GS_ExclamationMark are shared arrays changed
                    // in place, so each send must set the parameter byte first. In ESC/POS, ESC a
                    // with 1 centres the text.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    // In GS !, 0x11 sets both the width and height nibbles to 1, so the title
                    // prints at double width and double height.
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    // 发送需要打印的内容
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                //设置回正常字体居左对齐
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                //备注第一行
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    sendDataByte((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    sendDataByte((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    sendDataByte((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    sendDataByte((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }

                // The paper width decides the layout. "80mm" and "76mm" fit customer, sales and
                // device on one line. "58mm" prints only the customer. Any other value skips this
                // line.
                if (type.equals("80mm") || type.equals("76mm")) {
                    String customer = "客户";
                    sendDataByte((customer + ": " + printBean.customerName + " 销售:" + printBean.saleName + "  机号:" + printBean.deviceCode + "\n").getBytes("GBK"));
                } else if (type.equals("58mm")) {
                    String customer = "客户";
                    sendDataByte((customer + ": " + printBean.customerName + "\n").getBytes("GBK"));
                }
                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    String phone = "电话";
                    if (isPrintPhoneHide) {//隐藏电话号码

                        sendDataByte((phone + ": " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte((phone + ": " + printBean.customerPhone + "\n").getBytes("GBK"));
                    }

                }
                //单号和日期
                if (type.equals("80mm") || type.equals("76mm")) {
                    String orderNum = "单号";
                    String orderDateString = "日期";
                    sendDataByte((orderNum + ": " + printBean.orderCode + " " + orderDateString + ":" + orderDate + "\n").getBytes("GBK"));
                } else {
                    String orderNum = "单号";
                    String orderDateString = "日期";
                    sendDataByte((orderNum + ": " + printBean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte((orderDateString + ": " + orderDate + "\n").getBytes("GBK"));
                    String phoneNum = "机号";
                    String sale = "销售";
                    String jihao = phoneNum + "：" + printBean.deviceCode + "" + sale + ":" + printBean.saleName;
                    sendDataByte((jihao + "\n").getBytes("GBK"));
                }

                // flag is true when no payment mode is set.
                boolean flag = StringUtils.isEmpty(printBean.getPayMode());//支付方式是否存在,空就为true，不为空为false
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                    // The trade number ends with a space and no newline, so the payment mode, if
                    // present, prints on the same line.
                    sendDataByte(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));
                }
                if (!flag) {//不为空就打印，

                    sendDataByte((("支付方式:" + printBean.getPayMode() + " \n")).getBytes("GBK"));
                }
                // The consignee line prints if either the name or the phone is present, so the
                // other field may print as it stands.
                if (!(StringUtils.isEmpty(printBean.getcLinkMan()) && StringUtils.isEmpty(printBean.getcLinkTel()))) {
                    sendDataByte(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                    // The package count, when present, shares the line with the logistics company.
                    // The newline is sent after both.
                    sendDataByte(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte(("包裹数量: " + printBean.getBaoguoNumber() + "").getBytes("GBK"));

                    }
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                // 打印订单备注
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }
                //打印分割线
                sendDataByte(printLines(type).getBytes("GBK"));

                // 打印商品明细;
                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                // salesWay is declared outside the loop and is only set for returned or gifted
                // items. Regular items never print it.
                String salesWay = "";


                for (int i = 0; i < goodsBeanList.size(); i++) {
                    GoodsBean goodsBean = goodsBeanList.get(i);
                    String cGName = goodsBean.getCGName();
                    //含税商品名称前加星号
                    if (goodsBean.getiIs_Tax() == 1) {
                        cGName = "*" + cGName;
                    }
                    int index = i + 1;
                    String cgNameTitle = "";

                    // When repurchase marking is on, items with a sales frequency above zero get
                    // "#" before their index. For example, item 2 prints as "#2" padded to width
                    // 3.
                    if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                        cgNameTitle = "#" + index;
                        cgNameTitle = addSpace(cgNameTitle, 3);
                    } else {
                        cgNameTitle = index + "";
                        cgNameTitle = addSpace(cgNameTitle, 3);
                    }

                    String cgNumString = "品名:";
                    // A sale type of 1 marks a return and -1 marks a gift. Any other value prints
                    // without a tag.
                    if (goodsBean.getSaleType() == 1) {
                        salesWay = "(退)";
                        sendDataByte((cgNameTitle + cgNumString + salesWay + goodsBean.getCGNum() + " " + cGName + "\n").getBytes("GBK"));
                    } else if (goodsBean.getSaleType() == -1) {
                        salesWay = "(赠)";
                        sendDataByte((cgNameTitle + cgNumString + salesWay + goodsBean.getCGNum() + " " + cGName + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte((cgNameTitle + cgNumString + goodsBean.getCGNum() + " " + cGName + "\n").getBytes("GBK"));
                    }

                    // 打印数量 、单价 、合计

                    if (type.equals("80mm")) {
                        String numString = "   数量:";
                        String totalTitle = addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) + goodsBean.getCBasicUnit(), 7);
                        String priceString = "单价:";
                        String editPrice = addSpace(goodsBean.getEditPrice() + "元", 10);
                        String totalMoneyString = "小计:" + NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "元";
                        sendDataByte((numString + totalTitle + priceString + editPrice + totalMoneyString + "\n").getBytes("GBK"));
                    } else if (type.equals("58mm")) {
                        String priceString = "单价:";
                        String editPrice = addSpace(goodsBean.getEditPrice() + "元", 10);
                        String totalMoneyString = "小计:" + NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "元";
                        sendDataByte((priceString + editPrice + totalMoneyString + "\n").getBytes("GBK"));
                    } else if (type.equals("76mm")) {
                        String numString = "   数量:";
                        String totalTitle = addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) + goodsBean.getCBasicUnit(), 7);
                        String priceString = "单价:";
                        String editPrice = addSpace(goodsBean.getEditPrice() + "元", 10);
                        String totalMoneyString = "小计:" + NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "元";
                        sendDataByte((numString + totalTitle + priceString + editPrice + totalMoneyString + "\n").getBytes("GBK"));
                    }
                    //辅助数量规格不为空时打印备注
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        String[] strings = goodsBean.getMutliString().toString().trim().split("/");
                        if (!StringUtils.isEmpty(strings[0]) || !StringUtils.isEmpty(strings[1])) {
                            String remarkString = "备注";
                            sendDataByte((remarkString + ":" + goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }

                    //商品备注
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    // A separator line follows every item, so the last item is also closed off
                    // before the totals.
                    sendDataByte(printLines(type).getBytes("GBK"));

                }


                if (type.equals("80mm") || type.equals("76mm")) {
                    String totalNumString = "总计数量:  ";
                    // The padding widths (13 on wide paper, 10 on narrow) line up the second label
                    // on each totals line.
                    String orderTotalNumber = addSpace(NumberUtils.isInt(printBean.orderTotalNumber) + "", 13);
                    String thisTimeCountString = "本次合计:  ";
                    String countOrderMoney = "" + NumberUtils.saveToUp(printBean.orderTotalMoney);
                    sendDataByte((totalNumString + orderTotalNumber + thisTimeCountString + countOrderMoney + "\n").getBytes("GBK"));

                    String oweString = "上欠金额:  ";
                    String upOweMoney = addSpace("" + NumberUtils.saveToUp(printBean.upOweMoney), 13);
                    String purchaseString = "本次销售:  ";
                    String singlePurchaseGoodsMoney = "" + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney);
                    sendDataByte((oweString + upOweMoney + purchaseString + singlePurchaseGoodsMoney + "\n").getBytes("GBK"));


                    String returnString = "本次退货:  ";
                    String singleReturnMoney = addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 13);

                    String discountString = "本次优惠:  ";
                    String discountMoney = "" + NumberUtils.saveToUp(printBean.discountMoney);
                    sendDataByte((returnString + singleReturnMoney + discountString + discountMoney + "\n").getBytes("GBK"));


                    String shouldString = "应结总额:  ";
                    String shouldMoney = addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney), 13);
                    String receiveString = "本次实结:  ";
                    String receiveMoney = "" + NumberUtils.saveToUp(printBean.recevieMoney);
                    sendDataByte((shouldString + shouldMoney + receiveString + receiveMoney + "\n").getBytes("GBK"));

                    // The leading spaces push the final balance towards the right half of the
                    // line.
                    String downString = "                        结后应收:  ";
                    String downOweMoney = "" + NumberUtils.saveToUp(printBean.downOweMoney);
                    sendDataByte((downString + downOweMoney + "\n").getBytes("GBK"));
                } else {
                    String overString = "总数:  ";
                    String countOrderNumberTitle = addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 10);
                    String countMomeyString = "总计:  ";
                    String countOrderMoneyTitle = "" + NumberUtils.saveToUp(printBean.orderTotalMoney);
                    sendDataByte((overString + countOrderNumberTitle + countMomeyString + countOrderMoneyTitle + "\n").getBytes("GBK"));

                    String oldBillOweString = "上欠:  ";
                    // Unlike the other amounts, the narrow layout prints the previous debt as the
                    // raw value without NumberUtils.saveToUp.
                    String oldBillOwe = addSpace("" + printBean.upOweMoney, 10);
                    String singlePurchaseString = "购货:  ";
                    String singlePurchaseGoodsMoney = "" + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney);
                    sendDataByte((oldBillOweString + oldBillOwe + singlePurchaseString + singlePurchaseGoodsMoney + "\n").getBytes("GBK"));

                    String singleReurnString = "退货:  ";

                    String singleReturnMoney = addSpace("" + NumberUtils.saveToUp((printBean.orderReturnMoney)), 10);
                    String discountString = "优惠:  ";
                    String discountMoney = "" + NumberUtils.saveToUp(printBean.discountMoney);
                    sendDataByte((singleReurnString + singleReturnMoney + discountString + discountMoney + "\n").getBytes("GBK"));

                    String shouldString = "应结:  ";
                    String shouldMoney = addSpace(NumberUtils.saveToUp(printBean.shouldMoney) + "", 10);
                    String receiveMoneyString = "实收:  ";
                    String receiveMoneyTitle = "" + NumberUtils.saveToUp(printBean.recevieMoney);

                    sendDataByte((shouldString + shouldMoney + receiveMoneyString + receiveMoneyTitle + "\n").getBytes("GBK"));

                    String downOweString = "                下欠:  ";
                    String downOwe = "" + NumberUtils.saveToUp(printBean.downOweMoney);
                    sendDataByte((downOweString + downOwe + "\n").getBytes("GBK"));
                }
                //打印备注信息
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2) || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte(printLines(type).getBytes("GBK"));

                }

                //备注内容第一行
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    sendDataByte(printBean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    sendDataByte(printBean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    sendDataByte(printBean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));

                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte(printBean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }


                // Only 80mm paper gets the barcode, the extra printSpace blank lines, a feed and a
                // cut command. The other widths only feed paper.
                if ((type.equals("80mm"))) {

                    printBarCode();
                    for (int i=0;i<printSpace;i++){
                        sendDataByte("\n".getBytes("GBK"));
                    }
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));


                    sendDataByte(Command.GS_V_m_n);

                } else if ((type.equals("58mm"))) {
                    //打印走纸
                    sendDataByte(new byte[]{(byte) 0x1b, 0x64, 3});

                } else if (type.equals("76mm")) {
                    printReceiveMoneyCode_76();
                    // Seven newlines feed the 76mm receipt past the tear point.
                    sendDataByte("\n\n\n\n\n\n\n".getBytes("GBK"));
                }
            }
            //打印完成后发送ESC B指令并初始化打印机
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            // The final ESC_Init leaves the printer in its default state for whatever prints next.
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            // If GBK is not supported, printing stops partway and the closing commands are not
            // sent.
            e.printStackTrace();
        }
    }

    public void mode1_112C(PrintBean printBean){
        String printSize = printBean.printSize;

        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time;
        // With no order time on the bean, the current time formatted as yyyy-MM-dd HH:mm:ss is
        // used. It is computed once, so every copy shows the same time.
        if(StringUtils.isEmpty(printBean.getOrderTime())){
            time = EditTextReader.formatNow(sdf);
        }else time = printBean.getOrderTime();

        try {
        // Each pass prints one full copy of the receipt. A printTimes of zero or less prints
        // nothing but still sends the trailing commands.
        for(int i = 0; i < printBean.printTimes;i++){
                //初始化打印机
                byte[] printInit = {0x1B, 0x40};
                sendDataByte(printInit);

                if (!StringUtils.isEmpty(printBean.printTitle)){
                    // Command.ESC_Align and Command.GS_ExclamationMark are shared arrays patched
                    // in place at index 2 before each send. Whatever value is left there carries
                    // over to the next sender.
                    Command.ESC_Align[2] = 0x01;//居中
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 0x11;//字体倍宽倍高
                    sendDataByte(Command.GS_ExclamationMark);
                    // Text is encoded as GBK throughout, matching the Chinese labels on the
                    // receipt.
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }

                // Alignment and size are reset on every copy, whether or not a title was printed.
                // This stops the centred, double-size title settings, or values left by an earlier
                // job, from leaking into the body.
                Command.ESC_Align[2] = 0x00;//左对齐模式
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;//字体正常
                sendDataByte(Command.GS_ExclamationMark);


                if (!StringUtils.isEmpty(printBean.topPrintNote1)){
                    sendDataByte_112C((printBean.topPrintNote1+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)){
                    sendDataByte_112C((printBean.topPrintNote2+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)){
                    sendDataByte_112C((printBean.topPrintNote3+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)){
                    sendDataByte_112C((printBean.topPrintNote4+"\n").getBytes("GBK"));
                }

                // The customer line is written only for 80mm, 76mm and 58mm. Any other size falls
                // to the else branches further down and is laid out like 58mm from the order
                // number on.
                if (printSize.equals("80mm") || printSize.equals("76mm")){// 80打印标准
                    sendDataByte_112C(("客户: "+printBean.customerName+" 销售:"+printBean.saleName+"  机号:"+printBean.deviceCode+"\n").getBytes("GBK"));
                }else if (printSize.equals("58mm")){
                    sendDataByte_112C(("客户: "+printBean.customerName+"\n").getBytes("GBK"));
                }
                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)){
                    if (isPrintPhoneHide){
                        sendDataByte_112C(("电话: "+Utils.hidePhone(printBean.customerPhone)+"\n").getBytes("GBK"));
                    } else {
                        sendDataByte_112C(("电话: "+printBean.customerPhone+"\n").getBytes("GBK"));
                    }
                }
                if (printSize.equals("80mm") || printSize.equals("76mm")){
                    sendDataByte_112C(("单号: "+printBean.orderCode+" 日期:"+time+"\n").getBytes("GBK"));
                }else {
                    sendDataByte_112C(("单号: "+printBean.orderCode+"\n").getBytes("GBK"));
                    sendDataByte_112C(("日期: "+time+"\n").getBytes("GBK"));
                    sendDataByte_112C(("机号："+printBean.deviceCode+"销售:"+printBean.saleName+"\n").getBytes("GBK"));
                }

                // An empty pay mode suppresses the payment line.
                boolean isVirtual = StringUtils.isEmpty(printBean.getPayMode());
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                        // The trade number is followed by a space, not a newline, so the payment
                        // mode shares its line when present.
                        sendDataByte_112C(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));
                }
                if(!isVirtual){
                        sendDataByte_112C(("支付方式:"+printBean.getPayMode() +" \n").getBytes("GBK"));
                }

                // Consignee is printed if either the name or the phone is present. The missing one
                // is concatenated as is.
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())){
                    sendDataByte_112C(("收货人: "+printBean.getcLinkMan() +" (电话:"+printBean.getcLinkTel() +")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())){
                    sendDataByte_112C(("收货地址: "+printBean.getcAddress()+"\n").getBytes("GBK"));
                }

//        物流公司	物流单号	包裹数量

                if (!StringUtils.isEmpty(printBean.getWuliuCompany())){
                    sendDataByte_112C(("物流公司: "+printBean.getWuliuCompany()+"    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte_112C(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte_112C(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    sendDataByte_112C(("物流单号: "+printBean.getWuliuDanhao()+"\n").getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.orderNote)){
                    sendDataByte_112C(("订单备注:"+printBean.orderNote+"\n").getBytes("GBK"));
                }
                sendDataByte_112C(printLines(printSize).getBytes("GBK"));

                List<GoodsBean> Goods = printBean.getGoodsBeanList();
                for(int j=0;j<Goods.size();j++) {
                    GoodsBean good = Goods.get(j);
                    String goodsName;
                    // Goods with iIs_Tax equal to 1 get a "*" before the name.
                    if (good.getiIs_Tax() == 1) {
                        goodsName = "*" + good.getCGName();
                    } else {
                        goodsName = good.getCGName();
                    }

                    String no = "";
                    // A leading "#" on the item number marks a good with a positive sales
                    // frequency, but only while isRepurchaseFlag is set. The number is padded by
                    // addSpace to width 3, so item columns line up.
                    if (isRepurchaseFlag && good.getcSalesFrequency() > 0) {
                        no = addSpace("#" + (j + 1), 3);
                    } else {
                        no = addSpace("" + (j + 1), 3);
                    }

                    // saleType 1 prints as a return (退), -1 as a gift (赠), and any other value as
                    // a normal sale.
                    if (good.getSaleType()==1) {
                        sendDataByte_112C((no + "品名:(退)"+good.getCGNum()+" " + goodsName + "\n").getBytes("GBK"));
                    } else if (good.getSaleType()==-1){
                        sendDataByte_112C((no + "品名:(赠)"+good.getCGNum()+" " + goodsName + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte_112C((no + "品名:"+good.getCGNum()+" " + goodsName + "\n").getBytes("GBK"));
                    }

                    // 80mm and 76mm use the same quantity, price and subtotal layout. 58mm drops
                    // the quantity and prints only price and subtotal. Any other size prints no
                    // detail line for the good.
                    if (printSize.equals("80mm")) {// 80打印标准
                        sendDataByte_112C(("   数量:"
                                + addSpace(NumberUtils.isInt(good.getTotalNumber()) + good.getCBasicUnit(), 7) + "单价:"
                                + addSpace(good.getEditPrice() + "元", 10) + "小计:"
                                + NumberUtils.saveToUp(good.getTotalMoney())
                                + "元\n").getBytes("GBK"));
                    } else if (printSize.equals("58mm")) {// 58打印标准
                        sendDataByte_112C((
                                "单价:" + addSpace(good.getEditPrice() + "元", 10) + "小计:"
                                        + NumberUtils.saveToUp(good.getTotalMoney()) + "元\n").getBytes("GBK"));
                    } else if (printSize.equals("76mm")) {// 76打印标准
                        sendDataByte_112C(("   数量:"
                                + addSpace(NumberUtils.isInt(good.getTotalNumber()) + good.getCBasicUnit(), 7) + "单价:"
                                + addSpace(good.getEditPrice() + "元", 10) + "小计:"
                                + NumberUtils.saveToUp(good.getTotalMoney())
                                + "元\n").getBytes("GBK"));
                    }

                    if (good.getMutliString() != null && !StringUtils.isEmpty(good.getMutliString().toString().trim())) {
                        String[] strss = good.getMutliString().toString().trim().split("/");
                        // The trimmed multi-unit text is split on "/". The remark line is skipped
                        // only when the first two parts are both empty.
                        if (StringUtils.isEmpty(strss[0]) && StringUtils.isEmpty(strss[1])) {
                            //两部分均为空 不打印
                        } else {
                            // The printed remark uses the untrimmed text with every literal "null"
                            // removed, so missing unit parts print as blanks rather than the word.
                            sendDataByte_112C(("备注:" + good.getMutliString().toString().replaceAll("null","") + "\n").getBytes("GBK"));
                        }
                    }

                    if (!StringUtils.isEmpty(good.getGoodNote())){
                        sendDataByte_112C(("商品备注:"+good.getGoodNote() +"\n").getBytes("GBK"));
                    }
                    sendDataByte_112C(printLines(printSize).getBytes("GBK"));
                }

                // 80mm and 76mm put two totals per line, padding the left value to 13. The
                // narrower layout pads to 10 and uses shorter labels.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {// 80打印标准
                    sendDataByte_112C(("总计数量:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 13)
                            + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("上欠金额:  " + addSpace("" + NumberUtils.saveToUp(printBean.upOweMoney), 13)
                            + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("本次退货:  "
                            + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 13) + "本次优惠:  "
                            + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));

                    sendDataByte_112C(("应结总额:  " + addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney), 13) + "本次实结:  "
                            + NumberUtils.saveToUp(printBean.recevieMoney)+ "\n").getBytes("GBK"));
                    sendDataByte_112C(("                        "
                            + "结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney)+ "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("总数:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 10) + "总计:  "
                            + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(
                            ("上欠:  " + addSpace("" + printBean.upOweMoney, 10) + "购货:  "
                                    + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney)
                                    + "\n").getBytes("GBK"));
                    sendDataByte_112C(
                            ("退货:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 10)
                                    + "优惠:  " + NumberUtils.saveToUp(printBean.discountMoney)
                                    + "\n").getBytes("GBK"));
                    sendDataByte_112C(("应结:  " + addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney), 10) + "实收:  "
                            + NumberUtils.saveToUp(printBean.recevieMoney)+ "\n").getBytes("GBK"));
                    sendDataByte_112C(("                "
                            + "下欠:  " + NumberUtils.saveToUp(printBean.downOweMoney)+ "\n").getBytes("GBK"));
                }

                // One separator is printed before the bottom notes, and only when at least one
                // note is present.
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte_112C(printLines(printSize).getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)){
                    // A note is wrapped in steps of 48 units of the length titleLength1 reports.
                    // The loop runs len / 48 + 1 times, so a length of 100 gives 3 lines. A note
                    // below 48 skips wrapping and prints as one line.
                    int len = titleLength1(printBean.bottomPrintNote1);//获取字符串真实长度
                    if (len / 48 > 0){
                        String before ="";
                        for (int ll = 0; ll < (len / 48) + 1; ll++) {
                            // subStringName returns a growing prefix, up to (ll + 1) * 48.
                            // Removing the previous prefix with replace leaves only the new
                            // segment for this line.
                            String sub = subStringName(printBean.bottomPrintNote1, (ll + 1) * 48);
                            sendDataByte_112C(sub.replace(before, "").getBytes("GBK"));
                            sendDataByte_112C(("\n").getBytes("GBK"));
                            before = sub;
                        }
                    } else {
                        sendDataByte_112C(printBean.bottomPrintNote1.getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)){
                    int len = titleLength1(printBean.bottomPrintNote2);//获取字符串真实长度
                    if (len / 48 > 0){
                        String before ="";
                        for (int ll = 0; ll < (len / 48) + 1; ll++) {
                            String sub = subStringName(printBean.bottomPrintNote2, (ll + 1) * 48);
                            sendDataByte_112C(sub.replace(before, "").getBytes("GBK"));
                            sendDataByte_112C(("\n").getBytes("GBK"));
                            before = sub;
                        }
                    } else {
                        sendDataByte_112C(printBean.bottomPrintNote2.getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)){
                    int len = titleLength1(printBean.bottomPrintNote3);//获取字符串真实长度
                    if (len / 48 > 0){
                        String before ="";
                        for (int ll = 0; ll < (len / 48) + 1; ll++) {
                            String sub = subStringName(printBean.bottomPrintNote3, (ll + 1) * 48);
                            sendDataByte_112C(sub.replace(before, "").getBytes("GBK"));
                            sendDataByte_112C(("\n").getBytes("GBK"));
                            before = sub;
                        }
                    } else {
                        sendDataByte_112C(printBean.bottomPrintNote3.getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)){
                    int len = titleLength1(printBean.bottomPrintNote4);//获取字符串真实长度
                    if (len / 48 > 0){
                        String before ="";
                        for (int ll = 0; ll < (len / 48) + 1; ll++) {
                            String sub = subStringName(printBean.bottomPrintNote4, (ll + 1) * 48);
                            sendDataByte_112C(sub.replace(before, "").getBytes("GBK"));
                            sendDataByte_112C(("\n").getBytes("GBK"));
                            before = sub;
                        }
                    } else {
                        sendDataByte_112C(printBean.bottomPrintNote4.getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }

                printMoneyCode();

                // printSpace extra line feeds follow each copy, giving room to tear the paper.
                for (int k = 0; k < printSpace; k++) {
                    sendDataByte(("\n").getBytes("GBK"));
                }
        }

        // ESC_B_m_n is sent once after all copies, not per copy, with both parameter bytes set to
        // 0x03. Its third and fourth bytes are overwritten in place, so any later user of the
        // array sees these values.
        Command.ESC_B_m_n[2] = (byte) 0x03;
        Command.ESC_B_m_n[3] = (byte) 0x03;
        sendDataByte(Command.ESC_B_m_n);

        //初始化打印机
        sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // Builds and sends one order's receipt, line by line, in GBK encoding.
    public void mode1_112C_110(PrintBean printBean) {
        String printLen = printBean.printSize;
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat mFormat2  =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now;
        // An empty order time falls back to the current clock, formatted as yyyy-MM-dd HH:mm:ss.
        if(StringUtils.isEmpty(printBean.getOrderTime())){
            now = EditTextReader.formatNow(mFormat2);
        }else{
            now=printBean.getOrderTime();
        }

        try {
            // printBean.printTimes sets how many full copies are printed; zero or a negative value
            // prints no receipt body at all, only the init and the trailing commands.
            for(int k=0; k<printBean.printTimes; k++){
                // Each copy starts by re-initializing the printer, so settings left over from the
                // previous copy do not leak into the next one.
                sendDataByte(new byte[]{0x1B,0x40});
                if(!StringUtils.isEmpty(printBean.printTitle)){
                    // Command.ESC_Align and Command.GS_ExclamationMark are shared arrays changed
                    // in place, so every later send of them uses the last byte written here until
                    // it is reset.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                // Alignment and size are reset on every copy whether or not a title was printed,
                // so a centered double-size title never carries into the body text.
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                if(!StringUtils.isEmpty(printBean.topPrintNote1)){
                    sendDataByte((printBean.topPrintNote1+"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.topPrintNote2)){
                    sendDataByte((printBean.topPrintNote2+"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.topPrintNote3)){
                    sendDataByte((printBean.topPrintNote3+"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.topPrintNote4)){
                    sendDataByte((printBean.topPrintNote4+"\n").getBytes("GBK"));
                }
                // When the phone is to be printed but customerPhone is empty, the customer, order
                // number, date and payment lines are all skipped, not just the phone.
                if(printBean.isPrintPhone){//true打印手机号
                    if(!StringUtils.isEmpty(printBean.customerPhone)){
                        // isPrintPhoneHide only changes how the phone number is shown; the line
                        // layout stays the same in both branches.
                        if(isPrintPhoneHide){//true手机号隐藏
                            // The sendDataByte_110 part and the following sendDataByte part end up
                            // on one printed line, because only the second part ends with a
                            // newline.
                            sendDataByte_110(("客户: "+printBean.customerName+"    "+"销售:"+printBean.saleName+"     机号:"+printBean.deviceCode ).getBytes("GBK"));
                            sendDataByte(("    电话: "+Utils.hidePhone(printBean.customerPhone)+"\n" ).getBytes("GBK"));
                            sendDataByte_110(("单号: "+printBean.orderCode+"    日期:"+now ).getBytes("GBK"));
                            sendDataByte(("   支付方式:"+printBean.getPayMode()+" \n").getBytes("GBK"));
                        }else{
                            sendDataByte_110(("客户: "+printBean.customerName+"    "+"销售:"+printBean.saleName+"     机号:"+printBean.deviceCode ).getBytes("GBK"));
                            sendDataByte(("    电话: "+printBean.customerPhone+"\n" ).getBytes("GBK"));
                            sendDataByte_110(("单号: "+printBean.orderCode+"    日期:"+now ).getBytes("GBK"));
                            sendDataByte(("   支付方式:"+printBean.getPayMode()+" \n").getBytes("GBK"));
                        }
                    }
                }else {
                    sendDataByte_110(("客户: "+printBean.customerName+"    "+"销售:"+printBean.saleName+"    机号:"+printBean.deviceCode ).getBytes("GBK"));
                    sendDataByte(("     支付方式:"+printBean.getPayMode()+" \n").getBytes("GBK"));
                    sendDataByte_110(("单号: "+printBean.orderCode+"      日期:"+now+"\n" ).getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())){
                    sendDataByte_110(("收货人: "+printBean.getcLinkMan()+" (电话:"+printBean.getcLinkTel()+")"+"\n" ).getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getcAddress())){
                    sendDataByte_110(("收货地址: "+printBean.getcAddress()+"\n" ).getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getWuliuCompany())){
                    sendDataByte_110(("物流公司: "+printBean.getWuliuCompany()+"    ").getBytes("GBK"));
                    if(!StringUtils.isEmpty(printBean.getBaoguoNumber())){
                        sendDataByte_110(("包裹数量: "+printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte("\n".getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    sendDataByte_110(("物流单号: "+printBean.getWuliuDanhao()+"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.orderNote)){
                    sendDataByte_110(("订单备注:"+printBean.orderNote+"\n").getBytes("GBK"));
                }
                // The separator is built from printBean.printSize, so the rule width follows the
                // configured paper size.
                String cu = printLines(printLen);
                // The header columns are padded to 30, 10 and 15 characters so that the item rows
                // below line up under them.
                sendDataByte_110((addSpaceRight("    品名", 30)+ addSpaceRight(" 数量", 10)+addSpaceRight("  单价", 15)+"  小计\n").getBytes("GBK"));
                sendDataByte_110(cu.getBytes("GBK"));

                List<GoodsBean> listgoodsDatas = printBean.getGoodsBeanList();
                for (int i = 0; i < listgoodsDatas.size(); i++) {
                    GoodsBean goodsBean = listgoodsDatas.get(i);
                    String goodName;
                    // Items with iIs_Tax equal to 1 get a '*' before the goods name.
                    if(goodsBean.getiIs_Tax()==1){
                        goodName="*"+goodsBean.getCGName();
                    }else{
                        goodName=goodsBean.getCGName();
                    }
                    String sernum="";
                    // Rows are numbered from 1. With isRepurchaseFlag set, items with a positive
                    // cSalesFrequency get a leading '#', so the third item would show as "#3".
                    int j=i+1;
                    if(isRepurchaseFlag){
                        if(goodsBean.getcSalesFrequency()>0) {
                            sernum = addSpace("#" + j, 3);
                        }else{
                            sernum = addSpace("" + j, 3);
                        }
                    }else{
                        sernum = addSpace("" + j, 3);
                    }
                    // saleType 1 marks a returned item and -1 a gift item, each with its own
                    // prefix; any other value prints as a normal sale.
                    if(goodsBean.getSaleType()==1){
                        sendDataByte_110((sernum+ addSpaceRight("(退)"+goodsBean.getCGNum()+" "+goodName, 25)).getBytes("GBK"));
                    }else if(goodsBean.getSaleType()==-1){
                        sendDataByte_110((sernum+ addSpaceRight("(赠)"+goodsBean.getCGNum()+" "+goodName, 25)).getBytes("GBK"));
                    }else{
                        sendDataByte_110((sernum+ addSpaceRight(goodsBean.getCGNum() + " "+goodName, 25)).getBytes("GBK"));
                    }
                    sendDataByte(("   "+ addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) +goodsBean.getCBasicUnit(), 10)+addSpace(goodsBean.getEditPrice()+"元", 15)+NumberUtils.saveToUp(goodsBean.getTotalMoney())+"元\n").getBytes("GBK"));
                    // The multi-string is split on '/'. strs[1] is read without a length check, so
                    // a value with no '/' only works when strs[0] is non-empty, which
                    // short-circuits the check.
                    if(goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())){
                        String[] strs = goodsBean.getMutliString().toString().trim().split("/");
                        if(!StringUtils.isEmpty(strs[0]) || !StringUtils.isEmpty(strs[1]) ){
                            // The literal text "null" is stripped here, so a missing half of the
                            // pair prints as blank.
                            sendDataByte_110(("备注:"+goodsBean.getMutliString().toString().replaceAll("null", "")+"\n").getBytes("GBK"));
                        }
                    }

                    if(!StringUtils.isEmpty(goodsBean.getGoodNote())){
                        sendDataByte_110(("商品备注:"+goodsBean.getGoodNote()+"\n").getBytes("GBK"));
                    }
                    String ship = printLines(printLen);
                    sendDataByte_110(ship.getBytes("GBK"));
                }
                // The left value is padded to 23 characters so the second label in each summary
                // row lines up in a column.
                sendDataByte_110(("总计数量:  " + addSpace(""+NumberUtils.isInt(printBean.orderTotalNumber),23)+"本次合计:  "+NumberUtils.saveToUp(printBean.orderTotalMoney)+"\n").getBytes("GBK"));
                sendDataByte_110(("上欠金额:  " + addSpace(""+NumberUtils.saveToUp(printBean.upOweMoney),23)+"本次销售:  "+NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("本次退货:  " + addSpace(""+NumberUtils.saveToUp(printBean.orderReturnMoney),23)+"本次优惠:  "+NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("应结总额:  " + addSpace(""+NumberUtils.saveToUp(printBean.shouldMoney),23)+"本次实结:  "+NumberUtils.saveToUp(printBean.recevieMoney)+"\n").getBytes("GBK"));
                // The 34 spaces push "结后应收" under the right-hand column of the rows above.
                sendDataByte_110((addSpace("",34)+"结后应收:  "+NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));

                // The separator is printed only when at least one bottom note is present, so a
                // receipt with no footer does not end on an empty rule.
                if(!StringUtils.isEmpty(printBean.bottomPrintNote1)  || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)){
                    String bottomline = printLines(printLen);
                    sendDataByte_110(bottomline.getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.bottomPrintNote1)){
                    sendDataByte_110(printBean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.bottomPrintNote2)){
                    sendDataByte_110(printBean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.bottomPrintNote3)){
                    sendDataByte_110(printBean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.bottomPrintNote4)){
                    sendDataByte_110(printBean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                printMoneyCode();

                // printSpace adds blank lines after each copy, giving room to tear off the paper.
                for (int i2 = 0; i2 <printSpace; i2++) {
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }

            // This command is sent once after all copies, not once per copy. Bytes 2 and 3 are
            // both set to 3, and the printer is then re-initialized.
            Command.ESC_B_m_n[2] = (byte) (3);
            Command.ESC_B_m_n[3] = (byte) (3);
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }//function print end

    /**
     * Sends one complete receipt to the printer printTimes times. The layout switches on
     * printSize, which must be "80mm", "76mm" or "58mm". Any other value still prints the header,
     * goods names and totals, but leaves out the per-item price lines and sends no feed or cut. If
     * printTimes is 0 or less, only the first init, the final ESC_B_m_n command and the closing
     * init are sent.
     */
    public void mode2(PrintBean printBean) {
        byte[] cmd;
        String printSize = printBean.printSize; //  打印纸宽度
        int barcodePrintMethod = printBean.barcodePrintMethod; //  打印条码方式，0:打印数字，否则打印条码
        // The printer is initialized once before the loop, and each copy sends its own ESC @ (27,
        // 64) again, so no format state carries over from the previous copy.
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //  没有下单时间时使用当前时间
        String orderTime;
        // The order time is fixed once before the loop, so every copy shows the same time even
        // when the current time is used.
        if(StringUtils.isEmpty(printBean.getOrderTime()))
            orderTime = EditTextReader.formatNow(sdf);
        else
            orderTime = printBean.getOrderTime();


        // All text is encoded as GBK. The catch ends the whole print at the first encoding
        // failure, so any copies still left are not sent.
        try {
            for (int i = 0; i < printBean.printTimes; i++) {
                //    打印，开初始化打印机命令
                cmd = new byte[] { 27, 64 };
                sendDataByte(cmd);

                //  打印标题
                if(!StringUtils.isEmpty(printBean.printTitle)){
                    // ESC_Align and GS_ExclamationMark are shared command arrays whose byte 2 is
                    // overwritten in place, so each setting stays in them until it is written
                    // again. That is why alignment and size are reset right after the title.
                    Command.ESC_Align[2] = 0x1;   //  居中对齐
                    sendDataByte(Command.ESC_Align);
                    // 0x01 | 0x10 = 0x11 sets both the height and width multipliers in the GS !
                    // byte, so the title prints at double height and double width.
                    Command.GS_ExclamationMark[2] = 0x01 | 0x10;    //  字体放大一倍
                    sendDataByte(Command.GS_ExclamationMark);
                    // The title is sent without its own newline, so the two "\n" below end the
                    // title line and then add one blank line.
                    cmd = printBean.printTitle.getBytes("GBK");
                    sendDataByte(cmd);
                    // 当有标题的时候就打2行空行
                    cmd = "\n".getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = "\n".getBytes("GBK");
                    sendDataByte(cmd);
                }
                //    字体还原
                Command.ESC_Align[2] = 0;   //  居左对齐
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0;
                sendDataByte(Command.GS_ExclamationMark);

                //  头部需要打印信息一
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    cmd = (printBean.topPrintNote1 + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                //  头部需要打印信息二
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    cmd = (printBean.topPrintNote2 + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                //  头部需要打印信息三
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    cmd = (printBean.topPrintNote3 + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                //  头部需要打印信息四
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    cmd = (printBean.topPrintNote4 + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                //  客户名称、销售名字、机器编码
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    cmd = ("客户: " + printBean.customerName + " " +
                            "销售:  " + printBean.saleName +"  机号: " + printBean.deviceCode
                            + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                } else if (printSize.equals("58mm")) {
                    cmd = ("客户: " + printBean.customerName + "\n")
                            .getBytes("GBK");
                    sendDataByte(cmd);
                }
                //  是否打印电话
                if(printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    if (isPrintPhoneHide) {
                        cmd = ("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK");
                    } else {
                        cmd = ("电话: " + printBean.customerPhone + "\n").getBytes("GBK");
                    }
                    sendDataByte(cmd);
                }
                if(isPrintAddress)
                {
                    cmd = ("地址：" + printBean.customerAddress + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }


                //  订单编号，时间
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    cmd = ("单号: " + printBean.orderCode + " 日期:"
                            + orderTime + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                } else {
                    cmd = ("单号: " + printBean.orderCode + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("日期: " + orderTime + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("机号："+printBean.deviceCode +"销售:"+printBean.saleName+"\n").getBytes("GBK");
                    sendDataByte(cmd);
                }

                //  添加支付方式打印
                boolean issetPayMode=false;
                // The trade number is sent with a trailing space and no newline, so when a pay
                // mode is also present both share one line. With a trade number but no pay mode,
                // the next text continues on the same line.
                if(!StringUtils.isEmpty(printBean.getPayMode())){
                    issetPayMode=true;
                }

                //  有流水号时才打印流水号
                if(!StringUtils.isEmpty(printBean.getStrTrade_no())){
                    cmd = ("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK");
                    sendDataByte(cmd);
                }
                if(issetPayMode==true){
                    cmd = ("支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK");
                    sendDataByte(cmd);
                }



                // This line prints when either the contact name or the contact phone is set, so
                // the missing one appears as whatever getcLinkMan or getcLinkTel returns.
                if(!StringUtils.isEmpty(printBean.getcLinkMan())||!StringUtils.isEmpty(printBean.getcLinkTel())){
                    cmd = ("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")" + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                if(!StringUtils.isEmpty(printBean.getcAddress())){
                    cmd = ("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                if(!StringUtils.isEmpty(printBean.getWuliuCompany())){
                    // The logistics company is followed by spaces and no newline, so the package
                    // count, when present, stays on the same line. The explicit "\n" ends the line
                    // either way.
                    cmd = ("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK");
                    sendDataByte(cmd);
                    if(!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        cmd = ("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK");
                        sendDataByte(cmd);
                    }
                    cmd = ("\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                if(!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    cmd = ("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }

                //  订单信息备注
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    cmd = ("订单备注:" + printBean.orderNote + "\n")
                            .getBytes("GBK");
                    sendDataByte(cmd);
                }

                // 打印分割线
                cmd = printLines(printSize).getBytes("GBK");
                sendDataByte(cmd);

                List<GoodsBean> list = printBean.getGoodsBeanList();
                // Item numbers start at 1, from j + 1. A repurchased item shows "#" before its
                // number, for example "#3" for the third item, and only when isRepurchaseFlag is
                // on and the sales frequency is above 0.
                for (int j = 0; j < list.size(); j++) {

                    //  商品名称，含税商品前加*
                    String Sgoodname;
                    // The "*" marks taxed goods (getiIs_Tax() == 1) and is put before the name
                    // before the return or gift tag is added.
                    if(list.get(j).getiIs_Tax()==1)
                        Sgoodname = "*" + list.get(j).getCGName();
                    else
                        Sgoodname = list.get(j).getCGName();

                    GoodsBean goodsBean = list.get(j);
                    String goodName = "";
                    //  复购商品的序号前加#
                    if(isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                        goodName = addSpace("#" + (j + 1), 3);
                    }
                    else {
                        goodName = addSpace("" + (j + 1), 3);
                    }


                    // getSaleType() of 1 prints a "(退)" return tag and -1 prints a "(赠)" gift tag.
                    // Every other value prints as a normal sale.
                    if(goodsBean.getSaleType()==1){
                        cmd = (goodName + "品名:" + "(退)" + goodsBean.getCGNum() + " "
                                + Sgoodname + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                    }else if(goodsBean.getSaleType()==-1){
                        cmd = (goodName + "品名:" + "(赠)" + goodsBean.getCGNum() + " "
                                + Sgoodname + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                    }else{
                        cmd = (goodName  + "品名:" + goodsBean.getCGNum() + " "
                                + Sgoodname + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                    }


                    if (printSize.equals("80mm")) {
                        String unitName=goodsBean.getCBasicUnit();
                        Sgoodname="" + NumberUtils.isInt(goodsBean.getTotalNumber());
                        Sgoodname=Sgoodname+unitName;

                        //  添加空格补正
                        String num=addSpace(Sgoodname,7);
                        String price=addSpace(goodsBean.getEditPrice()+"元",10);
                        cmd = ("   数量:"+num + "单价:" + price
                                + "小计:" + Utils.doubleSaveTwo(goodsBean.getTotalMoney()) + "元" + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                        // When barcodePrintMethod is 0, the barcode is printed as plain text after
                        // the spec. Any other value puts the spec on its own line and then sends a
                        // CODE128 barcode command ("C") for the same code.
                        if(barcodePrintMethod==0) {
                            cmd = ("   规格:"+addSpace(goodsBean.getCModel(),7) + "条码:"
                                    + goodsBean.getCBarcode() + "\n").getBytes("GBK");
                            sendDataByte(cmd);
                        }else{
                            cmd = ("   规格:"+addSpace(goodsBean.getCModel(),10) + "\n").getBytes("GBK");
                            sendDataByte(cmd);
                            // GS_H, GS_h and GS_w are also shared arrays changed in place. The
                            // values set here (0x02, 0x30 = 48, 0x03) stay in them for any later
                            // code that sends these arrays.
                            cmd = Command.GS_H;
                            cmd[2]=0x02;
                            sendDataByte(cmd);  //  设置条码可识别字符位置
                            cmd = Command.GS_h;
                            cmd[2]=0x30;
                            sendDataByte(cmd);  //  设置条码高度
                            cmd = Command.GS_w;
                            cmd[2]=0x03;
                            sendDataByte(cmd);  //  设置条码宽度
                            cmd = Command.POS_BarcodePrint("C",goodsBean.getCBarcode());
                            sendDataByte(cmd);
                        }
                    } else if (printSize.equals("58mm")) {
                        cmd = ("单价:" + addSpace(goodsBean.getEditPrice()+"元",10)
                                + "小计:" + Utils.doubleSaveTwo(goodsBean.getTotalMoney()) + "元"
                                + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                        cmd = ("   规格:"+addSpace(goodsBean.getCModel(),7)+"数量:"
                                + NumberUtils.isInt(goodsBean.getTotalNumber()) + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                    }else if(printSize.equals("76mm")){
                        String unitName=goodsBean.getCBasicUnit();
                        Sgoodname="" + NumberUtils.isInt(goodsBean.getTotalNumber());
                        Sgoodname=Sgoodname+unitName;
                        //  添加空格补正
                        String num=addSpace(Sgoodname,7);
                        String price=addSpace(goodsBean.getEditPrice()+"元",10);
                        cmd = ("   数量:" + num + "单价:" + price
                                + "小计:" + Utils.doubleSaveTwo(goodsBean.getTotalMoney()) + "元"
                                + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                        if(barcodePrintMethod==0) {
                            cmd = ("   规格:" + addSpace(goodsBean.getCModel(),7) + "条码:"
                                    + goodsBean.getCBarcode() + "\n").getBytes("GBK");
                            sendDataByte(cmd);
                        }else{
                            cmd = ("   规格:" + addSpace(goodsBean.getCModel(),7) + "\n").getBytes("GBK");
                            sendDataByte(cmd);
                            // These are the same shared barcode arrays and values as on the 80mm
                            // path. Keep the two paths in step when changing them.
                            cmd = Command.GS_H;
                            cmd[2]=0x02;
                            sendDataByte(cmd);  //  设置条码可识别字符位置
                            cmd = Command.GS_h;
                            cmd[2]=0x30;
                            sendDataByte(cmd);  //  设置条码高度
                            cmd = Command.GS_w;
                            cmd[2]=0x03;
                            sendDataByte(cmd);  //  设置条码宽度
                            cmd = Command.POS_BarcodePrint("C",goodsBean.getCBarcode());
                            sendDataByte(cmd);
                        }
                    }

                    if ((goodsBean.getMutliString() != null)
                            && (!StringUtils.isEmpty
                            (goodsBean.getMutliString().toString().trim()))) {
                        String[] mutliStringno = goodsBean.getMutliString()
                                .toString().trim().split("/");
                        if(!StringUtils.isEmpty(mutliStringno[0])||!StringUtils.isEmpty(mutliStringno[1])) {
                            cmd = ("备注:"
                                    + goodsBean.getMutliString().toString()
                                    .replaceAll("null", "") + "\n").getBytes("GBK");
                            sendDataByte(cmd);
                        }
                    }
                    if(!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        cmd = ("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                    }

                    // A separator line follows every item, so the last item's separator also sits
                    // above the totals.
                    cmd = printLines(printSize).getBytes("GBK");
                    sendDataByte(cmd);
                }
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    // The totals come in two columns, with the left value padded to 13 characters
                    // on 80mm and 76mm and to 10 on 58mm, so the right-hand labels line up.
                    cmd = ("总计数量:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber),13) + "本次合计:  "
                            + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("上欠金额:  " + addSpace("" + printBean.upOweMoney,13) + "本次销售:  "
                            + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("本次退货:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney),13)
                            + "本次优惠:  "
                            + NumberUtils.saveToUp(printBean.discountMoney) + "\n")
                            .getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("应结总额:  " + addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney),13)
                            + "本次实结:  "
                            + NumberUtils.saveToUp(printBean.recevieMoney) + "\n")
                            .getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("                        结后应收:  "
                            + NumberUtils.saveToUp(printBean.downOweMoney) + "\n")
                            .getBytes("GBK");
                    sendDataByte(cmd);
                } else {
                    cmd = ("总数:  " + addSpace("" + NumberUtils.isInt(NumberUtils.saveToUp(printBean.orderTotalNumber)),10) + "总计:  "
                            + (NumberUtils.saveToUp(printBean.orderTotalMoney)) + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("上欠:  " + addSpace("" + printBean.upOweMoney,10) + "购货:  "
                            + (NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney)) + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("退货:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney),10)
                            + "优惠:  "
                            + (NumberUtils.saveToUp(printBean.discountMoney)) + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("应结:  " + addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney),10)
                            + "实收:  "
                            + (NumberUtils.saveToUp(printBean.recevieMoney)) + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("                下欠:  "
                            + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }


                //  判断打印底部
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    cmd = printLines(printSize).getBytes("GBK");
                    sendDataByte(cmd);
                }

                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    cmd = printBean.bottomPrintNote1.getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    cmd = printBean.bottomPrintNote2.getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    cmd = printBean.bottomPrintNote3.getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    cmd = printBean.bottomPrintNote4.getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("\n").getBytes("GBK");
                    sendDataByte(cmd);
                }

                // 走纸，切纸命令
                if (printSize.equals("80mm")) {
                    printBarCode();
                    for(int l=0; l<printSpace; l++) {
                        cmd = "\n".getBytes("GBK");
                        sendDataByte(cmd);
                    }
                    cmd = Command.POS_Set_PrtAndFeedPaper(10);
                    sendDataByte(cmd);
                    cmd = Command.GS_V_m_n;
                    sendDataByte(cmd);
                } else if (printSize.equals("58mm")) {
                    cmd = new byte[] { 0x1B, 0x64, 3 };
                    sendDataByte(cmd);
                } else if(printSize.equals("76mm")) {
                    printReceiveMoneyCode_76();
                    cmd = "\n\n\n\n\n\n\n".getBytes("GBK");
                    sendDataByte(cmd);
                }
            }
            // This is sent once after all copies, not per copy. ESC_B_m_n is another shared array
            // whose bytes 2 and 3 stay set to 3 after this call.
            cmd = Command.ESC_B_m_n ;
            cmd[2]=3;
            cmd[3]=3;
            sendDataByte(cmd);
            cmd = Command.ESC_Init;
            sendDataByte(cmd);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印销售小票
     *
     * @param printBean
     */
    public void mode2_112C_110(PrintBean printBean) {
        // Read once and reused for every separator line, so all rules on one receipt share the
        // same width.
        String printSize = printBean.printSize;
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        // Used only when the bean carries no order time; a supplied order time is printed exactly
        // as given, not reformatted.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime;
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTime = EditTextReader.formatNow(df);
        } else {
            orderTime = printBean.getOrderTime();
        }

        try {
            // Each pass prints one full copy; a printTimes of zero or less sends only the init and
            // line feed at the top and the trailer at the end.
            for (int i = 0; i < printBean.printTimes; i++) {
                // Resets the printer at the start of every copy so alignment and size from the
                // previous copy or the footer do not carry over.
                byte[] cmd = new byte[]{0x1b, 0x40};
                sendDataByte(cmd);
                //判断小票是否需要标题
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // Command arrays are shared and edited in place, so each use must set the
                    // parameter byte before sending; the next assignment restores left alignment
                    // and normal size for the body.
                    Command.ESC_Align[2] = 0x01;//int类型转换为byte类型
                    sendDataByte(Command.ESC_Align);
                    // 0x11 sets both width and height multipliers to 2, so the title is printed at
                    // four times the normal area.
                    Command.GS_ExclamationMark[2] = 0x11;//（0001 0001）表示倍宽W*2/倍高H*2
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                Command.ESC_Align[2] = 0x00;//int类型转换为byte类型
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                //顶部小票备注1
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    sendDataByte((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                //顶部小票备注2
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    sendDataByte((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                //顶部小票备注3
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    sendDataByte((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                //顶部小票备注4
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    sendDataByte((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }
                // With phone printing enabled but no customer phone, the customer, order code,
                // date and pay mode lines are skipped entirely.
                if (printBean.isPrintPhone) {
                    if (!StringUtils.isEmpty(printBean.customerPhone)) {
                        if (isPrintPhoneHide) {
                            // The first segment goes out without a newline and the phone part
                            // completes it, so both halves land on one printed row.
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode).getBytes("GBK"));
                            sendDataByte(("    电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + orderTime).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        } else {
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode).getBytes("GBK"));
                            sendDataByte(("    电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + orderTime).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        }
                    }
                } else {
                    sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "    机号:" + printBean.deviceCode).getBytes("GBK"));
                    sendDataByte(("     支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                    // In this branch the pay mode is appended to the customer row and the order
                    // row ends itself, the reverse of the phone branch.
                    sendDataByte_110(("单号: " + printBean.orderCode + "      日期:" + orderTime + "\n").getBytes("GBK"));
                }
                //收货人
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                    sendDataByte_110(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                //收货地址
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte_110(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }

                //物流公司包裹数量
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                    sendDataByte_110(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));

                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte_110(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte("\n".getBytes("GBK"));
                }

                //物流单号
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte_110(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                //订单备注内容
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte_110(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }
                String lines = printLines(printSize);
                // Column widths 20, 15, 7 and 10 here must match the widths used for each goods
                // row below, or the columns drift.
                sendDataByte_110((addSpaceRight("    品名", 20) + addSpaceRight("      条码", 15) +
                        addSpaceRight("   数量", 7) + addSpaceRight("  单价", 10) + "  小计\n").getBytes("GBK"));
                sendDataByte_110(lines.getBytes("GBK"));
                List<GoodsBean> list = printBean.getGoodsBeanList();

                for (int j = 0; j < list.size(); j++) {
                    GoodsBean goodsBean = list.get(j);
                    String goodName;
                    // Taxed goods are marked with a leading asterisk before the name.
                    if (goodsBean.getiIs_Tax() == 1) {
                        goodName = "*" + goodsBean.getCGName();
                    } else {
                        goodName = goodsBean.getCGName();
                    }
                    String xuhao;
                    int index = j + 1;
                    // A "#" before the row number marks goods bought before, but only when
                    // repurchase marking is on.
                    if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                        xuhao = addSpace("#" + index, 3);
                    } else {
                        xuhao = addSpace(index + "", 3);
                    }

                    if (goodsBean.getSaleType() == 1) {//退货
                        // SaleType 1 is a return and -1 a gift; each gets a prefix inside the same
                        // 20-column name field.
                        sendDataByte_110((xuhao + addSpaceRight("(退)" + goodsBean.getCGNum() + " " + goodName, 20)).getBytes("GBK"));
                    } else if (goodsBean.getSaleType() == -1) {//赠送
                        sendDataByte_110((xuhao + addSpaceRight("(赠)" + goodsBean.getCGNum() + " " + goodName, 20)).getBytes("GBK"));
                    } else {
                        sendDataByte_110((xuhao + addSpaceRight(goodsBean.getCGNum() + " " + goodName, 20)).getBytes("GBK"));
                    }


                    // Finishes the row begun by the name segment, giving barcode, quantity with
                    // unit, unit price and line total.
                    sendDataByte((addSpaceRight(goodsBean.getCBarcode(), 15) +
                            addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) + goodsBean.getCBasicUnit(), 7) +
                            addSpace(goodsBean.getEditPrice() + "元", 10) +
                            NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "元\n").getBytes("GBK"));
                    // The note is printed only if the first or second "/"-separated part is
                    // non-empty, so a value like "/" alone is dropped; literal "null" text is
                    // stripped before printing.
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        String[] str = goodsBean.getMutliString().toString().trim().split("/");
                        if (str.length > 0 && (!StringUtils.isEmpty(str[0]) || (str.length > 1 && !StringUtils.isEmpty(str[1])))) {
                            sendDataByte_110(("备注:" + goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }

                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte_110(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }

                    // A separator follows every goods row, not only the last.
                    sendDataByte_110(printLines(printSize).getBytes("GBK"));
                }

                // Summary figures are padded to 23 columns so the right-hand labels line up under
                // one another.
                sendDataByte_110(("总计数量:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber) + "", 23) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("上欠金额:  " + addSpace(NumberUtils.saveToUp(printBean.upOweMoney) + "", 23) + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("本次退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney) + "", 23) + "本次优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("应结总额:  " + addSpace(NumberUtils.saveToUp(printBean.shouldMoney) + "", 23) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                // 34 spaces put the last label in the right-hand column with nothing on the left.
                sendDataByte_110((addSpace("", 34) + "结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                //小票底部备注
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2) || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte_110((printLines(printSize)).getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    sendDataByte_110(printBean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    sendDataByte_110(printBean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    sendDataByte_110(printBean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte_110(printBean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                printMoneyCode();


                // Feeds use the 112C send path rather than the 110 one used for text.
                for (int j = 0; j < printSpace; j++) {
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }
            // Sent once after all copies, followed by a final reset so the printer is left in its
            // default state.
            Command.ESC_B_m_n[2] = 0x03;//0-255
            Command.ESC_B_m_n[3] = 0x03;//0-255
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //模式3
    public void mode3(PrintBean bean){
        // The size strings are compared with equals on this value, so a null printSize throws
        // NullPointerException at the first layout check.
        String size = bean.printSize;
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");

        String reportTime;
        // With no order time on the bean, the current time is printed instead, formatted as, for
        // example, 2024-01-31 09:05:00.
        if (StringUtils.isEmpty(bean.getOrderTime())){
            Date curDate = new Date(System.currentTimeMillis());
            reportTime = formatter.format(curDate);
        }else {
            reportTime = bean.getOrderTime();
        }
        try {
            for(int i = 0; i < bean.printTimes;i++){
                // These two bytes are ESC @, which resets the printer at the start of every copy
                // so that each copy begins from the same state.
                sendDataByte(new byte[]{0x1B,0x40});
                if (!StringUtils.isEmpty(bean.printTitle)){
                    // Command.ESC_Align and Command.GS_ExclamationMark are shared arrays whose
                    // third byte is overwritten in place, so the value set here stays in them for
                    // every later sender until it is reset.
                    Command.ESC_Align[2] = 1;
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 17;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(bean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                //恢复成原样
                Command.ESC_Align[2] = 0;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0;
                sendDataByte(Command.GS_ExclamationMark);
                if (!StringUtils.isEmpty(bean.topPrintNote1)){
                    sendDataByte((bean.topPrintNote1+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote2)){
                    sendDataByte((bean.topPrintNote2+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote3)){
                    sendDataByte((bean.topPrintNote3+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote4)){
                    sendDataByte((bean.topPrintNote4+"\n").getBytes("GBK"));
                }
                if(size.equals("80mm") || size.equals("76mm")){
                    sendDataByte(("客户: "+bean.customerName+" 销售:  "+bean.saleName
                            +"  机号: "+bean.deviceCode+"\n").getBytes("GBK"));

                }else if(size.equals("58mm")){
                    sendDataByte(("客户: "+bean.customerName+"\n").getBytes("GBK"));
                }
                // The phone line is printed only when the bean allows it and a number exists;
                // isPrintPhoneHide chooses the masked form produced by Utils.hidePhone.
                if (bean.isPrintPhone && !StringUtils.isEmpty(bean.customerPhone)){
                    if (isPrintPhoneHide){
                        sendDataByte(("电话: "+Utils.hidePhone(bean.customerPhone)+"\n").getBytes("GBK"));
                    }else {
                        sendDataByte(("电话: "+bean.customerPhone+"\n").getBytes("GBK"));
                    }
                }
                if (isPrintAddress){
                    sendDataByte(("地址："+bean.customerAddress+"\n").getBytes("GBK"));
                }
                if (size.equals("80mm") || size.equals("76mm")){
                    sendDataByte(("单号: "+bean.orderCode+" 日期:"+reportTime+"\n").getBytes("GBK"));
                }else {
                    sendDataByte(("单号: "+bean.orderCode+"\n").getBytes("GBK"));
                    sendDataByte(("日期: "+reportTime+"\n").getBytes("GBK"));
                    sendDataByte(("机号："+bean.deviceCode +"销售:"+bean.saleName+"\n").getBytes("GBK"));
                }

                boolean payNull = StringUtils.isEmpty(bean.getPayMode());
                // The trade number ends with a space rather than a newline, so when a pay mode
                // follows it lands on the same line.
                if (!StringUtils.isEmpty(bean.getStrTrade_no())){
                    sendDataByte(("流水号: "+bean.getStrTrade_no()+" ").getBytes("GBK"));
                }
                if (!payNull){
                    sendDataByte(("支付方式:"+bean.getPayMode()+" \n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.getcLinkMan()) || !StringUtils.isEmpty(bean.getcLinkTel())) {
                    sendDataByte(("收货人: " + bean.getcLinkMan() + " (电话:" + bean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.getcAddress())){
                    sendDataByte(("收货地址: "+bean.getcAddress()+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.getWuliuCompany())){
                    // The parcel count is appended to the same line as the logistics company and
                    // is printed only when a company is set.
                    sendDataByte(("物流公司: "+bean.getWuliuCompany()+"    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(bean.getBaoguoNumber())){
                        sendDataByte(("包裹数量: "+bean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.getWuliuDanhao())){
                    sendDataByte(("物流单号: "+bean.getWuliuDanhao()+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.orderNote)){
                    sendDataByte(("订单备注:"+bean.orderNote +"\n").getBytes("GBK"));
                }
                sendDataByte(printLines(size).getBytes("GBK"));
                List<GoodsBean> listgoods = bean.getGoodsBeanList();
                int k = 0;
                // k is incremented before the row number is built, so the rows are numbered from 1
                // and not from 0.
                while (k < listgoods.size()) {
                    GoodsBean bean1 = listgoods.get(k);
                    //含税商品名前加*
                    String ciGName;
                    // A goods item with getiIs_Tax() equal to 1 is marked with a leading "*" on
                    // its name.
                    if (bean1.getiIs_Tax() == 1){
                        ciGName = "*" + bean1.getCGName();
                    }else {
                        ciGName = bean1.getCGName();
                    }
                    k++;
                    //回购商品的序号前加"#"
                    String ing;
                    // With the repurchase flag on, items whose sales frequency is above 0 get "#"
                    // before their number, for example "#3" instead of "3", padded by addSpace to
                    // width 3.
                    if (!isRepurchaseFlag){
                        ing = addSpace(""+k, 3);
                    }else {
                        if (bean1.getcSalesFrequency() > 0){
                            ing = addSpace("#"+k, 3);

                        }else {
                            ing = addSpace(""+k, 3);
                        }
                    }

                    // A sale type of 1 prints the "(退)" prefix and -1 prints "(赠)"; any other
                    // value prints no prefix.
                    if(bean1.getSaleType()==1){
                        sendDataByte((ing+"品名:"+"(退)"+bean1.getCGNum()+" "+ciGName+"\n").getBytes("GBK"));
                    }else if (bean1.getSaleType()==-1){
                        sendDataByte((ing+"品名:"+ "(赠)"+bean1.getCGNum()+" "+ciGName+"\n").getBytes("GBK"));
                    }else{
                        sendDataByte((ing+"品名:"+bean1.getCGNum()+" "+ciGName+"\n").getBytes("GBK"));
                    }

                    if (size.equals("80mm")){

                            sendDataByte(("   数量:"+addSpace(NumberUtils.isInt(bean1.getTotalNumber())+bean1.getCBasicUnit(), 7)+
                                    "单价:"+addSpace(bean1.getEditPrice()+"元", 10)+"小计:"+ Utils.doubleSaveTwo(bean1.getTotalMoney())+"元\n").getBytes("GBK"));

                    }else if (size.equals("58mm")){

                            sendDataByte(("单价:"+addSpace(bean1.getEditPrice()+"元", 10)+"小计:"+Utils.doubleSaveTwo(bean1.getTotalMoney())+"元\n").getBytes("GBK"));

                    }else if (size.equals("76mm")){

                        sendDataByte(("   数量:"+addSpace(NumberUtils.isInt(bean1.getTotalNumber())+bean1.getCBasicUnit(), 7)+
                                "单价:"+addSpace(bean1.getEditPrice()+"元", 10)+"小计:"+Utils.doubleSaveTwo(bean1.getTotalMoney())+"元\n").getBytes("GBK"));

                    }

                    if (bean1.getMutliString() != null  && !StringUtils.isEmpty(bean1.getMutliString().toString().trim())){

                        // Only the first two "/"-separated parts of the multi-unit note are
                        // checked; with no "/" in the text, addBeizhu has one element and reading
                        // addBeizhu[1] throws ArrayIndexOutOfBoundsException.
                        String[] addBeizhu = bean1.getMutliString().toString().trim().split("/");

                        if (!StringUtils.isEmpty(addBeizhu[0]) || !StringUtils.isEmpty(addBeizhu[1])){
                            // The literal text "null" is removed from the note before printing, so
                            // null parts joined into it do not show.
                            sendDataByte(("备注:"+bean1.getMutliString().toString().replaceAll("null", "")+"\n").getBytes("GBK"));
                        }
                    }

                    if (!StringUtils.isEmpty(bean1.getGoodNote())){
                        sendDataByte(("商品备注:"+bean1.getGoodNote()+"\n").getBytes("GBK"));
                    }


                    sendDataByte(printLines(size).getBytes("GBK"));
                }
                if(size.equals("80mm")|| size.equals("76mm")){
                    sendDataByte(("总计数量:  "+addSpace(""+NumberUtils.isInt(bean.orderTotalNumber), 13)+"本次合计:  "+NumberUtils.saveToUp(bean.orderTotalMoney)+"\n").getBytes("GBK"));
                    sendDataByte(("优惠金额:  "+addSpace(""+NumberUtils.saveToUp(bean.discountMoney), 13)+"本次实结:  "+NumberUtils.saveToUp(bean.recevieMoney)+"\n").getBytes("GBK"));

                }else if (size.equals("58mm")){
                    sendDataByte(("总数:  "+addSpace(""+NumberUtils.isInt(bean.orderTotalNumber), 10)+"总计:  "+NumberUtils.saveToUp(bean.orderTotalMoney)+"\n").getBytes("GBK"));
                    sendDataByte(("优惠:  "+addSpace(""+NumberUtils.saveToUp(bean.discountMoney), 10)+"实收:  "+NumberUtils.saveToUp(bean.recevieMoney)+"\n").getBytes("GBK"));
                }
                // The separator line is printed once, and only when at least one of the four
                // bottom notes has text.
                if((!StringUtils.isEmpty(bean.bottomPrintNote1))||(!StringUtils.isEmpty(bean.bottomPrintNote2))||
                        (!StringUtils.isEmpty(bean.bottomPrintNote3))||(!StringUtils.isEmpty(bean.bottomPrintNote4))){
                    sendDataByte(printLines(size).getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(bean.bottomPrintNote1)){
                    sendDataByte(bean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote2)){
                    sendDataByte(bean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote3)){
                    sendDataByte(bean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote4)){
                    sendDataByte(bean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }


                //如果是80mm纸
                if(size.equals("80mm")){
                    //插入条形码
                    printBarCode();

                    // printSpace blank lines are fed after the barcode; zero or a negative value
                    // adds none.
                    for (int space = 0; space < printSpace ; space++) {
                        sendDataByte("\n".getBytes("GBK"));
                    }

                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                    sendDataByte(Command.GS_V_m_n);

                }else if (size.equals("58mm")){
                    // This is ESC d 3, which feeds three lines to finish the 58mm copy; that
                    // layout sends no cut command.
                    sendDataByte(new byte[]{0x1B,'d',3});
                }else if (size.equals("76mm")){

                    printReceiveMoneyCode_76();
                    sendDataByte("\n\n\n\n\n\n\n".getBytes("GBK"));
                }
            }

            // The two parameter bytes of the shared ESC_B_m_n array are set to 3 and left that way
            // after the job, so any other code sending this command also sends 3 and 3.
            Command.ESC_B_m_n[2] = (byte)3;
            Command.ESC_B_m_n[3] = (byte)3;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //通用打印单据
    public void mode3_112C(PrintBean printBean) {
        String mprintSize = printBean.printSize;
        //初始化打印机
        sendDataByte(Command.ESC_Init);
        //换行
        sendDataByte(Command.LF);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Falls back to the current time when the bean has no order time, so the date line is
        // never blank.
        String orderTime = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.currentTime(simpleDateFormat) : printBean.getOrderTime();
        try {
            // Each copy starts with its own ESC @ reset, so a copy never inherits alignment or
            // size from the one before it.
            for (int i = 0; i < printBean.printTimes; i++) {
                //打印机初始化
                byte[] bytes22 = {27, 64};
                sendDataByte(bytes22);
                //打印设置,居中+放大
                //字体设置，Command.ESC_Align数组,1-居中，2-靠右
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // Command.ESC_Align and Command.GS_ExclamationMark are shared arrays changed
                    // in place. The byte written here stays in them for every later caller until
                    // it is reset.
                    Command.ESC_Align[2] = (byte) 0x01;
                    sendDataByte(Command.ESC_Align);
                    // 17 sets both the width and height multipliers of GS ! to double.
                    Command.GS_ExclamationMark[2] = (byte) 17;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte_112C(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                // Resets alignment to left and size to normal. Without this step the title's
                // centring and enlargement would carry into the body, and into the next copy when
                // there is no title.
                Command.ESC_Align[2] = (byte) 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = (byte) 0;
                sendDataByte(Command.GS_ExclamationMark);

                //欢迎语、商家备注
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    sendDataByte_112C((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    sendDataByte_112C((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    sendDataByte_112C((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    sendDataByte_112C((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }
                // Wide paper fits customer, salesperson and device on one line. 58mm prints only
                // the customer here and adds the device and salesperson after the date. Any other
                // size skips this line.
                if (mprintSize.equals("80mm")||mprintSize.equals("76mm")) {
                    sendDataByte_112C(("客户: " + printBean.customerName + " 销售:  " + printBean.saleName + "  机号: " + printBean.deviceCode + "\n").getBytes("GBK"));
                } else if (mprintSize.equals("58mm")) {
                    sendDataByte_112C(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
                }
                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    if (isPrintPhoneHide)
                        sendDataByte_112C(("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                    else
                        sendDataByte_112C(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                }
                // Unlike the branch above, every size other than 80mm and 76mm falls through to
                // the split three-line layout.
                if (mprintSize.equals("80mm")||mprintSize.equals("76mm")) {
                    sendDataByte_112C(("单号: " + printBean.orderCode + " 日期:" + orderTime + "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte_112C(("日期: " + orderTime + "\n").getBytes("GBK"));
                    sendDataByte_112C(("机号：" + printBean.deviceCode + "销售:" + printBean.saleName + "\n").getBytes("GBK"));
                }
                boolean paymodeEmpty = StringUtils.isEmpty(printBean.getPayMode());
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                    // No newline is sent here, so the payment mode, when present, follows on the
                    // same line. If it is absent, the next field starts on this line.
                    sendDataByte_112C(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));
                }

                if (!paymodeEmpty) {
                    sendDataByte_112C(("支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.getcLinkMan())||!StringUtils.isEmpty(printBean.getcLinkTel())) {
                    sendDataByte_112C(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel()+")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte_112C(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())){
                    sendDataByte_112C(("物流公司: " + printBean.getWuliuCompany()+"    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())){
                        sendDataByte_112C(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte_112C(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    sendDataByte_112C(("物流单号: " + printBean.getWuliuDanhao()+"\n").getBytes("GBK"));
                }


                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte_112C(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }
                sendDataByte_112C(this.printLines(mprintSize).getBytes("GBK"));
                List<GoodsBean> goodsList = printBean.getGoodsBeanList();
                for (int j = 0; j < goodsList.size(); j++) {
                    GoodsBean bean = goodsList.get(j);
                    String title;
                    if (bean.getiIs_Tax() == 1) {
                        title = "*" + bean.getCGName();
                    } else {
                        title = bean.getCGName();
                    }
                    String id;
                    // A leading "#" marks a line with a positive cSalesFrequency when repurchase
                    // marking is on. The index is padded to width 3 so item names line up.
                    if (isRepurchaseFlag&&bean.getcSalesFrequency() > 0) {
                        id = addSpace("#" + (j+1), 3);
                    } else {
                        id = addSpace(""+(j+1), 3);
                    }
                    // SaleType 1 is labelled as a return and -1 as a gift. Any other value prints
                    // as a normal sale.
                    if (bean.getSaleType() == 1) {
                        sendDataByte_112C((id + "品名:(退)" + bean.getCGNum() + " " + title + "\n").getBytes("GBK"));
                    } else if (bean.getSaleType() == -1) {
                        sendDataByte_112C((id + "品名:(赠)" + bean.getCGNum() + " " + title + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte_112C((id + "品名:" + bean.getCGNum() + " " + title + "\n").getBytes("GBK"));
                    }
                    // The 58mm layout leaves out quantity to fit the narrow paper. Any other size
                    // prints no price line.
                    if (mprintSize.equals("80mm")) {
                        sendDataByte_112C(("   数量:" + this.addSpace(NumberUtils.isInt(bean.getTotalNumber()) + bean.getCBasicUnit(), 7) + "单价:"
                                + this.addSpace(bean.getEditPrice() + "元", 10) + "小计:" + Utils.doubleSaveTwo(bean.getTotalMoney()) + "元\n").getBytes("GBK"));
                    } else if (mprintSize.equals("58mm")) {
                        sendDataByte_112C(("单价:" + this.addSpace(bean.getEditPrice() + "元", 10) + "小计:" + Utils.doubleSaveTwo(bean.getTotalMoney()) + "元\n").getBytes("GBK"));
                    } else if (mprintSize.equals("76mm")) {
                        sendDataByte_112C(("   数量:" + this.addSpace(NumberUtils.isInt(bean.getTotalNumber()) + bean.getCBasicUnit(), 7) + "单价:"
                                + this.addSpace(bean.getEditPrice() + "元", 10) + "小计:" + Utils.doubleSaveTwo(bean.getTotalMoney()) + "元\n").getBytes("GBK"));
                    }
                    if (bean.getMutliString()!= null && !StringUtils.isEmpty(bean.getMutliString().toString().trim())) {
                        String[] str = bean.getMutliString().toString().trim().split("/");
                        // Only str[0] and str[1] are read, so a note without a "/" gives a
                        // one-element array and this line throws ArrayIndexOutOfBoundsException.
                        if ((!StringUtils.isEmpty(str[0]) || !StringUtils.isEmpty(str[1]))) {
                            sendDataByte_112C(("备注:" + bean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }

                    if (!StringUtils.isEmpty(bean.getGoodNote())) {
                        sendDataByte_112C(("商品备注:" + bean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    sendDataByte_112C(this.printLines(mprintSize).getBytes("GBK"));
                }
                if (mprintSize.equals("80mm")||mprintSize.equals("76mm")) {
                    sendDataByte_112C(("总计数量:  " + this.addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("优惠金额:  " + this.addSpace("" + NumberUtils.saveToUp(printBean.discountMoney), 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                } else if (mprintSize.equals("58mm")) {
                    sendDataByte_112C(("总数:  " + this.addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 10) + "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("优惠:  " + this.addSpace("" + NumberUtils.saveToUp(printBean.discountMoney), 10) + "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                }

                // The separator is printed only when at least one footer note will follow.
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte_112C(this.printLines(mprintSize).getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    // Notes are cut into chunks of 48 counted units. get is the number of full
                    // chunks, so a length of 100 gives get=2 and three passes of the loop below.
                    int get = titleLength1(printBean.bottomPrintNote1)/48;
                    if(get>0){
                        String title="";
                        String newTitle="";
                        for(int k=0;k<get+1;k++){
                            newTitle=subStringName(printBean.bottomPrintNote1,48*(k+1));
                            // Each pass takes a longer prefix and removes the previous prefix,
                            // leaving only the new part. replaceAll reads title as a regex, so a
                            // note holding regex characters such as "(" or "*" can print wrongly
                            // or throw.
                            sendDataByte_112C(newTitle.replaceAll(title,"").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            title=newTitle;
                        }
                    }else {
                        sendDataByte_112C(printBean.bottomPrintNote1.getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    int get = titleLength1(printBean.bottomPrintNote2)/48;
                    if(get>0){
                        String title="";
                        String newTitle="";
                        for(int k=0;k<get+1;k++){
                            newTitle=subStringName(printBean.bottomPrintNote2,48*(k+1));
                            sendDataByte_112C(newTitle.replaceAll(title,"").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            title=newTitle;
                        }
                    }else {
                        sendDataByte_112C(printBean.bottomPrintNote2.getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    int get = titleLength1(printBean.bottomPrintNote3)/48;
                    if(get>0){
                        String title="";
                        String newTitle="";
                        for(int k=0;k<get+1;k++){
                            newTitle=subStringName(printBean.bottomPrintNote3,48*(k+1));
                            sendDataByte_112C(newTitle.replaceAll(title,"").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            title=newTitle;
                        }
                    }else {
                        sendDataByte_112C(printBean.bottomPrintNote3.getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    int get = titleLength1(printBean.bottomPrintNote4)/48;
                    if(get>0){
                        String title="";
                        String newTitle="";
                        for(int k=0;k<get+1;k++){
                            newTitle=subStringName(printBean.bottomPrintNote4,48*(k+1));
                            sendDataByte_112C(newTitle.replaceAll(title,"").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            title=newTitle;
                        }
                    }else {
                        sendDataByte_112C(printBean.bottomPrintNote4.getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                printMoneyCode();
                //底部留白
                for(int k=0;k<printSpace;k++){
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }
            // These two bytes are sent once, after all copies, before the final reset.
            Command.ESC_B_m_n[2] =  (byte) 0x03;
            Command.ESC_B_m_n[3] =  (byte) 0x03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * Prints the whole receipt printTimes times. A printTimes of zero or less sends only the init
     * and trailing commands. An unsupported GBK encoding is caught once, which stops every
     * remaining copy.
     */
    public void mode3_112C_110(PrintBean printBean) {
        String printSize = printBean.printSize;
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        // The fallback time uses the same pattern as the stored order time, so both print with the
        // same width.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //获取订单日期
        String orderTime;
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTime = EditTextReader.formatNow(format);//当前日期
        } else {
            orderTime = printBean.getOrderTime();
        }
        try {
            // Each copy starts with ESC @, so formatting left over from the previous copy never
            // carries into the next one.
            for (int i = 0; i < printBean.printTimes; i++) {
                //复位打印机
                sendDataByte(new byte[]{0x1B, 0x40});
                //标题
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // Command.ESC_Align and Command.GS_ExclamationMark are shared arrays reached
                    // through the class, and their third byte is overwritten in place. Whatever
                    // value is written here stays for every later user of the array until it is
                    // written again.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    // In GS !, 0x11 sets both double width and double height for the title.
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                // This resets alignment to left and character size to normal on every copy,
                // whether or not a title was printed. Without it, the centred, enlarged setting
                // from the title would stay in the shared arrays and apply to the body.
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                //打印顶部自定义内容
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    sendDataByte((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    sendDataByte((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    sendDataByte((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    sendDataByte((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }
                //客户，销售，单号，日期布局
                if (printBean.isPrintPhone) {
                    //是否打印电话
                    if (!StringUtils.isEmpty(printBean.customerPhone)) {
                        // The phone branch pairs each sendDataByte_110 call with a sendDataByte
                        // call that ends in "\n". As a result, customer with phone, and order code
                        // with pay mode, each share one line.
                        if (isPrintPhoneHide) {
                            //隐藏电话中间四位数字
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode
                            ).getBytes("GBK"));
                            sendDataByte(("    电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + orderTime).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        } else {
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode
                            ).getBytes("GBK"));
                            sendDataByte(("    电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + orderTime).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        }

                    }
                } else {
                    // Without the phone, the pay mode joins the customer line and the date line
                    // ends itself. The column spacing differs from the phone branch for that
                    // reason.
                    sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "    机号:" + printBean.deviceCode
                    ).getBytes("GBK"));
                    sendDataByte(("     支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                    sendDataByte_110(("单号: " + printBean.orderCode + "      日期:" + orderTime + "\n").getBytes("GBK"));
                }
                //收货人,收货方式
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                    sendDataByte_110(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte_110(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                    // The company, the optional package count and the closing newline are sent
                    // separately, so the count stays on the company's line. The newline is sent
                    // even when there is no count.
                    sendDataByte_110(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte_110(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte_110(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte_110(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }
                String line = printLines(printSize);
                // Column widths are 25, 10, 7, 10 and then the total. The item rows below use the
                // same widths so the columns line up under this header.
                sendDataByte_110((addSpaceRight("    品名", 25)
                        + addSpaceRight("  货号", 10)
                        + addSpaceRight("   数量", 7)
                        + addSpaceRight("  单价", 10)
                        + "  小计\n").getBytes("GBK"));
                sendDataByte_110(line.getBytes("GBK"));

                List<GoodsBean> goodsBeen = printBean.getGoodsBeanList();
                //打印商品清单，明细
                for (int j = 0; j < goodsBeen.size(); j++) {
                    GoodsBean goodsBean = goodsBeen.get(j);
                    String goodsName = goodsBean.getCGName();
                    if (goodsBean.getiIs_Tax() == 1) {
                        goodsName = "*" + goodsName;//是税字商品
                    }
                    // The row number is padded to 3 characters. With isRepurchaseFlag set, a "#"
                    // marks goods sold before, for example "#12" for the twelfth item.
                    String no = (j + 1) + "";
                    if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                        no = addSpace("#" + no, 3);
                    } else {
                        no = addSpace(no, 3);
                    }
                    // A saleType of 1 marks the row "(退)" and a saleType of -1 marks it "(赠)". Any
                    // other value prints without a marker.
                    if (goodsBean.getSaleType() == 1) {
                        // Number and name go out without a newline. The next send supplies the
                        // rest of the columns and ends the row.
                        sendDataByte_110((no + addSpaceRight("(退)" + goodsBean.getCGNum() + " " + goodsName, 25)).getBytes("GBK"));
                    } else if (goodsBean.getSaleType() == -1) {
                        sendDataByte_110((no + addSpaceRight("(赠)" + goodsBean.getCGNum() + " " + goodsName, 25)).getBytes("GBK"));
                    } else {
                        sendDataByte_110((no + addSpaceRight(goodsBean.getCGNum() + " " + goodsName, 25)).getBytes("GBK"));
                    }
                    sendDataByte(
                            (addSpaceRight(goodsBean.getCGNum(), 10) +
                                    addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) + goodsBean.getCBasicUnit(), 7) +
                                    addSpace(goodsBean.getEditPrice() + "元", 10) +
                                    NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "元\n"
                            ).getBytes("GBK"));
                    // The spec string is trimmed and split on "/". It prints only when one of the
                    // first two parts is non-empty. Literal "null" text is removed before
                    // printing.
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        //多规格参数以"/"分隔，前两项中有一项不为空时才打印
                        String s = goodsBean.getMutliString().toString().trim();
                        String[] split = s.split("/");
                        if (!StringUtils.isEmpty(split[0]) || !StringUtils.isEmpty(split[1])) {
                            sendDataByte_110(("备注:" + goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte_110(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    // A separator follows every item, including the last one, so the totals start
                    // below a rule.
                    sendDataByte_110((printLines(printSize)).getBytes("GBK"));

                }
                //打印合计等相关
                sendDataByte_110(("总计数量:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 23) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));

                sendDataByte_110(("上欠金额:  " + addSpace("" + NumberUtils.saveToUp(printBean.upOweMoney), 23) + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));

                sendDataByte_110(("本次退货:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 23) + "本次优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));

                sendDataByte_110(("应结总额:  " + addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney), 23) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));

                // 34 blank characters push the remaining balance into the right column under the
                // other right-hand labels.
                sendDataByte_110((addSpace("", 34) + "结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                // The separator prints only when at least one bottom note exists, so a receipt
                // with no notes gets no trailing rule.
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote4)
                        ) {
                    sendDataByte_110(printLines(printSize).getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    sendDataByte_110(printBean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    sendDataByte_110(printBean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    sendDataByte_110(printBean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte_110(printBean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                printMoneyCode();
                // printSpace extra blank lines follow each copy. A value of zero or less adds
                // none.
                for (int k = 0; k < printSpace; k++) {
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }

            // These command bytes are written once after all copies, followed by a final init.
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 打印机 模式四
    public void mode4(PrintBean printBean){
        String printSize = printBean.printSize;
        // Read once, so every copy and every item use the same barcode mode.
        int barcodePrintMethod = printBean.barcodePrintMethod;// 0: 条码以文字打印，其他: 打印条码图形
        sendDataByte(Command.ESC_Init);// 初始化打印机
        sendDataByte(Command.LF);// 打印并走纸进纸
        final SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String orderTime = "";
        // An empty order time falls back to the current time in yyyy-MM-dd HH:mm:ss.
        if(StringUtils.isEmpty(printBean.getOrderTime())){
            orderTime = EditTextReader.formatNow(sdf);
        }else{
            orderTime = printBean.getOrderTime();
        }

        try {
            // A printTimes of zero or less prints no copy, but the beep and init after the loop
            // still run.
            for (int no_copys = 0; no_copys < printBean.printTimes; no_copys++) {
                // ESC @ at the start of each copy clears settings left over from the previous
                // copy's barcode and cut commands.
                sendDataByte(new byte[] { 0x1B, '@' });// 打印机硬件字符重设置
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // Command.ESC_Align and the other Command arrays are static and shared, so
                    // writing byte 2 changes them for every later sender; the left-align and
                    // normal-size resets below must stay after this block.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);//打印居中
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);//字体倍宽
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));//打印并走纸加1空行
                }
                // Resets alignment and size on every copy, whether or not a title was printed, so
                // the centred double-width title never carries into the body.
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);//打印居左
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);//字体正常
                if(!StringUtils.isEmpty(printBean.topPrintNote1)){
                    sendDataByte((printBean.topPrintNote1+"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.topPrintNote2)){
                    sendDataByte((printBean.topPrintNote2+"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.topPrintNote3)){
                    sendDataByte((printBean.topPrintNote3+"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.topPrintNote4)){
                    sendDataByte(
                            (printBean.topPrintNote4+"\n").getBytes("GBK"));
                }
                // printSize is compared with equals, so a null printSize throws
                // NullPointerException here; sizes other than 80mm, 76mm and 58mm print no
                // customer line at all.
                if (printSize.equals("80mm")||printSize.equals("76mm")){
                    sendDataByte(("客户: "+printBean.customerName+" 销售:  "+printBean.saleName+"  机号: "+printBean.deviceCode+"\n").getBytes("GBK"));//打印内容
                }else if (printSize.equals("58mm")){//打印内容
                    sendDataByte(("客户: "+printBean.customerName+"\n").getBytes("GBK"));
                }

                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    if(isPrintPhoneHide){
                        sendDataByte(("电话: "+ Utils.hidePhone(printBean.customerPhone)+"\n").getBytes("GBK"));//打印内容
                    }else {
                        sendDataByte(("电话: "+printBean.customerPhone+"\n").getBytes("GBK"));//打印内容
                    }
                }
                if (isPrintAddress ){
                    sendDataByte((("地址："+printBean.customerAddress)+"\n").getBytes("GBK"));//打印内容
                }
                // Any size other than 80mm or 76mm takes this three-line layout, including unknown
                // sizes.
                if (printSize.equals("80mm")||printSize.equals("76mm")){
                    sendDataByte(("单号: "+printBean.orderCode+" 日期:"+orderTime+"\n").getBytes("GBK"));//打印内容
                }else {
                    sendDataByte(("单号: "+printBean.orderCode+"\n").getBytes("GBK"));//打印内容
                    sendDataByte(("日期: "+orderTime+"\n").getBytes("GBK"));//打印内容
                    sendDataByte(("机号："+printBean.deviceCode+"销售:"+printBean.saleName+"\n").getBytes("GBK"));//打印内容
                }
                boolean emptyMode = StringUtils.isEmpty(printBean.getPayMode());
                if(!StringUtils.isEmpty(printBean.getStrTrade_no())){
                    // Ends with a space, not a newline, so the pay mode prints on the same line;
                    // with an empty pay mode the next field continues this line.
                    sendDataByte((("流水号: "+printBean.getStrTrade_no()+" ")).getBytes("GBK"));//打印内容
                }
                if(!emptyMode){
                    sendDataByte((("支付方式:"+printBean.getPayMode()+" \n")).getBytes("GBK"));//打印内容
                }
                // Prints when either the name or the phone is present; the missing one still
                // appears through string concatenation.
                if((!StringUtils.isEmpty(printBean.getcLinkMan())) || (!StringUtils.isEmpty(printBean.getcLinkTel()))){//收货人存在与否
                    sendDataByte((("收货人: "+printBean.getcLinkMan()+" (电话:"+printBean.getcLinkTel()+")\n")).getBytes("GBK"));//打印内容
                }
                if(!StringUtils.isEmpty(printBean.getcAddress())){
                    sendDataByte((("收货地址: "+printBean.getcAddress()+"\n")).getBytes("GBK"));//打印内容
                }
                if(!StringUtils.isEmpty(printBean.getWuliuCompany())){
                    sendDataByte((("物流公司: "+printBean.getWuliuCompany()+"    ")).getBytes("GBK"));//打印内容
                    if(!StringUtils.isEmpty(printBean.getBaoguoNumber())){
                        sendDataByte((("包裹数量: "+printBean.getBaoguoNumber())).getBytes("GBK"));//打印内容
                    }
                    sendDataByte("\n".getBytes("GBK"));//打印内容
                }
                if(!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    sendDataByte((("物流单号: "+printBean.getWuliuDanhao()+"\n")).getBytes("GBK"));//打印内容
                }
                if(!StringUtils.isEmpty(printBean.orderNote)){
                    sendDataByte((("订单备注:"+printBean.orderNote+"\n")).getBytes("GBK"));//打印内容
                }
                sendDataByte((printLines(printSize)).getBytes("GBK"));//分割线
                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                for (int i = 0; i < goodsBeanList.size(); i++) {
                    GoodsBean goodsBean = goodsBeanList.get(i);
                    String name = "";
                    // Goods with iIs_Tax equal to 1 get a leading "*" on their name.
                    if(goodsBean.getiIs_Tax()==1){
                        name = "*"+goodsBean.getCGName();
                    }else{
                        name = goodsBean.getCGName();
                    }
                    /*添加#号标示*/
                    String num = "";
                    // Numbers are 1-based; a "#" marks goods with a sales frequency above zero,
                    // only when isRepurchaseFlag is on.
                    if (isRepurchaseFlag && goodsBean.getcSalesFrequency()>0){
                        num = addSpace("#" + (i + 1), 3);
                    }else {
                        num = addSpace("" + (i + 1), 3);
                    }
                    // SaleType 1 is a return and -1 is a gift; any other value prints as a normal
                    // sale.
                    if (goodsBean.getSaleType() == 1) {
                        // 1退货
                        sendDataByte((num+"品名:(退)"+goodsBean.getCGNum()+" "+name+"\n").getBytes("GBK"));
                    }else if(goodsBean.getSaleType() == -1){
                        // 赠送
                        sendDataByte((num+"品名:(赠)"+goodsBean.getCGNum()+" "+name+"\n").getBytes("GBK"));
                    } else {
                        sendDataByte((num+"品名:"+goodsBean.getCGNum()+" "+name+"\n").getBytes("GBK"));
                    }
                    // Only 80mm and 76mm can print a barcode graphic; 58mm prints neither unit nor
                    // barcode, and other sizes print no detail line.
                    if (printSize.equals("80mm")) {
                        sendDataByte(("   数量:"+ addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) +goodsBean.getCBasicUnit(), 7)+"单价:"+addSpace(goodsBean.getEditPrice()+"元",10)+"小计:"+Utils.doubleSaveTwo(goodsBean.getTotalMoney())+"元\n").getBytes("GBK"));
                        if (barcodePrintMethod==0){// 条码以文字打印
                            sendDataByte((("   规格:"+addSpace(goodsBean.getCModel(), 7)+ "条码:"+goodsBean.getCBarcode())+"\n").getBytes("GBK"));//打印内容
                        }else {
                            sendDataByte((("   规格:"+addSpace(goodsBean.getCModel(), 10))+"\n").getBytes("GBK"));
                            // Print bar code
                            Command.GS_H[2] = 0x02 ;//HRI字符打印在条码下面
                            sendDataByte(Command.GS_H);
                            Command.GS_h[2] = 48 ;//条码高度
                            sendDataByte(Command.GS_h);
                            Command.GS_w[2] = 3 ;//条码宽度
                            sendDataByte(Command.GS_w);
                            sendDataByte(Command.POS_BarcodePrint("C",goodsBean.getCBarcode()));

                        }
                    }else if (printSize.equals("58mm")){
                        sendDataByte(("单价:"+addSpace(goodsBean.getEditPrice()+"元",10)+"小计:"+Utils.doubleSaveTwo(goodsBean.getTotalMoney())+"元\n").getBytes("GBK"));
                        sendDataByte((("   规格:"+addSpace(goodsBean.getCModel(), 7)+ "数量:"+NumberUtils.isInt(goodsBean.getTotalNumber()))+"\n").getBytes("GBK"));//打印内容
                    }else if (printSize.equals("76mm")){
                        sendDataByte(("   数量:"+ addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) +goodsBean.getCBasicUnit(), 7)+"单价:"+addSpace(goodsBean.getEditPrice()+"元",10)+"小计:"+Utils.doubleSaveTwo(goodsBean.getTotalMoney())+"元\n").getBytes("GBK"));

                        if (barcodePrintMethod==0){ // 条码以文字打印
                            sendDataByte((("   规格:"+addSpace(goodsBean.getCModel(), 7)+ "条码:"+goodsBean.getCBarcode())+"\n").getBytes("GBK"));//打印内容
                        }else {
                            sendDataByte((("   规格:"+addSpace(goodsBean.getCModel(), 10))+"\n").getBytes("GBK"));
                            // Print bar code
                            Command.GS_H[2] = 0x02 ;//HRI字符打印在条码下面
                            sendDataByte(Command.GS_H);
                            Command.GS_h[2] = 48 ;//条码高度
                            sendDataByte(Command.GS_h);
                            Command.GS_w[2] = 3 ;//条码宽度
                            sendDataByte(Command.GS_w);
                            sendDataByte(Command.POS_BarcodePrint("C",goodsBean.getCBarcode()));
                        }
                    }
                    if(goodsBean.getMutliString()!=null&&!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())){
                        String []array = goodsBean.getMutliString().toString().trim().split("/");
                        if(!StringUtils.isEmpty(array[0])||!StringUtils.isEmpty(array[1])){
                            // Removes the literal text "null" that concatenation leaves for unset
                            // parts of the multi string.
                            sendDataByte(("备注:"+goodsBean.getMutliString().toString().replaceAll("null", "")+"\n").getBytes("GBK"));//打印内容
                        }
                    }

                    if(!StringUtils.isEmpty(goodsBean.getGoodNote())){
                        sendDataByte(("商品备注:"+goodsBean.getGoodNote()+"\n").getBytes("GBK"));//打印内容
                    }

                    sendDataByte((printLines(printSize)).getBytes("GBK"));//分割线
                }
                // This check uses contains and a constant-first equals, unlike the size checks
                // above; unknown sizes fall to the else branch and get the 80mm totals layout.
                if ("80mm".equals(printSize)||printSize.contains("76mm")){
                    sendDataByte(("总计数量:  "+addSpace(NumberUtils.isInt(printBean.orderTotalNumber)+"",13)+"本次合计:  "+NumberUtils.saveToUp(printBean.orderTotalMoney)+"\n").getBytes("GBK"));//打印内容
                    sendDataByte(("优惠金额:  "+addSpace(printBean.discountMoney+"",13)+"本次实结:  "+NumberUtils.saveToUp(printBean.recevieMoney)+"\n").getBytes("GBK"));//打印内容
                }else if(printSize.contains("58mm")){
                    sendDataByte(("总数:  "+addSpace(NumberUtils.isInt(printBean.orderTotalNumber)+"",10)+"总计:  "+NumberUtils.saveToUp(printBean.orderTotalMoney)+"\n").getBytes("GBK"));//打印内容
                    sendDataByte(("优惠:  "+addSpace(printBean.discountMoney+"",10)+"实收:  "+NumberUtils.saveToUp(printBean.recevieMoney)+"\n").getBytes("GBK"));//打印内容
                }else {
                    sendDataByte(("总计数量:  "+addSpace(NumberUtils.isInt(printBean.orderTotalNumber)+"",13)+"本次合计:  "+NumberUtils.saveToUp(printBean.orderTotalMoney)+"\n").getBytes("GBK"));//打印内容
                    sendDataByte(("优惠金额:  "+addSpace(printBean.discountMoney+"",13)+"本次实结:  "+NumberUtils.saveToUp(printBean.recevieMoney)+"\n").getBytes("GBK"));//打印内容
                }
                // The separator appears only if at least one bottom note will print.
                if(!StringUtils.isEmpty(printBean.bottomPrintNote1)||!StringUtils.isEmpty(printBean.bottomPrintNote2)||!StringUtils.isEmpty(printBean.bottomPrintNote3)||!StringUtils.isEmpty(printBean.bottomPrintNote4)){
                    sendDataByte((printLines(printSize)).getBytes("GBK"));//分割线
                }
                if(!StringUtils.isEmpty(printBean.bottomPrintNote1)){
                    sendDataByte(((printBean.bottomPrintNote1)).getBytes("GBK"));//打印内容
                    sendDataByte("\n".getBytes("GBK"));//换行
                }

                if(!StringUtils.isEmpty(printBean.bottomPrintNote2)){
                    sendDataByte(((printBean.bottomPrintNote2)).getBytes("GBK"));//打印内容
                    sendDataByte("\n".getBytes("GBK"));//换行
                }

                if(!StringUtils.isEmpty(printBean.bottomPrintNote3)){
                    sendDataByte(((printBean.bottomPrintNote3)).getBytes("GBK"));//打印内容
                    sendDataByte("\n".getBytes("GBK"));//换行
                }

                if(!StringUtils.isEmpty(printBean.bottomPrintNote4)){
                    sendDataByte(((printBean.bottomPrintNote4)).getBytes("GBK"));//打印内容
                    sendDataByte("\n".getBytes("GBK"));//换行
                }
                // End of each copy: 80mm prints the barcode, feeds printSpace blank lines, feeds
                // 10 more and cuts; 58mm feeds 3 lines; 76mm prints the receive-money code and 7
                // blank lines; other sizes add no feed.
                if (printSize.equals("80mm")){

                    printBarCode();

                    for (int n = 0; n < printSpace; n++) {
                        sendDataByte("\n".getBytes("GBK"));
                    }
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                    sendDataByte(Command.GS_V_m_n);
                }else if (printSize.equals("58mm")){
                    sendDataByte(new byte[]{0x1B,'d',3});
                }else if (printSize.equals("76mm")){
                    printReceiveMoneyCode_76();
                    sendDataByte(("\n\n\n\n\n\n\n").getBytes("GBK"));

                }

            }
            // Beeps once after all copies rather than once per copy; bytes 2 and 3 are both set to
            // 3.
            Command.ESC_B_m_n[2] = 3;
            Command.ESC_B_m_n[3] = 3;
            sendDataByte(Command.ESC_B_m_n);// 打印机蜂鸣
            sendDataByte(Command.ESC_Init);// 初始化打印机
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印模板四
     *
     * @param printBean
     */
    public void mode4_112C(PrintBean printBean) {

        // Any value other than "80mm", "76mm" or "58mm" still prints the header and totals, but
        // goods lines get only the name row and no quantity, price or barcode row.
        String printSize = printBean.printSize;
        int barcodePrintMethod = printBean.barcodePrintMethod;
        //打印初始化
        byte[] init = Command.ESC_Init;
        // This reset and line feed are sent once per call. The per-copy reset inside the loop
        // handles state between copies.
        sendDataByte(init);
        byte[] br = Command.LF;
        sendDataByte(br);

        String time = "";
        List<GoodsBean> goodsBeanList;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Falls back to the current time, in the same pattern, when the order has no time, so the
        // date field is never blank.
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            time = EditTextReader.formatNow(dateFormat);
        } else {
            time = printBean.getOrderTime();
        }

        try {

            // With printTimes of zero or less, no receipt is printed, but the init, beep and final
            // reset below are still sent.
            for (int n = 0; n < printBean.printTimes; n++) {
                //  打印头标题
                byte[] cleanCache = new byte[]{27, '@'};
                sendDataByte(cleanCache);

                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    //标题居中
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    //标题加大
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));

                }

                //打印订单头部
                Command.ESC_Align[2] = 0x00;  //左对齐
                sendDataByte(Command.ESC_Align);  //设置对齐方式
                Command.GS_ExclamationMark[2] = 0x00;  //取消加大
                sendDataByte(Command.GS_ExclamationMark);  // 取消加大

                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    sendDataByte_112C((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    sendDataByte_112C((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    sendDataByte_112C((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    sendDataByte_112C((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }
                // Wide paper fits customer, sales and device on one line. 58mm moves sales and
                // device to a later line.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte_112C(("客户: " + printBean.customerName + " 销售:  " + printBean.saleName + "  机号: " + printBean.deviceCode + "\n").getBytes("GBK"));
                } else if (printSize.equals("58mm")) {
                    sendDataByte_112C(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
                }

                //电话号码打印
                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    if (isPrintPhoneHide) {
                        String phone = Utils.hidePhone(printBean.customerPhone);
                        sendDataByte_112C(("电话: " + phone + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte_112C(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                    }
                }
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte_112C(("单号: " + printBean.orderCode + " 日期:" + time + "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte_112C(("日期: " + time + "\n").getBytes("GBK"));
                    sendDataByte_112C(("机号：" + printBean.deviceCode + "销售:" + printBean.saleName + "\n").getBytes("GBK"));
                }
                // True when there is no pay mode, so the pay-mode line below is skipped.
                boolean payModel = StringUtils.isEmpty(printBean.getPayMode());

                if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                    // Ends with a space, not a newline, so a pay mode that follows shares the same
                    // line.
                    sendDataByte_112C(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));
                }
                if (!payModel) {
                    sendDataByte_112C(("支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                }
                // Printed when either the contact name or the contact phone is present. The
                // missing one appears as whatever the getter returns.
                if (!(StringUtils.isEmpty(printBean.getcLinkMan()) && StringUtils.isEmpty(printBean.getcLinkTel()))) {
                    sendDataByte_112C(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte_112C(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }

                //物流部分打印
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                    // No newline here, so the package count stays on the company's line. The
                    // newline on its own line ends the row in both cases.
                    sendDataByte_112C(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte_112C(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte_112C(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }


                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte_112C(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));  // 订单备注
                }

                sendDataByte_112C(printLines(printSize).getBytes(("GBK")));
                //  打印 商品数据和明细
                goodsBeanList = printBean.getGoodsBeanList();
                for (int i = 0; i < goodsBeanList.size(); i++) {
                    GoodsBean goodsBean = goodsBeanList.get(i);
                    String goodName = "";
                    // A value of 1 marks the goods name with a leading "*".
                    if (goodsBean.getiIs_Tax() == 1) {
                        goodName = "*" + goodsBean.getCGName();   // 打印商品名
                    } else {
                        goodName = goodsBean.getCGName();
                    }

                    String serialNumber;
                    // The "#" marks a repurchased item only when repurchase marking is on and the
                    // item's sales frequency is above zero. For example, the third item becomes
                    // "#3" instead of "3".
                    if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                        serialNumber = String.valueOf("#" + (i + 1));
                    } else {
                        serialNumber = String.valueOf("" + (i + 1));
                    }
                    // Pads the sequence number with the width 3 so the "品名" labels line up for
                    // numbers such as "1", "#12".
                    serialNumber = addSpace(serialNumber, 3);
                    // Sale type 1 is a return, -1 is a gift, and any other value is a normal line.
                    if (goodsBean.getSaleType() == 1) {   // 退货行
                        sendDataByte_112C((serialNumber + "品名:(退)" + goodsBean.getCGNum() + " " + goodName + "\n").getBytes("GBK"));
                    } else if (goodsBean.getSaleType() == -1) {  //赠送行
                        sendDataByte_112C((serialNumber + "品名:(赠)" + goodsBean.getCGNum() + " " + goodName + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte_112C((serialNumber + "品名:" + goodsBean.getCGNum() + " " + goodName + "\n").getBytes("GBK"));
                    }
                    if (printSize.equals("80mm")) {
                        // The quantity, unit and price are padded to fixed widths of 7 and 10, so
                        // the "单价" and "小计" labels start in the same column on each row.
                        String insertZeroNumber = NumberUtils.isInt(goodsBean.getTotalNumber());
                        String name = goodsBean.getCBasicUnit();
                        String waitAddcNumber = insertZeroNumber + name;
                        String addcNumber = addSpace(waitAddcNumber, 7);  // 打印商品数量

                        String waitAddcPrice = goodsBean.getEditPrice() + "元";
                        String addcPrice = addSpace(waitAddcPrice, 10);  // 打印商品单价

                        String tMoney = "" + goodsBean.getTotalMoney();
                        tMoney = Utils.doubleSaveTwo(Utils.parseDouble(tMoney));
                        sendDataByte_112C(("   数量:" + addcNumber + "单价:" + addcPrice + "小计:" + tMoney + "元" + "\n").getBytes("GBK"));
                        // A barcode print method of 0 prints the barcode as text on the spec line.
                        // Any other value prints a real barcode below the spec line instead.
                        if (barcodePrintMethod == 0) {
                            String cBarCode = addSpace(goodsBean.getCModel(), 7);
                            sendDataByte_112C(("   规格:" + cBarCode + "条码:" + goodsBean.getCBarcode() + "\n").getBytes("GBK"));
                        } else {
                            String cBarCode = addSpace(goodsBean.getCModel(), 10);
                            sendDataByte_112C(("   规格:" + cBarCode + "\n").getBytes("GBK"));
                            // ESC/POS barcode settings: GS H 2 puts the readable digits below the
                            // bars, GS h 0x30 sets a height of 48 dots, and GS w 3 sets the module
                            // width.
                            Command.GS_H[2] = (byte) 0x02;
                            sendDataByte(Command.GS_H);
                            Command.GS_h[2] = (byte) 0x30;
                            sendDataByte(Command.GS_h);
                            Command.GS_w[2] = (byte) 0x03;
                            sendDataByte(Command.GS_w);
                            // Code set "C" is the Code128 subset for digit pairs, so it suits
                            // numeric barcodes.
                            sendDataByte(Command.POS_BarcodePrint("C", goodsBean.getCBarcode()));
                        }
                    } else if (printSize.equals("58mm")) {
                        String insertZeroNumber = NumberUtils.isInt(goodsBean.getTotalNumber());
                        String waitAddcPrice = goodsBean.getEditPrice() + "元";
                        String addcPrice = addSpace(waitAddcPrice, 10);  // 打印商品单价
                        String tMoney = "" + goodsBean.getTotalMoney();
                        tMoney = Utils.doubleSaveTwo(Utils.parseDouble(tMoney));

                        // 58mm has no room for a unit or a barcode. It prints price and subtotal
                        // first, then spec with the bare quantity.
                        sendDataByte_112C(("单价:" + addcPrice + "小计:" + tMoney + "元" + "\n").getBytes("GBK"));
                        String cBarCode = addSpace(goodsBean.getCModel(), 7);
                        sendDataByte_112C(("   规格:" + cBarCode + "数量:" + insertZeroNumber + "\n").getBytes("GBK"));
                    } else if (printSize.equals("76mm")) {
                        String insertZeroNumber = NumberUtils.isInt(goodsBean.getTotalNumber());
                        String name = goodsBean.getCBasicUnit();

                        String waitAddcNumber = insertZeroNumber + name;
                        String addcNumber = addSpace(waitAddcNumber, 7);  // 打印商品数量

                        String waitAddcPrice = goodsBean.getEditPrice() + "元";
                        String addcPrice = addSpace(waitAddcPrice, 10);  // 打印商品单价

                        String tMoney = "" + goodsBean.getTotalMoney();
                        tMoney = Utils.doubleSaveTwo(Utils.parseDouble(tMoney));
                        sendDataByte_112C(("   数量:" + addcNumber + "单价:" + addcPrice + "小计:" + tMoney + "元" + "\n").getBytes("GBK"));
                        if (barcodePrintMethod == 0) {
                            String cBarCode = addSpace(goodsBean.getCModel(), 7);
                            sendDataByte_112C(("   规格:" + cBarCode + "条码:" + goodsBean.getCBarcode() + "\n").getBytes("GBK"));
                        } else {
                            String cBarCode = addSpace(goodsBean.getCModel(), 10);
                            sendDataByte_112C(("   规格:" + cBarCode + "\n").getBytes("GBK"));
                            // Same barcode settings as on 80mm, so both widths give the same
                            // barcode size.
                            Command.GS_H[2] = (byte) 0x02;
                            sendDataByte(Command.GS_H);
                            Command.GS_h[2] = (byte) 0x30;
                            sendDataByte(Command.GS_h);

                            Command.GS_w[2] = (byte) 0x03;
                            sendDataByte(Command.GS_w);
                            sendDataByte(Command.POS_BarcodePrint("C", goodsBean.getCBarcode()));
                        }
                    }

                    //多规格备注
                    if (goodsBean.getMutliString() != null) {
                        // The multi-spec text is split on "/" into its parts. The printed note
                        // drops literal "null" text, so a missing part does not show as the word
                        // null.
                        if (!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                            String[] colorSizeList = goodsBean.getMutliString().toString().trim().split("/");
                            if (!StringUtils.isEmpty(colorSizeList[0]) || !StringUtils.isEmpty(colorSizeList[1])) {
                                sendDataByte_112C(("备注:" + goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                            }
                        }
                    }
                    //商品备注打印
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte_112C(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    // Each goods item ends with a separator line sized for the paper.
                    sendDataByte_112C(printLines(printSize).getBytes(("GBK")));
                }

                // 58mm uses shorter labels and a pad width of 10 instead of 13, to fit the
                // narrower line.
                if ("80mm".equals(printSize) || printSize.contains("76mm")) {
                    sendDataByte_112C(("总计数量:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("优惠金额:  " + addSpace("" + printBean.discountMoney, 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                } else if (printSize.contains("58mm")) {  // 58mm
                    sendDataByte_112C(("总数:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 10) + "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("优惠:  " + addSpace("" + printBean.discountMoney, 10) + "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("总计数量:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("优惠金额:  " + addSpace("" + printBean.discountMoney, 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));

                }

                // The separator is printed only when at least one bottom note exists, so an empty
                // footer leaves no stray line.
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte_112C(printLines(printSize).getBytes(("GBK")));
                }

                // 底部备注按每行48个字符分行打印
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    // The number of wrap points is the width from titleLength1 divided by 48. A
                    // width of 100 gives 2, so the loop runs 3 times and prints 3 rows.
                    int line = titleLength1(printBean.bottomPrintNote1) / 48;
                    if (line > 0) {
                        String finish = "";
                        for (int i = 0; i < line + 1; i++) {
                            // The prefix up to each next 48-wide boundary is taken, and the prefix
                            // already printed is cut from the front. This leaves only the new
                            // segment for this row.
                            String temp = subStringName(printBean.bottomPrintNote1, 48 * (i + 1));
                            sendDataByte_112C(temp.replace(finish, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            finish = temp;
                        }
                    } else {
                        // A note under 48 wide goes out as one row.
                        sendDataByte_112C((printBean.bottomPrintNote1).getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    // Same 48-wide wrapping as the first bottom note.
                    int line = titleLength1(printBean.bottomPrintNote2) / 48;
                    if (line > 0) {
                        String finish = "";
                        for (int i = 0; i < line + 1; i++) {
                            String temp = subStringName(printBean.bottomPrintNote2, 48 * (i + 1));
                            sendDataByte_112C(temp.replace(finish, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            finish = temp;
                        }
                    } else {
                        sendDataByte_112C((printBean.bottomPrintNote2).getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    // Same 48-wide wrapping as the first bottom note.
                    int line = titleLength1(printBean.bottomPrintNote3) / 48;
                    if (line > 0) {
                        String finish = "";
                        for (int i = 0; i < line + 1; i++) {
                            String temp = subStringName(printBean.bottomPrintNote3, 48 * (i + 1));
                            sendDataByte_112C(temp.replace(finish, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            finish = temp;
                        }
                    } else {
                        sendDataByte_112C((printBean.bottomPrintNote3).getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    // Same 48-wide wrapping as the first bottom note.
                    int line = titleLength1(printBean.bottomPrintNote4) / 48;
                    if (line > 0) {
                        String finish = "";
                        for (int i = 0; i < line + 1; i++) {
                            String temp = subStringName(printBean.bottomPrintNote4, 48 * (i + 1));
                            sendDataByte_112C(temp.replace(finish, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            finish = temp;
                        }
                    } else {
                        sendDataByte_112C((printBean.bottomPrintNote4).getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                // Printed once per copy, after all notes.
                printMoneyCode();
                // printSpace blank lines feed the paper past the cutter or tear bar before the
                // next copy. A value of zero adds none.
                for (int i = 0; i < printSpace; i++) {

                    sendDataByte_112C("\n".getBytes("GBK"));

                }
            }

            // Beeps once after all copies, not per copy.
            Command.ESC_B_m_n[2] = 0x03;    // 设置打印机鸣叫 3声
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            // Leaves the printer in its default state for the next job.
            sendDataByte(Command.ESC_Init);

        } catch (UnsupportedEncodingException e) {
            // An encoding failure stops the output partway through the receipt, and the beep and
            // final reset are not sent.
            e.printStackTrace();
        }

    }

    //112C+110
    public void mode4_112C_110(PrintBean printBean){
        String printSize = printBean.printSize;

        //初始化
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        SimpleDateFormat timeDefaultFomat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String printData = "";
        // With no order time set, the current time is printed in the same yyyy-MM-dd HH:mm:ss
        // form.
        if(StringUtils.isEmpty(printBean.getOrderTime())){
            printData = EditTextReader.formatNow(timeDefaultFomat);
        }else{
            printData = printBean.getOrderTime();
        }
        try{
            // A printTimes of zero or less prints no copies, but the closing ESC_B_m_n and init
            // bytes below are still sent.
            for(int printIndex=0;printIndex<printBean.printTimes;printIndex++) {
                // Each copy re-sends the init bytes so every copy starts from the printer's
                // default state, whatever the previous copy left set.
                sendDataByte(new byte[]{0x1b, 0x40});//初始化打印机
                //打印行头
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    //居中打印
                    Command.ESC_Align[2] = 0x1;
                    sendDataByte(Command.ESC_Align);
                    //倍宽倍高字体
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    //打印标题
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                //取消居中打印
                Command.ESC_Align[2] = 0x0;
                sendDataByte(Command.ESC_Align);
                //恢复正常字体
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                //4行打印自定义，空白则不打印。
                if (!StringUtils.isEmpty(printBean.topPrintNote1) ) {
                    sendDataByte((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2) ) {
                    sendDataByte((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3) ) {
                    sendDataByte((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4) ) {
                    sendDataByte((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }
                //打印时间等
                if (printBean.isPrintPhone) {
                    if (!StringUtils.isEmpty(printBean.customerPhone)) {
                        if (isPrintPhoneHide) {
                            // The first half goes through the 110 sender and the second half
                            // through the plain sender. Together they form one printed line, and
                            // only the second half ends with a newline.
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode).getBytes("GBK"));
                            sendDataByte(("    电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + printData).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        } else {
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode).getBytes("GBK"));
                            sendDataByte(("    电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + printData).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        }
                    }
                } else {
                    sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "    机号:" + printBean.deviceCode).getBytes("GBK"));
                    sendDataByte(("     支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                    sendDataByte_110(("单号: " + printBean.orderCode + "      日期:" + printData +"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getcLinkMan())||!StringUtils.isEmpty(printBean.getcLinkTel())){
                    sendDataByte_110(("收货人: " + printBean.getcLinkMan() + " (电话:"+printBean.getcLinkTel()+")\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getcAddress())){
                    sendDataByte_110(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }

                // The package count is printed only inside the logistics company line. Without a
                // company, it is never shown.
                if(!StringUtils.isEmpty(printBean.getWuliuCompany())){
                    sendDataByte_110(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if(!StringUtils.isEmpty(printBean.getBaoguoNumber())){
                        sendDataByte_110(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte("\n".getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    sendDataByte_110(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.orderNote)){
                    sendDataByte_110(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }


                String lineStr = printLines("110mm");
                //定义打印的列头名称，但是要保持每行数量一致。
                sendDataByte_110((addSpaceRight("    品名", 30) + addSpaceRight(" 数量", 10) + addSpaceRight("  单价", 15) + "  小计\n").getBytes("GBK"));
                sendDataByte_110((lineStr).getBytes("GBK"));

                List<GoodsBean> list = printBean.getGoodsBeanList();
                for (int i = 0; i < list.size(); i++) {
                    GoodsBean goodsBean = list.get(i);
                    String name;
                    // Items with iIs_Tax equal to 1 get a leading "*" on their name.
                    if(goodsBean.getiIs_Tax()==1){
                        name = "*"+goodsBean.getCGName();
                    }else{
                        name = goodsBean.getCGName();
                    }
                    String index;


                    // Repurchased items are marked only when isRepurchaseFlag is on. For example,
                    // "#12" already fills the 3-character index field, so it gets no padding.
                    if(isRepurchaseFlag&&goodsBean.getcSalesFrequency()>0){
                        index = addSpace("#"+(i + 1), 3) ;
                    }else{
                        index = addSpace("" + (i + 1), 3) ;
                    }


                    // A sale type of 1 prefixes "(退)" and -1 prefixes "(赠)". Any other value
                    // prints the quantity and name with no prefix.
                    if (goodsBean.getSaleType() == 1) {//退
                        sendDataByte_110(
                                (
                                        index
                                                + addSpaceRight("(退)"+ goodsBean.getCGNum() + " " + name, 25)
                                ).getBytes("GBK")
                        );
                    } else if (goodsBean.getSaleType() == -1) {//赠
                        sendDataByte_110((
                                        index
                                                + addSpaceRight("(赠)"+ goodsBean.getCGNum() + " " + name,25)
                                ).getBytes("GBK")
                        );
                    } else {
                        sendDataByte_110((
                                        index
                                                + addSpaceRight( goodsBean.getCGNum() + " " + name, 25)
                                ).getBytes("GBK")
                        );
                    }
                    sendDataByte(( "   "
                                    + addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) + goodsBean.getCBasicUnit(),10)
                                    + addSpace(goodsBean.getEditPrice() + "元",15)
                                    + NumberUtils.saveToUp(goodsBean.getTotalMoney())+"元\n"
                    ).getBytes("GBK"));

                    // The note is trimmed and split on "/". It prints only when the first or
                    // second part is non-empty. Literal "null" text is removed from the printed
                    // note.
                    if((goodsBean.getMutliString()!=null&&
                            !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim()))){
                        String note = goodsBean.getMutliString().toString().trim();
                        String[] strs = note.split("/");
                        if(!StringUtils.isEmpty(strs[0])||!StringUtils.isEmpty(strs[1])){
                            sendDataByte_110((
                                    "备注:"
                                    +goodsBean.getMutliString().toString().replaceAll("null","")
                                    +"\n"
                            ).getBytes("GBK"));
                        }
                    }
                    if(!StringUtils.isEmpty(goodsBean.getGoodNote())){
                        sendDataByte_110((
                                "商品备注:"
                                        +goodsBean.getGoodNote()
                                        +"\n"
                        ).getBytes("GBK"));
                    }
                    // A separator line follows every item, including the last one before the
                    // totals.
                    String lineName = printLines("110mm");
                    sendDataByte_110((lineName).getBytes("GBK"));
                }
                // The quantity and discount values are padded to 23 so that "本次合计" and "本次实结" line
                // up in one column.
                sendDataByte_110(("总计数量:  "
                        + addSpace(""+ NumberUtils.isInt(printBean.orderTotalNumber), 23)
                        + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("优惠金额:  "
                        + addSpace("" +printBean.discountMoney, 23)
                        + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));

                //打印底部信息（4行）定制化打印
                if(!StringUtils.isEmpty(printBean.bottomPrintNote1)||
                            !StringUtils.isEmpty(printBean.bottomPrintNote2)||
                            !StringUtils.isEmpty(printBean.bottomPrintNote3)||
                            !StringUtils.isEmpty(printBean.bottomPrintNote4)){
                    sendDataByte_110((printLines("110mm")).getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)){
                    sendDataByte_110((printBean.bottomPrintNote1).getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)){
                    sendDataByte_110((printBean.bottomPrintNote2).getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)){
                    sendDataByte_110((printBean.bottomPrintNote3).getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)){
                    sendDataByte_110((printBean.bottomPrintNote4).getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }

                //打印收款码
                printMoneyCode();
                //走纸空行，行数可调节
                for (int i = 0; i < printSpace; i++) {
                    // The paper-feed lines go through the 112C sender, and their number is set by
                    // printSpace.
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }
            // These bytes are sent once after all copies, not per copy, and the printer is then
            // initialised again.
            Command.ESC_B_m_n[2] = 3;
            Command.ESC_B_m_n[3] = 3;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 5 号模板：品名、数量、单价、小计及支付流水号
     */
    public void mode5(PrintBean printBean ) {
        // Compared with equals below, so a null printSize throws NullPointerException. Only
        // "80mm", "76mm" and "58mm" are recognised; any other value still prints the body but
        // skips the final paper handling.
        String paperMode = printBean.printSize;

        // The initialise and line-feed bytes are sent once before the copies loop. The loop
        // re-initialises each copy on its own.
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        /*** 先设置一些必要变量  */
        String onlineOrderTime;

        // Used only when the order has no time of its own, so a missing order time prints the
        // current time in this format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            onlineOrderTime = EditTextReader.formatDate(sdf);
        } else {
            onlineOrderTime = printBean.getOrderTime();
        }

        try {

            //**********************************打印多份(printTimes 是需要打印的次数)
            for (int m = 0; m < printBean.printTimes; m++) {

                // ESC @ (0x1B 0x40) resets the printer at the start of every copy, so alignment
                // and size changes from the previous copy do not carry over.
                sendDataByte(new byte[]{0x1B, 0x40});

                //**********************************打印标题banner
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // The shared Command arrays are changed in place. Index 2 is the parameter
                    // byte, so 0x01 centres the title and 0x11 doubles its width and height.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                // Left alignment and normal size are restored after the title. Everything below
                // assumes this state.
                Command.ESC_Align[2] = 0x0;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                //**********************************顶部文字（topPrintNote）
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {// 添加页顶的备注说明文字
                    sendDataByte((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {// 添加页顶的备注说明文字
                    sendDataByte((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {// 添加页顶的备注说明文字
                    sendDataByte((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {// 添加页顶的备注说明文字
                    sendDataByte((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }

                //**********************************客户： （customerName）
                if (paperMode.equals("80mm")||paperMode.equals("76mm")) {
                    // Wider paper fits customer, sales and device on one line. 58mm shows only the
                    // customer, and the other two fields move under the order number further down.
                    sendDataByte(("客户: " + printBean.customerName + " 销售:  " + printBean.saleName + "  机号: " + printBean.deviceCode + "\n").getBytes("GBK"));
                } else if (paperMode.equals("58mm")) {
                    sendDataByte(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
                }

                //**********************************电话 （在 customerName 下）
                if (printBean.isPrintPhone) {  // 小票 模板设置里面打印电话
                    if (!StringUtils.isEmpty( printBean.customerPhone )) {

                        // This flag belongs to this object, while isPrintPhone comes from the
                        // bean. Both must be set for a masked number to print.
                        if(isPrintPhoneHide){
                            sendDataByte(("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                        }else {
                            sendDataByte(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                        }

                    }
                }

                //**********************************地址
                if (isPrintAddress) {
                    // Prints whenever the flag is set, even if the address is empty or null;
                    // string concatenation turns null into the text "null".
                    sendDataByte(("地址：" + printBean.customerAddress + "\n").getBytes("GBK"));
                }

                //**********************************订单号
                if (paperMode.equals("80mm")||paperMode.equals("76mm")) {
                    sendDataByte(("单号: " + printBean.orderCode + " 日期:" + onlineOrderTime + "\n").getBytes("GBK"));
                } else {
                    sendDataByte(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte(("日期: " + onlineOrderTime + "\n").getBytes("GBK"));
                    sendDataByte(("机号：" + printBean.deviceCode + "销售:" + printBean.saleName + "\n").getBytes("GBK"));
                }

                //**********************************流水号及支付方式
                boolean isCanPayCode = !StringUtils.isEmpty(printBean.getPayMode());

                // No newline after the trade number, so the payment mode continues on the same
                // line. If there is no payment mode, the next field starts on that line too.
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())){
                    sendDataByte(("流水号: " + printBean.getStrTrade_no()+" ").getBytes("GBK"));
                }
                if (isCanPayCode){
                    sendDataByte(("支付方式:"+printBean.getPayMode()+" "+"\n").getBytes("GBK"));
                }

                //**********************************收货人 cLinkMan cLinkTel
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                    // Prints when either value is present. A null counterpart shows as "null" in
                    // the text.
                    sendDataByte(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")" + "\n").getBytes("GBK"));
                }

                //**********************************收货地址
                if ( !StringUtils.isEmpty(printBean.getcAddress()) ) {
                    sendDataByte(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }

                //**********************************物流公司（wuliuCompany）、包裹数量(baoguoNumber)
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) { // 物流公司
                    // The parcel count is printed only after a logistics company, and both share
                    // one line.
                    sendDataByte(("物流公司: " + printBean.getWuliuCompany()+ "    ").getBytes("GBK"));
                        if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) { // 包裹数量
                            sendDataByte(("包裹数量: " + printBean.getBaoguoNumber() ).getBytes("GBK"));
                        }

                    sendDataByte("\n".getBytes("GBK"));

                }

                //**********************************物流单号（wuliuDanhao）
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte(("物流单号: " + printBean.getWuliuDanhao()+"\n").getBytes("GBK"));

                }

                //**********************************订单备注 orderNote
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }

                //**********************************商品列表
                sendDataByte("      品  名       数量    单 价    小 计\n".getBytes("GBK"));
                // Draws the divider under the goods header; printLines picks the width from the
                // paper mode.
                sendDataByte(printLines(paperMode).getBytes("GBK"));
                // 循环打印goodsBean中的信息
                List<GoodsBean> lists = printBean.getGoodsBeanList();
                // Assumes getGoodsBeanList never returns null. An empty list prints only the
                // header and divider.
                for (int q = 0; q < lists.size(); q++) {
                    GoodsBean goodsBean = lists.get(q);

                    String productName;
                    // A taxed item (value 1) gets a leading "*", which counts toward the
                    // 9-character limit below.
                    if (goodsBean.getiIs_Tax() ==1) {   // 税务表示
                        productName = "*"+goodsBean.getCGName();
                    } else {
                        productName = goodsBean.getCGName();
                    }
                    // Names over 9 characters are cut by subStringName to fit the 16-wide name
                    // column.
                    if (productName.length()>9 ){
                        productName = subStringName(productName,16);
                    }
                    if (isRepurchaseFlag) {// 如果选择回购
                        // 售卖频次大于0的商品序号前加 #
                        if (goodsBean.getcSalesFrequency() > 0) {
                            // Items sold before get "#" before their row number, which still pads
                            // to 3. For example, "#12" fills the column with no space left.
                            sendDataByte((addSpace("#" + (q + 1), 3) + " "
                                    + addSpace(productName, 16)
                                    + " " + addSpace(NumberUtils.isInt(
                                    goodsBean.getTotalNumber())
                                    + goodsBean.getCBasicUnit(), 6)
                                    + " " + addSpace(goodsBean.getEditPrice() + "", 7)
                                    + " " + NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "\n").getBytes("GBK"));
                        } else {
                            sendDataByte((addSpace(q + 1 + "", 3)
                                    + " " + addSpace(productName, 16)
                                    + " " + addSpace(NumberUtils.isInt(
                                    goodsBean.getTotalNumber())
                                    + goodsBean.getCBasicUnit(), 6)
                                    + " " + addSpace(goodsBean.getEditPrice() + "", 7)
                                    + " " + NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "\n").getBytes("GBK"));
                        }
                    } else { // 不选择回购，直接打印
                        sendDataByte(((addSpace(q + 1 + "", 3)
                                + " " + addSpace(productName, 16)
                                + " " + addSpace(NumberUtils.isInt(
                                goodsBean.getTotalNumber())
                                + goodsBean.getCBasicUnit(), 6)
                                + " " + addSpace(goodsBean.getEditPrice() + "", 7)
                                + " " + NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "\n").getBytes("GBK")));
                    }
                    // Expects a "/"-separated value. The row prints if either side is non-empty,
                    // and any literal "null" text is removed from the output.
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        String[] sales = goodsBean.getMutliString().toString().trim().split("/");
                        // Reading sales[1] throws ArrayIndexOutOfBoundsException when the text has
                        // no "/". This exception is not caught by the UnsupportedEncodingException
                        // handler.
                        if (StringUtils.isEmpty(sales[0]) && StringUtils.isEmpty(sales[1])) {
                            // 只要有一个有值就打印出来
                        } else {
                            sendDataByte(("备注:" + goodsBean.getMutliString().toString().replaceAll("null","") + "\n").getBytes("GBK"));
                        }
                    }
                    // 商品备注
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    sendDataByte(printLines(paperMode).getBytes("GBK"));
                }

                //**********************************底部合计，上欠等合计
                if (paperMode.equals("80mm")||paperMode.equals("76mm")) {
                    // 80mm/76mm totals use a 13-wide left column so the right-hand labels line up.
                    // 58mm uses 10-wide columns with shorter labels.
                    sendDataByte(("总计数量:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber) + "", 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("上欠金额:  " + addSpace(printBean.upOweMoney + "", 13) + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("本次退货:  " + addSpace(printBean.orderReturnMoney + "", 13) + "本次优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("应结总额:  " + addSpace(NumberUtils.saveToUp(printBean.shouldMoney) + "", 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("                        结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                } else {
                    sendDataByte(("总数:  " + addSpace( NumberUtils.isInt(printBean.orderTotalNumber) + "", 10)  + "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("上欠:  " + addSpace(printBean.upOweMoney + "", 10)   + "购货:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney) + "", 10)   + "优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("应结:  " + addSpace(printBean.shouldMoney + "", 10)   + "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("                下欠:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                }

                //**********************************底部备注
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) ||!StringUtils.isEmpty(printBean.bottomPrintNote2)||!StringUtils.isEmpty(printBean.bottomPrintNote3)||!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    // One divider line comes before the bottom notes, only if at least one note is
                    // present.
                    sendDataByte(printLines(paperMode).getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    sendDataByte(printBean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    sendDataByte(printBean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    sendDataByte(printBean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte(printBean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                //**********************************二维码及走纸
                if (paperMode.equals("80mm")) {
                    // Only 80mm prints the barcode, adds printSpace blank lines, feeds 10 and
                    // cuts. If printSpace is 0 or negative, no blank lines are added.
                    printBarCode();

                    for (int i2 = 0; i2 < printSpace; i2++) {
                        sendDataByte("\n".getBytes("GBK"));      // 打出多行空白
                    }
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                    sendDataByte(Command.GS_V_m_n);
                } else if (paperMode.equals("58mm")) {
                    // ESC d 3 prints and feeds 3 lines on 58mm paper. No cut command is sent.
                    sendDataByte(new byte[]{27, 100, 3});
                } else if (paperMode.equals("76mm")) {
                    // 76mm prints the receive-money code and then seven blank lines, with no cut
                    // command.
                    printReceiveMoneyCode_76();
                    sendDataByte("\n\n\n\n\n\n\n".getBytes("GBK"));
                }

            }

            // Sets parameters 3 and 3 in the shared ESC_B_m_n array and sends it once after all
            // copies. The printer is then re-initialised.
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * PrintBean.printSize must not be null, since it is compared with equals() directly. "80mm"
     * and "76mm" get the wide layout. For the customer line only "58mm" gets the narrow form, and
     * any other value prints no customer line at all. For the order and summary lines every other
     * value takes the narrow branch.
     */
    public void mode5_112C(PrintBean PrintBean) {
        String printSize = PrintBean.printSize;
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = "";
        // If the bean has no order time, the current time in the same yyyy-MM-dd HH:mm:ss pattern
        // is used.
        if(StringUtils.isEmpty(PrintBean.getOrderTime())){
            orderTime = EditTextReader.formatNow(df);
        }else{
            orderTime = PrintBean.getOrderTime();
        }

        try {
            // One full receipt is printed per copy in printTimes. Each copy starts with ESC @,
            // which resets alignment and character size, so both are sent again below.
            for (int i = 0; i < PrintBean.printTimes; i++) {
                sendDataByte(new   byte[]{0x1b,0x40});//初始化打印机
                if (!StringUtils.isEmpty(PrintBean.printTitle)) {

                    // Byte 2 of ESC a is the alignment: 0x01 centres the title. GS ! 0x11 doubles
                    // its width and height.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);

                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte((PrintBean.printTitle).getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                // Returns to left alignment and normal size for the body. This always runs, even
                // when there is no title.
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);

                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                if (!StringUtils.isEmpty(PrintBean.topPrintNote1)) {
                    sendDataByte_112C((PrintBean.topPrintNote1+"\n").getBytes("GBK"));

                }
                if (!StringUtils.isEmpty(PrintBean.topPrintNote2)) {
                    sendDataByte_112C((PrintBean.topPrintNote2+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(PrintBean.topPrintNote3)) {
                    sendDataByte_112C((PrintBean.topPrintNote3+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(PrintBean.topPrintNote4)) {
                    sendDataByte((PrintBean.topPrintNote4+"\n").getBytes("GBK"));
                }

                // The wide paper fits customer, seller and device on one line. The narrow paper
                // prints those fields on separate lines below.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte_112C(("客户: " + PrintBean.customerName + " 销售:  " + PrintBean.saleName+ "  机号: " + PrintBean.deviceCode +"\n").getBytes("GBK"));
                } else if (printSize.equals("58mm")) {
                    sendDataByte_112C(("客户: " + PrintBean.customerName + "\n").getBytes("GBK"));
                }
                if (PrintBean.isPrintPhone
                        && !StringUtils.isEmpty(PrintBean.customerPhone)) {
                    if (isPrintPhoneHide) {
                        sendDataByte_112C(
                                ("电话: " + Utils.hidePhone(PrintBean.customerPhone) + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte_112C(("电话: " + PrintBean.customerPhone + "\n").getBytes("GBK"));
                    }
                }

                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte_112C(("单号: " + PrintBean.orderCode + " 日期:" + orderTime + "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("单号: " + PrintBean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte_112C(("日期: " + orderTime + "\n").getBytes("GBK"));
                    sendDataByte_112C(("机号："+PrintBean.deviceCode+"销售:"+PrintBean.saleName+"\n").getBytes("GBK"));
                }

                // This flag is true when there is no pay mode, so the pay-mode line is printed
                // only when it is false.
                boolean isPayMode = StringUtils.isEmpty(PrintBean.getPayMode());
                if (!StringUtils.isEmpty(PrintBean.getStrTrade_no())) {
                    // No newline is written here, so the pay mode, if present, continues on the
                    // same printed line as the serial number.
                    sendDataByte_112C(("流水号: " + PrintBean.getStrTrade_no()+ " ").getBytes("GBK"));
                }
                if (!isPayMode) {
                    sendDataByte_112C(("支付方式:" + PrintBean.getPayMode() + " \n").getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(PrintBean.getcLinkMan()) || !StringUtils.isEmpty(PrintBean.getcLinkTel())) {
                    sendDataByte_112C(("收货人: " +PrintBean.getcLinkMan() + " (电话:"+PrintBean.getcLinkTel() + ")" + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(PrintBean.getcAddress())) {
                    sendDataByte(("收货地址: " +PrintBean.getcAddress() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(PrintBean.getWuliuCompany())) {
                    // Company and parcel count share one line, and the newline is sent only after
                    // both.
                    sendDataByte_112C(("物流公司: " + PrintBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(PrintBean.getBaoguoNumber())) {
                        sendDataByte_112C(("包裹数量: " + PrintBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte_112C(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(PrintBean.getWuliuDanhao())) {
                    sendDataByte_112C(("物流单号: " + PrintBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(PrintBean.orderNote)) {
                    sendDataByte_112C(("订单备注:" + PrintBean.orderNote + "\n").getBytes("GBK"));
                }
                // The header columns line up with the addSpace widths used for each item: 3 for
                // the index, 16 for the name, 6 for quantity and unit, and 7 for the price, each
                // followed by one space.
                sendDataByte_112C(("      品  名       数量    单 价    小 计\n").getBytes("GBK"));

                sendDataByte_112C(printLines(printSize).getBytes("GBK"));

                List<GoodsBean> goodsBeanList = PrintBean.getGoodsBeanList();
                for (int j = 0; j < goodsBeanList.size(); j++) {
                    GoodsBean goodsbean = goodsBeanList.get(j);
                    String goodName = "";
                    // Items with tax flag 1 get a leading "*" on the name.
                    if (goodsbean.getiIs_Tax() == 1) {
                        goodName = "*" + goodsbean.getCGName();
                    } else {
                        goodName = goodsbean.getCGName();
                    }

                    // Names longer than 9 characters are passed to subStringName with a width of
                    // 16, the same as the name column.
                    if (goodName.length() > 9) {
                        goodName = subStringName(goodName, 8 * 2);
                    }

                    String orderLine = "";

                    // With the repurchase flag on, items sold before (frequency > 0) are numbered
                    // with a "#" prefix, for example "#2".
                    if (isRepurchaseFlag && goodsbean.getcSalesFrequency() > 0) {
                        orderLine += addSpace("#" + (j + 1), 3);
                    } else {
                        orderLine += addSpace("" + (j + 1), 3);
                    }
                    orderLine += " ";
                    orderLine += addSpace(goodName, 8 * 2);
                    orderLine += " ";
                    orderLine += addSpace(NumberUtils.isInt(goodsbean.getTotalNumber()) + goodsbean.getCBasicUnit(), 6);
                    orderLine += " ";
                    orderLine += addSpace(goodsbean.getEditPrice() + "", 7);
                    orderLine += " " + NumberUtils.saveToUp(goodsbean.getTotalMoney())
                            + "\n";
                    sendDataByte_112C(orderLine.getBytes("GBK"));
                    if (goodsbean.getMutliString() != null
                            && !StringUtils.isEmpty(goodsbean.getMutliString().toString().trim())) {
                        // The multi-spec text is split on "/". The note line is printed when the
                        // first or second part is non-empty, and every literal "null" is removed
                        // from the printed text.
                        String[] strs = goodsbean.getMutliString().toString().trim().split("/");
                        if((!StringUtils.isEmpty(strs[0]) )|| (!StringUtils.isEmpty(strs[1])) )
                            sendDataByte_112C(("备注:" + goodsbean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                    }
                    // Size is reset to normal after each item so item notes and separators always
                    // print at normal size.
                    Command.GS_ExclamationMark[2] = (byte) 0x00;
                    sendDataByte(Command.GS_ExclamationMark);
                    if (!StringUtils.isEmpty(goodsbean.getGoodNote())) {
                        sendDataByte_112C(("商品备注:" + goodsbean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    sendDataByte_112C((printLines(printSize)).getBytes("GBK"));
                }

                // The label-plus-value column is padded to 13 on wide paper and 10 on narrow
                // paper, so the second label starts in the same place on every row.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte_112C(("总计数量:  " + addSpace("" + NumberUtils.isInt(PrintBean.orderTotalNumber), 13) + "本次合计:  " + NumberUtils.saveToUp(PrintBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("上欠金额:  " + addSpace("" + PrintBean.upOweMoney, 13) + "本次销售:  " + NumberUtils.saveToUp(PrintBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("本次退货:  " + addSpace("" + PrintBean.orderReturnMoney, 13)+ "本次优惠:  " + NumberUtils.saveToUp(PrintBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("应结总额:  " + addSpace("" + NumberUtils.saveToUp(PrintBean.shouldMoney), 13) + "本次实结:  " + NumberUtils.saveToUp(PrintBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("                        结后应收:  " + NumberUtils.saveToUp(PrintBean.downOweMoney) + "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("总数:  " + addSpace("" + NumberUtils.isInt(PrintBean.orderTotalNumber), 10) + "总计:  " + NumberUtils.saveToUp(PrintBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("上欠:  " + addSpace("" + PrintBean.upOweMoney, 10) + "购货:  " + NumberUtils.saveToUp(PrintBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("退货:  " + addSpace("" + NumberUtils.saveToUp(PrintBean.orderReturnMoney), 10)+ "优惠:  " + NumberUtils.saveToUp(PrintBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("应结:  " + addSpace("" + PrintBean.shouldMoney, 10) + "实收:  " + NumberUtils.saveToUp(PrintBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("                下欠:  " + NumberUtils.saveToUp(PrintBean.downOweMoney) + "\n").getBytes("GBK"));
                }
                // The separator appears once, only if at least one bottom note is present.
                if(!StringUtils.isEmpty(PrintBean.bottomPrintNote1)||!StringUtils.isEmpty(PrintBean.bottomPrintNote2)
                        ||!StringUtils.isEmpty(PrintBean.bottomPrintNote3)||!StringUtils.isEmpty(PrintBean.bottomPrintNote4))
                    sendDataByte_112C(printLines(printSize).getBytes("GBK"));  //如果底部提示有一个或者多个不为空则打印分隔符
                if (!StringUtils.isEmpty(PrintBean.bottomPrintNote1)) {
                    // 48 is the unit width of one line as measured by titleLength1. Longer notes
                    // are printed in slices. Example: a length of 100 gives 100/48 = 2, plus one,
                    // so 3 passes with prefixes cut at 48, 96 and 144. Each pass prints only the
                    // new part of its prefix. A length of 48 to 95 gives 2 passes.
                    if (titleLength1(PrintBean.bottomPrintNote1)/(48)>0){//判断底部提示信息的长度
                        int length=titleLength1(PrintBean.bottomPrintNote1)/(48);
                        length=length+1;
                        String str1 ="";    //str1 用于存储上一段所以截取
                        for(int m=0;m<length;m++){
                            String str=subStringName(PrintBean.bottomPrintNote1,(m+1)*(48));//截取信息，截取的长度是单行能打印的最大宽度长度，无论超过多少都截取当前单行能打印的最大宽度，截取包括字母和汉字
                            sendDataByte_112C((str.replace(str1, "")).getBytes("GBK"));  //每次截取到的部分都比上次多，避免重复打印，去掉前一次截取到的段，每次打印一行
                            sendDataByte_112C(("\n").getBytes("GBK"));  //换行
                            str1=str;
                        }
                    }else{
                        sendDataByte_112C((PrintBean.bottomPrintNote1).getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(PrintBean.bottomPrintNote2)) {
                    if (titleLength1(PrintBean.bottomPrintNote2)/(48)>0){//判断底部提示信息的长度
                        int length=titleLength1(PrintBean.bottomPrintNote2)/(48);
                        length=length+1;
                        String str1 ="";    //str1 用于存储上一段所以截取
                        for(int m=0;m<length;m++){
                            String str=subStringName(PrintBean.bottomPrintNote2,(m+1)*(48));//截取信息，截取的长度是单行能打印的最大宽度长度，无论超过多少都截取当前单行能打印的最大宽度，截取包括字母和汉字
                            sendDataByte_112C((str.replace(str1, "")).getBytes("GBK"));  //每次截取到的部分都比上次多，避免重复打印，去掉前一次截取到的段，每次打印一行
                            sendDataByte_112C(("\n").getBytes("GBK"));  //换行
                            str1=str;
                        }
                    }else{
                        sendDataByte_112C((PrintBean.bottomPrintNote2).getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(PrintBean.bottomPrintNote3)) {
                    if (titleLength1(PrintBean.bottomPrintNote3)/(48)>0){//判断底部提示信息的长度
                        int length=titleLength1(PrintBean.bottomPrintNote3)/(48);
                        length=length+1;
                        String str1 ="";    //str1 用于存储上一段所以截取
                        for(int m=0;m<length;m++){
                            String str=subStringName(PrintBean.bottomPrintNote3,(m+1)*(48));//截取信息，截取的长度是单行能打印的最大宽度长度，无论超过多少都截取当前单行能打印的最大宽度，截取包括字母和汉字
                            sendDataByte_112C((str.replace(str1, "")).getBytes("GBK"));  //每次截取到的部分都比上次多，避免重复打印，去掉前一次截取到的段，每次打印一行
                            sendDataByte_112C(("\n").getBytes("GBK"));  //换行
                            str1=str;
                        }
                    }else{
                        sendDataByte_112C((PrintBean.bottomPrintNote3).getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(PrintBean.bottomPrintNote4)) {
                    if (titleLength1(PrintBean.bottomPrintNote4)/(48)>0){//判断底部提示信息的长度
                        int length=titleLength1(PrintBean.bottomPrintNote4)/(48);
                        length=length+1;
                        String str1 ="";    //str1 用于存储上一段所以截取
                        for(int m=0;m<length;m++){
                            String str=subStringName(PrintBean.bottomPrintNote4,(m+1)*(48));//截取信息，截取的长度是单行能打印的最大宽度长度，无论超过多少都截取当前单行能打印的最大宽度，截取包括字母和汉字
                            sendDataByte_112C((str.replace(str1, "")).getBytes("GBK"));  //每次截取到的部分都比上次多，避免重复打印，去掉前一次截取到的段，每次打印一行
                            sendDataByte_112C(("\n").getBytes("GBK"));  //换行
                            str1=str;
                        }
                    }else{
                        sendDataByte_112C((PrintBean.bottomPrintNote4).getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }
                printMoneyCode();
                // printSpace blank lines are fed after each copy. Zero or a negative value feeds
                // none.
                for (int k = 0; k < printSpace; k++) {
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }
            // Bytes 2 and 3 of ESC_B_m_n are set to 3 and sent once, after all copies, followed by
            // a final init.
            Command.ESC_B_m_n[2] = 3;
            Command.ESC_B_m_n[3] = 3;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /********************************************************针式打印********************************************************/

    /**
     * 订单打印 针式 110mm
     *
     * @param printBean
     */
    public void mode5_112C_110(PrintBean printBean) {
        String printSize = printBean.printSize;
        // Resets the printer once before the copy loop. Each copy is reset again inside the loop.
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat _5simpletimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTimes;
        // An empty order time falls back to the current time, formatted once, so every copy shows
        // the same timestamp.
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTimes = EditTextReader.formatDate(_5simpletimeFormat);
        } else {//创建日期
            orderTimes = printBean.getOrderTime();
        }
        try {
            // Prints the whole receipt printTimes times. Zero or a negative value prints nothing
            // but still sends the trailing command and reset below.
            for (int i = 0; i < printBean.printTimes; i++) {
                byte[] cmd = new byte[2];
                cmd[0] = 0x1b;
                // 0x1b 0x40 is ESC @, which resets the printer. This keeps alignment and size from
                // the previous copy from carrying into the next one.
                cmd[1] = 0x40;
                sendDataByte(cmd);
                //公司名称
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // ESC_Align and GS_ExclamationMark are shared arrays whose byte at index 2 is
                    // the parameter. Writing it changes the command for every later caller until
                    // it is written again.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    // In GS !, 0x11 sets double width and double height, so the title prints
                    // large.
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                // Puts alignment back to left and size back to normal even when no title was
                // printed. Without this, the header lines would inherit the title's centring and
                // size.
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                //打印头备注
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    sendDataByte((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    sendDataByte((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    sendDataByte((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    sendDataByte((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }
                // When phone printing is on but the customer phone is empty, the customer, order
                // number, date and payment lines are all skipped, not just the phone.
                if (printBean.isPrintPhone) {
                    if (!StringUtils.isEmpty(printBean.customerPhone)) {
                        // Both branches differ only in whether the phone passes through
                        // Utils.hidePhone.
                        if (isPrintPhoneHide) {
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode).getBytes("GBK"));
                            sendDataByte(("    电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + orderTimes).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        } else {
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode).getBytes("GBK"));
                            sendDataByte(("    电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + orderTimes).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        }
                    }
                } else {
                    sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "    机号:" + printBean.deviceCode).getBytes("GBK"));
                    sendDataByte(("     支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                    sendDataByte_110(("单号: " + printBean.orderCode + "      日期:" + orderTimes + "\n").getBytes("GBK"));
                }
                // Either field alone is enough to print the line, so the other one may appear
                // empty or as "null".
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                    sendDataByte_110(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte_110(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }

                // The parcel count is printed only together with a logistics company, on the same
                // line.
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {//物流公司
                    sendDataByte_110(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));//物流内容
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte_110(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte_110(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte_110(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }
                String itemTop = printLines("110mm");
                // The column widths here (24, 8, 8, 7, 8) line up the item rows below with these
                // headings.
                sendDataByte_110((addSpaceRight("    品名", 24) + addSpaceRight(" 原价", 8) + addSpaceRight(" 成交价", 8) + addSpaceRight(" 数量", 7) + addSpaceRight("  小计", 8) + "  节省" + "\n").getBytes("GBK"));
                double saver = 0;
                sendDataByte_110(itemTop.getBytes("GBK"));

                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                for (int ipp = 0; ipp < goodsBeanList.size(); ipp++) {
                    GoodsBean bean = goodsBeanList.get(ipp);
                    String idNum;
                    String name;
                    // Taxed items, where getiIs_Tax() is 1, are marked with a leading "*".
                    if (bean.getiIs_Tax() == 1) {
                        name = "*" + bean.getCGName();
                    } else {
                        name = bean.getCGName();
                    }
                    // The "#" prefix marks items that have been sold before, but only when
                    // isRepurchaseFlag is set.
                    if (isRepurchaseFlag && bean.getcSalesFrequency() > 0) {//如果重购机型 且是重购商品，标记
                        idNum = addSpace("#" + (ipp + 1), 3);
                    } else {
                        idNum = addSpace((ipp + 1) + "", 3);
                    }
                    // A sale type of 1 is labelled as a return and -1 as a gift. Any other value
                    // prints with no label.
                    if (bean.getSaleType() == 1) {
                        sendDataByte_110((idNum + addSpaceRight("(退)" + bean.getCGNum() + " " + name, 20)).getBytes("GBK"));
                    } else {
                        if (bean.getSaleType() == -1) {
                            sendDataByte_110((idNum + addSpaceRight("(赠)" + bean.getCGNum() + " " + name, 20)).getBytes("GBK"));
                        } else {
                            sendDataByte_110((idNum + addSpaceRight(bean.getCGNum() + " " + name, 20)).getBytes("GBK"));
                        }
                    }

                    // The saving is the actual line total minus list price times quantity. For
                    // example, a price of 10, quantity 3 and total 27 give -3, so a discount shows
                    // as a negative number.
                    double yuanjia = NumberUtils.multiply(bean.getCWPrice(), bean.getTotalNumber());
                    double shengshu = NumberUtils.subtract(bean.getTotalMoney(), yuanjia);
                    saver = NumberUtils.add(saver, shengshu);
                    sendDataByte(("  " + addSpace(bean.getCWPrice() + "", 8) + addSpace(bean.getEditPrice() + "", 8) + addSpace(NumberUtils.isInt(bean.getTotalNumber()) + "" + bean.getCBasicUnit(), 8) + addSpace(NumberUtils.saveToUp(bean.getTotalMoney()) + "", 8) + shengshu + "\n").getBytes("GBK"));
                    // The spec string is split on "/", and the note prints only if one of the
                    // first two parts is non-empty. The literal text "null" is stripped before
                    // printing.
                    if (bean.getMutliString() != null && !StringUtils.isEmpty(bean.getMutliString().toString().trim())) {
                        String[] ms = bean.getMutliString().toString().trim().split("/");//多规格前两项任一有值时打印
                        if (!StringUtils.isEmpty(ms[0]) || !StringUtils.isEmpty(ms[1])) {
                            sendDataByte_110(("备注:" + bean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }
                    if (!StringUtils.isEmpty(bean.getGoodNote())) {
                        sendDataByte_110(("商品备注:" + bean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    sendDataByte_110(printLines("110mm").getBytes("GBK"));
                }//for 循环 遍历所有数据
                // The totals are printed as two columns. The left value is padded to 23 so the
                // right-hand label lines up.
                sendDataByte_110(("总计数量:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber) + "", 23) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("上欠金额:  " + addSpace(NumberUtils.saveToUp(printBean.upOweMoney) + "", 23) + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("本次退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney) + "", 23) + "本次优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("应结总额:  " + addSpace(NumberUtils.saveToUp(printBean.shouldMoney) + "", 23) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));

                // 34 spaces line this single value up under the right-hand column of the totals
                // above.
                sendDataByte_110((addSpace("", 34) + "结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                // The separator line is printed only if at least one bottom note exists.
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2) || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte_110(printLines("110mm").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    sendDataByte_110(printBean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    sendDataByte_110(printBean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    sendDataByte_110(printBean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte_110(printBean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                // Runs once per copy, after the bottom notes and before the feed lines.
                printMoneyCode();
                // printSpace blank lines are fed between copies. A value of zero or less adds
                // none.
                for (int j = 0; j < printSpace; j++) {
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }//控制打印张数
            // These bytes are parameters written into the shared ESC_B_m_n command before it is
            // sent, once after all copies.
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            // The final reset leaves the printer in its default state for the next job.
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void mode6(PrintBean printBean) {

        String fontSize = printBean.printSize;// 获取设置的纸张宽度


        //        初始化打印机
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        /* 设置为默认的时间格式：*/
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 设置时间
        String orderTime;
        // An empty order time is replaced with the current time in this format, so reprints of an
        // order without a stored time show the print time.
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            // 自动获取时间
            orderTime = EditTextReader.formatNow(sdf);
        } else {
            orderTime = printBean.getOrderTime();
        }

        try {

            // Each copy starts with ESC @ so that state left by the previous copy, such as
            // alignment or character size, is cleared; printTimes of 0 or less prints nothing but
            // the closing commands.
            for (int pCount = 0; pCount < printBean.printTimes; pCount++) {

                // 首先让打印机初始化到正常状态
                sendDataByte(new byte[]{0x1b, 0x40});//init

//                ===================================================================================
//                标题
                if (!StringUtils.isEmpty(printBean.printTitle)) {

                    //标题居中
                    Command.ESC_Align[2] = (byte) 0x01;
                    sendDataByte(Command.ESC_Align);

                    // 标题宽高加倍
                    Command.GS_ExclamationMark[2] = (byte) 0x11;
                    sendDataByte(Command.GS_ExclamationMark);

                    // 标题内容
                    sendDataByte(printBean.printTitle.getBytes("GBK"));

                    // 换行
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));

                }
//                ===================================================================================

                // 解除标题加大的设置
                Command.ESC_Align[2] = (byte) 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = (byte) 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    String str = printBean.topPrintNote1 + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    String str = printBean.topPrintNote2 + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    String str = printBean.topPrintNote3 + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    String str = printBean.topPrintNote4 + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }

                // The header layout depends on the exact strings "80mm", "76mm" and "58mm"; any
                // other value skips the customer line here and falls to the narrow branch below,
                // and a null printSize throws NullPointerException.
                if (fontSize.equals("80mm") || fontSize.equals("76mm")) {

                    String str = "客户: " + printBean.customerName + " 销售:  " + printBean.saleName+
                            "  机号: " + printBean.deviceCode + "\n";
                    sendDataByte(str.getBytes("GBK"));

                } else if (fontSize.equals("58mm")) {

                    String str = "客户: " + printBean.customerName + "\n";
                    sendDataByte(str.getBytes("GBK"));

                }

                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    // 打印电话
                    String str;
                    if (isPrintPhoneHide) {
                        // 隐藏
                        str = "电话: " + Utils.hidePhone(printBean.customerPhone) + "\n";

                    } else {
                        str = "电话: " + printBean.customerPhone + "\n";
                    }
                    sendDataByte(str.getBytes("GBK"));
                }

                if (isPrintAddress) {
                    String str = "地址：" + printBean.customerAddress + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }

                if (fontSize.equals("80mm") || fontSize.equals("76mm")) {

                    String str = "单号: " + printBean.orderCode + " " + "日期:" + orderTime + "\n";
                    sendDataByte(str.getBytes("GBK"));

                } else {
                    String str = "单号: " + printBean.orderCode + "\n";
                    sendDataByte(str.getBytes("GBK"));

                    str = "日期: " + orderTime + "\n";
                    sendDataByte(str.getBytes("GBK"));

                    str = "机号：" + printBean.deviceCode+"销售:"+printBean.saleName + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }

                boolean isWarning = false;

                if (!StringUtils.isEmpty(printBean.getPayMode())) {
                    isWarning = true;
                }

                // The trade number line ends with a space, not a newline, so the pay mode (if any)
                // prints on the same line right after it.
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                    String str = "流水号: " + printBean.getStrTrade_no() + " ";
                    sendDataByte(str.getBytes("GBK"));
                }

                if (isWarning) {
                    String str = "支付方式:" + printBean.getPayMode() + " \n";
                    sendDataByte(str.getBytes("GBK"));
                }

                // 收货信息显示
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                    String str = "收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n";
                    sendDataByte(str.getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    String str = "收货地址: " + printBean.getcAddress() + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                    // The package count is appended to the logistics company line; the newline
                    // comes after both, so the count is printed only when a company is present.
                    String str = "物流公司: " + printBean.getWuliuCompany() + "    ";
                    sendDataByte(str.getBytes("GBK"));

                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        str = "包裹数量: " + printBean.getBaoguoNumber();
                        sendDataByte(str.getBytes("GBK"));
                    }
                    sendDataByte("\n".getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    String str = "物流单号: " + printBean.getWuliuDanhao() + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    String str = "订单备注:" + printBean.orderNote + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }

                String str = "      品  名       数量    单 价    小 计" + "\n";
                sendDataByte(str.getBytes("GBK"));

                sendDataByte(printLines(fontSize).getBytes("GBK"));

                // item
                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                // A null goods list throws NullPointerException here; an empty list prints the
                // column header and separator with no rows.
                int totalSize = goodsBeanList.size();
                for (int i = 0; i < totalSize; i++) {
                    GoodsBean mGoodsBean = goodsBeanList.get(i);

                    String name;
                    if (mGoodsBean.getiIs_Tax() == 1) {
                        name = "*" + mGoodsBean.getCGName();
                    } else {
                        name = mGoodsBean.getCGName();
                    }

                    // Names longer than 9 characters are shortened with a limit of 16, matching
                    // the 16-wide name column below; names of 9 or fewer are only padded.
                    if (name.length() > 9) {
                        name = subStringName(name, 16);
                    }


                    String itemStr = "";


                    // With the repurchase flag on, items bought before (sales frequency above 0)
                    // get a "#" before their 1-based index, for example "#3" instead of "3",
                    // inside the same 3-wide column.
                    if (isRepurchaseFlag) {
                        if (mGoodsBean.getcSalesFrequency() > 0) {
                            itemStr = addSpace("#" + (i + 1), 3);// 给序号空间
                        } else {
                            itemStr = addSpace("" + (i + 1), 3);// 给序号空间
                        }
                    } else {
                        itemStr = addSpace("" + (i + 1), 3);// 给序号空间
                    }

                    itemStr += " " + addSpace(name, 16);// 给品名空间

                    // Quantity and unit share one 6-wide column; a longer value such as "12.5箱" is
                    // not cut and pushes the later columns right.
                    itemStr += " " + addSpace("" + NumberUtils.isInt(mGoodsBean.getTotalNumber()) + mGoodsBean.getCBasicUnit(), 6);// 给数量空间

                    itemStr += " " + addSpace("" + mGoodsBean.getEditPrice(), 7);// 给单价空间

                    String totalMoney = "" + NumberUtils.saveToUp(mGoodsBean.getTotalMoney());

                    // The subtotal is the last column and is not padded, so it ends the row at
                    // whatever length it has.
                    itemStr += " " + totalMoney + "\n";

                    sendDataByte(itemStr.getBytes("GBK"));// 打印序号、品名、商品数量、商品单价、商品总金额

                    // 加入多规格
                    if (mGoodsBean.getMutliString() != null && !StringUtils.isEmpty(mGoodsBean.getMutliString().toString().trim())) {
                        String[] multStrList = mGoodsBean.getMutliString().toString().trim().split("/");
                        // split("/") can return a single element when the text has no "/", in
                        // which case reading index 1 throws ArrayIndexOutOfBoundsException; the
                        // check needs at least two parts.
                        if (!StringUtils.isEmpty(multStrList[0]) || !StringUtils.isEmpty(multStrList[1])) {
                            // The literal text "null" is stripped from the printed spec line, so a
                            // null half of the spec prints as empty rather than as the word.
                            sendDataByte(("备注:" + mGoodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }

                    // 商品备注
                    if (!StringUtils.isEmpty(mGoodsBean.getGoodNote())) {
                        sendDataByte(("商品备注:" + mGoodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }

                    sendDataByte(printLines(fontSize).getBytes("GBK"));
                }

                if (fontSize.equals("80mm") || fontSize.equals("76mm")) {
                    String zongji = "总计数量:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n";
                    sendDataByte(zongji.getBytes("GBK"));

                    String zongji2 = "购货数量:  " + addSpace("" + (printBean.orderPurchaseGoodsNumber), 13) + "购货金额:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n";
                    sendDataByte(zongji2.getBytes("GBK"));

                    String zongji3 = "上欠金额:  " + addSpace("" + NumberUtils.saveToUp(printBean.upOweMoney), 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n";
                    sendDataByte(zongji3.getBytes("GBK"));

                    String zongji4 = "本次退货:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 13) + "结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n";
                    sendDataByte(zongji4.getBytes("GBK"));
                } else if (fontSize.equals("58mm")) {
                    String zz1 = "总数:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 10) + "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n";
                    sendDataByte(zz1.getBytes("GBK"));

                    String gou = "购数:  " + addSpace("" + (printBean.orderPurchaseGoodsNumber), 10) + "购货:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n";
                    sendDataByte(gou.getBytes("GBK"));

                    String xia1 = "上欠:  " + addSpace("" + NumberUtils.saveToUp(printBean.upOweMoney), 10) + "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n";
                    sendDataByte(xia1.getBytes("GBK"));

                    String xia2 = "本次:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 10) + "下欠:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n";
                    sendDataByte(xia2.getBytes("GBK"));

                }

                // 打印底部
                SharedPreferences preferences = context.getSharedPreferences(
                        "logininfo", Context.MODE_PRIVATE);
                // With the default "mini", a missing "code" key still counts as non-empty, so the
                // custom footer notes print; only a stored empty code switches to the fixed
                // greeting text.
                String registerCode = preferences.getString("code", "mini");
                if (!"".equals(registerCode)) {

                    // The separator above the footer is printed only when at least one of the four
                    // bottom notes has text.
                    if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2) || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                        sendDataByte(printLines(fontSize).getBytes("GBK"));
                    }

                    if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                        sendDataByte(printBean.bottomPrintNote1.getBytes("GBK"));
                        sendDataByte("\n".getBytes("GBK"));
                    }

                    if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                        sendDataByte(printBean.bottomPrintNote2.getBytes("GBK"));
                        sendDataByte("\n".getBytes("GBK"));
                    }

                    if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                        sendDataByte(printBean.bottomPrintNote3.getBytes("GBK"));
                        sendDataByte("\n".getBytes("GBK"));
                    }

                    if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                        sendDataByte(printBean.bottomPrintNote4.getBytes("GBK"));
                        sendDataByte("\n".getBytes("GBK"));
                    }

                } else {
                    // This reuses the str variable declared for the column header; the header has
                    // already been sent, so overwriting it here is harmless.
                    str = "温馨提示 : 各位客官，商品如有不合适，请于购买后7日内来店调换，逾期不予处理，谢谢理解。";
                    sendDataByte(str.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    str = "感谢您的光临，祝您生活愉快！";
                    sendDataByte(str.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                // 80mm 打印条码
                if (fontSize.equals("80mm")) {
                    String code = preferences.getString("code", "mini");
                    if (!"".equals(code)) {
                        printBarCode();
                    }

                    for (int i = 0; i < printSpace; i++) {
                        sendDataByte("\n".getBytes("GBK"));
                    }
                    // The paper is fed 10 units before the cut so the printed footer clears the
                    // cutter.
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));//打印完后走纸
                    //切纸半切
                    sendDataByte(Command.GS_V_m_n);//触发部分切纸的命令

                } else if (fontSize.equals("58mm")) {
                    // ESC d 3 feeds three lines; 58mm paper gets no cut command.
                    byte[] cutter = new byte[]{0x1B, 0x64,0x03};// 走纸  d 是走行  n是走纸行数 这里用了 3行
                    sendDataByte(cutter);
                }else if (fontSize.equals("76mm")) {

                    // 76mm paper prints the payment code and then seven blank lines instead of a
                    // cut.
                    printReceiveMoneyCode_76();

                    str = "\n\n\n\n\n\n\n";
                    sendDataByte(str.getBytes("GBK"));
                }


            }

            // ESC_B_m_n is a shared static array; its bytes 2 and 3 are overwritten to 3 here,
            // after the copy loop, so this command is sent once per call, not once per copy.
            Command.ESC_B_m_n[2] = (byte) 3;
            Command.ESC_B_m_n[3] = (byte) 3;
            sendDataByte(Command.ESC_B_m_n);


            // The trailing ESC @ leaves the printer in its default state for the next job.
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            // Only an unsupported GBK encoding is caught; in that case the receipt stops part-way
            // and is not retried.
            e.printStackTrace();
        }
    }

    /**
     * Builds the receipt for the 112C layout and sends it, repeated printTimes times. The
     * width-dependent parts switch on printSize being "80mm", "76mm" or "58mm".
     */
    public void mode6_112C(PrintBean printBean) {

        String size = printBean.printSize;
        String titleHead = "";

        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr;
        // With no order time, the current time is printed instead. The date is fixed once, so
        // every copy shows the same date.
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            dateStr = EditTextReader.formatNow(formater);
        } else {
            dateStr = printBean.getOrderTime();
        }
        try {
            // Each iteration prints the whole receipt once, so printTimes of 0 sends only the
            // init, line feed and closing commands.
            for (int i = 0; i < printBean.printTimes; i++) {// 打印份数
                // ESC @ at the start of every copy resets the printer, so alignment and size left
                // over from the previous copy do not carry into this one.
                byte[] cmd = new byte[2];
                cmd[0] = 0x1b;
                cmd[1] = 0x40;
                sendDataByte(cmd);

                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // 设置为居中
                    Command.ESC_Align[2] = 0x1;
                    sendDataByte(Command.ESC_Align);
                    // 字体大小
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);

                    // Text is encoded as GBK because the printer is sent raw GBK bytes for Chinese
                    // characters.
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                // 设置为居左
                Command.ESC_Align[2] = 0x0;
                sendDataByte(Command.ESC_Align);
                // 字体大小
                Command.GS_ExclamationMark[2] = 0x0;
                sendDataByte(Command.GS_ExclamationMark);

                if(!StringUtils.isEmpty(printBean.topPrintNote1)){//打印小票头部文字
                    sendDataByte_112C((printBean.topPrintNote1+"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.topPrintNote2)){
                    sendDataByte_112C((printBean.topPrintNote2+"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.topPrintNote3)){
                    sendDataByte_112C((printBean.topPrintNote3+"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.topPrintNote4)){
                    sendDataByte_112C((printBean.topPrintNote4+"\n").getBytes("GBK"));
                }


                // 打印客户信息和单号等
                if (size.equals("80mm")||size.equals("76mm")) {
                    sendDataByte_112C(("客户: " + printBean.customerName + " 销售:  "
                            + printBean.saleName + "  机号: " + printBean.deviceCode + "\n").getBytes("GBK"));
                } else if (size.equals("58mm")) {
                    sendDataByte_112C(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
                }
                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    // When isPrintPhoneHide is set, the phone number is passed through
                    // Utils.hidePhone before printing.
                    if(isPrintPhoneHide){
                        sendDataByte_112C(("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                    }else{
                        sendDataByte_112C(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                    }
                }
                // Every size other than 80mm or 76mm, not just 58mm, splits order number, date and
                // device into separate lines.
                if (size.equals("80mm")||size.equals("76mm")) {
                    sendDataByte_112C(("单号: " + printBean.orderCode + " " + "日期:" + dateStr + "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte_112C(("日期: " + dateStr + "\n").getBytes("GBK"));
                    sendDataByte_112C(("机号："+printBean.deviceCode +"销售:"+printBean.saleName+"\n").getBytes("GBK"));
                }
                // An empty pay mode counts as offline, and the payment-mode line is skipped.
                boolean isOffLine=StringUtils.isEmpty(printBean.getPayMode());
                if(!StringUtils.isEmpty(printBean.getStrTrade_no())){
                    // No newline is written after the serial number, so the payment mode is
                    // printed on the same line. With no payment mode, the next field continues
                    // that line.
                    sendDataByte_112C(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));
                }
                if(!isOffLine){
                    sendDataByte_112C(("支付方式:"+printBean.getPayMode()+" \n").getBytes("GBK"));
                }

                if(!StringUtils.isEmpty(printBean.getcLinkMan())||!StringUtils.isEmpty(printBean.getcLinkTel())){
                    sendDataByte_112C(("收货人: "+printBean.getcLinkMan()+" (电话:"+printBean.getcLinkTel()+")\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getcAddress())){
                    sendDataByte_112C(("收货地址: "+printBean.getcAddress()+"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getWuliuCompany())){
                    // The logistics company and package count share one line. The newline below
                    // ends that line whether or not a count was printed.
                    sendDataByte_112C(("物流公司: "+printBean.getWuliuCompany()+"    ").getBytes("GBK"));
                    if(!StringUtils.isEmpty(printBean.getBaoguoNumber()))
                        sendDataByte_112C(("包裹数量: "+printBean.getBaoguoNumber()).getBytes("GBK"));
                    sendDataByte_112C(("\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    sendDataByte_112C(("物流单号: "+printBean.getWuliuDanhao()+"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.orderNote)){//订单备注
                    sendDataByte_112C(("订单备注:"+printBean.orderNote+"\n").getBytes("GBK"));
                }

                titleHead = "      品  名       数量    单 价    小 计\n";
                sendDataByte_112C(titleHead.getBytes("GBK"));
                sendDataByte_112C(printLines(size).getBytes("GBK"));
                int count = 1;
                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                for (int j = 0; j < goodsBeanList.size(); j++) {
                    GoodsBean goodsBean = goodsBeanList.get(j) ;
                    String goodsName;
                    // An item with iIs_Tax equal to 1 is marked with a leading "*".
                    if (goodsBean.getiIs_Tax() == 1) {
                        goodsName = "*" + goodsBean.getCGName();
                    } else {
                        goodsName = goodsBean.getCGName();
                    }

                    String bean_title = goodsName;

                    int _bLen = bean_title.length();
                    String name = "";
                    // Names longer than 9 characters are cut by subStringName at 16 so they fit
                    // the 16-wide name column.
                    if (_bLen > 9) {
                        int cIndex = 16;
                        name = subStringName(bean_title, cIndex);
                        bean_title = name;
                    }
                     //开启复购选项时打印#号
                    String strCount;
                    // With repurchase marking on, items with a sales frequency above zero get a
                    // "#" before their index. The index is padded to 3 so the columns stay
                    // aligned.
                    if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                        strCount =addSpace("#"+ count, 3);
                    } else {
                        strCount = addSpace("" + count, 3);
                    }

                     // Column widths are 3 for the index, 16 for the name, 6 for the quantity and
                     // unit, and 7 for the price, each followed by one space. The subtotal comes
                     // last and is not padded.
                     String new_line = strCount
                            + " " + addSpace(bean_title, 16)
                            + " " + addSpace(NumberUtils.isInt(goodsBean.getTotalNumber())+goodsBean.getCBasicUnit(), 6)
                            + " " + addSpace(goodsBean.getEditPrice()+"", 7)
                            +" "+NumberUtils.saveToUp(goodsBean.getTotalMoney())+"\n";

                    sendDataByte_112C(new_line.getBytes("GBK"));

                    count++;

                    if (goodsBean.getMutliString() != null
                            && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim() )) {
                        String[] mountStrings = goodsBean.getMutliString().toString().trim().split("/");
                        // The note is printed when either side of the "/" is non-empty. Literal
                        // "null" text is removed from the printed note so empty parts do not show
                        // up.
                        if (!StringUtils.isEmpty(mountStrings[0])||!StringUtils.isEmpty(mountStrings[1])) {

                            sendDataByte_112C(("备注:"
                                    + goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {// 商品备注

                        sendDataByte_112C(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }

                    // 打印分隔线
                    sendDataByte_112C(printLines(size).getBytes("GBK"));
                }

                // 80mm and 76mm use the long labels padded to 13, and 58mm uses short labels
                // padded to 10. Any other size falls into the inner else and also gets the long
                // labels.
                if (!size.equals("80mm")&&!size.equals("76mm")) {
                    if(size.equals("58mm")){
                        sendDataByte_112C(("总数:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber)+"", 10) + "总计:  "
                                + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                        sendDataByte_112C(
                                ("购数:  " + addSpace(printBean.orderPurchaseGoodsNumber+"", 10)  + "购货:  "
                                        + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                        sendDataByte_112C(("上欠:  " + addSpace(NumberUtils.saveToUp(printBean.upOweMoney)+"", 10) + "实收:  "
                                + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                        sendDataByte_112C(("本次:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney)+"", 10) + "下欠:  "
                                + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                    }else{
                        sendDataByte_112C(("总计数量:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber)+"", 13) + "本次合计:  "
                                + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                        sendDataByte_112C(
                                ("购货数量:  " + addSpace(printBean.orderPurchaseGoodsNumber+"", 13) + "购货金额:  "
                                        + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                        sendDataByte_112C(("上欠金额:  " + addSpace(NumberUtils.saveToUp(printBean.upOweMoney)+"", 13) + "本次实结:  "
                                + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                        sendDataByte_112C(("本次退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney)+"", 13) + "结后应收:  "
                                + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                    }
                } else {
                    sendDataByte_112C(("总计数量:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber)+"", 13) + "本次合计:  "
                            + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(
                            ("购货数量:  " + addSpace(printBean.orderPurchaseGoodsNumber+"", 13) + "购货金额:  "
                                    + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("上欠金额:  " + addSpace(NumberUtils.saveToUp(printBean.upOweMoney)+"", 13) + "本次实结:  "
                            + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("本次退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney)+"", 13) + "结后应收:  "
                            + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                }



                 SharedPreferences sp = context.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
            // A missing "code" key falls back to "mini", so the custom bottom notes print. Only a
            // stored empty code selects the fixed closing text below.
            if(!"".equals(sp.getString("code", "mini"))){
                //打印小票底部文字，超过一行宽度时分行打印
                if(!StringUtils.isEmpty(printBean.bottomPrintNote1)
                        ||!StringUtils.isEmpty(printBean.bottomPrintNote2)
                        ||!StringUtils.isEmpty(printBean.bottomPrintNote3)
                        ||!StringUtils.isEmpty(printBean.bottomPrintNote4)){
                    sendDataByte_112C(printLines(size).getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.bottomPrintNote1)){
                    // k is the measure from titleLength1 divided by 48, and k+1 chunks are
                    // printed. Each pass takes a prefix ending at (j+1)*48 and strips the previous
                    // prefix from it, leaving one new segment. For example, a measure of 100 gives
                    // k=2 and prefixes ending at 48, 96 and 144, so three lines.
                    int k=titleLength1(printBean.bottomPrintNote1)/48;
                    String now="";
                    if(k>0){

                        for(int j=0;j<k+1;j++){
                           String l=subStringName(printBean.bottomPrintNote1,(j+1)*(int)(int)48);
                            sendDataByte_112C(l.replace(now, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            now=l;
                        }
                    }else{
                        sendDataByte_112C(printBean.bottomPrintNote1.getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if(!StringUtils.isEmpty(printBean.bottomPrintNote2)){
                    int k=titleLength1(printBean.bottomPrintNote2)/48;
                    String now="";
                    if(k>0){

                        for(int j=0;j<k+1;j++){
                           String l=subStringName(printBean.bottomPrintNote2,(j+1)*(int)(int)48);
                            sendDataByte_112C(l.replace(now, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            now=l;
                        }
                    }else{
                        sendDataByte_112C(printBean.bottomPrintNote2.getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if(!StringUtils.isEmpty(printBean.bottomPrintNote3)){
                    int k=titleLength1(printBean.bottomPrintNote3)/48;
                    String now="";
                    if(k>0){

                        for(int j=0;j<k+1;j++){
                           String l=subStringName(printBean.bottomPrintNote3,(j+1)*(int)(int)48);
                            sendDataByte_112C(l.replace(now, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            now=l;
                        }
                    }else{
                        sendDataByte_112C(printBean.bottomPrintNote3.getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if(!StringUtils.isEmpty(printBean.bottomPrintNote4)){
                    int k=titleLength1(printBean.bottomPrintNote4)/48;
                    String now="";
                    if(k>0){

                        for(int j=0;j<k+1;j++){
                           String l=subStringName(printBean.bottomPrintNote4,(j+1)*(int)(int)48);
                            sendDataByte_112C(l.replace(now, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            now=l;
                        }
                    }else{
                        sendDataByte_112C(printBean.bottomPrintNote4.getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }

            }else{
                sendDataByte_112C("温馨提示 : 各位客官，商品如有不合适，请于购买后7日内来店调换，逾期不予处理，谢谢理解。".
                        getBytes("GBK"));
                sendDataByte_112C("\n".getBytes("GBK"));
                sendDataByte_112C("感谢您的光临，祝您生活愉快！".
                        getBytes("GBK"));
                sendDataByte_112C("\n".getBytes("GBK"));

            }
                printMoneyCode();

                //换行
                for(int i2=0;i2<printSpace;i2++){
                    sendDataByte_112C("\n".getBytes("GBK"));
                }

            }
            // The Command arrays are shared and modified in place, so these bytes stay set for any
            // later sender of ESC_B_m_n; they are written once after all copies have been fed.
            Command.ESC_B_m_n[2] = 0x3;
            Command.ESC_B_m_n[3] = 0x3;
            sendDataByte(Command.ESC_B_m_n);

            /* 初始化 */
            sendDataByte(Command.ESC_Init);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Prints a receipt bean.printTimes times in ESC/POS commands, encoded as GBK. printSize must
     * be non-null. Values other than "80mm", "76mm" or "58mm" get the 58mm style order and date
     * lines, but no customer line, no totals and no paper finish.
     */
    public void mode7(PrintBean bean) {
        String printSize = bean.printSize;
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Worked out once, before the copy loop, so every copy shows the same time even when the
        // order has none.
        String mDate = StringUtils.isEmpty(bean.getOrderTime()) ? EditTextReader.formatNow(sdf) : bean.getOrderTime();//日期
        try {

            for (int j = 0; j < bean.printTimes; j++) {
                // ESC @ resets the printer at the start of each copy, so size and alignment left
                // from the last copy do not carry over.
                sendDataByte(new byte[]{0x1B, 0x40});
                if (!StringUtils.isEmpty(bean.printTitle)) {
                    // ESC_Align and GS_ExclamationMark are shared arrays patched in place, so the
                    // mode byte must be written before every send. Here 0x01 centres the title and
                    // 0x11 doubles its width and height.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(bean.printTitle.getBytes("GBK"));
                    sendDataByte(("\n".getBytes("GBK")));/*第一次换行*/
                    sendDataByte(("\n".getBytes("GBK")));/*第二次换行*/
                }

                // 左对齐
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                // Resets to normal size after the enlarged title. It runs even with no title,
                // because the state is not known here.
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                if (!StringUtils.isEmpty(bean.topPrintNote1)) {
                    sendDataByte((bean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote2)) {
                    sendDataByte((bean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote3)) {
                    sendDataByte((bean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote4)) {
                    sendDataByte((bean.topPrintNote4 + "\n").getBytes("GBK"));
                }

                //客户  销售  机号

                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte(("客户: " + bean.customerName + " 销售:  " + bean.saleName + "  机号: " + bean.deviceCode + "\n").getBytes("GBK"));
                } else if (printSize.equals("58mm")) {
                    sendDataByte(("客户: " + bean.customerName + "\n").getBytes("GBK"));
                }
                //电话  地址
                if (bean.isPrintPhone) {
                    if (!StringUtils.isEmpty(bean.customerPhone)) {
                        if (isPrintPhoneHide) {
                            sendDataByte(("电话: " + Utils.hidePhone(bean.customerPhone) + "\n").getBytes("GBK"));
                        } else {
                            sendDataByte(("电话: " + bean.customerPhone + "\n").getBytes("GBK"));
                        }
                    }
                }

                if (isPrintAddress) {
                    sendDataByte(("地址：" + bean.customerAddress + "\n").getBytes("GBK"));
                }

                //单号  日期

                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte(("单号: " + bean.orderCode + " 日期:" + mDate + "\n").getBytes("GBK"));
                } else {
                    sendDataByte(("单号: " + bean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte(("日期: " + mDate + "\n").getBytes("GBK"));
                    sendDataByte(("机号：" + bean.deviceCode + "销售:" + bean.saleName + "\n").getBytes("GBK"));
                }
                //支付方式
                boolean isCODPay = StringUtils.isEmpty(bean.getPayMode());
                if (!StringUtils.isEmpty(bean.getStrTrade_no())) {
                    // This ends with a space, not a newline, so the payment mode (if any) follows
                    // on the same line.
                    sendDataByte(("流水号: " + bean.getStrTrade_no() + " ").getBytes("GBK"));
                }
                if (!isCODPay) {
                    sendDataByte(("支付方式:" + bean.getPayMode() + " \n").getBytes("GBK"));
                }
                //收货人  收货人电话
                if (!StringUtils.isEmpty(bean.getcLinkMan()) || !StringUtils.isEmpty(bean.getcLinkTel())) {
                    sendDataByte(("收货人: " + bean.getcLinkMan() + " (电话:" + bean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                //收货地址
                if (!StringUtils.isEmpty(bean.getcAddress())) {
                    sendDataByte(("收货地址: " + bean.getcAddress() + "\n").getBytes("GBK"));
                }
                //物流公司  包裹数量
                if (!StringUtils.isEmpty(bean.getWuliuCompany())) {
                    sendDataByte(("物流公司: " + bean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(bean.getBaoguoNumber())) {
                        sendDataByte(("包裹数量: " + bean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte(("\n").getBytes("GBK"));
                }
                //物流单号
                if (!StringUtils.isEmpty(bean.getWuliuDanhao())) {
                    sendDataByte(("物流单号: " + bean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                //订单备注
                if (!StringUtils.isEmpty(bean.orderNote)) {
                    sendDataByte(("订单备注:" + bean.orderNote + "\n").getBytes("GBK"));
                }
                //表头
                //原价  成交价  数量    小计   节省
                sendDataByte("  原价    成交价    数量    小计      节省\n".getBytes("GBK"));
                //分割线
                String strLines = printLines(printSize);
                sendDataByte(strLines.getBytes("GBK"));
                //明细
                double oneGoods_saveMoney;//单条记录节省的钱
                double saveMoney_all = 0;//订单所有明细节省的钱
                List<GoodsBean> goodsBeanList = bean.getGoodsBeanList();
                String strGoodsName;
                for (int i = 0; i < goodsBeanList.size(); i++) {
                    GoodsBean goods = goodsBeanList.get(i);
                    if (goods.getiIs_Tax() == 1) { // 票
                        strGoodsName = "*" + goods.getCGName();
                    } else {
                        strGoodsName = goods.getCGName();
                    }
                    //截取商品名称
                    if (strGoodsName.length() > 9) {
                        strGoodsName = subStringName(strGoodsName, 16);
                    }
                    String index;
                    // A "#" before the row number marks a repeat purchase, shown only when the
                    // flag is on and the sales count is above zero.
                    if (isRepurchaseFlag && goods.getcSalesFrequency() > 0) {//是复购商品
                        index = addSpace("#" + (i + 1), 3);
                    } else {
                        index = addSpace("" + (i + 1), 3);
                    }
                    sendDataByte((index + " " + goods.getCGNum() + " " + strGoodsName + "\n").getBytes("GBK"));
                    // Saving per row is paid total minus list price times quantity. For example,
                    // price 10 and quantity 3 with a total of 27 gives 27 - 30 = -3.
                    double orderPrice = NumberUtils.multiply(goods.getCWPrice(), goods.getTotalNumber());
                    oneGoods_saveMoney = NumberUtils.subtract(goods.getTotalMoney(), orderPrice);

                    saveMoney_all = NumberUtils.add(saveMoney_all, oneGoods_saveMoney);
                    // Columns are padded by addSpace to widths 8, 10, 8 and 10 to line up under
                    // the header. The saving is printed as the raw double.
                    sendDataByte(("  " + addSpace("" + goods.getCWPrice(), 8) + addSpace("" + goods.getEditPrice(), 10) + addSpace(NumberUtils.isInt(goods.getTotalNumber()) + goods.getCBasicUnit(), 8) + addSpace("" + NumberUtils.saveToUp(goods.getTotalMoney()), 10) + oneGoods_saveMoney + "\n").getBytes("GBK"));
                    //商品多规格备注
                    if ((goods.getMutliString() != null) && !StringUtils.isEmpty(goods.getMutliString().toString().trim())) {
                        String[] body = goods.getMutliString().toString().trim().split("/");
                        if (!StringUtils.isEmpty(body[0]) || !StringUtils.isEmpty(body[1])) {
                            // The literal text "null" is stripped so empty spec parts do not print
                            // as the word "null".
                            sendDataByte(("备注:" + (goods.getMutliString().toString().replaceAll("null", "")) + "\n").getBytes("GBK"));
                        }
                    }
                    if (!StringUtils.isEmpty(goods.getGoodNote())) {//商品备注
                        sendDataByte(("商品备注:" + goods.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    sendDataByte(printLines(printSize).getBytes("GBK"));
                }
                // Only 80mm and 76mm print the summed saving_all. 58mm shows totals without it.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    //总计
                    sendDataByte(("总计:               " + addSpace("" + NumberUtils.isInt(bean.orderTotalNumber), 8) + addSpace("" + NumberUtils.saveToUp(bean.orderTotalMoney), 10) + saveMoney_all + "\n").getBytes("GBK"));
                    //分割线
                    strLines = printLines(printSize);
                    sendDataByte(strLines.getBytes("GBK"));

                    sendDataByte(("购货数量:  " + addSpace("" + bean.orderPurchaseGoodsNumber, 13) + "购货金额:  " + NumberUtils.saveToUp(bean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("上欠金额:  " + addSpace("" + NumberUtils.saveToUp(bean.upOweMoney), 13) + "本次实结:  " + NumberUtils.saveToUp(bean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("本次退货:  " + addSpace("" + NumberUtils.saveToUp(bean.orderReturnMoney), 13) + "结后应收:  " + NumberUtils.saveToUp(bean.downOweMoney) + "\n").getBytes("GBK"));

                } else if (printSize.equals("58mm")) {
                    //总数 总计
                    sendDataByte(("总数:  " + addSpace("" + NumberUtils.isInt(bean.orderTotalNumber), 10) + "总计:  " + NumberUtils.saveToUp(bean.orderTotalMoney) + "\n").getBytes("GBK"));

                    //购货数量 购货金额
                    sendDataByte(("购数:  " + addSpace("" + bean.orderPurchaseGoodsNumber, 10) + "购货:  " + NumberUtils.saveToUp(bean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    //上欠金额 本次实结
                    sendDataByte(("上欠:  " + addSpace("" + NumberUtils.saveToUp(bean.upOweMoney), 10) + "实收:  " + NumberUtils.saveToUp(bean.recevieMoney) + "\n").getBytes("GBK"));
                    //本次退货 结后应收
                    sendDataByte(("本次:  " + addSpace("" + NumberUtils.saveToUp(bean.orderReturnMoney), 10) + "下欠:  " + NumberUtils.saveToUp(bean.downOweMoney) + "\n").getBytes("GBK"));
                }

                // One separator is printed before the footer notes, and only if at least one note
                // is present.
                if (!StringUtils.isEmpty(bean.bottomPrintNote1) || !StringUtils.isEmpty(bean.bottomPrintNote2) || !StringUtils.isEmpty(bean.bottomPrintNote3) || !StringUtils.isEmpty(bean.bottomPrintNote4)) {
                    strLines = printLines(printSize);
                    sendDataByte(strLines.getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote1)) {
                    sendDataByte(bean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte(("\n".getBytes("GBK")));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote2)) {
                    sendDataByte(bean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte(("\n".getBytes("GBK")));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote3)) {
                    sendDataByte(bean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte(("\n".getBytes("GBK")));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote4)) {
                    sendDataByte(bean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte(("\n".getBytes("GBK")));
                }
                if (printSize.equals("80mm")) {
                    printBarCode();
                    // With the second loop this feeds 2 × printSpace blank lines before the
                    // feed-and-cut. For example, printSpace 3 gives 6 lines.
                    for (int i = 0; i < printSpace; i++) {
                        byte[] data = "\n".getBytes("GBK");
                        sendDataByte(data);
                    }
                    for (int i = 0; i < printSpace; i++) {
                        byte[] data = "\n".getBytes("GBK");
                        sendDataByte(data);
                    }
                    byte[] data = Command.POS_Set_PrtAndFeedPaper(10);
                    sendDataByte(data);
                    // GS V cuts the paper. It is only sent for 80mm.
                    sendDataByte(Command.GS_V_m_n);
                } else if (printSize.equals("58mm")) {
                    // ESC d 3 feeds three lines. No cut is sent for 58mm.
                    sendDataByte(new byte[]{0x1B, 0x64, 0x03});
                } else if (printSize.equals("76mm")) {
                    printReceiveMoneyCode_76();
                    // Seven line feeds give the 76mm paper room to tear, since no cut command is
                    // sent.
                    sendDataByte("\n\n\n\n\n\n\n".getBytes("GBK"));
                }
            }
            // Sent once after all copies, not per copy. Both parameter bytes are patched into the
            // shared array before the send.
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            // Leaves the printer in its initialised state for whatever prints next.
            sendDataByte(Command.ESC_Init);

        } catch (UnsupportedEncodingException e) {
            // Only the GBK encoding can throw here. If it does, the remaining copies and the
            // closing commands are skipped.
            e.printStackTrace();
        }
    }

    /**
     * 打印小票（112C）
     */
    public void mode7_112C(PrintBean printBean) {
        String printSize = printBean.printSize;// 纸张尺寸
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time is fixed once, before the copy loop, so every copy shows the same time. The
        // current time is used only when the order has none.
        String orderTime = "";// 订单时间
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTime = EditTextReader.formatNow(formatter);
        } else {
            orderTime = printBean.getOrderTime();
        }
        try {
            for (int j = 0; j < printBean.printTimes; j++) {// 打印次数

                // Each copy starts with a printer reset, so the alignment and size set while
                // printing the previous copy do not carry over.
                sendDataByte(new byte[] { (byte) 0x1b, (byte) 0x40 });// 复位打印机
                // 打印标题
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // Byte 2 is the parameter of the shared static command array, so this change
                    // outlives this call. That is why left alignment is set again below before the
                    // body.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);

                    // 0x11 selects double width and double height for the title only. Normal size
                    // is restored afterwards.
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);

                    sendDataByte((printBean.printTitle).getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));// 换行

                    sendDataByte(("\n").getBytes("GBK"));// 换行
                }
                // 左对齐
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);

                // 普通字体
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                // 小票头部
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    sendDataByte_112C((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    sendDataByte_112C((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    sendDataByte_112C((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    sendDataByte_112C((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }
                // Wide paper fits customer, salesperson and device on one line. 58mm paper prints
                // only the customer here and gets the other two in the order block below.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    // 客户 销售 机号
                    sendDataByte_112C(("客户: " + printBean.customerName + " 销售:  " + printBean.saleName + "  机号: "
                            + printBean.deviceCode + "\n").getBytes("GBK"));
                } else if (printSize.equals("58mm")) {
                    sendDataByte_112C(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
                }

                // 需要打印电话且电话不为空时打印
                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    if (isPrintPhoneHide) {
                        sendDataByte_112C(("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte_112C(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                    }

                }

                // 第二行订单号 日期
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    // 单号
                    sendDataByte_112C(("单号: " + printBean.orderCode + " 日期:" + orderTime + "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte_112C(("日期: " + orderTime + "\n").getBytes("GBK"));
                    sendDataByte_112C(
                            ("机号：" + printBean.deviceCode + "销售:" + printBean.saleName + "\n").getBytes("GBK"));

                }

                // 支付方式
                boolean isPayMode = StringUtils.isEmpty(printBean.getPayMode());
                // No newline is sent here, so the payment mode, when present, continues on the
                // same line.
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                    sendDataByte_112C(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));
                }
                if (!isPayMode) {
                    sendDataByte_112C(("支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                }

                // The line is printed when either the name or the phone is present. The other part
                // is concatenated as it is, even when empty.
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                    sendDataByte_112C(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n")
                            .getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte_112C(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));

                }
                // The package count is appended to the logistics company line. The newline is sent
                // only after both parts.
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                    // 物流公司和包裹数量放在同一行打印
                    sendDataByte_112C(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte_112C(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte_112C(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte_112C(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }

                // 显示订单备注信息
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte_112C(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }

                // 第三行标题  打印商品原价与成交价
                sendDataByte_112C(("  原价    成交价    数量    小计      节省\n").getBytes("GBK"));
                sendDataByte_112C(printLines(printSize).getBytes("GBK"));
                List<GoodsBean> mList = printBean.getGoodsBeanList();
                // 打印总省钱
                double mSavingTotal=0;
                for (int i = 0; i < mList.size(); i++) {
                    GoodsBean goodsBean = mList.get(i);
                    // 超过一定的长度截取字符
                    String goodNames;
                    // A leading "*" marks items whose tax flag equals 1.
                    if(goodsBean.getiIs_Tax()==1){
                        goodNames = "*"+goodsBean.getCGName();
                    }else{
                        goodNames = goodsBean.getCGName();
                    }
                    // Names longer than 9 characters go through subStringName with a limit of 16.
                    if (goodNames.length() > 9) {
                        goodNames = subStringName(goodNames, 16);
                    }

                    String goldLargeOrSmallStr = "";
                    // The "#" prefix marks repurchased items only when the flag is on and the item
                    // has a sales frequency above 0. Otherwise only the index is printed, padded
                    // by addSpace.
                    if(this.isRepurchaseFlag){
                        if(goodsBean.getcSalesFrequency()>0){//只有有复购数据时，才显示#标记，否则不显示
                            goldLargeOrSmallStr = "#" + (i + 1);
                            goldLargeOrSmallStr = addSpace(goldLargeOrSmallStr, 3);
                        }else{
                            goldLargeOrSmallStr = "" + (i + 1);
                            goldLargeOrSmallStr = addSpace(goldLargeOrSmallStr, 3);
                        }
                    }else{
                        goldLargeOrSmallStr = "" + (i + 1);
                        goldLargeOrSmallStr = addSpace(goldLargeOrSmallStr, 3);
                    }

                    sendDataByte_112C((goldLargeOrSmallStr + " " + goodNames + "\n").getBytes("GBK"));		// 序号与商品名

                    double subMoney = NumberUtils.multiply(goodsBean.getCWPrice(),goodsBean.getTotalNumber());// 原价*数量
                    // The saving is subtotal minus original price times quantity. For example,
                    // price 10, quantity 3 and subtotal 27 give -3, and that value is printed as
                    // it is.
                    double savingMoney = NumberUtils.subtract(goodsBean.getTotalMoney(),subMoney);					// 小计-原价*数量 节省

                    // The per-item savings add up to the figure printed on the total row. The sum
                    // is declared inside the copy loop, so each copy starts again from 0.
                    mSavingTotal=NumberUtils.add(mSavingTotal,savingMoney);
                    // The column widths 8, 10, 8 and 10 follow the header spacing printed above.
                    // Changing one needs the header changed too.
                    sendDataByte_112C(("  " + addSpace(goodsBean.getCWPrice() + "", 8) // 原价
                            + addSpace(goodsBean.getEditPrice() + "", 10) // 成交价
                            + addSpace(NumberUtils.isInt(goodsBean.getTotalNumber())+goodsBean.getCBasicUnit(), 8) // 数量+单位
                            + addSpace(NumberUtils.saveToUp((goodsBean.getTotalMoney())) + "", 10) // 小计
                            + savingMoney // 节省
                            + "\n").getBytes("GBK"));

                    // 打印角码与备注
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        String[] jiaoma = goodsBean.getMutliString().toString().trim().split("/");
                        if (!StringUtils.isEmpty(jiaoma[0]) || !StringUtils.isEmpty(jiaoma[1])) { // 角码
                            sendDataByte_112C((
                                    "备注:" + goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }

                    // 商品备注
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte_112C(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }


                    sendDataByte_112C(printLines(printSize).getBytes("GBK"));
                }

                // 合计总计金额
                if (!printSize.equals("58mm")) {
                    sendDataByte_112C(("总计:               " + addSpace("" + (NumberUtils.isInt(printBean.orderTotalNumber)), 8) // printBean.orderTotalNumber
                            + addSpace("" + (NumberUtils.saveToUp(printBean.orderTotalMoney)), 10) // printBean.orderTotalMoney
                            + mSavingTotal
                            + "\n").getBytes("GBK"));
                    sendDataByte_112C(printLines(printSize).getBytes("GBK"));
                    sendDataByte_112C(("购货数量:  " + addSpace("" + printBean.orderPurchaseGoodsNumber, 13) // 购货数量
                            + "购货金额:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n")
                            .getBytes("GBK"));// 购货金额
                    sendDataByte_112C(("上欠金额:  "+addSpace(NumberUtils.saveToUp(printBean.upOweMoney)+"", 13) //上欠金额
                            + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n")	//本次实收到
                            .getBytes("GBK"));
                    sendDataByte_112C(("本次退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney)+"", 13)	// 本次退货
                            + "结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n")
                            .getBytes("GBK"));
                } else {
                    // On 58mm the labels are shortened and padded to 10 so two fields fit on one
                    // line.
                    sendDataByte_112C(("总数:  " + addSpace(""+(NumberUtils.isInt(printBean.orderTotalNumber)), 10) // printBean.orderTotalNumber
                            + "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));// printBean.orderTotalMoney
                    sendDataByte_112C(
                            ("购数:  " + addSpace("" + printBean.orderPurchaseGoodsNumber, 10) + "购货:  " // 购货数量
                                    + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));// 购货金额
                    sendDataByte_112C(("上欠:  " + addSpace(NumberUtils.saveToUp(printBean.upOweMoney)+"", 10)
                            + "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));	//本次实收到
                    sendDataByte_112C(("本次:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney)+"", 10)	// 本次退货
                            + "下欠:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                }

                // 打印尾部内容
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote4) ){
                    // The separator is printed only when at least one footer note will follow.
                    sendDataByte_112C(printLines(printSize).getBytes("GBK"));
                }
                // 尾部备注1
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    // The note is split into 48-column lines. For example, if titleLength1 returns
                    // 100, lineCount is 2 and the loop runs 3 times with prefixes ending at 48, 96
                    // and 144.
                    int lineCount = (titleLength1(printBean.bottomPrintNote1)) / 48;// 每行48字符
                    if (lineCount > 0) {
                        String suffix = "";
                        for (int i = 0; i < lineCount + 1;i++) {
                            // Each pass takes a longer prefix of the note. Removing the previous
                            // prefix (suffix) leaves only the new slice to print.
                            String	temp = subStringName(printBean.bottomPrintNote1, 48*(i+1));
                            sendDataByte_112C(temp.replace(suffix,"").getBytes("GBK"));
                            sendDataByte_112C(("\n").getBytes("GBK"));
                            suffix = temp;
                        }
                    } else {
                        // A note shorter than 48 columns is printed whole on one line.
                        sendDataByte_112C((printBean.bottomPrintNote1).getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }

                }

                // 尾部备注2
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    int lineCount = (titleLength1(printBean.bottomPrintNote2)) / 48;// 每行48字符
                    if (lineCount > 0) {
                        String suffix = "";
                        for(int i =0;i<lineCount+1;i++){
                            String	temp = subStringName(printBean.bottomPrintNote2, 48*(i+1));
                            sendDataByte_112C(temp.replace(suffix,"").getBytes("GBK"));
                            sendDataByte_112C(("\n").getBytes("GBK"));
                            suffix = temp;
                        }
                    } else {
                        sendDataByte_112C((printBean.bottomPrintNote2).getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }

                }

                // 尾部备注3
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    int lineCount = (titleLength1(printBean.bottomPrintNote3)) / 48;// 每行48字符
                    if (lineCount > 0) {
                        String suffix = "";
                        for(int i =0;i<lineCount+1;i++){
                            String	temp = subStringName(printBean.bottomPrintNote3, 48*(i+1));
                            sendDataByte_112C(temp.replace(suffix,"").getBytes("GBK"));
                            sendDataByte_112C(("\n").getBytes("GBK"));
                            suffix = temp;
                        }
                    } else {
                        sendDataByte_112C((printBean.bottomPrintNote3).getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }

                }

                // 尾部备注4
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    int lineCount = (titleLength1(printBean.bottomPrintNote4)) / 48;// 每行48字符
                    if (lineCount > 0) {
                        String suffix = "";
                        for(int i =0;i<lineCount+1;i++){
                            String	temp = subStringName(printBean.bottomPrintNote4, 48*(i+1));
                            sendDataByte_112C(temp.replace(suffix,"").getBytes("GBK"));
                            sendDataByte_112C(("\n").getBytes("GBK"));
                            suffix = temp;
                        }
                    } else {
                        sendDataByte_112C((printBean.bottomPrintNote4).getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }

                }

                // 打印收款码
                printMoneyCode();
                // 换行空余空间
                for (int ss = 0; ss < printSpace; ss++) {
                    sendDataByte_112C(("\n").getBytes("GBK"));
                }
            }
            // Indexes 2 and 3 are the parameters of this shared command. It is sent once after all
            // copies, followed by an init.
            Command.ESC_B_m_n[2] = (byte) 0x03;
            Command.ESC_B_m_n[3] = (byte) 0x03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    /**
     * 打印模板8
     * 商品备注，客户地址，商品备注
     */
    public void mode8(PrintBean printBean){
        String printSize = printBean.printSize;

        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime;
        // An empty order time falls back to the current time, formatted with the pattern above.
        // All copies then show the same timestamp.
        if(StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTime = EditTextReader.formatCurrentTime(sdf);
        }else {
            orderTime = printBean.getOrderTime();
        }
        // The try wraps the whole loop. If the GBK encoding fails, the remaining copies and the
        // closing commands are abandoned and the stack trace is printed.
        try {
            // The loop prints printBean.printTimes copies. A value of zero or less prints no
            // receipt body, but the closing commands after the loop are still sent.
            for (int k = 0; k < printBean.printTimes; k++) {
                // Each copy starts from a printer reset, so settings left over from the previous
                // copy do not carry into the next one.
                sendDataByte(new byte[]{0x1b,0x40});//先复位打印机

                if(!StringUtils.isEmpty(printBean.printTitle)) {
                    // Command.ESC_Align and Command.GS_ExclamationMark are shared arrays that are
                    // changed in place. Whatever value is written here stays in effect for later
                    // uses, so lines 52 to 55 put them back to left alignment and normal size for
                    // the body of every copy.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    //标题
                    Command.GS_ExclamationMark[2] = 0x11;//一字节倍宽倍高
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                //抬头
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    sendDataByte((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    sendDataByte((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    sendDataByte((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    sendDataByte((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }
                // The 80mm and 76mm widths fit customer, salesperson and device on one line. Only
                // the customer is printed here for 58mm. Any other printSize value prints none of
                // them.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    //客户和销售
                    sendDataByte(("客户: " + printBean.customerName +
                            " 销售:"+ printBean.saleName +
                            "  机号:"+ printBean.deviceCode+ "\n").getBytes("GBK"));
                }else if (printSize.equals("58mm")) {
                    sendDataByte(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
                }

                if(printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    if (isPrintPhoneHide) {
                        sendDataByte(("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                    }
                }
                if (isPrintAddress) {
                    sendDataByte(("地址：" + printBean.customerAddress + "\n").getBytes("GBK"));
                }

                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte(("单号: " + printBean.orderCode + " 日期:" + orderTime + "\n").getBytes("GBK"));
                } else {
                    //单号
                    sendDataByte(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
                    //日期
                    sendDataByte(("日期: " + orderTime + "\n").getBytes("GBK"));
                    sendDataByte(("机号：" + printBean.deviceCode+ "销售:"+ printBean.saleName +"\n").getBytes("GBK"));
                }

                // This flag only records whether a pay mode is present.
                boolean payModelflag = true;
                if(StringUtils.isEmpty(printBean.getPayMode())){
                    payModelflag = false;
                }
                // The trade number ends with a space and no newline, so the pay mode, when it is
                // present, continues on the same line. With no pay mode, the next text follows on
                // that same line.
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())){
                    sendDataByte(("流水号: " + printBean.getStrTrade_no()+ " ").getBytes("GBK"));
                }
                if (payModelflag){
                    sendDataByte(("支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                }

                //收货人
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())){
                    sendDataByte(("收货人: " + printBean.getcLinkMan() + " (电话:"+printBean.getcLinkTel()+")\n").getBytes("GBK"));
                }
                //收货地址
                if (!StringUtils.isEmpty(printBean.getcAddress())){
                    sendDataByte(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }

                //物流公司
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())){
                    // The company and the package count share one line, and the line is closed
                    // only after both have been written.
                    sendDataByte(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if(!StringUtils.isEmpty(printBean.getBaoguoNumber()))
                        sendDataByte(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));

                    sendDataByte(("\n").getBytes("GBK"));
                }
                //物流单号
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    sendDataByte(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }

                // 订单备注
                if(!StringUtils.isEmpty(printBean.orderNote)){
                    sendDataByte(("订单备注:"+printBean.orderNote + "\n").getBytes("GBK"));
                }

                sendDataByte(printLines(printSize).getBytes("GBK"));
                List<GoodsBean> orderList = printBean.getGoodsBeanList();
                for (int i = 0; i < orderList.size(); i++) {
                    GoodsBean ordersGoods = orderList.get(i);
                    String CGName;
                    //是否是税品
                    if (ordersGoods.getiIs_Tax() == 1) {
                        CGName = "*" + ordersGoods.getCGName();
                    } else {
                        CGName = ordersGoods.getCGName();
                    }
                    String strGoodsIndex;
                    // "#" marks a repurchased item only when the repurchase setting is on and the
                    // item's sales frequency is positive. Both branches pad the index to 3
                    // characters so the rows line up.
                    if(isRepurchaseFlag && ordersGoods.getcSalesFrequency() > 0){
                        strGoodsIndex = "#" + (i + 1);
                        strGoodsIndex =  addSpace(strGoodsIndex,3);
                    }else {
                        strGoodsIndex = "" + (i + 1);
                        strGoodsIndex =  addSpace(strGoodsIndex,3);
                    }

                    int saleType = ordersGoods.getSaleType();
                    // 用于计算对齐空格的名称
                    String goodsNameStr = CGName;
                    // Sale type 1 is a return and -1 is a gift. Every other value prints as a
                    // normal sale.
                    if (saleType == 1){//退货
                        goodsNameStr = "品名:(退)" + CGName;
                        sendDataByte((strGoodsIndex + "品名:(退)" + ordersGoods.getCGNum() + " " + CGName)
                                .getBytes("GBK"));
                    }else if (ordersGoods.getSaleType() !=-1){
                        sendDataByte((strGoodsIndex + "品名:" + ordersGoods.getCGNum() + " " + CGName)
                                .getBytes("GBK"));
                    }else {
                        goodsNameStr = "品名:(赠)" + CGName;
                        sendDataByte((strGoodsIndex + "品名:(赠)" + ordersGoods.getCGNum() + " " + CGName)
                                .getBytes("GBK"));
                    }
                    // Pads the name column to 22 display units so that "货号" starts at about the
                    // same place on every row. For example, a measured width of 14 gives 8 spaces,
                    // and a width of 22 or more gives none. The width is measured on goodsNameStr,
                    // which holds the name plus any "(退)" or "(赠)" prefix. It does not include the
                    // row index or the goods number that were printed before it.
                    int time = titleLength1(goodsNameStr);
                    if (time < 22) {
                        int time1 = 22 - time;
                        for (int j = 0; j < time1; j++) {
                            sendDataByte(" ".getBytes("GBK"));
                        }
                    }
                    if(!StringUtils.isEmpty(ordersGoods.getCGNum())) {
                        sendDataByte(("货号:" + ordersGoods.getCGNum()).getBytes("GBK"));
                    }
                    sendDataByte(("\n").getBytes("GBK"));
                    // The 58mm layout leaves out quantity and unit because of the narrower paper.
                    // The 80mm and 76mm layouts are the same.
                    if (printSize.equals("80mm")) {
                        sendDataByte(("   数量:" + addSpace(NumberUtils.isInt(ordersGoods.getTotalNumber()) +
                                ordersGoods.getCBasicUnit(), 7) + "单价:" +
                                addSpace(ordersGoods.getEditPrice() + "元", 10)
                                + "小计:" + NumberUtils.saveToUp(ordersGoods.getTotalMoney()) + "元\n")
                                .getBytes("GBK"));
                    } else if (printSize.equals("58mm")) {
                        sendDataByte(("单价:" + addSpace(ordersGoods.getEditPrice() + "元", 10)
                                + "小计:" + NumberUtils.saveToUp(ordersGoods.getTotalMoney()) + "元\n")
                                .getBytes("GBK"));
                    }else if (printSize.equals("76mm")){
                        sendDataByte(("   数量:" + addSpace(NumberUtils.isInt(ordersGoods.getTotalNumber()) +
                                ordersGoods.getCBasicUnit(), 7) + "单价:" +
                                addSpace(ordersGoods.getEditPrice() + "元", 10)
                                + "小计:" + NumberUtils.saveToUp(ordersGoods.getTotalMoney()) + "元\n")
                                .getBytes("GBK"));
                    }

                    if (ordersGoods.getMutliString() != null
                            && !StringUtils.isEmpty(ordersGoods.getMutliString().toString().trim())) {
                        boolean isValidate = true;//判断是否有效备注（不全为空）
                        String mutliString = ordersGoods.getMutliString().toString().trim();
                        String[] remarks = mutliString.split("/");
                        // The remark is split on "/". It is printed only if at least one of the
                        // first two parts is non-empty, and any literal "null" text is removed in
                        // the printed form.
                        if(StringUtils.isEmpty(remarks[0]) && StringUtils.isEmpty(remarks[1])){
                            isValidate = false;
                        }
                        if(isValidate){
                            sendDataByte(("备注:" + ordersGoods.getMutliString().toString()
                                    .replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }

                    if(!StringUtils.isEmpty(ordersGoods.getGoodNote())){
                        sendDataByte(("商品备注:" + ordersGoods.getGoodNote() + "\n").getBytes("GBK"));
                    }

                    sendDataByte(printLines(printSize).getBytes("GBK"));
                }
                // The totals use two columns. The left value is padded to 13 characters on wide
                // paper and 10 on 58mm so that the right label stays aligned.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte(("总计数量:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("上欠金额:  " + addSpace("" + NumberUtils.saveToUp(printBean.upOweMoney), 13) + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("本次退货:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 13) + "本次优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("应结总额:  " + addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney), 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("                        结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                } else {
                    sendDataByte(("总数:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 10) + "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("上欠:  " + addSpace("" + printBean.upOweMoney, 10) + "购货:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("退货:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 10) + "优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("应结:  " + addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney), 10) + "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("                下欠:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                }
                // A separator line is printed only when at least one bottom note will follow,
                // which avoids an empty trailing rule.
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote4)
                        ) {
                    sendDataByte(printLines(printSize).getBytes("GBK"));
                }
                //底部信息
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    sendDataByte(printBean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    sendDataByte(printBean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    sendDataByte(printBean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte(printBean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }

                /*--------------------走纸进纸间隔---------------------------*/
                if(printSize.equals("80mm")){
                    //条形码
                    printBarCode();
                    // Blank lines are fed twice for printSpace, so the gap is 2 × printSpace
                    // lines. A value of zero or less adds none.
                    for (int i = 0; i < printSpace; i++) {
                        sendDataByte("\n".getBytes("GBK"));
                    }
                    for (int i = 0; i < printSpace; i++) {
                        sendDataByte("\n".getBytes("GBK"));
                    }
                    // The paper is fed before the cut command so that the printed text clears the
                    // cutter.
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                    sendDataByte(Command.GS_V_m_n);
                }else if(printSize.equals("58mm")){
                    // ESC d 3 prints and feeds 3 lines. The 58mm path sends no cut command.
                    sendDataByte(new byte[]{0x1b,0x64,0x03}); //进纸
                }else if(printSize.equals("76mm")){
                    printReceiveMoneyCode_76();
                    // The 76mm path feeds seven blank lines after its code and sends no cut
                    // command.
                    sendDataByte(("\n\n\n\n\n\n\n").getBytes("GBK"));
                }
            }
            // Command.ESC_B_m_n is shared and changed in place. It is set once after all copies
            // are printed and is followed by a final init.
            Command.ESC_B_m_n[2] = 3;
            Command.ESC_B_m_n[3] = 3;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the whole receipt printBean.printTimes times; zero or a negative count prints nothing
     * but still sends the trailing command and init bytes. printSize must not be null, since it is
     * compared with equals().
     */
    public void mode8_112C(PrintBean printBean) {
        String paperWidth = printBean.printSize;

        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Falls back to the current time when the order carries none
        String orderTime = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatNow(sdf)
                : printBean.getOrderTime();

        try {
            for (int i = 0; i < printBean.printTimes; i++) {
                sendDataByte(new byte[]{27, 64});
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // Command.ESC_Align and GS_ExclamationMark are shared arrays whose third byte
                    // is overwritten in place, so the value last written here is what any later
                    // sender of these arrays gets.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));

                }

                // Alignment and size are reset on every copy, so the body prints at normal size
                // and left-aligned even when the title switched them.
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                if (!StringUtils.isEmpty(printBean.topPrintNote1))
                    sendDataByte_112C((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    sendDataByte_112C((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    sendDataByte_112C((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    sendDataByte_112C((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }
                // Any width other than 80mm, 76mm or 58mm gets no customer line here, although
                // later blocks fall through to the narrow layout.
                if (paperWidth.equals("80mm") || paperWidth.equals("76mm")) {
                    sendDataByte_112C(("客户: " + printBean.customerName + " 销售:" + printBean.saleName + "  机号:" + printBean.deviceCode + "\n").getBytes("GBK"));
                } else if (paperWidth.equals("58mm")) {
                    sendDataByte_112C(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
                }
                if (printBean.isPrintPhone) {
                    if (!StringUtils.isEmpty(printBean.customerPhone)) {
                        if (isPrintPhoneHide) {
                            sendDataByte_112C(("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                        } else {
                            sendDataByte_112C(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                        }
                    }
                }
                if (paperWidth.equals("80mm") || paperWidth.equals("76mm")) {
                    sendDataByte_112C(("单号: " + printBean.orderCode + " 日期:" + orderTime + "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte_112C(("日期: " + orderTime + "\n").getBytes("GBK"));
                    sendDataByte_112C(("机号：" + printBean.deviceCode + "销售:" + printBean.saleName + "\n").getBytes("GBK"));
                }

                // An empty pay mode means no payment line is printed.
                boolean isFlat = StringUtils.isEmpty(printBean.getPayMode());
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                    // No newline follows the trade number, so the pay mode line, when present,
                    // continues on the same printed line.
                    sendDataByte_112C(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));

                }
                if (!isFlat) {
                    sendDataByte_112C(("支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.getcLinkMan())
                        || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                    // Prints when either the contact name or phone is set, so the missing one may
                    // show up as "null" from string concatenation.
                    sendDataByte_112C(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte_112C(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                    sendDataByte_112C(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte_112C(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte_112C(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte_112C(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }

                sendDataByte_112C(printLines(paperWidth).getBytes("GBK"));

                // The goods list must not be null; an empty list prints only the header separator
                // followed directly by the totals.
                List<GoodsBean> g = printBean.getGoodsBeanList();
                for (int j = 0; j < g.size(); j++) {
                    GoodsBean bean = g.get(j);
                    String CGName = "";
                    int iIs_Tax = bean.getiIs_Tax();
                    // A tax flag of 1 marks the item name with a leading "*".
                    if (iIs_Tax == 1) {
                        CGName = "*" + bean.getCGName();
                    } else {
                        CGName = bean.getCGName();
                    }
                    String str1 = "";
                    // A "#" before the row number marks a repeat purchase, shown only when
                    // isRepurchaseFlag is on and the item's sales frequency is above zero. The
                    // number is padded to 3 by addSpace, so row 5 becomes "5" padded and a repeat
                    // row becomes "#5" padded.
                    if (isRepurchaseFlag && bean.getcSalesFrequency() > 0) {
                        str1 = addSpace(("#" + (j + 1)), 3);
                    } else {

                        str1 = addSpace(("" + (j + 1)), 3);
                    }
                    // A sale type of 1 tags the row as a return (退) and -1 as a gift (赠); every
                    // other value is treated as a normal sale.
                    if (bean.getSaleType() == 1) {
                        sendDataByte_112C((str1 + "品名:(退)" + addSpaceRight(CGName, 22)).getBytes("GBK"));
                    } else if (bean.getSaleType() == -1) {
                        sendDataByte_112C((str1 + "品名:(赠)" + addSpaceRight(CGName, 22)).getBytes("GBK"));
                    } else {
                        sendDataByte_112C((str1 + "品名:" + addSpaceRight(CGName, 22)).getBytes("GBK"));
                    }
                    if (!StringUtils.isEmpty(bean.getCGNum())) {
                        // This line goes through sendDataByte rather than sendDataByte_112C,
                        // unlike the rest of the item row.
                        sendDataByte(("货号:" + bean.getCGNum()).getBytes("GBK"));
                    }
                    sendDataByte_112C("\n".getBytes("GBK"));

                    // 58mm rows leave out the quantity column; widths outside the three known
                    // sizes print no price line at all.
                    if (paperWidth.equals("80mm")) {
                        sendDataByte_112C(("   数量:" + addSpace((NumberUtils.isInt(bean.getTotalNumber()) + bean.getCBasicUnit()), 7) + "单价:" + addSpace((bean.getEditPrice() + "元"), 10) + "小计:" + NumberUtils.saveToUp(bean.getTotalMoney()) + "元\n").getBytes("GBK"));
                    } else if (paperWidth.equals("58mm")) {
                        sendDataByte_112C(("单价:" + addSpace((bean.getEditPrice() + "元"), 10) + "小计:" + NumberUtils.saveToUp(bean.getTotalMoney()) + "元\n").getBytes("GBK"));
                    } else if (paperWidth.equals("76mm")) {
                        sendDataByte_112C(("   数量:" + addSpace((NumberUtils.isInt(bean.getTotalNumber()) + bean.getCBasicUnit()), 7) + "单价:" + addSpace((bean.getEditPrice() + "元"), 10) + "小计:" + NumberUtils.saveToUp(bean.getTotalMoney()) + "元\n").getBytes("GBK"));
                    }

                    // The remark string is split on "/" and must contain one, otherwise m[1] is
                    // out of range. It prints when either side is non-empty, and any literal
                    // "null" text is stripped out first.
                    if (bean.getMutliString() != null && !StringUtils.isEmpty(bean.getMutliString().toString().trim())) {
                        String[] m = bean.getMutliString().toString().trim().split("/");

                        if (!StringUtils.isEmpty(m[0]) || !StringUtils.isEmpty(m[1])) {
                            sendDataByte_112C(("备注:" + bean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));

                        }

                    }

                    if (!StringUtils.isEmpty(bean.getGoodNote())) {
                        sendDataByte_112C(("商品备注:" + bean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    sendDataByte_112C(printLines(paperWidth).getBytes("GBK"));
                }
                // Totals use padding of 13 for wide paper and 10 for narrow. On the narrow layout
                // the previous debt is printed raw, without going through saveToUp.
                if (paperWidth.equals("80mm") || paperWidth.equals("76mm")) {
                    sendDataByte_112C(("总计数量:  " + addSpace(("" + NumberUtils.isInt(printBean.orderTotalNumber)), 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("上欠金额:  " + addSpace("" + NumberUtils.saveToUp(printBean.upOweMoney), 13) + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("本次退货:  " + addSpace(("" + NumberUtils.saveToUp(printBean.orderReturnMoney)), 13) + "本次优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("应结总额:  " + addSpace(("" + NumberUtils.saveToUp(printBean.shouldMoney)), 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("                        结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("总数:  " + addSpace(("" + NumberUtils.isInt(printBean.orderTotalNumber)), 10) + "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("上欠:  " + addSpace((printBean.upOweMoney + ""), 10) + "购货:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("退货:  " + addSpace(("" + NumberUtils.saveToUp(printBean.orderReturnMoney)), 10) + "优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("应结:  " + addSpace(("" + NumberUtils.saveToUp(printBean.shouldMoney)), 10) + "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("                下欠:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                }

                // The separator is printed once, only when at least one bottom note exists.
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte_112C(printLines(paperWidth).getBytes("GBK"));
                }
                // Long bottom notes are printed in slices of 48, each line minus the part already printed
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    // zong is the number of full 48-wide slices, measured by titleLength1. For
                    // example, a length of 100 gives zong 2 and 3 passes that cut at 48, 96 and
                    // 144. Each pass prints the longer prefix with the previous prefix removed
                    // through String.replace, so any text that repeats the earlier prefix
                    // elsewhere is removed too.
                    int zong = titleLength1(printBean.bottomPrintNote1) / 48;
                    if (zong > 0) {
                        int lineWidth = 48;
                        String temp = "";
                        for (int j = 0; j < zong + 1; j++) {
                            String str = subStringName(printBean.bottomPrintNote1, lineWidth * (j + 1));
                            sendDataByte_112C((str.replace(temp, "").getBytes("GBK")));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            temp = str;
                        }

                    } else {
                        // Notes shorter than 48 by titleLength1 are printed whole on a single
                        // line.
                        sendDataByte_112C((printBean.bottomPrintNote1).getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }

                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    int zong = titleLength1(printBean.bottomPrintNote2) / 48;
                    if (zong > 0) {
                        int lineWidth = 48;
                        String temp = "";
                        for (int j = 0; j < zong + 1; j++) {
                            String str = subStringName(printBean.bottomPrintNote2, lineWidth * (j + 1));
                            sendDataByte_112C((str.replace(temp, "").getBytes("GBK")));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            temp = str;
                        }
                    } else {

                        sendDataByte_112C((printBean.bottomPrintNote2).getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }

                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    int zong = titleLength1(printBean.bottomPrintNote3) / 48;
                    if (zong > 0) {
                        int lineWidth = 48;
                        String temp = "";
                        for (int j = 0; j < zong + 1; j++) {
                            String str = subStringName(printBean.bottomPrintNote3, lineWidth * (j + 1));
                            sendDataByte_112C((str.replace(temp, "").getBytes("GBK")));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            temp = str;
                        }
                    } else {

                        sendDataByte_112C((printBean.bottomPrintNote3).getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }

                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    int zong = titleLength1(printBean.bottomPrintNote4) / 48;
                    if (zong > 0) {
                        int lineWidth = 48;
                        String temp = "";
                        for (int j = 0; j < zong + 1; j++) {
                            String str = subStringName(printBean.bottomPrintNote4, lineWidth * (j + 1));
                            sendDataByte_112C((str.replace(temp, "").getBytes("GBK")));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            temp = str;
                        }
                    } else {

                        sendDataByte_112C((printBean.bottomPrintNote4).getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                // The money code and printSpace blank lines are printed after every copy.
                printMoneyCode();
                for (int h = 0; h < printSpace; h++) {
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }
            // The third and fourth bytes of the shared ESC_B_m_n array are set to 3 before it is
            // sent once after all copies, then the printer is re-initialised.
            Command.ESC_B_m_n[2] = 3;
            Command.ESC_B_m_n[3] = 3;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /*
     模样9：根据纸张尺寸（80mm、76mm、58mm）打印单据
            printTimes   打印份数
     */

    public void mode9(PrintBean printBean) {

        String strStation = printBean.printSize;
        // The strStation comparisons below call equals on printSize, so a null printSize throws
        // NullPointerException. A value other than "80mm", "76mm" or "58mm" still prints most
        // lines but drops the customer line, each item's quantity/price/amount line and the final
        // feed or cut.
        this.sendDataByte(Command.ESC_Init);
        this.sendDataByte(Command.LF);
        // When the bean carries no order time, the current time is printed in this format and
        // reused for every copy. For example: 2024-01-05 14:03:09.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = "";
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTime = EditTextReader.formatNow(format);
        } else {
            orderTime = printBean.getOrderTime();
        }
        try {

            // printTimes of zero or less prints nothing in the loop but still sends the trailing
            // ESC_B_m_n and ESC_Init bytes.
            for (int ii = 0; ii < printBean.printTimes; ii++) {
                //初始化
                sendDataByte(new byte[]{0x1B, 0x40});
                //标题
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // Command.ESC_Align and GS_ExclamationMark are shared static arrays whose
                    // third byte is overwritten in place. Every later send of them, from any print
                    // mode, uses whatever value was written last.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);//居中
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);//两倍高，两倍宽
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                // Alignment and size are reset to left and normal on every copy, even when no
                // title was printed, so leftover state from an earlier job or copy never reaches
                // the body.
                Command.ESC_Align[2] = 0x00;//居左
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;//一倍高，一倍宽
                sendDataByte(Command.GS_ExclamationMark);
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    sendDataByte((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    sendDataByte((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    sendDataByte((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    sendDataByte((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }

                // 80mm and 76mm fit customer, salesperson and device on one line. 58mm shows only
                // the customer here and prints device and salesperson later, next to the order
                // number.
                if (strStation.equals("80mm") || strStation.equals("76mm")) {
                    sendDataByte(("客户: " + printBean.customerName + " 销售:" + printBean.saleName + "  机号:" + printBean.deviceCode + "\n").getBytes("GBK"));
                } else if (strStation.equals("58mm")) {
                    sendDataByte(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
                }

                if (printBean.isPrintPhone) {
                    if (!StringUtils.isEmpty(printBean.customerPhone)) {
                        if (isPrintPhoneHide) {
                            sendDataByte(("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                        } else {
                            sendDataByte(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                        }
                    }
                }
                // The address line depends on the instance flag, not the bean, and prints even
                // when customerAddress is empty or null; null appears as the text "null".
                if (isPrintAddress) {
                    sendDataByte(("地址：" + printBean.customerAddress + "\n").getBytes("GBK"));
                }
                if (strStation.equals("80mm") || strStation.equals("76mm")) {
                    sendDataByte(("单号: " + printBean.orderCode + " 日期:" + orderTime + "\n").getBytes("GBK"));
                } else {
                    sendDataByte(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte(("日期: " + orderTime + "\n").getBytes("GBK"));
                    sendDataByte(("机号：" + printBean.deviceCode + "销售:" + printBean.saleName + "\n").getBytes("GBK"));
                }

                // isPayType is true when there is no pay mode, so the pay-mode line prints only
                // when it is false.
                boolean isPayType = StringUtils.isEmpty(printBean.getPayMode());
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                    // The trade number ends with a space, not a newline, so the pay mode follows
                    // on the same line. If there is no pay mode, the next line's text continues
                    // right after it.
                    sendDataByte(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));
                }
                if (!isPayType) {//支付方式
                    sendDataByte(("支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                }
                // The line prints if either field is present, so a missing name or phone shows as
                // "null" between the labels.
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                    sendDataByte(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                    // The package count is appended to the same line as the logistics company and
                    // is skipped entirely when there is no company.
                    sendDataByte(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte((("包裹数量: " + printBean.getBaoguoNumber())).getBytes("GBK"));
                    }
                    sendDataByte("\n".getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }

                sendDataByte(printLines(strStation).getBytes("GBK"));

                // Each column header is padded with addSpace("", 4). The item rows below pad their
                // fields to width 8 to line up under these headers.
                sendDataByte(("商品" + addSpace("", 4) + "数量" + addSpace("", 4) + "单价" + addSpace("", 4) + "金额" + "\n").getBytes("GBK"));
                List<GoodsBean> lstDatas = printBean.getGoodsBeanList();
                for (int j = 0; j < lstDatas.size(); j++) {
                    GoodsBean itemBeans = lstDatas.get(j);
                    // Both branches read getTotalMoney, so the tax flag does not change the
                    // printed amount.
                    double total = 0;
                    if (itemBeans.getiIs_Tax() == 1) {//含税
                        total = itemBeans.getTotalMoney();
                    } else {
                        total = itemBeans.getTotalMoney();
                    }
                    String codename = "";
                    // Items with a positive sales-frequency count are numbered "#1", "#2" and so
                    // on when repurchase marking is on. Others get a plain 1-based index. Both are
                    // padded to width 3.
                    if (isRepurchaseFlag && itemBeans.getcSalesFrequency() > 0) {
                        codename = "#" + (j + 1);
                        codename = addSpace(codename, 3);
                    } else {
                        codename = (j + 1) + "";
                        codename = addSpace(codename, 3);
                    }

                    String code = itemBeans.getCBarcode();
                    String name = itemBeans.getCGName();
                    String model = itemBeans.getCModel();
                    String unit = itemBeans.getCBasicUnit();

                    sendDataByte((codename + code + "/" + name + "/" + model + "/" + unit).getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));

                    // All three paper sizes build the same row: an 8-wide indent, then quantity,
                    // then edit price, each padded to 8, then the total.
                    if (strStation.equals("80mm")) {
                        String fInfo = addSpace("", 8) + addSpace(NumberUtils.isInt(itemBeans.getTotalNumber()), 8) + addSpace(itemBeans.getEditPrice() + "", 8) + NumberUtils.saveToUp(total) + "\n";
                        sendDataByte(fInfo.getBytes("GBK"));

                    } else if (strStation.equals("58mm")) {
                        String fInfo = addSpace("", 8) + addSpace(NumberUtils.isInt(itemBeans.getTotalNumber()), 8) + addSpace(itemBeans.getEditPrice() + "", 8) + NumberUtils.saveToUp(total) + "\n";
                        sendDataByte(fInfo.getBytes("GBK"));
                    } else if (strStation.equals("76mm")) {
                        String fInfo = addSpace("", 8) + addSpace(NumberUtils.isInt(itemBeans.getTotalNumber()), 8) + addSpace(itemBeans.getEditPrice() + "", 8) + NumberUtils.saveToUp(total) + "\n";
                        sendDataByte(fInfo.getBytes("GBK"));
                    }
                    //规格备注
                    if (itemBeans.getMutliString() != null) {
                        if (!StringUtils.isEmpty(itemBeans.getMutliString().toString().trim())) {
                            String[] arr = itemBeans.getMutliString().toString().trim().split("/");
                            // Only the first two "/"-separated parts decide whether the note
                            // prints. A trimmed non-empty string with no "/" yields a one-element
                            // array, so arr[1] throws ArrayIndexOutOfBoundsException; a non-empty
                            // first part stops the check before arr[1] is read.
                            if (!StringUtils.isEmpty(arr[0]) || !StringUtils.isEmpty(arr[1])) {
                                // The printed note is the untrimmed string with every "null"
                                // substring removed, so a literal "null" anywhere in the text
                                // disappears too.
                                sendDataByte(("备注:" + itemBeans.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                            }
                        }
                    }
                    //商品备注
                    if (!StringUtils.isEmpty(itemBeans.getGoodNote())) {
                        sendDataByte(("商品备注:" + itemBeans.getGoodNote() + "\n").getBytes("GBK"));
                    }
                }

                sendDataByte(printLines(strStation).getBytes("GBK"));

                if (strStation.equals("80mm") || strStation.equals("76mm")) {
                    // Wide paper pairs two figures per line, with the left value padded to 13. The
                    // 58mm branch uses shorter labels and width 10.
                    sendDataByte(("总计数量:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber) + "", 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("上欠金额:  " + addSpace(NumberUtils.saveToUp(printBean.upOweMoney) + "", 13) + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("本次退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney) + "", 13) + "本次优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("应结总额:  " + addSpace(NumberUtils.saveToUp(printBean.shouldMoney) + "", 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("                        " + "结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                } else {
                    sendDataByte(("总数:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber) + "", 10) + "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    // Unlike the other amounts, upOweMoney is printed here by plain string
                    // concatenation, without saveToUp.
                    sendDataByte(("上欠:  " + addSpace(printBean.upOweMoney + "", 10) + "购货:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney) + "", 10) + "优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("应结:  " + addSpace(NumberUtils.saveToUp(printBean.shouldMoney) + "", 10) + "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("                 " + "下欠:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                }
                // The separator prints once, before the bottom notes, and only if at least one of
                // them has text.
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) ||
                        !StringUtils.isEmpty(printBean.bottomPrintNote2) ||
                        !StringUtils.isEmpty(printBean.bottomPrintNote3) ||
                        !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte(printLines(strStation).getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    sendDataByte(printBean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    sendDataByte(printBean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    sendDataByte(printBean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte(printBean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (strStation.equals("80mm")) {

                    printBarCode();
                    // The two loops together feed 2 × printSpace blank lines before the feed and
                    // cut commands. A printSpace of zero or less adds none.
                    for (int i = 0; i < printSpace; i++) {
                        sendDataByte("\n".getBytes("GBK"));
                    }
                    for (int i = 0; i < printSpace; i++) {
                        sendDataByte("\n".getBytes("GBK"));
                    }
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                    sendDataByte(Command.GS_V_m_n);
                } else if (strStation.equals("58mm")) {
                    // On 58mm the ending is a fixed 3-line feed with no barcode and no cut
                    // command.
                    sendDataByte(new byte[]{0x1B, 0x64, 0x03});// 换行

                } else if (strStation.equals("76mm")) {
                    // On 76mm the receipt ends with the payment code and seven newlines, with no
                    // cut command.
                    printReceiveMoneyCode_76();
                    sendDataByte("\n\n\n\n\n\n\n".getBytes("GBK"));
                }
            }
            // This also writes into the shared ESC_B_m_n array and leaves the last byte values in
            // it for other callers. It runs once after all copies, not per copy.
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            // The printer is re-initialised after the job, so no alignment or size setting from
            // this receipt carries over to the next print.
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e1) {
            // An encoding failure stops the rest of the job, skipping the remaining copies and the
            // closing reset, and is only logged.
            e1.printStackTrace();
        }
    }

    /**
     * Each non-empty top or bottom note adds the ceiling of titleLength1(note) / 120 to the total,
     * so every note counts as at least one line. For example, 250 adds 3 and 240 adds 2. Empty
     * notes add nothing.
     */
    public int noteHeight(PrintBean printBean) {
        int height = 0;
        if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
            int adddHeight = titleLength1(printBean.topPrintNote1);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }
        }
        if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
            int adddHeight = titleLength1(printBean.topPrintNote2);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }

        }
        if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
            int adddHeight = titleLength1(printBean.topPrintNote3);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }

        }
        if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
            int adddHeight = titleLength1(printBean.topPrintNote4);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }

        }
        if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
            int adddHeight = titleLength1(printBean.bottomPrintNote1);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }

        }
        if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
            int adddHeight = titleLength1(printBean.bottomPrintNote2);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }

        }
        if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
            int adddHeight = titleLength1(printBean.bottomPrintNote3);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }

        }
        if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
            int adddHeight = titleLength1(printBean.bottomPrintNote4);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }

        }
        return height;

    }

    public void print(int model, PrintBean printBean) {
        // Any printSize containing "241" takes the 241 paths. isNomalModel then picks between two
        // separate tables of layouts for the same model numbers.
        if (printBean.getPrintSize().contains("241")) {//241打印机

            if (isNomalModel) {
                if (model == 1) {
                    print_241_isNomal1(printBean);
                } else if (model == 2) {
                    print_241_norebate_isNomal2(printBean);
                } else if (model == 3) {
                    print_241_table_isNomal3(printBean);
                } else if (model == 4) {
                    print_241_table_norebate_isNomal4(printBean);
                } else if (model == 5) {
                    print_241_table1_isNomal5(printBean);
                } else if (model == 6) {
                    print_241_table2_isNomal6(printBean);
                } else if (model == 7) {
                    print_241_table1_code(printBean);
                } else if (model == 8) {
                    // In the normal table, models 8 to 10 use the variants without the _p suffix.
                    // The other table uses the _p variants for the same numbers.
                    print_241_table_norebate9(printBean);
                } else if (model == 9) {
                    print_241_table_norebate10(printBean);
                } else if (model == 10) {
                    print_241_table_norebate11(printBean);
                } else if (model == 11) {
                    print_241_table1_code11(printBean);
                } else if (model == 12) {
                    print_241_table_norebate12_p(printBean);
                } else if (model == 13) {
                    print_241_table_norebate13_p(printBean);
                } else if (model == 14) {
                    print_241_table_norebate14_p(printBean);
                } else {
                    // An unknown model number falls back to model 1. Model 15 exists only in the
                    // other table, so here it also falls back to model 1.
                    print_241_isNomal1(printBean);
                }
            } else {
                if (model == 1) {
                    print_241(printBean);
                } else if (model == 2) {
                    print_241_norebate(printBean);
                } else if (model == 3) {
                    print_241_table(printBean);
                } else if (model == 4) {
                    print_241_table_norebate(printBean);
                } else if (model == 5) {
                    print_241_table1(printBean);
                } else if (model == 6) {
                    print_241_table2(printBean);
                } else if (model == 7) {
                    print_241_table1_code(printBean);
                } else if (model == 8) {
                    print_241_table_norebate9_p(printBean);
                } else if (model == 9) {
                    print_241_table_norebate10_p(printBean);
                } else if (model == 10) {
                    print_241_table_norebate11_p(printBean);
                } else if (model == 11) {
                    print_241_table1_code11(printBean);
                } else if (model == 12) {
                    print_241_table_norebate12_p(printBean);
                } else if (model == 13) {
                    print_241_table_norebate13_p(printBean);
                } else if (model == 14) {
                    print_241_table_norebate14_p(printBean);
                } else if (model == 15) {
                    print_241_14(printBean);
                } else {
                    // Unknown model numbers, including 0 and negatives, print with print_241.
                    print_241(printBean);
                }
            }

        } else {
            // A model outside 1 to 9 matches no case and prints nothing.
            switch (model) {
                case 1:
                    // The LP112 layouts are chosen by the connected device name. A printSize
                    // containing "110" then selects the _110 variant.
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            mode1_112C_110(printBean);
                        } else {
                            mode1_112C(printBean);
                        }
                    } else {
                        mode1(printBean);
                    }
                    break;
                case 2:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            mode2_112C_110(printBean);
                        } else {
                            mode2_112C(printBean);
                        }
                    } else {
                        mode2(printBean);
                    }
                    break;
                case 3:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            mode3_112C_110(printBean);
                        } else {
                            mode3_112C(printBean);
                        }
                    } else {
                        mode3(printBean);
                    }
                    break;
                case 4:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            mode4_112C_110(printBean);
                        } else {
                            mode4_112C(printBean);
                        }
                    } else {
                        mode4(printBean);
                    }
                    break;
                case 5:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            mode5_112C_110(printBean);
                        } else {
                            mode5_112C(printBean);
                        }
                    } else {
                        mode5(printBean);
                    }
                    break;
                case 6:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            // For the 110 size, models 6, 7 and 8 reuse the mode4, mode5 and mode3
                            // _110 layouts.
                            mode4_112C_110(printBean);
                        } else {
                            mode6_112C(printBean);
                        }
                    } else {
                        mode6(printBean);
                    }
                    break;
                case 7:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            mode5_112C_110(printBean);
                        } else {
                            mode7_112C(printBean);
                        }
                    } else {
                        mode7(printBean);
                    }
                    break;
                case 8:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            mode3_112C_110(printBean);
                        } else {
                            mode8_112C(printBean);
                        }
                    } else {
                        mode8(printBean);
                    }
                    break;
                case 9:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        // On an LP112, model 9 prints only the money code and never reaches mode9.
                        printMoneyCode();
                    } else {
                        mode9(printBean);
                    }
                    break;

            }
        }
    }

    public void printCustFinacialFlow(String size, PrintCustBean printCustBean) {
        // Any size string containing "241" uses the 241 layout; every other size, including an
        // empty one, uses the other layout. A null size throws NullPointerException.
        if (size.contains("241")) {
            printCustFinacialFlow241(size, printCustBean);
        } else {
            printCustFinacialFlowOther(size, printCustBean);
        }
    }

    public void printCustFinacialFlow241(String printSize, PrintCustBean printCustBean) {
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = null;
        orderTime = EditTextReader.formatCurrentTime(sdf);
        try {
            // 设置为倍高倍宽
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
            String printText = "";
            sendDataByte(printText.getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                stringBuffer.append("-");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte((printCustBean.time + "" + orderTime + "\n").getBytes(""));
            double all = 0;
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte((printText).getBytes(""));
            sendDataByte((printText).getBytes(""));
            sendDataByte((printText).getBytes(""));

            List<CustFinacialFlowBean> flowBeanList = printCustBean.datas;
            for (int i = 0; i < flowBeanList.size(); i++) {
                CustFinacialFlowBean flowBean = flowBeanList.get(i);
                int index = Integer.parseInt(flowBean.getcPayType());
                String c_pay_type = "";
                switch (index) {
                    case 0:
                        c_pay_type = "";
                        break;
                    case 1:
                        c_pay_type = "";
                        break;
                    case 2:
                        c_pay_type = "";
                        break;
                    case 3:
                        c_pay_type = "";
                        break;
                    case 4:
                        c_pay_type = "";
                        break;
                    case 5:
                        c_pay_type = "";
                        break;
                    case 6:
                        c_pay_type = "";
                        break;
                    case 7:
                        c_pay_type = "";
                        break;
                    case 8:
                        c_pay_type = "";
                        break;
                }
                String c_bill_type = "";
                int billType = Integer.parseInt(flowBean.getcBillType());
                if (billType == 1) {
                    all = NumberUtils.add(all, flowBean.getcPay());
                    c_bill_type = "";
                } else {
                    all = NumberUtils.subtract(all, flowBean.getcPay());
                    c_bill_type = "";
                }
                String orderTimes = PrintUtils2.toHourMinute(flowBean.getcOrderDt());
                String mud = "" + (i + 1);
                String hui = orderTimes;
                sendDataByte((""
                        + addSpaceRight(mud, 4) + ""
                        + addSpaceRight(hui, 6) + ""
                        + addSpaceRight(flowBean.getcPay(), 10) + ""
                        + addSpaceRight(c_bill_type, 8) + ""
                        + addSpaceRight(c_pay_type, 10) + ""
                        + addSpaceRight(flowBean.getcId(), 24) + ""
                        + addSpaceRight(flowBean.getcRelatedID(), 24) + ""
                        + addSpaceRight(flowBean.getcRUName(), 16) + "")
                        .getBytes(""));
                if (i == flowBeanList.size() - 1) {
                    sendDataByte((printText).getBytes(""));
                } else {
                    sendDataByte((printText).getBytes(""));
                }

            }

            sendDataByte(((addSpaceRight("", 16) + all)).getBytes(""));
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printCustFinacialFlowOther(String printSize, PrintCustBean printCustBean) {
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = null;
        orderTime = EditTextReader.formatCurrentTime(sdf);
        try {
            Command.ESC_Align[2] = 0x1;
            sendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x11;
            sendDataByte(Command.GS_ExclamationMark);
            String printText = "";
            sendDataByte(printText.getBytes(""));
            sendDataByte(("\n").getBytes(""));
            sendDataByte(("\n").getBytes(""));
            Command.ESC_Align[2] = 0x0;
            sendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x0;
            sendDataByte(Command.GS_ExclamationMark);
            sendDataByte((printCustBean.time + "\n").getBytes(""));
            sendDataByte((orderTime + "\n").getBytes(""));
            if (printSize.equals("")) {
                sendDataByte(("   \u65f6\u95f4    \u5355\u636e\u7c7b\u578b    \u4ea4\u6613\u65b9\u5f0f    \u91d1\u989d").getBytes(""));
            } else if (printSize.equals("")) {
                sendDataByte(("   \u65f6\u95f4  \u5355\u636e\u7c7b\u578b  \u4ea4\u6613\u65b9\u5f0f  \u91d1\u989d").getBytes(""));
            } else if (printSize.equals("")) {
                sendDataByte(("   \u65f6\u95f4  \u5355\u636e\u7c7b\u578b  \u4ea4\u6613\u65b9\u5f0f  \u91d1\u989d").getBytes(""));
            }
            double all = 0;
            sendDataByte(("\n").getBytes(""));
            String lineString = printLines(printSize);
            sendDataByte(lineString.getBytes(""));
            List<CustFinacialFlowBean> flowBeanList = printCustBean.datas;
            for (int i = 0; i < flowBeanList.size(); i++) {
                CustFinacialFlowBean flowBean = flowBeanList.get(i);
                int index = Integer.parseInt(flowBean.getcPayType());
                String c_pay_type = "";
                switch (index) {
                    case 0:
                        c_pay_type = "";
                        break;
                    case 1:
                        c_pay_type = "";
                        break;
                    case 2:
                        c_pay_type = "";
                        break;
                    case 3:
                        c_pay_type = "";
                        break;
                    case 4:
                        c_pay_type = "";
                        break;
                    case 5:
                        c_pay_type = "";
                        break;
                    case 6:
                        c_pay_type = "";
                        break;
                    case 7:
                        c_pay_type = "";
                        break;
                    case 8:
                        c_pay_type = "";
                        break;
                }
                String c_bill_type = "";
                int billType = Integer.parseInt(flowBean.getcBillType());
                if (billType == 1) {
                    all = NumberUtils.add(all, flowBean.getcPay());
                    c_bill_type = "";
                } else {
                    all = NumberUtils.subtract(all, flowBean.getcPay());
                    c_bill_type = "";
                }
                String orderTimes = PrintUtils2.toHourMinute(flowBean.getcOrderDt());
                if (printSize.equals("")) {
                    String mud = "" + (i + 1);
                    String hui = orderTimes;
                    sendDataByte(((addSpaceRight(mud, 3) + addSpaceRight(hui, 8)
                            + addSpaceRight(c_bill_type, 12) + addSpaceRight(c_pay_type, 12)
                            + flowBean.getcPay())).getBytes(""));
                } else if (printSize.equals("")) {
                    String mud = "" + (i + 1);
                    String hui = orderTimes;
                    sendDataByte(((addSpaceRight(mud, 3) + addSpaceRight(hui, 6)
                            + addSpaceRight(c_bill_type, 10) + addSpaceRight(c_pay_type, 10)
                            + flowBean.getcPay())).getBytes(""));
                } else if (printSize.equals("")) {

                    String mud = "" + (i + 1);
                    String hui = orderTimes;
                    sendDataByte(((addSpaceRight(mud, 3) + addSpaceRight(hui, 6)
                            + addSpaceRight(c_bill_type, 10) + addSpaceRight(c_pay_type, 10)
                            + flowBean.getcPay())).getBytes(""));
                }
                sendDataByte(("\n").getBytes(""));
                sendDataByte(lineString.getBytes(""));
            }
            if (printSize.equals("")) {
                sendDataByte((addSpaceRight("", 35) + all).getBytes(""));
            } else if (printSize.equals("")) {
                sendDataByte((addSpaceRight("", 29) + all).getBytes(""));
            } else if (printSize.equals("")) {
                sendDataByte((addSpaceRight("", 29) + all).getBytes(""));
            }
            sendDataByte(("\n").getBytes(""));
            if (printSize.equals("")) {
                for (int i = 0; i < printSpace; i++) {
                    sendDataByte(("\n").getBytes(""));
                }
                sendDataByte((Command.POS_Set_PrtAndFeedPaper(10)));
                sendDataByte((Command.GS_V_m_n));
            } else if (printSize.equals("")) {
                sendDataByte(new byte[]{});
            } else if (printSize.equals("")) {
                sendDataByte(("\n\n\n\n\n\n\n").getBytes(""));
            }
            Command.ESC_B_m_n[2] = 3;
            Command.ESC_B_m_n[3] = 3;
            sendDataByte((Command.ESC_B_m_n));
            sendDataByte((Command.ESC_Init));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printDiaoBo(PrintBean printBean) {
        String printSize = printBean.printSize;
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = "";
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTime = EditTextReader.formatCurrentTime(sdf);
        } else {
            orderTime = printBean.getOrderTime();
        }
        try {
            for (int i = 0; i < printBean.printTimes; i++) {
                sendDataByte(new byte[]{});
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    Command.ESC_Align[2] = 0x1;
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    String printText = printBean.printTitle;
                    sendDataByte(printText.getBytes(""));
                    // 换2行
                    sendDataByte(("\n").getBytes(""));
                    sendDataByte(("\n").getBytes(""));
                }
                Command.ESC_Align[2] = 0x0;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x0;
                sendDataByte(Command.GS_ExclamationMark);

                if (printSize.equals("") || printSize.equals("")) {
                    sendDataByte((printBean.outCK + "" + printBean.inCK + "\n").getBytes(""));
                } else if (printSize.equals("")) {
                    sendDataByte((printBean.outCK + "\n").getBytes(""));
                    sendDataByte((printBean.inCK + "\n").getBytes(""));
                }
                if (printSize.equals("") || printSize.equals("")) {

                    sendDataByte((printBean.orderCode + "" + orderTime + "\n").getBytes(""));

                } else {
                    sendDataByte((printBean.orderCode + "\n").getBytes(""));
                    sendDataByte((orderTime + "\n").getBytes(""));
                    sendDataByte((printBean.deviceCode + "" + printBean.saleName + "\n").getBytes(""));
                }


                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte((printBean.orderNote + "\n").getBytes(""));
                }
                String printText = "";
                sendDataByte(printText.getBytes(""));
                String lineString = printLines(printSize);
                sendDataByte(lineString.getBytes(""));
                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                for (int j = 0; j < goodsBeanList.size(); j++) {
                    GoodsBean goodsBean = goodsBeanList.get(j);
                    String cgName = goodsBean.getCGName();
                    if (cgName.length() > 9) {
                        cgName = subStringName(cgName, 16);
                    }
                    String xuhao = "" + (j + 1);
                    sendDataByte(((xuhao + " " + addSpace(cgName, 16) + " " + addSpace("" + goodsBean.getCGNum(), 7) + " "
                            + addSpace(goodsBean.getCModel(), 6) + " " + goodsBean.getTotalNumber() + goodsBean.getCBasicUnit()) + "\n").getBytes(""));
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim()) &&
                            !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim().split("/")[0])) {
                        sendDataByte(("" + goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes(""));
                    }
                    if (!StringUtils.isEmpty(goodsBean.getGoodGiveNote())) {
                        sendDataByte(("" + goodsBean.getGoodGiveNote() + "\n").getBytes(""));
                    }
                    sendDataByte(lineString.getBytes(""));
                }


                if (printSize.equals("") || printSize.equals("")) {

                    sendDataByte(((addSpace("" + printBean.orderTotalNumber, 13) + "" + goodsBeanList.size()) + "\n").getBytes(""));
                } else {
                    sendDataByte(((addSpace("" + printBean.orderTotalNumber, 13) + "" + goodsBeanList.size()) + "\n").getBytes(""));
                }
                sendDataByte(("" + printBean.saleName + "\n").getBytes(""));
                sendDataByte(("" + printBean.saleName + "\n").getBytes(""));


                if (printSize.equals("") || printSize.equals("")) {
                    sendDataByte(("" + StringUtils.getFormatTime("YYYY-MM-DD hh-mm-ss") + "\n").getBytes(""));
                } else {
                    sendDataByte(("" + StringUtils.getFormatTime("yyyy-MM-dd hh:mm:ss") + "\n").getBytes(""));
                }

                if (printSize.equals("")) {
                    for (int j = 0; j < printSpace; j++) {
                        sendDataByte(("\n").getBytes(""));
                    }
                    sendDataByte((Command.POS_Set_PrtAndFeedPaper(10)));
                    sendDataByte((Command.GS_V_m_n));
                } else if (printSize.equals("")) {
                    sendDataByte(new byte[]{});
                } else if (printSize.equals("")) {
                    sendDataByte(("\n\n\n\n\n\n\n").getBytes(""));
                }
            }
            Command.ESC_B_m_n[2] = 3;
            Command.ESC_B_m_n[3] = 3;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printInDepotOrder(int type, PrintBean printBean) {
        String printSize = printBean.printSize;
        if (printSize.contains("241")) {
            printInDepotOrder_241(type, printBean);
            return;
        }
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatNow(sdf) : printBean.getOrderTime();
        try {
            for (int i = 0; i < printBean.printTimes; i++) {
                sendDataByte(new byte[]{});
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte("\n".getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                if (!printSize.equals("") && !printSize.equals("")) {
                    sendDataByte(("" + printBean.customerName + "\n").getBytes(""));
                } else {
                    sendDataByte(("" + printBean.customerName + "" + printBean.saleName + "" + printBean.deviceCode + "\n")
                            .getBytes(""));
                }
                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    if (isPrintPhoneHide)
                        sendDataByte(("" + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes(""));
                    else
                        sendDataByte(("" + printBean.customerPhone + "\n").getBytes(""));
                }
                if (!printSize.equals("") && !printSize.equals("")) {
                    sendDataByte(("" + printBean.orderCode + "\n").getBytes(""));
                    sendDataByte(("" + currentTime + "\n").getBytes(""));
                    sendDataByte(("" + printBean.deviceCode + "" + printBean.saleName + "\n").getBytes(""));
                } else {
                    sendDataByte(("" + printBean.orderCode + "" + currentTime + "\n").getBytes(""));
                }
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte(("" + printBean.orderNote + "\n").getBytes(""));
                }
                sendDataByte("         \u54c1  \u540d          \u6570\u91cf    \u5355 \u4ef7    \u5c0f \u8ba1\n".getBytes(""));
                sendDataByte(printLines(printSize).getBytes(""));

                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                for (int j = 0; j < goodsBeanList.size(); j++) {
                    GoodsBean goodsBean = goodsBeanList.get(j);
                    String goodName = goodsBean.getCGName().length() > 11 ? subStringName(goodsBean.getCGName(), 22) : goodsBean.getCGName();
                    sendDataByte(((j + 1) + " " + addSpace(goodName, 22) + " "
                            + addSpace(goodsBean.getTotalNumber() + goodsBean.getCBasicUnit(), 6) + " "
                            + addSpace("" + goodsBean.getEditPrice(), 7) + " " + goodsBean.getTotalMoney() + "\n").getBytes(""));
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        // 有多属性
                        String[] muti = goodsBean.getMutliString().toString().trim().split("/");
                        if (!StringUtils.isEmpty(muti[0]) || !StringUtils.isEmpty(muti[1])) {
                            if (goodsBean.getMutlisStr() != null) {
                                sendDataByte(("" + goodsBean.getMutlisStr().replaceAll("null", "") + "\n").getBytes(""));
                            }
                        }
                    }
                    if (!StringUtils.isEmpty(goodsBean.getGoodGiveNote())) {   //赠品备注
                        sendDataByte(("" + goodsBean.getGoodGiveNote() + "\n").getBytes(""));
                    }
                    sendDataByte(printLines(printSize).getBytes(""));
                }

                if (!printSize.equals("") && !printSize.equals("")) {
                    sendDataByte(("" + addSpace("" + printBean.orderTotalNumber, 10) + "" + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes(""));
                } else {
                    sendDataByte(("" + addSpace("" + printBean.orderTotalNumber, 13) + "" + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes(""));
                }
                if (printSize.equals("")) {
                    for (int m = 0; m < printSpace; m++) {
                        sendDataByte("\n".getBytes(""));
                    }
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                    sendDataByte(Command.GS_V_m_n);
                } else if (printSize.equals("")) {
                    sendDataByte(new byte[]{});
                } else if (printSize.equals("")) {
                    sendDataByte("\n\n\n\n\n\n\n".getBytes(""));
                }
            }
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printInDepotOrder_241(int type, PrintBean printBean) {
        String printSize = printBean.printSize;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatNow(sdf) : printBean.getOrderTime();
        try {
            if (!StringUtils.isEmpty(printBean.printTitle)) {
                if (StringUtils.isEmpty(printBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                } else {
                    int payModeLength = printBean.getPayMode().length() * 2;
                    int codeLength = ("" + printBean.orderCode + "   ").length();
                    int titleLength = titleLength(printBean.printTitle);
                    if (titleLength < 42) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + EditTextReader.padAfterTitle(104, titleLength, codeLength, -34, this, printBean.getPayMode()))
                                .getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        sendDataByte(EditTextReader.padBeforeTitle(104, payModeLength, codeLength, titleLength, this, " ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + printBean.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 103; i++) {
                sb.append("-");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(("" + printBean.customerName + "" + printBean.saleName + "" + printBean.deviceCode + "\n").getBytes(""));
            if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                if (isPrintPhoneHide)
                    sendDataByte(("" + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes(""));
                else
                    sendDataByte(("" + printBean.customerPhone + "\n").getBytes(""));
            }
            sendDataByte(("" + printBean.orderCode + "" + currentTime + "\n").getBytes(""));
            if (!StringUtils.isEmpty(printBean.orderNote)) {
                sendDataByte(("" + printBean.orderNote + "\n").getBytes(""));
            }
            sendDataByte("          \u54c1  \u540d           \u6570\u91cf    \u5355 \u4ef7    \u5c0f \u8ba1\n".getBytes(""));
            sendDataByte(printLines(printSize).getBytes(""));

            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
            for (int j = 0; j < goodsBeanList.size(); j++) {
                GoodsBean goodsBean = goodsBeanList.get(j);
                String goodName = goodsBean.getCGName().length() > 13 ? subStringName(goodsBean.getCGName(), 26) : goodsBean.getCGName();
                sendDataByte(((j + 1) + " " + addSpace(goodName, 26) + " "
                        + addSpace(goodsBean.getTotalNumber() + goodsBean.getCBasicUnit(), 6) + " "
                        + addSpace("" + goodsBean.getEditPrice(), 7) + " " + goodsBean.getTotalMoney() + "\n").getBytes(""));
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    // 有多属性
                    String[] muti = goodsBean.getMutliString().toString().trim().split("/");
                    if (!StringUtils.isEmpty(muti[0]) || !StringUtils.isEmpty(muti[1])) {
                        if (goodsBean.getMutlisStr() != null) {
                            sendDataByte(("" + goodsBean.getMutlisStr().replaceAll("null", "") + "\n").getBytes(""));
                        }
                    }
                }
                if (!StringUtils.isEmpty(goodsBean.getGoodGiveNote())) {   //赠品备注
                    sendDataByte(("" + goodsBean.getGoodGiveNote() + "\n").getBytes(""));
                }
                sendDataByte(printLines(printSize).getBytes(""));
            }
            sendDataByte(("" + addSpace("" + printBean.orderTotalNumber, 13) + "" + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes(""));
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String printLines(String printSize) {
        int count = 48;
        StringBuffer sb = new StringBuffer();
        if (!printSize.equals("")) {
            if (printSize.equals("")) {
                count = 32;
            } else if (printSize.equals("")) {
                count = 42;
            } else if (printSize.contains("110")) {
                count = 66;
            }
        }
        for (int i = 0; i < count; i++) {
            sb.append("-");
        }
        sb.append("\n");
        return sb.toString();
    }

    public void printMoneyCode() {
        if (ali_code_print == 1) {
            if (wx_code_print == 1) {
                if (bank_code_print == 1) {  //三个都打印 微信、支付宝、银联
                    printTwoBar(qr_wx, qr_zfb, qr_bank, qr_wx_name, qr_zfb_name, qr_bank_name, 6);
                } else {  //微信 支付宝
                    printTwoBar(qr_wx, qr_zfb, "", qr_wx_name, qr_zfb_name, "", 6);
                }
            } else {
                if (bank_code_print == 1) { //支付宝银联
                    printTwoBar(qr_zfb, qr_bank, "", qr_zfb_name, qr_bank_name, "", 6);
                } else {  //支付宝
                    printTwoBar(qr_zfb, "", "", qr_zfb_name, "", "", 6);
                }
            }
        } else {
            if (wx_code_print == 1) {
                if (bank_code_print == 1) { //微信、 银联
                    printTwoBar(qr_wx, qr_bank, "", qr_wx_name, qr_bank_name, "", 6);
                } else {  // 微信
                    printTwoBar(qr_wx, "", "", qr_wx_name, "", "", 6);
                }
            } else {
                if (bank_code_print == 1) { //银联
                    printTwoBar(qr_bank, "", "", qr_bank_name, "", "", 6);
                }
            }
        }
    }

    public void printPandianBottom(String printSize) {
        try {
            if (printSize.equals("")) {
                for (int m = 0; m < printSpace; m++) {
                    sendDataByte("\n".getBytes(""));
                }
                sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                sendDataByte(Command.GS_V_m_n);
            } else if (printSize.equals("")) {
                sendDataByte(new byte[]{});
            } else if (printSize.equals("")) {
                sendDataByte("\n\n\n\n\n\n\n".getBytes(""));
            }

            if (printSize.contains("241")) {
                sendDataByte(new byte[]{});
            }
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printPandianGoods(List<PandianBean.JsonDetailBean> pandianBeanList, String printSize, int count) {
        try {
            if (printSize.contains("241")) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < 103; i++) {
                    sb.append("-");
                }
                for (int i = 0; i < pandianBeanList.size(); i++) {
                    PandianBean.JsonDetailBean bean = pandianBeanList.get(i);
                    sendDataByte((count + i + 1 + " ").getBytes(""));
                    sendDataByte(("" + bean.getCGName() + "    ").getBytes(""));
                    if (!StringUtils.isEmpty(bean.getCColor()) || !StringUtils.isEmpty(bean.getCSize())) {
                        sendDataByte(("" + bean.getCColor() + "    ").getBytes(""));
                        sendDataByte(("" + bean.getCSize() + "    ").getBytes(""));
                    }
                    sendDataByte(("" + bean.getCNum1() + "   ").getBytes(""));
                    sendDataByte(("" + bean.getCNum2() + "    ").getBytes(""));
                    sendDataByte(("" + bean.getCDiffNum() + "\n").getBytes(""));
                    sendDataByte((sb.toString() + "\n").getBytes(""));
                }
            }
            if (printSize.contains("80")) {
                for (int i = 0; i < pandianBeanList.size(); i++) {
                    PandianBean.JsonDetailBean bean = pandianBeanList.get(i);
                    sendDataByte((count + i + 1 + " ").getBytes(""));
                    sendDataByte(("" + bean.getCGName() + "\n").getBytes(""));
                    if (!StringUtils.isEmpty(bean.getCColor()) || !StringUtils.isEmpty(bean.getCSize())) {
                        sendDataByte(("" + bean.getCColor() + "    ").getBytes(""));
                        sendDataByte(("" + bean.getCSize() + "    ").getBytes(""));
                    }
                    sendDataByte(("" + bean.getCNum1() + "  ").getBytes(""));
                    sendDataByte(("" + bean.getCNum2() + "  ").getBytes(""));
                    sendDataByte(("" + bean.getCDiffNum() + "\n").getBytes(""));
                    sendDataByte(printLines(printSize).getBytes(""));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printPandianGoods1(List<PanYingKuiLouPingBean.JsonDetailBean> pandianBeanList, String printSize, int count) {
        try {
            if (printSize.contains("241")) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < 103; i++) {
                    sb.append("-");
                }
                for (int i = 0; i < pandianBeanList.size(); i++) {
                    PanYingKuiLouPingBean.JsonDetailBean bean = pandianBeanList.get(i);
                    sendDataByte((count + i + 1 + " ").getBytes(""));
                    sendDataByte(("" + bean.getCGName() + "    ").getBytes(""));
                    if (!StringUtils.isEmpty(bean.getCColor()) || !StringUtils.isEmpty(bean.getCSize())) {
                        sendDataByte(("" + bean.getCColor() + "    ").getBytes(""));
                        sendDataByte(("" + bean.getCSize() + "    ").getBytes(""));
                    }
                    sendDataByte(("" + bean.getCReqNum() + "\n").getBytes(""));
                    sendDataByte((sb.toString() + "\n").getBytes(""));
                }
            } else {
                for (int i = 0; i < pandianBeanList.size(); i++) {
                    PanYingKuiLouPingBean.JsonDetailBean bean = pandianBeanList.get(i);
                    sendDataByte((count + i + 1 + " ").getBytes(""));
                    sendDataByte(("" + bean.getCGName() + "\n").getBytes(""));
                    if (!StringUtils.isEmpty(bean.getCColor()) || !StringUtils.isEmpty(bean.getCSize())) {
                        sendDataByte(("" + bean.getCColor() + "    ").getBytes(""));
                        sendDataByte(("" + bean.getCSize() + "    ").getBytes(""));
                    }
                    sendDataByte(("" + bean.getCReqNum() + "\n").getBytes(""));
                    sendDataByte(printLines(printSize).getBytes(""));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printPandianHead(PandianBean.JsonHeadBean data,String printSize,String printTitle){
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sysDateStr = EditTextReader.formatNow(format);

        try {
            if (printSize.contains("241")){
                sendDataByte(new byte[]{});
                sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                sendDataByte(printTitle.getBytes(""));
                sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                sendDataByte(new byte[]{});
                sendDataByte("\n\n".getBytes(""));
                sendDataByte(new byte[]{});
                sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            }else{
                sendDataByte(new byte[]{});
                Command.ESC_Align[2] = (byte) 0x01;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x11;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte(printTitle.getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.ESC_Align[2] = (byte) 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
            }


            if (printSize.contains("241")){
                sendDataByte(("" + data.getCId() + "  ").getBytes(""));//仓库单号

                sendDataByte(("" + PrintUtils2.formatJsonDate(0,
                        data.getCOrderDt()) + "\n").getBytes(""));// 单据日期

                sendDataByte(("" + data.getCInDepotName() + "    ").getBytes(""));// 仓库
                sendDataByte(("" + data.getCTotalNum() + "\n").getBytes(""));// 数量

                sendDataByte(("" + sysDateStr + "\n").getBytes(""));//打印时间
                StringBuffer sf = new StringBuffer();
                for(int i=0;i<103;i++){
                    sf.append("-");
                }
                sendDataByte((sf.toString()+"\n").getBytes(""));

            }

            if (printSize.contains("80")){
                sendDataByte(("" + data.getCId() + "\n").getBytes(""));//仓库单号

                sendDataByte(("" + PrintUtils2.formatJsonDate(0,
                        data.getCOrderDt()) + "\n").getBytes(""));// 单据日期

                sendDataByte(("" + data.getCInDepotName() + "    ").getBytes(""));// 仓库
                sendDataByte(("" + data.getCTotalNum() + "\n").getBytes(""));// 数量

                sendDataByte(("" + sysDateStr + "\n").getBytes(""));//打印时间

                sendDataByte(printLines(printSize).getBytes(""));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printPandianHead1(PanYingKuiLouPingBean.JsonHeadBean data,String printSize,String printTitle){
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sysDateStr = EditTextReader.formatNow(format);

        try {
            if (printSize.contains("241")){
                sendDataByte(new byte[]{});
                sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                sendDataByte(printTitle.getBytes(""));
                sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                sendDataByte(new byte[]{});
                sendDataByte("\n\n".getBytes(""));
                sendDataByte(new byte[]{});
                sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            }else{
                sendDataByte(new byte[]{});
                Command.ESC_Align[2] = (byte) 0x01;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x11;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte(printTitle.getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.ESC_Align[2] = (byte) 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
            }

            if (printSize.contains("241")){
                sendDataByte(("" + data.getCId() + "  ").getBytes(""));//仓库单号

                sendDataByte(("" + PrintUtils2.formatJsonDate(0,
                        data.getCOrderDt()) + "\n").getBytes(""));// 单据日期

                sendDataByte(("" + data.getCInDepotName() + "    ").getBytes(""));// 仓库
                sendDataByte(("" + data.getCTotalNum() + "\n").getBytes(""));// 数量

                sendDataByte(("" + sysDateStr + "\n").getBytes(""));//打印时间
                StringBuffer sf = new StringBuffer();
                for(int i=0;i<103;i++){
                    sf.append("-");
                }
                sendDataByte((sf.toString()+"\n").getBytes(""));

            }

            if (printSize.contains("80")){
                sendDataByte(("" + data.getCId() + "\n").getBytes(""));//仓库单号

                sendDataByte(("" + PrintUtils2.formatJsonDate(0,
                        data.getCOrderDt()) + "\n").getBytes(""));// 单据日期

                sendDataByte(("" + data.getCInDepotName() + "    ").getBytes(""));// 仓库
                sendDataByte(("" + data.getCTotalNum() + "\n").getBytes(""));// 数量

                sendDataByte(("" + sysDateStr + "\n").getBytes(""));//打印时间

                sendDataByte(printLines(printSize).getBytes(""));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printPicture() {
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.format(new Date());
        // 打印图片
        Bitmap bitmapOld = BitmapFactory.decodeResource(context.getResources(),R.drawable.we_shouqian);
        Bitmap mBitmap = PicFromPrintUtils.compressPic(bitmapOld);

        byte[] rastbuffer = {};
        sendDataByte(rastbuffer);
        byte[] n = {};
        n[2] = 0x21;
        n[3] = (byte) (mBitmap.getWidth() % 256);
        n[4] = (byte) (mBitmap.getWidth() / 256);
        // 每次按 24 点高的行块发送图像数据
        for (int block = 0; block < mBitmap.getHeight() / 24 + 1; block++) {
            sendDataByte(n);
            for (int i = 0; i < mBitmap.getWidth(); i++) {
                for (int j = 0; j < 24; j++) {
                    if (block * 24 + j < mBitmap.getHeight()) {
                        int tmp = mBitmap.getPixel(i, block * 24 + j);
                        if (tmp <= 0xffefeff0) {
                            rastbuffer[j / 8] += 0x80 >> (j % 8);
                        }
                    }
                }
                sendDataByte(rastbuffer);
                rastbuffer[0] = 0x00;
                rastbuffer[1] = 0x00;
                rastbuffer[2] = 0x00;
            }
            sendDataByte(new byte[]{});
        }
        sendDataByte(new byte[]{});
        sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
        sendDataByte(Command.GS_V_m_n);
        // 恢复打印机默认值
        byte[] escB = Command.ESC_B_m_n;
        escB[2] = (byte) 0x03;
        escB[3] = (byte) 0x03;
        sendDataByte(escB);
        sendDataByte(Command.ESC_Init);
    }

    // 打印刷卡交易凭条（两联）
    public void printPosInfo(BrashCardPayResultBean printInfo) {


        String printSize = printInfo.printSize;

        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.format(new Date());
        int jieHe = 2;
        try {

            for (int i = 0; i < jieHe; i++) {
                Command.ESC_Align[2] = (byte) 0x01;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x11;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte("".getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.ESC_Align[2] = (byte) 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte("商户名(MERCHANT NAME):".getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.GS_ExclamationMark[2] = 0x01;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte(printInfo.getShopName().getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte(("" + printInfo.getShopNumber()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getTerminalSn()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + PrintUtils2.printerModel).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getAcquiringBank()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getBankName()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                String cardNum = printInfo.getCardNo();
                cardNum = cardNum.substring(0, 6) + "******" + cardNum.substring(cardNum.length() - 4, cardNum.length());
                sendDataByte("卡号(CARD NO):".getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.GS_ExclamationMark[2] = 0x01;
                sendDataByte(Command.GS_ExclamationMark);

                sendDataByte(cardNum.getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte(("" + printInfo.getExpDate()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getTradeType()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getBatchNo()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("凭证号(VOUCHER NO):" + printInfo.getF11()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getF61()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getF38()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getTradeBeginTime()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte("".getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.GS_ExclamationMark[2] = 0x01;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte(("" + printInfo.getAmount()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                if (i == 0) {
                    sendDataByte(printLines(printSize).getBytes(""));
                    sendDataByte("".getBytes(""));
                    sendDataByte("\n".getBytes(""));
                    sendDataByte("\n".getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }
                sendDataByte(printLines(printSize).getBytes(""));

                sendDataByte("交易如果出现问题，请及时联系商户及星辰示例企业，我们将竭诚为您服务".getBytes(""));
                sendDataByte("\n".getBytes(""));

                if (printSize.equals("")) {
                    for (int j = 0; j < printSpace; j++) {
                        sendDataByte("\n".getBytes(""));
                    }
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                    sendDataByte(Command.GS_V_m_n);
                } else if (printSize.equals("")) {
                    sendDataByte(new byte[]{});
                } else if (printSize.equals("")) {
                    sendDataByte("\n\n\n\n\n\n\n".getBytes(""));
                }
            }
            // 恢复打印机默认值
            byte[] escB = Command.ESC_B_m_n;
            escB[2] = (byte) 0x03;
            escB[3] = (byte) 0x03;
            sendDataByte(escB);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印收款码图片
     */
    public void printReceiveMoneyCode(String code1,String code2,String moneyImg) {
        if(!(new File(code1)).exists()){
            return;
        }
        if(!StringUtils.isEmpty(code2) && !(new File(code2)).exists()){
            return;
        }
        Bitmap wechatPic = BitmapFactory.decodeFile(code1);
        Bitmap aliPic = null;
        if(!StringUtils.isEmpty(code2))
            aliPic = BitmapFactory.decodeFile(code2);
        Bitmap unionPic = null;
        if(!StringUtils.isEmpty(moneyImg))
        unionPic = BitmapFactory.decodeFile(moneyImg);

        int width = wechatPic.getWidth();
        int height = wechatPic.getHeight();


        Bitmap mBitmap = Utils.creatReceiveTwoCode(new ReceiveThreeCode110View(context,wechatPic,aliPic,unionPic));

        sendDataByte(Command.ESC_Init);
        byte[] rastbuffer = {};
        sendDataByte(rastbuffer);
        width = mBitmap.getWidth();
        height = mBitmap.getHeight();
        byte[] n = {};
        n[2] = 0x21;
        n[3] = (byte) (width % 256);
        n[4] = (byte) (width / 256);
        for (int block = 0; block < height / 24 + 1; block++) {

            sendDataByte(n);
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < 24; j++) {
                    if (block * 24 + j < height) {
                        int tmp = mBitmap.getPixel(i, block * 24 + j);
                        if (tmp <= 0xffefeff0) {
                            rastbuffer[j / 8] += 0x80 >> (j % 8);
                        }
                    }
                }
                sendDataByte(rastbuffer);
                rastbuffer[0] = 0x00;
                rastbuffer[1] = 0x00;
                rastbuffer[2] = 0x00;
            }
            sendDataByte(new byte[]{});
        }
        sendDataByte(new byte[]{});
    }

    public void printReceiveMoneyCodeCPCL(String wechatPic,String aliPic,String unionPic) {
        if(StringUtils.isEmpty(wechatPic)){
            printTwoBar(wechatPic,aliPic,unionPic);
        }
        sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
        sendDataByte(Command.GS_V_m_n);
        // 恢复打印机默认值
        byte[] escB = Command.ESC_B_m_n;
        escB[2] = (byte) 0x03;
        escB[3] = (byte) 0x03;
        sendDataByte(escB);
        sendDataByte(Command.ESC_Init);
    }

    public void printReceiveMoneyCode_241(View rootView, String printTitle, String id, String printInfo){
        Bitmap mBitmap = Utils.creatReceiveTwoCode_241_1(rootView);

        sendDataByte(Command.ESC_Init);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.format(new Date());
        byte[] rastbuffer = {};
        sendDataByte(new byte[]{});
        sendDataByte(new byte[]{});
        byte[] n = {};
        n[2] = 0x21;
        n[3] = (byte) (mBitmap.getWidth() % 256);
        n[4] = (byte) (mBitmap.getWidth() / 256);
        int infoLength = printInfo.length();
        infoLength = infoLength * 2;

        String idStr = "" + id + "   ";
        int idLength = idStr.length();
        int titleLength = titleLength(printTitle);
        for(int block = 0; block < (mBitmap.getHeight() / 24) + 1; block++){
            if(block == 0){
                try {
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(idStr.getBytes(""));
                    sendDataByte(printInfo.getBytes(""));
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
            }else{
                try {
                    sendDataByte(addSpace(" ",infoLength + idLength + titleLength + 1).getBytes(""));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            sendDataByte(n);
            for(int i = 0; i < mBitmap.getWidth(); i++){
                for(int j = 0; j < 24; j++){
                    if(block * 24 + j < mBitmap.getHeight()){
                        int tmp = mBitmap.getPixel(i, block * 24 + j);
                        if (tmp <= 0xffefeff0) {
                            rastbuffer[j / 8] += 0x80 >> (j % 8);
                        }
                    }
                }
                sendDataByte(rastbuffer);
                rastbuffer[0] = 0x00;
                rastbuffer[1] = 0x00;
                rastbuffer[2] = 0x00;
            }
            if(block != (mBitmap.getHeight() / 24)){
                sendDataByte(new byte[]{});
            }
        }
    }

    //打印收款码
    public byte[] printReceiveMoneyCode_241_TOONE(View v) {
        byte[] data = null;
        Bitmap bm = Utils.creatReceiveTwoCode_241_1(v);
        byte[] data_init1 = bytesToOne(data, Command.ESC_Init);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sDateFormat.format(new Date());
        byte[] bitmapdata = {};
        byte[] bytes = bytesToOne(data_init1, new byte[]{});
        byte[] starttotal = new byte[]{};
        bytes = bytesToOne(bytes, starttotal);
        byte[] selectBitmapmodel = {};
        selectBitmapmodel[2] = 0x21;
        selectBitmapmodel[3] = (byte) (bm.getWidth() % 256);
        selectBitmapmodel[4] = (byte) (bm.getWidth() / 256);
        // 按每 24 像素一行发送位图数据
        for (int row = 0; row < bm.getHeight() / 24 + 1; row++) {
            bytes = bytesToOne(bytes, selectBitmapmodel);
            for (int col = 0; col < bm.getWidth(); col++) {
                for (int k = 0; k < 24; k++) {
                    int realhei = 24 * row + k;
                    if (realhei >= bm.getHeight()) {
                        break;
                    }
                    int pixelcolor = bm.getPixel(col, realhei);
                    if (pixelcolor <= -1052688) {
                        bitmapdata[k / 8] += 128 >> (k % 8);
                    }
                }
                bytes = bytesToOne(bytes, bitmapdata);
                bitmapdata[0] = 0;
                bitmapdata[1] = 0;
                bitmapdata[2] = 0;
            }

            if (row != bm.getHeight() / 24) {
                byte[] newline = new byte[]{};
                bytes = bytesToOne(bytes, newline);
            }
        }
        return bytes;
    }

    //打印收款码
    public void printReceiveMoneyCode_76() {
        String sdpath = Environment.getExternalStorageDirectory().getPath();
        File directory = new File(sdpath, "print.by");
        if (directory.exists()) {
            String path = directory.getPath();
            byte[] bytes = Utils.getBytes(path);
            sendDataByte(bytes);
        }

    }

    /**
     * 自定义的收款码
     *
     * @param v_image
     * @param v_image1
     */
    public byte[] printReceiveMoneyCode_76_toone(String v_image, String v_image1) {

        byte[] data = null;
        File v_image_file = new File(v_image);
        if (!v_image_file.exists()) {
            return null;
        }
        Bitmap bt_list_v = BitmapFactory.decodeFile(v_image);
        Bitmap bt_list_v1 = null;
        if (!StringUtils.isEmpty(v_image1)) {
            bt_list_v1 = BitmapFactory.decodeFile(v_image1);
        }
        ReceiveTwoCode80View v = new ReceiveTwoCode80View(context, bt_list_v, bt_list_v1);
        Bitmap bm = Utils.creatReceiveTwoCode_241(v);
        byte[] data_init1 = bytesToOne(data, Command.ESC_Init);
        byte[] bitmapdata = {};
        byte[] bytes = bytesToOne(data_init1, new byte[]{});
        byte[] starttotal = new byte[]{};
        bytes = bytesToOne(bytes, starttotal);

        byte[] selectBitmapmodel = {};
        selectBitmapmodel[2] = 0x21;
        selectBitmapmodel[3] = (byte) (bm.getWidth() % 256);
        selectBitmapmodel[4] = (byte) (bm.getWidth() / 256);
        for (int row = 0; row < bm.getHeight() / 24 + 1; row++) {
            bytes = bytesToOne(bytes, selectBitmapmodel);
            for (int col = 0; col < bm.getWidth(); col++) {
                for (int k = 0; k < 24; k++) {
                    int realhei = 24 * row + k;
                    if (realhei >= bm.getHeight()) {
                        break;
                    }
                    int pixelcolor = bm.getPixel(col, realhei);
                    if (pixelcolor <= -1052688) {
                        bitmapdata[k / 8] += 128 >> (k % 8);
                    }
                }
                bytes = bytesToOne(bytes, bitmapdata);
                bitmapdata[0] = 0;
                bitmapdata[1] = 0;
                bitmapdata[2] = 0;
            }

            byte[] newline = new byte[]{};
            bytes = bytesToOne(bytes, newline);
        }
        return bytes;
    }

    /**
     * 打印货架牌
     *
     * @param productName 商品
     * @param weight      规格
     * @param priceUnit   单价和重量
     * @param price       价格
     * @param planNo      计划货架号
     * @param realityNo   实际货架号
     */
    public void printShelfSign(String productName, String weight, String priceUnit, String price, String planNo, String realityNo) {
        ShelfSignView linearLayout = new ShelfSignView(context, productName, weight, priceUnit,
                price, "1" + planNo, realityNo);
        Bitmap bm = Utils.creatShelfSignPicture(linearLayout);
        sendDataByte(Command.ESC_Init);

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sDateFormat.format(new Date());
        byte[] bitmapdata = {};
        sendDataByte(bitmapdata);

        byte[] selectBitmapmodel = {};
        selectBitmapmodel[2] = 0x21;
        selectBitmapmodel[3] = (byte) (bm.getWidth() % 256);
        selectBitmapmodel[4] = (byte) (bm.getWidth() / 256);
        for (int row = 0; row < bm.getHeight() / 24 + 1; row++) {
            sendDataByte(selectBitmapmodel);
            for (int col = 0; col < bm.getWidth(); col++) {
                for (int k = 0; k < 24; k++) {
                    int realhei = 24 * row + k;
                    if (realhei >= bm.getHeight()) {
                        break;
                    }
                    int pixelcolor = bm.getPixel(col, realhei);
                    if (pixelcolor <= -1052688) {
                        bitmapdata[k / 8] += 128 >> (k % 8);
                    }
                }
                sendDataByte(bitmapdata);
                bitmapdata[0] = 0;
                bitmapdata[1] = 0;
                bitmapdata[2] = 0;
            }
            byte[] newline = new byte[]{};
            sendDataByte(newline);
        }
        sendDataByte(new byte[]{});
        sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
        sendDataByte(Command.GS_V_m_n);
        Command.ESC_B_m_n[2] = 0x03;
        Command.ESC_B_m_n[3] = 0x03;
        sendDataByte(Command.ESC_B_m_n);
        sendDataByte(Command.ESC_Init);
    }

    /**
     * 打印超市货架条码标签
     */
    public void printShelfSignNoPrice(String productName, String weight, String priceUnit,
                                      String price, String planNo, String productCode) {
        if (productCode.length() != 13) {
            ToastUtil.showToast(context, "您的条码不符合规则，无法打印");
            return;
        }
        ImageView linearLayout = new ImageView(context);
        Bitmap bmp = null;
        try {
            bmp = CreateOneDCode(productCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        linearLayout.setImageBitmap(bmp);
        Bitmap bm = Utils.creatShelfSignPicture1(linearLayout);
        sendDataByte(Command.ESC_Init);

        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        sDateFormat.format(new Date());
        byte[] bitmapdata = {};
        sendDataByte(bitmapdata);
        try {
            sendDataByte("".getBytes(""));
            sendDataByte(("" + addSpaceRight("" + productName, 42) + "").getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte(("" + addSpaceRight("" + priceUnit, 20) + ""
                    + addSpaceRight("" + price, 20) + "").getBytes(""));
            sendDataByte("".getBytes(""));
            byte[] selectBitmapmodel = {};
            selectBitmapmodel[2] = 0x21;
            selectBitmapmodel[3] = (byte) (bm.getWidth() % 256);
            selectBitmapmodel[4] = (byte) (bm.getWidth() / 256);
            for (int row = 0; row < (bm.getHeight() / 24 + 1) - 1; row++) {
                sendDataByte("".getBytes(""));
                sendDataByte(selectBitmapmodel);
                for (int col = 0; col < bm.getWidth(); col++) {
                    for (int k = 0; k < 24; k++) {
                        int realhei = 24 * row + k;
                        if (realhei >= bm.getHeight()) {
                            break;
                        }
                        int pixelcolor = bm.getPixel(col, realhei);
                        if (pixelcolor <= -1052688) {
                            bitmapdata[k / 8] += 128 >> (k % 8);
                        }
                    }
                    sendDataByte(bitmapdata);
                    bitmapdata[0] = 0;
                    bitmapdata[1] = 0;
                    bitmapdata[2] = 0;
                }
                sendDataByte("".getBytes(""));
                byte[] newline = new byte[]{};
                sendDataByte(newline);
            }
            sendDataByte(("" + addSpaceLeft(productCode, 28)
                    + addSpaceLeft("", 14) + "").getBytes(""));
            sendDataByte("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印带二维码的货架标签
     */
    public void printShelfSignNoPrice1(String productName, String weight, String priceUnit,
                                       String price, String planNo, String productCode) {
        ImageView linearLayout = new ImageView(context);
        linearLayout.setImageBitmap(createQRImage(productCode, 160, 160));
        Bitmap bm = Utils.creatShelfSignPicture2(linearLayout);
        sendDataByte(Command.ESC_Init);
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        sDateFormat.format(new Date());
        byte[] bitmapdata = {};
        sendDataByte(bitmapdata);
        try {
            sendDataByte("".getBytes(""));
            sendDataByte(("" + addSpaceRight("" + productName, 42) + "").getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte(("" + addSpaceRight("" + priceUnit, 20) + ""
                    + addSpaceRight("" + price, 20) + "").getBytes(""));
            //二维码
            sendDataByte("".getBytes(""));
            byte[] selectBitmapmodel = {};
            selectBitmapmodel[2] = 0x21;
            selectBitmapmodel[3] = (byte) (bm.getWidth() % 256);
            selectBitmapmodel[4] = (byte) (bm.getWidth() / 256);
            for (int row = 0; row < (bm.getHeight() / 24 + 1) - 1; row++) {
                sendDataByte("".getBytes(""));
                sendDataByte(selectBitmapmodel);
                for (int col = 0; col < bm.getWidth(); col++) {
                    for (int k = 0; k < 24; k++) {
                        int realhei = 24 * row + k;
                        if (realhei >= bm.getHeight()) {
                            break;
                        }
                        int pixelcolor = bm.getPixel(col, realhei);
                        if (pixelcolor <= -1052688) {
                            bitmapdata[k / 8] += 128 >> (k % 8);
                        }
                    }
                    sendDataByte(bitmapdata);
                    bitmapdata[0] = 0;
                    bitmapdata[1] = 0;
                    bitmapdata[2] = 0;
                }
                sendDataByte("".getBytes(""));
                byte[] newline = new byte[]{};
                sendDataByte(newline);
            }
            sendDataByte(("" + addSpaceLeft(productCode, 28) + addSpaceLeft("", 14) + "").getBytes(""));
            sendDataByte("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
        sendDataByte(Command.GS_V_m_n);
        Command.ESC_B_m_n[2] = 0x03;
        Command.ESC_B_m_n[3] = 0x03;
        sendDataByte(Command.ESC_B_m_n);
        sendDataByte(Command.ESC_Init);
    }

    /**
     * 按两列打印货架条码标签
     */
    public void printShelfSignNoPrice2(String productName, String price,
                                       String weight, String priceUnit, String planNo, String productCode, String num) {
        if (StringUtils.isEmpty(productCode) || productCode.length() != 13) {
            ToastUtil.showToast(context, "");
            return;
        }
        sendDataByte(Command.ESC_Init); //初始化打印机
        int intnum = Integer.parseInt(num);
        // 每行打印两张标签，行数向上取整
        int addNum = (intnum % 2 == 1 ? 1 : 0);
        int printNum = intnum / 2 + addNum;
        for (int i = 0; i < printNum; i++) {
            if (!StringUtils.isEmpty(connectedSuccessdeviceName)) {
                connectedSuccessdeviceName.contains("");
            }

            if (titleLength1(productName) > 18) {
                productName = subStringName(productName, 18);
            }
            if (titleLength1(weight) > 8) {
                weight = subStringName(weight, 8);
            }

            String prefix = "";

            String title = prefix + "SETBOLD 1\r\nTEXT 24 0 60 0 " + productName + "\r\n"
                    + "TEXT 24 0 310 0 " + productName + "\r\n";
            String price_weight = "SETBOLD 0\r\nTEXT 24 0 60 30 " + weight + "\r\n"
                    + "TEXT 24 0 160 30 ￥" + Utils.replicePointZero("" + price) + "\r\n" + "TEXT 24 0 310 30 " + weight + "\r\n"
                    + "TEXT 24 0 410 30 ￥" + Utils.replicePointZero("" + price) + "\r\n";

            String bar[] = new String[2];
            String barPosition[] = new String[]{"5 \r\nBARCODE EAN13 0 0 45 60 55 ", "5 \r\nBARCODE EAN13 0 0 45 320 55 "};
            String barCodeTextOff = "FORM\r\nPRINT\r\n";
            for (int index = 0; index < bar.length; index++) {
                bar[index] = "BARCODE-TEXT 24 0 " + barPosition[index] + productCode + "\r\n" + "BARCODE-TEXT OFF\r\n";
            }

            String print_Text = title + price_weight + bar[0] + bar[1] + barCodeTextOff;
            try {
                sendDataByte(print_Text.getBytes(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按两列打印货架条码标签，最后一行追加走纸
     */
    public void printShelfSignNoPrice3(String productName, String price, String weight, String priceUnit, String planNo, String productCode, String num) {
        if (StringUtils.isEmpty(productCode) || productCode.length() != 13) {
            ToastUtil.showToast(context, "");
            return;
        }
        sendDataByte(Command.ESC_Init); //初始化打印机
        int intnum = Integer.parseInt(num);
        int addNum = (intnum % 2 == 1 ? 1 : 0);
        int printNum = intnum / 2 + addNum;

        for (int i = 0; i < printNum; i++) {
            if (titleLength1(productName) > 18) {
                productName = subStringName(productName, 18);
            }

            if (titleLength1(weight) > 8) {
                weight = subStringName(weight, 8);
            }
            Utils.replicePointZero("" + price);
            Utils.replicePointZero("" + price);
            String content = "";
            if (i == printNum - 1) {  //最后一行追加走纸
                content = "! 120 200 200 240 1\r\n"
                        + "POSTFEED 40\r\n" + "PREFEED 40\r\n"
                        + "SETBOLD 1\r\n"
                        + "TEXT 24 0 60 0 " + productName + "\r\n"
                        + "TEXT 24 0 400 0 " + productName + "\r\n" +
                        "SETBOLD 0\r\n"
                        + "TEXT 24 0 60 30 " + weight + "\r\n"
                        + "TEXT 24 0 160 30 ￥" + Utils.replicePointZero("" + price) + "\r\n" +

                        "TEXT 24 0 400 30 " + weight + "\r\n" +
                        "TEXT 24 0 500 30 ￥" + Utils.replicePointZero("" + price) + "\r\n" +
                        "BARCODE-TEXT 24 0 5 \r\nBARCODE EAN13 0 0 90 60 55 " + productCode + "\r\n" +
                        "BARCODE-TEXT 24 0 5 \r\nBARCODE EAN13 0 0 90 400 55 " + productCode + "\r\n" +
                        "BARCODE-TEXT OFF\r\nFORM\r\n" +
                        "PRINT\r\n";
            } else {
                content =
                        "! 120 200 200 240 1\r\n" +
                                "PREFEED 40\r\n" +
                                "SETBOLD 1\r\n"
                                + "TEXT 24 0 60 0 " + productName + "\r\n"
                                + "TEXT 24 0 400 0 " + productName + "\r\n" +
                                "SETBOLD 0\r\n"
                                + "TEXT 24 0 60 30 " + weight + "\r\n"
                                + "TEXT 24 0 160 30 ￥" + Utils.replicePointZero("" + price) + "\r\n" +
                                "TEXT 24 0 400 30 " + weight + "\r\n" +
                                "TEXT 24 0 500 30 ￥" + Utils.replicePointZero("" + price) + "\r\n" +
                                "BARCODE-TEXT 24 0 5 \r\nBARCODE EAN13 0 0 90 60 55 " + productCode + "\r\n" +
                                "BARCODE-TEXT 24 0 5 \r\nBARCODE EAN13 0 0 90 400 55 " + productCode + "\r\n" +
                                "BARCODE-TEXT OFF\r\nFORM\r\n" +
                                "PRINT\r\n";
            }
            try {
                sendDataByte(content.getBytes(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void printText() {
        byte[] data = new byte[0];
        sendDataByte(data);
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        try {
            sendDataByte(new byte[0]);
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte("\n\n".getBytes(""));
            sendDataByte("\n\n".getBytes(""));
            sendDataByte("\n\n".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printText1() {
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);

        try {
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("汉子倍高打印\n".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("汉字下划线打印\n".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("英文打印组合模式设定下划线模式\n".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte("\n\n".getBytes(""));
            sendDataByte("\n\n".getBytes(""));
            sendDataByte("\n\n".getBytes(""));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printText2() {
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);

        try {
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("汉子倍宽打印\n".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("汉子四倍角打印\n".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("汉子四倍角打印\n".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte("\n\n".getBytes(""));
            sendDataByte("\n\n".getBytes(""));
            sendDataByte("\n\n".getBytes(""));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printTuiHuoOrder(int number, PrintBean printBean) {
        String printSize = printBean.printSize;

        if (printSize.contains("241")) {
            print_241_tuihuo(printBean);
            return;
        }

        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = StringUtils.isEmpty(printBean.getOrderTime()) ?
                EditTextReader.formatNow(format) : printBean.getOrderTime();

        try {
            for (int i = 0; i < printBean.printTimes; i++) {
                sendDataByte(new byte[]{});

                //标题
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);

                    Command.GS_ExclamationMark[2] = 0X11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte("\n".getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }

                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);

                Command.GS_ExclamationMark[2] = 0X00;
                sendDataByte(Command.GS_ExclamationMark);

                // 客户名字和设备号
                if (printSize.equals("") || printSize.equals("")) {
                    sendDataByte(("" + printBean.customerName + "" + printBean.saleName +
                            "" + printBean.deviceCode + "\n").getBytes(""));
                } else {
                    sendDataByte(("" + printBean.customerName + "\n").getBytes(""));
                }

                //客户电话
                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    if (isPrintPhoneHide) {
                        sendDataByte(("" + Utils.hidePhone(printBean.customerPhone) +
                                "\n").getBytes(""));
                    } else {
                        sendDataByte(("" + printBean.customerPhone + "\n").getBytes(""));
                    }
                }

                // 订单号和时间
                if (printSize.equals("") || printSize.equals("")) {
                    sendDataByte(("" + printBean.orderCode + "" + orderTime + "\n").getBytes(""));
                } else {
                    sendDataByte(("" + printBean.orderCode + "\n").getBytes(""));
                    sendDataByte(("" + orderTime + "\n").getBytes(""));
                    sendDataByte(("" + printBean.deviceCode + "" + printBean.saleName + "\n")
                            .getBytes(""));
                }

                // 订单备注
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte(("" + printBean.orderNote + "\n").getBytes(""));
                }
                //表头
                sendDataByte(("      品  名       数量    进 价    小 计" + "\n").getBytes(""));
                sendDataByte(printLines(printSize).getBytes(""));

                //打印商品的明细
                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                for (int j = 0; j < goodsBeanList.size(); j++) {
                    GoodsBean goodsBean = goodsBeanList.get(j);
                    String goodsName;
                    if (goodsBean.getCGName().length() > 9) {
                        goodsName = subStringName(goodsBean.getCGName(), 16);
                    } else {
                        goodsName = goodsBean.getCGName();
                    }

                    sendDataByte(((j + 1) + " " +
                            addSpace(goodsName, 16) + " " +
                            addSpace(goodsBean.getTotalNumber() + goodsBean.getCBasicUnit(), 6) + " " +
                            addSpace(goodsBean.getEditPrice() + "", 7) + " " +
                            goodsBean.getTotalMoney()
                            + "\n").getBytes(""));

                    // 多位号值
                    String mutliNameAndValue;
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString()
                            .toString().trim())) {
                        String[] names_value = goodsBean.getMutliString().toString().trim().split("/");
                        if (!StringUtils.isEmpty(names_value[0]) || !StringUtils.isEmpty(names_value[1])) {
                            mutliNameAndValue = goodsBean.getMutliString().toString();
                            StringBuilder printMutliNameValue = new StringBuilder();

                            String[] mutliNameValue = mutliNameAndValue.split(";");
                            for (int m = 0; m < mutliNameValue.length; m++) {
                                int index = mutliNameValue[m].lastIndexOf("/");
                                String name = mutliNameValue[m].substring(0, index);
                                printMutliNameValue.append(name + ";");
                            }
                            sendDataByte(("" + printMutliNameValue.toString().replaceAll("null", "")
                                    + "\n").getBytes(""));
                        }
                    }

                    // 商品赠送item单品备注
                    if (!StringUtils.isEmpty(goodsBean.getGoodGiveNote()))
                        sendDataByte(("" + goodsBean.getGoodGiveNote() + "\n").getBytes(""));

                    sendDataByte(printLines(printSize).getBytes(""));

                }

                if (printSize.equals("") || printSize.equals("")) {
                    sendDataByte((""
                            + addSpace(printBean.orderTotalNumber + "", 13) + ""
                            + NumberUtils.saveToUp(printBean.orderTotalMoney)
                            + "\n").getBytes(""));
                } else {
                    sendDataByte((""
                            + addSpace(printBean.orderTotalNumber + "", 10) + ""
                            + NumberUtils.saveToUp(printBean.orderTotalMoney)
                            + "\n").getBytes(""));
                }

                if (printSize.equals("")) {
                    for (int j = 0; j < printSpace; j++) {
                        sendDataByte("\n".getBytes(""));
                    }
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                    sendDataByte(Command.GS_V_m_n);
                } else if (printSize.equals("")) {
                    sendDataByte((new byte[]{}));
                } else if (printSize.equals("")) {
                    sendDataByte("\n\n\n\n\n\n\n".getBytes(""));
                }
            }

            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0X03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printTuiKuanOrder(TuiKuanBean tuiKuanBean) {
        String printSize = tuiKuanBean.getPrintSize();
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = EditTextReader.formatNow(format);

        try {
            sendDataByte(new byte[]{0x1B, '@'});
            /** 设置打印居中 */
            Command.ESC_Align[2] = 0x01;
            sendDataByte(Command.ESC_Align);

            //设置为倍高倍宽
            Command.GS_ExclamationMark[2] = 0X11;
            sendDataByte(Command.GS_ExclamationMark);
            sendDataByte("".getBytes(""));

            //打印并且走纸
            sendDataByte("\n".getBytes(""));
            sendDataByte("\n".getBytes(""));

            Command.ESC_Align[2] = 0x00;
            sendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0X00;
            sendDataByte(Command.GS_ExclamationMark);

            //退款订单编号
            sendDataByte(("" + tuiKuanBean.getTuikuanOrderNO() + "\n").getBytes(""));
            //小票单号
            sendDataByte(("" + tuiKuanBean.getTrade_no() + "\n").getBytes(""));
            //交易方式
            sendDataByte(("" + tuiKuanBean.getTrade_type() + "\n").getBytes(""));
            sendDataByte("".getBytes(""));
            //退款金额
            sendDataByte(("" + tuiKuanBean.getTotal_amount() + "\n").getBytes(""));
            //退款申请时间
            sendDataByte(("" + tuiKuanBean.getTrade_time() + "\n").getBytes(""));
            //客户姓名
            sendDataByte(("" + tuiKuanBean.getCustName() + "\n").getBytes(""));
            //客户电话
            sendDataByte(("" + tuiKuanBean.getCustTel() + "\n").getBytes(""));
            //打印设备
            sendDataByte(("" + PrintUtils2.printerModel + "\n").getBytes(""));
            //打印时间
            sendDataByte(("" + orderTime + "\n").getBytes(""));

            if (printSize.equals("")) {
                for (int i = 0; i < printSpace; i++) {
                    sendDataByte("\n".getBytes(""));
                }
                sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                sendDataByte(Command.GS_V_m_n);
            } else if (printSize.equals("")) {
                sendDataByte((new byte[]{}));
            } else if (printSize.equals("")) {
                sendDataByte("\n\n\n\n\n\n\n".getBytes(""));
            }

            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0X03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void print_241(PrintBean printBean) {
        String titleSize = printBean.printSize;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);// 取消用户自定义
        sendDataByte(PcEscCommand.ESC_FONTA);// 缺省字符
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);// 选择字符集
        if (titleSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (titleSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (titleSize.equals("")) {
            sendDataByte(new byte[]{});
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
        String datetime = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatNow(simpleDateFormat) : printBean.getOrderTime();
        try {
            if (!StringUtils.isEmpty(printBean.printTitle)) {
                if (StringUtils.isEmpty(printBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte((printBean.printTitle).getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    String num = printBean.orderCode + "   ";
                    sendDataByte(("" + num).getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                } else {
                    int moneySize = printBean.getPayMode().length() * 2;
                    int codeLength = ("" + printBean.orderCode + "   ").length();
                    int titleWidth = titleLength(printBean.printTitle);

                    if (titleWidth < 42) {
                        sendDataByte((addSpace(" ", 32)).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((printBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        String num = printBean.orderCode + "   ";
                        sendDataByte(("" + num).getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + (EditTextReader.padPayMode(104, titleWidth, codeLength, -34, this, printBean.getPayMode()))).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        sendDataByte((EditTextReader.padTitle(104, moneySize, codeLength, titleWidth, this, " ")).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((printBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        String num = printBean.orderCode + "   ";
                        sendDataByte(("" + num).getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + printBean.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }
            StringBuffer sbBuffer = new StringBuffer();

            if (isNomalModel) {
                for (int is = 0; is < 120; is++) {
                    sbBuffer.append("");
                }
            } else {
                for (int is = 0; is < 103; is++) {
                    sbBuffer.append("");
                }
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            // 顶部备注
            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                sendDataByte((printBean.topPrintNote1 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                sendDataByte((printBean.topPrintNote2 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                sendDataByte((printBean.topPrintNote3 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                sendDataByte((printBean.topPrintNote4 + "\n").getBytes(""));
            }

            //------------------------客户信息---------------------------
            sendDataByte("\n".getBytes(""));
            sendDataByte(("" + (addSpace("  " + printBean.customerName, 33) + ""
                    + (addSpace("" + (StringUtils.EmptyToNothing(printBean.customerPhone)), 33) + "" + datetime + "\n"))).getBytes(""));
            sendDataByte(("" + (addSpace("  " + printBean.customerAddress, 33) + "" + (StringUtils.EmptyToNothing(printBean.orderNote + "\n")))).getBytes(""));
            if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                sendDataByte(("" + printBean.getStrTrade_no() + " ").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                sendDataByte(("" + printBean.getcLinkMan() + "" + printBean.getcLinkTel() + "").getBytes(""));
            }
            //户联系地址
            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte(("" + printBean.getcAddress() + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                sendDataByte(("" + printBean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                    sendDataByte(("" + printBean.getBaoguoNumber() + "    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte(("" + printBean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte(("\n").getBytes(""));
            }
            //订单备注
            sendDataByte(new byte[]{});
            if (!StringUtils.isEmpty(printBean.orderNote)) {
                sendDataByte(("" + addSpace(printBean.orderNote, 33) + "" + "\n\n").getBytes(""));
            }

            /**
             * 标题：
             * */
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            sendDataByte((" " + addSpace("", 4) + " ").getBytes(""));
            sendDataByte((addSpace("", 26)).getBytes(""));
            sendDataByte((" " + addSpaceRight("", 6) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 4) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 15) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 7) + " ").getBytes(""));
            String show_hand;
            show_hand = "";
            sendDataByte((" " + addSpace(show_hand, 7) + " ").getBytes(""));
            show_hand = "";
            sendDataByte((" " + addSpace(show_hand, 7) + " ").getBytes(""));
            show_hand = "";
            sendDataByte((addSpace(show_hand, 6) + " ").getBytes(""));
            sendDataByte(("".getBytes("")));
            sendDataByte(("" + sbBuffer.toString() + "\n").getBytes(""));
            //-----------------货品-----------------
            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
            for (int is = 0; is < goodsBeanList.size(); is++) {
                GoodsBean goodsBean = goodsBeanList.get(is);
                switch (goodsBean.getSaleType()) {
                    case 0:
                        goodsBean.getCGName();
                        break;
                    case 1:
                        goodsBean.getCGName();
                        break;
                    case -1:
                        goodsBean.getCGName();
                        break;
                }
                //品名
                String cGName;
                if (goodsBean.getiIs_Tax() == 1) {
                    cGName = ("" + goodsBean.getCGName());
                } else {
                    cGName = (goodsBean.getCGName());
                }
                if (cGName.length() > 20) {
                    cGName = cGName.substring(0, 19);
                }
                if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                    sendDataByte((addSpace("" + (is + 1), 4)).getBytes(""));
                } else {
                    sendDataByte((addSpace("" + (is + 1), 4)).getBytes(""));
                }
                sendDataByte((addSpace(cGName, 26)).getBytes(""));
                sendDataByte((" " + addSpaceRight(goodsBean.getCModel(), 6) + " ").getBytes(""));
                sendDataByte((" " + addSpace(goodsBean.getCBasicUnit(), 4) + " ").getBytes(""));
                sendDataByte((" " + addSpace(goodsBean.getCBarcode(), 15) + " ").getBytes(""));
                sendDataByte((" " + addSpace("" + goodsBean.getCWPrice(), 7) + " ").getBytes(""));
                sendDataByte((" " + addSpace(goodsBean.getcRebate() * 100.0 + "", 7) + " ").getBytes(""));
                sendDataByte((" " + addSpace("" + goodsBean.getEditPrice(), 7) + " ").getBytes(""));
                sendDataByte((addSpace("" + (NumberUtils.isInt(goodsBean.getTotalNumber())), 6) + " ").getBytes(""));
                sendDataByte((" " + (NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())) + " \n").getBytes(""));
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    String[] split = goodsBean.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(split[0]) || !StringUtils.isEmpty(split[1])) {
                        sendDataByte(("" + goodsBean.getMutliString().toString().replaceAll("", "") + "\n").getBytes(""));
                    }
                }

                if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                    sendDataByte(("" + goodsBean.getGoodNote() + "\n").getBytes(""));
                }
                sendDataByte((sbBuffer.toString() + "\n").getBytes(""));
            }
            sendDataByte(("" + (""
                    + (addSpace("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 81) + "    "
                    + (NumberUtils.isInt(printBean.orderTotalNumber) + "      "
                    + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n\n")))).getBytes(""));
            sendDataByte(("" + (addSpace(printBean.shouldMoney + "", 18) + ""
                    + (addSpace(printBean.discountMoney + "", 18) + "" + printBean.recevieMoney + "\n"))).getBytes(""));
            sendDataByte(("" + (addSpace(PrintUtils2.printerModel, 18) + ""
                    + (addSpace(PrintUtils2.printerModel, 18) + "" + addSpace("", 18) + ""))).getBytes(""));

            if (!StringUtils.isEmpty(printBean.bottomPrintNote1) ||
                    !StringUtils.isEmpty(printBean.bottomPrintNote2) ||
                    !StringUtils.isEmpty(printBean.bottomPrintNote3) ||
                    !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte((sbBuffer.toString() + "\n").getBytes(""));
                if (sw_bottom_double == 1) {
                    sendDataByte(new byte[]{});
                }
            }

            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                sendDataByte(printBean.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte(printBean.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte(printBean.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte(printBean.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void print_241_14(PrintBean printBean) {
        String printSize=printBean.printSize;
        byte[] cmdBuff = {};
        sendDataByte(cmdBuff);

        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);

        //字符转换命令
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if(printSize.equals("")){
            sendDataByte(cmdBuff);
        } else if(printSize.equals("")) {
            sendDataByte(cmdBuff);
        } else if(printSize.equals("")){
            sendDataByte(cmdBuff);
        }


        String tempOrderTime = "";
        SimpleDateFormat currrentTime;

            currrentTime = new SimpleDateFormat("");

        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            tempOrderTime = EditTextReader.formatNow(currrentTime);
        }else{
            tempOrderTime=printBean.getOrderTime();
        }
        try {

            //标题
            if (!StringUtils.isEmpty(printBean.printTitle)) {
                if(StringUtils.isEmpty(printBean.getPayMode())){
                        sendDataByte(cmdBuff);
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                }else{
                    int temp=printBean.getPayMode().length()*2;
                    int titleLength = titleLength(printBean.printTitle);

                    if(titleLength<42){

                        sendDataByte(addSpace(" ", 45).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte((""+addSpaceLeft(printBean.getPayMode(),98-titleLength-42)).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));


                    }else{

                        sendDataByte(addSpace(" ", 104-temp-titleLength).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  "+printBean.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }

            }






            StringBuffer buffer = new StringBuffer();
            if (isNomalModel) {
                for (int i = 0; i < 120; i++) {
                    buffer.append("");
                }
            } else {
                for (int i = 0; i < 103; i++) {
                    buffer.append("");
                }
            }

            sendDataByte(cmdBuff);
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            //头部提示
            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                sendDataByte((printBean.topPrintNote1+"\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                sendDataByte((printBean.topPrintNote2+"\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                sendDataByte((printBean.topPrintNote3+"\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                sendDataByte((printBean.topPrintNote4+"\n").getBytes(""));
            }

            sendDataByte("\n".getBytes(""));

            //客户名字、电话  订单时间
            sendDataByte((""+addSpace(" " +printBean.customerName,34)
                    +addSpace(""+ StringUtils.EmptyToNothing(printBean.customerPhone),33) +
                    "" +tempOrderTime +"\n").getBytes(""));

            //地址  订单备注、订单编号
                sendDataByte((""+addSpace(" " +printBean.customerAddress,34)
                        +addSpace(""+ StringUtils.EmptyToNothing(printBean.orderNote),33) + ""
                        +printBean.orderCode+"\n").getBytes(""));


            //运单相关
            if(!StringUtils.isEmpty(printBean.getStrTrade_no())){
                sendDataByte((""+printBean.getStrTrade_no()+" ").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                sendDataByte(("" + printBean.getcLinkMan() + "" + printBean.getcLinkTel() + "").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte((""+printBean.getcAddress()+"\n").getBytes(""));
            }
            if(!StringUtils.isEmpty(printBean.getWuliuCompany())){
                sendDataByte(("" + printBean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                    sendDataByte(("" + printBean.getBaoguoNumber() + "    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte(("" +printBean.getWuliuDanhao() ).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }

            sendDataByte(cmdBuff);
            //订单备注
            if (!StringUtils.isEmpty(printBean.orderNote)) {
                sendDataByte((""+ addSpace(printBean.orderNote,33)+"\n\n").getBytes(""));
            }


            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(cmdBuff);

            sendDataByte(cmdBuff);

            sendDataByte(""
                    .getBytes(""));
            sendDataByte(""
                    .getBytes(""));
            sendDataByte(""
                    .getBytes(""));

            double totalOrderTotalMoney = 0.0; //总成交金额
            double totalNumer = 0.0;
            String unitName="";
            int i = 0;
            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
            for (i = 0;i < goodsBeanList.size();i++) {
                GoodsBean beans = goodsBeanList.get(i);

                unitName=beans.getCBasicUnit();

                double editPrice = NumberUtils.multiply(beans.getTotalNumber(),beans.getEditPrice());

                totalOrderTotalMoney = NumberUtils.add(totalOrderTotalMoney,editPrice);
                totalNumer=NumberUtils.add(totalNumer,beans.getTotalNumber());

                //订单商品名
                String tempGoodsName ="";
                switch(beans.getSaleType()){
                    case -1:
                        tempGoodsName=""+beans.getCGName();
                        break;
                    case 0:
                        tempGoodsName=""+beans.getCGName();
                        break;
                    case 1:
                        tempGoodsName=""+beans.getCGName();
                        break;
                    default:

                        break;
                }

                if(beans.getMutliString() ==null || StringUtils.isEmpty(beans.getMutliString().toString().trim())){
                    StringUtils.isEmpty(beans.getGoodNote());
                }else{
                    StringUtils.isEmpty(beans.getGoodNote());
                }

                int threeWidth=3;
                String order="";
                if(isRepurchaseFlag && beans.getcSalesFrequency()> 0){
                    order=addSpace(""+(i + 1),threeWidth);
                }else{
                    order=addSpace(""+(i + 1),threeWidth);
                }

                String unitPriceTemp=Utils.replicePointZero(""+beans.getEditPrice()*beans.getCContent());
                NumberUtils.divide4(beans.getTotalNumber(),beans.getCContent());
                sendDataByte((""
                        +addSpaceCenter(""+order,4)
                        +""+addSpaceCenter(beans.getCGNum(),10)
                        +""+addSpaceCenter(tempGoodsName,28)
                        +""+addSpaceCenter(beans.getCModel(),10)
                        +""+addSpaceCenter(unitPriceTemp,10)
                        +""+addSpaceCenter(""+ NumberUtils.divide4(beans.getTotalNumber(),beans.getCContent()),10)
                        +""+addSpaceCenter(Utils.replicePointZero(beans.getTotalNumber()+"")+beans.getCBasicUnit(),10)
                        +""+addSpaceCenter(Utils.replicePointZero(NumberUtils.multiply(beans.getTotalNumber(),beans.getEditPrice())+"")+"",10)
                        +"").getBytes(""));

                if(i==goodsBeanList.size()-1){
                    sendDataByte("".getBytes(""));
                }else{
                    sendDataByte("".getBytes(""));
                }

            }

            sendDataByte("".getBytes(""));



            //结尾 合计
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));
                sendDataByte((addSpaceRight("",58)+""+addSpaceCenter(Utils.replicePointZero(NumberUtils.add(printBean.getOrdeReturnNumber(),printBean.orderTotalNumber)+"")+unitName,10)+"")
                        .getBytes(""));
            sendDataByte(addSpaceCenter(Utils.replicePointZero(NumberUtils.saveToUp(printBean.orderTotalMoney)+"")+"",10)
                    .getBytes(""));

            sendDataByte(cmdBuff);

            sendDataByte(("").getBytes(""));

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            //结尾 提示语
            sendDataByte("".getBytes(""));

            //底部提示
            if((!StringUtils.isEmpty(printBean.bottomPrintNote1)||!StringUtils.isEmpty(printBean.bottomPrintNote2)
                    ||!StringUtils.isEmpty(printBean.bottomPrintNote3)||!StringUtils.isEmpty(printBean.bottomPrintNote4))
                    && sw_bottom_double==1){
                sendDataByte(cmdBuff);
            }

            if(!StringUtils.isEmpty(printBean.bottomPrintNote1)){
                sendDataByte((" "+printBean.bottomPrintNote1).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte((" "+printBean.bottomPrintNote2).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte((" "+printBean.bottomPrintNote3).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte((" "+printBean.bottomPrintNote4).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(cmdBuff);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void print_241_isNomal1(PrintBean printBean) {

        String printSize = printBean.printSize;// 打印大小版，内容大小
        sendDataByte(new byte[]{});

        sendDataByte(PcEscCommand.ESC_STANDARD);

        // 取消用户自定义字符集
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);

        // 选择字体A
        sendDataByte(PcEscCommand.ESC_FONTA);

        // 选择字符集
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);

        if (printSize.equals("")) {// 打印大小内容
            sendDataByte(new byte[]{});

        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }


        SimpleDateFormat df = new SimpleDateFormat("");
        String orderTime;
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTime = EditTextReader.formatNow(df);
        } else {
            orderTime = printBean.getOrderTime();
        }

        try {

            if (!StringUtils.isEmpty(printBean.printTitle)) {
                if (StringUtils.isEmpty(printBean.getPayMode())) {

                    sendDataByte(new byte[]{});
                    // 选择高倍
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);

                    sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n".getBytes(""));
                } else {
                    int length = printBean.getPayMode().length() * 2;

                    int saleCode = ("" + printBean.orderCode + "   ").length();


                    int length3 = titleLength(printBean.printTitle);
                    if (length3 < 72) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        // 选择高倍
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);

                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte((""
                                + EditTextReader.buildPaddedLine(130, length3, saleCode, -34, this, printBean.getPayMode())).getBytes(
                                ""));
                        sendDataByte("\n".getBytes(""));
                    } else {

                        sendDataByte((EditTextReader.buildSpacedLine(130, length, saleCode, length3, this, " ")).getBytes(""));
                        // 选择高倍
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);

                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + printBean.getPayMode()).getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    }
                }
            }

            StringBuffer pBuffer = new StringBuffer();
            for (int i = 0; i < 160; i++) {
                pBuffer.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                sendDataByte((printBean.topPrintNote1 + "\n")
                        .getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                sendDataByte((printBean.topPrintNote2 + "\n")
                        .getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                sendDataByte((printBean.topPrintNote3 + "\n")
                        .getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                sendDataByte((printBean.topPrintNote4 + "\n")
                        .getBytes(""));
            }
            sendDataByte("\n".getBytes(""));
            sendDataByte((""
                    + addSpace("" + "  " + printBean.customerName, 75)
                    + addSpace(
                    "" + StringUtils.EmptyToNothing(printBean.customerPhone), 33)
                    + "" + orderTime + "\n")
                    .getBytes(""));
            sendDataByte(("" + addSpace("" + "  "
                    + printBean.customerAddress, 75)
                    + ""
                    + StringUtils.EmptyToNothing(printBean.orderNote
                    + "\n")).getBytes(""));
            if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                sendDataByte(("" + printBean.getStrTrade_no() + " ").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                sendDataByte(("" + printBean.getcLinkMan() + ""
                        + printBean.getcLinkTel() + "").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte(("" + printBean.getcAddress() + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                sendDataByte(("" + printBean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                    sendDataByte(("" + printBean.getBaoguoNumber() + "    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte(("" + printBean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }

            sendDataByte(new byte[]{});
            if (!StringUtils.isEmpty(printBean.orderNote)) {
                sendDataByte((""
                        + addSpace(printBean.orderNote, 33) + "\n\n")
                        .getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            sendDataByte(("" + " " + addSpaceRight("", 6) + " ")
                    .getBytes(""));
            sendDataByte(("" + addSpaceRight("", 39)).getBytes(""));
            sendDataByte((""
                    + " "
                    + addSpaceRight("", 9) + " ").getBytes(""));//规格型号

            sendDataByte((""
                    + " "
                    + addSpaceRight("", 6) + " ").getBytes(""));//单位
            sendDataByte((""
                    + " "
                    + addSpaceRight("", 24) + " ").getBytes(""));//条形码
            sendDataByte((""
                    + " "
                    + addSpaceRight("", 9) + " ").getBytes(""));//零售价
            sendDataByte((" " + addSpaceRight("", 9) + " ").getBytes(""));//折扣
            sendDataByte((""
                    + " "
                    + addSpaceRight("", 9) + "  ")
                    .getBytes(""));
            sendDataByte((""
                    + addSpaceRight("", 9) + " ").getBytes(""));
            sendDataByte( "".getBytes(""));

            sendDataByte((""
                    + pBuffer.toString() + "\n").getBytes(""));
            List<GoodsBean> goodBean = printBean.getGoodsBeanList();
            int szie = goodBean.size();
            for (int i = 0; i < szie; i++) {

                GoodsBean goodBean123 = goodBean.get(i);
                switch (goodBean123.getSaleType()) {
                    case 0:
                        goodBean123.getCGName();
                        break;
                    case 1:
                        goodBean123.getCGName();
                        break;
                    case -1:
                        goodBean123.getCGName();
                        break;
                }
                String name = "";
                if (goodBean123.getiIs_Tax() == 1) {
                    name = "" + goodBean123.getCGName();
                } else {
                    name = goodBean123.getCGName();
                }
                if (name.length() > 20) {
                    name = name.substring(0, 19);
                }
                if (isRepurchaseFlag && goodBean123.getcSalesFrequency() > 0) {
                    sendDataByte(("" + addSpaceRight("" + (i + 1), 6) + " ").getBytes(""));
                } else {
                    sendDataByte((" " + addSpaceRight("" + (i + 1), 6) + " ").getBytes(""));
                }

                sendDataByte((addSpaceRight("" + name, 39)).getBytes(""));

                sendDataByte((""
                        + " "
                        + addSpaceRight(goodBean123.getCModel(), 9) + " ").getBytes(""));//规格型号

                sendDataByte((""
                        + " "
                        + addSpaceRight(goodBean123.getCBasicUnit(), 6) + " ").getBytes(""));//单位
                sendDataByte((""
                        + " "
                        + addSpaceRight(goodBean123.getCBarcode(), 24) + " ").getBytes(""));//条形码
                sendDataByte((""
                        + " "
                        + addSpaceRight("" + goodBean123.getCWPrice(), 9) + " ").getBytes(""));//零售价
                sendDataByte((" " + addSpaceRight("" + goodBean123.getcRebate() * 100.0, 9) + " ").getBytes(""));//折扣
                sendDataByte((""
                        + " "
                        + addSpaceRight("" + goodBean123.getEditPrice(), 9) + " ")
                        .getBytes(""));
                sendDataByte((""
                        + addSpaceRight("" + NumberUtils.isInt(goodBean123.getTotalNumber()), 9) + " ").getBytes(""));
                sendDataByte((""
                        + " "
                        + NumberUtils.multiply(
                        goodBean123.getTotalNumber(),
                        goodBean123.getEditPrice()) + " \n")
                        .getBytes(""));
                ////////////////////批号多条///////////////////////////////

                if (goodBean123.getMutliString() != null
                        && !StringUtils.isEmpty(goodBean123.getMutliString().toString().trim())) {
                    String[] mutlis = goodBean123.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(mutlis[0]) || !StringUtils.isEmpty(mutlis[1])) {
                        sendDataByte(("" + goodBean123.getMutliString().toString().replaceAll("", "")
                                + "\n").getBytes(""));
                    }
                }
                if (!StringUtils.isEmpty(goodBean123.getGoodNote())) {
                    sendDataByte(("" + goodBean123.getGoodNote() + "\n").getBytes(""));
                }
                sendDataByte((""
                        + pBuffer.toString() + "\n").getBytes(""));
            }
            sendDataByte(("" + addSpaceRight("" + PrintUtils2.toChineseCurrency("" + printBean.orderTotalMoney), 134) + "    "
                    + NumberUtils.isInt(printBean.orderTotalNumber) + "      " + printBean.orderTotalMoney + "\n\n")
                    .getBytes(""));

            sendDataByte((""
                    + addSpaceRight("" + printBean.shouldMoney, 18) + ""
                    + addSpace("" + printBean.discountMoney, 18) + ""
                    + printBean.recevieMoney + "\n").getBytes(""));
            sendDataByte((""
                    + addSpaceRight(PrintUtils2.printerModel,
                    18) + ""
                    + addSpaceRight(PrintUtils2.printerModel,
                    18) + ""
                    + addSpaceRight("", 18) + "")
                    .getBytes(""));

            // 页尾
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)
                    || !StringUtils.isEmpty(printBean.bottomPrintNote2) || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte((pBuffer.toString() + "\n").getBytes(""));
                sendDataByte(new byte[]{});
            }

            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                sendDataByte(printBean.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }

            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte(printBean.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }

            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte(printBean.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte(printBean.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(new byte[]{});


            sendDataByte(new byte[]{});

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void print_241_norebate(PrintBean mPrintBean) {

        String printSize = mPrintBean.printSize;
        sendDataByte(new byte[] {});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);

        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[] {});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[] {});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[] {});
        }

        SimpleDateFormat sdf = new SimpleDateFormat(
                "");
        String time = StringUtils.isEmpty(mPrintBean.getOrderTime()) ? EditTextReader.formatNow(sdf) : mPrintBean.getOrderTime();
        try {
            if (!StringUtils.isEmpty(mPrintBean.printTitle)) {
                if (StringUtils.isEmpty(mPrintBean.getPayMode())){
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte((mPrintBean.printTitle).getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + mPrintBean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                }else {
                    int zhifuLength = mPrintBean.getPayMode().length() * 2;
                    int orderCodeLength = ("" + mPrintBean.orderCode + "   ").length();
                    int titleLength = titleLength(mPrintBean.printTitle);
                    if (titleLength<42){
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((mPrintBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + mPrintBean.orderCode + "   ").getBytes(""));

                        sendDataByte(new byte[] {});
                        sendDataByte(("" + EditTextReader.padPayMode(104,titleLength,orderCodeLength,-34,this,mPrintBean.getPayMode())).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }else {

                        sendDataByte(EditTextReader.padBeforeTitle(104,zhifuLength,orderCodeLength,titleLength,this," ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((mPrintBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + mPrintBean.orderCode + "   ").getBytes(""));

                        sendDataByte(new byte[] {});
                        sendDataByte(("  " + mPrintBean.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }

                }

            }
            // 分隔线
            StringBuffer sb = new StringBuffer();
            if (isNomalModel) {
                for (int i = 0; i < 120; i++) {
                    sb.append("");
                }
            } else {
                for (int i = 0; i < 103; i++) {
                    sb.append("");
                }
            }

            sendDataByte(new byte[] {});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            if (!StringUtils.isEmpty(mPrintBean.topPrintNote1)) {
                sendDataByte(((mPrintBean.topPrintNote1 + "\n").getBytes("")));
            }
            if (!StringUtils.isEmpty(mPrintBean.topPrintNote2)) {
                sendDataByte(((mPrintBean.topPrintNote2 + "\n").getBytes("")));
            }
            if (!StringUtils.isEmpty(mPrintBean.topPrintNote3)) {
                sendDataByte(((mPrintBean.topPrintNote3 + "\n").getBytes("")));
            }
            if (!StringUtils.isEmpty(mPrintBean.topPrintNote4)) {
                sendDataByte(((mPrintBean.topPrintNote4 + "\n").getBytes("")));
            }
            sendDataByte("\n".getBytes(""));
            sendDataByte(("" + addSpace("  " + mPrintBean.customerName, 33)
                    + addSpace("" + StringUtils.EmptyToNothing(mPrintBean.customerPhone), 33) + ""
                    + (time + "\n")).getBytes(""));

            sendDataByte(("" + addSpace("  " + mPrintBean.customerAddress, 33)
                    + ""
                    + StringUtils.EmptyToNothing(mPrintBean.orderNote + "\n")).getBytes(""));
            if (!StringUtils.isEmpty(mPrintBean.getStrTrade_no()))
                sendDataByte(("" + mPrintBean.getStrTrade_no() + " ").getBytes(""));
            if (!StringUtils.isEmpty(mPrintBean.getcLinkMan())
                    || !StringUtils.isEmpty(mPrintBean.getcLinkTel())) {
                sendDataByte(("" + mPrintBean.getcLinkMan() + "" + mPrintBean.getcLinkTel() + "").getBytes(""));
            }
            // 如果快递地址不为空
            if (!StringUtils.isEmpty(mPrintBean.getcAddress())) {
                sendDataByte(("" + mPrintBean.getcAddress() + "\n").getBytes(""));
            }
            // 如果物流公司不为空
            if (!StringUtils.isEmpty(mPrintBean.getWuliuCompany())) {
                sendDataByte(("" + mPrintBean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(mPrintBean.getBaoguoNumber())) {
                    sendDataByte(("" + mPrintBean.getBaoguoNumber() + "    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(mPrintBean.getWuliuDanhao())) {
                    sendDataByte(("" + mPrintBean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(new byte[] {});

            if (!StringUtils.isEmpty(mPrintBean.orderNote)) {
                sendDataByte(("" + addSpace(mPrintBean.orderNote, 33) + "\n\n").getBytes(""));
            }

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            sendDataByte((" " + addSpace("", 4) + " ").getBytes(""));
            sendDataByte(addSpace("", 36).getBytes(""));
            sendDataByte((addSpace("", 12) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 4) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 13) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 7) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 7) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 7) + " \n").getBytes(""));
            sendDataByte((sb.toString() + "\n").getBytes(""));

            List<GoodsBean> goodList = mPrintBean.getGoodsBeanList();
            for (int i = 0; i < goodList.size(); i++) {
                GoodsBean g = goodList.get(i);
                int cSale_type = g.getSaleType();
                String cGName;
                switch (cSale_type) {
                    case -1:
                        {
                            cGName = g.getCGName();
                        }
                        break;
                    case 0:
                        {
                            cGName = g.getCGName();
                        }
                        break;
                    case 1:
                        {
                            cGName = g.getCGName();
                        }
                        break;
                }

                String cBarcode = g.getCBarcode();
                String cModel = g.getCModel();
                String cBasicUnit = g.getCBasicUnit();
                if (g.getiIs_Tax() == 1) {
                    cGName = ("" + g.getCGName());
                } else {
                    cGName = g.getCGName();
                }
                if (cGName.length() > 20) {
                    cGName = cGName.substring(0, 19);
                }

                if (isRepurchaseFlag) {
                    if (g.getcSalesFrequency() > 0) {
                        sendDataByte((" " + addSpace("" + (i + 1), 4) + " ").getBytes(""));
                    } else {
                        sendDataByte((" " + addSpace("" + (i + 1), 4) + " ").getBytes(""));
                    }
                } else {
                    sendDataByte((" " + addSpace("" + (i + 1), 4) + " ").getBytes(""));
                }

                sendDataByte(addSpace(cGName, 36).getBytes(""));
                sendDataByte((addSpace(cModel, 12) + " ").getBytes(""));
                sendDataByte((" " + addSpace(cBasicUnit, 4) + " ").getBytes(""));
                sendDataByte((addSpace(cBarcode, 13) + " ").getBytes(""));
                sendDataByte((" " + addSpace("" + g.getEditPrice(), 7) + " ").getBytes(""));
                sendDataByte((" " + addSpace("" + NumberUtils.isInt(g.getTotalNumber()), 7) + " ").getBytes(""));
                sendDataByte(
                        (" " + addSpace("" + NumberUtils.multiply(g.getTotalNumber(), g.getEditPrice()), 7) + " \n").getBytes(""));
                if (g.getMutliString() != null
                        && !StringUtils.isEmpty(g.getMutliString().toString().trim())) {

                    String[] items = g.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(items[0]) || !StringUtils.isEmpty(items[1])) {

                        sendDataByte(("" + g.getMutliString().toString().replaceAll("", "") + "\n").getBytes(""));
                    }

                }
                if (!StringUtils.isEmpty(g.getGoodNote())) {
                    sendDataByte(("" + g.getGoodNote() + "\n").getBytes(""));

                }
                sendDataByte((sb.toString() + "\n").getBytes(""));

            }

            sendDataByte(
                    ("" + addSpace("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(mPrintBean.orderTotalMoney)), 78)
                            + " " + addSpace("" + NumberUtils.isInt(mPrintBean.orderTotalNumber), 7) + "  "
                            + NumberUtils.saveToUp(mPrintBean.orderTotalMoney) + "\n\n")
                            .getBytes(""));
            sendDataByte(("" + addSpace("" + NumberUtils.saveToUp("" + mPrintBean.shouldMoney), 18)
                    + "" + addSpace("" + NumberUtils.saveToUp("" + mPrintBean.discountMoney), 18) + ""
                    + NumberUtils.saveToUp("" + mPrintBean.recevieMoney) + "\n").getBytes(""));


            sendDataByte(((
                    "" + addSpace(PrintUtils2.printerModel, 18) + ""
                            + addSpace(PrintUtils2.printerModel, 18) + ""
                            + addSpace("", 18) + "")).getBytes(""));

            if (!StringUtils.isEmpty(mPrintBean.bottomPrintNote1) ||
                    !StringUtils.isEmpty(mPrintBean.bottomPrintNote2) ||
                    !StringUtils.isEmpty(mPrintBean.bottomPrintNote3) ||
                    !StringUtils
                            .isEmpty(mPrintBean.bottomPrintNote4)) {
                sendDataByte((sb.toString() + "\n").getBytes(""));
                if (sw_bottom_double == 1) {
                    sendDataByte(new byte[] {});
                }
            }
            if (!StringUtils.isEmpty(mPrintBean.bottomPrintNote1)) {
                sendDataByte((mPrintBean.bottomPrintNote1).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(mPrintBean.bottomPrintNote2)) {
                sendDataByte((mPrintBean.bottomPrintNote2).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(mPrintBean.bottomPrintNote3)) {
                sendDataByte((mPrintBean.bottomPrintNote3).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(mPrintBean.bottomPrintNote4)) {
                sendDataByte((mPrintBean.bottomPrintNote4).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[] {});

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void print_241_norebate_isNomal2(PrintBean printBean) {
        //pos打印格式
        String size = printBean.printSize;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        //设置字符 默认

        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        //选择字符集
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (size.equals("")) {
            sendDataByte(new byte[]{});
        } else if (size.equals("")) {
            sendDataByte(new byte[]{});
        } else if (size.equals("")) {
            sendDataByte(new byte[]{});

        }
        SimpleDateFormat format = new SimpleDateFormat("");
        String timeStr = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.currentTime(format) : printBean.getOrderTime();
        try {
            if (!StringUtils.isEmpty(printBean.printTitle)) {
                if (StringUtils.isEmpty(printBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n".getBytes(""));
                } else {

                    int payLength = printBean.getPayMode().length() * 2;
                    int orderCodeLength = ("" + printBean.orderCode + "   ").length();
                    int titleLength = titleLength(printBean.printTitle);//获取标题长度

                    if (titleLength < 42) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + EditTextReader.buildPayLine(130, titleLength, orderCodeLength, -34, this, printBean.getPayMode())).getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    } else {
                        sendDataByte((EditTextReader.buildTitleLine(130, payLength, orderCodeLength, titleLength, this, " ")).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte((("  " + printBean.getPayMode())).getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    }
                }
            }
            StringBuffer blank = new StringBuffer();
            for (int nn = 0; nn < 130; nn++) {
                blank.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                sendDataByte(((printBean.topPrintNote1) + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                sendDataByte(((printBean.topPrintNote2) + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                sendDataByte(((printBean.topPrintNote3) + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                sendDataByte(((printBean.topPrintNote4) + "\n").getBytes(""));
            }
            sendDataByte(("\n").getBytes(""));


            sendDataByte(("" + addSpace("" + "  " + printBean.customerName, 75)
                    + addSpace("" + StringUtils.EmptyToNothing(printBean.customerPhone), 33) + "" + timeStr + "\n").getBytes(""));
            sendDataByte(("" + addSpace("" + "  " + printBean.customerAddress, 75) + ""
                    + StringUtils.EmptyToNothing("" + printBean.orderNote + "\n")).getBytes(""));


            if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                sendDataByte(("" + printBean.getStrTrade_no() + " ").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                sendDataByte(("" + printBean.getcLinkMan() + "" + printBean.getcLinkTel() + "").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte(("" + printBean.getcAddress() + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                sendDataByte(("" + printBean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                    sendDataByte(("" + printBean.getBaoguoNumber() + "    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte(("" + printBean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }

            sendDataByte(new byte[]{});

            if (!StringUtils.isEmpty(printBean.orderNote)) {
                sendDataByte(("" + addSpace(printBean.orderNote, 33) + "\n\n").getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte((" " + addSpace("", 6) + " ").getBytes(""));
            sendDataByte(addSpace("", 39).getBytes(""));
            sendDataByte((addSpace("", 9) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 6) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 15) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 9) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 9) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 9) + " \n").getBytes(""));
            sendDataByte((blank.toString() + "\n").getBytes(""));

            List<GoodsBean> list = printBean.getGoodsBeanList();
            for (int i = 0; i < list.size(); i++) {

                GoodsBean goodsBean = list.get(i);
                String goodName = "";
                switch (goodsBean.getSaleType()) {
                    case 0:
                        goodName = goodsBean.getCGName();


                        break;

                    case 1:
                        goodName = goodsBean.getCGName();


                        break;

                    case -1:
                        goodName = goodsBean.getCGName();


                        break;


                }
                if (goodsBean.getiIs_Tax() == 1) {
                    goodName = "" + goodsBean.getCGName();
                } else {
                    goodName = goodsBean.getCGName();
                }


                if (goodName.length() > 20) {
                    goodName = goodName.substring(0, 19);
                }
                int rank = i + 1;
                sendDataByte((" " + addSpace("" + (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0 ? addSpace("" + rank, 3) : addSpace("" + rank, 3)), 6) + " ").getBytes(""));
                sendDataByte((addSpace(goodName, 39)).getBytes(""));
                sendDataByte((" " + addSpace((goodsBean.getCModel()), 9) + " ").getBytes(""));
                sendDataByte((" " + addSpace((goodsBean.getCBasicUnit()), 6) + " ").getBytes(""));
                sendDataByte((" " + addSpace(goodsBean.getCBarcode(), 15) + " ").getBytes(""));
                sendDataByte((" " + addSpace("" + goodsBean.getEditPrice(), 9) + " ").getBytes(""));
                sendDataByte((" " + addSpace("" + NumberUtils.isInt(goodsBean.getTotalNumber()), 9) + " ").getBytes(""));
                sendDataByte((" " + addSpace("" + NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice()), 9) + " \n").getBytes(""));
                if (goodsBean.getMutliString() != null) {
                    if (!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {

                        String[] strArray = goodsBean.getMutliString().toString().trim().split("");
                        if (!StringUtils.isEmpty(strArray[0]) || !StringUtils.isEmpty(strArray[1])) {
                            sendDataByte(("" + goodsBean.getMutliString().toString().replaceAll("", "") + "\n").getBytes(""));
                        }
                    }
                }
                if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                    sendDataByte(("" + goodsBean.getGoodNote() + "\n").getBytes(""));
                }


                sendDataByte((blank.toString() + "\n").getBytes(""));

            }

            sendDataByte(("" + addSpace("" + PrintUtils2.toChineseCurrency("" + printBean.orderTotalMoney), 78) + " " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 7) + "  " + printBean.orderTotalMoney + "\n\n").getBytes(""));
            sendDataByte(("" + addSpace("" + printBean.shouldMoney, 18) + "" + addSpace("" + printBean.discountMoney, 18) + "" + printBean.recevieMoney + "\n").getBytes(""));

            sendDataByte(("" + addSpace(PrintUtils2.printerModel, 18) + "" + addSpace(PrintUtils2.printerModel, 18) + "" + addSpace("", 18) + "").getBytes(""));
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)
                    || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                    || !StringUtils.isEmpty(printBean.bottomPrintNote3)
                    || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte((blank.toString() + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                sendDataByte((printBean.bottomPrintNote1).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte((printBean.bottomPrintNote2).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte((printBean.bottomPrintNote3).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte((printBean.bottomPrintNote4).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            sendDataByte(new byte[]{});

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按表格样式打印订单，包括价格等
     */
    public void print_241_table(PrintBean printBean) {
        String layout = printBean.printSize;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (layout.equals("")) {
            sendDataByte(new byte[]{});
        } else if (layout.equals("")) {
            sendDataByte(new byte[]{});
        } else if (layout.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
        String time = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatTime(simpleDateFormat) : printBean.getOrderTime();
        try {
            if (!StringUtils.isEmpty(printBean.printTitle)) {
                if (StringUtils.isEmpty(printBean.getPayMode())) {//付款方式为空
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte((("" + printBean.orderCode) + "   ").getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                } else {
                    int length = printBean.getPayMode().length() * 2;
                    int length1 = (("" + printBean.orderCode) + "   ").length();
                    int length2 = titleLength(printBean.printTitle);
                    if (length2 < 42) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((("" + printBean.orderCode) + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + EditTextReader.padBetween(104, length2, length1,
                                -34, this, printBean.getPayMode())).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));

                    } else {
                        sendDataByte((EditTextReader.padLine(104, length, length1, length2, this,
                                " ")).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((("" + printBean.orderCode) + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + printBean.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                stringBuffer.append("");
            }

            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                sendDataByte((printBean.topPrintNote1 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                sendDataByte((printBean.topPrintNote2 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                sendDataByte((printBean.topPrintNote3 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                sendDataByte((printBean.topPrintNote4 + "\n").getBytes(""));
            }
            sendDataByte(("\n").getBytes(""));
            sendDataByte(("" + addSpace("  " + printBean.customerName, 33) + addSpace("" + StringUtils.EmptyToNothing(printBean.customerPhone), 33)
                    + "" + time + "\n").getBytes(""));
            sendDataByte(("" + addSpace("  " + printBean.customerAddress, 33) + "" + StringUtils.EmptyToNothing(printBean.orderNote + "\n")).getBytes(""));
            if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
//            订单号
                sendDataByte(("" + printBean.getStrTrade_no() + " ").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
//            联系人电话
                sendDataByte(("" + printBean.getcLinkMan() + "" + printBean.getcLinkTel() + "").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte(("" + printBean.getcAddress() + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                //物流（速递）公司、包裹件数、物流/快递单号
                sendDataByte(("" + printBean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                    sendDataByte(("" + printBean.getBaoguoNumber() + "    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte(("" + printBean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte(("\n").getBytes(""));
            }
            sendDataByte(new byte[]{});
            if (!StringUtils.isEmpty(printBean.orderNote)) {
                sendDataByte(("" + addSpace(printBean.orderNote, 33) + "\n\n").getBytes(""));
            }


//          商品表格
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte(("").getBytes(""));
            sendDataByte(("").getBytes(""));
            sendDataByte(("").getBytes(""));
            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean goodsBean = goodsBeanList.get(i);
                String col2 = "";
                switch (goodsBean.getSaleType()) {
                    case 1:
                        col2 = "" + goodsBean.getCGName();
                        break;
                    case 0:
                        col2 = "" + goodsBean.getCGName();
                        break;
                    case -1:
                        col2 = "" + goodsBean.getCGName();
                        break;
                }
                if (goodsBean.getiIs_Tax() == 1) {
                    col2 = "" + goodsBean.getCGName();
                } else {
                    col2 = goodsBean.getCGName();
                }
                // 1：无备注无多规格；2：只有备注或只有多规格；3：多规格且有备注
                int state = 0;
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {//多规格
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {//多规格备注
                        state = 3;
                    } else {//多规格
                        state = 2;
                    }
                } else {//非多规格
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {//备注存在
                        state = 2;
                    } else {
                        state = 1;
                    }
                }
                String col1 = "";
                String col1a = "";
                String col1b = "";
                if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                    switch (state) {
                        case 1://没有备注、多规格
                            col1 = "" + (i + 1);
                            break;
                        case 2://只有备注或只有多规格
                            col1a = "" + (i + 1);
                            break;
                        case 3://有多规格还有备注
                            col1b = "" + (i + 1);
                            break;
                    }
                } else {
                    switch (state) {
                        case 1:
                            //没有备注、多规格
                            col1 = "" + (i + 1);
                            break;
                        case 2:
                            //只有备注或只有多规格
                            col1a = "" + (i + 1);
                            break;
                        case 3:
                            //有多规格还有备注
                            col1b = "" + (i + 1);
                            break;
                    }
                }
                sendDataByte(
                        (
                                ("") + addSpaceRight(col1, 4)
                                        + ("") + addSpaceRight(col2, 24)
                                        + ("") + addSpaceRight(goodsBean.getCModel(), 6)
                                        + ("") + addSpaceRight(goodsBean.getCBasicUnit(), 4)
                                        + ("") + addSpaceRight(goodsBean.getCBarcode(), 16)
                                        + ("") + addSpaceRight(Utils.replicePointZero("" + goodsBean.getCWPrice()), 8)
                                        + ("") + addSpaceRight(Utils.replicePointZero("" + goodsBean.getcRebate() * 100.0) + "", 8)
                                        + ("") + addSpaceRight(Utils.replicePointZero("" + goodsBean.getEditPrice()), 8)
                                        + ("") + addSpaceRight(("" + Utils.replicePointZero("" + goodsBean.getTotalNumber())), 8)
                                        + ("") + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())), 8) + ("")
                        ).getBytes(""));
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {//多规格
                    String s = goodsBean.getMutliString().toString().trim();
                    String[] split = s.split("");
                    if (!StringUtils.isEmpty(split[0]) || !StringUtils.isEmpty(split[1])) {
                        String multiString = goodsBean.getMutliString().toString().replaceAll("", "");
                        if (titleLength1(multiString) > 106) {
                            // 规格过长时分两行打印
                            String s1 = subStringName(multiString, 106);
                            String s2 = multiString.replaceAll(s1, "");
                            sendDataByte(("" + addSpaceRight(col1a, 4)
                                    + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight(col1b, 4) + ""
                                    + addSpaceRight("" + s1, 106)
                                    + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight("", 4) + ""
                                    + addSpaceRight(s2, 106)
                                    + "").getBytes(""));
                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {//备注存在
                                sendDataByte(("").getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4) + "" +
                                        addSpaceRight(goodsBean.getGoodNote(), 96) + "").getBytes(""));
                                if (i == goodsBeanList.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(
                                            ("").getBytes(""));
                                }
                            } else {
                                if (i == goodsBeanList.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(
                                            ("").getBytes(""));
                                }
                            }
                        } else {
                            sendDataByte(("" + addSpaceRight(col1a, 4)
                                    + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight(col1b, 4) + "" + addSpaceRight(("" + goodsBean.getMutliString().toString().replaceAll("", "")), 106)
                                    + "").getBytes(""));
                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {//备注存在
                                sendDataByte(("").getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4) + "" +
                                        addSpaceRight(goodsBean.getGoodNote(), 96) + "").getBytes(""));
                                if (i == goodsBeanList.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(("").getBytes(""));
                                }
                            } else {
                                if (i == goodsBeanList.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(
                                            ("").getBytes(""));
                                }
                            }
                        }
                    }
                } else {//非多规格
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {//备注存在
                        sendDataByte(("" + addSpaceRight(col1a, 4)
                                + "").getBytes(""));
                        sendDataByte(("" + addSpaceRight("", 4) + "" +
                                addSpaceRight(goodsBean.getGoodNote(), 96) + "").getBytes(""));
                        if (i == goodsBeanList.size() - 1) {
                            sendDataByte(("").getBytes(""));
                        } else {
                            sendDataByte(
                                    ("").getBytes(""));
                        }
                    } else {
                        if (i == goodsBeanList.size() - 1) {
                            sendDataByte(("").getBytes(""));
                        } else {
                            sendDataByte(
                                    ("").getBytes(""));
                        }
                    }
                }

            }
            sendDataByte(("" + addSpaceRight("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 86) + "" +
                    addSpaceRight(("" + Utils.replicePointZero("" + printBean.orderTotalNumber)), 8) + "" +
                    addSpaceRight(Utils.replicePointZero("" + NumberUtils.isInt(NumberUtils.saveToUp(printBean.orderTotalMoney))), 8)
                    + "").getBytes(""));
            sendDataByte(("").getBytes(""));
            sendDataByte(("" + addSpace(Utils.replicePointZero("" + printBean.shouldMoney), 18) + "" +
                    addSpace(Utils.replicePointZero("" + printBean.discountMoney), 18) + "" +
                    Utils.replicePointZero("" + printBean.recevieMoney) + "\n").getBytes(""));
            sendDataByte(("" + addSpace(PrintUtils2.printerModel, 18) + "" +
                    addSpace(PrintUtils2.printerModel, 18) + "" +
                    addSpace("", 18) + "").getBytes(""));

            if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2) || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte((stringBuffer.toString() + "\n").getBytes(""));
                if (this.sw_bottom_double == 1) {
                    sendDataByte(new byte[]{});
                }
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                sendDataByte(printBean.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte(printBean.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte(printBean.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte(printBean.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            sendDataByte(new byte[]{});


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印241格式,类型一
     */
    public void print_241_table1(PrintBean pb) {
        String str_printSize = pb.printSize;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);  //默认行间距
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);  //取消自定义字符
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);  //选择性格表如国际字符集
        if (str_printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (str_printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (str_printSize.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat sdf = new SimpleDateFormat("");

        String time = StringUtils.isEmpty(pb.getOrderTime()) ? EditTextReader.formatNow(sdf) : pb.getOrderTime();
        try {
            if (!StringUtils.isEmpty(pb.printTitle)) {
                if (StringUtils.isEmpty(pb.getPayMode())) {//支付方式为空
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(pb.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + pb.orderCode + "   ").getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                } else {//支付方式不为空
                    int payModelen = pb.getPayMode().length() * 2;
                    int orderLen = ("" + pb.orderCode + "   ").length();
                    int printtitlen = titleLength(pb.printTitle);
                    if (printtitlen < 42) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(pb.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + pb.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + EditTextReader.spacePayMode(104, printtitlen, orderLen, -34, this, pb.getPayMode())).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        sendDataByte(EditTextReader.centerSpace(104, payModelen, orderLen, printtitlen, this, " ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(pb.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + pb.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + pb.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }
            StringBuffer str = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                str.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            //打印上部附加打印字样
            if (!StringUtils.isEmpty(pb.topPrintNote1)) {
                sendDataByte((pb.topPrintNote1 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.topPrintNote2)) {
                sendDataByte((pb.topPrintNote2 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.topPrintNote3)) {
                sendDataByte((pb.topPrintNote3 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.topPrintNote4)) {
                sendDataByte((pb.topPrintNote4 + "\n").getBytes(""));
            }
            sendDataByte("\n".getBytes(""));
            sendDataByte((""
                    + addSpace("  " + pb.customerName, 33)
                    + addSpace("" + StringUtils.EmptyToNothing(pb.customerPhone), 33)
                    + "" + time + "\n").getBytes(""));
            sendDataByte((
                    "" + addSpace("  " + pb.customerAddress, 33)
                            + "" + StringUtils.EmptyToNothing(pb.orderNote + "\n")).getBytes(""));
            //物流信息
            if (!StringUtils.isEmpty(pb.getStrTrade_no())) {
                sendDataByte(("" + pb.getStrTrade_no() + " ").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.getcLinkMan()) || !StringUtils.isEmpty(pb.getcLinkTel())) {
                sendDataByte(("" + pb.getcLinkMan() + ""
                        + pb.getcLinkTel() + "").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.getcAddress())) {
                sendDataByte(("" + pb.getcAddress() + "\n").getBytes(""));
            }

            if (!StringUtils.isEmpty(pb.getWuliuCompany())) {
                sendDataByte(("" + pb.getWuliuCompany() + "" + "    ").getBytes(""));
                if (!StringUtils.isEmpty(pb.getBaoguoNumber())) {
                    sendDataByte(("" + pb.getBaoguoNumber() + "" + "    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(pb.getWuliuDanhao())) {
                    sendDataByte(("" + pb.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }

            sendDataByte(new byte[]{});
            if (!StringUtils.isEmpty(pb.orderNote)) {
                sendDataByte((addSpace(pb.orderNote, 33) + "\n").getBytes(""));
            }

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));

            List<GoodsBean> goodsList = pb.getGoodsBeanList();//货品集合
            /**
             * 销售类型
             */
            int saleType = -1;
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsBean gb = goodsList.get(i);
                saleType = gb.getSaleType();
                String strCgName = "";
                switch (saleType) {
                    case -1:
                        strCgName = "" + gb.getCGName();
                        break;
                    case 0:
                        strCgName = "" + gb.getCGName();
                        break;
                    case 1:
                        strCgName = "" + gb.getCGName();
                        break;

                }
                if (gb.getiIs_Tax() == 1) {
                    strCgName = "" + gb.getCGName();
                } else {
                    strCgName = gb.getCGName();
                }
                int printTypeFlag = 0;//打印格式不同标志
                if (gb.getMutliString() == null || StringUtils.isEmpty(gb.getMutliString().toString().trim())) {
                    if (StringUtils.isEmpty(gb.getGoodNote())) {
                        printTypeFlag = 1;
                    } else {
                        printTypeFlag = 2;
                    }
                } else {
                    if (StringUtils.isEmpty(gb.getGoodNote())) {
                        printTypeFlag = 2;
                    } else {
                        printTypeFlag = 3;
                    }
                }
                String rebate_bh = "";
                switch (printTypeFlag) {
                    case 1:
                        rebate_bh = "" + (i + 1);
                        break;
                    case 2:
                        rebate_bh = "" + (i + 1);
                        break;
                    case 3:
                        rebate_bh = "" + (i + 1);
                        break;
                }
                if (gb.getMutliString() == null || StringUtils.isEmpty(gb.getMutliString().toString().trim())) {//多条码为空,不用分行
                    rebate_bh = (i + 1) + "";
                    String snmtstr = isRepurchaseFlag ? (gb.getcSalesFrequency() > 0 ? addSpace("" + rebate_bh, 4) : addSpace("" + rebate_bh, 4)) : addSpace("" + rebate_bh, 4);
                    //纯商品备注
                    if (StringUtils.isEmpty(gb.getGoodNote())) {//备注为空
                        sendDataByte((
                                "" + snmtstr + ""
                                        + addSpaceRight(strCgName, 30) + ""
                                        + addSpaceRight(gb.getCBasicUnit(), 4) + ""
                                        + addSpaceRight("" + gb.getCWPrice(), 8) + ""
                                        + addSpaceRight((gb.getcRebate() * 100.0) + "", 8) + ""
                                        + addSpaceRight("" + gb.getEditPrice(), 8) + ""
                                        + addSpaceRight("" + NumberUtils.isInt(gb.getTotalNumber()), 8) + ""
                                        + addSpaceRight("" + NumberUtils.multiply(gb.getTotalNumber(), gb.getEditPrice()), 8) + ""
                                        + addSpaceRight(gb.getGoodNote(), 20) + ""
                        ).getBytes(""));
                    } else {//备注不为空
                        int notelen = titleLength1(gb.getGoodNote());
                        int notecount = notelen / 20 + 1;
                        for (int k = 0; k < (notecount > 1 ? notecount : 1); k++) {
                            List<String> goodsNoteList = splitStringLength(gb.getGoodNote(), 20);
                            int nameMedianrow = (int) (notecount / 2);
                            if (k == nameMedianrow) {//中间行输出顺序编号
                                sendDataByte(("" + snmtstr + "").getBytes(""));
                            } else {
                                sendDataByte(("" + addSpaceRight("", 4) + "").getBytes(""));
                            }

                            if (k == nameMedianrow) {//中间行输出货品名
                                sendDataByte((addSpaceRight(strCgName, 30) + "").getBytes(""));
                            } else {
                                sendDataByte((addSpaceRight("", 30) + "").getBytes(""));
                            }

                            if (k == nameMedianrow) {//中间行输出单位、价格、数量等信息
                                sendDataByte((addSpaceRight(gb.getCBasicUnit(), 4) + ""//货品单位
                                        + addSpaceRight(Utils.replicePointZero("" + gb.getCWPrice()), 8) + ""//货品标准价
                                        + addSpaceRight("" + Utils.replicePointZero("" + (gb.getcRebate() * 100.0)) + "", 8) + ""//货品折扣
                                        + addSpaceRight(Utils.replicePointZero("" + gb.getEditPrice()), 8) + ""//实际售价
                                        + addSpaceRight("" + Utils.replicePointZero("" + gb.getTotalNumber()), 8) + ""//货品订货量
                                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(gb.getTotalNumber(), gb.getEditPrice())), 8) + ""//总金额
                                ).getBytes(""));
                            } else {
                                sendDataByte((addSpaceRight("", 4) + ""
                                        + addSpaceRight("", 8) + ""//货品标准价
                                        + addSpaceRight("", 8) + ""//货品折扣
                                        + addSpaceRight("", 8) + ""//实际售价
                                        + addSpaceRight("", 8) + ""//货品订货量
                                        + addSpaceRight("", 8) + ""//总金额
                                ).getBytes(""));
                            }
                            //商品标注
                            if (k < goodsNoteList.size()) {//商品标注
                                sendDataByte((addSpaceRight(goodsNoteList.get(k), 20) + "").getBytes(""));
                            } else {
                                sendDataByte((addSpaceRight("", 20) + "").getBytes(""));
                            }
                        }
                    }
                } else {
                    rebate_bh = (i + 1) + "";

                    //判断多条码是否需要分行
                    String[] mutilStrList = gb.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(mutilStrList[0]) || !StringUtils.isEmpty(mutilStrList[1])) {//存在其中一个多条码,则表示存在分行
                        //计算货品行数
                        //1.获取多条码的行数
                        int mutstrlen = titleLength1(gb.getMutliString().toString().replaceAll("", "").replaceAll("", ""));
                        int mutrowcount = mutstrlen % 30 == 0 ? mutstrlen / 30 : (mutstrlen / 30 + 1);
                        mutrowcount++;
                        //2.获取商品备注的行数
                        int notelen = titleLength1(gb.getGoodNote());
                        int notecount = notelen / 20 + 1;
                        //3.比较,去最大行数
                        int codebird = mutrowcount > notecount ? mutrowcount : notecount;

                        String snmtstr = isRepurchaseFlag ? (gb.getcSalesFrequency() > 0 ? addSpace("" + rebate_bh, 4) : addSpace("" + rebate_bh, 4)) : addSpace("" + rebate_bh, 4);
                        int nameMedianrow = (int) (codebird / 2);
                        for (int k = 0; k < codebird; k++) {
                            List<String> goodsNameList = splitStringLength(gb.getMutliString().toString(), 30);
                            List<String> goodsNoteList = splitStringLength(gb.getGoodNote(), 20);
                            if (k == nameMedianrow) {//中间行输出顺序编号
                                sendDataByte(("" + snmtstr + "").getBytes(""));
                            } else {
                                sendDataByte(("" + addSpaceRight("", 4) + "").getBytes(""));
                            }
                            if (k == 0) {//第一行
                                sendDataByte(("" + addSpaceRight(strCgName, 30) + "").getBytes(""));
                            } else {
                                if (k <= goodsNameList.size()) {
                                    sendDataByte(("" + addSpaceRight(goodsNameList.get(k - 1), 30) + "").getBytes(""));
                                } else {
                                    sendDataByte(("" + addSpaceRight("", 30) + "").getBytes(""));
                                }
                            }
                            if (k == nameMedianrow) {//中间行输出单位、价格、数量等信息
                                sendDataByte((addSpaceRight(gb.getCBasicUnit(), 4) + ""//货品单位
                                        + addSpaceRight(Utils.replicePointZero("" + gb.getCWPrice()), 8) + ""//货品标准价
                                        + addSpaceRight("" + Utils.replicePointZero("" + (gb.getcRebate() * 100.0)) + "", 8) + ""//货品折扣
                                        + addSpaceRight(Utils.replicePointZero("" + gb.getEditPrice()), 8) + ""//实际售价
                                        + addSpaceRight("" + Utils.replicePointZero("" + gb.getTotalNumber()), 8) + ""//货品订货量
                                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(gb.getTotalNumber(), gb.getEditPrice())), 8) + ""//总金额
                                ).getBytes(""));
                            } else {
                                sendDataByte((addSpaceRight("", 4) + ""
                                        + addSpaceRight("", 8) + ""//货品标准价
                                        + addSpaceRight("", 8) + ""//货品折扣
                                        + addSpaceRight("", 8) + ""//实际售价
                                        + addSpaceRight("", 8) + ""//货品订货量
                                        + addSpaceRight("", 8) + ""//总金额
                                ).getBytes(""));
                            }
                            if (k < goodsNoteList.size()) {//商品标注
                                sendDataByte((addSpaceRight(goodsNoteList.get(k), 20) + "").getBytes(""));
                            } else {
                                sendDataByte((addSpaceRight("", 20) + "").getBytes(""));
                            }

                        }
                    }
                }
                if (i == goodsList.size() - 1) {
                    sendDataByte(("".getBytes("")));
                } else {
                    sendDataByte(("".getBytes("")));
                }

            }

            sendDataByte(("" + addSpaceRight("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(pb.orderTotalMoney)), 66)+
                    "" + addSpaceRight("" + Utils.replicePointZero("" + pb.orderTotalNumber), 8) +
                    "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.isInt(NumberUtils.saveToUp(pb.orderTotalMoney))), 8) +
                    "" + addSpaceRight("", 20) +
                    "").getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte(("".getBytes("")));
            sendDataByte((
                    "" + addSpaceRight("", 20) + "").getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte((
                    "" + addSpaceRight(Utils.replicePointZero("" + pb.upOweMoney), 10) +
                            "" + addSpaceRight(Utils.replicePointZero("" + pb.orderPurchaseGoodsMoney), 10) +
                            "" + addSpaceRight(Utils.replicePointZero("" + pb.orderReturnMoney), 10) +
                            "" + addSpaceRight(Utils.replicePointZero("" + pb.shouldMoney), 10) +
                            "" + addSpaceRight(Utils.replicePointZero("" + pb.discountMoney), 10) +
                            "" + addSpaceRight(Utils.replicePointZero("" + pb.recevieMoney), 12) +
                            "" + addSpaceRight(Utils.replicePointZero("" + pb.downOweMoney), 12) +
                            "" + addSpaceRight("", 20) +
                            "").getBytes(""));
            sendDataByte(("".getBytes("")));
            if (!StringUtils.isEmpty(pb.bottomPrintNote1)
                    || !StringUtils.isEmpty(pb.bottomPrintNote2)
                    || !StringUtils.isEmpty(pb.bottomPrintNote3)
                    || !StringUtils.isEmpty(pb.bottomPrintNote4)) {
                if (sw_bottom_double == 1) {//底部附加信息是否加倍
                    sendDataByte(new byte[]{});
                }
            }
            if (!StringUtils.isEmpty(pb.bottomPrintNote1)) {
                sendDataByte((pb.bottomPrintNote1).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.bottomPrintNote2)) {
                sendDataByte((pb.bottomPrintNote2).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.bottomPrintNote3)) {
                sendDataByte(pb.bottomPrintNote3.getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.bottomPrintNote4)) {
                sendDataByte(pb.bottomPrintNote4.getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void print_241_table1_code(PrintBean printData) {
        String printStyle=printData.printSize;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);// 恢复默认值
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);// 解除定义字符
        sendDataByte(PcEscCommand.ESC_FONTA);// 设置字体
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);// 打印编码选择
        String currentTime;
        //字符设置
        if(printStyle.equals("")){
            sendDataByte(new byte[]{});
        } else if(printStyle.equals("")){
            sendDataByte(new byte[]{});
        }else if(printStyle.equals("")){
            sendDataByte(new byte[]{});
        }

        if (StringUtils.isEmpty(printData.getOrderTime())){
            currentTime=EditTextReader.formatNow(new SimpleDateFormat(""));
        }else{
            currentTime=printData.getOrderTime();
        }

        //开始打印
        String mText = "";
        try {
            if(!StringUtils.isEmpty(printData.printTitle)){
                //存在自定义打印文件时直接发送该文件
                String sdcard_url = Environment.getExternalStorageDirectory().getPath();
                File file = new File(sdcard_url, "");
                if (file.exists()){
                    sendDataByte(Utils.getBytes(file.getPath()));

                    if(printStyle.equals("")){
                        sendDataByte(new byte[]{});
                    } else if(printStyle.equals("")){
                        sendDataByte(new byte[]{});
                    }else if(printStyle.equals("")){
                        sendDataByte(new byte[]{});
                    }

                }
                else{
                    if (StringUtils.isEmpty(printData.getPayMode())){
                        sendDataByte(new byte[]{});
                        //打印标题
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);//2倍
                        mText = "" + printData.printTitle;
                        sendDataByte(mText.getBytes(""));
                        //打印单据编号
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);//正常
                        mText = "" + printData.orderCode + "   ";
                        sendDataByte(mText.getBytes(""));
                        mText = "\n\n";
                        sendDataByte(mText.getBytes(""));
                    }else{

                        int payModeLength = printData.getPayMode().length()*2;
                        String orderCode = ""  + printData.orderCode + "   ";
                        int orderCodeLength =orderCode.length();
                        int prientTitleMutliLength =titleLength(printData.printTitle);
                        String space = " ";

                        //小于一行
                        if(prientTitleMutliLength<42){
                            sendDataByte(addSpace(space, 32).getBytes(""));
                            //打印标题
                            sendDataByte(PcEscCommand.FS_FONT_DOUBLE);//2倍
                            mText = "" + printData.printTitle;
                            sendDataByte(mText.getBytes(""));
                            //打印单据编号
                            sendDataByte(PcEscCommand.FS_FONT_ALIGN);//正常
                            mText = "" + printData.orderCode + "   ";
                            sendDataByte(mText.getBytes(""));
                            sendDataByte(new byte[]{});
                            sendDataByte((""+EditTextReader.buildTitleLine(104, prientTitleMutliLength,  orderCodeLength, -34, this, printData.getPayMode())).getBytes(""));
                            mText = "\n\n";
                            sendDataByte(mText.getBytes(""));
                        }
                        //不小于一行
                        else{
                            sendDataByte(EditTextReader.buildWideTitleLine(104, payModeLength,  orderCodeLength, prientTitleMutliLength, this,space).getBytes(""));


                            //打印标题
                            sendDataByte(PcEscCommand.FS_FONT_DOUBLE);//2倍
                            mText = "" + printData.printTitle;
                            sendDataByte(mText.getBytes(""));
                            //打印单据编号
                            sendDataByte(PcEscCommand.FS_FONT_ALIGN);//正常
                            mText = "" + printData.orderCode + "   ";
                            sendDataByte(mText.getBytes(""));
                            sendDataByte(new byte[]{});
                            mText =  "  " + printData.getPayMode();
                            sendDataByte(mText.getBytes(""));
                            mText = "\n\n";
                            sendDataByte(mText.getBytes(""));
                        }

                    }

                }
            }

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                sb.append("");
            }

            //固定打印内容
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);//正常

            if (!StringUtils.isEmpty(printData.topPrintNote1))
            {
                mText = printData.topPrintNote1 + "\n";
                sendDataByte(mText.getBytes(""));
            }

            if (!StringUtils.isEmpty(printData.topPrintNote2))
            {
                mText = printData.topPrintNote2 + "\n";
                sendDataByte(mText.getBytes(""));
            }

            if (!StringUtils.isEmpty(printData.topPrintNote3))
            {
                mText = printData.topPrintNote3 + "\n";
                sendDataByte(mText.getBytes(""));
            }

            if (!StringUtils.isEmpty(printData.topPrintNote4))
            {
                mText = printData.topPrintNote4 + "\n";
                sendDataByte(mText.getBytes(""));
            }

            //订单基本信息
            if(!StringUtils.isEmpty(printData.printTitle)){
                String sdcard_url = Environment.getExternalStorageDirectory().getPath();
                File file = new File(sdcard_url, "");
                if (file.exists()){
                    mText = "" + addSpace("  " + printData.orderCode, 33) + addSpace("" + printData.getPayMode(), 33)+ ""+ "\n";
                    sendDataByte(mText.getBytes(""));
                }
            }
            mText = "" + addSpace("  " + printData.customerName, 33) + addSpace("" + StringUtils.EmptyToNothing(printData.customerPhone), 33)+("" + currentTime )+ "\n";
            sendDataByte(mText.getBytes(""));
            //处理地址
            mText = "" + addSpace("  " + printData.customerAddress, 33) + "" + StringUtils.EmptyToNothing(printData.orderNote + "\n" );
            sendDataByte(mText.getBytes(""));
            if (!StringUtils.isEmpty(printData.getStrTrade_no())){
                mText = "" + printData.getStrTrade_no()+" ";
                sendDataByte(mText.getBytes(""));
            }
            //联系人与电话，收货人与地址
            if (!StringUtils.isEmpty(printData.getcLinkMan())||!StringUtils.isEmpty(printData.getcLinkTel())){
                mText = "" + printData.getcLinkMan()+""+printData.getcLinkTel()+"";
                sendDataByte(mText.getBytes(""));
            }
            if (!StringUtils.isEmpty(printData.getcAddress())){
                mText = "" + printData.getcAddress()+"\n";
                sendDataByte(mText.getBytes(""));
            }
            //物流信息
            if (!StringUtils.isEmpty(printData.getWuliuCompany())){
                mText = "" + printData.getWuliuCompany()+"    ";
                sendDataByte(mText.getBytes(""));
                if (!StringUtils.isEmpty(printData.getBaoguoNumber())){
                    mText = "" + printData.getBaoguoNumber()+"    ";
                    sendDataByte(mText.getBytes(""));
                }

                if (!StringUtils.isEmpty(printData.getWuliuDanhao())){
                    mText = "" + printData.getWuliuDanhao();
                    sendDataByte(mText.getBytes(""));
                }

                mText = "" + "\n";
                sendDataByte(mText.getBytes(""));
            }

            sendDataByte(new byte[]{});
            if (!StringUtils.isEmpty(printData.orderNote)){
                mText = "" + addSpace(printData.orderNote, 33) + "\n";
                sendDataByte(mText.getBytes(""));
            }

            //写商品细则
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);//正常
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            mText = "";
            sendDataByte(mText.getBytes(""));
            mText = "";
            sendDataByte(mText.getBytes(""));
            mText = "";
            sendDataByte(mText.getBytes(""));
            List<GoodsBean> checkedQuoteWithNumber = printData.getGoodsBeanList();
            int flag =0;
            int mutliRowForName = 0;
            int mutliRowForNote = 0;
            for (int i = 0; i <checkedQuoteWithNumber.size(); i++) {
                GoodsBean cb = checkedQuoteWithNumber.get(i);
                String goodsNames;
                int goodsRows = 1;// ，正常是一行
                int saleType = cb.getSaleType();
                if(saleType==-1) {
                    goodsNames = "" + cb.getCGName();
                }
                else if(saleType==0){
                    goodsNames = "" + cb.getCGName();
                }
                else if(saleType==1) {
                    goodsNames = "" + cb.getCGName();
                }
                if(cb.getiIs_Tax()==1){
                    goodsNames="" + cb.getCGName();
                }else{
                    goodsNames=cb.getCGName();
                }
                String goodsNumber = this.isRepurchaseFlag && cb.getcSalesFrequency() >0 ?addSpace("" + (i + 1),4):addSpace("" + (i + 1),4);
                int remark;
                String detailRemarkLabel;
                if(cb.getMutliString() != null && !StringUtils.isEmpty(cb.getMutliString().toString().trim())){
                    if (StringUtils.isEmpty(cb.getGoodNote())){
                        remark=2;
                    }else{
                        remark=3;
                    }
                }else{
                    if (StringUtils.isEmpty(cb.getGoodNote())){
                        remark=1;
                    }else{
                        remark=2;
                    }
                }
                if(remark==1){
                    detailRemarkLabel ="" +(i+1);
                }else if(remark==2){
                    detailRemarkLabel ="" +(i+1);
                }else if(remark==3){
                    detailRemarkLabel ="" +(i+1);
                }
                //判断是否存在多行
                if(cb.getMutliString() != null && !StringUtils.isEmpty(cb.getMutliString().toString().trim())){
                    String [] flag1 = cb.getMutliString().toString().trim().split("");
                    if(!StringUtils.isEmpty(flag1[0])||!StringUtils.isEmpty(flag1[1])){
                    int goodsNamesleg = titleLength1(cb.getMutliString().toString().replaceAll("", "").replaceAll("", ""));
                    mutliRowForName=(goodsNamesleg%30==0?goodsNamesleg/30:(goodsNamesleg/30+1))+1;
                    //最大行数为多行备注或多行内容中行数大的那一个
                    int noteLength = titleLength1(cb.getGoodNote());
                    int mutliNoteRows = noteLength/20;

                     mutliRowForNote = mutliNoteRows+1;// 备注的行数加1

                     goodsRows=mutliRowForName>mutliRowForNote?mutliRowForName:mutliRowForNote;
                    //柱号和数值列显示在中间行
                    int materialRows=goodsRows/2;

                    for (int j = 0; j < goodsRows; j++) {
                        List<String> splitSnList = splitStringLength(cb.getMutliString().toString(), 30);
                        List<String> splitNoteList = splitStringLength(cb.getGoodNote(), 20);

                        //商品柱号
                        if(j==materialRows){
                            mText = "" +goodsNumber+"";
                        }else{
                            mText = "" +addSpaceRight("",4)+"";
                        }
                        sendDataByte(mText.getBytes(""));


                        //商品
                        if(j==0){
                            mText = "" +addSpaceRight(goodsNames, 30)+"";
                            sendDataByte(mText.getBytes(""));
                        }else{
                            if(j>splitSnList.size()){ //多行商品数据用完的处理，
                                mText = "" +addSpaceRight("", 30)+"";
                                sendDataByte(mText.getBytes(""));
                            }else{
                                mText = "" +addSpaceRight(splitSnList.get(j-1), 30)+"";
                                sendDataByte(mText.getBytes(""));
                            }
                        }
                        //单位,条码,单价，数量，小计放在中间行
                        if(j==materialRows){
                            mText ="" +addSpaceRight(cb.getCBasicUnit(),4)
                                + ""  + addSpaceRight("" + cb.getCBarcode(), 18) + ""
                                + ""  + addSpaceRight(cb.getEditPrice() + "", 8) + ""
                                + ""  + addSpaceRight(NumberUtils.isInt(cb.getTotalNumber()) + "", 8) + ""
                                + ""  + addSpaceRight(NumberUtils.multiply(cb.getTotalNumber(), cb.getEditPrice()) + "", 8) + "";
                            sendDataByte(mText.getBytes(""));
                        }else {
                            mText = "" + addSpaceRight("", 4)
                                    + "" + addSpaceRight("", 8)
                                    + ""+ addSpaceRight("", 8)
                                    + ""+ addSpaceRight("", 8)
                                    + ""+ addSpaceRight("", 8)
                                    + ""+ addSpaceRight("", 8)  ;
                            sendDataByte(mText.getBytes(""));
                        }

                        //备注，只有在多行的时候使用
                        if(j<splitNoteList.size()){
                            mText = "" +addSpaceRight(splitNoteList.get(j), 20)+"";
                            sendDataByte(mText.getBytes(""));
                        }else{
                            mText = "" +addSpaceRight("", 20)+"";
                            sendDataByte(mText.getBytes(""));
                        }
                    }
                }
                }else if (StringUtils.isEmpty(cb.getGoodNote())){
                    //没有多行内容也没有备注，单行打印
                    mText = "" + goodsNumber + "" + addSpaceRight(goodsNames, 30) + ""
                            + addSpaceRight(cb.getCBasicUnit(), 4) + ""
                            + addSpaceRight("" + cb.getCBarcode(), 18) + ""
                            + addSpaceRight(Utils.replicePointZero("" + cb.getEditPrice()), 8) + ""
                            + addSpaceRight("" + Utils.replicePointZero("" + cb.getTotalNumber()), 8) + ""
                            + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(cb.getTotalNumber(), cb.getEditPrice())), 8) + ""
                            + addSpaceRight(cb.getGoodNote(), 20) + "";
                    sendDataByte(mText.getBytes(""));
                }else{
                    //单行内容，多行备注
                    int noteLength = titleLength1(cb.getGoodNote());
                    int mutliNoteRows = noteLength/20;

                    mutliRowForNote = mutliNoteRows+1;
                    flag=mutliRowForNote>1?mutliRowForNote:1;
                    int materialRows = flag/2;

                    for (int j = 0; j < flag; j++) {
                        //多行备注
                        List<String> splitNoteList = splitStringLength(cb.getGoodNote(), 20);

                        //柱号
                        if(j==materialRows){
                            mText = "" +goodsNumber+"";
                        }else{
                            mText = "" +addSpaceRight("",4)+"";
                        }
                        sendDataByte(mText.getBytes(""));

                        if(j==materialRows){
                            mText = "" +addSpaceRight(goodsNames, 30)+"";
                        }else{
                            mText = "" +addSpaceRight("", 30)+"";
                        }
                        sendDataByte(mText.getBytes(""));

                        if(j==materialRows){
                            mText ="" +addSpaceRight(cb.getCBasicUnit(),4) + ""  + addSpaceRight("" + cb.getCBarcode(), 8) + ""
                                    + ""  + addSpaceRight("" + cb.getEditPrice(), 8) + ""
                                       + ""  + addSpaceRight(NumberUtils.isInt(cb.getTotalNumber()) + "", 8) + ""
                                    + ""  + addSpaceRight(NumberUtils.multiply(cb.getTotalNumber(), cb.getEditPrice()) + "", 8) + "";
                            sendDataByte(mText.getBytes(""));
                        }else {
                            mText = "" + addSpaceRight("", 4)
                                    + "" + addSpaceRight("", 8)
                                    + ""+ addSpaceRight("", 8)
                                    + ""+ addSpaceRight("", 8)
                                    + ""+ addSpaceRight("", 8)
                                    + ""+ addSpaceRight("", 8)  ;
                            sendDataByte(mText.getBytes(""));
                        }

                        if(j<splitNoteList.size()){
                            mText = "" +addSpaceRight(splitNoteList.get(j), 20)+"";
                            sendDataByte(mText.getBytes(""));
                        }else{
                            mText = "" +addSpaceRight("", 20)+"";
                            sendDataByte(mText.getBytes(""));
                        }
                    }
                }
                if(i==checkedQuoteWithNumber.size()-1){
                    mText = "";
                    sendDataByte(mText.getBytes(""));
                }else{
                    mText = "";
                    sendDataByte(mText.getBytes(""));
                }

            }


            //商品总金额、商品总数、商品总实付
            mText = ""
                    +addSpaceRight("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(printData.orderTotalMoney)), 66)
                    +""+addSpaceRight("" + NumberUtils.isInt(printData.orderTotalNumber), 8) //商品总数
                    +""+addSpaceRight("" + NumberUtils.isInt(NumberUtils.saveToUp(printData.orderTotalMoney)), 8) //商品总实付
                    +addSpaceRight("", 20)
                    + "";
            sendDataByte(mText.getBytes(""));
            mText = "";
            sendDataByte(mText.getBytes(""));


            mText = "";
            sendDataByte(mText.getBytes(""));

            mText = ""
                    +addSpaceRight("", 20)
                    + "";
            sendDataByte(mText.getBytes(""));

            mText = "";
            sendDataByte(mText.getBytes(""));

            mText = ""
                    + addSpaceRight(Utils.replicePointZero(""+printData.upOweMoney), 10)
                 +""+addSpaceRight( Utils.replicePointZero("" + printData.orderPurchaseGoodsMoney),10)
                    +""+addSpaceRight(Utils.replicePointZero("" + printData.orderReturnMoney), 10)
                    +""+addSpaceRight(Utils.replicePointZero("" + printData.shouldMoney), 10)
                    +""+addSpaceRight(Utils.replicePointZero("" + printData.discountMoney), 10)
                    +""+addSpaceRight(Utils.replicePointZero("" + printData.recevieMoney), 12)
                    +""+addSpaceRight(Utils.replicePointZero("" + printData.downOweMoney), 12)
                 + addSpaceRight("", 20)
                 + "";
            sendDataByte(mText.getBytes(""));

            //固定打印内容
            mText = "";
            sendDataByte(mText.getBytes(""));

            if (!StringUtils.isEmpty(printData.bottomPrintNote1)||!StringUtils.isEmpty(printData.bottomPrintNote2)||!StringUtils.isEmpty(printData.bottomPrintNote3)||!StringUtils.isEmpty(printData.bottomPrintNote4)){
                if(sw_bottom_double==1){
                    sendDataByte(new byte[]{});
                }
            }

            if (!StringUtils.isEmpty(printData.bottomPrintNote1))
            {
                mText =printData.bottomPrintNote1;
                sendDataByte(mText.getBytes(""));
                mText = "" + "\n";
                sendDataByte(mText.getBytes(""));
            }
            if (!StringUtils.isEmpty(printData.bottomPrintNote2)){

                mText =printData.bottomPrintNote2;
                sendDataByte(mText.getBytes(""));
                mText = "" + "\n";
                sendDataByte(mText.getBytes(""));
            }
            if (!StringUtils.isEmpty(printData.bottomPrintNote3)){

                mText =printData.bottomPrintNote3;
                sendDataByte(mText.getBytes(""));
                mText = "" + "\n";
                sendDataByte(mText.getBytes(""));
            }
            if (!StringUtils.isEmpty(printData.bottomPrintNote4)){

                mText =printData.bottomPrintNote4;
                sendDataByte(mText.getBytes(""));
                mText = "" + "\n";
                sendDataByte(mText.getBytes(""));
            }
            //还原正常打印状态
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);//正常
            sendDataByte(new byte[]{});

        } catch (UnsupportedEncodingException e) {
             e.printStackTrace();
        }

    }

    /**
     * 主流热敏打印机241*280  表格形式
     */
    public void print_241_table1_code11(PrintBean bean) {
        String printSize = bean.printSize;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat df = new SimpleDateFormat("");
        String orderTime = StringUtils.isEmpty(bean.getOrderTime()) ? EditTextReader.formatNow(df) : bean.getOrderTime();
        try {
            if (!StringUtils.isEmpty(bean.printTitle)) {
                if (StringUtils.isEmpty(bean.getPayMode())) {
                    //打印标题
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(bean.printTitle.getBytes(""));
                    //订单
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + bean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n".getBytes(""));
                } else {
                    int leftwidth = bean.getPayMode().length() * 2;
                    int rightwidth = ("" + bean.orderCode + "   ").length();
                    int centerwidth = titleLength(bean.printTitle);
                    if (centerwidth < 42) {
                        //本行第左
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(bean.printTitle.getBytes(""));
                        //本行第右
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + bean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + addSpaceLeft(bean.getPayMode(), 104 - centerwidth - rightwidth - 34)).getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    } else {
                        sendDataByte(EditTextReader.padTitleLine(104, leftwidth, rightwidth, centerwidth, this, " ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(bean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + bean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + bean.getPayMode()).getBytes(""));
                        sendDataByte("\n".getBytes(""));

                    }
                }

            }
            StringBuffer propertyBuffer = new StringBuffer();
            for (int r = 0; r < 114; r++)
                propertyBuffer.append("");
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            if (!StringUtils.isEmpty(bean.topPrintNote1)) {
                sendDataByte((" " + bean.topPrintNote1 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote2)) {
                sendDataByte((" " + bean.topPrintNote2 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote3)) {
                sendDataByte((" " + bean.topPrintNote3 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote4)) {
                sendDataByte((" " + bean.topPrintNote4 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.printTitle)) {
                String pathshowsheller = Environment.getExternalStorageDirectory().getPath();
                File fileshowshellshop = new File(pathshowsheller, "");
                if (fileshowshellshop.exists()) {
                    sendDataByte((
                            "" + addSpace("  " + bean.orderCode, 33) +
                                    addSpace("" + bean.getPayMode(), 33) +
                                    "\n").getBytes(""));
                }
            }
            sendDataByte((
                    "" + addSpace("  " + bean.customerName, 33) +
                            addSpace("" + StringUtils.EmptyToNothing(bean.customerPhone), 33) +
                            "" + orderTime + "\n").getBytes(""));
            sendDataByte((
                    "" + addSpace("  " + bean.customerAddress, 33) + "\n").getBytes(""));
            if (!StringUtils.isEmpty(bean.getStrTrade_no())) {
                sendDataByte((
                        "" + bean.getStrTrade_no() + " ").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.getcLinkMan()) || !StringUtils.isEmpty(bean.getcLinkTel())) {
                sendDataByte((
                        ""
                                + bean.getcLinkMan() + ""
                                + bean.getcLinkTel() + ""

                ).getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.getcAddress())) {
                sendDataByte((
                        ""
                                + bean.getcAddress() + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.getWuliuCompany())) {
                sendDataByte((
                        ""
                                + bean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(bean.getBaoguoNumber())) {
                    sendDataByte((
                            "" + bean.getBaoguoNumber() + "    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(bean.getWuliuDanhao())) {
                    sendDataByte(("" + bean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(new byte[]{});
            if (!StringUtils.isEmpty(bean.orderNote)) {
                sendDataByte(("" + addSpace(bean.orderNote, 33) + "\n").getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte(""
                    .getBytes(""));
            sendDataByte(""
                    .getBytes(""));
            sendDataByte(""
                    .getBytes(""));
            List<GoodsBean> lists = bean.getGoodsBeanList();
            for (int item = 0; item < lists.size(); item++) {
                String list_items21 = "";
                GoodsBean orderGoodsBean = lists.get(item);
                switch (orderGoodsBean.getSaleType()) {
                    case -1:
                        list_items21 = "" + orderGoodsBean.getCGName();
                        break;
                    case 0:
                        list_items21 = "" + orderGoodsBean.getCGName();
                        break;
                    case 1:
                        list_items21 = "" + orderGoodsBean.getCGName();
                        break;
                }
                list_items21 = orderGoodsBean.getiIs_Tax() == 1 ? ("" + orderGoodsBean.getCGName()) : orderGoodsBean.getCGName();
                list_items21 = orderGoodsBean.getCGNum() + " " + list_items21;
                int goodLine = 1;//商品打印行数
                if (orderGoodsBean.getMutliString() == null || StringUtils.isEmpty(orderGoodsBean.getMutliString().toString().trim())) {
                    if (!StringUtils.isEmpty(orderGoodsBean.getGoodNote())) {
                        goodLine = 2;
                    } else {
                        goodLine = 1;
                    }
                } else {
                    if (!StringUtils.isEmpty(orderGoodsBean.getGoodNote())) {
                        goodLine = 3;
                    } else {
                        goodLine = 2;
                    }
                }
                String list_items = "";
                switch (goodLine) {
                    case 1:
                        list_items = "" + (item + 1);
                        break;
                    case 2:
                        list_items = "" + (item + 1);
                        break;
                    case 3:
                        list_items = "" + (item + 1);
                        break;
                }
                if (isRepurchaseFlag && orderGoodsBean.getcSalesFrequency() > 0) {
                    list_items = addSpace("" + (item + 1), 3);
                } else {
                    list_items = addSpace("" + (item + 1), 3);
                }

                if (StringUtils.isEmpty(orderGoodsBean.getGoodNote())) {
                    sendDataByte(("" +
                            addSpaceRight("" + list_items, 4) +
                            "" +
                            addSpaceRight("" + orderGoodsBean.getcCategoryName(), 8) +
                            "" + addSpaceRight(list_items21, 34) + //商品名称进行左对齐
                            "" + addSpaceRight(orderGoodsBean.getCBasicUnit(), 4) +
                            "" +
                            addSpaceRight("" + Utils.replicePointZero("" + orderGoodsBean.getTotalNumber()), 8) +
                            "" + addSpaceRight(Utils.replicePointZero("" + orderGoodsBean.getEditPrice()), 8) +
                            "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(orderGoodsBean.getTotalNumber(), orderGoodsBean.getEditPrice())), 8) +
                            "" + addSpaceRight(orderGoodsBean.getGoodNote(), 20) +
                            "").getBytes(""));
                } else {
                    int len = titleLength1(orderGoodsBean.getGoodNote());
                    int tile = len / 20 + 1;
                    if (tile < 1) {
                        tile = 1;
                    }
                    //备注分多行打印，商品信息打印在中间一行
                    int tim = tile / 2;
                    for (int j = 0; j < tile; j++) {
                        List<String> lstGoodInfo = splitStringLength(orderGoodsBean.getGoodNote(), 20);
                        if (j == tim) {
                            sendDataByte(("" + addSpaceRight("" + (item + 1), 4) + "").getBytes(""));
                        } else {
                            sendDataByte(("" + addSpaceRight("", 4) + "").getBytes(""));
                        }
                        if (j == tim) {
                            sendDataByte((addSpaceRight("" + orderGoodsBean.getcCategoryName(), 8) + "").getBytes(""));
                        } else {
                            sendDataByte((addSpaceRight("" + orderGoodsBean.getcCategoryName(), 8) + "").getBytes(""));
                        }
                        if (j == tim) {
                            sendDataByte((addSpaceRight(list_items21, 34) + "").getBytes(""));
                        } else {
                            sendDataByte((addSpaceRight("", 30) + "").getBytes(""));
                        }
                        if (j == tim) {
                            sendDataByte((addSpaceRight(orderGoodsBean.getCBasicUnit(), 4) + "" + addSpaceRight("" + Utils.replicePointZero("" + orderGoodsBean.getTotalNumber()), 8)
                                    + "" + addSpaceRight(Utils.replicePointZero("" + orderGoodsBean.getEditPrice()), 8)
                                    + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(orderGoodsBean.getTotalNumber(), orderGoodsBean.getEditPrice())), 8)
                                    + "").getBytes(""));
                        } else {
                            sendDataByte((addSpaceRight("", 4) + "" + addSpaceRight("", 8)
                                    + "" + addSpaceRight("", 8)
                                    + "" + addSpaceRight("", 8)
                                    + "").getBytes(""));
                        }
                        if (j < lstGoodInfo.size()) {
                            sendDataByte((addSpaceRight(lstGoodInfo.get(j), 20) + "").getBytes(""));
                        } else {
                            sendDataByte((addSpaceRight("", 20) + "").getBytes(""));
                        }
                    }
                }
                if (item == lists.size() - 1) {
                    sendDataByte(""
                            .getBytes(""));
                } else {
                    sendDataByte(""
                            .getBytes(""));
                }
            }
            sendDataByte((
                    "" + addSpaceRight("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(bean.orderTotalMoney)), 50) +
                            "" + addSpaceRight("" + NumberUtils.isInt(bean.orderTotalNumber), 8) +
                            "" + addSpaceRight("", 8) +
                            "" + addSpaceRight("" + NumberUtils.isInt(NumberUtils.saveToUp(bean.orderTotalMoney)), 8) +
                            "" + addSpaceRight("", 20) + "").getBytes(""));
            sendDataByte(""
                    .getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte((""
                            + Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.add(bean.orderPurchaseGoodsMoney, bean.orderReturnMoney))
                    ) + ""
                            + Utils.replicePointZero("" + NumberUtils.saveToUp(bean.discountMoney)) + ""
                            + Utils.replicePointZero("" + NumberUtils.saveToUp(bean.recevieMoney)) +
                            "\n").getBytes(""));
            if (!StringUtils.isEmpty(bean.bottomPrintNote1) || !StringUtils.isEmpty(bean.bottomPrintNote2) || !StringUtils.isEmpty(bean.bottomPrintNote3) || !StringUtils.isEmpty(bean.bottomPrintNote4)) {
                if (sw_bottom_double == 1) {
                    sendDataByte(new byte[]{});
                }
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote1)) {
                sendDataByte((
                        " " + bean.bottomPrintNote1).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote2)) {
                sendDataByte((
                        " " + bean.bottomPrintNote2).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote3)) {
                sendDataByte((
                        " " + bean.bottomPrintNote3).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote4)) {
                sendDataByte((
                        " " + bean.bottomPrintNote4).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印241商品表格
     */
    public void print_241_table1_isNomal5(PrintBean bean) {
        String printSize = bean.printSize;

        sendDataByte(new byte[] {});
        sendDataByte(PcEscCommand.ESC_STANDARD); // 进入标准模式
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT); // 取消自定义字符
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);

        // 判断大小
        if ((printSize).equals("")) {

            sendDataByte(new byte[] {});

        } else if ((printSize).equals("")) {
            sendDataByte(new byte[] {});

        } else if ((printSize).equals("")) {
            sendDataByte(new byte[] {});
        }

        SimpleDateFormat sdf = new SimpleDateFormat("");
        String orderTime = "";
        if (StringUtils.isEmpty(bean.getOrderTime())) {
            orderTime = EditTextReader.formatNow(sdf);
        }else{
            orderTime = bean.getOrderTime();
        }
        String strOutMoney = "";

        try {
            // 打印标题
            if (!StringUtils.isEmpty(bean.printTitle)) {
                // 没有支付方式
                if (StringUtils.isEmpty(bean.getPayMode())) {
                    sendDataByte(new byte[] {});
                    // 倍宽倍高
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte((bean.printTitle).getBytes(""));

                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte((strOutMoney + bean.orderCode + "   ").getBytes(""));
                    sendDataByte(("" +"\n\n").getBytes (""));
                } else {
                    int payLength = bean.getPayMode().length() * 2;// 支付方式长度
                    int headorderCodeLength = (strOutMoney + bean.orderCode + "   ").length();//订单编号长度
                    int titleLength = titleLength(bean.printTitle); //打印的标题文字长度
                    if(titleLength < 72){
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        // 倍宽倍高
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(bean.printTitle.getBytes(""));

                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((strOutMoney + bean.orderCode + "   ").getBytes(""));

                        sendDataByte(new byte[] {});
                        sendDataByte((EditTextReader.padTitleLine(130,titleLength,headorderCodeLength,-34,this,bean.getPayMode()) + "").getBytes(""));
                        sendDataByte(("" + "\n").getBytes(""));
                    }else{
                        sendDataByte(EditTextReader.padTitleLineWide(130,payLength,headorderCodeLength,titleLength,this," ").getBytes(""));
                        // 倍宽倍高
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(bean.printTitle.getBytes(""));

                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((strOutMoney + bean.orderCode + "   ").getBytes(""));

                        sendDataByte(new byte[] {});
                        sendDataByte(("  "+bean.getPayMode()).getBytes(""));
                        sendDataByte(("" + "\n").getBytes(""));
                    }

                }

            }

            StringBuffer allInfo = new StringBuffer();
            // 头边框
            for (int i = 0; i < 130; i++) {
                allInfo.append("");
            }
            sendDataByte(new byte[] {});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);


            // 顶部小票信息
            if (!StringUtils.isEmpty(bean.topPrintNote1)) {
                sendDataByte((bean.topPrintNote1 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote2)) {
                sendDataByte((bean.topPrintNote2 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote3)) {
                sendDataByte((bean.topPrintNote3 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote4)) {
                sendDataByte((bean.topPrintNote4 + "\n").getBytes(""));
            }

            sendDataByte(("" + "\n").getBytes(""));

            ///////////////客户
            sendDataByte((
                    "" + addSpace("  " + bean.customerName, 75) +
                            addSpace(""+StringUtils.EmptyToNothing(bean.customerPhone), 33) +
                            "" + orderTime + "\n")
                    .getBytes(""));


            sendDataByte((
                    "" + addSpace("  " + bean.customerAddress, 75) +
                            "" + StringUtils.EmptyToNothing(bean.orderNote + "\n"))
                    .getBytes(""));

            ///物流信息
            if(!StringUtils.isEmpty(bean.getStrTrade_no())){
                sendDataByte(("" + bean.getStrTrade_no() + " ").getBytes(""));
            }

            if(!StringUtils.isEmpty(bean.getcLinkMan())||!StringUtils.isEmpty(bean.getcLinkTel())){
                sendDataByte(( ""+bean.getcLinkMan()+""+bean.getcLinkTel()+"").getBytes(""));
            }

            if(!StringUtils.isEmpty(bean.getcAddress())){
                sendDataByte((""+bean.getcAddress()+"\n").getBytes(""));
            }

            if(!StringUtils.isEmpty(bean.getWuliuCompany())){
                sendDataByte((""+bean.getWuliuCompany()+"    ").getBytes(""));
                if(!StringUtils.isEmpty(bean.getBaoguoNumber())){
                    sendDataByte((""+bean.getBaoguoNumber()+"    ").getBytes(""));
                }
                if(!StringUtils.isEmpty(bean.getWuliuDanhao())){
                    sendDataByte((""+bean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte(("" +"\n").getBytes (""));
            }
            /////////////客户备注
            sendDataByte(new byte[] {});
            if (!StringUtils.isEmpty(bean.orderNote)) {
                sendDataByte(( "" + addSpace(bean.orderNote,33)+ "\n").getBytes(""));
            }
            // 表头
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[] {});
            sendDataByte((
                    "" )
                    .getBytes(""));

            sendDataByte((""
                    + addSpaceRight("",45)

                    + addSpaceRight("",6)
                    + addSpaceRight("",12)
                    + addSpaceRight("",12)
                    + addSpaceRight("",12)
                    + addSpaceRight("",12)
                    + addSpaceRight("",12)
                    + addSpaceRight("",30)
                    + "")
                    .getBytes(""));

            sendDataByte((
                    "" )
                    .getBytes(""));

            // 商品表格
            List<GoodsBean> goodsBeanList = bean.getGoodsBeanList();
            String tablechname = "";
            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean goodsBean = goodsBeanList.get(i);
                switch (goodsBean.getSaleType()) {
                    case -1:
                        // 退货
                        tablechname = ""
                                + goodsBean.getCGName();
                        break;
                    case 0:
                        // 普通
                        tablechname = ""
                                + goodsBean.getCGName();
                        break;
                    case 1:
                        // 赠送

                        tablechname = ""
                                + goodsBean.getCGName();
                        break;
                }

                if(goodsBean.getiIs_Tax() == 1){
                    tablechname = "" + goodsBean.getCGName();
                }else {
                    tablechname = goodsBean.getCGName();
                }


                String xuhao = "";
                String xuhaoStr = "";

                int regetNumber=0;
                if (isRepurchaseFlag) {
                    if (goodsBean.getcSalesFrequency()>0) {
                        xuhaoStr = "" + (i + 1)+"";
                        xuhaoStr = addSpace(xuhaoStr , 3) ;
                    }else{
                        xuhaoStr = ""+(i + 1)+"";
                        xuhaoStr = addSpace(xuhaoStr , 3) ;
                    }

                }else{

                    xuhaoStr = ""+(i + 1)+"";
                    xuhaoStr = addSpace(xuhaoStr , 3) ;
                }

                if (goodsBean.getMutliString()!=null&&!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        regetNumber = 3;
                    } else {
                        regetNumber = 2;
                    }
                } else {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        regetNumber = 2;
                    } else {
                        regetNumber = 1;
                    }
                }

               if(regetNumber==1){
                    xuhao = xuhaoStr+"";
                }else if(regetNumber==2){
                    xuhao = xuhaoStr+"";
                }else if(regetNumber==3){
                    xuhao = xuhaoStr+"";
                }

                if (goodsBean.getMutliString()!=null&&!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    String [] arrStrings = goodsBean.getMutliString().toString().trim().split("");
                    if(!StringUtils.isEmpty(arrStrings[0])||!StringUtils.isEmpty(arrStrings[1])){
                        int multionum =titleLength1( goodsBean.getMutliString().toString().replaceAll("", "").replaceAll("", ""));

                        // 商品名称占一行，规格另占若干行
                        if (multionum%45==0){
                            multionum = multionum/45 + 1;
                        } else {
                            multionum = multionum / 45 + 1 + 1;
                        }
                        int multitwonum =titleLength1( goodsBean.getGoodNote())/30 + 1;
                        //取出打印行数的最大数
                        int  getMaxNum =multionum >  multitwonum?multionum:multitwonum;
                        int multiNumber = getMaxNum/2;
                        for (int j=0;j<getMaxNum;j++){
                            List<String> stringList = splitStringLength(goodsBean.getMutliString().toString(), 45) ; //45商品信息长度
                            List<String> stringListMulti = splitStringLength(goodsBean.getGoodNote(), 30) ;//30商品备注

                            //////////序号
                            if(j==multiNumber){
                                sendDataByte((""+addSpaceRight(xuhao,6)+"").getBytes(""));
                            }else {
                                sendDataByte((""+addSpaceRight("",6)+"").getBytes(""));
                            }

                            //////////商品信息
                            if(j==0){
                                sendDataByte((addSpaceRight(tablechname,45)+"").getBytes(""));
                            }else if (j<=stringList.size()){
                                sendDataByte(( addSpaceRight(stringList.get(j-1),45)+"").getBytes(""));
                            }else {
                                sendDataByte(( addSpaceRight("",45)+"").getBytes(""));
                            }

                            //////////单位，单价，折扣，零售价，数量，零售总额
                            if(j==multiNumber){
                                sendDataByte((
                                                addSpaceRight(goodsBean.getCBasicUnit() ,6)
                                                + addSpaceRight(Utils.replicePointZero(goodsBean.getCWPrice()+""),12)//单价
                                                + addSpaceRight(Utils.replicePointZero(goodsBean.getcRebate()*100.0 +"")+"",12)//折扣
                                                + addSpaceRight(Utils.replicePointZero(goodsBean.getEditPrice()+""),12)//零售价
                                                + addSpaceRight( Utils.replicePointZero(goodsBean.getTotalNumber()+"")+"",12)
                                                + addSpaceRight(Utils.replicePointZero(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())+""),12)
                                                + "")
                                .getBytes(""));
                            }else {
                                sendDataByte((addSpaceRight("",6)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + "")
                                .getBytes(""));
                            }

                            //////////商品备注
                            if(j<stringListMulti.size()){
                                sendDataByte(( addSpaceRight(stringListMulti.get(j),30))
                                        .getBytes(""));
                            }else {
                                sendDataByte((addSpaceRight("",30))
                                        .getBytes(""));
                            }
                        }
                    }
                }else{
                    if (StringUtils.isEmpty(goodsBean.getGoodNote())){
                        sendDataByte((""
                                + addSpaceRight(xuhao,6)
                                + addSpaceRight(tablechname,45)
                                + addSpaceRight( goodsBean.getCBasicUnit(),6)
                                + addSpaceRight(goodsBean.getCWPrice()+"" ,12)//单价
                                + addSpaceRight(goodsBean.getcRebate()*100.0 +"",12)//折扣
                                + addSpaceRight(goodsBean.getEditPrice()+"" ,12)//零售价
                                + addSpaceRight( NumberUtils.isInt(goodsBean.getTotalNumber())+"",12)
                                + addSpaceRight(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())+"",12)
                                + addSpaceRight(goodsBean.getGoodNote(),30)//商品备注
                                + "")
                                .getBytes(""));
                    }else{
                        int noteNNumber =0;
                        noteNNumber =titleLength1( goodsBean.getGoodNote())/30 + 1;

                        if (1>noteNNumber){
                            noteNNumber =1;
                        }
                        int n=noteNNumber/2;

                        for (int j=0;j<noteNNumber;j++){
                            List<String> stringListMulti = splitStringLength(goodsBean.getGoodNote(), 30) ;
                            if(j==n){
                                sendDataByte((""+addSpaceRight(xuhao,6)+"").getBytes(""));
                            }else {
                                sendDataByte((""+addSpaceRight("",6)+"").getBytes(""));
                            }

                            //////////商品信息
                            if(j==n){
                                sendDataByte((addSpaceRight(tablechname,45)+"").getBytes(""));
                            }else {
                                sendDataByte((addSpaceRight("",45)+"").getBytes(""));

                            }

                            //////////单位，单价，折扣，零售价，数量，零售总额
                            if(j==n) {
                                sendDataByte((
                                                addSpaceRight(goodsBean.getCBasicUnit() ,6)
                                                        + addSpaceRight(Utils.replicePointZero(goodsBean.getCWPrice()+""),12)//单价
                                                        + addSpaceRight(Utils.replicePointZero(goodsBean.getcRebate()*100.0 +"")+"",12)//折扣
                                                        + addSpaceRight(Utils.replicePointZero(goodsBean.getEditPrice()+""),12)//零售价
                                                        + addSpaceRight( Utils.replicePointZero(goodsBean.getTotalNumber()+"")+"",12)
                                                        + addSpaceRight(Utils.replicePointZero(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())+""),12)
                                                        + "")
                                        .getBytes(""));
                            }else{
                                sendDataByte((addSpaceRight("",6)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + "")
                                                .getBytes(""));
                            }

                            //////////商品备注
                            if(j<stringListMulti.size()){
                                sendDataByte(( addSpaceRight(stringListMulti.get(j),30) + "")
                                        .getBytes(""));
                            }else{
                                sendDataByte((addSpaceRight("",30) + "")
                                        .getBytes(""));
                            }
                        }
                    }
                }

                if (i == goodsBeanList.size()  - 1) {
                    sendDataByte((  "" )
                            .getBytes(""));
                } else {
                    sendDataByte((  "" )
                            .getBytes(""));
                }
            }

            ///////合计
            sendDataByte((
                    "" + addSpaceRight(""+PrintUtils2.toChineseCurrency(bean.orderTotalMoney+""),99)
                            + addSpaceRight(NumberUtils.isInt(bean.orderTotalNumber)+"",12)
                            + addSpaceRight(NumberUtils.isInt(bean.orderTotalMoney)+"",12)
                            + addSpaceRight("",30) + "")
                    .getBytes(""));

            sendDataByte((""
                )
                    .getBytes(""));

            sendDataByte((""
                    )
                    .getBytes(""));
            sendDataByte((""
                    +addSpaceRight("",6)
                    +addSpaceRight("",15)
                    +addSpaceRight("",15)
                    +addSpaceRight("",15)
                    +addSpaceRight("",15)
                    +addSpaceRight("",15)
                    +addSpaceRight("",18)
                    +addSpaceRight("",18)
                    +addSpaceRight("",30)
                    +"")
                    .getBytes(""));
            sendDataByte((""
                    )
                    .getBytes(""));
            sendDataByte((""
                    +addSpaceRight("",6)
                    +addSpaceRight(""+bean.upOweMoney,15)
                    +addSpaceRight(""+bean.orderPurchaseGoodsMoney,15)
                    +addSpaceRight(""+bean.orderReturnMoney,15)
                    +addSpaceRight(""+bean.shouldMoney,15)
                    +addSpaceRight(""+bean.discountMoney,15)
                    +addSpaceRight(""+bean.recevieMoney,18)
                    +addSpaceRight(""+bean.downOweMoney,18)
                    +addSpaceRight("",30)+
                    "")
                    .getBytes(""));
            sendDataByte((""
                    )
                    .getBytes(""));



            //底部信息
            if (!StringUtils.isEmpty(bean.bottomPrintNote1)) {
                sendDataByte(bean.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote2)) {
                sendDataByte(bean.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote3)) {
                sendDataByte(bean.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote4)) {
                sendDataByte(bean.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }


            sendDataByte(new byte[] {});

        } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

    }

    /**
     *  表格样式打印
     * @param t 接收的数据
     */
    public void print_241_table2(PrintBean t) {
        String printSize = t.printSize;//打印纸张规格
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals(""))
        {
            sendDataByte(new byte[]{});
        }
        else if (printSize.equals(""))
        {
            sendDataByte(new byte[]{});
        }
        else if (printSize.equals(""))
        {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String order_time = "";
        if (StringUtils.isEmpty(t.getOrderTime())) {
            order_time = EditTextReader.currentTime(sdf);
        } else {
            order_time = t.getOrderTime();
        }
        try {
            //打印双倍标题、订单号
            if (!StringUtils.isEmpty(t.printTitle)) {
                if (StringUtils.isEmpty(t.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(t.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte((t.orderCode + "   ").getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                } else {
                    //打印双倍标题、订单号、付款方式和空格调整
                    int quna = t.getPayMode().length() * 2;
                    int quna1 = (t.orderCode + "   ").length();
                    int namaq = titleLength(t.printTitle);
                    if (namaq < 42)
                    {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);//标题
                        sendDataByte(t.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((t.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + EditTextReader.padPayMode(104, namaq, quna1, -34, this, t.getPayMode())).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        sendDataByte(EditTextReader.leadingSpaces(104, quna, quna1, namaq, this, " ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(t.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((t.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + t.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }
            StringBuffer s33 = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                s33.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            if (!StringUtils.isEmpty(t.topPrintNote1)) {
                String topString1 = t.topPrintNote1 + "\n";
                sendDataByte(topString1.getBytes(""));
            }
            if (!StringUtils.isEmpty(t.topPrintNote2)) {
                String topString2 = t.topPrintNote2 + "\n";
                sendDataByte(topString2.getBytes(""));
            }
            if (!StringUtils.isEmpty(t.topPrintNote3)) {
                String topString3 = t.topPrintNote3 + "\n";
                sendDataByte(topString3.getBytes(""));
            }
            if (!StringUtils.isEmpty(t.topPrintNote4)) {
                String topString4 = t.topPrintNote4 + "\n";
                sendDataByte(topString4.getBytes(""));
            }
            sendDataByte("\n".getBytes(""));
            String kong = "";
            //客户名称  客户电话  订单时间 打印客户名称、电话、时间
            String serString = String.valueOf(addSpace("  " + t.customerName, 33) + addSpace(kong + StringUtils.EmptyToNothing(t.customerPhone), 33) + kong + order_time + "\n");
            sendDataByte(serString.getBytes(""));
            String addressString = String.valueOf(addSpace("  " + t.customerAddress, 33) + kong + StringUtils.EmptyToNothing(t.orderNote + "\n"));
            sendDataByte(addressString.getBytes(""));
            //第三行物流信息
            if (!StringUtils.isEmpty(t.getStrTrade_no())) {
                String tradNo = kong + t.getStrTrade_no() + " ";
                sendDataByte(tradNo.getBytes(""));
            }
            //联系人信息
            if (!StringUtils.isEmpty(t.getcLinkMan()) || !StringUtils.isEmpty(t.getcLinkTel())) {
                String linkManInfo = kong + t.getcLinkMan() + kong + t.getcLinkTel() + kong + "";
                sendDataByte(linkManInfo.getBytes(""));
            }
            if (!StringUtils.isEmpty(t.getcAddress())) {
                String cadd = kong + t.getcAddress() + "\n";
                sendDataByte(cadd.getBytes(""));
            }
            //打印物流公司
            if (!StringUtils.isEmpty(t.getWuliuCompany())) {
                String consignStrList = kong + t.getWuliuCompany() + "    ";
                sendDataByte(consignStrList.getBytes(""));
                //包裹号
                if (!StringUtils.isEmpty(t.getBaoguoNumber())) {
                    String consignBagStrList = kong + t.getBaoguoNumber() + "    ";
                    sendDataByte(consignBagStrList.getBytes(""));
                }
                //物流单号
                if (!StringUtils.isEmpty(t.getWuliuDanhao())) {
                    String consignInvoiceStrList = "" + t.getWuliuDanhao();
                    sendDataByte(consignInvoiceStrList.getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(new byte[]{});
            String remark_Note = "";
            if (!StringUtils.isEmpty(t.orderNote)) {
                //打印备注信息
                remark_Note = String.valueOf(addSpace(t.orderNote, 33) + "\n");
                sendDataByte(remark_Note.getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));

            List<GoodsBean> goodsBeanList = t.getGoodsBeanList();
            int goodsSize = goodsBeanList.size();
            for (int i = 0; i < goodsSize; i++) {
                //顺序
                int pos = i + 1;
                String goodsstr = "";//商品名
                GoodsBean goodsBean = goodsBeanList.get(i);


                int saletype = goodsBean.getSaleType();
                switch (saletype) {
                    case -1:
                        goodsstr = goodsstr + goodsBean.getCGName();
                        break;
                    case 0:
                        goodsstr = goodsstr + goodsBean.getCGName();
                        break;
                    case 1:
                        goodsstr = goodsstr + goodsBean.getCGName();
                        break;
                }
                if (goodsBean.getiIs_Tax() == 1)
                {
                    goodsstr = "" + goodsBean.getCGName();
                } else {
                    goodsstr = goodsBean.getCGName();
                }


                String pos_blank = "";

                if (isRepurchaseFlag) {
                    if (goodsBean.getcSalesFrequency() > 0) {
                        pos_blank = addSpace(pos + "", 4);
                    } else {
                        pos_blank = addSpace(pos + "", 4);
                    }
                } else {
                    pos_blank = addSpace(pos + "", 4);
                }
                // 1：无规格无备注  2：规格或备注其一  3：规格和备注都有
                int isjifen_print = -1;
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    if (StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        isjifen_print = 2;
                    } else {
                        isjifen_print = 3;
                    }
                } else {
                    if (StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        isjifen_print = 1;
                    } else {
                        isjifen_print = 2;
                    }
                }

                String kong1 = "";
                if (isjifen_print == 1) {
                    kong1 = "" + pos;
                } else if (isjifen_print == 2) {
                    kong1 = "" + pos;
                } else if (isjifen_print == 3) {
                    kong1 = "" + pos;
                }
                int getookqang3 = 20;
                int getookqang = 30;
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    String mansu = goodsBean.getMutliString().toString().trim();
                    String[] manget = mansu.split("");
                    if (StringUtils.isEmpty(manget[0]) && StringUtils.isEmpty(manget[1])) {

                    } else {
                        String nab1 = goodsBean.getMutliString().toString().replaceAll("", "").replaceAll("", "");
                        int namaq = titleLength1(nab1);
                        if (namaq % getookqang == 0) {
                            namaq = namaq / getookqang;
                        } else {
                            namaq = namaq / getookqang + 1;
                        }
                        namaq = namaq + 1;
                        int namaq2 = titleLength1(goodsBean.getGoodNote()) / getookqang3 + 1;
                        if (namaq2 > namaq) {
                            namaq = namaq2;
                        }
                        int banzhong = namaq / 2;

                        for (int b = 0; b < namaq; b++) {
                            String banbuwo = "";
                            List<String> yuanlaims = splitStringLength(goodsBean.getMutliString().toString(), getookqang);
                            List<String> yuanlaims2 = splitStringLength(goodsBean.getGoodNote(), getookqang3);
                            if (b == banzhong) {
                                banbuwo = banbuwo + pos_blank;
                                sendDataByte(banbuwo.getBytes(""));
                            } else {
                                String j = "";
                                j = j + addSpaceRight("", 4) + "";
                                sendDataByte(j.getBytes(""));
                            }
                            if (b == 0) {
                                goodsstr = addSpaceRight(goodsstr, getookqang);
                                goodsstr = goodsstr + "";
                                sendDataByte(goodsstr.getBytes(""));
                            } else if (b <= yuanlaims.size()) {
                                goodsstr = addSpaceRight(yuanlaims.get(b - 1), getookqang);
                                goodsstr = goodsstr + "";
                                sendDataByte(goodsstr.getBytes(""));
                            } else {
                                goodsstr = addSpaceRight("", getookqang);
                                goodsstr = goodsstr + "";
                                sendDataByte(goodsstr.getBytes(""));
                            }

                            //余下
                            if (b == banzhong) {
                                String tb = addSpaceRight(goodsBean.getCBasicUnit(), 4);
                                String tb1 = addSpaceRight(Utils.replicePointZero(goodsBean.getCWPrice() + ""), 8);
                                String tb2 = addSpaceRight(Utils.replicePointZero(goodsBean.getcRebate() * 100.0 + "") + "", 8);
                                String tb3 = addSpaceRight(Utils.replicePointZero(goodsBean.getEditPrice() + ""), 8);
                                String tb4 = addSpaceRight(Utils.replicePointZero(goodsBean.getTotalNumber() + "") + "", 8);
                                String tb5 = addSpaceRight(Utils.replicePointZero(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice()) + ""), 8);
                                sendDataByte((tb + "" + tb1 + "" + tb2 + "" + tb3 + "" + tb4 + "" + tb5 + "").getBytes(""));
                            } else {
                                String tb = addSpaceRight("", 4);
                                String tb1 = addSpaceRight("", 8);
                                String tb2 = addSpaceRight("", 8);
                                String tb3 = addSpaceRight("", 8);
                                String tb4 = addSpaceRight("", 8);
                                String tb5 = addSpaceRight("", 8);
                                sendDataByte((tb + "" + tb1 + "" + tb2 + "" + tb3 + "" + tb4 + "" + tb5 + "").getBytes(""));
                            }
                            if (b < yuanlaims2.size()) {
                                String yuanlai1 = yuanlaims2.get(b);
                                yuanlai1 = addSpaceRight(yuanlai1, getookqang3);
                                yuanlai1 = yuanlai1 + "";
                                sendDataByte(yuanlai1.getBytes(""));
                            } else {
                                String yuanlai1 = "";
                                yuanlai1 = addSpaceRight(yuanlai1, getookqang3);
                                yuanlai1 = yuanlai1 + "";
                                sendDataByte(yuanlai1.getBytes(""));
                            }
                        }
                    }

                } else {
                    if (StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        pos_blank = "" + pos_blank + "";
                        goodsstr = addSpaceRight(goodsstr, 30);
                        goodsstr = goodsstr + "";
                        String tb = addSpaceRight(goodsBean.getCBasicUnit(), 4);
                        String tb1 = addSpaceRight(Utils.replicePointZero(goodsBean.getCWPrice() + ""), 8);
                        String tb2 = addSpaceRight(Utils.replicePointZero(goodsBean.getcRebate() * 100.0 + "") + "", 8);
                        String tb3 = addSpaceRight(Utils.replicePointZero(goodsBean.getEditPrice() + ""), 8);
                        String tb4 = addSpaceRight(Utils.replicePointZero(goodsBean.getTotalNumber() + "") + "", 8);
                        String tb5 = addSpaceRight(Utils.replicePointZero(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice()) + ""), 8);
                        String note = addSpaceRight(goodsBean.getGoodNote(), 20);
                        sendDataByte((pos_blank + goodsstr + tb + "" + tb1 + "" + tb2 + "" + tb3 + "" + tb4 + "" + tb5 + "" + note + "").getBytes(""));
                    } else {
                        int namaq2 = titleLength1(goodsBean.getGoodNote()) / getookqang3 + 1;
                        if (1 > namaq2) {
                            namaq2 = 1;
                        }
                        int banzhong = namaq2 / 2;
                        for (int b = 0; b < namaq2; b++) {
                            String banbuwo = "";
                            List<String> yuanlaims2 = splitStringLength(goodsBean.getGoodNote(), getookqang3);
                            if (b == banzhong) {
                                banbuwo = banbuwo + pos_blank;
                                sendDataByte(banbuwo.getBytes(""));
                            } else {
                                String j = "";
                                j = j + addSpaceRight("", 4) + "";
                                sendDataByte(j.getBytes(""));
                            }

                            if (b == banzhong) {
                                goodsstr = addSpaceRight(goodsstr, getookqang);
                                goodsstr = goodsstr + "";
                                sendDataByte(goodsstr.getBytes(""));
                            } else {
                                String blankName = addSpaceRight("", getookqang);
                                blankName = blankName + "";
                                sendDataByte(blankName.getBytes(""));
                            }

                            //余下
                            if (b == banzhong) {
                                String tb = addSpaceRight(goodsBean.getCBasicUnit(), 4);
                                String tb1 = addSpaceRight(Utils.replicePointZero(goodsBean.getCWPrice() + ""), 8);
                                String tb2 = addSpaceRight(Utils.replicePointZero(goodsBean.getcRebate() * 100.0 + "") + "", 8);
                                String tb3 = addSpaceRight(Utils.replicePointZero(goodsBean.getEditPrice() + ""), 8);
                                String tb4 = addSpaceRight(Utils.replicePointZero(goodsBean.getTotalNumber() + "") + "", 8);
                                String tb5 = addSpaceRight(Utils.replicePointZero(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice()) + ""), 8);
                                sendDataByte((tb + "" + tb1 + "" + tb2 + "" + tb3 + "" + tb4 + "" + tb5 + "").getBytes(""));
                            } else {
                                String tb = addSpaceRight("", 4);
                                String tb1 = addSpaceRight("", 8);
                                String tb2 = addSpaceRight("", 8);
                                String tb3 = addSpaceRight("", 8);
                                String tb4 = addSpaceRight("", 8);
                                String tb5 = addSpaceRight("", 8);
                                sendDataByte((tb + "" + tb1 + "" + tb2 + "" + tb3 + "" + tb4 + "" + tb5 + "").getBytes(""));
                            }

                            if (b < yuanlaims2.size()) {
                                String yuanlai1 = yuanlaims2.get(b);
                                yuanlai1 = addSpaceRight(yuanlai1, getookqang3);
                                yuanlai1 = yuanlai1 + "";
                                sendDataByte(yuanlai1.getBytes(""));
                            } else {
                                String yuanlai1 = "";
                                yuanlai1 = addSpaceRight(yuanlai1, getookqang3);
                                yuanlai1 = yuanlai1 + "";
                                sendDataByte(yuanlai1.getBytes(""));
                            }
                        }
                    }
                }
                if (i == goodsBeanList.size() - 1) {
                    sendDataByte(("" + "").getBytes(""));
                } else {
                    sendDataByte(("" + "").getBytes(""));
                }
            }
            String temp = PrintUtils2.toChineseCurrency(NumberUtils.saveToUp(t.orderTotalMoney) + "");
            temp = addSpaceRight(temp + "", 66);
            String tz1 = addSpaceRight(Utils.replicePointZero(t.orderTotalNumber + ""), 8);
            String tz2 = addSpaceRight(Utils.replicePointZero(NumberUtils.isInt(NumberUtils.saveToUp(t.orderTotalMoney)) + ""), 8);
            String heji = temp + tz1 + tz2 + "" + addSpaceRight("", 20);
            sendDataByte((heji + "").getBytes(""));
            sendDataByte(("" + "").getBytes(""));
            if (sw_bottom_double == 1) {
                sendDataByte(new byte[]{});
            }
            if (!StringUtils.isEmpty(t.bottomPrintNote1)) {
                sendDataByte(t.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(t.bottomPrintNote2)) {
                sendDataByte(t.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(t.bottomPrintNote3)) {
                sendDataByte(t.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(t.bottomPrintNote4)) {
                sendDataByte(t.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void print_241_table2_isNomal6(PrintBean printBean) {
        String printSize = printBean.printSize;
        byte[] cmdOpenCashbox = new byte[]{};
        sendDataByte(cmdOpenCashbox);

        sendDataByte(PcEscCommand.ESC_STANDARD);//设置为标准模式

        //打开或取消双倍高宽字符指令
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);

        //设置当前使用的字符集为FontA
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});

        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});

        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});

        }
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String timeDate = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatDate(sdf) : printBean.getOrderTime();
        String reservation = "";

        try {
            if (!StringUtils.isEmpty(printBean.printTitle)) {
                if (StringUtils.isEmpty(printBean.getPayMode())) {//支付方式
                    byte[] cmd = new byte[]{};
                    sendDataByte(cmd);
                    cmd = PcEscCommand.FS_FONT_DOUBLE;
                    sendDataByte(cmd);
                    sendDataByte(printBean.printTitle.getBytes(""));

                    cmd = PcEscCommand.FS_FONT_ALIGN;
                    sendDataByte(cmd);
                    sendDataByte((reservation + printBean.orderCode + "   ").getBytes(""));//订单流水号
                    sendDataByte("\n\n".getBytes(""));

                } else {
                    int paywidth = printBean.getPayMode().length() * 2;
                    int codewidth = (reservation + printBean.orderCode + "   ").length();
                    int titlewidth = titleLength(printBean.printTitle);//标题宽度

                    if (titlewidth < 42) {
                        sendDataByte(addSpace(" ",32).getBytes(""));
                        byte[] cmd = PcEscCommand.FS_FONT_DOUBLE;
                        sendDataByte(cmd);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        cmd = PcEscCommand.FS_FONT_ALIGN;
                        sendDataByte(cmd);
                        sendDataByte((reservation + printBean.orderCode + "   ").getBytes(""));//订单流水号
                        byte[] cmd1 = new byte[]{};
                        sendDataByte(cmd1);
                        sendDataByte((reservation + EditTextReader.spacedPayMode(130, titlewidth, codewidth, -34, this, printBean.getPayMode())).getBytes(""));
                        sendDataByte("\n".getBytes(""));

                    } else {
                        sendDataByte(EditTextReader.leadingSpaces(130, paywidth, codewidth, titlewidth, this, " ").getBytes(""));//填充空格

                        byte[] cmd = PcEscCommand.FS_FONT_DOUBLE;
                        sendDataByte(cmd);
                        sendDataByte(printBean.printTitle.getBytes(""));//打印标题
                        cmd = PcEscCommand.FS_FONT_ALIGN;
                        sendDataByte(cmd);
                        sendDataByte((reservation + printBean.orderCode + "   ").getBytes(""));//订单流水号

                        byte[] cmd21 = new byte[]{};
                        sendDataByte(cmd21);
                        sendDataByte(("  " + printBean.getPayMode()).getBytes(""));
                        sendDataByte("\n".getBytes(""));

                    }

                }
            }

            StringBuffer buf3 = new StringBuffer();
            for (int n = 0; n < 114; n++) {
                buf3.append("");
            }

            byte[] cmd1 = new byte[]{};
            sendDataByte(cmd1);
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);


            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                sendDataByte((reservation + printBean.topPrintNote1 + "\n").getBytes(""));//抬头
            }

            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                sendDataByte((reservation + printBean.topPrintNote2 + "\n").getBytes(""));//抬头
            }

            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                sendDataByte((reservation + printBean.topPrintNote3 + "\n").getBytes(""));//抬头
            }

            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                sendDataByte((reservation + printBean.topPrintNote4 + "\n").getBytes(""));//抬头
            }

            sendDataByte("\n".getBytes(""));
            sendDataByte((reservation
                    + addSpace("  " + printBean.customerName, 75)
                    + addSpace("" + StringUtils.EmptyToNothing(printBean.customerPhone), 33)
                    + "" + timeDate + "\n").getBytes(""));

            sendDataByte((reservation
                    + addSpace("  " + printBean.customerAddress, 75) + ""
                    + StringUtils.EmptyToNothing(printBean.orderNote) + "\n").getBytes(""));

            if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                sendDataByte((reservation + printBean.getStrTrade_no() + " ").getBytes(""));//交易号

            }

            if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                sendDataByte((reservation + printBean.getcLinkMan() + "" + printBean.getcLinkTel() + "").getBytes(""));
            }

            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte((reservation + printBean.getcAddress() + "\n").getBytes(""));
            }


            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                sendDataByte((reservation + printBean.getWuliuCompany() + "    ").getBytes(""));

                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                    sendDataByte((reservation + printBean.getBaoguoNumber() + "    ").getBytes(""));

                }

                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte((reservation + printBean.getWuliuDanhao()).getBytes(""));//物流单号

                }

                sendDataByte("\n".getBytes(""));

            }


            byte[] cmd12 = new byte[]{};
            sendDataByte(cmd12);
            if (!StringUtils.isEmpty(printBean.orderNote)) {
                sendDataByte((reservation + addSpace(printBean.orderNote, 33) + "\n").getBytes(""));
            }


            byte[] cmdxh = PcEscCommand.FS_FONT_ALIGN;
            sendDataByte(cmdxh);
            sendDataByte(cmd1);

            sendDataByte("".getBytes(""));

            sendDataByte((reservation +
                    addSpaceRight("", 45) +"" +
                    addSpaceRight("", 6  ) +"" +
                    addSpaceRight("", 6 * 2 ) +"" +
                    addSpaceRight("", 6 * 2 ) +"" +
                    addSpaceRight("", 6 * 2 ) +"" +
                    addSpaceRight("", 6 *2) +"" +
                    addSpaceRight("", 6 * 2) +"" +
                    addSpaceRight("", 30) +""
            ).getBytes(""));

            sendDataByte("".getBytes(""));
            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();

            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean goodsBean = goodsBeanList.get(i);

                switch (goodsBean.getSaleType()) {
                    case 0:
                        String freeGood = "" + goodsBean.getCGName();
                        break;
                    case 1:
                        String giveGood = "" + goodsBean.getCGName();
                        break;
                    case -1:
                        String cancelGood = "" + goodsBean.getCGName();
                        break;
                }
                String realGood;
                if (goodsBean.getiIs_Tax() == 1) {
                    realGood = "" + goodsBean.getCGName();
                } else {
                    realGood = goodsBean.getCGName();
                }
                String planId;
                if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                    planId = addSpace(i + 1 + "", 3);
                } else {
                    planId = addSpace(i + 1 + "", 3);
                }
                String mutliString;
                int state = 0;//普通状态
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    //根据productformula决定状态
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        state = 3;
                    } else {
                        state = 2;
                    }
                } else {
                    if (StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        state = 1;
                    } else {
                        state = 2;
                    }
                }
                if (state == 1) {
                    mutliString = ""+(i + 1);
                } else if (state == 2) {
                    mutliString = ""+(i + 1);
                } else if (state == 3) {
                    mutliString = ""+(i + 1);
                }

                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    String[] strs = goodsBean.getMutliString().toString().trim().split("");
                    //打印出配方的信息
                    if (!StringUtils.isEmpty(strs[0]) || !StringUtils.isEmpty(strs[1])) {
                        int len = titleLength1(goodsBean.getMutliString().toString().replaceAll("", "").replaceAll("", ""));
                        int size = (len % 45 == 0 ? (len / 45) : (len / 45 + 1)) + 1;
                        int goodNote = titleLength1(goodsBean.getGoodNote());
                        int zhu = goodNote / 30 + 1;
                        size = size > zhu ? size : zhu;//取最大值
                        int goutnum = size / 2;
                        for (int v = 0; v < size; v++) {
                            List<String> mutliStrings = splitStringLength(goodsBean.getMutliString().toString(), 45);
                            List<String> noteStrings = splitStringLength(goodsBean.getGoodNote(), 15* 2);
                            if (v == goutnum) {//设置空格
                                sendDataByte(("" + addSpaceRight(planId, 6) +"").getBytes(""));
                            } else {
                                sendDataByte(("" + addSpaceRight("", 6)+"").getBytes(""));
                            }
                            if (v == 0) {
                                sendDataByte((addSpaceRight((realGood), 45) + "").getBytes(""));//品名
                            } else if (v <= mutliStrings.size()) {

                                sendDataByte((addSpaceRight(mutliStrings.get(v - 1), 45) + "").getBytes(""));

                            } else {
                                sendDataByte((addSpaceRight("", 45) + "").getBytes(""));

                            }
                            if (v == goutnum) {//设置空格

                                sendDataByte((addSpaceRight(goodsBean.getCBasicUnit(), 6) + "" +
                                        addSpaceRight(Utils.replicePointZero("" + goodsBean.getCWPrice()), 6 * 2) + "" +
                                        addSpaceRight(Utils.replicePointZero("" + goodsBean.getcRebate()*100.0) + "", 6 * 2)+"" +
                                                addSpaceRight(Utils.replicePointZero("" + goodsBean.getEditPrice()), 6 * 2)+"" +
                                        addSpaceRight("" + Utils.replicePointZero("" + goodsBean.getTotalNumber()), 6 * 2)+"" +
                                        addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())), 6 * 2) + ""
                                ).getBytes(""));

                            } else {
                                sendDataByte((addSpaceRight("", 6) +
                                        addSpaceRight("", 6 * 2)+ "" +
                                        addSpaceRight("", 6 * 2)+ "" +
                                        addSpaceRight("", 6 * 2)+ "" +
                                        addSpaceRight("", 6 * 2)+"" +
                                        addSpaceRight("", 6 * 2)+""
                                ).getBytes(""));

                            }

                            if (v < noteStrings.size()) {
                                sendDataByte((addSpaceRight(noteStrings.get(v), 15* 2) + "").getBytes(""));
                            } else {


                                sendDataByte((addSpaceRight("", 15* 2) + "").getBytes(""));
                            }


                        }


                    }
                } else {
                    //配方为空的情况，

                    if (StringUtils.isEmpty(goodsBean.getGoodNote())) {

                        sendDataByte((""
                                + addSpaceRight(planId, 6  ) +
                                "" + addSpaceRight(realGood, 45) +

                                "" + addSpaceRight(goodsBean.getCBasicUnit(), 6) +
                                "" + addSpaceRight("" + goodsBean.getCWPrice(), 6 * 2) +
                                "" + addSpaceRight(goodsBean.getcRebate()*100.0 + "", 6 * 2) +
                                "" + addSpaceRight("" +  goodsBean.getEditPrice(), 6 * 2) +

                                "" + addSpaceRight("" +  NumberUtils.isInt(goodsBean.getTotalNumber()), 6 * 2) +
                                "" + addSpaceRight("" + NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice()), 6 * 2) +
                                "" + addSpaceRight( goodsBean.getGoodNote(), 15 * 2) + ""
                        ).getBytes(""));

                    } else {
                        //换行打印
                        int len = titleLength1(goodsBean.getGoodNote());
                        int zhu = len / (15 * 2) + 1;//根据长度取出行数
                        int i1 = 1 > zhu ? 1 : zhu;
                        int goutnum = i1 / 2;
                        for (int v = 0; v < i1; v++) {
                            List<String> mutliStrings = splitStringLength(goodsBean.getGoodNote(), 15* 2);
                            if (v == goutnum) {//设置空格
                                sendDataByte(("" + addSpaceRight(planId, 6  ) + "").getBytes(""));
                            } else {
                                sendDataByte(("" + addSpaceRight("", 6  ) + "").getBytes(""));
                            }

                            if (v == goutnum) {//设置空格
                                sendDataByte((addSpaceRight(realGood, 45) + "").getBytes(""));//品名
                            } else {

                                sendDataByte((addSpaceRight("", 45) + "").getBytes(""));

                            }

                            if (v == goutnum) {//设置空格

                                sendDataByte((addSpaceRight(goodsBean.getCBasicUnit(), 6) + "" +
                                        addSpaceRight(Utils.replicePointZero("" + goodsBean.getCWPrice()), 6 * 2) + "" +
                                        addSpaceRight(Utils.replicePointZero("" + goodsBean.getcRebate()*100.0) + "",6 * 2) + "" +
                                               addSpaceRight(Utils.replicePointZero("" + goodsBean.getEditPrice()), 6 * 2)+""+
                                        addSpaceRight("" + Utils.replicePointZero("" + goodsBean.getTotalNumber()), 6 * 2) + "" +
                                        addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())), 6 * 2)+
                                        ""
                                ).getBytes(""));
                            } else {
                                sendDataByte((addSpaceRight("", 6) +
                                        addSpaceRight("", 6 * 2) + "" +
                                        addSpaceRight("", 6 * 2) + "" +
                                        addSpaceRight("", 6 * 2) + "" +
                                        addSpaceRight("", 6 * 2) + "" +
                                        addSpaceRight("", 6 * 2) + ""
                                ).getBytes(""));

                            }

                            if (v < mutliStrings.size()) {
                                sendDataByte((addSpaceRight(mutliStrings.get(v), 15* 2) + "").getBytes(""));
                            } else {


                                sendDataByte((addSpaceRight("", 15* 2) + "").getBytes(""));
                            }

                        }
                    }
                }

                if (i != goodsBeanList.size() - 1) {
                    sendDataByte(("" + "").getBytes(""));
                } else {
                    sendDataByte(("" + "").getBytes(""));
                }
            }

            sendDataByte((""
                    + addSpaceRight("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 99)
                    + ""
                    + addSpaceRight("" + NumberUtils.isInt(printBean.orderTotalNumber), 6 * 2)   +
                    "" + addSpaceRight("" + NumberUtils.isInt(printBean.orderTotalMoney), 6 * 2)+""
                    + addSpaceRight("",30   ) + "").getBytes(""));

            sendDataByte("".getBytes(""));

            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                sendDataByte(printBean.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));

            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte(printBean.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte(printBean.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte(printBean.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }

            cmdOpenCashbox = new byte[]{};
            sendDataByte(cmdOpenCashbox);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void print_241_table_isNomal3(PrintBean actualBean) {
        String Printwidth=actualBean.printSize;
        byte[] cmd = new byte[]{};
        sendDataByte(cmd);

        sendDataByte(PcEscCommand.ESC_STANDARD);

        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);

        sendDataByte(PcEscCommand.ESC_FONTA);

        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);

        if (Printwidth.equals("")) {
            sendDataByte(new byte[]{});
        } else if (Printwidth.equals("")) {
            sendDataByte(new byte[]{});
        } else if (Printwidth.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
        String nowStr="";
        if (StringUtils.isEmpty(actualBean.getOrderTime())){
            nowStr = EditTextReader.formatNow(simpleDateFormat);
        }else {
            nowStr = actualBean.getOrderTime();
        }
        try {
            if (!StringUtils.isEmpty(actualBean.printTitle)) {
                if (StringUtils.isEmpty(actualBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte((actualBean.printTitle).getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + actualBean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n".getBytes(""));
                } else {
                    int payModeWidth = actualBean.getPayMode().length() * 2;
                    int orderCodeLength = ("" + actualBean.orderCode + "   ").length();
                    int titleWidth = titleLength(actualBean.printTitle);
                    if (titleWidth < 42) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);

                        sendDataByte((actualBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + actualBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + EditTextReader.padPayModeLine(130, titleWidth, orderCodeLength, -34,this, actualBean.getPayMode())).getBytes(""));

                        sendDataByte("\n".getBytes(""));
                    } else {
                        sendDataByte(EditTextReader.padSpaceLine(130, payModeWidth, orderCodeLength, titleWidth,this, " ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((actualBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + actualBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + actualBean.getPayMode()).getBytes(""));

                        sendDataByte("\n".getBytes(""));
                    }
                    }
            }
            StringBuffer addLine = new StringBuffer();
            for (int i=0;i<114;i++){
                addLine.append("");
            }

            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            if (!StringUtils.isEmpty(actualBean.topPrintNote1)) {
                sendDataByte((actualBean.topPrintNote1 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(actualBean.topPrintNote2)) {
                sendDataByte((actualBean.topPrintNote2 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(actualBean.topPrintNote3)) {
                sendDataByte((actualBean.topPrintNote3+ "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(actualBean.topPrintNote4)) {
                sendDataByte((actualBean.topPrintNote4 + "\n").getBytes(""));
            }

            sendDataByte("\n".getBytes(""));
            sendDataByte((""+addSpace("  " + actualBean.customerName,33)+addSpace( "" + StringUtils.EmptyToNothing(actualBean.customerPhone),33)+""+nowStr+"\n").getBytes(""));
            sendDataByte((""+addSpace("  " + actualBean.customerAddress,33)+""+StringUtils.EmptyToNothing(actualBean.orderNote + "\n")).getBytes(""));

            if (!StringUtils.isEmpty(actualBean.getStrTrade_no())) {

                    sendDataByte((""+actualBean.getStrTrade_no()+" ").getBytes(""));
                }
                if (!StringUtils.isEmpty(actualBean.getcLinkMan()) || (!StringUtils.isEmpty(actualBean.getcLinkTel()))) {
                sendDataByte((""+ actualBean.getcLinkMan() +""+actualBean.getcLinkTel()+"").getBytes(""));
                }
                if (!StringUtils.isEmpty(actualBean.getcAddress())) {
                sendDataByte((""+ actualBean.getcAddress()+"\n").getBytes(""));
                }
                if (!StringUtils.isEmpty(actualBean.getWuliuCompany())) {
                sendDataByte((""+actualBean.getWuliuCompany()+"    ").getBytes(""));
                if (!StringUtils.isEmpty(actualBean.getBaoguoNumber())) {
                    sendDataByte((""+ actualBean.getBaoguoNumber()+"    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(actualBean.getWuliuDanhao())) {
                    sendDataByte((""+ actualBean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
                }

            sendDataByte(new byte[]{});

            if (!StringUtils.isEmpty(actualBean.orderNote)) {
                sendDataByte(("" + addSpace(actualBean.orderNote,33) + "\n\n").getBytes(""));
            }

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte((""+addSpaceRight("",6)+""+addSpaceRight("",36)+""+addSpaceRight("",9)+""+addSpaceRight("",6)+""+addSpaceRight("",24)+""+addSpaceRight("",12)+""+addSpaceRight("",12)+""+addSpaceRight("",12)+""+addSpaceRight("",12)+""+addSpaceRight("",12)+"").getBytes(""));
            sendDataByte("".getBytes(""));
                List<GoodsBean> goodsBeanList = actualBean.getGoodsBeanList();
            for (int i=0;i<goodsBeanList.size();i++){
                    GoodsBean goodsBean = goodsBeanList.get(i);
                    String s="";
                    int saleType = goodsBean.getSaleType();
                    switch (saleType) {

                        case -1:
                        s = "" + goodsBean.getCGName();
                        break;
                        case 0:
                        s = "" + goodsBean.getCGName();
                        break;
                        case 1:
                        s = "" + goodsBean.getCGName();
                        break;
                    }
                    if (goodsBean.getiIs_Tax() == 1) {
                        s = "" + goodsBean.getCGName();
                        } else {
                        s = goodsBean.getCGName();
                        }
                    int count=1;
                        if (goodsBean.getMutliString() !=null && !StringUtils.isEmpty((goodsBean.getMutliString()).toString().trim())) {
                        if (!StringUtils.isEmpty(goodsBean.getGoodNote()) ) {
                            count=3;
                        }else {
                            count = 2;
                        }
                    } else {
                        if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                            count = 2;
                        }else {
                            count = 1;

                        }

                    }

                    // the item number goes on one of the item's lines, chosen by how many lines it takes
                    String dh="";
                    String cg="";
                    String bz="";
                    if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                       switch (count){
                           case 1:
                               dh=""+ (i+1);
                               break;
                           case 2:
                               cg=""+(i+1);
                               break;
                           case 3:
                               bz=""+(i+1);
                               break;
                       }
                    }else{
                        switch (count){
                            case 1:
                                dh=""+ (i+1);
                                break;
                            case 2:
                                cg=""+(i+1);
                                break;
                            case 3:
                                bz=""+(i+1);
                                break;
                        }
                    }


                    sendDataByte((""
                            +addSpaceRight(dh,6)
                            +""
                            +addSpaceRight(s,36)
                            +""
                            +addSpaceRight(goodsBean.getCModel(),9)
                            +""
                            +addSpaceRight(goodsBean.getCBasicUnit(),6)
                            +""
                            +addSpaceRight(goodsBean.getCBarcode(),24)
                            +""
                            +addSpaceRight(""+goodsBean.getCWPrice(),12)
                            +""
                            +addSpaceRight((goodsBean.getcRebate()*100.0)+"",12)
                            +""
                            +addSpaceRight(""+goodsBean.getEditPrice(),12)
                            +""
                            +addSpaceRight(""+NumberUtils.isInt(goodsBean.getTotalNumber()),12)
                            +""
                            +addSpaceRight(""+NumberUtils.multiply(goodsBean.getTotalNumber(),goodsBean.getEditPrice()),12)

                            +"").getBytes(""));
                        if (goodsBean.getMutliString() != null && !StringUtils.isEmpty((goodsBean.getMutliString()).toString().trim())) {
                        String[] split = (goodsBean.getMutliString()).toString().trim().split("");
                        if (!StringUtils.isEmpty(split[0]) || !StringUtils.isEmpty(split[1])) {
                            String mutliString = goodsBean.getMutliString().toString();
                            String mutliString1 = mutliString.replaceAll("", "");
                            if (titleLength1(mutliString1) > 159) {
                                String firstPart = subStringName(mutliString1, 159);
                                String restPart = mutliString1.replaceAll(firstPart, "");

                                sendDataByte((""

                                        +addSpaceRight(cg,6)

                                        +"").getBytes(""));
                                sendDataByte((""
                                        +addSpaceRight(bz,6)
                                        +""+addSpaceRight(""+firstPart,159)
                                        +"").getBytes(""));
                                sendDataByte((""
                                        +addSpaceRight("",6)
                                        +""+addSpaceRight(restPart,159)
                                        +"").getBytes(""));

                                if (!StringUtils.isEmpty(goodsBean.getGoodNote()) ) {
                                    sendDataByte(("").getBytes(""));
                                    sendDataByte((""
                                            +addSpaceRight("",6)
                                            +""+addSpaceRight(goodsBean.getGoodNote(),139)
                                            +"").getBytes(""));
                                    if (i == goodsBeanList.size() - 1) {
                                        sendDataByte(("").getBytes(""));
                                    } else {
                                        sendDataByte(("").getBytes(""));
                                    }
                                } else {
                                    if (i == goodsBeanList.size() - 1) {
                                        sendDataByte(("").getBytes(""));
                                    } else {
                                        sendDataByte(("").getBytes(""));
                                    }
                                }
                            } else {
                                sendDataByte((""

                                        +addSpaceRight(cg,6)

                                        +"").getBytes(""));
                                sendDataByte((""
                                        +addSpaceRight(bz,6)
                                        +""+addSpaceRight(""+goodsBean.getMutliString().toString().replaceAll("", ""),159)
                                        +"").getBytes(""));
                                if (!StringUtils.isEmpty(goodsBean.getGoodNote()) ) {
                                    sendDataByte(("").getBytes(""));
                                    sendDataByte((""
                                            +addSpaceRight("",6)
                                            +""+addSpaceRight(goodsBean.getGoodNote(),139)
                                            +"").getBytes(""));
                                    if (i == goodsBeanList.size() - 1) {
                                        sendDataByte(("").getBytes(""));
                                    } else {
                                        sendDataByte(("").getBytes(""));
                                    }
                                } else {
                                    if (i == goodsBeanList.size() - 1) {
                                        sendDataByte(("").getBytes(""));
                                    } else {
                                        sendDataByte(("").getBytes(""));
                                    }
                                }
                            }
                        }

                    }else if(!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                            sendDataByte((""

                                    +addSpaceRight(cg,6)
                                    +"").getBytes(""));

                            sendDataByte((""
                                    +addSpaceRight("",6)
                                    +""+addSpaceRight(goodsBean.getGoodNote(),139)
                                    +"").getBytes(""));
                            if (i == goodsBeanList.size() - 1) {
                                sendDataByte(("").getBytes(""));
                            } else {
                                sendDataByte(("").getBytes(""));
                            }
                        } else {
                        if (i == goodsBeanList.size() - 1) {
                            sendDataByte(("").getBytes(""));
                        } else {
                            sendDataByte(("").getBytes(""));
                        }
                    }

            }
            sendDataByte((""
                    +addSpaceRight("",6)
                    +""+addSpaceRight(""+ PrintUtils2.toChineseCurrency(""+actualBean.orderTotalMoney),156)
                    +""+addSpaceRight(""+NumberUtils.isInt(actualBean.orderTotalNumber),12)
                    +""+addSpaceRight(""+NumberUtils.isInt(actualBean.orderTotalMoney),12)
                    +"").getBytes(""));
            sendDataByte(("").getBytes(""));
            sendDataByte((""+addSpace(""+actualBean.shouldMoney, 18)+""+addSpace(""+actualBean.discountMoney, 18)+""+actualBean.recevieMoney+"\n").getBytes(""));

            sendDataByte((""+addSpace(PrintUtils2.printerModel, 18) +""+addSpace(PrintUtils2.printerModel, 18)+""+addSpace("", 18)+"").getBytes(""));
            if (!StringUtils.isEmpty(actualBean.bottomPrintNote1) || !StringUtils.isEmpty(actualBean.bottomPrintNote2)
                    || !StringUtils.isEmpty(actualBean.bottomPrintNote3) || !StringUtils.isEmpty(actualBean.bottomPrintNote4)) {
                sendDataByte((addLine.toString()+"\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(actualBean.bottomPrintNote1)) {
                    sendDataByte(actualBean.bottomPrintNote1.getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }
                if (!StringUtils.isEmpty(actualBean.bottomPrintNote2)) {
                    sendDataByte(actualBean.bottomPrintNote2.getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }
                if (!StringUtils.isEmpty(actualBean.bottomPrintNote3)) {
                    sendDataByte(actualBean.bottomPrintNote3.getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }
                if (!StringUtils.isEmpty(actualBean.bottomPrintNote4)) {
                    sendDataByte(actualBean.bottomPrintNote4.getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }
            sendDataByte(new byte[]{});

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void print_241_table_norebate(PrintBean printBean) {
        String version = printBean.printSize;
        byte[] start = new byte[]{};
        sendDataByte(start);
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (version.equals("")) {
            byte[] lineHeight1 = new byte[]{};
            sendDataByte(lineHeight1);
        } else if (version.equals("")) {
            byte[] lineHeight1 = new byte[]{};
            sendDataByte(lineHeight1);
        } else if (version.equals("")) {
            byte[] lineHeight1 = new byte[]{};
            sendDataByte(lineHeight1);
        }
        SimpleDateFormat format = new SimpleDateFormat("");
        String time1 = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatTime(format) : printBean.getOrderTime();
        try {
            if (!StringUtils.isEmpty(printBean.printTitle)) {    //标题
                if (StringUtils.isEmpty(printBean.getPayMode())) {
                    byte[] lineHeight = new byte[]{};
                    sendDataByte(lineHeight);
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte((printBean.printTitle).getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                } else {
                    int Tpayfy = printBean.getPayMode().length() * 2;//付款方式的长度
                    int TordCode = ("" + printBean.orderCode + "   ").length();//订单号的长度
                    int Ttitle = titleLength(printBean.printTitle);//标题的长度
                    if (Ttitle < 42) {
                        sendDataByte((addSpace(" ", 32)).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((printBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        byte[] cutter = new byte[]{};
                        sendDataByte(cutter);
                        sendDataByte(("" + EditTextReader.alignPayModeLine(104, Ttitle, TordCode, -34, PrintModle.this, printBean.getPayMode())).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        sendDataByte((EditTextReader.alignTitleLine(104, Tpayfy, TordCode, Ttitle, PrintModle.this, " ")).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((printBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        byte[] cutter = new byte[]{};
                        sendDataByte(cutter);
                        sendDataByte(("  " + printBean.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }

            StringBuffer octothorpe_line = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                octothorpe_line.append("");
            }
            byte[] cutter = new byte[]{};
            sendDataByte(cutter);
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            if (!StringUtils.isEmpty(printBean.topPrintNote1))
                sendDataByte((printBean.topPrintNote1 + "\n").getBytes(""));
            if (!StringUtils.isEmpty(printBean.topPrintNote2))
                sendDataByte((printBean.topPrintNote2 + "\n").getBytes(""));
            if (!StringUtils.isEmpty(printBean.topPrintNote3))
                sendDataByte((printBean.topPrintNote3 + "\n").getBytes(""));
            if (!StringUtils.isEmpty(printBean.topPrintNote4))
                sendDataByte((printBean.topPrintNote4 + "\n").getBytes(""));

            sendDataByte(("\n").getBytes(""));
            sendDataByte((
                    "" + addSpace("  " + printBean.customerName, 33) + //
                            addSpace("" + StringUtils.EmptyToNothing(printBean.customerPhone), 33) + //
                            "" + time1
                            + "\n"
            ).getBytes(""));

            sendDataByte((
                    "" + addSpace("  " + printBean.customerAddress, 33) + //
                            "" + StringUtils.EmptyToNothing(printBean.orderNote + "\n")
            ).getBytes(""));

            if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                sendDataByte((
                        "" + printBean.getStrTrade_no() + " "
                ).getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                sendDataByte((
                        "" + printBean.getcLinkMan() + "" + printBean.getcLinkTel()
                                + ""
                ).getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte((
                        "" + printBean.getcAddress() + "\n"
                ).getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                sendDataByte((
                        "" + printBean.getWuliuCompany() + "    "
                ).getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber()))
                    sendDataByte((
                            "" + printBean.getBaoguoNumber() + "    "
                    ).getBytes(""));
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao()))
                    sendDataByte((
                            "" + printBean.getWuliuDanhao()
                    ).getBytes(""));
                sendDataByte((
                        "\n"
                ).getBytes(""));
            }
            sendDataByte(new byte[]{});

            if (!StringUtils.isEmpty(printBean.orderNote)) {
                sendDataByte(("" + addSpace(printBean.orderNote, 33)
                        + "\n\n").getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte((
                            "")
                            .getBytes(""));
            sendDataByte(
                    ("")
                            .getBytes(""));
            sendDataByte(("")
                    .getBytes(""));

            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();

            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean goodsBean = goodsBeanList.get(i);

                int saleType = goodsBean.getSaleType();
                switch (saleType) {
                    case -1:
                        goodsBean.getCGName();
                        break;
                    case 0:
                        goodsBean.getCGName();
                        break;
                    case 1:
                        goodsBean.getCGName();
                        break;
                }

                String title = goodsBean.getiIs_Tax() == 1 ? ("" + goodsBean.getCGName()) : goodsBean.getCGName();

                // number of lines this item takes: name, optional spec line, optional note line
                int titleLine;
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty((goodsBean.getMutliString()).toString().trim())) {
                    titleLine = StringUtils.isEmpty(goodsBean.getGoodNote()) ? 2 : 3;
                } else {
                    titleLine = StringUtils.isEmpty(goodsBean.getGoodNote()) ? 1 : 2;
                }

                String strFee = "";
                String number = "";
                String strCount = "";


                if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                    switch (titleLine) {
                        case 1:
                        default:
                            strFee = "" + (i + 1);
                            break;
                        case 2:
                            number = "" + (i + 1);
                            break;
                        case 3:
                            strCount = "" + (i + 1);
                            break;
                    }
                } else {
                    switch (titleLine) {
                        case 1:
                        default:
                            strFee = "" + (i + 1);
                            break;
                        case 2:
                            number = "" + (i + 1);
                            break;
                        case 3:
                            strCount = "" + (i + 1);
                            break;
                    }
                }

                byte[] itemGoodsName = (
                        "" + addSpaceRight(strFee, 4)
                                + "" + addSpaceRight(title, 26)
                                + "" + addSpaceRight(goodsBean.getCModel(), 10)
                                + "" + addSpaceRight(goodsBean.getCBasicUnit(), 6)
                                + "" + addSpaceRight(goodsBean.getCBarcode(), 16)
                                + "" + addSpaceRight(Utils.replicePointZero("" + goodsBean.getEditPrice()), 10)   // 现价
                                + "" + addSpaceRight("" + Utils.replicePointZero("" + goodsBean.getTotalNumber()), 8)
                                + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())), 10)
                                + ""
                )
                        .getBytes("");
                sendDataByte(itemGoodsName);

                if (goodsBean.getMutliString() == null || StringUtils.isEmpty((goodsBean.getMutliString()).toString().trim())) {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte(("" + addSpaceRight(number, 4)
                                + ""
                        ).getBytes(""));
                        sendDataByte(("" + addSpaceRight("", 4)
                                + "" + addSpaceRight(goodsBean.getGoodNote(), 88) + ""
                        ).getBytes(""));
                        if (i == goodsBeanList.size() - 1) {
                            sendDataByte(("")
                                    .getBytes(""));
                        } else {
                            sendDataByte(("")
                                    .getBytes(""));
                        }
                    } else {
                        if (i == goodsBeanList.size() - 1) {
                            sendDataByte(("")
                                    .getBytes(""));
                        } else {
                            sendDataByte(("")
                                    .getBytes(""));
                        }
                    }
                } else {
                    String[] mutlis = (goodsBean.getMutliString()).toString().trim().split("");
                    if (!(StringUtils.isEmpty(mutlis[0]) && StringUtils.isEmpty(mutlis[1]))) {
                        String mutliString = (goodsBean.getMutliString()).toString().replaceAll("", "");
                        if (titleLength1(mutliString) > 86) {
                            String firstLine = subStringName(mutliString, 86);
                            String secondLine = mutliString.replaceAll(firstLine, "");
                            sendDataByte((
                                    "" + addSpaceRight(number, 4)
                                            + ""
                            ).getBytes(""));
                            sendDataByte((
                                    "" + addSpaceRight(strCount, 4) + "" +
                                            addSpaceRight("" + firstLine, 98) + ""
                            ).getBytes(""));
                            sendDataByte((
                                    "" + addSpaceRight("", 4) + "" +
                                            addSpaceRight(secondLine, 98) + ""
                            ).getBytes(""));
                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                sendDataByte(("")
                                        .getBytes(""));
                                sendDataByte((
                                        "" + addSpaceRight("", 4) + "" +
                                                addSpaceRight(goodsBean.getGoodNote(), 88) + ""
                                ).getBytes(""));
                                if (i == goodsBeanList.size() - 1) {
                                    sendDataByte(("")
                                            .getBytes(""));
                                } else {
                                    sendDataByte(("")
                                            .getBytes(""));
                                }
                            } else {
                                if (i == goodsBeanList.size() - 1) {
                                    sendDataByte(("")
                                            .getBytes(""));
                                } else {
                                    sendDataByte(("")
                                            .getBytes(""));
                                }
                            }
                        } else {
                            sendDataByte(("" + addSpaceRight(number, 4)
                                    + ""
                            ).getBytes(""));
                            sendDataByte((("" + addSpaceRight(strCount, 4) + "" + addSpaceRight("" + (goodsBean.getMutliString()).toString().replaceAll("", ""), 98)) + ""
                            ).getBytes(""));
                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                sendDataByte(("")
                                        .getBytes(""));
                                sendDataByte((
                                        "" + addSpaceRight("", 4) + "" +
                                                addSpaceRight(goodsBean.getGoodNote(), 88) + ""
                                ).getBytes(""));
                                if (i == goodsBeanList.size() - 1) {
                                    sendDataByte(("")
                                            .getBytes(""));
                                } else {
                                    sendDataByte(("")
                                            .getBytes(""));
                                }
                            } else {
                                if (i == goodsBeanList.size() - 1) {
                                    sendDataByte(("")
                                            .getBytes(""));
                                } else {
                                    sendDataByte(("")
                                            .getBytes(""));
                                }
                            }
                        }
                    }
                }
            }

            sendDataByte((
                    "" + addSpaceRight("" + PrintUtils2.toChineseCurrency("" +
                            NumberUtils.saveToUp(printBean.orderTotalMoney)), 76)
                            + "" + addSpaceRight(Utils.replicePointZero("" + printBean.orderTotalNumber), 8)
                            + "" + addSpaceRight("" + Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 10)
                            + ""
            ).getBytes(""));

            sendDataByte((
                    ""
            ).getBytes(""));

            sendDataByte(("" + addSpace(Utils.replicePointZero("" + printBean.shouldMoney), 18) + //
                    "" + addSpace(Utils.replicePointZero("" + printBean.discountMoney), 18) //
                    + "" + Utils.replicePointZero("" + printBean.recevieMoney) + "\n").getBytes(""));
            sendDataByte(("" + addSpace(PrintUtils2.printerModel, 18) + //
                    "" + addSpace(PrintUtils2.printerModel, 18) + //
                    "" + addSpace("", 18) + ""
            ).getBytes(""));

            if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2) || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte((octothorpe_line.toString() + "\n").getBytes(""));
                if (sw_bottom_double == 1) {
                    sendDataByte(new byte[]{});
                }
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                sendDataByte((printBean.bottomPrintNote1).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte((printBean.bottomPrintNote2).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte((printBean.bottomPrintNote3).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte((printBean.bottomPrintNote4).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }


            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            cutter = new byte[]{};
            sendDataByte(cutter);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 无返点单据 241mm 格式明细打印
    public void print_241_table_norebate10(PrintBean printBean) {
        // 打印尺寸
        String printSize = printBean.printSize;

        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);

        // 设置字体
        sendDataByte(PcEscCommand.ESC_FONTA);

        // 选择字符集
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);

        // 根据打印尺寸设置
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }

        SimpleDateFormat sDateFormat = new SimpleDateFormat("");

        String time = "";

        // 订单时间为空时使用当前时间
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            time = EditTextReader.formatNow(sDateFormat);
        }else{
            time=printBean.getOrderTime();
        }

        try {
            // 判断打印标题
            if (!StringUtils.isEmpty(printBean.printTitle)) {
                if (StringUtils.isEmpty(printBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                } else {
                    int payLength = printBean.getPayMode().length() * 2;
                    int orderCodeLength = ("" + printBean.orderCode + "   ").length();
                    int position = titleLength(printBean.printTitle);
                    if (position < 42) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + EditTextReader.buildPayModeLine(104, position, orderCodeLength, -34, this,printBean.getPayMode())).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        sendDataByte(EditTextReader.buildPayModeLineWide(104, payLength, orderCodeLength, position, this," ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + printBean.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                sb.append("");
            }

            sendDataByte(new byte[]{});

            // 设置对齐
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            // 顶部批注
            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                sendDataByte((printBean.topPrintNote1 +"\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                sendDataByte((printBean.topPrintNote2 +"\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                sendDataByte((printBean.topPrintNote3 +"\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                sendDataByte((printBean.topPrintNote4 +"\n").getBytes(""));
            }

            sendDataByte("\n".getBytes(""));

            sendDataByte(("" + addSpace("  " + printBean.customerName, 33) + addSpace("" + StringUtils.EmptyToNothing(printBean.customerPhone), 33) + "" + time + "\n").getBytes(""));
            sendDataByte(("" + addSpace("  " + printBean.customerAddress, 33) + "" + StringUtils.EmptyToNothing(printBean.orderNote + "\n")).getBytes(""));

            if(!StringUtils.isEmpty(printBean.getStrTrade_no())){
                sendDataByte(("" + printBean.getStrTrade_no() + " ").getBytes(""));
            }
            if(!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())){
                sendDataByte(("" + printBean.getcLinkMan() + "" + printBean.getcLinkTel() + "").getBytes(""));
            }

            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte(("" + printBean.getcAddress() + "\n").getBytes(""));
            }

            if(!StringUtils.isEmpty(printBean.getWuliuCompany())){
                sendDataByte(("" + printBean.getWuliuCompany() + "    ").getBytes(""));
                if(!StringUtils.isEmpty(printBean.getBaoguoNumber())){
                    sendDataByte(("" + printBean.getBaoguoNumber() + "    ").getBytes(""));
                }
                if(!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    sendDataByte(("" + printBean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }

            sendDataByte(new byte[]{});

            // 订单备注
            if (!StringUtils.isEmpty(printBean.orderNote)) {
                sendDataByte(("" + addSpace(printBean.orderNote, 33) + "\n\n").getBytes(""));
            }

            // 设置对齐
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            sendDataByte(new byte[]{});

            sendDataByte(new byte[]{});
            sendDataByte(("").getBytes(""));

            sendDataByte(("").getBytes(""));

            sendDataByte(("").getBytes(""));

            // 获取商品信息
            List<GoodsBean> goodslist = printBean.getGoodsBeanList();
            String cxName = "";
            String zpName = "";
            String yName = "";
            String name = "";
            for (int i = 0; i < goodslist.size(); i++) {
                GoodsBean good = goodslist.get(i);
                switch (good.getSaleType()) {
                    case -1:
                        yName = good.getCGName();
                        name = yName;
                        break;
                    case 0:
                        yName = good.getCGName();
                        name = yName;
                        break;
                    case 1:
                        zpName = "" + good.getCGName();
                        name = zpName;
                        break;
                }
                if (good.getiIs_Tax() == 1) {
                    name = cxName + good.getCGName();
                } else {
                    name = good.getCGName();
                }
                // 获取连码识别标记
                int lianma = 1;
                if (null==good.getMutliString() || StringUtils.isEmpty(good.getMutliString().toString().trim())) {
                    if (StringUtils.isEmpty(good.getGoodNote())) {
                        lianma = 1;
                    } else {
                        lianma = 2;
                    }
                } else {
                    if (StringUtils.isEmpty(good.getGoodNote())) {
                        lianma = 2;
                    } else {
                        lianma = 3;
                    }
                }

                // 大小单位
                String big = "";
                String small = "";
                String sbig = "";
                String smutli = "";
                if (isRepurchaseFlag && good.getcSalesFrequency() > 0) { // 重销单
                    switch (lianma) {
                        case 1:
                            small = "" + (i + 1);
                            break;
                        case 2:
                            sbig = "" + (i + 1);
                            break;
                        case 3:
                            smutli = "" + (i + 1);
                            break;
                    }
                } else {
                    switch (lianma) {
                        case 1:
                            small = "" + (i + 1);
                            break;
                        case 2:
                            sbig = "" + (i + 1);
                            break;
                        case 3:
                            smutli = "" + (i + 1);
                            break;
                    }
                }

                // 判断是否有显示大小单位
                if (!(StringUtils.isEmpty(good.getCBigUnit())) && good.getCContent() > 0) {
                    if ((good.getTotalNumber() / good.getCContent()) == 0.0) {
                        big = Utils.replicePointZero(good.getTotalNumber() + "") + good.getCBasicUnit();
                    } else {
                        big = (int) good.getTotalNumber() / good.getCContent() + good.getCBigUnit() + Utils.replicePointZero(good.getTotalNumber() % good.getCContent() + "") + good.getCBasicUnit();
                    }
                } else {
                    big = Utils.replicePointZero(good.getTotalNumber() + "") + good.getCBasicUnit();
                }

                // 序号 货号 名称 规格 单位 单价 数量 金额
                sendDataByte(("" + addSpaceRight(small, 4) + "" + addSpaceRight(good.getCGNum(), 10) + "" + addSpaceRight(name, 36) + ""+ addSpaceRight(good.getCModel(),10)+"" + addSpaceRight(" " + big, 14) + "" + addSpaceRight(Utils.replicePointZero(good.getEditPrice()+""), 10) + "" + addSpaceRight(Utils.replicePointZero(good.getTotalNumber()+""), 8) + "" + addSpaceRight(Utils.replicePointZero(NumberUtils.multiply(good.getTotalNumber(), good.getEditPrice())+""), 10) + "").getBytes(""));

                if (null==good.getMutliString() || StringUtils.isEmpty(good.getMutliString().toString().trim())) {
                    // 商品备注
                    if (!StringUtils.isEmpty(good.getGoodNote())) {
                        sendDataByte(("" + addSpaceRight(sbig, 4) + "").getBytes(""));
                        sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(good.getGoodNote(), 100) + "").getBytes(""));
                        if (i == goodslist.size() - 1) {
                            sendDataByte(("").getBytes(""));
                        } else {
                            sendDataByte(("").getBytes(""));
                        }
                    } else {
                        if (i == goodslist.size() - 1) {
                            sendDataByte(("").getBytes(""));
                        } else {
                            sendDataByte(("").getBytes(""));
                        }
                    }
                } else {
                    String[] s = good.getMutliString().toString().trim().split("");

                    if (!StringUtils.isEmpty(s[0]) || !StringUtils.isEmpty(s[1])) {
                        String mutli = good.getMutliString().toString().replaceAll("", "");
                        // 连码超过 86 位时分两行打印
                        if (titleLength1(mutli) > 86)
                        {
                            // 截断连码
                            String sub = subStringName(mutli, 86);
                            // 掐头
                            mutli = mutli.replaceAll(sub, "");

                            sendDataByte(("" + addSpaceRight(sbig, 4) + "").getBytes(""));

                            sendDataByte(("" + addSpaceRight(smutli, 4) + "" + addSpaceRight("" + sub , 110) + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(mutli, 98) + "").getBytes(""));
                            if(!StringUtils.isEmpty(good.getGoodNote())){
                                sendDataByte(("").getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(good.getGoodNote(), 88) + "").getBytes(""));

                                if (i == goodslist.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(("").getBytes(""));
                                }
                            }else{
                                if (i == goodslist.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(("").getBytes(""));
                                }
                            }
                        }else {
                            sendDataByte(("" + addSpaceRight(sbig, 4) + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight(smutli, 4) + "" + addSpaceRight("" + good.getMutliString().toString().replaceAll("", ""), 110) + "").getBytes(""));

                            if(!StringUtils.isEmpty(good.getGoodNote())){
                                sendDataByte(("").getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(good.getGoodNote(), 100) + "").getBytes(""));
                                if (i == goodslist.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(("").getBytes(""));
                                }
                            }else{
                                if (i == goodslist.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(("").getBytes(""));
                                }
                            }
                        }
                    }
                }
            }

            sendDataByte(("" + addSpaceRight("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 76) + "" + addSpaceRight("", 10) + "" + addSpaceRight("" + Utils.replicePointZero("" + printBean.orderTotalNumber), 8) + "" + addSpaceRight("" + Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 10) + "").getBytes(""));

            sendDataByte(("").getBytes(""));
            sendDataByte(("").getBytes(""));
            sendDataByte(("" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney)), 8) + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderReturnMoney)), 8) + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney))), 8) + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.discountMoney)), 6) + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.recevieMoney)), 8) + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.subtract(NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney), NumberUtils.add(NumberUtils.saveToUp(printBean.discountMoney), NumberUtils.saveToUp(printBean.recevieMoney))))), 8) + "").getBytes(""));
            sendDataByte(("").getBytes(""));

            if(!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2) || !StringUtils.isEmpty(printBean.bottomPrintNote3)|| !StringUtils.isEmpty(printBean.bottomPrintNote4)){
                if(sw_bottom_double == 1){
                    sendDataByte(new byte[]{});
                }
            }
            // 底部批注
            if(!StringUtils.isEmpty(printBean.bottomPrintNote1)){
                sendDataByte(printBean.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if(!StringUtils.isEmpty(printBean.bottomPrintNote2)){
                sendDataByte(printBean.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if(!StringUtils.isEmpty(printBean.bottomPrintNote3)){
                sendDataByte(printBean.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if(!StringUtils.isEmpty(printBean.bottomPrintNote4)){
                sendDataByte(printBean.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }


            // 设置对齐
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 241 多页的明细打印方式：按每页商品数分页，逐页打印，并标记当前页和总页数
    public void print_241_table_norebate10_p(PrintBean printBean) {
        List<GoodsBean> goodslist = printBean.getGoodsBeanList();
        int goodslistsize = goodslist.size();
        int allpageNumber = 1;// 总页数
        if ((goodslistsize % showNumber) == 0) {
            allpageNumber = goodslistsize / showNumber;
        } else {
            allpageNumber = (goodslistsize / showNumber) + 1;
        }
        // 如果只有一页，不按多页模式打印
        if (allpageNumber == 1) {
            printBean.setPageNumber(1);
            printBean.setAllPageNumber(1);
            print_241_table_norebate10_page(printBean);
        } else {
            printBean.setAllPageNumber(allpageNumber);

            // 分页处理
            int showNumber2 = showNumber;
            ArrayList<GoodsBean> temp = new ArrayList<>();
            for (int i = 1; i <= goodslist.size(); i++) {
                temp.add(goodslist.get(i - 1));
                for (int j = 1; j < allpageNumber; j++) {
                    if (i == showNumber2 * j || i == goodslist.size()) {   // i=10,i=20,i=30 或者 i等于list.size时
                        printBean.setPageNumber(j);
                        if (i == goodslist.size()) {
                            printBean.setPageNumber(allpageNumber);
                        }
                        printBean.setGoodsBeanList(temp);
                        print_241_table_norebate10_page(printBean);
                        temp.clear();
                        if (i == goodslist.size()) {
                            break;
                        }
                    }
                }
            }
        }
    }

    public void print_241_table_norebate10_page(PrintBean printBean) {
        String printSize = printBean.printSize;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        // 设置代码页
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("");
        String dateTime = StringUtils.isEmpty(printBean.getOrderTime()) ?
                EditTextReader.currentTimeText(timeFormat) : printBean.getOrderTime();

        String pageNumberStr = EditTextReader.newBuilder("").append(printBean.getPageNumber()).append("")
                .append(printBean.getAllPageNumber()).append("").toString();

        try {
            //打印订单标题和分页数
            if(!StringUtils.isEmpty(printBean.printTitle)){
                if (StringUtils.isEmpty(pageNumberStr)) {
                    sendDataByte(new byte[]{});
                    // 设置倍高倍宽
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n".getBytes(""));
                } else {
                    int iZhankongLength = pageNumberStr.length() * 2;
                    String combine = "" + printBean.orderCode + "   ";
                    int combineLength = combine.length();
                    int nOrderTitleLength = titleLength(printBean.printTitle);
                    if (nOrderTitleLength < 42) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);

                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        StringBuilder titleLine = new StringBuilder();
                        titleLine.append("");
                        sendDataByte(titleLine.append(EditTextReader.padTitleLine(104,nOrderTitleLength,combineLength,-34,this,pageNumberStr)).toString().getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    } else {
                        sendDataByte(EditTextReader.padLeadingSpaces(104,iZhankongLength, combineLength, nOrderTitleLength, this, " ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(("  " + pageNumberStr).getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    }
                }
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                sb.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                sendDataByte((printBean.topPrintNote1 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                sendDataByte((printBean.topPrintNote2 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                sendDataByte((printBean.topPrintNote3 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                sendDataByte((printBean.topPrintNote4 + "\n").getBytes(""));
            }

            sendDataByte("\n".getBytes(""));


            sendDataByte(("" + addSpace("  " + printBean.customerName, 33)
                    + addSpace("" + StringUtils.EmptyToNothing(printBean.customerPhone), 33)
                    + "" + dateTime + "\n").getBytes(""));
            sendDataByte(("" + addSpace("  " + printBean.customerAddress, 33) + ""
                    + StringUtils.EmptyToNothing(printBean.orderNote + "\n")).getBytes(""));

            if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                sendDataByte(("" + printBean.getStrTrade_no() + " ").getBytes(""));
            }

            if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                sendDataByte(("" + printBean.getcLinkMan() + ""
                        + printBean.getcLinkTel() + "").getBytes(""));
            }

            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte(("" + printBean.getcAddress() + "\n").getBytes(""));
            }

            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                sendDataByte(("" + printBean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                    sendDataByte(("" + printBean.getBaoguoNumber() + "    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte(("" + printBean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte(""
                    .getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));
            List<GoodsBean> mListDan = printBean.getGoodsBeanList();
            double singlePageRecMoney = 0.0;
            double singlePageTotalNumber = 0.0;
            for (int j = 0; j < mListDan.size(); j++) {
                GoodsBean unitsShop = mListDan.get(j);
                singlePageRecMoney = NumberUtils.add(singlePageRecMoney, NumberUtils.multiply(unitsShop.getTotalNumber(), unitsShop.getEditPrice()));
                singlePageTotalNumber = NumberUtils.add(singlePageTotalNumber, unitsShop.getTotalNumber());

                String strCGName = "";
                switch (unitsShop.getSaleType()) {
                    case -1:
                        strCGName = "" + unitsShop.getCGName();
                        break;
                    case 0:
                        strCGName = "" + unitsShop.getCGName();
                        ;
                        break;
                    case 1:
                        strCGName = "" + unitsShop.getCGName();
                        break;
                    default:
                        break;
                }
                if (unitsShop.getiIs_Tax() == 1) {
                    strCGName = "" + unitsShop.getCGName();
                } else {
                    strCGName = unitsShop.getCGName();
                }
                int iRowCount = 1;
                if (unitsShop.getMutliString() != null && !StringUtils.isEmpty(unitsShop.getMutliString().toString().trim())) {
                    if (!StringUtils.isEmpty(unitsShop.getGoodNote())) {
                        iRowCount = 3;
                    } else {
                        iRowCount = 2;
                    }
                } else {
                    if (!StringUtils.isEmpty(unitsShop.getGoodNote())) {
                        iRowCount = 2;
                    } else {
                        iRowCount = 1;
                    }
                }
                String item1="",item2="",item3="";
                if (isRepurchaseFlag && unitsShop.getcSalesFrequency() > 0) {
                    switch (iRowCount) {
                        case 1:
                            StringBuilder item1String = new StringBuilder();
                            item1String.append("");
                            EditTextReader.appendRowMarker(((printBean.getPageNumber()-1)),(this.showNumber),j,1,item1String);
                            item1String.append("");
                            item1=item1String.toString();
                            break;
                        case 2:
                            StringBuilder item2String = new StringBuilder();
                            item2String.append("");
                            EditTextReader.appendRowMarker(((printBean.getPageNumber()-1)),(this.showNumber),j,1,item2String);
                            item2String.append("");
                            item2=item2String.toString();
                            break;
                        case 3:
                            StringBuilder item3String = new StringBuilder();
                            item3String.append("");
                            EditTextReader.appendRowMarker(((printBean.getPageNumber()-1)),(this.showNumber),j,1,item3String);
                            item3String.append("");
                            item3=item3String.toString();
                            break;
                    }
                } else {
                    switch (iRowCount) {
                        case 1:
                            StringBuilder item1String = new StringBuilder();
                            EditTextReader.appendRowMarker(((printBean.getPageNumber()-1)),(this.showNumber),j,1,item1String);
                            item1String.append("");
                            item1=item1String.toString();
                            break;
                        case 2:
                            StringBuilder item2String = new StringBuilder();
                            EditTextReader.appendRowMarker(((printBean.getPageNumber()-1)),(this.showNumber),j,1,item2String);
                            item2String.append("");
                            item2=item2String.toString();
                            break;
                        case 3:
                            StringBuilder item3String = new StringBuilder();
                            EditTextReader.appendRowMarker(((printBean.getPageNumber()-1)),(this.showNumber),j,1,item3String);
                            item3String.append("");
                            item3=item3String.toString();
                            break;
                    }

                }
                String strUnit = "";
                if (!StringUtils.isEmpty(unitsShop.getCBigUnit()) && unitsShop.getCContent() > 0) {
                    strUnit = unitsShop.getTotalNumber() / unitsShop.getCContent() == 0 ? (Utils.replicePointZero("" + unitsShop.getTotalNumber()) + unitsShop.getCBasicUnit()) : ((int) unitsShop.getTotalNumber() / unitsShop.getCContent()) + unitsShop.getCBigUnit() + Utils.replicePointZero("" + (unitsShop.getTotalNumber() % unitsShop.getCContent())) + unitsShop.getCBasicUnit();
                } else {
                    strUnit = Utils.replicePointZero("" + unitsShop.getTotalNumber()) + unitsShop.getCBasicUnit();
                }
                sendDataByte(("" + addSpaceRight(item1, 4) + ""
                        + addSpaceRight(unitsShop.getCGNum(), 10) + ""
                        + addSpaceRight(strCGName, 36) + ""
                        + addSpaceRight(unitsShop.getCModel(), 10) + ""
                        + addSpaceRight(" " + strUnit, 14) + ""
                        + addSpaceRight(Utils.replicePointZero("" + unitsShop.getEditPrice()), 10) + ""
                        + addSpaceRight(Utils.replicePointZero("" + unitsShop.getTotalNumber()), 8) + ""
                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(unitsShop.getTotalNumber(), unitsShop.getEditPrice())), 10) + "").getBytes(""));

                //将规格和多单位显示到第二行
                if (unitsShop.getMutliString() != null && !StringUtils.isEmpty(unitsShop.getMutliString().toString().trim())) {
                    String[] stringArray = unitsShop.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(stringArray[0]) || !StringUtils.isEmpty(stringArray[1])) {
                        String strSplit = unitsShop.getMutliString().toString().replaceAll("", "");
                        if (titleLength1(strSplit) > 86) {
                            String strSplit1 = subStringName(strSplit, 86);
                            String strSplit2 = strSplit.replace(strSplit1, "");
                            sendDataByte(("" + addSpaceRight(item2, 4) + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight(item3, 4) + ""
                                    + addSpaceRight("" + strSplit1, 110) + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight("", 4) + ""
                                    + addSpaceRight(strSplit2, 98) + "").getBytes(""));
                            if (!StringUtils.isEmpty(unitsShop.getGoodNote())) {
                                sendDataByte("".getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4) + ""
                                        + addSpaceRight(unitsShop.getGoodNote(), 88) + "").getBytes(""));
                                if (j == mListDan.size() - 1) {
                                    sendDataByte("".getBytes(""));
                                } else {
                                    sendDataByte("".getBytes(""));
                                }
                            } else {
                                if (j == mListDan.size() - 1) {
                                    sendDataByte("".getBytes(""));
                                } else {
                                    sendDataByte("".getBytes(""));
                                }
                            }
                        } else {
                            sendDataByte(("" + addSpaceRight( item2, 4)
                                    + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight( item3, 4) + ""
                                    + addSpaceRight("" + unitsShop.getMutliString().toString().replaceAll("", ""), 110)
                                    + "").getBytes(""));
                            if (!StringUtils.isEmpty(unitsShop.getGoodNote())) {
                                sendDataByte("".getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4) + ""
                                        + addSpaceRight(unitsShop.getGoodNote(), 100) + "").getBytes(""));
                                if (j == mListDan.size() - 1) {
                                    sendDataByte("".getBytes(""));
                                } else {
                                    sendDataByte("".getBytes(""));
                                }
                            } else {
                                if (j == mListDan.size() - 1) {
                                    sendDataByte("".getBytes(""));
                                } else {
                                    sendDataByte("".getBytes(""));
                                }
                            }
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(unitsShop.getGoodNote())) {
                        sendDataByte(("" + addSpaceRight(item2, 4) + "").getBytes(""));
                        sendDataByte(("" + addSpaceRight("", 4) + ""
                                + addSpaceRight(unitsShop.getGoodNote(), 100) + "").getBytes(""));
                        if (j == mListDan.size() - 1) {
                            sendDataByte("".getBytes(""));
                        } else {
                            sendDataByte("".getBytes(""));
                        }
                    } else {
                        if (j == mListDan.size() - 1) {
                            sendDataByte("".getBytes(""));
                        } else {
                            sendDataByte("".getBytes(""));
                        }
                    }
                }
            }
            sendDataByte(("" + addSpaceRight("", 82) + "" + addSpaceRight("", 10)
                    + "" + addSpaceRight(Utils.replicePointZero("" + singlePageTotalNumber), 8) + ""
                    + addSpaceRight(""+ Utils.replicePointZero("" + NumberUtils.saveToUp(singlePageRecMoney)), 10) + "").getBytes(""));

            sendDataByte("".getBytes(""));
            if (printBean.getPageNumber() == printBean.getAllPageNumber()) {
                sendDataByte("".getBytes(""));
                sendDataByte(("" + addSpaceRight(""
                        + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 72)
                        + "" + addSpaceRight("", 10)
                        + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.add(printBean.getOrdeReturnNumber(),printBean.orderTotalNumber)), 8) + ""
                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 10) + "").getBytes(""));
                sendDataByte("".getBytes(""));
            } else {
                sendDataByte("".getBytes(""));
            }
            sendDataByte(("" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney)), 8)
                    + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderReturnMoney)), 8)
                    + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney))), 8)
                    + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.discountMoney)), 6)
                    + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.recevieMoney)), 8)
                    + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp((NumberUtils.subtract(NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney), NumberUtils.add(NumberUtils.saveToUp(printBean.discountMoney), NumberUtils.saveToUp(printBean.recevieMoney)))))), 8) + "").getBytes(""));

            sendDataByte("".getBytes(""));
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2) || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                if (sw_bottom_double == 1) sendDataByte((new byte[]{}));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                sendDataByte(printBean.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte(printBean.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte(printBean.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte(printBean.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void print_241_table_norebate11(PrintBean printContentBean) {
        String printSize = printContentBean.printSize;
        sendDataByte(new byte[]{});

        // 设置为标准模式
        sendDataByte(PcEscCommand.ESC_STANDARD);
        // 取消自定义字符
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        // 定义字符集
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);

        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }

        SimpleDateFormat df = new SimpleDateFormat("");
        String formatNow = "";
        if (StringUtils.isEmpty(printContentBean.getOrderTime())) {
            formatNow = EditTextReader.formatNow(df);
        } else {
            formatNow = printContentBean.getOrderTime();
        }
        try {


            if (!StringUtils.isEmpty(printContentBean.printTitle)) {
                /*打印抬头*/
                if (StringUtils.isEmpty(printContentBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte((printContentBean.printTitle).
                            getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + printContentBean.orderCode + "" + "   ").getBytes(""));

                    sendDataByte(("" + "" + "\n" + "\n").getBytes(""));

                } else {
                    int payMode = printContentBean.getPayMode().length() * 2;
                    int i1 = ("" + printContentBean.orderCode + "" + "   ").length();
                    int i = titleLength(printContentBean.printTitle);
                    if (i < 42) {
                        sendDataByte((addSpace(" ", 16 * 2)).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((printContentBean.printTitle).
                                getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printContentBean.orderCode + "" + "   ").getBytes(""));

                        sendDataByte(new byte[]{});
                        sendDataByte((("" + (EditTextReader.buildPaddedLine(104, i, i1, -17 * 2, this, printContentBean.getPayMode())))).getBytes(""));

                        sendDataByte(("" + "" + "\n" + "\n").getBytes(""));
                    } else {
                        sendDataByte((EditTextReader.buildPaddedSpace(104, payMode, i1, i, this, " ")).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((printContentBean.printTitle).
                                getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printContentBean.orderCode + "" + "   ").getBytes(""));

                        sendDataByte(new byte[]{});
                        sendDataByte((("" + "  " + printContentBean.getPayMode())).getBytes(""));
                        sendDataByte(("" + "" + "\n" + "\n").getBytes(""));
                    }
                }

            }

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 50 * 2 + 14; i++) {
                sb.append("");
            }

            sendDataByte(new byte[]{});


            {
                sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                if (!StringUtils.isEmpty(printContentBean.topPrintNote1)) {
                    sendDataByte(("" + printContentBean.topPrintNote1 + "" + "\n").getBytes(""));
                }
                if (!StringUtils.isEmpty(printContentBean.topPrintNote2)) {
                    sendDataByte(("" + printContentBean.topPrintNote2 + "" + "\n").getBytes(""));
                }
                if (!StringUtils.isEmpty(printContentBean.topPrintNote3)) {
                    sendDataByte(("" + printContentBean.topPrintNote3 + "" + "\n").getBytes(""));
                }
                if (!StringUtils.isEmpty(printContentBean.topPrintNote4)) {
                    sendDataByte(("" + printContentBean.topPrintNote4 + "" + "\n").getBytes(""));
                }

                sendDataByte(("" + "" + "\n").getBytes(""));

                sendDataByte(("" + (addSpace("  " + printContentBean.customerName, 33)) +
                        (addSpace("" + StringUtils.EmptyToNothing(printContentBean.customerPhone), 33)) +
                        "" + formatNow + "" + "\n").getBytes(""));

                sendDataByte(("" + (addSpace("  " + printContentBean.customerAddress, 33)) +
                        "" + (StringUtils.EmptyToNothing((printContentBean.orderNote) + ("" + "\n"))) + ""
                ).getBytes(""));
                if (!StringUtils.isEmpty(printContentBean.getStrTrade_no())) {
                    sendDataByte(("" + printContentBean.getStrTrade_no() + " " + "").getBytes(""));
                }
                if (!StringUtils.isEmpty(printContentBean.getcLinkMan()) || !StringUtils.isEmpty(printContentBean.getcLinkTel())) {
                    sendDataByte(("" + printContentBean.getcLinkMan() + "" + printContentBean.getcLinkTel() + "").getBytes(""));
                }
                if (!StringUtils.isEmpty(printContentBean.getcAddress())) {
                    sendDataByte(("" + printContentBean.getcAddress() + "" + "\n").getBytes(""));
                }
                if (!StringUtils.isEmpty(printContentBean.getWuliuCompany())) {
                    sendDataByte(("" + printContentBean.getWuliuCompany() + "" + "" + "    ").getBytes(""));
                    if (!StringUtils.isEmpty(printContentBean.getBaoguoNumber())) {
                        sendDataByte(("" + printContentBean.getBaoguoNumber() + "    " + "").getBytes(""));
                    }
                    if (!StringUtils.isEmpty(printContentBean.getWuliuDanhao())) {
                        sendDataByte(("" + printContentBean.getWuliuDanhao()).getBytes(""));
                    }
                    sendDataByte(("" + "" + "\n").getBytes(""));
                }


                /*标题*/
                sendDataByte(new byte[]{});
                sendDataByte(new byte[]{});
                sendDataByte(("").getBytes(""));
                sendDataByte(("").getBytes(""));
                sendDataByte(("").getBytes(""));

                /*商品列表*/
                List<GoodsBean> goodsBeanList = printContentBean.getGoodsBeanList();
                for (int a = 0; a < goodsBeanList.size(); a++) {
                    GoodsBean goodsBean = goodsBeanList.get(a);
                    String cgName = "";
                    int saleType = goodsBean.getSaleType();
                    switch (saleType) {
                        case 0:
                            cgName = "" + goodsBean.getCGName();
                            break;
                        case 1:
                            cgName = "" + goodsBean.getCGName();
                            break;
                        case -1:
                            cgName = "" + goodsBean.getCGName();
                            break;
                    }
                    if (goodsBean.getiIs_Tax() == 1) {
                        cgName = "" + goodsBean.getCGName();
                    } else {
                        cgName = goodsBean.getCGName();
                    }

                    int itemType = 1;

                    if (goodsBean.getMutliString() == null || StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        if (StringUtils.isEmpty(goodsBean.getGoodNote())) {
                            itemType = 1;
                        } else {
                            itemType = 2;
                        }
                    } else {
                        if (StringUtils.isEmpty(goodsBean.getGoodNote())) {
                            itemType = 2;
                        } else {
                            itemType = 3;
                        }
                    }

                    String index1 = "";
                    String index2 = "";
                    String index3 = "";
                    if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                        switch (itemType) {
                            case 1:
                                index1 = "" + (a + 1);
                                break;
                            case 2:
                                index2 = "" + (a + 1);
                                break;
                            case 3:
                                index3 = "" + (a + 1);
                                break;

                        }
                    } else {

                        switch (itemType) {
                            case 1:
                                index1 = "" + (a + 1);
                                break;
                            case 2:
                                index2 = "" + (a + 1);
                                break;
                            case 3:
                                index3 = "" + (a + 1);
                                break;

                        }
                    }





                    String totalNumberStr = "";
                    if (!StringUtils.isEmpty(goodsBean.getCBigUnit()) && goodsBean.getCContent() > 0) {
                        if (goodsBean.getTotalNumber() / goodsBean.getCContent() == 0) {
                            totalNumberStr = (Utils.replicePointZero("" + goodsBean.getTotalNumber()) + "" + goodsBean.getCBasicUnit());
                        } else {
                            totalNumberStr = ((int) goodsBean.getTotalNumber() / goodsBean.getCContent() + "" + goodsBean.getCBigUnit() + "" + Utils.replicePointZero("" + goodsBean.getTotalNumber() % goodsBean.getCContent()) + "" + goodsBean.getCBasicUnit());
                        }
                    } else {
                        totalNumberStr = (Utils.replicePointZero("" + goodsBean.getTotalNumber()) + "" + goodsBean.getCBasicUnit());
                    }
                    sendDataByte(("" + addSpaceRight(index1, 4) + "" +
                            addSpaceRight(goodsBean.getCGNum(), 8) + "" +
                            addSpaceRight(cgName, 34) + "" +
                            addSpaceRight(" " + totalNumberStr, 12) + "" +
                            addSpaceRight(Utils.replicePointZero("" + goodsBean.getCWPrice()), 10) + "" +
                            addSpaceRight(Utils.replicePointZero("" + goodsBean.getcRebate()), 6) + "" +
                            addSpaceRight(Utils.replicePointZero("" + goodsBean.getEditPrice()), 10) + "" +
                            addSpaceRight(Utils.replicePointZero("" + NumberUtils.isInt(goodsBean.getTotalNumber())), 6) + "" +
                            addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())), 10) + "" +
                            "").getBytes(""));

                    if (goodsBean.getMutliString() == null || StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                            sendDataByte(("" + addSpaceRight(index2, 4) +
                                    "" +
                                    "").getBytes(""));
                            sendDataByte(("" + addSpaceRight("", 4) + "" +
                                    addSpaceRight(goodsBean.getGoodNote(), 100) + "" +
                                    "").getBytes(""));
                            if (a == goodsBeanList.size() - 1) {
                                sendDataByte((
                                        "" + "" + "").getBytes(""));
                            } else {
                                sendDataByte((
                                        "" + "" + "").getBytes(""));
                            }
                        } else {

                            if (a == goodsBeanList.size() - 1) {
                                sendDataByte((
                                        "" + "" + "").getBytes(""));
                            } else {
                                sendDataByte((
                                        "" + "" + "").getBytes(""));
                            }

                        }
                    } else {

                        String  itemName = goodsBean.getMutliString().toString().trim();
                        String[] split = itemName.split("");
                        if (!StringUtils.isEmpty(split[0]) || !StringUtils.isEmpty(split[1])) {
                            String itemNames = goodsBean.getMutliString().toString().replaceAll("", "");
                            int length = titleLength1(itemNames);
                            // the line is too long: print the first part, then the rest on its own line
                            if (length > 86) {
                                String xianhuo = subStringName(itemNames, 86);
                                String s = itemNames.replaceAll(xianhuo, "");

                                sendDataByte(("" + addSpaceRight(index2, 4) + "" +
                                        "" ).getBytes(""));
                                sendDataByte(("" + addSpaceRight(index3, 4) + "" +
                                        addSpaceRight("" + xianhuo, 55 * 2) + "" +
                                        "" ).getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4) + "" +
                                        addSpaceRight(s, 49 * 2) + "" +
                                        "").getBytes(""));
                                if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                    sendDataByte((
                                            "" + "" + "").getBytes(""));
                                    sendDataByte(("" + addSpaceRight("", 4) +
                                            "" +
                                            addSpaceRight(goodsBean.getGoodNote(), 88) + "" + "").getBytes(""));

                                    if (a == goodsBeanList.size() - 1) {
                                        sendDataByte((
                                                "" + "" + "").getBytes(""));
                                    } else {
                                        sendDataByte((
                                                "" + "" + "").getBytes(""));
                                    }
                                } else {
                                    if (a == goodsBeanList.size() - 1) {
                                        sendDataByte((
                                                "" + "" + "").getBytes(""));
                                    } else {
                                        sendDataByte((
                                                "" + "" + "").getBytes(""));
                                    }
                                }


                            } else {
                                sendDataByte(("" + addSpaceRight(index2, 4) +
                                        "" +
                                        "").getBytes(""));
                                sendDataByte(("" + addSpaceRight(index3, 4) + "" +
                                        addSpaceRight("" + goodsBean.getMutliString().toString().replaceAll("", ""), 55 * 2) + "" +
                                        "").getBytes(""));
                                if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                    sendDataByte((
                                            "" + "" + "").getBytes(""));
                                    sendDataByte(("" + addSpaceRight("", 4) +
                                            "" +
                                            addSpaceRight(goodsBean.getGoodNote(), 50 * 2) + "" + "").getBytes(""));
                                    if (a == goodsBeanList.size() - 1) {
                                        sendDataByte((
                                                "" + "" + "").getBytes(""));
                                    } else {
                                        sendDataByte((
                                                "" + "" + "").getBytes(""));
                                    }
                                } else {
                                    if (a == goodsBeanList.size() - 1) {
                                        sendDataByte((
                                                "" + "" + "").getBytes(""));
                                    } else {
                                        sendDataByte((
                                                "" + "" + "").getBytes(""));
                                    }

                                }
                            }


                        }
                    }


                }


                sendDataByte(("" +
                        addSpaceRight("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(printContentBean.orderTotalMoney)), 39 * 2) + "" +
                        addSpaceRight("", 10) + "" +
                        addSpaceRight(Utils.replicePointZero("" + printContentBean.orderTotalNumber), 6) + "" +
                        addSpaceRight("" + Utils.replicePointZero("" + NumberUtils.saveToUp(printContentBean.orderTotalMoney)), 10) + ""
                ).getBytes(""));

                sendDataByte(("").getBytes(""));
                sendDataByte(("").getBytes(""));
                sendDataByte(("" + addSpaceRight("", 6) +
                        addSpaceRight("", 10) + "" +
                        addSpaceRight("", 10) + "" +
                        addSpaceRight("", 10) + "" +
                        addSpaceRight("", 10) + "" +
                        addSpaceRight("", 10) + "" +
                        addSpaceRight("", 12) + "" +
                        addSpaceRight("", 12) + "" +
                        addSpaceRight("", 20) + ""
                ).getBytes(""));
                {
                    sendDataByte(("").getBytes(""));
                    sendDataByte(("" + addSpaceRight("", 6) +
                            addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printContentBean.upOweMoney)), 10) + "" +
                            addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printContentBean.orderPurchaseGoodsMoney)), 10) + "" +
                            addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printContentBean.orderReturnMoney)), 10) + "" +
                            addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printContentBean.shouldMoney)), 10) + "" +
                            addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printContentBean.discountMoney)), 10) + "" +
                            addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printContentBean.recevieMoney)), 12) + "" +
                            addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printContentBean.downOweMoney)), 12) + "" +
                            addSpaceRight("", 20) + ""
                    ).getBytes(""));

                    sendDataByte(("").getBytes(""));
                }

            }

            if ((!StringUtils.isEmpty(printContentBean.bottomPrintNote1) || !StringUtils.isEmpty(printContentBean.bottomPrintNote2)
                    || !StringUtils.isEmpty(printContentBean.bottomPrintNote3) || !StringUtils.isEmpty(printContentBean.bottomPrintNote4)) && sw_bottom_double == 1) {
                sendDataByte(new byte[]{});
            }
            if (!StringUtils.isEmpty(printContentBean.bottomPrintNote1)) {
                sendDataByte((printContentBean.bottomPrintNote1).
                        getBytes(""));
                sendDataByte(("" + "" + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printContentBean.bottomPrintNote2)) {
                sendDataByte((printContentBean.bottomPrintNote2).
                        getBytes(""));
                sendDataByte(("" + "" + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printContentBean.bottomPrintNote3)) {
                sendDataByte((printContentBean.bottomPrintNote3).
                        getBytes(""));
                sendDataByte(("" + "" + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printContentBean.bottomPrintNote4)) {
                sendDataByte((printContentBean.bottomPrintNote4).
                        getBytes(""));
                sendDataByte(("" + "" + "\n").getBytes(""));
            }

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            sendDataByte(new byte[]{});


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void print_241_table_norebate11_p(PrintBean printContentBean) {


        List<GoodsBean> goodsBeanList = printContentBean.getGoodsBeanList();
        int i = goodsBeanList.size();
        int page = i / showNumber;
        if (i % showNumber == 0) {
            page = i / showNumber;
        } else {
            page = (i / showNumber) + 1;
        }

        if (page == 1) {
            printContentBean.setPageNumber(1);
            printContentBean.setAllPageNumber(1);
            print_241_table_norebate11_page(printContentBean);
        } else {

            printContentBean.setAllPageNumber(page);

            List<GoodsBean> goodsBeanList1 = new ArrayList<>();

            for (int j = 1; j <= goodsBeanList.size(); j++) {
                goodsBeanList1.add(goodsBeanList.get(j - 1));

                for (int k = 1; k < page; k++) {
                    if (j == (showNumber * k) || j == goodsBeanList.size()) {

                        printContentBean.setPageNumber(k);
                        if (j == goodsBeanList.size()) {
                            printContentBean.setPageNumber(page);
                        }
                        printContentBean.setGoodsBeanList(goodsBeanList1);

                        print_241_table_norebate11_page(printContentBean);
                        goodsBeanList1.clear();
                        if (j == goodsBeanList.size()) {
                            break;
                        }

                    }


                }


            }

        }


    }

    public void print_241_table_norebate11_page(PrintBean bean) {
        String printSize = bean.printSize;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);//选择国际字符集
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String order_time = StringUtils.isEmpty(bean.getOrderTime()) ? EditTextReader.formatNow(sdf) : bean.getOrderTime();
        String pagenumber = EditTextReader.newBuilder("").append(bean.getPageNumber()).append("")
                .append(bean.getAllPageNumber()).append("").toString();
        try {
            if (!StringUtils.isEmpty(bean.printTitle)) {
                if (StringUtils.isEmpty(pagenumber)) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(bean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + bean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n".getBytes(""));
                } else {
                    int len_page = pagenumber.length() * 2;
                    int len_orderCode = ("" + bean.orderCode + "   ").length();
                    int len_printTitle = titleLength(bean.printTitle);
                    if (len_printTitle < 42) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(bean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + bean.orderCode + "   ").getBytes(""));
                        StringBuilder builder1 = new StringBuilder();
                        builder1.append("");
                        sendDataByte((builder1.append(EditTextReader.padPageNumber(104, len_printTitle, len_orderCode, -34, PrintModle.this, pagenumber)).toString()).getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    } else {
                        sendDataByte(EditTextReader.padTitleStart(104, len_page, len_orderCode, len_printTitle, PrintModle.this, " ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(bean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + bean.orderCode + "   ").getBytes(""));
                        sendDataByte(("  " + pagenumber).getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    }
                }
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                sb.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            if (!StringUtils.isEmpty(bean.topPrintNote1)) {
                sendDataByte((bean.topPrintNote1 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote2)) {
                sendDataByte((bean.topPrintNote2 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote3)) {
                sendDataByte((bean.topPrintNote3 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote4)) {
                sendDataByte((bean.topPrintNote4 + "\n").getBytes(""));
            }
            sendDataByte("\n".getBytes(""));

            sendDataByte((""
                    + addSpace("  " + bean.customerName, 33)
                    + addSpace("" + StringUtils.EmptyToNothing(bean.customerPhone), 33)
                    + "" + order_time + "\n"
            ).getBytes(""));
            sendDataByte((""
                    + addSpace("  " + bean.customerAddress, 33)
                    + ""
                    + StringUtils.EmptyToNothing(bean.orderNote + "\n")
            ).getBytes(""));
            if (!StringUtils.isEmpty(bean.getStrTrade_no())) {
                sendDataByte(("" + bean.getStrTrade_no() + " ").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.getcLinkMan()) || !StringUtils.isEmpty(bean.getcLinkTel())) {
                sendDataByte(("" + bean.getcLinkMan() + "" + bean.getcLinkTel() + "").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.getcAddress())) {
                sendDataByte(("" + bean.getcAddress() + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.getWuliuCompany())) {

                sendDataByte(("" + bean.getWuliuCompany() + "    ").getBytes(""));

                if (!StringUtils.isEmpty(bean.getBaoguoNumber())) {
                    sendDataByte(("" + bean.getBaoguoNumber() + "    ").getBytes(""));
                }

                if (!StringUtils.isEmpty(bean.getWuliuDanhao())) {
                    sendDataByte(("" + bean.getWuliuDanhao()).getBytes(""));
                }

                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(new byte[]{});

            sendDataByte(new byte[]{});
            sendDataByte(("").getBytes(""));
            sendDataByte(("").getBytes(""));
            sendDataByte(("").getBytes(""));
            //产品列表
            List<GoodsBean> goodsBeen = bean.getGoodsBeanList();
            double orderTotal = 0;
            double numberTotal = 0;
            for (int i = 0; i < goodsBeen.size(); i++) {
                GoodsBean goods = goodsBeen.get(i);
                //计算订单的金额

                orderTotal = NumberUtils.add(orderTotal, NumberUtils.multiply(goods.getTotalNumber(), goods.getEditPrice()));
                numberTotal = NumberUtils.add(numberTotal, goods.getTotalNumber());
                String goodsName = "";
                switch (goods.getSaleType()) {
                    case 1:
                        goodsName += goods.getCGName();
                        break;
                    case 0:
                        goodsName += goods.getCGName();
                        break;
                    case -1:
                        goodsName += goods.getCGName();
                        break;
                }
                if (goods.getiIs_Tax() == 1) {
                    goodsName = "" + goods.getCGName();
                } else {
                    goodsName = goods.getCGName();
                }
                int model = 0;
                if (goods.getMutliString() != null && !StringUtils.isEmpty(goods.getMutliString().toString().trim())) {
                    if (!StringUtils.isEmpty(goods.getGoodNote())) {
                        model = 3;
                    } else {
                        model = 2;
                    }
                } else {
                    if (StringUtils.isEmpty(goods.getGoodNote())) {
                        model = 1;
                    } else {
                        model = 2;
                    }
                }

                String modelName = "";
                String _tab = "";
                String _noteTab = "";
                //复购商品标记
                String cofidefansheng = "";
                if (goods.getcSalesFrequency() > 0 && isRepurchaseFlag) {
                    cofidefansheng = "";
                }
                switch (model) {
                    case 1:
                        modelName = (cofidefansheng + (i + 1 + (bean.getPageNumber() - 1) * showNumber));
                        _noteTab = cofidefansheng;
                        _tab = cofidefansheng;
                        break;
                    case 2:
                        StringBuilder builder = new StringBuilder();
                        builder.append(cofidefansheng);
                        EditTextReader.appendRowNumber(bean.getPageNumber() - 1, showNumber, i, 1, builder);
                        _noteTab += builder.append("").toString();
                        modelName = (cofidefansheng);
                        _tab = cofidefansheng;
                        break;
                    case 3:
                        StringBuilder builder2 = new StringBuilder();
                        builder2.append(cofidefansheng);
                        EditTextReader.appendRowNumber(bean.getPageNumber() - 1, showNumber, i, 1, builder2);
                        _tab += builder2.append("").toString();
                        modelName = (cofidefansheng);
                        _noteTab = cofidefansheng;
                        break;
                    default:
                        modelName = cofidefansheng;
                        _noteTab = cofidefansheng;
                        _tab = cofidefansheng;
                        break;
                }


                String goodsNumber = "";
                if (!StringUtils.isEmpty(goods.getCBigUnit()) && goods.getCContent() > 0) {
                    if (goods.getTotalNumber() / goods.getCContent() == 0) {
                        goodsNumber = Utils.replicePointZero("" + goods.getTotalNumber()) + goods.getCBasicUnit();
                    } else {
                        goodsNumber = (int) goods.getTotalNumber() / goods.getCContent() + goods.getCBigUnit() +
                                Utils.replicePointZero("" + goods.getTotalNumber() % goods.getCContent())
                                + goods.getCBasicUnit();
                    }
                } else {
                    goodsNumber = Utils.replicePointZero("" + goods.getTotalNumber()) + goods.getCBasicUnit();
                }
                sendDataByte(("" +
                        addSpaceRight(
                                modelName,
                                4
                        ) + ""
                        + addSpaceRight(goods.getCGNum(), 8) + ""
                        + addSpaceRight(goodsName, 34) + ""
                        + addSpaceRight(" " + goodsNumber, 12) + ""
                        + addSpaceRight(Utils.replicePointZero("" + goods.getCWPrice()), 10) + ""
                        + addSpaceRight(Utils.replicePointZero("" + goods.getcRebate()), 6) + ""
                        + addSpaceRight(Utils.replicePointZero("" + goods.getEditPrice()), 10) + ""
                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.isInt(goods.getTotalNumber())), 6) + ""
                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(goods.getTotalNumber(), goods.getEditPrice())), 10) + ""
                ).getBytes(""));

                if (goods.getMutliString() != null && !StringUtils.isEmpty(goods.getMutliString().toString().trim())) {
                    String[] values = goods.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(values[0]) || !StringUtils.isEmpty(values[1])) {
                        String allString = goods.getMutliString().toString().replaceAll("", "");
                        int lengthIMEI = titleLength1(allString);
                        if (lengthIMEI > 86) {
                            //截取第一段
                            String substring = subStringName(allString, 86);
                            //截取剩下一段
                            String substring2 = allString.replaceAll(substring, "");
                            sendDataByte(("" + addSpaceRight(_noteTab, 4) + ""
                                    + ""
                            ).getBytes(""));
                            sendDataByte(("" + addSpaceRight(_tab, 4) + "" + addSpaceRight("" + substring, 110) + ""
                            ).getBytes(""));
                            sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(substring2, 98) + ""
                            ).getBytes(""));
                            if (!StringUtils.isEmpty(goods.getGoodNote())) {
                                sendDataByte(("" + ""
                                ).getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(goods.getGoodNote(), 88) + ""
                                ).getBytes(""));
                                if (i == goodsBeen.size() - 1) {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                } else {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                }
                            } else {
                                if (i == goodsBeen.size() - 1) {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                } else {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                }
                            }
                        } else {
                            sendDataByte(("" + addSpaceRight(_noteTab, 4) + ""
                                    + ""
                            ).getBytes(""));
                            sendDataByte(("" + addSpaceRight(_tab, 4) + "" + addSpaceRight("" + goods.getMutliString().toString().replaceAll("", ""), 110) + ""
                            ).getBytes(""));
                            if (!StringUtils.isEmpty(goods.getGoodNote())) {
                                sendDataByte(("" + ""
                                ).getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(goods.getGoodNote(), 100) + ""
                                ).getBytes(""));
                                if (i == goodsBeen.size() - 1) {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                } else {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                }
                            } else {
                                if (i == goodsBeen.size() - 1) {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                } else {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                }
                            }
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(goods.getGoodNote())) {
                        sendDataByte(("" + addSpaceRight(_noteTab, 4) + ""
                                + ""
                        ).getBytes(""));
                        sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(goods.getGoodNote(), 100) + ""
                        ).getBytes(""));
                        if (i == goodsBeen.size() - 1) {
                            sendDataByte(("" + ""
                            ).getBytes(""));
                        } else {
                            sendDataByte(("" + ""
                            ).getBytes(""));
                        }
                    } else {
                        if (i == goodsBeen.size() - 1) {
                            sendDataByte(("" + ""
                            ).getBytes(""));
                        } else {
                            sendDataByte(("" + ""
                            ).getBytes(""));
                        }
                    }
                }
            }
            sendDataByte(("" + addSpaceRight("", 84) + ""
                    + addSpaceRight("", 10) + "" + addSpaceRight(Utils.replicePointZero("" + numberTotal), 6) + ""
                    + addSpaceRight("" + Utils.replicePointZero("" + NumberUtils.saveToUp(orderTotal)), 10) + ""
            ).getBytes(""));
            sendDataByte(("" + ""
            ).getBytes(""));

            if (bean.getPageNumber() == bean.getAllPageNumber()) {
                sendDataByte(("" + ""
                ).getBytes(""));
                sendDataByte(("" + addSpaceRight("" + PrintUtils2.toChineseCurrency("" +
                        NumberUtils.saveToUp(bean.orderTotalMoney)), 72) + ""
                        + addSpaceRight("", 10) + ""
                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.add(bean.getOrdeReturnNumber(), bean.orderTotalNumber)), 8) + ""
                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean.orderTotalMoney)), 10) + ""
                ).getBytes(""));
                sendDataByte(("" + ""
                ).getBytes(""));
            } else {

                sendDataByte(("" +
                        ""
                ).getBytes(""));
            }
            sendDataByte(("" + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean.orderPurchaseGoodsMoney)), 8) + ""
                    + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean.orderReturnMoney)), 8) + ""
                    + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.add(bean.orderPurchaseGoodsMoney, bean.orderReturnMoney))), 8) + ""
                    + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean.discountMoney)), 6) + ""
                    + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean.recevieMoney)), 8) + ""
                    + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.subtract(NumberUtils.add(bean.orderPurchaseGoodsMoney, bean.orderReturnMoney), NumberUtils.add(NumberUtils.saveToUp(bean.discountMoney), NumberUtils.saveToUp(bean.recevieMoney))))), 8) + ""
            ).getBytes(""));
            sendDataByte(("" +
                    ""
            ).getBytes(""));

            if ((!StringUtils.isEmpty(bean.bottomPrintNote1)
                    || !StringUtils.isEmpty(bean.bottomPrintNote2)
                    || !StringUtils.isEmpty(bean.bottomPrintNote3)
                    || !StringUtils.isEmpty(bean.bottomPrintNote4))
                    && sw_bottom_double == 1) {
                sendDataByte(new byte[]{});
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote1)) {
                sendDataByte(bean.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote2)) {
                sendDataByte(bean.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote3)) {
                sendDataByte(bean.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote4)) {
                sendDataByte(bean.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void print_241_table_norebate12_p(PrintBean bean) {
        List<GoodsBean> goodsBeen = bean.getGoodsBeanList();
//每页显示的最大值
        int maxPageShow = showNumber;
//页码数
        int page;
//判断是否填满每页的条数
        if (goodsBeen.size() % maxPageShow == 0) {
            page = goodsBeen.size() / maxPageShow;
        } else {
            page = goodsBeen.size() / maxPageShow + 1;
        }
//判断限制页码
        if (page == 1) {
            bean.setPageNumber(1);
            bean.setAllPageNumber(1);
            print_241_table_norebate12_page(bean);
        } else {
            bean.setAllPageNumber(page);
            ArrayList<GoodsBean> singArray = new ArrayList<>();
            for (int i = 1; i <= goodsBeen.size(); i++) {
                singArray.add(goodsBeen.get(i - 1));
                for (int j = 1; j < page; j++) {
                    if (i == j * maxPageShow || i == goodsBeen.size()) {
                        bean.setPageNumber(j);
                        if (i == goodsBeen.size()) {
                            bean.setPageNumber(page);
                        }
                        bean.setGoodsBeanList(singArray);
                        print_241_table_norebate12_page(bean);
                        singArray.clear();
                        if (i == goodsBeen.size()) {
                            break;
                        }
                    }
                }
            }
        }

    }

    //分批打印版本
    public void print_241_table_norebate12_page(PrintBean printBean){

        String ordeType="";
        String compayName = printBean.printTitle;//打印标题
        String orderCode = printBean.orderCode;//订单号
        String custormerName = printBean.customerName;//客户姓名
        String custormerPhone = printBean.customerPhone;//客户电话
        String custormerAddress = printBean.customerAddress;//收货地址
        String topPrintNote1 = printBean.topPrintNote1;//顶部备注1
        String topPrintNote2 = printBean.topPrintNote2;//顶部备注2
        String topPrintNote3 = printBean.topPrintNote3;//顶部备注3
        String topPrintNote4 = printBean.topPrintNote4;//顶部备注4
        String bottomPrintNote1 = printBean.bottomPrintNote1;//底部1
        String bottomPrintNote2 = printBean.bottomPrintNote2;//底部2
        String bottomPrintNote3 = printBean.bottomPrintNote3;//底部3
        String bottomPrintNote4 = printBean.bottomPrintNote4;//底部4
        String printSize = printBean.printSize;//尺寸

        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String createTime = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatCurrentTime(sdf) : printBean.getOrderTime();
        String strPage = EditTextReader.builderOf("")
                .append(printBean.getPageNumber())
                .append("")
                .append(printBean.getAllPageNumber())
                .append("")
                .toString();
        try {
            if (!StringUtils.isEmpty(compayName)) {//标题

                if (StringUtils.isEmpty(strPage)){//没有页码

                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(compayName.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte((
                            ""
                                    +orderCode
                                    +"   ").getBytes(""));
                    sendDataByte("\n".getBytes(""));

                }else {
                    int strPageLegth = strPage.length()*2;

                    int orderCodeLength =(""
                            +orderCode
                            +"   ").length();
                    int titleLength = titleLength(compayName);

                    if (titleLength<42){
                        String addSpace3 = addSpace(" ", 32);
                        sendDataByte(addSpace3.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(compayName.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((
                                ""
                                        +orderCode
                                        +"   ").getBytes(""));
                        sendDataByte((""
                                + EditTextReader.padPageNumber(104, titleLength, orderCodeLength, -34, this, strPage))
                                .getBytes(""));
                        sendDataByte("\n".getBytes(""));

                    }else {
                        int titleCenter=104;

                        String addSpace = EditTextReader.titlePadding(titleCenter, strPageLegth, orderCodeLength, titleLength, this, " ");
                        sendDataByte(addSpace
                                .getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(compayName.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((
                                ""
                                        +orderCode
                                        +"   ").getBytes(""));
                        sendDataByte(("  "
                                + strPage)
                                .getBytes(""));
                        sendDataByte("\n".getBytes(""));


                    }

                }

            }
            StringBuffer print1 = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                print1.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            if (!StringUtils.isEmpty(topPrintNote1)) {//顶部备注1
                sendDataByte((topPrintNote1+ "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(topPrintNote2)) {//顶部备注2
                sendDataByte((topPrintNote2+ "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(topPrintNote3)) {//顶部备注3
                sendDataByte((topPrintNote3+ "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(topPrintNote4)) {//顶部备注4
                sendDataByte((topPrintNote4+ "\n").getBytes(""));
            }
            sendDataByte(new byte[]{});
            sendDataByte((""
                    + addSpace("  " + custormerName, 33)//客户姓名
                    + addSpace(""+ StringUtils.EmptyToNothing(custormerPhone),33)//客户电话
                    + ""
                    + createTime//订单日期
                    + "\n").getBytes(""));

            sendDataByte((""
                    + addSpace("  " + custormerAddress, 33)//客户地址
                    + ""
                    + StringUtils.EmptyToNothing(printBean.orderNote + "\n"))//备注
                    .getBytes(""));
            //第三方支付编号
            if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                sendDataByte(( ""
                        + printBean.getStrTrade_no()
                        + " ").getBytes(""));
            }
            //打印收货人姓名电话
            if (!StringUtils.isEmpty(printBean.getcLinkMan())||!StringUtils.isEmpty(printBean.getcLinkTel())) {
                sendDataByte((""
                        + printBean.getcLinkMan()
                        + ""
                        +printBean.getcLinkTel()
                        +"").getBytes(""));
            }
            //详细地址
            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte((""
                        +printBean.getcAddress()
                        +"\n").getBytes(""));
            }
            //打印物流公司
            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                sendDataByte((""
                        +printBean.getWuliuCompany()
                        +"    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                    sendDataByte((""
                            +printBean.getBaoguoNumber()
                            +"    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte((""
                            +printBean.getWuliuDanhao()

                            ).getBytes(""));
                }

                sendDataByte(("" + "\n").getBytes(""));
            }

            sendDataByte(new byte[]{});

            sendDataByte(new byte[]{});
            sendDataByte((""

                    +""
                    +"")
                    .getBytes(""));


            sendDataByte((""
                    + ""
                    +"")
                    .getBytes(""));
            sendDataByte((""
                    + ""

                    +"")
                    .getBytes(""));


            List<GoodsBean> list = printBean.getGoodsBeanList();
            double totalMoney=0;//总金额
            double totalNumber=0;
            for (int i = 0; i < list.size(); i++) {
                GoodsBean goodsBean = list.get(i);
                totalMoney= NumberUtils.add(totalMoney,NumberUtils.multiply(goodsBean.getTotalNumber(),goodsBean.getEditPrice()));
                totalNumber=NumberUtils.add(totalNumber,goodsBean.getTotalNumber());

                switch (goodsBean.getSaleType()) {//商品类型
                    case -1:
                        ordeType = ""+ goodsBean.getCGName();
                        break;
                    case 0:
                        ordeType= "" + goodsBean.getCGName();
                        break;
                    case 1:
                        ordeType ="" + goodsBean.getCGName();
                        break;
                }

                if (goodsBean.getiIs_Tax() == 1) {
                    ordeType ="" + goodsBean.getCGName();
                } else {
                    ordeType = goodsBean.getCGName();
                }

                int index=1;//1行

                if(goodsBean.getMutliString()!=null&&!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())){
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        index = 3;//三行
                    }else {
                        index = 2;//两行
                    }
                }else {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        index = 2;//两行
                    }else {
                        index = 1;//1行
                    }
                }

                String indexNumber="";
                String indexNumber2="";
                String indexNumber3="";
                if(isRepurchaseFlag&&goodsBean.getcSalesFrequency()>0){
                    switch (index){
                        case 1: {
                            StringBuilder builder = new StringBuilder();
                            builder.append("");
                            EditTextReader.appendRowNumber((printBean.getPageNumber()-1), showNumber, i,1,builder);
                            indexNumber=builder.append("").toString();
                            break;
                        }
                        case 2: {
                            StringBuilder builder = new StringBuilder();
                            builder.append("");
                            EditTextReader.appendRowNumber((printBean.getPageNumber()-1), showNumber, i,1,builder);
                            indexNumber2=builder.append("").toString();
                            break;
                        }
                        case 3: {
                            StringBuilder builder = new StringBuilder();
                            builder.append("");
                            EditTextReader.appendRowNumber((printBean.getPageNumber()-1), showNumber, i,1,builder);
                            indexNumber3=builder.append("").toString();
                            break;
                        }
                    }

                }else {
                    switch (index){
                        case 1: {
                            StringBuilder builder = new StringBuilder();
                            EditTextReader.appendRowNumber((printBean.getPageNumber()-1), showNumber, i,1,builder);
                            indexNumber=builder.append("").toString();
                            break;
                        }
                        case 2: {
                            StringBuilder builder = new StringBuilder();
                            EditTextReader.appendRowNumber((printBean.getPageNumber()-1), showNumber, i,1,builder);
                            indexNumber2=builder.append("").toString();
                            break;
                        }
                        case 3: {
                            StringBuilder builder = new StringBuilder();
                            EditTextReader.appendRowNumber((printBean.getPageNumber()-1), showNumber, i,1,builder);
                            indexNumber3=builder.append("").toString();
                            break;
                        }
                    }

                }

                String totalQ="";

                if (!StringUtils.isEmpty(goodsBean.getCBigUnit())&&goodsBean.getCContent()>0) {
                    if ((goodsBean.getTotalNumber()/goodsBean.getCContent())==0) {
                        totalQ = Utils.replicePointZero(goodsBean.getTotalNumber()+"") + goodsBean.getCBasicUnit();
                    } else {
                        totalQ=(int)(goodsBean.getTotalNumber()/goodsBean.getCContent())+goodsBean.getCBigUnit()+Utils.replicePointZero(goodsBean.getTotalNumber()%goodsBean.getCContent()+"")+goodsBean.getCBasicUnit();

                    }

                } else {
                    totalQ = Utils.replicePointZero(goodsBean.getTotalNumber()+ "") + goodsBean.getCBasicUnit();
                }
                String strUnit="";
                if (!StringUtils.isEmpty(goodsBean.getCBigUnit())) {
                    strUnit=goodsBean.getCBigUnit()+""+goodsBean.getCContent()+goodsBean.getCBasicUnit();
                }else {
                    strUnit=goodsBean.getCBasicUnit();
                }
                sendDataByte(("" +
                        ""
                        + addSpaceRight(indexNumber,4)//序号
                        + ""

                        + addSpaceRight(goodsBean.getCBarcode(),14)
                        + ""
                        + addSpaceRight(ordeType,28)
                        + ""
                        + addSpaceRight(goodsBean.getCModel(),8)
                        + ""
                        + addSpaceRight(strUnit,8)//单位a/b
                        + ""
                        + addSpaceRight(" "+totalQ,10)//数量
                        + ""
                        + addSpaceRight(Utils.replicePointZero(goodsBean.getEditPrice()+""),8)//单价
                        + ""
                        + addSpaceRight(Utils.replicePointZero(goodsBean.getTotalNumber()+""),8)
                        + ""
                        + addSpaceRight(Utils.replicePointZero(""+ NumberUtils.multiply(goodsBean.getTotalNumber(),goodsBean.getEditPrice()))+"",8)
                        + ""


                )
                        .getBytes(""));
                if(goodsBean.getMutliString()!=null&&!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())){
                    String[] split = goodsBean.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(split[0])||!StringUtils.isEmpty(split[1])) {
                        String mutliString = goodsBean.getMutliString().toString().replaceAll("", "");
                        if (titleLength1(mutliString)>86){
                            String s = subStringName(mutliString, 86);
                            String replace = mutliString.replaceAll(s, "");
                            sendDataByte((""
                                    + addSpaceRight(indexNumber2,4)//序号
                                    + "").getBytes(""));
                            sendDataByte((""
                                    + addSpaceRight(indexNumber3,4)//序号
                                    + ""
                                    + addSpaceRight(""+s,106)
                                    + ""
                            )
                                    .getBytes(""));
                            sendDataByte((""
                                    + addSpaceRight("",4)
                                    + ""
                                    + addSpaceRight(replace,94)
                                    + ""
                            )
                                    .getBytes(""));
                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                sendDataByte((""
                                        + ""
                                )
                                        .getBytes(""));
                                sendDataByte((""
                                        + addSpaceRight("",4)
                                        + ""
                                        + addSpaceRight(goodsBean.getGoodNote(),84)
                                        + ""
                                )
                                        .getBytes(""));


                                if (i==list.size()-1){
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }else {
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }

                            }else {
                                if (i==list.size()-1){
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }else {
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }
                            }
                        }else {


                            sendDataByte((""
                                    + addSpaceRight(indexNumber2,4)//序号
                                    + ""
                            ).getBytes(""));
                            sendDataByte((""
                                    + addSpaceRight(indexNumber3,4)//序号
                                    + ""
                                    + addSpaceRight(""+goodsBean.getMutliString().toString().replaceAll("", ""),106)
                                    + ""
                            )
                                    .getBytes(""));
                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                sendDataByte((""
                                        + ""
                                )
                                        .getBytes(""));
                                sendDataByte((""
                                        + addSpaceRight("",4)
                                        + ""
                                        + addSpaceRight(goodsBean.getGoodNote(),96)
                                        + ""
                                )
                                        .getBytes(""));


                                if (i==list.size()-1){
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }else {
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }

                            }else {
                                if (i==list.size()-1){
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }else {
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }
                            }

                        }
                    }
                }else {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte((""
                                + addSpaceRight(indexNumber2,4)//序号
                                + ""
                        ).getBytes(""));
                        sendDataByte((""
                                + addSpaceRight("",4)
                                + ""
                                + addSpaceRight(goodsBean.getGoodNote(),96)
                                + ""
                        )
                                .getBytes(""));


                        if (i==list.size()-1){
                            sendDataByte((""
                                    + ""
                            )
                                    .getBytes(""));
                        }else {
                            sendDataByte((""
                                    + ""
                            )
                                    .getBytes(""));
                        }
                    }else {
                        if (i==list.size()-1){
                            sendDataByte((""
                                    + ""
                            )
                                    .getBytes(""));
                        }else {
                            sendDataByte((""
                                    + ""
                            )
                                    .getBytes(""));
                        }
                    }

                }

            }

            sendDataByte(( ""
                    +addSpaceRight("",82)//合计
                    +""
                    +addSpaceRight("",8)//合计
                    +""
                    +addSpaceRight(Utils.replicePointZero(""+totalNumber),8)//合计数量
                    +""
                    + addSpaceRight(""+Utils.replicePointZero(""+ NumberUtils.saveToUp(totalMoney)),8)//合计金额

                    +"").getBytes(""));

            sendDataByte((""
                    + ""
                    +"")
                    .getBytes(""));


            if(printBean.getPageNumber()==printBean.getAllPageNumber()){
                sendDataByte((""
                        + ""
                        +"")
                        .getBytes(""));
                sendDataByte(( ""
                        +addSpaceRight(""
                        + PrintUtils2.toChineseCurrency(""+NumberUtils.saveToUp(printBean.orderTotalMoney)),72)
                        +""
                        + addSpaceRight("",8)
                        +""
                        + addSpaceRight(Utils.replicePointZero(""+NumberUtils.add(printBean.getOrdeReturnNumber(),printBean.orderTotalNumber)),8)
                        +""
                        + addSpaceRight(Utils.replicePointZero(""+NumberUtils.saveToUp(printBean.orderTotalMoney)),8)+""
                )
                        .getBytes(""));
                sendDataByte((""
                        + ""
                        +"")
                        .getBytes(""));
            }else {
                sendDataByte((""
                        + ""
                        + "")
                        .getBytes(""));
            }





            sendDataByte(( ""

                    + addSpaceRight("",8)
                    +""
                    + addSpaceRight(Utils.replicePointZero(""+NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney)),8)
                    +""
                    + addSpaceRight("",6)
                    +""
                    + addSpaceRight(Utils.replicePointZero(""+NumberUtils.saveToUp(printBean.orderReturnMoney)),6)
                    +""
                    + addSpaceRight("",8)
                    +""
                    + addSpaceRight(Utils.replicePointZero(""+NumberUtils.saveToUp(NumberUtils.add(printBean.orderPurchaseGoodsMoney,printBean.orderReturnMoney))),8)
                    +""
                    + addSpaceRight("",8)
                    +""
                    + addSpaceRight(Utils.replicePointZero(""+NumberUtils.saveToUp(printBean.discountMoney)),6)
                    +""
                    + addSpaceRight("",8)
                    +""
                    + addSpaceRight(Utils.replicePointZero(""+NumberUtils.saveToUp(printBean.recevieMoney)),8)
                    +""
                    + addSpaceRight("",8)
                    +""
                    + addSpaceRight(Utils.replicePointZero(""+NumberUtils.saveToUp(NumberUtils.subtract(NumberUtils.add(printBean.orderPurchaseGoodsMoney,printBean.orderReturnMoney),NumberUtils.add(NumberUtils.saveToUp(printBean.discountMoney),NumberUtils.saveToUp(printBean.recevieMoney))))),8)+""

            ).getBytes(""));
            sendDataByte((""
                    + ""
                    + "")
                    .getBytes(""));
            sendDataByte(new byte[]{});

            //备注
            if (!StringUtils.isEmpty(bottomPrintNote1)||!StringUtils.isEmpty(bottomPrintNote2)||!StringUtils.isEmpty(bottomPrintNote3)||!StringUtils.isEmpty(bottomPrintNote4)) {
                if(sw_bottom_double==1){
                sendDataByte(new byte[]{});
                }
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                sendDataByte(bottomPrintNote1.getBytes(""));//底部备注1
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte(bottomPrintNote2.getBytes(""));//底部备注2
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte(bottomPrintNote3.getBytes(""));//底部备注3
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte(bottomPrintNote4.getBytes(""));//底部备注4
                sendDataByte("\n".getBytes(""));
            }



            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void print_241_table_norebate13_p(PrintBean printBean){
        List<GoodsBean> list = printBean.getGoodsBeanList();
        int size=list.size();

        int count=0;

        if (size%showNumber==0){
            count=(int)size/showNumber;
        }else {
            count=(int)size/showNumber+1;
        }

        if (count==1){
            printBean.setPageNumber(1);
            printBean.setAllPageNumber(1);
            print_241_table_norebate13_page(printBean);
            return;
        }
        printBean.setAllPageNumber(count);
        List<GoodsBean> lsitTemp =new ArrayList<GoodsBean>();

        for (int i=1;i<=list.size();i++){
            lsitTemp.add(list.get(i-1));
            for (int j = 1; j < count; j++) {
                if (i==j*showNumber||i==list.size()){
                    printBean.setPageNumber(j);
                    if (i==list.size()){
                        printBean.setPageNumber(count);
                    }
                    printBean.setGoodsBeanList(lsitTemp);
                    print_241_table_norebate13_page(printBean);

                    lsitTemp.clear();
                    if (i==list.size()){
                        break;
                    }
                }
            }

        }


    }

    /**
     * 多页打印，带表格，不带返点
     *
     */

    public void print_241_table_norebate13_page(PrintBean bean1) {

        String printSize = bean1.printSize;
        byte[] cmd = new byte[]{};
        sendDataByte(cmd);

        sendDataByte(PcEscCommand.ESC_STANDARD);

        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});

        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String orderTime = "";
        if (StringUtils.isEmpty(bean1.getOrderTime())) {
            orderTime = EditTextReader.formatNow(sdf);

        } else {
            orderTime = bean1.getOrderTime();
        }

        StringBuilder bufpage = EditTextReader.newStringBuilder("");
        bufpage.append(bean1.getPageNumber()).append("").append(bean1.getAllPageNumber()).append("");
        String pageNumber = bufpage.toString();

        try {
            byte[] bytes;
            if (!StringUtils.isEmpty(bean1.printTitle)) {
                if (StringUtils.isEmpty(pageNumber)) {
                    StringBuffer buffer2 = new StringBuffer();
                    buffer2.append("");
                    buffer2.append(bean1.orderCode + "   ");
                    String date2 = buffer2.toString();
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(bean1.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(date2.getBytes(""));
                    sendDataByte("\n".getBytes(""));
                } else {
                    int pageNumber_len = pageNumber.length() * 2;
                    StringBuffer buffer2 = new StringBuffer();
                    buffer2.append("");
                    buffer2.append(bean1.orderCode + "   ");
                    String date2 = buffer2.toString();
                    int date2_len = date2.length();
                    int orderTime_len = titleLength(bean1.printTitle);
                    if (orderTime_len < 42) {
                        sendDataByte((addSpace(" ", 32)).getBytes(""));

                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(bean1.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(date2.getBytes(""));
                        StringBuffer buffer1 = new StringBuffer();
                        buffer1.append("").append(EditTextReader.padWithPageNumber(48 + 56, orderTime_len, date2_len, -34, this, pageNumber));
                        bytes = buffer1.toString().getBytes("");
                        sendDataByte(bytes);
                        sendDataByte("\n".getBytes(""));
                    } else {
                        StringBuffer stringBuffer = new StringBuffer();
                        bytes = stringBuffer.append(EditTextReader.buildLeadingPadding(48 + 56, pageNumber_len, date2_len, orderTime_len, this, " "))
                                .toString()
                                .getBytes("");
                        sendDataByte(bytes);

                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(bean1.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(date2.getBytes(""));
                        String items = "  ";
                        String fDate = items + pageNumber;
                        sendDataByte(fDate.getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    }

                }

            }
            StringBuffer sb = new StringBuffer();
            int i1 = 48 + 66;
            for (int i = 0; i < i1; i++) {
                sb.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            if (!StringUtils.isEmpty(bean1.topPrintNote1)) {
                String text0 = bean1.topPrintNote1 + "\n";
                sendDataByte(text0.getBytes(""));

            }

            if (!StringUtils.isEmpty(bean1.topPrintNote2)) {
                String text1 = bean1.topPrintNote2 + "\n";
                sendDataByte(text1.getBytes(""));
            }

            if (!StringUtils.isEmpty(bean1.topPrintNote3)) {

                String text2 = bean1.topPrintNote3 + "\n";
                sendDataByte(text2.getBytes(""));

            }


            if (!StringUtils.isEmpty(bean1.topPrintNote4)) {
                String text3 = bean1.topPrintNote4 + "\n";
                sendDataByte(text3.getBytes(""));
            }
            sendDataByte(new byte[]{});

            StringBuffer temp0 = new StringBuffer();
            String temp0_cu_name = addSpace("  " + bean1.customerName, 33);
            temp0.append(temp0_cu_name);
            String temp0_cu_phone = addSpace("" + StringUtils.EmptyToNothing(bean1.customerPhone), 33);
            temp0.append(temp0_cu_phone);
            temp0.append("");
            temp0.append(orderTime).append("\n");
            sendDataByte(temp0.toString().getBytes(""));


            StringBuffer temp1 = new StringBuffer();
            String temp1_cu_address = addSpace("  " + bean1.customerAddress, 33);
            temp1.append(temp1_cu_address);
            temp1.append("");
            String text33 = StringUtils.EmptyToNothing(bean1.orderNote + "\n");
            temp1.append(text33);
            sendDataByte(temp1.toString().getBytes(""));

            if (StringUtils.isEmpty(bean1.getStrTrade_no()) == false) {
                StringBuffer fenglinbuf = new StringBuffer();
                fenglinbuf.append(bean1.getStrTrade_no()).append(" ");
                sendDataByte(fenglinbuf.toString().getBytes(""));
            }

            if ((StringUtils.isEmpty(bean1.getcLinkMan()) == false) ||
                    !StringUtils.isEmpty(bean1.getcLinkTel())) {
                StringBuffer temp2 = new StringBuffer();
                temp2.append(bean1.getcLinkMan()).append("").append(bean1.getcLinkTel()).append("");
                sendDataByte(temp2.toString().getBytes(""));
            }


            if ((StringUtils.isEmpty(bean1.getcAddress()) == false)) {
                String text333 = bean1.getcAddress() + "\n";
                sendDataByte(text333.getBytes(""));
            }


            if ((StringUtils.isEmpty(bean1.getWuliuCompany()) == false)) {
                String wuliu = bean1.getWuliuCompany() + "    ";
                sendDataByte(wuliu.getBytes(""));
                if ((StringUtils.isEmpty(bean1.getBaoguoNumber()) == false)) {
                    wuliu = bean1.getBaoguoNumber() + "    ";
                    sendDataByte(wuliu.getBytes(""));
                }
                if ((StringUtils.isEmpty(bean1.getWuliuDanhao()) == false)) {
                    wuliu = bean1.getWuliuDanhao();
                    sendDataByte(wuliu.getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }


            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});

            double allGoodTotalPrice = 0;
            double allGoodTotalNumber = 0;
            double goodTotalPrice = 0;
            double goodTotalNumber = 0;

            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));


            String temp_goodType = "";

            List<GoodsBean> beans = bean1.getGoodsBeanList();
            for (int i = 0; i < beans.size(); i++) {
                GoodsBean gb = beans.get(i);
                goodTotalNumber = gb.getTotalNumber();
                goodTotalPrice = NumberUtils.multiply(gb.getTotalNumber(), gb.getEditPrice());

                allGoodTotalPrice = NumberUtils.add(allGoodTotalPrice, goodTotalPrice);
                allGoodTotalNumber = NumberUtils.add(allGoodTotalNumber, goodTotalNumber);


                switch (gb.getSaleType()) {
                    case 0:
                        temp_goodType = "" + gb.getCGName();

                        break;
                    case 1:
                        temp_goodType = "" + gb.getCGName();

                        break;
                    case -1:
                        temp_goodType = "" + gb.getCGName();

                        break;
                }
                if (gb.getiIs_Tax() == 1) {
                    temp_goodType = "" + gb.getCGName();
                } else {

                    temp_goodType = gb.getCGName();
                }

                int lineType = 0;

                if (gb.getMutliString() == null ||
                        StringUtils.isEmpty(gb.getMutliString().toString().trim())) {
                    if (StringUtils.isEmpty(gb.getGoodNote())) {
                        lineType = 1;
                    } else {
                        lineType = 2;
                    }

                } else {
                    if (StringUtils.isEmpty(gb.getGoodNote())) {
                        lineType = 2;
                    } else {
                        lineType = 3;
                    }
                }


                // The serial number goes on the last line printed for this item
                StringBuilder temp2;
                String temp2_orderID = "";
                StringBuilder temp3;
                String temp3_goodCode = "";

                StringBuilder temp11;
                String temp11_totalPrice = "";

                if (isRepurchaseFlag && gb.getcSalesFrequency() > 0) {
                    switch (lineType) {
                        case 1:
                            temp2 = new StringBuilder();
                            temp2.append("");
                            EditTextReader.createSerialNumberSQ(bean1.getPageNumber() - 1, showNumber, i, 1, temp2);
                            temp2_orderID = temp2.append("").toString();
                            break;
                        case 2:
                            temp3 = new StringBuilder();
                            temp3.append("");
                            EditTextReader.createSerialNumberSQ(bean1.getPageNumber() - 1, showNumber, i, 1, temp3);
                            temp3_goodCode = temp3.append("").toString();
                            break;
                        case 3:
                            temp11 = new StringBuilder();
                            temp11.append("");
                            EditTextReader.createSerialNumberSQ(bean1.getPageNumber() - 1, showNumber, i, 1, temp11);
                            temp11_totalPrice = temp11.append("").toString();
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (lineType) {
                        case 1:
                            temp2 = new StringBuilder();
                            EditTextReader.createSerialNumberSQ(bean1.getPageNumber() - 1, showNumber, i, 1, temp2);
                            temp2_orderID = temp2.append("").toString();
                            break;
                        case 2:
                            temp3 = new StringBuilder();
                            EditTextReader.createSerialNumberSQ(bean1.getPageNumber() - 1, showNumber, i, 1, temp3);
                            temp3_goodCode = temp3.append("").toString();
                            break;
                        case 3:
                            temp11 = new StringBuilder();
                            EditTextReader.createSerialNumberSQ(bean1.getPageNumber() - 1, showNumber, i, 1, temp11);
                            temp11_totalPrice = temp11.append("").toString();
                            break;
                        default:
                            break;
                    }
                }


                String temp6_qty = "";
                if (!StringUtils.isEmpty(gb.getCBigUnit()) && gb.getCContent() > 0) {
                    double a = gb.getTotalNumber() % gb.getCContent();
                    if (a == 0) {
                        temp6_qty = (int) gb.getTotalNumber() / gb.getCContent() + gb.getCBigUnit();
                    } else {
                        double b = gb.getTotalNumber() / gb.getCContent();
                        if (b > 1) {
                            temp6_qty = (int) gb.getTotalNumber() / gb.getCContent() + gb.getCBigUnit();
                            temp6_qty += Utils.replicePointZero("" + gb.getTotalNumber() % gb.getCContent()) + gb.getCBasicUnit();
                        } else {
                            temp6_qty = Utils.replicePointZero("" + gb.getTotalNumber()) + gb.getCBasicUnit();
                        }
                    }
                } else {
                    temp6_qty = Utils.replicePointZero("" + gb.getTotalNumber()) + gb.getCBasicUnit();
                }
                StringBuffer temp = new StringBuffer();
                temp.append(addSpaceRight(temp2_orderID, 4)).append(addSpaceRight(gb.getCBarcode(), 14))
                        .append(addSpaceRight(temp_goodType, 28))
                        .append(addSpaceRight(gb.getCModel(), 8))
                        .append(addSpaceRight(gb.getCBasicUnit(), 6))
                        .append(addSpaceRight(Utils.replicePointZero("" + gb.getTotalNumber()), 8))
                        .append(addSpaceRight(Utils.replicePointZero("" + gb.getEditPrice()), 8))
                        .append(addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(gb.getTotalNumber(), gb.getEditPrice())), 10))
                        .append(addSpaceRight(temp6_qty, 10))
                        .append("");
                String temp0001 = temp.toString();
                sendDataByte(temp0001.getBytes(""));

                if (gb.getMutliString() == null ||
                        StringUtils.isEmpty(gb.getMutliString().toString().trim())) {
                    if (!StringUtils.isEmpty(gb.getGoodNote())) {
                        StringBuffer unit = new StringBuffer();
                        unit.append(addSpaceRight(temp3_goodCode, 4)).append("");
                        sendDataByte(unit.toString().getBytes(""));

                        StringBuffer unitNote = new StringBuffer();
                        unitNote.append(addSpaceRight("", 4))
                                .append(addSpaceRight(gb.getGoodNote(), 96)).append("");
                        sendDataByte(unitNote.toString().getBytes(""));

                        if (i == beans.size() - 1) {
                            sendDataByte("".getBytes(""));
                        } else {
                            sendDataByte("".getBytes(""));
                        }
                    } else {
                        if (i == beans.size() - 1) {
                            sendDataByte("".getBytes(""));
                        } else {
                            sendDataByte("".getBytes(""));
                        }
                    }
                } else {
                    String[] strings = gb.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(strings[0]) ||
                            !StringUtils.isEmpty(strings[1])) {

                        String temp_dian = gb.getMutliString().toString().replaceAll("", "");

                        int len = titleLength1(temp_dian);
                        if (len > 86) {
                            String text1 = subStringName(temp_dian, 86);
                            String text2 = temp_dian.replaceAll(text1, "");
                            StringBuilder temp1111 = new StringBuilder();
                            temp1111.append(addSpaceRight(temp3_goodCode, 4)).append("");
                            sendDataByte(temp1111.toString().getBytes(""));
                            StringBuilder temp111 = new StringBuilder();
                            temp111.append(addSpaceRight(temp11_totalPrice, 4)).append(addSpaceRight("" + text1, 106)).append("");
                            sendDataByte(temp111.toString().getBytes(""));
                            StringBuilder temp6666 = new StringBuilder();
                            temp6666.append(addSpaceRight("", 4)).append(addSpaceRight(text2, 94)).append("");
                            sendDataByte(temp6666.toString().getBytes(""));
                            if (!StringUtils.isEmpty(gb.getGoodNote())) {
                                StringBuilder temp7777 = new StringBuilder();
                                temp7777.append("");
                                sendDataByte(temp7777.toString().getBytes(""));

                                StringBuilder temp8888 = new StringBuilder();
                                temp8888.append(addSpaceRight("", 4)).append(addSpaceRight(gb.getGoodNote(), 84)).append("");
                                sendDataByte(temp8888.toString().getBytes(""));

                                if (i == beans.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(("").getBytes(""));

                                }
                            } else {
                                if (i == beans.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(("").getBytes(""));
                                }


                            }
                        } else {
                            StringBuilder temp222 = new StringBuilder();
                            temp222.append(addSpaceRight(temp3_goodCode, 4)).append("");
                            sendDataByte(temp222.toString().getBytes(""));

                            StringBuilder temp333 = new StringBuilder();
                            temp333.append(addSpaceRight(temp11_totalPrice, 4)).append(addSpaceRight("" + gb.getMutliString().toString().replaceAll("", ""), 106)).append("");
                            sendDataByte(temp333.toString().getBytes(""));

                            if (!StringUtils.isEmpty(gb.getGoodNote())) {

                                StringBuilder temp777 = new StringBuilder();
                                temp777.append("");
                                sendDataByte(temp777.toString().getBytes(""));

                                StringBuilder temp888 = new StringBuilder();
                                temp888.append(addSpaceRight("", 4)).append(addSpaceRight(gb.getGoodNote(), 96)).append("");
                                sendDataByte(temp888.toString().getBytes(""));
                                if (i == beans.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(("").getBytes(""));
                                }
                            } else {
                                if (i == beans.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(("").getBytes(""));
                                }
                            }
                        }

                    }

                }


            }


            StringBuilder buf1 = new StringBuilder();
            buf1.append(addSpaceRight("", 30 + 30)).append(addSpaceRight("", 8))
                    .append("")
                    .append(addSpaceRight(Utils.replicePointZero("" + allGoodTotalNumber), 8))
                    .append("")
                    .append(addSpaceRight("", 8))
                    .append("")
                    .append(addSpaceRight("" + Utils.replicePointZero("" + NumberUtils.saveToUp(allGoodTotalPrice)), 10))
                    .append("")
                    .append(addSpaceRight("", 10)).append("");
            sendDataByte(buf1.toString().getBytes(""));


            StringBuilder temp020 = new StringBuilder();
            temp020.append("").append("");
            sendDataByte(temp020.toString().getBytes(""));

            if (bean1.getPageNumber() == bean1.getAllPageNumber()) {
                sendDataByte("".getBytes(""));

                StringBuilder buf4 = new StringBuilder();
                buf4.append(addSpaceRight("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(bean1.orderTotalMoney)), 18 * 4))
                        .append(addSpaceRight("", 8)).
                        append(addSpaceRight(Utils.replicePointZero("" + NumberUtils.add(bean1.getOrdeReturnNumber(), bean1.orderTotalNumber)), 8))
                        .append("")
                        .append(addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean1.orderTotalMoney)), 8))
                        .append("")
                        .append("");
                sendDataByte(buf4.toString().getBytes(""));
                sendDataByte("".getBytes(""));

            } else {
                sendDataByte("".getBytes(""));

            }

            StringBuilder buf2 = new StringBuilder();
            buf2.append(addSpaceRight("", 8))
                    .append(addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean1.orderPurchaseGoodsMoney)), 8))
                    .append(addSpaceRight("", 6))
                    .append(addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean1.orderReturnMoney)), 6))
                    .append(addSpaceRight("", 8))
                    .append(addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.add(bean1.orderPurchaseGoodsMoney, bean1.orderReturnMoney))), 8))
                    .append(addSpaceRight("", 8))
                    .append(addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean1.discountMoney)), 6))
                    .append(addSpaceRight("", 8))
                    .append(addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean1.recevieMoney)), 8))
                    .append(addSpaceRight("", 8))
                    .append(addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.subtract(NumberUtils.add(bean1.orderPurchaseGoodsMoney, bean1.orderReturnMoney), NumberUtils.add(NumberUtils.saveToUp(bean1.discountMoney), NumberUtils.saveToUp(bean1.recevieMoney))))), 8))
                    .append("");
            sendDataByte(buf2.toString().getBytes(""));
            sendDataByte("".getBytes(""));

            sendDataByte(cmd);
            if ((!StringUtils.isEmpty(bean1.bottomPrintNote1) ||
                    !StringUtils.isEmpty(bean1.bottomPrintNote2) ||
                    !StringUtils.isEmpty(bean1.bottomPrintNote3) ||
                    !StringUtils.isEmpty(bean1.bottomPrintNote4))) {
                if (sw_bottom_double == 1) {
                    sendDataByte(new byte[]{});
                }
            }
            if (!StringUtils.isEmpty(bean1.bottomPrintNote1)) {
                sendDataByte(bean1.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean1.bottomPrintNote2)) {
                sendDataByte(bean1.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean1.bottomPrintNote3)) {
                sendDataByte(bean1.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean1.bottomPrintNote4)) {
                sendDataByte(bean1.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //拆分单据打印(多页)打印
    public void print_241_table_norebate14_p(PrintBean bean1) {
        List<GoodsBean> beans = bean1.getGoodsBeanList();
        int listCount = beans.size();
        int pageSize = showNumber;
        int page = (listCount % pageSize == 0) ?
                listCount / pageSize : listCount / pageSize + 1;
        if (page == 1) {
            bean1.setPageNumber(1);
            bean1.setAllPageNumber(1);
            print_241_table_norebate14_page(bean1);
        } else {
            bean1.setAllPageNumber(page);
            List<GoodsBean> listC = new ArrayList<>();
            for (int j = 1; j <= beans.size(); j++) {
                GoodsBean b = beans.get(j - 1);
                listC.add(b);
                for (int p = 1; p < page; p++) {
                    if (j == showNumber * p || j == beans.size()) {
                        bean1.setPageNumber(p);

                        if (j == beans.size()) {
                            bean1.setPageNumber(page);

                        }
                        bean1.setGoodsBeanList(listC);
                        print_241_table_norebate14_page(bean1);
                        listC.clear();
                        if (j == beans.size())
                            break;
                    }

                }


            }

        }

    }

    /**
     * 打印单据
     * @param printBean       打印内容
     */
    public void print_241_table_norebate14_page(PrintBean printBean) {
        //打印字体大小
        String printSize = printBean.printSize;
        sendDataByte(new byte[]{});
        //默认标准
        sendDataByte(PcEscCommand.ESC_STANDARD);
        //取消自定义字符
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        //选择字符A
        sendDataByte(PcEscCommand.ESC_FONTA);
        //选择字符打印
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }

        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("");
        String orderTime;
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTime = EditTextReader.currentTimeText(sdf);
        } else {
            orderTime = printBean.getOrderTime();
        }
        //页码描述
        String pageDescribe = EditTextReader.builderOf("").append(printBean.getPageNumber()).append("")
                .append(printBean.getAllPageNumber()).append("").toString();
        try {
            if (!StringUtils.isEmpty(printBean.printTitle)) {//表格标题
                if (StringUtils.isEmpty(pageDescribe)) {
                    sendDataByte(new byte[]{});
                    //字体放大模式
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte((""
                            + printBean.orderCode + "   ").getBytes(""));
                    //回车打印
                    sendDataByte("\n".getBytes(""));
                } else {
                    int pageDescribeLength = pageDescribe.length() * 2;
                    int orderCodeLength = ("" + printBean.orderCode + "   ").length();
                    int printTitleLength = this.titleLength(printBean.printTitle);
                    if (printTitleLength < 42) {
                        sendDataByte(this.addSpace(" ", 32).getBytes(""));
                        //字体放大模式
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((""
                                + printBean.orderCode + "   ").getBytes
                                (""));
                        sendDataByte((""
                                + EditTextReader.formatSpacedLine(104, printTitleLength, orderCodeLength, -34, this, pageDescribe)).getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    } else {//表格标题长度不小于42
                        sendDataByte(EditTextReader.spacePadding(104, (pageDescribeLength), orderCodeLength, printTitleLength, this, " ").getBytes(""));
                        //字体放大模式
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((""
                                + printBean.orderCode + "   ").
                                getBytes(""));
                        sendDataByte(("  " + pageDescribe).getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    }
                }
            }
            StringBuffer lineFlag = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                lineFlag.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            //顶部说明1
            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                sendDataByte((printBean.topPrintNote1+"\n").getBytes(""));
            }
            //顶部说明2
            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                sendDataByte((printBean.topPrintNote2+"\n").getBytes(""));
            }
            //顶部说明3
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                sendDataByte((printBean.topPrintNote3+"\n").getBytes(""));
            }
            //顶部说明4
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                sendDataByte((printBean.topPrintNote4+"\n").getBytes(""));
            }
            sendDataByte(new byte[]{});

            sendDataByte((""
                    + this.addSpace("  " + printBean.customerName, 33)
                    + this.addSpace("" + StringUtils.EmptyToNothing(printBean.customerPhone), 33)
                    + "" + orderTime+"\n").getBytes(""));

            sendDataByte((""
                    + this.addSpace("  " + printBean.customerAddress, 33)
                    + "" + StringUtils.EmptyToNothing(printBean.orderNote+"\n"))
                    .getBytes(""));
            //三方流水号
            if(!StringUtils.isEmpty(printBean.getStrTrade_no())){
                sendDataByte(("" + printBean.getStrTrade_no()
                        + " ").getBytes(""));
            }

            if(!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())){
                sendDataByte(("" + printBean.getcLinkMan()
                        + "" + printBean.getcLinkTel()
                        + "").getBytes(""));
            }
            if(!StringUtils.isEmpty(printBean.getcAddress())){
                sendDataByte(("" + printBean.getcAddress() + "\n")
                        .getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {//物流信息
                sendDataByte((""  + printBean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                    sendDataByte(("" + printBean.getBaoguoNumber() + "    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte(("" + printBean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));

            double allMoney = 0.00;//总金额
            double allNumber = 0.00;//总数量
            //遍历商品信息
            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean goodsBean = goodsBeanList.get(i);
                allMoney = NumberUtils.add(allMoney, NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice()));
                allNumber = NumberUtils.add(allNumber, goodsBean.getTotalNumber());
                int saleType = goodsBean.getSaleType();
                String saleDescribe = "";
                switch (saleType) {
                    case 0:
                        saleDescribe = saleDescribe  + "" + goodsBean.getCGName();
                        break;
                    case 1:
                        saleDescribe = saleDescribe  + "" + goodsBean.getCGName();
                        break;
                    case -1:
                        saleDescribe = saleDescribe  + "" + goodsBean.getCGName();
                        break;
                    default:
                        break;
                }

                int isTax = goodsBean.getiIs_Tax();
                if (isTax == 1) {
                    saleDescribe = "" + goodsBean.getCGName();
                } else {
                    saleDescribe = goodsBean.getCGName();
                }


                int goodsNameCount = 1;//商品描述占行
                //判断明细是多行商品名称还是多行说明  还是商品名称和说明各一行
                //说明行数
                if ((null == goodsBean.getMutliString()) || StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    if (StringUtils.isEmpty(goodsBean.getGoodNote())) {//如果很长的名称或者长说明都没有那么就是一行
                        goodsNameCount = 1;
                    } else {
                        goodsNameCount = 2;
                    }
                } else {//有超长的商品,那么可能会有说明,但是说明只有在超长名称下面
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {//如果商品有名称，还有说明那么，那就是三行了
                        goodsNameCount = 3;
                    } else {//有超长名称但没有说明，那么就是两行
                        goodsNameCount = 2;
                    }
                }

                String printEveryAllNote1 = "";
                String printEveryAllNote2 = "";
                //商品行前的序号
                String goodsLineNote = "";
                if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                    if (goodsNameCount == 1) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("");
                        EditTextReader.appendItemNumber(printBean.getPageNumber() - 1, showNumber, i, 1, builder);
                        goodsLineNote = builder.append("").toString();
                    } else if (goodsNameCount == 2) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("");
                        EditTextReader.appendItemNumber(printBean.getPageNumber() - 1, showNumber, i, 1, builder);
                        printEveryAllNote1 = builder.append("").toString();
                    } else if (goodsNameCount == 3) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("");
                        EditTextReader.appendItemNumber(printBean.getPageNumber() - 1, showNumber, i, 1, builder);
                        printEveryAllNote2 = builder.append("").toString();
                    }
                } else {
                    if (goodsNameCount == 1) {
                        StringBuilder builder = new StringBuilder();
                        EditTextReader.appendItemNumber(printBean.getPageNumber() - 1, showNumber, i, 1, builder);
                        goodsLineNote = builder.append("").toString();
                    } else if (goodsNameCount == 2) {
                        StringBuilder builder = new StringBuilder();
                        EditTextReader.appendItemNumber(printBean.getPageNumber() - 1, showNumber, i, 1, builder);
                        printEveryAllNote1 = builder.append("").toString();
                    } else if (goodsNameCount == 3) {
                        StringBuilder builder = new StringBuilder();
                        EditTextReader.appendItemNumber(printBean.getPageNumber() - 1, showNumber, i, 1, builder);
                        printEveryAllNote2 = builder.append("").toString();
                    }
                }
                //按大小单位换算后的数量
                String countGNum = null;
                //判断是否有大单位
                if ((!StringUtils.isEmpty(goodsBean.getCBigUnit()) && goodsBean.getCContent() > 0)) {//有大单位
                    if (goodsBean.getTotalNumber() % goodsBean.getCContent() == 0) {//是乘数的倍数
                        countGNum = "" + ((int) goodsBean.getTotalNumber() / goodsBean.getCContent()) + goodsBean.getCBigUnit();
                    } else {//不是乘数的倍数
                        if (goodsBean.getTotalNumber() / goodsBean.getCContent() > 1) {//超过一个大单位
                            countGNum = "" + ((int) goodsBean.getTotalNumber() / goodsBean.getCContent()) + goodsBean.getCBigUnit()
                                    + Utils.replicePointZero("" + (goodsBean.getTotalNumber() % goodsBean.getCContent())) + goodsBean.getCBasicUnit();
                        } else {//不足一个大单位
                            countGNum = Utils.replicePointZero("" + (goodsBean.getTotalNumber())) + goodsBean.getCBasicUnit();
                        }
                    }
                } else {//只有小单位
                    countGNum = Utils.replicePointZero("" + goodsBean.getTotalNumber()) + goodsBean.getCBasicUnit();
                }

                sendDataByte(
                         ("" + addSpaceRight(goodsLineNote, 4)
                                + "" +addSpaceRight(goodsBean.getCBarcode(), 14)
                                +"" + addSpaceRight(saleDescribe, 28)
                                + "" + addSpaceRight(goodsBean.getCGNum(), 8)
                                + "" + addSpaceRight(goodsBean.getCModel(), 8)
                                + "" + addSpaceRight(goodsBean.getCBasicUnit(), 6)
                                + "" + addSpaceRight(Utils.replicePointZero(""
                                + goodsBean.getTotalNumber()), 6) + ""
                                + addSpaceRight(Utils.replicePointZero(""
                                + goodsBean.getEditPrice()), 6) + ""
                                + addSpaceRight(Utils.replicePointZero(""
                                + NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())), 8) + "" + addSpaceRight(countGNum, 8)
                                + "").getBytes(""));
                //商品备注
                if ((goodsBean.getMutliString() != null) && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {//当商品名称超长的时候,那么说明和说明放在超长名称的下面
                    String[] headAndTail = goodsBean.getMutliString().toString().trim().split("");
                    if (StringUtils.isEmpty(headAndTail[0]) && StringUtils.isEmpty(headAndTail[1])) {//拆分后两段都为空，不需要处理

                    } else {
                        String goodsMutilName = goodsBean.getMutliString().toString().replaceAll("", "");
                        if (this.titleLength1(goodsMutilName) > 86) {
                            //切割的字符
                            String endSplitString = subStringName(goodsMutilName, 86);
                            //除去字符的前部分字符
                            String endRemoveString = goodsMutilName.replaceAll(endSplitString, "");
                            sendDataByte(("" + addSpaceRight(printEveryAllNote1, 4)
                                    + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight(printEveryAllNote2, 4)
                                    + "" + addSpaceRight("" + endSplitString,
                                    106)
                                    + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight("", 4)
                                    + "" + addSpaceRight(endRemoveString, 94)
                                    + "").getBytes(""));

                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                sendDataByte("".getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4)
                                        + "" + addSpaceRight(goodsBean.getGoodNote(), 84)
                                        + "").getBytes(""));
                                if (i != goodsBeanList.size() - 1) {
                                    sendDataByte("".getBytes(""));
                                } else {
                                    sendDataByte("".getBytes(""));
                                }
                            } else {
                                if (i != goodsBeanList.size() - 1) {
                                    sendDataByte("".getBytes(""));
                                } else {
                                    sendDataByte("".getBytes(""));
                                }
                            }
                        } else {
                            sendDataByte(("" + addSpaceRight(printEveryAllNote1, 4)
                                    + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight(printEveryAllNote2, 4)
                                    + "" + addSpaceRight("" + goodsBean.getMutliString().toString().replaceAll("", ""), 108)
                                    + "").getBytes(""));
                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                sendDataByte("".getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4)
                                        + "" + addSpaceRight(goodsBean.getGoodNote(), 96)
                                        + "").getBytes(""));
                                if (i != goodsBeanList.size() - 1) {
                                    sendDataByte("".getBytes(""));
                                } else {
                                    sendDataByte("".getBytes(""));
                                }
                            } else {
                                if (i != goodsBeanList.size() - 1) {
                                    sendDataByte("".getBytes(""));
                                } else {
                                    sendDataByte("".getBytes(""));
                                }
                            }
                        }
                    }
                } else {
                    //如果没有超长的商品那么比较好说，要么就一行，要么说明占一行，那么就简单了
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {//商品的说明不为空那么就多一行说明
                        sendDataByte(("" + addSpaceRight(printEveryAllNote1, 4)
                                + "").getBytes(""));
                        sendDataByte(("" + addSpaceRight("", 4)
                                + "" + addSpaceRight(goodsBean.getGoodNote(), 96)
                                + "").getBytes(""));
                        if (i != goodsBeanList.size() - 1) {
                            sendDataByte("".getBytes(""));
                        } else {
                            sendDataByte("".getBytes(""));
                        }
                    } else {
                        if (i != goodsBeanList.size() - 1) {
                            sendDataByte("".getBytes(""));
                        } else {
                            sendDataByte("".getBytes(""));
                        }
                    }
                }
            }

            sendDataByte(("" + addSpaceRight("", 70)
                    + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + allNumber), 6) + ""
                    + addSpaceRight("", 6) + ""
                    + addSpaceRight(""
                    + Utils.replicePointZero("" + NumberUtils.saveToUp(allMoney)), 8) +
                    "" + addSpaceRight("", 8) + "").getBytes(""));
            sendDataByte("".getBytes(""));

            if (printBean.getPageNumber() == printBean.getAllPageNumber()) {//如果是最后一页那么就显示总的信息
                sendDataByte("".getBytes(""));

                sendDataByte(("" + addSpaceRight("" + PrintUtils2.
                        toChineseCurrency("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 74)
                        + "" + addSpaceRight("", 8) + "" + addSpaceRight(
                        Utils.replicePointZero("" + NumberUtils.add(printBean.getOrdeReturnNumber(), printBean.orderTotalNumber)), 8) + ""
                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 8)
                        + "").getBytes(""));
                sendDataByte("".getBytes(""));
            } else {
                sendDataByte("".getBytes(""));
            }
            sendDataByte(("" + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney)), 8)
                    + "" + addSpaceRight("", 6) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderReturnMoney)), 8)
                    + "" + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney))), 8)
                    + "" + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.discountMoney)), 6)
                    + "" + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.recevieMoney)), 8)
                    + "" + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(
                    NumberUtils.subtract(NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney),
                            NumberUtils.add(NumberUtils.saveToUp(printBean.discountMoney), NumberUtils.saveToUp(printBean.recevieMoney))))), 8)
                    + "").getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            //底部说明
            if ((!StringUtils.isEmpty(printBean.bottomPrintNote1)
                    || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                    || !StringUtils.isEmpty(printBean.bottomPrintNote3)
                    || !StringUtils.isEmpty(printBean.bottomPrintNote4)) && sw_bottom_double == 1){
                sendDataByte(new byte[]{});
            }
            //底部说明1
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                sendDataByte((printBean.bottomPrintNote1).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte((printBean.bottomPrintNote2).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte((printBean.bottomPrintNote3).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte((printBean.bottomPrintNote4).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void print_241_table_norebate9(PrintBean printBean) {
        String printSize = printBean.printSize;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")){
            sendDataByte(new byte[]{});
        }else if (printSize.equals("")){
            sendDataByte(new byte[]{});
        }else if (printSize.equals("")){
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String systime = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatNow(sdf) : printBean.getOrderTime();
        try {
            String shopName = printBean.printTitle;
            if (!StringUtils.isEmpty(shopName)) {
                if (StringUtils.isEmpty(printBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                } else {
                    int allnum = 52;
                    int payMoneyLength = printBean.getPayMode().length() * 2;
                    int orderCodeLength = ("" + printBean.orderCode + "   ").length();
                    int shopNameLength = titleLength(printBean.printTitle);
                    if (shopNameLength < (allnum -  10)) {
                        sendDataByte(addSpace(" ", allnum - 20).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        String payNote = "" + EditTextReader.padAfterTitle(104,shopNameLength, orderCodeLength,  -34, PrintModle.this, printBean.getPayMode());
                        sendDataByte(payNote.getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        String space = EditTextReader.padBeforeTitle(104,payMoneyLength, orderCodeLength, shopNameLength, PrintModle.this, " ");
                        sendDataByte(space.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + printBean.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }
            StringBuffer sb = new StringBuffer();
            int ALL_WORDS = 114;
            for (int i = 0; i < ALL_WORDS; i++) {
                sb.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            if (!StringUtils.isEmpty(printBean.topPrintNote1))
                sendDataByte(("" + printBean.topPrintNote1 + "\n").getBytes(""));
            if (!StringUtils.isEmpty(printBean.topPrintNote2))
                sendDataByte(("" + printBean.topPrintNote2 + "\n").getBytes(""));
            if (!StringUtils.isEmpty(printBean.topPrintNote3))
                sendDataByte(("" + printBean.topPrintNote3 + "\n").getBytes(""));
            if (!StringUtils.isEmpty(printBean.topPrintNote4))
                sendDataByte(("" + printBean.topPrintNote4 + "\n").getBytes(""));

            sendDataByte("\n".getBytes(""));

            sendDataByte(("" + addSpace("  " + printBean.customerName, 33) +
                    addSpace("" + StringUtils.EmptyToNothing(printBean.customerPhone), 33) +
                    "" + systime + "\n").getBytes(""));
            sendDataByte(("" + addSpace("  " + printBean.customerAddress, 33) +
                    "" + StringUtils.EmptyToNothing(printBean.orderNote + "\n")).getBytes(""));
            if (!StringUtils.isEmpty(printBean.getStrTrade_no()))
                sendDataByte(("" + printBean.getStrTrade_no() + " ").getBytes(""));
            if (!(StringUtils.isEmpty(printBean.getcLinkMan()) && StringUtils.isEmpty(printBean.getcLinkTel()))) {
                sendDataByte(("" + printBean.getcLinkMan() + "" + printBean.getcLinkTel() + "").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcAddress()))
                sendDataByte(("" + printBean.getcAddress() + "\n").getBytes(""));
            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                sendDataByte(("" + printBean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber()))
                    sendDataByte(("" + printBean.getBaoguoNumber() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao()))
                    sendDataByte(("" + printBean.getWuliuDanhao()).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }

            sendDataByte(new byte[]{});

            if (!StringUtils.isEmpty(printBean.orderNote))
                sendDataByte(("" + addSpace(printBean.orderNote, 33) + "\n\n").getBytes(""));

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});

            sendDataByte(""
                    .getBytes(""));
            sendDataByte(""
                    .getBytes(""));
            sendDataByte(""
                    .getBytes(""));
            List<GoodsBean> goodsBeans = printBean.getGoodsBeanList();
            for (int i = 0; i < goodsBeans.size(); i++) {
                GoodsBean goodsBean = goodsBeans.get(i);
                int saleModel = goodsBean.getSaleType();
                String type = "";
                switch (saleModel) {
                    case -1:
                        type = "" + goodsBean.getCGName();
                        break;
                    case 0:
                        type = "" + goodsBean.getCGName();
                        break;
                    case 1:
                        type = "" + goodsBean.getCGName();
                        break;
                }

                if(goodsBean.getiIs_Tax()==1){ //报缴商品
                    type ="" + goodsBean.getCGName();
                }else {
                type = goodsBean.getCGName();
                }


                //规格  子母规格,规格解释
                int condition = 1;
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote()))
                        condition = 3;
                    else
                        condition = 2;
                } else {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote()))
                        condition = 2;
                    else
                        condition = 1;
                }

                String print1 = "";
                String print2 = "";
                String print3 = "";
                if (isRepurchaseFlag) {
                    if (goodsBean.getcSalesFrequency() > 0) {
                        switch (condition) {
                            case 1:
                                print1 = "" + (i + 1);
                                break;
                            case 2:
                                print2 = "" + (i + 1);
                                break;
                            case 3:
                                print3 = "" + (i + 1);
                                break;
                        }
                    } else {
                        switch (condition) {
                            case 1:
                                print1 = "" + (i + 1);
                                break;
                            case 2:
                                print2 = "" + (i + 1);
                                break;
                            case 3:
                                print3 = "" + (i + 1);
                                break;
                        }
                    }
                } else {
                    switch (condition) {
                        case 1:
                            print1 = "" + (i + 1);
                            break;
                        case 2:
                            print2 = "" + (i + 1);
                            break;
                        case 3:
                            print3 = "" + (i + 1);
                            break;
                    }
                }

                sendDataByte(("" +
                                addSpaceRight(print1, 4) + //序号
                                addSpaceRight(goodsBean.getCGNum(), 8) +//sku
                                addSpaceRight(type, 28) +//商品名称
                                addSpaceRight(goodsBean.getCModel(), 10) +//商品规格
                                addSpaceRight(goodsBean.getCBasicUnit(), 6) +//商品单位
                                addSpaceRight(goodsBean.getCBarcode(), 16) +//条形码
                                addSpaceRight(Utils.replicePointZero("" + goodsBean.getEditPrice()), 10) +//金额
                                addSpaceRight(Utils.replicePointZero("" + goodsBean.getTotalNumber()), 8) +//总量
                                addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())), 10) +//总金额
                                "")
                                .getBytes(""));
                //子规格 规格解释
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    String[] strs = goodsBean.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(strs[0]) || !StringUtils.isEmpty(strs[1])) {
                        String cModel = goodsBean.getMutliString().toString().replaceAll("", "");
                        if (titleLength1(cModel) > 86) {
                            String topName = subStringName(cModel, 86);
                            String endName = cModel.replaceAll(topName, "");
                            sendDataByte(("" +
                                            addSpaceRight(print2, 4) +
                                            "")
                                            .getBytes(""));
                            sendDataByte(("" +
                                            addSpaceRight(print3, 4) +
                                            addSpaceRight("" + topName, 110) +
                                            "")
                                            .getBytes(""));
                            sendDataByte(("" +
                                            addSpaceRight("", 4) +
                                            addSpaceRight(endName, 98) +
                                            "")
                                            .getBytes(""));
                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                sendDataByte(""
                                .getBytes(""));
                                sendDataByte(("" +
                                        addSpaceRight("", 4) +
                                addSpaceRight(goodsBean.getGoodNote(), 88) +
                                "")
                                .getBytes(""));
                                if (i == goodsBeans.size() - 1) {
                                    sendDataByte(""
                                    .getBytes(""));
                                } else {
                                    sendDataByte(""
                                    .getBytes(""));
                                }
                            } else {
                                if (i == goodsBeans.size() - 1) {
                                    sendDataByte(""
                                    .getBytes(""));
                                } else {
                                    sendDataByte(""
                                    .getBytes(""));
                                }
                            }
                        } else {
                            sendDataByte(("" +
                                            addSpaceRight(print2, 4) +
                                    "")
                                    .getBytes(""));
                            sendDataByte(("" +
                                            addSpaceRight(print3, 4) +
                                        addSpaceRight("" + goodsBean.getMutliString().toString().replaceAll("", ""), 110) +
                                        "")
                                    .getBytes(""));
                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                sendDataByte(""
                                        .getBytes(""));
                                sendDataByte(("" +
                                        addSpaceRight("", 4) +
                                        addSpaceRight(goodsBean.getGoodNote(), 100) +
                                        "")
                                        .getBytes(""));
                                if (i == goodsBeans.size() - 1) {
                                    sendDataByte(""
                                        .getBytes(""));
                                } else {
                                    sendDataByte(""
                                        .getBytes(""));
                                }
                            } else {
                                if (i == goodsBeans.size() - 1) {
                                    sendDataByte(""
                                        .getBytes(""));
                                } else {
                                    sendDataByte(""
                                        .getBytes(""));
                                }
                            }
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte(("" + addSpaceRight(print2, 4) +
                                "").getBytes(""));
                        sendDataByte(("" +
                                addSpaceRight("", 4) + addSpaceRight(goodsBean.getGoodNote(), 100) + "").getBytes(""));
                        if (i == goodsBeans.size() - 1) {
                            sendDataByte(""
                                    .getBytes(""));
                        } else {
                            sendDataByte(""
                                    .getBytes(""));
                        }
                    } else {
                        if (i == goodsBeans.size() - 1) {
                            sendDataByte(""
                                    .getBytes(""));
                        } else {
                            sendDataByte(""
                                    .getBytes(""));
                        }
                    }
                }
            }//end put goods

            sendDataByte(("" + addSpaceRight("" +
                    PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(printBean.orderTotalMoney))//结算金额
                    , 76)
                    + addSpaceRight("", 10) +
                    addSpaceRight(Utils.replicePointZero("" + printBean.orderTotalNumber), 8) +
                    addSpaceRight("" +
                                    Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderTotalMoney))
                            , 10)).getBytes(""));
            sendDataByte(""
                    .getBytes(""));
            sendDataByte(""
                    .getBytes(""));

            sendDataByte(("" + addSpaceRight("", 8) +
                    addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney)), 8) +
                    addSpaceRight("", 8) +
                    addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderReturnMoney)), 8) +
                    addSpaceRight("", 8) +
                    addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney))), 8) +
                    addSpaceRight("", 8) +
                    addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.discountMoney)), 6) +
                    addSpaceRight("", 8) +
                    addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.recevieMoney)), 8) +
                    addSpaceRight("", 8) +
                    addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.subtract(
                            NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney), NumberUtils.add(NumberUtils.saveToUp(printBean.discountMoney), NumberUtils.saveToUp(printBean.recevieMoney))
                    ))), 8)).getBytes(""));

            sendDataByte(""
                    .getBytes(""));


            if ((!StringUtils.isEmpty(printBean.bottomPrintNote1))
                    || (!StringUtils.isEmpty(printBean.bottomPrintNote2))
                    || (!StringUtils.isEmpty(printBean.bottomPrintNote3))
                    || (!StringUtils.isEmpty(printBean.bottomPrintNote4))) {
                if (sw_bottom_double == 1) {
                    sendDataByte(new byte[]{});
                }
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                sendDataByte(printBean.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte(printBean.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte(printBean.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte(printBean.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void print_241_table_norebate9_p(PrintBean printBean) {
        List<GoodsBean> goodsBeans = printBean.getGoodsBeanList();
        int length = goodsBeans.size();
        int pageNumber = 0;
        if (length % showNumber == 0)
            pageNumber = length / showNumber;
        else
            pageNumber = length / showNumber + 1;
        if (pageNumber == 1) {
            printBean.setPageNumber(1);
            printBean.setAllPageNumber(1);
            print_241_table_norebate9_page(printBean);
        } else {
            printBean.setAllPageNumber(pageNumber);

            List<GoodsBean> goodsBeanList = new ArrayList<>();
            for (int i = 1; i <= goodsBeans.size(); i++) {
                goodsBeanList.add(goodsBeans.get(i - 1));
                for (int j = 1; j < pageNumber; j++) {
                    if (i == showNumber * j || i == goodsBeans.size()) {
                        printBean.setPageNumber(j);
                        if (i == goodsBeans.size())
                            printBean.setPageNumber(pageNumber);
                        printBean.setGoodsBeanList(goodsBeanList);
                        print_241_table_norebate9_page(printBean);
                        goodsBeanList.clear();
                        if (i == goodsBeans.size())
                            break;
                    }
                }
            }
        }
    }

    public void print_241_table_norebate9_page(PrintBean printBean) {
        String paperSize = printBean.printSize;
        String row1_1;
        String row1_5;
        String row1_0;
        String row1 = "";
        String row2 = "";
        String row3 = "";

        String row4 = "";
        String row5 = "";
        String row7 = "";

        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (paperSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (paperSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (paperSize.equals("")){
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat dateformat1 = new SimpleDateFormat("");
        String date;
        if (StringUtils.isEmpty(printBean.getOrderTime())){
            date = EditTextReader.currentTime(dateformat1);
        }else {
            date = printBean.getOrderTime();
        }
        String pageNumber = EditTextReader.newBuilder("").append(printBean.getPageNumber()).append("")
                .append(printBean.getAllPageNumber()).append("").toString();
        try {
//        打印标题
            if (!StringUtils.isEmpty(printBean.printTitle)) {
                if(StringUtils.isEmpty(pageNumber)){
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);   //标题字体二倍
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    row1 = "" + printBean.orderCode + "   ";
                    sendDataByte(row1.getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }else {
                    int PngHeader = pageNumber.length()*2;
                    int orderLength = ("" + printBean.orderCode + "   ").length();
                    int titleLength = titleLength(printBean.printTitle);
                    if (titleLength < 42) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);//标题字体二倍
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        row1 = "" + printBean.orderCode + "   ";
                        sendDataByte(row1.getBytes(""));
                        row1 = "" + EditTextReader.padTitle(104, titleLength, orderLength, -34, this, pageNumber);
                        sendDataByte(row1.getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    } else {
                        String lineFont = EditTextReader.padLine(104, PngHeader, orderLength, titleLength, this, " ");
                        sendDataByte(lineFont.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        row1 = "" + printBean.orderCode + "   ";
                        sendDataByte(row1.getBytes(""));
                        row1 = "  " + pageNumber;
                        sendDataByte(row1.getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    }
                }
            }
            StringBuffer printList = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                printList.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                row2 = printBean.topPrintNote1 + "\n";
                sendDataByte(row2.getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                row2 = printBean.topPrintNote2 + "\n";
                sendDataByte(row2.getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                row2 = printBean.topPrintNote3 + "\n";
                sendDataByte(row2.getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                row2 = printBean.topPrintNote4 + "\n";
                sendDataByte(row2.getBytes(""));
            }
            sendDataByte("\n".getBytes(""));
            row2 = "" + addSpace("  " + printBean.customerName, 33)
                    + addSpace("" + StringUtils.EmptyToNothing(printBean.customerPhone), 33)
                    + "" + date + "\n";
            sendDataByte(row2.getBytes(""));
            row2 = "" + addSpace("  " + printBean.customerAddress, 33) + ""
                    + "" + StringUtils.EmptyToNothing(printBean.orderNote + "\n");
            sendDataByte(row2.getBytes(""));
            if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                row3 = "" + printBean.getStrTrade_no() + " ";
                sendDataByte(row3.getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                row3 = "" + printBean.getcLinkMan() + "" + printBean.getcLinkTel() + "";
                sendDataByte(row3.getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                row3 = "" + printBean.getcAddress() + "\n";
                sendDataByte(row3.getBytes(""));
            }
            //物流信息
            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                row3 = "" + printBean.getWuliuCompany() + "    ";
                sendDataByte(row3.getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                    row3 = "" + printBean.getBaoguoNumber() + "    ";
                    sendDataByte(row3.getBytes(""));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    row3 = "" + printBean.getWuliuDanhao();
                    sendDataByte(row3.getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            row4 = "";
            sendDataByte(row4.getBytes(""));
            row4 = "";
            sendDataByte(row4.getBytes(""));
            row4 = "";
            sendDataByte(row4.getBytes(""));

            double lowTotalNumber = 0.0;
            double lowTotalPrice = 0.0;

            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean bean = goodsBeanList.get(i);
                lowTotalNumber = NumberUtils.add(lowTotalNumber, NumberUtils.multiply(bean.getTotalNumber(), bean.getEditPrice()));
                lowTotalPrice = NumberUtils.add(lowTotalPrice, bean.getTotalNumber());
                switch (bean.getSaleType()) {
                    case -1:
                        row5 = "" + bean.getCGName();
                        break;
                    case 0:
                        row5 = "" + bean.getCGName();
                        break;
                    case 1:
                        row5 = "" + bean.getCGName();
                        break;
                }
                if (bean.getiIs_Tax()==1){
                    row5 = "" + bean.getCGName();
                }else {
                    row5 = bean.getCGName();

                }

                int index = 1;//商品占用的行数
                if( bean.getMutliString()!=null && !StringUtils.isEmpty(bean.getMutliString().toString().trim())){
                    if( !StringUtils.isEmpty(bean.getGoodNote())){
                        index = 3;
                    }else {
                        index = 2;
                    }
                }else {
                    if( !StringUtils.isEmpty(bean.getGoodNote())  ){
                        index = 2;
                    }else {
                        index = 1;
                    }
                }

                if ( isRepurchaseFlag && bean.getcSalesFrequency() >0){
                    switch (index) {
                        case 1: {
                            StringBuilder indexBuilder = new StringBuilder();
                            indexBuilder.append("");
                            EditTextReader.appendIndex(printBean.getPageNumber() - 1, showNumber, i, 1, indexBuilder);
                            row1_1 = indexBuilder.append("").toString();
                            row1_5 = "";
                            row1_0 = "";
                            break;
                        }
                        case 2: {
                            StringBuilder indexBuilder = new StringBuilder();
                            indexBuilder.append("");
                            EditTextReader.appendIndex(printBean.getPageNumber() - 1, showNumber, i, 1, indexBuilder);
                            row1_5 = indexBuilder.append("").toString();
                            row1_0 = "";
                            row1_1 = "";
                            break;
                        }
                        case 3: {
                            StringBuilder indexBuilder = new StringBuilder();
                            indexBuilder.append("");
                            EditTextReader.appendIndex(printBean.getPageNumber() - 1, showNumber, i, 1, indexBuilder);
                            row1_0 = indexBuilder.append("").toString();
                            row1_5 = "";
                            row1_1 = "";
                            break;
                        }
                        default:
                            row1_1 = "";
                            row1_5 = "";
                            row1_0 = "";
                            break;
                    }
                }else {
                    switch (index) {
                        case 1: {
                            StringBuilder indexBuilder = new StringBuilder();
                            EditTextReader.appendIndex(printBean.getPageNumber() - 1, showNumber, i, 1, indexBuilder);
                            row1_1 = indexBuilder.append("").toString();
                            row1_5 = "";
                            row1_0 = "";
                            break;
                        }
                        case 2: {
                            StringBuilder indexBuilder = new StringBuilder();
                            EditTextReader.appendIndex(printBean.getPageNumber() - 1, showNumber, i, 1, indexBuilder);
                            row1_5 = indexBuilder.append("").toString();
                            row1_0 = "";
                            row1_1 = "";
                            break;
                        }
                        case 3: {
                            StringBuilder indexBuilder = new StringBuilder();
                            EditTextReader.appendIndex(printBean.getPageNumber() - 1, showNumber, i, 1, indexBuilder);
                            row1_0 = indexBuilder.append("").toString();
                            row1_5 = "";
                            row1_1 = "";
                            break;
                        }
                        default:
                            row1_1 = "";
                            row1_5 = "";
                            row1_0 = "";
                            break;
                    }
                }

                row1 = addSpaceRight(row1_1, 4)
                        + addSpaceRight(bean.getCGNum(), 8)
                        + addSpaceRight(row5, 28)
                        + addSpaceRight(bean.getCModel(), 10)
                        + addSpaceRight(bean.getCBasicUnit(), 6)
                        + addSpaceRight(bean.getCBarcode(), 16)
                        + addSpaceRight(Utils.replicePointZero("" + bean.getEditPrice()), 10)
                        + addSpaceRight(Utils.replicePointZero("" + bean.getTotalNumber()), 8)
                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(bean.getTotalNumber(), bean.getEditPrice())), 10)
                        + "";
                sendDataByte(row1.getBytes(""));
                if( bean.getMutliString()!=null && !StringUtils.isEmpty(bean.getMutliString().toString().trim())){
                    String[] mulistrings = bean.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(mulistrings[0]) || !StringUtils.isEmpty(mulistrings[1])){
                        String mulistString = bean.getMutliString().toString().replaceAll("", "");
                        if (titleLength1(mulistString)>86){
                            String mulistString1 = subStringName(mulistString, 86);
                            String mulistString2 = mulistString.replace(mulistString1, "");
                            row1 = addSpaceRight(row1_5, 4) + "" ;
                            sendDataByte(row1.getBytes(""));
                            row1 = addSpaceRight(row1_0, 4) + "" + addSpaceRight("" + mulistString1, 110) + "";
                            sendDataByte(row1.getBytes(""));
                            row1 = addSpaceRight("", 4) + "" + addSpaceRight(mulistString2, 98)+"";
                            sendDataByte(row1.getBytes(""));
                            if( !StringUtils.isEmpty( bean.getGoodNote() ) ){
                                row1 = "";
                                sendDataByte(row1.getBytes(""));
                                row1 = addSpaceRight("", 4) + "" + addSpaceRight(bean.getGoodNote(), 88) + "";
                                sendDataByte(row1.getBytes(""));
                                if (i == goodsBeanList.size() - 1) {
                                    row1 = "";
                                    sendDataByte(row1.getBytes(""));
                                } else {
                                    row1 = "";
                                    sendDataByte(row1.getBytes(""));
                                }
                            }else {
                                if (i == goodsBeanList.size() - 1) {
                                    row1 = "";
                                    sendDataByte(row1.getBytes(""));
                                } else {
                                    row1 = "";
                                    sendDataByte(row1.getBytes(""));
                                }
                            }
                        }else {
                            row1 = addSpaceRight(row1_5, 4) + "" ;
                            sendDataByte(row1.getBytes(""));
                            row1 = addSpaceRight(row1_0, 4) + "" + addSpaceRight(""+bean.getMutliString().toString().replaceAll("",""), 110) + "";
                            sendDataByte(row1.getBytes(""));
                            if( !StringUtils.isEmpty( bean.getGoodNote() ) ){
                                row1 = "";
                                sendDataByte(row1.getBytes(""));
                                row1 = addSpaceRight("", 4) + "" + addSpaceRight(bean.getGoodNote(), 100) + "";
                                sendDataByte(row1.getBytes(""));
                                if (i == goodsBeanList.size() - 1) {
                                    row1 = "";
                                    sendDataByte(row1.getBytes(""));
                                } else {
                                    row1 = "";
                                    sendDataByte(row1.getBytes(""));
                                }
                            }else {
                                if (i == goodsBeanList.size() - 1) {
                                    row1 = "";
                                    sendDataByte(row1.getBytes(""));
                                } else {
                                    row1 = "";
                                    sendDataByte(row1.getBytes(""));
                                }
                            }
                        }
                    }
                }else {
                    if( !StringUtils.isEmpty( bean.getGoodNote() ) ){
                        row1 = addSpaceRight(row1_5, 4) + "" ;
                        sendDataByte(row1.getBytes(""));
                        row1 = addSpaceRight("", 4) + "" + addSpaceRight(bean.getGoodNote(), 100) + "";
                        sendDataByte(row1.getBytes(""));
                        if (i == goodsBeanList.size() - 1) {
                            row1 = "";
                            sendDataByte(row1.getBytes(""));
                        } else {
                            row1 = "";
                            sendDataByte(row1.getBytes(""));
                        }
                    }else {
                        if (i == goodsBeanList.size() - 1) {
                            row1 = "";
                            sendDataByte(row1.getBytes(""));
                        } else {
                            row1 = "";
                            sendDataByte(row1.getBytes(""));
                        }
                    }
                }

            }
            row7 = "" + addSpaceRight("", 82) + "" + addSpaceRight("", 10)
                    + "" + addSpaceRight(Utils.replicePointZero("" + lowTotalPrice), 8)
                    + "" + addSpaceRight("" + Utils.replicePointZero("" + NumberUtils.saveToUp(lowTotalNumber)), 10) + "";
            sendDataByte(row7.getBytes(""));
            row7 = "";
            sendDataByte(row7.getBytes(""));
            if (printBean.getPageNumber()==printBean.getAllPageNumber()){//最后一页显示合计
                row7 = "";
                sendDataByte(row7.getBytes(""));
                row7 = "" + addSpaceRight("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 72)
                + "" + addSpaceRight("", 10)
                        + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.add(printBean.getOrdeReturnNumber(), printBean.orderTotalNumber)), 8)
                        + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 10)+"";
                sendDataByte(row7.getBytes(""));
                row7 = "";
                sendDataByte(row7.getBytes(""));
            }else {
                row7 = "";
                sendDataByte(row7.getBytes(""));
            }
            row7 = ""
                    + addSpaceRight("", 8)
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney)), 8)
                    + addSpaceRight("", 8)
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderReturnMoney)), 8)
                    + addSpaceRight("", 8)
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 8)
                    + addSpaceRight("", 8)
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.discountMoney)), 6)
            + addSpaceRight("", 8)
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.recevieMoney)), 8)
                    + addSpaceRight("", 8)
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.subtract(NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney), NumberUtils.add(NumberUtils.saveToUp(printBean.discountMoney), NumberUtils.saveToUp(printBean.recevieMoney))))), 8)

                    + "";
            sendDataByte(row7.getBytes(""));
            row7 = "";
            sendDataByte(row7.getBytes(""));
            if ( (!StringUtils.isEmpty(printBean.bottomPrintNote1)||!StringUtils.isEmpty(printBean.bottomPrintNote2)||!StringUtils.isEmpty(printBean.bottomPrintNote3)||!StringUtils.isEmpty(printBean.bottomPrintNote4)) && sw_bottom_double == 1){
                sendDataByte(new byte[]{});

            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                sendDataByte((printBean.bottomPrintNote1).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte((printBean.bottomPrintNote2).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte((printBean.bottomPrintNote3).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte((printBean.bottomPrintNote4).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void print_241_table_norebate_isNomal4(PrintBean printBean) {
        final String printSize = printBean.printSize;

        sendDataByte(new byte[]{});


        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }


        SimpleDateFormat mDataFormat = new SimpleDateFormat("");
        String time = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatNow(mDataFormat) : printBean.getOrderTime();
        try {
            if (!StringUtils.isEmpty(printBean.printTitle)) {//订单标题不为空
                if (StringUtils.isEmpty(printBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte((printBean.printTitle).getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));

                    sendDataByte(("\n").getBytes(""));
                } else {
                    int paymode_Space = printBean.getPayMode().toString().length() * 2;//支付类型控件可以占用的尺寸
                    String factInCode = "" + printBean.orderCode + "   ";
                    int fact_Space = factInCode.length();//单号占用空间
                    int title_Space = titleLength(printBean.printTitle);//打印标题占用的空间
                    if (title_Space < 72) {
                        sendDataByte((addSpace(" ", 32)).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((printBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));

                        sendDataByte(new byte[]{});
                        sendDataByte(("" + EditTextReader.alignPayMode(130, title_Space, fact_Space, -34, this, printBean.getPayMode())).getBytes(""));
                        sendDataByte("\n".getBytes(""));

                    } else {
                        sendDataByte(EditTextReader.padLine(130, paymode_Space, fact_Space, title_Space, this, " ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((printBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + printBean.getPayMode()).getBytes(""));
                        sendDataByte(("\n").getBytes(""));
                    }
                }
            }
            //田字格
            StringBuffer sbuffer = new StringBuffer();
            for (int i = 0; i < 130; i++) {
                sbuffer.append("");
            }

            //第一行打印
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                sendDataByte(((printBean.topPrintNote1) + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                sendDataByte(((printBean.topPrintNote2) + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                sendDataByte(((printBean.topPrintNote3) + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                sendDataByte(((printBean.topPrintNote4) + "\n").getBytes(""));
            }

            sendDataByte(("\n").getBytes(""));


            sendDataByte(
                    ("" + addSpace((("  " + printBean.customerName)), 75)
                            + addSpace("" + (StringUtils.EmptyToNothing(printBean.customerPhone)), 33)
                            + "" + time + "\n").getBytes(""));

            sendDataByte(("" + addSpace(("  " + printBean.customerAddress), 75)
                    + "" + (StringUtils.EmptyToNothing(printBean.orderNote + "\n"))).getBytes(""));

            if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                sendDataByte(("" + printBean.getStrTrade_no() + " ").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                sendDataByte(("" + printBean.getcLinkMan() + "" + printBean.getcLinkTel() + "").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte(("" + printBean.getcAddress() + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                sendDataByte(("" + printBean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) sendDataByte(("" + printBean.getBaoguoNumber() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) sendDataByte(("" + printBean.getWuliuDanhao()).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }


            sendDataByte(new byte[]{});
            if (!StringUtils.isEmpty(printBean.orderNote)) {
                String orderNote = printBean.orderNote;
                sendDataByte(("" + addSpace(orderNote, 33) + "\n\n").getBytes(""));
            }


            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte((""
                    + addSpaceRight("", 6) + ""
                    + addSpaceRight("", 36) + ""
                    + addSpaceRight("", 9) + ""
                    + addSpaceRight("", 6) + ""
                    + addSpaceRight("", 24) + ""
                    + addSpaceRight("", 12) + ""
                    + addSpaceRight("", 12) + ""
                    + addSpaceRight("", 12) + "").getBytes(""));
            sendDataByte("".getBytes(""));

            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();

            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean cString = goodsBeanList.get(i);


                String cg_name = "";
                switch (cString.getSaleType()) {
                    case 1:
                        cg_name += cString.getCGName();
                        break;
                    case -1:
                        cg_name += cString.getCGName();
                        break;
                    case 0:
                        cg_name += cString.getCGName();
                        break;
                }

                //增加税额控件
                if (cString.getiIs_Tax() == 1) {
                    cg_name = "" + cString.getCGName();
                } else {
                    cg_name = cString.getCGName();
                }

                int indexSc = (i + 1);
                String r = "";
                if (!isRepurchaseFlag || cString.getcSalesFrequency() <= 0) {
                    r = (addSpace("" + indexSc, 3));
                } else {
                    r = (addSpace("" + indexSc, 3));
                }
                int which = 1;
                //有字符串 有注释
                if (cString.getMutliString() != null && !StringUtils.isEmpty(cString.getMutliString().toString().trim())) {
                    if (!StringUtils.isEmpty(cString.getGoodNote())) {
                        which = 3;//做法与注释都不为空
                    } else {
                        which = 2;
                    }
                } else {
                    if (!StringUtils.isEmpty(cString.getGoodNote()))
                    {
                        which = 2;
                    } else {
                        which = 1;
                    }
                }

                String a = "";
                String b = "";
                String c = "";
                if (!isRepurchaseFlag || cString.getcSalesFrequency() <= 0) {
                    switch (which) {
                        case 3:         //做法与注释都不为空
                        {
                            a = "" + (indexSc);
                            b = "";
                            c = "";
                            break;
                        }
                        case 2:
                        {
                            b = "" + (indexSc);
                            a = "";
                            c = "";
                            break;
                        }
                        case 1:
                        {
                            c = "" + (indexSc);
                            a = "";
                            b = "";
                            break;
                        }
                    }
                } else {//复购商品
                    switch (which) {
                        case 3:         //做法与注释都不为空
                        {
                            a = "" + (indexSc);
                            b = "";
                            c = "";
                            break;
                        }
                        case 2:
                        {
                            b = "" + (indexSc);
                            a = "";
                            c = "";
                            break;
                        }
                        case 1:
                        {
                            c = "" + (indexSc);
                            a = "";
                            b = "";
                            break;
                        }
                    }
                }

                sendDataByte(("" + addSpaceRight(r, 6) + "" + addSpaceRight(cg_name, 36)
                                + "" + addSpaceRight(cString.getCModel(), 9)
                                + "" + addSpaceRight(cString.getCBasicUnit(), 6)
                                + "" + addSpaceRight(cString.getCBarcode(), 24)
                                + "" + addSpaceRight("" + cString.getEditPrice(), 12)
                                + "" + addSpaceRight("" + NumberUtils.isInt(cString.getTotalNumber()), 12)
                                + "" + addSpaceRight("" + NumberUtils.multiply(cString.getTotalNumber(), cString.getEditPrice()), 12)
                                + "").getBytes(""));
                //打印做法注释
                if (cString.getMutliString() != null && !StringUtils.isEmpty(cString.getMutliString().toString().trim())) {
                    String[] centenceSplit = cString.getMutliString().toString().trim().split("");
                    //判断字符串长度是否超过行间距
                    String aMutliStr = "";
                    if (!StringUtils.isEmpty(centenceSplit[0]) || !StringUtils.isEmpty(centenceSplit[1])) {//判断每个汉字是否为空
                        aMutliStr = cString.getMutliString().toString().replaceAll("", "");
                        int blen = titleLength1(aMutliStr);
                        if (blen > 129) {
                            String hangqian = subStringName(aMutliStr, 129);
                            String hanghou = (aMutliStr.replaceAll(hangqian, ""));
                            sendDataByte(("" + addSpaceRight(b, 6)
                                    + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight(a, 6) + ""
                                    + addSpaceRight("" + hangqian, 129) + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight("", 6) + ""
                                    + addSpaceRight(hanghou, 129) + "").getBytes(""));
                            //注释放在下面打印
                            if (!StringUtils.isEmpty(cString.getGoodNote())) {
                                sendDataByte(("" + "").getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 6) + ""
                                        + addSpaceRight(cString.getGoodNote(), 113) + "").getBytes(""));
                                if (i == (goodsBeanList.size() - 1))  //如果这是个订单最后一个商品，则打印田字格
                                {
                                    sendDataByte(("" + "").getBytes(""));
                                } else {
                                    sendDataByte(("" + "").getBytes(""));
                                }
                            } else {
                                if (i == (goodsBeanList.size() - 1))  //如果这是个订单最后一个商品，则打印田字格
                                {
                                    sendDataByte(("" + "").getBytes(""));
                                } else {
                                    sendDataByte(("" + "").getBytes(""));
                                }
                            }

                        } else {

                            sendDataByte(("" + addSpaceRight(b, 6)
                                    + "").getBytes(""));
                            //新起一行打印
                            sendDataByte(("" + addSpaceRight(a, 6) + ""
                                    + addSpaceRight("" + cString.getMutliString().toString().replaceAll("", ""), 129) + "").getBytes(""));
                            //注释放在下面打印
                            if (!StringUtils.isEmpty(cString.getGoodNote())) {
                                sendDataByte(("" + "").getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 6) + ""
                                        + addSpaceRight(cString.getGoodNote(), 113) + "").getBytes(""));
                                if (i == (goodsBeanList.size() - 1))  //如果这是个订单最后一个商品，则打印田字格
                                {
                                    sendDataByte(("" + "").getBytes(""));
                                } else {
                                    sendDataByte(("" + "").getBytes(""));
                                }
                            } else {
                                if (i == (goodsBeanList.size() - 1))  //如果这是个订单最后一个商品，则打印田字格
                                {
                                    sendDataByte(("" + "").getBytes(""));
                                } else {
                                    sendDataByte(("" + "").getBytes(""));
                                }
                            }

                        }
                    }
                } else {
                    //注释放在下面打印
                    if (!StringUtils.isEmpty(cString.getGoodNote())) {
                        sendDataByte(("" + addSpaceRight(b, 6)
                                + "").getBytes(""));
                        sendDataByte(("" + addSpaceRight("", 6) + ""
                                + addSpaceRight(cString.getGoodNote(), 113) + "").getBytes(""));
                        if (i == (goodsBeanList.size() - 1))  //如果这是个订单最后一个商品，则打印田字格
                        {
                            sendDataByte(("" + "").getBytes(""));
                        } else {
                            sendDataByte(("" + "").getBytes(""));
                        }

                    } else {
                        if (i == (goodsBeanList.size() - 1))  //如果这是个订单最后一个商品，则打印田字格
                        {
                            sendDataByte(("" + "").getBytes(""));
                        } else {
                            sendDataByte(("" + "").getBytes(""));
                        }

                    }
                }
            }

            sendDataByte((""
                    + addSpaceRight("", 6) + ""
                    + addSpaceRight("" + PrintUtils2.toChineseCurrency("" + printBean.orderTotalMoney), 99) + ""
                    + addSpaceRight("" + NumberUtils.isInt(printBean.orderTotalNumber), 12) + ""
                    + addSpaceRight("" + NumberUtils.isInt(printBean.orderTotalMoney), 12) + "").getBytes(""));

            sendDataByte(("").getBytes(""));
            sendDataByte((""
                    + addSpace("" + printBean.shouldMoney, 18) + ""
                    + addSpace("" + printBean.discountMoney, 18) + ""
                    + (printBean.recevieMoney + "\n")).getBytes(""));
            sendDataByte(("" + addSpace(PrintUtils2.printerModel, 18) + ""
                    + addSpace(PrintUtils2.printerModel, 18) + ""
                    + addSpace("", 18) + "").getBytes(""));
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                    ||!StringUtils.isEmpty(printBean.bottomPrintNote3)||!StringUtils.isEmpty(printBean.bottomPrintNote4)
                    ) {
                sendDataByte((sbuffer.toString() + "\n").getBytes(""));

            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                sendDataByte((printBean.bottomPrintNote1).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte((printBean.bottomPrintNote2).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte((printBean.bottomPrintNote3).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte((printBean.bottomPrintNote4).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void print_241_tuihuo(PrintBean bean) {
        String printSize = bean.printSize;
        byte[] date = {};
        sendDataByte(date);
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat format = new SimpleDateFormat("");

        String orderTime = StringUtils.isEmpty(bean.getOrderTime()) ? EditTextReader.formatCurrentTime(format) : bean.getOrderTime();
        try {
            if(!StringUtils.isEmpty(bean.printTitle)) {
                if (StringUtils.isEmpty(bean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    date = bean.printTitle.getBytes("");
                    sendDataByte(date);
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    date = ("" + bean.orderCode  + "   ").getBytes("");
                    sendDataByte(date);
                    sendDataByte("\n\n".getBytes(""));
                } else {
                    int titleline2Length = bean.getPayMode().length() * 2;
                    int titleline1Left = ("" + bean.orderCode  + "   ").length();
                    int titleLength = titleLength(bean.printTitle);
                    String padded;
                    if (titleLength < 42) {
                        padded = addSpace(" ", 32);

                        date =  padded.getBytes("");
                        sendDataByte(date);
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        date = bean.printTitle.getBytes("");
                        sendDataByte(date);

                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        date = ("" + bean.orderCode  + "   ").getBytes("");

                        sendDataByte(date);

                        date = new byte[]{};
                        sendDataByte(date);

                        padded = "" + EditTextReader.buildPayModeLine(104, titleLength, titleline1Left, -34, this, bean.getPayMode());
                        date = padded.getBytes("");
                        sendDataByte(date);
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        padded = EditTextReader.padTitleLine(104, titleline2Length, titleline1Left, titleLength, this," ");
                        date = padded.getBytes("");
                        sendDataByte(date);
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        date = bean.printTitle.getBytes("");
                        sendDataByte(date);

                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        date = ("" + bean.orderCode  + "   ").getBytes("");

                        sendDataByte(date);

                        date = new byte[]{};
                        sendDataByte(date);

                        date = ("  " + bean.getPayMode()).getBytes("");
                        sendDataByte(date);
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }

            StringBuffer mLineSB = new StringBuffer();
            for (int i = 0; i < 103; i++) {
                mLineSB.append("");
            }
            //客户信息
            date = new byte[]{};
            sendDataByte(date);
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            date = ("" + bean.customerName + "" + bean.saleName + "" + bean.deviceCode + "\n").getBytes("");
            sendDataByte(date);

            if (bean.isPrintPhone) {
                // 还要根据配置看手机号是否要打码显示
                if (!StringUtils.isEmpty(bean.customerPhone)) {
                    if (isPrintPhoneHide) {
                        date = ("" + Utils.hidePhone(bean.customerPhone) + "\n").getBytes("");
                    } else {
                        date = ("" + bean.customerPhone + "\n").getBytes("");
                    }
                    sendDataByte(date);
                }
            }

            date = ("" + bean.orderCode  + "" + orderTime + "\n").getBytes("");
            sendDataByte(date);
            if (!StringUtils.isEmpty(bean.orderNote)) {
                date = ("" + bean.orderNote + "\n").getBytes("");
                sendDataByte(date);
            }
            date = ("").getBytes("");
            sendDataByte(date);
            date = printLines(printSize).getBytes("");
            sendDataByte(date);
            // 打印商品
            List<GoodsBean> goodsBeanList = bean.getGoodsBeanList();
            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean goodsBean = goodsBeanList.get(i);
                String goodsName = goodsBean.getCGName().length() > 9 ? subStringName(goodsBean.getCGName(), 16) : goodsBean.getCGName();

                date = ((i + 1) + " " + addSpace(goodsName, 16) + " " + addSpace(goodsBean.getTotalNumber() + "" + goodsBean.getCBasicUnit(),6) + " " + addSpace("" + goodsBean.getEditPrice(),7) + " " + goodsBean.getTotalMoney() + "\n").getBytes("");

                sendDataByte(date);

                if (goodsBean.getMutliString() != null) {
                    if (!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        String[] parts = goodsBean.getMutliString().toString().trim().split("");
                        if (!StringUtils.isEmpty(parts[0]) || !StringUtils.isEmpty(parts[1])) {
                            String replace = goodsBean.getMutliString().toString();
                            StringBuilder sb = new StringBuilder();
                            String[] singles = replace.split("");
                            for (int j = 0; j < singles.length; j++) {
                                String single = singles[j];
                                sb.append(single.substring(0, single.lastIndexOf("")) + "");
                            }
                            date = ("" + sb.toString().replaceAll("", "") + "\n").getBytes("");
                            sendDataByte(date);
                        }
                    }
                }
                if (!StringUtils.isEmpty(goodsBean.getGoodGiveNote())) {
                    date = ("" + goodsBean.getGoodGiveNote() + "\n").getBytes("");
                    sendDataByte(date);
                }
                date = printLines(printSize).getBytes("");
                sendDataByte(date);
            }
            if (!printSize.equals("") && !printSize.equals("")) {
                date = ("" + addSpace("" + bean.orderTotalNumber, 10) + "" + NumberUtils.saveToUp(bean.orderTotalMoney) + "\n").getBytes("");
                sendDataByte(date);
            } else {
                date = ("" + addSpace("" + bean.orderTotalNumber, 13) + "" + NumberUtils.saveToUp(bean.orderTotalMoney) + "\n").getBytes("");
                sendDataByte(date);
            }

            date = new byte[]{};
            sendDataByte(date);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 传入数据长度,按长度切分
     *
     * @param str 字符串
     * @param len 字符长度
     */
    public List<String> splitStringLength(String str, int len) {
        List<String> list = new ArrayList<>();
        if (StringUtils.isEmpty(str)) {
            return list;
        }
        int sum = 0;
        String tempString = "";
        char[] charreplace = str.replaceAll("", "").trim().toCharArray();
        for (int i = 0; i < charreplace.length; i++) {
            tempString = EditTextReader.startBuilder(tempString).append(charreplace[i]).toString();
            if (isNomalModel) {
                if (EditTextReader.isWideChar(new StringBuilder(), charreplace[i], "") || PrintUtils2.matchesRegex(("" + charreplace[i]))) {
                    sum += 3;
                } else {
                    sum += 1;
                }
            } else {
                if (EditTextReader.isWideChar(new StringBuilder(), charreplace[i], "") || PrintUtils2.matchesRegex(("" + charreplace[i]))) {
                    sum += 2;
                } else {
                    sum += 1;
                }
            }
            if (sum % len == 0 || i == charreplace.length - 1) {
                if (!StringUtils.isEmpty(tempString)) {
                    list.add(tempString);
                    tempString = "";
                    sum = 0;
                }
            }
        }
        return list;
    }

    public int titleLength(String printTitle) {
        char[] charTitle = printTitle.trim().toCharArray();
        int titleLength = 0;
        for (int j = 0; j < charTitle.length; j++) {
            if (isNomalModel) {
                if (EditTextReader.isWideChar(new StringBuilder(), charTitle[j], "") || '、' == charTitle[j]
                        || '，' == charTitle[j] || '。' == charTitle[j] || '；' == charTitle[j]
                        || '＊' == charTitle[j] || "".equals(charTitle[j]) || "".equals(charTitle[j])
                        || '×' == charTitle[j] || '＋' == charTitle[j] || '＝' == charTitle[j]
                        || "".equals(charTitle[j]) || "".equals(charTitle[j]) || "".equals(charTitle[j])
                        || '（' == charTitle[j] || '）' == charTitle[j]) {
                    titleLength += 6;
                } else {
                    titleLength += 2;
                }
            } else {
                if (EditTextReader.isWideChar(new StringBuilder(), charTitle[j], "") || '、' ==charTitle[j]
                        || '，' == charTitle[j] || '。' == charTitle[j] || '；' == charTitle[j]
                        || '＊' == charTitle[j] || "".equals(charTitle[j]) || "".equals(charTitle[j])
                        || '×' == charTitle[j] || '＋' == charTitle[j] || '＝' == charTitle[j]
                        || "".equals(charTitle[j]) || "".equals(charTitle[j]) || "".equals(charTitle[j])
                        || '（' == charTitle[j] || '）' == charTitle[j]) {
                    titleLength += 4;
                } else {
                    titleLength += 2;
                }
            }
        }
        return titleLength;
    }

    /**
     * 打印二维码
     */
    private void printTwoBar(String code, int beishu, int length, int height) {
        if (StringUtils.isEmpty(code)) {
            return;
        }

        String printOrder = "" + length + " " + height +
                "" + beishu + "" + code +
                "" + height + "" + beishu + "" + code + "";
        try {
            sendDataByte(printOrder.getBytes(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void printTwoBar(String code, String codeTitle, String code_explaintion, String kehojfho, String spuyuio, String stoeyio, int beishu) {
        if (StringUtils.isEmpty(code) && StringUtils.isEmpty(codeTitle) && StringUtils.isEmpty(code_explaintion)) {
            return;
        }
        sendDataByte(Command.LF);
        sendDataByte(Command.LF);

        String id = "";
        if (!StringUtils.isEmpty(code)) {
            id = "" + beishu + "" + code + "";
        }
        if (!StringUtils.isEmpty(codeTitle)) {
            id += "" + beishu + "" + codeTitle + "";
        }
        if (!StringUtils.isEmpty(code_explaintion)) {
            id += "" + beishu + "" + code_explaintion + "";
        }
        if (!StringUtils.isEmpty(kehojfho)) {
            id += "" + kehojfho + "\r\n";
        }
        if (!StringUtils.isEmpty(spuyuio)) {
            id += "" + spuyuio + "\r\n";
        }
        id = EditTextReader.appendSuffix(!StringUtils.isEmpty(stoeyio) ? id + "" + stoeyio + "\r\n" : id, "");
        try {
            sendDataByte(id.getBytes(""));
            sendDataByte("\n".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printReceiveMoneyCode_241() {
        Bitmap bitmap = Utils.creatReceiveTwoCode_241(new ReceiveTwoCodeView(context));
        sendDataByte(Command.ESC_Init);

        new SimpleDateFormat("").format(new Date());

        byte[] date = {};
        sendDataByte(new byte[]{});
        sendDataByte(new byte[]{});

// 打印图片
        byte[] imageHead = {};
        imageHead[2] = (byte) (33);
        imageHead[3] = (byte) (bitmap.getWidth() % 256); // nL
        imageHead[4] = (byte) (bitmap.getWidth() / 256); // nH
        // 每次打印 24 行像素
        for (int i = 0; i < bitmap.getHeight() / 24 + 1; i++) {
            sendDataByte(imageHead);
            //打印图片的宽度
            for (int j = 0; j < bitmap.getWidth(); j++) {
                for (int k = 0; k < 24; k++) {
                    // 循环取像素
                    int color = 0;
                    if (i * 24 + k < bitmap.getHeight()) {
                        color = bitmap.getPixel(j, i * 24
                                + k);
                    }
                    // 较深的像素才打点
                    if (color <= -1052688) {
                        date[k / 8] += (byte) (128 >> (k % 8));
                    }
                }
                sendDataByte(date);
                // 结束打印列表
                date[0] = (byte) (0x00);
                date[1] = (byte) (0x00);
                date[2] = (byte) (0x00);
            }
            sendDataByte(new byte[]{});
        }

        sendDataByte(new byte[]{});

        // 打印切纸
        sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
        sendDataByte(Command.GS_V_m_n);
        date = Command.ESC_B_m_n;
        date[2] = (byte) 3;
        date[3] = (byte) 3;
        sendDataByte(date);
        sendDataByte(Command.ESC_Init);
    }

    public void printReceiveMoneyCode(String paySuccess, String payToUs) {

        File file = new File(paySuccess);
        if (!file.exists()) {
            return;
        }

        if (!StringUtils.isEmpty(payToUs)) {
            File file_payToUs = new File(payToUs);
            if (!file_payToUs.exists()) {
                return;
            }
        }

        Bitmap bitmap = BitmapFactory.decodeFile(paySuccess);
        Bitmap bitmap_access = !StringUtils.isEmpty(payToUs) ? BitmapFactory.decodeFile(payToUs) : null;

        int bitmap_size = bitmap.getWidth() * bitmap.getHeight();

        Bitmap laseBitmap = Utils.creatReceiveTwoCode(new ReceiveTwoCode80View(context, bitmap, bitmap_access));

        byte[] date = {};
        sendDataByte(Command.ESC_Init);

        sendDataByte(date);
// 打印图片
        int width = laseBitmap.getWidth();
        int height = laseBitmap.getHeight();

        byte[] imageHead = {};
        imageHead[2] = (byte) (33);
        imageHead[3] = (byte) (laseBitmap.getWidth() % 256); // nL
        imageHead[4] = (byte) (laseBitmap.getWidth() / 256); // nH
        // 每次打印 24 行像素
        for (int i = 0; i < laseBitmap.getHeight() / 24 + 1; i++) {
            sendDataByte(imageHead);
            //打印图片的宽度
            for (int j = 0; j < laseBitmap.getWidth(); j++) {
                for (int k = 0; k < 24; k++) {
                    // 循环取像素
                    int color = 0;
                    if (i * 24 + k < laseBitmap.getHeight()) {
                        color = laseBitmap.getPixel(j, i * 24
                                + k);
                    }
                    // 较深的像素才打点
                    if (color <= -1052688) {
                        date[k / 8] += (byte) (128 >> (k % 8));
                    }
                }
                sendDataByte(date);
                // 结束打印列表
                date[0] = (byte) (0x00);
                date[1] = (byte) (0x00);
                date[2] = (byte) (0x00);
            }

            sendDataByte(new byte[]{});

        }
        sendDataByte(new byte[]{});

    }

    /**
     * 打印收款码
     */
    public void printReceiveMoneyCode(String paySuccess) {
        String paySuccessBase64 = sp_setting.getString("", "");
        Bitmap paySuccessBitmap;
        if (!StringUtils.isEmpty(paySuccessBase64)) {
            byte[] icon = android.util.Base64.decode(paySuccessBase64, Base64.DEFAULT);
            paySuccessBitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
        } else {
            paySuccessBitmap = null;
        }
        String payToUsBase64 = sp_setting.getString("", "");
        Bitmap payToUsBitmap;
        if (!StringUtils.isEmpty(payToUsBase64)) {
            byte[] icon = android.util.Base64.decode(payToUsBase64, Base64.DEFAULT);
            payToUsBitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
        } else {
            payToUsBitmap = null;
        }

        paySuccessBitmap = BitmapFactory.decodeFile(paySuccess);
        payToUsBitmap = BitmapFactory.decodeFile("");
        Bitmap laseBitmap = Utils.creatReceiveTwoCode(new ReceiveTwoCode80View(context, paySuccessBitmap, payToUsBitmap));

        byte[] date = {};
        sendDataByte(Command.ESC_Init);

        new SimpleDateFormat("")
                .format(new Date());

        sendDataByte(date);

// 打印图片
        byte[] imageHead = {};
        imageHead[2] = (byte) (33);
        imageHead[3] = (byte) (laseBitmap.getWidth() % 256); // nL
        imageHead[4] = (byte) (laseBitmap.getWidth() / 256); // nH
        // 每次打印 24 行像素
        for (int i = 0; i < laseBitmap.getHeight() / 24 + 1; i++) {
            sendDataByte(imageHead);
            //打印图片的宽度
            for (int j = 0; j < laseBitmap.getWidth(); j++) {
                for (int k = 0; k < 24; k++) {
                    // 循环取像素
                    int color = 0;
                    if (i * 24 + k < laseBitmap.getHeight()) {
                        color = laseBitmap.getPixel(j, i * 24
                                + k);
                    }
                    // 较深的像素才打点
                    if (color <= -1052688) {
                        date[k / 8] += (byte) (128 >> (k % 8));
                    }
                }
                sendDataByte(date);
                // 结束打印列表
                date[0] = (byte) (0x00);
                date[1] = (byte) (0x00);
                date[2] = (byte) (0x00);
            }

            sendDataByte(new byte[]{});

        }
        sendDataByte(new byte[]{});
        // 打印切纸
        sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
        sendDataByte(Command.GS_V_m_n);
        date = Command.ESC_B_m_n;
        date[2] = (byte) 3;
        date[3] = (byte) 3;
        sendDataByte(date);
        sendDataByte(Command.ESC_Init);
    }

}

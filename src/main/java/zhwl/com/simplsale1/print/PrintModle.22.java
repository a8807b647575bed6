package zhwl.com.simplsale1.print;

import common.helper.text.format.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 打印类
 */
public class PrintModle {
    public int printSpace;
    public boolean isRepurchaseFlag;
    public boolean isPrintPhoneHide;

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
}

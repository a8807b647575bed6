package zhwl.com.simplsale1.print;

import app.common.text.helper.EditTextReader;
import app.config.PrintUtils2;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;

public class PrintModle {
    public boolean isRepurchaseFlag;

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
}

package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import shared.text.format.helper.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;

public class PrintModle {
    public boolean isNomalModel;// 是否是普通的打印模板
    public int sw_bottom_double;
    public boolean isRepurchaseFlag;  // 是否开启复购标志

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

}

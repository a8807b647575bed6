package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import receipt.text.pad.util.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {
    public int sw_bottom_double;
    public boolean isRepurchaseFlag;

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
}

package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import common.text.layout.helper.EditTextReader;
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
}

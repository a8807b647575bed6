package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import common.app.base.helper.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {
    public boolean isRepurchaseFlag;
    public int showNumber = 10;

    public int sw_bottom_double;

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

}

package zhwl.com.simplsale1.print;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import app.config.PrintUtils2;
import shared.text.layout.helper.EditTextReader;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {
    public int showNumber = 10;

    public boolean isRepurchaseFlag;

    public int sw_bottom_double;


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

}

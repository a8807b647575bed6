package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import support.outline.common.util.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {
    //一页最多显示的数据条数
    public int showNumber = 10;
    public boolean isRepurchaseFlag;
    public int sw_bottom_double;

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

}

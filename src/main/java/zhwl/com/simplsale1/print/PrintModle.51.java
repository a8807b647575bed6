package zhwl.com.simplsale1.print;

import common.support.text.outline.EditTextReader;
import app.config.PrintUtils2;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {

    public boolean isRepurchaseFlag;
    public int sw_bottom_double;
    public int showNumber = 10;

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

}

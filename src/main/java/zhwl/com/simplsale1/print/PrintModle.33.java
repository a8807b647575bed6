package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import app.support.text.format.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;

public class PrintModle {
    public boolean isRepurchaseFlag;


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
}

package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import app.print.layout.text.PrintLayout;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;

public class PrintModle {

    public boolean isRepurchaseFlag; // 是否有复购提醒
    public int sw_bottom_double;// 底部打印双倍开关
    public boolean isNomalModel;// 是否普通打印模式

    public void print_241_norebate(PrintBean mPrintBean) {

        String printSize = mPrintBean.printSize;
        sendDataByte(new byte[] {});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);

        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[] {});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[] {});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[] {});
        }

        SimpleDateFormat sdf = new SimpleDateFormat(
                "");
        String time = StringUtils.isEmpty(mPrintBean.getOrderTime()) ? PrintLayout.formatNow(sdf) : mPrintBean.getOrderTime();
        try {
            if (!StringUtils.isEmpty(mPrintBean.printTitle)) {
                if (StringUtils.isEmpty(mPrintBean.getPayMode())){
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte((mPrintBean.printTitle).getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + mPrintBean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                }else {
                    int zhifuLength = mPrintBean.getPayMode().length() * 2;
                    int orderCodeLength = ("" + mPrintBean.orderCode + "   ").length();
                    int titleLength = titleLength(mPrintBean.printTitle);
                    if (titleLength<42){
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((mPrintBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + mPrintBean.orderCode + "   ").getBytes(""));

                        sendDataByte(new byte[] {});
                        sendDataByte(("" + PrintLayout.padPayMode(104,titleLength,orderCodeLength,-34,this,mPrintBean.getPayMode())).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }else {

                        sendDataByte(PrintLayout.padBeforeTitle(104,zhifuLength,orderCodeLength,titleLength,this," ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((mPrintBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + mPrintBean.orderCode + "   ").getBytes(""));

                        sendDataByte(new byte[] {});
                        sendDataByte(("  " + mPrintBean.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }

                }

            }
            // 分隔线
            StringBuffer sb = new StringBuffer();
            if (isNomalModel) {
                for (int i = 0; i < 120; i++) {
                    sb.append("");
                }
            } else {
                for (int i = 0; i < 103; i++) {
                    sb.append("");
                }
            }

            sendDataByte(new byte[] {});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            if (!StringUtils.isEmpty(mPrintBean.topPrintNote1)) {
                sendDataByte(((mPrintBean.topPrintNote1 + "\n").getBytes("")));
            }
            if (!StringUtils.isEmpty(mPrintBean.topPrintNote2)) {
                sendDataByte(((mPrintBean.topPrintNote2 + "\n").getBytes("")));
            }
            if (!StringUtils.isEmpty(mPrintBean.topPrintNote3)) {
                sendDataByte(((mPrintBean.topPrintNote3 + "\n").getBytes("")));
            }
            if (!StringUtils.isEmpty(mPrintBean.topPrintNote4)) {
                sendDataByte(((mPrintBean.topPrintNote4 + "\n").getBytes("")));
            }
            sendDataByte("\n".getBytes(""));
            sendDataByte(("" + addSpace("  " + mPrintBean.customerName, 33)
                    + addSpace("" + StringUtils.EmptyToNothing(mPrintBean.customerPhone), 33) + ""
                    + (time + "\n")).getBytes(""));

            sendDataByte(("" + addSpace("  " + mPrintBean.customerAddress, 33)
                    + ""
                    + StringUtils.EmptyToNothing(mPrintBean.orderNote + "\n")).getBytes(""));
            if (!StringUtils.isEmpty(mPrintBean.getStrTrade_no()))
                sendDataByte(("" + mPrintBean.getStrTrade_no() + " ").getBytes(""));
            if (!StringUtils.isEmpty(mPrintBean.getcLinkMan())
                    || !StringUtils.isEmpty(mPrintBean.getcLinkTel())) {
                sendDataByte(("" + mPrintBean.getcLinkMan() + "" + mPrintBean.getcLinkTel() + "").getBytes(""));
            }
            // 如果快递地址不为空
            if (!StringUtils.isEmpty(mPrintBean.getcAddress())) {
                sendDataByte(("" + mPrintBean.getcAddress() + "\n").getBytes(""));
            }
            // 如果物流公司不为空
            if (!StringUtils.isEmpty(mPrintBean.getWuliuCompany())) {
                sendDataByte(("" + mPrintBean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(mPrintBean.getBaoguoNumber())) {
                    sendDataByte(("" + mPrintBean.getBaoguoNumber() + "    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(mPrintBean.getWuliuDanhao())) {
                    sendDataByte(("" + mPrintBean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(new byte[] {});

            if (!StringUtils.isEmpty(mPrintBean.orderNote)) {
                sendDataByte(("" + addSpace(mPrintBean.orderNote, 33) + "\n\n").getBytes(""));
            }

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            sendDataByte((" " + addSpace("", 4) + " ").getBytes(""));
            sendDataByte(addSpace("", 36).getBytes(""));
            sendDataByte((addSpace("", 12) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 4) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 13) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 7) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 7) + " ").getBytes(""));
            sendDataByte((" " + addSpace("", 7) + " \n").getBytes(""));
            sendDataByte((sb.toString() + "\n").getBytes(""));

            List<GoodsBean> goodList = mPrintBean.getGoodsBeanList();
            for (int i = 0; i < goodList.size(); i++) {
                GoodsBean g = goodList.get(i);
                int cSale_type = g.getSaleType();
                String cGName;
                switch (cSale_type) {
                    case -1:
                        {
                            cGName = g.getCGName();
                        }
                        break;
                    case 0:
                        {
                            cGName = g.getCGName();
                        }
                        break;
                    case 1:
                        {
                            cGName = g.getCGName();
                        }
                        break;
                }

                String cBarcode = g.getCBarcode();
                String cModel = g.getCModel();
                String cBasicUnit = g.getCBasicUnit();
                if (g.getiIs_Tax() == 1) {
                    cGName = ("" + g.getCGName());
                } else {
                    cGName = g.getCGName();
                }
                if (cGName.length() > 20) {
                    cGName = cGName.substring(0, 19);
                }

                if (isRepurchaseFlag) {
                    if (g.getcSalesFrequency() > 0) {
                        sendDataByte((" " + addSpace("" + (i + 1), 4) + " ").getBytes(""));
                    } else {
                        sendDataByte((" " + addSpace("" + (i + 1), 4) + " ").getBytes(""));
                    }
                } else {
                    sendDataByte((" " + addSpace("" + (i + 1), 4) + " ").getBytes(""));
                }

                sendDataByte(addSpace(cGName, 36).getBytes(""));
                sendDataByte((addSpace(cModel, 12) + " ").getBytes(""));
                sendDataByte((" " + addSpace(cBasicUnit, 4) + " ").getBytes(""));
                sendDataByte((addSpace(cBarcode, 13) + " ").getBytes(""));
                sendDataByte((" " + addSpace("" + g.getEditPrice(), 7) + " ").getBytes(""));
                sendDataByte((" " + addSpace("" + NumberUtils.isInt(g.getTotalNumber()), 7) + " ").getBytes(""));
                sendDataByte(
                        (" " + addSpace("" + NumberUtils.multiply(g.getTotalNumber(), g.getEditPrice()), 7) + " \n").getBytes(""));
                if (g.getMutliString() != null
                        && !StringUtils.isEmpty(g.getMutliString().toString().trim())) {

                    String[] items = g.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(items[0]) || !StringUtils.isEmpty(items[1])) {

                        sendDataByte(("" + g.getMutliString().toString().replaceAll("", "") + "\n").getBytes(""));
                    }

                }
                if (!StringUtils.isEmpty(g.getGoodNote())) {
                    sendDataByte(("" + g.getGoodNote() + "\n").getBytes(""));

                }
                sendDataByte((sb.toString() + "\n").getBytes(""));

            }

            sendDataByte(
                    ("" + addSpace("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(mPrintBean.orderTotalMoney)), 78)
                            + " " + addSpace("" + NumberUtils.isInt(mPrintBean.orderTotalNumber), 7) + "  "
                            + NumberUtils.saveToUp(mPrintBean.orderTotalMoney) + "\n\n")
                            .getBytes(""));
            sendDataByte(("" + addSpace("" + NumberUtils.saveToUp("" + mPrintBean.shouldMoney), 18)
                    + "" + addSpace("" + NumberUtils.saveToUp("" + mPrintBean.discountMoney), 18) + ""
                    + NumberUtils.saveToUp("" + mPrintBean.recevieMoney) + "\n").getBytes(""));


            sendDataByte(((
                    "" + addSpace(PrintUtils2.printerModel, 18) + ""
                            + addSpace(PrintUtils2.printerModel, 18) + ""
                            + addSpace("", 18) + "")).getBytes(""));

            if (!StringUtils.isEmpty(mPrintBean.bottomPrintNote1) ||
                    !StringUtils.isEmpty(mPrintBean.bottomPrintNote2) ||
                    !StringUtils.isEmpty(mPrintBean.bottomPrintNote3) ||
                    !StringUtils
                            .isEmpty(mPrintBean.bottomPrintNote4)) {
                sendDataByte((sb.toString() + "\n").getBytes(""));
                if (sw_bottom_double == 1) {
                    sendDataByte(new byte[] {});
                }
            }
            if (!StringUtils.isEmpty(mPrintBean.bottomPrintNote1)) {
                sendDataByte((mPrintBean.bottomPrintNote1).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(mPrintBean.bottomPrintNote2)) {
                sendDataByte((mPrintBean.bottomPrintNote2).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(mPrintBean.bottomPrintNote3)) {
                sendDataByte((mPrintBean.bottomPrintNote3).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(mPrintBean.bottomPrintNote4)) {
                sendDataByte((mPrintBean.bottomPrintNote4).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[] {});

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

}

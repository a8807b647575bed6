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
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {
    public boolean isRepurchaseFlag;

    public void print_241_table2_isNomal6(PrintBean printBean) {
        String printSize = printBean.printSize;
        byte[] cmdOpenCashbox = new byte[]{};
        sendDataByte(cmdOpenCashbox);

        sendDataByte(PcEscCommand.ESC_STANDARD);//设置为标准模式

        //打开或取消双倍高宽字符指令
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);

        //设置当前使用的字符集为FontA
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
        String timeDate = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatDate(sdf) : printBean.getOrderTime();
        String reservation = "";

        try {
            if (!StringUtils.isEmpty(printBean.printTitle)) {
                if (StringUtils.isEmpty(printBean.getPayMode())) {//支付方式
                    byte[] cmd = new byte[]{};
                    sendDataByte(cmd);
                    cmd = PcEscCommand.FS_FONT_DOUBLE;
                    sendDataByte(cmd);
                    sendDataByte(printBean.printTitle.getBytes(""));

                    cmd = PcEscCommand.FS_FONT_ALIGN;
                    sendDataByte(cmd);
                    sendDataByte((reservation + printBean.orderCode + "   ").getBytes(""));//订单流水号
                    sendDataByte("\n\n".getBytes(""));

                } else {
                    int paywidth = printBean.getPayMode().length() * 2;
                    int codewidth = (reservation + printBean.orderCode + "   ").length();
                    int titlewidth = titleLength(printBean.printTitle);//标题宽度

                    if (titlewidth < 42) {
                        sendDataByte(addSpace(" ",32).getBytes(""));
                        byte[] cmd = PcEscCommand.FS_FONT_DOUBLE;
                        sendDataByte(cmd);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        cmd = PcEscCommand.FS_FONT_ALIGN;
                        sendDataByte(cmd);
                        sendDataByte((reservation + printBean.orderCode + "   ").getBytes(""));//订单流水号
                        byte[] cmd1 = new byte[]{};
                        sendDataByte(cmd1);
                        sendDataByte((reservation + EditTextReader.spacedPayMode(130, titlewidth, codewidth, -34, this, printBean.getPayMode())).getBytes(""));
                        sendDataByte("\n".getBytes(""));

                    } else {
                        sendDataByte(EditTextReader.leadingSpaces(130, paywidth, codewidth, titlewidth, this, " ").getBytes(""));//填充空格

                        byte[] cmd = PcEscCommand.FS_FONT_DOUBLE;
                        sendDataByte(cmd);
                        sendDataByte(printBean.printTitle.getBytes(""));//打印标题
                        cmd = PcEscCommand.FS_FONT_ALIGN;
                        sendDataByte(cmd);
                        sendDataByte((reservation + printBean.orderCode + "   ").getBytes(""));//订单流水号

                        byte[] cmd21 = new byte[]{};
                        sendDataByte(cmd21);
                        sendDataByte(("  " + printBean.getPayMode()).getBytes(""));
                        sendDataByte("\n".getBytes(""));

                    }

                }
            }

            StringBuffer buf3 = new StringBuffer();
            for (int n = 0; n < 114; n++) {
                buf3.append("");
            }

            byte[] cmd1 = new byte[]{};
            sendDataByte(cmd1);
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);


            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                sendDataByte((reservation + printBean.topPrintNote1 + "\n").getBytes(""));//抬头
            }

            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                sendDataByte((reservation + printBean.topPrintNote2 + "\n").getBytes(""));//抬头
            }

            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                sendDataByte((reservation + printBean.topPrintNote3 + "\n").getBytes(""));//抬头
            }

            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                sendDataByte((reservation + printBean.topPrintNote4 + "\n").getBytes(""));//抬头
            }

            sendDataByte("\n".getBytes(""));
            sendDataByte((reservation
                    + addSpace("  " + printBean.customerName, 75)
                    + addSpace("" + StringUtils.EmptyToNothing(printBean.customerPhone), 33)
                    + "" + timeDate + "\n").getBytes(""));

            sendDataByte((reservation
                    + addSpace("  " + printBean.customerAddress, 75) + ""
                    + StringUtils.EmptyToNothing(printBean.orderNote) + "\n").getBytes(""));

            if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                sendDataByte((reservation + printBean.getStrTrade_no() + " ").getBytes(""));//交易号

            }

            if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                sendDataByte((reservation + printBean.getcLinkMan() + "" + printBean.getcLinkTel() + "").getBytes(""));
            }

            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte((reservation + printBean.getcAddress() + "\n").getBytes(""));
            }


            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                sendDataByte((reservation + printBean.getWuliuCompany() + "    ").getBytes(""));

                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                    sendDataByte((reservation + printBean.getBaoguoNumber() + "    ").getBytes(""));

                }

                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte((reservation + printBean.getWuliuDanhao()).getBytes(""));//物流单号

                }

                sendDataByte("\n".getBytes(""));

            }


            byte[] cmd12 = new byte[]{};
            sendDataByte(cmd12);
            if (!StringUtils.isEmpty(printBean.orderNote)) {
                sendDataByte((reservation + addSpace(printBean.orderNote, 33) + "\n").getBytes(""));
            }


            byte[] cmdxh = PcEscCommand.FS_FONT_ALIGN;
            sendDataByte(cmdxh);
            sendDataByte(cmd1);

            sendDataByte("".getBytes(""));

            sendDataByte((reservation +
                    addSpaceRight("", 45) +"" +
                    addSpaceRight("", 6  ) +"" +
                    addSpaceRight("", 6 * 2 ) +"" +
                    addSpaceRight("", 6 * 2 ) +"" +
                    addSpaceRight("", 6 * 2 ) +"" +
                    addSpaceRight("", 6 *2) +"" +
                    addSpaceRight("", 6 * 2) +"" +
                    addSpaceRight("", 30) +""
            ).getBytes(""));

            sendDataByte("".getBytes(""));
            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();

            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean goodsBean = goodsBeanList.get(i);

                switch (goodsBean.getSaleType()) {
                    case 0:
                        String freeGood = "" + goodsBean.getCGName();
                        break;
                    case 1:
                        String giveGood = "" + goodsBean.getCGName();
                        break;
                    case -1:
                        String cancelGood = "" + goodsBean.getCGName();
                        break;
                }
                String realGood;
                if (goodsBean.getiIs_Tax() == 1) {
                    realGood = "" + goodsBean.getCGName();
                } else {
                    realGood = goodsBean.getCGName();
                }
                String planId;
                if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                    planId = addSpace(i + 1 + "", 3);
                } else {
                    planId = addSpace(i + 1 + "", 3);
                }
                String mutliString;
                int state = 0;//普通状态
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    //根据productformula决定状态
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        state = 3;
                    } else {
                        state = 2;
                    }
                } else {
                    if (StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        state = 1;
                    } else {
                        state = 2;
                    }
                }
                if (state == 1) {
                    mutliString = ""+(i + 1);
                } else if (state == 2) {
                    mutliString = ""+(i + 1);
                } else if (state == 3) {
                    mutliString = ""+(i + 1);
                }

                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    String[] strs = goodsBean.getMutliString().toString().trim().split("");
                    //打印出配方的信息
                    if (!StringUtils.isEmpty(strs[0]) || !StringUtils.isEmpty(strs[1])) {
                        int len = titleLength1(goodsBean.getMutliString().toString().replaceAll("", "").replaceAll("", ""));
                        int size = (len % 45 == 0 ? (len / 45) : (len / 45 + 1)) + 1;
                        int goodNote = titleLength1(goodsBean.getGoodNote());
                        int zhu = goodNote / 30 + 1;
                        size = size > zhu ? size : zhu;//取最大值
                        int goutnum = size / 2;
                        for (int v = 0; v < size; v++) {
                            List<String> mutliStrings = splitStringLength(goodsBean.getMutliString().toString(), 45);
                            List<String> noteStrings = splitStringLength(goodsBean.getGoodNote(), 15* 2);
                            if (v == goutnum) {//设置空格
                                sendDataByte(("" + addSpaceRight(planId, 6) +"").getBytes(""));
                            } else {
                                sendDataByte(("" + addSpaceRight("", 6)+"").getBytes(""));
                            }
                            if (v == 0) {
                                sendDataByte((addSpaceRight((realGood), 45) + "").getBytes(""));//品名
                            } else if (v <= mutliStrings.size()) {

                                sendDataByte((addSpaceRight(mutliStrings.get(v - 1), 45) + "").getBytes(""));

                            } else {
                                sendDataByte((addSpaceRight("", 45) + "").getBytes(""));

                            }
                            if (v == goutnum) {//设置空格

                                sendDataByte((addSpaceRight(goodsBean.getCBasicUnit(), 6) + "" +
                                        addSpaceRight(Utils.replicePointZero("" + goodsBean.getCWPrice()), 6 * 2) + "" +
                                        addSpaceRight(Utils.replicePointZero("" + goodsBean.getcRebate()*100.0) + "", 6 * 2)+"" +
                                                addSpaceRight(Utils.replicePointZero("" + goodsBean.getEditPrice()), 6 * 2)+"" +
                                        addSpaceRight("" + Utils.replicePointZero("" + goodsBean.getTotalNumber()), 6 * 2)+"" +
                                        addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())), 6 * 2) + ""
                                ).getBytes(""));

                            } else {
                                sendDataByte((addSpaceRight("", 6) +
                                        addSpaceRight("", 6 * 2)+ "" +
                                        addSpaceRight("", 6 * 2)+ "" +
                                        addSpaceRight("", 6 * 2)+ "" +
                                        addSpaceRight("", 6 * 2)+"" +
                                        addSpaceRight("", 6 * 2)+""
                                ).getBytes(""));

                            }

                            if (v < noteStrings.size()) {
                                sendDataByte((addSpaceRight(noteStrings.get(v), 15* 2) + "").getBytes(""));
                            } else {


                                sendDataByte((addSpaceRight("", 15* 2) + "").getBytes(""));
                            }


                        }


                    }
                } else {
                    //配方为空的情况，

                    if (StringUtils.isEmpty(goodsBean.getGoodNote())) {

                        sendDataByte((""
                                + addSpaceRight(planId, 6  ) +
                                "" + addSpaceRight(realGood, 45) +

                                "" + addSpaceRight(goodsBean.getCBasicUnit(), 6) +
                                "" + addSpaceRight("" + goodsBean.getCWPrice(), 6 * 2) +
                                "" + addSpaceRight(goodsBean.getcRebate()*100.0 + "", 6 * 2) +
                                "" + addSpaceRight("" +  goodsBean.getEditPrice(), 6 * 2) +

                                "" + addSpaceRight("" +  NumberUtils.isInt(goodsBean.getTotalNumber()), 6 * 2) +
                                "" + addSpaceRight("" + NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice()), 6 * 2) +
                                "" + addSpaceRight( goodsBean.getGoodNote(), 15 * 2) + ""
                        ).getBytes(""));

                    } else {
                        //换行打印
                        int len = titleLength1(goodsBean.getGoodNote());
                        int zhu = len / (15 * 2) + 1;//根据长度取出行数
                        int i1 = 1 > zhu ? 1 : zhu;
                        int goutnum = i1 / 2;
                        for (int v = 0; v < i1; v++) {
                            List<String> mutliStrings = splitStringLength(goodsBean.getGoodNote(), 15* 2);
                            if (v == goutnum) {//设置空格
                                sendDataByte(("" + addSpaceRight(planId, 6  ) + "").getBytes(""));
                            } else {
                                sendDataByte(("" + addSpaceRight("", 6  ) + "").getBytes(""));
                            }

                            if (v == goutnum) {//设置空格
                                sendDataByte((addSpaceRight(realGood, 45) + "").getBytes(""));//品名
                            } else {

                                sendDataByte((addSpaceRight("", 45) + "").getBytes(""));

                            }

                            if (v == goutnum) {//设置空格

                                sendDataByte((addSpaceRight(goodsBean.getCBasicUnit(), 6) + "" +
                                        addSpaceRight(Utils.replicePointZero("" + goodsBean.getCWPrice()), 6 * 2) + "" +
                                        addSpaceRight(Utils.replicePointZero("" + goodsBean.getcRebate()*100.0) + "",6 * 2) + "" +
                                               addSpaceRight(Utils.replicePointZero("" + goodsBean.getEditPrice()), 6 * 2)+""+
                                        addSpaceRight("" + Utils.replicePointZero("" + goodsBean.getTotalNumber()), 6 * 2) + "" +
                                        addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())), 6 * 2)+
                                        ""
                                ).getBytes(""));
                            } else {
                                sendDataByte((addSpaceRight("", 6) +
                                        addSpaceRight("", 6 * 2) + "" +
                                        addSpaceRight("", 6 * 2) + "" +
                                        addSpaceRight("", 6 * 2) + "" +
                                        addSpaceRight("", 6 * 2) + "" +
                                        addSpaceRight("", 6 * 2) + ""
                                ).getBytes(""));

                            }

                            if (v < mutliStrings.size()) {
                                sendDataByte((addSpaceRight(mutliStrings.get(v), 15* 2) + "").getBytes(""));
                            } else {


                                sendDataByte((addSpaceRight("", 15* 2) + "").getBytes(""));
                            }

                        }
                    }
                }

                if (i != goodsBeanList.size() - 1) {
                    sendDataByte(("" + "").getBytes(""));
                } else {
                    sendDataByte(("" + "").getBytes(""));
                }
            }

            sendDataByte((""
                    + addSpaceRight("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 99)
                    + ""
                    + addSpaceRight("" + NumberUtils.isInt(printBean.orderTotalNumber), 6 * 2)   +
                    "" + addSpaceRight("" + NumberUtils.isInt(printBean.orderTotalMoney), 6 * 2)+""
                    + addSpaceRight("",30   ) + "").getBytes(""));

            sendDataByte("".getBytes(""));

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

            cmdOpenCashbox = new byte[]{};
            sendDataByte(cmdOpenCashbox);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


}

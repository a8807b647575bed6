package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import common.util.text.edit.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;

public class PrintModle {

    public boolean isRepurchaseFlag;


    public void print_241_table_norebate_isNomal4(PrintBean printBean) {
        final String printSize = printBean.printSize;

        sendDataByte(new byte[]{});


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


        SimpleDateFormat mDataFormat = new SimpleDateFormat("");
        String time = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatNow(mDataFormat) : printBean.getOrderTime();
        try {
            if (!StringUtils.isEmpty(printBean.printTitle)) {//订单标题不为空
                if (StringUtils.isEmpty(printBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte((printBean.printTitle).getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));

                    sendDataByte(("\n").getBytes(""));
                } else {
                    int paymode_Space = printBean.getPayMode().toString().length() * 2;//支付类型控件可以占用的尺寸
                    String factInCode = "" + printBean.orderCode + "   ";
                    int fact_Space = factInCode.length();//单号占用空间
                    int title_Space = titleLength(printBean.printTitle);//打印标题占用的空间
                    if (title_Space < 72) {
                        sendDataByte((addSpace(" ", 32)).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((printBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));

                        sendDataByte(new byte[]{});
                        sendDataByte(("" + EditTextReader.alignPayMode(130, title_Space, fact_Space, -34, this, printBean.getPayMode())).getBytes(""));
                        sendDataByte("\n".getBytes(""));

                    } else {
                        sendDataByte(EditTextReader.padLine(130, paymode_Space, fact_Space, title_Space, this, " ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((printBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + printBean.getPayMode()).getBytes(""));
                        sendDataByte(("\n").getBytes(""));
                    }
                }
            }
            //田字格
            StringBuffer sbuffer = new StringBuffer();
            for (int i = 0; i < 130; i++) {
                sbuffer.append("");
            }

            //第一行打印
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


            sendDataByte(
                    ("" + addSpace((("  " + printBean.customerName)), 75)
                            + addSpace("" + (StringUtils.EmptyToNothing(printBean.customerPhone)), 33)
                            + "" + time + "\n").getBytes(""));

            sendDataByte(("" + addSpace(("  " + printBean.customerAddress), 75)
                    + "" + (StringUtils.EmptyToNothing(printBean.orderNote + "\n"))).getBytes(""));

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
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) sendDataByte(("" + printBean.getBaoguoNumber() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) sendDataByte(("" + printBean.getWuliuDanhao()).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }


            sendDataByte(new byte[]{});
            if (!StringUtils.isEmpty(printBean.orderNote)) {
                String orderNote = printBean.orderNote;
                sendDataByte(("" + addSpace(orderNote, 33) + "\n\n").getBytes(""));
            }


            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte((""
                    + addSpaceRight("", 6) + ""
                    + addSpaceRight("", 36) + ""
                    + addSpaceRight("", 9) + ""
                    + addSpaceRight("", 6) + ""
                    + addSpaceRight("", 24) + ""
                    + addSpaceRight("", 12) + ""
                    + addSpaceRight("", 12) + ""
                    + addSpaceRight("", 12) + "").getBytes(""));
            sendDataByte("".getBytes(""));

            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();

            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean cString = goodsBeanList.get(i);


                String cg_name = "";
                switch (cString.getSaleType()) {
                    case 1:
                        cg_name += cString.getCGName();
                        break;
                    case -1:
                        cg_name += cString.getCGName();
                        break;
                    case 0:
                        cg_name += cString.getCGName();
                        break;
                }

                //增加税额控件
                if (cString.getiIs_Tax() == 1) {
                    cg_name = "" + cString.getCGName();
                } else {
                    cg_name = cString.getCGName();
                }

                int indexSc = (i + 1);
                String r = "";
                if (!isRepurchaseFlag || cString.getcSalesFrequency() <= 0) {
                    r = (addSpace("" + indexSc, 3));
                } else {
                    r = (addSpace("" + indexSc, 3));
                }
                int which = 1;
                //有字符串 有注释
                if (cString.getMutliString() != null && !StringUtils.isEmpty(cString.getMutliString().toString().trim())) {
                    if (!StringUtils.isEmpty(cString.getGoodNote())) {
                        which = 3;//做法与注释都不为空
                    } else {
                        which = 2;
                    }
                } else {
                    if (!StringUtils.isEmpty(cString.getGoodNote()))
                    {
                        which = 2;
                    } else {
                        which = 1;
                    }
                }

                String a = "";
                String b = "";
                String c = "";
                if (!isRepurchaseFlag || cString.getcSalesFrequency() <= 0) {
                    switch (which) {
                        case 3:         //做法与注释都不为空
                        {
                            a = "" + (indexSc);
                            b = "";
                            c = "";
                            break;
                        }
                        case 2:
                        {
                            b = "" + (indexSc);
                            a = "";
                            c = "";
                            break;
                        }
                        case 1:
                        {
                            c = "" + (indexSc);
                            a = "";
                            b = "";
                            break;
                        }
                    }
                } else {//复购商品
                    switch (which) {
                        case 3:         //做法与注释都不为空
                        {
                            a = "" + (indexSc);
                            b = "";
                            c = "";
                            break;
                        }
                        case 2:
                        {
                            b = "" + (indexSc);
                            a = "";
                            c = "";
                            break;
                        }
                        case 1:
                        {
                            c = "" + (indexSc);
                            a = "";
                            b = "";
                            break;
                        }
                    }
                }

                sendDataByte(("" + addSpaceRight(r, 6) + "" + addSpaceRight(cg_name, 36)
                                + "" + addSpaceRight(cString.getCModel(), 9)
                                + "" + addSpaceRight(cString.getCBasicUnit(), 6)
                                + "" + addSpaceRight(cString.getCBarcode(), 24)
                                + "" + addSpaceRight("" + cString.getEditPrice(), 12)
                                + "" + addSpaceRight("" + NumberUtils.isInt(cString.getTotalNumber()), 12)
                                + "" + addSpaceRight("" + NumberUtils.multiply(cString.getTotalNumber(), cString.getEditPrice()), 12)
                                + "").getBytes(""));
                //打印做法注释
                if (cString.getMutliString() != null && !StringUtils.isEmpty(cString.getMutliString().toString().trim())) {
                    String[] centenceSplit = cString.getMutliString().toString().trim().split("");
                    //判断字符串长度是否超过行间距
                    String aMutliStr = "";
                    if (!StringUtils.isEmpty(centenceSplit[0]) || !StringUtils.isEmpty(centenceSplit[1])) {//判断每个汉字是否为空
                        aMutliStr = cString.getMutliString().toString().replaceAll("", "");
                        int blen = titleLength1(aMutliStr);
                        if (blen > 129) {
                            String hangqian = subStringName(aMutliStr, 129);
                            String hanghou = (aMutliStr.replaceAll(hangqian, ""));
                            sendDataByte(("" + addSpaceRight(b, 6)
                                    + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight(a, 6) + ""
                                    + addSpaceRight("" + hangqian, 129) + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight("", 6) + ""
                                    + addSpaceRight(hanghou, 129) + "").getBytes(""));
                            //注释放在下面打印
                            if (!StringUtils.isEmpty(cString.getGoodNote())) {
                                sendDataByte(("" + "").getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 6) + ""
                                        + addSpaceRight(cString.getGoodNote(), 113) + "").getBytes(""));
                                if (i == (goodsBeanList.size() - 1))  //如果这是个订单最后一个商品，则打印田字格
                                {
                                    sendDataByte(("" + "").getBytes(""));
                                } else {
                                    sendDataByte(("" + "").getBytes(""));
                                }
                            } else {
                                if (i == (goodsBeanList.size() - 1))  //如果这是个订单最后一个商品，则打印田字格
                                {
                                    sendDataByte(("" + "").getBytes(""));
                                } else {
                                    sendDataByte(("" + "").getBytes(""));
                                }
                            }

                        } else {

                            sendDataByte(("" + addSpaceRight(b, 6)
                                    + "").getBytes(""));
                            //新起一行打印
                            sendDataByte(("" + addSpaceRight(a, 6) + ""
                                    + addSpaceRight("" + cString.getMutliString().toString().replaceAll("", ""), 129) + "").getBytes(""));
                            //注释放在下面打印
                            if (!StringUtils.isEmpty(cString.getGoodNote())) {
                                sendDataByte(("" + "").getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 6) + ""
                                        + addSpaceRight(cString.getGoodNote(), 113) + "").getBytes(""));
                                if (i == (goodsBeanList.size() - 1))  //如果这是个订单最后一个商品，则打印田字格
                                {
                                    sendDataByte(("" + "").getBytes(""));
                                } else {
                                    sendDataByte(("" + "").getBytes(""));
                                }
                            } else {
                                if (i == (goodsBeanList.size() - 1))  //如果这是个订单最后一个商品，则打印田字格
                                {
                                    sendDataByte(("" + "").getBytes(""));
                                } else {
                                    sendDataByte(("" + "").getBytes(""));
                                }
                            }

                        }
                    }
                } else {
                    //注释放在下面打印
                    if (!StringUtils.isEmpty(cString.getGoodNote())) {
                        sendDataByte(("" + addSpaceRight(b, 6)
                                + "").getBytes(""));
                        sendDataByte(("" + addSpaceRight("", 6) + ""
                                + addSpaceRight(cString.getGoodNote(), 113) + "").getBytes(""));
                        if (i == (goodsBeanList.size() - 1))  //如果这是个订单最后一个商品，则打印田字格
                        {
                            sendDataByte(("" + "").getBytes(""));
                        } else {
                            sendDataByte(("" + "").getBytes(""));
                        }

                    } else {
                        if (i == (goodsBeanList.size() - 1))  //如果这是个订单最后一个商品，则打印田字格
                        {
                            sendDataByte(("" + "").getBytes(""));
                        } else {
                            sendDataByte(("" + "").getBytes(""));
                        }

                    }
                }
            }

            sendDataByte((""
                    + addSpaceRight("", 6) + ""
                    + addSpaceRight("" + PrintUtils2.toChineseCurrency("" + printBean.orderTotalMoney), 99) + ""
                    + addSpaceRight("" + NumberUtils.isInt(printBean.orderTotalNumber), 12) + ""
                    + addSpaceRight("" + NumberUtils.isInt(printBean.orderTotalMoney), 12) + "").getBytes(""));

            sendDataByte(("").getBytes(""));
            sendDataByte((""
                    + addSpace("" + printBean.shouldMoney, 18) + ""
                    + addSpace("" + printBean.discountMoney, 18) + ""
                    + (printBean.recevieMoney + "\n")).getBytes(""));
            sendDataByte(("" + addSpace(PrintUtils2.printerModel, 18) + ""
                    + addSpace(PrintUtils2.printerModel, 18) + ""
                    + addSpace("", 18) + "").getBytes(""));
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                    ||!StringUtils.isEmpty(printBean.bottomPrintNote3)||!StringUtils.isEmpty(printBean.bottomPrintNote4)
                    ) {
                sendDataByte((sbuffer.toString() + "\n").getBytes(""));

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

package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import common.print.outline.support.TextOutline;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 * @Description 打印信息定制类。
 */

public class PrintModle {
    /**
     * 底部打印|是否翻倍
     */
    public int  sw_bottom_double;
    /**
     * 是否复购可打印
     */
    public boolean isRepurchaseFlag;

    /**
     *  表格样式打印
     * @param t 接收的数据
     */
    public void print_241_table2(PrintBean t) {
        String printSize = t.printSize;//打印纸张规格
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals(""))
        {
            sendDataByte(new byte[]{});
        }
        else if (printSize.equals(""))
        {
            sendDataByte(new byte[]{});
        }
        else if (printSize.equals(""))
        {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String order_time = "";
        if (StringUtils.isEmpty(t.getOrderTime())) {
            order_time = TextOutline.currentTime(sdf);
        } else {
            order_time = t.getOrderTime();
        }
        try {
            //打印双倍标题、订单号
            if (!StringUtils.isEmpty(t.printTitle)) {
                if (StringUtils.isEmpty(t.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(t.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte((t.orderCode + "   ").getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                } else {
                    //打印双倍标题、订单号、付款方式和空格调整
                    int quna = t.getPayMode().length() * 2;
                    int quna1 = (t.orderCode + "   ").length();
                    int namaq = titleLength(t.printTitle);
                    if (namaq < 42)
                    {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);//标题
                        sendDataByte(t.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((t.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + TextOutline.padPayMode(104, namaq, quna1, -34, this, t.getPayMode())).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        sendDataByte(TextOutline.leadingSpaces(104, quna, quna1, namaq, this, " ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(t.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((t.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + t.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }
            StringBuffer s33 = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                s33.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            if (!StringUtils.isEmpty(t.topPrintNote1)) {
                String topString1 = t.topPrintNote1 + "\n";
                sendDataByte(topString1.getBytes(""));
            }
            if (!StringUtils.isEmpty(t.topPrintNote2)) {
                String topString2 = t.topPrintNote2 + "\n";
                sendDataByte(topString2.getBytes(""));
            }
            if (!StringUtils.isEmpty(t.topPrintNote3)) {
                String topString3 = t.topPrintNote3 + "\n";
                sendDataByte(topString3.getBytes(""));
            }
            if (!StringUtils.isEmpty(t.topPrintNote4)) {
                String topString4 = t.topPrintNote4 + "\n";
                sendDataByte(topString4.getBytes(""));
            }
            sendDataByte("\n".getBytes(""));
            String kong = "";
            //客户名称  客户电话  订单时间 打印客户名称、电话、时间
            String serString = String.valueOf(addSpace("  " + t.customerName, 33) + addSpace(kong + StringUtils.EmptyToNothing(t.customerPhone), 33) + kong + order_time + "\n");
            sendDataByte(serString.getBytes(""));
            String addressString = String.valueOf(addSpace("  " + t.customerAddress, 33) + kong + StringUtils.EmptyToNothing(t.orderNote + "\n"));
            sendDataByte(addressString.getBytes(""));
            //第三行物流信息
            if (!StringUtils.isEmpty(t.getStrTrade_no())) {
                String tradNo = kong + t.getStrTrade_no() + " ";
                sendDataByte(tradNo.getBytes(""));
            }
            //联系人信息
            if (!StringUtils.isEmpty(t.getcLinkMan()) || !StringUtils.isEmpty(t.getcLinkTel())) {
                String linkManInfo = kong + t.getcLinkMan() + kong + t.getcLinkTel() + kong + "";
                sendDataByte(linkManInfo.getBytes(""));
            }
            if (!StringUtils.isEmpty(t.getcAddress())) {
                String cadd = kong + t.getcAddress() + "\n";
                sendDataByte(cadd.getBytes(""));
            }
            //打印物流公司
            if (!StringUtils.isEmpty(t.getWuliuCompany())) {
                String consignStrList = kong + t.getWuliuCompany() + "    ";
                sendDataByte(consignStrList.getBytes(""));
                //包裹号
                if (!StringUtils.isEmpty(t.getBaoguoNumber())) {
                    String consignBagStrList = kong + t.getBaoguoNumber() + "    ";
                    sendDataByte(consignBagStrList.getBytes(""));
                }
                //物流单号
                if (!StringUtils.isEmpty(t.getWuliuDanhao())) {
                    String consignInvoiceStrList = "" + t.getWuliuDanhao();
                    sendDataByte(consignInvoiceStrList.getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(new byte[]{});
            String remark_Note = "";
            if (!StringUtils.isEmpty(t.orderNote)) {
                //打印备注信息
                remark_Note = String.valueOf(addSpace(t.orderNote, 33) + "\n");
                sendDataByte(remark_Note.getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));

            List<GoodsBean> goodsBeanList = t.getGoodsBeanList();
            int goodsSize = goodsBeanList.size();
            for (int i = 0; i < goodsSize; i++) {
                //顺序
                int pos = i + 1;
                String goodsstr = "";//商品名
                GoodsBean goodsBean = goodsBeanList.get(i);


                int saletype = goodsBean.getSaleType();
                switch (saletype) {
                    case -1:
                        goodsstr = goodsstr + goodsBean.getCGName();
                        break;
                    case 0:
                        goodsstr = goodsstr + goodsBean.getCGName();
                        break;
                    case 1:
                        goodsstr = goodsstr + goodsBean.getCGName();
                        break;
                }
                if (goodsBean.getiIs_Tax() == 1)
                {
                    goodsstr = "" + goodsBean.getCGName();
                } else {
                    goodsstr = goodsBean.getCGName();
                }


                String pos_blank = "";

                if (isRepurchaseFlag) {
                    if (goodsBean.getcSalesFrequency() > 0) {
                        pos_blank = addSpace(pos + "", 4);
                    } else {
                        pos_blank = addSpace(pos + "", 4);
                    }
                } else {
                    pos_blank = addSpace(pos + "", 4);
                }
                // 1：无规格无备注  2：规格或备注其一  3：规格和备注都有
                int isjifen_print = -1;
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    if (StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        isjifen_print = 2;
                    } else {
                        isjifen_print = 3;
                    }
                } else {
                    if (StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        isjifen_print = 1;
                    } else {
                        isjifen_print = 2;
                    }
                }

                String kong1 = "";
                if (isjifen_print == 1) {
                    kong1 = "" + pos;
                } else if (isjifen_print == 2) {
                    kong1 = "" + pos;
                } else if (isjifen_print == 3) {
                    kong1 = "" + pos;
                }
                int getookqang3 = 20;
                int getookqang = 30;
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    String mansu = goodsBean.getMutliString().toString().trim();
                    String[] manget = mansu.split("");
                    if (StringUtils.isEmpty(manget[0]) && StringUtils.isEmpty(manget[1])) {

                    } else {
                        String nab1 = goodsBean.getMutliString().toString().replaceAll("", "").replaceAll("", "");
                        int namaq = titleLength1(nab1);
                        if (namaq % getookqang == 0) {
                            namaq = namaq / getookqang;
                        } else {
                            namaq = namaq / getookqang + 1;
                        }
                        namaq = namaq + 1;
                        int namaq2 = titleLength1(goodsBean.getGoodNote()) / getookqang3 + 1;
                        if (namaq2 > namaq) {
                            namaq = namaq2;
                        }
                        int banzhong = namaq / 2;

                        for (int b = 0; b < namaq; b++) {
                            String banbuwo = "";
                            List<String> yuanlaims = splitStringLength(goodsBean.getMutliString().toString(), getookqang);
                            List<String> yuanlaims2 = splitStringLength(goodsBean.getGoodNote(), getookqang3);
                            if (b == banzhong) {
                                banbuwo = banbuwo + pos_blank;
                                sendDataByte(banbuwo.getBytes(""));
                            } else {
                                String j = "";
                                j = j + addSpaceRight("", 4) + "";
                                sendDataByte(j.getBytes(""));
                            }
                            if (b == 0) {
                                goodsstr = addSpaceRight(goodsstr, getookqang);
                                goodsstr = goodsstr + "";
                                sendDataByte(goodsstr.getBytes(""));
                            } else if (b <= yuanlaims.size()) {
                                goodsstr = addSpaceRight(yuanlaims.get(b - 1), getookqang);
                                goodsstr = goodsstr + "";
                                sendDataByte(goodsstr.getBytes(""));
                            } else {
                                goodsstr = addSpaceRight("", getookqang);
                                goodsstr = goodsstr + "";
                                sendDataByte(goodsstr.getBytes(""));
                            }

                            //余下
                            if (b == banzhong) {
                                String tb = addSpaceRight(goodsBean.getCBasicUnit(), 4);
                                String tb1 = addSpaceRight(Utils.replicePointZero(goodsBean.getCWPrice() + ""), 8);
                                String tb2 = addSpaceRight(Utils.replicePointZero(goodsBean.getcRebate() * 100.0 + "") + "", 8);
                                String tb3 = addSpaceRight(Utils.replicePointZero(goodsBean.getEditPrice() + ""), 8);
                                String tb4 = addSpaceRight(Utils.replicePointZero(goodsBean.getTotalNumber() + "") + "", 8);
                                String tb5 = addSpaceRight(Utils.replicePointZero(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice()) + ""), 8);
                                sendDataByte((tb + "" + tb1 + "" + tb2 + "" + tb3 + "" + tb4 + "" + tb5 + "").getBytes(""));
                            } else {
                                String tb = addSpaceRight("", 4);
                                String tb1 = addSpaceRight("", 8);
                                String tb2 = addSpaceRight("", 8);
                                String tb3 = addSpaceRight("", 8);
                                String tb4 = addSpaceRight("", 8);
                                String tb5 = addSpaceRight("", 8);
                                sendDataByte((tb + "" + tb1 + "" + tb2 + "" + tb3 + "" + tb4 + "" + tb5 + "").getBytes(""));
                            }
                            if (b < yuanlaims2.size()) {
                                String yuanlai1 = yuanlaims2.get(b);
                                yuanlai1 = addSpaceRight(yuanlai1, getookqang3);
                                yuanlai1 = yuanlai1 + "";
                                sendDataByte(yuanlai1.getBytes(""));
                            } else {
                                String yuanlai1 = "";
                                yuanlai1 = addSpaceRight(yuanlai1, getookqang3);
                                yuanlai1 = yuanlai1 + "";
                                sendDataByte(yuanlai1.getBytes(""));
                            }
                        }
                    }

                } else {
                    if (StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        pos_blank = "" + pos_blank + "";
                        goodsstr = addSpaceRight(goodsstr, 30);
                        goodsstr = goodsstr + "";
                        String tb = addSpaceRight(goodsBean.getCBasicUnit(), 4);
                        String tb1 = addSpaceRight(Utils.replicePointZero(goodsBean.getCWPrice() + ""), 8);
                        String tb2 = addSpaceRight(Utils.replicePointZero(goodsBean.getcRebate() * 100.0 + "") + "", 8);
                        String tb3 = addSpaceRight(Utils.replicePointZero(goodsBean.getEditPrice() + ""), 8);
                        String tb4 = addSpaceRight(Utils.replicePointZero(goodsBean.getTotalNumber() + "") + "", 8);
                        String tb5 = addSpaceRight(Utils.replicePointZero(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice()) + ""), 8);
                        String note = addSpaceRight(goodsBean.getGoodNote(), 20);
                        sendDataByte((pos_blank + goodsstr + tb + "" + tb1 + "" + tb2 + "" + tb3 + "" + tb4 + "" + tb5 + "" + note + "").getBytes(""));
                    } else {
                        int namaq2 = titleLength1(goodsBean.getGoodNote()) / getookqang3 + 1;
                        if (1 > namaq2) {
                            namaq2 = 1;
                        }
                        int banzhong = namaq2 / 2;
                        for (int b = 0; b < namaq2; b++) {
                            String banbuwo = "";
                            List<String> yuanlaims2 = splitStringLength(goodsBean.getGoodNote(), getookqang3);
                            if (b == banzhong) {
                                banbuwo = banbuwo + pos_blank;
                                sendDataByte(banbuwo.getBytes(""));
                            } else {
                                String j = "";
                                j = j + addSpaceRight("", 4) + "";
                                sendDataByte(j.getBytes(""));
                            }

                            if (b == banzhong) {
                                goodsstr = addSpaceRight(goodsstr, getookqang);
                                goodsstr = goodsstr + "";
                                sendDataByte(goodsstr.getBytes(""));
                            } else {
                                String blankName = addSpaceRight("", getookqang);
                                blankName = blankName + "";
                                sendDataByte(blankName.getBytes(""));
                            }

                            //余下
                            if (b == banzhong) {
                                String tb = addSpaceRight(goodsBean.getCBasicUnit(), 4);
                                String tb1 = addSpaceRight(Utils.replicePointZero(goodsBean.getCWPrice() + ""), 8);
                                String tb2 = addSpaceRight(Utils.replicePointZero(goodsBean.getcRebate() * 100.0 + "") + "", 8);
                                String tb3 = addSpaceRight(Utils.replicePointZero(goodsBean.getEditPrice() + ""), 8);
                                String tb4 = addSpaceRight(Utils.replicePointZero(goodsBean.getTotalNumber() + "") + "", 8);
                                String tb5 = addSpaceRight(Utils.replicePointZero(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice()) + ""), 8);
                                sendDataByte((tb + "" + tb1 + "" + tb2 + "" + tb3 + "" + tb4 + "" + tb5 + "").getBytes(""));
                            } else {
                                String tb = addSpaceRight("", 4);
                                String tb1 = addSpaceRight("", 8);
                                String tb2 = addSpaceRight("", 8);
                                String tb3 = addSpaceRight("", 8);
                                String tb4 = addSpaceRight("", 8);
                                String tb5 = addSpaceRight("", 8);
                                sendDataByte((tb + "" + tb1 + "" + tb2 + "" + tb3 + "" + tb4 + "" + tb5 + "").getBytes(""));
                            }

                            if (b < yuanlaims2.size()) {
                                String yuanlai1 = yuanlaims2.get(b);
                                yuanlai1 = addSpaceRight(yuanlai1, getookqang3);
                                yuanlai1 = yuanlai1 + "";
                                sendDataByte(yuanlai1.getBytes(""));
                            } else {
                                String yuanlai1 = "";
                                yuanlai1 = addSpaceRight(yuanlai1, getookqang3);
                                yuanlai1 = yuanlai1 + "";
                                sendDataByte(yuanlai1.getBytes(""));
                            }
                        }
                    }
                }
                if (i == goodsBeanList.size() - 1) {
                    sendDataByte(("" + "").getBytes(""));
                } else {
                    sendDataByte(("" + "").getBytes(""));
                }
            }
            String temp = PrintUtils2.toChineseCurrency(NumberUtils.saveToUp(t.orderTotalMoney) + "");
            temp = addSpaceRight(temp + "", 66);
            String tz1 = addSpaceRight(Utils.replicePointZero(t.orderTotalNumber + ""), 8);
            String tz2 = addSpaceRight(Utils.replicePointZero(NumberUtils.isInt(NumberUtils.saveToUp(t.orderTotalMoney)) + ""), 8);
            String heji = temp + tz1 + tz2 + "" + addSpaceRight("", 20);
            sendDataByte((heji + "").getBytes(""));
            sendDataByte(("" + "").getBytes(""));
            if (sw_bottom_double == 1) {
                sendDataByte(new byte[]{});
            }
            if (!StringUtils.isEmpty(t.bottomPrintNote1)) {
                sendDataByte(t.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(t.bottomPrintNote2)) {
                sendDataByte(t.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(t.bottomPrintNote3)) {
                sendDataByte(t.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(t.bottomPrintNote4)) {
                sendDataByte(t.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}

package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import helper.text.layout.outline.EditTextReader;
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

    public int sw_bottom_double = 0;

    public boolean isRepurchaseFlag = false;

    public int showNumber = 10;

    public void print_241_table_norebate11_page(PrintBean bean) {
        String printSize = bean.printSize;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);//选择国际字符集
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String order_time = StringUtils.isEmpty(bean.getOrderTime()) ? EditTextReader.formatNow(sdf) : bean.getOrderTime();
        String pagenumber = EditTextReader.newBuilder("").append(bean.getPageNumber()).append("")
                .append(bean.getAllPageNumber()).append("").toString();
        try {
            if (!StringUtils.isEmpty(bean.printTitle)) {
                if (StringUtils.isEmpty(pagenumber)) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(bean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + bean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n".getBytes(""));
                } else {
                    int len_page = pagenumber.length() * 2;
                    int len_orderCode = ("" + bean.orderCode + "   ").length();
                    int len_printTitle = titleLength(bean.printTitle);
                    if (len_printTitle < 42) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(bean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + bean.orderCode + "   ").getBytes(""));
                        StringBuilder builder1 = new StringBuilder();
                        builder1.append("");
                        sendDataByte((builder1.append(EditTextReader.padPageNumber(104, len_printTitle, len_orderCode, -34, PrintModle.this, pagenumber)).toString()).getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    } else {
                        sendDataByte(EditTextReader.padTitleStart(104, len_page, len_orderCode, len_printTitle, PrintModle.this, " ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(bean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + bean.orderCode + "   ").getBytes(""));
                        sendDataByte(("  " + pagenumber).getBytes(""));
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
            if (!StringUtils.isEmpty(bean.topPrintNote1)) {
                sendDataByte((bean.topPrintNote1 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote2)) {
                sendDataByte((bean.topPrintNote2 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote3)) {
                sendDataByte((bean.topPrintNote3 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote4)) {
                sendDataByte((bean.topPrintNote4 + "\n").getBytes(""));
            }
            sendDataByte("\n".getBytes(""));

            sendDataByte((""
                    + addSpace("  " + bean.customerName, 33)
                    + addSpace("" + StringUtils.EmptyToNothing(bean.customerPhone), 33)
                    + "" + order_time + "\n"
            ).getBytes(""));
            sendDataByte((""
                    + addSpace("  " + bean.customerAddress, 33)
                    + ""
                    + StringUtils.EmptyToNothing(bean.orderNote + "\n")
            ).getBytes(""));
            if (!StringUtils.isEmpty(bean.getStrTrade_no())) {
                sendDataByte(("" + bean.getStrTrade_no() + " ").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.getcLinkMan()) || !StringUtils.isEmpty(bean.getcLinkTel())) {
                sendDataByte(("" + bean.getcLinkMan() + "" + bean.getcLinkTel() + "").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.getcAddress())) {
                sendDataByte(("" + bean.getcAddress() + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.getWuliuCompany())) {

                sendDataByte(("" + bean.getWuliuCompany() + "    ").getBytes(""));

                if (!StringUtils.isEmpty(bean.getBaoguoNumber())) {
                    sendDataByte(("" + bean.getBaoguoNumber() + "    ").getBytes(""));
                }

                if (!StringUtils.isEmpty(bean.getWuliuDanhao())) {
                    sendDataByte(("" + bean.getWuliuDanhao()).getBytes(""));
                }

                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(new byte[]{});

            sendDataByte(new byte[]{});
            sendDataByte(("").getBytes(""));
            sendDataByte(("").getBytes(""));
            sendDataByte(("").getBytes(""));
            //产品列表
            List<GoodsBean> goodsBeen = bean.getGoodsBeanList();
            double orderTotal = 0;
            double numberTotal = 0;
            for (int i = 0; i < goodsBeen.size(); i++) {
                GoodsBean goods = goodsBeen.get(i);
                //计算订单的金额

                orderTotal = NumberUtils.add(orderTotal, NumberUtils.multiply(goods.getTotalNumber(), goods.getEditPrice()));
                numberTotal = NumberUtils.add(numberTotal, goods.getTotalNumber());
                String goodsName = "";
                switch (goods.getSaleType()) {
                    case 1:
                        goodsName += goods.getCGName();
                        break;
                    case 0:
                        goodsName += goods.getCGName();
                        break;
                    case -1:
                        goodsName += goods.getCGName();
                        break;
                }
                if (goods.getiIs_Tax() == 1) {
                    goodsName = "" + goods.getCGName();
                } else {
                    goodsName = goods.getCGName();
                }
                int model = 0;
                if (goods.getMutliString() != null && !StringUtils.isEmpty(goods.getMutliString().toString().trim())) {
                    if (!StringUtils.isEmpty(goods.getGoodNote())) {
                        model = 3;
                    } else {
                        model = 2;
                    }
                } else {
                    if (StringUtils.isEmpty(goods.getGoodNote())) {
                        model = 1;
                    } else {
                        model = 2;
                    }
                }

                String modelName = "";
                String _tab = "";
                String _noteTab = "";
                //复购商品标记
                String cofidefansheng = "";
                if (goods.getcSalesFrequency() > 0 && isRepurchaseFlag) {
                    cofidefansheng = "";
                }
                switch (model) {
                    case 1:
                        modelName = (cofidefansheng + (i + 1 + (bean.getPageNumber() - 1) * showNumber));
                        _noteTab = cofidefansheng;
                        _tab = cofidefansheng;
                        break;
                    case 2:
                        StringBuilder builder = new StringBuilder();
                        builder.append(cofidefansheng);
                        EditTextReader.appendRowNumber(bean.getPageNumber() - 1, showNumber, i, 1, builder);
                        _noteTab += builder.append("").toString();
                        modelName = (cofidefansheng);
                        _tab = cofidefansheng;
                        break;
                    case 3:
                        StringBuilder builder2 = new StringBuilder();
                        builder2.append(cofidefansheng);
                        EditTextReader.appendRowNumber(bean.getPageNumber() - 1, showNumber, i, 1, builder2);
                        _tab += builder2.append("").toString();
                        modelName = (cofidefansheng);
                        _noteTab = cofidefansheng;
                        break;
                    default:
                        modelName = cofidefansheng;
                        _noteTab = cofidefansheng;
                        _tab = cofidefansheng;
                        break;
                }


                String goodsNumber = "";
                if (!StringUtils.isEmpty(goods.getCBigUnit()) && goods.getCContent() > 0) {
                    if (goods.getTotalNumber() / goods.getCContent() == 0) {
                        goodsNumber = Utils.replicePointZero("" + goods.getTotalNumber()) + goods.getCBasicUnit();
                    } else {
                        goodsNumber = (int) goods.getTotalNumber() / goods.getCContent() + goods.getCBigUnit() +
                                Utils.replicePointZero("" + goods.getTotalNumber() % goods.getCContent())
                                + goods.getCBasicUnit();
                    }
                } else {
                    goodsNumber = Utils.replicePointZero("" + goods.getTotalNumber()) + goods.getCBasicUnit();
                }
                sendDataByte(("" +
                        addSpaceRight(
                                modelName,
                                4
                        ) + ""
                        + addSpaceRight(goods.getCGNum(), 8) + ""
                        + addSpaceRight(goodsName, 34) + ""
                        + addSpaceRight(" " + goodsNumber, 12) + ""
                        + addSpaceRight(Utils.replicePointZero("" + goods.getCWPrice()), 10) + ""
                        + addSpaceRight(Utils.replicePointZero("" + goods.getcRebate()), 6) + ""
                        + addSpaceRight(Utils.replicePointZero("" + goods.getEditPrice()), 10) + ""
                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.isInt(goods.getTotalNumber())), 6) + ""
                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(goods.getTotalNumber(), goods.getEditPrice())), 10) + ""
                ).getBytes(""));

                if (goods.getMutliString() != null && !StringUtils.isEmpty(goods.getMutliString().toString().trim())) {
                    String[] values = goods.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(values[0]) || !StringUtils.isEmpty(values[1])) {
                        String allString = goods.getMutliString().toString().replaceAll("", "");
                        int lengthIMEI = titleLength1(allString);
                        if (lengthIMEI > 86) {
                            //截取第一段
                            String substring = subStringName(allString, 86);
                            //截取剩下一段
                            String substring2 = allString.replaceAll(substring, "");
                            sendDataByte(("" + addSpaceRight(_noteTab, 4) + ""
                                    + ""
                            ).getBytes(""));
                            sendDataByte(("" + addSpaceRight(_tab, 4) + "" + addSpaceRight("" + substring, 110) + ""
                            ).getBytes(""));
                            sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(substring2, 98) + ""
                            ).getBytes(""));
                            if (!StringUtils.isEmpty(goods.getGoodNote())) {
                                sendDataByte(("" + ""
                                ).getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(goods.getGoodNote(), 88) + ""
                                ).getBytes(""));
                                if (i == goodsBeen.size() - 1) {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                } else {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                }
                            } else {
                                if (i == goodsBeen.size() - 1) {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                } else {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                }
                            }
                        } else {
                            sendDataByte(("" + addSpaceRight(_noteTab, 4) + ""
                                    + ""
                            ).getBytes(""));
                            sendDataByte(("" + addSpaceRight(_tab, 4) + "" + addSpaceRight("" + goods.getMutliString().toString().replaceAll("", ""), 110) + ""
                            ).getBytes(""));
                            if (!StringUtils.isEmpty(goods.getGoodNote())) {
                                sendDataByte(("" + ""
                                ).getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(goods.getGoodNote(), 100) + ""
                                ).getBytes(""));
                                if (i == goodsBeen.size() - 1) {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                } else {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                }
                            } else {
                                if (i == goodsBeen.size() - 1) {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                } else {
                                    sendDataByte(("" + ""
                                    ).getBytes(""));
                                }
                            }
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(goods.getGoodNote())) {
                        sendDataByte(("" + addSpaceRight(_noteTab, 4) + ""
                                + ""
                        ).getBytes(""));
                        sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(goods.getGoodNote(), 100) + ""
                        ).getBytes(""));
                        if (i == goodsBeen.size() - 1) {
                            sendDataByte(("" + ""
                            ).getBytes(""));
                        } else {
                            sendDataByte(("" + ""
                            ).getBytes(""));
                        }
                    } else {
                        if (i == goodsBeen.size() - 1) {
                            sendDataByte(("" + ""
                            ).getBytes(""));
                        } else {
                            sendDataByte(("" + ""
                            ).getBytes(""));
                        }
                    }
                }
            }
            sendDataByte(("" + addSpaceRight("", 84) + ""
                    + addSpaceRight("", 10) + "" + addSpaceRight(Utils.replicePointZero("" + numberTotal), 6) + ""
                    + addSpaceRight("" + Utils.replicePointZero("" + NumberUtils.saveToUp(orderTotal)), 10) + ""
            ).getBytes(""));
            sendDataByte(("" + ""
            ).getBytes(""));

            if (bean.getPageNumber() == bean.getAllPageNumber()) {
                sendDataByte(("" + ""
                ).getBytes(""));
                sendDataByte(("" + addSpaceRight("" + PrintUtils2.toChineseCurrency("" +
                        NumberUtils.saveToUp(bean.orderTotalMoney)), 72) + ""
                        + addSpaceRight("", 10) + ""
                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.add(bean.getOrdeReturnNumber(), bean.orderTotalNumber)), 8) + ""
                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean.orderTotalMoney)), 10) + ""
                ).getBytes(""));
                sendDataByte(("" + ""
                ).getBytes(""));
            } else {

                sendDataByte(("" +
                        ""
                ).getBytes(""));
            }
            sendDataByte(("" + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean.orderPurchaseGoodsMoney)), 8) + ""
                    + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean.orderReturnMoney)), 8) + ""
                    + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.add(bean.orderPurchaseGoodsMoney, bean.orderReturnMoney))), 8) + ""
                    + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean.discountMoney)), 6) + ""
                    + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(bean.recevieMoney)), 8) + ""
                    + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.subtract(NumberUtils.add(bean.orderPurchaseGoodsMoney, bean.orderReturnMoney), NumberUtils.add(NumberUtils.saveToUp(bean.discountMoney), NumberUtils.saveToUp(bean.recevieMoney))))), 8) + ""
            ).getBytes(""));
            sendDataByte(("" +
                    ""
            ).getBytes(""));

            if ((!StringUtils.isEmpty(bean.bottomPrintNote1)
                    || !StringUtils.isEmpty(bean.bottomPrintNote2)
                    || !StringUtils.isEmpty(bean.bottomPrintNote3)
                    || !StringUtils.isEmpty(bean.bottomPrintNote4))
                    && sw_bottom_double == 1) {
                sendDataByte(new byte[]{});
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote1)) {
                sendDataByte(bean.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote2)) {
                sendDataByte(bean.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote3)) {
                sendDataByte(bean.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote4)) {
                sendDataByte(bean.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void print_241_table_norebate12_p(PrintBean bean) {
        List<GoodsBean> goodsBeen = bean.getGoodsBeanList();
//每页显示的最大值
        int maxPageShow = showNumber;
//页码数
        int page;
//判断是否填满每页的条数
        if (goodsBeen.size() % maxPageShow == 0) {
            page = goodsBeen.size() / maxPageShow;
        } else {
            page = goodsBeen.size() / maxPageShow + 1;
        }
//判断限制页码
        if (page == 1) {
            bean.setPageNumber(1);
            bean.setAllPageNumber(1);
            print_241_table_norebate12_page(bean);
        } else {
            bean.setAllPageNumber(page);
            ArrayList<GoodsBean> singArray = new ArrayList<>();
            for (int i = 1; i <= goodsBeen.size(); i++) {
                singArray.add(goodsBeen.get(i - 1));
                for (int j = 1; j < page; j++) {
                    if (i == j * maxPageShow || i == goodsBeen.size()) {
                        bean.setPageNumber(j);
                        if (i == goodsBeen.size()) {
                            bean.setPageNumber(page);
                        }
                        bean.setGoodsBeanList(singArray);
                        print_241_table_norebate12_page(bean);
                        singArray.clear();
                        if (i == goodsBeen.size()) {
                            break;
                        }
                    }
                }
            }
        }

    }

}

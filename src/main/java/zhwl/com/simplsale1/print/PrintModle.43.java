package zhwl.com.simplsale1.print;

import helper.print.text.format.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import app.config.PrintUtils2;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {
    public boolean isRepurchaseFlag;       // 是否显示重销标记

    public int showNumber = 10;            // 每页显示多少个商品
    public int sw_bottom_double;           // 底部批注打印方式

    // 无返点单据 241mm 格式明细打印
    public void print_241_table_norebate10(PrintBean printBean) {
        // 打印尺寸
        String printSize = printBean.printSize;

        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);

        // 设置字体
        sendDataByte(PcEscCommand.ESC_FONTA);

        // 选择字符集
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);

        // 根据打印尺寸设置
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }

        SimpleDateFormat sDateFormat = new SimpleDateFormat("");

        String time = "";

        // 订单时间为空时使用当前时间
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            time = EditTextReader.formatNow(sDateFormat);
        }else{
            time=printBean.getOrderTime();
        }

        try {
            // 判断打印标题
            if (!StringUtils.isEmpty(printBean.printTitle)) {
                if (StringUtils.isEmpty(printBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                } else {
                    int payLength = printBean.getPayMode().length() * 2;
                    int orderCodeLength = ("" + printBean.orderCode + "   ").length();
                    int position = titleLength(printBean.printTitle);
                    if (position < 42) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + EditTextReader.buildPayModeLine(104, position, orderCodeLength, -34, this,printBean.getPayMode())).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        sendDataByte(EditTextReader.buildPayModeLineWide(104, payLength, orderCodeLength, position, this," ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + printBean.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                sb.append("");
            }

            sendDataByte(new byte[]{});

            // 设置对齐
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            // 顶部批注
            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                sendDataByte((printBean.topPrintNote1 +"\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                sendDataByte((printBean.topPrintNote2 +"\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                sendDataByte((printBean.topPrintNote3 +"\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                sendDataByte((printBean.topPrintNote4 +"\n").getBytes(""));
            }

            sendDataByte("\n".getBytes(""));

            sendDataByte(("" + addSpace("  " + printBean.customerName, 33) + addSpace("" + StringUtils.EmptyToNothing(printBean.customerPhone), 33) + "" + time + "\n").getBytes(""));
            sendDataByte(("" + addSpace("  " + printBean.customerAddress, 33) + "" + StringUtils.EmptyToNothing(printBean.orderNote + "\n")).getBytes(""));

            if(!StringUtils.isEmpty(printBean.getStrTrade_no())){
                sendDataByte(("" + printBean.getStrTrade_no() + " ").getBytes(""));
            }
            if(!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())){
                sendDataByte(("" + printBean.getcLinkMan() + "" + printBean.getcLinkTel() + "").getBytes(""));
            }

            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte(("" + printBean.getcAddress() + "\n").getBytes(""));
            }

            if(!StringUtils.isEmpty(printBean.getWuliuCompany())){
                sendDataByte(("" + printBean.getWuliuCompany() + "    ").getBytes(""));
                if(!StringUtils.isEmpty(printBean.getBaoguoNumber())){
                    sendDataByte(("" + printBean.getBaoguoNumber() + "    ").getBytes(""));
                }
                if(!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    sendDataByte(("" + printBean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }

            sendDataByte(new byte[]{});

            // 订单备注
            if (!StringUtils.isEmpty(printBean.orderNote)) {
                sendDataByte(("" + addSpace(printBean.orderNote, 33) + "\n\n").getBytes(""));
            }

            // 设置对齐
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            sendDataByte(new byte[]{});

            sendDataByte(new byte[]{});
            sendDataByte(("").getBytes(""));

            sendDataByte(("").getBytes(""));

            sendDataByte(("").getBytes(""));

            // 获取商品信息
            List<GoodsBean> goodslist = printBean.getGoodsBeanList();
            String cxName = "";
            String zpName = "";
            String yName = "";
            String name = "";
            for (int i = 0; i < goodslist.size(); i++) {
                GoodsBean good = goodslist.get(i);
                switch (good.getSaleType()) {
                    case -1:
                        yName = good.getCGName();
                        name = yName;
                        break;
                    case 0:
                        yName = good.getCGName();
                        name = yName;
                        break;
                    case 1:
                        zpName = "" + good.getCGName();
                        name = zpName;
                        break;
                }
                if (good.getiIs_Tax() == 1) {
                    name = cxName + good.getCGName();
                } else {
                    name = good.getCGName();
                }
                // 获取连码识别标记
                int lianma = 1;
                if (null==good.getMutliString() || StringUtils.isEmpty(good.getMutliString().toString().trim())) {
                    if (StringUtils.isEmpty(good.getGoodNote())) {
                        lianma = 1;
                    } else {
                        lianma = 2;
                    }
                } else {
                    if (StringUtils.isEmpty(good.getGoodNote())) {
                        lianma = 2;
                    } else {
                        lianma = 3;
                    }
                }

                // 大小单位
                String big = "";
                String small = "";
                String sbig = "";
                String smutli = "";
                if (isRepurchaseFlag && good.getcSalesFrequency() > 0) { // 重销单
                    switch (lianma) {
                        case 1:
                            small = "" + (i + 1);
                            break;
                        case 2:
                            sbig = "" + (i + 1);
                            break;
                        case 3:
                            smutli = "" + (i + 1);
                            break;
                    }
                } else {
                    switch (lianma) {
                        case 1:
                            small = "" + (i + 1);
                            break;
                        case 2:
                            sbig = "" + (i + 1);
                            break;
                        case 3:
                            smutli = "" + (i + 1);
                            break;
                    }
                }

                // 判断是否有显示大小单位
                if (!(StringUtils.isEmpty(good.getCBigUnit())) && good.getCContent() > 0) {
                    if ((good.getTotalNumber() / good.getCContent()) == 0.0) {
                        big = Utils.replicePointZero(good.getTotalNumber() + "") + good.getCBasicUnit();
                    } else {
                        big = (int) good.getTotalNumber() / good.getCContent() + good.getCBigUnit() + Utils.replicePointZero(good.getTotalNumber() % good.getCContent() + "") + good.getCBasicUnit();
                    }
                } else {
                    big = Utils.replicePointZero(good.getTotalNumber() + "") + good.getCBasicUnit();
                }

                // 序号 货号 名称 规格 单位 单价 数量 金额
                sendDataByte(("" + addSpaceRight(small, 4) + "" + addSpaceRight(good.getCGNum(), 10) + "" + addSpaceRight(name, 36) + ""+ addSpaceRight(good.getCModel(),10)+"" + addSpaceRight(" " + big, 14) + "" + addSpaceRight(Utils.replicePointZero(good.getEditPrice()+""), 10) + "" + addSpaceRight(Utils.replicePointZero(good.getTotalNumber()+""), 8) + "" + addSpaceRight(Utils.replicePointZero(NumberUtils.multiply(good.getTotalNumber(), good.getEditPrice())+""), 10) + "").getBytes(""));

                if (null==good.getMutliString() || StringUtils.isEmpty(good.getMutliString().toString().trim())) {
                    // 商品备注
                    if (!StringUtils.isEmpty(good.getGoodNote())) {
                        sendDataByte(("" + addSpaceRight(sbig, 4) + "").getBytes(""));
                        sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(good.getGoodNote(), 100) + "").getBytes(""));
                        if (i == goodslist.size() - 1) {
                            sendDataByte(("").getBytes(""));
                        } else {
                            sendDataByte(("").getBytes(""));
                        }
                    } else {
                        if (i == goodslist.size() - 1) {
                            sendDataByte(("").getBytes(""));
                        } else {
                            sendDataByte(("").getBytes(""));
                        }
                    }
                } else {
                    String[] s = good.getMutliString().toString().trim().split("");

                    if (!StringUtils.isEmpty(s[0]) || !StringUtils.isEmpty(s[1])) {
                        String mutli = good.getMutliString().toString().replaceAll("", "");
                        // 连码超过 86 位时分两行打印
                        if (titleLength1(mutli) > 86)
                        {
                            // 截断连码
                            String sub = subStringName(mutli, 86);
                            // 掐头
                            mutli = mutli.replaceAll(sub, "");

                            sendDataByte(("" + addSpaceRight(sbig, 4) + "").getBytes(""));

                            sendDataByte(("" + addSpaceRight(smutli, 4) + "" + addSpaceRight("" + sub , 110) + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(mutli, 98) + "").getBytes(""));
                            if(!StringUtils.isEmpty(good.getGoodNote())){
                                sendDataByte(("").getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(good.getGoodNote(), 88) + "").getBytes(""));

                                if (i == goodslist.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(("").getBytes(""));
                                }
                            }else{
                                if (i == goodslist.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(("").getBytes(""));
                                }
                            }
                        }else {
                            sendDataByte(("" + addSpaceRight(sbig, 4) + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight(smutli, 4) + "" + addSpaceRight("" + good.getMutliString().toString().replaceAll("", ""), 110) + "").getBytes(""));

                            if(!StringUtils.isEmpty(good.getGoodNote())){
                                sendDataByte(("").getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4) + "" + addSpaceRight(good.getGoodNote(), 100) + "").getBytes(""));
                                if (i == goodslist.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(("").getBytes(""));
                                }
                            }else{
                                if (i == goodslist.size() - 1) {
                                    sendDataByte(("").getBytes(""));
                                } else {
                                    sendDataByte(("").getBytes(""));
                                }
                            }
                        }
                    }
                }
            }

            sendDataByte(("" + addSpaceRight("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 76) + "" + addSpaceRight("", 10) + "" + addSpaceRight("" + Utils.replicePointZero("" + printBean.orderTotalNumber), 8) + "" + addSpaceRight("" + Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 10) + "").getBytes(""));

            sendDataByte(("").getBytes(""));
            sendDataByte(("").getBytes(""));
            sendDataByte(("" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney)), 8) + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderReturnMoney)), 8) + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney))), 8) + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.discountMoney)), 6) + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.recevieMoney)), 8) + "" + addSpaceRight("", 8) + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.subtract(NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney), NumberUtils.add(NumberUtils.saveToUp(printBean.discountMoney), NumberUtils.saveToUp(printBean.recevieMoney))))), 8) + "").getBytes(""));
            sendDataByte(("").getBytes(""));

            if(!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2) || !StringUtils.isEmpty(printBean.bottomPrintNote3)|| !StringUtils.isEmpty(printBean.bottomPrintNote4)){
                if(sw_bottom_double == 1){
                    sendDataByte(new byte[]{});
                }
            }
            // 底部批注
            if(!StringUtils.isEmpty(printBean.bottomPrintNote1)){
                sendDataByte(printBean.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if(!StringUtils.isEmpty(printBean.bottomPrintNote2)){
                sendDataByte(printBean.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if(!StringUtils.isEmpty(printBean.bottomPrintNote3)){
                sendDataByte(printBean.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if(!StringUtils.isEmpty(printBean.bottomPrintNote4)){
                sendDataByte(printBean.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }


            // 设置对齐
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 241 多页的明细打印方式：按每页商品数分页，逐页打印，并标记当前页和总页数
    public void print_241_table_norebate10_p(PrintBean printBean) {
        List<GoodsBean> goodslist = printBean.getGoodsBeanList();
        int goodslistsize = goodslist.size();
        int allpageNumber = 1;// 总页数
        if ((goodslistsize % showNumber) == 0) {
            allpageNumber = goodslistsize / showNumber;
        } else {
            allpageNumber = (goodslistsize / showNumber) + 1;
        }
        // 如果只有一页，不按多页模式打印
        if (allpageNumber == 1) {
            printBean.setPageNumber(1);
            printBean.setAllPageNumber(1);
            print_241_table_norebate10_page(printBean);
        } else {
            printBean.setAllPageNumber(allpageNumber);

            // 分页处理
            int showNumber2 = showNumber;
            ArrayList<GoodsBean> temp = new ArrayList<>();
            for (int i = 1; i <= goodslist.size(); i++) {
                temp.add(goodslist.get(i - 1));
                for (int j = 1; j < allpageNumber; j++) {
                    if (i == showNumber2 * j || i == goodslist.size()) {   // i=10,i=20,i=30 或者 i等于list.size时
                        printBean.setPageNumber(j);
                        if (i == goodslist.size()) {
                            printBean.setPageNumber(allpageNumber);
                        }
                        printBean.setGoodsBeanList(temp);
                        print_241_table_norebate10_page(printBean);
                        temp.clear();
                        if (i == goodslist.size()) {
                            break;
                        }
                    }
                }
            }
        }
    }
}

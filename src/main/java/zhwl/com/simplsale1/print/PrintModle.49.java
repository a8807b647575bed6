package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import common.util.text.helper.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 打印单据
 */

public class PrintModle {

    public int sw_bottom_double = 0; //底联单联  0 表示单联 1表示双联。
    public int showNumber = 10;
    public boolean isRepurchaseFlag = false;

    /**
     * 打印单据
     * @param printBean       打印内容
     */
    public void print_241_table_norebate14_page(PrintBean printBean) {
        //打印字体大小
        String printSize = printBean.printSize;
        sendDataByte(new byte[]{});
        //默认标准
        sendDataByte(PcEscCommand.ESC_STANDARD);
        //取消自定义字符
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        //选择字符A
        sendDataByte(PcEscCommand.ESC_FONTA);
        //选择字符打印
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }

        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("");
        String orderTime;
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTime = EditTextReader.currentTimeText(sdf);
        } else {
            orderTime = printBean.getOrderTime();
        }
        //页码描述
        String pageDescribe = EditTextReader.builderOf("").append(printBean.getPageNumber()).append("")
                .append(printBean.getAllPageNumber()).append("").toString();
        try {
            if (!StringUtils.isEmpty(printBean.printTitle)) {//表格标题
                if (StringUtils.isEmpty(pageDescribe)) {
                    sendDataByte(new byte[]{});
                    //字体放大模式
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte((""
                            + printBean.orderCode + "   ").getBytes(""));
                    //回车打印
                    sendDataByte("\n".getBytes(""));
                } else {
                    int pageDescribeLength = pageDescribe.length() * 2;
                    int orderCodeLength = ("" + printBean.orderCode + "   ").length();
                    int printTitleLength = this.titleLength(printBean.printTitle);
                    if (printTitleLength < 42) {
                        sendDataByte(this.addSpace(" ", 32).getBytes(""));
                        //字体放大模式
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((""
                                + printBean.orderCode + "   ").getBytes
                                (""));
                        sendDataByte((""
                                + EditTextReader.formatSpacedLine(104, printTitleLength, orderCodeLength, -34, this, pageDescribe)).getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    } else {//表格标题长度不小于42
                        sendDataByte(EditTextReader.spacePadding(104, (pageDescribeLength), orderCodeLength, printTitleLength, this, " ").getBytes(""));
                        //字体放大模式
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((""
                                + printBean.orderCode + "   ").
                                getBytes(""));
                        sendDataByte(("  " + pageDescribe).getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    }
                }
            }
            StringBuffer lineFlag = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                lineFlag.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            //顶部说明1
            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                sendDataByte((printBean.topPrintNote1+"\n").getBytes(""));
            }
            //顶部说明2
            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                sendDataByte((printBean.topPrintNote2+"\n").getBytes(""));
            }
            //顶部说明3
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                sendDataByte((printBean.topPrintNote3+"\n").getBytes(""));
            }
            //顶部说明4
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                sendDataByte((printBean.topPrintNote4+"\n").getBytes(""));
            }
            sendDataByte(new byte[]{});

            sendDataByte((""
                    + this.addSpace("  " + printBean.customerName, 33)
                    + this.addSpace("" + StringUtils.EmptyToNothing(printBean.customerPhone), 33)
                    + "" + orderTime+"\n").getBytes(""));

            sendDataByte((""
                    + this.addSpace("  " + printBean.customerAddress, 33)
                    + "" + StringUtils.EmptyToNothing(printBean.orderNote+"\n"))
                    .getBytes(""));
            //三方流水号
            if(!StringUtils.isEmpty(printBean.getStrTrade_no())){
                sendDataByte(("" + printBean.getStrTrade_no()
                        + " ").getBytes(""));
            }

            if(!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())){
                sendDataByte(("" + printBean.getcLinkMan()
                        + "" + printBean.getcLinkTel()
                        + "").getBytes(""));
            }
            if(!StringUtils.isEmpty(printBean.getcAddress())){
                sendDataByte(("" + printBean.getcAddress() + "\n")
                        .getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {//物流信息
                sendDataByte((""  + printBean.getWuliuCompany() + "    ").getBytes(""));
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
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));

            double allMoney = 0.00;//总金额
            double allNumber = 0.00;//总数量
            //遍历商品信息
            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean goodsBean = goodsBeanList.get(i);
                allMoney = NumberUtils.add(allMoney, NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice()));
                allNumber = NumberUtils.add(allNumber, goodsBean.getTotalNumber());
                int saleType = goodsBean.getSaleType();
                String saleDescribe = "";
                switch (saleType) {
                    case 0:
                        saleDescribe = saleDescribe  + "" + goodsBean.getCGName();
                        break;
                    case 1:
                        saleDescribe = saleDescribe  + "" + goodsBean.getCGName();
                        break;
                    case -1:
                        saleDescribe = saleDescribe  + "" + goodsBean.getCGName();
                        break;
                    default:
                        break;
                }

                int isTax = goodsBean.getiIs_Tax();
                if (isTax == 1) {
                    saleDescribe = "" + goodsBean.getCGName();
                } else {
                    saleDescribe = goodsBean.getCGName();
                }


                int goodsNameCount = 1;//商品描述占行
                //判断明细是多行商品名称还是多行说明  还是商品名称和说明各一行
                //说明行数
                if ((null == goodsBean.getMutliString()) || StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    if (StringUtils.isEmpty(goodsBean.getGoodNote())) {//如果很长的名称或者长说明都没有那么就是一行
                        goodsNameCount = 1;
                    } else {
                        goodsNameCount = 2;
                    }
                } else {//有超长的商品,那么可能会有说明,但是说明只有在超长名称下面
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {//如果商品有名称，还有说明那么，那就是三行了
                        goodsNameCount = 3;
                    } else {//有超长名称但没有说明，那么就是两行
                        goodsNameCount = 2;
                    }
                }

                String printEveryAllNote1 = "";
                String printEveryAllNote2 = "";
                //商品行前的序号
                String goodsLineNote = "";
                if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                    if (goodsNameCount == 1) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("");
                        EditTextReader.appendItemNumber(printBean.getPageNumber() - 1, showNumber, i, 1, builder);
                        goodsLineNote = builder.append("").toString();
                    } else if (goodsNameCount == 2) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("");
                        EditTextReader.appendItemNumber(printBean.getPageNumber() - 1, showNumber, i, 1, builder);
                        printEveryAllNote1 = builder.append("").toString();
                    } else if (goodsNameCount == 3) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("");
                        EditTextReader.appendItemNumber(printBean.getPageNumber() - 1, showNumber, i, 1, builder);
                        printEveryAllNote2 = builder.append("").toString();
                    }
                } else {
                    if (goodsNameCount == 1) {
                        StringBuilder builder = new StringBuilder();
                        EditTextReader.appendItemNumber(printBean.getPageNumber() - 1, showNumber, i, 1, builder);
                        goodsLineNote = builder.append("").toString();
                    } else if (goodsNameCount == 2) {
                        StringBuilder builder = new StringBuilder();
                        EditTextReader.appendItemNumber(printBean.getPageNumber() - 1, showNumber, i, 1, builder);
                        printEveryAllNote1 = builder.append("").toString();
                    } else if (goodsNameCount == 3) {
                        StringBuilder builder = new StringBuilder();
                        EditTextReader.appendItemNumber(printBean.getPageNumber() - 1, showNumber, i, 1, builder);
                        printEveryAllNote2 = builder.append("").toString();
                    }
                }
                //按大小单位换算后的数量
                String countGNum = null;
                //判断是否有大单位
                if ((!StringUtils.isEmpty(goodsBean.getCBigUnit()) && goodsBean.getCContent() > 0)) {//有大单位
                    if (goodsBean.getTotalNumber() % goodsBean.getCContent() == 0) {//是乘数的倍数
                        countGNum = "" + ((int) goodsBean.getTotalNumber() / goodsBean.getCContent()) + goodsBean.getCBigUnit();
                    } else {//不是乘数的倍数
                        if (goodsBean.getTotalNumber() / goodsBean.getCContent() > 1) {//超过一个大单位
                            countGNum = "" + ((int) goodsBean.getTotalNumber() / goodsBean.getCContent()) + goodsBean.getCBigUnit()
                                    + Utils.replicePointZero("" + (goodsBean.getTotalNumber() % goodsBean.getCContent())) + goodsBean.getCBasicUnit();
                        } else {//不足一个大单位
                            countGNum = Utils.replicePointZero("" + (goodsBean.getTotalNumber())) + goodsBean.getCBasicUnit();
                        }
                    }
                } else {//只有小单位
                    countGNum = Utils.replicePointZero("" + goodsBean.getTotalNumber()) + goodsBean.getCBasicUnit();
                }

                sendDataByte(
                         ("" + addSpaceRight(goodsLineNote, 4)
                                + "" +addSpaceRight(goodsBean.getCBarcode(), 14)
                                +"" + addSpaceRight(saleDescribe, 28)
                                + "" + addSpaceRight(goodsBean.getCGNum(), 8)
                                + "" + addSpaceRight(goodsBean.getCModel(), 8)
                                + "" + addSpaceRight(goodsBean.getCBasicUnit(), 6)
                                + "" + addSpaceRight(Utils.replicePointZero(""
                                + goodsBean.getTotalNumber()), 6) + ""
                                + addSpaceRight(Utils.replicePointZero(""
                                + goodsBean.getEditPrice()), 6) + ""
                                + addSpaceRight(Utils.replicePointZero(""
                                + NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())), 8) + "" + addSpaceRight(countGNum, 8)
                                + "").getBytes(""));
                //商品备注
                if ((goodsBean.getMutliString() != null) && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {//当商品名称超长的时候,那么说明和说明放在超长名称的下面
                    String[] headAndTail = goodsBean.getMutliString().toString().trim().split("");
                    if (StringUtils.isEmpty(headAndTail[0]) && StringUtils.isEmpty(headAndTail[1])) {//拆分后两段都为空，不需要处理

                    } else {
                        String goodsMutilName = goodsBean.getMutliString().toString().replaceAll("", "");
                        if (this.titleLength1(goodsMutilName) > 86) {
                            //切割的字符
                            String endSplitString = subStringName(goodsMutilName, 86);
                            //除去字符的前部分字符
                            String endRemoveString = goodsMutilName.replaceAll(endSplitString, "");
                            sendDataByte(("" + addSpaceRight(printEveryAllNote1, 4)
                                    + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight(printEveryAllNote2, 4)
                                    + "" + addSpaceRight("" + endSplitString,
                                    106)
                                    + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight("", 4)
                                    + "" + addSpaceRight(endRemoveString, 94)
                                    + "").getBytes(""));

                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                sendDataByte("".getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4)
                                        + "" + addSpaceRight(goodsBean.getGoodNote(), 84)
                                        + "").getBytes(""));
                                if (i != goodsBeanList.size() - 1) {
                                    sendDataByte("".getBytes(""));
                                } else {
                                    sendDataByte("".getBytes(""));
                                }
                            } else {
                                if (i != goodsBeanList.size() - 1) {
                                    sendDataByte("".getBytes(""));
                                } else {
                                    sendDataByte("".getBytes(""));
                                }
                            }
                        } else {
                            sendDataByte(("" + addSpaceRight(printEveryAllNote1, 4)
                                    + "").getBytes(""));
                            sendDataByte(("" + addSpaceRight(printEveryAllNote2, 4)
                                    + "" + addSpaceRight("" + goodsBean.getMutliString().toString().replaceAll("", ""), 108)
                                    + "").getBytes(""));
                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                sendDataByte("".getBytes(""));
                                sendDataByte(("" + addSpaceRight("", 4)
                                        + "" + addSpaceRight(goodsBean.getGoodNote(), 96)
                                        + "").getBytes(""));
                                if (i != goodsBeanList.size() - 1) {
                                    sendDataByte("".getBytes(""));
                                } else {
                                    sendDataByte("".getBytes(""));
                                }
                            } else {
                                if (i != goodsBeanList.size() - 1) {
                                    sendDataByte("".getBytes(""));
                                } else {
                                    sendDataByte("".getBytes(""));
                                }
                            }
                        }
                    }
                } else {
                    //如果没有超长的商品那么比较好说，要么就一行，要么说明占一行，那么就简单了
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {//商品的说明不为空那么就多一行说明
                        sendDataByte(("" + addSpaceRight(printEveryAllNote1, 4)
                                + "").getBytes(""));
                        sendDataByte(("" + addSpaceRight("", 4)
                                + "" + addSpaceRight(goodsBean.getGoodNote(), 96)
                                + "").getBytes(""));
                        if (i != goodsBeanList.size() - 1) {
                            sendDataByte("".getBytes(""));
                        } else {
                            sendDataByte("".getBytes(""));
                        }
                    } else {
                        if (i != goodsBeanList.size() - 1) {
                            sendDataByte("".getBytes(""));
                        } else {
                            sendDataByte("".getBytes(""));
                        }
                    }
                }
            }

            sendDataByte(("" + addSpaceRight("", 70)
                    + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + allNumber), 6) + ""
                    + addSpaceRight("", 6) + ""
                    + addSpaceRight(""
                    + Utils.replicePointZero("" + NumberUtils.saveToUp(allMoney)), 8) +
                    "" + addSpaceRight("", 8) + "").getBytes(""));
            sendDataByte("".getBytes(""));

            if (printBean.getPageNumber() == printBean.getAllPageNumber()) {//如果是最后一页那么就显示总的信息
                sendDataByte("".getBytes(""));

                sendDataByte(("" + addSpaceRight("" + PrintUtils2.
                        toChineseCurrency("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 74)
                        + "" + addSpaceRight("", 8) + "" + addSpaceRight(
                        Utils.replicePointZero("" + NumberUtils.add(printBean.getOrdeReturnNumber(), printBean.orderTotalNumber)), 8) + ""
                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderTotalMoney)), 8)
                        + "").getBytes(""));
                sendDataByte("".getBytes(""));
            } else {
                sendDataByte("".getBytes(""));
            }
            sendDataByte(("" + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney)), 8)
                    + "" + addSpaceRight("", 6) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderReturnMoney)), 8)
                    + "" + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney))), 8)
                    + "" + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.discountMoney)), 6)
                    + "" + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.recevieMoney)), 8)
                    + "" + addSpaceRight("", 8) + ""
                    + addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(
                    NumberUtils.subtract(NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney),
                            NumberUtils.add(NumberUtils.saveToUp(printBean.discountMoney), NumberUtils.saveToUp(printBean.recevieMoney))))), 8)
                    + "").getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            //底部说明
            if ((!StringUtils.isEmpty(printBean.bottomPrintNote1)
                    || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                    || !StringUtils.isEmpty(printBean.bottomPrintNote3)
                    || !StringUtils.isEmpty(printBean.bottomPrintNote4)) && sw_bottom_double == 1){
                sendDataByte(new byte[]{});
            }
            //底部说明1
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

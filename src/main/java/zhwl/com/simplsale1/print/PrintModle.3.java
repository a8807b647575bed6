package zhwl.com.simplsale1.print;

import app.common.text.util.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 *         模板说明：这类方法主要用于根据不同小票样式进行指令打印,
 */
public class PrintModle {
    // 打印的参数
    public int printSpace;//打印后走纸的空行数
    public boolean isRepurchaseFlag;//是否标记复购商品
    public boolean isPrintPhoneHide;//是否隐藏电话号码


    /**
     * 正常长单模式，根据纸张宽度，一些版块不显示
     */
    public void mode1(PrintBean printBean) {
        String type = printBean.printSize;
        String orderDate = printBean.getOrderTime();

        // 初始化并换行
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If the order has no time, the current time is printed in place of it. orderDate is
        // worked out once, so every copy shows the same date.
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderDate = EditTextReader.formatDate(sdfDate);
        }
        try {
            // The whole receipt is sent printTimes times. If printTimes is zero or less, only the
            // setup and finishing commands are sent.
            for (int n = 0; n < printBean.printTimes; n++) {
                // ESC @ (0x1b 0x40) resets the printer at the start of each copy, so styles from
                // the previous copy do not carry over.
                sendDataByte(new byte[]{(byte) 0x1b, 0x40});
                // 开始打印标题
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // Command.ESC_Align and Command.GS_ExclamationMark are shared arrays changed
                    // in place, so each send must set the parameter byte first. In ESC/POS, ESC a
                    // with 1 centres the text.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    // In GS !, 0x11 sets both the width and height nibbles to 1, so the title
                    // prints at double width and double height.
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    // 发送需要打印的内容
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                //设置回正常字体居左对齐
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                //备注第一行
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    sendDataByte((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    sendDataByte((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    sendDataByte((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    sendDataByte((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }

                // The paper width decides the layout. "80mm" and "76mm" fit customer, sales and
                // device on one line. "58mm" prints only the customer. Any other value skips this
                // line.
                if (type.equals("80mm") || type.equals("76mm")) {
                    String customer = "客户";
                    sendDataByte((customer + ": " + printBean.customerName + " 销售:" + printBean.saleName + "  机号:" + printBean.deviceCode + "\n").getBytes("GBK"));
                } else if (type.equals("58mm")) {
                    String customer = "客户";
                    sendDataByte((customer + ": " + printBean.customerName + "\n").getBytes("GBK"));
                }
                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    String phone = "电话";
                    if (isPrintPhoneHide) {//隐藏电话号码

                        sendDataByte((phone + ": " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte((phone + ": " + printBean.customerPhone + "\n").getBytes("GBK"));
                    }

                }
                //单号和日期
                if (type.equals("80mm") || type.equals("76mm")) {
                    String orderNum = "单号";
                    String orderDateString = "日期";
                    sendDataByte((orderNum + ": " + printBean.orderCode + " " + orderDateString + ":" + orderDate + "\n").getBytes("GBK"));
                } else {
                    String orderNum = "单号";
                    String orderDateString = "日期";
                    sendDataByte((orderNum + ": " + printBean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte((orderDateString + ": " + orderDate + "\n").getBytes("GBK"));
                    String phoneNum = "机号";
                    String sale = "销售";
                    String jihao = phoneNum + "：" + printBean.deviceCode + "" + sale + ":" + printBean.saleName;
                    sendDataByte((jihao + "\n").getBytes("GBK"));
                }

                // flag is true when no payment mode is set.
                boolean flag = StringUtils.isEmpty(printBean.getPayMode());//支付方式是否存在,空就为true，不为空为false
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                    // The trade number ends with a space and no newline, so the payment mode, if
                    // present, prints on the same line.
                    sendDataByte(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));
                }
                if (!flag) {//不为空就打印，

                    sendDataByte((("支付方式:" + printBean.getPayMode() + " \n")).getBytes("GBK"));
                }
                // The consignee line prints if either the name or the phone is present, so the
                // other field may print as it stands.
                if (!(StringUtils.isEmpty(printBean.getcLinkMan()) && StringUtils.isEmpty(printBean.getcLinkTel()))) {
                    sendDataByte(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                    // The package count, when present, shares the line with the logistics company.
                    // The newline is sent after both.
                    sendDataByte(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte(("包裹数量: " + printBean.getBaoguoNumber() + "").getBytes("GBK"));

                    }
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                // 打印订单备注
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }
                //打印分割线
                sendDataByte(printLines(type).getBytes("GBK"));

                // 打印商品明细;
                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                // salesWay is declared outside the loop and is only set for returned or gifted
                // items. Regular items never print it.
                String salesWay = "";


                for (int i = 0; i < goodsBeanList.size(); i++) {
                    GoodsBean goodsBean = goodsBeanList.get(i);
                    String cGName = goodsBean.getCGName();
                    //含税商品名称前加星号
                    if (goodsBean.getiIs_Tax() == 1) {
                        cGName = "*" + cGName;
                    }
                    int index = i + 1;
                    String cgNameTitle = "";

                    // When repurchase marking is on, items with a sales frequency above zero get
                    // "#" before their index. For example, item 2 prints as "#2" padded to width
                    // 3.
                    if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                        cgNameTitle = "#" + index;
                        cgNameTitle = addSpace(cgNameTitle, 3);
                    } else {
                        cgNameTitle = index + "";
                        cgNameTitle = addSpace(cgNameTitle, 3);
                    }

                    String cgNumString = "品名:";
                    // A sale type of 1 marks a return and -1 marks a gift. Any other value prints
                    // without a tag.
                    if (goodsBean.getSaleType() == 1) {
                        salesWay = "(退)";
                        sendDataByte((cgNameTitle + cgNumString + salesWay + goodsBean.getCGNum() + " " + cGName + "\n").getBytes("GBK"));
                    } else if (goodsBean.getSaleType() == -1) {
                        salesWay = "(赠)";
                        sendDataByte((cgNameTitle + cgNumString + salesWay + goodsBean.getCGNum() + " " + cGName + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte((cgNameTitle + cgNumString + goodsBean.getCGNum() + " " + cGName + "\n").getBytes("GBK"));
                    }

                    // 打印数量 、单价 、合计

                    if (type.equals("80mm")) {
                        String numString = "   数量:";
                        String totalTitle = addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) + goodsBean.getCBasicUnit(), 7);
                        String priceString = "单价:";
                        String editPrice = addSpace(goodsBean.getEditPrice() + "元", 10);
                        String totalMoneyString = "小计:" + NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "元";
                        sendDataByte((numString + totalTitle + priceString + editPrice + totalMoneyString + "\n").getBytes("GBK"));
                    } else if (type.equals("58mm")) {
                        String priceString = "单价:";
                        String editPrice = addSpace(goodsBean.getEditPrice() + "元", 10);
                        String totalMoneyString = "小计:" + NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "元";
                        sendDataByte((priceString + editPrice + totalMoneyString + "\n").getBytes("GBK"));
                    } else if (type.equals("76mm")) {
                        String numString = "   数量:";
                        String totalTitle = addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) + goodsBean.getCBasicUnit(), 7);
                        String priceString = "单价:";
                        String editPrice = addSpace(goodsBean.getEditPrice() + "元", 10);
                        String totalMoneyString = "小计:" + NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "元";
                        sendDataByte((numString + totalTitle + priceString + editPrice + totalMoneyString + "\n").getBytes("GBK"));
                    }
                    //辅助数量规格不为空时打印备注
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        String[] strings = goodsBean.getMutliString().toString().trim().split("/");
                        if (!StringUtils.isEmpty(strings[0]) || !StringUtils.isEmpty(strings[1])) {
                            String remarkString = "备注";
                            sendDataByte((remarkString + ":" + goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }

                    //商品备注
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    // A separator line follows every item, so the last item is also closed off
                    // before the totals.
                    sendDataByte(printLines(type).getBytes("GBK"));

                }


                if (type.equals("80mm") || type.equals("76mm")) {
                    String totalNumString = "总计数量:  ";
                    // The padding widths (13 on wide paper, 10 on narrow) line up the second label
                    // on each totals line.
                    String orderTotalNumber = addSpace(NumberUtils.isInt(printBean.orderTotalNumber) + "", 13);
                    String thisTimeCountString = "本次合计:  ";
                    String countOrderMoney = NumberUtils.saveToUp(printBean.orderTotalMoney);
                    sendDataByte((totalNumString + orderTotalNumber + thisTimeCountString + countOrderMoney + "\n").getBytes("GBK"));

                    String oweString = "上欠金额:  ";
                    String upOweMoney = addSpace(NumberUtils.saveToUp(printBean.upOweMoney), 13);
                    String purchaseString = "本次销售:  ";
                    String singlePurchaseGoodsMoney = NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney);
                    sendDataByte((oweString + upOweMoney + purchaseString + singlePurchaseGoodsMoney + "\n").getBytes("GBK"));


                    String returnString = "本次退货:  ";
                    String singleReturnMoney = addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney), 13);

                    String discountString = "本次优惠:  ";
                    String discountMoney = NumberUtils.saveToUp(printBean.discountMoney);
                    sendDataByte((returnString + singleReturnMoney + discountString + discountMoney + "\n").getBytes("GBK"));


                    String shouldString = "应结总额:  ";
                    String shouldMoney = addSpace(NumberUtils.saveToUp(printBean.shouldMoney), 13);
                    String receiveString = "本次实结:  ";
                    String receiveMoney = NumberUtils.saveToUp(printBean.recevieMoney);
                    sendDataByte((shouldString + shouldMoney + receiveString + receiveMoney + "\n").getBytes("GBK"));

                    // The leading spaces push the final balance towards the right half of the
                    // line.
                    String downString = "                        结后应收:  ";
                    String downOweMoney = NumberUtils.saveToUp(printBean.downOweMoney);
                    sendDataByte((downString + downOweMoney + "\n").getBytes("GBK"));
                } else {
                    String overString = "总数:  ";
                    String countOrderNumberTitle = addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 10);
                    String countMomeyString = "总计:  ";
                    String countOrderMoneyTitle = NumberUtils.saveToUp(printBean.orderTotalMoney);
                    sendDataByte((overString + countOrderNumberTitle + countMomeyString + countOrderMoneyTitle + "\n").getBytes("GBK"));

                    String oldBillOweString = "上欠:  ";
                    // Unlike the other amounts, the narrow layout prints the previous debt as the
                    // raw value without NumberUtils.saveToUp.
                    String oldBillOwe = addSpace("" + printBean.upOweMoney, 10);
                    String singlePurchaseString = "购货:  ";
                    String singlePurchaseGoodsMoney = NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney);
                    sendDataByte((oldBillOweString + oldBillOwe + singlePurchaseString + singlePurchaseGoodsMoney + "\n").getBytes("GBK"));

                    String singleReurnString = "退货:  ";

                    String singleReturnMoney = addSpace("" + NumberUtils.saveToUp((printBean.orderReturnMoney)), 10);
                    String discountString = "优惠:  ";
                    String discountMoney = NumberUtils.saveToUp(printBean.discountMoney);
                    sendDataByte((singleReurnString + singleReturnMoney + discountString + discountMoney + "\n").getBytes("GBK"));

                    String shouldString = "应结:  ";
                    String shouldMoney = addSpace(NumberUtils.saveToUp(printBean.shouldMoney) + "", 10);
                    String receiveMoneyString = "实收:  ";
                    String receiveMoneyTitle = NumberUtils.saveToUp(printBean.recevieMoney);

                    sendDataByte((shouldString + shouldMoney + receiveMoneyString + receiveMoneyTitle + "\n").getBytes("GBK"));

                    String downOweString = "                下欠:  ";
                    String downOwe = NumberUtils.saveToUp(printBean.downOweMoney);
                    sendDataByte((downOweString + downOwe + "\n").getBytes("GBK"));
                }
                //打印备注信息
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2) || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte(printLines(type).getBytes("GBK"));

                }

                //备注内容第一行
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    sendDataByte(printBean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    sendDataByte(printBean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    sendDataByte(printBean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));

                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte(printBean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }


                // Only 80mm paper gets the barcode, the extra printSpace blank lines, a feed and a
                // cut command. The other widths only feed paper.
                if ((type.equals("80mm"))) {

                    printBarCode();
                    for (int i=0;i<printSpace;i++){
                        sendDataByte("\n".getBytes("GBK"));
                    }
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));


                    sendDataByte(Command.GS_V_m_n);

                } else if ((type.equals("58mm"))) {
                    //打印走纸
                    sendDataByte(new byte[]{(byte) 0x1b, 0x64, 3});

                } else if (type.equals("76mm")) {
                    printReceiveMoneyCode_76();
                    // Seven newlines feed the 76mm receipt past the tear point.
                    sendDataByte("\n\n\n\n\n\n\n".getBytes("GBK"));
                }
            }
            //打印完成后发送ESC B指令并初始化打印机
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            // The final ESC_Init leaves the printer in its default state for whatever prints next.
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            // If GBK is not supported, printing stops partway and the closing commands are not
            // sent.
            e.printStackTrace();
        }
    }

}

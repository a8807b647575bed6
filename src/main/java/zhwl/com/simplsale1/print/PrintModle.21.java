package zhwl.com.simplsale1.print;

import common.base.util.text.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {
    public boolean isPrintAddress ;//打印客户地址
    public boolean isPrintPhoneHide ;//隐藏客户手机号
    public int printSpace;//小票间隔尺寸
    public boolean isRepurchaseFlag;//复购设置


    /**
     * 打印模板8
     * 商品备注，客户地址，商品备注
     */
    public void mode8(PrintBean printBean){
        String printSize = printBean.printSize;

        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime;
        // An empty order time falls back to the current time, formatted with the pattern above.
        // All copies then show the same timestamp.
        if(StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTime = EditTextReader.formatCurrentTime(sdf);
        }else {
            orderTime = printBean.getOrderTime();
        }
        // The try wraps the whole loop. If the GBK encoding fails, the remaining copies and the
        // closing commands are abandoned and the stack trace is printed.
        try {
            // The loop prints printBean.printTimes copies. A value of zero or less prints no
            // receipt body, but the closing commands after the loop are still sent.
            for (int k = 0; k < printBean.printTimes; k++) {
                // Each copy starts from a printer reset, so settings left over from the previous
                // copy do not carry into the next one.
                sendDataByte(new byte[]{0x1b,0x40});//先复位打印机

                if(!StringUtils.isEmpty(printBean.printTitle)) {
                    // Command.ESC_Align and Command.GS_ExclamationMark are shared arrays that are
                    // changed in place. Whatever value is written here stays in effect for later
                    // uses, so lines 52 to 55 put them back to left alignment and normal size for
                    // the body of every copy.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    //标题
                    Command.GS_ExclamationMark[2] = 0x11;//一字节倍宽倍高
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                //抬头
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
                // The 80mm and 76mm widths fit customer, salesperson and device on one line. Only
                // the customer is printed here for 58mm. Any other printSize value prints none of
                // them.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    //客户和销售
                    sendDataByte(("客户: " + printBean.customerName +
                            " 销售:"+ printBean.saleName +
                            "  机号:"+ printBean.deviceCode+ "\n").getBytes("GBK"));
                }else if (printSize.equals("58mm")) {
                    sendDataByte(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
                }

                if(printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    if (isPrintPhoneHide) {
                        sendDataByte(("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                    }
                }
                if (isPrintAddress) {
                    sendDataByte(("地址：" + printBean.customerAddress + "\n").getBytes("GBK"));
                }

                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte(("单号: " + printBean.orderCode + " 日期:" + orderTime + "\n").getBytes("GBK"));
                } else {
                    //单号
                    sendDataByte(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
                    //日期
                    sendDataByte(("日期: " + orderTime + "\n").getBytes("GBK"));
                    sendDataByte(("机号：" + printBean.deviceCode+ "销售:"+ printBean.saleName +"\n").getBytes("GBK"));
                }

                // This flag only records whether a pay mode is present.
                boolean payModelflag = true;
                if(StringUtils.isEmpty(printBean.getPayMode())){
                    payModelflag = false;
                }
                // The trade number ends with a space and no newline, so the pay mode, when it is
                // present, continues on the same line. With no pay mode, the next text follows on
                // that same line.
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())){
                    sendDataByte(("流水号: " + printBean.getStrTrade_no()+ " ").getBytes("GBK"));
                }
                if (payModelflag){
                    sendDataByte(("支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                }

                //收货人
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())){
                    sendDataByte(("收货人: " + printBean.getcLinkMan() + " (电话:"+printBean.getcLinkTel()+")\n").getBytes("GBK"));
                }
                //收货地址
                if (!StringUtils.isEmpty(printBean.getcAddress())){
                    sendDataByte(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }

                //物流公司
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())){
                    // The company and the package count share one line, and the line is closed
                    // only after both have been written.
                    sendDataByte(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if(!StringUtils.isEmpty(printBean.getBaoguoNumber()))
                        sendDataByte(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));

                    sendDataByte(("\n").getBytes("GBK"));
                }
                //物流单号
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    sendDataByte(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }

                // 订单备注
                if(!StringUtils.isEmpty(printBean.orderNote)){
                    sendDataByte(("订单备注:"+printBean.orderNote + "\n").getBytes("GBK"));
                }

                sendDataByte(printLines(printSize).getBytes("GBK"));
                List<GoodsBean> orderList = printBean.getGoodsBeanList();
                for (int i = 0; i < orderList.size(); i++) {
                    GoodsBean ordersGoods = orderList.get(i);
                    String CGName;
                    //是否是税品
                    if (ordersGoods.getiIs_Tax() == 1) {
                        CGName = "*" + ordersGoods.getCGName();
                    } else {
                        CGName = ordersGoods.getCGName();
                    }
                    String strGoodsIndex;
                    // "#" marks a repurchased item only when the repurchase setting is on and the
                    // item's sales frequency is positive. Both branches pad the index to 3
                    // characters so the rows line up.
                    if(isRepurchaseFlag && ordersGoods.getcSalesFrequency() > 0){
                        strGoodsIndex = "#" + (i + 1);
                        strGoodsIndex =  addSpace(strGoodsIndex,3);
                    }else {
                        strGoodsIndex = "" + (i + 1);
                        strGoodsIndex =  addSpace(strGoodsIndex,3);
                    }

                    int saleType = ordersGoods.getSaleType();
                    // 用于计算对齐空格的名称
                    String goodsNameStr = CGName;
                    // Sale type 1 is a return and -1 is a gift. Every other value prints as a
                    // normal sale.
                    if (saleType == 1){//退货
                        goodsNameStr = "品名:(退)" + CGName;
                        sendDataByte((strGoodsIndex + "品名:(退)" + ordersGoods.getCGNum() + " " + CGName)
                                .getBytes("GBK"));
                    }else if (ordersGoods.getSaleType() !=-1){
                        sendDataByte((strGoodsIndex + "品名:" + ordersGoods.getCGNum() + " " + CGName)
                                .getBytes("GBK"));
                    }else {
                        goodsNameStr = "品名:(赠)" + CGName;
                        sendDataByte((strGoodsIndex + "品名:(赠)" + ordersGoods.getCGNum() + " " + CGName)
                                .getBytes("GBK"));
                    }
                    // Pads the name column to 22 display units so that "货号" starts at about the
                    // same place on every row. For example, a measured width of 14 gives 8 spaces,
                    // and a width of 22 or more gives none. The width is measured on goodsNameStr,
                    // which holds the name plus any "(退)" or "(赠)" prefix. It does not include the
                    // row index or the goods number that were printed before it.
                    int time = titleLength1(goodsNameStr);
                    if (time < 22) {
                        int time1 = 22 - time;
                        for (int j = 0; j < time1; j++) {
                            sendDataByte(" ".getBytes("GBK"));
                        }
                    }
                    if(!StringUtils.isEmpty(ordersGoods.getCGNum())) {
                        sendDataByte(("货号:" + ordersGoods.getCGNum()).getBytes("GBK"));
                    }
                    sendDataByte(("\n").getBytes("GBK"));
                    // The 58mm layout leaves out quantity and unit because of the narrower paper.
                    // The 80mm and 76mm layouts are the same.
                    if (printSize.equals("80mm")) {
                        sendDataByte(("   数量:" + addSpace(NumberUtils.isInt(ordersGoods.getTotalNumber()) +
                                ordersGoods.getCBasicUnit(), 7) + "单价:" +
                                addSpace(ordersGoods.getEditPrice() + "元", 10)
                                + "小计:" + NumberUtils.saveToUp(ordersGoods.getTotalMoney()) + "元\n")
                                .getBytes("GBK"));
                    } else if (printSize.equals("58mm")) {
                        sendDataByte(("单价:" + addSpace(ordersGoods.getEditPrice() + "元", 10)
                                + "小计:" + NumberUtils.saveToUp(ordersGoods.getTotalMoney()) + "元\n")
                                .getBytes("GBK"));
                    }else if (printSize.equals("76mm")){
                        sendDataByte(("   数量:" + addSpace(NumberUtils.isInt(ordersGoods.getTotalNumber()) +
                                ordersGoods.getCBasicUnit(), 7) + "单价:" +
                                addSpace(ordersGoods.getEditPrice() + "元", 10)
                                + "小计:" + NumberUtils.saveToUp(ordersGoods.getTotalMoney()) + "元\n")
                                .getBytes("GBK"));
                    }

                    if (ordersGoods.getMutliString() != null
                            && !StringUtils.isEmpty(ordersGoods.getMutliString().toString().trim())) {
                        boolean isValidate = true;//判断是否有效备注（不全为空）
                        String mutliString = ordersGoods.getMutliString().toString().trim();
                        String[] remarks = mutliString.split("/");
                        // The remark is split on "/". It is printed only if at least one of the
                        // first two parts is non-empty, and any literal "null" text is removed in
                        // the printed form.
                        if(StringUtils.isEmpty(remarks[0]) && StringUtils.isEmpty(remarks[1])){
                            isValidate = false;
                        }
                        if(isValidate){
                            sendDataByte(("备注:" + ordersGoods.getMutliString().toString()
                                    .replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }

                    if(!StringUtils.isEmpty(ordersGoods.getGoodNote())){
                        sendDataByte(("商品备注:" + ordersGoods.getGoodNote() + "\n").getBytes("GBK"));
                    }

                    sendDataByte(printLines(printSize).getBytes("GBK"));
                }
                // The totals use two columns. The left value is padded to 13 characters on wide
                // paper and 10 on 58mm so that the right label stays aligned.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte(("总计数量:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("上欠金额:  " + addSpace("" + NumberUtils.saveToUp(printBean.upOweMoney), 13) + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("本次退货:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 13) + "本次优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("应结总额:  " + addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney), 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("                        结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                } else {
                    sendDataByte(("总数:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 10) + "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("上欠:  " + addSpace("" + printBean.upOweMoney, 10) + "购货:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("退货:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 10) + "优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("应结:  " + addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney), 10) + "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("                下欠:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                }
                // A separator line is printed only when at least one bottom note will follow,
                // which avoids an empty trailing rule.
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote4)
                        ) {
                    sendDataByte(printLines(printSize).getBytes("GBK"));
                }
                //底部信息
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    sendDataByte(printBean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    sendDataByte(printBean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    sendDataByte(printBean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte(printBean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }

                /*--------------------走纸进纸间隔---------------------------*/
                if(printSize.equals("80mm")){
                    //条形码
                    printBarCode();
                    // Blank lines are fed twice for printSpace, so the gap is 2 × printSpace
                    // lines. A value of zero or less adds none.
                    for (int i = 0; i < printSpace; i++) {
                        sendDataByte("\n".getBytes("GBK"));
                    }
                    for (int i = 0; i < printSpace; i++) {
                        sendDataByte("\n".getBytes("GBK"));
                    }
                    // The paper is fed before the cut command so that the printed text clears the
                    // cutter.
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                    sendDataByte(Command.GS_V_m_n);
                }else if(printSize.equals("58mm")){
                    // ESC d 3 prints and feeds 3 lines. The 58mm path sends no cut command.
                    sendDataByte(new byte[]{0x1b,0x64,0x03}); //进纸
                }else if(printSize.equals("76mm")){
                    printReceiveMoneyCode_76();
                    // The 76mm path feeds seven blank lines after its code and sends no cut
                    // command.
                    sendDataByte(("\n\n\n\n\n\n\n").getBytes("GBK"));
                }
            }
            // Command.ESC_B_m_n is shared and changed in place. It is set once after all copies
            // are printed and is followed by a final init.
            Command.ESC_B_m_n[2] = 3;
            Command.ESC_B_m_n[3] = 3;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}

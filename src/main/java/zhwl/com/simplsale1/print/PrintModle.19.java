package zhwl.com.simplsale1.print;

import base.util.text.format.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {

    public boolean isPrintPhoneHide;
    public int printSpace;
    public boolean isPrintAddress;
    public boolean isRepurchaseFlag;//商品复购标识

    /**
     * Prints a receipt bean.printTimes times in ESC/POS commands, encoded as GBK. printSize must
     * be non-null. Values other than "80mm", "76mm" or "58mm" get the 58mm style order and date
     * lines, but no customer line, no totals and no paper finish.
     */
    public void mode7(PrintBean bean) {
        String printSize = bean.printSize;
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Worked out once, before the copy loop, so every copy shows the same time even when the
        // order has none.
        String mDate = StringUtils.isEmpty(bean.getOrderTime()) ? EditTextReader.formatNow(sdf) : bean.getOrderTime();//日期
        try {

            for (int j = 0; j < bean.printTimes; j++) {
                // ESC @ resets the printer at the start of each copy, so size and alignment left
                // from the last copy do not carry over.
                sendDataByte(new byte[]{0x1B, 0x40});
                if (!StringUtils.isEmpty(bean.printTitle)) {
                    // ESC_Align and GS_ExclamationMark are shared arrays patched in place, so the
                    // mode byte must be written before every send. Here 0x01 centres the title and
                    // 0x11 doubles its width and height.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(bean.printTitle.getBytes("GBK"));
                    sendDataByte(("\n".getBytes("GBK")));/*第一次换行*/
                    sendDataByte(("\n".getBytes("GBK")));/*第二次换行*/
                }

                // 左对齐
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                // Resets to normal size after the enlarged title. It runs even with no title,
                // because the state is not known here.
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                if (!StringUtils.isEmpty(bean.topPrintNote1)) {
                    sendDataByte((bean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote2)) {
                    sendDataByte((bean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote3)) {
                    sendDataByte((bean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote4)) {
                    sendDataByte((bean.topPrintNote4 + "\n").getBytes("GBK"));
                }

                //客户  销售  机号

                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte(("客户: " + bean.customerName + " 销售:  " + bean.saleName + "  机号: " + bean.deviceCode + "\n").getBytes("GBK"));
                } else if (printSize.equals("58mm")) {
                    sendDataByte(("客户: " + bean.customerName + "\n").getBytes("GBK"));
                }
                //电话  地址
                if (bean.isPrintPhone) {
                    if (!StringUtils.isEmpty(bean.customerPhone)) {
                        if (isPrintPhoneHide) {
                            sendDataByte(("电话: " + Utils.hidePhone(bean.customerPhone) + "\n").getBytes("GBK"));
                        } else {
                            sendDataByte(("电话: " + bean.customerPhone + "\n").getBytes("GBK"));
                        }
                    }
                }

                if (isPrintAddress) {
                    sendDataByte(("地址：" + bean.customerAddress + "\n").getBytes("GBK"));
                }

                //单号  日期

                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte(("单号: " + bean.orderCode + " 日期:" + mDate + "\n").getBytes("GBK"));
                } else {
                    sendDataByte(("单号: " + bean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte(("日期: " + mDate + "\n").getBytes("GBK"));
                    sendDataByte(("机号：" + bean.deviceCode + "销售:" + bean.saleName + "\n").getBytes("GBK"));
                }
                //支付方式
                boolean isCODPay = StringUtils.isEmpty(bean.getPayMode());
                if (!StringUtils.isEmpty(bean.getStrTrade_no())) {
                    // This ends with a space, not a newline, so the payment mode (if any) follows
                    // on the same line.
                    sendDataByte(("流水号: " + bean.getStrTrade_no() + " ").getBytes("GBK"));
                }
                if (!isCODPay) {
                    sendDataByte(("支付方式:" + bean.getPayMode() + " \n").getBytes("GBK"));
                }
                //收货人  收货人电话
                if (!StringUtils.isEmpty(bean.getcLinkMan()) || !StringUtils.isEmpty(bean.getcLinkTel())) {
                    sendDataByte(("收货人: " + bean.getcLinkMan() + " (电话:" + bean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                //收货地址
                if (!StringUtils.isEmpty(bean.getcAddress())) {
                    sendDataByte(("收货地址: " + bean.getcAddress() + "\n").getBytes("GBK"));
                }
                //物流公司  包裹数量
                if (!StringUtils.isEmpty(bean.getWuliuCompany())) {
                    sendDataByte(("物流公司: " + bean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(bean.getBaoguoNumber())) {
                        sendDataByte(("包裹数量: " + bean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte(("\n").getBytes("GBK"));
                }
                //物流单号
                if (!StringUtils.isEmpty(bean.getWuliuDanhao())) {
                    sendDataByte(("物流单号: " + bean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                //订单备注
                if (!StringUtils.isEmpty(bean.orderNote)) {
                    sendDataByte(("订单备注:" + bean.orderNote + "\n").getBytes("GBK"));
                }
                //表头
                //原价  成交价  数量    小计   节省
                sendDataByte("  原价    成交价    数量    小计      节省\n".getBytes("GBK"));
                //分割线
                String strLines = printLines(printSize);
                sendDataByte(strLines.getBytes("GBK"));
                //明细
                double oneGoods_saveMoney;//单条记录节省的钱
                double saveMoney_all = 0;//订单所有明细节省的钱
                List<GoodsBean> goodsBeanList = bean.getGoodsBeanList();
                String strGoodsName;
                for (int i = 0; i < goodsBeanList.size(); i++) {
                    GoodsBean goods = goodsBeanList.get(i);
                    if (goods.getiIs_Tax() == 1) { // 票
                        strGoodsName = "*" + goods.getCGName();
                    } else {
                        strGoodsName = goods.getCGName();
                    }
                    //截取商品名称
                    if (strGoodsName.length() > 9) {
                        strGoodsName = subStringName(strGoodsName, 16);
                    }
                    String index;
                    // A "#" before the row number marks a repeat purchase, shown only when the
                    // flag is on and the sales count is above zero.
                    if (isRepurchaseFlag && goods.getcSalesFrequency() > 0) {//是复购商品
                        index = addSpace("#" + (i + 1), 3);
                    } else {
                        index = addSpace("" + (i + 1), 3);
                    }
                    sendDataByte((index + " " + goods.getCGNum() + " " + strGoodsName + "\n").getBytes("GBK"));
                    // Saving per row is paid total minus list price times quantity. For example,
                    // price 10 and quantity 3 with a total of 27 gives 27 - 30 = -3.
                    double orderPrice = NumberUtils.multiply(goods.getCWPrice(), goods.getTotalNumber());
                    oneGoods_saveMoney = NumberUtils.subtract(goods.getTotalMoney(), orderPrice);

                    saveMoney_all = NumberUtils.add(saveMoney_all, oneGoods_saveMoney);
                    // Columns are padded by addSpace to widths 8, 10, 8 and 10 to line up under
                    // the header. The saving is printed as the raw double.
                    sendDataByte(("  " + addSpace("" + goods.getCWPrice(), 8) + addSpace("" + goods.getEditPrice(), 10) + addSpace(NumberUtils.isInt(goods.getTotalNumber()) + goods.getCBasicUnit(), 8) + addSpace("" + NumberUtils.saveToUp(goods.getTotalMoney()), 10) + oneGoods_saveMoney + "\n").getBytes("GBK"));
                    //商品多规格备注
                    if ((goods.getMutliString() != null) && !StringUtils.isEmpty(goods.getMutliString().toString().trim())) {
                        String[] body = goods.getMutliString().toString().trim().split("/");
                        if (!StringUtils.isEmpty(body[0]) || !StringUtils.isEmpty(body[1])) {
                            // The literal text "null" is stripped so empty spec parts do not print
                            // as the word "null".
                            sendDataByte(("备注:" + (goods.getMutliString().toString().replaceAll("null", "")) + "\n").getBytes("GBK"));
                        }
                    }
                    if (!StringUtils.isEmpty(goods.getGoodNote())) {//商品备注
                        sendDataByte(("商品备注:" + goods.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    sendDataByte(printLines(printSize).getBytes("GBK"));
                }
                // Only 80mm and 76mm print the summed saving_all. 58mm shows totals without it.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    //总计
                    sendDataByte(("总计:               " + addSpace("" + NumberUtils.isInt(bean.orderTotalNumber), 8) + addSpace("" + NumberUtils.saveToUp(bean.orderTotalMoney), 10) + saveMoney_all + "\n").getBytes("GBK"));
                    //分割线
                    strLines = printLines(printSize);
                    sendDataByte(strLines.getBytes("GBK"));

                    sendDataByte(("购货数量:  " + addSpace("" + bean.orderPurchaseGoodsNumber, 13) + "购货金额:  " + NumberUtils.saveToUp(bean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("上欠金额:  " + addSpace("" + NumberUtils.saveToUp(bean.upOweMoney), 13) + "本次实结:  " + NumberUtils.saveToUp(bean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("本次退货:  " + addSpace("" + NumberUtils.saveToUp(bean.orderReturnMoney), 13) + "结后应收:  " + NumberUtils.saveToUp(bean.downOweMoney) + "\n").getBytes("GBK"));

                } else if (printSize.equals("58mm")) {
                    //总数 总计
                    sendDataByte(("总数:  " + addSpace("" + NumberUtils.isInt(bean.orderTotalNumber), 10) + "总计:  " + NumberUtils.saveToUp(bean.orderTotalMoney) + "\n").getBytes("GBK"));

                    //购货数量 购货金额
                    sendDataByte(("购数:  " + addSpace("" + bean.orderPurchaseGoodsNumber, 10) + "购货:  " + NumberUtils.saveToUp(bean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    //上欠金额 本次实结
                    sendDataByte(("上欠:  " + addSpace("" + NumberUtils.saveToUp(bean.upOweMoney), 10) + "实收:  " + NumberUtils.saveToUp(bean.recevieMoney) + "\n").getBytes("GBK"));
                    //本次退货 结后应收
                    sendDataByte(("本次:  " + addSpace("" + NumberUtils.saveToUp(bean.orderReturnMoney), 10) + "下欠:  " + NumberUtils.saveToUp(bean.downOweMoney) + "\n").getBytes("GBK"));
                }

                // One separator is printed before the footer notes, and only if at least one note
                // is present.
                if (!StringUtils.isEmpty(bean.bottomPrintNote1) || !StringUtils.isEmpty(bean.bottomPrintNote2) || !StringUtils.isEmpty(bean.bottomPrintNote3) || !StringUtils.isEmpty(bean.bottomPrintNote4)) {
                    strLines = printLines(printSize);
                    sendDataByte(strLines.getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote1)) {
                    sendDataByte(bean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte(("\n".getBytes("GBK")));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote2)) {
                    sendDataByte(bean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte(("\n".getBytes("GBK")));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote3)) {
                    sendDataByte(bean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte(("\n".getBytes("GBK")));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote4)) {
                    sendDataByte(bean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte(("\n".getBytes("GBK")));
                }
                if (printSize.equals("80mm")) {
                    printBarCode();
                    // With the second loop this feeds 2 × printSpace blank lines before the
                    // feed-and-cut. For example, printSpace 3 gives 6 lines.
                    for (int i = 0; i < printSpace; i++) {
                        byte[] data = "\n".getBytes("GBK");
                        sendDataByte(data);
                    }
                    for (int i = 0; i < printSpace; i++) {
                        byte[] data = "\n".getBytes("GBK");
                        sendDataByte(data);
                    }
                    byte[] data = Command.POS_Set_PrtAndFeedPaper(10);
                    sendDataByte(data);
                    // GS V cuts the paper. It is only sent for 80mm.
                    sendDataByte(Command.GS_V_m_n);
                } else if (printSize.equals("58mm")) {
                    // ESC d 3 feeds three lines. No cut is sent for 58mm.
                    sendDataByte(new byte[]{0x1B, 0x64, 0x03});
                } else if (printSize.equals("76mm")) {
                    printReceiveMoneyCode_76();
                    // Seven line feeds give the 76mm paper room to tear, since no cut command is
                    // sent.
                    sendDataByte("\n\n\n\n\n\n\n".getBytes("GBK"));
                }
            }
            // Sent once after all copies, not per copy. Both parameter bytes are patched into the
            // shared array before the send.
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            // Leaves the printer in its initialised state for whatever prints next.
            sendDataByte(Command.ESC_Init);

        } catch (UnsupportedEncodingException e) {
            // Only the GBK encoding can throw here. If it does, the remaining copies and the
            // closing commands are skipped.
            e.printStackTrace();
        }
    }

}

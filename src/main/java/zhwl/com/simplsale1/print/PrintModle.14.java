package zhwl.com.simplsale1.print;

import helper.app.base.util.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Builds ESC/POS byte streams for receipt printers; the public fields are print options that the
 * caller sets before calling mode5.
 */
public class PrintModle  {
    public boolean isPrintPhoneHide;
    public int printSpace;
    public boolean isPrintAddress;
    public boolean isRepurchaseFlag;

    /**
     * 5 号模板：品名、数量、单价、小计及支付流水号
     */
    public void mode5(PrintBean printBean ) {
        // Compared with equals below, so a null printSize throws NullPointerException. Only
        // "80mm", "76mm" and "58mm" are recognised; any other value still prints the body but
        // skips the final paper handling.
        String paperMode = printBean.printSize;

        // The initialise and line-feed bytes are sent once before the copies loop. The loop
        // re-initialises each copy on its own.
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        /*** 先设置一些必要变量  */
        String onlineOrderTime;

        // Used only when the order has no time of its own, so a missing order time prints the
        // current time in this format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            onlineOrderTime = EditTextReader.formatDate(sdf);
        } else {
            onlineOrderTime = printBean.getOrderTime();
        }

        try {

            //**********************************打印多份(printTimes 是需要打印的次数)
            for (int m = 0; m < printBean.printTimes; m++) {

                // ESC @ (0x1B 0x40) resets the printer at the start of every copy, so alignment
                // and size changes from the previous copy do not carry over.
                sendDataByte(new byte[]{0x1B, 0x40});

                //**********************************打印标题banner
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // The shared Command arrays are changed in place. Index 2 is the parameter
                    // byte, so 0x01 centres the title and 0x11 doubles its width and height.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                // Left alignment and normal size are restored after the title. Everything below
                // assumes this state.
                Command.ESC_Align[2] = 0x0;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                //**********************************顶部文字（topPrintNote）
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {// 添加页顶的备注说明文字
                    sendDataByte((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {// 添加页顶的备注说明文字
                    sendDataByte((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {// 添加页顶的备注说明文字
                    sendDataByte((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {// 添加页顶的备注说明文字
                    sendDataByte((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }

                //**********************************客户： （customerName）
                if (paperMode.equals("80mm")||paperMode.equals("76mm")) {
                    // Wider paper fits customer, sales and device on one line. 58mm shows only the
                    // customer, and the other two fields move under the order number further down.
                    sendDataByte(("客户: " + printBean.customerName + " 销售:  " + printBean.saleName + "  机号: " + printBean.deviceCode + "\n").getBytes("GBK"));
                } else if (paperMode.equals("58mm")) {
                    sendDataByte(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
                }

                //**********************************电话 （在 customerName 下）
                if (printBean.isPrintPhone) {  // 小票 模板设置里面打印电话
                    if (!StringUtils.isEmpty( printBean.customerPhone )) {

                        // This flag belongs to this object, while isPrintPhone comes from the
                        // bean. Both must be set for a masked number to print.
                        if(isPrintPhoneHide){
                            sendDataByte(("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                        }else {
                            sendDataByte(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                        }

                    }
                }

                //**********************************地址
                if (isPrintAddress) {
                    // Prints whenever the flag is set, even if the address is empty or null;
                    // string concatenation turns null into the text "null".
                    sendDataByte(("地址：" + printBean.customerAddress + "\n").getBytes("GBK"));
                }

                //**********************************订单号
                if (paperMode.equals("80mm")||paperMode.equals("76mm")) {
                    sendDataByte(("单号: " + printBean.orderCode + " 日期:" + onlineOrderTime + "\n").getBytes("GBK"));
                } else {
                    sendDataByte(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte(("日期: " + onlineOrderTime + "\n").getBytes("GBK"));
                    sendDataByte(("机号：" + printBean.deviceCode + "销售:" + printBean.saleName + "\n").getBytes("GBK"));
                }

                //**********************************流水号及支付方式
                boolean isCanPayCode = !StringUtils.isEmpty(printBean.getPayMode());

                // No newline after the trade number, so the payment mode continues on the same
                // line. If there is no payment mode, the next field starts on that line too.
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())){
                    sendDataByte(("流水号: " + printBean.getStrTrade_no()+" ").getBytes("GBK"));
                }
                if (isCanPayCode){
                    sendDataByte(("支付方式:"+printBean.getPayMode()+" "+"\n").getBytes("GBK"));
                }

                //**********************************收货人 cLinkMan cLinkTel
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                    // Prints when either value is present. A null counterpart shows as "null" in
                    // the text.
                    sendDataByte(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")" + "\n").getBytes("GBK"));
                }

                //**********************************收货地址
                if ( !StringUtils.isEmpty(printBean.getcAddress()) ) {
                    sendDataByte(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }

                //**********************************物流公司（wuliuCompany）、包裹数量(baoguoNumber)
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) { // 物流公司
                    // The parcel count is printed only after a logistics company, and both share
                    // one line.
                    sendDataByte(("物流公司: " + printBean.getWuliuCompany()+ "    ").getBytes("GBK"));
                        if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) { // 包裹数量
                            sendDataByte(("包裹数量: " + printBean.getBaoguoNumber() ).getBytes("GBK"));
                        }

                    sendDataByte("\n".getBytes("GBK"));

                }

                //**********************************物流单号（wuliuDanhao）
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte(("物流单号: " + printBean.getWuliuDanhao()+"\n").getBytes("GBK"));

                }

                //**********************************订单备注 orderNote
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }

                //**********************************商品列表
                sendDataByte("      品  名       数量    单 价    小 计\n".getBytes("GBK"));
                // Draws the divider under the goods header; printLines picks the width from the
                // paper mode.
                sendDataByte(printLines(paperMode).getBytes("GBK"));
                // 循环打印goodsBean中的信息
                List<GoodsBean> lists = printBean.getGoodsBeanList();
                // Assumes getGoodsBeanList never returns null. An empty list prints only the
                // header and divider.
                for (int q = 0; q < lists.size(); q++) {
                    GoodsBean goodsBean = lists.get(q);

                    String productName;
                    // A taxed item (value 1) gets a leading "*", which counts toward the
                    // 9-character limit below.
                    if (goodsBean.getiIs_Tax() ==1) {   // 税务表示
                        productName = "*"+goodsBean.getCGName();
                    } else {
                        productName = goodsBean.getCGName();
                    }
                    // Names over 9 characters are cut by subStringName to fit the 16-wide name
                    // column.
                    if (productName.length()>9 ){
                        productName = subStringName(productName,16);
                    }
                    if (isRepurchaseFlag) {// 如果选择回购
                        // 售卖频次大于0的商品序号前加 #
                        if (goodsBean.getcSalesFrequency() > 0) {
                            // Items sold before get "#" before their row number, which still pads
                            // to 3. For example, "#12" fills the column with no space left.
                            sendDataByte((addSpace("#" + (q + 1), 3) + " "
                                    + addSpace(productName, 16)
                                    + " " + addSpace(NumberUtils.isInt(
                                    goodsBean.getTotalNumber())
                                    + goodsBean.getCBasicUnit(), 6)
                                    + " " + addSpace(goodsBean.getEditPrice() + "", 7)
                                    + " " + NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "\n").getBytes("GBK"));
                        } else {
                            sendDataByte((addSpace(q + 1 + "", 3)
                                    + " " + addSpace(productName, 16)
                                    + " " + addSpace(NumberUtils.isInt(
                                    goodsBean.getTotalNumber())
                                    + goodsBean.getCBasicUnit(), 6)
                                    + " " + addSpace(goodsBean.getEditPrice() + "", 7)
                                    + " " + NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "\n").getBytes("GBK"));
                        }
                    } else { // 不选择回购，直接打印
                        sendDataByte(((addSpace(q + 1 + "", 3)
                                + " " + addSpace(productName, 16)
                                + " " + addSpace(NumberUtils.isInt(
                                goodsBean.getTotalNumber())
                                + goodsBean.getCBasicUnit(), 6)
                                + " " + addSpace(goodsBean.getEditPrice() + "", 7)
                                + " " + NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "\n").getBytes("GBK")));
                    }
                    // Expects a "/"-separated value. The row prints if either side is non-empty,
                    // and any literal "null" text is removed from the output.
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        String[] sales = goodsBean.getMutliString().toString().trim().split("/");
                        // Reading sales[1] throws ArrayIndexOutOfBoundsException when the text has
                        // no "/". This exception is not caught by the UnsupportedEncodingException
                        // handler.
                        if (StringUtils.isEmpty(sales[0]) && StringUtils.isEmpty(sales[1])) {
                            // 只要有一个有值就打印出来
                        } else {
                            sendDataByte(("备注:" + goodsBean.getMutliString().toString().replaceAll("null","") + "\n").getBytes("GBK"));
                        }
                    }
                    // 商品备注
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    sendDataByte(printLines(paperMode).getBytes("GBK"));
                }

                //**********************************底部合计，上欠等合计
                if (paperMode.equals("80mm")||paperMode.equals("76mm")) {
                    // 80mm/76mm totals use a 13-wide left column so the right-hand labels line up.
                    // 58mm uses 10-wide columns with shorter labels.
                    sendDataByte(("总计数量:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber) + "", 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("上欠金额:  " + addSpace(printBean.upOweMoney + "", 13) + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("本次退货:  " + addSpace(printBean.orderReturnMoney + "", 13) + "本次优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("应结总额:  " + addSpace(NumberUtils.saveToUp(printBean.shouldMoney) + "", 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("                        结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                } else {
                    sendDataByte(("总数:  " + addSpace( NumberUtils.isInt(printBean.orderTotalNumber) + "", 10)  + "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("上欠:  " + addSpace(printBean.upOweMoney + "", 10)   + "购货:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney) + "", 10)   + "优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("应结:  " + addSpace(printBean.shouldMoney + "", 10)   + "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("                下欠:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                }

                //**********************************底部备注
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) ||!StringUtils.isEmpty(printBean.bottomPrintNote2)||!StringUtils.isEmpty(printBean.bottomPrintNote3)||!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    // One divider line comes before the bottom notes, only if at least one note is
                    // present.
                    sendDataByte(printLines(paperMode).getBytes("GBK"));
                }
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

                //**********************************二维码及走纸
                if (paperMode.equals("80mm")) {
                    // Only 80mm prints the barcode, adds printSpace blank lines, feeds 10 and
                    // cuts. If printSpace is 0 or negative, no blank lines are added.
                    printBarCode();

                    for (int i2 = 0; i2 < printSpace; i2++) {
                        sendDataByte("\n".getBytes("GBK"));      // 打出多行空白
                    }
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                    sendDataByte(Command.GS_V_m_n);
                } else if (paperMode.equals("58mm")) {
                    // ESC d 3 prints and feeds 3 lines on 58mm paper. No cut command is sent.
                    sendDataByte(new byte[]{27, 100, 3});
                } else if (paperMode.equals("76mm")) {
                    // 76mm prints the receive-money code and then seven blank lines, with no cut
                    // command.
                    printReceiveMoneyCode_76();
                    sendDataByte("\n\n\n\n\n\n\n".getBytes("GBK"));
                }

            }

            // Sets parameters 3 and 3 in the shared ESC_B_m_n array and sends it once after all
            // copies. The printer is then re-initialised.
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}

package zhwl.com.simplsale1.print;

import common.util.text.format.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Builds a receipt as a stream of ESC/POS commands and GBK-encoded text. The Command arrays are
 * shared and edited in place, so each setting written here stays in them after this method
 * returns.
 */
public class PrintModle {
    public boolean isRepurchaseFlag;
    public boolean isPrintPhoneHide;
    public int printSpace;

    /**
     * PrintBean.printSize must not be null, since it is compared with equals() directly. "80mm"
     * and "76mm" get the wide layout. For the customer line only "58mm" gets the narrow form, and
     * any other value prints no customer line at all. For the order and summary lines every other
     * value takes the narrow branch.
     */
    public void mode5_112C(PrintBean PrintBean) {
        String printSize = PrintBean.printSize;
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = "";
        // If the bean has no order time, the current time in the same yyyy-MM-dd HH:mm:ss pattern
        // is used.
        if(StringUtils.isEmpty(PrintBean.getOrderTime())){
            orderTime = EditTextReader.formatNow(df);
        }else{
            orderTime = PrintBean.getOrderTime();
        }

        try {
            // One full receipt is printed per copy in printTimes. Each copy starts with ESC @,
            // which resets alignment and character size, so both are sent again below.
            for (int i = 0; i < PrintBean.printTimes; i++) {
                sendDataByte(new   byte[]{0x1b,0x40});//初始化打印机
                if (!StringUtils.isEmpty(PrintBean.printTitle)) {

                    // Byte 2 of ESC a is the alignment: 0x01 centres the title. GS ! 0x11 doubles
                    // its width and height.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);

                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte((PrintBean.printTitle).getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                // Returns to left alignment and normal size for the body. This always runs, even
                // when there is no title.
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);

                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                if (!StringUtils.isEmpty(PrintBean.topPrintNote1)) {
                    sendDataByte_112C((PrintBean.topPrintNote1+"\n").getBytes("GBK"));

                }
                if (!StringUtils.isEmpty(PrintBean.topPrintNote2)) {
                    sendDataByte_112C((PrintBean.topPrintNote2+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(PrintBean.topPrintNote3)) {
                    sendDataByte_112C((PrintBean.topPrintNote3+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(PrintBean.topPrintNote4)) {
                    sendDataByte((PrintBean.topPrintNote4+"\n").getBytes("GBK"));
                }

                // The wide paper fits customer, seller and device on one line. The narrow paper
                // prints those fields on separate lines below.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte_112C(("客户: " + PrintBean.customerName + " 销售:  " + PrintBean.saleName+ "  机号: " + PrintBean.deviceCode +"\n").getBytes("GBK"));
                } else if (printSize.equals("58mm")) {
                    sendDataByte_112C(("客户: " + PrintBean.customerName + "\n").getBytes("GBK"));
                }
                if (PrintBean.isPrintPhone
                        && !StringUtils.isEmpty(PrintBean.customerPhone)) {
                    if (isPrintPhoneHide) {
                        sendDataByte_112C(
                                ("电话: " + Utils.hidePhone(PrintBean.customerPhone) + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte_112C(("电话: " + PrintBean.customerPhone + "\n").getBytes("GBK"));
                    }
                }

                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte_112C(("单号: " + PrintBean.orderCode + " 日期:" + orderTime + "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("单号: " + PrintBean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte_112C(("日期: " + orderTime + "\n").getBytes("GBK"));
                    sendDataByte_112C(("机号："+PrintBean.deviceCode+"销售:"+PrintBean.saleName+"\n").getBytes("GBK"));
                }

                // This flag is true when there is no pay mode, so the pay-mode line is printed
                // only when it is false.
                boolean isPayMode = StringUtils.isEmpty(PrintBean.getPayMode());
                if (!StringUtils.isEmpty(PrintBean.getStrTrade_no())) {
                    // No newline is written here, so the pay mode, if present, continues on the
                    // same printed line as the serial number.
                    sendDataByte_112C(("流水号: " + PrintBean.getStrTrade_no()+ " ").getBytes("GBK"));
                }
                if (!isPayMode) {
                    sendDataByte_112C(("支付方式:" + PrintBean.getPayMode() + " \n").getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(PrintBean.getcLinkMan()) || !StringUtils.isEmpty(PrintBean.getcLinkTel())) {
                    sendDataByte_112C(("收货人: " +PrintBean.getcLinkMan() + " (电话:"+PrintBean.getcLinkTel() + ")" + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(PrintBean.getcAddress())) {
                    sendDataByte(("收货地址: " +PrintBean.getcAddress() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(PrintBean.getWuliuCompany())) {
                    // Company and parcel count share one line, and the newline is sent only after
                    // both.
                    sendDataByte_112C(("物流公司: " + PrintBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(PrintBean.getBaoguoNumber())) {
                        sendDataByte_112C(("包裹数量: " + PrintBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte_112C(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(PrintBean.getWuliuDanhao())) {
                    sendDataByte_112C(("物流单号: " + PrintBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(PrintBean.orderNote)) {
                    sendDataByte_112C(("订单备注:" + PrintBean.orderNote + "\n").getBytes("GBK"));
                }
                // The header columns line up with the addSpace widths used for each item: 3 for
                // the index, 16 for the name, 6 for quantity and unit, and 7 for the price, each
                // followed by one space.
                sendDataByte_112C(("      品  名       数量    单 价    小 计\n").getBytes("GBK"));

                sendDataByte_112C(printLines(printSize).getBytes("GBK"));

                List<GoodsBean> goodsBeanList = PrintBean.getGoodsBeanList();
                for (int j = 0; j < goodsBeanList.size(); j++) {
                    GoodsBean goodsbean = goodsBeanList.get(j);
                    String goodName = "";
                    // Items with tax flag 1 get a leading "*" on the name.
                    if (goodsbean.getiIs_Tax() == 1) {
                        goodName = "*" + goodsbean.getCGName();
                    } else {
                        goodName = goodsbean.getCGName();
                    }

                    // Names longer than 9 characters are passed to subStringName with a width of
                    // 16, the same as the name column.
                    if (goodName.length() > 9) {
                        goodName = subStringName(goodName, 8 * 2);
                    }

                    String orderLine = "";

                    // With the repurchase flag on, items sold before (frequency > 0) are numbered
                    // with a "#" prefix, for example "#2".
                    if (isRepurchaseFlag && goodsbean.getcSalesFrequency() > 0) {
                        orderLine += addSpace("#" + (j + 1), 3);
                    } else {
                        orderLine += addSpace("" + (j + 1), 3);
                    }
                    orderLine += " ";
                    orderLine += addSpace(goodName, 8 * 2);
                    orderLine += " ";
                    orderLine += addSpace(NumberUtils.isInt(goodsbean.getTotalNumber()) + goodsbean.getCBasicUnit(), 6);
                    orderLine += " ";
                    orderLine += addSpace(goodsbean.getEditPrice() + "", 7);
                    orderLine += " " + NumberUtils.saveToUp(goodsbean.getTotalMoney())
                            + "\n";
                    sendDataByte_112C(orderLine.getBytes("GBK"));
                    if (goodsbean.getMutliString() != null
                            && !StringUtils.isEmpty(goodsbean.getMutliString().toString().trim())) {
                        // The multi-spec text is split on "/". The note line is printed when the
                        // first or second part is non-empty, and every literal "null" is removed
                        // from the printed text.
                        String[] strs = goodsbean.getMutliString().toString().trim().split("/");
                        if((!StringUtils.isEmpty(strs[0]) )|| (!StringUtils.isEmpty(strs[1])) )
                            sendDataByte_112C(("备注:" + goodsbean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                    }
                    // Size is reset to normal after each item so item notes and separators always
                    // print at normal size.
                    Command.GS_ExclamationMark[2] = (byte) 0x00;
                    sendDataByte(Command.GS_ExclamationMark);
                    if (!StringUtils.isEmpty(goodsbean.getGoodNote())) {
                        sendDataByte_112C(("商品备注:" + goodsbean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    sendDataByte_112C((printLines(printSize)).getBytes("GBK"));
                }

                // The label-plus-value column is padded to 13 on wide paper and 10 on narrow
                // paper, so the second label starts in the same place on every row.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte_112C(("总计数量:  " + addSpace("" + NumberUtils.isInt(PrintBean.orderTotalNumber), 13) + "本次合计:  " + NumberUtils.saveToUp(PrintBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("上欠金额:  " + addSpace("" + PrintBean.upOweMoney, 13) + "本次销售:  " + NumberUtils.saveToUp(PrintBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("本次退货:  " + addSpace("" + PrintBean.orderReturnMoney, 13)+ "本次优惠:  " + NumberUtils.saveToUp(PrintBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("应结总额:  " + addSpace("" + NumberUtils.saveToUp(PrintBean.shouldMoney), 13) + "本次实结:  " + NumberUtils.saveToUp(PrintBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("                        结后应收:  " + NumberUtils.saveToUp(PrintBean.downOweMoney) + "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("总数:  " + addSpace("" + NumberUtils.isInt(PrintBean.orderTotalNumber), 10) + "总计:  " + NumberUtils.saveToUp(PrintBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("上欠:  " + addSpace("" + PrintBean.upOweMoney, 10) + "购货:  " + NumberUtils.saveToUp(PrintBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("退货:  " + addSpace("" + NumberUtils.saveToUp(PrintBean.orderReturnMoney), 10)+ "优惠:  " + NumberUtils.saveToUp(PrintBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("应结:  " + addSpace("" + PrintBean.shouldMoney, 10) + "实收:  " + NumberUtils.saveToUp(PrintBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("                下欠:  " + NumberUtils.saveToUp(PrintBean.downOweMoney) + "\n").getBytes("GBK"));
                }
                // The separator appears once, only if at least one bottom note is present.
                if(!StringUtils.isEmpty(PrintBean.bottomPrintNote1)||!StringUtils.isEmpty(PrintBean.bottomPrintNote2)
                        ||!StringUtils.isEmpty(PrintBean.bottomPrintNote3)||!StringUtils.isEmpty(PrintBean.bottomPrintNote4))
                    sendDataByte_112C(printLines(printSize).getBytes("GBK"));  //如果底部提示有一个或者多个不为空则打印分隔符
                if (!StringUtils.isEmpty(PrintBean.bottomPrintNote1)) {
                    // 48 is the unit width of one line as measured by titleLength1. Longer notes
                    // are printed in slices. Example: a length of 100 gives 100/48 = 2, plus one,
                    // so 3 passes with prefixes cut at 48, 96 and 144. Each pass prints only the
                    // new part of its prefix. A length of 48 to 95 gives 2 passes.
                    if (titleLength1(PrintBean.bottomPrintNote1)/(48)>0){//判断底部提示信息的长度
                        int length=titleLength1(PrintBean.bottomPrintNote1)/(48);
                        length=length+1;
                        String str1 ="";    //str1 用于存储上一段所以截取
                        for(int m=0;m<length;m++){
                            String str=subStringName(PrintBean.bottomPrintNote1,(m+1)*(48));//截取信息，截取的长度是单行能打印的最大宽度长度，无论超过多少都截取当前单行能打印的最大宽度，截取包括字母和汉字
                            sendDataByte_112C((str.replace(str1, "")).getBytes("GBK"));  //每次截取到的部分都比上次多，避免重复打印，去掉前一次截取到的段，每次打印一行
                            sendDataByte_112C(("\n").getBytes("GBK"));  //换行
                            str1=str;
                        }
                    }else{
                        sendDataByte_112C((PrintBean.bottomPrintNote1).getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(PrintBean.bottomPrintNote2)) {
                    if (titleLength1(PrintBean.bottomPrintNote2)/(48)>0){//判断底部提示信息的长度
                        int length=titleLength1(PrintBean.bottomPrintNote2)/(48);
                        length=length+1;
                        String str1 ="";    //str1 用于存储上一段所以截取
                        for(int m=0;m<length;m++){
                            String str=subStringName(PrintBean.bottomPrintNote2,(m+1)*(48));//截取信息，截取的长度是单行能打印的最大宽度长度，无论超过多少都截取当前单行能打印的最大宽度，截取包括字母和汉字
                            sendDataByte_112C((str.replace(str1, "")).getBytes("GBK"));  //每次截取到的部分都比上次多，避免重复打印，去掉前一次截取到的段，每次打印一行
                            sendDataByte_112C(("\n").getBytes("GBK"));  //换行
                            str1=str;
                        }
                    }else{
                        sendDataByte_112C((PrintBean.bottomPrintNote2).getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(PrintBean.bottomPrintNote3)) {
                    if (titleLength1(PrintBean.bottomPrintNote3)/(48)>0){//判断底部提示信息的长度
                        int length=titleLength1(PrintBean.bottomPrintNote3)/(48);
                        length=length+1;
                        String str1 ="";    //str1 用于存储上一段所以截取
                        for(int m=0;m<length;m++){
                            String str=subStringName(PrintBean.bottomPrintNote3,(m+1)*(48));//截取信息，截取的长度是单行能打印的最大宽度长度，无论超过多少都截取当前单行能打印的最大宽度，截取包括字母和汉字
                            sendDataByte_112C((str.replace(str1, "")).getBytes("GBK"));  //每次截取到的部分都比上次多，避免重复打印，去掉前一次截取到的段，每次打印一行
                            sendDataByte_112C(("\n").getBytes("GBK"));  //换行
                            str1=str;
                        }
                    }else{
                        sendDataByte_112C((PrintBean.bottomPrintNote3).getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(PrintBean.bottomPrintNote4)) {
                    if (titleLength1(PrintBean.bottomPrintNote4)/(48)>0){//判断底部提示信息的长度
                        int length=titleLength1(PrintBean.bottomPrintNote4)/(48);
                        length=length+1;
                        String str1 ="";    //str1 用于存储上一段所以截取
                        for(int m=0;m<length;m++){
                            String str=subStringName(PrintBean.bottomPrintNote4,(m+1)*(48));//截取信息，截取的长度是单行能打印的最大宽度长度，无论超过多少都截取当前单行能打印的最大宽度，截取包括字母和汉字
                            sendDataByte_112C((str.replace(str1, "")).getBytes("GBK"));  //每次截取到的部分都比上次多，避免重复打印，去掉前一次截取到的段，每次打印一行
                            sendDataByte_112C(("\n").getBytes("GBK"));  //换行
                            str1=str;
                        }
                    }else{
                        sendDataByte_112C((PrintBean.bottomPrintNote4).getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }
                printMoneyCode();
                // printSpace blank lines are fed after each copy. Zero or a negative value feeds
                // none.
                for (int k = 0; k < printSpace; k++) {
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }
            // Bytes 2 and 3 of ESC_B_m_n are set to 3 and sent once, after all copies, followed by
            // a final init.
            Command.ESC_B_m_n[2] = 3;
            Command.ESC_B_m_n[3] = 3;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}

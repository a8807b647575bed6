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

//  print, 打印单据的组合
public class PrintModle {
    //  80mm 切纸前打印的空行数
    public int printSpace;
    // 添加隐私保护，对手机号码进行中间四位隐藏
    public boolean isPrintPhoneHide;
    //  添加收货地址打印
    public boolean isPrintAddress;
    //  复购标志
    public boolean isRepurchaseFlag;



    /**
     * Sends one complete receipt to the printer printTimes times. The layout switches on
     * printSize, which must be "80mm", "76mm" or "58mm". Any other value still prints the header,
     * goods names and totals, but leaves out the per-item price lines and sends no feed or cut. If
     * printTimes is 0 or less, only the first init, the final ESC_B_m_n command and the closing
     * init are sent.
     */
    public void mode2(PrintBean printBean) {
        byte[] cmd;
        String printSize = printBean.printSize; //  打印纸宽度
        int barcodePrintMethod = printBean.barcodePrintMethod; //  打印条码方式，0:打印数字，否则打印条码
        // The printer is initialized once before the loop, and each copy sends its own ESC @ (27,
        // 64) again, so no format state carries over from the previous copy.
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //  没有下单时间时使用当前时间
        String orderTime;
        // The order time is fixed once before the loop, so every copy shows the same time even
        // when the current time is used.
        if(StringUtils.isEmpty(printBean.getOrderTime()))
            orderTime = EditTextReader.formatNow(sdf);
        else
            orderTime = printBean.getOrderTime();


        // All text is encoded as GBK. The catch ends the whole print at the first encoding
        // failure, so any copies still left are not sent.
        try {
            for (int i = 0; i < printBean.printTimes; i++) {
                //    打印，开初始化打印机命令
                cmd = new byte[] { 27, 64 };
                sendDataByte(cmd);

                //  打印标题
                if(!StringUtils.isEmpty(printBean.printTitle)){
                    // ESC_Align and GS_ExclamationMark are shared command arrays whose byte 2 is
                    // overwritten in place, so each setting stays in them until it is written
                    // again. That is why alignment and size are reset right after the title.
                    Command.ESC_Align[2] = 0x1;   //  居中对齐
                    sendDataByte(Command.ESC_Align);
                    // 0x01 | 0x10 = 0x11 sets both the height and width multipliers in the GS !
                    // byte, so the title prints at double height and double width.
                    Command.GS_ExclamationMark[2] = 0x01 | 0x10;    //  字体放大一倍
                    sendDataByte(Command.GS_ExclamationMark);
                    // The title is sent without its own newline, so the two "\n" below end the
                    // title line and then add one blank line.
                    cmd = printBean.printTitle.getBytes("GBK");
                    sendDataByte(cmd);
                    // 当有标题的时候就打2行空行
                    cmd = "\n".getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = "\n".getBytes("GBK");
                    sendDataByte(cmd);
                }
                //    字体还原
                Command.ESC_Align[2] = 0;   //  居左对齐
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0;
                sendDataByte(Command.GS_ExclamationMark);

                //  头部需要打印信息一
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    cmd = (printBean.topPrintNote1 + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                //  头部需要打印信息二
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    cmd = (printBean.topPrintNote2 + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                //  头部需要打印信息三
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    cmd = (printBean.topPrintNote3 + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                //  头部需要打印信息四
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    cmd = (printBean.topPrintNote4 + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                //  客户名称、销售名字、机器编码
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    cmd = ("客户: " + printBean.customerName + " " +
                            "销售:  " + printBean.saleName +"  机号: " + printBean.deviceCode
                            + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                } else if (printSize.equals("58mm")) {
                    cmd = ("客户: " + printBean.customerName + "\n")
                            .getBytes("GBK");
                    sendDataByte(cmd);
                }
                //  是否打印电话
                if(printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    if (isPrintPhoneHide) {
                        cmd = ("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK");
                    } else {
                        cmd = ("电话: " + printBean.customerPhone + "\n").getBytes("GBK");
                    }
                    sendDataByte(cmd);
                }
                if(isPrintAddress)
                {
                    cmd = ("地址：" + printBean.customerAddress + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }


                //  订单编号，时间
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    cmd = ("单号: " + printBean.orderCode + " 日期:"
                            + orderTime + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                } else {
                    cmd = ("单号: " + printBean.orderCode + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("日期: " + orderTime + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("机号："+printBean.deviceCode +"销售:"+printBean.saleName+"\n").getBytes("GBK");
                    sendDataByte(cmd);
                }

                //  添加支付方式打印
                boolean issetPayMode=false;
                // The trade number is sent with a trailing space and no newline, so when a pay
                // mode is also present both share one line. With a trade number but no pay mode,
                // the next text continues on the same line.
                if(!StringUtils.isEmpty(printBean.getPayMode())){
                    issetPayMode=true;
                }

                //  有流水号时才打印流水号
                if(!StringUtils.isEmpty(printBean.getStrTrade_no())){
                    cmd = ("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK");
                    sendDataByte(cmd);
                }
                if(issetPayMode==true){
                    cmd = ("支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK");
                    sendDataByte(cmd);
                }



                // This line prints when either the contact name or the contact phone is set, so
                // the missing one appears as whatever getcLinkMan or getcLinkTel returns.
                if(!StringUtils.isEmpty(printBean.getcLinkMan())||!StringUtils.isEmpty(printBean.getcLinkTel())){
                    cmd = ("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")" + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                if(!StringUtils.isEmpty(printBean.getcAddress())){
                    cmd = ("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                if(!StringUtils.isEmpty(printBean.getWuliuCompany())){
                    // The logistics company is followed by spaces and no newline, so the package
                    // count, when present, stays on the same line. The explicit "\n" ends the line
                    // either way.
                    cmd = ("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK");
                    sendDataByte(cmd);
                    if(!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        cmd = ("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK");
                        sendDataByte(cmd);
                    }
                    cmd = ("\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                if(!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    cmd = ("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }

                //  订单信息备注
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    cmd = ("订单备注:" + printBean.orderNote + "\n")
                            .getBytes("GBK");
                    sendDataByte(cmd);
                }

                // 打印分割线
                cmd = printLines(printSize).getBytes("GBK");
                sendDataByte(cmd);

                List<GoodsBean> list = printBean.getGoodsBeanList();
                // Item numbers start at 1, from j + 1. A repurchased item shows "#" before its
                // number, for example "#3" for the third item, and only when isRepurchaseFlag is
                // on and the sales frequency is above 0.
                for (int j = 0; j < list.size(); j++) {

                    //  商品名称，含税商品前加*
                    String Sgoodname;
                    // The "*" marks taxed goods (getiIs_Tax() == 1) and is put before the name
                    // before the return or gift tag is added.
                    if(list.get(j).getiIs_Tax()==1)
                        Sgoodname = "*" + list.get(j).getCGName();
                    else
                        Sgoodname = list.get(j).getCGName();

                    GoodsBean goodsBean = list.get(j);
                    String goodName = "";
                    //  复购商品的序号前加#
                    if(isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                        goodName = addSpace("#" + (j + 1), 3);
                    }
                    else {
                        goodName = addSpace("" + (j + 1), 3);
                    }


                    // getSaleType() of 1 prints a "(退)" return tag and -1 prints a "(赠)" gift tag.
                    // Every other value prints as a normal sale.
                    if(goodsBean.getSaleType()==1){
                        cmd = (goodName + "品名:" + "(退)" + goodsBean.getCGNum() + " "
                                + Sgoodname + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                    }else if(goodsBean.getSaleType()==-1){
                        cmd = (goodName + "品名:" + "(赠)" + goodsBean.getCGNum() + " "
                                + Sgoodname + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                    }else{
                        cmd = (goodName  + "品名:" + goodsBean.getCGNum() + " "
                                + Sgoodname + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                    }


                    if (printSize.equals("80mm")) {
                        String unitName=goodsBean.getCBasicUnit();
                        Sgoodname="" + NumberUtils.isInt(goodsBean.getTotalNumber());
                        Sgoodname=Sgoodname+unitName;

                        //  添加空格补正
                        String num=addSpace(Sgoodname,7);
                        String price=addSpace(goodsBean.getEditPrice()+"元",10);
                        cmd = ("   数量:"+num + "单价:" + price
                                + "小计:" + Utils.doubleSaveTwo(goodsBean.getTotalMoney()) + "元" + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                        // When barcodePrintMethod is 0, the barcode is printed as plain text after
                        // the spec. Any other value puts the spec on its own line and then sends a
                        // CODE128 barcode command ("C") for the same code.
                        if(barcodePrintMethod==0) {
                            cmd = ("   规格:"+addSpace(goodsBean.getCModel(),7) + "条码:"
                                    + goodsBean.getCBarcode() + "\n").getBytes("GBK");
                            sendDataByte(cmd);
                        }else{
                            cmd = ("   规格:"+addSpace(goodsBean.getCModel(),10) + "\n").getBytes("GBK");
                            sendDataByte(cmd);
                            // GS_H, GS_h and GS_w are also shared arrays changed in place. The
                            // values set here (0x02, 0x30 = 48, 0x03) stay in them for any later
                            // code that sends these arrays.
                            cmd = Command.GS_H;
                            cmd[2]=0x02;
                            sendDataByte(cmd);  //  设置条码可识别字符位置
                            cmd = Command.GS_h;
                            cmd[2]=0x30;
                            sendDataByte(cmd);  //  设置条码高度
                            cmd = Command.GS_w;
                            cmd[2]=0x03;
                            sendDataByte(cmd);  //  设置条码宽度
                            cmd = Command.POS_BarcodePrint("C",goodsBean.getCBarcode());
                            sendDataByte(cmd);
                        }
                    } else if (printSize.equals("58mm")) {
                        cmd = ("单价:" + addSpace(goodsBean.getEditPrice()+"元",10)
                                + "小计:" + Utils.doubleSaveTwo(goodsBean.getTotalMoney()) + "元"
                                + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                        cmd = ("   规格:"+addSpace(goodsBean.getCModel(),7)+"数量:"
                                + NumberUtils.isInt(goodsBean.getTotalNumber()) + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                    }else if(printSize.equals("76mm")){
                        String unitName=goodsBean.getCBasicUnit();
                        Sgoodname="" + NumberUtils.isInt(goodsBean.getTotalNumber());
                        Sgoodname=Sgoodname+unitName;
                        //  添加空格补正
                        String num=addSpace(Sgoodname,7);
                        String price=addSpace(goodsBean.getEditPrice()+"元",10);
                        cmd = ("   数量:" + num + "单价:" + price
                                + "小计:" + Utils.doubleSaveTwo(goodsBean.getTotalMoney()) + "元"
                                + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                        if(barcodePrintMethod==0) {
                            cmd = ("   规格:" + addSpace(goodsBean.getCModel(),7) + "条码:"
                                    + goodsBean.getCBarcode() + "\n").getBytes("GBK");
                            sendDataByte(cmd);
                        }else{
                            cmd = ("   规格:" + addSpace(goodsBean.getCModel(),7) + "\n").getBytes("GBK");
                            sendDataByte(cmd);
                            // These are the same shared barcode arrays and values as on the 80mm
                            // path. Keep the two paths in step when changing them.
                            cmd = Command.GS_H;
                            cmd[2]=0x02;
                            sendDataByte(cmd);  //  设置条码可识别字符位置
                            cmd = Command.GS_h;
                            cmd[2]=0x30;
                            sendDataByte(cmd);  //  设置条码高度
                            cmd = Command.GS_w;
                            cmd[2]=0x03;
                            sendDataByte(cmd);  //  设置条码宽度
                            cmd = Command.POS_BarcodePrint("C",goodsBean.getCBarcode());
                            sendDataByte(cmd);
                        }
                    }

                    if ((goodsBean.getMutliString() != null)
                            && (!StringUtils.isEmpty
                            (goodsBean.getMutliString().toString().trim()))) {
                        String[] mutliStringno = goodsBean.getMutliString()
                                .toString().trim().split("/");
                        if(!StringUtils.isEmpty(mutliStringno[0])||!StringUtils.isEmpty(mutliStringno[1])) {
                            cmd = ("备注:"
                                    + goodsBean.getMutliString().toString()
                                    .replaceAll("null", "") + "\n").getBytes("GBK");
                            sendDataByte(cmd);
                        }
                    }
                    if(!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        cmd = ("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK");
                        sendDataByte(cmd);
                    }

                    // A separator line follows every item, so the last item's separator also sits
                    // above the totals.
                    cmd = printLines(printSize).getBytes("GBK");
                    sendDataByte(cmd);
                }
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    // The totals come in two columns, with the left value padded to 13 characters
                    // on 80mm and 76mm and to 10 on 58mm, so the right-hand labels line up.
                    cmd = ("总计数量:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber),13) + "本次合计:  "
                            + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("上欠金额:  " + addSpace("" + printBean.upOweMoney,13) + "本次销售:  "
                            + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("本次退货:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney),13)
                            + "本次优惠:  "
                            + NumberUtils.saveToUp(printBean.discountMoney) + "\n")
                            .getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("应结总额:  " + addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney),13)
                            + "本次实结:  "
                            + NumberUtils.saveToUp(printBean.recevieMoney) + "\n")
                            .getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("                        结后应收:  "
                            + NumberUtils.saveToUp(printBean.downOweMoney) + "\n")
                            .getBytes("GBK");
                    sendDataByte(cmd);
                } else {
                    cmd = ("总数:  " + addSpace("" + NumberUtils.isInt(NumberUtils.saveToUp(printBean.orderTotalNumber)),10) + "总计:  "
                            + (NumberUtils.saveToUp(printBean.orderTotalMoney)) + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("上欠:  " + addSpace("" + printBean.upOweMoney,10) + "购货:  "
                            + (NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney)) + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("退货:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney),10)
                            + "优惠:  "
                            + (NumberUtils.saveToUp(printBean.discountMoney)) + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("应结:  " + addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney),10)
                            + "实收:  "
                            + (NumberUtils.saveToUp(printBean.recevieMoney)) + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("                下欠:  "
                            + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK");
                    sendDataByte(cmd);
                }


                //  判断打印底部
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    cmd = printLines(printSize).getBytes("GBK");
                    sendDataByte(cmd);
                }

                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    cmd = printBean.bottomPrintNote1.getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    cmd = printBean.bottomPrintNote2.getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    cmd = printBean.bottomPrintNote3.getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("\n").getBytes("GBK");
                    sendDataByte(cmd);
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    cmd = printBean.bottomPrintNote4.getBytes("GBK");
                    sendDataByte(cmd);
                    cmd = ("\n").getBytes("GBK");
                    sendDataByte(cmd);
                }

                // 走纸，切纸命令
                if (printSize.equals("80mm")) {
                    printBarCode();
                    for(int l=0; l<printSpace; l++) {
                        cmd = "\n".getBytes("GBK");
                        sendDataByte(cmd);
                    }
                    cmd = Command.POS_Set_PrtAndFeedPaper(10);
                    sendDataByte(cmd);
                    cmd = Command.GS_V_m_n;
                    sendDataByte(cmd);
                } else if (printSize.equals("58mm")) {
                    cmd = new byte[] { 0x1B, 0x64, 3 };
                    sendDataByte(cmd);
                } else if(printSize.equals("76mm")) {
                    printReceiveMoneyCode_76();
                    cmd = "\n\n\n\n\n\n\n".getBytes("GBK");
                    sendDataByte(cmd);
                }
            }
            // This is sent once after all copies, not per copy. ESC_B_m_n is another shared array
            // whose bytes 2 and 3 stay set to 3 after this call.
            cmd = Command.ESC_B_m_n ;
            cmd[2]=3;
            cmd[3]=3;
            sendDataByte(cmd);
            cmd = Command.ESC_Init;
            sendDataByte(cmd);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


}

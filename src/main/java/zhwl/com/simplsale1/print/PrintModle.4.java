package zhwl.com.simplsale1.print;

import dev.app.base.util.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {

    public boolean isRepurchaseFlag;
    public int printSpace;
    public boolean isPrintPhoneHide;

	public void mode1_112C(PrintBean printBean){
		String printSize = printBean.printSize;

        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time;
		// With no order time on the bean, the current time formatted as yyyy-MM-dd HH:mm:ss is
		// used. It is computed once, so every copy shows the same time.
		if(StringUtils.isEmpty(printBean.getOrderTime())){
			time = EditTextReader.formatNow(sdf);
		}else time = printBean.getOrderTime();
		
		try {
		// Each pass prints one full copy of the receipt. A printTimes of zero or less prints
		// nothing but still sends the trailing commands.
		for(int i = 0; i < printBean.printTimes;i++){
				//初始化打印机
				byte[] printInit = {0x1B, 0x40};
				sendDataByte(printInit);

                if (!StringUtils.isEmpty(printBean.printTitle)){
                    // Command.ESC_Align and Command.GS_ExclamationMark are shared arrays patched
                    // in place at index 2 before each send. Whatever value is left there carries
                    // over to the next sender.
                    Command.ESC_Align[2] = 0x01;//居中
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 0x11;//字体倍宽倍高
                    sendDataByte(Command.GS_ExclamationMark);
                    // Text is encoded as GBK throughout, matching the Chinese labels on the
                    // receipt.
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }

                // Alignment and size are reset on every copy, whether or not a title was printed.
                // This stops the centred, double-size title settings, or values left by an earlier
                // job, from leaking into the body.
                Command.ESC_Align[2] = 0x00;//左对齐模式
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;//字体正常
                sendDataByte(Command.GS_ExclamationMark);


                if (!StringUtils.isEmpty(printBean.topPrintNote1)){
                    sendDataByte_112C((printBean.topPrintNote1+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)){
                    sendDataByte_112C((printBean.topPrintNote2+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)){
                    sendDataByte_112C((printBean.topPrintNote3+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)){
                    sendDataByte_112C((printBean.topPrintNote4+"\n").getBytes("GBK"));
                }

                // The customer line is written only for 80mm, 76mm and 58mm. Any other size falls
                // to the else branches further down and is laid out like 58mm from the order
                // number on.
                if (printSize.equals("80mm") || printSize.equals("76mm")){// 80打印标准
                    sendDataByte_112C(("客户: "+printBean.customerName+" 销售:"+printBean.saleName+"  机号:"+printBean.deviceCode+"\n").getBytes("GBK"));
                }else if (printSize.equals("58mm")){
                    sendDataByte_112C(("客户: "+printBean.customerName+"\n").getBytes("GBK"));
                }
                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)){
                    if (isPrintPhoneHide){
                        sendDataByte_112C(("电话: "+Utils.hidePhone(printBean.customerPhone)+"\n").getBytes("GBK"));
                    } else {
                        sendDataByte_112C(("电话: "+printBean.customerPhone+"\n").getBytes("GBK"));
                    }
                }
                if (printSize.equals("80mm") || printSize.equals("76mm")){
                    sendDataByte_112C(("单号: "+printBean.orderCode+" 日期:"+time+"\n").getBytes("GBK"));
                }else {
                    sendDataByte_112C(("单号: "+printBean.orderCode+"\n").getBytes("GBK"));
                    sendDataByte_112C(("日期: "+time+"\n").getBytes("GBK"));
                    sendDataByte_112C(("机号："+printBean.deviceCode+"销售:"+printBean.saleName+"\n").getBytes("GBK"));
                }

                // An empty pay mode suppresses the payment line.
                boolean isVirtual = StringUtils.isEmpty(printBean.getPayMode());
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                        // The trade number is followed by a space, not a newline, so the payment
                        // mode shares its line when present.
                        sendDataByte_112C(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));
                }
                if(!isVirtual){
                        sendDataByte_112C(("支付方式:"+printBean.getPayMode() +" \n").getBytes("GBK"));
                }

                // Consignee is printed if either the name or the phone is present. The missing one
                // is concatenated as is.
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())){
                    sendDataByte_112C(("收货人: "+printBean.getcLinkMan() +" (电话:"+printBean.getcLinkTel() +")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())){
                    sendDataByte_112C(("收货地址: "+printBean.getcAddress()+"\n").getBytes("GBK"));
                }

//        物流公司	物流单号	包裹数量

                if (!StringUtils.isEmpty(printBean.getWuliuCompany())){
                    sendDataByte_112C(("物流公司: "+printBean.getWuliuCompany()+"    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte_112C(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte_112C(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    sendDataByte_112C(("物流单号: "+printBean.getWuliuDanhao()+"\n").getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.orderNote)){
                    sendDataByte_112C(("订单备注:"+printBean.orderNote+"\n").getBytes("GBK"));
                }
                sendDataByte_112C(printLines(printSize).getBytes("GBK"));

				List<GoodsBean> Goods = printBean.getGoodsBeanList();
				for(int j=0;j<Goods.size();j++) {
                    GoodsBean good = Goods.get(j);
                    String goodsName;
                    // Goods with iIs_Tax equal to 1 get a "*" before the name.
                    if (good.getiIs_Tax() == 1) {
                        goodsName = "*" + good.getCGName();
                    } else {
                        goodsName = good.getCGName();
                    }

                    String no = "";
                    // A leading "#" on the item number marks a good with a positive sales
                    // frequency, but only while isRepurchaseFlag is set. The number is padded by
                    // addSpace to width 3, so item columns line up.
                    if (isRepurchaseFlag && good.getcSalesFrequency() > 0) {
                        no = addSpace("#" + (j + 1), 3);
                    } else {
                        no = addSpace("" + (j + 1), 3);
                    }

                    // saleType 1 prints as a return (退), -1 as a gift (赠), and any other value as
                    // a normal sale.
                    if (good.getSaleType()==1) {
                        sendDataByte_112C((no + "品名:(退)"+good.getCGNum()+" " + goodsName + "\n").getBytes("GBK"));
                    } else if (good.getSaleType()==-1){
                        sendDataByte_112C((no + "品名:(赠)"+good.getCGNum()+" " + goodsName + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte_112C((no + "品名:"+good.getCGNum()+" " + goodsName + "\n").getBytes("GBK"));
                    }

                    // 80mm and 76mm use the same quantity, price and subtotal layout. 58mm drops
                    // the quantity and prints only price and subtotal. Any other size prints no
                    // detail line for the good.
                    if (printSize.equals("80mm")) {// 80打印标准
                        sendDataByte_112C(("   数量:"
                                + addSpace(NumberUtils.isInt(good.getTotalNumber()) + good.getCBasicUnit(), 7) + "单价:"
                                + addSpace(good.getEditPrice() + "元", 10) + "小计:"
                                + NumberUtils.saveToUp(good.getTotalMoney())
                                + "元\n").getBytes("GBK"));
                    } else if (printSize.equals("58mm")) {// 58打印标准
                        sendDataByte_112C((
                                "单价:" + addSpace(good.getEditPrice() + "元", 10) + "小计:"
                                        + NumberUtils.saveToUp(good.getTotalMoney()) + "元\n").getBytes("GBK"));
                    } else if (printSize.equals("76mm")) {// 76打印标准
                        sendDataByte_112C(("   数量:"
                                + addSpace(NumberUtils.isInt(good.getTotalNumber()) + good.getCBasicUnit(), 7) + "单价:"
                                + addSpace(good.getEditPrice() + "元", 10) + "小计:"
                                + NumberUtils.saveToUp(good.getTotalMoney())
                                + "元\n").getBytes("GBK"));
                    }

                    if (good.getMutliString() != null && !StringUtils.isEmpty(good.getMutliString().toString().trim())) {
                        String[] strss = good.getMutliString().toString().trim().split("/");
                        // The trimmed multi-unit text is split on "/". The remark line is skipped
                        // only when the first two parts are both empty.
                        if (StringUtils.isEmpty(strss[0]) && StringUtils.isEmpty(strss[1])) {
                            //两部分均为空 不打印
                        } else {
                            // The printed remark uses the untrimmed text with every literal "null"
                            // removed, so missing unit parts print as blanks rather than the word.
                            sendDataByte_112C(("备注:" + good.getMutliString().toString().replaceAll("null","") + "\n").getBytes("GBK"));
                        }
                    }

                    if (!StringUtils.isEmpty(good.getGoodNote())){
                        sendDataByte_112C(("商品备注:"+good.getGoodNote() +"\n").getBytes("GBK"));
                    }
                    sendDataByte_112C(printLines(printSize).getBytes("GBK"));
                }

                // 80mm and 76mm put two totals per line, padding the left value to 13. The
                // narrower layout pads to 10 and uses shorter labels.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {// 80打印标准
                    sendDataByte_112C(("总计数量:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 13)
                            + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("上欠金额:  " + addSpace("" + NumberUtils.saveToUp(printBean.upOweMoney), 13)
                            + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("本次退货:  "
                            + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 13) + "本次优惠:  "
                            + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));

                    sendDataByte_112C(("应结总额:  " + addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney), 13) + "本次实结:  "
                            + NumberUtils.saveToUp(printBean.recevieMoney)+ "\n").getBytes("GBK"));
                    sendDataByte_112C(("                        "
                            + "结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney)+ "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("总数:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 10) + "总计:  "
                            + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(
                            ("上欠:  " + addSpace("" + printBean.upOweMoney, 10) + "购货:  "
                                    + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney)
                                    + "\n").getBytes("GBK"));
                    sendDataByte_112C(
                            ("退货:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 10)
                                    + "优惠:  " + NumberUtils.saveToUp(printBean.discountMoney)
                                    + "\n").getBytes("GBK"));
                    sendDataByte_112C(("应结:  " + addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney), 10) + "实收:  "
                            + NumberUtils.saveToUp(printBean.recevieMoney)+ "\n").getBytes("GBK"));
                    sendDataByte_112C(("                "
                            + "下欠:  " + NumberUtils.saveToUp(printBean.downOweMoney)+ "\n").getBytes("GBK"));
                }

                // One separator is printed before the bottom notes, and only when at least one
                // note is present.
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte_112C(printLines(printSize).getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)){
                    // A note is wrapped in steps of 48 units of the length titleLength1 reports.
                    // The loop runs len / 48 + 1 times, so a length of 100 gives 3 lines. A note
                    // below 48 skips wrapping and prints as one line.
                    int len = titleLength1(printBean.bottomPrintNote1);//获取字符串真实长度
                    if (len / 48 > 0){
                        String before ="";
                        for (int ll = 0; ll < (len / 48) + 1; ll++) {
                            // subStringName returns a growing prefix, up to (ll + 1) * 48.
                            // Removing the previous prefix with replace leaves only the new
                            // segment for this line.
                            String sub = subStringName(printBean.bottomPrintNote1, (ll + 1) * 48);
                            sendDataByte_112C(sub.replace(before, "").getBytes("GBK"));
                            sendDataByte_112C(("\n").getBytes("GBK"));
                            before = sub;
                        }
                    } else {
                        sendDataByte_112C(printBean.bottomPrintNote1.getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)){
                    int len = titleLength1(printBean.bottomPrintNote2);//获取字符串真实长度
                    if (len / 48 > 0){
                        String before ="";
                        for (int ll = 0; ll < (len / 48) + 1; ll++) {
                            String sub = subStringName(printBean.bottomPrintNote2, (ll + 1) * 48);
                            sendDataByte_112C(sub.replace(before, "").getBytes("GBK"));
                            sendDataByte_112C(("\n").getBytes("GBK"));
                            before = sub;
                        }
                    } else {
                        sendDataByte_112C(printBean.bottomPrintNote2.getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)){
                    int len = titleLength1(printBean.bottomPrintNote3);//获取字符串真实长度
                    if (len / 48 > 0){
                        String before ="";
                        for (int ll = 0; ll < (len / 48) + 1; ll++) {
                            String sub = subStringName(printBean.bottomPrintNote3, (ll + 1) * 48);
                            sendDataByte_112C(sub.replace(before, "").getBytes("GBK"));
                            sendDataByte_112C(("\n").getBytes("GBK"));
                            before = sub;
                        }
                    } else {
                        sendDataByte_112C(printBean.bottomPrintNote3.getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)){
                    int len = titleLength1(printBean.bottomPrintNote4);//获取字符串真实长度
                    if (len / 48 > 0){
                        String before ="";
                        for (int ll = 0; ll < (len / 48) + 1; ll++) {
                            String sub = subStringName(printBean.bottomPrintNote4, (ll + 1) * 48);
                            sendDataByte_112C(sub.replace(before, "").getBytes("GBK"));
                            sendDataByte_112C(("\n").getBytes("GBK"));
                            before = sub;
                        }
                    } else {
                        sendDataByte_112C(printBean.bottomPrintNote4.getBytes("GBK"));
                        sendDataByte_112C(("\n").getBytes("GBK"));
                    }
                }

                printMoneyCode();

				// printSpace extra line feeds follow each copy, giving room to tear the paper.
				for (int k = 0; k < printSpace; k++) {
					sendDataByte(("\n").getBytes("GBK"));
				}
		}
		
		// ESC_B_m_n is sent once after all copies, not per copy, with both parameter bytes set to
		// 0x03. Its third and fourth bytes are overwritten in place, so any later user of the
		// array sees these values.
		Command.ESC_B_m_n[2] = (byte) 0x03;  
        Command.ESC_B_m_n[3] = (byte) 0x03;  
        sendDataByte(Command.ESC_B_m_n);  
        
        //初始化打印机
 		sendDataByte(Command.ESC_Init);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }
}

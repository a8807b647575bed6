package zhwl.com.simplsale1.print;

import common.app.ui.util.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {
	public boolean isPrintPhoneHide;// 打印电话加密
	/**
	 * Number of extra blank lines fed before the cut; used only for 80mm.
	 */
	public int printSpace;// 放纸空余
	public boolean isPrintAddress;// 打印客户地址
	public boolean isRepurchaseFlag;// 回购显示#号

	// 打印机 模式四
	public void mode4(PrintBean printBean){
		String printSize = printBean.printSize;
		// Read once, so every copy and every item use the same barcode mode.
		int barcodePrintMethod = printBean.barcodePrintMethod;// 0: 条码以文字打印，其他: 打印条码图形
		sendDataByte(Command.ESC_Init);// 初始化打印机
		sendDataByte(Command.LF);// 打印并走纸进纸
		final SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String orderTime = "";
		// An empty order time falls back to the current time in yyyy-MM-dd HH:mm:ss.
		if(StringUtils.isEmpty(printBean.getOrderTime())){
			orderTime = EditTextReader.formatNow(sdf);
		}else{
			orderTime = printBean.getOrderTime();
		}

		try {
			// A printTimes of zero or less prints no copy, but the beep and init after the loop
			// still run.
			for (int no_copys = 0; no_copys < printBean.printTimes; no_copys++) {
				// ESC @ at the start of each copy clears settings left over from the previous
				// copy's barcode and cut commands.
				sendDataByte(new byte[] { 0x1B, '@' });// 打印机硬件字符重设置
				if (!StringUtils.isEmpty(printBean.printTitle)) {
					// Command.ESC_Align and the other Command arrays are static and shared, so
					// writing byte 2 changes them for every later sender; the left-align and
					// normal-size resets below must stay after this block.
					Command.ESC_Align[2] = 0x01;
					sendDataByte(Command.ESC_Align);//打印居中
					Command.GS_ExclamationMark[2] = 0x11;
					sendDataByte(Command.GS_ExclamationMark);//字体倍宽
					sendDataByte(printBean.printTitle.getBytes("GBK"));
					sendDataByte("\n".getBytes("GBK"));
					sendDataByte("\n".getBytes("GBK"));//打印并走纸加1空行
				}
				// Resets alignment and size on every copy, whether or not a title was printed, so
				// the centred double-width title never carries into the body.
				Command.ESC_Align[2] = 0x00;
				sendDataByte(Command.ESC_Align);//打印居左
				Command.GS_ExclamationMark[2] = 0x00;
				sendDataByte(Command.GS_ExclamationMark);//字体正常
				if(!StringUtils.isEmpty(printBean.topPrintNote1)){
					sendDataByte((printBean.topPrintNote1+"\n").getBytes("GBK"));
				}
				if(!StringUtils.isEmpty(printBean.topPrintNote2)){
					sendDataByte((printBean.topPrintNote2+"\n").getBytes("GBK"));
				}
				if(!StringUtils.isEmpty(printBean.topPrintNote3)){
					sendDataByte((printBean.topPrintNote3+"\n").getBytes("GBK"));
				}
				if(!StringUtils.isEmpty(printBean.topPrintNote4)){
					sendDataByte(
							(printBean.topPrintNote4+"\n").getBytes("GBK"));
				}
				// printSize is compared with equals, so a null printSize throws
				// NullPointerException here; sizes other than 80mm, 76mm and 58mm print no
				// customer line at all.
				if (printSize.equals("80mm")||printSize.equals("76mm")){
					sendDataByte(("客户: "+printBean.customerName+" 销售:  "+printBean.saleName+"  机号: "+printBean.deviceCode+"\n").getBytes("GBK"));//打印内容
				}else if (printSize.equals("58mm")){//打印内容
					sendDataByte(("客户: "+printBean.customerName+"\n").getBytes("GBK"));
				}

				if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
					if(isPrintPhoneHide){
						sendDataByte(("电话: "+ Utils.hidePhone(printBean.customerPhone)+"\n").getBytes("GBK"));//打印内容
					}else {
						sendDataByte(("电话: "+printBean.customerPhone+"\n").getBytes("GBK"));//打印内容
					}
				}
				if (isPrintAddress ){
					sendDataByte((("地址："+printBean.customerAddress)+"\n").getBytes("GBK"));//打印内容
				}
				// Any size other than 80mm or 76mm takes this three-line layout, including unknown
				// sizes.
				if (printSize.equals("80mm")||printSize.equals("76mm")){
					sendDataByte(("单号: "+printBean.orderCode+" 日期:"+orderTime+"\n").getBytes("GBK"));//打印内容
				}else {
					sendDataByte(("单号: "+printBean.orderCode+"\n").getBytes("GBK"));//打印内容
					sendDataByte(("日期: "+orderTime+"\n").getBytes("GBK"));//打印内容
					sendDataByte(("机号："+printBean.deviceCode+"销售:"+printBean.saleName+"\n").getBytes("GBK"));//打印内容
				}
				boolean emptyMode = StringUtils.isEmpty(printBean.getPayMode());
				if(!StringUtils.isEmpty(printBean.getStrTrade_no())){
					// Ends with a space, not a newline, so the pay mode prints on the same line;
					// with an empty pay mode the next field continues this line.
					sendDataByte((("流水号: "+printBean.getStrTrade_no()+" ")).getBytes("GBK"));//打印内容
				}
				if(!emptyMode){
					sendDataByte((("支付方式:"+printBean.getPayMode()+" \n")).getBytes("GBK"));//打印内容
				}
				// Prints when either the name or the phone is present; the missing one still
				// appears through string concatenation.
				if((!StringUtils.isEmpty(printBean.getcLinkMan())) || (!StringUtils.isEmpty(printBean.getcLinkTel()))){//收货人存在与否
					sendDataByte((("收货人: "+printBean.getcLinkMan()+" (电话:"+printBean.getcLinkTel()+")\n")).getBytes("GBK"));//打印内容
				}
				if(!StringUtils.isEmpty(printBean.getcAddress())){
					sendDataByte((("收货地址: "+printBean.getcAddress()+"\n")).getBytes("GBK"));//打印内容
				}
				if(!StringUtils.isEmpty(printBean.getWuliuCompany())){
					sendDataByte((("物流公司: "+printBean.getWuliuCompany()+"    ")).getBytes("GBK"));//打印内容
					if(!StringUtils.isEmpty(printBean.getBaoguoNumber())){
						sendDataByte((("包裹数量: "+printBean.getBaoguoNumber())).getBytes("GBK"));//打印内容
					}
					sendDataByte("\n".getBytes("GBK"));//打印内容
				}
				if(!StringUtils.isEmpty(printBean.getWuliuDanhao())){
					sendDataByte((("物流单号: "+printBean.getWuliuDanhao()+"\n")).getBytes("GBK"));//打印内容
				}
				if(!StringUtils.isEmpty(printBean.orderNote)){
					sendDataByte((("订单备注:"+printBean.orderNote+"\n")).getBytes("GBK"));//打印内容
				}
				sendDataByte((printLines(printSize)).getBytes("GBK"));//分割线
				List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
				for (int i = 0; i < goodsBeanList.size(); i++) {
					GoodsBean goodsBean = goodsBeanList.get(i);
					String name = "";
					// Goods with iIs_Tax equal to 1 get a leading "*" on their name.
					if(goodsBean.getiIs_Tax()==1){
						name = "*"+goodsBean.getCGName();
					}else{
						name = goodsBean.getCGName();
					}
					/*添加#号标示*/
					String num = "";
					// Numbers are 1-based; a "#" marks goods with a sales frequency above zero,
					// only when isRepurchaseFlag is on.
					if (isRepurchaseFlag && goodsBean.getcSalesFrequency()>0){
						num = addSpace("#" + (i + 1), 3);
					}else {
						num = addSpace("" + (i + 1), 3);
					}
					// SaleType 1 is a return and -1 is a gift; any other value prints as a normal
					// sale.
					if (goodsBean.getSaleType() == 1) {
						// 1退货
						sendDataByte((num+"品名:(退)"+goodsBean.getCGNum()+" "+name+"\n").getBytes("GBK"));
					}else if(goodsBean.getSaleType() == -1){
						// 赠送
						sendDataByte((num+"品名:(赠)"+goodsBean.getCGNum()+" "+name+"\n").getBytes("GBK"));
					} else {
						sendDataByte((num+"品名:"+goodsBean.getCGNum()+" "+name+"\n").getBytes("GBK"));
					}
					// Only 80mm and 76mm can print a barcode graphic; 58mm prints neither unit nor
					// barcode, and other sizes print no detail line.
					if (printSize.equals("80mm")) {
						sendDataByte(("   数量:"+ addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) +goodsBean.getCBasicUnit(), 7)+"单价:"+addSpace(goodsBean.getEditPrice()+"元",10)+"小计:"+Utils.doubleSaveTwo(goodsBean.getTotalMoney())+"元\n").getBytes("GBK"));
						if (barcodePrintMethod==0){// 条码以文字打印
							sendDataByte((("   规格:"+addSpace(goodsBean.getCModel(), 7)+ "条码:"+goodsBean.getCBarcode())+"\n").getBytes("GBK"));//打印内容
						}else {
							sendDataByte((("   规格:"+addSpace(goodsBean.getCModel(), 10))+"\n").getBytes("GBK"));
							// Print bar code
							Command.GS_H[2] = 0x02 ;//HRI字符打印在条码下面
							sendDataByte(Command.GS_H);
							Command.GS_h[2] = 48 ;//条码高度
							sendDataByte(Command.GS_h);
							Command.GS_w[2] = 3 ;//条码宽度
							sendDataByte(Command.GS_w);
							sendDataByte(Command.POS_BarcodePrint("C",goodsBean.getCBarcode()));

						}
					}else if (printSize.equals("58mm")){
						sendDataByte(("单价:"+addSpace(goodsBean.getEditPrice()+"元",10)+"小计:"+Utils.doubleSaveTwo(goodsBean.getTotalMoney())+"元\n").getBytes("GBK"));
						sendDataByte((("   规格:"+addSpace(goodsBean.getCModel(), 7)+ "数量:"+NumberUtils.isInt(goodsBean.getTotalNumber()))+"\n").getBytes("GBK"));//打印内容
					}else if (printSize.equals("76mm")){
						sendDataByte(("   数量:"+ addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) +goodsBean.getCBasicUnit(), 7)+"单价:"+addSpace(goodsBean.getEditPrice()+"元",10)+"小计:"+Utils.doubleSaveTwo(goodsBean.getTotalMoney())+"元\n").getBytes("GBK"));

						if (barcodePrintMethod==0){ // 条码以文字打印
							sendDataByte((("   规格:"+addSpace(goodsBean.getCModel(), 7)+ "条码:"+goodsBean.getCBarcode())+"\n").getBytes("GBK"));//打印内容
						}else {
							sendDataByte((("   规格:"+addSpace(goodsBean.getCModel(), 10))+"\n").getBytes("GBK"));
							// Print bar code
							Command.GS_H[2] = 0x02 ;//HRI字符打印在条码下面
							sendDataByte(Command.GS_H);
							Command.GS_h[2] = 48 ;//条码高度
							sendDataByte(Command.GS_h);
							Command.GS_w[2] = 3 ;//条码宽度
							sendDataByte(Command.GS_w);
							sendDataByte(Command.POS_BarcodePrint("C",goodsBean.getCBarcode()));
						}
					}
					if(goodsBean.getMutliString()!=null&&!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())){
						String []array = goodsBean.getMutliString().toString().trim().split("/");
						if(!StringUtils.isEmpty(array[0])||!StringUtils.isEmpty(array[1])){
							// Removes the literal text "null" that concatenation leaves for unset
							// parts of the multi string.
							sendDataByte(("备注:"+goodsBean.getMutliString().toString().replaceAll("null", "")+"\n").getBytes("GBK"));//打印内容
						}
					}

					if(!StringUtils.isEmpty(goodsBean.getGoodNote())){
						sendDataByte(("商品备注:"+goodsBean.getGoodNote()+"\n").getBytes("GBK"));//打印内容
					}

					sendDataByte((printLines(printSize)).getBytes("GBK"));//分割线
				}
				// This check uses contains and a constant-first equals, unlike the size checks
				// above; unknown sizes fall to the else branch and get the 80mm totals layout.
				if ("80mm".equals(printSize)||printSize.contains("76mm")){
					sendDataByte(("总计数量:  "+addSpace(NumberUtils.isInt(printBean.orderTotalNumber)+"",13)+"本次合计:  "+NumberUtils.saveToUp(printBean.orderTotalMoney)+"\n").getBytes("GBK"));//打印内容
					sendDataByte(("优惠金额:  "+addSpace(printBean.discountMoney+"",13)+"本次实结:  "+NumberUtils.saveToUp(printBean.recevieMoney)+"\n").getBytes("GBK"));//打印内容
				}else if(printSize.contains("58mm")){
					sendDataByte(("总数:  "+addSpace(NumberUtils.isInt(printBean.orderTotalNumber)+"",10)+"总计:  "+NumberUtils.saveToUp(printBean.orderTotalMoney)+"\n").getBytes("GBK"));//打印内容
					sendDataByte(("优惠:  "+addSpace(printBean.discountMoney+"",10)+"实收:  "+NumberUtils.saveToUp(printBean.recevieMoney)+"\n").getBytes("GBK"));//打印内容
				}else {
					sendDataByte(("总计数量:  "+addSpace(NumberUtils.isInt(printBean.orderTotalNumber)+"",13)+"本次合计:  "+NumberUtils.saveToUp(printBean.orderTotalMoney)+"\n").getBytes("GBK"));//打印内容
					sendDataByte(("优惠金额:  "+addSpace(printBean.discountMoney+"",13)+"本次实结:  "+NumberUtils.saveToUp(printBean.recevieMoney)+"\n").getBytes("GBK"));//打印内容
				}
				// The separator appears only if at least one bottom note will print.
				if(!StringUtils.isEmpty(printBean.bottomPrintNote1)||!StringUtils.isEmpty(printBean.bottomPrintNote2)||!StringUtils.isEmpty(printBean.bottomPrintNote3)||!StringUtils.isEmpty(printBean.bottomPrintNote4)){
					sendDataByte((printLines(printSize)).getBytes("GBK"));//分割线
				}
				if(!StringUtils.isEmpty(printBean.bottomPrintNote1)){
					sendDataByte(((printBean.bottomPrintNote1)).getBytes("GBK"));//打印内容
					sendDataByte("\n".getBytes("GBK"));//换行
				}

				if(!StringUtils.isEmpty(printBean.bottomPrintNote2)){
					sendDataByte(((printBean.bottomPrintNote2)).getBytes("GBK"));//打印内容
					sendDataByte("\n".getBytes("GBK"));//换行
				}

				if(!StringUtils.isEmpty(printBean.bottomPrintNote3)){
					sendDataByte(((printBean.bottomPrintNote3)).getBytes("GBK"));//打印内容
					sendDataByte("\n".getBytes("GBK"));//换行
				}

				if(!StringUtils.isEmpty(printBean.bottomPrintNote4)){
					sendDataByte(((printBean.bottomPrintNote4)).getBytes("GBK"));//打印内容
					sendDataByte("\n".getBytes("GBK"));//换行
				}
				// End of each copy: 80mm prints the barcode, feeds printSpace blank lines, feeds
				// 10 more and cuts; 58mm feeds 3 lines; 76mm prints the receive-money code and 7
				// blank lines; other sizes add no feed.
				if (printSize.equals("80mm")){

					printBarCode();

					for (int n = 0; n < printSpace; n++) {
						sendDataByte("\n".getBytes("GBK"));
					}
					sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
					sendDataByte(Command.GS_V_m_n);
				}else if (printSize.equals("58mm")){
					sendDataByte(new byte[]{0x1B,'d',3});
				}else if (printSize.equals("76mm")){
					printReceiveMoneyCode_76();
					sendDataByte(("\n\n\n\n\n\n\n").getBytes("GBK"));

				}

			}
			// Beeps once after all copies rather than once per copy; bytes 2 and 3 are both set to
			// 3.
			Command.ESC_B_m_n[2] = 3;
			Command.ESC_B_m_n[3] = 3;
			sendDataByte(Command.ESC_B_m_n);// 打印机蜂鸣
			sendDataByte(Command.ESC_Init);// 初始化打印机
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}

package zhwl.com.simplsale1.print;

import android.content.Context;
import android.content.SharedPreferences;

import support.widget.text.edit.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

// Formats a receipt from a PrintBean and sends it to the printer.
public class PrintModle {
	public Context context;
	public boolean isPrintPhoneHide;
	public int printSpace;
	public boolean isRepurchaseFlag;
	
	/**
	 * Builds the receipt for the 112C layout and sends it, repeated printTimes times. The
	 * width-dependent parts switch on printSize being "80mm", "76mm" or "58mm".
	 */
	public void mode6_112C(PrintBean printBean) {
		
		String size = printBean.printSize;
		String titleHead = "";
	
		sendDataByte(Command.ESC_Init);
		sendDataByte(Command.LF);
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr;
		// With no order time, the current time is printed instead. The date is fixed once, so
		// every copy shows the same date.
		if (StringUtils.isEmpty(printBean.getOrderTime())) {
			dateStr = EditTextReader.formatNow(formater);
		} else {
			dateStr = printBean.getOrderTime();
		}
		try {
			// Each iteration prints the whole receipt once, so printTimes of 0 sends only the
			// init, line feed and closing commands.
			for (int i = 0; i < printBean.printTimes; i++) {// 打印份数
				// ESC @ at the start of every copy resets the printer, so alignment and size left
				// over from the previous copy do not carry into this one.
				byte[] cmd = new byte[2];
				cmd[0] = 0x1b;
				cmd[1] = 0x40;
				sendDataByte(cmd);

				if (!StringUtils.isEmpty(printBean.printTitle)) {
					// 设置为居中
					Command.ESC_Align[2] = 0x1;
					sendDataByte(Command.ESC_Align);
					// 字体大小
					Command.GS_ExclamationMark[2] = 0x11;
					sendDataByte(Command.GS_ExclamationMark);
					
					// Text is encoded as GBK because the printer is sent raw GBK bytes for Chinese
					// characters.
					sendDataByte(printBean.printTitle.getBytes("GBK"));
					sendDataByte("\n".getBytes("GBK"));
					sendDataByte("\n".getBytes("GBK"));
				}

				// 设置为居左
				Command.ESC_Align[2] = 0x0;
				sendDataByte(Command.ESC_Align);
				// 字体大小
				Command.GS_ExclamationMark[2] = 0x0;
				sendDataByte(Command.GS_ExclamationMark);

				if(!StringUtils.isEmpty(printBean.topPrintNote1)){//打印小票头部文字
					sendDataByte_112C((printBean.topPrintNote1+"\n").getBytes("GBK"));
				}
				if(!StringUtils.isEmpty(printBean.topPrintNote2)){
					sendDataByte_112C((printBean.topPrintNote2+"\n").getBytes("GBK"));
				}
				if(!StringUtils.isEmpty(printBean.topPrintNote3)){
					sendDataByte_112C((printBean.topPrintNote3+"\n").getBytes("GBK"));
				}
				if(!StringUtils.isEmpty(printBean.topPrintNote4)){
					sendDataByte_112C((printBean.topPrintNote4+"\n").getBytes("GBK"));
				}


				// 打印客户信息和单号等
				if (size.equals("80mm")||size.equals("76mm")) {
					sendDataByte_112C(("客户: " + printBean.customerName + " 销售:  "
							+ printBean.saleName + "  机号: " + printBean.deviceCode + "\n").getBytes("GBK"));
				} else if (size.equals("58mm")) {
					sendDataByte_112C(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
				}
				if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
					// When isPrintPhoneHide is set, the phone number is passed through
					// Utils.hidePhone before printing.
					if(isPrintPhoneHide){
						sendDataByte_112C(("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
					}else{
						sendDataByte_112C(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
					}
				}
				// Every size other than 80mm or 76mm, not just 58mm, splits order number, date and
				// device into separate lines.
				if (size.equals("80mm")||size.equals("76mm")) {
					sendDataByte_112C(("单号: " + printBean.orderCode + " " + "日期:" + dateStr + "\n").getBytes("GBK"));
				} else {
					sendDataByte_112C(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
					sendDataByte_112C(("日期: " + dateStr + "\n").getBytes("GBK"));
					sendDataByte_112C(("机号："+printBean.deviceCode +"销售:"+printBean.saleName+"\n").getBytes("GBK"));
				}
				// An empty pay mode counts as offline, and the payment-mode line is skipped.
				boolean isOffLine=StringUtils.isEmpty(printBean.getPayMode());
				if(!StringUtils.isEmpty(printBean.getStrTrade_no())){
					// No newline is written after the serial number, so the payment mode is
					// printed on the same line. With no payment mode, the next field continues
					// that line.
					sendDataByte_112C(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));
				}
				if(!isOffLine){
					sendDataByte_112C(("支付方式:"+printBean.getPayMode()+" \n").getBytes("GBK"));
				}

				if(!StringUtils.isEmpty(printBean.getcLinkMan())||!StringUtils.isEmpty(printBean.getcLinkTel())){
					sendDataByte_112C(("收货人: "+printBean.getcLinkMan()+" (电话:"+printBean.getcLinkTel()+")\n").getBytes("GBK"));
				}
				if(!StringUtils.isEmpty(printBean.getcAddress())){
					sendDataByte_112C(("收货地址: "+printBean.getcAddress()+"\n").getBytes("GBK"));
				}
				if(!StringUtils.isEmpty(printBean.getWuliuCompany())){
					// The logistics company and package count share one line. The newline below
					// ends that line whether or not a count was printed.
					sendDataByte_112C(("物流公司: "+printBean.getWuliuCompany()+"    ").getBytes("GBK"));
					if(!StringUtils.isEmpty(printBean.getBaoguoNumber()))
						sendDataByte_112C(("包裹数量: "+printBean.getBaoguoNumber()).getBytes("GBK"));
					sendDataByte_112C(("\n").getBytes("GBK"));
				}
				if(!StringUtils.isEmpty(printBean.getWuliuDanhao())){
					sendDataByte_112C(("物流单号: "+printBean.getWuliuDanhao()+"\n").getBytes("GBK"));
				}
				if(!StringUtils.isEmpty(printBean.orderNote)){//订单备注
					sendDataByte_112C(("订单备注:"+printBean.orderNote+"\n").getBytes("GBK"));
				}
		
				titleHead = "      品  名       数量    单 价    小 计\n";
				sendDataByte_112C(titleHead.getBytes("GBK"));
				sendDataByte_112C(printLines(size).getBytes("GBK"));
				int count = 1;
				List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
				for (int j = 0; j < goodsBeanList.size(); j++) {
					GoodsBean goodsBean = goodsBeanList.get(j) ;
					String goodsName;
					// An item with iIs_Tax equal to 1 is marked with a leading "*".
					if (goodsBean.getiIs_Tax() == 1) {
						goodsName = "*" + goodsBean.getCGName();
					} else {
						goodsName = goodsBean.getCGName();
					}
					
					String bean_title = goodsName;
					
					int _bLen = bean_title.length();
					String name = "";
					// Names longer than 9 characters are cut by subStringName at 16 so they fit
					// the 16-wide name column.
					if (_bLen > 9) {
						int cIndex = 16; 
						name = subStringName(bean_title, cIndex);
						bean_title = name;
					}
					 //开启复购选项时打印#号
					String strCount;
					// With repurchase marking on, items with a sales frequency above zero get a
					// "#" before their index. The index is padded to 3 so the columns stay
					// aligned.
					if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
						strCount =addSpace("#"+ count, 3);
					} else {
						strCount = addSpace("" + count, 3);
					}

					 // Column widths are 3 for the index, 16 for the name, 6 for the quantity and
					 // unit, and 7 for the price, each followed by one space. The subtotal comes
					 // last and is not padded.
					 String new_line = strCount 
							+ " " + addSpace(bean_title, 16)
							+ " " + addSpace(NumberUtils.isInt(goodsBean.getTotalNumber())+goodsBean.getCBasicUnit(), 6)
							+ " " + addSpace(goodsBean.getEditPrice()+"", 7)
							+" "+NumberUtils.saveToUp(goodsBean.getTotalMoney())+"\n";
					
					sendDataByte_112C(new_line.getBytes("GBK"));

					count++;
				
					if (goodsBean.getMutliString() != null
							&& !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim() )) {
						String[] mountStrings = goodsBean.getMutliString().toString().trim().split("/");
						// The note is printed when either side of the "/" is non-empty. Literal
						// "null" text is removed from the printed note so empty parts do not show
						// up.
						if (!StringUtils.isEmpty(mountStrings[0])||!StringUtils.isEmpty(mountStrings[1])) {
					
							sendDataByte_112C(("备注:"
									+ goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
						}
					}
					if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {// 商品备注
				
						sendDataByte_112C(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
					}
				
					// 打印分隔线
					sendDataByte_112C(printLines(size).getBytes("GBK"));
				}

				// 80mm and 76mm use the long labels padded to 13, and 58mm uses short labels
				// padded to 10. Any other size falls into the inner else and also gets the long
				// labels.
				if (!size.equals("80mm")&&!size.equals("76mm")) {
					if(size.equals("58mm")){
						sendDataByte_112C(("总数:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber)+"", 10) + "总计:  "
								+ NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
						sendDataByte_112C(
								("购数:  " + addSpace(printBean.orderPurchaseGoodsNumber+"", 10)  + "购货:  "
										+ NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
						sendDataByte_112C(("上欠:  " + addSpace(NumberUtils.saveToUp(printBean.upOweMoney)+"", 10) + "实收:  "
								+ NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
						sendDataByte_112C(("本次:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney)+"", 10) + "下欠:  "
								+ NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
					}else{
						sendDataByte_112C(("总计数量:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber)+"", 13) + "本次合计:  "
								+ NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
						sendDataByte_112C(
								("购货数量:  " + addSpace(printBean.orderPurchaseGoodsNumber+"", 13) + "购货金额:  "
										+ NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
						sendDataByte_112C(("上欠金额:  " + addSpace(NumberUtils.saveToUp(printBean.upOweMoney)+"", 13) + "本次实结:  "
								+ NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
						sendDataByte_112C(("本次退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney)+"", 13) + "结后应收:  "
								+ NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
					}
				} else {
					sendDataByte_112C(("总计数量:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber)+"", 13) + "本次合计:  "
							+ NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
					sendDataByte_112C(
							("购货数量:  " + addSpace(printBean.orderPurchaseGoodsNumber+"", 13) + "购货金额:  "
									+ NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
					sendDataByte_112C(("上欠金额:  " + addSpace(NumberUtils.saveToUp(printBean.upOweMoney)+"", 13) + "本次实结:  "
							+ NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
					sendDataByte_112C(("本次退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney)+"", 13) + "结后应收:  "
							+ NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
				}
				
				
				
				 SharedPreferences sp = context.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
			// A missing "code" key falls back to "mini", so the custom bottom notes print. Only a
			// stored empty code selects the fixed closing text below.
			if(!"".equals(sp.getString("code", "mini"))){
				//打印小票底部文字，超过一行宽度时分行打印
				if(!StringUtils.isEmpty(printBean.bottomPrintNote1)
						||!StringUtils.isEmpty(printBean.bottomPrintNote2)
						||!StringUtils.isEmpty(printBean.bottomPrintNote3)
						||!StringUtils.isEmpty(printBean.bottomPrintNote4)){
					sendDataByte_112C(printLines(size).getBytes("GBK"));
				}
				if(!StringUtils.isEmpty(printBean.bottomPrintNote1)){
					// k is the measure from titleLength1 divided by 48, and k+1 chunks are
					// printed. Each pass takes a prefix ending at (j+1)*48 and strips the previous
					// prefix from it, leaving one new segment. For example, a measure of 100 gives
					// k=2 and prefixes ending at 48, 96 and 144, so three lines.
					int k=titleLength1(printBean.bottomPrintNote1)/48;
					String now="";
					if(k>0){
						
						for(int j=0;j<k+1;j++){
						   String l=subStringName(printBean.bottomPrintNote1,(j+1)*(int)(int)48);
							sendDataByte_112C(l.replace(now, "").getBytes("GBK"));
							sendDataByte_112C("\n".getBytes("GBK"));
							now=l;
						}
					}else{
						sendDataByte_112C(printBean.bottomPrintNote1.getBytes("GBK"));
						sendDataByte_112C("\n".getBytes("GBK"));
					}
				}
				if(!StringUtils.isEmpty(printBean.bottomPrintNote2)){
					int k=titleLength1(printBean.bottomPrintNote2)/48;
					String now="";
					if(k>0){
						
						for(int j=0;j<k+1;j++){
						   String l=subStringName(printBean.bottomPrintNote2,(j+1)*(int)(int)48);
							sendDataByte_112C(l.replace(now, "").getBytes("GBK"));
							sendDataByte_112C("\n".getBytes("GBK"));
							now=l;
						}
					}else{
						sendDataByte_112C(printBean.bottomPrintNote2.getBytes("GBK")); 
						sendDataByte_112C("\n".getBytes("GBK"));
					}
				}
				if(!StringUtils.isEmpty(printBean.bottomPrintNote3)){
					int k=titleLength1(printBean.bottomPrintNote3)/48;
					String now="";
					if(k>0){
						
						for(int j=0;j<k+1;j++){
						   String l=subStringName(printBean.bottomPrintNote3,(j+1)*(int)(int)48);
							sendDataByte_112C(l.replace(now, "").getBytes("GBK"));
							sendDataByte_112C("\n".getBytes("GBK"));
							now=l;
						}
					}else{
						sendDataByte_112C(printBean.bottomPrintNote3.getBytes("GBK")); 
						sendDataByte_112C("\n".getBytes("GBK"));
					}
				}
				if(!StringUtils.isEmpty(printBean.bottomPrintNote4)){
					int k=titleLength1(printBean.bottomPrintNote4)/48;
					String now="";
					if(k>0){
						
						for(int j=0;j<k+1;j++){
						   String l=subStringName(printBean.bottomPrintNote4,(j+1)*(int)(int)48);
							sendDataByte_112C(l.replace(now, "").getBytes("GBK"));
							sendDataByte_112C("\n".getBytes("GBK"));
							now=l;
						}
					}else{
						sendDataByte_112C(printBean.bottomPrintNote4.getBytes("GBK")); 
						sendDataByte_112C("\n".getBytes("GBK"));
					}
				}
				
			}else{
				sendDataByte_112C("温馨提示 : 各位客官，商品如有不合适，请于购买后7日内来店调换，逾期不予处理，谢谢理解。".
						getBytes("GBK"));
				sendDataByte_112C("\n".getBytes("GBK"));
				sendDataByte_112C("感谢您的光临，祝您生活愉快！".
						getBytes("GBK"));
				sendDataByte_112C("\n".getBytes("GBK"));
				
			}
				printMoneyCode();
				
				//换行
				for(int i2=0;i2<printSpace;i2++){
					sendDataByte_112C("\n".getBytes("GBK"));
				}
				
			}
			// The Command arrays are shared and modified in place, so these bytes stay set for any
			// later sender of ESC_B_m_n; they are written once after all copies have been fed.
			Command.ESC_B_m_n[2] = 0x3;
			Command.ESC_B_m_n[3] = 0x3;
			sendDataByte(Command.ESC_B_m_n);

			/* 初始化 */
			sendDataByte(Command.ESC_Init);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	
	}

}

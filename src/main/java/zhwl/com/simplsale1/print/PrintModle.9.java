package zhwl.com.simplsale1.print;

import common.helper.text.util.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {
	//隐藏电话号
	public boolean isPrintPhoneHide;
	//判断是否开启回购商品的标记
	public boolean isRepurchaseFlag;
	//小票底部留白空间
	public int printSpace=0;

    //通用打印单据
	public void mode3_112C(PrintBean printBean) {
		String mprintSize = printBean.printSize;
		//初始化打印机
		sendDataByte(Command.ESC_Init);
		//换行
		sendDataByte(Command.LF);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Falls back to the current time when the bean has no order time, so the date line is
		// never blank.
		String orderTime = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.currentTime(simpleDateFormat) : printBean.getOrderTime();
		try {
			// Each copy starts with its own ESC @ reset, so a copy never inherits alignment or
			// size from the one before it.
			for (int i = 0; i < printBean.printTimes; i++) {
                //打印机初始化
                byte[] bytes22 = {27, 64};
                sendDataByte(bytes22);
				//打印设置,居中+放大
				//字体设置，Command.ESC_Align数组,1-居中，2-靠右
				if (!StringUtils.isEmpty(printBean.printTitle)) {
					// Command.ESC_Align and Command.GS_ExclamationMark are shared arrays changed
					// in place. The byte written here stays in them for every later caller until
					// it is reset.
					Command.ESC_Align[2] = (byte) 0x01;
					sendDataByte(Command.ESC_Align);
					// 17 sets both the width and height multipliers of GS ! to double.
					Command.GS_ExclamationMark[2] = (byte) 17;
					sendDataByte(Command.GS_ExclamationMark);
					sendDataByte_112C(printBean.printTitle.getBytes("GBK"));
					sendDataByte("\n".getBytes("GBK"));
					sendDataByte("\n".getBytes("GBK"));
				}
				// Resets alignment to left and size to normal. Without this step the title's
				// centring and enlargement would carry into the body, and into the next copy when
				// there is no title.
				Command.ESC_Align[2] = (byte) 0x00;
				sendDataByte(Command.ESC_Align);
				Command.GS_ExclamationMark[2] = (byte) 0;
				sendDataByte(Command.GS_ExclamationMark);

				//欢迎语、商家备注
				if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
					sendDataByte_112C((printBean.topPrintNote1 + "\n").getBytes("GBK"));
				}
				if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
					sendDataByte_112C((printBean.topPrintNote2 + "\n").getBytes("GBK"));
				}
				if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
					sendDataByte_112C((printBean.topPrintNote3 + "\n").getBytes("GBK"));
				}
				if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
					sendDataByte_112C((printBean.topPrintNote4 + "\n").getBytes("GBK"));
				}
				// Wide paper fits customer, salesperson and device on one line. 58mm prints only
				// the customer here and adds the device and salesperson after the date. Any other
				// size skips this line.
				if (mprintSize.equals("80mm")||mprintSize.equals("76mm")) {
					sendDataByte_112C(("客户: " + printBean.customerName + " 销售:  " + printBean.saleName + "  机号: " + printBean.deviceCode + "\n").getBytes("GBK"));
				} else if (mprintSize.equals("58mm")) {
					sendDataByte_112C(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
				}
				if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
					if (isPrintPhoneHide)
						sendDataByte_112C(("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
					else
						sendDataByte_112C(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
				}
				// Unlike the branch above, every size other than 80mm and 76mm falls through to
				// the split three-line layout.
				if (mprintSize.equals("80mm")||mprintSize.equals("76mm")) {
					sendDataByte_112C(("单号: " + printBean.orderCode + " 日期:" + orderTime + "\n").getBytes("GBK"));
				} else {
					sendDataByte_112C(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
					sendDataByte_112C(("日期: " + orderTime + "\n").getBytes("GBK"));
					sendDataByte_112C(("机号：" + printBean.deviceCode + "销售:" + printBean.saleName + "\n").getBytes("GBK"));
				}
				boolean paymodeEmpty = StringUtils.isEmpty(printBean.getPayMode());
				if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
					// No newline is sent here, so the payment mode, when present, follows on the
					// same line. If it is absent, the next field starts on this line.
					sendDataByte_112C(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));
				}

				if (!paymodeEmpty) {
					sendDataByte_112C(("支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
				}

				if (!StringUtils.isEmpty(printBean.getcLinkMan())||!StringUtils.isEmpty(printBean.getcLinkTel())) {
					sendDataByte_112C(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel()+")\n").getBytes("GBK"));
				}
				if (!StringUtils.isEmpty(printBean.getcAddress())) {
					sendDataByte_112C(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
				}
				if (!StringUtils.isEmpty(printBean.getWuliuCompany())){
					sendDataByte_112C(("物流公司: " + printBean.getWuliuCompany()+"    ").getBytes("GBK"));
					if (!StringUtils.isEmpty(printBean.getBaoguoNumber())){
						sendDataByte_112C(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
					}
					sendDataByte_112C(("\n").getBytes("GBK"));
				}
				if (!StringUtils.isEmpty(printBean.getWuliuDanhao())){
					sendDataByte_112C(("物流单号: " + printBean.getWuliuDanhao()+"\n").getBytes("GBK"));
				}


				if (!StringUtils.isEmpty(printBean.orderNote)) {
					sendDataByte_112C(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
				}
				sendDataByte_112C(this.printLines(mprintSize).getBytes("GBK"));
				List<GoodsBean> goodsList = printBean.getGoodsBeanList();
				for (int j = 0; j < goodsList.size(); j++) {
					GoodsBean bean = goodsList.get(j);
					String title;
					if (bean.getiIs_Tax() == 1) {
						title = "*" + bean.getCGName();
					} else {
						title = bean.getCGName();
					}
					String id;
					// A leading "#" marks a line with a positive cSalesFrequency when repurchase
					// marking is on. The index is padded to width 3 so item names line up.
					if (isRepurchaseFlag&&bean.getcSalesFrequency() > 0) {
						id = addSpace("#" + (j+1), 3);
					} else {
						id = addSpace(""+(j+1), 3);
					}
					// SaleType 1 is labelled as a return and -1 as a gift. Any other value prints
					// as a normal sale.
					if (bean.getSaleType() == 1) {
						sendDataByte_112C((id + "品名:(退)" + bean.getCGNum() + " " + title + "\n").getBytes("GBK"));
					} else if (bean.getSaleType() == -1) {
						sendDataByte_112C((id + "品名:(赠)" + bean.getCGNum() + " " + title + "\n").getBytes("GBK"));
					} else {
						sendDataByte_112C((id + "品名:" + bean.getCGNum() + " " + title + "\n").getBytes("GBK"));
					}
					// The 58mm layout leaves out quantity to fit the narrow paper. Any other size
					// prints no price line.
					if (mprintSize.equals("80mm")) {
						sendDataByte_112C(("   数量:" + this.addSpace(NumberUtils.isInt(bean.getTotalNumber()) + bean.getCBasicUnit(), 7) + "单价:"
								+ this.addSpace(bean.getEditPrice() + "元", 10) + "小计:" + Utils.doubleSaveTwo(bean.getTotalMoney()) + "元\n").getBytes("GBK"));
					} else if (mprintSize.equals("58mm")) {
						sendDataByte_112C(("单价:" + this.addSpace(bean.getEditPrice() + "元", 10) + "小计:" + Utils.doubleSaveTwo(bean.getTotalMoney()) + "元\n").getBytes("GBK"));
					} else if (mprintSize.equals("76mm")) {
						sendDataByte_112C(("   数量:" + this.addSpace(NumberUtils.isInt(bean.getTotalNumber()) + bean.getCBasicUnit(), 7) + "单价:"
								+ this.addSpace(bean.getEditPrice() + "元", 10) + "小计:" + Utils.doubleSaveTwo(bean.getTotalMoney()) + "元\n").getBytes("GBK"));
					}
					if (bean.getMutliString()!= null && !StringUtils.isEmpty(bean.getMutliString().toString().trim())) {
						String[] str = bean.getMutliString().toString().trim().split("/");
						// Only str[0] and str[1] are read, so a note without a "/" gives a
						// one-element array and this line throws ArrayIndexOutOfBoundsException.
						if ((!StringUtils.isEmpty(str[0]) || !StringUtils.isEmpty(str[1]))) {
							sendDataByte_112C(("备注:" + bean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
						}
					}

					if (!StringUtils.isEmpty(bean.getGoodNote())) {
						sendDataByte_112C(("商品备注:" + bean.getGoodNote() + "\n").getBytes("GBK"));
					}
					sendDataByte_112C(this.printLines(mprintSize).getBytes("GBK"));
				}
				if (mprintSize.equals("80mm")||mprintSize.equals("76mm")) {
					sendDataByte_112C(("总计数量:  " + this.addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
					sendDataByte_112C(("优惠金额:  " + this.addSpace("" + NumberUtils.saveToUp(printBean.discountMoney), 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
				} else if (mprintSize.equals("58mm")) {
					sendDataByte_112C(("总数:  " + this.addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 10) + "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
					sendDataByte_112C(("优惠:  " + this.addSpace("" + NumberUtils.saveToUp(printBean.discountMoney), 10) + "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
				}

				// The separator is printed only when at least one footer note will follow.
				if (!StringUtils.isEmpty(printBean.bottomPrintNote1)
						|| !StringUtils.isEmpty(printBean.bottomPrintNote2)
						|| !StringUtils.isEmpty(printBean.bottomPrintNote3)
						|| !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
					sendDataByte_112C(this.printLines(mprintSize).getBytes("GBK"));
				}

				if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
					// Notes are cut into chunks of 48 counted units. get is the number of full
					// chunks, so a length of 100 gives get=2 and three passes of the loop below.
					int get = titleLength1(printBean.bottomPrintNote1)/48;
					if(get>0){
						String title="";
						String newTitle="";
						for(int k=0;k<get+1;k++){
							newTitle=subStringName(printBean.bottomPrintNote1,48*(k+1));
							// Each pass takes a longer prefix and removes the previous prefix,
							// leaving only the new part. replaceAll reads title as a regex, so a
							// note holding regex characters such as "(" or "*" can print wrongly
							// or throw.
							sendDataByte_112C(newTitle.replaceAll(title,"").getBytes("GBK"));
							sendDataByte_112C("\n".getBytes("GBK"));
							title=newTitle;
						}
					}else {
						sendDataByte_112C(printBean.bottomPrintNote1.getBytes("GBK"));
						sendDataByte_112C("\n".getBytes("GBK"));
					}
				}
				if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
					int get = titleLength1(printBean.bottomPrintNote2)/48;
					if(get>0){
						String title="";
						String newTitle="";
						for(int k=0;k<get+1;k++){
							newTitle=subStringName(printBean.bottomPrintNote2,48*(k+1));
							sendDataByte_112C(newTitle.replaceAll(title,"").getBytes("GBK"));
							sendDataByte_112C("\n".getBytes("GBK"));
							title=newTitle;
						}
					}else {
						sendDataByte_112C(printBean.bottomPrintNote2.getBytes("GBK"));
						sendDataByte_112C("\n".getBytes("GBK"));
					}
				}
				if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
					int get = titleLength1(printBean.bottomPrintNote3)/48;
					if(get>0){
						String title="";
						String newTitle="";
						for(int k=0;k<get+1;k++){
							newTitle=subStringName(printBean.bottomPrintNote3,48*(k+1));
							sendDataByte_112C(newTitle.replaceAll(title,"").getBytes("GBK"));
							sendDataByte_112C("\n".getBytes("GBK"));
							title=newTitle;
						}
					}else {
						sendDataByte_112C(printBean.bottomPrintNote3.getBytes("GBK"));
						sendDataByte_112C("\n".getBytes("GBK"));
					}
				}
				if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
					int get = titleLength1(printBean.bottomPrintNote4)/48;
					if(get>0){
						String title="";
						String newTitle="";
						for(int k=0;k<get+1;k++){
							newTitle=subStringName(printBean.bottomPrintNote4,48*(k+1));
							sendDataByte_112C(newTitle.replaceAll(title,"").getBytes("GBK"));
							sendDataByte_112C("\n".getBytes("GBK"));
							title=newTitle;
						}
					}else {
						sendDataByte_112C(printBean.bottomPrintNote4.getBytes("GBK"));
						sendDataByte_112C("\n".getBytes("GBK"));
					}
				}
				printMoneyCode();
				//底部留白
				for(int k=0;k<printSpace;k++){
					sendDataByte_112C("\n".getBytes("GBK"));
				}
			}
            // These two bytes are sent once, after all copies, before the final reset.
            Command.ESC_B_m_n[2] =  (byte) 0x03;
            Command.ESC_B_m_n[3] =  (byte) 0x03;
            sendDataByte(Command.ESC_B_m_n);
        	sendDataByte(Command.ESC_Init);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return;
	}
}

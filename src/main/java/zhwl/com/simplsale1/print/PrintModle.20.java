package zhwl.com.simplsale1.print;

import common.util.text.helper.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {
     public boolean isPrintPhoneHide;//打印时候是否隐藏电话
     public int printSpace;
     public boolean isRepurchaseFlag;//是否显示复购标志

	/**
	 * 打印小票（112C）
	 */
	public void mode7_112C(PrintBean printBean) {
		String printSize = printBean.printSize;// 纸张尺寸
		sendDataByte(Command.ESC_Init);
		sendDataByte(Command.LF);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The time is fixed once, before the copy loop, so every copy shows the same time. The
		// current time is used only when the order has none.
		String orderTime = "";// 订单时间
		if (StringUtils.isEmpty(printBean.getOrderTime())) {
			orderTime = EditTextReader.formatNow(formatter);
		} else {
			orderTime = printBean.getOrderTime();
		}
		try {
			for (int j = 0; j < printBean.printTimes; j++) {// 打印次数

				// Each copy starts with a printer reset, so the alignment and size set while
				// printing the previous copy do not carry over.
				sendDataByte(new byte[] { (byte) 0x1b, (byte) 0x40 });// 复位打印机
				// 打印标题
				if (!StringUtils.isEmpty(printBean.printTitle)) {
					// Byte 2 is the parameter of the shared static command array, so this change
					// outlives this call. That is why left alignment is set again below before the
					// body.
					Command.ESC_Align[2] = 0x01;
					sendDataByte(Command.ESC_Align);

					// 0x11 selects double width and double height for the title only. Normal size
					// is restored afterwards.
					Command.GS_ExclamationMark[2] = 0x11;
					sendDataByte(Command.GS_ExclamationMark);

					sendDataByte((printBean.printTitle).getBytes("GBK"));
					sendDataByte(("\n").getBytes("GBK"));// 换行

					sendDataByte(("\n").getBytes("GBK"));// 换行
				}
				// 左对齐
				Command.ESC_Align[2] = 0x00;
				sendDataByte(Command.ESC_Align);

				// 普通字体
				Command.GS_ExclamationMark[2] = 0x00;
				sendDataByte(Command.GS_ExclamationMark);

				// 小票头部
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
				// Wide paper fits customer, salesperson and device on one line. 58mm paper prints
				// only the customer here and gets the other two in the order block below.
				if (printSize.equals("80mm") || printSize.equals("76mm")) {
					// 客户 销售 机号
					sendDataByte_112C(("客户: " + printBean.customerName + " 销售:  " + printBean.saleName + "  机号: "
							+ printBean.deviceCode + "\n").getBytes("GBK"));
				} else if (printSize.equals("58mm")) {
					sendDataByte_112C(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
				}

				// 需要打印电话且电话不为空时打印
				if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
					if (isPrintPhoneHide) {
						sendDataByte_112C(("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
					} else {
						sendDataByte_112C(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
					}

				}

				// 第二行订单号 日期
				if (printSize.equals("80mm") || printSize.equals("76mm")) {
					// 单号
					sendDataByte_112C(("单号: " + printBean.orderCode + " 日期:" + orderTime + "\n").getBytes("GBK"));
				} else {
					sendDataByte_112C(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
					sendDataByte_112C(("日期: " + orderTime + "\n").getBytes("GBK"));
					sendDataByte_112C(
							("机号：" + printBean.deviceCode + "销售:" + printBean.saleName + "\n").getBytes("GBK"));

				}

				// 支付方式
				boolean isPayMode = StringUtils.isEmpty(printBean.getPayMode());
				// No newline is sent here, so the payment mode, when present, continues on the
				// same line.
				if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
					sendDataByte_112C(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));
				}
				if (!isPayMode) {
					sendDataByte_112C(("支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
				}

				// The line is printed when either the name or the phone is present. The other part
				// is concatenated as it is, even when empty.
				if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
					sendDataByte_112C(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n")
							.getBytes("GBK"));
				}
				if (!StringUtils.isEmpty(printBean.getcAddress())) {
					sendDataByte_112C(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));

				}
				// The package count is appended to the logistics company line. The newline is sent
				// only after both parts.
				if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
					// 物流公司和包裹数量放在同一行打印
					sendDataByte_112C(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
					if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
						sendDataByte_112C(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
					}
					sendDataByte_112C(("\n").getBytes("GBK"));
				}
				if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
					sendDataByte_112C(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
				}

				// 显示订单备注信息
				if (!StringUtils.isEmpty(printBean.orderNote)) {
					sendDataByte_112C(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
				}

				// 第三行标题  打印商品原价与成交价
				sendDataByte_112C(("  原价    成交价    数量    小计      节省\n").getBytes("GBK"));
				sendDataByte_112C(printLines(printSize).getBytes("GBK"));
				List<GoodsBean> mList = printBean.getGoodsBeanList();
				// 打印总省钱
				double mSavingTotal=0;
				for (int i = 0; i < mList.size(); i++) {
					GoodsBean goodsBean = mList.get(i);
					// 超过一定的长度截取字符
					String goodNames;
					// A leading "*" marks items whose tax flag equals 1.
					if(goodsBean.getiIs_Tax()==1){
						goodNames = "*"+goodsBean.getCGName();
					}else{
						goodNames = goodsBean.getCGName();
					}
					// Names longer than 9 characters go through subStringName with a limit of 16.
					if (goodNames.length() > 9) {
						goodNames = subStringName(goodNames, 16);
					}

					String goldLargeOrSmallStr = "";
					// The "#" prefix marks repurchased items only when the flag is on and the item
					// has a sales frequency above 0. Otherwise only the index is printed, padded
					// by addSpace.
					if(this.isRepurchaseFlag){
						if(goodsBean.getcSalesFrequency()>0){//只有有复购数据时，才显示#标记，否则不显示
							goldLargeOrSmallStr = "#" + (i + 1);
							goldLargeOrSmallStr = addSpace(goldLargeOrSmallStr, 3);
						}else{
							goldLargeOrSmallStr = "" + (i + 1);
							goldLargeOrSmallStr = addSpace(goldLargeOrSmallStr, 3);
						}
					}else{
						goldLargeOrSmallStr = "" + (i + 1);
						goldLargeOrSmallStr = addSpace(goldLargeOrSmallStr, 3);
					}

					sendDataByte_112C((goldLargeOrSmallStr + " " + goodNames + "\n").getBytes("GBK"));		// 序号与商品名

					double subMoney = NumberUtils.multiply(goodsBean.getCWPrice(),goodsBean.getTotalNumber());// 原价*数量
					// The saving is subtotal minus original price times quantity. For example,
					// price 10, quantity 3 and subtotal 27 give -3, and that value is printed as
					// it is.
					double savingMoney = NumberUtils.subtract(goodsBean.getTotalMoney(),subMoney);					// 小计-原价*数量 节省

					// The per-item savings add up to the figure printed on the total row. The sum
					// is declared inside the copy loop, so each copy starts again from 0.
					mSavingTotal=NumberUtils.add(mSavingTotal,savingMoney);
					// The column widths 8, 10, 8 and 10 follow the header spacing printed above.
					// Changing one needs the header changed too.
					sendDataByte_112C(("  " + addSpace(goodsBean.getCWPrice() + "", 8) // 原价
							+ addSpace(goodsBean.getEditPrice() + "", 10) // 成交价
							+ addSpace(NumberUtils.isInt(goodsBean.getTotalNumber())+goodsBean.getCBasicUnit(), 8) // 数量+单位
							+ addSpace(NumberUtils.saveToUp((goodsBean.getTotalMoney())) + "", 10) // 小计
							+ savingMoney // 节省
							+ "\n").getBytes("GBK"));

					// 打印角码与备注
					if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
						String[] jiaoma = goodsBean.getMutliString().toString().trim().split("/");
						if (!StringUtils.isEmpty(jiaoma[0]) || !StringUtils.isEmpty(jiaoma[1])) { // 角码
							sendDataByte_112C((
									"备注:" + goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
						}
					}

					// 商品备注
					if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
						sendDataByte_112C(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
					}


					sendDataByte_112C(printLines(printSize).getBytes("GBK"));
				}

				// 合计总计金额
				if (!printSize.equals("58mm")) {
					sendDataByte_112C(("总计:               " + addSpace("" + (NumberUtils.isInt(printBean.orderTotalNumber)), 8) // printBean.orderTotalNumber
							+ addSpace("" + (NumberUtils.saveToUp(printBean.orderTotalMoney)), 10) // printBean.orderTotalMoney
							+ mSavingTotal
							+ "\n").getBytes("GBK"));
					sendDataByte_112C(printLines(printSize).getBytes("GBK"));
					sendDataByte_112C(("购货数量:  " + addSpace("" + printBean.orderPurchaseGoodsNumber, 13) // 购货数量
							+ "购货金额:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n")
							.getBytes("GBK"));// 购货金额
					sendDataByte_112C(("上欠金额:  "+addSpace(NumberUtils.saveToUp(printBean.upOweMoney)+"", 13) //上欠金额
							+ "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n")	//本次实收到
							.getBytes("GBK"));
					sendDataByte_112C(("本次退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney)+"", 13)	// 本次退货
							+ "结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n")
							.getBytes("GBK"));
				} else {
					// On 58mm the labels are shortened and padded to 10 so two fields fit on one
					// line.
					sendDataByte_112C(("总数:  " + addSpace(""+(NumberUtils.isInt(printBean.orderTotalNumber)), 10) // printBean.orderTotalNumber
							+ "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));// printBean.orderTotalMoney
					sendDataByte_112C(
							("购数:  " + addSpace("" + printBean.orderPurchaseGoodsNumber, 10) + "购货:  " // 购货数量
									+ NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));// 购货金额
					sendDataByte_112C(("上欠:  " + addSpace(NumberUtils.saveToUp(printBean.upOweMoney)+"", 10)
							+ "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));	//本次实收到
					sendDataByte_112C(("本次:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney)+"", 10)	// 本次退货
							+ "下欠:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
				}

				// 打印尾部内容
				if (!StringUtils.isEmpty(printBean.bottomPrintNote1) 
						|| !StringUtils.isEmpty(printBean.bottomPrintNote2)
						|| !StringUtils.isEmpty(printBean.bottomPrintNote3)
						|| !StringUtils.isEmpty(printBean.bottomPrintNote4) ){
					// The separator is printed only when at least one footer note will follow.
					sendDataByte_112C(printLines(printSize).getBytes("GBK"));
				}
				// 尾部备注1
				if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
					// The note is split into 48-column lines. For example, if titleLength1 returns
					// 100, lineCount is 2 and the loop runs 3 times with prefixes ending at 48, 96
					// and 144.
					int lineCount = (titleLength1(printBean.bottomPrintNote1)) / 48;// 每行48字符
					if (lineCount > 0) {
						String suffix = "";
						for (int i = 0; i < lineCount + 1;i++) {
							// Each pass takes a longer prefix of the note. Removing the previous
							// prefix (suffix) leaves only the new slice to print.
							String	temp = subStringName(printBean.bottomPrintNote1, 48*(i+1));
							sendDataByte_112C(temp.replace(suffix,"").getBytes("GBK"));
							sendDataByte_112C(("\n").getBytes("GBK"));
							suffix = temp;
						}
					} else {
						// A note shorter than 48 columns is printed whole on one line.
						sendDataByte_112C((printBean.bottomPrintNote1).getBytes("GBK"));
						sendDataByte_112C(("\n").getBytes("GBK"));
					}

				}

				// 尾部备注2
				if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
					int lineCount = (titleLength1(printBean.bottomPrintNote2)) / 48;// 每行48字符
					if (lineCount > 0) {
						String suffix = "";
						for(int i =0;i<lineCount+1;i++){
							String	temp = subStringName(printBean.bottomPrintNote2, 48*(i+1));
							sendDataByte_112C(temp.replace(suffix,"").getBytes("GBK"));
							sendDataByte_112C(("\n").getBytes("GBK"));
							suffix = temp;
						}
					} else {
						sendDataByte_112C((printBean.bottomPrintNote2).getBytes("GBK"));
						sendDataByte_112C(("\n").getBytes("GBK"));
					}

				}

				// 尾部备注3
				if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
					int lineCount = (titleLength1(printBean.bottomPrintNote3)) / 48;// 每行48字符
					if (lineCount > 0) {
						String suffix = "";
						for(int i =0;i<lineCount+1;i++){
							String	temp = subStringName(printBean.bottomPrintNote3, 48*(i+1));
							sendDataByte_112C(temp.replace(suffix,"").getBytes("GBK"));
							sendDataByte_112C(("\n").getBytes("GBK"));
							suffix = temp;
						}
					} else {
						sendDataByte_112C((printBean.bottomPrintNote3).getBytes("GBK"));
						sendDataByte_112C(("\n").getBytes("GBK"));
					}

				}

				// 尾部备注4
				if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
					int lineCount = (titleLength1(printBean.bottomPrintNote4)) / 48;// 每行48字符
					if (lineCount > 0) {
						String suffix = "";
						for(int i =0;i<lineCount+1;i++){
							String	temp = subStringName(printBean.bottomPrintNote4, 48*(i+1));
							sendDataByte_112C(temp.replace(suffix,"").getBytes("GBK"));
							sendDataByte_112C(("\n").getBytes("GBK"));
							suffix = temp;
						}
					} else {
						sendDataByte_112C((printBean.bottomPrintNote4).getBytes("GBK"));
						sendDataByte_112C(("\n").getBytes("GBK"));
					}

				}

				// 打印收款码
				printMoneyCode();
				// 换行空余空间
				for (int ss = 0; ss < printSpace; ss++) {
					sendDataByte_112C(("\n").getBytes("GBK"));
				}
			}
			// Indexes 2 and 3 are the parameters of this shared command. It is sent once after all
			// copies, followed by an init.
			Command.ESC_B_m_n[2] = (byte) 0x03;
			Command.ESC_B_m_n[3] = (byte) 0x03;
			sendDataByte(Command.ESC_B_m_n);
			sendDataByte(Command.ESC_Init);
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}


	}
}

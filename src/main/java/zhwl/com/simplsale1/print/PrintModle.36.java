package zhwl.com.simplsale1.print;

import android.os.Environment;

import layout.text.common.helper.EditTextReader;
import app.config.PrintUtils2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {
    public int sw_bottom_double;
    public boolean isRepurchaseFlag;

    public void print_241_table1_code(PrintBean printData) {
    	String printStyle=printData.printSize;
		sendDataByte(new byte[]{});
		sendDataByte(PcEscCommand.ESC_STANDARD);// 恢复默认值
		sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);// 解除定义字符
		sendDataByte(PcEscCommand.ESC_FONTA);// 设置字体
		sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);// 打印编码选择
		String currentTime;
		//字符设置
		if(printStyle.equals("")){
			sendDataByte(new byte[]{});
		} else if(printStyle.equals("")){
			sendDataByte(new byte[]{});
		}else if(printStyle.equals("")){
			sendDataByte(new byte[]{});
		}
		
		if (StringUtils.isEmpty(printData.getOrderTime())){
			currentTime=EditTextReader.formatNow(new SimpleDateFormat(""));
		}else{
			currentTime=printData.getOrderTime();
		}
		
		//开始打印
		String mText = "";
		try {
			if(!StringUtils.isEmpty(printData.printTitle)){
				//存在自定义打印文件时直接发送该文件
				String sdcard_url = Environment.getExternalStorageDirectory().getPath();
				File file = new File(sdcard_url, "");
				if (file.exists()){
					sendDataByte(Utils.getBytes(file.getPath()));
				
					if(printStyle.equals("")){
						sendDataByte(new byte[]{});
					} else if(printStyle.equals("")){
						sendDataByte(new byte[]{});
					}else if(printStyle.equals("")){
						sendDataByte(new byte[]{});
					}
				
				}
				else{
					if (StringUtils.isEmpty(printData.getPayMode())){
						sendDataByte(new byte[]{});
						//打印标题
						sendDataByte(PcEscCommand.FS_FONT_DOUBLE);//2倍
						mText = "" + printData.printTitle;
						sendDataByte(mText.getBytes(""));
						//打印单据编号
						sendDataByte(PcEscCommand.FS_FONT_ALIGN);//正常
						mText = "" + printData.orderCode + "   ";
						sendDataByte(mText.getBytes(""));
						mText = "\n\n";
						sendDataByte(mText.getBytes(""));
					}else{
						
						int payModeLength = printData.getPayMode().length()*2;
						String orderCode = ""  + printData.orderCode + "   ";
						int orderCodeLength =orderCode.length(); 
						int prientTitleMutliLength =titleLength(printData.printTitle);
						String space = " ";
   						
						//小于一行
						if(prientTitleMutliLength<42){
							sendDataByte(addSpace(space, 32).getBytes(""));
							//打印标题
							sendDataByte(PcEscCommand.FS_FONT_DOUBLE);//2倍
							mText = "" + printData.printTitle;
							sendDataByte(mText.getBytes(""));
							//打印单据编号
							sendDataByte(PcEscCommand.FS_FONT_ALIGN);//正常
							mText = "" + printData.orderCode + "   ";
							sendDataByte(mText.getBytes(""));
							sendDataByte(new byte[]{});
							sendDataByte((""+EditTextReader.buildTitleLine(104, prientTitleMutliLength,  orderCodeLength, -34, this, printData.getPayMode())).getBytes(""));
							mText = "\n\n";
							sendDataByte(mText.getBytes(""));
						}
						//不小于一行
						else{
							sendDataByte(EditTextReader.buildWideTitleLine(104, payModeLength,  orderCodeLength, prientTitleMutliLength, this,space).getBytes(""));
							
							
							//打印标题
							sendDataByte(PcEscCommand.FS_FONT_DOUBLE);//2倍
							mText = "" + printData.printTitle;
							sendDataByte(mText.getBytes(""));
							//打印单据编号
							sendDataByte(PcEscCommand.FS_FONT_ALIGN);//正常
							mText = "" + printData.orderCode + "   ";
							sendDataByte(mText.getBytes(""));
							sendDataByte(new byte[]{});
							mText =  "  " + printData.getPayMode();
							sendDataByte(mText.getBytes(""));
							mText = "\n\n";
							sendDataByte(mText.getBytes(""));
						}
						
					}
					
				}
			}
			
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < 114; i++) {
				sb.append("");
			}
			
			//固定打印内容
			sendDataByte(new byte[]{});
			sendDataByte(PcEscCommand.FS_FONT_ALIGN);//正常
			
			if (!StringUtils.isEmpty(printData.topPrintNote1))
			{
				mText = printData.topPrintNote1 + "\n";
				sendDataByte(mText.getBytes(""));
			}

			if (!StringUtils.isEmpty(printData.topPrintNote2))
			{
				mText = printData.topPrintNote2 + "\n";
				sendDataByte(mText.getBytes(""));
			}

			if (!StringUtils.isEmpty(printData.topPrintNote3))
			{
				mText = printData.topPrintNote3 + "\n";
				sendDataByte(mText.getBytes(""));
			}

			if (!StringUtils.isEmpty(printData.topPrintNote4))
			{
				mText = printData.topPrintNote4 + "\n";
				sendDataByte(mText.getBytes(""));
			}
			
			//订单基本信息
			if(!StringUtils.isEmpty(printData.printTitle)){
				String sdcard_url = Environment.getExternalStorageDirectory().getPath();
				File file = new File(sdcard_url, "");
				if (file.exists()){
					mText = "" + addSpace("  " + printData.orderCode, 33) + addSpace("" + printData.getPayMode(), 33)+ ""+ "\n";
					sendDataByte(mText.getBytes(""));
				}
			}
			mText = "" + addSpace("  " + printData.customerName, 33) + addSpace("" + StringUtils.EmptyToNothing(printData.customerPhone), 33)+("" + currentTime )+ "\n";
			sendDataByte(mText.getBytes(""));
			//处理地址
			mText = "" + addSpace("  " + printData.customerAddress, 33) + "" + StringUtils.EmptyToNothing(printData.orderNote + "\n" );
			sendDataByte(mText.getBytes(""));
			if (!StringUtils.isEmpty(printData.getStrTrade_no())){
				mText = "" + printData.getStrTrade_no()+" ";
				sendDataByte(mText.getBytes(""));
			}
			//联系人与电话，收货人与地址
			if (!StringUtils.isEmpty(printData.getcLinkMan())||!StringUtils.isEmpty(printData.getcLinkTel())){
				mText = "" + printData.getcLinkMan()+""+printData.getcLinkTel()+"";
				sendDataByte(mText.getBytes(""));
			}
			if (!StringUtils.isEmpty(printData.getcAddress())){
				mText = "" + printData.getcAddress()+"\n";
				sendDataByte(mText.getBytes(""));
			}
			//物流信息
			if (!StringUtils.isEmpty(printData.getWuliuCompany())){
				mText = "" + printData.getWuliuCompany()+"    ";
				sendDataByte(mText.getBytes(""));
				if (!StringUtils.isEmpty(printData.getBaoguoNumber())){
					mText = "" + printData.getBaoguoNumber()+"    ";
					sendDataByte(mText.getBytes(""));
				}
				
				if (!StringUtils.isEmpty(printData.getWuliuDanhao())){
					mText = "" + printData.getWuliuDanhao();
					sendDataByte(mText.getBytes(""));
				}
				
				mText = "" + "\n";
				sendDataByte(mText.getBytes(""));
			}
			
			sendDataByte(new byte[]{});
			if (!StringUtils.isEmpty(printData.orderNote)){
				mText = "" + addSpace(printData.orderNote, 33) + "\n";
				sendDataByte(mText.getBytes(""));
			}

			//写商品细则
			sendDataByte(PcEscCommand.FS_FONT_ALIGN);//正常
			sendDataByte(new byte[]{});
			sendDataByte(new byte[]{});
			mText = "";
			sendDataByte(mText.getBytes(""));
			mText = "";
			sendDataByte(mText.getBytes(""));
			mText = "";
			sendDataByte(mText.getBytes(""));
			List<GoodsBean> checkedQuoteWithNumber = printData.getGoodsBeanList();
			int flag =0;
			int mutliRowForName = 0;
			int mutliRowForNote = 0;
			for (int i = 0; i <checkedQuoteWithNumber.size(); i++) {
				GoodsBean cb = checkedQuoteWithNumber.get(i);
				String goodsNames;
				int goodsRows = 1;// ，正常是一行
				int saleType = cb.getSaleType();
				if(saleType==-1) {
					goodsNames = "" + cb.getCGName();
				}
				else if(saleType==0){
					goodsNames = "" + cb.getCGName();
				}
				else if(saleType==1) {
					goodsNames = "" + cb.getCGName();
				}
				if(cb.getiIs_Tax()==1){
					goodsNames="" + cb.getCGName();
				}else{
					goodsNames=cb.getCGName();
				}
				String goodsNumber = this.isRepurchaseFlag && cb.getcSalesFrequency() >0 ?addSpace("" + (i + 1),4):addSpace("" + (i + 1),4);
				int remark;
				String detailRemarkLabel;
				if(cb.getMutliString() != null && !StringUtils.isEmpty(cb.getMutliString().toString().trim())){
					if (StringUtils.isEmpty(cb.getGoodNote())){
						remark=2;
					}else{
						remark=3;
					}
				}else{
					if (StringUtils.isEmpty(cb.getGoodNote())){
						remark=1;
					}else{
						remark=2;
					}
				}
				if(remark==1){
					detailRemarkLabel ="" +(i+1);
				}else if(remark==2){
					detailRemarkLabel ="" +(i+1);
				}else if(remark==3){
					detailRemarkLabel ="" +(i+1);
				}
				//判断是否存在多行
				if(cb.getMutliString() != null && !StringUtils.isEmpty(cb.getMutliString().toString().trim())){
					String [] flag1 = cb.getMutliString().toString().trim().split("");
					if(!StringUtils.isEmpty(flag1[0])||!StringUtils.isEmpty(flag1[1])){
					int goodsNamesleg = titleLength1(cb.getMutliString().toString().replaceAll("", "").replaceAll("", ""));
					mutliRowForName=(goodsNamesleg%30==0?goodsNamesleg/30:(goodsNamesleg/30+1))+1;
					//最大行数为多行备注或多行内容中行数大的那一个
					int noteLength = titleLength1(cb.getGoodNote());
					int mutliNoteRows = noteLength/20;
					
					 mutliRowForNote = mutliNoteRows+1;// 备注的行数加1
	
					 goodsRows=mutliRowForName>mutliRowForNote?mutliRowForName:mutliRowForNote;
					//柱号和数值列显示在中间行
					int materialRows=goodsRows/2;
				    
					for (int j = 0; j < goodsRows; j++) {
						List<String> splitSnList = splitStringLength(cb.getMutliString().toString(), 30);
						List<String> splitNoteList = splitStringLength(cb.getGoodNote(), 20);
						
						//商品柱号
						if(j==materialRows){
							mText = "" +goodsNumber+"";
						}else{
							mText = "" +addSpaceRight("",4)+"";
						}
						sendDataByte(mText.getBytes(""));
						
					    
						//商品
						if(j==0){
							mText = "" +addSpaceRight(goodsNames, 30)+"";
							sendDataByte(mText.getBytes(""));
						}else{
						    if(j>splitSnList.size()){ //多行商品数据用完的处理，
								mText = "" +addSpaceRight("", 30)+"";
								sendDataByte(mText.getBytes(""));
							}else{
								mText = "" +addSpaceRight(splitSnList.get(j-1), 30)+"";
								sendDataByte(mText.getBytes(""));
							}
						}
						//单位,条码,单价，数量，小计放在中间行
						if(j==materialRows){
							mText ="" +addSpaceRight(cb.getCBasicUnit(),4) 
							 	+ ""  + addSpaceRight("" + cb.getCBarcode(), 18) + "" 
								+ ""  + addSpaceRight(cb.getEditPrice() + "", 8) + "" 
								+ ""  + addSpaceRight(NumberUtils.isInt(cb.getTotalNumber()) + "", 8) + "" 
								+ ""  + addSpaceRight(NumberUtils.multiply(cb.getTotalNumber(), cb.getEditPrice()) + "", 8) + "";
							sendDataByte(mText.getBytes(""));
						}else {
							mText = "" + addSpaceRight("", 4)
									+ "" + addSpaceRight("", 8)
									+ ""+ addSpaceRight("", 8)
									+ ""+ addSpaceRight("", 8)
									+ ""+ addSpaceRight("", 8)
									+ ""+ addSpaceRight("", 8)  ;
							sendDataByte(mText.getBytes(""));
						}
	
						//备注，只有在多行的时候使用
						if(j<splitNoteList.size()){
							mText = "" +addSpaceRight(splitNoteList.get(j), 20)+"";
							sendDataByte(mText.getBytes(""));
						}else{
							mText = "" +addSpaceRight("", 20)+"";
							sendDataByte(mText.getBytes(""));
						}
					}
				}
				}else if (StringUtils.isEmpty(cb.getGoodNote())){
					//没有多行内容也没有备注，单行打印
					mText = "" + goodsNumber + "" + addSpaceRight(goodsNames, 30) + ""
							+ addSpaceRight(cb.getCBasicUnit(), 4) + ""
							+ addSpaceRight("" + cb.getCBarcode(), 18) + ""
							+ addSpaceRight(Utils.replicePointZero("" + cb.getEditPrice()), 8) + ""
							+ addSpaceRight("" + Utils.replicePointZero("" + cb.getTotalNumber()), 8) + ""
							+ addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(cb.getTotalNumber(), cb.getEditPrice())), 8) + ""
							+ addSpaceRight(cb.getGoodNote(), 20) + "";
					sendDataByte(mText.getBytes(""));
				}else{
					//单行内容，多行备注
					int noteLength = titleLength1(cb.getGoodNote());
					int mutliNoteRows = noteLength/20;
						
					mutliRowForNote = mutliNoteRows+1;
					flag=mutliRowForNote>1?mutliRowForNote:1;
					int materialRows = flag/2;

					for (int j = 0; j < flag; j++) {
						//多行备注
						List<String> splitNoteList = splitStringLength(cb.getGoodNote(), 20);
		
						//柱号
						if(j==materialRows){
							mText = "" +goodsNumber+"";
						}else{
							mText = "" +addSpaceRight("",4)+"";
						}
						sendDataByte(mText.getBytes(""));

						if(j==materialRows){
							mText = "" +addSpaceRight(goodsNames, 30)+"";
						}else{
							mText = "" +addSpaceRight("", 30)+"";
						}
						sendDataByte(mText.getBytes(""));

						if(j==materialRows){
							mText ="" +addSpaceRight(cb.getCBasicUnit(),4) + ""  + addSpaceRight("" + cb.getCBarcode(), 8) + "" 
									+ ""  + addSpaceRight("" + cb.getEditPrice(), 8) + "" 
									   + ""  + addSpaceRight(NumberUtils.isInt(cb.getTotalNumber()) + "", 8) + "" 
									+ ""  + addSpaceRight(NumberUtils.multiply(cb.getTotalNumber(), cb.getEditPrice()) + "", 8) + "";
							sendDataByte(mText.getBytes(""));
						}else {
							mText = "" + addSpaceRight("", 4)
									+ "" + addSpaceRight("", 8)
									+ ""+ addSpaceRight("", 8)
									+ ""+ addSpaceRight("", 8)
									+ ""+ addSpaceRight("", 8)
									+ ""+ addSpaceRight("", 8)  ;
							sendDataByte(mText.getBytes(""));
						}
		
						if(j<splitNoteList.size()){
							mText = "" +addSpaceRight(splitNoteList.get(j), 20)+"";
							sendDataByte(mText.getBytes(""));
						}else{
							mText = "" +addSpaceRight("", 20)+"";
							sendDataByte(mText.getBytes(""));
						}
		 			}
				}
				if(i==checkedQuoteWithNumber.size()-1){
					mText = "";
					sendDataByte(mText.getBytes(""));
				}else{
					mText = "";
					sendDataByte(mText.getBytes(""));
				}
	
			}
			
			
			//商品总金额、商品总数、商品总实付
			mText = ""
					+addSpaceRight("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(printData.orderTotalMoney)), 66)
					+""+addSpaceRight("" + NumberUtils.isInt(printData.orderTotalNumber), 8) //商品总数
					+""+addSpaceRight("" + NumberUtils.isInt(NumberUtils.saveToUp(printData.orderTotalMoney)), 8) //商品总实付
					+addSpaceRight("", 20)
					+ "";
			sendDataByte(mText.getBytes(""));
			mText = "";
			sendDataByte(mText.getBytes(""));

			
			mText = "";
			sendDataByte(mText.getBytes(""));
			
			mText = ""
					+addSpaceRight("", 20)
					+ "";
			sendDataByte(mText.getBytes(""));

			mText = "";
			sendDataByte(mText.getBytes(""));

			mText = ""
					+ addSpaceRight(Utils.replicePointZero(""+printData.upOweMoney), 10)
				 +""+addSpaceRight( Utils.replicePointZero("" + printData.orderPurchaseGoodsMoney),10)
					+""+addSpaceRight(Utils.replicePointZero("" + printData.orderReturnMoney), 10)
					+""+addSpaceRight(Utils.replicePointZero("" + printData.shouldMoney), 10)
					+""+addSpaceRight(Utils.replicePointZero("" + printData.discountMoney), 10)
					+""+addSpaceRight(Utils.replicePointZero("" + printData.recevieMoney), 12)
					+""+addSpaceRight(Utils.replicePointZero("" + printData.downOweMoney), 12)
				 + addSpaceRight("", 20)
				 + "";
			sendDataByte(mText.getBytes(""));

			//固定打印内容
			mText = "";
			sendDataByte(mText.getBytes(""));

			if (!StringUtils.isEmpty(printData.bottomPrintNote1)||!StringUtils.isEmpty(printData.bottomPrintNote2)||!StringUtils.isEmpty(printData.bottomPrintNote3)||!StringUtils.isEmpty(printData.bottomPrintNote4)){
				if(sw_bottom_double==1){
					sendDataByte(new byte[]{});
				}
			}
			
			if (!StringUtils.isEmpty(printData.bottomPrintNote1))
			{
				mText =printData.bottomPrintNote1;
				sendDataByte(mText.getBytes(""));
				mText = "" + "\n";
				sendDataByte(mText.getBytes(""));
			}
			if (!StringUtils.isEmpty(printData.bottomPrintNote2)){
		
				mText =printData.bottomPrintNote2;
				sendDataByte(mText.getBytes(""));
				mText = "" + "\n";
				sendDataByte(mText.getBytes(""));
			}
			if (!StringUtils.isEmpty(printData.bottomPrintNote3)){
			
				mText =printData.bottomPrintNote3;
				sendDataByte(mText.getBytes(""));
				mText = "" + "\n";
				sendDataByte(mText.getBytes(""));
			}
			if (!StringUtils.isEmpty(printData.bottomPrintNote4)){
			
				mText =printData.bottomPrintNote4;
				sendDataByte(mText.getBytes(""));
				mText = "" + "\n";
				sendDataByte(mText.getBytes(""));
			}
			//还原正常打印状态
			sendDataByte(PcEscCommand.FS_FONT_ALIGN);//正常
			sendDataByte(new byte[]{});
        	
		} catch (UnsupportedEncodingException e) {
             e.printStackTrace();
		}

	}
}

package zhwl.com.simplsale1.print;

import support.util.text.date.EditTextReader;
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
    public boolean isRepurchaseFlag;

    // Builds and sends one order's receipt, line by line, in GBK encoding.
    public void mode1_112C_110(PrintBean printBean) {
        String printLen = printBean.printSize;
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat mFormat2  =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now;
        // An empty order time falls back to the current clock, formatted as yyyy-MM-dd HH:mm:ss.
        if(StringUtils.isEmpty(printBean.getOrderTime())){
            now = EditTextReader.formatNow(mFormat2);
        }else{
            now=printBean.getOrderTime();
        }

        try {
            // printBean.printTimes sets how many full copies are printed; zero or a negative value
            // prints no receipt body at all, only the init and the trailing commands.
            for(int k=0; k<printBean.printTimes; k++){
                // Each copy starts by re-initializing the printer, so settings left over from the
                // previous copy do not leak into the next one.
                sendDataByte(new byte[]{0x1B,0x40});
                if(!StringUtils.isEmpty(printBean.printTitle)){
                    // Command.ESC_Align and Command.GS_ExclamationMark are shared arrays changed
                    // in place, so every later send of them uses the last byte written here until
                    // it is reset.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                // Alignment and size are reset on every copy whether or not a title was printed,
                // so a centered double-size title never carries into the body text.
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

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
                    sendDataByte((printBean.topPrintNote4+"\n").getBytes("GBK"));
                }
                // When the phone is to be printed but customerPhone is empty, the customer, order
                // number, date and payment lines are all skipped, not just the phone.
                if(printBean.isPrintPhone){//true打印手机号
                    if(!StringUtils.isEmpty(printBean.customerPhone)){
                        // isPrintPhoneHide only changes how the phone number is shown; the line
                        // layout stays the same in both branches.
                        if(isPrintPhoneHide){//true手机号隐藏
                            // The sendDataByte_110 part and the following sendDataByte part end up
                            // on one printed line, because only the second part ends with a
                            // newline.
                            sendDataByte_110(("客户: "+printBean.customerName+"    "+"销售:"+printBean.saleName+"     机号:"+printBean.deviceCode ).getBytes("GBK"));
                            sendDataByte(("    电话: "+Utils.hidePhone(printBean.customerPhone)+"\n" ).getBytes("GBK"));
                            sendDataByte_110(("单号: "+printBean.orderCode+"    日期:"+now ).getBytes("GBK"));
                            sendDataByte(("   支付方式:"+printBean.getPayMode()+" \n").getBytes("GBK"));
                        }else{
                            sendDataByte_110(("客户: "+printBean.customerName+"    "+"销售:"+printBean.saleName+"     机号:"+printBean.deviceCode ).getBytes("GBK"));
                            sendDataByte(("    电话: "+printBean.customerPhone+"\n" ).getBytes("GBK"));
                            sendDataByte_110(("单号: "+printBean.orderCode+"    日期:"+now ).getBytes("GBK"));
                            sendDataByte(("   支付方式:"+printBean.getPayMode()+" \n").getBytes("GBK"));
                        }
                    }
                }else {
                    sendDataByte_110(("客户: "+printBean.customerName+"    "+"销售:"+printBean.saleName+"    机号:"+printBean.deviceCode ).getBytes("GBK"));
                    sendDataByte(("     支付方式:"+printBean.getPayMode()+" \n").getBytes("GBK"));
                    sendDataByte_110(("单号: "+printBean.orderCode+"      日期:"+now+"\n" ).getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())){
                    sendDataByte_110(("收货人: "+printBean.getcLinkMan()+" (电话:"+printBean.getcLinkTel()+")"+"\n" ).getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getcAddress())){
                    sendDataByte_110(("收货地址: "+printBean.getcAddress()+"\n" ).getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getWuliuCompany())){
                    sendDataByte_110(("物流公司: "+printBean.getWuliuCompany()+"    ").getBytes("GBK"));
                    if(!StringUtils.isEmpty(printBean.getBaoguoNumber())){
                        sendDataByte_110(("包裹数量: "+printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte("\n".getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    sendDataByte_110(("物流单号: "+printBean.getWuliuDanhao()+"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.orderNote)){
                    sendDataByte_110(("订单备注:"+printBean.orderNote+"\n").getBytes("GBK"));
                }
                // The separator is built from printBean.printSize, so the rule width follows the
                // configured paper size.
                String cu = printLines(printLen);
                // The header columns are padded to 30, 10 and 15 characters so that the item rows
                // below line up under them.
                sendDataByte_110((addSpaceRight("    品名", 30)+ addSpaceRight(" 数量", 10)+addSpaceRight("  单价", 15)+"  小计\n").getBytes("GBK"));
                sendDataByte_110(cu.getBytes("GBK"));

                List<GoodsBean> listgoodsDatas = printBean.getGoodsBeanList();
                for (int i = 0; i < listgoodsDatas.size(); i++) {
                    GoodsBean goodsBean = listgoodsDatas.get(i);
                    String goodName;
                    // Items with iIs_Tax equal to 1 get a '*' before the goods name.
                    if(goodsBean.getiIs_Tax()==1){
                        goodName="*"+goodsBean.getCGName();
                    }else{
                        goodName=goodsBean.getCGName();
                    }
                    String sernum="";
                    // Rows are numbered from 1. With isRepurchaseFlag set, items with a positive
                    // cSalesFrequency get a leading '#', so the third item would show as "#3".
                    int j=i+1;
                    if(isRepurchaseFlag){
                        if(goodsBean.getcSalesFrequency()>0) {
                            sernum = addSpace("#" + j, 3);
                        }else{
                            sernum = addSpace("" + j, 3);
                        }
                    }else{
                        sernum = addSpace("" + j, 3);
                    }
                    // saleType 1 marks a returned item and -1 a gift item, each with its own
                    // prefix; any other value prints as a normal sale.
                    if(goodsBean.getSaleType()==1){
                        sendDataByte_110((sernum+ addSpaceRight("(退)"+goodsBean.getCGNum()+" "+goodName, 25)).getBytes("GBK"));
                    }else if(goodsBean.getSaleType()==-1){
                        sendDataByte_110((sernum+ addSpaceRight("(赠)"+goodsBean.getCGNum()+" "+goodName, 25)).getBytes("GBK"));
                    }else{
                        sendDataByte_110((sernum+ addSpaceRight(goodsBean.getCGNum() + " "+goodName, 25)).getBytes("GBK"));
                    }
                    sendDataByte(("   "+ addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) +goodsBean.getCBasicUnit(), 10)+addSpace(goodsBean.getEditPrice()+"元", 15)+NumberUtils.saveToUp(goodsBean.getTotalMoney())+"元\n").getBytes("GBK"));
                    // The multi-string is split on '/'. strs[1] is read without a length check, so
                    // a value with no '/' only works when strs[0] is non-empty, which
                    // short-circuits the check.
                    if(goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())){
                        String[] strs = goodsBean.getMutliString().toString().trim().split("/");
                        if(!StringUtils.isEmpty(strs[0]) || !StringUtils.isEmpty(strs[1]) ){
                            // The literal text "null" is stripped here, so a missing half of the
                            // pair prints as blank.
                            sendDataByte_110(("备注:"+goodsBean.getMutliString().toString().replaceAll("null", "")+"\n").getBytes("GBK"));
                        }
                    }

                    if(!StringUtils.isEmpty(goodsBean.getGoodNote())){
                        sendDataByte_110(("商品备注:"+goodsBean.getGoodNote()+"\n").getBytes("GBK"));
                    }
                    String ship = printLines(printLen);
                    sendDataByte_110(ship.getBytes("GBK"));
                }
                // The left value is padded to 23 characters so the second label in each summary
                // row lines up in a column.
                sendDataByte_110(("总计数量:  " + addSpace(""+NumberUtils.isInt(printBean.orderTotalNumber),23)+"本次合计:  "+NumberUtils.saveToUp(printBean.orderTotalMoney)+"\n").getBytes("GBK"));
                sendDataByte_110(("上欠金额:  " + addSpace(""+NumberUtils.saveToUp(printBean.upOweMoney),23)+"本次销售:  "+NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("本次退货:  " + addSpace(""+NumberUtils.saveToUp(printBean.orderReturnMoney),23)+"本次优惠:  "+NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("应结总额:  " + addSpace(""+NumberUtils.saveToUp(printBean.shouldMoney),23)+"本次实结:  "+NumberUtils.saveToUp(printBean.recevieMoney)+"\n").getBytes("GBK"));
                // The 34 spaces push "结后应收" under the right-hand column of the rows above.
                sendDataByte_110((addSpace("",34)+"结后应收:  "+NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));

                // The separator is printed only when at least one bottom note is present, so a
                // receipt with no footer does not end on an empty rule.
                if(!StringUtils.isEmpty(printBean.bottomPrintNote1)  || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)){
                    String bottomline = printLines(printLen);
                    sendDataByte_110(bottomline.getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.bottomPrintNote1)){
                    sendDataByte_110(printBean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.bottomPrintNote2)){
                    sendDataByte_110(printBean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.bottomPrintNote3)){
                    sendDataByte_110(printBean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.bottomPrintNote4)){
                    sendDataByte_110(printBean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                printMoneyCode();

                // printSpace adds blank lines after each copy, giving room to tear off the paper.
                for (int i2 = 0; i2 <printSpace; i2++) {
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }

            // This command is sent once after all copies, not once per copy. Bytes 2 and 3 are
            // both set to 3, and the printer is then re-initialized.
            Command.ESC_B_m_n[2] = (byte) (3);
            Command.ESC_B_m_n[3] = (byte) (3);
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }//function print end

}

package zhwl.com.simplsale1.print;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Builds a receipt as a stream of ESC/POS bytes, with text encoded as GBK, and hands each piece to
 * sendDataByte in order.
 */
public class PrintModle {

    public boolean isPrintPhoneHide;//是否隐藏客户电话
    public int printSpace;
    public boolean isPrintAddress;//客户是否打印地址
    public boolean isRepurchaseFlag ;//"#"回购标识
    //模式3
    public void mode3(PrintBean bean){
        // The size strings are compared with equals on this value, so a null printSize throws
        // NullPointerException at the first layout check.
        String size = bean.printSize;
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");

        String reportTime;
        // With no order time on the bean, the current time is printed instead, formatted as, for
        // example, 2024-01-31 09:05:00.
        if (StringUtils.isEmpty(bean.getOrderTime())){
            Date curDate = new Date(System.currentTimeMillis());
            reportTime = formatter.format(curDate);
        }else {
            reportTime = bean.getOrderTime();
        }
        try {
            for(int i = 0; i < bean.printTimes;i++){
                // These two bytes are ESC @, which resets the printer at the start of every copy
                // so that each copy begins from the same state.
                sendDataByte(new byte[]{0x1B,0x40});
                if (!StringUtils.isEmpty(bean.printTitle)){
                    // Command.ESC_Align and Command.GS_ExclamationMark are shared arrays whose
                    // third byte is overwritten in place, so the value set here stays in them for
                    // every later sender until it is reset.
                    Command.ESC_Align[2] = 1;
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 17;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(bean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                //恢复成原样
                Command.ESC_Align[2] = 0;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0;
                sendDataByte(Command.GS_ExclamationMark);
                if (!StringUtils.isEmpty(bean.topPrintNote1)){
                    sendDataByte((bean.topPrintNote1+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote2)){
                    sendDataByte((bean.topPrintNote2+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote3)){
                    sendDataByte((bean.topPrintNote3+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.topPrintNote4)){
                    sendDataByte((bean.topPrintNote4+"\n").getBytes("GBK"));
                }
                if(size.equals("80mm") || size.equals("76mm")){
                    sendDataByte(("客户: "+bean.customerName+" 销售:  "+bean.saleName
                            +"  机号: "+bean.deviceCode+"\n").getBytes("GBK"));

                }else if(size.equals("58mm")){
                    sendDataByte(("客户: "+bean.customerName+"\n").getBytes("GBK"));
                }
                // The phone line is printed only when the bean allows it and a number exists;
                // isPrintPhoneHide chooses the masked form produced by Utils.hidePhone.
                if (bean.isPrintPhone && !StringUtils.isEmpty(bean.customerPhone)){
                    if (isPrintPhoneHide){
                        sendDataByte(("电话: "+Utils.hidePhone(bean.customerPhone)+"\n").getBytes("GBK"));
                    }else {
                        sendDataByte(("电话: "+bean.customerPhone+"\n").getBytes("GBK"));
                    }
                }
                if (isPrintAddress){
                    sendDataByte(("地址："+bean.customerAddress+"\n").getBytes("GBK"));
                }
                if (size.equals("80mm") || size.equals("76mm")){
                    sendDataByte(("单号: "+bean.orderCode+" 日期:"+reportTime+"\n").getBytes("GBK"));
                }else {
                    sendDataByte(("单号: "+bean.orderCode+"\n").getBytes("GBK"));
                    sendDataByte(("日期: "+reportTime+"\n").getBytes("GBK"));
                    sendDataByte(("机号："+bean.deviceCode +"销售:"+bean.saleName+"\n").getBytes("GBK"));
                }

                boolean payNull = StringUtils.isEmpty(bean.getPayMode());
                // The trade number ends with a space rather than a newline, so when a pay mode
                // follows it lands on the same line.
                if (!StringUtils.isEmpty(bean.getStrTrade_no())){
                    sendDataByte(("流水号: "+bean.getStrTrade_no()+" ").getBytes("GBK"));
                }
                if (!payNull){
                    sendDataByte(("支付方式:"+bean.getPayMode()+" \n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.getcLinkMan()) || !StringUtils.isEmpty(bean.getcLinkTel())) {
                    sendDataByte(("收货人: " + bean.getcLinkMan() + " (电话:" + bean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.getcAddress())){
                    sendDataByte(("收货地址: "+bean.getcAddress()+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.getWuliuCompany())){
                    // The parcel count is appended to the same line as the logistics company and
                    // is printed only when a company is set.
                    sendDataByte(("物流公司: "+bean.getWuliuCompany()+"    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(bean.getBaoguoNumber())){
                        sendDataByte(("包裹数量: "+bean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.getWuliuDanhao())){
                    sendDataByte(("物流单号: "+bean.getWuliuDanhao()+"\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.orderNote)){
                    sendDataByte(("订单备注:"+bean.orderNote +"\n").getBytes("GBK"));
                }
                sendDataByte(printLines(size).getBytes("GBK"));
                List<GoodsBean> listgoods = bean.getGoodsBeanList();
                int k = 0;
                // k is incremented before the row number is built, so the rows are numbered from 1
                // and not from 0.
                while (k < listgoods.size()) {
                    GoodsBean bean1 = listgoods.get(k);
                    //含税商品名前加*
                    String ciGName;
                    // A goods item with getiIs_Tax() equal to 1 is marked with a leading "*" on
                    // its name.
                    if (bean1.getiIs_Tax() == 1){
                        ciGName = "*" + bean1.getCGName();
                    }else {
                        ciGName = bean1.getCGName();
                    }
                    k++;
                    //回购商品的序号前加"#"
                    String ing;
                    // With the repurchase flag on, items whose sales frequency is above 0 get "#"
                    // before their number, for example "#3" instead of "3", padded by addSpace to
                    // width 3.
                    if (!isRepurchaseFlag){
                        ing = addSpace(""+k, 3);
                    }else {
                        if (bean1.getcSalesFrequency() > 0){
                            ing = addSpace("#"+k, 3);

                        }else {
                            ing = addSpace(""+k, 3);
                        }
                    }

                    // A sale type of 1 prints the "(退)" prefix and -1 prints "(赠)"; any other
                    // value prints no prefix.
                    if(bean1.getSaleType()==1){
                        sendDataByte((ing+"品名:"+"(退)"+bean1.getCGNum()+" "+ciGName+"\n").getBytes("GBK"));
                    }else if (bean1.getSaleType()==-1){
                        sendDataByte((ing+"品名:"+ "(赠)"+bean1.getCGNum()+" "+ciGName+"\n").getBytes("GBK"));
                    }else{
                        sendDataByte((ing+"品名:"+bean1.getCGNum()+" "+ciGName+"\n").getBytes("GBK"));
                    }

                    if (size.equals("80mm")){

                            sendDataByte(("   数量:"+addSpace(NumberUtils.isInt(bean1.getTotalNumber())+bean1.getCBasicUnit(), 7)+
                                    "单价:"+addSpace(bean1.getEditPrice()+"元", 10)+"小计:"+ Utils.doubleSaveTwo(bean1.getTotalMoney())+"元\n").getBytes("GBK"));

                    }else if (size.equals("58mm")){

                            sendDataByte(("单价:"+addSpace(bean1.getEditPrice()+"元", 10)+"小计:"+Utils.doubleSaveTwo(bean1.getTotalMoney())+"元\n").getBytes("GBK"));

                    }else if (size.equals("76mm")){

                        sendDataByte(("   数量:"+addSpace(NumberUtils.isInt(bean1.getTotalNumber())+bean1.getCBasicUnit(), 7)+
                                "单价:"+addSpace(bean1.getEditPrice()+"元", 10)+"小计:"+Utils.doubleSaveTwo(bean1.getTotalMoney())+"元\n").getBytes("GBK"));

                    }

                    if (bean1.getMutliString() != null  && !StringUtils.isEmpty(bean1.getMutliString().toString().trim())){

                        // Only the first two "/"-separated parts of the multi-unit note are
                        // checked; with no "/" in the text, addBeizhu has one element and reading
                        // addBeizhu[1] throws ArrayIndexOutOfBoundsException.
                        String[] addBeizhu = bean1.getMutliString().toString().trim().split("/");

                        if (!StringUtils.isEmpty(addBeizhu[0]) || !StringUtils.isEmpty(addBeizhu[1])){
                            // The literal text "null" is removed from the note before printing, so
                            // null parts joined into it do not show.
                            sendDataByte(("备注:"+bean1.getMutliString().toString().replaceAll("null", "")+"\n").getBytes("GBK"));
                        }
                    }

                    if (!StringUtils.isEmpty(bean1.getGoodNote())){
                        sendDataByte(("商品备注:"+bean1.getGoodNote()+"\n").getBytes("GBK"));
                    }


                    sendDataByte(printLines(size).getBytes("GBK"));
                }
                if(size.equals("80mm")|| size.equals("76mm")){
                    sendDataByte(("总计数量:  "+addSpace(""+NumberUtils.isInt(bean.orderTotalNumber), 13)+"本次合计:  "+NumberUtils.saveToUp(bean.orderTotalMoney)+"\n").getBytes("GBK"));
                    sendDataByte(("优惠金额:  "+addSpace(""+NumberUtils.saveToUp(bean.discountMoney), 13)+"本次实结:  "+NumberUtils.saveToUp(bean.recevieMoney)+"\n").getBytes("GBK"));

                }else if (size.equals("58mm")){
                    sendDataByte(("总数:  "+addSpace(""+NumberUtils.isInt(bean.orderTotalNumber), 10)+"总计:  "+NumberUtils.saveToUp(bean.orderTotalMoney)+"\n").getBytes("GBK"));
                    sendDataByte(("优惠:  "+addSpace(""+NumberUtils.saveToUp(bean.discountMoney), 10)+"实收:  "+NumberUtils.saveToUp(bean.recevieMoney)+"\n").getBytes("GBK"));
                }
                // The separator line is printed once, and only when at least one of the four
                // bottom notes has text.
                if((!StringUtils.isEmpty(bean.bottomPrintNote1))||(!StringUtils.isEmpty(bean.bottomPrintNote2))||
                        (!StringUtils.isEmpty(bean.bottomPrintNote3))||(!StringUtils.isEmpty(bean.bottomPrintNote4))){
                    sendDataByte(printLines(size).getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(bean.bottomPrintNote1)){
                    sendDataByte(bean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote2)){
                    sendDataByte(bean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote3)){
                    sendDataByte(bean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(bean.bottomPrintNote4)){
                    sendDataByte(bean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }


                //如果是80mm纸
                if(size.equals("80mm")){
                    //插入条形码
                    printBarCode();

                    // printSpace blank lines are fed after the barcode; zero or a negative value
                    // adds none.
                    for (int space = 0; space < printSpace ; space++) {
                        sendDataByte("\n".getBytes("GBK"));
                    }

                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                    sendDataByte(Command.GS_V_m_n);

                }else if (size.equals("58mm")){
                    // This is ESC d 3, which feeds three lines to finish the 58mm copy; that
                    // layout sends no cut command.
                    sendDataByte(new byte[]{0x1B,'d',3});
                }else if (size.equals("76mm")){

                    printReceiveMoneyCode_76();
                    sendDataByte("\n\n\n\n\n\n\n".getBytes("GBK"));
                }
            }

            // The two parameter bytes of the shared ESC_B_m_n array are set to 3 and left that way
            // after the job, so any other code sending this command also sends 3 and 3.
            Command.ESC_B_m_n[2] = (byte)3;
            Command.ESC_B_m_n[3] = (byte)3;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}

package zhwl.com.simplsale1.print;

import common.app.base.util.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 *@des 打印模板类
 *
 */
public class PrintModle {
    public int printSpace;//每次打印结束后的走纸空行数
    public boolean isPrintPhoneHide;//是否隐藏客户电话中间位

    public boolean  isRepurchaseFlag;//是否用#标记复购商品

    //112C+110
    public void mode4_112C_110(PrintBean printBean){
        String printSize = printBean.printSize;

        //初始化
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        SimpleDateFormat timeDefaultFomat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String printData = "";
        // With no order time set, the current time is printed in the same yyyy-MM-dd HH:mm:ss
        // form.
        if(StringUtils.isEmpty(printBean.getOrderTime())){
            printData = EditTextReader.formatNow(timeDefaultFomat);
        }else{
            printData = printBean.getOrderTime();
        }
        try{
            // A printTimes of zero or less prints no copies, but the closing ESC_B_m_n and init
            // bytes below are still sent.
            for(int printIndex=0;printIndex<printBean.printTimes;printIndex++) {
                // Each copy re-sends the init bytes so every copy starts from the printer's
                // default state, whatever the previous copy left set.
                sendDataByte(new byte[]{0x1b, 0x40});//初始化打印机
                //打印行头
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    //居中打印
                    Command.ESC_Align[2] = 0x1;
                    sendDataByte(Command.ESC_Align);
                    //倍宽倍高字体
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    //打印标题
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                //取消居中打印
                Command.ESC_Align[2] = 0x0;
                sendDataByte(Command.ESC_Align);
                //恢复正常字体
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                //4行打印自定义，空白则不打印。
                if (!StringUtils.isEmpty(printBean.topPrintNote1) ) {
                    sendDataByte((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2) ) {
                    sendDataByte((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3) ) {
                    sendDataByte((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4) ) {
                    sendDataByte((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }
                //打印时间等
                if (printBean.isPrintPhone) {
                    if (!StringUtils.isEmpty(printBean.customerPhone)) {
                        if (isPrintPhoneHide) {
                            // The first half goes through the 110 sender and the second half
                            // through the plain sender. Together they form one printed line, and
                            // only the second half ends with a newline.
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode).getBytes("GBK"));
                            sendDataByte(("    电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + printData).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        } else {
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode).getBytes("GBK"));
                            sendDataByte(("    电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + printData).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        }
                    }
                } else {
                    sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "    机号:" + printBean.deviceCode).getBytes("GBK"));
                    sendDataByte(("     支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                    sendDataByte_110(("单号: " + printBean.orderCode + "      日期:" + printData +"\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getcLinkMan())||!StringUtils.isEmpty(printBean.getcLinkTel())){
                    sendDataByte_110(("收货人: " + printBean.getcLinkMan() + " (电话:"+printBean.getcLinkTel()+")\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getcAddress())){
                    sendDataByte_110(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }

                // The package count is printed only inside the logistics company line. Without a
                // company, it is never shown.
                if(!StringUtils.isEmpty(printBean.getWuliuCompany())){
                    sendDataByte_110(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if(!StringUtils.isEmpty(printBean.getBaoguoNumber())){
                        sendDataByte_110(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte("\n".getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.getWuliuDanhao())){
                    sendDataByte_110(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                if(!StringUtils.isEmpty(printBean.orderNote)){
                    sendDataByte_110(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }


                String lineStr = printLines("110mm");
                //定义打印的列头名称，但是要保持每行数量一致。
                sendDataByte_110((addSpaceRight("    品名", 30) + addSpaceRight(" 数量", 10) + addSpaceRight("  单价", 15) + "  小计\n").getBytes("GBK"));
                sendDataByte_110((lineStr).getBytes("GBK"));

                List<GoodsBean> list = printBean.getGoodsBeanList();
                for (int i = 0; i < list.size(); i++) {
                    GoodsBean goodsBean = list.get(i);
                    String name;
                    // Items with iIs_Tax equal to 1 get a leading "*" on their name.
                    if(goodsBean.getiIs_Tax()==1){
                        name = "*"+goodsBean.getCGName();
                    }else{
                        name = goodsBean.getCGName();
                    }
                    String index;


                    // Repurchased items are marked only when isRepurchaseFlag is on. For example,
                    // "#12" already fills the 3-character index field, so it gets no padding.
                    if(isRepurchaseFlag&&goodsBean.getcSalesFrequency()>0){
                        index = addSpace("#"+(i + 1), 3) ;
                    }else{
                        index = addSpace("" + (i + 1), 3) ;
                    }


                    // A sale type of 1 prefixes "(退)" and -1 prefixes "(赠)". Any other value
                    // prints the quantity and name with no prefix.
                    if (goodsBean.getSaleType() == 1) {//退
                        sendDataByte_110(
                                (
                                        index
                                                + addSpaceRight("(退)"+ goodsBean.getCGNum() + " " + name, 25)
                                ).getBytes("GBK")
                        );
                    } else if (goodsBean.getSaleType() == -1) {//赠
                        sendDataByte_110((
                                        index
                                                + addSpaceRight("(赠)"+ goodsBean.getCGNum() + " " + name,25)
                                ).getBytes("GBK")
                        );
                    } else {
                        sendDataByte_110((
                                        index
                                                + addSpaceRight( goodsBean.getCGNum() + " " + name, 25)
                                ).getBytes("GBK")
                        );
                    }
                    sendDataByte(( "   "
                                    + addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) + goodsBean.getCBasicUnit(),10)
                                    + addSpace(goodsBean.getEditPrice() + "元",15)
                                    + NumberUtils.saveToUp(goodsBean.getTotalMoney())+"元\n"
                    ).getBytes("GBK"));

                    // The note is trimmed and split on "/". It prints only when the first or
                    // second part is non-empty. Literal "null" text is removed from the printed
                    // note.
                    if((goodsBean.getMutliString()!=null&&
                            !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim()))){
                        String note = goodsBean.getMutliString().toString().trim();
                        String[] strs = note.split("/");
                        if(!StringUtils.isEmpty(strs[0])||!StringUtils.isEmpty(strs[1])){
                            sendDataByte_110((
                                    "备注:"
                                    +goodsBean.getMutliString().toString().replaceAll("null","")
                                    +"\n"
                            ).getBytes("GBK"));
                        }
                    }
                    if(!StringUtils.isEmpty(goodsBean.getGoodNote())){
                        sendDataByte_110((
                                "商品备注:"
                                        +goodsBean.getGoodNote()
                                        +"\n"
                        ).getBytes("GBK"));
                    }
                    // A separator line follows every item, including the last one before the
                    // totals.
                    String lineName = printLines("110mm");
                    sendDataByte_110((lineName).getBytes("GBK"));
                }
                // The quantity and discount values are padded to 23 so that "本次合计" and "本次实结" line
                // up in one column.
                sendDataByte_110(("总计数量:  "
                        + addSpace(""+ NumberUtils.isInt(printBean.orderTotalNumber), 23)
                        + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("优惠金额:  "
                        + addSpace("" +printBean.discountMoney, 23)
                        + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));

                //打印底部信息（4行）定制化打印
                if(!StringUtils.isEmpty(printBean.bottomPrintNote1)||
                            !StringUtils.isEmpty(printBean.bottomPrintNote2)||
                            !StringUtils.isEmpty(printBean.bottomPrintNote3)||
                            !StringUtils.isEmpty(printBean.bottomPrintNote4)){
                    sendDataByte_110((printLines("110mm")).getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)){
                    sendDataByte_110((printBean.bottomPrintNote1).getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)){
                    sendDataByte_110((printBean.bottomPrintNote2).getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)){
                    sendDataByte_110((printBean.bottomPrintNote3).getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)){
                    sendDataByte_110((printBean.bottomPrintNote4).getBytes("GBK"));
                    sendDataByte(("\n").getBytes("GBK"));
                }

                //打印收款码
                printMoneyCode();
                //走纸空行，行数可调节
                for (int i = 0; i < printSpace; i++) {
                    // The paper-feed lines go through the 112C sender, and their number is set by
                    // printSpace.
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }
            // These bytes are sent once after all copies, not per copy, and the printer is then
            // initialised again.
            Command.ESC_B_m_n[2] = 3;
            Command.ESC_B_m_n[3] = 3;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}

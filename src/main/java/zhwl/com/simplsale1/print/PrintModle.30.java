package zhwl.com.simplsale1.print;

import common.util.text.date.EditTextReader;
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
    public boolean isNomalModel;
    public int sw_bottom_double;


    public void print_241_14(PrintBean printBean) {
        String printSize=printBean.printSize;
        byte[] cmdBuff = {};
        sendDataByte(cmdBuff);

        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);

        //字符转换命令
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if(printSize.equals("")){
            sendDataByte(cmdBuff);
        } else if(printSize.equals("")) {
            sendDataByte(cmdBuff);
        } else if(printSize.equals("")){
            sendDataByte(cmdBuff);
        }


        String tempOrderTime = "";
        SimpleDateFormat currrentTime;

            currrentTime = new SimpleDateFormat("");

        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            tempOrderTime = EditTextReader.formatNow(currrentTime);
        }else{
            tempOrderTime=printBean.getOrderTime();
        }
        try {

            //标题
            if (!StringUtils.isEmpty(printBean.printTitle)) {
                if(StringUtils.isEmpty(printBean.getPayMode())){
                        sendDataByte(cmdBuff);
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                }else{
                    int temp=printBean.getPayMode().length()*2;
                    int titleLength = titleLength(printBean.printTitle);

                    if(titleLength<42){

                        sendDataByte(addSpace(" ", 45).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte((""+addSpaceLeft(printBean.getPayMode(),98-titleLength-42)).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));


                    }else{

                        sendDataByte(addSpace(" ", 104-temp-titleLength).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  "+printBean.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }

            }






            StringBuffer buffer = new StringBuffer();
            if (isNomalModel) {
                for (int i = 0; i < 120; i++) {
                    buffer.append("");
                }
            } else {
                for (int i = 0; i < 103; i++) {
                    buffer.append("");
                }
            }

            sendDataByte(cmdBuff);
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            //头部提示
            if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                sendDataByte((printBean.topPrintNote1+"\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                sendDataByte((printBean.topPrintNote2+"\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                sendDataByte((printBean.topPrintNote3+"\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                sendDataByte((printBean.topPrintNote4+"\n").getBytes(""));
            }

            sendDataByte("\n".getBytes(""));

            //客户名字、电话  订单时间
            sendDataByte((""+addSpace(" " +printBean.customerName,34)
                    +addSpace(""+ StringUtils.EmptyToNothing(printBean.customerPhone),33) +
                    "" +tempOrderTime +"\n").getBytes(""));

            //地址  订单备注、订单编号
                sendDataByte((""+addSpace(" " +printBean.customerAddress,34)
                        +addSpace(""+ StringUtils.EmptyToNothing(printBean.orderNote),33) + ""
                        +printBean.orderCode+"\n").getBytes(""));


            //运单相关
            if(!StringUtils.isEmpty(printBean.getStrTrade_no())){
                sendDataByte((""+printBean.getStrTrade_no()+" ").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                sendDataByte(("" + printBean.getcLinkMan() + "" + printBean.getcLinkTel() + "").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte((""+printBean.getcAddress()+"\n").getBytes(""));
            }
            if(!StringUtils.isEmpty(printBean.getWuliuCompany())){
                sendDataByte(("" + printBean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                    sendDataByte(("" + printBean.getBaoguoNumber() + "    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte(("" +printBean.getWuliuDanhao() ).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }

            sendDataByte(cmdBuff);
            //订单备注
            if (!StringUtils.isEmpty(printBean.orderNote)) {
                sendDataByte((""+ addSpace(printBean.orderNote,33)+"\n\n").getBytes(""));
            }


            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(cmdBuff);

            sendDataByte(cmdBuff);

            sendDataByte(""
                    .getBytes(""));
            sendDataByte(""
                    .getBytes(""));
            sendDataByte(""
                    .getBytes(""));

            double totalOrderTotalMoney = 0.0; //总成交金额
            double totalNumer = 0.0;
            String unitName="";
            int i = 0;
            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
            for (i = 0;i < goodsBeanList.size();i++) {
                GoodsBean beans = goodsBeanList.get(i);

                unitName=beans.getCBasicUnit();

                double editPrice = NumberUtils.multiply(beans.getTotalNumber(),beans.getEditPrice());

                totalOrderTotalMoney = NumberUtils.add(totalOrderTotalMoney,editPrice);
                totalNumer=NumberUtils.add(totalNumer,beans.getTotalNumber());

                //订单商品名
                String tempGoodsName ="";
                switch(beans.getSaleType()){
                    case -1:
                        tempGoodsName=""+beans.getCGName();
                        break;
                    case 0:
                        tempGoodsName=""+beans.getCGName();
                        break;
                    case 1:
                        tempGoodsName=""+beans.getCGName();
                        break;
                    default:

                        break;
                }

                if(beans.getMutliString() ==null || StringUtils.isEmpty(beans.getMutliString().toString().trim())){
                    StringUtils.isEmpty(beans.getGoodNote());
                }else{
                    StringUtils.isEmpty(beans.getGoodNote());
                }

                int threeWidth=3;
                String order="";
                if(isRepurchaseFlag && beans.getcSalesFrequency()> 0){
                    order=addSpace(""+(i + 1),threeWidth);
                }else{
                    order=addSpace(""+(i + 1),threeWidth);
                }

                String unitPriceTemp=Utils.replicePointZero(""+beans.getEditPrice()*beans.getCContent());
                NumberUtils.divide4(beans.getTotalNumber(),beans.getCContent());
                sendDataByte((""
                        +addSpaceCenter(""+order,4)
                        +""+addSpaceCenter(beans.getCGNum(),10)
                        +""+addSpaceCenter(tempGoodsName,28)
                        +""+addSpaceCenter(beans.getCModel(),10)
                        +""+addSpaceCenter(unitPriceTemp,10)
                        +""+addSpaceCenter(""+ NumberUtils.divide4(beans.getTotalNumber(),beans.getCContent()),10)
                        +""+addSpaceCenter(Utils.replicePointZero(beans.getTotalNumber()+"")+beans.getCBasicUnit(),10)
                        +""+addSpaceCenter(Utils.replicePointZero(NumberUtils.multiply(beans.getTotalNumber(),beans.getEditPrice())+"")+"",10)
                        +"").getBytes(""));

                if(i==goodsBeanList.size()-1){
                    sendDataByte("".getBytes(""));
                }else{
                    sendDataByte("".getBytes(""));
                }

            }

            sendDataByte("".getBytes(""));



            //结尾 合计
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));
                sendDataByte((addSpaceRight("",58)+""+addSpaceCenter(Utils.replicePointZero(NumberUtils.add(printBean.getOrdeReturnNumber(),printBean.orderTotalNumber)+"")+unitName,10)+"")
                        .getBytes(""));
            sendDataByte(addSpaceCenter(Utils.replicePointZero(NumberUtils.saveToUp(printBean.orderTotalMoney)+"")+"",10)
                    .getBytes(""));

            sendDataByte(cmdBuff);

            sendDataByte(("").getBytes(""));

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            //结尾 提示语
            sendDataByte("".getBytes(""));

            //底部提示
            if((!StringUtils.isEmpty(printBean.bottomPrintNote1)||!StringUtils.isEmpty(printBean.bottomPrintNote2)
                    ||!StringUtils.isEmpty(printBean.bottomPrintNote3)||!StringUtils.isEmpty(printBean.bottomPrintNote4))
                    && sw_bottom_double==1){
                sendDataByte(cmdBuff);
            }

            if(!StringUtils.isEmpty(printBean.bottomPrintNote1)){
                sendDataByte((" "+printBean.bottomPrintNote1).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte((" "+printBean.bottomPrintNote2).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte((" "+printBean.bottomPrintNote3).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte((" "+printBean.bottomPrintNote4).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(cmdBuff);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


}

package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import app.widget.text.edit.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle   {
    //是否回购逻辑判断
    public boolean isRepurchaseFlag;
    /**
     * 打印241商品表格
     */
    public void print_241_table1_isNomal5(PrintBean bean) {
        String printSize = bean.printSize;

        sendDataByte(new byte[] {});
        sendDataByte(PcEscCommand.ESC_STANDARD); // 进入标准模式
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT); // 取消自定义字符
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);

        // 判断大小
        if ((printSize).equals("")) {

            sendDataByte(new byte[] {});

        } else if ((printSize).equals("")) {
            sendDataByte(new byte[] {});

        } else if ((printSize).equals("")) {
            sendDataByte(new byte[] {});
        }

        SimpleDateFormat sdf = new SimpleDateFormat("");
        String orderTime = "";
        if (StringUtils.isEmpty(bean.getOrderTime())) {
            orderTime = EditTextReader.formatNow(sdf);
        }else{
            orderTime = bean.getOrderTime();
        }
        String strOutMoney = "";

        try {
            // 打印标题
            if (!StringUtils.isEmpty(bean.printTitle)) {
                // 没有支付方式
                if (StringUtils.isEmpty(bean.getPayMode())) {
                    sendDataByte(new byte[] {});
                    // 倍宽倍高
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte((bean.printTitle).getBytes(""));

                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte((strOutMoney + bean.orderCode + "   ").getBytes(""));
                    sendDataByte(("" +"\n\n").getBytes (""));
                } else {
                    int payLength = bean.getPayMode().length() * 2;// 支付方式长度
                    int headorderCodeLength = (strOutMoney + bean.orderCode + "   ").length();//订单编号长度
                    int titleLength = titleLength(bean.printTitle); //打印的标题文字长度
                    if(titleLength < 72){
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        // 倍宽倍高
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(bean.printTitle.getBytes(""));

                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((strOutMoney + bean.orderCode + "   ").getBytes(""));

                        sendDataByte(new byte[] {});
                        sendDataByte((EditTextReader.padTitleLine(130,titleLength,headorderCodeLength,-34,this,bean.getPayMode()) + "").getBytes(""));
                        sendDataByte(("" + "\n").getBytes(""));
                    }else{
                        sendDataByte(EditTextReader.padTitleLineWide(130,payLength,headorderCodeLength,titleLength,this," ").getBytes(""));
                        // 倍宽倍高
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(bean.printTitle.getBytes(""));

                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((strOutMoney + bean.orderCode + "   ").getBytes(""));

                        sendDataByte(new byte[] {});
                        sendDataByte(("  "+bean.getPayMode()).getBytes(""));
                        sendDataByte(("" + "\n").getBytes(""));
                    }

                }

            }

            StringBuffer allInfo = new StringBuffer();
            // 头边框
            for (int i = 0; i < 130; i++) {
                allInfo.append("");
            }
            sendDataByte(new byte[] {});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);


            // 顶部小票信息
            if (!StringUtils.isEmpty(bean.topPrintNote1)) {
                sendDataByte((bean.topPrintNote1 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote2)) {
                sendDataByte((bean.topPrintNote2 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote3)) {
                sendDataByte((bean.topPrintNote3 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote4)) {
                sendDataByte((bean.topPrintNote4 + "\n").getBytes(""));
            }

            sendDataByte(("" + "\n").getBytes(""));

            ///////////////客户
            sendDataByte((
                    "" + addSpace("  " + bean.customerName, 75) +
                            addSpace(""+StringUtils.EmptyToNothing(bean.customerPhone), 33) +
                            "" + orderTime + "\n")
                    .getBytes(""));


            sendDataByte((
                    "" + addSpace("  " + bean.customerAddress, 75) +
                            "" + StringUtils.EmptyToNothing(bean.orderNote + "\n"))
                    .getBytes(""));

            ///物流信息
            if(!StringUtils.isEmpty(bean.getStrTrade_no())){
                sendDataByte(("" + bean.getStrTrade_no() + " ").getBytes(""));
            }

            if(!StringUtils.isEmpty(bean.getcLinkMan())||!StringUtils.isEmpty(bean.getcLinkTel())){
                sendDataByte(( ""+bean.getcLinkMan()+""+bean.getcLinkTel()+"").getBytes(""));
            }

            if(!StringUtils.isEmpty(bean.getcAddress())){
                sendDataByte((""+bean.getcAddress()+"\n").getBytes(""));
            }

            if(!StringUtils.isEmpty(bean.getWuliuCompany())){
                sendDataByte((""+bean.getWuliuCompany()+"    ").getBytes(""));
                if(!StringUtils.isEmpty(bean.getBaoguoNumber())){
                    sendDataByte((""+bean.getBaoguoNumber()+"    ").getBytes(""));
                }
                if(!StringUtils.isEmpty(bean.getWuliuDanhao())){
                    sendDataByte((""+bean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte(("" +"\n").getBytes (""));
            }
            /////////////客户备注
            sendDataByte(new byte[] {});
            if (!StringUtils.isEmpty(bean.orderNote)) {
                sendDataByte(( "" + addSpace(bean.orderNote,33)+ "\n").getBytes(""));
            }
            // 表头
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[] {});
            sendDataByte((
                    "" )
                    .getBytes(""));

            sendDataByte((""
                    + addSpaceRight("",45)

                    + addSpaceRight("",6)
                    + addSpaceRight("",12)
                    + addSpaceRight("",12)
                    + addSpaceRight("",12)
                    + addSpaceRight("",12)
                    + addSpaceRight("",12)
                    + addSpaceRight("",30)
                    + "")
                    .getBytes(""));

            sendDataByte((
                    "" )
                    .getBytes(""));

            // 商品表格
            List<GoodsBean> goodsBeanList = bean.getGoodsBeanList();
            String tablechname = "";
            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean goodsBean = goodsBeanList.get(i);
                switch (goodsBean.getSaleType()) {
                    case -1:
                        // 退货
                        tablechname = ""
                                + goodsBean.getCGName();
                        break;
                    case 0:
                        // 普通
                        tablechname = ""
                                + goodsBean.getCGName();
                        break;
                    case 1:
                        // 赠送

                        tablechname = ""
                                + goodsBean.getCGName();
                        break;
                }

                if(goodsBean.getiIs_Tax() == 1){
                    tablechname = "" + goodsBean.getCGName();
                }else {
                    tablechname = goodsBean.getCGName();
                }


                String xuhao = "";
                String xuhaoStr = "";

                int regetNumber=0;
                if (isRepurchaseFlag) {
                    if (goodsBean.getcSalesFrequency()>0) {
                        xuhaoStr = "" + (i + 1)+"";
                        xuhaoStr = addSpace(xuhaoStr , 3) ;
                    }else{
                        xuhaoStr = ""+(i + 1)+"";
                        xuhaoStr = addSpace(xuhaoStr , 3) ;
                    }

                }else{

                    xuhaoStr = ""+(i + 1)+"";
                    xuhaoStr = addSpace(xuhaoStr , 3) ;
                }

                if (goodsBean.getMutliString()!=null&&!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        regetNumber = 3;
                    } else {
                        regetNumber = 2;
                    }
                } else {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        regetNumber = 2;
                    } else {
                        regetNumber = 1;
                    }
                }

               if(regetNumber==1){
                    xuhao = xuhaoStr+"";
                }else if(regetNumber==2){
                    xuhao = xuhaoStr+"";
                }else if(regetNumber==3){
                    xuhao = xuhaoStr+"";
                }

                if (goodsBean.getMutliString()!=null&&!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    String [] arrStrings = goodsBean.getMutliString().toString().trim().split("");
                    if(!StringUtils.isEmpty(arrStrings[0])||!StringUtils.isEmpty(arrStrings[1])){
                        int multionum =titleLength1( goodsBean.getMutliString().toString().replaceAll("", "").replaceAll("", ""));

                        // 商品名称占一行，规格另占若干行
                        if (multionum%45==0){
                            multionum = multionum/45 + 1;
                        } else {
                            multionum = multionum / 45 + 1 + 1;
                        }
                        int multitwonum =titleLength1( goodsBean.getGoodNote())/30 + 1;
                        //取出打印行数的最大数
                        int  getMaxNum =multionum >  multitwonum?multionum:multitwonum;
                        int multiNumber = getMaxNum/2;
                        for (int j=0;j<getMaxNum;j++){
                            List<String> stringList = splitStringLength(goodsBean.getMutliString().toString(), 45) ; //45商品信息长度
                            List<String> stringListMulti = splitStringLength(goodsBean.getGoodNote(), 30) ;//30商品备注

                            //////////序号
                            if(j==multiNumber){
                                sendDataByte((""+addSpaceRight(xuhao,6)+"").getBytes(""));
                            }else {
                                sendDataByte((""+addSpaceRight("",6)+"").getBytes(""));
                            }

                            //////////商品信息
                            if(j==0){
                                sendDataByte((addSpaceRight(tablechname,45)+"").getBytes(""));
                            }else if (j<=stringList.size()){
                                sendDataByte(( addSpaceRight(stringList.get(j-1),45)+"").getBytes(""));
                            }else {
                                sendDataByte(( addSpaceRight("",45)+"").getBytes(""));
                            }

                            //////////单位，单价，折扣，零售价，数量，零售总额
                            if(j==multiNumber){
                                sendDataByte((
                                                addSpaceRight(goodsBean.getCBasicUnit() ,6)
                                                + addSpaceRight(Utils.replicePointZero(goodsBean.getCWPrice()+""),12)//单价
                                                + addSpaceRight(Utils.replicePointZero(goodsBean.getcRebate()*100.0 +"")+"",12)//折扣
                                                + addSpaceRight(Utils.replicePointZero(goodsBean.getEditPrice()+""),12)//零售价
                                                + addSpaceRight( Utils.replicePointZero(goodsBean.getTotalNumber()+"")+"",12)
                                                + addSpaceRight(Utils.replicePointZero(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())+""),12)
                                                + "")
                                .getBytes(""));
                            }else {
                                sendDataByte((addSpaceRight("",6)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + "")
                                .getBytes(""));
                            }

                            //////////商品备注
                            if(j<stringListMulti.size()){
                                sendDataByte(( addSpaceRight(stringListMulti.get(j),30))
                                        .getBytes(""));
                            }else {
                                sendDataByte((addSpaceRight("",30))
                                        .getBytes(""));
                            }
                        }
                    }
                }else{
                    if (StringUtils.isEmpty(goodsBean.getGoodNote())){
                        sendDataByte((""
                                + addSpaceRight(xuhao,6)
                                + addSpaceRight(tablechname,45)
                                + addSpaceRight( goodsBean.getCBasicUnit(),6)
                                + addSpaceRight(goodsBean.getCWPrice()+"" ,12)//单价
                                + addSpaceRight(goodsBean.getcRebate()*100.0 +"",12)//折扣
                                + addSpaceRight(goodsBean.getEditPrice()+"" ,12)//零售价
                                + addSpaceRight( NumberUtils.isInt(goodsBean.getTotalNumber())+"",12)
                                + addSpaceRight(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())+"",12)
                                + addSpaceRight(goodsBean.getGoodNote(),30)//商品备注
                                + "")
                                .getBytes(""));
                    }else{
                        int noteNNumber =0;
                        noteNNumber =titleLength1( goodsBean.getGoodNote())/30 + 1;

                        if (1>noteNNumber){
                            noteNNumber =1;
                        }
                        int n=noteNNumber/2;

                        for (int j=0;j<noteNNumber;j++){
                            List<String> stringListMulti = splitStringLength(goodsBean.getGoodNote(), 30) ;
                            if(j==n){
                                sendDataByte((""+addSpaceRight(xuhao,6)+"").getBytes(""));
                            }else {
                                sendDataByte((""+addSpaceRight("",6)+"").getBytes(""));
                            }

                            //////////商品信息
                            if(j==n){
                                sendDataByte((addSpaceRight(tablechname,45)+"").getBytes(""));
                            }else {
                                sendDataByte((addSpaceRight("",45)+"").getBytes(""));

                            }

                            //////////单位，单价，折扣，零售价，数量，零售总额
                            if(j==n) {
                                sendDataByte((
                                                addSpaceRight(goodsBean.getCBasicUnit() ,6)
                                                        + addSpaceRight(Utils.replicePointZero(goodsBean.getCWPrice()+""),12)//单价
                                                        + addSpaceRight(Utils.replicePointZero(goodsBean.getcRebate()*100.0 +"")+"",12)//折扣
                                                        + addSpaceRight(Utils.replicePointZero(goodsBean.getEditPrice()+""),12)//零售价
                                                        + addSpaceRight( Utils.replicePointZero(goodsBean.getTotalNumber()+"")+"",12)
                                                        + addSpaceRight(Utils.replicePointZero(NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())+""),12)
                                                        + "")
                                        .getBytes(""));
                            }else{
                                sendDataByte((addSpaceRight("",6)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + addSpaceRight("",12)
                                                + "")
                                                .getBytes(""));
                            }

                            //////////商品备注
                            if(j<stringListMulti.size()){
                                sendDataByte(( addSpaceRight(stringListMulti.get(j),30) + "")
                                        .getBytes(""));
                            }else{
                                sendDataByte((addSpaceRight("",30) + "")
                                        .getBytes(""));
                            }
                        }
                    }
                }

                if (i == goodsBeanList.size()  - 1) {
                    sendDataByte((  "" )
                            .getBytes(""));
                } else {
                    sendDataByte((  "" )
                            .getBytes(""));
                }
            }

            ///////合计
            sendDataByte((
                    "" + addSpaceRight(""+PrintUtils2.toChineseCurrency(bean.orderTotalMoney+""),99)
                            + addSpaceRight(NumberUtils.isInt(bean.orderTotalNumber)+"",12)
                            + addSpaceRight(NumberUtils.isInt(bean.orderTotalMoney)+"",12)
                            + addSpaceRight("",30) + "")
                    .getBytes(""));

            sendDataByte((""
                )
                    .getBytes(""));

            sendDataByte((""
                    )
                    .getBytes(""));
            sendDataByte((""
                    +addSpaceRight("",6)
                    +addSpaceRight("",15)
                    +addSpaceRight("",15)
                    +addSpaceRight("",15)
                    +addSpaceRight("",15)
                    +addSpaceRight("",15)
                    +addSpaceRight("",18)
                    +addSpaceRight("",18)
                    +addSpaceRight("",30)
                    +"")
                    .getBytes(""));
            sendDataByte((""
                    )
                    .getBytes(""));
            sendDataByte((""
                    +addSpaceRight("",6)
                    +addSpaceRight(""+bean.upOweMoney,15)
                    +addSpaceRight(""+bean.orderPurchaseGoodsMoney,15)
                    +addSpaceRight(""+bean.orderReturnMoney,15)
                    +addSpaceRight(""+bean.shouldMoney,15)
                    +addSpaceRight(""+bean.discountMoney,15)
                    +addSpaceRight(""+bean.recevieMoney,18)
                    +addSpaceRight(""+bean.downOweMoney,18)
                    +addSpaceRight("",30)+
                    "")
                    .getBytes(""));
            sendDataByte((""
                    )
                    .getBytes(""));



            //底部信息
            if (!StringUtils.isEmpty(bean.bottomPrintNote1)) {
                sendDataByte(bean.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote2)) {
                sendDataByte(bean.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote3)) {
                sendDataByte(bean.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote4)) {
                sendDataByte(bean.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }


            sendDataByte(new byte[] {});

        } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

    }
}

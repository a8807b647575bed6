package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import app.widgets.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {

    public int showNumber=10;
    public int sw_bottom_double;
    public boolean isRepurchaseFlag;

    //分批打印版本
    public void print_241_table_norebate12_page(PrintBean printBean){

        String ordeType="";
        String compayName = printBean.printTitle;//打印标题
        String orderCode = printBean.orderCode;//订单号
        String custormerName = printBean.customerName;//客户姓名
        String custormerPhone = printBean.customerPhone;//客户电话
        String custormerAddress = printBean.customerAddress;//收货地址
        String topPrintNote1 = printBean.topPrintNote1;//顶部备注1
        String topPrintNote2 = printBean.topPrintNote2;//顶部备注2
        String topPrintNote3 = printBean.topPrintNote3;//顶部备注3
        String topPrintNote4 = printBean.topPrintNote4;//顶部备注4
        String bottomPrintNote1 = printBean.bottomPrintNote1;//底部1
        String bottomPrintNote2 = printBean.bottomPrintNote2;//底部2
        String bottomPrintNote3 = printBean.bottomPrintNote3;//底部3
        String bottomPrintNote4 = printBean.bottomPrintNote4;//底部4
        String printSize = printBean.printSize;//尺寸

        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String createTime = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatCurrentTime(sdf) : printBean.getOrderTime();
        String strPage = EditTextReader.builderOf("")
                .append(printBean.getPageNumber())
                .append("")
                .append(printBean.getAllPageNumber())
                .append("")
                .toString();
        try {
            if (!StringUtils.isEmpty(compayName)) {//标题

                if (StringUtils.isEmpty(strPage)){//没有页码

                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(compayName.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte((
                            ""
                                    +orderCode
                                    +"   ").getBytes(""));
                    sendDataByte("\n".getBytes(""));

                }else {
                    int strPageLegth = strPage.length()*2;

                    int orderCodeLength =(""
                            +orderCode
                            +"   ").length();
                    int titleLength = titleLength(compayName);

                    if (titleLength<42){
                        String addSpace3 = addSpace(" ", 32);
                        sendDataByte(addSpace3.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(compayName.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((
                                ""
                                        +orderCode
                                        +"   ").getBytes(""));
                        sendDataByte((""
                                + EditTextReader.padPageNumber(104, titleLength, orderCodeLength, -34, this, strPage))
                                .getBytes(""));
                        sendDataByte("\n".getBytes(""));

                    }else {
                        int titleCenter=104;

                        String addSpace = EditTextReader.titlePadding(titleCenter, strPageLegth, orderCodeLength, titleLength, this, " ");
                        sendDataByte(addSpace
                                .getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(compayName.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte((
                                ""
                                        +orderCode
                                        +"   ").getBytes(""));
                        sendDataByte(("  "
                                + strPage)
                                .getBytes(""));
                        sendDataByte("\n".getBytes(""));


                    }

                }

            }
            StringBuffer print1 = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                print1.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            if (!StringUtils.isEmpty(topPrintNote1)) {//顶部备注1
                sendDataByte((topPrintNote1+ "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(topPrintNote2)) {//顶部备注2
                sendDataByte((topPrintNote2+ "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(topPrintNote3)) {//顶部备注3
                sendDataByte((topPrintNote3+ "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(topPrintNote4)) {//顶部备注4
                sendDataByte((topPrintNote4+ "\n").getBytes(""));
            }
            sendDataByte(new byte[]{});
            sendDataByte((""
                    + addSpace("  " + custormerName, 33)//客户姓名
                    + addSpace(""+ StringUtils.EmptyToNothing(custormerPhone),33)//客户电话
                    + ""
                    + createTime//订单日期
                    + "\n").getBytes(""));

            sendDataByte((""
                    + addSpace("  " + custormerAddress, 33)//客户地址
                    + ""
                    + StringUtils.EmptyToNothing(printBean.orderNote + "\n"))//备注
                    .getBytes(""));
            //第三方支付编号
            if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                sendDataByte(( ""
                        + printBean.getStrTrade_no()
                        + " ").getBytes(""));
            }
            //打印收货人姓名电话
            if (!StringUtils.isEmpty(printBean.getcLinkMan())||!StringUtils.isEmpty(printBean.getcLinkTel())) {
                sendDataByte((""
                        + printBean.getcLinkMan()
                        + ""
                        +printBean.getcLinkTel()
                        +"").getBytes(""));
            }
            //详细地址
            if (!StringUtils.isEmpty(printBean.getcAddress())) {
                sendDataByte((""
                        +printBean.getcAddress()
                        +"\n").getBytes(""));
            }
            //打印物流公司
            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                sendDataByte((""
                        +printBean.getWuliuCompany()
                        +"    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                    sendDataByte((""
                            +printBean.getBaoguoNumber()
                            +"    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte((""
                            +printBean.getWuliuDanhao()

                            ).getBytes(""));
                }

                sendDataByte(("" + "\n").getBytes(""));
            }

            sendDataByte(new byte[]{});

            sendDataByte(new byte[]{});
            sendDataByte((""

                    +""
                    +"")
                    .getBytes(""));


            sendDataByte((""
                    + ""
                    +"")
                    .getBytes(""));
            sendDataByte((""
                    + ""

                    +"")
                    .getBytes(""));


            List<GoodsBean> list = printBean.getGoodsBeanList();
            double totalMoney=0;//总金额
            double totalNumber=0;
            for (int i = 0; i < list.size(); i++) {
                GoodsBean goodsBean = list.get(i);
                totalMoney= NumberUtils.add(totalMoney,NumberUtils.multiply(goodsBean.getTotalNumber(),goodsBean.getEditPrice()));
                totalNumber=NumberUtils.add(totalNumber,goodsBean.getTotalNumber());

                switch (goodsBean.getSaleType()) {//商品类型
                    case -1:
                        ordeType = ""+ goodsBean.getCGName();
                        break;
                    case 0:
                        ordeType= "" + goodsBean.getCGName();
                        break;
                    case 1:
                        ordeType ="" + goodsBean.getCGName();
                        break;
                }

                if (goodsBean.getiIs_Tax() == 1) {
                    ordeType ="" + goodsBean.getCGName();
                } else {
                    ordeType = goodsBean.getCGName();
                }

                int index=1;//1行

                if(goodsBean.getMutliString()!=null&&!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())){
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        index = 3;//三行
                    }else {
                        index = 2;//两行
                    }
                }else {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        index = 2;//两行
                    }else {
                        index = 1;//1行
                    }
                }

                String indexNumber="";
                String indexNumber2="";
                String indexNumber3="";
                if(isRepurchaseFlag&&goodsBean.getcSalesFrequency()>0){
                    switch (index){
                        case 1: {
                            StringBuilder builder = new StringBuilder();
                            builder.append("");
                            EditTextReader.appendRowNumber((printBean.getPageNumber()-1), showNumber, i,1,builder);
                            indexNumber=builder.append("").toString();
                            break;
                        }
                        case 2: {
                            StringBuilder builder = new StringBuilder();
                            builder.append("");
                            EditTextReader.appendRowNumber((printBean.getPageNumber()-1), showNumber, i,1,builder);
                            indexNumber2=builder.append("").toString();
                            break;
                        }
                        case 3: {
                            StringBuilder builder = new StringBuilder();
                            builder.append("");
                            EditTextReader.appendRowNumber((printBean.getPageNumber()-1), showNumber, i,1,builder);
                            indexNumber3=builder.append("").toString();
                            break;
                        }
                    }

                }else {
                    switch (index){
                        case 1: {
                            StringBuilder builder = new StringBuilder();
                            EditTextReader.appendRowNumber((printBean.getPageNumber()-1), showNumber, i,1,builder);
                            indexNumber=builder.append("").toString();
                            break;
                        }
                        case 2: {
                            StringBuilder builder = new StringBuilder();
                            EditTextReader.appendRowNumber((printBean.getPageNumber()-1), showNumber, i,1,builder);
                            indexNumber2=builder.append("").toString();
                            break;
                        }
                        case 3: {
                            StringBuilder builder = new StringBuilder();
                            EditTextReader.appendRowNumber((printBean.getPageNumber()-1), showNumber, i,1,builder);
                            indexNumber3=builder.append("").toString();
                            break;
                        }
                    }

                }

                String totalQ="";

                if (!StringUtils.isEmpty(goodsBean.getCBigUnit())&&goodsBean.getCContent()>0) {
                    if ((goodsBean.getTotalNumber()/goodsBean.getCContent())==0) {
                        totalQ = Utils.replicePointZero(goodsBean.getTotalNumber()+"") + goodsBean.getCBasicUnit();
                    } else {
                        totalQ=(int)(goodsBean.getTotalNumber()/goodsBean.getCContent())+goodsBean.getCBigUnit()+Utils.replicePointZero(goodsBean.getTotalNumber()%goodsBean.getCContent()+"")+goodsBean.getCBasicUnit();

                    }

                } else {
                    totalQ = Utils.replicePointZero(goodsBean.getTotalNumber()+ "") + goodsBean.getCBasicUnit();
                }
                String strUnit="";
                if (!StringUtils.isEmpty(goodsBean.getCBigUnit())) {
                    strUnit=goodsBean.getCBigUnit()+""+goodsBean.getCContent()+goodsBean.getCBasicUnit();
                }else {
                    strUnit=goodsBean.getCBasicUnit();
                }
                sendDataByte(("" +
                        ""
                        + addSpaceRight(indexNumber,4)//序号
                        + ""

                        + addSpaceRight(goodsBean.getCBarcode(),14)
                        + ""
                        + addSpaceRight(ordeType,28)
                        + ""
                        + addSpaceRight(goodsBean.getCModel(),8)
                        + ""
                        + addSpaceRight(strUnit,8)//单位a/b
                        + ""
                        + addSpaceRight(" "+totalQ,10)//数量
                        + ""
                        + addSpaceRight(Utils.replicePointZero(goodsBean.getEditPrice()+""),8)//单价
                        + ""
                        + addSpaceRight(Utils.replicePointZero(goodsBean.getTotalNumber()+""),8)
                        + ""
                        + addSpaceRight(Utils.replicePointZero(""+ NumberUtils.multiply(goodsBean.getTotalNumber(),goodsBean.getEditPrice()))+"",8)
                        + ""


                )
                        .getBytes(""));
                if(goodsBean.getMutliString()!=null&&!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())){
                    String[] split = goodsBean.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(split[0])||!StringUtils.isEmpty(split[1])) {
                        String mutliString = goodsBean.getMutliString().toString().replaceAll("", "");
                        if (titleLength1(mutliString)>86){
                            String s = subStringName(mutliString, 86);
                            String replace = mutliString.replaceAll(s, "");
                            sendDataByte((""
                                    + addSpaceRight(indexNumber2,4)//序号
                                    + "").getBytes(""));
                            sendDataByte((""
                                    + addSpaceRight(indexNumber3,4)//序号
                                    + ""
                                    + addSpaceRight(""+s,106)
                                    + ""
                            )
                                    .getBytes(""));
                            sendDataByte((""
                                    + addSpaceRight("",4)
                                    + ""
                                    + addSpaceRight(replace,94)
                                    + ""
                            )
                                    .getBytes(""));
                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                sendDataByte((""
                                        + ""
                                )
                                        .getBytes(""));
                                sendDataByte((""
                                        + addSpaceRight("",4)
                                        + ""
                                        + addSpaceRight(goodsBean.getGoodNote(),84)
                                        + ""
                                )
                                        .getBytes(""));


                                if (i==list.size()-1){
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }else {
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }

                            }else {
                                if (i==list.size()-1){
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }else {
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }
                            }
                        }else {


                            sendDataByte((""
                                    + addSpaceRight(indexNumber2,4)//序号
                                    + ""
                            ).getBytes(""));
                            sendDataByte((""
                                    + addSpaceRight(indexNumber3,4)//序号
                                    + ""
                                    + addSpaceRight(""+goodsBean.getMutliString().toString().replaceAll("", ""),106)
                                    + ""
                            )
                                    .getBytes(""));
                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                sendDataByte((""
                                        + ""
                                )
                                        .getBytes(""));
                                sendDataByte((""
                                        + addSpaceRight("",4)
                                        + ""
                                        + addSpaceRight(goodsBean.getGoodNote(),96)
                                        + ""
                                )
                                        .getBytes(""));


                                if (i==list.size()-1){
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }else {
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }

                            }else {
                                if (i==list.size()-1){
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }else {
                                    sendDataByte((""
                                            + ""
                                    )
                                            .getBytes(""));
                                }
                            }

                        }
                    }
                }else {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte((""
                                + addSpaceRight(indexNumber2,4)//序号
                                + ""
                        ).getBytes(""));
                        sendDataByte((""
                                + addSpaceRight("",4)
                                + ""
                                + addSpaceRight(goodsBean.getGoodNote(),96)
                                + ""
                        )
                                .getBytes(""));


                        if (i==list.size()-1){
                            sendDataByte((""
                                    + ""
                            )
                                    .getBytes(""));
                        }else {
                            sendDataByte((""
                                    + ""
                            )
                                    .getBytes(""));
                        }
                    }else {
                        if (i==list.size()-1){
                            sendDataByte((""
                                    + ""
                            )
                                    .getBytes(""));
                        }else {
                            sendDataByte((""
                                    + ""
                            )
                                    .getBytes(""));
                        }
                    }

                }

            }

            sendDataByte(( ""
                    +addSpaceRight("",82)//合计
                    +""
                    +addSpaceRight("",8)//合计
                    +""
                    +addSpaceRight(Utils.replicePointZero(""+totalNumber),8)//合计数量
                    +""
                    + addSpaceRight(""+Utils.replicePointZero(""+ NumberUtils.saveToUp(totalMoney)),8)//合计金额

                    +"").getBytes(""));

            sendDataByte((""
                    + ""
                    +"")
                    .getBytes(""));


            if(printBean.getPageNumber()==printBean.getAllPageNumber()){
                sendDataByte((""
                        + ""
                        +"")
                        .getBytes(""));
                sendDataByte(( ""
                        +addSpaceRight(""
                        + PrintUtils2.toChineseCurrency(""+NumberUtils.saveToUp(printBean.orderTotalMoney)),72)
                        +""
                        + addSpaceRight("",8)
                        +""
                        + addSpaceRight(Utils.replicePointZero(""+NumberUtils.add(printBean.getOrdeReturnNumber(),printBean.orderTotalNumber)),8)
                        +""
                        + addSpaceRight(Utils.replicePointZero(""+NumberUtils.saveToUp(printBean.orderTotalMoney)),8)+""
                )
                        .getBytes(""));
                sendDataByte((""
                        + ""
                        +"")
                        .getBytes(""));
            }else {
                sendDataByte((""
                        + ""
                        + "")
                        .getBytes(""));
            }





            sendDataByte(( ""

                    + addSpaceRight("",8)
                    +""
                    + addSpaceRight(Utils.replicePointZero(""+NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney)),8)
                    +""
                    + addSpaceRight("",6)
                    +""
                    + addSpaceRight(Utils.replicePointZero(""+NumberUtils.saveToUp(printBean.orderReturnMoney)),6)
                    +""
                    + addSpaceRight("",8)
                    +""
                    + addSpaceRight(Utils.replicePointZero(""+NumberUtils.saveToUp(NumberUtils.add(printBean.orderPurchaseGoodsMoney,printBean.orderReturnMoney))),8)
                    +""
                    + addSpaceRight("",8)
                    +""
                    + addSpaceRight(Utils.replicePointZero(""+NumberUtils.saveToUp(printBean.discountMoney)),6)
                    +""
                    + addSpaceRight("",8)
                    +""
                    + addSpaceRight(Utils.replicePointZero(""+NumberUtils.saveToUp(printBean.recevieMoney)),8)
                    +""
                    + addSpaceRight("",8)
                    +""
                    + addSpaceRight(Utils.replicePointZero(""+NumberUtils.saveToUp(NumberUtils.subtract(NumberUtils.add(printBean.orderPurchaseGoodsMoney,printBean.orderReturnMoney),NumberUtils.add(NumberUtils.saveToUp(printBean.discountMoney),NumberUtils.saveToUp(printBean.recevieMoney))))),8)+""

            ).getBytes(""));
            sendDataByte((""
                    + ""
                    + "")
                    .getBytes(""));
            sendDataByte(new byte[]{});

            //备注
            if (!StringUtils.isEmpty(bottomPrintNote1)||!StringUtils.isEmpty(bottomPrintNote2)||!StringUtils.isEmpty(bottomPrintNote3)||!StringUtils.isEmpty(bottomPrintNote4)) {
                if(sw_bottom_double==1){
                sendDataByte(new byte[]{});
                }
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                sendDataByte(bottomPrintNote1.getBytes(""));//底部备注1
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte(bottomPrintNote2.getBytes(""));//底部备注2
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte(bottomPrintNote3.getBytes(""));//底部备注3
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte(bottomPrintNote4.getBytes(""));//底部备注4
                sendDataByte("\n".getBytes(""));
            }



            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void print_241_table_norebate13_p(PrintBean printBean){
        List<GoodsBean> list = printBean.getGoodsBeanList();
        int size=list.size();

        int count=0;

        if (size%showNumber==0){
            count=(int)size/showNumber;
        }else {
            count=(int)size/showNumber+1;
        }

        if (count==1){
            printBean.setPageNumber(1);
            printBean.setAllPageNumber(1);
            print_241_table_norebate13_page(printBean);
            return;
        }
        printBean.setAllPageNumber(count);
        List<GoodsBean> lsitTemp =new ArrayList<GoodsBean>();

        for (int i=1;i<=list.size();i++){
            lsitTemp.add(list.get(i-1));
            for (int j = 1; j < count; j++) {
                if (i==j*showNumber||i==list.size()){
                    printBean.setPageNumber(j);
                    if (i==list.size()){
                        printBean.setPageNumber(count);
                    }
                    printBean.setGoodsBeanList(lsitTemp);
                    print_241_table_norebate13_page(printBean);

                    lsitTemp.clear();
                    if (i==list.size()){
                        break;
                    }
                }
            }

        }


    }


}

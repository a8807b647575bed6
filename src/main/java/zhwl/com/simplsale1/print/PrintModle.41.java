package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import text.format.base.helper.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;

public class PrintModle
{

    public boolean isRepurchaseFlag;

    public void print_241_table_isNomal3(PrintBean actualBean) {
        String Printwidth=actualBean.printSize;
        byte[] cmd = new byte[]{};
        sendDataByte(cmd);

        sendDataByte(PcEscCommand.ESC_STANDARD);

        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);

        sendDataByte(PcEscCommand.ESC_FONTA);

        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);

        if (Printwidth.equals("")) {
            sendDataByte(new byte[]{});
        } else if (Printwidth.equals("")) {
            sendDataByte(new byte[]{});
        } else if (Printwidth.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
        String nowStr="";
        if (StringUtils.isEmpty(actualBean.getOrderTime())){
            nowStr = EditTextReader.formatNow(simpleDateFormat);
        }else {
            nowStr = actualBean.getOrderTime();
        }
        try {
            if (!StringUtils.isEmpty(actualBean.printTitle)) {
                if (StringUtils.isEmpty(actualBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte((actualBean.printTitle).getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + actualBean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n".getBytes(""));
                } else {
                    int payModeWidth = actualBean.getPayMode().length() * 2;
                    int orderCodeLength = ("" + actualBean.orderCode + "   ").length();
                    int titleWidth = titleLength(actualBean.printTitle);
                    if (titleWidth < 42) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);

                        sendDataByte((actualBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + actualBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + EditTextReader.padPayModeLine(130, titleWidth, orderCodeLength, -34,this, actualBean.getPayMode())).getBytes(""));

                        sendDataByte("\n".getBytes(""));
                    } else {
                        sendDataByte(EditTextReader.padSpaceLine(130, payModeWidth, orderCodeLength, titleWidth,this, " ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte((actualBean.printTitle).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + actualBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + actualBean.getPayMode()).getBytes(""));

                        sendDataByte("\n".getBytes(""));
                    }
                    }
            }
            StringBuffer addLine = new StringBuffer();
            for (int i=0;i<114;i++){
                addLine.append("");
            }

            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            if (!StringUtils.isEmpty(actualBean.topPrintNote1)) {
                sendDataByte((actualBean.topPrintNote1 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(actualBean.topPrintNote2)) {
                sendDataByte((actualBean.topPrintNote2 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(actualBean.topPrintNote3)) {
                sendDataByte((actualBean.topPrintNote3+ "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(actualBean.topPrintNote4)) {
                sendDataByte((actualBean.topPrintNote4 + "\n").getBytes(""));
            }

            sendDataByte("\n".getBytes(""));
            sendDataByte((""+addSpace("  " + actualBean.customerName,33)+addSpace( "" + StringUtils.EmptyToNothing(actualBean.customerPhone),33)+""+nowStr+"\n").getBytes(""));
            sendDataByte((""+addSpace("  " + actualBean.customerAddress,33)+""+StringUtils.EmptyToNothing(actualBean.orderNote + "\n")).getBytes(""));

            if (!StringUtils.isEmpty(actualBean.getStrTrade_no())) {

                    sendDataByte((""+actualBean.getStrTrade_no()+" ").getBytes(""));
                }
                if (!StringUtils.isEmpty(actualBean.getcLinkMan()) || (!StringUtils.isEmpty(actualBean.getcLinkTel()))) {
                sendDataByte((""+ actualBean.getcLinkMan() +""+actualBean.getcLinkTel()+"").getBytes(""));
                }
                if (!StringUtils.isEmpty(actualBean.getcAddress())) {
                sendDataByte((""+ actualBean.getcAddress()+"\n").getBytes(""));
                }
                if (!StringUtils.isEmpty(actualBean.getWuliuCompany())) {
                sendDataByte((""+actualBean.getWuliuCompany()+"    ").getBytes(""));
                if (!StringUtils.isEmpty(actualBean.getBaoguoNumber())) {
                    sendDataByte((""+ actualBean.getBaoguoNumber()+"    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(actualBean.getWuliuDanhao())) {
                    sendDataByte((""+ actualBean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
                }

            sendDataByte(new byte[]{});

            if (!StringUtils.isEmpty(actualBean.orderNote)) {
                sendDataByte(("" + addSpace(actualBean.orderNote,33) + "\n\n").getBytes(""));
            }

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte((""+addSpaceRight("",6)+""+addSpaceRight("",36)+""+addSpaceRight("",9)+""+addSpaceRight("",6)+""+addSpaceRight("",24)+""+addSpaceRight("",12)+""+addSpaceRight("",12)+""+addSpaceRight("",12)+""+addSpaceRight("",12)+""+addSpaceRight("",12)+"").getBytes(""));
            sendDataByte("".getBytes(""));
                List<GoodsBean> goodsBeanList = actualBean.getGoodsBeanList();
            for (int i=0;i<goodsBeanList.size();i++){
                    GoodsBean goodsBean = goodsBeanList.get(i);
                    String s="";
                    int saleType = goodsBean.getSaleType();
                    switch (saleType) {

                        case -1:
                        s = "" + goodsBean.getCGName();
                        break;
                        case 0:
                        s = "" + goodsBean.getCGName();
                        break;
                        case 1:
                        s = "" + goodsBean.getCGName();
                        break;
                    }
                    if (goodsBean.getiIs_Tax() == 1) {
                        s = "" + goodsBean.getCGName();
                        } else {
                        s = goodsBean.getCGName();
                        }
                    int count=1;
                        if (goodsBean.getMutliString() !=null && !StringUtils.isEmpty((goodsBean.getMutliString()).toString().trim())) {
                        if (!StringUtils.isEmpty(goodsBean.getGoodNote()) ) {
                            count=3;
                        }else {
                            count = 2;
                        }
                    } else {
                        if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                            count = 2;
                        }else {
                            count = 1;

                        }

                    }

                    // the item number goes on one of the item's lines, chosen by how many lines it takes
                    String dh="";
                    String cg="";
                    String bz="";
                    if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                       switch (count){
                           case 1:
                               dh=""+ (i+1);
                               break;
                           case 2:
                               cg=""+(i+1);
                               break;
                           case 3:
                               bz=""+(i+1);
                               break;
                       }
                    }else{
                        switch (count){
                            case 1:
                                dh=""+ (i+1);
                                break;
                            case 2:
                                cg=""+(i+1);
                                break;
                            case 3:
                                bz=""+(i+1);
                                break;
                        }
                    }


                    sendDataByte((""
                            +addSpaceRight(dh,6)
                            +""
                            +addSpaceRight(s,36)
                            +""
                            +addSpaceRight(goodsBean.getCModel(),9)
                            +""
                            +addSpaceRight(goodsBean.getCBasicUnit(),6)
                            +""
                            +addSpaceRight(goodsBean.getCBarcode(),24)
                            +""
                            +addSpaceRight(""+goodsBean.getCWPrice(),12)
                            +""
                            +addSpaceRight((goodsBean.getcRebate()*100.0)+"",12)
                            +""
                            +addSpaceRight(""+goodsBean.getEditPrice(),12)
                            +""
                            +addSpaceRight(""+NumberUtils.isInt(goodsBean.getTotalNumber()),12)
                            +""
                            +addSpaceRight(""+NumberUtils.multiply(goodsBean.getTotalNumber(),goodsBean.getEditPrice()),12)

                            +"").getBytes(""));
                        if (goodsBean.getMutliString() != null && !StringUtils.isEmpty((goodsBean.getMutliString()).toString().trim())) {
                        String[] split = (goodsBean.getMutliString()).toString().trim().split("");
                        if (!StringUtils.isEmpty(split[0]) || !StringUtils.isEmpty(split[1])) {
                            String mutliString = goodsBean.getMutliString().toString();
                            String mutliString1 = mutliString.replaceAll("", "");
                            if (titleLength1(mutliString1) > 159) {
                                String firstPart = subStringName(mutliString1, 159);
                                String restPart = mutliString1.replaceAll(firstPart, "");

                                sendDataByte((""

                                        +addSpaceRight(cg,6)

                                        +"").getBytes(""));
                                sendDataByte((""
                                        +addSpaceRight(bz,6)
                                        +""+addSpaceRight(""+firstPart,159)
                                        +"").getBytes(""));
                                sendDataByte((""
                                        +addSpaceRight("",6)
                                        +""+addSpaceRight(restPart,159)
                                        +"").getBytes(""));

                                if (!StringUtils.isEmpty(goodsBean.getGoodNote()) ) {
                                    sendDataByte(("").getBytes(""));
                                    sendDataByte((""
                                            +addSpaceRight("",6)
                                            +""+addSpaceRight(goodsBean.getGoodNote(),139)
                                            +"").getBytes(""));
                                    if (i == goodsBeanList.size() - 1) {
                                        sendDataByte(("").getBytes(""));
                                    } else {
                                        sendDataByte(("").getBytes(""));
                                    }
                                } else {
                                    if (i == goodsBeanList.size() - 1) {
                                        sendDataByte(("").getBytes(""));
                                    } else {
                                        sendDataByte(("").getBytes(""));
                                    }
                                }
                            } else {
                                sendDataByte((""

                                        +addSpaceRight(cg,6)

                                        +"").getBytes(""));
                                sendDataByte((""
                                        +addSpaceRight(bz,6)
                                        +""+addSpaceRight(""+goodsBean.getMutliString().toString().replaceAll("", ""),159)
                                        +"").getBytes(""));
                                if (!StringUtils.isEmpty(goodsBean.getGoodNote()) ) {
                                    sendDataByte(("").getBytes(""));
                                    sendDataByte((""
                                            +addSpaceRight("",6)
                                            +""+addSpaceRight(goodsBean.getGoodNote(),139)
                                            +"").getBytes(""));
                                    if (i == goodsBeanList.size() - 1) {
                                        sendDataByte(("").getBytes(""));
                                    } else {
                                        sendDataByte(("").getBytes(""));
                                    }
                                } else {
                                    if (i == goodsBeanList.size() - 1) {
                                        sendDataByte(("").getBytes(""));
                                    } else {
                                        sendDataByte(("").getBytes(""));
                                    }
                                }
                            }
                        }

                    }else if(!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                            sendDataByte((""

                                    +addSpaceRight(cg,6)
                                    +"").getBytes(""));

                            sendDataByte((""
                                    +addSpaceRight("",6)
                                    +""+addSpaceRight(goodsBean.getGoodNote(),139)
                                    +"").getBytes(""));
                            if (i == goodsBeanList.size() - 1) {
                                sendDataByte(("").getBytes(""));
                            } else {
                                sendDataByte(("").getBytes(""));
                            }
                        } else {
                        if (i == goodsBeanList.size() - 1) {
                            sendDataByte(("").getBytes(""));
                        } else {
                            sendDataByte(("").getBytes(""));
                        }
                    }

            }
            sendDataByte((""
                    +addSpaceRight("",6)
                    +""+addSpaceRight(""+ PrintUtils2.toChineseCurrency(""+actualBean.orderTotalMoney),156)
                    +""+addSpaceRight(""+NumberUtils.isInt(actualBean.orderTotalNumber),12)
                    +""+addSpaceRight(""+NumberUtils.isInt(actualBean.orderTotalMoney),12)
                    +"").getBytes(""));
            sendDataByte(("").getBytes(""));
            sendDataByte((""+addSpace(""+actualBean.shouldMoney, 18)+""+addSpace(""+actualBean.discountMoney, 18)+""+actualBean.recevieMoney+"\n").getBytes(""));

            sendDataByte((""+addSpace(PrintUtils2.printerModel, 18) +""+addSpace(PrintUtils2.printerModel, 18)+""+addSpace("", 18)+"").getBytes(""));
            if (!StringUtils.isEmpty(actualBean.bottomPrintNote1) || !StringUtils.isEmpty(actualBean.bottomPrintNote2)
                    || !StringUtils.isEmpty(actualBean.bottomPrintNote3) || !StringUtils.isEmpty(actualBean.bottomPrintNote4)) {
                sendDataByte((addLine.toString()+"\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(actualBean.bottomPrintNote1)) {
                    sendDataByte(actualBean.bottomPrintNote1.getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }
                if (!StringUtils.isEmpty(actualBean.bottomPrintNote2)) {
                    sendDataByte(actualBean.bottomPrintNote2.getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }
                if (!StringUtils.isEmpty(actualBean.bottomPrintNote3)) {
                    sendDataByte(actualBean.bottomPrintNote3.getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }
                if (!StringUtils.isEmpty(actualBean.bottomPrintNote4)) {
                    sendDataByte(actualBean.bottomPrintNote4.getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }
            sendDataByte(new byte[]{});

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}

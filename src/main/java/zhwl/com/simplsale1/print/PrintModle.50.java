package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import support.text.edit.helper.EditTextReader;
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

    public int showNumber = 10;
    public int sw_bottom_double;
    public boolean isRepurchaseFlag;

    public void print_241_table_norebate9(PrintBean printBean) {
        String printSize = printBean.printSize;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")){
            sendDataByte(new byte[]{});
        }else if (printSize.equals("")){
            sendDataByte(new byte[]{});
        }else if (printSize.equals("")){
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String systime = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatNow(sdf) : printBean.getOrderTime();
        try {
            String shopName = printBean.printTitle;
            if (!StringUtils.isEmpty(shopName)) {
                if (StringUtils.isEmpty(printBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                } else {
                    int allnum = 52;
                    int payMoneyLength = printBean.getPayMode().length() * 2;
                    int orderCodeLength = ("" + printBean.orderCode + "   ").length();
                    int shopNameLength = titleLength(printBean.printTitle);
                    if (shopNameLength < (allnum -  10)) {
                        sendDataByte(addSpace(" ", allnum - 20).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        String payNote = "" + EditTextReader.padAfterTitle(104,shopNameLength, orderCodeLength,  -34, PrintModle.this, printBean.getPayMode());
                        sendDataByte(payNote.getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        String space = EditTextReader.padBeforeTitle(104,payMoneyLength, orderCodeLength, shopNameLength, PrintModle.this, " ");
                        sendDataByte(space.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + printBean.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }
            StringBuffer sb = new StringBuffer();
            int ALL_WORDS = 114;
            for (int i = 0; i < ALL_WORDS; i++) {
                sb.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            if (!StringUtils.isEmpty(printBean.topPrintNote1))
                sendDataByte(("" + printBean.topPrintNote1 + "\n").getBytes(""));
            if (!StringUtils.isEmpty(printBean.topPrintNote2))
                sendDataByte(("" + printBean.topPrintNote2 + "\n").getBytes(""));
            if (!StringUtils.isEmpty(printBean.topPrintNote3))
                sendDataByte(("" + printBean.topPrintNote3 + "\n").getBytes(""));
            if (!StringUtils.isEmpty(printBean.topPrintNote4))
                sendDataByte(("" + printBean.topPrintNote4 + "\n").getBytes(""));

            sendDataByte("\n".getBytes(""));

            sendDataByte(("" + addSpace("  " + printBean.customerName, 33) +
                    addSpace("" + StringUtils.EmptyToNothing(printBean.customerPhone), 33) +
                    "" + systime + "\n").getBytes(""));
            sendDataByte(("" + addSpace("  " + printBean.customerAddress, 33) +
                    "" + StringUtils.EmptyToNothing(printBean.orderNote + "\n")).getBytes(""));
            if (!StringUtils.isEmpty(printBean.getStrTrade_no()))
                sendDataByte(("" + printBean.getStrTrade_no() + " ").getBytes(""));
            if (!(StringUtils.isEmpty(printBean.getcLinkMan()) && StringUtils.isEmpty(printBean.getcLinkTel()))) {
                sendDataByte(("" + printBean.getcLinkMan() + "" + printBean.getcLinkTel() + "").getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.getcAddress()))
                sendDataByte(("" + printBean.getcAddress() + "\n").getBytes(""));
            if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                sendDataByte(("" + printBean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getBaoguoNumber()))
                    sendDataByte(("" + printBean.getBaoguoNumber() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao()))
                    sendDataByte(("" + printBean.getWuliuDanhao()).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }

            sendDataByte(new byte[]{});

            if (!StringUtils.isEmpty(printBean.orderNote))
                sendDataByte(("" + addSpace(printBean.orderNote, 33) + "\n\n").getBytes(""));

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});

            sendDataByte(""
                    .getBytes(""));
            sendDataByte(""
                    .getBytes(""));
            sendDataByte(""
                    .getBytes(""));
            List<GoodsBean> goodsBeans = printBean.getGoodsBeanList();
            for (int i = 0; i < goodsBeans.size(); i++) {
                GoodsBean goodsBean = goodsBeans.get(i);
                int saleModel = goodsBean.getSaleType();
                String type = "";
                switch (saleModel) {
                    case -1:
                        type = "" + goodsBean.getCGName();
                        break;
                    case 0:
                        type = "" + goodsBean.getCGName();
                        break;
                    case 1:
                        type = "" + goodsBean.getCGName();
                        break;
                }

                if(goodsBean.getiIs_Tax()==1){ //报缴商品
                    type ="" + goodsBean.getCGName();
                }else {
                type = goodsBean.getCGName();
                }


                //规格  子母规格,规格解释
                int condition = 1;
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote()))
                        condition = 3;
                    else
                        condition = 2;
                } else {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote()))
                        condition = 2;
                    else
                        condition = 1;
                }

                String print1 = "";
                String print2 = "";
                String print3 = "";
                if (isRepurchaseFlag) {
                    if (goodsBean.getcSalesFrequency() > 0) {
                        switch (condition) {
                            case 1:
                                print1 = "" + (i + 1);
                                break;
                            case 2:
                                print2 = "" + (i + 1);
                                break;
                            case 3:
                                print3 = "" + (i + 1);
                                break;
                        }
                    } else {
                        switch (condition) {
                            case 1:
                                print1 = "" + (i + 1);
                                break;
                            case 2:
                                print2 = "" + (i + 1);
                                break;
                            case 3:
                                print3 = "" + (i + 1);
                                break;
                        }
                    }
                } else {
                    switch (condition) {
                        case 1:
                            print1 = "" + (i + 1);
                            break;
                        case 2:
                            print2 = "" + (i + 1);
                            break;
                        case 3:
                            print3 = "" + (i + 1);
                            break;
                    }
                }

                sendDataByte(("" +
                                addSpaceRight(print1, 4) + //序号
                                addSpaceRight(goodsBean.getCGNum(), 8) +//sku
                                addSpaceRight(type, 28) +//商品名称
                                addSpaceRight(goodsBean.getCModel(), 10) +//商品规格
                                addSpaceRight(goodsBean.getCBasicUnit(), 6) +//商品单位
                                addSpaceRight(goodsBean.getCBarcode(), 16) +//条形码
                                addSpaceRight(Utils.replicePointZero("" + goodsBean.getEditPrice()), 10) +//金额
                                addSpaceRight(Utils.replicePointZero("" + goodsBean.getTotalNumber()), 8) +//总量
                                addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(goodsBean.getTotalNumber(), goodsBean.getEditPrice())), 10) +//总金额
                                "")
                                .getBytes(""));
                //子规格 规格解释
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    String[] strs = goodsBean.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(strs[0]) || !StringUtils.isEmpty(strs[1])) {
                        String cModel = goodsBean.getMutliString().toString().replaceAll("", "");
                        if (titleLength1(cModel) > 86) {
                            String topName = subStringName(cModel, 86);
                            String endName = cModel.replaceAll(topName, "");
                            sendDataByte(("" +
                                            addSpaceRight(print2, 4) +
                                            "")
                                            .getBytes(""));
                            sendDataByte(("" +
                                            addSpaceRight(print3, 4) +
                                            addSpaceRight("" + topName, 110) +
                                            "")
                                            .getBytes(""));
                            sendDataByte(("" +
                                            addSpaceRight("", 4) +
                                            addSpaceRight(endName, 98) +
                                            "")
                                            .getBytes(""));
                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                sendDataByte(""
								.getBytes(""));
                                sendDataByte(("" +
                                        addSpaceRight("", 4) +
								addSpaceRight(goodsBean.getGoodNote(), 88) +
								"")
								.getBytes(""));
                                if (i == goodsBeans.size() - 1) {
                                    sendDataByte(""
                                    .getBytes(""));
                                } else {
                                    sendDataByte(""
									.getBytes(""));
                                }
                            } else {
                                if (i == goodsBeans.size() - 1) {
                                    sendDataByte(""
									.getBytes(""));
                                } else {
                                    sendDataByte(""
									.getBytes(""));
                                }
                            }
                        } else {
                            sendDataByte(("" +
                                            addSpaceRight(print2, 4) +
									"")
                                    .getBytes(""));
                            sendDataByte(("" +
                                            addSpaceRight(print3, 4) +
										addSpaceRight("" + goodsBean.getMutliString().toString().replaceAll("", ""), 110) +
										"")
                                    .getBytes(""));
                            if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                                sendDataByte(""
                                        .getBytes(""));
                                sendDataByte(("" +
                                        addSpaceRight("", 4) +
										addSpaceRight(goodsBean.getGoodNote(), 100) +
										"")
                                        .getBytes(""));
                                if (i == goodsBeans.size() - 1) {
                                    sendDataByte(""
                                        .getBytes(""));
                                } else {
                                    sendDataByte(""
                                        .getBytes(""));
                                }
                            } else {
                                if (i == goodsBeans.size() - 1) {
                                    sendDataByte(""
                                        .getBytes(""));
                                } else {
                                    sendDataByte(""
                                        .getBytes(""));
                                }
                            }
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte(("" + addSpaceRight(print2, 4) +
                                "").getBytes(""));
                        sendDataByte(("" +
                                addSpaceRight("", 4) + addSpaceRight(goodsBean.getGoodNote(), 100) + "").getBytes(""));
                        if (i == goodsBeans.size() - 1) {
                            sendDataByte(""
									.getBytes(""));
                        } else {
                            sendDataByte(""
									.getBytes(""));
                        }
                    } else {
                        if (i == goodsBeans.size() - 1) {
                            sendDataByte(""
                                    .getBytes(""));
                        } else {
                            sendDataByte(""
                                    .getBytes(""));
                        }
                    }
                }
            }//end put goods

			sendDataByte(("" + addSpaceRight("" +
					PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(printBean.orderTotalMoney))//结算金额
					, 76)
                    + addSpaceRight("", 10) +
                    addSpaceRight(Utils.replicePointZero("" + printBean.orderTotalNumber), 8) +
                    addSpaceRight("" +
                                    Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderTotalMoney))
                            , 10)).getBytes(""));
            sendDataByte(""
                    .getBytes(""));
            sendDataByte(""
                    .getBytes(""));

            sendDataByte(("" + addSpaceRight("", 8) +
                    addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney)), 8) +
                    addSpaceRight("", 8) +
                    addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.orderReturnMoney)), 8) +
                    addSpaceRight("", 8) +
					addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney))), 8) +
					addSpaceRight("", 8) +
                    addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.discountMoney)), 6) +
					addSpaceRight("", 8) +
                    addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(printBean.recevieMoney)), 8) +
					addSpaceRight("", 8) +
					addSpaceRight(Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.subtract(
                            NumberUtils.add(printBean.orderPurchaseGoodsMoney, printBean.orderReturnMoney), NumberUtils.add(NumberUtils.saveToUp(printBean.discountMoney), NumberUtils.saveToUp(printBean.recevieMoney))
                    ))), 8)).getBytes(""));

            sendDataByte(""
                    .getBytes(""));


            if ((!StringUtils.isEmpty(printBean.bottomPrintNote1))
                    || (!StringUtils.isEmpty(printBean.bottomPrintNote2))
                    || (!StringUtils.isEmpty(printBean.bottomPrintNote3))
                    || (!StringUtils.isEmpty(printBean.bottomPrintNote4))) {
                if (sw_bottom_double == 1) {
                    sendDataByte(new byte[]{});
                }
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                sendDataByte(printBean.bottomPrintNote1.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                sendDataByte(printBean.bottomPrintNote2.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                sendDataByte(printBean.bottomPrintNote3.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                sendDataByte(printBean.bottomPrintNote4.getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void print_241_table_norebate9_p(PrintBean printBean) {
        List<GoodsBean> goodsBeans = printBean.getGoodsBeanList();
        int length = goodsBeans.size();
        int pageNumber = 0;
        if (length % showNumber == 0)
            pageNumber = length / showNumber;
        else
            pageNumber = length / showNumber + 1;
        if (pageNumber == 1) {
            printBean.setPageNumber(1);
            printBean.setAllPageNumber(1);
            print_241_table_norebate9_page(printBean);
        } else {
            printBean.setAllPageNumber(pageNumber);

            List<GoodsBean> goodsBeanList = new ArrayList<>();
            for (int i = 1; i <= goodsBeans.size(); i++) {
                goodsBeanList.add(goodsBeans.get(i - 1));
                for (int j = 1; j < pageNumber; j++) {
                    if (i == showNumber * j || i == goodsBeans.size()) {
                        printBean.setPageNumber(j);
                        if (i == goodsBeans.size())
                            printBean.setPageNumber(pageNumber);
                        printBean.setGoodsBeanList(goodsBeanList);
                        print_241_table_norebate9_page(printBean);
                        goodsBeanList.clear();
                        if (i == goodsBeans.size())
                            break;
                    }
                }
            }
        }
    }


}

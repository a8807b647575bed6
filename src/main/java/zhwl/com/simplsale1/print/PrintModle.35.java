package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import shared.outline.print.helper.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {

    public int sw_bottom_double;//底部打印信息是否加粗,0.不加粗.1.加粗

    public boolean isRepurchaseFlag;//是否是回购货品

    /**
     * 打印241格式,类型一
     */
    public void print_241_table1(PrintBean pb) {
        String str_printSize = pb.printSize;
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);  //默认行间距
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);  //取消自定义字符
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);  //选择性格表如国际字符集
        if (str_printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (str_printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (str_printSize.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat sdf = new SimpleDateFormat("");

        String time = StringUtils.isEmpty(pb.getOrderTime()) ? EditTextReader.formatNow(sdf) : pb.getOrderTime();
        try {
            if (!StringUtils.isEmpty(pb.printTitle)) {
                if (StringUtils.isEmpty(pb.getPayMode())) {//支付方式为空
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(pb.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + pb.orderCode + "   ").getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                } else {//支付方式不为空
                    int payModelen = pb.getPayMode().length() * 2;
                    int orderLen = ("" + pb.orderCode + "   ").length();
                    int printtitlen = titleLength(pb.printTitle);
                    if (printtitlen < 42) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(pb.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + pb.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + EditTextReader.spacePayMode(104, printtitlen, orderLen, -34, this, pb.getPayMode())).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        sendDataByte(EditTextReader.centerSpace(104, payModelen, orderLen, printtitlen, this, " ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(pb.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + pb.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + pb.getPayMode()).getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }
            StringBuffer str = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                str.append("");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            //打印上部附加打印字样
            if (!StringUtils.isEmpty(pb.topPrintNote1)) {
                sendDataByte((pb.topPrintNote1 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.topPrintNote2)) {
                sendDataByte((pb.topPrintNote2 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.topPrintNote3)) {
                sendDataByte((pb.topPrintNote3 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.topPrintNote4)) {
                sendDataByte((pb.topPrintNote4 + "\n").getBytes(""));
            }
            sendDataByte("\n".getBytes(""));
            sendDataByte((""
                    + addSpace("  " + pb.customerName, 33)
                    + addSpace("" + StringUtils.EmptyToNothing(pb.customerPhone), 33)
                    + "" + time + "\n").getBytes(""));
            sendDataByte((
                    "" + addSpace("  " + pb.customerAddress, 33)
                            + "" + StringUtils.EmptyToNothing(pb.orderNote + "\n")).getBytes(""));
            //物流信息
            if (!StringUtils.isEmpty(pb.getStrTrade_no())) {
                sendDataByte(("" + pb.getStrTrade_no() + " ").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.getcLinkMan()) || !StringUtils.isEmpty(pb.getcLinkTel())) {
                sendDataByte(("" + pb.getcLinkMan() + ""
                        + pb.getcLinkTel() + "").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.getcAddress())) {
                sendDataByte(("" + pb.getcAddress() + "\n").getBytes(""));
            }

            if (!StringUtils.isEmpty(pb.getWuliuCompany())) {
                sendDataByte(("" + pb.getWuliuCompany() + "" + "    ").getBytes(""));
                if (!StringUtils.isEmpty(pb.getBaoguoNumber())) {
                    sendDataByte(("" + pb.getBaoguoNumber() + "" + "    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(pb.getWuliuDanhao())) {
                    sendDataByte(("" + pb.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }

            sendDataByte(new byte[]{});
            if (!StringUtils.isEmpty(pb.orderNote)) {
                sendDataByte((addSpace(pb.orderNote, 33) + "\n").getBytes(""));
            }

            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte("".getBytes(""));

            List<GoodsBean> goodsList = pb.getGoodsBeanList();//货品集合
            /**
             * 销售类型
             */
            int saleType = -1;
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsBean gb = goodsList.get(i);
                saleType = gb.getSaleType();
                String strCgName = "";
                switch (saleType) {
                    case -1:
                        strCgName = "" + gb.getCGName();
                        break;
                    case 0:
                        strCgName = "" + gb.getCGName();
                        break;
                    case 1:
                        strCgName = "" + gb.getCGName();
                        break;

                }
                if (gb.getiIs_Tax() == 1) {
                    strCgName = "" + gb.getCGName();
                } else {
                    strCgName = gb.getCGName();
                }
                int printTypeFlag = 0;//打印格式不同标志
                if (gb.getMutliString() == null || StringUtils.isEmpty(gb.getMutliString().toString().trim())) {
                    if (StringUtils.isEmpty(gb.getGoodNote())) {
                        printTypeFlag = 1;
                    } else {
                        printTypeFlag = 2;
                    }
                } else {
                    if (StringUtils.isEmpty(gb.getGoodNote())) {
                        printTypeFlag = 2;
                    } else {
                        printTypeFlag = 3;
                    }
                }
                String rebate_bh = "";
                switch (printTypeFlag) {
                    case 1:
                        rebate_bh = "" + (i + 1);
                        break;
                    case 2:
                        rebate_bh = "" + (i + 1);
                        break;
                    case 3:
                        rebate_bh = "" + (i + 1);
                        break;
                }
                if (gb.getMutliString() == null || StringUtils.isEmpty(gb.getMutliString().toString().trim())) {//多条码为空,不用分行
                    rebate_bh = (i + 1) + "";
                    String snmtstr = isRepurchaseFlag ? (gb.getcSalesFrequency() > 0 ? addSpace("" + rebate_bh, 4) : addSpace("" + rebate_bh, 4)) : addSpace("" + rebate_bh, 4);
                    //纯商品备注
                    if (StringUtils.isEmpty(gb.getGoodNote())) {//备注为空
                        sendDataByte((
                                "" + snmtstr + ""
                                        + addSpaceRight(strCgName, 30) + ""
                                        + addSpaceRight(gb.getCBasicUnit(), 4) + ""
                                        + addSpaceRight("" + gb.getCWPrice(), 8) + ""
                                        + addSpaceRight((gb.getcRebate() * 100.0) + "", 8) + ""
                                        + addSpaceRight("" + gb.getEditPrice(), 8) + ""
                                        + addSpaceRight("" + NumberUtils.isInt(gb.getTotalNumber()), 8) + ""
                                        + addSpaceRight("" + NumberUtils.multiply(gb.getTotalNumber(), gb.getEditPrice()), 8) + ""
                                        + addSpaceRight(gb.getGoodNote(), 20) + ""
                        ).getBytes(""));
                    } else {//备注不为空
                        int notelen = titleLength1(gb.getGoodNote());
                        int notecount = notelen / 20 + 1;
                        for (int k = 0; k < (notecount > 1 ? notecount : 1); k++) {
                            List<String> goodsNoteList = splitStringLength(gb.getGoodNote(), 20);
                            int nameMedianrow = (int) (notecount / 2);
                            if (k == nameMedianrow) {//中间行输出顺序编号
                                sendDataByte(("" + snmtstr + "").getBytes(""));
                            } else {
                                sendDataByte(("" + addSpaceRight("", 4) + "").getBytes(""));
                            }

                            if (k == nameMedianrow) {//中间行输出货品名
                                sendDataByte((addSpaceRight(strCgName, 30) + "").getBytes(""));
                            } else {
                                sendDataByte((addSpaceRight("", 30) + "").getBytes(""));
                            }

                            if (k == nameMedianrow) {//中间行输出单位、价格、数量等信息
                                sendDataByte((addSpaceRight(gb.getCBasicUnit(), 4) + ""//货品单位
                                        + addSpaceRight(Utils.replicePointZero("" + gb.getCWPrice()), 8) + ""//货品标准价
                                        + addSpaceRight("" + Utils.replicePointZero("" + (gb.getcRebate() * 100.0)) + "", 8) + ""//货品折扣
                                        + addSpaceRight(Utils.replicePointZero("" + gb.getEditPrice()), 8) + ""//实际售价
                                        + addSpaceRight("" + Utils.replicePointZero("" + gb.getTotalNumber()), 8) + ""//货品订货量
                                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(gb.getTotalNumber(), gb.getEditPrice())), 8) + ""//总金额
                                ).getBytes(""));
                            } else {
                                sendDataByte((addSpaceRight("", 4) + ""
                                        + addSpaceRight("", 8) + ""//货品标准价
                                        + addSpaceRight("", 8) + ""//货品折扣
                                        + addSpaceRight("", 8) + ""//实际售价
                                        + addSpaceRight("", 8) + ""//货品订货量
                                        + addSpaceRight("", 8) + ""//总金额
                                ).getBytes(""));
                            }
                            //商品标注
                            if (k < goodsNoteList.size()) {//商品标注
                                sendDataByte((addSpaceRight(goodsNoteList.get(k), 20) + "").getBytes(""));
                            } else {
                                sendDataByte((addSpaceRight("", 20) + "").getBytes(""));
                            }
                        }
                    }
                } else {
                    rebate_bh = (i + 1) + "";

                    //判断多条码是否需要分行
                    String[] mutilStrList = gb.getMutliString().toString().trim().split("");
                    if (!StringUtils.isEmpty(mutilStrList[0]) || !StringUtils.isEmpty(mutilStrList[1])) {//存在其中一个多条码,则表示存在分行
                        //计算货品行数
                        //1.获取多条码的行数
                        int mutstrlen = titleLength1(gb.getMutliString().toString().replaceAll("", "").replaceAll("", ""));
                        int mutrowcount = mutstrlen % 30 == 0 ? mutstrlen / 30 : (mutstrlen / 30 + 1);
                        mutrowcount++;
                        //2.获取商品备注的行数
                        int notelen = titleLength1(gb.getGoodNote());
                        int notecount = notelen / 20 + 1;
                        //3.比较,去最大行数
                        int codebird = mutrowcount > notecount ? mutrowcount : notecount;

                        String snmtstr = isRepurchaseFlag ? (gb.getcSalesFrequency() > 0 ? addSpace("" + rebate_bh, 4) : addSpace("" + rebate_bh, 4)) : addSpace("" + rebate_bh, 4);
                        int nameMedianrow = (int) (codebird / 2);
                        for (int k = 0; k < codebird; k++) {
                            List<String> goodsNameList = splitStringLength(gb.getMutliString().toString(), 30);
                            List<String> goodsNoteList = splitStringLength(gb.getGoodNote(), 20);
                            if (k == nameMedianrow) {//中间行输出顺序编号
                                sendDataByte(("" + snmtstr + "").getBytes(""));
                            } else {
                                sendDataByte(("" + addSpaceRight("", 4) + "").getBytes(""));
                            }
                            if (k == 0) {//第一行
                                sendDataByte(("" + addSpaceRight(strCgName, 30) + "").getBytes(""));
                            } else {
                                if (k <= goodsNameList.size()) {
                                    sendDataByte(("" + addSpaceRight(goodsNameList.get(k - 1), 30) + "").getBytes(""));
                                } else {
                                    sendDataByte(("" + addSpaceRight("", 30) + "").getBytes(""));
                                }
                            }
                            if (k == nameMedianrow) {//中间行输出单位、价格、数量等信息
                                sendDataByte((addSpaceRight(gb.getCBasicUnit(), 4) + ""//货品单位
                                        + addSpaceRight(Utils.replicePointZero("" + gb.getCWPrice()), 8) + ""//货品标准价
                                        + addSpaceRight("" + Utils.replicePointZero("" + (gb.getcRebate() * 100.0)) + "", 8) + ""//货品折扣
                                        + addSpaceRight(Utils.replicePointZero("" + gb.getEditPrice()), 8) + ""//实际售价
                                        + addSpaceRight("" + Utils.replicePointZero("" + gb.getTotalNumber()), 8) + ""//货品订货量
                                        + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(gb.getTotalNumber(), gb.getEditPrice())), 8) + ""//总金额
                                ).getBytes(""));
                            } else {
                                sendDataByte((addSpaceRight("", 4) + ""
                                        + addSpaceRight("", 8) + ""//货品标准价
                                        + addSpaceRight("", 8) + ""//货品折扣
                                        + addSpaceRight("", 8) + ""//实际售价
                                        + addSpaceRight("", 8) + ""//货品订货量
                                        + addSpaceRight("", 8) + ""//总金额
                                ).getBytes(""));
                            }
                            if (k < goodsNoteList.size()) {//商品标注
                                sendDataByte((addSpaceRight(goodsNoteList.get(k), 20) + "").getBytes(""));
                            } else {
                                sendDataByte((addSpaceRight("", 20) + "").getBytes(""));
                            }

                        }
                    }
                }
                if (i == goodsList.size() - 1) {
                    sendDataByte(("".getBytes("")));
                } else {
                    sendDataByte(("".getBytes("")));
                }

            }

            sendDataByte(("" + addSpaceRight("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(pb.orderTotalMoney)), 66)+
                    "" + addSpaceRight("" + Utils.replicePointZero("" + pb.orderTotalNumber), 8) +
                    "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.isInt(NumberUtils.saveToUp(pb.orderTotalMoney))), 8) +
                    "" + addSpaceRight("", 20) +
                    "").getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte(("".getBytes("")));
            sendDataByte((
                    "" + addSpaceRight("", 20) + "").getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte((
                    "" + addSpaceRight(Utils.replicePointZero("" + pb.upOweMoney), 10) +
                            "" + addSpaceRight(Utils.replicePointZero("" + pb.orderPurchaseGoodsMoney), 10) +
                            "" + addSpaceRight(Utils.replicePointZero("" + pb.orderReturnMoney), 10) +
                            "" + addSpaceRight(Utils.replicePointZero("" + pb.shouldMoney), 10) +
                            "" + addSpaceRight(Utils.replicePointZero("" + pb.discountMoney), 10) +
                            "" + addSpaceRight(Utils.replicePointZero("" + pb.recevieMoney), 12) +
                            "" + addSpaceRight(Utils.replicePointZero("" + pb.downOweMoney), 12) +
                            "" + addSpaceRight("", 20) +
                            "").getBytes(""));
            sendDataByte(("".getBytes("")));
            if (!StringUtils.isEmpty(pb.bottomPrintNote1)
                    || !StringUtils.isEmpty(pb.bottomPrintNote2)
                    || !StringUtils.isEmpty(pb.bottomPrintNote3)
                    || !StringUtils.isEmpty(pb.bottomPrintNote4)) {
                if (sw_bottom_double == 1) {//底部附加信息是否加倍
                    sendDataByte(new byte[]{});
                }
            }
            if (!StringUtils.isEmpty(pb.bottomPrintNote1)) {
                sendDataByte((pb.bottomPrintNote1).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.bottomPrintNote2)) {
                sendDataByte((pb.bottomPrintNote2).getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.bottomPrintNote3)) {
                sendDataByte(pb.bottomPrintNote3.getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(pb.bottomPrintNote4)) {
                sendDataByte(pb.bottomPrintNote4.getBytes(""));
                sendDataByte(("\n").getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}

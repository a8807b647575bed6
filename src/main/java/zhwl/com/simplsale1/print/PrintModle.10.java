package zhwl.com.simplsale1.print;

import common.util.text.helper.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Builds ESC/POS receipt bytes for a PrintBean and streams them to the printer. All text is
 * encoded as GBK, so every field must be representable in GBK or getBytes will substitute
 * characters.
 */
public class PrintModle {
    public boolean isPrintPhoneHide;
    public boolean isRepurchaseFlag;
    public int printSpace;

    /**
     * Prints the whole receipt printTimes times. A printTimes of zero or less sends only the init
     * and trailing commands. An unsupported GBK encoding is caught once, which stops every
     * remaining copy.
     */
    public void mode3_112C_110(PrintBean printBean) {
        String printSize = printBean.printSize;
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        // The fallback time uses the same pattern as the stored order time, so both print with the
        // same width.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //获取订单日期
        String orderTime;
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTime = EditTextReader.formatNow(format);//当前日期
        } else {
            orderTime = printBean.getOrderTime();
        }
        try {
            // Each copy starts with ESC @, so formatting left over from the previous copy never
            // carries into the next one.
            for (int i = 0; i < printBean.printTimes; i++) {
                //复位打印机
                sendDataByte(new byte[]{0x1B, 0x40});
                //标题
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // Command.ESC_Align and Command.GS_ExclamationMark are shared arrays reached
                    // through the class, and their third byte is overwritten in place. Whatever
                    // value is written here stays for every later user of the array until it is
                    // written again.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    // In GS !, 0x11 sets both double width and double height for the title.
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                // This resets alignment to left and character size to normal on every copy,
                // whether or not a title was printed. Without it, the centred, enlarged setting
                // from the title would stay in the shared arrays and apply to the body.
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                //打印顶部自定义内容
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    sendDataByte((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    sendDataByte((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    sendDataByte((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    sendDataByte((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }
                //客户，销售，单号，日期布局
                if (printBean.isPrintPhone) {
                    //是否打印电话
                    if (!StringUtils.isEmpty(printBean.customerPhone)) {
                        // The phone branch pairs each sendDataByte_110 call with a sendDataByte
                        // call that ends in "\n". As a result, customer with phone, and order code
                        // with pay mode, each share one line.
                        if (isPrintPhoneHide) {
                            //隐藏电话中间四位数字
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode
                            ).getBytes("GBK"));
                            sendDataByte(("    电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + orderTime).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        } else {
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode
                            ).getBytes("GBK"));
                            sendDataByte(("    电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + orderTime).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        }

                    }
                } else {
                    // Without the phone, the pay mode joins the customer line and the date line
                    // ends itself. The column spacing differs from the phone branch for that
                    // reason.
                    sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "    机号:" + printBean.deviceCode
                    ).getBytes("GBK"));
                    sendDataByte(("     支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                    sendDataByte_110(("单号: " + printBean.orderCode + "      日期:" + orderTime + "\n").getBytes("GBK"));
                }
                //收货人,收货方式
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                    sendDataByte_110(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte_110(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                    // The company, the optional package count and the closing newline are sent
                    // separately, so the count stays on the company's line. The newline is sent
                    // even when there is no count.
                    sendDataByte_110(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte_110(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte(("\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte_110(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte_110(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }
                String line = printLines(printSize);
                // Column widths are 25, 10, 7, 10 and then the total. The item rows below use the
                // same widths so the columns line up under this header.
                sendDataByte_110((addSpaceRight("    品名", 25)
                        + addSpaceRight("  货号", 10)
                        + addSpaceRight("   数量", 7)
                        + addSpaceRight("  单价", 10)
                        + "  小计\n").getBytes("GBK"));
                sendDataByte_110(line.getBytes("GBK"));

                List<GoodsBean> goodsBeen = printBean.getGoodsBeanList();
                //打印商品清单，明细
                for (int j = 0; j < goodsBeen.size(); j++) {
                    GoodsBean goodsBean = goodsBeen.get(j);
                    String goodsName = goodsBean.getCGName();
                    if (goodsBean.getiIs_Tax() == 1) {
                        goodsName = "*" + goodsName;//是税字商品
                    }
                    // The row number is padded to 3 characters. With isRepurchaseFlag set, a "#"
                    // marks goods sold before, for example "#12" for the twelfth item.
                    String no = (j + 1) + "";
                    if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                        no = addSpace("#" + no, 3);
                    } else {
                        no = addSpace(no, 3);
                    }
                    // A saleType of 1 marks the row "(退)" and a saleType of -1 marks it "(赠)". Any
                    // other value prints without a marker.
                    if (goodsBean.getSaleType() == 1) {
                        // Number and name go out without a newline. The next send supplies the
                        // rest of the columns and ends the row.
                        sendDataByte_110((no + addSpaceRight("(退)" + goodsBean.getCGNum() + " " + goodsName, 25)).getBytes("GBK"));
                    } else if (goodsBean.getSaleType() == -1) {
                        sendDataByte_110((no + addSpaceRight("(赠)" + goodsBean.getCGNum() + " " + goodsName, 25)).getBytes("GBK"));
                    } else {
                        sendDataByte_110((no + addSpaceRight(goodsBean.getCGNum() + " " + goodsName, 25)).getBytes("GBK"));
                    }
                    sendDataByte(
                            (addSpaceRight(goodsBean.getCGNum(), 10) +
                                    addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) + goodsBean.getCBasicUnit(), 7) +
                                    addSpace(goodsBean.getEditPrice() + "元", 10) +
                                    NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "元\n"
                            ).getBytes("GBK"));
                    // The spec string is trimmed and split on "/". It prints only when one of the
                    // first two parts is non-empty. Literal "null" text is removed before
                    // printing.
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        //多规格参数以"/"分隔，前两项中有一项不为空时才打印
                        String s = goodsBean.getMutliString().toString().trim();
                        String[] split = s.split("/");
                        if (!StringUtils.isEmpty(split[0]) || !StringUtils.isEmpty(split[1])) {
                            sendDataByte_110(("备注:" + goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte_110(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    // A separator follows every item, including the last one, so the totals start
                    // below a rule.
                    sendDataByte_110((printLines(printSize)).getBytes("GBK"));

                }
                //打印合计等相关
                sendDataByte_110(("总计数量:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 23) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));

                sendDataByte_110(("上欠金额:  " + addSpace("" + NumberUtils.saveToUp(printBean.upOweMoney), 23) + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));

                sendDataByte_110(("本次退货:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 23) + "本次优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));

                sendDataByte_110(("应结总额:  " + addSpace("" + NumberUtils.saveToUp(printBean.shouldMoney), 23) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));

                // 34 blank characters push the remaining balance into the right column under the
                // other right-hand labels.
                sendDataByte_110((addSpace("", 34) + "结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                // The separator prints only when at least one bottom note exists, so a receipt
                // with no notes gets no trailing rule.
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote4)
                        ) {
                    sendDataByte_110(printLines(printSize).getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    sendDataByte_110(printBean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    sendDataByte_110(printBean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    sendDataByte_110(printBean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte_110(printBean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                printMoneyCode();
                // printSpace extra blank lines follow each copy. A value of zero or less adds
                // none.
                for (int k = 0; k < printSpace; k++) {
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }

            // These command bytes are written once after all copies, followed by a final init.
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}

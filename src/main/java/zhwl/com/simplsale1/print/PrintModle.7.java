package zhwl.com.simplsale1.print;

import helper.outline.text.format.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Builds ESC/POS byte streams for a sales receipt; the flags below change how every receipt
 * printed by this instance looks, so they are shared across calls.
 */
public class PrintModle {
    public boolean isRepurchaseFlag = false;// 是否复购
    public boolean isPrintPhoneHide = false;// 是否启用电话部分号码隐藏
    /**
     * Number of blank lines fed after each copy so the paper can be torn off; zero feeds nothing
     * extra.
     */
    public int printSpace=0;

    /**
     * 打印销售小票
     *
     * @param printBean
     */
    public void mode2_112C_110(PrintBean printBean) {
        // Read once and reused for every separator line, so all rules on one receipt share the
        // same width.
        String printSize = printBean.printSize;
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        // Used only when the bean carries no order time; a supplied order time is printed exactly
        // as given, not reformatted.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime;
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTime = EditTextReader.formatNow(df);
        } else {
            orderTime = printBean.getOrderTime();
        }

        try {
            // Each pass prints one full copy; a printTimes of zero or less sends only the init and
            // line feed at the top and the trailer at the end.
            for (int i = 0; i < printBean.printTimes; i++) {
                // Resets the printer at the start of every copy so alignment and size from the
                // previous copy or the footer do not carry over.
                byte[] cmd = new byte[]{0x1b, 0x40};
                sendDataByte(cmd);
                //判断小票是否需要标题
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // Command arrays are shared and edited in place, so each use must set the
                    // parameter byte before sending; the next assignment restores left alignment
                    // and normal size for the body.
                    Command.ESC_Align[2] = 0x01;//int类型转换为byte类型
                    sendDataByte(Command.ESC_Align);
                    // 0x11 sets both width and height multipliers to 2, so the title is printed at
                    // four times the normal area.
                    Command.GS_ExclamationMark[2] = 0x11;//（0001 0001）表示倍宽W*2/倍高H*2
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                Command.ESC_Align[2] = 0x00;//int类型转换为byte类型
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                //顶部小票备注1
                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    sendDataByte((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                //顶部小票备注2
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    sendDataByte((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                //顶部小票备注3
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    sendDataByte((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                //顶部小票备注4
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    sendDataByte((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }
                // With phone printing enabled but no customer phone, the customer, order code,
                // date and pay mode lines are skipped entirely.
                if (printBean.isPrintPhone) {
                    if (!StringUtils.isEmpty(printBean.customerPhone)) {
                        if (isPrintPhoneHide) {
                            // The first segment goes out without a newline and the phone part
                            // completes it, so both halves land on one printed row.
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode).getBytes("GBK"));
                            sendDataByte(("    电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + orderTime).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        } else {
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode).getBytes("GBK"));
                            sendDataByte(("    电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + orderTime).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        }
                    }
                } else {
                    sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "    机号:" + printBean.deviceCode).getBytes("GBK"));
                    sendDataByte(("     支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                    // In this branch the pay mode is appended to the customer row and the order
                    // row ends itself, the reverse of the phone branch.
                    sendDataByte_110(("单号: " + printBean.orderCode + "      日期:" + orderTime + "\n").getBytes("GBK"));
                }
                //收货人
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                    sendDataByte_110(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                //收货地址
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte_110(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }

                //物流公司包裹数量
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                    sendDataByte_110(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));

                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte_110(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte("\n".getBytes("GBK"));
                }

                //物流单号
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte_110(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                //订单备注内容
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte_110(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }
                String lines = printLines(printSize);
                // Column widths 20, 15, 7 and 10 here must match the widths used for each goods
                // row below, or the columns drift.
                sendDataByte_110((addSpaceRight("    品名", 20) + addSpaceRight("      条码", 15) +
                        addSpaceRight("   数量", 7) + addSpaceRight("  单价", 10) + "  小计\n").getBytes("GBK"));
                sendDataByte_110(lines.getBytes("GBK"));
                List<GoodsBean> list = printBean.getGoodsBeanList();

                for (int j = 0; j < list.size(); j++) {
                    GoodsBean goodsBean = list.get(j);
                    String goodName;
                    // Taxed goods are marked with a leading asterisk before the name.
                    if (goodsBean.getiIs_Tax() == 1) {
                        goodName = "*" + goodsBean.getCGName();
                    } else {
                        goodName = goodsBean.getCGName();
                    }
                    String xuhao;
                    int index = j + 1;
                    // A "#" before the row number marks goods bought before, but only when
                    // repurchase marking is on.
                    if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                        xuhao = addSpace("#" + index, 3);
                    } else {
                        xuhao = addSpace(index + "", 3);
                    }

                    if (goodsBean.getSaleType() == 1) {//退货
                        // SaleType 1 is a return and -1 a gift; each gets a prefix inside the same
                        // 20-column name field.
                        sendDataByte_110((xuhao + addSpaceRight("(退)" + goodsBean.getCGNum() + " " + goodName, 20)).getBytes("GBK"));
                    } else if (goodsBean.getSaleType() == -1) {//赠送
                        sendDataByte_110((xuhao + addSpaceRight("(赠)" + goodsBean.getCGNum() + " " + goodName, 20)).getBytes("GBK"));
                    } else {
                        sendDataByte_110((xuhao + addSpaceRight(goodsBean.getCGNum() + " " + goodName, 20)).getBytes("GBK"));
                    }


                    // Finishes the row begun by the name segment, giving barcode, quantity with
                    // unit, unit price and line total.
                    sendDataByte((addSpaceRight(goodsBean.getCBarcode(), 15) +
                            addSpace(NumberUtils.isInt(goodsBean.getTotalNumber()) + goodsBean.getCBasicUnit(), 7) +
                            addSpace(goodsBean.getEditPrice() + "元", 10) +
                            NumberUtils.saveToUp(goodsBean.getTotalMoney()) + "元\n").getBytes("GBK"));
                    // The note is printed only if the first or second "/"-separated part is
                    // non-empty, so a value like "/" alone is dropped; literal "null" text is
                    // stripped before printing.
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        String[] str = goodsBean.getMutliString().toString().trim().split("/");
                        if (str.length > 0 && (!StringUtils.isEmpty(str[0]) || (str.length > 1 && !StringUtils.isEmpty(str[1])))) {
                            sendDataByte_110(("备注:" + goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }

                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte_110(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }

                    // A separator follows every goods row, not only the last.
                    sendDataByte_110(printLines(printSize).getBytes("GBK"));
                }

                // Summary figures are padded to 23 columns so the right-hand labels line up under
                // one another.
                sendDataByte_110(("总计数量:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber) + "", 23) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("上欠金额:  " + addSpace(NumberUtils.saveToUp(printBean.upOweMoney) + "", 23) + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("本次退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney) + "", 23) + "本次优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("应结总额:  " + addSpace(NumberUtils.saveToUp(printBean.shouldMoney) + "", 23) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                // 34 spaces put the last label in the right-hand column with nothing on the left.
                sendDataByte_110((addSpace("", 34) + "结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                //小票底部备注
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2) || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte_110((printLines(printSize)).getBytes("GBK"));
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


                // Feeds use the 112C send path rather than the 110 one used for text.
                for (int j = 0; j < printSpace; j++) {
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }
            // Sent once after all copies, followed by a final reset so the printer is left in its
            // default state.
            Command.ESC_B_m_n[2] = 0x03;//0-255
            Command.ESC_B_m_n[3] = 0x03;//0-255
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}

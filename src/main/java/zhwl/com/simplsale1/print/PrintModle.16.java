package zhwl.com.simplsale1.print;

import dev.app.base.helper.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Builds receipt output as raw ESC/POS-style byte commands with GBK text. The public flags below
 * change every receipt printed by this instance.
 */
public class PrintModle {

    public boolean isPrintPhoneHide;

    public int printSpace;

    public boolean isRepurchaseFlag;

    /********************************************************针式打印********************************************************/

    /**
     * 订单打印 针式 110mm
     *
     * @param printBean
     */
    public void mode5_112C_110(PrintBean printBean) {
        String printSize = printBean.printSize;
        // Resets the printer once before the copy loop. Each copy is reset again inside the loop.
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat _5simpletimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTimes;
        // An empty order time falls back to the current time, formatted once, so every copy shows
        // the same timestamp.
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTimes = EditTextReader.formatDate(_5simpletimeFormat);
        } else {//创建日期
            orderTimes = printBean.getOrderTime();
        }
        try {
            // Prints the whole receipt printTimes times. Zero or a negative value prints nothing
            // but still sends the trailing command and reset below.
            for (int i = 0; i < printBean.printTimes; i++) {
                byte[] cmd = new byte[2];
                cmd[0] = 0x1b;
                // 0x1b 0x40 is ESC @, which resets the printer. This keeps alignment and size from
                // the previous copy from carrying into the next one.
                cmd[1] = 0x40;
                sendDataByte(cmd);
                //公司名称
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // ESC_Align and GS_ExclamationMark are shared arrays whose byte at index 2 is
                    // the parameter. Writing it changes the command for every later caller until
                    // it is written again.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    // In GS !, 0x11 sets double width and double height, so the title prints
                    // large.
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                // Puts alignment back to left and size back to normal even when no title was
                // printed. Without this, the header lines would inherit the title's centring and
                // size.
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                //打印头备注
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
                // When phone printing is on but the customer phone is empty, the customer, order
                // number, date and payment lines are all skipped, not just the phone.
                if (printBean.isPrintPhone) {
                    if (!StringUtils.isEmpty(printBean.customerPhone)) {
                        // Both branches differ only in whether the phone passes through
                        // Utils.hidePhone.
                        if (isPrintPhoneHide) {
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode).getBytes("GBK"));
                            sendDataByte(("    电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + orderTimes).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        } else {
                            sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "     机号:" + printBean.deviceCode).getBytes("GBK"));
                            sendDataByte(("    电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                            sendDataByte_110(("单号: " + printBean.orderCode + "    日期:" + orderTimes).getBytes("GBK"));
                            sendDataByte(("   支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                        }
                    }
                } else {
                    sendDataByte_110(("客户: " + printBean.customerName + "    销售:" + printBean.saleName + "    机号:" + printBean.deviceCode).getBytes("GBK"));
                    sendDataByte(("     支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                    sendDataByte_110(("单号: " + printBean.orderCode + "      日期:" + orderTimes + "\n").getBytes("GBK"));
                }
                // Either field alone is enough to print the line, so the other one may appear
                // empty or as "null".
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                    sendDataByte_110(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte_110(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }

                // The parcel count is printed only together with a logistics company, on the same
                // line.
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {//物流公司
                    sendDataByte_110(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));//物流内容
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte_110(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte_110(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte_110(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }
                String itemTop = printLines("110mm");
                // The column widths here (24, 8, 8, 7, 8) line up the item rows below with these
                // headings.
                sendDataByte_110((addSpaceRight("    品名", 24) + addSpaceRight(" 原价", 8) + addSpaceRight(" 成交价", 8) + addSpaceRight(" 数量", 7) + addSpaceRight("  小计", 8) + "  节省" + "\n").getBytes("GBK"));
                double saver = 0;
                sendDataByte_110(itemTop.getBytes("GBK"));

                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                for (int ipp = 0; ipp < goodsBeanList.size(); ipp++) {
                    GoodsBean bean = goodsBeanList.get(ipp);
                    String idNum;
                    String name;
                    // Taxed items, where getiIs_Tax() is 1, are marked with a leading "*".
                    if (bean.getiIs_Tax() == 1) {
                        name = "*" + bean.getCGName();
                    } else {
                        name = bean.getCGName();
                    }
                    // The "#" prefix marks items that have been sold before, but only when
                    // isRepurchaseFlag is set.
                    if (isRepurchaseFlag && bean.getcSalesFrequency() > 0) {//如果重购机型 且是重购商品，标记
                        idNum = addSpace("#" + (ipp + 1), 3);
                    } else {
                        idNum = addSpace((ipp + 1) + "", 3);
                    }
                    // A sale type of 1 is labelled as a return and -1 as a gift. Any other value
                    // prints with no label.
                    if (bean.getSaleType() == 1) {
                        sendDataByte_110((idNum + addSpaceRight("(退)" + bean.getCGNum() + " " + name, 20)).getBytes("GBK"));
                    } else {
                        if (bean.getSaleType() == -1) {
                            sendDataByte_110((idNum + addSpaceRight("(赠)" + bean.getCGNum() + " " + name, 20)).getBytes("GBK"));
                        } else {
                            sendDataByte_110((idNum + addSpaceRight(bean.getCGNum() + " " + name, 20)).getBytes("GBK"));
                        }
                    }

                    // The saving is the actual line total minus list price times quantity. For
                    // example, a price of 10, quantity 3 and total 27 give -3, so a discount shows
                    // as a negative number.
                    double yuanjia = NumberUtils.multiply(bean.getCWPrice(), bean.getTotalNumber());
                    double shengshu = NumberUtils.subtract(bean.getTotalMoney(), yuanjia);
                    saver = NumberUtils.add(saver, shengshu);
                    sendDataByte(("  " + addSpace(bean.getCWPrice() + "", 8) + addSpace(bean.getEditPrice() + "", 8) + addSpace(NumberUtils.isInt(bean.getTotalNumber()) + "" + bean.getCBasicUnit(), 8) + addSpace(NumberUtils.saveToUp(bean.getTotalMoney()) + "", 8) + shengshu + "\n").getBytes("GBK"));
                    // The spec string is split on "/", and the note prints only if one of the
                    // first two parts is non-empty. The literal text "null" is stripped before
                    // printing.
                    if (bean.getMutliString() != null && !StringUtils.isEmpty(bean.getMutliString().toString().trim())) {
                        String[] ms = bean.getMutliString().toString().trim().split("/");//多规格前两项任一有值时打印
                        if (!StringUtils.isEmpty(ms[0]) || !StringUtils.isEmpty(ms[1])) {
                            sendDataByte_110(("备注:" + bean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }
                    if (!StringUtils.isEmpty(bean.getGoodNote())) {
                        sendDataByte_110(("商品备注:" + bean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    sendDataByte_110(printLines("110mm").getBytes("GBK"));
                }//for 循环 遍历所有数据
                // The totals are printed as two columns. The left value is padded to 23 so the
                // right-hand label lines up.
                sendDataByte_110(("总计数量:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber) + "", 23) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("上欠金额:  " + addSpace(NumberUtils.saveToUp(printBean.upOweMoney) + "", 23) + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("本次退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney) + "", 23) + "本次优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                sendDataByte_110(("应结总额:  " + addSpace(NumberUtils.saveToUp(printBean.shouldMoney) + "", 23) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));

                // 34 spaces line this single value up under the right-hand column of the totals
                // above.
                sendDataByte_110((addSpace("", 34) + "结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                // The separator line is printed only if at least one bottom note exists.
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2) || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte_110(printLines("110mm").getBytes("GBK"));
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

                // Runs once per copy, after the bottom notes and before the feed lines.
                printMoneyCode();
                // printSpace blank lines are fed between copies. A value of zero or less adds
                // none.
                for (int j = 0; j < printSpace; j++) {
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
            }//控制打印张数
            // These bytes are parameters written into the shared ESC_B_m_n command before it is
            // sent, once after all copies.
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            // The final reset leaves the printer in its default state for the next job.
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}

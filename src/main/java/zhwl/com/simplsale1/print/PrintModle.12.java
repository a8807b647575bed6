package zhwl.com.simplsale1.print;

import common.util.time.format.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

/**
 * 小票打印模板
 */
public class PrintModle {

    public boolean isRepurchaseFlag = false;  // 是否是复购商品

    public int printSpace;
    public boolean isPrintPhoneHide;

    /**
     * 打印模板四
     *
     * @param printBean
     */
    public void mode4_112C(PrintBean printBean) {

        // Any value other than "80mm", "76mm" or "58mm" still prints the header and totals, but
        // goods lines get only the name row and no quantity, price or barcode row.
        String printSize = printBean.printSize;
        int barcodePrintMethod = printBean.barcodePrintMethod;
        //打印初始化
        byte[] init = Command.ESC_Init;
        // This reset and line feed are sent once per call. The per-copy reset inside the loop
        // handles state between copies.
        sendDataByte(init);
        byte[] br = Command.LF;
        sendDataByte(br);

        String time = "";
        List<GoodsBean> goodsBeanList;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Falls back to the current time, in the same pattern, when the order has no time, so the
        // date field is never blank.
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            time = EditTextReader.formatNow(dateFormat);
        } else {
            time = printBean.getOrderTime();
        }

        try {

            // With printTimes of zero or less, no receipt is printed, but the init, beep and final
            // reset below are still sent.
            for (int n = 0; n < printBean.printTimes; n++) {
                //  打印头标题
                byte[] cleanCache = new byte[]{27, '@'};
                sendDataByte(cleanCache);

                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    //标题居中
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    //标题加大
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));

                }

                //打印订单头部
                Command.ESC_Align[2] = 0x00;  //左对齐
                sendDataByte(Command.ESC_Align);  //设置对齐方式
                Command.GS_ExclamationMark[2] = 0x00;  //取消加大
                sendDataByte(Command.GS_ExclamationMark);  // 取消加大

                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    sendDataByte_112C((printBean.topPrintNote1 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    sendDataByte_112C((printBean.topPrintNote2 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    sendDataByte_112C((printBean.topPrintNote3 + "\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    sendDataByte_112C((printBean.topPrintNote4 + "\n").getBytes("GBK"));
                }
                // Wide paper fits customer, sales and device on one line. 58mm moves sales and
                // device to a later line.
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte_112C(("客户: " + printBean.customerName + " 销售:  " + printBean.saleName + "  机号: " + printBean.deviceCode + "\n").getBytes("GBK"));
                } else if (printSize.equals("58mm")) {
                    sendDataByte_112C(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
                }

                //电话号码打印
                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    if (isPrintPhoneHide) {
                        String phone = Utils.hidePhone(printBean.customerPhone);
                        sendDataByte_112C(("电话: " + phone + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte_112C(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                    }
                }
                if (printSize.equals("80mm") || printSize.equals("76mm")) {
                    sendDataByte_112C(("单号: " + printBean.orderCode + " 日期:" + time + "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte_112C(("日期: " + time + "\n").getBytes("GBK"));
                    sendDataByte_112C(("机号：" + printBean.deviceCode + "销售:" + printBean.saleName + "\n").getBytes("GBK"));
                }
                // True when there is no pay mode, so the pay-mode line below is skipped.
                boolean payModel = StringUtils.isEmpty(printBean.getPayMode());

                if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                    // Ends with a space, not a newline, so a pay mode that follows shares the same
                    // line.
                    sendDataByte_112C(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));
                }
                if (!payModel) {
                    sendDataByte_112C(("支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                }
                // Printed when either the contact name or the contact phone is present. The
                // missing one appears as whatever the getter returns.
                if (!(StringUtils.isEmpty(printBean.getcLinkMan()) && StringUtils.isEmpty(printBean.getcLinkTel()))) {
                    sendDataByte_112C(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte_112C(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }

                //物流部分打印
                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                    // No newline here, so the package count stays on the company's line. The
                    // newline on its own line ends the row in both cases.
                    sendDataByte_112C(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte_112C(("包裹数量: " + printBean.getBaoguoNumber()).getBytes("GBK"));
                    }
                    sendDataByte_112C("\n".getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte_112C(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }


                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte_112C(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));  // 订单备注
                }

                sendDataByte_112C(printLines(printSize).getBytes(("GBK")));
                //  打印 商品数据和明细
                goodsBeanList = printBean.getGoodsBeanList();
                for (int i = 0; i < goodsBeanList.size(); i++) {
                    GoodsBean goodsBean = goodsBeanList.get(i);
                    String goodName = "";
                    // A value of 1 marks the goods name with a leading "*".
                    if (goodsBean.getiIs_Tax() == 1) {
                        goodName = "*" + goodsBean.getCGName();   // 打印商品名
                    } else {
                        goodName = goodsBean.getCGName();
                    }

                    String serialNumber;
                    // The "#" marks a repurchased item only when repurchase marking is on and the
                    // item's sales frequency is above zero. For example, the third item becomes
                    // "#3" instead of "3".
                    if (isRepurchaseFlag && goodsBean.getcSalesFrequency() > 0) {
                        serialNumber = String.valueOf("#" + (i + 1));
                    } else {
                        serialNumber = String.valueOf("" + (i + 1));
                    }
                    // Pads the sequence number with the width 3 so the "品名" labels line up for
                    // numbers such as "1", "#12".
                    serialNumber = addSpace(serialNumber, 3);
                    // Sale type 1 is a return, -1 is a gift, and any other value is a normal line.
                    if (goodsBean.getSaleType() == 1) {   // 退货行
                        sendDataByte_112C((serialNumber + "品名:(退)" + goodsBean.getCGNum() + " " + goodName + "\n").getBytes("GBK"));
                    } else if (goodsBean.getSaleType() == -1) {  //赠送行
                        sendDataByte_112C((serialNumber + "品名:(赠)" + goodsBean.getCGNum() + " " + goodName + "\n").getBytes("GBK"));
                    } else {
                        sendDataByte_112C((serialNumber + "品名:" + goodsBean.getCGNum() + " " + goodName + "\n").getBytes("GBK"));
                    }
                    if (printSize.equals("80mm")) {
                        // The quantity, unit and price are padded to fixed widths of 7 and 10, so
                        // the "单价" and "小计" labels start in the same column on each row.
                        String insertZeroNumber = NumberUtils.isInt(goodsBean.getTotalNumber());
                        String name = goodsBean.getCBasicUnit();
                        String waitAddcNumber = insertZeroNumber + name;
                        String addcNumber = addSpace(waitAddcNumber, 7);  // 打印商品数量

                        String waitAddcPrice = goodsBean.getEditPrice() + "元";
                        String addcPrice = addSpace(waitAddcPrice, 10);  // 打印商品单价

                        String tMoney = goodsBean.getTotalMoney();
                        tMoney = Utils.doubleSaveTwo(tMoney);
                        sendDataByte_112C(("   数量:" + addcNumber + "单价:" + addcPrice + "小计:" + tMoney + "元" + "\n").getBytes("GBK"));
                        // A barcode print method of 0 prints the barcode as text on the spec line.
                        // Any other value prints a real barcode below the spec line instead.
                        if (barcodePrintMethod == 0) {
                            String cBarCode = addSpace(goodsBean.getCModel(), 7);
                            sendDataByte_112C(("   规格:" + cBarCode + "条码:" + goodsBean.getCBarcode() + "\n").getBytes("GBK"));
                        } else {
                            String cBarCode = addSpace(goodsBean.getCModel(), 10);
                            sendDataByte_112C(("   规格:" + cBarCode + "\n").getBytes("GBK"));
                            // ESC/POS barcode settings: GS H 2 puts the readable digits below the
                            // bars, GS h 0x30 sets a height of 48 dots, and GS w 3 sets the module
                            // width.
                            Command.GS_H[2] = (byte) 0x02;
                            sendDataByte(Command.GS_H);
                            Command.GS_h[2] = (byte) 0x30;
                            sendDataByte(Command.GS_h);
                            Command.GS_w[2] = (byte) 0x03;
                            sendDataByte(Command.GS_w);
                            // Code set "C" is the Code128 subset for digit pairs, so it suits
                            // numeric barcodes.
                            sendDataByte(Command.POS_BarcodePrint("C", goodsBean.getCBarcode()));
                        }
                    } else if (printSize.equals("58mm")) {
                        String insertZeroNumber = NumberUtils.isInt(goodsBean.getTotalNumber());
                        String waitAddcPrice = goodsBean.getEditPrice() + "元";
                        String addcPrice = addSpace(waitAddcPrice, 10);  // 打印商品单价
                        String tMoney = goodsBean.getTotalMoney();
                        tMoney = Utils.doubleSaveTwo(tMoney);

                        // 58mm has no room for a unit or a barcode. It prints price and subtotal
                        // first, then spec with the bare quantity.
                        sendDataByte_112C(("单价:" + addcPrice + "小计:" + tMoney + "元" + "\n").getBytes("GBK"));
                        String cBarCode = addSpace(goodsBean.getCModel(), 7);
                        sendDataByte_112C(("   规格:" + cBarCode + "数量:" + insertZeroNumber + "\n").getBytes("GBK"));
                    } else if (printSize.equals("76mm")) {
                        String insertZeroNumber = NumberUtils.isInt(goodsBean.getTotalNumber());
                        String name = goodsBean.getCBasicUnit();

                        String waitAddcNumber = insertZeroNumber + name;
                        String addcNumber = addSpace(waitAddcNumber, 7);  // 打印商品数量

                        String waitAddcPrice = goodsBean.getEditPrice() + "元";
                        String addcPrice = addSpace(waitAddcPrice, 10);  // 打印商品单价

                        String tMoney = goodsBean.getTotalMoney();
                        tMoney = Utils.doubleSaveTwo(tMoney);
                        sendDataByte_112C(("   数量:" + addcNumber + "单价:" + addcPrice + "小计:" + tMoney + "元" + "\n").getBytes("GBK"));
                        if (barcodePrintMethod == 0) {
                            String cBarCode = addSpace(goodsBean.getCModel(), 7);
                            sendDataByte_112C(("   规格:" + cBarCode + "条码:" + goodsBean.getCBarcode() + "\n").getBytes("GBK"));
                        } else {
                            String cBarCode = addSpace(goodsBean.getCModel(), 10);
                            sendDataByte_112C(("   规格:" + cBarCode + "\n").getBytes("GBK"));
                            // Same barcode settings as on 80mm, so both widths give the same
                            // barcode size.
                            Command.GS_H[2] = (byte) 0x02;
                            sendDataByte(Command.GS_H);
                            Command.GS_h[2] = (byte) 0x30;
                            sendDataByte(Command.GS_h);

                            Command.GS_w[2] = (byte) 0x03;
                            sendDataByte(Command.GS_w);
                            sendDataByte(Command.POS_BarcodePrint("C", goodsBean.getCBarcode()));
                        }
                    }

                    //多规格备注
                    if (goodsBean.getMutliString() != null) {
                        // The multi-spec text is split on "/" into its parts. The printed note
                        // drops literal "null" text, so a missing part does not show as the word
                        // null.
                        if (!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                            String[] colorSizeList = goodsBean.getMutliString().toString().trim().split("/");
                            if (!StringUtils.isEmpty(colorSizeList[0]) || !StringUtils.isEmpty(colorSizeList[1])) {
                                sendDataByte_112C(("备注:" + goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                            }
                        }
                    }
                    //商品备注打印
                    if (!StringUtils.isEmpty(goodsBean.getGoodNote())) {
                        sendDataByte_112C(("商品备注:" + goodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }
                    // Each goods item ends with a separator line sized for the paper.
                    sendDataByte_112C(printLines(printSize).getBytes(("GBK")));
                }

                // 58mm uses shorter labels and a pad width of 10 instead of 13, to fit the
                // narrower line.
                if ("80mm".equals(printSize) || printSize.contains("76mm")) {
                    sendDataByte_112C(("总计数量:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("优惠金额:  " + addSpace("" + printBean.discountMoney, 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                } else if (printSize.contains("58mm")) {  // 58mm
                    sendDataByte_112C(("总数:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 10) + "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte_112C(("优惠:  " + addSpace("" + printBean.discountMoney, 10) + "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                } else {
                    sendDataByte_112C(("总计数量:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("优惠金额:  " + addSpace("" + printBean.discountMoney, 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));

                }

                // The separator is printed only when at least one bottom note exists, so an empty
                // footer leaves no stray line.
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2)
                        || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte_112C(printLines(printSize).getBytes(("GBK")));
                }

                // 底部备注按每行48个字符分行打印
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    // The number of wrap points is the width from titleLength1 divided by 48. A
                    // width of 100 gives 2, so the loop runs 3 times and prints 3 rows.
                    int line = titleLength1(printBean.bottomPrintNote1) / 48;
                    if (line > 0) {
                        String finish = "";
                        for (int i = 0; i < line + 1; i++) {
                            // The prefix up to each next 48-wide boundary is taken, and the prefix
                            // already printed is cut from the front. This leaves only the new
                            // segment for this row.
                            String temp = subStringName(printBean.bottomPrintNote1, 48 * (i + 1));
                            sendDataByte_112C(temp.replace(finish, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            finish = temp;
                        }
                    } else {
                        // A note under 48 wide goes out as one row.
                        sendDataByte_112C((printBean.bottomPrintNote1).getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    // Same 48-wide wrapping as the first bottom note.
                    int line = titleLength1(printBean.bottomPrintNote2) / 48;
                    if (line > 0) {
                        String finish = "";
                        for (int i = 0; i < line + 1; i++) {
                            String temp = subStringName(printBean.bottomPrintNote2, 48 * (i + 1));
                            sendDataByte_112C(temp.replace(finish, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            finish = temp;
                        }
                    } else {
                        sendDataByte_112C((printBean.bottomPrintNote2).getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    // Same 48-wide wrapping as the first bottom note.
                    int line = titleLength1(printBean.bottomPrintNote3) / 48;
                    if (line > 0) {
                        String finish = "";
                        for (int i = 0; i < line + 1; i++) {
                            String temp = subStringName(printBean.bottomPrintNote3, 48 * (i + 1));
                            sendDataByte_112C(temp.replace(finish, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            finish = temp;
                        }
                    } else {
                        sendDataByte_112C((printBean.bottomPrintNote3).getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    // Same 48-wide wrapping as the first bottom note.
                    int line = titleLength1(printBean.bottomPrintNote4) / 48;
                    if (line > 0) {
                        String finish = "";
                        for (int i = 0; i < line + 1; i++) {
                            String temp = subStringName(printBean.bottomPrintNote4, 48 * (i + 1));
                            sendDataByte_112C(temp.replace(finish, "").getBytes("GBK"));
                            sendDataByte_112C("\n".getBytes("GBK"));
                            finish = temp;
                        }
                    } else {
                        sendDataByte_112C((printBean.bottomPrintNote4).getBytes("GBK"));
                        sendDataByte_112C("\n".getBytes("GBK"));
                    }
                }
                // Printed once per copy, after all notes.
                printMoneyCode();
                // printSpace blank lines feed the paper past the cutter or tear bar before the
                // next copy. A value of zero adds none.
                for (int i = 0; i < printSpace; i++) {

                    sendDataByte_112C("\n".getBytes("GBK"));

                }
            }

            // Beeps once after all copies, not per copy.
            Command.ESC_B_m_n[2] = 0x03;    // 设置打印机鸣叫 3声
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            // Leaves the printer in its default state for the next job.
            sendDataByte(Command.ESC_Init);

        } catch (UnsupportedEncodingException e) {
            // An encoding failure stops the output partway through the receipt, and the beep and
            // final reset are not sent.
            e.printStackTrace();
        }

    }


}

package zhwl.com.simplsale1.print;

import shared.app.base.helper.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.bean.PrintCustBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {

    public final String connectedSuccessdeviceName;
    public boolean isNomalModel;
    public int printSpace;
    public boolean isPrintPhoneHide;
    public boolean isPrintAddress;
    public boolean isRepurchaseFlag;


    /*
     模样9：根据纸张尺寸（80mm、76mm、58mm）打印单据
            printTimes   打印份数
     */

    public void mode9(PrintBean printBean) {

        String strStation = printBean.printSize;
        // The strStation comparisons below call equals on printSize, so a null printSize throws
        // NullPointerException. A value other than "80mm", "76mm" or "58mm" still prints most
        // lines but drops the customer line, each item's quantity/price/amount line and the final
        // feed or cut.
        this.sendDataByte(Command.ESC_Init);
        this.sendDataByte(Command.LF);
        // When the bean carries no order time, the current time is printed in this format and
        // reused for every copy. For example: 2024-01-05 14:03:09.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = "";
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTime = EditTextReader.formatNow(format);
        } else {
            orderTime = printBean.getOrderTime();
        }
        try {

            // printTimes of zero or less prints nothing in the loop but still sends the trailing
            // ESC_B_m_n and ESC_Init bytes.
            for (int ii = 0; ii < printBean.printTimes; ii++) {
                //初始化
                sendDataByte(new byte[]{0x1B, 0x40});
                //标题
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    // Command.ESC_Align and GS_ExclamationMark are shared static arrays whose
                    // third byte is overwritten in place. Every later send of them, from any print
                    // mode, uses whatever value was written last.
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);//居中
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);//两倍高，两倍宽
                    sendDataByte(printBean.printTitle.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                // Alignment and size are reset to left and normal on every copy, even when no
                // title was printed, so leftover state from an earlier job or copy never reaches
                // the body.
                Command.ESC_Align[2] = 0x00;//居左
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;//一倍高，一倍宽
                sendDataByte(Command.GS_ExclamationMark);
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

                // 80mm and 76mm fit customer, salesperson and device on one line. 58mm shows only
                // the customer here and prints device and salesperson later, next to the order
                // number.
                if (strStation.equals("80mm") || strStation.equals("76mm")) {
                    sendDataByte(("客户: " + printBean.customerName + " 销售:" + printBean.saleName + "  机号:" + printBean.deviceCode + "\n").getBytes("GBK"));
                } else if (strStation.equals("58mm")) {
                    sendDataByte(("客户: " + printBean.customerName + "\n").getBytes("GBK"));
                }

                if (printBean.isPrintPhone) {
                    if (!StringUtils.isEmpty(printBean.customerPhone)) {
                        if (isPrintPhoneHide) {
                            sendDataByte(("电话: " + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes("GBK"));
                        } else {
                            sendDataByte(("电话: " + printBean.customerPhone + "\n").getBytes("GBK"));
                        }
                    }
                }
                // The address line depends on the instance flag, not the bean, and prints even
                // when customerAddress is empty or null; null appears as the text "null".
                if (isPrintAddress) {
                    sendDataByte(("地址：" + printBean.customerAddress + "\n").getBytes("GBK"));
                }
                if (strStation.equals("80mm") || strStation.equals("76mm")) {
                    sendDataByte(("单号: " + printBean.orderCode + " 日期:" + orderTime + "\n").getBytes("GBK"));
                } else {
                    sendDataByte(("单号: " + printBean.orderCode + "\n").getBytes("GBK"));
                    sendDataByte(("日期: " + orderTime + "\n").getBytes("GBK"));
                    sendDataByte(("机号：" + printBean.deviceCode + "销售:" + printBean.saleName + "\n").getBytes("GBK"));
                }

                // isPayType is true when there is no pay mode, so the pay-mode line prints only
                // when it is false.
                boolean isPayType = StringUtils.isEmpty(printBean.getPayMode());
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                    // The trade number ends with a space, not a newline, so the pay mode follows
                    // on the same line. If there is no pay mode, the next line's text continues
                    // right after it.
                    sendDataByte(("流水号: " + printBean.getStrTrade_no() + " ").getBytes("GBK"));
                }
                if (!isPayType) {//支付方式
                    sendDataByte(("支付方式:" + printBean.getPayMode() + " \n").getBytes("GBK"));
                }
                // The line prints if either field is present, so a missing name or phone shows as
                // "null" between the labels.
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                    sendDataByte(("收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n").getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    sendDataByte(("收货地址: " + printBean.getcAddress() + "\n").getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                    // The package count is appended to the same line as the logistics company and
                    // is skipped entirely when there is no company.
                    sendDataByte(("物流公司: " + printBean.getWuliuCompany() + "    ").getBytes("GBK"));
                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        sendDataByte((("包裹数量: " + printBean.getBaoguoNumber())).getBytes("GBK"));
                    }
                    sendDataByte("\n".getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    sendDataByte(("物流单号: " + printBean.getWuliuDanhao() + "\n").getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte(("订单备注:" + printBean.orderNote + "\n").getBytes("GBK"));
                }

                sendDataByte(printLines(strStation).getBytes("GBK"));

                // Each column header is padded with addSpace("", 4). The item rows below pad their
                // fields to width 8 to line up under these headers.
                sendDataByte(("商品" + addSpace("", 4) + "数量" + addSpace("", 4) + "单价" + addSpace("", 4) + "金额" + "\n").getBytes("GBK"));
                List<GoodsBean> lstDatas = printBean.getGoodsBeanList();
                for (int j = 0; j < lstDatas.size(); j++) {
                    GoodsBean itemBeans = lstDatas.get(j);
                    // Both branches read getTotalMoney, so the tax flag does not change the
                    // printed amount.
                    double total = 0;
                    if (itemBeans.getiIs_Tax() == 1) {//含税
                        total = itemBeans.getTotalMoney();
                    } else {
                        total = itemBeans.getTotalMoney();
                    }
                    String codename = "";
                    // Items with a positive sales-frequency count are numbered "#1", "#2" and so
                    // on when repurchase marking is on. Others get a plain 1-based index. Both are
                    // padded to width 3.
                    if (isRepurchaseFlag && itemBeans.getcSalesFrequency() > 0) {
                        codename = "#" + (j + 1);
                        codename = addSpace(codename, 3);
                    } else {
                        codename = (j + 1) + "";
                        codename = addSpace(codename, 3);
                    }

                    String code = itemBeans.getCBarcode();
                    String name = itemBeans.getCGName();
                    String model = itemBeans.getCModel();
                    String unit = itemBeans.getCBasicUnit();

                    sendDataByte((codename + code + "/" + name + "/" + model + "/" + unit).getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));

                    // All three paper sizes build the same row: an 8-wide indent, then quantity,
                    // then edit price, each padded to 8, then the total.
                    if (strStation.equals("80mm")) {
                        String fInfo = addSpace("", 8) + addSpace(NumberUtils.isInt(itemBeans.getTotalNumber()), 8) + addSpace(itemBeans.getEditPrice() + "", 8) + NumberUtils.saveToUp(total) + "\n";
                        sendDataByte(fInfo.getBytes("GBK"));

                    } else if (strStation.equals("58mm")) {
                        String fInfo = addSpace("", 8) + addSpace(NumberUtils.isInt(itemBeans.getTotalNumber()), 8) + addSpace(itemBeans.getEditPrice() + "", 8) + NumberUtils.saveToUp(total) + "\n";
                        sendDataByte(fInfo.getBytes("GBK"));
                    } else if (strStation.equals("76mm")) {
                        String fInfo = addSpace("", 8) + addSpace(NumberUtils.isInt(itemBeans.getTotalNumber()), 8) + addSpace(itemBeans.getEditPrice() + "", 8) + NumberUtils.saveToUp(total) + "\n";
                        sendDataByte(fInfo.getBytes("GBK"));
                    }
                    //规格备注
                    if (itemBeans.getMutliString() != null) {
                        if (!StringUtils.isEmpty(itemBeans.getMutliString().toString().trim())) {
                            String[] arr = itemBeans.getMutliString().toString().trim().split("/");
                            // Only the first two "/"-separated parts decide whether the note
                            // prints. A trimmed non-empty string with no "/" yields a one-element
                            // array, so arr[1] throws ArrayIndexOutOfBoundsException; a non-empty
                            // first part stops the check before arr[1] is read.
                            if (!StringUtils.isEmpty(arr[0]) || !StringUtils.isEmpty(arr[1])) {
                                // The printed note is the untrimmed string with every "null"
                                // substring removed, so a literal "null" anywhere in the text
                                // disappears too.
                                sendDataByte(("备注:" + itemBeans.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                            }
                        }
                    }
                    //商品备注
                    if (!StringUtils.isEmpty(itemBeans.getGoodNote())) {
                        sendDataByte(("商品备注:" + itemBeans.getGoodNote() + "\n").getBytes("GBK"));
                    }
                }

                sendDataByte(printLines(strStation).getBytes("GBK"));

                if (strStation.equals("80mm") || strStation.equals("76mm")) {
                    // Wide paper pairs two figures per line, with the left value padded to 13. The
                    // 58mm branch uses shorter labels and width 10.
                    sendDataByte(("总计数量:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber) + "", 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("上欠金额:  " + addSpace(NumberUtils.saveToUp(printBean.upOweMoney) + "", 13) + "本次销售:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("本次退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney) + "", 13) + "本次优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("应结总额:  " + addSpace(NumberUtils.saveToUp(printBean.shouldMoney) + "", 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("                        " + "结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                } else {
                    sendDataByte(("总数:  " + addSpace(NumberUtils.isInt(printBean.orderTotalNumber) + "", 10) + "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes("GBK"));
                    // Unlike the other amounts, upOweMoney is printed here by plain string
                    // concatenation, without saveToUp.
                    sendDataByte(("上欠:  " + addSpace(printBean.upOweMoney + "", 10) + "购货:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("退货:  " + addSpace(NumberUtils.saveToUp(printBean.orderReturnMoney) + "", 10) + "优惠:  " + NumberUtils.saveToUp(printBean.discountMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("应结:  " + addSpace(NumberUtils.saveToUp(printBean.shouldMoney) + "", 10) + "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n").getBytes("GBK"));
                    sendDataByte(("                 " + "下欠:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n").getBytes("GBK"));
                }
                // The separator prints once, before the bottom notes, and only if at least one of
                // them has text.
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1) ||
                        !StringUtils.isEmpty(printBean.bottomPrintNote2) ||
                        !StringUtils.isEmpty(printBean.bottomPrintNote3) ||
                        !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte(printLines(strStation).getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
                    sendDataByte(printBean.bottomPrintNote1.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
                    sendDataByte(printBean.bottomPrintNote2.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
                    sendDataByte(printBean.bottomPrintNote3.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                    sendDataByte(printBean.bottomPrintNote4.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }
                if (strStation.equals("80mm")) {

                    printBarCode();
                    // The two loops together feed 2 × printSpace blank lines before the feed and
                    // cut commands. A printSpace of zero or less adds none.
                    for (int i = 0; i < printSpace; i++) {
                        sendDataByte("\n".getBytes("GBK"));
                    }
                    for (int i = 0; i < printSpace; i++) {
                        sendDataByte("\n".getBytes("GBK"));
                    }
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                    sendDataByte(Command.GS_V_m_n);
                } else if (strStation.equals("58mm")) {
                    // On 58mm the ending is a fixed 3-line feed with no barcode and no cut
                    // command.
                    sendDataByte(new byte[]{0x1B, 0x64, 0x03});// 换行

                } else if (strStation.equals("76mm")) {
                    // On 76mm the receipt ends with the payment code and seven newlines, with no
                    // cut command.
                    printReceiveMoneyCode_76();
                    sendDataByte("\n\n\n\n\n\n\n".getBytes("GBK"));
                }
            }
            // This also writes into the shared ESC_B_m_n array and leaves the last byte values in
            // it for other callers. It runs once after all copies, not per copy.
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            // The printer is re-initialised after the job, so no alignment or size setting from
            // this receipt carries over to the next print.
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e1) {
            // An encoding failure stops the rest of the job, skipping the remaining copies and the
            // closing reset, and is only logged.
            e1.printStackTrace();
        }
    }

    /**
     * Each non-empty top or bottom note adds the ceiling of titleLength1(note) / 120 to the total,
     * so every note counts as at least one line. For example, 250 adds 3 and 240 adds 2. Empty
     * notes add nothing.
     */
    public int noteHeight(PrintBean printBean) {
        int height = 0;
        if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
            int adddHeight = titleLength1(printBean.topPrintNote1);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }
        }
        if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
            int adddHeight = titleLength1(printBean.topPrintNote2);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }

        }
        if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
            int adddHeight = titleLength1(printBean.topPrintNote3);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }

        }
        if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
            int adddHeight = titleLength1(printBean.topPrintNote4);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }

        }
        if (!StringUtils.isEmpty(printBean.bottomPrintNote1)) {
            int adddHeight = titleLength1(printBean.bottomPrintNote1);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }

        }
        if (!StringUtils.isEmpty(printBean.bottomPrintNote2)) {
            int adddHeight = titleLength1(printBean.bottomPrintNote2);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }

        }
        if (!StringUtils.isEmpty(printBean.bottomPrintNote3)) {
            int adddHeight = titleLength1(printBean.bottomPrintNote3);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }

        }
        if (!StringUtils.isEmpty(printBean.bottomPrintNote4)) {
            int adddHeight = titleLength1(printBean.bottomPrintNote4);
            if (adddHeight % 120 == 0) {
                height = height + adddHeight / 120;
            } else {
                height = height + adddHeight / 120 + 1;
            }

        }
        return height;

    }

    public void print(int model, PrintBean printBean) {
        // Any printSize containing "241" takes the 241 paths. isNomalModel then picks between two
        // separate tables of layouts for the same model numbers.
        if (printBean.getPrintSize().contains("241")) {//241打印机

            if (isNomalModel) {
                if (model == 1) {
                    print_241_isNomal1(printBean);
                } else if (model == 2) {
                    print_241_norebate_isNomal2(printBean);
                } else if (model == 3) {
                    print_241_table_isNomal3(printBean);
                } else if (model == 4) {
                    print_241_table_norebate_isNomal4(printBean);
                } else if (model == 5) {
                    print_241_table1_isNomal5(printBean);
                } else if (model == 6) {
                    print_241_table2_isNomal6(printBean);
                } else if (model == 7) {
                    print_241_table1_code(printBean);
                } else if (model == 8) {
                    // In the normal table, models 8 to 10 use the variants without the _p suffix.
                    // The other table uses the _p variants for the same numbers.
                    print_241_table_norebate9(printBean);
                } else if (model == 9) {
                    print_241_table_norebate10(printBean);
                } else if (model == 10) {
                    print_241_table_norebate11(printBean);
                } else if (model == 11) {
                    print_241_table1_code11(printBean);
                } else if (model == 12) {
                    print_241_table_norebate12_p(printBean);
                } else if (model == 13) {
                    print_241_table_norebate13_p(printBean);
                } else if (model == 14) {
                    print_241_table_norebate14_p(printBean);
                } else {
                    // An unknown model number falls back to model 1. Model 15 exists only in the
                    // other table, so here it also falls back to model 1.
                    print_241_isNomal1(printBean);
                }
            } else {
                if (model == 1) {
                    print_241(printBean);
                } else if (model == 2) {
                    print_241_norebate(printBean);
                } else if (model == 3) {
                    print_241_table(printBean);
                } else if (model == 4) {
                    print_241_table_norebate(printBean);
                } else if (model == 5) {
                    print_241_table1(printBean);
                } else if (model == 6) {
                    print_241_table2(printBean);
                } else if (model == 7) {
                    print_241_table1_code(printBean);
                } else if (model == 8) {
                    print_241_table_norebate9_p(printBean);
                } else if (model == 9) {
                    print_241_table_norebate10_p(printBean);
                } else if (model == 10) {
                    print_241_table_norebate11_p(printBean);
                } else if (model == 11) {
                    print_241_table1_code11(printBean);
                } else if (model == 12) {
                    print_241_table_norebate12_p(printBean);
                } else if (model == 13) {
                    print_241_table_norebate13_p(printBean);
                } else if (model == 14) {
                    print_241_table_norebate14_p(printBean);
                } else if (model == 15) {
                    print_241_14(printBean);
                } else {
                    // Unknown model numbers, including 0 and negatives, print with print_241.
                    print_241(printBean);
                }
            }

        } else {
            // A model outside 1 to 9 matches no case and prints nothing.
            switch (model) {
                case 1:
                    // The LP112 layouts are chosen by the connected device name. A printSize
                    // containing "110" then selects the _110 variant.
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            mode1_112C_110(printBean);
                        } else {
                            mode1_112C(printBean);
                        }
                    } else {
                        mode1(printBean);
                    }
                    break;
                case 2:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            mode2_112C_110(printBean);
                        } else {
                            mode2_112C(printBean);
                        }
                    } else {
                        mode2(printBean);
                    }
                    break;
                case 3:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            mode3_112C_110(printBean);
                        } else {
                            mode3_112C(printBean);
                        }
                    } else {
                        mode3(printBean);
                    }
                    break;
                case 4:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            mode4_112C_110(printBean);
                        } else {
                            mode4_112C(printBean);
                        }
                    } else {
                        mode4(printBean);
                    }
                    break;
                case 5:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            mode5_112C_110(printBean);
                        } else {
                            mode5_112C(printBean);
                        }
                    } else {
                        mode5(printBean);
                    }
                    break;
                case 6:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            // For the 110 size, models 6, 7 and 8 reuse the mode4, mode5 and mode3
                            // _110 layouts.
                            mode4_112C_110(printBean);
                        } else {
                            mode6_112C(printBean);
                        }
                    } else {
                        mode6(printBean);
                    }
                    break;
                case 7:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            mode5_112C_110(printBean);
                        } else {
                            mode7_112C(printBean);
                        }
                    } else {
                        mode7(printBean);
                    }
                    break;
                case 8:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        if (printBean.printSize.contains("110")) {
                            mode3_112C_110(printBean);
                        } else {
                            mode8_112C(printBean);
                        }
                    } else {
                        mode8(printBean);
                    }
                    break;
                case 9:
                    if (!StringUtils.isEmpty(connectedSuccessdeviceName) && connectedSuccessdeviceName.contains("LP112")) {
                        // On an LP112, model 9 prints only the money code and never reaches mode9.
                        printMoneyCode();
                    } else {
                        mode9(printBean);
                    }
                    break;

            }
        }
    }


    public void printCustFinacialFlow(String size, PrintCustBean printCustBean) {
        // Any size string containing "241" uses the 241 layout; every other size, including an
        // empty one, uses the other layout. A null size throws NullPointerException.
        if (size.contains("241")) {
            printCustFinacialFlow241(size, printCustBean);
        } else {
            printCustFinacialFlowOther(size, printCustBean);
        }
    }

}

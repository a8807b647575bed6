package zhwl.com.simplsale1.print;

import android.content.Context;
import android.content.SharedPreferences;

import dev.app.base.helper.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {
    public int printSpace=0;//打印结束空 行的行数

    public boolean isPrintPhoneHide;// 电话是否隐藏显示

    public boolean isRepurchaseFlag = false;// 复购标识，默认false
    public boolean isPrintAddress = false;// 是否打印客户地址

    public Context context;

    public void mode6(PrintBean printBean) {

        String fontSize = printBean.printSize;// 获取设置的纸张宽度


        //        初始化打印机
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        /* 设置为默认的时间格式：*/
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 设置时间
        String orderTime;
        // An empty order time is replaced with the current time in this format, so reprints of an
        // order without a stored time show the print time.
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            // 自动获取时间
            orderTime = EditTextReader.formatNow(sdf);
        } else {
            orderTime = printBean.getOrderTime();
        }

        try {

            // Each copy starts with ESC @ so that state left by the previous copy, such as
            // alignment or character size, is cleared; printTimes of 0 or less prints nothing but
            // the closing commands.
            for (int pCount = 0; pCount < printBean.printTimes; pCount++) {

                // 首先让打印机初始化到正常状态
                sendDataByte(new byte[]{0x1b, 0x40});//init

//                ===================================================================================
//                标题
                if (!StringUtils.isEmpty(printBean.printTitle)) {

                    //标题居中
                    Command.ESC_Align[2] = (byte) 0x01;
                    sendDataByte(Command.ESC_Align);

                    // 标题宽高加倍
                    Command.GS_ExclamationMark[2] = (byte) 0x11;
                    sendDataByte(Command.GS_ExclamationMark);

                    // 标题内容
                    sendDataByte(printBean.printTitle.getBytes("GBK"));

                    // 换行
                    sendDataByte("\n".getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));

                }
//                ===================================================================================

                // 解除标题加大的设置
                Command.ESC_Align[2] = (byte) 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = (byte) 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                if (!StringUtils.isEmpty(printBean.topPrintNote1)) {
                    String str = printBean.topPrintNote1 + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote2)) {
                    String str = printBean.topPrintNote2 + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote3)) {
                    String str = printBean.topPrintNote3 + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }
                if (!StringUtils.isEmpty(printBean.topPrintNote4)) {
                    String str = printBean.topPrintNote4 + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }

                // The header layout depends on the exact strings "80mm", "76mm" and "58mm"; any
                // other value skips the customer line here and falls to the narrow branch below,
                // and a null printSize throws NullPointerException.
                if (fontSize.equals("80mm") || fontSize.equals("76mm")) {

                    String str = "客户: " + printBean.customerName + " 销售:  " + printBean.saleName+
                            "  机号: " + printBean.deviceCode + "\n";
                    sendDataByte(str.getBytes("GBK"));

                } else if (fontSize.equals("58mm")) {

                    String str = "客户: " + printBean.customerName + "\n";
                    sendDataByte(str.getBytes("GBK"));

                }

                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    // 打印电话
                    String str;
                    if (isPrintPhoneHide) {
                        // 隐藏
                        str = "电话: " + Utils.hidePhone(printBean.customerPhone) + "\n";

                    } else {
                        str = "电话: " + printBean.customerPhone + "\n";
                    }
                    sendDataByte(str.getBytes("GBK"));
                }

                if (isPrintAddress) {
                    String str = "地址：" + printBean.customerAddress + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }

                if (fontSize.equals("80mm") || fontSize.equals("76mm")) {

                    String str = "单号: " + printBean.orderCode + " " + "日期:" + orderTime + "\n";
                    sendDataByte(str.getBytes("GBK"));

                } else {
                    String str = "单号: " + printBean.orderCode + "\n";
                    sendDataByte(str.getBytes("GBK"));

                    str = "日期: " + orderTime + "\n";
                    sendDataByte(str.getBytes("GBK"));

                    str = "机号：" + printBean.deviceCode+"销售:"+printBean.saleName + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }

                boolean isWarning = false;

                if (!StringUtils.isEmpty(printBean.getPayMode())) {
                    isWarning = true;
                }

                // The trade number line ends with a space, not a newline, so the pay mode (if any)
                // prints on the same line right after it.
                if (!StringUtils.isEmpty(printBean.getStrTrade_no())) {
                    String str = "流水号: " + printBean.getStrTrade_no() + " ";
                    sendDataByte(str.getBytes("GBK"));
                }

                if (isWarning) {
                    String str = "支付方式:" + printBean.getPayMode() + " \n";
                    sendDataByte(str.getBytes("GBK"));
                }

                // 收货信息显示
                if (!StringUtils.isEmpty(printBean.getcLinkMan()) || !StringUtils.isEmpty(printBean.getcLinkTel())) {
                    String str = "收货人: " + printBean.getcLinkMan() + " (电话:" + printBean.getcLinkTel() + ")\n";
                    sendDataByte(str.getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.getcAddress())) {
                    String str = "收货地址: " + printBean.getcAddress() + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.getWuliuCompany())) {
                    // The package count is appended to the logistics company line; the newline
                    // comes after both, so the count is printed only when a company is present.
                    String str = "物流公司: " + printBean.getWuliuCompany() + "    ";
                    sendDataByte(str.getBytes("GBK"));

                    if (!StringUtils.isEmpty(printBean.getBaoguoNumber())) {
                        str = "包裹数量: " + printBean.getBaoguoNumber();
                        sendDataByte(str.getBytes("GBK"));
                    }
                    sendDataByte("\n".getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.getWuliuDanhao())) {
                    String str = "物流单号: " + printBean.getWuliuDanhao() + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }

                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    String str = "订单备注:" + printBean.orderNote + "\n";
                    sendDataByte(str.getBytes("GBK"));
                }

                String str = "      品  名       数量    单 价    小 计" + "\n";
                sendDataByte(str.getBytes("GBK"));

                sendDataByte(printLines(fontSize).getBytes("GBK"));

                // item
                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                // A null goods list throws NullPointerException here; an empty list prints the
                // column header and separator with no rows.
                int totalSize = goodsBeanList.size();
                for (int i = 0; i < totalSize; i++) {
                    GoodsBean mGoodsBean = goodsBeanList.get(i);

                    String name;
                    if (mGoodsBean.getiIs_Tax() == 1) {
                        name = "*" + mGoodsBean.getCGName();
                    } else {
                        name = mGoodsBean.getCGName();
                    }

                    // Names longer than 9 characters are shortened with a limit of 16, matching
                    // the 16-wide name column below; names of 9 or fewer are only padded.
                    if (name.length() > 9) {
                        name = subStringName(name, 16);
                    }


                    String itemStr = "";


                    // With the repurchase flag on, items bought before (sales frequency above 0)
                    // get a "#" before their 1-based index, for example "#3" instead of "3",
                    // inside the same 3-wide column.
                    if (isRepurchaseFlag) {
                        if (mGoodsBean.getcSalesFrequency() > 0) {
                            itemStr = addSpace("#" + (i + 1), 3);// 给序号空间
                        } else {
                            itemStr = addSpace("" + (i + 1), 3);// 给序号空间
                        }
                    } else {
                        itemStr = addSpace("" + (i + 1), 3);// 给序号空间
                    }

                    itemStr += " " + addSpace(name, 16);// 给品名空间

                    // Quantity and unit share one 6-wide column; a longer value such as "12.5箱" is
                    // not cut and pushes the later columns right.
                    itemStr += " " + addSpace("" + NumberUtils.isInt(mGoodsBean.getTotalNumber()) + mGoodsBean.getCBasicUnit(), 6);// 给数量空间

                    itemStr += " " + addSpace("" + mGoodsBean.getEditPrice(), 7);// 给单价空间

                    String totalMoney = NumberUtils.saveToUp(mGoodsBean.getTotalMoney());

                    // The subtotal is the last column and is not padded, so it ends the row at
                    // whatever length it has.
                    itemStr += " " + totalMoney + "\n";

                    sendDataByte(itemStr.getBytes("GBK"));// 打印序号、品名、商品数量、商品单价、商品总金额

                    // 加入多规格
                    if (mGoodsBean.getMutliString() != null && !StringUtils.isEmpty(mGoodsBean.getMutliString().toString().trim())) {
                        String[] multStrList = mGoodsBean.getMutliString().toString().trim().split("/");
                        // split("/") can return a single element when the text has no "/", in
                        // which case reading index 1 throws ArrayIndexOutOfBoundsException; the
                        // check needs at least two parts.
                        if (!StringUtils.isEmpty(multStrList[0]) || !StringUtils.isEmpty(multStrList[1])) {
                            // The literal text "null" is stripped from the printed spec line, so a
                            // null half of the spec prints as empty rather than as the word.
                            sendDataByte(("备注:" + mGoodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes("GBK"));
                        }
                    }

                    // 商品备注
                    if (!StringUtils.isEmpty(mGoodsBean.getGoodNote())) {
                        sendDataByte(("商品备注:" + mGoodsBean.getGoodNote() + "\n").getBytes("GBK"));
                    }

                    sendDataByte(printLines(fontSize).getBytes("GBK"));
                }

                if (fontSize.equals("80mm") || fontSize.equals("76mm")) {
                    String zongji = "总计数量:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 13) + "本次合计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n";
                    sendDataByte(zongji.getBytes("GBK"));

                    String zongji2 = "购货数量:  " + addSpace("" + (printBean.orderPurchaseGoodsNumber), 13) + "购货金额:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n";
                    sendDataByte(zongji2.getBytes("GBK"));

                    String zongji3 = "上欠金额:  " + addSpace("" + NumberUtils.saveToUp(printBean.upOweMoney), 13) + "本次实结:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n";
                    sendDataByte(zongji3.getBytes("GBK"));

                    String zongji4 = "本次退货:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 13) + "结后应收:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n";
                    sendDataByte(zongji4.getBytes("GBK"));
                } else if (fontSize.equals("58mm")) {
                    String zz1 = "总数:  " + addSpace("" + NumberUtils.isInt(printBean.orderTotalNumber), 10) + "总计:  " + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n";
                    sendDataByte(zz1.getBytes("GBK"));

                    String gou = "购数:  " + addSpace("" + (printBean.orderPurchaseGoodsNumber), 10) + "购货:  " + NumberUtils.saveToUp(printBean.orderPurchaseGoodsMoney) + "\n";
                    sendDataByte(gou.getBytes("GBK"));

                    String xia1 = "上欠:  " + addSpace("" + NumberUtils.saveToUp(printBean.upOweMoney), 10) + "实收:  " + NumberUtils.saveToUp(printBean.recevieMoney) + "\n";
                    sendDataByte(xia1.getBytes("GBK"));

                    String xia2 = "本次:  " + addSpace("" + NumberUtils.saveToUp(printBean.orderReturnMoney), 10) + "下欠:  " + NumberUtils.saveToUp(printBean.downOweMoney) + "\n";
                    sendDataByte(xia2.getBytes("GBK"));

                }

                // 打印底部
                SharedPreferences preferences = context.getSharedPreferences(
                        "logininfo", Context.MODE_PRIVATE);
                // With the default "mini", a missing "code" key still counts as non-empty, so the
                // custom footer notes print; only a stored empty code switches to the fixed
                // greeting text.
                String registerCode = preferences.getString("code", "mini");
                if (!"".equals(registerCode)) {

                    // The separator above the footer is printed only when at least one of the four
                    // bottom notes has text.
                    if (!StringUtils.isEmpty(printBean.bottomPrintNote1) || !StringUtils.isEmpty(printBean.bottomPrintNote2) || !StringUtils.isEmpty(printBean.bottomPrintNote3) || !StringUtils.isEmpty(printBean.bottomPrintNote4)) {
                        sendDataByte(printLines(fontSize).getBytes("GBK"));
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

                } else {
                    // This reuses the str variable declared for the column header; the header has
                    // already been sent, so overwriting it here is harmless.
                    str = "温馨提示 : 各位客官，商品如有不合适，请于购买后7日内来店调换，逾期不予处理，谢谢理解。";
                    sendDataByte(str.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                    str = "感谢您的光临，祝您生活愉快！";
                    sendDataByte(str.getBytes("GBK"));
                    sendDataByte("\n".getBytes("GBK"));
                }

                // 80mm 打印条码
                if (fontSize.equals("80mm")) {
                    String code = preferences.getString("code", "mini");
                    if (!"".equals(code)) {
                        printBarCode();
                    }

                    for (int i = 0; i < printSpace; i++) {
                        sendDataByte("\n".getBytes("GBK"));
                    }
                    // The paper is fed 10 units before the cut so the printed footer clears the
                    // cutter.
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));//打印完后走纸
                    //切纸半切
                    sendDataByte(Command.GS_V_m_n);//触发部分切纸的命令

                } else if (fontSize.equals("58mm")) {
                    // ESC d 3 feeds three lines; 58mm paper gets no cut command.
                    byte[] cutter = new byte[]{0x1B, 0x64,0x03};// 走纸  d 是走行  n是走纸行数 这里用了 3行
                    sendDataByte(cutter);
                }else if (fontSize.equals("76mm")) {

                    // 76mm paper prints the payment code and then seven blank lines instead of a
                    // cut.
                    printReceiveMoneyCode_76();

                    str = "\n\n\n\n\n\n\n";
                    sendDataByte(str.getBytes("GBK"));
                }


            }

            // ESC_B_m_n is a shared static array; its bytes 2 and 3 are overwritten to 3 here,
            // after the copy loop, so this command is sent once per call, not once per copy.
            Command.ESC_B_m_n[2] = (byte) 3;
            Command.ESC_B_m_n[3] = (byte) 3;
            sendDataByte(Command.ESC_B_m_n);


            // The trailing ESC @ leaves the printer in its default state for the next job.
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            // Only an unsupported GBK encoding is caught; in that case the receipt stops part-way
            // and is not retried.
            e.printStackTrace();
        }
    }
}

package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import app.helper.text.util.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.bean.TuiKuanBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {
    public boolean isPrintPhoneHide;

    public int printSpace;

    public void printText1() {
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);

        try {
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("汉子倍高打印\n".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("汉字下划线打印\n".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("英文打印组合模式设定下划线模式\n".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte("".getBytes(""));
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte("\n\n".getBytes(""));
            sendDataByte("\n\n".getBytes(""));
            sendDataByte("\n\n".getBytes(""));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printText2() {
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);

        try {
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("汉子倍宽打印\n".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("汉子四倍角打印\n".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte("汉子四倍角打印\n".getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte("\n\n".getBytes(""));
            sendDataByte("\n\n".getBytes(""));
            sendDataByte("\n\n".getBytes(""));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printTuiHuoOrder(int number, PrintBean printBean) {
        String printSize = printBean.printSize;

        if (printSize.contains("241")) {
            print_241_tuihuo(printBean);
            return;
        }

        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = StringUtils.isEmpty(printBean.getOrderTime()) ?
                EditTextReader.formatNow(format) : printBean.getOrderTime();

        try {
            for (int i = 0; i < printBean.printTimes; i++) {
                sendDataByte(new byte[]{});

                //标题
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);

                    Command.GS_ExclamationMark[2] = 0X11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte("\n".getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }

                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);

                Command.GS_ExclamationMark[2] = 0X00;
                sendDataByte(Command.GS_ExclamationMark);

                // 客户名字和设备号
                if (printSize.equals("") || printSize.equals("")) {
                    sendDataByte(("" + printBean.customerName + "" + printBean.saleName +
                            "" + printBean.deviceCode + "\n").getBytes(""));
                } else {
                    sendDataByte(("" + printBean.customerName + "\n").getBytes(""));
                }

                //客户电话
                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    if (isPrintPhoneHide) {
                        sendDataByte(("" + Utils.hidePhone(printBean.customerPhone) +
                                "\n").getBytes(""));
                    } else {
                        sendDataByte(("" + printBean.customerPhone + "\n").getBytes(""));
                    }
                }

                // 订单号和时间
                if (printSize.equals("") || printSize.equals("")) {
                    sendDataByte(("" + printBean.orderCode + "" + orderTime + "\n").getBytes(""));
                } else {
                    sendDataByte(("" + printBean.orderCode + "\n").getBytes(""));
                    sendDataByte(("" + orderTime + "\n").getBytes(""));
                    sendDataByte(("" + printBean.deviceCode + "" + printBean.saleName + "\n")
                            .getBytes(""));
                }

                // 订单备注
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte(("" + printBean.orderNote + "\n").getBytes(""));
                }
                //表头
                sendDataByte(("      品  名       数量    进 价    小 计" + "\n").getBytes(""));
                sendDataByte(printLines(printSize).getBytes(""));

                //打印商品的明细
                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                for (int j = 0; j < goodsBeanList.size(); j++) {
                    GoodsBean goodsBean = goodsBeanList.get(j);
                    String goodsName;
                    if (goodsBean.getCGName().length() > 9) {
                        goodsName = subStringName(goodsBean.getCGName(), 16);
                    } else {
                        goodsName = goodsBean.getCGName();
                    }

                    sendDataByte(((j + 1) + " " +
                            addSpace(goodsName, 16) + " " +
                            addSpace(goodsBean.getTotalNumber() + goodsBean.getCBasicUnit(), 6) + " " +
                            addSpace(goodsBean.getEditPrice() + "", 7) + " " +
                            goodsBean.getTotalMoney()
                            + "\n").getBytes(""));

                    // 多位号值
                    String mutliNameAndValue;
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString()
                            .toString().trim())) {
                        String[] names_value = goodsBean.getMutliString().toString().trim().split("/");
                        if (!StringUtils.isEmpty(names_value[0]) || !StringUtils.isEmpty(names_value[1])) {
                            mutliNameAndValue = goodsBean.getMutliString().toString();
                            StringBuilder printMutliNameValue = new StringBuilder();

                            String[] mutliNameValue = mutliNameAndValue.split(";");
                            for (int m = 0; m < mutliNameValue.length; m++) {
                                int index = mutliNameValue[m].lastIndexOf("/");
                                String name = mutliNameValue[m].substring(0, index);
                                printMutliNameValue.append(name + ";");
                            }
                            sendDataByte(("" + printMutliNameValue.toString().replaceAll("null", "")
                                    + "\n").getBytes(""));
                        }
                    }

                    // 商品赠送item单品备注
                    if (!StringUtils.isEmpty(goodsBean.getGoodGiveNote()))
                        sendDataByte(("" + goodsBean.getGoodGiveNote() + "\n").getBytes(""));

                    sendDataByte(printLines(printSize).getBytes(""));

                }

                if (printSize.equals("") || printSize.equals("")) {
                    sendDataByte((""
                            + addSpace(printBean.orderTotalNumber + "", 13) + ""
                            + NumberUtils.saveToUp(printBean.orderTotalMoney)
                            + "\n").getBytes(""));
                } else {
                    sendDataByte((""
                            + addSpace(printBean.orderTotalNumber + "", 10) + ""
                            + NumberUtils.saveToUp(printBean.orderTotalMoney)
                            + "\n").getBytes(""));
                }

                if (printSize.equals("")) {
                    for (int j = 0; j < printSpace; j++) {
                        sendDataByte("\n".getBytes(""));
                    }
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                    sendDataByte(Command.GS_V_m_n);
                } else if (printSize.equals("")) {
                    sendDataByte((new byte[]{}));
                } else if (printSize.equals("")) {
                    sendDataByte("\n\n\n\n\n\n\n".getBytes(""));
                }
            }

            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0X03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printTuiKuanOrder(TuiKuanBean tuiKuanBean) {
        String printSize = tuiKuanBean.getPrintSize();
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = EditTextReader.formatNow(format);

        try {
            sendDataByte(new byte[]{0x1B, '@'});
            /** 设置打印居中 */
            Command.ESC_Align[2] = 0x01;
            sendDataByte(Command.ESC_Align);

            //设置为倍高倍宽
            Command.GS_ExclamationMark[2] = 0X11;
            sendDataByte(Command.GS_ExclamationMark);
            sendDataByte("".getBytes(""));

            //打印并且走纸
            sendDataByte("\n".getBytes(""));
            sendDataByte("\n".getBytes(""));

            Command.ESC_Align[2] = 0x00;
            sendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0X00;
            sendDataByte(Command.GS_ExclamationMark);

            //退款订单编号
            sendDataByte(("" + tuiKuanBean.getTuikuanOrderNO() + "\n").getBytes(""));
            //小票单号
            sendDataByte(("" + tuiKuanBean.getTrade_no() + "\n").getBytes(""));
            //交易方式
            sendDataByte(("" + tuiKuanBean.getTrade_type() + "\n").getBytes(""));
            sendDataByte("".getBytes(""));
            //退款金额
            sendDataByte(("" + tuiKuanBean.getTotal_amount() + "\n").getBytes(""));
            //退款申请时间
            sendDataByte(("" + tuiKuanBean.getTrade_time() + "\n").getBytes(""));
            //客户姓名
            sendDataByte(("" + tuiKuanBean.getCustName() + "\n").getBytes(""));
            //客户电话
            sendDataByte(("" + tuiKuanBean.getCustTel() + "\n").getBytes(""));
            //打印设备
            sendDataByte(("" + PrintUtils2.printerModel + "\n").getBytes(""));
            //打印时间
            sendDataByte(("" + orderTime + "\n").getBytes(""));

            if (printSize.equals("")) {
                for (int i = 0; i < printSpace; i++) {
                    sendDataByte("\n".getBytes(""));
                }
                sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                sendDataByte(Command.GS_V_m_n);
            } else if (printSize.equals("")) {
                sendDataByte((new byte[]{}));
            } else if (printSize.equals("")) {
                sendDataByte("\n\n\n\n\n\n\n".getBytes(""));
            }

            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0X03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}

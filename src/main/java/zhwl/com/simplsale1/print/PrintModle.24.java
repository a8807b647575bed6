package zhwl.com.simplsale1.print;

import app.config.PrintUtils2;
import app.util.text.reader.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.CustFinacialFlowBean;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.bean.PrintCustBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;

public class PrintModle {

    public int printSpace;


    public void printCustFinacialFlow241(String printSize, PrintCustBean printCustBean) {
        sendDataByte(new byte[]{});
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        } else if (printSize.equals("")) {
            sendDataByte(new byte[]{});
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = null;
        orderTime = EditTextReader.formatCurrentTime(sdf);
        try {
            // 设置为倍高倍宽
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
            String printText = "";
            sendDataByte(printText.getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < 114; i++) {
                stringBuffer.append("-");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte((printCustBean.time + "" + orderTime + "\n").getBytes(""));
            double all = 0;
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte((printText).getBytes(""));
            sendDataByte((printText).getBytes(""));
            sendDataByte((printText).getBytes(""));

            List<CustFinacialFlowBean> flowBeanList = printCustBean.datas;
            for (int i = 0; i < flowBeanList.size(); i++) {
                CustFinacialFlowBean flowBean = flowBeanList.get(i);
                int index = Integer.parseInt(flowBean.getcPayType());
                String c_pay_type = "";
                switch (index) {
                    case 0:
                        c_pay_type = "";
                        break;
                    case 1:
                        c_pay_type = "";
                        break;
                    case 2:
                        c_pay_type = "";
                        break;
                    case 3:
                        c_pay_type = "";
                        break;
                    case 4:
                        c_pay_type = "";
                        break;
                    case 5:
                        c_pay_type = "";
                        break;
                    case 6:
                        c_pay_type = "";
                        break;
                    case 7:
                        c_pay_type = "";
                        break;
                    case 8:
                        c_pay_type = "";
                        break;
                }
                String c_bill_type = "";
                int billType = Integer.parseInt(flowBean.getcBillType());
                if (billType == 1) {
                    all = NumberUtils.add(all, flowBean.getcPay());
                    c_bill_type = "";
                } else {
                    all = NumberUtils.subtract(all, flowBean.getcPay());
                    c_bill_type = "";
                }
                String orderTimes = PrintUtils2.toHourMinute(flowBean.getcOrderDt());
                String mud = "" + (i + 1);
                String hui = orderTimes;
                sendDataByte((""
                        + addSpaceRight(mud, 4) + ""
                        + addSpaceRight(hui, 6) + ""
                        + addSpaceRight(flowBean.getcPay(), 10) + ""
                        + addSpaceRight(c_bill_type, 8) + ""
                        + addSpaceRight(c_pay_type, 10) + ""
                        + addSpaceRight(flowBean.getcId(), 24) + ""
                        + addSpaceRight(flowBean.getcRelatedID(), 24) + ""
                        + addSpaceRight(flowBean.getcRUName(), 16) + "")
                        .getBytes(""));
                if (i == flowBeanList.size() - 1) {
                    sendDataByte((printText).getBytes(""));
                } else {
                    sendDataByte((printText).getBytes(""));
                }

            }

            sendDataByte(((addSpaceRight("", 16) + all)).getBytes(""));
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    public void printCustFinacialFlowOther(String printSize, PrintCustBean printCustBean) {
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = null;
        orderTime = EditTextReader.formatCurrentTime(sdf);
        try {
            Command.ESC_Align[2] = 0x1;
            sendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x11;
            sendDataByte(Command.GS_ExclamationMark);
            String printText = "";
            sendDataByte(printText.getBytes(""));
            sendDataByte(("\n").getBytes(""));
            sendDataByte(("\n").getBytes(""));
            Command.ESC_Align[2] = 0x0;
            sendDataByte(Command.ESC_Align);
            Command.GS_ExclamationMark[2] = 0x0;
            sendDataByte(Command.GS_ExclamationMark);
            sendDataByte((printCustBean.time + "\n").getBytes(""));
            sendDataByte((orderTime + "\n").getBytes(""));
            if (printSize.equals("")) {
                sendDataByte(("   \u65f6\u95f4    \u5355\u636e\u7c7b\u578b    \u4ea4\u6613\u65b9\u5f0f    \u91d1\u989d").getBytes(""));
            } else if (printSize.equals("")) {
                sendDataByte(("   \u65f6\u95f4  \u5355\u636e\u7c7b\u578b  \u4ea4\u6613\u65b9\u5f0f  \u91d1\u989d").getBytes(""));
            } else if (printSize.equals("")) {
                sendDataByte(("   \u65f6\u95f4  \u5355\u636e\u7c7b\u578b  \u4ea4\u6613\u65b9\u5f0f  \u91d1\u989d").getBytes(""));
            }
            double all = 0;
            sendDataByte(("\n").getBytes(""));
            String lineString = printLines(printSize);
            sendDataByte(lineString.getBytes(""));
            List<CustFinacialFlowBean> flowBeanList = printCustBean.datas;
            for (int i = 0; i < flowBeanList.size(); i++) {
                CustFinacialFlowBean flowBean = flowBeanList.get(i);
                int index = Integer.parseInt(flowBean.getcPayType());
                String c_pay_type = "";
                switch (index) {
                    case 0:
                        c_pay_type = "";
                        break;
                    case 1:
                        c_pay_type = "";
                        break;
                    case 2:
                        c_pay_type = "";
                        break;
                    case 3:
                        c_pay_type = "";
                        break;
                    case 4:
                        c_pay_type = "";
                        break;
                    case 5:
                        c_pay_type = "";
                        break;
                    case 6:
                        c_pay_type = "";
                        break;
                    case 7:
                        c_pay_type = "";
                        break;
                    case 8:
                        c_pay_type = "";
                        break;
                }
                String c_bill_type = "";
                int billType = Integer.parseInt(flowBean.getcBillType());
                if (billType == 1) {
                    all = NumberUtils.add(all, flowBean.getcPay());
                    c_bill_type = "";
                } else {
                    all = NumberUtils.subtract(all, flowBean.getcPay());
                    c_bill_type = "";
                }
                String orderTimes = PrintUtils2.toHourMinute(flowBean.getcOrderDt());
                if (printSize.equals("")) {
                    String mud = "" + (i + 1);
                    String hui = orderTimes;
                    sendDataByte(((addSpaceRight(mud, 3) + addSpaceRight(hui, 8)
                            + addSpaceRight(c_bill_type, 12) + addSpaceRight(c_pay_type, 12)
                            + flowBean.getcPay())).getBytes(""));
                } else if (printSize.equals("")) {
                    String mud = "" + (i + 1);
                    String hui = orderTimes;
                    sendDataByte(((addSpaceRight(mud, 3) + addSpaceRight(hui, 6)
                            + addSpaceRight(c_bill_type, 10) + addSpaceRight(c_pay_type, 10)
                            + flowBean.getcPay())).getBytes(""));
                } else if (printSize.equals("")) {

                    String mud = "" + (i + 1);
                    String hui = orderTimes;
                    sendDataByte(((addSpaceRight(mud, 3) + addSpaceRight(hui, 6)
                            + addSpaceRight(c_bill_type, 10) + addSpaceRight(c_pay_type, 10)
                            + flowBean.getcPay())).getBytes(""));
                }
                sendDataByte(("\n").getBytes(""));
                sendDataByte(lineString.getBytes(""));
            }
            if (printSize.equals("")) {
                sendDataByte((addSpaceRight("", 35) + all).getBytes(""));
            } else if (printSize.equals("")) {
                sendDataByte((addSpaceRight("", 29) + all).getBytes(""));
            } else if (printSize.equals("")) {
                sendDataByte((addSpaceRight("", 29) + all).getBytes(""));
            }
            sendDataByte(("\n").getBytes(""));
            if (printSize.equals("")) {
                for (int i = 0; i < printSpace; i++) {
                    sendDataByte(("\n").getBytes(""));
                }
                sendDataByte((Command.POS_Set_PrtAndFeedPaper(10)));
                sendDataByte((Command.GS_V_m_n));
            } else if (printSize.equals("")) {
                sendDataByte(new byte[]{});
            } else if (printSize.equals("")) {
                sendDataByte(("\n\n\n\n\n\n\n").getBytes(""));
            }
            Command.ESC_B_m_n[2] = 3;
            Command.ESC_B_m_n[3] = 3;
            sendDataByte((Command.ESC_B_m_n));
            sendDataByte((Command.ESC_Init));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    public void printDiaoBo(PrintBean printBean) {
        String printSize = printBean.printSize;
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderTime = "";
        if (StringUtils.isEmpty(printBean.getOrderTime())) {
            orderTime = EditTextReader.formatCurrentTime(sdf);
        } else {
            orderTime = printBean.getOrderTime();
        }
        try {
            for (int i = 0; i < printBean.printTimes; i++) {
                sendDataByte(new byte[]{});
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    Command.ESC_Align[2] = 0x1;
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    String printText = printBean.printTitle;
                    sendDataByte(printText.getBytes(""));
                    // 换2行
                    sendDataByte(("\n").getBytes(""));
                    sendDataByte(("\n").getBytes(""));
                }
                Command.ESC_Align[2] = 0x0;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x0;
                sendDataByte(Command.GS_ExclamationMark);

                if (printSize.equals("") || printSize.equals("")) {
                    sendDataByte((printBean.outCK + "" + printBean.inCK + "\n").getBytes(""));
                } else if (printSize.equals("")) {
                    sendDataByte((printBean.outCK + "\n").getBytes(""));
                    sendDataByte((printBean.inCK + "\n").getBytes(""));
                }
                if (printSize.equals("") || printSize.equals("")) {

                    sendDataByte((printBean.orderCode + "" + orderTime + "\n").getBytes(""));

                } else {
                    sendDataByte((printBean.orderCode + "\n").getBytes(""));
                    sendDataByte((orderTime + "\n").getBytes(""));
                    sendDataByte((printBean.deviceCode + "" + printBean.saleName + "\n").getBytes(""));
                }


                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte((printBean.orderNote + "\n").getBytes(""));
                }
                String printText = "";
                sendDataByte(printText.getBytes(""));
                String lineString = printLines(printSize);
                sendDataByte(lineString.getBytes(""));
                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                for (int j = 0; j < goodsBeanList.size(); j++) {
                    GoodsBean goodsBean = goodsBeanList.get(j);
                    String cgName = goodsBean.getCGName();
                    if (cgName.length() > 9) {
                        cgName = subStringName(cgName, 16);
                    }
                    String xuhao = "" + (j + 1);
                    sendDataByte(((xuhao + " " + addSpace(cgName, 16) + " " + addSpace("" + goodsBean.getCGNum(), 7) + " "
                            + addSpace(goodsBean.getCModel(), 6) + " " + goodsBean.getTotalNumber() + goodsBean.getCBasicUnit()) + "\n").getBytes(""));
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim()) &&
                            !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim().split("/")[0])) {
                        sendDataByte(("" + goodsBean.getMutliString().toString().replaceAll("null", "") + "\n").getBytes(""));
                    }
                    if (!StringUtils.isEmpty(goodsBean.getGoodGiveNote())) {
                        sendDataByte(("" + goodsBean.getGoodGiveNote() + "\n").getBytes(""));
                    }
                    sendDataByte(lineString.getBytes(""));
                }


                if (printSize.equals("") || printSize.equals("")) {

                    sendDataByte(((addSpace("" + printBean.orderTotalNumber, 13) + "" + goodsBeanList.size()) + "\n").getBytes(""));
                } else {
                    sendDataByte(((addSpace("" + printBean.orderTotalNumber, 13) + "" + goodsBeanList.size()) + "\n").getBytes(""));
                }
                sendDataByte(("" + printBean.saleName + "\n").getBytes(""));
                sendDataByte(("" + printBean.saleName + "\n").getBytes(""));


                if (printSize.equals("") || printSize.equals("")) {
                    sendDataByte(("" + StringUtils.getFormatTime("YYYY-MM-DD hh-mm-ss") + "\n").getBytes(""));
                } else {
                    sendDataByte(("" + StringUtils.getFormatTime("yyyy-MM-dd hh:mm:ss") + "\n").getBytes(""));
                }

                if (printSize.equals("")) {
                    for (int j = 0; j < printSpace; j++) {
                        sendDataByte(("\n").getBytes(""));
                    }
                    sendDataByte((Command.POS_Set_PrtAndFeedPaper(10)));
                    sendDataByte((Command.GS_V_m_n));
                } else if (printSize.equals("")) {
                    sendDataByte(new byte[]{});
                } else if (printSize.equals("")) {
                    sendDataByte(("\n\n\n\n\n\n\n").getBytes(""));
                }
            }
            Command.ESC_B_m_n[2] = 3;
            Command.ESC_B_m_n[3] = 3;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


}

package zhwl.com.simplsale1.print;

import outline.support.common.helper.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PanYingKuiLouPingBean;
import zhwl.com.simplsale1.bean.PandianBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {

    public int printSpace;

    public boolean isPrintPhoneHide;

    public void printInDepotOrder(int type, PrintBean printBean) {
        String printSize = printBean.printSize;
        if (printSize.contains("241")) {
            printInDepotOrder_241(type, printBean);
            return;
        }
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatNow(sdf) : printBean.getOrderTime();
        try {
            for (int i = 0; i < printBean.printTimes; i++) {
                sendDataByte(new byte[]{});
                if (!StringUtils.isEmpty(printBean.printTitle)) {
                    Command.ESC_Align[2] = 0x01;
                    sendDataByte(Command.ESC_Align);
                    Command.GS_ExclamationMark[2] = 0x11;
                    sendDataByte(Command.GS_ExclamationMark);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte("\n".getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }
                Command.ESC_Align[2] = 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                if (!printSize.equals("") && !printSize.equals("")) {
                    sendDataByte(("" + printBean.customerName + "\n").getBytes(""));
                } else {
                    sendDataByte(("" + printBean.customerName + "" + printBean.saleName + "" + printBean.deviceCode + "\n")
                            .getBytes(""));
                }
                if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                    if (isPrintPhoneHide)
                        sendDataByte(("" + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes(""));
                    else
                        sendDataByte(("" + printBean.customerPhone + "\n").getBytes(""));
                }
                if (!printSize.equals("") && !printSize.equals("")) {
                    sendDataByte(("" + printBean.orderCode + "\n").getBytes(""));
                    sendDataByte(("" + currentTime + "\n").getBytes(""));
                    sendDataByte(("" + printBean.deviceCode + "" + printBean.saleName + "\n").getBytes(""));
                } else {
                    sendDataByte(("" + printBean.orderCode + "" + currentTime + "\n").getBytes(""));
                }
                if (!StringUtils.isEmpty(printBean.orderNote)) {
                    sendDataByte(("" + printBean.orderNote + "\n").getBytes(""));
                }
                sendDataByte("         \u54c1  \u540d          \u6570\u91cf    \u5355 \u4ef7    \u5c0f \u8ba1\n".getBytes(""));
                sendDataByte(printLines(printSize).getBytes(""));

                List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
                for (int j = 0; j < goodsBeanList.size(); j++) {
                    GoodsBean goodsBean = goodsBeanList.get(j);
                    String goodName = goodsBean.getCGName().length() > 11 ? subStringName(goodsBean.getCGName(), 22) : goodsBean.getCGName();
                    sendDataByte(((j + 1) + " " + addSpace(goodName, 22) + " "
                            + addSpace(goodsBean.getTotalNumber() + goodsBean.getCBasicUnit(), 6) + " "
                            + addSpace("" + goodsBean.getEditPrice(), 7) + " " + goodsBean.getTotalMoney() + "\n").getBytes(""));
                    if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        // 有多属性
                        String[] muti = goodsBean.getMutliString().toString().trim().split("/");
                        if (!StringUtils.isEmpty(muti[0]) || !StringUtils.isEmpty(muti[1])) {
                            if (goodsBean.getMutlisStr() != null) {
                                sendDataByte(("" + goodsBean.getMutlisStr().replaceAll("null", "") + "\n").getBytes(""));
                            }
                        }
                    }
                    if (!StringUtils.isEmpty(goodsBean.getGoodGiveNote())) {   //赠品备注
                        sendDataByte(("" + goodsBean.getGoodGiveNote() + "\n").getBytes(""));
                    }
                    sendDataByte(printLines(printSize).getBytes(""));
                }

                if (!printSize.equals("") && !printSize.equals("")) {
                    sendDataByte(("" + addSpace("" + printBean.orderTotalNumber, 10) + "" + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes(""));
                } else {
                    sendDataByte(("" + addSpace("" + printBean.orderTotalNumber, 13) + "" + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes(""));
                }
                if (printSize.equals("")) {
                    for (int m = 0; m < printSpace; m++) {
                        sendDataByte("\n".getBytes(""));
                    }
                    sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                    sendDataByte(Command.GS_V_m_n);
                } else if (printSize.equals("")) {
                    sendDataByte(new byte[]{});
                } else if (printSize.equals("")) {
                    sendDataByte("\n\n\n\n\n\n\n".getBytes(""));
                }
            }
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printInDepotOrder_241(int type, PrintBean printBean) {
        String printSize = printBean.printSize;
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
        String currentTime = StringUtils.isEmpty(printBean.getOrderTime()) ? EditTextReader.formatNow(sdf) : printBean.getOrderTime();
        try {
            if (!StringUtils.isEmpty(printBean.printTitle)) {
                if (StringUtils.isEmpty(printBean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printBean.printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n\n".getBytes(""));
                } else {
                    int payModeLength = printBean.getPayMode().length() * 2;
                    int codeLength = ("" + printBean.orderCode + "   ").length();
                    int titleLength = titleLength(printBean.printTitle);
                    if (titleLength < 42) {
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(printBean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + printBean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + EditTextReader.padAfterTitle(104, titleLength, codeLength, -34, this, printBean.getPayMode()))
                                .getBytes(""));
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        sendDataByte(EditTextReader.padBeforeTitle(104, payModeLength, codeLength, titleLength, this, " ").getBytes(""));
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
            for (int i = 0; i < 103; i++) {
                sb.append("-");
            }
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(("" + printBean.customerName + "" + printBean.saleName + "" + printBean.deviceCode + "\n").getBytes(""));
            if (printBean.isPrintPhone && !StringUtils.isEmpty(printBean.customerPhone)) {
                if (isPrintPhoneHide)
                    sendDataByte(("" + Utils.hidePhone(printBean.customerPhone) + "\n").getBytes(""));
                else
                    sendDataByte(("" + printBean.customerPhone + "\n").getBytes(""));
            }
            sendDataByte(("" + printBean.orderCode + "" + currentTime + "\n").getBytes(""));
            if (!StringUtils.isEmpty(printBean.orderNote)) {
                sendDataByte(("" + printBean.orderNote + "\n").getBytes(""));
            }
            sendDataByte("          \u54c1  \u540d           \u6570\u91cf    \u5355 \u4ef7    \u5c0f \u8ba1\n".getBytes(""));
            sendDataByte(printLines(printSize).getBytes(""));

            List<GoodsBean> goodsBeanList = printBean.getGoodsBeanList();
            for (int j = 0; j < goodsBeanList.size(); j++) {
                GoodsBean goodsBean = goodsBeanList.get(j);
                String goodName = goodsBean.getCGName().length() > 13 ? subStringName(goodsBean.getCGName(), 26) : goodsBean.getCGName();
                sendDataByte(((j + 1) + " " + addSpace(goodName, 26) + " "
                        + addSpace(goodsBean.getTotalNumber() + goodsBean.getCBasicUnit(), 6) + " "
                        + addSpace("" + goodsBean.getEditPrice(), 7) + " " + goodsBean.getTotalMoney() + "\n").getBytes(""));
                if (goodsBean.getMutliString() != null && !StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                    // 有多属性
                    String[] muti = goodsBean.getMutliString().toString().trim().split("/");
                    if (!StringUtils.isEmpty(muti[0]) || !StringUtils.isEmpty(muti[1])) {
                        if (goodsBean.getMutlisStr() != null) {
                            sendDataByte(("" + goodsBean.getMutlisStr().replaceAll("null", "") + "\n").getBytes(""));
                        }
                    }
                }
                if (!StringUtils.isEmpty(goodsBean.getGoodGiveNote())) {   //赠品备注
                    sendDataByte(("" + goodsBean.getGoodGiveNote() + "\n").getBytes(""));
                }
                sendDataByte(printLines(printSize).getBytes(""));
            }
            sendDataByte(("" + addSpace("" + printBean.orderTotalNumber, 13) + "" + NumberUtils.saveToUp(printBean.orderTotalMoney) + "\n").getBytes(""));
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String printLines(String printSize) {
        int count = 48;
        StringBuffer sb = new StringBuffer();
        if (!printSize.equals("")) {
            if (printSize.equals("")) {
                count = 32;
            } else if (printSize.equals("")) {
                count = 42;
            } else if (printSize.contains("110")) {
                count = 66;
            }
        }
        for (int i = 0; i < count; i++) {
            sb.append("-");
        }
        sb.append("\n");
        return sb.toString();
    }

    public int ali_code_print = 0, wx_code_print = 0, bank_code_print = 0;
    public String qr_zfb, qr_wx, qr_bank;
    public String qr_zfb_name, qr_wx_name, qr_bank_name;

    public void printMoneyCode() {
        if (ali_code_print == 1) {
            if (wx_code_print == 1) {
                if (bank_code_print == 1) {  //三个都打印 微信、支付宝、银联
                    printTwoBar(qr_wx, qr_zfb, qr_bank, qr_wx_name, qr_zfb_name, qr_bank_name, 6);
                } else {  //微信 支付宝
                    printTwoBar(qr_wx, qr_zfb, "", qr_wx_name, qr_zfb_name, "", 6);
                }
            } else {
                if (bank_code_print == 1) { //支付宝银联
                    printTwoBar(qr_zfb, qr_bank, "", qr_zfb_name, qr_bank_name, "", 6);
                } else {  //支付宝
                    printTwoBar(qr_zfb, "", "", qr_zfb_name, "", "", 6);
                }
            }
        } else {
            if (wx_code_print == 1) {
                if (bank_code_print == 1) { //微信、 银联
                    printTwoBar(qr_wx, qr_bank, "", qr_wx_name, qr_bank_name, "", 6);
                } else {  // 微信
                    printTwoBar(qr_wx, "", "", qr_wx_name, "", "", 6);
                }
            } else {
                if (bank_code_print == 1) { //银联
                    printTwoBar(qr_bank, "", "", qr_bank_name, "", "", 6);
                }
            }
        }
    }

    public void printPandianBottom(String printSize) {
        try {
            if (printSize.equals("")) {
                for (int m = 0; m < printSpace; m++) {
                    sendDataByte("\n".getBytes(""));
                }
                sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
                sendDataByte(Command.GS_V_m_n);
            } else if (printSize.equals("")) {
                sendDataByte(new byte[]{});
            } else if (printSize.equals("")) {
                sendDataByte("\n\n\n\n\n\n\n".getBytes(""));
            }

            if (printSize.contains("241")) {
                sendDataByte(new byte[]{});
            }
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printPandianGoods(List<PandianBean.JsonDetailBean> pandianBeanList, String printSize, int count) {
        try {
            if (printSize.contains("241")) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < 103; i++) {
                    sb.append("-");
                }
                for (int i = 0; i < pandianBeanList.size(); i++) {
                    PandianBean.JsonDetailBean bean = pandianBeanList.get(i);
                    sendDataByte((count + i + 1 + " ").getBytes(""));
                    sendDataByte(("" + bean.getCGName() + "    ").getBytes(""));
                    if (!StringUtils.isEmpty(bean.getCColor()) || !StringUtils.isEmpty(bean.getCSize())) {
                        sendDataByte(("" + bean.getCColor() + "    ").getBytes(""));
                        sendDataByte(("" + bean.getCSize() + "    ").getBytes(""));
                    }
                    sendDataByte(("" + bean.getCNum1() + "   ").getBytes(""));
                    sendDataByte(("" + bean.getCNum2() + "    ").getBytes(""));
                    sendDataByte(("" + bean.getCDiffNum() + "\n").getBytes(""));
                    sendDataByte((sb.toString() + "\n").getBytes(""));
                }
            }
            if (printSize.contains("80")) {
                for (int i = 0; i < pandianBeanList.size(); i++) {
                    PandianBean.JsonDetailBean bean = pandianBeanList.get(i);
                    sendDataByte((count + i + 1 + " ").getBytes(""));
                    sendDataByte(("" + bean.getCGName() + "\n").getBytes(""));
                    if (!StringUtils.isEmpty(bean.getCColor()) || !StringUtils.isEmpty(bean.getCSize())) {
                        sendDataByte(("" + bean.getCColor() + "    ").getBytes(""));
                        sendDataByte(("" + bean.getCSize() + "    ").getBytes(""));
                    }
                    sendDataByte(("" + bean.getCNum1() + "  ").getBytes(""));
                    sendDataByte(("" + bean.getCNum2() + "  ").getBytes(""));
                    sendDataByte(("" + bean.getCDiffNum() + "\n").getBytes(""));
                    sendDataByte(printLines(printSize).getBytes(""));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printPandianGoods1(List<PanYingKuiLouPingBean.JsonDetailBean> pandianBeanList, String printSize, int count) {
        try {
            if (printSize.contains("241")) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < 103; i++) {
                    sb.append("-");
                }
                for (int i = 0; i < pandianBeanList.size(); i++) {
                    PanYingKuiLouPingBean.JsonDetailBean bean = pandianBeanList.get(i);
                    sendDataByte((count + i + 1 + " ").getBytes(""));
                    sendDataByte(("" + bean.getCGName() + "    ").getBytes(""));
                    if (!StringUtils.isEmpty(bean.getCColor()) || !StringUtils.isEmpty(bean.getCSize())) {
                        sendDataByte(("" + bean.getCColor() + "    ").getBytes(""));
                        sendDataByte(("" + bean.getCSize() + "    ").getBytes(""));
                    }
                    sendDataByte(("" + bean.getCReqNum() + "\n").getBytes(""));
                    sendDataByte((sb.toString() + "\n").getBytes(""));
                }
            } else {
                for (int i = 0; i < pandianBeanList.size(); i++) {
                    PanYingKuiLouPingBean.JsonDetailBean bean = pandianBeanList.get(i);
                    sendDataByte((count + i + 1 + " ").getBytes(""));
                    sendDataByte(("" + bean.getCGName() + "\n").getBytes(""));
                    if (!StringUtils.isEmpty(bean.getCColor()) || !StringUtils.isEmpty(bean.getCSize())) {
                        sendDataByte(("" + bean.getCColor() + "    ").getBytes(""));
                        sendDataByte(("" + bean.getCSize() + "    ").getBytes(""));
                    }
                    sendDataByte(("" + bean.getCReqNum() + "\n").getBytes(""));
                    sendDataByte(printLines(printSize).getBytes(""));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


}

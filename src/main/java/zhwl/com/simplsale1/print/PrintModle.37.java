package zhwl.com.simplsale1.print;

import android.os.Environment;

import app.config.PrintUtils2;
import common.text.edit.support.EditTextReader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;

public class PrintModle {

    public int sw_bottom_double;

    public boolean isRepurchaseFlag;

    /**
     * 主流热敏打印机241*280  表格形式
     */
    public void print_241_table1_code11(PrintBean bean) {
        String printSize = bean.printSize;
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
        SimpleDateFormat df = new SimpleDateFormat("");
        String orderTime = StringUtils.isEmpty(bean.getOrderTime()) ? EditTextReader.formatNow(df) : bean.getOrderTime();
        try {
            if (!StringUtils.isEmpty(bean.printTitle)) {
                if (StringUtils.isEmpty(bean.getPayMode())) {
                    //打印标题
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(bean.printTitle.getBytes(""));
                    //订单
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(("" + bean.orderCode + "   ").getBytes(""));
                    sendDataByte("\n".getBytes(""));
                } else {
                    int leftwidth = bean.getPayMode().length() * 2;
                    int rightwidth = ("" + bean.orderCode + "   ").length();
                    int centerwidth = titleLength(bean.printTitle);
                    if (centerwidth < 42) {
                        //本行第左
                        sendDataByte(addSpace(" ", 32).getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(bean.printTitle.getBytes(""));
                        //本行第右
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + bean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("" + addSpaceLeft(bean.getPayMode(), 104 - centerwidth - rightwidth - 34)).getBytes(""));
                        sendDataByte("\n".getBytes(""));
                    } else {
                        sendDataByte(EditTextReader.padTitleLine(104, leftwidth, rightwidth, centerwidth, this, " ").getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        sendDataByte(bean.printTitle.getBytes(""));
                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        sendDataByte(("" + bean.orderCode + "   ").getBytes(""));
                        sendDataByte(new byte[]{});
                        sendDataByte(("  " + bean.getPayMode()).getBytes(""));
                        sendDataByte("\n".getBytes(""));

                    }
                }

            }
            StringBuffer propertyBuffer = new StringBuffer();
            for (int r = 0; r < 114; r++)
                propertyBuffer.append("");
            sendDataByte(new byte[]{});
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            if (!StringUtils.isEmpty(bean.topPrintNote1)) {
                sendDataByte((" " + bean.topPrintNote1 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote2)) {
                sendDataByte((" " + bean.topPrintNote2 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote3)) {
                sendDataByte((" " + bean.topPrintNote3 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.topPrintNote4)) {
                sendDataByte((" " + bean.topPrintNote4 + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.printTitle)) {
                String pathshowsheller = Environment.getExternalStorageDirectory().getPath();
                File fileshowshellshop = new File(pathshowsheller, "");
                if (fileshowshellshop.exists()) {
                    sendDataByte((
                            "" + addSpace("  " + bean.orderCode, 33) +
                                    addSpace("" + bean.getPayMode(), 33) +
                                    "\n").getBytes(""));
                }
            }
            sendDataByte((
                    "" + addSpace("  " + bean.customerName, 33) +
                            addSpace("" + StringUtils.EmptyToNothing(bean.customerPhone), 33) +
                            "" + orderTime + "\n").getBytes(""));
            sendDataByte((
                    "" + addSpace("  " + bean.customerAddress, 33) + "\n").getBytes(""));
            if (!StringUtils.isEmpty(bean.getStrTrade_no())) {
                sendDataByte((
                        "" + bean.getStrTrade_no() + " ").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.getcLinkMan()) || !StringUtils.isEmpty(bean.getcLinkTel())) {
                sendDataByte((
                        ""
                                + bean.getcLinkMan() + ""
                                + bean.getcLinkTel() + ""

                ).getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.getcAddress())) {
                sendDataByte((
                        ""
                                + bean.getcAddress() + "\n").getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.getWuliuCompany())) {
                sendDataByte((
                        ""
                                + bean.getWuliuCompany() + "    ").getBytes(""));
                if (!StringUtils.isEmpty(bean.getBaoguoNumber())) {
                    sendDataByte((
                            "" + bean.getBaoguoNumber() + "    ").getBytes(""));
                }
                if (!StringUtils.isEmpty(bean.getWuliuDanhao())) {
                    sendDataByte(("" + bean.getWuliuDanhao()).getBytes(""));
                }
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(new byte[]{});
            if (!StringUtils.isEmpty(bean.orderNote)) {
                sendDataByte(("" + addSpace(bean.orderNote, 33) + "\n").getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte(""
                    .getBytes(""));
            sendDataByte(""
                    .getBytes(""));
            sendDataByte(""
                    .getBytes(""));
            List<GoodsBean> lists = bean.getGoodsBeanList();
            for (int item = 0; item < lists.size(); item++) {
                String list_items21 = "";
                GoodsBean orderGoodsBean = lists.get(item);
                switch (orderGoodsBean.getSaleType()) {
                    case -1:
                        list_items21 = "" + orderGoodsBean.getCGName();
                        break;
                    case 0:
                        list_items21 = "" + orderGoodsBean.getCGName();
                        break;
                    case 1:
                        list_items21 = "" + orderGoodsBean.getCGName();
                        break;
                }
                list_items21 = orderGoodsBean.getiIs_Tax() == 1 ? ("" + orderGoodsBean.getCGName()) : orderGoodsBean.getCGName();
                list_items21 = orderGoodsBean.getCGNum() + " " + list_items21;
                int goodLine = 1;//商品打印行数
                if (orderGoodsBean.getMutliString() == null || StringUtils.isEmpty(orderGoodsBean.getMutliString().toString().trim())) {
                    if (!StringUtils.isEmpty(orderGoodsBean.getGoodNote())) {
                        goodLine = 2;
                    } else {
                        goodLine = 1;
                    }
                } else {
                    if (!StringUtils.isEmpty(orderGoodsBean.getGoodNote())) {
                        goodLine = 3;
                    } else {
                        goodLine = 2;
                    }
                }
                String list_items = "";
                switch (goodLine) {
                    case 1:
                        list_items = "" + (item + 1);
                        break;
                    case 2:
                        list_items = "" + (item + 1);
                        break;
                    case 3:
                        list_items = "" + (item + 1);
                        break;
                }
                if (isRepurchaseFlag && orderGoodsBean.getcSalesFrequency() > 0) {
                    list_items = addSpace("" + (item + 1), 3);
                } else {
                    list_items = addSpace("" + (item + 1), 3);
                }

                if (StringUtils.isEmpty(orderGoodsBean.getGoodNote())) {
                    sendDataByte(("" +
                            addSpaceRight("" + list_items, 4) +
                            "" +
                            addSpaceRight("" + orderGoodsBean.getcCategoryName(), 8) +
                            "" + addSpaceRight(list_items21, 34) + //商品名称进行左对齐
                            "" + addSpaceRight(orderGoodsBean.getCBasicUnit(), 4) +
                            "" +
                            addSpaceRight("" + Utils.replicePointZero("" + orderGoodsBean.getTotalNumber()), 8) +
                            "" + addSpaceRight(Utils.replicePointZero("" + orderGoodsBean.getEditPrice()), 8) +
                            "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(orderGoodsBean.getTotalNumber(), orderGoodsBean.getEditPrice())), 8) +
                            "" + addSpaceRight(orderGoodsBean.getGoodNote(), 20) +
                            "").getBytes(""));
                } else {
                    int len = titleLength1(orderGoodsBean.getGoodNote());
                    int tile = len / 20 + 1;
                    if (tile < 1) {
                        tile = 1;
                    }
                    //备注分多行打印，商品信息打印在中间一行
                    int tim = tile / 2;
                    for (int j = 0; j < tile; j++) {
                        List<String> lstGoodInfo = splitStringLength(orderGoodsBean.getGoodNote(), 20);
                        if (j == tim) {
                            sendDataByte(("" + addSpaceRight("" + (item + 1), 4) + "").getBytes(""));
                        } else {
                            sendDataByte(("" + addSpaceRight("", 4) + "").getBytes(""));
                        }
                        if (j == tim) {
                            sendDataByte((addSpaceRight("" + orderGoodsBean.getcCategoryName(), 8) + "").getBytes(""));
                        } else {
                            sendDataByte((addSpaceRight("" + orderGoodsBean.getcCategoryName(), 8) + "").getBytes(""));
                        }
                        if (j == tim) {
                            sendDataByte((addSpaceRight(list_items21, 34) + "").getBytes(""));
                        } else {
                            sendDataByte((addSpaceRight("", 30) + "").getBytes(""));
                        }
                        if (j == tim) {
                            sendDataByte((addSpaceRight(orderGoodsBean.getCBasicUnit(), 4) + "" + addSpaceRight("" + Utils.replicePointZero("" + orderGoodsBean.getTotalNumber()), 8)
                                    + "" + addSpaceRight(Utils.replicePointZero("" + orderGoodsBean.getEditPrice()), 8)
                                    + "" + addSpaceRight(Utils.replicePointZero("" + NumberUtils.multiply(orderGoodsBean.getTotalNumber(), orderGoodsBean.getEditPrice())), 8)
                                    + "").getBytes(""));
                        } else {
                            sendDataByte((addSpaceRight("", 4) + "" + addSpaceRight("", 8)
                                    + "" + addSpaceRight("", 8)
                                    + "" + addSpaceRight("", 8)
                                    + "").getBytes(""));
                        }
                        if (j < lstGoodInfo.size()) {
                            sendDataByte((addSpaceRight(lstGoodInfo.get(j), 20) + "").getBytes(""));
                        } else {
                            sendDataByte((addSpaceRight("", 20) + "").getBytes(""));
                        }
                    }
                }
                if (item == lists.size() - 1) {
                    sendDataByte(""
                            .getBytes(""));
                } else {
                    sendDataByte(""
                            .getBytes(""));
                }
            }
            sendDataByte((
                    "" + addSpaceRight("" + PrintUtils2.toChineseCurrency("" + NumberUtils.saveToUp(bean.orderTotalMoney)), 50) +
                            "" + addSpaceRight("" + NumberUtils.isInt(bean.orderTotalNumber), 8) +
                            "" + addSpaceRight("", 8) +
                            "" + addSpaceRight("" + NumberUtils.isInt(NumberUtils.saveToUp(bean.orderTotalMoney)), 8) +
                            "" + addSpaceRight("", 20) + "").getBytes(""));
            sendDataByte(""
                    .getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte(new byte[]{});
            sendDataByte((""
                            + Utils.replicePointZero("" + NumberUtils.saveToUp(NumberUtils.add(bean.orderPurchaseGoodsMoney, bean.orderReturnMoney))
                    ) + ""
                            + Utils.replicePointZero("" + NumberUtils.saveToUp(bean.discountMoney)) + ""
                            + Utils.replicePointZero("" + NumberUtils.saveToUp(bean.recevieMoney)) +
                            "\n").getBytes(""));
            if (!StringUtils.isEmpty(bean.bottomPrintNote1) || !StringUtils.isEmpty(bean.bottomPrintNote2) || !StringUtils.isEmpty(bean.bottomPrintNote3) || !StringUtils.isEmpty(bean.bottomPrintNote4)) {
                if (sw_bottom_double == 1) {
                    sendDataByte(new byte[]{});
                }
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote1)) {
                sendDataByte((
                        " " + bean.bottomPrintNote1).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote2)) {
                sendDataByte((
                        " " + bean.bottomPrintNote2).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote3)) {
                sendDataByte((
                        " " + bean.bottomPrintNote3).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            if (!StringUtils.isEmpty(bean.bottomPrintNote4)) {
                sendDataByte((
                        " " + bean.bottomPrintNote4).getBytes(""));
                sendDataByte("\n".getBytes(""));
            }
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte(new byte[]{});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}

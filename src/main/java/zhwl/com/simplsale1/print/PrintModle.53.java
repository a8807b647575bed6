package zhwl.com.simplsale1.print;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import support.text.format.helper.EditTextReader;
import text.regex.check.RegexChecker;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.NumberUtils;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.ReceiveTwoCode80View;
import zhwl.com.simplsale1.view.ReceiveTwoCodeView;

public class PrintModle {

    public SharedPreferences sp_setting;
    public boolean isNomalModel;
    public boolean isPrintPhoneHide;
    public Context context;

    public void print_241_tuihuo(PrintBean bean) {
        String printSize = bean.printSize;
        byte[] date = {};
        sendDataByte(date);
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
        SimpleDateFormat format = new SimpleDateFormat("");

        String orderTime = StringUtils.isEmpty(bean.getOrderTime()) ? EditTextReader.formatCurrentTime(format) : bean.getOrderTime();
        try {
            if(!StringUtils.isEmpty(bean.printTitle)) {
                if (StringUtils.isEmpty(bean.getPayMode())) {
                    sendDataByte(new byte[]{});
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    date = bean.printTitle.getBytes("");
                    sendDataByte(date);
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    date = ("" + bean.orderCode  + "   ").getBytes("");
                    sendDataByte(date);
                    sendDataByte("\n\n".getBytes(""));
                } else {
                    int titleline2Length = bean.getPayMode().length() * 2;
                    int titleline1Left = ("" + bean.orderCode  + "   ").length();
                    int titleLength = titleLength(bean.printTitle);
                    String padded;
                    if (titleLength < 42) {
                        padded = addSpace(" ", 32);

                        date =  padded.getBytes("");
                        sendDataByte(date);
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        date = bean.printTitle.getBytes("");
                        sendDataByte(date);

                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        date = ("" + bean.orderCode  + "   ").getBytes("");

                        sendDataByte(date);

                        date = new byte[]{};
                        sendDataByte(date);

                        padded = "" + EditTextReader.buildPayModeLine(104, titleLength, titleline1Left, -34, this, bean.getPayMode());
                        date = padded.getBytes("");
                        sendDataByte(date);
                        sendDataByte("\n\n".getBytes(""));
                    } else {
                        padded = EditTextReader.padTitleLine(104, titleline2Length, titleline1Left, titleLength, this," ");
                        date = padded.getBytes("");
                        sendDataByte(date);
                        sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                        date = bean.printTitle.getBytes("");
                        sendDataByte(date);

                        sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                        date = ("" + bean.orderCode  + "   ").getBytes("");

                        sendDataByte(date);

                        date = new byte[]{};
                        sendDataByte(date);

                        date = ("  " + bean.getPayMode()).getBytes("");
                        sendDataByte(date);
                        sendDataByte("\n\n".getBytes(""));
                    }
                }
            }

            StringBuffer mLineSB = new StringBuffer();
            for (int i = 0; i < 103; i++) {
                mLineSB.append("");
            }
            //客户信息
            date = new byte[]{};
            sendDataByte(date);
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);

            date = ("" + bean.customerName + "" + bean.saleName + "" + bean.deviceCode + "\n").getBytes("");
            sendDataByte(date);

            if (bean.isPrintPhone) {
                // 还要根据配置看手机号是否要打码显示
                if (!StringUtils.isEmpty(bean.customerPhone)) {
                    if (isPrintPhoneHide) {
                        date = ("" + Utils.hidePhone(bean.customerPhone) + "\n").getBytes("");
                    } else {
                        date = ("" + bean.customerPhone + "\n").getBytes("");
                    }
                    sendDataByte(date);
                }
            }

            date = ("" + bean.orderCode  + "" + orderTime + "\n").getBytes("");
            sendDataByte(date);
            if (!StringUtils.isEmpty(bean.orderNote)) {
                date = ("" + bean.orderNote + "\n").getBytes("");
                sendDataByte(date);
            }
            date = ("").getBytes("");
            sendDataByte(date);
            date = printLines(printSize).getBytes("");
            sendDataByte(date);
            // 打印商品
            List<GoodsBean> goodsBeanList = bean.getGoodsBeanList();
            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean goodsBean = goodsBeanList.get(i);
                String goodsName = goodsBean.getCGName().length() > 9 ? subStringName(goodsBean.getCGName(), 16) : goodsBean.getCGName();

                date = ((i + 1) + " " + addSpace(goodsName, 16) + " " + addSpace(goodsBean.getTotalNumber() + "" + goodsBean.getCBasicUnit(),6) + " " + addSpace("" + goodsBean.getEditPrice(),7) + " " + goodsBean.getTotalMoney() + "\n").getBytes("");

                sendDataByte(date);

                if (goodsBean.getMutliString() != null) {
                    if (!StringUtils.isEmpty(goodsBean.getMutliString().toString().trim())) {
                        String[] parts = goodsBean.getMutliString().toString().trim().split("");
                        if (!StringUtils.isEmpty(parts[0]) || !StringUtils.isEmpty(parts[1])) {
                            String replace = goodsBean.getMutliString().toString();
                            StringBuilder sb = new StringBuilder();
                            String[] singles = replace.split("");
                            for (int j = 0; j < singles.length; j++) {
                                String single = singles[j];
                                sb.append(single.substring(0, single.lastIndexOf("")) + "");
                            }
                            date = ("" + sb.toString().replaceAll("", "") + "\n").getBytes("");
                            sendDataByte(date);
                        }
                    }
                }
                if (!StringUtils.isEmpty(goodsBean.getGoodGiveNote())) {
                    date = ("" + goodsBean.getGoodGiveNote() + "\n").getBytes("");
                    sendDataByte(date);
                }
                date = printLines(printSize).getBytes("");
                sendDataByte(date);
            }
            if (!printSize.equals("") && !printSize.equals("")) {
                date = ("" + addSpace("" + bean.orderTotalNumber, 10) + "" + NumberUtils.saveToUp(bean.orderTotalMoney) + "\n").getBytes("");
                sendDataByte(date);
            } else {
                date = ("" + addSpace("" + bean.orderTotalNumber, 13) + "" + NumberUtils.saveToUp(bean.orderTotalMoney) + "\n").getBytes("");
                sendDataByte(date);
            }

            date = new byte[]{};
            sendDataByte(date);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * 传入数据长度,按长度切分
     *
     * @param str 字符串
     * @param len 字符长度
     */
    public List<String> splitStringLength(String str, int len) {
        List<String> list = new ArrayList<>();
        if (StringUtils.isEmpty(str)) {
            return list;
        }
        int sum = 0;
        String tempString = "";
        char[] charreplace = str.replaceAll("", "").trim().toCharArray();
        for (int i = 0; i < charreplace.length; i++) {
            tempString = EditTextReader.startBuilder(tempString).append(charreplace[i]).toString();
            if (isNomalModel) {
                if (EditTextReader.isWideChar(new StringBuilder(), charreplace[i], "") || RegexChecker.matchesRegex(("" + charreplace[i]))) {
                    sum += 3;
                } else {
                    sum += 1;
                }
            } else {
                if (EditTextReader.isWideChar(new StringBuilder(), charreplace[i], "") || RegexChecker.matchesRegex(("" + charreplace[i]))) {
                    sum += 2;
                } else {
                    sum += 1;
                }
            }
            if (sum % len == 0 || i == charreplace.length - 1) {
                if (!StringUtils.isEmpty(tempString)) {
                    list.add(tempString);
                    tempString = "";
                    sum = 0;
                }
            }
        }
        return list;
    }

    public int titleLength(String printTitle) {
        char[] charTitle = printTitle.trim().toCharArray();
        int titleLength = 0;
        for (int j = 0; j < charTitle.length; j++) {
            if (isNomalModel) {
                if (EditTextReader.isWideChar(new StringBuilder(), charTitle[j], "") || '、' == charTitle[j]
                        || '，' == charTitle[j] || '。' == charTitle[j] || '；' == charTitle[j]
                        || '＊' == charTitle[j] || "".equals(charTitle[j]) || "".equals(charTitle[j])
                        || '×' == charTitle[j] || '＋' == charTitle[j] || '＝' == charTitle[j]
                        || "".equals(charTitle[j]) || "".equals(charTitle[j]) || "".equals(charTitle[j])
                        || '（' == charTitle[j] || '）' == charTitle[j]) {
                    titleLength += 6;
                } else {
                    titleLength += 2;
                }
            } else {
                if (EditTextReader.isWideChar(new StringBuilder(), charTitle[j], "") || '、' ==charTitle[j]
                        || '，' == charTitle[j] || '。' == charTitle[j] || '；' == charTitle[j]
                        || '＊' == charTitle[j] || "".equals(charTitle[j]) || "".equals(charTitle[j])
                        || '×' == charTitle[j] || '＋' == charTitle[j] || '＝' == charTitle[j]
                        || "".equals(charTitle[j]) || "".equals(charTitle[j]) || "".equals(charTitle[j])
                        || '（' == charTitle[j] || '）' == charTitle[j]) {
                    titleLength += 4;
                } else {
                    titleLength += 2;
                }
            }
        }
        return titleLength;
    }

    /**
     * 打印二维码
     */
    private void printTwoBar(String code, int beishu, int length, int height) {
        if (StringUtils.isEmpty(code)) {
            return;
        }

        String printOrder = "" + length + " " + height +
                "" + beishu + "" + code +
                "" + height + "" + beishu + "" + code + "";
        try {
            sendDataByte(printOrder.getBytes(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    private void printTwoBar(String code, String codeTitle, String code_explaintion, String kehojfho, String spuyuio, String stoeyio, int beishu) {
        if (StringUtils.isEmpty(code) && StringUtils.isEmpty(codeTitle) && StringUtils.isEmpty(code_explaintion)) {
            return;
        }
        sendDataByte(Command.LF);
        sendDataByte(Command.LF);

        String id = "";
        if (!StringUtils.isEmpty(code)) {
            id = "" + beishu + "" + code + "";
        }
        if (!StringUtils.isEmpty(codeTitle)) {
            id += "" + beishu + "" + codeTitle + "";
        }
        if (!StringUtils.isEmpty(code_explaintion)) {
            id += "" + beishu + "" + code_explaintion + "";
        }
        if (!StringUtils.isEmpty(kehojfho)) {
            id += "" + kehojfho + "\r\n";
        }
        if (!StringUtils.isEmpty(spuyuio)) {
            id += "" + spuyuio + "\r\n";
        }
        id = EditTextReader.appendSuffix(!StringUtils.isEmpty(stoeyio) ? id + "" + stoeyio + "\r\n" : id, "");
        try {
            sendDataByte(id.getBytes(""));
            sendDataByte("\n".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printReceiveMoneyCode_241() {
        Bitmap bitmap = Utils.creatReceiveTwoCode_241(new ReceiveTwoCodeView(context));
        sendDataByte(Command.ESC_Init);

        new SimpleDateFormat("").format(new Date());

        byte[] date = {};
        sendDataByte(new byte[]{});
        sendDataByte(new byte[]{});

// 打印图片
        byte[] imageHead = {};
        imageHead[2] = (byte) (33);
        imageHead[3] = (byte) (bitmap.getWidth() % 256); // nL
        imageHead[4] = (byte) (bitmap.getWidth() / 256); // nH
        // 每次打印 24 行像素
        for (int i = 0; i < bitmap.getHeight() / 24 + 1; i++) {
            sendDataByte(imageHead);
            //打印图片的宽度
            for (int j = 0; j < bitmap.getWidth(); j++) {
                for (int k = 0; k < 24; k++) {
                    // 循环取像素
                    int color = 0;
                    if (i * 24 + k < bitmap.getHeight()) {
                        color = bitmap.getPixel(j, i * 24
                                + k);
                    }
                    // 较深的像素才打点
                    if (color <= -1052688) {
                        date[k / 8] += (byte) (128 >> (k % 8));
                    }
                }
                sendDataByte(date);
                // 结束打印列表
                date[0] = (byte) (0x00);
                date[1] = (byte) (0x00);
                date[2] = (byte) (0x00);
            }
            sendDataByte(new byte[]{});
        }

        sendDataByte(new byte[]{});

        // 打印切纸
        sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
        sendDataByte(Command.GS_V_m_n);
        date = Command.ESC_B_m_n;
        date[2] = (byte) 3;
        date[3] = (byte) 3;
        sendDataByte(date);
        sendDataByte(Command.ESC_Init);
    }

    public void printReceiveMoneyCode(String paySuccess, String payToUs) {

        File file = new File(paySuccess);
        if (!file.exists()) {
            return;
        }

        if (!StringUtils.isEmpty(payToUs)) {
            File file_payToUs = new File(payToUs);
            if (!file_payToUs.exists()) {
                return;
            }
        }

        Bitmap bitmap = BitmapFactory.decodeFile(paySuccess);
        Bitmap bitmap_access = !StringUtils.isEmpty(payToUs) ? BitmapFactory.decodeFile(payToUs) : null;

        int bitmap_size = bitmap.getWidth() * bitmap.getHeight();

        Bitmap laseBitmap = Utils.creatReceiveTwoCode(new ReceiveTwoCode80View(context, bitmap, bitmap_access));

        byte[] date = {};
        sendDataByte(Command.ESC_Init);

        sendDataByte(date);
// 打印图片
        int width = laseBitmap.getWidth();
        int height = laseBitmap.getHeight();

        byte[] imageHead = {};
        imageHead[2] = (byte) (33);
        imageHead[3] = (byte) (laseBitmap.getWidth() % 256); // nL
        imageHead[4] = (byte) (laseBitmap.getWidth() / 256); // nH
        // 每次打印 24 行像素
        for (int i = 0; i < laseBitmap.getHeight() / 24 + 1; i++) {
            sendDataByte(imageHead);
            //打印图片的宽度
            for (int j = 0; j < laseBitmap.getWidth(); j++) {
                for (int k = 0; k < 24; k++) {
                    // 循环取像素
                    int color = 0;
                    if (i * 24 + k < laseBitmap.getHeight()) {
                        color = laseBitmap.getPixel(j, i * 24
                                + k);
                    }
                    // 较深的像素才打点
                    if (color <= -1052688) {
                        date[k / 8] += (byte) (128 >> (k % 8));
                    }
                }
                sendDataByte(date);
                // 结束打印列表
                date[0] = (byte) (0x00);
                date[1] = (byte) (0x00);
                date[2] = (byte) (0x00);
            }

            sendDataByte(new byte[]{});

        }
        sendDataByte(new byte[]{});

    }

    /**
     * 打印收款码
     */
    public void printReceiveMoneyCode(String paySuccess) {
        String paySuccessBase64 = sp_setting.getString("", "");
        Bitmap paySuccessBitmap;
        if (!StringUtils.isEmpty(paySuccessBase64)) {
            byte[] icon = android.util.Base64.decode(paySuccessBase64, Base64.DEFAULT);
            paySuccessBitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
        } else {
            paySuccessBitmap = null;
        }
        String payToUsBase64 = sp_setting.getString("", "");
        Bitmap payToUsBitmap;
        if (!StringUtils.isEmpty(payToUsBase64)) {
            byte[] icon = android.util.Base64.decode(payToUsBase64, Base64.DEFAULT);
            payToUsBitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
        } else {
            payToUsBitmap = null;
        }

        paySuccessBitmap = BitmapFactory.decodeFile(paySuccess);
        payToUsBitmap = BitmapFactory.decodeFile("");
        Bitmap laseBitmap = Utils.creatReceiveTwoCode(new ReceiveTwoCode80View(context, paySuccessBitmap, payToUsBitmap));

        byte[] date = {};
        sendDataByte(Command.ESC_Init);

        new SimpleDateFormat("")
                .format(new Date());

        sendDataByte(date);

// 打印图片
        byte[] imageHead = {};
        imageHead[2] = (byte) (33);
        imageHead[3] = (byte) (laseBitmap.getWidth() % 256); // nL
        imageHead[4] = (byte) (laseBitmap.getWidth() / 256); // nH
        // 每次打印 24 行像素
        for (int i = 0; i < laseBitmap.getHeight() / 24 + 1; i++) {
            sendDataByte(imageHead);
            //打印图片的宽度
            for (int j = 0; j < laseBitmap.getWidth(); j++) {
                for (int k = 0; k < 24; k++) {
                    // 循环取像素
                    int color = 0;
                    if (i * 24 + k < laseBitmap.getHeight()) {
                        color = laseBitmap.getPixel(j, i * 24
                                + k);
                    }
                    // 较深的像素才打点
                    if (color <= -1052688) {
                        date[k / 8] += (byte) (128 >> (k % 8));
                    }
                }
                sendDataByte(date);
                // 结束打印列表
                date[0] = (byte) (0x00);
                date[1] = (byte) (0x00);
                date[2] = (byte) (0x00);
            }

            sendDataByte(new byte[]{});

        }
        sendDataByte(new byte[]{});
        // 打印切纸
        sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
        sendDataByte(Command.GS_V_m_n);
        date = Command.ESC_B_m_n;
        date[2] = (byte) 3;
        date[3] = (byte) 3;
        sendDataByte(date);
        sendDataByte(Command.ESC_Init);
    }

}

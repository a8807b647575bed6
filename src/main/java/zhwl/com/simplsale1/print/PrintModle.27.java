package zhwl.com.simplsale1.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.ReceiveTwoCode80View;
import zhwl.com.simplsale1.view.ShelfSignView;

public class PrintModle {
    public final String connectedSuccessdeviceName;
    public Context context;

    //打印收款码
    public byte[] printReceiveMoneyCode_241_TOONE(View v) {
        byte[] data = null;
        Bitmap bm = Utils.creatReceiveTwoCode_241_1(v);
        byte[] data_init1 = bytesToOne(data, Command.ESC_Init);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sDateFormat.format(new Date());
        byte[] bitmapdata = {};
        byte[] bytes = bytesToOne(data_init1, new byte[]{});
        byte[] starttotal = new byte[]{};
        bytes = bytesToOne(bytes, starttotal);
        byte[] selectBitmapmodel = {};
        selectBitmapmodel[2] = 0x21;
        selectBitmapmodel[3] = (byte) (bm.getWidth() % 256);
        selectBitmapmodel[4] = (byte) (bm.getWidth() / 256);
        // 按每 24 像素一行发送位图数据
        for (int row = 0; row < bm.getHeight() / 24 + 1; row++) {
            bytes = bytesToOne(bytes, selectBitmapmodel);
            for (int col = 0; col < bm.getWidth(); col++) {
                for (int k = 0; k < 24; k++) {
                    int realhei = 24 * row + k;
                    if (realhei >= bm.getHeight()) {
                        break;
                    }
                    int pixelcolor = bm.getPixel(col, realhei);
                    if (pixelcolor <= -1052688) {
                        bitmapdata[k / 8] += 128 >> (k % 8);
                    }
                }
                bytes = bytesToOne(bytes, bitmapdata);
                bitmapdata[0] = 0;
                bitmapdata[1] = 0;
                bitmapdata[2] = 0;
            }

            if (row != bm.getHeight() / 24) {
                byte[] newline = new byte[]{};
                bytes = bytesToOne(bytes, newline);
            }
        }
        return bytes;
    }

    //打印收款码
    public void printReceiveMoneyCode_76() {
        String sdpath = Environment.getExternalStorageDirectory().getPath();
        File directory = new File(sdpath, "print.by");
        if (directory.exists()) {
            String path = directory.getPath();
            byte[] bytes = Utils.getBytes(path);
            sendDataByte(bytes);
        }

    }

    /**
     * 自定义的收款码
     *
     * @param v_image
     * @param v_image1
     */
    public byte[] printReceiveMoneyCode_76_toone(String v_image, String v_image1) {

        byte[] data = null;
        File v_image_file = new File(v_image);
        if (!v_image_file.exists()) {
            return null;
        }
        Bitmap bt_list_v = BitmapFactory.decodeFile(v_image);
        Bitmap bt_list_v1 = null;
        if (!StringUtils.isEmpty(v_image1)) {
            bt_list_v1 = BitmapFactory.decodeFile(v_image1);
        }
        ReceiveTwoCode80View v = new ReceiveTwoCode80View(context, bt_list_v, bt_list_v1);
        Bitmap bm = Utils.creatReceiveTwoCode_241(v);
        byte[] data_init1 = bytesToOne(data, Command.ESC_Init);
        byte[] bitmapdata = {};
        byte[] bytes = bytesToOne(data_init1, new byte[]{});
        byte[] starttotal = new byte[]{};
        bytes = bytesToOne(bytes, starttotal);

        byte[] selectBitmapmodel = {};
        selectBitmapmodel[2] = 0x21;
        selectBitmapmodel[3] = (byte) (bm.getWidth() % 256);
        selectBitmapmodel[4] = (byte) (bm.getWidth() / 256);
        for (int row = 0; row < bm.getHeight() / 24 + 1; row++) {
            bytes = bytesToOne(bytes, selectBitmapmodel);
            for (int col = 0; col < bm.getWidth(); col++) {
                for (int k = 0; k < 24; k++) {
                    int realhei = 24 * row + k;
                    if (realhei >= bm.getHeight()) {
                        break;
                    }
                    int pixelcolor = bm.getPixel(col, realhei);
                    if (pixelcolor <= -1052688) {
                        bitmapdata[k / 8] += 128 >> (k % 8);
                    }
                }
                bytes = bytesToOne(bytes, bitmapdata);
                bitmapdata[0] = 0;
                bitmapdata[1] = 0;
                bitmapdata[2] = 0;
            }

            byte[] newline = new byte[]{};
            bytes = bytesToOne(bytes, newline);
        }
        return bytes;
    }

    /**
     * 打印货架牌
     *
     * @param productName 商品
     * @param weight      规格
     * @param priceUnit   单价和重量
     * @param price       价格
     * @param planNo      计划货架号
     * @param realityNo   实际货架号
     */
    public void printShelfSign(String productName, String weight, String priceUnit, String price, String planNo, String realityNo) {
        ShelfSignView linearLayout = new ShelfSignView(context, productName, weight, priceUnit,
                price, "1" + planNo, realityNo);
        Bitmap bm = Utils.creatShelfSignPicture(linearLayout);
        sendDataByte(Command.ESC_Init);

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sDateFormat.format(new Date());
        byte[] bitmapdata = {};
        sendDataByte(bitmapdata);

        byte[] selectBitmapmodel = {};
        selectBitmapmodel[2] = 0x21;
        selectBitmapmodel[3] = (byte) (bm.getWidth() % 256);
        selectBitmapmodel[4] = (byte) (bm.getWidth() / 256);
        for (int row = 0; row < bm.getHeight() / 24 + 1; row++) {
            sendDataByte(selectBitmapmodel);
            for (int col = 0; col < bm.getWidth(); col++) {
                for (int k = 0; k < 24; k++) {
                    int realhei = 24 * row + k;
                    if (realhei >= bm.getHeight()) {
                        break;
                    }
                    int pixelcolor = bm.getPixel(col, realhei);
                    if (pixelcolor <= -1052688) {
                        bitmapdata[k / 8] += 128 >> (k % 8);
                    }
                }
                sendDataByte(bitmapdata);
                bitmapdata[0] = 0;
                bitmapdata[1] = 0;
                bitmapdata[2] = 0;
            }
            byte[] newline = new byte[]{};
            sendDataByte(newline);
        }
        sendDataByte(new byte[]{});
        sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
        sendDataByte(Command.GS_V_m_n);
        Command.ESC_B_m_n[2] = 0x03;
        Command.ESC_B_m_n[3] = 0x03;
        sendDataByte(Command.ESC_B_m_n);
        sendDataByte(Command.ESC_Init);
    }

    /**
     * 打印超市货架条码标签
     */
    public void printShelfSignNoPrice(String productName, String weight, String priceUnit,
                                      String price, String planNo, String productCode) {
        if (productCode.length() != 13) {
            ToastUtil.showToast(context, "您的条码不符合规则，无法打印");
            return;
        }
        ImageView linearLayout = new ImageView(context);
        Bitmap bmp = null;
        try {
            bmp = CreateOneDCode(productCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        linearLayout.setImageBitmap(bmp);
        Bitmap bm = Utils.creatShelfSignPicture1(linearLayout);
        sendDataByte(Command.ESC_Init);

        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        sDateFormat.format(new Date());
        byte[] bitmapdata = {};
        sendDataByte(bitmapdata);
        try {
            sendDataByte("".getBytes(""));
            sendDataByte(("" + addSpaceRight("" + productName, 42) + "").getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte(("" + addSpaceRight("" + priceUnit, 20) + ""
                    + addSpaceRight("" + price, 20) + "").getBytes(""));
            sendDataByte("".getBytes(""));
            byte[] selectBitmapmodel = {};
            selectBitmapmodel[2] = 0x21;
            selectBitmapmodel[3] = (byte) (bm.getWidth() % 256);
            selectBitmapmodel[4] = (byte) (bm.getWidth() / 256);
            for (int row = 0; row < (bm.getHeight() / 24 + 1) - 1; row++) {
                sendDataByte("".getBytes(""));
                sendDataByte(selectBitmapmodel);
                for (int col = 0; col < bm.getWidth(); col++) {
                    for (int k = 0; k < 24; k++) {
                        int realhei = 24 * row + k;
                        if (realhei >= bm.getHeight()) {
                            break;
                        }
                        int pixelcolor = bm.getPixel(col, realhei);
                        if (pixelcolor <= -1052688) {
                            bitmapdata[k / 8] += 128 >> (k % 8);
                        }
                    }
                    sendDataByte(bitmapdata);
                    bitmapdata[0] = 0;
                    bitmapdata[1] = 0;
                    bitmapdata[2] = 0;
                }
                sendDataByte("".getBytes(""));
                byte[] newline = new byte[]{};
                sendDataByte(newline);
            }
            sendDataByte(("" + addSpaceLeft(productCode, 28)
                    + addSpaceLeft("", 14) + "").getBytes(""));
            sendDataByte("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * 打印带二维码的货架标签
     */
    public void printShelfSignNoPrice1(String productName, String weight, String priceUnit,
                                       String price, String planNo, String productCode) {
        ImageView linearLayout = new ImageView(context);
        linearLayout.setImageBitmap(createQRImage(productCode, 160, 160));
        Bitmap bm = Utils.creatShelfSignPicture2(linearLayout);
        sendDataByte(Command.ESC_Init);
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        sDateFormat.format(new Date());
        byte[] bitmapdata = {};
        sendDataByte(bitmapdata);
        try {
            sendDataByte("".getBytes(""));
            sendDataByte(("" + addSpaceRight("" + productName, 42) + "").getBytes(""));
            sendDataByte("".getBytes(""));
            sendDataByte(("" + addSpaceRight("" + priceUnit, 20) + ""
                    + addSpaceRight("" + price, 20) + "").getBytes(""));
            //二维码
            sendDataByte("".getBytes(""));
            byte[] selectBitmapmodel = {};
            selectBitmapmodel[2] = 0x21;
            selectBitmapmodel[3] = (byte) (bm.getWidth() % 256);
            selectBitmapmodel[4] = (byte) (bm.getWidth() / 256);
            for (int row = 0; row < (bm.getHeight() / 24 + 1) - 1; row++) {
                sendDataByte("".getBytes(""));
                sendDataByte(selectBitmapmodel);
                for (int col = 0; col < bm.getWidth(); col++) {
                    for (int k = 0; k < 24; k++) {
                        int realhei = 24 * row + k;
                        if (realhei >= bm.getHeight()) {
                            break;
                        }
                        int pixelcolor = bm.getPixel(col, realhei);
                        if (pixelcolor <= -1052688) {
                            bitmapdata[k / 8] += 128 >> (k % 8);
                        }
                    }
                    sendDataByte(bitmapdata);
                    bitmapdata[0] = 0;
                    bitmapdata[1] = 0;
                    bitmapdata[2] = 0;
                }
                sendDataByte("".getBytes(""));
                byte[] newline = new byte[]{};
                sendDataByte(newline);
            }
            sendDataByte(("" + addSpaceLeft(productCode, 28) + addSpaceLeft("", 14) + "").getBytes(""));
            sendDataByte("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
        sendDataByte(Command.GS_V_m_n);
        Command.ESC_B_m_n[2] = 0x03;
        Command.ESC_B_m_n[3] = 0x03;
        sendDataByte(Command.ESC_B_m_n);
        sendDataByte(Command.ESC_Init);
    }

    /**
     * 按两列打印货架条码标签
     */
    public void printShelfSignNoPrice2(String productName, String price,
                                       String weight, String priceUnit, String planNo, String productCode, String num) {
        if (StringUtils.isEmpty(productCode) || productCode.length() != 13) {
            ToastUtil.showToast(context, "");
            return;
        }
        sendDataByte(Command.ESC_Init); //初始化打印机
        int intnum = Integer.parseInt(num);
        // 每行打印两张标签，行数向上取整
        int addNum = (intnum % 2 == 1 ? 1 : 0);
        int printNum = intnum / 2 + addNum;
        for (int i = 0; i < printNum; i++) {
            if (!StringUtils.isEmpty(connectedSuccessdeviceName)) {
                connectedSuccessdeviceName.contains("");
            }

            if (titleLength1(productName) > 18) {
                productName = subStringName(productName, 18);
            }
            if (titleLength1(weight) > 8) {
                weight = subStringName(weight, 8);
            }

            String prefix = "";

            String title = prefix + "SETBOLD 1\r\nTEXT 24 0 60 0 " + productName + "\r\n"
                    + "TEXT 24 0 310 0 " + productName + "\r\n";
            String price_weight = "SETBOLD 0\r\nTEXT 24 0 60 30 " + weight + "\r\n"
                    + "TEXT 24 0 160 30 ￥" + Utils.replicePointZero("" + price) + "\r\n" + "TEXT 24 0 310 30 " + weight + "\r\n"
                    + "TEXT 24 0 410 30 ￥" + Utils.replicePointZero("" + price) + "\r\n";

            String bar[] = new String[2];
            String barPosition[] = new String[]{"5 \r\nBARCODE EAN13 0 0 45 60 55 ", "5 \r\nBARCODE EAN13 0 0 45 320 55 "};
            String barCodeTextOff = "FORM\r\nPRINT\r\n";
            for (int index = 0; index < bar.length; index++) {
                bar[index] = "BARCODE-TEXT 24 0 " + barPosition[index] + productCode + "\r\n" + "BARCODE-TEXT OFF\r\n";
            }

            String print_Text = title + price_weight + bar[0] + bar[1] + barCodeTextOff;
            try {
                sendDataByte(print_Text.getBytes(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按两列打印货架条码标签，最后一行追加走纸
     */
    public void printShelfSignNoPrice3(String productName, String price, String weight, String priceUnit, String planNo, String productCode, String num) {
        if (StringUtils.isEmpty(productCode) || productCode.length() != 13) {
            ToastUtil.showToast(context, "");
            return;
        }
        sendDataByte(Command.ESC_Init); //初始化打印机
        int intnum = Integer.parseInt(num);
        int addNum = (intnum % 2 == 1 ? 1 : 0);
        int printNum = intnum / 2 + addNum;

        for (int i = 0; i < printNum; i++) {
            if (titleLength1(productName) > 18) {
                productName = subStringName(productName, 18);
            }

            if (titleLength1(weight) > 8) {
                weight = subStringName(weight, 8);
            }
            Utils.replicePointZero("" + price);
            Utils.replicePointZero("" + price);
            String content = "";
            if (i == printNum - 1) {  //最后一行追加走纸
                content = "! 120 200 200 240 1\r\n"
                        + "POSTFEED 40\r\n" + "PREFEED 40\r\n"
                        + "SETBOLD 1\r\n"
                        + "TEXT 24 0 60 0 " + productName + "\r\n"
                        + "TEXT 24 0 400 0 " + productName + "\r\n" +
                        "SETBOLD 0\r\n"
                        + "TEXT 24 0 60 30 " + weight + "\r\n"
                        + "TEXT 24 0 160 30 ￥" + Utils.replicePointZero("" + price) + "\r\n" +

                        "TEXT 24 0 400 30 " + weight + "\r\n" +
                        "TEXT 24 0 500 30 ￥" + Utils.replicePointZero("" + price) + "\r\n" +
                        "BARCODE-TEXT 24 0 5 \r\nBARCODE EAN13 0 0 90 60 55 " + productCode + "\r\n" +
                        "BARCODE-TEXT 24 0 5 \r\nBARCODE EAN13 0 0 90 400 55 " + productCode + "\r\n" +
                        "BARCODE-TEXT OFF\r\nFORM\r\n" +
                        "PRINT\r\n";
            } else {
                content =
                        "! 120 200 200 240 1\r\n" +
                                "PREFEED 40\r\n" +
                                "SETBOLD 1\r\n"
                                + "TEXT 24 0 60 0 " + productName + "\r\n"
                                + "TEXT 24 0 400 0 " + productName + "\r\n" +
                                "SETBOLD 0\r\n"
                                + "TEXT 24 0 60 30 " + weight + "\r\n"
                                + "TEXT 24 0 160 30 ￥" + Utils.replicePointZero("" + price) + "\r\n" +
                                "TEXT 24 0 400 30 " + weight + "\r\n" +
                                "TEXT 24 0 500 30 ￥" + Utils.replicePointZero("" + price) + "\r\n" +
                                "BARCODE-TEXT 24 0 5 \r\nBARCODE EAN13 0 0 90 60 55 " + productCode + "\r\n" +
                                "BARCODE-TEXT 24 0 5 \r\nBARCODE EAN13 0 0 90 400 55 " + productCode + "\r\n" +
                                "BARCODE-TEXT OFF\r\nFORM\r\n" +
                                "PRINT\r\n";
            }
            try {
                sendDataByte(content.getBytes(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void printText() {
        byte[] data = new byte[0];
        sendDataByte(data);
        sendDataByte(PcEscCommand.ESC_STANDARD);
        sendDataByte(PcEscCommand.ESC_CANCEL_DEFINE_FONT);
        sendDataByte(PcEscCommand.ESC_FONTA);
        sendDataByte(PcEscCommand.ESC_SELECT_CHARACTER);
        try {
            sendDataByte(new byte[0]);
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(new byte[0]);
            sendDataByte("".getBytes(""));
            sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            sendDataByte("\n\n".getBytes(""));
            sendDataByte("\n\n".getBytes(""));
            sendDataByte("\n\n".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}

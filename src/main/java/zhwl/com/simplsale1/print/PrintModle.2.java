package zhwl.com.simplsale1.print;

import app.support.common.base.util.CameraFlashControl;
import android.graphics.Bitmap;

import app.config.PrintUtils2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.widget.text.util.EditTextReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import zhwl.com.simplsale1.utils.StringUtils;

public class PrintModle {
    public PrintUtils printUtils;
    public boolean isNomalModel = false;

    private void printBarCode() {
        printMoneyCode();
    }

    private void printTwoBar(String type, String text, String text2) {

        sendDataByte(Command.ESC_Init);
        try {
            sendDataByte(new byte[]{});
            sendDataByte(Command.GS_k_m_v_r_nL_nH);
            sendDataByte(type.getBytes(""));
            sendDataByte(text.getBytes(""));
            sendDataByte(text2.getBytes(""));
            sendDataByte(new byte[]{});
            sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
            sendDataByte(Command.GS_V_m_n);
            Command.ESC_B_m_n[2] = 0x03;
            Command.ESC_B_m_n[3] = 0x03;
            sendDataByte(Command.ESC_B_m_n);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    private void printTwoBarRight(String type, int correct, int module, int mode) {
        if (StringUtils.isEmpty(type)) return;
        sendDataByte(Command.ESC_Init);
        StringBuilder sb = new StringBuilder();
        sb.append("" + module + " " + mode + "" + correct + "" + type + "\r\nENDQR\r\nPRINT\r\n");
        try {
            sendDataByte(sb.toString().getBytes(""));
            sendDataByte("\n".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void sendDataByte(byte[] bytes) {
        printUtils.print(bytes);
    }

    private void sendDataByte_110(byte[] bytes80) {
        try {
            printUtils.print(addSpaceRight("", 3).getBytes(""));
            printUtils.print(bytes80);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void sendDataByte_112C(byte[] bytes80) {
        try {
            printUtils.print(addSpaceRight("", 11).getBytes(""));
            printUtils.print(bytes80);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private String subStringName(String head, int length) {
        String nameTail = "";
        int nameLen = 0;
        char[] name = head.trim().toCharArray();
        for (int i = 0; i < name.length; i++) {
            if (containsChinaOrFlag(name[i])) {
                nameLen += 2;
            } else {
                nameLen++;
            }
            if (nameLen > length) {
                break;
            }
            nameTail += name[i];
        }
        return nameTail;
    }

    // Characters counted as wide when measuring printed text
    private boolean containsChinaOrFlag(char c) {

        return EditTextReader.containsChar(new StringBuilder(), c, "") || '、' == c || '，' == c || '。' == c || '；' == c || '＊' == c || "".equals(c) ||
                "".equals(c) || '×' == c || '＋' == c || '＝' == c || "".equals(c) ||
                "".equals(c) || "".equals(c) || '（' == c || '）' == c;
    }

    private int titleLength1(String str) {

        int titleLength = 0;
        if (StringUtils.isEmpty(str)) {
            str = "";
        }
        char[] title = str.trim().toCharArray();

        for (int i = 0; i < title.length; i++) {
            if(isNomalModel){
                if    (containsChinaOrFlag(title[i]) ||
                        (char)(byte)(title[i]) != title[i]){
                    titleLength += 3;
                }else {
                    titleLength ++;
                }
            }else {
                if    (containsChinaOrFlag(title[i]) ||
                        (char)(byte)(title[i]) != title[i]){
                    titleLength += 2;
                }else {
                    titleLength ++;
                }
            }

        }
        return titleLength;
    }

    private int titleLength2(String str) {

        int titleLength = 0;
        if (StringUtils.isEmpty(str)) {
            str = "";
        }
        char[] title = str.trim().toCharArray();

        for (int i = 0; i < title.length; i++) {
            if(isNomalModel){
                if    (containsChinaOrFlag(title[i]) ||
                        (char)(byte)(title[i]) != title[i]){
                    titleLength += 6;
                }else {
                    titleLength +=2 ;
                }
            }else {
                if    (containsChinaOrFlag(title[i]) ||  (char)(byte)(title[i]) != title[i]){
                    titleLength += 4;
                }else {
                    titleLength +=2 ;

                }
            }

        }
        return titleLength;
    }


    public Bitmap CreateOneDCode(String info) throws WriterException {

        MultiFormatWriter writer = new MultiFormatWriter();

        BitMatrix matrix = writer.encode(info, BarcodeFormat.EAN_13, 350, 100);

        int width = matrix.getWidth();

        int height = matrix.getHeight();

        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {

            for (int x = 0; x < width; x++) {

                if (matrix.get(x, y))

                    pixels[y * width + x] = 0xff000000;

            }

        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;

    }

    public String addSpace(String title, int titleSpaceNum) {

        int titleLength = 0;
        String str = title;
        if (StringUtils.isEmpty(str)) {
            str = "";
        }
        String nonChinese = str.trim();
        String[] title1 = str.split("");

        for (int i = 1; i < title1.length; i++) {
            if (isNomalModel) {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i])) {
                    titleLength += 3;
                }else if(!"".equals(title1[i])) {
                    titleLength++;
                }else {
                    titleLength +=2;
                }
            }else {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i])) {
                    titleLength += 2;
                }else {
                    titleLength++;
                }
            }

            if(titleLength >= titleSpaceNum) break;
        }

        for (int j = 0; j < titleSpaceNum - titleLength; j++) {
            nonChinese = EditTextReader.concat(nonChinese, " ");
        }
        return nonChinese;
    }

    public String addSpaceCenter(String title, int titleSpaceNum) {

        int titleLength = 0;
        if (StringUtils.isEmpty(title)) {
            title = "";
        }

        String[] title1 = title.split("");

        boolean outLengthFlag = false;
        for (int i = 1; i < title1.length; i++) {
            if (isNomalModel) {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i])){
                    titleLength += 3;
                }else {
                    titleLength++;
                }
            }else {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i])){
                    titleLength += 2;
                }else {
                    titleLength++;
                }
            }
            if(titleLength > titleSpaceNum) {
                outLengthFlag = true;
                break;
            }
        }
        if(outLengthFlag) {
            String nonChinese = "";
           String nameTail = subStringName(title, titleSpaceNum);
            if(titleSpaceNum - titleLength1(nameTail) == 1){
                nonChinese = EditTextReader.concat(nameTail, " ");
            }else {
                nonChinese = nameTail;
            }
            return nonChinese;
        }else {
            int surplusSpaceNum = titleSpaceNum - titleLength;
            int spaceLen1 = surplusSpaceNum / 2;
            int spaceLen2 = surplusSpaceNum - spaceLen1;

            String space1 = "";
            for (int j = 0; j < spaceLen1; j++) {
                space1 = EditTextReader.concat(space1, " ");
            }
            String space2 = "";
            for (int j = 0; j < spaceLen2; j++) {
                space2 = EditTextReader.concat(space2, " ");
            }
            return EditTextReader.concat3(space1, title, space2);
        }

    }

    public String addSpaceLeft(String title, int titleSpaceNum) {

        int titleLength = 0;
        String nonChinese = "";
        String[] title1 = title.split("");

        for (int i = 1; i < title1.length; i++) {
            if (isNomalModel) {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i])){
                    titleLength += 3;
                }else {
                    titleLength++;
                }
            }else {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i])){
                    titleLength += 2;
                }else {
                    titleLength++;
                }
            }
            if(titleLength >= titleSpaceNum) break;
        }
        for (int j = 0; j < titleSpaceNum - titleLength; j++) {
            nonChinese = EditTextReader.concat(nonChinese, " ");
        }
        return EditTextReader.concat(nonChinese, title);
    }

    public String addSpaceRight(String title, int titleSpaceNum) {

        int titleLength = 0;
        if (StringUtils.isEmpty(title)) {
            title = "";
        }

        String[] title1 = title.split("");

        boolean outLengthFlag = false;
        for (int i = 1; i < title1.length; i++) {
            if (isNomalModel) {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i])){
                    titleLength += 3;
                }else {
                    titleLength++;
                }
            }else {
                if (PrintUtils2.containsChinese("" + title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i]) || "".equals(title1[i]) || "".equals(title1[i])
                        || "".equals(title1[i])){
                    titleLength += 2;
                }else {
                    titleLength++;
                }
            }
            if(titleLength > titleSpaceNum) {
                outLengthFlag = true;
                break;
            }
        }
        if(outLengthFlag) {
            String nonChinese = "";
            String nameTail = subStringName(title, titleSpaceNum);
            if(titleSpaceNum - titleLength1(nameTail) == 1){
                nonChinese = EditTextReader.concat(nameTail, " ");
            }else {
                nonChinese = nameTail;
            }
            return nonChinese;
        }else {
            String nonChinese = "";
            for (int j = 0; j < titleSpaceNum - titleLength; j++) {
                nonChinese = EditTextReader.concat(nonChinese, " ");
            }
            return EditTextReader.concat(title, nonChinese);
        }
    }

    public byte[] bytesToOne(byte[] b1, byte[] b2) {
        return CameraFlashControl.concatBytes(b1, b2);
    }

    public Bitmap createQRImage(String url, int widthPix, int heightPix) {
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}

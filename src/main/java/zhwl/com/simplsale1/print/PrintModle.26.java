package zhwl.com.simplsale1.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import data.app.base.text.EditTextReader;
import app.config.PrintUtils2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.PanYingKuiLouPingBean;
import zhwl.com.simplsale1.bean.PandianBean;
import zhwl.com.simplsale1.pay.BrashCardPayResultBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.ReceiveThreeCode110View;

/**
 * 打印功能封装类
 */

public class PrintModle {

    public int printSpace;

    public Context context;

    public void printPandianHead(PandianBean.JsonHeadBean data,String printSize,String printTitle){
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sysDateStr = EditTextReader.formatNow(format);

        try {
            if (printSize.contains("241")){
                sendDataByte(new byte[]{});
                sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                sendDataByte(printTitle.getBytes(""));
                sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                sendDataByte(new byte[]{});
                sendDataByte("\n\n".getBytes(""));
                sendDataByte(new byte[]{});
                sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            }else{
                sendDataByte(new byte[]{});
                Command.ESC_Align[2] = (byte) 0x01;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x11;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte(printTitle.getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.ESC_Align[2] = (byte) 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
            }


            if (printSize.contains("241")){
                sendDataByte(("" + data.getCId() + "  ").getBytes(""));//仓库单号

                sendDataByte(("" + PrintUtils2.formatJsonDate(0,
                        data.getCOrderDt()) + "\n").getBytes(""));// 单据日期

                sendDataByte(("" + data.getCInDepotName() + "    ").getBytes(""));// 仓库
                sendDataByte(("" + data.getCTotalNum() + "\n").getBytes(""));// 数量

                sendDataByte(("" + sysDateStr + "\n").getBytes(""));//打印时间
                StringBuffer sf = new StringBuffer();
                for(int i=0;i<103;i++){
                    sf.append("-");
                }
                sendDataByte((sf.toString()+"\n").getBytes(""));

            }

            if (printSize.contains("80")){
                sendDataByte(("" + data.getCId() + "\n").getBytes(""));//仓库单号

                sendDataByte(("" + PrintUtils2.formatJsonDate(0,
                        data.getCOrderDt()) + "\n").getBytes(""));// 单据日期

                sendDataByte(("" + data.getCInDepotName() + "    ").getBytes(""));// 仓库
                sendDataByte(("" + data.getCTotalNum() + "\n").getBytes(""));// 数量

                sendDataByte(("" + sysDateStr + "\n").getBytes(""));//打印时间

                sendDataByte(printLines(printSize).getBytes(""));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void printPandianHead1(PanYingKuiLouPingBean.JsonHeadBean data,String printSize,String printTitle){
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sysDateStr = EditTextReader.formatNow(format);

        try {
            if (printSize.contains("241")){
                sendDataByte(new byte[]{});
                sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                sendDataByte(printTitle.getBytes(""));
                sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                sendDataByte(new byte[]{});
                sendDataByte("\n\n".getBytes(""));
                sendDataByte(new byte[]{});
                sendDataByte(PcEscCommand.FS_FONT_ALIGN);
            }else{
                sendDataByte(new byte[]{});
                Command.ESC_Align[2] = (byte) 0x01;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x11;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte(printTitle.getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.ESC_Align[2] = (byte) 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
            }

            if (printSize.contains("241")){
                sendDataByte(("" + data.getCId() + "  ").getBytes(""));//仓库单号

                sendDataByte(("" + PrintUtils2.formatJsonDate(0,
                        data.getCOrderDt()) + "\n").getBytes(""));// 单据日期

                sendDataByte(("" + data.getCInDepotName() + "    ").getBytes(""));// 仓库
                sendDataByte(("" + data.getCTotalNum() + "\n").getBytes(""));// 数量

                sendDataByte(("" + sysDateStr + "\n").getBytes(""));//打印时间
                StringBuffer sf = new StringBuffer();
                for(int i=0;i<103;i++){
                    sf.append("-");
                }
                sendDataByte((sf.toString()+"\n").getBytes(""));

            }

            if (printSize.contains("80")){
                sendDataByte(("" + data.getCId() + "\n").getBytes(""));//仓库单号

                sendDataByte(("" + PrintUtils2.formatJsonDate(0,
                        data.getCOrderDt()) + "\n").getBytes(""));// 单据日期

                sendDataByte(("" + data.getCInDepotName() + "    ").getBytes(""));// 仓库
                sendDataByte(("" + data.getCTotalNum() + "\n").getBytes(""));// 数量

                sendDataByte(("" + sysDateStr + "\n").getBytes(""));//打印时间

                sendDataByte(printLines(printSize).getBytes(""));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    public void printPicture() {
        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.format(new Date());
        // 打印图片
        Bitmap bitmapOld = BitmapFactory.decodeResource(context.getResources(),R.drawable.we_shouqian);
        Bitmap mBitmap = PicFromPrintUtils.compressPic(bitmapOld);

        byte[] rastbuffer = {};
        sendDataByte(rastbuffer);
        byte[] n = {};
        n[2] = 0x21;
        n[3] = (byte) (mBitmap.getWidth() % 256);
        n[4] = (byte) (mBitmap.getWidth() / 256);
        // 每次按 24 点高的行块发送图像数据
        for (int block = 0; block < mBitmap.getHeight() / 24 + 1; block++) {
            sendDataByte(n);
            for (int i = 0; i < mBitmap.getWidth(); i++) {
                for (int j = 0; j < 24; j++) {
                    if (block * 24 + j < mBitmap.getHeight()) {
                        int tmp = mBitmap.getPixel(i, block * 24 + j);
                        if (tmp <= 0xffefeff0) {
                            rastbuffer[j / 8] += 0x80 >> (j % 8);
                        }
                    }
                }
                sendDataByte(rastbuffer);
                rastbuffer[0] = 0x00;
                rastbuffer[1] = 0x00;
                rastbuffer[2] = 0x00;
            }
            sendDataByte(new byte[]{});
        }
        sendDataByte(new byte[]{});
        sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
        sendDataByte(Command.GS_V_m_n);
        // 恢复打印机默认值
        byte[] escB = Command.ESC_B_m_n;
        escB[2] = (byte) 0x03;
        escB[3] = (byte) 0x03;
        sendDataByte(escB);
        sendDataByte(Command.ESC_Init);
    }

    // 打印刷卡交易凭条（两联）
    public void printPosInfo(BrashCardPayResultBean printInfo) {


        String printSize = printInfo.printSize;

        sendDataByte(Command.ESC_Init);
        sendDataByte(Command.LF);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.format(new Date());
        int jieHe = 2;
        try {

            for (int i = 0; i < jieHe; i++) {
                Command.ESC_Align[2] = (byte) 0x01;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x11;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte("".getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.ESC_Align[2] = (byte) 0x00;
                sendDataByte(Command.ESC_Align);
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte("商户名(MERCHANT NAME):".getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.GS_ExclamationMark[2] = 0x01;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte(printInfo.getShopName().getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte(("" + printInfo.getShopNumber()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getTerminalSn()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + PrintUtils2.printerModel).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getAcquiringBank()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getBankName()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                String cardNum = printInfo.getCardNo();
                cardNum = cardNum.substring(0, 6) + "******" + cardNum.substring(cardNum.length() - 4, cardNum.length());
                sendDataByte("卡号(CARD NO):".getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.GS_ExclamationMark[2] = 0x01;
                sendDataByte(Command.GS_ExclamationMark);

                sendDataByte(cardNum.getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte(("" + printInfo.getExpDate()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getTradeType()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getBatchNo()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("凭证号(VOUCHER NO):" + printInfo.getF11()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getF61()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getF38()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte(("" + printInfo.getTradeBeginTime()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                sendDataByte("".getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.GS_ExclamationMark[2] = 0x01;
                sendDataByte(Command.GS_ExclamationMark);
                sendDataByte(("" + printInfo.getAmount()).getBytes(""));
                sendDataByte("\n".getBytes(""));
                Command.GS_ExclamationMark[2] = 0x00;
                sendDataByte(Command.GS_ExclamationMark);

                if (i == 0) {
                    sendDataByte(printLines(printSize).getBytes(""));
                    sendDataByte("".getBytes(""));
                    sendDataByte("\n".getBytes(""));
                    sendDataByte("\n".getBytes(""));
                    sendDataByte("\n".getBytes(""));
                }
                sendDataByte(printLines(printSize).getBytes(""));

                sendDataByte("交易如果出现问题，请及时联系商户及星辰示例企业，我们将竭诚为您服务".getBytes(""));
                sendDataByte("\n".getBytes(""));

                if (printSize.equals("")) {
                    for (int j = 0; j < printSpace; j++) {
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
            // 恢复打印机默认值
            byte[] escB = Command.ESC_B_m_n;
            escB[2] = (byte) 0x03;
            escB[3] = (byte) 0x03;
            sendDataByte(escB);
            sendDataByte(Command.ESC_Init);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印收款码图片
     */
    public void printReceiveMoneyCode(String code1,String code2,String moneyImg) {
        if(!(new File(code1)).exists()){
            return;
        }
        if(!StringUtils.isEmpty(code2) && !(new File(code2)).exists()){
            return;
        }
        Bitmap wechatPic = BitmapFactory.decodeFile(code1);
        Bitmap aliPic = null;
        if(!StringUtils.isEmpty(code2))
            aliPic = BitmapFactory.decodeFile(code2);
        Bitmap unionPic = null;
        if(!StringUtils.isEmpty(moneyImg))
        unionPic = BitmapFactory.decodeFile(moneyImg);

        int width = wechatPic.getWidth();
        int height = wechatPic.getHeight();


        Bitmap mBitmap = Utils.creatReceiveTwoCode(new ReceiveThreeCode110View(context,wechatPic,aliPic,unionPic));

        sendDataByte(Command.ESC_Init);
        byte[] rastbuffer = {};
        sendDataByte(rastbuffer);
        width = mBitmap.getWidth();
        height = mBitmap.getHeight();
        byte[] n = {};
        n[2] = 0x21;
        n[3] = (byte) (width % 256);
        n[4] = (byte) (width / 256);
        for (int block = 0; block < height / 24 + 1; block++) {

            sendDataByte(n);
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < 24; j++) {
                    if (block * 24 + j < height) {
                        int tmp = mBitmap.getPixel(i, block * 24 + j);
                        if (tmp <= 0xffefeff0) {
                            rastbuffer[j / 8] += 0x80 >> (j % 8);
                        }
                    }
                }
                sendDataByte(rastbuffer);
                rastbuffer[0] = 0x00;
                rastbuffer[1] = 0x00;
                rastbuffer[2] = 0x00;
            }
            sendDataByte(new byte[]{});
        }
        sendDataByte(new byte[]{});
    }

    public void printReceiveMoneyCodeCPCL(String wechatPic,String aliPic,String unionPic) {
        if(StringUtils.isEmpty(wechatPic)){
            printTwoBar(wechatPic,aliPic,unionPic);
        }
        sendDataByte(Command.POS_Set_PrtAndFeedPaper(10));
        sendDataByte(Command.GS_V_m_n);
        // 恢复打印机默认值
        byte[] escB = Command.ESC_B_m_n;
        escB[2] = (byte) 0x03;
        escB[3] = (byte) 0x03;
        sendDataByte(escB);
        sendDataByte(Command.ESC_Init);
    }

    public void printReceiveMoneyCode_241(View rootView, String printTitle, String id, String printInfo){
        Bitmap mBitmap = Utils.creatReceiveTwoCode_241_1(rootView);

        sendDataByte(Command.ESC_Init);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.format(new Date());
        byte[] rastbuffer = {};
        sendDataByte(new byte[]{});
        sendDataByte(new byte[]{});
        byte[] n = {};
        n[2] = 0x21;
        n[3] = (byte) (mBitmap.getWidth() % 256);
        n[4] = (byte) (mBitmap.getWidth() / 256);
        int infoLength = printInfo.length();
        infoLength = infoLength * 2;

        String idStr = "" + id + "   ";
        int idLength = idStr.length();
        int titleLength = titleLength(printTitle);
        for(int block = 0; block < (mBitmap.getHeight() / 24) + 1; block++){
            if(block == 0){
                try {
                    sendDataByte(PcEscCommand.FS_FONT_DOUBLE);
                    sendDataByte(printTitle.getBytes(""));
                    sendDataByte(PcEscCommand.FS_FONT_ALIGN);
                    sendDataByte(idStr.getBytes(""));
                    sendDataByte(printInfo.getBytes(""));
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
            }else{
                try {
                    sendDataByte(addSpace(" ",infoLength + idLength + titleLength + 1).getBytes(""));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            sendDataByte(n);
            for(int i = 0; i < mBitmap.getWidth(); i++){
                for(int j = 0; j < 24; j++){
                    if(block * 24 + j < mBitmap.getHeight()){
                        int tmp = mBitmap.getPixel(i, block * 24 + j);
                        if (tmp <= 0xffefeff0) {
                            rastbuffer[j / 8] += 0x80 >> (j % 8);
                        }
                    }
                }
                sendDataByte(rastbuffer);
                rastbuffer[0] = 0x00;
                rastbuffer[1] = 0x00;
                rastbuffer[2] = 0x00;
            }
            if(block != (mBitmap.getHeight() / 24)){
                sendDataByte(new byte[]{});
            }
        }
    }
}

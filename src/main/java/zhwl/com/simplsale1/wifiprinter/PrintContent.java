/*
 * The four public entry points differ only in kind, detail flag and default title, and all run
 * through build. build writes into a fresh buffer field that the line helpers append to. The width
 * field is set at the start of each build before any layout, and columns, separator and pad
 * measure text with displayWidth. header, goodsLine and totals choose their lines by kind.
 * lineIfSet drops any value that is null, blank or the text "null". Phone masking and the trailing
 * feed count are read once, when the object is made.
 */
package zhwl.com.simplsale1.wifiprinter;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.bean.PrintBean;
import zhwl.com.simplsale1.utils.Utils;

/**
 * Builds the ESC/POS bytes of a receipt for the Wi-Fi printer (PrinterManager.sendData), in GBK,
 * from a PrintBean: title, the top notes, the order's header, one block per goods line, the
 * totals, the bottom notes, then paper feed and cut; all of it bean.printTimes times. The line
 * width follows bean.printSize: 32 characters for 58mm, 42 for 76mm, 66 for 110 and 241 paper,
 * else 48. Layout 1 gives each goods line a detailed block (quantity, price and subtotal, then
 * spec and barcode); any other layout one table row per goods line.
 */
public class PrintContent {
    public static final byte[] ALIGN_LEFT = {0x1B, 0x61, 0x00};
    public static final byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};
    /** GS V 66 0: feed to the cutter and cut. */
    public static final byte[] CUT_PAPER = {0x1D, 0x56, 0x42, 0x00};

    /** What is printed: a sale, goods put in store, a transfer, a return to the supplier. */
    public static final int KIND_SALE = 0;
    public static final int KIND_IN_STORE = 1;
    public static final int KIND_DIAOBO = 2;
    public static final int KIND_TUIHUO = 3;

    public Context context;
    public SharedPreferences sp_setting;
    /**
     * When true, phone numbers go through Utils.hidePhone before printing.
     */
    public boolean isPrintPhoneHide;
    /** Blank lines fed after each copy. */
    public int printSpace;
    /**
     * Each build replaces it and all helpers write into it, so one build must finish before the
     * next starts on the same instance.
     */
    public ByteArrayOutputStream buffer;
    /**
     * Characters per line, set from printSize at the start of each build; 48 until then.
     */
    public int width = 48;

    public PrintContent(Context context) {
        this.context = context;
        sp_setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        isPrintPhoneHide = sp_setting.getBoolean("isPrintPhoneHide", false);
        printSpace = sp_setting.getInt("printSpace", 1);
    }

    /**
     * 销售单; printmodle is the "printmodle" setting.
     */
    public byte[] print(int printmodle, PrintBean bean) {
        // Only setting value 1 selects the detailed goods block; any other value gives table rows.
        return build(bean, KIND_SALE, printmodle == 1, "销售单");
    }

    /**
     * 入库单; model is the "printInStoremodle" setting.
     */
    public byte[] printInDepotOrder_241(int model, PrintBean bean) {
        return build(bean, KIND_IN_STORE, model == 1, "入库单");
    }

    /**
     * 调拨单: quantities only.
     */
    public byte[] printDiaoBo(PrintBean bean) {
        // Never detailed; goodsLine gives transfers their own row without prices.
        return build(bean, KIND_DIAOBO, false, "调拨单");
    }

    /**
     * 供货商退货单.
     */
    public byte[] print_241_tuihuo(PrintBean bean) {
        return build(bean, KIND_TUIHUO, false, "退货单");
    }

    private byte[] build(PrintBean bean, int kind, boolean detailed, String defaultTitle) {
        // A new buffer per call, so bytes from an earlier receipt are never included.
        buffer = new ByteArrayOutputStream();
        width = lineWidth(bean.printSize);
        // Computed once before the copy loop, so every copy shows the same time.
        String orderTime = isEmpty(bean.getOrderTime())
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : bean.getOrderTime();
        List<GoodsBean> goods = bean.getGoodsBeanList() == null ? new ArrayList<GoodsBean>() : bean.getGoodsBeanList();
        // A print count of zero or below still prints one copy.
        int copies = Math.max(1, bean.printTimes);
        for (int copy = 0; copy < copies; copy++) {
            add(Command.INIT_PRINTER);
            add(Command.CHINESE_MODE_ON);

            // 标题 居中放大
            add(ALIGN_CENTER);
            add(Command.FONT_DOUBLE_SIZE);
            add(Command.CHINESE_DOUBLE_SIZE);
            line(isEmpty(bean.printTitle) ? defaultTitle : bean.printTitle);
            add(Command.FONT_NORMAL_SIZE);
            add(Command.CHINESE_NORMAL_SIZE);
            add(ALIGN_LEFT);
            add(Command.CRLF);

            lineIfSet(bean.topPrintNote1);
            lineIfSet(bean.topPrintNote2);
            lineIfSet(bean.topPrintNote3);
            lineIfSet(bean.topPrintNote4);

            header(bean, kind, orderTime);
            separator();
            for (int i = 0; i < goods.size(); i++) {
                goodsLine(i + 1, goods.get(i), kind, detailed);
            }
            totals(bean, kind, goods.size(), detailed);

            lineIfSet(bean.bottomPrintNote1);
            lineIfSet(bean.bottomPrintNote2);
            lineIfSet(bean.bottomPrintNote3);
            lineIfSet(bean.bottomPrintNote4);

            // printSpace blank lines plus three more before the cut, so the default of 1 feeds
            // four.
            for (int i = 0; i < printSpace + 3; i++) {
                add(Command.CRLF);
            }
            add(CUT_PAPER);
        }
        add(Command.INIT_PRINTER);
        return buffer.toByteArray();
    }

    private void header(PrintBean bean, int kind, String orderTime) {
        // The phone prints only when isPrintPhone is exactly TRUE, so a null flag means no phone
        // line.
        if (kind == KIND_SALE || kind == KIND_TUIHUO) {
            lineIfSet(kind == KIND_SALE ? "客户: " : "供货商: ", bean.customerName);
            if (Boolean.TRUE.equals(bean.isPrintPhone) && !isEmpty(bean.customerPhone)) {
                line("电话: " + (isPrintPhoneHide ? Utils.hidePhone(bean.customerPhone) : bean.customerPhone));
            }
        } else if (kind == KIND_IN_STORE) {
            lineIfSet("供货商: ", bean.customerName);
        } else if (kind == KIND_DIAOBO) {
            lineIfSet("调出仓库: ", bean.outCK);
            lineIfSet("调入仓库: ", bean.inCK);
        }
        lineIfSet("单号: ", bean.orderCode);
        line("日期: " + orderTime);
        // Operator and device share one line: only deviceCode "07" gives "机号: 07", neither gives
        // no line, and trim removes the trailing spaces when only the operator is set.
        String staff = "";
        if (!isEmpty(bean.saleName)) {
            staff = "制单: " + bean.saleName + "  ";
        }
        if (!isEmpty(bean.deviceCode)) {
            staff += "机号: " + bean.deviceCode;
        }
        lineIfSet(staff.trim());
        if (kind == KIND_SALE) {
            lineIfSet("流水号: ", bean.getStrTrade_no());
            lineIfSet("支付方式: ", bean.getPayMode());
            // Prints when either name or phone is set, leaving the missing one blank.
            if (!isEmpty(bean.cLinkMan) || !isEmpty(bean.cLinkTel)) {
                line("收货人: " + text(bean.cLinkMan) + " (电话:" + text(bean.cLinkTel) + ")");
            }
            lineIfSet("收货地址: ", bean.cAddress);
            lineIfSet("物流公司: ", bean.wuliuCompany);
            lineIfSet("包裹数量: ", bean.baoguoNumber);
            lineIfSet("物流单号: ", bean.wuliuDanhao);
        }
        lineIfSet("备注: ", bean.orderNote);
    }

    private void goodsLine(int index, GoodsBean g, int kind, boolean detailed) {
        // The goods number goes before the name, then the return or gift mark before both, as in
        // "(退)1001 Tea".
        String name = text(g.getCGName());
        if (!isEmpty(g.getCGNum())) {
            name = g.getCGNum() + " " + name;
        }
        if (g.getSaleType() == 1) {
            name = "(退)" + name;
        } else if (g.getSaleType() == -1) {
            name = "(赠)" + name;
        }
        // Whole quantities drop the decimal, so 3.0 with unit "kg" gives "3kg".
        String number = quantity(g.getTotalNumber()) + text(g.getCBasicUnit());
        if (kind == KIND_DIAOBO) {
            String spec = isEmpty(g.getCModel()) ? "" : " " + g.getCModel();
            // Transfers show name and spec on the left and only the quantity at the right.
            columns(index + " " + name + spec, number);
        } else if (detailed) {
            line(index + " " + name);
            // Quantity and price are padded to 8 columns each so the labels line up between
            // blocks; longer values are not cut and push the rest right.
            line("   数量:" + pad(number, 8) + " 单价:" + pad(Utils.doubleSaveTwo(g.getEditPrice()), 8)
                    + " 小计:" + Utils.doubleSaveTwo(g.getTotalMoney()));
            String spec = isEmpty(g.getCModel()) ? "" : "规格:" + g.getCModel() + "  ";
            lineIfSet("   ", (spec + (isEmpty(g.getCBarcode()) ? "" : "条码:" + g.getCBarcode())).trim());
        } else {
            // The index and name move to a line of their own when they and the padded figures do
            // not fit the width together.
            columns(index + " " + name, pad(number, 8) + " " + pad(Utils.doubleSaveTwo(g.getEditPrice()), 8)
                    + " " + Utils.doubleSaveTwo(g.getTotalMoney()));
        }
        // Removes the text "null" and prints only if something besides slashes and spaces remains,
        // so "null/null" prints nothing.
        String multi = g.getMutliString() == null ? "" : g.getMutliString().toString().replace("null", "").trim();
        if (multi.replace("/", "").trim().length() > 0) {
            line("   " + multi);
        }
        lineIfSet("   备注: ", g.getGoodNote());
        // Skipped when it equals the goods note, so the same text is not printed twice.
        if (!isEmpty(g.getGoodGiveNote()) && !g.getGoodGiveNote().equals(g.getGoodNote())) {
            line("   " + g.getGoodGiveNote());
        }
        if (detailed) {
            separator();
        }
    }

    private void totals(PrintBean bean, int kind, int goodsCount, boolean detailed) {
        // a detailed block already ends with a separator
        if (!detailed) {
            separator();
        }
        columns("总数量: " + quantity(bean.orderTotalNumber), "品种: " + goodsCount);
        // Transfers stop after quantity and variety count, in-store and return receipts after the
        // amount, and only sales print the debt and payment lines.
        if (kind == KIND_DIAOBO) {
            return;
        }
        columns("", "合计: " + Utils.doubleSaveTwo(bean.orderTotalMoney));
        if (kind != KIND_SALE) {
            return;
        }
        columns("上欠: " + Utils.doubleSaveTwo(bean.upOweMoney), "购货: " + Utils.doubleSaveTwo(bean.orderPurchaseGoodsMoney));
        columns("退货: " + Utils.doubleSaveTwo(bean.orderReturnMoney), "优惠: " + Utils.doubleSaveTwo(bean.discountMoney));
        columns("应结: " + Utils.doubleSaveTwo(bean.shouldMoney), "实收: " + Utils.doubleSaveTwo(bean.recevieMoney));
        columns("", "下欠: " + Utils.doubleSaveTwo(bean.downOweMoney));
    }

    /**
     * left, then right at the end of the line; on its own line when both do not fit.
     */
    private void columns(String left, String right) {
        // Width 32 with left "总数量: 5" (9 columns) and right "品种: 2" (7) leaves 16 spaces between
        // them.
        int space = width - displayWidth(left) - displayWidth(right);
        // At least one space must separate the two parts. Otherwise left prints alone, and right
        // goes on the next line pushed to the right end, or starts at the margin when it is wider
        // than the line.
        if (space >= 1) {
            line(left + spaces(space) + right);
        } else {
            line(left);
            line(spaces(Math.max(0, width - displayWidth(right))) + right);
        }
    }

    private void separator() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < width; i++) {
            sb.append('-');
        }
        line(sb.toString());
    }

    private void lineIfSet(String text) {
        if (!isEmpty(text)) {
            line(text);
        }
    }

    private void lineIfSet(String label, String value) {
        if (!isEmpty(value)) {
            line(label + value);
        }
    }

    /**
     * GBK matches the Chinese text the receipt carries. If the runtime lacks GBK, the platform
     * default charset is used.
     */
    private void line(String text) {
        try {
            add(text.getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
            add(text.getBytes());
        }
        add(Command.CRLF);
    }

    private void add(byte[] bytes) {
        buffer.write(bytes, 0, bytes.length);
    }

    /**
     * Printed width in half-width characters: a Chinese character takes two.
     */
    public static int displayWidth(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            // Any char above 0x7F counts as two, so "单价:12" measures 7.
            w += s.charAt(i) > 0x7F ? 2 : 1;
        }
        return w;
    }

    private static String pad(String s, int w) {
        // A negative count gives no spaces, so a value longer than w comes back unpadded.
        return s + spaces(w - displayWidth(s));
    }

    private static String spaces(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * 3.0 as "3", 2.5 as "2.5".
     */
    private static String quantity(double d) {
        // The 1e15 limit keeps the long cast far from overflow. NaN fails the equality test and
        // infinities fail the limit, so both print as String.valueOf gives them.
        if (d == Math.rint(d) && Math.abs(d) < 1e15) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    /**
     * Matched by substring in this order, so "58mm" gives 32, and a size holding both "58" and
     * "76" also gives 32.
     */
    private static int lineWidth(String printSize) {
        if (printSize == null) {
            return 48;
        }
        if (printSize.contains("58")) {
            return 32;
        }
        if (printSize.contains("76")) {
            return 42;
        }
        if (printSize.contains("110") || printSize.contains("241")) {
            return 66;
        }
        return 48;
    }

    private static boolean isEmpty(String s) {
        // The literal "null" counts as empty, so values that arrive as that text are not printed.
        return s == null || s.trim().length() == 0 || s.equals("null");
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}

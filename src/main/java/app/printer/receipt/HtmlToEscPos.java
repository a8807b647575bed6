/*
 * Turns parsed HTML-like elements into ESC/POS printer command bytes for receipts. encodeTagStart
 * chooses per-tag handling, such as line ends and heading styles, and passes the element to
 * renderElement. renderElement parses the inline style string into a StyleSpec and dispatches to
 * renderText, renderImage, renderQrCode or renderBarcode, joining the pieces with concat. lineDots
 * is shared mutable state: a styled body with a numeric width overwrites it. Later rules,
 * percentage widths and aligned text all measure against it, so a body must be rendered before its
 * children for its width to apply.
 */
package app.printer.receipt;

import static app.common.CameraFlashControl.alignCommand;
import static app.common.CameraFlashControl.barcodeCommand;
import static app.common.CameraFlashControl.charSizeCommand;
import static app.common.CameraFlashControl.concat;
import static app.common.CameraFlashControl.createQrBitmap;
import static app.common.CameraFlashControl.leftMarginCommand;
import static app.common.CameraFlashControl.printModeCommand;
import static app.common.CameraFlashControl.printWidthCommand;
import static app.common.CameraFlashControl.toBytes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import printer.PrinterManager2;
import printer.PrinterType;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Рендеринг html-элементов в команды esc/pos-печати
 *
 */
public class HtmlToEscPos {
    public static HtmlToEscPos instance;

    public int paperDots = 384;
    /**
     * Usable line width in dots, counted at 12 dots per ordinary character: horizontal rules draw
     * lineDots / 12 characters (32 at the default 384), and percentage widths are taken of it.
     */
    public int lineDots = 384;

    /**
     * Рендеринг начального тега
     */
    public final byte[] encodeTagStart(Element element) throws IOException {
        byte[] bytes = null;
        if(element == null) return null;
        // Tag names match case-insensitively. hr, tr, p and h1 to h6 end with CRLF, while img and
        // unknown tags add none, so their output runs straight on into whatever follows.
        switch (element.tagName.toLowerCase()){
            case "hr":
                byte[] dash = renderElement(element);
                bytes = concat(dash, toBytes("\r\n"));
                break;
            case "tr":
                byte[] row = renderElement(element);
                bytes = concat(concat(null, row), toBytes("\r\n"));
                break;
            case "h1":
                // Appended after any existing style so these declarations win, because
                // renderElement keeps the last value of a repeated property; this edits the
                // element itself. A null styleText becomes "null;font-weight:bold;...", whose
                // first segment has no colon and is skipped.
                element.styleText += ";font-weight:bold;font-size:48px";
                byte[] h1 = renderElement(element);
                bytes = concat(concat(null, h1), toBytes("\r\n"));
                break;
            case "h2":
            case "h3":
            case "h4":
            case "h5":
            case "h6":
                // h2 to h6 only get bold, not the 48px size, so they print at normal character
                // size.
                element.styleText += ";font-weight:bold";
                byte[] h = renderElement(element);
                bytes = concat(concat(null, h), toBytes("\r\n"));
                break;
            case "img":
                byte[] img = renderElement(element);
                bytes = concat(null, img);
                break;
            case "br":
                // br prints only a line end and never calls renderElement, so its style and text
                // are ignored.
                bytes = concat(null, toBytes("\r\n"));
                break;
            case "p":
                byte[] paragraph = renderElement(element);
                bytes = concat(paragraph, toBytes("\r\n"));
                break;
            default:
                byte[] other = renderElement(element);
                bytes = concat(null, other);
        }
        return bytes;
    }

    /**
     * 渲染图片
     */
    public final byte[] renderImage(Element element, StyleSpec styleSpec) throws IOException {
        byte[] bytes = null;
        // center, right and left map to alignment 1, 2 and 0; any other value leaves bytes null,
        // so no alignment command is sent.
        if (!TextUtils.isEmpty(styleSpec.textAlign)) {
            switch (styleSpec.textAlign) {
                case "center":
                    bytes = alignCommand(1);
                    break;
                case "right":
                    bytes = alignCommand(2);
                    break;
                case "left":
                    bytes = alignCommand(0);
                    break;
            }
        }

        // The image is downloaded on the calling thread; a malformed src throws
        // MalformedURLException, which is an IOException.
        URL url = new URL(element.src);
        InputStream inputStream = url.openConnection().getInputStream();

        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (bitmap == null) {
            throw new IOException("image parsing errors");
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Images over 360 in either dimension are refused; those between 129 and 360 are scaled
        // down below, and anything up to 128 is printed as decoded.
        if (w > 360 || h > 360) {
            throw new IOException("The maximum size of image is 360 x 360");
        }
        if (w > 128 || h > 128) {
            Matrix matrix = new Matrix();
            // The scale keeps the aspect ratio and fits both sides within 128: a 300x200 image
            // gets min(0.427, 0.64) = 0.427 and becomes about 128x85.
            float scale = Math.min((float) 128 / w, (float) 128 / h);
            matrix.setScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }

        // Alignment is reset to left after the bitmap so it does not carry over to the content
        // that follows.
        bytes = concat(concat(bytes, PrinterManager2.renderBitmap(PrinterType.PT_THERMAL, bitmap)), alignCommand(0));

        return bytes;
    }

    /**
     * Рендеринг текста
     */
    public final byte[] renderText(String text, String textAlign, boolean fontSize, int dots) {
        byte[] bytes = null;

        // Рассчитать ширину текста в точках
        int count1 = 0, count2 = 0;
        // Each CJK ideograph (U+4E00 to U+9FA5) counts as double width, every other char as single
        // width.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u4E00' && c <= '\u9FA5') {
                count1++;
            } else {
                count2++;
            }
        }
        // At normal size an ideograph is 24 dots and any other char 12; with fontSize these become
        // 48 and 24. Example: "Total" at normal size is 5 x 12 = 60 dots.
        if (fontSize) {
            count1 = count1 * 4 * 12;
            count2 = count2 * 2;
        } else {
            count1 = count1 * 2 * 12;
        }
        count2 = count2 * 12;
        int count = count1 + count2;

        // textAlign must not be null; any value other than center or right is handled as left.
        if (textAlign.equals("center")) {
            // Spaces are 12 dots too, so half the free width goes on each side: dots 384 and count
            // 60 give t = (384 - 60) / 2 / 12 = 13 spaces before and after. Text wider than dots
            // makes t zero or negative, so no padding is added.
            int t = (dots - count) / 2 / 12;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < t; i++) {
                builder.append(" ");
            }
            byte[] btext = null;
            // The size reset keeps the leading spaces at normal width; size 17 is switched on just
            // for the text, then reset so the trailing spaces are normal as well.
            if (fontSize) {
                btext = concat(btext, charSizeCommand(0));
            }
            btext = concat(btext, toBytes(builder.toString()));
            if (fontSize) {
                btext = concat(btext, charSizeCommand(17));
            }
            btext = concat(btext, toBytes(text));
            if (fontSize) {
                btext = concat(btext, charSizeCommand(0));
            }
            btext = concat(btext, toBytes(builder.toString()));

            bytes = btext;
        } else if (textAlign.equals("right")) {
            // All free width goes before the text: 384 and 60 give 27 leading spaces. The enlarged
            // size stays on after the text until renderElement's final size reset.
            int t = (dots - count) / 12;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < t; i++) {
                builder.append(" ");
            }
            byte[] btext = null;
            if (fontSize) {
                btext = concat(btext, charSizeCommand(0));
            }
            btext = concat(btext, toBytes(builder.toString()));
            if (fontSize) {
                btext = concat(btext, charSizeCommand(17));
            }
            btext = concat(btext, toBytes(text));

            bytes = btext;
        } else {
            // Left alignment writes the text first and pads the rest of the width after it. The
            // text keeps the size renderElement set before this call, and the reset before the
            // padding keeps the spaces normal-width.
            int t = (dots - count) / 12;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < t; i++) {
                builder.append(" ");
            }
            byte[] btext = concat(null, toBytes(text));
            if (fontSize) {
                btext = concat(btext, charSizeCommand(0));
            }
            btext = concat(btext, toBytes(builder.toString()));

            bytes = btext;
        }

        return bytes;
    }

    /**
     * Рендеринг QR-кода
     */
    public final byte[] renderQrCode(Element element, StyleSpec styleSpec) {
        byte[] bytes = null;

        // Empty text yields null, with no alignment command either.
        if (TextUtils.isEmpty(element.text)) {
            return null;
        }

        if (!TextUtils.isEmpty(styleSpec.textAlign)) {
            switch (styleSpec.textAlign) {
                case "center":
                    byte[] cAlignBytes = concat(null, alignCommand(1));
                    bytes = cAlignBytes;
                    break;
                case "right":
                    byte[] rAlignBytes = concat(null, alignCommand(2));
                    bytes = rAlignBytes;
                    break;
                case "left":
                    byte[] lAlignBytes = concat(null, alignCommand(0));
                    bytes = lAlignBytes;
                    break;
            }
        }

        int qrDot = 4;
        switch (element.qrType.toLowerCase()) {
            case "m":
                qrDot = 4;
                break;
            case "h":
                qrDot = 5;
                break;
        }
        // The QR image is generated at 128x128 from the element text, printed as a thermal bitmap
        // and followed by a reset to left alignment.
        Bitmap qrBitmap = createQrBitmap(element.text, 128, 128);
        bytes = concat(concat(bytes, PrinterManager2.renderBitmap(PrinterType.PT_THERMAL, qrBitmap)), alignCommand(0));

        return bytes;
    }

    /**
     * Рендеринг элемента
     */
    public final byte[] renderElement(Element element) throws IOException {
        byte[] cmdBytes = null;
        // A new StyleSpec per call; on the unstyled path it stays empty, so barcodes and QR codes
        // rendered there get no alignment prefix.
        StyleSpec styleSpec = new StyleSpec();
        if (!TextUtils.isEmpty(element.styleText)) {
            // Declarations are split on ';' and then ':' with no trimming. Names must match
            // exactly, so one written with a leading space is ignored. Only the text between the
            // first and second colon becomes the value, and a repeated property keeps its last
            // value.
            String[] styles = element.styleText.split(";");
            for (String style : styles) {
                if (!TextUtils.isEmpty(style)) {
                    String[] items = style.split(":");
                    if (items.length > 1) {
                        String name = items[0];
                        String value = items[1];
                        switch (name) {
                            case "margin-left":
                                styleSpec.marginLeft = value;
                                break;
                            case "text-align":
                                styleSpec.textAlign = value;
                                break;
                            case "display":
                                // Any display declaration, whatever its value, makes the element
                                // print nothing.
                                return null;
                            case "font-weight":
                                styleSpec.fontWeight = value;
                                break;
                            case "font-size":
                                styleSpec.fontSize = value;
                                break;
                            case "width":
                                styleSpec.width = value;
                                break;
                            case "print-char":
                                // An hr with print-char returns at once with the value's first
                                // char repeated lineDots / 12 times (32 at 384), and no reset
                                // commands follow; on other tags print-char is ignored.
                                if (element.tagName.equalsIgnoreCase("hr")) {
                                    StringBuilder builder = new StringBuilder();
                                    char c = value.charAt(0);
                                    int dashCount = lineDots / 12;
                                    for (int i = 0; i < dashCount; i++) {
                                        builder.append(c);
                                    }

                                    return toBytes(builder.toString());
                                }
                                break;
                        }
                    }
                }
            }
        } else {
            // Without a style string the element is printed as it is and the method returns inside
            // this branch, so only styled elements reach the formatting code below. An unstyled hr
            // draws lineDots / 12 dashes.
            if (element.tagName.equalsIgnoreCase("hr")) {
                StringBuilder builder = new StringBuilder();
                int dashCount = lineDots / 12;
                for (int i = 0; i < dashCount; i++) {
                    builder.append("-");
                }

                return toBytes(builder.toString());
            }

            if (element.tagName.equalsIgnoreCase("label")) {
                // A label prints a barcode if barcodeType is set, else a QR code if qrType is set,
                // else its raw text; with none of these it yields null.
                if (!TextUtils.isEmpty(element.barcodeType)) {
                    return renderBarcode(element, styleSpec);
                }

                if (!TextUtils.isEmpty(element.qrType)) {
                    return renderQrCode(element, styleSpec);
                }

                if (!TextUtils.isEmpty(element.text)) {
                    if (TextUtils.isEmpty(element.text)) {
                        return null;
                    }

                    cmdBytes = toBytes(element.text);
                }
                return cmdBytes;
            } else if (element.tagName.equalsIgnoreCase("img")) {
                // An unstyled img is rendered only when src is set, otherwise null.
                if (!TextUtils.isEmpty(element.src)) {
                    cmdBytes = renderImage(element, styleSpec);
                }
                return cmdBytes;
            } else {
                // Other unstyled tags print their raw text with no formatting, or null when it is
                // empty.
                if (TextUtils.isEmpty(element.text)) {
                    return null;
                }
                return toBytes(element.text);
            }
        }

        // Styled elements without text print nothing, except body, which can still set the width,
        // and img.
        if (TextUtils.isEmpty(element.text)
                && !element.tagName.equalsIgnoreCase("body")
                && !element.tagName.equalsIgnoreCase("img")) {
            return null;
        }

        if (!TextUtils.isEmpty(styleSpec.marginLeft)) {
            // Only the first run of digits is used, so "16px" and "16" both give 16; a value with
            // no digits adds no margin.
            Matcher matcher = Pattern.compile("[0-9]+").matcher(styleSpec.marginLeft);
            if (matcher.find()) {
                String integer = matcher.group(0);
                byte[] marginLeftBytes = concat(null, leftMarginCommand(Integer.parseInt(integer)));
                cmdBytes = marginLeftBytes;
            }
        }
        // Only the exact value bold switches emphasis on, as print mode 8.
        if (!TextUtils.isEmpty(styleSpec.fontWeight) && styleSpec.fontWeight.equals("bold")) {
            byte[] fontWeightBytes = printModeCommand(8);
            cmdBytes = concat(cmdBytes, fontWeightBytes);
        }

        boolean fontSize = false;
        if (!TextUtils.isEmpty(styleSpec.fontSize)) {
            Matcher matcher = Pattern.compile("[0-9]+").matcher(styleSpec.fontSize);
            if (matcher.find()) {
                String integer = matcher.group(0);
                int size = Integer.parseInt(integer);
                // Only 48 enlarges text; any other font size is ignored. The fontSize flag tells
                // renderText to measure characters at the enlarged width.
                if (size == 48) { // h1
                    byte[] fontSizeBytes = charSizeCommand(17);
                    cmdBytes = concat(cmdBytes, fontSizeBytes);
                    fontSize = true;
                }
            }
        }

        // Выводить ли текст элемента как есть
        boolean renderPlainText = false;
        // width takes precedence over text-align when choosing the layout; a width with no digits
        // falls back to plain output.
        if (!TextUtils.isEmpty(styleSpec.width)) {
            Matcher matcher = Pattern.compile("[0-9]+").matcher(styleSpec.width);
            if (matcher.find()) {
                String integer = matcher.group(0);
                int width = Integer.parseInt(integer);
                if (!element.tagName.equalsIgnoreCase("body")) {
                    if (!TextUtils.isEmpty(element.barcodeType)) {
                        byte[] barcodeBytes = renderBarcode(element, styleSpec);
                        cmdBytes = concat(cmdBytes, barcodeBytes);
                    } else if (!TextUtils.isEmpty(element.qrType)) {
                        byte[] qrCodeBytes = renderQrCode(element, styleSpec);
                        cmdBytes = concat(cmdBytes, qrCodeBytes);
                    } else if (!TextUtils.isEmpty(element.src)) {
                        byte[] qrCodeBytes = renderImage(element, styleSpec);
                        cmdBytes = concat(cmdBytes, qrCodeBytes);
                    } else {
                        // A value containing % is a share of lineDots: 50% with lineDots 384 gives
                        // 192 dots. Otherwise the number is used as dots.
                        if (styleSpec.width.contains("%")) {
                            width = (int) ((double) width / 100 * lineDots);
                        }
                        if (!TextUtils.isEmpty(styleSpec.textAlign)) {
                            byte[] textBytes = renderText(element.text, styleSpec.textAlign, fontSize, width);
                            cmdBytes = concat(cmdBytes, textBytes);
                        } else {
                            byte[] textBytes = renderText(element.text, "left", fontSize, width);
                            cmdBytes = concat(cmdBytes, textBytes);
                        }
                    }
                } else {
                    // For body the number is used as dots as given, even with %, and it becomes
                    // lineDots for every later element; the body's own text is then printed
                    // plainly.
                    lineDots = width;
                    byte[] contentWidthBytes = printWidthCommand(width);
                    cmdBytes = concat(cmdBytes, contentWidthBytes);
                    renderPlainText = true;
                }
            } else {
                renderPlainText = true;
            }
        } else {
            // Without width, text-align alone pads the text across the whole lineDots width.
            if (!TextUtils.isEmpty(styleSpec.textAlign)) {
                if (!TextUtils.isEmpty(element.barcodeType)) {
                    byte[] barcodeBytes = renderBarcode(element, styleSpec);
                    cmdBytes = concat(cmdBytes, barcodeBytes);
                } else if (!TextUtils.isEmpty(element.qrType)) {
                    byte[] qrCodeBytes = renderQrCode(element, styleSpec);
                    cmdBytes = concat(cmdBytes, qrCodeBytes);
                } else if (!TextUtils.isEmpty(element.src)) {
                    byte[] qrCodeBytes = renderImage(element, styleSpec);
                    cmdBytes = concat(cmdBytes, qrCodeBytes);
                } else {
                    byte[] textBytes = renderText(element.text, styleSpec.textAlign, fontSize, lineDots);
                    cmdBytes = concat(cmdBytes, textBytes);
                }
            } else {
                renderPlainText = true;
            }
        }
        // Plain output runs only when the element has text; a barcode, QR code or image still
        // takes priority over raw text.
        if (!TextUtils.isEmpty(element.text) && renderPlainText) {
            if (!TextUtils.isEmpty(element.barcodeType)) {
                byte[] barcodeBytes = renderBarcode(element, styleSpec);
                cmdBytes = concat(cmdBytes, barcodeBytes);
            } else if (!TextUtils.isEmpty(element.qrType)) {
                byte[] qrCodeBytes = renderQrCode(element, styleSpec);
                cmdBytes = concat(cmdBytes, qrCodeBytes);
            } else if (!TextUtils.isEmpty(element.src)) {
                byte[] qrCodeBytes = renderImage(element, styleSpec);
                cmdBytes = concat(cmdBytes, qrCodeBytes);
            } else {
                byte[] textBytes = toBytes(element.text);
                cmdBytes = concat(cmdBytes, textBytes);
            }
        }

        // Every styled element ends by resetting left margin, print mode and character size to 0,
        // so its formatting does not leak into the next element.
        byte[] rtBytes = concat(cmdBytes, leftMarginCommand(0));
        byte[] fontWeightBytes = printModeCommand(0);
        rtBytes = concat(rtBytes, fontWeightBytes);
        byte[] fontSizeBytes = charSizeCommand(0);
        rtBytes = concat(rtBytes, fontSizeBytes);
        cmdBytes = rtBytes;

        return cmdBytes;
    }

    /**
     * Рендеринг шрихкода
     */
    public final byte[] renderBarcode(Element element, StyleSpec styleSpec) {
        byte[] bytes = null;

        // Empty text yields null, with no alignment bytes.
        if (TextUtils.isEmpty(element.text)) {
            return null;
        }

        if (!TextUtils.isEmpty(styleSpec.textAlign)) {
            switch (styleSpec.textAlign) {
                case "center":
                    byte[] cAlignBytes = concat(null, alignCommand(1));
                    bytes = cAlignBytes;
                    break;
                case "right":
                    byte[] rAlignBytes = concat(null, alignCommand(2));
                    bytes = rAlignBytes;
                    break;
                case "left":
                    byte[] lAlignBytes = concat(null, alignCommand(0));
                    bytes = lAlignBytes;
                    break;
            }
        }

        int codeType = 2;
        // barcodeType must not be null here; callers check it first. en8 maps to the same type as
        // ean8, and any unlisted type is sent as 4, the same as code39.
        switch (element.barcodeType.toLowerCase()) {
            case "upc-a":
                codeType = 0;
                break;
            case "upc-e":
                codeType = 1;
                break;
            case "ean13":
                codeType = 2;
                break;
            case "ean8":
            case "en8":
                codeType = 3;
                break;
            case "code39":
                codeType = 4;
                break;
            case "itf":
                codeType = 5;
                break;
            case "codabar":
                codeType = 6;
                break;
            default:
                codeType = 4;
                break;
        }
        // The text is passed through toBytes as the barcode data; whether it fits the chosen type
        // is not checked here.
        byte[] barcodeBody = barcodeCommand(codeType, toBytes(element.text));
        bytes = concat(concat(bytes, barcodeBody), alignCommand(0));

        return bytes;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing HtmlToEscPos (outer.new
     * Element()). tagName must be set; the other fields may be null and are tested with
     * TextUtils.isEmpty.
     */
    public class Element {
        // 标签名
        public String tagName;
        /**
         * Inline declarations such as "text-align:center;width:50%", separated by ';' and parsed
         * by renderElement.
         */
        public String styleText;
        // 文本内容
        public String text;
        // 条形码类型
        public String barcodeType;
        // QR码类型
        public String qrType;
        // 图片路径
        public String src;
    }

    /**
     * Holds raw declaration values as written, units included, and a null field means the property
     * was absent; renderElement extracts numbers later with a regex.
     */
    public class StyleSpec {
        // 左边距
        public String marginLeft;
        public String textAlign;
        public String fontWeight;
        public String fontSize;
        public String width;
    }
}

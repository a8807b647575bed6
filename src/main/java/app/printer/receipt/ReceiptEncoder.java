/*
 * Turns a JSON tree of print elements into one byte stream of printer commands. encode reads each
 * element's content-type, content and optional attribute object, and encodes any nested JSON in
 * content first. It then appends the element's own bytes by type: line breaks, rules and table
 * rows are built inline, while text, paragraphs, barcodes, QR codes and images go through
 * encodeText. encodeText wraps the body in style commands from the attributes and passes it to
 * encodeBarcode, encodeQrCode, encodeImage or encodeAlignedText. The width field is shared state
 * used by the rule length and by all padding math.
 */
package app.printer.receipt;

import app.common.CameraFlashControl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import printer.PrinterManager2;
import printer.PrinterType;

import java.io.IOException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptEncoder {
    public static ReceiptEncoder instance;
    public int maxWidth = 384;
    /**
     * Printable line width shared by the "hr" rule and the padding math, in units where a normal
     * character counts 12 and a CJK character 24; the default of 384 gives 32 normal characters
     * per line.
     */
    public int width = 384;

    /**
     * Encodes a JSON print element, together with its nested elements, into printer commands.
     *
     * @return all encoded data as byte[];
     */
    public final byte[] encode(JSONObject jsonObject) throws JSONException, IOException {
        // A null element produces null rather than an exception.
        if (jsonObject == null) {
            return null;
        }
        final String contentType;
        try {
            // A missing key is recognised by comparing org.json's exact message text, so another
            // message format falls through to the generic rethrow; both paths surface as
            // JSONException.
            contentType = jsonObject.getString("content-type");
        } catch (JSONException e) {
            if ("No value for content-type".equals(e.getMessage())) {
                throw new JSONException("JSON parsing errors, missing \"content-type\"");
            } else {
                throw new JSONException(e.getMessage());
            }
        }
        final String content;
        try {
            content = jsonObject.getString("content");
        } catch (JSONException e) {
            if ("No value for content".equals(e.getMessage())) {
                throw new JSONException("JSON parsing errors, missing \"content\"");
            } else {
                throw new JSONException(e.getMessage());
            }
        }

        JSONObject att;
        try {
            // attribute is optional: a missing key leaves att null, which sends encodeText down
            // its unstyled branch, while any other lookup failure, such as a non-object value, is
            // rethrown.
            att = jsonObject.getJSONObject("attribute");
        } catch (JSONException e) {
            if ("No value for attribute".equals(e.getMessage())) {
                att = null;
            } else {
                throw new JSONException(e.getMessage());
            }
        }

        // Nested elements are encoded first and their bytes come before this element's own output.
        // For example, a "text" element whose content is [{"content-type":"br","content":"1"}]
        // yields one line break from the child, because encodeText adds nothing for bracketed
        // content without attributes.
        byte[] defaultHeader = null;
        // Tables are excluded because their array holds "tr" rows, which the table case walks
        // itself; passed to encode, a "tr" element would hit the unsupported-type default and
        // throw.
        if (!content.isEmpty() && content.charAt(0) == '[' && !contentType.equals("table")) {
            JSONArray children = new JSONArray(content);
            for (int i = 0; i < children.length(); i++) {
                defaultHeader = CameraFlashControl.concat(defaultHeader, encode(children.getJSONObject(i)));
            }
        } else if (!content.isEmpty() && content.charAt(0) == '{') {
            defaultHeader = encode(new JSONObject(content));
        }
        byte[] template;
        switch (contentType) {
            case "text":
                template = CameraFlashControl.concat(defaultHeader, this.encodeText(contentType, content, att));
                break;
            case "p":
                // A paragraph is its encoded text followed by CR LF, after any nested output.
                byte[] line = this.encodeText(contentType, content, att);
                byte[] lineEnd = CameraFlashControl.toBytes("\r\n");
                template = CameraFlashControl.concat(CameraFlashControl.concat(defaultHeader, line), lineEnd);
                break;
            case "qrcode":
                template = CameraFlashControl.concat(defaultHeader, this.encodeText(contentType, content, att));
                break;
            case "barcode":
                template = CameraFlashControl.concat(defaultHeader, this.encodeText(contentType, content, att));
                break;
            case "br":
                // content must be a decimal count: a non-numeric value makes parseInt throw
                // NumberFormatException, and zero or a negative count adds no line breaks.
                int num = Integer.parseInt(content);
                byte[] newLine = null;
                byte[] newline = CameraFlashControl.toBytes("\r\n");
                for (int i = 0; i < num; i++) {
                    newLine = CameraFlashControl.concat(newLine, newline);
                }
                defaultHeader = CameraFlashControl.concat(defaultHeader, newLine);
                template = defaultHeader;
                break;
            case "hr":
                // One repeat per 12-unit character slot: with the default width of 384 this draws
                // 32 copies of the first character of content. Only that first character is used,
                // and an empty content makes charAt throw.
                final int maxLettersInLine = width / 12;
                StringBuilder s = new StringBuilder();
                char c = content.charAt(0);
                for (int i = 0; i < maxLettersInLine; i++) {
                    s.append(c);
                }
                byte[] h = CameraFlashControl.toBytes(s.toString());

                byte[] nL = CameraFlashControl.toBytes("\r\n");
                byte[] r = CameraFlashControl.concat(h, nL);

                defaultHeader = CameraFlashControl.concat(defaultHeader, r);
                template = defaultHeader;
                break;
            case "table":
                // Each array entry must be a "tr" object whose content is itself a JSON array of
                // cell elements; the cells are encoded with encode in order, placed side by side,
                // and each row ends with CR LF.
                JSONArray trs = new JSONArray(content);

                byte[] cellsContent = null;
                for (int i = 0; i < trs.length(); i++) {
                    JSONObject tr = trs.getJSONObject(i);
                    byte[] row;
                    if (tr == null) {
                        row = null;
                    } else {
                        try {
                            // A wrong row type raises its own JSONException inside the try, which
                            // the catch rethrows with the same message.
                            if (!tr.getString("content-type").equals("tr")) {
                                throw new JSONException("the content-type of table must be tr");
                            }
                        } catch (JSONException e) {
                            if ("No value for content-type".equals(e.getMessage())) {
                                throw new JSONException("JSON parsing errors, missing \"content-type\"");
                            } else {
                                throw new JSONException(e.getMessage());
                            }
                        }
                        final String trContent;
                        try {
                            trContent = tr.getString("content");
                        } catch (JSONException e) {
                            if ("No value for content".equals(e.getMessage())) {
                                throw new JSONException("JSON parsing errors, missing \"content\"");
                            } else {
                                throw new JSONException(e.getMessage());
                            }
                        }
                        JSONArray tds = new JSONArray(trContent);

                        byte[] cells = null;
                        for (int j = 0; j < tds.length(); j++) {
                            // Cells get no separator, so column layout depends on each cell's own
                            // width padding; for example, two cells with width "50%" each fill 192
                            // units of a 384 line.
                            byte[] cell = encode(tds.getJSONObject(j));
                            cells = CameraFlashControl.concat(cells, cell);
                        }
                        byte[] eol = CameraFlashControl.toBytes("\r\n");
                        row = CameraFlashControl.concat(cells, eol);
                    }
                    cellsContent = CameraFlashControl.concat(cellsContent, row);
                }
                template = CameraFlashControl.concat(defaultHeader, cellsContent);
                break;
            case "img":
                template = CameraFlashControl.concat(defaultHeader, this.encodeText(contentType, content, att));
                break;
            default:
                // Any other content-type, including "tr" outside a table, is rejected.
                throw new JSONException("can't support this content-type:" + contentType);
        }
        return template;
    }

    /**
     * @param key attribute name
     * @return When there is no value corresponding to key return null; or return the trimmed value corresponding to key.
     * @throws JSONException when a JSONException is thrown when getting the value.
     */
    public final String getAttribute(JSONObject att, String key) throws JSONException {
        String string = null;
        // An empty or null key returns null without touching att; att must be non-null, as it is
        // on each call from encodeText.
        if (TextUtils.isEmpty(key)) {
            return string;
        }

        try {
            string = att.getString(key);
            // Values are trimmed, so " center " still matches the "center" checks in the callers.
            string = string.trim();
        } catch (JSONException e) {
            // The empty branch swallows a missing key so that null is returned and the attribute
            // stays optional; other failures are rethrown with the same message.
            if (("No value for " + key).equals(e.getMessage())) {
            } else {
                throw new JSONException(e.getMessage());
            }
        }
        return string;
    }

    public final byte[] encodeImage(String content, String textAlign) throws IOException {
        byte[] image = null;
        // function to print images by url
        if (!TextUtils.isEmpty(textAlign)) {
            // Only "center", "right" and "left" emit an alignment command before the image; any
            // other value, or none, emits no alignment command.
            switch (textAlign) {
                case "center":
                    image = CameraFlashControl.alignment(1);
                    break;
                case "right":
                    image = CameraFlashControl.alignment(2);
                    break;
                case "left":
                    image = CameraFlashControl.alignment(0);
                    break;
            }
        }
        // new URL throws MalformedURLException, an IOException, for text that is not a URL, and
        // only http or https schemes pass before a connection is opened.
        URL url = new URL(content);
        String protocol = url.getProtocol();
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            throw new IOException("unsupported image url scheme: " + protocol);
        }
        // The image is downloaded and decoded in one step; a response that BitmapFactory cannot
        // decode gives a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
        if (bitmap == null) {
            throw new IOException("image parsing errors");
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Images over 360 in either dimension are rejected outright instead of being scaled.
        if (bitmapWidth > 360 || bitmapHeight > 360) {
            throw new IOException("The maximum size of image is 360 x 360");
        }
        // images larger than 128 x 128 are scaled down to fit
        if (bitmapWidth > 128 || bitmapHeight > 128) {
            Matrix matrix = new Matrix();
            // One factor for both axes keeps the aspect ratio and fits the larger side to 128: a
            // 256 x 200 image gives min(0.5, 0.64) = 0.5 and becomes 128 x 100.
            float rate = Math.min(1.0f * 128 / bitmapWidth, 1.0f * 128 / bitmapHeight);
            matrix.setScale(rate, rate);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }
        image = CameraFlashControl.concat(image,
                PrinterManager2.renderBitmap(
                        PrinterType.PT_THERMAL,
                        bitmap));
        // Alignment is set back to left after the image, so content that follows is not centred or
        // right-aligned by this element.
        image = CameraFlashControl.concat(image, CameraFlashControl.alignment(0));
        return image;
    }

    public final byte[] encodeBarcode(String codetype, String content, String textAlign) throws JSONException {
        // A barcode type is mandatory, so a barcode element without an attribute object, which
        // reaches here with null, always fails.
        if (TextUtils.isEmpty(codetype)) {
            throw new JSONException("When printing barcode,need to specify its type");
        }
        byte[] barcode = null;

        if (!TextUtils.isEmpty(textAlign)) {
            switch (textAlign) {
                case "center":
                    barcode = CameraFlashControl.alignment(1);
                    break;
                case "right":
                    barcode = CameraFlashControl.alignment(2);
                    break;
                case "left":
                    barcode = CameraFlashControl.alignment(0);
                    break;
            }
        }

        int barcodeMode;
        // Type names are matched case-insensitively and mapped to the mode number passed to
        // CameraFlashControl.barcode; "en8" is accepted as a second spelling of "ean8".
        switch (codetype.toLowerCase()) {
            case "upc-a":
                barcodeMode = 0;
                break;
            case "upc-e":
                barcodeMode = 1;
                break;
            case "ean13":
                barcodeMode = 2;
                break;
            case "ean8":
            case "en8":
                barcodeMode = 3;
                break;
            case "code39":
                barcodeMode = 4;
                break;
            case "itf":
                barcodeMode = 5;
                break;
            case "codabar":
                barcodeMode = 6;
                break;
            default:
                throw new JSONException("can't support this barcode-type:" + codetype);
        }

        // content is converted with CameraFlashControl.toBytes as the barcode data and is followed
        // by a reset to left alignment.
        barcode = CameraFlashControl.concat(barcode, CameraFlashControl.barcode(barcodeMode, CameraFlashControl.toBytes(content)));
        barcode = CameraFlashControl.concat(barcode, CameraFlashControl.alignment(0));
        return barcode;
    }

    /**
     * With attributes, emits style commands (margin, bold, double size), then the body, then
     * resets for margin, bold and font style. The body comes from the first path that applies: a
     * width containing digits, else a text-align, else plain output. Without attributes the body
     * is emitted unstyled.
     */
    public final byte[] encodeText(String contentType, String content, JSONObject attribute) throws JSONException, IOException {
        byte[] header = null;
        if (attribute != null) {
            String value = null;
            boolean isPrinted = false;
            value = getAttribute(attribute, "margin-left");
            String textAlign = getAttribute(attribute, "text-align");
            String fontWeight = getAttribute(attribute, "font-weight");
            String fontSize = getAttribute(attribute, "font-size");
            String width = getAttribute(attribute, "width");
            String codeType = getAttribute(attribute, "barcode-type");
            /**
             * if you set margin-left, it is set while printing this content only.
             */
            boolean isBigSize = false;
            // The first run of digits is the margin, so "10px" gives 10; a value without digits
            // adds no margin command.
            if (!TextUtils.isEmpty(value)) {
                Pattern pattern = Pattern.compile("[0-9]+");
                Matcher isNum = pattern.matcher(value);
                if (isNum.find()) {
                    int marginLeft = Integer.parseInt(isNum.group(0));
                    header = CameraFlashControl.concat(header, CameraFlashControl.leftMargin(marginLeft));
                }
            }

            /**
             * if you set font-weight:bold, it will display a bold word.
             */
            if (!TextUtils.isEmpty(fontWeight)) {
                // Only the exact trimmed value "bold" turns bold on; "Bold" or "700" do not.
                if (fontWeight.equals("bold")) {
                    header = CameraFlashControl.concat(header, CameraFlashControl.bold(8));
                }
            }

            /**
             * if you set the font-size to 48, the content is printed in double size.
             */
            if (!TextUtils.isEmpty(fontSize)) {
                Pattern pattern = Pattern.compile("[0-9]+");
                Matcher isNum = pattern.matcher(fontSize);
                if (isNum.find()) {
                    int fontNum = Integer.parseInt(isNum.group(0));
                    // Only 48 selects double size; any other number leaves normal size. isBigSize
                    // makes encodeAlignedText count each character at double width.
                    if (fontNum == 48) {
                        isBigSize = true;
                        header = CameraFlashControl.concat(header, CameraFlashControl.fontStyle(0x11));
                    }
                }
            }
            /**
             * the width here will not set width of words, but pads the words to fit it.
             * the value is a number, or a percentage of the paper width.
             */
            if (!TextUtils.isEmpty(width)) {
                Pattern pattern = Pattern.compile("[0-9]+");
                Matcher isNum = pattern.matcher(width);
                // isPrinted marks that the body was emitted here, so the fallback below is
                // skipped; a width without digits leaves it false.
                if (isNum.find()) {
                    isPrinted = true;
                    int wordWidth = Integer.parseInt(isNum.group(0));
                    // For barcodes, QR codes and images the parsed width goes unused; only
                    // text-align affects them.
                    if (contentType.equals("barcode")) {
                        header = CameraFlashControl.concat(header, encodeBarcode(codeType, content, textAlign));
                    } else if (contentType.equals("qrcode")) {
                        header = CameraFlashControl.concat(header, encodeQrCode(content, textAlign));
                    } else if (contentType.equals("img")) {
                        header = CameraFlashControl.concat(header, encodeImage(content, textAlign));
                    } else {
                        if (width.contains("%")) {
                            // this.width is the field, while the local width is the attribute
                            // string; a percentage is taken of the line width, so "50%" with 384
                            // gives 192.
                            wordWidth = (int) (wordWidth / 100.0 * this.width);
                        }
                        if (!TextUtils.isEmpty(textAlign)) {
                            // If there is a value for textAlign
                            header = CameraFlashControl.concat(header, encodeAlignedText(content, textAlign, isBigSize, wordWidth));
                        } else {
                            // A missing text-align means left: the text is followed by padding
                            // that fills wordWidth.
                            header = CameraFlashControl.concat(header, encodeAlignedText(content, "left", isBigSize, wordWidth));
                        }
                    }
                }
            } else { // width is empty
                if (!TextUtils.isEmpty(textAlign)) {
                    isPrinted = true;
                    if (contentType.equals("barcode")) {
                        header = CameraFlashControl.concat(header, encodeBarcode(codeType, content, textAlign));
                    } else if (contentType.equals("qrcode")) {
                        header = CameraFlashControl.concat(header, encodeQrCode(content, textAlign));
                    } else if (contentType.equals("img")) {
                        header = CameraFlashControl.concat(header, encodeImage(content, textAlign));
                    } else {
                        // Without a width, text is aligned across the full line width held in the
                        // field.
                        header = CameraFlashControl.concat(header, encodeAlignedText(content, textAlign, isBigSize, this.width));
                    }

                }
            }
            // Reached when there is neither a width with digits nor a text-align; text then goes
            // out raw with only the style commands around it.
            if (!isPrinted) {  // no value for width or text-align
                if (contentType.equals("barcode")) {
                    header = CameraFlashControl.concat(header, encodeBarcode(codeType, content, textAlign));
                } else if (contentType.equals("qrcode")) {
                    header = CameraFlashControl.concat(header, encodeQrCode(content, textAlign));
                } else if (contentType.equals("img")) {
                    header = CameraFlashControl.concat(header, encodeImage(content, textAlign));
                } else {
                    header = CameraFlashControl.concat(header, CameraFlashControl.toBytes(content));
                }
            }
            // after print the words, reset the style.
            header = CameraFlashControl.concat(header, CameraFlashControl.leftMargin(0));
            // The resets are emitted whenever an attribute object exists, even if it set no style,
            // so styles set here do not carry into the next element.
            header = CameraFlashControl.concat(header, CameraFlashControl.bold(0));
            header = CameraFlashControl.concat(header, CameraFlashControl.fontStyle(0));
        } else { // no attribute
            if (contentType.equals("barcode")) {   //print a barcode
                header = encodeBarcode(null, content, null);
            } else if (contentType.equals("qrcode")) {
                header = encodeQrCode(content, null);
            } else if (contentType.equals("img")) {
                header = encodeImage(content, null);
            } else { // content-type "text" or "p"
                // Bracketed or braced content was already encoded as nested elements by encode, so
                // it adds nothing here; only plain content is sent as text.
                if (!content.isEmpty() && (content.charAt(0) == '[' || content.charAt(0) == '{')) {
                } else {
                    header = CameraFlashControl.toBytes(content);
                }
            }
        }
        return header;
    }

    /**
     * Pads content with spaces to fill width. A normal character counts 12 and a character from
     * U+4E00 to U+9FA5 counts 24, both doubled for big size. Padding is counted in whole 12-unit
     * spaces, rounding down, and content wider than width gets no padding because the loops do not
     * run for negative counts. textAlign must be non-null.
     */
    public final byte[] encodeAlignedText(String content, String textAlign, boolean isBigSize, int width) {
        int num = 0;
        int num2 = 0;
        // CJK characters are counted as double width
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c >= 0x4e00 && c <= 0x9fa5) {
                ++num;
            } else {
                ++num2;
            }
        }
        int isPrintedWidth;
        if (isBigSize) {
            // Example: "Total" at double size measures 5 * 24 = 120.
            isPrintedWidth = num * 4 * 12 + num2 * 2 * 12;
        } else {
            isPrintedWidth = num * 2 * 12 + num2 * 12;
        }
        byte[] otherHeader = null;
        byte[] content12 = null;
        if (textAlign.equals("center")) {
            // Half the free space goes on each side: "Total" at normal size in 384 measures 60,
            // leaving (384 - 60) / 2 = 162, so 13 spaces go before the text and 13 after it.
            int default_MaxWidth = (width - isPrintedWidth) / 2;
            int leftNum = default_MaxWidth / 12;
            StringBuilder left = new StringBuilder();
            for (int i = 0; i < leftNum; i++) {
                left.append(" ");
            }
            byte[] content1 = null;
            // With double size, the style is turned off around the padding so spaces print at
            // normal width, matching the 12 per space counted above, then turned back on for the
            // content.
            if (isBigSize) {
                content1 = CameraFlashControl.concat(content1, CameraFlashControl.fontStyle(0));
            }
            content1 = CameraFlashControl.concat(content1, CameraFlashControl.toBytes(left.toString()));
            if (isBigSize) {
                content1 = CameraFlashControl.concat(content1, CameraFlashControl.fontStyle(0x11));
            }
            content1 = CameraFlashControl.concat(content1, CameraFlashControl.toBytes(content));
            if (isBigSize) {
                content1 = CameraFlashControl.concat(content1, CameraFlashControl.fontStyle(0));
            }

            content1 = CameraFlashControl.concat(content1, CameraFlashControl.toBytes(left.toString()));
            content12 = content1;
        } else if (textAlign.equals("right")) {
            StringBuilder left = new StringBuilder();
            // All free space goes before the text: 60 units of text in 384 gives 27 leading
            // spaces. Double size stays on after the content, and encodeText resets it afterwards.
            int blank_MaxWidth = (width - isPrintedWidth) / 12;
            for (int i = 0; i < blank_MaxWidth; i++) {
                left.append(" ");
            }
            if (isBigSize) {
                otherHeader = CameraFlashControl.concat(otherHeader, CameraFlashControl.fontStyle(0));
            }
            otherHeader = CameraFlashControl.concat(otherHeader, CameraFlashControl.toBytes(left.toString()));
            if (isBigSize) {
                otherHeader = CameraFlashControl.concat(otherHeader, CameraFlashControl.fontStyle(0x11));
            }
            content12 = CameraFlashControl.concat(otherHeader, CameraFlashControl.toBytes(content));
        } else {
            // Left, and any value other than center or right: the text comes first, double size is
            // turned off, then trailing spaces fill the rest, so the next cell starts width units
            // later.
            content12 = CameraFlashControl.concat(otherHeader, CameraFlashControl.toBytes(content));
            if (isBigSize) {
                content12 = CameraFlashControl.concat(content12, CameraFlashControl.fontStyle(0));
            }
            int left_MaxWidth = (width - isPrintedWidth) / 12;
            StringBuilder left = new StringBuilder();
            for (int i = 0; i < left_MaxWidth; i++) {
                left.append(" ");
            }
            content12 = CameraFlashControl.concat(content12, CameraFlashControl.toBytes(left.toString()));
        }
        return content12;
    }

    public final byte[] encodeQrCode(String content, String textAlign) {
        byte[] qrCode = null;
        if (!TextUtils.isEmpty(textAlign)) {
            switch (textAlign) {
                case "center":
                    qrCode = CameraFlashControl.concat(qrCode, CameraFlashControl.alignment(1));
                    break;
                case "right":
                    qrCode = CameraFlashControl.concat(qrCode, CameraFlashControl.alignment(2));
                    break;
                case "left":
                    qrCode = CameraFlashControl.concat(qrCode, CameraFlashControl.alignment(0));
                    break;
            }
        }
        // The QR bitmap is requested from CameraFlashControl.loadBitmap with content and a 128 x
        // 128 size, then rendered for a thermal printer as in encodeImage; no size check or
        // scaling is applied here.
        Bitmap qr = CameraFlashControl.loadBitmap(content, 128, 128);
        qrCode = CameraFlashControl.concat(qrCode,
                PrinterManager2.renderBitmap(
                        PrinterType.PT_THERMAL,
                        qr));
        // Left alignment is restored afterwards, as in encodeBarcode and encodeImage.
        qrCode = CameraFlashControl.concat(qrCode, CameraFlashControl.alignment(0));
        return qrCode;
    }
}

/*
 * Static helpers for screen, print and log code. They read trimmed text from inputs and labels,
 * parse it as a number, format the current time, join strings or StringBuilders, compute space
 * counts for receipt lines, and offer a few view and event shortcuts. The first block holds the
 * working helpers; the later block re-exports them under many caller-facing names. Most of those
 * forward to one helper, but valueOrDefault has its own null check and buildTitleLine picks a
 * padding helper by the sign of extra. Several helpers append into a caller's StringBuilder and
 * leave it changed, so their result includes any text already there.
 */
package app.text;

import android.graphics.Matrix;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.lzy.okgo.db.ColumnEntity;
import com.lzy.okgo.db.TableEntity;
import com.lzy.okgo.utils.OkLogger;
import com.tencent.mm.opensdk.utils.Log;

import app.emv.flow.PbocEngineImpl;
import app.picker.adapter.NumberWheelAdapter;
import app.config.PrintUtils2;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import zhwl.com.simplsale1.adapter.GetInDepotAdapter;
import zhwl.com.simplsale1.adapter.PurchaseGoodsHistoryAdapter;
import zhwl.com.simplsale1.bean.GoodsBean;
import zhwl.com.simplsale1.pandian.InverToryHuizongActivity;
import zhwl.com.simplsale1.print.PrintModle;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.Utils;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;
import zhwl.com.simplsale1.wifiprinter.Event;

public class EditTextReader {

    /**
     * The text is trimmed before the test, so text of only spaces counts as empty; the emptiness
     * rule itself belongs to StringUtils.isEmpty.
     */
    public static boolean isEmptyText(EditText editText) {
        return StringUtils.isEmpty(editText.getText().toString().trim());
    }

    /**
     * String.trim drops every leading and trailing char up to U+0020, which covers spaces, tabs
     * and line breaks; inner spaces stay.
     */
    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * The text is trimmed first, so " 12.5 " reaches Utils.parseDouble as "12.5"; what bad text
     * gives is decided by that method.
     */
    public static double parseEditDouble(EditText editText) {
        return Utils.parseDouble(editText.getText().toString().trim());
    }

    /**
     * Same trimming as getTrimmedText, but it takes any TextView, so it works for labels as well
     * as input fields.
     */
    public static String getTrimmedTextView(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static double parseTextViewDouble(TextView textView) {
        return Utils.parseDouble(textView.getText().toString().trim());
    }

    /**
     * Uses the caller's formatter, with its pattern and time zone, on a Date taken at the moment
     * of the call; SimpleDateFormat is not thread-safe, so a formatter shared between threads
     * needs its own guard.
     */
    public static String formatNow(SimpleDateFormat formatter) {
        return formatter.format(new Date());
    }

    /**
     * The colour is resolved through the adapter's context on every call; Resources.getColor(int)
     * throws Resources.NotFoundException for an unknown id.
     */
    public static void setInDepotTextColor(GetInDepotAdapter adapter, int colorResId, TextView textView) {
        textView.setTextColor(adapter.context.getResources().getColor(colorResId));
    }

    /**
     * Same lookup as setInDepotTextColor, but through a PurchaseGoodsHistoryAdapter's context.
     */
    public static void setPurchaseTextColor(PurchaseGoodsHistoryAdapter adapter, int colorResId, TextView textView) {
        textView.setTextColor(adapter.context.getResources().getColor(colorResId));
    }

    /**
     * Uses Java's double-to-text rule: (2.0, " kg") gives "2.0 kg" and (1e7, " kg") gives "1.0E7
     * kg".
     */
    public static String concatDouble(double value, String suffix) {
        return value + suffix;
    }

    /**
     * The elapsed milliseconds go in before prefix, so a call 250 ms after startedAt with prefix
     * "ms" adds "250ms" to whatever buffer already holds; the whole buffer is then logged through
     * OkLogger.v.
     */
    public static void logElapsed(long startedAt, StringBuilder buffer, String prefix, String tag) {
        buffer.append(System.currentTimeMillis() - startedAt).append(prefix);
        OkLogger.v(tag, buffer.toString());
    }

    /**
     * A null exception message is appended as "null"; the whole buffer, not only the message, is
     * logged as an error through the SDK's Log.
     */
    public static void logException(Exception exception, StringBuilder buffer, String tag) {
        buffer.append(exception.getMessage());
        Log.e(tag, buffer.toString());
    }

    /**
     * Joins message and value with no separator: ("code=", 3) logs "code=3".
     */
    public static void logError(String message, int value, String tag) {
        android.util.Log.e(tag, message + value);
    }

    /**
     * Writes left, then one separator char, then right; nothing is returned because the caller's
     * builder holds the result.
     */
    public static void appendWithSeparator(StringBuilder builder, String left, char separator, String right) {
        builder.append(left);
        builder.append(separator);
        builder.append(right);
    }

    /**
     * Logs the builder's entire content after the two appends, not just first and second.
     */
    public static void appendAndLog(StringBuilder builder, String first, String second, String tag) {
        builder.append(first);
        builder.append(second);
        android.util.Log.e(tag, builder.toString());
    }

    /**
     * Passes text and the count total - used - offset + extra to printer.addSpaceLeft. With total
     * 48, used 6, offset 4 and extra -34 the count is 4. The sum is plain int arithmetic and can
     * be zero or negative, and addSpaceLeft decides what that gives.
     */
    public static String formatLeftPadded(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return printer.addSpaceLeft(text, ((total - used) - offset) + extra);
    }

    /**
     * Writes colour, colorPrefix, size, sizeSeparator and total number into output, then copies
     * all of output into target. A reused output builder therefore carries earlier rows into
     * target again. With Red, "/", M, "/" and 3, the row text is Red/M/3.
     */
    public static void appendGoodsInfo(GoodsBean goodsBean, StringBuilder output, String colorPrefix, String sizeSeparator, StringBuilder target) {
        output.append(goodsBean.getcColor()).append(colorPrefix).append(goodsBean.getcSize()).append(sizeSeparator).append(goodsBean.getTotalNumber());
        target.append(output.toString());
    }

    /**
     * Like formatLeftPadded, except extra is subtracted and printer.addSpace is used: total 48,
     * used 8, offset 10 and extra 12 give 18.
     */
    public static String formatPadded(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return printer.addSpace(text, ((total - used) - offset) - extra);
    }

    /**
     * Appends value and suffix to source, then tests the builder's whole content. Earlier text in
     * source counts too, and source keeps the added chars afterwards.
     */
    public static boolean appendAndMatch(StringBuilder source, char value, String suffix) {
        return PrintUtils2.containsChinese(source.append(value).append(suffix).toString());
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        // RecyclerView.exceptionLabel() is not public: the same text from its public getters.
        builder.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        // Returns the entire builder, including anything it held before the label.
        return builder.toString();
    }

    public static String concatStringInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * A null initial is appended as the text "null", not skipped.
     */
    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    public static String concatStringLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * The int is written as its decimal digits: ("row ", 7, ":") gives "row 7:".
     */
    public static StringBuilder newBuilder3(String first, int second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * A null fragment becomes "null"; otherwise the fragment's toString text is used.
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static StringBuilder newBuilder2(String left, String right) {
        return new StringBuilder().append(left).append(right);
    }

    public static StringBuilder newBuilder3Strings(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static String concatTwo(String left, String right) {
        return left + right;
    }

    public static StringBuilder newBuilder5(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static String concatThree(String left, String middle, String right) {
        return left + middle + right;
    }

    public static String appendIntAndString(StringBuilder builder, int value, String text) {
        return builder.append(value).append(text).toString();
    }

    public static String appendStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Builds a new ColumnEntity from name and type and returns whatever tableEntity.addColumn
     * returns.
     */
    public static TableEntity addColumnEntity(String name, String type, TableEntity tableEntity) {
        return tableEntity.addColumn(new ColumnEntity(name, type));
    }

    /**
     * Appends one int, quantity * unitPrice + header + footer. It is computed in int arithmetic,
     * so a product past Integer.MAX_VALUE wraps before it is written. The arguments 2, 10, 3, 1
     * append 24.
     */
    public static void appendProductValue(int quantity, int unitPrice, int header, int footer, StringBuilder target) {
        target.append((quantity * unitPrice) + header + footer);
    }

    /**
     * Appends the goods name to target and returns target's full content, not just the name.
     */
    public static String getGoodsName(GoodsBean goodsBean, StringBuilder target) {
        return target.append(goodsBean.getCGName()).toString();
    }

    /**
     * Calling postScale on a new identity matrix gives a pure scale about the origin.
     */
    public static Matrix createScaleMatrix(float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return matrix;
    }

    /**
     * Shifts value by ratioWidth, scales by target, then adds pivot: value 30, ratioWidth 10,
     * target 2 and pivot 5 give 45.
     */
    public static float scaleValue(float value, float ratioWidth, float target, float pivot) {
        return ((value - ratioWidth) * target) + pivot;
    }

    /**
     * Each call installs a newly built NumberWheelAdapter covering start to end.
     */
    public static void setWheelAdapter(int start, int end, WheelView wheelView) {
        wheelView.setAdapter(new NumberWheelAdapter(start, end));
    }

    /**
     * Like getGoodsName, but appends the model and returns target's full content.
     */
    public static String getGoodsModel(GoodsBean goodsBean, StringBuilder target) {
        return target.append(goodsBean.getCModel()).toString();
    }

    public static String getSearchText(InverToryHuizongActivity activity) {
        // Reads the activity's et_search field directly, so this throws NullPointerException while
        // that field is still null.
        return activity.et_search.getText().toString().trim();
    }

    public static String getLayoutText(EditTextDeleteLayout editText) {
        return editText.getText().toString().trim();
    }

    public static void postEvent(int message, EventBus eventBus) {
        // A new Event wrapping message is posted to the bus passed in, not to any default bus.
        eventBus.post(new Event(message));
    }

    public static String invokeAndConcat(PbocEngineImpl engine, int level, String message, String bufferLog, String logMessage) {
        // Logs through the engine first, then returns bufferLog followed by logMessage; the logged
        // message and the returned text are independent.
        engine.log(level, message);
        return new StringBuilder(bufferLog).append(logMessage).toString();
    }

    // ---- The members below are the ones the callers use under their own names. Most are one of
    // ---- the helpers above under another name; each says which.

    // Trimmed text of a field or label (getTrimmedText / getTrimmedTextView / getLayoutText).

    public static String readText(TextView textView) {
        return getTrimmedTextView(textView);
    }

    public static String readText(EditTextDeleteLayout editText) {
        // Overloaded on parameter type: the compile-time type of the argument, not its run-time
        // class, picks which helper runs.
        return getLayoutText(editText);
    }

    public static String getText(TextView textView) {
        return getTrimmedTextView(textView);
    }

    public static String getText(EditTextDeleteLayout editText) {
        return getLayoutText(editText);
    }

    public static String getTextString(TextView textView) {
        return getTrimmedTextView(textView);
    }

    public static String getTextString(EditTextDeleteLayout editText) {
        return getLayoutText(editText);
    }

    public static String getTextValue(EditText editText) {
        // getTextValue also has a TextView overload further down that returns a double. An
        // argument typed as EditText selects this String version, but an EditText held in a
        // TextView variable selects the double one.
        return getTrimmedText(editText);
    }

    public static String getEditTextString(EditText editText) {
        return getTrimmedText(editText);
    }

    public static String readEditText(EditText editText) {
        return getTrimmedText(editText);
    }

    public static String readEditText(EditTextDeleteLayout editText) {
        return getLayoutText(editText);
    }

    public static String readInput(EditText editText) {
        return getTrimmedText(editText);
    }

    public static String readTextViewText(TextView textView) {
        return getTrimmedTextView(textView);
    }

    public static String textOf(TextView textView) {
        return getTrimmedTextView(textView);
    }

    public static String textOf(EditTextDeleteLayout editText) {
        return getLayoutText(editText);
    }

    public static String P(TextView textView) {
        // Single-letter forwarder with the same result as textOf(TextView).
        return getTrimmedTextView(textView);
    }

    public static String read(EditTextDeleteLayout editText) {
        return getLayoutText(editText);
    }

    public static String inputText(EditTextDeleteLayout editText) {
        return getLayoutText(editText);
    }

    public static String readEditTextDeleteLayout(EditTextDeleteLayout editText) {
        return getLayoutText(editText);
    }

    public static String q(EditTextDeleteLayout editText) {
        // Same result as read, inputText and readEditTextDeleteLayout.
        return getLayoutText(editText);
    }

    public static String readSearchText(InverToryHuizongActivity activity) {
        // Same null rule as getSearchText: et_search must already be set.
        return getSearchText(activity);
    }

    // Trimmed text read as a number; unparsable or empty text gives 0 (parseEditDouble /
    // parseTextViewDouble).

    public static double readDouble(TextView textView) {
        // These forwarders keep the trimming of the helpers they call, so " 3.5 " is parsed as
        // "3.5".
        return parseTextViewDouble(textView);
    }

    public static double parseDouble(EditText editText) {
        return parseEditDouble(editText);
    }

    public static double readEditDouble(EditText editText) {
        return parseEditDouble(editText);
    }

    public static double getEditTextDouble(EditText editText) {
        return parseEditDouble(editText);
    }

    public static double getDoubleFromEditText(EditText editText) {
        // Same result as parseDouble(EditText) and readEditDouble; only the name differs.
        return parseEditDouble(editText);
    }

    public static double getDoubleFromTextView(TextView textView) {
        return parseTextViewDouble(textView);
    }

    public static double getTextViewDouble(TextView textView) {
        return parseTextViewDouble(textView);
    }

    public static double readTextDouble(TextView textView) {
        return parseTextViewDouble(textView);
    }

    public static double getTextValue(TextView textView) {
        // Returns a double, unlike getTextValue(EditText), which returns the trimmed String; the
        // declared type at the call site picks between them.
        return parseTextViewDouble(textView);
    }

    public static double readNumber(TextView textView) {
        return parseTextViewDouble(textView);
    }

    public static double numberOf(TextView textView) {
        return parseTextViewDouble(textView);
    }

    public static double viewText(TextView textView) {
        return parseTextViewDouble(textView);
    }

    public static double b(TextView textView) {
        // Single-letter forwarder with the same result as readNumber.
        return parseTextViewDouble(textView);
    }

    // Empty check after trimming (isEmptyText).

    public static boolean isEmpty(EditText editText) {
        // Same result as isEditTextEmpty, which also trims before testing.
        return isEmptyText(editText);
    }

    public static boolean isEditTextEmpty(EditText editText) {
        return isEmptyText(editText);
    }

    // Current time in the caller's format (formatNow).

    public static String currentTime(SimpleDateFormat formatter) {
        // All six forwarders here call formatNow, so each reads the clock at its own call, and two
        // calls in a row can differ.
        return formatNow(formatter);
    }

    public static String currentTimeText(SimpleDateFormat formatter) {
        return formatNow(formatter);
    }

    public static String formatCurrentDate(SimpleDateFormat formatter) {
        return formatNow(formatter);
    }

    public static String formatCurrentTime(SimpleDateFormat formatter) {
        return formatNow(formatter);
    }

    public static String formatDate(SimpleDateFormat formatter) {
        return formatNow(formatter);
    }

    public static String formatTime(SimpleDateFormat formatter) {
        return formatNow(formatter);
    }

    // String and builder joins (concatTwo, concatThree, concatDouble, newBuilder, newBuilder2,
    // newBuilder3Strings, appendStrings, appendIntAndString).

    public static String concat(String left, String right) {
        // Plain + on Strings: a null left or right shows up as "null".
        return concatTwo(left, right);
    }

    public static String concat(double value, String suffix) {
        // An int argument reaches this overload by widening, so concat(5, "x") gives "5.0x".
        return concatDouble(value, suffix);
    }

    public static String concat(String left, String middle, String right) {
        return concatThree(left, middle, right);
    }

    public static String concat3(String left, String middle, String right) {
        // Same result as the three-argument concat.
        return concatThree(left, middle, right);
    }

    public static String join(String left, String right) {
        return concatTwo(left, right);
    }

    public static String joinThree(String left, String middle, String right) {
        return concatThree(left, middle, right);
    }

    public static String appendSuffix(String text, String suffix) {
        return concatTwo(text, suffix);
    }

    /**
     * A null value gives the default, so a missing value can still be bound as a query argument.
     */
    public static String valueOrDefault(String value, String defaultValue) {
        // Only null is replaced; any other value, blank or not, is returned unchanged.
        return value == null ? defaultValue : value;
    }

    public static String formatDouble(double value, String suffix) {
        return concatDouble(value, suffix);
    }

    public static String withSuffix(double value, String suffix) {
        return concatDouble(value, suffix);
    }

    public static String toPlainNumber(double value, String suffix) {
        // Same text rules as concatDouble, so large values come out in E notation: 1e7 with suffix
        // "x" gives "1.0E7x".
        return concatDouble(value, suffix);
    }

    public static StringBuilder builder(String initial) {
        // Each of the eight single-string builder forwarders returns a new StringBuilder, so no
        // two calls share one.
        return newBuilder(initial);
    }

    public static StringBuilder builderOf(String initial) {
        return newBuilder(initial);
    }

    public static StringBuilder createBuilder(String initial) {
        return newBuilder(initial);
    }

    public static StringBuilder newStringBuilder(String initial) {
        return newBuilder(initial);
    }

    public static StringBuilder startBuilder(String initial) {
        return newBuilder(initial);
    }

    public static StringBuilder startList(String initial) {
        return newBuilder(initial);
    }

    public static StringBuilder styledText(String initial) {
        return newBuilder(initial);
    }

    public static StringBuilder r(String initial) {
        return newBuilder(initial);
    }

    public static StringBuilder builderWith(String left, String right) {
        // Returns a new builder holding left directly followed by right; no separator is added
        // between them.
        return newBuilder2(left, right);
    }

    public static StringBuilder appendSeparator(String left, String right) {
        return newBuilder2(left, right);
    }

    public static StringBuilder joinBuilder(String left, String right) {
        return newBuilder2(left, right);
    }

    public static StringBuilder joinSeparator(String left, String right) {
        // Same new two-part builder as builderWith, appendSeparator and joinBuilder.
        return newBuilder2(left, right);
    }

    public static StringBuilder newBuilderOf(String first, String second, String third) {
        return newBuilder3Strings(first, second, third);
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return appendStrings(builder, first, second);
    }

    public static String formatHex(StringBuilder builder, String first, String second) {
        // Appends first, then second, to the caller's builder and returns its whole content,
        // earlier text included.
        return appendStrings(builder, first, second);
    }

    public static String appendInt(StringBuilder builder, int value, String text) {
        // The int overload of appendIndex appends value, then text, and returns the whole builder;
        // the five-argument overload below appends a computed number and returns nothing.
        return appendIntAndString(builder, value, text);
    }

    public static String appendIndex(StringBuilder builder, int value, String text) {
        return appendIntAndString(builder, value, text);
    }

    // Goods title parts: number/name/model joined with "/" (getGoodsName, getGoodsModel).

    public static String appendGoodsName(GoodsBean goodsBean, StringBuilder target) {
        // Returns target's full text after the name is added, as getGoodsName does.
        return getGoodsName(goodsBean, target);
    }

    public static String appendName(GoodsBean goodsBean, StringBuilder target) {
        return getGoodsName(goodsBean, target);
    }

    public static String appendModel(GoodsBean goodsBean, StringBuilder target) {
        // Returns target's full text after the model is added.
        return getGoodsModel(goodsBean, target);
    }

    // "colour/size/quantity" of one style row, added to the goods' spec text (appendGoodsInfo).

    public static void appendSpec(GoodsBean goodsBean, StringBuilder output, String colorPrefix, String sizeSeparator, StringBuilder target) {
        // Both output and target keep the row text after the call.
        appendGoodsInfo(goodsBean, output, colorPrefix, sizeSeparator, target);
    }

    public static void appendSpecText(GoodsBean goodsBean, StringBuilder output, String colorPrefix, String sizeSeparator, StringBuilder target) {
        // Same as appendSpec, with the same effect on both builders.
        appendGoodsInfo(goodsBean, output, colorPrefix, sizeSeparator, target);
    }

    public static void appendStyle(GoodsBean goodsBean, StringBuilder output, String colorPrefix, String sizeSeparator, StringBuilder target) {
        appendGoodsInfo(goodsBean, output, colorPrefix, sizeSeparator, target);
    }

    public static void appendGoodsStyle(GoodsBean goodsBean, StringBuilder output, String colorPrefix, String sizeSeparator, StringBuilder target) {
        appendGoodsInfo(goodsBean, output, colorPrefix, sizeSeparator, target);
    }

    // Serial number of a printed row: (page - 1) * rows per page + index + 1 (appendProductValue).

    public static void appendIndex(int page, int perPage, int index, int first, StringBuilder target) {
        // The number appended is page * perPage + index + first: page 1, perPage 10, index 2 and
        // first 1 give 13.
        appendProductValue(page, perPage, index, first, target);
    }

    public static void appendItemNumber(int page, int perPage, int index, int first, StringBuilder target) {
        appendProductValue(page, perPage, index, first, target);
    }

    public static void appendRowMarker(int page, int perPage, int index, int first, StringBuilder target) {
        appendProductValue(page, perPage, index, first, target);
    }

    public static void appendRowNumber(int page, int perPage, int index, int first, StringBuilder target) {
        appendProductValue(page, perPage, index, first, target);
    }

    public static void createSerialNumberSQ(int page, int perPage, int index, int first, StringBuilder target) {
        appendProductValue(page, perPage, index, first, target);
    }

    // Wide (Chinese) character test used when measuring printed text (appendAndMatch).

    public static boolean appendMatches(StringBuilder source, char value, String suffix) {
        // Each call leaves value and suffix appended to source.
        return appendAndMatch(source, value, suffix);
    }

    public static boolean containsChar(StringBuilder source, char value, String suffix) {
        // Same test and the same change to source as appendMatches.
        return appendAndMatch(source, value, suffix);
    }

    public static boolean isWideChar(StringBuilder source, char value, String suffix) {
        return appendAndMatch(source, value, suffix);
    }

    // Receipt header line: title in the middle, order code and pay mode or page number on the
    // right. When the title is narrow, (total, title, code, -34, printer, payMode) gives the pay
    // mode right-aligned after the code (formatLeftPadded). When it is wide,
    // (total, payMode, code, title, printer, " ") gives the spaces in front of the title
    // (formatPadded).

    public static String alignPayMode(int total, int used, int offset, int extra, PrintModle printer, String text) {
        // The count passed on is total - used - offset + extra, so a negative extra lowers it: 48,
        // 6, 4, -34 give 4.
        return formatLeftPadded(total, used, offset, extra, printer, text);
    }

    public static String alignPayModeLine(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatLeftPadded(total, used, offset, extra, printer, text);
    }

    public static String buildPaddedLine(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatLeftPadded(total, used, offset, extra, printer, text);
    }

    public static String buildPayLine(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatLeftPadded(total, used, offset, extra, printer, text);
    }

    public static String buildPayModeLine(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatLeftPadded(total, used, offset, extra, printer, text);
    }

    public static String formatSpacedLine(int total, int used, int offset, int extra, PrintModle printer, String text) {
        // Same count and printer call as alignPayMode.
        return formatLeftPadded(total, used, offset, extra, printer, text);
    }

    public static String padAfterTitle(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatLeftPadded(total, used, offset, extra, printer, text);
    }

    public static String padBetween(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatLeftPadded(total, used, offset, extra, printer, text);
    }

    public static String padPageNumber(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatLeftPadded(total, used, offset, extra, printer, text);
    }

    public static String padPayMode(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatLeftPadded(total, used, offset, extra, printer, text);
    }

    public static String padPayModeLine(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatLeftPadded(total, used, offset, extra, printer, text);
    }

    public static String padWithPageNumber(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatLeftPadded(total, used, offset, extra, printer, text);
    }

    public static String spacePayMode(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatLeftPadded(total, used, offset, extra, printer, text);
    }

    public static String spacedPayMode(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatLeftPadded(total, used, offset, extra, printer, text);
    }

    public static String alignTitleLine(int total, int used, int offset, int extra, PrintModle printer, String text) {
        // The count passed on is total - used - offset - extra: 48, 8, 10, 12 give 18.
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String buildLeadingPadding(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String buildPaddedSpace(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String buildPayModeLineWide(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String buildSpacedLine(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String buildWideTitleLine(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String centerSpace(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String leadingSpaces(int total, int used, int offset, int extra, PrintModle printer, String text) {
        // Same count and printer call as alignTitleLine.
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String padBeforeTitle(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String padLeadingSpaces(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String padLine(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String padSpaceLine(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String padTitleLineWide(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String padTitleStart(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String spacePadding(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatPadded(total, used, offset, extra, printer, text);
    }

    public static String titlePadding(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return formatPadded(total, used, offset, extra, printer, text);
    }

    /**
     * Called both ways: a negative extra is the right margin of the narrow-title line
     * (formatLeftPadded), any other value is the title width of the wide-title line (formatPadded).
     */
    public static String buildTitleLine(int total, int used, int offset, int extra, PrintModle printer, String text) {
        // Either way the count is total - used - offset minus the size of extra: extra -34 takes
        // the left-padded path with minus 34, and extra 12 takes the padded path with minus 12. An
        // extra of 0 goes to formatPadded, so printer.addSpace rather than addSpaceLeft builds the
        // line.
        return extra < 0 ? formatLeftPadded(total, used, offset, extra, printer, text) : formatPadded(total, used, offset, extra, printer, text);
    }

    /**
     * Same two uses as buildTitleLine.
     */
    public static String padTitle(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return buildTitleLine(total, used, offset, extra, printer, text);
    }

    /**
     * Same two uses as buildTitleLine.
     */
    public static String padTitleLine(int total, int used, int offset, int extra, PrintModle printer, String text) {
        return buildTitleLine(total, used, offset, extra, printer, text);
    }

    // Others.

    public static Matrix scaleMatrix(float scaleX, float scaleY) {
        // Same identity-plus-postScale matrix as createScaleMatrix, newly built on each call.
        return createScaleMatrix(scaleX, scaleY);
    }

    public static void log(String message, int value, String tag) {
        // Logs message directly followed by value under tag, at error level.
        logError(message, value, tag);
    }

    public static void F(GetInDepotAdapter adapter, int colorResId, TextView textView) {
        // Single-letter forwarder; the colour comes from the adapter's context resources, as in
        // setInDepotTextColor.
        setInDepotTextColor(adapter, colorResId, textView);
    }
}

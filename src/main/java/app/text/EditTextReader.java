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

/**
 * Static helpers that read trimmed text from views, build strings and log. Several of them modify
 * the StringBuilder passed in rather than copying it.
 */
public class EditTextReader {

    /**
     * Trims first, so text made only of spaces still counts as empty.
     */
    public static boolean isEmptyText(EditText editText) {
        return StringUtils.isEmpty(editText.getText().toString().trim());
    }

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static double parseEditDouble(EditText editText) {
        return Utils.parseDouble(editText.getText().toString().trim());
    }

    public static String getTrimmedTextView(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static double parseTextViewDouble(TextView textView) {
        return Utils.parseDouble(textView.getText().toString().trim());
    }

    public static String formatNow(SimpleDateFormat formatter) {
        return formatter.format(new Date());
    }

    public static void setInDepotTextColor(GetInDepotAdapter adapter, int colorResId, TextView textView) {
        // colorResId must be a color resource id, not a color value; an unknown id makes getColor
        // throw Resources.NotFoundException.
        textView.setTextColor(adapter.context.getResources().getColor(colorResId));
    }

    public static void setPurchaseTextColor(PurchaseGoodsHistoryAdapter adapter, int colorResId, TextView textView) {
        textView.setTextColor(adapter.context.getResources().getColor(colorResId));
    }

    public static String concatDouble(double value, String suffix) {
        // The double is turned into text with Double.toString, so 5 becomes "5.0" before the
        // suffix.
        return value + suffix;
    }

    public static void logElapsed(long startedAt, StringBuilder buffer, String prefix, String tag) {
        // The caller's buffer keeps the appended text: first the elapsed milliseconds, then the
        // prefix string.
        buffer.append(System.currentTimeMillis() - startedAt).append(prefix);
        OkLogger.v(tag, buffer.toString());
    }

    public static void logException(Exception exception, StringBuilder buffer, String tag) {
        // A null message is appended as "null".
        buffer.append(exception.getMessage());
        Log.e(tag, buffer.toString());
    }

    public static void logError(String message, int value, String tag) {
        android.util.Log.e(tag, message + value);
    }

    public static void appendWithSeparator(StringBuilder builder, String left, char separator, String right) {
        builder.append(left);
        builder.append(separator);
        builder.append(right);
    }

    public static void appendAndLog(StringBuilder builder, String first, String second, String tag) {
        builder.append(first);
        builder.append(second);
        android.util.Log.e(tag, builder.toString());
    }

    public static String formatLeftPadded(int total, int used, int offset, int extra, PrintModle printer, String text) {
        // Pad width is total - used - offset + extra, e.g. 32, 10, 2, 1 gives 21. formatPadded
        // subtracts extra instead.
        return printer.addSpaceLeft(text, ((total - used) - offset) + extra);
    }

    public static void appendGoodsInfo(GoodsBean goodsBean, StringBuilder output, String colorPrefix, String sizeSeparator, StringBuilder target) {
        // Everything already in output goes to target as well, not only this goods line; output is
        // left holding it.
        output.append(goodsBean.getcColor()).append(colorPrefix).append(goodsBean.getcSize()).append(sizeSeparator).append(goodsBean.getTotalNumber());
        target.append(output.toString());
    }

    public static String formatPadded(int total, int used, int offset, int extra, PrintModle printer, String text) {
        // Pad width is total - used - offset - extra, e.g. 32, 10, 2, 1 gives 19.
        return printer.addSpace(text, ((total - used) - offset) - extra);
    }

    public static boolean appendAndMatch(StringBuilder source, char value, String suffix) {
        // source keeps the appended char and suffix even though only the check result is returned.
        return PrintUtils2.containsChinese(source.append(value).append(suffix).toString());
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.exceptionLabel());
        return builder.toString();
    }

    public static String concatStringInt(String prefix, int value) {
        return prefix + value;
    }

    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    public static String concatStringLong(String prefix, long value) {
        return prefix + value;
    }

    public static StringBuilder newBuilder3(String first, int second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        // The fragment is converted with its toString(), and a null fragment becomes "null".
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

    public static TableEntity addColumnEntity(String name, String type, TableEntity tableEntity) {
        return tableEntity.addColumn(new ColumnEntity(name, type));
    }

    public static void appendProductValue(int quantity, int unitPrice, int header, int footer, StringBuilder target) {
        // Computed in int before appending, so results above Integer.MAX_VALUE wrap around. For
        // example, 3 * 250 + 10 + 5 appends "765".
        target.append((quantity * unitPrice) + header + footer);
    }

    public static String getGoodsName(GoodsBean goodsBean, StringBuilder target) {
        return target.append(goodsBean.getCGName()).toString();
    }

    public static Matrix createScaleMatrix(float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        // Scales about the origin (0,0) because no pivot is given.
        matrix.postScale(scaleX, scaleY);
        return matrix;
    }

    public static float scaleValue(float value, float ratioWidth, float target, float pivot) {
        // Example: value 10, ratioWidth 4, target 2, pivot 1 gives (10 - 4) * 2 + 1 = 13.
        return ((value - ratioWidth) * target) + pivot;
    }

    public static void setWheelAdapter(int start, int end, WheelView wheelView) {
        wheelView.setAdapter(new NumberWheelAdapter(start, end));
    }

    public static String getGoodsModel(GoodsBean goodsBean, StringBuilder target) {
        return target.append(goodsBean.getCModel()).toString();
    }

    public static String getSearchText(InverToryHuizongActivity activity) {
        return activity.et_search.getText().toString().trim();
    }

    public static String getLayoutText(EditTextDeleteLayout editText) {
        return editText.getText().toString().trim();
    }

    public static void postEvent(int message, EventBus eventBus) {
        eventBus.post(new Event(message));
    }

    public static String invokeAndConcat(PbocEngineImpl engine, int level, String message, String bufferLog, String logMessage) {
        // The engine log is written first. The returned string is built only from bufferLog and
        // logMessage.
        engine.log(level, message);
        return new StringBuilder(bufferLog).append(logMessage).toString();
    }
}

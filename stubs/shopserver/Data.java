/*
 * Part of the stand-in for the shop's back-end server (see ShopServer): what every request's
 * handlers share. Rows of a company carry its strCompNo; bill numbers are counted per company and
 * prefix; stock is the sum of the moves that bills make (table stockMoves), so a bill that is
 * revoked or deleted takes its moves back; lists come in pages of iPerPageRow rows, iPageNum from 1.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Data {
    private Data() {
    }

    /** The rows of the request's company in a table. */
    public static List<JsonObject> rows(ShopServer server, ShopServer.Call call, String table, Predicate<JsonObject> match) {
        String comp = call.compNo();
        return server.store.find(table, r -> comp.equals(str(r, "strCompNo")) && match.test(r));
    }

    public static JsonObject row(ShopServer server, ShopServer.Call call, String table, Predicate<JsonObject> match) {
        List<JsonObject> found = rows(server, call, table, match);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Stores a row for the request's company. */
    public static JsonObject add(ShopServer server, ShopServer.Call call, String table, JsonObject row) {
        row.addProperty("strCompNo", call.compNo());
        server.store.insert(table, row);
        return row;
    }

    /** The next bill number, such as XS202612130001: prefix, day, and a count of the day. */
    public static synchronized String nextNo(ShopServer server, ShopServer.Call call, String prefix) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        String key = prefix + day;
        JsonObject counter = row(server, call, "counters", c -> key.equals(str(c, "key")));
        if (counter == null) {
            counter = new JsonObject();
            counter.addProperty("key", key);
            counter.addProperty("n", 0);
            add(server, call, "counters", counter);
        }
        int n = counter.get("n").getAsInt() + 1;
        counter.addProperty("n", n);
        server.store.save("counters");
        return key + String.format(Locale.ROOT, "%04d", n);
    }

    // ---- stock

    /** Moves qty (negative: out) of a goods' colour/size (style, "" for none) in a depot, for a bill. */
    public static void move(ShopServer server, ShopServer.Call call, String bill, String depot, String goods, String style, double qty) {
        JsonObject m = new JsonObject();
        m.addProperty("bill", bill);
        m.addProperty("depot", depot);
        m.addProperty("goods", goods);
        m.addProperty("style", style == null ? "" : style);
        m.addProperty("qty", qty);
        m.addProperty("time", System.currentTimeMillis());
        add(server, call, "stockMoves", m);
    }

    /** Takes back every move of a bill. */
    public static void undoMoves(ShopServer server, ShopServer.Call call, String bill) {
        for (JsonObject m : rows(server, call, "stockMoves", r -> bill.equals(str(r, "bill")))) {
            move(server, call, bill + "-undo", str(m, "depot"), str(m, "goods"), str(m, "style"), -m.get("qty").getAsDouble());
        }
    }

    /** Stock of a goods: depot null for all depots, style null for all colours/sizes. */
    public static double stock(ShopServer server, ShopServer.Call call, String depot, String goods, String style) {
        double sum = 0;
        for (JsonObject m : rows(server, call, "stockMoves", r -> goods.equals(str(r, "goods"))
                && (depot == null || depot.isEmpty() || depot.equals(str(r, "depot")))
                && (style == null || style.equals(str(r, "style"))))) {
            sum += m.get("qty").getAsDouble();
        }
        return sum;
    }

    // ---- values

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static double num(JsonObject o, String key) {
        String s = str(o, key).trim();
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /** A JSON object or array that the app sends either as JSON or as JSON text. */
    public static JsonElement json(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        return e;
    }

    public static JsonArray array(JsonObject o, String key) {
        JsonElement e = json(o, key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    private static final Pattern NET_DATE = Pattern.compile("/Date\\((-?\\d+)");

    /** Milliseconds of "/Date(ms+0800)/", "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; 0 when empty. */
    public static long time(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        Matcher m = NET_DATE.matcher(text);
        if (m.find()) return Long.parseLong(m.group(1));
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw new IllegalArgumentException("not a date: " + text);
    }

    public static String netDate(long ms) {
        return "/Date(" + ms + "+0800)/";
    }

    /** True when time lies in [strStartDt, strEndDt] (whole days; an empty end means no end). */
    public static boolean within(ShopServer.Call call, long time) {
        long start = time(call.str("strStartDt"));
        String end = call.str("strEndDt");
        long stop = end.trim().isEmpty() ? Long.MAX_VALUE : time(end) + (end.trim().length() <= 10 ? 24L * 3600 * 1000 - 1 : 0);
        return time >= start && time <= stop;
    }

    // ---- pages

    /** The page iPageNum (from 1) of iPerPageRow rows; all rows when iPerPageRow is missing or 0. */
    public static <T> List<T> page(ShopServer.Call call, List<T> rows) {
        int per = (int) num(call.params, "iPerPageRow");
        if (per <= 0) return rows;
        int pageNo = Math.max(1, (int) num(call.params, "iPageNum"));
        int from = Math.min(rows.size(), (pageNo - 1) * per);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + per)));
    }

    /** The page of rows, each shaped, under key, with iRowCount and iPageCount: the answer of every list. */
    public static JsonObject paged(ShopServer.Call call, List<JsonObject> rows, String key, Function<JsonObject, JsonObject> shape) {
        JsonArray out = new JsonArray();
        for (JsonObject r : page(call, rows)) out.add(shape.apply(r));
        JsonObject answer = new JsonObject();
        answer.add(key, out);
        answer.addProperty("iRowCount", rows.size());
        answer.addProperty("iPageCount", pageCount(call, rows.size()));
        return answer;
    }

    public static int pageCount(ShopServer.Call call, int rows) {
        int per = (int) num(call.params, "iPerPageRow");
        return per <= 0 ? 1 : (rows + per - 1) / per;
    }

    public static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }
}

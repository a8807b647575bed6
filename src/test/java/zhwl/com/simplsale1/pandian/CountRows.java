package zhwl.com.simplsale1.pandian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;

/** Rows the count tests store in the server (company mini), in the shapes of the tables' owners, and small view steps. */
public final class CountRows {
    private CountRows() {
    }

    /**
     * Stamps every row with company "mini", the company the tests sign in as. keyValues are
     * name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException at the last name.
     * Callers add fields to the returned row and then save the table, so those edits count only if
     * the store keeps this same object.
     */
    public static JsonObject insert(ShopServer server, String table, String... keyValues) {
        JsonObject row = new JsonObject();
        row.addProperty("strCompNo", "mini");
        for (int i = 0; i < keyValues.length; i += 2) row.addProperty(keyValues[i], keyValues[i + 1]);
        server.store.insert(table, row);
        return row;
    }

    /** The depot CK-2 二号仓 and the unit 瓶. */
    public static void depotAndUnit(ShopServer server) {
        insert(server, "depots", "cId", "CK-2", "cName", "二号仓", "cDepId", "");
        insert(server, "units", "cId", "U1", "cUName", "瓶");
    }

    /** A goods (Goods' shape) sold in 瓶; with colour/size pairs it has those styles, named GG-cGNo-n. */
    public static JsonObject goods(ShopServer server, String no, String name, String barcode, String... colourSizes) {
        JsonObject g = insert(server, "goods", "cGNo", no, "cGName", name, "cGNum", "H" + no, "cBarcode", barcode,
                "cBUnitNo", "U1", "cUnitId1", "");
        // Numbers are added here because insert takes only strings; they are saved with the table
        // below.
        g.addProperty("cContent", 0);
        g.addProperty("iDelFlag", 0);
        g.addProperty("iMultiStyle", colourSizes.length > 0 ? 1 : 0);
        JsonArray styles = new JsonArray();
        for (int i = 0; i < colourSizes.length; i += 2) {
            JsonObject s = new JsonObject();
            // Style ids follow the pair index, so 红/L, 蓝/M on SP2 give GG-SP2-0 and GG-SP2-1.
            s.addProperty("cId", "GG-" + no + "-" + i / 2);
            s.addProperty("cGId", no);
            s.addProperty("cColor", colourSizes[i]);
            s.addProperty("cSize", colourSizes[i + 1]);
            s.addProperty("cBarcode", "");
            s.addProperty("iDelFlag", 0);
            styles.add(s);
        }
        g.add("jsonStyle", styles);
        server.store.save("goods");
        return g;
    }

    /** Stock brought in by an earlier bill. */
    public static void stock(ShopServer server, String depot, String goods, String style, double qty) {
        JsonObject m = insert(server, "stockMoves", "bill", "RK-test", "depot", depot, "goods", goods, "style", style);
        m.addProperty("qty", qty);
        // Time 0 places this move before anything stamped with the current time.
        m.addProperty("time", 0L);
        server.store.save("stockMoves");
    }

    /**
     * Reads stock as company mini through a call whose session holds only the company, without
     * signing in.
     */
    public static double stockOf(ShopServer server, String depot, String goods, String style) {
        ShopServer.Call call = new ShopServer.Call();
        call.session = new JsonObject();
        call.session.addProperty("strCompNo", "mini");
        return Data.stock(server, call, depot, goods, style);
    }

    /** A count task of CK-2 being counted (as QuickInventoryTask leaves it). */
    public static JsonObject task(ShopServer server, String id) {
        // cDepId MD-1 is also what the new-task test expects of a task it makes.
        JsonObject t = insert(server, "inventoryTasks", "cId", id, "cOrderDt", Data.netDate(System.currentTimeMillis()),
                "cDepId", "MD-1", "cDepName", "", "cDepotId", "CK-2", "cDepotName", "二号仓", "cMkUserId", "000",
                "cMkUserName", "000", "cVerifyId", "", "cVerifyName", "", "cVerifyDt", "", "cEndDt", "", "cNote", "");
        // Status 2 is a task being counted; the history test sets 3 for finished ones.
        t.addProperty("cOrderStatus", 2);
        server.store.save("inventoryTasks");
        return t;
    }

    /** A counted line (as AddInventoryGoods stores it). */
    public static JsonObject counted(ShopServer server, String id, String task, String goods, String style, double num, String recorder) {
        JsonObject c = insert(server, "inventoryGoods", "cId", id, "cInventoryId", task, "cGId", goods, "cStyleId", style,
                "cMkUserId", recorder, "cRecorderId", recorder, "cTime", Data.netDate(System.currentTimeMillis()));
        c.addProperty("cNum", num);
        server.store.save("inventoryGoods");
        return c;
    }

    /** The row view at a position, the list laid out as on the screen. */
    public static View row(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 480x1600 so it binds view holders. Unlaid
        // positions give no holder and the .itemView below throws, so the position must fall
        // within 1600 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next activity the screen starts, once it has. */
    public static Intent started(Activity screen) throws InterruptedException {
        // The lambda can only write through an effectively final holder.
        Intent[] next = new Intent[1];
        ShopTestSupport.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }
}

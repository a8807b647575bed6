package zhwl.com.simplsale1.onlineorder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import shopserver.Data;
import shopserver.ShopServer;

/**
 * Test helper: an online order as the mini program leaves it, a row of the sales table in the
 * shape the Sales domain stores a sale (head, "details") with its progress state cStatus, and the
 * rows it names (customer, depot).
 */
public final class OnlineOrderRows {
    private OnlineOrderRows() {
    }

    /** An order of customer C-1 from depot CK-1; each line is {goods no, quantity, price}. */
    public static JsonObject store(ShopServer server, String id, int status, long time, Object[]... lines) {
        // status goes into cStatus and time into cOrderDt; everything else is the same for every
        // order.
        JsonObject sale = new JsonObject();
        sale.addProperty("strCompNo", "mini");
        sale.addProperty("cId", id);
        // Data.netDate writes the time in the server's date form.
        sale.addProperty("cOrderDt", Data.netDate(time));
        sale.addProperty("cCustNo", "C-1");
        sale.addProperty("cDepNo", "MD-1");
        sale.addProperty("cSaleNo", "000");
        sale.addProperty("cMkUserNo", "000");
        // This is the same for every order; only cStatus differs between the tabs' orders.
        sale.addProperty("cOrderStatus", 2);
        sale.addProperty("cLinkMan", "张三");
        sale.addProperty("cLinkTel", "13800000000");
        sale.addProperty("cAddress", "人民路1号");
        sale.addProperty("cPayType", 0);
        sale.addProperty("cPay", 0);
        sale.addProperty("cReduce", 0);
        sale.addProperty("cNote", "");
        JsonArray details = new JsonArray();
        for (Object[] l : lines) {
            JsonObject line = new JsonObject();
            // Each line must be {String, Number, Number}, or these casts throw ClassCastException.
            line.addProperty("cGNo", (String) l[0]);
            line.addProperty("cStyleNo", "");
            line.addProperty("cType", 0);
            // cQPrice and cPrice both take the given price.
            line.addProperty("cQPrice", ((Number) l[2]).doubleValue());
            // Numbers are stored as doubles whether they are given as int or double.
            line.addProperty("cReqNum", ((Number) l[1]).doubleValue());
            line.addProperty("cPrice", ((Number) l[2]).doubleValue());
            line.addProperty("iIs_Tax", 0);
            // CK-1 is the depot that storeShop creates.
            line.addProperty("cDepotNo", "CK-1");
            line.addProperty("cNote", "");
            details.add(line);
        }
        sale.add("details", details);
        sale.addProperty("cStatus", status);
        server.store.insert("sales", sale);
        return sale;
    }

    /** The customer C-1, the depot CK-1 and the goods G-1 and G-2 the orders name. */
    public static void storeShop(ShopServer server) {
        JsonObject customer = new JsonObject();
        customer.addProperty("strCompNo", "mini");
        customer.addProperty("cCNo", "C-1");
        customer.addProperty("cCName", "张三");
        // Type 1 is a customer, where suppliers are 2.
        customer.addProperty("iCustType", 1);
        server.store.insert("customers", customer);
        String[][] goods = {{"G-1", "矿泉水", "5.5"}, {"G-2", "面包", "10"}};
        for (String[] g : goods) {
            JsonObject row = new JsonObject();
            row.addProperty("strCompNo", "mini");
            row.addProperty("cGNo", g[0]);
            row.addProperty("cGName", g[1]);
            row.addProperty("cPPrice", Double.parseDouble(g[2]));
            row.addProperty("iDelFlag", 0);
            server.store.insert("goods", row);
        }
        JsonObject depot = new JsonObject();
        depot.addProperty("strCompNo", "mini");
        depot.addProperty("cId", "CK-1");
        depot.addProperty("cName", "总仓");
        // MD-1 is the cDepNo the orders carry.
        depot.addProperty("cDepId", "MD-1");
        server.store.insert("depots", depot);
    }

    /** Stock of a goods in a depot, as the server computes it. */
    public static double stock(ShopServer server, String depot, String goods) {
        // A bare call whose session names only the company mini, which every row here belongs to.
        ShopServer.Call call = new ShopServer.Call();
        call.session = new JsonObject();
        call.session.addProperty("strCompNo", "mini");
        return Data.stock(server, call, depot, goods, null);
    }

    /** Puts qty of a goods into a depot, as a purchase would. */
    public static void putIn(ShopServer server, String depot, String goods, double qty) {
        ShopServer.Call call = new ShopServer.Call();
        call.session = new JsonObject();
        call.session.addProperty("strCompNo", "mini");
        Data.move(server, call, "JH-test", depot, goods, "", qty);
    }

    public static JsonObject sale(ShopServer server, String id) {
        return server.store.first("sales", s -> id.equals(Data.str(s, "cId")));
    }
}

/*
 * Part of the stand-in for the shop's back-end server (see ShopServer): depots (warehouses) and
 * departments, and the bills that move stock between them and the outside: purchases in, returns to
 * suppliers, transfers between depots and write-offs. Each verified bill moves stock (Data.move, per
 * depot, goods cGNo and colour/size cStyleNo); a revoke sets it void and takes its moves back.
 *
 * Tables written (every row also carries strCompNo):
 *   depots:    AddDepot's jsonDepot as sent (cId, cName, cPinYin, cDepId, cAddr, cAlias, cNote, iISSale 1 the default
 *              for sale, iDelFlag 1 stopped) + iIsReturn, iIsPublic; cId CK-n given here. A company with no depot
 *              has the main depot CK-1 主仓库 (the app's default), written by the first request here that reads depots
 *              (other domains: Depots.depots(server, call) does the same).
 *   inDepots:  AddInDepot's jsonInHead as sent (cSign, cOrderDt, cCustNo supplier, cDepNo, cDepotNo, cMkUserNo,
 *              cOrderStatus, cVerifyNo, cVerifyDt, cBillType, cPayType, cPay, cReduce, cNote) + cNo (RK...) + details:
 *              [jsonInDetail {cGNo, cStyleNo, cReqNum, cPrice, iUpPPrice?, iClearTPrice?}]; moves +cReqNum into cDepotNo
 *   outDepots: returns to suppliers: AddROutDepot's jsonOutHead as sent (cSign, cOrderDt, cCustNo, cDepNo, cDepotNo,
 *              cMkUserNo, cOrderStatus, cVerifyNo, cVerifyDt, cPayType, cNote) + cNo (CT...) + details: [jsonOutDetail
 *              {cGNo, cStyleNo, cReqNum, cPrice}]; moves -cReqNum out of cDepotNo
 *   deploys:   AddDeployApply's jsonDeployHead as sent (cSign, cOrderDt, cOutDepNo, cOutDepotNo, cInDepNo, cInDepotNo,
 *              cMkUserNo, cOrderStatus, cVerifyNo, cVerifyDt, cPattern, cSupplyMode, ...) + cNo (DB...) + details:
 *              [jsonDeployDetail {cGNo, cStyleNo, cReqNum, cNote}]; moves cReqNum from cOutDepotNo to cInDepotNo
 *   lossOuts:  write-offs: AddLOutDepot's jsonOutHead as sent (cOrderDt, cDepNo, cDepotNo, cMkUserNo, cOrderStatus,
 *              cVerifyNo, cVerifyDt, cLossType, cLossReason?) + cNo (BS...) + details: [jsonOutDetail {cGNo, cStyleNo,
 *              cReqNum, cPrice, cDepotNo}]; moves -cReqNum out of the line's cDepotNo (the head's when it names none)
 * A revoked bill has cOrderStatus 11 and revoked: true. A bill sent again with the cSign of a stored one is not
 * stored twice: the answer names the stored one. Read: deps (cId, cName, ...: the departments, GetDepList2),
 * customers (cCNo, cCName, cLinkTel, cAddress), employees (cNo, cName), goods (Goods: jsonStyle, cBUnitNo,
 * cUnitId1), units (cId, cUName).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static shopserver.Data.num;
import static shopserver.Data.str;

class Depots {
    static final int REVOKED = 11;

    static void register(ShopServer server) {
        // a new depot (no cId) or a change of one: only the fields sent change
        server.handle("AddDepot", call -> {
            JsonObject sent = Data.json(call.params, "jsonDepot").getAsJsonObject();
            String id = str(sent, "cId"), name = str(sent, "cName").trim();
            List<JsonObject> all = depots(server, call);
            if (sent.has("cName") && name.isEmpty()) throw new ShopServer.Refusal("请输入仓库名");
            for (JsonObject d : all) {
                if (!id.equals(str(d, "cId")) && name.equals(str(d, "cName"))) throw new ShopServer.Refusal("仓库名称已存在");
            }
            JsonObject depot = id.isEmpty() ? null : depot(server, call, id);
            if (!id.isEmpty() && depot == null) throw new ShopServer.Refusal("仓库不存在");
            if (depot == null) {
                if (name.isEmpty()) throw new ShopServer.Refusal("请输入仓库名");
                int n = 0;
                for (JsonObject d : all) {
                    if (str(d, "cId").matches("CK-\\d+")) n = Math.max(n, Integer.parseInt(str(d, "cId").substring(3)));
                }
                depot = new JsonObject();
                depot.addProperty("cId", "CK-" + (n + 1));
                for (String key : new String[]{"iDelFlag", "iISSale", "iIsReturn", "iIsPublic"}) depot.addProperty(key, 0);
                for (String key : sent.keySet()) if (!key.equals("cId")) depot.add(key, sent.get(key));
                Data.add(server, call, "depots", depot);
            } else {
                for (String key : sent.keySet()) depot.add(key, sent.get(key));
                server.store.save("depots");
            }
            JsonObject answer = new JsonObject();
            answer.add("strDepotId", depot.get("cId"));
            return answer;
        });

        // the depot that sells by default (iISSale 1); the others lose the mark
        server.handle("SetDefaultDepot", call -> {
            if (depot(server, call, call.str("cDepotId")) == null) throw new ShopServer.Refusal("仓库不存在");
            for (JsonObject d : depots(server, call)) d.addProperty("iISSale", call.str("cDepotId").equals(str(d, "cId")) ? 1 : 0);
            server.store.save("depots");
            return new JsonObject();
        });

        // depots of the department strDepId (and those of no department), iDelFlag -1 all, strCondition in the name
        server.handle("GetDepotListEx", call -> {
            int del = call.params.has("iDelFlag") ? (int) num(call.params, "iDelFlag") : -1;
            String dep = call.str("strDepId"), text = call.str("strCondition").trim().toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            for (JsonObject d : depots(server, call)) {
                if (del != -1 && del != (int) num(d, "iDelFlag")) continue;
                if (!dep.isEmpty() && !str(d, "cDepId").isEmpty() && !dep.equals(str(d, "cDepId"))) continue;
                if (!(str(d, "cName") + " " + str(d, "cPinYin")).toLowerCase(Locale.ROOT).contains(text)) continue;
                JsonObject o = d.deepCopy();
                o.remove("strCompNo");
                o.addProperty("cDepName", name(server, call, "deps", "cId", str(d, "cDepId")));
                out.add(o);
            }
            JsonObject answer = new JsonObject();
            answer.add("jsonDepots", out);
            return answer;
        });

        server.handle("GetDepList2", call -> {
            int del = call.params.has("iDelFlag") ? (int) num(call.params, "iDelFlag") : -1;
            String text = call.str("strCondition").trim();
            JsonArray out = new JsonArray();
            for (JsonObject d : Data.rows(server, call, "deps", d -> (del == -1 || del == (int) num(d, "iDelFlag"))
                    && str(d, "cName").contains(text))) {
                JsonObject o = d.deepCopy();
                o.remove("strCompNo");
                out.add(o);
            }
            JsonObject answer = new JsonObject();
            answer.add("jsonDeps", out);
            return answer;
        });

        // ---- purchases into a depot
        server.handle("AddInDepot", call -> {
            JsonObject bill = bill(server, call, "inDepots", "RK", Data.json(call.params, "jsonInHead").getAsJsonObject(),
                    Data.array(call.params, "jsonInDetail"));
            JsonObject answer = new JsonObject();
            answer.add("strInDepotId", bill.get("cNo"));
            return answer;
        });
        server.handle("GetInDepotList", call -> list(server, call, "inDepots", b -> supplierView(server, call, b, "In"),
                b -> matches(call, "strRUId", b, "cCustNo") && matches(call, "strInDepotNo", b, "cDepotNo")));
        server.handle("GetInDepot", call -> detail(server, call, "inDepots", supplierView(server, call, found(server, call, "inDepots", call.str("strOrderId")), "In")));
        server.handle("RevokeInDepot", call -> revoke(server, call, "inDepots"));

        // ---- returns to suppliers (several bills may come at once; the answer names the first)
        server.handle("AddROutDepot", call -> {
            JsonObject answer = new JsonObject();
            for (JsonElement e : Data.array(call.params, "jsonOrders")) {
                JsonObject order = e.getAsJsonObject();
                JsonObject bill = bill(server, call, "outDepots", "CT", Data.json(order, "jsonOutHead").getAsJsonObject(),
                        Data.array(order, "jsonOutDetail"));
                if (!answer.has("strInDepotId")) answer.add("strInDepotId", bill.get("cNo"));
            }
            if (!answer.has("strInDepotId")) throw new ShopServer.Refusal("请添加商品");
            return answer;
        });
        server.handle("GetROutDepotList", call -> list(server, call, "outDepots", b -> supplierView(server, call, b, "Out"),
                b -> matches(call, "strCustNo", b, "cCustNo")));
        server.handle("GetROutDepot", call -> {
            JsonObject bill = found(server, call, "outDepots", call.str("strOrderId"));
            JsonObject view = supplierView(server, call, bill, "Out");
            JsonObject supplier = Data.row(server, call, "customers", c -> str(bill, "cCustNo").equals(str(c, "cCNo")));
            view.addProperty("cLinkTel", str(supplier, "cLinkTel"));
            view.addProperty("cAddress", str(supplier, "cAddress"));
            return detail(server, call, "outDepots", view);
        });

        // ---- transfers between depots
        server.handle("AddDeployApply", call -> {
            JsonObject head = Data.json(call.params, "jsonDeployHead").getAsJsonObject();
            if (str(head, "cOutDepotNo").equals(str(head, "cInDepotNo"))) throw new ShopServer.Refusal("调出仓库不能和调入仓库一样");
            JsonObject bill = bill(server, call, "deploys", "DB", head, Data.array(call.params, "jsonDeployDetail"));
            JsonObject answer = new JsonObject();
            answer.add("strDeployId", bill.get("cNo"));
            return answer;
        });
        server.handle("GetDeployApplyList", call -> list(server, call, "deploys", b -> deployView(server, call, b),
                b -> matches(call, "strOutDepotNo", b, "cOutDepotNo") && matches(call, "strInDepotNo", b, "cInDepotNo")
                        && str(b, "cNo").contains(call.str("strCondition").trim())));
        server.handle("GetDeployApply", call -> detail(server, call, "deploys",
                deployView(server, call, found(server, call, "deploys", call.str("strOrderId")))));
        server.handle("RevokeDeployIn", call -> revoke(server, call, "deploys"));

        // ---- write-offs
        server.handle("AddLOutDepot", call -> {
            JsonObject bill = bill(server, call, "lossOuts", "BS", Data.json(call.params, "jsonOutHead").getAsJsonObject(),
                    Data.array(call.params, "jsonOutDetail"));
            JsonObject answer = new JsonObject();
            answer.add("strLOutDepotId", bill.get("cNo"));
            return answer;
        });
    }

    // ---- depots

    /** The company's depots; the main depot CK-1 when it has none yet (made once, however many requests ask at the same time). */
    static synchronized List<JsonObject> depots(ShopServer server, ShopServer.Call call) {
        List<JsonObject> all = Data.rows(server, call, "depots", d -> true);
        if (all.isEmpty()) {
            JsonObject main = new JsonObject();
            main.addProperty("cId", "CK-1");
            main.addProperty("cName", "主仓库");
            main.addProperty("cPinYin", "zck");
            main.addProperty("cDepId", "");
            for (String key : new String[]{"cAddr", "cAlias", "cNote"}) main.addProperty(key, "");
            main.addProperty("iDelFlag", 0);
            main.addProperty("iISSale", 1);
            main.addProperty("iIsReturn", 0);
            main.addProperty("iIsPublic", 0);
            all.add(Data.add(server, call, "depots", main));
        }
        return all;
    }

    private static JsonObject depot(ShopServer server, ShopServer.Call call, String id) {
        for (JsonObject d : depots(server, call)) if (id.equals(str(d, "cId"))) return d;
        return null;
    }

    private static String name(ShopServer server, ShopServer.Call call, String table, String key, String no) {
        if (no.isEmpty()) return "";
        String nameKey = table.equals("customers") ? "cCName" : "cName";
        return str(Data.row(server, call, table, r -> no.equals(str(r, key))), nameKey);
    }

    // ---- bills

    /** Stores a bill (head as sent, its number, its lines) and makes its stock moves when it is verified (status 2). */
    private static JsonObject bill(ShopServer server, ShopServer.Call call, String table, String prefix, JsonObject head,
                                   JsonArray details) throws ShopServer.Refusal {
        if (details.size() == 0) throw new ShopServer.Refusal("请添加商品");
        String sign = str(head, "cSign");
        if (!sign.isEmpty()) {
            JsonObject same = Data.row(server, call, table, b -> sign.equals(str(b, "cSign")));
            if (same != null) return same;
        }
        JsonObject bill = head.deepCopy();
        String no = Data.nextNo(server, call, prefix);
        bill.addProperty("cNo", no);
        if (str(bill, "cOrderDt").isEmpty()) bill.addProperty("cOrderDt", Data.netDate(System.currentTimeMillis()));
        if (!bill.has("cOrderStatus")) bill.addProperty("cOrderStatus", 2);
        bill.add("details", details);
        if (num(bill, "cOrderStatus") == 2) {
            for (JsonElement e : details) {
                JsonObject d = e.getAsJsonObject();
                String goods = str(d, "cGNo"), style = str(d, "cStyleNo");
                double qty = num(d, "cReqNum");
                switch (table) {
                    case "inDepots": Data.move(server, call, no, str(head, "cDepotNo"), goods, style, qty); break;
                    case "outDepots": Data.move(server, call, no, str(head, "cDepotNo"), goods, style, -qty); break;
                    case "lossOuts":
                        String depot = str(d, "cDepotNo").isEmpty() ? str(head, "cDepotNo") : str(d, "cDepotNo");
                        Data.move(server, call, no, depot, goods, style, -qty);
                        break;
                    default:
                        Data.move(server, call, no, str(head, "cOutDepotNo"), goods, style, -qty);
                        Data.move(server, call, no, str(head, "cInDepotNo"), goods, style, qty);
                }
            }
        }
        return Data.add(server, call, table, bill);
    }

    private static JsonObject found(ShopServer server, ShopServer.Call call, String table, String no) throws ShopServer.Refusal {
        JsonObject bill = Data.row(server, call, table, b -> no.equals(str(b, "cNo")));
        if (bill == null) throw new ShopServer.Refusal("单据不存在");
        return bill;
    }

    private static JsonObject revoke(ShopServer server, ShopServer.Call call, String table) throws ShopServer.Refusal {
        JsonObject bill = found(server, call, table, call.str("cId"));
        if (num(bill, "cOrderStatus") == REVOKED) throw new ShopServer.Refusal("单据已作废");
        Data.undoMoves(server, call, str(bill, "cNo"));
        bill.addProperty("cOrderStatus", REVOKED);
        bill.addProperty("revoked", true);
        server.store.save(table);
        return new JsonObject();
    }

    /** An empty request value asks for all. */
    private static boolean matches(ShopServer.Call call, String key, JsonObject bill, String field) {
        return call.str(key).isEmpty() || call.str(key).equals(str(bill, field));
    }

    /** The bills of iOrderStatus (-1 all) between strStartDt and strEndDt, newest first for iSortType 1, in pages. */
    private static JsonObject list(ShopServer server, ShopServer.Call call, String table, java.util.function.Function<JsonObject, JsonObject> view,
                                   java.util.function.Predicate<JsonObject> match) {
        int status = call.params.has("iOrderStatus") ? (int) num(call.params, "iOrderStatus") : -1;
        List<JsonObject> rows = Data.rows(server, call, table, b -> match.test(b) && (status == -1 || status == num(b, "cOrderStatus"))
                && Data.within(call, Data.time(str(b, "cOrderDt"))));
        Comparator<JsonObject> by = Comparator.<JsonObject>comparingLong(b -> Data.time(str(b, "cOrderDt"))).thenComparing(b -> str(b, "cNo"));
        rows.sort(num(call.params, "iSortType") == 1 ? by.reversed() : by);
        return Data.paged(call, rows, "jsonOrders", view);
    }

    /** A bill's head with the names and totals the lists and detail screens show. */
    private static JsonObject view(ShopServer server, ShopServer.Call call, JsonObject bill) {
        JsonObject o = bill.deepCopy();
        o.remove("details");
        o.remove("strCompNo");
        o.addProperty("cMkUserName", name(server, call, "employees", "cNo", str(bill, "cMkUserNo")));
        o.addProperty("cVerifyName", name(server, call, "employees", "cNo", str(bill, "cVerifyNo")));
        double qty = 0, money = 0;
        for (JsonElement e : Data.array(bill, "details")) {
            qty += num(e.getAsJsonObject(), "cReqNum");
            money += num(e.getAsJsonObject(), "cReqNum") * num(e.getAsJsonObject(), "cPrice");
        }
        o.addProperty("cTotalNum", qty);
        o.addProperty("cTotalMoney", Math.round(money * 100) / 100.0);
        return o;
    }

    /**
     * A purchase (side "In": the department and depot go in as cInDep...) or a return to a
     * supplier (side "Out": the goods go out of cOutDepotNo); the supplier is cRUId.
     */
    private static JsonObject supplierView(ShopServer server, ShopServer.Call call, JsonObject bill, String side) {
        JsonObject o = view(server, call, bill);
        o.addProperty("cRUId", str(bill, "cCustNo"));
        o.addProperty("cRUName", name(server, call, "customers", "cCNo", str(bill, "cCustNo")));
        o.addProperty("c" + side + "DepNo", str(bill, "cDepNo"));
        o.addProperty("c" + side + "DepName", name(server, call, "deps", "cId", str(bill, "cDepNo")));
        o.addProperty("c" + side + "DepotNo", str(bill, "cDepotNo"));
        o.addProperty("c" + side + "DepotName", name(server, call, "depots", "cId", str(bill, "cDepotNo")));
        return o;
    }

    private static JsonObject deployView(ShopServer server, ShopServer.Call call, JsonObject bill) {
        JsonObject o = view(server, call, bill);
        o.addProperty("cOutDepotName", name(server, call, "depots", "cId", str(bill, "cOutDepotNo")));
        o.addProperty("cInDepotName", name(server, call, "depots", "cId", str(bill, "cInDepotNo")));
        return o;
    }

    /** A bill's head (jsonOrderHead) and its lines with the goods' names, units and colour/size (jsonOrderDetail). */
    private static JsonObject detail(ShopServer server, ShopServer.Call call, String table, JsonObject head) {
        JsonObject bill = Data.row(server, call, table, b -> str(head, "cNo").equals(str(b, "cNo")));
        String depot = str(bill, "cDepotNo").isEmpty() ? str(bill, "cOutDepotNo") : str(bill, "cDepotNo");
        JsonArray lines = new JsonArray();
        for (JsonElement e : Data.array(bill, "details")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonObject g = Goods.goods(server, call, str(o, "cGNo"));
            for (String key : new String[]{"cGName", "cGNum", "cModel", "cBarcode"}) o.addProperty(key, str(g, key));
            o.addProperty("cBasicUnit", unit(server, call, g, "cBUnitNo"));
            o.addProperty("cBigUnit", unit(server, call, g, "cUnitId1"));
            o.addProperty("cContent", num(g, "cContent"));
            o.addProperty("cQPrice", num(g, "cPPrice"));
            o.addProperty("cPrice", num(o, "cPrice"));
            o.addProperty("cType", 0);
            JsonObject style = null;
            for (JsonElement s : g == null ? new JsonArray() : Data.array(g, "jsonStyle")) {
                if (str(o, "cStyleNo").equals(str(s.getAsJsonObject(), "cId"))) style = s.getAsJsonObject();
            }
            o.addProperty("cColor", str(style, "cColor"));
            o.addProperty("cSize", str(style, "cSize"));
            if (str(o, "cDepotNo").isEmpty()) o.addProperty("cDepotNo", depot);
            o.addProperty("cDepotName", name(server, call, "depots", "cId", str(o, "cDepotNo")));
            lines.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("jsonOrderHead", head);
        answer.add("jsonOrderDetail", lines);
        return answer;
    }

    private static String unit(ShopServer server, ShopServer.Call call, JsonObject goods, String key) {
        String id = str(goods, key);
        return id.isEmpty() ? "" : str(Data.row(server, call, "units", u -> id.equals(str(u, "cId"))), "cUName");
    }
}

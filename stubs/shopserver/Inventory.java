/*
 * Part of the stand-in for the shop's back-end server (see ShopServer): stock counts. A count task
 * covers one depot; its lines are the company's goods (one a colour/size of a multi-style goods),
 * each with its book stock cNum1 (Data.stock of the depot), the quantity counted cNum2 (the sum of
 * the task's counted lines) and cDiffNum = cNum2 - cNum1; iINVType 1 equal, 2 gain, 3 loss, 0 not
 * counted (the "not counted" list holds those with stock). Finishing a task (UpdateInventoryTask)
 * moves each counted line's stock to what was counted and, when iNotGoods is 1, each line not
 * counted to 0; the task then keeps its lines as they stood. DeleteBill is answered here for every
 * kind of bill: the count (strFunId 2010) here, another kind by the handler its domain puts in
 * DELETE_BILL.
 *
 * Tables written:
 *   inventoryTasks: {cId, cOrderDt, cDepId, cDepName, cDepotId, cDepotName, cMkUserId, cMkUserName, cVerifyId,
 *       cVerifyName, cVerifyDt, cEndDt, cOrderStatus (2 counting, 3 done), cNote, iIsLockStore (as sent), iNotGoods,
 *       details: [lines when done]}
 *   inventoryGoods: {cId, cInventoryId, cGId, cStyleId, cNum, cMkUserId, cRecorderId, cTime} (a counted line as sent)
 * Read: goods, units, categories (Goods; a colour/size is named by its cId), depots and deps (Depots), employees.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Inventory {
    static final String TASKS = "inventoryTasks", COUNTED = "inventoryGoods";
    /** DeleteBill of other kinds of bill, by strFunId, put here by their domains. */
    static final Map<String, ShopServer.Handler> DELETE_BILL = new HashMap<>();
    private static final String[] HEAD = {"cId", "cOrderDt", "cEndDt", "cDepId", "cDepName", "cDepotId", "cDepotName",
            "cMkUserId", "cMkUserName", "cVerifyId", "cVerifyName", "cVerifyDt", "cOrderStatus", "cNote"};

    static void register(ShopServer server) {
        server.handle("QuickInventoryTask", call -> {
            String depotId = call.str("strDepotId");
            if (depotId.isEmpty()) throw new ShopServer.Refusal("请选择仓库");
            JsonObject depot = null;
            for (JsonObject d : Depots.depots(server, call)) if (depotId.equals(Data.str(d, "cId"))) depot = d;
            if (depot == null) throw new ShopServer.Refusal("仓库不存在");
            String depId = call.str("strDepId");
            JsonObject task = new JsonObject();
            task.addProperty("cId", Data.nextNo(server, call, "PD"));
            task.addProperty("cOrderDt", Data.netDate(System.currentTimeMillis()));
            task.addProperty("cDepId", depId);
            task.addProperty("cDepName", name(server, call, "deps", depId, "cName"));
            task.addProperty("cDepotId", depotId);
            task.addProperty("cDepotName", Data.str(depot, "cName"));
            task.addProperty("cMkUserId", Data.str(call.session, "cNo"));
            task.addProperty("cMkUserName", employeeName(server, call));
            for (String key : new String[]{"cVerifyId", "cVerifyName", "cVerifyDt", "cEndDt", "cNote"}) task.addProperty(key, "");
            task.addProperty("cOrderStatus", 2);
            task.addProperty("iIsLockStore", (int) Data.num(call.params, "iIsLockStore"));
            Data.add(server, call, TASKS, task);
            JsonObject answer = new JsonObject();
            answer.add("cId", task.get("cId"));
            return answer;
        });

        server.handle("GetInventoryTaskList", call -> {
            String depId = call.str("strDepId");
            int status = (int) Data.num(call.params, "iOrderStatus");
            List<JsonObject> tasks = Data.rows(server, call, TASKS, t -> (depId.isEmpty() || depId.equals(Data.str(t, "cDepId")))
                    && (status == 0 || status == (int) Data.num(t, "cOrderStatus")) && Data.within(call, Data.time(Data.str(t, "cOrderDt"))));
            tasks.sort(Comparator.comparingLong(t -> -Data.time(Data.str(t, "cOrderDt"))));
            return Data.paged(call, tasks, "jsonOrders", t -> {
                JsonObject o = new JsonObject();
                for (String key : HEAD) o.add(key, t.get(key));
                o.addProperty("cTotalNum", total(server, call, t));
                return o;
            });
        });

        ShopServer.Handler task2 = call -> lines(server, call, l -> true);
        server.handle("GetInventoryTask2", task2);
        server.handleVendor("GetInventoryTask2", withSession(server, task2));
        server.handle("GetInventoryEqualGoods", call -> lines(server, call, l -> Data.num(l, "iINVType") == 1));
        server.handle("GetInventoryGainGoods", call -> lines(server, call, l -> Data.num(l, "iINVType") == 2));
        server.handle("GetInventoryLossGoods", call -> lines(server, call, l -> Data.num(l, "iINVType") == 3));
        server.handle("GetInventoryNotGoods", call -> lines(server, call, l -> Data.num(l, "iINVType") == 0 && Data.num(l, "cNum1") != 0));

        server.handle("AddInventoryGoods", call -> {
            JsonObject head = Data.json(call.params, "jsonHead").getAsJsonObject();
            JsonObject task = open(server, call, Data.str(head, "cInventoryId"));
            JsonArray details = Data.array(call.params, "jsonDetail");
            if (details.size() == 0) throw new ShopServer.Refusal("没有盘点商品，请添加");
            for (JsonElement e : details) {
                JsonObject d = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("cId", Data.nextNo(server, call, "PS"));
                row.add("cInventoryId", task.get("cId"));
                row.addProperty("cGId", Data.str(d, "cGId"));
                row.addProperty("cStyleId", Data.str(d, "cStyleId"));
                row.addProperty("cNum", Data.num(d, "cReqNum"));
                row.addProperty("cMkUserId", Data.str(head, "cMkUserId"));
                row.addProperty("cRecorderId", Data.str(head, "cRecorderId"));
                row.addProperty("cTime", Data.netDate(System.currentTimeMillis()));
                Data.add(server, call, COUNTED, row);
            }
            return new JsonObject();
        });

        server.handle("GetInventoryGoods", call -> {
            String recorder = call.str("strRecorderId");
            Map<String, JsonObject> goods = goodsLines(server, call);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : Data.rows(server, call, COUNTED, c -> call.str("strId").equals(Data.str(c, "cInventoryId"))
                    && (recorder.isEmpty() || recorder.equals(Data.str(c, "cRecorderId"))))) {
                JsonObject line = goods.getOrDefault(key(c), new JsonObject()).deepCopy();
                for (String k : new String[]{"cId", "cGId", "cStyleId", "cNum"}) line.add(k, c.get(k));
                if (matches(call, line)) found.add(line);
            }
            return Data.paged(call, found, "jsonDetail", l -> l);
        });

        server.handle("UpdateInventoryGoods", call -> {
            JsonObject row = counted(server, call, call.str("strId"));
            open(server, call, Data.str(row, "cInventoryId"));
            row.addProperty("cNum", Data.num(call.params, "cReqNum"));
            server.store.save(COUNTED);
            return new JsonObject();
        });

        server.handle("DeleteInventoryGoods", call -> {
            for (JsonElement e : Data.array(call.params, "jsonIdList")) {
                String id = Data.str(e.getAsJsonObject(), "cId");
                open(server, call, Data.str(counted(server, call, id), "cInventoryId"));
                server.store.delete(COUNTED, c -> call.compNo().equals(Data.str(c, "strCompNo")) && id.equals(Data.str(c, "cId")));
            }
            return new JsonObject();
        });

        // 汇总: what the task counted in all (the lines themselves are computed when asked for)
        server.handle("SummaryInventoryTask", call -> {
            JsonObject task = task(server, call, call.str("strId"));
            JsonObject answer = new JsonObject();
            answer.add("cId", task.get("cId"));
            answer.addProperty("cTotalNum", total(server, call, task));
            return answer;
        });

        ShopServer.Handler finish = call -> {
            JsonObject task = open(server, call, call.str("strId"));
            int notGoods = (int) Data.num(call.params, "iNotGoods");
            List<JsonObject> lines = taskLines(server, call, task);
            String id = Data.str(task, "cId"), depot = Data.str(task, "cDepotId");
            for (JsonObject l : lines) {
                double change = Data.num(l, "iINVType") != 0 ? Data.num(l, "cDiffNum") : notGoods == 1 ? -Data.num(l, "cNum1") : 0;
                if (change != 0) Data.move(server, call, id, depot, Data.str(l, "cGId"), Data.str(l, "cStyleId"), change);
            }
            task.add("details", Data.toArray(lines));
            task.addProperty("iNotGoods", notGoods);
            task.addProperty("cOrderStatus", 3);
            task.addProperty("cEndDt", Data.netDate(System.currentTimeMillis()));
            task.addProperty("cVerifyId", Data.str(call.session, "cNo"));
            task.addProperty("cVerifyName", employeeName(server, call));
            task.add("cVerifyDt", task.get("cEndDt"));
            server.store.save(TASKS);
            return new JsonObject();
        };
        server.handle("UpdateInventoryTask", finish);
        server.handleVendor("UpdateInventoryTask", withSession(server, finish));

        server.handle("DeleteBill", call -> {
            String fun = call.str("strFunId");
            if (!"2010".equals(fun)) {
                ShopServer.Handler other = DELETE_BILL.get(fun);
                if (other == null) throw new ShopServer.Refusal("单据不存在");
                return other.handle(call);
            }
            JsonObject task = task(server, call, call.str("strBillId"));
            String id = Data.str(task, "cId");
            Data.undoMoves(server, call, id);
            server.store.delete(COUNTED, c -> call.compNo().equals(Data.str(c, "strCompNo")) && id.equals(Data.str(c, "cInventoryId")));
            server.store.delete(TASKS, t -> t == task);
            return new JsonObject();
        });
    }

    /** The vendor's host checks no session: these requests bring their strCompToken all the same. */
    private static ShopServer.Handler withSession(ShopServer server, ShopServer.Handler handler) {
        return call -> {
            server.session(call);
            return handler.handle(call);
        };
    }

    private static JsonObject task(ShopServer server, ShopServer.Call call, String id) throws ShopServer.Refusal {
        JsonObject task = Data.row(server, call, TASKS, t -> id.equals(Data.str(t, "cId")));
        if (task == null) throw new ShopServer.Refusal("盘点单不存在");
        return task;
    }

    /** A task still being counted. */
    private static JsonObject open(ShopServer server, ShopServer.Call call, String id) throws ShopServer.Refusal {
        JsonObject task = task(server, call, id);
        if (Data.num(task, "cOrderStatus") == 3) throw new ShopServer.Refusal("盘点单已完成，不能修改");
        return task;
    }

    private static JsonObject counted(ShopServer server, ShopServer.Call call, String id) throws ShopServer.Refusal {
        JsonObject row = Data.row(server, call, COUNTED, c -> id.equals(Data.str(c, "cId")));
        if (row == null) throw new ShopServer.Refusal("实盘商品不存在");
        return row;
    }

    private static String employeeName(ShopServer server, ShopServer.Call call) {
        String no = Data.str(call.session, "cNo");
        return Data.str(Data.row(server, call, "employees", e -> no.equals(Data.str(e, "cNo"))), "cName");
    }

    private static String name(ShopServer server, ShopServer.Call call, String table, String id, String key) {
        return id.isEmpty() ? "" : Data.str(Data.row(server, call, table, r -> id.equals(Data.str(r, "cId"))), key);
    }

    private static String key(JsonObject line) {
        return Data.str(line, "cGId") + "/" + Data.str(line, "cStyleId");
    }

    /** Every goods line of the company (a colour/size of a multi-style goods its own), by goods and style id. */
    private static Map<String, JsonObject> goodsLines(ShopServer server, ShopServer.Call call) {
        Map<String, JsonObject> lines = new LinkedHashMap<>();
        for (JsonObject g : Data.rows(server, call, "goods", g -> Data.num(g, "iDelFlag") != 1)) {
            List<JsonObject> styles = new ArrayList<>();
            for (JsonElement s : Data.array(g, "jsonStyle")) {
                if (Data.num(s.getAsJsonObject(), "iDelFlag") != 1) styles.add(s.getAsJsonObject());
            }
            if (Data.num(g, "iMultiStyle") != 1 || styles.isEmpty()) styles = Collections.singletonList(null);
            for (JsonObject s : styles) {
                JsonObject line = new JsonObject();
                line.addProperty("cGId", Data.str(g, "cGNo"));
                line.addProperty("cStyleId", s == null ? "" : Data.str(s, "cId"));
                for (String k : new String[]{"cGName", "cGNum", "cModel", "cBarcode"}) line.addProperty(k, Data.str(g, k));
                line.addProperty("cGPinYin", Data.str(g, "cPinYin"));
                line.addProperty("cBasicUnit", name(server, call, "units", Data.str(g, "cBUnitNo"), "cUName"));
                line.addProperty("cBigUnit", name(server, call, "units", Data.str(g, "cUnitId1"), "cUName"));
                line.addProperty("cCategoryName", name(server, call, "categories", Data.str(g, "cCategoryNo"), "cName"));
                line.addProperty("cColor", s == null ? "" : Data.str(s, "cColor"));
                line.addProperty("cSize", s == null ? "" : Data.str(s, "cSize"));
                if (s != null && !Data.str(s, "cBarcode").isEmpty()) line.add("cBarcode", s.get("cBarcode"));
                line.addProperty("cBatch", "");
                line.addProperty("cContent", Data.num(g, "cContent"));
                line.addProperty("iMultiStyle", s == null ? 0 : 1);
                lines.put(key(line), line);
            }
        }
        return lines;
    }

    /** The lines of a task: kept when it was done, else computed from the goods, the stock and what was counted. */
    private static List<JsonObject> taskLines(ShopServer server, ShopServer.Call call, JsonObject task) {
        List<JsonObject> lines = new ArrayList<>();
        if (task.has("details")) {
            for (JsonElement e : task.getAsJsonArray("details")) lines.add(e.getAsJsonObject());
            return lines;
        }
        String id = Data.str(task, "cId"), depot = Data.str(task, "cDepotId");
        Map<String, Double> counted = new HashMap<>();
        for (JsonObject c : Data.rows(server, call, COUNTED, c -> id.equals(Data.str(c, "cInventoryId")))) {
            counted.merge(key(c), Data.num(c, "cNum"), Double::sum);
        }
        for (JsonObject line : goodsLines(server, call).values()) {
            double book = Data.stock(server, call, depot, Data.str(line, "cGId"), Data.str(line, "cStyleId"));
            Double num = counted.get(key(line));
            double diff = (num == null ? 0 : num) - book;
            line.addProperty("cId", key(line));
            line.addProperty("cNum1", book);
            line.addProperty("cNum2", num == null ? 0 : num);
            line.addProperty("cDiffNum", diff);
            line.addProperty("cReqNum", diff);
            line.addProperty("iINVType", num == null ? 0 : diff == 0 ? 1 : diff > 0 ? 2 : 3);
            lines.add(line);
        }
        return lines;
    }

    /** 盘点合计数量: the quantity counted in all. */
    private static int total(ShopServer server, ShopServer.Call call, JsonObject task) {
        double sum = 0;
        for (JsonObject l : taskLines(server, call, task)) sum += Data.num(l, "cNum2");
        return (int) sum;
    }

    private static boolean matches(ShopServer.Call call, JsonObject line) {
        String text = call.str("strCondition").trim().toLowerCase();
        if (text.isEmpty()) return true;
        for (String k : new String[]{"cGName", "cGPinYin", "cGNum", "cBarcode"}) {
            if (Data.str(line, k).toLowerCase().contains(text)) return true;
        }
        return false;
    }

    /** A page of the task's lines that match the condition (iSortType 2: the other way round), under its head. */
    private static JsonObject lines(ShopServer server, ShopServer.Call call, Predicate<JsonObject> kind) throws ShopServer.Refusal {
        JsonObject task = task(server, call, call.str("strId"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : taskLines(server, call, task)) {
            if (kind.test(l) && matches(call, l)) found.add(l);
        }
        if (Data.num(call.params, "iSortType") == 2) Collections.reverse(found);
        JsonObject answer = Data.paged(call, found, "jsonDetail", l -> l);
        JsonObject head = new JsonObject();
        for (String key : HEAD) head.add(key, task.get(key));
        for (String[] k : new String[][]{{"cInDepotId", "cDepotId"}, {"cInDepotName", "cDepotName"}, {"cInDepId", "cDepId"}, {"cInDepName", "cDepName"}}) {
            head.add(k[0], head.remove(k[1]));
        }
        head.addProperty("cTotalNum", total(server, call, task));
        answer.add("jsonHead", head);
        return answer;
    }
}

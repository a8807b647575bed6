/*
 * Part of the stand-in for the shop's back-end server (see ShopServer): sales (the sale screen's
 * bills; online orders re-saved through AddCustSale/AddCustSaleEx with their cId), their revoke and
 * delete, money refunds to customers, and the sales reports.
 *
 * Tables written (each row also carries strCompNo):
 *  sales:   the jsonOrderHead as sent (cOrderDt, cCustNo, cDepNo, cSaleNo, cMkUserNo, cOrderStatus, cAddress, cLinkMan,
 *           cLinkTel, cPayType, Payment_no, cPay, cReduce, cNote, jsonPay) + cId (bill number XS...), cCreateDt (/Date/ of
 *           saving), cTotalNum/cTotalMoney (sale and gift lines), cRTotalNum/cRTotalMoney (return lines, negative)
 *           + details: [{cGNo, cStyleNo, cType (0 sale, -1 gift, 1 return), cQPrice, cReqNum (negative on returns), cPrice,
 *           iIs_Tax, cDepotNo (its stock moves there; when sent empty, the depot iISSale), cNote}]. cOrderStatus 2 sold, 11 revoked (also
 *           "revoked": true, and its stock moves undone), 13 online order (the app's re-save of one).
 *           Stock moves under the bill cId (cMovesId once a re-save moved it again); an online order (a row with the
 *           OnlineOrders' cStatus) moves only once its audit took its goods out. Each sale that is not revoked leaves the
 *           customer owing the lines' cReqNum x cPrice - cReduce - cPay.
 *  refunds: the jsonRefund as sent (cOrderDt, cCustNo, cDepNo, cMkUserNo or cSalerId/cPayerId, cVerifyNo, cVerifyDt,
 *           cPayType, cPay (money paid back to the customer), cReduce, cSNo, cSBillNo, cPayNote, cRelatedID) + cId (TK...),
 *           cCreateDt.
 * Read from others: goods (Goods: units, categories, jsonStyle), customers (cCNo, cCName, cPriceLevel, cReceivable),
 * receipts and receiptAdjs (Partners' balance rule), depots (cId, cName, iISSale), deps, employees.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static shopserver.Data.num;
import static shopserver.Data.str;

class Sales {
    static final int SOLD = 2, REVOKED = 11, RETURN = 1;

    static void register(ShopServer server) {
        // a new sale (cId empty), or a re-save of the sale cId (an online order being changed)
        ShopServer.Handler addSale = call -> {
            JsonObject head = Data.json(call.params, "jsonOrderHead").getAsJsonObject();
            JsonArray details = Data.array(call.params, "jsonOrderDetail");
            if (details.size() == 0) throw new ShopServer.Refusal("单据没有商品");
            String id = str(head, "cId"), moves = null;
            JsonObject sale = id.isEmpty() ? null : found(server, call, id);
            if (sale == null) {
                sale = Data.add(server, call, "sales", new JsonObject());
                moves = id = Data.nextNo(server, call, "XS");
            } else if (!sale.has("cStatus") || moved(server, call, movesOf(sale))) {
                // its goods went out already (an online order: once audited): they come back, the new lines go out
                Data.undoMoves(server, call, movesOf(sale));
                moves = id + "." + System.currentTimeMillis();
                sale.addProperty("cMovesId", moves);
            }
            for (String key : head.keySet()) sale.add(key, head.get(key));
            sale.addProperty("cId", id);
            sale.addProperty("cCreateDt", Data.netDate(System.currentTimeMillis()));
            for (JsonElement e : details) {
                JsonObject line = e.getAsJsonObject();
                if (str(line, "cDepotNo").isEmpty()) line.addProperty("cDepotNo", saleDepot(server, call));
                if (moves != null) Data.move(server, call, moves, str(line, "cDepotNo"), str(line, "cGNo"), str(line, "cStyleNo"), -num(line, "cReqNum"));
            }
            sale.add("details", details);
            totals(sale, sale);
            server.store.save("sales");
            JsonObject answer = new JsonObject();
            answer.addProperty("strSaleId", id);
            return answer;
        };
        server.handle("AddCustSaleEx", addSale);
        server.handle("AddCustSale", addSale);

        // one sale with its lines, as the online order screens read it
        server.handle("GetSale", call -> {
            JsonObject sale = found(server, call, call.str("strId")), head = head(server, call, sale);
            head.addProperty("cSCreateDt", str(sale, "cOrderDt"));
            head.addProperty("cCreateDt", str(sale, "cOrderDt"));
            head.addProperty("cRUId", str(sale, "cCustNo"));
            head.addProperty("cSalerId", str(sale, "cSaleNo"));
            head.add("cPaid", head.get("cPay"));
            JsonObject answer = new JsonObject();
            answer.add("jsonHead", head);
            answer.add("jsonDetail", lines(server, call, sale));
            return answer;
        });

        server.handle("GetCustSale", call -> {
            JsonObject sale = found(server, call, call.str("strSaleId"));
            JsonObject answer = new JsonObject();
            answer.add("jsonOrderHead", head(server, call, sale));
            answer.add("jsonOrderDetail", lines(server, call, sale));
            return answer;
        });

        // newest first; iOrderStatus -1 all, 211 sold and revoked, else that status; iQueryType 2: strCondition is the
        // customer's number, else a part of the bill number or of the customer's number or name
        server.handle("GetSaleList", call -> {
            int status = (int) num(call.params, "iOrderStatus");
            String cond = call.str("strCondition").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : sales(server, call, s -> inDep(call, "strDepNo", s)
                    && (status == -1 || (status == 211 ? isStatus(s, SOLD) || isStatus(s, REVOKED) : isStatus(s, status))))) {
                String cust = str(s, "cCustNo");
                if (num(call.params, "iQueryType") == 2 ? !cust.equals(cond)
                        : !(str(s, "cId").contains(cond) || cust.contains(cond) || custName(server, call, cust).contains(cond))) continue;
                JsonObject o = head(server, call, s);
                o.addProperty("cNo", str(s, "cId"));
                rows.add(o);
            }
            return Data.paged(call, rows, "jsonOrders", r -> r);
        });

        server.handle("DeleteSale", call -> deleteSale(server, call, call.str("strId")));
        // DeleteBill of a sale (function 2001), as the saved orders' list sends it
        Inventory.DELETE_BILL.put("2001", call -> deleteSale(server, call, call.str("strBillId")));

        server.handle("RevokeSales", call -> {
            JsonObject sale = found(server, call, call.str("cId"));
            if (isStatus(sale, REVOKED)) throw new ShopServer.Refusal("单据已作废");
            Data.undoMoves(server, call, movesOf(sale));
            sale.addProperty("cOrderStatus", REVOKED);
            sale.addProperty("revoked", true);
            server.store.save("sales");
            return new JsonObject();
        });

        server.handle("AddRefund", call -> {
            JsonObject refund = Data.json(call.params, "jsonRefund").getAsJsonObject();
            refund.addProperty("cId", Data.nextNo(server, call, "TK"));
            refund.addProperty("cCreateDt", Data.netDate(System.currentTimeMillis()));
            Data.add(server, call, "refunds", refund);
            JsonObject answer = new JsonObject();
            answer.add("strId", refund.get("cId"));
            return answer;
        });

        // the customer's payment history revokes a refund as Partners revokes a receipt
        server.handle("RevokeRefund", call -> Partners.revoke(server, call, "refunds"));

        // a customer's refunds, newest first
        server.handle("GetRefundList", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : newestFirst(Data.rows(server, call, "refunds", r -> inDep(call, "strDepId", r)
                    && (call.str("strRUId").isEmpty() || call.str("strRUId").equals(str(r, "cCustNo")))
                    && Data.within(call, Data.time(str(r, "cOrderDt")))))) {
                String cust = str(r, "cCustNo"), maker = str(r, r.has("cMkUserNo") ? "cMkUserNo" : "cSalerId");
                JsonObject o = new JsonObject();
                for (String[] kv : new String[][]{{"cId", str(r, "cId")}, {"cOrderDt", str(r, "cOrderDt")}, {"cDepId", str(r, "cDepNo")},
                        {"cDepName", Partners.name(server, call, "deps", "cId", str(r, "cDepNo"), "cName")},
                        {"cRUId", cust}, {"cRUName", custName(server, call, cust)}, {"cPayeeId", cust}, {"cPayeeName", custName(server, call, cust)},
                        {"cMkUserId", maker}, {"cMkUserName", Partners.employee(server, call, maker)}, {"cVerifyId", str(r, "cVerifyNo")},
                        {"cVerifyName", Partners.employee(server, call, str(r, "cVerifyNo"))}, {"cVerifyDt", str(r, "cVerifyDt")},
                        {"cNote", str(r, "cPayNote")}, {"cRelatedID", str(r, "cRelatedID")}}) {
                    o.addProperty(kv[0], kv[1]);
                }
                for (String key : new String[]{"cPayType", "cPay", "cReduce", "cStatus"}) o.addProperty(key, num(r, key));
                rows.add(o);
            }
            return Data.paged(call, rows, "jsonOrders", r -> r);
        });

        // the online orders' badge: the sales of that cOrderStatus, asked with the company code before any session
        server.handleOpen("GetSaleCountMP", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("iCount", server.store.find("sales", s -> call.str("strCompId").equals(str(s, "strCompNo"))
                    && inDep(call, "strDepNo", s) && isStatus(s, (int) num(call.params, "iOrderStatus"))).size());
            return answer;
        });

        // the day's sales, returns and net: money, cost, profit, margin %, bills and customers
        server.handle("SalesDaily", call -> {
            double[][] sum = new double[3][2];
            List<Set<String>> bills = List.of(new HashSet<>(), new HashSet<>(), new HashSet<>());
            List<Set<String>> custs = List.of(new HashSet<>(), new HashSet<>(), new HashSet<>());
            for (JsonObject s : daySales(server, call)) {
                for (JsonObject line : details(s)) {
                    for (int k : new int[]{num(line, "cType") == RETURN ? 1 : 0, 2}) {
                        sum[k][0] += money(line);
                        sum[k][1] += cost(server, call, line);
                        bills.get(k).add(str(s, "cId"));
                        custs.get(k).add(str(s, "cCustNo"));
                    }
                }
            }
            JsonObject answer = new JsonObject();
            String[] names = {"cSales", "cReturn", "cNet"};
            for (int k = 0; k < 3; k++) {
                answer.addProperty(names[k] + "Money", round(sum[k][0]));
                answer.addProperty(names[k] + "Cost", round(sum[k][1]));
                answer.addProperty(names[k] + "Profit", round(sum[k][0] - sum[k][1]));
                answer.addProperty(names[k] + "Rate", rate(sum[k][0] - sum[k][1], sum[k][0]));
                answer.addProperty(names[k] + "Bill", bills.get(k).size());
                answer.addProperty(names[k] + "Cust", custs.get(k).size());
            }
            return answer;
        });

        // the day's margin per price level of the customers (cPriceLevel 0 retail, 2 member, 3, 4, 1 wholesale 1-3)
        server.handle("SalesDailyPG", call -> {
            double[][] sum = new double[5][6];
            for (JsonObject s : daySales(server, call)) {
                double[] g = sum[level(server, call, str(s, "cCustNo"))];
                for (JsonObject line : details(s)) {
                    int r = num(line, "cType") == RETURN ? 3 : 0;
                    g[r] += money(line);
                    g[r + 1] += Math.abs(num(line, "cReqNum"));
                    g[r + 2] += money(line) - cost(server, call, line);
                }
            }
            JsonObject answer = new JsonObject();
            String[] groups = {"jsonRetail", "jsonWholeSale3", "jsonMember", "jsonWholeSale1", "jsonWholeSale2"};
            for (int i = 0; i < 5; i++) {
                double[] g = sum[i];
                JsonObject o = new JsonObject();
                String[] keys = {"cSaleMoney", "iSaleCount", "cSaleProfit", "cReturnMoney", "iReturnCount", "cReturnLoss"};
                for (int k = 0; k < 6; k++) o.addProperty(keys[k], round(g[k]));
                o.addProperty("cSaleRate", rate(g[2], g[0]));
                o.addProperty("cNetProfit", round(g[2] + g[5]));
                answer.add(groups[i], o);
            }
            return answer;
        });

        // the goods (colours/sizes) a customer bought, the last bought first: times bought, last price, price of his level
        server.handle("CustBuyHistory", call -> {
            String[] levelPrice = {"cRetail", "cWholesale3", "cMember", "cWholesale1", "cWholesale2"};
            String price = levelPrice[level(server, call, call.str("strCustNo"))];
            Map<String, JsonObject> bought = new LinkedHashMap<>();
            for (JsonObject s : sales(server, call, s -> inDep(call, "strDepNo", s) && !isStatus(s, REVOKED)
                    && call.str("strCustNo").equals(str(s, "cCustNo")))) {
                for (JsonObject line : details(s)) {
                    if (num(line, "cType") == RETURN) continue;
                    JsonObject o = bought.get(str(line, "cGNo") + "/" + str(line, "cStyleNo"));
                    if (o == null) {
                        o = new JsonObject();
                        JsonObject g = goods(server, call, line, o);
                        o.addProperty("cGNo", str(line, "cGNo"));
                        o.addProperty("cStyleNo", str(line, "cStyleNo"));
                        o.addProperty("cUName", unit(server, call, g, "cBUnitNo"));
                        o.addProperty("cContent", (int) num(g, "cContent"));
                        o.addProperty("cGradePrice", num(g, price));
                        o.addProperty("cLastPrice", num(line, "cPrice"));
                        bought.put(str(line, "cGNo") + "/" + str(line, "cStyleNo"), o);
                    }
                    o.addProperty("cNum", num(o, "cNum") + 1);
                }
            }
            return Data.paged(call, new ArrayList<>(bought.values()), "jsonGdsList", r -> r);
        });

        // a customer's purchase lines (iQueryType 2: of the goods with barcode strCondition), newest bill first
        server.handle("CustBuyStats", call -> {
            String cond = call.str("strCondition");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : sales(server, call, s -> !isStatus(s, REVOKED)
                    && (call.str("strRUId").isEmpty() || call.str("strRUId").equals(str(s, "cCustNo"))))) {
                for (JsonObject line : details(s)) {
                    JsonObject o = new JsonObject(), g = goods(server, call, line, o);
                    if (num(call.params, "iQueryType") == 2 && !cond.isEmpty() && !cond.equals(str(g, "cBarcode"))) continue;
                    o.addProperty("cBillId", str(s, "cId"));
                    o.addProperty("cOrderDt", str(s, "cOrderDt"));
                    o.addProperty("cRUName", custName(server, call, str(s, "cCustNo")));
                    o.addProperty("cGoodsId", str(line, "cGNo"));
                    o.addProperty("cGoodsNum", str(g, "cGNum"));
                    o.addProperty("cGoodsName", str(g, "cGName"));
                    o.addProperty("cStyleId", str(line, "cStyleNo"));
                    o.addProperty("cPrice", num(line, "cPrice"));
                    o.addProperty("cReqNum", (int) num(line, "cReqNum"));
                    o.addProperty("cSubTotal", round(money(line)));
                    rows.add(o);
                }
            }
            return Data.paged(call, rows, "jsonGoodsList", r -> r);
        });

        // sales per employee (cSaleNo) in the period, the most money first
        server.handle("EmplRanking", call -> {
            Map<String, JsonObject> per = new LinkedHashMap<>();
            for (JsonObject s : sales(server, call, s -> !isStatus(s, REVOKED))) {
                JsonObject o = per.computeIfAbsent(str(s, "cSaleNo"), no -> new JsonObject());
                o.addProperty("cENo", str(s, "cSaleNo"));
                o.addProperty("cEName", Partners.employee(server, call, str(s, "cSaleNo")));
                for (JsonObject line : details(s)) {
                    add(o, "cTotalNum", num(line, "cReqNum"));
                    add(o, "cTotalMoney", money(line));
                    add(o, "cTotalProfit", money(line) - cost(server, call, line));
                }
                o.addProperty("cInterestRate", rate(num(o, "cTotalProfit"), num(o, "cTotalMoney")));
            }
            List<JsonObject> rows = new ArrayList<>(per.values());
            rows.sort(Comparator.comparingDouble(o -> -num(o, "cTotalMoney")));
            return Data.paged(call, rows, "jsonEmplList", r -> r);
        });

        // every line sold in the period, newest first; strCondition: a part of the goods' name, number or barcode
        server.handle("OutDepotGoodsDetail", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject[] sl : soldLines(server, call)) {
                JsonObject o = new JsonObject(), line = sl[1];
                goods(server, call, line, o);
                o.addProperty("cOrderDt", str(sl[0], "cOrderDt"));
                o.addProperty("cId", str(sl[0], "cId"));
                o.addProperty("cRUName", custName(server, call, str(sl[0], "cCustNo")));
                o.addProperty("cReqNum", (int) num(line, "cReqNum"));
                o.addProperty("cPrice", num(line, "cPrice"));
                o.addProperty("cTotalMoney", round(money(line)));
                rows.add(o);
            }
            return Data.paged(call, rows, "jsonGoods", r -> r);
        });

        // the same lines summed per goods and colour/size
        server.handle("OutDepotGoodsSumS", call -> {
            Map<String, JsonObject> sums = new LinkedHashMap<>();
            for (JsonObject[] sl : soldLines(server, call)) {
                JsonObject line = sl[1], o = sums.get(str(line, "cGNo") + "/" + str(line, "cStyleNo"));
                if (o == null) {
                    o = new JsonObject();
                    JsonObject g = goods(server, call, line, o);
                    o.addProperty("cGId", str(line, "cGNo"));
                    o.addProperty("cStyleId", str(line, "cStyleNo"));
                    o.addProperty("cTiaoma", str(g, "cBarcode"));
                    o.addProperty("cRUName", Partners.name(server, call, "customers", "cCNo", str(g, "cProviderNo"), "cCName"));
                    o.addProperty("cBasicUnit", unit(server, call, g, "cBUnitNo"));
                    o.addProperty("cBigUnit", unit(server, call, g, "cUnitId1"));
                    sums.put(str(line, "cGNo") + "/" + str(line, "cStyleNo"), o);
                }
                add(o, "cTotalNum", num(line, "cReqNum"));
                add(o, "cTotalMoney", money(line));
                add(o, "cTotalCost", cost(server, call, line));
                o.addProperty("cTotalProfit", round(num(o, "cTotalMoney") - num(o, "cTotalCost")));
            }
            return Data.paged(call, new ArrayList<>(sums.values()), "jsonGoods", r -> r);
        });
    }

    // ---- rows

    private static JsonObject deleteSale(ShopServer server, ShopServer.Call call, String id) throws ShopServer.Refusal {
        JsonObject sale = found(server, call, id);
        if (!isStatus(sale, REVOKED)) Data.undoMoves(server, call, movesOf(sale));
        server.store.delete("sales", s -> s == sale);
        return new JsonObject();
    }

    private static JsonObject found(ShopServer server, ShopServer.Call call, String id) throws ShopServer.Refusal {
        JsonObject sale = Data.row(server, call, "sales", s -> id.equals(str(s, "cId")));
        if (sale == null) throw new ShopServer.Refusal("单据不存在");
        return sale;
    }

    /** The bill key of a sale's stock moves. */
    private static String movesOf(JsonObject sale) {
        return str(sale, sale.has("cMovesId") ? "cMovesId" : "cId");
    }

    private static boolean moved(ShopServer server, ShopServer.Call call, String bill) {
        return !Data.rows(server, call, "stockMoves", m -> bill.equals(str(m, "bill"))).isEmpty();
    }

    /** The sales of the period (strStartDt/strEndDt) that match, newest first. */
    private static List<JsonObject> sales(ShopServer server, ShopServer.Call call, Predicate<JsonObject> match) {
        return newestFirst(Data.rows(server, call, "sales", s -> match.test(s) && Data.within(call, Data.time(str(s, "cOrderDt")))));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong(s -> -Data.time(str(s, "cOrderDt"))));
        return rows;
    }

    private static List<JsonObject> details(JsonObject sale) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : Data.array(sale, "details")) lines.add(e.getAsJsonObject());
        return lines;
    }

    /** {sale, line} of the period's sales that are not revoked, of the request's dep and customer and of the goods it names. */
    private static List<JsonObject[]> soldLines(ShopServer server, ShopServer.Call call) {
        String cond = call.str("strCondition").trim();
        List<JsonObject[]> lines = new ArrayList<>();
        for (JsonObject s : sales(server, call, s -> !isStatus(s, REVOKED) && inDep(call, "strDepNo", s)
                && (call.str("strRUId").isEmpty() || call.str("strRUId").equals(str(s, "cCustNo"))))) {
            for (JsonObject line : details(s)) {
                JsonObject g = Goods.goods(server, call, str(line, "cGNo"));
                if (cond.isEmpty() || str(g, "cGName").contains(cond) || str(g, "cGNum").contains(cond)
                        || str(g, "cBarcode").contains(cond)) lines.add(new JsonObject[]{s, line});
            }
        }
        return lines;
    }

    /** The sales of the day strDate that are not revoked. */
    private static List<JsonObject> daySales(ShopServer server, ShopServer.Call call) {
        long day = Data.time(call.str("strDate"));
        return Data.rows(server, call, "sales", s -> !isStatus(s, REVOKED) && inDep(call, "strDepNo", s)
                && Data.time(str(s, "cOrderDt")) >= day && Data.time(str(s, "cOrderDt")) < day + ShopServer.DAY);
    }

    private static boolean isStatus(JsonObject sale, int status) {
        return num(sale, "cOrderStatus") == status;
    }

    private static boolean inDep(ShopServer.Call call, String key, JsonObject row) {
        return call.str(key).isEmpty() || call.str(key).equals(str(row, "cDepNo"));
    }

    /** The depot that sells when a line names none: the one marked for sale (iISSale), as the app picks its default. */
    private static String saleDepot(ShopServer server, ShopServer.Call call) {
        List<JsonObject> depots = Depots.depots(server, call);
        for (JsonObject d : depots) if (num(d, "iISSale") == 1) return str(d, "cId");
        return str(depots.get(0), "cId");
    }

    /** A sale's head as the lists and the detail screens read it. */
    private static JsonObject head(ShopServer server, ShopServer.Call call, JsonObject sale) {
        JsonObject o = sale.deepCopy();
        o.remove("details");
        o.remove("strCompNo");
        totals(sale, o);
        for (String k : new String[]{"cPayType", "cPay", "cReduce", "cCallNum"}) o.addProperty(k, num(sale, k));
        o.addProperty("cCustName", custName(server, call, str(sale, "cCustNo")));
        o.addProperty("cSaleName", Partners.employee(server, call, str(sale, "cSaleNo")));
        o.addProperty("cMkUserName", Partners.employee(server, call, str(sale, "cMkUserNo")));
        o.addProperty("cDepotName", depotName(server, call, details(sale).isEmpty() ? "" : str(details(sale).get(0), "cDepotNo")));
        double before = owedBefore(server, call, sale);
        o.addProperty("cOverdraft", round(before));
        o.addProperty("cOverdraft1", round(before + (Partners.counts(sale) ? Partners.owed(sale) : 0)));
        return o;
    }

    /** A sale's lines with what the screens show of their goods, colour/size and depot. */
    private static JsonArray lines(ShopServer server, ShopServer.Call call, JsonObject sale) {
        JsonArray a = new JsonArray();
        for (JsonObject line : details(sale)) {
            JsonObject o = line.deepCopy(), g = goods(server, call, line, o);
            o.addProperty("cBasicUnit", unit(server, call, g, "cBUnitNo"));
            o.addProperty("cBigUnit", unit(server, call, g, "cUnitId1"));
            o.addProperty("cContent", (int) num(g, "cContent"));
            o.addProperty("cCategoryName", Partners.name(server, call, "categories", "cId", str(g, "cCategoryNo"), "cName"));
            o.addProperty("cDepotName", depotName(server, call, str(line, "cDepotNo")));
            o.addProperty("cSubtotal", round(money(line)));
            o.addProperty("cRebate", num(line, "cQPrice") == 0 ? 1 : round(num(line, "cPrice") / num(line, "cQPrice")));
            a.add(o);
        }
        return a;
    }

    // ---- money

    /** Puts a sale's totals into o: cTotalNum/cTotalMoney of its sale and gift lines, cRTotalNum/cRTotalMoney of its returns. */
    private static void totals(JsonObject sale, JsonObject o) {
        String[] keys = {"cTotalNum", "cTotalMoney", "cRTotalNum", "cRTotalMoney"};
        for (String k : keys) o.addProperty(k, 0);
        for (JsonObject line : details(sale)) {
            int r = num(line, "cType") == RETURN ? 2 : 0;
            add(o, keys[r], num(line, "cReqNum"));
            add(o, keys[r + 1], money(line));
        }
    }

    private static double money(JsonObject line) {
        return num(line, "cReqNum") * num(line, "cPrice");
    }

    /** The cost of a line: its quantity at the goods' cost (cCost, else its purchase price cPPrice). */
    private static double cost(ShopServer server, ShopServer.Call call, JsonObject line) {
        JsonObject g = Goods.goods(server, call, str(line, "cGNo"));
        return num(line, "cReqNum") * (num(g, "cCost") != 0 ? num(g, "cCost") : num(g, "cPPrice"));
    }

    /** What the customer owed before the sale: its opening balance and its bills saved before, by the Partners' rule. */
    private static double owedBefore(ShopServer server, ShopServer.Call call, JsonObject sale) {
        String no = str(sale, "cCustNo");
        long at = Data.time(str(sale, "cCreateDt"));
        double sum = num(customer(server, call, no), "cReceivable");
        for (JsonObject b : Partners.bills(server, call, "sales", no)) if (b != sale && earlier(b, "cCreateDt", at)) sum += Partners.owed(b);
        for (JsonObject b : Partners.bills(server, call, "refunds", no)) if (earlier(b, "cCreateDt", at)) sum += paid(b);
        for (JsonObject b : Partners.done(server, call, "receipts", "cCustNo", no)) if (earlier(b, "cCreateDt", at)) sum -= paid(b);
        for (JsonObject b : Partners.done(server, call, "receiptAdjs", "cRUId", no)) if (earlier(b, "cVerifyDt", at)) sum += num(b, "cMoney");
        return sum;
    }

    private static boolean earlier(JsonObject bill, String dateKey, long at) {
        return Data.time(str(bill, dateKey)) < at;
    }

    private static double paid(JsonObject bill) {
        return num(bill, "cPay") + num(bill, "cReduce");
    }

    private static void add(JsonObject o, String key, double v) {
        o.addProperty(key, round(num(o, key) + v));
    }

    private static double round(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static double rate(double profit, double money) {
        return money == 0 ? 0 : round(profit * 100 / money);
    }

    // ---- names

    /** Puts what the lists show of a line's goods into o (name, number, barcode, model, colour and size); the goods. */
    private static JsonObject goods(ShopServer server, ShopServer.Call call, JsonObject line, JsonObject o) {
        JsonObject g = Goods.goods(server, call, str(line, "cGNo")), style = null;
        for (String k : new String[]{"cGName", "cGNum", "cBarcode", "cModel"}) o.addProperty(k, str(g, k));
        for (JsonElement e : Data.array(g == null ? new JsonObject() : g, "jsonStyle")) {
            if (str(line, "cStyleNo").equals(str(e.getAsJsonObject(), "cId"))) style = e.getAsJsonObject();
        }
        o.addProperty("cColor", str(style, "cColor"));
        o.addProperty("cSize", str(style, "cSize"));
        return g;
    }

    private static String unit(ShopServer server, ShopServer.Call call, JsonObject goods, String key) {
        return Partners.name(server, call, "units", "cId", str(goods, key), "cUName");
    }

    /** A stored customer, or one of the app's built-in ones (Partners.builtIn). */
    private static JsonObject customer(ShopServer server, ShopServer.Call call, String no) {
        JsonObject c = Data.row(server, call, "customers", r -> no.equals(str(r, "cCNo")));
        return c != null ? c : Partners.builtIn(server, call, no);
    }

    /** The customer's price level as an index 0-4 (cPriceLevel; 0, retail, for the walk-in customers). */
    private static int level(ShopServer server, ShopServer.Call call, String no) {
        int level = (int) num(customer(server, call, no), "cPriceLevel");
        return level >= 0 && level < 5 ? level : 0;
    }

    private static String custName(ShopServer server, ShopServer.Call call, String no) {
        return str(customer(server, call, no), "cCName");
    }

    private static String depotName(ShopServer server, ShopServer.Call call, String no) {
        return Partners.name(server, call, "depots", "cId", no, "cName");
    }
}

/*
 * Part of the stand-in for the shop's back-end server (see ShopServer): customers and suppliers,
 * receipts from customers, payments to suppliers and suppliers' refunds, balance adjustments, and
 * the balances computed from them and from the other domains' bills.
 *
 * Tables written (every row also carries strCompNo):
 *   customers: AddCust's jsonCust as sent (cCNo, cCardNo, cCName, cCFullName, iCustType 1 customer / 2 supplier,
 *     cPriceLevel, cCTel, cLinkMan, cLinkTel, cAreaCode, cShipingNo, cAddress, cDepNo, cPayable, cReceivable
 *     (opening balances), cEmplNo, iIs_Tax, cTaxRate, cCreateDt, cNote); cCNo given here (KH.../GYS...)
 *   receipts: AddReceipts'/Receipts' jsonReceipts as sent (cId SK..., cCustNo, cDepNo, cMkUserNo, cVerifyNo,
 *     cCreateDt, cBillType 1, cPayType, cPay, cReduce, cSNo, cSBillNo, Payment_no, cPayNote, jsonPay?),
 *     cStatus 1 draft, 5 done, 11 revoked
 *   payments: AddPayment's jsonPayment as sent (cId FK..., cOrderDt, cRUId, cDepId, cPayorId, cMkUserId,
 *     cVerifyId, cVerifyDt, cPayType, cPay, cReduce, cPayNote, cLogNo), cStatus 5 done / 11 revoked
 *   supplierRefunds: AddSupplierRefund's jsonRefund as sent (as payments, cPayeeId for cPayorId; cId GT...)
 *   receiptAdjs / paymentAdjs: AddReceiptAdju's jsonReceipt / AddPaymentAdju's jsonPayment as sent (cId TZ.../FZ...,
 *     cRUId, cReason, cDepId, cAdjusterId, cMkUserNo, cVerifyNo, cVerifyDt, cMoney signed, cNote), cStatus 5
 *   ruPasswords: RUPassword as sent: strRUId, iPwdType, strNewPwd (one row a customer and type)
 *
 * Balances: a customer's receivable (cRMoney) = cReceivable + what its sales leave owing (sum of cReqNum x cPrice
 * of the details, less cPay and cReduce) + money refunded to it (refunds: cPay + cReduce) - receipts
 * (cPay + cReduce) + adjustments; a supplier's payable (cCMoney) = cPayable + what purchases in (inDepots) leave
 * owing - what returns to it (outDepots) take off + its refunds to the shop - payments + adjustments.
 * Revoked bills (cStatus 11 here and on refunds; revoked: true / cOrderStatus 11 in the other domains) don't count, nor draft
 * receipts, nor online orders before their audit (cStatus 1, 2).
 * Others may call: name, employee, bills, counts, owed, done, balance.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import static shopserver.Data.num;
import static shopserver.Data.str;

class Partners {
    static final int DONE = 5, REVOKED = 11;

    static void register(ShopServer server) {
        // ---- customers and suppliers

        // a new one (no cCNo) or a change; a change keeps the opening balances and the creation time
        server.handle("AddCust", call -> {
            JsonObject cust = Data.json(call.params, "jsonCust").getAsJsonObject();
            if (str(cust, "cCName").trim().isEmpty()) throw new ShopServer.Refusal("请输入客户名称");
            String no = str(cust, "cCNo");
            JsonObject row;
            if (no.isEmpty()) {
                cust.addProperty("cCNo", Data.nextNo(server, call, num(cust, "iCustType") == 2 ? "GYS" : "KH"));
                row = Data.add(server, call, "customers", cust);
            } else {
                row = partner(server, call, no);
                for (String key : cust.keySet()) {
                    if (!key.equals("cReceivable") && !key.equals("cPayable") && !key.equals("cCreateDt")
                            && !key.equals("iCustType")) row.add(key, cust.get(key));
                }
                server.store.save("customers");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("strId", str(row, "cCNo"));
            return answer;
        });

        server.handle("GetCustList", call -> {
            int type = (int) num(call.params, "iCustType");
            List<JsonObject> found = Data.rows(server, call, "customers", c -> (type == 0 || num(c, "iCustType") == type)
                    && matches(c, call.str("strCondition")));
            found.sort(Comparator.comparingLong((JsonObject c) -> Data.time(str(c, "cCreateDt"))).reversed());
            return page(call, found, "jsonCusts", c -> c);
        });

        // the app reads the address as cAddr here
        server.handle("GetCustDetail", call -> {
            JsonObject answer = partner(server, call, call.str("strCustNo")).deepCopy();
            answer.addProperty("cAddr", str(answer, "cAddress"));
            return answer;
        });

        server.handle("GetCustAccounts", call -> {
            JsonObject p = partner(server, call, call.str("strCustNo"));
            double balance = balance(server, call, p);
            JsonObject answer = new JsonObject();
            answer.addProperty("cRMoney", supplier(p) ? 0 : balance);
            answer.addProperty("cCMoney", supplier(p) ? balance : 0);
            return answer;
        });

        // customers (iRUType 1) or suppliers (2) with their balance and bills; iSortType 0/1 last trade
        // oldest/newest first, 4/5 most/least owing first
        server.handle("GetRUTransList", call -> {
            int type = (int) num(call.params, "iRUType");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : Data.rows(server, call, "customers", c -> num(c, "iCustType") == type
                    && matches(c, call.str("strCondition")))) {
                JsonObject r = new JsonObject();
                for (String[] k : new String[][]{{"cRUId", "cCNo"}, {"cRUName", "cCName"}, {"cRUFullName", "cCFullName"},
                        {"cRUTel", "cCTel"}, {"cLinkMan", "cLinkMan"}, {"cLinkTel", "cLinkTel"}, {"cWeChat", "cWeChat"},
                        {"cAddress", "cAddress"}}) {
                    r.addProperty(k[0], str(p, k[1]));
                }
                r.addProperty("iIs_Tax", (int) num(p, "iIs_Tax"));
                r.addProperty("cTaxRate", num(p, "cTaxRate"));
                r.addProperty("cArrears", balance(server, call, p));
                List<JsonObject> bills = bills(server, call, supplier(p) ? "inDepots" : "sales", str(p, "cCNo"));
                long last = 0;
                double total = 0;
                for (JsonObject b : bills) {
                    total += total(b);
                    last = Math.max(last, Data.time(str(b, "cOrderDt")));
                }
                r.addProperty("cBillCount", bills.size());
                r.addProperty("cTotalMoney", round(total));
                r.addProperty("cLastTransDt", last == 0 ? "" : Data.netDate(last));
                r.addProperty("sortTime", last == 0 ? Data.time(str(p, "cCreateDt")) : last);
                found.add(r);
            }
            int sort = (int) num(call.params, "iSortType");
            Comparator<JsonObject> order = sort >= 4 ? Comparator.comparingDouble(r -> num(r, "cArrears"))
                    : Comparator.comparingLong(r -> r.get("sortTime").getAsLong());
            found.sort(sort == 0 || sort == 5 ? order : order.reversed());
            return page(call, found, "jsonRUList", r -> {
                r.remove("sortTime");
                return r;
            });
        });

        // the customer's two purchase-price passwords (iPwdType 0 and 1)
        server.handle("RUPassword", call -> {
            String no = partner(server, call, call.str("strRUId")).get("cCNo").getAsString();
            if (call.str("strNewPwd").isEmpty()) throw new ShopServer.Refusal("请输入新密码");
            JsonObject row = Data.row(server, call, "ruPasswords", r -> no.equals(str(r, "strRUId"))
                    && call.str("iPwdType").equals(str(r, "iPwdType")));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("strRUId", no);
                row.addProperty("iPwdType", (int) num(call.params, "iPwdType"));
                Data.add(server, call, "ruPasswords", row);
            }
            row.addProperty("strNewPwd", call.str("strNewPwd"));
            server.store.save("ruPasswords");
            return new JsonObject();
        });

        // ---- receipts from customers

        // a finished receipt; it completes the draft of its cId when there is one
        server.handle("AddReceipts", call -> {
            JsonObject r = Data.json(call.params, "jsonReceipts").getAsJsonObject();
            if (!r.has("cStatus")) r.addProperty("cStatus", DONE);
            return saveReceipt(server, call, r, false);
        });
        // POST: a draft (cStatus 1) while a code payment runs; PUT: the draft completed
        server.handle("Receipts", call -> saveReceipt(server, call, Data.json(call.params, "jsonReceipts").getAsJsonObject(),
                "PUT".equals(call.method)));

        server.handle("DeleteReceipts", call -> {
            JsonObject r = bill(server, call, "receipts", call.str("cId"));
            if (num(r, "cStatus") == DONE) throw new ShopServer.Refusal("已收款的单据不能删除，请作废");
            server.store.delete("receipts", x -> x == r);
            return new JsonObject();
        });

        server.handle("GetReceiptsList", call -> list(server, call, "receipts", "cCustNo", "cDepNo", "cCreateDt", r -> true, r -> {
            JsonObject o = payLike(server, call, r, str(r, "cCustNo"), str(r, "cDepNo"), str(r, "cCreateDt"));
            o.addProperty("cPayorId", str(r, "cCustNo"));
            o.addProperty("cPayorName", name(server, call, "customers", "cCNo", str(r, "cCustNo"), "cCName"));
            o.addProperty("cMkUserId", str(r, "cMkUserNo"));
            o.addProperty("cMkUserName", employee(server, call, str(r, "cMkUserNo")));
            o.addProperty("cVerifyId", str(r, "cVerifyNo"));
            o.addProperty("cVerifyName", employee(server, call, str(r, "cVerifyNo")));
            o.addProperty("cVerifyDt", str(r, "cCreateDt"));
            o.addProperty("cRelatedID", str(r, "cSBillNo"));
            return o;
        }));

        // ---- payments to suppliers, suppliers' refunds

        server.handle("AddPayment", call -> addBill(server, call, "payments", Data.json(call.params, "jsonPayment"), "FK"));
        server.handle("AddSupplierRefund", call -> addBill(server, call, "supplierRefunds", Data.json(call.params, "jsonRefund"), "GT"));
        server.handle("GetPaymentList", call -> list(server, call, "payments", "cRUId", "cDepId", "cOrderDt", r -> true,
                r -> payment(server, call, r, "cPayorId")));
        server.handle("GetSupplierRefundList", call -> list(server, call, "supplierRefunds", "cRUId", "cDepId", "cOrderDt", r -> true,
                r -> payment(server, call, r, "cPayeeId")));

        // the history screens' revoke (cStatus 11): the balance no longer counts the bill
        server.handle("RevokeReceipts", call -> revoke(server, call, "receipts"));
        server.handle("RevokePayment", call -> revoke(server, call, "payments"));
        server.handle("RevokeSupplierRefund", call -> revoke(server, call, "supplierRefunds"));

        // ---- balance adjustments (cMoney signed)

        server.handle("AddReceiptAdju", call -> addAdjustment(server, call, "receiptAdjs", Data.json(call.params, "jsonReceipt"), "TZ"));
        server.handle("AddPaymentAdju", call -> addAdjustment(server, call, "paymentAdjs", Data.json(call.params, "jsonPayment"), "FZ"));
        server.handle("GetReceiptAdjuList", call -> adjustments(server, call, "receiptAdjs"));
        server.handle("GetPaymentAdjuList", call -> adjustments(server, call, "paymentAdjs"));

        // the day's money from and to customers: receipts (cBillType 1) and refunds (2); iBillType 0 both
        server.handle("CustFinancialFlow", call -> {
            int type = (int) num(call.params, "iBillType");
            String dep = call.str("strDepId");
            List<JsonObject> flow = new ArrayList<>();
            if (type != 2) {
                for (JsonObject r : Data.rows(server, call, "receipts", r -> num(r, "cStatus") == DONE)) {
                    flow.add(flowRow(server, call, r, "1", str(r, "cCustNo"), str(r, "cDepNo"), str(r, "cCreateDt"), str(r, "cSBillNo")));
                }
            }
            if (type != 1) {
                for (JsonObject r : Data.rows(server, call, "refunds", Partners::counts)) {
                    flow.add(flowRow(server, call, r, "2", str(r, "cCustNo"), str(r, "cDepNo"), str(r, "cOrderDt"), str(r, "cRelatedID")));
                }
            }
            flow.removeIf(r -> !Data.within(call, Data.time(str(r, "cOrderDt"))) || !dep.isEmpty() && !dep.equals(str(r, "dep")));
            flow.sort(Comparator.comparingLong(r -> Data.time(str(r, "cOrderDt"))));
            if (num(call.params, "iSortType") == 1) java.util.Collections.reverse(flow);
            return page(call, flow, "jsonOrders", r -> {
                r.remove("dep");
                return r;
            });
        });
    }

    // ---- balances

    static boolean supplier(JsonObject p) {
        return num(p, "iCustType") == 2;
    }

    /** What a customer owes the shop, or what the shop owes a supplier. */
    static double balance(ShopServer server, ShopServer.Call call, JsonObject p) {
        String no = str(p, "cCNo");
        double sum;
        if (supplier(p)) {
            sum = num(p, "cPayable");
            for (JsonObject b : bills(server, call, "inDepots", no)) sum += owed(b);
            for (JsonObject b : bills(server, call, "outDepots", no)) sum -= owed(b);
            for (JsonObject b : done(server, call, "payments", "cRUId", no)) sum -= num(b, "cPay") + num(b, "cReduce");
            for (JsonObject b : done(server, call, "supplierRefunds", "cRUId", no)) sum += num(b, "cPay") + num(b, "cReduce");
            for (JsonObject b : done(server, call, "paymentAdjs", "cRUId", no)) sum += num(b, "cMoney");
        } else {
            sum = num(p, "cReceivable");
            for (JsonObject b : bills(server, call, "sales", no)) sum += owed(b);
            for (JsonObject b : bills(server, call, "refunds", no)) sum += num(b, "cPay") + num(b, "cReduce");
            for (JsonObject b : done(server, call, "receipts", "cCustNo", no)) sum -= num(b, "cPay") + num(b, "cReduce");
            for (JsonObject b : done(server, call, "receiptAdjs", "cRUId", no)) sum += num(b, "cMoney");
        }
        return round(sum);
    }

    /** Another domain's bills of a customer/supplier (cCustNo) that still count. */
    static List<JsonObject> bills(ShopServer server, ShopServer.Call call, String table, String no) {
        return Data.rows(server, call, table, b -> no.equals(str(b, "cCustNo")) && counts(b));
    }

    /** Another domain's bill counts unless revoked (a refund: cStatus 11), or an online order not yet out of the depot (cStatus 1, 2). */
    static boolean counts(JsonObject b) {
        return !(b.has("revoked") && b.get("revoked").getAsBoolean()) && num(b, "cOrderStatus") != REVOKED
                && num(b, "cStatus") != REVOKED && !(b.has("cStatus") && num(b, "cStatus") < 3);
    }

    static List<JsonObject> done(ShopServer server, ShopServer.Call call, String table, String key, String no) {
        return Data.rows(server, call, table, b -> no.equals(str(b, key)) && num(b, "cStatus") == DONE);
    }

    /** The goods' money of a bill: cReqNum x cPrice of its details. */
    static double total(JsonObject bill) {
        double sum = 0;
        for (JsonElement d : Data.array(bill, "details")) {
            sum += num(d.getAsJsonObject(), "cReqNum") * num(d.getAsJsonObject(), "cPrice");
        }
        return sum;
    }

    static double owed(JsonObject bill) {
        return total(bill) - num(bill, "cPay") - num(bill, "cReduce");
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- helpers

    static JsonObject partner(ShopServer server, ShopServer.Call call, String no) throws ShopServer.Refusal {
        JsonObject p = Data.row(server, call, "customers", c -> no.equals(str(c, "cCNo")));
        if (p == null) p = builtIn(server, call, no);
        if (p == null) throw new ShopServer.Refusal("客户不存在");
        return p;
    }

    /** The app's built-in partners (MainActivity's 散批 HZ-1 and 零售 HZ-2, new goods' 默认供货商 HZ-11), stored when first asked for. */
    static JsonObject builtIn(ShopServer server, ShopServer.Call call, String no) {
        String name = "HZ-1".equals(no) ? "散批" : "HZ-2".equals(no) ? "零售" : "HZ-11".equals(no) ? "默认供货商" : null;
        if (name == null) return null;
        JsonObject p = new JsonObject();
        p.addProperty("cCNo", no);
        p.addProperty("cCName", name);
        p.addProperty("cCFullName", name);
        p.addProperty("iCustType", "HZ-11".equals(no) ? 2 : 1);
        p.addProperty("cTaxRate", 0);
        p.addProperty("cReceivable", 0);
        p.addProperty("cPayable", 0);
        return Data.add(server, call, "customers", p);
    }

    static JsonObject bill(ShopServer server, ShopServer.Call call, String table, String id) throws ShopServer.Refusal {
        JsonObject b = Data.row(server, call, table, r -> id.equals(str(r, "cId")));
        if (b == null) throw new ShopServer.Refusal("单据不存在");
        return b;
    }

    static boolean matches(JsonObject c, String condition) {
        if (condition.trim().isEmpty()) return true;
        for (String key : new String[]{"cCNo", "cCName", "cCFullName", "cCTel", "cCardNo", "cLinkMan", "cLinkTel"}) {
            if (str(c, key).contains(condition.trim())) return true;
        }
        return false;
    }

    static String name(ShopServer server, ShopServer.Call call, String table, String key, String no, String nameKey) {
        return str(Data.row(server, call, table, r -> no.equals(str(r, key))), nameKey);
    }

    static String employee(ShopServer server, ShopServer.Call call, String no) {
        return name(server, call, "employees", "cNo", no, "cName");
    }

    static JsonObject page(ShopServer.Call call, List<JsonObject> rows, String key, Function<JsonObject, JsonObject> shape) {
        return Data.paged(call, rows, key, r -> shape.apply(r.deepCopy()));
    }

    static JsonObject saveReceipt(ShopServer server, ShopServer.Call call, JsonObject r, boolean update) throws ShopServer.Refusal {
        partner(server, call, str(r, "cCustNo"));
        String id = str(r, "cId");
        JsonObject old = id.isEmpty() ? null : Data.row(server, call, "receipts", x -> id.equals(str(x, "cId")));
        if (update && old == null) throw new ShopServer.Refusal("单据不存在");
        if (old != null && num(old, "cStatus") != 1) throw new ShopServer.Refusal("单据已处理");
        if (old == null) {
            r.addProperty("cId", Data.nextNo(server, call, "SK"));
            Data.add(server, call, "receipts", r);
        } else {
            for (String key : r.keySet()) old.add(key, r.get(key));
            server.store.save("receipts");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("strId", str(r, "cId"));
        return answer;
    }

    static JsonObject addBill(ShopServer server, ShopServer.Call call, String table, JsonElement sent, String prefix) throws ShopServer.Refusal {
        JsonObject b = sent.getAsJsonObject();
        partner(server, call, str(b, "cRUId"));
        b.addProperty("cId", Data.nextNo(server, call, prefix));
        b.addProperty("cStatus", DONE);
        Data.add(server, call, table, b);
        JsonObject answer = new JsonObject();
        answer.addProperty("strId", str(b, "cId"));
        return answer;
    }

    static JsonObject addAdjustment(ShopServer server, ShopServer.Call call, String table, JsonElement sent, String prefix) throws ShopServer.Refusal {
        JsonObject b = sent.getAsJsonObject();
        if (num(b, "cMoney") == 0) throw new ShopServer.Refusal("调整金额不能为0");
        b.addProperty("cOrderDt", str(b, "cVerifyDt").isEmpty() ? Data.netDate(System.currentTimeMillis()) : str(b, "cVerifyDt"));
        return addBill(server, call, table, b, prefix);
    }

    static JsonObject revoke(ShopServer server, ShopServer.Call call, String table) throws ShopServer.Refusal {
        JsonObject b = bill(server, call, table, call.str("cId"));
        if (num(b, "cStatus") == REVOKED) throw new ShopServer.Refusal("单据已作废");
        b.addProperty("cStatus", REVOKED);
        server.store.save(table);
        return new JsonObject();
    }

    /** A page of one partner's bills (strRUId), of the department (strDepId), dates and iStatus (-1 all). */
    static JsonObject list(ShopServer server, ShopServer.Call call, String table, String partnerKey, String depKey, String dateKey,
                           Predicate<JsonObject> also, Function<JsonObject, JsonObject> shape) {
        String no = call.str("strRUId"), dep = call.str("strDepId");
        int status = call.params.has("iStatus") ? (int) num(call.params, "iStatus") : -1;
        List<JsonObject> found = Data.rows(server, call, table, r -> (no.isEmpty() || no.equals(str(r, partnerKey)))
                && (dep.isEmpty() || dep.equals(str(r, depKey))) && (status == -1 || num(r, "cStatus") == status)
                && Data.within(call, Data.time(str(r, dateKey))) && also.test(r));
        found.sort(Comparator.comparingLong(r -> Data.time(str(r, dateKey))));
        if (num(call.params, "iSortType") != 0) java.util.Collections.reverse(found);
        return page(call, found, "jsonOrders", shape);
    }

    /** The fields the payment history screens read. */
    static JsonObject payLike(ShopServer server, ShopServer.Call call, JsonObject r, String ru, String dep, String date) {
        JsonObject o = new JsonObject();
        o.addProperty("cId", str(r, "cId"));
        o.addProperty("cOrderDt", date);
        o.addProperty("cDepId", dep);
        o.addProperty("cDepName", name(server, call, "deps", "cId", dep, "cName"));
        o.addProperty("cRUId", ru);
        o.addProperty("cRUName", name(server, call, "customers", "cCNo", ru, "cCName"));
        o.addProperty("cStatus", (int) num(r, "cStatus"));
        o.addProperty("cPayType", (int) num(r, "cPayType"));
        o.addProperty("cPay", num(r, "cPay"));
        o.addProperty("cReduce", num(r, "cReduce"));
        o.addProperty("cLogNo", str(r, "cLogNo"));
        o.addProperty("cArrivalDt", "");
        o.addProperty("cNote", str(r, "cPayNote"));
        return o;
    }

    static JsonObject payment(ShopServer server, ShopServer.Call call, JsonObject r, String personKey) {
        JsonObject o = payLike(server, call, r, str(r, "cRUId"), str(r, "cDepId"), str(r, "cOrderDt"));
        String nameKey = personKey.replace("Id", "Name");
        o.addProperty(personKey, str(r, personKey));
        o.addProperty(nameKey, employee(server, call, str(r, personKey)));
        o.addProperty("cMkUserId", str(r, "cMkUserId"));
        o.addProperty("cMkUserName", employee(server, call, str(r, "cMkUserId")));
        o.addProperty("cVerifyId", str(r, "cVerifyId"));
        o.addProperty("cVerifyName", employee(server, call, str(r, "cVerifyId")));
        o.addProperty("cVerifyDt", str(r, "cVerifyDt"));
        o.addProperty("cRelatedID", "");
        return o;
    }

    /** iQueryType 0 the increases, 1 the decreases. */
    static JsonObject adjustments(ShopServer server, ShopServer.Call call, String table) {
        boolean up = num(call.params, "iQueryType") == 0;
        return list(server, call, table, "cRUId", "cDepId", "cOrderDt", r -> num(r, "cMoney") > 0 == up, r -> {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"cId", "cDepId", "cOrderDt", "cVerifyDt", "cNote", "cReason", "cRUId"}) {
                o.addProperty(k, str(r, k));
            }
            o.addProperty("cDepName", name(server, call, "deps", "cId", str(r, "cDepId"), "cName"));
            o.addProperty("cPayerId", str(r, "cAdjusterId"));
            o.addProperty("cPayerName", employee(server, call, str(r, "cAdjusterId")));
            o.addProperty("cMkUserId", str(r, "cMkUserNo"));
            o.addProperty("cMkUserName", employee(server, call, str(r, "cMkUserNo")));
            o.addProperty("cVerifyId", str(r, "cVerifyNo"));
            o.addProperty("cVerifyName", employee(server, call, str(r, "cVerifyNo")));
            o.addProperty("cStatus", (int) num(r, "cStatus"));
            o.addProperty("cMoney", num(r, "cMoney"));
            o.addProperty("cRelatedID", "");
            o.addProperty("cRUName", name(server, call, "customers", "cCNo", str(r, "cRUId"), "cCName"));
            return o;
        });
    }

    static JsonObject flowRow(ShopServer server, ShopServer.Call call, JsonObject r, String type, String ru, String dep,
                              String date, String related) {
        JsonObject o = new JsonObject();
        JsonObject p = Data.row(server, call, "customers", c -> ru.equals(str(c, "cCNo")));
        o.addProperty("cId", str(r, "cId"));
        o.addProperty("cOrderDt", date);
        o.addProperty("cRUId", ru);
        o.addProperty("cRUName", str(p, "cCName"));
        o.addProperty("cRUTel", str(p, "cCTel"));
        o.addProperty("cBillType", type);
        o.addProperty("cPay", num(r, "cPay"));
        o.addProperty("cPayType", String.valueOf((long) num(r, "cPayType")));
        o.addProperty("cArrivalDt", "");
        o.addProperty("cRelatedID", related);
        o.addProperty("dep", dep);
        return o;
    }
}

/*
 * Part of the stand-in for the shop's back-end server (see ShopServer): online orders (sales that
 * customers made in the mini program), the print tasks queued for the shop's print service, the
 * shop's payment QR codes printed on receipts, the receipt codes customers pay to, and the
 * licence short codes of the account.
 *
 * An online order is a row of the Sales domain's sales table (its bill id cId, head fields and
 * "details" as Sales stores a sale) that carries a progress state cStatus: 1 placed (已下单),
 * 2 confirmed, waiting for audit (未审核), 3 audited and out of the depot (审核出库), 4/5 waiting
 * for delivery, 6 delivered (已发货). Rows without cStatus are not online orders.
 *
 * Tables written here (rows also carry strCompNo):
 *   sales:        on online orders only their progress fields: cStatus, cOutDepotNo (1→2),
 *                 cPay, cReduce, cPayType, cPayNote (2→3), cLogName, cLogNo, cLogPackNum (→6)
 *   printTasks:   {cTaskId, cFunId, cBillId, cDepNo, cDepotNo, cEmplNo, cCreateDt, iStatus 0 queued}
 *   qrCodes:      {iInterface, iType (1 Alipay, 2 WeChat, 3 bank), strPic (Base64 image), cCreateDt}
 *   receiptCodes: {iType (1 Alipay, 2 WeChat), strPic (Base64 JPEG), cURL (its address under the
 *                 shop server, which the screens load after PrintUtils2.tenantCode), cCreateDt}
 * Read only: shortCodes {shortCode, appType, machineCode, brand, model} (the licence server's),
 * customers (cCNo, cCName; a sale's cCustNo1 names its distributor), employees (cNo, cName), depots (cId).
 * Stock: the audit (2→3) takes the order's lines out of its depot (cOutDepotNo, else the line's
 * cDepotNo) under the sale's bill key (cMovesId, else cId, as Sales keys them), unless that bill
 * moved stock already.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class OnlineOrders {
    static void register(ShopServer server) {
        // receiptcode/... as UploadReceiptCode stored it; qrcode/{company}/{interface}_{type}.jpg as QRCodeURL hands it out
        server.pictures(path -> {
            JsonObject code = server.store.first("receiptCodes", r -> path.equals(Data.str(r, "cURL")));
            String[] p = path.split("[/_.]");
            if (code == null && p.length == 5 && "qrcode".equals(p[0])) {
                code = server.store.first("qrCodes", r -> p[1].equals(Data.str(r, "strCompNo"))
                        && p[2].equals(Data.str(r, "iInterface")) && p[3].equals(Data.str(r, "iType")));
            }
            return code == null ? null : Data.str(code, "strPic");
        });
        // ---- online orders

        // the online orders in state iStatus (5, waiting for delivery, also holds 3 and 4, which the
        // order screen treats alike), of the department strDepNo when sent, newest first for iSortType 1
        server.handle("SalesProgressListEx", call -> {
            int status = (int) Data.num(call.params, "iStatus");
            String dep = call.str("strDepNo");
            List<JsonObject> orders = Data.rows(server, call, "sales", r -> r.has("cStatus")
                    && (status == 5 ? Data.num(r, "cStatus") >= 3 && Data.num(r, "cStatus") <= 5 : Data.num(r, "cStatus") == status)
                    && (dep.isEmpty() || dep.equals(Data.str(r, "cDepNo"))));
            Comparator<JsonObject> byTime = Comparator.comparingLong(r -> Data.time(Data.str(r, "cOrderDt")));
            orders.sort(Data.num(call.params, "iSortType") == 1 ? byTime.reversed() : byTime);
            return Data.paged(call, orders, "jsonOrders", r -> listRow(server, call, r));
        });

        // moves the order strId on: 1→2 (strParam1 the depot), 2→3 (strParam1 paid, strParam2
        // discount, strParam3 pay type, strParam4 note; the goods leave the depot), 3/4/5→6
        // (strParam1 carrier, strParam2 tracking number, strParam3 parcels)
        server.handle("UpdateSalesProgressEx", call -> {
            String id = call.str("strId");
            JsonObject order = Data.row(server, call, "sales", r -> id.equals(Data.str(r, "cId")) && r.has("cStatus"));
            if (order == null) throw new ShopServer.Refusal("订单不存在");
            int from = (int) Data.num(order, "cStatus"), to = (int) Data.num(call.params, "iNewStatus");
            if (to != (from == 1 ? 2 : from == 2 ? 3 : from >= 3 && from <= 5 ? 6 : -1)) throw new ShopServer.Refusal("订单状态已变更，请刷新后再试");
            if (to == 2) {
                String depot = call.str("strParam1");
                if (Data.row(server, call, "depots", d -> depot.equals(Data.str(d, "cId"))) == null) {
                    throw new ShopServer.Refusal("仓库不存在");
                }
                order.addProperty("cOutDepotNo", depot);
            } else if (to == 3) {
                order.addProperty("cPay", money(call, "strParam1"));
                order.addProperty("cReduce", money(call, "strParam2"));
                order.addProperty("cPayType", (int) Data.num(call.params, "strParam3"));
                order.addProperty("cPayNote", call.str("strParam4"));
                takeOut(server, call, order);
            } else {
                order.addProperty("cLogName", call.str("strParam1"));
                order.addProperty("cLogNo", call.str("strParam2"));
                order.addProperty("cLogPackNum", call.str("strParam3"));
            }
            order.addProperty("cStatus", to);
            server.store.save("sales");
            JsonObject answer = new JsonObject();
            answer.addProperty("strId", id);
            answer.addProperty("iStatus", to);
            return answer;
        });

        // ---- print tasks for the shop's print service

        server.handle("AddPrintTask", call -> {
            JsonArray detail = Data.array(call.params, "jsonTaskDetail"), ids = new JsonArray();
            if (detail.size() == 0) throw new ShopServer.Refusal("没有打印任务");
            for (JsonElement e : detail) {
                if (Data.str(e.getAsJsonObject(), "cBillId").isEmpty()) throw new ShopServer.Refusal("打印单据不存在");
            }
            for (JsonElement e : detail) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject task = new JsonObject();
                task.addProperty("cTaskId", Data.nextNo(server, call, "DY"));
                for (String key : new String[]{"cFunId", "cBillId", "cDepNo", "cDepotNo", "cEmplNo"}) {
                    task.addProperty(key, Data.str(sent, key));
                }
                task.addProperty("cCreateDt", Data.netDate(System.currentTimeMillis()));
                task.addProperty("iStatus", 0);
                Data.add(server, call, "printTasks", task);
                ids.add(task.get("cTaskId"));
            }
            JsonObject answer = new JsonObject();
            answer.add("jsonTaskIds", ids);
            return answer;
        });

        // ---- the payment QR codes printed on receipts (iInterface, iType)

        server.handle("QRCode", call -> {
            int iface = (int) Data.num(call.params, "iInterface"), type = (int) Data.num(call.params, "iType");
            JsonObject code = Data.row(server, call, "qrCodes", q -> (int) Data.num(q, "iInterface") == iface
                    && (int) Data.num(q, "iType") == type);
            JsonObject answer = new JsonObject();
            if ("POST".equals(call.method)) {
                if (call.str("strPic").trim().isEmpty()) throw new ShopServer.Refusal("二维码图片不能为空");
                if (code == null) {
                    code = new JsonObject();
                    code.addProperty("iInterface", iface);
                    code.addProperty("iType", type);
                    Data.add(server, call, "qrCodes", code);
                }
                code.addProperty("strPic", call.str("strPic"));
                code.addProperty("cCreateDt", Data.netDate(System.currentTimeMillis()));
                server.store.save("qrCodes");
            } else if (code == null) {
                throw new ShopServer.Refusal("二维码不存在");
            } else if ("DELETE".equals(call.method)) {
                JsonObject gone = code;
                server.store.delete("qrCodes", q -> q == gone);
            } else {
                answer.add("strPic", code.get("strPic"));
            }
            return answer;
        });

        server.handle("QRCodeURL", call -> {
            int iface = (int) Data.num(call.params, "iInterface"), type = (int) Data.num(call.params, "iType");
            if (Data.row(server, call, "qrCodes", q -> (int) Data.num(q, "iInterface") == iface
                    && (int) Data.num(q, "iType") == type) == null) {
                throw new ShopServer.Refusal("二维码不存在");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("cURL", String.format(Locale.ROOT, "qrcode/%s/%d_%d.jpg", call.compNo(), iface, type));
            return answer;
        });

        // ---- the receipt codes customers scan to pay the shop (iType 1 Alipay, 2 WeChat)

        server.handle("UploadReceiptCode", call -> {
            int type = (int) Data.num(call.params, "iType");
            if (type != 1 && type != 2) throw new ShopServer.Refusal("收款码类型错误");
            if (call.str("strPic").trim().isEmpty()) throw new ShopServer.Refusal("收款码图片不能为空");
            server.store.delete("receiptCodes", r -> call.compNo().equals(Data.str(r, "strCompNo")) && (int) Data.num(r, "iType") == type);
            JsonObject code = new JsonObject();
            code.addProperty("iType", type);
            code.addProperty("strPic", call.str("strPic"));
            code.addProperty("cURL", String.format(Locale.ROOT, "receiptcode/%s/%d_%d.jpg", call.compNo(), type, System.currentTimeMillis()));
            code.addProperty("cCreateDt", Data.netDate(System.currentTimeMillis()));
            Data.add(server, call, "receiptCodes", code);
            return new JsonObject();
        });

        // the address of the receipt code of iType; empty when none is set
        server.handle("GetReceiptCodeURL", call -> {
            int type = (int) Data.num(call.params, "iType");
            JsonObject code = Data.row(server, call, "receiptCodes", r -> (int) Data.num(r, "iType") == type);
            JsonObject answer = new JsonObject();
            answer.addProperty("cURL", code == null ? "" : Data.str(code, "cURL"));
            return answer;
        });

        // ---- the account's licence short codes (written by the licence server; binding is refused)

        server.handle("ShortCodeList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : Data.rows(server, call, "shortCodes", r -> true)) {
                JsonObject code = new JsonObject();
                for (String key : new String[]{"appType", "shortCode", "machineCode", "brand", "model"}) {
                    code.addProperty(key, Data.str(r, key));
                }
                list.add(code);
            }
            JsonObject answer = new JsonObject();
            answer.add("jsonShortCode", list);
            return answer;
        });
    }

    /** One order as the order lists read it: totals and names computed from the sale and its lines. */
    private static JsonObject listRow(ShopServer server, ShopServer.Call call, JsonObject sale) {
        double num = 0, money = 0;
        Set<String> goods = new HashSet<>();
        for (JsonElement e : Data.array(sale, "details")) {
            JsonObject line = e.getAsJsonObject();
            num += Data.num(line, "cReqNum");
            money += Data.num(line, "cReqNum") * Data.num(line, "cPrice");
            goods.add(Data.str(line, "cGNo"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("cId", Data.str(sale, "cId"));
        o.addProperty("cSalesId", Data.str(sale, "cId"));
        o.addProperty("cSCreateDt", Data.netDate(Data.time(Data.str(sale, "cOrderDt"))));
        o.addProperty("cRUId", Data.str(sale, "cCustNo"));
        o.addProperty("cRUName", customerName(server, call, Data.str(sale, "cCustNo")));
        o.addProperty("cRUId1", Data.str(sale, "cCustNo1"));
        o.addProperty("cRUName1", escape(customerName(server, call, Data.str(sale, "cCustNo1"))));
        o.addProperty("cDepNo", Data.str(sale, "cDepNo"));
        o.addProperty("cSaleNo", Data.str(sale, "cSaleNo"));
        o.addProperty("cSaleName", employeeName(server, call, Data.str(sale, "cSaleNo")));
        o.addProperty("cMkUserNo", Data.str(sale, "cMkUserNo"));
        o.addProperty("cMkUserName", employeeName(server, call, Data.str(sale, "cMkUserNo")));
        o.addProperty("cStatus", (int) Data.num(sale, "cStatus"));
        o.addProperty("cSTotalNum", num);
        o.addProperty("cSTotalMoney", Math.round(money * 100) / 100.0);
        o.addProperty("cSGoodsCount", goods.size());
        o.addProperty("cReduce", Data.num(sale, "cReduce"));
        o.addProperty("cPayType", (int) Data.num(sale, "cPayType"));
        return o;
    }

    private static double money(ShopServer.Call call, String key) throws ShopServer.Refusal {
        try {
            return Data.num(call.params, key);
        } catch (NumberFormatException e) {
            throw new ShopServer.Refusal("请输入正确的金额");
        }
    }

    /** The audit takes the lines out of the depot, once per bill. */
    private static void takeOut(ShopServer server, ShopServer.Call call, JsonObject order) {
        String bill = Data.str(order, order.has("cMovesId") ? "cMovesId" : "cId");
        if (!Data.rows(server, call, "stockMoves", m -> bill.equals(Data.str(m, "bill"))).isEmpty()) return;
        for (JsonElement e : Data.array(order, "details")) {
            JsonObject line = e.getAsJsonObject();
            String depot = Data.str(order, "cOutDepotNo").isEmpty() ? Data.str(line, "cDepotNo") : Data.str(order, "cOutDepotNo");
            Data.move(server, call, bill, depot, Data.str(line, "cGNo"), Data.str(line, "cStyleNo"), -Data.num(line, "cReqNum"));
        }
    }

    private static String customerName(ShopServer server, ShopServer.Call call, String no) {
        if (no.isEmpty()) return "";
        return Data.str(Data.row(server, call, "customers", c -> no.equals(Data.str(c, "cCNo"))), "cCName");
    }

    private static String employeeName(ShopServer server, ShopServer.Call call, String no) {
        if (no.isEmpty()) return "";
        return Data.str(Data.row(server, call, "employees", e -> no.equals(Data.str(e, "cNo"))), "cName");
    }

    /** The %uXXXX form the order lists decode the distributor's name from. */
    private static String escape(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c < 128) sb.append(c);
            else sb.append(String.format(Locale.ROOT, "%%u%04x", (int) c));
        }
        return sb.toString();
    }
}

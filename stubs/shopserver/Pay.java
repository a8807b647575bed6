/*
 * Part of the stand-in for the shop's back-end server (see ShopServer): customer payments. WeChat
 * and Alipay micro pay (the payer's payment code scanned at the till) through the shop server's
 * datasnap/rest/pay/, the card pay API and the terminals' keys on the vendor's host
 * (sales.example:2913, /trade/api/pay/), and the SMS recharge on the vendor's host. This is
 * billing and is not rebuilt: every WeChat/Alipay payment waits for the payer and every SMS
 * recharge stays unpaid unless a test's own call to markPaid pays it; a card payment is not
 * approved unless a test's own call to approveCard approved it beforehand. Queries answer the
 * stored state; a refund or revoke of a paid payment is recorded on it.
 *
 * Tables written (rows of a company carry strCompNo, SMS orders strCompId):
 * payOrders: {strCompNo, trade_type "WX"|"ALI"|"CARD", out_trade_no (the app's order no), trade_no (assigned), total_amount (yuan), trade_status (1 paid, 2 not approved, 4 waiting for the payer), trade_time "yyyy-MM-dd HH:mm:ss", micro pay: auth_code, body|subject, total_fee (WX, fen); card: outTradeNo, f11, f22, f4, f41, cardNo, f39; refunded: refund_status 1, refund_no, out_refund_no, refund_amount, refund_time}
 * terminals: {sn (device serial), terminalSn (8 digits), tmk (hex, last getTmk), keys (hex f62, last signin)}
 * traceNos: {strCompNo, n (the last system trace audit number handed out)}
 * cardApprovals: {no (the order number or card number of the next card payment to approve)}
 * smsOrders: {orderId, strCompId, iPayType (1..3), cAmount (fen), strMemo, status (1 unpaid, 2 paid)}
 * Reads: sales (Payment_no, cCustNo), customers (cCNo, cCName, cCFullName, cCTel, cLinkMan, cLinkTel).
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import static shopserver.Data.num;
import static shopserver.Data.str;

public class Pay {
    static final int PAID = 1, NOT_APPROVED = 2, WAITING = 4;
    /** SMS recharge prices (fen) of iPayType 1..3: 200, 500 and 1000 yuan. */
    static final int[] SMS_PRICES = {20000, 50000, 100000};
    private static final String TRADE_API = "https://sales.example:2913/trade/api/pay/";
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 1000000);
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ShopServer server) {
        // ---- WeChat / Alipay micro pay (shop server, the session's company)

        server.handle("WxpayMicroPay", call -> {
            JsonObject pay = microPay(server, call, "WX", num(call.params, "total_fee") / 100);
            JsonObject a = new JsonObject();
            if (pay == null) return code(a, 33, "AUTHCODE_USED", "付款码已使用，请刷新付款码");
            a.add("out_trade_no", pay.get("out_trade_no"));
            a.add("transaction_id", pay.get("trade_no"));
            if (waiting(pay)) return code(a, 34, "USERPAYING", "需要用户输入支付密码");
            return paidBy(call, pay) ? code(a, 0, "SUCCESS", "支付成功") : code(a, 32, "ORDERPAID", "订单已支付");
        });
        server.handle("WxpayMicroPayOrderQuery", call -> {
            JsonObject pay = find(server, call.compNo(), "WX", call.str("transaction_id"), call.str("out_trade_no"));
            JsonObject a = new JsonObject();
            a.add("out_trade_no", pay.get("out_trade_no"));
            a.add("transaction_id", pay.get("trade_no"));
            a.addProperty("total_fee", Math.round(num(pay, "total_amount") * 100));
            if (waiting(pay)) code(a, 34, "USERPAYING", "需要用户输入支付密码");
            else if (refunded(pay)) code(a, 32, "REFUND", "订单已退款");
            else code(a, 0, "SUCCESS", "支付成功").add("time_end", pay.get("trade_time"));
            a.add("trade_state_desc", a.get("msg"));
            return a;
        });
        server.handle("AlipayTradePay", call -> {
            JsonObject pay = microPay(server, call, "ALI", num(call.params, "total_amount"));
            JsonObject a = new JsonObject();
            if (pay == null) return code(a, 1001, "AUTHCODE_USED", "付款码已使用，请刷新付款码");
            a.add("out_trade_no", pay.get("out_trade_no"));
            a.add("trade_no", pay.get("trade_no"));
            if (waiting(pay)) return code(a, 1002, "WAIT_BUYER_PAY", "等待用户付款");
            return paidBy(call, pay) ? code(a, 0, "SUCCESS", "支付成功") : code(a, 1001, "ORDERPAID", "订单已支付");
        });
        server.handle("AlipayTradeQuery", call -> {
            JsonObject pay = find(server, call.compNo(), "ALI", call.str("trade_no"), call.str("out_trade_no"));
            JsonObject a = new JsonObject();
            a.add("out_trade_no", pay.get("out_trade_no"));
            a.add("trade_no", pay.get("trade_no"));
            a.add("total_fee", pay.get("total_amount"));
            if (waiting(pay)) code(a, 1002, "WAIT_BUYER_PAY", "等待用户付款");
            else if (refunded(pay)) code(a, 1001, "TRADE_CLOSED", "交易已退款");
            else code(a, 0, "SUCCESS", "支付成功").add("send_pay_date", pay.get("trade_time"));
            a.add("sub_msg", a.get("msg"));
            return a;
        });

        // a payment by its trade number or order number (strCondition); this form brings strCompId, no session
        server.handleOpen("PayQuery", call -> payQuery(server, call));
        server.handleVendor("PayQuery", call -> payQuery(server, call));

        // refund of a paid WeChat/Alipay payment, in full or in part (refund_amount yuan)
        server.handleVendor("refund", call -> {
            String comp = company(server, call);
            JsonObject pay = find(server, comp, null, call.str("strCondition"), call.str("strCondition"));
            double amount = num(call.params, "refund_amount");
            if (amount <= 0 || amount > num(pay, "total_amount") + 1e-9) throw new ShopServer.Refusal("退款金额不正确");
            refund(server, pay, amount, call.str("strCondition"));
            JsonObject a = new JsonObject();
            a.add("refund_status", pay.get("refund_status"));
            a.add("refund_no", pay.get("refund_no"));
            a.add("out_refund_no", pay.get("out_refund_no"));
            a.addProperty("status_msg", "退款成功");
            JsonObject customer = customerOf(server, comp, str(pay, "trade_no"));
            if (customer != null) a.add("jsonRUInfo", customer);
            return a;
        });
        server.handleVendor("refundQuery", call -> {
            String comp = company(server, call);
            String no = call.str("refund_no");
            JsonObject pay = first(server, comp, r -> refunded(r) && (no.equals(str(r, "refund_no")) || no.equals(str(r, "trade_no"))));
            if (pay == null) throw new ShopServer.Refusal("退款单不存在");
            JsonObject a = new JsonObject();
            for (String key : new String[]{"refund_amount", "refund_no", "out_refund_no", "refund_status", "trade_no", "out_trade_no"}) {
                a.add(key, pay.get(key));
            }
            a.add("amount", pay.get("total_amount"));
            a.addProperty("status_msg", "退款成功");
            return a;
        });

        // ---- the card pay API (vendor's host): terminals, keys, trace numbers, consume, revoke

        server.handleVendor("GetParam", call -> {
            JsonObject a = new JsonObject();
            a.addProperty("cAccessId", company(server, call));
            a.addProperty("cConsumeURL", TRADE_API + "Consume");
            a.addProperty("cRevokeURL", TRADE_API + "revokeConsume");
            return a;
        });
        server.handleVendor("GenSysTraceAuditNum", call -> {
            JsonObject a = new JsonObject();
            a.addProperty("cNo", nextTrace(server, company(server, call)));
            return a;
        });
        // a device's terminal number, given on its first ask
        server.handleVendor("queryTerminalSn", call -> {
            String sn = str(payInfo(call), "sn");
            if (sn.isEmpty()) return payInfo(result(1, "设备序列号为空"));
            JsonObject terminal;
            synchronized (Pay.class) {
                terminal = server.store.first("terminals", t -> sn.equals(str(t, "sn")));
                if (terminal == null) {
                    terminal = new JsonObject();
                    terminal.addProperty("sn", sn);
                    terminal.addProperty("terminalSn", String.format(Locale.ROOT, "%08d", server.store.find("terminals", t -> true).size() + 1));
                    server.store.insert("terminals", terminal);
                }
            }
            JsonObject a = result(0, "");
            a.add("terminalSn", terminal.get("terminalSn"));
            return payInfo(a);
        });
        // a new master key (16 bytes and its check value) for the terminal
        server.handleVendor("getTmk", call -> {
            JsonObject terminal = terminal(server, str(payInfo(call), "terminalSn"));
            if (terminal == null) return payInfo(result(1, "终端号不存在"));
            terminal.addProperty("tmk", hex(20));
            server.store.save("terminals");
            JsonObject a = result(0, "");
            a.addProperty("keyIndex", 1);
            a.add("tmk1", terminal.get("tmk"));
            return payInfo(a);
        });
        // sign-in: new PIN and MAC keys (20 bytes each: key and check value) in f62
        server.handleVendor("signin", call -> {
            JsonObject data = requestData(payInfo(call));
            JsonObject terminal = terminal(server, str(data, "f41"));
            if (terminal == null) throw new ShopServer.Refusal("终端号不存在");
            terminal.addProperty("keys", hex(40));
            server.store.save("terminals");
            JsonObject response = new JsonObject();
            response.addProperty("f39", "00");
            response.add("f41", terminal.get("terminalSn"));
            response.add("f62", terminal.get("keys"));
            JsonObject a = result(0, "签到成功");
            a.add("responseData", response);
            return payInfo(a);
        });
        // a card payment: recorded, approved (f39 00) when a test approved it, else not (f39 05); processing code 200000 is a revoke
        server.handleVendor("Consume", call -> {
            String comp = company(server, call);
            JsonObject info = payInfo(call);
            JsonObject data = requestData(info);
            if ("200000".equals(str(data, "f3"))) return revokeCard(server, comp, info);
            double amount = num(data, "f4") / 100;
            if (amount <= 0) throw new ShopServer.Refusal("交易金额不正确");
            JsonObject pay = new JsonObject();
            pay.addProperty("strCompNo", comp);
            pay.addProperty("trade_type", "CARD");
            pay.addProperty("out_trade_no", call.str("outTradeId"));
            pay.addProperty("outTradeNo", str(info, "outTradeNo"));
            pay.addProperty("trade_no", tradeNo("8"));
            pay.addProperty("total_amount", amount);
            String cardNo = str(data, "f35").split("[D=]")[0];
            boolean approved = server.store.delete("cardApprovals", r -> str(r, "no").equals(call.str("outTradeId")) || str(r, "no").equals(cardNo)) > 0;
            pay.addProperty("trade_status", approved ? PAID : NOT_APPROVED);
            pay.addProperty("trade_time", now());
            for (String key : new String[]{"f11", "f22", "f4", "f41"}) pay.addProperty(key, str(data, key));
            pay.addProperty("cardNo", cardNo);
            pay.addProperty("f39", approved ? "00" : "05");
            server.store.insert("payOrders", pay);
            return payInfo(cardAnswer(pay));
        });
        server.handleVendor("revokeConsume", call -> revokeCard(server, company(server, call), payInfo(call)));
        // the card payment to revoke: by its trace number f11 (iQueryType 1) or its trade/order number
        server.handleVendor("queryBrief", call -> {
            String comp = company(server, call);
            String key = call.str("strCondition");
            boolean byTrace = num(call.params, "iQueryType") == 1;
            JsonObject pay = first(server, comp, r -> "CARD".equals(str(r, "trade_type"))
                    && (byTrace ? key.equals(str(r, "f11")) : key.equals(str(r, "trade_no")) || key.equals(str(r, "outTradeNo"))));
            if (pay == null) throw new ShopServer.Refusal("原交易不存在");
            revocable(pay);
            JsonObject a = new JsonObject();
            a.add("tradeId", pay.get("trade_no"));
            // yuan with two decimals: the revoke sends it in fen without the point
            a.addProperty("amount", String.format(Locale.ROOT, "%.2f", num(pay, "total_amount")));
            for (String f : new String[]{"f11", "f38", "f61"}) a.addProperty(f, str(pay, f));
            return payInfo(a);
        });
        // the slip of a card payment
        server.handleVendor("queryDetail", call -> {
            String comp = company(server, call);
            String id = str(payInfo(call), "tradeId");
            JsonObject pay = first(server, comp, r -> "CARD".equals(str(r, "trade_type")) && id.equals(str(r, "trade_no")));
            if (pay == null) throw new ShopServer.Refusal("交易不存在");
            JsonObject a = cardAnswer(pay);
            a.add("amount", pay.get("total_amount"));
            a.add("terminalSn", pay.get("f41"));
            a.add("tradeBeginTime", pay.get("trade_time"));
            a.add("cardNo", pay.get("cardNo"));
            a.addProperty("tradeType", refunded(pay) ? "撤销" : "消费");
            a.addProperty("tradeResult", num(pay, "trade_status") == PAID ? "成功" : "失败");
            for (String f : new String[]{"f11", "f22"}) a.add(f, pay.get(f));
            return payInfo(a);
        });

        // ---- SMS recharge (vendor's host): orders stay unpaid

        server.handleVendor("SMSRecharge", call -> {
            JsonObject order = smsOrder(server, call);
            JsonObject a = new JsonObject();
            a.add("orderId", order.get("orderId"));
            a.add("prepayid", order.get("orderId"));
            // The appid, partnerid and sign are left empty here, so these fields cannot start a
            // payment in the WeChat app, which needs the merchant's ids and a valid signature over
            // the fields. The order stays unpaid either way, unless a test calls markPaid.
            a.addProperty("appid", "");
            a.addProperty("partnerid", "");
            a.addProperty("noncestr", hex(16));
            a.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            a.addProperty("sign", "");
            return a;
        });
        server.handleVendor("SMSRechargeQR", call -> {
            JsonObject order = smsOrder(server, call);
            JsonObject a = new JsonObject();
            a.add("orderId", order.get("orderId"));
            a.addProperty("code_url", "weixin://wxpay/bizpayurl?pr=" + str(order, "orderId"));
            return a;
        });
        server.handleVendor("QuerySMSQRStatus", call -> {
            JsonObject order = server.store.first("smsOrders", o -> call.str("orderId").equals(str(o, "orderId")));
            if (order == null) throw new ShopServer.Refusal("订单不存在");
            JsonObject a = new JsonObject();
            a.add("orderId", order.get("orderId"));
            a.add("status", order.get("status"));
            return a;
        });
    }

    /**
     * Only for a test's own call: the payer pays the WeChat/Alipay payment waiting under this order
     * number, or the SMS recharge order of this orderId.
     */
    public static void markPaid(ShopServer server, String outTradeNo) {
        for (JsonObject pay : server.store.find("payOrders", r -> outTradeNo.equals(str(r, "out_trade_no")) && waiting(r))) {
            pay.addProperty("trade_status", PAID);
            pay.addProperty("trade_time", now());
        }
        server.store.save("payOrders");
        for (JsonObject order : server.store.find("smsOrders", o -> outTradeNo.equals(str(o, "orderId")))) {
            order.addProperty("status", 2);
        }
        server.store.save("smsOrders");
    }

    /**
     * Only for a test's own call: the bank approves the next card payment of this order number
     * (the outTradeId that the card pay screen sends) or of this card number.
     */
    public static void approveCard(ShopServer server, String orderOrCardNo) {
        JsonObject approval = new JsonObject();
        approval.addProperty("no", orderOrCardNo);
        server.store.insert("cardApprovals", approval);
    }

    /**
     * The payment of a micro pay request: the one already made for its order number, else a new
     * one waiting for the payer; null when the payment code was used for another payment.
     */
    private static JsonObject microPay(ShopServer server, ShopServer.Call call, String type, double amount) throws ShopServer.Refusal {
        String code = call.str("auth_code"), order = call.str("out_trade_no");
        // WeChat payment codes: 18 digits from 10-16; Alipay: 16-24 digits from 25-30
        if (!code.matches("WX".equals(type) ? "1[0-6]\\d{16}" : "(2[5-9]|30)\\d{14,22}")) throw new ShopServer.Refusal("付款码无效，请重新扫描");
        if (order.isEmpty()) throw new ShopServer.Refusal("订单号不能为空");
        if (amount <= 0) throw new ShopServer.Refusal("支付金额必须大于0");
        synchronized (Pay.class) {
            JsonObject pay = first(server, call.compNo(), r -> type.equals(str(r, "trade_type")) && order.equals(str(r, "out_trade_no")));
            if (pay != null && !waiting(pay)) return pay;
            if (!server.store.find("payOrders", r -> code.equals(str(r, "auth_code")) && !order.equals(str(r, "out_trade_no"))).isEmpty()) return null;
            if (pay == null) {
                pay = new JsonObject();
                pay.addProperty("strCompNo", call.compNo());
                pay.addProperty("trade_type", type);
                pay.addProperty("trade_no", tradeNo("WX".equals(type) ? "42" : "20"));
                server.store.insert("payOrders", pay);
            }
            for (String key : call.params.keySet()) {
                if (!key.equals("strCompToken") && !key.equals("strToken")) pay.add(key, call.params.get(key));
            }
            pay.addProperty("total_amount", amount);
            pay.addProperty("trade_status", WAITING);
            pay.addProperty("trade_time", now());
            server.store.save("payOrders");
            return pay;
        }
    }

    private static JsonObject payQuery(ShopServer server, ShopServer.Call call) throws ShopServer.Refusal {
        String key = call.str("strCondition");
        JsonObject pay = find(server, company(server, call), null, key, key);
        int status = refunded(pay) ? 3 : (int) num(pay, "trade_status");
        JsonObject a = new JsonObject();
        a.addProperty("trade_status", status);
        a.addProperty("status_msg", status == PAID ? "支付成功" : status == WAITING ? "等待用户付款" : status == 3 ? "已退款" : "交易未批准");
        for (String k : new String[]{"trade_type", "trade_time", "total_amount", "out_trade_no", "trade_no"}) a.add(k, pay.get(k));
        return a;
    }

    /** A revoke of a card payment (tradeId): recorded when it was approved. */
    private static JsonObject revokeCard(ShopServer server, String comp, JsonObject info) throws ShopServer.Refusal {
        String id = str(info, "tradeId");
        JsonObject pay = first(server, comp, r -> "CARD".equals(str(r, "trade_type")) && id.equals(str(r, "trade_no")));
        if (pay == null) throw new ShopServer.Refusal("原交易不存在");
        revocable(pay);
        refund(server, pay, num(pay, "total_amount"), str(pay, "outTradeNo"));
        JsonObject customer = customerOf(server, comp, id);
        JsonObject a = new JsonObject();
        a.add("jsonRUInfo", customer == null ? new JsonObject() : customer);
        a.add("PayInfo", cardAnswer(pay));
        return a;
    }

    private static void revocable(JsonObject pay) throws ShopServer.Refusal {
        if (num(pay, "trade_status") != PAID) throw new ShopServer.Refusal("原交易未成功，不能撤销");
        if (refunded(pay)) throw new ShopServer.Refusal("原交易已撤销");
    }

    private static JsonObject cardAnswer(JsonObject pay) {
        boolean approved = num(pay, "trade_status") == PAID;
        JsonObject a = result(approved ? 0 : 1, approved ? "交易成功" : "交易未批准");
        a.add("tradeId", pay.get("trade_no"));
        a.add("outTradeNo", pay.get("outTradeNo"));
        JsonObject response = new JsonObject();
        response.addProperty("f39", approved ? "00" : str(pay, "f39"));
        response.add("f11", pay.get("f11"));
        response.add("f4", pay.get("f4"));
        a.add("responseData", response);
        return a;
    }

    /** Records a refund (or revoke) of a paid payment. */
    private static void refund(ShopServer server, JsonObject pay, double amount, String outRefundNo) throws ShopServer.Refusal {
        synchronized (Pay.class) {
            if (num(pay, "trade_status") != PAID) throw new ShopServer.Refusal("订单未支付，不能退款");
            if (refunded(pay)) throw new ShopServer.Refusal("订单已退款");
            pay.addProperty("refund_status", 1);
            pay.addProperty("refund_no", tradeNo("50"));
            pay.addProperty("out_refund_no", outRefundNo);
            pay.addProperty("refund_amount", amount);
            pay.addProperty("refund_time", now());
            server.store.save("payOrders");
        }
    }

    /** The customer of the sale paid with this trade number, as the revoke screens read it. */
    private static JsonObject customerOf(ShopServer server, String comp, String tradeNo) {
        JsonObject sale = server.store.first("sales", s -> comp.equals(str(s, "strCompNo")) && tradeNo.equals(str(s, "Payment_no")));
        if (sale == null) return null;
        String no = str(sale, "cCustNo");
        JsonObject c = server.store.first("customers", r -> comp.equals(str(r, "strCompNo")) && no.equals(str(r, "cCNo")));
        JsonObject a = new JsonObject();
        a.addProperty("cId", no);
        String[][] keys = {{"cName", "cCName"}, {"cFullName", "cCFullName"}, {"cTel", "cCTel"}, {"cLinkMan", "cLinkMan"}, {"cLinkTel", "cLinkTel"}};
        for (String[] k : keys) a.addProperty(k[0], str(c, k[1]));
        return a;
    }

    /** A payment of the company by its trade number or order number (type null: any type). */
    private static JsonObject find(ShopServer server, String comp, String type, String tradeNo, String orderNo) throws ShopServer.Refusal {
        JsonObject pay = first(server, comp, r -> (type == null || type.equals(str(r, "trade_type")))
                && (!tradeNo.isEmpty() && tradeNo.equals(str(r, "trade_no")) || !orderNo.isEmpty() && orderNo.equals(str(r, "out_trade_no"))));
        if (pay == null) throw new ShopServer.Refusal("交易不存在");
        return pay;
    }

    private static JsonObject first(ShopServer server, String comp, java.util.function.Predicate<JsonObject> match) {
        List<JsonObject> found = server.store.find("payOrders", r -> comp.equals(str(r, "strCompNo")) && match.test(r));
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static JsonObject smsOrder(ShopServer server, ShopServer.Call call) throws ShopServer.Refusal {
        String comp = company(server, call);
        int type = (int) num(call.params, "iPayType");
        if (type < 1 || type > SMS_PRICES.length) throw new ShopServer.Refusal("充值类型不存在");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "S" + tradeNo(""));
        order.addProperty("strCompId", comp);
        order.addProperty("iPayType", type);
        order.addProperty("cAmount", SMS_PRICES[type - 1]);
        order.addProperty("strMemo", call.str("strMemo"));
        order.addProperty("status", 1);
        server.store.insert("smsOrders", order);
        return order;
    }

    /** The company of a request that names it in strCompId (the vendor's host has no session). */
    private static String company(ShopServer server, ShopServer.Call call) throws ShopServer.Refusal {
        String comp = call.str("strCompId");
        if (server.company(comp) == null) throw new ShopServer.Refusal("企业编号不存在");
        return comp;
    }

    private static synchronized String nextTrace(ShopServer server, String comp) {
        JsonObject row = server.store.first("traceNos", r -> comp.equals(str(r, "strCompNo")));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("strCompNo", comp);
            row.addProperty("n", 0);
            server.store.insert("traceNos", row);
        }
        int n = row.get("n").getAsInt() % 999999 + 1;
        row.addProperty("n", n);
        server.store.save("traceNos");
        return String.format(Locale.ROOT, "%06d", n);
    }

    private static JsonObject terminal(ShopServer server, String terminalSn) {
        return terminalSn.isEmpty() ? null : server.store.first("terminals", t -> terminalSn.equals(str(t, "terminalSn")));
    }

    /** The request's PayInfo object, or an answer wrapped in one. */
    private static JsonObject payInfo(ShopServer.Call call) {
        JsonElement info = Data.json(call.params, "PayInfo");
        return info == null || !info.isJsonObject() ? new JsonObject() : info.getAsJsonObject();
    }

    private static JsonObject requestData(JsonObject info) {
        JsonElement data = Data.json(info, "requestData");
        return data == null || !data.isJsonObject() ? new JsonObject() : data.getAsJsonObject();
    }

    private static JsonObject payInfo(JsonObject answer) {
        JsonObject a = new JsonObject();
        a.add("PayInfo", answer);
        return a;
    }

    private static JsonObject result(int result, String msg) {
        JsonObject a = new JsonObject();
        a.addProperty("result", result);
        a.addProperty("msg", msg);
        return a;
    }

    private static JsonObject code(JsonObject a, int code, String errCode, String msg) {
        a.addProperty("code", code);
        a.addProperty("err_code", errCode);
        a.addProperty("msg", msg);
        return a;
    }

    /** A paid payment asked for again with the code it was paid by (a repeated request). */
    private static boolean paidBy(ShopServer.Call call, JsonObject pay) {
        return !refunded(pay) && call.str("auth_code").equals(str(pay, "auth_code"));
    }

    private static boolean waiting(JsonObject pay) {
        return num(pay, "trade_status") == WAITING;
    }

    private static boolean refunded(JsonObject pay) {
        return num(pay, "refund_status") == 1;
    }

    /** A new trade number: prefix, the time and a count. */
    private static String tradeNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%06d", SEQ.incrementAndGet() % 1000000);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }
}

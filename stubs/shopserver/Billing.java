/*
 * Part of the stand-in for the shop's back-end server (see ShopServer): the vendor's billing on
 * its own host (the renewal price, renewal orders paid by WeChat app pay or a QR code, their
 * status). Billing is not rebuilt: every order stays unpaid; only a test's own call to markPaid
 * pays one, and only a paid order adds days of use to the company.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Billing {
    static final int PENDING = 1, PAID = 2;
    private final ShopServer server;

    Billing(ShopServer server) {
        this.server = server;
    }

    void register(Map<String, ShopServer.Handler> routes) {
        // the yearly fee: per device (phones that logged in) when yearMoneyType is 1
        routes.put("CompanyCharge", call -> {
            JsonObject company = company(call.str("strCompId"));
            Set<String> machines = new HashSet<>();
            for (JsonObject s : server.store.find("sessions", s -> s.get("strCompNo").getAsString().equals(call.str("strCompId")))) {
                machines.add(s.get("machineCode").getAsString());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", call.str("strCompId"));
            answer.addProperty("phoneNumber", Math.max(1, machines.size()));
            answer.addProperty("pdaNumber", 0);
            answer.add("yearMoney", company.get("yearMoney"));
            answer.add("yearMoneyType", company.get("yearMoneyType"));
            return answer;
        });
        routes.put("MiniRecharge", call -> {
            JsonObject order = order(call);
            JsonObject answer = new JsonObject();
            answer.add("orderId", order.get("orderId"));
            answer.add("prepayid", order.get("orderId"));
            answer.addProperty("appid", "");
            answer.addProperty("partnerid", "");
            answer.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.addProperty("sign", "");
            return answer;
        });
        routes.put("MiniRechargeQR", call -> {
            JsonObject order = order(call);
            JsonObject answer = new JsonObject();
            answer.add("orderId", order.get("orderId"));
            answer.addProperty("code_url", "weixin://wxpay/bizpayurl?pr=" + order.get("orderId").getAsString());
            return answer;
        });
        routes.put("QueryCompanyQRStatus", call -> {
            JsonObject order = server.store.first("orders", o -> o.get("orderId").getAsString().equals(call.str("orderId")));
            if (order == null) throw new ShopServer.Refusal("订单不存在");
            JsonObject answer = new JsonObject();
            answer.add("orderId", order.get("orderId"));
            answer.add("status", order.get("status"));
            return answer;
        });
    }

    private JsonObject company(String compNo) throws ShopServer.Refusal {
        JsonObject company = server.company(compNo);
        if (company == null) throw new ShopServer.Refusal("企业编号不存在");
        return company;
    }

    /** A renewal order for iPayType + 1 years, unpaid. */
    private JsonObject order(ShopServer.Call call) throws ShopServer.Refusal {
        company(call.str("strCompId"));
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "R" + System.currentTimeMillis() + (int) (Math.random() * 1000));
        order.addProperty("strCompId", call.str("strCompId"));
        order.addProperty("cAmount", call.params.get("cAmount").getAsInt());
        order.addProperty("years", call.params.get("iPayType").getAsInt() + 1);
        order.addProperty("status", PENDING);
        server.store.insert("orders", order);
        return order;
    }

    /** Only for a test's own call: the order is paid, and the company gets its years of use. */
    public void markPaid(String orderId) {
        JsonObject order = server.store.first("orders", o -> o.get("orderId").getAsString().equals(orderId));
        if (order.get("status").getAsInt() == PAID) return;
        order.addProperty("status", PAID);
        server.store.save("orders");
        JsonObject company = server.company(order.get("strCompId").getAsString());
        long from = Math.max(System.currentTimeMillis(), company.get("validUntil").getAsLong());
        company.addProperty("validUntil", from + order.get("years").getAsInt() * 365L * ShopServer.DAY);
        server.store.save("companies");
    }
}

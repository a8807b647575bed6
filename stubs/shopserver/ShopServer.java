/*
 * Stand-in for the shop's back-end server, which can't be had here: a small working replacement on
 * the JDK's HTTPS server. It speaks the protocol of the app's HttpHelper (the request's tag in the
 * path; JSON in the body for POST and PUT, in the path for GET and DELETE; the answer
 * {"result":["<JSON object as text>", true|false]} with strMsg on failure), keeps what it is sent
 * in a data folder (Store) and computes each answer from that data and the request.
 * The account's days of use (cValidity) come only from paid renewal orders; the vendor's billing
 * (Billing) answers unpaid unless a test's own call marks an order paid, and licence binding is
 * always refused.
 *
 * Settings (system properties): shop.port (8443), shop.data (data folder, shop-data),
 * shop.keystore (PKCS12 with the server's key, shop-server.p12), shop.keystore.password (changeit),
 * shop.billing.ports (ports for the vendor's billing host, e.g. 443,2913; none by default),
 * shop.vendor.ip (the address they listen on, 127.0.0.1).
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {
    /** The path in front of every request's tag, handed to the app by gethostinfo as strURL. */
    public static final String URL_PREFIX = "datasnap/rest/TServerMethods1/";
    /** The app's R.string.http_request_over_time: the app goes back to login on this message. */
    public static final String SESSION_OVER = "登录超时，请重新登录";
    static final long DAY = 24L * 60 * 60 * 1000;

    /** An answer with the flag false and this strMsg. */
    public static class Refusal extends Exception {
        public Refusal(String msg) {
            super(msg);
        }
    }

    /** One request: its tag, method, the JSON it carries and, once checked, its session. */
    public static class Call {
        public String tag, method, host;
        public int port;
        public JsonObject params;
        public JsonObject session;

        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public String compNo() {
            return session.get("strCompNo").getAsString();
        }
    }

    public interface Handler {
        JsonObject handle(Call call) throws Refusal;
    }

    public final Store store;
    public final Billing billing;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Tags answered without a session (before login). */
    private final java.util.Set<String> open = new java.util.HashSet<>();
    private final Map<String, Handler> billingHandlers = new HashMap<>();
    private final List<HttpsServer> servers = new ArrayList<>();
    /** Pictures the app loads by address (tenantCode + "/" + path): each resolves a path to Base64 or null. */
    private final List<java.util.function.Function<String, String>> pictures = new ArrayList<>();

    public ShopServer(File dataFolder) {
        store = new Store(dataFolder);
        if (!store.exists("companies")) seed();
        billing = new Billing(this);
        Account.register(this);
        billing.register(billingHandlers);
        Goods.register(this);
        Sales.register(this);
        Partners.register(this);
        Depots.register(this);
        Inventory.register(this);
        OnlineOrders.register(this);
        Settings.register(this);
        Pay.register(this);
    }

    /** A new data folder holds the company "mini" with its first account 000 (the app's trial login). */
    private void seed() {
        JsonObject company = new JsonObject();
        company.addProperty("strCompNo", "mini");
        company.addProperty("cName", "");
        company.addProperty("validUntil", 0L);
        company.addProperty("yearMoney", 300.0);
        company.addProperty("yearMoneyType", 1);
        store.insert("companies", company);
        JsonObject employee = new JsonObject();
        employee.addProperty("strCompNo", "mini");
        employee.addProperty("cNo", "000");
        employee.addProperty("cName", "000");
        employee.addProperty("cPwd", "000");
        employee.addProperty("cDepNo", "MD-1");
        employee.addProperty("cRoleNo", "001");
        employee.addProperty("cLogicCode", "000");
        store.insert("employees", employee);
    }

    /** A request that needs the session of its strCompToken. */
    public void handle(String tag, Handler handler) {
        handlers.put(tag, handler);
    }

    /** A kind of picture that the server hands out by address. */
    public void pictures(java.util.function.Function<String, String> resolver) {
        pictures.add(resolver);
    }

    /** A request to the vendor's host (sales.example): billing and the pay API; no session. */
    public void handleVendor(String tag, Handler handler) {
        billingHandlers.put(tag, handler);
    }

    /** A request answered without a session. */
    public void handleOpen(String tag, Handler handler) {
        handlers.put(tag, handler);
        open.add(tag);
    }

    /** Starts the shop's server on port, and the vendor's billing host on billingPorts. */
    public void start(int port, SSLContext ssl, int... billingPorts) throws IOException {
        listen("127.0.0.1", port, ssl, handlers);
        // the address that the vendor's host name stands for on this machine (shop.vendor.ip)
        for (int p : billingPorts) listen(System.getProperty("shop.vendor.ip", "127.0.0.1"), p, ssl, billingHandlers);
    }

    public int port() {
        return servers.get(0).getAddress().getPort();
    }

    public void stop() {
        for (HttpsServer s : servers) s.stop(0);
        servers.clear();
    }

    private void listen(String ip, int port, SSLContext ssl, Map<String, Handler> routes) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(ip, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> serve(exchange, routes));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        servers.add(server);
    }

    private void serve(HttpExchange exchange, Map<String, Handler> routes) throws IOException {
        try {
            Call call = parse(exchange);
            Handler handler = call == null ? null : routes.get(call.tag);
            if (call == null && "GET".equals(exchange.getRequestMethod())) {
                String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
                for (java.util.function.Function<String, String> picture : pictures) {
                    String base64 = picture.apply(path);
                    if (base64 != null) {
                        byte[] bytes = java.util.Base64.getMimeDecoder().decode(base64);
                        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                        exchange.sendResponseHeaders(200, bytes.length);
                        try (OutputStream out = exchange.getResponseBody()) {
                            out.write(bytes);
                        }
                        return;
                    }
                }
            }
            if (handler == null) {
                reply(exchange, 404, "no such request");
                return;
            }
            boolean ok = true;
            JsonObject data;
            try {
                if (routes == handlers && !open.contains(call.tag)) session(call);
                data = handler.handle(call);
            } catch (Refusal r) {
                ok = false;
                data = new JsonObject();
                data.addProperty("strMsg", r.getMessage());
            }
            JsonObject answer = new JsonObject();
            com.google.gson.JsonArray result = new com.google.gson.JsonArray();
            result.add(data.toString());
            result.add(ok);
            answer.add("result", result);
            reply(exchange, 200, answer.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, String.valueOf(e));
        }
    }

    /** Splits the path into the tag and its JSON; null when the path names no request. */
    private Call parse(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String rest = null;
        for (String prefix : new String[]{"/datasnap/rest/ws/", "/" + URL_PREFIX, "/datasnap/rest/SR/",
                "/datasnap/rest/pay/", "/datasnap/rest/kk/", "/trade/api/pay/"}) {
            if (path.startsWith(prefix)) rest = path.substring(prefix.length());
        }
        if (rest == null || rest.isEmpty()) return null;
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        String host = exchange.getRequestHeaders().getFirst("Host");
        call.host = host == null ? "127.0.0.1" : host.replaceFirst(":\\d+$", "");
        call.port = exchange.getLocalAddress().getPort();
        int slash = rest.indexOf('/');
        call.tag = slash < 0 ? rest : rest.substring(0, slash);
        String json;
        if ("POST".equals(call.method) || "PUT".equals(call.method)) {
            json = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        } else {
            // the JSON is the rest of the path, percent-encoded by the client
            json = slash < 0 ? "" : URLDecoder.decode(rest.substring(slash + 1).replace("+", "%2B"), "UTF-8");
        }
        call.params = json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        return call;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- sessions: EmpLogin hands out strCompToken, later requests bring it back

    public JsonObject newSession(JsonObject employee, String machineCode) {
        JsonObject session = new JsonObject();
        session.addProperty("strCompToken", UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("strCompNo", employee.get("strCompNo").getAsString());
        session.addProperty("cNo", employee.get("cNo").getAsString());
        session.addProperty("machineCode", machineCode);
        session.addProperty("time", System.currentTimeMillis());
        store.insert("sessions", session);
        return session;
    }

    /** The session of the request's strCompToken; refused with the app's session-over text. */
    public JsonObject session(Call call) throws Refusal {
        String token = call.str("strCompToken");
        JsonObject session = store.first("sessions", s -> s.get("strCompToken").getAsString().equals(token));
        if (token.isEmpty() || session == null) throw new Refusal(SESSION_OVER);
        call.session = session;
        return session;
    }

    public JsonObject company(String compNo) {
        return store.first("companies", c -> c.get("strCompNo").getAsString().equals(compNo));
    }

    /** Whole days of use left: from the end of the paid time, never from anything else. */
    public static int daysLeft(JsonObject company) {
        long left = company.get("validUntil").getAsLong() - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    public static SSLContext ssl(File keystore, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("shop.port", "8443"));
        File data = new File(System.getProperty("shop.data", "shop-data"));
        SSLContext ssl = ssl(new File(System.getProperty("shop.keystore", "shop-server.p12")),
                System.getProperty("shop.keystore.password", "changeit"));
        String ports = System.getProperty("shop.billing.ports", "").trim();
        List<Integer> billingPorts = new ArrayList<>();
        for (String p : ports.isEmpty() ? new String[0] : ports.split(",")) billingPorts.add(Integer.parseInt(p.trim()));
        ShopServer server = new ShopServer(data);
        server.start(port, ssl, billingPorts.stream().mapToInt(Integer::intValue).toArray());
        System.out.println("shop server on https://127.0.0.1:" + server.port() + "/ (data: " + data.getAbsolutePath()
                + ", billing ports: " + billingPorts + ")");
    }
}

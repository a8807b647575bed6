package zhwl.com.simplsale1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.config.PrintConfig;
import app.config.PrintUtils2;
import shopserver.ShopServer;
import zhwl.com.simplsale1.db.OrderInfoDao;

/**
 * Test helper: runs the shop server stand-in on this machine (the vendor's billing host,
 * sales.example, on 443 through the test JVM's hosts file), points the app's server settings at
 * it as the server settings screen writes them, and launches screens as Android launches them.
 */
public final class ShopTestSupport {
    private ShopTestSupport() {
    }

    /**
     * The server keeps its data in dataFolder. The keystore path comes from the shop.keystore
     * system property; if it is unset, new File(null) throws NullPointerException. Callers read
     * the bound port back through server.port() instead of assuming one.
     */
    public static ShopServer startServer(File dataFolder) throws Exception {
        ShopServer server = new ShopServer(dataFolder);
        server.start(0, ShopServer.ssl(new File(System.getProperty("shop.keystore")), "changeit"), 443, 2913);
        return server;
    }

    public static ShopServer startServer() throws Exception {
        // Each call gets a fresh temporary folder, so tests never see one another's stored rows.
        return startServer(Files.createTempDirectory("shop-data").toFile());
    }

    /** What ServerConfigActivity saves for the address, port and company code. */
    public static void pointAppAt(ShopServer server, String companyCode) {
        // commit() writes synchronously, so the settings are in place before the next screen reads
        // them. The address and port go in under both key pairs with the same values.
        RuntimeEnvironment.getApplication().getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit()
                .putString("address", "127.0.0.1").putString("port", String.valueOf(server.port()))
                .putString("code", companyCode)
                .putString("strHost", "127.0.0.1").putString("strPort", String.valueOf(server.port()))
                .commit();
    }

    /**
     * The state that a login leaves (LoginActivity.parseLoginJson) for a stored employee of a
     * company whose days of use were paid: tests of the screens behind the login begin here.
     */
    public static void signIn(ShopServer server, String company, String employeeNo) {
        pointAppAt(server, company);
        // The employee must already be stored under that company with that number; the session is
        // opened for that record.
        JsonObject employee = server.store.first("employees", e -> company.equals(e.get("strCompNo").getAsString())
                && employeeNo.equals(e.get("cNo").getAsString()));
        String token = server.newSession(employee, "test").get("strCompToken").getAsString();
        PrintUtils2.userName = token;
        BaseApplication.getInstance().setMystrCompToken(token);
        PrintUtils2.printerAddress = employeeNo;
        PrintUtils2.storeName = employee.get("cNo").getAsString();
        PrintUtils2.printerModel = employee.get("cName").getAsString();
        PrintUtils2.sessionKey = employee.get("cDepNo").getAsString();
        PrintConfig.defaultPrinterModel = employee.get("cDepNo").getAsString();
        // Days left are computed from the company record as the server holds it.
        PrintUtils2.connectState = ShopServer.daysLeft(server.company(company));
        // Built from the port the server actually bound.
        PrintUtils2.tenantCode = "https://127.0.0.1:" + server.port();
        // Reset on every sign-in so no timestamp carries over into the next steps.
        PrintUtils2.lastTimestamp = 0;
        Context app = RuntimeEnvironment.getApplication();
        // serverReady and strUrl are what a start writes once it has asked the server for its
        // address; StartTest waits for exactly these.
        app.getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit().putBoolean("serverReady", true)
                .putString("strUrl", ShopServer.URL_PREFIX).putInt("frist", 1).commit();
        // The user name and the privacy consent as a completed login leaves them.
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("username", employeeNo)
                .putBoolean("privacypolicy", true).commit();
        // the login screen opens the local database first, and its helper makes every table
        new OrderInfoDao(app).db.close();
    }

    /** The launcher activity of the manifest, started with the launcher's intent. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no launcher activity in the manifest this intent is null, and the next line fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes only from the manifest, so the cast is unchecked, hence the suppression.
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return (ActivityController<Activity>) Robolectric.buildActivity(launcher, intent).setup();
    }

    /**
     * Runs the main looper until the condition holds (answers from the server arrive there). It
     * waits up to 90 s: longer than the app's 60 s socket timeout, after which a request that
     * stalls frees its place for the requests queued behind it.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The waitMs system property overrides the 90000 ms default.
        long end = System.currentTimeMillis() + Long.getLong("waitMs", 90000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // idle() runs the tasks posted to the main looper, where server answers are delivered;
            // the 20 ms sleep leaves time for background threads.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle after the condition holds, so work posted together with the answer runs
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

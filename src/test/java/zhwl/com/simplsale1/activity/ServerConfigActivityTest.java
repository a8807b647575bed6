package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** The server settings, opened from the login screen's settings dialog with its password. */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigActivityTest {
    private ShopServer server;
    private ServerConfigActivity screen;
    private SharedPreferences logininfo;

    @Before
    public void openFromLogin() throws Exception {
        server = ShopTestSupport.startServer();
        LoginActivity login = (LoginActivity) ShopTestSupport.launch().get();
        // The first dialog must be agreed to before the login screen's settings button is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        login.findViewById(R.id.settings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        ((EditTextDeleteLayout) settings.findViewById(R.id.et_setting_password)).setText("258369");
        settings.findViewById(R.id.tv_sure).performClick();
        // The started intent is built into its own activity, since Robolectric records it but does
        // not run it.
        screen = Robolectric.buildActivity(ServerConfigActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // logininfo is the preferences file the screen's saved settings are read back from.
        logininfo = screen.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Touches the free-text field (which selects it) and types into it. */
    private void type(EditTextDeleteLayout field, String text) {
        // One timestamp serves as both the down time and the event time of the touch.
        long now = SystemClock.uptimeMillis();
        field.findViewById(R.id.et_edit_delete_input).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        field.setText(text);
    }

    private void save(String code) {
        type(screen.et_address, "127.0.0.1");
        type(screen.et_port, String.valueOf(server.port()));
        // The code field is set directly, without the touch.
        screen.et_code.setText(code);
        screen.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void addressPortAndCodeAreSavedAndTheServerIsReady() throws Exception {
        save("mini");
        ShopTestSupport.waitFor(() -> screen.isFinishing());
        assertEquals("服务器配置成功", ShadowToast.getTextOfLatestToast());
        // A known code marks the server ready and keeps the code, host, port and the server's URL
        // prefix.
        assertTrue(logininfo.getBoolean("serverReady", false));
        assertEquals("mini", logininfo.getString("code", ""));
        assertEquals("127.0.0.1", logininfo.getString("strHost", ""));
        assertEquals(String.valueOf(server.port()), logininfo.getString("strPort", ""));
        assertEquals(ShopServer.URL_PREFIX, logininfo.getString("strUrl", ""));
    }

    @Test
    public void anUnknownCompanyCodeShowsTheServersMessage() throws Exception {
        save("nosuch");
        // An unknown code shows the server's message, the screen stays open and serverReady stays
        // false.
        ShopTestSupport.waitFor(() -> "企业编号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(logininfo.getBoolean("serverReady", false));
    }
}

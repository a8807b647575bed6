/*
 * Tests the password change reached from the advanced settings. The change helper types the old
 * password, types the new one twice and saves. The tests then check the employee's stored cPwd,
 * the toast, and whether the login screen is started. Setup starts the server, signs in as
 * employee 000 with password 000, and builds the change screen from the intent the advanced screen
 * started.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** The employee changes the login password (advanced settings, 修改密码), then logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class SettingChangePasswordActivityTest {
    private ShopServer server;
    private SettingChangePasswordActivity screen;

    @Before
    public void open() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        SettingAdvacneActivity advanced = Robolectric.buildActivity(SettingAdvacneActivity.class).setup().get();
        advanced.findViewById(R.id.ll_change_password).performClick();
        // Built from the intent captured on the advanced screen, so it gets the same extras a real
        // start would.
        screen = Robolectric.buildActivity(SettingChangePasswordActivity.class, shadowOf(advanced).getNextStartedActivity()).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The same new password goes into both fields, so a failure can only come from the old
     * password.
     */
    private void change(String old, String password) {
        screen.et_old_password.setText(old);
        screen.et_new_p1.setText(password);
        screen.et_new_p2.setText(password);
        screen.findViewById(R.id.tv_title_right).performClick();
    }

    private String storedPassword() {
        // Reads employee 000's stored password straight from the server's store.
        return server.store.first("employees", e -> "000".equals(e.get("cNo").getAsString())).get("cPwd").getAsString();
    }

    @Test
    public void theNewPasswordLogsIn() throws Exception {
        change("000", "k9x2");
        ShopTestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("k9x2", storedPassword());
        // A successful change sends the user to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A fresh launch of the app logs in with the new password.
        Activity login = ShopTestSupport.launch().get();
        ((EditTextDeleteLayout) login.findViewById(R.id.et_username)).setText("000");
        ((EditTextDeleteLayout) login.findViewById(R.id.et_password)).setText("k9x2");
        login.findViewById(R.id.tv_loginbtn).performClick();
        // past the password: the company has no days of use left, so the login stops at the expiry check
        String useTimeOut = login.getString(R.string.login_useTime_out);
        // Reaching the expiry toast proves the new password was accepted by the server.
        ShopTestSupport.waitFor(() -> ShadowToast.showedToast(useTimeOut));
    }

    @Test
    public void aWrongOldPasswordIsRefusedWithTheServersMessage() throws Exception {
        change("111", "k9x2");
        ShopTestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the stored password stays 000 and no screen is started.
        assertEquals("000", storedPassword());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}

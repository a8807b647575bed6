/*
 * Checks the startup path: the application object's setup, the launcher opening the login screen
 * with its privacy consent dialog, and a later start that contacts the configured server. The
 * first launch runs before any server settings are saved. After pointAppAt, a fresh launch idles
 * the main looper until the serverReady flag is stored, then the saved URL prefix is checked.
 */
package zhwl.com.simplsale1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.emv.appconfig.AidStore;
import shopserver.ShopServer;
import zhwl.com.simplsale1.activity.LoginActivity;
import zhwl.com.simplsale1.dialog.PrivacyAgreementDialog;

/** The program starts as Android starts it and shows the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsAtTheLoginScreenBehindThePrivacyConsent() throws Exception {
        ShopServer server = ShopTestSupport.startServer();
        try {
            BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
            // getInstance must return the very object Robolectric created, so code reaching the
            // application through the singleton sees the running one.
            assertSame(app, BaseApplication.getInstance());
            assertEquals("device login through the terminal SDK", 1, app.login_landi);
            assertEquals(app.getFileStreamPath("aid.dat").getAbsolutePath(), AidStore.instance.filePath);
            // The application itself must be the default uncaught-exception handler, which Java
            // uses for threads with no handler of their own.
            assertSame(app, Thread.getDefaultUncaughtExceptionHandler());

            Activity screen = ShopTestSupport.launch().get();
            assertTrue(screen instanceof LoginActivity);
            // Each listed view must exist and be visible; a missing id makes findViewById return
            // null and fails with a NullPointerException rather than an assertion message.
            for (int id : new int[]{R.id.et_username, R.id.et_password, R.id.tv_loginbtn, R.id.settings,
                    R.id.tv_tiyan, R.id.chk_privacy_policy, R.id.tv_privacy_policy}) {
                assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
            }

            // In this fresh environment the latest dialog must be the consent dialog, and tapping
            // agree must tick the login screen's privacy checkbox.
            Dialog consent = ShadowDialog.getLatestDialog();
            assertTrue(consent instanceof PrivacyAgreementDialog && consent.isShowing());
            consent.findViewById(R.id.tv_agree).performClick();
            assertTrue(((CheckBox) screen.findViewById(R.id.chk_privacy_policy)).isChecked());

            // the next start asks the server that the settings name for its address
            ShopTestSupport.pointAppAt(server, "mini");
            // The second controller is not kept: only the preferences its start writes are
            // checked, and waitFor idles the looper until the server's answer sets serverReady.
            ShopTestSupport.launch();
            ShopTestSupport.waitFor(() -> app.getSharedPreferences("logininfo", Context.MODE_PRIVATE)
                    .getBoolean("serverReady", false));
            assertEquals(ShopServer.URL_PREFIX, app.getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("strUrl", ""));
        } finally {
            server.stop();
        }
    }
}

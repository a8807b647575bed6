/*
 * Tests changing the rights password from the roles screen and using it on a second device.
 * LevelSettingActivity's ll_change_level leads to SettingSetLevelPasswordActivity, where 258369 is
 * typed as the old password and 7788 twice as the new one. The test then checks the params row
 * LinShShQMM on the server. After clearing the local "settings" preferences,
 * SettingAdvacneActivity must fetch 7788 into levelPassword. It must then refuse 258369 and open
 * the roles screen for 7788.
 */
package zhwl.com.simplsale1.levelsettting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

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
import zhwl.com.simplsale1.activity.SettingAdvacneActivity;
import zhwl.com.simplsale1.dialog.PasswordDialog;

/** The rights password (临时授权密码), set from the roles screen and asked again by the advanced settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingSetLevelPasswordActivityTest {
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theNewPasswordIsStoredAndOpensTheRightsOnAnotherDevice() throws Exception {
        // The roles screen is built without extras, straight away, rather than through the
        // advanced settings.
        LevelSettingActivity roles = Robolectric.buildActivity(LevelSettingActivity.class).setup().get();
        roles.findViewById(R.id.ll_change_level).performClick();
        SettingSetLevelPasswordActivity screen = Robolectric.buildActivity(SettingSetLevelPasswordActivity.class,
                shadowOf(roles).getNextStartedActivity()).setup().get();
        screen.et_old_password.setText("258369");
        screen.et_new_p1.setText("7788");
        screen.et_new_p2.setText("7788");
        screen.tv_title_right.performClick();
        // A successful save closes the screen, so the toast and the stored row are checked only
        // after it finishes.
        ShopTestSupport.waitFor(screen::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the password in the params row whose strIdent is LinShShQMM, under
        // cValue.
        assertEquals("7788", server.store.first("params", p -> "LinShShQMM".equals(p.get("strIdent").getAsString()))
                .get("cValue").getAsString());

        // a device that never saw it: the advanced settings read it from the server
        SharedPreferences settings = screen.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // commit() writes at once, so the preferences are empty before the advanced settings
        // start.
        settings.edit().clear().commit();
        SettingAdvacneActivity advanced = Robolectric.buildActivity(SettingAdvacneActivity.class).setup().get();
        // The preferences were just cleared, so 7788 can reach levelPassword only from the server.
        ShopTestSupport.waitFor(() -> "7788".equals(settings.getString("levelPassword", "")));
        advanced.findViewById(R.id.ll_change_level).performClick();
        PasswordDialog password = (PasswordDialog) ShadowDialog.getLatestDialog();
        password.et_dialog_password.setText("258369");
        password.tv_sure.performClick();
        // The old password is refused with a toast, and the next lines reuse the same dialog.
        assertEquals("请输入正确的权限密码", ShadowToast.getTextOfLatestToast());
        password.et_dialog_password.setText("7788");
        password.tv_sure.performClick();
        // The right password starts LevelSettingActivity and closes the dialog.
        assertEquals(LevelSettingActivity.class.getName(), shadowOf(advanced).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!password.isShowing());
    }
}

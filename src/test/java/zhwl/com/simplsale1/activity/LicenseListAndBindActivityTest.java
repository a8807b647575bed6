package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;

/** The account's licences (LoginActivity opens the list with the device id): listed; binding is refused. */
@RunWith(RobolectricTestRunner.class)
public class LicenseListAndBindActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAccountsLicenceIsListedAndBindingItIsRefused() throws Exception {
        JsonObject licence = new JsonObject();
        licence.addProperty("strCompNo", "mini");
        licence.addProperty("shortCode", "K7Q2-88");
        licence.addProperty("appType", "1");
        licence.addProperty("machineCode", "");
        licence.addProperty("brand", "");
        licence.addProperty("model", "");
        server.store.insert("shortCodes", licence);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LicenseListAndBindActivity.class).putExtra("phoneDeviceId", "dev-1");
        LicenseListAndBindActivity screen = Robolectric.buildActivity(LicenseListAndBindActivity.class, intent).setup().get();
        ShopTestSupport.waitFor(() -> screen.mRecyclerView.getChildCount() == 1);
        assertEquals("K7Q2-88", ((TextView) screen.mRecyclerView.getChildAt(0).findViewById(R.id.tv_license)).getText().toString());
        assertEquals("无绑定", ((TextView) screen.mRecyclerView.getChildAt(0).findViewById(R.id.tv_bind_phone)).getText().toString());

        screen.mRecyclerView.getChildAt(0).performClick();
        ShopTestSupport.waitFor(() -> "授权服务不可用，无法绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}

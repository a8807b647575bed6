/*
 * Tests the warehouse settings. A depot is added through the add screen, a duplicate name is
 * refused, a default depot is chosen, and a stopped depot disappears from the transfer screen.
 * Setup signs in with one existing depot and waits until the screen lists it. addDepot builds the
 * add screen from the captured intent, fills a name and address and saves. It keeps that intent in
 * started, so a test can hand the add screen's result back with receiveResult.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** Warehouse settings (from the advanced settings screen): new depots and the default depot. */
@RunWith(RobolectricTestRunner.class)
public class SettingWareHouseActivityTest {
    private ShopServer server;
    private SettingWareHouseActivity screen;
    /**
     * Intent of the last add screen started; needed to deliver that screen's result to the list
     * screen.
     */
    private Intent started;

    @Before
    public void openSettings() throws Exception {
        server = ShopTestSupport.startServer();
        GoodsPutInStoreTest.signIn(server);
        screen = Robolectric.buildActivity(SettingWareHouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingWareHouseActivity.class)).setup().get();
        // The signed-in company begins with exactly one depot, which the tests treat as index 0.
        ShopTestSupport.waitFor(() -> screen.wareHouseBeans.size() == 1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The button's screen, filled and saved; its result handed back as Android hands it. */
    private AddNewWareHouseActivity addDepot(String name) throws Exception {
        screen.findViewById(R.id.btn_new_ware_house).performClick();
        // The add screen is started for a result, so the intent is taken from the for-result
        // record.
        started = shadowOf(screen).getNextStartedActivityForResult().intent;
        AddNewWareHouseActivity add = Robolectric.buildActivity(AddNewWareHouseActivity.class, started).setup().get();
        ((EditTextDeleteLayout) add.findViewById(R.id.et_name)).setText(name);
        ((EditTextDeleteLayout) add.findViewById(R.id.et_address)).setText("东街1号");
        // Saving only sends the request; callers wait for the screen to finish or for a toast.
        add.findViewById(R.id.tv_title_right).performClick();
        return add;
    }

    /**
     * Every depot of company mini, in store order.
     */
    private List<JsonObject> depots() {
        return server.store.find("depots", d -> "mini".equals(d.get("strCompNo").getAsString()));
    }

    @Test
    public void aNewDepotIsStoredListedAndMadeTheDefault() throws Exception {
        AddNewWareHouseActivity add = addDepot("二号仓");
        ShopTestSupport.waitFor(add::isFinishing);
        // Index 1 is the new depot, after the existing one; it gets id CK-2, the typed address,
        // and branch MD-1.
        JsonObject stored = depots().get(1);
        assertEquals("CK-2", stored.get("cId").getAsString());
        assertEquals("东街1号", stored.get("cAddr").getAsString());
        assertEquals("MD-1", stored.get("cDepId").getAsString());
        // Handing back the add screen's result makes the list screen reload.
        shadowOf(screen).receiveResult(started,
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ShopTestSupport.waitFor(() -> screen.wareHouseBeans.size() == 2);
        assertEquals("二号仓", screen.wareHouseBeans.get(1).getCName());

        // the default: the picker lists the enabled depots; pick the new one and confirm
        screen.findViewById(R.id.ll_default_house).performClick();
        ListView picker = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_dialog);
        shadowOf(picker).populateItems();
        // Item 1 is the new depot; the second populateItems refreshes the row views after the
        // click.
        shadowOf(picker).performItemClick(1);
        shadowOf(picker).populateItems();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure).performClick();
        // The default is kept locally under default_ck_id and shown in the house label.
        assertEquals("CK-2", screen.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("default_ck_id", ""));
        assertEquals("二号仓", ((TextView) screen.findViewById(R.id.tv_house_name)).getText().toString());
        ShopTestSupport.waitFor(() -> screen.wareHouseBeans.size() == 2);
        // After the choice the list reloads, and the new depot's IISSale reads 1.
        assertEquals(1, screen.wareHouseBeans.get(1).getIISSale());
    }

    @Test
    public void aDepotNameInUseIsRefusedWithTheServersMessage() throws Exception {
        AddNewWareHouseActivity add = addDepot("主仓库");
        ShopTestSupport.waitFor(() -> "仓库名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the add screen stays open and the store still holds a single depot.
        assertFalse(add.isFinishing());
        assertEquals(1, depots().size());
    }

    @Test
    public void aStoppedDepotIsLeftOutOfTheTransferChoices() throws Exception {
        AddNewWareHouseActivity add = addDepot("二号仓");
        ShopTestSupport.waitFor(add::isFinishing);
        shadowOf(screen).receiveResult(started,
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ShopTestSupport.waitFor(() -> screen.wareHouseBeans.size() == 2);
        // the row's button stops the depot
        ListView rows = screen.findViewById(R.id.lv);
        shadowOf(rows).populateItems();
        // Row 1's button stops the new depot, which the reload shows as IDelFlag 1.
        rows.getChildAt(1).findViewById(R.id.btn_qiyong).performClick();
        ShopTestSupport.waitFor(() -> screen.wareHouseBeans.size() == 2 && screen.wareHouseBeans.get(1).getIDelFlag() == 1);
        // Only the main depot is left among the usable ones.
        assertEquals(1, screen.canUseHouseList.size());

        Activity transfer = Robolectric.buildActivity(DiaoBoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiaoBoActivity.class)).setup().get();
        // The transfer screen's choices likewise hold only 主仓库.
        ShopTestSupport.waitFor(() -> ((DiaoBoActivity) transfer).arrayAdapter.getCount() == 1);
        assertTrue(((DiaoBoActivity) transfer).canUseHouseList.get(0).getCName().equals("主仓库"));
    }
}

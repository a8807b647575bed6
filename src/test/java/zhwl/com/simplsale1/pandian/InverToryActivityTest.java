/*
 * Checks that the new-count screen lists the company's depots from the server, and that choosing
 * the second depot and pressing the button creates one count task for it. Depots CK-1 and CK-2 are
 * inserted before sign-in. The created task is read back from the server's inventoryTasks table.
 */
package zhwl.com.simplsale1.pandian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;

/** 新建盘点单: a count task for the depot chosen. */
@RunWith(RobolectricTestRunner.class)
public class InverToryActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        for (String[] d : new String[][]{{"CK-1", "主仓库"}, {"CK-2", "二号仓"}}) {
            JsonObject depot = new JsonObject();
            depot.addProperty("strCompNo", "mini");
            // strCompNo mini ties each depot to the company that signs in below.
            depot.addProperty("cId", d[0]);
            depot.addProperty("cName", d[1]);
            depot.addProperty("cDepId", "");
            depot.addProperty("iDelFlag", 0);
            server.store.insert("depots", depot);
        }
        ShopTestSupport.signIn(server, "mini", "000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startsACountForTheChosenDepot() throws Exception {
        // opened by the count list's 新建盘点 button
        InverToryActivity screen = Robolectric.buildActivity(InverToryActivity.class).setup().get();
        // The depot adapter fills asynchronously. Both depots must be listed before one is chosen.
        ShopTestSupport.waitFor(() -> screen.arrayAdapter.getCount() == 2);
        Spinner depots = screen.findViewById(R.id.dialog_spinner);
        depots.setSelection(1);
        // currentId follows the spinner selection asynchronously. Index 1 must have become CK-2
        // before the button is pressed.
        ShopTestSupport.waitFor(() -> "CK-2".equals(screen.currentId));
        screen.findViewById(R.id.btn_invetory).performClick();

        ShopTestSupport.waitFor(screen::isFinishing);
        assertEquals("新建成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> tasks = server.store.find("inventoryTasks", t -> true);
        assertEquals(1, tasks.size());
        JsonObject task = tasks.get(0);
        assertEquals("CK-2", task.get("cDepotId").getAsString());
        assertEquals("二号仓", task.get("cDepotName").getAsString());
        assertEquals("000", task.get("cMkUserId").getAsString());
        assertEquals("MD-1", task.get("cDepId").getAsString());
        // cOrderStatus 2 marks a task still being counted; finishing it on the server sets 3.
        assertEquals(2, task.get("cOrderStatus").getAsInt());
        // the screen asks for the depot to be locked while it is counted
        assertEquals(1, task.get("iIsLockStore").getAsInt());
        // The server numbers new tasks with the PD prefix.
        assertTrue(task.get("cId").getAsString().startsWith("PD"));
    }
}

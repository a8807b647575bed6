/*
 * Tests the branch settings screen. Three branches are stored, one of them with iDelFlag 1. The
 * screen must list a default branch followed by the two others, and show the current branch's
 * name. Using the third row then switches PrintUtils2.sessionKey and the label to that branch.
 * Sign-in reuses the helper of GoodsPutInStoreTest.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;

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

import app.config.PrintUtils2;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;

/** The branch settings (from the advanced settings): the company's branches in use, and switching to one. */
@RunWith(RobolectricTestRunner.class)
public class SettingDepActivityTest {
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopTestSupport.startServer();
        GoodsPutInStoreTest.signIn(server);
        // Each entry is id, name and iDelFlag; 西门店 is flagged 1 and is expected to be left out of
        // the list.
        String[][] deps = {{"MD-1", "东门店", "0"}, {"MD-2", "西门店", "1"}, {"MD-3", "南门店", "0"}};
        for (String[] d : deps) {
            JsonObject dep = new JsonObject();
            dep.addProperty("strCompNo", "mini");
            dep.addProperty("cId", d[0]);
            dep.addProperty("cName", d[1]);
            dep.addProperty("iDelFlag", Integer.parseInt(d[2]));
            server.store.insert("deps", dep);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theBranchesInUseAreListedAndOneIsChosen() throws Exception {
        SettingDepActivity screen = Robolectric.buildActivity(SettingDepActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingDepActivity.class)).setup().get();
        // Three entries: the default branch plus the two unflagged ones.
        ShopTestSupport.waitFor(() -> screen.depBeans.size() == 3);
        // Order is 默认分店 (default branch) first, then 东门店 and 南门店, with the flagged 西门店 missing.
        assertEquals("默认分店 东门店 南门店", screen.depBeans.get(0).getCName() + " " + screen.depBeans.get(1).getCName()
                + " " + screen.depBeans.get(2).getCName());
        assertEquals("东门店", ((TextView) screen.findViewById(R.id.tv_dep_name)).getText().toString());
        ShopTestSupport.waitFor(() -> screen.rv.getChildCount() == 3);
        // Row 2 is 南门店, so its id MD-3 becomes the session key and its name the label.
        screen.rv.getChildAt(2).findViewById(R.id.btn_use).performClick();
        assertEquals("MD-3", PrintUtils2.sessionKey);
        assertEquals("南门店", ((TextView) screen.findViewById(R.id.tv_dep_name)).getText().toString());
    }
}

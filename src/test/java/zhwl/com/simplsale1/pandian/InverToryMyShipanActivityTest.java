/*
 * Tests 我的实盘, InverToryMyShipanActivity, which lists the lines one employee counted in a task.
 * Setup stores a depot, a unit, two goods, task PD1 and three counted lines, two by user 000 and
 * one by 001. It signs in as 000 and opens the screen with the task under "InvetToryOrderBean".
 * The tests delete a line with a simulated swipe and a tap, and change a number through the row's
 * dialog. They also check that a change is refused once the task's cOrderStatus is 3. Each test
 * checks the toast and the inventoryGoods row in server.store.
 */
package zhwl.com.simplsale1.pandian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.InvetToryOrderBean;
import zhwl.com.simplsale1.bean.PandianBean;

/** 我的实盘: the lines this employee counted in a task, changed or deleted. */
@RunWith(RobolectricTestRunner.class)
public class InverToryMyShipanActivityTest {
    private ShopServer server;
    private InverToryMyShipanActivity mine;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        CountRows.depotAndUnit(server);
        CountRows.goods(server, "SP1", "可乐", "6901");
        CountRows.goods(server, "SP2", "雪碧", "6902");
        CountRows.task(server, "PD1");
        // The goods have no styles, so the counted lines use an empty style id.
        CountRows.counted(server, "C1", "PD1", "SP1", "", 5, "000");
        CountRows.counted(server, "C2", "PD1", "SP2", "", 3, "000");
        CountRows.counted(server, "C3", "PD1", "SP2", "", 7, "001"); // another employee's
        // The user signs in only after the rows are stored, so the screen finds them on first
        // load.
        ShopTestSupport.signIn(server, "mini", "000");
        // the count list's 我的实盘 button hands over the task
        InvetToryOrderBean task = new InvetToryOrderBean();
        // Only cId is set on the bean the screen receives.
        task.setCId("PD1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InverToryMyShipanActivity.class);
        intent.putExtra("InvetToryOrderBean", task);
        mine = Robolectric.buildActivity(InverToryMyShipanActivity.class, intent).setup().get();
        // Two lines, not three: C3 was recorded by 001 and must not appear for 000.
        ShopTestSupport.waitFor(() -> mine.storeAdapter.getData().size() == 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<String> shown() {
        List<String> lines = new ArrayList<>();
        // Each line reads as its name plus its number as a double, for example "可乐 5.0".
        for (PandianBean.JsonDetailBean l : mine.storeAdapter.getData()) lines.add(l.getCGName() + " " + l.getCNum2());
        return lines;
    }

    private void touch(View list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The events go to the list itself, so its own touch handling sees the gesture as a real
        // drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void deletesALineSwipedAway() throws Exception {
        assertEquals("[可乐 5.0, 雪碧 3.0]", shown().toString());
        View row = CountRows.row(mine.recycler_view, 0);
        // y is the row's vertical middle and right is its right edge, so the swipe stays on row 0.
        float y = (row.getTop() + row.getBottom()) / 2f, right = row.getRight();
        // swipe the row to the left over its 删除 menu, then tap 删除
        touch(mine.recycler_view, MotionEvent.ACTION_DOWN, right - 10, y);
        // Fifteen moves of 20 px carry the finger from right - 10 to right - 310. The small steps
        // make it read as a drag rather than a jump.
        for (int dx = 20; dx <= 300; dx += 20) touch(mine.recycler_view, MotionEvent.ACTION_MOVE, right - 10 - dx, y);
        touch(mine.recycler_view, MotionEvent.ACTION_UP, right - 310, y);
        // A tap 60 px inside the right edge lands on the 删除 menu the swipe uncovered.
        touch(mine.recycler_view, MotionEvent.ACTION_DOWN, right - 60, y);
        touch(mine.recycler_view, MotionEvent.ACTION_UP, right - 60, y);

        ShopTestSupport.waitFor(() -> ShadowToast.showedToast("删除成功"));
        // The stored row for C1 is gone before the list is checked, so the delete reached the
        // server.
        assertTrue(server.store.find("inventoryGoods", c -> c.get("cId").getAsString().equals("C1")).isEmpty());
        ShopTestSupport.waitFor(() -> mine.storeAdapter.getData().size() == 1);
        assertEquals("[雪碧 3.0]", shown().toString());
    }

    /** Taps a row and types the new number into the dialog. */
    private void change(int position, String number) {
        CountRows.row(mine.recycler_view, position).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("雪碧", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_change_number)).setText(number);
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void changesACountedNumber() throws Exception {
        change(1, "4");
        ShopTestSupport.waitFor(() -> ShadowToast.showedToast("修改成功"));
        // The server now holds 4 for C2, and the list is waited on separately because it refreshes
        // later.
        assertEquals(4, server.store.first("inventoryGoods", c -> c.get("cId").getAsString().equals("C2")).get("cNum").getAsDouble(), 0);
        ShopTestSupport.waitFor(() -> shown().toString().equals("[可乐 5.0, 雪碧 4.0]"));
    }

    @Test
    public void aFinishedCountCanNoLongerBeChanged() throws Exception {
        // The change to task PD1 is saved, so the server sees the task as finished when the change
        // arrives.
        server.store.first("inventoryTasks", t -> true).addProperty("cOrderStatus", 3);
        server.store.save("inventoryTasks");
        change(1, "4");
        ShopTestSupport.waitFor(() -> ShadowToast.showedToast("盘点单已完成，不能修改"));
        // C2 still holds its original 3, so the refused change wrote nothing.
        assertEquals(3, server.store.first("inventoryGoods", c -> c.get("cId").getAsString().equals("C2")).get("cNum").getAsDouble(), 0);
    }
}

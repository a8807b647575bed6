/*
 * Pairs a printer in Robolectric's Bluetooth adapter, opens the device list from the settings
 * screen and taps that printer. It then checks the connecting toast and the two preference files
 * that remember the printer. Finally it checks the printer line on a freshly opened settings
 * screen.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import zhwl.com.simplsale1.R;

/** The Bluetooth printer list, opened from the settings: a paired printer is chosen and remembered. */
@RunWith(RobolectricTestRunner.class)
public class BlueToothDeviceListActivityTest {

    @Test
    public void aPairedPrinterIsChosenAndRemembered() throws Exception {
        // Scan and connect permissions are granted first, because recent Android versions require
        // them to read bonded devices.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("PT-210");
        // The printer is the only bonded device, so the paired list must hold exactly one row.
        shadowOf(adapter).setBondedDevices(Set.of(printer));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_bluetooth).performClick();
        // The device list is built from the intent the settings screen started, so any extras that
        // screen sets are kept.
        BlueToothDeviceListActivity screen = Robolectric.buildActivity(BlueToothDeviceListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(1, screen.lv_paired.getAdapter().getCount());
        // Position 0 is clicked without a view, which reaches the list's item-click listener
        // directly.
        screen.lv_paired.performItemClick(null, 0, 0);

        assertEquals("正在连接 PT-210", ShadowToast.getTextOfLatestToast());
        // The device address goes to the settings file and its name to BLUETOOTH.
        assertEquals("00:11:22:33:44:55", screen.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("connectedSuccessdevice", ""));
        assertEquals("PT-210", screen.getSharedPreferences("BLUETOOTH", Context.MODE_PRIVATE).getString("save_blue", ""));
        // the settings screen names it from then on
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A new settings screen reads the saved address back and shows it as the printer.
        assertEquals("00:11:22:33:44:55", again.tv_printer.getText().toString());
    }
}

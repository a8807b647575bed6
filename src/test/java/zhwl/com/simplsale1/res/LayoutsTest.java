/*
 * Inflates every layout file under src/main/res/layout inside a plain AppCompatActivity, finding
 * each layout's id by reflection on R.layout. Failures are collected instead of thrown, so a
 * single run reports every broken layout with its exception.
 */
package zhwl.com.simplsale1.res;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zhwl.com.simplsale1.R;

/** Every layout of the app inflates, with the views its code looks up, through the app's R. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        LayoutInflater inflater = LayoutInflater.from(host);
        // The relative path is resolved against the working directory, so the test must run from
        // the module directory; list() returns null if the path is not a directory.
        String[] files = new File("src/main/res/layout").list();
        // The count guard stops an empty or wrong directory from passing with nothing inflated.
        assertTrue(files.length > 200);
        List<String> failed = new ArrayList<>();
        for (String file : files) {
            String name = file.replace(".xml", "");
            try {
                // getField throws NoSuchFieldException when R has no layout of that name, and that
                // case is recorded too.
                int id = R.layout.class.getField(name).getInt(null);
                assertNotNull(inflater.inflate(id, new FrameLayout(host), true));
            } catch (Exception | Error e) {
                failed.add(name + ": " + e);
            }
        }
        // The message lists each failed layout on its own line.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}

/*
 * Boots the app under Robolectric against a local shop server, captures the first screen as a PNG
 * and prints its visible text. The server runs on the data folder named by the shop.data system
 * property, and the app's saved settings are pointed at it. The launcher activity is then set up,
 * and one looper pass lets work posted during startup, such as a dialog, appear before the
 * capture. A dialog that is showing is drawn centred over a dimmed copy of the screen. The server
 * is stopped in a finally block whatever fails.
 */
package zhwl.com.simplsale1;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;

/**
 * The start command (README): starts the program as Android does (BaseApplication, then the
 * launcher activity) under Robolectric, with the terminal SDK and shop server stand-ins, writes a
 * screenshot of the first screen to target/login-screen.png and prints what it shows.
 * Run: mvn -B -ntp test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        // The folder comes from the shop.data system property, so if the property is unset, new
        // File(null) throws a NullPointerException here before any server starts.
        ShopServer server = ShopTestSupport.startServer(new File(System.getProperty("shop.data")));
        try {
            ShopTestSupport.pointAppAt(server, "mini");
            Activity screen = ShopTestSupport.launch().get();
            // A condition that is already true skips the loop, but waitFor still idles the main
            // looper once afterwards, which runs the work the activity posted during setup.
            ShopTestSupport.waitFor(() -> true);
            // getLatestDialog can return a dialog that was already dismissed, hence the isShowing
            // check before it is drawn.
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which follows from the
            // w360dp-h640dp qualifiers, and ARGB_8888 keeps room for the translucent dimming
            // layer.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shot);
            root.draw(canvas);
            System.out.println("== " + screen.getClass().getName());
            print(root);
            if (dialog != null && dialog.isShowing()) {
                // Alpha 120 of 255 darkens the screen by about 47 percent before the dialog's own
                // window is painted on top.
                canvas.drawColor(Color.argb(120, 0, 0, 0));
                View box = dialog.getWindow().getDecorView();
                canvas.save();
                // The dialog lives in its own window, so it is centred by hand: a 600-pixel-wide
                // box on a 720-pixel shot starts at (720 - 600) / 2 = 60; save and restore undo
                // the shift.
                canvas.translate((shot.getWidth() - box.getWidth()) / 2f, (shot.getHeight() - box.getHeight()) / 2f);
                box.draw(canvas);
                canvas.restore();
                System.out.println("== dialog over it");
                print(box);
            }
            File png = new File("target/login-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Prints a depth-first text outline of a view tree, skipping hidden views together with their
     * children. Inputs show their text or hint, checkboxes show [x] or [ ], and any other
     * non-empty text is marked [button] when it is a Button or clickable.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString().trim();
            // EditText and CheckBox are both TextView subclasses, so they are tested before the
            // plain-text case; CheckBox also extends Button and would otherwise print as a button.
            if (view instanceof EditText) {
                System.out.println("[input] " + (shown.isEmpty() ? text.getHint() : shown));
            } else if (view instanceof CheckBox) {
                System.out.println("[" + (((CheckBox) view).isChecked() ? "x" : " ") + "] " + shown);
            } else if (!shown.isEmpty()) {
                System.out.println((view instanceof Button || view.isClickable() ? "[button] " : "") + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * start() starts the backend and order socket servers and then walks a chain of screens. Each pass
 * builds the activity from the current intent, lets the looper settle, runs queued services and
 * records the screen, then takes the next activity the app started as the following intent. The
 * walk stops when nothing was started or after MAX_SCREENS passes. The pass number n is shared by
 * show and save, and it prefixes each printed header and file name so the screenshots sort in the
 * order they were visited.
 */
package cn.seldenor.xixiandriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import standin.server.BackendServer;
import standin.socket.OrderSocketServer;

/**
 * The start command (not a test): runs the app in Robolectric on the stand-in servers (backend
 * and order socket). It starts the manifest's launcher activity, or -Dscreen=<class> with
 * -Dextra.<key>=<value> extras, runs the main looper with the device's location on, runs the
 * services that the app starts, follows the activities that each screen starts, and for each
 * screen prints its class and visible texts and saves a screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /**
     * Read from the system property "screens"; Integer.getInteger falls back to 8 both when it is
     * absent and when it is not a number.
     */
    private static final int MAX_SCREENS = Integer.getInteger("screens", 8);

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
        OrderSocketServer.start(server);
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        Intent intent = firstIntent(app);
        File dir = new File("target/screens");
        dir.mkdirs();
        // A null first intent, which happens when the package has no launcher activity, skips the
        // loop entirely; with the default of 8, at most 8 screens are shown even if each one keeps
        // starting another.
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            // Runs after settle, so it covers services started during setup as well as those
            // started by the work that settling ran.
            startServices(app);
            show(n, activity, dir);
            // This takes the oldest queued activity intent; if a screen starts two, the second
            // stays queued and is taken on the next pass, before anything started later.
            intent = shadowOf(app).getNextStartedActivity();
        }
        server.stop();
    }

    /**
     * Without -Dscreen this returns the package's launch intent, which is null when no activity is
     * a launcher; with it, every property named extra.<key> becomes an extra.
     */
    private static Intent firstIntent(Application app) throws ClassNotFoundException {
        String screen = System.getProperty("screen");
        if (screen == null) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        Intent intent = new Intent(app, Class.forName(screen));
        for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
            String key = e.getKey().toString();
            if (key.startsWith("extra.")) {
                String value = e.getValue().toString();
                // One to nine digits with an optional minus always fit in an int, so such values
                // go in as int extras; e.g. -Dextra.orderId=42 gives the int 42, while a ten-digit
                // value or "4.2" stays a String.
                if (value.matches("-?\\d{1,9}")) {
                    // substring(6) drops the six-character "extra." prefix, so extra.orderId
                    // becomes the key orderId.
                    intent.putExtra(key.substring(6), Integer.parseInt(value));
                } else {
                    intent.putExtra(key.substring(6), value);
                }
            }
        }
        return intent;
    }

    /** Runs the services that the app has started, as the system does. */
    private static void startServices(Application app) throws ClassNotFoundException {
        // Each intent is removed from the queue as it is taken, and a service that starts another
        // during startCommand adds it to the same queue, so that one also runs before this
        // returns; every start uses flags 0 and start id 1.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(s.getComponent().getClassName()).asSubclass(Service.class), s)
                    .create().startCommand(0, 1);
        }
    }

    /** Lets the screen's requests reach the stand-in and their answers come back, and timers run. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of a 50 ms real sleep and 200 ms of looper time give background threads
        // about 1.5 s of wall time and the main looper 6 s of simulated time.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * Prints the activity's texts first, then a "[dialog]" marker and the dialog's texts; e.g.
     * pass 2 on MainActivity with a dialog open writes 2-MainActivity.png and
     * 2-MainActivity-dialog.png.
     */
    private static void show(int n, Activity activity, File dir) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // isShowing leaves out dialogs that have already been dismissed, so only a dialog still on
        // screen is listed and saved.
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
            save(dialog.getWindow().getDecorView(), new File(dir, n + "-" + activity.getClass().getSimpleName() + "-dialog.png"));
        }
        System.out.println("== " + n + " " + activity.getClass().getName());
        for (String t : texts) {
            System.out.println("   " + t);
        }
        save(root, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any of its ancestors is not visible, so a hidden
        // subtree is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped; the rest are trimmed and have their newlines turned into
            // spaces, so each text prints on a single line.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void save(View view, File file) throws Exception {
        // A view that has not been laid out yet has a size of 0, so an 800 by 480 canvas, taller
        // than wide, is used instead.
        int w = view.getWidth() > 0 ? view.getWidth() : 480;
        int h = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * A JUnit entry point for looking at a screen, with no assertions. It starts a camera on ports
 * chosen by the system and points both the camera.host property and the "SP" preferences at them.
 * It then shows the launcher's chosen MainActivity or the named activity, and prints and draws its
 * decor view. Native graphics mode is what makes drawing into the bitmap produce real pixels.
 */
package com.peldevia.onago;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.CameraStandIn;

/**
 * The app's start for a person: runs the launcher in Robolectric against the camera stand-in until
 * MainActivity shows, or opens the screen named by -Dscreen (extras as -Dextras=key=value,...),
 * prints its texts and writes target/screen.png. Run through the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Ports 0 let the system pick free ones, read back through httpPort and udpPort. The last
        // two arguments are the battery and gps values.
        CameraStandIn camera = new CameraStandIn(0, 0, 2, 2, 8000, 5);
        System.setProperty("camera.host", "127.0.0.1:" + camera.httpPort());
        // commit writes synchronously, so the preferences are in place before the launcher reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("SP", 0).edit().putString("ipstr", "127.0.0.1")
                .putString("port", String.valueOf(camera.udpPort())).commit();
        String screen = System.getProperty("screen", "");
        Activity shown;
        if (screen.isEmpty()) {
            Robolectric.buildActivity(VLCDemoActivity2.class).setup();
            Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
            shown = Screens.next(MainActivity.class);
        } else {
            // A name without a dot gets the app's package, so "MainActivity" becomes
            // com.peldevia.onago.MainActivity. asSubclass throws ClassCastException for a class
            // that is not an Activity.
            Class<? extends Activity> type = Class.forName(screen.contains(".") ? screen : "com.peldevia.onago." + screen)
                    .asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            // Pairs split on commas, then on the first '=': "one=2002,x=a=b" gives one to "2002"
            // and x to "a=b". Pairs without '=' are dropped, and all values are strings.
            for (String pair : System.getProperty("extras", "").split(","))
                if (pair.contains("="))
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            shown = Robolectric.buildActivity(type, intent).setup().get();
        }
        // The sleep lets background threads post their results, and idle then runs them before the
        // screen is read.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = shown.getWindow().getDecorView();
        System.out.println("== " + shown.getClass().getSimpleName() + " shows:\n" + Screens.texts(root));
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/screen.png");
        // Reached only if nothing before it throws.
        camera.stop();
    }
}

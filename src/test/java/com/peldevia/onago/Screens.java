package com.peldevia.onago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Moves through the app's screens the way it starts them, and waits for its background work. */
public class Screens {
    /** Runs the main looper in step with the clock until the condition holds (threads post to it). */
    public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        // The deadline uses the wall clock, not Robolectric's, because the conditions depend on
        // real background threads.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Advances the paused main looper 20 ms per round so messages posted from threads run.
            // The check comes before the deadline test, so a condition that already holds returns
            // at once.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in " + millis + " ms");
            Thread.sleep(20);
        }
    }

    /** How long a tap takes while the camera takes its requests and answers none for two seconds. */
    public static long tapWhileTheCameraStalls(Runnable tap) throws Exception {
        // Port 0 takes a free port. Connections queue in the backlog of 50, but nothing reads or
        // answers them until the socket closes after 2 s.
        java.net.ServerSocket stalled = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
        String camera = System.getProperty("camera.host");
        System.setProperty("camera.host", "127.0.0.1:" + stalled.getLocalPort());
        new Thread(() -> {
            try {
                Thread.sleep(2000);
                stalled.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        long start = System.currentTimeMillis();
        tap.run();
        long took = System.currentTimeMillis() - start;
        System.setProperty("camera.host", camera);
        return took;
    }

    /** The activity the app started last, checked to be of the given class, created and resumed. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        // An implicit intent has no component, so its class is found through the package manager.
        assertEquals(type.getName(), intent.getComponent() != null ? intent.getComponent().getClassName() : resolve(intent));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String resolve(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** Every text the view tree shows, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Only visible, non-empty texts count, and a hidden group hides all its children.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0)
            sb.append(((TextView) view).getText()).append('\n');
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }
}

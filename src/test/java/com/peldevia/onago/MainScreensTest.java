/*
 * Drives the main activity's three tab pages, its live-view start and the Wi-Fi screen through
 * Robolectric, checking the activities and services each action starts and what the `camera`
 * object from CameraTestBase records. A test builds its activity, then idles the main looper so
 * that posted work runs before any assertion. Tabs and pager are checked in both directions, and
 * page rows are tapped through their adapters. The Wi-Fi tests install scan results and a
 * connected Wi-Fi network before the screen is built. They then wait on background work:
 * configured networks, the started stream and the CameraPollTask thread's end.
 */
package com.peldevia.onago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Calendar;

import com.peldevia.onago.registerlogin.loginin;
import com.peldevia.onago.updateversion.version_setting;

/** The main tabs, the Wi-Fi screen and the live view start. */
public class MainScreensTest extends CameraTestBase {
    /**
     * Assumes each fragment's root view holds its ListView as child 0; `index` follows the order
     * of `main.fragments`, which the first test expects to match the pager's three pages.
     */
    private static ListView page(MainActivity main, int index) {
        return (ListView) ((ViewGroup) ((Fragment) main.fragments.get(index)).getView()).getChildAt(0);
    }

    /**
     * Builds a fresh row view from the adapter so the click listener gets a real view, and passes
     * the position as the row id too.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private MainActivity main() {
        // `setup()` runs create, start and resume; the idle then flushes what those steps posted
        // to the main looper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void tabsAndPagesMoveTogetherAndEachPageOpensItsScreens() {
        // The pause and resume before the idle check that the pages survive a pause; the pause
        // also starts MyService, as the live-view test shows.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        assertEquals(3, main.pager.getAdapter().getCount());
        main.tabHost.getTabWidget().getChildAt(2).performClick();
        assertEquals(2, main.pager.getCurrentItem());
        // The icons go in tab order, so tab i must have been built from `icons[i]`.
        int[] icons = { R.drawable.onagoalbum2, R.drawable.onagomedia2, R.drawable.onagome };
        for (int i = 0; i < 3; i++) {
            ImageView icon = (ImageView) main.tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_indicator_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        main.pager.setCurrentItem(1);
        assertEquals(1, main.tabHost.getCurrentTab());

        // Row 3 of the first page opens Moviealbum with `mediaMode` passed as the string "3", not
        // as an int.
        tap(page(main, 0), 3);
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals(Moviealbum.class.getName(), album.getComponent().getClassName());
        assertEquals("3", album.getStringExtra("mediaMode"));
        tap(page(main, 1), 1);
        assertEquals(VLCdemoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(page(main, 2), 1);
        assertEquals(version_setting.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(page(main, 2), 2);
        assertEquals(loginin.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Back on the main screen finishes the activity rather than moving between tabs.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void liveViewLoadsTheCamerasStreamAndThePauseStartsTheServiceAndSetsTheClock() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        tap(page(controller.get(), 1), 0);
        Intent stream = shadowOf(app).getNextStartedActivity();
        assertEquals("rtsp://192.168.1.254/onagofly.mov", stream.getDataString());
        assertEquals(VideoPlayerActivity.class.getName(),
                app.getPackageManager().resolveActivity(stream, 0).activityInfo.name);
        // The pause starts MyService and hands the camera the phone's date and time.
        controller.pause();
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Calendar now = Calendar.getInstance();
        // Calendar months count from zero, so the expected month is `MONTH + 1`, for example March
        // gives 2 + 1 = "03".
        assertEquals(String.format("%d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH)), camera.date);
        // The message holds the whole time string, so a failure shows what the camera got.
        assertTrue(camera.time, camera.time.endsWith(":30"));
    }

    @Test
    public void liveViewTakesTheHttpStreamInPhotoModeAndNothingWithoutACamera() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Mode 0 on the camera makes the same command open the HTTP stream on port 8192 instead of
        // the RTSP movie.
        camera.mode = 0;
        main.onCameraCommand(1);
        assertEquals("http://192.168.1.254:8192", shadowOf(app).getNextStartedActivity().getDataString());
        controller.pause().resume();
        // The pause above ran while the camera still answered and so may have started a service;
        // clearing now leaves the next check to see only the second pause.
        shadowOf(app).clearStartedServices();
        camera.stop();
        main.onCameraCommand(1);
        assertNull(shadowOf(app).getNextStartedActivity());
        // no stream, so the pause starts no control link
        controller.pause();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Kept in a field so the second Wi-Fi test can pause, stop and destroy the screen it built.
     */
    private ActivityController<VLCdemoActivity> wifiController;

    /** The threads running a CameraPollTask. */
    private static java.util.Set<Thread> pollers() {
        // Collects every live thread whose stack has any frame of a CameraPollTask method; a
        // thread in no such method at that moment is missed, so callers compare snapshots taken
        // before and after a screen starts.
        java.util.Set<Thread> found = new java.util.HashSet<>();
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
            for (StackTraceElement frame : thread.getValue())
                if (frame.getClassName().equals(CameraPollTask.class.getName()))
                    found.add(thread.getKey());
        return found;
    }

    private VLCdemoActivity wifiScreen(ScanResult... results) {
        // The same WifiManager shadow later records the networks the screen configures.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(results));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported as connected, so the screen starts as if the phone already had a link.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // These static fields keep their values from whatever ran before, so they are set before
        // each screen is built.
        VLCdemoActivity.returnFrom = 0;
        VLCdemoActivity.cameraMode = 255;
        wifiController = Robolectric.buildActivity(VLCdemoActivity.class).setup();
        return wifiController.get();
    }

    private static ScanResult scan(String ssid, int level) {
        // Each result is a WPA2-PSK network on 2412 MHz with the given signal level in dBm.
        return ShadowScanResult.newInstance(ssid, "00:00:00:00:00:0" + (-level % 10), "[WPA2-PSK]", level, 2412);
    }

    @Test
    public void wifiListShowsEachSsidOnceStrongestFirstAndConnectLoadsTheStream() throws Exception {
        WifiInfo phoneIsOn = ShadowWifiInfo.newInstance();
        shadowOf(phoneIsOn).setSSID("B");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(phoneIsOn);
        // SSID "A" appears twice; the list must merge it to one row at its stronger level, -60
        // rather than -80.
        VLCdemoActivity screen = wifiScreen(scan("A", -80), scan("B", -50), scan("A", -60), scan("C", -90));
        ListView list = (ListView) screen.findViewById(R.id.listView);
        assertEquals("B", ((TextView) screen.findViewById(R.id.curr_dev_text)).getText().toString());
        ImageView mark = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.wifi_connect);
        assertEquals(R.drawable.checkbox_full, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // Four scans become three rows in falling strength order: B at -50, A at -60, C at -90.
        // The phone's current network, B, is shown as current and marked in row 0.
        assertEquals(3, list.getAdapter().getCount());
        String[] names = new String[3];
        for (int i = 0; i < 3; i++)
            names[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView)).getText().toString();
        assertEquals(Arrays.asList("B", "A", "C"), Arrays.asList(names));

        // Row 1 is A, so tapping it makes A the current choice before confirm.
        tap(list, 1);
        assertEquals("A", ((TextView) screen.findViewById(R.id.curr_dev_text)).getText().toString());
        screen.findViewById(R.id.confirm_button).performClick();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The join is awaited, with up to 5000 ms given for the first configured network to
        // appear.
        Screens.waitFor(() -> !wifi.getConfiguredNetworks().isEmpty(), 5000);
        WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"A\"", joined.SSID);
        // With no password typed, the screen joins with the key "12345678". SSID and key are
        // stored in quotes, as WifiConfiguration expects.
        assertEquals("\"12345678\"", joined.preSharedKey);
        // The stream starts only after the join, so up to 10 s are allowed for it.
        Screens.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
        assertEquals("rtsp://192.168.1.254/Onago.mov", shadowOf(app).getNextStartedActivity().getDataString());

        screen.findViewById(R.id.return_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wifiConnectTakesTheTypedPasswordAndTellsWhenTheCameraNeverAnswers() throws Exception {
        // The poller thread this screen starts is the difference between this snapshot and the one
        // taken after the build.
        java.util.Set<Thread> before = pollers();
        VLCdemoActivity screen = wifiScreen(scan("CAM", -40));
        java.util.Set<Thread> polling = pollers();
        polling.removeAll(before);
        // Stopping the camera means the later done message finds no camera to answer.
        camera.stop();
        tap((ListView) screen.findViewById(R.id.listView), 0);
        ((TextView) screen.findViewById(R.id.pwd_input)).setText("secret99");
        screen.findViewById(R.id.confirm_button).performClick();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        Screens.waitFor(() -> !wifi.getConfiguredNetworks().isEmpty(), 5000);
        // The typed password replaces the default key.
        assertEquals("\"secret99\"", wifi.getConfiguredNetworks().get(0).preSharedKey);
        // CameraPollTask gives up on a camera that never answers with the done message
        screen.sendDoneMessage();
        // Idling lets the screen handle the done message and show its error.
        shadowOf(Looper.getMainLooper()).idle();
        TextView error = (TextView) screen.findViewById(R.id.error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(screen.getString(R.string.no_media), error.getText().toString());
        // an open network is joined with no key
        screen.wifiConnector.connect("OPEN", "", WifiCipher.WIFICIPHER_NOPASS);
        // An open network is matched by its quoted SSID and by KeyMgmt.NONE, with no key set.
        Screens.waitFor(() -> wifi.getConfiguredNetworks().stream().anyMatch(c -> c.SSID.equals("\"OPEN\"")
                && c.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)), 5000);
        // the screen's polling ends with it
        assertEquals(1, polling.size());
        wifiController.pause().stop().destroy();
        Screens.waitFor(() -> !polling.iterator().next().isAlive(), 3000);
    }
}

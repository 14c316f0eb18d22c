/*
 * Checks that setting up the launcher VLCDemoActivity2 turns Wi-Fi on, then within 5 s starts
 * MainActivity, whose tab widget holds three tabs whose texts include Album, Media and Me.
 */
package com.peldevia.onago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TabWidget;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends CameraTestBase {
    @Test
    public void launcherSwitchesWifiOnAndOpensTheThreeTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app.getSystemService(Application.WIFI_SERVICE);
        // Wi-Fi is switched off first so the launcher switching it on can be observed.
        wifi.setWifiEnabled(false);
        Robolectric.buildActivity(VLCDemoActivity2.class).setup();
        assertTrue(wifi.isWifiEnabled());
        Screens.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);

        MainActivity main = Screens.next(MainActivity.class);
        TabWidget tabs = main.tabHost.getTabWidget();
        assertEquals(3, tabs.getTabCount());
        String shown = Screens.texts(tabs);
        assertTrue(shown, shown.contains("Album") && shown.contains("Media") && shown.contains("Me"));
    }
}

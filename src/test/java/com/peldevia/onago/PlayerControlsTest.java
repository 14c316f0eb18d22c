/*
 * Exercises VideoPlayerActivity's flight and camera controls over an open player, checking the
 * static stick, request and telemetry fields it shares with MainActivity. Touches and clicks on
 * the player's buttons set those statics. Each run of `updateRunnable` is one control tick that
 * turns them into a command code or stick values, and with MyService running they reach
 * `camera.lastPacket`. Because the state is static and outlives a test, `openPlayer` resets the
 * flags it depends on before opening the movie. Other tests cover the telemetry indicators, GPS
 * fixes, the options menu, the file panel and the camera-mode screens.
 */
package com.peldevia.onago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The flight and camera controls over the video. */
public class PlayerControlsTest extends CameraTestBase {
    private VideoPlayerActivity player;

    @Before
    public void openPlayer() {
        // Gives the external storage directory 100000 blocks in total, free and available, so the
        // player sees a card with room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // 0xff in offLand and flightMode is the starting state for each test; tests that need a
        // lock state or flight mode set it themselves.
        MainActivity.offLand = 0xff;
        MainActivity.flightMode = 0xff;
        MainActivity.batteryKnown = 0;
        player = PlayerTest.open(PlayerTest.MOVIE);
    }

    private static void touch(View view, int action) {
        // The event sits at (0,0) with time 0 and goes through the view's full touch dispatch, so
        // the button's touch listener sees it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static void answer(String text) {
        // Fills the input field of the most recent dialog and presses OK. The idle then runs
        // whatever the answer posts, including the next dialog when a step asks twice.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtInput)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void directionButtonsReachThePacketWhileThePlayerIsInFront() throws Exception {
        // activeScreen 1 marks the player as the screen in front; the test checks it before
        // relying on packets.
        assertEquals(1, MainActivity.activeScreen);
        // Only while this service runs do the stick values reach `camera.lastPacket`, whose
        // space-separated field 2 carries the vertical value.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        touch(player.upButton, MotionEvent.ACTION_DOWN);
        // Sticks rest at 1500 and a button moves its axis by 200, so up gives 1700 and down 1300.
        assertEquals(1700, VideoPlayerActivity.verticalValue);
        Screens.waitFor(() -> camera.lastPacket != null && camera.lastPacket.split(" ")[2].equals("1700"), 10000);
        touch(player.upButton, MotionEvent.ACTION_UP);
        assertEquals(1500, VideoPlayerActivity.verticalValue);
        touch(player.downButton, MotionEvent.ACTION_DOWN);
        assertEquals(1300, VideoPlayerActivity.verticalValue);
        // a gesture the system cancels ends as a release does
        touch(player.downButton, MotionEvent.ACTION_CANCEL);
        assertEquals(1500, VideoPlayerActivity.verticalValue);
        // The vibrator is checked right after the cancelled press and again after the cancelled
        // lock press.
        assertFalse(shadowOf(player.vibrator).isVibrating());
        // With offLand 1, a lock press that the system cancels must leave no unlock request.
        MainActivity.offLand = 1;
        touch(player.lockButton, MotionEvent.ACTION_DOWN);
        touch(player.lockButton, MotionEvent.ACTION_CANCEL);
        assertFalse(VideoPlayerActivity.unlockRequested);
        assertFalse(shadowOf(player.vibrator).isVibrating());
        MainActivity.offLand = 0xff;
        touch(player.leftButton, MotionEvent.ACTION_DOWN);
        // Field 3 of the packet is the left-right axis: 1300 for left, 1700 for right and 1500
        // after release.
        assertEquals("1300", packetAfterTicks()[3]);
        touch(player.leftButton, MotionEvent.ACTION_UP);
        touch(player.rightButton, MotionEvent.ACTION_DOWN);
        assertEquals("1700", packetAfterTicks()[3]);
        touch(player.rightButton, MotionEvent.ACTION_UP);
        assertEquals("1500", packetAfterTicks()[3]);

        // the g-sensor's tilt steers roll and pitch until it is switched off
        player.gsensorButton.performClick();
        assertEquals(1, VideoPlayerActivity.gsensorState);
        player.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] { -8.49f, -8.49f, 4.9f }).build());
        String[] tilted = packetAfterTicks();
        assertEquals("1000 2000", tilted[0] + " " + tilted[2]);
        player.gsensorButton.performClick();
        assertEquals(0, VideoPlayerActivity.gsensorState);
        String[] level = packetAfterTicks();
        assertEquals("1500 1500", level[0] + " " + level[2]);
        // None of the packets sent during the test were counted as bad by the camera.
        assertEquals(0, camera.badPackets);
        service.destroy();
    }

    @Test
    public void holdingLockOrUnlockForcesTheSticks() {
        // offLand 0 with lock held drives throttle and yaw to 1000 on the next tick.
        MainActivity.offLand = 0;
        touch(player.lockButton, MotionEvent.ACTION_DOWN);
        player.updateRunnable.run();
        assertEquals(1000, VideoPlayerActivity.throttleValue);
        assertEquals(1000, VideoPlayerActivity.yawValue);
        touch(player.lockButton, MotionEvent.ACTION_UP);
        MainActivity.offLand = 1;
        // With offLand 1 and 10 % battery, yaw must stay under 2000; at 50 % the full 1000/2000
        // throttle and yaw is sent and the flight button is enabled.
        MainActivity.batteryPercent = 10;
        touch(player.lockButton, MotionEvent.ACTION_DOWN);
        player.updateRunnable.run();
        assertTrue(VideoPlayerActivity.yawValue < 2000);
        MainActivity.batteryPercent = 50;
        player.updateRunnable.run();
        assertEquals(1000, VideoPlayerActivity.throttleValue);
        assertEquals(2000, VideoPlayerActivity.yawValue);
        assertTrue(player.flightButton.isEnabled());
        touch(player.lockButton, MotionEvent.ACTION_UP);
    }

    @Test
    public void lockButtonUnlocksAndLocksTheDroneOnceTheBatteryShows() throws Exception {
        // The battery starts at 0 so that the wait below passes only once the service's telemetry
        // shows 49 % and offLand 1.
        MainActivity.batteryPercent = 0;
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        Screens.waitFor(() -> "49%".equals(player.batteryText.getText().toString()) && MainActivity.offLand == 1, 10000);
        touch(player.lockButton, MotionEvent.ACTION_DOWN);
        // Each hold of lock flips offLand, 1 to 0 and back to 1, once the service carries it to
        // the camera.
        Screens.waitFor(() -> MainActivity.offLand == 0, 10000);
        touch(player.lockButton, MotionEvent.ACTION_UP);
        touch(player.lockButton, MotionEvent.ACTION_DOWN);
        Screens.waitFor(() -> MainActivity.offLand == 1, 10000);
        touch(player.lockButton, MotionEvent.ACTION_UP);
        service.destroy();
    }

    @Test
    public void requestsBecomeElevenTickBurstsInPriorityOrder() {
        // requests left by an earlier test run out first
        do
            player.updateRunnable.run();
        while (VideoPlayerActivity.commandCode != 2222);
        // A flag request holds commandCode at 2200 for exactly 11 ticks, then clears itself, and
        // the next tick falls back to the idle code 2222.
        VideoPlayerActivity.flagRequest = 1;
        for (int tick = 0; tick < 11; tick++) {
            player.updateRunnable.run();
            assertEquals(2200, VideoPlayerActivity.commandCode);
        }
        assertEquals(0, VideoPlayerActivity.flagRequest);
        player.updateRunnable.run();
        assertEquals(2222, VideoPlayerActivity.commandCode);
        // Two requests raised together run one after the other: 11 ticks of 1300, then 11 of 1500,
        // 22 ticks before idle returns.
        VideoPlayerActivity.gpsRequest = 1;
        VideoPlayerActivity.specialRequested = true;
        for (int tick = 0; tick < 22; tick++) {
            player.updateRunnable.run();
            assertEquals(tick < 11 ? 1300 : 1500, VideoPlayerActivity.commandCode);
        }
        player.updateRunnable.run();
        assertEquals(2222, VideoPlayerActivity.commandCode);
        // A mode request shows as 2100 on the very next tick.
        VideoPlayerActivity.modeRequest = 1;
        player.updateRunnable.run();
        assertEquals(2100, VideoPlayerActivity.commandCode);
    }

    @Test
    public void batteryAndGpsIndicatorsFollowTheTelemetry() {
        MainActivity.batteryKnown = 1;
        // Each pair is a battery percent and the icon it must show; 11 still gives battery_1 while
        // 10 gives battery_0.
        int[][] levels = { { 96, R.drawable.battery_4 }, { 71, R.drawable.battery_3 }, { 41, R.drawable.battery_2 },
                { 11, R.drawable.battery_1 }, { 10, R.drawable.battery_0 } };
        for (int[] level : levels) {
            MainActivity.batteryPercent = level[0];
            player.updateRunnable.run();
            assertEquals(level[1], shadowOf(player.batteryIcon.getDrawable()).getCreatedFromResId());
            assertEquals(level[0] + "%", player.batteryText.getText().toString());
        }
        // A fix value of 1 is taken up on the next tick: `gpsLocked` is set and `gpsFix` returns
        // to 0xff.
        MainActivity.gpsFix = 1;
        player.updateRunnable.run();
        assertTrue(player.gpsLocked);
        assertEquals(0xff, MainActivity.gpsFix);
    }

    @Test
    public void ledAlternatesWhileTheCameraRecordsAndIsFreedOnAnError() throws Exception {
        // Recording state 1 shows the record indicator and makes the LED image alternate; 601
        // hides both LED and indicator.
        camera.recording = 1;
        Screens.waitFor(() -> player.recordIndicator.getVisibility() == View.VISIBLE, 5000);
        int first = shadowOf(player.ledView.getDrawable()).getCreatedFromResId();
        Screens.waitFor(() -> shadowOf(player.ledView.getDrawable()).getCreatedFromResId() != first, 5000);
        camera.recording = 601;
        Screens.waitFor(() -> player.ledView.getVisibility() == View.INVISIBLE, 5000);
        Screens.waitFor(() -> player.recordIndicator.getVisibility() == View.INVISIBLE, 5000);
    }

    @Test
    public void modeGpsAndFlagButtonsRaiseTheirRequests() {
        player.modeButton.performClick();
        // a tap buzzes once
        assertEquals(-1, shadowOf(player.vibrator).getRepeat());
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The mode request is raised only after the confirm dialog's OK.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, VideoPlayerActivity.modeRequest);
        player.findViewById(R.id.gps_button).performClick();
        assertEquals(1, VideoPlayerActivity.gpsRequest);
        // In flight mode 4 the GPS button raises `specialRequested` instead.
        MainActivity.flightMode = 4;
        player.findViewById(R.id.gps_button).performClick();
        assertTrue(VideoPlayerActivity.specialRequested);
        player.findViewById(R.id.flag_button).performClick();
        assertEquals(1, VideoPlayerActivity.flagRequest);
        MainActivity.flightMode = 1;
        // With flight mode 1 and GPS off, the GPS button shows the dialog titled `gps_enable`.
        shadowOf(player.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        player.findViewById(R.id.gps_button).performClick();
        assertEquals(player.getString(R.string.gps_enable),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(-122.5);
        fix.setLatitude(37.25);
        shadowOf(player.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Coordinates are stored as a sign flag and an absolute value times 10^8: longitude -122.5
        // gives flag 1 and 12250000000, latitude 37.25 gives flag 0 and 3725000000.
        shadowOf(player.locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, VideoPlayerActivity.longitudeNegative);
        assertEquals(12250000000L, VideoPlayerActivity.absLongitude);
        assertEquals(0, VideoPlayerActivity.latitudeNegative);
        assertEquals(3725000000L, VideoPlayerActivity.absLatitude);
    }

    @Test
    public void cameraButtonsOpenTheModeScreenAndHomeLeavesToTheFirstTab() throws Exception {
        // The card button reaches the mode screen only after the camera answers, so the start is
        // awaited; it passes mode "1" and sets `shootRequest`.
        player.findViewById(R.id.card_button).performClick();
        Screens.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaytransActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("1", card.getStringExtra("mode"));
        assertEquals(1, MainActivity.shootRequest);
        player.groundOnlyView.performClick();
        assertEquals("1", shadowOf(app).getNextStartedActivity().getStringExtra("mode"));
        assertEquals(1, MainActivity.modeSwitchRequest);
        MainActivity.shootRequest = 0;
        MainActivity.modeSwitchRequest = 0;
        // The home tap runs with `lockstatus_s` set true in `lock_status`; it finishes the player
        // and asks the main screen for its first tab.
        app.getSharedPreferences("lock_status", 0).edit().putBoolean("lockstatus_s", true).commit();
        player.findViewById(R.id.home).performClick();
        assertTrue(player.isFinishing());
        assertEquals(1, MainActivity.resetToFirstTab);
        MainActivity.resetToFirstTab = 0;
        // a camera slow to answer does not hold up the tap
        assertTrue(Screens.tapWhileTheCameraStalls(() -> player.findViewById(R.id.card_button).performClick()) < 1000);
    }

    @Test
    public void filePanelListsTheCameraFolderDownloadsAndSyncs() throws Exception {
        // The panel toggle shows the list; four rows with title 2 "MOV0001" come from the camera's
        // folder.
        player.findViewById(R.id.panel_toggle).performClick();
        assertEquals(View.VISIBLE, player.listPanel.getVisibility());
        ListView list = (ListView) player.listPanel;
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("MOV0001", player.itemTitles.get(2));
        File movies = new File(Environment.getExternalStorageDirectory(), "ONAGOFLY/MOVIE");
        list.performItemClick(null, 2, 2);
        // Row 2 downloads that movie into ONAGOFLY/MOVIE, and the wait ends once all 2048 bytes
        // are on disk.
        Screens.waitFor(() -> new File(movies, "MOV0001.MOV").length() == 2048, 5000);
        camera.addMovie();
        // After a movie is added on the camera, row 0 reloads the listing to five titles; row 1
        // then syncs, fetching MOV0005 and MOV0002.
        list.performItemClick(null, 0, 0);
        assertEquals(5, player.itemTitles.size());
        list.performItemClick(null, 1, 1);
        Screens.waitFor(() -> new File(movies, "MOV0005.MOV").exists() && new File(movies, "MOV0002.MOV").exists(), 5000);
    }

    @Test
    public void optionsMenuSendsCommandsThePasswordAndTheSsid() {
        // Menu item 0 opens a popup list of camera commands; row 2 sets camera setting "2002" to 2
        // and shows the "sucess" toast.
        shadowOf(player).clickMenuItem(0);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView commands = (ListView) popup.getContentView();
        commands.performItemClick(null, 2, 2);
        assertEquals(2, (int) camera.settings.get("2002"));
        assertEquals("sucess", ShadowToast.getTextOfLatestToast());

        // Item 9 asks for the password twice: a mismatch only shows `diffrentpassword`, and a
        // match is sent to the camera.
        shadowOf(player).clickMenuItem(9);
        answer("abcd1234");
        answer("abcd9999");
        assertEquals(player.getString(R.string.diffrentpassword), ShadowToast.getTextOfLatestToast());
        shadowOf(player).clickMenuItem(9);
        answer("abcd1234");
        answer("abcd1234");
        assertEquals("abcd1234", camera.password);

        // Item 10 asks once and sends the answer as the camera's SSID.
        shadowOf(player).clickMenuItem(10);
        answer("MYCAM");
        assertEquals("MYCAM", camera.ssid);
    }
}

/*
 * Robolectric tests for the camera's HTTP commands, the UDP control link and the PlaytransActivity
 * screen. They set static fields on MainActivity, VideoPlayerActivity and PlaytransActivity as
 * inputs. They then run MyService, StatusPacketSender, SocketThread, SensorResponseHandler or
 * PlaytransStateUpdater, and read either the packets the camera received or the statics the code
 * wrote back. Because those statics outlive a test, several tests put back the ones they changed.
 */
package com.peldevia.onago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSensor;

/** The camera's HTTP commands, the control link (MyService) and the mode change screen. */
public class ControlLinkTest extends CameraTestBase {
    @Test
    public void httpHelperReadsTheCameraStandInsState() {
        HttpHelper helper = new HttpHelper();
        // The first status read gives 1; after command 3001 with par 0, the same read gives 0.
        assertEquals(1, (int) helper.getCmdValue("http://192.168.1.254/?custom=1&cmd=3016", "3016", "Status"));
        assertTrue(helper.hasCmdValue("http://192.168.1.254/?custom=1&cmd=3001&par=0", "3001"));
        assertEquals(0, (int) helper.getCmdValue("http://192.168.1.254/?custom=1&cmd=3016", "3016", "Status"));
        // recording is refused in photo mode
        assertEquals(-22, (int) helper.getCmdValue("http://192.168.1.254/?custom=1&cmd=2001&par=1", "2001", "Status"));
        camera.stop();
        // With the camera stopped, the helper returns 255.1 in place of a status.
        assertEquals(255.1, helper.getCmdValue("http://192.168.1.254/?custom=1&cmd=3016", "3016", "Status"), 0);
    }

    @Test
    public void serviceSendsTheStickValuesAndFollowsTheTelemetry() throws Exception {
        // Screen 1 makes the sender read VideoPlayerActivity's fields; offLand and gpsFix start at
        // 0xff so the wait can see telemetry overwrite them.
        MainActivity.activeScreen = 1;
        MainActivity.offLand = 0xff;
        MainActivity.gpsFix = 0xff;
        VideoPlayerActivity.rollPwm = 1500;
        VideoPlayerActivity.throttleValue = 1000;
        VideoPlayerActivity.verticalValue = 1500;
        VideoPlayerActivity.yawValue = 2000;
        VideoPlayerActivity.commandCode = 2222;
        // create() starts the link and sets serviceRunning.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        assertEquals(1, MainActivity.serviceRunning);
        // Needs more than two well-formed packets at the camera and offLand 0 from its telemetry.
        Screens.waitFor(() -> camera.goodPackets > 2 && MainActivity.offLand == 0, 10000);
        assertEquals(0, camera.badPackets);
        // The five values lead the packet in the order they were set above.
        assertTrue(camera.lastPacket, camera.lastPacket.startsWith("1500 1000 1500 2000 2222 "));
        assertEquals(1, MainActivity.gpsFix);
        service.destroy();
        assertEquals(0, MainActivity.serviceRunning);
        // Put back because the static stays set for later tests.
        MainActivity.activeScreen = 0;
    }

    @Test
    public void packetCarriesItsFieldsInOrderPaddedAndChecksummed() {
        // get() is used without create(), so no real link starts; the subclass records the packet
        // instead of sending it.
        MyService service = Robolectric.buildService(MyService.class).get();
        final String[] sent = new String[1];
        service.socketThread = new SocketThread(null, null, app) {
            @Override
            public void sendAndNotify(String msg) {
                sent[0] = msg;
            }
        };
        // Screen 2 makes the sender read PlaytransActivity's fields.
        MainActivity.activeScreen = 2;
        PlaytransActivity.rollPwm = 1600;
        PlaytransActivity.throttlePwm = 1400;
        PlaytransActivity.pitchPwm = 1700;
        PlaytransActivity.yawPwm = 1300;
        PlaytransActivity.modePwm = 2200;
        PlaytransActivity.absLongitude = 1234;
        PlaytransActivity.longitudeNegative = 1;
        PlaytransActivity.absLatitude = 42;
        PlaytransActivity.latitudeNegative = 0;
        new StatusPacketSender(service).run();
        // Five values, then the longitude padded to 9 digits and its sign flag, then the latitude
        // padded to 8 digits and its sign flag, each followed by a space.
        String body = "1600 1400 1700 1300 2200 000001234 1 00000042 0 ";
        // The whole packet is the body, then its checksum, then "0" and a NUL character.
        assertEquals(body + service.computeChecksum(body) + "0\0", sent[0]);
        // The checksum adds character codes: 65 + 66 = 131.
        assertEquals('A' + 'B', service.computeChecksum("AB"));
        // a single digit is padded, a value of nine digits or more is sent as it is
        PlaytransActivity.absLongitude = 7;
        PlaytransActivity.absLatitude = 123456789;
        new StatusPacketSender(service).run();
        assertTrue(sent[0], sent[0].startsWith("1600 1400 1700 1300 2200 000000007 1 123456789 0 "));
        MainActivity.activeScreen = 1;
        VideoPlayerActivity.absLongitude = 5;
        VideoPlayerActivity.absLatitude = 3;
        // VideoPlayerActivity's coordinates get the same widths: 5 becomes 000000005 and 3 becomes
        // 00000003.
        new StatusPacketSender(service).run();
        assertTrue(sent[0], sent[0].contains(" 000000005 ") && sent[0].contains(" 00000003 "));
        VideoPlayerActivity.absLongitude = 0;
        VideoPlayerActivity.absLatitude = 0;
        MainActivity.activeScreen = 0;
    }

    @Test
    public void aLinkThatSentBeforeItsLoopStartedStillHearsTheDrone() throws Exception {
        final String[] heard = new String[1];
        Handler device = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                heard[0] = (String) msg.obj;
            }
        };
        // The first handler gets what the drone sends, and heard keeps its text.
        SocketThread link = new SocketThread(device, new Handler(Looper.getMainLooper()), app);
        String body = "1500 1500 1500 1500 2222 000000000 0 00000000 0 ";
        // The packet is sent before start(), so the run loop must still pick up replies; a service
        // instance is built only for computeChecksum.
        link.sendAndNotify(body + Robolectric.buildService(MyService.class).get().computeChecksum(body) + "0\0");
        link.start();
        Screens.waitFor(() -> heard[0] != null && heard[0].contains("<BAT>"), 5000);
        // Closing and joining keeps the thread from running on into later tests.
        link.closeConnections();
        link.join(2000);
    }

    /**
     * Builds a what-28 message whose text carries, between tags, the fields SensorResponseHandler
     * reads.
     */
    private static Message telemetry(int gps, int offland, int battery, int mode) {
        Message msg = new Message();
        msg.what = 28;
        msg.obj = "<Lat>0</Lat><Lon>0</Lon><Alt>0</Alt><GPS>" + gps + "</GPS><OFFLAND>" + offland + "</OFFLAND><BAT>"
                + battery + "</BAT><MODE>" + mode + "</MODE>";
        return msg;
    }

    @Test
    public void telemetryAveragesTheBatteryAndReportsGpsLockAndModeChanges() {
        MyService service = Robolectric.buildService(MyService.class).get();
        SensorResponseHandler handler = new SensorResponseHandler(service);
        // Reset so the effects of the first reading can be seen.
        MainActivity.gpsFix = 0xff;
        MainActivity.batteryKnown = 0;
        MainActivity.batteryPercent = 0;
        // GPS 2 is reported as gpsFix 0 and, later, GPS 7 as 1; the mode is copied to flightMode.
        handler.handleMessage(telemetry(2, 0, 7375, 1));
        assertEquals(0, MainActivity.gpsFix);
        assertEquals(0, MainActivity.offLand);
        assertEquals(1, MainActivity.flightMode);
        // the first reading fills the average and shows nothing yet
        assertEquals(0, MainActivity.batteryKnown);
        handler.handleMessage(telemetry(2, 1, 7000, 4));
        assertEquals(1, MainActivity.offLand);
        assertEquals(4, MainActivity.flightMode);
        assertEquals(1, MainActivity.batteryKnown);
        // The average spans eight readings and 7375 filled it, so (7 × 7375 + 7000) / 8 = 7328,
        // and 928 × 100 / 1950 gives 47 percent.
        assertEquals((7328 - 6400) * 100 / 1950, MainActivity.batteryPercent);
        assertEquals(0, MainActivity.batteryLow);
        // GPS is only reported on a change
        MainActivity.gpsFix = 0xff;
        handler.handleMessage(telemetry(2, 1, 500, 4));
        assertEquals(0xff, MainActivity.gpsFix);
        handler.handleMessage(telemetry(7, 1, 6000, 4));
        assertEquals(1, MainActivity.gpsFix);
        // The 500 reading never entered the average: (6 × 7375 + 7000 + 6000) / 8 = 7156, which
        // gives 38 percent.
        assertEquals((7156 - 6400) * 100 / 1950, MainActivity.batteryPercent);
        // Eight readings from 6500 down to 6493 replace the whole window, averaging 6496, which is
        // 4 percent, and set batteryLow.
        for (int i = 0; i < 8; i++)
            handler.handleMessage(telemetry(7, 1, 6500 - i, 4));
        assertEquals(1, MainActivity.batteryLow);
    }

    @Test
    public void modeChangeScreenSwitchesTheCameraAndFeedsThePacket() throws Exception {
        // shootRequest picks the path that starts recording; the next test uses modeSwitchRequest
        // for the photo path.
        MainActivity.shootRequest = 1;
        Intent intent = new Intent(app, PlaytransActivity.class).putExtra("mode", "1");
        PlaytransActivity screen = Robolectric.buildActivity(PlaytransActivity.class, intent).setup().get();
        assertEquals(2, MainActivity.activeScreen);
        // Waits up to 10 seconds for the screen to start its viewer activity, with an RTSP address
        // as data.
        Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 10000);
        assertEquals(1, camera.recording);
        assertEquals("rtsp://192.168.1.254/onagofly.mov", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.takeoffButton.performClick();
        // a tap buzzes once
        assertEquals(-1, shadowOf(screen.vibrator).getRepeat());
        // Take-off sets modePwm to 2100 within two seconds.
        Screens.waitFor(() -> PlaytransActivity.modePwm == 2100, 2000);

        // the yaw slider drives yaw and the tilt keeps roll and pitch, in the packet
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        // Dragging far to the right pushes yaw to its top of 2000, and the tilt gives roll 1000
        // and pitch 2000, as in the tilt test.
        PlaytransActivity.yawSlider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        PlaytransActivity.yawSlider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10000, 0, 0));
        tilt(-8.49f, -8.49f, 4.9f);
        String[] packet = packetAfterTicks();
        // Fields 0, 2 and 3 are roll, pitch and yaw, following the packet order checked in
        // packetCarriesItsFieldsInOrderPaddedAndChecksummed.
        assertEquals("1000 2000 2000", packet[0] + " " + packet[2] + " " + packet[3]);
        PlaytransActivity.yawSlider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000, 0, 0));
        screen.leftButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Holding the left button sets yaw to 1300, and releasing it returns it to 1500.
        assertEquals("1300", packetAfterTicks()[3]);
        screen.leftButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("1500", packetAfterTicks()[3]);
        // a press the system cancels ends as a release does
        screen.leftButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        screen.leftButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // Checked on the field at once, with no wait for a packet.
        assertEquals(1500, PlaytransActivity.yawPwm);
        service.destroy();
        MainActivity.shootRequest = 0;
    }

    @Test
    public void modeChangeTakesThePhotoPathToo() throws Exception {
        MainActivity.modeSwitchRequest = 1;
        // GPS is enabled so the screen registers its listeners, which the end of the test checks.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(app, PlaytransActivity.class).putExtra("mode", "1");
        ActivityController<PlaytransActivity> controller = Robolectric.buildActivity(PlaytransActivity.class, intent).setup();
        PlaytransActivity screen = controller.get();
        Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 10000);
        // The photo path leaves the camera in mode 0 and opens an HTTP address that includes a
        // port.
        assertEquals(0, camera.mode);
        assertEquals("http://192.168.1.254:8192", shadowOf(screen).getNextStartedActivity().getDataString());
        MainActivity.modeSwitchRequest = 0;
        // the screen's GPS listeners go with it
        LocationShadow gps = Shadow.extract(screen.getSystemService(Context.LOCATION_SERVICE));
        assertEquals(1, gps.gpsListeners.size());
        assertEquals(1, gps.getLocationUpdateListeners().size());
        controller.pause().stop().destroy();
        assertTrue(gps.gpsListeners.isEmpty());
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void stateUpdaterHoldsEachBurstForElevenTicks() {
        // Built but not created; the sliders are nulled so the updater runs without views.
        PlaytransActivity screen = Robolectric.buildActivity(PlaytransActivity.class).get();
        PlaytransActivity.yawSlider = null;
        PlaytransActivity.altitudeSlider = null;
        // A burst starts with count 0 and flag 1.
        PlaytransActivity.command2100Count = 0;
        PlaytransActivity.command2100Flag = 1;
        PlaytransStateUpdater updater = new PlaytransStateUpdater(screen);
        // Eleven runs keep modePwm at 2100, and the twelfth returns it to 2222.
        for (int tick = 0; tick < 11; tick++) {
            updater.run();
            assertEquals(2100, PlaytransActivity.modePwm);
        }
        updater.run();
        assertEquals(2222, PlaytransActivity.modePwm);
    }

    /**
     * Feeds one accelerometer reading straight to the static mapTilt.
     */
    private static void tilt(float x, float y, float z) {
        PlaytransActivity.mapTilt(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] { x, y, z }).build());
    }

    @Test
    public void tiltMapsToPwmCappedAt45DegreesAndSkipsExactRightAngles() {
        // Gravity lies along z only, so there is no tilt and both values sit at the 1500 centre.
        tilt(0, 0, 9.8f);
        assertEquals(1500, PlaytransActivity.pitchPwm);
        assertEquals(1500, PlaytransActivity.rollPwm);
        // 60 degrees is capped at 45: full range
        tilt(8.49f, 8.49f, 4.9f);
        // Each axis is atan(8.49 / 4.9), about 60 degrees; capped at 45, it moves 500 from the
        // centre, taking pitch down to 1000 and roll up to 2000.
        assertEquals(1000, PlaytransActivity.pitchPwm);
        assertEquals(2000, PlaytransActivity.rollPwm);
        // Negative readings mirror the previous case.
        tilt(-8.49f, -8.49f, 4.9f);
        assertEquals(2000, PlaytransActivity.pitchPwm);
        assertEquals(1000, PlaytransActivity.rollPwm);
        // exactly 90 and 270 degrees match no direction: the values stay
        tilt(9.8f, -9.8f, 0);
        // With z at 0, each axis is exactly at a right angle, so the values from the previous
        // reading stay.
        assertEquals(2000, PlaytransActivity.pitchPwm);
        assertEquals(1000, PlaytransActivity.rollPwm);
    }
}

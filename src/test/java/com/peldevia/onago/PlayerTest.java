/*
 * Exercises VideoPlayerActivity under Robolectric. The player is reached either through
 * startPlayback, with the started intent then built into the activity, or by building it directly
 * from an ACTION_VIEW intent. Each test then drives it by clicks, direct calls to the seek bar
 * listener, events handed straight to playerEventHandler, dialog buttons and broadcasts on the
 * inherited app, and checks libVLC's location, playing state, time and acceleration along with the
 * views. Work the player posts only runs when the main looper is idled, so most actions are
 * followed by an idle before anything is asserted.
 */
package com.peldevia.onago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import org.videolan.libvlc.LibVLC;

/** The player: playback through the VLC stand-in, its overlay, dialogs and receivers. */
public class PlayerTest extends CameraTestBase {
    /**
     * A file URI used both as the location to open and, later, to check that the retry after the
     * acceleration error reloads the same location.
     */
    static final String MOVIE = "file:///sdcard/ONAGOFLY/MOVIE/MOV0001.MOV";

    /**
     * startPlayback needs a launching context, so a plain Activity is set up for it. Screens.next
     * then checks that the next started activity is VideoPlayerActivity and builds it from that
     * same intent. The final idle runs the posted start so callers see playback already going.
     */
    static VideoPlayerActivity open(String location) {
        VideoPlayerActivity.startPlayback(Robolectric.buildActivity(android.app.Activity.class).setup().get(), location, false);
        VideoPlayerActivity player = Screens.next(VideoPlayerActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    /**
     * Puts the code in the message's Bundle under "event" and calls handleMessage directly, so the
     * event is handled synchronously without passing through the looper's queue.
     */
    private static void event(VideoPlayerActivity player, int code) {
        Message msg = player.playerEventHandler.obtainMessage();
        Bundle data = new Bundle();
        data.putInt("event", code);
        msg.setData(data);
        player.playerEventHandler.handleMessage(msg);
    }

    @Test
    public void startPlaybackPlaysTheLocationAndFollowsTheStandInsEvents() {
        VideoPlayerActivity player = open(MOVIE);
        assertEquals(MOVIE, player.libVLC.getMrl());
        assertTrue(player.libVLC.isPlaying());
        assertTrue(player.isOverlayShowing());
        // The play/pause icon is compared by the resource id it was created from, not by its
        // pixels.
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(((android.widget.ImageView) player.findViewById(R.id.play_pause))
                .getDrawable()).getCreatedFromResId());

        player.findViewById(R.id.play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.libVLC.isPlaying());
        assertEquals(android.R.drawable.ic_media_play, shadowOf(((android.widget.ImageView) player.findViewById(R.id.play_pause))
                .getDrawable()).getCreatedFromResId());

        SeekBar seek = (SeekBar) player.findViewById(R.id.seekbar);
        // The listener is called directly with fromUser true. Worked example: 30000 ms sets
        // libVLC's time to 30000 and the label to 30 s, shown as minutes:seconds, "0:30".
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 30000, true);
        assertEquals(30000, player.libVLC.getTime());
        assertEquals("0:30", ((TextView) player.findViewById(R.id.player_time)).getText().toString());
        // reaching the end stops playback
        player.findViewById(R.id.play_pause).performClick();
        // Play is clicked again first so the player is playing. Only then can the seek to 60000
        // show the stop, once idle has run whatever the seek posted.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 60000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.libVLC.isPlaying());
    }

    @Test
    public void aStreamLoadedByTheVlcStandInPlaysAndCannotSeek() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("rtsp://192.168.1.254/onagofly.mov"));
        // Built directly from the intent rather than through startPlayback; the intent's data
        // becomes the MRL.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("rtsp://192.168.1.254/onagofly.mov", player.libVLC.getMrl());
        assertTrue(player.libVLC.isPlaying());
        SeekBar seek = (SeekBar) player.findViewById(R.id.seekbar);
        assertFalse(seek.isEnabled());
        // The bar is disabled, but the listener is still called by hand. Time staying 0 shows the
        // listener itself refuses the seek for this stream, not only the disabled view.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 30000, true);
        assertEquals(0, player.libVLC.getTime());
    }

    @Test
    public void eventsAreIgnoredWhileLeavingAndErrorsOpenTheirDialogs() {
        VideoPlayerActivity player = open(MOVIE);
        // The overlay is hidden first so that event 260 showing it again can be observed; while
        // isLeaving is true the same event must change nothing.
        player.hideOverlay(false);
        player.isLeaving = true;
        event(player, 260);
        assertFalse(player.isOverlayShowing());
        player.isLeaving = false;
        event(player, 260);
        assertTrue(player.isOverlayShowing());
        // the video output event marks the output; an added stream resizes the surface
        event(player, 274);
        assertTrue(player.hasVout);
        // No idle is run, so a message queued on eventHandler stays pending. This lets hasMessages
        // tell that event 276, unlike 274, queued message 3.
        assertFalse(player.eventHandler.hasMessages(3));
        event(player, 276);
        assertTrue(player.eventHandler.hasMessages(3));

        // With this argument, playMRL is expected, after idle, to leave the encountered_error
        // dialog as the latest one.
        player.libVLC.playMRL("");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(player.getString(R.string.encountered_error), shadowOf(error).getTitle().toString());

        event(player, 12288);
        AlertDialog hw = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(player.getString(R.string.hwacc_error), shadowOf(hw).getTitle().toString());
        // The hwacc_error dialog's positive button must switch acceleration to disabled and replay
        // the same MRL, which the next three assertions check.
        hw.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LibVLC.HW_ACCELERATION_DISABLED, player.libVLC.getHardwareAcceleration());
        assertEquals(MOVIE, player.libVLC.getMrl());
        assertTrue(player.libVLC.isPlaying());
        // Runs after every assertion, so acceleration is set back to FULL only when the test
        // passes.
        player.libVLC.setHardwareAcceleration(LibVLC.HW_ACCELERATION_FULL);
    }

    @Test
    public void aspectButtonCyclesTheSevenModesWithTheirNames() {
        VideoPlayerActivity player = open(MOVIE);
        TextView info = (TextView) player.findViewById(R.id.player_info);
        String[] names = { "Fit horizontal", "Fit vertical", "Fill", "16:9", "4:3", "Original", "Best fit" };
        // Names are checked in click order. After seven clicks aspectMode is 0 and the label reads
        // "Best fit", so the cycle has seven steps and Best fit belongs to mode 0.
        for (String name : names) {
            player.findViewById(R.id.aspect_button).performClick();
            assertEquals(name, info.getText().toString());
        }
        assertEquals(0, player.aspectMode);
    }

    @Test
    public void wifiLossStopsPlaybackAndItsReturnRestartsTheCamerasStream() {
        VideoPlayerActivity player = open(MOVIE);
        Intent lost = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.DISCONNECTED));
        // A NETWORK_STATE_CHANGED broadcast whose Wi-Fi info is DISCONNECTED must stop playback
        // once idle delivers it to the player's receiver.
        app.sendBroadcast(lost);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.libVLC.isPlaying());
        Intent back = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        // On CONNECTED the player does not resume the file it had. It loads the camera's rtsp live
        // location and plays it.
        app.sendBroadcast(back);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("rtsp://192.168.1.254/onago.mov", player.libVLC.getMrl());
        assertTrue(player.libVLC.isPlaying());

        // PLAYER_ACTION sent on the application must reach the player and finish it.
        app.sendBroadcast(new Intent(VideoPlayerActivity.PLAYER_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }
}

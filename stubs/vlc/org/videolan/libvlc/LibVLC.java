// Stand-in for the VLC-for-Android library (a media player, not rebuilt here): it decodes nothing.
// It keeps the location and playing state it is given and reports each change to EventHandler:
// 260 playing, 261 paused, 262 stopped, 265 end reached, 266 error (an empty location).
package org.videolan.libvlc;

import android.view.Surface;

public class LibVLC {
    public static final int HW_ACCELERATION_DISABLED = 0;
    public static final int HW_ACCELERATION_FULL = 2;

    private int hardwareAcceleration = HW_ACCELERATION_FULL;
    private String mrl;
    private boolean playing;
    private long time;

    public int getHardwareAcceleration() {
        return hardwareAcceleration;
    }

    public void setHardwareAcceleration(int hardwareAcceleration) {
        this.hardwareAcceleration = hardwareAcceleration;
    }

    public String getMrl() {
        return mrl;
    }

    public void playMRL(String mrl) {
        this.mrl = mrl;
        time = 0;
        if (mrl == null || mrl.length() == 0) {
            playing = false;
            EventHandler.getInstance().callback(266);
            return;
        }
        play();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (mrl == null || mrl.length() == 0)
            return;
        playing = true;
        EventHandler.getInstance().callback(260);
    }

    public void pause() {
        if (!playing)
            return;
        playing = false;
        EventHandler.getInstance().callback(261);
    }

    public void stop() {
        playing = false;
        EventHandler.getInstance().callback(262);
    }

    /** Length is unknown for a stream (0); a file plays as if it were one minute long. */
    public long getLength() {
        // Fixed length in this stub: VLC reports the media's real length.
        return mrl != null && mrl.startsWith("file:") ? 60000 : 0;
    }

    public void setTime(long time) {
        this.time = time;
        if (getLength() > 0 && time >= getLength()) {
            playing = false;
            EventHandler.getInstance().callback(265);
        }
    }

    public long getTime() {
        return time;
    }

    public int getVideoTracksCount() {
        // Any location counts as one video track here, while VLC counts the media's actual tracks.
        return mrl == null ? 0 : 1;
    }

    // Nothing is drawn: the surfaces are taken and given back without use.
    public void attachSurface(Surface surface, Object player) {
    }

    public void detachSurface() {
    }

    public void attachSubtitlesSurface(Surface surface) {
    }

    public void detachSubtitlesSurface() {
    }
}

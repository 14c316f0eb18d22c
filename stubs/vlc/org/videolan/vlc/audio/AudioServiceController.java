// Stand-in for the VLC-for-Android library's audio service. In VLC, loading media that has video
// opens the video player; here load(mrl, false) with a bound context starts ACTION_VIEW on the
// location, which the app's VideoPlayerActivity answers.
package org.videolan.vlc.audio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.videolan.vlc.gui.audio.AudioPlayer;

import java.util.ArrayList;

public class AudioServiceController {
    public interface AudioServiceConnectionListener {
        void onConnectionSuccess();

        void onConnectionFailed();
    }

    private static final AudioServiceController instance = new AudioServiceController();
    private final ArrayList<AudioPlayer> players = new ArrayList<AudioPlayer>();
    private Context context;

    public static AudioServiceController getInstance() {
        return instance;
    }

    public void bindAudioService(Context context) {
        this.context = context;
    }

    public void bindAudioService(Context context, AudioServiceConnectionListener listener) {
        // This stub reports success before returning, while VLC reports it only once its service
        // connects.
        bindAudioService(context);
        if (listener != null)
            listener.onConnectionSuccess();
    }

    public void unbindAudioService(Context context) {
        if (this.context == context)
            this.context = null;
    }

    public void addAudioPlayer(AudioPlayer player) {
        if (!players.contains(player))
            players.add(player);
    }

    public void removeAudioPlayer(AudioPlayer player) {
        players.remove(player);
    }

    public void load(String mrl, boolean noVideo) {
        if (mrl == null || context == null || noVideo)
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void stop() {
    }
}

// Stand-in for the VLC-for-Android library: the audio player view, nothing of which is shown here.
package org.videolan.vlc.gui.audio;

public class AudioPlayer {
}

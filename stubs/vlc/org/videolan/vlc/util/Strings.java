// Stand-in for the VLC-for-Android library: time formatting as "m:ss" or "h:mm:ss".
package org.videolan.vlc.util;

public class Strings {
    public static String millisToString(long millis) {
        millis = millis / 1000;
        int sec = (int) (millis % 60);
        int min = (int) ((millis / 60) % 60);
        int hours = (int) (millis / 3600);
        return hours > 0 ? String.format("%d:%02d:%02d", hours, min, sec) : String.format("%d:%02d", min, sec);
    }
}

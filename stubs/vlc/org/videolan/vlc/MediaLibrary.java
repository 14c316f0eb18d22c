// Stand-in for the VLC-for-Android library: the media scanner, which has nothing to scan here.
package org.videolan.vlc;

public class MediaLibrary {
    private static final MediaLibrary instance = new MediaLibrary();

    public static MediaLibrary getInstance() {
        return instance;
    }

    public void stop() {
    }
}

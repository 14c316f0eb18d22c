// Stand-in for the VLC-for-Android library (a media player, not rebuilt here): one shared LibVLC.
package org.videolan.vlc.util;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

public class VLCInstance {
    private static LibVLC instance;

    /**
     * This stub never throws, while VLC's can fail to start LibVLC.
     */
    public static synchronized LibVLC getLibVlcInstance() throws LibVlcException {
        if (instance == null)
            instance = new LibVLC();
        return instance;
    }
}

// Stand-in for the VLC-for-Android library (a media player, not rebuilt here): only what the app calls.
package org.videolan.libvlc;

public class LibVlcException extends Exception {
    public LibVlcException(String message) {
        super(message);
    }
}

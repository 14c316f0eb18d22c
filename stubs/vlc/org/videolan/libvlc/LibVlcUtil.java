// Stand-in for the VLC-for-Android library (a media player, not rebuilt here): only what the app calls.
package org.videolan.libvlc;

import android.content.Context;
import android.os.Build;

public class LibVlcUtil {
    private static String errorMsg = null;

    /**
     * Always true in this stub, while VLC checks the device CPU.
     */
    public static boolean hasCompatibleCPU(Context context) {
        return true;
    }

    public static String getErrorMsg() {
        return errorMsg;
    }

    public static boolean isGingerbreadOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}

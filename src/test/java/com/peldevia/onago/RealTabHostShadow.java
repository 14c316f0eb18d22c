package com.peldevia.onago;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Gives TabHost its own code back, so its TabWidget holds the real indicator views. */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
    /**
     * An empty shadow, so TabSpec runs its own code as well.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}

package com.peldevia.onago;

import android.widget.TextView;

/**
 * Row holder kept as the view tag, so recycled rows skip findViewById.
 */
class MenuRowViewHolder {
    /**
     * Kept with the row; the constructor leaves label null until it is assigned.
     */
    final VideoPlayerActivity activity;

    MenuRowViewHolder(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    // Text view of a menu item
    TextView label;
}

package com.peldevia.onago;

import android.widget.TextView;

/**
 * Row holder kept as the view tag, so recycled rows skip findViewById.
 */
class ItemViewHolder2 {
    final VideoPlayerActivity activity;

    ItemViewHolder2(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    // Text view of a menu item
    TextView label;
}

/*
 * Click listener for a PlaytransActivity view whose click does nothing.
 */
package com.peldevia.onago;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PlaytransActivity activity;

    NoOpClickListener(PlaytransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}

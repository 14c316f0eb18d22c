/*
 * Ends the owning PlaytransActivity when its button is clicked, by calling finish on that
 * activity.
 */
package com.peldevia.onago;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final PlaytransActivity activity;

    BackButtonClickListener(PlaytransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.finish();
    }
}

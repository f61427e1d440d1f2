package com.seldalin.faalina;

import android.view.View;

/**
 * Hides the app list container when the ad call reports an error.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
class HideAdListener implements b.a.a.s.a_2 {

    final MainActivity activity;

    HideAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.a.a.x adError) {
        activity.containerApps.setVisibility(View.GONE);
    }

}

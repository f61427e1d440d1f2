package com.seldalin.faalina;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hides the app list container when the ad call reports an error.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
class HideAdListener implements Response.ErrorListener {

    final MainActivity activity;

    HideAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError adError) {
        activity.containerApps.setVisibility(View.GONE);
    }

}

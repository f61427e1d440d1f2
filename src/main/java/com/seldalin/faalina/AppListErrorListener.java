package com.seldalin.faalina;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hides the app list container when the app list request fails.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
class AppListErrorListener implements Response.ErrorListener {

    final MainActivity activity;

    AppListErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    // Every failure, from a network error or a server status alike, hides the list; nothing here
    // retries the request.
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.containerApps.setVisibility(View.GONE);
    }

}

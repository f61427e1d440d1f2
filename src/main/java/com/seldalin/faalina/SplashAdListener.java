/*
 * Audience Network ad listener that makes the ad container layout visible only after an ad loads.
 * Errors, clicks and impressions are ignored, so after a failed load the layout keeps the
 * visibility it already had.
 */
package com.seldalin.faalina;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class SplashAdListener implements AdListener {
    final SplashActivity activity;
    final RelativeLayout layout;

    SplashAdListener(SplashActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}

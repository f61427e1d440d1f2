/*
 * Keeps a banner's container in step with the ad's state: the layout is shown when an ad loads or
 * opens and hidden when loading fails, while the close and leave-application callbacks only pass
 * through to the base listener.
 */
package com.seldalin.faalina;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {

    final MainActivity activity;
    final RelativeLayout layout;

    BannerAdListener(MainActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Hiding the layout on failure stops an empty strip from taking space on screen.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        layout.setVisibility(View.VISIBLE);
    }
}

/*
 * Mobile Ads listener for VideoActivity that makes the banner container visible once an ad loads.
 * Every other callback only forwards to the base AdListener, so a failed load leaves the layout's
 * visibility unchanged.
 */
package com.seldalin.faalina;

import android.view.View;
import android.widget.RelativeLayout;

class VideoAdListener extends com.google.android.gms.ads.AdListener {
    final VideoActivity activity;
    final RelativeLayout layout;

    VideoAdListener(VideoActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // error is the SDK's load error code; it is passed on without being acted on.
        super.onAdFailedToLoad(error);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Set after the super call. The activity field is held but not read by any callback.
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}

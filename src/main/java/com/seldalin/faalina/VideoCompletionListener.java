/*
 * When playback in VideoActivity finishes, shows the interstitial if it exists and has loaded,
 * then sets pendingExit so later completions skip it.
 */
package com.seldalin.faalina;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoActivity activity;

    VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Show the interstitial once when playback ends, if it is ready
        if (!activity.pendingExit) {
            if (activity.adMobInterstitial != null && activity.adMobInterstitial.isLoaded()) {
                activity.adMobInterstitial.show();
                // If the ad was not ready, pendingExit stays false and the next completion tries
                // again.
                activity.pendingExit = true;
            }
        }
    }
}

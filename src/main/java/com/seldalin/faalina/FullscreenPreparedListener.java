/*
 * Once the fullscreen video is prepared, seeks to the position held in the static
 * MainActivity.currentVideo and starts playback. With no current video, nothing starts.
 */
package com.seldalin.faalina;

import android.media.MediaPlayer;

class FullscreenPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoFullscreenActivity activity;

    FullscreenPreparedListener(VideoFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (MainActivity.currentVideo != null) {
            // seekTo takes milliseconds, so getPosition is used as a millisecond offset.
            activity.videoView.seekTo(MainActivity.currentVideo.getPosition());
            activity.videoView.start();
        }
    }
}

/*
 * On a media player error in VideoActivity, stops playback, shows a short error toast and calls
 * returnToMain.
 */
package com.seldalin.faalina;

import android.media.MediaPlayer;
import android.widget.Toast;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoActivity activity;

    VideoErrorListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.videoView.stopPlayback();
        Toast.makeText(activity, activity.getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();

        activity.returnToMain();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}

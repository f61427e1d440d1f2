/*
 * Fullscreen, title-less variant of the player for MainActivity's currentVideo, with the screen
 * kept on and an AdMob interstitial preloaded. It shares the position handshake with
 * VideoActivity: position is saved on pause and on back and restored on resume when non-zero. Back
 * returns to VideoActivity rather than MainActivity, so the normal player picks up from the saved
 * position; a missing currentVideo at creation sends the user to MainActivity instead.
 */
package com.seldalin.faalina;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("FieldCanBeLocal")
public class VideoFullscreenActivity extends AppCompatActivity {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    VideoView videoView;
    InterstitialAd adMobInterstitial;
    boolean pendingExit = false;

    /**
     * Clears currentVideo and reopens MainActivity, ending this screen.
     */
    final void returnToMain() {
        MainActivity.currentVideo = null;
        Intent intent = new Intent(VideoFullscreenActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Reopens the normal player without clearing currentVideo, so it still has a video to load.
     */
    private void returnToVideo() {
        Intent intent = new Intent(VideoFullscreenActivity.this, VideoActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (videoView != null) {
            // Saves where playback stands so VideoActivity's onResume seeks back to it.
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
        }
        returnToVideo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested and the fullscreen flags set before setContentView, since
        // a window feature has to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_fullscreen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoView = (VideoView) findViewById(R.id.vvPlayer);

        if (MainActivity.currentVideo != null) {

            // Setup failures are caught and reported with a toast; the screen stays open.
            try {
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getPath()));
                videoView.requestFocus();
                videoView.setOnErrorListener(new FullscreenErrorListener(this));
                videoView.setOnPreparedListener(new FullscreenPreparedListener(this));
                videoView.setOnCompletionListener(new FullscreenCompletionListener(this));

            } catch (Exception e) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            }
        } else {
            // onCreate continues after this, so the interstitial below is still requested.
            returnToMain();
        }
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId("ADMOB_AD_UNIT_ID");
        AdRequest interstitialRequest;

        // Same consent rule as the other screens: npa=1 requests non-personalized ads in the EEA
        // or an unknown location when that is the consent given.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            interstitialRequest = builder.build();

        } else {
            interstitialRequest = new AdRequest.Builder().build();
        }

        adMobInterstitial.loadAd(interstitialRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.currentVideo != null && videoView != null) {
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity.currentVideo != null && videoView != null) {
            // Only a non-zero position is restored, e.g. 15000 ms seeks 15 s in and starts
            // playback.
            if (MainActivity.currentVideo.getPosition() != 0) {
                videoView.seekTo(MainActivity.currentVideo.getPosition());
                videoView.start();
            }
        }
    }
}

/*
 * Player screen for the video held in MainActivity's static currentVideo: it shows the title and
 * optional comment text, plays the video's path in a VideoView with media controls, and loads an
 * AdMob interstitial and a smart banner. The playback position is kept in currentVideo, written on
 * pause and before switching to VideoFullscreenActivity and read back on resume, so both player
 * screens continue from the same point. Back, or a missing currentVideo at creation, clears
 * currentVideo and returns to MainActivity. The comment text size toggles between 18 and 22 sp and
 * is stored in preferences.
 */
package com.seldalin.faalina;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.seldalin.faalina.util.AppPreferences;

@SuppressWarnings("FieldCanBeLocal")
public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private AppPreferences settings;

    VideoView videoView;
    private ImageButton fullscreenButton;
    private ImageButton formatButton;
    private TextView contentTextView;

    InterstitialAd adMobInterstitial;
    private AdView adView;
    boolean pendingExit = false;

    /**
     * Clearing currentVideo before relaunching MainActivity marks that no video is in play; both
     * player screens leave at creation when it is null.
     */
    final void returnToMain() {
        MainActivity.currentVideo = null;
        Intent intent = new Intent(VideoActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Creates a smart banner inside the containerAds layout, requests it with the same consent
     * rule as the interstitial, then attaches VideoAdListener with that container.
     */
    private void loadBannerAd() {
        RelativeLayout containerAds = (RelativeLayout) findViewById(R.id.containerAds);

        // Banner ad instance
        adView = new AdView(this);
        adView.setAdUnitId("ADMOB_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);

        containerAds.addView(adView);

        AdRequest request;

        // npa=1 asks AdMob for non-personalized ads when the location is in the EEA or unknown and
        // the consent given is non-personalized.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            request = builder.build();

        } else {
            request = new AdRequest.Builder().build();
        }

        // Load ad
        adView.loadAd(request);
        adView.setAdListener(new VideoAdListener(this, containerAds));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this screen, currentVideo is cleared and
        // MainActivity is started again.
        returnToMain();
    }

    @Override
    public void onClick(View v) {
        if (v == fullscreenButton) {
            if (videoView != null) {
                // Saving the position first lets the fullscreen screen seek to where playback
                // stood, e.g. 42000 ms in stays 42000 ms in.
                MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            }
            Intent intent = new Intent(VideoActivity.this, VideoFullscreenActivity.class);
            startActivity(intent);
            finish();

        } else if (v == formatButton) {
            // Toggles the stored large-text flag and applies it at once: large is 22 sp, normal 18
            // sp, matching what onCreate applies on the next visit.
            if (settings.isLargeText()) {
                settings.setLargeText(false);
                contentTextView.setTextSize(18f);
            } else {
                settings.setLargeText(true);
                contentTextView.setTextSize(22f);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        settings = new AppPreferences(this);

        videoView = (VideoView) findViewById(R.id.vvPlayer);

        fullscreenButton = (ImageButton) findViewById(R.id.ibFullscreen);
        formatButton = (ImageButton) findViewById(R.id.ibFormat);

        TextView titleTextView;

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        contentTextView = (TextView) findViewById(R.id.tvContent);
        titleTextView = (TextView) findViewById(R.id.tvTitle);
        setSupportActionBar(mToolbar);

        // Button listeners, texts and the player are only set up when a video is current;
        // otherwise the screen leaves at once.
        if (MainActivity.currentVideo != null) {
            fullscreenButton.setOnClickListener(this);
            formatButton.setOnClickListener(this);

            titleTextView.setText(MainActivity.currentVideo.getTitle());

            if (settings.isLargeText()) {
                contentTextView.setTextSize(22f);
            } else {
                contentTextView.setTextSize(18f);
            }

            // A null or empty comment hides the text view so no blank block is shown.
            if (MainActivity.currentVideo.getComment() != null && !MainActivity.currentVideo.getComment().equals("")) {
                contentTextView.setText(MainActivity.currentVideo.getComment());
            } else {
                contentTextView.setVisibility(View.GONE);
            }

            // Any exception while setting up the player is caught and reported with a short toast
            // instead of ending the screen.
            try {
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getPath()));
                videoView.requestFocus();
                videoView.setOnErrorListener(new VideoErrorListener(this));
                videoView.setOnPreparedListener(new VideoPreparedListener(this));
                videoView.setOnCompletionListener(new VideoCompletionListener(this));

            } catch (Exception e) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            }
        } else {
            // finish() does not end onCreate, so the interstitial and banner below are still
            // created on this path.
            returnToMain();
        }
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId("ADMOB_AD_UNIT_ID");
        AdRequest interstitialRequest;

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
        loadBannerAd();
    }

    @Override
    public void onPause() {
        // The banner is paused before the base call here and resumed after it in onResume.
        if (adView != null) adView.pause();
        super.onPause();
        // Stores the position in milliseconds before pausing so onResume, or the fullscreen
        // screen, can continue from it.
        if (MainActivity.currentVideo != null && videoView != null) {
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity.currentVideo != null && videoView != null) {
            // A saved position of 0 skips the seek and start here; any other value, such as 42000,
            // seeks there and resumes playback.
            if (MainActivity.currentVideo.getPosition() != 0) {
                videoView.seekTo(MainActivity.currentVideo.getPosition());
                videoView.start();
            }
        }
        if (adView != null) adView.resume();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the base teardown so it goes away with the screen.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

}

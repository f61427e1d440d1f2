/*
 * Start screen that counts launches, checks the running package name and, for the expected package
 * only, preloads a Facebook interstitial, an AdMob interstitial and a Facebook banner. The start
 * tap opens MainActivity and then shows one of the two interstitials, chosen by the parity of the
 * stored launch count; any other package only gets a toast. Consent goes through the consent SDK:
 * the form opens at startup when the location is in the EEA or unknown and consent is still
 * unknown, and the legal button reopens it there. Each time the window gains focus a
 * bounce-then-fade animation plays.
 */
package com.seldalin.faalina;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.seldalin.faalina.config.AppConfig;
import com.seldalin.faalina.util.AppPreferences;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("Convert2Lambda")
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        // Runs once at class load, before any instance inflates layouts, so vector drawables can
        // be used through resource references on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Static and set on every onCreate; it gates both the start button and the creation of all ads
     * on this screen.
     */
    public static boolean isOriginalPackage;

    private AdView bannerAdView;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private InterstitialAd interstitialAd;
    private AppPreferences settings;

    /**
     * Finishing right after starting MainActivity keeps back from returning to the splash.
     */
    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, which counts as offline.
        return ni != null && ni.isConnected();
    }

    ImageButton startButton;
    ImageButton sendButton;
    ImageButton legalButton;
    ConsentForm consentForm;


    /**
     * Builds a consent form offering personalized and non-personalized options and starts loading
     * it, with ConsentListener receiving its callbacks. If the URL literal fails to parse, the
     * form is built with a null privacy URL.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://policy.example/gdpr-privacy-notice.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(SplashActivity.this, privacyUrl)
                .withListener(new ConsentListener(this))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (isOriginalPackage) {
                if (isNetworkConnected()) {
                    openMainActivity();
                    // Even launch counts pick the Facebook interstitial and odd ones the AdMob
                    // one, e.g. count 4 shows Facebook and count 5 AdMob; an ad that has not
                    // finished loading is skipped silently, and MainActivity has already been
                    // started either way.
                    if (settings.getLaunchCount() % 2 == 0) {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    } else {
                        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                        }
                    }
                } else {
                    // Offline launches go straight in with no interstitial.
                    openMainActivity();
                }
            } else {
                Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT).show();
            }
        } else if (v == sendButton) {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back and outside touches leave it open and only its buttons'
            // listeners act.
            dialog.setCancelable(false);
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); // Transparent background

            dialog.setContentView(R.layout.dialog_send);

            // Init views
            Button exitButton = (Button) dialog.findViewById(R.id.btnExit);
            Button confirmButton = (Button) dialog.findViewById(R.id.btnConfirm);

            exitButton.setOnClickListener(new SendExitListener(this, dialog));

            confirmButton.setOnClickListener(new SendConfirmListener(this, dialog));

            // Show dialog
            dialog.show();

        } else if (v == legalButton) {
            // The consent form is only offered where the SDK places the request in the EEA or
            // cannot tell; elsewhere a toast is shown instead.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                showConsentForm();
            } else {
                Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        settings = new AppPreferences(this);
        // Incremented on every creation of this screen; the parity read in onClick decides which
        // interstitial is shown.
        settings.setLaunchCount(settings.getLaunchCount() + 1);

        // Add your app ID
        MobileAds.initialize(getApplicationContext(), "ADMOB_APP_ID");

        TextView tvCopyright = (TextView) findViewById(R.id.tvCopyright);

        startButton = (ImageButton) findViewById(R.id.ibStart);
        sendButton = (ImageButton) findViewById(R.id.ibSend);
        legalButton = (ImageButton) findViewById(R.id.ibLegal);

        legalButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        StringBuilder packageCheck = new StringBuilder("anilaafsasiqmoc");
        String packageName = getApplicationContext().getPackageName();

        if (packageCheck.reverse().toString().equalsIgnoreCase(packageName.replace(".", ""))) {
            isOriginalPackage = true;

            tvCopyright.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"), getString(R.string.original_version)));

        } else {
            isOriginalPackage = false;

            tvCopyright.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"), getString(R.string.fake_version)));
        }

        if (isOriginalPackage) {

            // Interstitial ad instance
            switch (settings.getInterstitialType()) {
                // The stored type rotates through five placements, one per launch: type 3 loads
                // placement 3 and stores 4, type 5 loads placement 5 and stores 1, and any other
                // value, including 1, loads placement 1 and stores 2.
                case 2:
                    settings.setInterstitialType(3);
                    interstitialAd = new InterstitialAd(this, "FB_INTERSTITIAL_PLACEMENT_ID_2");
                    break;
                case 3:
                    settings.setInterstitialType(4);
                    interstitialAd = new InterstitialAd(this, "FB_INTERSTITIAL_PLACEMENT_ID_3");
                    break;
                case 4:
                    settings.setInterstitialType(5);
                    interstitialAd = new InterstitialAd(this, "FB_INTERSTITIAL_PLACEMENT_ID_4");
                    break;
                case 5:
                    settings.setInterstitialType(1);
                    interstitialAd = new InterstitialAd(this, "FB_INTERSTITIAL_PLACEMENT_ID_5");
                    break;
                default:
                    settings.setInterstitialType(2);
                    interstitialAd = new InterstitialAd(this, "FB_INTERSTITIAL_PLACEMENT_ID_1");
                    break;
            }
            // Set as test devices
            List<String> testDevices = new ArrayList<>();
            // Every configured test device id is registered with the Facebook ad settings before
            // the interstitial load starts.
            for (int i = 0; i < AppConfig.TEST_DEVICE_IDS.length; i++) {
                testDevices.add(AppConfig.TEST_DEVICE_IDS[i]);
            }
            AdSettings.addTestDevices(testDevices);

            // Load ad into memory
            interstitialAd.loadAd();
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId("ADMOB_AD_UNIT_ID");

            AdRequest request;
            // In the EEA or an unknown location with non-personalized consent, the request carries
            // npa=1 so AdMob serves only non-personalized ads; all other cases send a plain
            // request.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                request = builder.build();
            } else {
                request = new AdRequest.Builder().build();
            }

            adMobInterstitial.loadAd(request);

            // The banner is added to its container before loading, and SplashAdListener receives
            // its events together with that container.
            RelativeLayout containerAds = (RelativeLayout) findViewById(R.id.containerAds);

            // Banner ad instance
            bannerAdView = new AdView(this, "FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            containerAds.addView(bannerAdView);

            // Load an ad into memory
            List<String> bannerTestDevices = new ArrayList<>();
            for (int i = 0; i < AppConfig.TEST_DEVICE_IDS.length; i++) {
                bannerTestDevices.add(AppConfig.TEST_DEVICE_IDS[i]);
            }

            AdSettings.addTestDevices(bannerTestDevices);
            bannerAdView.setAdListener(new SplashAdListener(this, containerAds));
            bannerAdView.loadAd();
        }

        // Runs whatever the package check found, so users whose consent is still unknown in the
        // EEA or an unknown location get the form at startup without tapping the legal button.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN) {
            showConsentForm();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        // Null when the package check failed, because the ads are then never created.
        if (bannerAdView != null) bannerAdView.destroy();
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each time the window gains focus on API 16 or later, an 800 ms bounce animation plays
        // and then a 1000 ms fade, both driving a value from 0 to 1 into their update listeners.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ValueAnimator bounceAnimator = createBounceAnimator();
            ValueAnimator fadeAnimator = createFadeAnimator();

            // set up duration
            bounceAnimator.setDuration(800);

            fadeAnimator.setDuration(1000);

            // play one after another
            AnimatorSet animSet = new AnimatorSet();
            animSet.playSequentially(bounceAnimator, fadeAnimator);

            // start the animation
            animSet.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createBounceAnimator() {
        // BounceInterpolator makes the 0-to-1 value reach 1 and rebound several times before
        // resting there; SplashAnimatorListener consumes each value.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);

        // apply bounce interpolator
        valueAnimator.setInterpolator(new BounceInterpolator());

        valueAnimator.addUpdateListener(new SplashAnimatorListener(this));

        return valueAnimator;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createFadeAnimator() {
        // Keeps the default interpolator; IdleAnimatorListener consumes each value.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);

        // attach update listener
        valueAnimator.addUpdateListener(new IdleAnimatorListener(this));

        return valueAnimator;
    }

}

package com.seldalin.faalina;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

/**
 * Consent form callbacks for the splash screen; only the load callback does anything.
 */
class ConsentListener extends ConsentFormListener {
    final SplashActivity activity;

    ConsentListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.consentForm.b();
    }

    @Override
    public void a(String errorDescription) {

    }

    @Override
    public void b() {

    }

    @Override
    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

    }
}

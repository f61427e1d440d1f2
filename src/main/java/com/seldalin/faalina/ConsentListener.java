/*
 * Consent form callbacks for SplashActivity: once the form has loaded, it is shown. Errors,
 * opening and closing are ignored, so the chosen ConsentStatus is not stored here.
 */
package com.seldalin.faalina;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

class ConsentListener extends ConsentFormListener {
    final SplashActivity activity;

    ConsentListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoaded() {
        // The form is read from the activity, so activity.consentForm must already be assigned
        // when loading completes.
        activity.consentForm.show();
    }

    @Override
    public void onConsentFormError(String errorDescription) {

    }

    @Override
    public void onConsentFormOpened() {

    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

    }
}

/*
 * Animator update listener for SplashActivity whose callback is empty, so animation frames it
 * receives change no views.
 */
package com.seldalin.faalina;

import android.animation.ValueAnimator;

class IdleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SplashActivity activity;

    IdleAnimatorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }
}

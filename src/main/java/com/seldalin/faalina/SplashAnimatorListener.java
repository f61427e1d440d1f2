/*
 * Animator update listener that grows and fades in SplashActivity's start, send and legal buttons
 * together. On each frame it uses the animation fraction as both scale and alpha.
 */
package com.seldalin.faalina;

import android.animation.ValueAnimator;

class SplashAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SplashActivity activity;

    SplashAnimatorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedFraction runs from 0 at the start to 1 at the end. At 0.5, for example, each
        // button is drawn at half size and half opacity, and all nine properties get the same
        // value.
        activity.startButton.setScaleX(animation.getAnimatedFraction());
        activity.startButton.setScaleY(animation.getAnimatedFraction());
        activity.startButton.setAlpha(animation.getAnimatedFraction());
        activity.sendButton.setScaleX(animation.getAnimatedFraction());
        activity.sendButton.setScaleY(animation.getAnimatedFraction());
        activity.sendButton.setAlpha(animation.getAnimatedFraction());
        activity.legalButton.setScaleX(animation.getAnimatedFraction());
        activity.legalButton.setScaleY(animation.getAnimatedFraction());
        activity.legalButton.setAlpha(animation.getAnimatedFraction());
    }
}

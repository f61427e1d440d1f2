package com.seldalin.faalina;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

/**
 * Starts the star animation only once the dialog is visible.
 */
class StarsShowListener implements DialogInterface.OnShowListener {

    final AnimationDrawable animation;
    final VoteClickListener owner;

    StarsShowListener(VoteClickListener owner , AnimationDrawable animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Starting animation
        animation.start();
    }

}

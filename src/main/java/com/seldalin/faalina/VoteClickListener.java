/*
 * Builds and shows a new rating dialog on each click: title-less, non-cancelable, with a
 * transparent background, a star animation started on show, a message filled with the app name, an
 * exit button that dismisses it and a confirm button that opens the store page.
 */
package com.seldalin.faalina;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class VoteClickListener implements View.OnClickListener {

    final MainActivity activity;

    VoteClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot close it, so only the two buttons end it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // Transparent background
        // Setting dialog view
        dialog.setContentView(R.layout.dialog_vote);

        TextView textView = (TextView) dialog.findViewById(R.id.tvContent);

        // Init views
        Button exitButton = (Button) dialog.findViewById(R.id.btnExit);
        Button confirmButton = (Button) dialog.findViewById(R.id.btnConfirm);
        ImageView ivStars = (ImageView) dialog.findViewById(R.id.ivStars);

        // Animated stars
        ivStars.setImageResource(R.drawable.stars_list);
        // The cast holds only if stars_list is an animation-list drawable; any other drawable type
        // throws here.
        final AnimationDrawable animation = (AnimationDrawable) ivStars.getDrawable();

        // Animation with dialog show event
        dialog.setOnShowListener(new StarsShowListener(this, animation));

        // vote_message is used as a format string whose placeholder receives the app name.
        textView.setText(String.format(activity.getString(R.string.vote_message), activity.getString(R.string.app_name)));

        exitButton.setOnClickListener(new DialogDismissListener(this, dialog));

        confirmButton.setOnClickListener(new RateClickListener(this, dialog));

        // Showing dialog
        dialog.show();
    }

}

package com.seldalin.faalina;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Shares the app's store link from the send dialog, then closes that dialog.
 */
class SendConfirmListener implements View.OnClickListener {

    final SplashActivity activity;
    final Dialog dialog;

    SendConfirmListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is always the store page of this package, whoever shares it.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.seldalin.faalina");

        // As in RateClickListener: with nothing to handle the share, an error toast instead.
        if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            // The chooser asks for the sharing app each time, even when the user has set a
            // default.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
        } else {
            Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, so the dialog closes after the error toast too.
        dialog.dismiss();
    }
}

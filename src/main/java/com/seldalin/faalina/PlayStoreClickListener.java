/*
 * Handles a tap on an app dialog button. It builds a Play Store details link from the app's
 * package name and opens it if some activity can handle the view intent; otherwise it shows an
 * error toast. In both cases the dialog is dismissed.
 */
package com.seldalin.faalina;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.seldalin.faalina.model.AppItem;

class PlayStoreClickListener implements View.OnClickListener {
    final MainActivity activity;
    final AppItem app;
    final Dialog dialog;

    PlayStoreClickListener(MainActivity activity, AppItem app, Dialog dialog) {
        this.activity = activity;
        this.app = app;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View buttonView) {
        // For package name x.y the link ends in details?id=x.y. The name is appended as is, with
        // no URL encoding.
        String appLink = "https://play.google.com/store/apps/details?id=" + app.getPackageName();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(appLink));
        // Checking for a resolving activity first keeps startActivity from throwing
        // ActivityNotFoundException when no app can open the link.
        if (activity.getPackageManager().queryIntentActivities(intent,0).size() > 0) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
        }
        // Runs whether or not the link was opened.
        dialog.dismiss();
    }
}

/*
 * Confirm action of the rating dialog: opens the app's store page through a view intent, shows an
 * error toast when no installed app can handle it, and closes the dialog either way.
 */
package com.seldalin.faalina;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.List;

class RateClickListener implements View.OnClickListener {

    final Dialog dialog;
    final VoteClickListener owner;

    RateClickListener(VoteClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String url = "https://play.google.com/store/apps/details?id=com.seldalin.faalina";

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));

        // Checking for a handler first avoids the exception startActivity throws when no activity
        // matches the intent.
        List<ResolveInfo> activities = owner.activity.getPackageManager().queryIntentActivities(i, 0);

        if (activities.size() > 0) {
            owner.activity.startActivity(i);
        } else {
            Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        }

        // Closing dialog
        dialog.dismiss();
    }
    
}

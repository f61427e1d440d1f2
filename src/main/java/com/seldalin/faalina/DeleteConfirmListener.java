/*
 * Confirm-button handler for a delete dialog: asks the activity to remove the downloaded file at
 * the list position captured at construction, then dismisses the dialog.
 */
package com.seldalin.faalina;

import android.app.Dialog;
import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {

    final MainActivity activity;
    final int position;
    final Dialog dialog;

    DeleteConfirmListener(MainActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.removeDownloadedFile(position);
        dialog.dismiss();
    }
}

/*
 * Click handler that only dismisses the dialog it was built with; the stored activity is not read
 * by the click.
 */
package com.seldalin.faalina;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {

    final Dialog dialog;
    final MainActivity activity;

    CloseDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closing dialog
        dialog.dismiss();
    }
}

/*
 * Click handler that closes the dialog it was given and does nothing else; the activity reference
 * is held but not read here.
 */
package com.seldalin.faalina;

import android.app.Dialog;
import android.view.View;

class ExitDialogListener implements View.OnClickListener {

    final Dialog dialog;
    final MainActivity activity;

    ExitDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closing dialog
        dialog.dismiss();
    }
}

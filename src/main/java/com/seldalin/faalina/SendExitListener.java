/*
 * Button listener that only dismisses the dialog it was given. The SplashActivity it holds is not
 * used in onClick.
 */
package com.seldalin.faalina;

import android.app.Dialog;
import android.view.View;

class SendExitListener implements View.OnClickListener {
    final SplashActivity activity;
    final Dialog dialog;

    SendExitListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View button) {
        dialog.dismiss();
    }
}

/*
 * Click handler that only dismisses its dialog; the rating dialog built by VoteClickListener uses
 * it for its exit button.
 */
package com.seldalin.faalina;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final Dialog dialog;
    final VoteClickListener owner;

    DialogDismissListener(VoteClickListener owner , Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closing dialog
        dialog.dismiss();
    }

}

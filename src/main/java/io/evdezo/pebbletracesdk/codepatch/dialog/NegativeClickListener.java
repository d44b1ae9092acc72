/*
 * Forwards a click on the dialog's negative button to PatchMessageDialog.onButtonClicked, passing
 * that dialog's negative ButtonAction.
 */
package io.evdezo.pebbletracesdk.codepatch.dialog;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

    final PatchMessageDialog dialog;

    NegativeClickListener(PatchMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.onButtonClicked(dialog.negativeButton, dialogInterface);
    }
}

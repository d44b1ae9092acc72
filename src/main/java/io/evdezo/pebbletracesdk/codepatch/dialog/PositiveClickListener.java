/*
 * Forwards a click on the dialog's positive button to PatchMessageDialog.onButtonClicked, passing
 * that dialog's positive ButtonAction.
 */
package io.evdezo.pebbletracesdk.codepatch.dialog;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {

    final PatchMessageDialog dialog;

    PositiveClickListener(PatchMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.onButtonClicked(dialog.positiveButton, dialogInterface);
    }
}

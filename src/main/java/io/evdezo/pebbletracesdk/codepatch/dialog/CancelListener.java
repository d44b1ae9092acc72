/*
 * Treats cancelling the dialog, such as with the back key, exactly like a click on its positive
 * button.
 */
package io.evdezo.pebbletracesdk.codepatch.dialog;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final PatchMessageDialog dialog;

    CancelListener(PatchMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.onButtonClicked(dialog.positiveButton, dialogInterface);
    }
}

/*
 * Clears the owner's dialog reference on cancel, so the next SecureInfoDialog.showDialog builds a
 * fresh Dialog.
 */
package in.dortarix.godel.ui.a;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final SecureInfoDialog owner;

    DialogCancelListener(SecureInfoDialog owner) {
        this.owner = owner;
    }

    public void onCancel(DialogInterface dialog) {
        this.owner.dialog = null;
    }
}

/*
 * Handles a tap on a saved-card row by showing a confirmation dialog that names the card at the
 * captured position, with RemoveCardCallback as its listener. A crash-reporter patch for onClick
 * can take the call instead. The cards and the activity are read through the adapter's static
 * accessors, which may themselves be patched.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import com.zendalia.android.model.SavedCard;
import com.zendalia.android.view.fragments.MessageDialogFragment;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RemoveCardClickListener implements View.OnClickListener {
    final SavedCardAdapter adapter;
    /**
     * This is fixed when the row is bound. If cards changes without a rebind, the dialog names
     * whichever card is now at this index, or get throws if the list has shrunk below it.
     */
    final int position;

    RemoveCardClickListener(SavedCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(RemoveCardClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view}).toPatchJoinPoint());
        } else {
            MessageDialogFragment messageDialog = MessageDialogFragment.getInstance();
            messageDialog.setDoneText("REMOVE");
            messageDialog.setTitle("REMOVE Saved Card");
            messageDialog.setContent("Press REMOVE button to remove " + ((SavedCard) SavedCardAdapter.access$1800(adapter).get(position)).getCardName() + " card from saved card list");
            messageDialog.setListener(new RemoveCardCallback(this));
            MessageDialogFragment.show(SavedCardAdapter.access$2300(adapter));
        }
    }
}

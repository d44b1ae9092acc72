/*
 * Opens a popup that lists every allowed quantity for one cart item. QuantityMenuListener handles
 * the pick and reads this object's adapter and position. CartAdapter attaches this listener only
 * when the item's maximum quantity is above 1.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class QuantityClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    final int maxQuantity;
    final int position;
    QuantityClickListener(CartAdapter adapter,int maxQuantity,int position) {
        this.adapter=adapter;
        this.maxQuantity=maxQuantity;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(QuantityClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
        } else {
            //Show popup to select quantity
            PopupMenu popup = new PopupMenu(adapter.activity, v);
            // Titles run from 1 to maxQuantity, for example "1", "2", "3" for a maximum of 3;
            // QuantityMenuListener parses the title back into the chosen number.
            for (int i = 1; i <= maxQuantity; i++) {
                popup.getMenu().add("" + i);
            }
            popup.show();
            // Registering after show still works because a selection can arrive only later, on a
            // user tap.
            popup.setOnMenuItemClickListener(new QuantityMenuListener(this,popup));
        }
    }
}

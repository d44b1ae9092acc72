/*
 * Turns a picked quantity entry into a call to the adapter's IndexListener.onRangeChanged with the
 * parsed number and the row position, then closes the popup.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class QuantityMenuListener implements PopupMenu.OnMenuItemClickListener {
    final QuantityClickListener quantityClick;
    final PopupMenu popup;
    QuantityMenuListener(QuantityClickListener quantityClick,PopupMenu popup) {
        this.quantityClick=quantityClick;
        this.popup=popup;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning true marks the menu click as consumed; a patch's result replaces this value.
        boolean handled = true;
        Patch patch = EvdezoCrashReporter.getPatch(QuantityMenuListener.class, "onMenuItemClick", MenuItem.class);
        if (patch != null) {
            handled = Conversions.booleanValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{item}).toPatchJoinPoint()));
        } else {
            if (quantityClick.adapter.listener != null) {
                // parseInt succeeds because QuantityClickListener adds only plain digit titles.
                quantityClick.adapter.listener.onRangeChanged(Integer.parseInt(item.getTitle().toString()), quantityClick.position);
            }
            // The popup is dismissed even when there is no listener, so it never stays open after
            // a pick.
            popup.dismiss();
        }
        return handled;
    }
}

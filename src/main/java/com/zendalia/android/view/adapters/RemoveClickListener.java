/*
 * Reports a tap on a row's remove area to the adapter's IndexListener as onIndexChanged with the
 * row's position. The listener is read when tapped, and nothing happens when it is null.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RemoveClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    final int position;
    RemoveClickListener(CartAdapter adapter,int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(RemoveClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
        } else if (adapter.listener != null) {
            // Only the position is passed; this class changes neither the cart nor the rows, so
            // any removal and redraw happen in the listener.
            adapter.listener.onIndexChanged(position);
        }
    }
}

/*
 * Forwards a tap on a product card to the ProductSelectListener held by ProductGridAdapter. It
 * passes the position captured when the card was bound, unless a patch from EvdezoCrashReporter
 * handles the tap first.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ProductClickListener implements View.OnClickListener {
    final ProductGridAdapter adapter;
    final int position;

    ProductClickListener(ProductGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
        // Taps are ignored until setListener gives the adapter a non-null listener.
        if(adapter.listener!=null)
           adapter.listener.onItemSelected(position);
    }

}

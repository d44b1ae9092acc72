/*
 * Click handler that ProductImageAdapter attaches to each page image; it reports the clicked page
 * index to the adapter's CountListener unless a patch from EvdezoCrashReporter takes over. It
 * reads the adapter's package-private disabled and listener fields when the click happens, not
 * when the handler is built.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ImageClickListener implements View.OnClickListener {
    final int position;
    final ProductImageAdapter adapter;
    ImageClickListener(ProductImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // a hotfix patch delivered by Evdezo replaces the method body when present
        Patch patch = EvdezoCrashReporter.getPatch(ImageClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{v})
                    .toPatchJoinPoint());
        } else if (!adapter.disabled && adapter.listener != null) {
            adapter.listener.onCountChanged(position);
        }
    }
}

/*
 * Handles a tap on one color swatch: unless a patch takes over, it moves the selected flag in
 * ColorSwatchAdapter's shared list from the old index to this row's position. It then records the
 * new index, rebinds every row and reports the position to the adapter's listener.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ColorClickListener implements View.OnClickListener {
    final ColorSwatchAdapter adapter;
    final int position;

    ColorClickListener(ColorSwatchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(ColorClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
        // selectedPosition must be a valid index into colors. Example: tapping position 3 while 0
        // is selected clears item 0, sets item 3 and stores 3. notifyDataSetChanged then redraws
        // both rows, and the listener receives 3.
        adapter.colors.get(adapter.selectedPosition).setSelected(false);
        adapter.colors.get(position).setSelected(true);
        adapter.selectedPosition=position;
        adapter.notifyDataSetChanged();
        if(adapter.listener!=null) {
            adapter.listener.onCountChanged(position);
        }

    }

}

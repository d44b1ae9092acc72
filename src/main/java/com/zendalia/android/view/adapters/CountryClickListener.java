/*
 * Handles a tap on one country row: it stores the row's country code as the adapter's selection,
 * tells the adapter's listener the position, then redraws all rows.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CountryClickListener implements View.OnClickListener {
    final CountryAdapter adapter;
    /**
     * Holds the country code that CountryAdapter.a passes in; onClick copies it into the adapter's
     * selectedCode.
     */
    final String countryName;
    final int position;

    CountryClickListener(CountryAdapter countryAdapter, String str, int i) {
        this.adapter = countryAdapter;
        this.countryName = str;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(CountryClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        // selectedCode is set before the redraw so that rebinding in a sees the new selection and
        // moves the check mark.
        this.adapter.selectedCode = this.countryName;
        if (this.adapter.countrySelectedListener != null) {
            // The listener receives the row position, not the code.
            this.adapter.countrySelectedListener.onCountChanged(this.position);
        }
        this.adapter.notifyDataSetChanged();
    }
}

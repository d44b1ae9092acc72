/*
 * SectionListener for the country picker whose onSectionSelected does nothing unless a patch is
 * registered for this class under the name "a" with one String parameter. A found patch receives
 * this instance and the selected text.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.view.adapters.SectionListener;

@EvdezoInclude
class TextSubmitListener implements SectionListener {
    final CountryPickerDialog resultFragment;

    TextSubmitListener(CountryPickerDialog countryPickerDialog) {
        this.resultFragment = countryPickerDialog;
    }

    @Override
    public void onSectionSelected(String s) {
        // Without a patch, the section text is dropped and the dialog is unchanged.
        Patch patch = EvdezoCrashReporter.getPatch(TextSubmitListener.class, "a", String.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{s}).toPatchJoinPoint());
        }
    }
}

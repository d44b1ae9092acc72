package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.model.Country;

/**
 * Bridges a country picked from the list back into the CountryPickerDialog that created it; it
 * keeps that dialog for its whole life.
 */
@EvdezoInclude
class QuestionSelector implements CountListener {
    final CountryPickerDialog resultFragment;

    QuestionSelector(CountryPickerDialog countryPickerDialog) {
        this.resultFragment = countryPickerDialog;
    }

    // Takes over the country at the given list position and shows its name.
    @Override
    public void onCountChanged(int position) {
        // When a patch is registered for this method, the patch runs in place of the body below
        // and the body is skipped.
        Patch patch = EvdezoCrashReporter.getPatch(QuestionSelector.class, "a", Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(position)}).toPatchJoinPoint());
            return;
        }
        // position indexes the dialog's country list directly, so an index outside that list
        // throws here.
        CountryPickerDialog.access$2000(resultFragment, ((Country) CountryPickerDialog.access$3000(resultFragment).get(position)).getName());
        CountryPickerDialog.access$2800(resultFragment, ((Country) CountryPickerDialog.access$3000(resultFragment).get(position)).getCode());
        CountryPickerDialog.access$2900(resultFragment, String.valueOf(((Country) CountryPickerDialog.access$3000(resultFragment).get(position)).getId()));
        CountryPickerDialog.access$3200(resultFragment).setText(CountryPickerDialog.access$3100(resultFragment));
    }
}

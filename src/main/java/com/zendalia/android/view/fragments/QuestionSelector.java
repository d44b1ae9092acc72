/*
 * Listener for the country picker: when a list position is reported, it copies that country's
 * name, code and id into the CountryPickerDialog's selection fields and shows the name in
 * selectedText. RestartClickListener later saves these three fields.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.model.Country;

@EvdezoInclude
class QuestionSelector implements CountListener {
    final CountryPickerDialog resultFragment;

    QuestionSelector(CountryPickerDialog countryPickerDialog) {
        this.resultFragment = countryPickerDialog;
    }

    // Takes over the country at the given list position and shows its name.
    @Override
    public void onCountChanged(int position) {
        Patch patch = EvdezoCrashReporter.getPatch(QuestionSelector.class, "a", Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(position)}).toPatchJoinPoint());
            return;
        }
        // position has to be a valid index into countries.
        resultFragment.countryName = ((Country) resultFragment.countries.get(position)).getName();
        resultFragment.countryCode = ((Country) resultFragment.countries.get(position)).getCode();
        // The numeric id is stored as a string, so id 42 becomes "42", which is the form saved
        // under USER_COUNTRY_ID.
        resultFragment.selectedRegion = String.valueOf(((Country) resultFragment.countries.get(position)).getId());
        resultFragment.selectedText.setText(resultFragment.countryName);
    }
}

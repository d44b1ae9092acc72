/*
 * Click handler in MoreFragment that opens CountryPickerDialog through the host activity's support
 * fragment manager, unless a Evdezo patch takes over the click.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ChangeCountryClickListener implements View.OnClickListener {
    final MoreFragment host;

    ChangeCountryClickListener(MoreFragment moreFragment) {
        this.host = moreFragment;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(ChangeCountryClickListener.class, "onClick", new Class[]{View.class});
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        CountryPickerDialog countryDialog = new CountryPickerDialog();
        // The host must be attached to an AppCompatActivity here, or the cast or the call on it
        // throws.
        FragmentManager fm = ((AppCompatActivity) this.host.getActivity()).getSupportFragmentManager();
        // Fade modes 1 and 2 are Fade.IN and Fade.OUT; on devices below API 21 the dialog shows
        // without these transitions.
        if (Build.VERSION.SDK_INT >= 21) {
            countryDialog.setEnterTransition(new Fade(1));
            countryDialog.setExitTransition(new Fade(2));
        }
        // Retaining the instance keeps the same dialog object across configuration changes such as
        // rotation.
        countryDialog.setRetainInstance(true);
        countryDialog.show(fm, "changecountry");
    }
}

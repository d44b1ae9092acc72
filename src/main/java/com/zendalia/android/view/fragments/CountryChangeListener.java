/*
 * Reacts to country details reported by the API client during a collections load. When the
 * reported code differs from the one stored on the device, it shows a CountryPickerDialog preset
 * to the reported country. Nothing happens if the fragment is detached.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;

import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.utility.net.CountryListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CountryChangeListener implements CountryListener {
    final CollectionsFragment fragment;

    CountryChangeListener(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountryInfo(String code, String name) {
        // A delivered hot patch runs in place of this method's body
        Patch patch = EvdezoCrashReporter.getPatch(CountryChangeListener.class, "a", String.class, String.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{code, name})
                    .toPatchJoinPoint());
            return;
        }
        if (fragment.getActivity() != null) {
            String currentCode = UiUtils.getCountryCode(fragment.getContext());
            // With no stored code the device is treated as "IN", so a reported "IN" shows no
            // dialog; code must be non-null, as equals is called on it.
            if (currentCode == null) currentCode = "IN";
            if (!code.equals(currentCode)) {
                CountryPickerDialog countryDialog = new CountryPickerDialog();
                countryDialog.setCountry(code, name);
                // The cast requires the host activity to be an AppCompatActivity; any other host
                // throws ClassCastException here.
                FragmentManager fm = ((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager();
                // Fade transitions on fragments need API 21, so older devices show the dialog
                // without them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    countryDialog.setEnterTransition(new Fade(Fade.IN));
                    countryDialog.setExitTransition(new Fade(Fade.OUT));
                }
                // Retaining the instance keeps the dialog fragment and its preset country across
                // configuration changes.
                countryDialog.setRetainInstance(true);
                countryDialog.show(fm, "changecountry");
            }
        }
    }
}

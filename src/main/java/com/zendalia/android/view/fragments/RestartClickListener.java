/*
 * Confirms the country choice: it saves the dialog's selected code, name and id in PreferenceStore
 * under USER_COUNTRY_CODE, USER_COUNTRY_NAME and USER_COUNTRY_ID. It then posts RestartTask 200 ms
 * later to close the dialog and relaunch the app.
 */
package com.zendalia.android.view.fragments;

import android.os.Handler;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.utility.PreferenceStore;

@EvdezoInclude
class RestartClickListener implements View.OnClickListener {
    final CountryPickerDialog resultFragment;

    RestartClickListener(CountryPickerDialog countryPickerDialog) {
        this.resultFragment = countryPickerDialog;
    }

    @Override
    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(RestartClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view}).toPatchJoinPoint());
            return;
        }
        // The three writes are made before the restart is scheduled.
        PreferenceStore.getInstance().putObject("USER_COUNTRY_CODE", resultFragment.countryCode);
        PreferenceStore.getInstance().putObject("USER_COUNTRY_NAME", resultFragment.countryName);
        PreferenceStore.getInstance().putObject("USER_COUNTRY_ID", resultFragment.selectedRegion);
        // The Handler binds to the calling thread's looper, so RestartTask runs there after 200
        // ms.
        new Handler().postDelayed(new RestartTask(this), 200);
    }
}

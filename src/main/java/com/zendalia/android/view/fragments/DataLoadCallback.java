/*
 * Handles the reply to a country-list request for a CountryPickerDialog. onSuccess parses a
 * success response into Country objects and appends them to the dialog's countries list. If the
 * dialog still has an activity, it then posts LoadFinishedTask to the UI thread to hide the
 * progress bar and refresh the adapter. HTTP errors and failures do nothing unless a patch is
 * registered.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import org.json.JSONArray;
import org.json.JSONException;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

@EvdezoInclude
class DataLoadCallback implements ApiListener {
    final CountryPickerDialog resultFragment;

    DataLoadCallback(CountryPickerDialog countryPickerDialog) {
        this.resultFragment = countryPickerDialog;
    }

    // Parses the received country list and refreshes the dialog on the UI thread.
    @Override
    public void onSuccess(String response, String code, int status) {
        // All three callbacks use the patch name "a" and differ only by the parameter types
        // passed.
        Patch patch = EvdezoCrashReporter.getPatch(DataLoadCallback.class, "a", String.class, String.class, Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
        } else if (status == ApiClient.RESPONSE_SUCCESS) {
            try {
                // The response must be a JSON array; entries are added to whatever countries
                // already holds, so a second successful reply appends rather than replaces.
                resultFragment.countries.addAll(new ResponseParser().parseCountries(new JSONArray(response)));
                // getActivity is null once the dialog is detached; in that case the list is
                // filled, but no UI refresh is posted.
                if (resultFragment.getActivity() != null) {
                    resultFragment.getActivity().runOnUiThread(new LoadFinishedTask(this));
                }
            } catch (JSONException e) {
                // A malformed body only prints the stack trace, and no refresh is posted.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpError(int i) {
        Patch patch = EvdezoCrashReporter.getPatch(DataLoadCallback.class, "a", Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(i)}).toPatchJoinPoint());
        }
    }

    @Override
    public void onFailure() {
        Patch patch = EvdezoCrashReporter.getPatch(DataLoadCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        }
    }
}

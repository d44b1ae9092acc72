/*
 * Receives the result of LaunchFragment's app preferences request and, on a success status, parses
 * the body as a JSON object and passes it to ResponseParser.parseAppPreferences. The HTTP error
 * and failure callbacks do nothing unless a patch is registered, so the launch flow continues
 * either way.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class PreferencesFetchListener implements ApiListener {
    final LaunchFragment owner;

    PreferencesFetchListener(LaunchFragment launchFragment) {
        this.owner = launchFragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        // All three callbacks use the patch name "a"; the parameter type lists String, String, int
        // here, int and none set them apart.
        Patch patch_debug = EvdezoCrashReporter.getPatch(PreferencesFetchListener.class, "a", new Class[]{String.class, String.class, Integer.TYPE});
        if (patch_debug != null) {
            // status is boxed because the patch arguments travel as an Object array.
            patch_debug.apply(new PatchJoinPointBuilder().setClassOfMethod(patch_debug.getClassForPatch()).setMethod(patch_debug.getMethodForPatch()).setTarget(this).setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
        } else if (status == ApiClient.successCode) {
            // Runs only when status equals ApiClient.successCode; any other status is dropped
            // without parsing.
            try {
                new ResponseParser().parseAppPreferences(new JSONObject(response));
            } catch (JSONException e) {
                // On malformed JSON parseAppPreferences is skipped and the error is only printed,
                // with nothing reported back to the fragment.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpError(int statusCode) {
        Patch patch_debug = EvdezoCrashReporter.getPatch(PreferencesFetchListener.class, "a", new Class[]{Integer.TYPE});
        if (patch_debug != null) {
            patch_debug.apply(new PatchJoinPointBuilder().setClassOfMethod(patch_debug.getClassForPatch()).setMethod(patch_debug.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(statusCode)}).toPatchJoinPoint());
        }
    }

    @Override
    public void onFailure() {
        // Looked up with no parameter types, unlike the int key used by onHttpError.
        Patch patch_debug = EvdezoCrashReporter.getPatch(PreferencesFetchListener.class, "a", null);
        if (patch_debug != null) {
            patch_debug.apply(new PatchJoinPointBuilder().setClassOfMethod(patch_debug.getClassForPatch()).setMethod(patch_debug.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        }
    }
}

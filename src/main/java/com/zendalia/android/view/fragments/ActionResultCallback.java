/*
 * Receives the outcome of a network call made for a CancelReturnFragment and turns it into a
 * runnable posted on that fragment's activity UI thread. A success status leads to
 * ActionSuccessRunnable, an HTTP error leads to ActionErrorRunnable, and any other failure leads
 * to ActionFailedRunnable. Each callback skips posting when the fragment has no activity, so a
 * detached fragment receives no UI update.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

@EvdezoInclude
class ActionResultCallback implements ApiListener {
    final CancelReturnFragment fragment;

    ActionResultCallback(CancelReturnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        // Each callback first looks up a patch keyed by this class, the name "a" and its parameter
        // types; a found patch receives the original arguments and the body is skipped.
        Patch patch = EvdezoCrashReporter.getPatch(ActionResultCallback.class, "a", String.class, String.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, status}).toPatchJoinPoint());
            return;
        }

        // Any status other than ApiClient.SUCCESS posts no runnable, so nothing here dismisses the
        // progress dialog for that response.
        if (status == ApiClient.SUCCESS) {

            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ActionSuccessRunnable(this));
            }
        }
    }

    @Override
    public void onHttpError(int code) {
        Patch patch = EvdezoCrashReporter.getPatch(ActionResultCallback.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{code})
                    .toPatchJoinPoint());
            return;
        }

        // An HTTP error code is not inspected; every code leads to the same error runnable.
        if (fragment.getActivity() != null) {

            fragment.getActivity().runOnUiThread(new ActionErrorRunnable(this));
        }
    }

    @Override
    public void onFailure() {
        Patch patch = EvdezoCrashReporter.getPatch(ActionResultCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }

        if (fragment.getActivity() != null) {

            fragment.getActivity().runOnUiThread(new ActionFailedRunnable(this));
        }
    }
}

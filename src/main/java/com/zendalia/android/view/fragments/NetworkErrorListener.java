/*
 * Receives the outcome of a cart request for a CartFragment. A response with an OK status is
 * parsed into the fragment's cart. An HTTP error and a failure both dismiss the progress dialog
 * and show the same Network Error message. Each callback first looks up a patch from
 * EvdezoCrashReporter and runs it instead of its body when one is found.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class NetworkErrorListener implements ApiListener {
    final CartFragment fragment;

    NetworkErrorListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        Patch patch = EvdezoCrashReporter.getPatch(NetworkErrorListener.class, "a", String.class, String.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
            return;
        }
        // Only ApiClient.RESPONSE_OK leads to parseCart; any other status passed to onSuccess
        // changes nothing here.
        if (status == ApiClient.RESPONSE_OK) {
            this.fragment.parseCart(response, false);
        }
    }

    @Override
    public void onHttpError(int responseCode) {
        Patch patch = EvdezoCrashReporter.getPatch(NetworkErrorListener.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(responseCode)})
                    .toPatchJoinPoint());
            return;
        }
        // The progress dialog is dismissed before the message dialog is shown. responseCode does
        // not appear in the text, so every HTTP error looks the same to the user.
        ProgressDialogFragment.getInstance().dismiss();
        MessageDialogFragment mDialog = MessageDialogFragment.getInstance();
        mDialog.setTitle("Message");
        mDialog.setContent("Network Error");
        mDialog.setDoneText("OK");
        MessageDialogFragment.show(this.fragment.getActivity());
    }

    @Override
    public void onFailure() {
        Patch patch = EvdezoCrashReporter.getPatch(NetworkErrorListener.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // Builds the same dialog as onHttpError, so the user cannot tell the two paths apart.
        ProgressDialogFragment.getInstance().dismiss();
        MessageDialogFragment mDialog = MessageDialogFragment.getInstance();
        mDialog.setTitle("Message");
        mDialog.setContent("Network Error");
        mDialog.setDoneText("OK");
        MessageDialogFragment.show(this.fragment.getActivity());
    }
}

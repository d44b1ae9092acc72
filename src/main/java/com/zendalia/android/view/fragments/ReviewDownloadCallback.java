/*
 * Receives the result of a network request made for a CancelReturnFragment together with a file,
 * and moves the follow-up work onto the UI thread with runOnUiThread. A success with
 * ApiClient.SUCCESS_CODE posts an ApiResponseRunnable with the response body, an HTTP error posts
 * a DismissDialogRunnable, and a failure posts a DismissProgressRunnable. Each runnable receives
 * this callback, which carries the fragment and the file.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import java.io.File;

@EvdezoInclude
class ReviewDownloadCallback implements ApiListener {

    final CancelReturnFragment fragment;
    final File file;

    ReviewDownloadCallback(CancelReturnFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        // The three callbacks look up patches under the same name "a" and are told apart only by
        // their parameter types.
        Patch patch = EvdezoCrashReporter.getPatch(ReviewDownloadCallback.class, "a", String.class, String.class, int.class);
        if (patch != null) {
            // status is boxed because patch arguments travel as an Object array.
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
        } else if (status == ApiClient.SUCCESS_CODE && fragment.getActivity() != null) {
            // Any other status gets no UI update. So does any result that arrives while the
            // fragment has no activity.
            fragment.getActivity().runOnUiThread(new ApiResponseRunnable(this, response));
        }
    }

    @Override
    public void onHttpError(int statusCode) {
        Patch patch = EvdezoCrashReporter.getPatch(ReviewDownloadCallback.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(statusCode)})
                    .toPatchJoinPoint());
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DismissDialogRunnable(this));
        }

    }

    @Override
    public void onFailure() {
        Patch patch = EvdezoCrashReporter.getPatch(ReviewDownloadCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DismissProgressRunnable(this));
        }
    }
}

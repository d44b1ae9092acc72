/*
 * Shows the "message" string of a JSON response as a long toast, using the Application reached
 * through owner.owner.fragment.
 */
package com.zendalia.android.view.fragments;

import android.widget.Toast;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class ToastRunnable implements Runnable {
    final ApiResponseRunnable owner;
    final JSONObject response;

    ToastRunnable(ApiResponseRunnable owner, JSONObject response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ToastRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        try {

            // getActivity() is dereferenced without a check, so the fragment must still be
            // attached; the toast is built on the Application context.
            Toast.makeText(owner.owner.fragment.getActivity().getApplication(), response.getString("message"),

                    Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            // A response without a "message" key throws JSONException, which is printed, and no
            // toast is shown.
            e.printStackTrace();
        }
    }
}

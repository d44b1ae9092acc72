/*
 * Receives the collections reply for CollectionsFragment. On success it parses the JSON body,
 * stores the result in the fragment's collections field and adapter, then posts a
 * CollectionsUiUpdater to the UI thread to refresh the list. HTTP errors and failures run a
 * delivered patch when one exists and otherwise leave the fragment unchanged.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class CollectionsResponseHandler implements ApiListener {
    final CollectionsFragment fragment;

    CollectionsResponseHandler(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        // A delivered hot patch runs in place of this method's body
        Patch patch = EvdezoCrashReporter.getPatch(CollectionsResponseHandler.class, "a", String.class, String.class,
                int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
            return;
        }
        try {
            ResponseParser parser = new ResponseParser();
            // If the body is not valid JSON, the JSONObject constructor throws before any
            // assignment, so the fragment keeps its previous data and the exception is only
            // printed.
            fragment.collections = parser.parsePromotions(new JSONObject(response));
            fragment.adapter.setData(fragment.collections);
            // Only the change notification is moved to the UI thread, since views must be touched
            // there; when the fragment is detached and getActivity returns null, neither the
            // refresh nor the count callback happens.
            if (fragment.getActivity() != null) fragment.getActivity().runOnUiThread(new CollectionsUiUpdater(this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpError(int code) {
        // Without a patch this callback does nothing, so a failed request leaves the list as it
        // was.
        Patch patch = EvdezoCrashReporter.getPatch(CollectionsResponseHandler.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(code)})
                    .toPatchJoinPoint());
        }
    }

    @Override
    public void onFailure() {
        Patch patch = EvdezoCrashReporter.getPatch(CollectionsResponseHandler.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0])
                    .toPatchJoinPoint());
        }
    }
}

/*
 * Handles the sizing guide response for SizeHelpFragment: on an OK status it parses the JSON into
 * a size chart, stores it on the fragment's product, and posts SizeTableRunnable to the UI thread
 * to build the table. Network failures and HTTP errors change nothing on screen unless a patch is
 * installed.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class SizingGuideCallback implements ApiListener {
    final SizeHelpFragment sizeHelpFragment;

    SizingGuideCallback(SizeHelpFragment sizeHelpFragment) {
        this.sizeHelpFragment = sizeHelpFragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        // an installed Evdezo patch replaces the method body
        Patch patch = EvdezoCrashReporter.getPatch(SizingGuideCallback.class, "a", String.class, String.class,
                int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
            return;
        }

        // Any other status is ignored and the table stays empty.
        if (status == ApiClient.STATUS_OK) {

            try {
                ResponseParser parser = new ResponseParser();
                // The chart is stored on the shared product object, which is where
                // SizeTableRunnable and populateSizeTable look for it.
                sizeHelpFragment.product.setSizeChart(parser.parseSizeChart(new JSONObject(response)));
            } catch (JSONException e) {
                // an unparsable response leaves the size chart unset
            }
            // The runnable is posted even when parsing failed, since it checks the chart itself;
            // without an activity there is no UI thread to post to, so nothing happens.
            if (sizeHelpFragment.getActivity() != null) {
                sizeHelpFragment.getActivity().runOnUiThread(new SizeTableRunnable(this));
            }
        }
    }

    @Override
    public void onFailure() {
        // With no patch installed, a network failure is dropped and the screen keeps its empty
        // table.
        Patch patch = EvdezoCrashReporter.getPatch(SizingGuideCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        }
    }

    @Override
    public void onHttpError(int statusCode) {
        // HTTP errors are handled the same way; the status code reaches only a patch.
        Patch patch = EvdezoCrashReporter.getPatch(SizingGuideCallback.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{new Integer(statusCode)}).toPatchJoinPoint());
        }
    }
}

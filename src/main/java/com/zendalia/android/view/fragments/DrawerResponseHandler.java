/*
 * Receives the promotions reply for a FragmentHomeDrawer, following the same steps as the
 * collections handler but through the drawer's accessors. It parses the JSON body, stores the
 * result with setCollections, gives it to the drawer's adapter, then posts a HomeDrawerRunnable to
 * the UI thread. HTTP errors and failures run a delivered patch when one exists and otherwise do
 * nothing.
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
class DrawerResponseHandler implements ApiListener {

    final FragmentHomeDrawer drawer;

    DrawerResponseHandler(FragmentHomeDrawer drawer) {
        this.drawer = drawer;
    }
    @Override
    public void onSuccess(String response, String code, int status) {
        // A delivered hot patch runs in place of this method's body
        Patch patch = EvdezoCrashReporter.getPatch(DrawerResponseHandler.class, "a", String.class, String.class,
                int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
            return;
        }
        try {
            ResponseParser parser = new ResponseParser();
            // Invalid JSON throws in the JSONObject constructor before setCollections is called,
            // so the drawer keeps its old data and the exception is only printed.
            drawer.setCollections(parser.parsePromotions(new JSONObject(response)));
            // Reads the value back through getCollections rather than reusing the parsed object,
            // so the adapter gets whatever the drawer stored.
            drawer.getAdapter().setData(drawer.getCollections());
            // A detached drawer has no activity, and in that case the UI-thread step is skipped.
            if (drawer.getActivity() != null) drawer.getActivity().runOnUiThread(new HomeDrawerRunnable(this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpError(int code) {
        Patch patch = EvdezoCrashReporter.getPatch(DrawerResponseHandler.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(code)})
                    .toPatchJoinPoint());
        }
    }

    @Override
    public void onFailure() {
        Patch patch = EvdezoCrashReporter.getPatch(DrawerResponseHandler.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0])
                    .toPatchJoinPoint());
        }
    }
}

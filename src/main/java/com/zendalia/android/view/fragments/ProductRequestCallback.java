/*
 * Receives the API response for a product detail request, merges it into the fragment's product
 * and then hands the view refresh to the UI thread through ProductRequestUiRunnable. Each method
 * first checks EvdezoCrashReporter for a Patch and runs it in place of the body; only onSuccess
 * has a body of its own.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class ProductRequestCallback implements ApiListener {
    final ProductDetailFragment fragment;

    ProductRequestCallback(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        Patch ProductRequestCallbackonSuccessStringStringIVPatch = EvdezoCrashReporter.getPatch(ProductRequestCallback.class, "a", String.class, String.class, int.class);
        if (ProductRequestCallbackonSuccessStringStringIVPatch != null) {
            ProductRequestCallbackonSuccessStringStringIVPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(ProductRequestCallbackonSuccessStringStringIVPatch.getClassForPatch()).setMethod(ProductRequestCallbackonSuccessStringStringIVPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {
                    response, code, new Integer(status)}).toPatchJoinPoint());
        } else {
            try {
                // parseProductDetails takes the current product and the parsed JSON object, and
                // its result replaces fragment.product; if response is not valid JSON, new
                // JSONObject throws before the assignment, so the old product stays.
                fragment.product = new ResponseParser().parseProductDetails(fragment.product, new JSONObject(
                        response));
                EventTracker.trackProductView(fragment.getActivity(), fragment.product);
                // A fragment detached while the request ran has no activity, so the refresh is
                // skipped; runOnUiThread runs the runnable at once when already on the main thread
                // and posts it otherwise.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new ProductRequestUiRunnable(this));
                }
            } catch (JSONException e) {
                // On a parse failure the trace is printed, no view event is tracked and no views
                // update.
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a Patch, an HTTP error leaves the fragment as it is.
     */
    @Override
    public void onHttpError(int requestCode) {
        Patch ProductRequestCallbackonHttpErrorIntVPatch = EvdezoCrashReporter.getPatch(ProductRequestCallback.class, "a", int.class);
        if (ProductRequestCallbackonHttpErrorIntVPatch != null) {
            ProductRequestCallbackonHttpErrorIntVPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(ProductRequestCallbackonHttpErrorIntVPatch.getClassForPatch()).setMethod(ProductRequestCallbackonHttpErrorIntVPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {new Integer(requestCode)}).toPatchJoinPoint());
        }
    }

    /**
     * The same holds for a failure: only a Patch gives it behavior.
     */
    @Override
    public void onFailure() {
        Patch ProductRequestCallbackonFailurePatch = EvdezoCrashReporter.getPatch(ProductRequestCallback.class, "a", null);
        if (ProductRequestCallbackonFailurePatch != null) {
            ProductRequestCallbackonFailurePatch.apply(new PatchJoinPointBuilder().setClassOfMethod(ProductRequestCallbackonFailurePatch.getClassForPatch()).setMethod(ProductRequestCallbackonFailurePatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {}).toPatchJoinPoint());
        }
    }
}

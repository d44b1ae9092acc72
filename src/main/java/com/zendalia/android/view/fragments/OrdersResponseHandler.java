/*
 * Receives the outcome of the orders request from ApiClient and routes it. A body that parses as
 * JSON becomes the fragment's orders and is handed to OrdersLoadedRunnable on the UI thread. An
 * HTTP error status, a failed request or a JSON parse error all end in OrdersFragment.showError.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import org.json.JSONException;
import org.json.JSONObject;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.AppLogger;
import com.zendalia.android.utility.net.ApiListener;

@EvdezoInclude
class OrdersResponseHandler implements ApiListener {
    final OrdersFragment fragment;

    OrdersResponseHandler(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        // When a patch is found for this callback, it receives the three arguments, with status
        // boxed as an Integer, and the normal handling is skipped.
        Patch patch = EvdezoCrashReporter.getPatch(OrdersResponseHandler.class, "a", String.class, String.class,
                int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
            return;
        }
        AppLogger.debug(response);
        try {
            JSONObject object = new JSONObject(response);
            // The parsed result is stored before the activity check, so it is kept even if the
            // screen is gone and is reused when the view is rebuilt.
            fragment.orders = new ResponseParser().parseOrders(object);
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.getActivity().runOnUiThread(new OrdersLoadedRunnable(this));
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.showError();
        }
    }

    @Override
    public void onHttpError(int statusCode) {
        Patch patch = EvdezoCrashReporter.getPatch(OrdersResponseHandler.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{new Integer(statusCode)}).toPatchJoinPoint());
            return;
        }
        // The status code is not used; every HTTP error shows the same retry state.
        fragment.showError();
    }

    @Override
    public void onFailure() {
        Patch patch = EvdezoCrashReporter.getPatch(OrdersResponseHandler.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        fragment.showError();
    }
}

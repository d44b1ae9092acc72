/*
 * Receives the server reply to an order placement and passes the outcome to the UI thread.
 * onSuccess parses the reply as JSON. When "order_success" is present, it posts
 * OrderResultRunnable with that boolean; a JSONException posts DismissAndFinishRunnable2 instead.
 * orderJson and orderId are kept so that the OTP step, reached through OrderResultRunnable and
 * OtpVerifiedCallback, can resend them. onHttpError and onFailure run only a registered patch.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.utility.net.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class OrderResponseCallback implements ApiListener {

    /**
     * Read later by OrderResultRunnable and OtpVerifiedCallback through this object rather than
     * passed along.
     */
    final String orderJson;
    final String orderId;
    final PaymentOptionsFragment fragment;

    OrderResponseCallback(PaymentOptionsFragment paymentOptionsFragment, String orderJson, String orderId) {
        this.fragment = paymentOptionsFragment;
        this.orderJson = orderJson;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(String response, String code, int status) {

        // All three handlers use the name "a" and are told apart only by their parameter type
        // lists.
        Patch patch = EvdezoCrashReporter.getPatch(OrderResponseCallback.class, "a", String.class, String.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{response, code, status}).toPatchJoinPoint());
        } else {
            try {
                JSONObject object = new JSONObject(response);
                // A reply without "order_success" posts no runnable at all.
                if (object.has("order_success")) {
                    // A value that is neither a boolean nor the string "true" or "false", such as
                    // "yes", throws JSONException and takes the catch branch.
                    boolean success = object.getBoolean("order_success");
                    // A detached fragment has no activity, and then the result is dropped;
                    // runOnUiThread is used because the outcome changes UI.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new OrderResultRunnable(this, success));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The same null check guards the error path, so nothing is posted and nothing is
                // finished when the fragment is detached.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new DismissAndFinishRunnable2(this));
                }
            }

        }
    }

    @Override
    public void onHttpError(int code) {

        // Without a patch, an HTTP error code is ignored here.
        Patch patch = EvdezoCrashReporter.getPatch(OrderResponseCallback.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{code}).toPatchJoinPoint());
        }
    }

    @Override
    public void onFailure() {

        // A registered patch is the only handling of a failed request.
        Patch patch = EvdezoCrashReporter.getPatch(OrderResponseCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{}).toPatchJoinPoint());
        }
    }
}

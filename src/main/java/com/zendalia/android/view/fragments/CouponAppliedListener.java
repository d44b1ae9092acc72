/*
 * Handles the server reply to applying a coupon. Only onSuccess with status equal to
 * ApiClient.SUCCESS does anything: it records the coupon code in the static CartFragment.cartTag,
 * re-parses the cart from the response body, and logs a coupon event. HTTP errors, transport
 * failures and any other success status are ignored. Each callback first asks the crash reporter
 * for a patch keyed by this class and the callback's parameter types, and if one exists it runs
 * the patch instead.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CouponAppliedListener implements ApiListener {
    /**
     * Coupon code being applied; it is copied into CartFragment.cartTag only after a successful
     * reply.
     */
    final String couponCode;
    final CartFragment fragment;

    CouponAppliedListener(CartFragment cartfragment, String s) {
        fragment = cartfragment;
        couponCode = s;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        Patch patch = EvdezoCrashReporter.getPatch(CouponAppliedListener.class, "a", String.class, String.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, Integer.valueOf(status)}).toPatchJoinPoint());
        } else if (status == ApiClient.SUCCESS) {
            // cartTag is static, so every CartFragment instance sees this code. It is written
            // before parseCart runs.
            CartFragment.cartTag = couponCode;
            fragment.parseCart(response, false);
            // The event value is always 1, with the coupon code as its label.
            EventTracker.trackEvent(fragment.getActivity(), "Cart", "Coupon Applied", couponCode, 1);
        }
    }

    @Override
    public void onHttpError(int status) {
        Patch patch = EvdezoCrashReporter.getPatch(CouponAppliedListener.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{Integer.valueOf(status)}).toPatchJoinPoint());
        }
    }

    @Override
    public void onFailure() {
        // Passing null as the parameter types looks up the patch for this no-argument callback,
        // and the patch gets an empty argument array.
        Patch patch = EvdezoCrashReporter.getPatch(CouponAppliedListener.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        }
    }
}

/*
 * Handles the server reply to a coupon update by re-parsing the cart from the response when the
 * status equals ApiClient.SUCCESS. Unlike CouponAppliedListener, it neither records a coupon code
 * nor logs an event. Other statuses, HTTP errors and failures are ignored. Each callback first
 * checks the crash reporter for a patch keyed by this class and its parameter types, and runs the
 * patch instead when one is found.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CouponUpdateListener implements ApiListener {
    final CartFragment fragment;

    CouponUpdateListener(CartFragment cartfragment) {
        fragment = cartfragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        Patch patch = EvdezoCrashReporter.getPatch(CouponUpdateListener.class, "a", String.class, String.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, Integer.valueOf(status)}).toPatchJoinPoint());
        } else if (status == ApiClient.SUCCESS) {
            // The second argument to parseCart is false here as well.
            fragment.parseCart(response, false);
        }
    }

    @Override
    public void onHttpError(int status) {
        Patch patch = EvdezoCrashReporter.getPatch(CouponUpdateListener.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{Integer.valueOf(status)}).toPatchJoinPoint());
        }
    }

    @Override
    public void onFailure() {
        // A null parameter-type list selects the patch for the no-argument failure callback.
        Patch patch = EvdezoCrashReporter.getPatch(CouponUpdateListener.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        }
    }
}

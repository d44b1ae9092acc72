/*
 * Links the OTP dialog back to the payment flow. When a code is verified, it calls
 * updateOtpOrderStatus on the PaymentOptionsFragment with the code and the order id and JSON kept
 * by OrderResponseCallback.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class OtpVerifiedCallback implements OtpCallback {

    /**
     * The chain resultRunnable.callback supplies the fragment, orderId and orderJson.
     */
    final OrderResultRunnable resultRunnable;

    OtpVerifiedCallback(OrderResultRunnable orderResultRunnable) {
        this.resultRunnable = orderResultRunnable;
    }

    @Override
    public void onOtpVerified(final String otp) {
        // When a EvdezoCrashReporter patch is present it receives the OTP instead, and no update
        // is sent here.
        Patch patch = EvdezoCrashReporter.getPatch(OtpVerifiedCallback.class, "a", String.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{otp}).toPatchJoinPoint());
        } else {
            // The argument order here is otp, orderId, orderJson, unlike setMessage(orderJson,
            // orderId) on the dialog.
            resultRunnable.callback.fragment.updateOtpOrderStatus(otp, resultRunnable.callback.orderId, resultRunnable.callback.orderJson);
        }
    }
}

/*
 * Acts on the order result on the UI thread and always dismisses the progress dialog first. On
 * success, it records a purchase and two payment events labelled COD. It then opens
 * SingleFragmentActivity with a thank-you title and message and finishes the current activity. On
 * failure, it shows an OtpDialogFragment that carries the order JSON and id, with an
 * OtpVerifiedCallback that sends a verified code back to the payment options fragment.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.activities.SingleFragmentActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class OrderResultRunnable implements Runnable {

    /**
     * Value of "order_success" from the server reply.
     */
    final boolean success;
    final OrderResponseCallback callback;

    OrderResultRunnable(OrderResponseCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(OrderResultRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{}).toPatchJoinPoint());
        } else {
            ProgressDialogFragment.getInstance().dismiss();
            if (success) {
                EventTracker.trackPurchase(callback.fragment.getActivity(), PaymentOptionsFragment.getOrder(callback.fragment), "", "COD", true);
                EventTracker.trackEvent(callback.fragment.getActivity(), "Payment", "COD", "COD", 1);
                // The status event uses the order's id as its label, so getOrder must return a
                // non-null order here and in the purchase call.
                EventTracker.trackEvent(callback.fragment.getActivity(), "Payment Status", "Success", PaymentOptionsFragment.getOrder(callback.fragment).getOrderId(), 2);
                Intent orderIntent = new Intent(callback.fragment.getActivity(), SingleFragmentActivity.class);
                orderIntent.putExtra("TITLE", "Excellent Choice");
                orderIntent.putExtra("CONTENT", "Thank you for shopping with us!\nYou can track your order in My Orders");
                orderIntent.addFlags(8);
                // The new activity is started before finish() so it launches from a live activity.
                callback.fragment.getActivity().startActivity(orderIntent);
                callback.fragment.getActivity().finish();
            } else {
                OtpDialogFragment dialogFragment = new OtpDialogFragment();
                dialogFragment.setMessage(callback.orderJson, callback.orderId);
                // The cast requires the host to be an AppCompatActivity; any other host throws
                // ClassCastException.
                FragmentManager manager = ((AppCompatActivity) callback.fragment.getActivity()).getSupportFragmentManager();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialogFragment.setEnterTransition(new Fade(Fade.IN));
                    dialogFragment.setExitTransition(new Fade(Fade.OUT));
                }
                // Keeps the dialog fragment instance across configuration changes, so its message
                // and listener survive rotation.
                dialogFragment.setRetainInstance(true);
                dialogFragment.show(manager, "otp");
                // The listener is set after show(); show() commits a fragment transaction, which
                // runs later, so it is in place before the user can enter a code.
                dialogFragment.setListener(new OtpVerifiedCallback(this));

            }

        }
    }
}

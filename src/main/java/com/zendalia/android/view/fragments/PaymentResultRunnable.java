/*
 * Acts on an order result on the UI thread. A failed order is tracked and shown in a message
 * dialog with the server's heading and message. A successful cash-on-delivery order either opens
 * an OTP dialog, whose submission goes through OtpSubmitListener2, or logs purchase events and
 * opens a confirmation screen before finishing the activity. A successful order with any other
 * method opens PaymentFragment with the fragment's order and post parameters.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.transition.TransitionInflater;

import com.zendalia.android.R;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.activities.SingleFragmentActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class PaymentResultRunnable implements Runnable {
    final PaymentResponseHandler owner;
    final boolean orderSuccess;
    /**
     * The full order JSON, read again here for the OTP keys; message and heading fill the failure
     * dialog.
     */
    final JSONObject response;
    final String message;
    final String heading;

    PaymentResultRunnable(PaymentResponseHandler owner, boolean isOrderSuccess, JSONObject response, String message, String heading) {
        this.owner = owner;
        this.orderSuccess = isOrderSuccess;
        this.response = response;
        this.message = message;
        this.heading = heading;
    }

    @Override
    public void run() {
        if (orderSuccess) {
            if (owner.paymentMethod.equals("cod")) {
                if (orderSuccess) {
                    // The defaults mean no OTP. If otp_confirmation_needed is present but
                    // otp_message or otp is missing, getString throws after isOtpNeeded has
                    // already been set, so the dialog can open with a null message or code.
                    boolean isOtpNeeded = false;
                    String otpMessage = null;
                    String correctOtp = null;
                    try {
                        if (response.has("otp_confirmation_needed")) {
                            isOtpNeeded = response.getBoolean("otp_confirmation_needed");
                            otpMessage = response.getString("otp_message");
                            correctOtp = response.getString("otp");
                        } else {
                            isOtpNeeded = false;
                            correctOtp = null;
                            otpMessage = null;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isOtpNeeded) {
                        final OtpDialogFragment otpDialogFragment = new OtpDialogFragment();
                        otpDialogFragment.setMessage(otpMessage, correctOtp);
                        // The cast requires the host to be an AppCompatActivity; any other host
                        // throws ClassCastException.
                        FragmentManager fm = ((AppCompatActivity) owner.fragment.getActivity()).getSupportFragmentManager();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            otpDialogFragment.setEnterTransition(new Fade(Fade.IN));
                            otpDialogFragment.setExitTransition(new Fade(Fade.OUT));
                        }
                        otpDialogFragment.setRetainInstance(true);
                        otpDialogFragment.show(fm, "otp");
                        // The listener is attached right after show(). All of this runs in one
                        // UI-thread task, so the listener is in place before the user can submit a
                        // code.
                        otpDialogFragment.setListener(new OtpSubmitListener2(this, correctOtp, otpMessage));
                    } else {
                        // Without an OTP the order is final. A purchase event and two payment
                        // events are logged, then a confirmation screen opens and this activity
                        // finishes, so Back does not return to payment.
                        EventTracker.trackPurchase(owner.fragment.getActivity(), PaymentOptionsFragment.getOrder(owner.fragment), "", "COD", true);
                        EventTracker.trackEvent(owner.fragment.getActivity(), "Payment", "COD", "COD", 1);
                        EventTracker.trackEvent(owner.fragment.getActivity(), "Payment Status", "Success", PaymentOptionsFragment.getOrder(owner.fragment).getOrderId(), 2);
                        Intent orderPlacedIntent = new Intent(owner.fragment.getActivity(), SingleFragmentActivity.class);
                        orderPlacedIntent.putExtra("TITLE", "Excellent Choice");
                        orderPlacedIntent.putExtra("CONTENT", "Thank you for shopping with us!" + "\n" + "You can track your order in My Orders");
                        orderPlacedIntent.addFlags(Intent.FLAG_DEBUG_LOG_RESOLUTION);
                        owner.fragment.getActivity().startActivity(orderPlacedIntent);
                        owner.fragment.getActivity().finish();
                    }
                }
            } else {
                if (orderSuccess) {
                    // For any method other than COD, the payment screen is shown with the order
                    // and the post parameters that the handler prepared, including the saved-card
                    // set when a card was selected.
                    PaymentFragment paymentFragment = new PaymentFragment();
                    paymentFragment.setPaymentDetails(PaymentOptionsFragment.getOrder(owner.fragment), PaymentOptionsFragment.getPostParams(owner.fragment));
                    FragmentTransaction transaction = owner.fragment.getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, paymentFragment).addToBackStack("transaction");
                    // Transition setup runs only on API 21 and above, as in the handler's cart
                    // path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        owner.fragment.setSharedElementReturnTransition(TransitionInflater.from(owner.fragment.getActivity()).inflateTransition(R.transition.change_image_transform));
                        owner.fragment.setExitTransition(TransitionInflater.from(owner.fragment.getActivity()).inflateTransition(android.R.transition.fade));
                        paymentFragment.setSharedElementEnterTransition(TransitionInflater.from(owner.fragment.getActivity()).inflateTransition(R.transition.change_image_transform));
                    }
                    transaction.commit();
                }
            }
        } else {
            // A failed order logs the server message as the event label, then fills the shared
            // MessageDialogFragment instance with the server heading and message.
            EventTracker.trackEvent(owner.fragment.getActivity(), "Payment Status", "Failed", message, 1);
            MessageDialogFragment messageDialog = MessageDialogFragment.getInstance();
            messageDialog.setTitle(heading);
            messageDialog.setContent(message);
            messageDialog.setDoneText("DONE");
            MessageDialogFragment.show(owner.fragment.getActivity());
        }
    }
}

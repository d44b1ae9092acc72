/*
 * Handles the reply to an order request for one payment method. An order result, marked by
 * order_success, goes to PaymentResultRunnable on the UI thread. Any other body is read as a cart
 * and stored before a PaymentFragment replaces the options screen. If a saved card is selected,
 * the card post parameters are rebuilt first so that both paths see them. An unparsable body
 * finishes the activity, and HTTP errors or failures post error runnables.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.transition.TransitionInflater;

import com.zendalia.android.R;
import com.zendalia.android.model.SavedCard;
import com.zendalia.android.utility.net.ApiListener;
import com.zendalia.android.model.ResponseParser;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class PaymentResponseHandler implements ApiListener {
    final PaymentOptionsFragment fragment;
    /**
     * The payment method key chosen by the user; PaymentResultRunnable compares it with "cod" to
     * pick the cash-on-delivery flow.
     */
    final String paymentMethod;

    PaymentResponseHandler(PaymentOptionsFragment fragment, String paymentMethod) {
        this.fragment = fragment;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        try {
            // The body is parsed first, so a malformed body goes to the catch before the dialog is
            // dismissed here; the catch's runnable dismisses it instead.
            JSONObject orderResponse = new JSONObject(response);
            ProgressDialogFragment.getInstance().dismiss();
            // A value of -1 means no saved card is selected, and the previous post parameters are
            // kept. Otherwise a fresh list replaces them, and the selected index picks the saved
            // card whose token and security code are sent.
            if (PaymentOptionsFragment.getSelectedIndex(fragment) != -1) {
                PaymentOptionsFragment.setPostParams(fragment, new ArrayList<>());
                PaymentOptionsFragment.getPostParams(fragment).add(new String[]{"merchant_id", "YOUR_MERCHANT_ID"});
                PaymentOptionsFragment.getPostParams(fragment).add(new String[]{"payment_method_type", "CARD"});
                PaymentOptionsFragment.getPostParams(fragment).add(new String[]{"card_token", ((SavedCard) PaymentOptionsFragment.getOrder(fragment).getSavedCards().get(PaymentOptionsFragment.getSelectedIndex(fragment))).getToken()});
                PaymentOptionsFragment.getPostParams(fragment).add(new String[]{"card_security_code", ((SavedCard) PaymentOptionsFragment.getOrder(fragment).getSavedCards().get(PaymentOptionsFragment.getSelectedIndex(fragment))).getSecurityCode()});
                PaymentOptionsFragment.getPostParams(fragment).add(new String[]{"redirect_after_payment", "true"});
                PaymentOptionsFragment.getPostParams(fragment).add(new String[]{"format", "JSON"});
            }
            // getBoolean and getString throw JSONException if order_success, heading or message is
            // missing, and this sends the reply to the catch.
            if (orderResponse.has("order_success")) {
                boolean isOrderSuccess = orderResponse.getBoolean("order_success");
                String heading = orderResponse.getString("heading");
                String toastMessage = orderResponse.getString("message");
                if (fragment.getActivity() != null)
                    fragment.getActivity().runOnUiThread(new PaymentResultRunnable(this, isOrderSuccess, orderResponse, toastMessage, heading));
            } else {
                // Without order_success the body is read as a cart. The order and the controller
                // are updated on this thread, and only the refresh is posted to the UI thread.
                PaymentOptionsFragment.setCart(fragment, new ResponseParser().parseCart(new JSONObject(response), false));
                PaymentOptionsFragment.getPaymentController(fragment).update(PaymentOptionsFragment.getOrder(fragment));
                if (fragment.getActivity() != null)
                    fragment.getActivity().runOnUiThread(new CartRefreshRunnable(this));
                // The payment screen receives the updated order and the current post parameters,
                // which may be the saved-card set built above.
                PaymentFragment paymentFragment = new PaymentFragment();
                paymentFragment.setPaymentDetails(PaymentOptionsFragment.getOrder(fragment), PaymentOptionsFragment.getPostParams(fragment));
                paymentFragment.setOrderId(PaymentOptionsFragment.getOrder(fragment).getOrderId());
                // If the fragment is detached, the new screen is built but never shown.
                if (fragment.getActivity() == null)
                    return;
                FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, paymentFragment).addToBackStack("transaction");
                // Transitions exist only from API 21, so older devices get a plain replace.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fragment.setSharedElementReturnTransition(TransitionInflater.from(
                            fragment.getActivity()).inflateTransition(R.transition.change_image_transform));
                    fragment.setExitTransition(TransitionInflater.from(fragment.getActivity()).inflateTransition(android.R.transition.fade));
                    paymentFragment.setSharedElementEnterTransition(TransitionInflater.from(fragment.getActivity()).inflateTransition(R.transition.change_image_transform));
                }
                transaction.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(new DismissAndFinishRunnable(this));
        }
    }

    @Override
    public void onHttpError(int flag) {
        // Both error paths act only while the fragment is attached to an activity.
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new DismissAndToastErrorRunnable(this));
    }

    @Override
    public void onFailure() {
        if (fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new RetryDismissAndToastErrorRunnable(this));
    }
}

/*
 * Click handler for the fragment's make-payment button: it checks that the card form is ready,
 * reads the name on the card, records an analytics event and hands a list of key/value request
 * parameters to the fragment's payment requester with the method type "CARD". Incomplete card data
 * or an empty name produces a short toast instead of a request.
 */
package com.zendalia.android.view.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zendalia.android.R;
import com.zendalia.android.utility.AppUtils;
import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;
import java.util.List;

@EvdezoInclude
class MakePaymentClickListener implements View.OnClickListener {
    final PaymentCardFragment fragment;

    MakePaymentClickListener(PaymentCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(MakePaymentClickListener.class, "onClick", new Class<?>[]{ View.class });
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{ view }).toPatchJoinPoint());
        }
        else {      
        // paymentReady is set true only by calculateSubmitButtonState, when the number, expiry and
        // CVV flags all pass, so partial card data never reaches the request.
        if (fragment.paymentReady) {

            // The name is read from the live view at click time and stored on the fragment; an
            // empty name falls through to the toast below.
            fragment.nameOnCard = ((EditText) fragment.getActivity().findViewById(R.id.nameOnCardEditText)).getText().toString();

            if (fragment.nameOnCard.length() > 0) {

                EventTracker.trackEvent(fragment.getActivity(), "Payment", "Card", AppUtils.getCardLabel(fragment.cardNumber), 1);

                // Each entry is a two-element {key, value} pair; the int expiry fields become
                // strings by concatenation with "", so month 7 is sent as "7" with no leading
                // zero.
                List<String[]> requestArgs = new ArrayList<>();
                requestArgs.add(new String[]{"merchant_id", "YOUR_MERCHANT_ID"});
                requestArgs.add(new String[]{"payment_method_type", "CARD"});
                requestArgs.add(new String[]{"card_number", fragment.cardNumber});
                requestArgs.add(new String[]{"card_exp_month", "" + fragment.expiryMonth});
                requestArgs.add(new String[]{"card_exp_year", "" + fragment.expiryYear});
                requestArgs.add(new String[]{"name_on_card", fragment.nameOnCard});
                requestArgs.add(new String[]{"card_security_code", fragment.cvv});
                requestArgs.add(new String[]{"save_to_locker", "true"});
                requestArgs.add(new String[]{"redirect_after_payment", "true"});
                requestArgs.add(new String[]{"format", "JSON"});

                fragment.paymentRequester.onTableLoaded(requestArgs, "CARD");
            } else
                Toast.makeText(fragment.getActivity(), "Enter name on the card", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), "Enter complete card data before proceeding", Toast.LENGTH_SHORT).show();
        }
    }
}
}

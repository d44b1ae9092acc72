/*
 * Keeps a card number field grouped in fours and pushes each edit into the shared
 * PaymentCardFragment state. Before a change the CVV field is emptied. During the change the
 * space-free digits are stored on the fragment and the card type is detected from them. That type
 * and the validity check then set the CVV length cap, issuer icon, expiry row visibility, focus
 * and submit state. After the change, spaces are stripped and reinserted every fifth position.
 * CardNumberValidationWatcher reads the stored number, so the stored form must stay free of
 * spaces.
 */
package com.zendalia.android.view.fragments;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zendalia.android.R;
import com.zendalia.android.utility.AppUtils;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * TextWatcher that validates and formats the Card Number
 */

@EvdezoInclude
class CardNumberFormatWatcher implements TextWatcher {
    /**
     * Fragment that holds the card number, type, drawable and validation flags; every callback
     * reads and writes through it and finds views in its activity.
     */
    final PaymentCardFragment fragment ;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Each callback starts with this patch check: a non-null Patch gets the arguments boxed
        // and the method returns before its own logic. Otherwise every edit to the number empties
        // the CVV field, so a CVV typed for an earlier number does not carry over.
        Patch patch = EvdezoCrashReporter.getPatch(CardNumberFormatWatcher.class, "beforeTextChanged",
                CharSequence.class, int.class, int.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)})
                    .toPatchJoinPoint());
            return;
        }
            ((EditText)fragment.getActivity().findViewById(R.id.cvvEditText)).getText().clear();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Patch patch = EvdezoCrashReporter.getPatch(CardNumberFormatWatcher.class, "onTextChanged",
                CharSequence.class, int.class, int.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)})
                    .toPatchJoinPoint());
            return;
        }
        String source = s.toString();
        // The raw text, which may hold the formatting spaces, is stored first and then replaced by
        // its space-free form, so "4111 1111" becomes "41111111" before card type detection sees
        // it.
        fragment.setCardNumber(source);

        // Remove spacing char
        fragment.setCardNumber(fragment.getCardNumber().replace(" ", ""));
        fragment.setCardType(AppUtils.detectCardType(fragment.getCardNumber()));

        // The CVV field is capped at 4 characters for type "AMEX" and at 3 for any other type;
        // setting a new filter array replaces any earlier cap.
        if (fragment.getCardType().contentEquals("AMEX"))
            ((EditText) fragment.getActivity().findViewById(R.id.cvvEditText)).setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
        else
            ((EditText) fragment.getActivity().findViewById(R.id.cvvEditText)).setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });

        // cardTypeMap turns the detected type into the value changeMethodofPaymentView takes to
        // update the payment method view.
        if (fragment.getCardType() != null)
            fragment.changeMethodofPaymentView(
                    AppUtils.cardTypeMap.get(fragment.getCardType()));

        // For type "SMAE" the expiry and CVV row is hidden, so submit depends on the number check
        // alone; for other types the row is shown again and a number failing isValidCardNumber
        // disables submit.
        if (fragment.getCardType().contentEquals("SMAE")) {
            fragment.getActivity().findViewById(R.id.expiryCvvLinearLayout).setVisibility(View.GONE);
            if (AppUtils.isValidCardNumber(fragment.getCardNumber())) {
                fragment.validation(true);
                fragment.calculateSubmitButtonState();
            } else {
                fragment.validation(false);
                fragment.disableSubmitButton();
            }
        } else {
            fragment.getActivity().findViewById(R.id.expiryCvvLinearLayout).setVisibility(View.VISIBLE);
            if (AppUtils.isValidCardNumber(fragment.getCardNumber())) {
                fragment.validation(true);
                fragment.calculateSubmitButtonState();
            } else {
                fragment.validation(false);
                fragment.disableSubmitButton();
                fragment.getSubmitPaymentButton().setAlpha(100); }
        }

        // The issuer image shows the fragment's card drawable when one is set and is cleared
        // otherwise.
        if (fragment.getCardType() != null
                && fragment.getCardDrawable() != null) {
            ((ImageView) fragment.getActivity().findViewById(R.id.imageViewIssuer)).setImageDrawable(fragment.getCardDrawable());
        } else {
            ((ImageView) fragment.getActivity().findViewById(R.id.imageViewIssuer)).setImageDrawable(null);
        }

            // Lengths are counted without spaces, so focus moves to the expiry month field at
            // exactly 16 or 19 digits.
            if ((fragment.getCardNumber().length() == 16) || (fragment.getCardNumber().length() == 19) ) {
                ((EditText) fragment.getActivity().findViewById(R.id.expiryDateMM)).requestFocus();
            }
        // Make validation
        if ((fragment.getCardType().contentEquals("MAES")) && (fragment.getCardNumber().length() == 19)) {
            // A 19 digit "MAES" number marks the input length as valid and recomputes submit;
            // CardNumberValidationWatcher repeats this check after its CVV test.
            fragment.setInputLengthValidation(true);
            fragment.calculateSubmitButtonState();
        }

        // An emptied field gets its typeface reset to the default.
        if(s.length() == 0){
                ((EditText) fragment.getActivity().findViewById(R.id.cardNumberEditText)).setTypeface(null);
        }



    }

    /**
     * Formats the watched Editable to a card number.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Patch patch = EvdezoCrashReporter.getPatch(CardNumberFormatWatcher.class, "afterTextChanged", Editable.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{s})
                    .toPatchJoinPoint());
            return;
        }

        // Remove spaces
        for (int i = 0; i < s.length(); i++) {
            // A space is kept only where (i + 1) % 5 == 0, which is index 4, 9, 14 and so on, and
            // only if it is not the last character. Any other space is deleted and i is stepped
            // back so the shifted character is checked. Example: "4111 " loses its trailing space
            // and becomes "4111".
            if (' ' == s.charAt(i))
            if (((i + 1) % 5 == 0) && (i + 1) != s.length()) {
                continue;
            } else {
                s.delete(i, i + 1);
                // Check the same position again after the deletion
                i--;
            }
        }

        // Insert char where needed.
        for (int i = 4; i < s.length(); i += 5) {
            // A space goes in at index 4, 9, 14 and so on wherever a digit sits there, so "41111"
            // becomes "4111 1". Each insert lengthens s, and the step of 5 then lands on the next
            // group boundary. Editing s here makes the watchers run again on the new text.
            final char c = s.charAt(i);
            // Only if its a digit where there should be a space we insert a
            // space
            if ("0123456789".indexOf(c) >= 0) {
                s.insert(i, "" + ' ');
            }
        }

    }

    CardNumberFormatWatcher(PaymentCardFragment fragment) {
        this.fragment = fragment;
    }
}

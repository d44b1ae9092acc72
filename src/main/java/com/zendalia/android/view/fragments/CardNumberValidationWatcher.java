/*
 * Validates the CVV typed into the watched field against the card number already stored on
 * PaymentCardFragment. Each edit stores the text as the fragment's CVV, and AppUtils.isValidCvv
 * then decides between two outcomes. Either the input length flag is set and submit recomputed, or
 * the flag is cleared and submit disabled. A 19 digit "MAES" card number sets the flag again
 * afterwards, whatever the CVV check returned. Only onTextChanged changes the form; the other
 * callbacks run the patch check.
 */
package com.zendalia.android.view.fragments;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zendalia.android.R;
import com.zendalia.android.utility.AppUtils;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * TextWatcher that validates the CVV against the Card Number
 */

@EvdezoInclude
class CardNumberValidationWatcher implements TextWatcher {
    /**
     * Fragment that supplies the card number read here and receives the CVV and length flag
     * written here.
     */
    final PaymentCardFragment fragment;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        Patch patch = EvdezoCrashReporter.getPatch(CardNumberValidationWatcher.class, "beforeTextChanged",
                CharSequence.class, int.class, int.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)})
                    .toPatchJoinPoint());
            return;
        }
        s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Patch patch = EvdezoCrashReporter.getPatch(CardNumberValidationWatcher.class, "onTextChanged",
                CharSequence.class, int.class, int.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)})
                    .toPatchJoinPoint());
            return;
        }
        fragment.setCvv(s.toString());


            // On a valid CVV the soft keyboard is hidden using the window token of whichever view
            // currently has focus in the activity.
            if (AppUtils.isValidCvv(fragment.getCardNumber(),fragment.getCvv())) {
                fragment.setInputLengthValidation(true);
                fragment.calculateSubmitButtonState();
                View view = fragment.getActivity().getCurrentFocus();
                ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else {
                fragment.setInputLengthValidation(false);
                fragment.disableSubmitButton();
            }

        // An emptied CVV field gets its typeface reset to the default.
        if(s.length() == 0){
                ((EditText) fragment.getActivity().findViewById(R.id.cvvEditText)).setTypeface(null);
            }

            // The type is detected again from the stored number rather than read from the
            // fragment. This check runs after the CVV test, so for a 19 digit "MAES" number it
            // overrides a false flag set just above.
            String cardType = AppUtils.detectCardType(fragment.getCardNumber());
            if ((fragment.getCardNumber().length() == 19) && (cardType.contentEquals("MAES"))) {
                fragment.setInputLengthValidation(true);
                fragment.calculateSubmitButtonState();
            }


    }

    @Override
    public void afterTextChanged(Editable s) {
        Patch patch = EvdezoCrashReporter.getPatch(CardNumberValidationWatcher.class, "afterTextChanged",
                Editable.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{s})
                    .toPatchJoinPoint());
        }
    }

    CardNumberValidationWatcher(PaymentCardFragment fragment) {
        this.fragment = fragment;
    }
}

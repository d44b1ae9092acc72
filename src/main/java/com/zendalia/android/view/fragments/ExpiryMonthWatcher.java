/*
 * Checks the expiry month as soon as the watched field holds two characters. A value from 1 to 12
 * is stored on PaymentCardFragment and focus moves to the year field. Any other two-character
 * value clears the month field. Only onTextChanged has logic beyond the patch check.
 */
package com.zendalia.android.view.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * TextWatcher that validates the expiry month
 */


@EvdezoInclude
class ExpiryMonthWatcher implements TextWatcher {
    /**
     * Fragment that receives the month and whose activity supplies the month and year fields.
     */
    final PaymentCardFragment fragment;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        Patch patch = EvdezoCrashReporter.getPatch(ExpiryMonthWatcher.class, "beforeTextChanged", CharSequence.class,
                int.class, int.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)})
                    .toPatchJoinPoint());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Patch patch = EvdezoCrashReporter.getPatch(ExpiryMonthWatcher.class, "onTextChanged", CharSequence.class,
                int.class, int.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)})
                    .toPatchJoinPoint());
            return;
        }
        // Nothing happens at one character, so "1" waits for a second digit. "07" gives month 7;
        // "00" and "13" are out of range, so the field is cleared.
        if (s.length() == 2) {
            int month = Integer.parseInt(s.toString());
            if (month <= 12 && month >= 1) {
                fragment.setExpiryMonth(month);
                ((EditText) fragment.getActivity().findViewById(R.id.expiryDateYY)).requestFocus();
            } else {//Month field is wrong ...clear it
                        ((EditText) fragment.getActivity().findViewById(R.id.expiryDateMM)).getText().clear();
            }
        }
        // An empty field gets its default typeface back. This also runs when the clear above makes
        // the watcher fire again with empty text.
        if(s.length() == 0){
                ((EditText) fragment.getActivity().findViewById(R.id.expiryDateMM)).setTypeface(null);
         }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Patch patch = EvdezoCrashReporter.getPatch(ExpiryMonthWatcher.class, "afterTextChanged", Editable.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{s})
                    .toPatchJoinPoint());
        }
    }

    ExpiryMonthWatcher(PaymentCardFragment fragment) {
        this.fragment = fragment;
    }
}

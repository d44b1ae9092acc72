/*
 * Checks a two digit expiry year, with the month already stored on PaymentCardFragment, against
 * the device's current date. The year is stored on the fragment first. If the date is not in the
 * past, the expiry date flag is set false, submit is recomputed and focus moves to the CVV field.
 * If it is in the past, the flag is set true, submit is disabled and both month and year fields
 * are cleared so the date is typed again. Only onTextChanged has logic beyond the patch check.
 */
package com.zendalia.android.view.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.Calendar;

/**
 * TextWatcher that validates the expiry year against the current date
 */
@EvdezoInclude
class ExpiryYearWatcher implements TextWatcher {
    final PaymentCardFragment fragment;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Patch patch = EvdezoCrashReporter.getPatch(ExpiryYearWatcher.class, "beforeTextChanged", CharSequence.class,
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
        Patch patch = EvdezoCrashReporter.getPatch(ExpiryYearWatcher.class, "onTextChanged", CharSequence.class,
                int.class, int.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)})
                    .toPatchJoinPoint());
            return;
        }

        if (s.length() == 2) {
            String yyyy = s.toString();
            // The two digits are read as a year from 2000 to 2099 for the date comparison, so "27"
            // gives 2027, while the fragment stores the two digit value 27.
            int year = Integer.parseInt("20" + yyyy);

            final int yyyy2 = Integer.parseInt(yyyy);

            fragment.setExpiryYear(yyyy2);

            Log.d("Styl", "Month:" + fragment.getExpiryMonth() + " Year:" + fragment.getExpiryYear());

            // A year later than the current one passes whatever the month.
            if (year > Calendar.getInstance().get(Calendar.YEAR)) {
                fragment.setExpiryDate(false);
                fragment.calculateSubmitButtonState();
                ((EditText) fragment.getActivity().findViewById(R.id.cvvEditText)).requestFocus();
            } else if ((year == Calendar.getInstance().get(Calendar.YEAR)) && (fragment.getExpiryMonth() - 1 >= Calendar.getInstance().get(Calendar.MONTH))) {
                // In the current year the stored month (1 to 12) is shifted to Calendar's
                // zero-based month before comparing. Month 3 in March passes (2 >= 2), while month
                // 2 in March fails (1 < 2) and falls to the clearing branch.
                fragment.setExpiryDate(false);
                fragment.calculateSubmitButtonState();
                ((EditText) fragment.getActivity().findViewById(R.id.cvvEditText)).requestFocus();
            } else {
                // Clearing the month field makes the month watcher run with empty text, and focus
                // then returns to the month field.
                fragment.setExpiryDate(true);
                fragment.disableSubmitButton();
                //Expiry date is in the past...clear both month and year

                        ((EditText) fragment.getActivity().findViewById(R.id.expiryDateMM)).getText().clear();
                        ((EditText) fragment.getActivity().findViewById(R.id.expiryDateYY)).getText().clear();
                        ((EditText) fragment.getActivity().findViewById(R.id.expiryDateMM)).requestFocus();
                    }
        }
        // An emptied year field gets its typeface reset to the default.
        if(s.length() == 0){
                ((EditText) fragment.getActivity().findViewById(R.id.expiryDateYY)).setTypeface(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Patch patch = EvdezoCrashReporter.getPatch(ExpiryYearWatcher.class, "afterTextChanged", Editable.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{s})
                    .toPatchJoinPoint());
        }
    }

    ExpiryYearWatcher(PaymentCardFragment fragment) {
        this.fragment = fragment;
    }
}

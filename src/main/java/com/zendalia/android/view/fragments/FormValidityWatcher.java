/*
 * Keeps the PaymentCardFragment submit button in step with the field it is attached to. Emptying
 * the field disables submit. Any other edit asks the fragment to recompute the button state. Only
 * onTextChanged acts; beforeTextChanged and afterTextChanged just run the patch check.
 */
package com.zendalia.android.view.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * TextWatcher that updates the submit button state of the fragment.
 */
@EvdezoInclude
class FormValidityWatcher implements TextWatcher {
    final PaymentCardFragment fragment;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // When getPatch returns a Patch, apply gets this watcher and the boxed arguments in place
        // of the default handling.
        Patch patch = EvdezoCrashReporter.getPatch(FormValidityWatcher.class, "beforeTextChanged", CharSequence.class,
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
        Patch patch = EvdezoCrashReporter.getPatch(FormValidityWatcher.class, "onTextChanged", CharSequence.class,
                int.class, int.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)})
                    .toPatchJoinPoint());
            return;
        }
        // An empty field disables submit directly without calling calculateSubmitButtonState, so
        // clearing this one field is enough to block submit.
        if (s.length() == 0) {
            fragment.disableSubmitButton();
        } else {
            fragment.calculateSubmitButtonState();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Patch patch = EvdezoCrashReporter.getPatch(FormValidityWatcher.class, "afterTextChanged", Editable.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{s})
                    .toPatchJoinPoint());
        }
    }

    /**
     * The fragment is fixed at construction and used by every callback.
     */
    FormValidityWatcher(PaymentCardFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Focus listener that PaymentCardFragment attaches to the expiry year field; each time that field
 * gains focus it asks the fragment to refresh the card-number and CVV error icons, and on focus
 * loss it does nothing.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ExpiryFocusListener implements View.OnFocusChangeListener {
    final PaymentCardFragment fragment;

    ExpiryFocusListener(PaymentCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The View and boolean parameter types form the lookup key, and hasFocus is boxed so it
        // can travel in the patch's Object argument array.
        Patch patch = EvdezoCrashReporter.getPatch(ExpiryFocusListener.class, "onFocusChange", new Class<?>[]{ View.class, boolean.class });
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{ v, new Boolean(hasFocus) }).toPatchJoinPoint());
        }
        else {      
        if (hasFocus) {
            fragment.updateCardIcons();
        }
    }
}
}

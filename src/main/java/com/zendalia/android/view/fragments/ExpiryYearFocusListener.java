/*
 * Gives focus handling for the expiry year field: gaining focus makes PaymentCardFragment change
 * its view to the default fields, and losing it does nothing.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ExpiryYearFocusListener implements View.OnFocusChangeListener {
	final PaymentCardFragment fragment;
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// A non-null Patch for onFocusChange(View, boolean) receives this listener, the view and
		// the boxed flag, and the default handling is skipped.
		Patch patch = EvdezoCrashReporter.getPatch(ExpiryYearFocusListener.class, "onFocusChange", View.class,
				boolean.class);
		if (patch != null) {
			patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
					.setMethod(patch.getMethodForPatch()).setTarget(this)
					.setArguments(new Object[]{v, new Boolean(hasFocus)}).toPatchJoinPoint());
			return;
		}
		if (hasFocus) {
			fragment.changeViewToDefaultFields();
		}
	}

	ExpiryYearFocusListener(PaymentCardFragment fragment) {
		this.fragment = fragment;
	}
}

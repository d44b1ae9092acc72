/*
 * When the view it is attached to gains focus, PaymentCardFragment switches its fields back to
 * their default view; a focus loss leaves the fragment untouched.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ExpiryMonthFocusListener implements View.OnFocusChangeListener {
	final PaymentCardFragment fragment;
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// If getPatch returns a Patch for onFocusChange(View, boolean), apply gets this listener,
		// the view and the boxed flag, and the default handling is skipped.
		Patch patch = EvdezoCrashReporter.getPatch(ExpiryMonthFocusListener.class, "onFocusChange", View.class,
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

	ExpiryMonthFocusListener(PaymentCardFragment fragment) {
		this.fragment = fragment;
	}
}

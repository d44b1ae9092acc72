/*
 * When the view it is attached to gains focus, the PaymentCardFragment switches its view back to
 * the default fields; losing focus does nothing.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude 
class CvvFocusListener implements View.OnFocusChangeListener {
	final PaymentCardFragment fragment;
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// A Patch returned for onFocusChange(View, boolean) takes the call with the focus flag
		// boxed, and the default handling is skipped.
		Patch patch = EvdezoCrashReporter.getPatch(CvvFocusListener.class, "onFocusChange", View.class, boolean.class);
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

	CvvFocusListener(PaymentCardFragment fragment) {
		this.fragment = fragment;
	}
}

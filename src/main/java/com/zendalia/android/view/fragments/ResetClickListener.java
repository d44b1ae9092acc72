/*
 * On a tap, calls the CartFragment's applyCredits with 0. CreditsDialogListener calls the same
 * method with the offered amount.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ResetClickListener implements View.OnClickListener {

  final CartFragment owner;

  ResetClickListener(CartFragment owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    // A registered patch replaces the call, and the early return then leaves the credits
    // unchanged.
    Patch patch = EvdezoCrashReporter.getPatch(ResetClickListener.class, "onClick", View.class);
    if(patch != null){
      Object[] parameters = new Object[1];
      parameters[0] = v;
      patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
      return;
    }
    owner.applyCredits(0);
  }
}

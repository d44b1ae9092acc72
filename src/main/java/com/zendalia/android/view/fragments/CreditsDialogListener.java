/*
 * Confirm and cancel handling for the credits dialog. It holds the two amounts captured when the
 * dialog was set up and applies the smaller one to the CartFragment on confirm.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CreditsDialogListener implements DialogActionListener {

  final CreditsClickListener outer;

  /**
   * Fixed at construction, and onDone compares it with orderValue, so the amount does not follow
   * cart changes made after the dialog opens.
   */
  final int priority;

  final int orderValue;

  CreditsDialogListener(CreditsClickListener outer, int priority, int orderValue) {
    this.outer = outer;
    this.priority = priority;
    this.orderValue = orderValue;
  }

  @Override
  public void onDone() {
    Patch patch = EvdezoCrashReporter.getPatch(CreditsDialogListener.class, "a", null);
    if(patch != null){
      Object[] parameters = new Object[0];
      patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
      return;
    }
    outer.owner.applyCredits(((priority < orderValue) ? priority : orderValue));
  }

  @Override
  public void onCancel() {
    // Apart from a registered patch, cancelling does nothing and leaves the credits as they were.
    Patch patch = EvdezoCrashReporter.getPatch(CreditsDialogListener.class, "b", null);
    if(patch != null){
      Object[] parameters = new Object[0];
      patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
      return;
    }
  }
}

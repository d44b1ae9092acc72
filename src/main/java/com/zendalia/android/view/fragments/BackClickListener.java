/*
 * Click handler for a CartFragment that passes a tap on to the host activity's back handling,
 * unless a patch registered with the crash reporter takes over the call.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class BackClickListener implements View.OnClickListener {

  final CartFragment owner;

  BackClickListener(CartFragment owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    // The patch is looked up by this class, the name "onClick" and the View parameter type. If one
    // is found it runs instead of the body, and the return skips the back press.
    Patch patch = EvdezoCrashReporter.getPatch(BackClickListener.class, "onClick", View.class);
    if(patch != null){
      Object[] parameters = new Object[1];
      parameters[0] = v;
      patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
      return;
    }
    owner.getActivity().onBackPressed();
  }
}

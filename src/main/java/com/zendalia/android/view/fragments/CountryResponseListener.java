/*
 * Handles the result of a network request for a CartFragment. A response whose status equals
 * ApiClient.SUCCESS is parsed into the cart, while an HTTP error or a failure shows the fragment's
 * error state. Each callback first checks for a registered patch, which replaces its body when
 * present.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

@EvdezoInclude
class CountryResponseListener implements ApiListener {

  final CartFragment owner;

  CountryResponseListener(CartFragment owner) {
    this.owner = owner;
  }

  @Override public void onSuccess(String response, String code, int status) {
    // All three callbacks look up patches under the name "a" and differ only in their parameter
    // types.
    Patch patch = EvdezoCrashReporter.getPatch(CountryResponseListener.class, "a", String.class, String.class, int.class);
    if(patch != null){
      Object[] parameters = new Object[3];
      parameters[0] = response;
      parameters[1] = code;
      parameters[2] = status;
      patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
      return;
    }
    // A response with any other status is dropped here: it is neither parsed nor reported as an
    // error.
    if (status == ApiClient.SUCCESS) {
      owner.parseCart(response, true);
    }
  }

  @Override public void onHttpError(int status) {
    Patch patch = EvdezoCrashReporter.getPatch(CountryResponseListener.class, "a", int.class);
    if(patch != null){
      Object[] parameters = new Object[1];
      parameters[0] = status;
      patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
      return;
    }
    // This is the same reaction as onFailure, so an HTTP error status and a failed request look
    // alike to the user.
    owner.showError();
  }

  @Override public void onFailure() {
    Patch patch = EvdezoCrashReporter.getPatch(CountryResponseListener.class, "a", null);
    if(patch != null){
      Object[] parameters = new Object[0];
      patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
      return;
    }
    owner.showError();
  }
}

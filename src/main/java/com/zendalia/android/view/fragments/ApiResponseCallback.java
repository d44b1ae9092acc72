package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result handler for the wishlist request. Every failure path ends in fragment.refreshUi().
 */
@EvdezoInclude
class ApiResponseCallback implements ApiListener {
    final WishlistFragment fragment;

    ApiResponseCallback(WishlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        Patch patch = EvdezoCrashReporter.getPatch(ApiResponseCallback.class, "a", String.class, String.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, status}).toPatchJoinPoint());
            return;
        }
        // Any status other than ApiClient.successCode is ignored and the UI is not changed.
        if(status==ApiClient.successCode) {

            try {

                JSONObject jsonObject = new JSONObject(response);
                // The list is cleared before "results" is read, so a response without it leaves
                // the list empty when refreshUi runs. Each success replaces the whole list rather
                // than appending a page.
                fragment.allList.clear();
                fragment.allList.addAll(new ResponseParser().parseProducts(jsonObject.getJSONArray("results")));

                // allList is updated even when the fragment is detached; only the view update is
                // skipped.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new ResponseUiUpdater(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.refreshUi();

            }
         }
    }

    @Override
    public void onHttpError(int code) {
        Patch patch = EvdezoCrashReporter.getPatch(ApiResponseCallback.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{code})
                    .toPatchJoinPoint());
            return;
        }
        // The HTTP code is not used. Every code takes the same path as onFailure.
        fragment.refreshUi();
    }

    @Override
    public void onFailure() {
        Patch patch = EvdezoCrashReporter.getPatch(ApiResponseCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        fragment.refreshUi();
    }
}

package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.model.Product;
import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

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
                // Parsed here, off the UI thread. ResponseUiUpdater replaces the whole list on the
                // UI thread rather than appending a page, so a response without "results" leaves
                // the list as it was when refreshUi runs.
                ArrayList<Product> loaded = new ResponseParser().parseProducts(jsonObject.getJSONArray("results"));

                // When the fragment is detached, neither allList nor the view is updated.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new ResponseUiUpdater(this, loaded));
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

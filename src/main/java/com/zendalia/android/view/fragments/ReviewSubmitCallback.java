/*
 * Handles the response to a product review submitted from RateProductFragment. When the body
 * parses as JSON, it copies the review id, if present, and the fragment's description, fitting,
 * quality and rating into the fragment's product, then posts ReviewSuccessRunnable. A parse error
 * or an HTTP error posts ReviewErrorRunnable, and a failed request posts
 * ReviewSubmitFailedRunnable. All UI work goes through runOnUiThread and is skipped when the
 * fragment has no activity.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.utility.net.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class ReviewSubmitCallback implements ApiListener {
    final RateProductFragment fragment;

    ReviewSubmitCallback(RateProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        // onSuccess does not check status or code, so the body alone decides between success and
        // error.
        Patch patch = EvdezoCrashReporter.getPatch(ReviewSubmitCallback.class, "a", String.class, String.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
            return;
        }
        // A JSONException from a malformed body skips all copying below and shows the error message
        // instead of the success runnable.
        try {
            // The has() check guards only the outer key. A product_review that is not an object,
            // or that has no id, makes getJSONObject or getString throw, and then no field is
            // copied.
            JSONObject jsonObject = new JSONObject(response);
            // The review id is set only when the response carries product_review. Otherwise the product
            // keeps its current id.
            if (jsonObject.has("product_review"))
                RateProductFragment.getProduct(fragment).setReviewId(jsonObject.getJSONObject("product_review").getString("id"));
            // These copies run before the activity check below, so the product is updated even
            // when the fragment has detached and no success toast appears.
            RateProductFragment.getProduct(fragment).setReviewDescription(RateProductFragment.getDescription(fragment));
            RateProductFragment.getProduct(fragment).setReviewFitting(RateProductFragment.getFitting(fragment));
            RateProductFragment.getProduct(fragment).setReviewQuality(RateProductFragment.getQuality(fragment));
            RateProductFragment.getProduct(fragment).setReviewRating(RateProductFragment.getRating(fragment));

        } catch (JSONException e) {
            e.printStackTrace();
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ReviewErrorRunnable(this));
            }
            return;
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ReviewSuccessRunnable(this));
        }

    }

    @Override
    public void onHttpError(int i) {
        Patch patch = EvdezoCrashReporter.getPatch(ReviewSubmitCallback.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(i)})
                    .toPatchJoinPoint());
        } else if (fragment.getActivity() != null) {
            // Every HTTP error status takes the same path as a malformed body.
            fragment.getActivity().runOnUiThread(new ReviewErrorRunnable(this));
        }
    }

    @Override
    public void onFailure() {
        Patch patch = EvdezoCrashReporter.getPatch(ReviewSubmitCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else if (fragment.getActivity() != null) {
            // Failure gets its own runnable, which shows the same message as ReviewErrorRunnable.
            fragment.getActivity().runOnUiThread(new ReviewSubmitFailedRunnable(this));
        }
    }
}

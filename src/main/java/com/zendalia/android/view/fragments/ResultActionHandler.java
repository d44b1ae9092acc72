/*
 * Handles events from the search results. A position report updates the loading indicator's
 * progress. A click on a result opens a ProductDetailFragment for the product at that position in
 * the SearchFragment's product list. onClicked does nothing beyond applying a patch when one
 * exists.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.transition.TransitionInflater;
import android.view.View;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ResultActionHandler implements com.zendalia.android.callbacks.ViewListener {
    final SearchFragment fragment;

    ResultActionHandler(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClicked() {
        // The patch lookup passes null as the parameter types, and nothing runs after the patch
        // because the method has no body of its own.
        Patch patch = EvdezoCrashReporter.getPatch(ResultActionHandler.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        }
    }

    @Override
    public void onPositionClicked(int position) {
        Patch patch = EvdezoCrashReporter.getPatch(ResultActionHandler.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(position)})
                    .toPatchJoinPoint());
            return;
        }
        // Progress is set one past the position, so position 0 shows progress 1 and position 9
        // shows 10.
        fragment.getLoadingIndicator().setProgress(position + 1);
    }

    @Override
    public void onViewClicked(int position, View thumbImage) {
        Patch patch = EvdezoCrashReporter.getPatch(ResultActionHandler.class, "a", int.class, View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{new Integer(position), thumbImage}).toPatchJoinPoint());
            return;
        }
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        // The position must be a valid index into the fragment's current product list.
        productDetailFragment.setProduct(fragment.getProducts().get(position), true);
        FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, productDetailFragment).addToBackStack("transaction");

        // On API 21 and up, the search fragment fades out, and the image transform serves both as
        // the detail screen's shared-element enter and as the search fragment's shared-element
        // return. All of these are set before commit.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            fragment.setSharedElementReturnTransition(TransitionInflater.from(fragment.getActivity()).inflateTransition(R.transition.change_image_transform));
            fragment.setExitTransition(TransitionInflater.from(fragment.getActivity()).inflateTransition(android.R.transition.fade));
            productDetailFragment.setSharedElementEnterTransition(TransitionInflater.from(fragment.getActivity()).inflateTransition(R.transition.change_image_transform));

        }
        fragmentTransaction.commit();

    }
}

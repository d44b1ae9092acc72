/*
 * Handles item events from the product listing. A position event moves the listing's progress bar.
 * A view click opens ProductDetailFragment for the clicked product, with shared-element
 * transitions on API 21 and above. The plain click has no body of its own, so only a registered
 * Evdezo patch does anything there. Every method first asks EvdezoCrashReporter for a patch and
 * runs that patch instead when one exists.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.transition.TransitionInflater;
import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.ViewListener;
import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ProductListItemListener implements ViewListener {
    final ProductListingFragment parent;

    ProductListItemListener(ProductListingFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClicked() {
        // Without a patch this callback does nothing.
        Patch patch = EvdezoCrashReporter.getPatch(ProductListItemListener.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        }
    }

    @Override
    public void onPositionClicked(int itemPosition) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductListItemListener.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(itemPosition)})
                    .toPatchJoinPoint());
        } else if (ProductListingFragment.getTotalItems(this.parent) > itemPosition * 2) {
            // Progress is set to twice the position only while that is below the total item count.
            // For example, position 5 with 20 items sets 10, while position 12 gives 24 and leaves
            // the bar unchanged.
            ProductListingFragment.getProgressBar(this.parent).setProgress(itemPosition * 2);
        }
    }

    @Override
    public void onViewClicked(int itemPosition, View view) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductListItemListener.class, "a", int.class, View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{new Integer(itemPosition), view}).toPatchJoinPoint());
        } else {
            // The event label is the product id and the value is the one-based position, so
            // position 0 is sent as 1. The position must be a valid index into the product list.
            EventTracker.trackEvent(this.parent.getActivity(), "Product List", "Clicked", "" + ProductListingFragment.getProducts(this.parent).get(itemPosition).getId(), itemPosition + 1);
            ProductDetailFragment productDetailFragment = new ProductDetailFragment();
            productDetailFragment.setProduct(ProductListingFragment.getProducts(this.parent).get(itemPosition), true);
            // The detail fragment replaces the container view and is put on the back stack, so
            // going back returns to the listing.
            FragmentTransaction transaction = this.parent.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, productDetailFragment).addToBackStack("transaction");
            // Transitions are set before the commit and only on API 21 and above. The listing gets
            // a shared-element return transition and a fade exit, and the detail fragment gets the
            // matching shared-element enter transition.
            if (Build.VERSION.SDK_INT >= 21) {
                this.parent.setSharedElementReturnTransition(TransitionInflater.from(this.parent.getActivity()).inflateTransition(R.transition.change_image_transform));
                this.parent.setExitTransition(TransitionInflater.from(this.parent.getActivity()).inflateTransition(android.R.transition.fade));
                productDetailFragment.setSharedElementEnterTransition(TransitionInflater.from(this.parent.getActivity()).inflateTransition(R.transition.change_image_transform));
            }
            transaction.commit();
        }
    }
}

/*
 * Maps gestures on the product image pager to actions. Left and right swipes page through the
 * product's images, and a tap opens them full screen in PhotoViewFragment. Paging reads
 * getCurrentItem from getProductImage and bounds it by the size of getProduct().getImages(). The
 * tap hands the current index and the image list to the new fragment.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.transition.TransitionInflater;

import com.zendalia.android.R;
import com.zendalia.android.utility.SwipeListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Swipe handler for the product detail fragment. Each method first asks EvdezoCrashReporter for a
 * patch; a non-null patch runs in place of the whole body, so no paging or navigation happens
 * then.
 */
@EvdezoInclude
class SwipeCallback implements SwipeListener {
    final ProductDetailFragment fragment;

    SwipeCallback(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeLeft() {
        Patch patch = EvdezoCrashReporter.getPatch(SwipeCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else if (ProductDetailFragment.getProductImage(this.fragment).getCurrentItem() < ProductDetailFragment.getProduct(this.fragment).getImages().size() - 1) {
            // The pager moves forward only while the index is below size - 1. With 4 images and
            // current item 3, the test 3 < 3 is false, so a left swipe on the last image does
            // nothing; at item 1 it smooth-scrolls to 2.
            ProductDetailFragment.getProductImage(this.fragment).setCurrentItem(ProductDetailFragment.getProductImage(this.fragment).getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onSwipeRight() {
        Patch patch = EvdezoCrashReporter.getPatch(SwipeCallback.class, "b", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else if (ProductDetailFragment.getProductImage(this.fragment).getCurrentItem() > 0) {
            // The guard current > 0 stops paging at index 0. At 0 a right swipe is ignored; at 2
            // it moves to 1 with smooth scrolling.
            ProductDetailFragment.getProductImage(this.fragment).setCurrentItem(ProductDetailFragment.getProductImage(this.fragment).getCurrentItem() - 1, true);
        }
    }

    @Override
    public void onTap() {
        Patch patch = EvdezoCrashReporter.getPatch(SwipeCallback.class, "c", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // Scrolling is disabled before the photo fragment replaces this one in R.id.container.
        ProductDetailFragment.setScrollEnabled(this.fragment, false);
        PhotoViewFragment newFragment = new PhotoViewFragment();
        // The pager index is read at tap time and passed with the full image list.
        newFragment.setPhotos(ProductDetailFragment.getProductImage(this.fragment).getCurrentItem(), ProductDetailFragment.getProduct(this.fragment).getImages());
        FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, newFragment).addToBackStack("transaction");
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, this fragment gets a change_image_transform shared-element
            // return transition and a fade exit, and the new fragment gets the matching
            // shared-element enter transition. All are set before commit so the replace uses them.
            // Below API 21 the replace runs with no transitions.
            this.fragment.setSharedElementReturnTransition(TransitionInflater.from(this.fragment.getActivity()).inflateTransition(R.transition.change_image_transform));
            this.fragment.setExitTransition(TransitionInflater.from(this.fragment.getActivity()).inflateTransition(android.R.transition.fade));
            newFragment.setSharedElementEnterTransition(TransitionInflater.from(this.fragment.getActivity()).inflateTransition(R.transition.change_image_transform));
        }
        transaction.commit();
    }
}

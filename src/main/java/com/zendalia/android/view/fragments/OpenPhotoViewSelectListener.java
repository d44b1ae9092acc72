/*
 * Opens the full-screen photo viewer when the product detail image strip reports a tapped image
 * index through CountListener. It disables product detail scrolling and builds a PhotoViewFragment
 * holding the index and the product's images. That fragment replaces R.id.container in a
 * back-stack transaction, and on Lollipop and later the shared-element and fade transitions are
 * set before commit. A registered patch replaces all of this.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.transition.TransitionInflater;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.CountListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class OpenPhotoViewSelectListener implements CountListener {

    final ProductDetailFragment fragment;

    OpenPhotoViewSelectListener(ProductDetailFragment productDetailFragment) {
        this.fragment = productDetailFragment;
    }

    @Override
    public void onCountChanged(int idx) {

        // The patch key is the method name "a" with an int parameter, not "onCountChanged", so a
        // patch must be registered under that key.
        Patch patch = EvdezoCrashReporter.getPatch(OpenPhotoViewSelectListener.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{idx}).toPatchJoinPoint());
        } else {
            // Scrolling of the product detail screen is turned off while the viewer covers it.
            ProductDetailFragment.setScrollEnabled(fragment, false);
            PhotoViewFragment frag = new PhotoViewFragment();
            // setPhotos runs before the transaction commits, so PhotoViewFragment.onCreateView has
            // its position and image list when it builds the pager.
            frag.setPhotos(idx, ProductDetailFragment.getProduct(fragment).getImages());
            FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            // Adding to the back stack lets ClosePhotoViewClickListener's back press return to the
            // product detail screen.
            FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.container, frag).addToBackStack("transaction");
            // These transition setters and TransitionInflater exist only from API 21, so older
            // devices swap fragments without them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.setSharedElementReturnTransition(TransitionInflater.from
                        (fragment.getActivity()).inflateTransition(R.transition.change_image_transform));
                fragment.setExitTransition(TransitionInflater.from(
                        fragment.getActivity()).inflateTransition(android.R.transition.fade));
                frag.setSharedElementEnterTransition(TransitionInflater.from
                        (fragment.getActivity()).inflateTransition(R.transition.change_image_transform));
            }
            // Commit comes after the transitions are set so that they apply to this swap.
            transaction.commit();

        }
    }
}

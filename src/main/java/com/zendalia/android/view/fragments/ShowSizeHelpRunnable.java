/*
 * Replaces the content of R.id.container with a SizeHelpFragment for the current product and is
 * posted by SizeChartClickListener 200 ms after a tap. The transaction is added to the back stack
 * under the name "transaction", so back navigation pops it.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.transition.Slide;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ShowSizeHelpRunnable implements Runnable {
    final SizeChartClickListener listener;

    ShowSizeHelpRunnable(SizeChartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(ShowSizeHelpRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        SizeHelpFragment sizeFragment = new SizeHelpFragment();
        sizeFragment.setProduct(ProductDetailFragment.getProduct(this.listener.fragment));
        FragmentTransaction transaction = ((AppCompatActivity) this.listener.fragment.getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.container, sizeFragment).addToBackStack("transaction");
        // Slide(80) and Slide(48) use the Gravity values BOTTOM and TOP, and each runs for 400 ms.
        // They are set only on API 21 and above, and before commit, so the transaction picks them
        // up.
        if (Build.VERSION.SDK_INT >= 21) {
            sizeFragment.setEnterTransition(new Slide(80).setDuration(400));
            sizeFragment.setExitTransition(new Slide(48).setDuration(400));
        }
        transaction.commit();
    }
}

/*
 * Click handler that opens a CancelReturnFragment for one order row in R.id.container, with the
 * step added to the back stack so that Back restores the previous screen. It passes the adapter's
 * orderGroup and position fields, the captured row position, the constant 2 and the transition
 * flag. After committing, it attaches a TypeTwoFragmentCallback, which relays the fragment's
 * completion to the listener held by the adapter.
 */
package com.zendalia.android.view.adapters;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.transition.TransitionInflater;
import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.view.fragments.CancelReturnFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class OpenTypeTwoFragmentListener implements
        View.OnClickListener {
    final boolean withTransition;
    final int position;
    final OrderAdapter host;
    OpenTypeTwoFragmentListener(OrderAdapter orderAdapter, int position, boolean withTransition) {
        this.host = orderAdapter;
        this.position = position;
        this.withTransition = withTransition;

    }

    @Override
    public void onClick(View v) {
        CancelReturnFragment cancelReturnFragment = new CancelReturnFragment();
        cancelReturnFragment.setReturnData(host.orderGroup, host.position, position, 2, withTransition);
        // This throws ClassCastException unless the adapter's activity is an AppCompatActivity.
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) host.activity).getSupportFragmentManager().beginTransaction().replace(R.id.container, cancelReturnFragment).addToBackStack("transaction");
        // Below Lollipop the transitions are skipped and the fragment is simply replaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cancelReturnFragment.setSharedElementReturnTransition(TransitionInflater.from(host.activity).inflateTransition(R.transition.change_image_transform));
            cancelReturnFragment.setExitTransition(TransitionInflater.from(host.activity).inflateTransition(android.R.transition.fade));

            cancelReturnFragment.setSharedElementEnterTransition(TransitionInflater.from(host.activity).inflateTransition(R.transition.change_image_transform));
        }
        fragmentTransaction.commit();
        cancelReturnFragment.setListener(new TypeTwoFragmentCallback(this));
    }
}

/*
 * Opens MainActivity from the More screen when tapped.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class NotificationsClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    NotificationsClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(fragment.getActivity(), MainActivity.class);
        mIntent.addFlags(8);
        // The activity is started from the host activity, so its result with request code 990
        // reaches the activity's onActivityResult, not MoreFragment's.
        fragment.getActivity().startActivityForResult(mIntent, 990);
    }
}

/*
 * Handles the message panel button. While loadPending is true it hides the panel, shows the list
 * and reloads. Once the empty state has cleared the flag, it ends the activity with result -1
 * (Activity.RESULT_OK) and an empty intent.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class RetryClickListener2 implements View.OnClickListener {

  final NotificationsFragment fragment;

  RetryClickListener2(NotificationsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {

    if (fragment.loadPending) {
      fragment.messageLayout.setVisibility(View.GONE);
      fragment.recyclerView.setVisibility(View.VISIBLE);
      fragment.loadNotifications();
    } else {
      Intent productIntent = new Intent();
      productIntent.addFlags(0);
      fragment.getActivity().setResult(-1, productIntent);
      fragment.getActivity().finish();
    }
  }
}

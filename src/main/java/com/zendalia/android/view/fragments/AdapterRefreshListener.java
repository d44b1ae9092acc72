/*
 * When the adapter's callback reports done, clears the fragment's cached notifications, passes
 * that null list to the adapter, refreshes it and starts a new load from the server.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.callbacks.SimpleListener;

@EvdezoInclude
class AdapterRefreshListener implements SimpleListener {

  final NotificationsFragment fragment;

  AdapterRefreshListener(NotificationsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDone() {

    fragment.notifications = null;
    fragment.adapter.setNotifications(fragment.notifications);
    fragment.adapter.refresh();
    fragment.loadNotifications();
  }
}

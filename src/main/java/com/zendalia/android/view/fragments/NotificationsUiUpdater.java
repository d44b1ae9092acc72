/*
 * Runs on the UI thread after a successful load and chooses between the empty-state panel and the
 * list, based on how many items were parsed into the fragment.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class NotificationsUiUpdater implements Runnable {

  final NotificationsLoadListener callback;

  NotificationsUiUpdater(NotificationsLoadListener callback) {
    this.callback = callback;
  }

  @Override
  public void run() {

    // With zero items, the list is hidden and the picture, message and "Start shopping" action are
    // shown. loadPending is set to false so that the button closes the screen instead of
    // reloading.
    if (callback.fragment.notifications.getItems().size() == 0) {
      // show the empty notifications message
      callback.fragment.recyclerView.setVisibility(View.GONE);
      callback.fragment.emptyImage.setVisibility(View.VISIBLE);
      callback.fragment.messageText.setVisibility(View.VISIBLE);
      Glide.with(callback.fragment.getContext())
          .load(Integer.valueOf(R.drawable.no_orders))
          .into(callback.fragment.emptyImage);
      callback.fragment.messageText.setText("You currently have no notification alerts");
      callback.fragment.actionText.setText("Start shopping");
      callback.fragment.messageLayout.setVisibility(View.VISIBLE);
      callback.fragment.loadPending = false;
    } else {
      // show the notification list
      callback.fragment.adapter.setNotifications(callback.fragment.notifications);
      callback.fragment.adapter.refresh();
      callback.fragment.messageLayout.setVisibility(View.GONE);
      callback.fragment.recyclerView.setVisibility(View.VISIBLE);
    }
  }
}

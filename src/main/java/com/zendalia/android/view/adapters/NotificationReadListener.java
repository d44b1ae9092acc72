package com.zendalia.android.view.adapters;

import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.activities.HomeActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import org.json.JSONObject;

/**
 * Click handler for ProductCategory cards. It posts mark-as-read and marks the card read locally
 * without waiting for the response, decrements HomeActivity.cartCount if the card was unread, then
 * opens the item's link.
 */
@EvdezoInclude
 class NotificationReadListener implements View.OnClickListener {
     final NotificationAdapter adapter;
     final int position;
     final NotificationViewHolder holder;
     final String title;

     NotificationReadListener(NotificationAdapter adapter, int position, NotificationViewHolder holder, String title) {
         this.adapter = adapter;
         this.position = position;
         this.holder = holder;
         this.title = title;
     }

     @Override
     public void onClick(View v) {
         ApiClient mApiClient = new ApiClient(adapter.activity);
         Uri builtUri = Uri.parse("https://api.storefront.example/user_notifications/" + adapter.notifications.getNotifications().get(position).getId() + "/mark_as_read");
         mApiClient.post(builtUri, new JSONObject(), adapter.self);
         ((CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(adapter.activity, R.color.transperant));
         // Only a card that was unread lowers the unread count.
         if (!adapter.notifications.getNotifications().get(position).isRead())
             HomeActivity.cartCount--;
         adapter.notifications.getNotifications().get(position).setRead(true);
         // openDeepLink calls contains on the link, so the link must be non-null for these items.
         adapter.openDeepLink(adapter.notifications.getNotifications().get(position).getLink(), title);
     }
 }

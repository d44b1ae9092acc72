/*
 * Handles taps on notification cards that are not ProductCategory. It posts an empty JSON body to
 * the item's mark_as_read endpoint with the adapter as callback. Without waiting for the response,
 * it greys the card and sets the item read. It then routes by link: a link containing "order"
 * opens MainActivity, and one containing "android" goes through the adapter's openDeepLink. A null
 * link, or any other link, only marks the item read.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import org.json.JSONObject;

@EvdezoInclude
class NotificationLinkListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    /**
     * Captured when the card is bound, so it indexes the adapter's current list when the tap
     * happens.
     */
    final int position;
    final NotificationViewHolder holder;
    final String title;

    NotificationLinkListener(NotificationAdapter adapter, int position, NotificationViewHolder holder, String title) {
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
        adapter.notifications.getNotifications().get(position).setRead(true);
        if (adapter.notifications.getNotifications().get(position).getLink() != null) {
            // "order" is tested first, so a link containing both "order" and "android" opens
            // MainActivity.
            if (adapter.notifications.getNotifications().get(position).getLink().contains("order")) {
                Intent intent = new Intent(adapter.activity, MainActivity.class);
                intent.addFlags(2);
                adapter.activity.startActivity(intent);
            } else if (adapter.notifications.getNotifications().get(position).getLink().contains("android")) {
                adapter.openDeepLink(adapter.notifications.getNotifications().get(position).getLink(), title);
            }

        }
    }


}

/*
 * Shows the user's notifications as cards in a RecyclerView, with a loading row while the list is
 * null. getItemViewType picks one of four layouts, inflateViewHolder inflates it into a
 * NotificationViewHolder, and bindNotification fills the card and attaches a click listener. The
 * listener classes reach back into this adapter's package-private fields (activity, notifications,
 * self) to post mark-as-read requests and call openDeepLink. The adapter is also the ApiListener
 * for those requests. setNotifications only swaps the list, so refresh() must follow it before the
 * new data appears.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.callbacks.SimpleListener;
import com.zendalia.android.model.NotificationList;
import com.zendalia.android.utility.AppLogger;
import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.utility.net.ApiListener;
import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.List;

@EvdezoInclude
public class NotificationAdapter extends RecyclerView.Adapter implements ApiListener {

    /**
     * Used for dp conversion, colours, Glide and starting activities, both here and from the click
     * listeners.
     */
    Activity activity = null;
    /**
     * Null means data is still loading: the adapter then shows one lazy-loader row.
     */
    NotificationList notifications = null;
    private SimpleListener listener = null;
    /**
     * Points at this instance so the listeners can pass the adapter as the ApiListener for their
     * requests.
     */
    NotificationAdapter self = null;

    public NotificationAdapter(Activity activity, NotificationList notifications) {
        this.activity = activity;
        this.notifications = notifications;
        self = this;
    }

    /**
     * Does not notify the RecyclerView, so call refresh() afterwards to redraw.
     */
    public void setNotifications(NotificationList notifications) {
        this.notifications = notifications;
    }

    public void setCallback(SimpleListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return inflateViewHolder(parent, viewType);
    }

    /**
     * Maps view types to layouts: 1 is list_notification_one, 2 is list_notification_two, 3 is the
     * lazy loader, and anything else is end_of_productlist. The same holder class wraps each of
     * them.
     */
    public NotificationViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        NotificationViewHolder viewHolder;
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_notification_one, parent, false);
            viewHolder = new NotificationViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_notification_two, parent, false);
            viewHolder = new NotificationViewHolder(v);
        } else if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lazy_loader_item, parent, false);
            viewHolder = new NotificationViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.end_of_productlist, parent, false);
            viewHolder = new NotificationViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NotificationViewHolder viewHolder;
        viewHolder = (NotificationViewHolder) holder;

        bindNotification(viewHolder, position);

    }

    public void bindNotification(NotificationViewHolder holder, final int position) {

        if (notifications != null) {
            // This guard also skips binding when the list is empty or the position is past its
            // end.
            if (position < notifications.getNotifications().size()) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Every card gets 8dp top and side margins, and only the last one also gets a
                // bottom margin; with 3 items, only position 2 gets all four.
                if (position < (notifications.getNotifications().size() - 1)) {

                    int pixel = (int) UiUtils.dpToPx(activity, 8);

                    params.setMargins(pixel, pixel, pixel, 0);

                } else {
                    int pixel = (int) UiUtils.dpToPx(activity, 8);

                    params.setMargins(pixel, pixel, pixel, pixel);

                }

                holder.itemView.setLayoutParams(params);

                // Read cards get a transparent background and unread cards a white one; the
                // listeners repaint the card the same way when it is clicked.
                if (notifications.getNotifications().get(position).isRead()) {
                    ((CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.transperant));
                } else {
                    ((CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                }

                // A title equal to the literal text "null" is shown as "Storefront" instead, and
                // the listeners receive that same text.
                final String title = !(notifications.getNotifications().get(position).getTitle().equals("null"))
                        ? notifications.getNotifications().get(position).getTitle()
                                : "Storefront";

                holder.timeView.setText(notifications.getNotifications().get(position).getTime());
                holder.titleView.setText(title);
                holder.descriptionView.setText(notifications.getNotifications().get(position).getDescription());

                // ProductCategory cards show the image when a URL is present and open via
                // NotificationReadListener; every other type uses NotificationLinkListener.
                if (notifications.getNotifications().get(position).getType().equals("ProductCategory")) {

                    if (notifications.getNotifications().get(position).getImageUrl() != null) {
                        holder.imageView.setVisibility(View.VISIBLE);

                        Glide.with(activity)
                                .load(notifications.getNotifications().get(position).getImageUrl())
                                .into(holder.imageView);
                    } else {
                        holder.imageView.setVisibility(View.GONE);
                    }
                    holder.itemView.setOnClickListener(new NotificationReadListener(this, position, holder, title));

                } else {
                    holder.itemView.setOnClickListener(new NotificationLinkListener(this, position, holder, title));
                }

            }
        }

    }

    @Override
    public int getItemCount() {
        // While loading, this returns 1 so that the single loader row can be drawn.
        return (notifications == null) ? 1 : notifications.getNotifications().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 3 when the list is null, 1 for ProductCategory items, 2 for other types, and 4
        // when the list is empty.
        return (notifications == null) ? 3 : (notifications.getNotifications().size() > 0) ? (notifications.getNotifications().get(position).getType().equals("ProductCategory")) ? 1 : 2 : 4;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * These three callbacks only log the result of mark-as-read posts; the card's read state was
     * already changed locally before the request finished.
     */
    @Override
    public void onSuccess(String response, String code, int status) {
        AppLogger.debug(response);
    }

    @Override
    public void onHttpError(int status) {
        AppLogger.debug("Error" + status);
    }

    @Override
    public void onFailure() {
        AppLogger.debug("Error");
    }

    void openDeepLink(String Url, String title) {
        if (!Url.contains("android-app")) {
            Url = Url.replace("android://storefront/", "android-app://storefront.example/android/storefront/");
        }
        Uri uri = Uri.parse(Url);
        List<String> segments = uri.getPathSegments();

        if (segments.size() > 2) {
            // Category links: from segment index 2 onward, segments are joined with "-". For
            // example, [android, storefront, men, shirts] gives SLUG "latest/men-shirts".
            if (segments.get(2).equals("men") || segments.get(2).equals("women") || segments.get(2).equals("home-decor")) {

                // Join every segment after the first two with "-" to form the category slug
                String q = "";
                boolean d = true;

                for (int i = 0, len = segments.size(); i < len; i++) {
                    if (i > 1) {
                        if (!d) {
                            q += "-";
                        }
                        q += segments.get(i);
                        d = false;

                    }
                }

                Intent i = new Intent(activity, MainActivity.class);
                i.addFlags(0);
                i.putExtra("SLUG", "latest/" + q);
                i.putExtra("TITLE", title);
                activity.startActivity(i);

            } else if (segments.size() > 4 && (segments.get(2).equals("listing") || segments.get(1).equals("listing"))) {
                Intent i = new Intent(activity, MainActivity.class);
                i.addFlags(0);
                i.putExtra("SLUG", segments.get(3) + "/" + segments.get(4));
                i.putExtra("TITLE", title);
                activity.startActivity(i);
            }
        }


    }

    public void refresh() {
        notifyDataSetChanged();
    }
}

/*
 * Shows filter groups in a RecyclerView, one row per FilterGroup, with the group name, a count
 * badge and a highlight for any group whose a() is true. Each bound row gets a
 * FilterNameClickListener that reads items and listener directly from this adapter. That listener
 * marks the tapped group and reports it through the CountListener.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.model.FilterGroup;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

@EvdezoInclude
public class FilterNameAdapter extends RecyclerView.Adapter<FilterNameViewHolder> {

    private Activity activity = null;

    /**
     * Replaced by the list passed to the constructor, so the adapter and the caller share one list
     * object and flag changes made by the click listener are seen by both.
     */
    ArrayList<FilterGroup> items = new ArrayList<>();

    /**
     * Optional; when it is null, taps still change which group is marked but nothing is notified.
     */
    CountListener listener = null;

    public FilterNameAdapter(final Activity act, final ArrayList<FilterGroup> data) {

        activity = act;
        items = data;
    }

    public void setListener(final CountListener fl) {


        listener = fl;
    }

    @Override
    public FilterNameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        FilterNameViewHolder mViewHolder;

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_filter_name, viewGroup, false);

        mViewHolder = new FilterNameViewHolder(view);

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final FilterNameViewHolder holder, int position) {

                    // The name must be at least one character long because substring(0, 1) is
                    // taken; for example "jEANS" is shown as "Jeans".
                    String name = items.get(position).c();

                    // First letter upper case, the rest lower case
                    String nameUpper = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();

                    holder.nameText.setText(nameUpper);

                    int count = items.get(position).b();

                    // A count of 0 or less hides the badge with GONE so it takes no space. The
                    // VISIBLE call is needed because a recycled row may have been hidden by an
                    // earlier bind.
                    if (count > 0) {

                        holder.countText.setVisibility(View.VISIBLE);

                        holder.countText.setText(count + "");

                    } else
                        holder.countText.setVisibility(View.GONE);


                    // Highlight the selected filter group
                    if (items.get(position).a()) {

                        holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.gold));

                        holder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    } else {

                        holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

                        holder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
                    }


                    // A new listener is made on every bind so it captures the current position,
                    // and a recycled view reports the row it now shows.
                    holder.itemView.setOnClickListener(new FilterNameClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}

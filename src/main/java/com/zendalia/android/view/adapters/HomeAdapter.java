/*
 * Feeds the home screen list. Row 0 is a header with three category buttons, and each later row
 * shows one collection from ItemList with its image and title. While data is null, the list shows
 * the header plus two placeholder rows with a grey loading image. Click listeners are attached on
 * every bind and read activity and data back from this adapter, so those two fields are
 * package-visible.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.callbacks.IndexListener;
import com.zendalia.android.model.ItemList;
import com.zendalia.android.utility.UiUtils;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
public class HomeAdapter extends RecyclerView.Adapter<HomeViewHolder> {
    Activity activity = null;
    ItemList data = null;
    private IndexListener dataSource = null;
    private final OvershootInterpolator interpolator = new OvershootInterpolator(1f);

    /**
     * Only swaps the reference without notifying, so rows change when the adapter next counts and
     * binds.
     */
    public void setData(ItemList data) {
        this.data = data;
    }

    public HomeAdapter(Activity activity, ItemList data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Types 0 to 3 each map to a layout and any other type returns null; this adapter's
     * getItemViewType produces only 0 and 1.
     */
    public HomeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.innerlist_home_maincategory, parent, false);
            return new HomeViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.innerlist_home_collection_primary_one, parent, false);
            return new HomeViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.innerlist_home_collection_secondary_one, parent, false);
            return new HomeViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.innerlist_home_collection_secondary_two, parent, false);
            return new HomeViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        // Header row: each bind installs fresh listeners on the three category layouts.
        if (position == 0) {
            holder.womenLayout.setOnClickListener(new WomenClickListener(this));
            holder.menLayout.setOnClickListener(new MenClickListener(this));
            holder.homeLayout.setOnClickListener(new HomeClickListener(this));
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (data != null) {
                // the last collection gets extra space at the bottom
                if (position == data.getItems().size()) {
                    // The margin is 4 dp converted to pixels and truncated to int. The bottom
                    // margin is 14 times that, so the last row gets 56 dp below it.
                    int margin = (int) UiUtils.dpToPx(activity, 4f);
                    lp.setMargins(margin, margin, margin, margin * 14);
                } else {
                    int margin = (int) UiUtils.dpToPx(activity, 4f);
                    lp.setMargins(margin, margin, margin, margin);
                }
                holder.itemView.setLayoutParams(lp);
                // Row position maps to item position - 1 because row 0 is the header; Glide fades
                // the image in over 800 ms.
                Glide.with(activity).load(data.getItems().get(position - 1).getImageUrl()).crossFade(800).into(holder.image);
                holder.title.setText(data.getItems().get(position - 1).getTitle());
                // The listener is recreated on each bind, so its stored position matches the row
                // this holder currently shows.
                holder.itemView.setOnClickListener(new CollectionClickListener(this, position));
            } else {
                int margin = (int) UiUtils.dpToPx(activity, 4f);
                lp.setMargins(margin, margin, margin, margin);
                holder.itemView.setLayoutParams(lp);
                holder.itemView.setLayoutParams(lp);
                Glide.with(activity).load(R.drawable.loading_grey).crossFade(800).into(holder.image);
                holder.title.setText("");
            }

        }
    }

    @Override
    public int getItemCount() {
        // With data there is one row per item plus the header, so 5 items give 6 rows. Without
        // data there is the header plus two placeholders.
        return data != null ? data.getItems().size() + 1 : 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-header row uses type 1, the primary collection layout.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}

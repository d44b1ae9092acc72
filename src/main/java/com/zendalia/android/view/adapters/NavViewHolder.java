/*
 * Caches the five TextViews of a navigation drawer row, found once by id when the holder is built.
 * Code in this package can then bind the row without repeated lookups.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendalia.android.R;

public class NavViewHolder extends RecyclerView.ViewHolder {

	TextView homeView;

	TextView menView;

	TextView recentView;

	TextView titleView;

	TextView womenView;

	NavViewHolder(View view) {
		super(view);
        titleView = (TextView) view.findViewById(R.id.tv);
        homeView = (TextView) view.findViewById(R.id.nav_home);
        menView = (TextView) view.findViewById(R.id.nav_men);
        recentView = (TextView) view.findViewById(R.id.nav_explore_recent);
        womenView = (TextView) view.findViewById(R.id.nav_women);
	}
}

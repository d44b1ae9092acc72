/*
 * Runs on the UI thread once a SearchTask finishes, putting the task's filtered group into the
 * option list and redrawing it.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class SearchResultUpdater implements Runnable {
    final SearchTask searchTask;

    SearchResultUpdater(SearchTask searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void run() {
        searchTask.owner.fragment.itemAdapter.setFilterGroup(searchTask.category);
        searchTask.owner.fragment.itemAdapter.notifyDataSetChanged();
    }
}

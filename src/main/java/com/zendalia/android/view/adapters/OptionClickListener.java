/*
 * Gives sort-group rows single-choice behaviour. A click on the selected option clears it and
 * reports onFilterDeselected. A click on any other option first clears every selected option,
 * reporting each one. It then selects the clicked option and reports onFilterSelected. Both calls
 * pass the group's c() and the option's b().
 */
package com.zendalia.android.view.adapters;

import android.view.View;
import android.widget.RadioButton;

import com.zendalia.android.model.FilterOption2;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class OptionClickListener implements View.OnClickListener {

    final FilterAdapter adapter;
    final CheckFilterViewHolder holder;
    final int position;

    /**
     * The position is fixed when the row is bound and indexes adapter.items on every click.
     */
    OptionClickListener(FilterAdapter filterAdapter, int i, CheckFilterViewHolder checkFilterViewHolder) {
        this.adapter = filterAdapter;
        this.position = i;
        this.holder = checkFilterViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (((FilterOption2) adapter.items.get(this.position)).a()) {
            ((FilterOption2) adapter.items.get(this.position)).a(false);
            ((RadioButton) this.holder.checkBox).setChecked(false);
            if (adapter.listener != null) {
                adapter.listener.onFilterDeselected(adapter.filterGroup.c(), ((FilterOption2) adapter.items.get(this.position)).b());
            }
        } else {
            // Example: with A selected, tapping B reports A deselected and then B selected.
            for (FilterOption2 option : adapter.items) {
                if (option.a()) {
                    option.a(false);
                    if (adapter.listener != null) {
                        adapter.listener.onFilterDeselected(adapter.filterGroup.c(), option.b());
                    }
                }
            }
            ((FilterOption2) adapter.items.get(this.position)).a(true);
            ((RadioButton) this.holder.checkBox).setChecked(true);
            if (adapter.listener != null) {
                adapter.listener.onFilterSelected(adapter.filterGroup.c(), ((FilterOption2) adapter.items.get(this.position)).b());
            }
        }
        // Rebinds every row so the radio buttons of cleared options show as unchecked too.
        adapter.notifyDataSetChanged();
    }
}

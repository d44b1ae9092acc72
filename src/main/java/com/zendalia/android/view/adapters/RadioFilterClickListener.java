/*
 * Handles a tap on a cancel reason row. Selecting a new reason first clears every other marked
 * reason, and each change is reported through the adapter's callback.
 */
package com.zendalia.android.view.adapters;

import android.view.View;
import android.widget.RadioButton;

import com.zendalia.android.model.CancelReason;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
 class RadioFilterClickListener implements View.OnClickListener {

    final int position;
    final OptionViewHolder2 holder;
    final CancelReturnOrderAdapter adapter;

    RadioFilterClickListener(final CancelReturnOrderAdapter adapter, final int position, final OptionViewHolder2 holder) {

        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // Tapping the reason that is already marked clears it and calls onComplete, leaving that
        // reason unchosen.
        if (adapter.cancelReasons.get(position).a()) {

            adapter.cancelReasons.get(position).a(false);

            ((RadioButton) holder.radioButton).setChecked(false);

            if (adapter.callback != null) {

                adapter.callback.onComplete();
            }

        } else {


            // Deselect any previously selected reason
            for (CancelReason bean : adapter.cancelReasons) {

                // onComplete is called once for each cleared reason. For flags [false, true,
                // false] and a tap on index 2, index 1 is cleared with one onComplete call. Index
                // 2 is then set, and onError receives its c() and b().
                if (bean.a()) {

                    bean.a(false);

                    if (adapter.callback != null) {

                        adapter.callback.onComplete();
                    }
                }
            }

            adapter.cancelReasons.get(position).a(true);

            ((RadioButton) holder.radioButton).setChecked(true);

            if (adapter.callback != null) {

                adapter.callback.onError(adapter.cancelReasons.get(position).c(), adapter.cancelReasons.get(position).b());
            }

        }

        // Rebinds every row so other radio buttons show their cleared state; only the tapped row's
        // button was set directly.
        adapter.notifyDataSetChanged();
    }
}

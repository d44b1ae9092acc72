/*
 * Gives the reason list of a CancelReturnOrderAdapter single-choice behaviour: clicking a selected
 * reason clears it, and clicking any other reason clears every selected one and selects the
 * clicked one. Each change is reported to the adapter's data source when one is set, with
 * onComplete for a cleared reason and onError with the id and name for a newly chosen one. The
 * adapter is refreshed afterwards.
 */
package com.zendalia.android.view.adapters;

import android.view.View;
import android.widget.RadioButton;

import com.zendalia.android.model.FilterOption;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class RadioOptionClickListener implements View.OnClickListener{

    final int position;
    final OptionViewHolder2 holder;
    final CancelReturnOrderAdapter filter;

    RadioOptionClickListener(CancelReturnOrderAdapter filterOptionAdapter2, int position, OptionViewHolder2 holder) {
        this.filter = filterOptionAdapter2;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Selection state lives in the FilterOption models rather than the RadioButton, so the
        // model is checked and updated first.
        if(CancelReturnOrderAdapter.getReasons(filter).get(position).isSelected()){
            CancelReturnOrderAdapter.getReasons(filter).get(position).setSelected(false);
            ((RadioButton) holder.radioButton).setChecked(false);
            if(CancelReturnOrderAdapter.getDataSource(filter)!=null)CancelReturnOrderAdapter.getDataSource(filter).onComplete();
        }else{
            //We have to set all status to false
            for(FilterOption t_status:CancelReturnOrderAdapter.getReasons(filter)){
                // onComplete fires once for each reason found selected, so with one earlier
                // selection it fires once before onError.
                if(t_status.isSelected()){

                    t_status.setSelected(false);
                    if(CancelReturnOrderAdapter.getDataSource(filter)!=null)
                        CancelReturnOrderAdapter.getDataSource(filter).onComplete();
                }
            }
            CancelReturnOrderAdapter.getReasons(filter).get(position).setSelected(true);
            ((RadioButton) holder.radioButton).setChecked(true);
            if(CancelReturnOrderAdapter.getDataSource(filter)!=null)
                CancelReturnOrderAdapter.getDataSource(filter).onError(CancelReturnOrderAdapter.getReasons(filter).get(position).getId(), CancelReturnOrderAdapter.getReasons(filter).get(position).getName());
        }
        // Rebinding every row redraws the buttons cleared in the loop, whose holders this listener
        // cannot reach.
        filter.notifyDataSetChanged();
    }
}

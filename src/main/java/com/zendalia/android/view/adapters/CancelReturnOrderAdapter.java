/*
 * Shows one radio-button row per cancel, return or exchange reason of an order, picking the list
 * by the type given at construction (1 cancel, 2 return, 3 exchange). RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which hand off to c and a. c inflates the row; a fills
 * it from the chosen list and attaches a click listener built from this adapter, the position and
 * the holder. Every method except the constructor and the package-level helpers first asks
 * EvdezoCrashReporter for a patch keyed by class, method name and parameter types, and when one
 * exists runs it in place of the body.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.zendalia.android.R;
import com.zendalia.android.model.CancelReason;
import com.zendalia.android.model.ExchangeReason;
import com.zendalia.android.model.FilterOption;
import com.zendalia.android.model.OrderHistory;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
public class CancelReturnOrderAdapter extends RecyclerView.Adapter {
    private Activity activity;
    SubCategoryCallback callback;
    ArrayList<CancelReason> cancelReasons;
    ArrayList<ExchangeReason> exchangeReasons;
    private OrderHistory dataSource;
    ArrayList<FilterOption> returnReasons;
    /**
     * Selects which reason list feeds both getItemCount and a; it is set once in the constructor.
     */
    private int type;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The patch is looked up under the name "a" with (ViewGroup, int), while c uses "c" with
        // the same parameter types, so each keeps its own key.
        Patch patch = EvdezoCrashReporter.getPatch(CancelReturnOrderAdapter.class, "a", ViewGroup.class, Integer.TYPE);
        if (patch != null) {
            return (RecyclerView.ViewHolder) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{parent, new Integer(viewType)}).toPatchJoinPoint());
        }
        // c builds an OptionViewHolder2, the type onBindViewHolder later casts each holder back
        // to.
        return c(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Patch patch = EvdezoCrashReporter.getPatch(CancelReturnOrderAdapter.class, "a", RecyclerView.ViewHolder.class, Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{holder, new Integer(position)}).toPatchJoinPoint());
        } else {
            // The cast holds as long as every holder came from onCreateViewHolder through c.
            a((OptionViewHolder2) holder, position);
        }
    }

    /**
     * dataSource must be non-null, since its getters are called right away; the defaults assigned
     * first are all overwritten by the arguments and the lists those getters return.
     */
    public CancelReturnOrderAdapter(Activity activity, OrderHistory dataSource, int type) {
        this.activity = null;
        this.dataSource = null;
        this.cancelReasons = new ArrayList();
        this.returnReasons = new ArrayList();
        this.exchangeReasons = new ArrayList();
        this.type = -1;
        this.callback = null;
        this.activity = activity;
        this.dataSource = dataSource;
        this.cancelReasons = this.dataSource.getCancelReasons();
        this.returnReasons = this.dataSource.getReturnReasons();
        this.exchangeReasons = this.dataSource.getExchangeReasons();
        this.type = type;
    }

    public void setListener(SubCategoryCallback callback) {
        Patch patch = EvdezoCrashReporter.getPatch(CancelReturnOrderAdapter.class, "a", SubCategoryCallback.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{callback}).toPatchJoinPoint());
            return;
        }
        this.callback = callback;
    }

    public OptionViewHolder2 c(ViewGroup parent, int position) {
        Patch patch = EvdezoCrashReporter.getPatch(CancelReturnOrderAdapter.class, "c", ViewGroup.class, Integer.TYPE);
        if (patch != null) {
            return (OptionViewHolder2) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{parent, new Integer(position)}).toPatchJoinPoint());
        }
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the row
        // still gets the parent's layout params.
        return new OptionViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cancelreturnorder_items, parent, false));
    }

    public void a(OptionViewHolder2 holder, int position) {
        Patch patch = EvdezoCrashReporter.getPatch(CancelReturnOrderAdapter.class, "a", OptionViewHolder2.class, Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{holder, new Integer(position)}).toPatchJoinPoint());
        } else if (this.type == 1) {
            // Underscores in the reason name become spaces, so a name such as LATE_DELIVERY shows
            // as LATE DELIVERY; the radio state mirrors the reason's isSelected.
            holder.optionName.setText(this.cancelReasons.get(position).getName().replace("_", " "));
            ((RadioButton) holder.radioButton).setChecked(this.cancelReasons.get(position).isSelected());
            holder.itemView.setOnClickListener(new RadioFilterClickListener(this, position, holder));
        } else if (this.type == 2) {
            holder.optionName.setText(this.returnReasons.get(position).getName().replace("_", " "));
            ((RadioButton) holder.radioButton).setChecked(this.returnReasons.get(position).isSelected());
            holder.itemView.setOnClickListener(new RadioOptionClickListener(this, position, holder));
        } else if (this.type == 3) {
            holder.optionName.setText(this.exchangeReasons.get(position).getName().replace("_", " "));
            ((RadioButton) holder.radioButton).setChecked(this.exchangeReasons.get(position).isSelected());
            holder.itemView.setOnClickListener(new OptionClickListener2(this, position, holder));
        }
    }

    @Override
    public int getItemCount() {
        // The key "b_" with null parameter types names this no-argument method for the patch
        // lookup.
        Patch patch = EvdezoCrashReporter.getPatch(CancelReturnOrderAdapter.class, "b_", null);
        if (patch != null) {
            return Conversions.intValue(patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint()));
        }
        // The count must match the list a reads from; any type other than 1 or 2 counts
        // exchangeReasons, so type 3 with five exchange reasons gives five rows.
        if (this.type == 1) {
            return this.cancelReasons.size();
        }
        if (this.type == 2) {
            return this.returnReasons.size();
        }
        return this.exchangeReasons.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Patch patch = EvdezoCrashReporter.getPatch(CancelReturnOrderAdapter.class, "a", RecyclerView.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{recyclerView}).toPatchJoinPoint());
        } else {
            super.onAttachedToRecyclerView(recyclerView);
        }
    }

    /**
     * The return reasons.
     */
    static ArrayList<FilterOption> getReasons(CancelReturnOrderAdapter adapter) {
        return adapter.returnReasons;
    }

    /**
     * The listener told of each chosen (onError) or cleared (onComplete) reason.
     */
    static SubCategoryCallback getDataSource(CancelReturnOrderAdapter adapter) {
        return adapter.callback;
    }

    /**
     * Gives code in this package the held list itself, not a copy.
     */
    ArrayList<ExchangeReason> getExchangeReasons() {
        return exchangeReasons;
    }

    SubCategoryCallback getListener() {
        return callback;
    }

    /**
     * Rebinds every row, so each radio button is re-read from its reason's isSelected.
     */
    void refresh() {
        notifyDataSetChanged();
    }
}

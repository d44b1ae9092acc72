/*
 * Lists saved payment cards, showing each card's name, number and a logo chosen from its type, and
 * opens a removal dialog when a row is tapped. Most methods first ask EvdezoCrashReporter.getPatch
 * for a patch under a short name plus parameter types. On a hit, the patch runs in place of the
 * body with this adapter, or with the class for the static accessors, plus the given arguments.
 * Several methods share the name "a" and are told apart only by those parameter types. The
 * accessors hand cards, listener and activity to the click handlers, so setListener must run
 * before a removal is confirmed.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.model.SavedCard;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
public class SavedCardAdapter extends android.support.v7.widget.RecyclerView.Adapter {
    Activity activity = null;
    ArrayList<SavedCard> cards = new ArrayList<>();
    private final OvershootInterpolator interpolator = new OvershootInterpolator(1f);
    /**
     * Null until setListener runs; RemoveCardCallback reads it through access$2000 and skips the
     * report while it is null.
     */
    CountListener listener = null;

    // Accessors used by the card click handlers; each can be replaced by a patch.
    static ArrayList access$1800(SavedCardAdapter adapter) {
        // The method is static, so the patch target is the class and the adapter travels as the
        // only argument; with no patch the field is returned directly.
        Patch patch = EvdezoCrashReporter.getPatch(SavedCardAdapter.class, "a", new Class[]{SavedCardAdapter.class});
        return patch != null ? (ArrayList)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(SavedCardAdapter.class).setArguments(new Object[]{adapter}).toPatchJoinPoint()) : adapter.cards;
    }

    static CountListener access$2000(SavedCardAdapter adapter) {
        Patch patch = EvdezoCrashReporter.getPatch(SavedCardAdapter.class, "b", new Class[]{SavedCardAdapter.class});
        return patch != null ? (CountListener)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(SavedCardAdapter.class).setArguments(new Object[]{adapter}).toPatchJoinPoint()) : adapter.listener;
    }

    static Activity access$2300(SavedCardAdapter adapter) {
        Patch patch = EvdezoCrashReporter.getPatch(SavedCardAdapter.class, "c", new Class[]{SavedCardAdapter.class});
        return patch != null ? (Activity)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(SavedCardAdapter.class).setArguments(new Object[]{adapter}).toPatchJoinPoint()) : adapter.activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Patch patch = EvdezoCrashReporter.getPatch(SavedCardAdapter.class, "a", new Class[]{ViewGroup.class, Integer.TYPE});
        // The patch here replaces holder creation as a whole; without one, inflateViewHolder still
        // makes its own lookup, so either level can be patched.
        return patch != null ? (RecyclerView.ViewHolder)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{parent, new Integer(viewType)}).toPatchJoinPoint()) : inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Patch patch = EvdezoCrashReporter.getPatch(SavedCardAdapter.class, "a", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE});
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{holder, new Integer(position)}).toPatchJoinPoint());
        } else {
            // The cast holds because holders come from inflateViewHolder, unless a patch there
            // returns another type.
            bindViewHolder((SavedCardViewHolder)holder, position);
        }
    }

    public SavedCardAdapter(Activity activity, ArrayList<SavedCard> cards) {
        this.activity = activity;
        // Stored as given, so later edits to the caller's list change what the rows show once
        // notifyCardsChanged redraws them.
        this.cards = cards;
    }

    public void setListener(CountListener listener) {
        Patch patch = EvdezoCrashReporter.getPatch(SavedCardAdapter.class, "a", new Class[]{CountListener.class});
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{listener}).toPatchJoinPoint());
        } else {
            this.listener = listener;
        }
    }

    public SavedCardViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        Patch patch = EvdezoCrashReporter.getPatch(SavedCardAdapter.class, "c", new Class[]{ViewGroup.class, Integer.TYPE});
        SavedCardViewHolder holder;
        if (patch != null) {
            holder = (SavedCardViewHolder)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{parent, new Integer(viewType)}).toPatchJoinPoint());
        } else {
            // Inflating against parent with attachToRoot false applies the row's layout params
            // without adding the row; RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_paymentoption_savedcard, parent, false);
            holder = new SavedCardViewHolder(view);
        }

        return holder;
    }

    public void bindViewHolder(SavedCardViewHolder holder, int position) {
        // Binding has its own lookup, separate from onBindViewHolder's and keyed by the
        // SavedCardViewHolder signature.
        Patch patch = EvdezoCrashReporter.getPatch(SavedCardAdapter.class, "a", new Class[]{SavedCardViewHolder.class, Integer.TYPE});
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{holder, new Integer(position)}).toPatchJoinPoint());
        } else {
            holder.nameText.setText(cards.get(position).getCardName());
            holder.numberText.setText(cards.get(position).getCardNumber());
            // Hidden on every bind, so a reused row never shows it.
            holder.optionRadio.setVisibility(View.GONE);
            // Unmatched types show no logo. Holders are reused, so the last logo is cleared for
            // them.
            switch (cards.get(position).getCardType()) {
                // The switch matches exact, case-sensitive strings, so "visa" gets no logo; a null
                // card type makes the string switch throw NullPointerException.
                case "VISA":
                    holder.logoImage.setImageResource(R.drawable.dortarix_vbv);
                    break;
                case "MASTERCARD":
                    holder.logoImage.setImageResource(R.drawable.dortarix_mastercard);
                    break;
                case "MAESTRO":
                    holder.logoImage.setImageResource(R.drawable.dortarix_maestro);
                    break;
                case "RUPAY":
                    holder.logoImage.setImageResource(R.drawable.dortarix_mastercard);
                    break;
                case "AMEX":
                    holder.logoImage.setImageResource(R.drawable.dortarix_amex);
                    break;
                case "DINERS":
                    holder.logoImage.setImageResource(R.drawable.dortarix_diners_club);
                    break;
                case "DISCOVER":
                    holder.logoImage.setImageResource(R.drawable.dortarix_discover);
                    break;
                default:
                    holder.logoImage.setImageDrawable(null);
                    break;
            }
            // Each bind attaches a new listener holding the current position, so a rebind
            // refreshes which card a tap names.
            holder.itemView.setOnClickListener(new RemoveCardClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        Patch patch = EvdezoCrashReporter.getPatch(SavedCardAdapter.class, "b_", null);
        // Conversions.intValue turns the patch's Object result into the count; without a patch the
        // count is the list size.
        return patch != null ? Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint())) : cards.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Patch patch = EvdezoCrashReporter.getPatch(SavedCardAdapter.class, "a", new Class[]{RecyclerView.class});
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{recyclerView}).toPatchJoinPoint());
        } else {
            super.onAttachedToRecyclerView(recyclerView);
        }
    }

    /**
     * Redraws the list after the cards list changed in place
     */
    public void notifyCardsChanged() {
        // Unlike the other methods, this one consults no patch. The full rebind also gives each
        // row a click listener with its current position.
        notifyDataSetChanged();
    }
}

/*
 * Shows ColorOption swatches in a RecyclerView and keeps one of them marked as selected.
 * onCreateViewHolder hands off to c, which inflates a row into a ColorViewHolder. onBindViewHolder
 * hands off to a, which binds one option and attaches a ColorClickListener. That listener reads
 * and writes colors, selectedPosition and listener directly through package access. Selection is
 * held both in each ColorOption's flag and in selectedPosition, and binding re-syncs the index
 * from the flags. Each method except the constructor first asks EvdezoCrashReporter for a patch
 * and returns early when one is applied.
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
import com.zendalia.android.model.ColorOption;
import com.zendalia.android.utility.NamedColors;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
public class ColorSwatchAdapter extends RecyclerView.Adapter {

    private Activity activity = null;

    /**
     * Shared with ColorClickListener. The constructor replaces it with the caller's list
     * reference, so selection flags change in that same list.
     */
    ArrayList<ColorOption> colors = new ArrayList<ColorOption>();

    CountListener listener = null;

    /**
     * Index of the selected swatch. It starts at 0 and is overwritten by binding a selected option
     * or by a tap. ColorClickListener uses it as an index into colors, so it must stay below
     * colors.size().
     */
    int selectedPosition = 0;

    private boolean enabled=true;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each overridden method first asks EvdezoCrashReporter for a patch. When one is returned,
        // its result stands in for the method and the code below is skipped.
        Patch patch = EvdezoCrashReporter.getPatch(ColorSwatchAdapter.class, "a", ViewGroup.class, int.class);
        if (patch != null) {
            return (RecyclerView.ViewHolder) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{parent, new Integer(viewType)}).toPatchJoinPoint());
        }
        return c(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Patch patch = EvdezoCrashReporter.getPatch(ColorSwatchAdapter.class, "a", RecyclerView.ViewHolder.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{holder, new Integer(position)}).toPatchJoinPoint());
            return;
        }
        // The cast relies on onCreateViewHolder producing ColorViewHolder rows, as c does.
        a((ColorViewHolder)holder,position);
    }

    public ColorSwatchAdapter(Activity activity, ArrayList<ColorOption> colors)
    {
        this.activity=activity;
        this.colors=colors;
    }

    public void setListener(CountListener listener)
    {
        Patch patch = EvdezoCrashReporter.getPatch(ColorSwatchAdapter.class, "a", CountListener.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{listener})
                    .toPatchJoinPoint());
            return;
        }
        // ColorClickListener calls this after each tap. While it is null, taps still change the
        // selection but report nothing.
        this.listener=listener;
    }

    public ColorViewHolder c(ViewGroup parent, int viewType)
    {
            Patch patch = EvdezoCrashReporter.getPatch(ColorSwatchAdapter.class, "c", ViewGroup.class, int.class);
            if (patch != null) {
                return (ColorViewHolder) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                        .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                        .setArguments(new Object[]{parent, new Integer(viewType)}).toPatchJoinPoint());
            }

            // create a new view
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.innerlist_pdp_color, parent, false);

            // create a new view holder
            ColorViewHolder holder = new ColorViewHolder(itemLayoutView);
            return holder;
    }
    public void a(ColorViewHolder holder, final int position) {
        Patch patch = EvdezoCrashReporter.getPatch(ColorSwatchAdapter.class, "a", ColorViewHolder.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{holder, new Integer(position)}).toPatchJoinPoint());
            return;
        }

        // position must lie within colors. The option's color name is looked up to get the hex
        // string drawn in the circle.
        String hexCode= NamedColors.getInstance().getHexColor(colors.get(position).getColorName());

        // With no hex code, the row shows the multicolor icon instead of the circle. The hidden
        // circle still gets white rather than null.
        if(hexCode==null)
        {
            hexCode="#FFFFFF";
            holder.colorView.setVisibility(View.GONE);
            holder.multicolorIcon.setVisibility(View.VISIBLE);
        }else{
            holder.colorView.setVisibility(View.VISIBLE);
            holder.multicolorIcon.setVisibility(View.GONE);
        }

        holder.colorView.setColor(hexCode);
        // Selection comes from the model flag. Binding a flagged option also copies its position
        // into selectedPosition, keeping the index in line with the flags after a rebind.
        if(colors.get(position).isSelected())
        {
            selectedPosition=position;
            holder.colorView.setSelected(true);
            // The icon switches to its selected drawable, so rows without a hex code still show
            // selection.
            holder.multicolorIcon.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_multicolor_selected));
        }
        else
        {
            holder.colorView.setSelected(false);
            holder.multicolorIcon.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_multicolor));
        }

        // A new listener is made on each bind and captures this position. Every tap rebinds all
        // rows, so the listeners are recreated.
        holder.itemView.setOnClickListener(new ColorClickListener(this,position));


    }
    @Override
    public int getItemCount() {
        Patch patch = EvdezoCrashReporter.getPatch(ColorSwatchAdapter.class, "b_", null);
        if (patch != null) {
            return Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[0]).toPatchJoinPoint()));
        }
        // Every option is shown, and an empty list gives zero rows.
        return colors.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Patch patch = EvdezoCrashReporter.getPatch(ColorSwatchAdapter.class, "a", RecyclerView.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{recyclerView})
                    .toPatchJoinPoint());
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
    }
}

/*
 * Lists countries with a check mark on the one whose code equals selectedCode, and supplies a
 * first-letter title per position through PageTitleProvider. onCreateViewHolder and
 * onBindViewHolder delegate to c and a. a picks the icon, sets the name, attaches a
 * CountryClickListener carrying the row's code and position, and reports the name's first letter
 * to an optional SectionListener. The click listener writes selectedCode and calls
 * notifyDataSetChanged, which runs a again for the rows on screen so the check moves. Each method
 * except the constructor first checks EvdezoCrashReporter for a patch that replaces its body.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.model.Country;
import com.zendalia.android.view.custom.PageTitleProvider;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
public class CountryAdapter extends RecyclerView.Adapter implements PageTitleProvider {
    private Activity activity;
    /**
     * Told of a selection by CountryClickListener; when null, a click only moves the check mark.
     */
    CountListener countrySelectedListener;
    private ArrayList<Country> countries;
    /**
     * Package-private so CountryClickListener can write it; a calls equals on it for every row, so
     * it must be non-null before binding.
     */
    String selectedCode;
    /**
     * Optional; when null, binding reports no section letter.
     */
    private SectionListener sectionListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Patch patch = EvdezoCrashReporter.getPatch(CountryAdapter.class, "a", ViewGroup.class, Integer.TYPE);
        if (patch != null) {
            return (RecyclerView.ViewHolder) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{parent, new Integer(viewType)}).toPatchJoinPoint());
        }
        return c(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Patch patch = EvdezoCrashReporter.getPatch(CountryAdapter.class, "a", RecyclerView.ViewHolder.class, Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{holder, new Integer(position)}).toPatchJoinPoint());
        } else {
            a((CountryViewHolder) holder, position);
        }
    }

    /**
     * The seletedCode argument becomes selectedCode, and the country list is held as passed, not
     * copied.
     */
    public CountryAdapter(Activity activity, ArrayList<Country> countries, String seletedCode) {
        this.activity = null;
        this.countrySelectedListener = null;
        this.countries = new ArrayList();
        this.selectedCode = null;
        this.sectionListener = null;
        this.activity = activity;
        this.countries = countries;
        this.selectedCode = seletedCode;
    }

    public void setCountrySelectedListener(CountListener listener) {
        Patch patch = EvdezoCrashReporter.getPatch(CountryAdapter.class, "a", CountListener.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{listener}).toPatchJoinPoint());
        } else {
            this.countrySelectedListener = listener;
        }
    }

    public void setSectionListener(SectionListener sectionListener) {
        Patch patch = EvdezoCrashReporter.getPatch(CountryAdapter.class, "a", SectionListener.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{sectionListener}).toPatchJoinPoint());
        } else {
            this.sectionListener = sectionListener;
        }
    }

    public CountryViewHolder c(ViewGroup parent, int viewType) {
        Patch patch = EvdezoCrashReporter.getPatch(CountryAdapter.class, "c", ViewGroup.class, Integer.TYPE);
        if (patch != null) {
            return (CountryViewHolder) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{parent, new Integer(viewType)}).toPatchJoinPoint());
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_country, parent, false));
    }

    public void a(CountryViewHolder holder, int position) {
        Patch patch = EvdezoCrashReporter.getPatch(CountryAdapter.class, "a", CountryViewHolder.class, Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{holder, new Integer(position)}).toPatchJoinPoint());
            return;
        }
        String countryName = this.countries.get(position).getName();
        String countryCode = this.countries.get(position).getCode();
        // A match with the row's code shows ic_check_ok; any other row shows ic_cart_indicator, so
        // exactly the selected country is marked if codes are unique.
        if (this.selectedCode.equals(countryCode)) {
            holder.checkImage.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(this.activity, R.drawable.ic_check_ok));
        } else {
            holder.checkImage.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(this.activity, R.drawable.ic_cart_indicator));
        }
        holder.nameText.setText(countryName);
        // The listener gets the code rather than the name, plus the position it later passes to
        // countrySelectedListener.
        holder.itemView.setOnClickListener(new CountryClickListener(this, countryCode, position));
        // Each bind reports the first letter of the row just bound, so the last bound row decides;
        // binding "Norway" sends "N", and an empty name makes substring throw.
        if (this.sectionListener != null) {
            this.sectionListener.onSectionSelected(countryName.substring(0, 1));
        }
    }

    @Override
    public int getItemCount() {
        Patch patch = EvdezoCrashReporter.getPatch(CountryAdapter.class, "b_", null);
        if (patch != null) {
            return Conversions.intValue(patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint()));
        }
        // Count and titles both index countries, so positions line up with a and getPageTitle.
        return this.countries.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Patch patch = EvdezoCrashReporter.getPatch(CountryAdapter.class, "a", RecyclerView.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{recyclerView}).toPatchJoinPoint());
        } else {
            super.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public String getPageTitle(int position) {
        Patch patch = EvdezoCrashReporter.getPatch(CountryAdapter.class, "c", Integer.TYPE);
        if (patch != null) {
            return (String) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(position)}).toPatchJoinPoint());
        }
        // Gives the same first letter a sends to sectionListener; an empty name throws
        // StringIndexOutOfBoundsException from charAt.
        return Character.toString(this.countries.get(position).getName().charAt(0));
    }
}

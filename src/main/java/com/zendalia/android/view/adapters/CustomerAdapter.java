/*
 * Fills list rows from a list of SearchTerm items, putting each item's text, with HTML markup
 * stripped, into the row's tvName view. getView first asks EvdezoCrashReporter for a patch
 * registered under its name and parameter types. When one exists, the patch receives this adapter
 * and the arguments, and its result is returned in place of the normal body.
 */
package com.zendalia.android.view.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.model.SearchTerm;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
public class CustomerAdapter extends ArrayAdapter<SearchTerm> {

    private final String logTag = "CustomerAdapter";
    private ArrayList<SearchTerm> customers;
    private int layoutResId;

    public CustomerAdapter(Context context, int textViewResourceId, ArrayList<SearchTerm> items) {
        super(context, textViewResourceId, items);
        this.customers = items;
        // The id passed as textViewResourceId is later inflated as the whole row layout, so it
        // names a row layout rather than a single TextView; a row without a tvName view is left
        // blank.
        layoutResId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Patch patch = EvdezoCrashReporter.getPatch(CustomerAdapter.class, "getView", new Class[]{Integer.TYPE, View.class, ViewGroup.class});
        if(patch != null) {
            return (View)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(position), convertView, parent}).toPatchJoinPoint());
        } else {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(layoutResId, null);
            }

            // A position past the end of customers returns the row unfilled, so a reused row keeps
            // the text it showed before.
            if (position < customers.size()) {
                SearchTerm o = customers.get(position);

                if (o != null) {
                    TextView tvName = (TextView) v.findViewById(R.id.tvName);
                    if (tvName != null) {
                        // fromHtml parses the text and toString keeps only its characters, so
                        // "<b>Shoes</b>" shows as "Shoes".
                        tvName.setText(Html.fromHtml(String.valueOf(o.getText())).toString());
                    }
                }
            }
            return v;
        }
    }
}

/*
 * Dialog that lists countries in a scrolling list with a fast scroller and marks the current
 * country. A caller may preset the country with setCountry before the dialog is created. Otherwise
 * onCreateDialog falls back to the stored preference, then to a fixed default that it saves.
 * onCreateDialog inflates the layout, builds the adapter over the countries list, and attaches the
 * layout manager and the selection, section and done listeners. It then requests the country list.
 * Helper classes in this package read the package-private fields.
 */
package com.zendalia.android.view.fragments;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.model.Country;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.adapters.CountryAdapter;
import com.zendalia.android.view.custom.RecyclerViewFastScroller;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
public class CountryPickerDialog extends DialogFragment {

    /**
     * Package-private so that CountryLayoutManager can show or hide it after each layout pass.
     */
    RecyclerViewFastScroller fastScroller;
    private RecyclerView recyclerView;
    /**
     * This same list object is given to the adapter in onCreateDialog.
     */
    ArrayList<Country> countries = new ArrayList<>();
    CountryAdapter adapter = null;
    ProgressBar progressBar;
    String countryCode = null;
    String countryName = null;
    TextView selectedText;
    String selectedRegion = null;

    /**
     * Only stores the pair; it has an effect only if called before onCreateDialog, which reads the
     * fields once.
     */
    public void setCountry(String countryCode, String countryName) {
        Patch patch = EvdezoCrashReporter.getPatch(CountryPickerDialog.class, "a", String.class, String.class);
        if(patch != null){
            Object[] parameters = new Object[2];
            parameters[0] = countryCode;
            parameters[1] = countryName;
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
            return;
        }
        this.countryCode = countryCode;
        this.countryName = countryName;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Patch patch = EvdezoCrashReporter.getPatch(CountryPickerDialog.class, "onCreateDialog", Bundle.class);
        if (patch != null) {
            Object[] parameters = new Object[1];
            parameters[0] = savedInstanceState;
            // The patch's return value is cast to Dialog and returned in place of the one built
            // below.
            return (Dialog) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_change_country, null);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.progress);
        fastScroller = (RecyclerViewFastScroller) dialogView.findViewById(R.id.fastScroll);
        selectedText = (TextView) dialogView.findViewById(R.id.tvSelected);

        // If either value is missing, both are replaced, so a code without a name is not kept.
        if (countryCode == null || countryName == null) {
            countryCode = PreferenceStore.getInstance().getObject("USER_COUNTRY_CODE") != null ? (String) PreferenceStore.getInstance().getObject("USER_COUNTRY_CODE") : null;
            countryName = PreferenceStore.getInstance().getObject("USER_COUNTRY_NAME") != null ? (String) PreferenceStore.getInstance().getObject("USER_COUNTRY_NAME") : null;
            // When the store also lacks either value, the default pair is saved, so later openings
            // read it back from the store.
            if (countryCode == null || countryName == null) {
                countryCode = "IN";
                countryName = "India";
                PreferenceStore.getInstance().putObject("USER_COUNTRY_CODE", countryCode);
                PreferenceStore.getInstance().putObject("USER_COUNTRY_NAME", countryName);
            }
        }
        selectedText.setText(countryName);
        recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler);
        // The adapter gets the resolved code, which cannot be null at this point.
        adapter = new CountryAdapter(getActivity(), countries, countryCode);
        recyclerView.setAdapter(adapter);

        fastScroller.setRecyclerView(recyclerView);
        // Attached after adapter and fastScroller are assigned, because this layout manager reads
        // both fields during layout.
        recyclerView.setLayoutManager(new CountryLayoutManager(this, getActivity(), LinearLayoutManager.VERTICAL, false));
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViews(
                R.layout.recycler_view_fast_scroller__fast_scroller,
                R.id.fastscroller_bubble,
                R.id.fastscroller_handle
        );

        adapter.setCountrySelectedListener(new QuestionSelector(CountryPickerDialog.this));
        adapter.setSectionListener(new TextSubmitListener(CountryPickerDialog.this));
        dialogView.findViewById(R.id.btnDone).setOnClickListener(new RestartClickListener(CountryPickerDialog.this));
        loadCountries();
        builder.setView(dialogView);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    private void loadCountries() {
        // Uses the name "a" like setCountry but with null parameter types, so the two lookups
        // differ only in their parameter types.
        Patch patch = EvdezoCrashReporter.getPatch(CountryPickerDialog.class, "a", null);
        if(patch != null){
            Object[] parameters = new Object[0];
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
            return;
        }
        Uri postUri = Uri.parse("https://api.brightcart.example/country/countrt_list.json");
        ApiClient client = new ApiClient(getContext());
        // The response is handled by a DataLoadCallback built with this dialog.
        client.get(postUri, new DataLoadCallback(CountryPickerDialog.this));
    }
}

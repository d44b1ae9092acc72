/*
 * Shows a product's size help screen: a chart image and a table of sizes fetched from a sizing
 * guide endpoint. setProduct has to be called before the view is created, because onCreateView
 * binds the views and at once requests the guide for that product. SizingGuideCallback stores the
 * parsed chart on the shared product and posts SizeTableRunnable to the UI thread. That runnable
 * then calls populateSizeTable to load the image and build one table row per chart row.
 */
package com.zendalia.android.view.fragments;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.model.Product;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiClient;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
public class SizeHelpFragment extends Fragment {

    private View rootView;
    private ImageView sizeImage;
    private TableLayout sizeTable;
    private ImageView closeButton;
    /**
     * Shared with SizingGuideCallback and SizeTableRunnable, which write and read its size chart;
     * null until setProduct is called.
     */
    Product product = null;

    public void setProduct(Product product) {
        // an installed Evdezo patch replaces the method body
        Patch patch = EvdezoCrashReporter.getPatch(SizeHelpFragment.class, "a", Product.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{product})
                    .toPatchJoinPoint());
            return;
        }
        // Only the reference is kept, so the chart set later by the callback is visible on the
        // caller's own Product object.
        this.product = product;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Patch patch = EvdezoCrashReporter.getPatch(SizeHelpFragment.class, "onCreateView", LayoutInflater.class,
                ViewGroup.class, Bundle.class);
        if (patch != null) {
            // A patch's return value becomes the fragment's view, and the binding and the guide
            // request below are skipped.
            return (View) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{inflater, container, savedInstanceState}).toPatchJoinPoint());
        }

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_sizehelp, container, false);
        TextView titleTv = (TextView)rootView.findViewById(R.id.tvHeader);
        titleTv.setText("Size Help");
        // Below Lollipop the separate shadow view under the toolbar is made visible; on newer
        // versions it keeps its layout setting.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        }
        EventTracker.trackScreen(getActivity(), "Size Help Screen");
        sizeImage = (ImageView)rootView.findViewById(R.id.imgSizeHelp);
        sizeTable = (TableLayout)rootView.findViewById(R.id.sizeTable);
        closeButton = (ImageView)rootView.findViewById(R.id.btnClose);

        closeButton.setOnClickListener(new CloseClickListener4(this));

        // Runs last so that every view the callback later fills is already bound.
        loadSizingGuide();

        return rootView;
    }

    private void loadSizingGuide() {
        Patch patch = EvdezoCrashReporter.getPatch(SizeHelpFragment.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }

        // The product id is placed straight into the path, so id 42 gives
        // products/42/sizing_guide.json; product has to be non-null here.
        Uri uri = Uri.parse("https://api.shop.example/products/" +
                product.getId()+"/sizing_guide.json");
        final Uri.Builder builder = uri.buildUpon();
        // The result comes back through SizingGuideCallback, which holds this fragment so it can
        // reach the product and its views.
        new ApiClient(getActivity()).get(builder.build(), new SizingGuideCallback(this));
    }

    /**
     * Called from SizeTableRunnable on the UI thread, and only after that runnable has confirmed
     * the size chart is set.
     */
    final void populateSizeTable(){
        Patch patch = EvdezoCrashReporter.getPatch(SizeHelpFragment.class, "b", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }

        // Glide fetches the chart image and sets it on sizeImage when it is ready.
        Glide.with(getActivity()).load(product.getSizeChart().getImageUrl()).into(sizeImage);
        // Each chart row becomes one TableRow, appended after whatever the table already holds.
        for(int i=0; i<product.getSizeChart().getRows().size(); i++){
            TableRow tr = new TableRow(getContext());
            tr.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));

            // The row's values are copied into a list so that cells can be read by index.
            ArrayList<String> values = new ArrayList<>();
            values.addAll(product.getSizeChart().getRows().get(i));
            // one cell per header column
            for(int j=0; j<product.getSizeChart().getHeaders().size(); j++) {
                // The header count drives this loop, so a row needs at least that many values:
                // with 3 headers and a 4-value row the fourth value is not shown, and a 2-value
                // row throws at values.get(2).
                TextView tv = new TextView(getContext());
                // A weight of 1 on every cell spreads the columns evenly across the row.
                tv.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1));
                tv.setText(values.get(j));
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(12);
                tv.setPadding(5, 5, 5, 5);
                tr.addView(tv);
            }

            sizeTable.addView(tr);
        }
    }
}

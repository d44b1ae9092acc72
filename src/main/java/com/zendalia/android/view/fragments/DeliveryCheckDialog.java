/*
 * Runs a delivery check for one product by pincode. onCreateDialog builds an alert dialog with a
 * six-digit numeric field, prefilled from the saved pincode. Its check button goes to
 * PincodeSubmitListener, which calls checkDelivery, and that method sends a GET request.
 * DeliveryStatusRequestCallback stores the parsed reply in deliveryStatus, and
 * DeliveryResultRunnable passes it to the listener. The static accessors give those helper classes
 * the dialog's state. setProduct must come before checkDelivery, and setListener before a result
 * arrives if the result is to be reported.
 */
package com.zendalia.android.view.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.model.DeliveryInfo;
import com.zendalia.android.model.Product;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.custom.AnimatedEditText;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class DeliveryCheckDialog extends DialogFragment {
    private View dialogView;
    private Button checkButton;
    AnimatedEditText pincodeInput;
    private Product product = null;
    DeliveryStatusListener listener = null;
    private int pendingIndex = -1;
    private int lastIndex = -1;

    /**
     * Result of the latest successful check; null until one succeeds, then replaced by each later
     * success.
     */
    DeliveryInfo deliveryStatus = null;

    // Static accessors used by the listener and callback classes
    static DeliveryInfo setDeliveryStatus(DeliveryCheckDialog dialog, DeliveryInfo status) {
        // Static, so any patch gets the class itself as target; the status is returned so the
        // callback can store it and use it in one expression.
        Patch patch = EvdezoCrashReporter.getPatch(DeliveryCheckDialog.class, "a", DeliveryCheckDialog.class, DeliveryInfo.class);
        if (patch != null) {
            return (DeliveryInfo) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(DeliveryCheckDialog.class)
                    .setArguments(new Object[]{dialog, status}).toPatchJoinPoint());
        }
        dialog.deliveryStatus = status;
        return status;
    }

    /**
     * Gives PincodeSubmitListener the wrapper whose text it checks; returns null before
     * onCreateDialog has run.
     */
    static AnimatedEditText getPincodeInput(DeliveryCheckDialog dialog) {
        Patch patch = EvdezoCrashReporter.getPatch(DeliveryCheckDialog.class, "a", DeliveryCheckDialog.class);
        if (patch != null) {
            return (AnimatedEditText) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(DeliveryCheckDialog.class)
                    .setArguments(new Object[]{dialog}).toPatchJoinPoint());
        }
        return dialog.pincodeInput;
    }

    static DeliveryInfo getDeliveryStatus(DeliveryCheckDialog dialog) {
        Patch patch = EvdezoCrashReporter.getPatch(DeliveryCheckDialog.class, "b", DeliveryCheckDialog.class);
        if (patch != null) {
            return (DeliveryInfo) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(DeliveryCheckDialog.class)
                    .setArguments(new Object[]{dialog}).toPatchJoinPoint());
        }
        return dialog.deliveryStatus;
    }

    /**
     * Read by DeliveryResultRunnable; null if setListener was never called, and then a result is
     * stored but delivered to no one.
     */
    static DeliveryStatusListener getListener(DeliveryCheckDialog dialog) {
        Patch patch = EvdezoCrashReporter.getPatch(DeliveryCheckDialog.class, "c", DeliveryCheckDialog.class);
        if (patch != null) {
            return (DeliveryStatusListener) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(DeliveryCheckDialog.class)
                    .setArguments(new Object[]{dialog}).toPatchJoinPoint());
        }
        return dialog.listener;
    }

    public void setProduct(Product product){
        Patch patch = EvdezoCrashReporter.getPatch(DeliveryCheckDialog.class, "a", Product.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{product})
                    .toPatchJoinPoint());
            return;
        }
        // checkDelivery reads product.getId() to build the request path, so a null product there
        // throws NullPointerException.
        this.product = product;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Patch patch = EvdezoCrashReporter.getPatch(DeliveryCheckDialog.class, "onCreateDialog", Bundle.class);
        if (patch != null) {
            return (Dialog) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{savedInstanceState}).toPatchJoinPoint());
        }

        // Uses getActivity() for both the builder and the inflater, so the fragment must be
        // attached when the dialog is created.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the view is handed to the AlertDialog builder below,
        // not attached here.
        dialogView = inflater.inflate(R.layout.fragment_text_button_dialog, null);
        TextView header = (TextView) dialogView.findViewById(R.id.tvHeader);
        header.setText("Delivery Check");
        EventTracker.trackScreen(getActivity(),"Check Delivery Screen");

        checkButton = (Button)dialogView.findViewById(R.id.btncheck);
        pincodeInput = (AnimatedEditText) dialogView.findViewById(R.id.aet);
        EditText input = pincodeInput.getEditText();
        // Number input plus a six-character length filter; PincodeSubmitListener then accepts only
        // text of exactly six characters.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});

        // Restores the pincode that checkDelivery saves under the same key, so a repeat check
        // starts from the last value sent.
        String savedPincode = PreferenceStore.getInstance().getString("PINCODE");
        if(savedPincode != null){
            pincodeInput.setText(savedPincode);
        }

        // The listener gets the raw EditText so it can show an error on it, while it reads the
        // text through the AnimatedEditText wrapper.
        checkButton.setOnClickListener(new PincodeSubmitListener(this, input));
        builder.setView(dialogView);
        return builder.create();
    }

    public void checkDelivery(String pincode, boolean showProgress, Activity activity){
        Patch patch = EvdezoCrashReporter.getPatch(DeliveryCheckDialog.class, "a", String.class, boolean.class, Activity.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{pincode, new Boolean(showProgress), activity}).toPatchJoinPoint());
            return;
        }

        // Progress is shown on getActivity(), while the request uses the activity passed in; when
        // showProgress is false the callback also skips dismissing.
        if(showProgress){
            ProgressDialogFragment.getInstance();
            ProgressDialogFragment.show(getActivity());
        }
        // Saved before the request is sent, so the pincode is remembered even if the check fails.
        PreferenceStore.getInstance().putString("PINCODE", pincode);

        // For product id 42 and pincode 560001 this gives
        // .../products/42/delivery_status.json?zipcode=560001; the pincode is appended as given.
        Uri uri = Uri.parse("https://api.store.example/products/" + product.getId() +"/delivery_status.json?zipcode=" + pincode);
        Uri.Builder builder = uri.buildUpon();
        uri = builder.build();

        // The callback keeps the dialog, pincode, activity and showProgress flag, so it can store
        // the result and knows whether to close the progress dialog.
        new ApiClient(activity).get(uri, new DeliveryStatusRequestCallback(this, pincode, activity, showProgress));
    }

    public void setListener(DeliveryStatusListener listener){
        Patch patch = EvdezoCrashReporter.getPatch(DeliveryCheckDialog.class, "a", DeliveryStatusListener.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{listener})
                    .toPatchJoinPoint());
            return;
        }
        // Replaces any earlier listener; only one listener receives results.
        this.listener = listener;
    }
}

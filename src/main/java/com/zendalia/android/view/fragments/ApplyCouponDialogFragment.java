/*
 * Coupon-code dialog built on the shared text-and-button layout, relabelled with its own header
 * and button text. onCreateDialog inflates that layout, keeps the input and button in fields, and
 * binds the button to a CouponApplyListener that holds this fragment. The caller supplies the
 * coupon listener through setCouponListener, and it stays null until then.
 */
package com.zendalia.android.view.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.view.custom.AnimatedEditText;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Dialog that asks for a coupon code. CouponApplyListener hands a non-empty code to the coupon
 * listener and closes the dialog.
 */
@EvdezoInclude
public class ApplyCouponDialogFragment extends DialogFragment {
    private View dialogView;
    private Button applyButton;
    private AnimatedEditText couponInput;
    private StringCallback couponListener = null;

    /**
     * Returns null before onCreateDialog has run, since the field is only assigned there.
     */
    public AnimatedEditText getCouponInput() {
        return couponInput;
    }

    public void setCouponListener(StringCallback couponListener) {
        this.couponListener = couponListener;
    }

    public StringCallback getCouponListener() {
        return couponListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout is inflated with a null parent because the AlertDialog builder, not a
        // container, takes the view through setView.
        dialogView = inflater.inflate(R.layout.fragment_text_button_dialog, null);
        TextView header = (TextView) dialogView.findViewById(R.id.tvHeader);
        header.setText("Apply Coupon");

        applyButton = (Button) dialogView.findViewById(R.id.btncheck);
        applyButton.setText("APPLY");
        couponInput = (AnimatedEditText) dialogView.findViewById(R.id.aet);

        // The click listener receives the inner EditText, not the AnimatedEditText that wraps it.
        applyButton.setOnClickListener(new CouponApplyListener(this, couponInput.getEditText()));
        builder.setView(dialogView);
        return builder.create();
    }
}

package com.zendalia.android.view.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.view.custom.AnimatedEditText;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Dialog that asks for the OTP of a cash on delivery order. The typed OTP is compared with the
 * expected one in OtpSubmitListener, which reads otpInput, expectedOtp and listener directly; a
 * match goes to the listener.
 */
@EvdezoInclude
public class OtpDialogFragment extends DialogFragment {
    private View dialogView;
    private Button submitButton;
    AnimatedEditText otpInput;
    String message = null;
    String expectedOtp = null;
    OtpCallback listener = null;

    /**
     * Must be called before the dialog is shown: the message is its heading.
     */
    public void setMessage(String message, String expectedOtp) {
        this.message = message;
        this.expectedOtp = expectedOtp;
    }

    public void setListener(OtpCallback listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        dialogView = inflater.inflate(R.layout.fragment_text_button_dialog, null);
        TextView header = (TextView) dialogView.findViewById(R.id.tvHeader);
        header.setText(message);

        submitButton = (Button) dialogView.findViewById(R.id.btncheck);
        submitButton.setText("SUBMIT");
        otpInput = (AnimatedEditText) dialogView.findViewById(R.id.aet);
        EditText input = otpInput.getEditText();
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        submitButton.setOnClickListener(new OtpSubmitListener(this, input));
        builder.setView(dialogView);
        return builder.create();
    }
}

package com.zendalia.android.view.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Message dialog held in a static slot. Build it with getInstance(), fill in its texts and
 * listener, then show it with show(Activity).
 */
@EvdezoInclude
public class MessageDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Only one dialog is tracked. Each getInstance() call replaces the previous instance.
     */
    private static MessageDialogFragment instance = null;

    private String title = null;
    private String content = null;
    private String doneText = null;

    /**
     * Told which button was pressed. Without one the dialog has only its done button.
     */
    DialogActionListener listener = null;

    public MessageDialogFragment() {
        // Empty constructor
    }

    public static MessageDialogFragment getInstance() {
        instance = new MessageDialogFragment();
        instance.setRetainInstance(true);
        return instance;
    }

    /**
     * Precondition: getInstance() must have run first.
     */
    public static void show(Activity activity) {
        instance.show(((FragmentActivity) activity).getSupportFragmentManager(), "fragment_message");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDoneText(String doneText) {
        this.doneText = doneText;
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(doneText, this);
        if (listener != null)
            builder.setNegativeButton("CANCEL", this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener == null)
            return;
        if (which == DialogInterface.BUTTON_POSITIVE)
            listener.onDone();
        else
            listener.onCancel();
    }
}

package com.zendalia.android.view.fragments;

/**
 * The two buttons of MessageDialogFragment: done and cancel.
 */
public interface DialogActionListener {

    void onDone();

    void onCancel();
}

/*
 * Click listener that holds the LoginFragment passed at construction and calls its showLoginMenu
 * on every click, whichever view was clicked.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * The get started button: opens the email login menu.
 */
@EvdezoInclude
class GetStartedClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    GetStartedClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoginMenu();
    }
}

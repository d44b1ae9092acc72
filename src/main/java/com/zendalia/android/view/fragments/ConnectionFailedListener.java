/*
 * Puts the Google label on the LoginFragment back to "GOOGLE" when the Google API client built in
 * onCreateView reports a connection failure.
 */
package com.zendalia.android.view.fragments;

import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
@SuppressWarnings("ALL")
class ConnectionFailedListener implements com.google.android.gms.common.api.t {

    final LoginFragment fragment;

    ConnectionFailedListener(LoginFragment frag){
        this.fragment = frag;
    }
    @Override
    public void a(ConnectionResult connectionResult) {

        // rootView is already set, because onCreateView assigns it before this listener is handed
        // to the client builder.
        TextView tvGoogle = (TextView) fragment.rootView.findViewById(R.id.tvGoogle);
        tvGoogle.setText("GOOGLE");
    }
}

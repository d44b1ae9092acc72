package com.zendalia.android.view.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.IOException;

/**
 * Fetches a token for one account and scope off the main thread, showing a progress dialog while
 * it runs.
 */
@EvdezoInclude
public class TokenFetchTask extends AsyncTask<Void, Void, Void> {

    Activity activity;
    String scope;
    String accountName;
    String token = null;

    final LoginFragment fragment;

    TokenFetchTask(LoginFragment fragment, Activity activity , String scope , String accountName) {
        this.fragment = fragment;
        this.activity = activity;
        this.accountName = accountName;
        this.scope = scope;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ProgressDialogFragment.getInstance().show(fragment.getActivity());
    }

    @Override
    protected Void doInBackground(Void... params) {
        // An IOException leaves the token null, so onPostExecute delivers no token.
        try {
            token = fetchToken();
        } catch (IOException e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Only a non-null token is delivered, passed as the first argument of onNotifyErrorDetail
        // with an empty cause; without a token nothing takes the progress dialog over, so it closes
        // and the Google label leaves "Verifying..", as on a failed sign-in.
        if (token != null) {
            if (fragment.loginListener != null) {
                fragment.loginListener.onNotifyErrorDetail(token, "");
            }
        } else {
            ProgressDialogFragment.getInstance().dismiss();
            ((TextView) fragment.rootView.findViewById(R.id.tvGoogle)).setText("GOOGLE");
        }
    }

    // Auth failures are swallowed and leave the token null.
    protected String fetchToken() throws IOException {
        String token = null;
        try {
            token = com.google.android.gms.auth.b_2.a(activity , scope , accountName);
        } catch (com.google.android.gms.auth.d_2 userRecoverableException) {
        } catch (com.google.android.gms.auth.a_2 googleAuth) {
        }
        return token;
    }
}

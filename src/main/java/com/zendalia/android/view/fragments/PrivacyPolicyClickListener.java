/*
 * Opens the privacy policy page in WebViewActivity when a view on the LoginFragment is tapped.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zendalia.android.view.activities.WebViewActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class PrivacyPolicyClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    PrivacyPolicyClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        Intent userIntent = new Intent(fragment.getActivity(), WebViewActivity.class);
        // The page address goes in as the intent's data URI, and the screen heading as the string
        // extra under the key "title".
        userIntent.setData(Uri.parse("http://www.shopapp.example/policy/mob"));
        userIntent.putExtra("title", "PRIVACY POLICY");
        // No request code is used, so no result comes back.
        fragment.getActivity().startActivity(userIntent);
    }
}

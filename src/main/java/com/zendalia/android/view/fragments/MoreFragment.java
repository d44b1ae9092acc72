/*
 * Builds the "More" screen. It inflates the layout, loads a drawable through Glide into a
 * RoundedAvatarTarget that shows it as a circle, and shows the support phone number from
 * AppConfig. It then gives each settings row its own click listener, and each listener receives
 * this fragment so it can reach the activity and views.
 */
package com.zendalia.android.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.model.AppConfig;
import com.zendalia.android.model.Product;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

@EvdezoInclude
public class MoreFragment extends Fragment {

    private TextView helpText;
    private View rootView;
    /**
     * Package-private because RoundedAvatarTarget writes the rounded bitmap into this view.
     */
    ImageView avatarView;

    private ArrayList<Product> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is not attached to the container here, because the framework adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.fragment_more, container,
                false);
        helpText = (TextView) rootView.findViewById(R.id.tvhelptext);
        avatarView = (ImageView) rootView.findViewById(R.id.img);

        // asBitmap() is needed because RoundedAvatarTarget takes a Bitmap, and centerCrop() fills
        // the view's bounds before the target rounds the image.
        Glide.with(getContext())
                .load(R.drawable.phone)
                .asBitmap()
                .centerCrop()
                .into(new RoundedAvatarTarget(this, avatarView));
        // The number is read from the AppConfig singleton each time the view is created.
        helpText.setText("For any assistance, please call us in " + AppConfig.getInstance().getSupportPhone());

        // Each row gets a new listener bound to this fragment, and the listeners are created again
        // whenever the view is rebuilt.
        rootView.findViewById(R.id.rlNotifications).setOnClickListener(new NotificationsClickListener(this));
        rootView.findViewById(R.id.rlFAQ).setOnClickListener(new TermsLinkListener(this));
        rootView.findViewById(R.id.rlContactUs).setOnClickListener(new HomeNavListener(this));
        rootView.findViewById(R.id.rlAboutUs).setOnClickListener(new MainNavListener(this));
        rootView.findViewById(R.id.rlRateUs).setOnClickListener(new RateAppClickListener(this));
        rootView.findViewById(R.id.rlPrivacy).setOnClickListener(new PrivacyPolicyListener(this));
        rootView.findViewById(R.id.rlCountry).setOnClickListener(new ChangeCountryClickListener(this));

        return rootView;
    }
}

/*
 * Shows the delivery address step of checkout: the cart's addresses are listed in a RecyclerView
 * through AddressAdapter, and a proceed button slides out of view while an address is being added
 * or edited. The small listener classes in this package keep a reference to the fragment and work
 * on its package-private fields, so recyclerView, layoutManager, addressAdapter and cart are
 * shared state. setCart must be called before the view is created, since onCreateView reads the
 * cart's addresses at once. lookupPincode stores the pincode that fetchCart later sends with the
 * cart request.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.model.Cart;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.view.adapters.AddressAdapter;
import com.zendalia.android.view.adapters.AddressMode;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
public class DeliveryDetailsFragment extends Fragment {

    private final OvershootInterpolator interpolator = new OvershootInterpolator(1f);
    private View rootView;
    /**
     * Package-private, like layoutManager and addressAdapter, so the address and proceed listeners
     * can scroll the list and switch its mode.
     */
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private LinearLayout proceedButton;
    AddressAdapter addressAdapter = null;

    /**
     * Must be set through setCart before onCreateView; CartSelectListener replaces it with the
     * cart returned from the payment screen.
     */
    Cart cart = null;
    /**
     * May stay null; CartSelectListener checks it before forwarding an updated cart.
     */
    ApiResponseListener listener = null;

    public DeliveryDetailsFragment() {
        getArguments();
    }

    public void setListener(ApiResponseListener listener) {
        this.listener = listener;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_deliverydetails, container, false);
        TextView tvHeader = (TextView) rootView.findViewById(R.id.tvHeader);
        tvHeader.setText("Delivery Address");
        // Below Lollipop views cast no elevation shadow, so a separate shadow view under the
        // toolbar is shown instead.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        }
        EventTracker.trackScreen(getActivity(), "Delivery Details Screen");
        EventTracker.trackCheckout(getActivity(), cart, "Delivery Details", 2);
        proceedButton = (LinearLayout) rootView.findViewById(R.id.btnProceed);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        addressAdapter = new AddressAdapter(getActivity(), cart);
        addressAdapter.setMode(AddressMode.DEFAULT);
        updateProceedButton(AddressMode.DEFAULT);
        recyclerView.setAdapter(addressAdapter);
        // With no saved address the list opens straight in add mode, and the proceed button is
        // pushed 56dp down without the 500ms animation used by updateProceedButton.
        if (cart.getAddresses().size() == 0) {
            ViewCompat.animate(proceedButton).translationY(UiUtils.dpToPx(getActivity(), 56.0F)).withLayer().start();
            addressAdapter.setMode(AddressMode.ADD_ADDRESS);
            addressAdapter.refresh();
        }
        addressAdapter.setAddressListener(new DeliveryAddressListener(this));
        proceedButton.setOnClickListener(new ProceedClickListener(this));
        rootView.findViewById(R.id.btnClose).setOnClickListener(new BackClickListener2(this));
        return rootView;
    }

    void lookupPincode(String pincode) {
        // Stored before the request is sent, so fetchCart sends this pincode even when the city
        // lookup fails.
        PreferenceStore.getInstance().putObject("PINCODE", pincode);
        Uri.Builder builder = Uri.parse("https://api.shop.example/shopping_cart/check_city_state.json").buildUpon();
        builder.appendQueryParameter("pincode", pincode);
        builder.appendQueryParameter("pin_find", pincode);
        new ApiClient(getActivity()).get(builder.build(), new CityLookupCallback(this));
    }

    void updateProceedButton(AddressMode addressMode) {
        // DEFAULT brings the button back to its resting place; every other mode moves it 56dp
        // down, both over 500ms.
        if (AddressMode.DEFAULT == addressMode) {
            ViewCompat.animate(proceedButton).translationY(0.0F).withLayer().setDuration(500L).start();
        } else {
            ViewCompat.animate(proceedButton).translationY(UiUtils.dpToPx(getActivity(), 56.0F)).withLayer().setDuration(500L).start();
        }
    }

    final void fetchCart() {
        ProgressDialogFragment.getInstance();
        ProgressDialogFragment.show(getActivity());
        String url = "https://api.shop.example/shopping_cart.json";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // With a stored pincode such as 12345 the request carries
        // zip=12345&payment_method=payu_redirect; with none, only payment_method is sent.
        String pincode = (String) PreferenceStore.getInstance().getObject("PINCODE");
        if (pincode != null) {
            builder.appendQueryParameter("zip", pincode);
        }
        builder.appendQueryParameter("payment_method", "payu_redirect");
        new ApiClient(getActivity()).get(builder.build(), new NetworkResponseListener(this));
    }
}

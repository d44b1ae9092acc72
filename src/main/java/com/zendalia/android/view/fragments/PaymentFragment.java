/*
 * Shows the payment screen as a pager of one or two tabs. When form rows arrive through
 * onTableLoaded, it encodes them as a form body and passes them to the in.dortarix.payment
 * classes, together with order and customer details and a PaymentCallback. The callback and its
 * runnables read order, returnPending and backDelayMillis from this fragment to report the result
 * and open the result screens.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.config.ApiUrls;
import com.zendalia.android.callbacks.TableListener;
import com.zendalia.android.model.Cart;
import com.zendalia.android.model.ShippingAddress;
import com.zendalia.android.utility.AppLogger;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.view.adapters.TabPagerAdapter;
import com.zendalia.android.view.custom.SlidingTabLayout;

import in.dortarix.payment.b_2;
import in.dortarix.payment.c_2;

import in.dortarix.godel.ui.DortarixBrowserFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.HashMap;
import java.util.List;

@EvdezoInclude
public class PaymentFragment extends Fragment implements TableListener {
    // Declaring Your View and Variables

    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;

    private CharSequence[] tabTitles = {"DEBIT/CREDIT", "NET BANKING"};

    /**
     * Package-visible so the callback runnables can read it for tracking; it stays null until
     * setPaymentDetails runs, and onTableLoaded dereferences it.
     */
    Cart order = null;

    private MessageDialogFragment sdkConfig = null;
    private String orderId = null;
    private List<String[]> extraParams = null;

    /**
     * The form data is held until onCreateView submits it once as CARD; orderId comes from the
     * cart, so a later setOrderId overrides it.
     */
    public void setPaymentDetails(Cart order, List<String[]> formData){
        this.order = order;
        this.orderId = order.getOrderId();
        this.extraParams = formData;
    }

    public void setOrderId(String orderId){
        this.orderId = orderId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_paymentjuspay, container, false);

        TextView tvHeader = (TextView) v.findViewById(R.id.tvHeader);
        tvHeader.setText("Payment");

        if(Build.VERSION.SDK_INT < 21) {
            v.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        }

        // Clears the stored form after submitting it, so a recreated view does not submit it
        // again.
        if(extraParams != null){
            onTableLoaded(extraParams, "CARD");
            extraParams = null;
        }

        EventTracker.trackScreen(getActivity(), "Payment Screen");

        // Tab count for the adapter: 2 when the country code is IN, otherwise 1, in which case
        // only the first tab title is used.
        int methods = 1;
        boolean cod = !UiUtils.getCountryCode(getContext()) .equals("IN");

        if(!cod){
            methods++;
        }

        //Initialize the ViewPager and set an adapter
        pagerAdapter =  new TabPagerAdapter(getFragmentManager(), tabTitles, methods);
        pagerAdapter.setListener(this);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);

        //Assiging the Sliding Tab Layout to the View
        tabLayout = (SlidingTabLayout) v.findViewById(R.id.sliding_tabs);
        tabLayout.setDistributeEvenly(true);

        //Assigning ViewPager View and setting the adapter
        tabLayout.setViewPager(viewPager);

        //Setting Custom Color for the Scroll bar indicator of the Tab View
        tabLayout.setCustomTabColorizer(new GoldTabColorizer(this));

        v.findViewById(R.id.btnClose).setOnClickListener(new CloseClickListener2(this));

        if(sdkConfig == null){
            sdkConfig = MessageDialogFragment.getInstance();
        }

        //Returning the created view
        return v;
    }

    @Override
    public void onTableLoaded(List<String[]> params, String gatewayName) {
        // Clears the flag that both result-screen runnables check before starting their activity.
        returnPending = false;
        // Appends to the caller's own list, then joins each row as encoded key=value with &
        // between rows; e.g. [[a,1],[order_id,X7]] gives a=1&order_id=X7, and every row needs at
        // least two entries.
        params.add(new String[]{"order_id", orderId});
        String body = "";
        for(int i=0; i<params.size(); i++) {
            body += Uri.encode(params.get(i)[0]) + "=" + Uri.encode(params.get(i)[1]);
            if(i < params.size()-1)
                body += "&";
        }
        AppLogger.debug("Payment form rows: " + params.size());

        DortarixBrowserFragment.t();

        b_2 params1 = new b_2();
        params1.d("APP_ID_ANDROID_PLACEHOLDER");
        params1.c("APP_ID_PLACEHOLDER");
        params1.e(order.getOrderId());
        String user_id = PreferenceStore.getInstance().getString("USER_ID");
        if(user_id != null){
            params1.f(user_id);
        }
        // Assumes the cart has at least one address and that the first one is a ShippingAddress.
        params1.i(((ShippingAddress) order.getAddresses().get(0)).getEmail());
        params1.j(((ShippingAddress) order.getAddresses().get(0)).getPhone());
        params1.g("Processing payment of "+order.getTotal());
        params1.h("");

        params1.a(ApiUrls.dortarixUrl);

        params1.b(body);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("udf_:var1", "Service");
        params1.a(map);
        // gatewayName becomes the callback's orderId, so purchase tracking reports the gateway,
        // e.g. CARD, instead of the cart's id.
        PaymentCallback paymentCallback = new PaymentCallback(this, gatewayName);
        String[] allowedSuffix =  new String[]{"http://seller.storefront.example/shopping_cart/dortarix_callback.*", "http://seller.storefront.example/users/sign_in.*", "http://seller.storefront-staging.example/users/sign_in.*", "http://seller.storefront-staging.example/shopping_cart/dortarix_callback.*"};

        c_2.a(allowedSuffix);
        c_2.a(getActivity(), params1, paymentCallback);
    }

    boolean returnPending = false;
    /**
     * Delay in milliseconds for the Handler posts in PaymentCallback; each charged or sign-in
     * match raises it by one.
     */
    int backDelayMillis = 500;

}

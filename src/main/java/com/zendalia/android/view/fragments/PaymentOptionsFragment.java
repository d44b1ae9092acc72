/*
 * Shows the cart summary and payment choices for checkout, and sends the server calls that follow
 * a choice. onCreateView builds the list through CartSummaryAdapter and wires three listeners.
 * PaymentOptionsListener reports a pick, which posts change_payment_method. ProceedClickListener2
 * on the pay button leads to placeOrder, which posts checkout with address, user and coupon data.
 * The chosen method lives in the static selectedPaymentMethod, shared by every instance and by the
 * listeners, while selectedIndex marks a saved card. setOrder must run before the view is created,
 * since onCreateView and every request read order; package-private static accessors give other
 * classes in the package the fragment's fields.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.model.Cart;
import com.zendalia.android.model.OrderItem2;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.adapters.CartSummaryAdapter;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for displaying and selecting payment options.
 */
@EvdezoInclude
public class PaymentOptionsFragment extends Fragment {

    /**
     * Inflated layout, kept so getRootView can hand it out; null until onCreateView runs.
     */
    View rootView;

    // UI Components
    private RecyclerView recyclerView;
    NestedScrollView scrollView;
    private LinearLayoutManager layoutManager;

    /**
     * Built anew on each onCreateView, so getPaymentController returns null before the view
     * exists.
     */
    CartSummaryAdapter adapter = null;
    Cart order = null;
    /**
     * Static, so the choice outlives a fragment instance and the listeners read it directly; with
     * no saved card selected, the empty string leaves the pay button doing nothing.
     */
    public static String selectedPaymentMethod = "";
    /**
     * Position of the chosen saved card in order.getSavedCards(), or -1 when the choice is not a
     * saved card; ProceedClickListener2 uses it to pick the CVV path.
     */
    int selectedIndex = -1;
    /**
     * Cleared to null at the start of each method change and checkout, so rows from an earlier
     * response do not outlive a new request.
     */
    List<String[]> optionRows = null;
    /**
     * Set only through setPaymentListener and read through getPaymentListener; null until then.
     */
    ResultListener paymentListener = null;
    /**
     * Copied from order.hasCoupon() in setOrder; placeOrder sends coupon_code only when this is
     * true and CartFragment.cartTag is not null.
     */
    boolean couponApplied = false;

    /**
     * Sets the current order for this fragment.
     *
     * @param order Cart object.
     */
    public void setOrder(Cart order) {
        this.order = order;
        couponApplied = order.hasCoupon();

        // WARNING: This clears the selection of previous items
        for (OrderItem2 item : order.getPaymentOptions()) {
            item.setSelected(false);
        }
        // Resetting the static choice as well keeps the pay button from acting on a method picked
        // for an earlier order.
        selectedPaymentMethod = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_paymentoptions,
                container, false);
        TextView tvHeader = (TextView) rootView.findViewById(R.id.tvHeader);
        tvHeader.setText("Payment Options");

        // Below Lollipop the layout's toolbar shadow view is made visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        }

        EventTracker.trackScreen(getActivity(), "Payment Option Screen");
        // Records this screen as checkout step 3 with the current order.
        EventTracker.trackCheckout(getActivity(), order, "Payment Options", 3);

        scrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScroll);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The pay button reads PLACE ORDER for country code IN and PAY NOW otherwise;
        // getCountryCode must not return null, or equals throws.
        if (UiUtils.getCountryCode(getContext()).equals("IN")) {
            TextView tvbtnPay = (TextView) rootView.findViewById(R.id.tvbtnPay);
            tvbtnPay.setText("PLACE ORDER");
        } else {
            TextView tvbtnPay = (TextView) rootView.findViewById(R.id.tvbtnPay);
            tvbtnPay.setText("PAY NOW");
        }

        // A single option is chosen up front, so the pay button works without a tap on the list;
        // with several, the choice stays empty from setOrder.
        if (order.getPaymentOptions().size() == 1) {
            // Select the payment option which is selected on the item
            selectedPaymentMethod = order.getPaymentOptions().get(0).getPaymentMethod();
        }
        adapter = new CartSummaryAdapter(getActivity());
        adapter.setCartWithSavedCards(order);
        recyclerView.setAdapter(adapter);
        // The adapter reports a pick through PaymentOptionsListener, which calls
        // updatePaymentMethod.
        adapter.setSelectionListener(new PaymentOptionsListener(this));
        rootView.findViewById(R.id.btnPay).setOnClickListener(new ProceedClickListener2(this));
        rootView.findViewById(R.id.btnClose).setOnClickListener(new BackClickListener4(this));
        return rootView;
    }

    /**
     * Updates the payment method selection with the server.
     *
     * @param selectedPaymentOption Name of the payment option selected.
     */
    void updatePaymentMethod(final String selectedPaymentOption) {
        optionRows = null;
        ProgressDialogFragment.getInstance();
        ProgressDialogFragment.show(getActivity());

        // Create post item
        JSONObject request = new JSONObject();
        try {
            request.put("payment_method", selectedPaymentOption);

        } catch (JSONException e) {
        }

        // The path carries the order number, e.g. order R123 gives
        // .../shopping_cart/R123/change_payment_method.json.
        Uri uri = Uri
                .parse("https://api.shop.example/shopping_cart/"
                        + order.getOrderNumber() + "/change_payment_method.json");
        Uri.Builder builder = uri.buildUpon();
        // The zip of the first address goes in the query, so order.getAddresses() must hold at
        // least one address.
        builder.appendQueryParameter("zip", order.getAddresses().get(
                0).getZipCode());

        // Send the service request.
        ApiClient client = new ApiClient(getActivity());
        // The reply goes to PaymentResultListener together with this fragment.
        client.post(builder.build(), request, new PaymentResultListener(this));
    }

    /**
     * Applies the stored coupon code to the cart.
     */
    final void applyCoupon() {
        // Without a stored code in CartFragment.cartTag there is nothing to apply, so no request
        // is sent.
        if (CartFragment.cartTag == null) {
            return;
        }

        Uri.Builder builder = Uri.parse(
                "https://api.shop.example/shopping_cart/"
                        + order.getOrderNumber() + "/apply_coupon_code.json")
                .buildUpon();
        builder.appendQueryParameter("coupon_code",
                CartFragment.cartTag);
        // The zip here comes from the PINCODE preference, not the order's address, and is left out
        // when that preference is unset.
        String pinCode = (String) PreferenceStore.getInstance().getObject(
                "PINCODE");
        if (pinCode != null) {
            builder.appendQueryParameter("zip", pinCode);
        }
        ApiClient client = new ApiClient(getActivity());
        // Code and zip travel in the query, so the body is null; CodResultListener receives the
        // reply.
        client.post(builder.build(), (JSONObject) null,
                new CodResultListener(this));
    }

    /**
     * Places the order with the given payment method.
     */
    final void placeOrder(String paymentMethod) {
        ProgressDialogFragment.getInstance();
        ProgressDialogFragment.show(getActivity());
        optionRows = null;

        JSONObject request = new JSONObject();
        try {
            // Read first because it feeds both country_id and the choice of state_id below.
            String countryId = UiUtils.getCountryId(getContext());
            if (couponApplied && CartFragment.cartTag != null) {
                request.put("coupon_code", CartFragment.cartTag);
            }
            // Body layout: order_number, order with payment_method and payment_total, ship_address
            // from the first address, and user with its email.
            request.put("order_number", order.getOrderNumber());
            JSONObject param = new JSONObject();
            param.put("payment_method", paymentMethod);
            param.put("payment_total", order.getPaymentTotal());
            request.put("order", param);
            JSONObject addressObject = new JSONObject();
            addressObject.put("address1", order.getAddresses().get(0)
                    .getAddress1());
            addressObject.put("address2", order.getAddresses().get(0)
                    .getAddress2());
            addressObject.put("firstname", order.getAddresses().get(0)
                    .getFirstName());
            addressObject.put("lastname", order.getAddresses().get(0)
                    .getLastName());
            addressObject.put("city", order.getAddresses().get(0)
                    .getCity());
            addressObject.put("country_id", countryId);
            addressObject.put("phone", order.getAddresses().get(0)
                    .getPhone());
            int stateId;
            // For country id "1" the address's own state id is sent; every other country gets the
            // fixed value 70.
            if (countryId.equals("1"))
                stateId = order.getAddresses().get(0)
                        .getStateId();
            else
                stateId = 70;
            addressObject.put("state_id", stateId);
            addressObject.put("zipcode", order
                    .getAddresses().get(0).getZipCode());
            request.put("ship_address", addressObject);

            JSONObject userObject = new JSONObject();
            userObject.put("email", order.getAddresses().get(
                    0).getEmail());
            request.put("user", userObject);


        } catch (JSONException exc) {
            exc.printStackTrace();
        }

        Uri.Builder builder = Uri.parse(
                "https://api.shop.example/shopping_cart/"
                        + order.getOrderNumber() + "/checkout.json").buildUpon();

        ApiClient client = new ApiClient(getActivity());
        // PaymentResponseHandler receives the method used alongside the fragment.
        client.post(builder.build(), request,
                new PaymentResponseHandler(this, paymentMethod));
    }

    /**
     * Updates the order status to 100 with the entered OTP.
     */
    final void updateOtpOrderStatus(String otp, String orderId,
                                    String paymentResponse) {

        ProgressDialogFragment.getInstance();
        ProgressDialogFragment.show(getActivity());

        // Only otp is encoded, e.g. an otp of "12 34" is sent as 12%2034; the state value 100 is
        // fixed in the query.
        Uri uri = Uri.parse(
                "https://api.shop.example/orders/"
                        + order.getOrderNumber()
                        + "/update_otp_order_status.json?state=100"
                        + "&otp=" + Uri.encode(otp));

        ApiClient client = new ApiClient(getContext());
        // orderId and paymentResponse are not sent to the server; they are handed to
        // OrderResponseCallback with the fragment.
        client.post(uri, (JSONObject) null,
                new OrderResponseCallback(this, paymentResponse, orderId));
    }

    public void setPaymentListener(ResultListener listener) {
        this.paymentListener = listener;
    }

    /**
     * Static accessors that take the fragment as an argument let other classes in the package read
     * and set its fields.
     */
    static Cart getOrder(PaymentOptionsFragment fragment) {
        return fragment.order;
    }

    static void setCart(PaymentOptionsFragment fragment, Cart order) {
        fragment.order = order;
    }

    static CartSummaryAdapter getPaymentController(PaymentOptionsFragment fragment) {
        return fragment.adapter;
    }

    static ResultListener getPaymentListener(PaymentOptionsFragment fragment) {
        return fragment.paymentListener;
    }

    /**
     * The rows posted to the payment gateway
     */
    static List<String[]> getPostParams(PaymentOptionsFragment fragment) {
        return fragment.optionRows;
    }

    static void setPostParams(PaymentOptionsFragment fragment, List<String[]> rows) {
        fragment.optionRows = rows;
    }

    static View getRootView(PaymentOptionsFragment fragment) {
        return fragment.rootView;
    }

    static NestedScrollView getScrollView(PaymentOptionsFragment fragment) {
        return fragment.scrollView;
    }

    static int getSelectedIndex(PaymentOptionsFragment fragment) {
        return fragment.selectedIndex;
    }

    /**
     * Whether the order had a coupon when it came to this step
     */
    static boolean isCodAvailable(PaymentOptionsFragment fragment) {
        return fragment.couponApplied;
    }

    /**
     * Applies the order's coupon again, after a change of payment method dropped it
     */
    static void confirmCodOrder(PaymentOptionsFragment fragment) {
        fragment.applyCoupon();
    }
}

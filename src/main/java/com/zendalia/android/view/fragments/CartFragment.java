/*
 * Shows the shopping cart screen and sends the user's cart changes to the shop API. onCreateView
 * inflates the layout, keeps its views in fields, marks the first of three checkout steps as
 * current, and hides the order button, bottom bar, message layout and coupon and credit icons. It
 * then either fetches the cart with loadCart or, when a cart is already held, calls
 * parseCart(null, false) to redraw it without parsing. Every request method shows the progress
 * dialog, adds the stored PINCODE as zip when one exists, and always sends the same
 * payment_method; a listener object receives each response. parseCart stores the parsed Cart and
 * posts CartUpdateRunnable to the UI thread, showError posts ErrorStateRunnable, and the
 * package-private getters give those helpers the views and state held here.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.model.Cart;
import com.zendalia.android.model.CartItem;
import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;
import com.zendalia.android.view.adapters.CartAdapter;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shopping Cart fragment implementation
 */
@EvdezoInclude
public class CartFragment extends Fragment {
    /**
     * List of all the cart items
     */
    private RecyclerView recyclerView;
    /**
     * Filled from cart.getTotalPrice() in onCreateView only when a cart is already held; otherwise
     * it keeps the layout's text until the update runnable reads it through getTotalPriceView.
     */
    TextView totalPriceView;
    TextView totalSavedPriceView;
    /**
     * Step markers for the cart, delivery and payment headings below; onCreateView selects the
     * first and leaves the other two plain.
     */
    private ImageView tabIndicator1, tabIndicator2, tabIndicator3;
    private TextView cartTabView;
    private TextView deliveryTabView;
    private TextView paymentTabView;

    private LinearLayoutManager layoutManager;
    View rootView;
    LinearLayout placeOrderButton;
    LinearLayout bottomInfoBar;
    LinearLayout savedContainer;
    RelativeLayout messageLayout;
    LinearLayout couponLayout;
    LinearLayout creditsLayout;
    TableLayout infoTable;
    ImageView messageImage;
    TextView messageView;
    TextView messageButtonView;
    LinearLayout retryButton;
    NestedScrollView scrollView;

    /**
     * Indicators for coupons, credits applicable
     */
    ImageView removeCouponIcon;
    ImageView couponIndicatorIcon;
    ImageView removeCreditsIcon;
    ImageView creditsIndicatorIcon;

    /**
     * Created in onCreateView with whatever cart is held at that moment, which is null on a first
     * open.
     */
    CartAdapter cartAdapter = null;

    /**
     * Set by parseCart or setCart and cleared in onDestroy; removeCoupon, applyCoupon and
     * removeItem read its order id, so they need it non-null.
     */
    Cart cart = null;
    public static String cartTag = null;

    /**
     * Starts true; setErrorVisible writes it and isExpanded reads it, and nothing else in this
     * class touches it.
     */
    boolean isLoaded = true;
    /**
     * One listener per fragment, built at field initialisation with this fragment, and shared by
     * removeCoupon, updateQuantity and applyCredits.
     */
    ApiListener callback = new CouponUpdateListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_cart, container, false);

        // Change title text
        TextView textView = (TextView) rootView.findViewById(R.id.tvHeader);
        textView.setText("Your Cart");

        // Show the toolbar shadow below Lollipop
        if (Build.VERSION.SDK_INT < 21) {
            // Elevation shadows only exist from API 21, so older devices show a separate shadow
            // view instead.
            rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        }

        //Track the screen
        EventTracker.trackScreen(getActivity(), "Cart Screen");

        // Initialise recycler view
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);

        totalPriceView = (TextView) rootView.findViewById(R.id.tvTotalPrice);
        totalSavedPriceView = (TextView) rootView.findViewById(R.id.tvTotalSavedPrice);

        tabIndicator1 = (ImageView) rootView.findViewById(R.id.tabInd_1);
        tabIndicator2 = (ImageView) rootView.findViewById(R.id.tabInd_2);
        tabIndicator3 = (ImageView) rootView.findViewById(R.id.tabInd_3);

        cartTabView = (TextView) rootView.findViewById(R.id.hdCart);
        deliveryTabView = (TextView) rootView.findViewById(R.id.hdDelivery);
        paymentTabView = (TextView) rootView.findViewById(R.id.hdPayment);


        // Keep the indicator images and the heading colours below in step: index 1 and the cart
        // heading are the selected pair.
        tabIndicator1.setImageResource(R.drawable.ic_cart_indicator_select);
        tabIndicator2.setImageResource(R.drawable.ic_cart_indicator);
        tabIndicator3.setImageResource(R.drawable.ic_cart_indicator);

        // getContext is non-null here because onCreateView only runs while the fragment is
        // attached.
        cartTabView.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
        deliveryTabView.setTextColor(ContextCompat.getColor(getContext(), R.color.textSecondary));
        paymentTabView.setTextColor(ContextCompat.getColor(getContext(), R.color.textSecondary));


        placeOrderButton = (LinearLayout) rootView.findViewById(R.id.btnPlaceOrder);
        // These start hidden; the update or error runnable can reach them through the getters to
        // change their visibility.
        placeOrderButton.setVisibility(View.GONE);
        bottomInfoBar = (LinearLayout) rootView.findViewById(R.id.llBottomInfoBar);
        bottomInfoBar.setVisibility(View.GONE);
        savedContainer = (LinearLayout) rootView.findViewById(R.id.llSavedContainer);
        // INVISIBLE rather than GONE, so the saved-amount row keeps its space in the bar while
        // empty.
        savedContainer.setVisibility(View.INVISIBLE);
        infoTable = (TableLayout)rootView.findViewById(R.id.infoTable);

        //Coupon and credits layout
        couponLayout = (LinearLayout) rootView.findViewById(R.id.rlCoupon);
        creditsLayout = (LinearLayout) rootView.findViewById(R.id.rlCredits);
        // Credits row and all four coupon/credit icons start hidden, whatever cart is held.
        creditsLayout.setVisibility(View.GONE);

        // Coupon and credits indicator layout
        removeCouponIcon = (ImageView) rootView.findViewById(R.id.imgRemoveCoupon);
        removeCouponIcon.setVisibility(View.GONE);
        couponIndicatorIcon = (ImageView) rootView.findViewById(R.id.imgIndicationCoupon);
        couponIndicatorIcon.setVisibility(View.GONE);
        removeCreditsIcon = (ImageView) rootView.findViewById(R.id.imgRemoveCredits);
        removeCreditsIcon.setVisibility(View.GONE);
        creditsIndicatorIcon = (ImageView) rootView.findViewById(R.id.imgIndicationCredits);
        creditsIndicatorIcon.setVisibility(View.GONE);

        scrollView = (NestedScrollView) rootView.findViewById(R.id.NstScroll);

        messageLayout = (RelativeLayout) rootView.findViewById(R.id.RLMessage);
        messageLayout.setVisibility(View.GONE);
        messageImage = (ImageView) rootView.findViewById(R.id.imgMessage);
        messageView = (TextView) rootView.findViewById(R.id.tvMessage);
        messageButtonView = (TextView) rootView.findViewById(R.id.tvBtnMessage);

        retryButton = (LinearLayout) rootView.findViewById(R.id.btnRetry);

        // Initialise layout Manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Initialise adapter
        cartAdapter = new CartAdapter(getActivity(), cart);
        // The adapter is set even when cart is null, so the list exists before any data arrives.
        recyclerView.setAdapter(cartAdapter);

        // Show price view details
        if (cart != null) {
            totalPriceView.setText(cart.getTotalPrice());
        }


        // cartExtra is hidden here on every view creation.
        rootView.findViewById(R.id.cartExtra).setVisibility(View.GONE);

        // First open: cart is null, so loadCart sends a GET. When the view is rebuilt while this
        // fragment instance still holds a cart (onDestroy not yet called), parseCart(null, false)
        // skips parsing and tracking and only posts the view update.
        if (cart == null) {
            //Load cart
            loadCart();
        } else {
            // Parse the cart details
            parseCart(null, false);
        }

        // onCreateView runs on the UI thread, where runOnUiThread executes at once, so the
        // CartUpdateRunnable from the parseCart call above has already run before these listeners
        // are attached.
        rootView.findViewById(R.id.btnPlaceOrder).setOnClickListener(new CartPlaceOrderClickListener(this));
        cartAdapter.setListener(new CartItemListener(this));
        rootView.findViewById(R.id.btnClose).setOnClickListener(new BackClickListener(this));
        couponLayout.setOnClickListener(new CouponApplyClickListener(this));
        creditsLayout.setOnClickListener(new CreditsClickListener(this));
        removeCreditsIcon.setOnClickListener(new ResetClickListener(this));
        removeCouponIcon.setOnClickListener(new RefreshClickListener(this));
        retryButton.setOnClickListener(new ToggleViewClickListener(this));

        return rootView;
    }


    /**
     * Removes any coupon applied
     */
    final void removeCoupon() {

        //Show the progress dialog
        ProgressDialogFragment.getInstance().show(getActivity());

        // Make the API url request
        Uri.Builder builder = Uri.parse("https://api.shop.example/shopping_cart/" + cart.getOrderId() + "/remove_coupon.json").buildUpon();
        // zip is only added when a pin code is stored; payment_method is sent with the same fixed
        // value either way.
        String pinCode = (String) PreferenceStore.getInstance().getObject("PINCODE");
        if (pinCode != null) {
            builder.appendQueryParameter("zip", pinCode);
        }
        builder.appendQueryParameter("payment_method", "payu_redirect");

        ApiClient client = new ApiClient(getActivity());
        // POST with a null body; every parameter travels in the query string, and the shared
        // callback handles the reply.
        client.post(builder.build(), null, callback);
    }

    /**
     * Fetches the cart
     */
    final void loadCart() {
        // Show the progress dialog
        ProgressDialogFragment.getInstance().show(getActivity());

        // Make the API url request
        Uri.Builder builder = Uri.parse("https://api.shop.example/shopping_cart.json").buildUpon();
        String pinCode = (String) PreferenceStore.getInstance().getObject("PINCODE");
        if (pinCode != null) {
            builder.appendQueryParameter("zip", pinCode);
        }
        builder.appendQueryParameter("payment_method", "payu_redirect");

        ApiClient client = new ApiClient(getActivity());
        // Unlike the change requests, the fetch is a GET and its reply goes to a
        // CountryResponseListener.
        client.get(builder.build(), new CountryResponseListener(this));
    }

    /**
     * Applies the specified coupon code
     */
    void applyCoupon(String code) {
        //Show the progress dialog
        ProgressDialogFragment.getInstance().show(getActivity());

        // Make the API url request
        Uri.Builder builder = Uri.parse("https://api.shop.example/shopping_cart/" + cart.getOrderId() + "/apply_coupon_code.json").buildUpon();
        // Uri.Builder encodes the code, so spaces or symbols in user input stay inside the one
        // parameter.
        builder.appendQueryParameter("coupon_code", code);

        String pinCode = (String) PreferenceStore.getInstance().getObject("PINCODE");
        if (pinCode != null)
            builder.appendQueryParameter("zip", pinCode);

        builder.appendQueryParameter("payment_method", "payu_redirect");


        ApiClient client = new ApiClient(getActivity());
        // The listener is given the code, so the response handler knows which coupon was tried.
        client.post(builder.build(), null, new CouponAppliedListener(this, code));
    }

    /**
     * Updates the quantity for the specified item
     */
    final void updateQuantity(String order, int quantity, int instock) {
        // Quantities above stock are dropped with no dialog, request or event: quantity 3 with
        // instock 2 does nothing, while quantity 2 sends quantity=2.
        if (quantity <= instock) {
            EventTracker.trackEvent(getActivity(), "Cart", "Edit Quantity", "Selected Variant:"+order+", qty:"+quantity, 1);
            //Show the progress dialog
            ProgressDialogFragment.getInstance().show(getActivity());

            // Make the API url request
            Uri.Builder builder = Uri.parse("https://api.shop.example/shopping_cart/" + order + "/add_to_cart.json").buildUpon();
            String pinCode = (String) PreferenceStore.getInstance().getObject("PINCODE");
            if (pinCode != null)
                builder.appendQueryParameter("zip", pinCode);

            builder.appendQueryParameter("payment_method", "payu_redirect");
            builder.appendQueryParameter("quantity", quantity + "");

            ApiClient client = new ApiClient(getActivity());
            // Sent as a GET, unlike the other changes, with the reply going to the shared
            // callback.
            client.get(builder.build(), callback);
        }
    }

    /**
     * Applies the vCredits mentioned
     */
    void applyCredits(int credit) {
        //Show progress dialog
        ProgressDialogFragment.getInstance().show(getActivity());
        // Tracking the event
        EventTracker.trackEvent(getActivity(), "Cart","Credits Apply CLicked", "Amount:"+credit,credit);

        // Make the API url request
        Uri.Builder builder = Uri.parse("https://api.shop.example/shopping_cart/pay_from_vcash.json").buildUpon();
        // The amount goes in the query string; the path has no order id, unlike the coupon calls.
        builder.appendQueryParameter("vcash_amount", "" + credit);

        String pinCode = (String) PreferenceStore.getInstance().getObject("PINCODE");
        if (pinCode != null)
            builder.appendQueryParameter("zip", pinCode);

        builder.appendQueryParameter("payment_method", "payu_redirect");


        ApiClient client = new ApiClient(getActivity());
        client.post(builder.build(), null, callback);
    }

    /**
     * Parses the cart response, if any, and posts a view update to the UI thread
     */
    final void parseCart(String data, boolean isCache) {
        try {
            if (data != null) {
                // Only fresh data is parsed and tracked; isCache is handed to the parser, and a
                // checkout event is sent for every parsed cart.
                cart = new ResponseParser().parseCart(new JSONObject(data), isCache);
                // Track the checkout event
                EventTracker.trackCheckout(this.getActivity(), cart, "Cart", 1);
            }

            // A detached fragment has no activity, so the cart is still stored but no update is
            // posted.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new CartUpdateRunnable(this));
            }
        } catch (JSONException e) {
            // Bad JSON, from the JSONObject constructor or the parser, leads to the error state
            // instead of an update.
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Removes the specified item from the cart
     */
    final void removeItem(int position) {
        // position indexes cart.getItems(), whose entries are cast to CartItem; position 0 puts
        // the first item's id into both the event label and the URL path.
        EventTracker.trackEvent(getActivity(), "Cart","Remove Cart Item", "Item ID: "+((CartItem) cart.getItems().get(position)).getId(), 1);
        ProgressDialogFragment.getInstance().show(getActivity());
        Uri.Builder builder = Uri.parse("https://api.shop.example/shopping_cart/" + ((CartItem) cart.getItems().get(position)).getId() + "/remove_line_item.json").buildUpon();
        // The order id travels as a query parameter here, while the item id forms the path.
        builder.appendQueryParameter("order", cart.getOrderId());

        String pinCode = (String) PreferenceStore.getInstance().getObject("PINCODE");
        if (pinCode != null)
            builder.appendQueryParameter("zip", pinCode);

        builder.appendQueryParameter("payment_method", "payu_redirect");
        ApiClient client = new ApiClient(getActivity());
        // The reply goes to a NetworkErrorListener rather than the shared callback.
        client.post(builder.build(), null, new NetworkErrorListener(this));
    }

    /**
     * Shows the error state on the UI thread
     */
    void showError() {
        if (getActivity() != null) {
            // Without an activity nothing is posted, so an error after detaching is not shown.
            getActivity().runOnUiThread(new ErrorStateRunnable(this));
        }
    }


    @Override
    public void onStop() {
        // Only the default behaviour; nothing is stopped here.
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Clearing the held cart means a later getCart returns null until a new cart is set or
        // parsed.
        cart = null;
        super.onDestroy();
    }

    /**
     * Static accessors that take the fragment explicitly; they read and write the same fields as
     * the instance getters below.
     */
    static Cart getCart(CartFragment fragment) {
        return fragment.cart;
    }

    static void setCart(CartFragment fragment, Cart cart) {
        fragment.cart = cart;
    }

    static CartAdapter getCartAdapter(CartFragment fragment) {
        return fragment.cartAdapter;
    }

    Cart getCart() {
        return cart;
    }

    CartAdapter getCartAdapter() {
        return cartAdapter;
    }

    View getRootView() {
        return rootView;
    }

    /**
     * The place order button, shown once the cart has items
     */
    LinearLayout getHeaderView() {
        return placeOrderButton;
    }

    NestedScrollView getCartContent() {
        return scrollView;
    }

    LinearLayout getBottomInfoBar() {
        return bottomInfoBar;
    }

    LinearLayout getMySaveLayout() {
        return savedContainer;
    }

    TextView getTotalPriceView() {
        return totalPriceView;
    }

    TextView getSavingsView() {
        return totalSavedPriceView;
    }

    TableLayout getCartExtraLayout() {
        return infoTable;
    }

    ImageView getCouponActionView() {
        return removeCouponIcon;
    }

    ImageView getCouponDividerView() {
        return couponIndicatorIcon;
    }

    /**
     * Returns the whole credits row, the view whose click goes to CreditsClickListener.
     */
    LinearLayout getCreditsDivider() {
        return creditsLayout;
    }

    /**
     * Returns the remove-credits icon, whose click goes to ResetClickListener.
     */
    ImageView getCreditsRow() {
        return removeCreditsIcon;
    }

    /**
     * Returns the credits indicator icon, which starts hidden.
     */
    ImageView getCreditsSummaryRow() {
        return creditsIndicatorIcon;
    }

    RelativeLayout getMessageLayout() {
        return messageLayout;
    }

    ImageView getMessageImageView() {
        return messageImage;
    }

    TextView getMessageTextView() {
        return messageView;
    }

    /**
     * The retry button around the message button text
     */
    LinearLayout getMessageButtonView() {
        return retryButton;
    }

    /**
     * The text of the retry button
     */
    TextView getRetryButton() {
        return messageButtonView;
    }

    /**
     * Writes isLoaded, the flag isExpanded reads.
     */
    void setErrorVisible(boolean visible) {
        isLoaded = visible;
    }

    boolean isExpanded() {
        return isLoaded;
    }

    /**
     * Fetches the cart again (retry)
     */
    void refreshToggleView() {
        // Retry is a full fetch, with the progress dialog and a new GET, leaving any held cart in
        // place until the reply is parsed.
        loadCart();
    }
}

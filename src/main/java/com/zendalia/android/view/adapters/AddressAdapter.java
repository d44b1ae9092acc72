/*
 * Binds the delivery step to a RecyclerView in one of two layouts chosen by mode. In DEFAULT mode
 * it shows a header row, the cart's first saved address (or an empty view), one row per cart item
 * and a footer with an add-address button. In any other mode, including a null mode before
 * setMode, it shows a header and an editable address form. getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on this row order, so changing one means
 * changing the others the same way. The form edits shippingAddress, which the listener classes in
 * this package reach through the adapter's package-visible fields and static accessors. Those
 * click listeners report to the ActionListener through onStarted, onCompleted and onStopped.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.callbacks.ActionListener;
import com.zendalia.android.model.AppConfig;
import com.zendalia.android.model.Cart;
import com.zendalia.android.model.Notification3;
import com.zendalia.android.model.ShippingAddress;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.view.animation.FadeOutHelper;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
public class AddressAdapter extends RecyclerView.Adapter<AddressFormHolder>
{
    private final OvershootInterpolator interpolator;
    /**
     * Null until setMode is called; every mode check compares against DEFAULT, so null behaves
     * like the form mode.
     */
    private AddressMode mode;
    Activity activity = null;
    Cart cart = null;
    /**
     * Receives onStarted from the add-address button and onCompleted or onStopped from the save
     * button; both of those click listeners check it for null first.
     */
    ActionListener listener = null;
    /**
     * Starts as the cart's first address when one exists, so form edits change that same object in
     * the cart; otherwise onBindViewHolder creates a blank one.
     */
    ShippingAddress shippingAddress = null;
    String pendingText = "";
    /**
     * Replaced in the constructor by the stored USER_COUNTRY_CODE preference; "IN" selects the
     * pincode rules in the form, and any other value selects the zip-code rules.
     */
    String countryCode = "IN";

    public AddressAdapter(Activity activity, Cart cart)
    {
        interpolator = new OvershootInterpolator(1.0f);

        this.activity = activity;
        this.cart = cart;

        // An empty address list leaves shippingAddress null until the form row is bound.
        if (this.cart.getAddresses().size() != 0) {
            shippingAddress = this.cart.getAddresses().get(0);
        }

        countryCode = (String)PreferenceStore.getInstance().get("USER_COUNTRY_CODE");
    }

    /**
     * If the new cart has no addresses, the previous shippingAddress is kept; the view is not
     * notified, so call refresh to redraw.
     */
    public void setCart(Cart cart)
    {
        this.cart = cart;

        if (cart.getAddresses().size() != 0) {
            shippingAddress = cart.getAddresses().get(0);
        }
    }

    public void setMode(AddressMode addressMode)
    {
        this.mode = addressMode;
    }

    public void setAddressListener(ActionListener listener)
    {
        this.listener = listener;
    }

    /**
     * Here i is the view type from getItemViewType, not a position.
     */
    @Override
    public AddressFormHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        if (mode == AddressMode.DEFAULT)
        {
            View view;

            if (i == 0) {
                view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.list_cart_header, viewgroup, false);
                return new AddressFormHolder(view);
            }

            else if (i == 1)
            {
                // The address row's layout is chosen from the cart's state when the holder is
                // created, not when it is bound.
                if (cart.getAddresses().size() != 0 && cart.getAddresses().get(0) != null)
                {
                    view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.list_delivery_address, viewgroup, false);

                    return new AddressFormHolder(view);
                }

                else
                {
                    view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.empty_view, viewgroup, false);

                    return new AddressFormHolder(view);
                }
            }

            else if (i == 2)
            {
                view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.list_delivery_item, viewgroup, false);
            }

            else
            {
                // Type 3, the footer; no other type reaches this branch in DEFAULT mode.
                view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.list_delivery_extra, viewgroup, false);
            }

            return new AddressFormHolder(view);
        }

        // Form mode: type 0 is the header and type 4 is the address form.
        View view;

        if (i == 0) {
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.list_cart_header, viewgroup, false);
        } else {
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.list_delivery_add_address, viewgroup, false);
        }

        return new AddressFormHolder(view);
    }

    /**
     * Here i is the adapter position.
     */
    @Override
    public void onBindViewHolder(AddressFormHolder addressFormHolder, int i)
    {
        // Row 0 is the step header in either mode; the second indicator and the delivery title are
        // highlighted, and the other two are dimmed.
        if (i == 0) {
            addressFormHolder.tabIndicator1.setImageResource(R.drawable.ic_cart_indicator);
            addressFormHolder.tabIndicator2.setImageResource(R.drawable.ic_cart_indicator_select);
            addressFormHolder.tabIndicator3.setImageResource(R.drawable.ic_cart_indicator);
            addressFormHolder.cartHeader.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
            addressFormHolder.deliveryHeader.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
            addressFormHolder.paymentHeader.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
        }

        if (mode == AddressMode.DEFAULT)
        {
            // Row 1 shows the first address only when one exists, matching the layout choice in
            // onCreateViewHolder; the name is first and last name joined by a space, and the
            // address is the street, a newline, then locality and city.
            if (i == 1 && cart.getAddresses().size() != 0 && cart.getAddresses().get(0) != null) {
                addressFormHolder.nameCopy.setText((new StringBuilder(String.valueOf(cart.getAddresses().get(0).getFirstName()))).append(" ").append(cart.getAddresses().get(0).getLastName()).toString());
                addressFormHolder.address.setText((new StringBuilder(String.valueOf(cart.getAddresses().get(0).getAddress()))).append("\n").append(cart.getAddresses().get(0).getLocality()).append(", ").append(cart.getAddresses().get(0).getCity()).toString());
                addressFormHolder.pincode.setText(cart.getAddresses().get(0).getPincode());
                addressFormHolder.contactNumber.setText(cart.getAddresses().get(0).getMobile());
            }

            else if (i > 1 && i < cart.getItems().size() + 2)
            {
                FadeOutHelper.fadeOutThenIn(addressFormHolder.itemView);
                Glide.with(activity).load(cart.getItems().get(i - 2).getImageUrl()).into(addressFormHolder.image);
                addressFormHolder.name.setText(cart.getItems().get(i - 2).getName());
                addressFormHolder.brand.setText(cart.getItems().get(i - 2).getBrand());
                addressFormHolder.deliveryMessage.setText(cart.getItems().get(i - 2).getDeliveryMessage());
            }

            else if (i == cart.getItems().size() + 2) {
                // A new listener is set on each bind and replaces any listener from an earlier
                // bind of this holder.
                addressFormHolder.addAddressButton.setOnClickListener(new AddAddressClickListener(this));
            }

            return;
        }

        if (i == 1)
        {
            FadeOutHelper.fadeOutThenIn(addressFormHolder.itemView);

            // Input type 2 is numeric; the 6- and 10-character filters set here are replaced
            // further down by the country-based filters.
            EditText editText = addressFormHolder.pincodeInput.getEditText();
            editText.setInputType(2);
            editText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(6) });

            editText = addressFormHolder.mobileInput.getEditText();
            editText.setInputType(2);
            editText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(10) });

            // With no saved address, start from a blank model with empty address and locality, so
            // the text callbacks attached below have an object to write into.
            if (shippingAddress == null) {
                shippingAddress = new ShippingAddress();
                shippingAddress.setAddress("");
                shippingAddress.setLocality("");
            }

            // Only non-null fields are copied, so a field whose value is null keeps its current
            // text.
            if (shippingAddress.getFirstName() != null) {
                addressFormHolder.firstNameInput.setText(shippingAddress.getFirstName());
            }

            if (shippingAddress.getLastName() != null) {
                addressFormHolder.lastNameInput.setText(shippingAddress.getLastName());
            }

            if (shippingAddress.getPincode() != null) {
                addressFormHolder.pincodeInput.setText(shippingAddress.getPincode());
            }

            if (shippingAddress.getAddress() != null) {
                addressFormHolder.addressInput.setText(shippingAddress.getAddress());
            }

            if (shippingAddress.getLocality() != null) {
                addressFormHolder.localityInput.setText(shippingAddress.getLocality());
            }

            if (shippingAddress.getCity() != null) {
                addressFormHolder.cityInput.setText(shippingAddress.getCity());
            }

            // A stateId of 0 or below leaves the state field untouched. Otherwise the stored name
            // is used first, then any AppConfig notification entry with the same id overrides it.
            // If the field then reads the string "null", the name comes from UiUtils by id.
            if (shippingAddress.getStateId() > 0)
            {
                if (shippingAddress.getStateName() != null && shippingAddress.getStateName().length() > 0)
                {
                    addressFormHolder.stateInput.setText(shippingAddress.getStateName());
                }

                for (Notification3 n3 : AppConfig.getInstance().getNotifications())
                {
                    if (shippingAddress.getStateId() == n3.getId())
                    {
                        addressFormHolder.stateInput.setText(n3.getName());
                    }
                }

                if (addressFormHolder.stateInput.getText().equals("null"))
                {
                    addressFormHolder.stateInput.setText((new UiUtils()).getStateName(shippingAddress.getStateId()));
                }
            }

            if (shippingAddress.getMobile() != null) {
                addressFormHolder.mobileInput.setText(shippingAddress.getMobile());
            }

            if (shippingAddress.getEmail() != null) {
                addressFormHolder.emailInput.setText(shippingAddress.getEmail());
            }

            // Callbacks are rebuilt on every bind and each one gets this adapter, through which it
            // reaches shippingAddress and the other shared fields.
            addressFormHolder.firstNameInput.setCallback(new FirstNameInputListener(this));
            addressFormHolder.lastNameInput.setCallback(new LastNameInputListener(this));

            InputFilter[] filterpin = new InputFilter[1];
            InputFilter[] filterphone = new InputFilter[1];

            // India gets a numeric pincode of up to 6 characters and a mobile number of up to 10.
            // Any other country gets a text zip code (input type 1) of up to 9 characters and a
            // phone number of up to 14. For example, countryCode "US" gives a 9-character zip
            // field that accepts letters.
            if (countryCode.equals("IN"))
            {
                addressFormHolder.pincodeInput.setTitleText("PINCODE");
                addressFormHolder.pincodeInput.getEditText().setInputType(2);

                filterpin[0] = new InputFilter.LengthFilter(6);
                filterphone[0] = new InputFilter.LengthFilter(10);
            }
            else
            {
                addressFormHolder.pincodeInput.setTitleText("ZIP CODE");
                addressFormHolder.pincodeInput.getEditText().setInputType(1);

                filterpin[0] = new InputFilter.LengthFilter(9);
                filterphone[0] = new InputFilter.LengthFilter(14);
            }

            addressFormHolder.mobileInput.getEditText().setFilters(filterphone);
            addressFormHolder.pincodeInput.getEditText().setFilters(filterpin);

            // The pincode and save callbacks also get the holder, so they can reach the form's
            // views.
            addressFormHolder.pincodeInput.setCallback(new PincodeInputListener(this, addressFormHolder));
            addressFormHolder.addressInput.setCallback(new AddressInputListener(this));
            addressFormHolder.localityInput.setCallback(new LocalityInputListener(this));
            addressFormHolder.cityInput.setCallback(new CityInputListener(this));
            addressFormHolder.stateInput.setCallback(new StateInputListener(this));
            addressFormHolder.mobileInput.setCallback(new ValueInputListener(this));
            addressFormHolder.emailInput.setCallback(new FieldChangeListener(this));
            addressFormHolder.saveButton.setOnClickListener(new SubmitClickListener(this, addressFormHolder));
        }
    }

    /**
     * DEFAULT mode adds three fixed rows (header, address, footer) to the items, so 2 items give 5
     * rows; form mode is always the header plus the form.
     */
    @Override
    public int getItemCount()
    {
        if (mode == AddressMode.DEFAULT) {
            return cart.getItems().size() + 3;
        } else {
            return 2;
        }
    }

    // 0 header, 1 delivery address, 2 cart item, 3 footer; 4 is the address form outside the default mode
    @Override
    public int getItemViewType(int i)
    {
        int j = 0;

        if (mode == AddressMode.DEFAULT)
        {
            if (i == 0) {
                j = 0;
            } else if (i == 1) {
                j = 1;
            } else if (i == cart.getItems().size() + 2) {
                j = 3;
            } else {
                j = 2;
            }
        }
        else
        {
            if (i == 0) {
                j = 0;
            } else {
                j = 4;
            }
        }

        return j;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerview)
    {
        super.onAttachedToRecyclerView(recyclerview);
    }

    /**
     * Redraws every row, for instance after a mode change
     */
    public void refresh()
    {
        notifyDataSetChanged();
    }

    /**
     * These static accessors let the listener classes in this package read and write the adapter's
     * state.
     */
    static Activity getActivity(AddressAdapter adapter)
    {
        return adapter.activity;
    }

    /**
     * Returns the whole cart, not only its addresses.
     */
    static Cart getAddresses(AddressAdapter adapter)
    {
        return adapter.cart;
    }

    static String getCountryCode(AddressAdapter adapter)
    {
        return adapter.countryCode;
    }

    /**
     * The address the form edits
     */
    static ShippingAddress getModel(AddressAdapter adapter)
    {
        return adapter.shippingAddress;
    }

    /**
     * Returns the shared ActionListener, the same one setAddressListener stores.
     */
    static ActionListener getPincodeListener(AddressAdapter adapter)
    {
        return adapter.listener;
    }

    /**
     * The last pincode typed, so a repeat of it is not looked up again
     */
    static String getLastPincode(AddressAdapter adapter)
    {
        return adapter.pendingText;
    }

    /**
     * Records the value that getLastPincode later returns.
     */
    static void setPincode(AddressAdapter adapter, String pincode)
    {
        adapter.pendingText = pincode;
    }
}

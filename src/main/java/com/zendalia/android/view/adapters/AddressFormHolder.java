/*
 * Holds the views of one address-form row so code binding or reading that row does not repeat view
 * lookups. The constructor resolves every view once against the inflated row. The fields are
 * package-private, so classes in this package use them directly; PincodeInputListener, for
 * example, empties stateInput and cityInput through them.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.view.custom.AnimatedEditText;

public class AddressFormHolder extends RecyclerView.ViewHolder {
    ImageView tabIndicator1;
    ImageView tabIndicator2;
    ImageView tabIndicator3;
    TextView cartHeader;
    TextView deliveryHeader;
    TextView paymentHeader;

    ImageView image;
    TextView name;
    TextView brand;
    TextView deliveryMessage;
    TextView nameCopy;
    TextView address;
    TextView pincode;
    TextView contactNumber;

    AnimatedEditText firstNameInput;
    AnimatedEditText lastNameInput;
    AnimatedEditText pincodeInput;
    AnimatedEditText addressInput;
    AnimatedEditText cityInput;
    AnimatedEditText stateInput;
    AnimatedEditText mobileInput;
    AnimatedEditText localityInput;
    AnimatedEditText emailInput;
    RelativeLayout addAddressButton;
    CardView saveButton;

    /**
     * Package-private, so holders are created only from within this package; every lookup runs
     * once here, against the row view passed to super.
     */
    AddressFormHolder(View itemView) {
        super(itemView);

        // Each cast must match the widget type in the row layout, or construction throws
        // ClassCastException; an id absent from the row leaves its field null.
        tabIndicator1 = (ImageView) itemView.findViewById(R.id.tabInd_1);
        tabIndicator2 = (ImageView) itemView.findViewById(R.id.tabInd_2);
        tabIndicator3 = (ImageView) itemView.findViewById(R.id.tabInd_3);
        cartHeader = (TextView) itemView.findViewById(R.id.hdCart);
        deliveryHeader = (TextView) itemView.findViewById(R.id.hdDelivery);
        paymentHeader = (TextView) itemView.findViewById(R.id.hdPayment);

        image = (ImageView) itemView.findViewById(R.id.img);
        name = (TextView) itemView.findViewById(R.id.tvName);
        brand = (TextView) itemView.findViewById(R.id.tvBrand);
        deliveryMessage = (TextView) itemView.findViewById(R.id.tvDeliveryMsg);
        nameCopy = (TextView) itemView.findViewById(R.id.tvName);
        address = (TextView) itemView.findViewById(R.id.tvAddress);
        pincode = (TextView) itemView.findViewById(R.id.tvPincode);
        contactNumber = (TextView) itemView.findViewById(R.id.tvContactNo);

        // The inputs are AnimatedEditText fields whose listeners forward typed text into the
        // adapter's model; PincodeInputListener clears stateInput and cityInput through these
        // fields.
        firstNameInput = (AnimatedEditText) itemView.findViewById(R.id.etfirstname);
        lastNameInput = (AnimatedEditText) itemView.findViewById(R.id.etlastname);
        pincodeInput = (AnimatedEditText) itemView.findViewById(R.id.etpincode);
        addressInput = (AnimatedEditText) itemView.findViewById(R.id.etaddress);
        cityInput = (AnimatedEditText) itemView.findViewById(R.id.etcity);
        stateInput = (AnimatedEditText) itemView.findViewById(R.id.etstate);
        mobileInput = (AnimatedEditText) itemView.findViewById(R.id.etmobile);
        localityInput = (AnimatedEditText) itemView.findViewById(R.id.etlocality);
        emailInput = (AnimatedEditText) itemView.findViewById(R.id.etemail);
        addAddressButton = (RelativeLayout) itemView.findViewById(R.id.btnAddAddress);
        saveButton = (CardView) itemView.findViewById(R.id.btnSave);
    }
}

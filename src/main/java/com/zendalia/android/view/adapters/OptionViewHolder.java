/*
 * Caches the child views of one payment-flow row, looked up once by id when the holder is built so
 * that binding code can read the fields directly. The fields span several row layouts: checkout
 * tab indicators and headers, a description and price with an info table, a saved-card block, and
 * a selectable option with an image and a radio button.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zendalia.android.R;

public class OptionViewHolder extends RecyclerView.ViewHolder {
    ImageView cardImage;
    TextView cardNameText;
    TextView cardNumberText;
    TextView cartHeader;
    TextView deliveryHeader;
    TextView descText;
    TableLayout infoTable;
    ImageView optionImage;
    TextView optionNameText;
    RadioButton optionRadio;
    TextView paymentHeader;
    TextView priceText;
    ImageView tabIndicator1;
    ImageView tabIndicator2;
    ImageView tabIndicator3;

    /**
     * findViewById returns null for an id the inflated layout lacks. Only the fields present in
     * the row's own layout are non-null, so binding code must touch only those.
     */
    OptionViewHolder(View view) {

        super(view);
        this.tabIndicator1 = (ImageView) view.findViewById(R.id.tabInd_1);
        this.tabIndicator2 = (ImageView) view.findViewById(R.id.tabInd_2);
        this.tabIndicator3 = (ImageView) view.findViewById(R.id.tabInd_3);
        this.cartHeader = (TextView) view.findViewById(R.id.hdCart);
        this.deliveryHeader = (TextView) view.findViewById(R.id.hdDelivery);
        this.paymentHeader = (TextView) view.findViewById(R.id.hdPayment);
        this.descText = (TextView) view.findViewById(R.id.tvDesc);
        this.priceText = (TextView) view.findViewById(R.id.tvPrice);
        this.infoTable = (TableLayout) view.findViewById(R.id.infoTable);
        this.cardNameText = (TextView) view.findViewById(R.id.tvCardName);
        this.cardNumberText = (TextView) view.findViewById(R.id.tvCardNumber);
        this.cardImage = (ImageView) view.findViewById(R.id.imgCard);
        this.optionNameText = (TextView) view.findViewById(R.id.tvOptionName);
        this.optionImage = (ImageView) view.findViewById(R.id.imgOption);
        this.optionRadio = (RadioButton) view.findViewById(R.id.rbOption);
    }
}

/*
 * Holds the option radio, card name, card number and logo views of one saved-card row, each found
 * once by id when the holder is built. SavedCardAdapter fills them on each bind, and its default
 * binding hides the radio.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zendalia.android.R;

public class SavedCardViewHolder extends RecyclerView.ViewHolder{
    RadioButton optionRadio = null;
    TextView nameText = null;
    TextView numberText = null;
    ImageView logoImage = null;
    SavedCardViewHolder(View itemView) {
        super(itemView);
        optionRadio = (RadioButton)itemView.findViewById(R.id.rbOption);
        nameText = (TextView)itemView.findViewById(R.id.tvCardName);
        numberText = (TextView)itemView.findViewById(R.id.tvCardNumber);
        logoImage = (ImageView)itemView.findViewById(R.id.imgCard);
    }
}

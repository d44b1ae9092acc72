/*
 * Looks up, once when the holder is built, every view that either review layout might hold; an id
 * absent from the inflated layout leaves its field null. The header branch of
 * ReviewAdapter.bindViewHolder uses photo and writeText, and the review branch uses timeText,
 * fittingText, sizeText and qualityText, so each layout must contain the ids its branch touches.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendalia.android.R;

public class ReviewViewHolder extends RecyclerView.ViewHolder{
    ImageView photo = null;
    TextView nameText = null;
    TextView timeText = null;
    TextView fittingText = null;
    TextView sizeText = null;
    TextView qualityText = null;
    TextView descriptionText = null;
    RatingBar ratingBar = null;
    TextView writeText = null;

    ReviewViewHolder(View itemView) {
        super(itemView);
        photo = (ImageView)itemView.findViewById(R.id.img);
        nameText = (TextView)itemView.findViewById(R.id.tvName);
        timeText = (TextView)itemView.findViewById(R.id.tvTime);
        fittingText = (TextView)itemView.findViewById(R.id.tvFitting);
        sizeText = (TextView)itemView.findViewById(R.id.tvSize);
        qualityText = (TextView)itemView.findViewById(R.id.tvQuality);
        descriptionText = (TextView)itemView.findViewById(R.id.tvDesc);
        ratingBar = (RatingBar)itemView.findViewById(R.id.rate);
        writeText = (TextView)itemView.findViewById(R.id.tvWrite);
    }
}

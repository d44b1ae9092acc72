/*
 * Holds the message and time TextViews, looked up once per inflated chat row, so ChatAdapter and
 * DelayedChatUpdate can set them without repeated lookups.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendalia.android.R;

public class ChatViewHolder extends RecyclerView.ViewHolder {

    TextView messageText, timeText;

    ChatViewHolder(View itemView) {
        super(itemView);
        messageText = (TextView) itemView.findViewById(R.id.tvText);
        timeText = (TextView) itemView.findViewById(R.id.tvTime);
    }
}

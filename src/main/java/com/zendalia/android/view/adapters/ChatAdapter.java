/*
 * Binds chat messages to a RecyclerView, picking a left or right bubble layout from each entry's
 * side field and showing its text with an elapsed-minutes label. A message under a second old
 * first shows a placeholder, and a DelayedChatUpdate posted through a Handler on the binding
 * thread fills the row 500 ms later.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.CountListener;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@EvdezoInclude
public class ChatAdapter extends RecyclerView.Adapter<ChatViewHolder> {

    private Activity activity = null;
    // each entry: [0] message text, [1] "LEFT" or other side, [2] timestamp in millis
    ArrayList<String[]> items = new ArrayList<>();
    private CountListener chatSource = null;

    public ChatAdapter(Activity activity, ArrayList<String[]> items) {
        this.activity = activity;
        // Keeps the caller's list itself, not a copy, so binding and counting always read its
        // current contents.
        this.items = items;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChatViewHolder(parent, viewType);
    }

    public ChatViewHolder createChatViewHolder(ViewGroup parent, int viewType){
        // View type 0 comes from getItemViewType for entries whose side is "LEFT"; every other
        // type gets the right-hand layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_chat_left, parent, false);
            return new ChatViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_chat_right, parent, false);
            return new ChatViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        // Elapsed milliseconds since the message time. A non-numeric timestamp throws
        // NumberFormatException here, and a future timestamp gives a negative value that also
        // takes the placeholder path.
        long i = System.currentTimeMillis() - Long.parseLong(items.get(position)[2].trim());
        // a message younger than a second shows a placeholder first and is revealed shortly after
        if (i < 1000) {
            holder.messageText.setText("...");
            holder.timeText.setVisibility(View.GONE);
            // Elapsed is fixed at this moment, so the delayed update shows "0 mins ago" for any
            // value under 1000.
            new Handler().postDelayed(new DelayedChatUpdate(this, holder, position, i), 500);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.messageText.setText(items.get(position)[0]);
            // toMinutes truncates, so 150000 ms shows as "2 mins ago".
            holder.timeText.setText(TimeUnit.MILLISECONDS.toMinutes(i) + " mins ago");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Exact, case-sensitive match; any other side value, such as "left", maps to type 1.
        if (items.get(position)[1].equals("LEFT")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}

/*
 * Fills in a chat row that ChatAdapter first bound with a placeholder, using the holder, position
 * and elapsed time captured at that bind.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import com.zendalia.android.view.fragments.ChatFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.concurrent.TimeUnit;

@EvdezoInclude
class DelayedChatUpdate implements Runnable {
    final ChatAdapter adapter;
    final ChatViewHolder holder;
    final int position;
    final long elapsed;

    DelayedChatUpdate(ChatAdapter adapter, ChatViewHolder holder, int position, long elapsed) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.elapsed = elapsed;
    }

    @Override
    public void run() {
        holder.timeText.setVisibility(View.VISIBLE);
        holder.messageText.setText(adapter.items.get(position)[0]);
        holder.timeText.setText(TimeUnit.MILLISECONDS.toMinutes(elapsed) + " mins ago");
        // This triggers rebinding. A message bound at 200 ms old is rebound near 700 ms, still
        // under 1000, and so gets one more placeholder and delay.
        adapter.notifyDataSetChanged();
        ChatFragment.layoutManager.scrollToPosition(position);
    }
}

/*
 * Handles a tap on the answer option at index 7 of the current chat question. It adds that
 * option's text to the chat messages, refreshes and scrolls the list, and records 7 as the
 * selected answer. It then calls updateAnswers and hides the answer panel.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class Option7ClickListener implements View.OnClickListener
{
    final ChatFragment fragment;

    Option7ClickListener(ChatFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Patch patch = EvdezoCrashReporter.getPatch(Option7ClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }

        // Throws IndexOutOfBoundsException if the current question has fewer than eight options.
        String answer = ChatFragment.getQuestions(this.fragment).get(ChatFragment.getCurrentIndex(this.fragment)).getOptions().get(7);
        // Each message is a three-element array: the text, the tag RIGHT and the current time in
        // milliseconds as a string.
        String[] record = {
                answer,
                "RIGHT",
                "" + System.currentTimeMillis()
        };

        ChatFragment.getMessages(this.fragment).add(record);
        ChatFragment.getAdapter(this.fragment).notifyDataSetChanged();
        // Scrolls to the last index, which is the message just added; layoutManager is reached as
        // a static member of ChatFragment.
        ChatFragment.layoutManager.scrollToPosition(ChatFragment.getMessages(this.fragment).size() - 1);
        ChatFragment.getQuestions(this.fragment).get(ChatFragment.getCurrentIndex(this.fragment)).setSelectedAnswer(7);
        ChatFragment.updateAnswers(this.fragment);
        this.fragment.hideAnswerPanel();
    }
}

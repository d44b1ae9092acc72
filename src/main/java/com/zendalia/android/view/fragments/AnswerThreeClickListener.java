/*
 * Handles a tap on an answer choice. It takes the answer at list index 3 of the current question
 * and appends it to the message list as a "RIGHT" row, then refreshes the list and scrolls to the
 * end. It sets the question's selected answer to 3, then updates the answers and hides the panel.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class AnswerThreeClickListener implements View.OnClickListener {
    final ChatFragment fragment;

    AnswerThreeClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A Evdezo hot patch, when present, replaces this method's body
        Patch patch = EvdezoCrashReporter.getPatch(AnswerThreeClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
        } else {
            // Text, side tag and click time in milliseconds form the row; get(3) needs four or
            // more answers in the list.
            String[] data = new String[]{ChatFragment.getQuestions(fragment).get(ChatFragment.getCurrentIndex(fragment)).getAnswers().get(3), "RIGHT", System.currentTimeMillis() + ""};
            ChatFragment.getMessages(fragment).add(data);
            // Notifying after the add makes the adapter redraw with the new row included.
            ChatFragment.getAdapter(fragment).notifyDataSetChanged();
            // With six rows stored after the add, the target is position 5, the newest row.
            ChatFragment.layoutManager.scrollToPosition(ChatFragment.getMessages(fragment).size() - 1);
            ChatFragment.getQuestions(fragment).get(ChatFragment.getCurrentIndex(fragment)).setSelectedAnswer(3);
            ChatFragment.updateAnswers(fragment);
            fragment.hideAnswerPanel();
        }
    }
}

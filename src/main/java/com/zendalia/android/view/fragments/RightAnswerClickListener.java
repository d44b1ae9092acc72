/*
 * Handles a tap on the first answer view: it records option 0 of the current question as a RIGHT
 * row, marks that option selected and advances position. It then calls hideAnswerPanel, which
 * hides the panel and asks the next question 500 ms later.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.model.OptionItem;

import java.util.ArrayList;

@EvdezoInclude
class RightAnswerClickListener implements View.OnClickListener {
    final ChatFragment chatFragment;

    RightAnswerClickListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(RightAnswerClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view}).toPatchJoinPoint());
            return;
        }
        // Reads the question at position before it is raised; for example, position 0 gives the
        // options Male and Women, so "Male" is recorded.
        ArrayList options = ((OptionItem) chatFragment.questions.get(chatFragment.position)).getOptions();
        String[] strArr = new String[3];
        strArr[0] = (String) options.get(0);
        strArr[1] = "RIGHT";
        strArr[2] = System.currentTimeMillis() + "";
        chatFragment.answers.add(strArr);
        chatFragment.answerAdapter.notifyDataSetChanged();
        ChatFragment.layoutManager.scrollToPosition(chatFragment.answers.size() - 1);
        ((OptionItem) chatFragment.questions.get(chatFragment.position)).setSelectedIndex(0);
        // Raised before hideAnswerPanel so that LeftAnswerTask asks the next question rather than
        // repeating this one.
        chatFragment.position++;
        this.chatFragment.hideAnswerPanel();
    }
}

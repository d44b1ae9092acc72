/*
 * Posted by ChatFragment.hideAnswerPanel, it adds the current question to the chat as a LEFT row,
 * refreshes and scrolls the list, then posts AnswerLayoutUpdater 800 ms later.
 */
package com.zendalia.android.view.fragments;

import android.os.Handler;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.model.OptionItem;

@EvdezoInclude
class LeftAnswerTask implements Runnable {
    final ChatFragment chatFragment;

    LeftAnswerTask(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(LeftAnswerTask.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else if (chatFragment.position < chatFragment.questions.size()) {
            String[] strArr = new String[3];
            strArr[0] = ((OptionItem) chatFragment.questions.get(chatFragment.position)).getQuestion();
            strArr[1] = "LEFT";
            strArr[2] = System.currentTimeMillis() + "";
            chatFragment.answers.add(strArr);
            chatFragment.answerAdapter.notifyDataSetChanged();
            // Scrolls to the row just added, at index size minus one.
            ChatFragment.layoutManager.scrollToPosition(chatFragment.answers.size() - 1);
            new Handler().postDelayed(new AnswerLayoutUpdater(this), 800);
        }
    }
}

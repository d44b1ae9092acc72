/*
 * Fills the answer panel for the current question. It shows the panel, then for an answer count n
 * from one to nine writes answers 0 to n-1 into the first n of nine text views. It makes those n
 * views visible and hides the rest. All state comes from the chat fragment reached through the
 * holder: the question list, the current index, the root view and the nine views. Each counted
 * branch hides every view it leaves unused, so a panel that showed more choices for an earlier
 * question shows only as many as the current one has.
 */
package com.zendalia.android.view.fragments;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class AnswerLayoutUpdater implements Runnable {
    /**
     * Only its chatFragment field is read; every question, index and view lookup in run goes
     * through that fragment.
     */
    final  LeftAnswerTask holder;

    AnswerLayoutUpdater(LeftAnswerTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // A Evdezo hot patch, when present, replaces this method's body
        Patch patch = EvdezoCrashReporter.getPatch(AnswerLayoutUpdater.class, "run", null);
        if (patch != null) {
            // The empty argument array mirrors run's empty parameter list, and the patch gets this
            // updater as its target.
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else {
            // The panel is shown on every path, before the count is checked. With zero answers or
            // more than nine, no counted branch matches, so the final branch sets all nine views
            // GONE.
            ChatFragment.getRootView(holder.chatFragment).findViewById(R.id.llanswers).setVisibility(VISIBLE);
            // Each test rereads the question list, current index and answer list, then compares
            // the size with one count from 1 to 9 in turn. For example, four answers fail the
            // first three tests and enter the fourth branch.
            if (ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().size() == 1) {
                // Only the visible view gets new text. The other eight keep whatever text an
                // earlier run gave them, but being GONE they neither show nor take layout space.
                ChatFragment.getAnswerText1(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(0));
                ChatFragment.getAnswerText1(holder.chatFragment).setVisibility(VISIBLE);
                // Views 2 to 9 are hidden even when an earlier run showed them. Going from a
                // five-answer question to a one-answer question therefore leaves a single choice
                // on screen.
                ChatFragment.getAnswerText2(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText3(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText4(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText5(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText6(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText7(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText8(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText9(holder.chatFragment).setVisibility(GONE);
            } else if (ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().size() == 2) {
                ChatFragment.getAnswerText1(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(0));
                ChatFragment.getAnswerText2(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(1));
                // As in every counted branch, texts are written before visibility is set; here
                // views 1 and 2 are shown and views 3 to 9 go GONE.
                ChatFragment.getAnswerText1(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText2(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText3(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText4(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText5(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText6(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText7(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText8(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText9(holder.chatFragment).setVisibility(GONE);
            } else if (ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().size() == 3) {
                ChatFragment.getAnswerText1(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(0));
                ChatFragment.getAnswerText2(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(1));
                ChatFragment.getAnswerText3(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(2));
                // Three views are shown and six hidden, so shown plus hidden always totals nine.
                ChatFragment.getAnswerText1(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText2(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText3(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText4(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText5(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText6(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText7(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText8(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText9(holder.chatFragment).setVisibility(GONE);
            } else if (ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().size() == 4) {
                ChatFragment.getAnswerText1(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(0));
                ChatFragment.getAnswerText2(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(1));
                ChatFragment.getAnswerText3(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(2));
                ChatFragment.getAnswerText4(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(3));
                // Views 1 to 4 become visible and 5 to 9 are hidden, so exactly four choices are
                // on screen.
                ChatFragment.getAnswerText1(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText2(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText3(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText4(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText5(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText6(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText7(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText8(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText9(holder.chatFragment).setVisibility(GONE);
            } else if (ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().size() == 5) {
                ChatFragment.getAnswerText1(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(0));
                ChatFragment.getAnswerText2(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(1));
                ChatFragment.getAnswerText3(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(2));
                ChatFragment.getAnswerText4(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(3));
                ChatFragment.getAnswerText5(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(4));
                // In each counted branch the number of views made visible equals the answer count;
                // here five are shown and four hidden.
                ChatFragment.getAnswerText1(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText2(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText3(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText4(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText5(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText6(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText7(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText8(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText9(holder.chatFragment).setVisibility(GONE);
            } else if (ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().size() == 6) {
                ChatFragment.getAnswerText1(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(0));
                ChatFragment.getAnswerText2(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(1));
                ChatFragment.getAnswerText3(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(2));
                ChatFragment.getAnswerText4(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(3));
                ChatFragment.getAnswerText5(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(4));
                ChatFragment.getAnswerText6(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(5));
                // Six views are shown and views 7 to 9 are hidden, overriding any visibility left
                // from the previous question.
                ChatFragment.getAnswerText1(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText2(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText3(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText4(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText5(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText6(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText7(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText8(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText9(holder.chatFragment).setVisibility(GONE);
            } else if (ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().size() == 7) {
                ChatFragment.getAnswerText1(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(0));
                ChatFragment.getAnswerText2(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(1));
                ChatFragment.getAnswerText3(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(2));
                ChatFragment.getAnswerText4(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(3));
                ChatFragment.getAnswerText5(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(4));
                ChatFragment.getAnswerText6(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(5));
                ChatFragment.getAnswerText7(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(6));
                // Seven views are shown and the last two hidden.
                ChatFragment.getAnswerText1(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText2(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText3(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText4(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText5(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText6(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText7(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText8(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText9(holder.chatFragment).setVisibility(GONE);
            } else if (ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().size() == 8) {
                ChatFragment.getAnswerText1(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(0));
                ChatFragment.getAnswerText2(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(1));
                ChatFragment.getAnswerText3(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(2));
                ChatFragment.getAnswerText4(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(3));
                ChatFragment.getAnswerText5(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(4));
                ChatFragment.getAnswerText6(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(5));
                ChatFragment.getAnswerText7(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(6));
                ChatFragment.getAnswerText8(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(7));
                // Only view 9 is hidden in this branch.
                ChatFragment.getAnswerText1(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText2(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText3(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText4(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText5(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText6(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText7(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText8(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText9(holder.chatFragment).setVisibility(GONE);
            } else if (ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().size() == 9) {
                ChatFragment.getAnswerText1(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(0));
                ChatFragment.getAnswerText2(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(1));
                ChatFragment.getAnswerText3(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(2));
                ChatFragment.getAnswerText4(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(3));
                ChatFragment.getAnswerText5(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(4));
                ChatFragment.getAnswerText6(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(5));
                ChatFragment.getAnswerText7(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(6));
                ChatFragment.getAnswerText8(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(7));
                ChatFragment.getAnswerText9(holder.chatFragment).setText(ChatFragment.getQuestions(holder.chatFragment).get(ChatFragment.getCurrentIndex(holder.chatFragment)).getAnswers().get(8));
                // All nine views are shown and none is hidden, so every choice slot holds the
                // current question's text.
                ChatFragment.getAnswerText1(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText2(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText3(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText4(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText5(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText6(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText7(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText8(holder.chatFragment).setVisibility(VISIBLE);
                ChatFragment.getAnswerText9(holder.chatFragment).setVisibility(VISIBLE);
            } else {
                // No text is written on this path, so the views keep their old text while hidden.
                // The panel made visible at the top of the run stays visible but shows no choices.
                ChatFragment.getAnswerText1(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText2(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText3(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText4(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText5(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText6(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText7(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText8(holder.chatFragment).setVisibility(GONE);
                ChatFragment.getAnswerText9(holder.chatFragment).setVisibility(GONE);
            }
        }
    }
}

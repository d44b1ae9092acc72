/*
 * Runs a scripted question-and-answer chat inside a fragment. onCreateView inflates the layout,
 * builds the nine-entry question list, wires nine answer views and starts the loop by calling
 * hideAnswerPanel. In that loop, hideAnswerPanel hides the answer panel and posts LeftAnswerTask,
 * which adds the question at position as a LEFT row. A tapped answer, as in
 * RightAnswerClickListener, adds a RIGHT row, advances position and calls hideAnswerPanel again.
 * The package-private fields and the static layoutManager are the shared state that the helper
 * classes in this package read and change directly.
 */
package com.zendalia.android.view.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.model.OptionItem;
import com.zendalia.android.view.adapters.ChatAdapter;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

/**
 * Every method here and in the helper classes starts the same way: it asks the crash reporter for
 * a patch keyed by this class, a method name and parameter types. When one comes back, it runs
 * with this instance and the arguments, and the method's own body is skipped.
 */
@EvdezoInclude
public class ChatFragment extends Fragment {
    /**
     * Static so that helpers can scroll the list without a fragment reference; each onCreateView
     * replaces it with a manager bound to that call's recycler.
     */
    public static LinearLayoutManager layoutManager;
    ChatAdapter answerAdapter;
    TextView answerText1;
    TextView answerText2;
    TextView answerText3;
    TextView answerText4;
    TextView answerText5;
    /**
     * Chat rows shown by answerAdapter, each a three-string array: message text, the side tag
     * "LEFT" or "RIGHT", and the creation time in milliseconds as a decimal string.
     */
    ArrayList<String[]> answers = new ArrayList();
    TextView answerText6;
    TextView answerText7;
    TextView answerText8;
    TextView answerText9;
    View rootView;
    private RecyclerView recyclerView;
    ArrayList<OptionItem> questions = new ArrayList();
    /**
     * Index into questions of the question being asked; it starts at 0, and
     * RightAnswerClickListener and updateAnswers raise it by one.
     */
    int position = 0;

    // Hides the answer options and posts the next question after a short delay.
    void hideAnswerPanel() {
        Patch patch = EvdezoCrashReporter.getPatch(ChatFragment.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // Visibility 8 is View.GONE, so the answer views disappear and take no space while the
        // next question is pending.
        this.rootView.findViewById(R.id.llanswers).setVisibility(8);
        // The Handler binds to the calling thread's looper, so LeftAnswerTask runs there 500 ms
        // later and appends the question at the then-current position.
        new Handler().postDelayed(new LeftAnswerTask(this), 500);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // When a patch exists, its returned object is cast and used as the fragment's view.
        Patch patch = EvdezoCrashReporter.getPatch(ChatFragment.class, "onCreateView", LayoutInflater.class, ViewGroup.class, Bundle.class);
        if (patch != null) {
            return (View) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{layoutInflater, viewGroup, bundle}).toPatchJoinPoint());
        }
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        this.rootView = layoutInflater.inflate(R.layout.fragment_chat, viewGroup, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler);
        this.answerText1 = (TextView) this.rootView.findViewById(R.id.tvans1);
        this.answerText2 = (TextView) this.rootView.findViewById(R.id.tvans2);
        this.answerText3 = (TextView) this.rootView.findViewById(R.id.tvans3);
        this.answerText4 = (TextView) this.rootView.findViewById(R.id.tvans4);
        this.answerText5 = (TextView) this.rootView.findViewById(R.id.tvans5);
        this.answerText6 = (TextView) this.rootView.findViewById(R.id.tvans6);
        this.answerText7 = (TextView) this.rootView.findViewById(R.id.tvans7);
        this.answerText8 = (TextView) this.rootView.findViewById(R.id.tvans8);
        this.answerText9 = (TextView) this.rootView.findViewById(R.id.tvans9);
        layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        // questions is cleared here, so each onCreateView on the same instance rebuilds the same
        // nine entries.
        this.questions.clear();
        // Four distinct OptionItem objects are built, with two, three, nine and three options.
        OptionItem optionItem = new OptionItem();
        optionItem.setQuestion("What gender are you?");
        ArrayList arrayList = new ArrayList();
        arrayList.add("Male");
        arrayList.add("Women");
        optionItem.setOptions(arrayList);
        this.questions.add(optionItem);
        OptionItem optionItem2 = new OptionItem();
        optionItem2.setQuestion("Whats is your size?");
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add("Slim");
        arrayList2.add("Average");
        arrayList2.add("Fat");
        optionItem2.setOptions(arrayList2);
        this.questions.add(optionItem2);
        OptionItem optionItem3 = new OptionItem();
        optionItem3.setQuestion("How many hand do you have?");
        ArrayList arrayList3 = new ArrayList();
        arrayList3.add("1");
        arrayList3.add("2");
        arrayList3.add("3");
        arrayList3.add("4");
        arrayList3.add("5");
        arrayList3.add("6");
        arrayList3.add("7");
        arrayList3.add("8");
        arrayList3.add("9");
        optionItem3.setOptions(arrayList3);
        this.questions.add(optionItem3);
        OptionItem optionItem4 = new OptionItem();
        optionItem4.setQuestion("How do you walk?");
        ArrayList arrayList4 = new ArrayList();
        arrayList4.add("like running");
        arrayList4.add("like sleeping");
        arrayList4.add("like walking");
        optionItem4.setOptions(arrayList4);
        this.questions.add(optionItem4);
        // Indices 4 to 8 reuse the same objects, giving the order gender, size, hands, walk,
        // gender, hands, size, gender, walk. Because repeats share one object, setSelectedIndex on
        // one occurrence shows on every other occurrence of it.
        this.questions.add(optionItem);
        this.questions.add(optionItem3);
        this.questions.add(optionItem2);
        this.questions.add(optionItem);
        this.questions.add(optionItem4);
        this.answerAdapter = new ChatAdapter(getActivity(), this.answers);
        this.recyclerView.setAdapter(this.answerAdapter);
        // Starts the chat: with position at 0, the panel hides and, 500 ms later, "What gender are
        // you?" is added as a LEFT row.
        hideAnswerPanel();
        // answerText1 records option 0 of the current question; answerText2 to answerText9 each
        // get their own listener class.
        this.answerText1.setOnClickListener(new RightAnswerClickListener(this));
        this.answerText2.setOnClickListener(new AnswerOneClickListener(this));
        this.answerText3.setOnClickListener(new AnswerTwoClickListener(this));
        this.answerText4.setOnClickListener(new AnswerThreeClickListener(this));
        this.answerText5.setOnClickListener(new AnswerFourClickListener(this));
        this.answerText6.setOnClickListener(new AnswerFiveClickListener(this));
        this.answerText7.setOnClickListener(new Option6ClickListener(this));
        this.answerText8.setOnClickListener(new Option7ClickListener(this));
        this.answerText9.setOnClickListener(new Option8ClickListener(this));
        return this.rootView;
    }

    /**
     * The questions asked in turn.
     */
    static ArrayList<OptionItem> getQuestions(ChatFragment chatFragment) {
        return chatFragment.questions;
    }

    /**
     * Index of the question being asked.
     */
    static int getCurrentIndex(ChatFragment chatFragment) {
        return chatFragment.position;
    }

    /**
     * The chat rows the adapter shows.
     */
    static ArrayList<String[]> getMessages(ChatFragment chatFragment) {
        return chatFragment.answers;
    }

    /**
     * Like the accessors around it, this hands back the field itself, so callers share and can
     * change the fragment's live object.
     */
    static ChatAdapter getAdapter(ChatFragment chatFragment) {
        return chatFragment.answerAdapter;
    }

    static View getRootView(ChatFragment chatFragment) {
        return chatFragment.rootView;
    }

    /**
     * Moves on to the next question once an answer is recorded.
     */
    static void updateAnswers(ChatFragment chatFragment) {
        // Only raises position; it adds no row and leaves the panel and adapter as they are.
        chatFragment.position++;
    }

    static TextView getAnswerText1(ChatFragment chatFragment) {
        return chatFragment.answerText1;
    }

    static TextView getAnswerText2(ChatFragment chatFragment) {
        return chatFragment.answerText2;
    }

    static TextView getAnswerText3(ChatFragment chatFragment) {
        return chatFragment.answerText3;
    }

    static TextView getAnswerText4(ChatFragment chatFragment) {
        return chatFragment.answerText4;
    }

    static TextView getAnswerText5(ChatFragment chatFragment) {
        return chatFragment.answerText5;
    }

    static TextView getAnswerText6(ChatFragment chatFragment) {
        return chatFragment.answerText6;
    }

    static TextView getAnswerText7(ChatFragment chatFragment) {
        return chatFragment.answerText7;
    }

    static TextView getAnswerText8(ChatFragment chatFragment) {
        return chatFragment.answerText8;
    }

    static TextView getAnswerText9(ChatFragment chatFragment) {
        return chatFragment.answerText9;
    }
}

/*
 * Holds one quiz question, its answer options and the index of the chosen answer. getOptions and
 * getAnswers return the same list, and setSelectedIndex and setSelectedAnswer both write the same
 * index.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A question of the chat quiz with its answer options.
 */
@EvdezoInclude
public class OptionItem implements Serializable {

    private String question;
    private ArrayList<String> options;
    /**
     * Starts at -1, which lies outside any list position, until one of the two setters stores a
     * choice.
     */
    private int selectedIndex = -1;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * The options as the quiz's answer listeners read them.
     */
    public ArrayList<String> getAnswers() {
        return options;
    }

    public void setSelectedAnswer(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}

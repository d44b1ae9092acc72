package com.zendalia.android.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * The search box: a text field with a drop-down of suggestions.
 */
@EvdezoInclude
public class CustomAutoCompleteTextView extends AutoCompleteTextView {
    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

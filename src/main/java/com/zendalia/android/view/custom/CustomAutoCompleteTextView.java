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

    /**
     * The suggestions come from the server already matched to the typed text (and marked up), so
     * the drop-down shows all of them instead of filtering them again by prefix.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering("", keyCode);
    }
}

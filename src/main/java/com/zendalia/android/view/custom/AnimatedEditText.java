package com.zendalia.android.view.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * An EditText under a floating label. The title (taken from the layout's contentDescription or
 * set by setTitleText) shows as the hint while the field is empty and unfocused, and floats up
 * into the label once the field is focused or holds text.
 */
@EvdezoInclude
public class AnimatedEditText extends LinearLayout {
    private final TextView label;
    private final EditText editText;
    private AnimatedEditTextListener callback;

    public AnimatedEditText(Context context) {
        this(context, null);
    }

    public AnimatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setTextSize(12f);
        addView(label);
        editText = new EditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLabel();
                if (callback != null) {
                    callback.onTextChanged(s.toString());
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateLabel();
                if (callback != null) {
                    callback.onFocusChanged(hasFocus);
                }
            }
        });
        setTitleText(getContentDescription() != null ? getContentDescription().toString() : "");
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setTitleText(String title) {
        label.setText(title);
        updateLabel();
    }

    public void setCallback(AnimatedEditTextListener callback) {
        this.callback = callback;
    }

    /**
     * Floats the label up (title shown above, no hint) when the field is focused or not empty;
     * otherwise hides it and shows the title as the hint.
     */
    private void updateLabel() {
        boolean floating = editText.hasFocus() || editText.length() > 0;
        label.animate().alpha(floating ? 1f : 0f).translationY(floating ? 0f : label.getHeight()).setDuration(150);
        editText.setHint(floating ? null : label.getText());
    }
}

package com.zendalia.android.view.custom;

/**
 * Receives the changes of an AnimatedEditText's field.
 */
public interface AnimatedEditTextListener {
    /**
     * Called with the whole text after each change.
     */
    public void onTextChanged(String text);

    /**
     * Called when the field gains or loses focus.
     */
    public void onFocusChanged(boolean hasFocus);
}

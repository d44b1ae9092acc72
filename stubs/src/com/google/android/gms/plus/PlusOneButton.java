// Stand-in for Google+'s PlusOneButton: an empty view, as there is no +1 service here.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {
    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the button to a URL; with no +1 service it stays empty. */
    public void initialize(String url, int activityRequestCode) {
    }
}

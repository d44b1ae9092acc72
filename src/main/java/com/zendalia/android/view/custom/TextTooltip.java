/*
 * Shows a short text in a popup centered over the window of a given view, 64 dp below center, and
 * dismisses it on request. showText inflates the popup layout, creates a focusable popup sized to
 * its content, shows it, and then fills its TextView. The popup is stored in popupWindow, which
 * dismissText reads. Both methods are replaced by a crash reporter patch when one is present.
 */
package com.zendalia.android.view.custom;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.utility.UiUtils;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Keeps only the latest popup, so dismissText() can dismiss only the most recently shown
 * one.
 */
@EvdezoInclude
public class TextTooltip {
    /**
     * Stays null until showText runs with a non-null activity; until then, dismissText does
     * nothing.
     */
    PopupWindow popupWindow = null;

    public TextTooltip() {

    }

    /**
     * Show tooltip
     */
    public void showText(final String text, View item, Activity activity) {
        Patch patch = EvdezoCrashReporter.getPatch(TextTooltip.class, "a", java.lang.String.class, android.view.View.class, android.app.Activity.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[] {text, item, activity}).toPatchJoinPoint());
        } else {
            // A null activity shows nothing and leaves popupWindow as it was.
            if (activity != null) {
                // The system service is cast to LayoutInflater, which is the type
                // LAYOUT_INFLATER_SERVICE returns.
                LayoutInflater inflate = (LayoutInflater) activity
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

                // inflate the layout of the popup window
                View popupView = inflate.inflate(R.layout.popupwindow_text, null);

                // create the popup window
                int width = LinearLayout.LayoutParams.WRAP_CONTENT;
                int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                boolean focusable = true; // lets taps outside the popup also dismiss it
                popupWindow = new PopupWindow(popupView, width, height, focusable);

                // show the popup window at the center
                popupWindow.showAtLocation(item, Gravity.CENTER, 0, (int) UiUtils.dpToPx(activity, 64));

                // The text is set after the popup is shown, and the inflated layout must contain a
                // TextView with id tv, or this lookup or cast fails.
                TextView tv = (TextView) popupWindow.getContentView().findViewById(R.id.tv);
                tv.setText(text);
            }
        }
    }

    /**
     * Hide tooltip
     */
    public void dismissText() {
        Patch patch = EvdezoCrashReporter.getPatch(TextTooltip.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[] {}).toPatchJoinPoint());
        } else {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }
}

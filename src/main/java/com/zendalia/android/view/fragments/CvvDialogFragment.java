/*
 * Builds a dialog that asks for a card's CVV. onCreateDialog inflates the layout, hides the icon
 * and subtitle, caps the input at maxLength characters, and wires a CvvSubmitListener to the check
 * button and a CvvCloseListener to the close image. The callback and maxLength should be set
 * before the dialog is created, because the length filter is built from maxLength at that moment.
 * The static getters give the listeners the input view, the length and the callback, and each one
 * goes through a patch first when the crash reporter supplies one.
 */
package com.zendalia.android.view.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.custom.AnimatedEditText;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class CvvDialogFragment extends DialogFragment {

    /**
     * Null until setCallback is called; in that case CvvSubmitListener skips the callback and only
     * dismisses the dialog.
     */
    CvvCallback callback = null;
    /**
     * Defaults to 4. It caps how many characters the input takes and is also the exact length
     * CvvSubmitListener requires, so a 3-digit CVV needs setMaxLength(3).
     */
    int maxLength = 4;
    private View contentView;
    private ImageView iconImage, closeButton;
    TextView subtitleText, titleText;
    private Button checkButton;
    AnimatedEditText cvvInput;

    public void setCallback(CvvCallback cvvCallback) {
        // The patch is looked up under "a" with a CvvCallback parameter type; when one is found it
        // receives the callback and the field is left unchanged.
        Patch patch = EvdezoCrashReporter.getPatch(CvvDialogFragment.class, "a", CvvCallback.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{cvvCallback})
                    .toPatchJoinPoint());
        } else {
            this.callback = cvvCallback;
        }
    }

    public void setMaxLength(int maxLength) {
        // Looked up under the same "a" as setCallback but with an int parameter type; the int is
        // boxed for the patch's argument array.
        Patch patch = EvdezoCrashReporter.getPatch(CvvDialogFragment.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{Integer.valueOf(maxLength)})
                    .toPatchJoinPoint());
        } else {
            // Calling this after onCreateDialog changes the length CvvSubmitListener requires but
            // not the input filter that was already built.
            this.maxLength = maxLength;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Patch patch = EvdezoCrashReporter.getPatch(CvvDialogFragment.class, "onCreateDialog", Bundle.class);
        if (patch != null) {
            // A patch here supplies the whole Dialog, cast from its result, and none of the views
            // below are set up, so cvvInput stays null.
            return (Dialog) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{savedInstanceState})
                    .toPatchJoinPoint());
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Inflated with a null parent because the view is attached later through the builder's
            // setView.
            contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_savedcards_cvv, null);
            // The screen is tracked each time onCreateDialog runs, not once per fragment.
            EventTracker.trackScreen(getActivity(), "CVV Screen");
            iconImage = (ImageView) contentView.findViewById(R.id.img);
            subtitleText = (TextView) contentView.findViewById(R.id.tv);
            titleText = (TextView) contentView.findViewById(R.id.tvHeader);
            titleText.setText("Enter CVV");
            checkButton = (Button) contentView.findViewById(R.id.btncheck);
            cvvInput = (AnimatedEditText) contentView.findViewById(R.id.aet);
            // The filter and the error go on the inner EditText, while CvvSubmitListener reads the
            // text back through cvvInput.getText().
            EditText cvvEdit = cvvInput.getEditText();
            // With maxLength 4, a fifth digit is rejected, so the input can reach the length the
            // submit check needs but never exceed it.
            cvvEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            checkButton.setOnClickListener(new CvvSubmitListener(this, cvvEdit));
            closeButton = (ImageView) contentView.findViewById(R.id.btnClose);

            // The icon and subtitle are looked up only to be hidden; nothing here sets their
            // content.
            iconImage.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);

            closeButton.setOnClickListener(new CvvCloseListener(this));

            builder.setView(contentView);

            return builder.create();
        }
    }

    /**
     * Static accessor for cvvInput used by CvvSubmitListener. Unless a patch answers, it returns
     * null if called before onCreateDialog has assigned the view.
     */
    static AnimatedEditText getCvvInput(CvvDialogFragment fragment) {
        Patch patch = EvdezoCrashReporter.getPatch(CvvDialogFragment.class, "a", CvvDialogFragment.class);
        if (patch != null) {
            return (AnimatedEditText) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(CvvDialogFragment.class)
                    .setArguments(new Object[]{fragment})
                    .toPatchJoinPoint());
        }
        return fragment.cvvInput;
    }

    static int getMaxLength(CvvDialogFragment fragment) {
        // The patch result is unboxed to an int with Conversions.intValue.
        Patch patch = EvdezoCrashReporter.getPatch(CvvDialogFragment.class, "b", CvvDialogFragment.class);
        if (patch != null) {
            return Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(CvvDialogFragment.class)
                    .setArguments(new Object[]{fragment})
                    .toPatchJoinPoint()));
        }
        return fragment.maxLength;
    }

    /**
     * Returns the stored callback, which may be null; CvvSubmitListener checks for null before
     * calling it.
     */
    static CvvCallback getCallback(CvvDialogFragment fragment) {
        Patch patch = EvdezoCrashReporter.getPatch(CvvDialogFragment.class, "c", CvvDialogFragment.class);
        if (patch != null) {
            return (CvvCallback) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(CvvDialogFragment.class)
                    .setArguments(new Object[]{fragment})
                    .toPatchJoinPoint());
        }
        return fragment.callback;
    }
}

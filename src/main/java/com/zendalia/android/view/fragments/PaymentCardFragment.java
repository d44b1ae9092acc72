/*
 * Fragment holding a card payment form: it inflates the layout, wires text watchers and focus
 * listeners onto the card number, expiry month and year, CVV and name fields, and keeps the
 * entered values and validity flags as package-private state those helpers read and write. The
 * three flags feed calculateSubmitButtonState, which sets paymentReady for
 * MakePaymentClickListener to check before sending the request through the TableListener given to
 * setPaymentRequester. setPaymentRequester, the lifecycle callbacks and the button and icon
 * methods each first ask the crash-reporting SDK for a patch and run it instead of their body when
 * one exists.
 */
package com.zendalia.android.view.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.TableListener;
import com.zendalia.android.utility.AppUtils;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class PaymentCardFragment extends Fragment {

    /**
     * infoIcon is loaded and dimmed in onActivityCreated; errorDrawable holds whatever drawable
     * was last passed to changeMethodofPaymentView and is what getCardDrawable returns.
     */
    Drawable errorDrawable, infoIcon;
    TableListener paymentRequester;
    int expiryMonth, expiryYear;
    /**
     * Flags start in the failing state (number and CVV not valid, expiry invalid), so all three
     * must be changed before payment can be enabled.
     */
    Boolean cardNumberValid = false, expiryInvalid = true, cvvValid = false;
    /**
     * Empty-string defaults keep the length checks in updateCardIcons from meeting null before any
     * setter runs.
     */
    String cardNumber = "", cvv = "", issuerName = "", nameOnCard = "";
    boolean paymentReady = false;

    /**
     * The stored listener is called on every accepted click, so it must be set before the button
     * can be pressed.
     */
    public void setPaymentRequester(TableListener paymentRequester) {
        Patch patch = EvdezoCrashReporter.getPatch(PaymentCardFragment.class, "a", new Class<?>[]{ TableListener.class });
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{ paymentRequester }).toPatchJoinPoint());
        }
        else {      
        this.paymentRequester = paymentRequester;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Patch patch = EvdezoCrashReporter.getPatch(PaymentCardFragment.class, "onCreateView", new Class<?>[]{ LayoutInflater.class, ViewGroup.class, Bundle.class });
        if (patch != null) {
            // When patched, the patch's return value is cast to View and used as the fragment's
            // view.
            return (View) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{ inflater, container, savedInstanceState }).toPatchJoinPoint());
        }
        else {      
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_paymentcards, container, false);

        AppUtils.initResources(getActivity(), getResources());

        view.findViewById(R.id.makePayment).setOnClickListener(new MakePaymentClickListener(this));

        return view;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Patch patch = EvdezoCrashReporter.getPatch(PaymentCardFragment.class, "onActivityCreated", new Class<?>[]{ Bundle.class });
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{ savedInstanceState }).toPatchJoinPoint());
        }
        else {      
        super.onActivityCreated(savedInstanceState);

        // setAlpha takes 0 to 255, so 100 leaves the info icon at about 39% opacity.
        infoIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_info);
        infoIcon.setAlpha(100);

        ((EditText)getActivity().findViewById(R.id.nameOnCardEditText)).addTextChangedListener(new FormValidityWatcher(this));

        ((EditText) getActivity().findViewById(R.id.cardNumberEditText)).addTextChangedListener(new CardNumberFormatWatcher(this));
        ((EditText) getActivity().findViewById(R.id.expiryDateMM)).addTextChangedListener(new ExpiryMonthWatcher(this));
        ((EditText) getActivity().findViewById(R.id.expiryDateYY)).addTextChangedListener(new ExpiryYearWatcher(this));
        ((EditText) getActivity().findViewById(R.id.cvvEditText)).addTextChangedListener(new CardNumberValidationWatcher(this));
        // The expiry year field's listener calls updateCardIcons when it gains focus, so moving
        // from the number or CVV field to it reveals their error icons, which are held back while
        // those fields are focused.
        getActivity().findViewById(R.id.cardNumberEditText).setOnFocusChangeListener(new CvvFocusListener(this));
        getActivity().findViewById(R.id.nameOnCardEditText).setOnFocusChangeListener(new ExpiryMonthFocusListener(this));
        getActivity().findViewById(R.id.cvvEditText).setOnFocusChangeListener(new ExpiryYearFocusListener(this));
        getActivity().findViewById(R.id.expiryDateYY).setOnFocusChangeListener(new ExpiryFocusListener(this));
        }
    }

    // Payment is allowed only once card number, expiry and CVV are all valid
    final void calculateSubmitButtonState() {
        Patch patch = EvdezoCrashReporter.getPatch(PaymentCardFragment.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{  }).toPatchJoinPoint());
        }
        else {      
        // Example: a valid number and CVV with expiryInvalid still true leave paymentReady false;
        // all three conditions must hold together.
        if (cardNumberValid && (!expiryInvalid) && (cvvValid)) {
            paymentReady = true;
            getActivity().findViewById(R.id.makePayment).setBackgroundResource(R.drawable.ripple_green_rounded);
        } else {
            paymentReady = false;
            getActivity().findViewById(R.id.makePayment).setBackgroundResource(R.drawable.ripple_green_rounded);
        }
    }
    }

    final void disableSubmitButton() {
        Patch patch = EvdezoCrashReporter.getPatch(PaymentCardFragment.class, "b", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{  }).toPatchJoinPoint());
        }
        else {      
        // Clears readiness whatever the flags say, so payment stays blocked until
        // calculateSubmitButtonState runs again with all three flags passing.
        paymentReady = false;
        getActivity().findViewById(R.id.makePayment).setBackgroundResource(R.drawable.ripple_green_rounded);
        }
    }

    final void updateCardIcons() {
        Patch patch = EvdezoCrashReporter.getPatch(PaymentCardFragment.class, "c", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{  }).toPatchJoinPoint());
        }
        else {      
        // The issuer image becomes the error icon only for a non-empty, invalid number whose field
        // is not focused, so the user is not flagged while still typing.
        if (!(cardNumberValid) && cardNumber.length() > 0 && !(getActivity().findViewById(R.id.cardNumberEditText).isFocused())) {
            ((ImageView) getActivity().findViewById(R.id.imageViewIssuer)).setImageDrawable(getResources().getDrawable(R.drawable.ic_error));
        }

        // The CVV field gets a trailing error drawable under the same three conditions; otherwise
        // its end drawable is cleared, so an empty CVV or a focused field shows no icon.
        if (!(cvvValid) && cvv.length() > 0 && !(getActivity().findViewById(R.id.cvvEditText).isFocused())) {
            ((EditText) getActivity().findViewById(R.id.cvvEditText)).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.ic_error), null);
        } else {
            ((EditText) getActivity().findViewById(R.id.cvvEditText)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

}

    /**
     * Refreshes the error icons when a field gains focus
     */
    final void changeViewToDefaultFields() {
        updateCardIcons();
    }

    /**
     * Keeps the logo of the detected card type, shown beside the number
     */
    final void changeMethodofPaymentView(Drawable cardDrawable) {
        errorDrawable = cardDrawable;
    }

    Drawable getCardDrawable() {
        return errorDrawable;
    }

    /**
     * Looked up through the activity on each call rather than cached, so it needs the fragment to
     * be attached.
     */
    View getSubmitPaymentButton() {
        return getActivity().findViewById(R.id.makePayment);
    }

    String getCardNumber() {
        return cardNumber;
    }

    void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    String getCvv() {
        return cvv;
    }

    void setCvv(String cvv) {
        this.cvv = cvv;
    }

    /**
     * The card type code from AppUtils.detectCardType
     */
    String getCardType() {
        return issuerName;
    }

    void setCardType(String cardType) {
        issuerName = cardType;
    }

    int getExpiryMonth() {
        return expiryMonth;
    }

    void setExpiryMonth(int expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    int getExpiryYear() {
        return expiryYear;
    }

    void setExpiryYear(int expiryYear) {
        this.expiryYear = expiryYear;
    }

    /**
     * Whether the card number is valid
     */
    void validation(boolean valid) {
        // Only records the flag; paymentReady changes when calculateSubmitButtonState or
        // disableSubmitButton runs next.
        cardNumberValid = valid;
    }

    /**
     * Whether the expiry date is invalid (in the past)
     */
    void setExpiryDate(boolean invalid) {
        // Inverted sense: true means invalid, and the field starts true, so the expiry must be
        // cleared explicitly before payment is allowed.
        expiryInvalid = invalid;
    }

    /**
     * Whether the CVV has the length the card needs
     */
    void setInputLengthValidation(boolean valid) {
        cvvValid = valid;
    }
}

/*
 * Redraws the whole cart screen from the CartFragment's current cart. It dismisses the progress
 * dialog, then sets totals, savings, the cart badge count, the empty or filled state, the coupon
 * block, the credits block and a table of price lines, and finally hands the cart to the list
 * adapter. Every step reads the fragment through its getters and touches views, so run must be
 * called on the main thread after the fragment's views exist. When EvdezoCrashReporter supplies a
 * patch for run, the patch runs instead and none of this happens.
 */
package com.zendalia.android.view.fragments;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.model.AppConfig2;
import com.zendalia.android.model.CartLineItem;
import com.zendalia.android.utility.CartCounter;
import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.view.custom.TextViewPrimary;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
class CartUpdateRunnable implements Runnable {
    /**
     * The screen to redraw; its getters supply every view and the cart.
     */
    final CartFragment fragment;

    CartUpdateRunnable(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(CartUpdateRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        ProgressDialogFragment.getInstance().dismiss();
        // Each amount is shown as the currency symbol followed by the value's default string form,
        // with no further formatting.
        this.fragment.getTotalPriceView().setText(UiUtils.getCurrencySymbol(this.fragment.getContext()) + this.fragment.getCart().getTotal());
        this.fragment.getSavingsView().setText(UiUtils.getCurrencySymbol(this.fragment.getContext()) + this.fragment.getCart().getSavings());
        // Zero or negative savings hide the row with INVISIBLE, which keeps its space in the
        // layout, unlike the GONE used for the other blocks.
        if (this.fragment.getCart().getSavings() > 0) {
            this.fragment.getMySaveLayout().setVisibility(View.VISIBLE);
        } else {
            this.fragment.getMySaveLayout().setVisibility(View.INVISIBLE);
        }
        // The badge count is the number of entries in the item list, not any quantity stored
        // inside an entry.
        CartCounter.setCartCount(this.fragment.getCart().getItems().size());
        if (this.fragment.getCart().getItems().size() > 0) {
            this.fragment.getCartContent().setVisibility(View.VISIBLE);
            this.fragment.getMessageLayout().setVisibility(View.GONE);
            this.fragment.getHeaderView().setVisibility(View.VISIBLE);
            this.fragment.getBottomInfoBar().setVisibility(View.VISIBLE);
        } else {
            // An empty list switches to the message state with the box image.
            // setErrorVisible(false) marks this as the empty state rather than the error state
            // that ErrorStateRunnable shows, and the retry button stays hidden.
            this.fragment.getHeaderView().setVisibility(View.GONE);
            this.fragment.getBottomInfoBar().setVisibility(View.GONE);
            this.fragment.getCartContent().setVisibility(View.GONE);
            this.fragment.getMessageLayout().setVisibility(View.VISIBLE);
            this.fragment.getMessageImageView().setVisibility(View.VISIBLE);
            this.fragment.getMessageTextView().setVisibility(View.VISIBLE);
            Glide.with(this.fragment.getContext()).load(Integer.valueOf(R.drawable.box)).into(this.fragment.getMessageImageView());
            this.fragment.getMessageTextView().setText("We noticed your cart is empty! It doesn’t have to be");
            this.fragment.getMessageButtonView().setVisibility(View.GONE);
            this.fragment.setErrorVisible(false);
        }
        if (this.fragment.getCart().isCouponApplied()) {
            TextView textView = (TextView) this.fragment.getRootView().findViewById(R.id.tvCoupon);
            String couponText = "COUPON";
            // The code shown for an applied coupon comes from the static CartFragment.cartTag,
            // upper-cased, so "save10" becomes "SAVE10". If it is null, the label reads COUPON.
            String couponCode = CartFragment.cartTag;
            if (couponCode != null) {
                couponText = couponCode.toUpperCase();
            }
            textView.setText(couponText);
            ((TextView) this.fragment.getRootView().findViewById(R.id.tvCouponMsg)).setText("Successfully applied to your order");
            ((TextView) this.fragment.getRootView().findViewById(R.id.tvCouponMsg)).setVisibility(View.VISIBLE);
            this.fragment.getCouponActionView().setVisibility(View.VISIBLE);
            this.fragment.getCouponDividerView().setVisibility(View.VISIBLE);
            // A coupon message takes precedence over a notice. If neither is set, the default
            // success line set above stays.
            if (this.fragment.getCart().getCouponMessage() != null) {
                ((TextView) this.fragment.getRootView().findViewById(R.id.tvCouponMsg)).setText(this.fragment.getCart().getCouponMessage());
            } else if (this.fragment.getCart().getCouponNotice() != null) {
                ((TextView) this.fragment.getRootView().findViewById(R.id.tvCouponMsg)).setText(this.fragment.getCart().getCouponNotice());
            }
        } else {
            // With no coupon applied, the static code is cleared so that a later redraw cannot
            // show a stale one.
            CartFragment.cartTag = null;
            ((TextView) this.fragment.getRootView().findViewById(R.id.tvCoupon)).setText("Have a promotional code?");
            ((TextView) this.fragment.getRootView().findViewById(R.id.tvCouponMsg)).setVisibility(View.GONE);
            this.fragment.getCouponActionView().setVisibility(View.GONE);
            this.fragment.getCouponDividerView().setVisibility(View.GONE);
            // Here a coupon message replaces the prompt in the tvCoupon label and tvCouponMsg
            // stays hidden. A notice goes into tvCouponMsg instead and makes it visible.
            if (this.fragment.getCart().getCouponMessage() != null) {
                ((TextView) this.fragment.getRootView().findViewById(R.id.tvCouponMsg)).setVisibility(View.GONE);
                ((TextView) this.fragment.getRootView().findViewById(R.id.tvCoupon)).setText(this.fragment.getCart().getCouponMessage());
            } else if (this.fragment.getCart().getCouponNotice() != null) {
                ((TextView) this.fragment.getRootView().findViewById(R.id.tvCouponMsg)).setVisibility(View.VISIBLE);
                ((TextView) this.fragment.getRootView().findViewById(R.id.tvCouponMsg)).setText(this.fragment.getCart().getCouponNotice());
            }
        }
        this.fragment.getCart().recalculate();
        // The notifications flag decides both credit dividers. The volume block below can still
        // force getCreditsDivider visible, so these two steps must keep their order.
        if (AppConfig2.isNotifications()) {
            this.fragment.getRootView().findViewById(R.id.dividercredits).setVisibility(View.VISIBLE);
            this.fragment.getCreditsDivider().setVisibility(View.VISIBLE);
        } else {
            this.fragment.getRootView().findViewById(R.id.dividercredits).setVisibility(View.GONE);
            this.fragment.getCreditsDivider().setVisibility(View.GONE);
        }
        this.fragment.getCart().recalculate();
        // A positive AppConfig2.getVolume() shows the applied-credits rows, labelled with that
        // value. Otherwise the rows are hidden and the label shows AppConfig2.getTimeout() as
        // available credits.
        if (AppConfig2.getVolume() > 0) {
            this.fragment.getCreditsDivider().setVisibility(View.VISIBLE);
            this.fragment.getCreditsRow().setVisibility(View.VISIBLE);
            this.fragment.getCreditsSummaryRow().setVisibility(View.VISIBLE);
            this.fragment.getRootView().findViewById(R.id.tvCreditsMsg).setVisibility(View.VISIBLE);
            TextView tvCredits = (TextView) this.fragment.getRootView().findViewById(R.id.tvCredits);
            String currency = UiUtils.getCurrencySymbol(this.fragment.getContext());
            this.fragment.getCart().recalculate();
            tvCredits.setText("CREDITS APPLIED " + currency + AppConfig2.getVolume());
            TextView creditsMsgView = (TextView) this.fragment.getRootView().findViewById(R.id.tvCreditsMsg);
            StringBuilder message = new StringBuilder().append("Successfully applied to your order.");
            String remainingText = "";
            this.fragment.getCart().recalculate();
            // The remaining part is added only for a positive getTimeout(). With volume 50 and
            // timeout 20, the message reads "Successfully applied to your order. Remaining credits
            // " followed by the symbol and 20.
            if (AppConfig2.getTimeout() > 0) {
                String remainingCurrency = UiUtils.getCurrencySymbol(this.fragment.getContext());
                this.fragment.getCart().recalculate();
                remainingText = " Remaining credits " + remainingCurrency + AppConfig2.getTimeout();
            }
            creditsMsgView.setText(message.append(remainingText).toString());
        } else {
            this.fragment.getCreditsRow().setVisibility(View.GONE);
            this.fragment.getCreditsSummaryRow().setVisibility(View.GONE);
            this.fragment.getRootView().findViewById(R.id.tvCreditsMsg).setVisibility(View.GONE);
            TextView tvCredits = (TextView) this.fragment.getRootView().findViewById(R.id.tvCredits);
            String currency = UiUtils.getCurrencySymbol(this.fragment.getContext());
            this.fragment.getCart().recalculate();
            tvCredits.setText("CREDITS AVAILABLE " + currency + AppConfig2.getTimeout());
        }

        // Old rows are removed first, so repeated runs rebuild the table instead of appending
        // duplicates.
        this.fragment.getCartExtraLayout().removeAllViews();
        if (this.fragment.getCart().getItems().size() > 0) {
            this.fragment.getRootView().findViewById(R.id.cartExtra).setVisibility(View.VISIBLE);
            // The cart's line items are copied into a local list and a Subtotal line is appended
            // to the copy. Subtotal is therefore the last row, and the cart's own list gets no
            // extra entry.
            ArrayList localCartLineItem = new ArrayList();
            localCartLineItem.addAll(this.fragment.getCart().getLineItems());
            CartLineItem cartLineItem = new CartLineItem();
            cartLineItem.setLabel("Subtotal");
            cartLineItem.setValue(this.fragment.getCart().getSubtotal());
            localCartLineItem.add(cartLineItem);
            TableRow subTotalRow = new TableRow(this.fragment.getContext());
            android.widget.TableRow.LayoutParams params = new android.widget.TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            subTotalRow.setLayoutParams(params);
            for (int i = 0; i < localCartLineItem.size(); i++) {
                TableRow row = new TableRow(this.fragment.getContext());
                row.setLayoutParams(params);
                String label = ((CartLineItem) localCartLineItem.get(i)).getLabel();
                String value = ((CartLineItem) localCartLineItem.get(i)).getValue();
                TextViewPrimary labelTextView = new TextViewPrimary(this.fragment.getContext());
                // Width 0 with weight 0.5 on both cells splits each row evenly between label and
                // value.
                labelTextView.setLayoutParams(new android.widget.TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                labelTextView.setText(label);
                labelTextView.setTextColor(ContextCompat.getColor(this.fragment.getContext(), R.color.textSecondary));
                labelTextView.setTextSize(12);
                labelTextView.setTypeface(Typeface.createFromAsset(this.fragment.getContext().getAssets(), "pangram_regular.otf"), 0);
                labelTextView.setPadding(0, 4, 0, 4);
                row.addView(labelTextView);
                TextViewPrimary valueTextView = new TextViewPrimary(this.fragment.getContext());
                valueTextView.setLayoutParams(new android.widget.TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f));
                valueTextView.setText(value);
                valueTextView.setGravity(5);
                // Values equal to FREE or containing a minus sign, such as a discount of -100, get
                // the temp_color highlight; all others use textSecondary.
                if (value.equals("FREE") || value.contains("-")) {
                    valueTextView.setTextColor(ContextCompat.getColor(this.fragment.getContext(), R.color.temp_color));
                } else {
                    valueTextView.setTextColor(ContextCompat.getColor(this.fragment.getContext(), R.color.textSecondary));
                }
                valueTextView.setTextSize(12);
                valueTextView.setTypeface(Typeface.createFromAsset(this.fragment.getContext().getAssets(), "pangram_bold.otf"), Typeface.BOLD);
                valueTextView.setPadding(0, 4, 0, 4);
                row.addView(valueTextView);
                this.fragment.getCartExtraLayout().addView(row);
            }
        } else {
            this.fragment.getRootView().findViewById(R.id.cartExtra).setVisibility(View.GONE);
        }
        // The adapter receives the cart and is notified last, after every summary view has been
        // set.
        this.fragment.getCartAdapter().setCart(this.fragment.getCart());
        this.fragment.getCartAdapter().notifyDataSetChanged();
    }
}

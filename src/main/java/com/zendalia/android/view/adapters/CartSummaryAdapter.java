/*
 * Lists a cart's price summary, saved cards and payment options in one RecyclerView. update or
 * setCartWithSavedCards copies the cart's lines, options and cards into the adapter's lists.
 * getItemCount and getItemViewType lay rows out from those list sizes, and bindSummaryHolder fills
 * rows with the same position arithmetic. The chosen method is kept in the static
 * PaymentOptionsFragment.selectedPaymentMethod. Row clicks write that value, redraw every row so
 * each radio re-reads it, and report the choice to selectionListener.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TableRow;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.ValueListener;
import com.zendalia.android.model.Cart;
import com.zendalia.android.model.CartLineItem;
import com.zendalia.android.model.OrderItem2;
import com.zendalia.android.model.SavedCard;
import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.view.custom.TextViewPrimary;
import com.zendalia.android.view.fragments.PaymentOptionsFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

@EvdezoInclude
public class CartSummaryAdapter extends RecyclerView.Adapter {

    /**
     * Gives the header row its resolved colors and, through getContext, the context used for
     * colors, fonts and built views, so it must be non-null before rows are bound.
     */
    private Activity activity = null;
    /**
     * Holds the cart's line items plus one Subtotal entry appended by update or
     * setCartWithSavedCards. Only its size is read for layout, because the summary row re-reads
     * lines from cart. It is package-private so SavedCardClickListener can map positions back to
     * card indexes.
     */
    ArrayList<CartLineItem> cartItems = new ArrayList<CartLineItem>();
    /**
     * setCartWithSavedCards replaces this list with the cart's own list rather than filling it,
     * and update leaves it untouched.
     */
    private ArrayList<SavedCard> savedCards = new ArrayList<>();
    /**
     * Package-private and also returned by getPaymentOptions, so other code reads this same list.
     */
    ArrayList<OrderItem2> paymentOptions = new ArrayList<OrderItem2>();
    /**
     * May stay null; every click path checks it before reporting a code or card index.
     */
    ValueListener selectionListener = null;
    /**
     * The summary row reads line items, subtotal, saved amount and total directly from this
     * object.
     */
    private Cart cart = null;
    private final OvershootInterpolator interpolator = new OvershootInterpolator(1);

    public CartSummaryAdapter(Activity activity) {

        this.activity = activity;

    }

    /**
     * Replaces cart entries and options with the cart's current ones and appends a Subtotal entry,
     * so cartItems.size() is the line count plus one. Saved cards stay as they were and nothing is
     * redrawn; call refresh afterwards.
     */
    public void update(Cart cart) {

        this.cart = cart;
        cartItems.clear();
        cartItems.addAll(cart.getLineItems());

        paymentOptions.clear();
        paymentOptions.addAll(cart.getPaymentOptions());

        CartLineItem totalItem4 = new CartLineItem();
        totalItem4.setTitle("Subtotal");
        totalItem4.setAmount(cart.getSubtotal());
        cartItems.add(totalItem4);

    }

    /**
     * Unlike update, this clears nothing: lines and options are appended to whatever the lists
     * already hold, and savedCards is swapped for the cart's list. A Subtotal entry is appended as
     * in update, and no redraw is triggered.
     */
    public void setCartWithSavedCards(Cart cart) {

        this.cart = cart;
        savedCards = cart.getSavedCards();
        cartItems.addAll(cart.getLineItems());

        paymentOptions.addAll(cart.getPaymentOptions());

        CartLineItem totalItem4 = new CartLineItem();
        totalItem4.setTitle("Subtotal");
        totalItem4.setAmount(cart.getSubtotal());
        cartItems.add(totalItem4);

    }

    public void setSelectionListener(ValueListener selectionListener) {
        this.selectionListener = selectionListener;
    } // the interface callback

    // VIEW HOLDERS

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOptionHolder(parent, viewType);
    }

    /**
     * Maps each type from getItemViewType to a layout: 0 is the cart header, 1 the summary table,
     * 4 the options header, 5 a saved card, 6 an option and 7 the saved-card header. Types 2 (one
     * placeholder per cart entry) and 3 (spacer), and any other value such as 8, all inflate the
     * same empty view.
     */
    public OptionViewHolder createOptionHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cart_header, parent, false);
            return new OptionViewHolder(headerView);
        } else if (viewType == 1) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_paymentoption_summary_header, parent, false);
            return new OptionViewHolder(headerView);
        } else if (viewType == 2) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
            return new OptionViewHolder(headerView);
        } else if (viewType == 3) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
            return new OptionViewHolder(headerView);
        } else if (viewType == 4) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_paymentoption_option_header, parent, false);
            return new OptionViewHolder(headerView);
        } else if (viewType == 5) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_paymentoption_savedcard, parent, false);
            return new OptionViewHolder(headerView);
        } else if (viewType == 6) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_paymentoption_items, parent, false);
            return new OptionViewHolder(headerView);
        } else if (viewType == 7) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_paymentoption_savedcard_header, parent, false);
            return new OptionViewHolder(headerView);
        } else {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
            return new OptionViewHolder(emptyView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast cannot fail, since onCreateViewHolder only ever creates OptionViewHolder.
        bindSummaryHolder((OptionViewHolder) holder, position);

    }

    /**
     * Binds only when cart entries and options both exist, with one branch for having saved cards
     * and one without; any other combination leaves holders as inflated. Placeholders, the spacer
     * and headers past position 1 are also left unbound. With n cart entries and s cards, cards
     * sit at n+4..n+s+3 and options start at n+s+5, or at n+4 without cards.
     */
    public void bindSummaryHolder(final OptionViewHolder holder, final int position) {

        if ((cartItems.size() > 0 && savedCards.size() > 0 && paymentOptions.size() > 0)) {

            // Row 0 marks the third tab and the payment heading as current by giving them the
            // selected indicator and the primary text color.
            if (position == 0) {
                holder.tabIndicator1.setImageResource(R.drawable.ic_cart_indicator);
                holder.tabIndicator2.setImageResource(R.drawable.ic_cart_indicator);
                holder.tabIndicator3.setImageResource(R.drawable.ic_cart_indicator_select);
                holder.cartHeader.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
                holder.deliveryHeader.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
                holder.paymentHeader.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
            } else if (position == 1 && cartItems.size() > 0) {

                // Holders are recycled, so the table is emptied first; otherwise a rebind would
                // stack a second copy of every line.
                holder.infoTable.removeAllViews();
                ArrayList<CartLineItem> items = new ArrayList<CartLineItem>();
                // Lines are read from cart again rather than from cartItems, which already ends
                // with a Subtotal entry; that entry is re-created just below so the table shows it
                // once.
                items.addAll(cart.getLineItems());

                CartLineItem sub = new CartLineItem();
                sub.setTitle("Subtotal");

                sub.setAmount(cart.getSubtotal());
                items.add(sub);

                // for Saved Amount
                if (cart.getSavedAmount() > 0) {
                    CartLineItem cLineItem = new CartLineItem();
                    cLineItem.setTitle("You Saved");

                    // Shown as the currency symbol followed by the number; for example, "$" and 25
                    // give "$25".
                    cLineItem.setAmount(UiUtils.getCurrencySymbol(getContext())+cart.getSavedAmount());
                    items.add(cLineItem);
                }


                TableRow tableRow = new TableRow(getContext());
                TableRow.LayoutParams tableRowParams =
                        new TableRow.LayoutParams
                                (TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                tableRow.setLayoutParams(tableRowParams);


                for (int i = 0; i < items.size(); i++) {

                    TableRow itemRow = new TableRow(getContext());
                    itemRow.setLayoutParams(tableRowParams);

                    String nameString = items.get(i).getTitle();
                    // getAmount must not return null, since the coloring below calls equals and
                    // contains on it.
                    String amountString = items.get(i).getAmount();


                    TextViewPrimary itemTextView = new TextViewPrimary(getContext());
                    // Both columns have width 0 and weight 0.5, so each row splits its width
                    // evenly between the title and the right-aligned amount.
                    TableRow.LayoutParams itemParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, (float) 0.5);
                    itemTextView.setLayoutParams(itemParams);
                    itemTextView.setText(nameString);
                    itemTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.textSecondary));
                    itemTextView.setTextSize(13);
                    itemTextView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "pangram_regular.otf"), Typeface.NORMAL);

                    itemTextView.setPadding(0, 4, 0, 4);
                    itemRow.addView(itemTextView);

                    TextViewPrimary amountTextView = new TextViewPrimary(getContext());
                    TableRow.LayoutParams amountParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, (float) 0.5);
                    amountTextView.setLayoutParams(amountParams);
                    amountTextView.setText(amountString);

                    amountTextView.setGravity(Gravity.RIGHT);

                    // Amounts equal to FREE or containing a minus sign, such as "-50", take
                    // temp_color. Otherwise the You Saved line is red and every other line uses
                    // the secondary color.
                    if (amountString.equals("FREE") || amountString.contains("-")) {
                        amountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.temp_color));
                    } else {
                        if (nameString.contains("You Saved"))
                            amountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                        else
                            amountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.textSecondary));
                    }
                    amountTextView.setTextSize(13);
                    amountTextView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "pangram_bold.otf"), Typeface.BOLD);
                    amountTextView.setPadding(0, 4, 0, 4);
                    itemRow.addView(amountTextView);
                    holder.infoTable.addView(itemRow);

                }

                // The bottom line shows the cart's total as given, not a sum of the rows above.
                holder.descText.setText("Total");
                holder.priceText.setText(cart.getTotalPrice());


            }

            else if (position < 2 || (position > cartItems.size() + 1 || cartItems.size() <= 0)) {

                // Beyond the cart placeholders, n+2 is the spacer and n+3 the saved-card header;
                // both are left as inflated.
                if (position == cartItems.size() + 2 && cartItems.size() > 0) {


                } else if (position == cartItems.size() + 3 && savedCards.size() > 0) {

                } else {

                    // Saved-card rows: the card index is position minus n minus 4, so with n = 3,
                    // positions 7 and 8 show cards 0 and 1.
                    if ((position >= cartItems.size() + 4) && position <= (cartItems.size() + savedCards.size() + 3) && savedCards.size() > 0) {
                        holder.cardNameText.setText(savedCards.get(position - cartItems.size() - 4).getCardName());
                        holder.cardNumberText.setText(savedCards.get(position - cartItems.size() - 4).getCardNumber());

                        // getCardType must not be null, because a switch on a null String throws
                        // NullPointerException. An unlisted type clears the image, so a recycled row
                        // shows no stale logo.
                        switch (savedCards.get(position - cartItems.size() - 4).getCardType()) {
                            case "VISA":
                                holder.cardImage.setImageResource(R.drawable.dortarix_vbv);
                                break;
                            case "MASTERCARD":
                                holder.cardImage.setImageResource(R.drawable.dortarix_mastercard);
                                break;
                            case "MAESTRO":
                                holder.cardImage.setImageResource(R.drawable.dortarix_maestro);
                                break;
                            case "RUPAY":
                                holder.cardImage.setImageResource(R.drawable.dortarix_mastercard);
                                break;
                            case "AMEX":
                                holder.cardImage.setImageResource(R.drawable.dortarix_amex);
                                break;
                            case "DINERS":
                                holder.cardImage.setImageResource(R.drawable.dortarix_diners_club);
                                break;
                            case "DISCOVER":
                                holder.cardImage.setImageResource(R.drawable.dortarix_discover);
                                break;
                            default:
                                holder.cardImage.setImageDrawable(null);
                                break;
                        }

                        // A card is checked when the shared selection equals "saved_cards_" plus
                        // its index, the same string SavedCardClickListener writes.
                        // selectedPaymentMethod must be non-null, because equals is called on it.
                        if (PaymentOptionsFragment.selectedPaymentMethod.equals("saved_cards_" + (position - cartItems.size() - 4)))
                            holder.optionRadio.setChecked(true);
                        else
                            holder.optionRadio.setChecked(false);
                        // The listener stores the adapter position and recomputes the card index
                        // when clicked.
                        holder.itemView.setOnClickListener(new SavedCardClickListener(this, position));

                    } else if (position != (cartItems.size() + savedCards.size() + 4) || paymentOptions.size() <= 0) {
                        // Option rows: the index skips the options header at n+s+4, so with n = 3
                        // and s = 2, position 10 is option 0. Unlike the branch without cards, no
                        // default option is pre-checked here.
                        final OrderItem2 option = paymentOptions.get(position - cartItems.size() - savedCards.size() - 5);


                        // Outside country code IN, every option row shows the same fixed label
                        // instead of its own name.
                        if (UiUtils.getCountryCode(getContext()).equals("IN"))
                        holder.optionNameText.setText(option.getName());
                        else
                            holder.optionNameText.setText("CREDIT, DEBIT CARD");

                        if (option.getCode().equals(PaymentOptionsFragment.selectedPaymentMethod))
                            holder.optionRadio.setChecked(true);
                        else
                            holder.optionRadio.setChecked(false);
                        // PaymentOptionClickListener does what the inline listener in the branch
                        // without saved cards does.
                        holder.itemView.setOnClickListener(new PaymentOptionClickListener(this, option));


                    }
                }
            }

        } else if ((cartItems.size() > 0 && savedCards.size() == 0 && paymentOptions.size() > 0)) {


            if (position == 0) {
                holder.tabIndicator1.setImageResource(R.drawable.ic_cart_indicator);
                holder.tabIndicator2.setImageResource(R.drawable.ic_cart_indicator);
                holder.tabIndicator3.setImageResource(R.drawable.ic_cart_indicator_select);
                holder.cartHeader.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
                holder.deliveryHeader.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
                holder.paymentHeader.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
            } else if (position == 1 && cartItems.size() > 0) {

                holder.infoTable.removeAllViews();
                ArrayList<CartLineItem> items = new ArrayList<CartLineItem>();

                items.addAll(cart.getLineItems());

                CartLineItem sub = new CartLineItem();
                sub.setTitle("Subtotal");
                sub.setAmount(cart.getSubtotal());
                items.add(sub);


                //SAVED AMOUNT
                if (cart.getSavedAmount() > 0) {
                    CartLineItem cLineItem = new CartLineItem();
                    cLineItem.setTitle("You Saved");

                    cLineItem.setAmount(UiUtils.getCurrencySymbol(getContext())+cart.getSavedAmount());
                    items.add(cLineItem);
                }


                TableRow tableRow = new TableRow(getContext());
                TableRow.LayoutParams tableRowParams =
                        new TableRow.LayoutParams
                                (TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                tableRow.setLayoutParams(tableRowParams);


                for (int i = 0; i < items.size(); i++) {
                    // A row is skipped whenever getContext() returns null.
                    if (getContext() != null) {
                        TableRow itemRow = new TableRow(getContext());
                        itemRow.setLayoutParams(tableRowParams);

                        String nameString = items.get(i).getTitle();
                        String amountString = items.get(i).getAmount();


                        TextViewPrimary itemTextView = new TextViewPrimary(getContext());
                        TableRow.LayoutParams itemParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, (float) 0.5);
                        itemTextView.setLayoutParams(itemParams);
                        itemTextView.setText(nameString);
                        itemTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.textSecondary));
                        itemTextView.setTextSize(13);
                        itemTextView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "pangram_regular.otf"), Typeface.NORMAL);

                        itemTextView.setPadding(0, 4, 0, 4);
                        itemRow.addView(itemTextView);

                        TextViewPrimary amountTextView = new TextViewPrimary(getContext());
                        TableRow.LayoutParams amountParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, (float) 0.5);
                        amountTextView.setLayoutParams(amountParams);
                        amountTextView.setText(amountString);

                        amountTextView.setGravity(Gravity.RIGHT);

                        // Here only FREE gets temp_color; minus-sign amounts and the You Saved
                        // line keep the secondary color, unlike the branch with saved cards.
                        if (amountString.equals("FREE")) {
                            amountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.temp_color));
                        } else {
                            amountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.textSecondary));
                        }
                        amountTextView.setTextSize(13);
                        amountTextView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "pangram_bold.otf"), Typeface.BOLD);
                        amountTextView.setPadding(0, 4, 0, 4);
                        itemRow.addView(amountTextView);
                        holder.infoTable.addView(itemRow);

                    }

                }

                holder.descText.setText("Total");
                holder.priceText.setText(cart.getTotalPrice());


            } else if (position < 2 || (position > cartItems.size() + 1 || cartItems.size() <= 0)) {

                // Without saved cards, n+2 is the spacer and n+3 the options header; both are left
                // as inflated.
                if (position == cartItems.size() + 2 && cartItems.size() > 0) {


                } else if (position == cartItems.size() + 3 && paymentOptions.size() > 0) {

                } else {

                    // Options start at n+4 here, so with n = 3, position 7 is option 0.
                    final OrderItem2 option = paymentOptions.get(position - cartItems.size() - 4);

                    if (UiUtils.getCountryCode(getContext()).equals("IN"))
                        holder.optionNameText.setText(option.getName());
                    else
                        holder.optionNameText.setText("CREDIT, DEBIT CARD");

                    // A default option is checked only while selectedPaymentMethod matches no option.
                    if ((option.isDefault() && !hasSelectedOption()) || option.getCode().equals(PaymentOptionsFragment.selectedPaymentMethod))
                        holder.optionRadio.setChecked(true);
                    else
                        holder.optionRadio.setChecked(false);

                    // Stores the code, redraws all rows so every radio re-reads the selection,
                    // then reports the code to the listener if set.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PaymentOptionsFragment.selectedPaymentMethod = option.getCode();
                            notifyDataSetChanged();
                            if (selectionListener != null) selectionListener.onStringValue(option.getCode());

                        }
                    });

                }

            }

        }


    }

    /**
     * Counts 1 for the top header, then n+2 for the summary, placeholders and spacer, s+1 for
     * cards and their header, and p+1 for options and their header; an empty list adds nothing.
     * For example, n=3, s=2, p=2 gives 1+5+3+3 = 12 rows, the last at position 11.
     */
    @Override
    public int getItemCount() {
        int count = 1;

        if (cartItems.size() > 0) count += cartItems.size() + 2;
        if (savedCards.size() > 0) count += savedCards.size() + 1;
        if (paymentOptions.size() > 0) count += paymentOptions.size() + 1;

        return count;


    }

    // Rows: header, summary, cart items and a spacer, then saved cards and payment options, each with its own header
    @Override
    public int getItemViewType(int position) {

        // With n=3, s=2, p=2: position 0 is the header (0) and 1 the summary (1). Positions 2–4
        // are placeholders (2), 5 the spacer (3) and 6 the card header (7). Cards are at 7–8 (5),
        // the options header at 9 (4) and options at 10–11 (6).
        if ((cartItems.size() > 0 && savedCards.size() > 0 && paymentOptions.size() > 0)) {

            if (position == 0) {
                return 0;
            } else {

                if (position == 1 && (cartItems.size() > 0)) {
                    return 1;
                } else if (position < 2 || (position > cartItems.size() + 1 || (cartItems.size() <= 0))) {

                    if (position == cartItems.size() + 2 && (cartItems.size() > 0)) {
                        return 3;
                    } else if (position == cartItems.size() + 3 && savedCards.size() > 0) {
                        return 7;
                    } else {

                        // Outside the card range n+4..n+s+3, a row is either the options header at
                        // n+s+4 or an option.
                        if (position < cartItems.size() + 4 || position > (cartItems.size() + savedCards.size() + 3) || !(savedCards.size() > 0)) {
                            if (position == cartItems.size() + savedCards.size() + 4 && paymentOptions.size() > 0) {
                                return 4;
                            } else {
                                return 6;
                            }
                        } else {
                            return 5;
                        }

                    }
                } else {
                    return 2;
                }

            }

        } else if ((cartItems.size() > 0 && savedCards.size() == 0 && paymentOptions.size() > 0)) {
            // Without saved cards, the options header moves to n+3 and options follow from n+4.
            if (position == 0) {
                return 0;
            } else {

                if (position == 1 && (cartItems.size() > 0)) {
                    return 1;
                } else if (position < 2 || (position > cartItems.size() + 1 || (cartItems.size() <= 0))) {

                    if (position == cartItems.size() + 2 && (cartItems.size() > 0)) {
                        return 3;
                    } else {

                        if (position == cartItems.size() + 3 && paymentOptions.size() > 0) {
                            return 4;
                        } else {
                            return 6;
                        }

                    }
                } else {
                    return 2;
                }

            }

        } else if (cartItems.size() == 0 && savedCards.size() > 0 && paymentOptions.size() > 0) {
            // With no cart entries, positions 2..s+1 return 2, so saved cards get the empty
            // layout, and bindSummaryHolder binds nothing for this case. update and
            // setCartWithSavedCards each leave at least the Subtotal entry in cartItems.
            if (position == 0) {
                return 0;
            } else {

                if (position == 1) {
                    return 7;
                } else if (position < 2 || (position > savedCards.size() + 1)) {

                    if (position == savedCards.size() + 2) {
                        return 4;
                    } else {
                        return 6;
                    }
                } else {
                    return 2;
                }

            }

        } else if (cartItems.size() == 0 && savedCards.size() == 0 && paymentOptions.size() > 0) {
            // With only options, the options header is at 1 and options start at 2;
            // bindSummaryHolder leaves these rows unbound too.
            if (position == 0) {
                return 0;
            } else {

                if (position == 1) {
                    return 4;
                } else {
                    return 6;

                }

            }

        } else {

            // Any other combination, including having no options, gives type 8, which
            // createOptionHolder inflates as the empty view.
            return 8;
        }


    }


    /**
     * Colors, fonts and row views use the application context of activity rather than the activity
     * itself.
     */
    private Context getContext() {

        return activity.getApplicationContext();

    }

    /**
     * Returns true when any option's code equals the shared selection and false for an empty list,
     * so a default option shows as checked until a real choice exists. Every option code must be
     * non-null.
     */
    private boolean hasSelectedOption() {
        for (OrderItem2 item : paymentOptions) {
            if (item.getCode().equals(PaymentOptionsFragment.selectedPaymentMethod)) return true;
        }
        return false;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Redraws every row, for instance after update
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so callers see and can change what the adapter
     * lays out.
     */
    static ArrayList<OrderItem2> getPaymentOptions(CartSummaryAdapter adapter) {
        return adapter.paymentOptions;
    }

    static ValueListener getSelectionListener(CartSummaryAdapter adapter) {
        return adapter.selectionListener;
    }

}

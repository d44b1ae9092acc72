package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;
import java.util.ArrayList;

import com.zendalia.android.utility.CartCounter;
import com.zendalia.android.utility.PreferenceStore;

/**
 * The shopping cart, shared by the cart, delivery and payment screens. ResponseParser fills the
 * one instance in place.
 */
@EvdezoInclude
public class Cart implements Serializable {

    private static Cart instance;

    private int totalSave;
    /**
     * The item total as shown (before adjustments).
     */
    private String total;
    private int totalAmount;
    private String totalCurrency;
    /**
     * The amount to pay as shown.
     */
    private String grandTotal;
    private int grandTotalAmount;
    private String grandTotalCurrency;
    /**
     * The order number; the coupon, checkout and payment calls name the order by it.
     */
    private String orderNumber;
    private boolean codeApplied;
    private boolean orderCodeApplied;
    private boolean codAvailability;
    private String couponMessage;
    private String vcashMessage;
    private AppConfig2 vcashData;
    private ArrayList<CartItem> cartItems = new ArrayList<CartItem>();
    private ArrayList<CartLineItem> adjustments = new ArrayList<CartLineItem>();
    private ArrayList<OrderItem2> paymentMethods = new ArrayList<OrderItem2>();
    private ArrayList<SavedCard> savedCards = new ArrayList<SavedCard>();
    /**
     * Edited on the address form and sent with the checkout.
     */
    private ArrayList<ShippingAddress> shippingAddresses = new ArrayList<ShippingAddress>();
    private int orderValue;

    public static Cart getInstance() {
        if (instance == null) {
            instance = new Cart();
        }
        return instance;
    }

    /**
     * Clears what the server sends and returns this cart. The shipping addresses are kept: they
     * are replaced only when a response is parsed with its address.
     */
    public Cart reset() {
        totalSave = 0;
        total = null;
        totalAmount = 0;
        totalCurrency = null;
        grandTotal = null;
        grandTotalAmount = 0;
        grandTotalCurrency = null;
        orderNumber = null;
        codeApplied = false;
        orderCodeApplied = false;
        codAvailability = false;
        couponMessage = null;
        vcashMessage = null;
        vcashData = null;
        cartItems = new ArrayList<CartItem>();
        adjustments = new ArrayList<CartLineItem>();
        paymentMethods = new ArrayList<OrderItem2>();
        savedCards = new ArrayList<SavedCard>();
        orderValue = 0;
        return this;
    }

    /**
     * Stores the number of items in the cart as the app's cart count.
     */
    public void setCartItemCount(int cartItemCount) {
        CartCounter.setCartCount(cartItemCount);
    }

    /**
     * Returns the stored cart count.
     */
    public int getItemCount() {
        return PreferenceStore.getInstance().getInt("CART_COUNT");
    }

    public void setTotalSave(int totalSave) {
        this.totalSave = totalSave;
    }

    /**
     * Returns totalSave, what the user saves on this cart.
     */
    public int getSavings() {
        return totalSave;
    }

    /**
     * Returns totalSave, what the user saves on this cart.
     */
    public int getSavedAmount() {
        return totalSave;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns total, the item total as shown.
     */
    public String getSubtotal() {
        return total;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalCurrency(String totalCurrency) {
        this.totalCurrency = totalCurrency;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    /**
     * Returns grandTotal, the amount to pay as shown.
     */
    public String getTotalPrice() {
        return grandTotal;
    }

    public void setGrandTotalAmount(int grandTotalAmount) {
        this.grandTotalAmount = grandTotalAmount;
    }

    /**
     * Returns grandTotalAmount, the amount to pay.
     */
    public int getTotal() {
        return grandTotalAmount;
    }

    /**
     * Returns grandTotalAmount, the amount to pay.
     */
    public int getPaymentTotal() {
        return grandTotalAmount;
    }

    public void setGrandTotalCurrency(String grandTotalCurrency) {
        this.grandTotalCurrency = grandTotalCurrency;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Returns orderNumber.
     */
    public String getOrderId() {
        return orderNumber;
    }

    public void setCodeApplied(boolean codeApplied) {
        this.codeApplied = codeApplied;
    }

    /**
     * Returns codeApplied.
     */
    public boolean isCouponApplied() {
        return codeApplied;
    }

    public void setOrderCodeApplied(boolean orderCodeApplied) {
        this.orderCodeApplied = orderCodeApplied;
    }

    /**
     * Returns orderCodeApplied, whether the order carries a coupon.
     */
    public boolean hasCoupon() {
        return orderCodeApplied;
    }

    public void setCodAvailability(boolean codAvailability) {
        this.codAvailability = codAvailability;
    }

    /**
     * Returns codAvailability.
     */
    public boolean isCodAvailable() {
        return codAvailability;
    }

    /**
     * Returns orderCodeApplied: the payment step re-applies its coupon when a change of payment
     * method dropped it.
     */
    public boolean isCodConfirmed() {
        return orderCodeApplied;
    }

    public void setCouponMessage(String couponMessage) {
        this.couponMessage = couponMessage;
    }

    public String getCouponMessage() {
        return couponMessage;
    }

    public void setVcashMessage(String vcashMessage) {
        this.vcashMessage = vcashMessage;
    }

    /**
     * Returns vcashMessage, the answer to applying credits.
     */
    public String getCouponNotice() {
        return vcashMessage;
    }

    public void setVcashData(AppConfig2 vcashData) {
        this.vcashData = vcashData;
    }

    /**
     * Sets cartItems.
     */
    public void setCartItems(ArrayList<CartItem> cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * Returns cartItems.
     */
    public ArrayList<CartItem> getItems() {
        return cartItems;
    }

    /**
     * Sets adjustments.
     */
    public void setAdjustments(ArrayList<CartLineItem> adjustments) {
        this.adjustments = adjustments;
    }

    /**
     * Returns adjustments, the rows of the price summary.
     */
    public ArrayList<CartLineItem> getLineItems() {
        return adjustments;
    }

    /**
     * Sets paymentMethods.
     */
    public void setPaymentMethods(ArrayList<OrderItem2> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    /**
     * Returns paymentMethods.
     */
    public ArrayList<OrderItem2> getPaymentOptions() {
        return paymentMethods;
    }

    public void setSavedCards(ArrayList<SavedCard> savedCards) {
        this.savedCards = savedCards;
    }

    public ArrayList<SavedCard> getSavedCards() {
        return savedCards;
    }

    /**
     * Sets shippingAddresses.
     */
    public void setShippingAddresses(ArrayList<ShippingAddress> shippingAddresses) {
        this.shippingAddresses = shippingAddresses;
    }

    /**
     * Returns shippingAddresses.
     */
    public ArrayList<ShippingAddress> getAddresses() {
        return shippingAddresses;
    }

    /**
     * Returns shippingAddresses.
     */
    public ArrayList<ShippingAddress> j() {
        return shippingAddresses;
    }

    /**
     * Recomputes the order value from the cart lines: price times quantity, summed.
     */
    public void recalculate() {
        int value = 0;
        for (CartItem item : cartItems) {
            value += item.getPrice() * item.getQuantity();
        }
        orderValue = value;
    }

    /**
     * Returns the order value as of the last recalculate().
     */
    public int getOrderValue() {
        return orderValue;
    }
}

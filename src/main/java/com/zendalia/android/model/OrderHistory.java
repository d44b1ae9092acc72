/*
 * Gathers the user's orders with their invoices and the reason lists offered for cancelling,
 * returning and exchanging. Each list except invoices has a getter, and getOrders and
 * getOrderGroups return the same list.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's orders with the reasons offered for cancelling, returning and exchanging.
 */
@EvdezoInclude
public class OrderHistory implements Serializable {

    /**
     * Every list starts empty, so a getter returns an empty list rather than null until its setter
     * stores another.
     */
    private ArrayList<Invoice> invoices = new ArrayList<Invoice>();
    private ArrayList<Order> orders = new ArrayList<Order>();
    /**
     * Cancel and exchange reasons have their own types, while return reasons reuse FilterOption,
     * whose setCode fills the name that is shown.
     */
    private ArrayList<CancelReason> cancelReasons = new ArrayList<CancelReason>();
    /**
     * Parsed as ReturnReason, a FilterOption.
     */
    private ArrayList<FilterOption> returnReasons = new ArrayList<FilterOption>();
    private ArrayList<ExchangeReason> exchangeReasons = new ArrayList<ExchangeReason>();

    public void setInvoices(ArrayList<Invoice> invoices) {
        this.invoices = invoices;
    }

    public ArrayList<Order> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<Order> orders) {
        this.orders = orders;
    }

    /**
     * Returns orders.
     */
    public ArrayList<Order> getOrderGroups() {
        return orders;
    }

    public ArrayList<CancelReason> getCancelReasons() {
        return cancelReasons;
    }

    public void setCancelReasons(ArrayList<CancelReason> cancelReasons) {
        this.cancelReasons = cancelReasons;
    }

    public ArrayList<FilterOption> getReturnReasons() {
        return returnReasons;
    }

    public void setReturnReasons(ArrayList<FilterOption> returnReasons) {
        this.returnReasons = returnReasons;
    }

    public ArrayList<ExchangeReason> getExchangeReasons() {
        return exchangeReasons;
    }

    public void setExchangeReasons(ArrayList<ExchangeReason> exchangeReasons) {
        this.exchangeReasons = exchangeReasons;
    }
}

/*
 * Describes one order: its totals, number and dates, the ship address kept in flat fields, and its
 * sub-orders, each an OrderItem. The getters read fields under other names: getOrderId returns
 * number rather than id, getPurchaseDate returns completedAt rather than createdAt, and
 * getGrandTotal returns total. getItems, getSubOrders and getOrderItems all return the same
 * vendorOrders list, so a change made through one is seen through the others.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order of the user ("allmyorders") with its ship address and sub-orders.
 */
@EvdezoInclude
public class Order implements Serializable {

    /**
     * adjustmentTotal, itemTotal and total are separate ints, and nothing here adds them up, so
     * getGrandTotal returns total exactly as it was set.
     */
    private int adjustmentTotal;
    private String completedAt;
    private String email;
    /**
     * id is the numeric key, but the order id that callers get comes from number through
     * getOrderId.
     */
    private int id;
    private int itemTotal;
    private String number;
    private int paymentMethodId;
    private int shipAddressId;
    private int total;
    /**
     * The ship address is held as these flat text fields rather than as an address object, and
     * they have setters only.
     */
    private String address1;
    private String address2;
    private String alternativePhone;
    private String city;
    private String company;
    private String country;
    private String createdAt;
    private String firstName;
    private String lastName;
    private String phone;
    private String state;
    private String updatedAt;
    private String zipcode;
    /**
     * Starts empty, so the three list getters return a list until setVendorOrders replaces it with
     * the list it is given.
     */
    private ArrayList<OrderItem> vendorOrders = new ArrayList<OrderItem>();

    public void setAdjustmentTotal(int adjustmentTotal) {
        this.adjustmentTotal = adjustmentTotal;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemTotal(int itemTotal) {
        this.itemTotal = itemTotal;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setShipAddressId(int shipAddressId) {
        this.shipAddressId = shipAddressId;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAlternativePhone(String alternativePhone) {
        this.alternativePhone = alternativePhone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns number.
     */
    public String getOrderId() {
        return number;
    }

    public void setCompletedAt(String completedAt) {
        this.completedAt = completedAt;
    }

    /**
     * Returns completedAt.
     */
    public String getPurchaseDate() {
        return completedAt;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns total.
     */
    public int getGrandTotal() {
        return total;
    }

    public void setVendorOrders(ArrayList<OrderItem> vendorOrders) {
        this.vendorOrders = vendorOrders;
    }

    /**
     * Returns vendorOrders.
     */
    public ArrayList<OrderItem> getItems() {
        return vendorOrders;
    }

    /**
     * Returns vendorOrders.
     */
    public ArrayList<OrderItem> getSubOrders() {
        return vendorOrders;
    }

    /**
     * Returns vendorOrders.
     */
    public ArrayList<OrderItem> getOrderItems() {
        return vendorOrders;
    }
}

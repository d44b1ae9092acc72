/*
 * Represents one sub-order: what a single seller ships within an order, with its numbers, refund
 * details, adjustments and packages. getVendorOrderId reads id, getPaymentMode reads refundThrough
 * and getOrderNumber reads storeOrderNumber. getSubOrders, getProducts and getDetails all return
 * the same vendorPackages list, so a change through one is seen through all three.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A sub-order of an order: what one seller ships ("vendor_orders").
 */
@EvdezoInclude
public class OrderItem implements Serializable {

    private String createdAt;
    private int id;
    private int paymentMethodId;
    /**
     * Two order numbers are kept: rawVendorOrderNumber has only a setter, while storeOrderNumber
     * is the one getOrderNumber returns.
     */
    private String rawVendorOrderNumber;
    /**
     * The payment mode that getPaymentMode reports is this refund text, not paymentMethodId;
     * paymentMethodId and defaultRefundOption are ints with setters only.
     */
    private String refundThrough;
    private int sellerId;
    private String storeOrderNumber;
    private int defaultRefundOption;
    /**
     * Both lists start empty, so a getter returns a list until the setters replace them;
     * vendorAdjustments has only a setter.
     */
    private ArrayList<Article> vendorAdjustments = new ArrayList<Article>();
    private ArrayList<Catalog> vendorPackages = new ArrayList<Catalog>();

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setRawVendorOrderNumber(String rawVendorOrderNumber) {
        this.rawVendorOrderNumber = rawVendorOrderNumber;
    }

    public void setRefundThrough(String refundThrough) {
        this.refundThrough = refundThrough;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public void setDefaultRefundOption(int defaultRefundOption) {
        this.defaultRefundOption = defaultRefundOption;
    }

    public void setVendorAdjustments(ArrayList<Article> vendorAdjustments) {
        this.vendorAdjustments = vendorAdjustments;
    }

    /**
     * Returns id.
     */
    public int getVendorOrderId() {
        return id;
    }

    /**
     * Returns refundThrough.
     */
    public String getPaymentMode() {
        return refundThrough;
    }

    public void setStoreOrderNumber(String storeOrderNumber) {
        this.storeOrderNumber = storeOrderNumber;
    }

    /**
     * Returns storeOrderNumber.
     */
    public String getOrderNumber() {
        return storeOrderNumber;
    }

    public void setVendorPackages(ArrayList<Catalog> vendorPackages) {
        this.vendorPackages = vendorPackages;
    }

    /**
     * Returns vendorPackages.
     */
    public ArrayList<Catalog> getSubOrders() {
        return vendorPackages;
    }

    /**
     * Returns vendorPackages.
     */
    public ArrayList<Catalog> getProducts() {
        return vendorPackages;
    }

    /**
     * Returns vendorPackages.
     */
    public ArrayList<Catalog> getDetails() {
        return vendorPackages;
    }
}

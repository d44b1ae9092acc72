// Stand-in for Google Analytics' ecommerce.ProductAction: its setters keep nothing.
package com.google.android.gms.analytics.a;

public class b_2 {
    public b_2(String action) {
    }

    /** setTransactionId. */
    public b_2 a(String transactionId) {
        return this;
    }

    /** setTransactionAffiliation. */
    public b_2 b(String affiliation) {
        return this;
    }

    /** setTransactionCouponCode. */
    public b_2 c(String couponCode) {
        return this;
    }

    /** setCheckoutOptions. */
    public b_2 d(String options) {
        return this;
    }

    /** setProductActionList. */
    public b_2 e(String productActionList) {
        return this;
    }

    /** setCheckoutStep. */
    public b_2 a(int step) {
        return this;
    }

    /** setTransactionRevenue. */
    public b_2 a(double revenue) {
        return this;
    }
}

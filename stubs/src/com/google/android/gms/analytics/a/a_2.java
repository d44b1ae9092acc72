// Stand-in for Google Analytics' ecommerce.Product: its setters keep nothing.
package com.google.android.gms.analytics.a;

public class a_2 {
    /** setId. */
    public a_2 a(String id) {
        return this;
    }

    /** setName. */
    public a_2 b(String name) {
        return this;
    }

    /** setBrand. */
    public a_2 c(String brand) {
        return this;
    }

    /** setCategory. */
    public a_2 d(String category) {
        return this;
    }

    /** setVariant. */
    public a_2 e(String variant) {
        return this;
    }

    /** setPrice. */
    public a_2 a(double price) {
        return this;
    }

    /** setQuantity. */
    public a_2 a(int quantity) {
        return this;
    }
}

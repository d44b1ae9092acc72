package in.dortarix.a;

import in.dortarix.payment.PaymentCallback;

/**
 * The app's side of a payment: a(url) when the browser reaches an end URL, a() when the user
 * cancels the payment.
 */
public interface a_2 extends PaymentCallback {
    void a(String url);

    void a();

    /**
     * The browser reports an end URL through onResponse; it is the same event as a(url).
     */
    @Override
    default void onResponse(String url) {
        a(url);
    }
}

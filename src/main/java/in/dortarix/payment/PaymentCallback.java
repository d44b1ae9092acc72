package in.dortarix.payment;

/**
 * Told the URL when the payment browser reaches one of the end URLs.
 */
public interface PaymentCallback {
    void onResponse(String url);
}

package in.dortarix.payment;

import android.app.Activity;
import android.content.Intent;

import in.dortarix.a.a_2;
import in.dortarix.godel.ui.DortarixBrowserActivity;
import in.dortarix.godel.ui.DortarixBrowserFragment;

/**
 * Holds the end-URL patterns and the callback of the current payment, and opens the payment
 * browser.
 */
public class PaymentLauncher {
    /**
     * Regexes that must match a whole URL for it to end the payment.
     */
    public static String[] paymentOptions;

    public static PaymentCallback callback;

    public static void a(String[] endUrlRegexes) {
        paymentOptions = endUrlRegexes;
    }

    /**
     * Keeps the callback and starts the browser activity, which loads the params' URL.
     */
    public static void a(Activity activity, b_2 params, a_2 paymentCallback) {
        callback = paymentCallback;
        Intent intent = new Intent(activity, DortarixBrowserActivity.class);
        intent.putExtra(DortarixBrowserFragment.PAYMENT_DETAILS, params);
        activity.startActivity(intent);
    }
}

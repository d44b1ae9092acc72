/*
 * Sends analytics for screen views, generic events, product detail views, checkout steps and
 * purchases to Google Analytics, CleverTap, Facebook app events and Firebase, with each method
 * picking its own subset. Each static method first asks EvdezoCrashReporter.getPatch for a
 * replacement. Every lookup uses the name "a", so only the parameter-type list tells the five
 * methods apart. Without a patch, a null activity makes a method do nothing. Otherwise the Google
 * Analytics tracker comes from casting activity.getApplication() to ApplicationController. No
 * state is kept between calls.
 */
package com.zendalia.android.utility;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.zendalia.android.model.Cart;
import com.zendalia.android.model.CartItem;
import com.zendalia.android.model.CartLineItem;
import com.zendalia.android.model.Product;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;

/**
 * Every public method first asks EvdezoCrashReporter for a patch registered under its own name and
 * parameter types. If one exists, it runs with the same arguments instead of the body, so the
 * lookup signature must change with the parameter list.
 */
@EvdezoInclude
public class EventTracker {
    /**
     * Records screenName as a Google Analytics screen view, as a CleverTap call and as the
     * Firebase event "Screen" with item_name. The application must be an ApplicationController or
     * the cast throws ClassCastException.
     */
    public static void trackScreen(Activity activity, String screenName) {
        Patch patch = EvdezoCrashReporter.getPatch(EventTracker.class, "a", Activity.class, String.class);
        if (patch != null) {
            // The patch receives this method's arguments in the same order, with
            // EventTracker.class as target because the method is static; whatever apply returns is
            // discarded, as in every method here.
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(EventTracker.class).setArguments(new Object[] {activity, screenName}).toPatchJoinPoint());
        } else if(activity != null){
            // Get tracker.
            com.google.android.gms.analytics.t t = ((ApplicationController) activity.getApplication()).getTracker();
            t.c(true);
            // Set screen name.
            t.a(screenName);

            // Send a screen view.
            t.a(new com.google.android.gms.analytics.q().a());

            // Both CleverTap lookup exceptions are only printed, not rethrown, and execution
            // continues; with no instance the CleverTap calls below are skipped.
            com.clevertap.android.sdk.d_2 ctPusher = null;

            try {
                ctPusher = com.clevertap.android.sdk.d_2.a(activity.getApplicationContext());
            } catch (com.clevertap.android.sdk.a.b_2 e) {
                e.printStackTrace();
            } catch (com.clevertap.android.sdk.a.c_2 e) {
                e.printStackTrace();
            }

            if (ctPusher != null) ctPusher.f_3.a(screenName);

            Bundle bundle = new Bundle();
            bundle.putString("item_name", screenName);
            com.google.firebase.a.a_2.a(activity).a("Screen", bundle);
        }
    }

    /**
     * Fans one event out: Google Analytics gets category, action, label and value; CleverTap gets
     * category as the event name with Action and Label properties; Facebook logs only category;
     * Firebase gets Action and Label under the fixed name "Logs". value reaches Google Analytics
     * alone.
     */
    public static void trackEvent(Activity activity, String category, String action, String label, int value) {
        Patch patch = EvdezoCrashReporter.getPatch(EventTracker.class, "a", Activity.class, String.class, String.class, String.class, Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(EventTracker.class).setArguments(new Object[] {activity, category, action, label, new Integer(value)}).toPatchJoinPoint());
        } else if(activity != null){
            // Get tracker.
            com.google.android.gms.analytics.t t = ((ApplicationController) activity.getApplication()).getTracker();
            t.c(true);

            // Build and send an Event.
            t.a(new com.google.android.gms.analytics.n().a(category).b(action).c(label).a(value).a());

            // CleverTap integration
            com.clevertap.android.sdk.d_2 ctPusher = null;

            try {
                ctPusher = com.clevertap.android.sdk.d_2.a(activity.getApplicationContext());
            } catch (com.clevertap.android.sdk.a.b_2 e) {
                e.printStackTrace();
            } catch (com.clevertap.android.sdk.a.c_2 e) {
                e.printStackTrace();
            }

            // ctPusher.o() runs before the CleverTap push here and in the product-view and
            // purchase methods, but trackScreen skips it.
            if (ctPusher != null) ctPusher.o();
            // Track event with CleverTap
            HashMap<String, Object> taps = new HashMap<>();
            taps.put("Action", action);
            taps.put("Label", label);
            if (ctPusher != null) ctPusher.f_3.a(category, taps);

            //FB Tracking
            FacebookSdk.sdkInitialize(activity);
            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            logger.logEvent(category);

            // Track events with Firebase
            Bundle bundle = new Bundle();
            bundle.putString("Action", action);
            bundle.putString("Label", label);
            com.google.firebase.a.a_2.a(activity).a("Logs", bundle);
        }
    }

    /**
     * product must be non-null. Its fields go to Google Analytics as a "detail" product action, to
     * CleverTap as "Product viewed" and to Firebase as "view_item", the last two with currency
     * fixed to INR.
     */
    public static void trackProductView(Activity activity, Product product) {
        Patch patch = EvdezoCrashReporter.getPatch(EventTracker.class, "a", Activity.class, Product.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(EventTracker.class).setArguments(new Object[] {activity, product}).toPatchJoinPoint());
        } else if(activity != null){

            // Get tracker.
            com.google.android.gms.analytics.t t = ((ApplicationController) activity.getApplication()).getTracker();
            t.c(true);

            //GoogleAnalytics
            // Build and send detail view action for the product.
            com.google.android.gms.analytics.a.a_2 addedProduct = new com.google.android.gms.analytics.a.a_2()
                    .a("" + product.getId())
                    .b(product.getName())
                    .d(product.getCategory())
                    .c(product.getBrand())
                    .e(product.getPrice());

            com.google.android.gms.analytics.a.b_2 productAction = new com.google.android.gms.analytics.a.b_2("detail")
                    .e("productViewed");

            // Build and send an Action hit.
            t.a(new com.google.android.gms.analytics.q()
                    .a(addedProduct)
                    .a(productAction)
                    .a());

            // CleverTap integration
            com.clevertap.android.sdk.d_2 ctPusher = null;

            try {
                ctPusher = com.clevertap.android.sdk.d_2.a(activity.getApplicationContext());
            } catch (com.clevertap.android.sdk.a.b_2 e) {
                e.printStackTrace();
            } catch (com.clevertap.android.sdk.a.c_2 e) {
                e.printStackTrace();
            }

            if (ctPusher != null) ctPusher.o();
            // Track product view event
            HashMap<String, Object> charged = new HashMap<>();
            charged.put("Product Name", product.getName());
            charged.put("Product ID", ""+product.getId());
            charged.put("Category", product.getCategory());
            // getPrice is also passed to Bundle.putString below, so it yields a String and
            // CleverTap receives the price as text, not a number.
            charged.put("Price", product.getPrice());
            charged.put("Currency", "INR");
            if (ctPusher != null) ctPusher.f_3.a("Product viewed", charged);

            // Track event with Firebase
            Bundle bundle = new Bundle();
            // Firebase reports the SKU as product_id, while Google Analytics and CleverTap use
            // getId.
            bundle.putString("product_id", ""+product.getSku());
            bundle.putString("product_name", ""+product.getName());
            bundle.putString("product_category", ""+product.getCategory());
            bundle.putString("price", product.getPrice());
            bundle.putString("currency", "INR");
            com.google.firebase.a.a_2.a(activity).a("view_item", bundle);
        }
    }

    /**
     * Sends a single Google Analytics hit: a "checkout_option" action with the order id, step and
     * checkoutStep, plus one product per cart item. No CleverTap, Facebook or Firebase event is
     * sent. cart and its item list must be non-null.
     */
    public static void trackCheckout(Activity activity, Cart cart, String step, int checkoutStep) {
        Patch patch = EvdezoCrashReporter.getPatch(EventTracker.class, "a", Activity.class, Cart.class, String.class, Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(EventTracker.class).setArguments(new Object[] {activity, cart, step, new Integer(checkoutStep)}).toPatchJoinPoint());
        } else if(activity != null){
            // Get tracker.
            com.google.android.gms.analytics.t t = ((ApplicationController) activity.getApplication()).getTracker();
            t.c(true);

            // Extract action information.
            com.google.android.gms.analytics.a.b_2 productAction = new com.google.android.gms.analytics.a.b_2("checkout_option")
                    .a(cart.getOrderId())
                    .e("Checkout")
                    .d(step)
                    .a(checkoutStep);

            // Check out screen hit.
            com.google.android.gms.analytics.q builder = new com.google.android.gms.analytics.q()
                    .a(productAction);

            // Add products to the action.
            for (CartItem item: cart.getItems()) {
                com.google.android.gms.analytics.a.a_2 addedProduct = new com.google.android.gms.analytics.a.a_2()
                        .a("" + item.getId())
                        .b(item.getName())
                        .d(item.getCategory())
                        .c(item.getBrand())
                        .e(item.getVariant())
                        .a((double) item.getPrice())
                        .a(item.getQuantity());

                // Add the product to the hit builder.
                builder.a(addedProduct);
            }

            // Building and sending only after the loop puts every product into one hit.
            t.a(builder.a());
        }
    }

    /**
     * Reports an order outcome. Google Analytics always gets a "purchase" action with order id,
     * coupon, payment mode, line items and every cart product. When isSuccess is true, the action
     * also takes the cart total, and Facebook, CleverTap ("Charged" with per-item details) and
     * Firebase ("ecommerce_purchase") are notified. Otherwise only CleverTap gets "Transaction
     * Failed".
     */
    public static void trackPurchase(Activity activity, Cart cart, String couponCode, String paymentMode, boolean isSuccess) {
        Patch patch = EvdezoCrashReporter.getPatch(EventTracker.class, "a", Activity.class, Cart.class, String.class, String.class, Boolean.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(EventTracker.class).setArguments(new Object[] {activity, cart, couponCode, paymentMode, new Boolean(isSuccess)}).toPatchJoinPoint());
        } else if(activity != null){
            // Get tracker.
            com.google.android.gms.analytics.t t = ((ApplicationController) activity.getApplication()).getTracker();
            t.c(true);

            // Created before the item loop so one pass over cart.getItems() fills both this
            // builder and the CleverTap item list.
            com.google.android.gms.analytics.q builder = new com.google.android.gms.analytics.q();

            // CleverTap integration
            com.clevertap.android.sdk.d_2 ctPusher = null;

            try {
                ctPusher = com.clevertap.android.sdk.d_2.a(activity.getApplicationContext());
            } catch (com.clevertap.android.sdk.a.b_2 e) {
                e.printStackTrace();
            } catch (com.clevertap.android.sdk.a.c_2 e) {
                e.printStackTrace();
            }

            if (ctPusher != null) ctPusher.o();

            // Track order event
            HashMap<String, Object> charged = new HashMap<>();
            charged.put("Amount", cart.getTotal());
            charged.put("Currency", "INR");
            charged.put("Payment Mode", paymentMode);

            // couponCode must be non-null. An empty string leaves Coupon out of the CleverTap map,
            // while Google Analytics receives the coupon text either way.
            if (couponCode.length() > 0) {
                charged.put("Coupon", couponCode);
            }

            charged.put("Order ID", cart.getOrderId());
            // Holds one map per cart item and is sent only with "Charged"; the failure event
            // carries just the summary map.
            ArrayList<HashMap<String,Object>> items_purchased = new ArrayList<>();


            for (CartItem item: cart.getItems()) {
                com.google.android.gms.analytics.a.a_2 addedProduct = new com.google.android.gms.analytics.a.a_2()
                        .a("" + item.getId())
                        .b(item.getName())
                        .d(item.getCategory())
                        .c(item.getBrand())
                        .e(item.getVariant())
                        .a((double) item.getPrice())
                        .a(item.getQuantity());

                // Add the product to the hit builder.
                builder.a(addedProduct);

                HashMap<String, Object> itemDetails = new HashMap<>();
                itemDetails.put("Product ID", "" + item.getId());
                itemDetails.put("Product name", item.getName());
                itemDetails.put("Product price", item.getPrice());
                itemDetails.put("Quantity", item.getQuantity());
                items_purchased.add(itemDetails);
            }

            // The action is attached to the builder only at the end, after the success branch and
            // the line-item loop have finished adding to it.
            com.google.android.gms.analytics.a.b_2 productAction = new com.google.android.gms.analytics.a.b_2("purchase")
                    .a(cart.getOrderId())
                    .c(couponCode)
                    .d(paymentMode)
                    .a(4);

            if (isSuccess) {
                // Log Facebook purchase event
                FacebookSdk.sdkInitialize(activity);
                AppEventsLogger logger = AppEventsLogger.newLogger(activity);
                // BigDecimal.valueOf needs a numeric total. The amount is reported in INR, the ISO
                // 4217 code, regardless of the user's stored country.
                logger.logPurchase(BigDecimal.valueOf(cart.getTotal()), Currency.getInstance("INR"));

                // Request payment completed action for Google Analytics
                productAction.a((double) cart.getTotal());

                // Request payment completed action with CleverTap
                try {
                    // A d_2 exception from this push is caught and dropped, so a CleverTap failure
                    // does not stop the Firebase event and the Google Analytics hit that follow.
                    if (ctPusher != null) ctPusher.f_3.a("Charged", charged, items_purchased);
                } catch (com.clevertap.android.sdk.a.d_2 e) {
                }

                // Request payment completed action with Firebase
                Bundle bundle = new Bundle();
                bundle.putString("transaction_id", cart.getOrderId());
                bundle.putString("price", "" + cart.getTotal());
                bundle.putString("currency", "INR");
                com.google.firebase.a.a_2.a(activity).a("ecommerce_purchase", bundle);

            } else {
                // Track order event
                if (ctPusher != null) ctPusher.f_3.a("Transaction Failed", charged);
            }

            // Each cart line item adds a "name:value" string to the action, e.g. name "Shipping"
            // with value 50 gives "Shipping:50".
            for (CartLineItem lineItem : cart.getLineItems()) {
                productAction.b(lineItem.getName() + ":" + lineItem.getValue());
            }
            builder.a(productAction);

            t.a("Payment");

            // Set the currency code.
            t.a("&cu", "INR");

            // Send the transaction data to Google Analytics.
            t.a(builder.a());
        }
    }
}

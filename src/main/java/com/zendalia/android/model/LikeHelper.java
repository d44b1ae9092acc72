/*
 * Sends a user's like or unlike of a product or cart item to the shop API, and decides when the
 * rating dialog appears. Both likeItem overloads follow the same path: adding logs a Facebook
 * added-to-wishlist event and then POSTs a like activity, while removing only sends a DELETE for
 * that activity. Responses go to listener objects that are given this helper, the activity and the
 * item. showRatingPrompt reads and writes counters in PreferenceStore. Each method first asks
 * EvdezoCrashReporter for a patch and, when one exists, runs it instead of its body.
 */
package com.zendalia.android.model;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;
import com.zendalia.android.view.fragments.RateUsDialogFragment;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import org.json.JSONObject;

@EvdezoInclude
public class LikeHelper {

    public void likeItem(final Activity activity, final Product product, final boolean addToWishList) {
        // The overloads are told apart in the lookup by their second parameter type: Product,
        // CartItem, or int for showRatingPrompt.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(LikeHelper.class, "a",new Class[]{Activity.class, Product.class, boolean.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{activity, product, new Boolean(addToWishList)})
                    .toPatchJoinPoint());
        } else {
            if (addToWishList) {
                // The SDK is initialised with the activity before a logger is made, on every
                // addition.
                FacebookSdk.sdkInitialize(activity);
                AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(activity);

                Bundle parameters = new Bundle();
                // Currency follows the device country: "IN" gives INR, and any other code gives
                // USD.
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, UiUtils.getCountryCode(activity).equals("IN") ? "INR" : "USD");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                // Appending an empty string turns the content id into the String the Bundle needs.
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, product.getContentId() + "");

                // The price arrives as a String and is parsed here. A value that isn't a number
                // throws NumberFormatException before any request is sent.
                appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISH_LIST, Double.parseDouble(product.getPrice()), parameters);

                // The like is created by a POST to the user-activities endpoint, with the object
                // id as a query parameter.
                String url = "https://api.shop.example/user_activities.json?verb=like&object_id=" + product.getObjectId();

                ApiClient apiClient = new ApiClient(activity);
                // The request has no body. The null is cast to JSONObject, which fixes the post
                // overload used, and WishListAddListener receives the response.
                apiClient.post(Uri.parse(url).buildUpon().build(), (JSONObject) null, (ApiListener) new WishListAddListener(this, activity, product));
            } else {
                // Removal names the activity by object id in the path and repeats it in the query.
                // No analytics event is logged on this path.
                String url = "https://api.shop.example/user_activities/" + product.getObjectId() + ".json?verb=like&object_id=" + product.getObjectId();

                ApiClient apiClient = new ApiClient(activity);
                apiClient.delete(Uri.parse(url).buildUpon().build(), null, new WishListRemoveListener(this, activity, product));
            }
        }
    }

    public void likeItem(final Activity activity, final CartItem item, final boolean addToWishList) {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(LikeHelper.class, "a",new Class[]{Activity.class, CartItem.class, boolean.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{activity, item, new Boolean(addToWishList)})
                    .toPatchJoinPoint());
        } else {
            if (addToWishList) {
                FacebookSdk.sdkInitialize(activity);
                AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(activity);

                Bundle parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, UiUtils.getCountryCode(activity).equals("IN") ? "INR" : "USD");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, item.getContentId() + "");

                // Unlike the Product overload, the price goes to logEvent directly with no
                // parsing.
                appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISH_LIST, item.getPrice(), parameters);

                String url = "https://api.shop.example/user_activities.json?verb=like&object_id=" + item.getObjectId();

                ApiClient apiClient = new ApiClient(activity);
                // CartAddListener, not WishListAddListener, handles this response, and
                // CartRemoveListener handles removals below.
                apiClient.post(Uri.parse(url).buildUpon().build(), (JSONObject) null, (ApiListener) new CartAddListener(this, activity, item));
            } else {
                String url = "https://api.shop.example/user_activities/" + item.getObjectId() + ".json?verb=like&object_id=" + item.getObjectId();

                ApiClient apiClient = new ApiClient(activity);
                apiClient.delete(Uri.parse(url).buildUpon().build(), null, new CartRemoveListener(this, activity, item));
            }
        }
    }

    public void showRatingPrompt(Activity activity, int wishListCount) {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(LikeHelper.class, "a",new Class[]{Activity.class, int.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{activity, new Integer(wishListCount)})
                    .toPatchJoinPoint());
        } else {
            // A stored value of 4 or more suppresses the prompt at any wishlist count.
            int appRated = PreferenceStore.getInstance().getInt("APP_RATED");

            // The rating prompt appears at the 1st, 15th and 30th wishlist addition
            if (appRated < 4
                    && (wishListCount == 1
                    || wishListCount == 15
                    || wishListCount == 30)) {
                // The shared dialog instance is fetched, shown through the static show, and only
                // then given its listener.
                RateUsDialogFragment ratingDialog = RateUsDialogFragment.getInstance();
                RateUsDialogFragment.show(activity);
                ratingDialog.setListener(new RatingListener(this, activity));

                // Records when the prompt was last shown, in epoch milliseconds boxed to a Long.
                PreferenceStore.getInstance().putObject("RATING_POPUP_LAST_SHOWN_TIME", Long.valueOf(System.currentTimeMillis()));
            }

            // Runs whether or not the prompt showed and stores the count plus one. A call with 14
            // shows nothing and stores 15. The increment changes only the local parameter, not the
            // caller's variable.
            PreferenceStore.getInstance().putInt("APP_RATE_POPUP_WISHLIST_COUNT", ++wishListCount);
        }
    }

}

/*
 * Turns an incoming Google Cloud Messaging intent into a local notification. onHandleIntent runs
 * on the IntentService worker thread, logs the intent and calls a(), discarding any exception it
 * throws. a() keeps only ordinary messages without an is_notiphi extra and builds a field map from
 * the extras. It then either hands the extras to d_2.a when nm is set, or shows a notification,
 * records the receive time and ensures the pull alarm. Each method first looks up an
 * EvdezoCrashReporter patch matching its name and parameter types and, if found, applies it
 * instead of its body.
 */
package com.zendalia.android.pushmessage;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.clevertap.android.sdk.d_2;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zendalia.android.utility.AppLogger;
import com.zendalia.android.utility.PreferenceStore;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.HashMap;
import java.util.Map;

@EvdezoInclude
public class GCMNotificationIntentService extends IntentService {

    /**
     * Cleared and refilled with the pushed notification's id and type each time a notification is
     * shown.
     */
    Map<String, String> analyticsProperties = new HashMap<>();

    public GCMNotificationIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Patch patch2 = EvdezoCrashReporter.getPatch( GCMNotificationIntentService.class , "onHandleIntent" , new Class[] { Intent.class } );
        if( patch2 != null )
        {
            patch2.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch2.getClassForPatch() ).setMethod( patch2.getMethodForPatch() ).setTarget( this ).setArguments( new Object[] { intent } ).toPatchJoinPoint() );
        }
        else
        {
            AppLogger.debug("Received notification " + intent);
            try {
                // If the intent carries no extras bundle, the extras.get calls in a() throw a
                // NullPointerException, which also ends up in this catch.
                a(intent);
            } catch (Exception e) {
                // Malformed notifications are ignored.
            }
        }
    }

    private void a(Intent intent) {
        Patch patch2 = EvdezoCrashReporter.getPatch( GCMNotificationIntentService.class , "a" , new Class[] { Intent.class } );
        if( patch2 != null )
        {
            patch2.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch2.getClassForPatch() ).setMethod( patch2.getMethodForPatch() ).setTarget( this ).setArguments( new Object[] { intent } ).toPatchJoinPoint() );
        }
        else
        {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            Bundle extras = intent.getExtras();
            String messageType = gcm.getMessageType(intent);
            AppLogger.debug("Notification messageType " + messageType);
            // Other message types, such as send errors or deleted-message notices, are dropped
            // without action.
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                if (intent.getStringExtra("is_notiphi") == null) {
                    Map input = new HashMap();
                    // String concatenation turns a missing extra into the text "null", so no
                    // notifiable_id gives "null" and the toString calls further down cannot fail
                    // for these four keys.
                    input.put("notifiable_id", "" + extras.get("notifiable_id"));
                    input.put("notifiable_type", "" + extras.get("notifiable_type"));
                    input.put("url", "" + extras.get("url"));
                    input.put("notification_id", "" + extras.get("notification_id"));
                    // These five values are stored as they come and may be null.
                    input.put("title", extras.get("contentTitle"));
                    input.put("description", extras.get("contentText"));
                    input.put("big_image",extras.get("big_image"));
                    input.put("big_text", extras.get("big_text"));
                    input.put("extra_details",extras.get("extra_details"));
                    if (extras.get("nm") != null) {
                        d_2.a(this, intent.getExtras());
                    } else if (input.get("title") != null && !input.get("title").toString().trim().isEmpty()) {
                        input.put("wzrk_pn", extras.get("wzrk_pn"));
                        input.put("wzrk_id", extras.get("wzrk_id"));
                        NotificationHelper.showNotification(input, this);
                        // Stores the receive time in milliseconds under the key that
                        // PullNotificationService reads for its fallback interval.
                        PreferenceStore.getInstance().putObject("LAST_PUSH_RECEIVED_TIME", System.currentTimeMillis());
                        AlarmScheduler.a(this);
                        analyticsProperties.clear();
                        analyticsProperties.put("Notification Pushed",input.get("notifiable_id").toString());
                        analyticsProperties.put("Notification Pushed Type",input.get("notifiable_type").toString());
                    }
                }
            }
        }
    }
}

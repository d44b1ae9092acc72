/*
 * Requests the notification pull endpoint, shows pulled notifications, and converts notification
 * JSON into plain Java maps and lists. onHandleIntent, which AlarmReceiver starts, makes sure the
 * preference store is ready and reads the saved times and intervals. It then issues a GET whose
 * response goes to a NotificationResponseHandler built with this service. showPulledNotification
 * converts one notification with a(JSONObject) and hands the map to NotificationHelper. The three
 * static a overloads call each other recursively to unwrap nested objects and arrays, and each
 * method applies a registered EvdezoCrashReporter patch in place of its body when one exists.
 */
package com.zendalia.android.pushmessage;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Log;

import com.zendalia.android.utility.AppConfig;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.net.ApiClient;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
public class PullNotificationService extends IntentService {

    /**
     * Cleared and refilled with the notifiable id and type each time a pulled notification is
     * shown.
     */
    Map<String, String> analyticsProperties = new HashMap<>();

    /**
     * IntentService uses this name for its worker thread.
     */
    public PullNotificationService(String name) {
        super(name);
    }

    public PullNotificationService() {
        super("PullNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Patch patch2 = EvdezoCrashReporter.getPatch( PullNotificationService.class , "onHandleIntent" , new Class[] { Intent.class } );
        if( patch2 != null )
        {
            patch2.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch2.getClassForPatch() ).setMethod( patch2.getMethodForPatch() ).setTarget( this ).setArguments( new Object[] { intent } ).toPatchJoinPoint() );
        }
        else
        {
            try {
                // The preference store is initialized with this service first when AppConfig
                // reports it uninitialized, because the four reads below go through it.
                if (!AppConfig.getInstance().isInitialized()) {
                    PreferenceStore.getInstance().initialize(this);
                }
                String lastPulledStr = PreferenceStore.getInstance().getString("LAST_PULLED_TIME");
                String lastPushReceivedStr = PreferenceStore.getInstance().getString("LAST_PUSH_RECEIVED_TIME");
                String pullFrequencyStr = PreferenceStore.getInstance().getString("PULL_FREQUENCY");
                String fallBackFrequencyStr = PreferenceStore.getInstance().getString("PULL_FREQUENCY_SLOW");
                // These are the defaults, in hours: 2 for the pull interval and 6 for the fallback
                // after the last push, used when no value is stored.
                int pullFrequency = 2;
                int fallbackFrequency = 6;

                if (lastPulledStr != null) {
                    // A stored value that is not a number makes parseInt or Long.valueOf throw;
                    // the outer catch then prints it and skips the request.
                    if (pullFrequencyStr != null) pullFrequency = Integer.parseInt(pullFrequencyStr);
                    long lastPulled = Long.valueOf(lastPulledStr.toString());
                    // With the default of 2 the window is 2 × 3,600,000 = 7,200,000 ms; an int
                    // times a long is computed as a long, so large settings do not overflow.
                    if (System.currentTimeMillis() - lastPulled < pullFrequency * DateUtils.HOUR_IN_MILLIS) {
                        // The interval check does not stop the pull.
                    }
                }

                if (lastPushReceivedStr != null) {
                    if (fallBackFrequencyStr != null)
                        fallbackFrequency = Integer.parseInt(fallBackFrequencyStr);
                    long lastPushReceived = Long.valueOf(lastPushReceivedStr.toString());
                    if (System.currentTimeMillis() - lastPushReceived < fallbackFrequency * DateUtils.HOUR_IN_MILLIS) {
                        // The interval check does not stop the pull.
                    }
                }

                // The request runs whether or not either interval has elapsed.
                ApiClient client = new ApiClient(this);
                client.get(Uri.parse("https://api.example/user_notifications/pull.json"), new NotificationResponseHandler(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts the notification with a(JSONObject), shows it, then records its id and type.
     * optString yields an empty string for a missing key rather than throwing. A JSONException
     * from the conversion stops the method before anything is shown or recorded.
     */
    public void showPulledNotification(JSONObject notification, Context context) {
        Patch patch2 = EvdezoCrashReporter.getPatch( PullNotificationService.class , "a" , new Class[] { JSONObject.class , Context.class } );
        if( patch2 != null )
        {
            patch2.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch2.getClassForPatch() ).setMethod( patch2.getMethodForPatch() ).setTarget( this ).setArguments( new Object[] { notification , context } ).toPatchJoinPoint() );
        }
        else
        {
            try {
                NotificationHelper.showNotification(PullNotificationService.a(notification), context);
                analyticsProperties.clear();
                analyticsProperties.put("Notification Pulled",notification.optString("notifiable_id").toString());
                analyticsProperties.put("Notification Pulled Type",notification.optString("notifiable_type").toString());
                Log.d("Notification", "Notification sent successfully . " + notification.optString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies every key of the object into a new HashMap, unwrapping each value through a(Object).
     * For example, {"id":5,"tags":["x"],"url":null} gives id → 5, tags → a List holding "x", and
     * url → null.
     */
    public static Map<String, Object> a(JSONObject object) throws JSONException {
        Patch patch2 = EvdezoCrashReporter.getPatch( PullNotificationService.class , "a" , new Class[] { JSONObject.class } );
        if( patch2 != null )
        {
            return ( java.util.Map<java.lang.String, java.lang.Object> ) patch2.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch2.getClassForPatch() ).setMethod( patch2.getMethodForPatch() ).setTarget( PullNotificationService.class ).setArguments( new Object[] { object } ).toPatchJoinPoint() );
        }
        else
        {
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator keysItr = object.keys();
            while (keysItr.hasNext()) {
                String key = (String) keysItr.next();
                Object value = object.get(key);

                map.put(key, a(value));
            }
            return map;
        }
    }

    /**
     * Builds a new list in index order, unwrapping each element through a(Object); an empty array
     * gives an empty list.
     */
    public static List a(JSONArray array) throws JSONException {
        Patch patch2 = EvdezoCrashReporter.getPatch( PullNotificationService.class , "a" , new Class[] { JSONArray.class } );
        if( patch2 != null )
        {
            return ( java.util.List ) patch2.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch2.getClassForPatch() ).setMethod( patch2.getMethodForPatch() ).setTarget( PullNotificationService.class ).setArguments( new Object[] { array } ).toPatchJoinPoint() );
        }
        else
        {
            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(a(array.get(i)));
            }
            return list;
        }
    }

    /**
     * This is the dispatch point of the recursion: JSONObject.NULL, a single shared sentinel and
     * so safe to compare with ==, becomes Java null, and strings, numbers and booleans are
     * returned unchanged. The casts pick the JSONObject and JSONArray overloads at compile time;
     * without them the call would resolve back to this method.
     */
    public static Object a(Object jsonValue) throws JSONException {
        Patch patch2 = EvdezoCrashReporter.getPatch( PullNotificationService.class , "a" , new Class[] { Object.class } );
        if( patch2 != null )
        {
            return ( java.lang.Object ) patch2.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch2.getClassForPatch() ).setMethod( patch2.getMethodForPatch() ).setTarget( PullNotificationService.class ).setArguments( new Object[] { jsonValue } ).toPatchJoinPoint() );
        }
        else
        {
            if (jsonValue == JSONObject.NULL) {
                return null;
            }

            if (jsonValue instanceof JSONObject) return a((JSONObject) jsonValue);
            if (jsonValue instanceof JSONArray) return a((JSONArray) jsonValue);
            return jsonValue;
        }
    }
}

/*
 * Turns incoming push data into a system notification and keeps the bookkeeping around it.
 * showNotification() rejects data with a blank title, or with an id that is not positive or
 * already delivered, and otherwise starts a NotificationTask. Once that task posts the
 * notification it calls the package-private a(int, String, Context), which delegates to b(). b()
 * logs an analytics event, appends the id to the comma-separated DELIVERED_NOTIFICATIONS_LIST and
 * posts mark_as_delivered to the backend. The duplicate check reads that same list, so recording
 * and detection share one preference. The remaining methods check registration freshness and
 * produce the bitmaps the task uses for its large icon and big picture.
 */
package com.zendalia.android.pushmessage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.zendalia.android.utility.DeviceInfo;
import com.zendalia.android.utility.AppLogger;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.StringUtils;
import com.zendalia.android.utility.net.ApiClient;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@EvdezoInclude
public class NotificationHelper {

    // Marks the notification as delivered; entry point used by NotificationTask.
    static void a(int notificationId, String notifiableType, Context context) {
        // Every method here begins this way: a non-null patch, looked up by a name and the
        // parameter types, runs instead of the body.
        Patch patch = EvdezoCrashReporter.getPatch(NotificationHelper.class, "a", Integer.TYPE, String.class, Context.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(NotificationHelper.class)
                    .setArguments(new Object[]{notificationId, notifiableType, context})
                    .toPatchJoinPoint());
            return;
        }
        // Only delegates; the delivery recording lives in b().
        b(notificationId, notifiableType, context);
    }

    public static boolean isRegistrationCurrent(Context context) {
        Patch patch = EvdezoCrashReporter.getPatch(NotificationHelper.class, "a", Context.class);
        if (patch != null) {
            return Conversions.booleanValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(NotificationHelper.class)
                    .setArguments(new Object[]{context})
                    .toPatchJoinPoint()));
        }
        // Both stamps are written by GcmRegistrar.a().
        String registeredAppVersion = PreferenceStore.getInstance().getString("REGISTERED_APP_VERSION");
        int versionCode = DeviceInfo.getVersionCode(context);
        // A missing time means no registration and yields false, and a null version skips the
        // version test. Example: stored 1000, now 172801001 gives a gap of 172800001 ms, which is
        // above the limit, so the result is false. A non-numeric stored value makes parseInt or
        // valueOf throw out of this method.
        String lastStoredTime = PreferenceStore.getInstance().getString("REGISTRATION_ID_LAST_STORED_TIME");
        // The registration is valid for the same app version and for at most 48 hours
        return !(lastStoredTime == null
                || registeredAppVersion != null && Integer.parseInt(registeredAppVersion) != versionCode
                || System.currentTimeMillis() - Long.valueOf(lastStoredTime.toString()) > 172800000L);
    }

    public static void showNotification(Map<String, Object> data, Context context) {
        Patch patch = EvdezoCrashReporter.getPatch(NotificationHelper.class, "a", Map.class, Context.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(NotificationHelper.class)
                    .setArguments(new Object[]{data, context})
                    .toPatchJoinPoint());
            return;
        }
        // The id stays -1 when the key is absent or its value is not an integer, and the id check
        // below then rejects the data.
        int notificationId = -1;
        if (data.containsKey("notification_id")) {
            try {
                Object notificationIdObj = data.get("notification_id");
                notificationId = Integer.parseInt(notificationIdObj.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        Object title = data.get("title");
        // Checked before the id, so data with a blank title is logged as empty even when its id is
        // also unusable.
        if (title == null || StringUtils.isBlank(title.toString())) {
            Log.d("GCMUtil", "Empty Notification: " + notificationId);
            return;
        }

        // Ids of zero or below and ids already in the delivered list are both logged as duplicates
        // and dropped.
        if (notificationId <= 0 || a(notificationId, context)) {
            Log.d("GCMUtil", "Duplicate Notification: " + notificationId);
            return;
        }
        // The three null arguments are not read by the task's build method. The id is passed
        // separately and is recorded as delivered only after the notification has been shown.
        new NotificationTask(context, data, notificationId).execute(new Void[]{null, null, null});
    }

    // Checks whether the id is already in the stored list of delivered notifications
    public static boolean a(int notificationId, Context context) {
        Patch patch = EvdezoCrashReporter.getPatch(NotificationHelper.class, "a", Integer.TYPE, Context.class);
        if (patch != null) {
            return Conversions.booleanValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(NotificationHelper.class)
                    .setArguments(new Object[]{notificationId, context})
                    .toPatchJoinPoint()));
        }
        PreferenceStore.getInstance().initialize(context);
        // The list holds ids joined by commas, oldest first, as written by b(). Example: with
        // "5,12,40" stored, id 12 returns true.
        String notificationIdListStr = PreferenceStore.getInstance().getString("DELIVERED_NOTIFICATIONS_LIST");
        if (notificationIdListStr != null && notificationIdListStr.trim().length() > 0) {
            String[] notificationIdList = notificationIdListStr.split(",");
            for (int i = 0; i < notificationIdList.length; i++) {
                try {
                    if (notificationId == Integer.parseInt(notificationIdList[i])) {
                        return true;
                    }
                } catch (NumberFormatException e) {
                    // An entry that is not an integer is skipped rather than ending the search.
                    e.printStackTrace();
                }
            }
        }
        // Also reached when the list is absent or blank.
        return false;
    }

    static void b(int notificationId, String notifiableType, Context context) {
        Patch patch = EvdezoCrashReporter.getPatch(NotificationHelper.class, "b", Integer.TYPE, String.class, Context.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(NotificationHelper.class)
                    .setArguments(new Object[]{notificationId, notifiableType, context})
                    .toPatchJoinPoint());
            return;
        }
        try {
            PreferenceStore.getInstance().initialize(context);
            // The analytics event is sent before the list is updated. a() returns quietly when no
            // analytics object can be obtained.
            a(context, "Notification", "Deivered", "Notif ID: " + notificationId ,
                    notificationId);

            String notificationIdListStr = PreferenceStore.getInstance().getString(
                    "DELIVERED_NOTIFICATIONS_LIST");
            String[] notificationIdList = ((notificationIdListStr != null) && (notificationIdListStr.trim().length() > 0)) ? notificationIdListStr
                    .split(",") : new String[0];
            List<String> notificationIds = new ArrayList<String>(
                    Arrays.asList(notificationIdList));
            // Appended without a duplicate check; showNotification() filtered duplicates before
            // the task ran.
            notificationIds.add("" + notificationId);
            int size;
            // Keeps only the newest 30 ids by removing from the front. Example: 30 stored ids plus
            // the new one gives 31, so one removal drops the oldest.
            if ((size = notificationIds.size()) > 30) {
                for (int i = 0; i < (size - 30); i++) {
                    notificationIds.remove(0);
                }
            }

            // Only page-category notifications overwrite PROMO_NOTIFICATIONS_ID; other types leave
            // the previous value.
            if ("INTENT_CATEGORY_PAGE".equals(notifiableType)) {
                Log.d("notifiable_type is", "INTENT_CATEGORY_PAGE" + notifiableType);
                PreferenceStore.getInstance().putObject(
                        "PROMO_NOTIFICATIONS_ID", notificationId);
            }

            Log.d("SharedPref is", "PROMO_NOTIFICATIONS_ID");

            // The trimmed list replaces the stored one, so a(int, Context) reports this id as a
            // duplicate from now on.
            PreferenceStore.getInstance()
                    .putObject("DELIVERED_NOTIFICATIONS_LIST",
                            StringUtils.join(notificationIds, ","));

            Map<String, String> eventMap = new HashMap<>();
            eventMap.clear();
            eventMap.put("Notification Delivered", "" + notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so the backend is told about the delivery even when the local recording
        // threw.
        Uri.Builder url = Uri.parse("https://api.shop.example/user_notifications/" +
                notificationId + "/mark_as_delivered").buildUpon();

        final ApiClient apiClient = new ApiClient(context);
        // An empty JSON body is sent; the id travels only in the path.
        final JSONObject jsonObject = new JSONObject();
        apiClient.post(url.build(), jsonObject, null);
    }

    /**
     * Looks up the analytics object from the application context and passes it eventCategory plus
     * a map holding Action and Label; event_value is not put into the map.
     */
    public static void a(Context context, String eventCategory, String eventAction, String event_label, int event_value) {
        Patch patch = EvdezoCrashReporter.getPatch(NotificationHelper.class, "a", Context.class, String.class, String.class, String.class, Integer.TYPE);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(NotificationHelper.class)
                    .setArguments(new Object[]{context, eventCategory, eventAction, event_label, event_value})
                    .toPatchJoinPoint());
            return;
        }

        com.clevertap.android.sdk.d_2 cleverTap = null;
        try {
            cleverTap = com.clevertap.android.sdk.d_2.a(context.getApplicationContext());
        } catch (com.clevertap.android.sdk.a.b_2 e) {
            e.printStackTrace();
        } catch (com.clevertap.android.sdk.a.c_2 e) {
            e.printStackTrace();
        }
        // Either lookup exception leaves cleverTap null, and the event is then dropped without
        // error.
        if (cleverTap == null) {
            return;
        }
        cleverTap.o();
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("Action", eventAction);
        eventMap.put("Label", event_label);
        cleverTap.f_3.a(eventCategory, eventMap);
    }

    /**
     * Prefers the application logo and falls back to the application icon when the API level is
     * below 9, when the logo is null, or when anything in the try throws.
     */
    public static Bitmap b(Context context) {
        Patch patch = EvdezoCrashReporter.getPatch(NotificationHelper.class, "b", Context.class);
        if (patch != null) {
            return (Bitmap) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(NotificationHelper.class)
                    .setArguments(new Object[]{context})
                    .toPatchJoinPoint());
        } else {
            try {
                if (Build.VERSION.SDK_INT < 9) {
                    // Thrown only to reach the icon fallback in the catch block.
                    throw new Exception("API level is < 9");
                }
                Drawable logo = context.getPackageManager().getApplicationLogo(context.getApplicationInfo());
                if (logo != null) {
                    return a(logo);
                }
                throw new Exception("Logo is null");
            } catch (Exception e) {
                // An exception raised here, unlike one in the try, is not caught and reaches the
                // caller.
                return a(context.getPackageManager().getApplicationIcon(context.getApplicationInfo()));
            }
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap; any other drawable is drawn onto a new ARGB_8888
     * bitmap of its intrinsic size.
     */
    public static Bitmap a(Drawable drawable) {
        Patch patch = EvdezoCrashReporter.getPatch(NotificationHelper.class, "a", Drawable.class);
        if (patch != null) {
            return (Bitmap) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(NotificationHelper.class)
                    .setArguments(new Object[]{drawable})
                    .toPatchJoinPoint());
        } else {
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                return bitmapDrawable.getBitmap();
            }

            // A drawable without an intrinsic size reports -1, and createBitmap rejects
            // non-positive sizes with an IllegalArgumentException.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Without these bounds the drawable would paint into its previous bounds, which are
            // empty by default.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * Downloads and decodes an image. Returns null when connecting or reading throws an
     * IOException, and also when the bytes cannot be decoded, because BitmapFactory then returns
     * null.
     */
    public static Bitmap a(String url) {
        Patch patch = EvdezoCrashReporter.getPatch(NotificationHelper.class, "a", String.class);
        if (patch != null) {
            return (Bitmap) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(NotificationHelper.class)
                    .setArguments(new Object[]{url})
                    .toPatchJoinPoint());
        } else {
            HttpURLConnection urlConnection = null;
            url = url.replace("///", "/").replace("//", "/").replace("http:/", "http://")
                    .replace("https:/", "https://");
            try {
                // The rewrite applies only to the opened URL, so the catch below logs the
                // normalised URL rather than the rewritten one.
                final URL uri = new URL(com.zendalia.android.utility.AppConfig.getInstance().rewriteUrl(url));
                urlConnection = (HttpURLConnection) uri.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                final InputStream inputStream = urlConnection.getInputStream();

                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                return bitmap;
            } catch (final IOException e) {
                AppLogger.debug("Couldn't download the notification icon. URL was: " + url);
            } finally {
                // Disconnect runs on both the success and the failure path; a failure to close is
                // only logged.
                if (urlConnection != null) {
                    try {
                        urlConnection.disconnect();
                    } catch (final Throwable t) {
                        AppLogger.debug("Couldn't close connection!");
                    }
                }
            }
            return null;
        }
    }
}

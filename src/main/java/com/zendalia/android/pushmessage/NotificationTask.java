/*
 * Builds and posts one system notification off the calling thread from a push data map.
 * doInBackground() delegates to a(Void...), which assembles a NotificationCompat.Builder with the
 * tap intent, icons, a text style or downloaded big picture, and any link actions. onPostExecute()
 * hands that builder to a(Builder), which builds the Notification, adjusts lights and timestamp,
 * posts it under notificationId and then calls NotificationHelper.a to record the delivery. The
 * builder's extras carry notifiable_type from the first step to the second, and a null builder
 * makes the second step do nothing.
 */
package com.zendalia.android.pushmessage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.zendalia.android.R;
import com.zendalia.android.utility.StringUtils;
import com.zendalia.android.view.activities.LauncherActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@EvdezoInclude
final class NotificationTask extends AsyncTask<Void, Void, Object> {
    /**
     * All three fields are set once by NotificationHelper.showNotification() and read on both the
     * background and the main thread.
     */
    final Context context;
    /**
     * Raw push payload; values are read through toString(), so any value type works as long as the
     * needed keys hold non-null values.
     */
    final Map data;
    /**
     * Positive and not yet delivered, as showNotification() checks. It is the id passed to notify,
     * the request code of the tap intent and the base for the action request codes.
     */
    final int notificationId;

    NotificationTask(Context context, Map data, int notificationId) {
        this.context = context;
        this.data = data;
        this.notificationId = notificationId;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        Patch patch = EvdezoCrashReporter.getPatch(NotificationTask.class, "doInBackground", Object[].class);
        // The varargs are forwarded but not read by the build method.
        return patch != null ? (Object) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                .setClassOfMethod(patch.getClassForPatch())
                .setMethod(patch.getMethodForPatch())
                .setTarget(NotificationTask.this)
                .setArguments(new Object[]{voids})
                .toPatchJoinPoint()) : a(voids);
    }

    @Override
    protected void onPostExecute(Object v) {
        Patch patch = EvdezoCrashReporter.getPatch(NotificationTask.class, "onPostExecute", Object.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(NotificationTask.this)
                    .setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
        // Without a patch, doInBackground returns a NotificationCompat.Builder or null, so this
        // cast holds.
        a((NotificationCompat.Builder) v);

    }

    /**
     * Any exception while building makes this return null. Causes include a missing "url"
     * key, malformed extra_details, or a missing "data" array. The notification
     * is then neither shown nor recorded as delivered.
     */
    protected NotificationCompat.Builder a(Void... voids) {
        Patch patch = EvdezoCrashReporter.getPatch(NotificationTask.class, "a", Void[].class);
        if (patch != null) {
            return (NotificationCompat.Builder) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(NotificationTask.this)
                    .setArguments(new Object[]{voids})
                    .toPatchJoinPoint());
        } else {
            NotificationCompat.Builder builder = null;
            try {
                Intent pushIntent;
                pushIntent = new Intent(context, LauncherActivity.class);
                pushIntent.setAction(Intent.ACTION_VIEW);
                // The url becomes the data of the tap intent, and NOTIF_ID carries the id along
                // with it.
                pushIntent.setData(Uri.parse(data.get("url").toString()));
                pushIntent.putExtra("NOTIF_ID", notificationId);
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                TaskStackBuilder stackBuilder = TaskStackBuilder
                        .create(context);
                stackBuilder.addNextIntent(pushIntent);

                // Using notificationId as the request code gives each notification its own
                // PendingIntent; FLAG_ONE_SHOT lets this one be sent only once.
                final PendingIntent resultPendingIntent = stackBuilder
                        .getPendingIntent(notificationId,
                                PendingIntent.FLAG_ONE_SHOT);

                builder = new NotificationCompat.Builder(context);

                Object bigImageObj = data.get("big_image");
                Object titleObj = data.get("title");
                Object msgObj = data.get("description");
                Object subTextObj = data.get("big_text");
                Object notifiableTypeObj = data.get("notifiable_type");

                Bundle extras = new Bundle();
                // Stored on the builder so that a(Builder) can read it back after the thread
                // switch; a missing type is stored as null.
                extras.putString("notifiable_type", notifiableTypeObj == null ? null : notifiableTypeObj.toString());
                builder.setExtras(extras);

                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                builder.setPriority(Notification.PRIORITY_MAX);
                // Runs on the background thread and loads the app logo or icon as a bitmap.
                builder.setLargeIcon(NotificationHelper.b(context));
                builder.setSmallIcon(R.drawable.ic_home_selected);

                // Each text field is applied only when it is present and non-empty.
                if (titleObj != null && !titleObj.toString().equals("")) {
                    builder.setContentTitle(titleObj.toString());
                }
                if (msgObj != null && !msgObj.toString().equals("")) {
                    builder.setContentText(msgObj.toString());
                }

                if (subTextObj != null && !subTextObj.toString().equals("")) {
                    builder.setSubText(subTextObj.toString());
                }

                // The big picture is downloaded here, on the background thread; if the download
                // fails, NotificationHelper.a returns null and the style is given a null bitmap.
                if (bigImageObj != null && !StringUtils.isBlank(bigImageObj.toString())) {
                    NotificationCompat.BigPictureStyle bpStyle = new NotificationCompat.BigPictureStyle().bigPicture(NotificationHelper.a(bigImageObj.toString()));
                    builder.setStyle(bpStyle);
                } else {
                    // Without an image, the expanded view repeats the title, description and
                    // big_text as big title, big text and summary.
                    NotificationCompat.BigTextStyle bTextStyle = new NotificationCompat.BigTextStyle();
                    if (titleObj != null && !titleObj.toString().equals("")) {
                        bTextStyle.setBigContentTitle(titleObj.toString());
                    }
                    if (msgObj != null && !msgObj.toString().equals("")) {
                        bTextStyle.bigText(msgObj.toString());
                    }
                    if (subTextObj != null && !subTextObj.toString().equals("")) {
                        bTextStyle.setSummaryText(subTextObj.toString());
                    }

                    builder.setStyle(bTextStyle);
                }

                // Notification Actions Configuration
                if (data.get("extra_details") != null) {
                    // Only type multiple_links adds actions; any other or missing type leaves the
                    // notification without them.
                    JSONObject extra_details = new JSONObject(data.get("extra_details").toString());

                    if (extra_details != null && extra_details.optString("type").equals("multiple_links")) {
                        JSONArray extraData = extra_details.getJSONArray("data");

                        if (extraData != null && extraData.length() > 0) {
                            for (int i = 0; i < extraData.length(); i++) {
                                JSONObject dataObj = extraData.getJSONObject(i);

                                if (dataObj != null) {
                                    String label = dataObj.optString("label");
                                    // optString gives an empty string for a missing key, so
                                    // entries lacking either field are skipped by the blank check.
                                    String url = dataObj.optString("url");

                                    if (!StringUtils.isBlank(label) && !StringUtils.isBlank(url)) {
                                        // Each action gets request code notificationId + i, for
                                        // example 40, 41 and 42 for id 40 with three links. Its
                                        // intent is a copy of the tap intent with the link in the
                                        // "clicked" extra. FLAG_UPDATE_CURRENT replaces the extras
                                        // of an existing matching PendingIntent.
                                        PendingIntent tocPendingIntent = PendingIntent.getActivity(context, notificationId + i, new Intent(pushIntent).putExtra("clicked", url), PendingIntent.FLAG_UPDATE_CURRENT);

                                        builder.addAction(R.color.transperant, label, tocPendingIntent);
                                    }
                                }
                            }
                        }
                    }
                }

                // Set last; if any step above throws, the catch discards the partly built builder.
                builder.setContentIntent(resultPendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
                builder = null;
            }
            return builder;
        }
    }

    protected void a(NotificationCompat.Builder builder) {
        Patch patch = EvdezoCrashReporter.getPatch(NotificationTask.class, "a", NotificationCompat.Builder.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(NotificationTask.this)
                    .setArguments(new Object[]{builder})
                    .toPatchJoinPoint());
            return;
        }
        if (builder != null) {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // if notifiableType is not here.. empty string will be passed to markAsDelivered
            String notifiableType = builder.getExtras().getString("notifiable_type");
            notifiableType = (notifiableType == null) ? "" : notifiableType;

            Notification notification = builder.build();
            // Lights and timestamp are set on the built Notification rather than on the builder.
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.ledARGB = Color.GREEN;
            notification.ledOnMS = 300;
            notification.ledOffMS = 1000;

            // The shown time is pushed 15 minutes ahead: posting at time T displays T + 900000 ms.
            notification.when = System.currentTimeMillis() + android.text.format.DateUtils.MINUTE_IN_MILLIS * 15;

            // The notification is removed when the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Posting with an id that is already on screen replaces that notification.
            notificationManager.notify(notificationId, notification);
            Log.d("GCMUtil", "Successfully created Notification");

            Map<String, String> eventMap = new HashMap<>();
            eventMap.clear();
            eventMap.put("Notification Received", "" + notificationId);

            // Recording happens only after notify, so a null builder never reaches the delivered
            // list or the backend.
            NotificationHelper.a(notificationId, notifiableType, context);
        }
    }

}

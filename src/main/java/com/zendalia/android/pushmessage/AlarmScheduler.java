/*
 * Schedules an inexact repeating wake-up alarm whose broadcast goes to AlarmReceiver, but only
 * when no matching alarm PendingIntent exists yet. Repeated calls, such as the one made for each
 * shown push notification, therefore leave the existing schedule alone. A patch registered under
 * "a" with a Context parameter replaces the whole body when present.
 */
package com.zendalia.android.pushmessage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class AlarmScheduler {

    public static void a(Context context)
    {
        Patch patch2 = EvdezoCrashReporter.getPatch( AlarmScheduler.class , "a" , new Class[] { Context.class } );
        if( patch2 != null )
        {
            patch2.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch2.getClassForPatch() ).setMethod( patch2.getMethodForPatch() ).setTarget( AlarmScheduler.class ).setArguments( new Object[] { context } ).toPatchJoinPoint() );
        }
        else
        {
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            // FLAG_NO_CREATE returns null instead of creating anything, so a non-null result means
            // a PendingIntent for this intent and request code 0 is already registered.
            boolean isAlarmActive = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE) != null;
            if (isAlarmActive) {
                Log.d("Alarm", "Alarm is already active");
            } else {
                Log.d("Alarm", "Alarm is not active");
                // This uses the same context, request code 0 and intent as the check above, so the
                // next call's check finds this PendingIntent.
                PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Log.d("Alarm", "PendingIntent : " + pi);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The trigger time is 600,000 ms from now; it then repeats roughly every
                // 3,600,000 ms and wakes the device.
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + 10 * DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.HOUR_IN_MILLIS, pi);
            }
        }
    }

}

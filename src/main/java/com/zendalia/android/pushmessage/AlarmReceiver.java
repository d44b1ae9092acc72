/*
 * Receives a broadcast, such as the repeating alarm that AlarmScheduler points at this class, and
 * starts PullNotificationService. First it asks EvdezoCrashReporter for a patch registered for
 * onReceive(Context, Intent). When one exists, the patch is applied with this receiver and both
 * arguments, and the normal body is skipped.
 */
package com.zendalia.android.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = AlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive( Context context , Intent intent )
    {
        Patch patch2 = EvdezoCrashReporter.getPatch( AlarmReceiver.class , "onReceive" , new Class[] { Context.class , Intent.class } );
        if( patch2 != null )
        {
            patch2.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch2.getClassForPatch() ).setMethod( patch2.getMethodForPatch() ).setTarget( this ).setArguments( new Object[] { context , intent } ).toPatchJoinPoint() );
        }
        else
        {
            Log.d(TAG, "AlarmReceiver inReceive");
            // The pull runs inside the IntentService's worker thread, so onReceive itself returns
            // right after the start request.
            context.startService(new Intent(context, PullNotificationService.class));
        }
    }
}

/*
 * Implements the a() override of FirebaseInstanceIdService by reading the value from
 * FirebaseInstanceId's d() and logging it under the TOKEN tag. If EvdezoCrashReporter holds a
 * patch for a() with no parameters, that patch runs instead. It receives this service and an empty
 * argument array.
 */
package com.zendalia.android.pushmessage;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void a()
    {
        Patch patch2 = EvdezoCrashReporter.getPatch( FirebaseInstanceIDService.class , "a" , null );
        if( patch2 != null )
        {
            patch2.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch2.getClassForPatch() ).setMethod( patch2.getMethodForPatch() ).setTarget( this ).setArguments( new Object[ 0 ] ).toPatchJoinPoint() );
        }
        else
        {
            String refreshedToken = FirebaseInstanceId.getInstance().d();

            Log.d( "TOKEN" , "Refreshed token: " + refreshedToken );
        }
    }

}

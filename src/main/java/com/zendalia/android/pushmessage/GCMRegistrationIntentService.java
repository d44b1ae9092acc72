/*
 * Runs registration off the main thread: each handled intent creates a GcmRegistrar with the
 * application context and calls register(). When EvdezoCrashReporter returns a patch for
 * onHandleIntent(Intent), that patch is applied with this service and the intent instead.
 */
package com.zendalia.android.pushmessage;

import android.app.IntentService;
import android.content.Intent;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class GCMRegistrationIntentService extends IntentService {

    public GCMRegistrationIntentService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Patch patch2 = EvdezoCrashReporter.getPatch( GCMRegistrationIntentService.class , "onHandleIntent" , new Class[] { Intent.class } );
        if( patch2 != null )
        {
            patch2.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch2.getClassForPatch() ).setMethod( patch2.getMethodForPatch() ).setTarget( this ).setArguments( new Object[] { intent } ).toPatchJoinPoint() );
        }
        else
        {
            GcmRegistrar gcmRegistrar = new GcmRegistrar(getApplicationContext());
            gcmRegistrar.register();
        }
    }

}

/*
 * Posts the dialog display to the main looper when the patched method is an Activity's onResume,
 * so PatchMessageDialog.showNext runs on a later pass of that looper.
 */
package io.evdezo.pebbletracesdk.codepatch.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class ResumeHandler extends Handler {

    WeakReference contextRef;

    ResumeHandler(Context context) {
        super(Looper.getMainLooper());
        // Held weakly, so a context that has been collected means nothing is shown.
        this.contextRef = new WeakReference(context);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Context context = (Context) this.contextRef.get();
        if (context != null) {
            PatchMessageDialog.showNext(context);
        }
    }
}

/*
 * Handles the reply to the request sent by DeliveryCheckDialog.checkDelivery. A reply must carry
 * the success response code and a JSON status of "success". Such a reply is parsed into a new
 * DeliveryInfo, stored on the dialog, tracked as an event and passed on through
 * DeliveryResultRunnable. Every other outcome only posts a runnable that may close the progress
 * dialog. Each runnable is posted with the activity's runOnUiThread, so nothing is posted when the
 * activity is null.
 */
package com.zendalia.android.view.fragments;

import android.app.Activity;

import com.zendalia.android.model.DeliveryInfo;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class DeliveryStatusRequestCallback implements ApiListener
{
    final DeliveryCheckDialog dialog;
    final Activity activity;
    /**
     * True when checkDelivery showed a progress dialog, which the posted runnables then close.
     */
    final boolean dismissOnDone;
    final String pincode;

    DeliveryStatusRequestCallback(DeliveryCheckDialog dialog, String pincode, Activity activity, boolean dismissOnDone)
    {
        this.dialog = dialog;
        this.pincode = pincode;
        this.activity = activity;
        this.dismissOnDone = dismissOnDone;
    }

    @Override
    public void onSuccess(String response, String code, int responseCode)
    {
        Patch patch = EvdezoCrashReporter.getPatch(DeliveryStatusRequestCallback.class, "a", String.class, String.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, new Integer(responseCode)}).toPatchJoinPoint());
            return;
        }

        // Any other response code, even one that reaches onSuccess, is handled like a failure and
        // only closes the progress dialog.
        if (responseCode == ApiClient.RESPONSE_SUCCESS) {
            try {
                JSONObject jobj = new JSONObject(response);
                // getString throws JSONException when status is missing, and that lands in the
                // catch below.
                String status = jobj.getString("status");

                if (status.equals("success")) {
                    // The new DeliveryInfo replaces the old one before the fields are read, so a
                    // missing cod or delivery field throws and leaves a partly filled object on
                    // the dialog.
                    DeliveryCheckDialog.setDeliveryStatus(this.dialog, new DeliveryInfo());
                    DeliveryCheckDialog.getDeliveryStatus(this.dialog).setPincode(this.pincode);

                    JSONObject data = jobj.getJSONObject("delivery_status_data");
                    DeliveryCheckDialog.getDeliveryStatus(this.dialog).setCodAvailable(data.getBoolean("cod"));
                    DeliveryCheckDialog.getDeliveryStatus(this.dialog).setDeliverable(data.getBoolean("delivery"));

                    // Delivery times are optional; when one is absent its setter is not called and
                    // DeliveryInfo keeps its own default.
                    if (data.has("min_delivery_time")) {
                        DeliveryCheckDialog.getDeliveryStatus(this.dialog).setMinDeliveryTime(data.getInt("min_delivery_time"));
                    }
                    if (data.has("max_delivery_time")) {
                        DeliveryCheckDialog.getDeliveryStatus(this.dialog).setMaxDeliveryTime(data.getInt("max_delivery_time"));
                    }

                    EventTracker.trackEvent(
                            this.dialog.getActivity(),
                            "Check Delivery",
                            "Pincode",
                            "Available at " + this.pincode,
                            1
                    );

                    // The listener hears of the result only through DeliveryResultRunnable on the
                    // UI thread, and not at all when activity is null.
                    if (this.activity != null) {
                        this.activity.runOnUiThread(new DeliveryResultRunnable(this));
                    }

                } else if (this.activity != null) {
                    // A status other than "success" is not stored, so the previous deliveryStatus
                    // stays on the dialog.
                    this.activity.runOnUiThread(new ProgressDismissRunnable(this));
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and only closes the progress dialog.
                e.printStackTrace();
                if (this.activity != null) {
                    this.activity.runOnUiThread(new ProgressDismissRunnable(this));
                }
            }
        } else if (this.activity != null) {
            this.activity.runOnUiThread(new ProgressDismissRunnable(this));
        }
    }

    @Override
    public void onHttpError(int responseCode)
    {
        Patch patch = EvdezoCrashReporter.getPatch(DeliveryStatusRequestCallback.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(responseCode)})
                    .toPatchJoinPoint());
            return;
        }

        if (this.activity != null) {
            this.activity.runOnUiThread(new ProgressDismissRunnable(this));
        }
    }

    @Override
    public void onFailure()
    {
        Patch patch = EvdezoCrashReporter.getPatch(DeliveryStatusRequestCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }

        if (this.activity != null) {
            // Failures use a runnable that checks the stored activity; the paths above use one
            // that checks whether the dialog is still attached.
            this.activity.runOnUiThread(new ProgressDismissOnFailRunnable(this));
        }
    }
}

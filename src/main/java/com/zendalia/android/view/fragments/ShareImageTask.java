/*
 * Builds a PNG snapshot of the product's share container and sends it with the product link
 * through a share chooser. onPreExecute captures the view into bitmap on the UI thread,
 * doInBackground hands off to a(String[]), which writes that bitmap to a file and sets imageUri,
 * and onPostExecute passes the result to a(String), which starts the share when imageUri is set.
 * bitmap and imageUri carry state between these steps, so they must run in that order. Each method
 * runs a Patch from EvdezoCrashReporter instead of its body when one is returned.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.zendalia.android.R;
import com.zendalia.android.model.AppConfig;
import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@EvdezoInclude
class ShareImageTask extends AsyncTask {
    final ShareRunnable owner;
    /**
     * Set only after the file is written; null means sharing is skipped.
     */
    Uri imageUri = null;
    /**
     * Filled in onPreExecute and read by a(String[]).
     */
    Bitmap bitmap = null;

    ShareImageTask(ShareRunnable owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Patch ShareImageTaskdoInBackgroundObjectArrayObjectPatch = EvdezoCrashReporter.getPatch(ShareImageTask.class, "doInBackground", Object[].class);
        // The cast needs params to be a String[]; ShareRunnable passes an empty String[], which is
        // the array execute hands on. The return value of a(String[]) becomes the result given to
        // onPostExecute.
        return ShareImageTaskdoInBackgroundObjectArrayObjectPatch != null ? (Object) ShareImageTaskdoInBackgroundObjectArrayObjectPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(ShareImageTaskdoInBackgroundObjectArrayObjectPatch.getClassForPatch()).setMethod(ShareImageTaskdoInBackgroundObjectArrayObjectPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {params}).toPatchJoinPoint()) : this.a((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        Patch ShareImageTaskonPostExecuteObjectVPatch = EvdezoCrashReporter.getPatch(ShareImageTask.class, "onPostExecute", Object.class);
        if (ShareImageTaskonPostExecuteObjectVPatch != null) {
            ShareImageTaskonPostExecuteObjectVPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(ShareImageTaskonPostExecuteObjectVPatch.getClassForPatch()).setMethod(ShareImageTaskonPostExecuteObjectVPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {result}).toPatchJoinPoint());
        } else {
            // result is always null from the local a(String[]), so the outcome travels in imageUri
            // instead.
            this.a((String) result);
        }
    }

    @Override
    protected void onPreExecute() {
        Patch ShareImageTaskonPreExecutePatch = EvdezoCrashReporter.getPatch(ShareImageTask.class, "onPreExecute", null);
        if (ShareImageTaskonPreExecutePatch != null) {
            ShareImageTaskonPreExecutePatch.apply(new PatchJoinPointBuilder().setClassOfMethod(ShareImageTaskonPreExecutePatch.getClassForPatch()).setMethod(ShareImageTaskonPreExecutePatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {}).toPatchJoinPoint());
        } else {
            // Captured before the background work because view drawing belongs on the UI thread.
            bitmap = owner.fragment.captureView(owner.fragment.rootView.findViewById(R.id.RlShareContainer));
            super.onPreExecute();
        }
    }

    protected String a(String[] params) {
        Patch ShareImageTasksaveBitmapStringArrayStringPatch = EvdezoCrashReporter.getPatch(ShareImageTask.class, "a", String[].class);
        if (ShareImageTasksaveBitmapStringArrayStringPatch != null) {
            return (String) ShareImageTasksaveBitmapStringArrayStringPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(ShareImageTasksaveBitmapStringArrayStringPatch.getClassForPatch()).setMethod(ShareImageTasksaveBitmapStringArrayStringPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {params}).toPatchJoinPoint());
        } else {
            try {
                // The file name carries the current time in milliseconds, so each share writes a
                // new file in the Downloads directory.
                File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
                // Creates the directory if it is missing, since opening a stream inside a missing
                // directory throws FileNotFoundException.
                imageFile.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(imageFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                } finally {
                    // Closes the stream even if compress throws.
                    fos.close();
                }
                imageUri = Uri.fromFile(imageFile);
            } catch (IOException in) {
                in.printStackTrace();
            }
            return null;
        }
    }

    protected void a(String result) {
        Patch ShareImageTaskshareImageStringVPatch = EvdezoCrashReporter.getPatch(ShareImageTask.class, "a", String.class);
        if (ShareImageTaskshareImageStringVPatch != null) {
            ShareImageTaskshareImageStringVPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(ShareImageTaskshareImageStringVPatch.getClassForPatch()).setMethod(ShareImageTaskshareImageStringVPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {result}).toPatchJoinPoint());
        } else {
            // Needs a written file and an attached fragment.
            if (imageUri != null && owner.fragment.getActivity() != null) {
                String uri = "http://www.storefront.example/shop/" + owner.fragment.product.getSlug();
                EventTracker.trackEvent(owner.fragment.getActivity(), "Product Detail", "Share", "Whatsapp", owner.fragment.product
                        .getId());
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // position 1 restricts the intent to one target package; other positions leave the
                // choice open.
                if (owner.position == 1) {
                    shareIntent.setPackage("com.whatsapp");
                }
                // The text is the product link on one line and the app tagline on the next.
                shareIntent.putExtra(Intent.EXTRA_TEXT, uri + "\n" + AppConfig.getInstance().getAppTagline());
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/*");
                // Lets the receiving app read the image behind EXTRA_STREAM.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                owner.fragment.getActivity().startActivity(Intent.createChooser(shareIntent, "Share"));
            }
            ProgressDialogFragment.getInstance().dismiss();
            super.onPostExecute(result);
        }
    }
}

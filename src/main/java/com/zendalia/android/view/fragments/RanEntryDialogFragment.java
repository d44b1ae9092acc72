/*
 * Dialog that collects a RAN string and a product photo before passing both to a
 * RanSubmitCallback. onCreateDialog builds the view and attaches RanSubmitClickListener to the
 * confirm button and CameraClickListener to the image. The camera listener either calls
 * launchCamera or requests permissions, and the permission result re-enters launchCamera. The
 * capture result comes back in onActivityResult, where the bitmap is shown, saved to the media
 * store and resolved to a file stored in imageFile. Every method except the constructor first asks
 * EvdezoCrashReporter for a patch and, if one exists, runs it instead of the body.
 */
package com.zendalia.android.view.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendalia.android.R;
import com.zendalia.android.utility.ScreenTracker;
import com.zendalia.android.view.custom.AnimatedEditText;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.io.ByteArrayOutputStream;
import java.io.File;

@EvdezoInclude
public class RanEntryDialogFragment extends DialogFragment {

    /**
     * RanSubmitClickListener reads this directly; while it is null, a valid submission does
     * nothing.
     */
    RanSubmitCallback callback;
    /**
     * Package-visible so RanSubmitClickListener can read the entered RAN from it.
     */
    AnimatedEditText ranInput;
    private View contentView;
    private Button confirmButton;
    private ImageView captureImage;
    /**
     * Passed as the camera intent's EXTRA_OUTPUT; the constructor sets it to null, and no other
     * method of this class assigns it.
     */
    private Uri imageUri;
    /**
     * Set only after a captured photo has been saved and its path resolved; RanSubmitClickListener
     * refuses to submit while it is null.
     */
    File imageFile;

    public RanEntryDialogFragment() {
        callback = null;
        imageUri = null;
        imageFile = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Patch patch = EvdezoCrashReporter.getPatch(RanEntryDialogFragment.class, "onCreateDialog", Bundle.class);
        if (patch != null) {
            return (Dialog) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{savedInstanceState}).toPatchJoinPoint());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_ransubmit, null);
        ScreenTracker.trackScreen(getActivity(), "Enter RAN Screen");
        ((TextView) contentView.findViewById(R.id.tvHeader)).setText("Enter RAN number");
        contentView.findViewById(R.id.tv).setVisibility(View.VISIBLE);
        captureImage = (ImageView) contentView.findViewById(R.id.imgCapture);
        confirmButton = (Button) contentView.findViewById(R.id.btncheck);
        confirmButton.setText("CONFIRM");
        ranInput = (AnimatedEditText) contentView.findViewById(R.id.aet);
        ranInput.setTitleText("Enter RAN");
        // The inner EditText is shared with the submit listener so that validation errors appear
        // on the field itself.
        final EditText editText = ranInput.getEditText();
        confirmButton.setOnClickListener(new RanSubmitClickListener(this, editText));
        captureImage.setOnClickListener(new CameraClickListener(this));

        builder.setView(contentView);
        return builder.create();
    }

    final void launchCamera() {
        // This lookup uses the name "a" with null parameter types. saveBitmapToUri, getPathFromUri
        // and setCallback use the same name "a" and differ only in their parameter types.
        Patch patch = EvdezoCrashReporter.getPatch(RanEntryDialogFragment.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0])
                    .toPatchJoinPoint());
            return;
        }
        // The camera feature is checked through the application context; without a camera only a
        // long toast appears and no activity is started.
        if (getActivity().getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            // Started from the fragment, so the result is delivered to this fragment's
            // onActivityResult, which matches on code 100.
            startActivityForResult(takePictureIntent, 100);
        } else {
            Toast.makeText(getActivity().getApplication(), "Camera not supported", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Patch patch = EvdezoCrashReporter.getPatch(RanEntryDialogFragment.class, "onActivityResult", int.class,
                int.class, Intent.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{requestCode, resultCode, intent}).toPatchJoinPoint());
            return;
        }
        // Other request codes, cancelled captures and any other result code skip straight to the
        // super call.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The bitmap comes from the returned intent's "data" extra.
            Bitmap bitmap = (Bitmap) intent.getExtras().get("data");

            // load the bitmap into the ImageView so that the user can see what image was captured
            captureImage.setImageBitmap(bitmap);
            // If the media store insert fails, saved is null and imageFile keeps its previous
            // value, so an earlier photo, or null, is what gets submitted.
            Uri saved = saveBitmapToUri(getContext(), bitmap);
            if (saved != null) {
                String filePath = getPathFromUri(saved);
                imageFile = new File(filePath);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public Uri saveBitmapToUri(Context inContext, Bitmap inImage) {
        Patch patch = EvdezoCrashReporter.getPatch(RanEntryDialogFragment.class, "a", Context.class, Bitmap.class);
        if (patch != null) {
            return (Uri) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{inContext, inImage}).toPatchJoinPoint());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap with the title "Title" and no description, and returns the
        // new item's content URI as a string, or null on failure; a null is passed on as a null
        // Uri.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    public String getPathFromUri(Uri contentUri) {
        Patch patch = EvdezoCrashReporter.getPatch(RanEntryDialogFragment.class, "a", Uri.class);
        if (patch != null) {
            return (String) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{contentUri}).toPatchJoinPoint());
        }
        // The query requests all columns, and the DATA column of the first row holds the file
        // system path of the stored image.
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        } finally {
            cursor.close();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Patch patch = EvdezoCrashReporter.getPatch(RanEntryDialogFragment.class, "onRequestPermissionsResult",
                int.class, String[].class, int[].class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{requestCode, permissions, grantResults}).toPatchJoinPoint());
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 20 is the request code used for the camera permissions
        if (requestCode == 20) {
            // Only grantResults[0] decides the outcome; it belongs to CAMERA, the first entry in
            // the array CameraClickListener requests. An empty array launches nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            }
        }
    }


    public void setCallback(RanSubmitCallback mCallback) {
        Patch patch = EvdezoCrashReporter.getPatch(RanEntryDialogFragment.class, "a", RanSubmitCallback.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{mCallback})
                    .toPatchJoinPoint());
            return;
        }
        // The stored callback is read only when the confirm button is tapped, so it can be set at
        // any point before then.
        callback = mCallback;
    }
}

/*
 * Loads the stored info-dialog image off the main thread and hands it to the owning
 * SecureInfoDialog for display. doInBackground delegates to loadBitmap, which reads the file
 * through the owner. If nothing is stored and the owner's downloading flag is clear, it posts an
 * ImageDownloadRunnable to the main looper. onPostExecute passes the result to showBitmap, which
 * ignores a null bitmap. A load that triggers a download therefore shows nothing; only a later
 * load that finds the saved file shows the dialog.
 */
package in.dortarix.godel.ui.a;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

import in.dortarix.godel.d.Logger;

class BitmapLoadTask extends AsyncTask<Void, Integer, Bitmap> {
    final ImageView imageView;
    final SecureInfoDialog owner;

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    BitmapLoadTask(SecureInfoDialog dialog, ImageView imageView2) {
        this.owner = dialog;
        this.imageView = imageView2;
    }

    protected Bitmap loadBitmap(Void... params) {
        // Passing false selects FileUtil.readFile rather than readDownloadedFile. A null result
        // means nothing could be read or decoded.
        Bitmap bmp = this.owner.loadBitmap(this.owner.fragment.getFragmentContext(), "dortarix_info_dialog.png", false);
        // Not stored locally yet: start a download unless one is already running
        if (bmp == null && !this.owner.downloading) {
            // This method runs on a background thread, so posting to the main looper lets the
            // download task be created and executed on the main thread.
            new Handler(Looper.getMainLooper()).post(new ImageDownloadRunnable(this));
        }
        return bmp;
    }

    protected void showBitmap(Bitmap bitmap) {
        String tag;
        try {
            // If the image is missing, the view is null or the fragment has no context, nothing is
            // shown.
            if (bitmap != null && this.imageView != null && this.owner.fragment.getFragmentContext() != null) {
                this.imageView.setImageBitmap(bitmap);
                this.owner.showDialog(this.imageView);
            }
        } catch (WindowManager.BadTokenException e) {
            tag = SecureInfoDialog.logTag;
            Logger.exception(tag, "Activity was killed while showing Dialog", e);
        } catch (Exception e2) {
            tag = SecureInfoDialog.logTag;
            Logger.exception(tag, "Exception while showing Acme secure Dialog", e2);
        }
    }
}

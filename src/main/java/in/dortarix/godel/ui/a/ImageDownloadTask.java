/*
 * Downloads the info-dialog image and saves it as a PNG in the app's private dortarix directory,
 * reporting each stage to the owner as an analytics event. downloadImage runs in the background.
 * On a wifi connection it sets the owner's downloading flag, fetches the bytes with HttpHelper,
 * decodes them and calls saveBitmap. On any other connection type it does nothing. onPostExecute
 * clears the flag whether the download ran, failed or was skipped. The saved file is not shown
 * here; a later BitmapLoadTask picks it up.
 */
package in.dortarix.godel.ui.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import in.dortarix.godel.core.HttpHelper;
import in.dortarix.godel.d.DeviceInfo;
import in.dortarix.godel.d.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageDownloadTask extends AsyncTask<String, Integer, Void> {
    private Context context;
    final SecureInfoDialog owner;
    private final String tag;

    @Override
    protected Void doInBackground(String... params) {
        return downloadImage(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onDownloadFinished(result);
    }

    ImageDownloadTask(SecureInfoDialog dialog, Context ctx) {
        this.tag = ImageDownloadTask.class.getName();
        this.owner = dialog;
        this.context = ctx;
    }

    protected Void downloadImage(String... params) {
        try {
            // Only download over wifi
            if (DeviceInfo.getInstance().getConnectionType(this.context).equals("wifi")) {
                this.owner.sendEvent("downloading_image");
                this.owner.downloading = true;
                byte[] byteArray = HttpHelper.get(params[0]);
                // A failed decode gives a null bitmap. The compress call in saveBitmap then throws
                // a RuntimeException, which is caught below, so nothing is saved and saved_image
                // is not sent.
                Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                this.owner.sendEvent("downloaded_image");
                saveBitmap(this.context, bmp, "dortarix_info_dialog.png");
            }
        } catch (RuntimeException e) {
            String str = this.tag;
            Logger.exception(str, "Error Downloading Image ", e);
        }
        return null;
    }

    protected void onDownloadFinished(Void nothing) {
        this.owner.downloading = false;
    }

    private void saveBitmap(Context context2, Bitmap bmp, String filename) {
        String domainDir = "dortarix";
        String str = this.tag;
        try {
            // Mode 0 is Context.MODE_PRIVATE. The file goes in the app-private "dortarix" directory.
            File file = new File(context2.getDir(domainDir, 0), filename);
            FileOutputStream fOut = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            } finally {
                fOut.close();
            }
            this.owner.sendEvent("saved_image");
        } catch (FileNotFoundException e) {
            Logger.exception(str, "File not found ", e);
        } catch (IOException e2) {
            Logger.exception(str, "IO exception ", e2);
        }
    }
}

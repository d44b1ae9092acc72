/*
 * Keeps one process-wide instance that loads an informational image, shows it in a dialog over the
 * browser fragment, and sends an analytics event for each step. loadImage inflates the image
 * layout and starts a BitmapLoadTask. That task either reads the stored file through loadBitmap
 * and calls showDialog, or starts a download that writes the file for a later load. The dialog is
 * created lazily and reused; DialogCancelListener clears it on cancel, so the next show rebuilds
 * it. The downloading flag is shared with the tasks so a new download is not posted while one is
 * marked running.
 */
package in.dortarix.godel.ui.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import in.dortarix.godel.R;
import in.dortarix.godel.analytics.AnalyticsCategory;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.AnalyticsSession;
import in.dortarix.godel.d.FileUtil;
import in.dortarix.godel.d.Logger;
import in.dortarix.godel.ui.DortarixBrowserFragment;

public class SecureInfoDialog {
    static final String logTag = SecureInfoDialog.class.getName();
    private static SecureInfoDialog instance;
    Dialog dialog;
    final DortarixBrowserFragment fragment;
    boolean downloading;

    /**
     * Discards the current instance and creates a fresh one bound to the given fragment, with no
     * dialog and the downloading flag cleared.
     */
    public static void reset(DortarixBrowserFragment fragment) {
        SecureInfoDialog.instance = null;
        getInstance(fragment);
    }

    /**
     * The fragment argument is used only when no instance exists. Later calls get the existing
     * instance, whatever fragment they pass.
     */
    public static SecureInfoDialog getInstance(DortarixBrowserFragment fragment) {
        SecureInfoDialog secureInfoDialog;
        synchronized (SecureInfoDialog.class) {
            if (instance == null) {
                instance = new SecureInfoDialog(fragment);
            }
            secureInfoDialog = instance;
        }
        return secureInfoDialog;
    }

    private SecureInfoDialog(DortarixBrowserFragment fragment) {
        this.downloading = false;
        this.fragment = fragment;
    }

    public void loadImage() {
        new BitmapLoadTask(this, (ImageView) inflateView(R.layout.dortarix_secure_info)).execute(new Void[0]);
    }

    final Bitmap loadBitmap(Context context, String filename, boolean checkDownloadedDirectoryOnly) {
        try {
            // true reads only from the downloaded-files location. A null array or any exception
            // yields null, and BitmapFactory also returns null for bytes it cannot decode.
            byte[] byteArray = checkDownloadedDirectoryOnly ? FileUtil.readDownloadedFile(filename, context) : FileUtil.readFile(filename, context);
            return byteArray != null ? BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length) : null;
        } catch (RuntimeException e) {
            Logger.exception(logTag, "Exception while loading bitmap file", e);
            return null;
        } catch (Exception e2) {
            Logger.exception(logTag, "Exception while loading bitmap file", e2);
            return null;
        }
    }

    private View inflateView(int layoutId) {
        return LayoutInflater.from(this.fragment.getFragmentContext()).inflate(layoutId, null);
    }

    void showDialog(View contentView) {
        // The content view is set only when the dialog is first built. While a dialog exists,
        // later calls reuse its original view and ignore the one passed in.
        if (this.dialog == null) {
            this.dialog = new Dialog(this.fragment.getFragmentContext());
            this.dialog.requestWindowFeature(1);
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.setContentView(contentView);
            this.dialog.setOnCancelListener(new DialogCancelListener(this));
        }
        // Skips when the dialog is already showing or no fragment is visible; both cases send the
        // same event text.
        if (this.dialog == null || this.dialog.isShowing() || this.fragment.getVisibleFragment() == null) {
            sendEvent("No fragment visible. Not showing dialog");
            return;
        }
        sendEvent("showing_at_" + this.fragment.getVisibleFragment().getClass().getSimpleName());
        this.dialog.show();
    }

    public void dismissDialog() {
        // cancel, unlike dismiss, fires DialogCancelListener, which clears the dialog reference.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.cancel();
            Logger.debug(logTag, "Dismissing acme safe dialog");
            sendEvent("dismiss");
        }
    }

    /**
     * Every event uses the same label in the UI category, with the step name as its value. A
     * failure to send is only logged.
     */
    void sendEvent(String event) {
        try {
            AnalyticsEvent e = new AnalyticsEvent().withLabel("dortarix_secure_logo_dialog").withValue(event).withCategory(AnalyticsCategory.UI);
            AnalyticsSession.getInstance().trackEvent(e);
        } catch (Exception e2) {
            Logger.exception(logTag, "Exception while sending acme safe dialog event", e2);
        }
    }
}

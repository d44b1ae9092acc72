package in.dortarix.godel.ui;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * What the browser's pages can call as window.Gatekeeper.
 */
class Gatekeeper {
    final DortarixBrowserFragment fragment;

    Gatekeeper(DortarixBrowserFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called on the WebView's JavaScript thread, so the dialog is shown from the main thread.
     */
    @JavascriptInterface
    public void showCancelTransactionDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.showCancelTransactionDialog();
            }
        });
    }
}

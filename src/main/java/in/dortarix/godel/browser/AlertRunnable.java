package in.dortarix.godel.browser;

/**
 * Runs on the UI thread after a JavaScript alert.
 */
class AlertRunnable implements Runnable {
    final BrowserChromeClient browser;

    AlertRunnable(BrowserChromeClient webview) {
        browser = webview;
    }

    @Override
    public void run() {
        // Posted with runOnUiThread, so the controller is changed only on the UI thread.
        browser.fragment.controller.setActive(false);
    }
}

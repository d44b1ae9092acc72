/*
 * Posted to the UI thread after a JavaScript confirm, and calls setActive(false) on the owning
 * fragment's controller.
 */
package in.dortarix.godel.browser;

class ConfirmRunnable implements Runnable {
    final BrowserChromeClient browser;

    ConfirmRunnable(BrowserChromeClient webview) {
        browser = webview;
    }

    @Override
    public void run() {
        browser.fragment.controller.setActive(false);
    }
}

/*
 * Posted to the UI thread after a JavaScript prompt, and calls setActive(false) on the owning
 * fragment's controller.
 */
package in.dortarix.godel.browser;

class PromptRunnable implements Runnable {
    final BrowserChromeClient browser;

    PromptRunnable(BrowserChromeClient webview) {
        browser = webview;
    }

    @Override
    public void run() {
        browser.fragment.controller.setActive(false);
    }
}

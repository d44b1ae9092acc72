/*
 * Runs on the UI thread when the Godel script is missing: it lets the fragment handle that, then
 * zeroes the timestamp so the check cannot fire again.
 */
package in.dortarix.godel.browser;

import in.dortarix.godel.d.DeviceInfo;

class ResetRunnable implements Runnable {
    final BrowserChromeClient browser;

    ResetRunnable(BrowserChromeClient webview) {
        browser = webview;
    }

    @Override
    public void run() {
        browser.fragment.handleMissingGodelScript();
        DeviceInfo.getInstance().setTimestamp((long) 0);
    }
}

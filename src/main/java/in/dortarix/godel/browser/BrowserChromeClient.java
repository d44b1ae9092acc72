/*
 * Handles WebView page callbacks for the browser fragment: it stores load progress in a static
 * field, logs and tracks JavaScript alerts, and forwards console errors to logging and analytics.
 * Alert, confirm and prompt callbacks each post a runnable to the host activity's UI thread that
 * calls setActive(false) on the fragment's controller, and all three return false. A "GK is not
 * defined" console error within one second of the DeviceInfo timestamp posts a ResetRunnable. A
 * page title of "Dortarix Payment Response" notifies the fragment.
 */
package in.dortarix.godel.browser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import in.dortarix.godel.analytics.AnalyticsCategory;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.AnalyticsSession;
import in.dortarix.godel.analytics.LogLevel;
import in.dortarix.godel.d.DeviceInfo;
import in.dortarix.godel.d.Logger;
import in.dortarix.godel.ui.DortarixBrowserFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This class extends the {@link WebChromeClient} to provide support for the
 * browser JavaScript functions.
 */
public class BrowserChromeClient extends WebChromeClient {

    private static final String TAG = BrowserChromeClient.class.getName();
    DortarixBrowserFragment fragment;
    /**
     * Static, so it holds the last value reported by any instance and is shared by all of them,
     * which lets getProgress read it without a client reference.
     */
    private static int progress;

    public BrowserChromeClient(DortarixBrowserFragment sdk) {
        this.fragment = sdk;
    }

    /**
     * Update and store the current progress.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        progress = newProgress;
    }

    public static int getProgress() {
        return progress;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // catch all alert scenarios
        Logger.info(TAG, "Javascript Alert: " + message);
        AnalyticsSession.getInstance().logInfo("Javascript Alert: " + message);
        AnalyticsEvent event = new AnalyticsEvent().withCategory(AnalyticsCategory.GODEL)
                .withLevel(LogLevel.INFO).withLabel("js_alert").withValue(message);
        AnalyticsSession.getInstance().trackEvent(event);

        // Keeps only ASCII letters, lower-cased, so phrases match regardless of spacing,
        // punctuation or case: "Card cannot be empty!" becomes "cardcannotbeempty". Matching is
        // case-insensitive, so "Invalid" is flagged.
        String msg = message.replaceAll("[^A-Za-z]+", "").toLowerCase(Locale.ROOT);
        List<String> errorMessages = new ArrayList<String>();
        errorMessages.add("cannotbe");
        errorMessages.add("invalid");
        boolean isUserError = false;
        for (String errorMsg : errorMessages) {
            // Once a phrase matches, the short-circuiting || keeps the flag true without calling
            // contains again; for example "Invalid CVV" reduces to "invalidcvv", matches
            // "invalid", and adds a user_errors event after the js_alert event.
            isUserError = isUserError || msg.contains(errorMsg);
        }
        if (isUserError) {
            event = new AnalyticsEvent().withCategory(AnalyticsCategory.GODEL)
                    .withLevel(LogLevel.INFO).withLabel("user_errors").withValue(message);
            AnalyticsSession.getInstance().trackEvent(event);
        }
        fragment.getHostActivity().runOnUiThread(new AlertRunnable(this));
        // Returning false leaves the WebView to handle the alert with its default behaviour.
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // catch all confirm scenarios

        fragment.getHostActivity().runOnUiThread(new ConfirmRunnable(this));
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        // catch all prompt scenarios

        fragment.getHostActivity().runOnUiThread(new PromptRunnable(this));
        return false;
    }

    @Override
    @TargetApi(8)
    public boolean onConsoleMessage(ConsoleMessage cm) {
        String data = String.format("Line: %s, Msg: %s", cm.lineNumber(), cm.message());
        Activity activity = fragment.getHostActivity();
        // Without a host activity the message is dropped entirely, because the reset below also
        // posts to that activity.
        if (null != activity) {
            boolean debugEnabled = Logger.debugEnabled;
            // Console output reaches the logger only in debug mode, but errors are still tracked
            // below whatever this flag says.
            if (debugEnabled) {
                if (cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    Logger.remoteError("Godel", data);
                } else {
                    Logger.debug("Godel", data);
                }
            }
            if (cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                // the Godel script is missing shortly after the stored timestamp
                if (data.contains("GK is not defined")) {
                    long nativeLoadLatency = DeviceInfo.getInstance().getTimestamp();
                    long timeDiff = System.currentTimeMillis() - nativeLoadLatency;
                    // For example, a stored timestamp of 10000 and a current time of 10800 give
                    // 800 ms, so the reset runs. ResetRunnable then stores 0, which makes later
                    // differences equal to the full current time, so the reset does not repeat
                    // until a new timestamp is stored.
                    if (timeDiff <= (1 * 1000)) {
                        fragment.getHostActivity().runOnUiThread(new ResetRunnable(this));
                    }
                }
                Logger.jsError(TAG, data);
                AnalyticsSession.getInstance().trackJsError(new Date(), data);
            }
        }
        return false;
    }

    @Override
    public void onReceivedTitle(WebView wv, String displayName) {
        // the payment response page has been reached
        if (null != displayName && displayName.equals("Dortarix Payment Response")) {
            fragment.onPaymentResponseReceived();
        }
    }

}

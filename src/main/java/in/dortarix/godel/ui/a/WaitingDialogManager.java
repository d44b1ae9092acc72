/*
 * Decides per URL whether to show a waiting dialog over the browser fragment, and delays its
 * removal. show skips the dialog when the fragment has it disabled, when an overlay is active, or
 * when the URL's host matches a fixed list of names. Otherwise it creates a WaitingDialog if none
 * is showing, or cancels a pending dismissal if one is. dismiss does not close the dialog
 * directly; it starts a 100 ms WaitingDialogTimer, so a show arriving within that window keeps the
 * same dialog up. One process-wide instance holds this state.
 */
package in.dortarix.godel.ui.a;

import android.os.CountDownTimer;
import android.util.Log;

import in.dortarix.godel.R;
import in.dortarix.godel.d.Logger;
import in.dortarix.godel.ui.DortarixBrowserFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WaitingDialogManager {
    static final String logTag = WaitingDialogManager.class.getName();
    private static WaitingDialogManager instance;
    Object[] bankMessages;
    private Pattern bankPattern;
    private DortarixBrowserFragment fragment;
    Object[] processingMessages;
    private Pattern urlPattern;
    WaitingDialog waitingDialog;
    private CountDownTimer timer;

    public static void reset(DortarixBrowserFragment fragment) {
        instance = null;
        getInstance(fragment);
    }

    public static WaitingDialogManager getInstance(DortarixBrowserFragment fragment) {
        WaitingDialogManager waitingDialogManager;
        synchronized (WaitingDialogManager.class) {
            if (instance == null) {
                instance = new WaitingDialogManager(fragment);
            }
            waitingDialogManager = instance;
        }
        return waitingDialogManager;
    }

    private WaitingDialogManager(DortarixBrowserFragment fragment) {
        // Each array alternates message text and display time in ms, as DialogMessageCycler
        // expects. The first text shows for 10 s, the second for 20 s, then the cycle returns to
        // the first.
        this.processingMessages = new Object[]{"Processing Your Request", Integer.valueOf(10000), "Still Working ...", Integer.valueOf(20000)};
        this.bankMessages = new Object[]{"Processing with Your Bank", Integer.valueOf(10000), "Still Working ...", Integer.valueOf(20000)};
        // Group 1 captures the host: for an http or https URL, everything after the scheme up to
        // the first '/', '?' or ';'. A port stays attached, since ':' is not excluded.
        this.urlPattern = Pattern.compile("https?:\\/\\/([^/?;]*).*");
        // find searches anywhere in the host, so a host that merely contains one of these
        // substrings, even inside a longer word, is skipped.
        this.bankPattern = Pattern.compile("sd|snapdeal|redbus|makemytrip|vodafone|paytm|freecharge");
        this.fragment = fragment;
    }

    public void show(String url) {
        String tag;
        if (shouldSkipDialog(url)) {
            tag = logTag;
            Logger.debug(tag, "Not Showing Dialog");
        } else if (this.waitingDialog == null || !this.waitingDialog.isShowing()) {
            // Without an attached activity nothing is created and the request is dropped.
            if (this.fragment.getActivity() != null) {
                createWaitingDialog();
            }
        } else {
            cancelTimer();
        }
    }

    public void dismiss() {
        if (this.waitingDialog != null && this.waitingDialog.isShowing()) {
            startTimer();
        }
    }

    private void createWaitingDialog() {
        String tag = logTag;
        Logger.remoteInfo(tag, "Creating Generic Waiting Dialog");
        if (this.fragment.isCustomBrandingEnabled()) {
            this.waitingDialog = new WaitingDialog(this.fragment, R.layout.custom_waiting_dialog, R.style.GenericDialogRoundedCorners, this.processingMessages);
        } else {
            this.waitingDialog = new WaitingDialog(this.fragment, R.layout.generic_loading, R.style.GenericDialogRoundedCorners, this.processingMessages);
        }
    }

    public void startTimer() {
        // Cancelling first keeps at most one timer pending, so repeated dismiss calls restart the
        // 100 ms countdown instead of stacking.
        cancelTimer();
        this.timer = new WaitingDialogTimer(this, 100, 100);
        this.timer.start();
    }

    public void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public void destroyPending() {
        if (this.waitingDialog != null) {
            this.waitingDialog.dismiss();
            String tag = logTag;
            Logger.remoteInfo(tag, "Destroying Pending waiting Dialogs");
        }
    }

    // Skip when the dialog is disabled, something else is shown, or the host matches the pattern
    private boolean shouldSkipDialog(String url) {
        String host = null;
        Matcher match = this.urlPattern.matcher(url);
        // matches requires the whole string to fit the pattern. A URL without an http or https
        // scheme leaves host null and is never matched against the list.
        if (match.matches()) {
            host = match.group(1);
        }
        boolean bankURL = host != null && this.bankPattern.matcher(host).find();
        String tag = logTag;
        Log.d(tag, "DialogEnabled; " + String.valueOf(this.fragment.isWaitingDialogEnabled()));
        return !this.fragment.isWaitingDialogEnabled() || this.fragment.getActiveOverlay() != null || bankURL;
    }
}

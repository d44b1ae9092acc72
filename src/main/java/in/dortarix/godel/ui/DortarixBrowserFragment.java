package in.dortarix.godel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import in.dortarix.a.a_2;
import in.dortarix.godel.browser.BrowserChromeClient;
import in.dortarix.godel.browser.DortarixWebClient;
import in.dortarix.godel.core.FlowState;
import in.dortarix.godel.core.PaymentDetails;
import in.dortarix.godel.d.Hasher;
import in.dortarix.godel.d.Logger;
import in.dortarix.godel.ui.a.SecureInfoDialog;
import in.dortarix.godel.ui.a.WaitingDialogManager;
import in.dortarix.payment.PaymentLauncher;

/**
 * The payment browser: a WebView that posts the payment form (PaymentDetails, the PAYMENT_DETAILS
 * argument) to its start URL and follows the gateway and bank pages until DortarixWebClient
 * finds an end URL. Back asks whether to cancel the payment.
 */
public class DortarixBrowserFragment extends Fragment {
    public static final String PAYMENT_DETAILS = "paymentDetails";

    private static final String TAG = DortarixBrowserFragment.class.getName();

    /**
     * Set by t() before each payment, cleared when a page starts loading.
     */
    public static boolean isLoading;

    /**
     * Names of the files in <cacheDir>/WebResourcesCacheDir, the web resources cached so far.
     */
    public static Set<String> cachedResourceNames = new HashSet<String>();

    public final PageTimer timer = new PageTimer();

    public final Controller controller = new Controller();

    private final PaymentState paymentState = new PaymentState();

    /**
     * URL patterns whose requests are answered with a blank; DortarixWebClient adds its own.
     */
    private final List<Pattern> blockedPatterns = new ArrayList<Pattern>();

    private WebView webView;

    private DortarixWebClient webClient;

    private String currentUrl;

    /**
     * Resets the state of the previous payment; called before each launch.
     */
    public static void t() {
        isLoading = true;
        DortarixWebClient.lastFailedUrl = "";
        DortarixWebClient.lastErrorCode = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        File cacheDir = new File(getActivity().getCacheDir(), "WebResourcesCacheDir");
        // DortarixWebClient only creates files in it, so the directory must exist.
        cacheDir.mkdirs();
        cachedResourceNames = new HashSet<String>(Arrays.asList(cacheDir.list()));
        SecureInfoDialog.reset(this);
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webClient = new DortarixWebClient(webView, this);
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.addJavascriptInterface(new Gatekeeper(this), "Gatekeeper");
        // A recreated screen restores its pages instead of posting the payment a second time.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            PaymentDetails details = getArguments().getParcelable(PAYMENT_DETAILS);
            webView.postUrl(details.getUrl(), details.getPostData().getBytes());
        }
        return webView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public void onDestroyView() {
        webClient.cancelReloadTimer(false);
        WaitingDialogManager.getInstance(this).destroyPending();
        SecureInfoDialog.getInstance(this).dismissDialog();
        webView.destroy();
        super.onDestroyView();
    }

    /**
     * setCurrentUrl is called only for pages that got the page script, so only then does the
     * script decide what back does; otherwise the cancel dialog shows at once.
     */
    public void onBackPressed() {
        if (currentUrl != null) {
            webClient.backButtonPressed("back_button");
        } else {
            showCancelTransactionDialog();
        }
    }

    /**
     * Asks whether to cancel the payment. On yes the app's callback hears a() and the browser
     * closes.
     */
    public void showCancelTransactionDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage("Do you want to cancel this payment?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PaymentLauncher.callback instanceof a_2) {
                            ((a_2) PaymentLauncher.callback).a();
                        }
                        getActivity().finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * The page script was not there when back was pressed, so back is handled here.
     */
    public void handleMissingGodelScript() {
        showCancelTransactionDialog();
    }

    public WebView getWebView() {
        return webView;
    }

    public PaymentState getPaymentState() {
        return paymentState;
    }

    /**
     * The page stalled short of loading; the waiting dialog goes so the page can be seen and
     * left.
     */
    public void reportTimeout() {
        Logger.remoteInfo(TAG, "Page load timed out: " + DortarixWebClient.lastFailedUrl);
        WaitingDialogManager.getInstance(this).destroyPending();
    }

    public void onBlankPageLoaded() {
        Logger.debug(TAG, "Blank page loaded");
    }

    public void setCurrentUrl(String url) {
        currentUrl = url;
    }

    /**
     * A new page replaces the one the info dialog was shown over.
     */
    public void notifyPageStart(String url) {
        SecureInfoDialog.getInstance(this).dismissDialog();
    }

    /**
     * The gateway's response page ("Dortarix Payment Response") is shown: no more waiting.
     */
    public void onPaymentResponse() {
        WaitingDialogManager.getInstance(this).destroyPending();
    }

    public void onPaymentResponseReceived() {
        onPaymentResponse();
    }

    public List<Pattern> getBlockedPatterns() {
        return blockedPatterns;
    }

    /**
     * The name of the file a web resource is cached under.
     */
    public String getResourceName(String url) {
        return Hasher.getInstance().hash(url);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Context getFragmentContext() {
        return getActivity();
    }

    public Fragment getVisibleFragment() {
        return isVisible() ? this : null;
    }

    /**
     * The overlay shown over the page, if any; this build has no overlays.
     */
    public Fragment getActiveOverlay() {
        return null;
    }

    /**
     * The custom animation frames (assets dortarix/customAnimation) are not shipped, so the plain
     * logo is used.
     */
    public boolean isCustomBrandingEnabled() {
        return false;
    }

    public boolean isWaitingDialogEnabled() {
        return true;
    }

    /**
     * Times a wait on the page; every page start stops it. Nothing in this build starts it.
     */
    public static class PageTimer {
        public void stop() {
        }
    }

    /**
     * Whether native code drives the page; a JavaScript alert, confirm or prompt turns it off.
     */
    public static class Controller {
        private boolean active = true;

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    /**
     * Where the payment flow stands; every page start sets it back to WAITING_FRAGMENT.
     */
    public static class PaymentState {
        private FlowState state = FlowState.WAITING_FRAGMENT;

        public void reset() {
            state = FlowState.WAITING_FRAGMENT;
        }
    }
}
